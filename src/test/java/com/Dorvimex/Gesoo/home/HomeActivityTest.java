/*
 * Robolectric tests of the home screen against the backend reached through Backend. Each test
 * seeds zones, stores, modules, banners or top links under unique names at its HomeScreen's random
 * spot. It then starts the screen through HomeScreen and polls with Backend.waitFor until the
 * views show those rows. The Geocoder shadow named in the Config resolves every fix to one
 * address. Besides the feed, the tests cover a refresh, choosing another region, stopping location
 * updates, a denied permission and the double back press.
 */
package com.Dorvimex.Gesoo.home;

import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.module.home.HomeActivity;
import com.Dorvimex.Gesoo.module.home.HomeFragment;
import com.Dorvimex.Gesoo.testing.Backend;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velrania.common.commonwidget.ProgressLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static com.Dorvimex.Gesoo.testing.Backend.object;
import static com.Dorvimex.Gesoo.testing.Backend.pointer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HomeScreen.GeocoderAtAddress.class)
public class HomeActivityTest {

    @Test
    public void homeShowsTheAddressAndTheFeedOfTheNearestZone() {
        HomeScreen home = new HomeScreen();
        String module = Backend.unique("Near ");
        String store = Backend.unique("Shop ");
        // The zone and its store are centred on the fix the screen will get, and the returned code
        // ties the rows below to that zone.
        String zone = HomeScreen.zoneWithStoreModule(home.latitude, home.longitude, module, store);
        String topLink = Backend.unique("Noodles ");
        // One row serves two classes. With store set it becomes a TopLink; then, with store
        // removed and a url added, the same zone and name become a Banner.
        JSONObject row = new JSONObject();
        row.put("zone", zone);
        row.put("name", topLink);
        row.put("store", true);
        Backend.create("TopLink", row);
        row.remove("store");
        row.put("url", "https://example.com/promo");
        Backend.create("Banner", row);

        HomeActivity activity = home.start(true);
        TextView title = activity.findViewById(R.id.home_title);
        View feed = activity.findViewById(R.id.recyclerview);
        // The title is expected to hold only the street part of the shadow's address line. A store
        // row is expected to show its name followed by the city that zoneWithStoreModule saves.
        Backend.waitFor(() -> HomeScreen.showsText(feed, module) && HomeScreen.showsText(feed, store + " (Testville)")
                && HomeScreen.showsText(feed, topLink) && "12 Test Street".equals(title.getText().toString()));
        assertTrue(activity.findViewById(R.id.btn_region).isShown());
        ViewPager banner = HomeScreen.find(activity.findViewById(R.id.banner), ViewPager.class);
        // A single page, matching the one Banner row seeded for this zone.
        assertEquals(1, banner.getAdapter().getCount());
    }

    @Test
    public void anArticleModuleOfAnotherStyleShowsItsArticles() {
        HomeScreen home = new HomeScreen();
        String zone = HomeScreen.zoneWithStoreModule(home.latitude, home.longitude, Backend.unique("Near "), Backend.unique("Shop "));
        String article = Backend.unique("Story ");
        String articleId = Backend.create("Article", object("name", article));
        // The articles are Parse pointers to the new Article row, and type 1 with style 7 differs
        // from the type 2 that zoneWithStoreModule uses.
        Backend.create("HomeModule", object("zone", zone, "name", "More", "type", 1, "style", 7,
                "articles", new JSONArray(Collections.singletonList(pointer("Article", articleId)))));

        HomeActivity activity = home.start(true);
        View feed = activity.findViewById(R.id.recyclerview);
        Backend.waitFor(() -> HomeScreen.showsText(feed, article));
    }

