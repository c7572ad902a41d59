/*
 * Serializable holder for one option: an id, a name, an original and a current price, and two
 * boolean flags, exposed through plain getters and setters with no validation or derived values.
 */
package com.Dorvimex.Gesoo.module.merchant.main.bean;

import java.io.Serializable;

public class OptionBean implements Serializable {

    /**
     * Fixed version id, so serialized instances keep deserializing while the field set stays
     * compatible.
     */
    private static final long serialVersionUID = 403509661287380102L;
    private String  id;
    private String  name;
    /**
     * Both prices are plain doubles; no currency, rounding or relation between original and
     * current price is enforced here.
     */
    private double priceOriginal;
    private double priceCurrent;
    /**
     * Independent of ifSelected; nothing in this class stops ifSelected being true while
     * selectable is false.
     */
    private boolean selectable;
    private boolean ifSelected;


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

    public double getPriceOriginal() {
        return priceOriginal;
    }

    public void setPriceOriginal(double priceOriginal) {
        this.priceOriginal = priceOriginal;
    }

    public double getPriceCurrent() {
        return priceCurrent;
    }

    public void setPriceCurrent(double priceCurrent) {
        this.priceCurrent = priceCurrent;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public boolean isIfSelected() {
        return ifSelected;
    }

    public void setIfSelected(boolean ifSelected) {
        this.ifSelected = ifSelected;
    }
}
