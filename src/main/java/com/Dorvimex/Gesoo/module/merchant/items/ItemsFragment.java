/*
 * Shows a merchant's menu as two linked lists built from the product groups held by
 * gesooApplication: categories on the left, and on the right a flat list in which each group's
 * header row is followed by its products. tPosition records where each header sits in the right
 * list, so a left tap scrolls to that header. Scrolling the right list updates the floating title
 * and selects the matching left category by name. Taps inside product rows either open
 * GoodsDetailActivity or put one unit into the host activity's cart.
 */
package com.Dorvimex.Gesoo.module.merchant.items;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.base.BaseFragment;
import com.Dorvimex.Gesoo.base.BasePresenter;
import com.Dorvimex.Gesoo.module.goods.GoodsDetailActivity;
import com.Dorvimex.Gesoo.module.merchant.items.adapter.GoodsLeftTypeMenuAdapter;
import com.Dorvimex.Gesoo.module.merchant.items.adapter.GoodsRightFoodListAdapter;
import com.Dorvimex.Gesoo.module.merchant.items.bean.GoodsItemBean;
import com.Dorvimex.Gesoo.module.merchant.items.bean.KeyValueBean;
import com.Dorvimex.Gesoo.module.merchant.main.MerchantDetailMainActivity;
import com.Dorvimex.Gesoo.module.merchant.main.bean.OptionGroupBean;
import com.Dorvimex.Gesoo.module.merchant.main.bean.ProductBean;
import com.Dorvimex.Gesoo.module.merchant.main.bean.ProductGroupBean;
import com.Dorvimex.Gesoo.module.merchant.shopcart.bean.ShopCartItem;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 *
 *  Merchant 商品 fragment UI
 */

public class ItemsFragment extends BaseFragment<BasePresenter> implements BaseQuickAdapter.OnItemChildClickListener {

    @Bind(R.id.recyclerview_goods_menu)
    RecyclerView leftTypeRecyclerview;
    @Bind(R.id.right_title)
    TextView rightTitle;
    @Bind(R.id.recyclerview_goods_list)
    RecyclerView rightFoodRecyclerview;

    private LinearLayoutManager rightLayoutManager;
    private LinearLayoutManager leftLayoutManager;
    private GoodsLeftTypeMenuAdapter leftTypeAdapter;
    private List<KeyValueBean> leftTypeList = new ArrayList<>();
    private List<GoodsItemBean> rightFoodList = new ArrayList<>();
    /**
     * Right-list index of each header row, in group order, so left position i maps to
     * tPosition.get(i). Groups A with two products and B with one give rows [A, a1, a2, B, b1] and
     * tPosition [0, 3].
     */
    private List<Integer> tPosition = new ArrayList<>();
    private String goodsId;
    /**
     * Last first-visible position seen in the right list; starts at row 0 and is updated in
     * onScrolled.
     */
    private int first = 0;
    // 顶部高度
    private int titleHeight;

    /**
     * The id is stored under goods_id, read back in onCreate and later used to pre-scroll the
     * right list to that product.
     */
    public static ItemsFragment newInstance(String goodsId) {
        ItemsFragment fragment = new ItemsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("goods_id", goodsId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.goodsId = bundle.getString("goods_id");
        }
    }

    @Override
    protected int initContentView() {
        return R.layout.fragment_merchant_items;
    }

    @Override
    protected BasePresenter loadPresenter() {
        return null;
    }

    @Override
    protected void afterViewCreated() {
        // Data must be filled first, since both adapters are built from leftTypeList and
        // rightFoodList.
        initTypeFoodsListData();
        // 初始化左侧二级列表
        initLeftTypeList();
        // 初始化右侧列表
        initRightFoodsList();
    }

