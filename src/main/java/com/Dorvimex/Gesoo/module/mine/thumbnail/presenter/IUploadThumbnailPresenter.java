/*
 * Declares uploading a user's image as a thumbnail.
 */
package com.Dorvimex.Gesoo.module.mine.thumbnail.presenter;

public interface IUploadThumbnailPresenter {
    void uploadThumbnail(String image);
}
