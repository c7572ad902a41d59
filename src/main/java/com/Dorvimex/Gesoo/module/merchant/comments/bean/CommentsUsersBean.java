/*
 * Holds a comment author's id, display name and picture link, kept apart from the comments, which
 * refer to it through their userId.
 */
package com.Dorvimex.Gesoo.module.merchant.comments.bean;

/**
 * An author referenced by storeGetComments; comments point to it by id.
 */
public class CommentsUsersBean {

    /**
     * Compared against CommentsContentItem.userId.
     */
    private String id;
    private String username;
    private String thumbnailUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }
}
