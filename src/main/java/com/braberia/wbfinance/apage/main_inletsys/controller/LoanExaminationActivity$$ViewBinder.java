/*
 * Binds the toolbar and the next button onto the loan examination activity and routes taps on the
 * button to onViewClicked. unbind clears both fields, but it does not remove the click listener
 * from the button view.
 */
package com.braberia.wbfinance.apage.main_inletsys.controller;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braberia.inletsys.R;

public class LoanExaminationActivity$$ViewBinder<T extends com.braberia.wbfinance.apage.main_inletsys.controller.LoanExaminationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.toolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    View view;
    view = (View) finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = (Button) finder.castView(view, R.id.btn_next, "field 'btnNext'");
    // The debouncing listener drops taps that arrive before the first one has been handled, so
    // quick repeat taps reach onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.btnNext = null;
  }
}
