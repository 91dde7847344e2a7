/*
 * Connects a page in a WebView to native Android actions. Page script calls the
 * @JavascriptInterface methods, which WebView runs on its own background thread, so most of them
 * parse a JSON string and post UI work through activity.runOnUiThread. Results go back to the page
 * in one of three ways: as a return value, through the JsBridge held in callbackHost, or by
 * loading a "javascript:" URL into webView that calls a function name the page sent earlier. Those
 * function names and some pending request data are kept in static fields, so every bridge instance
 * shares them. The constructors store only context, activity, page file name, app parameter and an
 * optional fragment, so setWebView and setListener or attachListener must be called before the
 * page uses methods that depend on them.
 */
package com.velrevan.search.webview;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.SmsManager;
import android.util.DisplayMetrics;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.velrevan.search.Bus.BusActivity;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.EarnDialogFragment;
import com.velrevan.search.LoginActivityCustomNew;
import com.velrevan.search.R;
import com.velrevan.search.ServiceSearchListener;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.chat.CallNotificationService;
import com.velrevan.search.chat.IncomingCall;
import com.velrevan.search.chat.VideoChatViewActivity;
import com.velrevan.search.chat.VideoChatViewNuggetActivity;
import com.velrevan.search.chat.VoiceChatViewActivity;
import com.velrevan.search.customtab.MovieOnline;
import com.velrevan.search.defaultseach.DefaultSearchTabActivity;
import com.velrevan.search.detailpage.RateBusinessFragment;
import com.velrevan.search.flights.FlightsSearchActivity;
import com.velrevan.search.floatingvideoview.FloatingUtils;
import com.velrevan.search.floatingvideoview.FloatingCricketCard;
import com.velrevan.search.floatingvideoview.FloatingVideoService;
import com.velrevan.search.home.JsonPayload;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.activity.BaseActivity;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdmart.JdMartUtils;
import com.velrevan.search.jdpayupi.DialogCallback;
import com.velrevan.search.jdpayupi.UpiDeregisterActivity;
import com.velrevan.search.jdpayupi.UpiPaymentSheet;
import com.velrevan.search.justpay.JuspayPaymentHandler;
import com.velrevan.search.justpay.WalletandOtherPaymentActivity;
import com.velrevan.search.menu.NotificationFragment;
import com.velrevan.search.referbysms.ContactSelectionListener;
import com.velrevan.search.referbysms.SmsInviteDialog;
import com.velrevan.search.reveiwnew.RatingAndReview;
import com.velrevan.search.model.RneResponse;
import com.velrevan.search.social.ShareManager;
import com.velrevan.search.social.SocialCommentActivity;
import com.velrevan.search.social.events.SocialJsonEvent;
import com.velrevan.search.social.event.VerificationEvent;
import com.velrevan.search.social.share.ShareHelper;
import com.velrevan.search.tabsearch.TabSearchFragment;
import com.velrevan.search.upi.UpiPayment;
import com.velrevan.search.util.DialogUtils;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.util.ShareBottomSheet;

import io.agora.rtc.video.ViEAndroidGLES20;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.google.gson.Gson;

/**
 * The three listener interfaces let the SMS invite dialog (onDataSelected), the search listener
 * (onSearchText) and the UPI payment sheet (onResult, dismiss) call back into this bridge, which
 * then hands their data on to the page.
 */
public class WebAppBridge implements ContactSelectionListener, ServiceSearchListener, DialogCallback {

	/**
	 * pipWidth, pipAspectHeight, screenWidth and screenHeight are written only by
	 * initiateSharePipInfo, each time it sizes a floating video window, and keep the values from
	 * the last call.
	 */
	public int pipWidth;
	public int pipAspectHeight;
	public int screenWidth;
	public int screenHeight;
	/**
	 * Only onResult and onSearchText use this view, and both skip their work while it is null, so
	 * setWebView must run before those callbacks can reach the page.
	 */
	public WebView webView = null;
	/**
	 * Host that receives most forwarded page calls; set by attachListener or setListener. Several
	 * bridge methods call it without a null check, so it must be set before the page starts
	 * calling them.
	 */
	private JsBridge callbackHost;
	/**
	 * File name in the app's private files directory where showHTML caches page HTML; a null or
	 * blank name turns caching off.
	 */
	private String pageFileName;
	/**
	 * Passed unchanged to onSmsSent when the first SMS part is sent, and returned URL-encoded by
	 * getAppParameter.
	 */
	private String appParameter;
	/**
	 * sentReceiver and deliveredReceiver belong to the SMS send currently in progress; sendSMS
	 * replaces both, and the unregister helpers set them back to null.
	 */
	private BroadcastReceiver sentReceiver = null;
	private BroadcastReceiver deliveredReceiver = null;
	/**
	 * Number of parts divideMessage produced for the last message; the receivers compare sentCount
	 * against it to tell when every part has gone out.
	 */
	private int smsPartCount;
	/**
	 * Broadcast actions used both for the PendingIntents in sendSmsMultipart and for the
	 * IntentFilters in sendSMS, so the two must stay equal.
	 */
	private String SMS_SENT_ACTION = "sent";
	private String SMS_DELIVERED_ACTION = "delivered";
	/**
	 * Count of successful sent-broadcasts for the current message; sendSMS resets it to zero
	 * before each send.
	 */
	private int sentCount = 0;
	private Activity activity;
	private Context context;
	/**
	 * Set only by the second constructor; when non-null, verticalLogin and pickContact start their
	 * screens through the fragment so the result is delivered to it instead of the activity.
	 */
	private Fragment fragment;
	/**
	 * Set by ImageShare before its storage-permission check, so the raw request is stored even
	 * when permission is still being asked for with request code 1789.
	 */
	public static String shareData = "";
	/**
	 * Set by downloadImage before its permission check with request code 1799; stored whether or
	 * not permission is already granted.
	 */
	public static String downloadData = "";
	/**
	 * thirdPartyFn and thirdPartyOtherFn are page function names taken from
	 * initiateThirdPartyNativeUpi; onResult calls thirdPartyOtherFn with the chosen UPI id.
	 */
	public static String thirdPartyFn = "";
	public static String thirdPartyOtherFn = "";
	/**
	 * upiFn and upiType are written by initiateNativeUpi, which reads upiType straight back to
	 * choose between its two UPI paths.
	 */
	public static String upiFn = "";
	/**
	 * Page function name for the login result; verticalLogin empties it first and sets it from
	 * "fnc" only when a login screen is opened.
	 */
	public static String verticalLoginFn = "";
	/**
	 * Page function name from ratingAndReview's "fn" key, stored before the rating screen opens
	 * with request code 8119.
	 */
	public static String ratingFn = "";
	public static String upiType = "";
	/**
	 * Call type androidAppCallback compares against.
	 */
	public static String OTP_READ_TYPE = "otpread";
	/**
	 * Request code launchUpiAppsFotPayment uses when it starts the external UPI app for a result.
	 */
	public static int UPI_REQUEST_CODE = 201;
	/**
	 * contactPickData, cameraFn and locationFn keep the page's request or callback name while a
	 * contact picker, camera flow or location request is running.
	 */
	public static String contactPickData = "";
	public static String cameraFn = "";
	public static String locationFn = "";
	/**
	 * One shared progress dialog for ShareImageTask and DownloadImageTask; each showProgressDialog
	 * call replaces it, so dismissProgressDialog only reaches the latest one.
	 */
	private Dialog progressDialog;
	/**
	 * Cleared after every startPayment call in jdAppPayment.
	 */
	private JSONObject pendingPaymentJson;
	/**
	 * Request of the last "mic" redirect with mictype "2"; onSearchText reads its "fn" to learn
	 * which page function gets the recognised text.
	 */
	private JSONObject micRequestJson = null;

	/**
	 * pageTitle, openParameter and openType are accepted but not stored; fragment stays null, so
	 * login and contact picking go through the activity.
	 */
	public WebAppBridge(Context context1, Activity activity1, String pageFileName1, String pageTitle, String appParameter1, String openParameter, int openType) {
		this.context = context1;
		this.activity = activity1;
		this.pageFileName = pageFileName1;
		this.appParameter = appParameter1;
	}

	/**
	 * Same as the first constructor but also keeps the hosting fragment, which changes how
	 * verticalLogin and pickContact start their screens.
	 */
	public WebAppBridge(Context context1, Activity activity1, String pageFileName1, String pageTitle, String appParameter1, String openParameter, int openType, Fragment fragment1) {
		this.context = context1;
		this.activity = activity1;
		this.pageFileName = pageFileName1;
		this.appParameter = appParameter1;
		this.fragment = fragment1;
	}

	/**
	 * Opens login for an InternalWebview host. With "directotp" equal to "1", the custom screen
	 * gets name, number and email as separate extras; otherwise only VERIFICATIONOBJ is passed.
	 * Both branches use request code 1178.
	 */
	private void startVerticalLogin(final JSONObject object) {
		if ("1".equals(object.optString("directotp", ""))) {
			Intent i = new Intent(activity, LoginActivityCustomNew.class);
			try {
				// The page's object is changed in place so that "calledFrom" is included in the
				// VERIFICATIONOBJ string built below; the put must come before toString.
				object.put("calledFrom", "verticallogin");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			i.putExtra("name", object.optString("name", ""));
			i.putExtra("number", object.optString("number", ""));
			i.putExtra("email", object.optString("email", ""));
			i.putExtra("VERIFICATIONOBJ", object.toString());
			activity.startActivityForResult(i, 1178);
		} else {
			Intent i = new Intent(activity, LoginActivity.class);
			try {
				object.put("calledFrom", "verticallogin");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			i.putExtra("VERIFICATIONOBJ", object.toString());
			activity.startActivityForResult(i, 1178);
		}
	}

	/**
	 * Same two login screens as startVerticalLogin, used when the host is neither a fragment nor
	 * an InternalWebview; the only difference is that the plain login branch uses request code 997
	 * instead of 1178.
	 */
	private void startVerticalLoginFromWeb(final JSONObject object) {
		if ("1".equals(object.optString("directotp", ""))) {
			Intent i = new Intent(activity, LoginActivityCustomNew.class);
			try {
				object.put("calledFrom", "verticallogin");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			i.putExtra("name", object.optString("name", ""));
			i.putExtra("number", object.optString("number", ""));
			i.putExtra("email", object.optString("email", ""));
			i.putExtra("VERIFICATIONOBJ", object.toString());
			activity.startActivityForResult(i, 1178);
		} else {
			Intent i = new Intent(activity, LoginActivity.class);
			try {
				object.put("calledFrom", "verticallogin");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			i.putExtra("VERIFICATIONOBJ", object.toString());
			activity.startActivityForResult(i, 997);
		}
	}

	/**
	 * Kept after showReferBySmsDialog builds it so getReferDialog can return the current dialog.
	 */
	SmsInviteDialog referDialog;

	/**
	 * Builds and shows the SMS invite dialog on the UI thread, with this bridge as contact
	 * listener so picked contacts come back through onDataSelected. Any exception from posting is
	 * swallowed.
	 */
	private void showReferBySmsDialog(final String message, final int count,
			final String type, String flow) {
		try {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					referDialog = new SmsInviteDialog();
					referDialog.setMessageArgs(message, count, type, flow);
					referDialog.setContactListener(WebAppBridge.this);
					referDialog.setCancelable(true);
					// AppCompatActivity is a subclass of FragmentActivity, so the second branch
					// catches the other FragmentActivity hosts; a plain Activity gets no dialog,
					// although referDialog is still replaced.
					if (activity instanceof AppCompatActivity) {
						referDialog.show(((AppCompatActivity) activity)
								.getSupportFragmentManager(), "referbysms");
					} else if (activity instanceof FragmentActivity) {
						referDialog.show(((FragmentActivity) activity)
								.getSupportFragmentManager(), "referbysms");
					}
				}
			});
		} catch (Exception e) {
		}
	}

	/**
	 * The null check plus clearing the field make repeated calls harmless;
	 * Context.unregisterReceiver throws IllegalArgumentException for a receiver that is not
	 * registered.
	 */
	private void unregisterSentReceiver() {
		if (sentReceiver != null) {
			context.unregisterReceiver(sentReceiver);
			sentReceiver = null;
		}
	}

	private void unregisterDeliveredReceiver() {
		if (deliveredReceiver != null) {
			context.unregisterReceiver(deliveredReceiver);
			deliveredReceiver = null;
		}
	}

	/**
	 * Splits the text with divideMessage and sends every part in one multipart call. sendSMS's
	 * receivers count the per-part sent broadcasts against smsPartCount. On any exception a toast
	 * is shown and the receivers stay registered.
	 */
	protected void sendSmsMultipart(String msg, String phoneNumber) {
		try {
			SmsManager smsManager = SmsManager.getDefault();
			Intent i_sent = new Intent(SMS_SENT_ACTION);
			Intent i_deliver = new Intent(SMS_DELIVERED_ACTION);
			// For plain GSM-7 text a single SMS holds 160 characters and each part of a multipart
			// message 153, so a 300-character message gives 2 parts and smsPartCount becomes 2.
			ArrayList<String> parts = smsManager.divideMessage(msg);
			// Set before sending because the sent receiver can start comparing sentCount against
			// it as soon as the first part goes out.
			smsPartCount = parts.size();
			ArrayList<PendingIntent> piSendList = new ArrayList<PendingIntent>();
			ArrayList<PendingIntent> piDeliverList = new ArrayList<PendingIntent>();
			for (int i = 0; i < smsPartCount; i++) {
				// Each part gets an entry, but because the intent and request code 0 are the same
				// each time, PendingIntent.getBroadcast returns the same PendingIntent for every
				// entry.
				piSendList.add(PendingIntent.getBroadcast(context, 0, i_sent, 0));
				piDeliverList.add(PendingIntent.getBroadcast(context, 0, i_deliver, 0));
			}
			smsManager.sendMultipartTextMessage(phoneNumber, null, parts, piSendList, piDeliverList);
		} catch (Exception e) {
			Toast.makeText(context, "SMS Failed !", Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}
	}

	/**
	 * Opens a video link in three steps. Links on the streaming host named below go to that app's
	 * package when it is installed. Everything else, and every failure there, goes through an
	 * intent-URI resolve check, then the hard-coded browser package, then any app that handles the
	 * URL. The outer catch swallows failures of the last step.
	 */
	private void openVideoUrl(final String url) {
		try {
			Uri uri_internet = Uri.parse(url);
			if (uri_internet != null && uri_internet.getHost() != null
					&& uri_internet.getHost().contains("hotstar.com")) {
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					PackageManager man = activity.getPackageManager();
					// getLaunchIntentForPackage returns null when the package is not installed or
					// has no launcher entry, which is what switches to the generic fallback below.
					Intent i = man.getLaunchIntentForPackage("in.startv.hotstar");
					intent.setPackage("in.startv.hotstar");
					if (i != null) {
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.setData(uri_internet);
						activity.startActivity(intent);
					} else {
						// The URL is parsed as an intent: URI only to test whether something
						// resolves it; the activity actually started is a plain ACTION_VIEW of the
						// original uri.
						Intent intent_uri = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
						if (intent_uri.resolveActivity(activity.getPackageManager()) != null) {
							activity.startActivity(new Intent(Intent.ACTION_VIEW,
									uri_internet));
						} else {
							Intent chromeIntent = new Intent(Intent.ACTION_VIEW,
									Uri.parse(url));
							chromeIntent
									.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							chromeIntent.setPackage("com.android.chrome");
							try {
								activity.startActivity(chromeIntent);
							} catch (ActivityNotFoundException ex) {
								// fall back to any browser
								chromeIntent.setPackage(null);
								activity.startActivity(chromeIntent);
							}
						}
					}
				} catch (Exception e) {
					// Reached when starting the streaming app throws; repeats the generic fallback
					// used for other hosts.
					Intent intent_uri = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
					if (intent_uri.resolveActivity(activity.getPackageManager()) != null) {
						activity.startActivity(new Intent(Intent.ACTION_VIEW,
								uri_internet));
					} else {
						Intent chromeIntent = new Intent(Intent.ACTION_VIEW,
								Uri.parse(url));
						chromeIntent
								.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						chromeIntent.setPackage("com.android.chrome");
						try {
							activity.startActivity(chromeIntent);
						} catch (ActivityNotFoundException ex) {
							// fall back to any browser
							chromeIntent.setPackage(null);
							activity.startActivity(chromeIntent);
						}
					}
				}
			} else {
				// Path for every URL whose host does not match: resolve test first, then the
				// browser package, then setPackage(null) so the system can choose any handler.
				Intent intent_uri = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
				if (intent_uri.resolveActivity(activity.getPackageManager()) != null) {
					activity.startActivity(new Intent(Intent.ACTION_VIEW,
							uri_internet));
				} else {
					Intent chromeIntent = new Intent(Intent.ACTION_VIEW,
							Uri.parse(url));
					chromeIntent
							.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					chromeIntent.setPackage("com.android.chrome");
					try {
						activity.startActivity(chromeIntent);
					} catch (ActivityNotFoundException ex) {
						// fall back to any browser
						chromeIntent.setPackage(null);
						activity.startActivity(chromeIntent);
					}
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Writes the bitmap as Image_<current millis>.png in a "searchapp" folder under the public
	 * Pictures directory, then asks the media scanner to index it so gallery apps show it.
	 * imageName is not used for the file name.
	 */
	public void saveBitmapToGallery(Bitmap bm, String imageName) {
		try {
			// Only the last folder is created by mkdir below, so the public Pictures directory
			// itself must already exist.
			File appDir = new File(
					Environment
							.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
					"searchapp");
			long n = System.currentTimeMillis();
			// Millisecond timestamps keep names unique between calls, for example
			// Image_1700000000123.png; if a file with that name already exists, nothing is written
			// but the scan broadcast is still sent.
			File path = new File(appDir + File.separator + "Image_" + String.valueOf(n) + ".png");
			if (!appDir.exists()) {
				appDir.mkdir();
			}
			if (!path.exists()) {
				try (FileOutputStream out = new FileOutputStream(path)) {
					// PNG is lossless, so the quality value 90 has no effect on the output.
					bm.compress(Bitmap.CompressFormat.PNG, 90, out);
				}
			}
			// ACTION_MEDIA_SCANNER_SCAN_FILE with the file URI makes the new image appear in
			// gallery apps without waiting for a full rescan.
			Intent i = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			Uri uri = Uri.fromFile(path);
			i.setData(uri);
			activity.sendBroadcast(i);
		} catch (Exception e) {
			// Posted to the UI thread because a Toast needs a Looper thread and this method may be
			// called from other threads.
			activity.runOnUiThread(() -> Toast.makeText(activity, "Unable to save image", Toast.LENGTH_SHORT).show());
		}
	}

	/**
	 * Maps the page JSON onto ShareHelper with Gson and shows it as a floating card. Without
	 * overlay permission it opens the permission screen instead; otherwise it restarts the card
	 * service with this one card.
	 */
	private void showCricketFloatingCard(final JSONObject object) {
		try {
			Gson mapper = new Gson();
			final ShareHelper shareHelper = mapper.fromJson(object.toString(), ShareHelper.class);
			// Overlay permission exists from API 23; below that Settings.canDrawOverlays is never
			// called and the card starts directly.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(activity)) {
				try {
					if (activity != null && activity instanceof InternalWebview) {
						((InternalWebview) activity).setListener(shareHelper);
					}
				} catch (Exception e) {

				}
				// Before asking, the ShareHelper is handed to an InternalWebview host; the
				// settings screen then opens with request code 2087, and the card is not shown by
				// this call.
				Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName()));
				activity.startActivityForResult(intent, 2087);
			} else {
				// A running card service is stopped first so it restarts with only the new card
				// instead of adding to the old one.
				if (HomepageUtils.isServiceRunning(FloatingCricketCard.class.getName())) {
					Intent i = new Intent(activity, FloatingCricketCard.class);
					activity.stopService(i);
				}
				Intent videoIntent = new Intent(VectorApp.getInstance(), FloatingCricketCard.class);
				ArrayList<ShareHelper> cardList = new ArrayList<>();
				cardList.add(shareHelper);
				videoIntent.putExtra("cricketdata", cardList);
				// The card list goes in as a serializable ArrayList, along with a timer of 5 (a
				// long) and the display cutout area from FloatingUtils.
				videoIntent.putExtra("timer", 5L);
				videoIntent.putExtra("cutout_safe_area", FloatingUtils.getCutoutSafeArea(activity));
				// The check is SDK_INT > O, so API 26 itself takes the startService branch and
				// startForegroundService is used from API 27 up.
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
					VectorApp.getInstance().startForegroundService(videoIntent);
				} else {
					VectorApp.getInstance().startService(videoIntent);
				}
			}
		} catch (Exception ex) {

		}
	}

	/**
	 * Fragment version of the login start: both branches call fragment.startActivityForResult with
	 * code 997, so the result reaches the fragment's onActivityResult rather than the activity's.
	 */
	private void startVerticalLoginFragment(final JSONObject object) {
		if ("1".equals(object.optString("directotp", ""))) {
			Intent i = new Intent(activity, LoginActivityCustomNew.class);
			try {
				object.put("calledFrom", "verticallogin");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			i.putExtra("name", object.optString("name", ""));
			i.putExtra("number", object.optString("number", ""));
			i.putExtra("email", object.optString("email", ""));
			i.putExtra("VERIFICATIONOBJ", object.toString());
			fragment.startActivityForResult(i, 997);
		} else {
			Intent i = new Intent(activity, LoginActivity.class);
			try {
				object.put("calledFrom", "verticallogin");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			i.putExtra("VERIFICATIONOBJ", object.toString());
			fragment.startActivityForResult(i, 997);
		}
	}

	/** The contacts picked in the SMS invite dialog go back to the page. */
	@Override
	public void onDataSelected(String json) {
		// Contacts are forwarded only when the host is an InternalWebview; with any other host the
		// selection is dropped.
		if (activity != null && activity instanceof InternalWebview) {
			((InternalWebview) activity).sendContactDetails(json);
		}
	}

	/**
	 * Shows the page's text through the host's showToast on the UI thread; with no host set
	 * nothing is shown.
	 */
	@JavascriptInterface
	public void getP2PInfo(final String info) {
		try {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (callbackHost != null) {
						callbackHost.showToast(info);
					}
				}
			});
		} catch (Exception ex) {

		}
	}

