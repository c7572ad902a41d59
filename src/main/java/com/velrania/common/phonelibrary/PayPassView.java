/*
 * Collects a ten-digit code from a twelve-key grid and shows one digit per box. Each digit tap
 * appends to strPass and writes that digit into the box at the new last index, so the length of
 * strPass decides which box comes next; backspace undoes the last one. The tap that fills the
 * tenth box reports the whole code through onPassFinish. The close icon and the header both report
 * onPayClose, and the clear button empties every box before reporting onPayClear. initShowPass can
 * prefill the boxes, but only from a value of exactly ten characters.
 */
package com.velrania.common.phonelibrary;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrania.common.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 定制密码输入控件
 */

public class PayPassView extends RelativeLayout {

    /**
     * Used for inflation, both in initView and in the adapter.
     */
    private Activity mContext;

    private View mPassLayout;   //视图根布局

    private ImageView mImageViewClose;      //关闭图片

    private TextView mTvHint;

    /**
     * Box i shows character i of strPass. The box a tap writes to is derived from the length of
     * strPass.
     */
    private TextView[] mTvPass;

    public PayPassView(Context context) {
        this(context, null);
    }

    /**
     * Every constructor inflates and adds the layout. The context must be an Activity or the
     * cast throws.
     */
    public PayPassView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PayPassView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = (Activity) context;
        initView();
        // initView must run first, because it assigns mPassLayout.
        addView(mPassLayout);
    }

    public void setPayClickListener(OnPayClickListener payClickListener) {
        mPayClickListener = payClickListener;
    }

    /**
     * May stay null; each callback checks it first.
     */
    private OnPayClickListener mPayClickListener;

    public interface OnPayClickListener {
        void onPayClose();

        void onPassFinish(String pass);

        void onPayClear();

    }

    private List<Integer> listNumber;

    /**
     * Holds the digits entered so far, from 0 to 10 characters.
     */
    private String strPass = "";

    private void initView() {
        //加载布局
        mPassLayout = LayoutInflater.from(mContext).inflate(
                R.layout.view_paypass_layout, null);
            // The close icon; both it and the header report onPayClose.
            mImageViewClose = (ImageView) mPassLayout.findViewById(R.id.iv_close);
        mTvHint = (TextView) mPassLayout.findViewById(R.id.tv_passText);
        View mViewHeader = mPassLayout.findViewById(R.id.view_header);
        TextView mTvClearPass = (TextView) mPassLayout.findViewById(R.id.tv_clear_pass);
        // Boxes are taken in order from tv_pass1 to tv_pass10, so index 0 holds the first digit
        // typed.
        mTvPass = new TextView[10];
        mTvPass[0] = (TextView) mPassLayout.findViewById(R.id.tv_pass1);
        mTvPass[1] = (TextView) mPassLayout.findViewById(R.id.tv_pass2);
        mTvPass[2] = (TextView) mPassLayout.findViewById(R.id.tv_pass3);
        mTvPass[3] = (TextView) mPassLayout.findViewById(R.id.tv_pass4);
        mTvPass[4] = (TextView) mPassLayout.findViewById(R.id.tv_pass5);
        mTvPass[5] = (TextView) mPassLayout.findViewById(R.id.tv_pass6);
        mTvPass[6] = (TextView) mPassLayout.findViewById(R.id.tv_pass7);
        mTvPass[7] = (TextView) mPassLayout.findViewById(R.id.tv_pass8);
        mTvPass[8] = (TextView) mPassLayout.findViewById(R.id.tv_pass9);
        mTvPass[9] = (TextView) mPassLayout.findViewById(R.id.tv_pass10);

        //关闭页面点击事件
        mImageViewClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mPayClickListener != null) {
                    mPayClickListener.onPayClose();
                }
            }
        });

        //关掉稍后设置
        mViewHeader.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mPayClickListener != null) {
                    mPayClickListener.onPayClose();
                }
            }
        });

        //忘记密码
        mTvClearPass.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The boxes are cleared before the callback, so the listener sees every box empty.
                cleanAllTv();
                if(mPayClickListener != null) {
                    mPayClickListener.onPayClear();
                }
            }
        });

        //数字列表
        listNumber = new ArrayList<>();
        for (int i = 1; i < 10; i++) {
            listNumber.add(i);
        }
        // Position 9 holds a background drawable id for a blank key. The click handler ignores
        // that position, so it enters nothing.
        listNumber.add(R.drawable.btn_bg_nor);
        listNumber.add(0);
        listNumber.add(R.drawable.ic_pay_del_selector);

        //gridView注册
        GridView mGridView = (GridView) mPassLayout.findViewById(R.id.gv_pass);
        // The adapter field is already set here, since field initializers run before the
        // constructor body calls initView.
        mGridView.setAdapter(adapter);
    }

    /**
     * 设置关闭按钮图片
     * @param res
     */
    public void setCloseImgView(int res) {
        mImageViewClose.setImageResource(res);
    }

    /**
     * 设置关闭按钮图片
     * @param bitmap
     */
    public void setCloseImgView(Bitmap bitmap) {
        mImageViewClose.setImageBitmap(bitmap);
    }

    /**
     * 设置关闭按钮图片
     * @param drawable
     */
    public void setCloseImgView(Drawable drawable) {
        mImageViewClose.setImageDrawable(drawable);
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
            // The default label is the digit. Positions 9 and 11 hold drawable ids, so they get a
            // background and no text.
            mViewHolder.btnNumber.setText(String.valueOf(listNumber.get(position)));
            if (position == 9) {
                mViewHolder.btnNumber.setText("");
                mViewHolder.btnNumber.setBackgroundResource(listNumber.get(position));
            }
            if (position == 11) {
                mViewHolder.btnNumber.setText("");
                mViewHolder.btnNumber.setBackgroundResource(listNumber.get(position));
            }
            mViewHolder.btnNumber.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position < 11 && position != 9) {    //点击0~9按钮

                        // Taps on a full code are ignored, so onPassFinish fires once per fill.
                        // After a backspace, the next digit makes ten again and fires it again.
                        if (strPass.length() == 10) {
                            return;
                        }
                        strPass += String.valueOf(listNumber.get(position));
                        // The new length less one picks the box: the first digit goes into
                        // mTvPass[0] and the tenth into mTvPass[9].
                        mTvPass[strPass.length() - 1].setText(
                                String.valueOf(listNumber.get(position)));
                        // Fires on the same tap that makes the code ten characters long.
                        if (strPass.length() == 10 && mPayClickListener != null) {
                            mPayClickListener.onPassFinish(strPass);
                        }
                    } else if (position == 11) {      //点击退格键

                        if (strPass.length() > 0) {
                            // The box is cleared before shortening because the index comes from
                            // the old length. At length 3 this blanks mTvPass[2] and leaves 2
                            // digits.
                            mTvPass[strPass.length() - 1].setText("");
                            strPass = strPass.substring(0, strPass.length() - 1);
                        }
                    }
                }
            });


            return convertView;
        }
    };

    /**
     * 清除所有Tv
     */
    public void cleanAllTv() {
        // Does not call the listener; only the clear button also reports onPayClear.
        strPass = "";
        for (int i = 0; i < 10; i++) {
            mTvPass[i].setText("");
        }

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
        // Any value that is not exactly 10 characters starts the input empty.
        this.strPass = "";
        if (TextUtils.isEmpty(strPass)) {
            return;
        }
        if (strPass.length() != 10) {
            return;
        }

        if (mTvPass == null || mTvPass.length != 10) {
            return;
        }
        this.strPass = strPass;

        // Each character goes into its own box; for example, "0123456789" puts "0" in the first
        // box. The characters are not checked to be digits.
        for (int i = 0; i < 10; i++) {
            mTvPass[i].setText(String.valueOf(strPass.charAt(i)));
        }
    }
}
