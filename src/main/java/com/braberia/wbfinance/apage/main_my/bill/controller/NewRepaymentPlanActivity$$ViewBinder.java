/*
 * Binds the tab strip and the view pager of a NewRepaymentPlanActivity by id. bind finds each
 * required view in the source, casts it to the field's type and stores it on the target, and
 * unbind sets both fields back to null.
 */
package com.braberia.wbfinance.apage.main_my.bill.controller;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.braberia.framework.widget.menu.smart_tab.SmartTabLayout;
import com.braberia.inletsys.R;

public class NewRepaymentPlanActivity$$ViewBinder<T extends NewRepaymentPlanActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpagertab, "field 'viewpagertab'");
    target.viewpagertab = finder.castView(view, R.id.viewpagertab, "field 'viewpagertab'");
    view = finder.findRequiredView(source, R.id.repayViewPager, "field 'repayViewPager'");
    target.repayViewPager = finder.castView(view, R.id.repayViewPager, "field 'repayViewPager'");
  }

  @Override public void unbind(T target) {
    target.viewpagertab = null;
    target.repayViewPager = null;
  }
}
