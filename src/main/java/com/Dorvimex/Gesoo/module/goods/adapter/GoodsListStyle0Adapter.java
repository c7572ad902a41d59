/*
 * Binds goods into cards with an image, a name and a price, for use in a grid. When the current
 * and original prices are equal it shows one price; otherwise it shows the current price and the
 * original price struck through. A card's height is computed from the screen width, and tapping a
 * card opens the merchant page with the store and goods ids in a bundle.
 */
package com.Dorvimex.Gesoo.module.goods.adapter;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.base.BaseActivity;
import com.Dorvimex.Gesoo.module.home.bean.ContentsBean;
import com.Dorvimex.Gesoo.module.merchant.main.MerchantDetailMainActivity;
import com.Dorvimex.Gesoo.util.ImageLoaderUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velrania.common.util.ScreenUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.math.BigDecimal;
import java.util.List;

public class GoodsListStyle0Adapter extends BaseQuickAdapter<ContentsBean, BaseViewHolder> {


    /**
     * Only the three-argument constructor can turn this on; it adds a white background to each
     * card.
     */
    private boolean showBorder = false;

    public GoodsListStyle0Adapter() {
        super(R.layout.item_goods_list_0);
    }

    /**
     * Here the caller chooses the row layout, which must contain the same view ids that convert
     * looks up.
     */
    public GoodsListStyle0Adapter(@Nullable List<ContentsBean> data,boolean showBorder,@LayoutRes int layoutId) {
        super(layoutId,data);
        this.showBorder = showBorder;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ContentsBean item) {

        RoundedImageView roundedImageView = helper.getView(R.id.iv_top_seckill);
        // 绑定图片
        ImageLoaderUtils.display(mContext, roundedImageView, item.getImageFullUrl());

        RelativeLayout relContent = helper.getView(R.id.rel_content);
        // Screen width minus 60 pixels is split into two columns and the image is two thirds of
        // that width; for example a 1080-pixel screen gives (1080 - 60) / 2 = 510 wide and 340
        // high, using integer division.
        int width = (ScreenUtils.getScreenWidth(mContext) - 20*3) / 2;
        int itemHeight = (width * 2 ) / 3;
        roundedImageView.getLayoutParams().height = itemHeight;

        // The card is the image height plus the qb_px_220 dimension, cut to whole pixels.
        relContent.getLayoutParams().height = (int) (itemHeight + mContext.getResources().getDimension(R.dimen.qb_px_220));
        if (showBorder)
            relContent.setBackground(mContext.getResources().getDrawable(R.drawable.shape_bg_white));

        helper.setText(R.id.text_name,item.getName());

        // 绑定其他数据
        BigDecimal b1 = new BigDecimal(item.getPriceCurrent());
        // compareTo ignores scale, so prices 5.0 and 5.00 count as equal and only the single price
        // is shown.
        BigDecimal b2 = new BigDecimal(item.getPriceOriginal());
        //greater than 1； equal 0； less than -1
        if (b1.compareTo(b2) == 0){
            //无原价
            helper.setVisible(R.id.text_current_price,false);
            helper.setVisible(R.id.text_original_price,false);
            helper.setVisible(R.id.text_price,true);
            // The price is rounded to two decimals and given a dollar sign, for example 3.5
            // becomes "$3.50".
            helper.setText(R.id.text_price,String.format("$%s",String.format("%.2f",Double.valueOf(item.getPriceCurrent()))));
        }else {
            helper.setVisible(R.id.text_current_price,true);
            helper.setVisible(R.id.text_original_price,true);
            helper.setVisible(R.id.text_price,false);

            TextView textPrice = helper.getView(R.id.text_original_price);
            // setFlags below replaces all paint flags with strike-through alone, so anti-aliasing
            // has to be turned on again afterwards.
            textPrice.setText(String.format("$%s",String.format("%.2f",Double.valueOf(item.getPriceOriginal()))));
            //划线
            textPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            //抗锯齿
            textPrice.getPaint().setAntiAlias(true);

            helper.setText(R.id.text_current_price,String.format("$%s",String.format("%.2f",Double.valueOf(item.getPriceCurrent()))));
        }

        // The adapter's context must be a BaseActivity, or this cast throws ClassCastException
        // when the card is tapped.
        helper.setOnClickListener(R.id.rel_content, v->{
            // 跳转到商家页面 并有且打开当前物品详情
            Bundle bundle = new Bundle();
            bundle.putString("store_id",item.getStoreId());
            bundle.putString("goods_id",item.getId());
            ((BaseActivity)mContext).startNextActivity(bundle, MerchantDetailMainActivity.class);

        });
    }
}
