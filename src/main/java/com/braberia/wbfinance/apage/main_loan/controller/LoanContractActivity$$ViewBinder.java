/*
 * Binds LoanContractActivity's imageView field to the iv_photo view on bind. It clears the field
 * on unbind, so the activity no longer references the view.
 */
package com.braberia.wbfinance.apage.main_loan.controller;

import android.view.View;

import butterknife.ButterKnife;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.braberia.inletsys.R;

public class LoanContractActivity$$ViewBinder<T extends LoanContractActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.iv_photo, "field 'imageView'");
  }

  @Override public void unbind(T target) {
    target.imageView = null;
  }
}
