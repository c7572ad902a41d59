/*
 * ButterKnife binder for SystemActivity. bind looks up the required R.id.viewpager view in the
 * source and casts it into the target's viewPager field, and unbind clears that field again.
 */
package com.Dorvimex.Gesoo.module.system;

import android.view.View;

import butterknife.ButterKnife;

import com.Dorvimex.Gesoo.R;

public class SystemActivity$$ViewBinder<T extends SystemActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
  }

  @Override
  public void unbind(T target) {
    target.viewPager = null;
  }
}
