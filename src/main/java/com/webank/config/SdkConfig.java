/*
 * Holds build settings as static constants; callers inline every value except enabled, which
 * Boolean.parseBoolean computes when the class initializes.
 */
package com.webank.config;

public final class SdkConfig {
    public static final String resourcePackage = "com.webank.res.cloudface";
    public static final String buildType = "debug";
    public static final String extraTag = "";
    public static final int maxRetries = 10;
    public static final String versionName = "v1.0.9";
    public static final boolean enabled = Boolean.parseBoolean("true");
}
