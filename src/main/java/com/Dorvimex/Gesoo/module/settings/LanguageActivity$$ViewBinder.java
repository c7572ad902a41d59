/*
 * Looks up the title bar, the language radio group and the three language radio buttons in the
 * source and assigns them to LanguageActivity; unbind clears all three fields.
 */
package com.Dorvimex.Gesoo.module.settings;

import android.support.v7.widget.AppCompatRadioButton;

import butterknife.ButterKnife;

import com.Dorvimex.Gesoo.R;

public class LanguageActivity$$ViewBinder<T extends LanguageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.ntb = finder.castView(finder.findRequiredView(source, R.id.ntb, "field 'ntb'"), R.id.ntb, "field 'ntb'");
    target.radioGroup = finder.castView(finder.findRequiredView(source, R.id.language_radio_group, "field 'radioGroup'"), R.id.language_radio_group, "field 'radioGroup'");
    // The three buttons go into one list in the order of the cn, tw and en ids, which is the order
    // LanguageActivity scans them in.
    target.languageList = ButterKnife.Finder.listOf(finder.<AppCompatRadioButton>findRequiredView(source, R.id.language_checkbox_cn, "field 'languageList'"), finder.<AppCompatRadioButton>findRequiredView(source, R.id.language_checkbox_tw, "field 'languageList'"), finder.<AppCompatRadioButton>findRequiredView(source, R.id.language_checkbox_en, "field 'languageList'"));
  }

  @Override
  public void unbind(T target) {
    target.ntb = null;
    target.radioGroup = null;
    target.languageList = null;
  }
}
