package com.Dorvimex.Gesoo.module.home.view;

import com.Dorvimex.Gesoo.base.BaseView;
import com.Dorvimex.Gesoo.module.home.bean.HeaderviewBean;
import com.Dorvimex.Gesoo.module.home.bean.HomeDataBean;

import java.util.List;

/**
 * The home feed: its header and modules, or a message ready to display.
 */
public interface HomeFragmentView extends BaseView {

    void getHomeDataSuccess(HeaderviewBean headerViewBean, List<HomeDataBean> list);

    void getHomeDataFailed(String errorMsg);
}
