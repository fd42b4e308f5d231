/*
 * Binds the seven view fields of BorrowFragmentExt to views found by id in a ButterKnife lookup
 * source, and clears them again. Each field is found with findRequiredView and then cast to the
 * field's declared type with castView. unbind sets every bound field back to null, and the
 * fragment's null checks depend on that.
 */
package com.braberia.wbfinance.apage.main_my.bill.controller;

import android.view.View;

import com.braberia.inletsys.R;

public class BorrowFragmentExt$$ViewBinder<T extends BorrowFragmentExt> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each id must exist in the source, because findRequiredView is the required variant. The
        // quoted text names the field for the library's error message when the lookup fails.
        view = finder.findRequiredView(source, R.id.totalUnpaid, "field 'totalUnpaid'");
        target.totalUnpaid = finder.castView(view, R.id.totalUnpaid, "field 'totalUnpaid'");
        view = finder.findRequiredView(source, R.id.expand, "field 'expand'");
        target.expand = finder.castView(view, R.id.expand, "field 'expand'");
        view = finder.findRequiredView(source, R.id.expandLine, "field 'expandLine'");
        target.expandLine = finder.castView(view, R.id.expandLine, "field 'expandLine'");
        view = finder.findRequiredView(source, R.id.unpaidList, "field 'unpaidList'");
        target.unpaidList = finder.castView(view, R.id.unpaidList, "field 'unpaidList'");
        view = finder.findRequiredView(source, R.id.unPaidPart, "field 'unPaidPart'");
        target.unPaidPart = finder.castView(view, R.id.unPaidPart, "field 'unPaidPart'");
        view = finder.findRequiredView(source, R.id.iv_noBill, "field 'ivNoBill'");
        target.ivNoBill = finder.castView(view, R.id.iv_noBill, "field 'ivNoBill'");
        view = finder.findRequiredView(source, R.id.lv_billList, "field 'lvBillList'");
        target.lvBillList = finder.castView(view, R.id.lv_billList, "field 'lvBillList'");
    }

    @Override
    public void unbind(T target) {
        // Nulling these fields is what lets BorrowFragmentExt's late network and handler callbacks
        // tell that the view is gone, through its checks on unPaidPart and lvBillList.
        target.totalUnpaid = null;
        target.expand = null;
        target.expandLine = null;
        target.unpaidList = null;
        target.unPaidPart = null;
        target.ivNoBill = null;
        target.lvBillList = null;
    }
}
