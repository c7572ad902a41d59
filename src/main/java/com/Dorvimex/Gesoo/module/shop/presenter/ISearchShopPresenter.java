package com.Dorvimex.Gesoo.module.shop.presenter;

/**
 * Starts a store search by keyword. The results go back to the view asynchronously.
 */
public interface ISearchShopPresenter {

    /**
     * 搜索商家
     * @param keyword 关键字
     */
    void searchShop(String keyword);

}
