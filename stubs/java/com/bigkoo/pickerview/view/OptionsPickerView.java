// Replacement for the options picker library (com.bigkoo.pickerview): a one-wheel options picker
// (android.widget.NumberPicker) shown as a bottom panel over the activity or in a dialog.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class OptionsPickerView<T> {

    private final Context context;
    private final OnOptionsSelectListener selectListener;
    private final boolean asDialog;
    private final View contentView;
    private final NumberPicker wheel;
    private FrameLayout overlay;
    private Dialog dialog;

    public OptionsPickerView(Context context, int layoutRes, CustomListener customListener,
                             OnOptionsSelectListener selectListener, boolean asDialog) {
        this.context = context;
        this.selectListener = selectListener;
        this.asDialog = asDialog;
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        panel.setClickable(true);
        View custom = layoutRes != 0 ? LayoutInflater.from(context).inflate(layoutRes, panel, false) : null;
        NumberPicker found = custom != null ? findWheel(custom) : null;
        if (custom != null) {
            panel.addView(custom);
        }
        if (found == null) {
            found = new NumberPicker(context);
            panel.addView(found, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        wheel = found;
        wheel.setWrapSelectorWheel(false);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        contentView = panel;
        if (customListener != null && custom != null) {
            customListener.customLayout(custom);
        }
    }

    private static NumberPicker findWheel(View v) {
        if (v instanceof NumberPicker) {
            return (NumberPicker) v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                NumberPicker p = findWheel(group.getChildAt(i));
                if (p != null) {
                    return p;
                }
            }
        }
        return null;
    }

    /** The wheel's items: IPickerViewData show their picker text, others toString(). */
    public void setPicker(List<T> items) {
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            T item = items.get(i);
            labels[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(0, labels.length - 1));
        wheel.setDisplayedValues(labels.length == 0 ? null : labels);
        wheel.setValue(0);
    }

    public boolean isShowing() {
        return asDialog ? dialog != null && dialog.isShowing() : overlay != null && overlay.getParent() != null;
    }

    public void show() {
        if (isShowing()) {
            return;
        }
        if (asDialog) {
            if (dialog == null) {
                dialog = new Dialog(context);
                dialog.setContentView(contentView);
            }
            dialog.show();
            return;
        }
        ViewGroup root = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
        if (overlay == null) {
            overlay = new FrameLayout(context);
            overlay.setBackgroundColor(0x66000000);
            overlay.setOnClickListener(v -> dismiss());
            overlay.addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        root.addView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void dismiss() {
        // The panel or dialog is taken away at once with no slide-out animation, unlike the
        // library, which animates the picker in when shown and out when dismissed.
        if (dialog != null) {
            dialog.dismiss();
        }
        if (overlay != null && overlay.getParent() != null) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
    }

    /** Hands the wheel's current index to the select listener. */
    public void returnData() {
        if (selectListener != null) {
            selectListener.onOptionsSelect(wheel.getValue(), 0, 0, contentView);
        }
    }
}
