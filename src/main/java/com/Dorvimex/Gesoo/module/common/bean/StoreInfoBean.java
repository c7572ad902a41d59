package com.Dorvimex.Gesoo.module.common.bean;

/**
 * Bound from the top level of the storeGetInfo cloud response: the store's name and small logo.
 */
public class StoreInfoBean {

    private String name;
    private String imageSmallUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageSmallUrl() {
        return imageSmallUrl;
    }

    public void setImageSmallUrl(String imageSmallUrl) {
        this.imageSmallUrl = imageSmallUrl;
    }
}
