// Stand-in for the Stripe Android SDK (billing service, not rebuilt): turns a Stripe error into the text to show.
package com.stripe.android.view.i18n;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.stripe.android.StripeError;

public interface ErrorMessageTranslator {

    @NonNull
    String translate(int httpCode, @Nullable String errorMessage, @Nullable StripeError stripeError);
}
