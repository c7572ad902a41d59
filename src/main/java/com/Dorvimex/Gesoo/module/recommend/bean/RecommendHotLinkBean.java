/*
 * Holds the links list that the hot-link presenter fills by parsing the cloud function's JSON
 * response into this type.
 */
package com.Dorvimex.Gesoo.module.recommend.bean;

import com.Dorvimex.Gesoo.module.home.bean.ContentsBean;

import java.util.List;

public class RecommendHotLinkBean {

    private List<ContentsBean> links;

    public List<ContentsBean> getLinks() {
        return links;
    }

    public void setLinks(List<ContentsBean> links) {
        this.links = links;
    }
}
