/*
 * Binds the title bar into SettingsActivity and routes taps on ten settings rows to its single
 * onOperate handler, which tells the rows apart by view id. Only ntb is a field, so unbind clears
 * just that one, and the click listeners stay on the row views.
 */
package com.Dorvimex.Gesoo.module.settings;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.Dorvimex.Gesoo.R;

public class SettingsActivity$$ViewBinder<T extends SettingsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the quoted description if an id is missing from the layout, so
    // every row listed here must exist in activity_settings.
    target.ntb = finder.castView(finder.findRequiredView(source, R.id.ntb, "field 'ntb'"), R.id.ntb, "field 'ntb'");
    // One local is reused for every row, since only the listener has to stay attached and the view
    // itself isn't kept.
    View view;
    view = finder.findRequiredView(source, R.id.rel_edit_profile, "method 'onOperate'");
    // DebouncingOnClickListener drops taps that arrive in quick succession after the first, so a
    // fast double tap opens one screen or dialog instead of two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onOperate(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rel_change_pwd, "method 'onOperate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onOperate(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rel_change_language, "method 'onOperate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onOperate(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rel_help_center, "method 'onOperate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onOperate(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rel_report_problem, "method 'onOperate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onOperate(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rel_privacy_policy, "method 'onOperate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onOperate(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rel_terms_of_use, "method 'onOperate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onOperate(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rel_about_gesoo, "method 'onOperate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onOperate(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rel_clear_cache, "method 'onOperate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onOperate(view);
      }
    });
    // Log out is the last row bound; a new row needs its id both here and in the @OnClick list of
    // SettingsActivity.
    view = finder.findRequiredView(source, R.id.rel_log_out, "method 'onOperate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onOperate(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.ntb = null;
  }
}
