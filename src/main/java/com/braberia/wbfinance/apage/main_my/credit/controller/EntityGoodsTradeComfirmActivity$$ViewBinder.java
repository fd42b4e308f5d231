/*
 * Connects the goods-exchange confirmation screen to its layout. bind looks up each view by
 * resource id, casts it to the type of the matching activity field and stores it. It also wires
 * the address selector and the exchange button to the activity's single onViewClicked handler.
 * Each lookup is required, so a layout without one of these ids fails at bind time, naming the
 * quoted field in the message. unbind clears the same fields again.
 */
package com.braberia.wbfinance.apage.main_my.credit.controller;

import android.view.View;

import com.braberia.inletsys.R;

public class EntityGoodsTradeComfirmActivity$$ViewBinder<T extends com.braberia.wbfinance.apage.main_my.credit.controller.EntityGoodsTradeComfirmActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.addrPic, "field 'addrPic'");
    target.addrPic = finder.castView(view, R.id.addrPic, "field 'addrPic'");
    view = finder.findRequiredView(source, R.id.tv1, "field 'tv1'");
    target.tv1 = finder.castView(view, R.id.tv1, "field 'tv1'");
    // The description names both the field and the method because this view also gets a click
    // listener below.
    view = finder.findRequiredView(source, R.id.selectAddr, "field 'selectAddr' and method 'onViewClicked'");
    target.selectAddr = finder.castView(view, R.id.selectAddr, "field 'selectAddr'");
    // Clicks go through a debouncing listener, which ignores further clicks until the main thread
    // has run again after the first. A quick double tap therefore opens one address page.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onViewClicked(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.line1, "field 'line1'");
    target.line1 = finder.castView(view, R.id.line1, "field 'line1'");
    view = finder.findRequiredView(source, R.id.userName, "field 'userName'");
    target.userName = finder.castView(view, R.id.userName, "field 'userName'");
    view = finder.findRequiredView(source, R.id.line2, "field 'line2'");
    target.line2 = finder.castView(view, R.id.line2, "field 'line2'");
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = finder.castView(view, R.id.address, "field 'address'");
    view = finder.findRequiredView(source, R.id.devider1, "field 'devider1'");
    // The divider fields are declared as plain View, so the found view is stored without a cast.
    target.devider1 = view;
    view = finder.findRequiredView(source, R.id.pic, "field 'pic'");
    target.pic = finder.castView(view, R.id.pic, "field 'pic'");
    view = finder.findRequiredView(source, R.id.picPart, "field 'picPart'");
    target.picPart = finder.castView(view, R.id.picPart, "field 'picPart'");
    view = finder.findRequiredView(source, R.id.devider2, "field 'devider2'");
    target.devider2 = view;
    view = finder.findRequiredView(source, R.id.tv2, "field 'tv2'");
    target.tv2 = finder.castView(view, R.id.tv2, "field 'tv2'");
    view = finder.findRequiredView(source, R.id.remark, "field 'remark'");
    target.remark = finder.castView(view, R.id.remark, "field 'remark'");
    view = finder.findRequiredView(source, R.id.demoLine, "field 'demoLine'");
    target.demoLine = finder.castView(view, R.id.demoLine, "field 'demoLine'");
    // Same debounced handler as selectAddr; onViewClicked tells the two views apart by their id.
    view = finder.findRequiredView(source, R.id.btnTrade, "field 'btnTrade' and method 'onViewClicked'");
    target.btnTrade = finder.castView(view, R.id.btnTrade, "field 'btnTrade'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onViewClicked(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.goodName, "field 'goodName'");
    target.goodName = finder.castView(view, R.id.goodName, "field 'goodName'");
    view = finder.findRequiredView(source, R.id.score, "field 'score'");
    target.score = finder.castView(view, R.id.score, "field 'score'");
  }

  /**
   * Nulls every field set in bind. The click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.addrPic = null;
    target.tv1 = null;
    target.selectAddr = null;
    target.line1 = null;
    target.userName = null;
    target.line2 = null;
    target.address = null;
    target.devider1 = null;
    target.pic = null;
    target.picPart = null;
    target.devider2 = null;
    target.tv2 = null;
    target.remark = null;
    target.demoLine = null;
    target.btnTrade = null;
    target.phone = null;
    target.goodName = null;
    target.score = null;
  }
}
