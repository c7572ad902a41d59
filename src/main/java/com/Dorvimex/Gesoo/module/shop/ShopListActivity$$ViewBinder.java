/*
 * Connects the shop list screen to its layout. Twelve single views and two radio-button groups are
 * looked up by id and stored in the activity's fields, and unbind nulls each of them. The groups
 * are built as lists in the order their ids appear here, and the activity walks these lists to
 * find the checked distance and sort buttons. bind needs the inflated layout, because every lookup
 * is required.
 */
package com.Dorvimex.Gesoo.module.shop;

import android.support.v7.widget.AppCompatRadioButton;
import android.view.View;

import butterknife.ButterKnife;

import com.Dorvimex.Gesoo.R;

public class ShopListActivity$$ViewBinder<T extends ShopListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup fails with the quoted field name when its id is missing from the
    // layout. castView fails when the view is not of the field's type.
    view = finder.findRequiredView(source, R.id.progressLayout, "field 'progressLayout'");
    target.progressLayout = finder.castView(view, R.id.progressLayout, "field 'progressLayout'");
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.btn_screen, "field 'btnScreen'");
    target.btnScreen = finder.castView(view, R.id.btn_screen, "field 'btnScreen'");
    view = finder.findRequiredView(source, R.id.btn_search, "field 'btnSearch'");
    target.btnSearch = finder.castView(view, R.id.btn_search, "field 'btnSearch'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'mSRefreshLayout'");
    target.mSRefreshLayout = finder.castView(view, R.id.refreshLayout, "field 'mSRefreshLayout'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
    view = finder.findRequiredView(source, R.id.ll_shaixuan, "field 'llShaixuan'");
    target.llShaixuan = finder.castView(view, R.id.ll_shaixuan, "field 'llShaixuan'");
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel'");
    target.btnCancel = finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm'");
    target.btnConfirm = finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
    view = finder.findRequiredView(source, R.id.switch_button, "field 'switchButton'");
    target.switchButton = finder.castView(view, R.id.switch_button, "field 'switchButton'");
    view = finder.findRequiredView(source, R.id.category_recyclerview, "field 'categoryRecyclerview'");
    target.categoryRecyclerview = finder.castView(view, R.id.category_recyclerview, "field 'categoryRecyclerview'");
    // Five distance buttons, and a missing id among them fails the whole bind. getDistanceType
    // reads the tag of the first checked button in this list order, so the order only matters if
    // more than one is checked.
    target.mDisRadioList = ButterKnife.Finder.listOf(new AppCompatRadioButton[]{
          finder.findRequiredView(source, R.id.distance_checkbox_0, "field 'mDisRadioList'"),
          finder.findRequiredView(source, R.id.distance_checkbox_5, "field 'mDisRadioList'"),
          finder.findRequiredView(source, R.id.distance_checkbox_10, "field 'mDisRadioList'"),
          finder.findRequiredView(source, R.id.distance_checkbox_20, "field 'mDisRadioList'"),
          finder.findRequiredView(source, R.id.distance_checkbox_50, "field 'mDisRadioList'")});
    // Three sort buttons, which getSortType reads the same way.
    target.mSortRadioList = ButterKnife.Finder.listOf(new AppCompatRadioButton[]{
          finder.findRequiredView(source, R.id.sort_checkbox_A, "field 'mSortRadioList'"),
          finder.findRequiredView(source, R.id.sort_checkbox_B, "field 'mSortRadioList'"),
          finder.findRequiredView(source, R.id.sort_checkbox_C, "field 'mSortRadioList'")});
  }

  /**
   * Both lists are dropped as a whole, so the activity must not iterate them after unbind.
   */
  @Override public void unbind(T target) {
    target.progressLayout = null;
    target.textTitle = null;
    target.btnBack = null;
    target.btnScreen = null;
    target.btnSearch = null;
    target.mSRefreshLayout = null;
    target.recyclerview = null;
    target.llShaixuan = null;
    target.btnCancel = null;
    target.btnConfirm = null;
    target.switchButton = null;
    target.categoryRecyclerview = null;
    target.mDisRadioList = null;
    target.mSortRadioList = null;
  }
}
