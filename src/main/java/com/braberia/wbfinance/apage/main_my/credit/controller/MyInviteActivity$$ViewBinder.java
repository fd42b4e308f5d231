/*
 * Binds MyInviteActivity's tab strip and pager from the activity's views and nulls both on unbind;
 * findRequiredView fails quoting the field name if either id is missing, and castView checks each
 * view against its field's type.
 */
package com.braberia.wbfinance.apage.main_my.credit.controller;

import android.view.View;

import butterknife.ButterKnife;

import com.braberia.inletsys.R;

public class MyInviteActivity$$ViewBinder<T extends MyInviteActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleTabs, "field 'titleTabs'");
    target.titleTabs = finder.castView(view, R.id.titleTabs, "field 'titleTabs'");
    view = finder.findRequiredView(source, R.id.inviteViewPager, "field 'inviteViewPager'");
    target.inviteViewPager = finder.castView(view, R.id.inviteViewPager, "field 'inviteViewPager'");
  }

  @Override public void unbind(T target) {
    target.titleTabs = null;
    target.inviteViewPager = null;
  }
}
