/*
 * Holds one shipping method choice with its id and localized names; ShippingMethodAdapter displays
 * the name for the current language.
 */
package com.Dorvimex.Gesoo.module.merchant.preorder.bean;

public class ShippingMethodBean {
    /**
     * id : 1234
     * names : {"cn":"選顧客樓下集最抵","en":"The customer buys it downstairs","tw":"選顧客樓下集最抵"}
     */

    private String id;
    /**
     * When null, ShippingMethodAdapter leaves that row's text unset.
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
