/*
 * Runs a keyword store search for SearchShopActivity through the Parse cloud function
 * "storeSearch". searchShop puts the optional location, the keyword and the language into a sorted
 * map, shows loading and calls the function in the background. The callback hands the parsed
 * stores to the view or reports a failure. handleError sorts Parse errors into a network error
 * page, a logout or a message.
 */
package com.Dorvimex.Gesoo.module.shop.presenter.impl;

import android.content.Context;
import android.location.Location;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.base.BasePresenter;
import com.Dorvimex.Gesoo.module.shop.SearchShopActivity;
import com.Dorvimex.Gesoo.module.shop.bean.ShopListBean;
import com.Dorvimex.Gesoo.module.shop.presenter.ISearchShopPresenter;
import com.Dorvimex.Gesoo.util.JsonUtils;
import com.alibaba.fastjson.JSONObject;
import com.parse.ParseCloud;
import com.parse.ParseException;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class SearchShopPresenterImpl extends BasePresenter<SearchShopActivity> implements ISearchShopPresenter {


    public SearchShopPresenterImpl(Context context) {
        super(context);
    }

    @Override
    public void searchShop(String input) {
        if (getIView() == null) return;
        Location location = gesooApplication.getaMapLocation();
        Map<String, Object> params = new TreeMap<>();
        // Latitude and longitude are sent only when a location is known.
        if(location != null){
            params.put("latitude", location.getLatitude());
            params.put("longitude", location.getLongitude());
        }
        params.put("keyword", input);
        params.put("language", getLanguageType());

        getIView().showLoading();
        ParseCloud.callFunctionInBackground("storeSearch", params, (HashMap<String, Object> object, ParseException e) -> {
            // The view is checked again because it may have detached while the call was running.
            if (getIView() == null) return;
            if (e != null) {
                handleError(e);
            } else {
                // An empty reply and a reply that can't be parsed into ShopListBean both report
                // the no_data string.
                if(object == null){
                    getIView().searchShopDataFailed(mContext.getResources().getString(R.string.no_data));
                    return;
                }
                ShopListBean bean = JsonUtils.fromJson(JSONObject.toJSONString(object), ShopListBean.class);
                if(bean == null){
                    getIView().searchShopDataFailed(mContext.getResources().getString(R.string.no_data));
                }else{
                    getIView().searchShopDataSuccess(bean.getStores());
                }
            }
        });
    }

    private void handleError(ParseException e){
        switch (e.getCode()){
            case ParseException.CONNECTION_FAILED:
                getIView().showError();
                break;
            // An invalid session token ends the session and opens the login page.
            case ParseException.INVALID_SESSION_TOKEN:
                logout();
                break;
            // Any other code shows the exception's localized message.
            default:
                getIView().searchShopDataFailed(e.getLocalizedMessage());
                break;
        }
    }

}
