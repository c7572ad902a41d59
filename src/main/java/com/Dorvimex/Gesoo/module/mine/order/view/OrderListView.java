/*
 * Extends BaseView with callbacks for a loaded order list, a failed load with its message, and an
 * empty list.
 */
package com.Dorvimex.Gesoo.module.mine.order.view;

import com.Dorvimex.Gesoo.base.BaseView;
import com.Dorvimex.Gesoo.module.mine.order.bean.Orders;

import java.util.List;

public interface OrderListView extends BaseView {
    void getOrdersSuccess(List<Orders> orderList);
    void getOrdersFailed(String error);
    void showEmptyContentView();
}
