package com.braberia.framework.log.statusbar.meizu;

import android.app.Activity;
import android.view.WindowManager;

import java.lang.reflect.Field;

public class MeizuStatusBar {

	/**
	 * Uses reflection on Flyme-only window flags. Any failure, including the fields being absent
	 * on other ROMs, is logged and returns false.
	 */
	public static boolean setStatusBarDarkMode(Activity activity, boolean darkmode) {
		boolean result = true;
		try {
			WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
			Field darkFlag = WindowManager.LayoutParams.class
					.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
			Field meizuFlags = WindowManager.LayoutParams.class
					.getDeclaredField("meizuFlags");
			darkFlag.setAccessible(true);
			meizuFlags.setAccessible(true);
			int bit = darkFlag.getInt(null);
			int value = meizuFlags.getInt(lp);
			// Sets or clears only the dark-icon bit, keeping the other Flyme flags.
			value = darkmode ? (value | bit) : (value & ~bit);
			meizuFlags.setInt(lp, value);
			activity.getWindow().setAttributes(lp);
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

}
