/*
 * Binds PrivacySettingActivity's two rows by id into its fields and sends clicks on both to
 * onViewClicked through debouncing listeners. findRequiredView fails with the quoted description
 * if the layout lacks either id.
 */
package com.braberia.wbfinance.apage.main_my.setting.privacy_setting.controller;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braberia.inletsys.R;

public class PrivacySettingActivity$$ViewBinder<T extends PrivacySettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_gesture_passWord, "field 'rlGesturePassWord' and method 'onViewClicked'");
    target.rlGesturePassWord = finder.castView(view, R.id.rl_gesture_passWord, "field 'rlGesturePassWord'");
    // Both rows share one handler, which tells them apart by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_fingerprint_password, "field 'rlFingerprintPassWord' and method 'onViewClicked'");
    target.rlFingerprintPassWord = finder.castView(view, R.id.rl_fingerprint_password, "field 'rlFingerprintPassWord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the activity's references are dropped; the listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.rlGesturePassWord = null;
    target.rlFingerprintPassWord = null;
  }
}
