/*
 * Lazily created singleton that removes one status-bar notification, the one posted with id
 * Integer.MIN_VALUE and no tag.
 */
package com.velrevan.search.util;

import android.app.NotificationManager;
import android.content.Context;

public class NotificationCanceller {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance, so
     * at most one is created across threads.
     */
    private static volatile NotificationCanceller instance;

    private NotificationCanceller(){

    }

    public static NotificationCanceller getInstance() {
        if (instance == null) {
            synchronized (NotificationCanceller.class) {
                if (instance == null) {
                    instance = new NotificationCanceller();
                }
            }
        }
        return instance;
    }
    public void cancelNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager)
                context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(Integer.MIN_VALUE);
    }

}
