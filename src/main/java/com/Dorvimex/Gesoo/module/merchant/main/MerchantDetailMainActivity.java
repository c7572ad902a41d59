/*
 * Runs the merchant detail screen. It reads store_id and goods_id from the launching intent,
 * empties the shared ShoppingCart singleton and asks the presenter for the store's details. On
 * success it fills the header and builds the tabs: items only when product groups exist, then
 * reviews and seller. The bottom cart bar is redrawn by updateUI, which is triggered by the
 * "handleCart" broadcast, by the cart dialog's callback and by addShoppingCart. The receiver is
 * registered in afterCreated and unregistered in onDestroy.
 */
package com.Dorvimex.Gesoo.module.merchant.main;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.base.BaseActivity;
import com.Dorvimex.Gesoo.base.BaseFragment;
import com.Dorvimex.Gesoo.module.home.bean.DiscountsBean;
import com.Dorvimex.Gesoo.module.merchant.comments.ReviewsFragment;
import com.Dorvimex.Gesoo.module.merchant.items.ItemsFragment;
import com.Dorvimex.Gesoo.module.merchant.items.SearchFoodsActivity;
import com.Dorvimex.Gesoo.module.merchant.main.adapter.MerchantMainTabsAdapter;
import com.Dorvimex.Gesoo.module.merchant.main.anim.ShoppingCartAnimationView;
import com.Dorvimex.Gesoo.module.merchant.main.bean.ProductGroupBean;
import com.Dorvimex.Gesoo.module.merchant.main.bean.StoreDetailBean;
import com.Dorvimex.Gesoo.module.merchant.main.bean.StoreLinkBean;
import com.Dorvimex.Gesoo.module.merchant.main.bean.StoreResultBean;
import com.Dorvimex.Gesoo.module.merchant.main.presenter.impl.MerchantDetailMainPresenterImpl;
import com.Dorvimex.Gesoo.module.merchant.main.view.MerchantDetailMainView;
import com.Dorvimex.Gesoo.module.merchant.preorder.PreOrderDetailActivity;
import com.Dorvimex.Gesoo.module.merchant.seller.SellerFragment;
import com.Dorvimex.Gesoo.module.merchant.shopcart.ShopCartDialog;
import com.Dorvimex.Gesoo.module.merchant.shopcart.bean.ShopCartItem;
import com.Dorvimex.Gesoo.module.merchant.shopcart.bean.ShoppingCart;
import com.Dorvimex.Gesoo.util.ImageLoaderUtils;
import com.velrania.common.commonwidget.ProgressLayout;
import com.velrania.common.util.AndroidWorkaround;
import com.velrania.common.util.CommonUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MerchantDetailMainActivity extends BaseActivity<MerchantDetailMainPresenterImpl> implements MerchantDetailMainView, ShopCartDialog.OnUpdateUIListener{
    @Bind(R.id.progressLayout)
    ProgressLayout progressLayout;
    @Bind(R.id.viewPager)
    ViewPager mViewPager;
    @Bind(R.id.tabLayout)
    TabLayout mTabLayout;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.iv_merchant_logo)
    RoundedImageView mIvLogo;
    @Bind(R.id.text_merchant_distance)
    TextView mTvDistance;
    @Bind(R.id.text_merchant_name)
    TextView mTvMerchantName;
    @Bind(R.id.iv_merchant_rest)
    ImageView mIvRest;
    @Bind(R.id.text_merchant_status)
    TextView mTvStatus;
    @Bind(R.id.text_merchant_tags)
    TextView mTvTags;
    @Bind(R.id.text_merchant_free)
    TextView mTvFree;

    @Bind(R.id.rel_shopcart)
    RelativeLayout relShowShopcart;        // 底部点击弹出
    @Bind(R.id.open_shopcart_rel)
    RelativeLayout bottomOpenShopcartRel;  // 展开的购物车
    @Bind(R.id.im_tv_pop_num)
    TextView mTvGoodsNum;                  // 购物车数字

    @Bind(R.id.text_subtotal_money)
    TextView mTvSubtotalMoney;
    @Bind(R.id.btn_selected)
    TextView btnSelected;

    /**
     * Created in afterCreated. Every use checks for null because clearShoppingCart and updateUI
     * can also run before it exists.
     */
    private ShopCartDialog shopCartDialog;


    /**
     * Stays null until a load succeeds. Both checkout paths return early while it is null, because
     * they need the store name.
     */
    private StoreDetailBean detail;
    private List<ProductGroupBean> goodsClassifyList;  // 商品分组
    private List<StoreLinkBean> links;

    private String storeId;
    /**
     * Forwarded only to ItemsFragment.newInstance. It may be null when the intent carried no such
     * extra.
     */
    private String goodsId;

    @Override
    protected MerchantDetailMainPresenterImpl loadPresenter() {
        return new MerchantDetailMainPresenterImpl(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_merchant_main;
    }

    @Override
    protected void afterCreated() {
        AndroidWorkaround.assistActivity(findViewById(android.R.id.content));

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            storeId = bundle.getString("store_id");
            goodsId = bundle.getString("goods_id");
        }

        // The dialog is built before clearShoppingCart so that clearing the cart can also refresh
        // the dialog's list.
        shopCartDialog = new ShopCartDialog(this,this);
        clearShoppingCart();  // 先清空购物车

        // Runs before any data loads, so the bar starts in its empty state: badge and button
        // hidden, both cart areas disabled.
        updateUI();

        ivBack.setOnClickListener(view -> onBackPressed());

        loadData();

        // 监听通知，更新UI
        IntentFilter filter = new IntentFilter("handleCart");
        // This registration is paired with unregisterReceiver in onDestroy. Any component sending
        // the "handleCart" action triggers a dialog refresh and a bar redraw.
        registerReceiver(broadcastReceiver, filter);
    }

    private void loadData() {
        // With no store id, no request is made and the progress layout keeps whatever state it
        // already shows.
        if (TextUtils.isEmpty(getStoreId())) return;
        mPresenter.loadStoreDetail(getStoreId());
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("handleCart".equals(intent.getAction())) {
                if (shopCartDialog != null) {
                    shopCartDialog.notifyDataSetChanged();
                }
                updateUI();
            }
        }
    };

    // 清空购物车
    private void clearShoppingCart() {
        ShoppingCart.getInstance().clearShopcart();
        if (shopCartDialog != null) {
            shopCartDialog.notifyDataSetChanged();
        }
    }

    // 底部购物车显示UI
    private void updateUI() {
        String strSubtotal = getResources().getString(R.string.subtotal);
        String strEmptyShopcart = getResources().getString(R.string.empty_shopcart);

        List<ShopCartItem> shopcartList = ShoppingCart.getInstance().getShopCartItemList();

        // With an empty cart, both cart areas are disabled, so openShopcart cannot be reached from
        // them.
        if (shopcartList == null || shopcartList.size() == 0) {
            mTvGoodsNum.setText("0");
            mTvGoodsNum.setVisibility(View.GONE);
            btnSelected.setVisibility(View.GONE);
            mTvSubtotalMoney.setText(strEmptyShopcart);

            relShowShopcart.setEnabled(false);
            bottomOpenShopcartRel.setEnabled(false);
        } else {
            int totalCount = 0; // 记录购物车中商品的数量

            // The badge shows the total quantity, not the number of lines. For example, items with
            // numbers 2 and 3 show "5".
            for (ShopCartItem shopCartBean: shopcartList) {
                totalCount += shopCartBean.getNumber();
            }

            if (mTvGoodsNum == null) return;
            mTvGoodsNum.setText(String.valueOf(totalCount));
            mTvGoodsNum.setVisibility(View.VISIBLE);

            double totalMoney = getGoodsTotalMoney();
            // The subtotal string resource is used as the format pattern, so it must hold one
            // specifier that accepts a double.
            mTvSubtotalMoney.setText(String.format(strSubtotal, totalMoney));
            btnSelected.setVisibility(View.VISIBLE);

            relShowShopcart.setEnabled(true);
            bottomOpenShopcartRel.setEnabled(true);
        }

        if (shopCartDialog != null) {
            shopCartDialog.notifyDataSetChanged();
        }
    }

    /**
     * btn_selected goes to checkout with store_id and store_name. btn_search opens the search
     * screen with no extras and turns off the transition animation.
     */
    @OnClick({R.id.btn_selected, R.id.btn_search})
    void onclick(View view) {
        switch (view.getId()) {
            case R.id.btn_selected:
                if (detail == null) return;
                Bundle bundle = new Bundle();
                bundle.putString("store_id",storeId);
                bundle.putString("store_name",detail.getName());
                startNextActivity(bundle, PreOrderDetailActivity.class);
                break;
            case R.id.btn_search:
                startNextActivity(null,SearchFoodsActivity.class);
                overridePendingTransition(0, 0);
                break;
            default:
                break;
        }
    }

    /**
     * 获取购物车中总计的金额
     */
    private double getGoodsTotalMoney() {
        // Adds up each item's getTotalMoney, then passes the sum to CommonUtils.round with 2
        // places requested. An empty or null list returns 0 without rounding.
        double total = 0;
        List<ShopCartItem> shopcartList =  ShoppingCart.getInstance().getShopCartItemList();
        if (shopcartList == null || shopcartList.size() == 0) {
            return 0;
        }
        for (ShopCartItem shopCartBean: shopcartList) {
            total += shopCartBean.getTotalMoney();
        }
        return CommonUtils.round(total, 2);
    }

    private void initViewpager() {
        List<BaseFragment> fragmentList = new ArrayList<>();

        // 商品分组不为空才显示
        if (goodsClassifyList != null && goodsClassifyList.size() > 0) {
            // The product groups are stored on the application object rather than passed to the
            // fragment. onDestroy sets them back to null.
            gesooApplication.setProductGroupList(goodsClassifyList);
            ItemsFragment itemsFragment = ItemsFragment.newInstance(goodsId);
            fragmentList.add(itemsFragment);
        }

        // If detail is null, this returns before the adapter is set, so no tab is shown, not even
        // a prepared items tab.
        if (detail == null) return;

        ReviewsFragment reviewsFragment = ReviewsFragment.newInstance(getStoreId(), detail.getRating(), detail.getReview());
        fragmentList.add(reviewsFragment);

        String address = detail.getAddress() + ", " + detail.getCity() + ", " + detail.getState() + " " + detail.getZipcode();
        double latitude = detail.getLatitude();
        double longitude = detail.getLongitude();

        SellerFragment sellerFragment = SellerFragment.newInstance(detail.getRating(),detail.getHours(),address, latitude, longitude,
                detail.getPhone(), detail.getDescription(), links);
        fragmentList.add(sellerFragment);

        // For example, with three titles and only two fragments, copyOfRange(titles, 1, 3) drops
        // the first title. Titles stay matched to fragments by their position counted from the
        // end.
        String[] titles = getResources().getStringArray(R.array.merchant_tab_type);
        // Without the items tab the titles start at the reviews tab.
        titles = Arrays.copyOfRange(titles, titles.length - fragmentList.size(), titles.length);
        mViewPager.setAdapter(new MerchantMainTabsAdapter(getSupportFragmentManager(),fragmentList, titles));
        // A limit of 4 is above the most pages this screen can have (three), so every tab stays
        // alive instead of being rebuilt when swiping.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setCurrentItem(0);
        mTabLayout.setupWithViewPager(mViewPager);

        mTabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.main_color));
    }

    // 点击购物车按钮，弹出购物车弹窗
    @OnClick({R.id.rel_shopcart, R.id.open_shopcart_rel})
    void openShopcart() {
        // Skips showing the dialog while the activity is finishing, because its window is about to
        // go away.
        if (!isFinishing()) {
            if (shopCartDialog != null) {
                shopCartDialog.show();
            }
        }
    }

    @Override
    public void onUpdateShopcartUI() {
        updateUI();
    }

    @Override
    public void onSelectedOk() {  // 选择好了餐品，去结账
        if (detail == null) return;
        Bundle bundle = new Bundle();
        bundle.putString("store_id",storeId);
        bundle.putString("store_name",detail.getName());
        startNextActivity(bundle, PreOrderDetailActivity.class);
    }


    @Override
    public String getStoreId() {
        return storeId;
    }

    @Override
    public void getStoreDetailSuccess(StoreResultBean storeResultBean) {
        // Content is shown before the null check, so the loading view goes away even when the
        // result is empty.
        showContent();
        if (storeResultBean == null) return;
        detail = storeResultBean.getStore();

        onShowPage(detail);

        goodsClassifyList = storeResultBean.getProductGroups();
        links = storeResultBean.getLinks();

        // This must come after detail, goodsClassifyList and links are set, because initViewpager
        // reads all three.
        initViewpager();
    }

    @SuppressLint("DefaultLocale")
    private void onShowPage(StoreDetailBean detail) {
        if (detail == null) return;
        ImageLoaderUtils.display(this,mIvLogo,detail.getImageSmallUrl());

        mTvMerchantName.setText(String.format("%s (%s)", detail.getName(), detail.getCity()));
        mTvDistance.setText(String.format("%.1fmi", detail.getDistance()));

        List<String> tags = detail.getTags();
        // With no tags, the tags view keeps whatever text it already has.
        if (tags != null && tags.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < tags.size(); i++) {
                if (i == tags.size() - 1) {
                    builder.append(tags.get(i));
                } else {
                    builder.append(tags.get(i));
                    builder.append(" | ");
                }
            }
            mTvTags.setText(builder.toString());
        }
        mTvStatus.setText(detail.isOpen() ? R.string.open : R.string.close);

        List<DiscountsBean> discountsList = detail.getDiscounts();
        // With no discounts, this returns early and leaves the free/discount line unchanged. The
        // status text above has already been set.
        if (discountsList == null || discountsList.size() == 0) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i< discountsList.size(); i++) {
            if (i == discountsList.size() - 1) {
                builder.append(discountsList.get(i).getName());
            } else {
                builder.append(discountsList.get(i).getName());
                builder.append(" | ");
            }
        }
        mTvFree.setText(builder.toString());
    }

    @Override
    public void getStoreDetailFailed(String error) {
        // The error message is ignored. The error view's retry action calls loadData again.
        showError();
    }

    @Override
    public void showLoading() {
        progressLayout.showLoading();
    }

    @Override
    public void showContent() {
        // Switches to content only when the layout is not already showing it.
        if (!progressLayout.isContent()) {
            progressLayout.showContent();
        }
    }

    @Override
    public void showError() {
        progressLayout.showError(v -> loadData());
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared product groups and removes the receiver registered in afterCreated.
        gesooApplication.setProductGroupList(null);
        unregisterReceiver(broadcastReceiver);
    }

    // 显示添加购物车动画
    private void startAddGoodsAnimation(View v) {
        ShoppingCartAnimationView animationView = new ShoppingCartAnimationView(this);

        int[] startPosition = new int[2];
        v.getLocationInWindow(startPosition);
        Point startP = new Point(startPosition[0], startPosition[1]);
        animationView.setStartPosition(startP);

        ViewGroup rootView = (ViewGroup)getWindow().getDecorView();
        rootView.addView(animationView);

        int[] endPosition = new int[2];
        mTvGoodsNum.getLocationInWindow(endPosition);
        Point endP = new Point(endPosition[0], endPosition[1]);
        animationView.setEndPosition(endP);

        animationView.startBeizerAnimation();
    }

    /**
     * 添加一个商品到购物车里
     */
    public void addShoppingCart(ShopCartItem bean, View view) {
        // The animation starts before the null check, so it plays even when no item is added.
        startAddGoodsAnimation(view);
        if (bean == null) return;

        // After the shared cart changes, the dialog's list and the bottom bar are both refreshed
        // to reflect it.
        ShoppingCart.getInstance().addGoodsInToShopcart(bean);
        if (shopCartDialog != null) {
            shopCartDialog.notifyDataSetChanged();
        }
        updateUI();
    }
}
