// Stand-in for the Stripe Android SDK (billing service, not rebuilt): what a PaymentSession has
// selected, which is the customer's default source.
package com.stripe.android;

public class PaymentSessionData {

    private String mSelectedPaymentMethodId;

    public String getSelectedPaymentMethodId() {
        return mSelectedPaymentMethodId;
    }

    void setSelectedPaymentMethodId(String selectedPaymentMethodId) {
        mSelectedPaymentMethodId = selectedPaymentMethodId;
    }
}
