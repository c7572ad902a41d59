package com.velrania.common.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * Makes adjustResize work in a full-screen or translucent window: the content's child is resized
 * to the visible height whenever the keyboard opens or closes.
 */
public class AndroidWorkaround {

    public static void assistActivity(View content) {
        if (!(content instanceof ViewGroup) || ((ViewGroup) content).getChildCount() == 0) return;
        final View child = ((ViewGroup) content).getChildAt(0);
        final int[] lastHeight = {0};
        child.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect visible = new Rect();
            child.getWindowVisibleDisplayFrame(visible);
            int[] location = new int[2];
            content.getLocationInWindow(location);
            int usable = visible.bottom - location[1];
            if (usable > 0 && usable != lastHeight[0]) {
                lastHeight[0] = usable;
                ViewGroup.LayoutParams params = child.getLayoutParams();
                params.height = usable;
                child.requestLayout();
            }
        });
    }
}
