// Replacement for the youth Banner image carousel (com.youth.banner): puts one image (whatever the
// app passed to setImages) into a page's ImageView.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
