/*
 * Sets the status bar colour of an activity's window on API 21 and above; older versions are left
 * untouched.
 */
package com.webank.faceaction.ui.component;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

/** Colours the status bar. */
public class ColorUtils {
    public static void setColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= 21) {
            // setStatusBarColor only takes effect when the window draws the system bar
            // backgrounds.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(color);
        }
    }
}
