/*
 * Renders a list of comments by inflating one row per item and adding every row to a
 * CommentListView, instead of recycling views. Callers give it the comments and, optionally, the
 * users list that supplies each author's name and photo. They must call bindListView before
 * notifyDataSetChanged, then call notifyDataSetChanged after each data change to rebuild all rows.
 */
package com.Dorvimex.Gesoo.module.merchant.comments.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.module.merchant.comments.bean.CommentsContentItem;
import com.Dorvimex.Gesoo.module.merchant.comments.bean.CommentsUsersBean;
import com.Dorvimex.Gesoo.module.merchant.comments.view.CommentListView;
import com.Dorvimex.Gesoo.util.ImageLoaderUtils;
import com.velrania.common.commonwidget.ExpandableTextView;
import com.velrania.common.util.DateTimeUtils;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter {
    private Context mContext;
    private CommentListView mListview;
    /**
     * Never null after either constructor or setDatas, because a null list is swapped for an empty
     * one.
     */
    private List<CommentsContentItem> mDatas;
    /**
     * Searched by user id for each row. It is null after the list-taking constructor or after
     * setUsers(null), and getUser treats that as having no users.
     */
    private List<CommentsUsersBean> mUsers;

    public CommentAdapter(Context context) {
        mContext = context;
        mDatas = new ArrayList<>();
        mUsers = new ArrayList<>();
    }

    public CommentAdapter(Context context, List<CommentsContentItem> datas) {
        mContext = context;
        setDatas(datas);
    }

    /**
     * 绑定listview
     *
     * @param listview
     */
    public void bindListView(CommentListView listview) {
        if (listview == null) {
            throw new IllegalArgumentException("CommentListView is null....");
        }
        mListview = listview;
    }

    /**
     * 设置数据
     *
     * @param datas
     */
    public void setDatas(List<CommentsContentItem> datas) {
        this.mDatas = datas == null ? new ArrayList<CommentsContentItem>() : datas;
    }

    public void setUsers(List<CommentsUsersBean> users) {
        mUsers = users;
    }

    /**
     * Scans the list and returns the first user whose id equals userId. It returns null when the
     * list is null, empty or has no match. userId must be non-null because equals is called on it.
     */
    private CommentsUsersBean getUser(String userId) {
        if (mUsers == null || mUsers.size() == 0) return null;
        for (CommentsUsersBean user : mUsers) {
            if (userId.equals(user.getId()))
                return user;
        }
        return null;
    }

    // 获取数据
    public List<CommentsContentItem> getDatas() {
        return mDatas;
    }

    /**
     * 适配器中的数据数量
     *
     * @return
     */
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * 的到列表中的item对象
     *
     * @param position
     * @return
     */
    public CommentsContentItem getItem(int position) {
        if (mDatas == null) {
            return null;
        }
        // Only the upper bound is checked here; a negative position fails inside List.get.
        if (position >= mDatas.size()) {
            throw new ArrayIndexOutOfBoundsException();
        }
        return mDatas.get(position);
    }

    /**
     * 获得每个item对象view
     *
     * @param position
     * @return
     */
    private View getView(int position) {
        // A fresh row is inflated on every call, so each notifyDataSetChanged builds new views for
        // all items.
        View view = View.inflate(mContext, R.layout.item_social_comment, null);
        TextView toUser = (TextView) view.findViewById(R.id.nameTv);
        ImageView headIv = (ImageView) view.findViewById(R.id.headIv);
        RatingBar ratingBar = (RatingBar) view.findViewById(R.id.ratingbar);
        ExpandableTextView comment = (ExpandableTextView) view.findViewById(R.id.contentTv);
        TextView time = (TextView) view.findViewById(R.id.timeTv);
        CommentsContentItem digCommentBean = mDatas.get(position);
        CommentsUsersBean user = getUser(digCommentBean.getUserId());
        // With no matching user, the name keeps the layout's default text and the avatar is left
        // alone. With a user but an empty thumbnail URL, only the name is set.
        if (user != null) {
            toUser.setText(user.getUsername());
            if (!TextUtils.isEmpty(user.getThumbnailUrl())) {
                ImageLoaderUtils.displaySmallPhoto(mContext, headIv, user.getThumbnailUrl(),
                        R.mipmap.ic_launcher_round, R.mipmap.ic_launcher_round);
            }
        }
        // The stored rating is halved for the bar, so a rating of 7 shows as 3.5 stars.
        ratingBar.setRating(digCommentBean.getRating() / 2f);
        comment.setText(digCommentBean.getContent());
        // The creation time's ISO string goes through convert2UTC and then
        // getTimeStringAutoShort2, so getCreatedAt must be non-null.
        time.setText(DateTimeUtils.getTimeStringAutoShort2(DateTimeUtils.convert2UTC(digCommentBean.getCreatedAt().getIso()), false));
        return view;
    }

    /**
     * 通知listview刷新数据
     */
    public void notifyDataSetChanged() {
        if (mListview == null) {
            throw new NullPointerException("listview is null, please bindListView first...");
        }
        // Old rows are removed first so that repeated calls replace the rows instead of adding to
        // them. With no data the list is left empty.
        mListview.removeAllViews();
        if (mDatas == null || mDatas.size() == 0) {
            return;
        }
        // add all item view to listview
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < mDatas.size(); i++) {
            View view = getView(i);
            if (view == null) {
                throw new NullPointerException("listview item layout is null, please check getView()...");
            }
            // Each row is inserted at index i with full width and wrapped height, which keeps the
            // data order.
            mListview.addView(view, i, layoutParams);
        }
    }

}
