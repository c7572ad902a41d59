/*
 * Wires ChangePwdActivity to its layout. The three password fields are looked up and assigned, and
 * the cancel and save buttons each get a click listener that forwards the clicked view to
 * onClickEvent, which tells the two buttons apart by id.
 */
package com.Dorvimex.Gesoo.module.settings;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.Dorvimex.Gesoo.R;

public class ChangePwdActivity$$ViewBinder<T extends ChangePwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.mEditOldPwd = finder.castView(finder.findRequiredView(source, R.id.edit_current_password, "field 'mEditOldPwd'"), R.id.edit_current_password, "field 'mEditOldPwd'");
    target.mEditNewPwd = finder.castView(finder.findRequiredView(source, R.id.edit_new_password, "field 'mEditNewPwd'"), R.id.edit_new_password, "field 'mEditNewPwd'");
    target.mEditReNewPwd = finder.castView(finder.findRequiredView(source, R.id.edit_re_new_password, "field 'mEditReNewPwd'"), R.id.edit_re_new_password, "field 'mEditReNewPwd'");
    view = finder.findRequiredView(source, R.id.btn_cancel, "method 'onClickEvent'");
    // DebouncingOnClickListener ignores repeated clicks that arrive in quick succession, so a fast
    // double tap does not run onClickEvent twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickEvent(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_save, "method 'onClickEvent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickEvent(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners set in bind stay on the button
    // views.
    target.mEditOldPwd = null;
    target.mEditNewPwd = null;
    target.mEditReNewPwd = null;
  }
}
