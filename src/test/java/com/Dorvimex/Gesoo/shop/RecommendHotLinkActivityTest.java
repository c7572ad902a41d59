/*
 * Checks that the hot-link list, opened with a home module's id, loads that module's articles from
 * the backend and that tapping one starts the web page screen with the article's link and its
 * store id. The article helper makes the rows that the HomeModule row points to, and the test
 * waits on the main looper until both are drawn before it clicks.
 */
package com.Dorvimex.Gesoo.shop;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.module.common.CommonWebActivity;
import com.Dorvimex.Gesoo.module.recommend.RecommendHotLinkActivity;
import com.Dorvimex.Gesoo.testing.Backend;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecommendHotLinkActivityTest {

    /**
     * Creates an Article row on the backend and returns its objectId. The description is "About "
     * plus the name, so the test can find it on screen. A store pointer is added only when storeId
     * is non-null, so the second article has no store.
     */
    private static String article(String name, String url, String storeId) {
        JSONObject article = new JSONObject();
        article.put("name", name);
        article.put("description", "About " + name);
        article.put("url", url);
        if (storeId != null) article.put("store", Backend.pointer("Store", storeId));
        return Backend.create("Article", article);
    }

    @Test
    public void linksOfAHomeModuleOpenTheirPageWithTheirStore() {
        String store = ShopData.store(Backend.unique("Store "), 0, 0, ShopData.OPEN_ALL_DAY);
        String first = Backend.unique("Deal ");
        String second = Backend.unique("News ");
        JSONObject module = new JSONObject();
        module.put("name", "Picks");
        module.put("type", 1);
        module.put("style", 1);
        module.put("zone", Backend.unique("zone"));
        // The module's articles are a pointer array in this order: one article with a store and
        // one without.
        module.put("articles", ShopData.pointers("Article", Arrays.asList(
                article(first, "https://example.com/deal", store), article(second, "https://example.com/news", null))));
        String moduleId = Backend.create("HomeModule", module);

        // As the home feed's "View All" of a style-1 module without a category opens it.
        Intent intent = new Intent().putExtra("title_name", "Picks").putExtra("category_id", moduleId);
        RecommendHotLinkActivity activity = Robolectric.buildActivity(RecommendHotLinkActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // Rows load asynchronously, so waitFor idles the main looper until both titles are shown,
        // or fails after 20 seconds.
        Backend.waitFor(() -> ShopData.row(list, first) != null && ShopData.row(list, second) != null);
        assertTrue(ShopData.shows(ShopData.row(list, first), "About " + first));

        // Clicking the article that has a store must pass both its url and that store's id as
        // extras.
        ShopData.row(list, first).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://example.com/deal", next.getStringExtra("link_url"));
        assertEquals(store, next.getStringExtra("store_id"));
    }
}
