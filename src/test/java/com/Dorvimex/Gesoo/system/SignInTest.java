/*
 * Drives sign-in against the local backend through the login screen's two pages. The first page
 * has login, quick register, password reset and social buttons; the second has email sign-up. Each
 * test checks which screen its path opens. A fresh login screen is opened for each test with no
 * user logged in, and it is destroyed afterwards. Helpers reach the pages through the fragment
 * manager's list, click and then idle the main looper, and wait for started activities or toasts
 * while async replies arrive.
 */
package com.Dorvimex.Gesoo.system;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.module.home.HomeActivity;
import com.Dorvimex.Gesoo.module.mine.main.EditPersonalProfileActivity;
import com.Dorvimex.Gesoo.module.system.SystemActivity;
import com.Dorvimex.Gesoo.module.system.WelcomeActivity;
import com.Dorvimex.Gesoo.testing.Backend;
import com.Dorvimex.Gesoo.wxapi.WXEntryActivity;
import com.alibaba.fastjson.JSONObject;
import com.parse.ParseUser;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The sign-in jobs of SystemActivity's two pages against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * Kept so the activity can be taken through pause, stop and destroy after each test.
     */
    private ActivityController<SystemActivity> controller;
    private SystemActivity system;

    @Before
    public void openLoginPage() {
        // Clears any user saved by an earlier test, so the login screen starts signed out.
        ParseUser.logOut();
        controller = Robolectric.buildActivity(SystemActivity.class).setup();
        system = controller.get();
    }

    /** Its in-app receiver outlives the test unless the page is closed. */
    @After
    public void closeLoginPage() {
        controller.pause().stop().destroy();
    }

    private View page(int index) {
        // Index 0 is the login page and 1 the sign-up page, in the order the fragment manager
        // lists them.
        Fragment fragment = system.getSupportFragmentManager().getFragments().get(index);
        return fragment.getView();
    }

    private void type(int page, int id, String text) {
        ((EditText) page(page).findViewById(id)).setText(text);
    }

    /** ButterKnife's click listeners ignore clicks until the main looper has run after the last one. */
    static void click(View view) {
        // Idling right after the click also runs any work the click posted, before the caller
        // checks the result.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int page, int id) {
        click(page(page).findViewById(id));
    }

    /** Waits until the activity starts the given screen. */
    private static Intent waitForStart(Activity activity, Class<?> next) {
        // peek leaves the intent in place and the following get takes it off, so a later wait only
        // sees newer starts.
        Backend.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(next.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void waitForToast(String text) {
        // The toast text is checked on each pass, since the reply that raises it arrives
        // asynchronously.
        Backend.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void splashRoutesASavedUserHomeAndARevokedSessionToLogin() {
        // While a user is saved on the device the splash goes home. After that user's session is
        // deleted on the server, a new splash goes to login and clears the saved user.
        ParseUser user = Backend.loginNewUser();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        waitForStart(welcome, HomeActivity.class);

        Backend.endSession(user.getSessionToken());
        welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        waitForStart(welcome, SystemActivity.class);
        assertEquals(null, ParseUser.getCurrentUser());
    }

    @Test
    public void logInWithUsernameAndPassword() {
        String name = Backend.unique("u");
        Backend.createUser(name, "secret1", null);
        type(0, R.id.input_username, name);
        // With no password the check fails before any request, so the toast is there at once
        // without a wait.
        click(0, R.id.btn_login);
        assertEquals(system.getString(R.string.not_allow_password_empty), ShadowToast.getTextOfLatestToast());

        type(0, R.id.input_password, "wrong-one");
        click(0, R.id.btn_login);
        // A wrong password is rejected by the server, so its error toast must be waited for.
        waitForToast("Wrong username or password");

        type(0, R.id.input_password, "secret1");
        click(0, R.id.btn_login);
        // An account made within the hour goes to "complete your profile".
        Intent next = waitForStart(system, EditPersonalProfileActivity.class);
        // The extra flags the profile screen as first-time setup.
        assertTrue(next.getBooleanExtra("is_initialization_perfect_profile", false));
        assertEquals(name, ParseUser.getCurrentUser().getUsername());
    }

    @Test
    public void quickRegisterFromTheLoginForm() {
        String name = Backend.unique("u");
        type(0, R.id.input_username, name);
        type(0, R.id.input_password, "secret1");
        // Register takes the login page's fields and, for the new account, opens the profile setup
        // screen.
        click(0, R.id.btn_register);
        waitForStart(system, EditPersonalProfileActivity.class);
        assertEquals(name, ParseUser.getCurrentUser().getUsername());
    }

    @Test
    public void signUpWithEmailOnTheSecondPage() {
        click(0, R.id.to_signup);
        // to_signup moves the view pager to its second page.
        assertEquals(1, ((android.support.v4.view.ViewPager) system.findViewById(R.id.viewpager)).getCurrentItem());
        String name = Backend.unique("u");
        type(1, R.id.input_username, name);
        type(1, R.id.input_email, name + "@example.org");
        // A three-character password fails the length check with a toast before any request.
        type(1, R.id.input_password, "123");
        click(1, R.id.btn_signup);
        assertEquals(system.getString(R.string.pwd_last_6), ShadowToast.getTextOfLatestToast());

        type(1, R.id.input_password, "secret1");
        click(1, R.id.btn_signup);
        // Unlike register on the login page, email sign-up goes straight to home.
        waitForStart(system, HomeActivity.class);
        assertEquals(name + "@example.org", ParseUser.getCurrentUser().getEmail());
    }

    @Test
    public void forgotPasswordRecordsAResetForTheEmail() {
        String name = Backend.unique("u");
        JSONObject extra = new JSONObject();
        extra.put("email", name + "@example.org");
        Backend.createUser(name, "secret1", extra);
        // The forgot-password link opens a dialog that takes the email; its right button sends the
        // request.
        click(0, R.id.text_forget_pwd);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.stub_dialog_edit)).setText(name + "@example.org");
        click(dialog.findViewById(R.id.stub_dialog_right));
        waitForToast(system.getString(R.string.forget_pwd_send_email_success));
        JSONObject where = new JSONObject();
        where.put("email", name + "@example.org");
        // Queries the PasswordReset class with the master key for rows with this email; exactly
        // one must exist.
        assertEquals(1, Backend.rest("GET", "classes/PasswordReset?where=" + java.net.URLEncoder.encode(where.toJSONString()), null)
                .getJSONArray("results").size());
    }

    /**
     * Registers a package with Robolectric's package manager, so the app sees that social app as
     * installed.
     */
    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void logInWithFacebook() {
        // With the Facebook app installed, its button starts an activity for a result. The test
        // answers it as that app would, with a user id, a token and an expiry one hour ahead.
        install("com.facebook.katana");
        click(0, R.id.iv_btn_login_type_facebook);
        Intent request = shadowOf(system).getNextStartedActivity();
        String facebookId = Backend.unique("");
        Intent answer = new Intent().putExtra("user_id", facebookId).putExtra("access_token", "token-" + facebookId)
                .putExtra("expires", System.currentTimeMillis() + 3600000L);
        shadowOf(system).receiveResult(request, Activity.RESULT_OK, answer);
        waitForStart(system, EditPersonalProfileActivity.class);
        // The username is fb_ followed by the returned user id.
        assertEquals("fb_" + facebookId, ParseUser.getCurrentUser().getUsername());
    }

    @Test
    public void logInWithWechat() {
        install("com.tencent.mm");
        click(0, R.id.iv_btn_login_type_wechat);
        // With WeChat installed, its button sends the sign-in request to the WeChat package.
        assertEquals("com.tencent.mm", shadowOf(system).getNextStartedActivity().getPackage());

        // WeChat answers by starting the app's WXEntryActivity with the sign-in code.
        SendAuth.Resp resp = new SendAuth.Resp();
        // A unique code makes the resulting username, wx_ plus the code, specific to this run.
        resp.code = Backend.unique("c");
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        // Building WXEntryActivity with the response bundle hands the code to the app, and the
        // login screen then opens profile setup.
        Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtras(extras)).setup();
        waitForStart(system, EditPersonalProfileActivity.class);
        assertEquals("wx_" + resp.code, ParseUser.getCurrentUser().getUsername());
    }
}
