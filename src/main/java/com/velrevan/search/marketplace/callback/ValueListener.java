/*
 * Callback whose success path carries an index, key and mobile string, and whose error path
 * carries a type code and message.
 */
package com.velrevan.search.marketplace.callback;

public interface ValueListener {
    void onResult(int index, String key, String mobile);

    void onError(int type, String message);
}
