/*
 * Binds the credit screen's tab strip and view pager to the activity's fields. A missing id or a
 * view of another type fails with an error naming the field, and unbind clears both fields again.
 */
package com.braberia.wbfinance.apage.main_my.credit.controller;

import android.view.View;

import butterknife.ButterKnife;

import com.braberia.inletsys.R;

public class MyCreditActivity$$ViewBinder<T extends com.braberia.wbfinance.apage.main_my.credit.controller.MyCreditActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.titleTabs, "field 'titleTabs'");
        target.titleTabs = finder.castView(view, R.id.titleTabs, "field 'titleTabs'");
        view = finder.findRequiredView(source, R.id.creditViewPager, "field 'creditViewPager'");
        target.creditViewPager = finder.castView(view, R.id.creditViewPager, "field 'creditViewPager'");
    }

    @Override
    public void unbind(T target) {
        target.titleTabs = null;
        target.creditViewPager = null;
    }
}
