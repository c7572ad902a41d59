/*
 * Holds one comment as parsed from the reply, with its replies nested as items of the same type,
 * so a thread forms a tree that callers walk through getSubComments.
 */
package com.Dorvimex.Gesoo.module.merchant.comments.bean;

import com.Dorvimex.Gesoo.module.mine.order.bean.Time;

import java.util.List;

/**
 * One comment of storeGetComments, with its replies in subComments. rating is stars x 2 (0-10);
 * createdAt is the Parse date shape {"__type":"Date","iso":…}.
 */
public class CommentsContentItem {

    private String id;
    /**
     * The key of this comment's author record in the same reply.
     */
    private String userId;
    private String content;
    /**
     * Half-stars as an int: 7 is three and a half stars and 10 is five.
     */
    private int rating;
    private Time createdAt;
    /**
     * Stays null until set, and the items inside can nest again.
     */
    private List<CommentsContentItem> subComments;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public Time getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Time createdAt) {
        this.createdAt = createdAt;
    }

    public List<CommentsContentItem> getSubComments() {
        return subComments;
    }

    public void setSubComments(List<CommentsContentItem> subComments) {
        this.subComments = subComments;
    }
}
