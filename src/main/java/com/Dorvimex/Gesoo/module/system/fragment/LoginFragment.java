/*
 * Login page shown inside SystemActivity. It offers account login, sign-up, password reset by
 * email, Facebook and WeChat login, and links to the privacy and terms pages. Button handlers
 * validate input and call LoginPresenterImpl, which answers through the LoginView callbacks here;
 * these show toasts, toggle the loading overlay or move on to the next screen. Facebook results
 * come back through onActivityResult into the CallbackManager created in afterViewCreated. The
 * WeChat code arrives from SystemActivity's broadcast receiver via handleWechatLoginCode. The host
 * activity must implement CommonDataCallBack, which is used to switch to the sign-up page.
 */
package com.Dorvimex.Gesoo.module.system.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.app.GesooApplication;
import com.Dorvimex.Gesoo.base.BaseFragment;
import com.Dorvimex.Gesoo.module.home.HomeActivity;
import com.Dorvimex.Gesoo.module.mine.main.EditPersonalProfileActivity;
import com.Dorvimex.Gesoo.module.settings.PrivacyPolicyActivity;
import com.Dorvimex.Gesoo.module.system.presenter.impl.LoginPresenterImpl;
import com.Dorvimex.Gesoo.module.system.view.LoginView;
import com.velrania.common.callback.CommonDataCallBack;
import com.velrania.common.util.CommonUtils;
import com.velrania.common.util.ToastyUtils;
import com.velrania.common.util.ValidateUtils;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.parse.ParseUser;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.wevey.selector.dialog.MDEditDialog;

import java.util.Arrays;
import java.util.Date;

public class LoginFragment extends BaseFragment<LoginPresenterImpl> implements LoginView {

    @Bind(R.id.input_username)  EditText inputUsername;
    @Bind(R.id.input_password)  EditText inputPassword;
    @Bind(R.id.rel_loading_content)  RelativeLayout relLoadingContent;

    private MDEditDialog mdEditEmailDialog;
    /**
     * Set in onAttach to the host activity; in this class it is used only to ask for the sign-up
     * page.
     */
    private CommonDataCallBack callback;

