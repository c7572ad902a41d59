/*
 * ButterKnife binder that looks up four required views in the activity's layout by id and assigns
 * them to the activity's package-visible fields. It clears them again on unbind. Because the
 * lookups are required, bind has to run after the layout has been inflated.
 */
package com.Dorvimex.Gesoo.module.mine.voucher;

import butterknife.ButterKnife;

import com.Dorvimex.Gesoo.R;

public class VouchersActivity$$ViewBinder<T extends VouchersActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.progressLayout = finder.castView(finder.findRequiredView(source, R.id.progressLayout, "field 'progressLayout'"),
                R.id.progressLayout, "field 'progressLayout'");
        target.ntb = finder.castView(finder.findRequiredView(source, R.id.ntb, "field 'ntb'"),
                R.id.ntb, "field 'ntb'");
        target.mSRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.swipe_container, "field 'mSRefreshLayout'"),
                R.id.swipe_container, "field 'mSRefreshLayout'");
        target.recyclerview = finder.castView(finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'"),
                R.id.recyclerview, "field 'recyclerview'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the references drops the activity's hold on the view hierarchy once it is
        // unbound.
        target.progressLayout = null;
        target.ntb = null;
        target.mSRefreshLayout = null;
        target.recyclerview = null;
    }
}
