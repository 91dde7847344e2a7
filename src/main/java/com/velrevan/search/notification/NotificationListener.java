/*
 * Callbacks for a dismissed notification and for a received AppConfig.
 */
package com.velrevan.search.notification;

public interface NotificationListener {
    void onDismissed();
    void onConfigReceived(AppConfig appConfig);
}
