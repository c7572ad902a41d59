/*
 * View contract receiving the agreement loaded by PrivacyPolicyPresenterImpl, or a failure message
 * from it.
 */
package com.Dorvimex.Gesoo.module.settings.view;

import com.Dorvimex.Gesoo.base.BaseView;
import com.Dorvimex.Gesoo.module.settings.bean.AgreementBean;

public interface PrivacyPolicyView extends BaseView {

    void getUserAgreementContentSuccess(AgreementBean result);

    void getUserAgreementContentFailed(String errorMessage);

}
