/*
 * Binds the activity's imgID field to the view with the same id, failing if it is absent, and sets
 * the field back to null in unbind.
 */
package com.braberia.wbfinance.apage.main_home.controller;

import android.view.View;

import butterknife.ButterKnife;

import com.braberia.inletsys.R;

public class ProductInfoActivity$$ViewBinder<T extends com.braberia.wbfinance.apage.main_home.controller.ProductInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgID, "field 'imgID'");
    target.imgID = finder.castView(view, R.id.imgID, "field 'imgID'");
  }

  @Override
  public void unbind(T target) {
    target.imgID = null;
  }
}
