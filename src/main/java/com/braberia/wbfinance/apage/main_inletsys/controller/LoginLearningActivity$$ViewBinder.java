/*
 * Connects LoginLearningActivity's annotated fields to the views of its inflated layout and sends
 * clicks on five of those views to the activity's single onViewClicked handler. bind looks up each
 * id in the source, casts it to the field's declared type and stores it on the target. unbind
 * clears the same nine fields, so the activity stops holding the views.
 */
package com.braberia.wbfinance.apage.main_inletsys.controller;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braberia.framework.widget.editview.ClearEditText;
import com.braberia.inletsys.R;

/**
 * The type parameter lets the same binder fill any subclass of LoginLearningActivity, since it
 * only touches fields declared there.
 */
public class LoginLearningActivity$$ViewBinder<T extends LoginLearningActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an exception when the id is missing from the layout, so
        // every view listed here must exist. The quoted text only names the field in that error.
        view = finder.findRequiredView(source, R.id.cet_captcha, "field 'cetCaptcha'");
        target.cetCaptcha = finder.castView(view, R.id.cet_captcha, "field 'cetCaptcha'");
        view = finder.findRequiredView(source, R.id.iv_captcha, "field 'ivCaptcha' and method 'onViewClicked'");
        target.ivCaptcha = finder.castView(view, R.id.iv_captcha, "field 'ivCaptcha'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_refush_captcha, "field 'tvRefushCaptcha' and method 'onViewClicked'");
        target.tvRefushCaptcha = finder.castView(view, R.id.tv_refush_captcha, "field 'tvRefushCaptcha'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.cet_name, "field 'cetName'");
        target.cetName = finder.castView(view, R.id.cet_name, "field 'cetName'");
        view = finder.findRequiredView(source, R.id.cet_password, "field 'cetPassword'");
        target.cetPassword = finder.castView(view, R.id.cet_password, "field 'cetPassword'");
        // The login button uses the same handler, but it only gets clicks while the activity's
        // input watchers have enabled it.
        view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
        target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tvForgetPwd, "field 'tvForgetPwd' and method 'onViewClicked'");
        target.tvForgetPwd = finder.castView(view, R.id.tvForgetPwd, "field 'tvForgetPwd'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ivLearningHint, "field 'ivLearningHint' and method 'onViewClicked'");
        target.ivLearningHint = finder.castView(view, R.id.ivLearningHint, "field 'ivLearningHint'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Clears exactly the fields assigned in bind. The click listeners stay set on the views
     * themselves.
     */
    @Override
    public void unbind(T target) {
        target.cetCaptcha = null;
        target.ivCaptcha = null;
        target.tvRefushCaptcha = null;
        target.toolbar = null;
        target.cetName = null;
        target.cetPassword = null;
        target.btnLogin = null;
        target.tvForgetPwd = null;
        target.ivLearningHint = null;
    }
}
