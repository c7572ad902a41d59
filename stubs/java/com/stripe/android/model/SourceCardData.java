// Stand-in for the Stripe Android SDK (billing service, not rebuilt): the card part of a card source.
package com.stripe.android.model;

public class SourceCardData {

    private final String mBrand;
    private final String mLast4;

    SourceCardData(String brand, String last4) {
        mBrand = brand;
        mLast4 = last4;
    }

    public String getBrand() {
        return mBrand;
    }

    public String getLast4() {
        return mLast4;
    }
}
