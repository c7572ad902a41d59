/*
 * Sends the user's feedback text to the userAddFeedback cloud function along with the user's
 * object id, a fixed version string and a device description. The view is put into loading first
 * and told of success or failure when the call returns.
 */
package com.Dorvimex.Gesoo.module.settings.presenter.impl;

import android.content.Context;

import com.Dorvimex.Gesoo.base.BasePresenter;
import com.Dorvimex.Gesoo.module.settings.FeedbackActivity;
import com.Dorvimex.Gesoo.module.settings.presenter.IFeedbackPresenter;
import com.velrania.common.util.DeviceUtils;
import com.parse.FunctionCallback;
import com.parse.ParseCloud;
import com.parse.ParseUser;

import java.util.Map;
import java.util.TreeMap;

public class FeedbackPresenterImpl extends BasePresenter<FeedbackActivity> implements IFeedbackPresenter {

    public FeedbackPresenterImpl(Context context) {
        super(context);
    }

    @Override
    public void sendFeedbackContent(String content) {
        if (getIView() == null) {
            return;
        }

        ParseUser currentUser = ParseUser.getCurrentUser();
        if (currentUser == null){
            return;
        }

        Map<String, Object> params = new TreeMap<>();
        params.put("content", content);
        params.put("userId", currentUser.getObjectId());
        params.put("version", "7.22");
        // The system field joins the device ID and the device serial with one space between them.
        params.put("system", DeviceUtils.getDeviceID() + " "
                + DeviceUtils.getDeviceSerial());

        getIView().showLoading();

        ParseCloud.callFunctionInBackground("userAddFeedback", params, (FunctionCallback<String>) (result, e) -> {
            if (getIView() == null) {
                return;
            }

            if (e != null) {
                // Only the error path clears loading here; on success, sendSuccess is the only
                // view call made.
                getIView().showContent();
                getIView().sendFailed(e.getLocalizedMessage());
                return;
            }
            getIView().sendSuccess();
        });
    }
}
