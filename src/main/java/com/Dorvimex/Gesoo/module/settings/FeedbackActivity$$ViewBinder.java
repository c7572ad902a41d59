/*
 * Wires FeedbackActivity to its layout. The feedback text field is looked up and assigned, and the
 * cancel and confirm buttons each get a debouncing click listener that forwards the clicked view
 * to click, which tells the two buttons apart by id.
 */
package com.Dorvimex.Gesoo.module.settings;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.Dorvimex.Gesoo.R;

public class FeedbackActivity$$ViewBinder<T extends FeedbackActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.editContentText = finder.castView(finder.findRequiredView(source, R.id.edit_content, "field 'editContentText'"), R.id.edit_content, "field 'editContentText'");
    view = finder.findRequiredView(source, R.id.btn_cancel, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_confirm, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the text field reference is cleared; the listeners stay on the buttons.
    target.editContentText = null;
  }
}
