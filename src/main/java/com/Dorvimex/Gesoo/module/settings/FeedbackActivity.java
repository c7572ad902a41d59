/*
 * Collects free-text feedback and, on confirm, passes the trimmed text to FeedbackPresenterImpl
 * unless it is empty. The presenter's result comes back through sendSuccess, which thanks the user
 * and closes the screen, or through sendFailed, which toasts the message. showLoading and
 * showContent open and close a shared loading dialog.
 */
package com.Dorvimex.Gesoo.module.settings;

import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.base.BaseActivity;
import com.Dorvimex.Gesoo.module.settings.presenter.impl.FeedbackPresenterImpl;
import com.Dorvimex.Gesoo.module.settings.view.FeedbackView;
import com.velrania.common.commonwidget.LoadingDialog;
import com.velrania.common.util.KeyBordUtils;
import com.velrania.common.util.ToastyUtils;

/**
 * 描述：反馈界面
 */
public class FeedbackActivity extends BaseActivity<FeedbackPresenterImpl> implements FeedbackView {

    @Bind(R.id.edit_content)
    EditText editContentText;

    @Override
    protected FeedbackPresenterImpl loadPresenter() {
        return new FeedbackPresenterImpl(this);
    }

    @Override
    protected void afterCreated() {
        mSwipeBackLayout.setEnableGesture(false);
        // Only on API level P (28) and later, focus is requested and the soft keyboard is shown
        // after a 200 ms delay posted through a Handler; on older levels nothing is done here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            new Handler().postDelayed(() -> {
                editContentText.setFocusable(true);
                editContentText.setFocusableInTouchMode(true);
                editContentText.requestFocus();
                KeyBordUtils.showSoftKeyboard(editContentText);
            }, 200);
        }
    }

    @OnClick({R.id.btn_cancel, R.id.btn_confirm})
    void click(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                onBackPressed();
                break;
            case R.id.btn_confirm:
                // getFeedbackContent trims, so input made only of spaces is rejected here too, and
                // return skips the presenter call.
                if (TextUtils.isEmpty(getFeedbackContent())) {
                    ToastyUtils.showShort(R.string.fill_feedback_content);
                    return;
                }
                mPresenter.sendFeedbackContent(getFeedbackContent());
                break;
        }
    }

    @Override
    public void showError() {

    }

    @Override
    public void sendSuccess() {
        ToastyUtils.showShort(R.string.thanks_for_your_feedback);
        onBackPressed();
    }

    @Override
    public void sendFailed(String msg) {
        ToastyUtils.showShort(msg);
    }

    @Override
    public String getFeedbackContent() {
        return editContentText.getText().toString().trim();
    }

    @Override
    public void showLoading() {
        LoadingDialog.showDialogForLoading(this);
    }

    @Override
    public void showContent() {
        LoadingDialog.cancelDialogForLoading();
    }

    /**
     * Plays the bottom-exit animation when leaving, both from cancel and after a successful send.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, R.anim.from_bottom_exit);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feed_back;
    }
}
