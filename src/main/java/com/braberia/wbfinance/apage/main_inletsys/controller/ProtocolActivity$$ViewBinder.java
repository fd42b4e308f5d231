/*
 * Assigns ProtocolActivity's web view and progress bar from the inflated layout in bind, failing
 * if either id is absent, and sets both fields back to null in unbind. No click handlers are
 * attached.
 */
package com.braberia.wbfinance.apage.main_inletsys.controller;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.braberia.inletsys.R;

public class ProtocolActivity$$ViewBinder<T extends ProtocolActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
        target.webView = finder.castView(view, R.id.webView, "field 'webView'");
        view = finder.findRequiredView(source, R.id.pb_progress, "field 'mProgressBar'");
        target.mProgressBar = finder.castView(view, R.id.pb_progress, "field 'mProgressBar'");
    }

    @Override
    public void unbind(T target) {
        target.webView = null;
        target.mProgressBar = null;
    }
}
