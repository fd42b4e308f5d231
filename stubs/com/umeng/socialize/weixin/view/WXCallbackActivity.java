// Stand-in for UMeng's WeChat callback activity (outside service): WeChat delivers its answers to
// the app's wxapi.WXEntryActivity, which extends this. No WeChat runs here, so an arriving
// callback has nothing to hand on and the screen closes.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
