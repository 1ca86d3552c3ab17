/*
 * An empty activity subclass whose behavior all comes, unchanged, from AbsWXCallbackActivity.
 */
package com.cytevel.guard.wxapi;

import io.dcloud.feature.oauth.weixin.AbsWXCallbackActivity;

public class WXEntryActivity extends AbsWXCallbackActivity {
}
