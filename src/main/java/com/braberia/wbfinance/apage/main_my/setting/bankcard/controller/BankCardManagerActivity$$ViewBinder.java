/*
 * Connects BankCardManagerActivity's four annotated fields to its layout and sends the add
 * button's click to onViewClicked. bind runs from ButterKnife.bind in initData, and unbind runs
 * from ButterKnife.unbind in onDestroy.
 */
package com.braberia.wbfinance.apage.main_my.setting.bankcard.controller;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braberia.framework.widget.menu.refresh.AutoSwipeRefreshLayout;
import com.braberia.inletsys.R;

public class BankCardManagerActivity$$ViewBinder<T extends com.braberia.wbfinance.apage.main_my.setting.bankcard.controller.BankCardManagerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The field rlEmpty is bound to the view with id iv_empty. bind throws an
    // IllegalStateException if that id is missing or the view is not of the field's type.
    target.rlEmpty = finder.castView((View) finder.findRequiredView(source, R.id.iv_empty, "field 'rlEmpty'"), R.id.iv_empty, "field 'rlEmpty'");
    target.cardListID = finder.castView((View) finder.findRequiredView(source, R.id.cardListID, "field 'cardListID'"), R.id.cardListID, "field 'cardListID'");
    target.swipeRefreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeRefreshLayout'"), R.id.swipe_layout, "field 'swipeRefreshLayout'");
    View view;
    view = finder.findRequiredView(source, R.id.addID, "field 'addID' and method 'onViewClicked'");
    target.addID = finder.castView(view, R.id.addID, "field 'addID'");
    // The debouncing listener ignores taps that come too soon after the last one, so a double tap
    // does not open the add screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.rlEmpty = null;
    target.cardListID = null;
    target.swipeRefreshLayout = null;
    target.addID = null;
  }
}
