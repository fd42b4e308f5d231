/*
 * Connects each of the eight topic rows in MyHostFragment's layout to its field and to one shared
 * click handler, and releases the fields again. bind looks up each id in the source, casts and
 * stores the view on the target, then attaches a listener that forwards the click to
 * target.onViewClicked. That method tells the rows apart by the clicked view's id. unbind only
 * clears fields and is meant to follow bind.
 */
package com.braberia.wbfinance.apage.main_my.credit.controller;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braberia.inletsys.R;

public class MyHostFragment$$ViewBinder<T extends MyHostFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // When the layout lacks this id, findRequiredView fails with an error quoting this
    // description, which names both the field and the method it was needed for.
    view = finder.findRequiredView(source, R.id.rl_about_company, "field 'rlAboutCompany' and method 'onViewClicked'");
    // castView checks the view against the field's RelativeLayout type, so a mismatched layout
    // fails here at bind time rather than at first use.
    target.rlAboutCompany = finder.castView(view, R.id.rl_about_company, "field 'rlAboutCompany'");
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a quick double tap starts the topic screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        // Passes the clicked view itself so onViewClicked can switch on its id.
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_young_wallet, "field 'rlYoungWallet' and method 'onViewClicked'");
    target.rlYoungWallet = finder.castView(view, R.id.rl_young_wallet, "field 'rlYoungWallet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_about_sqed, "field 'rlAboutSqed' and method 'onViewClicked'");
    target.rlAboutSqed = finder.castView(view, R.id.rl_about_sqed, "field 'rlAboutSqed'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_jkxg, "field 'rlJkxg' and method 'onViewClicked'");
    target.rlJkxg = finder.castView(view, R.id.rl_jkxg, "field 'rlJkxg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_grxx, "field 'rlGrxx' and method 'onViewClicked'");
    target.rlGrxx = finder.castView(view, R.id.rl_grxx, "field 'rlGrxx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_jfsc, "field 'rlJfsc' and method 'onViewClicked'");
    target.rlJfsc = finder.castView(view, R.id.rl_jfsc, "field 'rlJfsc'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_hkxg, "field 'rlHkxg' and method 'onViewClicked'");
    target.rlHkxg = finder.castView(view, R.id.rl_hkxg, "field 'rlHkxg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Each block repeats the same find, cast and listen steps; their order carries no meaning, as
    // every listener calls the same method.
    view = finder.findRequiredView(source, R.id.rl_zxxg, "field 'rlZxxg' and method 'onViewClicked'");
    target.rlZxxg = finder.castView(view, R.id.rl_zxxg, "field 'rlZxxg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Nulls every bound field so the target no longer holds the views; the click listeners stay on
   * the views and still point at the target.
   */
  @Override public void unbind(T target) {
    target.rlAboutCompany = null;
    target.rlYoungWallet = null;
    target.rlAboutSqed = null;
    target.rlJkxg = null;
    target.rlGrxx = null;
    target.rlJfsc = null;
    target.rlHkxg = null;
    target.rlZxxg = null;
  }
}
