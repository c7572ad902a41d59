/*
 * Turns text into a QR code bitmap sized to the device screen using ZXing, and opens
 * CaptureActivity to scan one, with the result delivered to the caller's onActivityResult under
 * the given request code. One lazily created instance is shared through getInstance. It holds no
 * state, so the two methods do not depend on each other or on call order.
 */
package com.Dorvimex.Gesoo.module.qrcode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.EnumMap;
import java.util.Map;

/**
 * Zxing Encode 使用zxing生成二维码，解码交给CaptureActivity
 * getInstance()	获取ZxingUtil实例
 * encodeAsBitmap()	在UI线程中调用
 * decode()	使用CaptureActivity解码
 */
public class ZxingUtil {
    private static ZxingUtil zxingUtil;

    private ZxingUtil() {
    }

    public static ZxingUtil getInstance() {
        if (zxingUtil == null) {
            zxingUtil = new ZxingUtil();
        }
        return zxingUtil;
    }

    /**
     * 在UI线程获取二维码Bitmap
     *
     * @param context      上下文对象，获取窗口长宽
     * @param content      二维码中心内容
     * @return
     * @throws WriterException
     */
    public Bitmap encodeAsBitmap(Context context, String content) throws WriterException {
        if (content == null) {
            return null;
        }
        Map<EncodeHintType, Object> hints = null;
        String encoding = null;

        // A character above 0xFF cannot fit in a single Latin-1 byte, so finding one selects
        // UTF-8. Pure Latin-1 text leaves hints null, and the writer falls back to its default
        // character set.
        for (int i = 0; i < content.length(); i++) {
            if (content.charAt(i) > 0xFF) {
                encoding = "UTF-8";
                break;
            }
        }
        if (encoding != null) {
            hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, encoding);
        }
        //尺寸适应
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;

        // The code's side is seven eighths of the shorter screen edge. For example, a 1080x1920
        // display gives 1080 * 7 / 8 = 945 pixels. Multiplying before dividing keeps the integer
        // result from losing precision.
        int smallerDimension = width < height ? width : height;
        smallerDimension = smallerDimension * 7 / 8;

        BitMatrix result;
        try {
            // An IllegalArgumentException from encoding is reported as a null bitmap, just like
            // null content. A WriterException is not caught and propagates to the caller.
            result = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, smallerDimension, smallerDimension, hints);
        } catch (IllegalArgumentException iae) {
            return null;
        }
        // The bitmap is sized from the returned matrix rather than from smallerDimension, so the
        // pixel indexing below matches the matrix exactly.
        int matrixWidth = result.getWidth();
        int matrixHeight = result.getHeight();
        int[] pixels = new int[matrixWidth * matrixHeight];
        for (int y = 0; y < matrixHeight; y++) {
            int offset = y * matrixWidth;
            for (int x = 0; x < matrixWidth; x++) {
                // Pixels are row-major with stride matrixWidth. Set modules become opaque black and
                // the rest opaque white.
                pixels[offset + x] = result.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(matrixWidth, matrixHeight, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, matrixWidth, 0, 0, matrixWidth, matrixHeight);
        return bitmap;
    }

    /**
     * 解码二维码，启动CaptureActivity
     *
     * @param activity  发起扫描并接收结果的Activity
     * @param requestCode   在onActivityResult()回调的识别码
     */
    public void decode(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, CaptureActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }
}
