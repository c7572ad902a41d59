/*
 * Contract the merchant detail screen calls to start loading one store's details by its id.
 */
package com.Dorvimex.Gesoo.module.merchant.main.presenter;

public interface IMerchantDetailMainPresenter {
    /**
     * 获取商铺详情
     */
    void loadStoreDetail(String storeId);

}
