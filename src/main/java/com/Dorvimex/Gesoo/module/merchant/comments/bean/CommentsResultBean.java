package com.Dorvimex.Gesoo.module.merchant.comments.bean;

import java.util.List;

/**
 * Holds one comments response: the comment list and the users it refers to. The adapters match
 * each comment's user id against these users to get its name and avatar.
 */
public class CommentsResultBean {

    private List<CommentsContentItem> comments;
    private List<CommentsUsersBean> users;

    public List<CommentsContentItem> getComments() {
        return comments;
    }

    public void setComments(List<CommentsContentItem> comments) {
        this.comments = comments;
    }

    public List<CommentsUsersBean> getUsers() {
        return users;
    }

    public void setUsers(List<CommentsUsersBean> users) {
        this.users = users;
    }
}
