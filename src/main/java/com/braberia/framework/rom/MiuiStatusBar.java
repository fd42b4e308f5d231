/*
 * Sets or clears a vendor status-bar dark-mode bit through reflection. It reads the flag constant
 * from a platform-internal LayoutParams class, then calls the window's setExtraFlags with that
 * flag as mask and either the flag or 0 as value. Any reflection failure, such as a missing class,
 * returns false.
 */
package com.braberia.framework.rom;

import android.app.Activity;
import android.view.Window;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class MiuiStatusBar  {
	
	public static boolean setStatusBarDarkMode(Activity activity, boolean darkmode) {
		boolean result = true;
		Class<? extends Window> clazz = activity.getWindow().getClass();
		try {
			@SuppressWarnings("rawtypes")
			Class layoutParams = Class
					.forName("android.view.MiuiWindowManager$LayoutParams");
			@SuppressWarnings("unchecked")
			Field field = layoutParams
					.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
			int darkModeFlag = field.getInt(layoutParams);
			Method m = clazz.getMethod("setExtraFlags", int.class, int.class);
			m.invoke(activity.getWindow(), darkmode ? darkModeFlag : 0, darkModeFlag);
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}

		return result;
	}

}
