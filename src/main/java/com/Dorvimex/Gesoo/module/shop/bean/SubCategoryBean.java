/*
 * Holds one sub-category's id, display name and chosen state. The no-argument constructor leaves
 * all three unset (null, null, false); the other constructor sets them together.
 */
package com.Dorvimex.Gesoo.module.shop.bean;

/**
 * One sub-category in the shop list's filter panel. selected marks the chosen row.
 */
public class SubCategoryBean {

    private String id;
    private String name;
    /**
     * Setting this flag doesn't clear the flags of other rows.
     */
    private boolean selected;

    public SubCategoryBean() {
    }

    public SubCategoryBean(String id, String name, boolean selected) {
        this.id = id;
        this.name = name;
        this.selected = selected;
    }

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

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
