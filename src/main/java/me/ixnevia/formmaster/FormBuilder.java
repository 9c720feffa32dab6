/*
 * Drives a RecyclerView form from a list of BaseFormElement models. Each element's class picks a
 * row layout, and that layout id doubles as the view type that selects a view holder. Holders
 * write user input back through updateValue using the adapter position. The list only grows by
 * appending, and its indexes are the positions the holders pass back. isValidForm checks required
 * values, and the submit row reports to the OnFormSubmitListener given at construction.
 */
package me.ixnevia.formmaster;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galrodor.resortnavigator.R;

import java.util.ArrayList;
import java.util.List;

import me.ixnevia.formmaster.listener.OnFormSubmitListener;
import me.ixnevia.formmaster.listener.ReloadListener;
import me.ixnevia.formmaster.model.*;
import me.ixnevia.formmaster.viewholder.*;

public class FormBuilder extends RecyclerView.Adapter<BaseViewHolder> implements ReloadListener {

    private final Context mContext;
    private final OnFormSubmitListener mOnFormSubmitListener;
    /**
     * An index here equals the adapter position; view holders capture it in bind and pass it to
     * updateValue.
     */
    private final List<BaseFormElement> mFormElements = new ArrayList<>();

    public FormBuilder(Context context, RecyclerView recyclerView, OnFormSubmitListener onFormSubmitListener) {
        mContext = context;
        mOnFormSubmitListener = onFormSubmitListener;
        // The adapter installs itself on the RecyclerView, so constructing it is enough to show
        // the form.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(this);
    }

    public void addFormElements(List<BaseFormElement> formElements) {
        mFormElements.addAll(formElements);
        notifyDataSetChanged();
    }

    /**
     * A linear search that returns the first element with the tag, or null. Untagged elements keep
     * tag -1, so looking up -1 returns the first untagged one.
     */
    public BaseFormElement getFormElement(int tag) {
        for (BaseFormElement element : mFormElements) {
            if (element.getTag() == tag) return element;
        }
        return null;
    }

    // A drawn signature counts as a value.
    public boolean isValidForm() {
        for (BaseFormElement element : mFormElements) {
            boolean signed = element instanceof FormElementSignature && ((FormElementSignature) element).getSigned();
            // Example: a required text element holding "" fails the form, while a required
            // signature holding "" passes once an image has been drawn.
            if (element.isRequired() && element.getValue().equals("") && !signed) return false;
        }
        return true;
    }

    /**
     * Rebinds every row, for example after an element's disabled flag or value has been changed
     * from outside.
     */
    public void updateForm() {
        notifyDataSetChanged();
    }

    @Override
    public void updateValue(int position, String value) {
        // Only the model changes; there is no notify call here, so the row that sent the value is
        // not rebound while the user types.
        mFormElements.get(position).setValue(value);
    }

    @Override
    public int getItemViewType(int position) {
        // Checks run in order, so subclasses match their parent's layout: FormElementTextMultiLine
        // gets the text row and FormLabel gets the header row. Any class not listed, including
        // FormElementSubmit and plain BaseFormElement, gets the submit row.
        BaseFormElement element = mFormElements.get(position);
        if (element instanceof FormHeader) return R.layout.form_element_header;
        if (element instanceof FormElementTextSingleLine) return R.layout.form_element_text;
        if (element instanceof FormElementPickerDate || element instanceof FormElementPickerTime
                || element instanceof FormElementPickerSingle) return R.layout.form_element_picker;
        if (element instanceof FormElementSwitch) return R.layout.form_element_switch;
        if (element instanceof FormElementStarRating) return R.layout.form_element_star_rating;
        if (element instanceof FormElementSignature) return R.layout.form_element_signature;
        if (element instanceof FormElementImage) return R.layout.form_element_image;
        if (element instanceof FormElementPaymentStripe) return R.layout.form_element_payment;
        return R.layout.form_element_submit;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int layout) {
        // The view type is the layout id returned by getItemViewType, so it can be inflated
        // directly.
        View view = LayoutInflater.from(mContext).inflate(layout, parent, false);
        switch (layout) {
            // The header and image holders get no ReloadListener because they never write a value
            // back through it.
            case R.layout.form_element_header: return new FormElementHeaderViewHolder(view);
            case R.layout.form_element_text: return new FormElementTextViewHolder(view, this);
            case R.layout.form_element_picker: return new FormElementPickerViewHolder(view, this);
            case R.layout.form_element_switch: return new FormElementSwitchViewHolder(view, this);
            case R.layout.form_element_star_rating: return new FormElementStarRatingViewHolder(view, this);
            case R.layout.form_element_signature: return new FormElementSignatureViewHolder(view, this);
            case R.layout.form_element_image: return new FormElementImageViewHolder(view);
            case R.layout.form_element_payment: return new FormElementPaymentStripeViewHolder(view, this);
            // Only the submit holder receives the form's submit listener.
            default: return new FormElementSubmitViewHolder(view, mOnFormSubmitListener);
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Passing the context lets holders open dialogs and start activities from it.
        holder.bind(position, mFormElements.get(position), mContext);
    }

    @Override
    public int getItemCount() {
        return mFormElements.size();
    }
}
