/*
 * ButterKnife binder for SearchFoodsActivity. bind finds the cancel TextView, the ClearEditText
 * search box and the result RecyclerView by id and casts each into the target's field, failing
 * with an error that names the field if one is missing; unbind sets all three fields back to null.
 */
package com.Dorvimex.Gesoo.module.merchant.items;

import android.view.View;

import butterknife.ButterKnife;

import com.Dorvimex.Gesoo.R;

public class SearchFoodsActivity$$ViewBinder<T extends SearchFoodsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel'");
    target.mTvCancel = finder.castView(view, R.id.tv_cancel, "field 'mTvCancel'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'mEditSearch'");
    target.mEditSearch = finder.castView(view, R.id.et_search, "field 'mEditSearch'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
  }

  @Override
  public void unbind(T target) {
    target.mTvCancel = null;
    target.mEditSearch = null;
    target.recyclerview = null;
  }
}
