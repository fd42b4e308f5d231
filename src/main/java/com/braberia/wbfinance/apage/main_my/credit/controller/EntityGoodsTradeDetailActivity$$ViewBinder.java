/*
 * Binds the views of the exchanged-goods detail screen to the activity's fields and clears them
 * again. bind looks up fifteen ids in source and stores each view on target, cast to the field's
 * declared type. unbind sets the same fifteen fields back to null. bind must run after the layout
 * holding these ids is in place, and the fields stay null from unbind until the next bind.
 */
package com.braberia.wbfinance.apage.main_my.credit.controller;

import android.view.View;

import butterknife.ButterKnife;

import com.braberia.inletsys.R;

public class EntityGoodsTradeDetailActivity$$ViewBinder<T extends com.braberia.wbfinance.apage.main_my.credit.controller.EntityGoodsTradeDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. Each pair of lines finds a view, then casts and
        // stores it. A missing id or a view of the wrong type stops the bind with an error naming
        // the field from the quoted description.
        View view;
        view = finder.findRequiredView(source, R.id.goodNo, "field 'goodNo'");
        target.goodNo = finder.castView(view, R.id.goodNo, "field 'goodNo'");
        view = finder.findRequiredView(source, R.id.tradeTime, "field 'tradeTime'");
        target.tradeTime = finder.castView(view, R.id.tradeTime, "field 'tradeTime'");
        view = finder.findRequiredView(source, R.id.line, "field 'line'");
        // line is declared as a plain View, so it is stored without a cast.
        target.line = view;
        view = finder.findRequiredView(source, R.id.goodPic, "field 'goodPic'");
        target.goodPic = finder.castView(view, R.id.goodPic, "field 'goodPic'");
        view = finder.findRequiredView(source, R.id.goodName, "field 'goodName'");
        target.goodName = finder.castView(view, R.id.goodName, "field 'goodName'");
        view = finder.findRequiredView(source, R.id.score, "field 'score'");
        target.score = finder.castView(view, R.id.score, "field 'score'");
        view = finder.findRequiredView(source, R.id.deleverCompany, "field 'deleverCompany'");
        target.deleverCompany = finder.castView(view, R.id.deleverCompany, "field 'deleverCompany'");
        view = finder.findRequiredView(source, R.id.tv_deliveryStatus, "field 'tvDeliveryStatus'");
        target.tvDeliveryStatus = finder.castView(view, R.id.tv_deliveryStatus, "field 'tvDeliveryStatus'");
        view = finder.findRequiredView(source, R.id.deleverNo, "field 'deleverNo'");
        target.deleverNo = finder.castView(view, R.id.deleverNo, "field 'deleverNo'");
        view = finder.findRequiredView(source, R.id.tv1, "field 'tv1'");
        target.tv1 = finder.castView(view, R.id.tv1, "field 'tv1'");
        view = finder.findRequiredView(source, R.id.userName, "field 'userName'");
        target.userName = finder.castView(view, R.id.userName, "field 'userName'");
        view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
        target.phone = finder.castView(view, R.id.phone, "field 'phone'");
        view = finder.findRequiredView(source, R.id.tv_detailAddress, "field 'tvDetailAddress'");
        target.tvDetailAddress = finder.castView(view, R.id.tv_detailAddress, "field 'tvDetailAddress'");
        view = finder.findRequiredView(source, R.id.tv2, "field 'tv2'");
        target.tv2 = finder.castView(view, R.id.tv2, "field 'tv2'");
        view = finder.findRequiredView(source, R.id.demo, "field 'demo'");
        target.demo = finder.castView(view, R.id.demo, "field 'demo'");
    }

    @Override
    public void unbind(T target) {
        // Clearing every bound field drops the activity's references to its views; any read of
        // these fields after this point sees null.
        target.goodNo = null;
        target.tradeTime = null;
        target.line = null;
        target.goodPic = null;
        target.goodName = null;
        target.score = null;
        target.deleverCompany = null;
        target.tvDeliveryStatus = null;
        target.deleverNo = null;
        target.tv1 = null;
        target.userName = null;
        target.phone = null;
        target.tvDetailAddress = null;
        target.tv2 = null;
        target.demo = null;
    }
}
