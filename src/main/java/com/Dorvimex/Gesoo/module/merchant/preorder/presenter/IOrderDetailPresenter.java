/*
 * Declares the checkout steps that an order detail presenter runs for its view: getting order
 * details for a list of products, fetching a Stripe ephemeral key, placing the order, and
 * checking, attaching or detaching an Alipay source.
 */
package com.Dorvimex.Gesoo.module.merchant.preorder.presenter;

import java.util.List;
import java.util.Map;

public interface IOrderDetailPresenter {

    void createOrderGenerateToken(String userId, String storeId, List<Map<String, Object>> productInfo, String selectedAddressId, String selectedShippingMethodId);

    /**
     * In the implementation, type 1 leads to choosing a payment method and type 2 to reading the
     * default card's last digits.
     */
    void stripeGenerateEphemeralKey(int type);

    void orderPlace(String orderToken, String source, double tip, String voucherId, double voucher, int selectTimeIndex, int selectNotInTimeIndex, String orderExtraInfo);

    void checkStripeLinkAlipay(String userId);

    void attachStripeAndAlipay(String userId, String sourceId);

    void detachStripeAndAlipay(String userId, String sourceId);
}
