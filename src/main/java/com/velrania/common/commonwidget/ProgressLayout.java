/*
 * Switches a LinearLayout between its own content children and three state panes: loading, empty
 * and error. Each pane is inflated on first use, tagged, and appended with full-size params; later
 * uses only toggle its visibility. The addView override sorts children, so any child without a
 * pane tag joins the content list that the show methods hide or reveal. Each show method records
 * the state, makes its pane visible and sets the others to GONE, and isContent reads that state
 * back. Retry listeners on the empty and error buttons are dropped when the view leaves the
 * window.
 */
package com.velrania.common.commonwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrania.common.R;

import java.util.ArrayList;
import java.util.List;

public class ProgressLayout extends LinearLayout {
    /**
     * 正在显示加载页面
     */
    private static final int STATE_LOADING = 0x00;

    /**
     * 正在显示内容页面
     */
    private static final int STATE_CONTENT = 0x01;

    /**
     * 正在显示错误页面
     */
    private static final int STATE_ERROR = 0x02;

    /**
     * 正在显示空页面
     */
    private static final int STATE_EMPTY = 0x03;

    /**
     * ProgressLayout中loadingView的tag
     */
    private static final String LOADING_TAG = "loading_tag";

    /**
     * ProgressLayout中errorView的tag
     */
    private static final String ERROR_TAG = "error_tag";

    /**
     * ProgressLayout中emptyView的tag
     */
    private static final String EMPTY_TAG = "empty_tag";

    /**
     * Set in init, which every constructor calls, so it is ready before any pane is inflated.
     */
    private LayoutInflater layoutInflater;

    /**
     * contentView列表
     */
    private List<View> contentViews = new ArrayList<>();

    /**
     * loadingView布局
     */
    private LinearLayout loadingView;

    /**
     * emptyView布局
     */
    private LinearLayout emptyView;

    /**
     * errorView布局
     */
    private LinearLayout errorView;

    /**
     * 当前页面显示的状态，默认为正在加载
     */
    private int currentState = STATE_LOADING;

    /**
     * A fresh full-size object is assigned here each time a pane is first added.
     */
    private LinearLayout.LayoutParams layoutParams;
    private TextView btn_error;

    private TextView btnRefresh;
    private TextView emptyMessageText;
    private ImageView emptyImageView;

    public ProgressLayout(Context context) {
        super(context);
        init(null);
    }

    public ProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ProgressLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        layoutInflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * The other addView overloads of ViewGroup route here, so XML children and panes both pass
     * through. Panes set their tag before being added, which keeps them out of contentViews. For
     * example, an untagged list view from XML becomes content.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // The null test must come first because equals is called on the tag. Any child tagged with
        // one of the three strings is treated as a pane.
        if (child.getTag() == null
                || !(child.getTag().equals(LOADING_TAG) || child.getTag().equals(ERROR_TAG)
                || child.getTag().equals(EMPTY_TAG))) {
            // Entries are never removed from this list.
            contentViews.add(child);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // After the view is attached again, the buttons have no listener until showError or
        // showEmptyContent sets one.
        if (btn_error != null) {
            btn_error.setOnClickListener(null);
        }
        if (btnRefresh != null) {
            btnRefresh.setOnClickListener(null);
        }
    }

    /**
     * 显示正在加载页面
     */
    public void showLoading() {
        currentState = STATE_LOADING;

        showLoadingView();
        hideEmptyContentView();
        hideErrorView();

        setContentVisibility(false);
    }

    /**
     * 显示内容页面
     */
    public void showContent() {
        currentState = STATE_CONTENT;

        setContentVisibility(true);
        hideLoadingView();
        hideEmptyContentView();
        hideErrorView();
    }

    /**
     * 显示空页面
     */
    public void showEmptyContent(int imageSrc, int text, View.OnClickListener l) {

        // imageSrc and text are resource ids. The reused button keeps its last label, so text set
        // by the four-argument variant carries over to later calls of this one.
        currentState = STATE_EMPTY;
        // This must run before the setters below. btnRefresh, emptyMessageText and emptyImageView
        // are only assigned when the empty pane is first inflated, so on a first call they would
        // be null.
        showEmptyContentView();
        //定制缺省画面。。。。。。。。。。。。。。。。。START
        //图片
        emptyImageView.setImageResource(imageSrc);
        //文字
        emptyMessageText.setText(text);
        //重试响应
        btnRefresh.setOnClickListener(l);
        //定制缺省画面。。。。。。。。。。。。。。。。。END

        setContentVisibility(false);
        hideLoadingView();
        hideErrorView();
    }

