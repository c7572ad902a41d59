/*
 * Carries one voucher's data and nothing else: each field has a plain getter and setter, and no
 * method checks, converts or derives a value, so what a caller sets is what it reads back.
 */
package com.Dorvimex.Gesoo.module.mine.voucher.bean;

import java.util.List;

/**
 * One voucher of the user as userGetVouchers returns it: value in dollars, validity text, images
 * (live and used/expired), state, and the stores it is limited to (empty = any store).
 */
public class VoucherBean {

    private String objectId;
    /**
     * A double, so an amount such as 0.1 is held in binary floating point and may not be exact.
     */
    private double value;
    /**
     * Kept as display text; nothing here parses it into dates.
     */
    private String period;
    private String image;
    private String imageUsed;
    /**
     * redeemed and expired are separate flags; nothing here stops both from being true at once.
     */
    private boolean redeemed;
    private boolean expired;
    private List<String> storeNames;

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImageUsed() {
        return imageUsed;
    }

    public void setImageUsed(String imageUsed) {
        this.imageUsed = imageUsed;
    }

    public boolean isRedeemed() {
        return redeemed;
    }

    public void setRedeemed(boolean redeemed) {
        this.redeemed = redeemed;
    }

    public boolean isExpired() {
        return expired;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    /**
     * Returns the very list that was set, not a copy.
     */
    public List<String> getStoreNames() {
        return storeNames;
    }

    public void setStoreNames(List<String> storeNames) {
        this.storeNames = storeNames;
    }
}
