// Stand-in for the Stripe Android SDK (billing service, not rebuilt): the app hands ephemeral keys
// to CustomerSession through this interface.
package com.stripe.android;

import android.support.annotation.NonNull;

public interface EphemeralKeyProvider {

    void createEphemeralKey(@NonNull String apiVersion, @NonNull EphemeralKeyUpdateListener keyUpdateListener);
}
