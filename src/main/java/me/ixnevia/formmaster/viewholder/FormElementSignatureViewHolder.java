/*
 * A signature row that takes either a typed name in the inherited text field or a drawing on the
 * signature pad, with a switch choosing which one is visible. The drawn bitmap is stored on the
 * FormElementSignature, and FormBuilder.isValidForm accepts it in place of a typed value.
 */
package me.ixnevia.formmaster.viewholder;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.galrodor.resortnavigator.R;

import me.ixnevia.formmaster.listener.ReloadListener;
import me.ixnevia.formmaster.model.BaseFormElement;
import me.ixnevia.formmaster.model.FormElementSignature;
import me.ixnevia.formmaster.view.SignaturePadView;

public class FormElementSignatureViewHolder extends FormElementTextViewHolder {

    private SwitchCompat mSwitch;
    private SignaturePadView mSignaturePad;

    public FormElementSignatureViewHolder(View itemView, ReloadListener reloadListener) {
        super(itemView, reloadListener);
        mSwitch = itemView.findViewById(R.id.formElementSwitch);
        mSignaturePad = itemView.findViewById(R.id.formElementSignaturePad);
    }

    @Override
    public void bind(int position, BaseFormElement formItem, Context context) {
        super.bind(position, formItem, context);
        FormElementSignature signature = (FormElementSignature) formItem;
        mSwitch.setTextOff(signature.getTypeText());
        mSwitch.setTextOn(signature.getSignText());
        mSwitch.setShowText(true);
        // Clearing the text field goes through the inherited watcher, so switching also sets the
        // element's value to "".
        mSwitch.setOnCheckedChangeListener((compoundButton, sign) -> {
            // Only the chosen way counts: switching clears the typed name and the drawing.
            mEditTextValue.setText("");
            signature.setSignatureImage(null);
            mEditTextValue.setVisibility(sign ? View.GONE : View.VISIBLE);
            mSignaturePad.setVisibility(sign ? View.VISIBLE : View.GONE);
        });
        mSignaturePad.setOnTouchListener((view, motionEvent) -> {
            // This listener runs before the pad's own onTouchEvent. Because it stores the pad's
            // bitmap object itself, strokes drawn afterwards are already part of the stored image.
            signature.setSignatureImage(mSignaturePad.getBitmap());
            // Returning false lets the pad handle the event and draw.
            return false;
        });
    }
}
