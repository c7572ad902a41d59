/*
 * Butter Knife binder for CommonWebActivity. It looks up each annotated view by ID in the source,
 * assigns it to the matching field, and sends clicks on the order button to onOrderNow through a
 * debouncing listener. unbind nulls the seven view fields so the activity drops its view
 * references. It does not remove the click listener.
 */
package com.Dorvimex.Gesoo.module.common;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.Dorvimex.Gesoo.R;

public class CommonWebActivity$$ViewBinder<T extends CommonWebActivity> implements ButterKnife.ViewBinder<T> {
    @Override 
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when an ID is absent from the layout, and the description string
        // names the field or method in that error.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
        target.webview = finder.castView(view, R.id.webview, "field 'webview'");
        view = finder.findRequiredView(source, R.id.progressbar, "field 'progressbar'");
        target.progressbar = finder.castView(view, R.id.progressbar, "field 'progressbar'");
        view = finder.findRequiredView(source, R.id.rel_bottom_order_now, "field 'relBottomOrderNow'");
        target.relBottomOrderNow = finder.castView(view, R.id.rel_bottom_order_now, "field 'relBottomOrderNow'");
        view = finder.findRequiredView(source, R.id.order_now_iv, "field 'ivOrderNow'");
        target.ivOrderNow = finder.castView(view, R.id.order_now_iv, "field 'ivOrderNow'");
        view = finder.findRequiredView(source, R.id.order_now_name, "field 'tvNameOrderNow'");
        target.tvNameOrderNow = finder.castView(view, R.id.order_now_name, "field 'tvNameOrderNow'");
        // The button itself is not stored in a field; only its click handler is bound.
        view = finder.findRequiredView(source, R.id.btn_order_now, "method 'onOrderNow'");
        // The debouncing listener ignores repeat clicks until it re-enables itself on the next
        // main-loop pass, so a quick double tap calls onOrderNow once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onOrderNow();
            }
        });
    }

    @Override public void unbind(T target) {
        target.ivBack = null;
        target.tvTitle = null;
        target.webview = null;
        target.progressbar = null;
        target.relBottomOrderNow = null;
        target.ivOrderNow = null;
        target.tvNameOrderNow = null;
    }
}
