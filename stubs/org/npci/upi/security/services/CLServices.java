/*
 * Stand-in for the NPCI UPI common library's CLServices (org.npci.upi.security.services), which
 * no registry serves: only the members that the app's code calls. The library's secure PIN pad and
 * its keys are not here, so the app is never registered with it, no challenge is issued and every
 * request for credentials is answered with an error through the caller's receiver.
 */
package org.npci.upi.security.services;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class CLServices {

    private CLServices() {
    }

    /** Connects the service and tells the notifier on the main thread. */
    public static void initService(Context context, final ServiceConnectionStatusNotifier notifier) {
        new Handler(Looper.getMainLooper()).post(() -> notifier.serviceConnected(new CLServices()));
    }

    /** Registration needs the library's keys: the app is never registered. */
    public boolean registerApp(String appId, String mobile, String deviceId, String hmac) {
        return false;
    }

    /** No challenge is issued without the library. */
    public String getChallenge(String type, String deviceId) {
        return null;
    }

    /** The PIN pad can't be shown: the receiver gets an error in the library's "error" key. */
    public void getCredential(String keyCode, String xmlPayload, String controls, String configuration,
            String salt, String payInfo, String trust, String languagePref,
            CLRemoteResultReceiver receiver) {
        Bundle result = new Bundle();
        try {
            JSONObject error = new JSONObject();
            error.put("errorCode", "CL_UNAVAILABLE");
            error.put("errorText", "The UPI common library is not available");
            result.putString("error", error.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        receiver.send(0, result);
    }
}
