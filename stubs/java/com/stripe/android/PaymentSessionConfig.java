// Stand-in for the Stripe Android SDK (billing service, not rebuilt): the app only builds the default config.
package com.stripe.android;

public class PaymentSessionConfig {

    public static class Builder {

        public PaymentSessionConfig build() {
            return new PaymentSessionConfig();
        }
    }
}
