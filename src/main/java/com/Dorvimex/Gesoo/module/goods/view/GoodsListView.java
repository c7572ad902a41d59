/*
 * Callbacks the goods list screen receives: the product list on success, or a message on failure.
 */
package com.Dorvimex.Gesoo.module.goods.view;

import com.Dorvimex.Gesoo.base.BaseView;
import com.Dorvimex.Gesoo.module.home.bean.ContentsBean;

import java.util.List;

public interface GoodsListView extends BaseView {

    void loadDataSuccess(List<ContentsBean> data);

    void loadDataFailed(String msg);

}
