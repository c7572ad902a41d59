/*
 * Fetches a store's details by calling the Parse Cloud function "storeGetInfo" with the store ID
 * and current language. It then turns the returned map into a StoreInfoBean and hands it to the
 * attached view. Errors and null results are dropped without notice, so the view hears only about
 * successful lookups.
 */
package com.Dorvimex.Gesoo.module.common.presenter.impl;

import android.content.Context;

import com.Dorvimex.Gesoo.base.BasePresenter;
import com.Dorvimex.Gesoo.module.common.CommonWebActivity;
import com.Dorvimex.Gesoo.module.common.bean.StoreInfoBean;
import com.Dorvimex.Gesoo.module.common.presenter.IGetStoreInfoPresenter;
import com.Dorvimex.Gesoo.util.JsonUtils;
import com.alibaba.fastjson.JSONObject;
import com.parse.FunctionCallback;
import com.parse.ParseCloud;
import com.parse.ParseException;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class GetStoreInfoPresenterImpl extends BasePresenter<CommonWebActivity> implements IGetStoreInfoPresenter {

    public GetStoreInfoPresenterImpl(Context context) {
        super(context);
    }

    @Override
    public void getStoreInfo(String storeId) {
        // With no view attached there is nobody to notify, so no request is sent.
        if (getIView() == null) {
            return;
        }

        // A TreeMap keeps the parameters in key order.
        Map<String, Object> params = new TreeMap<>();
        params.put("storeId", storeId);
        params.put("language", getLanguageType());
        ParseCloud.callFunctionInBackground("storeGetInfo", params, new FunctionCallback<HashMap>() {

            @Override
            public void done(HashMap result, ParseException e) {
            	
                // The answer arrives later, when the view may have detached, so the view is
                // checked again before use.
                if (getIView() == null) {
                    return;
                }
                if (e != null) {
                	return;
                    	
                }
                if (result == null) {
                    return;
                }

                // Serialising the HashMap to JSON with fastjson and parsing it back maps the raw
                // cloud result onto the bean's fields.
                StoreInfoBean bean = JsonUtils.fromJson(JSONObject.toJSONString(result), StoreInfoBean.class);
                getIView().getStoreInfoSuccess(bean);
            }
        });
    }

}
