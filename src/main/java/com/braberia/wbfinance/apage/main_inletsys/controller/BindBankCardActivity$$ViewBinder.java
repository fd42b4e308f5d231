/*
 * Connects the activity's annotated view fields to the views of its layout and sends their clicks
 * to one handler. bind looks up each view by id in the given source, casts it to the field's type
 * and stores it on the target. Nine of the views also get a click listener that forwards to
 * target.onViewClicked, which tells the buttons apart by view id. unbind clears the same twenty
 * fields, so bind has to run before any field is read and unbind only after the last use.
 */
package com.braberia.wbfinance.apage.main_inletsys.controller;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braberia.inletsys.R;

/**
 * The type bound T lets one binder serve the activity or any subclass of it, because only fields
 * and the handler declared on the activity are touched.
 */
public class BindBankCardActivity$$ViewBinder<T extends BindBankCardActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is what the finder searches, here the activity whose content view is already set. A
   * view missing from that layout makes findRequiredView throw with the quoted field name in its
   * message, so every id listed here must exist in the layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.contact, "field 'contact'");
    // castView fails with the same field description if the view's class does not match the
    // field's declared type, for example if cet_bankcard_number were changed to a plain EditText
    // while the field stays RongDivisionEditText.
    target.contact = finder.castView(view, R.id.contact, "field 'contact'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.cet_bankcard_number, "field 'cetBankcardNumber'");
    target.cetBankcardNumber = finder.castView(view, R.id.cet_bankcard_number, "field 'cetBankcardNumber'");
    view = finder.findRequiredView(source, R.id.iv_username, "field 'ivUsername'");
    target.ivUsername = finder.castView(view, R.id.iv_username, "field 'ivUsername'");
    // The description names both the field and the method because this one lookup serves both the
    // field assignment and the click listener set just below.
    view = finder.findRequiredView(source, R.id.iv_scan, "field 'ivScan' and method 'onViewClicked'");
    target.ivScan = finder.castView(view, R.id.iv_scan, "field 'ivScan'");
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a double tap does not send the same request twice through onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.cet_IDCard, "field 'cetIDCard'");
    target.cetIDCard = finder.castView(view, R.id.cet_IDCard, "field 'cetIDCard'");
    view = finder.findRequiredView(source, R.id.iv_idnumber, "field 'ivIdnumber'");
    target.ivIdnumber = finder.castView(view, R.id.iv_idnumber, "field 'ivIdnumber'");
    view = finder.findRequiredView(source, R.id.cet_phone, "field 'cetPhone'");
    target.cetPhone = finder.castView(view, R.id.cet_phone, "field 'cetPhone'");
    view = finder.findRequiredView(source, R.id.cet_verification_code, "field 'cetVerificationCode'");
    target.cetVerificationCode = finder.castView(view, R.id.cet_verification_code, "field 'cetVerificationCode'");
    view = finder.findRequiredView(source, R.id.tv_verification_code, "field 'tvVerificationCode' and method 'onViewClicked'");
    target.tvVerificationCode = finder.castView(view, R.id.tv_verification_code, "field 'tvVerificationCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.checkID, "field 'checkID'");
    target.checkID = finder.castView(view, R.id.checkID, "field 'checkID'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_idcard, "field 'tvIDCard'");
    target.tvIDCard = finder.castView(view, R.id.tv_idcard, "field 'tvIDCard'");
    view = finder.findRequiredView(source, R.id.tv_check_use_bankcards, "field 'tvCheckUserCard' and method 'onViewClicked'");
    target.tvCheckUserCard = finder.castView(view, R.id.tv_check_use_bankcards, "field 'tvCheckUserCard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_protocol_entrustedPayment, "field 'tvProtocolEntrustedPayment' and method 'onViewClicked'");
    target.tvProtocolEntrustedPayment = finder.castView(view, R.id.tv_protocol_entrustedPayment, "field 'tvProtocolEntrustedPayment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_protocol_creditInvestigation, "field 'tvProtocolCreditInvestigation' and method 'onViewClicked'");
    target.tvProtocolCreditInvestigation = finder.castView(view, R.id.tv_protocol_creditInvestigation, "field 'tvProtocolCreditInvestigation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_protocol_BRABERIA, "field 'tvProtocolBRABERIA' and method 'onViewClicked'");
    target.tvProtocolBRABERIA = finder.castView(view, R.id.tv_protocol_BRABERIA, "field 'tvProtocolBRABERIA'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_protocol_BCS, "field 'tvProtocolBCS' and method 'onViewClicked'");
    target.tvProtocolBCS = finder.castView(view, R.id.tv_protocol_BCS, "field 'tvProtocolBCS'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_protocol_individualInfo, "field 'tvProtocol_IndividualInfo' and method 'onViewClicked'");
    target.tvProtocol_IndividualInfo = finder.castView(view, R.id.tv_protocol_individualInfo, "field 'tvProtocol_IndividualInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Nulls each of the twenty fields set in bind so the activity holds no view references
   * afterwards; the click listeners put on the views in bind are not removed here.
   */
  @Override public void unbind(T target) {
    target.contact = null;
    target.toolbar = null;
    target.cetBankcardNumber = null;
    target.ivUsername = null;
    target.ivScan = null;
    target.cetIDCard = null;
    target.ivIdnumber = null;
    target.cetPhone = null;
    target.cetVerificationCode = null;
    target.tvVerificationCode = null;
    target.checkID = null;
    target.btnNext = null;
    target.tvName = null;
    target.tvIDCard = null;
    target.tvCheckUserCard = null;
    target.tvProtocolEntrustedPayment = null;
    target.tvProtocolCreditInvestigation = null;
    target.tvProtocolBRABERIA = null;
    target.tvProtocolBCS = null;
    target.tvProtocol_IndividualInfo = null;
  }
}
