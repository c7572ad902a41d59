/*
 * Operations the address-list screen asks of its presenter: load a user's addresses, delete one,
 * or make one the default.
 */
package com.Dorvimex.Gesoo.module.mine.address.presenter;

public interface IAddressManagePresenter {
    void loadAddressList(String userId);
    void deleteAddress(String userId, String addressId);
    void changeDefaultAddress(String userId, String addressId);
}
