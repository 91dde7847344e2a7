/*
 * A single callback receiving an action name and its string data.
 */
package com.velrevan.search.webview;

public interface WebEventCallback {
    void onEvent(String action, String data);
}
