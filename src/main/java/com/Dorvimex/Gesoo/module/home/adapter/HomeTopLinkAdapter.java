/*
 * Binds the header's top-link items, each showing a name and an icon. Tapping an item's layout
 * opens the shop list for store items and the goods list otherwise. It passes the item's name and
 * id under the same title_name and category_id keys that HomeFragment's view-all clicks use.
 */
package com.Dorvimex.Gesoo.module.home.adapter;

import android.os.Bundle;
import android.widget.ImageView;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.base.BaseActivity;
import com.Dorvimex.Gesoo.module.goods.GoodsListActivity;
import com.Dorvimex.Gesoo.module.home.bean.ContentsBean;
import com.Dorvimex.Gesoo.module.shop.ShopListActivity;
import com.Dorvimex.Gesoo.util.ImageLoaderUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 顶部关键字分类adapter
 */
public class HomeTopLinkAdapter extends BaseQuickAdapter<ContentsBean, BaseViewHolder> {
    public HomeTopLinkAdapter() {
        super(R.layout.item_home_toplink_func);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContentsBean item) {
        String title = item.getName();
        helper.setText(R.id.tv, title);
        ImageView headIcon = helper.getView(R.id.image);
        ImageLoaderUtils.display(mContext, headIcon, item.getImageUrl());
        // mContext must be a BaseActivity for the casts below. The listener is set again on each
        // bind, so it captures the item currently shown.
        helper.setOnClickListener(R.id.rll_layout, v -> {
            Bundle bundle = new Bundle();
            bundle.putString("title_name", item.getName());
            bundle.putString("category_id", item.getId());
            if (item.isStore()) {
                //between shop and product
                ((BaseActivity) mContext).startNextActivity(bundle, ShopListActivity.class);
            } else {
                ((BaseActivity) mContext).startNextActivity(bundle, GoodsListActivity.class);
            }
        });
    }
}
