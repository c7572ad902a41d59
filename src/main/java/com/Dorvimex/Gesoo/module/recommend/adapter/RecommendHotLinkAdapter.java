/*
 * Binds each ContentsBean of the recommended links into one item_recommend_link row: the adapter
 * base class inflates that layout for every row and calls convert, which loads the item's image
 * URL into the head ImageView through ImageLoaderUtils and sets the name and description texts.
 */
package com.Dorvimex.Gesoo.module.recommend.adapter;

import android.widget.ImageView;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.module.home.bean.ContentsBean;
import com.Dorvimex.Gesoo.util.ImageLoaderUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class RecommendHotLinkAdapter extends BaseQuickAdapter<ContentsBean, BaseViewHolder> {

    public RecommendHotLinkAdapter() {
        super(R.layout.item_recommend_link);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContentsBean item) {
        ImageView headImage = helper.getView(R.id.item_articles_head_iv);

        ImageLoaderUtils.display(mContext, headImage, item.getImageUrl());

        helper.setText(R.id.item_articles_name_text, item.getName())
                .setText(R.id.item_articles_description_text, item.getDescription());
    }
}
