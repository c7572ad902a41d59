// Stand-in for the Stripe Android SDK (billing service, not rebuilt): a failure of a Stripe request.
package com.stripe.android.exception;

public class APIConnectionException extends StripeException {

    public APIConnectionException(String message) {
        super(message);
    }
}
