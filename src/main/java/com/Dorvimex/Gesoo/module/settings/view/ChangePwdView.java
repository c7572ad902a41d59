/*
 * View contract for the change-password screen: supplies old, new and repeated new passwords and
 * receives the result.
 */
package com.Dorvimex.Gesoo.module.settings.view;

import com.Dorvimex.Gesoo.base.BaseView;

public interface ChangePwdView extends BaseView {

    String getOldPassword();

    String getNewPassword();

    String getReNewPassword();

    void changePwdSuccess(String result);

    void changePwdFailed(String errorMessage);

}
