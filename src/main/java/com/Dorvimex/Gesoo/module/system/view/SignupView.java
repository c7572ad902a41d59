/*
 * Declares what a signup screen offers: reading username, email and password, and reporting
 * success or failure.
 */
package com.Dorvimex.Gesoo.module.system.view;

import com.Dorvimex.Gesoo.base.BaseView;

public interface SignupView extends BaseView {
    String getInputUsername();

    String getInputEmail();

    String getInputPassword();

    void signupSuccess();

    void signupFailed(String msg);
}
