/*
 * Holds the products array read from the product-list response, with each item as a ContentsBean.
 */
package com.Dorvimex.Gesoo.module.goods.bean;

import com.Dorvimex.Gesoo.module.home.bean.ContentsBean;

import java.util.List;

public class GoodsProductsBean {
    private List<ContentsBean> products;

    public List<ContentsBean> getProducts() {
        return products;
    }

    public void setProducts(List<ContentsBean> products) {
        this.products = products;
    }
}
