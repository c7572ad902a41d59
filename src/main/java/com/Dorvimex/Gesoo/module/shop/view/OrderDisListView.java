/*
 * Contract for a shop screen that receives two loaded lists together on success, contents and
 * sub-categories, or an error message on failure.
 */
package com.Dorvimex.Gesoo.module.shop.view;

import com.Dorvimex.Gesoo.base.BaseView;
import com.Dorvimex.Gesoo.module.home.bean.ContentsBean;
import com.Dorvimex.Gesoo.module.shop.bean.SubCategoryBean;

import java.util.List;

public interface OrderDisListView extends BaseView {

    void loadDataSuccess(List<ContentsBean> contentsBeanList, List<SubCategoryBean> subCategoryBeanList);

    void loadDataFailed(String msg);

}
