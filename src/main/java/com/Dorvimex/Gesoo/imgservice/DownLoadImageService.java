/*
 * Downloads the image at a URL through Glide at its original size and reports the cached file, or
 * a failure, to the callback. run() blocks on Glide's get(), so it has to run off the main thread.
 */
package com.Dorvimex.Gesoo.imgservice;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

import java.io.File;

public class DownLoadImageService implements Runnable {
    private Context context;
    private String url;
    private ImageDownLoadCallBack callBack;

    public DownLoadImageService(Context context, String url, ImageDownLoadCallBack callBack) {
        this.url = url;
        this.callBack = callBack;
        this.context = context;
    }

    @Override
    public void run() {
        File imagepath = null;
        try {
            // 使用Glide下载
            imagepath = Glide.with(context).load(url).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block makes exactly one callback call: success only when get() returned
            // a file, and failure after any exception.
            if (imagepath != null) {
                // 下载成功
                callBack.onDownLoadSuccess(imagepath);
            } else {
                // 下载失败
                callBack.onDownLoadFailed();
            }
        }

    }
}
