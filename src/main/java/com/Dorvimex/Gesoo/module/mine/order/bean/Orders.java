/*
 * A plain mutable holder for one order. Every field is private, with a getter and setter that
 * store and return the value as given, with no checks or derived values. OrdersAdapter reads
 * shippingAddress, orderId, deliveryPeriod, amount, status and histories to fill a list row.
 * Primitive fields default to 0 or false when never set, while object fields, including the two
 * Long timestamps, default to null.
 */
package com.Dorvimex.Gesoo.module.mine.order.bean;

import java.util.Date;
import java.util.List;

public class Orders {

    /**
     * When null, OrdersAdapter leaves the store name and address views unset.
     */
    private ShippingAddress shippingAddress;

    private DeliveryAddress deliveryAddress;


    /**
     * Unlike pricesFinal and the profit fields, which are TotalPrices, this field is of type
     * Prices.
     */
    private Prices prices;

    private String orderId;
    private String userId;
    private String chargeId;
    private String shippingMethodId;
    private String shippingMethodName;
    private String discountName;
    private String deliveryPeriod;
    private String note;
    /**
     * OrdersAdapter lights progress steps only for codes 1, 3, 4 and 10. The default 0 shows only
     * the reset grey track.
     */
    private int status;
    /**
     * Shown with two decimals, so 19.999 becomes "$20.00".
     */
    private double amount;

    private double distance;
    private String chargeSource;
    private String paymentMethod;
    private String cardFingerprint;
    private String cardLast4;
    private String cardRisk;
    private String cardZipcode;
    private String storeId;


    private String id;
    private String platform;
    private String voucherId;
    private String zone;

    /**
     * Nothing in this class ties this flag to pricesFinal or amount; each is set on its own.
     */
    private boolean amountFinal;
    private TotalPrices pricesFinal;

    /**
     * The three profit fields share the TotalPrices type and are null until set.
     */
    private TotalPrices profitDriver;
    private TotalPrices profitGesoo;
    private TotalPrices profitMerchant;

    /**
     * These ints default to 0 when never set.
     */
    private int deliveryDuration;
    private int deliveryDelay;

    private String chargeIdFinal;
    private String paymentMethodFinal;

    private String receiptUrl;

    private boolean profitDriverFinish;

    private int merchantCommission;


    /**
     * driverId and hasDriver are separate fields; setting one does not change the other.
     */
    private String driverId;
    private boolean hasDriver;

    private boolean profitMerchantFinish;
    private boolean merchantConfirm;
    private boolean merchantOrder;


    private PickupInfo pickupInfo;
    /**
     * Boxed Long, so these can be null; unboxing a null into a long throws NullPointerException.
     */
    private Long shippingTimestamp;
    private Long deliveryTimestamp;


    /**
     * OrdersAdapter scans this list in order for the first entry with a matching status code; it
     * may be null.
     */
    private List<History> histories;
    /**
     * Both the setter and getter pass the same list instance, so a change made through either
     * reference shows through the other.
     */
    private List<Product> products;

    private int postpone;
    private int duration;
    /**
     * Date is mutable and held by reference, so a caller that changes the Date object it passed in
     * also changes this order's value.
     */
    private Date createdAt;
    private Date updatedAt;

    public ShippingAddress getShippingAddress() {
        return shippingAddress;
    }

    public void setShippingAddress(ShippingAddress shippingAddress) {
        this.shippingAddress = shippingAddress;
    }

    public DeliveryAddress getDeliveryAddress() {
        return deliveryAddress;
    }

