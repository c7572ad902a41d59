/*
 * Shows a store's comments in a pull-to-refresh list, with a header holding the store's score, its
 * comment count and a button for writing a new comment. The store id, rating and count come from
 * fragment arguments set by newInstance. afterViewCreated builds the list and starts the first
 * load; later loads run on pull, on retry after an error and after a comment is posted. The
 * presenter calls back with the result and with showLoading, showContent or showError. Tapping a
 * row's child view opens the publishing screen as a reply to that comment, and a RESULT_OK coming
 * back triggers a reload.
 */
package com.Dorvimex.Gesoo.module.merchant.comments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.base.BaseFragment;
import com.Dorvimex.Gesoo.module.merchant.comments.adapter.CommentsContentAdapter;
import com.Dorvimex.Gesoo.module.merchant.comments.bean.CommentsContentItem;
import com.Dorvimex.Gesoo.module.merchant.comments.bean.CommentsResultBean;
import com.Dorvimex.Gesoo.module.merchant.comments.bean.CommentsUsersBean;
import com.Dorvimex.Gesoo.module.merchant.comments.presenter.impl.ReviewsFragmentPresenterImpl;
import com.Dorvimex.Gesoo.module.merchant.comments.view.ReviewsFragmentView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velrania.common.commonwidget.ProgressLayout;
import com.velrania.common.util.ToastyUtils;
import com.lzy.okhttputils.OkHttpUtils;

import java.util.List;

/**
 * 评论列表
 */

public class ReviewsFragment extends BaseFragment<ReviewsFragmentPresenterImpl> implements ReviewsFragmentView, SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.OnItemChildClickListener {

    @Bind(R.id.progressLayout)
    ProgressLayout progressLayout;//进度布局
    @Bind(R.id.swipe_container)
    SwipeRefreshLayout mSRefreshLayout; //刷新控件
    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;

    private CommentsContentAdapter mAdapter;

    private String storeId; //评论项目的id
    /**
     * The header shows this value divided by two with one decimal, so 7 is shown as 3.5.
     */
    private int rating;
    private int review;


    /**
     * The keys written here must match the ones onCreate reads. An instance created without them
     * keeps a null store id and a zero rating and count.
     */
    public static ReviewsFragment newInstance( String storeId, int rating, int review) {

        ReviewsFragment fragment = new ReviewsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("store_id", storeId);
        bundle.putInt("rating", rating);
        bundle.putInt("review", review);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (null != bundle) {
            storeId = bundle.getString("store_id");
            rating = bundle.getInt("rating");
            review = bundle.getInt("review");
        }
    }

    @Override
    protected ReviewsFragmentPresenterImpl loadPresenter() {
        return new ReviewsFragmentPresenterImpl(mParentActivity);
    }

    @Override
    protected int initContentView() {
        return R.layout.fragment_merchant_reviews;
    }

    @Override
    protected void afterViewCreated() {
        // The adapter must exist before the first load, because the success callback fills it.
        initRecyclerView();
        onRefresh();
    }

    @SuppressLint("DefaultLocale")
    private void initRecyclerView() {
        //刷新控件初始化
        mSRefreshLayout.setOnRefreshListener(ReviewsFragment.this);
        //小圈圈的颜色
        mSRefreshLayout.setColorSchemeResources(R.color.main_color);
        //下拉触发刷新的距离
        mSRefreshLayout.setDistanceToTriggerSync(400);

        mAdapter = new CommentsContentAdapter();
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.bindToRecyclerView(recyclerview);
        //评论信息头部
        View headerView = LayoutInflater.from(mParentActivity).inflate(R.layout.layout_merchant_reviews_headerview, (ViewGroup) recyclerview.getParent(), false);
        mAdapter.addHeaderView(headerView);

        //评分
        TextView tvScore = headerView.findViewById(R.id.tv_score);
        // The format uses the default locale, so the decimal separator may be a comma.
        tvScore.setText(String.format("%.1f", rating / 2f));

        //评论数
        TextView tvReviews = headerView.findViewById(R.id.tv_review);
        tvReviews.setText(String.valueOf(review));

        //评论
        ImageView imgBtnAddReviews = headerView.findViewById(R.id.btn_add_reviews);
        imgBtnAddReviews.setOnClickListener(v -> {

            //笔按钮
            launcherCommentsActivity("");
        });

        recyclerview.setItemAnimator(new DefaultItemAnimator());
        recyclerview.setLayoutManager(new LinearLayoutManager(mParentActivity, RecyclerView.VERTICAL, false));
        recyclerview.setHasFixedSize(true);

    }

