/*
 * Changes the current user's password through the userChangePassword cloud function, then signs
 * back in with the session token that call returns. changePassword sends the request and sorts out
 * errors, and becomeUser swaps in the new session and reports success. Each callback rechecks the
 * view, since it may be null by the time the call returns.
 */
package com.Dorvimex.Gesoo.module.settings.presenter.impl;

import android.content.Context;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.base.BasePresenter;
import com.Dorvimex.Gesoo.module.settings.ChangePwdActivity;
import com.Dorvimex.Gesoo.module.settings.presenter.IChangePwdPresenter;
import com.parse.FunctionCallback;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseInstallation;
import com.parse.ParseUser;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class ChangePwdPresenterImpl extends BasePresenter<ChangePwdActivity> implements IChangePwdPresenter {

    public ChangePwdPresenterImpl(Context context) {
        super(context);
    }

    @Override
    public void changePassword(String oldPassword, String newPassword) {
        if (getIView() == null) {
            return;
        }

        ParseUser currentUser = ParseUser.getCurrentUser();
        // With no view or no signed-in user the method returns before showing loading, so the view
        // gets no callback at all.
        if (currentUser == null){
            return;
        }

        getIView().showLoading();

        ParseInstallation installation = ParseInstallation.getCurrentInstallation();

        Map<String, Object> params = new TreeMap<>();
        params.put("username", currentUser.getUsername());
        params.put("oldPassword", oldPassword);
        params.put("newPassword", newPassword);
        params.put("installationId", installation.getInstallationId());
        params.put("language", getLanguageType());

        ParseCloud.callFunctionInBackground("userChangePassword",
                params, (FunctionCallback<HashMap>) (result, e) -> {
                    if (getIView() == null) {
                        return;
                    }
                    if (e != null) {
                        // Loading is cleared before any error branch, so each case below only adds
                        // its own message or action.
                        getIView().showContent();
                        switch (e.getCode()) {
                            // The request never reached the server.
                            case ParseException.CONNECTION_FAILED:
                                getIView().showError();
                                return;

                            // The session is no longer valid.
                            case ParseException.INVALID_SESSION_TOKEN:  // logout
                                // The base presenter's logout() handles an invalid session, and no
                                // failure message is shown.
                                logout();
                                break;

                            default:
                                getIView().changePwdFailed(e.getLocalizedMessage());
                                break;
                        }
                    } else {
                        if (result == null) {
                            getIView().changePwdFailed(mContext.getResources().getString(R.string.data_load_failed));
                            return;
                        }
                        // A result without a token fails with the generic load-failed text, e.g. a
                        // map of {"token": null}.
                        if (result.get("token") == null) {
                            getIView().changePwdFailed(mContext.getResources().getString(R.string.data_load_failed));
                            return;
                        }
                        becomeUser((String) result.get("token"));
                    }
                });

    }

    // reload user
    private void becomeUser(String token) {
        // Signs in as the user that owns the token, replacing the local session; loading is
        // cleared whether this succeeds or fails.
        ParseUser.becomeInBackground(token, (user, e) -> {
            if (getIView() == null) {
                return;
            }

            // loading
            getIView().showContent();

            if (e != null) {
                getIView().changePwdFailed(e.getLocalizedMessage());
                return;
            }else {
                // Success is reported with the fixed text "Success" only when a user comes back; a
                // null user with no error ends with just the loading cleared.
                if (user != null) {
                    getIView().changePwdSuccess("Success");
                }
            }
        });
    }

}
