/*
 * Binds store summaries to list rows. Each row gets an image, the name with the city, a halved
 * star rating, the review count, the distance, the average price, the joined tags and a nested
 * list of discount rows. A tap on the row opens the merchant detail screen for that store's id.
 * Discounts are converted through JSON into DiscountsBean objects and drawn on every bind by a new
 * ShopActivityAdapter bound to the row's NewShopActivityListView. showBorder decides whether the
 * image gets a divider-coloured border of width 1.
 */
package com.Dorvimex.Gesoo.module.shop.adapter;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.base.BaseActivity;
import com.Dorvimex.Gesoo.module.home.bean.ContentsBean;
import com.Dorvimex.Gesoo.module.home.bean.DiscountsBean;
import com.Dorvimex.Gesoo.module.home.view.NewShopActivityListView;
import com.Dorvimex.Gesoo.module.merchant.main.MerchantDetailMainActivity;
import com.Dorvimex.Gesoo.util.ImageLoaderUtils;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class ShopListAdapter extends BaseQuickAdapter<ContentsBean, BaseViewHolder> {

    /**
     * Defaults to true. The no-argument constructor keeps it; the two-argument constructor and
     * setShowBorder replace it.
     */
    private boolean showBorder = true;

    public ShopListAdapter() {
        super(R.layout.item_shop_list, null);
    }

    public ShopListAdapter(@Nullable List<ContentsBean> data, boolean showBorder) {
        super(R.layout.item_shop_list, data);
        this.showBorder = showBorder;
    }

    public void setShowBorder(boolean showBorder) {
        this.showBorder = showBorder;
    }

    @Override
    protected void convert(BaseViewHolder helper, ContentsBean item) {
        RoundedImageView imageView = helper.getView(R.id.item_image);
        ImageLoaderUtils.display(mContext, imageView, item.getImageSmallUrl());
        if(showBorder){
            imageView.setBorderColor(mContext.getResources().getColor(R.color.common_divider));
            imageView.setBorderWidth(1f);
        }
        helper.setText(R.id.item_name, String.format("%s (%s)", item.getName(), item.getCity()));
        // The rating is halved before display, so 8 shows as 4 stars. It passes through a string
        // to become a float.
        helper.setRating(R.id.ratingbar, Float.valueOf(String.valueOf(item.getRating() / 2)));

        helper.setText(R.id.text_comment_count, String.format(mContext.getResources().getString(R.string.reviews), String.valueOf(item.getReview())));

        // A zero distance shows nothing. Otherwise the text is one decimal plus "mi", so 1.26
        // gives "1.3mi".
        helper.setText(R.id.text_distance, item.getDistance() == 0 ? "" : String.format("%smi", String.format("%.1f", item.getDistance())));
        if(item.getAverage() > 0){
            // The cast drops the fraction, so 12.9 shows as 12 inside the avg format string.
            helper.setText(R.id.text_average_price, String.format(mContext.getResources().getString(R.string.avg), String.valueOf((int)item.getAverage())));
        }else{
            helper.setText(R.id.text_average_price, "");
        }
        List<String> tagsList = item.getTags();
        if(tagsList != null && tagsList.size() > 0){
            StringBuilder tags = new StringBuilder();
            // Tags are joined with " | " and no trailing separator, so A, B, C gives "A | B | C".
            for(int i = 0; i < tagsList.size(); i ++){
                if(i == tagsList.size() - 1){
                    tags.append(tagsList.get(i));
                }else{
                    tags.append(tagsList.get(i)).append(" | ");
                }
            }
            helper.setText(R.id.text_tags, tags.toString());
            // In this library's holder, true means visible, so the tags row shows only when there
            // is at least one tag.
            helper.setGone(R.id.text_tags, true);
        }else{
            helper.setText(R.id.text_tags, "");
            helper.setGone(R.id.text_tags, false);
        }
            // The context must be a BaseActivity, because it is cast to one to start the detail
            // screen with the "store_id" extra.
            helper.setOnClickListener(R.id.root_view, view -> {
            Bundle b = new Bundle();
            b.putString("store_id", item.getId());
            ((BaseActivity)mContext).startNextActivity(b, MerchantDetailMainActivity.class);
        });
        // Serialising and reparsing turns whatever getDiscounts returns into typed DiscountsBean
        // objects.
        List<DiscountsBean> orderDisBeanList = JSONObject.parseObject(JSONObject.toJSONString(item.getDiscounts()), new TypeReference<List<DiscountsBean>>() {
        });
        if (orderDisBeanList==null||orderDisBeanList.size()==0){
            helper.setGone(R.id.order_dis_activity_listview,false);
        }else{
            helper.setGone(R.id.order_dis_activity_listview,true);
            NewShopActivityListView actListview = helper.getView(R.id.order_dis_activity_listview);
            ShopActivityAdapter mAdapter = new ShopActivityAdapter(mContext, orderDisBeanList);
            mAdapter.bindListView(actListview);
            mAdapter.notifyDataSetChanged();
        }

    }

}
