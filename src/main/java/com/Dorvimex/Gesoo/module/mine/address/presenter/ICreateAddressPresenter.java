/*
 * Operations behind the address form: supply the state picker list, create a new address, or
 * update an existing address by its id for a user.
 */
package com.Dorvimex.Gesoo.module.mine.address.presenter;

public interface ICreateAddressPresenter {
    void loadStateList();
    void createNewAddress(String userId, String firstName, String lastName, String phone, String address, String city, String state, String zipcode);
    void updateOldAddress(String userId, String addressId, String firstName, String lastName, String phone, String address, String city, String state, String zipcode);
}
