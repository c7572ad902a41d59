/*
 * Carries one dish as the server delivers it, plus classify, which stays null until the client
 * assigns it. Prices are doubles read as they arrive. Lists are stored and returned by reference,
 * so changes made through a getter's list change the bean.
 */
package com.Dorvimex.Gesoo.module.merchant.main.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One dish of a store menu (storeGetDetail "products"). priceCurrent equal to priceOriginal means
 * no special price. classify is set on the client only: the name of the group the dish is listed
 * under.
 */
public class ProductBean {

    private String id;
    private String name;
    private String imageFullUrl;
    /**
     * Declared as ArrayList, unlike imageSmallUrls, so its setter accepts only that concrete type.
     */
    private ArrayList<String> imageFullUrls;
    private String imageSmallUrl;
    private List<String> imageSmallUrls;
    private int sold;
    private String hourSpecial;
    /**
     * Compare with priceOriginal: 8.5 against 10 is a special price, while 10 against 10 is none.
     */
    private double priceCurrent;
    private double priceOriginal;
    /**
     * Stays null until set, so readers should allow for a missing list.
     */
    private List<OptionGroupBean> optionGroups;
    private String classify;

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

    public String getImageFullUrl() {
        return imageFullUrl;
    }

    public void setImageFullUrl(String imageFullUrl) {
        this.imageFullUrl = imageFullUrl;
    }

    public ArrayList<String> getImageFullUrls() {
        // Returns the stored list itself, not a copy.
        return imageFullUrls;
    }

    public void setImageFullUrls(ArrayList<String> imageFullUrls) {
        this.imageFullUrls = imageFullUrls;
    }

    public String getImageSmallUrl() {
        return imageSmallUrl;
    }

    public void setImageSmallUrl(String imageSmallUrl) {
        this.imageSmallUrl = imageSmallUrl;
    }

    public List<String> getImageSmallUrls() {
        return imageSmallUrls;
    }

    public void setImageSmallUrls(List<String> imageSmallUrls) {
        this.imageSmallUrls = imageSmallUrls;
    }

    public int getSold() {
        return sold;
    }

    public void setSold(int sold) {
        this.sold = sold;
    }

    public String getHourSpecial() {
        return hourSpecial;
    }

    public void setHourSpecial(String hourSpecial) {
        this.hourSpecial = hourSpecial;
    }

    public double getPriceCurrent() {
        return priceCurrent;
    }

    public void setPriceCurrent(double priceCurrent) {
        this.priceCurrent = priceCurrent;
    }

    public double getPriceOriginal() {
        return priceOriginal;
    }

    public void setPriceOriginal(double priceOriginal) {
        this.priceOriginal = priceOriginal;
    }

    public List<OptionGroupBean> getOptionGroups() {
        return optionGroups;
    }

    public void setOptionGroups(List<OptionGroupBean> optionGroups) {
        this.optionGroups = optionGroups;
    }

    public String getClassify() {
        return classify;
    }

    public void setClassify(String classify) {
        this.classify = classify;
    }
}
