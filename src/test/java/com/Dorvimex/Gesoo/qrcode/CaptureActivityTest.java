/*
 * Drives the QR scanner screen end to end under Robolectric. A fresh user is logged in, the
 * activity is built, and its preview surface is reported as created. show() then feeds made-up
 * NV21 preview frames of a ZXing-encoded text until the scanner stops previewing. Each test seeds
 * backend rows through Backend, shows one code, and waits for the screen to finish or for a toast.
 * It then checks the outcome through REST queries or the activity's result. show() reads the
 * activity's private camera field by reflection, so it relies on openScanner having run first.
 */
package com.Dorvimex.Gesoo.qrcode;

import android.app.Activity;
import android.content.ComponentName;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.module.qrcode.CaptureActivity;
import com.Dorvimex.Gesoo.module.qrcode.ZxingUtil;
import com.Dorvimex.Gesoo.testing.Backend;
import com.alibaba.fastjson.JSONObject;
import com.parse.ParseUser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.URLEncoder;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** QR codes made by ZxingUtil, shown to CaptureActivity through the host's (shadow) camera. */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    /**
     * User logged in for each test; rowsOfUser filters on it and the order test makes it the
     * order's owner.
     */
    private ParseUser user;
    /**
     * Scanner activity, rebuilt for every test by openScanner.
     */
    private CaptureActivity screen;

    @Before
    public void openScanner() {
        // Logs the user in before the activity is built, so the screen starts with a current user.
        user = Backend.loginNewUser();
        // Robolectric's setup() takes the activity through create, start, resume and visible.
        screen = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        SurfaceView preview = screen.findViewById(R.id.preview_view);
        // The fake surface holder does not report a surface by itself, so every registered
        // callback gets surfaceCreated by hand; the preview that show() feeds depends on this.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
    }

    /**
     * Holds the QR code of text, on white, before the camera. Each preview frame (NV21) that the scanner asks for
     * shows it a little smaller and turned a quarter from the last, as a hand-held phone would: ZXing misses a few
     * codes in one exact pose.
     */
    private void show(String text) throws Exception {
        // The camera is private to the activity, so it is read by reflection; its shadow lets the
        // test push frames and see whether previewing is still on.
        Camera camera = ReflectionHelpers.getField(screen, "camera");
        ShadowCamera lens = shadowOf(camera);
        // Frames use the preview size the activity configured; NV21 takes width*height luma bytes
        // followed by width*height/2 interleaved chroma bytes.
        Camera.Size size = camera.getParameters().getPreviewSize();
        Bitmap code = ZxingUtil.getInstance().encodeAsBitmap(screen, text);
        // side starts at the shorter preview edge and drops by 4 per frame while above 100, and
        // turn flips between 0 and 1; for a 640x480 preview that is at most (480-104)/4+1 = 95
        // frames, ending early once previewing stops.
        for (int side = Math.min(size.width, size.height), turn = 0; side > 100 && lens.isPreviewing(); side -= 4, turn ^= 1) {
            byte[] frame = new byte[size.width * size.height * 3 / 2];
            // Luma 0xFF is white and chroma 0x80 is neutral, so each frame starts as plain white.
            Arrays.fill(frame, (byte) 0xFF);
            Arrays.fill(frame, size.width * size.height, frame.length, (byte) 0x80);
            for (int y = 0; y < side; y++) {
                for (int x = 0; x < side; x++) {
                    // With turn 0 the code is drawn as is; with turn 1, frame pixel (x,y) takes
                    // code pixel (y, side-1-x), a quarter turn, so for side 200 the point (0,0)
                    // reads code pixel (0,199).
                    int u = turn == 0 ? x : y, v = turn == 0 ? y : side - 1 - x;
                    // Nearest-neighbour scaling: u and v stay below side, so u*width/side stays
                    // inside the bitmap.
                    int pixel = code.getPixel(u * code.getWidth() / side, v * code.getHeight() / side);
                    // Only the low (blue) byte is tested; below 0x80 is a dark module and becomes
                    // black luma, with the code drawn in the frame's top-left corner.
                    if ((pixel & 0xFF) < 0x80) frame[y * size.width + x] = 0;
                }
            }
            // Hands the frame to the preview callback the scanner registered.
            lens.invokePreviewCallback(frame);
            camera.setOneShotPreviewCallback(null); // a one-shot callback takes one frame
            // Waits until the scanner stops previewing or registers a callback for the next frame,
            // so frames are never pushed before one is asked for.
            Backend.waitFor(() -> !lens.isPreviewing() || ReflectionHelpers.getField(lens, "previewCallback") != null);
        }
    }

    /**
     * Counts rows of a class owned by the test user, also matching field when it is non-null; the
     * where clause is JSON, URL-encoded into the REST query.
     */
    private int rowsOfUser(String className, String field, Object value) throws Exception {
        JSONObject where = new JSONObject();
        where.put("user", Backend.pointer("_User", user.getObjectId()));
        if (field != null) where.put(field, value);
        return Backend.rest("GET", "classes/" + className + "?where=" + URLEncoder.encode(where.toJSONString(), "UTF-8"), null)
                .getJSONArray("results").size();
    }

    @Test
    public void couponCodeGivesTheUserItsVoucher() throws Exception {
        String code = Backend.unique("GESOO");
        JSONObject coupon = new JSONObject();
        coupon.put("code", code);
        coupon.put("value", 5);
        Backend.create("Coupon", coupon);
        show(code);
        // Finishing is the sign that the code was handled; the toast and voucher are checked only
        // after it.
        Backend.waitFor(screen::isFinishing);
        assertEquals(screen.getString(R.string.add_coupon_success), ShadowToast.getTextOfLatestToast());
        // One voucher worth 5 shows the coupon was applied exactly once.
        assertEquals(1, rowsOfUser("Voucher", "value", 5));
    }

    @Test
    public void orderCodeFinishesTheUsersOrder() throws Exception {
        JSONObject order = new JSONObject();
        order.put("user", Backend.pointer("_User", user.getObjectId()));
        // The order starts at status 3; scanning its code must move it to 4.
        order.put("status", 3);
        String orderId = Backend.create("Order", order);
        // ORDER_PREFIX marks the scanned text as an order code rather than a coupon.
        show(CaptureActivity.ORDER_PREFIX + orderId);
        Backend.waitFor(screen::isFinishing);
        assertEquals(4, Backend.rest("GET", "classes/Order/" + orderId, null).getIntValue("status"));
    }

    @Test
    public void unknownCodeShowsTheFailureAndKeepsScanning() throws Exception {
        // A unique text with no matching Coupon row.
        show(Backend.unique("NOPE"));
        // Waits on the toast instead of on finishing, because the screen has to stay open here.
        Backend.waitFor(() -> "Unknown coupon code".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        // A null field counts this user's vouchers of any value, which must be none.
        assertEquals(0, rowsOfUser("Voucher", null, null));
    }

    @Test
    public void startedForAResultReturnsTheText() throws Exception {
        // Setting a calling activity makes the screen behave as if it was started for a result.
        shadowOf(screen).setCallingActivity(new ComponentName(screen, Activity.class));
        show("hello 123");
        Backend.waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("hello 123", shadowOf(screen).getResultIntent().getStringExtra(CaptureActivity.SCAN_RESULT));
    }
}
