/*
 * Binds the reviews list screen's progress layout, pull-to-refresh container and list to the
 * fragment's fields by id, casting each view to its field type. unbind nulls those fields so the
 * fragment releases them.
 */
package com.Dorvimex.Gesoo.module.merchant.comments;

import android.view.View;

import butterknife.ButterKnife;

import com.Dorvimex.Gesoo.R;

public class ReviewsFragment$$ViewBinder<T extends com.Dorvimex.Gesoo.module.merchant.comments.ReviewsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each id must exist in the layout. The quoted field name is only the description used when a
    // lookup or cast fails.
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
    target.progressLayout = null;
    target.mSRefreshLayout = null;
    target.recyclerview = null;
  }
}
