/*
 * A text row that FormElementTextViewHolder gives a multi-line input type.
 */
package me.ixnevia.formmaster.model;

public class FormElementTextMultiLine extends FormElementTextSingleLine {

    public static FormElementTextMultiLine createInstance() {
        return new FormElementTextMultiLine();
    }
}
