/*
 * Common model for every form row: tag, title, hint, value, and the required and disabled flags.
 * Each setter returns the element, so setters can be chained.
 */
package me.ixnevia.formmaster.model;

public class BaseFormElement {

    /**
     * Stays -1 until setTag is called; FormBuilder.getFormElement finds elements by this value.
     */
    private int mTag = -1;
    private String mTitle = "";
    private String mHint = "";
    // Never null: "" stands for no value.
    private String mValue = "";
    private boolean mRequired;
    private boolean mDisabled;

    public int getTag() {
        return mTag;
    }

    /**
     * Setters return BaseFormElement, not the subclass, so a chain that ends in a base setter
     * needs a cast back, as in FormHeader.createInstance.
     */
    public BaseFormElement setTag(int tag) {
        mTag = tag;
        return this;
    }

    public String getTitle() {
        return mTitle;
    }

    public BaseFormElement setTitle(String title) {
        mTitle = title;
        return this;
    }

    public String getHint() {
        return mHint;
    }

    public BaseFormElement setHint(String hint) {
        mHint = hint;
        return this;
    }

    public String getValue() {
        return mValue;
    }

    public BaseFormElement setValue(String value) {
        mValue = value;
        return this;
    }

    public boolean isRequired() {
        return mRequired;
    }

    public BaseFormElement setRequired(boolean required) {
        mRequired = required;
        return this;
    }

    public boolean isDisabled() {
        return mDisabled;
    }

    public BaseFormElement setDisabled(boolean disabled) {
        mDisabled = disabled;
        return this;
    }
}
