/*
 * Looks up the two views RepaymentRecordsActivity needs by id and assigns them to its fields. The
 * bind fails through findRequiredView if either id is missing from the layout, and unbind clears
 * both fields so the activity stops holding the views.
 */
package com.braberia.wbfinance.apage.main_my.bill.controller;

import android.view.View;

import butterknife.ButterKnife;

import com.braberia.inletsys.R;

public class RepaymentRecordsActivity$$ViewBinder<T extends RepaymentRecordsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpagertab, "field 'viewPagerTab'");
    target.viewPagerTab = finder.castView(view, R.id.viewpagertab, "field 'viewPagerTab'");
    view = finder.findRequiredView(source, R.id.billViewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.billViewPager, "field 'viewPager'");
  }

  @Override public void unbind(T target) {
    target.viewPagerTab = null;
    target.viewPager = null;
  }
}
