/*
 * Feeds a sectioned goods list in which header rows carry a category title and content rows wrap a
 * ProductBean. Headers use the title layout, and products use the same row binding as
 * FoodsAdapter: thumbnail fallback, sold text, and an original price shown struck through only
 * when it differs from the current price. getPosition maps a product id back to its index in the
 * combined list of headers and products.
 */
package com.Dorvimex.Gesoo.module.merchant.items.adapter;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.module.merchant.items.bean.GoodsItemBean;
import com.Dorvimex.Gesoo.module.merchant.main.bean.ProductBean;
import com.Dorvimex.Gesoo.util.ImageLoaderUtils;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.math.BigDecimal;
import java.util.List;

/**
 * description: 商家界面商品信息adapter
 */
public class GoodsRightFoodListAdapter extends BaseSectionQuickAdapter<GoodsItemBean, BaseViewHolder> {
    public GoodsRightFoodListAdapter(List<GoodsItemBean> data) {
        super(R.layout.item_merchant_detail_goods_list_item, R.layout.item_goods_list_title, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, GoodsItemBean item) {
        // header is filled by GoodsItemBean's header constructor.
        String menuName = item.header;
        helper.setText(R.id.item_goods_title_name,menuName);
    }

    @Override
    @SuppressLint("DefaultLocale")
    protected void convert(BaseViewHolder helper, GoodsItemBean item) {
        // t is the product passed to GoodsItemBean's product constructor.
        ProductBean product = item.t;
        //name
        helper.setText(R.id.item_goods_name, product.getName());
        //logo
        List<String> imageSmallUrls = product.getImageSmallUrls();
        if (imageSmallUrls != null && imageSmallUrls.size() > 0){
            ImageLoaderUtils.display(mContext,(ImageView) helper.getView(R.id.item_goods_logo),imageSmallUrls.get(0));
        }else {
            ImageLoaderUtils.display(mContext,(ImageView) helper.getView(R.id.item_goods_logo),product.getImageSmallUrl());
        }
        //sold
        String time = product.getHourSpecial();
        String sold = String.format(mContext.getResources().getString(R.string.it_sold), String.valueOf(product.getSold()));
        StringBuilder sb = new StringBuilder(sold);
        if (!TextUtils.isEmpty(time)){
            sb.append(" | ");
            sb.append(time);
        }
        helper.setText(R.id.item_goods_sold_num,sb.toString());
        //special price
        BigDecimal s = new BigDecimal(product.getPriceCurrent());
        BigDecimal d = new BigDecimal(product.getPriceOriginal());
        int result = s.compareTo(d);
        // BigDecimal compareTo ignores scale, so 5.0 and 5.00 are equal and the original price is
        // hidden; setGone(id, false) makes that view gone.
        if (result == 0) {//特惠商品的判断条件
            helper.setGone(R.id.text_original_price,false);
        } else{
            helper.setGone(R.id.text_original_price,true);
            TextView tv = helper.getView(R.id.text_original_price);
            tv.setText(String.format("$%.2f", Double.valueOf(product.getPriceOriginal())));
            // setFlags replaces the whole flag set, so anti-aliasing is turned back on after the
            // strikethrough is set.
            tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            tv.getPaint().setAntiAlias(true);
        }
        //price
        helper.setText(R.id.item_goods_price, String.format("$ %.2f", Double.valueOf(product.getPriceCurrent())));

        // Both the add button and the row layout report through the adapter's child-click
        // callback.
        helper.addOnClickListener(R.id.btn_add_goods)
                .addOnClickListener(R.id.item_goods_list_layout);


    }

    /**
     * 根据商品id获取其在列表里的位置
     */
    public  int getPosition(@NonNull String foodId) {
        // The returned index counts header rows, so it lines up with getData(); 0 is returned when
        // no product matches, the same as a match at index 0.
        int index = 0;
        ProductBean food;
        String id;
        for (int i = 0; i < getData().size(); i++) {
                GoodsItemBean item = getData().get(i);

                food = item.t;
                // Header rows have no product, and products with an empty id can never match, so
                // both are skipped; the loop breaks at the first match.
                if (food == null){
                    continue;
                }
                id = food.getId();
                if (TextUtils.isEmpty(id)){
                    continue;
                }
                if (id.equals(foodId)) {
                    index = i;
                    break;
                }


        }
        return index;
    }
}
