/*
 * Presenter contract that loads the list of FAQ entries.
 */
package com.Dorvimex.Gesoo.module.settings.presenter;

public interface IUserFAQPresenter {

    void getUserFAQList();

}
