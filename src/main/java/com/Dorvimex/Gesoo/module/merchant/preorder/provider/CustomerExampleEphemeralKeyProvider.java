package com.Dorvimex.Gesoo.module.merchant.preorder.provider;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseUser;
import com.stripe.android.EphemeralKeyProvider;
import com.stripe.android.EphemeralKeyUpdateListener;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Serves Stripe ephemeral keys by calling a Parse cloud function and reports the raw result to a
 * ProgressListener.
 */
public class CustomerExampleEphemeralKeyProvider implements EphemeralKeyProvider {

    private ProgressListener mProgressListener;

    public CustomerExampleEphemeralKeyProvider(@NonNull ProgressListener progressListener) {
        mProgressListener = progressListener;
    }

    @Override
    public void createEphemeralKey(@NonNull String apiVersion,
                                   @NonNull final EphemeralKeyUpdateListener keyUpdateListener) {
        ParseUser currentUser = ParseUser.getCurrentUser();
        // Without a logged-in user neither the key listener nor the progress listener is ever
        // called.
        if (null == currentUser) {
            return;
        }
        String objectId = currentUser.getObjectId();

        Map<String, Object> params = new TreeMap<>();
        params.put("userId", objectId);
        params.put("apiVersion", "2018-11-08");
        ParseCloud.callFunctionInBackground("stripeGenerateEphemeralKey", params, (HashMap map, ParseException e) -> {
            if (e != null) {
                // The "Error：" prefix is how the caller tells errors apart from keys, so it must
                // stay in step with the check in OrderDetailPresenterImpl. Stripe is told first.
                keyUpdateListener.onKeyUpdateFailure(e.getCode(), e.getLocalizedMessage());
                mProgressListener.onStringResponse("Error：" + e.getLocalizedMessage());
            } else {
                // The whole response map is serialized to JSON and handed to Stripe as the raw
                // key.
                String outputKey = JSONObject.toJSONString(map);

                // Stripe gets the key before the progress listener runs, so the listener can rely
                // on the session already having the key.
                keyUpdateListener.onKeyUpdate(outputKey);
                mProgressListener.onStringResponse(outputKey);
            }
        });
    }

    /**
     * A simple callback to send an ephemeral key response string (or error) to the Activity
     * that can then pass it back to our {@link com.stripe.android.CustomerSession} for use.
     */
    public interface ProgressListener {

        void onStringResponse(String string);
    }

}
