package com.braberia.wbfinance.device;

import android.os.Build;

import java.nio.charset.Charset;
import java.util.UUID;

public class DeviceIdUtils {

    /**
     * A stable id for this device model and build, mixed with the app's seed so that other apps
     * derive a different id. Needs no permission; stamped on card photos.
     */
    public static String getDeviceId(String seed) {
        String source = seed + Build.BOARD + Build.BRAND + Build.DEVICE + Build.HARDWARE
                + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT + Build.FINGERPRINT;
        return UUID.nameUUIDFromBytes(source.getBytes(Charset.forName("UTF-8"))).toString();
    }
}
