/*
 * Wires SettingActivity's layout to its fields and its click handling. bind looks up each view by
 * id, stores five of them in the target's fields, and puts a debouncing listener on six of them
 * that sends every click to the one onViewClicked method, which tells the rows apart by view id.
 * shareUs gets a field but no listener, while privacySetting and commonIssue get a listener but no
 * field. unbind nulls exactly the five fields that bind set.
 */
package com.braberia.wbfinance.apage.main_my.setting.controller;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.braberia.inletsys.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout lacks the id, so every id
    // listed here must exist in the layout SettingActivity inflates.
    view = finder.findRequiredView(source, R.id.careWeixin, "field 'careWeixin' and method 'onViewClicked'");
    target.careWeixin = finder.castView(view, R.id.careWeixin, "field 'careWeixin'");
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, so a fast double tap opens one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.aboutUs, "field 'aboutUs' and method 'onViewClicked'");
    target.aboutUs = finder.castView(view, R.id.aboutUs, "field 'aboutUs'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.shareUs, "field 'shareUs'");
    target.shareUs = finder.castView(view, R.id.shareUs, "field 'shareUs'");
    view = finder.findRequiredView(source, R.id.safeExit, "field 'safeExit' and method 'onViewClicked'");
    target.safeExit = finder.castView(view, R.id.safeExit, "field 'safeExit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.bankCardManager, "field 'bankCardManager' and method 'onViewClicked'");
    target.bankCardManager = finder.castView(view, R.id.bankCardManager, "field 'bankCardManager'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.privacySetting, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.commonIssue, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.careWeixin = null;
    target.aboutUs = null;
    target.shareUs = null;
    target.safeExit = null;
    target.bankCardManager = null;
  }
}
