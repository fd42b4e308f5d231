/*
 * Binds the empty-state text, the bill list and the swipe-refresh layout of a RepaymentFragment by
 * id. bind finds each required view, casts it to the field's type and assigns it to the target,
 * and unbind nulls all three fields.
 */
package com.braberia.wbfinance.apage.main_my.bill.controller;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braberia.framework.widget.menu.refresh.AutoSwipeRefreshLayout;
import com.braberia.inletsys.R;

public class RepaymentFragment$$ViewBinder<T extends RepaymentFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_noBill, "field 'ivNoBill'");
    target.ivNoBill = finder.castView(view, R.id.iv_noBill, "field 'ivNoBill'");
    view = finder.findRequiredView(source, R.id.lv_billList, "field 'lvBillList'");
    target.lvBillList = finder.castView(view, R.id.lv_billList, "field 'lvBillList'");
    // The swipe layout must be bound before createContentView configures it, which happens right
    // after binding.
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_layout, "field 'swipeRefreshLayout'");
  }

  @Override public void unbind(T target) {
    target.ivNoBill = null;
    target.lvBillList = null;
    target.swipeRefreshLayout = null;
  }
}
