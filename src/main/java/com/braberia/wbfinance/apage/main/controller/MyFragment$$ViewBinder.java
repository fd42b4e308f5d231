/*
 * Binds MyFragment's view fields to the views in an inflated layout and sends clicks from thirteen
 * of them to the fragment's one onClick method. bind looks up each id in source through the
 * Finder, casts the view to the field's type and stores it on the target. For each clickable view,
 * bind also attaches a listener that forwards the click to target.onClick, where a switch on the
 * view id picks the action. unbind sets all twenty-one fields back to null, so bind must run
 * before the fragment reads any field, and unbind ends that window.
 */
package com.braberia.wbfinance.apage.main.controller;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braberia.inletsys.R;

// Generated code from Butter Knife. Do not modify!
public class MyFragment$$ViewBinder<T extends MyFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs the lookups in a fixed order and stops at the first id that cannot be found or cast,
   * because findRequiredView and castView throw an exception whose message includes the
   * description string. A layout missing any of these ids therefore fails here, not later as a
   * null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup, so each listener must be attached before
    // the next findRequiredView call replaces the view it refers to.
    View view;
    view = finder.findRequiredView(source, R.id.btnLogin, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = finder.castView(view, R.id.btnLogin, "field 'btnLogin'");
    // DebouncingOnClickListener drops a click that arrives before listeners are re-enabled on the
    // main thread, so a fast double tap on one of these views reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handling, such as this panel, only get the lookup and cast, with no
    // listener.
    view = finder.findRequiredView(source, R.id.noLogin, "field 'noLogin'");
    target.noLogin = finder.castView(view, R.id.noLogin, "field 'noLogin'");
    view = finder.findRequiredView(source, R.id.photo, "field 'photo' and method 'onClick'");
    target.photo = finder.castView(view, R.id.photo, "field 'photo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cet_name, "field 'cetName'");
    target.cetName = finder.castView(view, R.id.cet_name, "field 'cetName'");
    view = finder.findRequiredView(source, R.id.certCard, "field 'certCard'");
    target.certCard = finder.castView(view, R.id.certCard, "field 'certCard'");
    // The id set is bound to the field set, and that field's value is a TextView, not a
    // collection.
    view = finder.findRequiredView(source, R.id.set, "field 'set' and method 'onClick'");
    target.set = finder.castView(view, R.id.set, "field 'set'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.Logined, "field 'Logined'");
    target.Logined = finder.castView(view, R.id.Logined, "field 'Logined'");
    view = finder.findRequiredView(source, R.id.cardTop, "field 'cardTop'");
    target.cardTop = finder.castView(view, R.id.cardTop, "field 'cardTop'");
    view = finder.findRequiredView(source, R.id.allRepaymentBill, "field 'allRepaymentBill' and method 'onClick'");
    target.allRepaymentBill = finder.castView(view, R.id.allRepaymentBill, "field 'allRepaymentBill'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txtRepayed, "field 'txtRepayed' and method 'onClick'");
    target.txtRepayed = finder.castView(view, R.id.txtRepayed, "field 'txtRepayed'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.myLimit, "field 'myLimit' and method 'onClick'");
    target.myLimit = finder.castView(view, R.id.myLimit, "field 'myLimit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.myIntegral, "field 'myIntegral' and method 'onClick'");
    target.myIntegral = finder.castView(view, R.id.myIntegral, "field 'myIntegral'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.myBill, "field 'myBill' and method 'onClick'");
    target.myBill = finder.castView(view, R.id.myBill, "field 'myBill'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.myTrade, "field 'myTrade' and method 'onClick'");
    target.myTrade = finder.castView(view, R.id.myTrade, "field 'myTrade'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.InvitationFriend, "field 'InvitationFriend' and method 'onClick'");
    target.InvitationFriend = finder.castView(view, R.id.InvitationFriend, "field 'InvitationFriend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.myInvitation, "field 'myInvitation' and method 'onClick'");
    target.myInvitation = finder.castView(view, R.id.myInvitation, "field 'myInvitation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.aboutUs, "field 'aboutUs' and method 'onClick'");
    target.aboutUs = finder.castView(view, R.id.aboutUs, "field 'aboutUs'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // swipeLayout's field type is the custom AutoSwipeRefreshLayout, so castView fails if the
    // layout declares a different view class for swipe_layout.
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeLayout'");
    target.swipeLayout = finder.castView(view, R.id.swipe_layout, "field 'swipeLayout'");
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.phoneNo, "field 'phoneNo'");
    target.phoneNo = finder.castView(view, R.id.phoneNo, "field 'phoneNo'");
    view = finder.findRequiredView(source, R.id.helpCentre, "field 'helpCentre' and method 'onClick'");
    target.helpCentre = finder.castView(view, R.id.helpCentre, "field 'helpCentre'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears every field that bind assigned, in the same order. Listeners attached to the views are
   * not removed here, so a view that outlives this call still forwards clicks to target.onClick.
   */
  @Override public void unbind(T target) {
    target.btnLogin = null;
    target.noLogin = null;
    target.photo = null;
    target.cetName = null;
    target.certCard = null;
    target.set = null;
    target.Logined = null;
    target.cardTop = null;
    target.allRepaymentBill = null;
    target.txtRepayed = null;
    target.myLimit = null;
    target.myIntegral = null;
    target.myBill = null;
    target.myTrade = null;
    target.InvitationFriend = null;
    target.myInvitation = null;
    target.aboutUs = null;
    target.swipeLayout = null;
    target.list = null;
    target.phoneNo = null;
    target.helpCentre = null;
  }
}
