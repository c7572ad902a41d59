/*
 * Loads an agreement text from the userGetAgreement cloud function for the given type and the
 * current language, and hands it to the view as an AgreementBean. The raw map result is serialized
 * to JSON with fastjson and parsed back through JsonUtils into the bean.
 */
package com.Dorvimex.Gesoo.module.settings.presenter.impl;

import android.content.Context;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.base.BasePresenter;
import com.Dorvimex.Gesoo.module.settings.PrivacyPolicyActivity;
import com.Dorvimex.Gesoo.module.settings.bean.AgreementBean;
import com.Dorvimex.Gesoo.module.settings.presenter.IPrivacyPolicyPresenter;
import com.Dorvimex.Gesoo.util.JsonUtils;
import com.alibaba.fastjson.JSONObject;
import com.parse.FunctionCallback;
import com.parse.ParseCloud;
import com.parse.ParseException;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class PrivacyPolicyPresenterImpl extends BasePresenter<PrivacyPolicyActivity> implements IPrivacyPolicyPresenter {

    public PrivacyPolicyPresenterImpl(Context context) {
        super(context);
    }

    @Override
    public void getUserAgreementContent(int type) {
        if (getIView() == null) {
            return;
        }

        Map<String, Object> params = new TreeMap<>();
        params.put("type", type);
        params.put("language", getLanguageType());

        getIView().showLoading();

        ParseCloud.callFunctionInBackground("userGetAgreement", params, (FunctionCallback<HashMap>) (result, e) -> {
            if (getIView() == null) {
                return;
            }

            if (e != null) {
                // Any ParseException, whatever its code, goes to handleError, which passes its
                // localized message to the view; there is no separate connection or session
                // handling here.
                handleError(e);

            } else {
                if (result == null) {
                    getIView().getUserAgreementContentFailed(mContext.getResources().getString(R.string.data_load_failed));
                    return;
                }
                // Round-tripping the HashMap through a JSON string lets JsonUtils map its keys
                // onto AgreementBean's fields.
                AgreementBean agreement = JsonUtils.fromJson(JSONObject.toJSONString(result), AgreementBean.class);
                getIView().getUserAgreementContentSuccess(agreement);

            }
        });
    }

    private void handleError(ParseException e) {
        getIView().getUserAgreementContentFailed(e.getLocalizedMessage());
    }

}
