/*
 * Presenter contract that loads agreement text for a numeric agreement type.
 */
package com.Dorvimex.Gesoo.module.settings.presenter;

public interface IPrivacyPolicyPresenter {

    void getUserAgreementContent(int type);

}
