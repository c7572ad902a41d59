package com.velrania.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    /**
     * A writable folder for the app's temporary images (in the cache, so clearing the cache
     * removes them).
     */
    public static String getPath() {
        File dir = new File(CommonUtils.appContext().getCacheDir(), "images");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * Loads the image and scales it to exactly px x py, cropping the centre to keep its shape.
     */
    public static Bitmap zoomImage(String imagePath, int px, int py) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= px && options.outHeight / (sample * 2) >= py) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
        if (bitmap == null) throw new IOException("Cannot decode " + imagePath);
        return ThumbnailUtils.extractThumbnail(bitmap, px, py, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }

    /**
     * Writes the bitmap as a JPEG into a new file under getPath().
     */
    public static File saveBitmapFile(Bitmap bitmap) throws IOException {
        File file = File.createTempFile("img", ".jpg", new File(getPath()));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /**
     * The file's bytes as one line of Base64.
     */
    public static String file2Base64(String path) throws IOException {
        File file = new File(path);
        byte[] bytes = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) break;
                read += n;
            }
        }
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
