/*
 * Presenter contract for loading the comment list of one store.
 */
package com.Dorvimex.Gesoo.module.merchant.comments.presenter;

public interface IReviewsFragmentPresenter {

    void loadCommentsList(String storeId);

}
