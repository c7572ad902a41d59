/*
 * Holds one shipping exception choice: an id and its names in cn, en and tw, which
 * ShippingExceptionAdapter shows in the current language.
 */
package com.Dorvimex.Gesoo.module.merchant.preorder.bean;

public class ShippingExceptionBean {
    /**
     * id : 1234
     * names : {"cn":"等顧客覆信","en":"wait for customer","tw":"等顧客覆信"}
     */

    private String id;
    /**
     * When null, ShippingExceptionAdapter skips setting that row's text.
     */
    private ONamesBean names;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public ONamesBean getNames() {
        return names;
    }

    public void setNames(ONamesBean names) {
        this.names = names;
    }

}
