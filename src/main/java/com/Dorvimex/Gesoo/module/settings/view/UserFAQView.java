/*
 * View contract receiving the FAQ entries from UserFAQPresenterImpl, or a message when loading
 * fails.
 */
package com.Dorvimex.Gesoo.module.settings.view;

import com.Dorvimex.Gesoo.base.BaseView;
import com.Dorvimex.Gesoo.module.settings.bean.FAQBean;

import java.util.List;

public interface UserFAQView extends BaseView {

    void getUserFAQListSuccess(List<FAQBean> faqList);

    void getUserFAQListFailed(String errorMessage);

}
