/*
 * Alternative receiver for the same three lock dialog outcomes; the dialog prefers it over
 * LockStateListener when it is set.
 */
package com.velrevan.search.fingerprint;

public interface LockResultCallback {

    void onLockEnableChanged(Boolean isSkipped);
    void onLockEnableWithUrl(Boolean isSkipped, String url);
    void onLockCancelled();

}