	/**
	 * Must be called before onResult or onSearchText can deliver anything to the page.
	 */
	public void setWebView(WebView webView) {
		this.webView = webView;
	}

	/**
	 * Caches the page's HTML in the private file pageFileName once. Caching is skipped when no
	 * file name is set, when the file already exists (so the first stored copy is never
	 * overwritten), or when the HTML looks like an error page or has an empty body.
	 */
	@JavascriptInterface
	public void showHTML(String html) {
		try {
			if (pageFileName != null && pageFileName.trim().length() > 0) {
				File att = new File(context.getFilesDir().getPath() + File.separator + pageFileName);
				if (!att.exists()) {
					// Keeps the WebView's "Webpage not available" error page and empty documents
					// out of the cache, where they would otherwise fill the slot for good.
					if (!html.contains("Webpage not available") && !html.contains("<body></body>")) {
						// MODE_PRIVATE puts the file in the app's own files directory, the same
						// place the exists check above looks.
						try (FileOutputStream outputStream = context.openFileOutput(pageFileName, Context.MODE_PRIVATE)) {
							outputStream.write(html.getBytes());
						}
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Logs an analytics event for the page. The event name gets the current search text appended,
	 * so "eventname":"tap" with search text "pizza" becomes "tap_pizza". Malformed JSON is dropped
	 * silently.
	 */
	@JavascriptInterface
	public void setFirebaseTracker(String value) {
		try {
			final JSONObject payload = new JSONObject(value);
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
					String eventName = payload.optString("eventname");
					// The suffix is added only when the search text is non-null and not blank, so
					// an empty search leaves the page's name unchanged.
					if (VectorApp.getInstance().getCurrentSearchText() != null
							&& VectorApp.getInstance().getCurrentSearchText().trim().length() > 0) {
						eventName += "_" + VectorApp.getInstance().getCurrentSearchText();
					}
					params.put("event", eventName);
					// Missing keys fall back to the app's stored city name for "referrer" and to
					// "others" for "ll".
					params.put("referrer", payload.optString("referrer",
							VectorApp.getInstance().getCityName()));
					params.put("ll", payload.optString("ll", "others"));
					HomepageUtils.addCommonParams(params);
					VectorApp.getInstance().logAnalyticsEvent(activity, params, eventName);
				}
			});
		} catch (Exception e) {
		}
	}

	/**
	 * Builds a new loading dialog with the localized loading text plus "..." and shows it; any
	 * failure is ignored.
	 */
	public void showProgressDialog() {
		try {
			progressDialog = DialogUtils
					.createProgressDialog(activity, VectorApp.getInstance().getResources().getString(R.string.vector_loading) + "...");
			if (progressDialog != null && !progressDialog.isShowing()) {
				progressDialog.show();
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * Shares an image from a page URL. The raw request is stored in shareData and storage
	 * permission is requested with code 1789. Only when that call returns true is the JSON parsed,
	 * a progress dialog shown and ShareImageTask started.
	 */
	@JavascriptInterface
	public void ImageShare(String data) {
		try {
			WebAppBridge.shareData = data;
			boolean permissiongranted = AndroidMPermissionSupport.requestStoragePermissionsWithCode(activity, 1789);
			if (permissiongranted) {
				JSONObject object = new JSONObject(data);
				final String url = object.optString("url", "");
				final String text = object.optString("text", "");
				final String packageName = object.optString("package", "");
				// "type" defaults to "1", which makes ShareImageTask use a system chooser when no
				// package is given.
				final String type = object.optString("type", "1");
				showProgressDialog();
				// AsyncTask.execute is posted to the UI thread, where AsyncTask instances are
				// expected to be created and started.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (url != null && url.trim().length() > 0) {
							// The array order url, text, package, type must match the params
							// indices read in ShareImageTask.doInBackground.
							new ShareImageTask().execute(new String[]{url, text, packageName, type});
						}
					}
				});
			}
		} catch (Exception ex) {

		}
	}

	/**
	 * Parses on the bridge thread and builds the floating card on the UI thread; bad JSON is
	 * ignored.
	 */
	@JavascriptInterface
	public void pinLive(String data) {
		try {
			final JSONObject object = new JSONObject(data);
			activity.runOnUiThread(() -> showCricketFloatingCard(object));
		} catch (Exception ex) {
		}
	}

	@JavascriptInterface
	public void notifyVideoEnd() {
	}

	/**
	 * Returns the floating video service's static pipState converted to a string, so the page
	 * reads its PiP state without any extra call.
	 */
	@JavascriptInterface
	public String pipStatus() {
		return String.valueOf(FloatingVideoService.pipState);
	}

	@JavascriptInterface
	public void OneTouch(String data) {
	}

	@JavascriptInterface
	public void tyresAndBattery(String data, String data2, String data3, String data4) {

	}

	@JavascriptInterface
	public String getContactName(String ph_number) {
		return "";
	}

	@JavascriptInterface
	public void openExternalWebView(String link, String title, String searchText, int exit, int refresh, int target) {

	}

	@JavascriptInterface
	public void textToSpeech(String data) {
	}

	@JavascriptInterface
	public void focusOnId(String data) {

	}

	@JavascriptInterface
	public void voiceSearchInitiation(String data) {

	}

	@JavascriptInterface
	public void showHTMLTo(String data) {
	}

	@JavascriptInterface
	public void openUrlInWindow(String link, String type, String extras) {

	}

	@JavascriptInterface
	public void creditAndDebitCardPayment(String data) {
	}

	@JavascriptInterface
	public void netBankingPayment(String data) {
	}

	@JavascriptInterface
	public void onRegistrationFailure() {

	}

	/**
	 * Passes the parsed registration payload to the host's saveSearch; invalid JSON, or a missing
	 * host, is swallowed.
	 */
	@JavascriptInterface
	public void onRegistrationSuccesful(final String data) {
		try {
			final JSONObject object = new JSONObject(data);
			callbackHost.saveSearch(object);
		} catch (Exception ex) {
		}
	}

	/**
	 * Two-argument form: forwards type and phone to the host's setStorageItem with no parsing and
	 * no exception handling.
	 */
	@JavascriptInterface
	public void onRegistrationSuccesful(String type, String phone) {
		callbackHost.setStorageItem(type, phone);
	}

	@JavascriptInterface
	public void onRegistrationSkip() {
		callbackHost.finishActivity();
	}

	@JavascriptInterface
	public void onRegistrationOtpReading(String data) {
		callbackHost.logEvent(data);
	}

	/**
	 * Parses the data only to check that it is valid JSON; the host's showDialog receives the
	 * original string, not the parsed object.
	 */
	@JavascriptInterface
	public void scanBarCode(String data) {
		try {
			new JSONObject(data);
			try {
				callbackHost.showDialog(data);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} catch (Exception ex) {
		}
	}

	@JavascriptInterface
	public void fbLogout() {
		callbackHost.refreshPage();
	}

	@JavascriptInterface
	public void jdLiteinitparam(String data) {
	}

	/**
	 * Opens the rating screen for a business. The page's "fn" is stored in ratingFn for the
	 * result, and the payload keys are copied into a Bundle under the names RatingAndReview reads.
	 * The screen starts for result 8119 with a slide animation.
	 */
	@JavascriptInterface
	public void ratingAndReview(String params) {
		try {
			final JSONObject payload = new JSONObject(params);
			WebAppBridge.ratingFn = payload.optString("fn");
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Bundle b = new Bundle();
					b.putString("doc_id", payload.optString("docid"));
					b.putString("business_name", payload.optString("name"));
					b.putString("business_area", payload.optString("area"));
					// optDouble defaults to 0 when "rating" is missing or not numeric, so the
					// screen then starts with a zero rating.
					b.putFloat("over_all_rating", (float) payload.optDouble("rating", 0));
					b.putString("paid_status", payload.optString("paid_status"));
					b.putString("ds", payload.optString("ds"));
					b.putString("searchreferal", payload.optString("searchreferal"));
					b.putString("search_id", payload.optString("search_id"));
					b.putString("refid", payload.optString("refid",""));
					b.putString("fid", payload.optString("fid",""));
					b.putString("verticalid", payload.optString("verticalid",""));
					b.putString("sourcename", payload.optString("sourcename",""));
					b.putString("rateType", payload.optString("rateType",""));
					// setresult "1" and limitUpload true are fixed for every rating request from
					// the page.
					b.putString("setresult", "1");
					b.putBoolean("limitUpload", true);
					Intent intent = new Intent(activity, RatingAndReview.class);
					intent.putExtra("bundle", b);
					// The transition override must follow startActivityForResult to apply to that
					// launch.
					activity.startActivityForResult(intent, 8119);
					activity.overridePendingTransition(R.anim.slide_left_in,
							R.anim.slide_left_out);
				}
			});
		} catch (Exception ex) {
		}
	}

	@JavascriptInterface
	public String getTaggingStatusDone(String data) {
		return "0";
	}

	/**
	 * Shows the reward dialog. The payload is mapped onto RneResponse with Gson on the UI thread,
	 * and the dialog appears only when the model has at least one item.
	 */
	@JavascriptInterface
	public void showJdCashEarn(final String data) {
		if (data != null) {
			try {
				final JSONObject payload = new JSONObject(data);
				if (activity != null && !activity.isFinishing()) {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Gson mapper = new Gson();
							RneResponse model = mapper.fromJson(payload.toString(),
									RneResponse.class);
							// An empty or missing items list shows nothing.
							if (model != null && model.getItems() != null
									&& model.getItems().size() > 0) {
								EarnDialogFragment earnDialogFragment = new EarnDialogFragment();
								Bundle bundle = new Bundle();
								bundle.putSerializable("data", model);
								earnDialogFragment.setArguments(bundle);
								if (activity instanceof AppCompatActivity) {
									earnDialogFragment.show(((AppCompatActivity) activity).getSupportFragmentManager(),
											"jdcashreward");
								} else if (activity instanceof FragmentActivity) {
									earnDialogFragment.show(((FragmentActivity) activity).getSupportFragmentManager()
											,
											"jdcashreward");
								}
							}
						}
					});
				}
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * One-argument form: passes the parsed JSON to the host's setPreferences; it does not navigate
	 * back.
	 */
	@JavascriptInterface
	public void onBackPressed(String data) {
		try {
			JSONObject payload = new JSONObject(data);
			callbackHost.setPreferences(payload);
		} catch (Exception ex) {
		}
	}

	/**
	 * No-argument form: triggers the activity's own back handling on the UI thread, unless the
	 * activity is already finishing.
	 */
	@JavascriptInterface
	public void onBackPressed() {
		try {
			if (activity != null && !activity.isFinishing()) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						activity.onBackPressed();
					}
				});
			}
		} catch (Exception ex) {
		}
	}

	@JavascriptInterface
	public void onLoginSuccessFromVertical(String data) {
	}

	/**
	 * Starts or skips login for the page. verticalLoginFn is cleared first, so a complete profile
	 * never leaves an old callback name behind. With a complete profile the page data goes
	 * straight to setSessionTokenFromLogin; otherwise "fnc" is stored and a login screen opens.
	 */
	@JavascriptInterface
	public void verticalLogin(final String data) {
		try {
			WebAppBridge.verticalLoginFn = "";
			// For a logged-in user no login screen opens and verticalLoginFn stays empty.
			if (HomepageUtils.isUserProfileComplete()) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							final JSONObject object = new JSONObject(data);
							callbackHost.setSessionTokenFromLogin(object);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
			} else {
				// Host order matters: a fragment wins over an InternalWebview host, and any other
				// host uses the web variant with its own request codes.
				if (fragment != null) {
					final JSONObject object = new JSONObject(data);
					WebAppBridge.verticalLoginFn = object.optString("fnc", "");
					activity.runOnUiThread(() -> startVerticalLoginFragment(object));
				} else if (activity instanceof InternalWebview) {
					final JSONObject object = new JSONObject(data);
					WebAppBridge.verticalLoginFn = object.optString("fnc", "");
					activity.runOnUiThread(() -> startVerticalLogin(object));
				} else {
					final JSONObject object = new JSONObject(data);
					WebAppBridge.verticalLoginFn = object.optString("fnc", "");
					activity.runOnUiThread(() -> startVerticalLoginFromWeb(object));
				}
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * Delivers the UPI id chosen in UpiPaymentSheet to the page, by calling the function named in
	 * thirdPartyOtherFn with a JSON string argument. Nothing happens without a function name or a
	 * WebView.
	 */
	@Override
	public void onResult(final String upiid) {
		try {
			if (activity != null && !activity.isFinishing()) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// thirdPartyOtherFn comes from "otherupifn" in
						// initiateThirdPartyNativeUpi, so a page that omits it gets no callback.
						if (WebAppBridge.thirdPartyOtherFn != null
								&& WebAppBridge.thirdPartyOtherFn.trim().length() > 0) {
							if (webView != null) {
								final JSONObject payload = new JSONObject();
								try {
									payload.put("upiid", upiid);
								} catch (JSONException e) {
									e.printStackTrace();
								}
								// Single quotes are escaped because the JSON is placed inside a
								// quoted JS string. For upiid "a'b@x" the loaded URL is
								// javascript:fn('{"upiid":"a\'b@x"}').
								final String js = "javascript:"
										+ WebAppBridge.thirdPartyOtherFn
										+ "('"
										+ payload.toString().replace("'", "\\'")
										+ "')";
								webView.loadUrl(js,
										HomepageUtils.getDefaultParams());
							}
						}
					}
				});
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * Returns recognised search text to the page function named by "fn" in micRequestJson, which
	 * the "mic" redirect with mictype "2" in openDetails stores.
	 */
	@Override
	public void onSearchText(final String text) {
		try {
			if (activity != null && !activity.isFinishing()) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// With no pending mic request, or with a blank "fn", the text is dropped.
						if (micRequestJson != null
								&& micRequestJson.optString("fn", "").trim().length() > 0
								&& webView != null) {
							final JSONObject payload = new JSONObject();
							try {
								payload.put("text", text);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							// Built like the string in onResult: text "it's" gives
							// javascript:fn('{"text":"it\'s"}').
							final String js = "javascript:"
									+ micRequestJson.optString("fn", "")
									+ "('"
									+ payload.toString().replace("'", "\\'")
									+ "')";
							webView.loadUrl(js,
									HomepageUtils.getDefaultParams());
						}
					}
				});
			}
		} catch (Exception ex) {
		}
	}

	@JavascriptInterface
	public void androidAppCallback(String data) {
		try {
			JSONObject payload = new JSONObject(data);
			String callType = payload.optString("calltype", "");
			payload.optString("fn", "");
			callType.equals(OTP_READ_TYPE);
		} catch (Exception ex) {
		}
	}

	@JavascriptInterface
	public void appFacebookSharing(String data) {
		try {
			final JSONObject payload = new JSONObject(data);
			callbackHost.loadPageData(payload);
		} catch (JSONException e) {
		}
	}

	/**
	 * Forwards the parsed payload to the host's saveUserData; only invalid JSON stops the call.
	 */
	@JavascriptInterface
	public void startTagging(String data) {
		try {
			JSONObject payload = new JSONObject(data);
			if (!payload.has("source")) {
				ensureSourceField(payload);
			} else {
				if (payload.optString("source", "")
						.trim().length() == 0) {
					ensureSourceField(payload);
				}
			}
			// The object passed on is the parsed payload, not the original string.
			callbackHost.saveUserData(payload);
		} catch (JSONException e) {
		}
	}

	@JavascriptInterface
	public void pullUdid(String data) {
		try {
			JSONObject payload = new JSONObject(data);
			if (!payload.has("source")) {
				ensureSourceField(payload);
			} else {
				if (payload.optString("source", "")
						.trim().length() == 0) {
					ensureSourceField(payload);
				}
			}
			callbackHost.shareText(payload.toString());
		} catch (Exception e) {
		}
	}

	@JavascriptInterface
	public void getAutoFriendListSearch(String data) {
		try {
			JSONObject payload = new JSONObject(data);
			if (!payload.has("source")) {
				ensureSourceField(payload);
			} else {
				if (payload.optString("source", "")
						.trim().length() == 0) {
					ensureSourceField(payload);
				}
			}
			callbackHost.setTitle(payload.toString());
		} catch (Exception e) {
		}
	}

	@JavascriptInterface
	public void syncContacts(String data) {
		try {
			JSONObject payload = new JSONObject(data);
			if (!payload.has("source")) {
				ensureSourceField(payload);
			} else {
				if (payload.optString("source", "")
						.trim().length() == 0) {
					ensureSourceField(payload);
				}
			}
			callbackHost.openUrl(payload.toString());
		} catch (JSONException e) {
		}

	}

	@JavascriptInterface
	public void pushDataFromVerticalToT(String data) {
		try {
			JSONObject payload = new JSONObject(data);
			if (!payload.has("source")) {
				ensureSourceField(payload);
			} else {
				if (payload.optString("source", "")
						.trim().length() == 0) {
					ensureSourceField(payload);
				}
			}
			callbackHost.pushDataFromVertical(payload.toString());
		} catch (JSONException e) {
		}
	}

	/**
	 * Stores the request in contactPickData and opens the contact picker when contact permission
	 * is already granted. Otherwise only the permission request with code 9009 is made, and
	 * picking has to continue from that permission result.
	 */
	@JavascriptInterface
	public void pickContact(String data) {
		WebAppBridge.contactPickData = data;
		if (fragment != null) {
			// The fragment route asks for permission through the fragment, so both the permission
			// result and the picked contact go to the fragment.
			if (DeepLinkRouter.requestContactsPermission(fragment, 9009)) {
				HomepageUtils.pickContactFromFragment(fragment);
			}
		} else {
			if (AndroidMPermissionSupport.requestReadContactsPermission(activity, 9009)) {
				HomepageUtils.pickContact(activity);
			}
		}
	}

	/**
	 * Handles three request kinds by "type". "1" shows the invite dialog with the SMS body taken
	 * from the url. "2" shows the dialog with an empty message and the page's "flow". Anything
	 * else opens the url with a view intent.
	 */
	@JavascriptInterface
	public void openSmsDialog(final String data) {
		try {
			JSONObject payload = new JSONObject(data);
			// "type" defaults to "0", which falls through to the plain view intent at the end.
			if (payload.optString("type", "0").equals("1")) {
				int count = payload.optInt("count");
				String message = payload.optString("url");
				String msg = "msg==" + message + "count ===" + count + "obj=="
						+ payload;
				// Strips the sms: prefix to get the message body, for example "sms:?&body=Hi
				// there" becomes "Hi there"; a url in any other form is kept whole.
				String sms = message.replace("sms:?&body=", "");
				try {
					// The in-app dialog is used only when the app already has contacts loaded;
					// otherwise the system SMS app opens with the original url.
					if (VectorApp.getInstance().getContacts() != null
							&& VectorApp.getInstance().getContacts().size() > 0) {
						showReferBySmsDialog(sms, count,
								payload.optString("type", "0"), "");
					} else {
						Intent intent = HomepageUtils.createViewIntent(activity, payload.optString("url"));
						activity.startActivity(intent);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			} else if (payload.optString("type", "0").equals("2")) {
				// Type "2" ignores "url" and passes the page's "flow" on to the dialog instead.
				try {

					int count = payload.optInt("count");
					String type = "type====" + payload.optString("type", "0")
							+ " flow=====" + payload.optString("flow", "");
					showReferBySmsDialog("", count,
							payload.optString("type", "0"),
							payload.optString("flow", ""));
				} catch (Exception ex) {
					ex.printStackTrace();
				}

			} else {
				// Types other than "1" and "2" open the url with a view intent directly.
				Intent intent = HomepageUtils.createViewIntent(activity, payload.optString("url"));
				activity.startActivity(intent);
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * Sends an SMS from the page. Old receivers are removed and sentCount reset first, then fresh
	 * sent and delivered receivers are registered, and only then is the message URL-decoded and
	 * sent. The order keeps broadcasts from an earlier message from being counted against this
	 * one. sender and label are not used.
	 */
	@JavascriptInterface
	public void sendSMS(String sender, String phoneNumber, String label, String message) {
		// Unregistering first also covers the case where a previous send never finished and left
		// its receivers registered.
		unregisterSentReceiver();
		unregisterDeliveredReceiver();
		// Must be zero before the first sent broadcast arrives; both receivers compare it with
		// smsPartCount.
		sentCount = 0;
		// Runs once per sent broadcast. Any non-OK code produces an error toast and removes both
		// receivers. Each OK part increments sentCount, and the last one produces the success
		// toast.
		sentReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context receiverContext, Intent intent) {
				// getResultCode carries the status SmsManager attached when it fired the sent
				// PendingIntent.
				int resultCode = getResultCode();
				String msg;
				if (resultCode != Activity.RESULT_OK) {
					if (resultCode == SmsManager.RESULT_ERROR_GENERIC_FAILURE) {
						msg = "Transmission failed";
					} else if (resultCode == SmsManager.RESULT_ERROR_RADIO_OFF) {
						msg = "Radio off";
					} else if (resultCode == SmsManager.RESULT_ERROR_NULL_PDU) {
						msg = "No PDU defined";
					} else if (resultCode == SmsManager.RESULT_ERROR_NO_SERVICE) {
						msg = "No service";
					} else {
						// An unknown error code leaves msg empty, so no toast is shown and both
						// receivers stay registered.
						msg = "";
					}
				} else {
					// onSmsSent fires on the first successful part only; a 3-part message calls it
					// once, while sentCount goes from 0 to 1.
					if (callbackHost != null && sentCount == 0) {
						callbackHost.onSmsSent(appParameter);
					}
					sentCount++;
					// Intermediate parts set msg to empty, so a 3-part message shows nothing after
					// parts 1 and 2 and the success toast after part 3.
					if (sentCount == smsPartCount) {
						msg = "Message Send To Your Customer Successfully";
					} else {
						msg = "";
					}
				}
				// Only a non-empty message ends this receiver; the sent receiver is removed on
				// success and on failure alike.
				if (!msg.isEmpty()) {
					Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
					unregisterSentReceiver();
					// After full success sentCount equals smsPartCount, so the delivered receiver
					// stays to report delivery; after a failure the counts differ and it is
					// removed too.
					if (sentCount != smsPartCount) {
						unregisterDeliveredReceiver();
					}
				}
			}
		};
		context.registerReceiver(sentReceiver, new IntentFilter(SMS_SENT_ACTION));
		// Shows the delivery toast and removes itself only once every part has been reported sent;
		// a delivery broadcast arriving earlier does nothing.
		deliveredReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context receiverContext, Intent intent) {
				String counterLog = "mCounter=" + sentCount + " numParts=" + smsPartCount;
				if (sentCount == smsPartCount) {
					Toast.makeText(context, "Message Delivered To Your Customer Successfully",
							Toast.LENGTH_SHORT).show();
					unregisterDeliveredReceiver();
				}
			}
		};
		// Both receivers are registered before sending so that no broadcast fired during the send
		// call can be missed.
		context.registerReceiver(deliveredReceiver, new IntentFilter(SMS_DELIVERED_ACTION));
		try {
			// The page sends the text URL-encoded: "Hello%20World" becomes "Hello World", and a
			// "+" also becomes a space. If decoding fails the raw text is sent.
			message = URLDecoder.decode(message, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		sendSmsMultipart(message, phoneNumber);
	}

	@JavascriptInterface
	public void cachePage() {

	}

	/**
	 * Copies "text" to the clipboard when it is not blank. The toast showing "label" (default
	 * "Text is copied") appears even when nothing was copied.
	 */
	@JavascriptInterface
	public void copyToClipBoard(String data) {

		try {
			JSONObject payload = new JSONObject(data);
			if (payload.optString("text", "")
					.trim()
					.length() > 0) {
				// Below API 11 only the older android.text clipboard exists; newer versions set a
				// ClipData whose label is the page's "label".
				if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
					android.text.ClipboardManager clipboard = (android.text.ClipboardManager) VectorApp.getInstance()
							.getSystemService(Context.CLIPBOARD_SERVICE);
					clipboard.setText(payload.optString("text", ""));
				} else {
					android.content.ClipboardManager clipboard = (android.content.ClipboardManager) VectorApp.getInstance()
							.getSystemService(
									Context.CLIPBOARD_SERVICE);
					// newPlainText uses the same label the toast shows, so the clip and the
					// message stay consistent.
					android.content.ClipData clip = android.content.ClipData
							.newPlainText(
									payload.optString("label",
											"Text is copied"),
									payload.optString("text", ""));
					clipboard.setPrimaryClip(clip);
				}

			}
			Toast.makeText(
					VectorApp.getInstance(),
					payload.optString("label", "Text is copied"),
					Toast.LENGTH_SHORT)
					.show();
		} catch (Exception e) {

		}

	}

	@JavascriptInterface
	public void pageLoaded() {
		callbackHost.hideLoader();
	}

	@JavascriptInterface
	public void crossCountryChange(String data) {
		try {
			callbackHost.openLink(data);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@JavascriptInterface
	public void pageLoadedothercountry() {
		callbackHost.reload();
	}

	/**
	 * Returns the stored app parameter URL-encoded for the page, for example "a=1&b=2" becomes
	 * "a%3D1%26b%3D2". If UTF-8 encoding fails, the raw value is returned instead.
	 */
	@JavascriptInterface
	public String getAppParameter() {
		String params = this.appParameter;
		try {
			params = URLEncoder.encode(this.appParameter, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return params;
	}

	/**
	 * Always returns "{}", an empty JSON object.
	 */
	@JavascriptInterface
	public String getFriendCount() {
		final JSONObject json = new JSONObject();
		return json.toString();
	}

	@JavascriptInterface
	public void getFriendsRating(String data) {
		try {
			JSONObject payload = new JSONObject(data);
			if (!payload.has("source")) {
				ensureSourceField(payload);
			} else {
				if (payload.optString("source", "")
						.trim().length() == 0) {
					ensureSourceField(payload);
				}
			}
			callbackHost.sendAnalytics(payload);
		} catch (Exception e) {
		}

	}

	@JavascriptInterface
	public void footerReDirection(String data) {
		callbackHost.setLoading(data);
	}

	/**
	 * Reads the stored installation referral string, returning an empty string when it is not set
	 * or cannot be read.
	 */
	@JavascriptInterface
	public String getReferral() {
		String visitorId = "";
		try {
			visitorId = PrefUtil.getStringDefault(VectorApp.getInstance(),
					"sendinstallationparameter", "");
		} catch (Exception e) {
		}
		return visitorId;
	}

	/**
	 * Removes the stored installation referral on the UI thread, so a later getReferral returns
	 * "".
	 */
	@JavascriptInterface
	public void removeRerrral() {
		try {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					PrefUtil.remove2(VectorApp.getInstance(),
							"sendinstallationparameter");
				}
			});
		} catch (Exception e) {
		}

	}

	/**
	 * Sets the "rate_app" preference before asking for the in-app review, so the flag is set even
	 * if the review request does nothing.
	 */
	@JavascriptInterface
	public void inAppRate() {
		try {
			PrefUtil.putBoolean2(VectorApp.getInstance(),
					"rate_app", Boolean.TRUE);
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					VectorApp.getInstance()
							.requestReview(activity, false, 0L);
				}
			});
		} catch (Exception e) {
		}

	}

	/**
	 * Opens a text share chooser with the page's subject and text. The share flag is stored right
	 * after the chooser opens, whether or not the user finishes sharing.
	 */
	@JavascriptInterface
	public void shareLink(String data) {
		try {
			JSONObject object = new JSONObject(data);
			try {
				HomepageUtils.hideKeyboardIfActive(activity);
			} catch (Exception e) {
			}
			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);
			sendIntent.setType("text/plain");
			sendIntent.putExtra(Intent.EXTRA_SUBJECT,
					object.optString("subject", ""));
			sendIntent.putExtra(Intent.EXTRA_TEXT,
					object.optString("text", ""));
			activity.startActivity(Intent.createChooser(sendIntent, VectorApp.getInstance()
					.getResources().getString(R.string.vector_share_link)));
			// Written after startActivity, so if the chooser fails to open the exception skips
			// this flag.
			PrefUtil.putBoolean2(activity,
					PrefUtil.shareJdAppKey, Boolean.TRUE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the login and device JSON string for the page: name, mobile, URL-encoded session id,
	 * a fixed build type and a device_details object. Each device field is read in its own try
	 * block, so one failing read only leaves that field out. On a failure in the outer steps,
	 * whatever fields were already added are still returned.
	 */
	@JavascriptInterface
	public String getLoginData() {
		JSONObject object = new JSONObject();
		try {
			object.put("name", PrefUtil
					.getString2(VectorApp.getInstance(),
							"jd_user_name"));
			object.put("mobile",
					PrefUtil.getString2(
							VectorApp.getInstance(),
							"jd_user_number"));
			// The session id is URL-encoded before it is added; a missing "sid" preference gives
			// an empty string.
			String sessionToken = URLEncoder.encode(PrefUtil.getStringDefault(VectorApp.getInstance(), "sid", ""), "UTF-8");
			object.put("sid", sessionToken);
			try {
				object.put("build_type", "release");
			} catch (Exception e) {
			}
			// device_details holds deviceid, deviceinfo, and imei when that is allowed.
			JSONObject deviceObject = new JSONObject();
			try {
				// ANDROID_ID is the per-device identifier from Settings.Secure; it needs no
				// runtime permission.
				final String deviceId = Settings.Secure.getString(VectorApp.getInstance().getContentResolver(),
						Settings.Secure.ANDROID_ID);
				deviceObject.put("deviceid", deviceId);
				try {
					DeviceInfo deviceInfo = new DeviceInfo(VectorApp.getInstance());
					// Produces text such as
					// "device:-X,Manufacture:-Y,Model:-Z,BuildVersion:-…,Product:-… ,BuildUser:-…
					// ,Serial:-… ,OsVersion:-…"; a field whose getter throws is missing from the
					// string.
					StringBuilder sb = new StringBuilder();
					try {
						sb.append("device:-" + deviceInfo.getDevice());
					} catch (Exception e) {
					}
					try {
						sb.append(",Manufacture:-" + deviceInfo.getManufacturer());
					} catch (Exception e) {
					}
					try {
						sb.append(",Model:-" + deviceInfo.getModel());
					} catch (Exception e) {
					}
					try {
						sb.append(",BuildVersion:-" + deviceInfo.getBuildVersion());
					} catch (Exception e) {
					}
					try {
						sb.append(",Product:-" + deviceInfo.getProduct());
					} catch (Exception e) {
					}
					try {
						sb.append(" ,BuildUser:-" + deviceInfo.getBuildUser());
					} catch (Exception e) {
					}
					try {
						sb.append(" ,Serial:-" + deviceInfo.getSerial());
					} catch (Exception e) {
					}
					try {
						sb.append(" ,OsVersion:-" + deviceInfo.getOsVersion());
					} catch (Exception e) {
					}
					deviceObject.put("deviceinfo", sb.toString());
				} catch (Exception ex) {
					ex.printStackTrace();
				}

				DeviceInfo deviceInfo = new DeviceInfo(VectorApp.getInstance());
				final int permissionCheck = ContextCompat.checkSelfPermission(
						VectorApp.getInstance(), android.Manifest.permission.READ_PHONE_STATE);
				// imei is added only when READ_PHONE_STATE is granted and the value is neither
				// null nor "unknown", compared without regard to case.
				if (permissionCheck == PackageManager.PERMISSION_GRANTED
						&& deviceInfo.getImei() != null
						&& !deviceInfo.getImei().equalsIgnoreCase("unknown")) {
					deviceObject.put("imei", deviceInfo.getImei());
				}
			} catch (Exception ex) {
			}
			// Put after all device fields are collected, so device_details is added even if some
			// of its fields are missing.
			object.put("device_details", deviceObject);
		} catch (Exception ex) {
		}
		return object.toString();
	}

	@JavascriptInterface
	public String getBuildVersion() {
		return String.valueOf(Build.VERSION.SDK_INT);
	}

	/**
	 * Starts a payment on the UI thread with a new JuspayPaymentHandler and the page's JSON, then
	 * clears pendingPaymentJson. The host-specific refresh below runs on the calling thread right
	 * after the post, so it may run before startPayment does.
	 */
	@JavascriptInterface
	public void jdAppPayment(final String data) {
		try {
			final JSONObject payload = new JSONObject(data);
			try {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						JuspayPaymentHandler paymentHandler = new JuspayPaymentHandler(
								activity);
						payload.optString("browser", "minkasupay");
						paymentHandler.startPayment(payload);
						pendingPaymentJson = null;
					}
				});
				// Exactly one refresh runs, depending on whether the host is an InternalWebview, a
				// flight search screen or a bus screen; other hosts get none.
				if (activity != null && activity instanceof InternalWebview) {
					((InternalWebview) activity).markModeOne();
				} else if (activity != null && activity instanceof FlightsSearchActivity) {
					((FlightsSearchActivity) activity).reloadResults();
				} else if (activity != null && activity instanceof BusActivity) {
					((BusActivity) activity).refreshFragment();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Passes the raw data string to the host on the UI thread, unless the activity is finishing.
	 */
	@JavascriptInterface
	public void initiateAmazonPay(final String data) {
		try {
			if (activity != null && !activity.isFinishing()) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						callbackHost.startAmazonPay(data);
					}
				});
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * Handles the send-money result. Status "success" together with exit "1" closes the screen
	 * with RESULT_OK and the order id. Status "success" alone keeps the payload on an
	 * InternalWebview host. Both checks ignore case.
	 */
	@JavascriptInterface
	public void jdPaySendMoneyConfirmation(String data) {
		try {
			JSONObject payload = new JSONObject(data);
			// Both conditions are needed to finish the screen; any other combination leaves it
			// open.
			if ("success".equalsIgnoreCase(payload.optString("status", ""))
					&& "1".equalsIgnoreCase(payload.optString("exit", ""))) {
				Intent intent = new Intent();
				intent.putExtra("orderid",
						payload.optString("order_id", ""));
				activity.setResult(Activity.RESULT_OK, intent);
				activity.finish();
			} else {
				// hasOrderResult and orderData are set only for success without exit; failures
				// change nothing.
				if (activity != null && activity instanceof InternalWebview) {
					if ("success".equalsIgnoreCase(payload.optString("status", ""))) {
						((InternalWebview) activity).hasOrderResult = true;
						((InternalWebview) activity).orderData = payload;
					}
				}
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * Passes the parsed payload to the host's trackEvent; invalid JSON is ignored.
	 */
	@JavascriptInterface
	public void enableDisableScreenShot(String data) {
		try {
			final JSONObject object = new JSONObject(data);
			callbackHost.trackEvent(object);
		} catch (Exception ex) {
		}
	}

	/**
	 * Sends an app-wide "SOCIAL_RECEIVER_INTENT" broadcast carrying the page JSON under
	 * "reload_footer_element" so registered receivers can refresh. Invalid JSON is logged and
	 * nothing is sent.
	 */
	@JavascriptInterface
	public void jdcashUpdate(final String json) {
		try {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						// The JSON is parsed and then written back with toString, so only valid
						// JSON is ever broadcast.
						Intent intent = new Intent(
								"SOCIAL_RECEIVER_INTENT");
						JSONObject rrr = new JSONObject(json);
						intent.putExtra("reload_footer_element", rrr.toString());
						activity.sendBroadcast(intent);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		} catch (Exception ex) {
		}
	}

	/**
	 * Colours the status bar from a colour string. It also sets a permit-all StrictMode policy on
	 * the calling thread, turns off fullscreen and translucent status, and asks for dark
	 * status-bar icons.
	 */
	public void setStatusBarColor3(String color) {
		try {
			int currentapiVersion = android.os.Build.VERSION.SDK_INT;
			if (currentapiVersion > Build.VERSION_CODES.GINGERBREAD) {
				// StrictMode.setThreadPolicy affects only the current thread, which is the UI
				// thread when called through setJdliteStatusBarColor.
				StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
						.permitAll().build();
				StrictMode.setThreadPolicy(policy);
			}

			// Color.parseColor accepts forms such as "#RRGGBB" and "#AARRGGBB"; a bad string
			// throws IllegalArgumentException, which the catch logs before any window change.
			final int statusBarColor = Color.parseColor(color);
			// Setting the status bar colour needs API 21 and the DRAWS_SYSTEM_BAR_BACKGROUNDS
			// flag, with translucent status cleared.
			if (currentapiVersion >= Build.VERSION_CODES.LOLLIPOP) {
				Window window = activity.getWindow();
				window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
				window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				// SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, which gives dark icons, exists from API 23;
				// setSystemUiVisibility replaces all current UI flags with this one flag.
				if (currentapiVersion >= Build.VERSION_CODES.M) {
					window.setStatusBarColor(statusBarColor);
					window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
				} else if (currentapiVersion >= Build.VERSION_CODES.LOLLIPOP) {
					window.setStatusBarColor(statusBarColor);
					window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
				} else {
					window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				}

			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Applies "colorCode" to the status bar only when "fullScreen" is "0", which is also the value
	 * used when the key is missing.
	 */
	@JavascriptInterface
	public void setJdliteStatusBarColor(final String data) {
		try {
			final JSONObject payload = new JSONObject(data);
			if (payload.optString("fullScreen", "0").equals("0")) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						setStatusBarColor3(payload.optString("colorCode"));
					}
				});

			} else if (payload.optString("fullScreen", "0").equals("1")) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
					}
				});

			}
		} catch (Exception ex) {
		}
	}

	/**
	 * Stores the page's non-stop-flights choice; only "1" and "0" update the preference, and any
	 * other value leaves the stored one unchanged.
	 */
	@JavascriptInterface
	public void setNonStopFlights(String data) {
		try {
			final JSONObject payload = new JSONObject(data);
			if (activity != null) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (payload != null) {
							if (payload.optString("nonstop", "").equals("1")) {
								PrefUtil.putString2(VectorApp.getInstance(),
										"flightsnonstopflights", "1");
							} else if (payload.optString("nonstop", "").equals("0")) {
								PrefUtil.putString2(VectorApp.getInstance(),
										"flightsnonstopflights", "0");
							}
						}
					}
				});
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * Passes the raw JSON string to the host's openNativeScreen; any exception from the host is
	 * swallowed.
	 */
	@JavascriptInterface
	public void notifyRouteChange(final String json) {
		try {
			callbackHost.openNativeScreen(json);
		} catch (Exception ex) {
		}
	}

	@JavascriptInterface
	public void getNavigation(String data) {

	}

	@JavascriptInterface
	public void jdAppMinKasu(final String data) {
		try {
			new JSONObject(data);
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
				}
			});
		} catch (Exception ex) {
		}
	}

	/**
	 * Writes the bitmap as a PNG in the app's own external Pictures directory and returns a URI
	 * another app can read. Above API 21 this is a FileProvider content URI; on API 21 and below
	 * it is a file URI. On an IOException null is returned.
	 */
	public Uri saveShareImage(Bitmap bitmapImage, Activity context) {
		Uri bmpUri = null;
		try {
			// Save the image
			File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_"
					+ System.currentTimeMillis() + ".png");
			// The file name share_image_<millis>.png changes on each call, so earlier share images
			// stay in the directory.
			FileOutputStream out = new FileOutputStream(file);
			bitmapImage.compress(Bitmap.CompressFormat.PNG, 90, out);
			out.close();
			if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
				// The authority string must equal the FileProvider authority declared for this
				// app, or getUriForFile throws IllegalArgumentException.
				bmpUri = FileProvider.getUriForFile(context,
						"com.velrevan.search.provider", file);
			} else {
				bmpUri = Uri.fromFile(file);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// A null result is still put into EXTRA_STREAM by ShareImageTask, so the share then starts
		// without an image.
		return bmpUri;
	}

	/**
	 * Hands url, subject, "revid" and "type" from the page to ShareManager on the UI thread;
	 * missing keys become empty strings.
	 */
	@JavascriptInterface
	public void openShareVia(final String data) {
		try {
			final JSONObject payload = new JSONObject(data);
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					ShareManager.getInstance().share(activity, payload.optString("url"), payload.optString("subject"), payload.optString("revid", ""), payload.optString("type", ""), null, false);
				}
			});
		} catch (Exception ex) {
		}
	}

	/**
	 * Posts an unforced VerificationEvent on EventBus for any subscriber.
	 */
	@JavascriptInterface
	public void getVerifiedSuccess() {
		try {
			JdMartUtils.log("event called interface callback");
			EventBus.getDefault().post(new VerificationEvent(false));
		} catch (Exception ex) {
		}
	}

	/**
	 * A "refresh" of "0", or a missing key, posts VerificationEvent(false); any other value posts
	 * true.
	 */
	@JavascriptInterface
	public void getVerifiedSuccessRefresh(final String data) {
		try {
			JdMartUtils.log("event called interface callback=>"
					+ data);
			final JSONObject object = new JSONObject(data);
			JdMartUtils.log("refresh value=>" + object.optString("refresh", "0"));
			if (object.optString("refresh", "0").equals("0")) {
				EventBus.getDefault().post(new VerificationEvent(false));
			} else {
				EventBus.getDefault().post(new VerificationEvent(true));
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * Downloads an image and shares it. Share text, package and type are copied from params in
	 * doInBackground and read again in onPostExecute; AsyncTask makes values set in the background
	 * step visible to the post step.
	 */
	public class ShareImageTask extends AsyncTask<String, String, Bitmap> {

		/**
		 * The field defaults apply when the caller passes fewer than four params.
		 */
		private String shareText = "";
		private String sharePackage = "";
		private String shareType = "1";

		@Override
		protected Bitmap doInBackground(String... params) {
			// Each index has its own try, so execute(url) alone throws and catches
			// ArrayIndexOutOfBoundsException three times and keeps "", "" and "1".
			try {
				shareText = params[1];
			} catch (Exception e) {
			}
			try {
				sharePackage = params[2];
			} catch (Exception e) {
			}
			try {
				shareType = params[3];
			} catch (Exception e) {
			}
			Bitmap bitmap = null;
			// decodeStream returns null for data it cannot decode, and an IOException also leaves
			// the result null; onPostExecute then only closes the dialog.
			try (InputStream in = (InputStream) new URL(params[0]).getContent()) {
				bitmap = BitmapFactory.decodeStream(in);
			} catch (IOException e) {
				e.getMessage();
			}
			return bitmap;
		}

		/**
		 * Runs on the UI thread. With a package set, the share targets that app; with no package,
		 * type "1" uses a plain chooser and any other type opens ShareBottomSheet.
		 */
		@Override
		protected void onPostExecute(final Bitmap result) {
			// Dismissed first, so the loader closes whether or not the download worked.
			dismissProgressDialog();
			if (result != null) {
				Bitmap bitmap = result;
				if (bitmap != null) {
					try {
						// A given package narrows the share to that app; the intent is still
						// wrapped in a chooser.
						if (sharePackage != null
								&& sharePackage.trim().length() > 0) {
							Intent share = new Intent(Intent.ACTION_SEND);
							share.setType("image/*");
							if (shareText != null && shareText.trim().length() > 0) {
								share.putExtra(Intent.EXTRA_TEXT, shareText);
							}
							try {
								if (sharePackage != null && sharePackage.trim().length() > 0) {
									share.setPackage(sharePackage);
								}

							} catch (Exception e) {
							}
							// The bitmap is saved again here so the receiving app gets a content
							// URI instead of the downloaded bytes.
							share.putExtra(Intent.EXTRA_STREAM, saveShareImage(bitmap, activity));
							activity.startActivity(Intent.createChooser(share, "Share Image"));
						} else {
							// Without a package, type "1" shows the system chooser for any
							// image-capable app.
							if ("1".equalsIgnoreCase(shareType)) {
								Intent share = new Intent(Intent.ACTION_SEND);
								share.setType("image/*");
								if (shareText != null && shareText.trim().length() > 0) {
									share.putExtra(Intent.EXTRA_TEXT, shareText);
								}
								try {
									if (sharePackage != null && sharePackage.trim().length() > 0) {
										share.setPackage(sharePackage);
									}

								} catch (Exception e) {
								}
								share.putExtra(Intent.EXTRA_STREAM, saveShareImage(bitmap, activity));
								activity.startActivity(Intent.createChooser(share, "Share Image"));
							} else {
								// The bottom sheet reads the image from
								// VectorApp.placeholderBitmap instead of the Bundle; only the
								// share text goes in the arguments.
								VectorApp.getInstance().placeholderBitmap = bitmap;
								ShareBottomSheet shareDialog = new ShareBottomSheet();
								Bundle bundle = new Bundle();
								bundle.putString("sharetext", shareText);
								shareDialog.setArguments(bundle);
								// FragmentActivity is checked first, and AppCompatActivity extends
								// it, so every host with fragment support takes this branch.
								if (activity instanceof FragmentActivity) {
									shareDialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "share");
								} else {
									shareDialog.show(((AppCompatActivity) activity).getSupportFragmentManager(),
											"share");
								}
							}
						}
					} catch (Exception ex) {
					}
				}
			}
		}
	}

	/**
	 * Closes the shared progress dialog if it is showing; a null or already closed dialog is
	 * ignored.
	 */
	public void dismissProgressDialog() {
		try {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * Downloads the image at params[0] in the background and saves it through saveBitmapToGallery
	 * on the UI thread; the dialog closes on both success and failure.
	 */
	public class DownloadImageTask extends AsyncTask<String, String, Bitmap> {
		@Override
		protected Bitmap doInBackground(String... params) {
			Bitmap bitmap = null;
			try (InputStream in = (InputStream) new URL(params[0]).getContent()) {
				bitmap = BitmapFactory.decodeStream(in);
			} catch (IOException e) {
				e.getMessage();
			}
			return bitmap;
		}

		/**
		 * An undecodable or failed download skips saving but still closes the progress dialog.
		 */
		@Override
		protected void onPostExecute(Bitmap result) {
			if (result != null) {
				Bitmap bitmap = result;
				if (bitmap != null) {
					try {
						// The name passed here is not used for the file name; saveBitmapToGallery
						// builds its own.
						saveBitmapToGallery(bitmap, "JD-" + System.currentTimeMillis());
					} catch (Exception ex) {
					}
				}
				dismissProgressDialog();
			} else {
				dismissProgressDialog();
			}
		}
	}

	/**
	 * Saves an image from a page URL to the gallery. The raw request is stored in downloadData,
	 * and storage permission is requested with code 1799; the download starts only when that call
	 * returns true.
	 */
	@JavascriptInterface
	public void downloadImage(final String data) {
		try {
			WebAppBridge.downloadData = data;
			// When permission is not yet granted the method returns here, and the download does
			// not start until a later call.
			boolean permissionGranted = AndroidMPermissionSupport.requestStoragePermissionsWithCode(activity, 1799);
			if (permissionGranted) {
				JSONObject object = new JSONObject(data);
				final String url = object.optString("url", "");
				showProgressDialog();
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (url != null && url.trim().length() > 0) {
							new DownloadImageTask().execute(new String[]{url});
						}
					}
				});
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * Shows or hides the keyboard for the page. "keyboard" toggles it and "hidekeyboard" hides it
	 * after a delay; both work only when the host is a BaseActivity.
	 */
	@JavascriptInterface
	public void editListingcallback(String data) {
		try {
			final JSONObject object = new JSONObject(data);
			if (activity != null && !activity.isFinishing()) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (data != null) {
							String type = object.optString("action", "");
							// The "action" values are compared exactly, so different case or any
							// other value does nothing.
							if (type != null && type.trim().length() > 0 && type.equals("keyboard")) {
								if (activity != null && activity instanceof BaseActivity) {
									((BaseActivity) activity).toggleKeyboard();
								}
							} else if (type != null && type.trim().length() > 0 && type.equals("hidekeyboard")) {
								if (activity != null && activity instanceof BaseActivity) {
									HomepageUtils.hideKeyboardDelayed(activity);
								}
							}
						}
					}
				});
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * Stores the page's "fn" in cameraFn for the camera result, then passes the payload string to
	 * the host's openExternalBrowser.
	 */
	@JavascriptInterface
	public void getCameraPermission(String data) {
		try {
			JSONObject payload = new JSONObject(data);
			if (!payload.has("source")) {
				ensureSourceField(payload);
			} else {
				if (payload.optString("source", "")
						.trim().length() == 0) {
					ensureSourceField(payload);
				}
			}
			// optString without a default returns "" when "fn" is missing, so cameraFn is cleared
			// in that case.
			WebAppBridge.cameraFn = payload.optString("fn");
			callbackHost.openExternalBrowser(payload.toString());
		} catch (Exception ex) {

		}
	}

	/**
	 * Opens the page's UPI url in the named app for result code UPI_REQUEST_CODE, 201. If that app
	 * is not installed the ActivityNotFoundException is swallowed and nothing opens.
	 */
	@JavascriptInterface
	public void launchUpiAppsFotPayment(String data) {
		try {
			JSONObject object = new JSONObject(data);
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse((object.optString("url"))));
			// setPackage makes the intent explicit, so only the named app is asked to handle the
			// URL.
			intent.setPackage(object.optString("packagename"));
			activity.startActivityForResult(intent, UPI_REQUEST_CODE);
		} catch (Exception ex) {

		}
	}

	/**
	 * Starts native UPI for an InternalWebview host. "bank_info" syncs device information and
	 * "web_pay" starts registration with the pay URL. The static fields are written before the
	 * host cast, so they keep their new values even if the cast fails.
	 */
	@JavascriptInterface
	public void initiateNativeUpi(String data) {
		try {
			JSONObject object = new JSONObject(data);
			WebAppBridge.upiFn = object.optString("fn");
			WebAppBridge.upiType = object.optString("type", "web_pay");
			// The cast throws ClassCastException for any other host; the outer catch swallows it
			// and the UPI step does not run.
			if (upiType.equalsIgnoreCase("bank_info")) {
				((InternalWebview) activity).syncUpiDeviceInfo();
			} else if (upiType.equalsIgnoreCase("web_pay")) {
				final String payurl = object.optString("payurl") + "&appintent=1";
				((InternalWebview) activity).startUpiRegistration(payurl);
			}
		} catch (Exception ex) {

		}
	}

	/**
	 * Lists installed UPI apps as {"data":[{appname, appicon, packagename}, ...]}, leaving this
	 * app's own package out. Any error returns whatever was built so far, possibly just "{}".
	 */
	@JavascriptInterface
	public String getExistingUpiApps() {
		JSONObject object = new JSONObject();
		try {
			ArrayList<ResolveInfo> upiApps = UpiPayment.Companion.getExistingUpiApps(VectorApp.getInstance(), "");
			JSONArray apps = new JSONArray();
			// index is counted apart from i so skipped entries leave no gaps: with three results
			// where the second is this app, the array gets indices 0 and 1.
			int index = 0;
			for (int i = 0; i < upiApps.size(); i++) {
				// Null entries and entries with no package name are skipped as well as this app's
				// own package.
				if (upiApps.get(i) != null && upiApps.get(i).activityInfo.packageName != null
						&& !"com.velrevan.search".equalsIgnoreCase(upiApps.get(i).activityInfo.packageName)) {
					JSONObject app = new JSONObject();
					app.put("appname", upiApps.get(i).loadLabel(activity.getPackageManager()));
					app.put("appicon",
							upiApps.get(i).activityInfo.applicationInfo.loadIcon(activity.getPackageManager()));
					app.put("packagename", upiApps.get(i).activityInfo.packageName);
					apps.put(index, app);
					index++;
				}
			}
			object.put("data", apps);
		} catch (Exception ex) {
		}
		return object.toString();
	}

	/**
	 * Time of the last sheet shown by initiateThirdPartyNativeUpi, in elapsedRealtime
	 * milliseconds; it starts at 0, so the first call is never held back.
	 */
	private long lastPinTime = 0;

	/**
	 * Shows the third-party UPI sheet, ignoring calls within 1700 ms of the last one shown. The
	 * page function names are stored first, and a new sheet is created only when none is visible;
	 * this bridge is the sheet's callback, so onResult and dismiss come back here.
	 */
	@JavascriptInterface
	public void initiateThirdPartyNativeUpi(String data) {
		try {
			long now = SystemClock.elapsedRealtime();
			// elapsedRealtime does not jump when the wall clock changes: after a sheet shown at
			// 10000, a call at 11000 returns here and one at 11800 goes on.
			if ((now - lastPinTime) < 1700)
				return;
			JSONObject object = new JSONObject(data);
			// These names are updated even when a sheet is already visible and no new one opens,
			// so a visible sheet reports to the latest callbacks.
			WebAppBridge.thirdPartyFn = object.optString("fn");
			WebAppBridge.thirdPartyOtherFn = object.optString("otherupifn");
			if (upiThirdPartyFragment == null || !upiThirdPartyFragment.isVisible()) {
				final String payurl = object.optString("payurl");
				upiThirdPartyFragment = new UpiPaymentSheet();
				Bundle bundle = new Bundle();
				bundle.putString("payurl", payurl);
				bundle.putString("data", data);
				// Registered before show so that results from the new sheet reach onResult and
				// dismiss.
				upiThirdPartyFragment.setCallback(this);

				upiThirdPartyFragment.setArguments(bundle);
				if (activity instanceof FragmentActivity) {
					upiThirdPartyFragment.show(((FragmentActivity) activity).getSupportFragmentManager(), "upithirdparty");
				} else {
					upiThirdPartyFragment.show(((AppCompatActivity) activity).getSupportFragmentManager(), "upithirdparty");
				}
				// Recorded only after a sheet is shown, so calls that parse badly or meet a
				// visible sheet do not start the 1700 ms window.
				lastPinTime = SystemClock.elapsedRealtime();
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * Reference to the visible third-party UPI sheet; dismiss sets it back to null so the next
	 * request builds a new sheet.
	 */
	UpiPaymentSheet upiThirdPartyFragment = null;

	/**
	 * Returns to the home screen: the keyboard is hidden, then HomeActivity starts with CLEAR_TOP
	 * and REORDER_TO_FRONT and a slide animation.
	 */
	@JavascriptInterface
	public void redirectToHomePage() {
		try {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					HomepageUtils.hideKeyboardIfActive(activity);
					Intent homepage = new Intent(activity, HomeActivity.class);
					// CLEAR_TOP removes the screens above an existing home screen instead of
					// stacking a second one.
					homepage.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					activity.startActivity(homepage);
					activity.overridePendingTransition(R.anim.slide_left_in,
							R.anim.slide_left_out);
				}
			});
		} catch (Exception ex) {
		}
	}

	/**
	 * Opens the payment web screen with a config built from the page's data. "request_url" becomes
	 * "url", headers and post data get defaults, and endurls and thankyouurl are always empty.
	 */
	@JavascriptInterface
	public void openThirdPartyPayment(String data) {
		try {
			JSONObject object = new JSONObject(data);
			activity.getFragmentManager();
			JSONObject nativepaymentobj = new JSONObject();
			// Missing keys fall back to header "SearchApp", hideheader "0", empty postdata and
			// postcall false.
			nativepaymentobj.put("url", object.optString("request_url"));
			nativepaymentobj.put("header", object.optString("headername", "SearchApp"));
			nativepaymentobj.put("hideheader", object.optString("hideheader", "0"));
			nativepaymentobj.put("postdata", object.optString("postdata", ""));
			nativepaymentobj.put("endurls", new JSONArray());
			nativepaymentobj.put("thankyouurl", "");
			nativepaymentobj.put("postcall", object.optBoolean("postcall", false));
			Intent intent = new Intent(activity, WalletandOtherPaymentActivity.class);
			intent.putExtra("json", nativepaymentobj.toString());
			// setFlags replaces all flags on the intent with FLAG_ACTIVITY_NEW_TASK.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(intent);
		} catch (Exception ex) {
		}
	}

	/**
	 * Called when the UPI sheet closes; clearing the reference lets the next
	 * initiateThirdPartyNativeUpi call build a new sheet.
	 */
	@Override
	public void dismiss() {
		try {
			upiThirdPartyFragment = null;
		} catch (Exception ex) {
		}
	}

	/**
	 * Starts a floating video window. Any running video service is stopped, and overlay permission
	 * is requested with code 2084 if missing. Otherwise the window size is worked out from the
	 * screen width and the page's aspect ratio, and the service starts in either YouTube or native
	 * mode.
	 */
	@JavascriptInterface
	public void initiateSharePipInfo(final String jsonData) {
		try {
			final JSONObject payload = new JSONObject(jsonData);
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Stopping first means each call replaces the floating video instead of adding
					// another one.
					if (HomepageUtils.isServiceRunning(FloatingVideoService.class.getName())) {
						Intent i = new Intent(activity, FloatingVideoService.class);
						VectorApp.getInstance().stopService(i);
					}
					// When permission has to be granted, this call only opens the settings screen
					// and starts no video.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(activity)) {
						Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName()));
						activity.startActivityForResult(intent, 2084);
					} else {
						Intent videoIntent = new Intent(activity, FloatingVideoService.class);
						String url = payload.optString("url", "");
						Uri uri = Uri.parse(url);
						DisplayMetrics metrics = new DisplayMetrics();
						activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
						// The window width is the screen width divided by 2.2 and truncated, so a
						// 1080-pixel-wide screen gives 490.
						pipWidth = (int) (metrics.widthPixels / 2.2);
						screenWidth = metrics.widthPixels;
						screenHeight = metrics.heightPixels;
						float aspectRatio;
						// An "aspectRatio" of "16:9" gives 16/9 ≈ 1.778 and pipAspectHeight =
						// (int)(1080 / 1.778) = 607; a value that does not parse falls back to a
						// square.
						if (payload.optString("aspectRatio", "") != null && payload.optString("aspectRatio", "").trim().length() > 0 && payload.optString("aspectRatio", "").contains(":")) {
							try {
								String[] parts = payload.optString("aspectRatio", "").split(":");
								aspectRatio = Float.parseFloat(parts[0]) / Float.parseFloat(parts[1]);
								pipAspectHeight = (int) (screenWidth / aspectRatio);
							} catch (RuntimeException e) {
								pipAspectHeight = screenWidth;
							}
						} else if (payload.optString("src", "") != null && payload.optString("src", "").toLowerCase(Locale.getDefault()).equals("youtube")) {
							// With no ratio and src "youtube", 16:9 is used, giving the same 607
							// on a 1080-pixel screen.
							aspectRatio = Float.parseFloat("16") / Float.parseFloat("9");
							pipAspectHeight = (int) (screenWidth / aspectRatio);
						} else {
							// Without a ratio or a YouTube source, pipAspectHeight equals the
							// screen width, so pipHeight below equals pipWidth.
							pipAspectHeight = screenWidth;
						}
						// Integer arithmetic: 490 * 607 / 1080 = 297430 / 1080 = 275, so a 16:9
						// video on a 1080-pixel screen gets a 490x275 window.
						int pipHeight = pipWidth * pipAspectHeight / screenWidth;
						// A URL host containing "youtube" or an exact src of "youtube" selects the
						// YouTube extras; everything else uses the native player extras.
						if ((uri.getHost() != null && uri.getHost().contains("youtube")) || payload.optString("src", "").equals("youtube")) {
							String videoId = "";
							// "…/watch?v=abc123" splits on "?" to "v=abc123" and becomes "abc123";
							// any further query text such as "&t=5" stays in the id.
							if (url.contains("watch?v=")) {
								String[] parts = url.split("\\?");
								videoId = parts[parts.length - 1];
								if (videoId != null) {
									videoId = videoId.replace("v=", "");
								}
							} else {
								// Links without "watch?v=" use the last path segment, so
								// ".../embed/abc123" gives "abc123".
								String[] parts = url.split("/");
								videoId = parts[parts.length - 1];
							}
							// A non-blank "videoId" from the page takes priority over the id taken
							// from the URL.
							if (payload.optString("videoId", "").trim().length() > 0) {
								videoIntent.putExtra("youtubevideokey", payload.optString("videoId", "").trim());
							} else {
								videoIntent.putExtra("youtubevideokey", videoId);
							}
							videoIntent.putExtra("youtube", true);
							videoIntent.putExtra("videopos", 0);
							videoIntent.putExtra("videopath", url);
							videoIntent.putExtra("videowidth", pipWidth);
							videoIntent.putExtra("videoheight", pipHeight);
							videoIntent.putExtra("videojson", jsonData);
							videoIntent.putExtra("vertical", true);
							if (payload.optJSONArray("playlist") != null && payload.optJSONArray("playlist").length() > 0) {
								videoIntent.putExtra("playlist", payload.optJSONArray("playlist").toString());
							}
							try {
								// "seekTime" is parsed as a float and truncated, so "12.7" starts
								// at 12; a value that does not parse leaves the extra out.
								videoIntent.putExtra("seektime", (int) Float.parseFloat(payload.optString("seekTime", "0")));
							} catch (Exception e) {

							}
							// The service is started with startService, not as a foreground
							// service.
							activity.startService(videoIntent);
						} else {
							// The native branch adds "url" and "native" instead of the YouTube key
							// and playlist.
							videoIntent.putExtra("videopath", url);
							videoIntent.putExtra("videopos", 0);
							videoIntent.putExtra("videopath", url);
							videoIntent.putExtra("url", url);
							videoIntent.putExtra("videowidth", pipWidth);
							videoIntent.putExtra("videoheight", pipHeight);
							videoIntent.putExtra("videojson", jsonData);
							videoIntent.putExtra("native", true);
							videoIntent.putExtra("vertical", true);
							try {
								videoIntent.putExtra("seektime", (int) Float.parseFloat(payload.optString("seekTime", "0")));
							} catch (Exception e) {

							}
							activity.startService(videoIntent);
						}
					}
				}
			});
		} catch (Exception ex) {
		}
	}

	@JavascriptInterface
	public void getJdSocialData(String data) {
		callbackHost.openVideo(data);
	}

	@JavascriptInterface
	public void updateJdSocial(String data) {
		try {
			callbackHost.openDeepLink(data);
		} catch (Exception ex) {
		}
	}

	/**
	 * Stores the page's JSON in InternalWebview.pendingJsonData before asking for camera
	 * permission with code 4007, so it is still there when the permission result comes back. Only
	 * when permission is already granted does the host's sendNotification get the parsed data.
	 */
	@JavascriptInterface
	public void scanJdPay(final String data) {
		try {
			// If the JSON does not parse, pendingJsonData keeps its previous value and the second
			// parse below throws, which is logged.
			InternalWebview.pendingJsonData = new JSONObject(data);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// When permission is not yet granted the method returns here, and any continuation depends
		// on code 4007.
		boolean permissionGranted = AndroidMPermissionSupport.requestCameraPermission(activity, 4007);
		if (permissionGranted) {
			try {
				callbackHost.sendNotification(new JSONObject(data));
			} catch (Exception ex2) {
				ex2.printStackTrace();
			}
		}
	}

	@JavascriptInterface
	public void openInternalLink(String link) {
		if (callbackHost != null) callbackHost.openInternalLink(link);
	}

	@JavascriptInterface
	public String getAppSessionId() {
		return VectorApp.getInstance().getAppSessionId();
	}

	/**
	 * Stores the raw string in InternalWebview.pendingUrl, then requests camera permission with
	 * code 2002; only an already-granted permission calls the host's goBack straight away.
	 */
	@JavascriptInterface
	public void scanQrCode(final String data) {
		InternalWebview.pendingUrl = data;
		boolean permissionGranted = AndroidMPermissionSupport.requestCameraPermission(activity, 2002);
		if (permissionGranted) {
			try {
				callbackHost.goBack();
			} catch (Exception ex2) {
				ex2.printStackTrace();
			}
		}
	}

	/**
	 * Runs checkBarcodeSupport on the UI thread, but only when the host is an InternalWebview.
	 */
	@JavascriptInterface
	public void Scanbarcodefromgallery(String data) {
		try {
			if (activity instanceof InternalWebview) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						((InternalWebview) activity).checkBarcodeSupport();
					}
				});
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * Passes the payload to the host's detectLocation on the UI thread, but only when a non-blank
	 * "fn" tells the host which page function to answer.
	 */
	@JavascriptInterface
	public void locationDetection(String data) {
		try {
			final JSONObject payload = new JSONObject(data);
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (payload != null && payload.optString("fn") != null
							&& payload.optString("fn").trim().length() > 0) {
						callbackHost.detectLocation(payload);
					}
				}
			});
		} catch (JSONException e) {
		}
	}

	/**
	 * Posts the page JSON as a JsonPayload on EventBus from the UI thread so subscribers get it on
	 * the main thread.
	 */
	@JavascriptInterface
	public void myBusinessProfileScoreChanged(final String data) {
		try {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						EventBus.getDefault().post(new JsonPayload(new JSONObject(data)));
					} catch (JSONException e) {
						throw new RuntimeException(e);
					}
				}
			});
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Opens a deep link. URLs containing the business domain go to a specific seller app when one
	 * is among the installed text-share targets, falling back to the hard-coded browser package
	 * and then any handler. All other URLs go to AnalyticsTracker.handleUrl.
	 */
	@JavascriptInterface
	public void nativeDeepLinking(String data) {
		try {
			final JSONObject payload = new JSONObject(data);
			// The domain check is a substring test on the whole URL, so the domain anywhere in it,
			// including a query value, selects this path.
			if (payload.optString("url", "").contains("business.app.example")) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						PackageManager packageManager = activity.getPackageManager();
						Intent sendIntent = new Intent(Intent.ACTION_SEND);
						sendIntent.setType("text/plain");
						// Installed apps are found by querying ACTION_SEND text/plain handlers and
						// scanning them for the seller package; the first match ends the loop.
						List<ResolveInfo> list = packageManager.queryIntentActivities(sendIntent, 0);
						ResolveInfo sellerApp = null;
						for (int i = 0; i < list.size(); i++) {
							ResolveInfo info = list.get(i);
							String packageName = info.activityInfo.packageName;
							if (packageName != null && packageName.equals("com.jdseller.android")) {
								sellerApp = info;
								break;
							}
						}
						// The seller app is used only when it appeared in the query and has an
						// activity name; otherwise the browser fallback below runs.
						if (sellerApp != null && "com.jdseller.android".equals(sellerApp.activityInfo.packageName)
								&& sellerApp.activityInfo.name != null) {
							Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(payload.optString("url", "")));
							appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							appIntent.setPackage("com.jdseller.android");
							try {
								appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								activity.startActivity(appIntent);
							} catch (Exception e) {
								e.printStackTrace();
								Intent chromeIntent = new Intent(Intent.ACTION_VIEW,
										Uri.parse(payload.optString("url", "")));
								chromeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								chromeIntent.setPackage("com.android.chrome");
								try {
									activity.startActivity(chromeIntent);
								} catch (ActivityNotFoundException ex) {
									Intent browserIntent = new Intent(Intent.ACTION_VIEW,
											Uri.parse(payload.optString("url", "")));
									browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									activity.startActivity(browserIntent);
								}
							}
						} else {
							// Without the seller app, the browser package is tried first, then any
							// app that handles the URL.
							try {
								Intent chromeIntent = new Intent(Intent.ACTION_VIEW,
										Uri.parse(payload.optString("url", "")));
								chromeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								chromeIntent.setPackage("com.android.chrome");
								try {
									activity.startActivity(chromeIntent);
								} catch (ActivityNotFoundException ex) {
									Intent browserIntent = new Intent(Intent.ACTION_VIEW,
											Uri.parse(payload.optString("url", "")));
									browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									activity.startActivity(browserIntent);
								}
							} catch (Exception e) {
							}
						}
					}
				});
			} else {
				// Non-business URLs go through AnalyticsTracker with HomepageUtils.deepLinkSource
				// as the source.
				AnalyticsTracker.getInstance().handleUrl(activity, payload.optString("url"), null,
						HomepageUtils.deepLinkSource);
			}
		} catch (JSONException e) {
		}
	}

	/**
	 * Opens UpiDeregisterActivity with a slide animation; a failure is ignored.
	 */
	@JavascriptInterface
	public void nativeUpiDeregister() {
		try {
			Intent intent = new Intent(activity, UpiDeregisterActivity.class);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		} catch (Exception ex) {
		}
	}

	/**
	 * Opens the result page through HomepageUtils, then finishes this screen when "exitweb" is
	 * "1".
	 */
	@JavascriptInterface
	public void openAppResultPage(String data) {
		try {
			JSONObject object = new JSONObject(data);
			HomepageUtils.openAppResultPage(activity, object);
			// The finish comes after openAppResultPage so the new page is started before this one
			// closes.
			if (object.optString("exitweb", "").equals("1")) {
				activity.finish();
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * Chooses how to open "url" from "inapp": "1" uses openCustomTab, "3" tries the browser
	 * package and falls back to openCustomTab, and any other value uses openInCustomTab.
	 */
	@JavascriptInterface
	public void openCustomTabDirectly(String data) {
		try {
			JSONObject object = new JSONObject(data);
			if (object.optString("inapp", "").equalsIgnoreCase("1")) {
				HomepageUtils.openCustomTab(activity, object.optString("url"));
			} else if (object.optString("inapp", "").equalsIgnoreCase("3")) {
				// If the browser package is missing, startActivity throws and the URL opens in a
				// custom tab instead.
				try {
					Intent chromeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(object.optString("url")));
					chromeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					chromeIntent.setPackage("com.android.chrome");
					activity.startActivity(chromeIntent);
				} catch (Exception ex) {
					HomepageUtils.openCustomTab(activity, object.optString("url"));
				}
			} else {
				HomepageUtils.openInCustomTab(activity, object.optString("url"));
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * Always shows a system chooser for the URL with the localized "complete action using" title,
	 * even when only one app can handle it.
	 */
	@JavascriptInterface
	public void openLinkInExternalBrowser(String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		Intent chooser = Intent.createChooser(intent, VectorApp.getInstance().getResources().getString(R.string.complete_action_using));
		activity.startActivity(chooser);
	}

	/**
	 * Dispatches on "redirectiontype": home, job done, side menu, tab refresh, notification,
	 * flight, bus, vertical, mic, "1" (rate business), online consulting and location permission.
	 * Any other value opens a detail landing tab in the foreground activity. After any branch,
	 * "exitweb" equal to "1" finishes this activity.
	 */
	@JavascriptInterface
	public void openDetails(String param) {
		try {
			final JSONObject payload = new JSONObject(param);
			// When the app is busy, the alternative home relaunch is used.
			if (payload.optString("redirectiontype", "").equals("jdhome")) {
				if (activity != null) {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// isBusy is read on the UI thread when the posted runnable runs, not
							// when the page called.
							if (VectorApp.getInstance().isBusy) {
								HomepageUtils.relaunchHomeActivityAlt(activity);
							} else {
								HomepageUtils.relaunchHomeActivity(activity);
							}
						}
					});
				}
			} else if (payload.optString("redirectiontype", "").equals("jobdone")) {
				// Job done returns result code 110 with isJobDone true to the screen that started
				// this one, then finishes.
				if (activity != null) {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Intent intent = new Intent();
							intent.putExtra("isJobDone", true);
							activity.setResult(110, intent);
							activity.finish();
						}
					});
				}
			} else if (payload.optString("redirectiontype", "").equals("sidemenu")) {
				// The side drawer is opened by whichever of the three known host types is present;
				// other hosts do nothing.
				try {
					if (activity != null) {
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (activity instanceof InternalWebview) {
									((InternalWebview) activity).openDrawer();
								} else if (activity instanceof HomeActivity) {
									((HomeActivity) activity).openNavigationDrawer();
								} else if (activity instanceof DefaultSearchTabActivity) {
									((DefaultSearchTabActivity) activity).openDrawer();
								}
							}
						});
					}
				} catch (Exception ex) {
				}
			} else if (payload.optString("redirectiontype", "").equals("tabrefresh")) {
				// Only the "appointment" tab, compared without regard to case, triggers the
				// refresh event; other tabs are ignored.
				if ("appointment".equalsIgnoreCase(payload.optString("tab", ""))) {
					try {
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								EventBus.getDefault().post(new SocialJsonEvent(payload));
							}
						});
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			} else if (payload.optString("redirectiontype", "").equals("notification")) {
				// A complete profile opens the notifications screen; otherwise login opens with
				// calledFrom "notifications" and request code 997.
				try {
					if (activity != null) {
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (HomepageUtils.isUserProfileComplete()) {
									NotificationFragment fragment = new NotificationFragment();
									Bundle bundle = new Bundle();
									VectorApp.getInstance().openFragmentScreen(activity, fragment, bundle, "notification",
											new JSONObject());
								} else {
									Intent intent = new Intent(activity, LoginActivity.class);
									JSONObject object = new JSONObject();
									try {
										object.put("calledFrom", "notifications");
									} catch (JSONException e) {
										e.printStackTrace();
									}
									intent.putExtra("VERIFICATIONOBJ", object.toString());
									activity.startActivityForResult(intent, 997);
								}
							}
						});
					}
				} catch (Exception ex) {
				}
			} else if (payload.optString("redirectiontype", "").equals("flight")) {
				// The flight, bus and vertical branches all open the payload URL in an internal
				// WebView and differ only in the title passed.
				try {
					if (activity != null) {
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								HomepageUtils.launchInternalWebview(activity, payload.optString("url", ""), "Flight");
							}
						});
					}
				} catch (Exception ex) {
				}
			} else if (payload.optString("redirectiontype", "").equals("bus")) {
				try {
					if (activity != null) {
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								HomepageUtils.launchInternalWebview(activity, payload.optString("url", ""), "Bus");
							}
						});
					}
				} catch (Exception ex) {
				}
			} else if (payload.optString("redirectiontype", "").equals("vertical")) {
				try {
					if (activity != null) {
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								HomepageUtils.launchInternalWebview(activity, payload.optString("url", ""), "SearchApp");
							}
						});
					}
				} catch (Exception ex) {
				}

			} else if (payload.optString("redirectiontype", "").equals("sidemenu")) {
				try {
					if (activity != null && activity instanceof InternalWebview) {
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								((InternalWebview) activity).openDrawer();
							}
						});
					}
				} catch (Exception ex) {
				}
			} else if (payload.optString("redirectiontype", "").equals("mic")) {
				// mictype "2" keeps the request so onSearchText can send the recognised text to
				// the page function "fn". This bridge becomes the app's dialogHelper before the
				// code 8008 request; other mic types use code 7007 and no page callback.
				try {
					if ("2".equalsIgnoreCase(payload.optString("mictype", ""))) {
						micRequestJson = payload;
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								VectorApp.getInstance().dialogHelper = WebAppBridge.this;
								HomepageUtils.runIfPermitted(activity, 8008);
							}
						});
					} else {
						if (activity != null) {
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									HomepageUtils.openIfPermitted(activity, 7007);
								}
							});
						}
					}
				} catch (Exception ex) {
				}
			} else if (payload.optString("redirectiontype", "").equals("1")) {
				// Opens the rate-business fragment with values from the page; setTargetActivity
				// links it to this activity with code 995. An "overallrate" that does not parse
				// leaves the rating key out of the Bundle.
				final Bundle b = new Bundle();
				b.putString("doc_id", payload.optString("docid"));
				b.putString("business_name", payload.optString("search"));
				b.putString("business_area", payload.optString("area", ""));
				try {
					b.putFloat("over_all_rating",
							Float.parseFloat(payload.optString("overallrate", "0")));
				} catch (Exception e) {

				}
				b.putString("paid_status", payload.optString("paidstatus"));
				RateBusinessFragment rView = new RateBusinessFragment();
				rView.setTargetActivity(activity, 995);
				VectorApp.getInstance().openFragmentScreen(activity, rView, b, "rateBusiness",
						new JSONObject());
			} else if (payload.optString("redirectiontype", "").equals("onlineconsulting")) {
				// A call is attempted only when "calltonumber" is not blank.
				try {
					if (payload.optString("calltonumber", "").trim().length() > 0) {
						startCallNotification(payload);
					}
				} catch (Exception ex) {
				}
			} else if (payload.optString("redirectiontype", "").equals("permission")) {
				// Only the "location" permission type is handled; the page's "fn" is kept in
				// locationFn and the host must be a non-finishing InternalWebview.
				try {
					if ("location".equalsIgnoreCase(payload.optString("permissiontype", ""))) {
						WebAppBridge.locationFn = payload.optString("fn");
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (activity != null && !activity.isFinishing() && activity instanceof InternalWebview) {
									((InternalWebview) activity).requestLocation(payload.toString());
								}
							}
						});
					}
				} catch (Exception ex) {
				}
			} else {
				// The fallback uses whichever activity is in front, which need not be this
				// bridge's activity, and does nothing if none is available or it is finishing.
				Activity currentActivity = VectorApp.getInstance().getForegroundActivity();
				if (currentActivity != null && !currentActivity.isFinishing()) {
					JSONObject dataToPass = new JSONObject();
					try {
						if (payload.optString("elUpdated", "").equals("1")) {
							dataToPass.put("elUpdated", true);
						}
						dataToPass.put(HomeActivity.valueKey, payload.optString("search"));
						dataToPass.put("id", payload.optString("docid"));
						dataToPass.put("elUpdated", true);
						JSONObject headerObject = new JSONObject();
						headerObject.put("header_type", "detail");
						HomepageUtils.openLandingTab(dataToPass, headerObject, currentActivity);
					} catch (Exception ex) {

					}
				}
			}
			// Checked after the dispatch, so any redirect type can also close this screen.
			if (payload.optString("exitweb", "").equals("1")) {
				this.activity.finish();
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * Starts a voice or video call from the page's data. It first checks that the call
	 * notification channels are enabled (opening the settings if not), then that the network is
	 * up, then that no call service is already running. Any other "calltype" does nothing.
	 */
	public void startCallNotification(JSONObject data) {
		final JSONObject payload = data;
		try {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The audio and video branches run the same channel, network and running-call
					// checks; they differ in how the call screen is prepared and which activity
					// starts.
					if (payload.optString("calltype", "").equalsIgnoreCase("audio")) {
						String notifyId = "my_channel_20";
						String channelName = "my_channel_22";
						// When the channels are disabled, the user is sent to notification
						// settings on API 26+ or to app details below that, and no call starts.
						if (!DeepLinkRouter.getInstance().areNotificationChannelsEnabled(activity, notifyId, channelName)) {
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
								// Open notification settings directly
								Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
								intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
								activity.startActivity(intent);
							} else {
								// Open app settings (API < 26)
								Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
								Uri uri = Uri.parse("package:" + activity.getPackageName());
								intent.setData(uri);
								activity.startActivity(intent);
							}
						} else {
							// Offline users only see the network error toast.
							if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
								// The channel is named from both numbers, callee first: calling
								// "9876" with own number "1234" gives "9876-JD-1234".
								String channelName12 = payload.optString("calltonumber") + "-JD-" + PrefUtil
										.getString2(VectorApp.getInstance(), "jd_user_number");
								// An ongoing call blocks a new one; the user is told to end it
								// from the notification list.
								if (HomepageUtils.isServiceRunning(CallNotificationService.class.getName())) {
									HomepageUtils.showToastLowOffset(VectorApp.getInstance(), "call is going on end from notification list");
								} else {
									// Any open incoming-call, voice or older video screen is
									// finished first so only the new call screen is left.
									try {
										Activity current = IncomingCall.currentActivity;
										if (current != null) {
											current.finish();
										}
									} catch (Exception ex) {

									}
									try {
										Activity current = VoiceChatViewActivity.activeInstance;
										if (current != null) {
											current.finish();
										}
									} catch (Exception ex) {
									}
									try {
										Activity current = VideoChatViewNuggetActivity.activity;
										if (current != null) {
											current.finish();
										}
									} catch (Exception ex) {

									}
									Intent intent = new Intent(activity, VoiceChatViewActivity.class);
									intent.putExtra(VideoChatViewActivity.channelExtraKey, channelName12);
									intent.putExtra(VoiceChatViewActivity.EXTRA_CALL_TO, payload.optString("calltonumber"));
									intent.putExtra(VoiceChatViewActivity.EXTRA_CALL_TO_NAME, payload.optString("calltoname"));
									intent.putExtra(VoiceChatViewActivity.EXTRA_CALL_TO_IMAGE, payload.optString("calltopic"));
									intent.putExtra(VoiceChatViewActivity.EXTRA_CALLER,
											PrefUtil.getString2(VectorApp.getInstance(), "jd_user_number"));
									intent.putExtra(VoiceChatViewActivity.EXTRA_CALLER_NAME,
											PrefUtil.getString2(VectorApp.getInstance(), "jd_user_name"));
									intent.putExtra(VoiceChatViewActivity.EXTRA_CALLER_IMAGE,
											PrefUtil.getString2(VectorApp.getInstance(), "profile_image_bitmap"));
									intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									activity.startActivity(intent);
								}
							} else {
								HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources()
										.getString(R.string.vector_network_error));
							}
						}
					} else if (payload.optString("calltype", "").equalsIgnoreCase("video")) {
						// Video calls share one video surface stored on VectorApp; it is created
						// only when none exists, using the GLES20 view if the device supports it
						// and a plain SurfaceView otherwise.
						String notifyId = "my_channel_20";
						String channelName = "my_channel_22";
						if (!DeepLinkRouter.getInstance().areNotificationChannelsEnabled(activity, notifyId, channelName)) {
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
								// Open notification settings directly
								Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
								intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
								activity.startActivity(intent);
							} else {
								// Open app settings (API < 26)
								Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
								Uri uri = Uri.parse("package:" + activity.getPackageName());
								intent.setData(uri);
								activity.startActivity(intent);
							}
						} else {
							if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
								String channelName12 = payload.optString("calltonumber") + "-JD-" + PrefUtil
										.getString2(VectorApp.getInstance(), "jd_user_number");
								if (HomepageUtils.isServiceRunning(CallNotificationService.class.getName())) {
									HomepageUtils.showToastLowOffset(VectorApp.getInstance(), "call is going on end from notification list");
								} else {
									try {
										// Creating the surface once lets later video calls reuse
										// it; setZOrderMediaOverlay keeps it above other surfaces
										// in the window.
										if (VectorApp.getInstance().surfaceView == null) {
											if (ViEAndroidGLES20.IsSupported(VectorApp.getInstance())) {
												VectorApp.getInstance().surfaceView = new ViEAndroidGLES20(
														VectorApp.getInstance());
												VectorApp.getInstance().surfaceView.setZOrderMediaOverlay(true);
											} else {
												VectorApp.getInstance().surfaceView = new SurfaceView(VectorApp
														.getInstance());
												VectorApp.getInstance().surfaceView.setZOrderMediaOverlay(true);
											}
										}
									} catch (Exception ex) {
									}
									// API 26 and up use VideoChatViewActivity; older versions use
									// the separate nugget activity with its own extra keys.
									if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
										Intent intent = new Intent(activity, VideoChatViewActivity.class);
										intent.putExtra(VideoChatViewActivity.channelExtraKey, channelName12);
										intent.putExtra(VoiceChatViewActivity.EXTRA_CALL_TO, payload.optString("calltonumber"));
										intent.putExtra(VoiceChatViewActivity.EXTRA_CALL_TO_NAME, payload.optString("calltoname"));
										intent.putExtra(VoiceChatViewActivity.EXTRA_CALL_TO_IMAGE, payload.optString("calltopic"));
										intent.putExtra(VideoChatViewActivity.callerIdExtraKey,
												PrefUtil.getString2(VectorApp.getInstance(), "jd_user_number"));
										intent.putExtra(VideoChatViewActivity.callerNameExtraKey,
												PrefUtil.getString2(VectorApp.getInstance(), "jd_user_name"));

										intent.putExtra(VideoChatViewActivity.callerImageExtraKey,
												PrefUtil.getString2(VectorApp.getInstance(), "profile_image_bitmap"));
										intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										activity.startActivity(intent);
									} else {
										Intent intent = new Intent(activity, VideoChatViewNuggetActivity.class);
										intent.putExtra(VideoChatViewNuggetActivity.EXTRA_CHANNEL, channelName12);
										intent.putExtra(VideoChatViewNuggetActivity.EXTRA_CALL_TO, payload.optString("calltonumber"));
										intent.putExtra(VideoChatViewNuggetActivity.EXTRA_CALL_TO_NAME, payload.optString("calltoname"));
										intent.putExtra(VideoChatViewNuggetActivity.EXTRA_CALL_TO_IMAGE, payload.optString("calltopic"));
										intent.putExtra(VideoChatViewNuggetActivity.EXTRA_CALLER,
												PrefUtil.getString2(VectorApp.getInstance(), "jd_user_number"));
										intent.putExtra(VideoChatViewNuggetActivity.EXTRA_CALLER_NAME,
												PrefUtil.getString2(VectorApp.getInstance(), "jd_user_name"));
										intent.putExtra(VideoChatViewNuggetActivity.EXTRA_CALLER_IMAGE,
												PrefUtil.getString2(VectorApp.getInstance(), "profile_image_bitmap"));
										intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										activity.startActivity(intent);
									}
								}
							} else {
								HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources()
										.getString(R.string.vector_network_error));
							}
						}
					}
				}
			});
		} catch (Exception ex) {
		}
	}

	/**
	 * Passes the parsed payload to the host's updateCart; invalid JSON is ignored.
	 */
	@JavascriptInterface
	public void checkJdPaySecurity(String data) {
		try {
			final JSONObject object = new JSONObject(data);
			callbackHost.updateCart(object);
		} catch (Exception ex) {
		}
	}

	/**
	 * Forwards the payload and its "type" to the host's postMessage when a host is set; a parse
	 * error is logged.
	 */
	@JavascriptInterface
	public void P2PWebcall(final String json) {
		try {
			JSONObject payload = new JSONObject(json);
			String callType = payload.optString("type");
			if (callbackHost != null) {
				String msg = "webcall type" + callType;
				callbackHost.postMessage(payload, callType);
			}
		} catch (Exception ex) {
			String msg = "webcall type" + ex.toString();
			ex.printStackTrace();
		}
	}

	/**
	 * Passes the parsed payload to the host's setLocation.
	 */
	@JavascriptInterface
	public void RegisterParaMeter(String data) {
		try {
			JSONObject object = new JSONObject(data);
			callbackHost.setLocation(object);
		} catch (Exception ex) {
		}
	}

	/**
	 * Shows the contact-sync dialog on the UI thread, only for an InternalWebview host.
	 */
	@JavascriptInterface
	public void SaveJdBuyerContact(String json) {
		try {
			if (activity != null && activity instanceof InternalWebview) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						((InternalWebview) activity).showContactSyncDialog();
					}
				});
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * Returns the last invite dialog built by showReferBySmsDialog, or null if none has been
	 * built.
	 */
	public SmsInviteDialog getReferDialog() {
		return referDialog;
	}

	/**
	 * Marks the footer selection from the page's "id". An InternalWebview stores it as
	 * headerSuffix and selects tab 6 for "5" or the maxVisibleTabs index for anything else; a
	 * MovieOnline host stores it and always selects the maxVisibleTabs index. A blank id changes
	 * nothing.
	 */
	@JavascriptInterface
	public void setFooterSelected(String data) {
		try {
			final JSONObject payload = new JSONObject(data);
			if (activity != null) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (activity instanceof InternalWebview) {
							if (payload.optString("id", "").trim().length() > 0) {
								((InternalWebview) activity).headerSuffix = payload.optString("id", "");
								// The comparison ignores case and uses the value just stored.
								if ("5".equalsIgnoreCase(((InternalWebview) activity).headerSuffix)) {
									((InternalWebview) activity).selectTab(activity, 6);
								} else {
									((InternalWebview) activity).selectTab(activity,
											TabSearchFragment.maxVisibleTabs);
								}
							}
						} else if (activity instanceof MovieOnline) {
							if (payload.optString("id", "").trim().length() > 0) {
								((MovieOnline) activity).playerHelper = payload.optString("id", "");
								((MovieOnline) activity).selectTab(activity,
										TabSearchFragment.maxVisibleTabs);
							}
						}
					}
				});
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * Handles a tap on the native footer by "footertype": videos, home, news, social or pay; any
	 * other value does nothing.
	 */
	@JavascriptInterface
	public void nativeFooterClick(final String json) {
		try {
			final JSONObject payload = new JSONObject(json);
			if (activity != null) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (payload.optString("footertype", "").equals("videos")) {
							HomepageUtils.openVideos(activity);
						} else if (payload.optString("footertype", "").equals("home")) {
							try {
								// If the home screen is not running it is relaunched; if it is, it
								// is brought to the front with "removefragment" set so it can drop
								// any fragment it is showing.
								if (!HomepageUtils.isHomeActivityRunning(activity)) {
									HomepageUtils.relaunchHomeActivity(activity);
								} else {
									Intent homepage = new Intent(activity,
											HomeActivity.class);
									homepage.putExtra("removefragment", true);
									homepage.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
											| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
									activity.startActivity(homepage);
									activity.overridePendingTransition(R.anim.slide_left_in,
											R.anim.slide_left_out);
								}
							} catch (Exception ex) {
							}
						} else if (payload.optString("footertype", "").equals("news")) {
							VectorApp.getInstance().openLandingSection(activity, "News", "news");
						} else if (payload.optString("footertype", "").equals("social")) {
							VectorApp.getInstance().openLandingSection(activity, "Social", "social");
						} else if (payload.optString("footertype", "").equals("pay")) {
							try {
								// Pay works only inside an InternalWebview. A logged-in user with
								// no "islockenable" preference gets the fingerprint prompt and
								// otherwise the pay screen; a user who is not logged in is sent to
								// login.
								if (activity instanceof InternalWebview) {
									if (HomepageUtils.isUserProfileComplete()) {
										if (PrefUtil.getStringDefault(VectorApp.getInstance(),
												"islockenable", null) == null) {
											((InternalWebview) activity).showFingerprintPrompt();
										} else {
											((InternalWebview) activity).openPayScreen();
										}
									} else {
										// The login screen gets calledFrom "homejdpay" and the pay
										// URL built from the base address, the API key and the
										// area suffix, so it can continue to pay after login.
										Intent intent = new Intent(activity, LoginActivity.class);
										JSONObject object = new JSONObject();
										try {
											String url = "https://wap.app.example/pay2/?hide_header=1"
													+ HomepageUtils.apiKey
													+ HomepageUtils.areaSuffix;
											object.put("calledFrom", "homejdpay");
											object.put("link", url);
										} catch (JSONException e) {
											e.printStackTrace();
										}
										intent.putExtra("VERIFICATIONOBJ", object.toString());
										intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										activity.startActivity(intent);
									}
								}
							} catch (Exception ex) {
							}
						}
					}
				});
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * Opens an intent-scheme or app URL. If the parsed intent resolves, a plain ACTION_VIEW of the
	 * URL is started; otherwise the URL opens in a custom tab chosen by "inapp". Parse or start
	 * failures also end in the custom tab.
	 */
	@JavascriptInterface
	public void openExternalAppWithUri(final String data) {
		try {
			final JSONObject object = new JSONObject(data);
			final String url = object.optString("url");
			// Intent.parseUri throws URISyntaxException for a malformed URL; the outer catch then
			// parses the JSON again and opens the URL in a custom tab.
			final Intent intent_music = Intent.parseUri(url,
					Intent.URI_INTENT_SCHEME);
			try {
				Uri uri = Uri.parse(url);
				// The parsed intent is used only for the resolve test; what starts is a VIEW
				// intent of the raw URL.
				if (intent_music.resolveActivity(activity.getPackageManager()) != null) {
					activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
				} else {
					if (object.optString("inapp", "")
							.equalsIgnoreCase("1")) {
						HomepageUtils.openCustomTab(activity, url);
					} else {
						HomepageUtils.openInCustomTab(activity, url);
					}
				}
			} catch (Exception ex) {
				// "inapp" equal to "1" uses openCustomTab; any other value uses openInCustomTab,
				// the same choice as in the fallback branches.
				if (object.optString("inapp", "")
						.equalsIgnoreCase("1")) {
					HomepageUtils.openCustomTab(activity, url);
				} else {
					HomepageUtils.openInCustomTab(activity, url);
				}
			}
		} catch (Exception ex) {
			// Also reached when the JSON itself does not parse; the second parse then fails as
			// well and nothing opens.
			try {
				JSONObject payload = new JSONObject(data);
				final String url = payload.optString("url");
				if (payload.optString("inapp", "")
						.equalsIgnoreCase("1")) {
					HomepageUtils.openCustomTab(activity, url);
				} else {
					HomepageUtils.openInCustomTab(activity, url);
				}
			} catch (Exception ex2) {

			}
		}
	}

	/**
	 * Passes the footer JSON to the host's showAd on the UI thread; a null data string or a
	 * missing host does nothing.
	 */
	@JavascriptInterface
	public void hideShowNativeFooter(final String data) {
		try {
			if (data != null && callbackHost != null) {
				final JSONObject footerData = new JSONObject(data);
				if (activity != null && !activity.isFinishing()) {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							callbackHost.showAd(footerData);
						}
					});
				}
			}
		} catch (Exception ex) {

		}
	}

	/**
	 * Passes the parsed payload to the host's submitForm.
	 */
	@JavascriptInterface
	public void openJdSocial(String data) {
		try {
			callbackHost.submitForm(new JSONObject(data));
		} catch (Exception ex) {

		}
	}

	/**
	 * Opens a URL in another app. With a "package" the intent targets that app and starts at once;
	 * without one it starts only if some app resolves it, otherwise the URL opens in a custom tab
	 * picked by "inapp". Every path that skips the final block returns first, so object, url and
	 * intent are always assigned when it runs.
	 */
	@JavascriptInterface
	public void openExternalApp(String param) {
		JSONObject object;
		String url;
		Intent intent;
		try {
			object = new JSONObject(param);
			url = object.optString("url");
			String packageName = object
					.optString("package", "");
			try {
				Uri uri = Uri.parse(url);
				intent = new Intent(Intent.ACTION_VIEW);
				// A named package starts immediately and returns; if that app is missing, the
				// ActivityNotFoundException lands in the catch below, which opens a custom tab.
				if (packageName != null
						&& packageName.trim().length() > 0) {
					intent.setPackage(packageName);
					intent.setData(uri);
					activity.startActivity(intent);
					// Returning here keeps the resolve check below from starting the same URL a
					// second time.
					return;
				}
				intent.setData(uri);
			} catch (Exception ex) {
				// "inapp" equal to "1" uses openCustomTab, anything else openInCustomTab.
				if (object.optString("inapp", "")
						.equalsIgnoreCase("1")) {
					HomepageUtils.openCustomTab(activity, url);
				} else {
					HomepageUtils.openInCustomTab(activity, url);
				}
				return;
			}
		} catch (Exception ex) {
			// Reached when the JSON fails to parse; the same parse then fails again, so nothing
			// opens.
			try {
				JSONObject payload = new JSONObject(param);
				final String url1 = payload.optString("url");
				if (payload.optString("inapp", "")
						.equalsIgnoreCase("1")) {
					HomepageUtils.openCustomTab(activity, url1);
				} else {
					HomepageUtils.openInCustomTab(activity, url1);
				}
			} catch (Exception ex2) {
			}
			return;
		}
		try {
			// Without a package, the check keeps startActivity from throwing when no app can open
			// the URL.
			if (intent.resolveActivity(activity.getPackageManager()) != null) {
				activity.startActivity(intent);
			} else {
				if (object.optString("inapp", "")
						.equalsIgnoreCase("1")) {
					HomepageUtils.openCustomTab(activity, url);
				} else {
					HomepageUtils.openInCustomTab(activity, url);
				}
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * Opens the comments screen on the UI thread. "revid" is passed both as review_id and
	 * internal_review_id, and no_element_present is always true.
	 */
	@JavascriptInterface
	public void openSocialComment(String json) {
		try {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						// Parsing happens inside the runnable, so invalid JSON is logged on the UI
						// thread and no screen opens.
						JSONObject object = new JSONObject(json);
						Intent intent = new Intent(activity, SocialCommentActivity.class);
						intent.putExtra("type", object.optString("type"));
						intent.putExtra("review_id", object.optString("revid"));
						intent.putExtra("internal_review_id", object.optString("revid"));
						intent.putExtra("docId", object.optString("docid"));
						intent.putExtra("mBName", object.optString("name"));
						intent.putExtra("mAge", object.optString("age"));
						intent.putExtra("no_element_present", true);
						activity.startActivity(intent);
						activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Routes a URL by its form. mailto and sms links open system apps. Three app schemes try their
	 * app and fall back to its store page. Store links open directly. Ride web links are turned
	 * into an app deep link. Other https URLs open in an internal WebView, and anything else goes
	 * to the browser package, then any handler.
	 */
	@JavascriptInterface
	public void openUrlInWindow(String data) {
		try {
			JSONObject object = new JSONObject(data);
			String url = object.optString("\u00fcrl", "");
			// A non-blank "url" key takes priority over the other key read above.
			if (object.optString("url", "").trim().length() > 0) {
				url = object.optString("url", "");
			}
			String header = object.optString("header", "SearchApp");
			String confirmationHeader = object.optString("confirmationheader", "");
			String heateboolean = object.optString("hideheader", "0");
			String webviewhistory = object.optString("webviewhistory", "1");
			String transaction = object.optString("transaction", "0");

			// A URL with no scheme gives a null getScheme, so the scheme checks below throw and
			// the outer catch ends the method with nothing opened.
			final Uri myUri = Uri.parse(url);
			// The confirmation header arrives URL-encoded and is decoded before it is passed on;
			// if decoding fails the encoded text is kept.
			try {
				confirmationHeader = URLDecoder.decode(confirmationHeader, "UTF-8");
			} catch (Exception ex) {

			}
			// mailto: and sms-prefixed links are checked before the scheme is read and go straight
			// to a view intent.
			if (url.startsWith("mailto:")) {
				Intent intent = HomepageUtils.createViewIntent(activity, url);
				activity.startActivity(intent);
			} else if (url.startsWith("sms")) {
				// Only a leading "sms:" is rewritten, so "sms:12345?body=hi" becomes
				// "smsto:12345?body=hi"; a URL that already starts with "smsto:" is left as it is.
				url = url.replaceFirst("^sms:", "smsto:");
				Intent intent = HomepageUtils.createViewIntent(activity, url);
				activity.startActivity(intent);
			} else {
				// The three app-scheme branches work the same way: parse with
				// URI_ANDROID_APP_SCHEME, make it browsable, start it if something resolves,
				// otherwise open the store page.
				if (myUri.getScheme().equalsIgnoreCase("whatsapp")) {
					// toBrowsableIntent is applied before the resolve check, so the check tests
					// the same intent that is then started.
					Intent intent_whatsapp = JdWebClient.toBrowsableIntent(Intent.parseUri(url,
							Intent.URI_ANDROID_APP_SCHEME));
					if (intent_whatsapp
							.resolveActivity(activity.getPackageManager()) != null) {
						activity.startActivity(intent_whatsapp);
					} else {
						// The market: link needs a store app; if none is installed, the web store
						// URL is opened instead.
						try {
							activity.startActivity(new Intent(
									Intent.ACTION_VIEW, Uri
									.parse("market://details?id=com.whatsapp")));
						} catch (android.content.ActivityNotFoundException anfe) {
							activity.startActivity(new Intent(
									Intent.ACTION_VIEW,
									Uri.parse("https://play.google.com/store/apps/details?id=com.whatsapp")));
						}
					}
				} else {
					// Handled in the same order as the previous scheme branch, with its own store
					// package.
					if (myUri.getScheme().equalsIgnoreCase("uber")) {
						Intent intent_music = JdWebClient.toBrowsableIntent(Intent.parseUri(url,
								Intent.URI_ANDROID_APP_SCHEME));
						if (intent_music.resolveActivity(activity
								.getPackageManager()) != null) {
							activity.startActivity(intent_music);
						} else {
							try {
								activity.startActivity(new Intent(
										Intent.ACTION_VIEW,
										Uri.parse("market://details?id=com.ubercab")));
							} catch (android.content.ActivityNotFoundException anfe) {
								activity.startActivity(new Intent(
										Intent.ACTION_VIEW,
										Uri.parse("https://play.google.com/store/apps/details?id=com.ubercab")));
							}
						}
					} else if (myUri.getScheme().equalsIgnoreCase("ola")) {
						Intent intent_music = JdWebClient.toBrowsableIntent(Intent.parseUri(url,
								Intent.URI_ANDROID_APP_SCHEME));
						if (intent_music.resolveActivity(activity
								.getPackageManager()) != null) {
							activity.startActivity(intent_music);
						} else {
							try {
								activity.startActivity(new Intent(
										Intent.ACTION_VIEW, Uri
										.parse("market://details?id=com.olacabs.customer")));
							} catch (android.content.ActivityNotFoundException anfe) {
								activity.startActivity(new Intent(
										Intent.ACTION_VIEW,
										Uri.parse("https://play.google.com/store/apps/details?id=com.olacabs.customer")));
							}
						}
					} else if (url
							.contains("https://play.google.com/store/apps/details?")) {
						// Store links are opened as given, through context instead of activity.
						Intent i = new Intent(Intent.ACTION_VIEW,
								Uri.parse(url));
						context.startActivity(i);
					} else {
						// The first host is matched without regard to case and the second with
						// case, and both choose the ride deep-link builder below.
						if (url.toLowerCase(Locale.getDefault())
								.contains("m.uber.com")
								|| url.contains("www.uber.com")) {
							Intent intent_uber = new Intent(
									Intent.ACTION_VIEW);
							// map stays null when the URL cannot be parsed into a java.net.URL,
							// which selects the plain prefix replacement below.
							Map<String, String> map = null;
							try {
								URL u = new URL(url);
								map = HomepageUtils.parseQueryParams(u);
							} catch (Exception ex) {

							}
							try {
								// The fallback turns the web sign-up prefix into the app scheme
								// and keeps the query as it is.
								if (map == null) {
									url = url
											.replace(
													"https://m.uber.com/sign-up?",
													"uber://?");
									intent_uber.setData(Uri
											.parse(url));
								} else if (map
										.containsKey("pickup_latitude")
										&& map.get("pickup_latitude")
										.trim().length() > 0
										&& map.containsKey("pickup_longitude")
										&& map.get("pickup_longitude")
										.trim().length() > 0
										&& map.containsKey("client_id")
										&& map.get("client_id").trim()
										.length() > 0) {

									// Builds the deep link by hand when pickup latitude, pickup
									// longitude and client_id are all present and not blank.
									StringBuilder stringBuilder = new StringBuilder();
									String formattedAddress = "";
									// A page-supplied "address" is used as is; otherwise the
									// address is looked up from the pickup point, but only with
									// location permission, and stays "" without it.
									if (map.containsKey("address")) {
										formattedAddress = map.get("address");
									} else {
										if (AndroidMPermissionSupport
												.isLocationPermissionGranted(activity)) {
											try {
												formattedAddress = HomepageHelper
														.getAddressFromLocation(
																activity,
																map.get("pickup_latitude"),
																map.get("pickup_longitude"));
											} catch (Exception ex) {
												formattedAddress = "";
											}
										}
									}
									// Dropoff is added only when both coordinates are non-blank
									// and neither is "0". A missing dropoff key makes map.get
									// return null, and the exception lands in the catch below,
									// which falls back to the prefix replacement.
									if (!map.get("dropoff_latitude")
											.trim()
											.isEmpty()
											&& !map.get("dropoff_longitude")
											.trim()
											.isEmpty()
											&& !map.get("dropoff_latitude")
											.trim()
											.equalsIgnoreCase(
													"0")
											&& !map.get("dropoff_longitude")
											.trim()
											.equalsIgnoreCase(
													"0")) {
										// With client C, pickup 12.9/77.6 and dropoff 13.0/77.7
										// this builds
										// "?client_id=C&action=…&pickup[latitude]=12.9&pickup[longitude]=77.6&pickup[formatted_address]=…&dropoff[latitude]=13.0&dropoff[longitude]=77.7&product_id=…"
										// after the app scheme; a missing action or product_id is
										// written as the text "null".
										stringBuilder
												.append("uber://?");
										stringBuilder
												.append("client_id=");
										stringBuilder.append(map
												.get("client_id"));
										stringBuilder
												.append("&action=");
										stringBuilder.append(map
												.get("action"));
										stringBuilder
												.append("&pickup[latitude]=");
										stringBuilder.append(map
												.get("pickup_latitude"));
										stringBuilder
												.append("&pickup[longitude]=");
										stringBuilder.append(map
												.get("pickup_longitude"));
										stringBuilder
												.append("&pickup[formatted_address]=");
										stringBuilder.append(Uri
												.encode(formattedAddress));
										stringBuilder
												.append("&dropoff[latitude]=");
										stringBuilder.append(map
												.get("dropoff_latitude"));
										stringBuilder
												.append("&dropoff[longitude]=");
										stringBuilder.append(map
												.get("dropoff_longitude"));
										stringBuilder
												.append("&product_id=");
										stringBuilder.append(map
												.get("product_id"));
										intent_uber.setData(Uri
												.parse(stringBuilder
														.toString()));
									} else {
										// Same link without the dropoff pair, used when dropoff is
										// missing or zero.
										stringBuilder
												.append("uber://?");
										stringBuilder
												.append("client_id=");
										stringBuilder.append(map
												.get("client_id"));
										stringBuilder
												.append("&action=");
										stringBuilder.append(map
												.get("action"));
										stringBuilder
												.append("&pickup[latitude]=");
										stringBuilder.append(map
												.get("pickup_latitude"));
										stringBuilder
												.append("&pickup[longitude]=");
										stringBuilder.append(map
												.get("pickup_longitude"));
										stringBuilder
												.append("&pickup[formatted_address]=");
										stringBuilder.append(Uri
												.encode(formattedAddress));
										stringBuilder
												.append("&product_id=");
										stringBuilder.append(map
												.get("product_id"));
										intent_uber.setData(Uri
												.parse(stringBuilder
														.toString()));
									}
								} else {
									// Missing pickup or client keys use the same prefix
									// replacement as a null map.
									url = url
											.replace(
													"https://m.uber.com/sign-up?",
													"uber://?");
									intent_uber.setData(Uri
											.parse(url));
								}
							} catch (Exception ex) {
								// Any exception while building the link falls back to the prefix
								// replacement.
								url = url
										.replace(
												"https://m.uber.com/sign-up?",
												"uber://?");
								intent_uber.setData(Uri
										.parse(url));
							}
							// If the app is not installed, the store page opens instead; no web
							// page is shown for the link itself.
							if (intent_uber
									.resolveActivity(activity
											.getPackageManager()) != null) {
								activity.startActivity(intent_uber);
							} else {
								try {
									activity.startActivity(new Intent(
											Intent.ACTION_VIEW, Uri
											.parse("market://details?id=com.ubercab")));
								} catch (android.content.ActivityNotFoundException anfe) {
									activity.startActivity(new Intent(
											Intent.ACTION_VIEW, Uri
											.parse("https://play.google.com/store/apps/details?id=com.ubercab")));
								}
							}

						} else {
							// Only https URLs with a host open inside the app's InternalWebview,
							// with the header, confirmation header, hide-header, transaction and
							// history options passed on.
							if (myUri != null
									&& myUri.getHost() != null
									&& myUri.getScheme() != null
									&& myUri.getScheme().contains(
									"https")) {
								// Started through context with FLAG_ACTIVITY_NEW_TASK, while the
								// transition override still goes through activity.
								final Intent intent = new Intent(
										activity,
										InternalWebview.class);
								intent.putExtra("originalUrl", url);
								intent.putExtra("url", url);
								intent.putExtra("header",
										header);
								intent.putExtra(
										"confirmationheader",
										confirmationHeader);
								intent.putExtra(
										"hideheader",
										heateboolean);
								intent.putExtra(
										"transaction",
										transaction);
								intent.putExtra(
										"webviewhistory",
										webviewhistory);
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								context.startActivity(intent);
								activity.overridePendingTransition(
										R.anim.slide_left_in,
										R.anim.slide_left_out);
							} else {
								// Any other scheme, plain http included, tries the browser package
								// first, then clears the package so any handler can open it.
								final Intent chromeIntent = new Intent(
										Intent.ACTION_VIEW,
										Uri.parse(url));
								chromeIntent
										.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								chromeIntent
										.setPackage("com.android.chrome");
								try {
									activity.startActivity(chromeIntent);
								} catch (ActivityNotFoundException ex) {
									// fall back to any browser
									chromeIntent.setPackage(null);
									activity.startActivity(chromeIntent);
								}
							}
						}
					}
				}
			}
		} catch (Exception ex) {

		}
	}

	@JavascriptInterface
	public void openCustomTab(String data) {

	}

	/**
	 * Uses the activity as the host; if it does not implement JsBridge the ClassCastException is
	 * logged and callbackHost keeps its previous value.
	 */
	public void attachListener() {
		try {
			callbackHost = (JsBridge)activity;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Sets the host directly, for callers whose activity is not itself a JsBridge.
	 */
	public void setListener(JsBridge listener) {
		try {
			callbackHost = listener;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Opens the live video URL on the UI thread through openVideoUrl and its fallbacks.
	 */
	@JavascriptInterface
	public void watchLive(final String url) {
		try {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					openVideoUrl(url);
				}
			});
		} catch (Exception ex) {

		}
	}

	private void ensureSourceField(JSONObject value) {
	}
}