    /**
     * 显示空页面
     */
    public void showEmptyContent(int imageSrc, int text, int btnText, View.OnClickListener l) {

        currentState = STATE_EMPTY;
        showEmptyContentView();
        //定制缺省画面。。。。。。。。。。。。。。。。。START
        //图片
        emptyImageView.setImageResource(imageSrc);
        //文字
        emptyMessageText.setText(text);
        btnRefresh.setText(btnText);
        //重试响应
        btnRefresh.setOnClickListener(l);
        //定制缺省画面。。。。。。。。。。。。。。。。。END

        setContentVisibility(false);
        hideLoadingView();
        hideErrorView();
    }

    /**
     * 显示错误页面
     */
    public void showError(View.OnClickListener listener) {
        currentState = STATE_ERROR;

        hideLoadingView();
        hideEmptyContentView();

        // This inflates the pane on the first call and assigns btn_error, so it must come before
        // the listener is set.
        showErrorView();
        //重试响应
        btn_error.setOnClickListener(listener);


        hideContentView();
    }

    /**
     * 当前UI状态是否为整个网络请求成功，内容不一定有
     *
     * @return
     */
    public boolean isContent() {
        // Only the content state is ever read back; the other three values are just recorded.
        return currentState == STATE_CONTENT;
    }

    private void showLoadingView() {
        if (loadingView == null) {
            loadingView = (LinearLayout) layoutInflater.inflate(
                    R.layout.layout_loading_view, null);
            // The tag is set before addView so that the override does not count this pane as
            // content.
            loadingView.setTag(LOADING_TAG);

            layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);

            addView(loadingView, layoutParams);
        } else {
            loadingView.setVisibility(VISIBLE);
        }
    }

    private void showEmptyContentView() {
        if (emptyView == null) {
            emptyView = (LinearLayout) layoutInflater.inflate(
                    R.layout.layout_empty_view, null);
            emptyView.setTag(EMPTY_TAG);


            //重新加载
            btnRefresh = (TextView) emptyView.findViewById(R.id.btn_refresh);
            //文字描述
            emptyMessageText = (TextView) emptyView.findViewById(R.id.tv_empty);
            //图片
            emptyImageView = (ImageView) emptyView.findViewById(R.id.iv_empty);


            layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);

            addView(emptyView, layoutParams);
        } else {
            emptyView.setVisibility(VISIBLE);
        }
    }

    private void showErrorView() {
        if (errorView == null) {
            errorView = (LinearLayout) layoutInflater.inflate(
                    R.layout.layout_error_view, null);
            errorView.setTag(ERROR_TAG);
            // The error pane's retry button; only showError gives it a listener.
            btn_error = (TextView) errorView.findViewById(R.id.btn_try);

            layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);

            addView(errorView, layoutParams);
        } else {
            errorView.setVisibility(VISIBLE);
        }
    }

    private void hideLoadingView() {
        if (loadingView != null && loadingView.getVisibility() != GONE) {
            loadingView.setVisibility(GONE);
        }
    }

    private void hideEmptyContentView() {
        if (emptyView != null && emptyView.getVisibility() != GONE) {
            emptyView.setVisibility(GONE);
        }
    }

    private void hideErrorView() {
        if (errorView != null && errorView.getVisibility() != GONE) {
            errorView.setVisibility(GONE);
        }
    }

    private void hideContentView() {
        if (contentViews == null) {
            return;
        }

        for (View view : contentViews) {
            view.setVisibility(GONE);
        }
    }

    /**
     * Content views are shown or set to GONE all together. INVISIBLE is not used, so hidden
     * content takes no space and the pane can fill the layout.
     */
    private void setContentVisibility(boolean visible) {
        for (View view : contentViews) {
            view.setVisibility(visible ? VISIBLE : GONE);
        }
    }
}
