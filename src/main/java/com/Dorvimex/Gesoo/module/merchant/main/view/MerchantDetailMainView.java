/*
 * View side of the merchant detail screen: it supplies the store id and receives either the parsed
 * StoreResultBean or a failure message, on top of the loading and error states from BaseView.
 */
package com.Dorvimex.Gesoo.module.merchant.main.view;

import com.Dorvimex.Gesoo.base.BaseView;
import com.Dorvimex.Gesoo.module.merchant.main.bean.StoreResultBean;

public interface MerchantDetailMainView extends BaseView {
    /**
     * 获取storeId
     */
    String getStoreId();

    /**
     * 成功获取商铺信息
     */

    void getStoreDetailSuccess(StoreResultBean storeResultBean);

    /**
     * 获取商铺信息失败
     */
    void getStoreDetailFailed(String msg);

}