    @Override
    public void onRefresh() {

        // Without a store id nothing is requested, and the list stays as it is.
        if (TextUtils.isEmpty(storeId)) {
            return;
        }

        mPresenter.loadCommentsList(storeId);

    }

    @Override
    public void loadCommentsListSuccess(CommentsResultBean commentsResultBean) {

        if (commentsResultBean == null) {
            return;
        }

        List<CommentsContentItem> data = commentsResultBean.getComments();
        // A missing or empty comment list leaves the rows already shown unchanged.
        if (data == null || data.size() == 0) {
            //暂无评论
            return;
        }
        //配置用户信息列表
        List<CommentsUsersBean> users = commentsResultBean.getUsers();
        // Users are handed over before setNewData, so they are in place when the rows are redrawn.
        // An empty or missing user list keeps the users set earlier.
        if (users != null && users.size() > 0) {
            //设置用户信息列表
            mAdapter.setUsers(users);
        }

        mAdapter.setNewData(data);
    }

    @Override
    public void loadCommentsListFailed(String msg) {
        ToastyUtils.showShort(msg);
    }

    @Override
    public void showLoading() {
        // Once content is showing, a reload uses the pull-to-refresh spinner instead of replacing
        // the list with the full loading view. The spinner change is posted to run on the layout's
        // message queue.
        if (progressLayout.isContent()) {
            mSRefreshLayout.post(() -> mSRefreshLayout.setRefreshing(true));
        } else {
            progressLayout.showLoading();
        }
    }

    @Override
    public void showContent() {
        if (progressLayout.isContent()) {
            mSRefreshLayout.post(() -> mSRefreshLayout.setRefreshing(false));
        } else {
            progressLayout.showContent();
        }
    }

    @Override
    public void showError() {
        ToastyUtils.showShort(R.string.toast_network_failure);
        mSRefreshLayout.post(() -> mSRefreshLayout.setRefreshing(false));
        // The click handler given to the error view reruns onRefresh, which retries the load.
        progressLayout.showError(view -> onRefresh());
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        // A null item opens nothing; otherwise the item's id becomes the parent of the reply.
        CommentsContentItem item = mAdapter.getItem(position);
        if (item == null) {
            return;
        }

        launcherCommentsActivity(item.getId());
    }

    //跳转到评论界面
    private void launcherCommentsActivity(String parentCommentId) {
        // The extra keys must match the ones CommentsActivity reads, and request code 1111 must
        // match the case in onActivityResult.
        Bundle bundle = new Bundle();
        bundle.putString("store_id", storeId);
        bundle.putString("parent_comment_id", parentCommentId);
        startNextActivityForResult(bundle, CommentsActivity.class, 1111);
        mParentActivity.overridePendingTransition(R.anim.from_bottom_enter, R.anim.fake_anim);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK counts, and the publishing screen sets it just after a successful post.
        // Leaving with cancel or back returns the default canceled result.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1111:
                //刷新评论列表
                onRefresh();
                break;
            default:
                break;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels pending requests tagged "ReviewsFragment.store_get_comments". Only requests sent
        // with exactly this tag are affected.
        OkHttpUtils.getInstance().cancelTag(ReviewsFragment.class.getSimpleName()+".store_get_comments");

    }
}
