/*
 * Holds the typed digits in strPass and mirrors them into ten boxes. A grid key appends a digit to
 * the next box or, for backspace, empties the last one, and initShowPass replaces the whole number
 * at once. strPass never exceeds ten characters, because keys are ignored once it is full and
 * initShowPass cuts longer input. Confirm hands over strPass as it is, which may hold fewer than
 * ten digits, including none.
 */
package com.velrania.common.phonelibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrania.common.R;

/**
 * A keypad for a 10-digit phone number: ten digit boxes, keys 1-9, 0 and backspace, a clear and
 * a confirm button. The listener hears the tenth digit (onPassFinish), confirm (onPayConfirm with
 * the digits so far), clear and close.
 */
public class PhoneKeyboardView extends RelativeLayout {

    public interface OnPayClickListener {
        void onPassFinish(String pass);

        void onPayClose();

        void onPayClear();

        void onPayConfirm(String pass);
    }

    private static final int LENGTH = 10;
    /**
     * KEY_BLANK and KEY_DELETE are grid positions, not digits: positions 0-8 type 1-9, and
     * position 10 types 0.
     */
    private static final int KEY_BLANK = 9;
    private static final int KEY_DELETE = 11;
    private static final int[] BOX_IDS = {R.id.tv_pass1, R.id.tv_pass2, R.id.tv_pass3, R.id.tv_pass4,
            R.id.tv_pass5, R.id.tv_pass6, R.id.tv_pass7, R.id.tv_pass8, R.id.tv_pass9, R.id.tv_pass10};

    private final TextView mTvHint;
    private final TextView[] mTvPass = new TextView[LENGTH];
    private String strPass = "";
    private OnPayClickListener mPayClickListener;

    public PhoneKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View layout = LayoutInflater.from(context).inflate(R.layout.view_phone_keyboard_layout, this, true);
        mTvHint = (TextView) layout.findViewById(R.id.tv_passText);
        for (int i = 0; i < LENGTH; i++) {
            mTvPass[i] = (TextView) layout.findViewById(BOX_IDS[i]);
        }
        OnClickListener close = v -> {
            if (mPayClickListener != null) mPayClickListener.onPayClose();
        };
        layout.findViewById(R.id.iv_close).setOnClickListener(close);
        layout.findViewById(R.id.view_header).setOnClickListener(close);
        layout.findViewById(R.id.tv_clear_pass).setOnClickListener(v -> {
            initShowPass("");
            if (mPayClickListener != null) mPayClickListener.onPayClear();
        });
        layout.findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            if (mPayClickListener != null) mPayClickListener.onPayConfirm(strPass);
        });
        ((GridView) layout.findViewById(R.id.gv_pass)).setAdapter(new KeyAdapter());
    }

    public void setPayClickListener(OnPayClickListener payClickListener) {
        mPayClickListener = payClickListener;
    }

    public void setHintText(String hintText) {
        mTvHint.setText(hintText);
    }

    /**
     * Shows the given number: its digits only, at most ten.
     */
    public void initShowPass(String pass) {
        // Example: "12-34 567 890 12" becomes "1234567890" after non-digits are stripped and the
        // rest is cut to ten; null becomes empty.
        String digits = pass == null ? "" : pass.replaceAll("[^0-9]", "");
        strPass = digits.length() > LENGTH ? digits.substring(0, LENGTH) : digits;
        for (int i = 0; i < LENGTH; i++) {
            // Every box is rewritten, so boxes past the new length are emptied.
            mTvPass[i].setText(i < strPass.length() ? String.valueOf(strPass.charAt(i)) : "");
        }
    }

    private void onKey(int position) {
        if (position == KEY_DELETE) {
            if (strPass.length() > 0) {
                strPass = strPass.substring(0, strPass.length() - 1);
                // After the cut, the length is the index of the box that held the removed digit;
                // for example, going from 4 digits empties box 3.
                mTvPass[strPass.length()].setText("");
            }
        } else if (position != KEY_BLANK && strPass.length() < LENGTH) {
            // Example: position 4 types 5, and position 10 types 0.
            String digit = position == 10 ? "0" : String.valueOf(position + 1);
            // The box is filled before the append because the current length is the index of the
            // next empty box.
            mTvPass[strPass.length()].setText(digit);
            strPass += digit;
            // Reached only by the key that types the tenth digit, so it fires once per fill-up;
            // initShowPass never calls onPassFinish, even for ten digits.
            if (strPass.length() == LENGTH && mPayClickListener != null) {
                mPayClickListener.onPassFinish(strPass);
            }
        }
    }

    /** Keys in grid order: 1-9, blank, 0, backspace. */
    private class KeyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return 12;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.view_paypass_gridview_item, parent, false);
            }
            TextView key = (TextView) convertView.findViewById(R.id.btNumber);
            // Blank and backspace show no text and differ only by background.
            if (position == KEY_BLANK) {
                key.setText("");
                key.setBackgroundResource(R.drawable.btn_bg_nor);
            } else if (position == KEY_DELETE) {
                key.setText("");
                key.setBackgroundResource(R.drawable.ic_pay_del_selector);
            } else {
                key.setText(position == 10 ? "0" : String.valueOf(position + 1));
                key.setBackgroundResource(R.drawable.lib_key_selector);
            }
            // A new listener is set on each bind, so a recycled view types for the position it now
            // shows.
            key.setOnClickListener(v -> onKey(position));
            return convertView;
        }
    }
}
