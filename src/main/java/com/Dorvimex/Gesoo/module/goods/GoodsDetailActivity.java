/*
 * Shows one product's details, all taken from the launching intent, as a RecyclerView. Its header
 * holds an image pager or a single image, the name, the sold count, the price and an add-to-cart
 * button, and its rows list the option groups through GoodsDetailSelectAdapter. The selected
 * options are read from application state through gesooApplication.getGroups(). A
 * "goodsDetailPriceChange" broadcast makes the screen add the selected options' prices to the base
 * price. Adding to the cart first checks the selection rules, then puts a one-unit item into the
 * global ShoppingCart, broadcasts "handleCart" and closes the screen.
 */
package com.Dorvimex.Gesoo.module.goods;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.base.BaseActivity;
import com.Dorvimex.Gesoo.base.BasePresenter;
import com.Dorvimex.Gesoo.module.goods.adapter.GoodsDetailSelectAdapter;
import com.Dorvimex.Gesoo.module.goods.adapter.MyPicViewPagerAdapter;
import com.Dorvimex.Gesoo.module.merchant.main.bean.OptionBean;
import com.Dorvimex.Gesoo.module.merchant.main.bean.OptionGroupBean;
import com.Dorvimex.Gesoo.module.merchant.shopcart.bean.ShopCartItem;
import com.Dorvimex.Gesoo.module.merchant.shopcart.bean.ShoppingCart;
import com.Dorvimex.Gesoo.util.ImageLoaderUtils;
import com.velrania.common.util.CommonUtils;
import com.velrania.common.util.ToastyUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 商品详情的显示界面
 */
