/*
 * Renders each home section as a title, a view-all control and a nested RecyclerView whose adapter
 * and layout manager are chosen from the section's type and style. Products (type 3) use a
 * two-column goods grid or a vertical goods list, and stores (type 2) use a vertical shop list.
 * Every other type uses an article or recommendation layout. Clicks on the view-all views are
 * registered as child clicks, so the OnItemChildClickListener that HomeFragment sets handles them.
 */
package com.Dorvimex.Gesoo.module.home.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.module.goods.adapter.GoodsListStyle0Adapter;
import com.Dorvimex.Gesoo.module.goods.adapter.GoodsListStyle1Adapter;
import com.Dorvimex.Gesoo.module.home.bean.HomeDataBean;
import com.Dorvimex.Gesoo.module.shop.adapter.ShopListAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * all content homeadapter
 */
public class HomeModelAdapter extends BaseQuickAdapter<HomeDataBean, BaseViewHolder> {
    /**
     * These are shared by all rows. Each convert call replaces both with new instances for the row
     * being bound, so they hold only the latest row's choice.
     */
    private BaseQuickAdapter baseQuickAdapter;
    private LinearLayoutManager layoutManager;

    public HomeModelAdapter() {
        super(R.layout.layout_home_child_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeDataBean item) {
        helper.setText(R.id.title_name, item.getName());
        // The button is hidden when showAll is false, and the click views are registered only when
        // it is true. HomeFragment also rechecks isShowAll before navigating.
        helper.setVisible(R.id.btn_view_all, item.isShowAll());
        RecyclerView recyclerView = helper.getView(R.id.recyclerview_home_child);
        boolean showBorder = item.isShowBorder();
        if (item.isShowAll()) {
            helper.addOnClickListener(R.id.rel_view_all);
            helper.addOnClickListener(R.id.btn_view_all);
        }
        int style = item.getStyle();
        // Goods style 1 is a vertical list. Style 0 and any other style use the two-column grid
        // with item_goods_list_0.
        switch (item.getType()) {
            case 3://product
                if (style == 0) {
                    baseQuickAdapter = new GoodsListStyle0Adapter(item.getContents(), showBorder, R.layout.item_goods_list_0);
                    layoutManager = new GridLayoutManager(mContext, 2);
                } else if (style == 1) {
                    baseQuickAdapter = new GoodsListStyle1Adapter(item.getContents(), showBorder);
                    layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                } else {
                    baseQuickAdapter = new GoodsListStyle0Adapter(item.getContents(), showBorder, R.layout.item_goods_list_0);
                    layoutManager = new GridLayoutManager(mContext, 2);
                }
                break;
            case 2://store
                baseQuickAdapter = new ShopListAdapter(item.getContents(), showBorder);
                layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                break;
            default://article 、recommend
                // Spans must match the widths computed in HomeArticlesAdapter and
                // RecommendAdapter: styles 0 and 1 have 2 columns, 2 has 3, 3 and 4 have 1, and 5
                // has 4. Any other style is shown as style 0.
                switch (style) {
                    default:
                    case 0:// article
                        baseQuickAdapter = new HomeArticlesAdapter(item.getContents(), showBorder, 0);
                        layoutManager = new GridLayoutManager(mContext, 2);
                        break;
                    case 1://recommend
                        baseQuickAdapter = new RecommendAdapter(item.getContents(), showBorder);
                        layoutManager = new GridLayoutManager(mContext, 2);
                        break;
                    case 2://article
                        baseQuickAdapter = new HomeArticlesAdapter(item.getContents(), showBorder, 2);
                        layoutManager = new GridLayoutManager(mContext, 3);
                        break;
                    case 3://article
                        baseQuickAdapter = new HomeArticlesAdapter(item.getContents(), showBorder, 3);
                        layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                        break;
                    case 4://article
                        baseQuickAdapter = new HomeArticlesAdapter(item.getContents(), showBorder, 4);
                        layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                        break;
                    case 5://article
                        baseQuickAdapter = new HomeArticlesAdapter(item.getContents(), showBorder, 5);
                        layoutManager = new GridLayoutManager(mContext, 4);
                        break;
                }
                break;
        }
        // Each row gets a freshly built child adapter, so every bind attaches a new instance to
        // the row's RecyclerView.
        if (baseQuickAdapter != null) {
            baseQuickAdapter.bindToRecyclerView(recyclerView);
        }
        if (layoutManager != null) {
            recyclerView.setLayoutManager(layoutManager);
        }
        // Nested scrolling is off so the inner list does not scroll on its own and the outer home
        // list handles scrolling.
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
    }
}
