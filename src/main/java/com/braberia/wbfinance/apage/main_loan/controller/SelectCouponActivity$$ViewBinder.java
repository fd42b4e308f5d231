/*
 * Finds the four views of SelectCouponActivity in the source, stores them in its fields and
 * attaches the click handler of the unused-coupon button. unbind clears the fields but leaves that
 * listener on the view.
 */
package com.braberia.wbfinance.apage.main_loan.controller;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braberia.framework.widget.textview.CustomTextView;
import com.braberia.inletsys.R;

public class SelectCouponActivity$$ViewBinder<T extends SelectCouponActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws when the id is absent, so every one of these four views must exist in the
    // bound layout.
    view = finder.findRequiredView(source, R.id.lv_couponList, "field 'lvCouponList'");
    target.lvCouponList = (ListView) finder.castView(view, R.id.lv_couponList, "field 'lvCouponList'");
    view = finder.findRequiredView(source, R.id.rtn_unused_coupon, "field 'rtnUnusedCoupon' and method 'onViewClicked'");
    target.rtnUnusedCoupon = (Button) finder.castView(view, R.id.rtn_unused_coupon, "field 'rtnUnusedCoupon'");
    // The debouncing listener ignores a click that follows another before the main thread
    // re-enables clicks, so a quick double tap runs onViewClicked once and the activity is not
    // finished twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_noBill, "field 'ivNoBill'");
    target.ivNoBill = (CustomTextView) finder.castView(view, R.id.iv_noBill, "field 'ivNoBill'");
    view = finder.findRequiredView(source, R.id.listPart, "field 'listPart'");
    target.listPart = (LinearLayout) finder.castView(view, R.id.listPart, "field 'listPart'");
  }

  @Override
  public void unbind(T target) {
    target.lvCouponList = null;
    target.rtnUnusedCoupon = null;
    target.ivNoBill = null;
    target.listPart = null;
  }
}
