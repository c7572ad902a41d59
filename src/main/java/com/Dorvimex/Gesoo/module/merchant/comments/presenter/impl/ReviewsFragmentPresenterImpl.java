/*
 * Loads a store's comments by posting its id to the storeGetComments function at the configured
 * Parse server URL, and moves ReviewsFragment through its loading, success, failure and error
 * states. The callback hooks run as onBefore (show loading), then onSuccess or onError, then
 * onAfter. Each hook first checks that the fragment is still attached.
 */
package com.Dorvimex.Gesoo.module.merchant.comments.presenter.impl;

import android.content.Context;
import android.support.annotation.Nullable;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.base.ApiCompleteCallBack;
import com.Dorvimex.Gesoo.base.BaseModel;
import com.Dorvimex.Gesoo.base.BasePresenter;
import com.Dorvimex.Gesoo.module.merchant.comments.ReviewsFragment;
import com.Dorvimex.Gesoo.module.merchant.comments.bean.CommentsResultBean;
import com.Dorvimex.Gesoo.module.merchant.comments.presenter.IReviewsFragmentPresenter;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 获取评论列表
 */
public class ReviewsFragmentPresenterImpl extends BasePresenter<ReviewsFragment> implements IReviewsFragmentPresenter {

    public ReviewsFragmentPresenterImpl(Context context) {
        super(context);
    }

    @Override
    public void loadCommentsList(String storeId) {
        // The request tag lets OkHttpUtils cancel this call by the same tag name.
        String TAG = ReviewsFragment.class.getSimpleName() + ".store_get_comments";
        OkHttpUtils.post(mContext.getString(R.string.parse_server_url) + "functions/storeGetComments")
                .tag(TAG)
                .params("storeId", storeId)
                .execute(new ApiCompleteCallBack<BaseModel<CommentsResultBean>>() {

                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        if (getIView() == null) return;
                        getIView().showLoading();
                    }

                    @Override
                    public void onSuccess(BaseModel<CommentsResultBean> model, Call call, Response response) {
                        if (getIView() == null) return;
                        if (model == null) {
                            getIView().loadCommentsListFailed(mContext.getResources().getString(R.string.data_load_failed));
                            return;
                        }
                        // A non-zero code means the server failed, and its error text is shown.
                        // Only code 0 with a non-null result reaches loadCommentsListSuccess.
                        if (model.getCode() != 0) {
                            getIView().loadCommentsListFailed(model.getError());
                            return;
                        }
                        CommentsResultBean result = model.getResult();
                        if (result == null) {
                            // A missing result is reported with the no-data string rather than the
                            // load-failed one.
                            getIView().loadCommentsListFailed(mContext.getResources().getString(R.string.no_data));
                            return;
                        }
                        getIView().loadCommentsListSuccess(result);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (getIView() == null) return;
                        // Request failures show the error view rather than a failure message.
                        getIView().showError();
                    }

                    @Override
                    public void onAfter(@Nullable BaseModel<CommentsResultBean> bean, @Nullable Exception e) {
                        super.onAfter(bean, e);
                        // showContent runs whenever no exception was passed, including after
                        // onSuccess reported loadCommentsListFailed, so in both cases the content
                        // view replaces the loading one.
                        if (getIView() == null) return;
                        // After an error the error view stays.
                        if (e == null) getIView().showContent();
                    }
                });
    }
}
