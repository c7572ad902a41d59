/*
 * Checks that the splash screen, with no user logged in, starts the login screen and finishes
 * itself, and that the login screen opened from that intent shows the username field and the login
 * button.
 */
package com.Dorvimex.Gesoo.system;

import android.content.Intent;
import android.view.View;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.module.system.SystemActivity;
import com.Dorvimex.Gesoo.module.system.WelcomeActivity;
import com.parse.ParseUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Test
    public void launcherWithNoUserShowsTheLoginForm() {
        // Logging out first removes any user an earlier test left saved.
        ParseUser.logOut();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(SystemActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        // Opens the login screen with the same intent the splash started, as the system would.
        SystemActivity system = Robolectric.buildActivity(SystemActivity.class, next).setup().get();
        View login = system.findViewById(R.id.btn_login);
        assertNotNull(login);
        assertTrue(login.isShown());
        assertTrue(system.findViewById(R.id.input_username).isShown());
    }
}
