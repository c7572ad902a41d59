/*
 * Runs a decode loop between the main thread and a background "decode" thread. Creating the
 * surface opens the camera and asks for one preview frame through a one-shot callback.
 * onPreviewFrame posts that frame to the decode thread, and its reply either asks for another
 * frame or stops the preview and acts on the text. The presenter's success callbacks close the
 * screen, while its failure callbacks toast and post RESTART_PREVIEW to scan again. The camera
 * lives with the surface and is null while there is none; the decode thread lives until onDestroy.
 */
package com.Dorvimex.Gesoo.module.qrcode;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.base.BaseActivity;
import com.Dorvimex.Gesoo.module.qrcode.presenter.impl.DecoderQrcodePresenterImpl;
import com.Dorvimex.Gesoo.module.qrcode.utils.IDS;
import com.Dorvimex.Gesoo.module.qrcode.views.DecoderQrcodeView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.velrania.common.commonwidget.LoadingDialog;
import com.velrania.common.util.ToastyUtils;

import java.io.IOException;
import java.util.Collections;

/**
 * Scans a QR code from the camera preview. Each preview frame goes to the "decode" thread (IDS.DECODE),
 * which answers this screen's main-thread handler with DECODE_SUCCEEDED (the text) or DECODE_FAILED
 * (the next frame is asked for). Started for a result (ZxingUtil.decode), the text is returned under
 * SCAN_RESULT; otherwise it goes to the presenter.
 */
public class CaptureActivity extends BaseActivity<DecoderQrcodePresenterImpl>
        implements DecoderQrcodeView, SurfaceHolder.Callback, Camera.PreviewCallback {

    public static final String SCAN_RESULT = "scan_result";
    // An order pickup code is "order:" followed by the order id; any other text is a coupon code.
    public static final String ORDER_PREFIX = "order:";

    private Camera camera;
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    /**
     * Replies from the decode thread land here on the main thread, which is where the camera and
     * the views are touched.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), this::handleMessage);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_capture;
    }

    @Override
    protected DecoderQrcodePresenterImpl loadPresenter() {
        return new DecoderQrcodePresenterImpl(this);
    }

    @Override
    protected void afterCreated() {
        MultiFormatReader reader = new MultiFormatReader();
        // Limited to QR codes, and used only inside the decode thread's callback.
        reader.setHints(Collections.singletonMap(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE)));
        decodeThread = new HandlerThread("decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper(), msg -> {
            if (msg.what == IDS.QUIT) {
                decodeThread.quit();
            } else if (msg.what == IDS.DECODE) {
                try {
                    // The frame is read as the preview's luminance plane, uncropped and unflipped;
                    // for example, a 640x480 frame uses its first 307,200 bytes.
                    String text = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(
                            (byte[]) msg.obj, msg.arg1, msg.arg2, 0, 0, msg.arg1, msg.arg2, false)))).getText();
                    handler.obtainMessage(IDS.DECODE_SUCCEEDED, text).sendToTarget();
                } catch (ReaderException e) {
                    // A frame with no readable code is routine; the main thread just asks for the
                    // next one.
                    handler.sendEmptyMessage(IDS.DECODE_FAILED);
                } finally {
                    // Clears the state that decodeWithState keeps between calls, so each frame
                    // starts fresh.
                    reader.reset();
                }
            }
            return true;
        });
        ((SurfaceView) findViewById(R.id.preview_view)).getHolder().addCallback(this);
    }

    private boolean handleMessage(Message msg) {
        switch (msg.what) {
            case IDS.DECODE_SUCCEEDED:
                // Freezes the preview while the result is handled; RESTART_PREVIEW starts it
                // again.
                if (camera != null) camera.stopPreview();
                handleDecode((String) msg.obj);
                break;
            case IDS.DECODE_FAILED:
                requestFrame();
                break;
            case IDS.RESTART_PREVIEW:
                if (camera != null) camera.startPreview();
                requestFrame();
                break;
            case IDS.RETURN_SCAN_RESULT:
                setResult(RESULT_OK, new Intent().putExtra(SCAN_RESULT, (String) msg.obj));
                finish();
                break;
        }
        return true;
    }

    private void handleDecode(String text) {
        // A non-null calling activity means the screen was started for a result, and that takes
        // precedence over the order and coupon actions.
        if (getCallingActivity() != null) {
            handler.obtainMessage(IDS.RETURN_SCAN_RESULT, text).sendToTarget();
        } else if (text.startsWith(ORDER_PREFIX)) {
            // Example: "order:A1" sends "A1" to finishOrder.
            mPresenter.finishOrder(text.substring(ORDER_PREFIX.length()));
        } else {
            mPresenter.addCoupon(text);
        }
    }

    private void requestFrame() {
        // A one-shot callback delivers a single frame and is then removed, so each call asks for
        // one frame; with no camera it does nothing.
        if (camera != null) camera.setOneShotPreviewCallback(this);
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // Width and height travel in arg1 and arg2, which the decode thread reads back in that
        // order.
        decodeHandler.obtainMessage(IDS.DECODE, size.width, size.height, data).sendToTarget();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        camera = Camera.open();
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            // Without a display the preview can't run, so the screen closes.
            finish();
            return;
        }
        // Only the shown preview turns to portrait; the frame bytes keep the sensor's orientation.
        camera.setDisplayOrientation(90);
        camera.startPreview();
        requestFrame();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera == null) return;
        // The pending one-shot callback is removed first, so no frame arrives for a released
        // camera.
        camera.setOneShotPreviewCallback(null);
        camera.stopPreview();
        camera.release();
        // null makes requestFrame and the camera checks in handleMessage skip until a new surface
        // reopens the camera.
        camera = null;
    }

    @Override
    public void addCouponSuccess() {
        showContent();
        ToastyUtils.showShort(R.string.add_coupon_success);
        finish();
    }

    @Override
    public void addCouponFailed(String msg) {
        showContent();
        ToastyUtils.showShort(msg);
        handler.sendEmptyMessage(IDS.RESTART_PREVIEW);
    }

    @Override
    public void finishOrderSuccess() {
        showContent();
        ToastyUtils.showShort(R.string.finish_order_success);
        finish();
    }

    @Override
    public void finishOrderFailed(String msg) {
        addCouponFailed(msg);
    }

    @Override
    public void showLoading() {
        LoadingDialog.showDialogForLoading(this);
    }

    @Override
    public void showContent() {
        LoadingDialog.cancelDialogForLoading();
    }

    @Override
    public void showError() {
        showContent();
        ToastyUtils.showShort(R.string.toast_network_failure);
    }

    @Override
    protected void onDestroy() {
        // Drops queued replies so that none is handled after destroy.
        handler.removeCallbacksAndMessages(null);
        // The decode thread quits when it reaches QUIT, after any frames queued ahead of it.
        decodeHandler.sendEmptyMessage(IDS.QUIT);
        super.onDestroy();
    }
}
