/*
 * Sends scanned coupon codes and order IDs to Parse cloud functions for the logged-in user and
 * reports the outcome to the attached CaptureActivity view. Each method checks that a view is
 * attached and a user is logged in, shows loading, then calls the cloud function in the
 * background. The callback checks the view again, because the view may have been detached while
 * the request ran. Every request carries userId, the scanned value and the language type.
 */
package com.Dorvimex.Gesoo.module.qrcode.presenter.impl;

import android.content.Context;

import com.Dorvimex.Gesoo.base.BasePresenter;
import com.Dorvimex.Gesoo.module.qrcode.CaptureActivity;
import com.Dorvimex.Gesoo.module.qrcode.presenter.IDecoderQrcodePresenter;
import com.velrania.common.util.XgoLog;
import com.parse.FunctionCallback;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseUser;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class DecoderQrcodePresenterImpl extends BasePresenter<CaptureActivity> implements IDecoderQrcodePresenter {

    public DecoderQrcodePresenterImpl(Context context) {
        super(context);
    }

    @Override
    public void addCoupon(final String couponId) {
        XgoLog.logd("添加折扣码：" + couponId);
        // Without a view or a current user the method returns silently, before loading is shown,
        // so no loading state is started.
        if (getIView() == null) {
            return;
        }
        ParseUser parseUser = ParseUser.getCurrentUser();
        if (parseUser == null) {
            return;
        }
        Map<String, String> params = new TreeMap<>();
        params.put("userId", parseUser.getObjectId());  //用户ID
        params.put("coupon", couponId); //折扣码
        params.put("language", getLanguageType());

        getIView().showLoading();

        ParseCloud.callFunctionInBackground("userAddCoupon", params, new FunctionCallback<HashMap>() {
            @Override
            public void done(HashMap result, ParseException e) {
                if (getIView() == null)
                    return;
                // A failure passes the exception's localized message to the view. A null result
                // without an error returns without notifying the view.
                if (e != null) {
                    getIView().addCouponFailed(e.getLocalizedMessage());
                } else {
                    if (result == null)
                        return;
                    getIView().addCouponSuccess();
                }
            }
        });

    }

    @Override
    public void finishOrder(final String orderId) {
        XgoLog.logd("确认取单：" + orderId);
        if (getIView() == null) {
            return;
        }
        ParseUser parseUser = ParseUser.getCurrentUser();
        if (parseUser == null) {
            return;
        }
        Map<String, String> params = new TreeMap<>();
        params.put("userId", parseUser.getObjectId());  //用户ID
        params.put("orderId", orderId); //订单Id
        params.put("language", getLanguageType());

        getIView().showLoading();

        ParseCloud.callFunctionInBackground("userFinishOrder", params, new FunctionCallback<HashMap>() {
            @Override
            public void done(HashMap result, ParseException e) {
                if (getIView() == null)
                    return;
                // Same callback shape as addCoupon, reporting through the order-finishing view
                // methods instead.
                if (e != null) {
                    getIView().finishOrderFailed(e.getLocalizedMessage());
                } else {
                    if (result == null)
                        return;
                    getIView().finishOrderSuccess();
                }
            }
        });

    }

}
