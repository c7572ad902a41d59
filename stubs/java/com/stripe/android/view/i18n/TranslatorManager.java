// Stand-in for the Stripe Android SDK (billing service, not rebuilt): the default translator shows
// the error message as it came.
package com.stripe.android.view.i18n;

public class TranslatorManager {

    public static ErrorMessageTranslator getErrorMessageTranslator() {
        return (httpCode, errorMessage, stripeError) -> errorMessage == null ? "" : errorMessage;
    }
}
