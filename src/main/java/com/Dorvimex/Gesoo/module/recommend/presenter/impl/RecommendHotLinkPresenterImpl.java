/*
 * Loads one category's links for the hot-link screen by calling the Parse cloud function
 * storeGetLinks in the background with the category id and language. The callback turns the
 * returned map into JSON text with fastjson, parses that into RecommendHotLinkBean and hands its
 * links list to the view. Errors go through handleError, and a null or unparsable response becomes
 * a failure message. The view is checked for null both before the request and again inside the
 * callback.
 */
package com.Dorvimex.Gesoo.module.recommend.presenter.impl;

import android.content.Context;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.base.BasePresenter;
import com.Dorvimex.Gesoo.module.recommend.RecommendHotLinkActivity;
import com.Dorvimex.Gesoo.module.recommend.bean.RecommendHotLinkBean;
import com.Dorvimex.Gesoo.module.recommend.presenter.IRecommendHotLinkPresenter;
import com.Dorvimex.Gesoo.util.JsonUtils;
import com.alibaba.fastjson.JSONObject;
import com.parse.FunctionCallback;
import com.parse.ParseCloud;
import com.parse.ParseException;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class RecommendHotLinkPresenterImpl extends BasePresenter<RecommendHotLinkActivity>
        implements IRecommendHotLinkPresenter {

    public RecommendHotLinkPresenterImpl(Context context) {
        super(context);
    }

    @Override
    public void loadData(String categoryId) {
        // With no attached view there is nowhere to show loading or results, so no request is
        // made.
        if (getIView() == null) {
            return;
        }
        // TreeMap keeps the parameters ordered by key, so categoryId comes before language.
        Map<String, String> params = new TreeMap<>();
        params.put("categoryId", categoryId);
        params.put("language", getLanguageType());

        getIView().showLoading();

        ParseCloud.callFunctionInBackground("storeGetLinks", params,
                (FunctionCallback<HashMap>) (response, e) -> {

                    // The callback runs after the request finishes, so the view may have been
                    // detached meanwhile; it is checked again before any use.
                    if (getIView() == null) {
                        return;
                    }
                    if (e != null) {
                        handleError(e);
                        return;
                    }
                    if (response == null) {
                        getIView().loadDataFailed(mContext.getResources().getString(R.string.data_load_failed));
                        return;
                    }

                    // The response map is serialized back to a JSON string so JsonUtils can bind
                    // it to the bean type.
                    String jsonStr = JSONObject.toJSONString(response);

                    RecommendHotLinkBean linkBean = JsonUtils.fromJson(jsonStr, RecommendHotLinkBean.class);
                    if (linkBean == null) {
                        getIView().loadDataFailed(mContext.getResources().getString(R.string.no_data));
                        return;
                    }
                    getIView().loadDataSuccess(linkBean.getLinks());
                });

    }

    /**
     * Maps Parse error codes to view feedback. CONNECTION_FAILED shows the error view,
     * INVALID_SESSION_TOKEN logs out, and any other code passes its localized message to
     * loadDataFailed.
     */
    private void handleError(ParseException e) {
        switch (e.getCode()) {
            case ParseException.INVALID_SESSION_TOKEN:{
                logout();
            }

            break;
            case ParseException.CONNECTION_FAILED:{
                getIView().showError();
            }

            break;
            default:
                getIView().loadDataFailed(e.getLocalizedMessage());
        }
    }
}
