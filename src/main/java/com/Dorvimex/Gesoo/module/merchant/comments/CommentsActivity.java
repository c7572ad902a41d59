/*
 * Lets the user rate a store and write a comment or a reply, then hands the checked input to the
 * presenter. The store id and the id of the comment being replied to arrive in the launching
 * intent's extras and are read once in afterCreated. Before addComment is called, the post button
 * checks the user, the store, the rating and the text. The presenter reports back through
 * commentSuccess or commentFailed, and on success the activity returns RESULT_OK, which the
 * calling screen uses to reload its list.
 */
package com.Dorvimex.Gesoo.module.merchant.comments;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.base.BaseActivity;
import com.Dorvimex.Gesoo.module.merchant.comments.presenter.impl.CommentsPresenterImpl;
import com.Dorvimex.Gesoo.module.merchant.comments.view.CommentsView;
import com.velrania.common.commonwidget.LoadingDialog;
import com.velrania.common.util.KeyBordUtils;
import com.velrania.common.util.ToastyUtils;
import com.parse.ParseUser;

/**
 * 发布评论
 */

public class CommentsActivity extends BaseActivity<CommentsPresenterImpl> implements CommentsView {

    @Bind(R.id.txt_cancel)
    TextView mTvCancel;      //取消评论按钮

    @Bind(R.id.txt_post)
    TextView mTvPublish;       //发表评论按钮

    @Bind(R.id.ratingbar)
    RatingBar ratingbar;     //评论分数

    @Bind(R.id.edit_content)
    EditText etContent;        //用户的评论内容

    /**
     * Stays null when there are no extras or the key is absent. The reviews screen passes an empty
     * string for a new top-level comment and a comment's id for a reply, and the value goes to the
     * presenter unchanged.
     */
    private String parentCommentId;//被回复的评论id
    private String storeId; //评论项目的id


    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment_publish;
    }

    @Override
    protected CommentsPresenterImpl loadPresenter() {
        return new CommentsPresenterImpl(this);
    }

    @Override
    protected void afterCreated() {
        //禁用侧滑定
        mSwipeBackLayout.setEnableGesture(false);
        //获取传递来的参数
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            storeId = bundle.getString("store_id");
            parentCommentId = bundle.getString("parent_comment_id");
        }

        initCommentPublishLayout();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs only on API level 28 and up. After a 200 ms delay the edit box is made focusable
        // and focused, and the soft keyboard is shown. This happens on every start, including a
        // return to the screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            //开启编辑框辑编辑
            new Handler().postDelayed(() -> {
                etContent.setFocusable(true);
                etContent.setFocusableInTouchMode(true);
                etContent.requestFocus();
                KeyBordUtils.showSoftKeyboard(etContent);
            }, 200);
        }
    }

    private void initCommentPublishLayout() {

        //取消评论
        mTvCancel.setOnClickListener(view -> onBackPressed());

        //发表评论
        mTvPublish.setOnClickListener(view -> {
            // A missing user or store id ends the click silently; only the rating and text checks
            // show a message.
            ParseUser user = ParseUser.getCurrentUser();
            if (user == null) {
                return;
            }
            if (TextUtils.isEmpty(storeId)) {
                return;
            }
            // No star at all is treated as no rating.
            if (getRatingLevel() == 0) {
                //还没有选择评论分数
                ToastyUtils.showShort(R.string.select_your_rating);
                return;
            }

            // The length check counts the trimmed text, so "  abcd " becomes "abcd", which has 4
            // characters and is refused.
            if (null == getCommentContent() || getCommentContent().length() < 5) {
                ToastyUtils.showShort(R.string.comment_prompt);
                return;
            }
            mPresenter.addComment(storeId, user.getObjectId(), parentCommentId, getCommentContent(), getRatingLevel());
        });
    }

    /**
     * 获取分数
     */
    public int getRatingLevel() {
        // Half stars count: 3.5 stars gives 7.
        return (int) (ratingbar.getRating() * 2);
    }

    /**
     * 获取评论内容
     */
    public String getCommentContent() {
        String trimmedString = etContent.getText().toString().trim();
        // Never returns null: empty or all-blank input yields an empty string.
        if (TextUtils.isEmpty(trimmedString)) {
            return "";
        }
        return trimmedString;
    }

    public void startCommentLoading() {
        //显示加载对话框
        LoadingDialog.showDialogForLoading(this, getResources().getString(R.string.loading), false);
    }

    public void stopCommentLoading() {
        //取消加载对话框
        LoadingDialog.cancelDialogForLoading();
    }

    @Override
    public void commentSuccess() {
        // The result must be set before onBackPressed finishes the activity. Otherwise the caller
        // gets the default canceled result and does not refresh.
        setResult(RESULT_OK);
        onBackPressed();
    }

    @Override
    public void commentFailed(String msg) {
        ToastyUtils.showShort(msg);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, R.anim.from_bottom_exit);
    }
}
