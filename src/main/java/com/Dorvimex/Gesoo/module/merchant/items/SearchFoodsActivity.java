/*
 * Searches the merchant's products locally: every product from gesooApplication's product groups
 * is flattened into mList once, and each edit of the search box replaces the adapter's data with
 * the products whose name contains the trimmed text. Tapping a result opens GoodsDetailActivity.
 * For products without options, a tap on the add button instead puts one unit straight into the
 * ShoppingCart singleton and broadcasts a handleCart intent, unlike ItemsFragment, which hands the
 * item to its host activity. Both the cancel button and a back press leave through onBackPressed
 * with no exit animation.
 */
package com.Dorvimex.Gesoo.module.merchant.items;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.base.BaseActivity;
import com.Dorvimex.Gesoo.base.BasePresenter;
import com.Dorvimex.Gesoo.module.goods.GoodsDetailActivity;
import com.Dorvimex.Gesoo.module.merchant.items.adapter.FoodsAdapter;
import com.Dorvimex.Gesoo.module.merchant.main.bean.OptionGroupBean;
import com.Dorvimex.Gesoo.module.merchant.main.bean.ProductBean;
import com.Dorvimex.Gesoo.module.merchant.main.bean.ProductGroupBean;
import com.Dorvimex.Gesoo.module.merchant.shopcart.bean.ShopCartItem;
import com.Dorvimex.Gesoo.module.merchant.shopcart.bean.ShoppingCart;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velrania.common.commonwidget.ClearEditText;
import com.velrania.common.util.KeyBordUtils;
import com.velrania.common.util.ToastyUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchFoodsActivity extends BaseActivity<BasePresenter>
        implements ClearEditText.OnMyAfterTextChangedListener, BaseQuickAdapter.OnItemChildClickListener {

    @Bind(R.id.tv_cancel)
    TextView mTvCancel;
    @Bind(R.id.et_search)
    ClearEditText mEditSearch;
    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;

    private FoodsAdapter mAdapter;
    /**
     * All products across every group, filled once by initData and not changed afterwards; search
     * results are always built from it.
     */
    private List<ProductBean> mList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_foods_search;
    }

    @Override
    protected BasePresenter loadPresenter() {
        return null;
    }

    @Override
    protected void afterCreated() {
        //拦截了底部左右滑动的手势
        mSwipeBackLayout.setEnableGesture(false);
        // The cancel button goes through onBackPressed, so it gets the same no-animation exit as a
        // back press.
        mTvCancel.setOnClickListener(view -> onBackPressed());
        mEditSearch.setListener(this);
        // initData must run first, because initRecyclerView does nothing when mList is empty.
        initData();
        initRecyclerView();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // On API 28 and above, focus and the soft keyboard are requested 200 ms after every
        // onStart; older versions skip this.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            new Handler().postDelayed(() -> {
                mEditSearch.setFocusable(true);
                mEditSearch.setFocusableInTouchMode(true);
                mEditSearch.requestFocus();
                KeyBordUtils.showSoftKeyboard(mEditSearch);
            }, 200);
        }
    }

    private void initData() {
        List<ProductGroupBean> productGroups = gesooApplication.getProductGroupList();
        if (productGroups == null || productGroups.size() == 0) {
            return;
        }
        for (ProductGroupBean productGroup : productGroups) {
            // Null groups and groups with null or empty product lists are skipped; products keep
            // their group order.
            if (productGroup == null) continue;
            List<ProductBean> productBeans = productGroup.getProducts();
            if (productBeans == null || productBeans.size() == 0) continue;
            mList.addAll(productBeans);
        }
    }

    private void initRecyclerView() {
        if (mList == null || mList.size() == 0) return;
        // The adapter starts with no data, so the list is blank until text is typed; with no
        // products it is never created.
        mAdapter = new FoodsAdapter();
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.bindToRecyclerView(recyclerview);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerview.setHasFixedSize(true);
    }


    /**
     * ClearEditText 监听回调
     * 搜索框
     *
     * @param mText text
     */
    @Override
    public void onDataChanged(Editable mText) {
        // 没有商品时列表未初始化
        if (mAdapter == null) {
            return;
        }
        // Whitespace-only input counts as empty and clears the results.
        String text = mText.toString().trim();
        if (TextUtils.isEmpty(text)) {
            mAdapter.setNewData(null);
            return;
        }
        // Every change re-filters all of mList rather than the previous results, so deleting
        // characters widens the match again.
        mAdapter.setNewData(localFilterData(text));
    }

    private List<ProductBean> localFilterData(String key) {
        // Returns an empty list rather than null when there is nothing to search.
        if (mList == null || mList.size() == 0) return new ArrayList<>();
        List<ProductBean> resultList = new ArrayList<>();
        for (ProductBean product : mList) {
            // contains is case-sensitive: the key Tea matches Green Tea but not green tea.
            if (product.getName().contains(key)) {
                resultList.add(product);
            }
        }
        return resultList;
    }

    /**
     * BaseQuickAdapter  item 点击监听事件
     *
     * @param adapter  adapter
     * @param view     view
     * @param position position
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The item comes from the adapter's current filtered data, so position refers to the
        // visible results, not to mList.
        ProductBean productBean = mAdapter.getItem(position);
        if (productBean == null) {
            return;
        }
        List<OptionGroupBean> optionGroupBeans = productBean.getOptionGroups();
        switch (view.getId()) {
            case R.id.item_goods_list_layout:// 商品布局
                Bundle bundle_detail = new Bundle();
                bundle_detail.putString("goods_id", productBean.getId());
                bundle_detail.putString("goods_name", productBean.getName());
                bundle_detail.putString("imageFullUrl", productBean.getImageFullUrl());
                bundle_detail.putStringArrayList("imageFullUrls", productBean.getImageFullUrls());
                bundle_detail.putInt("sold", productBean.getSold());
                bundle_detail.putDouble("priceCurrent", productBean.getPriceCurrent());
                // The option list is attached only when it is non-empty; request code 1000 matches
                // the one ItemsFragment uses.
                if (optionGroupBeans != null && optionGroupBeans.size() > 0) {
                    bundle_detail.putSerializable("goods_option_list", (Serializable) optionGroupBeans);
                }
                startNextActivityForResult(bundle_detail, GoodsDetailActivity.class, 1000);
                overridePendingTransition(R.anim.from_bottom_enter, R.anim.fake_anim);
                break;
            case R.id.btn_add_goods:
                // Products with options still need the detail screen, and the option list is
                // always included here.
                if (optionGroupBeans != null && optionGroupBeans.size() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("goods_id", productBean.getId());
                    bundle.putString("goods_name", productBean.getName());
                    bundle.putString("imageFullUrl", productBean.getImageFullUrl());
                    bundle.putStringArrayList("imageFullUrls", productBean.getImageFullUrls());
                    bundle.putInt("sold", productBean.getSold());
                    bundle.putDouble("priceCurrent", productBean.getPriceCurrent());
                    bundle.putSerializable("goods_option_list", (Serializable) optionGroupBeans);
                    startNextActivityForResult(bundle, GoodsDetailActivity.class, 1000);
                    overridePendingTransition(R.anim.from_bottom_enter, R.anim.fake_anim);
                } else {
                    ShopCartItem item = new ShopCartItem();
                    item.setGoodsId(productBean.getId());
                    item.setGoodsName(productBean.getName());
                    item.setNumber(1);
                    item.setPrice(productBean.getPriceCurrent());
                    // The cart singleton is updated directly, then a broadcast with action
                    // handleCart is sent and a short toast confirms the add.
                    ShoppingCart.getInstance().addGoodsInToShopcart(item);
                    sendBroadcast(new Intent("handleCart"));
                    ToastyUtils.showShort(R.string.has_add_to_shopcart);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super so that the zero animations replace the default exit transition.
        overridePendingTransition(0, 0);
    }
}
