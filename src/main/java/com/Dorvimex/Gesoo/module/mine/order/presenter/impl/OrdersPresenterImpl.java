/*
 * Loads a user's orders through the userGetOrders cloud function and reports to the attached
 * OrderListActivity. The request carries the user id, the language from getLanguageType and, when
 * given, earlier order ids. The reply is mapped to OrdersResult and its order list is passed on.
 * Errors and empty replies go to getOrdersFailed.
 */
package com.Dorvimex.Gesoo.module.mine.order.presenter.impl;

import android.content.Context;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.base.BasePresenter;
import com.Dorvimex.Gesoo.module.mine.order.OrderListActivity;
import com.Dorvimex.Gesoo.module.mine.order.bean.Orders;
import com.Dorvimex.Gesoo.module.mine.order.bean.OrdersResult;
import com.Dorvimex.Gesoo.module.mine.order.presenter.IOrdersPresenter;
import com.Dorvimex.Gesoo.util.JsonUtils;
import com.alibaba.fastjson.JSONObject;
import com.parse.ParseCloud;
import com.parse.ParseException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class OrdersPresenterImpl extends BasePresenter<OrderListActivity> implements IOrdersPresenter {

    public OrdersPresenterImpl(Context context) {
        super(context);
    }

    @Override
    public void loadOrders(String userId, List<String> previousOrderIds) {
        if (getIView() == null) return;
        Map<String, Object> params = new TreeMap<String, Object>();
        params.put("userId", userId);

        // A null or empty list leaves the previousOrderIds key out of the request entirely.
        if (previousOrderIds != null && previousOrderIds.size() > 0) {
            params.put("previousOrderIds", previousOrderIds);
        }

        params.put("language", getLanguageType());

        getIView().showLoading();
        ParseCloud.callFunctionInBackground("userGetOrders", params, (HashMap obj, ParseException e) -> {
            // Rechecked because the view may have gone while the call ran.
            if(getIView() == null) return;
            if(e != null) {
                getIView().getOrdersFailed(e.getLocalizedMessage());
            } else {
                // A null reply and a reply that JsonUtils cannot map both report the no_data
                // string.
                if (obj == null) {
                    getIView().getOrdersFailed(mContext.getResources().getString(R.string.no_data));
                    return;
                }

                OrdersResult result = JsonUtils.fromJson(JSONObject.toJSONString(obj), OrdersResult.class);
                if (result == null) {
                    getIView().getOrdersFailed(mContext.getResources().getString(R.string.no_data));
                    return;
                }

                List<Orders> orderList = result.getOrders();
                // The list from OrdersResult is passed on as it is, with no null or empty check.
                getIView().getOrdersSuccess(orderList);
            }
        });

    }
}
