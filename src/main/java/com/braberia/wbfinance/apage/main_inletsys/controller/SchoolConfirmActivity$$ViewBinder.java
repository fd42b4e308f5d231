/*
 * Connects SchoolConfirmActivity's annotated fields to the views in its inflated layout, and
 * routes clicks on four of those views to the activity's single onViewClicked handler.
 * ButterKnife.bind(this) in the activity reaches bind, which looks up each id in the source, casts
 * the view to the field's type and assigns it. unbind later clears the same thirteen fields, so
 * the activity stops holding the views. The field and method names given as strings appear only in
 * the messages ButterKnife builds when a lookup or cast fails.
 */
package com.braberia.wbfinance.apage.main_inletsys.controller;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braberia.framework.widget.editview.ClearEditText;
import com.braberia.framework.widget.menu.spinner_angmarch.NiceSpinner;
import com.braberia.inletsys.R;

public class SchoolConfirmActivity$$ViewBinder<T extends SchoolConfirmActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view is looked up with findRequiredView, so a layout that lacks any of these ids makes
   * binding fail instead of leaving a null field. The target is final because the click listeners
   * below capture it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.cet_school_name, "field 'cetSchoolName'");
    target.cetSchoolName = finder.castView(view, R.id.cet_school_name, "field 'cetSchoolName'");
    view = finder.findRequiredView(source, R.id.cet_major, "field 'cetMajor'");
    target.cetMajor = finder.castView(view, R.id.cet_major, "field 'cetMajor'");
    view = finder.findRequiredView(source, R.id.cet_entrance_date, "field 'cetEntranceDate'");
    target.cetEntranceDate = finder.castView(view, R.id.cet_entrance_date, "field 'cetEntranceDate'");
    view = finder.findRequiredView(source, R.id.cet_leave_school_date, "field 'cetLeaveSchoolDate'");
    target.cetLeaveSchoolDate = finder.castView(view, R.id.cet_leave_school_date, "field 'cetLeaveSchoolDate'");
    view = finder.findRequiredView(source, R.id.ns_relationship, "field 'nsRelationship'");
    target.nsRelationship = finder.castView(view, R.id.ns_relationship, "field 'nsRelationship'");
    view = finder.findRequiredView(source, R.id.cet_name, "field 'cetName'");
    target.cetName = finder.castView(view, R.id.cet_name, "field 'cetName'");
    view = finder.findRequiredView(source, R.id.cet_phone, "field 'cetPhone'");
    target.cetPhone = finder.castView(view, R.id.cet_phone, "field 'cetPhone'");
    // ivAddressList, btnNext, tvAddress and ivLinkmanHint each get their own
    // DebouncingOnClickListener, which drops taps that arrive in quick succession. All four call
    // the same onViewClicked, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.iv_address_list, "field 'ivAddressList' and method 'onViewClicked'");
    target.ivAddressList = finder.castView(view, R.id.iv_address_list, "field 'ivAddressList'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'onViewClicked'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cet_particularAddress, "field 'cetParticularAddress'");
    target.cetParticularAddress = finder.castView(view, R.id.cet_particularAddress, "field 'cetParticularAddress'");
    view = finder.findRequiredView(source, R.id.ivLinkmanHint, "field 'ivLinkmanHint' and method 'onViewClicked'");
    target.ivLinkmanHint = finder.castView(view, R.id.ivLinkmanHint, "field 'ivLinkmanHint'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears exactly the thirteen fields that bind set. The click listeners stay attached to the
   * views themselves.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.cetSchoolName = null;
    target.cetMajor = null;
    target.cetEntranceDate = null;
    target.cetLeaveSchoolDate = null;
    target.nsRelationship = null;
    target.cetName = null;
    target.cetPhone = null;
    target.ivAddressList = null;
    target.btnNext = null;
    target.tvAddress = null;
    target.cetParticularAddress = null;
    target.ivLinkmanHint = null;
  }
}
