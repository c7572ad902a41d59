/*
 * Shows goods for one category in a two-column grid with pull-to-refresh. afterCreated reads the
 * title and category id from the intent extras, sets up the title bar and list, and then starts
 * the first load through onRefresh. The presenter does the loading and calls back into the
 * GoodsListView methods here: showLoading, then loadDataSuccess or loadDataFailed, which switch
 * the indicators back with showContent, or showError. On the first load the full-page progress
 * layout shows loading, and once content is visible later loads use the swipe spinner.
 */
package com.Dorvimex.Gesoo.module.goods;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.base.BaseActivity;
import com.Dorvimex.Gesoo.module.goods.adapter.GoodsListStyle0Adapter;
import com.Dorvimex.Gesoo.module.goods.presenter.impl.GoodsListPresenterImpl;
import com.Dorvimex.Gesoo.module.goods.view.GoodsListView;
import com.Dorvimex.Gesoo.module.home.bean.ContentsBean;
import com.Dorvimex.Gesoo.widget.NormalTitleBar;
import com.velrania.common.commonwidget.ProgressLayout;
import com.velrania.common.util.ToastyUtils;

import java.util.List;

public class GoodsListActivity extends BaseActivity<GoodsListPresenterImpl> implements GoodsListView, SwipeRefreshLayout.OnRefreshListener{
    @Bind(R.id.progressLayout)
    ProgressLayout progressLayout;
    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.swipe_container)
    SwipeRefreshLayout mSRefreshLayout;
    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;


    private GoodsListStyle0Adapter mAdapter;


    /**
     * Stays null when the intent has no extras, and is passed to the presenter as it is.
     */
    private String categoryId;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_titlebar_list;
    }

    @Override
    protected GoodsListPresenterImpl loadPresenter() {
        return new GoodsListPresenterImpl(this);
    }

    @Override
    protected void afterCreated() {
        Bundle mBundle = getIntent().getExtras();
        // The default title is kept only when there are no extras; if extras exist but lack
        // "title_name", Bundle.getString returns null and the title bar gets null.
        String title = getString(R.string.articles);
        if (mBundle != null) {
            title = mBundle.getString("title_name");
            categoryId = mBundle.getString("category_id");
        }

        ntb.setTitleText(title);
        ntb.setBackVisibility(true);
        ntb.setOnBackListener(v -> onBackPressed());
        initRecyclerView();
        // The first load goes through the same path as a pull-to-refresh and must come after
        // initRecyclerView, because results are delivered to mAdapter.
        onRefresh();
    }

    // 初始化RecyclerView
    private void initRecyclerView() {
        mSRefreshLayout.setOnRefreshListener(this);
        mSRefreshLayout.setColorSchemeResources(R.color.main_color);
        // The gesture must travel 400 pixels before a refresh is triggered.
        mSRefreshLayout.setDistanceToTriggerSync(400);

        mAdapter = new GoodsListStyle0Adapter();
        mAdapter.bindToRecyclerView(recyclerview);
        // getDimension returns a float, which is cut to whole pixels for the padding.
        int padding10 = (int) getResources().getDimension(R.dimen.qb_px_10);
        recyclerview.setPadding(padding10,padding10,padding10,padding10);
        recyclerview.setLayoutManager(new GridLayoutManager(this,2));
        recyclerview.setHasFixedSize(true);
    }

    @Override
    public void onRefresh() {
        mPresenter.loadData(categoryId);
    }

    @Override
    public void loadDataSuccess(List<ContentsBean>  products) {
        showContent();
        // A null or empty result clears the list by passing null to the adapter instead of leaving
        // old items visible.
        if (products == null || products.size() == 0) {
            mAdapter.setNewData(null);
            return;
        }
        mAdapter.setNewData(products);
    }

    @Override
    public void loadDataFailed(String message) {
        ToastyUtils.showShort(message);
        showContent();
    }

    @Override
    public void showLoading() {
        // When content is already on screen the list stays visible and only the swipe spinner
        // turns on; otherwise the whole page shows loading. setRefreshing is posted to the view's
        // queue so it runs on the UI thread after any pending layout.
        if (progressLayout.isContent()) {
            mSRefreshLayout.post(() -> mSRefreshLayout.setRefreshing(true));
        } else {
            progressLayout.showLoading();
        }
    }

    @Override
    public void showContent() {
        if (progressLayout.isContent()) {
            mSRefreshLayout.post(() -> mSRefreshLayout.setRefreshing(false));
        } else {
            progressLayout.showContent();
        }
    }

    @Override
    public void showError() {
        mSRefreshLayout.post(() -> mSRefreshLayout.setRefreshing(false));
        // The error page's retry click starts a new load the same way a pull-to-refresh does.
        progressLayout.showError(v -> {
            onRefresh();
        });
    }
}
