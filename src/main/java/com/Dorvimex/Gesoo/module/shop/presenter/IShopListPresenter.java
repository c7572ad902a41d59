package com.Dorvimex.Gesoo.module.shop.presenter;

import java.util.List;

/**
 * Loads the stores of a sub-category. The stores and the sub-category list are handed back to the
 * view asynchronously.
 */
public interface IShopListPresenter {

    /**
     *
     * @param categoryId
     * 子分类的id
     *
     *
     * @param previousStoreIds
     * 上一次获取的商家id的数组，可以为空。
     *
     *
     * @param onlyShowOpenForBusiness
     * 是否只查询出营业中的商家
     *
     *
     * @param distance
     * 查询商家范围，单位英里，不大于0时不传递
     *
     * @param sort
     * 排序方式
     */
    void loadData(String categoryId, List<String> previousStoreIds, boolean onlyShowOpenForBusiness, double distance, int sort);

}
