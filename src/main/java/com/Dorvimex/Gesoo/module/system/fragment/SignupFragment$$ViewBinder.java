/*
 * Wires SignupFragment's views to the fragment. bind looks up the four fields by id from the given
 * source and casts them to the field types. It also attaches click listeners on the signup button
 * and the login link, and both listeners forward to the fragment's onClick. Each lookup is
 * required, so a missing id makes the finder fail rather than leave a field null. unbind clears
 * the four fields, but the listeners stay on their views.
 */
package com.Dorvimex.Gesoo.module.system.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.Dorvimex.Gesoo.R;

public class SignupFragment$$ViewBinder<T extends SignupFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.inputUsername = finder.castView(finder.findRequiredView(source, R.id.input_username, "field 'inputUsername'"), R.id.input_username, "field 'inputUsername'");
        target.inputPassword = finder.castView(finder.findRequiredView(source, R.id.input_password, "field 'inputPassword'"), R.id.input_password, "field 'inputPassword'");
        target.inputEmail = finder.castView(finder.findRequiredView(source, R.id.input_email, "field 'inputEmail'"), R.id.input_email, "field 'inputEmail'");
        target.relLoadingContent = finder.castView(finder.findRequiredView(source, R.id.rel_loading_content, "field 'relLoadingContent'"), R.id.rel_loading_content, "field 'relLoadingContent'");
        View view;
        view = finder.findRequiredView(source, R.id.btn_signup, "method 'onClick'");
        // DebouncingOnClickListener ignores a click that arrives while an earlier one is still
        // being handled, so a quick double tap sends one call to onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.to_login, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override public void unbind(T target) {
        target.inputUsername = null;
        target.inputPassword = null;
        target.inputEmail = null;
        target.relLoadingContent = null;
    }
}
