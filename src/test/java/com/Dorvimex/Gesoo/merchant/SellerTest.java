/*
 * Checks the seller tab of the store page. It verifies the seeded store's hours, score, full
 * address and description, then that tapping the phone number places a call and that tapping a
 * link row opens the in-app web screen with that link's URL.
 */
package com.Dorvimex.Gesoo.merchant;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.module.common.CommonWebActivity;
import com.Dorvimex.Gesoo.module.merchant.main.MerchantDetailMainActivity;
import com.Dorvimex.Gesoo.testing.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.Dorvimex.Gesoo.merchant.StorePage.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = StorePage.SCREEN)
public class SellerTest {

    @Test
    public void sellerTabShowsTheStoreInfoCallsAndOpensItsLinks() {
        MerchantDetailMainActivity activity = new StorePage().open();
        // Tab index 2 is the seller tab.
        StorePage.selectTab(activity, 2);
        View pager = activity.findViewById(R.id.viewPager);
        // The hours text marks when the asynchronously loaded seller info has arrived.
        Backend.waitFor(() -> findText(pager, "00:00-24:00") != null);
        assertNotNull(findText(pager, "User reviews 4.5"));
        // Joined from the seeded address, city, state and zipcode fields.
        assertNotNull(findText(pager, "12 Main St, Testville, IL 62701"));
        assertNotNull(findText(pager, "Hand-pulled noodles"));

        // With both permissions granted, tapping the number can start the call directly, not a
        // permission request.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE);
        findText(pager, "2175550100").performClick();
        // The call may be started after the click returns, so the test waits until an activity
        // start is queued.
        Backend.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:2175550100", call.getDataString());

        // "Our menu" is the name of the store's single seeded link. Its row opens
        // CommonWebActivity with the URL in link_url.
        StorePage.row(pager, "Our menu").performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://example.org/menu", web.getStringExtra("link_url"));
    }
}