    // Facebook login
    private CallbackManager callbackManager;


    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host does not implement CommonDataCallBack.
        this.callback = (CommonDataCallBack) activity;
    }

    @Override
    protected int initContentView() {
        return R.layout.fragment_login;
    }

    @Override
    protected LoginPresenterImpl loadPresenter() {
        return new LoginPresenterImpl(mParentActivity);
    }

    @Override
    protected void afterViewCreated() {

        // WXLogin depends on the wx_api that regToWx sets, and onActivityResult depends on the
        // callbackManager that regToFb creates, so both must run before any click or activity
        // result arrives.
        mdEditEmailDialog = createInputEmailDialog();

        regToWx();
        regToFb();

    }

    /**
     * The static wx_api is replaced each time a LoginFragment's views are created.
     */
    private void regToWx() {
        // Create the variable wx_api in the GesooApplication
        GesooApplication.wx_api = WXAPIFactory.createWXAPI(mParentActivity, "YOUR_WECHAT_APP_ID", true);
        // Register App to WeChat
        GesooApplication.wx_api.registerApp("YOUR_WECHAT_APP_ID");
    }

    private void regToFb() {
        // callbackManager receives results only through onActivityResult below. The callback is
        // registered on the LoginManager singleton, so it fires for logins started from here once
        // those results are fed in.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                AccessToken accessToken = loginResult.getAccessToken();
                Profile profile = Profile.getCurrentProfile();

                // If there is no token or no current profile, the login stops here with no toast
                // and no presenter call.
                if (accessToken == null || profile == null) return;

                mPresenter.facebookLogin(profile.getId(), accessToken.getToken(), accessToken.getExpires());
            }

            @Override
            public void onCancel() {
                ToastyUtils.showShort("Login Cancel");
            }

            @Override
            public void onError(FacebookException e) {
                ToastyUtils.showShort("Error");
            }
        });
    }

    @OnClick({R.id.btn_login,
            R.id.btn_register,
            R.id.text_forget_pwd,
            R.id.iv_btn_login_type_facebook,
            R.id.iv_btn_login_type_wechat,
            R.id.btn_privacy,
            R.id.btn_terms,
            R.id.to_signup
    })
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                // Login and register both stop before reaching the presenter when checkNull finds
                // an empty field; the toast shown there is the only feedback.
                if (checkNull()) return;
                mPresenter.accountLogin(getInputUsername(), getInputPassword());
                break;

            case R.id.btn_register:
                if (checkNull()) return;
                mPresenter.signup(getInputUsername(), getInputPassword());
                break;

            case R.id.btn_privacy: {
                Bundle bundle = new Bundle();
                // The privacy and terms branches differ only in type, 0 here and 1 below. The
                // slide-up transition applied after starting goes with is_open_anim.
                bundle.putInt("type", 0);
                bundle.putBoolean("is_open_anim", true);
                startNextActivity(bundle, PrivacyPolicyActivity.class);
                mParentActivity.overridePendingTransition(R.anim.from_bottom_enter, R.anim.fake_anim);
                break;
            }

            case R.id.btn_terms: {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                bundle.putBoolean("is_open_anim", true);
                startNextActivity(bundle, PrivacyPolicyActivity.class);
                mParentActivity.overridePendingTransition(R.anim.from_bottom_enter, R.anim.fake_anim);
                break;
            }

            case R.id.text_forget_pwd:
                // The dialog is built in afterViewCreated; until then a tap does nothing.
                if (mdEditEmailDialog == null) return;
                mdEditEmailDialog.show();
                break;

            case R.id.iv_btn_login_type_facebook:
                FacebookLogin();
                break;

            case R.id.iv_btn_login_type_wechat:
                WXLogin();
                break;

            case R.id.to_signup:
                // SystemActivity.getData reads only the first argument, and 1 selects the sign-up
                // page of its pager.
                callback.getData(1, "去注册", 0);
                break;
        }
    }

    private void FacebookLogin() {
        // Returns with a toast if the Facebook app is not installed. Otherwise the result comes
        // back through onActivityResult to the callback registered in regToFb.
        if (!CommonUtils.checkFacebookInstalled(mParentActivity)) {
            ToastyUtils.showShort(R.string.no_install_facebook);
            return;
        }
        LoginManager.getInstance().setLoginBehavior(LoginBehavior.WEB_ONLY);
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email", "user_friends"));
    }

    private void WXLogin() {
        // This only sends the auth request. The resulting code arrives later through
        // handleWechatLoginCode, not as a return value.
        if (!GesooApplication.wx_api.isWXAppInstalled()) {
            ToastyUtils.showShort(R.string.no_install_wechat);
            return;
        }

        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "gesoo";

        GesooApplication.wx_api.sendReq(req);
    }

    public void handleWechatLoginCode(Bundle bundle) {
        // Called by SystemActivity's receiver with the broadcast extras. A null bundle is ignored,
        // but a bundle without wechat_login_code passes null on to wechatLogin.
        if (bundle == null) return;
        String code = bundle.getString("wechat_login_code");
        mPresenter.wechatLogin(code);
    }

    private boolean checkNull() {
        // Returns true when input is missing. The username is checked first, so with both fields
        // empty only the username toast appears. Values are trimmed, so "   " counts as empty.
        boolean result = false;

        if (TextUtils.isEmpty(getInputUsername())) {
            result = true;
            ToastyUtils.showShort(R.string.not_allow_username_empty);
        } else if (TextUtils.isEmpty(getInputPassword())) {
            result = true;
            ToastyUtils.showShort(R.string.not_allow_password_empty);
        }

        return result;
    }


    /**
     * @return Get strings from EditText components
     */
    @Override
    public String getInputUsername() {
        // The value is trimmed, so " alice " is sent as "alice". The password is trimmed the same
        // way, so spaces at either end of a password are never sent.
        return inputUsername.getText().toString().trim();
    }

    @Override
    public String getInputPassword() {
        return inputPassword.getText().toString().trim();
    }

    @Override
    public void loginSuccess() {

        ParseUser currentUser = ParseUser.getCurrentUser();
        // If there is no cached user after login, nothing is routed and the page stays as it is.
        if (currentUser == null) return;

        gesooApplication.updateInstallation();

        Date createdAt = currentUser.getCreatedAt();
        // An account younger than one hour (3600 * 1000 = 3,600,000 ms) counts as new. One created
        // 20 minutes ago gives 1,200,000 ms, so the user goes to the profile editor with
        // KEY_IF_PERFECT_PROFILE set. An older account goes straight to the home screen.
        long difference = System.currentTimeMillis() - createdAt.getTime();
        if (difference < 3600 * 1000L) {
            // The account is created by the user recently
            Bundle bundle = new Bundle();
            bundle.putBoolean(EditPersonalProfileActivity.KEY_IF_PERFECT_PROFILE, true);
            startNextActivity(bundle, EditPersonalProfileActivity.class, true);
        } else {
            // This situation is normal login
            startNextActivity(null, HomeActivity.class, true);
        }
    }

    @Override
    public void loginFailed(String msg) {
        ToastyUtils.showShort(msg);
    }

    @Override
    public void registerSuccess() {

        gesooApplication.updateInstallation();

        // A fresh sign-up always goes to the profile editor, in the same mode as a new account in
        // loginSuccess.
        Bundle bundle = new Bundle();
        bundle.putBoolean(EditPersonalProfileActivity.KEY_IF_PERFECT_PROFILE, true);
        startNextActivity(bundle, EditPersonalProfileActivity.class, true);
    }

    @Override
    public void registerFailed(String msg) {
        ToastyUtils.showShort(msg);
    }

    @Override
    public void sendResetPasswordLinkToEmailSuccess(String msg) {
        // The presenter's message is ignored in favour of a fixed string resource.
        ToastyUtils.showShort(R.string.forget_pwd_send_email_success);
    }

    @Override
    public void sendResetPasswordLinkToEmailFailed(String msg) {
        ToastyUtils.showShort(msg);
    }

    @Override
    public void showLoading() {
        // showLoading and showContent toggle the same overlay. showError only shows a toast and
        // leaves the overlay's visibility unchanged.
        relLoadingContent.setVisibility(View.VISIBLE);
    }

    @Override
    public void showContent() {
        relLoadingContent.setVisibility(View.GONE);
    }

    @Override
    public void showError() {
        ToastyUtils.showShort(R.string.toast_network_failure);
    }

    private MDEditDialog createInputEmailDialog() {
        // Assigns the field as well as returning it, so the listener below, which dismisses
        // through the field, refers to this same dialog.
        mdEditEmailDialog = new MDEditDialog.Builder(mParentActivity)
                .setWidth(0.7f)
                .setMinHeight(0.13f)
                .setTitleVisible(true)
                .setTitleText(getString(R.string.input_valid_email))
                .setTitleTextColor(R.color.black_light)
                .setContentTextColor(R.color.black_light)
                .setLeftButtonText(getString(R.string.btn_cancel))
                .setLeftButtonTextColor(R.color.black_light)
                .setRightButtonText(getString(R.string.btn_confirm))
                .setRightButtonTextColor(R.color.black_light)
                .setTitleTextSize(16)
                .setContentTextSize(14)
                .setButtonTextSize(14)
                .setCanceledOnTouchOutside(false)
                .setOnclickListener(new MDEditDialog.OnClickEditDialogListener() {
                    @Override
                    public void clickLeftButton(View view, EditText editView, String content) {
                        mdEditEmailDialog.dismiss();
                    }

                    @Override
                    public void clickRightButton(View view, EditText editView, String content) {
                        // The dialog is dismissed before validation, so an empty or invalid
                        // address closes it with a toast. The user must then tap the
                        // forgot-password link again.
                        mdEditEmailDialog.dismiss();

                        if (TextUtils.isEmpty(content)) {
                            ToastyUtils.showShort(R.string.not_allow_email_empty);
                        } else if (!ValidateUtils.isValidEmail(content)) {
                            ToastyUtils.showShort(R.string.input_valid_email);
                        } else {
                            mPresenter.sendEmailCode(content);
                        }
                    }
                })
                .build();
        return mdEditEmailDialog;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Facebook login results reach the callback registered in regToFb only through this
        // forwarding.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
