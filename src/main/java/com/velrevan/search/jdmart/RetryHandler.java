/*
 * Callback whose single retry method re-runs an action when invoked.
 */
package com.velrevan.search.jdmart;

public interface RetryHandler {
    void retry();
}
