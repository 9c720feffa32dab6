/*
 * A text row whose field opens a dialog instead of the keyboard: a date picker, a time picker or a
 * list of options, depending on the element's class. The choice is written into the inherited text
 * field, whose watcher then stores it as the element's value.
 */
package me.ixnevia.formmaster.viewholder;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import org.joda.time.LocalDate;
import org.joda.time.LocalTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import java.util.List;

import me.ixnevia.formmaster.listener.ReloadListener;
import me.ixnevia.formmaster.model.BaseFormElement;
import me.ixnevia.formmaster.model.FormElementPickerDate;
import me.ixnevia.formmaster.model.FormElementPickerSingle;
import me.ixnevia.formmaster.model.FormElementPickerTime;

public class FormElementPickerViewHolder extends FormElementTextViewHolder {

    public FormElementPickerViewHolder(View itemView, ReloadListener reloadListener) {
        super(itemView, reloadListener);
    }

    @Override
    public void bind(int position, BaseFormElement formItem, Context context) {
        super.bind(position, formItem, context);
        // The field is not focusable, so a tap fires the click listener instead of starting text
        // entry.
        mEditTextValue.setFocusable(false);
        mEditTextValue.setOnClickListener(view -> {
            if (formItem instanceof FormElementPickerDate) {
                DateTimeFormatter format = DateTimeFormat.forPattern(((FormElementPickerDate) formItem).getDateFormat());
                LocalDate today = LocalDate.now();
                // The platform dialog counts months from 0 while Joda-Time counts from 1, hence
                // month + 1. Picking December arrives as 11 and becomes LocalDate month 12.
                new DatePickerDialog(context, (datePicker, year, month, day) -> mEditTextValue.setText(format.print(new LocalDate(year, month + 1, day))),
                        today.getYear(), today.getMonthOfYear() - 1, today.getDayOfMonth()).show();
            } else if (formItem instanceof FormElementPickerTime) {
                DateTimeFormatter format = DateTimeFormat.forPattern(((FormElementPickerTime) formItem).getTimeFormat());
                LocalTime now = LocalTime.now();
                // false selects the 12-hour display. A picked 14:30 becomes LocalTime(14, 30) and
                // is printed with the element's time format.
                new TimePickerDialog(context, (timePicker, hour, minute) -> mEditTextValue.setText(format.print(new LocalTime(hour, minute))),
                        now.getHourOfDay(), now.getMinuteOfHour(), false).show();
            } else {
                // A picker element that is neither a date nor a time is treated as a single-choice
                // list; FormBuilder routes only these three classes to this holder.
                List<String> options = ((FormElementPickerSingle) formItem).getOptions();
                new AlertDialog.Builder(context)
                        .setTitle(formItem.getTitle())
                        .setItems(options.toArray(new String[0]), (dialog, which) -> mEditTextValue.setText(options.get(which)))
                        .show();
            }
        });
    }
}
