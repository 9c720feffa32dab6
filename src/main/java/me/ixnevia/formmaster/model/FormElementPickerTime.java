/*
 * Time picker row model; its Joda-Time pattern formats the picked time, which becomes the
 * element's text value.
 */
package me.ixnevia.formmaster.model;

public class FormElementPickerTime extends BaseFormElement {

    private String mTimeFormat;

    public static FormElementPickerTime createInstance() {
        return new FormElementPickerTime();
    }

    public String getTimeFormat() {
        return mTimeFormat;
    }

    public FormElementPickerTime setTimeFormat(String timeFormat) {
        mTimeFormat = timeFormat;
        return this;
    }
}
