/*
 * Looks up the coupon fragment's three views in the inflated layout by resource id and stores them
 * in its fields, failing with the quoted field name if any id is absent. unbind clears the same
 * fields.
 */
package com.braberia.wbfinance.apage.main_my.credit.controller;

import android.view.View;

import com.braberia.inletsys.R;

public class CouponFragment$$ViewBinder<T extends com.braberia.wbfinance.apage.main_my.credit.controller.CouponFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_no_coupon, "field 'ivNoCoupon'");
    target.ivNoCoupon = finder.castView(view, R.id.iv_no_coupon, "field 'ivNoCoupon'");
    view = finder.findRequiredView(source, R.id.lv_couponList, "field 'lvCouponList'");
    target.lvCouponList = finder.castView(view, R.id.lv_couponList, "field 'lvCouponList'");
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeLayout'");
    target.swipeLayout = finder.castView(view, R.id.swipe_layout, "field 'swipeLayout'");
  }

  /**
   * Reached through ButterKnife.unbind in the fragment's onDestroyView. It nulls each field that
   * bind filled.
   */
  @Override public void unbind(T target) {
    target.ivNoCoupon = null;
    target.lvCouponList = null;
    target.swipeLayout = null;
  }
}
