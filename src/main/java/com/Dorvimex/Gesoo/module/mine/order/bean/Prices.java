/*
 * Holds seven money amounts of an order as doubles, each read from the reply. The class adds
 * nothing up.
 */
package com.Dorvimex.Gesoo.module.mine.order.bean;

/**
 * Price lines of an order as the server computed them.
 */
public class Prices {

    /**
     * Amounts are binary doubles: 0.1 + 0.2 gives 0.30000000000000004, so sums of these fields
     * need rounding for display.
     */
    private double subtotal;
    private double tax;
    private double shipping;
    private double service;
    private double tip;
    /**
     * discount and voucher, like every field here, read 0.0 when never set.
     */
    private double discount;
    private double voucher;

    public double getSubtotal() {
        return subtotal;
    }

    public void setSubtotal(double subtotal) {
        this.subtotal = subtotal;
    }

    public double getTax() {
        return tax;
    }

    public void setTax(double tax) {
        this.tax = tax;
    }

    public double getShipping() {
        return shipping;
    }

    public void setShipping(double shipping) {
        this.shipping = shipping;
    }

    public double getService() {
        return service;
    }

    public void setService(double service) {
        this.service = service;
    }

    public double getTip() {
        return tip;
    }

    public void setTip(double tip) {
        this.tip = tip;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public double getVoucher() {
        return voucher;
    }

    public void setVoucher(double voucher) {
        this.voucher = voucher;
    }
}
