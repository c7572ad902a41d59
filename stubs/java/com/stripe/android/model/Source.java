// Stand-in for the Stripe Android SDK (billing service, not rebuilt): a payment source, read from
// its JSON ({id, type, <type>: {...}}) or made by the stand-in Stripe client.
package com.stripe.android.model;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class Source {

    public static final String CARD = "card";

    private final String mId;
    private final String mType;
    private final Map<String, Object> mSourceTypeData;

    private Source(String id, String type, Map<String, Object> sourceTypeData) {
        mId = id;
        mType = type;
        mSourceTypeData = sourceTypeData;
    }

    public static Source fromJson(JSONObject json) {
        String type = json.optString("type");
        Map<String, Object> data = new HashMap<>();
        JSONObject typeJson = json.optJSONObject(type);
        if (typeJson != null) {
            for (Iterator<String> keys = typeJson.keys(); keys.hasNext(); ) {
                String key = keys.next();
                data.put(key, typeJson.opt(key));
            }
        }
        return new Source(json.optString("id", null), type, data);
    }

    public String getId() {
        return mId;
    }

    public String getType() {
        return mType;
    }

    public Map<String, Object> getSourceTypeData() {
        return mSourceTypeData;
    }

    /** The card details of a card source, else null. */
    public SourceCardData getSourceTypeModel() {
        if (!CARD.equals(mType)) return null;
        return new SourceCardData((String) mSourceTypeData.get("brand"), (String) mSourceTypeData.get("last4"));
    }
}
