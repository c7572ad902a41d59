/*
 * Loads images into ImageViews through Glide from a URL, a file, a drawable resource or a Base64
 * string. Every entry point first rejects a null ImageView with IllegalArgumentException, then
 * builds one Glide request bound to the given context. Loads without caller drawables share
 * getGlideOptions, which center-crops and shows img_noimg while loading, on error and for a null
 * source; the other overloads center-crop with the caller's placeholder and error drawables
 * instead. The thumbnail variants add a half-size preview request.
 */
package com.Dorvimex.Gesoo.util;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.ImageView;

import com.Dorvimex.Gesoo.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;

import java.io.File;

public class ImageLoaderUtils {

    private ImageLoaderUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * A new RequestOptions is built per call, so no caller can change options used by another
     * request.
     */
    private static RequestOptions getGlideOptions() {
        return new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.img_noimg)
                .error(R.drawable.img_noimg)
                .fallback(R.drawable.img_noimg);

    }

    public static void display(Context context, ImageView imageView,
                               String url, int placeholder, int error) {
        // The check runs before Glide is touched, so a missing view fails fast with a clear
        // exception instead of inside the request.
        if (imageView == null) {
            throw new IllegalArgumentException("argument error");
        }
        //Glide 加载图片简单用法
        Glide.with(context).load(url).apply(new RequestOptions()
                .centerCrop()
                .placeholder(placeholder)
                .error(error)
        ).into(imageView);
    }

    /**
     * Decodes the Base64 text to bytes and loads them as an image; an empty or null string is
     * rejected first.
     */
    public static void displayBase64Url(Context context, ImageView imageView,
                                String base64Url, int placeholder, int error) {
        if (imageView == null) {
            throw new IllegalArgumentException("argument error");
        }
        if (TextUtils.isEmpty(base64Url)) {
            throw new IllegalArgumentException("base64Url is empty");
        }
        // android.util.Base64 throws IllegalArgumentException on malformed input, so bad text
        // surfaces here before any load starts.
        byte[] bytes = Base64.decode(base64Url, Base64.DEFAULT);
        Glide.with(context).load(bytes).apply(new RequestOptions()
                .centerCrop()
                .placeholder(placeholder)
                .error(error)
                .signature(new ObjectKey(base64Url))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
        ).into(imageView);
    }

    public static void display(Context context, ImageView imageView, String url) {
        if (imageView == null) {
            throw new IllegalArgumentException("argument error");
        }
        //Glide 加载图片简单用法
        Glide.with(context).load(url).apply(getGlideOptions()).into(imageView);
    }

    public static void display(Context context, ImageView imageView, File file) {
        if (imageView == null) {
            throw new IllegalArgumentException("argument error");
        }
        //Glide 加载图片简单用法
        Glide.with(context).load(file).apply(getGlideOptions()).into(imageView);
    }

    /**
     * 设置缩略图
     */
    public static void displaySmallPhoto(Context context, ImageView imageView, String url) {
        if (imageView == null) {
            throw new IllegalArgumentException("argument error");
        }
        // thumbnail(0.5f) runs a second request at half the target size and shows it until the
        // full image arrives.
        Glide.with(context).load(url).apply(getGlideOptions()).thumbnail(0.5f).into(imageView);
    }

    /**
     * 设置缩略图
     */
    public static void displaySmallPhoto(Context context, ImageView imageView, String url,
                                         int placeholder, int error) {
        if (imageView == null) {
            throw new IllegalArgumentException("argument error");
        }
        Glide.with(context).load(url).apply(new RequestOptions()
                .centerCrop()
                .placeholder(placeholder)
                .error(error)
        ).thumbnail(0.5f).into(imageView);
    }

    /**
     * Loads a drawable resource id through the same shared options as the URL and file overloads.
     */
    public static void display(Context context, ImageView imageView, @DrawableRes int resId) {
        if (imageView == null) {
            throw new IllegalArgumentException("argument error");
        }
        //Glide 加载图片简单用法
        Glide.with(context).load(resId).apply(getGlideOptions()).into(imageView);
    }
}
