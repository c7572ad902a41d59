/*
 * Connects the views of a PreOrderDetailActivity to its fields and wires its order button. bind
 * looks up each required view in source by id, casts it to the field's type and assigns it to
 * target. It then attaches a debouncing click listener that calls onStartOrderPlace. unbind sets
 * the same four view fields back to null.
 */
package com.Dorvimex.Gesoo.module.merchant.preorder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.Dorvimex.Gesoo.R;

public class PreOrderDetailActivity$$ViewBinder<T extends PreOrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.progressLayout, "field 'progressLayout'");
    target.progressLayout = finder.castView(view, R.id.progressLayout, "field 'progressLayout'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
    view = finder.findRequiredView(source, R.id.text_subtotal_money, "field 'subTotalMoneyText'");
    target.subTotalMoneyText = finder.castView(view, R.id.text_subtotal_money, "field 'subTotalMoneyText'");
    // The button itself is not kept in a field; only the listener holds a reference to target.
    view = finder.findRequiredView(source, R.id.btn_selected, "method 'onStartOrderPlace'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onStartOrderPlace();
      }
    });
  }

  /**
   * The button's listener is not removed here; only the four bound fields are cleared.
   */
  @Override public void unbind(T target) {
    target.ntb = null;
    target.progressLayout = null;
    target.recyclerview = null;
    target.subTotalMoneyText = null;
  }
}
