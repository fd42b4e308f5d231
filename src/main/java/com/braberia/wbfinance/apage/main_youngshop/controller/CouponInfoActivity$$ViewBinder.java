/*
 * Connects CouponInfoActivity to its layout views. bind looks up the required web view and confirm
 * button from the source and stores them in the activity's fields, then routes debounced button
 * clicks to onViewClicked. unbind clears both fields so the activity no longer holds the views.
 */
package com.braberia.wbfinance.apage.main_youngshop.controller;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braberia.inletsys.R;

public class CouponInfoActivity$$ViewBinder<T extends CouponInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.btnOk, "field 'btnOk' and method 'onViewClicked'");
    target.btnOk = finder.castView(view, R.id.btnOk, "field 'btnOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.webView = null;
    target.btnOk = null;
  }
}
