/*
 * Checks that the shop search matches the typed word against store names and tags, orders the
 * matches by distance from the app's saved location, shows each distance in miles, and opens the
 * merchant page of the tapped store. The three stores share one longitude at rising latitudes, so
 * their distances from the device point differ only north to south.
 */
package com.Dorvimex.Gesoo.shop;

import android.content.Intent;
import android.location.Location;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.app.GesooApplication;
import com.Dorvimex.Gesoo.module.merchant.main.MerchantDetailMainActivity;
import com.Dorvimex.Gesoo.module.shop.SearchShopActivity;
import com.Dorvimex.Gesoo.testing.Backend;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchShopActivityTest {

    /**
     * Creates a store at the given latitude and longitude 10.0, so latitude alone sets its
     * distance from the point set below.
     */
    private static String storeAt(String name, double latitude, JSONArray tags) {
        JSONObject store = new JSONObject();
        store.put("name", name);
        store.put("city", "Testville");
        store.put("location", Backend.geoPoint(latitude, 10.0));
        store.put("tags", tags);
        return Backend.create("Store", store);
    }

    @Test
    public void typedWordFindsStoresByNameOrTagNearestFirst() {
        String word = Backend.unique("w");
        String far = Backend.unique("Far ") + word;
        String nearName = Backend.unique("Near ");
        // The far store matches by its name, which ends with the word. The near one matches only
        // by a tag in upper case, so the match must ignore case. The third matches neither and
        // must not be listed.
        storeAt(far, 10.1, new JSONArray());
        String near = storeAt(nearName, 10.01, new JSONArray(Collections.singletonList(word.toUpperCase())));
        storeAt(Backend.unique("Other "), 10.0, new JSONArray());
        // The device location, latitude 10 and longitude 10, is set on the application before the
        // activity opens.
        Location here = new Location("network");
        here.setLatitude(10.0);
        here.setLongitude(10.0);
        ((GesooApplication) RuntimeEnvironment.getApplication()).setaMapLocation(here);

        // Opened from the home screen's search button, without extras.
        SearchShopActivity activity = Robolectric.buildActivity(SearchShopActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_search)).setText(word);
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // Near comes before far. 0.01 degrees of latitude is about 0.7 miles and 0.1 degrees about
        // 6.9 miles, the two labels checked next.
        Backend.waitFor(() -> ShopData.names(list).equals(Arrays.asList(nearName, far)));
        Backend.waitFor(() -> ShopData.row(list, "0.7mi") != null && ShopData.row(list, "6.9mi") != null);

        // Rows show the name with the city in parentheses. The click goes to the row's root_view,
        // which starts the merchant page.
        ShopData.row(list, nearName + " (Testville)").findViewById(R.id.root_view).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MerchantDetailMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(near, next.getStringExtra("store_id"));
    }
}
