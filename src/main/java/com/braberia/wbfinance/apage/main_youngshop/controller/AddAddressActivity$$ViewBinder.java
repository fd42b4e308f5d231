/*
 * Looks up AddAddressActivity's five views by id and casts them into its fields. Clicks on the
 * region text and the submit button go to onViewClicked through debouncing listeners. Every lookup
 * is required, so a layout missing any id fails at bind time with the quoted field description.
 * unbind nulls the same five fields.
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

public class AddAddressActivity$$ViewBinder<T extends AddAddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cet_name, "field 'cetName'");
    target.cetName = finder.castView(view, R.id.cet_name, "field 'cetName'");
    view = finder.findRequiredView(source, R.id.cet_phone, "field 'cetPhone'");
    target.cetPhone = finder.castView(view, R.id.cet_phone, "field 'cetPhone'");
    // Only the region text and the submit button get listeners; the three edit fields are bound as
    // fields only.
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'onViewClicked'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cet_particularAddress, "field 'cetParticularAddress'");
    target.cetParticularAddress = finder.castView(view, R.id.cet_particularAddress, "field 'cetParticularAddress'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.cetName = null;
    target.cetPhone = null;
    target.tvAddress = null;
    target.cetParticularAddress = null;
    target.btnSubmit = null;
  }
}