public class GoodsDetailActivity extends BaseActivity<BasePresenter> {

    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;
    private String goodsID;
    private String goodsName;
    private String imageFullUrl;
    /**
     * When non-empty, a pager of these images replaces the single imageFullUrl image.
     */
    private ArrayList<String> imageFullUrls;
    /**
     * Base price before options. The displayed total adds the selected option prices to it.
     */
    private double priceCurrent;
    private int sold;
    /**
     * Every option group the product offers, from the "goods_option_list" extra. The selected
     * subset is read from the application instead.
     */
    private List<OptionGroupBean> list;
    private GoodsDetailSelectAdapter mAdapter;
    /**
     * Header views kept as fields because the price receiver and the page listener rewrite them
     * after updateUI.
     */
    private TextView mTvGoodsPrice, mTvCurrPerNum;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_detail;
    }

    @Override
    protected BasePresenter loadPresenter() {
        return null;
    }

    @Override
    protected void afterCreated() {
        // The swipe-back gesture is turned off for this screen.
        mSwipeBackLayout.setEnableGesture(false);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            goodsID = bundle.getString("goods_id");
            goodsName = bundle.getString("goods_name");
            imageFullUrl = bundle.getString("imageFullUrl");
            imageFullUrls = bundle.getStringArrayList("imageFullUrls");
            // Missing numeric extras read as 0.
            sold = bundle.getInt("sold");
            priceCurrent = bundle.getDouble("priceCurrent");
            // A missing extra gives null, which checkAllSelectedOption treats as having nothing to
            // choose.
            list = (List<OptionGroupBean>) bundle.getSerializable("goods_option_list");

        }
        // This registration pairs with unregisterReceiver in onDestroy.
        IntentFilter intentFilter = new IntentFilter("goodsDetailPriceChange");
        registerReceiver(broadcastReceiver, intentFilter);
        updateUI();
    }

    @SuppressLint("DefaultLocale")
    private void updateUI() {

        // 添加头布局
        View headerView = LayoutInflater.from(this).inflate(R.layout.layout_goods_detail_intro_headerview,
                (ViewGroup) recyclerview.getParent(), false);
        ImageView iv = (ImageView) headerView.findViewById(R.id.iv_goods_bg);
        ImageView ivCancel = (ImageView) headerView.findViewById(R.id.btn_close);
        ivCancel.setOnClickListener(v -> onBackPressed());
        ViewPager viewPager = (ViewPager) headerView.findViewById(R.id.pic_viewer);
        LinearLayout llIndicator = (LinearLayout) headerView.findViewById(R.id.ll_show_indicator);
        TextView tvCountTMax = (TextView) headerView.findViewById(R.id.t_txt_count);
        mTvCurrPerNum = (TextView) headerView.findViewById(R.id.c_txt_position);
        // With images, the pager and a "current / total" indicator replace the single image. The
        // indicator starts at 1 and is hidden when there is just one image. Without images, the
        // single image shows imageFullUrl if one was given.
        if (imageFullUrls != null && imageFullUrls.size() != 0) {
            tvCountTMax.setText(String.valueOf(imageFullUrls.size()));
            mTvCurrPerNum.setText(String.valueOf(1));
            if (imageFullUrls.size() == 1) {
                llIndicator.setVisibility(View.GONE);
            }
            viewPager.setVisibility(View.VISIBLE);
            iv.setVisibility(View.GONE);
            configViewPager(viewPager);
        } else {
            viewPager.setVisibility(View.GONE);
            llIndicator.setVisibility(View.GONE);
            iv.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(imageFullUrl)) {
                ImageLoaderUtils.display(this, iv, imageFullUrl);
            }
        }
        TextView tvGoodsName = (TextView) headerView.findViewById(R.id.goods_name);
        tvGoodsName.setText(TextUtils.isEmpty(goodsName) ? "" : goodsName);
        TextView tvGoodsSoldNum = (TextView) headerView.findViewById(R.id.sold_num);
        // sold is inserted as text into the it_sold format string.
        tvGoodsSoldNum.setText(String.format(getString(R.string.it_sold), String.valueOf(sold)));
        mTvGoodsPrice = (TextView) headerView.findViewById(R.id.goods_price);
        // Shows the base price only, to two decimals, e.g. 3.5 becomes "$3.50". The default locale
        // can change the decimal separator.
        mTvGoodsPrice.setText(String.format("$%.2f", priceCurrent));
        Button btnAddToCart = (Button) headerView.findViewById(R.id.btn_add_goods_to_cart);
        // A failed check stops here; checkAllSelectedOption has already shown the offending
        // group's name as a toast. Otherwise a one-unit item built from the current selection goes
        // into the shared cart, "handleCart" is broadcast, and the screen closes.
        btnAddToCart.setOnClickListener(v -> {
            // 先检查是否有需要选择的选项是否都已经选择了
            if (!checkAllSelectedOption()) {
                return;
            }

            // 现在需要把这个商品加到全局的购物车里去
            ShopCartItem item = fillShopcartItem();
            ShoppingCart.getInstance().addGoodsInToShopcart(item);
            sendBroadcast(new Intent("handleCart"));
            onBackPressed();
        });

        // Created only if absent. The header is added before binding so it sits above the option
        // rows.
        if (mAdapter == null) {
            mAdapter = new GoodsDetailSelectAdapter(list);
        }
        mAdapter.addHeaderView(headerView);
        mAdapter.bindToRecyclerView(recyclerview);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerview.setHasFixedSize(true);
    }

    // 填充图片viewpager
    @SuppressLint("InflateParams")
    private void configViewPager(@NonNull ViewPager viewPager) {
        // One inflated page per URL, in URL order, so a page's position plus 1 is the image number
        // shown in the indicator.
        List<View> list = new ArrayList<>();
        for (String item : imageFullUrls) {
            View child = LayoutInflater.from(this).inflate(R.layout.widget_picviewer_img, null);
            RoundedImageView iv = (RoundedImageView) child.findViewById(R.id.widget_img);
            ImageLoaderUtils.display(this, iv, item);
            list.add(child);
        }
        MyPicViewPagerAdapter adapter = new MyPicViewPagerAdapter(list);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pager positions are zero-based and the indicator is one-based, e.g. the third
                // image shows 3.
                mTvCurrPerNum.setText(String.valueOf(position + 1));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    // 填充shopcartitem
    private ShopCartItem fillShopcartItem() {
        // The item carries the base price and the selected option groups separately; option prices
        // are not added to the price here.
        ShopCartItem shopCartItem = new ShopCartItem();
        shopCartItem.setGoodsId(goodsID);
        shopCartItem.setGoodsName(goodsName);
        shopCartItem.setNumber(1); // 数量永远都是1

        shopCartItem.setPrice(priceCurrent);
        shopCartItem.setGroups(getSelectedOptionGroups());

        return shopCartItem;
    }

    // 检查全部选项是否被选择
    /**
     * true 表示选择合法 false表示选择不合法，需要继续选择
     */
    private boolean checkAllSelectedOption() {
        // No option groups means nothing to choose, so any selection is valid.
        if (list == null || list.size() == 0) {
            return true;
        }

        // 先检查最小数量是否被满足
        List<OptionGroupBean> selectedOptionGroups = getSelectedOptionGroups();
        // Nothing is selected. That is valid only if no group is marked necessary, and the first
        // necessary group's name is shown as a toast.
        if (selectedOptionGroups == null || selectedOptionGroups.size() == 0) {
            // 检查list里面是否有必选项，如果有，那么就不合法
            for (OptionGroupBean optiongroup : list) {
                if (optiongroup.isIfnecessary()) {
                    ToastyUtils.showShort(optiongroup.getName());
                    return false;
                }
            }
            return true;
        }

        // flag turns false at the first necessary selected group whose count of chosen options
        // breaks its bounds, after that group's name is toasted.
        boolean flag = true;
        for (OptionGroupBean optiongroup : selectedOptionGroups) {
            // Only necessary groups have their counts checked; optional ones pass.
            if (!optiongroup.isIfnecessary()) {
                continue;
            }
            int selectionMin = optiongroup.getSelectionMin();
            int selectionMax = optiongroup.getSelectionMax();

            int size = optiongroup.getOptions().size();
            // 只有最小值
            if (selectionMin > 0 && selectionMax == 0) {
                if (size >= selectionMin) {
                    continue;
                }

                flag = false;
                ToastyUtils.showShort(optiongroup.getName());
                break;
            }

            // 最小值和最大值相等
            if (selectionMin > 0 && selectionMin == selectionMax) {
                if (size == selectionMin) {
                    continue;
                }

                flag = false;
                ToastyUtils.showShort(optiongroup.getName());
                break;
            }

            // 有最小值和最大值
            if (selectionMin > 0 && selectionMax > 0) {
                if (size >= selectionMin && size <= selectionMax) {
                    continue;
                }

                flag = false;
                ToastyUtils.showShort(optiongroup.getName());
                break;
            }
        }
        if (!flag) {
            return false;
        }

        // 现在检查必选项
        HashSet<OptionGroupBean> sets1 = new HashSet<>(list);
        HashSet<OptionGroupBean> sets2 = new HashSet<>(selectedOptionGroups);
        sets1.removeAll(sets2);
        ArrayList<OptionGroupBean> goodsOptionGroupBeen = new ArrayList<>(sets1);

        // Any necessary group left unselected fails, with its name shown as a toast. Iteration
        // follows HashSet order, so which group is named first is not fixed.
        for (OptionGroupBean optiongroup : goodsOptionGroupBeen) {
            if (!optiongroup.isIfnecessary()) {
                continue;
            }
            ToastyUtils.showShort(optiongroup.getName());
            return false;
        }


        return true;
    }

    @SuppressLint("DefaultLocale")
    private void updateTotalPriceShow() {
        // Sums every option's priceCurrent across all selected groups, skipping null groups and
        // empty option lists, then adds the sum to the base price. For example, base 5.00 with
        // options 0.50 and 1.25 shows "$6.75". With no selected groups the displayed text is left
        // as it is.
        List<OptionGroupBean> groups = gesooApplication.getGroups();
        if (groups == null || groups.size() == 0) {
            return;
        }
        double addPrice = 0.0; // 添加的选项的价格
        for (OptionGroupBean optionGroupBean : groups) {
            if (optionGroupBean == null) {
                continue;
            }
            List<OptionBean> options = optionGroupBean.getOptions();
            if (options == null || options.size() == 0) {
                continue;
            }
            for (OptionBean item : options) {
                addPrice += item.getPriceCurrent();
            }
        }
        double finalPrice = priceCurrent + addPrice;
        double showPrice = CommonUtils.round(finalPrice, 2);
        mTvGoodsPrice.setText(String.format("$%.2f", showPrice));
    }

    private List<OptionGroupBean> getSelectedOptionGroups() {
        // Reads the selection from the application object, where the option rows and this screen
        // share it.
        return gesooApplication.getGroups();
    }

    /**
     * Replaces the exit transition with R.anim.from_bottom_exit and no animation for the screen
     * beneath. The close button and add-to-cart both use this path.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.overridePendingTransition(0, R.anim.from_bottom_exit);
    }

    @Override
    protected void onDestroy() {
        // Resets the application's goods-detail info and removes the receiver registered in
        // afterCreated.
        super.onDestroy();
        gesooApplication.clearGoodsDetailInfo();
        unregisterReceiver(broadcastReceiver);
    }

    /**
     * Reacts only to "goodsDetailPriceChange", whoever sends it. A dynamically registered receiver
     * runs on the main thread, which the price TextView update requires.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("goodsDetailPriceChange".equals(intent.getAction())) {
                // 更新商品的价格显示
                updateTotalPriceShow();
            }
        }
    };
}
