/*
 * Hosts a movie payment page in a WebView. It opens the URL passed in the JD_URI extra and
 * decides, link by link, whether to load it in place, hand it to another app, or end the flow by
 * returning to HomeActivity. A progress dialog covers the first load and each same-host
 * navigation, and it is dismissed when a page finishes or fails; a load error also closes the
 * activity. An app_finish broadcast, received while registered, and a successful result for
 * request 100 both close the activity too. The static currentActivity points to the latest created
 * instance until that instance is destroyed.
 */
package com.velrevan.search.movies;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.ReuseActivity;
import com.velrevan.search.forms.WebChrome;
import com.velrevan.search.jsinterface.MyJavaScriptInterface;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.utils.CustomProgressDialog;
import com.velrevan.search.utils.JdAlert;

public class MoviePayment extends ReuseActivity implements
		WebChrome.onGalleryOrCameraChoose {
	private TextView titleView;
	private WebView webView;
	private ProgressBar progressBar;
	private Dialog progressDialog;

	private String url = "";
	private Context context;
	/**
	 * Static handle to the latest created instance, set at the end of onCreate and cleared in
	 * onDestroy only while it still points to this instance.
	 */
	public static Activity currentActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.moviepayment);
		context = this;
		// Shown before the page starts loading and dismissed in onPageFinished or onReceivedError.
		progressDialog = CustomProgressDialog.createProgressDialog(context,
				"Loading please wait..");

		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}

		titleView = (TextView) findViewById(R.id.txt_header_title);
		titleView.setText("Movie Payment");

		ImageView iView = (ImageView) findViewById(R.id.img_header_left_menu1);
		iView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		progressBar = (ProgressBar) findViewById(R.id.locationProgress);

		// Null when the extra is missing.
		url = getIntent().getStringExtra("JD_URI");
		webView = (WebView) findViewById(R.id.webcsettopOnlinePay);

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setAllowFileAccess(false);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		// setMixedContentMode exists only from API 21; compatibility mode lets some insecure
		// subresources load on a secure page.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		webView.getSettings().setGeolocationEnabled(true);

		// WebChrome receives the progress bar, and this activity is passed as its
		// gallery-or-camera callback, which onFileChooser answers.
		webView.setWebChromeClient(new WebChrome(context, this, progressBar, null,null,false));

		// Page scripts can call MyJavaScriptInterface under the name held in
		// LocalList.htmlViewerTag.
		webView.addJavascriptInterface(new MyJavaScriptInterface(this, this, "",
				"movie", "", ""), LocalList.htmlViewerTag);

		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				try {
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// On a load failure the activity shows a toast and finishes, so the user leaves
				// the payment page.
				LocalList.logMessage("errorCode : " + errorCode + " description"
						+ " : " + description + " failingUrl : " + failingUrl);
				String internetUnstable = "Your Internet connection is unstable, Please try again later.";
				try {
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					LocalList.showToast(context, internetUnstable);
					finish();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				LocalList.logMessage("url "+url);

				if (url.startsWith("tel:")) {
					Intent intent = new Intent(Intent.ACTION_DIAL,
							Uri.parse(url));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					try {
						startActivity(intent);
					} catch (ActivityNotFoundException e) {
					}
				} else if (url.startsWith("jds://ptouch")) {
					// ptouch and jdext.php links both set shareJdApp, restart HomeActivity in a
					// new task with the old task cleared, and then finish this screen.
					Prefs.putBoolean2(context, Prefs.shareJdApp, true);
					try {
						Prefs.putBoolean2(context, Prefs.shareJdApp, true);
						Intent intent = new Intent(context, HomeActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_CLEAR_TASK);
						startActivity(intent);
						finish();
					} catch (Exception ex) {
						ex.printStackTrace();
					}

				} else if (url.startsWith("http:") || url.startsWith("https:")) {
					try {
						if (url.contains("jdext.php")) {
							Prefs.putBoolean2(context, Prefs.shareJdApp, true);
							Intent intent = new Intent(context,
									HomeActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
									| Intent.FLAG_ACTIVITY_CLEAR_TASK);
							startActivity(intent);
							finish();

						} else if (!Uri.parse(url).getHost().equalsIgnoreCase(Uri.parse(MoviePayment.this.url).getHost())) {
							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
						} else {
							if (!progressDialog.isShowing()) {
								progressDialog.show();
							}
							view.loadUrl(url);
						}

					} catch (Exception e) {
					}

				}
				return true;
			}
		});

		// on KitKat the payment URL is opened through a small redirect page
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
			// the URL sits in a JavaScript string inside an HTML attribute
			String safeUrl = String.valueOf(url).replace("\\", "\\\\").replace("'", "\\'")
					.replace("&", "&amp;").replace("\"", "&quot;");
			// Backslashes are doubled before quotes are escaped, so the added backslashes are not
			// doubled again. Then & and double quotes become entities, which the HTML parser turns
			// back before the onload script runs; e.g. a'b&c becomes a\'b&amp;c in the attribute
			// and a'b&c in the script. A missing extra becomes the text null through
			// String.valueOf.
			String pay = "<!DOCTYPE html >\n"
					+ "<html>\n"
					+ "<head>\n"
					+ "    <meta charset=\"utf-8\" />\n"
					+ "    <meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no\" />\n"
					+ "    <script type=\"text/javascript\">\n"
					+ "   function payment(pay) {\n" 
			        +"    window.location=pay;\n"
					+"   }\n"
			        +"</script>\n"
					+ "</head>\n"
					+ "<body onload=\"payment('" + safeUrl + "');\" >\n"
					+ "<div id=\"map\" style=\"width:100%;height:300px;\"></div>\n"
					+ "</body>\n" 
			        + "</html>";

			// The redirect page then navigates to the payment URL from its onload handler.
			webView.loadDataWithBaseURL(null, pay, "text/html", "UTF-8",
					"");

		} else {
			webView.loadUrl(url);
		}
		currentActivity = this;
		LocalList.gpsEnabled = true;
	}

	/**
	 * Back never leaves directly; it shows JdAlert's choice alert with the cancel message and type
	 * 2 instead.
	 */
	@Override
	public void onBackPressed() {
		JdAlert alert = new JdAlert();
		alert.showChoiceAlert(JdAlert.cancelMessage, 2, context);
	}

	/**
	 * Finishes this activity when an app_finish broadcast arrives. It is registered in onResume
	 * and unregistered in onDestroy.
	 */
	private BroadcastReceiver finishReceiver11 = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};

	@Override
	protected void onDestroy() {

		try {
			// Wrapped in try because unregistering a receiver that is not registered throws
			// IllegalArgumentException, e.g. when the activity is destroyed before its first
			// onResume.
			context.unregisterReceiver(finishReceiver11);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Only clears the static handle if no newer instance has replaced it.
		if (currentActivity == this) {
			currentActivity = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();

		try {
			// Registered again on every resume, against the activity context.
			context.registerReceiver(finishReceiver11, new IntentFilter(
					"app_finish"));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request 100 counts as paid only when the result carries payupaymentsuccess set to true.
		// A null intent or a false flag shows the error toast and keeps the page open.
		if (requestCode == 100) {
			if (data != null
					&& data.getBooleanExtra("payupaymentsuccess", false)) {
				Intent i = new Intent(MoviePayment.this,
						HomeActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(i);
				finish();

			} else {
				LocalList
						.showToast(context,
								"Some problem occured in payment method please try again");
			}

		}

	}

	/**
	 * Empty: file chooser requests from WebChrome are not acted on.
	 */
	@Override
	public void onFileChooser(ValueCallback<Uri[]> filePathCallback,
			String requestType) {

	}
}
