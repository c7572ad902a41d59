/*
 * Loads the stores of a category for ShopListActivity from the Parse cloud function
 * "storeGetLists". loadData builds a sorted parameter map from the location, filters, sort and
 * language, logs it as a query string, shows loading and calls the function in the background. On
 * success the view gets the stores and the sub-categories, with an extra "all" entry added first.
 * Failures go through handleError, which picks a network error page, a logout or a load-failed
 * message.
 */
package com.Dorvimex.Gesoo.module.shop.presenter.impl;

import android.content.Context;
import android.location.Location;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.base.BasePresenter;
import com.Dorvimex.Gesoo.module.home.bean.ContentsBean;
import com.Dorvimex.Gesoo.module.shop.ShopListActivity;
import com.Dorvimex.Gesoo.module.shop.bean.ShopListBean;
import com.Dorvimex.Gesoo.module.shop.bean.SubCategoryBean;
import com.Dorvimex.Gesoo.module.shop.presenter.IShopListPresenter;
import com.Dorvimex.Gesoo.util.JsonUtils;
import com.alibaba.fastjson.JSONObject;
import com.velrania.common.util.XgoLog;
import com.parse.ParseCloud;
import com.parse.ParseException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ShopListPresenterImpl extends BasePresenter<ShopListActivity> implements IShopListPresenter {

    public ShopListPresenterImpl(Context context) {
        super(context);
    }

    @Override
    public void loadData(String categoryId, List<String> previousStoreIds, boolean onlyShowOpenForBusiness, double distance, int sort) {
        if (getIView() == null) return;
        Location location = gesooApplication.getaMapLocation();
        Map<String, Object> params = new TreeMap<>();
        if(location != null){
            params.put("latitude", location.getLatitude());
            params.put("longitude", location.getLongitude());
        }
        params.put("categoryId", categoryId);

        // Previous store ids are sent only when the list has entries, so null and empty are
        // treated alike.
        if(previousStoreIds != null && previousStoreIds.size() > 0){
            params.put("previousStoreIds", previousStoreIds);
        }

        // The open flag and sort are always sent. Distance, in miles per the interface, is sent
        // only when it is greater than zero.
        params.put("open", onlyShowOpenForBusiness);

        if(distance > 0){
            params.put("distance", distance);
        }

        params.put("sort", sort);

        params.put("language", getLanguageType());

        // Builds a query string used only for logging. The TreeMap orders keys alphabetically, so
        // with nothing optional set the order is categoryId, language, open, sort, joined by "&"
        // with none after the last pair.
        StringBuilder s = new StringBuilder();
        Iterator it = params.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            String key = (String)entry.getKey();
            Object value = entry.getValue();
            s.append(key).append("=").append(value).append(it.hasNext() ? "&" : "");
        }
        XgoLog.logd(s.toString());

        getIView().showLoading();
        ParseCloud.callFunctionInBackground("storeGetLists", params, (HashMap<String, Object> object, ParseException e) -> {
            // Returns quietly if the view detached during the call.
            if (getIView() == null) return;
            if (e != null) {
                handleError(e);
            } else {
                if(object == null){
                    getIView().loadDataFailed(mContext.getResources().getString(R.string.data_load_failed));
                    return;
                }
                ShopListBean bean = JsonUtils.fromJson(JSONObject.toJSONString(object), ShopListBean.class);
                if(bean == null){
                    getIView().loadDataFailed(mContext.getResources().getString(R.string.data_load_failed));
                }else{
                    List<ContentsBean> store = bean.getStores();
                    List<SubCategoryBean> subCategories = bean.getSubCategories();
                    // A missing sub-category list becomes an empty one, so the leading entry can
                    // still be added.
                    if(subCategories == null){
                        subCategories = new ArrayList<>();
                    }
                    // The leading entry carries the parent categoryId, the localized "all" label
                    // and true. It is inserted at index 0 of the parsed list itself.
                    subCategories.add(0, new SubCategoryBean(categoryId, mContext.getResources().getString(R.string.all), true));
                    getIView().loadDataSuccess(store, subCategories);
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
            // Any other code reports the exception's localized message as a load failure.
            default:
                getIView().loadDataFailed(e.getLocalizedMessage());
                break;
        }
    }

}
