/*
 * Shows either the privacy policy or the terms of use as one block of text, chosen by the "type"
 * extra, and reloads it through the presenter on pull-to-refresh. afterCreated reads the extras,
 * sets up the title bar and refresh layout, then calls onRefresh for the first load. The presenter
 * answers through the success, failure and show* callbacks, which stop the spinner and move
 * ProgressLayout between loading, content and error. The "is_open_anim" extra turns the screen
 * into a modal one, closed from a right-hand button with a slide-down exit.
 */
package com.Dorvimex.Gesoo.module.settings;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.Bind;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.base.BaseActivity;
import com.Dorvimex.Gesoo.module.settings.bean.AgreementBean;
import com.Dorvimex.Gesoo.module.settings.presenter.impl.PrivacyPolicyPresenterImpl;
import com.Dorvimex.Gesoo.module.settings.view.PrivacyPolicyView;
import com.Dorvimex.Gesoo.widget.NormalTitleBar;
import com.velrania.common.commonwidget.ProgressLayout;
import com.velrania.common.util.ToastyUtils;

public class PrivacyPolicyActivity extends BaseActivity<PrivacyPolicyPresenterImpl> implements PrivacyPolicyView, SwipeRefreshLayout.OnRefreshListener {
    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.progressLayout)
    ProgressLayout progressLayout;
    @Bind(R.id.swipe_container)
    SwipeRefreshLayout mSRefreshLayout;
    @Bind(R.id.text_content)
    TextView agreementContentText;

    /**
     * 0 selects the privacy policy title and 1 the terms of use; it stays 0 when no extras are
     * passed, and any value is sent to the presenter as the content key.
     */
    private int type;
    private boolean isOpenAnim = false;

    @Override
    protected PrivacyPolicyPresenterImpl loadPresenter() {
        return new PrivacyPolicyPresenterImpl(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_privacy_policy;
    }

    @Override
    protected void afterCreated() {
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            this.type = mBundle.getInt("type");
            this.isOpenAnim = mBundle.getBoolean("is_open_anim");
        }

        // In modal mode swipe-back and the back arrow are turned off, leaving the right-hand
        // finish text, shown only in that mode, as the way out.
        mSwipeBackLayout.setEnableGesture(!isOpenAnim);
        ntb.setBackVisibility(!isOpenAnim);

        switch (type) {
            case 0:
                ntb.setTitleText(getString(R.string.privacy_policy));
                break;
            case 1:
                ntb.setTitleText(getString(R.string.terms_of_use));
                break;
            default:
                break;
        }
        ntb.setOnBackListener(v -> onBackPressed());
        ntb.setRightTitle(R.string.finish);
        ntb.setRightTitleVisibility(isOpenAnim);
        ntb.setOnRightTextListener(v -> onBackPressed());
        initRecyclerView();
        onRefresh();
    }

    private void initRecyclerView() {
        this.mSRefreshLayout.setOnRefreshListener(this);
        // 设置下拉进度的主题颜色
        this.mSRefreshLayout.setColorSchemeResources(R.color.main_color);
        this.mSRefreshLayout.setDistanceToTriggerSync(400);// 设置手指在屏幕下拉多少距离会触发下拉刷新
    }

    @Override
    public void onRefresh() {
        mPresenter.getUserAgreementContent(type);
    }

    @Override
    public void getUserAgreementContentSuccess(AgreementBean bean) {
        showContent();
        // A null bean keeps whatever text is already shown, while an empty agreement clears the
        // text.
        if (bean == null) return;
        agreementContentText.setText(TextUtils.isEmpty(bean.getAgreement()) ? "" : bean.getAgreement());
    }

    @Override
    public void getUserAgreementContentFailed(String error) {
        showContent();
    }

    @Override
    public void showLoading() {
        mSRefreshLayout.post(() -> mSRefreshLayout.setRefreshing(true));
        // The full-page loader appears only while content isn't yet showing, so a pull-to-refresh
        // over loaded text keeps it visible behind the spinner.
        if (!progressLayout.isContent()) {
            progressLayout.showLoading();
        }
    }

    @Override
    public void showContent() {
        mSRefreshLayout.post(() -> mSRefreshLayout.setRefreshing(false));
        if (!progressLayout.isContent()) {
            progressLayout.showContent();
        }
    }

    @Override
    public void showError() {
        ToastyUtils.showShort(R.string.toast_network_failure);
        mSRefreshLayout.post(() -> mSRefreshLayout.setRefreshing(false));
        progressLayout.showError(v -> onRefresh());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (isOpenAnim) {
            // Runs after super.onBackPressed has started finishing, so the slide-down exit
            // replaces the default close animation; 0 means no enter animation for the screen
            // underneath.
            overridePendingTransition(0, R.anim.from_bottom_exit);
        }
    }
}
