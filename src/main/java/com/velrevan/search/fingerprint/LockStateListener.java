/*
 * Receives the lock dialog's outcome: lock enabled, with an optional URL, or setup cancelled.
 */
package com.velrevan.search.fingerprint;

public interface LockStateListener {
    void onLockEnable(Boolean isSkipped);
    void onLockEnable(Boolean isSkipped, String url);
    void isCancelSecurity();
}
