/*
 * Connects BankCardInfoActivity's annotated fields to the views of its layout and sends the delete
 * button's click to onViewClicked. ButterKnife.bind(this) in the activity finds this class by its
 * name and calls bind once the layout is set, and unbind clears the same nine fields.
 */
package com.braberia.wbfinance.apage.main_my.setting.bankcard.controller;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.suke.widget.SwitchButton;
import com.braberia.inletsys.R;

public class BankCardInfoActivity$$ViewBinder<T extends com.braberia.wbfinance.apage.main_my.setting.bankcard.controller.BankCardInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws an IllegalStateException naming the field when the id is not in the
    // layout, and castView throws one when the view is not of the field's type. A layout change
    // that drops or retypes one of these views therefore fails at bind time, not later.
    target.ivBankCardIcon = finder.castView((View) finder.findRequiredView(source, R.id.ivBankCardIcon, "field 'ivBankCardIcon'"), R.id.ivBankCardIcon, "field 'ivBankCardIcon'");
    target.tvBankCardName = finder.castView((View) finder.findRequiredView(source, R.id.tvBankCardName, "field 'tvBankCardName'"), R.id.tvBankCardName, "field 'tvBankCardName'");
    target.tvAccountNumber = finder.castView((View) finder.findRequiredView(source, R.id.tvAccountNumber, "field 'tvAccountNumber'"), R.id.tvAccountNumber, "field 'tvAccountNumber'");
    target.llBackgroundLayout = finder.castView((View) finder.findRequiredView(source, R.id.llBackgroundLayout, "field 'llBackgroundLayout'"), R.id.llBackgroundLayout, "field 'llBackgroundLayout'");
    target.btnDefaultCard = finder.castView((View) finder.findRequiredView(source, R.id.btnDefaultCard, "field 'btnDefaultCard'"), R.id.btnDefaultCard, "field 'btnDefaultCard'");
    target.tvTimeLimit = finder.castView((View) finder.findRequiredView(source, R.id.tvTimeLimit, "field 'tvTimeLimit'"), R.id.tvTimeLimit, "field 'tvTimeLimit'");
    target.tvDayLimit = finder.castView((View) finder.findRequiredView(source, R.id.tvDayLimit, "field 'tvDayLimit'"), R.id.tvDayLimit, "field 'tvDayLimit'");
    View view;
    // The delete button is looked up once and serves both as the field and as the source of the
    // click.
    view = finder.findRequiredView(source, R.id.btDelete, "field 'btDelete' and method 'onViewClicked'");
    target.btDelete = finder.castView(view, R.id.btDelete, "field 'btDelete'");
    // DebouncingOnClickListener ignores taps that come too soon after the previous one, so a quick
    // double tap on delete does not open two confirmation dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.llDefaultLayout = finder.castView((View) finder.findRequiredView(source, R.id.llDefaultLayout, "field 'llDefaultLayout'"), R.id.llDefaultLayout, "field 'llDefaultLayout'");
  }

  @Override
  public void unbind(T target) {
    // Nulls every bound view, so the activity holds no references to them after unbind.
    target.ivBankCardIcon = null;
    target.tvBankCardName = null;
    target.tvAccountNumber = null;
    target.llBackgroundLayout = null;
    target.btnDefaultCard = null;
    target.tvTimeLimit = null;
    target.tvDayLimit = null;
    target.btDelete = null;
    target.llDefaultLayout = null;
  }
}
