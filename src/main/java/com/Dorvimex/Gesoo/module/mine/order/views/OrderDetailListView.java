/*
 * A plain LinearLayout whose children are filled in by the product list adapter, not by the layout
 * itself.
 */
package com.Dorvimex.Gesoo.module.mine.order.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.Dorvimex.Gesoo.module.mine.order.adapter.OrderDetailProductListAdapter;

//用来给订单详情页面中的商品列表设置Adapter
public class OrderDetailListView extends LinearLayout{

    public OrderDetailListView(Context context) {
        super(context);
    }

    public OrderDetailListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderDetailListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Keeps no adapter reference, because bindListView receives this layout and does the binding.
     * A null adapter throws a NullPointerException.
     */
    public void setAdapter(OrderDetailProductListAdapter adapter) {
        adapter.bindListView(this);
    }

}
