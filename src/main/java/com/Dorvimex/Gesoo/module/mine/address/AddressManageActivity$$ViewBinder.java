/*
 * Binds the four view fields of an AddressManageActivity to their views by layout id and clears
 * them again on unbind.
 */
package com.Dorvimex.Gesoo.module.mine.address;

import android.view.View;

import butterknife.ButterKnife;

import com.Dorvimex.Gesoo.R;

@SuppressWarnings("unchecked")
public class AddressManageActivity$$ViewBinder<T extends AddressManageActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent, and the quoted field name goes into that
        // failure message; castView then casts the found view to the field's declared type.
        view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
        target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
        view = finder.findRequiredView(source, R.id.progressLayout, "field 'progressLayout'");
        target.progressLayout = finder.castView(view, R.id.progressLayout, "field 'progressLayout'");
        view = finder.findRequiredView(source, R.id.swipe_container, "field 'mSRefreshLayout'");
        target.mSRefreshLayout = finder.castView(view, R.id.swipe_container, "field 'mSRefreshLayout'");
        view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
        target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
    }

    /**
     * Nulls every bound field so the activity no longer holds references to its views once
     * unbinding happens.
     */
    @Override
    public void unbind(T target) {
        target.ntb = null;
        target.progressLayout = null;
        target.mSRefreshLayout = null;
        target.recyclerview = null;
    }
}
