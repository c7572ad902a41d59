/*
 * View contract for feedback: supplies the text and receives the send result.
 */
package com.Dorvimex.Gesoo.module.settings.view;

import com.Dorvimex.Gesoo.base.BaseView;

public interface FeedbackView extends BaseView {

    String getFeedbackContent();

    void sendSuccess();

    void sendFailed(String msg);

}
