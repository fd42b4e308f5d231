/*
 * Connects ShopYoungFragment's three bound fields to the views with matching ids in an inflated
 * layout, and clears them again. ButterKnife.bind and ButterKnife.unbind in the fragment reach
 * these two methods.
 */
package com.braberia.wbfinance.apage.main_youngshop.controller;

import android.view.View;

import butterknife.ButterKnife;

import com.braberia.inletsys.R;

public class ShopYoungFragment$$ViewBinder<T extends ShopYoungFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes ButterKnife fail here, naming the quoted field, so the layout must
    // contain all three views.
    view = finder.findRequiredView(source, R.id.iv_noBill, "field 'ivNoBill'");
    target.ivNoBill = finder.castView(view, R.id.iv_noBill, "field 'ivNoBill'");
    view = finder.findRequiredView(source, R.id.gridview, "field 'gridview'");
    target.gridview = finder.castView(view, R.id.gridview, "field 'gridview'");
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeLayout'");
    target.swipeLayout = finder.castView(view, R.id.swipe_layout, "field 'swipeLayout'");
  }

  @Override public void unbind(T target) {
    target.ivNoBill = null;
    target.gridview = null;
    target.swipeLayout = null;
  }
}
