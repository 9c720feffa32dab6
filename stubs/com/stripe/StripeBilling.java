// Stands in for the Stripe billing service, which is not rebuilt: every payment answers unpaid.
package com.stripe;

public class StripeBilling {

    public static boolean pay(String description) {
        return false;
    }
}
