/*
 * Connects the views of the bill-detail screen to the fields of a BillDetailActivity and routes
 * taps on its clickable views to that activity. bind looks up each view by resource id in the
 * source, casts it to the field's type and stores it on the target. Five of those views also get a
 * click listener that calls the target's onViewClicked. unbind later clears the same field
 * references, so it must only run after bind has filled them.
 */
package com.braberia.wbfinance.apage.main_my.bill.controller;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braberia.inletsys.R;

/**
 * The type parameter lets the same binder serve BillDetailActivity or any subclass of it, since
 * every field it writes is declared on BillDetailActivity.
 */
public class BillDetailActivity$$ViewBinder<T extends BillDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each lookup overwrites it, so each listener below is
    // attached to the view found just before it.
    View view;
    // findRequiredView does not return null for a missing view; the finder reports an error
    // instead. The quoted text names the field so that error points to the field whose id was
    // absent from the layout.
    view = finder.findRequiredView(source, R.id.plan_line, "field 'planLine'");
    // castView casts the found view to the declared type of the field being assigned. A layout
    // view of the wrong class therefore fails here, during binding, rather than at first use.
    target.planLine = finder.castView(view, R.id.plan_line, "field 'planLine'");
    view = finder.findRequiredView(source, R.id.record_line, "field 'recordLine'");
    target.recordLine = finder.castView(view, R.id.record_line, "field 'recordLine'");
    view = finder.findRequiredView(source, R.id.contact_line, "field 'contactLine'");
    target.contactLine = finder.castView(view, R.id.contact_line, "field 'contactLine'");
    view = finder.findRequiredView(source, R.id.tv_receipt_no, "field 'tvReceiptNo'");
    target.tvReceiptNo = finder.castView(view, R.id.tv_receipt_no, "field 'tvReceiptNo'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.tv_collection_no, "field 'tvCollectionNo'");
    target.tvCollectionNo = finder.castView(view, R.id.tv_collection_no, "field 'tvCollectionNo'");
    view = finder.findRequiredView(source, R.id.tv_interest, "field 'tvInterest'");
    target.tvInterest = finder.castView(view, R.id.tv_interest, "field 'tvInterest'");
    view = finder.findRequiredView(source, R.id.tv_start_end_date, "field 'tvStartEndDate'");
    target.tvStartEndDate = finder.castView(view, R.id.tv_start_end_date, "field 'tvStartEndDate'");
    view = finder.findRequiredView(source, R.id.tv_first_date, "field 'tvFirstDate'");
    target.tvFirstDate = finder.castView(view, R.id.tv_first_date, "field 'tvFirstDate'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_idcard, "field 'tvIdcard'");
    target.tvIdcard = finder.castView(view, R.id.tv_idcard, "field 'tvIdcard'");
    view = finder.findRequiredView(source, R.id.tv_repayment_date, "field 'tvRepaymentDate'");
    target.tvRepaymentDate = finder.castView(view, R.id.tv_repayment_date, "field 'tvRepaymentDate'");
    view = finder.findRequiredView(source, R.id.tv_month, "field 'tvMonth'");
    target.tvMonth = finder.castView(view, R.id.tv_month, "field 'tvMonth'");
    view = finder.findRequiredView(source, R.id.tv_use, "field 'tvUse'");
    target.tvUse = finder.castView(view, R.id.tv_use, "field 'tvUse'");
    view = finder.findRequiredView(source, R.id.tv_repayment_no, "field 'tvRepaymentNo'");
    target.tvRepaymentNo = finder.castView(view, R.id.tv_repayment_no, "field 'tvRepaymentNo'");
    view = finder.findRequiredView(source, R.id.tv_residue_money, "field 'tvResidueMoney'");
    target.tvResidueMoney = finder.castView(view, R.id.tv_residue_money, "field 'tvResidueMoney'");
    view = finder.findRequiredView(source, R.id.tv_overdue_day, "field 'tvOverdueDay'");
    target.tvOverdueDay = finder.castView(view, R.id.tv_overdue_day, "field 'tvOverdueDay'");
    view = finder.findRequiredView(source, R.id.tv_interest_penalty, "field 'tvInterestPenalty'");
    target.tvInterestPenalty = finder.castView(view, R.id.tv_interest_penalty, "field 'tvInterestPenalty'");
    // The description also names onViewClicked because this view is needed both as a field and as
    // a click target.
    view = finder.findRequiredView(source, R.id.tv_plan, "field 'tvPlan' and method 'onViewClicked'");
    target.tvPlan = finder.castView(view, R.id.tv_plan, "field 'tvPlan'");
    // ButterKnife's debouncing listener drops further clicks until the main thread has moved on,
    // so a fast double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All five click listeners call the same method, which tells the views apart by their id.
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_record, "field 'tvRecord' and method 'onViewClicked'");
    target.tvRecord = finder.castView(view, R.id.tv_record, "field 'tvRecord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_contractd, "field 'tvContractd' and method 'onViewClicked'");
    target.tvContractd = finder.castView(view, R.id.tv_contractd, "field 'tvContractd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // nextRepayDate and payDate are only stored as fields; they get no click listener.
    view = finder.findRequiredView(source, R.id.nextRepayDate, "field 'nextRepayDate'");
    target.nextRepayDate = finder.castView(view, R.id.nextRepayDate, "field 'nextRepayDate'");
    view = finder.findRequiredView(source, R.id.payDate, "field 'payDate'");
    target.payDate = finder.castView(view, R.id.payDate, "field 'payDate'");
    view = finder.findRequiredView(source, R.id.btn_updateBank, "field 'btnUpdateBank' and method 'onViewClicked'");
    target.btnUpdateBank = finder.castView(view, R.id.btn_updateBank, "field 'btnUpdateBank'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.llLayout, "field 'llLayout'");
    target.llLayout = finder.castView(view, R.id.llLayout, "field 'llLayout'");
  }

  /**
   * Nulls the same 26 fields that bind set. The click listeners stay attached to the views and
   * still hold a reference to the target.
   */
  @Override
  public void unbind(T target) {
    target.planLine = null;
    target.recordLine = null;
    target.contactLine = null;
    target.tvReceiptNo = null;
    target.tvMoney = null;
    target.tvCollectionNo = null;
    target.tvInterest = null;
    target.tvStartEndDate = null;
    target.tvFirstDate = null;
    target.tvName = null;
    target.tvIdcard = null;
    target.tvRepaymentDate = null;
    target.tvMonth = null;
    target.tvUse = null;
    target.tvRepaymentNo = null;
    target.tvResidueMoney = null;
    target.tvOverdueDay = null;
    target.tvInterestPenalty = null;
    target.tvPlan = null;
    target.tvRecord = null;
    target.tvContractd = null;
    target.btnNext = null;
    target.nextRepayDate = null;
    target.payDate = null;
    target.btnUpdateBank = null;
    target.llLayout = null;
  }
}
