/*
 * Binds article items within a home section. Each item gets its image loaded, an image height
 * computed from the screen width and the style passed in by HomeModelAdapter, an optional border,
 * name and description text, and a tap on the image that opens CommonWebActivity with the item's
 * link. The margin and divisor used for each style line up with the span count HomeModelAdapter
 * gives that style.
 */
package com.Dorvimex.Gesoo.module.home.adapter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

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
 * 文章类型选项adapter
 */
public class HomeArticlesAdapter extends BaseQuickAdapter<ContentsBean, BaseViewHolder> {
    /**
     * Both are fixed at construction. style picks the height rule in convert, and showBorder adds
     * a width-1 border in the divider color.
     */
    private boolean showBorder = false;
    private int style;

    /**
     * 根据不同的style选择不同宽高比的
     * style 1: 3:4; style 2: 5:4 ; style 3: 1:5
     * style 4: 2:5; style 5: 1:1
     *
     * @param style
     */
    public HomeArticlesAdapter(@Nullable List<ContentsBean> data, boolean showBorder, int style) {
        super(R.layout.item_home_module_article, data);
        this.showBorder = showBorder;
        this.style = style;
    }

    @Override
    protected void convert(BaseViewHolder helper, ContentsBean item) {
        RoundedImageView iv = helper.getView(R.id.iv_article);
        //加载图片
        ImageLoaderUtils.display(mContext, iv, item.getImageUrl());
        //根据位置设置不同宽高比
        int screenWidth = ScreenUtils.getScreenWidth(mContext);
        switch (style) {
            case 0://3:4
                screenWidth = screenWidth - 60;
                int itemWidth0 = screenWidth / 2;
                int height0 = itemWidth0 * 3 / 4;
                iv.getLayoutParams().height = height0;
                break;
            case 1://3:4
                screenWidth = screenWidth - 60;
                int itemWidth1 = screenWidth / 2;
                int height1 = itemWidth1 * 3 / 4;
                iv.getLayoutParams().height = height1;
                break;
            // Three columns: (1080-80)/3 = 333 wide, and 333*5/4 = 416 tall.
            case 2://5:4
                screenWidth = screenWidth - 80;
                int itemWidth2 = screenWidth / 3;
                int height2 = itemWidth2 * 5 / 4;
                iv.getLayoutParams().height = height2;
                break;
            // Full-width rows: style 3 gives (1080-40)/5 = 208 tall, and style 4 gives
            // (1080-40)*2/5 = 416.
            case 3://1:5
                screenWidth = screenWidth - 40;
                int height3 = screenWidth * 1 / 5;
                iv.getLayoutParams().height = height3;
                break;
            case 4://2:5
                screenWidth = screenWidth - 40;
                int height4 = screenWidth * 2 / 5;
                iv.getLayoutParams().height = height4;
                break;
            // Four columns of squares: (1080-100)/4 = 245 both ways.
            case 5://1:1
                screenWidth = screenWidth - 100;
                int itemWidth5 = screenWidth / 4;
                int height5 = itemWidth5;
                iv.getLayoutParams().height = height5;
                break;
            // Unknown styles use the style 0 height.
            default://3:4
                screenWidth = screenWidth - 60;
                int itemWidthDefault = screenWidth / 2;
                int heightDefault = itemWidthDefault * 3 / 4;
                iv.getLayoutParams().height = heightDefault;
                break;
        }
        // showBorder is fixed per adapter, so every image in one section gets the same border
        // setting.
        if (showBorder) {
            iv.setBorderColor(mContext.getResources().getColor(R.color.common_divider));
            iv.setBorderWidth(1f);
        }
        // Null or empty names and descriptions are shown as empty text.
        helper.setText(R.id.item_article_name, TextUtils.isEmpty(item.getName()) ? "" : item.getName());
        helper.setText(R.id.item_article_description, TextUtils.isEmpty(item.getDescription()) ? "" : item.getDescription());

        //到二级，点击跳转到文章详情
        helper.setOnClickListener(R.id.iv_article, view -> {
            Bundle bundle = new Bundle();
            // Unlike the banner click, no title_name is passed, and store_id is sent only for a
            // non-empty referId. The cast below needs mContext to be a BaseActivity.
            if (!TextUtils.isEmpty(item.getReferId())) {
                bundle.putString("store_id", item.getReferId());
            }
            bundle.putString("link_url", item.getUrl());
            ((BaseActivity) mContext).startNextActivity(bundle, CommonWebActivity.class);
        });
    }
}
