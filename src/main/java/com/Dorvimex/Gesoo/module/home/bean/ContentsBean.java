/*
 * One shape serves every kind of list item. Each kind fills only its own fields and the rest keep
 * their Java defaults, so code must choose what to read by the item's kind or by its module's
 * type.
 */
package com.Dorvimex.Gesoo.module.home.bean;

import java.util.List;

/**
 * One item of a list: a banner, top link, article or link (name, imageUrl, url, referId = store
 * behind it), a store (rating 0-10, review count, distance in miles, average spend, tags,
 * discounts) or a product (imageFullUrl, prices as decimal strings, storeId).
 */
public class ContentsBean {

    private String id;
    private String name;
    private String description;
    private String imageUrl;
    /**
     * The smaller image; the banner loader uses imageUrl, not this one.
     */
    private String imageSmallUrl;
    private String imageFullUrl;
    private String url;
    private String referId;
    /**
     * Bound through isStore/setStore, so its key is "store". It is false both when the item is not
     * a store and when the key is missing.
     */
    private boolean store;
    private String city;
    /**
     * Stays 0 for items that are not stores, which reads the same as a real 0 rating.
     */
    private double rating;
    /**
     * Number of reviews; 0 when the key is absent.
     */
    private int review;
    /**
     * 0 when the key is absent, which reads the same as a store at the user's own spot.
     */
    private double distance;
    private double average;
    /**
     * Null, not empty, when the reply leaves the key out; check before iterating.
     */
    private List<String> tags;
    /**
     * Null when the key is absent; each entry carries its own text, colour and icon.
     */
    private List<DiscountsBean> discounts;
    /**
     * Kept as text, so the shown price is exactly what the server sent; parse it, e.g. "12.50",
     * before doing arithmetic.
     */
    private String priceCurrent;
    private String priceOriginal;
    /**
     * Used on product items, while the other kinds carry their store in referId.
     */
    private String storeId;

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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageSmallUrl() {
        return imageSmallUrl;
    }

    public void setImageSmallUrl(String imageSmallUrl) {
        this.imageSmallUrl = imageSmallUrl;
    }

    public String getImageFullUrl() {
        return imageFullUrl;
    }

    public void setImageFullUrl(String imageFullUrl) {
        this.imageFullUrl = imageFullUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getReferId() {
        return referId;
    }

    public void setReferId(String referId) {
        this.referId = referId;
    }

    public boolean isStore() {
        return store;
    }

    public void setStore(boolean store) {
        this.store = store;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public double getRating() {
        return rating;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }

    public int getReview() {
        return review;
    }

    public void setReview(int review) {
        this.review = review;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public double getAverage() {
        return average;
    }

    public void setAverage(double average) {
        this.average = average;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public List<DiscountsBean> getDiscounts() {
        return discounts;
    }

    public void setDiscounts(List<DiscountsBean> discounts) {
        this.discounts = discounts;
    }

    public String getPriceCurrent() {
        return priceCurrent;
    }

    public void setPriceCurrent(String priceCurrent) {
        this.priceCurrent = priceCurrent;
    }

    public String getPriceOriginal() {
        return priceOriginal;
    }

    public void setPriceOriginal(String priceOriginal) {
        this.priceOriginal = priceOriginal;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }
}
