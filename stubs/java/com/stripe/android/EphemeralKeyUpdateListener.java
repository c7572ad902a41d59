// Stand-in for the Stripe Android SDK (billing service, not rebuilt): answer of an EphemeralKeyProvider.
package com.stripe.android;

import android.support.annotation.NonNull;

public interface EphemeralKeyUpdateListener {

    void onKeyUpdate(@NonNull String stripeResponseJson);

    void onKeyUpdateFailure(int responseCode, @NonNull String message);
}
