package com.velrevan.search.notification;

import android.app.IntentService;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.velrevan.search.Prefs;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.networkclasses.ConnectionDetector;

import java.io.IOException;

import com.velrevan.search.VectorApp;

/**
 * Gets a messaging registration token on a worker thread, stores it under "jd_regid" and then
 * registers it through JustDialNotification.
 */
public class RegistrationIntentService extends IntentService {

	private static final String[] scopes = { "global" };
	
	public RegistrationIntentService() {

		super("YOUR_GCM_SENDER_ID");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Log.e("Avery", "Notification Debug onHandleIntent Called");
		PreferenceManager.getDefaultSharedPreferences(this);
		try {

			if (getApplicationContext() != null) {
				ConnectionDetector.getInstance();
				getApplicationContext();
				if (ConnectionDetector.isConnected()) {
					// IntentService normally runs this off the main thread; if it runs on the main
					// thread, this throws, the catch below swallows it, and nothing is stored.
					if (Looper.getMainLooper() == Looper.myLooper()) {
						throw new IOException("MAIN_THREAD");
					}

					// The instance-id library reuses its stored token while the app version is
					// unchanged and the token is no older than one week; otherwise it asks the
					// push service for a new one and stores it. A null token is never stored.
					String token = FirebaseInstanceId.getInstance().getToken(
							"YOUR_GCM_SENDER_ID", "GCM");

					Log.e("Avery", "Notification Debug token="
							+ (token != null ? "[redacted]" : null));
					LocalList.logMessage("Jordan token " + token);

					Log.i("YOUR_GCM_SENDER_ID", "GCM Registration Token: "
							+ (token != null ? "[redacted]" : null));

					// The token may be null here and is passed on as is.
					Prefs.putString2(VectorApp.getInstance(), "jd_regid",
							token);

					JustDialNotification justdialnotification = new JustDialNotification(
							getApplicationContext());
					justdialnotification.register();

				} else
					Log.e("Avery",
							"Notification Debug Failed to register on GCM");

			}

		} catch (Exception e) {
			// Any exception ends the run here, so no token is stored and no registration happens.
			e.printStackTrace();
			Log.d("YOUR_GCM_SENDER_ID", "Failed to complete token refresh",
					e);
		}
	}
}
