/*
 * Lets the user change their password. The save button validates the three trimmed inputs locally
 * and hands the old and new passwords to ChangePwdPresenterImpl only when they pass. The presenter
 * reports back through the view methods, which toast the message, show or cancel a shared loading
 * dialog, and close the screen on success with a bottom-exit animation.
 */
package com.Dorvimex.Gesoo.module.settings;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.base.BaseActivity;
import com.Dorvimex.Gesoo.module.settings.presenter.impl.ChangePwdPresenterImpl;
import com.Dorvimex.Gesoo.module.settings.view.ChangePwdView;
import com.velrania.common.commonwidget.LoadingDialog;
import com.velrania.common.util.ToastyUtils;

public class ChangePwdActivity extends BaseActivity<ChangePwdPresenterImpl> implements ChangePwdView {

    @Bind(R.id.edit_current_password)
    EditText mEditOldPwd;
    @Bind(R.id.edit_new_password)
    EditText mEditNewPwd;
    @Bind(R.id.edit_re_new_password)
    EditText mEditReNewPwd;

    @Override
    protected ChangePwdPresenterImpl loadPresenter() {
        return new ChangePwdPresenterImpl(this);
    }

    @Override
    protected void afterCreated() {
        mSwipeBackLayout.setEnableGesture(false);

    }

    @OnClick({R.id.btn_cancel, R.id.btn_save})
    void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                onBackPressed();
                break;
            case R.id.btn_save:
                // checkParams returns true when a problem was found, so a failing check stops here
                // after its toast has been shown.
                if (checkParams()) {
                    break;
                }
                mPresenter.changePassword(getOldPassword(), getNewPassword());
                break;
        }
    }

    /**
     * Runs the checks in order and toasts only the first one that fails, returning true in that
     * case. For example, a new password "abc12" with a matching repeat fails the length check (5 <
     * 6) and is never compared. The pair "abc123" and "abc124" passes the length check but fails
     * the match check.
     */
    private boolean checkParams() {
        boolean isErrorExist = true;

        if (TextUtils.isEmpty(getOldPassword())) {
            ToastyUtils.showShort(R.string.current_password);
        } else if (TextUtils.isEmpty(getNewPassword())) {
            ToastyUtils.showShort(R.string.new_password);
        } else if (TextUtils.isEmpty(getReNewPassword())) {
            ToastyUtils.showShort(R.string.re_set_new_password);
        } else if (getNewPassword().length() < 6) {
            ToastyUtils.showShort(R.string.new_pwd_last_6);
        } else if (!getNewPassword().equals(getReNewPassword())) {
            ToastyUtils.showShort(R.string.new_pwd_not_match);
        } else {
            isErrorExist = false;
        }

        return isErrorExist;
    }

    @Override
    public String getOldPassword() {
        // Trimmed, like the other two getters, so leading or trailing spaces are not part of the
        // password and an all-space input counts as empty in checkParams.
        return mEditOldPwd.getText().toString().trim();
    }

    @Override
    public String getNewPassword() {
        return mEditNewPwd.getText().toString().trim();
    }

    @Override
    public String getReNewPassword() {
        return mEditReNewPwd.getText().toString().trim();
    }

    @Override
    public void changePwdSuccess(String message) {
        ToastyUtils.showShort(message);
        // The screen closes only on success; changePwdFailed keeps it open so the user can retry.
        onBackPressed();
    }

    @Override
    public void changePwdFailed(String message) {
        ToastyUtils.showShort(message);
    }

    @Override
    public void showLoading() {
        LoadingDialog.showDialogForLoading(this);
    }

    @Override
    public void showContent() {
        LoadingDialog.cancelDialogForLoading();
    }

    @Override
    public void showError() {
        ToastyUtils.showShort(R.string.toast_network_failure);
        LoadingDialog.cancelDialogForLoading();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, R.anim.from_bottom_exit);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_pwd;
    }
}
