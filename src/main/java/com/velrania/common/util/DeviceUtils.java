package com.velrania.common.util;

import android.os.Build;

import java.util.UUID;

public class DeviceUtils {

    /**
     * A stable id of the device model and build, made from Build fields (no permission needed).
     */
    public static String getDeviceID() {
        String device = Build.BOARD + Build.BRAND + Build.DEVICE + Build.HARDWARE
                + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT;
        return new UUID(device.hashCode(), String.valueOf(Build.FINGERPRINT).hashCode()).toString();
    }

    @SuppressWarnings("deprecation")
    public static String getDeviceSerial() {
        return Build.SERIAL;
    }
}
