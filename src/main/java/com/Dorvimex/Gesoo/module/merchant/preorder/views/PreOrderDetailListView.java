/*
 * LinearLayout used as the product list container; setAdapter hands this view to the adapter's
 * bindListView. Apart from that handover, the view only forwards its constructors to LinearLayout
 * and adds no children or layout logic.
 */
package com.Dorvimex.Gesoo.module.merchant.preorder.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.Dorvimex.Gesoo.module.merchant.preorder.adapter.PreOrderDetailProductListAdapter;

public class PreOrderDetailListView extends LinearLayout {

    public PreOrderDetailListView(Context context) {
        super(context);
    }

    public PreOrderDetailListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PreOrderDetailListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdapter(PreOrderDetailProductListAdapter adapter){
        adapter.bindListView(this);
    }
}
