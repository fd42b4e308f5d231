/*
 * Connects the views of ConfirmApplyLoanActivity's layout to the activity's fields and to its
 * click handler. bind looks up each view by resource id through the finder and casts it into the
 * matching field of the target. For four of the views (verification-code text, next button,
 * protocol text and repayment-plan row) it also installs a DebouncingOnClickListener that forwards
 * to target.onViewClicked. unbind sets the same eighteen fields back to null, so bind must run
 * before the activity reads any of them.
 */
package com.braberia.wbfinance.apage.main_loan.controller;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braberia.inletsys.R;

public class ConfirmApplyLoanActivity$$ViewBinder<T extends com.braberia.wbfinance.apage.main_loan.controller.ConfirmApplyLoanActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reassigned by every lookup, so each listener has to be attached before the next
    // findRequiredView replaces it.
    View view;
    view = finder.findRequiredView(source, R.id.tv_verification_code, "field 'tvVerificationCode' and method 'onViewClicked'");
    target.tvVerificationCode = finder.castView(view, R.id.tv_verification_code, "field 'tvVerificationCode'");
    // The debouncing listener drops a repeat click that arrives before the first has been
    // dispatched, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The next button shares onViewClicked with the other clickable views; the activity tells them
    // apart by view id.
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The view with id cet_verification_code lands in etValidateCode; the field name and id
    // differ, so search by id when editing the layout.
    view = finder.findRequiredView(source, R.id.cet_verification_code, "field 'etValidateCode'");
    target.etValidateCode = finder.castView(view, R.id.cet_verification_code, "field 'etValidateCode'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.checkID, "field 'checkID'");
    target.checkID = finder.castView(view, R.id.checkID, "field 'checkID'");
    view = finder.findRequiredView(source, R.id.tv_protocol, "field 'tvProtocol' and method 'onViewClicked'");
    target.tvProtocol = finder.castView(view, R.id.tv_protocol, "field 'tvProtocol'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_number, "field 'tvNumber'");
    target.tvNumber = finder.castView(view, R.id.tv_number, "field 'tvNumber'");
    view = finder.findRequiredView(source, R.id.tv_str_number, "field 'tvStrNumber'");
    target.tvStrNumber = finder.castView(view, R.id.tv_str_number, "field 'tvStrNumber'");
    view = finder.findRequiredView(source, R.id.tv_rate, "field 'tvRate'");
    target.tvRate = finder.castView(view, R.id.tv_rate, "field 'tvRate'");
    view = finder.findRequiredView(source, R.id.tv_first_money, "field 'tvFirstMoney'");
    target.tvFirstMoney = finder.castView(view, R.id.tv_first_money, "field 'tvFirstMoney'");
    view = finder.findRequiredView(source, R.id.tv_month, "field 'tvMonth'");
    target.tvMonth = finder.castView(view, R.id.tv_month, "field 'tvMonth'");
    view = finder.findRequiredView(source, R.id.tv_repaymentMethod, "field 'tvRepaymentMethod'");
    target.tvRepaymentMethod = finder.castView(view, R.id.tv_repaymentMethod, "field 'tvRepaymentMethod'");
    view = finder.findRequiredView(source, R.id.tv_repayment_day, "field 'tvRepaymentDay'");
    target.tvRepaymentDay = finder.castView(view, R.id.tv_repayment_day, "field 'tvRepaymentDay'");
    view = finder.findRequiredView(source, R.id.tv_bankcard, "field 'tvBankCard'");
    target.tvBankCard = finder.castView(view, R.id.tv_bankcard, "field 'tvBankCard'");
    view = finder.findRequiredView(source, R.id.tv_couponId, "field 'tvCouponId'");
    target.tvCouponId = finder.castView(view, R.id.tv_couponId, "field 'tvCouponId'");
    // The repayment-plan row is the fourth view routed to onViewClicked.
    view = finder.findRequiredView(source, R.id.rl_repayment_plan, "field 'rl_repayment_plan' and method 'onViewClicked'");
    target.rl_repayment_plan = finder.castView(view, R.id.rl_repayment_plan, "field 'rl_repayment_plan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_jkje, "field 'tvJkje'");
    target.tvJkje = finder.castView(view, R.id.tv_jkje, "field 'tvJkje'");
  }

  @Override
  public void unbind(T target) {
    target.tvVerificationCode = null;
    target.btnNext = null;
    target.etValidateCode = null;
    target.tvPhone = null;
    target.checkID = null;
    target.tvProtocol = null;
    target.tvNumber = null;
    target.tvStrNumber = null;
    target.tvRate = null;
    target.tvFirstMoney = null;
    target.tvMonth = null;
    target.tvRepaymentMethod = null;
    target.tvRepaymentDay = null;
    target.tvBankCard = null;
    target.tvCouponId = null;
    target.rl_repayment_plan = null;
    target.toolbar = null;
    target.tvJkje = null;
  }
}
