/*
 * Receives Stripe's payment session callbacks and ignores them, since each of the three methods
 * has an empty body: changes in communication state, errors and session data updates all pass
 * without any effect.
 */
package com.Dorvimex.Gesoo.module.merchant.preorder.listener;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.stripe.android.PaymentSession;
import com.stripe.android.PaymentSessionData;

public class MyPaymentSessionListener implements PaymentSession.PaymentSessionListener {

    @Override
    public void onCommunicatingStateChanged(boolean isCommunicating) {
    }

    @Override
    public void onError(int errorCode, @Nullable String errorMessage) {
    }

    @Override
    public void onPaymentSessionDataChanged(@NonNull PaymentSessionData data) {
    }
}
