/*
 * Binds AddOrderNotesActivity's title bar and length-counting edit view to their ids in the
 * inflated layout, and clears both fields again in unbind.
 */
package com.Dorvimex.Gesoo.module.merchant.preorder;

import android.view.View;

import butterknife.ButterKnife;

import com.Dorvimex.Gesoo.R;

public class AddOrderNotesActivity$$ViewBinder<T extends AddOrderNotesActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both views are required; a layout without either id fails at bind time.
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.calc_edit, "field 'calcEditLenView'");
    target.calcEditLenView = finder.castView(view, R.id.calc_edit, "field 'calcEditLenView'");
  }

  @Override
  public void unbind(T target) {
    target.ntb = null;
    target.calcEditLenView = null;
  }
}
