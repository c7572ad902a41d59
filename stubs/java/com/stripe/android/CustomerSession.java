// Stand-in for the Stripe Android SDK (billing service, not rebuilt). There is no Stripe server:
// the app's backend keeps each customer's cards and puts the customer ({id, default_source,
// sources: {data: [card, ...]}}) into the ephemeral key it hands out, under "customer". This
// session reads the customer from each new key. A default source chosen here is kept for the
// customer for the rest of the process.
package com.stripe.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.stripe.android.model.Customer;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomerSession {

    private static final String API_VERSION = "2017-06-05";
    private static final Map<String, String> sChosenDefaultSources = new HashMap<>();
    private static CustomerSession sInstance;

    private final EphemeralKeyProvider mKeyProvider;
    private final List<CustomerRetrievalListener> mWaiting = new ArrayList<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private Customer mCustomer;
    private boolean mFetching;

    private CustomerSession(EphemeralKeyProvider keyProvider) {
        mKeyProvider = keyProvider;
    }

    public static void initCustomerSession(@NonNull EphemeralKeyProvider keyProvider) {
        sInstance = new CustomerSession(keyProvider);
        sInstance.fetchKey();
    }

    public static CustomerSession getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("CustomerSession.initCustomerSession has not been called");
        }
        return sInstance;
    }

    @Nullable
    public Customer getCachedCustomer() {
        return mCustomer;
    }

    /** The cached customer, or the one the next key brings. */
    public void retrieveCurrentCustomer(@NonNull CustomerRetrievalListener listener) {
        // The cached customer never goes stale here; the Stripe SDK fetches the customer again
        // once its cache has aged.
        if (mCustomer != null) {
            Customer customer = mCustomer;
            mMainHandler.post(() -> listener.onCustomerRetrieved(customer));
            return;
        }
        mWaiting.add(listener);
        if (!mFetching) fetchKey();
    }

    /** Asks for a new key, and so for the customer as the backend has it now. */
    public void updateCurrentCustomer(@NonNull CustomerRetrievalListener listener) {
        mWaiting.add(listener);
        if (!mFetching) fetchKey();
    }

    /**
     * Unlike the Stripe SDK, which sends the new default source to Stripe's servers and hands back
     * the customer they return, this stub only checks the source against the current customer and
     * records the choice in memory, answering 404 itself for an unknown source.
     */
    public void setCustomerDefaultSource(@NonNull Context context, @NonNull String sourceId,
                                         @NonNull String sourceType, @NonNull CustomerRetrievalListener listener) {
        retrieveCurrentCustomer(new CustomerRetrievalListener() {
            @Override
            public void onCustomerRetrieved(@NonNull Customer customer) {
                if (customer.getSourceById(sourceId) == null) {
                    listener.onError(404, "No such source: " + sourceId, null);
                    return;
                }
                sChosenDefaultSources.put(customer.getId(), sourceId);
                customer.setDefaultSource(sourceId);
                listener.onCustomerRetrieved(customer);
            }

            @Override
            public void onError(int httpCode, @Nullable String errorMessage, @Nullable StripeError stripeError) {
                listener.onError(httpCode, errorMessage, stripeError);
            }
        });
    }

    private void fetchKey() {
        mFetching = true;
        mKeyProvider.createEphemeralKey(API_VERSION, new EphemeralKeyUpdateListener() {
            @Override
            public void onKeyUpdate(@NonNull String stripeResponseJson) {
                Customer customer;
                try {
                    customer = Customer.fromJson(new JSONObject(stripeResponseJson).getJSONObject("customer"));
                } catch (JSONException e) {
                    onKeyUpdateFailure(500, "The ephemeral key holds no customer: " + e.getMessage());
                    return;
                }
                String chosen = sChosenDefaultSources.get(customer.getId());
                if (chosen != null && customer.getSourceById(chosen) != null) {
                    customer.setDefaultSource(chosen);
                }
                mFetching = false;
                mCustomer = customer;
                for (CustomerRetrievalListener listener : takeWaiting()) {
                    listener.onCustomerRetrieved(customer);
                }
            }

            @Override
            public void onKeyUpdateFailure(int responseCode, @NonNull String message) {
                mFetching = false;
                for (CustomerRetrievalListener listener : takeWaiting()) {
                    listener.onError(responseCode, message, null);
                }
            }
        });
    }

    private List<CustomerRetrievalListener> takeWaiting() {
        List<CustomerRetrievalListener> listeners = new ArrayList<>(mWaiting);
        mWaiting.clear();
        return listeners;
    }

    public interface CustomerRetrievalListener {

        void onCustomerRetrieved(@NonNull Customer customer);

        void onError(int httpCode, @Nullable String errorMessage, @Nullable StripeError stripeError);
    }
}
