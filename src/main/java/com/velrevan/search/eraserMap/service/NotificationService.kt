/*
 * Runs a foreground service that shows an ongoing navigation notification and is driven by intent
 * actions. When an action matches neither the update nor the stop prefix, it is treated as a
 * start: the service creates the channel, builds the notification from the title and content
 * extras, adds an exit action aimed at NotificationBroadcastReceiver and a tap action that reopens
 * MainActivity, and then calls startForeground with id 1456. Update intents reuse the stored
 * builder and notificationManager to post again under the same id, so a start has to run first.
 * Stop requests, task removal and destruction broadcast stopnavigation on
 * NAVIGATION_RECEIVER_INTENT and leave the foreground.
 */
package com.velrevan.search.eraserMap.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.eraserMap.controller.MainActivity
import com.velrevan.search.eraserMap.util.NotificationBroadcastReceiver

class NotificationService : Service() {
    /**
     * Kept between commands so that an update can change the title and text of the notification
     * built by the start path.
     */
    private var builder: NotificationCompat.Builder? = null
    private var bigTextStyle: NotificationCompat.BigTextStyle? = null
    private var mainIntent: Intent? = null
    private var exitIntent: Intent? = null
    private var exitPendingIntent: PendingIntent? = null
    /**
     * The same id goes to both NotificationChannel and the Builder; on API 26 and later the
     * notification is posted only to a channel that exists with this id.
     */
    private val channelId = "my_channel_47"
    private var channelImportance = NotificationManager.IMPORTANCE_HIGH
    private var notificationManager: NotificationManager? = null

    /** Intent actions that start, update or stop the navigation notification. */
    companion object {
        private const val startAction = "1"
        private const val updateAction = "2"
        private const val stopAction = "3"

        fun getStopAction() = stopAction
        fun getStartAction() = startAction
        fun getUpdateAction() = updateAction
    }

