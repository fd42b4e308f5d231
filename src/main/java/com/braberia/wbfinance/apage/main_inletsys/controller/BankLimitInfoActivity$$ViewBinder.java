/*
 * Copies the bank limit screen's toolbar, title text and list view from the inflated layout into
 * the activity's fields, and clears them again on unbind. findRequiredView and castView throw,
 * naming the quoted field, when an id is missing from the layout or the view has the wrong type,
 * so the layout and the fields must stay in step.
 */
package com.braberia.wbfinance.apage.main_inletsys.controller;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braberia.inletsys.R;

public class BankLimitInfoActivity$$ViewBinder<T extends com.braberia.wbfinance.apage.main_inletsys.controller.BankLimitInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.toolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    target.tvToolbarTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'"), R.id.tv_toolbar_title, "field 'tvToolbarTitle'");
    target.listBankcrads = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.list_bankcrads, "field 'listBankcrads'"), R.id.list_bankcrads, "field 'listBankcrads'");
  }

  @Override
  public void unbind(T target) {
    // After unbind the activity's view fields are null, so no code may touch them once the views
    // are released.
    target.toolbar = null;
    target.tvToolbarTitle = null;
    target.listBankcrads = null;
  }
}
