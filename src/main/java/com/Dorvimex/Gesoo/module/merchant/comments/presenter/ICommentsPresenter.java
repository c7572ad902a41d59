package com.Dorvimex.Gesoo.module.merchant.comments.presenter;

/**
 * Posts a store comment, or a reply when a parent comment id is given.
 */
public interface ICommentsPresenter {

    /**
     * 评论
     *
     * @param storeId
     * @param userId
     * @param parentCommentId 母贴ID  如果该参数不传或为null  为母贴   传 则是子贴
     * @param content
     * @param rating
     */
    void addComment(String storeId, String userId, String parentCommentId, String content, int rating);

}
