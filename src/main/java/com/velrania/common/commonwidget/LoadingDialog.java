/*
 * Builds a full-size loading dialog from dialog_loading, sets its message, and shows it unless the
 * Activity is finishing. The two show methods differ only in text and cancel rules. One takes a
 * message and a back-key choice and ignores outside taps. The other shows the loading string and
 * allows both back and outside-tap cancel. Each returns the dialog it built, even when that dialog
 * was not shown.
 */
package com.velrania.common.commonwidget;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrania.common.R;

/**
 * Holds a single shared dialog. Each show call replaces it, after cancelling the one before when
 * that belongs to the same screen (one of a closed screen went with it), so overlapping loads on a
 * screen leave one dialog for cancelDialogForLoading.
 */
public class LoadingDialog {
    /**
     * Only the last dialog built is reachable. Building a new one for a different Activity
     * overwrites this field without cancelling the old dialog.
     */
    private static Dialog mLoadingDialog;

    /**
     *
     * @param context
     * @param msg 提示信息
     * @param cancelable 是否点返回键消失
     */
    public static Dialog showDialogForLoading(Activity context, String msg, boolean cancelable) {
        // Owners are compared by identity, so a dialog still open for another Activity is not
        // cancelled here.
        if (mLoadingDialog != null && mLoadingDialog.getOwnerActivity() == context) cancelDialogForLoading();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        TextView loadingText = (TextView) view.findViewById(R.id.id_tv_loading_dialog_text);
        loadingText.setText(msg);
        mLoadingDialog = new Dialog(context, R.style.CustomProgressDialog);
        // Recorded so that the next show call can match this dialog to its screen.
        mLoadingDialog.setOwnerActivity(context);
        mLoadingDialog.setCancelable(cancelable);
        mLoadingDialog.setCanceledOnTouchOutside(false);
        LinearLayout.LayoutParams loadingDialogLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        mLoadingDialog.setContentView(view, loadingDialogLayoutParams);
        // A new dialog is never showing yet, so this test really turns on isFinishing. Adding a
        // window for a finishing Activity can throw.
        if (!context.isFinishing()&&!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
        return mLoadingDialog;
    }

    /**
     * Loading
     *
     * @param context
     * @return
     */
    public static Dialog showDialogForLoading(Activity context) {
        if (mLoadingDialog != null && mLoadingDialog.getOwnerActivity() == context) cancelDialogForLoading();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        TextView loadingText = (TextView) view.findViewById(R.id.id_tv_loading_dialog_text);
        loadingText.setText(R.string.loading);
        mLoadingDialog = new Dialog(context, R.style.CustomProgressDialog);
        mLoadingDialog.setOwnerActivity(context);
        mLoadingDialog.setCancelable(true);
        mLoadingDialog.setCanceledOnTouchOutside(true);
        LinearLayout.LayoutParams loadingDialogLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        mLoadingDialog.setContentView(view, loadingDialogLayoutParams);
        if (!context.isFinishing()&&!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
        return mLoadingDialog;
    }

    /**
     * 取消弹框
     */
    public static void cancelDialogForLoading() {
        // cancel also runs any cancel listener set on the returned dialog. The field is not
        // cleared, so a later show call still compares against this dialog's owner.
        if (mLoadingDialog != null && mLoadingDialog.isShowing())
            mLoadingDialog.cancel();
    }
}
