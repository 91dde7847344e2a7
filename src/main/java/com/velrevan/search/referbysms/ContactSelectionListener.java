/*
 * Callback that receives a picked contact's data as one string.
 */
package com.velrevan.search.referbysms;

public interface ContactSelectionListener {

    void onDataSelected(String data);
}
