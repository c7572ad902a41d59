/*
 * Contract for requesting the goods list of one category by its id.
 */
package com.Dorvimex.Gesoo.module.goods.presenter;

public interface IGoodsListPresenter {

    void loadData(String categoryId);

}
