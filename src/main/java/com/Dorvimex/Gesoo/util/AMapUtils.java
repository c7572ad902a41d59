/*
 * Static map helpers: a straight-line distance between two coordinates, and handing navigation to
 * an installed external map app. calculateLineDistance turns both points into unit vectors on a
 * sphere, measures the chord between them and scales it to an arc length in meters. Both
 * navigation methods first ask isAvilible whether the target package is in the installed list. The
 * Google route asks for confirmation through a GesooViewUtils dialog before launching, the other
 * route launches at once, and a missing app only produces a toast.
 */
package com.Dorvimex.Gesoo.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.module.home.bean.LngLat;
import com.velrania.common.util.ToastyUtils;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public class AMapUtils {
    /**
     * Throwing here blocks instantiation even through reflection, so the class stays a holder of
     * static methods.
     */
    private AMapUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static double calculateLineDistance(LngLat p1, LngLat p2) {
        // Null points are rejected up front rather than failing later with a NullPointerException
        // on the field reads.
        if (p1 == null || p2 == null) {
            throw new IllegalArgumentException("非法坐标值，不能为null");
        }
        double lon1, lon2, lat1, lat2;
        lon1 = p1.longitude;
        lat1 = p1.latitude;
        lon2 = p2.longitude;
        lat2 = p2.latitude;
        // 角度转弧度
        lon1 = lon1 * 0.01745329251994329;
        lat1 = lat1 * 0.01745329251994329;
        lon2 = lon2 * 0.01745329251994329;
        lat2 = lat2 * 0.01745329251994329;
        // Each point becomes a unit vector: x toward longitude 0 on the equator, y toward
        // longitude 90, z toward the north pole.
        double x1 = Math.cos(lat1) * Math.cos(lon1);
        double y1 = Math.cos(lat1) * Math.sin(lon1);
        double z1 = Math.sin(lat1);
        double x2 = Math.cos(lat2) * Math.cos(lon2);
        double y2 = Math.cos(lat2) * Math.sin(lon2);
        double z2 = Math.sin(lat2);
        double distance, x, y, z;
        // Squared chord parts; e.g. (lat 0, lon 0) and (lat 0, lon 90) give vectors (1,0,0) and
        // (0,1,0), sum 2, root 1.414, half 0.707, asin π/4, times 12742001.58 ≈ 10,007,543 m.
        x = (x1 - x2) * (x1 - x2);
        y = (y1 - y2) * (y1 - y2);
        z = (z1 - z2) * (z1 - z2);
        // 弦长换算为球面距离（地球直径，单位米）
        distance = Math.asin(Math.sqrt(x + y + z) / 2) * 12742001.5798544;
        return distance;
    }

    public static void startNaviGoogle(final Context context, final double latitude, final double longitude) {
        if (isAvilible(context, "com.google.android.apps.maps")) {
            // The lambda runs only when the user presses the positive button; cancel just
            // dismisses the dialog.
            GesooViewUtils.showToNaviGoogleMap(context, (dialog, which) -> {

                Uri imgUri = Uri.parse("google.navigation:q=" + latitude + "," + longitude);
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, imgUri);
                // Binding the intent to the Google Maps package sends it straight to that app
                // instead of offering a chooser.
                mapIntent.setPackage("com.google.android.apps.maps");
                context.startActivity(mapIntent);
            });
        } else {
            ToastyUtils.showShort(R.string.no_install_google_map);
        }
    }

    public static void startNaviGao(Context context, double latitude, double longitude) {
        if (isAvilible(context, "com.autonavi.minimap")) {
            try {
                // The navi URI string is parsed into an Intent, which can throw
                // URISyntaxException; that case is only printed, and the user sees nothing.
                Intent intent = Intent.getIntent("androidamap://navi?" + "sourceApplication=" + "公司的名称（随意写）" + "&poiname=" + "我的目的地" + "&lat=" + latitude + "&lon=" + longitude + "&dev=" + "0");
                context.startActivity(intent); //启动调用
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }

        } else {
            ToastyUtils.showShort("您尚未安装高德地图或地图版本过低");
        }
    }

    /**
     * 判断指定应用是否安装
     */
    private static boolean isAvilible(Context context, String packageName) {
        //获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        //用于存储所有已安装程序的包名
        List<String> packageNames = new ArrayList<String>();
        //从packageInfos中将包名字逐一取出，压入packageNames中
        if (packageInfos != null) {
            // Flags 0 asks for basic package info only; a null list leaves packageNames empty, so
            // the method returns false.
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        //判断packageNames中是否有目标程序的包名，有true，没有false
        return packageNames.contains(packageName);
    }
}
