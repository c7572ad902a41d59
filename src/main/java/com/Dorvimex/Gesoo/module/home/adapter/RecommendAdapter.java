/*
 * Binds recommendation cards in a two-column section. It loads each image, sets the card height
 * from the screen width, optionally applies a white background shape, fills in the name and
 * description, and opens CommonWebActivity with the item's link on a tap.
 */
package com.Dorvimex.Gesoo.module.home.adapter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.base.BaseActivity;
import com.Dorvimex.Gesoo.module.common.CommonWebActivity;
import com.Dorvimex.Gesoo.module.home.bean.ContentsBean;
import com.Dorvimex.Gesoo.util.ImageLoaderUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velrania.common.util.ScreenUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * 精彩推荐类型adapter
 */
public class RecommendAdapter extends BaseQuickAdapter<ContentsBean, BaseViewHolder> {
    private boolean showBorder;

    public RecommendAdapter(@Nullable List<ContentsBean> data, boolean showBorder) {
        super(R.layout.item_home_module_recommend, data);
        this.showBorder = showBorder;
    }

    @Override
    protected void convert(BaseViewHolder helper, ContentsBean item) {
        RoundedImageView iv = helper.getView(R.id.item_recommend_iv);
        ImageLoaderUtils.display(mContext, iv, item.getImageUrl());
        RelativeLayout root_view = helper.getView(R.id.root_view);
        // Uses the same 60 margin and two columns as HomeModelAdapter's span-2 grid, at a 2:3
        // ratio. On a 1080-wide screen this gives (1080-60)/2 = 510 wide and 510*2/3 = 340 tall.
        int itemWidth = (ScreenUtils.getScreenWidth(mContext) - 60) / 2;
        int height = itemWidth * 2 / 3;
        if (showBorder) {
            root_view.setBackground(mContext.getResources().getDrawable(R.drawable.shape_bg_white));
        }
        root_view.getLayoutParams().height = height;
        helper.setText(R.id.item_article_name, item.getName());
        helper.setText(R.id.item_article_description, item.getDescription());

        //到二级，点击跳转到文章详情
        helper.setOnClickListener(R.id.root_view, view -> {
            Bundle bundle = new Bundle();
            // store_id is sent only for a non-empty referId, and no title_name is passed.
            if (!TextUtils.isEmpty(item.getReferId())) {
                bundle.putString("store_id", item.getReferId());
            }
            bundle.putString("link_url", item.getUrl());
            ((BaseActivity) mContext).startNextActivity(bundle, CommonWebActivity.class);
        });
    }
}
