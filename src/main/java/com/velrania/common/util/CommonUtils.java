package com.velrania.common.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.math.BigDecimal;

public class CommonUtils {

    private static Context sAppContext;

    /**
     * Keeps the application context for the static utils that take none (ToastyUtils,
     * FileUtils). The application calls it once in onCreate.
     */
    public static void init(Context context) {
        sAppContext = context.getApplicationContext();
    }

    static Context appContext() {
        if (sAppContext == null) {
            throw new IllegalStateException("CommonUtils.init(Context) was not called");
        }
        return sAppContext;
    }

    /**
     * Rounds half-up to the given number of decimals, e.g. round(2.345, 2) is 2.35.
     */
    public static double round(double value, int scale) {
        return new BigDecimal(Double.toString(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Calls the number directly (ACTION_CALL); the caller holds the CALL_PHONE permission.
     */
    public static void launchCall(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static boolean checkFacebookInstalled(Context context) {
        return isInstalled(context, "com.facebook.katana");
    }

    public static boolean checkAliPayInstalled(Context context) {
        return isInstalled(context, "com.eg.android.AlipayGphone");
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
