/*
 * BaseView callbacks for a reviews screen, receiving either a loaded comment list result or a
 * failure message.
 */
package com.Dorvimex.Gesoo.module.merchant.comments.view;

import com.Dorvimex.Gesoo.base.BaseView;
import com.Dorvimex.Gesoo.module.merchant.comments.bean.CommentsResultBean;

public interface ReviewsFragmentView extends BaseView {

    void loadCommentsListSuccess(CommentsResultBean data);

    void loadCommentsListFailed(String errorMsg);
}
