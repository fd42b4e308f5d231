/*
 * Connects EditAddressActivity to its layout. bind finds the name and phone inputs, the address
 * text view, the detail-address input and the submit button, and casts each into the activity's
 * matching field. The address text view and submit button get debounced click listeners that both
 * call onViewClicked with the clicked view, which tells them apart by id. unbind nulls all five
 * fields so the activity stops referencing the views. Every lookup is required, so a layout
 * missing one of these ids fails at bind time.
 */
package com.braberia.wbfinance.apage.main_youngshop.controller;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braberia.framework.widget.editview.ClearEditText;
import com.braberia.framework.widget.editview.RongDivisionEditText;
import com.braberia.inletsys.R;

public class EditAddressActivity$$ViewBinder<T extends EditAddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cet_name, "field 'cetName'");
    target.cetName = finder.castView(view, R.id.cet_name, "field 'cetName'");
    view = finder.findRequiredView(source, R.id.cet_phone, "field 'cetPhone'");
    target.cetPhone = finder.castView(view, R.id.cet_phone, "field 'cetPhone'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'onViewClicked'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cet_particularAddress, "field 'cetParticularAddress'");
    target.cetParticularAddress = finder.castView(view, R.id.cet_particularAddress, "field 'cetParticularAddress'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.cetName = null;
    target.cetPhone = null;
    target.tvAddress = null;
    target.cetParticularAddress = null;
    target.btnSubmit = null;
  }
}
