/*
 * Callbacks the hot-link screen receives: the loaded links list on success, or a message on
 * failure.
 */
package com.Dorvimex.Gesoo.module.recommend.view;

import com.Dorvimex.Gesoo.base.BaseView;
import com.Dorvimex.Gesoo.module.home.bean.ContentsBean;

import java.util.List;

public interface RecommendHotLinkView extends BaseView {

    void loadDataSuccess(List<ContentsBean> links);

    void loadDataFailed(String msg);
}
