/*
 * Binds and releases the single ImageView field of AboutUsActivity: bind finds the view with id
 * imgID in source, casts it and stores it in imgID, and unbind sets that field back to null.
 */
package com.braberia.wbfinance.apage.main_my.setting.controller;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.braberia.inletsys.R;

public class AboutUsActivity$$ViewBinder<T extends AboutUsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgID, "field 'imgID'");
    target.imgID = finder.castView(view, R.id.imgID, "field 'imgID'");
  }

  @Override public void unbind(T target) {
    target.imgID = null;
  }
}
