/*
 * Connects LoanFragment's annotated fields to views in its inflated layout and wires its click
 * handler. bind looks up each view by resource id and stores it, cast, into the matching field of
 * the target. Four of those views (coupon, next, ll_loan_layout, tvBankQuota) also get a click
 * listener that calls the fragment's single onViewClicked(View) method. unbind sets the same
 * twenty fields back to null, so a fragment holds no views from a layout that has been torn down.
 */
package com.braberia.wbfinance.apage.main.controller;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braberia.framework.widget.editview.ClearEditText;
import com.braberia.framework.widget.menu.refresh.AutoSwipeRefreshLayout;
import com.braberia.framework.widget.menu.spinner_angmarch.RightNiceSpinner;
import com.braberia.inletsys.R;

public class LoanFragment$$ViewBinder<T extends LoanFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each step reuses the local view variable: findRequiredView resolves the id inside source, and
   * castView stores the result in the field. The quoted description is only used in the error
   * raised when the id is missing from the layout or the view is not the field's declared type.
   * Any such error stops binding at that field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.moneySymbol, "field 'moneySymbol'");
    target.moneySymbol = finder.castView(view, R.id.moneySymbol, "field 'moneySymbol'");
    view = finder.findRequiredView(source, R.id.loanUse, "field 'loanUse'");
    target.loanUse = finder.castView(view, R.id.loanUse, "field 'loanUse'");
    view = finder.findRequiredView(source, R.id.loanTime, "field 'loanTime'");
    target.loanTime = finder.castView(view, R.id.loanTime, "field 'loanTime'");
    // The description names both the field and onViewClicked, so a missing coupon view produces an
    // error that mentions both uses of this id.
    view = finder.findRequiredView(source, R.id.coupon, "field 'coupon' and method 'onViewClicked'");
    target.coupon = finder.castView(view, R.id.coupon, "field 'coupon'");
    // ButterKnife's debouncing listener ignores a second tap that arrives in quick succession, so
    // one fast double tap does not start the coupon lookup twice. It passes the clicked view on to
    // onViewClicked, which tells the sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.bankCard, "field 'bankCard'");
    target.bankCard = finder.castView(view, R.id.bankCard, "field 'bankCard'");
    view = finder.findRequiredView(source, R.id.repaymentMethod, "field 'repaymentMethod'");
    target.repaymentMethod = finder.castView(view, R.id.repaymentMethod, "field 'repaymentMethod'");
    view = finder.findRequiredView(source, R.id.next, "field 'next' and method 'onViewClicked'");
    target.next = finder.castView(view, R.id.next, "field 'next'");
    // Same forwarding as for coupon. A fast double tap on next therefore sends one loan request
    // rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_usableLimit, "field 'tvUsableLimit'");
    target.tvUsableLimit = finder.castView(view, R.id.tv_usableLimit, "field 'tvUsableLimit'");
    view = finder.findRequiredView(source, R.id.tv_hint_money, "field 'tvHintMoney'");
    target.tvHintMoney = finder.castView(view, R.id.tv_hint_money, "field 'tvHintMoney'");
    view = finder.findRequiredView(source, R.id.cet_money, "field 'cetMoney'");
    target.cetMoney = finder.castView(view, R.id.cet_money, "field 'cetMoney'");
    view = finder.findRequiredView(source, R.id.ll_hint_one, "field 'llHintOne'");
    target.llHintOne = finder.castView(view, R.id.ll_hint_one, "field 'llHintOne'");
    view = finder.findRequiredView(source, R.id.ll_hint_two, "field 'llHintTwo'");
    target.llHintTwo = finder.castView(view, R.id.ll_hint_two, "field 'llHintTwo'");
    view = finder.findRequiredView(source, R.id.ll_hint_three, "field 'llHintThree'");
    target.llHintThree = finder.castView(view, R.id.ll_hint_three, "field 'llHintThree'");
    view = finder.findRequiredView(source, R.id.tv_highest_number, "field 'tvHighestNumber'");
    target.tvHighestNumber = finder.castView(view, R.id.tv_highest_number, "field 'tvHighestNumber'");
    view = finder.findRequiredView(source, R.id.ll_loan_layout, "field 'llLoanLayout' and method 'onViewClicked'");
    target.llLoanLayout = finder.castView(view, R.id.ll_loan_layout, "field 'llLoanLayout'");
    // Tapping the area around the form goes through the same handler. There, the fragment
    // validates the amount and hides the keypad.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_bankcard, "field 'tvBankCard'");
    target.tvBankCard = finder.castView(view, R.id.tv_bankcard, "field 'tvBankCard'");
    view = finder.findRequiredView(source, R.id.tv_rate, "field 'tvRate'");
    target.tvRate = finder.castView(view, R.id.tv_rate, "field 'tvRate'");
    view = finder.findRequiredView(source, R.id.tvBankQuota, "field 'tvBankQuota' and method 'onViewClicked'");
    target.tvBankQuota = finder.castView(view, R.id.tvBankQuota, "field 'tvBankQuota'");
    // Clicks on the bank-quota text also go to onViewClicked, which fetches and shows the bank
    // limit list.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_kyed, "field 'tvKyed'");
    target.tvKyed = finder.castView(view, R.id.tv_kyed, "field 'tvKyed'");
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_layout, "field 'swipeRefreshLayout'");
  }

  /**
   * Clears exactly the twenty fields assigned in bind. After this, any fragment code that touches
   * these views finds null.
   */
  @Override public void unbind(T target) {
    target.moneySymbol = null;
    target.loanUse = null;
    target.loanTime = null;
    target.coupon = null;
    target.bankCard = null;
    target.repaymentMethod = null;
    target.next = null;
    target.tvUsableLimit = null;
    target.tvHintMoney = null;
    target.cetMoney = null;
    target.llHintOne = null;
    target.llHintTwo = null;
    target.llHintThree = null;
    target.tvHighestNumber = null;
    target.llLoanLayout = null;
    target.tvBankCard = null;
    target.tvRate = null;
    target.tvBankQuota = null;
    target.tvKyed = null;
    target.swipeRefreshLayout = null;
  }
}
