/*
 * Holds one line of an order as the server priced it: an id, names in three languages, the price,
 * the count and the chosen option groups. Each group holds O_OptionBean choices.
 */
package com.Dorvimex.Gesoo.module.merchant.preorder.bean;

import java.util.List;

/**
 * One ordered product as priced by the server: price is the line price with its options.
 */
public class OProductBean {
    /**
     * id : 123
     * names : {"cn":"ID-原色水晶","en":"ID 01233 crystal","tw":"ID-原色水晶"}
     * price : 100
     * quantity : 1
     * optionGroups : [{"id":"1234","names":{...},"options":[{"id":"1234","names":{...}}]}]
     */

    private String id;
    /**
     * Which of cn, en and tw is shown depends on the app language.
     */
    private ONamesBean names;
    private double price;
    /**
     * The number of units on the line. price is taken as given and is not recomputed from this
     * count here.
     */
    private int quantity;
    private List<O_OptionGroupBean> optionGroups;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public ONamesBean getNames() {
        return names;
    }

    public void setNames(ONamesBean names) {
        this.names = names;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public List<O_OptionGroupBean> getOptionGroups() {
        return optionGroups;
    }

    public void setOptionGroups(List<O_OptionGroupBean> optionGroups) {
        this.optionGroups = optionGroups;
    }
}
