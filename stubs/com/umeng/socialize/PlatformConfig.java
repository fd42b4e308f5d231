// Stand-in for UMeng's share SDK (outside service): the app keys of the share platforms, kept for
// the stand-in's own use only; nothing is sent anywhere.
package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

public class PlatformConfig {

    static final Map<String, String[]> KEYS = new HashMap<String, String[]>();

    public static void setWeixin(String appId, String appSecret) {
        KEYS.put("weixin", new String[]{appId, appSecret});
    }

    public static void setQQZone(String appId, String appKey) {
        KEYS.put("qq", new String[]{appId, appKey});
    }
}
