/*
 * Binds MyInviteFragment's empty-list text, invite list and refresh layout from the inflated view,
 * and nulls the three fields on unbind. findRequiredView fails quoting the field if an id is
 * absent, and castView checks each view against its field's declared type, such as CustomTextView.
 */
package com.braberia.wbfinance.apage.main_my.credit.controller;

import android.view.View;

import butterknife.ButterKnife;

import com.braberia.inletsys.R;

public class MyInviteFragment$$ViewBinder<T extends MyInviteFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_noInvite, "field 'ivNoInvite'");
    target.ivNoInvite = finder.castView(view, R.id.iv_noInvite, "field 'ivNoInvite'");
    view = finder.findRequiredView(source, R.id.lv_inviteList, "field 'lvInviteList'");
    target.lvInviteList = finder.castView(view, R.id.lv_inviteList, "field 'lvInviteList'");
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeLayout'");
    target.swipeLayout = finder.castView(view, R.id.swipe_layout, "field 'swipeLayout'");
  }

  @Override public void unbind(T target) {
    target.ivNoInvite = null;
    target.lvInviteList = null;
    target.swipeLayout = null;
  }
}
