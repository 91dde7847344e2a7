/*
 * Single no-argument callback, onComplete, for signalling that an operation has finished.
 */
package com.velrevan.search.util;

public interface CompletionListener {
    public void onComplete();

}
