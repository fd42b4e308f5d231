/*
 * Fills the six view fields of ChangeLoanBankCardActivity from its layout and clears them again.
 * bind looks up each id in source through the Finder, casts the view to the field's type, and
 * passes a field description that the Finder can use in its messages. unbind sets the same six
 * fields back to null, so the activity stops holding the views.
 */
package com.braberia.wbfinance.apage.main_my.setting.bankcard.controller;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braberia.framework.widget.menu.refresh.AutoSwipeRefreshLayout;
import com.braberia.inletsys.R;

public class ChangeLoanBankCardActivity$$ViewBinder<T extends ChangeLoanBankCardActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Each lookup is required, so a layout that lacks one of these ids makes the Finder report
        // it instead of leaving the field null.
        target.tvBankHint = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvBankHint,
            "field 'tvBankHint'"), R.id.tvBankHint, "field 'tvBankHint'");
        target.tvBankCard = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvBankCard, "field 'tvBankCard'"),
            R.id.tvBankCard, "field 'tvBankCard'");
        target.llDefaultLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.llDefaultLayout,
            "field 'llDefaultLayout'"), R.id.llDefaultLayout, "field 'llDefaultLayout'");
        // rlEmpty is bound to the id iv_empty, which matches the @Bind annotation in the activity,
        // so the field name and the id differ on purpose.
        target.rlEmpty = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.iv_empty,
            "field 'rlEmpty'"), R.id.iv_empty, "field 'rlEmpty'");
        target.cardListID = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.cardListID,
            "field 'cardListID'"), R.id.cardListID, "field 'cardListID'");
        target.swipeRefreshLayout = (AutoSwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.swipe_layout,
            "field 'swipeRefreshLayout'"), R.id.swipe_layout, "field 'swipeRefreshLayout'");
    }

    @Override
    public void unbind(T target) {
        // The fields cleared here match the six set in bind, one for one.
        target.tvBankHint = null;
        target.tvBankCard = null;
        target.llDefaultLayout = null;
        target.rlEmpty = null;
        target.cardListID = null;
        target.swipeRefreshLayout = null;
    }
}
