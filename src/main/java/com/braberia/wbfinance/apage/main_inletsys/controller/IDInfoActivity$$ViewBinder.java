/*
 * Binds the fields and click handlers of IDInfoActivity. bind looks up each required view by
 * resource id in the given source, casts it to the field's declared type and stores it on the
 * target. For the two scan icons, the two protocol links and the next button it also attaches a
 * debouncing click listener that forwards the clicked view to target.onViewClicked, which switches
 * on the view id. unbind clears every field that bind set. bind must run after the layout is
 * inflated, because a required view that cannot be found makes the finder throw instead of leaving
 * the field null.
 */
package com.braberia.wbfinance.apage.main_inletsys.controller;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braberia.framework.widget.editview.ClearEditText;
import com.braberia.inletsys.R;

/**
 * The generic bound lets one binder serve IDInfoActivity and any subclass, since fields are
 * written through the declared type T.
 */
public class IDInfoActivity$$ViewBinder<T extends IDInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used only in the error message the finder builds when this id is
    // missing or the view has the wrong type.
    view = finder.findRequiredView(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'");
    target.tvToolbarTitle = finder.castView(view, R.id.tv_toolbar_title, "field 'tvToolbarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.cet_name, "field 'cetName'");
    target.cetName = finder.castView(view, R.id.cet_name, "field 'cetName'");
    view = finder.findRequiredView(source, R.id.cet_IDCard, "field 'cetIDCard'");
    target.cetIDCard = finder.castView(view, R.id.cet_IDCard, "field 'cetIDCard'");
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = finder.castView(view, R.id.address, "field 'address'");
    // This view backs both a field and the click method, so the same view object gets the cast and
    // then the listener below.
    view = finder.findRequiredView(source, R.id.iv_scan, "field 'ivScan' and method 'onViewClicked'");
    target.ivScan = finder.castView(view, R.id.iv_scan, "field 'ivScan'");
    // The debouncing listener drops a repeat click that arrives before the main thread re-enables
    // it, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.dateline, "field 'dateline'");
    target.dateline = finder.castView(view, R.id.dateline, "field 'dateline'");
    view = finder.findRequiredView(source, R.id.licenceAuthority, "field 'licenceAuthority'");
    target.licenceAuthority = finder.castView(view, R.id.licenceAuthority, "field 'licenceAuthority'");
    view = finder.findRequiredView(source, R.id.line0, "field 'line0'");
    target.line0 = finder.castView(view, R.id.line0, "field 'line0'");
    view = finder.findRequiredView(source, R.id.iv_scan1, "field 'ivScan1' and method 'onViewClicked'");
    target.ivScan1 = finder.castView(view, R.id.iv_scan1, "field 'ivScan1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.checkID, "field 'checkID'");
    target.checkID = finder.castView(view, R.id.checkID, "field 'checkID'");
    view = finder.findRequiredView(source, R.id.tv_protocol_creditInvestigation, "field 'tvProtocolCreditInvestigation' and method 'onViewClicked'");
    target.tvProtocolCreditInvestigation = finder.castView(view, R.id.tv_protocol_creditInvestigation, "field 'tvProtocolCreditInvestigation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_protocol_individualInfo, "field 'tvProtocolIndividualInfo' and method 'onViewClicked'");
    target.tvProtocolIndividualInfo = finder.castView(view, R.id.tv_protocol_individualInfo, "field 'tvProtocolIndividualInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Only the fields are nulled; the click listeners set in bind stay on the views, which still
   * hold a reference to target through them.
   */
  @Override public void unbind(T target) {
    target.tvToolbarTitle = null;
    target.toolbar = null;
    target.cetName = null;
    target.cetIDCard = null;
    target.address = null;
    target.ivScan = null;
    target.dateline = null;
    target.licenceAuthority = null;
    target.line0 = null;
    target.ivScan1 = null;
    target.checkID = null;
    target.tvProtocolCreditInvestigation = null;
    target.tvProtocolIndividualInfo = null;
    target.btnNext = null;
  }
}
