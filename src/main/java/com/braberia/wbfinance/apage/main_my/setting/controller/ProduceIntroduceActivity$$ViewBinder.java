/*
 * Connects ProduceIntroduceActivity to its layout: bind looks up the tv_title view, casts it and
 * stores it in the target's tvTitle field, and unbind clears that field again.
 */
package com.braberia.wbfinance.apage.main_my.setting.controller;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.braberia.inletsys.R;

public class ProduceIntroduceActivity$$ViewBinder<T extends ProduceIntroduceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout has no tv_title.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
  }
}
