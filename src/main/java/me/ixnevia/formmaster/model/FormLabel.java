/*
 * A header subclass, so FormBuilder renders it with the same header row.
 */
package me.ixnevia.formmaster.model;

public class FormLabel extends FormHeader {

    public static FormLabel createInstance(String title) {
        return (FormLabel) new FormLabel().setTitle(title);
    }
}
