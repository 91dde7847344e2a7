/*
 * Handles Firebase Cloud Messaging pushes and token changes. onMessageReceived acts only when the
 * SKIP flag is set or a user number is stored. Payloads with disp_type "call", or with an etype or
 * vtype key, go straight to AnalyticsTracker.handlePushPayload. Every other payload is posted to
 * the main thread and shown through AnalyticsTracker.showNotification. onNewToken stores the new
 * token, resets two registration flags to false and clears the saved version string.
 */
package com.velrevan.search.gcm;

import android.os.Handler;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.webview.SharedPrefs;

import java.util.Map;

public class MatrixGcmListenerService extends FirebaseMessagingService {

    /** The id that push notifications are shown under, so a newer one replaces the last. */
    public static int MESSAGE_NOTIFICATION_ID = 237;

    /**
     * The handler is created on the first displayable message, bound to the application's main
     * looper, and reused for later messages.
     */
    private Handler mainHandler = null;

    @Override
    public void onMessageReceived(final RemoteMessage remoteMessage) {
        // The map is read once and captured as final, so the posted Runnable shows this message's
        // data.
        final Map<String, String> data = remoteMessage.getData();
        try {
            // When neither condition holds, the message is dropped silently and nothing is logged.
            if (SharedPrefs.getBooleanOrDefault(VectorApp.getInstance(), "SKIP", false) || SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", "").trim().length() > 0) {
                if (remoteMessage.getData().get("disp_type") != null && "call".equalsIgnoreCase(remoteMessage.getData().get("disp_type"))) {
                    AnalyticsTracker.getInstance().handlePushPayload(VectorApp.getInstance(), remoteMessage.getData());
                } else {
                    if (remoteMessage.getData().get("etype") != null || remoteMessage.getData().get("vtype") != null) {
                        AnalyticsTracker.getInstance().handlePushPayload(VectorApp.getInstance(), remoteMessage.getData());
                    } else {
                        if (mainHandler == null) {
                            mainHandler = new Handler(VectorApp.getInstance().getMainLooper());
                        }
                        if (mainHandler != null) {
                            // Posting moves the display work onto the main thread, so this method
                            // returns before the notification is built.
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    showNotification(data);
                                }

                            });
                        } else {
                            showNotification(data);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // This catch covers only the gate and the posting. An exception thrown later inside
            // the posted Runnable happens outside this try.
            Log.e("MatrixGcmListenerService", "Failed to handle push message", e);
        }
    }

    private void showNotification(Map<String, String> data) {
        AnalyticsTracker.getInstance().showNotification(VectorApp.getInstance(), data);
    }


    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        FirebaseInstanceId.getInstance().getToken();
        // These three writes run on every token change. After them, FIRE_BASE_REGISTER_ID holds
        // the newest token and both flags read false.
        SharedPrefs.putBoolean(VectorApp.getInstance(), "us_regid_registered_on_server", false);
        SharedPrefs.putBoolean(VectorApp.getInstance(), "update_regid_registered_on_server", false);
        SharedPrefs.putString(VectorApp.getInstance(), "FIRE_BASE_REGISTER_ID", s);
        SharedPrefs.putString(VectorApp.getInstance(), "JD_LAST_FCM_VERSION", "");

    }

}
