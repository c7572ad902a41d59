/*
 * Both overloads post a short toast. Calling either one before CommonUtils.init makes appContext
 * throw IllegalStateException.
 */
package com.velrania.common.util;

import android.support.annotation.StringRes;
import android.widget.Toast;

/**
 * Short toasts on the application context (set by CommonUtils.init).
 */
public class ToastyUtils {

    public static void showShort(@StringRes int resId) {
        Toast.makeText(CommonUtils.appContext(), resId, Toast.LENGTH_SHORT).show();
    }

    public static void showShort(String msg) {
        Toast.makeText(CommonUtils.appContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
