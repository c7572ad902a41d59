/*
 * Runs account flows for LoginFragment against Parse cloud functions: sign up, password login,
 * reset email, Facebook login and WeChat login. Each method returns early when no view is
 * attached, shows the loading overlay, builds a key-sorted TreeMap of parameters and calls a named
 * cloud function in the background. The reply is handled the same way each time. An invalid
 * session token logs out, and a failed connection shows the network error. Other errors pass their
 * message to the view. A reply carrying a token is made the current Parse user by becomeUser or
 * becomeNewUser.
 */
package com.Dorvimex.Gesoo.module.system.presenter.impl;

import android.content.Context;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.base.BasePresenter;
import com.Dorvimex.Gesoo.module.system.fragment.LoginFragment;
import com.Dorvimex.Gesoo.module.system.presenter.ILoginPresenter;
import com.parse.FunctionCallback;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseInstallation;
import com.parse.ParseUser;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 登录业务逻辑实现类；
 */

public class LoginPresenterImpl extends BasePresenter<LoginFragment> implements ILoginPresenter {

    public LoginPresenterImpl(Context context) {
        super(context);
    }

    @Override
    public void signup(String username, String password) {
        // Without an attached view there is nowhere to show progress or results, so no request is
        // sent.
        if (getIView() == null) {
            return;
        }
        getIView().showLoading();

        // TreeMap keeps its keys sorted, so the parameters are passed in alphabetical key order.
        Map<String, Object> params = new TreeMap<>();
        params.put("username", username);
        params.put("password", password);

        // The installation id, when there is one, and the language from the base class are sent
        // along with the credentials.
        ParseInstallation installation = ParseInstallation.getCurrentInstallation();

        if (installation != null) {
            params.put("installationId", installation.getInstallationId());
        }

        params.put("language", getLanguageType());

        ParseCloud.callFunctionInBackground("userSignup", params, (FunctionCallback<HashMap<String, Object>>) (result, e) -> {

            // The view may have gone away while the request ran; in that case the reply is
            // dropped. Otherwise the overlay is hidden before any outcome is reported.
            if (getIView() == null) {
                return;
            }
            getIView().showContent();

            if (null != e) {
                switch (e.getCode()) {
                    // INVALID_SESSION_TOKEN leads to logout() in the base class and
                    // CONNECTION_FAILED to the generic network error. Any other code passes its
                    // localized message to registerFailed.
                    case ParseException.INVALID_SESSION_TOKEN:
                        logout();
                        break;
                    case ParseException.CONNECTION_FAILED:
                        getIView().showError();
                        break;
                    default:
                        getIView().registerFailed(e.getLocalizedMessage());
                        break;
                }
            } else {
                // A reply without a token is treated as a failed load, since there is no session
                // to adopt. For example, a map with no "token" key passes the first check and
                // reports data_load_failed at the second.
                if (result == null) {
                    getIView().registerFailed(mContext.getResources().getString(R.string.data_load_failed));
                    return;
                }

                if (result.get("token") == null) {
                    getIView().registerFailed(mContext.getResources().getString(R.string.data_load_failed));
                    return;
                }

                //Become new user
                becomeNewUser((String) result.get("token"));

            }

        });

    }

    /**
     * Same flow as signup, but it calls userLogin and reports through loginFailed. A token leads
     * to becomeUser, which ends in loginSuccess.
     */
    @Override
    public void accountLogin(String username, String password) {
        if (getIView() == null) {
            return;
        }
        getIView().showLoading();

        ParseInstallation installation = ParseInstallation.getCurrentInstallation();

        Map<String, Object> params = new TreeMap<>();
        params.put("username", username);
        params.put("password", password);

        if (installation != null) {
            params.put("installationId", installation.getInstallationId());
        }

        params.put("language", getLanguageType());

        ParseCloud.callFunctionInBackground("userLogin", params, (FunctionCallback<HashMap<String, Object>>) (result, e) -> {

            if (getIView() == null) {
                return;
            }
            getIView().showContent();

            if (null != e) {
                switch (e.getCode()) {
                    case ParseException.INVALID_SESSION_TOKEN:
                        logout();
                        break;
                    case ParseException.CONNECTION_FAILED:
                        getIView().showError();
                        break;
                    default:
                        getIView().loginFailed(e.getLocalizedMessage());
                        break;
                }
            } else {
                if (result == null) {
                    getIView().loginFailed(mContext.getResources().getString(R.string.data_load_failed));
                    return;
                }

                if (result.get("token") == null) {
                    getIView().loginFailed(mContext.getResources().getString(R.string.data_load_failed));
                    return;
                }

                //Become user
                becomeUser((String) result.get("token"));

            }

        });

    }

