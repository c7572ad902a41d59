/*
 * Presenter contract for changing the current password, given old and new ones.
 */
package com.Dorvimex.Gesoo.module.settings.presenter;

public interface IChangePwdPresenter {

    void changePassword(String oldPassword, String newPassword);

}
