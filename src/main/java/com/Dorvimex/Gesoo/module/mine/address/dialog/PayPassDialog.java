/*
 * Shows a full-width dialog at the bottom of the screen that holds a payment password input view.
 * All three constructors run the same setup: inflate the layout, install it as the content view,
 * style and position the window, and allow cancelling by back press or outside touch. Callers
 * reach the input view through getPayViewPass to read or watch what is typed.
 */
package com.Dorvimex.Gesoo.module.mine.address.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.Dorvimex.Gesoo.R;
import com.velrania.common.phonelibrary.PayPassView;

public class PayPassDialog extends Dialog {

    /**
     * The inflated root is kept so getPayViewPass can look up the password view inside it after
     * construction.
     */
    private View mDialogLayout;

    public PayPassDialog(Context context) {
        super(context);
        initSheetDialog(context);
    }

    public PayPassDialog(Context context, int themeResId) {
        super(context, themeResId);
        initSheetDialog(context);
    }

    protected PayPassDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initSheetDialog(context);
    }

    private void initSheetDialog(Context context) {
        // A transparent window background leaves only the layout's own shape visible instead of
        // the default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The layout is inflated with no parent, so its size comes from the explicit match-width,
        // wrap-height params in the next call.
        mDialogLayout = LayoutInflater.from(context).inflate(R.layout.view_paypass_dialog, null);
        setContentView(mDialogLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = this.getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.main_menu_animstyle);
            WindowManager.LayoutParams wl = window.getAttributes();
            // 在底部，宽度撑满
            wl.x = 0;
            // Setting y to the full display height pushes the window to the bottom edge. The cast
            // requires the context to be an AppCompatActivity; any other context throws
            // ClassCastException during construction.
            wl.y = ((AppCompatActivity) context).getWindowManager().getDefaultDisplay().getHeight();
            // 设置窗口高度为包裹内容
            wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
            wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // 设置生效
            onWindowAttributesChanged(wl);
        }
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    public PayPassView getPayViewPass(){
        return mDialogLayout.findViewById(R.id.pay_View);
    }
}
