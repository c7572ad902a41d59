package com.Dorvimex.Gesoo.module.home.bean;

import java.util.List;

/**
 * Holds the storeGetHome reply: the header (banners, top links) and the modules.
 */
public class HomeResultBean {

    private HeaderviewBean headerview;
    private List<HomeDataBean> modules;

    public HeaderviewBean getHeaderview() {
        return headerview;
    }

    public void setHeaderview(HeaderviewBean headerview) {
        this.headerview = headerview;
    }

    public List<HomeDataBean> getModules() {
        return modules;
    }

    public void setModules(List<HomeDataBean> modules) {
        this.modules = modules;
    }
}
