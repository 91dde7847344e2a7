/*
 * Callback that delivers two strings together through onPairReceived.
 */
package com.velrevan.search.webview;

public interface PairCallback {
    void onPairReceived(String str, String str2);
}
