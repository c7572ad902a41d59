/*
 * Uploads the current user's picture, then refreshes the user so the new thumbnail is held
 * locally. uploadThumbnail encodes the image twice as Base64 strings, at 200 by 200 and at 120 by
 * 120, and sends both to the userUpdateImage cloud function. Only a "Success" reply leads to
 * syncUserInfo, which reverts and refetches the user and reports success to the attached
 * LeftMenuFragment. Failures at each step go to updateThumbnailFailed.
 */
package com.Dorvimex.Gesoo.module.mine.thumbnail.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.base.BasePresenter;
import com.Dorvimex.Gesoo.module.mine.LeftMenuFragment;
import com.Dorvimex.Gesoo.module.mine.thumbnail.presenter.IUploadThumbnailPresenter;
import com.velrania.common.util.FileUtils;
import com.parse.GetCallback;
import com.parse.ParseCloud;
import com.parse.ParseObject;
import com.parse.ParseUser;

import java.io.File;
import java.util.Map;
import java.util.TreeMap;

public class UploadThumbnailPresenterImpl extends BasePresenter<LeftMenuFragment> implements IUploadThumbnailPresenter {

    public UploadThumbnailPresenterImpl(Context context) {
        super(context);
    }

    @Override
    public void uploadThumbnail(String image) {
        ParseUser user = ParseUser.getCurrentUser();
        // With no signed-in user, nothing is sent and the view is not told.
        if (user == null) return;
        Map<String, Object> params = new TreeMap<>();
        params.put("userId", user.getObjectId());
        final String bigImage = handleImages(image, 200, 200);
        params.put("imageData", bigImage);

        final String smallImage = handleImages(image, 120, 120);
        params.put("thumbnailData", smallImage);

        // The view check comes after both encodings, so the image files are written even when no
        // view is attached.
        if (getIView() == null) return;
        // An empty image gives "" for both sizes, which passes this check and is still sent. Only
        // an encoding failure stops the upload.
        if (bigImage == null || smallImage == null) {
            getIView().updateThumbnailFailed(mContext.getResources().getString(R.string.data_load_failed));
            return;
        }
        ParseCloud.callFunctionInBackground("userUpdateImage", params, (response,e)->{
            if (getIView() == null) return;
            if(e != null) {
                getIView().updateThumbnailFailed(e.getLocalizedMessage());
            } else {
                // Only the exact reply "Success" leads to the refresh. Any other reply is reported
                // as a failure.
                if (response == null || !response.equals("Success")) {
                    getIView().updateThumbnailFailed(mContext.getResources().getString(R.string.data_load_failed));
                    return;
                }

                syncUserInfo();
            }
        });

    }

    private void syncUserInfo() {
        ParseUser user = ParseUser.getCurrentUser();
        if(user == null) return;

        // Reloads the user from the server so the local copy carries the new thumbnail.
        // Local copies put back after an earlier fetch would win over the new thumbnail.
        user.revert();
        user.fetchInBackground((GetCallback<ParseObject>) (parseObject, e) -> {
            if (getIView() == null) return;
            if(e != null) {
                getIView().updateThumbnailFailed(e.getLocalizedMessage());
                return;
            }
            // A null object with no error ends silently, leaving the view without a success or a
            // failure call.
            if (parseObject == null) return;

            Object thumb = parseObject.get("thumbnail");
            // Success is reported even when the fetched user has no thumbnail. Only a present
            // value is copied onto the current user.
            if(thumb != null) {
                user.put("thumbnail", thumb);
            }
            getIView().updateThumbnailSuccess();
        });
    }

    private String handleImages(String image, int px, int py) {
        StringBuilder images = new StringBuilder();

        // An empty input returns "" without touching files. A failure while scaling or encoding
        // yields null.
        if (TextUtils.isEmpty(image)) return "";
        try {
            // Passes px and py to zoomImage, saves the result as a file and encodes that file by
            // its path. Any exception along the way is caught below.
            File file = FileUtils.saveBitmapFile(FileUtils.zoomImage(image, px, py));
            images.append(FileUtils.file2Base64(file.getAbsolutePath()));
        } catch (Exception e) {
            System.out.println(e.getMessage());
            return null;
        }

        return images.toString();
    }
}
