/*
 * Shows the booking page given by the JD_URI extra in a WebView, titled from JD_Title, and logs a
 * click to the movie_booking endpoint each time the screen resumes. Window-opening requests from
 * the page load into one popup WebView placed in popupContainer. UriWebViewClient serves both
 * views: it removes that popup on the next http(s) navigation or after a facebook OAuth dialog
 * page finishes, hands other URL schemes to outside apps, and closes the activity on a load error
 * or, when no popup is open, on a jdext.php URL. An "app_finish" broadcast finishes the activity
 * once onResume has registered the receiver.
 */
package com.velrevan.search.movies;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import androidx.appcompat.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.ReuseActivity;
import com.velrevan.search.local.LocalList;

import com.velrevan.search.VectorApp;

import org.json.JSONObject;

public class PvrCinemaBooking extends ReuseActivity {

	private Context context;
	private TextView titleView;
	private String uri = "";
	private FrameLayout popupContainer;
	private WebView mainWebView;
	private WebView popupWebView;
	private ProgressBar loadingBar;
	/**
	 * Static handle to the open booking screen, paired with LocalList.isPvrBookingOpen set at the
	 * end of onCreate.
	 */
	public static Activity currentActivity = null;

	/**
	 * Finishes this screen when an "app_finish" broadcast arrives; registered in onResume and
	 * unregistered in onDestroy.
	 */
	private BroadcastReceiver finishReceiver14 = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};

	@SuppressWarnings({ "unused", "deprecation" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pvr_cinema_booking);
		context = this;

		loadingBar = (ProgressBar) findViewById(R.id.progressBarPB);

		titleView = (TextView) findViewById(R.id.title_name);
		ImageView backButton = (ImageView) findViewById(R.id.header_back);

		backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				onBackPressed();
			}
		});

		Intent intent = getIntent();

		titleView.setText(intent.getStringExtra("JD_Title"));

		try {
			int width = getWindowManager().getDefaultDisplay().getWidth();
			// Title takes 85% of the screen width, with integer division first: width 1080 gives
			// 1080 / 2 = 540, then 540 * 1.7 = 918; width 1081 also gives 918. Any failure leaves
			// the layout's own width.
			titleView.setWidth((int) (width / 2 * 1.7));
		} catch (Exception e) {
		}

		uri = intent.getStringExtra("JD_URI");
		mainWebView = (WebView) findViewById(R.id.web_view);
		popupContainer = (FrameLayout) findViewById(R.id.pop_up_frame_layout);
		mainWebView.getSettings().setJavaScriptEnabled(true);
		mainWebView.setWebViewClient(new WebViewClient());
		mainWebView.getSettings().setLoadWithOverviewMode(true);
		mainWebView.getSettings().setUseWideViewPort(true);
		mainWebView.getSettings().setAllowFileAccess(false);
		mainWebView.getSettings().setBuiltInZoomControls(true);
		mainWebView.getSettings().setDomStorageEnabled(true);
		mainWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		// Both this and multiple-window support are needed for the page's window.open or
		// target=_blank links to reach UriChromeClient.onCreateWindow instead of loading in place.
		mainWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(
				true);
		mainWebView.getSettings().setSupportMultipleWindows(true);
		// On API 21 and later, compatibility mode lets an https page load some http subresources
		// that the default mode would block.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			mainWebView.getSettings().setMixedContentMode(
					WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		mainWebView.setWebViewClient(new UriWebViewClient());
		mainWebView.setWebChromeClient(new UriChromeClient());
		LocalList.printLog("jordan uri" + uri);
		mainWebView.loadUrl(uri);
		// Assigned at the end of onCreate. onDestroy resets it.
		currentActivity = this;
		LocalList.isPvrBookingOpen = true;
	}

	@Override
	protected void onDestroy() {
		try {
			context.unregisterReceiver(finishReceiver14);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Cleared only if it still points to this instance, so destroying an older instance does
		// not wipe the handle of a newer one.
		if (currentActivity == this) {
			currentActivity = null;
		}
		super.onDestroy();
	}

	protected void onPause() {
		super.onPause();
	}

	protected void onResume() {
		super.onResume();
		try {
			// Registration happens on every resume; any exception is printed and ignored.
			context.registerReceiver(finishReceiver14, new IntentFilter(
					"app_finish"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void onPostResume() {
		super.onPostResume();
		try {
			String scheduleid = "";
			try {
				scheduleid = getIntent().getStringExtra("pvrschduleid");
			} catch (Exception ex) {

			}
			// Click-log GET URL built from LocalList.baseUrl, the pvrschduleid extra, and the
			// stored UserMobile and Udid (empty when absent), with source=2, an empty id and
			// mvbksrc=pvr. It is sent on every resume, not only the first.
			String urlmbl = LocalList.baseUrl
					+ "movie_booking.php?case=clicklogs&scheduleid=" + scheduleid + "&mobile="
					+ Prefs.getStringOrDefault(context,"UserMobile", "");
			urlmbl += "&source=2";
			urlmbl += "&id=";
			urlmbl += "&udid=" + Prefs.getStringOrDefault(context,"Udid", "");
			urlmbl += "&mvbksrc=" + Uri.encode("pvr");
			

			LocalList.printLog(urlmbl);

			// Both listeners ignore their result, so the log is fire-and-forget. Caching is off so
			// each resume reaches the server, and any exception while building or queueing the
			// request is swallowed.
			JsonObjectRequest LatestRequest = new JsonObjectRequest(urlmbl,
					new Response.Listener<JSONObject>() {

						@Override
						public final void onResponse(JSONObject response) {

						}
					}, new Response.ErrorListener() {
						@Override
						public final void onErrorResponse(VolleyError error) {
						}
					});			
			LatestRequest.setShouldCache(false);
				VectorApp.getInstance().addToDefaultQueue(LatestRequest);
		} catch (Exception ex) {
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first walks the main WebView's history and calls onBackPressed only when there is
		// none. Returning true consumes the key so the default handling does not also run. The
		// popup's history is not consulted.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				if (mainWebView.canGoBack()) {
					mainWebView.goBack();
				} else {
					onBackPressed();
				}
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Each call removes the previous popup view and adds a new one to the container, which
	 * popupWebView then refers to.
	 */
	class UriChromeClient extends WebChromeClient {
		/**
		 * The new popup is handed to the WebView through the WebViewTransport in resultMsg, and
		 * sending the message makes WebView load the new window's content into it. Returning true
		 * reports that a window was created. The popup gets no chrome client, so its alerts and
		 * progress do not come here.
		 */
		public boolean onCreateWindow(WebView view, boolean isDialog,
				boolean isUserGesture, Message resultMsg) {
			if (popupWebView != null) {
				popupContainer.removeView(popupWebView);
			}
			popupWebView = new WebView(context);
			popupWebView.setVerticalScrollBarEnabled(false);
			popupWebView.setHorizontalScrollBarEnabled(false);
			popupWebView.setWebViewClient(new UriWebViewClient());
			popupWebView.getSettings().setJavaScriptEnabled(true);
			popupWebView.getSettings().setSavePassword(false);
			popupWebView
					.setLayoutParams(new FrameLayout.LayoutParams(
							android.view.ViewGroup.LayoutParams.FILL_PARENT,
							android.view.ViewGroup.LayoutParams.FILL_PARENT));
			popupContainer.addView(popupWebView);
			WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
			transport.setWebView(popupWebView);
			resultMsg.sendToTarget();
			return true;
		}

		/**
		 * The JS result is confirmed at once, not when OK is tapped, so page script continues
		 * while the dialog is still showing. Returning true suppresses WebView's own alert. If the
		 * dialog cannot be shown, the alert is still confirmed.
		 */
		@SuppressWarnings("deprecation")
		public boolean onJsAlert(WebView view, String url, String message,
				final JsResult result) {
			try {

				AlertDialog.Builder builder = new AlertDialog.Builder(context,
						R.style.AppCompatAlertDialogStyle);
				builder.setMessage(message);
				builder.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialog,
									int which) {
								dialog.cancel();
							}
						});
				builder.show();
			} catch (Exception e) {
			}

			result.confirm();

			return true;
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// Only the main WebView reports progress here: the bar reappears at 0, tracks the
			// value, and hides at 100.
			if (newProgress == 0) {
				if (newProgress < 100 && loadingBar.getVisibility() == ProgressBar.GONE) {
					loadingBar.setVisibility(ProgressBar.VISIBLE);
				}
			}

			loadingBar.setProgress(newProgress);

			if (newProgress == 100) {
				loadingBar.setVisibility(ProgressBar.GONE);
			}
		}

		@Override
		public void onCloseWindow(WebView window) {

		}
	}

	/**
	 * Shared by the main and popup WebViews, so each rule below applies to whichever view
	 * triggered it.
	 */
	private class UriWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true stops the WebView from loading the URL. Any m.facebook.com URL
			// returns false and loads normally. Other non-http(s) URLs such as tel:123 open as a
			// browsable ACTION_VIEW intent with component and selector cleared, so only the URL
			// picks the target app. If no app matches, the error is printed and true is still
			// returned. An http(s) URL while a popup exists removes the popup and loads in the
			// requesting view. A jdext.php URL with no popup finishes the activity.
			Uri uri = Uri.parse(url);
			boolean status = false;
			// URLs without a host (tel:, mailto:) are handed to other apps below
			if (!"m.facebook.com".equals(uri.getHost())) {
				if (!url.startsWith("http:") && !url.startsWith("https:")) {
					Intent intent = new Intent(Intent.ACTION_VIEW,
							Uri.parse(url));
					intent.addCategory(Intent.CATEGORY_BROWSABLE);
					intent.setComponent(null);
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
						intent.setSelector(null);
					}
					try {
						startActivity(intent);
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
					}
					status = true;
				} else if (popupWebView != null) {
					popupWebView.setVisibility(View.GONE);
					popupContainer.removeView(popupWebView);
					popupWebView = null;
					status = false;
				} else if (url.contains("jdext.php")) {
					finish();
					status = false;
				}
			}
			return status;
		}

		/**
		 * Any reported load error in either view finishes the activity. The toast is skipped only
		 * when the description contains ERR_CACHE_MISS.
		 */
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			try
			{
			if (!description.contains("ERR_CACHE_MISS")) {
				LocalList.showToast(context, "Error occured! Please try again.");
			}
			finish();
			}
			catch (Exception ex) {

			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			try {
				loadingBar.setVisibility(View.GONE);
				// A URL without a host throws here; the exception is caught after the bar has
				// already been hidden.
				if (Uri.parse(url).getHost().equals("m.facebook.com")) {
					if (url.contains("m.facebook.com/dialog/oauth")
							|| (url.contains("m.facebook.com/v1.0/dialog/oauth"))) {
						// When a facebook OAuth dialog page finishes loading, the popup is dropped
						// and the main view shows again.
						if (popupWebView != null) {
							popupWebView.setVisibility(View.GONE);
							popupContainer.removeView(popupWebView);
							popupWebView = null;
						}
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// The bar shows at every page start in either view and hides in onPageFinished.
			loadingBar.setVisibility(View.VISIBLE);
		}
	}
}
