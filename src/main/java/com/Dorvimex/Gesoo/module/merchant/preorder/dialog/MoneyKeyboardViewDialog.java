/*
 * Hosts a money keyboard layout in a full-width window placed at the bottom of the screen. It sets
 * up the window the same way as the list dialogs in this package. The constructors only build the
 * window. Callers reach the keyboard through getPayViewPass to wire up its input and result
 * handling.
 */
package com.Dorvimex.Gesoo.module.merchant.preorder.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.Dorvimex.Gesoo.R;
import com.velrania.common.phonelibrary.MoneyKeyboardView;

public class MoneyKeyboardViewDialog extends Dialog{

    
    /**
     * Root of the inflated keyboard layout, kept so getPayViewPass can find the keyboard after
     * construction.
     */
    private View mDialogLayout;

    public MoneyKeyboardViewDialog(@NonNull Context context) {
        super(context);
        initSheetDialog(context);
    }

    public MoneyKeyboardViewDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initSheetDialog(context);
    }

    protected MoneyKeyboardViewDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initSheetDialog(context);
    }

    /**
     * context must be an AppCompatActivity, because it is cast to read the display height that
     * places the window at the bottom.
     */
    private void initSheetDialog(Context context) {
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LayoutInflater inflater = LayoutInflater.from(context);
        mDialogLayout = inflater.inflate(R.layout.view_money_keyboard_dialog, null);
        setContentView(mDialogLayout, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = this.getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.main_menu_animstyle);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.x = 0;
            layoutParams.y = ((AppCompatActivity)context).getWindowManager().getDefaultDisplay().getHeight();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height =ViewGroup.LayoutParams.WRAP_CONTENT;
            this.onWindowAttributesChanged(layoutParams);
        }
        // Both the back key and a tap outside the window close the dialog.
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
    }
    
    /**
     * Finds the keyboard by id on every call instead of caching it. findViewById returns null if
     * the layout has no view with that id.
     */
    public MoneyKeyboardView getPayViewPass(){
        return mDialogLayout.findViewById(R.id.pay_View);
    }
}
