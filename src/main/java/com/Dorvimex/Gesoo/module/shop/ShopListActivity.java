/*
 * Shows a paged, filterable list of shops for a category passed in the intent. Pull-to-refresh and
 * filter confirm both go through onRefresh, which restarts at page 1, and scrolling to the end
 * calls onLoadMoreRequested. Both hand the current category, open flag, distance, sort and the ids
 * already shown to ShopListPresenterImpl. Results come back in loadDataSuccess, which replaces or
 * appends rows, records each shop id for the next request and fills the category list once. The
 * filter panel slides in and out through openAndCloseAnimation, and back closes the panel first.
 */
package com.Dorvimex.Gesoo.module.shop;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.base.BaseActivity;
import com.Dorvimex.Gesoo.module.home.bean.ContentsBean;
import com.Dorvimex.Gesoo.module.shop.adapter.CategoryAdapter;
import com.Dorvimex.Gesoo.module.shop.adapter.ShopListAdapter;
import com.Dorvimex.Gesoo.module.shop.bean.SubCategoryBean;
import com.Dorvimex.Gesoo.module.shop.presenter.impl.ShopListPresenterImpl;
import com.Dorvimex.Gesoo.module.shop.view.OrderDisListView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velrania.common.commonwidget.ProgressLayout;
import com.velrania.common.util.ToastyUtils;

import java.util.ArrayList;
import java.util.List;

