package com.velrevan.search.chat;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.velrevan.search.R;
import com.velrevan.search.util.NotificationChannelHelper;

/**
 * Keeps a call's notification up while the call lasts. Callers send the call's state as the
 * intent's action: "1" answered from the notification, "3" joined, "8" put on hold, "9" taken off
 * hold, and "2" (declined) or "4" (hung up) end it. A tap on the notification goes back to the
 * call screen (TrampoliteActivity with extra "5").
 */
public class CallNotificationService extends Service {

    private static final int NOTIFICATION_ID = 7001;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent != null && intent.getAction() != null ? intent.getAction() : "";
        switch (action) {
            case "2":
            case "4":
                stopForeground(true);
                stopSelf();
                return START_NOT_STICKY;
            case "8":
                startForeground(NOTIFICATION_ID, buildNotification(getString(R.string.call_on_hold)));
                return START_NOT_STICKY;
            case "1":
            case "3":
            case "9":
                startForeground(NOTIFICATION_ID, buildNotification(getString(R.string.call_ongoing)));
                return START_NOT_STICKY;
            default:
                startForeground(NOTIFICATION_ID, buildNotification(getString(R.string.call_incoming)));
                return START_NOT_STICKY;
        }
    }

    private Notification buildNotification(String text) {
        String channelId = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? NotificationChannelHelper.createServiceChannel(this)
                : getString(R.string.default_notification_channel_id);
        Intent open = new Intent(this, TrampoliteActivity.class);
        open.putExtra("5", true);
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent contentIntent = PendingIntent.getActivity(this, NOTIFICATION_ID, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(android.R.drawable.stat_sys_phone_call)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(text)
                .setContentIntent(contentIntent)
                .setOngoing(true)
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .build();
    }
}
