/*
 * Asks Stripe to create a reusable Alipay source in US dollars and passes the result to a
 * callback. The Stripe call is synchronous and blocks until it answers, so running this Runnable
 * on a worker thread keeps the caller from blocking. Each run builds a new Stripe client from the
 * stored context. A failed request and a successful one both end in the same callback, with the
 * source left null on failure.
 */
package com.Dorvimex.Gesoo.module.merchant.preorder.service;

import android.content.Context;

import com.velrania.common.util.XgoLog;
import com.stripe.android.Stripe;
import com.stripe.android.exception.APIConnectionException;
import com.stripe.android.exception.APIException;
import com.stripe.android.exception.AuthenticationException;
import com.stripe.android.exception.InvalidRequestException;
import com.stripe.android.model.Source;
import com.stripe.android.model.SourceParams;

/**
 * <pre>
 *     desc   : 通过stripe同步生成可重复使用的支付宝source对象，成功后回调
 * </pre>
 */

public class CreateStripeAlipaySourceService implements Runnable{

    private Context mContext;

    /**
     * May be null, in which case the result of the run is dropped.
     */
    private CreateStripeAlipaySourceCallback callback;

    public CreateStripeAlipaySourceService(Context context, CreateStripeAlipaySourceCallback callback){
        mContext = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        Stripe stripe = new Stripe(mContext,"pk_live_YOUR_PUBLISHABLE_KEY");
        // The return URL uses the app's own scheme, so the redirect after the Alipay step comes
        // back into the app.
        SourceParams params = SourceParams.createAlipayReusableParams("usd","","","shopapp://stripe-redirect");
        // A failure is logged and handed on as a null source, so the caller stops waiting.
        Source source = null;
        try {
            source = stripe.createSourceSynchronous(params,"pk_live_YOUR_PUBLISHABLE_KEY");
        } catch (AuthenticationException e) {
            XgoLog.logd(e.getLocalizedMessage());
        } catch (InvalidRequestException e) {
            XgoLog.logd(e.getLocalizedMessage());
        } catch (APIConnectionException e) {
            XgoLog.logd(e.getLocalizedMessage());
        } catch (APIException e) {
            XgoLog.logd(e.getLocalizedMessage());
        }
        // Despite its name, createSourceSuccess also receives the null source after a failure, so
        // implementations must check for null.
        if (callback != null){
            callback.createSourceSuccess(source);
        }
    }
}
