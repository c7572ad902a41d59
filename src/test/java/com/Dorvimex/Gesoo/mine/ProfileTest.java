/*
 * Exercises the personal profile editor. A user is logged in on the backend, the editor is opened
 * with the profile flag set to false, and fields are filled in. A phone number is verified through
 * a keypad dialog followed by a code dialog. Saving is checked on the server user row and on the
 * in-memory current user, and two more tests cover a cleared bio and a wrong code.
 */
package com.Dorvimex.Gesoo.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.module.mine.main.EditPersonalProfileActivity;
import com.Dorvimex.Gesoo.testing.Backend;
import com.alibaba.fastjson.JSONObject;
import com.parse.ParseUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Random;

import static com.Dorvimex.Gesoo.testing.Backend.object;
import static com.Dorvimex.Gesoo.mine.MineRows.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /** The profile screen as the drawer's "edit" opens it, for a new user (no gender yet). */
    private static EditPersonalProfileActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditPersonalProfileActivity.class)
                .putExtra(EditPersonalProfileActivity.KEY_IF_PERFECT_PROFILE, false);
        return Robolectric.buildActivity(EditPersonalProfileActivity.class, intent).setup().get();
    }

    /** Types a new number on the keypad and waits for the code dialog; returns the number. */
    private static String enterPhone(EditPersonalProfileActivity screen) {
        // A ten-digit number from 2000000000 to 2999999998, since nextInt excludes its bound. A
        // random number keeps each run's phone apart from earlier rows.
        String phone = String.valueOf(2000000000L + new Random().nextInt(999999999));
        MineRows.click(screen.findViewById(R.id.edit_mobile));
        Dialog keypad = ShadowDialog.getLatestDialog();
        MineRows.typeDigits(keypad, phone);
        // The keypad is done once a newer dialog, the code prompt, has taken its place as the
        // latest.
        waitFor(() -> ShadowDialog.getLatestDialog() != keypad);
        return phone;
    }

    /**
     * Works on whichever dialog is latest, so it must follow enterPhone while the code prompt is
     * still on top.
     */
    private static void typeCode(String code) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.stub_dialog_edit)).setText(code);
        MineRows.click(dialog.findViewById(R.id.stub_dialog_right));
    }

    @Test
    public void savesTheProfileWithTheVerifiedPhone() {
        ParseUser user = Backend.loginNewUser();
        EditPersonalProfileActivity screen = open();
        ((EditText) screen.findViewById(R.id.edit_realname)).setText("Ada Lovelace");
        ((EditText) screen.findViewById(R.id.edit_intro)).setText("Likes noodles");
        MineRows.click(screen.findViewById(R.id.rel_sex));
        // The sex row opens a chooser, and picking the female label writes it into the sex field.
        MineRows.pick(screen.getWindow().getDecorView(), screen.getString(R.string.female));
        assertEquals(screen.getString(R.string.female), ((TextView) screen.findViewById(R.id.edit_sex)).getText().toString());

        String phone = enterPhone(screen);
        // The code is read from the PhoneCheck row stored for this number, which lets the test
        // pass verification.
        String code = MineRows.find("PhoneCheck", object("phone", phone)).getJSONObject(0).getString("code");
        typeCode(code);
        MineRows.click(screen.findViewById(R.id.txt_save));

        // The save is asynchronous, so the test waits for the screen to finish before checking its
        // RESULT_OK and the stored row.
        waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        JSONObject stored = Backend.rest("GET", "users/" + user.getObjectId(), null);
        assertEquals("Ada Lovelace", stored.getString("fullName"));
        assertEquals("Likes noodles", stored.getString("description"));
        // The female choice is stored as the string 2.
        assertEquals("2", stored.getString("gender"));
        assertEquals(phone, stored.getString("phone"));
        // The current ParseUser object in memory is updated as well as the server row.
        assertEquals("Ada Lovelace", user.getString("fullName"));
    }

    @Test
    public void aClearedBioIsNotSentAndKeepsTheStoredOne() throws Exception {
        // Unlike loginNewUser, this creates a user with a stored bio and makes it current through
        // its session token.
        JSONObject made = Backend.createUser(Backend.unique("u"), "secret1", object("description", "Likes noodles"));
        ParseUser user = ParseUser.become(made.getString("sessionToken"));
        EditPersonalProfileActivity screen = open();
        ((EditText) screen.findViewById(R.id.edit_intro)).setText("");
        MineRows.click(screen.findViewById(R.id.txt_save));
        waitFor(screen::isFinishing);
        assertEquals("Likes noodles", user.getString("description"));
    }

    @Test
    public void aWrongCodeKeepsThePhoneFromBeingSaved() {
        ParseUser user = Backend.loginNewUser();
        EditPersonalProfileActivity screen = open();
        enterPhone(screen);
        // Six zeros do not match the stored code, so the screen shows the verify error toast.
        typeCode("000000");
        assertEquals(screen.getString(R.string.verify_code_has_error), ShadowToast.getTextOfLatestToast());

        MineRows.click(screen.findViewById(R.id.txt_save));
        // With the phone unverified, save does not finish the screen, and the server user still
        // has no phone.
        MineRows.settle();
        assertFalse(screen.isFinishing());
        assertEquals(null, Backend.rest("GET", "users/" + user.getObjectId(), null).getString("phone"));
    }
}
