/*
 * Callback that takes a key code and returns a boolean result.
 */
package com.velrevan.search.marketplace.utils;

public interface KeyPressListener {
    boolean onKey(int keyCode);
}
