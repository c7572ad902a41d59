/*
 * Turns a list of discount entries into rows added directly to a NewShopActivityListView, with no
 * view recycling. The caller must call bindListView before notifyDataSetChanged; without a bound
 * view it throws. Each notifyDataSetChanged clears the bound view and inflates one fresh row per
 * entry. Each row shows the entry's name, tinted when the entry carries three colour values, and
 * loads its icon through ImageLoaderUtils.
 */
package com.Dorvimex.Gesoo.module.shop.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.module.home.bean.DiscountsBean;
import com.Dorvimex.Gesoo.module.home.view.NewShopActivityListView;
import com.Dorvimex.Gesoo.util.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

public class ShopActivityAdapter {

    private Context mContext;
    private List<DiscountsBean> mDatas;
    private NewShopActivityListView mListview;


    public ShopActivityAdapter(Context context) {
        mContext = context;
        mDatas = new ArrayList<>();
    }

    /**
     * setDatas replaces a null list with an empty one, so the other methods start from a non-null
     * list.
     */
    public ShopActivityAdapter(Context context, List<DiscountsBean> datas) {
        mContext = context;
        setDatas(datas);
    }

    public void bindListView(NewShopActivityListView listview) {
        if (listview == null) {
            throw new IllegalArgumentException("CommentListView is null....");
        }
        mListview = listview;
    }

    public void setDatas(List<DiscountsBean> datas) {
        mDatas = datas == null ? new ArrayList<>() : datas;
    }

    public List<DiscountsBean> getDatas() {
        return mDatas;
    }

    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * Returns null only when the list is null. An index at or past the end throws instead of
     * returning null.
     */
    public DiscountsBean getItem(int position) {
        if (mDatas == null) {
            return null;
        }
        if (position >= mDatas.size()) {
            throw new ArrayIndexOutOfBoundsException();
        }
        return mDatas.get(position);
    }

    private View getView(int position) {
        DiscountsBean discountsBean = mDatas.get(position);
        if (discountsBean == null) {
            return null;
        }
        @SuppressLint("ViewHolder") View view = View.inflate(mContext, R.layout.item_shop_list_activity, null);
        TextView nameView = view.findViewById(R.id.item_activity_name);
        ImageView icon = view.findViewById(R.id.item_activity_iv);
        nameView.setText(discountsBean.getName());
        List<Integer> colors = discountsBean.getColor();
        // The three values are read as red, green and blue, so [255, 0, 0] gives red. Any other
        // count keeps the layout's text colour.
        if (colors != null && colors.size() ==3) {
            nameView.setTextColor(Color.rgb(colors.get(0), colors.get(1), colors.get(2)));
        }
        ImageLoaderUtils.display(mContext, icon, discountsBean.getIconUrl());
        return view;
    }

    public void notifyDataSetChanged() {
        if (mListview == null) {
            throw new NullPointerException("listview is null, please bindListView first...");
        }
        // Existing rows are removed first, so repeated calls don't duplicate rows. An empty list
        // therefore leaves the view blank.
        mListview.removeAllViews();
        if (mDatas == null || mDatas.size() == 0) {
            return;
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < mDatas.size(); i++) {
            View view = getView(i);
            if (view == null) {
                throw new NullPointerException("listview item layout is null, please check getView()...");
            }
            // Each row is inserted at its own index, with full width and content height.
            mListview.addView(view,i,params);
        }
    }

}
