/*
 * Inflates its layout into itself in the constructor, keeps the four views it needs, and exposes
 * setters for their text, visibility, images and click listeners. Visibility of the back arrow and
 * of the right image is switched on their parent views, while the right text switches its own.
 */
package com.Dorvimex.Gesoo.widget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Dorvimex.Gesoo.R;

/** The screens' title bar: a back arrow, the title, and an optional right-hand text or image. */
public class NormalTitleBar extends RelativeLayout {

    private final ImageView ivBack;
    private final TextView tvTitle;
    private final TextView tvRight;
    private final ImageView ivRight;

    public NormalTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot set to true makes this RelativeLayout the parent of the inflated views, so
        // the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.bar_normal, this, true);
        ivBack = findViewById(R.id.ntb_iv_back);
        tvTitle = findViewById(R.id.ntb_tv_title);
        tvRight = findViewById(R.id.ntb_tv_right);
        ivRight = findViewById(R.id.ntb_iv_right);
    }

    public void setTitleText(String title) {
        tvTitle.setText(title);
    }

    public void setTitleText(@StringRes int title) {
        tvTitle.setText(title);
    }

    public void setBackVisibility(boolean visible) {
        // The image and its word stand in one frame.
        ((View) ivBack.getParent()).setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * The listener goes on the arrow image alone, not on the frame whose visibility
     * setBackVisibility changes.
     */
    public void setOnBackListener(OnClickListener listener) {
        ivBack.setOnClickListener(listener);
    }

    public void setRightTitle(@StringRes int title) {
        tvRight.setText(title);
    }

    public void setRightTitleVisibility(boolean visible) {
        tvRight.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setOnRightTextListener(OnClickListener listener) {
        tvRight.setOnClickListener(listener);
    }

    /**
     * Like the back arrow, this hides or shows the image's parent, so anything else in that parent
     * goes with it.
     */
    public void setRightImageVisibility(boolean visible) {
        ((View) ivRight.getParent()).setVisibility(visible ? VISIBLE : GONE);
    }

    public void setRightImageSrc(@DrawableRes int resId) {
        ivRight.setImageResource(resId);
    }

    public void setOnRightImagListener(OnClickListener listener) {
        ivRight.setOnClickListener(listener);
    }
}
