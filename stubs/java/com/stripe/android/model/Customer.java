// Stand-in for the Stripe Android SDK (billing service, not rebuilt): a customer as the app's
// backend describes it: {id, default_source, sources: {data: [source, ...]}}.
package com.stripe.android.model;

import android.support.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Customer {

    private String mId;
    private String mDefaultSource;
    private final List<CustomerSource> mSources = new ArrayList<>();

    /**
     * Unlike the Stripe SDK's fromJson, which returns null unless "object" is "customer", this
     * stub ignores "object" and throws JSONException when "id" is missing.
     */
    public static Customer fromJson(JSONObject json) throws JSONException {
        Customer customer = new Customer();
        customer.mId = json.getString("id");
        customer.mDefaultSource = json.isNull("default_source") ? null : json.getString("default_source");
        JSONObject sources = json.optJSONObject("sources");
        JSONArray data = sources == null ? null : sources.optJSONArray("data");
        for (int i = 0; data != null && i < data.length(); i++) {
            customer.mSources.add(new CustomerSource(data.getJSONObject(i)));
        }
        return customer;
    }

    public String getId() {
        return mId;
    }

    @Nullable
    public String getDefaultSource() {
        return mDefaultSource;
    }

    public void setDefaultSource(String defaultSource) {
        mDefaultSource = defaultSource;
    }

    public List<CustomerSource> getSources() {
        return mSources;
    }

    @Nullable
    public CustomerSource getSourceById(String sourceId) {
        for (CustomerSource source : mSources) {
            if (source.getId() != null && source.getId().equals(sourceId)) return source;
        }
        return null;
    }
}
