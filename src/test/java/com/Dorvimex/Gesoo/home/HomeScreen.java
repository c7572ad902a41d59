package com.Dorvimex.Gesoo.home;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Dorvimex.Gesoo.module.home.HomeActivity;
import com.Dorvimex.Gesoo.testing.Backend;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import static com.Dorvimex.Gesoo.testing.Backend.geoPoint;
import static com.Dorvimex.Gesoo.testing.Backend.pointer;
import static org.robolectric.Shadows.shadowOf;

/**
 * Home test support: a zone at a fresh spot with its feed rows, and the home screen started there
 * (the location fix from Robolectric's LocationManager, the address from the Geocoder shadow below).
 */
final class HomeScreen {

    /** A spot no other run uses, so its zone is the nearest one. */
    final double latitude;
    final double longitude;

    HomeScreen() {
        Random random = new Random();
        latitude = -50 + 100 * random.nextDouble();
        longitude = -170 + 340 * random.nextDouble();
    }

    /** A zone centred at (lat, lng) with a store module holding one new store; returns the zone code. */
    static String zoneWithStoreModule(double lat, double lng, String moduleName, String storeName) {
        String code = Backend.unique("Z");
        JSONObject zone = new JSONObject();
        zone.put("code", code);
        zone.put("name", code);
        zone.put("location", geoPoint(lat, lng));
        Backend.create("Zone", zone);

        JSONObject store = new JSONObject();
        store.put("name", storeName);
        store.put("city", "Testville");
        store.put("location", geoPoint(lat, lng));
        String storeId = Backend.create("Store", store);

        JSONObject module = new JSONObject();
        module.put("zone", code);
        module.put("name", moduleName);
        module.put("type", 2);
        module.put("showAll", true);
        module.put("stores", new JSONArray(Collections.singletonList(pointer("Store", storeId))));
        Backend.create("HomeModule", module);
        return code;
    }

    /** The location service the home screen asks. */
    static LocationManager locationManager() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    /** Logs a user in, allows location and starts the home screen, still without a fix. */
    static ActivityController<HomeActivity> launch(boolean allowLocation) {
        Backend.loginNewUser();
        Application app = RuntimeEnvironment.getApplication();
        if (allowLocation) {
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        LocationManager lm = locationManager();
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        return Robolectric.buildActivity(HomeActivity.class).setup();
    }

    /** Logs a user in, allows location, starts the home screen and gives it the fix. */
    HomeActivity start(boolean allowLocation) {
        ActivityController<HomeActivity> controller = launch(allowLocation);
        LocationManager lm = locationManager();
        if (allowLocation) {
            Location fix = new Location(LocationManager.NETWORK_PROVIDER);
            fix.setLatitude(latitude);
            fix.setLongitude(longitude);
            fix.setTime(System.currentTimeMillis());
            shadowOf(lm).simulateLocation(fix);
        }
        // Only the screens the tests open are of interest, not the permission request.
        shadowOf(controller.get()).clearNextStartedActivities();
        return controller.get();
    }

    /** Taps the view and lets the main looper run (ButterKnife ignores a tap until it has). */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether a shown TextView under root has this text. */
    static boolean showsText(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (showsText(group.getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** The first view of the type under root. */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Geocoder for the tests: every position is at ADDRESS. */
    @Implements(Geocoder.class)
    public static class GeocoderAtAddress {
        static final String ADDRESS = "12 Test Street, Springfield, USA";

        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.US);
            address.setAddressLine(0, ADDRESS);
            return Collections.singletonList(address);
        }
    }
}
