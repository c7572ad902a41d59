// Replacement for the options picker library (com.bigkoo.pickerview): custom layout hook.
package com.bigkoo.pickerview.listener;

import android.view.View;

/** Called once with the inflated custom layout, before the picker is first shown. */
public interface CustomListener {
    void customLayout(View v);
}
