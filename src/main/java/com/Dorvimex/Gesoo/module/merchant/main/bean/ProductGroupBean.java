package com.Dorvimex.Gesoo.module.merchant.main.bean;

import java.util.List;

/**
 * One menu category of a store (storeGetDetail "productGroups"), with its products in menu order.
 */
public class ProductGroupBean {

    private String id;
    private String name;
    private List<ProductBean> products;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ProductBean> getProducts() {
        return products;
    }

    public void setProducts(List<ProductBean> products) {
        this.products = products;
    }
}
