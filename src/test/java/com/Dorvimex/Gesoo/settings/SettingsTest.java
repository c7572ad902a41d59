/*
 * Exercises the settings screens with a freshly logged-in user. Each test builds one activity
 * through open(), drives it with click(), and checks something afterwards. That may be the next
 * started activity, a toast, a stored preference, a file, or rows read back from the backend over
 * REST. Backend work is asynchronous, so those tests poll with Backend.waitFor until the screen
 * finishes or a toast appears.
 */
package com.Dorvimex.Gesoo.settings;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.module.mine.main.EditPersonalProfileActivity;
import com.Dorvimex.Gesoo.module.settings.AboutGesooActivity;
import com.Dorvimex.Gesoo.module.settings.ChangePwdActivity;
import com.Dorvimex.Gesoo.module.settings.FeedbackActivity;
import com.Dorvimex.Gesoo.module.settings.LanguageActivity;
import com.Dorvimex.Gesoo.module.settings.PrivacyPolicyActivity;
import com.Dorvimex.Gesoo.module.settings.SettingsActivity;
import com.Dorvimex.Gesoo.module.settings.UserFAQActivity;
import com.Dorvimex.Gesoo.module.settings.adapter.UserFAQAdapter;
import com.Dorvimex.Gesoo.module.settings.bean.FAQBean;
import com.Dorvimex.Gesoo.module.system.SystemActivity;
import com.Dorvimex.Gesoo.module.system.WelcomeActivity;
import com.Dorvimex.Gesoo.testing.Backend;
import com.alibaba.fastjson.JSONObject;
import com.parse.ParseUser;
import com.velrania.common.util.SharePrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URLEncoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The settings jobs, with a logged-in user and rows made on the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * User logged in before each test; the password and feedback tests use its name and session
     * token.
     */
    private ParseUser user;

    @Before
    public void logIn() {
        // The password test depends on this new user's password being secret1.
        user = Backend.loginNewUser();
    }

    /**
     * Builds and sets up an activity; a null Bundle leaves the intent without extras.
     */
    private static <T extends Activity> T open(Class<T> cls, Bundle extras) {
        Intent intent = new Intent();
        if (extras != null) intent.putExtras(extras);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Counts rows whose field equals value across all users, so callers pass a unique value to
     * match only their own row.
     */
    private static int count(String className, String field, String value) {
        JSONObject where = new JSONObject();
        where.put(field, value);
        try {
            return Backend.rest("GET", "classes/" + className + "?where=" + URLEncoder.encode(where.toJSONString(), "UTF-8"), null)
                    .getJSONArray("results").size();
        } catch (java.io.UnsupportedEncodingException e) {
            // UTF-8 is always supported, so the checked exception cannot really occur and is
            // rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    /** ButterKnife's click listeners ignore clicks until the main looper has run after the last one. */
    private static void click(View view) {
        view.performClick();
        // Without this idle, a second click in the same test would be dropped.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void hubRowsOpenTheirScreens() {
        SettingsActivity settings = open(SettingsActivity.class, null);
        // rows[i] must start screens[i], so the two arrays have to stay in step; privacy policy
        // and terms of use both open PrivacyPolicyActivity.
        int[] rows = {R.id.rel_edit_profile, R.id.rel_change_pwd, R.id.rel_change_language, R.id.rel_help_center,
                R.id.rel_report_problem, R.id.rel_privacy_policy, R.id.rel_terms_of_use, R.id.rel_about_gesoo};
        Class<?>[] screens = {EditPersonalProfileActivity.class, ChangePwdActivity.class, LanguageActivity.class,
                UserFAQActivity.class, FeedbackActivity.class, PrivacyPolicyActivity.class, PrivacyPolicyActivity.class,
                AboutGesooActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(settings.findViewById(rows[i]));
            // getNextStartedActivity removes the intent it returns, so each pass sees only the one
            // its own click started.
            Intent next = shadowOf(settings).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void aboutShowsTheVersion() {
        AboutGesooActivity about = open(AboutGesooActivity.class, null);
        // The version text is taken as shown on the about screen.
        assertEquals("Version 7.22 (191010)", ((TextView) about.findViewById(R.id.text_version)).getText().toString());
    }

    @Test
    public void changePasswordThenOnlyTheNewOneLogsIn() {
        ChangePwdActivity screen = open(ChangePwdActivity.class, null);
        ((EditText) screen.findViewById(R.id.edit_current_password)).setText("wrong-one");
        ((EditText) screen.findViewById(R.id.edit_new_password)).setText("secret2");
        ((EditText) screen.findViewById(R.id.edit_re_new_password)).setText("secret2");
        click(screen.findViewById(R.id.btn_save));
        Backend.waitFor(() -> "The current password is wrong".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) screen.findViewById(R.id.edit_current_password)).setText("secret1");
        click(screen.findViewById(R.id.btn_save));
        Backend.waitFor(screen::isFinishing);
        // The same user stays logged in after the change.
        assertEquals(user.getObjectId(), ParseUser.getCurrentUser().getObjectId());
        // A REST login with the new password must succeed; the catch below relies on Backend.rest
        // throwing IllegalStateException when a request fails.
        Backend.rest("GET", "login?username=" + user.getUsername() + "&password=secret2", null);
        try {
            Backend.rest("GET", "login?username=" + user.getUsername() + "&password=secret1", null);
            fail("the old password still logs in");
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void chosenLanguageShowsAfterTheRestart() {
        LanguageActivity screen = open(LanguageActivity.class, null);
        // Choosing Chinese stores cn, restarts through WelcomeActivity and closes this screen.
        click(screen.findViewById(R.id.language_checkbox_cn));
        assertEquals("cn", SharePrefUtils.getLanguageLocal(screen));
        assertEquals(WelcomeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());

        SettingsActivity settings = open(SettingsActivity.class, null);
        // A settings screen built afterwards must show its title in the stored cn language.
        assertEquals("设置", ((TextView) settings.findViewById(R.id.ntb_tv_title)).getText().toString());
    }

    @Test
    public void helpCenterListsTheFaqOfTheLanguage() {
        // A unique question keeps rows from other runs from matching.
        String question = Backend.unique("Q");
        JSONObject row = new JSONObject();
        // The row is tagged en and given order 1 so the help center lists it.
        row.put("language", "en");
        row.put("question", question);
        row.put("answer", "A " + question);
        row.put("order", 1);
        Backend.create("FAQ", row);
        UserFAQActivity screen = open(UserFAQActivity.class, null);
        UserFAQAdapter adapter = (UserFAQAdapter) ((android.support.v7.widget.RecyclerView) screen.findViewById(R.id.recyclerview)).getAdapter();
        // The adapter fills after an asynchronous load, so the test waits for the row before
        // reading its answer.
        Backend.waitFor(() -> adapter.getData().stream().anyMatch(f -> question.equals(f.getQuestion())));
        FAQBean faq = adapter.getData().stream().filter(f -> question.equals(f.getQuestion())).findFirst().get();
        assertEquals("A " + question, faq.getAnswer());
    }

    @Test
    public void feedbackIsStored() {
        FeedbackActivity screen = open(FeedbackActivity.class, null);
        // Unique content lets count() find exactly this feedback row.
        String content = Backend.unique("It broke ");
        ((EditText) screen.findViewById(R.id.edit_content)).setText(content);
        click(screen.findViewById(R.id.btn_confirm));
        Backend.waitFor(screen::isFinishing);
        assertEquals(screen.getString(R.string.thanks_for_your_feedback), ShadowToast.getTextOfLatestToast());
        assertEquals(1, count("Feedback", "content", content));
    }

    @Test
    public void aRefusedFeedbackIsShownAndKeepsTheScreen() {
        FeedbackActivity screen = open(FeedbackActivity.class, null);
        // Ending the session on the server makes the save fail while the app still holds the old
        // token.
        Backend.endSession(user.getSessionToken());
        ((EditText) screen.findViewById(R.id.edit_content)).setText("It broke");
        click(screen.findViewById(R.id.btn_confirm));
        // Any toast means the save came back; it must not be the thank-you text, and the screen
        // must stay open.
        Backend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(screen.isFinishing());
        assertFalse(screen.getString(R.string.thanks_for_your_feedback).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void termsOfUseShowTheAgreementText() {
        String text = Backend.unique("Terms ");
        JSONObject row = new JSONObject();
        // Type 1 here matches the type extra below, which the terms-of-use row also sends.
        row.put("type", 1);
        row.put("language", "en");
        row.put("agreement", text);
        Backend.create("Agreement", row);
        Bundle extras = new Bundle();
        extras.putInt("type", 1);
        // is_open_anim false opens the screen without its entry animation.
        extras.putBoolean("is_open_anim", false);
        PrivacyPolicyActivity screen = open(PrivacyPolicyActivity.class, extras);
        TextView content = (TextView) screen.findViewById(R.id.text_content);
        // No assertion follows, so reaching the end means the agreement text appeared.
        Backend.waitFor(() -> text.equals(content.getText().toString()));
    }

    @Test
    public void clearCacheEmptiesTheCacheDirectory() throws Exception {
        SettingsActivity settings = open(SettingsActivity.class, null);
        // An empty file in the app's cache directory, which clearing must delete.
        File cached = new File(settings.getCacheDir(), "image.bin");
        assertTrue(cached.createNewFile());
        click(settings.findViewById(R.id.rel_clear_cache));
        // Clearing asks for confirmation first; stub_dialog_right confirms it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.stub_dialog_right));
        assertFalse(cached.exists());
    }

    @Test
    public void logOutLandsOnTheLoginPage() {
        SettingsActivity settings = open(SettingsActivity.class, null);
        click(settings.findViewById(R.id.rel_log_out));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.stub_dialog_right));
        // Logout is asynchronous; peek waits without taking the intent, which the next line then
        // takes.
        Backend.waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);
        assertEquals(SystemActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertEquals(null, ParseUser.getCurrentUser());
        assertTrue(settings.isFinishing());
    }
}
