/*
 * Callbacks the order detail screen receives: a loaded driver and changes to the loading state.
 */
package com.Dorvimex.Gesoo.module.mine.order.view;

import com.Dorvimex.Gesoo.module.mine.order.bean.DriverDetail;

public interface OrderDetailView{
    void getDriverDetailSuccess(DriverDetail driverDetail);

    void showLoading();

    void showContent();
}