    private void initTypeFoodsListData() {
        List<ProductGroupBean> productGroups = gesooApplication.getProductGroupList();
        // With no groups, both lists stay empty and tPosition has no entries.
        if (productGroups == null ||productGroups.size() == 0){
            return;
        }
        int leftType = 0;
        for (ProductGroupBean productGroup : productGroups ){
            // The boolean passed is true only for the first group.
            leftTypeList.add(new KeyValueBean(productGroup.getName(),leftType==0));
            leftType++;
            rightFoodList.add(new GoodsItemBean(true,productGroup.getName(),productGroup.getId()));
            for (ProductBean product : productGroup.getProducts() ){
                // Tagging each product with its group name lets the scroll listener find the
                // category of a product row.
                product.setClassify(productGroup.getName());
                rightFoodList.add(new GoodsItemBean(product));
            }
        }
        // Headers are located after the whole list is built, so each stored index is the header's
        // final position.
        for (int i=0;i<rightFoodList.size();i++){
            if (rightFoodList.get(i).isHeader)
                tPosition.add(i);
        }
    }

    /**
     * 初始化左侧二级列表
     */
    private void initLeftTypeList() {
        leftTypeAdapter = new GoodsLeftTypeMenuAdapter(leftTypeList);
        leftTypeAdapter.bindToRecyclerView(leftTypeRecyclerview);
        leftTypeRecyclerview.setItemAnimator(new DefaultItemAnimator());
        leftLayoutManager = new LinearLayoutManager(mParentActivity,LinearLayoutManager.VERTICAL,false);
        leftTypeRecyclerview.setLayoutManager(leftLayoutManager);
        leftTypeRecyclerview.setHasFixedSize(true);
        leftTypeAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()){
                case R.id.item_main:
                    // Relies on the left and right lists sharing group order; offset 0 puts the
                    // header at the top of the right list.
                    rightLayoutManager.scrollToPositionWithOffset(tPosition.get(position), 0);
                    break;
            }
        });
    }

    /**
     * 初始化右侧商品列表
     */
    private void initRightFoodsList() {
        rightLayoutManager = new LinearLayoutManager(mParentActivity,LinearLayoutManager.VERTICAL,false);
        rightFoodRecyclerview.setLayoutManager(rightLayoutManager);
        rightFoodRecyclerview.setHasFixedSize(true);
        rightFoodRecyclerview.setNestedScrollingEnabled(false);
        GoodsRightFoodListAdapter rightFoodListAdapter = new GoodsRightFoodListAdapter(rightFoodList);
        rightFoodListAdapter.bindToRecyclerView(rightFoodRecyclerview);
        rightFoodListAdapter.setOnItemChildClickListener(this);
        // Sets the initial floating title from row 0 when it is a header; with no data the title
        // is left untouched.
        if (!rightFoodList.isEmpty() && rightFoodList.get(first).isHeader){
            rightTitle.setText(rightFoodList.get(first).header);
        }
        // 滑动右侧 列表
        rightFoodRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Title height is cached on every scroll state change; until the first change it
                // is 0, and onScrolled uses that value.
                titleHeight = rightTitle.getHeight();
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Places the floating title relative to the tracked header row: with titleHeight
                // 40, a header top of 100 sets Y to 60, and a top of 20 clamps Y to 0.
                if (rightFoodList.get(first).isHeader) {
                    View view = rightLayoutManager.findViewByPosition(first);
                    if (view != null) {
                        if (view.getTop() >= titleHeight) {
                            rightTitle.setY(view.getTop() - titleHeight);
                        } else {
                            rightTitle.setY(0);
                        }
                    }
                }
                // 获取右侧列表第一可见位置
                int position = rightLayoutManager.findFirstVisibleItemPosition();
                // The work below runs only when the first visible row changes; -1, returned when
                // nothing is visible, is skipped.
                if (first != position && position >= 0) {
                    first = position;
                    // The title is reset to the top before its text changes to the new row's
                    // category.
                    rightTitle.setY(0);
                    String typeName;
                    // 右侧列表悬浮title
                    if (rightFoodList.get(first).isHeader) {
                        typeName = rightFoodList.get(first).header;
                        rightTitle.setText(rightFoodList.get(first).header);
                    } else {// 左侧列表跟随右侧item改变悬浮title
                        // Product rows take their category from the classify name set in
                        // initTypeFoodsListData.
                        typeName = (rightFoodList.get(first).t.getClassify());
                        rightTitle.setText(rightFoodList.get(first).t.getClassify());
                    }
                    if (leftTypeAdapter == null) {
                        return;
                    }
                    if (TextUtils.isEmpty(typeName)) {
                        return;
                    }
                    // The left list is matched by name, not by index, and is then scrolled to the
                    // position the adapter reports for that name.
                    leftTypeAdapter.select(typeName);
                    if (leftLayoutManager != null) {
                        leftLayoutManager.scrollToPosition(leftTypeAdapter.getPosition(typeName));
                    }
                }
            }
        });
        // 根据传入的商品id，将右侧列表定位到对应的item位置
        if (!TextUtils.isEmpty(this.goodsId)){
            int position = rightFoodListAdapter.getPosition(this.goodsId);
            // A position of 0 leaves the list unscrolled; otherwise the target row is placed
            // qb_px_64 below the top.
            if (position == 0){
                return;
            }
            rightLayoutManager.scrollToPositionWithOffset(position, (int) getResources().getDimension(R.dimen.qb_px_64));
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes rightFoodList, the list handed to the right adapter; rows whose bean or
        // t is null are ignored.
        GoodsItemBean bean = rightFoodList.get(position);
        if (bean == null) {
            return;
        }
        ProductBean productBean = bean.t;
        if (productBean == null) {
            return;
        }

        List<OptionGroupBean> optionGroupBeans = productBean.getOptionGroups();
        switch (view.getId()) {
            // Opens the detail screen with request code 1000. The option list is added only when
            // it is non-empty, and the from_bottom_enter animation is applied.
            case R.id.item_goods_list_layout:// 商品布局
                Bundle bundle_detail = new Bundle();
                bundle_detail.putString("goods_id",productBean.getId());
                bundle_detail.putString("goods_name",productBean.getName());
                bundle_detail.putString("imageFullUrl",productBean.getImageFullUrl());
                bundle_detail.putStringArrayList("imageFullUrls",productBean.getImageFullUrls());
                bundle_detail.putInt("sold",productBean.getSold());
                bundle_detail.putDouble("priceCurrent",productBean.getPriceCurrent());
                if (optionGroupBeans != null && optionGroupBeans.size() > 0) {
                    bundle_detail.putSerializable("goods_option_list",(Serializable) optionGroupBeans);
                }
                startNextActivityForResult(bundle_detail, GoodsDetailActivity.class,1000);
                mParentActivity.overridePendingTransition(R.anim.from_bottom_enter,R.anim.fake_anim);
                break;
            case R.id.btn_add_goods:
                // Products with options go to the same detail screen, always carrying the option
                // list. Without options, one unit at the current price is handed to
                // MerchantDetailMainActivity.addShoppingCart along with the tapped view, so the
                // host must be that activity or the cast throws ClassCastException.
                if (optionGroupBeans != null && optionGroupBeans.size() > 0){
                    Bundle bundle = new Bundle();
                    bundle.putString("goods_id",productBean.getId());
                    bundle.putString("goods_name",productBean.getName());
                    bundle.putString("imageFullUrl",productBean.getImageFullUrl());
                    bundle.putStringArrayList("imageFullUrls",productBean.getImageFullUrls());
                    bundle.putInt("sold",productBean.getSold());
                    bundle.putDouble("priceCurrent",productBean.getPriceCurrent());
                    bundle.putSerializable("goods_option_list",(Serializable) optionGroupBeans);
                    startNextActivityForResult(bundle, GoodsDetailActivity.class,1000);
                    mParentActivity.overridePendingTransition(R.anim.from_bottom_enter,R.anim.fake_anim);
                }else {
                    ShopCartItem item = new ShopCartItem();
                    item.setGoodsId(productBean.getId());
                    item.setGoodsName(productBean.getName());
                    item.setNumber(1);
                    item.setPrice(productBean.getPriceCurrent());
                    ((MerchantDetailMainActivity)mParentActivity).addShoppingCart(item,view);
                }
                break;
        }
    }
}
