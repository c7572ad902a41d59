/*
 * Shows the about screen: after creation it sets up the title bar with a back button and title,
 * then fills in the version text. It uses no presenter.
 */
package com.Dorvimex.Gesoo.module.settings;

import android.widget.TextView;

import butterknife.Bind;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.base.BaseActivity;
import com.Dorvimex.Gesoo.base.BasePresenter;
import com.Dorvimex.Gesoo.widget.NormalTitleBar;

public class AboutGesooActivity extends BaseActivity<BasePresenter> {

    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.text_version)
    TextView versionText;

    @Override
    protected void afterCreated() {
        ntb.setBackVisibility(true);
        ntb.setTitleText(R.string.about_gesoo);
        ntb.setOnBackListener(view -> onBackPressed());
        // The version resource is a format string with two arguments, filled with the literal
        // strings given here.
        versionText.setText(String.format(getResources().getString(R.string.version), "7.22", "191010"));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_gesoo;
    }

    @Override
    protected BasePresenter loadPresenter() {
        return null;
    }
}
