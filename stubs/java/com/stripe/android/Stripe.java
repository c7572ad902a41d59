// Stand-in for the Stripe Android SDK (billing service, not rebuilt). There is no Stripe server, so
// a new source is made here, unpaid: status "pending", with a native_url for the wallet app. Only
// the app's backend stand-in decides whether a source becomes chargeable (see cloud/preorder.js).
package com.stripe.android;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.stripe.android.exception.APIConnectionException;
import com.stripe.android.exception.APIException;
import com.stripe.android.exception.AuthenticationException;
import com.stripe.android.exception.InvalidRequestException;
import com.stripe.android.model.Source;
import com.stripe.android.model.SourceParams;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class Stripe {

    public Stripe(@NonNull Context context, String publishableKey) {
    }

    public Source createSourceSynchronous(@NonNull SourceParams params, String publishableKey)
            throws AuthenticationException, InvalidRequestException, APIConnectionException, APIException {
        String id = "src_" + UUID.randomUUID().toString().replace("-", "").substring(0, 24);
        try {
            JSONObject typeData = new JSONObject()
                    .put("native_url", "alipays://stand-in/authorize?source=" + id
                            + "&return_url=" + Uri.encode(params.getReturnUrl()));
            return Source.fromJson(new JSONObject()
                    .put("id", id).put("object", "source").put("type", params.getType())
                    .put("status", "pending").put(params.getType(), typeData));
        } catch (JSONException e) {
            throw new APIException(e.getMessage());
        }
    }
}
