/*
 * Shows the home screen: a pull-to-refresh list whose header holds an auto-playing banner and a
 * four-column grid of top links, followed by one section per HomeDataBean drawn by
 * HomeModelAdapter. Loads go through onRefresh, which is reached from a pull, a location fix, a
 * zone change or the error retry. onRefresh asks the presenter for data using the stored
 * coordinates and, when both are set, a zone name from HomeActivity. The presenter answers through
 * getHomeDataSuccess, getHomeDataFailed or showError, which end the loading state and fill the
 * banner, top links and sections. Banner and section clicks open web, goods, shop or
 * recommendation screens through startNextActivity.
 */
package com.Dorvimex.Gesoo.module.home;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.base.BaseFragment;
import com.Dorvimex.Gesoo.module.common.CommonWebActivity;
import com.Dorvimex.Gesoo.module.goods.GoodsListActivity;
import com.Dorvimex.Gesoo.module.home.adapter.HomeModelAdapter;
import com.Dorvimex.Gesoo.module.home.adapter.HomeTopLinkAdapter;
import com.Dorvimex.Gesoo.module.home.bannerview.MyCustomerBannerGlideImageLoader;
import com.Dorvimex.Gesoo.module.home.bean.ContentsBean;
import com.Dorvimex.Gesoo.module.home.bean.HeaderviewBean;
import com.Dorvimex.Gesoo.module.home.bean.HomeDataBean;
import com.Dorvimex.Gesoo.module.home.bean.LngLat;
import com.Dorvimex.Gesoo.module.home.interfaces.OnMyLocationSuccessListener;
import com.Dorvimex.Gesoo.module.home.presenter.impl.HomeFragmentPresenterImpl;
import com.Dorvimex.Gesoo.module.home.view.HomeFragmentView;
import com.Dorvimex.Gesoo.module.recommend.RecommendHotLinkActivity;
import com.Dorvimex.Gesoo.module.shop.ShopListActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velrania.common.commonwidget.ProgressLayout;
import com.velrania.common.util.ScreenUtils;
import com.velrania.common.util.ToastyUtils;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.List;

