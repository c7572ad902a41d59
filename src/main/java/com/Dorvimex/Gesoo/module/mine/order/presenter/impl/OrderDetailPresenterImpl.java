/*
 * Calls two cloud functions for the order detail screen. One loads a driver and hands it to the
 * attached OrderDetailActivity. The other sends a rating and ignores the reply. Both return at
 * once when no view is attached.
 */
package com.Dorvimex.Gesoo.module.mine.order.presenter.impl;

import android.content.Context;

import com.Dorvimex.Gesoo.base.BasePresenter;
import com.Dorvimex.Gesoo.module.mine.order.OrderDetailActivity;
import com.Dorvimex.Gesoo.module.mine.order.bean.DriverDetail;
import com.Dorvimex.Gesoo.module.mine.order.presenter.IOrderDetailPresenter;
import com.Dorvimex.Gesoo.util.JsonUtils;
import com.alibaba.fastjson.JSONObject;
import com.parse.ParseCloud;
import com.parse.ParseException;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class OrderDetailPresenterImpl extends BasePresenter<OrderDetailActivity> implements IOrderDetailPresenter {
    public OrderDetailPresenterImpl(Context context) {
        super(context);
    }

    @Override
    public void getDriverDetail(String driverId) {
        if (getIView() == null) return;

        Map<String, Object> params = new TreeMap<String, Object>();
        params.put("driverId", driverId);

        getIView().showLoading();
        ParseCloud.callFunctionInBackground("userGetDriver", params, (HashMap data, ParseException e) -> {
            // The view may have detached while the request ran, so it is checked again.
            // showContent runs before the error checks so the loading state ends on every reply.
            if (getIView() == null) return;
            getIView().showContent();
            if(e != null) {
                return;
            }

            if (data == null) return;

            //找不到司机信息时直接返回
            Object driverObj = data.get("driver");
            // A failed call, null data or a missing driver entry all end here without notifying
            // the view.
            if(driverObj == null) return;
            // The raw driver object is turned back into a JSON string so JsonUtils can map it onto
            // DriverDetail.
            DriverDetail driverDetail = JsonUtils.fromJson(JSONObject.toJSONString(driverObj), DriverDetail.class);
            getIView().getDriverDetailSuccess(driverDetail);
        });
    }

    @Override
    public void appraiseDriver(String userId, String orderId, String driverId, int score) {
        if (getIView() == null) return;
        Map<String, Object> map = new TreeMap<String, Object>();
        map.put("userId", userId);
        map.put("orderId", orderId);
        map.put("driverId", driverId);
        map.put("rating", score);

        // No loading state is shown, and the empty callback drops both the result and any error.
        ParseCloud.callFunctionInBackground("userRateDriver", map, (response, e)->{});
    }

}
