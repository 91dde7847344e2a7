/*
 * Handles the exit button on the navigation notification. When exit_navigation is true, it
 * broadcasts stopnavigation on NAVIGATION_RECEIVER_INTENT and, if NotificationService is running,
 * sends the service its stop action so that it leaves the foreground and stops.
 */
package com.velrevan.search.eraserMap.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import com.velrevan.search.eraserMap.service.NotificationService
import com.velrevan.search.homepage.HomepageUtils

class NotificationBroadcastReceiver : BroadcastReceiver() {

    companion object {
        private const val visibilityKey = "visibility"

        fun getVisibilityKey() = visibilityKey
    }

    /**
     * Intents without the extra read it as false and are ignored.
     */
    override fun onReceive(context: Context, intent: Intent) {
        // Handle exit navigation from notification
        if (intent.getBooleanExtra("exit_navigation", false)) {
            // If the broadcast fails, the error is swallowed so that the service is still told to
            // stop.
            try {
                val broadcastIntent = Intent("NAVIGATION_RECEIVER_INTENT")
                broadcastIntent.putExtra("stopnavigation", true)
                context.sendBroadcast(broadcastIntent)
            } catch (e: Exception) {
            }

            startServiceIfRunning(context)

            handleExit(context)
        }
    }

    /** Sends the stop action to the notification service if it is running. */
    private fun startServiceIfRunning(context: Context) {
        // Checking that the service runs first avoids starting a new instance just to stop it. Any
        // failure is swallowed.
        try {
            if (HomepageUtils.isServiceRunning(
                    NotificationService::class.java.name
                )) {
                val serviceIntent = Intent(context, NotificationService::class.java)
                serviceIntent.action = NotificationService.getStopAction()

                // Uses the same start call as NavigationNotifier, so the stop action arrives
                // through onStartCommand like any other command.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(serviceIntent)
                } else {
                    context.startService(serviceIntent)
                }
            }
        } catch (e: Exception) {
        }
    }

    private fun handleExit(context: Context) {
    }
}
