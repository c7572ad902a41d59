/*
 * Writes debug lines under one tag, and a null message is logged as "null".
 */
package com.velrania.common.util;

import android.util.Log;

public class XgoLog {

    private static final String TAG = "XgoLog";

    public static void logd(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
