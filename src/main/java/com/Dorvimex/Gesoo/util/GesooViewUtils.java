/*
 * Shows small confirmation dialogs built the same way: a grey 14sp custom title with 16dp left and
 * top padding, a cancel button that only dismisses, and a positive button wired to the caller's
 * listener. The three methods differ only in the title string and the positive-button label. After
 * show(), both buttons are recolored to the app's main color and set bold.
 * AMapUtils.startNaviGoogle uses the Google map variant to confirm before launching navigation.
 */
package com.Dorvimex.Gesoo.util;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.TextView;

import com.Dorvimex.Gesoo.R;
import com.velrania.common.util.ScreenUtils;

public class GesooViewUtils {

    private GesooViewUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * The caller's listener receives the positive-button click; clearing anything is left to that
     * listener.
     */
    public static void showClearCart(Context context, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        TextView customTitle = new TextView(context);
        customTitle.setText(context.getResources().getString(R.string.clear_shop_cart));
        customTitle.setTextSize(14);
        // Right and bottom padding are 0, so the title sits flush against the dialog's button
        // area.
        customTitle.setPadding(ScreenUtils.dip2px(16), ScreenUtils.dip2px(16), 0, 0);
        customTitle.setTextColor(Color.parseColor("#757575"));
        // show() both creates and displays the dialog, which the button lookups below depend on.
        AlertDialog dialog = builder
                .setNegativeButton(R.string.btn_cancel, null)
                .setCustomTitle(customTitle)
                .setPositiveButton(R.string.empty, listener)
                .show();
        // getButton returns the buttons only after the dialog has been created, so restyling must
        // come after show(); doing it on the builder stage would give null buttons.
        Button nbutton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        nbutton.setTextColor(ContextCompat.getColor(context, R.color.main_color));
        nbutton.setTypeface(Typeface.DEFAULT_BOLD);
        Button pbutton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        pbutton.setTextColor(ContextCompat.getColor(context, R.color.main_color));
        pbutton.setTypeface(Typeface.DEFAULT_BOLD);
    }

    /**
     * Same layout as showClearCart but with a confirm label and a title about opening Google Maps.
     */
    public static void showToNaviGoogleMap(Context context, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        TextView customTitle = new TextView(context);
        customTitle.setText(context.getResources().getString(R.string.open_google_map));
        customTitle.setTextSize(14);
        customTitle.setPadding(ScreenUtils.dip2px(16), ScreenUtils.dip2px(16), 0, 0);
        customTitle.setTextColor(Color.parseColor("#757575"));
        AlertDialog dialog = builder
                .setNegativeButton(R.string.btn_cancel, null)
                .setCustomTitle(customTitle)
                .setPositiveButton(R.string.btn_confirm, listener)
                .show();
        Button nbutton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        nbutton.setTextColor(ContextCompat.getColor(context, R.color.main_color));
        nbutton.setTypeface(Typeface.DEFAULT_BOLD);
        Button pbutton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        pbutton.setTextColor(ContextCompat.getColor(context, R.color.main_color));
        pbutton.setTypeface(Typeface.DEFAULT_BOLD);
    }

    /**
     * Same layout again, titled for opening GPS settings; what opening them means is up to the
     * listener.
     */
    public static void showOpenSettingsGps(Context context, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        TextView customTitle = new TextView(context);
        customTitle.setText(context.getResources().getString(R.string.open_gps_settings));
        customTitle.setTextSize(14);
        customTitle.setPadding(ScreenUtils.dip2px(16), ScreenUtils.dip2px(16), 0, 0);
        customTitle.setTextColor(Color.parseColor("#757575"));
        AlertDialog dialog = builder
                .setNegativeButton(R.string.btn_cancel, null)
                .setCustomTitle(customTitle)
                .setPositiveButton(R.string.btn_confirm, listener)
                .show();
        Button nbutton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        nbutton.setTextColor(ContextCompat.getColor(context, R.color.main_color));
        nbutton.setTypeface(Typeface.DEFAULT_BOLD);
        Button pbutton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        pbutton.setTextColor(ContextCompat.getColor(context, R.color.main_color));
        pbutton.setTypeface(Typeface.DEFAULT_BOLD);
    }
}
