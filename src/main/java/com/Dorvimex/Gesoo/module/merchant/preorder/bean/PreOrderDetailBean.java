/*
 * Carries the data for a pre-order detail screen: the delivery address and any delivery error,
 * distance, discount label, price breakdown and products. It also holds the shipping method
 * choices with the selected id, exception options, delivery periods, a tip flag and a token. It is
 * a plain holder, and each getter returns the stored object itself, so changing a list or nested
 * bean obtained through a getter changes this bean. Its products fit
 * PreOrderDetailProductListAdapter, and its shipping methods and exceptions fit the two quick
 * adapters.
 */
package com.Dorvimex.Gesoo.module.merchant.preorder.bean;

import com.Dorvimex.Gesoo.module.mine.address.bean.AddressBean;

import java.util.List;

public class PreOrderDetailBean {

    /**
     * deliveryError : 一酒楼不屬於集送範圍
     * distance : 7.9
     * discountNames : {"cn":"优惠100,实赚31,","en":"I get the -100","tw":"优惠100，实赚31，"}
     * tip : false
     * products : [{"id":"123","names":{"cn":"ID-原色水晶","en":"ID 01233 crystal","tw":"ID-原色水晶"},"price":100,"quantity":1,"options":[{"id":"1234","names":{"cn":"黑色","en":"black","tw":"黑色"}},{"id":"1234","names":{"cn":"XL","en":"XL","tw":"XL"}}]}]
     * prices : {"subtotal":100,"subtotalDiscount":68.8,"subtotalBasic":31.19,"tax":7.9,"service":2.9,"shippingBasic":17,"shippingDiscount":4,"shipping":13}
     * shippingMethodId : 1234
     * priceDescription : null
     * shippingMethods : [{"id":"1234","names":{"cn":"選顧客樓下集最抵","en":"The customer buys it downstairs","tw":"選顧客樓下集最抵"}}]
     * shippingExceptions : [{"id":"1234","names":{"cn":"等顧客覆信","en":"wait for customer","tw":"等顧客覆信"}}]
     * deliveryPeriods : [{"id":1234,"time":"2018-01-16T11:30:08+08:00","text":"1月26日(五) 9:10"}]
     */
    private AddressBean deliveryAddress;
    /**
     * Plain text, not localized the way discountNames is.
     */
    private String deliveryError;
    /**
     * Reads 0.0 when never set.
     */
    private double distance;
    /**
     * Uses the same cn/en/tw name holder that the adapters pick display names from.
     */
    private ONamesBean discountNames;
    private OPriceBean prices;
    /**
     * May be null, as in the sample above.
     */
    private String priceDescription;

    /**
     * Kept as a plain string; nothing here checks it against the ids in shippingMethods.
     */
    private String shippingMethodId;
    private List<ShippingMethodBean> shippingMethods;
    private List<ShippingExceptionBean> shippingExceptions;
    /**
     * Each list field stays null until its setter is called.
     */
    private List<DeliveryPeriodBean> deliveryPeriods;

    /**
     * Defaults to false and is read through isTip.
     */
    private boolean tip;
    /**
     * May be null; PreOrderDetailProductListAdapter.setDatas turns a null list into an empty one.
     */
    private List<OProductBean> products;

    private String token;

    public AddressBean getDeliveryAddress() {
        return deliveryAddress;
    }

    public void setDeliveryAddress(AddressBean deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public List<DeliveryPeriodBean> getDeliveryPeriods() {
        return deliveryPeriods;
    }

    public void setDeliveryPeriods(List<DeliveryPeriodBean> deliveryPeriods) {
        this.deliveryPeriods = deliveryPeriods;
    }

    public String getDeliveryError() {
        return deliveryError;
    }

    public void setDeliveryError(String deliveryError) {
        this.deliveryError = deliveryError;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public ONamesBean getDiscountNames() {
        return discountNames;
    }

    public void setDiscountNames(ONamesBean discountNames) {
        this.discountNames = discountNames;
    }

    public OPriceBean getPrices() {
        return prices;
    }

    public void setPrices(OPriceBean prices) {
        this.prices = prices;
    }

    public String getPriceDescription() {
        return priceDescription;
    }

    public void setPriceDescription(String priceDescription) {
        this.priceDescription = priceDescription;
    }

    public List<OProductBean> getProducts() {
        return products;
    }

    public void setProducts(List<OProductBean> products) {
        this.products = products;
    }

    public List<ShippingMethodBean> getShippingMethods() {
        return shippingMethods;
    }

    public void setShippingMethods(List<ShippingMethodBean> shippingMethods) {
        this.shippingMethods = shippingMethods;
    }

    public String getShippingMethodId() {
        return shippingMethodId;
    }

    public void setShippingMethodId(String shippingMethodId) {
        this.shippingMethodId = shippingMethodId;
    }

    public List<ShippingExceptionBean> getShippingExceptions() {
        return shippingExceptions;
    }

    public void setShippingExceptions(List<ShippingExceptionBean> shippingExceptions) {
        this.shippingExceptions = shippingExceptions;
    }

    public boolean isTip() {
        return tip;
    }

    public void setTip(boolean tip) {
        this.tip = tip;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
