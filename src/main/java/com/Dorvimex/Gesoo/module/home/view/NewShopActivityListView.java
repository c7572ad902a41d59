/*
 * A LinearLayout locked to vertical orientation that adds no drawing or measuring of its own; its
 * rows are added as child views.
 */
package com.Dorvimex.Gesoo.module.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A vertical list of a store's discount rows, filled by ShopActivityAdapter.
 */
public class NewShopActivityListView extends LinearLayout {

    public NewShopActivityListView(Context context) {
        this(context, null);
    }

    public NewShopActivityListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewShopActivityListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // All three constructors end here, so every instance stacks vertically, even when the
        // layout XML sets another orientation.
        setOrientation(VERTICAL);
    }
}
