/*
 * Binds the activity's imageView field to the view with id iv_photo, failing if it is absent, and
 * sets the field back to null in unbind.
 */
package com.braberia.wbfinance.apage.main_home.controller;

import android.view.View;

import butterknife.ButterKnife;

import com.braberia.inletsys.R;

public class ApplicationProcessActivity$$ViewBinder<T extends com.braberia.wbfinance.apage.main_home.controller.ApplicationProcessActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.iv_photo, "field 'imageView'");
  }

  @Override
  public void unbind(T target) {
    target.imageView = null;
  }
}
