/*
 * Binds and releases the single TextView field of CompanyIntroduceActivity: bind finds the view
 * with id tv_title in source, casts it and stores it in tvTitle, and unbind sets tvTitle back to
 * null.
 */
package com.braberia.wbfinance.apage.main_my.setting.controller;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braberia.inletsys.R;

public class CompanyIntroduceActivity$$ViewBinder<T extends CompanyIntroduceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
  }
}
