/*
 * Decides in onMeasure whether the toggle is needed. When a new text or a toggle tap sets
 * mRelayout, it measures once with unlimited lines to count them. If the count exceeds the limit,
 * it caps the lines while collapsed, sets the toggle's text and measures again. Otherwise
 * onMeasure is a plain measure that keeps the last choice.
 */
package com.velrania.common.commonwidget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrania.common.R;

/**
 * A text that shows at most maxCollapsedLines lines (attr etv_maxCollapsedLines, default 3) with a
 * "more" toggle under it when it is longer; the toggle expands and collapses it.
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

    private final TextView mTextView;
    private final TextView mToggle;
    private final int mMaxCollapsedLines;
    private boolean mCollapsed = true;
    private boolean mRelayout;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
        mMaxCollapsedLines = a.getInt(R.styleable.ExpandableTextView_etv_maxCollapsedLines, 3);
        a.recycle();
        LayoutInflater.from(context).inflate(R.layout.lib_view_expandable_text, this, true);
        mTextView = (TextView) findViewById(R.id.expandable_text);
        mToggle = (TextView) findViewById(R.id.expand_collapse);
        mToggle.setOnClickListener(this);
    }

    public void setText(CharSequence text) {
        // A new text always starts collapsed.
        mCollapsed = true;
        mRelayout = true;
        mTextView.setText(text);
        requestLayout();
    }

    @Override
    public void onClick(View v) {
        mCollapsed = !mCollapsed;
        mRelayout = true;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!mRelayout) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // Cleared at once, so later passes skip the line count until the next text or tap.
        mRelayout = false;
        mTextView.setMaxLines(Integer.MAX_VALUE);
        mToggle.setVisibility(GONE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Example with the default of 3: a 5-line text goes on to show 3 lines plus the
        // lib_expand_more toggle, while a 3-line text returns here with every line shown and the
        // toggle gone.
        if (mTextView.getLineCount() <= mMaxCollapsedLines) {
            return;
        }
        if (mCollapsed) {
            mTextView.setMaxLines(mMaxCollapsedLines);
        }
        mToggle.setText(mCollapsed ? R.string.lib_expand_more : R.string.lib_expand_less);
        mToggle.setVisibility(VISIBLE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
