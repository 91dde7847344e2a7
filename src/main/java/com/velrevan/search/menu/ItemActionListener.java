/*
 * Callback through which the action dialog hands back the confirmed item and its position.
 */
package com.velrevan.search.menu;

public interface ItemActionListener {
    void onHideNotification(NotificationItem item, int position);
}
