/*
 * Binds the view with id recyclerview from the layout to the fragment's recyclerview field, and
 * sets that field back to null when unbinding.
 */
package com.Dorvimex.Gesoo.module.merchant.seller;

import butterknife.ButterKnife;

import com.Dorvimex.Gesoo.R;

public class SellerFragment$$ViewBinder<T extends SellerFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        target.recyclerview = finder.castView(finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'"), R.id.recyclerview, "field 'recyclerview'");
    }

    @Override
    public void unbind(T target) {
        target.recyclerview = null;
    }
}
