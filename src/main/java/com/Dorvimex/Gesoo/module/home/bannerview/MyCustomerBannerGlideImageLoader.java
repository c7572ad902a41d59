package com.Dorvimex.Gesoo.module.home.bannerview;

import android.content.Context;
import android.widget.ImageView;

import com.Dorvimex.Gesoo.module.home.bean.ContentsBean;
import com.Dorvimex.Gesoo.util.ImageLoaderUtils;
import com.youth.banner.loader.ImageLoader;

/**
 * Loads a banner page with Glide. The banner's images are the feed's ContentsBean items, so the
 * picture is their imageUrl.
 */
public class MyCustomerBannerGlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        String url = path instanceof ContentsBean ? ((ContentsBean) path).getImageUrl() : String.valueOf(path);
        ImageLoaderUtils.display(context, imageView, url);
    }
}
