package com.Dorvimex.Gesoo.module.merchant.preorder.service;

import com.stripe.android.model.Source;

/**
 * <pre>
 *     desc   : 生成Stripe Source对象的回调
 * </pre>
 */

public interface CreateStripeAlipaySourceCallback {

    void createSourceSuccess(Source source);

}
