package com.braberia.wbfinance.apage.main_my.setting.privacy_setting.controller;

import android.os.Bundle;

import com.braberia.framework.base.AbsBaseActivity;
import com.braberia.inletsys.R;

/**
 * @des 手势密码界面
 */

public class GestureActivity extends AbsBaseActivity {

    /**
     * Gesture password screen; it only sets its layout and toolbar title.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_gesture);
        setToolbarTitle("手势密码");
    }
}
