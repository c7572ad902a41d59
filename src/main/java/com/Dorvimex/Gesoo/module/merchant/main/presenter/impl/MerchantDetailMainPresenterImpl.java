/*
 * Loads a store's details through the Parse cloud function storeGetDetail and hands the outcome to
 * the attached view. It shows loading first, builds the parameters from the store id, the current
 * location when one is known and the language, then waits for the background callback. That
 * callback maps a reply map to StoreResultBean through a JSON round trip, or sends failures
 * through handleError, which picks logout, the error state or a failure message by Parse error
 * code.
 */
package com.Dorvimex.Gesoo.module.merchant.main.presenter.impl;

import android.content.Context;
import android.location.Location;
import android.support.annotation.NonNull;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.base.BasePresenter;
import com.Dorvimex.Gesoo.module.merchant.main.MerchantDetailMainActivity;
import com.Dorvimex.Gesoo.module.merchant.main.bean.StoreResultBean;
import com.Dorvimex.Gesoo.module.merchant.main.presenter.IMerchantDetailMainPresenter;
import com.Dorvimex.Gesoo.util.JsonUtils;
import com.alibaba.fastjson.JSONObject;
import com.parse.FunctionCallback;
import com.parse.ParseCloud;
import com.parse.ParseException;

import java.util.Map;
import java.util.TreeMap;

public class MerchantDetailMainPresenterImpl extends BasePresenter<MerchantDetailMainActivity> implements
        IMerchantDetailMainPresenter {


    public MerchantDetailMainPresenterImpl(Context context) {
        super(context);
    }


    @Override
    public void loadStoreDetail(String storeId) {

        // Without an attached view there is nowhere to show progress or results, so nothing is
        // requested.
        if (getIView() == null) return;
        this.getIView().showLoading();

        Location location = gesooApplication.getaMapLocation();
        // TreeMap keeps the keys in sorted order; latitude and longitude are added only when a
        // location is available, so the cloud call must accept a request without them.
        Map<String, Object> params = new TreeMap<>();
        params.put("storeId", storeId);
        if (location != null) {
            params.put("latitude", location.getLatitude());
            params.put("longitude", location.getLongitude());
        }
        params.put("language", getLanguageType());

        // Runs in the background; the view may have been detached by the time this callback fires,
        // hence the second null check.
        ParseCloud.callFunctionInBackground("storeGetDetail", params, (FunctionCallback<Map>) (map, e) -> {
            if (getIView() == null) return;
            if (e != null) {
                handleError(e);
                return;
            }
            // 判空操作
            if (map == null) {
                getIView().getStoreDetailFailed(mContext.getResources().getString(R.string
                        .data_load_failed));
                return;
            }
            // 获取数据
            String json = JSONObject.toJSONString(map);

            // The reply map is converted to a JSON string first so that the JSON mapper can bind
            // it onto the bean's nested types.
            StoreResultBean resultBean = JsonUtils.fromJson(json, StoreResultBean.class);
            getIView().getStoreDetailSuccess(resultBean);

        });
    }

    /**
     * Reached only when e is non-null; it uses getIView() without a check, relying on the caller's
     * earlier null test.
     */
    private void handleError(@NonNull ParseException e) {
        switch (e.getCode()) {
            case ParseException.INVALID_SESSION_TOKEN://invalid session token
                // An invalid session token logs the user out instead of showing a message.
                logout();
                break;
            case ParseException.CONNECTION_FAILED:
                getIView().showError();
                break;
            default:
                getIView().getStoreDetailFailed(e.getLocalizedMessage());
                break;
        }
    }
}
