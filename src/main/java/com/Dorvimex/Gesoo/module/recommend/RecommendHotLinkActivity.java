/*
 * Shows a pull-to-refresh list of content items for one category and opens a tapped item in
 * CommonWebActivity. afterCreated reads the title and category from the launching intent, sets up
 * the title bar and list, then starts the first load. Each refresh asks the presenter to load by
 * category ID, and the presenter answers through loadDataSuccess, loadDataFailed and the loading,
 * content and error callbacks. Until the ProgressLayout is in its content state it shows
 * full-screen loading; after that, loads use the swipe-refresh spinner.
 */
package com.Dorvimex.Gesoo.module.recommend;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.base.BaseActivity;
import com.Dorvimex.Gesoo.module.common.CommonWebActivity;
import com.Dorvimex.Gesoo.module.home.bean.ContentsBean;
import com.Dorvimex.Gesoo.module.recommend.adapter.RecommendHotLinkAdapter;
import com.Dorvimex.Gesoo.module.recommend.presenter.impl.RecommendHotLinkPresenterImpl;
import com.Dorvimex.Gesoo.module.recommend.view.RecommendHotLinkView;
import com.Dorvimex.Gesoo.widget.NormalTitleBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velrania.common.commonwidget.ProgressLayout;
import com.velrania.common.util.ToastyUtils;

import java.util.List;

public class RecommendHotLinkActivity extends BaseActivity<RecommendHotLinkPresenterImpl> implements RecommendHotLinkView, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener {

    @Bind(R.id.progressLayout)
    ProgressLayout progressLayout;
    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.swipe_container)
    SwipeRefreshLayout mSRefreshLayout;
    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;

    private RecommendHotLinkAdapter mAdapter;
    /**
     * The category passed to every load. It is null when the intent has no extras or lacks the
     * category_id key.
     */
    private String categoryId;

    @Override
    protected RecommendHotLinkPresenterImpl loadPresenter() {
        return new RecommendHotLinkPresenterImpl(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_titlebar_list;
    }

    @Override
    protected void afterCreated() {
        Bundle bundle = getIntent().getExtras();
        String titleName = getString(R.string.articles);
        // When extras exist, title_name replaces the default title string, even if that key is
        // missing and getString returns null.
        if (bundle != null) {
            titleName = bundle.getString("title_name");
            categoryId = bundle.getString("category_id");
        }

        ntb.setTitleText(titleName);
        ntb.setBackVisibility(true);
        ntb.setOnBackListener(v -> RecommendHotLinkActivity.this.onBackPressed());

        initRecyclerView();

        // Calling onRefresh directly runs the first load the same way a swipe does.
        onRefresh();
    }


    private void initRecyclerView() {
        mSRefreshLayout.setOnRefreshListener(this);
        mSRefreshLayout.setColorSchemeResources(R.color.main_color);
        // 400 is the pull distance needed before a swipe triggers a refresh.
        mSRefreshLayout.setDistanceToTriggerSync(400);

        mAdapter = new RecommendHotLinkAdapter();
        mAdapter.setOnItemClickListener(this);
        // bindToRecyclerView sets this adapter on the list itself, so no separate setAdapter call
        // is needed.
        mAdapter.bindToRecyclerView(recyclerview);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerview.setHasFixedSize(true);
    }

    @Override
    public void onRefresh() {
        mPresenter.loadData(categoryId);
    }

    @Override
    public void loadDataSuccess(List<ContentsBean> data) {
        showContent();
        // A null or empty list clears the adapter by passing null.
        if (data == null || data.size() == 0) {
            mAdapter.setNewData(null);
        } else {
            mAdapter.setNewData(data);
        }
    }

    @Override
    public void loadDataFailed(String msg) {
        ToastyUtils.showShort(msg);
        showContent();
    }

    @Override
    public void showLoading() {
        // Once content is showing, loading uses the refresh spinner, posted so it runs on the
        // layout's message queue. Before that, the full-screen loading state is shown instead.
        if (progressLayout.isContent()) {
            mSRefreshLayout.post(() -> mSRefreshLayout.setRefreshing(true));
        } else {
            progressLayout.showLoading();
        }
    }

    @Override
    public void showContent() {
        // Mirrors showLoading: it stops the spinner if content is already shown, otherwise it
        // switches the layout from loading to content.
        if (progressLayout.isContent()) {
            mSRefreshLayout.post(() -> mSRefreshLayout.setRefreshing(false));
        } else {
            progressLayout.showContent();
        }
    }

    @Override
    public void showError() {
        ToastyUtils.showShort(R.string.toast_network_failure);
        mSRefreshLayout.post(() -> mSRefreshLayout.setRefreshing(false));
        // The error screen's retry action calls onRefresh, which reloads the same category.
        progressLayout.showError(v -> onRefresh());
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // getItem returns null for a position outside the current data, and such a click is
        // ignored.
        ContentsBean item = mAdapter.getItem(position);
        if (item == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // store_id is added only for items with a non-empty refer ID. The title and link URL are
        // passed to the web screen for every item.
        if (!TextUtils.isEmpty(item.getReferId())) {
            bundle.putString("store_id", item.getReferId()); //店铺ID
        }
        bundle.putString("title_name", item.getName());
        bundle.putString("link_url", item.getUrl());
        startNextActivity(bundle, CommonWebActivity.class);
    }
}
