/*
 * Connects the merchant detail screen's views to the activity's fields and attaches its click
 * handlers, in the binder form that ButterKnife expects. bind finds each view by id in the source,
 * casts it to the field's type and stores it on the target. unbind later nulls those same fields.
 * Both cart bars lead to openShopcart. The selected button and the search button both lead to
 * onclick, which tells them apart by view id.
 */
package com.Dorvimex.Gesoo.module.merchant.main;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.Dorvimex.Gesoo.R;
import com.velrania.common.commonwidget.ProgressLayout;
import com.makeramen.roundedimageview.RoundedImageView;

public class MerchantDetailMainActivity$$ViewBinder<T extends MerchantDetailMainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails, with the quoted field or method description in its message, when the
   * layout has no view with that id. So every id used here must exist in the activity's layout.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each castView call checks that view against the
    // field's declared type before the assignment.
    View view;
    view = finder.findRequiredView(source, R.id.progressLayout, "field 'progressLayout'");
    target.progressLayout = finder.<ProgressLayout>castView(view, R.id.progressLayout, "field 'progressLayout'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
    target.mViewPager = finder.<ViewPager>castView(view, R.id.viewPager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'mTabLayout'");
    target.mTabLayout = finder.<TabLayout>castView(view, R.id.tabLayout, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.<ImageView>castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.iv_merchant_logo, "field 'mIvLogo'");
    target.mIvLogo = finder.<RoundedImageView>castView(view, R.id.iv_merchant_logo, "field 'mIvLogo'");
    view = finder.findRequiredView(source, R.id.text_merchant_distance, "field 'mTvDistance'");
    target.mTvDistance = finder.<TextView>castView(view, R.id.text_merchant_distance, "field 'mTvDistance'");
    view = finder.findRequiredView(source, R.id.text_merchant_name, "field 'mTvMerchantName'");
    target.mTvMerchantName = finder.<TextView>castView(view, R.id.text_merchant_name, "field 'mTvMerchantName'");
    view = finder.findRequiredView(source, R.id.iv_merchant_rest, "field 'mIvRest'");
    target.mIvRest = finder.<ImageView>castView(view, R.id.iv_merchant_rest, "field 'mIvRest'");
    view = finder.findRequiredView(source, R.id.text_merchant_status, "field 'mTvStatus'");
    target.mTvStatus = finder.<TextView>castView(view, R.id.text_merchant_status, "field 'mTvStatus'");
    view = finder.findRequiredView(source, R.id.text_merchant_tags, "field 'mTvTags'");
    target.mTvTags = finder.<TextView>castView(view, R.id.text_merchant_tags, "field 'mTvTags'");
    view = finder.findRequiredView(source, R.id.text_merchant_free, "field 'mTvFree'");
    target.mTvFree = finder.<TextView>castView(view, R.id.text_merchant_free, "field 'mTvFree'");
    view = finder.findRequiredView(source, R.id.rel_shopcart, "field 'relShowShopcart' and method 'openShopcart'");
    target.relShowShopcart = finder.<RelativeLayout>castView(view, R.id.rel_shopcart, "field 'relShowShopcart'");
    // ButterKnife's DebouncingOnClickListener drops repeat clicks that arrive in quick succession,
    // so a fast double tap reaches openShopcart once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openShopcart();
      }
    });
    // This second cart view gets its own listener but calls the same openShopcart, so tapping
    // either bar opens the same dialog.
    view = finder.findRequiredView(source, R.id.open_shopcart_rel, "field 'bottomOpenShopcartRel' and method 'openShopcart'");
    target.bottomOpenShopcartRel = finder.<RelativeLayout>castView(view, R.id.open_shopcart_rel, "field 'bottomOpenShopcartRel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openShopcart();
      }
    });
    view = finder.findRequiredView(source, R.id.im_tv_pop_num, "field 'mTvGoodsNum'");
    target.mTvGoodsNum = finder.<TextView>castView(view, R.id.im_tv_pop_num, "field 'mTvGoodsNum'");
    view = finder.findRequiredView(source, R.id.text_subtotal_money, "field 'mTvSubtotalMoney'");
    target.mTvSubtotalMoney = finder.<TextView>castView(view, R.id.text_subtotal_money, "field 'mTvSubtotalMoney'");
    view = finder.findRequiredView(source, R.id.btn_selected, "field 'btnSelected' and method 'onclick'");
    target.btnSelected = finder.<TextView>castView(view, R.id.btn_selected, "field 'btnSelected'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through because onclick chooses its action by switching on
        // the view's id.
        target.onclick(p0);
      }
    });
    // btn_search is looked up only to attach a listener. It has no field, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.btn_search, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.progressLayout = null;
    target.mViewPager = null;
    target.mTabLayout = null;
    target.ivBack = null;
    target.mIvLogo = null;
    target.mTvDistance = null;
    target.mTvMerchantName = null;
    target.mIvRest = null;
    target.mTvStatus = null;
    target.mTvTags = null;
    target.mTvFree = null;
    target.relShowShopcart = null;
    target.bottomOpenShopcartRel = null;
    target.mTvGoodsNum = null;
    target.mTvSubtotalMoney = null;
    target.btnSelected = null;
  }
}
