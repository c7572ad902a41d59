package com.Dorvimex.Gesoo.module.mine.order.bean;

import java.util.List;

/**
 * Reply of userGetOrders: one page of orders.
 */
public class OrdersResult {

    private List<Orders> orders;

    public List<Orders> getOrders() {
        return orders;
    }

    public void setOrders(List<Orders> orders) {
        this.orders = orders;
    }
}
