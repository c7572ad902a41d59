package com.Dorvimex.Gesoo.module.merchant.main.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One option group of a product (storeGetDetail "optionGroups"). Serializable, because the list
 * travels to the goods detail in a Bundle. Equality is identity, so the mutable options stay out
 * of HashSet comparisons.
 */
public class OptionGroupBean implements Serializable {

    private static final long serialVersionUID = 5217683094412750761L;
    private String id;
    private String name;
    /**
     * 0 means no limit.
     */
    private int selectionMin;
    private int selectionMax;
    /**
     * true marks a required group.
     */
    private boolean ifnecessary;
    private List<OptionBean> options;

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

    public int getSelectionMin() {
        return selectionMin;
    }

    public void setSelectionMin(int selectionMin) {
        this.selectionMin = selectionMin;
    }

    public int getSelectionMax() {
        return selectionMax;
    }

    public void setSelectionMax(int selectionMax) {
        this.selectionMax = selectionMax;
    }

    public boolean isIfnecessary() {
        return ifnecessary;
    }

    public void setIfnecessary(boolean ifnecessary) {
        this.ifnecessary = ifnecessary;
    }

    public List<OptionBean> getOptions() {
        return options;
    }

    public void setOptions(List<OptionBean> options) {
        this.options = options;
    }
}
