package com.velrevan.search.util;

/**
 * A listener that ListenerNotifier tells, on the main thread, that something it watches changed.
 */
public interface Logger {
    void onNotify();
}
