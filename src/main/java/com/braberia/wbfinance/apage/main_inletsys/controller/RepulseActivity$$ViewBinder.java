/*
 * Connects RepulseActivity's four view fields to the ids in its inflated layout and routes taps on
 * the ok button to onViewClicked. bind looks up each id in turn and casts it to the field's type.
 * unbind nulls the same four fields, so the activity no longer holds the views afterwards.
 */
package com.braberia.wbfinance.apage.main_inletsys.controller;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braberia.inletsys.R;

public class RepulseActivity$$ViewBinder<T extends RepulseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onViewClicked'");
    target.btnOk = finder.castView(view, R.id.btn_ok, "field 'btnOk'");
    // A tap that arrives before the previous one has been handled is dropped, so one quick double
    // tap runs onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tvHint, "field 'tvHint'");
    target.tvHint = finder.castView(view, R.id.tvHint, "field 'tvHint'");
    view = finder.findRequiredView(source, R.id.bottomImg, "field 'bottomImg'");
    target.bottomImg = finder.castView(view, R.id.bottomImg, "field 'bottomImg'");
  }

  @Override public void unbind(T target) {
    target.btnOk = null;
    target.toolbar = null;
    target.tvHint = null;
    target.bottomImg = null;
  }
}
