/*
 * Connects the credit card screen's views to its activity. bind looks up the progress bar and the
 * list view and stores them in the activity's fields. Clicks on the back and finish buttons both
 * go to the activity's onclick method through a debouncing listener. unbind clears only the two
 * view fields; the click listeners stay on their views.
 */
package com.Dorvimex.Gesoo.module.merchant.preorder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.Dorvimex.Gesoo.R;

public class CreditCardManageActivity$$ViewBinder<T extends com.Dorvimex.Gesoo.module.merchant.preorder.CreditCardManageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.progressbar, "field 'progressbar'");
    target.progressbar = finder.castView(view, R.id.progressbar, "field 'progressbar'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
    // The back and finish buttons share one handler, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_fin, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.progressbar = null;
    target.recyclerview = null;
  }
}
