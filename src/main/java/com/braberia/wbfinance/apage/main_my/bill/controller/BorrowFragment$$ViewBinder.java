/*
 * Binds three view fields of a BorrowFragment to views looked up by id in the source. Each lookup
 * goes through findRequiredView, so every id must exist in the layout, and castView fits the found
 * view to the field's type.
 */
package com.braberia.wbfinance.apage.main_my.bill.controller;

import butterknife.ButterKnife;

import com.braberia.inletsys.R;

public class BorrowFragment$$ViewBinder<T extends BorrowFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.ivNoBill = finder.castView(finder.findRequiredView(source, R.id.iv_noBill, "field 'ivNoBill'"), R.id.iv_noBill, "field 'ivNoBill'");
        target.lvBillList = finder.castView(finder.findRequiredView(source, R.id.lv_billList, "field 'lvBillList'"), R.id.lv_billList, "field 'lvBillList'");
        target.swipeRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeRefreshLayout'"), R.id.swipe_layout, "field 'swipeRefreshLayout'");
    }

    /**
     * Unbinding sets all three fields to null. This is why the fragment's handler and refresh
     * method check swipeRefreshLayout for null before touching any view.
     */
    @Override public void unbind(T target) {
        target.ivNoBill = null;
        target.lvBillList = null;
        target.swipeRefreshLayout = null;
    }
}
