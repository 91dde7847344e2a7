/*
 * Lets an activity drive NotificationService. Updates go out only while isOffline3 is set: they
 * start the service when it is not running and send an update to it when it is. Stopping clears
 * the flag and sends the stop action, and every failure is swallowed.
 */
package com.velrevan.search.eraserMap.util

import android.app.Activity
import android.content.Intent
import android.os.Build
import com.velrevan.search.VectorApp
import com.velrevan.search.eraserMap.service.NotificationService
import com.velrevan.search.homepage.HomepageUtils

/**
 * A tiny wrapper around background navigation service calls.
 */
class NavigationNotifier(private val activity: Activity) {

    /**
     * Starts (or updates) the background navigation notification service.
     */
    fun updateNavigationNotification(title: String, content: String) {
        try {
            // Does nothing unless isOffline3 is true. stopNavigationNotification clears the flag,
            // so any update that follows is ignored until something sets it again.
            if (VectorApp.getInstance() != null && VectorApp.getInstance().isOffline3) {
                // When the service is not running, a start action makes it build the notification
                // and enter the foreground. On a running service, the update action only changes
                // the title and text.
                if (!HomepageUtils.isServiceRunning(NotificationService::class.java.name)) {
                    val notificationIntent = Intent(activity, NotificationService::class.java)
                    notificationIntent.putExtra("title", title)
                    notificationIntent.putExtra("content", content)
                    notificationIntent.action = NotificationService.getStartAction()
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        activity.startForegroundService(notificationIntent)
                    } else {
                        activity.startService(notificationIntent)
                    }
                } else {
                    val notificationIntent = Intent(activity, NotificationService::class.java)
                    notificationIntent.putExtra("title", title)
                    notificationIntent.putExtra("content", content)
                    notificationIntent.action = NotificationService.getUpdateAction()
                    // The update also goes through startForegroundService on API 26 and later. The
                    // service handles it in onStartCommand without building a new notification.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        activity.startForegroundService(notificationIntent)
                    } else {
                        activity.startService(notificationIntent)
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Stops the background navigation notification service.
     */
    fun stopNavigationNotification() {
        try {
            // The flag is cleared before the running check, so later updates are ignored even if
            // the service turns out not to be running.
            VectorApp.getInstance().isOffline3 = false
            if (HomepageUtils.isServiceRunning(NotificationService::class.java.name)) {
                val notificationIntent = Intent(activity, NotificationService::class.java)
                notificationIntent.action = NotificationService.getStopAction()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    activity.startForegroundService(notificationIntent)
                } else {
                    activity.startService(notificationIntent)
                }
            }
        } catch (e: Exception) {
        }
    }
}
