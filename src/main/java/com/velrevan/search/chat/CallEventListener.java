/*
 * Callbacks through which a running call reports its end and status text.
 */
package com.velrevan.search.chat;

public interface CallEventListener {

    void onCallEnded();

    void setStatusText(String s);

}
