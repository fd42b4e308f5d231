/*
 * Looks up each view of MyLimitActivity's layout by resource id and assigns it to the matching
 * activity field, so tvCountLimit, apply and the rest can be used once bind has run. bind must
 * come before any use of those fields, and unbind clears the same eight fields afterwards. The
 * description string passed with each id only appears in the error ButterKnife raises when a
 * required view is missing or has the wrong type.
 */
package com.braberia.wbfinance.apage.main_my.limit.controller;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braberia.inletsys.R;

/**
 * 我的额度
 */
public class MyLimitActivity$$ViewBinder<T extends com.braberia.wbfinance.apage.main_my.limit.controller.MyLimitActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_count_limit, "field 'tvCountLimit'");
    target.tvCountLimit = finder.castView(view, R.id.tv_count_limit, "field 'tvCountLimit'");
    view = finder.findRequiredView(source, R.id.tv_cash, "field 'tvCash'");
    target.tvCash = finder.castView(view, R.id.tv_cash, "field 'tvCash'");
    view = finder.findRequiredView(source, R.id.dayRate, "field 'dayRate'");
    target.dayRate = finder.castView(view, R.id.dayRate, "field 'dayRate'");
    view = finder.findRequiredView(source, R.id.txt1, "field 'txt1'");
    target.txt1 = finder.castView(view, R.id.txt1, "field 'txt1'");
    view = finder.findRequiredView(source, R.id.txt2, "field 'txt2'");
    target.txt2 = finder.castView(view, R.id.txt2, "field 'txt2'");
    view = finder.findRequiredView(source, R.id.txt3, "field 'txt3'");
    target.txt3 = finder.castView(view, R.id.txt3, "field 'txt3'");
    view = finder.findRequiredView(source, R.id.line1, "field 'line1'");
    target.line1 = finder.castView(view, R.id.line1, "field 'line1'");
    view = finder.findRequiredView(source, R.id.apply, "field 'apply' and method 'onViewClicked'");
    target.apply = finder.castView(view, R.id.apply, "field 'apply'");
    // The debouncing listener routes taps on apply to onViewClicked; MyLimitActivity can later
    // replace it with its own setOnClickListener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Nulls every bound field so the activity no longer holds the views after its layout is gone.
   */
  @Override public void unbind(T target) {
    target.tvCountLimit = null;
    target.tvCash = null;
    target.dayRate = null;
    target.txt1 = null;
    target.txt2 = null;
    target.txt3 = null;
    target.line1 = null;
    target.apply = null;
  }
}
