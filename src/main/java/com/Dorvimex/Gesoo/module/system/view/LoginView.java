/*
 * Declares what a login screen offers its caller: reading the typed credentials and reporting the
 * outcome of login, reset-link email and registration.
 */
package com.Dorvimex.Gesoo.module.system.view;

import com.Dorvimex.Gesoo.base.BaseView;

public interface LoginView extends BaseView {
    String getInputUsername();

    String getInputPassword();

    void loginSuccess();

    void loginFailed(String msg);

    void sendResetPasswordLinkToEmailSuccess(String msg);

    void sendResetPasswordLinkToEmailFailed(String msg);

    void registerSuccess();

    void registerFailed(String msg);
}
