/*
 * Contract for requesting a store's information by its ID.
 */
package com.Dorvimex.Gesoo.module.common.presenter;

public interface IGetStoreInfoPresenter {
    void getStoreInfo(String storeId);
}