    public void setDeliveryAddress(DeliveryAddress deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public List<Product> getProducts() {
        return products;
    }

    public void setProducts(List<Product> products) {
        this.products = products;
    }

    public Prices getPrices() {
        return prices;
    }

    public void setPrices(Prices prices) {
        this.prices = prices;
    }

    public List<History> getHistories() {
        return histories;
    }

    public void setHistories(List<History> histories) {
        this.histories = histories;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getShippingMethodId() {
        return shippingMethodId;
    }

    public void setShippingMethodId(String shippingMethodId) {
        this.shippingMethodId = shippingMethodId;
    }

    /**
     * May return null when no timestamp was set.
     */
    public Long getShippingTimestamp() {
        return shippingTimestamp;
    }

    public void setShippingTimestamp(Long shippingTimestamp) {
        this.shippingTimestamp = shippingTimestamp;
    }

    /**
     * May return null when no timestamp was set.
     */
    public Long getDeliveryTimestamp() {
        return deliveryTimestamp;
    }

    public void setDeliveryTimestamp(Long deliveryTimestamp) {
        this.deliveryTimestamp = deliveryTimestamp;
    }

    public int getDeliveryDuration() {
        return deliveryDuration;
    }

    public void setDeliveryDuration(int deliveryDuration) {
        this.deliveryDuration = deliveryDuration;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getPostpone() {
        return postpone;
    }

    public void setPostpone(int postpone) {
        this.postpone = postpone;
    }

    /**
     * Returns the raw double; rounding happens only where it is formatted for display.
     */
    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /**
     * The default 0 is returned when no status was set.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getChargeId() {
        return chargeId;
    }

    public void setChargeId(String chargeId) {
        this.chargeId = chargeId;
    }

    public String getChargeSource() {
        return chargeSource;
    }

    public void setChargeSource(String chargeSource) {
        this.chargeSource = chargeSource;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public String getCardFingerprint() {
        return cardFingerprint;
    }

    public void setCardFingerprint(String cardFingerprint) {
        this.cardFingerprint = cardFingerprint;
    }

    public String getCardLast4() {
        return cardLast4;
    }

    public void setCardLast4(String cardLast4) {
        this.cardLast4 = cardLast4;
    }

    public String getCardZipcode() {
        return cardZipcode;
    }

    public void setCardZipcode(String cardZipcode) {
        this.cardZipcode = cardZipcode;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getCardRisk() {
        return cardRisk;
    }

    public void setCardRisk(String cardRisk) {
        this.cardRisk = cardRisk;
    }

    public boolean isProfitDriverFinish() {
        return profitDriverFinish;
    }

    public void setProfitDriverFinish(boolean profitDriverFinish) {
        this.profitDriverFinish = profitDriverFinish;
    }

    public boolean isMerchantConfirm() {
        return merchantConfirm;
    }

    public void setMerchantConfirm(boolean merchantConfirm) {
        this.merchantConfirm = merchantConfirm;
    }

    public boolean isMerchantOrder() {
        return merchantOrder;
    }

    public void setMerchantOrder(boolean merchantOrder) {
        this.merchantOrder = merchantOrder;
    }

    public boolean isProfitMerchantFinish() {
        return profitMerchantFinish;
    }

    public void setProfitMerchantFinish(boolean profitMerchantFinish) {
        this.profitMerchantFinish = profitMerchantFinish;
    }

    public boolean isHasDriver() {
        return hasDriver;
    }

    public void setHasDriver(boolean hasDriver) {
        this.hasDriver = hasDriver;
    }

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public int getMerchantCommission() {
        return merchantCommission;
    }

    public void setMerchantCommission(int merchantCommission) {
        this.merchantCommission = merchantCommission;
    }

    public String getZone() {
        return zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShippingMethodName() {
        return shippingMethodName;
    }

    public void setShippingMethodName(String shippingMethodName) {
        this.shippingMethodName = shippingMethodName;
    }

    public String getDiscountName() {
        return discountName;
    }

    public void setDiscountName(String discountName) {
        this.discountName = discountName;
    }

    public String getDeliveryPeriod() {
        return deliveryPeriod;
    }

    public void setDeliveryPeriod(String deliveryPeriod) {
        this.deliveryPeriod = deliveryPeriod;
    }

    public String getVoucherId() {
        return voucherId;
    }

    public void setVoucherId(String voucherId) {
        this.voucherId = voucherId;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public boolean isAmountFinal() {
        return amountFinal;
    }

    public void setAmountFinal(boolean amountFinal) {
        this.amountFinal = amountFinal;
    }

    public TotalPrices getPricesFinal() {
        return pricesFinal;
    }

    public void setPricesFinal(TotalPrices pricesFinal) {
        this.pricesFinal = pricesFinal;
    }

    public TotalPrices getProfitDriver() {
        return profitDriver;
    }

    public void setProfitDriver(TotalPrices profitDriver) {
        this.profitDriver = profitDriver;
    }

    public TotalPrices getProfitGesoo() {
        return profitGesoo;
    }

    public void setProfitGesoo(TotalPrices profitGesoo) {
        this.profitGesoo = profitGesoo;
    }

    public TotalPrices getProfitMerchant() {
        return profitMerchant;
    }

    public void setProfitMerchant(TotalPrices profitMerchant) {
        this.profitMerchant = profitMerchant;
    }

    public int getDeliveryDelay() {
        return deliveryDelay;
    }

    public void setDeliveryDelay(int deliveryDelay) {
        this.deliveryDelay = deliveryDelay;
    }

    public String getChargeIdFinal() {
        return chargeIdFinal;
    }

    public void setChargeIdFinal(String chargeIdFinal) {
        this.chargeIdFinal = chargeIdFinal;
    }

    public String getPaymentMethodFinal() {
        return paymentMethodFinal;
    }

    public void setPaymentMethodFinal(String paymentMethodFinal) {
        this.paymentMethodFinal = paymentMethodFinal;
    }

    public String getReceiptUrl() {
        return receiptUrl;
    }

    public void setReceiptUrl(String receiptUrl) {
        this.receiptUrl = receiptUrl;
    }

    /**
     * Returns null until setPickupInfo is called.
     */
    public PickupInfo getPickupInfo() {
        return pickupInfo;
    }

    public void setPickupInfo(PickupInfo pickupInfo) {
        this.pickupInfo = pickupInfo;
    }


}
