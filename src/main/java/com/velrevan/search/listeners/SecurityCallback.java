/*
 * Reports from the security dialog: lock enabled, optionally with a URL, or cancelled.
 */
package com.velrevan.search.listeners;

public interface SecurityCallback {
    void onLockEnable(Boolean someOtherAction);
    void onLockEnable(Boolean isUpi, String url);
    void isCancelSecurity();
}
