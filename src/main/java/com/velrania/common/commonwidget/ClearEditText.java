/*
 * Keeps the clear icon in the right compound-drawable slot and recomputes it after each text
 * change and focus change, leaving the other three slots as they are. A tap counts as hitting the
 * icon when it lifts inside the icon's strip. After the icon is updated, the listener, if set,
 * hears each change.
 */
package com.velrania.common.commonwidget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.velrania.common.R;

/**
 * An EditText with a clear icon at its right end, shown while it has focus and text; a tap on the
 * icon empties the field. Each text change is passed to the listener.
 */
public class ClearEditText extends AppCompatEditText implements TextWatcher {

    public interface OnMyAfterTextChangedListener {
        void onDataChanged(Editable s);
    }

    private Drawable mClearDrawable;
    private OnMyAfterTextChangedListener mListener;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Bounds are set by hand because setCompoundDrawables draws a drawable only with the
        // bounds it already has.
        mClearDrawable = ContextCompat.getDrawable(context, R.drawable.lib_ic_clear_edit);
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        addTextChangedListener(this);
        updateClearIcon();
    }

    public void setListener(OnMyAfterTextChangedListener listener) {
        mListener = listener;
    }

    private void updateClearIcon() {
        boolean show = hasFocus() && length() > 0;
        Drawable[] d = getCompoundDrawables();
        setCompoundDrawables(d[0], d[1], show ? mClearDrawable : null, d[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // The null check skips any call made before the constructor has loaded the icon.
        if (mClearDrawable != null) updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Example: width 400, right padding 10, icon width 48 and no drawable padding give a total
        // right padding of 58, so a lift counts when x is between 342 and 390.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getTotalPaddingRight()
                && event.getX() <= getWidth() - getPaddingRight()) {
            // Emptying the text fires afterTextChanged, which hides the icon and tells the
            // listener.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        updateClearIcon();
        if (mListener != null) mListener.onDataChanged(s);
    }
}
