/*
 * Hosts a WebView-based screen inside a BaseActivity and collects the callbacks it needs (chrome
 * events, JavaScript bridge, media playback, responses, comments, lock results) into one class.
 * Broadcast receivers declared as fields feed outside events back into the page: finished
 * downloads open PDFs, payment intents become JSON results, a phone-unlock signal reloads the
 * page, and friend-sync intents go to the refer dialog. Flags and strings on the instance hold
 * in-progress state that those receivers and the page share. A static lambda builds the extra
 * request values for outgoing calls from the current location, time, app version and a fresh
 * token.
 */
package com.velrevan.search.webview;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrevan.search.VectorApp;
import com.velrevan.search.ChatPopupHelper;
import com.velrevan.search.activity.ActionListener;
import com.velrevan.search.cache.DataCache;
import com.velrevan.search.floatingvideoview.PhoneUnlockedReceiver;
import com.velrevan.search.homepage.BaseActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.justdialconatctdatabse.ContactListModel;
import com.velrevan.search.fingerprint.LockResultCallback;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.social.CommentListener;
import com.velrevan.search.social.share.ShareHelper;
import com.velrevan.search.util.NetworkUtils;

import e.e.a.b_2;

import in.juspay.services.HyperServices;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import m.b0;
import m.w;
import org.json.JSONObject;

