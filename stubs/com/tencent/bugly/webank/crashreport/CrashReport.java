// Stand-in for Tencent Bugly's crash reporting (the copy repackaged inside the face-verification SDK): an outside
// service. A no-op: nothing is collected or sent.
package com.tencent.bugly.webank.crashreport;

import android.content.Context;

public class CrashReport {
    public static class UserStrategy {
        public UserStrategy(Context context) {
        }

        public UserStrategy setAppChannel(String channel) {
            return this;
        }

        public UserStrategy setAppPackageName(String packageName) {
            return this;
        }

        public UserStrategy setAppVersion(String version) {
            return this;
        }
    }

    public static void setSdkExtraData(Context context, String key, String value) {
    }

    public static void putUserData(Context context, String key, String value) {
    }

    public static void initCrashReport(Context context, String appId, boolean debug, UserStrategy strategy) {
    }
}
