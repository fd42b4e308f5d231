package com.braberia.framework.log.statusbar;

import android.app.Activity;

/**
 * The status-bar helper each AbsBaseActivity creates for itself. The bar colour and the ROM
 * dark-icon modes are applied by AbsBaseActivity.applyStatusBarStyle.
 */
public class SystemBarHelper {

    private final Activity activity;

    public SystemBarHelper(Activity activity) {
        this.activity = activity;
    }
}
