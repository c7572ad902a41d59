/*
 * Binds the four views of RecommendHotLinkActivity by resource ID into its package-visible fields
 * and clears them on unbind, following ButterKnife's ViewBinder contract.
 */
package com.Dorvimex.Gesoo.module.recommend;

import android.view.View;

import butterknife.ButterKnife;

import com.Dorvimex.Gesoo.R;

public class RecommendHotLinkActivity$$ViewBinder<T extends com.Dorvimex.Gesoo.module.recommend.RecommendHotLinkActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the ID is missing from the source and names the quoted
        // field in its message. castView then casts the view to the field's declared type.
        view = finder.findRequiredView(source, R.id.progressLayout, "field 'progressLayout'");
        target.progressLayout = finder.castView(view, R.id.progressLayout, "field 'progressLayout'");
        view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
        target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
        view = finder.findRequiredView(source, R.id.swipe_container, "field 'mSRefreshLayout'");
        target.mSRefreshLayout = finder.castView(view, R.id.swipe_container, "field 'mSRefreshLayout'");
        view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
        target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields releases the activity's references to its views once it is unbound.
        target.progressLayout = null;
        target.ntb = null;
        target.mSRefreshLayout = null;
        target.recyclerview = null;
    }
}
