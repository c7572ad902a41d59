/*
 * Robolectric tests of the left drawer on the home screen. Each test logs in a new user, saves a
 * name and avatar on the server through the REST helper, and reaches home through WelcomeActivity
 * as a returning user would. The first test checks the drawer's profile, its refresh after a
 * server-side change, and the order and scan shortcuts. The second replaces the avatar twice with
 * photos handed back from the picker.
 */
package com.Dorvimex.Gesoo.home;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.TextView;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.module.home.HomeActivity;
import com.Dorvimex.Gesoo.module.mine.LeftMenuFragment;
import com.Dorvimex.Gesoo.module.mine.order.OrderListActivity;
import com.Dorvimex.Gesoo.module.qrcode.CaptureActivity;
import com.Dorvimex.Gesoo.module.system.WelcomeActivity;
import com.Dorvimex.Gesoo.testing.Backend;
import com.alibaba.fastjson.JSONObject;
import com.parse.ParseFile;
import com.parse.ParseUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import me.iwf.photopicker.PhotoPickerActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HomeScreen.GeocoderAtAddress.class)
public class LeftMenuTest {

    /**
     * The drawer is the fragment placed in home's left_drawer container.
     */
    private static LeftMenuFragment drawer(HomeActivity home) {
        return (LeftMenuFragment) home.getSupportFragmentManager().findFragmentById(R.id.left_drawer);
    }

    /** A user with a name and an avatar already saved comes back through the launcher, which opens home. */
    private static HomeActivity comeBackThroughLauncher() {
        ParseUser user = Backend.loginNewUser();
        // Uploading to files/ returns the stored file's name and url. Tagging that reply with
        // __type File lets it be saved as the user's thumbnail.
        JSONObject avatar = Backend.rest("POST", "files/old.jpg", new JSONObject());
        avatar.put("__type", "File");
        JSONObject saved = new JSONObject();
        saved.put("fullName", "Ada");
        saved.put("thumbnail", avatar);
        // The profile is written on the server, not through the local user, so the app has to
        // fetch it before it can show it.
        Backend.rest("PUT", "users/" + user.getObjectId(), saved);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Polls until the welcome screen has started its next screen, then builds home from that
        // very intent.
        Backend.waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(welcome).getNextStartedActivity()).setup().get();
        // Clears what has been started so far, so later getNextStartedActivity calls see only the
        // drawer's taps.
        shadowOf(home).clearNextStartedActivities();
        return home;
    }

    @Test
    public void drawerShowsTheProfilePullsItAgainAndOpensTheShortcuts() {
        HomeActivity home = comeBackThroughLauncher();
        ParseUser user = ParseUser.getCurrentUser();
        HomeScreen.click(home, R.id.left_slide);
        TextView name = home.findViewById(R.id.user_name_text);
        assertEquals("Ada", name.getText().toString());

        JSONObject change = new JSONObject();
        change.put("fullName", "Ada Lovelace");
        change.put("description", "Likes noodles");
        Backend.rest("PUT", "users/" + user.getObjectId(), change);
        // The change was made on the server, so refreshing the drawer must pull it; the wait ends
        // once the new name shows.
        drawer(home).onRefresh();
        Backend.waitFor(() -> "Ada Lovelace".equals(name.getText().toString()));
        assertEquals("Likes noodles", ((TextView) home.findViewById(R.id.user_desc_text)).getText().toString());

        HomeScreen.click(home, R.id.rel_order);
        assertEquals(OrderListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Camera and storage are granted first, so the scan tap is expected to open
        // CaptureActivity at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HomeScreen.click(home, R.id.rel_scan);
        assertEquals(CaptureActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pickedPhotosBecomeTheAvatar() throws IOException {
        HomeActivity home = comeBackThroughLauncher();
        ParseUser user = ParseUser.getCurrentUser();
        // The current avatar's file name, which each round waits to see change.
        String old = ((ParseFile) user.get("thumbnail")).getName();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HomeScreen.click(home, R.id.left_slide);
        // Two rounds with different colours, so the second photo is a new upload that must replace
        // the first avatar.
        for (int color : new int[]{Color.RED, Color.BLUE}) {
            HomeScreen.click(home, R.id.user_head);
            // The head tap starts the picker for a result, and receiveResult below answers that
            // same request.
            Intent picker = shadowOf(home).getNextStartedActivityForResult().intent;
            assertEquals(PhotoPickerActivity.class.getName(), picker.getComponent().getClassName());

            // The picker hands back a photo file, as the gallery would.
            Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
            photo.eraseColor(color);
            File file = new File(home.getCacheDir(), "picked.jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            ArrayList<String> paths = new ArrayList<>();
            paths.add(file.getAbsolutePath());
            // The result lists the picked path under SELECTED_PHOTOS, the way the picker returns
            // it.
            shadowOf(home).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", paths));

            // A final copy for the lambda, since old changes every round.
            String before = old;
            Backend.waitFor(() -> !before.equals(((ParseFile) user.get("thumbnail")).getName()));
            assertNotNull(((ParseFile) user.get("thumbnail")).getUrl());
            JSONObject stored = Backend.rest("GET", "users/" + user.getObjectId(), null);
            // The server's stored thumbnail name must match the local one, which shows the new
            // avatar was saved and not only set locally.
            assertEquals(stored.getJSONObject("thumbnail").getString("name"), ((ParseFile) user.get("thumbnail")).getName());
            // The next round waits for the avatar to differ from this one.
            old = stored.getJSONObject("thumbnail").getString("name");
        }
    }
}
