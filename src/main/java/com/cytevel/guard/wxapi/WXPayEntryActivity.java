/*
 * An empty activity subclass whose behavior all comes, unchanged, from AbsWXPayCallbackActivity.
 */
package com.cytevel.guard.wxapi;

import io.dcloud.feature.payment.weixin.AbsWXPayCallbackActivity;

public class WXPayEntryActivity extends AbsWXPayCallbackActivity {
}
