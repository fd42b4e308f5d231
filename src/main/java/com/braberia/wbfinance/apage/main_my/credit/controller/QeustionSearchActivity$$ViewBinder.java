/*
 * Copies four views from the inflated layout into the search screen's fields. bind looks each one
 * up by id and casts it to the field's declared type, and it fails with the quoted field name when
 * a required view is missing.
 */
package com.braberia.wbfinance.apage.main_my.credit.controller;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.braberia.framework.widget.editview.ClearEditText;
import com.braberia.framework.widget.expandable.PinnedHeaderExpandableListView;
import com.braberia.framework.widget.textview.CustomTextView;
import com.braberia.inletsys.R;

public class QeustionSearchActivity$$ViewBinder<T extends QeustionSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search, "field 'search'");
    target.search = finder.castView(view, R.id.search, "field 'search'");
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.edtSearch, "field 'edtSearch'");
    target.edtSearch = finder.castView(view, R.id.edtSearch, "field 'edtSearch'");
    view = finder.findRequiredView(source, R.id.iv_noBill, "field 'ivNoBill'");
    target.ivNoBill = finder.castView(view, R.id.iv_noBill, "field 'ivNoBill'");
  }

  /**
   * Nulls every field that bind set, so the screen keeps no view references afterward. bind must
   * run again before these fields are used.
   */
  @Override public void unbind(T target) {
    target.search = null;
    target.list = null;
    target.edtSearch = null;
    target.ivNoBill = null;
  }
}
