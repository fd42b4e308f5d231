/*
 * Binds the help center's tab strip, toolbar title, toolbar, pager and right-hand toolbar text to
 * the activity's fields. It also wires a click on that text to onViewClicked. unbind clears all
 * five fields but leaves the click listener on the view.
 */
package com.braberia.wbfinance.apage.main_my.credit.controller;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braberia.inletsys.R;

public class HelpCenterActivity$$ViewBinder<T extends com.braberia.wbfinance.apage.main_my.credit.controller.HelpCenterActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.titleTabs, "field 'titleTabs'");
        target.titleTabs = finder.castView(view, R.id.titleTabs, "field 'titleTabs'");
        view = finder.findRequiredView(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'");
        target.tvToolbarTitle = finder.castView(view, R.id.tv_toolbar_title, "field 'tvToolbarTitle'");
        view = finder.findRequiredView(source, R.id.tool_bar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.tool_bar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.creditViewPager, "field 'creditViewPager'");
        target.creditViewPager = finder.castView(view, R.id.creditViewPager, "field 'creditViewPager'");
        // The description names both the field and the click method, so a missing tv_toolbar_right
        // reports both in its error.
        view = finder.findRequiredView(source, R.id.tv_toolbar_right, "field 'tvToolbarRight' and method 'onViewClicked'");
        target.tvToolbarRight = finder.castView(view, R.id.tv_toolbar_right, "field 'tvToolbarRight'");
        // The debouncing listener ignores further clicks on any debounced view until the main
        // thread runs its posted re-enable. This keeps a fast double tap from running
        // onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.titleTabs = null;
        target.tvToolbarTitle = null;
        target.toolbar = null;
        target.creditViewPager = null;
        target.tvToolbarRight = null;
    }
}
