/*
 * Switch row model: the value "true" means on, and anything else, normally "", means off.
 */
package me.ixnevia.formmaster.model;

public class FormElementSwitch extends BaseFormElement {

    public static FormElementSwitch createInstance() {
        return new FormElementSwitch();
    }

    public boolean getIsTrue() {
        return getValue().equals("true");
    }
}
