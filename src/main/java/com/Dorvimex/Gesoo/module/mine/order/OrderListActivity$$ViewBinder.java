/*
 * Binds the four views of the order list screen to the activity's fields by id and clears them
 * again on unbind.
 */
package com.Dorvimex.Gesoo.module.mine.order;

import android.view.View;

import butterknife.ButterKnife;

import com.Dorvimex.Gesoo.R;

public class OrderListActivity$$ViewBinder<T extends OrderListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the layout, using the quoted field text
    // in its message, so each field is non-null after bind returns.
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.progressLayout, "field 'progressLayout'");
    target.progressLayout = finder.castView(view, R.id.progressLayout, "field 'progressLayout'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'mSRefreshLayout'");
    target.mSRefreshLayout = finder.castView(view, R.id.refreshLayout, "field 'mSRefreshLayout'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields lets the views be collected once the activity is gone.
    target.ntb = null;
    target.progressLayout = null;
    target.mSRefreshLayout = null;
    target.recyclerview = null;
  }
}
