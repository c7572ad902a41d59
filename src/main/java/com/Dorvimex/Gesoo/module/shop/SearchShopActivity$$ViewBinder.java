/*
 * Connects the shop search screen's four views to the activity's fields by layout id, and releases
 * them later. bind must run on an inflated layout, because each lookup is required and fails with
 * the quoted field name in its message; unbind sets every field back to null.
 */
package com.Dorvimex.Gesoo.module.shop;

import android.view.View;

import butterknife.ButterKnife;

import com.Dorvimex.Gesoo.R;

public class SearchShopActivity$$ViewBinder<T extends SearchShopActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel'");
    target.mTvCancel = finder.castView(view, R.id.tv_cancel, "field 'mTvCancel'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'mEditSearch'");
    target.mEditSearch = finder.castView(view, R.id.et_search, "field 'mEditSearch'");
    view = finder.findRequiredView(source, R.id.progressLayout, "field 'progressLayout'");
    target.progressLayout = finder.castView(view, R.id.progressLayout, "field 'progressLayout'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
  }

  /**
   * After this the activity holds no references to its views.
   */
  @Override public void unbind(T target) {
    target.mTvCancel = null;
    target.mEditSearch = null;
    target.progressLayout = null;
    target.recyclerview = null;
  }
}
