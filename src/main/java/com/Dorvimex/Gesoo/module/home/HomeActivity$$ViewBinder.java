/*
 * Connects HomeActivity's annotated fields and click methods to its layout. bind looks up each
 * view by id and casts it into the matching target field; findRequiredView fails with the quoted
 * field or method description if a view is absent. It also attaches debouncing click listeners
 * that call onRegionSelect, openLeftDrawer, onScan and onSearch. unbind clears only the six
 * fields.
 */
package com.Dorvimex.Gesoo.module.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.Dorvimex.Gesoo.R;

// Generated code from Butter Knife. Do not modify!
public class HomeActivity$$ViewBinder<T extends com.Dorvimex.Gesoo.module.home.HomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;

    target.mDrawerLayout = finder.castView(finder.findRequiredView(source, R.id.drawer_layout, "field 'mDrawerLayout'"), R.id.drawer_layout, "field 'mDrawerLayout'");
    target.pbarRefresh = finder.castView(finder.findRequiredView(source, R.id.ic_refresh, "field 'pbarRefresh'"), R.id.ic_refresh, "field 'pbarRefresh'");
    // btn_region is both stored and clickable, so one lookup serves both the field and its
    // listener.
    view = finder.findRequiredView(source, R.id.btn_region, "field 'btnRegion' and method 'onRegionSelect'");
    target.btnRegion = finder.castView(view, R.id.btn_region, "field 'btnRegion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegionSelect();
      }
    });

    target.titleText = finder.castView(finder.findRequiredView(source, R.id.home_title, "field 'titleText'"), R.id.home_title, "field 'titleText'");
    target.viewLine = finder.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.left_drawer = finder.castView(finder.findRequiredView(source, R.id.left_drawer, "field 'left_drawer'"), R.id.left_drawer, "field 'left_drawer'");
    // left_slide, nav_btn_scan and nav_btn_search are looked up only to receive listeners, and no
    // field keeps them, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.left_slide, "method 'openLeftDrawer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openLeftDrawer();
      }
    });
    view = finder.findRequiredView(source, R.id.nav_btn_scan, "method 'onScan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScan();
      }
    });
    view = finder.findRequiredView(source, R.id.nav_btn_search, "method 'onSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearch();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The listeners stay attached to the views; only the activity's references are dropped.
    target.mDrawerLayout = null;
    target.pbarRefresh = null;
    target.btnRegion = null;
    target.titleText = null;
    target.viewLine = null;
    target.left_drawer = null;
  }
}
