/*
 * Binds a star-rating form element to a recycled row by showing its title, enabling the bar unless
 * the element is disabled, and loading the stored string value as the rating; later rating changes
 * go back to the reload listener as a string for the bound position.
 */
package me.ixnevia.formmaster.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.RatingBar;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.AppCompatTextView;

import com.galrodor.resortnavigator.R;

import java.util.Locale;

import me.ixnevia.formmaster.listener.ReloadListener;
import me.ixnevia.formmaster.model.BaseFormElement;
import me.ixnevia.formmaster.model.FormElementStarRating;

public class FormElementStarRatingViewHolder extends BaseViewHolder {

    private AppCompatTextView mTextViewTitle;
    private AppCompatRatingBar mStarRating;
    private FormElementStarRating mFormElementStarRating;
    private ReloadListener mReloadListener;

    public FormElementStarRatingViewHolder(View itemView, ReloadListener reloadListener) {
        super(itemView);
        mTextViewTitle = itemView.findViewById(R.id.formElementTitle);
        mStarRating = itemView.findViewById(R.id.formElementStarRating);
        mReloadListener = reloadListener;
    }

    @Override
    public void bind(final int position, final BaseFormElement formItem, final Context context) {
        // The item must be a FormElementStarRating, or this cast throws ClassCastException.
        mFormElementStarRating = (FormElementStarRating) formItem;
        mStarRating.setEnabled(!formItem.isDisabled());
        mTextViewTitle.setText(mFormElementStarRating.getTitle());
        // Cleared first, so the rating set here is not reported to the last bound position.
        mStarRating.setOnRatingBarChangeListener(null);
        // An empty value shows zero stars; otherwise the string is parsed, so "3.5" gives 3.5 and
        // a non-numeric value throws NumberFormatException.
        mStarRating.setRating(formItem.getValue().equals("") ? 0 : Float.parseFloat(formItem.getValue()));
        mStarRating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Locale.US keeps a dot as the decimal separator, so a rating of 4 is stored as
                // "4.000000", which the parse above reads back; fromUser is not checked.
                mReloadListener.updateValue(position, String.format(Locale.US, "%f", ratingBar.getRating()));
            }
        });
    }
}
