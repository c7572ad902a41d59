/*
 * Connects the order success screen's back button to the activity's onback method through a
 * debouncing click listener. No fields are bound, so unbind has nothing to clear.
 */
package com.Dorvimex.Gesoo.module.merchant.preorder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.Dorvimex.Gesoo.R;

public class OrderPlaceSuccessActivity$$ViewBinder<T extends com.Dorvimex.Gesoo.module.merchant.preorder.OrderPlaceSuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onback();
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
