/*
 * Checks that one cancel call hides both loading dialogs when two are shown on the same activity.
 */
package com.velrania.common.commonwidget;

import android.app.Activity;
import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class LoadingDialogTest {

    /** Two loads that overlap: the one cancel closes whatever loading dialog is on screen. */
    @Test
    public void oneCancelClosesOverlappingLoadingDialogs() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The two dialogs come from the one-argument form and from the form that takes a message
        // and a boolean.
        Dialog first = LoadingDialog.showDialogForLoading(activity);
        Dialog second = LoadingDialog.showDialogForLoading(activity, "Saving", false);
        // The static cancel takes no dialog, so it must reach every dialog shown, not only the
        // last one.
        LoadingDialog.cancelDialogForLoading();
        assertFalse(first.isShowing());
        assertFalse(second.isShowing());
    }
}
