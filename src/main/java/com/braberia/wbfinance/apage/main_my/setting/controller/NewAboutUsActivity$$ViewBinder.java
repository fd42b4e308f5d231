/*
 * Connects NewAboutUsActivity to its layout through ButterKnife. Four clickable rows are found and
 * stored in their fields, and each gets a debounced listener that calls onViewClicked with the
 * clicked view. The version text view is stored without a listener. unbind clears all five fields.
 */
package com.braberia.wbfinance.apage.main_my.setting.controller;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braberia.framework.widget.textview.CustomTextView;
import com.braberia.inletsys.R;

public class NewAboutUsActivity$$ViewBinder<T extends NewAboutUsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local view is reused for each row, so every row is stored and wired before the next
        // lookup replaces it.
        View view;
        view = (View) finder.findRequiredView(source, R.id.rl_company_introduce, "field 'rlCompanyIntroduce' and method 'onViewClicked'");
        target.rlCompanyIntroduce = finder.castView(view, R.id.rl_company_introduce, "field 'rlCompanyIntroduce'");
        // All four listeners call the same onViewClicked and pass the view, so the activity tells
        // the rows apart by view id. A second click before the debouncer re-enables clicks is
        // dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rl_produce_introduce, "field 'rlProduceIntroduce' and method 'onViewClicked'");
        target.rlProduceIntroduce = finder.castView(view, R.id.rl_produce_introduce, "field 'rlProduceIntroduce'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rl_follow_wx, "field 'rlFollowWx' and method 'onViewClicked'");
        target.rlFollowWx = finder.castView(view, R.id.rl_follow_wx, "field 'rlFollowWx'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rl_code_activity, "field 'rlCodeActivity' and method 'onViewClicked'");
        target.rlCodeActivity = finder.castView(view, R.id.rl_code_activity, "field 'rlCodeActivity'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // versionName is only found and cast. A missing id, or a view that is not a
        // CustomTextView, fails bind with the quoted field name.
        target.versionName = finder.castView((View) finder.findRequiredView(source, R.id.versionName, "field 'versionName'"), R.id.versionName, "field 'versionName'");
    }

    @Override
    public void unbind(T target) {
        target.rlCompanyIntroduce = null;
        target.rlProduceIntroduce = null;
        target.rlFollowWx = null;
        target.rlCodeActivity = null;
        target.versionName = null;
    }
}
