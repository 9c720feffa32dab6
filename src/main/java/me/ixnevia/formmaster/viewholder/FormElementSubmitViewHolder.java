/*
 * Submit row: the element's title becomes the button text, and a tap passes the element to the
 * form's OnFormSubmitListener.
 */
package me.ixnevia.formmaster.viewholder;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.galrodor.resortnavigator.R;

import me.ixnevia.formmaster.listener.OnFormSubmitListener;
import me.ixnevia.formmaster.model.BaseFormElement;
import me.ixnevia.formmaster.model.FormElementSubmit;

public class FormElementSubmitViewHolder extends BaseViewHolder {

    private AppCompatButton mButton;
    private OnFormSubmitListener mOnFormSubmitListener;

    public FormElementSubmitViewHolder(View itemView, OnFormSubmitListener onFormSubmitListener) {
        super(itemView);
        mButton = itemView.findViewById(R.id.formElementButton);
        mOnFormSubmitListener = onFormSubmitListener;
    }

    @Override
    public void bind(int position, BaseFormElement formItem, Context context) {
        mButton.setText(formItem.getTitle());
        // Nothing here checks isValidForm; validation is left to the listener.
        mButton.setOnClickListener(view -> mOnFormSubmitListener.onSubmit((FormElementSubmit) formItem));
    }
}
