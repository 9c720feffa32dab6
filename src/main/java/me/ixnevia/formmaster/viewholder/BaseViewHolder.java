/*
 * Common base for form rows. RecyclerView reuses holders, so bind runs again on the same holder
 * for other elements and positions.
 */
package me.ixnevia.formmaster.viewholder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import me.ixnevia.formmaster.model.BaseFormElement;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(int position, BaseFormElement formItem, Context context);
}