    /**
     * Notification channels exist only from API 26 (O). Below that level only the manager is
     * fetched. This runs on every start, and the system keeps an existing channel that has the
     * same id.
     */
    private fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                channelId,
                "Map Navigation",
                channelImportance
            )
            notificationManager = getSystemService(NotificationManager::class.java)
            notificationManager!!.createNotificationChannel(channel)
        } else {
            notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        }
    }

    /**
     * Repeats the title and text in the expanded layout so that long content is not cut off.
     */
    private fun buildBigTextStyle(title: String, text: String) {
        bigTextStyle = NotificationCompat.BigTextStyle()
            .setBigContentTitle(title)
            .bigText(text)
    }

    /**
     * setOngoing stops the user from swiping the notification away, and setOnlyAlertOnce keeps
     * later updates under the same id from sounding again.
     */
    private fun buildNotification(title: String, text: String) {
        builder = NotificationCompat.Builder(this, channelId)
        builder?.apply {
            setContentTitle(title)
            setContentText(text)
            setSmallIcon(R.drawable.ic_notification)
            setPriority(NotificationCompat.PRIORITY_MAX)
            setOnlyAlertOnce(true)
            setOngoing(true)
        }
    }

    /**
     * The explicit intent carries exit_navigation=true, which is the only extra the receiver acts
     * on. From API 31 (S) a mutability flag is mandatory, which is why FLAG_IMMUTABLE is used
     * there.
     */
    private fun createExitPendingIntent() {
        exitIntent = Intent(this, NotificationBroadcastReceiver::class.java)
        exitIntent?.apply {
            putExtra("exit_navigation", true)
        }

        exitPendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getBroadcast(
                this,
                0,
                exitIntent!!,
                PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            PendingIntent.getBroadcast(
                this,
                0,
                exitIntent!!,
                PendingIntent.FLAG_CANCEL_CURRENT
            )
        }
    }

    /**
     * Sets mainIntent to a launcher intent with CLEAR_TOP and SINGLE_TOP, so tapping the
     * notification brings back the existing MainActivity instead of stacking a new one.
     */
    private fun createContentPendingIntent() {
        mainIntent = Intent(this, MainActivity::class.java)
        mainIntent?.apply {
            action = Intent.ACTION_MAIN
            addCategory(Intent.CATEGORY_LAUNCHER)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getActivity(
                this,
                0,
                mainIntent,
                PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            PendingIntent.getActivity(
                this,
                0,
                mainIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        }
    }

    /**
     * The service is only started, never bound, so it returns no binder.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
    }

    /**
     * Clears isOffline3 and broadcasts stopnavigation so that listeners end navigation. Each step
     * swallows its own exception, so leaving the foreground still runs if the broadcast fails.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            VectorApp.getInstance().isOffline3 = false
            val intent = Intent("NAVIGATION_RECEIVER_INTENT")
            intent.putExtra("stopnavigation", true)
            sendBroadcast(intent)
        } catch (e: Exception) {
        }

        try {
            stopForeground(true)
        } catch (e: Exception) {
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Update path: changes the text on the stored builder and posts it again. If no start has
        // built the builder and manager, the null manager throws and the update is silently
        // dropped.
        if (intent != null && intent.action?.startsWith(updateAction) == true) {
            try {
                builder?.apply {
                    setContentTitle(intent.getStringExtra("title"))
                    setContentText(intent.getStringExtra("content"))
                }
                bigTextStyle?.setBigContentTitle(intent.getStringExtra("title"))
                bigTextStyle?.bigText(intent.getStringExtra("content"))

                // Id 1456 matches startForeground, so this replaces the foreground notification
                // instead of adding a second one.
                notificationManager!!.notify(1456, builder!!.build())
            } catch (e: Exception) {
            }
            return START_STICKY
        }
        // Stop path: leaves the foreground, removes the notification and ends the service.
        if (intent != null && intent.action?.startsWith(stopAction) == true) {
            try {
                stopForeground(true)
                stopSelf()
            } catch (e: java.lang.Exception) {
            }
            return START_STICKY
        }

        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        createNotificationChannel()

        // A START_STICKY service that the system restarts receives a null intent, so a generic
        // title is used in that case.
        if (intent != null) {
            // A start intent must carry both extras; if either is missing, the !! throws here and
            // nothing catches it.
            val title = intent.getStringExtra("title")!!
            val content = intent.getStringExtra("content")!!
            buildNotification(title, content)
            buildBigTextStyle(title, content)
        } else {
            buildNotification("Navigation in progress", "")
            buildBigTextStyle("Navigation in progress", "")
        }
        builder?.setStyle(bigTextStyle)

        // Must run before the content intent is set below, because it fills in mainIntent.
        createContentPendingIntent()
        createExitPendingIntent()

        builder?.addAction(R.drawable.ic_close, getString(R.string.notification_exit_action), exitPendingIntent)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            builder?.setContentIntent(
                PendingIntent.getActivity(
                    this,
                    0,
                    mainIntent,
                    PendingIntent.FLAG_IMMUTABLE
                )
            )
        } else {
            builder?.setContentIntent(
                PendingIntent.getActivity(
                    this,
                    0,
                    mainIntent,
                    0
                )
            )
        }

        // After startForegroundService on API 26 and later, startForeground must be called
        // promptly or the system stops the app.
        startForeground(1456, builder!!.build())

        return START_STICKY
    }

    /**
     * When the user swipes the app's task away, navigation ends, the session token is set to an
     * empty string and the service stops itself.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        try {
            VectorApp.getInstance().isOffline3 = false
            val intent = Intent("NAVIGATION_RECEIVER_INTENT")
            intent.putExtra("stopnavigation", true)
            sendBroadcast(intent)
            VectorApp.getInstance().setSessionToken("")
        } catch (e: Exception) {
        }

        try {
            stopForeground(true)
            stopSelf()
        } catch (e: Exception) {
        }

        super.onTaskRemoved(rootIntent)
    }
}
