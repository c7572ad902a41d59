/*
 * Lets the user type an amount on a twelve-key grid and shows it in one text view. The adapter
 * builds each key and its click handler, which edits strPass and rewrites mTvPass after every
 * change. Taps on confirm, the header and the clear button go to the optional OnPayClickListener.
 * Confirm hands over strPass as it stands, with no check of its form. initShowPass and cleanAllTv
 * let the caller set or reset the amount from outside.
 */
package com.velrania.common.phonelibrary;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrania.common.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义软键盘
 */

public class MoneyKeyboardView extends RelativeLayout {

    /**
     * Used for every inflation, both in initView and in the adapter.
     */
    private Activity mContext;

    private View mPassLayout;

    private TextView mTvHint;

    private TextView mTvPass;


    public MoneyKeyboardView(Context context) {
        this(context, null);
    }

    public MoneyKeyboardView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MoneyKeyboardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor inflates and adds the keyboard. The context must be an Activity or
        // the cast throws.
        mContext = (Activity) context;
        initView();
        // Comes after initView, because that is where mPassLayout is assigned.
        addView(mPassLayout);
    }

    public void setPayClickListener(OnPayClickListener payClickListener) {
        mPayClickListener = payClickListener;
    }

    /**
     * May stay null; every callback checks it first.
     */
    private OnPayClickListener mPayClickListener;

    public interface OnPayClickListener {
        void onPayClose();

        void onPayConfirm(String pass);

        void onPayClear();

    }

    /**
     * Key contents by position: 0 to 8 hold the digits 1 to 9, 9 holds the dot string's resource
     * id, 10 holds 0, and 11 holds the delete drawable's id. The adapter special-cases positions 9
     * and 11 because those entries are ids, not digits.
     */
    private List<Integer> listNumber;

    private String strPass = "";

    private void initView() {
        //加载布局
        mPassLayout = LayoutInflater.from(mContext).inflate(
                R.layout.view_money_keyboard_layout, null);
        TextView confirm = (TextView) mPassLayout.findViewById(R.id.btn_confirm);
        mTvHint = (TextView) mPassLayout.findViewById(R.id.tv_passText);
        View mViewHeader = mPassLayout.findViewById(R.id.view_header);
        TextView mTvClearPass = (TextView) mPassLayout.findViewById(R.id.tv_clear_pass);
        mTvPass = (TextView) mPassLayout.findViewById(R.id.tv_pass);

        //确认点击事件
        confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mPayClickListener != null) {
                    // Passes the text as typed, which may be empty or end in a dot, such as "12.".
                    mPayClickListener.onPayConfirm(strPass);
                }
            }
        });

        //软键盘-收起
        mViewHeader.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mPayClickListener != null) {
                    mPayClickListener.onPayClose();
                }
            }
        });

        //清除所有
        mTvClearPass.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The amount is reset before the callback, so the listener already sees it empty.
                cleanAllTv();
                if(mPayClickListener != null) {
                    mPayClickListener.onPayClear();
                }
            }
        });

        // Built before setAdapter because getCount reads this list. The adapter field itself is
        // already set, since field initializers run before the constructor body.
        listNumber = new ArrayList<Integer>();
        for (int i = 1; i < 10; i++) {
            listNumber.add(i);
        }
        listNumber.add(R.string.dot);
        listNumber.add(0);
        listNumber.add(R.drawable.ic_pay_del_selector);

        GridView mGridView = (GridView) mPassLayout.findViewById(R.id.gv_pass);
        mGridView.setAdapter(adapter);

    }

    /**
     * 设置提示内容
     * @param hintText
     */
    public void setHintText(String hintText) {
        mTvHint.setText(hintText);
    }

    /**
     * 设置提示字体大小
     * @param size
     */
    public void setTvHintSize(float size) {
        mTvHint.setTextSize(size);
    }

    /**
     * 设置提示字体颜色
     * @param color
     */
    public void setTvHintColor(int color) {
        mTvHint.setTextColor(color);
    }

    private BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return listNumber.size();
        }

        @Override
        public Integer getItem(int position) {
            return listNumber.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder mViewHolder;
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.view_paypass_gridview_item, null);
                mViewHolder = new ViewHolder();
                mViewHolder.btnNumber = (TextView) convertView.findViewById(R.id.btNumber);
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) convertView.getTag();
            }
            // The default label is the entry as a decimal number; the two id positions overwrite
            // it below.
            mViewHolder.btnNumber.setText(String.valueOf(listNumber.get(position)));

            //小数点
            if (position == 9) {
                // The Integer unboxes to int, so this overload looks up a string resource instead
                // of printing the number.
                mViewHolder.btnNumber.setText(listNumber.get(position));
            }
            //删除键图片
            if (position == 11) {
                mViewHolder.btnNumber.setText("");
                // The delete key shows a drawable background instead of text.
                mViewHolder.btnNumber.setBackgroundResource(listNumber.get(position));
            }
            // A new listener is set on each bind and captures this position, so a recycled cell
            // acts for its current key.
            mViewHolder.btnNumber.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    //普通数字录入  start
                    if ((position < 11) && position != 9) {
                        // Positions 0 to 8 and 10 append their digit. For example, 1, then the
                        // dot, then 5 gives "1.5". No limit is put on the length or on the digits
                        // after the dot.
                        strPass += String.valueOf(listNumber.get(position));
                        mTvPass.setText(strPass);
                    } else if (position == 11) {
                        if (strPass.length() > 0) {
                            // Drops the last character, including a dot, after which the dot key
                            // works again. An empty amount is left unchanged.
                            strPass = strPass.substring(0,strPass.length() - 1);
                            mTvPass.setText(strPass);   //重新刷新TV
                        }
                    }
                    //普通数字录入  end

                    //点   start
                    if (position == 9 && !strPass.contains(".")) {
                        // Position 9 appends a dot unless the amount already has one.
                        strPass += ".";
                        mTvPass.setText(strPass);
                    }
                    //点   end

                }
            });

            return convertView;
        }
    };

    /**
     * 清除所有Tv
     */
    public void cleanAllTv() {
        // Resets without calling the listener; only the clear button also reports onPayClear.
        strPass = "";
        mTvPass.setText("");
    }

    static class ViewHolder {
        TextView btnNumber;
    }

    /**
     * 根据原初始化Text
     *
     * @param strPass String
     */
    public void initShowPass(String strPass) {
        // The value is stored and shown as given; null counts as empty.
        this.strPass = TextUtils.isEmpty(strPass) ? "" : strPass;
        if (mTvPass == null) {
            return;
        }

        mTvPass.setText(this.strPass);
    }
}
