/*
 * Fills the three @Bind fields of ShopEntityFragment from an inflated view, then clears them
 * again. bind finds each id with findRequiredView, so a layout that lacks iv_noBill, gridview or
 * swipe_layout fails as soon as it is bound. castView then checks the view's type. unbind sets the
 * same fields back to null, so the fragment holds no views after it is unbound.
 */
package com.braberia.wbfinance.apage.main_youngshop.controller;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braberia.framework.widget.menu.refresh.AutoSwipeRefreshLayout;
import com.braberia.inletsys.R;

public class ShopEntityFragment$$ViewBinder<T extends ShopEntityFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The string is the description ButterKnife puts in its error message when this view is
        // missing or has the wrong type.
        target.ivNoBill = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.iv_noBill, "field 'ivNoBill'"), R.id.iv_noBill, "field 'ivNoBill'");
        target.gridview = (GridView) finder.castView((View) finder.findRequiredView(source, R.id.gridview, "field 'gridview'"), R.id.gridview, "field 'gridview'");
        target.swipeLayout = (AutoSwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeLayout'"), R.id.swipe_layout, "field 'swipeLayout'");
    }

    @Override
    public void unbind(T target) {
        // ButterKnife.unbind(target) reaches this method, and once it has run every bound field is
        // null.
        target.ivNoBill = null;
        target.gridview = null;
        target.swipeLayout = null;
    }
}
