/*
 * Callback a screen implements to receive store information after lookup.
 */
package com.Dorvimex.Gesoo.module.common.view;

import com.Dorvimex.Gesoo.module.common.bean.StoreInfoBean;

public interface GetStoreInfoView {
    void getStoreInfoSuccess(StoreInfoBean bean);
}
