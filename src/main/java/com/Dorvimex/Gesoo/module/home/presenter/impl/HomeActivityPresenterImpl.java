/*
 * Fetches the delivery zones for HomeActivity from the storeGetZones cloud function, sending only
 * the language. The reply map is turned into a ZoneResultBean and its list is handed to
 * getZonesSuccess; each failure path gives getZonesFailed a message instead. The view is checked
 * before the call and again in the callback, because the screen may be gone when the reply comes.
 */
package com.Dorvimex.Gesoo.module.home.presenter.impl;

import android.content.Context;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.base.BasePresenter;
import com.Dorvimex.Gesoo.module.home.HomeActivity;
import com.Dorvimex.Gesoo.module.home.bean.ZoneResultBean;
import com.Dorvimex.Gesoo.module.home.presenter.IHomeActivityPresenter;
import com.Dorvimex.Gesoo.util.JsonUtils;
import com.alibaba.fastjson.JSONObject;
import com.parse.FunctionCallback;
import com.parse.ParseCloud;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class HomeActivityPresenterImpl extends BasePresenter<HomeActivity> implements IHomeActivityPresenter {

    public HomeActivityPresenterImpl(Context context) {
        super(context);
    }

    /**
     * 获取区域列表. The server lists "Auto" first; the nearest zone is worked out on the phone.
     */
    @Override
    public void getZones() {
        if (getIView() == null) return;
        Map<String, Object> params = new TreeMap<>();
        params.put("language", getLanguageType());
        getIView().showLoading();
        // The cast fixes the reply type to a map; the lambda alone does not name it.
        ParseCloud.callFunctionInBackground("storeGetZones", params, (FunctionCallback<HashMap>) (result, e) -> {
            if (getIView() == null) return;
            // The region button comes back in every case; a failure still starts the home load.
            getIView().showContent();
            if (e != null) {
                getIView().getZonesFailed(e.getLocalizedMessage());
                return;
            }
            if (result == null) {
                getIView().getZonesFailed(mContext.getResources().getString(R.string.data_load_failed));
                return;
            }
            // The map is turned back into JSON text and bound again, so nested lists become typed
            // ZoneBean objects.
            ZoneResultBean bean = JsonUtils.fromJson(JSONObject.toJSONString(result), ZoneResultBean.class);
            // A missing list counts as a failure, but an empty list passes through as success.
            if (bean == null || bean.getZones() == null) {
                getIView().getZonesFailed(mContext.getResources().getString(R.string.no_data));
                return;
            }
            getIView().getZonesSuccess(bean.getZones());
        });
    }
}
