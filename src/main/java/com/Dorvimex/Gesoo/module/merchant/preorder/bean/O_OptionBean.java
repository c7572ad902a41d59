package com.Dorvimex.Gesoo.module.merchant.preorder.bean;

/**
 * One chosen option of an ordered product, inside an O_OptionGroupBean.
 */
public class O_OptionBean {
    /**
     * id : 1234
     * names : {"cn":"黑色","en":"black","tw":"黑色"}
     */

    private String id;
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