public class InternalWebview extends BaseActivity
		implements WebChromeCallbacks, JsBridge, UiCallback, ActionListener, MediaPlayer.OnPreparedListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, ResponseListener, CommentListener,
		LockResultCallback {

	private Context appContext;
	public WebView webView;
	private WebViewClient webViewClient;

	private LinearLayout buttonLayout;
	private RelativeLayout headerLayout;
	private FrameLayout webViewContainer;
	private ProgressBar progressBar;
	private RelativeLayout contentLayout;
	private RelativeLayout errorLayout;
	private TextView titleText;
	private TextView statusText;
	private Dialog loadingDialog;
	public FrameLayout fullscreenContainer;
	/**
	 * Target Uri for a camera capture, kept so a later result can refer to it.
	 */
	private Uri cameraImageUri;
	private boolean canFinish = false;
	/**
	 * Pending file-chooser callbacks; one takes an array of Uris and the other a single Uri.
	 */
	private ValueCallback<Uri[]> filePathCallback;

	private ValueCallback<Uri> filePathCallback2;

	private boolean isVideoFullscreen;

	private String appName = "Searchio";

	private boolean clearHistoryPending = false;

	private boolean backToHomePending = false;

	private int loadProgress = 0;

	private String jsInterfaceName = "JdLiteInterface";

	/**
	 * Query-string fragment "hide_header=1" kept as a ready-made literal.
	 */
	private String hideHeaderParam = "hide_header=1";
	private boolean isJdPay = false;
	private String callbackUrl = "";
	/**
	 * Extra request headers, keyed by header name; starts empty.
	 */
	private HashMap<String, String> extraHeaders = new HashMap<String, String>();
	private boolean awaitingJdPayPayment = false;
	private boolean awaitingJdPayNotify = false;
	private boolean awaitingTransactionOid = false;
	private Dialog pendingDialog;
	private String currentTag = "";
	public boolean hasOrderResult = false;
	public JSONObject orderData = null;
	String pendingText = "";
	private String pendingValue = "";


	private ShareHelper cricketCardData;

	private Uri fileUri = null;
	String currentUrl;
	private String displayMode = "1";

	private PhoneUnlockedReceiver phoneUnlockReceiver;
	private ChatPopupHelper paymentSession;
	private WebAppBridge imageDownloader;
	private DataCache dataCache;
	private Uri mediaUri;

	/**
	 * Asks the media scanner to index mediaUri; mediaUri must be set first, otherwise the intent
	 * carries null data.
	 */
	private void scanMediaFile() {
		Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		intent.setData(mediaUri);
		sendBroadcast(intent);
	}

	/**
	 * Reacts to DownloadManager completion broadcasts and opens a successfully downloaded PDF;
	 * other statuses and file types are ignored.
	 */
	BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			String action = intent.getAction();
			if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
				long downloadId = intent.getLongExtra(
						DownloadManager.EXTRA_DOWNLOAD_ID, 0);

				DownloadManager.Query query = new DownloadManager.Query();
				// Filters by the downloadId field of the activity, so only the download this
				// screen started is looked up.
				query.setFilterById(InternalWebview.this.downloadId);
				Cursor cursor = ((DownloadManager) getSystemService(DOWNLOAD_SERVICE)).query(query);
				// An empty cursor, meaning no row for that id, ends handling with no action.
				if (cursor.moveToFirst()) {
					int columnIndex = cursor
							.getColumnIndex(DownloadManager.COLUMN_STATUS);
					if (DownloadManager.STATUS_SUCCESSFUL == cursor
							.getInt(columnIndex)) {
						int columnIndex2 = cursor
								.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI);
						final String localUri = cursor.getString(columnIndex2);
						String substring = localUri.substring(localUri
								.lastIndexOf("."));

						if(substring.contains("pdf")) {
                            // The viewer is opened in a Runnable posted to the UI thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        File file = new File(Uri.parse(localUri).getPath());
                                        if (file.exists()) {
                                            // On API 21 and later the viewer gets the URI string;
                                            // older devices get the File.
                                            if (Build.VERSION.SDK_INT >= 21)
                                                openPdfViewer(localUri);
                                            else
                                                openPdf(file);
                                        }
                                    } catch (Exception e) {
                                        // Open failures are only printed, so the user sees nothing
                                        // happen.
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }

					}
				}
			}
		} };

	/**
	 * Id of the download this activity started; the completion receiver queries by this value.
	 */
	long downloadId;
	public String downloadFileName = "";
	private boolean hyperReady = false;
    private HyperServices hyperServices = null;
	/**
	 * Turns payment broadcasts into JSON for the page; the wallet flag wins over the
	 * vertical-payment flag when both are set.
	 */
	private BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				if (intent.getBooleanExtra(HomepageUtils.walletVerticalTag, false)) {
					JSONObject jsonObject = new JSONObject();
					jsonObject.put(HomepageUtils.walletPaymentSuccessKey, intent.getBooleanExtra(HomepageUtils.walletPaymentSuccessKey, false));
					jsonObject.put(HomepageUtils.jdWalletCancelKey, intent.getBooleanExtra(HomepageUtils.jdWalletCancelKey, false));
					jsonObject.put(HomepageUtils.verticalThankYouKey, intent.getStringExtra(HomepageUtils.verticalThankYouKey));
					handlePaymentResult(jsonObject);
				}
				else if (intent.getBooleanExtra(HomepageUtils.verticalPaymentKey, false)) {
					JSONObject jsonObject = new JSONObject();
					jsonObject.put(HomepageUtils.verticalThankYouKey, intent.getStringExtra(HomepageUtils.verticalThankYouKey));
					jsonObject.put(HomepageUtils.jusPayPaymentSuccessKey, intent.getBooleanExtra(HomepageUtils.jusPayPaymentSuccessKey, false));
					jsonObject.put(HomepageUtils.jusPaymentCancelKey, intent.getBooleanExtra(HomepageUtils.jusPaymentCancelKey, false));
					onPaymentStatus(jsonObject);
				}
				else if (!intent.getBooleanExtra(HomepageUtils.walletPaymentSuccessKey, false)) {
					JSONObject jsonObject = new JSONObject();
					reloadWithStatus(jsonObject);
				}
			} catch (Exception e) {
			}
		}
	};
	private JSONObject pendingJson;
	public String headerSuffix = "-1";
	private boolean isChatView = false;

	private BroadcastReceiver screenUnlockReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context arg0, Intent intent) {
			try {
				// Reloads only when this screen recorded a locked phone, the intent carries
				// phonelockunlock=true and status equals 0; a missing status defaults to -1 and is
				// skipped.
				if (isPhoneLocked && intent.getBooleanExtra("phonelockunlock", false)) {
					boolean screenOff = intent.getIntExtra("status", -1) == 0;
					if (screenOff) {
						// The network check avoids reloading into an error page while offline.
						if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
							webView.reload();
						}
					}
				}
			} catch (Exception e) {
			}
		}
	};
	private boolean isLoaded = false;
	/**
	 * Forwards friend-sync intents to the bridge's refer dialog; if the bridge or the dialog is
	 * null the intent is dropped.
	 */
	private BroadcastReceiver friendSyncReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (imageDownloader != null && imageDownloader.getReferDialog() != null) {
				imageDownloader.getReferDialog().handleBroadcast(intent);
			}
		}
	};

	private boolean isPhoneLocked = false;

	public String currentUrl2 = "";
	int dialogState = -1;
	private boolean dialogShowing = false;
	Dialog progressDialog = null;



	private String callbackName = "";
	private String barcodeValue = "";
	private String barcodeFormat = "";
	private String barCodeTypeFormatKey = "barCodeTypeFormat";
	com.google.android.gms.vision.e.b_2 barcodeScanner = null;
	private String callbackFunction = "";
	private ArrayList<ContactListModel> contactList = new ArrayList<>();
	private ArrayList<ContactListModel> allContacts = new ArrayList<>();
	private HashMap<String, ContactListModel> contactMap = new HashMap<>();

	private ArrayList<ContactListModel> phoneContacts = new ArrayList<>();
	private boolean isOffline = false;

	private ArrayList<ContactListModel> contactList2 = new ArrayList<>();

	private ArrayList<ContactListModel> selectedContacts = new ArrayList<>();
	/**
	 * Static, so this value and pendingUrl are shared by every instance and outlive a single
	 * activity.
	 */
	public static JSONObject pendingJsonData;
	public static String pendingUrl = "";

	private ArrayList<ContactListModel> contactList3 = new ArrayList<>();

	ArrayList<String> pendingUrls = new ArrayList<>();

	String currentQuery = "";

	private boolean isBottomBarHidden = false;

	private String backNavMode = "0";

	private int bottomBarState = 1;
	/**
	 * Builds three name/value pairs for each outgoing request. Content-JD-Data joins a location
	 * value, the current millis and the app version with "#", for example
	 * "<loc>#123456789#<version>"; Accept-Language takes the default language and Authorization is
	 * "Bearer " plus a token created on each call.
	 */
	public static w jdHeaderInterceptor = chain -> {
		// "geocode" is only the provider label of this Location; its coordinates come from
		// getLatitude2 and getLongitude2.
		Location loc = new Location("geocode");
		loc.setLatitude(VectorApp.getInstance().getLatitude2());
		loc.setLongitude(VectorApp.getInstance().getLongitude2());
		b_2 gi = b_2.d(loc);
		b0.a requestBuilder = chain.r().i();
		requestBuilder.a("Content-JD-Data", gi.toString() + "#" + System.currentTimeMillis() + "#" + VectorApp.getInstance().getAppVersion());
		requestBuilder.a("Accept-Language",HomepageUtils.defaultLanguage);
		requestBuilder.a("Authorization","Bearer "+HomepageUtils.createJwtToken());
		return chain.a(requestBuilder.b());
	};

}
