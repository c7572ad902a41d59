/*
 * Lists the actions taken on a scanned value: adding a coupon by its code or finishing an order by
 * its ID.
 */
package com.Dorvimex.Gesoo.module.qrcode.presenter;

public interface IDecoderQrcodePresenter {

    void addCoupon(String couponId);

    void finishOrder(String orderId);

}
