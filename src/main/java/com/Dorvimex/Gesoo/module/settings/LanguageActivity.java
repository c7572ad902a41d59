/*
 * Lets the user pick the app language from three radio buttons whose tags hold language codes. On
 * start, the button whose tag matches the stored code is checked. Any later change stores the
 * newly checked button's code, finishes all activities through the application object and starts
 * the package's launch intent.
 */
package com.Dorvimex.Gesoo.module.settings;

import android.content.Intent;
import android.support.v7.widget.AppCompatRadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.base.BaseActivity;
import com.Dorvimex.Gesoo.base.BasePresenter;
import com.Dorvimex.Gesoo.widget.NormalTitleBar;
import com.velrania.common.util.SharePrefUtils;

import java.util.List;

public class LanguageActivity extends BaseActivity<BasePresenter> implements RadioGroup.OnCheckedChangeListener {

    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.language_radio_group)
    RadioGroup radioGroup;
    @Bind({
            R.id.language_checkbox_cn,
            R.id.language_checkbox_tw,
            R.id.language_checkbox_en,})
    List<AppCompatRadioButton> languageList;

    @Override
    protected void afterCreated() {
        ntb.setBackVisibility(true);
        ntb.setOnBackListener(view -> onBackPressed());
        ntb.setTitleText(getResources().getString(R.string.language));
        // initLanguage runs before the listener is registered, so checking the stored language at
        // start does not trigger a language change and restart.
        initLanguage();

        radioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        changeLanguage(getSelectedLanguage());
    }

    private void initLanguage() {
        String selectedLanguage = SharePrefUtils.getLanguageLocal(this);

        for (AppCompatRadioButton languageBtn : languageList) {
            String language = (String) languageBtn.getTag();

            // Each button's tag must be a String code; when no tag matches the stored value, no
            // button is checked.
            if (language.equals(selectedLanguage)) {
                languageBtn.setChecked(true);
                break;
            }
        }
    }

    private String getSelectedLanguage() {
        // Falls back to "en" when no button is checked.
        String result = "en";

        for (AppCompatRadioButton languageBtn : languageList) {
            if (languageBtn.isChecked()) {
                result = (String) languageBtn.getTag();
                break;
            }
        }

        return result;
    }

    private void changeLanguage(String languageCode) {
        SharePrefUtils.setLanguageLocal(this, languageCode);

        Intent intent = getBaseContext()
                .getPackageManager()
                .getLaunchIntentForPackage(getBaseContext().getPackageName());

        if (intent != null) {
            // Added to the launch intent so the existing task is cleared before the launch
            // activity starts.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }

        gesooApplication.finishAllActivity();
        startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_language;
    }

    @Override
    protected BasePresenter loadPresenter() {
        return null;
    }
}
