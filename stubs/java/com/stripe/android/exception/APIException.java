// Stand-in for the Stripe Android SDK (billing service, not rebuilt): a failure of a Stripe request.
package com.stripe.android.exception;

public class APIException extends StripeException {

    public APIException(String message) {
        super(message);
    }
}
