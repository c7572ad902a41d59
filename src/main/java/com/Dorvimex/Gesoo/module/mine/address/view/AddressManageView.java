/*
 * Declares the callbacks a screen that manages a list of addresses must implement to receive
 * results for loading the list, setting a default address and deleting one.
 */
package com.Dorvimex.Gesoo.module.mine.address.view;

import com.Dorvimex.Gesoo.base.BaseView;
import com.Dorvimex.Gesoo.module.mine.address.bean.AddressBean;

import java.util.List;

public interface AddressManageView extends BaseView {

    void loadAddressListSuccess(List<AddressBean> addressBeans);
    void loadAddressListFailed(String errMsg);
    void showEmptyContentView();

    void changeDefaultAddressSuccess(String result);
    void changeDefaultAddressFailed(String errMsg);

    void deleteAddressSuccess(String result);
    void deleteAddressFailed(String errMsg);
}
