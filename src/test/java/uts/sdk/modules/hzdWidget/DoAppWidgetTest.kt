/*
 * Creates one DoAppWidget through the shadow AppWidgetManager and checks that its sub text shows a
 * time as two-digit hours, minutes and seconds, such as 09:05:30.
 */
package uts.sdk.modules.hzdWidget

import android.appwidget.AppWidgetManager
import android.os.Looper
import android.widget.TextView
import io.dcloud.uni_modules.hzdWidget.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DoAppWidgetTest {
	@Test
	fun createdWidgetShowsTheRefreshTime() {
		val manager = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()))
		val id = manager.createWidget(DoAppWidget::class.java, R.layout.do_app_widget)
		// Runs any update work posted to the main looper before the view is read.
		shadowOf(Looper.getMainLooper()).idle()

		val text = manager.getViewFor(id).findViewById<TextView>(R.id.appwidget_text_sub)!!.text
		// matches requires the whole text to fit, so a date in front or a one-digit hour fails the
		// check.
		assertTrue("sub text was '$text'", text.matches(Regex("\\d\\d:\\d\\d:\\d\\d")))
	}
}
