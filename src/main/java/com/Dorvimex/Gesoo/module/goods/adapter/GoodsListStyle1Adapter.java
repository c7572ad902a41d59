/*
 * Binds goods rows with an image, a name and a price, and uses a fixed row layout. Equal current
 * and original prices show one price; different prices show the current price and the original
 * price struck through. With showBorder set, the image gets a divider-coloured border and the top
 * container gets a white background. Tapping the top container opens the merchant page with the
 * store and goods ids.
 */
package com.Dorvimex.Gesoo.module.goods.adapter;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.base.BaseActivity;
import com.Dorvimex.Gesoo.module.home.bean.ContentsBean;
import com.Dorvimex.Gesoo.module.merchant.main.MerchantDetailMainActivity;
import com.Dorvimex.Gesoo.util.ImageLoaderUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

import java.math.BigDecimal;
import java.util.List;

public class GoodsListStyle1Adapter extends BaseQuickAdapter<ContentsBean, BaseViewHolder> {


    /**
     * Only the two-argument constructor can set this, and the no-argument constructor leaves it
     * off.
     */
    private boolean showBorder = false;

    public GoodsListStyle1Adapter() {

        super(R.layout.item_goods_list_1);
    }

    public GoodsListStyle1Adapter(@Nullable List<ContentsBean> data, boolean showBorder) {

        super(R.layout.item_goods_list_1,data);
        this.showBorder = showBorder;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ContentsBean item) {

        RoundedImageView roundedImageView = helper.getView(R.id.iv_top_seckill);
        // 绑定图片
        ImageLoaderUtils.display(mContext, roundedImageView, item.getImageFullUrl());

        if (showBorder){
            // The border uses the common divider colour with a width of 1.5.
            roundedImageView.setBorderColor(mContext.getResources().getColor(R.color.common_divider));
            roundedImageView.setBorderWidth(1.5f);
            helper.setBackgroundRes(R.id.rel_top,R.drawable.shape_bg_white);
        }

        helper.setText(R.id.text_name,item.getName());

        // 绑定其他数据
        BigDecimal b1 = new BigDecimal(item.getPriceCurrent());
        // compareTo ignores scale, so prices such as 2.0 and 2.00 count as equal and take the
        // single-price branch.
        BigDecimal b2 = new BigDecimal(item.getPriceOriginal());
        //greater than 1； equal 0； less than -1
        if (b1.compareTo(b2) == 0){
            //无原价
            helper.setVisible(R.id.text_current_price,false);
            helper.setVisible(R.id.text_original_price,false);
            helper.setVisible(R.id.text_price,true);
            // The value is rounded to two decimals and given a dollar sign, for example 12 becomes
            // "$12.00".
            helper.setText(R.id.text_price,String.format("$%s",String.format("%.2f",Double.valueOf(item.getPriceCurrent()))));
        }else {
            helper.setVisible(R.id.text_current_price,true);
            helper.setVisible(R.id.text_original_price,true);
            helper.setVisible(R.id.text_price,false);

            TextView textPrice = helper.getView(R.id.text_original_price);
            // setFlags replaces every paint flag with strike-through alone, so anti-aliasing is
            // turned on again just after it.
            textPrice.setText(String.format("$%s",String.format("%.2f",Double.valueOf(item.getPriceOriginal()))));
            //划线
            textPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            //抗锯齿
            textPrice.getPaint().setAntiAlias(true);

            helper.setText(R.id.text_current_price,String.format("$%s",String.format("%.2f",Double.valueOf(item.getPriceCurrent()))));
        }

        // The click needs the adapter's context to be a BaseActivity, or the cast throws
        // ClassCastException.
        helper.setOnClickListener(R.id.rel_top, v->{
            // 跳转到商家页面 并有且打开当前物品详情
            Bundle bundle = new Bundle();
            bundle.putString("store_id",item.getStoreId());
            bundle.putString("goods_id",item.getId());
            ((BaseActivity)mContext).startNextActivity(bundle, MerchantDetailMainActivity.class);

        });
    }
}
