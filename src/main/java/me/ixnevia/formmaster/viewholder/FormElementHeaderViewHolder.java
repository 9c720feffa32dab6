/*
 * A row that shows only the element's title. The text, picker, image, payment and signature
 * holders extend it, so their super.bind call sets the title the same way.
 */
package me.ixnevia.formmaster.viewholder;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.galrodor.resortnavigator.R;

import me.ixnevia.formmaster.model.BaseFormElement;

public class FormElementHeaderViewHolder extends BaseViewHolder {

    private AppCompatTextView mTextViewTitle;

    public FormElementHeaderViewHolder(View itemView) {
        super(itemView);
        mTextViewTitle = itemView.findViewById(R.id.formElementTitle);
    }

    @Override
    public void bind(int position, BaseFormElement formItem, Context context) {
        mTextViewTitle.setText(formItem.getTitle());
    }
}
