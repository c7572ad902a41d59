/*
 * Contract for a shop search screen: it receives the matching content list on success, or a
 * message when the search fails.
 */
package com.Dorvimex.Gesoo.module.shop.view;

import com.Dorvimex.Gesoo.base.BaseView;
import com.Dorvimex.Gesoo.module.home.bean.ContentsBean;

import java.util.List;

public interface SearchShopView extends BaseView {

    void searchShopDataSuccess(List<ContentsBean> contentsBeanList);

    void searchShopDataFailed(String msg);

}
