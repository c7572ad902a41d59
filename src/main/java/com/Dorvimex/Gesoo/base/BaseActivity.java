/*
 * Sets up each screen in a fixed order when it is created and undoes that order when it is
 * destroyed, and starts other screens with an optional Bundle of extras. Subclasses supply the
 * layout, the presenter and afterCreated. The app's activity list is kept in step with each
 * screen, so finishAllActivity can reach every open one.
 */
package com.Dorvimex.Gesoo.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.Dorvimex.Gesoo.app.GesooApplication;

import butterknife.ButterKnife;
import me.imid.swipebacklayout.lib.SwipeBackActivityHelper;
import me.imid.swipebacklayout.lib.SwipeBackLayout;

/**
 * Base of every screen: the app's language, an edge swipe that closes the screen, the bound views,
 * and the presenter attached before afterCreated() runs.
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity {

    public P mPresenter;
    protected SwipeBackLayout mSwipeBackLayout;
    protected GesooApplication gesooApplication;
    private SwipeBackActivityHelper mSwipeBackHelper;

    protected abstract int getLayoutId();

    protected abstract P loadPresenter();

    protected abstract void afterCreated();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        gesooApplication = (GesooApplication) getApplication();
        // Set before super.onCreate so that anything inflated from here on uses the saved
        // language.
        gesooApplication.applyLanguage(getResources());
        super.onCreate(savedInstanceState);
        gesooApplication.addActivity(this);
        mSwipeBackHelper = new SwipeBackActivityHelper(this);
        mSwipeBackHelper.onActivityCreate();
        mSwipeBackLayout = mSwipeBackHelper.getSwipeBackLayout();
        setContentView(getLayoutId());
        // Binding needs the layout set on the line above, or the annotated views stay null.
        ButterKnife.bind(this);
        mPresenter = loadPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        // Runs last, so subclasses can use the bound views and mPresenter inside it.
        afterCreated();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Second half of the swipe-back setup, done once the content view is in place.
        mSwipeBackHelper.onPostCreate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        if (mPresenter != null) {
            // After detaching, the presenter's getIView() returns null, so replies that arrive
            // later skip this screen.
            mPresenter.detachView();
        }
        // Leaves the shared list so that finishAllActivity no longer reaches this screen.
        gesooApplication.removeActivity(this);
    }

    public void startNextActivity(Bundle bundle, Class<?> cls) {
        startNextActivity(bundle, cls, false);
    }

    public void startNextActivity(Bundle bundle, Class<?> cls, boolean finishSelf) {
        startActivity(intentFor(bundle, cls));
        if (finishSelf) {
            finish();
        }
    }

    public void startNextActivityForResult(Bundle bundle, Class<?> cls, int requestCode) {
        startActivityForResult(intentFor(bundle, cls), requestCode);
    }

    private Intent intentFor(Bundle bundle, Class<?> cls) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }
}
