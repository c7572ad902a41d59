/*
 * Shows a phone keypad view in a dialog that fills the screen width, sits at a large downward
 * offset and animates in and out with a menu style. Every constructor runs the same setup, so the
 * layout is inflated and the window configured before any caller can reach the keypad through
 * getPayViewPass.
 */
package com.Dorvimex.Gesoo.module.mine.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.Dorvimex.Gesoo.R;
import com.velrania.common.phonelibrary.PhoneKeyboardView;

public class PhoneKeyboardViewDialog extends Dialog {

	private View mDialogLayout;

	public PhoneKeyboardViewDialog(@NonNull Context context) {
		super(context);
		initSheetDialog(context);
	}

	public PhoneKeyboardViewDialog(@NonNull Context context, @StyleRes int themeResId) {
		super(context, themeResId);
		initSheetDialog(context);
	}

	protected PhoneKeyboardViewDialog(@NonNull Context context, boolean cancelable,
	                                  @Nullable DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		initSheetDialog(context);
	}

	/**
	 * The context must be an AppCompatActivity, because the display height is read from its window
	 * manager; any other context fails the cast.
	 */
	private void initSheetDialog(Context context) {

		// A transparent window background lets the inflated layout's own shape show in place of
		// the default dialog background.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		mDialogLayout = LayoutInflater.from(context).inflate(R.layout.view_phone_keyboard_dialog, null);

		setContentView(mDialogLayout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		Window window = getWindow();
		if (window != null) {
			window.setWindowAnimations(R.style.main_menu_animstyle);
			WindowManager.LayoutParams layoutParams = window.getAttributes();
			layoutParams.x = 0;// 设置x坐标
			// The vertical offset is set to the full display height in pixels, for example 1920 on
			// a 1080x1920 screen.
			int y = ((AppCompatActivity) context).getWindowManager().getDefaultDisplay().getHeight();
			layoutParams.y = y;
			layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
			layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			onWindowAttributesChanged(layoutParams);
		}

		setCancelable(true);
		setCanceledOnTouchOutside(true);
	}

	/**
	 * Looks the keypad up in the inflated layout on every call rather than keeping a reference to
	 * it.
	 */
	public PhoneKeyboardView getPayViewPass() {
		return (PhoneKeyboardView) mDialogLayout.findViewById(R.id.pay_View);
	}

}
