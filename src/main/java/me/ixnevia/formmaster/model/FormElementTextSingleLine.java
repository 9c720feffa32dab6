/*
 * Plain text input row; FormBuilder shows it and its multi-line subclass with the text layout.
 */
package me.ixnevia.formmaster.model;

public class FormElementTextSingleLine extends BaseFormElement {

    public static FormElementTextSingleLine createInstance() {
        return new FormElementTextSingleLine();
    }
}
