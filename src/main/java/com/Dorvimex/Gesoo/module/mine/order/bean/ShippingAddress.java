package com.Dorvimex.Gesoo.module.mine.order.bean;

/**
 * The store an order comes from: its name, with the address and position of an address.
 */
public class ShippingAddress extends DeliveryAddress {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
