package com.Dorvimex.Gesoo.module.mine.address.bean;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * One US state in the state picker: list id and two-letter code (the code is what the wheel shows).
 */
public class StateBean implements IPickerViewData {

    private String id;
    private String code;

    public StateBean(String id, String code) {
        this.id = id;
        this.code = code;
    }

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    @Override
    public String getPickerViewText() {
        return code;
    }
}
