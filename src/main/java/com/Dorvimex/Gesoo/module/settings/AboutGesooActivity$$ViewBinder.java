/*
 * Looks up the ntb title bar and the version text view in the given source and assigns them to the
 * activity's fields; unbind sets both fields back to null.
 */
package com.Dorvimex.Gesoo.module.settings;

import butterknife.ButterKnife;

import com.Dorvimex.Gesoo.R;

public class AboutGesooActivity$$ViewBinder<T extends AboutGesooActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.ntb = finder.castView(finder.findRequiredView(source, R.id.ntb, "field 'ntb'"), R.id.ntb, "field 'ntb'");
    target.versionText = finder.castView(finder.findRequiredView(source, R.id.text_version, "field 'versionText'"), R.id.text_version, "field 'versionText'");
  }

  @Override
  public void unbind(T target) {
    target.ntb = null;
    target.versionText = null;
  }
}
