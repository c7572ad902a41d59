package com.Dorvimex.Gesoo.module.merchant.preorder.bean;

/**
 * One delivery time choice. Only the list index goes back to the server (deliveryPeriodIndex).
 */
public class DeliveryPeriodBean {
    /**
     * time : 2018-01-16T11:30:08+08:00
     * descriptions : {"cn":"1月26日(五) 9:10","en":"Fri Jan 26 9:10","tw":"1月26日(五) 9:10"}
     */

    private String time;
    private ONamesBean descriptions;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public ONamesBean getDescriptions() {
        return descriptions;
    }

    public void setDescriptions(ONamesBean descriptions) {
        this.descriptions = descriptions;
    }
}
