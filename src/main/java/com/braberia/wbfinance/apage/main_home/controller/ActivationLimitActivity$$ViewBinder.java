/*
 * Connects each view field of ActivationLimitActivity to the view with the matching id in its
 * layout, and sends clicks on the protocol text and the activation button to the activity's
 * onViewClicked. bind looks up every id with findRequiredView, which fails with the given
 * description if the view is absent. It then casts the view to the field's type and stores it on
 * the target. unbind sets the same fourteen fields back to null. bind therefore has to run after
 * the layout has been set, or the first lookup fails.
 */
package com.braberia.wbfinance.apage.main_home.controller;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braberia.inletsys.R;

public class ActivationLimitActivity$$ViewBinder<T extends com.braberia.wbfinance.apage.main_home.controller.ActivationLimitActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; only the two clickable views are used again after
    // their cast, to attach a listener.
    View view;
    view = finder.findRequiredView(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'");
    target.tvToolbarTitle = finder.castView(view, R.id.tv_toolbar_title, "field 'tvToolbarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.img_enter_limit, "field 'imgEnterLimit'");
    target.imgEnterLimit = finder.castView(view, R.id.img_enter_limit, "field 'imgEnterLimit'");
    view = finder.findRequiredView(source, R.id.tv_limit, "field 'tvLimit'");
    target.tvLimit = finder.castView(view, R.id.tv_limit, "field 'tvLimit'");
    view = finder.findRequiredView(source, R.id.tv_limit_rate, "field 'tvLimitRate'");
    target.tvLimitRate = finder.castView(view, R.id.tv_limit_rate, "field 'tvLimitRate'");
    view = finder.findRequiredView(source, R.id.tv_limit_interestRate, "field 'tvLimitInterestRate'");
    target.tvLimitInterestRate = finder.castView(view, R.id.tv_limit_interestRate, "field 'tvLimitInterestRate'");
    view = finder.findRequiredView(source, R.id.ll_msg_limit, "field 'llMsgLimit'");
    target.llMsgLimit = finder.castView(view, R.id.ll_msg_limit, "field 'llMsgLimit'");
    view = finder.findRequiredView(source, R.id.checkID, "field 'checkID'");
    target.checkID = finder.castView(view, R.id.checkID, "field 'checkID'");
    // The description names both the field and the method, because a missing view would break the
    // field and the click handler alike.
    view = finder.findRequiredView(source, R.id.tv_protocol, "field 'tvProtocol' and method 'onViewClicked'");
    target.tvProtocol = finder.castView(view, R.id.tv_protocol, "field 'tvProtocol'");
    // DebouncingOnClickListener ignores a click that arrives before the previous click has been
    // handled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.tv_btn_activation, "field 'tvBtnActivation' and method 'onViewClicked'");
    target.tvBtnActivation = finder.castView(view, R.id.tv_btn_activation, "field 'tvBtnActivation'");
    // This is the same debounced routing as the protocol text; onViewClicked tells the two apart
    // by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_kyed, "field 'tvKyed'");
    target.tvKyed = finder.castView(view, R.id.tv_kyed, "field 'tvKyed'");
    view = finder.findRequiredView(source, R.id.tv_zrd, "field 'tvZrd'");
    target.tvZrd = finder.castView(view, R.id.tv_zrd, "field 'tvZrd'");
    view = finder.findRequiredView(source, R.id.tv_rll, "field 'tvRll'");
    target.tvRll = finder.castView(view, R.id.tv_rll, "field 'tvRll'");
  }

  /**
   * Clears every field set in bind, so the activity no longer references views from a hierarchy
   * that has been released.
   */
  @Override
  public void unbind(T target) {
    target.tvToolbarTitle = null;
    target.toolbar = null;
    target.imgEnterLimit = null;
    target.tvLimit = null;
    target.tvLimitRate = null;
    target.tvLimitInterestRate = null;
    target.llMsgLimit = null;
    target.checkID = null;
    target.tvProtocol = null;
    target.etPhone = null;
    target.tvBtnActivation = null;
    target.tvKyed = null;
    target.tvZrd = null;
    target.tvRll = null;
  }
}
