// Stand-in for the Stripe Android SDK (billing service, not rebuilt): what a new source is to be.
package com.stripe.android.model;

public class SourceParams {

    private String mType;
    private String mReturnUrl;

    public static SourceParams createAlipayReusableParams(String currency, String name, String email, String returnUrl) {
        SourceParams params = new SourceParams();
        params.mType = "alipay";
        params.mReturnUrl = returnUrl;
        return params;
    }

    public String getType() {
        return mType;
    }

    public String getReturnUrl() {
        return mReturnUrl;
    }
}
