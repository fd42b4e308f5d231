/*
 * Shows whether the gesture lock is on and routes taps on its rows. Turning the lock off or
 * changing it first goes through GestureVerifyActivity for a result, while turning it on opens
 * GestureEditActivity directly. The on/off state lives only in the stored boolean
 * "is_gesture_password", which is read again on every resume and every tap.
 */
package com.braberia.wbfinance.apage.main_my.setting.privacy_setting.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.braberia.framework.base.AbsBaseActivity;
import com.braberia.framework.log.PrefsStore;
import com.braberia.inletsys.R;
import com.braberia.wbfinance.apage.main_my.setting.gesture.controller.GestureEditActivity;
import com.braberia.wbfinance.apage.main_my.setting.gesture.controller.GestureVerifyActivity;

/**
 * @des 手势密码界面
 */

public class GestureActivity extends AbsBaseActivity implements View.OnClickListener {

    /**
     * Request codes sent with the verification; onActivityResult uses them to decide what a
     * successful check means.
     */
    private static final int REQUEST_TURN_OFF = 1;
    private static final int REQUEST_CHANGE = 2;

    private TextView stateText;
    private View changeRow;

    /**
     * Gesture password screen: turns the lock on (draw a new pattern), off or changes it; the
     * last two first verify the stored pattern.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_gesture);
        setToolbarTitle("手势密码");
        stateText = (TextView) findViewById(R.id.tv_gesture_state);
        changeRow = findViewById(R.id.rl_gesture_change);
        findViewById(R.id.rl_gesture_switch).setOnClickListener(this);
        changeRow.setOnClickListener(this);
    }

    /** On resume, so that the state shows what a verification just turned off. */
    @Override
    protected void onResume() {
        super.onResume();
        boolean on = PrefsStore.getBoolean(context, "is_gesture_password", false);
        stateText.setText(on ? "已开启" : "未开启");
        // The change row is hidden while the lock is off, so a change can only be asked for when a
        // pattern is stored.
        changeRow.setVisibility(on ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Any click other than the change row comes from the switch row, and the live preference
        // decides whether that tap turns the lock off or on.
        if (v.getId() == R.id.rl_gesture_change) {
            verify(REQUEST_CHANGE);
        } else if (PrefsStore.getBoolean(context, "is_gesture_password", false)) {
            verify(REQUEST_TURN_OFF);
        } else {
            navigateTo(GestureEditActivity.class);
        }
    }

    private void verify(int requestCode) {
        Intent intent = new Intent(this, GestureVerifyActivity.class);
        intent.putExtra("isAlaterPassword", true);
        startActivityForResult(intent, requestCode);
    }

    /** GestureVerifyActivity answers a drawn pattern with the extra "success" = "0". */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed check, or a result without data, changes nothing.
        if (data == null || !"0".equals(data.getStringExtra("success"))) {
            return;
        }
        if (requestCode == REQUEST_TURN_OFF) {
            PrefsStore.putBoolean(context, "is_gesture_password", false);
            // Turning the lock off clears the stored pattern as well as the flag.
            PrefsStore.putEncryptedString(context, "gesture_password", "");
        } else if (requestCode == REQUEST_CHANGE) {
            // After a successful check, the editor is opened with the same "isAlaterPassword"
            // extra the verifier got.
            Intent intent = new Intent(this, GestureEditActivity.class);
            intent.putExtra("isAlaterPassword", true);
            startActivity(intent);
        }
    }
}
