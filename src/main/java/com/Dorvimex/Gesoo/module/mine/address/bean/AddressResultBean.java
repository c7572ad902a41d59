/*
 * Wraps the address list under the reply's addresses key.
 */
package com.Dorvimex.Gesoo.module.mine.address.bean;

import java.util.List;

/**
 * Reply of userGetAddresses.
 */
public class AddressResultBean {

    /**
     * Stays null until set, so check it before iterating.
     */
    private List<AddressBean> addresses;

    public List<AddressBean> getAddresses() {
        return addresses;
    }

    public void setAddresses(List<AddressBean> addresses) {
        this.addresses = addresses;
    }
}
