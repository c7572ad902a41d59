/*
 * Holds the driver's name, phone and coordinates for an order.
 */
package com.Dorvimex.Gesoo.module.mine.order.bean;

/**
 * The driver of an order: public card and last known position (0 = unknown).
 */
public class DriverDetail {

    private String name;
    /**
     * Phone text as sent; no format is enforced here.
     */
    private String phone;
    /**
     * Primitive doubles start at 0.0, the unknown value, until the reply sets them.
     */
    private double latitude;
    private double longitude;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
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
}
