/*
 * Stand-in for the NPCI UPI common library's CLRemoteResultReceiver (org.npci.upi.security.services),
 * which no registry serves: wraps the app's ResultReceiver, which gets the library's results.
 */
package org.npci.upi.security.services;

import android.os.Bundle;
import android.os.ResultReceiver;

public class CLRemoteResultReceiver {

    private final ResultReceiver receiver;

    public CLRemoteResultReceiver(ResultReceiver receiver) {
        this.receiver = receiver;
    }

    void send(int resultCode, Bundle resultData) {
        receiver.send(resultCode, resultData);
    }
}
