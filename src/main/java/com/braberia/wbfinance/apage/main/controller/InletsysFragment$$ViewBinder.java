/*
 * Binds eight views of an InletsysFragment's inflated layout to its fields, and clears them again.
 * For each field, bind looks up the id in source through the Finder with findRequiredView and
 * casts the result to the field's type. The quoted field name is what ButterKnife reports when a
 * view is missing or has the wrong type. unbind nulls the same eight fields so the fragment drops
 * its view references. Any field added to bind must also be cleared in unbind.
 */
package com.braberia.wbfinance.apage.main.controller;

import android.view.View;

import butterknife.ButterKnife;

import com.braberia.inletsys.R;

public class InletsysFragment$$ViewBinder<T extends InletsysFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_limit, "field 'tvLimit'");
    target.tvLimit = finder.castView(view, R.id.tv_limit, "field 'tvLimit'");
    view = finder.findRequiredView(source, R.id.tv_limit_rate, "field 'tvLimitRate'");
    target.tvLimitRate = finder.castView(view, R.id.tv_limit_rate, "field 'tvLimitRate'");
    view = finder.findRequiredView(source, R.id.ll_activity_limit, "field 'llActivityLimit'");
    target.llActivityLimit = finder.castView(view, R.id.ll_activity_limit, "field 'llActivityLimit'");
    view = finder.findRequiredView(source, R.id.ll_query_limit, "field 'llQueryLimit'");
    target.llQueryLimit = finder.castView(view, R.id.ll_query_limit, "field 'llQueryLimit'");
    view = finder.findRequiredView(source, R.id.ll_apply_limit, "field 'llApplyLimit'");
    target.llApplyLimit = finder.castView(view, R.id.ll_apply_limit, "field 'llApplyLimit'");
    view = finder.findRequiredView(source, R.id.ll_nologin, "field 'llNologin'");
    target.llNologin = finder.castView(view, R.id.ll_nologin, "field 'llNologin'");
    view = finder.findRequiredView(source, R.id.ll_ok_layout, "field 'llOkLayout'");
    target.llOkLayout = finder.castView(view, R.id.ll_ok_layout, "field 'llOkLayout'");
    view = finder.findRequiredView(source, R.id.tv_borrow_money, "field 'tvBorrowMoney'");
    target.tvBorrowMoney = finder.castView(view, R.id.tv_borrow_money, "field 'tvBorrowMoney'");
  }

  /**
   * Reached through ButterKnife.unbind in the fragment's onDestroyView; afterwards, any show or
   * refresh call on the fragment would dereference null fields.
   */
  @Override public void unbind(T target) {
    target.tvLimit = null;
    target.tvLimitRate = null;
    target.llActivityLimit = null;
    target.llQueryLimit = null;
    target.llApplyLimit = null;
    target.llNologin = null;
    target.llOkLayout = null;
    target.tvBorrowMoney = null;
  }
}
