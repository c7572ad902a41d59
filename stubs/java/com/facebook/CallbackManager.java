// Stand-in for the Facebook login SDK (sign-in service, not rebuilt): routes the sign-in activity result
// to the registered FacebookCallback. The result Intent carries "user_id", "access_token" and "expires"
// (millis); RESULT_CANCELED means cancelled, a missing token an error.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginResult;

import java.util.Date;

public interface CallbackManager {

    int LOGIN_REQUEST_CODE = 0xface;

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    final class Factory {
        private Factory() {
        }

        public static CallbackManager create() {
            return new Impl();
        }
    }

    final class Impl implements CallbackManager {
        private FacebookCallback<LoginResult> callback;

        public void setCallback(FacebookCallback<LoginResult> callback) {
            this.callback = callback;
        }

        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode != LOGIN_REQUEST_CODE || callback == null) return false;
            if (resultCode == Activity.RESULT_CANCELED) {
                callback.onCancel();
            } else if (data == null || data.getStringExtra("access_token") == null) {
                callback.onError(new FacebookException("no access token"));
            } else {
                String userId = data.getStringExtra("user_id");
                Profile.setCurrentProfile(new Profile(userId));
                callback.onSuccess(new LoginResult(new AccessToken(data.getStringExtra("access_token"),
                        userId, new Date(data.getLongExtra("expires", 0)))));
            }
            return true;
        }
    }
}
