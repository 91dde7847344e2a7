/*
 * Declares one no-argument callback through which implementers are asked to reload.
 */
package com.velrevan.search.webview;

public interface UiCallback {
    void onRequestReload();
}