public class ShopListActivity extends BaseActivity<ShopListPresenterImpl> implements OrderDisListView, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @Bind(R.id.progressLayout)
    ProgressLayout progressLayout;
    @Bind(R.id.text_title)
    TextView textTitle;
    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.btn_screen)
    ImageView btnScreen;
    @Bind({R.id.distance_checkbox_0, R.id.distance_checkbox_5, R.id.distance_checkbox_10, R.id.distance_checkbox_20, R.id.distance_checkbox_50})
    List<AppCompatRadioButton> mDisRadioList;
    @Bind(R.id.btn_search)
    ImageView btnSearch;
    @Bind(R.id.refreshLayout)
    SwipeRefreshLayout mSRefreshLayout;
    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;
    @Bind(R.id.ll_shaixuan)
    LinearLayout llShaixuan;
    @Bind(R.id.btn_cancel)
    TextView btnCancel;
    @Bind(R.id.btn_confirm)
    TextView btnConfirm;
    @Bind(R.id.switch_button)
    ToggleButton switchButton;
    @Bind(R.id.category_recyclerview)
    RecyclerView categoryRecyclerview;
    @Bind({R.id.sort_checkbox_A, R.id.sort_checkbox_B, R.id.sort_checkbox_C})
    List<AppCompatRadioButton> mSortRadioList;

    private ShopListAdapter mAdapter;

    private CategoryAdapter categoryAdapter;
    private String categoryId/*分类id*/, titleName/*标题名称*/;

    /**
     * 是否营业中
     */
    private boolean open = false;
    /**
     * 距离
     */
    private double distance = 0d;
    /**
     * 排序方式
     */
    private int sort = 2;

    /**
     * Holds the ids of every shop in the list, in load order. A refresh sends it empty, and each
     * later request sends it with the ids of all earlier pages.
     */
    private List<String> previousStoreIds = new ArrayList<>();    // 已加载商家的storeIds
    /**
     * Only tells the first page from later ones. It stays 1 until the first non-empty result, then
     * grows by one for each non-empty page.
     */
    private int mCurrentPage = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_list;
    }

    @Override
    protected ShopListPresenterImpl loadPresenter() {
        return new ShopListPresenterImpl(this);
    }

    @Override
    public void onBackPressed() {
        // isShown becomes true only after an enter animation has finished, because visibility
        // changes in onAnimationEnd.
        if (llShaixuan.isShown()) {
            openAndCloseAnimation(R.anim.from_bottom_exit, false);
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void afterCreated() {
        // Without extras both values stay null, and a null categoryId is still sent to the
        // presenter.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            titleName = bundle.getString("title_name");
            categoryId = bundle.getString("category_id");
        }
        textTitle.setText(titleName);

        btnBack.setOnClickListener(v -> onBackPressed());
        btnScreen.setOnClickListener(v -> openAndCloseAnimation(R.anim.from_bottom_enter, true));
        btnSearch.setOnClickListener(v -> {
            startNextActivity(null, SearchShopActivity.class);
            overridePendingTransition(0, 0);
        });

        initFilterView();
        initRecyclerView();
        // The first load uses the defaults: open false, distance 0 and sort 2.
        onRefresh();
    }

    private void initFilterView() {
        btnCancel.setOnClickListener(v -> openAndCloseAnimation(R.anim.from_bottom_exit, false));
        btnConfirm.setOnClickListener(v -> {
            // Open, distance, sort and the chosen sub-category change only on confirm, and cancel
            // keeps the old values.
            SubCategoryBean selected = categoryAdapter.getWhichOneSelected();
            // This is null when no row is marked as selected, which keeps the current categoryId.
            if (selected != null) {
                categoryId = selected.getId();
            }
            open = switchButton.isChecked();
            // The checked button's tag must be a numeric string. A tag of "10" gives a distance of
            // 10.0, and no checked button gives 0.
            distance = getDistanceType();
            sort = getSortType();
            openAndCloseAnimation(R.anim.from_bottom_exit, false);
            onRefresh();
        });

        categoryAdapter = new CategoryAdapter();
        categoryAdapter.bindToRecyclerView(categoryRecyclerview);
        categoryAdapter.setOnItemClickListener((adapter, view, position) -> {
            SubCategoryBean beanChild = categoryAdapter.getItem(position);
            if (beanChild == null) {
                return;
            }
            // A row tap sets categoryId at once, so the next refresh or load more uses it even
            // without confirm.
            categoryId = beanChild.getId();
        });
        categoryRecyclerview.setItemAnimator(new DefaultItemAnimator());
        categoryRecyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        categoryRecyclerview.setHasFixedSize(true);
        categoryRecyclerview.setNestedScrollingEnabled(false);
    }

    private void openAndCloseAnimation(int animationId, final boolean show) {
        // Stops a slide that is still running, so the new one starts from its first frame.
        llShaixuan.clearAnimation();
        Animation animation = AnimationUtils.loadAnimation(this, animationId);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                llShaixuan.setVisibility(show ? View.VISIBLE : View.GONE);
                // Swipe-back is off while the panel is visible and on again once the panel is
                // gone.
                mSwipeBackLayout.setEnableGesture(!llShaixuan.isShown());
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // 开始动画
        llShaixuan.startAnimation(animation);
    }

    private int getDistanceType() {
        for (AppCompatRadioButton button : mDisRadioList) {
            if (button.isChecked()) {
                return Integer.parseInt((String) button.getTag());
            }
        }
        return 0;
    }

    private int getSortType() {
        for (AppCompatRadioButton button : mSortRadioList) {
            if (button.isChecked()) {
                return Integer.parseInt((String) button.getTag());
            }
        }
        // With no sort button checked, confirm sets sort to 0 rather than the starting value of 2.
        return 0;
    }

    private void initRecyclerView() {
        mSRefreshLayout.setOnRefreshListener(this);
        mSRefreshLayout.setColorSchemeResources(R.color.main_color);
        // 下拉超过该距离时触发刷新
        mSRefreshLayout.setDistanceToTriggerSync(400);

        mAdapter = new ShopListAdapter();
        mAdapter.bindToRecyclerView(recyclerview);
        mAdapter.setEnableLoadMore(true);
        mAdapter.openLoadAnimation();//默认为渐显效果
        mAdapter.disableLoadMoreIfNotFullPage();// 当Item未填充满一页时，将不会触发加载更多。
        mAdapter.setOnLoadMoreListener(this, recyclerview);// 加载更多.

        int padding = (int) getResources().getDimension(R.dimen.qb_px_10);
        recyclerview.setPadding(padding, padding, padding, padding);
        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerview.setHasFixedSize(true);
    }

    @Override
    public void onRefresh() {
        mCurrentPage = 1;
        // The list is emptied before the call, so the first page is requested with an empty id
        // list.
        previousStoreIds.clear();
        mPresenter.loadData(categoryId, previousStoreIds, open, distance, sort);
    }

    @Override
    public void onLoadMoreRequested() {
        // Reuses the current filter values and the ids collected so far. mCurrentPage is not
        // changed here; it only moves on a non-empty result.
        mPresenter.loadData(categoryId, previousStoreIds, open, distance, sort);
    }

    @Override
    public void loadDataSuccess(List<ContentsBean> datas, List<SubCategoryBean> categoryList) {
        showContent();
        // Trace: page 1 returns 10 shops, so the list is replaced, 10 ids are stored and
        // mCurrentPage becomes 2. If the next load is empty, loadMoreEnd(true) ends paging. An
        // empty first page instead clears the list.
        if (datas == null || datas.size() == 0) {
            if (mCurrentPage == 1) {
                mAdapter.setNewData(null);
            } else {
                mAdapter.loadMoreEnd(true);
            }
        } else {
            if (mCurrentPage == 1) {
                mAdapter.setNewData(datas);
                // Clears any ids left from before the refresh; the loop below then records this
                // page's shops.
                previousStoreIds.clear();
            } else {
                mAdapter.addData(datas);
            }
            for (ContentsBean bean : datas) {
                previousStoreIds.add(bean.getId());
            }
            mCurrentPage++;

            // Categories are set once, from the first non-empty list that arrives with shop data,
            // so "All" keeps the category the screen was opened with.
            if (categoryAdapter.getData().isEmpty() && categoryList != null && categoryList.size() != 0) {
                categoryAdapter.setNewData(categoryList);
            }
        }
    }

    @Override
    public void loadDataFailed(String msg) {
        ToastyUtils.showShort(msg);
        showContent();
    }

    @Override
    public void showLoading() {
        // The full-screen loading view is not shown once content is visible, so refresh and load
        // more keep the list on screen.
        if (!progressLayout.isContent()) {
            progressLayout.showLoading();
        }
    }

    @Override
    public void showContent() {
        // Stops both the pull spinner and the load-more footer, because either one may have
        // started the request.
        loadComplete();
        if (!progressLayout.isContent()) {
            progressLayout.showContent();
        }
    }

    @Override
    public void showError() {
        ToastyUtils.showShort(R.string.toast_network_failure);
        loadComplete();
        // Retry restarts from page 1 with the current filter values.
        progressLayout.showError(v -> onRefresh());
    }

    private void loadComplete() {
        mSRefreshLayout.setRefreshing(false);
        mAdapter.loadMoreComplete();
    }
}
