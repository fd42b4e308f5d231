/*
 * Connects PrivateCentreActivity to its layout through ButterKnife. bind first stores five
 * display-only views: a divider, the picture, and the name, phone and certificate text. It then
 * finds the five action views, stores each one, and gives each a debounced listener that hands the
 * clicked view to onViewClicked. unbind nulls all ten fields.
 */
package com.braberia.wbfinance.apage.main_my.setting.controller;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braberia.inletsys.R;

public class PrivateCentreActivity$$ViewBinder<T extends PrivateCentreActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // line is kept as a plain View, so it needs no castView. Every other field is cast to its
        // declared type and fails bind with the quoted name on a mismatch.
        target.line = finder.findRequiredView(source, R.id.line, "field 'line'");
        target.pic = finder.castView((View) finder.findRequiredView(source, R.id.pic, "field 'pic'"), R.id.pic, "field 'pic'");
        target.name = finder.castView((View) finder.findRequiredView(source, R.id.name, "field 'name'"), R.id.name, "field 'name'");
        target.phone = finder.castView((View) finder.findRequiredView(source, R.id.phone, "field 'phone'"), R.id.phone, "field 'phone'");
        target.cert = finder.castView((View) finder.findRequiredView(source, R.id.cert, "field 'cert'"), R.id.cert, "field 'cert'");
        View view;
        // The shared local view is reassigned for each action row, so each row's field and
        // listener are set up before the next lookup.
        view = (View) finder.findRequiredView(source, R.id.baseInfo, "field 'baseInfo' and method 'onViewClicked'");
        target.baseInfo = finder.castView(view, R.id.baseInfo, "field 'baseInfo'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.bankInfo, "field 'bankInfo' and method 'onViewClicked'");
        target.bankInfo = finder.castView(view, R.id.bankInfo, "field 'bankInfo'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.receiveAddr, "field 'receiveAddr' and method 'onViewClicked'");
        target.receiveAddr = finder.castView(view, R.id.receiveAddr, "field 'receiveAddr'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.myContract, "field 'myContract' and method 'onViewClicked'");
        target.myContract = finder.castView(view, R.id.myContract, "field 'myContract'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The exit button goes through the same onViewClicked as the four text rows; the activity
        // separates them by view id.
        view = (View) finder.findRequiredView(source, R.id.exit, "field 'exit' and method 'onViewClicked'");
        target.exit = finder.castView(view, R.id.exit, "field 'exit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clearing the ten fields drops the activity's references to its views; the click
        // listeners themselves are left on the views.
        target.line = null;
        target.pic = null;
        target.name = null;
        target.phone = null;
        target.cert = null;
        target.baseInfo = null;
        target.bankInfo = null;
        target.receiveAddr = null;
        target.myContract = null;
        target.exit = null;
    }
}
