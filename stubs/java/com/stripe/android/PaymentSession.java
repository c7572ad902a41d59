// Stand-in for the Stripe Android SDK (billing service, not rebuilt): init() fetches the customer
// through CustomerSession and reports its default source as the selected payment method.
package com.stripe.android;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.stripe.android.model.Customer;

public class PaymentSession {

    private final PaymentSessionData mPaymentSessionData = new PaymentSessionData();
    private PaymentSessionListener mListener;

    /**
     * The host activity is dropped here; the Stripe SDK's session keeps it to start its payment
     * method screens.
     */
    public PaymentSession(@NonNull Activity hostActivity) {
    }

    /**
     * The config argument is ignored in this stub.
     */
    public void init(@NonNull PaymentSessionListener listener, @NonNull PaymentSessionConfig config) {
        mListener = listener;
        listener.onCommunicatingStateChanged(true);
        CustomerSession.getInstance().retrieveCurrentCustomer(new CustomerSession.CustomerRetrievalListener() {
            @Override
            public void onCustomerRetrieved(@NonNull Customer customer) {
                if (mListener == null) return;
                mPaymentSessionData.setSelectedPaymentMethodId(customer.getDefaultSource());
                mListener.onCommunicatingStateChanged(false);
                mListener.onPaymentSessionDataChanged(mPaymentSessionData);
            }

            @Override
            public void onError(int httpCode, @Nullable String errorMessage, @Nullable StripeError stripeError) {
                if (mListener == null) return;
                mListener.onCommunicatingStateChanged(false);
                mListener.onError(httpCode, errorMessage);
            }
        });
    }

    public void onDestroy() {
        mListener = null;
    }

    public interface PaymentSessionListener {

        void onCommunicatingStateChanged(boolean isCommunicating);

        void onError(int errorCode, @Nullable String errorMessage);

        void onPaymentSessionDataChanged(@NonNull PaymentSessionData data);
    }
}
