/*
 * Looks up the four views that GoodsListActivity binds by id in the given source, casts each to
 * its field type and stores it on the target; unbind clears the same four fields again.
 */
package com.Dorvimex.Gesoo.module.goods;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.widget.NormalTitleBar;
import com.velrania.common.commonwidget.ProgressLayout;

public class GoodsListActivity$$ViewBinder<T extends GoodsListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given field description if the layout has no view with this
    // id, so a missing view shows up at bind time rather than later as a null field.
    view = finder.findRequiredView(source, R.id.progressLayout, "field 'progressLayout'");
    target.progressLayout = finder.castView(view, R.id.progressLayout, "field 'progressLayout'");
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'mSRefreshLayout'");
    target.mSRefreshLayout = finder.castView(view, R.id.swipe_container, "field 'mSRefreshLayout'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields lets the activity drop its view references when unbound, and any later
    // use of them shows up as a NullPointerException.
    target.progressLayout = null;
    target.ntb = null;
    target.mSRefreshLayout = null;
    target.recyclerview = null;
  }
}
