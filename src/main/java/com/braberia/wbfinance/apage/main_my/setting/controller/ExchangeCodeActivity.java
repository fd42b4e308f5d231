package com.braberia.wbfinance.apage.main_my.setting.controller;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.braberia.framework.base.AbsBaseActivity;
import com.braberia.inletsys.R;
import com.braberia.wbfinance.WBFinanceApplication;

/**
 * Static screen that only shows text in the app-wide typeface. The toolbar title is the same one
 * the other setting screens use.
 */
public class ExchangeCodeActivity extends AbsBaseActivity {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_1)
    TextView tv1;
    @Bind(R.id.tv2)
    TextView tv2;
    @Bind(R.id.tv3)
    TextView tv3;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind(), because binding looks the ids up in
        // this content view and fails on any that are missing.
        setContentView(R.layout.activity_code_activity);
        ButterKnife.bind(this);
        setToolbarTitle("关于我们");
        // Fields are null until bind() has run, so the typeface calls have to come after it.
        tvTitle.setTypeface(WBFinanceApplication.typeface);
        tv1.setTypeface(WBFinanceApplication.typeface);
        tv2.setTypeface(WBFinanceApplication.typeface);
        tv3.setTypeface(WBFinanceApplication.typeface);
    }
}
