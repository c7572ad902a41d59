/*
 * Builds one row view per Product and adds the rows in list order to a bound OrderDetailListView,
 * instead of handing views to a recycling list. A caller must call bindListView before
 * notifyDataSetChanged. Each refresh clears the container and inflates a new row for every current
 * item. setDatas keeps the caller's list by reference, so changes to that list appear on the next
 * refresh.
 */
package com.Dorvimex.Gesoo.module.mine.order.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.module.mine.order.bean.Product;
import com.Dorvimex.Gesoo.module.mine.order.views.OrderDetailListView;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailProductListAdapter {

    private List<Product> mDatas;

    private OrderDetailListView mListview;

    private Context mContext;


    public OrderDetailProductListAdapter(Context context) {
        mContext = context;
        mDatas = new ArrayList<>();
    }

    public OrderDetailProductListAdapter(Context context, List<Product> datas) {
        mContext = context;
        setDatas(datas);
    }


    /**
     * 绑定OrderDetailListView
     */
    public void bindListView(OrderDetailListView listView) {
        // Rejecting null here means a later notifyDataSetChanged can only fail for a missing bind,
        // never for a null container.
        if (listView == null) throw new IllegalArgumentException("CommentListView is null....");
        mListview = listView;

    }

    public void setDatas(List<Product> datas) {
        // A null list is replaced by an empty one, so getCount returns 0 and a refresh shows no
        // rows.
        if (datas == null) datas = new ArrayList<>();
        mDatas = datas;
    }

    public List<Product> getDatas() {
        return mDatas;
    }

    public int getCount() {
        if (mDatas == null) return 0;
        return mDatas.size();
    }

    public Product getItem(int position) {
        if (mDatas == null) return null;
        // Only the upper bound is checked here; a negative position is left to List.get, which
        // throws IndexOutOfBoundsException.
        if (position >= mDatas.size()) throw new ArrayIndexOutOfBoundsException();
        return mDatas.get(position);
    }

    private View getView(int position) {
        Product data = mDatas.get(position);
        // A null Product gives a null view, which notifyDataSetChanged turns into an exception.
        if (data == null) return null;

        View parent = View.inflate(mContext, R.layout.item_order_detail_goods_list, null);


        TextView nameText = (TextView) parent.findViewById(R.id.goods_name_text);
        TextView priceText = (TextView) parent.findViewById(R.id.goods_price_text);
        TextView numberText = (TextView) parent.findViewById(R.id.goods_number_text);

        nameText.setText(data.getName());
        // The price is rounded to two decimals before the dollar sign is added, so 12.5 becomes
        // "$12.50" and 3.456 becomes "$3.46".
        priceText.setText(String.format("$%s",String.format("%.2f", data.getPrice())));
        // The quantity gets an "x" prefix, so 3 shows as "x3".
        numberText.setText(String.format("x%s", data.getQuantity()));


        return parent;
    }

    public void notifyDataSetChanged() {
        if (mListview == null) throw new NullPointerException("listview is null, please bindListView first..."); //判断与OrderDetailListView是否绑定
        // Clearing the container first stops rows from piling up when this is called more than
        // once. An empty list therefore leaves the container empty.
        mListview.removeAllViews(); //移除之前的view

        if (mDatas == null || mDatas.size() == 0) return; //判断自定义数据列表是否为null，或者没有数据

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Each row is inserted at index i with the same full-width, wrap-height params, so views
        // follow list order.
        for (int i = 0; i < mDatas.size(); i++) {
            View itemView = getView(i);
            if (itemView == null) //判断界面布局是否为null
                throw new NullPointerException("listview item layout is null, please check getView()...");

            //添加view
            mListview.addView(itemView, i, params);

        }
    }
}
