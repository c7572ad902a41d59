// Replacement for the options picker library (com.bigkoo.pickerview): selection callback.
package com.bigkoo.pickerview.listener;

import android.view.View;

/** Called with the selected index of each wheel (this picker has one wheel; options2/3 are 0). */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
