// Stand-in for the uni-app runtime's WeChat pay callback activity: WeChat Pay can't be had, so it
// logs the intent that arrived, reports the payment as unpaid and finishes.
package io.dcloud.feature.payment.weixin

import android.app.Activity
import android.os.Bundle
import io.dcloud.uts.console

open class AbsWXPayCallbackActivity : Activity() {
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		console.log("WeChat pay callback", intent, "payment: unpaid")
		setResult(RESULT_CANCELED)
		finish()
	}
}
