/*
 * Receives the outcome of an image download: the file, or failure.
 */
package com.Dorvimex.Gesoo.imgservice;

import java.io.File;

public interface ImageDownLoadCallBack {
    void onDownLoadSuccess(File file);
    void onDownLoadFailed();
}
