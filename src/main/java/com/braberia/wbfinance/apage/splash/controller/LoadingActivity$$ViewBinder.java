/*
 * Connects LoadingActivity's pager, page indicator and jump label fields to their views by id
 * after ButterKnife.bind, and nulls them again on unbind.
 */
package com.braberia.wbfinance.apage.splash.controller;

import android.view.View;

import butterknife.ButterKnife;

import com.braberia.inletsys.R;

public class LoadingActivity$$ViewBinder<T extends LoadingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the quoted field name if loading_activity lacks that id, so the
    // layout must define all three.
    view = finder.findRequiredView(source, R.id.viewPagerID, "field 'viewPagerID'");
    target.viewPagerID = finder.castView(view, R.id.viewPagerID, "field 'viewPagerID'");
    view = finder.findRequiredView(source, R.id.pageIndicator, "field 'pageIndicator'");
    target.pageIndicator = finder.castView(view, R.id.pageIndicator, "field 'pageIndicator'");
    view = finder.findRequiredView(source, R.id.tv_jump, "field 'tvJump'");
    target.tvJump = finder.castView(view, R.id.tv_jump, "field 'tvJump'");
  }

  @Override public void unbind(T target) {
    target.viewPagerID = null;
    target.pageIndicator = null;
    target.tvJump = null;
  }
}
