// Replacement for the wevey selector dialogs (com.wevey.selector.dialog): sizing shared by its dialogs.
package com.wevey.selector.dialog;

import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

final class DialogSizes {

    private DialogSizes() {
    }

    /**
     * Width as a share of the screen width; the panel is at least minHeight of the screen height
     * and otherwise as tall as its content.
     */
    static void apply(Dialog dialog, View panel, float width, float minHeight) {
        DisplayMetrics metrics = dialog.getContext().getResources().getDisplayMetrics();
        panel.setMinimumHeight((int) (metrics.heightPixels * minHeight));
        dialog.getWindow().setLayout((int) (metrics.widthPixels * width), ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
