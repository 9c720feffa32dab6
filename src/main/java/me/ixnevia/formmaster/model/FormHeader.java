/*
 * Title-only row shown with the header layout; the cast undoes setTitle's base return type.
 */
package me.ixnevia.formmaster.model;

public class FormHeader extends BaseFormElement {

    public static FormHeader createInstance(String title) {
        return (FormHeader) new FormHeader().setTitle(title);
    }
}
