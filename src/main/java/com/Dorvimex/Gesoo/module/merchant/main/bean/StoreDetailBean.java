/*
 * A plain holder for one store's profile, address, position, rating and open state, filled field
 * by field from the reply. Numeric and boolean fields are primitives, so any key the reply leaves
 * out reads as 0, 0.0 or false rather than null. Strings and lists stay null instead.
 */
package com.Dorvimex.Gesoo.module.merchant.main.bean;

import com.Dorvimex.Gesoo.module.home.bean.DiscountsBean;
import java.util.List;

/**
 * The store of a storeGetDetail reply. rating is stars x 2 (0-10), review the comment count,
 * distance miles from the user (0 without a position).
 */
public class StoreDetailBean {

    private String id;
    private String name;
    private String city;
    private String state;
    private String zipcode;
    private String address;
    /**
     * An unset position also holds 0.0 for both latitude and longitude, so the two cases cannot be
     * told apart here.
     */
    private double latitude;
    private double longitude;
    private String phone;
    private String description;
    private String hours;
    /**
     * Example: 9 is four and a half stars.
     */
    private int rating;
    /**
     * A count of comments, not an average. 0 also results when the key is missing.
     */
    private int review;
    private String imageSmallUrl;
    /**
     * In miles. 0 means either no position or a store at the user's own spot.
     */
    private double distance;
    private List<String> tags;
    /**
     * false both when the store is closed and when the key is missing.
     */
    private boolean open;
    /**
     * Uses the same element type as the home module.
     */
    private List<DiscountsBean> discounts;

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

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getHours() {
        return hours;
    }

    public void setHours(String hours) {
        this.hours = hours;
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public int getReview() {
        return review;
    }

    public void setReview(int review) {
        this.review = review;
    }

    public String getImageSmallUrl() {
        return imageSmallUrl;
    }

    public void setImageSmallUrl(String imageSmallUrl) {
        this.imageSmallUrl = imageSmallUrl;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public List<DiscountsBean> getDiscounts() {
        // Returns the stored list, not a copy, and null when it was never set.
        return discounts;
    }

    public void setDiscounts(List<DiscountsBean> discounts) {
        this.discounts = discounts;
    }
}
