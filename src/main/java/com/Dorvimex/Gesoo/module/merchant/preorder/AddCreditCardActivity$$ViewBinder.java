/*
 * Binds AddCreditCardActivity's annotated fields and click handler to views in the inflated
 * layout. bind looks up each required view by id and casts it into the target's field, then
 * attaches one debounced listener to the back and finish buttons that both route to onclick;
 * unbind clears the three fields.
 */
package com.Dorvimex.Gesoo.module.merchant.preorder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.Dorvimex.Gesoo.R;

public class AddCreditCardActivity$$ViewBinder<T extends AddCreditCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is absent, so every bound view
    // must exist in the layout.
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.layout, "field 'layout'");
    view = finder.findRequiredView(source, R.id.add_source_card_entry_widget, "field 'mCardMultilineWidget'");
    target.mCardMultilineWidget = finder.castView(view, R.id.add_source_card_entry_widget, "field 'mCardMultilineWidget'");
    view = finder.findRequiredView(source, R.id.progressbar, "field 'progressbar'");
    target.progressbar = finder.castView(view, R.id.progressbar, "field 'progressbar'");
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onclick'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap on back or finish calls
    // onclick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onclick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_fin, "method 'onclick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onclick(v);
        }
      });
  }

  /**
   * Only fields are cleared; the click listeners stay attached to their views.
   */
  @Override
  public void unbind(T target) {
    target.layout = null;
    target.mCardMultilineWidget = null;
    target.progressbar = null;
  }
}
