/*
 * Binds the title bar, progress layout, refresh layout and list of UserFAQActivity to their layout
 * ids and nulls them on unbind; a missing id fails the bind with the quoted field name.
 */
package com.Dorvimex.Gesoo.module.settings;

import butterknife.ButterKnife;

import com.Dorvimex.Gesoo.R;

public class UserFAQActivity$$ViewBinder<T extends UserFAQActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.ntb = finder.castView(finder.findRequiredView(source, R.id.ntb, "field 'ntb'"), R.id.ntb, "field 'ntb'");
    target.progressLayout = finder.castView(finder.findRequiredView(source, R.id.progressLayout, "field 'progressLayout'"), R.id.progressLayout, "field 'progressLayout'");
    target.mSRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.swipe_container, "field 'mSRefreshLayout'"), R.id.swipe_container, "field 'mSRefreshLayout'");
    // The list comes from the shared activity_common_titlebar_list layout, which must contain all
    // four ids.
    target.recyclerview = finder.castView(finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'"), R.id.recyclerview, "field 'recyclerview'");
  }

  @Override
  public void unbind(T target) {
    target.ntb = null;
    target.progressLayout = null;
    target.mSRefreshLayout = null;
    target.recyclerview = null;
  }
}
