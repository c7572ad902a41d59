package com.Dorvimex.Gesoo.module.shop.bean;

import com.Dorvimex.Gesoo.module.home.bean.ContentsBean;

import java.util.List;

/**
 * Bound from the storeSearch and storeGetLists cloud responses: the stores, and for storeGetLists
 * the category's sub-categories.
 */
public class ShopListBean {

    private List<ContentsBean> stores;
    private List<SubCategoryBean> subCategories;

    public List<ContentsBean> getStores() {
        return stores;
    }

    public void setStores(List<ContentsBean> stores) {
        this.stores = stores;
    }

    public List<SubCategoryBean> getSubCategories() {
        return subCategories;
    }

    public void setSubCategories(List<SubCategoryBean> subCategories) {
        this.subCategories = subCategories;
    }
}
