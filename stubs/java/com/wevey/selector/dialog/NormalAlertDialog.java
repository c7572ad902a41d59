// Replacement for the wevey selector dialogs (com.wevey.selector.dialog), in the variant this app
// calls: an alert with a title, an optional message and either two buttons (left/right, reported
// to a DialogOnClickListener) or one button (single mode). Buttons do not close it by themselves.
package com.wevey.selector.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.velrania.common.R;

public class NormalAlertDialog {

    private final Dialog mDialog;
    private final TextView mTitle;
    private final TextView mContent;

    private NormalAlertDialog(Builder b) {
        Context context = b.context;
        mDialog = new Dialog(context, R.style.StubSelectorDialog);
        View panel = LayoutInflater.from(context).inflate(R.layout.stub_normal_alert_dialog, null);
        mDialog.setContentView(panel);
        mTitle = (TextView) panel.findViewById(R.id.stub_dialog_title);
        mContent = (TextView) panel.findViewById(R.id.stub_dialog_content);
        TextView left = (TextView) panel.findViewById(R.id.stub_dialog_left);
        TextView right = (TextView) panel.findViewById(R.id.stub_dialog_right);
        TextView single = (TextView) panel.findViewById(R.id.stub_dialog_single);

        mTitle.setVisibility(b.titleVisible ? View.VISIBLE : View.GONE);
        mTitle.setText(b.titleText);
        mContent.setVisibility(View.GONE);
        style(mTitle, b.titleTextColor, b.titleTextSize);
        style(mContent, b.contentTextColor, b.contentTextSize);
        style(left, b.leftButtonTextColor, b.buttonTextSize);
        style(right, b.rightButtonTextColor, b.buttonTextSize);
        style(single, b.singleButtonTextColor, b.buttonTextSize);
        if (b.leftButtonText != 0) left.setText(b.leftButtonText);
        if (b.rightButtonText != 0) right.setText(b.rightButtonText);
        single.setText(b.singleButtonText);
        panel.findViewById(R.id.stub_dialog_buttons).setVisibility(b.singleMode ? View.GONE : View.VISIBLE);
        single.setVisibility(b.singleMode ? View.VISIBLE : View.GONE);
        left.setOnClickListener(v -> {
            if (b.listener != null) b.listener.clickLeftButton(v);
        });
        right.setOnClickListener(v -> {
            if (b.listener != null) b.listener.clickRightButton(v);
        });
        single.setOnClickListener(v -> {
            if (b.singleListener != null) b.singleListener.onClick(v);
        });
        mDialog.setCancelable(b.cancelable);
        mDialog.setCanceledOnTouchOutside(b.canceledOnTouchOutside);
        DialogSizes.apply(mDialog, panel, b.width, b.height);
    }

    private void style(TextView view, @ColorRes int color, int sizeSp) {
        if (color != 0) view.setTextColor(ContextCompat.getColor(view.getContext(), color));
        if (sizeSp > 0) view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
    }

    public void setDialogTitle(@StringRes int title) {
        mTitle.setText(title);
    }

    public void setDialogContent(String content) {
        mContent.setText(content);
        mContent.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public static class Builder {
        private final Context context;
        private float width = 0.7f;
        private float height;
        private boolean titleVisible = true;
        private String titleText;
        private int titleTextColor;
        private int contentTextColor;
        private int leftButtonText;
        private int leftButtonTextColor;
        private int rightButtonText;
        private int rightButtonTextColor;
        private int titleTextSize;
        private int contentTextSize;
        private int buttonTextSize;
        private boolean canceledOnTouchOutside = true;
        private boolean cancelable = true;
        private DialogOnClickListener listener;
        private boolean singleMode;
        private String singleButtonText;
        private int singleButtonTextColor;
        private View.OnClickListener singleListener;

        public Builder(Context context) {
            this.context = context;
        }

        /** Share of the screen width. */
        public Builder setWidth(float width) {
            this.width = width;
            return this;
        }

        /** Smallest share of the screen height. */
        public Builder setHeight(float height) {
            this.height = height;
            return this;
        }

        public Builder setTitleVisible(boolean visible) {
            this.titleVisible = visible;
            return this;
        }

        public Builder setTitleText(String text) {
            this.titleText = text;
            return this;
        }

        public Builder setTitleTextColor(@ColorRes int color) {
            this.titleTextColor = color;
            return this;
        }

        public Builder setContentTextColor(@ColorRes int color) {
            this.contentTextColor = color;
            return this;
        }

        public Builder setLeftButtonText(@StringRes int text) {
            this.leftButtonText = text;
            return this;
        }

        public Builder setLeftButtonTextColor(@ColorRes int color) {
            this.leftButtonTextColor = color;
            return this;
        }

        public Builder setRightButtonText(@StringRes int text) {
            this.rightButtonText = text;
            return this;
        }

        public Builder setRightButtonTextColor(@ColorRes int color) {
            this.rightButtonTextColor = color;
            return this;
        }

        public Builder setTitleTextSize(int sp) {
            this.titleTextSize = sp;
            return this;
        }

        public Builder setContentTextSize(int sp) {
            this.contentTextSize = sp;
            return this;
        }

        public Builder setButtonTextSize(int sp) {
            this.buttonTextSize = sp;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            this.canceledOnTouchOutside = cancel;
            return this;
        }

        /** Whether the back key closes it. */
        public Builder setCanceled(boolean cancel) {
            this.cancelable = cancel;
            return this;
        }

        public Builder setOnclickListener(DialogOnClickListener listener) {
            this.listener = listener;
            return this;
        }

        /** One button (setSingleButtonText / setSingleListener) instead of left and right. */
        public Builder setSingleMode(boolean singleMode) {
            this.singleMode = singleMode;
            return this;
        }

        public Builder setSingleButtonText(String text) {
            this.singleButtonText = text;
            return this;
        }

        public Builder setSingleButtonTextColor(@ColorRes int color) {
            this.singleButtonTextColor = color;
            return this;
        }

        public Builder setSingleListener(View.OnClickListener listener) {
            this.singleListener = listener;
            return this;
        }

        public NormalAlertDialog build() {
            return new NormalAlertDialog(this);
        }
    }
}
