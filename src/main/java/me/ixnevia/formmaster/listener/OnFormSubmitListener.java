/*
 * Callback run when the user taps a form's submit row; it receives that row's element.
 */
package me.ixnevia.formmaster.listener;

import me.ixnevia.formmaster.model.FormElementSubmit;

public interface OnFormSubmitListener {
    void onSubmit(FormElementSubmit formElementSubmit);
}
