package com.Dorvimex.Gesoo.module.mine.address.bean;

/**
 * Reply of userAddAddress / userUpdateAddress: the id of the saved address.
 */
public class AddressOperateResultBean {

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
