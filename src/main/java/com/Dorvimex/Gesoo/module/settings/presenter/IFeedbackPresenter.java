/*
 * Presenter contract that sends one piece of user feedback text.
 */
package com.Dorvimex.Gesoo.module.settings.presenter;

public interface IFeedbackPresenter {

    void sendFeedbackContent(String content);

}
