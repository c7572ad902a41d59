// Stand-in for the Stripe Android SDK (billing service, not rebuilt): base of the Stripe request failures.
package com.stripe.android.exception;

public abstract class StripeException extends Exception {

    public StripeException(String message) {
        super(message);
    }
}
