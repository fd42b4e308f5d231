/*
 * Binds three views of TradeEntityGoodsFragment by id and casts them into its package-visible
 * fields. unbind clears those same fields, so target must have been bound before any view use.
 */
package com.braberia.wbfinance.apage.main_my.credit.controller;

import android.view.View;

import butterknife.ButterKnife;

import com.braberia.inletsys.R;

public class TradeEntityGoodsFragment$$ViewBinder<T extends com.braberia.wbfinance.apage.main_my.credit.controller.TradeEntityGoodsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing, and the description string names the field in
    // that error.
    view = finder.findRequiredView(source, R.id.iv_noBill, "field 'ivNoBill'");
    target.ivNoBill = finder.castView(view, R.id.iv_noBill, "field 'ivNoBill'");
    view = finder.findRequiredView(source, R.id.lv_couponList, "field 'lvCouponList'");
    target.lvCouponList = finder.castView(view, R.id.lv_couponList, "field 'lvCouponList'");
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeLayout'");
    target.swipeLayout = finder.castView(view, R.id.swipe_layout, "field 'swipeLayout'");
  }

  @Override
  public void unbind(T target) {
    target.ivNoBill = null;
    target.lvCouponList = null;
    target.swipeLayout = null;
  }
}
