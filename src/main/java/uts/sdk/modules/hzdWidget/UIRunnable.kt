/*
 * Carries one widget id and its text to the main thread. There, run builds a fresh RemoteViews
 * from the do_app_widget layout, sets only the subtitle text and passes the views to the widget
 * manager.
 */
package uts.sdk.modules.hzdWidget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.widget.RemoteViews

import io.dcloud.uni_modules.hzdWidget.R

class UIRunnable (contextP:Context,appWidgetManagerP:AppWidgetManager,appWidgetIdP: Int,widgetTextP:String) :Runnable {
    var widgetText = widgetTextP
	var context = contextP
	var appWidgetManager = appWidgetManagerP
	var appWidgetId = appWidgetIdP
	override fun run() {
		// Construct the RemoteViews object
        val views = RemoteViews(context.getPackageName(), R.layout.do_app_widget)
		// Instruct the widget manager to update the widget
        views.setTextViewText(R.id.appwidget_text_sub, widgetText)
        appWidgetManager.updateAppWidget(appWidgetId, views)
	}
}
