/*
 * Shows a dialog anchored to the bottom of the screen, with five score choices and a cancel button
 * that share one click listener. Every constructor builds the window and wires the buttons through
 * initSheetDialog. Tapping a score reads a number from that view's tag. When the dialog was opened
 * from an OrderDetailActivity, that number goes to the activity's appraiseToDriver. Any click then
 * closes the dialog.
 */
package com.Dorvimex.Gesoo.module.mine.order.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.module.mine.order.OrderDetailActivity;

public class DriverScoreDialog extends Dialog implements View.OnClickListener{

    /**
     * Kept so onClick can reach the hosting activity, which receives scores only when it is an
     * OrderDetailActivity.
     */
    private Context mCxt;

    public DriverScoreDialog(Context context) {
        super(context);
        mCxt = context;
        initSheetDialog(context);
    }
    public DriverScoreDialog(Context context, int themeResId){
        super(context, themeResId);
        mCxt = context;
        initSheetDialog(context);
    }
    /**
     * The cancelable flag given here is replaced by setCancelable(true) in initSheetDialog, so
     * this dialog is cancelable either way, while the cancel listener still applies.
     */
    protected DriverScoreDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mCxt = context;
        initSheetDialog(context);
    }

    private void initSheetDialog(Context context){
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//去阴影
        // Inflated with no parent, so the root's layout params are dropped and must be given
        // explicitly in the next call.
        View contentView = getLayoutInflater().inflate(R.layout.layout_dialog_driver_appraise, null);
        setContentView(contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        //获取Dialog所在的窗体
        Window dialogWindow = this.getWindow();
        //设置Dialog从窗体底部弹出
        if (dialogWindow != null) {
            dialogWindow.setWindowAnimations(R.style.main_menu_animstyle);//设置窗口弹出动画
            //获得窗体的属性
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.x=0; //设置x坐标
            // The context must be an AppCompatActivity because its window manager supplies the
            // display height. Using that full height as the y offset keeps the window as low as
            // the screen allows.
            lp.y = ((AppCompatActivity)context).getWindowManager().getDefaultDisplay().getHeight(); //设置y坐标
            lp.width= WindowManager.LayoutParams.MATCH_PARENT; //设置窗口宽度为充满全屏
            lp.height=WindowManager.LayoutParams.WRAP_CONTENT; //设置窗口高度为包裹内容
            //通知窗体属性已改变
            onWindowAttributesChanged(lp);
        }
        setCancelable(true);//用户可以点击后退键关闭Dialog
        setCanceledOnTouchOutside(true);//用户可以点击外部关闭Dialog

        // All five score views and the cancel button must exist in the layout, or findViewById
        // returns null and setting the listener throws a NullPointerException.
        TextView tvScore1 = (TextView) contentView.findViewById(R.id.driver_score_1);
        tvScore1.setOnClickListener(this);
        TextView tvScore2 = (TextView) contentView.findViewById(R.id.driver_score_2);
        tvScore2.setOnClickListener(this);
        TextView tvScore3 = (TextView) contentView.findViewById(R.id.driver_score_3);
        tvScore3.setOnClickListener(this);
        TextView tvScore4 = (TextView) contentView.findViewById(R.id.driver_score_4);
        tvScore4.setOnClickListener(this);
        TextView tvScore5 = (TextView) contentView.findViewById(R.id.driver_score_5);
        tvScore5.setOnClickListener(this);
        Button btnCancel = (Button) contentView.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Any other id, such as the cancel button's, skips scoring and falls through to
            // dismiss.
            case R.id.driver_score_1:
            case R.id.driver_score_2:
            case R.id.driver_score_3:
            case R.id.driver_score_4:
            case R.id.driver_score_5:
                String tag = (String) v.getTag();
                // Defaults to 1. A tag of "4" gives 4, while a missing or non-numeric tag makes
                // parseInt throw and leaves the score at 1.
                int score = 1;
                try {
                    score = Integer.parseInt(tag);
                }catch (NumberFormatException e){
                }
                if (mCxt instanceof OrderDetailActivity){
                    ((OrderDetailActivity)mCxt).appraiseToDriver(score);
                }
                break;
        }

        dismiss();
    }
}
