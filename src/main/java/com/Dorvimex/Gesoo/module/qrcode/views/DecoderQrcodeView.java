/*
 * Callbacks through which the scan presenter reports the results of adding a coupon and finishing
 * an order, with failures given as text.
 */
package com.Dorvimex.Gesoo.module.qrcode.views;

import com.Dorvimex.Gesoo.base.BaseView;

public interface DecoderQrcodeView extends BaseView {

    void addCouponSuccess();

    void addCouponFailed(String msg);

    void finishOrderSuccess();

    void finishOrderFailed(String msg);
}
