/*
 * Signs up a new account for SignupFragment. signup sends the username, password, email, the
 * installation id when there is one, and the language to the userSignup cloud function. becomeUser
 * then makes the returned session token the current Parse user. Results go back through
 * signupSuccess, signupFailed and showError. This class does not hide the loading overlay itself;
 * each of those view methods hides it.
 */
package com.Dorvimex.Gesoo.module.system.presenter.impl;

import android.content.Context;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.base.BasePresenter;
import com.Dorvimex.Gesoo.module.system.fragment.SignupFragment;
import com.Dorvimex.Gesoo.module.system.presenter.ISignupPresenter;
import com.parse.FunctionCallback;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseInstallation;
import com.parse.ParseUser;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Implementation of signup business logic;
 */

public class SignupPresenterImpl extends BasePresenter<SignupFragment> implements ISignupPresenter {

    public SignupPresenterImpl(Context context) {
        super(context);
    }

    @Override
    public void signup(String username, String email, String password) {
        if (getIView() == null) {
            return;
        }
        getIView().showLoading();

        Map<String, Object> params = new TreeMap<>();
        params.put("username", username);
        params.put("password", password);
        params.put("email", email);

        ParseInstallation installation = ParseInstallation.getCurrentInstallation();

        if (installation != null) {
            params.put("installationId", installation.getInstallationId());
        }

        params.put("language", getLanguageType());

        ParseCloud.callFunctionInBackground("userSignup", params, (FunctionCallback<HashMap<String, Object>>) (result, e) -> {

            // If the fragment has detached while the request ran, the reply is dropped.
            if (getIView() == null) {
                return;
            }

            if (null != e) {
                // An invalid session token logs out through the base class, and a failed
                // connection shows the network error. Any other error passes its localized message
                // to signupFailed.
                switch (e.getCode()) {
                    case ParseException.INVALID_SESSION_TOKEN:
                        logout();
                        break;
                    case ParseException.CONNECTION_FAILED:
                        getIView().showError();
                        break;
                    default:
                        getIView().signupFailed(e.getLocalizedMessage());
                        break;
                }
            } else {
                // Success without a reply, or a reply without a "token" entry, counts as a failed
                // load because there is no session to adopt.
                if (result == null) {
                    getIView().signupFailed(mContext.getResources().getString(R.string.data_load_failed));
                    return;
                }

                if (result.get("token") == null) {
                    getIView().signupFailed(mContext.getResources().getString(R.string.data_load_failed));
                    return;
                }

                //Become user
                becomeUser((String) result.get("token"));

            }

        });

    }

    /**
     * Turns the token into the current Parse user. signupSuccess, which refreshes the installation
     * and opens the home screen, runs only when no error occurred and a user came back.
     */
    private void becomeUser(String token) {
        ParseUser.becomeInBackground(token, (parseUser, e) -> {

            if (getIView() == null) {
                return;
            }

            if (null != e) {
                getIView().signupFailed(e.getLocalizedMessage());
            } else {
                if (parseUser != null) {
                    getIView().signupSuccess();
                }
            }
        });
    }
}
