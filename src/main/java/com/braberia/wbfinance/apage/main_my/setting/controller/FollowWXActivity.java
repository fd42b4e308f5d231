/*
 * Shows a static page of text whose title and five text views are all drawn in the typeface held
 * by WBFinanceApplication.
 */
package com.braberia.wbfinance.apage.main_my.setting.controller;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.braberia.framework.base.AbsBaseActivity;
import com.braberia.inletsys.R;
import com.braberia.wbfinance.WBFinanceApplication;

public class FollowWXActivity extends AbsBaseActivity {
    @Bind(R.id.tv1)
    TextView tv1;
    @Bind(R.id.tv2)
    TextView tv2;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv3)
    TextView tv3;
    @Bind(R.id.tv4)
    TextView tv4;
    @Bind(R.id.tv5)
    TextView tv5;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The layout is set before ButterKnife.bind so the six @Bind fields can be found, and the
        // typefaces are applied only after binding fills those fields.
        setContentView(R.layout.activity_follow_wx);
        ButterKnife.bind(this);
        setToolbarTitle("关于我们");

        tvTitle.setTypeface(WBFinanceApplication.typeface);
        tv1.setTypeface(WBFinanceApplication.typeface);
        tv2.setTypeface(WBFinanceApplication.typeface);
        tv3.setTypeface(WBFinanceApplication.typeface);
        tv4.setTypeface(WBFinanceApplication.typeface);
        tv5.setTypeface(WBFinanceApplication.typeface);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This bind runs after super.onCreate and looks views up in whatever content view the
        // activity has at that point.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }
}
