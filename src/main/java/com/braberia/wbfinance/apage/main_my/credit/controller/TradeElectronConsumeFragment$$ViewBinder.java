/*
 * Sets the coupon fragment's three fields (the empty notice, the coupon list and the refresh
 * layout) from views found by id in the given root and cast to each field's type. It fails with
 * the quoted field name when one is missing, and unbind nulls all three again.
 */
package com.braberia.wbfinance.apage.main_my.credit.controller;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braberia.framework.widget.menu.refresh.AutoSwipeRefreshLayout;
import com.braberia.inletsys.R;

public class TradeElectronConsumeFragment$$ViewBinder<T extends TradeElectronConsumeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_no_coupon, "field 'ivNoCoupon'");
    target.ivNoCoupon = finder.castView(view, R.id.iv_no_coupon, "field 'ivNoCoupon'");
    view = finder.findRequiredView(source, R.id.lv_couponList, "field 'lvCouponList'");
    target.lvCouponList = finder.castView(view, R.id.lv_couponList, "field 'lvCouponList'");
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeLayout'");
    target.swipeLayout = finder.castView(view, R.id.swipe_layout, "field 'swipeLayout'");
  }

  /**
   * After this runs, swipeLayout is null, which is why the fragment checks it before stopping the
   * refresh.
   */
  @Override public void unbind(T target) {
    target.ivNoCoupon = null;
    target.lvCouponList = null;
    target.swipeLayout = null;
  }
}
