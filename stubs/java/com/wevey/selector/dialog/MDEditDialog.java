// Replacement for the wevey selector dialogs (com.wevey.selector.dialog), in the variant this app
// calls: a title, one text field and two buttons; each button reports itself, the field and its
// text to an OnClickEditDialogListener. Buttons do not close it by themselves.
package com.wevey.selector.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velrania.common.R;

public class MDEditDialog {

    public interface OnClickEditDialogListener {
        void clickLeftButton(View view, EditText editText, String text);

        void clickRightButton(View view, EditText editText, String text);
    }

    private final Dialog mDialog;
    private final EditText mEditText;

    private MDEditDialog(Builder b) {
        Context context = b.context;
        mDialog = new Dialog(context, R.style.StubSelectorDialog);
        View panel = LayoutInflater.from(context).inflate(R.layout.stub_md_edit_dialog, null);
        mDialog.setContentView(panel);
        TextView title = (TextView) panel.findViewById(R.id.stub_dialog_title);
        mEditText = (EditText) panel.findViewById(R.id.stub_dialog_edit);
        TextView left = (TextView) panel.findViewById(R.id.stub_dialog_left);
        TextView right = (TextView) panel.findViewById(R.id.stub_dialog_right);

        title.setVisibility(b.titleVisible ? View.VISIBLE : View.GONE);
        title.setText(b.titleText);
        left.setText(b.leftButtonText);
        right.setText(b.rightButtonText);
        style(title, b.titleTextColor, b.titleTextSize);
        style(mEditText, b.contentTextColor, b.contentTextSize);
        style(left, b.leftButtonTextColor, b.buttonTextSize);
        style(right, b.rightButtonTextColor, b.buttonTextSize);
        left.setOnClickListener(v -> {
            if (b.listener != null) b.listener.clickLeftButton(v, mEditText, mEditText.getText().toString().trim());
        });
        right.setOnClickListener(v -> {
            if (b.listener != null) b.listener.clickRightButton(v, mEditText, mEditText.getText().toString().trim());
        });
        mDialog.setCanceledOnTouchOutside(b.canceledOnTouchOutside);
        DialogSizes.apply(mDialog, panel, b.width, b.minHeight);
    }

    private void style(TextView view, @ColorRes int color, int sizeSp) {
        if (color != 0) view.setTextColor(ContextCompat.getColor(view.getContext(), color));
        if (sizeSp > 0) view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
    }

    /** Digits only in the field. */
    public void setInputTypeNumber() {
        mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    /** Puts this text in the field, cursor at the end. */
    public void setInitContent(String content) {
        mEditText.setText(content);
        mEditText.setSelection(mEditText.length());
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
        private float minHeight;
        private boolean titleVisible = true;
        private String titleText;
        private int titleTextColor;
        private int contentTextColor;
        private String leftButtonText;
        private int leftButtonTextColor;
        private String rightButtonText;
        private int rightButtonTextColor;
        private int titleTextSize;
        private int contentTextSize;
        private int buttonTextSize;
        private boolean canceledOnTouchOutside = true;
        private OnClickEditDialogListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        /** Share of the screen width. */
        public Builder setWidth(float width) {
            this.width = width;
            return this;
        }

        /** Smallest share of the screen height. */
        public Builder setMinHeight(float minHeight) {
            this.minHeight = minHeight;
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

        /** Colour of the text field. */
        public Builder setContentTextColor(@ColorRes int color) {
            this.contentTextColor = color;
            return this;
        }

        public Builder setLeftButtonText(String text) {
            this.leftButtonText = text;
            return this;
        }

        public Builder setLeftButtonTextColor(@ColorRes int color) {
            this.leftButtonTextColor = color;
            return this;
        }

        public Builder setRightButtonText(String text) {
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

        public Builder setOnclickListener(OnClickEditDialogListener listener) {
            this.listener = listener;
            return this;
        }

        public MDEditDialog build() {
            return new MDEditDialog(this);
        }
    }
}
