/*
 * Looks up each view the fragment needs in the source, casts it to the field's type and assigns it
 * to that field of the target. It also attaches a debounced click handler on the cancel button
 * that calls onViewClicked. bind fills all eleven fields and unbind sets the same eleven back to
 * null, so unbind belongs after the views are gone.
 */
package com.braberia.wbfinance.apage.main.controller;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braberia.inletsys.R;

public class YoungShopFragment$$ViewBinder<T extends YoungShopFragment> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// One local holds each found view in turn, because it is needed both for the cast and, for
		// the cancel button, to attach the listener.
		View view;
		// findRequiredView fails with an exception rather than returning null when the id is
		// absent, and the quoted text names the field in that error.
		view = finder.findRequiredView(source, R.id.tool_bar, "field 'toolBar'");
		target.toolBar = finder.castView(view, R.id.tool_bar, "field 'toolBar'");
		view = finder.findRequiredView(source, R.id.tvHint, "field 'tvHint'");
		target.tvHint = finder.castView(view, R.id.tvHint, "field 'tvHint'");
		view = finder.findRequiredView(source, R.id.tvIntegral, "field 'tvIntegral'");
		target.tvIntegral = finder.castView(view, R.id.tvIntegral, "field 'tvIntegral'");
		// The description names both the field and the click method, so a missing btn_cancel
		// reports both.
		view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
		target.btnCancel = finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
		// The debouncing listener ignores rapid repeat taps, so one burst of taps opens the trade
		// screen once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked();
			}
		});
		view = finder.findRequiredView(source, R.id.rbCouponYoung, "field 'rbCouponYoung'");
		target.rbCouponYoung = finder.castView(view, R.id.rbCouponYoung, "field 'rbCouponYoung'");
		view = finder.findRequiredView(source, R.id.rbCouponConsume, "field 'rbCouponConsume'");
		target.rbCouponConsume = finder.castView(view, R.id.rbCouponConsume, "field 'rbCouponConsume'");
		view = finder.findRequiredView(source, R.id.rbCouponEntity, "field 'rbCouponEntity'");
		target.rbCouponEntity = finder.castView(view, R.id.rbCouponEntity, "field 'rbCouponEntity'");
		view = finder.findRequiredView(source, R.id.youngShopForms, "field 'youngShopForms'");
		target.youngShopForms = finder.castView(view, R.id.youngShopForms, "field 'youngShopForms'");
		view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
		target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
		view = finder.findRequiredView(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'");
		target.tvToolbarTitle = finder.castView(view, R.id.tv_toolbar_title, "field 'tvToolbarTitle'");
		// The relToolbarTitle field is bound to the id topID, not to a view named after the field.
		view = finder.findRequiredView(source, R.id.topID, "field 'relToolbarTitle'");
		target.relToolbarTitle = finder.castView(view, R.id.topID, "field 'relToolbarTitle'");
	}

	@Override
	public void unbind(T target) {
		target.toolBar = null;
		target.tvHint = null;
		target.tvIntegral = null;
		target.btnCancel = null;
		target.rbCouponYoung = null;
		target.rbCouponConsume = null;
		target.rbCouponEntity = null;
		target.youngShopForms = null;
		target.viewPager = null;
		target.tvToolbarTitle = null;
		target.relToolbarTitle = null;
	}
}
