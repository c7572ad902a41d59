package com.Dorvimex.Gesoo.module.recommend.presenter;

/**
 * 描述：推荐-热门链接
 */
public interface IRecommendHotLinkPresenter {

    /**
     * linkId is sent to the cloud function as the categoryId parameter.
     */
    void loadData(String linkId);
}
