/*
 * Checks the web page screen opened for a store. The order-now bar must show the store's name, and
 * its button must open the store page with the same store id. A download reported by the WebView
 * must be handed to an ACTION_VIEW intent with the file's URL.
 */
package com.Dorvimex.Gesoo.shop;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.module.common.CommonWebActivity;
import com.Dorvimex.Gesoo.module.merchant.main.MerchantDetailMainActivity;
import com.Dorvimex.Gesoo.testing.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommonWebActivityTest {

    @Test
    public void pageOfAStoreOffersOrderNowAndHandsDownloadsToTheBrowser() {
        String name = Backend.unique("Store ");
        // The unique name lets the bar text prove that this store was loaded.
        String store = ShopData.store(name, 0, 0, ShopData.OPEN_ALL_DAY);

        // As a link row with a store opens it.
        Intent intent = new Intent().putExtra("link_url", "https://example.com/deal").putExtra("store_id", store)
                .putExtra("title_name", "Deal");
        CommonWebActivity activity = Robolectric.buildActivity(CommonWebActivity.class, intent).setup().get();
        View bar = activity.findViewById(R.id.rel_bottom_order_now);
        // The bar appears only after the store loads asynchronously.
        Backend.waitFor(bar::isShown);
        assertEquals(name, ((TextView) activity.findViewById(R.id.order_now_name)).getText().toString());

        activity.findViewById(R.id.btn_order_now).performClick();
        // Takes the intent the order-now click started.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MerchantDetailMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(store, next.getStringExtra("store_id"));

        // Calls the download listener the activity set on the WebView directly, with a PDF link
        // and empty user agent and content disposition.
        shadowOf((android.webkit.WebView) activity.findViewById(R.id.webview)).getDownloadListener()
                .onDownloadStart("https://example.com/menu.pdf", "", "", "application/pdf", 100);
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("https://example.com/menu.pdf", next.getDataString());
    }
}
