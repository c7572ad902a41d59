/*
 * Fills each item_recommend_link row from a StoreLinkBean, showing its image, name and
 * description.
 */
package com.Dorvimex.Gesoo.module.merchant.seller.adapter;

import android.widget.ImageView;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.module.merchant.main.bean.StoreLinkBean;
import com.Dorvimex.Gesoo.util.ImageLoaderUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class LinksAdapter extends BaseQuickAdapter<StoreLinkBean, BaseViewHolder> {

    public LinksAdapter() {
        super(R.layout.item_recommend_link);
    }

    @Override
    protected void convert(BaseViewHolder holder, StoreLinkBean item) {
        ImageView img = holder.getView(R.id.item_articles_head_iv);
        ImageLoaderUtils.display(mContext, img, item.getImageUrl());

        holder.setText(R.id.item_articles_name_text, item.getName())
                .setText(R.id.item_articles_description_text, item.getDescription());
    }
}
