/*
 * Reads both attributes, inflates the layout, caps the field at mMaxLength characters, and
 * registers itself as the field's TextWatcher, so the counter is rewritten after every change. The
 * counter is also set once at construction, so an empty field with the default shows "0/200"
 * before any typing.
 */
package com.velrania.common.commonwidget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrania.common.R;

/**
 * A multi-line text field with a live "length/max" counter under it. Attrs: calc_maxLength
 * (default 200) and calc_hint.
 */
public class CalcEditLenView extends LinearLayout implements TextWatcher {

    private final EditText mEditText;
    private final TextView mCountText;
    private final int mMaxLength;

    public CalcEditLenView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CalcEditLenView);
        mMaxLength = a.getInt(R.styleable.CalcEditLenView_calc_maxLength, 200);
        String hint = a.getString(R.styleable.CalcEditLenView_calc_hint);
        // The hint was copied into a local beforehand because the TypedArray can't be read after
        // recycle.
        a.recycle();
        LayoutInflater.from(context).inflate(R.layout.lib_view_calc_edit_len, this, true);
        mEditText = (EditText) findViewById(R.id.calc_edit_text);
        mCountText = (TextView) findViewById(R.id.calc_edit_count);
        // The filter trims typed or pasted text so the length never passes the maximum; with the
        // default, pasting 250 characters into an empty field keeps the first 200.
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mMaxLength)});
        if (hint != null) mEditText.setHint(hint);
        mEditText.addTextChangedListener(this);
        updateCount();
    }

    /**
     * Fills the field (null leaves it empty) and puts the cursor at the end.
     */
    public void setInitContent(String content) {
        // setText passes through the length filter and fires afterTextChanged, so both the cap and
        // the counter apply here too.
        mEditText.setText(content == null ? "" : content);
        mEditText.setSelection(mEditText.length());
    }

    public String getCalcuEditContentText() {
        return mEditText.getText().toString();
    }

    private void updateCount() {
        mCountText.setText(mEditText.length() + "/" + mMaxLength);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        updateCount();
    }
}
