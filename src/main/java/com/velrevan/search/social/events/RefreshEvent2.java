package com.velrevan.search.social.events;

/**
 * Posted when the network connection changes (NetworkReceiver), so that screens reload; carries
 * whether the device is connected.
 */
public class RefreshEvent2 {

    private final boolean connected;

    public RefreshEvent2(boolean connected) {
        this.connected = connected;
    }
}
