/*
 * Callback that receives the tapped notification item and its list position.
 */
package com.velrevan.search.menu;

public interface MenuActionListener {
    void onAction(NotificationItem item, int position);
}