    @Test
    public void aBannerTappedAfterARefreshWithoutBannersOpensItsPage() {
        HomeScreen home = new HomeScreen();
        String zone = HomeScreen.zoneWithStoreModule(home.latitude, home.longitude, Backend.unique("Near "), Backend.unique("Shop "));
        String banner = Backend.create("Banner", object("zone", zone, "name", "Promo", "url", "https://example.com/promo"));
        HomeActivity activity = home.start(true);
        // Waiting for the banner's pager makes sure the first load, with its banner, has finished
        // before the banner is deleted.
        Backend.waitFor(() -> HomeScreen.find(activity.findViewById(R.id.banner), ViewPager.class) != null);

        // After this the refresh gets no banners, and the new top link appearing is the sign that
        // the refresh has finished.
        Backend.rest("DELETE", "classes/Banner/" + banner, null);
        String topLink = Backend.unique("Noodles ");
        Backend.create("TopLink", object("zone", zone, "name", topLink, "store", true));
        HomeFragment fragment = (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.home_frame_container);
        fragment.onRefresh();
        Backend.waitFor(() -> HomeScreen.showsText(activity.findViewById(R.id.recyclerview), topLink));
        // Position 0 is then expected to open the page of the banner from the first load, passed
        // in the link_url extra.
        fragment.OnBannerClick(0);
        assertEquals("https://example.com/promo", shadowOf(activity).getNextStartedActivity().getStringExtra("link_url"));
    }

    @Test
    public void closingBeforeTheFirstFixStopsTheLocationUpdates() {
        // launch gives no fix, so the screen is still listening. The checks show a listener
        // registered, then none left after destroy.
        ActivityController<HomeActivity> controller = HomeScreen.launch(true);
        assertFalse(shadowOf(HomeScreen.locationManager()).getLocationUpdateListeners().isEmpty());
        controller.pause().stop().destroy();
        assertTrue(shadowOf(HomeScreen.locationManager()).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void choosingARegionReloadsTheFeedForIt() {
        HomeScreen home = new HomeScreen();
        String near = Backend.unique("Near ");
        String far = Backend.unique("Far ");
        HomeScreen.zoneWithStoreModule(home.latitude, home.longitude, near, Backend.unique("Shop "));
        // A second zone one degree off on both axes. The first load is expected to show the near
        // one, since the fix is at home's spot.
        String farZone = HomeScreen.zoneWithStoreModule(home.latitude + 1, home.longitude + 1, far, Backend.unique("Shop "));

        HomeActivity activity = home.start(true);
        View feed = activity.findViewById(R.id.recyclerview);
        Backend.waitFor(() -> HomeScreen.showsText(feed, near));

        HomeScreen.click(activity, R.id.btn_region);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView regions = HomeScreen.find(popup.getContentView(), RecyclerView.class);
        // The popup's list is measured and laid out by hand, 1080 px wide with free height, so its
        // rows exist as children that can be clicked.
        regions.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        regions.layout(0, 0, 1080, regions.getMeasuredHeight());
        for (int i = 0; i < regions.getChildCount(); i++) {
            // Rows are matched by the zone code, which zoneWithStoreModule also saves as the
            // zone's name.
            if (HomeScreen.showsText(regions.getChildAt(i), farZone)) regions.getChildAt(i).performClick();
        }
        Backend.waitFor(() -> HomeScreen.showsText(feed, far));
        // The near feed is replaced rather than merged, and picking a row closes the popup.
        assertFalse(HomeScreen.showsText(feed, near));
        assertFalse(popup.isShowing());
    }

    @Test
    public void withoutLocationPermissionTheFeedStillLoads() {
        HomeActivity activity = new HomeScreen().start(false);
        // start(false) grants nothing, so the screen asks for location; that last request is
        // answered here as denied.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // Without a position the server picks the zone; the loading view must give way to the feed.
        ProgressLayout progress = activity.findViewById(R.id.progressLayout);
        Backend.waitFor(progress::isContent);
    }

    @Test
    public void backTwiceLeaves() {
        HomeActivity activity = new HomeScreen().start(false);
        // The first press does not finish the screen; only the second one does.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
