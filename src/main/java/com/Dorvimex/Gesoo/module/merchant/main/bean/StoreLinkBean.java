/*
 * Holds one link of a store. All four fields are Strings, which are Serializable themselves, so
 * the whole object can be written into a Bundle as it is.
 */
package com.Dorvimex.Gesoo.module.merchant.main.bean;

import java.io.Serializable;

/**
 * A web link of a store (storeGetDetail "links"). Serializable, because the list goes into
 * the seller fragment's arguments.
 */
public class StoreLinkBean implements Serializable {

    /**
     * Fixed so that a serialized instance still reads back after fields are added. Changing it
     * makes older serialized copies unreadable.
     */
    private static final long serialVersionUID = -3620418841529067815L;
    private String name;
    private String url;
    private String imageUrl;
    private String description;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
