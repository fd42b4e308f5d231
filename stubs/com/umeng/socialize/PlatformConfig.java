// Stand-in for UMeng's share SDK (outside service): the app keys of the share platforms. The
// stand-in does not need them, so it neither keeps nor sends them.
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
