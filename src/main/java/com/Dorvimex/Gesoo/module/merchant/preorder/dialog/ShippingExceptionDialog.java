/*
 * Lists shipping exception reasons in a full-width window near the bottom of the screen and passes
 * the chosen one back through a listener. Each constructor reads the saved language code before
 * initSheetDialog inflates the layout and attaches the adapter, so the adapter is ready before
 * rows are supplied. Rows arrive through notifyDataSetChanged. A tap closes the dialog, looks up
 * the item's names, picks the one for the saved language, and calls the listener with the item,
 * that name and its position.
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
import com.Dorvimex.Gesoo.module.merchant.preorder.adapter.ShippingExceptionAdapter;
import com.Dorvimex.Gesoo.module.merchant.preorder.bean.ONamesBean;
import com.Dorvimex.Gesoo.module.merchant.preorder.bean.ShippingExceptionBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velrania.common.util.SharePrefUtils;

import java.util.List;

public class ShippingExceptionDialog extends Dialog implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Receives the chosen exception. name holds its localized name, and position is its index in
     * the adapter.
     */
    public interface OnItemShippingExceptionSelectedListener {
         void onItemSelected(ShippingExceptionBean item, String name, int position);
    }

    private ShippingExceptionAdapter shippingExceptionAdapter;
    private OnItemShippingExceptionSelectedListener listener;
    /**
     * Code read from shared preferences when the dialog is built, and used later to choose which
     * translated name to report.
     */
    private String languageType;


    /**
     * The only constructor that takes a listener. With the themed or cancelable constructors, taps
     * dismiss the dialog but no callback fires.
     */
    public ShippingExceptionDialog(@NonNull Context context, OnItemShippingExceptionSelectedListener listener) {
        super(context);
        languageType = SharePrefUtils.getLanguageLocal(context);
        this.listener = listener;
        initSheetDialog(context);
    }

    public ShippingExceptionDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        languageType = SharePrefUtils.getLanguageLocal(context);
        initSheetDialog(context);
    }

    protected ShippingExceptionDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        languageType = SharePrefUtils.getLanguageLocal(context);
        initSheetDialog(context);
    }

    /**
     * Runs once from each constructor. A context that is not an AppCompatActivity fails at the
     * cast that reads the display height.
     */
    private void initSheetDialog(Context context) {
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View contentView = getLayoutInflater().inflate(R.layout.layout_dialog_shipping_exception, null);
        setContentView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = this.getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.main_menu_animstyle);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.x = 0;
            // Setting y to the full display height shifts the window down until it rests on the
            // bottom edge of the screen.
            layoutParams.y = ((AppCompatActivity) context).getWindowManager().getDefaultDisplay().getHeight();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            this.onWindowAttributesChanged(layoutParams);
        }
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);

        RecyclerView recyclerview = contentView.findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        shippingExceptionAdapter = new ShippingExceptionAdapter(context);
        shippingExceptionAdapter.setOnItemClickListener(this);
        // After binding, setNewData on this adapter refreshes the RecyclerView directly.
        shippingExceptionAdapter.bindToRecyclerView(recyclerview);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Closes the dialog before the checks, so a missing item, listener or name list still
        // closes it, just without a callback.
        dismiss();
        ShippingExceptionBean item = shippingExceptionAdapter.getItem(position);
        if (item == null) {
            return;
        }
        if (listener == null) {
            return;
        }
        ONamesBean namesBean = item.getNames();
        if (namesBean == null) {
            return;
        }

        String text = "";
        // "cn", "tw" and "en" each pick their own translation. Any other code goes to default and
        // gets the cn name. For example, "en" yields getEn(), while "fr" yields getCn().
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

        listener.onItemSelected(item, text, position);
    }

    /**
     * Skips null or empty input, leaving the current rows in place. Passing an empty list does not
     * clear the dialog.
     */
    public final void notifyDataSetChanged(List<ShippingExceptionBean> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        shippingExceptionAdapter.setNewData(list);
    }
}
