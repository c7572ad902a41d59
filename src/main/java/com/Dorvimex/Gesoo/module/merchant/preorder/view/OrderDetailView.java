/*
 * Callbacks the order page receives for linking, checking and unlinking Alipay, building the
 * pre-order and placing the order. Each step has a success method and, except unlinking, a failure
 * one.
 */
package com.Dorvimex.Gesoo.module.merchant.preorder.view;

import com.Dorvimex.Gesoo.base.BaseView;
import com.Dorvimex.Gesoo.module.merchant.preorder.bean.PreOrderDetailBean;

/**
 * <pre>
 *     desc   : 下单页面
 * </pre>
 */

public interface OrderDetailView extends BaseView {

    //绑定支付宝成功
    void bindAlipaySuccess(String sourceId);

    //绑定支付宝失败
    void bindAlipayFailed();

    //检测支付宝是否绑定
    void checkLinkAlipaySuccess(String sourceId);

    void checkLinkAlipayFailed();

    //解除支付宝绑定
    void unbindAlipaySuccess();

    void createOrderGenerateTokenSuccess(PreOrderDetailBean preOrder);

    void createOrderGenerateTokenFailed(String reason);

    void orderPlaceSuccess(String orderInfo);

    void orderPlaceFailed(String reason);

}
