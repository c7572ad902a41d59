package com.Dorvimex.Gesoo.module.recommend.presenter;

/**
 * 描述：推荐-热门链接
 */
public interface IRecommendHotLinkPresenter {

    /**
     * Loads the links of one category.
     */
    void loadData(String categoryId);
}
