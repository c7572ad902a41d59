// Replacement for the wevey selector dialogs (com.wevey.selector.dialog), in the variant this app
// calls: the two buttons of a NormalAlertDialog.
package com.wevey.selector.dialog;

import android.view.View;

public interface DialogOnClickListener {
    void clickLeftButton(View view);

    void clickRightButton(View view);
}
