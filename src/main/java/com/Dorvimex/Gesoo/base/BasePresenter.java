package com.Dorvimex.Gesoo.base;

import android.content.Context;
import android.content.Intent;

import com.Dorvimex.Gesoo.app.GesooApplication;
import com.Dorvimex.Gesoo.module.system.SystemActivity;
import com.parse.ParseException;
import com.parse.ParseUser;
import com.velrania.common.util.CleanCacheUtils;
import com.velrania.common.util.SharePrefUtils;
import com.velrania.common.util.ToastyUtils;

import java.lang.ref.WeakReference;

/** Base of the presenters: the context, the attached view (null once detached) and the app's language. */
public class BasePresenter<V> {

    protected Context mContext;
    protected GesooApplication gesooApplication;
    private WeakReference<V> mView;

    public BasePresenter(Context context) {
        mContext = context;
        gesooApplication = (GesooApplication) context.getApplicationContext();
    }

    public void attachView(V view) {
        mView = new WeakReference<>(view);
    }

    public void detachView() {
        if (mView != null) {
            mView.clear();
            mView = null;
        }
    }

    public V getIView() {
        return mView == null ? null : mView.get();
    }

    /** "en", "cn" or "tw", as the cloud functions take it. */
    protected String getLanguageType() {
        return SharePrefUtils.getLanguageLocal(mContext);
    }

    /** Ends an invalid session: logs out, clears the cache and opens the login page alone. */
    protected void logout() {
        ParseUser.logOutInBackground(e -> {
            // The user is logged out on the device even when the server call fails; a failure
            // other than an already ended session is shown.
            if (e != null && e.getCode() != ParseException.INVALID_SESSION_TOKEN) {
                ToastyUtils.showShort(e.getLocalizedMessage());
            }
            CleanCacheUtils.clearAllCache(mContext);
            Intent intent = new Intent(mContext, SystemActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            mContext.startActivity(intent);
            gesooApplication.finishAllActivity();
            gesooApplication.updateInstallation();
        });
    }
}
