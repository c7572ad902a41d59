/*
 * ButterKnife binder for ItemsFragment. bind looks up the two RecyclerViews and the title TextView
 * by id in source and casts each into the target's package-visible field, and unbind nulls those
 * same fields. findRequiredView throws if an id is absent, and the quoted field name is used in
 * that error message.
 */
package com.Dorvimex.Gesoo.module.merchant.items;

import android.view.View;

import butterknife.ButterKnife;

import com.Dorvimex.Gesoo.R;

public class ItemsFragment$$ViewBinder<T extends ItemsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview_goods_menu, "field 'leftTypeRecyclerview'");
    target.leftTypeRecyclerview = finder.castView(view, R.id.recyclerview_goods_menu, "field 'leftTypeRecyclerview'");
    view = finder.findRequiredView(source, R.id.right_title, "field 'rightTitle'");
    target.rightTitle = finder.castView(view, R.id.right_title, "field 'rightTitle'");
    view = finder.findRequiredView(source, R.id.recyclerview_goods_list, "field 'rightFoodRecyclerview'");
    target.rightFoodRecyclerview = finder.castView(view, R.id.recyclerview_goods_list, "field 'rightFoodRecyclerview'");
  }

  @Override
  public void unbind(T target) {
    target.leftTypeRecyclerview = null;
    target.rightTitle = null;
    target.rightFoodRecyclerview = null;
  }
}
