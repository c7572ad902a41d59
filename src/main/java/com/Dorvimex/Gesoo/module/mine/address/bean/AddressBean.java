/*
 * Holds one saved address: the person's names, street, city, state, zipcode and phone, plus
 * whether it is the default. Because it is Serializable, every field travels with it through a
 * Bundle, so any new field must itself be Serializable or transient.
 */
package com.Dorvimex.Gesoo.module.mine.address.bean;

import java.io.Serializable;

/**
 * One delivery address of the user. Serializable, as screens hand it over in a Bundle ("address").
 * The server's key "isDefault" fills isDefault through setDefault.
 */
public class AddressBean implements Serializable {

    /**
     * Given by the server, matching the id in AddressOperateResultBean.
     */
    private String id;
    private String firstName;
    private String lastName;
    private String address;
    private String city;
    private String state;
    private String zipcode;
    private String phone;
    /**
     * false unless set, so a missing key reads as not default.
     */
    private boolean isDefault;

    /**
     * Kept at 1L, because changing it breaks reading copies serialized under the old value.
     */
    private static final long serialVersionUID = 1L;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }
}
