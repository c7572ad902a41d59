/*
 * Declares loading a user's orders, optionally sending earlier order ids.
 */
package com.Dorvimex.Gesoo.module.mine.order.presenter;

import java.util.List;

public interface IOrdersPresenter {
    void loadOrders(String userId, List<String> previousOrderIds);
}
