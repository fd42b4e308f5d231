/*
 * Connects BaseInfoActivity's annotated fields to views found in source and wires up clicks. bind
 * looks up each required view by id, casts it to the field's type and assigns it. For the four
 * section headers and the save button, it also installs a DebouncingOnClickListener that forwards
 * the click to onViewClicked. unbind clears every field that bind set. BaseInfoActivity triggers
 * bind through ButterKnife.bind right after setContentView, before any of these fields is read.
 */
package com.braberia.wbfinance.apage.main_my.setting.controller;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braberia.framework.widget.menu.spinner_angmarch.NiceSpinner;
import com.braberia.inletsys.R;

public class BaseInfoActivity$$ViewBinder<T extends BaseInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * One local view is reused for every lookup, and each listener is attached to the view found
   * just before it, so a lookup and its setOnClickListener must stay adjacent or the handler ends
   * up on the wrong view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description if the id is not in source, so the layout must
    // contain every id looked up here.
    view = finder.findRequiredView(source, R.id.privateInfo, "field 'privateInfo' and method 'onViewClicked'");
    // castView converts the found view to the field's declared type, here RelativeLayout, and
    // reports the description if the view in the layout has a different type.
    target.privateInfo = finder.castView(view, R.id.privateInfo, "field 'privateInfo'");
    // ButterKnife's DebouncingOnClickListener ignores clicks that arrive in quick succession, so a
    // double tap does not run onViewClicked twice, for example sending the save request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        // All five listeners call the same onViewClicked, and the activity tells them apart by the
        // clicked view's id.
        target.onViewClicked(clicked);
      }
    });
    // name, phone and cert are bound without a listener; the activity only sets their text.
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.cert, "field 'cert'");
    target.cert = finder.castView(view, R.id.cert, "field 'cert'");
    view = finder.findRequiredView(source, R.id.schoolInfo, "field 'schoolInfo' and method 'onViewClicked'");
    target.schoolInfo = finder.castView(view, R.id.schoolInfo, "field 'schoolInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.schoolName, "field 'schoolName'");
    target.schoolName = finder.castView(view, R.id.schoolName, "field 'schoolName'");
    view = finder.findRequiredView(source, R.id.belong, "field 'belong'");
    target.belong = finder.castView(view, R.id.belong, "field 'belong'");
    view = finder.findRequiredView(source, R.id.entryYear, "field 'entryYear'");
    target.entryYear = finder.castView(view, R.id.entryYear, "field 'entryYear'");
    view = finder.findRequiredView(source, R.id.graduateYear, "field 'graduateYear'");
    target.graduateYear = finder.castView(view, R.id.graduateYear, "field 'graduateYear'");
    view = finder.findRequiredView(source, R.id.addressInfo, "field 'addressInfo' and method 'onViewClicked'");
    target.addressInfo = finder.castView(view, R.id.addressInfo, "field 'addressInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.detailAddress, "field 'detailAddress'");
    target.detailAddress = finder.castView(view, R.id.detailAddress, "field 'detailAddress'");
    view = finder.findRequiredView(source, R.id.contactInfo, "field 'contactInfo' and method 'onViewClicked'");
    target.contactInfo = finder.castView(view, R.id.contactInfo, "field 'contactInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.contactName, "field 'contactName'");
    target.contactName = finder.castView(view, R.id.contactName, "field 'contactName'");
    view = finder.findRequiredView(source, R.id.contactPhone, "field 'contactPhone'");
    target.contactPhone = finder.castView(view, R.id.contactPhone, "field 'contactPhone'");
    view = finder.findRequiredView(source, R.id.line1, "field 'line1'");
    target.line1 = finder.castView(view, R.id.line1, "field 'line1'");
    view = finder.findRequiredView(source, R.id.line2, "field 'line2'");
    target.line2 = finder.castView(view, R.id.line2, "field 'line2'");
    view = finder.findRequiredView(source, R.id.line3, "field 'line3'");
    target.line3 = finder.castView(view, R.id.line3, "field 'line3'");
    view = finder.findRequiredView(source, R.id.line4, "field 'line4'");
    target.line4 = finder.castView(view, R.id.line4, "field 'line4'");
    view = finder.findRequiredView(source, R.id.arrow1, "field 'arrow1'");
    target.arrow1 = finder.castView(view, R.id.arrow1, "field 'arrow1'");
    view = finder.findRequiredView(source, R.id.arrow2, "field 'arrow2'");
    target.arrow2 = finder.castView(view, R.id.arrow2, "field 'arrow2'");
    view = finder.findRequiredView(source, R.id.arrow3, "field 'arrow3'");
    target.arrow3 = finder.castView(view, R.id.arrow3, "field 'arrow3'");
    view = finder.findRequiredView(source, R.id.arrow4, "field 'arrow4'");
    target.arrow4 = finder.castView(view, R.id.arrow4, "field 'arrow4'");
    view = finder.findRequiredView(source, R.id.txtPrivate, "field 'txtPrivate'");
    target.txtPrivate = finder.castView(view, R.id.txtPrivate, "field 'txtPrivate'");
    view = finder.findRequiredView(source, R.id.txtSchool, "field 'txtSchool'");
    target.txtSchool = finder.castView(view, R.id.txtSchool, "field 'txtSchool'");
    view = finder.findRequiredView(source, R.id.hint, "field 'hint'");
    target.hint = finder.castView(view, R.id.hint, "field 'hint'");
    // save shares the same handler, and its branch in onViewClicked validates the inputs and posts
    // the update.
    view = finder.findRequiredView(source, R.id.save, "field 'save' and method 'onViewClicked'");
    target.save = finder.castView(view, R.id.save, "field 'save'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The layout id is ns_relationship while the field is nsRelationship, and the description
    // names the field so that a failed lookup points at the Java member.
    view = finder.findRequiredView(source, R.id.ns_relationship, "field 'nsRelationship'");
    target.nsRelationship = finder.castView(view, R.id.ns_relationship, "field 'nsRelationship'");
  }

  /**
   * Nulls the same 27 fields that bind assigns; the click listeners set on those views are left in
   * place.
   */
  @Override public void unbind(T target) {
    target.privateInfo = null;
    target.name = null;
    target.phone = null;
    target.cert = null;
    target.schoolInfo = null;
    target.schoolName = null;
    target.belong = null;
    target.entryYear = null;
    target.graduateYear = null;
    target.addressInfo = null;
    target.detailAddress = null;
    target.contactInfo = null;
    target.contactName = null;
    target.contactPhone = null;
    target.line1 = null;
    target.line2 = null;
    target.line3 = null;
    target.line4 = null;
    target.arrow1 = null;
    target.arrow2 = null;
    target.arrow3 = null;
    target.arrow4 = null;
    target.txtPrivate = null;
    target.txtSchool = null;
    target.hint = null;
    target.save = null;
    target.nsRelationship = null;
  }
}
