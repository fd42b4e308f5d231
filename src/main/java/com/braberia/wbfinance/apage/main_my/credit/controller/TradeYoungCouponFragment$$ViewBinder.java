/*
 * Binds the tab strip and view pager of TradeYoungCouponFragment by id into its fields; unbind
 * clears both fields again.
 */
package com.braberia.wbfinance.apage.main_my.credit.controller;

import android.view.View;

import butterknife.ButterKnife;

import com.braberia.inletsys.R;

public class TradeYoungCouponFragment$$ViewBinder<T extends com.braberia.wbfinance.apage.main_my.credit.controller.TradeYoungCouponFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing view makes findRequiredView fail, and the message names the field.
    view = finder.findRequiredView(source, R.id.titleTabs, "field 'titleTabs'");
    target.titleTabs = finder.castView(view, R.id.titleTabs, "field 'titleTabs'");
    view = finder.findRequiredView(source, R.id.couponViewPager, "field 'couponViewPager'");
    target.couponViewPager = finder.castView(view, R.id.couponViewPager, "field 'couponViewPager'");
  }

  @Override
  public void unbind(T target) {
    target.titleTabs = null;
    target.couponViewPager = null;
  }
}
