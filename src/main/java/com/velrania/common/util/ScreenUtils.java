/*
 * Pixel helpers: dp to pixels, and the screen width in pixels.
 */
package com.velrania.common.util;

import android.content.Context;
import android.content.res.Resources;

public class ScreenUtils {

    public static int dip2px(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel, so 10 dp at density 2.75 is
        // 27.5, which gives 28.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
