/*
 * Loads the home feed for HomeFragment from the storeGetHome cloud function. The coordinates and
 * zone are added to the parameters only when given, along with the language. The map reply is
 * bound to a HomeResultBean, and its header and module list go to getHomeDataSuccess. Failures
 * split three ways in handleError, and a detached view stops the work both before the call and
 * when the reply arrives.
 */
package com.Dorvimex.Gesoo.module.home.presenter.impl;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.base.BasePresenter;
import com.Dorvimex.Gesoo.module.home.HomeFragment;
import com.Dorvimex.Gesoo.module.home.bean.HomeResultBean;
import com.Dorvimex.Gesoo.module.home.presenter.IHomeFragmentPresenter;
import com.Dorvimex.Gesoo.util.JsonUtils;
import com.alibaba.fastjson.JSONObject;
import com.parse.FunctionCallback;
import com.parse.ParseCloud;
import com.parse.ParseException;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class HomeFragmentPresenterImpl extends BasePresenter<HomeFragment> implements IHomeFragmentPresenter {

    public HomeFragmentPresenterImpl(Context context) {
        super(context);
    }

    /**
     * 获取首页数据. The fragment shows its own loading view (full or pull-to-refresh), so none is
     * shown here.
     */
    @Override
    public void loadHomeData(double latitude, double longitude, String zone) {
        if (getIView() == null) return;
        Map<String, Object> params = new TreeMap<>();
        // Coordinates are sent only when known; without zone the server picks the nearest one.
        if (latitude != 0 && longitude != 0) {
            params.put("latitude", latitude);
            params.put("longitude", longitude);
        }
        // isEmpty treats null and "" alike, so both leave the key out.
        if (!TextUtils.isEmpty(zone)) {
            params.put("zone", zone);
        }
        params.put("language", getLanguageType());
        ParseCloud.callFunctionInBackground("storeGetHome", params, (FunctionCallback<HashMap>) (result, e) -> {
            if (getIView() == null) return;
            if (e != null) {
                handleError(e);
                return;
            }
            if (result == null) {
                getIView().getHomeDataFailed(mContext.getResources().getString(R.string.data_load_failed));
                return;
            }
            HomeResultBean bean = JsonUtils.fromJson(JSONObject.toJSONString(result), HomeResultBean.class);
            // Only a missing bean fails; a null header or a null module list is passed to the view
            // as it is.
            if (bean == null) {
                getIView().getHomeDataFailed(mContext.getResources().getString(R.string.no_data));
                return;
            }
            getIView().getHomeDataSuccess(bean.getHeaderview(), bean.getModules());
        });
    }

    /**
     * An invalid session token logs out. A connection failure shows the error view with retry, and
     * any other code shows the exception's message.
     */
    private void handleError(@NonNull ParseException e) {
        switch (e.getCode()) {
            case ParseException.INVALID_SESSION_TOKEN:
                // Calls BasePresenter.logout, which runs its steps only after the background
                // logout call returns.
                logout();
                break;
            case ParseException.CONNECTION_FAILED:
                getIView().showError();
                break;
            default:
                getIView().getHomeDataFailed(e.getLocalizedMessage());
                break;
        }
    }
}
