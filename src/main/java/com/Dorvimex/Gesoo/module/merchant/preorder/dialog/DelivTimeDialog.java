/*
 * Shows a list of delivery periods in a full-width window near the bottom of the screen and
 * reports the tapped entry to a listener. Every constructor first reads the stored language code
 * and then builds the window and list in initSheetDialog, so the adapter exists before any data is
 * pushed. Callers fill the rows through notifyDataSetChanged. A tap dismisses the dialog, picks
 * the description text that matches the saved language, and hands the item, that text and its
 * position to the listener.
 */
package com.Dorvimex.Gesoo.module.merchant.preorder.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.module.merchant.preorder.adapter.DelivTimeAdapter;
import com.Dorvimex.Gesoo.module.merchant.preorder.bean.DeliveryPeriodBean;
import com.Dorvimex.Gesoo.module.merchant.preorder.bean.ONamesBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velrania.common.util.SharePrefUtils;

import java.util.List;

public class DelivTimeDialog extends Dialog implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Callback for a chosen period. name is the description in the language that was read when the
     * dialog was built.
     */
    public interface OnItemDelivTimeSelectedListener {
         void onItemSelected(DeliveryPeriodBean item, String name, int position);
    }

    private DelivTimeAdapter delivTimeAdapter;
    private OnItemDelivTimeSelectedListener listener;
    /**
     * Language code read once in the constructor, so an open dialog does not pick up a later
     * language change.
     */
    private String languageType;

    /**
     * Only this constructor stores a listener. Dialogs built with the other two still close on tap
     * but report nothing.
     */
    public DelivTimeDialog(@NonNull Context context, OnItemDelivTimeSelectedListener listener) {
        super(context);
        languageType = SharePrefUtils.getLanguageLocal(context);
        this.listener = listener;
        initSheetDialog(context);
    }

    public DelivTimeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        languageType = SharePrefUtils.getLanguageLocal(context);
        initSheetDialog(context);
    }

    protected DelivTimeDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        languageType = SharePrefUtils.getLanguageLocal(context);
        initSheetDialog(context);
    }

    /**
     * Setup shared by all constructors. context must be an AppCompatActivity, because it is cast
     * to read the display height.
     */
    private void initSheetDialog(Context context) {
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View contentView = getLayoutInflater().inflate(R.layout.layout_dialog_deliv_time, null);
        setContentView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = this.getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.main_menu_animstyle);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.x = 0;
            // Offsetting the window by the full display height pushes it down to the bottom edge,
            // so it shows as a sheet rising from below.
            layoutParams.y = ((AppCompatActivity) context).getWindowManager().getDefaultDisplay().getHeight();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            this.onWindowAttributesChanged(layoutParams);
        }
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);

        RecyclerView recyclerview = contentView.findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        delivTimeAdapter = new DelivTimeAdapter(context);
        delivTimeAdapter.setOnItemClickListener(this);
        // Binding ties the adapter to this RecyclerView, so later setNewData calls redraw it.
        delivTimeAdapter.bindToRecyclerView(recyclerview);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Dismissing first means the dialog closes even when one of the checks below returns
        // without calling back.
        dismiss();
        DeliveryPeriodBean item = delivTimeAdapter.getItem(position);
        if (item == null) {
            return;
        }
        if (listener == null) {
            return;
        }
        ONamesBean namesBean = item.getDescriptions();
        if (namesBean == null) {
            return;
        }

        String text = "";
        // Maps the saved code to one translation. Any other code, for example "jp", falls to
        // default and uses the cn text, just as "cn" does.
        switch (languageType) {
            case "cn":
                text = namesBean.getCn();
                break;
            case "tw":
                text = namesBean.getTw();
                break;
            case "en":
                text = namesBean.getEn();

                break;
            default:
                text = namesBean.getCn();
                break;
        }

        listener.onItemSelected(item,text, position);
    }

    /**
     * A null or empty list is ignored and the rows already shown stay, so this method cannot clear
     * the list.
     */
    public final void notifyDataSetChanged(List<DeliveryPeriodBean> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        delivTimeAdapter.setNewData(list);
    }
}
