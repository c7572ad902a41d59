/*
 * Declares fetching a driver's details and rating a driver on an order.
 */
package com.Dorvimex.Gesoo.module.mine.order.presenter;

public interface IOrderDetailPresenter {
    void getDriverDetail(String driverId);

    void appraiseDriver(String userId, String orderId, String driverId, int score);
}
