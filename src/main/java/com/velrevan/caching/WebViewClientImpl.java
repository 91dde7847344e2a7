/*
 * Serves one page from a file cache through UrlCache, hands the loaded HTML to a page-side
 * HtmlViewer object, and routes links. The constructor registers one cache entry, keyed by the
 * page URL and stored in a file named pageName in the app files directory. shouldInterceptRequest
 * checks that file's age on each request: a file older than five days is deleted and the request
 * loads normally, otherwise UrlCache answers it. onReceivedError sets cacheMissed, and the next
 * onPageFinished reads it and resets it. tel, mailto and sms links open external intents, and
 * http(s) links follow the rules in shouldOverrideUrlLoading.
 */
package com.velrevan.caching;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velrevan.search.Verticalsvoicecall;
import com.velrevan.search.forms.InAppWebView;
import com.velrevan.search.local.LocalList;

import java.io.File;

public class WebViewClientImpl extends WebViewClient {
	private Activity activity = null;
	private UrlCache urlCache = null;
	private String pageName = "";
	private String pageTag = "";
	private boolean cacheMissed = false;
	private File cacheFile;

	/**
	 * The cached file name is pageName, the same name shouldInterceptRequest checks in the files
	 * directory.
	 */
	public WebViewClientImpl(Activity activity,	String url, String pageName, String pageTag) {
		this.activity = activity;
		this.urlCache = new UrlCache(this.activity);
		this.pageName = pageName;
		this.cacheMissed = false;
		LocalList.log("webclientimp "+pageName);
		this.urlCache.putEntry(url, pageName, "text/html", "UTF-8", pageTag);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		LocalList.log("onpagefinished "+url);
		if (!cacheMissed) {
			// Runs script that passes the page's full HTML to window.HtmlViewer.showHTML, so an
			// object with that name must exist on the page.
			view.loadUrl("javascript:window.HtmlViewer.showHTML('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');");
		}
		// Reset after every page finish, so a cache miss affects only the page load during which
		// it happened.
		cacheMissed = false;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		try {
			Log.e("Nolan ", "onReceivedError Called");
			if (description.contains("ERR_CACHE_MISS")) {
				// A cache miss disables the HTML callback in onPageFinished
				cacheMissed = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	@TargetApi(23)
	public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
		// Forwards the newer overload to the older one, so cacheMissed is set on both API paths.
		onReceivedError(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
	}

	@Override
	public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		error.getPrimaryError();
		// SSL_INVALID prompts the user to update the system WebView, and either button cancels the
		// load and closes the activity. Every other SSL error cancels the load without a dialog.
		if (error.getPrimaryError() == SslError.SSL_INVALID) {
			builder.setTitle("Dialbook");
			builder.setMessage("Please update your Android Webview to run Dialbook Lite App.");
			builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri
								.parse("https://play.google.com/store/apps/details?id=com.google.android.webview"));
						activity.startActivity(intent);
					} catch (Exception e2) {

					}
					handler.cancel();
					activity.finish();
				}
			});
			builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					handler.cancel();
					activity.finish();
				}
			});
			final AlertDialog dialog = builder.create();
			dialog.show();
		} else {
			handler.cancel();
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		LocalList.log(" shouldOverrideUrlLoading URI : " + url);
		// Opens the dialer with the number filled in; it does not place the call.
		if (url.startsWith("tel:")) {
			Intent intent = new Intent(
					"android.intent.action.DIAL");
			intent.setData(Uri.parse(url));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				activity.startActivity(intent);
			} catch (ActivityNotFoundException e) {
			}
		}
		if (url.startsWith("mailto:")) {
			Intent i = LocalList.buildUriIntent(url);
			try {
				activity.startActivity(i);
			} catch (ActivityNotFoundException e) {
			}
		}

		else if (url.startsWith("sms")){
			Intent i = LocalList.buildUriIntent(url);
			try {
				activity.startActivity(i);
			} catch (ActivityNotFoundException e) {
			}
		}
		else if (url.startsWith("http:") || url.startsWith("https:")) {
			try {
				// On the "Book a Table" page, reaching search.php, or booktable.php with cancel=1
				// such as ".../booktable.php?cancel=1", closes the activity.
				if (pageName != null && !pageName.isEmpty() && pageName.equalsIgnoreCase("Book a Table") && (url.contains("search.php") || (url.contains("booktable.php") && url.contains("cancel=1")))) {
					activity.finish();
				} else {
					if (url.contains("jdvoice")) {

						// Takes the parameter name from the text after the last "?":
						// ".../jdvoice?inpid=5" gives "inpid", and "a=1&b=2" gives "a".
						String parts[] = url.split("\\?");
						String query = parts[parts.length - 1];
						String pair[] = query.split("\\=");
						LocalList.log("inpid  "+pair[0]);
						InAppWebView.voiceParam=pair[0];
						try {
							Verticalsvoicecall jdcaller= new Verticalsvoicecall(activity);
							jdcaller.startSpeechRecognition();
						} catch (Exception e) {
						e.printStackTrace();
					}

					} else if (url.contains("jdcontacts")) {

						String parts[] = url.split("\\?");
						String query = parts[parts.length - 1];
						String pair[] = query.split("\\=");
						LocalList.log("inpid  "+pair[0]);
						InAppWebView.voiceParam=pair[0];

						new Verticalsvoicecall(activity).pickContact();
					} else if (url.contains("jdext.php")) {
						activity.onBackPressed();
					} else {
						// Other http(s) links load in this same view, not in a browser.
						view.loadUrl(url);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Always true, so the WebView never loads a URL by itself; each http(s) load happens
		// through view.loadUrl above.
		return true;
	}

	@Override
	public WebResourceResponse shouldInterceptRequest(WebView view,
													  String url) {

		WebResourceResponse resp = null;
		cacheFile = new File(activity.getFilesDir().getPath() + File.separator + pageName);
		if (cacheFile.exists()) {
			LocalList.log("here file exist");
			// Five days, which is 432,000,000 ms and fits in an int.
			if (System.currentTimeMillis() - cacheFile.lastModified() > 1000 * 60 * 60 * 24 * 5) {
				Log.e("Nolan", "CacheEntry Deleted");
				cacheFile.delete();
				LocalList.log("here file deleted");
				resp = super.shouldInterceptRequest(view, url);
			} else {
				// UrlCache returns null when it has no entry or file for this URL, and then the
				// WebView loads the request normally.
				resp = urlCache.loadCachedResponse(url);
			}

		}

		return resp;

	}
}
