/*
 * Single-choice picker row model; the dialog lists mOptions in order and stores the chosen string
 * as the value.
 */
package me.ixnevia.formmaster.model;

import java.util.List;

public class FormElementPickerSingle extends BaseFormElement {

    private List<String> mOptions;

    public static FormElementPickerSingle createInstance() {
        return new FormElementPickerSingle();
    }

    public List<String> getOptions() {
        return mOptions;
    }

    public FormElementPickerSingle setOptions(List<String> options) {
        mOptions = options;
        return this;
    }
}
