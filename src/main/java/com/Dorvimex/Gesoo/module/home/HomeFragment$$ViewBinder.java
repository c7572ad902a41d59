/*
 * Looks up the progress layout, swipe-refresh container and list views of HomeFragment by resource
 * id, casts each to its field's type and assigns it to the target. unbind clears those same three
 * fields.
 */
package com.Dorvimex.Gesoo.module.home;

import android.view.View;

import butterknife.ButterKnife;

import com.Dorvimex.Gesoo.R;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.progressLayout, "field 'progressLayout'");
    target.progressLayout = finder.castView(view, R.id.progressLayout, "field 'progressLayout'");
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'mSRefreshLayout'");
    target.mSRefreshLayout = finder.castView(view, R.id.swipe_container, "field 'mSRefreshLayout'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the fragment's references to these views.
    target.progressLayout = null;
    target.mSRefreshLayout = null;
    target.recyclerview = null;
  }
}
