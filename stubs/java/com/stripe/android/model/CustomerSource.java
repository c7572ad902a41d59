// Stand-in for the Stripe Android SDK (billing service, not rebuilt): one payment source of a
// customer, kept as its JSON: a card ({"object": "card", ...}) or a source ({"object": "source", ...}).
package com.stripe.android.model;

import android.support.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerSource {

    private final JSONObject mJson;

    CustomerSource(JSONObject json) {
        mJson = json;
    }

    @Nullable
    public static CustomerSource fromString(String jsonString) {
        try {
            return new CustomerSource(new JSONObject(jsonString));
        } catch (JSONException e) {
            return null;
        }
    }

    public String getId() {
        return mJson.optString("id", null);
    }

    @Nullable
    public Source asSource() {
        return "source".equals(mJson.optString("object")) ? Source.fromJson(mJson) : null;
    }

    @Nullable
    public Card asCard() {
        return "card".equals(mJson.optString("object")) ? Card.fromJson(mJson) : null;
    }

    /** "card" for a card, else the source's type. */
    public String getSourceType() {
        return "card".equals(mJson.optString("object")) ? Source.CARD : mJson.optString("type");
    }

    public JSONObject toJson() {
        return mJson;
    }
}
