/*
 * Shows a static screen whose toolbar is titled and whose tvTitle is drawn in the shared
 * WBFinanceApplication.typeface. initData sets the layout, binds the view, then sets the title and
 * the font.
 */
package com.braberia.wbfinance.apage.main_my.setting.controller;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.braberia.framework.base.AbsBaseActivity;
import com.braberia.inletsys.R;
import com.braberia.wbfinance.WBFinanceApplication;

public class CompanyIntroduceActivity extends AbsBaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_company_introduce);
        // Binding must follow setContentView and come before setTypeface, which dereferences
        // tvTitle.
        ButterKnife.bind(this);

        setToolbarTitle("关于我们");
        tvTitle.setTypeface(WBFinanceApplication.typeface);
    }
}
