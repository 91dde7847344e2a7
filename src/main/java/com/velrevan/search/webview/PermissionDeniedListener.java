/*
 * Declares one no-argument callback, onPermissionDenied, for implementers to handle.
 */
package com.velrevan.search.webview;

public interface PermissionDeniedListener {

    public void onPermissionDenied();
}
