package com.Dorvimex.Gesoo.module.home.bean;

import java.util.List;

/**
 * One discount line of a store: its text, its colour as [r, g, b] and an icon.
 */
public class DiscountsBean {

    private String name;
    private List<Integer> color;
    private String iconUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Integer> getColor() {
        return color;
    }

    public void setColor(List<Integer> color) {
        this.color = color;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
