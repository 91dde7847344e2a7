/*
 * Builds the ongoing notification shown while a score bubble is pinned, and checks whether the
 * app's own process is foreground or visible. Both are stateless companion functions. On Android O
 * and later, buildNotification registers a channel first and then creates a builder bound to that
 * channel id, so the id literal in the two places must stay identical.
 */
package com.velrevan.search.floatingvideoview

import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.Color
import android.os.Build

public class ScoreBubbleHelper {

    companion  object {

        /**
         * getMyMemoryState fills the passed RunningAppProcessInfo with this process's importance.
         * Either IMPORTANCE_FOREGROUND or IMPORTANCE_VISIBLE yields true, so a process whose
         * activity is visible but unfocused still counts as foreground.
         */
        fun isAppInForeground(): Boolean {
            val appProcessInfo = ActivityManager.RunningAppProcessInfo()
            ActivityManager.getMyMemoryState(appProcessInfo)
            return (appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    || appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE)
        }

        fun buildNotification(context : Context): Notification {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Create a NotificationChannel
                val notificationManager =
                    context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

                // The same literal is repeated in the builder constructor below; if only one copy
                // changes, the builder would point at a channel that was never created.
                val notificationChannelId = "my_channel_17"

                val importance = NotificationManager.IMPORTANCE_LOW
                val notificationChannel =
                    NotificationChannel(notificationChannelId, "Cricket Score", importance)
                notificationChannel.description = "Cricket Score"
                notificationChannel.enableLights(true)
                notificationChannel.lightColor = Color.RED
                notificationChannel.enableVibration(true)
                notificationChannel.vibrationPattern =
                    longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)

                // This runs on every call, and Android allows it: recreating an existing channel
                // id does not reset the importance, lights or vibration a user has changed.
                notificationManager.createNotificationChannel(notificationChannel)
            }

            val builder: Notification.Builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Notification.Builder(context, "my_channel_17")
            } else {
                // Builders before O take no channel id; importance there comes from setPriority
                // instead.
                Notification.Builder(context)
            }

            // The two branches differ only in the small icon resource: API 31 (S) and later get
            // the first, earlier versions the second.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                return builder.setWhen(System.currentTimeMillis())
                    .setContentTitle("Score Bubble Active")
                    .setContentText("A game is currently being pinned")
                    .setSmallIcon(2131233473)
                    .setTicker("Ticker text")
                    .setPriority(Notification.PRIORITY_HIGH).build()
            } else {
                return builder.setWhen(System.currentTimeMillis())
                    .setContentTitle("Score Bubble Active")
                    .setContentText("A game is currently being pinned")
                    .setSmallIcon(2131233471)
                    .setTicker("Ticker text")
                    .setPriority(Notification.PRIORITY_HIGH).build()
            }
        }
    }

}
