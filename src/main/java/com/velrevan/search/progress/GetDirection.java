/*
 * Shows directions in a WebView from a start point to a destination. onCreate takes the start from
 * NativeMap2's static coordinates, keeping the field defaults if that read throws. It takes the
 * destination from the decrypted "destLat" and "destLong" prefs, builds a maps URL from both and
 * loads it. While registered, an "app_finish" broadcast closes the activity.
 */
package com.velrevan.search.progress;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.ReuseActivity;

public class GetDirection extends ReuseActivity implements View.OnClickListener {
	Context appContext;
	WebView webView;

	/**
	 * NativeMap2 returns null until its setCoordinates has run, and that null replaces these
	 * defaults because no exception is thrown.
	 */
	Double sourceLatitude = 12.9775098;
	Double sourceLongitude = 77.7252117;
	/**
	 * These stay empty when the prefs lack the keys, which leaves the destination pair in the URL
	 * blank.
	 */
	String destinationLatitude = "";
	String destinationLongitude = "";
	String directionsUrl = "";
    private BroadcastReceiver finishReceiver16= new BroadcastReceiver() {
        @Override
        public void onReceive(Context contexdt, Intent intent) {
            GetDirection.this.finish();
        }
    };
    @Override
    protected void onResume() {
        super.onResume();
        try {
            // The receiver stays registered until onDestroy, so it also closes the screen while
            // the activity is paused. Any registration failure is only logged.
            registerReceiver(finishReceiver16, new IntentFilter("app_finish"));
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    protected void onDestroy(){
        try {
            // The catch covers unregistering a receiver that never got registered.
            unregisterReceiver(finishReceiver16);
        }
        catch (Exception e){
            e.printStackTrace();
        }
        super.onDestroy();
    }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map);

		appContext = GetDirection.this;

		{
			try {
				sourceLatitude = NativeMap2.getLatitude();
				sourceLongitude = NativeMap2.getLongitude();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				if (Prefs.hasKey(appContext, "destLat")) {
					destinationLatitude = Prefs.getDecryptedString(appContext,
							"destLat").toString();
				}
				if (Prefs.hasKey(appContext, "destLong")) {
                    destinationLongitude = Prefs.getDecryptedString(appContext, "destLong").toString();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			directionsUrl = "https://maps.google.com/maps?saddr="
					+ sourceLatitude + "," + sourceLongitude + "&daddr="
					+ destinationLatitude + "," + destinationLongitude;

		}

		webView = (WebView) findViewById(R.id.map);

		webView.setOnClickListener(GetDirection.this);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);

		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// another app.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(directionsUrl);

	}

	@Override
	public void onBackPressed() {
		// Back always finishes the activity, ignoring any page history in the WebView.
		finish();

	}

}
