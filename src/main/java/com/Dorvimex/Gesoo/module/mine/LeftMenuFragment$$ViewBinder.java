/*
 * Wires a LeftMenuFragment to its inflated views. bind looks up four views by id and stores them
 * in the fragment's fields. It also gives seven views a click listener that forwards to the
 * fragment's onClick. The user head view gets both a field and a listener. unbind nulls the four
 * fields so the fragment no longer holds those views.
 */
package com.Dorvimex.Gesoo.module.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.Dorvimex.Gesoo.R;

@SuppressWarnings("ALL")
public class LeftMenuFragment$$ViewBinder<T extends com.Dorvimex.Gesoo.module.mine.LeftMenuFragment> implements ButterKnife.ViewBinder<T> {
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused for each view that needs a click listener, so it holds only the latest lookup.
        View view;
        // BINDINGS: FIELD
        target.mSRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.swipe_container, "field 'mSRefreshLayout'"), R.id.swipe_container, "field 'mSRefreshLayout'");
        view = finder.findRequiredView(source, R.id.user_head, "field 'ivUserHead' and method 'onClick'");
        target.ivUserHead = finder.castView(view, R.id.user_head, "field 'ivUserHead'");
        // The debouncing listener ignores further clicks until the current one has been posted
        // through, so a quick double tap calls onClick once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() { public void doClick(View v) { target.onClick(v); } });
        target.usernameText = finder.castView(finder.findRequiredView(source, R.id.user_name_text, "field 'usernameText'"), R.id.user_name_text, "field 'usernameText'");
        target.descText = finder.castView(finder.findRequiredView(source, R.id.user_desc_text, "field 'descText'"), R.id.user_desc_text, "field 'descText'");
        view = finder.findRequiredView(source, R.id.rel_order, "method 'onClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() { public void doClick(View v) { target.onClick(v); } });
        view = finder.findRequiredView(source, R.id.rel_scan, "method 'onClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() { public void doClick(View v) { target.onClick(v); } });
        view = finder.findRequiredView(source, R.id.rel_vouchers, "method 'onClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() { public void doClick(View v) { target.onClick(v); } });
        view = finder.findRequiredView(source, R.id.rel_address_management, "method 'onClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() { public void doClick(View v) { target.onClick(v); } });
        view = finder.findRequiredView(source, R.id.rel_settings, "method 'onClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() { public void doClick(View v) { target.onClick(v); } });
        view = finder.findRequiredView(source, R.id.btn_edit, "method 'onClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() { public void doClick(View v) { target.onClick(v); } });
    }

    /**
     * Only the fields are cleared; the click listeners stay on the views and still reference the
     * target.
     */
    public void unbind(T target) {
        target.mSRefreshLayout = null;
        target.ivUserHead = null;
        target.usernameText = null;
        target.descText = null;
    }
}
