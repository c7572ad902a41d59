/*
 * Declares what an address-entry screen must supply and receive: getters hand the typed fields to
 * whoever builds the request, and paired success and failure callbacks report the state list,
 * creating a new address and updating an existing one.
 */
package com.Dorvimex.Gesoo.module.mine.address.view;

import com.Dorvimex.Gesoo.base.BaseView;
import com.Dorvimex.Gesoo.module.mine.address.bean.AddressOperateResultBean;
import com.Dorvimex.Gesoo.module.mine.address.bean.StateBean;

import java.util.List;

public interface CreateAddressView extends BaseView {

    /**
     * Each getter returns the current form value for one address field, read at the moment a
     * create or update is started.
     */
    String getFirstName();
    String getLastName();
    String getAddress();
    String getCity();
    String getState();
    String getZipcode();
    String getPhone();

    void loadStateListSuccess(List<StateBean> stateBeans);
    void loadStateListFailed(String errMsg);

    void createNewAddressSuccess(AddressOperateResultBean resultBean);
    void createNewAddressFailed(String errMsg);

    void updateOldAddressSuccess(AddressOperateResultBean resultBean);
    void updateOldAddressFailed(String errMsg);

}
