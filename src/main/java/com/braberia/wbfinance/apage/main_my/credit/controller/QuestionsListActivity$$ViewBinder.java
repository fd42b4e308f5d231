/*
 * Fills the question list screen's three fields (the empty notice, the list and the refresh
 * layout) by looking each view up by id and casting it to the field's type. A missing view fails
 * with the quoted field name. unbind clears all three fields, so the screen holds no views
 * afterward.
 */
package com.braberia.wbfinance.apage.main_my.credit.controller;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.braberia.framework.widget.menu.refresh.AutoSwipeRefreshLayout;
import com.braberia.framework.widget.textview.CustomTextView;
import com.braberia.inletsys.R;

public class QuestionsListActivity$$ViewBinder<T extends QuestionsListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_noBill, "field 'ivNoBill'");
    target.ivNoBill = finder.castView(view, R.id.iv_noBill, "field 'ivNoBill'");
    view = finder.findRequiredView(source, R.id.lv_questionsList, "field 'lvQuestionsList'");
    target.lvQuestionsList = finder.castView(view, R.id.lv_questionsList, "field 'lvQuestionsList'");
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeLayout'");
    target.swipeLayout = finder.castView(view, R.id.swipe_layout, "field 'swipeLayout'");
  }

  @Override public void unbind(T target) {
    target.ivNoBill = null;
    target.lvQuestionsList = null;
    target.swipeLayout = null;
  }
}
