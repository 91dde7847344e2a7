/*
 * Opens the URL passed in the "JD_URI" intent extra inside a WebView. JavaScript is on, file
 * access is off, and the page is fitted to the screen with zoom controls. Like the feedback
 * screen, it closes itself when an "app_finish" broadcast arrives; the receiver is registered in
 * onResume and removed in onDestroy.
 */
package com.velrevan.search.forms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velrevan.search.R;

public class SimpleWebView extends FragmentActivity {

	private Context context;
	private WebView webView;
	private String homeUrl = "www.localsearch.example";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.simple_webview_layout);
		context = SimpleWebView.this;
		webView = (WebView) findViewById(R.id.webView_continueOrder);
		try {
			// The extra replaces the default homeUrl, so that default is used only if an exception
			// is thrown before this assignment finishes.
			homeUrl = getIntent().getStringExtra("JD_URI");
			webView.getSettings().setAllowFileAccess(false);
			webView.getSettings().setJavaScriptEnabled(true);
			// A plain WebViewClient keeps link clicks loading in this WebView instead of handing
			// them to another app.
			webView.setWebViewClient(new WebViewClient());
			webView.getSettings().setLoadWithOverviewMode(true);
			webView.getSettings().setUseWideViewPort(true);
			webView.getSettings().setBuiltInZoomControls(true);
			webView.loadUrl(homeUrl);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};

	@Override
	protected void onDestroy() {
		try {
			// context is this activity, so this removes the same registration made in onResume. If
			// it was never registered, the exception is caught.
			context.unregisterReceiver(finishReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			context.registerReceiver(finishReceiver, new IntentFilter("app_finish"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
