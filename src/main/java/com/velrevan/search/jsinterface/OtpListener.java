/*
 * Callback that receives the body of an SMS from a matched sender.
 */
package com.velrevan.search.jsinterface;

public interface OtpListener {
    public void onOtpReceived(String message);
}
