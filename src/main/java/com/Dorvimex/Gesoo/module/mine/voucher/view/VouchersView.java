/*
 * Declares the callbacks a voucher-list screen implements so a presenter can deliver a loaded
 * list, report a failure message, or switch to the empty-content page.
 */
package com.Dorvimex.Gesoo.module.mine.voucher.view;

import com.Dorvimex.Gesoo.base.BaseView;
import com.Dorvimex.Gesoo.module.mine.voucher.bean.VoucherBean;

import java.util.List;

public interface VouchersView extends BaseView {

    /**
     * 加载数据成功
     */
    void loadVoucherListSuccess(List<VoucherBean> data);

    /**
     * 加载数据失败
     *
     * @param msg
     */
    void loadVoucherListFailed(String msg);

    /**
     * 显示数据为空的页面
     */
    void showEmptyContentView();

}
