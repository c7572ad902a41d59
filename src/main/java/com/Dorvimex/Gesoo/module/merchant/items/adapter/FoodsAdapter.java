/*
 * Binds one product per row into the merchant goods list layout: name, thumbnail, sold count with
 * an optional time note, the current price, and a struck-through original price shown only when it
 * differs from the current one. Taps on the add button and on the row layout go to the adapter's
 * child-click listener rather than being handled here.
 */
package com.Dorvimex.Gesoo.module.merchant.items.adapter;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.module.merchant.main.bean.ProductBean;
import com.Dorvimex.Gesoo.util.ImageLoaderUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.math.BigDecimal;
import java.util.List;

public class FoodsAdapter extends BaseQuickAdapter<ProductBean, BaseViewHolder> {
    public FoodsAdapter() {
        super(R.layout.item_merchant_detail_goods_list_item);
    }

    @Override
    @SuppressLint("DefaultLocale")
    protected void convert(BaseViewHolder helper, ProductBean item) {
        //name
        helper.setText(R.id.item_goods_name,item.getName());
        //logo
        List<String> imageSmallUrls = item.getImageSmallUrls();
        // Uses the first entry of the URL list, and falls back to the single small-image URL when
        // the list is null or empty.
        if (imageSmallUrls != null && imageSmallUrls.size() > 0){
            ImageLoaderUtils.display(mContext,(ImageView) helper.getView(R.id.item_goods_logo),imageSmallUrls.get(0));
        }else {
            ImageLoaderUtils.display(mContext,(ImageView) helper.getView(R.id.item_goods_logo),item.getImageSmallUrl());
        }
        //sold
        String time = item.getHourSpecial();
        String sold = String.format(mContext.getResources().getString(R.string.it_sold), String.valueOf(item.getSold()));
        StringBuilder sb = new StringBuilder(sold);
        // The time note is added only when it is non-empty, giving the sold text, then " | ", then
        // the note; otherwise the sold text stands alone.
        if (!TextUtils.isEmpty(time)){
            sb.append(" | ");
            sb.append(time);
        }
        helper.setText(R.id.item_goods_sold_num,sb.toString());
        //special price
        BigDecimal s = new BigDecimal(item.getPriceCurrent());
        BigDecimal d = new BigDecimal(item.getPriceOriginal());
        // compareTo ignores scale, so 5.0 and 5.00 count as equal and the original price stays
        // gone.
        int result = s.compareTo(d);
        if (result == 0) {//特惠商品的判断条件
            helper.setGone(R.id.text_original_price,false);
        } else{
            helper.setGone(R.id.text_original_price,true);
            TextView tv = helper.getView(R.id.text_original_price);
            tv.setText(String.format("$%.2f", Double.valueOf(item.getPriceOriginal())));
            // setFlags replaces every paint flag, so anti-aliasing has to be switched back on
            // afterwards.
            tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            tv.getPaint().setAntiAlias(true);
        }
        //price
        helper.setText(R.id.item_goods_price, String.format("$ %.2f", Double.valueOf(item.getPriceCurrent())));

        helper.addOnClickListener(R.id.btn_add_goods)
                .addOnClickListener(R.id.item_goods_list_layout);


    }


}
