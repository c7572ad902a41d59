/*
 * Fetches one category's products for the goods list screen through the Parse cloud function
 * "storeGetProducts". loadData shows the loading state and sends the category id and language. Its
 * background callback then routes the outcome: a Parse error goes to handleError, a null result or
 * an unparseable response becomes a localized failure message, and otherwise the products list
 * reaches the view. The view reference comes from BasePresenter and is checked both before the
 * call and again inside the callback.
 */
package com.Dorvimex.Gesoo.module.goods.presenter.impl;

import android.content.Context;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.base.BasePresenter;
import com.Dorvimex.Gesoo.module.goods.GoodsListActivity;
import com.Dorvimex.Gesoo.module.goods.bean.GoodsProductsBean;
import com.Dorvimex.Gesoo.module.goods.presenter.IGoodsListPresenter;
import com.Dorvimex.Gesoo.util.JsonUtils;
import com.alibaba.fastjson.JSONObject;
import com.parse.FunctionCallback;
import com.parse.ParseCloud;
import com.parse.ParseException;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class GoodsListPresenterImpl extends BasePresenter<GoodsListActivity> implements IGoodsListPresenter {

    public GoodsListPresenterImpl(Context mContext) {
        super(mContext);
    }

    /**
     * 获取商品列表
     */
    @Override
    public void loadData(String categoryId) {
        if (getIView() == null) {
            return;
        }
        // A TreeMap keeps the parameters in key order.
        final Map<String, Object> params = new TreeMap<>();
        params.put("categoryId", categoryId);
        params.put("language", getLanguageType());
        getIView().showLoading();
        ParseCloud.callFunctionInBackground("storeGetProducts", params, (FunctionCallback<HashMap>) (result, pe) -> {
            // Checked again because the view may have been detached while the background call was
            // running.
            if (getIView() == null)
                return;
            if (pe != null) {
                handleError(pe);
                return;
            }
            if (result == null) {
                getIView().loadDataFailed(mContext.getResources().getString(R.string.data_load_failed));
                return;
            }
            // The untyped HashMap result is turned into a fastjson string so JsonUtils can map it
            // onto GoodsProductsBean.
            final GoodsProductsBean goodsProductsBean =
                    JsonUtils.fromJson(JSONObject.toJSONString(result), GoodsProductsBean.class);
            if (goodsProductsBean == null) {
                getIView().loadDataFailed(mContext.getResources().getString(R.string.no_data));
                return;
            }
            // getProducts() is null when the response has no products key, and it is passed on
            // unchanged.
            getIView().loadDataSuccess(goodsProductsBean.getProducts());
        });
    }

    /**
     * A connection failure shows the error view. An invalid session token logs out.
     * Any other code shows the exception's message.
     */
    private void handleError(ParseException pe) {
        final int errorCode = pe.getCode();
        switch (errorCode) {
            case ParseException.CONNECTION_FAILED:
                getIView().showError();
                break;
            case ParseException.INVALID_SESSION_TOKEN:
                logout();
                break;
            default:
                getIView().loadDataFailed(pe.getLocalizedMessage());
                break;
        }
    }

}
