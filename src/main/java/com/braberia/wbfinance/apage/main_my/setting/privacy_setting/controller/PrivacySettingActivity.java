/*
 * Privacy settings screen with a gesture row that opens GestureActivity and a fingerprint row.
 * Taps on both rows reach onViewClicked through the generated binder.
 */
package com.braberia.wbfinance.apage.main_my.setting.privacy_setting.controller;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braberia.framework.base.AbsBaseActivity;
import com.braberia.inletsys.R;

/**
 * @des 隐私设置界面
 */
public class PrivacySettingActivity extends AbsBaseActivity {

    @Bind(R.id.rl_gesture_passWord)
    RelativeLayout rlGesturePassWord;
    @Bind(R.id.rl_fingerprint_password)
    RelativeLayout rlFingerprintPassWord;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activithy_privacy_setting);
        setToolbarTitle("隐私设置");
        // Must follow setContentView, because the binder looks the rows up in the inflated layout.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.rl_gesture_passWord, R.id.rl_fingerprint_password})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_gesture_passWord:
                navigateTo(GestureActivity.class);
                break;
            case R.id.rl_fingerprint_password:
                break;
        }
    }
}
