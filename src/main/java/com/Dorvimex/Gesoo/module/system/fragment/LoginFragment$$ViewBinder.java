/*
 * ButterKnife binder for LoginFragment. bind finds three required views and casts them into the
 * username, password and loading-overlay fields. It then attaches a click listener to eight more
 * views, all of which forward to the single target.onClick, which tells them apart by view id.
 * unbind clears only the three fields, and the listeners stay on their views.
 */
package com.Dorvimex.Gesoo.module.system.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.Dorvimex.Gesoo.R;

public class LoginFragment$$ViewBinder<T extends LoginFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when an id is missing from the inflated layout, and its message
    // names the field or method, so the layout must contain every id listed here.
    view = finder.findRequiredView(source, R.id.input_username, "field 'inputUsername'");
    target.inputUsername = finder.castView(view, R.id.input_username, "field 'inputUsername'");
    view = finder.findRequiredView(source, R.id.input_password, "field 'inputPassword'");
    target.inputPassword = finder.castView(view, R.id.input_password, "field 'inputPassword'");
    view = finder.findRequiredView(source, R.id.rel_loading_content, "field 'relLoadingContent'");
    target.relLoadingContent = finder.castView(view, R.id.rel_loading_content, "field 'relLoadingContent'");
    view = finder.findRequiredView(source, R.id.btn_login, "method 'onClick'");
    // DebouncingOnClickListener ignores further clicks until the main thread has run its reset, so
    // a fast double tap on login or register sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_register, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.text_forget_pwd, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_btn_login_type_facebook, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_btn_login_type_wechat, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_privacy, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_terms, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.to_signup, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared. The click listeners keep a reference to target for as long as
    // their views exist.
    target.inputUsername = null;
    target.inputPassword = null;
    target.relLoadingContent = null;
  }
}
