/*
 * isMiui reads build.prop and returns true when any of the three keys above is present, and false
 * when none is or the file cannot be read; isXiaomi compares Build.MANUFACTURER case-insensitively
 * without reading any file.
 */
package com.braberia.framework.rom;

import android.os.Build;

import java.io.IOException;

public class MiuiUtils {
    private static final String PROP_UI_VERSION_CODE = "ro.miui.ui.version.code";
    private static final String PROP_UI_VERSION_NAME = "ro.miui.ui.version.name";
    private static final String PROP_INTERNAL_STORAGE = "ro.miui.internal.storage";

    public static boolean isMiui() {
        try {
			BuildPropReader prop = BuildPropReader.load();
			if(prop.getPropertyOrDefault(PROP_UI_VERSION_CODE, null) != null
					|| prop.getPropertyOrDefault(PROP_UI_VERSION_NAME, null) != null
					|| prop.getPropertyOrDefault(PROP_INTERNAL_STORAGE, null) != null)
				return true;
		} catch (IOException e) { }
		return false;
    }

    public static boolean isXiaomi() {
    	return Build.MANUFACTURER.equalsIgnoreCase("Xiaomi");
	}

}
