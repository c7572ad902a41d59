// Replacement for the PhotoPicker library (me.iwf.photopicker): starts PhotoPickerActivity, which
// lets the system picker (or the camera) give images, copies them to files and returns their paths
// under SELECTED_PHOTOS. Only the members this app calls; there is no preview screen.
package me.iwf.photopicker;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

public class PhotoPicker {

    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";
    static final String EXTRA_MAX_COUNT = "MAX_COUNT";
    static final String EXTRA_SHOW_CAMERA = "SHOW_CAMERA";
    static final String EXTRA_SHOW_GIF = "SHOW_GIF";

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private int photoCount = 9;
        private boolean showCamera = true;
        private boolean showGif = false;

        public Builder setPhotoCount(int photoCount) {
            this.photoCount = photoCount;
            return this;
        }

        public Builder setShowCamera(boolean showCamera) {
            this.showCamera = showCamera;
            return this;
        }

        public Builder setShowGif(boolean showGif) {
            this.showGif = showGif;
            return this;
        }

        /**
         * Previews are not offered by this stand-in.
         */
        public Builder setPreviewEnabled(boolean previewEnabled) {
            return this;
        }

        /**
         * The result comes back to the fragment's onActivityResult with requestCode.
         */
        public void start(Context context, Fragment fragment, int requestCode) {
            Intent intent = new Intent(context, PhotoPickerActivity.class);
            intent.putExtra(EXTRA_MAX_COUNT, photoCount);
            intent.putExtra(EXTRA_SHOW_CAMERA, showCamera);
            intent.putExtra(EXTRA_SHOW_GIF, showGif);
            fragment.startActivityForResult(intent, requestCode);
        }
    }
}
