/*
 * Posts a new comment or reply through the storeAddComment Parse Cloud function and reports
 * progress and outcome to the attached CommentsActivity.
 */
package com.Dorvimex.Gesoo.module.merchant.comments.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.base.BasePresenter;
import com.Dorvimex.Gesoo.module.merchant.comments.CommentsActivity;
import com.Dorvimex.Gesoo.module.merchant.comments.presenter.ICommentsPresenter;
import com.parse.FunctionCallback;
import com.parse.ParseCloud;

import java.util.Map;
import java.util.TreeMap;

public class CommentsPresenterImpl extends BasePresenter<CommentsActivity> implements ICommentsPresenter {

    public CommentsPresenterImpl(Context context) {
        super(context);
    }

    @Override
    public void addComment(String storeId, String userId, String parentCommentId, String content, int rating) {
        // Nothing is sent when no view is attached. Otherwise, the loading state started here is
        // stopped in the callback before the result is reported, as long as the view is still
        // attached.
        if (getIView() == null) return;
        getIView().startCommentLoading();
        Map<String, Object> params = new TreeMap<>();
        params.put("storeId", storeId);
        params.put("userId", userId);
        // A null or empty parentCommentId leaves the key out, which makes a top-level comment; a
        // non-empty one makes the comment a reply.
        if (!TextUtils.isEmpty(parentCommentId))
            params.put("parentCommentId", parentCommentId);
        params.put("content", content);
        params.put("rating", rating);
        ParseCloud.callFunctionInBackground("storeAddComment", params, (FunctionCallback<String>) (object, e) -> {

            // The view may have detached while the call was running, so it is checked again.
            if (getIView() == null) return;
            getIView().stopCommentLoading();
            if (e != null) {
                getIView().commentFailed(e.getLocalizedMessage());
                return;
            }
            // A call that returns no error but a null result is still treated as a failure and
            // shows the generic load-failed text.
            if (object == null) {
                getIView().commentFailed(mContext.getResources().getString(R.string.data_load_failed));
                return;
            }
            getIView().commentSuccess();
        });
    }
}
