/*
 * Builds a PopupWindow around a RecyclerView made from the Builder's layout manager and adapter,
 * with size, focus and outside-touch also taken from the Builder. The private constructor makes
 * build() the only way to create one. A setter that is never called leaves its field at 0, false
 * or null, and the window uses that value as it is.
 */
package com.Dorvimex.Gesoo.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

/** A drop-down list under an anchor view, built with its Builder. */
public class SpinnerPopupWindow extends PopupWindow {

    private SpinnerPopupWindow(Builder builder) {
        // The sizes go straight to PopupWindow, so layout constants such as WRAP_CONTENT (-2)
        // work, while a size left at 0 gives a zero-sized window.
        super(builder.mWidth, builder.mHeight);
        RecyclerView list = new RecyclerView(builder.mContext);
        list.setLayoutManager(builder.mLayoutManager);
        list.setAdapter(builder.mAdapter);
        list.setBackgroundColor(Color.WHITE);
        setContentView(list);
        setFocusable(builder.mFocusable);
        setOutsideTouchable(builder.mOutsideTouchable);
        // A background drawable is set because older Android versions close a popup on outside
        // taps only when it has one.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /** Shows the list right under the anchor. */
    public void showPopWindowCenter(View anchor) {
        // Places the window just below the anchor, with their left edges aligned.
        showAsDropDown(anchor);
    }

    public void dismissPopWindow() {
        // The check lets this be called when the window is already closed.
        if (isShowing()) {
            dismiss();
        }
    }

    public static class Builder {
        private final Context mContext;
        private RecyclerView.LayoutManager mLayoutManager;
        private RecyclerView.Adapter mAdapter;
        private int mWidth;
        private int mHeight;
        private boolean mFocusable;
        private boolean mOutsideTouchable;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setmLayoutManager(RecyclerView.LayoutManager layoutManager) {
            mLayoutManager = layoutManager;
            return this;
        }

        public Builder setmAdapter(RecyclerView.Adapter adapter) {
            mAdapter = adapter;
            return this;
        }

        public Builder setmWidth(int width) {
            mWidth = width;
            return this;
        }

        public Builder setmHeight(int height) {
            mHeight = height;
            return this;
        }

        public Builder setFocusable(boolean focusable) {
            mFocusable = focusable;
            return this;
        }

        public Builder setOutsideTouchable(boolean outsideTouchable) {
            mOutsideTouchable = outsideTouchable;
            return this;
        }

        public SpinnerPopupWindow build() {
            return new SpinnerPopupWindow(this);
        }
    }
}
