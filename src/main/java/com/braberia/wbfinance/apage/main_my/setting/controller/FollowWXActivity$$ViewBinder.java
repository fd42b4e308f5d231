/*
 * Connects FollowWXActivity to its layout through ButterKnife. bind finds the title and five text
 * views in source and stores them in the target's fields. It fails with the quoted field name if
 * an id is missing or a view has the wrong type. unbind sets all six fields back to null.
 */
package com.braberia.wbfinance.apage.main_my.setting.controller;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braberia.inletsys.R;

public class FollowWXActivity$$ViewBinder<T extends FollowWXActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.tvTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        target.tv1 = finder.castView((View) finder.findRequiredView(source, R.id.tv1, "field 'tv1'"), R.id.tv1, "field 'tv1'");
        target.tv2 = finder.castView((View) finder.findRequiredView(source, R.id.tv2, "field 'tv2'"), R.id.tv2, "field 'tv2'");
        target.tv3 = finder.castView((View) finder.findRequiredView(source, R.id.tv3, "field 'tv3'"), R.id.tv3, "field 'tv3'");
        target.tv4 = finder.castView((View) finder.findRequiredView(source, R.id.tv4, "field 'tv4'"), R.id.tv4, "field 'tv4'");
        target.tv5 = finder.castView((View) finder.findRequiredView(source, R.id.tv5, "field 'tv5'"), R.id.tv5, "field 'tv5'");
    }

    @Override
    public void unbind(T target) {
        // After unbind the activity no longer references these views, so any later use of the
        // fields meets null.
        target.tvTitle = null;
        target.tv1 = null;
        target.tv2 = null;
        target.tv3 = null;
        target.tv4 = null;
        target.tv5 = null;
    }
}
