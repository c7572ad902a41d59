/*
 * Shows the signup form and hands it to SignupPresenterImpl. A click on the signup button runs the
 * local checks in checkNull; if all pass, it asks the presenter to sign up with the trimmed
 * username, email and password. The presenter reports back through the SignupView methods here.
 * These hide the loading overlay and either show a toast or, on success, refresh the installation
 * and open HomeActivity. The link to login is passed to the host activity, which onAttach requires
 * to implement CommonDataCallBack.
 */
package com.Dorvimex.Gesoo.module.system.fragment;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.base.BaseFragment;
import com.Dorvimex.Gesoo.module.home.HomeActivity;
import com.Dorvimex.Gesoo.module.system.presenter.impl.SignupPresenterImpl;
import com.Dorvimex.Gesoo.module.system.view.SignupView;
import com.velrania.common.callback.CommonDataCallBack;
import com.velrania.common.util.ToastyUtils;
import com.velrania.common.util.ValidateUtils;

public class SignupFragment extends BaseFragment<SignupPresenterImpl> implements SignupView {
    @Bind(R.id.input_username)
    EditText inputUsername;
    @Bind(R.id.input_password)
    EditText inputPassword;
    @Bind(R.id.input_email)
    EditText inputEmail;
    @Bind(R.id.rel_loading_content)
    RelativeLayout relLoadingContent;
    private CommonDataCallBack callback;

    /**
     * Return a new instance of this fragment
     *
     * @return A new instance of fragment
     */
    public static SignupFragment newInstance() {
        return new SignupFragment();
    }

    @Override
    protected int initContentView() {
        return R.layout.fragment_sign_up;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException when the host activity does not implement
        // CommonDataCallBack, so only such an activity can host this fragment.
        callback = (CommonDataCallBack) activity;
    }

    @Override
    protected SignupPresenterImpl loadPresenter() {
        return new SignupPresenterImpl(mParentActivity);
    }

    @Override
    protected void afterViewCreated() {
    }

    @OnClick({R.id.btn_signup, R.id.to_login})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_signup:
                // checkNull has already shown a toast for the first rule that failed, so no
                // request is sent.
                if (checkNull()) {
                    return;
                }
                mPresenter.signup(getInputUsername(), getInputEmail(), getInputPassword());
                break;
            case R.id.to_login:
                if (callback == null) {
                    return;
                }
                // Navigation to login is left to the host activity. callback is null only if
                // onAttach has not run.
                callback.getData(0, "去登录", 0, "", "");
                break;
        }
    }

    /**
     * Returns true when the input must be rejected, after showing a toast for the first rule that
     * fails. The order matters: checkPrefixUsername reads the first character and is reached only
     * once the username has at least 4 characters. Example: "12ab" passes the empty and length
     * checks but is stopped by the first-digit check.
     */
    private boolean checkNull() {

        if (TextUtils.isEmpty(getInputUsername())) {
            ToastyUtils.showShort(R.string.not_allow_username_empty);
            return true;
        }
        if (getInputUsername().length() < 4) {
            ToastyUtils.showShort(R.string.username_at_least_4_characters);
            return true;
        }
        if (checkPrefixUsername()) {
            ToastyUtils.showShort(R.string.first_letter_not_be_number);
            return true;
        }
        if (!ValidateUtils.checkAccountMark(getInputUsername())) {
            ToastyUtils.showShort(R.string.username_can_only_number_and_letter);
            return true;
        }
        if (TextUtils.isEmpty(getInputEmail())) {
            ToastyUtils.showShort(R.string.not_allow_email_empty);
            return true;
        }
        if (TextUtils.isEmpty(getInputPassword())) {
            ToastyUtils.showShort(R.string.not_allow_password_empty);
            return true;
        }
        // email validate
        if (!ValidateUtils.isValidEmail(getInputEmail())) {
            ToastyUtils.showShort(R.string.email_illegal);
            return true;
        }
        if (TextUtils.isEmpty(getInputPassword())) {
            ToastyUtils.showShort(R.string.not_allow_password_empty);
            return true;
        }
        if (getInputPassword().length() < 6) {
            ToastyUtils.showShort(R.string.pwd_last_6);
            return true;
        }
        return false;
    }

    /**
     * Treats the username as starting with a digit when its first character parses as an int.
     * "7abc" yields 7 and returns true, while "a7bc" or "-abc" throws and returns false.
     */
    private boolean checkPrefixUsername() {
        String firstKeyUsername = getInputUsername().substring(0, 1);
        System.out.println(firstKeyUsername);
        try {
            Integer.parseInt(firstKeyUsername);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public String getInputUsername() {
        // The value is trimmed, so input made only of spaces counts as empty in checkNull.
        return inputUsername.getText().toString().trim();
    }

    @Override
    public String getInputEmail() {
        return inputEmail.getText().toString().trim();
    }

    @Override
    public String getInputPassword() {
        return inputPassword.getText().toString().trim();
    }

    @Override
    public void signupSuccess() {
        // Runs after the presenter has turned the returned token into the current user. It hides
        // the overlay, then updates the installation, then opens HomeActivity through the base
        // class.
        showContent();
        gesooApplication.updateInstallation();
        startNextActivity(null, HomeActivity.class, true);
    }

    @Override
    public void signupFailed(String msg) {
        showContent();
        ToastyUtils.showShort(msg);
    }

    @Override
    public void showLoading() {
        // relLoadingContent covers the form while a request is in flight. showContent hides it
        // with GONE so it takes no layout space.
        relLoadingContent.setVisibility(View.VISIBLE);
    }

    @Override
    public void showContent() {
        relLoadingContent.setVisibility(View.GONE);
    }

    @Override
    public void showError() {
        showContent();
        ToastyUtils.showShort(getResources().getString(R.string.toast_network_failure));
    }
}
