/*
 * Payment row model; the row stores "paid" as its value once payment succeeds.
 */
package me.ixnevia.formmaster.model;

public class FormElementPaymentStripe extends BaseFormElement {

    public static FormElementPaymentStripe createInstance() {
        return new FormElementPaymentStripe();
    }
}
