/*
 * Binds the title and message text views of CommonIssueAnswerActivity by id, failing when either
 * is absent, and unbind nulls both fields.
 */
package com.braberia.wbfinance.apage.main_my.abutus.controller;

import android.view.View;

import butterknife.ButterKnife;

import com.braberia.inletsys.R;

public class CommonIssueAnswerActivity$$ViewBinder<T extends CommonIssueAnswerActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.message, "field 'message'");
        target.message = finder.castView(view, R.id.message, "field 'message'");
    }

    /**
     * Clears both fields so no view stays referenced after unbinding.
     */
    @Override
    public void unbind(T target) {
        target.title = null;
        target.message = null;
    }
}
