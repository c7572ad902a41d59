/*
 * Contract for loading vouchers, optionally limited to available ones and to one store.
 */
package com.Dorvimex.Gesoo.module.mine.voucher.presenter;

public interface IVouchersPresenter {

    void loadVouchers(boolean onlyAvailable, String storeId);
}
