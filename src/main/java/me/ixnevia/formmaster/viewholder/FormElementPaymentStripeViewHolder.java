/*
 * Payment row: its button calls StripeBilling.pay with the element's title. On success it stores
 * "paid" as the value through the ReloadListener.
 */
package me.ixnevia.formmaster.viewholder;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.galrodor.resortnavigator.R;
import com.stripe.StripeBilling;

import me.ixnevia.formmaster.listener.ReloadListener;
import me.ixnevia.formmaster.model.BaseFormElement;

public class FormElementPaymentStripeViewHolder extends FormElementHeaderViewHolder {

    private AppCompatTextView mTextViewValue;
    private AppCompatButton mButton;
    private ReloadListener mReloadListener;

    public FormElementPaymentStripeViewHolder(View itemView, ReloadListener reloadListener) {
        super(itemView);
        mTextViewValue = itemView.findViewById(R.id.formElementValue);
        mButton = itemView.findViewById(R.id.formElementButton);
        mReloadListener = reloadListener;
    }

    @Override
    public void bind(int position, BaseFormElement formItem, Context context) {
        super.bind(position, formItem, context);
        mButton.setOnClickListener(view -> {
            // The position is the one captured at bind. On failure only the message text changes,
            // so the element keeps its old value, which stays empty if payment never succeeded.
            if (StripeBilling.pay(formItem.getTitle())) mReloadListener.updateValue(position, "paid");
            else mTextViewValue.setText("Payment was not completed.");
        });
    }
}
