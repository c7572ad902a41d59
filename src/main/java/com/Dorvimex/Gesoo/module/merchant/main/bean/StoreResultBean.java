/*
 * Target type of the store-detail load: the presenter turns the cloud reply map into JSON and
 * JsonUtils maps it onto these three properties, a store detail, its product groups and its links,
 * which the view then receives whole.
 */
package com.Dorvimex.Gesoo.module.merchant.main.bean;

import java.util.List;

public class StoreResultBean {

    private StoreDetailBean store;
    private List<ProductGroupBean> productGroups;
    private List<StoreLinkBean> links;


    public StoreDetailBean getStore() {
        return store;
    }

    public void setStore(StoreDetailBean store) {
        this.store = store;
    }


    public List<ProductGroupBean> getProductGroups() {
        return productGroups;
    }

    public void setProductGroups(List<ProductGroupBean> productGroups) {
        this.productGroups = productGroups;
    }

    public List<StoreLinkBean> getLinks() {
        return links;
    }

    public void setLinks(List<StoreLinkBean> links) {
        this.links = links;
    }


}
