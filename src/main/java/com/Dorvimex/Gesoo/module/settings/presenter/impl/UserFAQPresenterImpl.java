/*
 * Fetches the FAQ list for the current language from the userGetFAQ cloud function and delivers
 * its entries to the view. A successful map result is turned into JSON text and parsed into
 * FAQResultBean, whose list goes to getUserFAQListSuccess; errors and empty results lead to view
 * failure callbacks, the error screen or a logout.
 */
package com.Dorvimex.Gesoo.module.settings.presenter.impl;

import android.content.Context;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.base.BasePresenter;
import com.Dorvimex.Gesoo.module.settings.UserFAQActivity;
import com.Dorvimex.Gesoo.module.settings.bean.FAQResultBean;
import com.Dorvimex.Gesoo.module.settings.presenter.IUserFAQPresenter;
import com.Dorvimex.Gesoo.util.JsonUtils;
import com.alibaba.fastjson.JSONObject;
import com.parse.FunctionCallback;
import com.parse.ParseCloud;
import com.parse.ParseException;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class UserFAQPresenterImpl extends BasePresenter<UserFAQActivity> implements IUserFAQPresenter {

    public UserFAQPresenterImpl(Context context) {
        super(context);
    }

    @Override
    public void getUserFAQList() {
        if (getIView() == null) {
            return;
        }

        Map<String, Object> params = new TreeMap<>();
        params.put("language", getLanguageType());

        getIView().showLoading();

        ParseCloud.callFunctionInBackground("userGetFAQ", params, (FunctionCallback<HashMap>) (result, e) -> {
            if (getIView() == null) {
                return;
            }

            if (e != null) {
                // Error codes split three ways: a connection failure shows the error screen, an
                // invalid session calls the base presenter's logout(), and anything else shows the
                // exception's localized message.
                switch (e.getCode()) {
                    // The request never reached the server.
                    case ParseException.CONNECTION_FAILED:
                        getIView().showError();
                        return;

                    case ParseException.INVALID_SESSION_TOKEN:
                        logout();
                        break;

                    default:
                        getIView().getUserFAQListFailed(e.getLocalizedMessage());
                        break;
                }
            } else {
                // A null result uses the data_load_failed text, while a result that parses to a
                // null bean uses no_data instead.
                if (result == null) {
                    getIView().getUserFAQListFailed(mContext.getResources().getString(R.string.data_load_failed));
                    return;
                }
                FAQResultBean bean = JsonUtils.fromJson(JSONObject.toJSONString(result), FAQResultBean.class);
                if (bean == null) {
                    getIView().getUserFAQListFailed(mContext.getResources().getString(R.string.no_data));
                    return;
                }
                getIView().getUserFAQListSuccess(bean.getFaq());
            }
        });

    }
}
