/*
 * Lists the settings rows and acts on each tap: most rows open another screen, privacy policy and
 * terms of use open PrivacyPolicyActivity with a type of 0 or 1, and clear cache and log out first
 * ask for confirmation in a two-button dialog. Both dialogs are built in afterCreated by
 * createDialog, which stores each one in its field and returns it, and onOperate rebuilds a dialog
 * only if its field is still null. The screen has no presenter, so all work happens here or in the
 * utilities it calls.
 */
package com.Dorvimex.Gesoo.module.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.base.BaseActivity;
import com.Dorvimex.Gesoo.base.BasePresenter;
import com.Dorvimex.Gesoo.module.mine.main.EditPersonalProfileActivity;
import com.Dorvimex.Gesoo.module.system.SystemActivity;
import com.Dorvimex.Gesoo.widget.NormalTitleBar;
import com.velrania.common.util.CleanCacheUtils;
import com.velrania.common.util.ToastyUtils;
import com.parse.ParseUser;
import com.wevey.selector.dialog.DialogOnClickListener;
import com.wevey.selector.dialog.NormalAlertDialog;

/**
 * description: 设置Activity
 */
public class SettingsActivity extends BaseActivity<BasePresenter> {
    @Bind(R.id.ntb)
    NormalTitleBar ntb;

    /**
     * Held in fields so the dialog listeners dismiss the same instance that was shown.
     */
    private NormalAlertDialog clearCacheDialog;
    NormalAlertDialog logoutDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    protected BasePresenter loadPresenter() {
        // No presenter: this screen fetches nothing and works only through navigation and the two
        // dialogs.
        return null;
    }

    @Override
    protected void afterCreated() {
        ntb.setTitleText(R.string.settings);
        ntb.setBackVisibility(true);
        ntb.setOnBackListener(v -> onBackPressed());
        // 1 and 2 are the only dialog kinds createDialog builds; any other value gives null.
        clearCacheDialog = createDialog(1);
        logoutDialog = createDialog(2);
    }

