/*
 * Decides whether the device looks rooted from two checks: the build tags contain "test-keys", or
 * a shell check for an su binary returns output. hasBuildPropFile tests whether /system/build.prop
 * exists, but isDeviceRooted does not call it.
 */
package com.braberia.wbfinance.device;

import android.os.Build;

import com.braberia.framework.log.Logger;

import java.io.File;

public class RootDetector {

    private static String LOG_TAG = RootDetector.class.getName();


    /**
     * The checks short-circuit left to right. hasSuBinary starts a shell command, so it only runs
     * when the tag check returns false.
     */
    public boolean isDeviceRooted() {
        Logger.error(RootDetector.class, "isDeviceRooted来了!");
        return hasTestKeys() || hasSuBinary() ;
    }

    public boolean hasTestKeys() {
        String buildTags = Build.TAGS;
        // Build.TAGS can be null, so the null test must come before contains.
        return buildTags != null && buildTags.contains("test-keys");
    }

    public boolean hasBuildPropFile() {
        Logger.error(RootDetector.class, "checkRootMethod2来了!");
        try {
            File file = new File("/system/build.prop");
            Logger.error(RootDetector.class, "file!");
            // An existing file gives true, and any exception while checking falls through to
            // false.
            if (file.exists()) {
                Logger.error(RootDetector.class, "存在!");
                return true;
            }else {
                Logger.error(RootDetector.class, "不存在!");
            }
        } catch (Exception e) {
            Logger.error(RootDetector.class, "eeeee!");
        }
        return false;
    }

    public boolean hasSuBinary() {
        String command = new ShellCommand().execute(ShellCommand.CommandType.check_su_binary);
        // Only a null result counts as no su binary; any returned output, even an empty one,
        // counts as rooted.
        return command != null ;
    }

}
