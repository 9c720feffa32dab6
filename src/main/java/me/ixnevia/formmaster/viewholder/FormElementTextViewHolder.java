/*
 * Text entry row. One TextWatcher, added when the holder is built, sends every edit to the
 * ReloadListener under the position of the element currently bound. bind fills the hint, text and
 * input type from the element, and the picker and signature rows reuse this field.
 */
package me.ixnevia.formmaster.viewholder;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.galrodor.resortnavigator.R;

import me.ixnevia.formmaster.listener.ReloadListener;
import me.ixnevia.formmaster.model.BaseFormElement;
import me.ixnevia.formmaster.model.FormElementTextMultiLine;

public class FormElementTextViewHolder extends FormElementHeaderViewHolder {

    protected AppCompatEditText mEditTextValue;
    /**
     * Adapter position of the bound element, read by the watcher on each edit.
     */
    private int mPosition;

    public FormElementTextViewHolder(View itemView, final ReloadListener reloadListener) {
        super(itemView);
        mEditTextValue = itemView.findViewById(R.id.formElementValue);
        mEditTextValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                reloadListener.updateValue(mPosition, s.toString());
            }
        });
    }

    @Override
    public void bind(int position, BaseFormElement formItem, Context context) {
        super.bind(position, formItem, context);
        // Must be set before the setText below, because setText fires the watcher. Otherwise the
        // element's text would be stored under the previously bound position.
        mPosition = position;
        mEditTextValue.setHint(formItem.getHint());
        mEditTextValue.setText(formItem.getValue());
        mEditTextValue.setInputType(formItem instanceof FormElementTextMultiLine
                ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE : InputType.TYPE_CLASS_TEXT);
    }
}
