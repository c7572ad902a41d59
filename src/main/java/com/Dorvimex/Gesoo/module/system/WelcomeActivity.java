/*
 * Decides where the app starts. With no logged-in user it opens SystemActivity. Otherwise it
 * fetches the user from the server, copies the returned profile fields onto the local user and
 * opens HomeActivity. An invalid session token triggers logout instead, which clears the cache and
 * restarts at SystemActivity in a fresh task. Any other fetch error still proceeds to HomeActivity
 * with the local data.
 */
package com.Dorvimex.Gesoo.module.system;

import android.content.Intent;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.base.BaseActivity;
import com.Dorvimex.Gesoo.base.BasePresenter;
import com.Dorvimex.Gesoo.module.home.HomeActivity;
import com.velrania.common.util.CleanCacheUtils;
import com.velrania.common.util.ToastyUtils;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseUser;

public class WelcomeActivity extends BaseActivity<BasePresenter> {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected BasePresenter loadPresenter() {
        return null;
    }

    @Override
    protected void afterCreated() {

        // Swipe-back is disabled here and the back button further down, so the user cannot leave
        // before a destination has been chosen.
        mSwipeBackLayout.setEnableGesture(false);
        refreshUserInfo();
    }

    private void refreshUserInfo() {
        final ParseUser currentUser = ParseUser.getCurrentUser();

        // if has no login,  jump into SignUp or LogIn activity.
        if (currentUser == null) {
            startNextActivity(null, SystemActivity.class, true);
            return;
        }

        // Local copies put back after an earlier fetch would win over what the server now holds.
        currentUser.revert();
        currentUser.fetchInBackground((GetCallback<ParseObject>) (object, e) -> {
            if (e != null) {

                // if invalidSessionToken error, should logout
                if (e.getCode() == ParseException.INVALID_SESSION_TOKEN) logout();
                else startNextActivity(null, HomeActivity.class, true);

            } else {
                if (object == null) {
                    startNextActivity(null, HomeActivity.class, true);
                } else {

                    // Each field is copied only when the server value is non-null, so a field that
                    // is empty on the server leaves the local value unchanged. thumbnail is read
                    // with get rather than getString, so a non-string value is kept.
                    String fullName = object.getString("fullName");
                    if (fullName != null) currentUser.put("fullName", fullName);

                    String username = object.getString("username");
                    if (username != null) currentUser.setUsername(username);

                    String description = object.getString("description");
                    if (description != null) currentUser.put("description", description);

                    String email = object.getString("email");
                    if (email != null) currentUser.setEmail(email);

                    String phone = object.getString("phone");
                    if (phone != null) currentUser.put("phone", phone);

                    Object thumbnail = object.get("thumbnail");
                    if (thumbnail != null) currentUser.put("thumbnail", thumbnail);

                    String gender = object.getString("gender");
                    if (gender != null) currentUser.put("gender", gender);

                    startNextActivity(null, HomeActivity.class, true);
                }
            }
        });
    }

    /**
     * The callback runs whether or not the server call succeeded, so the local session, the cache
     * and the task are reset either way.
     */
    private void logout() {
        ParseUser.logOutInBackground(e -> {
            // The user is logged out on the device even when the server call fails; a failure
            // other than an already ended session is shown.
            if (e != null && e.getCode() != ParseException.INVALID_SESSION_TOKEN) {
                ToastyUtils.showShort(e.getLocalizedMessage());
            }
            // Clear cache
            CleanCacheUtils.clearAllCache(this);

            Intent intent = new Intent(this, SystemActivity.class);
            // NEW_TASK with CLEAR_TASK makes SystemActivity the root of a new task.
            // finishAllActivity then closes the activities the application still tracks.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            gesooApplication.finishAllActivity();
        });
    }

    @Override
    public void onBackPressed() {
        // disable back
    }
}
