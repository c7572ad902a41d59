/*
 * Pairs the __type string with the iso string, storing and returning each unchanged; nothing here
 * parses or checks either value.
 */
package com.Dorvimex.Gesoo.module.mine.order.bean;

public class Time {

    private String __type;
    private String iso;

    public String get__type() {
        return __type;
    }

    public void set__type(String __type) {
        this.__type = __type;
    }

    public String getIso() {
        return iso;
    }

    public void setIso(String iso) {
        this.iso = iso;
    }
}
