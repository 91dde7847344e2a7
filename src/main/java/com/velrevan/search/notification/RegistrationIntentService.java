package com.velrevan.search.notification;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.android.gms.iid.InstanceID;
import com.google.android.gms.iid.zzc;
import com.velrevan.search.Prefs;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.networkclasses.ConnectionDetector;

import java.io.IOException;
import java.security.KeyPair;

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
		boolean cacheToken = true;
		Log.e("Avery", "Notification Debug onHandleIntent Called");
		PreferenceManager.getDefaultSharedPreferences(this);
		try {

			if (getApplicationContext() != null) {
				ConnectionDetector.getInstance();
				getApplicationContext();
				if (ConnectionDetector.isConnected()) {
					InstanceID instanceID = InstanceID
							.getInstance(RegistrationIntentService.this);
					// IntentService normally runs this off the main thread; if it runs on the main
					// thread, this throws, the catch below swallows it, and nothing is stored.
					if (Looper.getMainLooper() == Looper.myLooper()) {
						throw new IOException("MAIN_THREAD");
					}

					// A stored token is reused only while the app version is
					// unchanged and it is no older than one week.
					String appVersion = InstanceID.c.a("appVersion");
					boolean stale;
					if (appVersion != null && appVersion.equals(InstanceID.h)) {
						String lastToken = InstanceID.c.a("lastToken");
						if (lastToken == null) {
							stale = true;
						} else {
							long lastTokenTime = Long.parseLong(lastToken);
							// The stored time is in seconds, so the current millis are divided by
							// 1000. 604800 is 7 × 86400, one week. A non-numeric value makes
							// parseLong throw, which ends the run in the catch below.
							stale = System.currentTimeMillis() / 1000L
									- lastTokenTime > 604800L;
						}
					} else {
						stale = true;
					}

					String token;
					if (stale) {
						token = null;
					} else {
						token = InstanceID.c.a(instanceID.f,
								"YOUR_GCM_SENDER_ID", "GCM");
					}

					if (token == null) {
						Bundle bundle = new Bundle();
						if (bundle.getString("ttl") != null) {
							cacheToken = false;
						}
						if ("jwt".equals(bundle.getString("type"))) {
							cacheToken = false;
						}
						bundle.putString("scope", "GCM");
						bundle.putString("sender", "YOUR_GCM_SENDER_ID");
						String subtype;
						// An empty subtype is replaced by the sender id string.
						if ("".equals(instanceID.f)) {
							subtype = "YOUR_GCM_SENDER_ID";
						} else {
							subtype = instanceID.f;
						}
						if (!bundle.containsKey("legacy.register")) {
							bundle.putString("subscription", "YOUR_GCM_SENDER_ID");
							bundle.putString("subtype", subtype);
							bundle.putString("X-subscription", "YOUR_GCM_SENDER_ID");
							bundle.putString("X-subtype", subtype);
						}
						zzc rpc = InstanceID.d;
						// A stored key pair is loaded first. A new one, stamped with the current
						// millis, is made only if none is stored.
						if (instanceID.e == null) {
							instanceID.e = InstanceID.c.d(instanceID.f);
						}
						if (instanceID.e == null) {
							instanceID.g = System.currentTimeMillis();
							instanceID.e = InstanceID.c.a(instanceID.f,
									instanceID.g);
						}
						KeyPair keyPair = instanceID.e;
						Intent response = rpc.a(bundle, keyPair);
						// a messenger reply means the request has to be sent again
						token = zzc.a(response != null
								&& response.hasExtra("google.messenger") ? rpc
								.a(bundle, keyPair) : response);
						// A null token is never cached. A token is cached only while cacheToken is
						// still true.
						if (token != null && cacheToken) {
							InstanceID.c.a(instanceID.f, "YOUR_GCM_SENDER_ID",
									"GCM", token, InstanceID.h);
						}
					}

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
