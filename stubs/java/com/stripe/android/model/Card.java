// Stand-in for the Stripe Android SDK (billing service, not rebuilt): a card, either typed into
// CardMultilineWidget (full number) or read from the backend's card JSON (brand, last4, expiry).
package com.stripe.android.model;

import org.json.JSONObject;

public class Card {

    private String mNumber;
    private String mCvc;
    private Integer mExpMonth;
    private Integer mExpYear;
    private String mAddressZip;
    private String mBrand;
    private String mLast4;

    public Card(String number, Integer expMonth, Integer expYear, String cvc) {
        mNumber = number;
        mExpMonth = expMonth;
        mExpYear = expYear;
        mCvc = cvc;
    }

    static Card fromJson(JSONObject json) {
        Card card = new Card(null, json.optInt("exp_month"), json.optInt("exp_year"), null);
        card.mBrand = json.optString("brand", "Unknown");
        card.mLast4 = json.optString("last4", null);
        card.mAddressZip = json.optString("address_zip", null);
        return card;
    }

    public String getNumber() {
        return mNumber;
    }

    public String getCVC() {
        return mCvc;
    }

    public Integer getExpMonth() {
        return mExpMonth;
    }

    public Integer getExpYear() {
        return mExpYear;
    }

    public String getAddressZip() {
        return mAddressZip;
    }

    public void setAddressZip(String addressZip) {
        mAddressZip = addressZip;
    }

    public String getLast4() {
        return mLast4;
    }

    public String getBrand() {
        return mBrand;
    }
}
