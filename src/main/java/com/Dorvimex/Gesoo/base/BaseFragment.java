/*
 * Wires a fragment to its host and its presenter across the life of the view. onAttach keeps the
 * host activity and the application; onCreateView inflates, binds and attaches the presenter;
 * onViewCreated then calls afterViewCreated. Teardown follows the view, not the fragment, so a
 * fragment whose view is rebuilt gets a fresh presenter each time.
 */
package com.Dorvimex.Gesoo.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.Dorvimex.Gesoo.app.GesooApplication;

import butterknife.ButterKnife;

/** Base of the app's fragments: bound views and the presenter attached before afterViewCreated() runs. */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment {

    /**
     * Set in onAttach; null before that.
     */
    protected Activity mParentActivity;
    protected P mPresenter;
    protected GesooApplication gesooApplication;

    protected abstract int initContentView();

    protected abstract P loadPresenter();

    protected abstract void afterViewCreated();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context passed here is cast to the host Activity, which is later used to build
        // intents and to finish the host.
        mParentActivity = (Activity) context;
        gesooApplication = (GesooApplication) context.getApplicationContext();
    }

    @SuppressWarnings("unchecked")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(initContentView(), container, false);
        // Bound against the inflated view, because getView() is not yet set inside onCreateView.
        ButterKnife.bind(this, view);
        mPresenter = loadPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has returned, so the views are bound and the presenter is
        // attached.
        afterViewCreated();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding and detaching here means that presenter replies arriving after the view is
        // gone find getIView() null.
        ButterKnife.unbind(this);
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    public void startNextActivity(Bundle bundle, Class<?> cls) {
        startNextActivity(bundle, cls, false);
    }

    /** With finishHost, the activity that holds this fragment closes. */
    public void startNextActivity(Bundle bundle, Class<?> cls, boolean finishHost) {
        startActivity(intentFor(bundle, cls));
        if (finishHost) {
            mParentActivity.finish();
        }
    }

    /** The result comes back to this fragment's onActivityResult. */
    public void startNextActivityForResult(Bundle bundle, Class<?> cls, int requestCode) {
        startActivityForResult(intentFor(bundle, cls), requestCode);
    }

    private Intent intentFor(Bundle bundle, Class<?> cls) {
        // The host activity is the intent's context, because the fragment itself is not a Context.
        Intent intent = new Intent(mParentActivity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }
}
