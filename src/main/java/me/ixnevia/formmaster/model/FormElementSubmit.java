/*
 * Submit button row: its title is the button text, and tapping it calls the form's submit
 * listener.
 */
package me.ixnevia.formmaster.model;

public class FormElementSubmit extends BaseFormElement {

    public static FormElementSubmit createInstance() {
        return new FormElementSubmit();
    }
}
