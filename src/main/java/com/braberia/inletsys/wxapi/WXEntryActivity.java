/*
 * Declares no members; all behaviour comes from the Umeng WXCallbackActivity it extends.
 */
package com.braberia.inletsys.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
