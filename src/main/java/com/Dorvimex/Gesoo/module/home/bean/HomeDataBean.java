/*
 * Describes one block of the home feed. The screen decides how to draw it from type first and
 * style second, and fills it with contents.
 */
package com.Dorvimex.Gesoo.module.home.bean;

import java.util.List;

/**
 * One module of the home feed. type 2 lists stores, 3 products, any other articles or
 * recommendations chosen by style; id is the category that "View All" opens.
 */
public class HomeDataBean {

    private String id;
    private String name;
    /**
     * Read as an int, so a missing key becomes 0 and takes the articles-or-recommendations path.
     */
    private int type;
    private int style;
    /**
     * Whether a "View All" entry is shown; false when the key is missing.
     */
    private boolean showAll;
    private boolean showBorder;
    /**
     * The items of the module; which ContentsBean fields are filled depends on type.
     */
    private List<ContentsBean> contents;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public boolean isShowAll() {
        return showAll;
    }

    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
    }

    public boolean isShowBorder() {
        return showBorder;
    }

    public void setShowBorder(boolean showBorder) {
        this.showBorder = showBorder;
    }

    public List<ContentsBean> getContents() {
        return contents;
    }

    public void setContents(List<ContentsBean> contents) {
        this.contents = contents;
    }
}
