/*
 * Looks up the two views RepaymentPlanActivity needs in the given source and stores them in its
 * fields; unbind clears the same fields.
 */
package com.braberia.wbfinance.apage.main_loan.controller;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braberia.framework.widget.expandable.PinnedHeaderExpandableListView;
import com.braberia.inletsys.R;

public class RepaymentPlanActivity$$ViewBinder<T extends RepaymentPlanActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the layout lacks the id, and castView checks the view's type,
    // so a layout change fails here rather than as a later null field.
    view = finder.findRequiredView(source, R.id.tv_cardNo, "field 'tvCardNo'");
    target.tvCardNo = (TextView) finder.castView(view, R.id.tv_cardNo, "field 'tvCardNo'");
    view = finder.findRequiredView(source, R.id.phlistView, "field 'phlistView'");
    target.phlistView = (PinnedHeaderExpandableListView) finder.castView(view, R.id.phlistView, "field 'phlistView'");
  }

  @Override
  public void unbind(T target) {
    target.tvCardNo = null;
    target.phlistView = null;
  }
}
