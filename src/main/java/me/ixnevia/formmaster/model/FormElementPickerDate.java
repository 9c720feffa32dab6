/*
 * Date picker row model; its Joda-Time pattern formats the picked date, which becomes the
 * element's text value.
 */
package me.ixnevia.formmaster.model;

public class FormElementPickerDate extends BaseFormElement {

    private String mDateFormat;

    public static FormElementPickerDate createInstance() {
        return new FormElementPickerDate();
    }

    public String getDateFormat() {
        return mDateFormat;
    }

    public FormElementPickerDate setDateFormat(String dateFormat) {
        mDateFormat = dateFormat;
        return this;
    }
}