public class HomeFragment extends BaseFragment<HomeFragmentPresenterImpl>
        implements HomeFragmentView, OnBannerListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener, OnMyLocationSuccessListener {
    @Bind(R.id.progressLayout)
    ProgressLayout progressLayout;
    @Bind(R.id.swipe_container)
    SwipeRefreshLayout mSRefreshLayout;
    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;

    private HomeModelAdapter mAdapter;
    private HomeTopLinkAdapter topLinkAdapter;
    private Banner bannerView;
    private List<ContentsBean> bannerList;
    /**
     * Both coordinates stay 0.0 until getLocationSuccess stores a fix, and onRefresh treats 0.0 in
     * either one as having no location.
     */
    private double longitude = 0.0;
    private double latitude = 0.0;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    protected int initContentView() {
        return R.layout.fragment_home;
    }

    @Override
    protected HomeFragmentPresenterImpl loadPresenter() {
        return new HomeFragmentPresenterImpl(mParentActivity);
    }

    @Override
    protected void afterViewCreated() {
        // Views are wired before the loading state is shown. This method requests no data itself;
        // loads start in onRefresh.
        initRecyclerView();
        showLoading();
    }

    /**
     * 显示加载中效果
     */
    @Override
    public void showLoading() {
        progressLayout.showLoading();
    }

    private void initRecyclerView() {
        // 下拉刷新控件配置
        mSRefreshLayout.setOnRefreshListener(this);
        mSRefreshLayout.setColorSchemeResources(R.color.main_color);
        // Sets how far the user must pull before onRefresh fires.
        mSRefreshLayout.setDistanceToTriggerSync(400);

        // 初始化并绑定到主布局recyclerview
        mAdapter = new HomeModelAdapter();
        // Child clicks that HomeModelAdapter registers on a section's view-all views arrive in
        // onItemChildClick.
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.bindToRecyclerView(recyclerview);

        //初始化并绑定顶部headerview
        View headerView = LayoutInflater.from(mParentActivity).inflate(R.layout.layout_home_headerview, (ViewGroup) recyclerview.getParent(), false);
        // bannerView is assigned only inside configBanner, and onStart, onStop and the data
        // callbacks all use it.
        configBanner(headerView);
        RecyclerView topLinkRecyclerView = (RecyclerView) headerView.findViewById(R.id.headerview_recyclerview);
        topLinkRecyclerView.setLayoutManager(new GridLayoutManager(mParentActivity, 4));
        topLinkAdapter = new HomeTopLinkAdapter();
        topLinkAdapter.bindToRecyclerView(topLinkRecyclerView);
        mAdapter.addHeaderView(headerView);

        recyclerview.setLayoutManager(new LinearLayoutManager(mParentActivity, LinearLayoutManager.VERTICAL, false));
        recyclerview.setHasFixedSize(true);
    }

    /**
     * 设置轮播图
     *
     * @param headerView
     */
    private void configBanner(@NonNull View headerView) {
        bannerView = (Banner) headerView.findViewById(R.id.banner);
        //轮播图高度为屏幕宽度的40%
        bannerView.getLayoutParams().height = ScreenUtils.getScreenWidth(mParentActivity) * 400 / 1000;
        bannerView.setBannerStyle(0);
        bannerView.setImageLoader(new MyCustomerBannerGlideImageLoader());
        bannerView.isAutoPlay(true);
        // Slides advance every 5000 ms while autoplay runs, which is between onStart and onStop.
        bannerView.setDelayTime(5000);
        bannerView.setOnBannerListener(this);
    }

    /**
     * banner lister
     *
     * @param position
     */
    @Override
    public void OnBannerClick(int position) {
        // position indexes bannerList, which getHomeDataSuccess sets to the same list it passes to
        // setImages, so the two stay in step.
        ContentsBean adsBanner = bannerList.get(position);
        if (adsBanner == null) return;
        Bundle bundle = new Bundle();
        // store_id is added only for a non-empty referId, while title_name and link_url are always
        // added, even when null.
        if (!TextUtils.isEmpty(adsBanner.getReferId())) {
            bundle.putString("store_id", adsBanner.getReferId());
        }
        bundle.putString("title_name", adsBanner.getName());
        bundle.putString("link_url", adsBanner.getUrl());
        startNextActivity(bundle, CommonWebActivity.class);
    }

    @Override
    public void onStart() {
        super.onStart();
        bannerView.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        bannerView.stopAutoPlay();
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // With no location fix (either coordinate still 0.0), the presenter is called with an
        // empty zone and HomeActivity is not consulted.
        if (longitude == 0.0 || latitude == 0.0) {
            mPresenter.loadHomeData(latitude, longitude, "");
            return;
        }
        // The zone is looked up only when the host is a HomeActivity, and is empty otherwise.
        // LngLat takes longitude first, while loadHomeData takes latitude first.
        String localZone = mParentActivity instanceof HomeActivity ? ((HomeActivity) mParentActivity).getLocalZone(new LngLat(longitude, latitude)) : "";
        mPresenter.loadHomeData(latitude, longitude, localZone);
    }

    /**
     * 获取首页数据回调
     *
     * @param headerViewBean
     * @param list
     */
    @Override
    public void getHomeDataSuccess(HeaderviewBean headerViewBean, List<HomeDataBean> list) {
        // showContent is called first so that both the initial loading view and a pull-to-refresh
        // spinner end, even when the data below is empty.
        showContent();
        // 处理headerview数据
        if (headerViewBean != null) {
            List<ContentsBean> banners = headerViewBean.getBanners();
            // A null or empty banner list leaves the previous images, and their list, in place.
            if (banners != null && banners.size() > 0) {
                bannerList = banners;
                bannerView.setImages(bannerList).start();
            }
            List<ContentsBean> topLinks = headerViewBean.getTopLinks();
            if (topLinks != null && topLinks.size() > 0) {
                topLinkAdapter.setNewData(topLinks);
            }
        }

        // 处理主recyclerview 数据
        if (list == null || list.size() == 0) {

            // A null or empty section list keeps the sections already shown instead of clearing
            // them.
            return;
        }
        mAdapter.setNewData(list);
    }

    /**
     * 获取首页数据失败回调
     *
     * @param errorMsg
     */
    @Override
    public void getHomeDataFailed(String errorMsg) {
        // The error message is shown as a toast. Content already on screen stays, and an initial
        // loading view switches to content.
        showContent();
        ToastyUtils.showShort(errorMsg);
    }

    /**
     * 显示内容回调
     */
    @Override
    public void showContent() {
        // isContent tells a refresh from the first load. When content is already showing, only the
        // refresh spinner is stopped, posted to the view's queue; on the first load the loading
        // view is swapped for content.
        if (progressLayout.isContent()) {
            mSRefreshLayout.post(() -> mSRefreshLayout.setRefreshing(false));
        } else {
            progressLayout.showContent();
        }
    }

    /**
     * 显示错误提示效果
     */
    @Override
    public void showError() {
        ToastyUtils.showShort(R.string.toast_network_failure);
        mSRefreshLayout.post(() -> mSRefreshLayout.setRefreshing(false));
        // The error view's retry reruns onRefresh with the current coordinates.
        progressLayout.showError(v -> {
            onRefresh();
        });
    }

    /**
     * ViewAll，点击跳转到对应列表界面
     *
     * @param adapter
     * @param view
     * @param position
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // A null item at this position ends handling.
        HomeDataBean item = mAdapter.getItem(position);
        if (item == null) {
            return;
        }
        // Only sections with showAll react. This matches HomeModelAdapter, which registers these
        // click views only for such sections.
        if (!item.isShowAll()) return;
        if (view.getId() == R.id.btn_view_all || view.getId() == R.id.rel_view_all) {
            Bundle bundle = new Bundle();
            bundle.putString("title_name", item.getName());
            bundle.putString("category_id", item.getId());
            // Type 3 opens the goods list and type 2 the shop list. Any other type opens the
            // recommendation list only for style 1; other styles do nothing. Each screen receives
            // the section's name and id under title_name and category_id.
            switch (item.getType()) {
                case 3://product
                    startNextActivity(bundle, GoodsListActivity.class);
                    break;
                case 2://store
                    startNextActivity(bundle, ShopListActivity.class);
                    break;
                default://article、recommend
                    switch (item.getStyle()) {
                        case 1://recommend
                            startNextActivity(bundle, RecommendHotLinkActivity.class);
                            break;
                        default:// article
                            break;
                    }
                    break;
            }
        }
    }

    /**
     * 定位成功回调
     */
    @Override
    public void getLocationSuccess(double latitude, double longitude) {
        // The coordinates are stored before onRefresh, which reads them. A fix of exactly 0.0 on
        // either axis still loads with an empty zone.
        this.latitude = latitude;
        this.longitude = longitude;
        onRefresh();
    }

    /**
     * 更换城市后刷新数据
     */
    public void changeZoneAndReloadData() {
        // Shows the full loading view rather than just the spinner; showContent in the data
        // callbacks swaps it back to content.
        showLoading();
        onRefresh();
    }
}
