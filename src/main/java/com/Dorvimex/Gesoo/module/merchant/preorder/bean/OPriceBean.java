/*
 * Holds an order's price breakdown as doubles in three groups: subtotal with tax, service charges,
 * and shipping. Each field is set and read on its own, and nothing here computes one value from
 * another. Any totals must therefore be made consistent wherever the values are produced. Fields
 * that are never set read as 0.0.
 */
package com.Dorvimex.Gesoo.module.merchant.preorder.bean;

public class OPriceBean {
    /**
     * Subtotal group: basic amount, discount, resulting subtotal, tax and tax rate. Tax is stored
     * as given, not derived from taxRate here.
     */
    private double subtotalBasic;
    private double subtotalDiscount;
    private double subtotal;
    private double tax;
    private double taxRate;

    /**
     * Service group: basic, busy and small parts plus the service total. serviceSmallMaximum is
     * only stored; no limit is applied to serviceSmall in this class.
     */
    private double serviceBasic;
    private double serviceBusy;
    private double serviceSmall;
    private double serviceSmallMaximum;
    private double service;

    /**
     * Shipping group: the sample in PreOrderDetailBean puts shippingBasic 17 and shippingDiscount
     * 4 beside shipping 13, but getShipping returns only what setShipping stored.
     */
    private double shippingBasic ;
    private double shippingDiscount ;
    private double shipping ;

    public double getSubtotalBasic() {
        return subtotalBasic;
    }

    public void setSubtotalBasic(double subtotalBasic) {
        this.subtotalBasic = subtotalBasic;
    }

    public double getSubtotalDiscount() {
        return subtotalDiscount;
    }

    public void setSubtotalDiscount(double subtotalDiscount) {
        this.subtotalDiscount = subtotalDiscount;
    }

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

    public double getTaxRate() {
        return taxRate;
    }

    public void setTaxRate(double taxRate) {
        this.taxRate = taxRate;
    }

    public double getServiceBasic() {
        return serviceBasic;
    }

    public void setServiceBasic(double serviceBasic) {
        this.serviceBasic = serviceBasic;
    }

    public double getServiceBusy() {
        return serviceBusy;
    }

    public void setServiceBusy(double serviceBusy) {
        this.serviceBusy = serviceBusy;
    }

    public double getServiceSmall() {
        return serviceSmall;
    }

    public void setServiceSmall(double serviceSmall) {
        this.serviceSmall = serviceSmall;
    }

    public double getServiceSmallMaximum() {
        return serviceSmallMaximum;
    }

    public void setServiceSmallMaximum(double serviceSmallMaximum) {
        this.serviceSmallMaximum = serviceSmallMaximum;
    }

    public double getService() {
        return service;
    }

    public void setService(double service) {
        this.service = service;
    }

    public double getShippingBasic() {
        return shippingBasic;
    }

    public void setShippingBasic(double shippingBasic) {
        this.shippingBasic = shippingBasic;
    }

    public double getShippingDiscount() {
        return shippingDiscount;
    }

    public void setShippingDiscount(double shippingDiscount) {
        this.shippingDiscount = shippingDiscount;
    }

    public double getShipping() {
        return shipping;
    }

    public void setShipping(double shipping) {
        this.shipping = shipping;
    }
}
