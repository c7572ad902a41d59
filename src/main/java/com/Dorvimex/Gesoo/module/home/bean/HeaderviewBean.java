package com.Dorvimex.Gesoo.module.home.bean;

import java.util.List;

/**
 * The head of the home feed: the banner carousel and the top-link grid.
 */
public class HeaderviewBean {

    private List<ContentsBean> banners;
    private List<ContentsBean> topLinks;

    public List<ContentsBean> getBanners() {
        return banners;
    }

    public void setBanners(List<ContentsBean> banners) {
        this.banners = banners;
    }

    public List<ContentsBean> getTopLinks() {
        return topLinks;
    }

    public void setTopLinks(List<ContentsBean> topLinks) {
        this.topLinks = topLinks;
    }
}
