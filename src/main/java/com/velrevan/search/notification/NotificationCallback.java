package com.velrevan.search.notification;

/**
 * Reports the result of loading NotificationData: the data on success, or a bare failure signal.
 */
public interface NotificationCallback {

    void onDataLoaded(NotificationData data);
    void onLoadFailed();
}
