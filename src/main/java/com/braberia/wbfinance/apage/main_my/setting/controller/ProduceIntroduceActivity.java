/*
 * Shows the static introduction screen: initData loads the layout, binds tvTitle through
 * ButterKnife, sets the toolbar title and gives tvTitle the application-wide typeface.
 */
package com.braberia.wbfinance.apage.main_my.setting.controller;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.braberia.framework.base.AbsBaseActivity;
import com.braberia.inletsys.R;
import com.braberia.wbfinance.WBFinanceApplication;

/**
 * 此类用来实现产品介绍
 */
public class ProduceIntroduceActivity extends AbsBaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_produce_introduce);
        // Must run after setContentView and before tvTitle is touched; until then the field is
        // null.
        ButterKnife.bind(this);
        setToolbarTitle("关于我们");
        tvTitle.setTypeface(WBFinanceApplication.typeface);
    }

}
