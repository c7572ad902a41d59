/*
 * Butter Knife binder for GoodsDetailActivity. It binds the RecyclerView field by ID from the
 * source, fails if the layout lacks that view, and nulls the field on unbind.
 */
package com.Dorvimex.Gesoo.module.goods;

import android.view.View;

import butterknife.ButterKnife;

import com.Dorvimex.Gesoo.R;

public class GoodsDetailActivity$$ViewBinder<T extends GoodsDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override 
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
        target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
    }

    @Override public void unbind(T target) {
        target.recyclerview = null;
    }
}
