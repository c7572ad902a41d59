/*
 * Lists shipping methods in a full-width window near the bottom of the screen and returns the
 * chosen method, together with its id, through a listener. Every constructor reads the saved
 * language code and then runs initSheetDialog, which inflates the layout, places the window and
 * binds the adapter. Callers supply rows through notifyDataSetChanged. On a tap the dialog closes,
 * resolves the method's name in the saved language, and passes the item, that name, the item's id
 * and its position to the listener.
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
import com.Dorvimex.Gesoo.module.merchant.preorder.adapter.ShippingMethodAdapter;
import com.Dorvimex.Gesoo.module.merchant.preorder.bean.ONamesBean;
import com.Dorvimex.Gesoo.module.merchant.preorder.bean.ShippingMethodBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velrania.common.util.SharePrefUtils;

import java.util.List;

public class ShippingMethodDialog extends Dialog implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Receives the picked method. id is the value of item.getId(), passed separately so callers
     * need not read it from the bean.
     */
    public interface OnItemShippingMethodSelectedListener {
         void onItemSelected(ShippingMethodBean item, String name, String id, int position);
    }

    private ShippingMethodAdapter shippingMethodAdapter;
    private OnItemShippingMethodSelectedListener listener;
    /**
     * Language code fixed when the dialog is created, and used in onItemClick to select a
     * translation.
     */
    private String languageType;


    /**
     * Only this constructor sets the listener. The other constructors leave it null, so a tap just
     * dismisses the dialog.
     */
    public ShippingMethodDialog(@NonNull Context context, OnItemShippingMethodSelectedListener listener) {
        super(context);
        languageType = SharePrefUtils.getLanguageLocal(context);
        this.listener = listener;
        initSheetDialog(context);
    }

    public ShippingMethodDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        languageType = SharePrefUtils.getLanguageLocal(context);
        initSheetDialog(context);
    }

    protected ShippingMethodDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        languageType = SharePrefUtils.getLanguageLocal(context);
        initSheetDialog(context);
    }

    /**
     * context must be an AppCompatActivity, because it is cast below to read the display height
     * used for placement.
     */
    private void initSheetDialog(Context context) {
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View contentView = getLayoutInflater().inflate(R.layout.layout_dialog_shipping_method, null);
        setContentView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = this.getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.main_menu_animstyle);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.x = 0;
            // A y offset equal to the display height moves the window down to the bottom edge of
            // the screen.
            layoutParams.y = ((AppCompatActivity) context).getWindowManager().getDefaultDisplay().getHeight();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            this.onWindowAttributesChanged(layoutParams);
        }
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);

        RecyclerView recyclerview = contentView.findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        shippingMethodAdapter = new ShippingMethodAdapter(context);
        shippingMethodAdapter.setOnItemClickListener(this);
        // Binding links the adapter to the RecyclerView, so rows passed later through setNewData
        // appear without further wiring.
        shippingMethodAdapter.bindToRecyclerView(recyclerview);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Dismisses before validating, so the dialog still closes when the item, listener or names
        // are missing, and no callback fires.
        dismiss();
        ShippingMethodBean item = shippingMethodAdapter.getItem(position);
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
        // Picks the name for the saved code. Codes other than "cn", "tw" and "en" fall back to the
        // cn text, so "ko" gives the same result as "cn".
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

        listener.onItemSelected(item, text, item.getId(), position);
    }

    /**
     * Null or empty lists return early and keep the earlier rows, so this method cannot empty the
     * list.
     */
    public final void notifyDataSetChanged(List<ShippingMethodBean> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        shippingMethodAdapter.setNewData(list);
    }
}
