/*
 * Routes the SDK's log calls to android.util.Log and drops all of them while logging is switched
 * off.
 */
package com.webank.normal.tools;

import android.util.Log;

/** The SDK's log: android.util.Log behind a switch. */
public class WLogger {
    private static boolean enabled = true;
    private static String defaultTag = "WLogger";

    /**
     * The tag only affects the tagless i(msg); every other method takes its own tag.
     */
    public static void setEnable(boolean enable, String tag) {
        enabled = enable;
        defaultTag = tag;
    }

    public static void d(String tag, String msg) {
        if (enabled) Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (enabled) Log.i(tag, msg);
    }

    public static void i(String msg) {
        i(defaultTag, msg);
    }

    public static void w(String tag, String msg) {
        if (enabled) Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (enabled) Log.e(tag, msg);
    }
}
