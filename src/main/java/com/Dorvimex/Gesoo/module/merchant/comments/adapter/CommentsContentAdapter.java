/*
 * Binds each top-level comment into a recycled row through BaseQuickAdapter, filling in the author
 * name, avatar, rating, text and time, plus a nested list of its replies. The users list set
 * through setUsers is shared: convert finds the comment's author in it and also passes it to a new
 * CommentAdapter that is built on each bind for the sub-comments. setUsers should therefore be
 * called before rows are bound.
 */
package com.Dorvimex.Gesoo.module.merchant.comments.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.module.merchant.comments.bean.CommentsContentItem;
import com.Dorvimex.Gesoo.module.merchant.comments.bean.CommentsUsersBean;
import com.Dorvimex.Gesoo.module.merchant.comments.view.CommentListView;
import com.Dorvimex.Gesoo.util.ImageLoaderUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.velrania.common.commonwidget.ExpandableTextView;
import com.velrania.common.util.DateTimeUtils;
import com.velrania.common.util.ToastyUtils;

import java.util.List;

public class CommentsContentAdapter extends BaseQuickAdapter<CommentsContentItem, BaseViewHolder> {


    /**
     * Author lookup list. When it is null or empty, every row falls back to no name and the
     * placeholder avatar.
     */
    private List<CommentsUsersBean> users;

    public CommentsContentAdapter() {
        super(R.layout.item_comments_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentsContentItem item) {
        // Taps on the reply button are reported through BaseQuickAdapter's item-child click
        // listener rather than handled here.
        helper.addOnClickListener(R.id.btn_reply);
        CommentsUsersBean user = getUser(item.getUserId());
        // Rows are recycled: without the user or its photo the row shows no name and the
        // placeholder.
        helper.setText(R.id.nameTv, "");
        // Cancels any Glide request still pending on the recycled avatar, so an earlier row's
        // photo cannot arrive after this row's placeholder is set.
        Glide.with(mContext).clear((View) helper.getView(R.id.headIv));
        helper.setImageResource(R.id.headIv, R.mipmap.ic_launcher_round);
        if (user != null) {
            helper.setText(R.id.nameTv, user.getUsername());
            if (!TextUtils.isEmpty(user.getThumbnailUrl())) {
                ImageLoaderUtils.displaySmallPhoto(mContext, (ImageView) helper.getView(R.id.headIv), user.getThumbnailUrl(),
                        R.mipmap.ic_launcher_round, R.mipmap.ic_launcher_round);
            }
        }
        ((ExpandableTextView) helper.getView(R.id.contentTv)).setText(item.getContent());
        ((RatingBar) helper.getView(R.id.ratingbar)).setRating(item.getRating() / 2f);
        helper.setText(R.id.timeTv, DateTimeUtils.getTimeStringAutoShort2(DateTimeUtils.convert2UTC(item.getCreatedAt().getIso()), false));
        final CommentListView commentList = (CommentListView) helper.getView(R.id.digCommentBody);
        final List<CommentsContentItem> subComments = item.getSubComments();
        // Replies are rebuilt from scratch on every bind. When there are none, the nested list is
        // hidden so that a recycled row does not keep another comment's replies.
        if (subComments != null && subComments.size() != 0) {
            commentList.setVisibility(View.VISIBLE);
            CommentAdapter mDigAdapter = new CommentAdapter(mContext, subComments);
            mDigAdapter.bindListView(commentList);
            mDigAdapter.setUsers(users);
            mDigAdapter.notifyDataSetChanged();
            // Tapping a reply shows its author's user id in a short toast.
            commentList.setOnItemClick(position -> {
                ToastyUtils.showShort(subComments.get(position).getUserId());
            });
        } else {
            commentList.setVisibility(View.GONE);
        }
    }

    public void setUsers(List<CommentsUsersBean> users) {
        this.users = users;
    }

    private CommentsUsersBean getUser(String userId) {
        if (users == null || users.size() == 0) return null;
        for (CommentsUsersBean user : users) {
            if (userId.equals(user.getId()))
                return user;
        }
        return null;
    }
}
