/*
 * On/off row: the switch shows the element's title, and its state maps to the value "true" or "".
 */
package me.ixnevia.formmaster.viewholder;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.galrodor.resortnavigator.R;

import me.ixnevia.formmaster.listener.ReloadListener;
import me.ixnevia.formmaster.model.BaseFormElement;
import me.ixnevia.formmaster.model.FormElementSwitch;

public class FormElementSwitchViewHolder extends BaseViewHolder {

    private SwitchCompat mSwitch;
    private ReloadListener mReloadListener;

    public FormElementSwitchViewHolder(View itemView, ReloadListener reloadListener) {
        super(itemView);
        mSwitch = itemView.findViewById(R.id.formElementSwitch);
        mReloadListener = reloadListener;
    }

    @Override
    public void bind(int position, BaseFormElement formItem, Context context) {
        mSwitch.setText(formItem.getTitle());
        // The listener is replaced before setChecked. The state set from the model therefore
        // reports to this element's position, not to the one a recycled holder showed before, and
        // it writes back the same value.
        mSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> mReloadListener.updateValue(position, isChecked ? "true" : ""));
        mSwitch.setChecked(((FormElementSwitch) formItem).getIsTrue());
    }
}