    /**
     * One handler serves all ten rows; the switch picks the action from the tapped view's id, and
     * an unlisted id falls to default and does nothing.
     */
    @OnClick({R.id.rel_edit_profile, R.id.rel_change_pwd, R.id.rel_change_language, R.id.rel_help_center, R.id.rel_report_problem, R.id.rel_privacy_policy, R.id.rel_terms_of_use, R.id.rel_about_gesoo, R.id.rel_clear_cache, R.id.rel_log_out})
    void onOperate(View view) {
        switch (view.getId()) {
            case R.id.rel_edit_profile:// 编辑资料
                Bundle mBundle = new Bundle();
                mBundle.putBoolean(EditPersonalProfileActivity.KEY_IF_PERFECT_PROFILE, false);
                startNextActivity(mBundle, EditPersonalProfileActivity.class);
                // Called right after starting the next screen so it slides in from the bottom;
                // fake_anim is the exit animation for this screen, which stays underneath.
                overridePendingTransition(R.anim.from_bottom_enter, R.anim.fake_anim);
                break;
            case R.id.rel_change_pwd:// 修改密码
                startNextActivity(null, ChangePwdActivity.class);
                overridePendingTransition(R.anim.from_bottom_enter, R.anim.fake_anim);
                break;
            case R.id.rel_change_language:// 修改语言
                startNextActivity(null, LanguageActivity.class);
                break;
            case R.id.rel_help_center:// 帮助
                startNextActivity(null, UserFAQActivity.class);
                break;
            case R.id.rel_report_problem:// 投诉反馈
                startNextActivity(null, FeedbackActivity.class);
                overridePendingTransition(R.anim.from_bottom_enter, R.anim.fake_anim);
                break;
            case R.id.rel_privacy_policy:// 隐私政策
                Bundle privacyPolicyBundle = new Bundle();
                // Type 0 makes PrivacyPolicyActivity show the privacy policy, and is_open_anim
                // false gives it the back arrow and swipe-back instead of the modal finish button.
                privacyPolicyBundle.putInt("type", 0);
                privacyPolicyBundle.putBoolean("is_open_anim", false);
                startNextActivity(privacyPolicyBundle, PrivacyPolicyActivity.class);
                break;
            case R.id.rel_terms_of_use:// 用户使用协议
                Bundle termsOfUsleBundle = new Bundle();
                // Type 1 selects the terms of use title and content in the same screen.
                termsOfUsleBundle.putInt("type", 1);
                termsOfUsleBundle.putBoolean("is_open_anim", false);
                startNextActivity(termsOfUsleBundle, PrivacyPolicyActivity.class);
                break;
            case R.id.rel_about_gesoo:// 关于
                startNextActivity(null, AboutGesooActivity.class);
                break;
            case R.id.rel_clear_cache:// 清除缓存
                // The dialog is rebuilt if its field is empty, and the second null check keeps
                // show from being called when createDialog returns nothing.
                if (clearCacheDialog == null) {
                    clearCacheDialog = createDialog(1);
                }
                if (clearCacheDialog == null) return;
                clearCacheDialog.show();
                break;
            case R.id.rel_log_out:// 退出
                if (logoutDialog == null) {
                    logoutDialog = createDialog(2);
                }
                if (logoutDialog == null) return;
                logoutDialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the confirmation dialog for the given kind and saves it in the matching field before
     * returning it; kinds other than 1 and 2 return null. Both dialogs look the same: gray texts,
     * cancel on the left, confirm on the right, and no dismissal by tapping outside, so the user
     * must pick a button.
     */
    private NormalAlertDialog createDialog(int type) {
        switch (type) {
            case 1:
                clearCacheDialog = new NormalAlertDialog.Builder(this)
                        .setWidth(0.7f)
                        .setHeight(0.1f)
                        .setTitleVisible(true)
                        .setTitleText(getResources().getString(R.string.empty_cache_sure))
                        .setTitleTextColor(R.color.txt_gray)
                        .setContentTextColor(R.color.txt_gray)
                        .setLeftButtonText(R.string.btn_cancel)
                        .setLeftButtonTextColor(R.color.txt_gray)
                        .setRightButtonText(R.string.btn_confirm)
                        .setRightButtonTextColor(R.color.txt_gray)
                        .setTitleTextSize(16)
                        .setContentTextSize(14)
                        .setButtonTextSize(14)
                        .setCanceledOnTouchOutside(false)
                        .setOnclickListener(new DialogOnClickListener() {
                            @Override
                            public void clickLeftButton(View view) {
                                clearCacheDialog.dismiss();
                            }

                            @Override
                            public void clickRightButton(View view) {
                                clearCacheDialog.dismiss();
                                // Cancel only dismisses, while confirm dismisses and then clears
                                // all cached data for this context.
                                CleanCacheUtils.clearAllCache(SettingsActivity.this);
                            }
                        })
                        .build();
                return clearCacheDialog;
            case 2:
                logoutDialog = new NormalAlertDialog.Builder(this)
                        .setWidth(0.7f)
                        .setHeight(0.1f)
                        .setTitleVisible(true)
                        .setTitleText(getResources().getString(R.string.log_out_sure))
                        .setTitleTextColor(R.color.txt_gray)
                        .setContentTextColor(R.color.txt_gray)
                        .setLeftButtonText(R.string.btn_cancel)
                        .setLeftButtonTextColor(R.color.txt_gray)
                        .setRightButtonText(R.string.btn_confirm)
                        .setRightButtonTextColor(R.color.txt_gray)
                        .setTitleTextSize(16)
                        .setContentTextSize(14)
                        .setButtonTextSize(14)
                        .setCanceledOnTouchOutside(false)
                        .setOnclickListener(new DialogOnClickListener() {
                            @Override
                            public void clickLeftButton(View view) {
                                logoutDialog.dismiss();
                            }

                            @Override
                            public void clickRightButton(View view) {
                                logoutDialog.dismiss();
                                // Logout runs in the background; the callback gets a non-null
                                // exception on failure, and then only its message is toasted and
                                // nothing else happens.
                                ParseUser.logOutInBackground(e -> {
                                    if (e != null) {
                                        ToastyUtils.showShort(e.getLocalizedMessage());
                                        return;
                                    }
                                    //清除所有缓存
                                    CleanCacheUtils.clearAllCache(SettingsActivity.this);
                                    // On success the cache is cleared and the next screen started
                                    // first, then the application is asked to finish all
                                    // activities and update the installation, in that order.
                                    Intent loginIntent = new Intent(SettingsActivity.this, SystemActivity.class);
                                    loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(loginIntent);
                                    gesooApplication.finishAllActivity();
                                    gesooApplication.updateInstallation();
                                });

                            }
                        })
                        .build();
                return logoutDialog;
            default:
                break;
        }
        // Reached only for kinds other than 1 and 2, since both of those cases return.
        return null;
    }
}
