/*
 * Binds MyTradeActivity's tab strip and credit pager from the activity's views and nulls them on
 * unbind; each lookup fails quoting its field if the id is missing, and castView checks each
 * view's type.
 */
package com.braberia.wbfinance.apage.main_my.credit.controller;

import android.view.View;

import butterknife.ButterKnife;

import com.braberia.inletsys.R;

public class MyTradeActivity$$ViewBinder<T extends MyTradeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleTabs, "field 'titleTabs'");
    target.titleTabs = finder.castView(view, R.id.titleTabs, "field 'titleTabs'");
    view = finder.findRequiredView(source, R.id.creditViewPager, "field 'creditViewPager'");
    target.creditViewPager = finder.castView(view, R.id.creditViewPager, "field 'creditViewPager'");
  }

  @Override public void unbind(T target) {
    target.titleTabs = null;
    target.creditViewPager = null;
  }
}
