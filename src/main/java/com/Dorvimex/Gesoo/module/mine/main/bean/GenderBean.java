package com.Dorvimex.Gesoo.module.mine.main.bean;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * One gender choice in the picker: 0 not specified, 1 male, 2 female, and its label.
 */
public class GenderBean implements IPickerViewData {

    private int id;
    private String label;

    public GenderBean(int id, String label) {
        this.id = id;
        this.label = label;
    }

    public int getId() {
        return id;
    }

    @Override
    public String getPickerViewText() {
        return label;
    }
}
