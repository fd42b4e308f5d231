/*
 * Binds the two views of a NewRepaymentFragment from its root view by id. bind finds each required
 * view, casts it to the field's type and stores it on the target.
 */
package com.braberia.wbfinance.apage.main_my.bill.controller;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.braberia.framework.widget.textview.CustomTextView;
import com.braberia.inletsys.R;

public class NewRepaymentFragment$$ViewBinder<T extends NewRepaymentFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_no_repayment, "field 'ivNoRepayment'");
    target.ivNoRepayment = finder.castView(view, R.id.iv_no_repayment, "field 'ivNoRepayment'");
    view = finder.findRequiredView(source, R.id.lv_RepayList, "field 'lvRepayList'");
    target.lvRepayList = finder.castView(view, R.id.lv_RepayList, "field 'lvRepayList'");
  }

  /**
   * Reached through ButterKnife.unbind in onDestroyView, so the fragment keeps no reference to a
   * destroyed view.
   */
  @Override public void unbind(T target) {
    target.ivNoRepayment = null;
    target.lvRepayList = null;
  }
}