    /**
     * Sends only the email to userForgetPassword; no installation id or language goes with it. On
     * success the reply's toString() is passed to the view as its message.
     */
    @Override
    public void sendEmailCode(String email) {
        if (getIView() == null) {
            return;
        }
        getIView().showLoading();

        Map<String, Object> params = new TreeMap<>();
        params.put("email", email);

        ParseCloud.callFunctionInBackground("userForgetPassword", params, (FunctionCallback<HashMap<String, Object>>) (result, e) -> {

            if (getIView() == null) {
                return;
            }
            getIView().showContent();

            if (null != e) {
                switch (e.getCode()) {
                    case ParseException.INVALID_SESSION_TOKEN:
                        logout();
                        break;
                    case ParseException.CONNECTION_FAILED:
                        getIView().showError();
                        break;
                    default:
                        getIView().sendResetPasswordLinkToEmailFailed(e.getLocalizedMessage());
                        break;
                }
            } else {
                getIView().sendResetPasswordLinkToEmailSuccess(result.toString());
            }

        });

    }

    /**
     * Sends the Facebook id and token, the expiry as a Date value, the installation id and the
     * language. The reply is handled as in accountLogin.
     */
    @Override
    public void facebookLogin(String userId, String token, Date expirationDate) {
        if (getIView() == null) {
            return;
        }
        getIView().showLoading();

        Map<String, Object> params = new TreeMap<>();
        params.put("userId", userId);
        params.put("token", token);
        params.put("expirationDate", expirationDate);

        ParseInstallation installation = ParseInstallation.getCurrentInstallation();

        if (installation != null) {
            params.put("installationId", installation.getInstallationId());
        }

        params.put("language", getLanguageType());

        ParseCloud.callFunctionInBackground("userLoginFacebook", params, (FunctionCallback<HashMap<String, Object>>) (result, e) -> {

            if (getIView() == null) {
                return;
            }
            getIView().showContent();

            if (null != e) {
                switch (e.getCode()) {
                    case ParseException.INVALID_SESSION_TOKEN:
                        logout();
                        break;
                    case ParseException.CONNECTION_FAILED:
                        getIView().showError();
                        break;
                    default:
                        getIView().loginFailed(e.getLocalizedMessage());
                        break;
                }
            } else {
                if (result == null) {
                    getIView().loginFailed(mContext.getResources().getString(R.string.data_load_failed));
                    return;
                }

                if (result.get("token") == null) {
                    getIView().loginFailed(mContext.getResources().getString(R.string.data_load_failed));
                    return;
                }

                //Become user
                becomeUser((String) result.get("token"));

            }
        });

    }

    /**
     * Sends the WeChat code and language but, unlike the other login paths, no installation id.
     * The reply is handled as in accountLogin.
     */
    @Override
    public void wechatLogin(String code) {
        if (getIView() == null) {
            return;
        }
        getIView().showLoading();

        Map<String, Object> params = new TreeMap<>();
        params.put("code", code);

        params.put("language", getLanguageType());

        ParseCloud.callFunctionInBackground("userLoginWechat", params, (FunctionCallback<HashMap<String, Object>>) (result, e) -> {

            if (getIView() == null) {
                return;
            }
            getIView().showContent();

            if (null != e) {
                switch (e.getCode()) {
                    case ParseException.INVALID_SESSION_TOKEN:
                        logout();
                        break;
                    case ParseException.CONNECTION_FAILED:
                        getIView().showError();
                        break;
                    default:
                        getIView().loginFailed(e.getLocalizedMessage());
                        break;
                }
            } else {
                if (result == null) {
                    getIView().loginFailed(mContext.getResources().getString(R.string.data_load_failed));
                    return;
                }

                if (result.get("token") == null) {
                    getIView().loginFailed(mContext.getResources().getString(R.string.data_load_failed));
                    return;
                }

                //Become user
                becomeUser((String) result.get("token"));

            }
        });
    }

    /**
     * becomeInBackground makes the session named by token the current Parse user. loginSuccess is
     * called only when no error occurred and a user came back, so a null user with no error
     * reports nothing.
     */
    private void becomeUser(String token) {
        ParseUser.becomeInBackground(token, (parseUser, e) -> {

            if (getIView() == null) {
                return;
            }
            // Hides the overlay again once the session call returns.
            getIView().showContent();

            if (null != e) {
                getIView().loginFailed(e.getLocalizedMessage());
            } else {
                if (parseUser != null) {
                    getIView().loginSuccess();
                }
            }
        });
    }

    /**
     * Counterpart of becomeUser for the signup path; it reports registerFailed or registerSuccess.
     * Unlike becomeUser, it does not touch the overlay, which the cloud-call reply has already
     * hidden.
     */
    private void becomeNewUser(String token) {
        ParseUser.becomeInBackground(token, (parseUser, e) -> {

            if (getIView() == null) {
                return;
            }

            if (null != e) {
                getIView().registerFailed(e.getLocalizedMessage());
            } else {
                if (parseUser != null) {
                    getIView().registerSuccess();
                }
            }
        });

    }
}
