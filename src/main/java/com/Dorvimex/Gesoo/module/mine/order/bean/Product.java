/*
 * Holds one ordered item's name, price and count as shown in an order.
 */
package com.Dorvimex.Gesoo.module.mine.order.bean;

/**
 * One line of an order's goods.
 */
public class Product {

    private String name;
    private double price;
    /**
     * A count of units; it is 0 if never set.
     */
    private int quantity;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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
}
