/*
 * Refreshes a home-screen widget with the current time. onUpdate hands each requested id to
 * updateAppWidget, which formats the time and posts a UIRunnable to the main looper to apply it.
 * Enable, disable and construction events are only logged.
 */
package uts.sdk.modules.hzdWidget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.os.Handler
import android.os.Looper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import io.dcloud.uts.console

/**
 * Implementation of App Widget functionality.
 */
open class DoAppWidget : AppWidgetProvider() {
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        console.log("周期更新函数被触发");
        // There may be multiple widgets active, so update all of them
        for (appWidgetId in appWidgetIds) {
            updateAppWidget(context, appWidgetManager, appWidgetId);
        }
    }
    override fun onEnabled(_context: Context) {
        console.log("桌面组件被添加");
    }
    override fun onDisabled(_context: Context) {
        console.log("桌面组件被移除");
    }
    init {
        console.log("DoAppWidget");
    }
}

/**
 * 刷新一个桌面组件：副标题显示本次刷新时间，在主线程上更新
 */
fun updateAppWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
    // The time is formatted before posting, in the device locale, so the text is the moment of the
    // update request, for example 14:05:09.
    val widgetText = SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(Date())
    Handler(Looper.getMainLooper()).post(UIRunnable(context, appWidgetManager, appWidgetId, widgetText))
}
