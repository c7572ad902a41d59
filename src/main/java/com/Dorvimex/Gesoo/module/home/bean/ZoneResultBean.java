package com.Dorvimex.Gesoo.module.home.bean;

import java.util.List;

/**
 * Holds the "zones" list of the storeGetZones reply.
 */
public class ZoneResultBean {

    private List<ZoneBean> zones;

    public List<ZoneBean> getZones() {
        return zones;
    }

    public void setZones(List<ZoneBean> zones) {
        this.zones = zones;
    }
}
