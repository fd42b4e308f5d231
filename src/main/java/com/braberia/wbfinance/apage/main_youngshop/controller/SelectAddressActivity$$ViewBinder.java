/*
 * Binds SelectAddressActivity's four view fields from the inflated layout and connects the add
 * button's click to onViewClicked. On unbind it clears the same fields again.
 */
package com.braberia.wbfinance.apage.main_youngshop.controller;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braberia.framework.widget.menu.refresh.AutoSwipeRefreshLayout;
import com.braberia.inletsys.R;

public class SelectAddressActivity$$ViewBinder<T extends SelectAddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup fails, with the quoted field description in its message, if the id is
    // missing from the layout.
    view = finder.findRequiredView(source, R.id.list_address, "field 'listAddress'");
    target.listAddress = finder.castView(view, R.id.list_address, "field 'listAddress'");
    view = finder.findRequiredView(source, R.id.btn_add_address, "field 'btnAddAddress' and method 'onViewClicked'");
    target.btnAddAddress = finder.castView(view, R.id.btn_add_address, "field 'btnAddAddress'");
    // The debouncing listener ignores repeated clicks in quick succession, so rapid taps call
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_layout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.iv_empty, "field 'ivEmpty'");
    target.ivEmpty = finder.castView(view, R.id.iv_empty, "field 'ivEmpty'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to the bound views after unbind.
    target.listAddress = null;
    target.btnAddAddress = null;
    target.swipeRefreshLayout = null;
    target.ivEmpty = null;
  }
}
