/*
 * Screen contract: supplies rating and comment text, receives submit outcome.
 */
package com.Dorvimex.Gesoo.module.merchant.comments.view;

public interface CommentsView {
    int getRatingLevel();

    String getCommentContent();

    void commentSuccess();

    void commentFailed(String msg);
}
