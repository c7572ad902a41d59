/*
 * Holds one option group of a product: an id, localized names and the list of chosen options.
 */
package com.Dorvimex.Gesoo.module.merchant.preorder.bean;

import java.util.List;

public class O_OptionGroupBean {

    /**
     * id : 1234
     * names : {"cn":"黑色","en":"black","tw":"黑色"}
     * options : [{"id":"1234","names":{"cn":"黑色","en":"black","tw":"黑色"}}]
     */

    private String id;
    private ONamesBean names;
    /**
     * May be null or empty; PreOrderDetailProductListAdapter checks both and reads only these
     * options' names, never the group's own names.
     */
    private List<O_OptionBean> options;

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

    public List<O_OptionBean> getOptions() {
        return options;
    }

    public void setOptions(List<O_OptionBean> options) {
        this.options = options;
    }

}
