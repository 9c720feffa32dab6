/*
 * Shows a progress dialog at once and returns it so the caller can dismiss it.
 */
package com.galrodor.resortnavigator.utils;

import android.app.ProgressDialog;
import android.content.Context;

public class StyleUtils {

    public static ProgressDialog createProgressDialog(Context context, String title, String message) {
        return ProgressDialog.show(context, title, message);
    }
}
