/*
 * Signature row model, satisfied either by a typed name in the value or by a drawn image.
 * getSigned becomes true once an image is set.
 */
package me.ixnevia.formmaster.model;

import android.graphics.Bitmap;

public class FormElementSignature extends BaseFormElement {

    private String mTypeText;
    private String mSignText;
    private Bitmap mSignatureImage;

    public static FormElementSignature createInstance() {
        return new FormElementSignature();
    }

    /**
     * typeText labels the switch's off state, which is typing; signText labels its on state, which
     * is drawing.
     */
    public FormElementSignature setSwitchTexts(String typeText, String signText) {
        mTypeText = typeText;
        mSignText = signText;
        return this;
    }

    public String getTypeText() {
        return mTypeText;
    }

    public String getSignText() {
        return mSignText;
    }

    public boolean getSigned() {
        return mSignatureImage != null;
    }

    public Bitmap getSignatureImage() {
        return mSignatureImage;
    }

    public void setSignatureImage(Bitmap signatureImage) {
        mSignatureImage = signatureImage;
    }
}
