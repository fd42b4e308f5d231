/*
 * Binds the three views CommonIssueActivity uses to its fields by layout id and clears them again;
 * findRequiredView fails with an exception when an id is missing from the inflated layout.
 */
package com.braberia.wbfinance.apage.main_my.abutus.controller;

import android.view.View;

import butterknife.ButterKnife;

import com.braberia.inletsys.R;

public class CommonIssueActivity$$ViewBinder<T extends CommonIssueActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tvEmpty, "field 'tvEmpty'");
        target.tvEmpty = finder.castView(view, R.id.tvEmpty, "field 'tvEmpty'");
        view = finder.findRequiredView(source, R.id.lvList, "field 'lvList'");
        target.lvList = finder.castView(view, R.id.lvList, "field 'lvList'");
        view = finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeRefreshLayout'");
        target.swipeRefreshLayout = finder.castView(view, R.id.swipe_layout, "field 'swipeRefreshLayout'");
    }

    /**
     * Nulls every bound field so the activity holds no view references after unbinding.
     */
    @Override
    public void unbind(T target) {
        target.tvEmpty = null;
        target.lvList = null;
        target.swipeRefreshLayout = null;
    }
}
