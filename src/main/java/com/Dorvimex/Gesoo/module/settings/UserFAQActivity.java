/*
 * Shows the help center's frequently asked questions as a vertical list and reloads them on
 * pull-to-refresh. afterCreated sets up the title bar, refresh layout and adapter, then calls
 * onRefresh for the first load. The presenter answers through getUserFAQListSuccess or
 * getUserFAQListFailed and through the show* callbacks, which drive the swipe spinner and
 * ProgressLayout's loading, content and error states.
 */
package com.Dorvimex.Gesoo.module.settings;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.base.BaseActivity;
import com.Dorvimex.Gesoo.module.settings.adapter.UserFAQAdapter;
import com.Dorvimex.Gesoo.module.settings.bean.FAQBean;
import com.Dorvimex.Gesoo.module.settings.presenter.impl.UserFAQPresenterImpl;
import com.Dorvimex.Gesoo.module.settings.view.UserFAQView;
import com.Dorvimex.Gesoo.widget.NormalTitleBar;
import com.velrania.common.commonwidget.ProgressLayout;
import com.velrania.common.util.ToastyUtils;

import java.util.List;

public class UserFAQActivity extends BaseActivity<UserFAQPresenterImpl> implements UserFAQView, SwipeRefreshLayout.OnRefreshListener {
    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.progressLayout)
    ProgressLayout progressLayout;
    @Bind(R.id.swipe_container)
    SwipeRefreshLayout mSRefreshLayout;
    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;

    private UserFAQAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_titlebar_list;
    }

    @Override
    protected UserFAQPresenterImpl loadPresenter() {
        return new UserFAQPresenterImpl(this);
    }

    @Override
    protected void afterCreated() {
        ntb.setBackVisibility(true);
        ntb.setTitleText(getString(R.string.help_center));
        ntb.setOnBackListener(v -> onBackPressed());
        initRecyclerView();
        onRefresh();
    }

    private void initRecyclerView() {
        this.mSRefreshLayout.setOnRefreshListener(this);
        // 设置下拉进度的主题颜色
        this.mSRefreshLayout.setColorSchemeResources(R.color.main_color);
        this.mSRefreshLayout.setDistanceToTriggerSync(400);// 设置手指在屏幕下拉多少距离会触发下拉刷新
        // The adapter is created once here and reused, and later loads replace its data through
        // setNewData.
        mAdapter = new UserFAQAdapter();
        recyclerview.setAdapter(mAdapter);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Fixed size lets RecyclerView skip re-measuring itself when items change, and turning off
        // nested scrolling stops it from passing scroll to a parent.
        recyclerview.setHasFixedSize(true);
        recyclerview.setNestedScrollingEnabled(false);
    }

    @Override
    public void onRefresh() {
        mPresenter.getUserFAQList();
    }

    @Override
    public void getUserFAQListSuccess(List<FAQBean> items) {
        showContent();
        // A null or empty result leaves the previous items in place, so a refresh that returns
        // nothing keeps the old list visible.
        if (items == null || items.size() == 0) return;
        mAdapter.setNewData(items);
    }

    @Override
    public void getUserFAQListFailed(String error) {
        // Unlike showError, a failure reported here keeps the current page and only toasts the
        // message.
        showContent();
        ToastyUtils.showShort(error);
    }

    @Override
    public void showLoading() {
        mSRefreshLayout.post(() -> mSRefreshLayout.setRefreshing(true));
        // The full-page loader appears only before content has been shown; later refreshes rely on
        // the spinner alone.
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
        // The error view's retry calls onRefresh, which asks the presenter for the list again.
        progressLayout.showError(v -> onRefresh());
    }
}
