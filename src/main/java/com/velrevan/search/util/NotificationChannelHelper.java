/*
 * Registers the background-service notification channel and returns its id, which is read from
 * default_notification_channel_id.
 */
package com.velrevan.search.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.velrevan.search.R;

public class NotificationChannelHelper {

    /**
     * Callers must check for Android O or later first. IMPORTANCE_NONE keeps this channel's
     * notifications hidden, and recreating an existing channel with the same values does nothing,
     * so repeated calls are harmless.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    public static String createServiceChannel (Context context) {

        // The id of the channel.
        String CHANNEL_ID = context.getString(R.string.default_notification_channel_id);

        NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID,
                "My Background Service",
                NotificationManager.IMPORTANCE_NONE);

        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        mNotificationManager.createNotificationChannel(notificationChannel);

        return CHANNEL_ID;
    }
}
