/*
 * Binds the eleven view fields of LoanResultActivity to the ids in its result layout and wires the
 * ok button to onViewClicked, passing the tapped view along. Every lookup is required, so a layout
 * missing any of these ids stops binding at that id. unbind nulls exactly the eleven fields bound
 * here, so adding a field means adding it in both methods.
 */
package com.braberia.wbfinance.apage.main_loan.controller;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braberia.inletsys.R;

public class LoanResultActivity$$ViewBinder<T extends LoanResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The message names both the field and the click method because this one view serves both. The
    // listener is attached to this same view reference before the variable is reused for the next
    // lookup.
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onViewClicked'");
    target.btnOk = finder.castView(view, R.id.btn_ok, "field 'btnOk'");
    // Debounced: a tap that arrives before the previous one is handled is dropped, so setResult
    // and finish run once for a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.llPhoneHint, "field 'llPhoneHint'");
    target.llPhoneHint = finder.castView(view, R.id.llPhoneHint, "field 'llPhoneHint'");
    view = finder.findRequiredView(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'");
    target.tvToolbarTitle = finder.castView(view, R.id.tv_toolbar_title, "field 'tvToolbarTitle'");
    view = finder.findRequiredView(source, R.id.iv_resultIcon, "field 'ivResultIcon'");
    target.ivResultIcon = finder.castView(view, R.id.iv_resultIcon, "field 'ivResultIcon'");
    view = finder.findRequiredView(source, R.id.ll_successHint, "field 'llSuccessHint'");
    target.llSuccessHint = finder.castView(view, R.id.ll_successHint, "field 'llSuccessHint'");
    view = finder.findRequiredView(source, R.id.ll_errorHint, "field 'llErrorHint'");
    target.llErrorHint = finder.castView(view, R.id.ll_errorHint, "field 'llErrorHint'");
    view = finder.findRequiredView(source, R.id.tv_bigErrorHint, "field 'tvBigErrorHint'");
    target.tvBigErrorHint = finder.castView(view, R.id.tv_bigErrorHint, "field 'tvBigErrorHint'");
    view = finder.findRequiredView(source, R.id.tv_bigSuccessHint, "field 'tvBigSuccessHint'");
    target.tvBigSuccessHint = finder.castView(view, R.id.tv_bigSuccessHint, "field 'tvBigSuccessHint'");
    view = finder.findRequiredView(source, R.id.tv_errorMessage, "field 'tvErrorMessage'");
    target.tvErrorMessage = finder.castView(view, R.id.tv_errorMessage, "field 'tvErrorMessage'");
    view = finder.findRequiredView(source, R.id.ivErrorIcon, "field 'ivErrorIcon'");
    target.ivErrorIcon = finder.castView(view, R.id.ivErrorIcon, "field 'ivErrorIcon'");
    // The toolbar is bound last. initData sets its navigation listener only after bind returns, so
    // the field is non-null by then.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override public void unbind(T target) {
    target.btnOk = null;
    target.llPhoneHint = null;
    target.tvToolbarTitle = null;
    target.ivResultIcon = null;
    target.llSuccessHint = null;
    target.llErrorHint = null;
    target.tvBigErrorHint = null;
    target.tvBigSuccessHint = null;
    target.tvErrorMessage = null;
    target.ivErrorIcon = null;
    target.toolbar = null;
  }
}
