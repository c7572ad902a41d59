/*
 * Holds one left-menu category name with a changeable selected flag, which
 * GoodsLeftTypeMenuAdapter sets in select and reads when choosing row colours.
 */
package com.Dorvimex.Gesoo.module.merchant.items.bean;

/**
 * description: 商家界面左侧类型bean
 */
public class KeyValueBean {

    private String menuTypeName;
    /**
     * Defaults to false; the no-argument constructor leaves both fields at their defaults until
     * the setters run.
     */
    private boolean isSelected;

    public KeyValueBean() {
        super();
    }

    public KeyValueBean(String menuTypeName, boolean isSelected) {
        this.menuTypeName = menuTypeName;
        this.isSelected = isSelected;
    }

    public String getMenuTypeName() {
        return menuTypeName;
    }

    public void setMenuTypeName(String menuTypeName) {
        this.menuTypeName = menuTypeName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

}
