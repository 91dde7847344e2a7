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
import com.velrevan.activity.BaseActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.justdialconatctdatabse.ContactListModel;
import com.velrevan.search.FeedActionHandler;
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

import okhttp3.Request;
import okhttp3.Interceptor;
import org.json.JSONObject;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.MimeTypeMap;
import android.webkit.HttpAuthHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.R;
import com.velrevan.search.WebLoader;
import com.velrevan.search.ActivityCallback;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomeUtils;
import com.velrevan.search.javascriptmap.InAppChromeClient;
import com.velrevan.search.jdmart.buyersflow.OrderSuccessFragment;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.ondemandservice.OdsLandingActivity;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationManagerCompat;
import com.velrevan.search.PdfViewActivity;
import com.velrevan.search.jdpayupi.JdPayActivity;
import com.velrevan.search.jdpayupi.UpiSendMoneyActivity;
import com.velrevan.search.materialbarcode.BarcodeResult;
import com.velrevan.search.materialbarcode.BarcodeScanBuilder;
import com.velrevan.search.materialbarcode.BarcodeScanStarter;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.util.DialogUtils;
import com.velrevan.search.JsonObjectConverterFactory;
import com.velrevan.search.fragments.CityApi;
import java.io.UnsupportedEncodingException;
import java.util.concurrent.TimeUnit;
import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import org.json.JSONArray;
import android.content.pm.ActivityInfo;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.widget.VideoView;
import com.velrevan.search.homepage.AnalyticsTracker;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import android.Manifest;
import android.app.KeyguardManager;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import com.velrevan.search.jdpayupi.UpiPaymentResponse;
import com.velrevan.search.location.LocationHelper;
import com.velrevan.search.tabsearch.TabSearchFragment;
import com.velrevan.search.upi.Upi;
import sim.util.telephony.info.SimInfoProvider;
import android.os.Environment;
import android.webkit.URLUtil;
import androidx.core.app.ActivityCompat;
import com.velrevan.search.LocaleHelper;
import com.velrevan.search.fingerprint.KeyguardHelper;
import com.velrevan.search.fingerprint.LockSetupDialog;
import com.velrevan.search.fingerprint.LockStateListener;
import com.velrevan.search.social.NotificationDummyActivity;
import android.os.Message;
import android.view.LayoutInflater;
import android.widget.ImageView;
import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.StringSignature;
import com.velrevan.search.social.ShareManager;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.io.FileOutputStream;
import java.io.IOException;
import org.json.JSONException;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.util.SparseArray;
import android.widget.Toast;
import com.velrevan.search.floatingvideoview.FloatingUtils;
import com.velrevan.search.floatingvideoview.FloatingCricketCard;
import com.velrevan.search.homepage.HomeTile;
import com.velrevan.search.menu.NotificationFragment;
import com.velrevan.search.util.AppLogger2;
import java.io.Serializable;
import android.widget.ImageButton;
import androidx.annotation.Nullable;
import com.velrevan.search.cricketticker.CricketTickerManager;
import com.velrevan.search.social.events.BusinessListEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import androidx.annotation.NonNull;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.velrevan.search.contacts.ContactsManager;
import android.os.AsyncTask;
import com.velrevan.search.social.events.BannerDataEvent;
import com.velrevan.search.social.events.BannerRefreshEvent;
import com.velrevan.search.social.events.CounterUpdateEvent;
import com.velrevan.search.social.events.LoginSuccessEvent;
import com.velrevan.search.social.events.RefreshEvent2;
import com.velrevan.search.util.ShareBottomSheet;
import java.io.InputStream;
import java.net.URL;

public class InternalWebview extends BaseActivity
		implements WebChromeCallbacks, JsBridge, UiCallback, ActionListener, MediaPlayer.OnPreparedListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, ResponseListener, CommentListener,
		LockResultCallback {

	private Context appContext;
    /**
     * Main WebView; it receives login callbacks when the container has at most one child, and it
     * is passed to Upi.getInstance.
     * Main page WebView, looked up in onCreate; popup WebViews stacked above it in
     * webViewContainer take priority in onPause and onDestroy.
     */
	public WebView webView;
	private WebViewClient webViewClient;

	private LinearLayout buttonLayout;
    /**
     * Header shown above the web view; the RefreshEvent2 handler hides it and reloads only while
     * it is visible.
     */
	private RelativeLayout headerLayout;
    /**
     * When this holds more than one child, the R.id.webview inside the last child is treated as
     * the active page and receives login callbacks instead of webView.
     */
	private FrameLayout webViewContainer;
	private ProgressBar progressBar;
	private RelativeLayout contentLayout;
	private RelativeLayout errorLayout;
	private TextView titleText;
	private TextView statusText;
	private Dialog loadingDialog;
    /**
     * While this container is VISIBLE, a back press closes the custom fullscreen view instead of
     * leaving the screen.
     */
	public FrameLayout fullscreenContainer;
	/**
	 * Target Uri for a camera capture, kept so a later result can refer to it.
	 * Expected location of a camera capture; it is returned as the chooser result when the result
	 * Intent is null or carries no data string.
	 */
	private Uri cameraImageUri;
    /**
     * Reset to false in onCreate; on transaction pages the close button does nothing while this
     * stays false.
     * Set to true only when a wallet payment succeeds in handlePaymentResult.
     */
	private boolean canFinish = false;
	/**
	 * Pending file-chooser callbacks; one takes an array of Uris and the other a single Uri.
	 * Pending file-chooser callback for the Uri[] path; it is answered once on request code 3 and
	 * then set to null, and that branch is skipped entirely while it is null.
	 * Stored by showFileChooser together with cameraImageUri; each call replaces the previous pair
	 * without invoking the old callback.
	 */
	private ValueCallback<Uri[]> filePathCallback;

    /**
     * Single-Uri chooser callback, cleared on any result for request code 2888.
     */
	private ValueCallback<Uri> filePathCallback2;

	private boolean isVideoFullscreen;

	private String appName = "Searchio";

    /**
     * Set when a payment success arrives before loadProgress has reached 1, so the cache update is
     * left for later instead of being applied at once.
     */
	private boolean clearHistoryPending = false;

    /**
     * Paired with clearHistoryPending. It is false when the success URL contains reload=0 and true
     * otherwise.
     */
	private boolean backToHomePending = false;

    /**
     * handlePaymentResult compares this with 1 to decide whether dataCache can be updated
     * immediately.
     */
	private int loadProgress = 0;

	private String jsInterfaceName = "JdLiteInterface";

	/**
	 * Query-string fragment "hide_header=1" kept as a ready-made literal.
	 * hideHeaderParam is matched against the lowercased URL to hide the header bars. displayMode
	 * defaults to "1" and is replaced by the "webviewhistory" extra; "0" makes back press close
	 * the screen without consulting handleBackPress.
	 */
	private String hideHeaderParam = "hide_header=1";
    /**
     * True when the landing URL contains "jdpay2/" but not "page=kyc".
     */
	private boolean isJdPay = false;
    /**
     * onResume compares this with "UPIRegistrationInit" case-insensitively. With any other value
     * the UPI resume hook never runs.
     */
	private String callbackUrl = "";
	/**
	 * Extra request headers, keyed by header name; starts empty.
	 * Replaced wholesale by the "post_params" extra when one is present.
	 */
	private HashMap<String, String> extraHeaders = new HashMap<String, String>();
    /**
     * Set from the "fromjdpaysendmoney" extra; with an order result it makes back press return the
     * order id.
     * This flag and the next two choose which finish method handles a successful payment URL. They
     * are checked in the order declared, so the first true match wins.
     */
	private boolean awaitingJdPayPayment = false;
    /**
     * Set from the "fromjdcashendmoney" extra; handled exactly like awaitingJdPayPayment on back
     * press.
     */
	private boolean awaitingJdPayNotify = false;
	private boolean awaitingTransactionOid = false;
	private Dialog pendingDialog;
	private String currentTag = "";
	public boolean hasOrderResult = false;
    /**
     * Only read in onBackPressed for "order_id"; it must be non-null and hasOrderResult must be
     * true before the order-result exit is taken.
     */
	public JSONObject orderData = null;
	String pendingText = "";
	private String pendingValue = "";


    /**
     * Card data shown by FloatingCricketCard once overlay permission is confirmed for request code
     * 2087; no service starts while it is null.
     */
	private ShareHelper cricketCardData;

	private Uri fileUri = null;
	String currentUrl;
	private String displayMode = "1";

	private PhoneUnlockedReceiver phoneUnlockReceiver;
    /**
     * Created lazily on the first banner event that has items and reused afterwards, so the
     * BannerRefreshEvent handler dismisses the same instance that was shown.
     */
	private ChatPopupHelper paymentSession;
    /**
     * Bridge used after permission results to download WebAppBridge.downloadData and to reach the
     * refer dialog for contact loading; each use checks it for null first.
     * Used by request code 1799 to download WebAppBridge.shareData once storage access is
     * available.
     */
	private WebAppBridge imageDownloader;
	private DataCache dataCache;
    /**
     * Last picked media URI; it persists across results and is what scanMediaFile and
     * decodeSampledBitmap work from.
     */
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
				if (downloadId != InternalWebview.this.downloadId) {
					return;
				}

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
						String substring = localUri.lastIndexOf(".") >= 0 ? localUri.substring(localUri
								.lastIndexOf(".")) : "";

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
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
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
				cursor.close();
			}
		} };

	/**
	 * Id of the download this activity started; the completion receiver queries by this value.
	 */
	long downloadId;
	public String downloadFileName = "";
    /**
     * When true and hyperServices is non-null, back presses go only to hyperServices and no other
     * back handling runs.
     */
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
    /**
     * Payload replayed through runJsFunction when request code 221 returns RESULT_OK.
     * JSON replayed through runJsFunction when onLockEnableChanged reports a correct PIN.
     */
	private JSONObject pendingJson;
    /**
     * Keeps "-1" unless the header extra contains a '$'; see the split in onCreate.
     * "5" makes onResume highlight tab 6. Every other value, including the default "-1",
     * highlights TabSearchFragment.maxVisibleTabs.
     */
	public String headerSuffix = "-1";
	private boolean isChatView = false;

	private BroadcastReceiver screenUnlockReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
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
    /**
     * Set to true by every permission result and set back to false by every onResume. It therefore
     * suppresses the UPI resume hook for exactly one resume after a permission dialog.
     */
	private boolean isLoaded = false;
	/**
	 * Forwards friend-sync intents to the bridge's refer dialog; if the bridge or the dialog is
	 * null the intent is dropped.
	 * Registered in onCreate for "FRIEND_SYN_RECEIVER_INTENT"; it passes the intent to the image
	 * downloader's sync handler and does nothing when either of them is null.
	 */
	private BroadcastReceiver friendSyncReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (imageDownloader != null && imageDownloader.getReferDialog() != null) {
				imageDownloader.getReferDialog().handleSyncBroadcast(intent);
			}
		}
	};

	private boolean isPhoneLocked = false;

    /**
     * Holds the page URL set through setCurrentUrl. onResume tests it for "/JDUPI" before calling
     * the UPI resume hook.
     */
	public String currentUrl2 = "";
	int dialogState = -1;
	private boolean dialogShowing = false;
    /**
     * Both API response callbacks dismiss this dialog before they handle the result.
     */
	Dialog progressDialog = null;



	private String callbackName = "";
	private String barcodeValue = "";
	private String barcodeFormat = "";
	private String barCodeTypeFormatKey = "barCodeTypeFormat";
	BarcodeDetector barcodeScanner = null;
    /**
     * Name of the page function that receives contact results. Every reply is sent as
     * callbackFunction('json') through evaluateJs, and when this is null no reply is sent.
     */
	private String callbackFunction = "";
    /**
     * Holds the unmatched contacts, and after ranking it becomes the full ordered result that is
     * serialised to JSON.
     */
	private ArrayList<ContactListModel> contactList = new ArrayList<>();
    /**
     * Bucket for contacts whose whole trimmed name equals the input, ignoring case; ranked first.
     */
	private ArrayList<ContactListModel> allContacts = new ArrayList<>();
    /**
     * Deduplication index keyed by display name joined with raw number, so the same name on the
     * same number is emitted once per search.
     */
	private HashMap<String, ContactListModel> contactMap = new HashMap<>();

    /**
     * Bucket for names that start with the input but match no earlier rule; ranked fourth.
     */
	private ArrayList<ContactListModel> phoneContacts = new ArrayList<>();
    /**
     * While true, the RefreshEvent2 handler skips the header-hide and reload even when the network
     * is available.
     */
	private boolean isOffline = false;

    /**
     * Bucket for names that end with the input; ranked fifth, just before unmatched contacts.
     */
	private ArrayList<ContactListModel> contactList2 = new ArrayList<>();

    /**
     * Bucket for names whose first word equals the input; ranked second.
     */
	private ArrayList<ContactListModel> selectedContacts = new ArrayList<>();
	/**
	 * Static, so this value and pendingUrl are shared by every instance and outlive a single
	 * activity.
	 * Static, so it can be set from outside this instance; it is passed to sendNotification after
	 * camera permission returns for request code 4003.
	 * Static, so it is shared by every instance of this screen. It is set before the camera
	 * permission is requested with code 4007 and is read when that request is granted.
	 */
	public static JSONObject pendingJsonData;
	public static String pendingUrl = "";

    /**
     * Bucket for names whose last word equals the input; ranked third.
     */
	private ArrayList<ContactListModel> contactList3 = new ArrayList<>();

    /**
     * Queries waiting for contact results, in the order they were made; only the last one is
     * compared with currentQuery before results are delivered.
     */
	ArrayList<String> pendingUrls = new ArrayList<>();

	String currentQuery = "";

	private boolean isBottomBarHidden = false;

    /**
     * Reset to "0" whenever a payment is cancelled or fails.
     */
	private String backNavMode = "0";

	private int bottomBarState = 1;
	/**
	 * Builds three name/value pairs for each outgoing request. Content-JD-Data joins a location
	 * value, the current millis and the app version with "#", for example
	 * "<loc>#123456789#<version>"; Accept-Language takes the default language and Authorization is
	 * "Bearer " plus a token created on each call.
	 */
	public static Interceptor jdHeaderInterceptor = chain -> {
		// "geocode" is only the provider label of this Location; its coordinates come from
		// getLatitude2 and getLongitude2.
		Location loc = new Location("geocode");
		loc.setLatitude(VectorApp.getInstance().getLatitude2());
		loc.setLongitude(VectorApp.getInstance().getLongitude2());
		b_2 gi = b_2.d(loc);
		Request.Builder requestBuilder = chain.request().newBuilder();
		requestBuilder.addHeader("Content-JD-Data", gi.toString() + "#" + System.currentTimeMillis() + "#" + VectorApp.getInstance().getAppVersion());
		requestBuilder.addHeader("Accept-Language",HomepageUtils.defaultLanguage);
		requestBuilder.addHeader("Authorization","Bearer "+HomepageUtils.createJwtToken());
		return chain.proceed(requestBuilder.build());
	};
  public boolean hasOrderData = false;

  /**
   * Initialize WebView
   */
  private void initWebView() {
    if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
      if (headerLayout != null) headerLayout.setVisibility(View.GONE);
      isOffline = true;
      currentUrl = getIntent().getStringExtra("url").trim();

      try {
        if (!currentUrl.contains("jdpay2/") || currentUrl.contains("page=kyc")) {
        } else {
          isJdPay = true;
        }
      } catch (Exception ignored) {
      }
      if (getIntent().getStringExtra("originalUrl") != null && getIntent().getStringExtra("originalUrl").trim().length() > 0) {
        callbackName = getIntent().getStringExtra("originalUrl");
      }

      try {
        for (Map.Entry<String, String> entry : HomeUtils.headerMap.entrySet()) {
          entry.getKey();
          String value = entry.getValue();
          if (appName != null && appName.trim().length() > 0) {
            if (!appName.equalsIgnoreCase("Listora")) {
              if (appName.toLowerCase(Locale.getDefault()).equals(value.toLowerCase(Locale.getDefault()))) {
                break;
              }
            }
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }

      webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
      webView.getSettings().setSupportMultipleWindows(true);
      webView.getSettings().setJavaScriptEnabled(true);
      webView.getSettings().setLoadWithOverviewMode(true);
      webView.getSettings().setUseWideViewPort(true);
      webView.getSettings().setAllowFileAccess(true);
      webView.getSettings().setBuiltInZoomControls(false);
      webView.getSettings().setDisplayZoomControls(false);
      webView.getSettings().setDomStorageEnabled(true);
      webView.setInitialScale(1);
      webView.getSettings().setGeolocationEnabled(true);
      webView.getSettings().setBuiltInZoomControls(true);
      webView.getSettings().setDisplayZoomControls(false);
      webView.requestFocus(View.FOCUS_DOWN);
      webView.setWebChromeClient(new InAppChromeClient(this,
          this, progressBar, false, 2, webView));
      webView.requestFocus(View.FOCUS_DOWN);

      if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
      }

      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
      }

      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
      } else {
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
      }

      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
      }

      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
      }

      webView.setDownloadListener(new DownloadListener() {
        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype,
                                    long contentLength) {

          downloadFile(url, contentDisposition, mimetype, userAgent);
        }
      });

      imageDownloader = new WebAppBridge(this, this, "", "", getIntent().getStringExtra("url"), appName, 2);
      webView.addJavascriptInterface(imageDownloader, jsInterfaceName);
      imageDownloader.attachListener();
      imageDownloader.setWebView(webView);

      webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(final WebView view, final String url) {
          currentUrl2 = url;
          String host = Uri.parse(url).getHost();

          webView.setVisibility(View.VISIBLE);

          if (host != null && host.trim().length() > 0) {
            try {
              if (host.equals("m.facebook.com") && (url.contains("m.facebook.com/dialog/oauth") || url.contains("m.facebook.com/v1.0/dialog/oauth"))) {

                if (webViewContainer != null && webViewContainer.getChildCount() > 1) {
                  webViewContainer.removeViewAt(webViewContainer.getChildCount() - 1);
                } else {
                  finish();
                }
              } else if ((host.equals("m.facebook.com") || host.equals("www.facebook.com")) && url.contains("www.facebook.com/dialog/return/close")) {
                if (webViewContainer != null && webViewContainer.getChildCount() > 1) {
                  webViewContainer.removeViewAt(webViewContainer.getChildCount() - 1);
                }
                finish();
              } else if (host.contains("twitter.com") && url.contains("twitter.com/intent/tweet/complete")) {
                if (webViewContainer != null && webViewContainer.getChildCount() > 1) {
                  webViewContainer.removeViewAt(webViewContainer.getChildCount() - 1);
                } else {
                  finish();
                }
              }
            } catch (Exception ignored) {
            }
          }

          if (clearHistoryPending) {
            clearHistoryPending = false;
            webView.clearHistory();
          }
        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
          super.onPageStarted(view, url, favicon);
          Uri uri;
          try {
            uri = Uri.parse(url);
            if (uri != null && uri.getHost() != null && uri.getHost().trim().length() > 0) {
              if (uri.getHost().contains("listora.example")) {
                if (webViewContainer != null && webViewContainer.getChildCount() > 1) {
                  RelativeLayout popupLay = ((RelativeLayout) webViewContainer
                      .getChildAt(webViewContainer.getChildCount() - 1)
                      .findViewById(R.id.ads_lay));
                  popupLay.setVisibility(View.GONE);
                }
              }
            }
          } catch (Exception ignored) {
          }
        }

        @Override
        public void onReceivedError(final WebView view, final WebResourceRequest request, final WebResourceError error) {
          onReceivedError(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
        }

        @Override
        public void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        }

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final WebResourceRequest request) {
          return shouldOverrideUrlLoading(view, request.getUrl().toString());
        }

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, String url) {
          try {
            if (url.startsWith("intent://jdwebview")) {
              finish();
              return true;
            }
          } catch (Exception ignored) {
          }
          Uri uri = Uri.parse(url);
          currentUrl2 = url;

          try {
            if (url.contains("https://securepg.listora.example/")) {
            } else if (url.contains("jdpay2/")) {
            }
          } catch (Exception ignored) {
          }

          try {
            if (url.contains("sideMenu/transactions/oid-")) {
              List<String> pathSegment = uri.getPathSegments();
              String orderId = pathSegment.get(pathSegment.size() - 1).replace("oid-", "");
              Bundle bundle = new Bundle();
              bundle.putString("oid", orderId);
              bundle.putString("pg", "1");
              bundle.putString("CITY",
                  PrefUtil.getString(VectorApp.getInstance(), "jd_user_city"));
              Intent intent = new Intent(appContext, OdsLandingActivity.class);
              intent.putExtra("bundle", bundle);
              intent.putExtra("fragmenttype", "orderdetailfragment");
              intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
              appContext.startActivity(intent);

              VectorApp.getInstance().getForegroundActivity().overridePendingTransition(R.anim.slide_right_to_left_in, R.anim.slide_right_to_left_out);
              finish();
              return true;
            }
          } catch (Exception ignored) {
          }

          try {
            if (uri != null && uri.getHost() != null && uri.getHost().trim().length() > 0) {
              if (webViewContainer != null && webViewContainer.getChildCount() > 1) {
                TextView textTitle = ((TextView) webViewContainer
                    .getChildAt(webViewContainer.getChildCount() - 1)
                    .findViewById(R.id.text_title));

                if (textTitle != null) {
                  if (textTitle.getText() == null || textTitle.getText().toString().length() == 0)
                    textTitle.setText(uri.getHost());
                }
              }
            } else {
              if (webViewContainer != null && webViewContainer.getChildCount() > 1) {
                TextView textTitle = ((TextView) webViewContainer
                    .getChildAt(webViewContainer.getChildCount() - 1)
                    .findViewById(R.id.text_title));
                if (textTitle != null) {
                  if (textTitle.getText() == null || textTitle.getText().toString().length() == 0)
                    textTitle.setText("Listora");
                }
              }
            }
            if (uri != null && uri.getHost() != null && uri.getHost().trim().length() > 0) {
              if (uri.getHost().contains("listora.example")) {
                if (webViewContainer != null && webViewContainer.getChildCount() > 1) {
                  RelativeLayout popupLay = ((RelativeLayout) webViewContainer
                      .getChildAt(webViewContainer.getChildCount() - 1)
                      .findViewById(R.id.ads_lay));
                  popupLay.setVisibility(View.GONE);
                }
              }
            }
          } catch (Exception ignored) {
          }

          boolean isDirectOpen = !(callbackName.toLowerCase(Locale.getDefault()).equals("http://www.listora.example/") ||
              callbackName.toLowerCase(Locale.getDefault()).equals("https://www.listora.example/") ||
              callbackName.toLowerCase(Locale.getDefault()).equals("http://t.listora.example/") ||
              callbackName.toLowerCase(Locale.getDefault()).equals("https://t.listora.example/"));

          if (isDirectOpen) {
            if (url != null && (url.equals("http://www.listora.example/") || url.equals("https://www.listora.example/"))) {
              finish();
              return super.shouldOverrideUrlLoading(view, url);
            } else if (url != null && (url.equals("http://t.listora.example/") || url.equals("https://t.listora.example/"))) {
              finish();
              return super.shouldOverrideUrlLoading(view, url);
            }
          }

          if (url.startsWith("tel:")) {
            LeadsTracker.getInstance().openCallDirectScreen(appContext, url);
            return true;
          } else if (url.startsWith("mailto:")) {
            Intent intent = HomeUtils.createViewIntent(InternalWebview.this, url);
            try {
              appContext.startActivity(intent);
            } catch (ActivityNotFoundException ignored) {
            }
            return true;
          } else if (url.startsWith("sms:")) {
            Intent intent = HomeUtils.createViewIntent(InternalWebview.this, url);
            try {
              appContext.startActivity(intent);
            } catch (ActivityNotFoundException ignored) {
            }
            return true;
          } else if (uri.getScheme().equalsIgnoreCase("whatsapp")) {
            try {
              Intent i = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
              i.addCategory(Intent.CATEGORY_BROWSABLE);
              i.setComponent(null);
              i.setSelector(null);
              if (i.resolveActivity(getPackageManager()) != null) {
                appContext.startActivity(i);
              } else {
                try {
                  appContext.startActivity(new Intent(Intent.ACTION_VIEW,
                      Uri.parse("market://details?id=com.whatsapp")));
                } catch (ActivityNotFoundException ex) {
                  appContext.startActivity(new Intent(
                      Intent.ACTION_VIEW,
                      Uri.parse("https://play.google.com/store/apps/details?id=com.whatsapp")));
                }
              }
              return true;
            } catch (URISyntaxException ex) {
            }
          } else if (uri.getScheme().equalsIgnoreCase("uber")) {
            try {
              Intent i = Intent.parseUri(url, Intent.URI_ANDROID_APP_SCHEME);
              i.addCategory(Intent.CATEGORY_BROWSABLE);
              i.setComponent(null);
              i.setSelector(null);
              if (i.resolveActivity(getPackageManager()) != null) {
                appContext.startActivity(i);
              } else {
                try {
                  appContext.startActivity(new Intent(Intent.ACTION_VIEW,
                      Uri.parse("market://details?id=com.ubercab")));
                } catch (ActivityNotFoundException ex) {
                  appContext.startActivity(new Intent(
                      Intent.ACTION_VIEW,
                      Uri.parse("https://play.google.com/store/apps/details?id=com.ubercab")));
                }
              }
            } catch (Exception ex) {
            }
            return true;
          } else if (uri.getScheme().equalsIgnoreCase("ola")) {
            try {
              Intent i = Intent.parseUri(url, Intent.URI_ANDROID_APP_SCHEME);
              i.addCategory(Intent.CATEGORY_BROWSABLE);
              i.setComponent(null);
              i.setSelector(null);
              if (i.resolveActivity(getPackageManager()) != null) {
                appContext.startActivity(i);
              } else {
                try {
                  appContext.startActivity(new Intent(Intent.ACTION_VIEW,
                      Uri.parse("market://details?id=com.olacabs.customer")));
                } catch (ActivityNotFoundException ex) {
                  appContext.startActivity(new Intent(
                      Intent.ACTION_VIEW,
                      Uri.parse("https://play.google.com/store/apps/details?id=com.olacabs.customer")));
                }
              }
            } catch (Exception ex) {
            }
            return true;
          } else if (url.contains("https://play.google.com/store/apps/details?")) {
            try {
              Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
              appContext.startActivity(intent);
              return true;
            } catch (Exception e) {
              return false;
            }
          } else if (Uri.parse(url).getScheme().equals("market")) {
            try {
              if (getIntent().getStringExtra("url") != null && getIntent().getStringExtra("url").contains("https://www.listora.example/appjnp?")) {
                try {
                  Intent playStore = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url));
                  playStore.setPackage("com.android.vending");
                  appContext.startActivity(playStore);
                  finish();
                } catch (Exception e) {
                  Intent intent = new Intent(Intent.ACTION_VIEW);
                  intent.setData(Uri.parse(url));
                  appContext.startActivity(intent);
                }
              } else {
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
                intent.setPackage("com.android.vending");
                intent.setData(Uri.parse(url));
                appContext.startActivity(intent);

                if (url != null && url.contains("id=com.velrevan.search")) {
                  finish();
                }
              }
              return true;
            } catch (Exception anfe) {
              Uri storeLink = Uri.parse(url);
              view.loadUrl("https://play.google.com/store/apps/" + storeLink.getHost() + "?" + storeLink.getQuery());
              return true;
            }
          } else if (uri != null && uri.getScheme() != null && uri.getScheme().equals("jds") && uri.getHost() != null && uri.getHost().equals("com.velrevan.search")) {
            try {
              if (webViewContainer != null && webViewContainer.getChildCount() > 1) {
                webViewContainer.removeViewAt(webViewContainer.getChildCount() - 1);
              } else {
                if (backToHomePending) {
                  backToHomePending = false;
                  clearHistoryPending = true;
                  reloadWithUrl(getIntent().getStringExtra("url"));
                  WebLoader.loadUrlWithParams(getIntent().getStringExtra("url"), webView, null);
                } else if (getIntent() != null && getIntent().getBooleanExtra("frmlogin", false)) {
                  finish();
                } else if (!HomeUtils.isHomeActivityRunning(InternalWebview.this)) {
                  HomeUtils.relaunchHomeActivity(InternalWebview.this);
                  finish();
                } else {
                  finish();
                }
              }
              return true;
            } catch (Exception e) {
            }
          } else if (url.toLowerCase(Locale.getDefault()).equals("jds://com.velrevan.search")) {
            if (getIntent() != null && getIntent().getBooleanExtra("upiDeeplink", false)) {
              Intent returnIntent = getIntent();
              try {
                returnIntent.putExtra("isBackPressed", true);
                setResult(Activity.RESULT_OK, returnIntent);
                finish();
              } catch (Exception ignored) {
              }
            } else {
              try {
                if (webViewContainer != null && webViewContainer.getChildCount() > 1) {
                  webViewContainer.removeViewAt(webViewContainer.getChildCount() - 1);
                } else {
                  if (backToHomePending) {
                    backToHomePending = false;
                    clearHistoryPending = true;
                    reloadWithUrl(getIntent().getStringExtra("url"));
                    WebLoader.loadUrlWithParams(getIntent().getStringExtra("url"), webView, null);
                  } else if (getIntent() != null && getIntent().getBooleanExtra("frmlogin", false)) {
                    finish();
                  } else if (!HomeUtils.isHomeActivityRunning(InternalWebview.this)) {
                    HomeUtils.relaunchHomeActivity(InternalWebview.this);
                    finish();
                  } else {
                    finish();
                  }
                }
                return true;
              } catch (Exception e) {
              }
            }
          } else if (url.startsWith("http:") || url.startsWith("https:")) {
            try {
              String host = Uri.parse(url).getHost();
              if (host.contains("jdext.php") || url.contains("jdext.php")) {
                if (awaitingJdPayPayment && hasOrderData && orderData != null) {
                  returnOrderIdToCaller();
                  return super.shouldOverrideUrlLoading(view, url);
                }
                if (awaitingJdPayNotify && hasOrderData && orderData != null) {
                  finishWithOrderId();
                  return super.shouldOverrideUrlLoading(view, url);
                }
                if (getIntent() == null || !getIntent().getBooleanExtra("upiDeeplink", false)) {
                  if (webViewContainer != null && webViewContainer.getChildCount() > 1) {
                    webViewContainer.removeViewAt(webViewContainer.getChildCount() - 1);
                  } else if (backToHomePending) {
                    backToHomePending = false;
                    clearHistoryPending = true;
                    reloadWithUrl(getIntent().getStringExtra("url"));
                    WebLoader.loadUrlWithParams(getIntent().getStringExtra("url"), webView, null);
                  } else {
                    try {
                      uri.getHost();
                      uri.getScheme();
                      uri.getLastPathSegment();
                      uri.getPath();
                      String query = uri.getEncodedQuery();
                      Map<String, String> queryPairs = new LinkedHashMap<>();
                      if (query != null) {
                        String[] pairs = query.split("&");
                        for (String pair : pairs) {
                          int idx = pair.indexOf("=");
                          String key = URLDecoder.decode(idx < 0 ? pair : pair.substring(0, idx), "UTF-8").trim();
                          String value1 = idx < 0 ? "" : URLDecoder.decode(pair.substring(idx + 1).trim(), "UTF-8");
                          queryPairs.put(key, value1);
                        }
                      }
                      if (queryPairs.containsKey("docid") && queryPairs.get("docid") != null && queryPairs.get("docid").trim().length() > 0
                          && queryPairs.containsKey("elUpdated") && queryPairs.get("elUpdated") != null && queryPairs.get("elUpdated").trim().length() > 0) {
                        Activity context = VectorApp.getInstance().getForegroundActivity();
                        if (context != null && !context.isFinishing()) {
                          JSONObject jsonObject = new JSONObject();
                          try {
                            jsonObject.put(HomeActivity.valueKey, "");
                            jsonObject.put("id", queryPairs.get("docid"));
                            jsonObject.put("elUpdated", true);
                            JSONObject options = new JSONObject();
                            options.put("header_type", "detail");
                            HomeUtils.openLandingTab(jsonObject, options, context);
                          } catch (Exception ignored) {
                          }
                          finish();
                          return true;
                        } else {
                          return true;
                        }
                      }

                      if (getIntent() != null && getIntent().getBooleanExtra("frmlogin", false)) {
                        finish();
                      } else if (!HomeUtils.isHomeActivityRunning(InternalWebview.this)) {
                        HomeUtils.relaunchHomeActivity(InternalWebview.this);
                        finish();
                      } else {
                        finish();
                      }
                    } catch (Exception e) {
                      if (getIntent() != null && getIntent().getBooleanExtra("frmlogin", false)) {
                        finish();
                      } else if (!HomeUtils.isHomeActivityRunning(InternalWebview.this)) {
                        HomeUtils.relaunchHomeActivity(InternalWebview.this);
                        finish();
                      } else {
                        finish();
                      }
                    }
                  }
                  return true;
                }
                // UPI deeplink: hand the result back to the caller
                Intent returnIntent = getIntent();
                try {
                  returnIntent.putExtra("isBackPressed", true);
                  setResult(Activity.RESULT_OK, returnIntent);
                  finish();
                } catch (Exception ignored) {
                }
                return true;
              } else {
                if (url.toLowerCase(Locale.getDefault()).contains("https://wap.listora.example/jdpay2/#/paymentsuccess?") && awaitingJdPayPayment) {
                  finishWithReturnUrl(url);
                  return super.shouldOverrideUrlLoading(view, url);
                } else if (url.toLowerCase(Locale.getDefault()).contains("https://wap.listora.example/jdpay2/#/paymentsuccess?") && awaitingJdPayNotify) {
                  finishWithUrl(url);
                  return super.shouldOverrideUrlLoading(view, url);
                } else if (url.toLowerCase(Locale.getDefault()).contains("/sideMenu/transactions/shopid-".toLowerCase(Locale.getDefault())) && awaitingTransactionOid) {
                  finishWithRedirectUrl(url);
                  return true;
                } else if (url.toLowerCase(Locale.getDefault()).equals("jds://com.velrevan.search")) {
                  if (webViewContainer != null && webViewContainer.getChildCount() > 1) {
                    webViewContainer.removeViewAt(webViewContainer.getChildCount() - 1);
                  } else {
                    if (backToHomePending) {
                      backToHomePending = false;
                      clearHistoryPending = true;
                      reloadWithUrl(getIntent().getStringExtra("url"));
                      WebLoader.loadUrlWithParams(getIntent().getStringExtra("url"), webView, null);
                    } else {
                      try {
                        uri.getHost();
                        uri.getScheme();
                        uri.getLastPathSegment();
                        uri.getPath();
                        String query = uri.getEncodedQuery();
                        Map<String, String> queryPairs = new LinkedHashMap<>();
                        if (query != null) {
                          String[] pairs = query.split("&");
                          for (String pair : pairs) {
                            int idx = pair.indexOf("=");
                            String key = URLDecoder.decode(idx < 0 ? pair : pair.substring(0, idx), "UTF-8").trim();
                            String value1 = idx < 0 ? "" : URLDecoder.decode(pair.substring(idx + 1).trim(), "UTF-8");
                            queryPairs.put(key, value1);
                          }
                        }
                        if (queryPairs.containsKey("docid") && queryPairs.get("docid") != null && queryPairs.get("docid").trim().length() > 0
                            && queryPairs.containsKey("elUpdated") && queryPairs.get("elUpdated") != null && queryPairs.get("elUpdated").trim().length() > 0) {
                          Activity context = VectorApp.getInstance().getForegroundActivity();
                          if (context != null && !context.isFinishing()) {
                            JSONObject jsonObject = new JSONObject();
                            try {
                              jsonObject.put(HomeActivity.valueKey, "");
                              jsonObject.put("id", queryPairs.get("docid"));
                              jsonObject.put("elUpdated", true);
                              JSONObject options = new JSONObject();
                              options.put("header_type", "detail");
                              HomeUtils.openLandingTab(jsonObject, options, context);
                            } catch (Exception ignored) {
                            }
                            finish();
                            return true;
                          } else {
                            return true;
                          }
                        }

                        if (getIntent() != null && getIntent().getBooleanExtra("frmlogin", false)) {
                          finish();
                        } else if (!HomeUtils.isHomeActivityRunning(InternalWebview.this)) {
                          HomeUtils.relaunchHomeActivity(InternalWebview.this);
                          finish();
                        } else {
                          finish();
                        }
                      } catch (Exception e) {
                        if (!HomeUtils.isHomeActivityRunning(InternalWebview.this)) {
                          HomeUtils.relaunchHomeActivity(InternalWebview.this);
                          finish();
                        } else {
                          finish();
                        }
                      }
                    }
                  }
                  return true;
                } else if (url.contains("cnfrmpg=1")) {
                  canFinish = true;
                  if (getIntent().getStringExtra("confirmationheader") != null && getIntent().getStringExtra("confirmationheader").trim().length() > 0) {
                    titleText.setText(Html.fromHtml(getIntent().getStringExtra("confirmationheader")));
                  }

                  if (url.contains("JDSPI")) {
                  } else {
                    url = HomeUtils.appendAppParams(url, appContext);
                  }
                  if (NetworkUtils.getInstance().isConnected(appContext)) {
                    WebLoader.loadUrlWithParams(url, view, null);
                  } else {
                    HomeUtils.showToastLowOffset(appContext, VectorApp.getInstance().getResources().getString(R.string.no_internet_connection));
                  }
                  return true;
                } else if (url.contains("Order-Summary")) {
                  try {
                    Uri u = Uri.parse(url);
                    u.getPathSegments();
                    OrderSuccessFragment orderFragment = new OrderSuccessFragment();
                    Bundle mBundle = new Bundle();
                    mBundle.putString("id", u.getQueryParameter("transid"));
                    VectorApp.getInstance().openFragmentScreen(InternalWebview.this, orderFragment, mBundle, DeepLinkRouter.orderFragmentTag,
                        new JSONObject());
                    finish();
                  } catch (Exception ignored) {
                  }
                  return true;
                } else if (HomeUtils.isJustdialHost(uri)) {
                  if (url.contains("JDSPI")) {
                  } else {
                    url = HomeUtils.appendAppParams(url, appContext);
                  }
                  if (NetworkUtils.getInstance().isConnected(appContext)) {
                    WebLoader.loadUrlWithParams(url, view, null);
                  } else {
                    HomeUtils.showToastLowOffset(appContext, VectorApp.getInstance().getResources().getString(R.string.no_internet_connection));
                  }
                  return true;
                }

                return false;
              }
            } catch (Exception ignore) {
              ignore.printStackTrace();
            }
          } else if (url.contains("Order-Summary")) {
            try {
              Uri u = Uri.parse(url);
              u.getPathSegments();
              OrderSuccessFragment orderFragment = new OrderSuccessFragment();
              Bundle mBundle = new Bundle();
              mBundle.putString("id", u.getQueryParameter("transid"));
              VectorApp.getInstance().openFragmentScreen(InternalWebview.this, orderFragment, mBundle, DeepLinkRouter.orderFragmentTag,
                  new JSONObject());
              finish();
            } catch (Exception ignored) {
            }
            return true;
          } else if (url.startsWith("intent://")) {
            try {
              Intent intent = new Intent();
              intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
              if (intent != null) {
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                if (appContext.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                  //Start your installed app
                  appContext.startActivity(intent);
                } else {
                  if (intent.hasExtra("browser_fallback_url")) {
                    String intentStr = intent.getStringExtra("browser_fallback_url");
                    if (intentStr != null && intentStr.trim().length() > 0) {
                      if (intentStr.contains("openexternal=1")) {
                        Intent objIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(intentStr));
                        try {
                          appContext.startActivity(objIntent);
                        } catch (ActivityNotFoundException ignored) {
                        }
                      } else {
                        WebLoader.loadUrlWithParams(intentStr, view, null);
                      }
                    }
                  }
                }
                return true;
              }
            } catch (URISyntaxException e) {
            }
          } else {
            try {
              Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
              intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
              view.getContext().startActivity(intent);
              return true;
            } catch (Exception e) {
            }
          }
          return super.shouldOverrideUrlLoading(view, url);
        }
      };

      webView.setWebViewClient(webViewClient);


      String postData = getIntent().getStringExtra("url");
      if (postData.contains("JDSPI")) {
        postData = postData.substring(0, postData.indexOf("JDSPI")) + "JDSPI&source=1";
        webView.setVisibility(View.VISIBLE);
      }

      currentUrl2 = postData;
      try {
        if (extraHeaders != null && extraHeaders.size() > 0) {
          // Build query parameters
          String encodedData = "";
          for (String key : extraHeaders.keySet()) {
            encodedData += (HomeUtils.isNonEmpty(encodedData) ? "&" : "") + key + "=" + URLEncoder.encode(extraHeaders.get(key), "UTF-8");
          }
          encodedData += "&wap=1";
          encodedData += "&jdnative=1";
          encodedData += "&source=1";
          encodedData += "&version=1309";
          encodedData += "&name=" + PrefUtil.getString(VectorApp.getInstance(), "jd_user_name");
          postData = postData + "&" + encodedData;
        }
      } catch (Exception e) {
        e.printStackTrace();
      }

      WebLoader.loadUrlWithParams(postData, webView, null);

      loadProgress = 0;
    } else {
      headerLayout.setVisibility(View.VISIBLE);
      buttonLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (NetworkUtils.getInstance().isConnected(appContext)) {
            headerLayout.setVisibility(View.GONE);
            initWebView();
          } else {
            HomeUtils.showToastLowOffset(appContext, VectorApp.getInstance().getResources().getString(R.string.no_internet_connection));
          }
        }
      });
    }
  }
    public String pendingUrl2 = "";

    final void handleUpiScan(Activity context, Barcode bc, BarcodeResult barcodeResult) {
        if (bc != null) {
            try {
                String rawValue = bc.rawValue;
                if (rawValue != null && rawValue.startsWith("upi://pay")) {
                    Uri upiUri = Uri.parse(bc.rawValue);
                    upiUri.getPath();
                    upiUri.getHost();
                    upiUri.getScheme();
                    String query = upiUri.getEncodedQuery();
                    upiUri.getPathSegments();
                    HashMap<String, String> queryParams = new LinkedHashMap<>();
                    if (query != null) {
                        for (String param : query.split("&")) {
                            try {
                                int p = param.indexOf("=");
                                try {
                                    queryParams.put(URLDecoder.decode(param.substring(0, p), "UTF-8").trim(),
                                            URLDecoder.decode(param.substring(p + 1).trim(), "UTF-8"));
                                } catch (UnsupportedEncodingException var18) {
                                    var18.printStackTrace();
                                }
                            } catch (Exception var19) {
                            }
                        }
                    }
                    if (queryParams.get("jdpaybiz") != null && queryParams.get("jdpaybiz") != null && queryParams.get("jdpaybiz").trim().length() > 0 && "1".equals(queryParams.get("jdpaybiz"))) {
                        sendQrToServer(bc.rawValue);
                    }
                }
            } catch (Exception ignored) {
            }
        }
    }

    private void sendQrToServer(String qrString) {
        if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
            progressDialog = DialogUtils.createProgressDialog(this, "", false);
            progressDialog.show();
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("wap", "1");
            params.put("source", "1");
            LinkedHashMap<String, String> body = new LinkedHashMap<>();
            body.put("qrstring", qrString);
            ResultPageApi.getInstance().sendSearchRequest("https://wap.app.example/pay2/services/home/scanQrData?", params, body, this, "bizqrcode", -1, "");
        } else
            HomepageUtils.showBottomToast(this, VectorApp.getInstance().getResources().getString(R.string.no_internet_connection));
    }

    private void sendUpiBankResponse(JSONObject massage) {
        try {
            JSONObject jsonToSend = new JSONObject();

            JSONArray arrayData = new JSONArray(massage.optJSONObject("data").optJSONArray("response").optString(1));

            if (arrayData.length() > 0) {

                jsonToSend.put("bankresponse", arrayData);
                jsonToSend.put("status", "SUCCESS");
                String logMessage = "sending object===" + jsonToSend;
            } else {
                jsonToSend.put("status", "FAIL");
            }

            if (WebAppBridge.upiFn != null && WebAppBridge.upiFn.trim().length() > 0) {
                evaluateJs2("javascript:" + WebAppBridge.upiFn + "('" + jsonToSend.toString().replace("'", "\\'") + "')");
            } else {
                evaluateJs2("javascript:nativeupicallback('" + jsonToSend.toString().replace("'", "\\'") + "')");
            }
        } catch (Exception ig) {

        }

    }

    private void sendEmptyBankResponse() {
        try {
            JSONObject jsonToSend = new JSONObject();
            JSONArray arrayData = new JSONArray();
            if (arrayData.length() > 0) {

                jsonToSend.put("bankresponse", arrayData);
                jsonToSend.put("status", "SUCCESS");
                String logMessage = "sending object===" + jsonToSend;
            } else {
                jsonToSend.put("status", "FAIL");
            }
            if (WebAppBridge.upiFn != null && WebAppBridge.upiFn.trim().length() > 0) {
                evaluateJs2("javascript:" + WebAppBridge.upiFn + "('" + jsonToSend.toString().replace("'", "\\'") + "')");
            } else {
                evaluateJs2("javascript:nativeupicallback('" + jsonToSend.toString().replace("'", "\\'") + "')");
            }
        } catch (Exception ig) {

        }

    }

    private void runJsFunction(JSONObject msg) {
        try {
            if (msg.optString("fn") != null && msg.optString("fn").trim().length() > 0) {
                String webUrlJsonToSend = "javascript:" + msg.optString("fn") + "()";
                String logMessage = "webUrlJsonToSend====" + webUrlJsonToSend;
                evaluateJs2(webUrlJsonToSend);
            }
        } catch (Exception ig) {

        }
    }

    private void reloadWithStatus(JSONObject msg) {
        try {
            backNavMode = "0";
            JSONObject jsonObject = new JSONObject();
            if (msg.optBoolean(HomepageUtils.walletCancelKey, false))
                jsonObject.put("status", "cancel");
            else
                jsonObject.put("status", "failure");
            final String webUrlJsonToSend = "javascript:window.reloadpage('" + jsonObject.toString() + "')";
            if (webViewContainer != null && webViewContainer.getChildCount() > 1) {
                WebView webView = (WebView) webViewContainer.getChildAt((webViewContainer.getChildCount() - 1)).findViewById(R.id.tabWebView);
                if (webView != null) {
                    if (!isFinishing())
                        InternalWebview.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                WebLoader.loadUrlOnUiThread(webUrlJsonToSend, webView, InternalWebview.this);
                            }
                        });

                }
            } else {
                if (!isFinishing())
                    InternalWebview.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            WebLoader.loadUrlOnUiThread(webUrlJsonToSend, webView, InternalWebview.this);
                        }
                    });

            }
        } catch (Exception ig) {

        }
    }

    private void sendMismatchStatus() {
        try {
            JSONObject jsonToSend = new JSONObject();
            jsonToSend.put("status", "mismatch");
            if (WebAppBridge.upiFn != null && WebAppBridge.upiFn.trim().length() > 0) {
                evaluateJs2("javascript:" + WebAppBridge.upiFn + "('" + jsonToSend.toString().replace("'", "\\'") + "')");
            } else {
                evaluateJs2("javascript:nativeupicallback('" + jsonToSend.toString().replace("'", "\\'") + "')");
            }
        } catch (Exception ig) {

        }
    }

    private void sendNoSimStatus() {
        try {
            JSONObject jsonToSend = new JSONObject();
            jsonToSend.put("status", "nosim");
            if (WebAppBridge.upiFn != null && WebAppBridge.upiFn.trim().length() > 0) {
                evaluateJs2("javascript:" + WebAppBridge.upiFn + "('" + jsonToSend.toString().replace("'", "\\'") + "')");
            } else {
                evaluateJs2("javascript:nativeupicallback('" + jsonToSend.toString().replace("'", "\\'") + "')");
            }
        } catch (Exception ig) {

        }
    }

    private void forwardScanResult(String qrPath) {
        loadUrl(qrPath);
    }

    private void sendNotRegisteredStatus() {
        try {
            JSONObject jsonToSend = new JSONObject();
            jsonToSend.put("status", "notregistered");
            if (WebAppBridge.upiFn != null && WebAppBridge.upiFn.trim().length() > 0) {
                evaluateJs2("javascript:" + WebAppBridge.upiFn + "('" + jsonToSend.toString().replace("'", "\\'") + "')");
            } else {
                evaluateJs2("javascript:nativeupicallback('" + jsonToSend.toString().replace("'", "\\'") + "')");
            }
        } catch (Exception ig) {

        }
    }

    private void openImagePicker() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Intent i = new Intent();
            i.setType("image/*");
            i.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
            i.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(i, "Select Picture"), 9999);
        } else {
            Intent i = new Intent(
                    Intent.ACTION_PICK);
            i.setType("image/*");

            startActivityForResult(Intent.createChooser(i, VectorApp.getInstance().getResources().getString(R.string.selectPicture)), 9998);
        }
    }

    private void openPdfViewer(String qrPath) {
        Intent intent = new Intent(InternalWebview.this, PdfViewActivity.class);
        intent.putExtra("url", downloadFileName);
        intent.putExtra("pdf", true);
        intent.putExtra("filetosendpath", qrPath);
        startActivity(intent);
    }

    private void openUpiSendMoney() {
        Intent intentupi = new Intent(InternalWebview.this, UpiSendMoneyActivity.class);
        intentupi.putExtra("upiurl", pendingUrl2 + "&frompgdirect=1");
        startActivityForResult(intentupi, JdPayActivity.Companion.getResultRequestCode());
    }

    /** Makes url the page's address again before it is loaded anew. */
    private void reloadWithUrl(String url) {
        currentUrl = url;
    }

    private void trackJsCall(String script) {
        Log.d("InternalWebview", script);
    }

    private void handleQrResult(String urlPath) {
        loadPage(pendingUrl + Uri.encode(urlPath), false);
    }

    private void clearChatNotifications() {
        try {
            if (currentUrl != null && currentUrl.contains("https://usermsg.app.example/") && PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_selected_chat_notification", "").trim().length() > 0) {
                JSONArray notificationArray = new JSONArray(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_selected_chat_notification", ""));
                for (int i = 0; i < notificationArray.length(); i++)
                    try {
                        NotificationManagerCompat.from(this).cancel(notificationArray.optInt(i));
                    } catch (Exception nf) {
                    }
                PrefUtil.remove2(VectorApp.getInstance(), "jd_user_selected_chat_notification");
            }
        } catch (Exception ig) {

        }
    }

    private void registerUnlockReceiver() {
        try {
            if (phoneUnlockReceiver != null) {
                return;
            }
            phoneUnlockReceiver = new PhoneUnlockedReceiver();
            IntentFilter universalFilter = new IntentFilter();
            universalFilter.addAction(Intent.ACTION_USER_PRESENT);
            universalFilter.addAction(Intent.ACTION_SCREEN_OFF);
            registerReceiver(phoneUnlockReceiver, universalFilter);
        } catch (Exception e) {
        }
    }

    private Bitmap decodeSampledBitmap(Context ctx, Uri uri) {
        try {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream boundsStream = ctx.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(boundsStream, null, options);
            }

            int reqHeight = 600;
            int reqWidth = 600;
            int height = options.outHeight;
            int width = options.outWidth;
            int inSampleSize = Math.min(width / reqWidth, height / reqHeight);

            options.inJustDecodeBounds = false;
            options.inSampleSize = inSampleSize;

            try (InputStream bitmapStream = ctx.getContentResolver().openInputStream(uri)) {
                Bitmap bm = BitmapFactory.decodeStream(bitmapStream, null, options);
                return bm;
            }
        } catch (Exception ex) {
            return null;
        }
    }

    private void syncCookies() {
        try {
            CookieSyncManager.createInstance(this);
            if (HomepageUtils.isUserProfileComplete()) {
                CookieSyncManager.createInstance(this);
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptCookie(true);
                cookieManager.setCookie("https://www.app.example",
                        "sid=" + PrefUtil.getStringDefault(VectorApp.getInstance(), "sid", ""));
                cookieManager.setCookie("https://connect.app.example",
                        "sid=" + PrefUtil.getStringDefault(VectorApp.getInstance(), "sid", ""));
            } else {
                CookieSyncManager.createInstance(this);
                CookieManager cookieManager = CookieManager.getInstance();
                try {
                    cookieManager.flush();
                } catch (Exception e) {
                }
                cookieManager.removeAllCookie();
                cookieManager.setAcceptCookie(true);
            }
            CookieSyncManager.createInstance(this);
            CookieSyncManager.getInstance().startSync();
            CookieSyncManager.getInstance().sync();
        } catch (Exception ig) {

        }
    }


    private void initAppConfig() {
        try {
            if (VectorApp.getInstance().appConfig != null && VectorApp.getInstance().appConfig.getDownloadExtensions() != null && VectorApp.getInstance().appConfig.getDownloadExtensions().size() > 0) {
            } else {
                VectorApp.getInstance().fetchRemoteConfigWithListener(this, null);
            }
        } catch (Exception ig) {

        }
    }


    private void fetchLocationInfo(String latitude, String longitude) {
        try {
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl("https://t.app.example/");
            builder.addConverterFactory(new JsonObjectConverterFactory());
            builder.client(buildHttpClient());
            builder.build().create(CityApi.class).fetchCityByJadoo(latitude, longitude, 1).enqueue(new Callback<JSONObject>() {

                @Override
                public void onFailure(Call<JSONObject> call, Throwable t) {
                    dismissPendingDialog();
                    try {
                        JSONObject jsonToSend = new JSONObject();
                        jsonToSend.put("lat", latitude);
                        jsonToSend.put("lng", longitude);
                        String script = "javascript:" + WebAppBridge.locationFn + "('" + jsonToSend.toString().replace("'", "\\'").replace("'", "\\'") + "')";
                        evaluateJs(script);
                    } catch (Exception ignore) {
                        //ignore
                    }
                }

                @Override
                public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                    JSONObject result = response.body();
                    if (result != null) {
                        dismissPendingDialog();
                        String city = result.optString("city");
                        String area = result.optString("area", "");
                        try {
                            JSONObject jsonToSend = new JSONObject();
                            jsonToSend.put("lat", latitude);
                            jsonToSend.put("lng", longitude);
                            jsonToSend.put("city", city);
                            jsonToSend.put("area", area);
                            String script = "javascript:" + WebAppBridge.locationFn + "('" + jsonToSend.toString().replace("'", "\\'").replace("'", "\\'") + "')";
                            evaluateJs(script);
                        } catch (Exception ignore) {
                            //ignore
                        }
                    }
                }
            });
        } catch (Exception ignore) {
            //ignore
        }
    }

    private void showCancelDialog() {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.myDialog);
        alertDialog.setCancelable(false);
        alertDialog.setMessage("Do you really want to cancel the transaction ?");
        alertDialog.setPositiveButton(VectorApp.getInstance().getResources().getString(R.string.yes),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });

        alertDialog.setNegativeButton(VectorApp.getInstance().getResources().getString(com.peldelia.R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        alertDialog.show();
    }

    public static OkHttpClient buildHttpClient(){
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(jdHeaderInterceptor);
        TimeUnit unit = TimeUnit.MILLISECONDS;
        builder.connectTimeout(30000L, unit);
        builder.readTimeout(30000L, unit);
        builder.writeTimeout(30000L, unit);
        return builder.build();
    }

    @RequiresApi(api = 19)
    private void takeClipDataUris(ClipData clipData, Uri[] results, Intent intent) {
        for (int i = 0; i < clipData.getItemCount(); i++) {
            Uri uri = clipData.getItemAt(i).getUri();
            results[i] = uri;
            try {
                // keep only the read/write grant flags of the returned intent
                int takeFlags = intent.getFlags() & 3;
                getContentResolver().takePersistableUriPermission(uri, takeFlags);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void adjustLayoutForChat() {
        try {
            if (currentUrl != null && Uri.parse(currentUrl).getHost().equalsIgnoreCase("usermsg.app.example")) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
                layoutParams.setMargins(0, 0, 0,
                        (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 0.0F));
                contentLayout.setLayoutParams(layoutParams);
                headerView.setVisibility(View.GONE);
                bottomBar.setVisibility(View.GONE);
                isChatView = true;
            }
        } catch (Exception ig) {

        }
    }

    private void startQrScan() {
        BarcodeScanBuilder scanBuilder = new BarcodeScanBuilder();
        scanBuilder.withActivity(this);
        scanBuilder.withAutoFocus(true);
        scanBuilder.withBleep(true);
        scanBuilder.withBackCamera();
        scanBuilder.withCenterTracker();
        scanBuilder.withText(VectorApp.getInstance().getResources().getString(R.string.scanning));
        scanBuilder.withQrOnly();
        scanBuilder.withResultListener(new BarcodeScanStarter.OnResultListener() {
            @Override
            public void onResult(Barcode bc, BarcodeResult barcodeResult) {
                if (bc != null) {
                    handleQrResult(bc.rawValue);
                }
            }
        });
        scanBuilder.build().startScan(false, 1);
    }

    private void startBarcodeScan() {
        if (!barcodeFormat.equalsIgnoreCase("barcode") && !barcodeFormat.equalsIgnoreCase("universal")) {
            if (barcodeFormat.equalsIgnoreCase("qrcode")) {
                BarcodeScanBuilder scanBuilder = new BarcodeScanBuilder();
                scanBuilder.withActivity(this);
                scanBuilder.withAutoFocus(true);
                scanBuilder.withBleep(true);
                scanBuilder.withBackCamera();
                scanBuilder.withCenterTracker();
                scanBuilder.withText(VectorApp.getInstance().getResources().getString(R.string.scanning));
                scanBuilder.withQrOnly();
                scanBuilder.withResultListener(new BarcodeScanStarter.OnResultListener() {
                    @Override
                    public void onResult(Barcode bc, BarcodeResult barcodeResult) {
                        try {
                            JSONObject jsonToSend = new JSONObject();
                            jsonToSend.put(barcodeFormat, bc.rawValue);
                            jsonToSend.put(barCodeTypeFormatKey, bc.format);
                            String json = jsonToSend.toString();
                            String script = "javascript:" + barcodeValue + "('" + json.replace("'", "\\'") + "')";
                            if (bc != null) {
                                loadPage(script, false);
                            }
                        } catch (Exception ig) {

                        }
                    }
                });
                scanBuilder.build().startScan(false, 1);
            }
        } else {
            BarcodeScanBuilder scanBuilder = new BarcodeScanBuilder();
            scanBuilder.withActivity(this);
            scanBuilder.withAutoFocus(true);
            scanBuilder.withBleep(true);
            scanBuilder.withBackCamera();
            scanBuilder.withCenterTracker();
            scanBuilder.withText(VectorApp.getInstance().getResources().getString(R.string.scanning));
            scanBuilder.withBarcodeFormats(0);
            scanBuilder.withResultListener(new BarcodeScanStarter.OnResultListener() {
                @Override
                public void onResult(Barcode bc, BarcodeResult barcodeResult) {
                    try {
                        JSONObject jsonToSend = new JSONObject();
                        jsonToSend.put(barcodeFormat, bc.rawValue);
                        jsonToSend.put(barCodeTypeFormatKey, bc.format);
                        String json = jsonToSend.toString();
                        String script = "javascript:" + barcodeValue + "('" + json.replace("'", "\\'") + "')";
                        if (bc != null) {
                            loadPage(script, false);
                        }
                    } catch (Exception ig) {

                    }
                }
            });
            scanBuilder.build().startScan(false, 2);
        }
    }

    /*
     * Hosts a WebView screen that answers page scripts, plays full-screen video and asks whether
     * contacts may be synced. A contact search ranks matches against the typed input and sends them as
     * JSON to the page's JavaScript callback. Stale results are dropped unless the last entry in
     * pendingUrls still equals currentQuery. Full-screen video moves the chrome client's view into
     * fullscreenContainer and locks the window to landscape. Page loads go through WebLoader on the UI
     * thread, into whichever WebView is topmost in the container.
     */


    /**
     * Ranks contacts against input and posts them to the page. An empty list sends an empty data
     * array at once, and every exception is swallowed, so a failure sends nothing.
     */
    private void pushSortedContacts(String input, List<ContactListModel> contacts) throws Exception {
        try {
            if (contacts.size() <= 0) {
                JSONObject resultJson = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                resultJson.put("data", jsonArray);
                resultJson.put("contactsyndone", "1");
                if (callbackFunction != null) {
                    // Single quotes in the JSON are backslash-escaped because the payload is
                    // wrapped in a single-quoted JavaScript string literal.
                    evaluateJs("javascript:" + callbackFunction + "('" + resultJson.toString().replace("'", "\\'").replace("'", "\\'") + "')");
                }
                return;
            }
            // All buckets are shared fields, so they are cleared before every search to stop
            // results leaking from the previous query.
            contactMap.clear();
            contactList.clear();
            allContacts.clear();
            phoneContacts.clear();
            contactList2.clear();
            contactList3.clear();
            selectedContacts.clear();

            JSONArray jsonArray = new JSONArray();
            JSONObject object;
            for (int i = 0; i < contacts.size(); i++) {
                // skip contacts that were already collected
                if (contactMap == null || contactMap.containsKey(contacts.get(i).getName() + contacts.get(i).getRawnumber()))
                    continue;

                // Contacts carrying both a name list and a contract id list may also stand for
                // alias names and are expanded below; the rest are bucketed as they are.
                if (contacts.get(i).getNamelist() != null && contacts.get(i).getNamelist().trim().length() > 0 && contacts.get(i).getContractidlist() != null && contacts.get(i).getContractidlist().trim().length() > 0) {

                    String rawid = String.valueOf(contacts.get(i).getRawId());
                    String namelist = contacts.get(i).getNamelist();

                    // Name entries are separated by the raw number wrapped in -#- markers, and
                    // contract ids are separated by #.
                    String[] namelistarray = namelist.split("-#-" + contacts.get(i).getRawnumber() + "-#-");
                    String contractidlist[] = contacts.get(i).getContractidlist().split("#");

                    // The contact is bucketed under its own name only when its raw id does not
                    // occur in its contract id list; otherwise only its alias entries can appear.
                    if (!contacts.get(i).getContractidlist().contains(rawid)) {
                        String contName = contacts.get(i).getName();
                        String tname[] = contName.toLowerCase().split(" ");
                        // Bucket rules are tried in order and the first hit wins. For input "ram":
                        // "Ram" goes to allContacts, "Ram Kumar" to selectedContacts, "Ramesh" to
                        // phoneContacts, "Sita Ram" to contactList3, "Vikram" to contactList2, and
                        // "Sunil" to contactList.
                        if (input.trim().equalsIgnoreCase(contacts.get(i).getName().trim())) {
                            allContacts.add(contacts.get(i));
                        } else if (input != null && tname != null && tname.length > 0 && input.equalsIgnoreCase(tname[0])) {
                            selectedContacts.add(contacts.get(i));
                        } else if (contacts.get(i).getName().toLowerCase().startsWith(input.toLowerCase().trim())) {
                            phoneContacts.add(contacts.get(i));
                        } else if (input != null && tname != null && tname.length > 0 && input.equalsIgnoreCase(tname[tname.length - 1])) {
                            contactList3.add(contacts.get(i));
                        } else if (contacts.get(i).getName().toLowerCase().endsWith(input.toLowerCase().trim())) {
                            contactList2.add(contacts.get(i));
                        } else {
                            contactList.add(contacts.get(i));
                        }
                        contactMap.put(contacts.get(i).getName() + contacts.get(i).getRawnumber(), contacts.get(i));
                    }

                    if (namelistarray != null && contractidlist != null) {
                        for (int j = 0; j < namelistarray.length; j++) {
                            String tempNamelistarray = namelistarray[j];
                            for (int k = 0; k < contractidlist.length; k++) {
                                if (tempNamelistarray.contains(contractidlist[k])) {
                                    try {
                                        // Strips the marker, contract id and raw number from the
                                        // entry to leave the alias name, which is then trimmed.
                                        String name = tempNamelistarray.replace("-#-" + contractidlist[k] + "" + "-" + contacts.get(i).getRawnumber(), "");
                                        // An alias is kept only if its name plus number is not yet
                                        // indexed and either the name or the raw number matches
                                        // the input.
                                        if (name != null && contactMap != null && !contactMap.containsKey(name + contacts.get(i).getRawnumber()) && (input.equalsIgnoreCase(name) || name.toLowerCase().contains(input.toLowerCase()) || input.equalsIgnoreCase(contacts.get(i).getRawnumber()) || contacts.get(i).getRawnumber().contains(input.toLowerCase()))) {
                                            // The alias copies every field of the source contact
                                            // except the name fields, which take the alias.
                                            ContactListModel con = new ContactListModel();
                                            name = name.trim();
                                            con.setPhoneName(name);
                                            con.setName(name);
                                            con.setRawId(contacts.get(i).getRawId());
                                            con.setRawnumber(contacts.get(i).getRawnumber());
                                            con.setNumber(contacts.get(i).getNumber());
                                            con.setUser(contacts.get(i).getUser());
                                            con.setAllCountryRating(contacts.get(i).getAllCountryRating());
                                            con.setBlocked(contacts.get(i).getBlocked());
                                            con.setFollower(contacts.get(i).getFollower());
                                            con.setIsFollow(contacts.get(i).getIsFollow());
                                            con.setJdpay(contacts.get(i).getJdpay());
                                            con.setIsJdUser(contacts.get(i).getIsJdUser());
                                            con.setCountryCode(contacts.get(i).getCountryCode());
                                            con.setDisplayPicture(contacts.get(i).getDisplayPicture());
                                            con.setNumRatings(contacts.get(i).getNumRatings());
                                            con.setCurrentcountryrating(contacts.get(i).getCurrentcountryrating());
                                            try {
                                                // Removes the characters - + . ^ : , and ' from the
                                                // alias, so "O'Neil-Roy" becomes "ONeilRoy"; if this
                                                // fails the source contact's escaped name is used.
                                                con.setEscapename(name.replaceAll("[-+.^:,']", ""));
                                            } catch (Exception e) {
                                                con.setEscapename(contacts.get(i).getEscapename());
                                            }
                                            con.setRating(contacts.get(i).getRating());

                                            con.setProfilepic(contacts.get(i).getProfilepic());
                                            con.setJDid(contacts.get(i).getJDid());
                                            String contName = name;
                                            String tname[] = contName.toLowerCase().split(" ");
                                            // Same ranking rules as for a plain contact, applied
                                            // to the alias name.
                                            if (input.trim().equalsIgnoreCase(con.getName().trim())) {
                                                allContacts.add(con);
                                            } else if (input != null && tname != null && tname.length > 0 && input.equalsIgnoreCase(tname[0])) {
                                                selectedContacts.add(con);
                                            } else if (con.getName().toLowerCase().startsWith(input.toLowerCase().trim())) {
                                                phoneContacts.add(con);
                                            } else if (input != null && tname != null && tname.length > 0 && input.equalsIgnoreCase(tname[tname.length - 1])) {
                                                contactList3.add(con);
                                            } else if (con.getName().toLowerCase().endsWith(input.toLowerCase().trim())) {
                                                contactList2.add(con);
                                            } else {
                                                contactList.add(con);
                                            }
                                            contactMap.put(name + contacts.get(i).getRawnumber(), con);
                                        }
                                    } catch (Exception e) {
                                    }
                                    // only the first contract id found in a name entry is used
                                    break;
                                }
                            }
                        }
                    } else {
                        String contName = contacts.get(i).getName();
                        String tname[] = contName.toLowerCase().split(" ");
                        if (input.trim().equalsIgnoreCase(contacts.get(i).getName().trim())) {
                            allContacts.add(contacts.get(i));
                        } else if (input != null && tname != null && tname.length > 0 && input.equalsIgnoreCase(tname[0])) {
                            selectedContacts.add(contacts.get(i));
                        } else if (contacts.get(i).getName().toLowerCase().startsWith(input.toLowerCase().trim())) {
                            phoneContacts.add(contacts.get(i));
                        } else if (input != null && tname != null && tname.length > 0 && input.equalsIgnoreCase(tname[tname.length - 1])) {
                            contactList3.add(contacts.get(i));
                        } else if (contacts.get(i).getName().toLowerCase().endsWith(input.toLowerCase().trim())) {
                            contactList2.add(contacts.get(i));
                        } else {
                            contactList.add(contacts.get(i));
                        }
                        contactMap.put(contacts.get(i).getName() + contacts.get(i).getRawnumber(), contacts.get(i));
                    }
                } else {
                    String contName = contacts.get(i).getName();
                    String tname[] = contName.toLowerCase().split(" ");
                    if (input.trim().equalsIgnoreCase(contacts.get(i).getName().trim())) {
                        allContacts.add(contacts.get(i));
                    } else if (input != null && tname != null && tname.length > 0 && input.equalsIgnoreCase(tname[0])) {
                        selectedContacts.add(contacts.get(i));
                    } else if (contacts.get(i).getName().toLowerCase().startsWith(input.toLowerCase().trim())) {
                        phoneContacts.add(contacts.get(i));
                    } else if (input != null && tname != null && tname.length > 0 && input.equalsIgnoreCase(tname[tname.length - 1])) {
                        contactList3.add(contacts.get(i));
                    } else if (contacts.get(i).getName().toLowerCase().endsWith(input.toLowerCase().trim())) {
                        contactList2.add(contacts.get(i));
                    } else {
                        contactList.add(contacts.get(i));
                    }
                    contactMap.put(contacts.get(i).getName() + contacts.get(i).getRawnumber(), contacts.get(i));
                }
            }
            // Buckets are prepended to contactList in reverse order of rank, and each bucket is
            // walked from its end, so the result keeps each bucket's order. The final sequence is
            // allContacts, selectedContacts, contactList3, phoneContacts, contactList2, then the
            // rest.
            int jt = contactList2.size() - 1;
            while (jt >= 0) {
                contactList.add(0, contactList2.get(jt));
                jt--;
            }

            jt = phoneContacts.size() - 1;
            while (jt >= 0) {
                contactList.add(0, phoneContacts.get(jt));
                jt--;
            }

            jt = contactList3.size() - 1;
            while (jt >= 0) {
                contactList.add(0, contactList3.get(jt));
                jt--;
            }

            jt = selectedContacts.size() - 1;
            while (jt >= 0) {
                contactList.add(0, selectedContacts.get(jt));
                jt--;
            }

            jt = allContacts.size() - 1;
            while (jt >= 0) {
                contactList.add(0, allContacts.get(jt));
                jt--;
            }

            for (int i = 0; i < contactList.size(); i++) {
                try {
                    // Each row carries escaped names URL-encoded as UTF-8, so "Ram Kumar" is sent
                    // as "Ram+Kumar"; number, rawnumber, rating, follower and jdpay are sent as
                    // stored.
                    object = new JSONObject();
                    object.put("JDid", contactList.get(i).getJDid());
                    object.put("name", URLEncoder.encode(contactList.get(i).getEscapename(), "UTF-8"));
                    object.put("phonename", URLEncoder.encode(contactList.get(i).getEscapename(), "UTF-8"));
                    object.put("number", contactList.get(i).getNumber());
                    object.put("rawnumber", contactList.get(i).getRawnumber());
                    object.put("rating", contactList.get(i).getRating());
                    object.put("follower", contactList.get(i).getFollower());

                    try {
                        // the encoded user is not sent
                        URLEncoder.encode(contactList.get(i).getUser(), "UTF-8");
                    } catch (Exception e) {
                    }

                    try {
                        // If encoding the profile picture throws, the row is still sent without a
                        // profilepic field.
                        object.put("profilepic", URLEncoder.encode(contactList.get(i).getProfilepic(), "UTF-8"));
                    } catch (Exception e) {
                    }

                    object.put("jdpay", contactList.get(i).getJdpay());

                    jsonArray.put(object);
                } catch (Exception e) {
                    // Any other failure on one row abandons the whole search, and nothing is sent
                    // to the page.
                    return;
                }
            }

            // Results are delivered only if the newest pending request still equals currentQuery,
            // so answers to superseded queries are dropped.
            if (pendingUrls.get(pendingUrls.size() - 1).equals(currentQuery)) {
                JSONObject resultJson2 = new JSONObject();
                resultJson2.put("data", jsonArray);
                resultJson2.put("contactsyndone", "1");

                if (callbackFunction != null) {

                    evaluateJs("javascript:" + callbackFunction + "('" + resultJson2.toString().replace("'", "\\'").replace("'", "\\'") + "')");
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Answers a failed contact search with the same shape as an empty result, an empty data array
     * with contactsyndone "1". The throwable is not inspected.
     */
    private void sendContactSyncError(Throwable throwable) throws Exception {
        JSONObject resultJsonerror = new JSONObject();
        JSONArray jsonArrayerror = new JSONArray();
        resultJsonerror.put("data", jsonArrayerror);
        resultJsonerror.put("contactsyndone", "1");
        if (callbackFunction != null) {

            evaluateJs("javascript:" + callbackFunction + "('" + resultJsonerror.toString().replace("'", "\\'").replace("'", "\\'") + "')");
        }
    }


    /**
     * Steps back in the main WebView's history and returns true, or returns false when there is
     * nothing to go back to so the caller can handle back itself.
     */
    private boolean goBackIfPossible() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }


    /**
     * searchContacts runs at once on the calling thread, and Observable.just only wraps its
     * finished result, so subscribers get a single value with no deferred work.
     */
    private ObservableSource queryContacts(String input) throws Exception {
        return Observable.just(AnalyticsTracker.getInstance(this)
                .searchContacts(input, 20L, 0L));
    }


    /**
     * Positive answer to the contact-saving dialog. It stores the allow flag, clears app
     * preferences if contact write permission is already granted and otherwise requests it, sets
     * the sync count to 2, and logs an "allow" click with the stored city and area.
     */
    private void onContactSyncAllowed(AlertDialog dialog, View buttonView) {
        dialog.dismiss();

        PrefUtil.putBoolean2(this, "customer_care_sync_count_allow", true);

        if (AndroidMPermissionSupport.isPermissionGranted(this, "android.permission.WRITE_CONTACTS")) {
            VectorApp.getInstance().clearPreferences();
        } else {
            AndroidMPermissionSupport.requestContactsPermissions(this);
        }

        PrefUtil.putInt2(this, "customer_care_sync_count", 2);

        LeadsTracker.getInstance().sendClickTrack(PrefUtil.getStringDefault(this, "jd_user_city", "Mumbai"), PrefUtil.getStringDefault(this, "jd_user_area", ""), "", HomepageUtils.categoryId, "allow", "contact_saving");
    }


    /**
     * "Maybe later" answer: it only dismisses the dialog and logs the click, leaving every sync
     * preference unchanged.
     */
    private void onContactSyncDeferred(AlertDialog dialog, View buttonView) {
        dialog.dismiss();

        LeadsTracker.getInstance().sendClickTrack(PrefUtil.getStringDefault(this, "jd_user_city", "Mumbai"), PrefUtil.getStringDefault(this, "jd_user_area", ""), "", HomepageUtils.categoryId, "maybelater", "contact_saving");
    }


    /**
     * Handles the goBack bridge call by starting a barcode scan; history navigation is done by
     * goBackIfPossible.
     */
    @Override
    public void goBack() {
        startBarcodeScan();
    }


    /**
     * Enters full-screen video for the chrome client. Only FrameLayout views are handled; any
     * other view is ignored, as is any exception.
     */
    @Override
    public void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {

        try {
            if (view instanceof android.widget.FrameLayout) {
                lockDrawer(false);
                android.widget.FrameLayout layout = (android.widget.FrameLayout) view;
                View focusedChild = layout.getFocusedChild();


                // The callback is kept on the application object so the full-screen view can later
                // be dismissed through it.
                VectorApp.getInstance().setCustomViewCallback(callback);

                // Clearing the container first means only one custom view is shown at a time.
                fullscreenContainer.removeAllViews();
                fullscreenContainer.setVisibility(View.VISIBLE);
                fullscreenContainer.addView(layout);
                fullscreenContainer.setVisibility(View.VISIBLE);
                // Full screen, landscape and keep-screen-on are set together, so leaving full
                // screen has to undo all three.
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);


                getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

                // When the focused child is a native VideoView, this activity becomes its
                // prepared, completion and error listener.
                if (focusedChild instanceof VideoView) {
                    android.widget.VideoView videoView = (android.widget.VideoView) focusedChild;
                    videoView.setOnPreparedListener(this);
                    videoView.setOnCompletionListener(this);
                    videoView.setOnErrorListener(this);
                } else {
                    if (webView != null && webView.getSettings().getJavaScriptEnabled()) {
                        String js = "javascript:";

                        js += "_ytrp_html5_video = document.getElementById('video')[0];";

                        js += "if (_ytrp_html5_video !== undefined) {";
                        js += "function _ytrp_html5_video_ended() {";
                        js += "_ytrp_html5_video.removeEventListener('ended', _ytrp_html5_video_ended);";
                        js += "JdLiteInterface.notifyVideoEnd();";
                        js += "}";
                        js += "_ytrp_html5_video.addEventListener('ended', _ytrp_html5_video_ended);";
                        js += "}";
                        webView.loadUrl(js);

                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Loads url into the topmost WebView on the UI thread and does nothing once the activity is
     * finishing. clearHistory only clears the main webView, even when the page goes to a stacked
     * one.
     */
    public void loadPage(final String url, boolean clearHistory) {
        if (clearHistory) {
            webView.clearHistory();
        }
        FrameLayout webViewContainer = this.webViewContainer;

        // With more than one child in the container, the newest child is treated as an overlay
        // page, and its nlp_webview receives the load instead of the main webView.
        if (webViewContainer != null && webViewContainer.getChildCount() > 1) {
            WebView tempWebView = (WebView) this.webViewContainer.getChildAt(this.webViewContainer.getChildCount() - 1).findViewById(R.id.nlp_webview);

            if (tempWebView != null && !isFinishing()) {
                // A final copy is needed so the anonymous Runnable can capture the WebView it
                // found.
                final WebView finalTempWebView = tempWebView;
                runOnUiThread(new Runnable() {
                    public void run() {
                        WebLoader.loadUrlOnUiThread(url, finalTempWebView, InternalWebview.this);
                    }
                });
            }
        } else if (!isFinishing()) {
            runOnUiThread(new Runnable() {
                public void run() {
                    WebLoader.loadUrlOnUiThread(url, webView, InternalWebview.this);
                }
            });
        }
    }

    /** A link the page opens inside this screen. */
    @Override
    public void openInternalLink(String url) {
        loadPage(url, false);
    }

    /** The invite SMS went out: the page's address is loaded again on a fresh history. */
    @Override
    public void onSmsSent(String url) {
        loadPage(url, true);
    }
    private boolean passinglock = false;


    public void handleUpiRegistrationResponse(Activity parent, UpiPaymentResponse res) {
        try {
            if(res.getMessage() != null) {
                res.getStatusCode();
                res.getCode();
                JSONObject responseJson;
                responseJson = new JSONObject(res.getMessage());
                responseJson = responseJson.optJSONObject("data");

                    if (responseJson == null) return;



                JSONArray arr = responseJson.optJSONArray("response");
                String regCode = arr.optString(2);
                String regBank = arr.optString(21);
                String accountType = arr.optString(22);
                String regName = arr.optString(20);
                String regId = arr.optString(19);
                String regMsg = arr.optString(3);
                String regDesc = arr.optString(23);
                lastTitle = arr.optString(7);


                String updateVpa = responseJson.optString("vpaAvail", "");
                if (updateVpa != null) {
                    try {
                        if (updateVpa.length() > 0) {
                            currentTag = updateVpa.split("\\.")[0];
                        }
                    } catch (Exception e) {
                    }
                }

                String mob = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", "");
                if (regCode.equals("SNN") && regMsg.equals("DR")) {
                    if (currentTag != null && currentTag.length() > 0 && !currentTag.contains(mob)) {
                        if (WebAppBridge.upiType.equalsIgnoreCase("web_pay")) {
                            sendMismatchStatus();
                        }else if (WebAppBridge.upiType.equalsIgnoreCase("bank_info")) {
                            sendEmptyBankResponse();
                        }
                        return;
                    }


                        if(lastTitle!=null && lastTitle.length()>0 && !lastTitle.contains(mob)) {
                            if (WebAppBridge.upiType.equalsIgnoreCase("web_pay")) {
                                sendMismatchStatus();

                            } else if (WebAppBridge.upiType.equalsIgnoreCase("bank_info")) {
                                sendEmptyBankResponse();

                            }
                            return;
                        }

                    if (updateVpa != null && updateVpa.length() > 0 && !updateVpa.equalsIgnoreCase("NA")) {
                        PrefUtil.putString2(VectorApp.getInstance(), "justdial_vpa", updateVpa);
                        PrefUtil.putBoolean2(VectorApp.getInstance(), "is_user_upi_register", Boolean.TRUE);

                        if (WebAppBridge.upiType.equalsIgnoreCase("web_pay")) {
                            openUpiSendMoney();
                        } else if (WebAppBridge.upiType.equalsIgnoreCase("bank_info")) {
                            try {
                                if (PrefUtil.getStringDefault(VectorApp.getInstance(), "accountdata", "") != null && PrefUtil.getStringDefault(VectorApp.getInstance(), "accountdata", "").length() > 0) {
                                    JSONObject jsonObject = new JSONObject(PrefUtil.getStringDefault(VectorApp.getInstance(), "accountdata", ""));
                                    sendUpiBankResponse(jsonObject);
                                } else {
                                    loadAccountList(new LinkedHashMap<String, String>());
                                }
                            } catch (Exception e) {
                            }
                        }

                    }
                    return;
                }

                if (WebAppBridge.upiType.equalsIgnoreCase("web_pay")) {
                    sendNotRegisteredStatus();

                    Intent intent = new Intent(this, JdPayActivity.class);
                    intent.putExtra(JdPayActivity.Companion.getDeepLinkUrlKey(), pendingUrl2);
                    startActivityForResult(intent, JdPayActivity.Companion.getResultRequestCode());
                } else if (WebAppBridge.upiType.equalsIgnoreCase("bank_info")) {
                    sendNotRegisteredStatus();
                }

            }

        } catch (Exception e) {
            String message = "checkDeviceInfo start 7=78687687 7868768768  === 64756757" + e.getMessage();
        }

    }
    private String lastTitle="";

    
    public void evaluateJs(String fgw){
        if(webViewContainer!=null && webViewContainer.getChildCount() >1){
            // the last child of the container holds the web view shown on top
            WebView webView2 = (WebView) webViewContainer.getChildAt(webViewContainer.getChildCount()-1).findViewById(R.id.webview);
            if(webView2!=null) {
                if (!isFinishing()) {
                    runOnUiThread(new Runnable() {
                            public void run() {
                                WebLoader.loadUrlOnUiThread(fgw, webView2, InternalWebview.this);
                            }
                        });
                }
            }
        }else {
            if (!isFinishing()) {
                runOnUiThread(new Runnable() {
                        public void run() {
                            WebLoader.loadUrlOnUiThread(fgw, webView, InternalWebview.this);
                        }
                    });
            }
        }
    }

    public boolean handleBackNavigation() {
        if (!dialogShowing) {
            if (backNavMode != null && backNavMode.equalsIgnoreCase("1")) {
                if (passinglock) {
                    if (backToHomePending) {
                        backToHomePending = false;
                        clearHistoryPending = true;
                        WebLoader.loadUrlWithParams(getIntent().getStringExtra("url"), webView, null);
                        return true;
                    }
                    return false;
                }
                showCancelDialog();
                return true;
            }
        }
        if (dialogShowing) {
            dialogShowing = false;
            if (backToHomePending) {
                backToHomePending = false;
                clearHistoryPending = true;
                WebLoader.loadUrlWithParams(getIntent().getStringExtra("url"), webView, null);
                return true;
            }
            if (webViewContainer != null && webViewContainer.getChildCount() > 1) {
                webViewContainer.removeViewAt(webViewContainer.getChildCount() - 1);
                return true;
            }
            onBackPressed();
            return true;
        }
        if (webViewContainer != null && webViewContainer.getChildCount() > 1) {
            try {
                WebView topWebView = (WebView) webViewContainer.getChildAt(webViewContainer.getChildCount() - 1).findViewById(R.id.webview);
                if (topWebView.canGoBack() && topWebView.copyBackForwardList().getCurrentIndex() > 1) {
                    topWebView.goBack();
                } else {
                    webViewContainer.removeViewAt(webViewContainer.getChildCount() - 1);
                    topWebView.destroy();
                }
            } catch (Exception e) {
            }
            return true;
        }
        return goBackIfPossible();
    }

    public void onLocationResult(Location location) {
        if (location != null) {
            fetchLocationInfo(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()));
        } else {
            try {
                evaluateJs("javascript:" + WebAppBridge.locationFn + "('')");
                dismissPendingDialog();
            } catch (Exception e) {
            }
        }
    }

    public void onLocationFailed() {
        try {
            evaluateJs("javascript:" + WebAppBridge.locationFn + "('')");
            dismissPendingDialog();
        } catch (Exception e) {
        }
    }

    /** The page asks for the location: its "fn" gets the answer (onLocationResult, onLocationFailed). */
    @Override
    public void detectLocation(JSONObject request) {
        WebAppBridge.locationFn = request.optString("fn");
        requestLocation(request.toString());
    }

    public void requestLocation(String data) {
        try {
            if (AndroidMPermissionSupport.isPermissionGranted(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                LocationHelper.getInstance().startLocationDetection(this, this);
            } else {
                AndroidMPermissionSupport.requestLocationPermission(this, 4004);
            }
        } catch (Exception e) {
        }
    }

    public void sendContactDetails(String contactJson) {
        final String finalFun = "javascript:fetchContactDetails(" + JSONObject.quote(contactJson) + ")";
        if(webViewContainer!=null && webViewContainer.getChildCount() >1){
            WebView webView2 = (WebView) webViewContainer.getChildAt(webViewContainer.getChildCount()-1).findViewById(R.id.webview);
            if(webView2!=null) {
                if (!isFinishing()) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            trackJsCall(finalFun);
                            WebLoader.loadUrlOnUiThread(finalFun, webView2, InternalWebview.this);
                        }
                    });
                }
            }
        }else {
            if (!isFinishing()) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        trackJsCall(finalFun);
                        WebLoader.loadUrlOnUiThread(finalFun, webView, InternalWebview.this);
                    }
                });
            }
        }
    }

    @Override
    public void hideCustomView() {
        lockDrawer(true);
        onBackPressed();
    }


    public void verifyDeviceLock(){
        if((PrefUtil.getStringDefault(VectorApp.getInstance(), "islockenable", "")!=null && PrefUtil.getStringDefault(VectorApp.getInstance(), "islockenable", "").length()>0 && PrefUtil.getStringDefault(VectorApp.getInstance(), "islockenable", "").equalsIgnoreCase("0"))){
            runJsFunction(pendingJson);
        }else{
            KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
            if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Intent authIntent = keyguardManager.createConfirmDeviceCredentialIntent(getResources().getString(R.string.unlock), getResources().getString(R.string.confirm_pattern));
                try {
                    this.startActivityForResult(authIntent, 221);
                } catch (Exception e) {
                    Intent intent = new Intent("android.settings.SECURITY_SETTINGS");
                    try {
                        this.startActivityForResult(intent, 233);
                    }catch (Exception y){
                    }
                }
            }
        }

    }





    public  void returnOrderIdToCaller(){
        try {
            Intent intent = new Intent();
            intent.putExtra("orderid", orderData.optString("order_id",""));
            setResult(Activity.RESULT_OK, intent);
            finish();
        }catch (Exception e){
        }
    }

    public  void finishWithOrderId(){
        try {
            Intent intent = new Intent();
            intent.putExtra("orderid", orderData.optString("order_id",""));
            setResult(Activity.RESULT_OK, intent);
            finish();
        }catch (Exception e){
        }
    }

    public void finishWithUrl(String gotUrl){
        try {
            Intent intent = new Intent();
            intent.putExtra("url", gotUrl);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }catch (Exception e){

        }
    }


    @Override
    public void showToast(String messageJson){
        try{
            JSONObject obj = new JSONObject();
        }catch (Exception v){

        }
    }

    public void finishWithReturnUrl(String gotUrl){
        try {
            Intent intent = new Intent();
            intent.putExtra("url", gotUrl);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }catch (Exception e){

        }
    }

    public void finishWithRedirectUrl(String gotUrl){
        try {
            Intent intent = new Intent();
            intent.putExtra("url", gotUrl);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }catch (Exception e){

        }
    }



    void loadAccountList(LinkedHashMap<String, String> map) {
        LinkedHashMap<String, String> objectMap = new LinkedHashMap<String, String>();
        objectMap.putAll(map);
        objectMap.putAll(HomepageUtils.buildRequestParams(HomepageUtils.buildDevicePayload(this),this));
        ResultPageApi.getInstance().fetchOffers(HomepageUtils.createSecurePaymentApi2(), objectMap,this, "account_list", -1);

    }

    public void callJsWithAccount(String callbackFunc, String items, String name ){

        JSONObject contact = HomepageUtils.buildContactJson(name, items);


        try {
            final String finalFun = "javascript:"+callbackFunc+"("+JSONObject.quote(contact.toString())+")";
            if(webViewContainer!=null && webViewContainer.getChildCount() >1){
                WebView webView2 = (WebView) webViewContainer.getChildAt(webViewContainer.getChildCount()-1).findViewById(R.id.webview);
                if(webView2!=null) {
                    if (!isFinishing()) {
                        if (!isFinishing()) {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    WebLoader.loadUrlOnUiThread(finalFun, webView2, InternalWebview.this);
                                }
                            });
                        }
                    }
                }
            }else {
                if (!isFinishing()) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            WebLoader.loadUrlOnUiThread(finalFun, webView, InternalWebview.this);
                        }
                    });
                }
            }



        }catch (Exception e){

        }
    }

    /** The location flow was cancelled: the page gets the same empty answer as a failed fix. */
    @Override
    public void onCancel() {
        onLocationFailed();
    }

    /** The location flow found the city: the page's location callback gets it. */
    @Override
    public void onSubmit(String city, String area, String state, String dataCity, String pincode) {
        dismissPendingDialog();
        try {
            JSONObject jsonToSend = new JSONObject();
            jsonToSend.put("city", city);
            jsonToSend.put("area", area);
            jsonToSend.put("state", state);
            jsonToSend.put("pincode", pincode);
            evaluateJs("javascript:" + WebAppBridge.locationFn + "('" + jsonToSend.toString().replace("'", "\\'") + "')");
        } catch (Exception ignore) {
        }
    }

    /** The permission rationale was declined: the page's camera callback gets an empty answer. */
    @Override
    public void onRequestReload() {
        evaluateJs("javascript:" + WebAppBridge.cameraFn + "('')");
    }

    public void dialPhone(final String numB) {
        try {
            if(numB!=null){
                runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            JSONObject object = new JSONObject(numB);

                            if(object.optString("lockUnlock","").equalsIgnoreCase("true")){
                                registerUnlockReceiver();
                                isPhoneLocked=true;
                                isVideoFullscreen=true;
                            }

                            if(object.optString("show","0").equals("1")) {
                                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)contentLayout.getLayoutParams();
                                lp.setMargins(0, 0, 0, (int) (70 * VectorApp.getInstance().getResources().getDisplayMetrics().density));
                                contentLayout.setLayoutParams(lp);

                                bottomBar.setVisibility(View.VISIBLE);
                                bottomTabsContainer.setVisibility(View.GONE);

                                if ("5".equalsIgnoreCase(headerSuffix)){
                                    highlightTabs(InternalWebview.this,6);
                                } else {
                                    highlightTabs(InternalWebview.this,TabSearchFragment.maxVisibleTabs);
                                }
                                bottomBarState=1;
                                isBottomBarHidden=false;
                            }else if(object.optString("show","0").equals("2")) {
                                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)contentLayout.getLayoutParams();
                                lp.setMargins(0, 0, 0, (int) (0 * VectorApp.getInstance().getResources().getDisplayMetrics().density));
                                contentLayout.setLayoutParams(lp);

                                bottomBar.setVisibility(View.GONE);
                                bottomTabsContainer.setVisibility(View.GONE);
                                bottomBarState=2;
                                isBottomBarHidden=true;
                            }
                            else{
                                bottomBarState=0;
                                isBottomBarHidden=false;
                                bottomBar.setVisibility(View.GONE);
                                bottomTabsContainer.setVisibility(View.VISIBLE);
                                bottomTabsContainer.refreshDrawableState();

                                if ("5".equalsIgnoreCase(headerSuffix)){
                                    highlightTabs(InternalWebview.this,6);
                                } else {
                                    highlightTabs(InternalWebview.this,TabSearchFragment.maxVisibleTabs);
                                }

                                setBottomMarginEnabled(false);

                                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)contentLayout.getLayoutParams();
                                lp.setMargins(0, 0, 0, (int) (70 * VectorApp.getInstance().getResources().getDisplayMetrics().density));
                                contentLayout.setLayoutParams(lp);

                            }


                        } catch (Exception e) {
                        }
                    }
                });

                if ("5".equalsIgnoreCase(headerSuffix))
                    highlightTabs(InternalWebview.this, 6);
                 else
                    highlightTabs(InternalWebview.this, TabSearchFragment.maxVisibleTabs);


            }
        } catch (Exception e) {
        }
    }

    @Override
    public void setTitle(String title) {
        try {
            JSONObject titleJson = new JSONObject(title);
            callbackFunction = titleJson.optString("fn");
            String country_code = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");
            if(PrefUtil.getBooleanDefault(VectorApp.getInstance(), "RATINGS_POPULATED_IN_DB_TAB_ONCE_DONE_UPI", Boolean.FALSE)) {
                final String data = titleJson.optString("searchtext", "");
                runOnUiThread(new Runnable() {
                    public void run() {
                        forwardScanResult(data);
                    }
                });
            }else{
                if(PrefUtil.getString2(VectorApp.getInstance(), "FRIEND_TAGGING_STATUS_IN_PROCESS"+country_code).equals("FRIEND_TAGGING_STATUS_START")){
                    return;
                }else{
                    JSONObject objectEmpty = new JSONObject();
                    objectEmpty.put("data", new JSONArray());
                    objectEmpty.put("contactsyndone", "0");
                    if (callbackFunction != null) {
                        evaluateJs("javascript:" + callbackFunction + "('" + objectEmpty.toString() + "')");
                    }
                }

            }
        } catch (Exception x) {
        }
    }

    public void syncUpiDeviceInfo() {
        int status = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        if (status==0) {
             JSONObject upiObject = null;
            if (Upi.getInstance().getCheckDeviceInfo() != null ) {
                for(Map.Entry<Long, JSONObject> entry : Upi.getInstance().getCheckDeviceInfo().entrySet()) {
                    long key = entry.getKey();

                    long currentTime = System.currentTimeMillis();
                    long age = (currentTime - key) / 1000 / 60;

                    if(age < 5) {
                        upiObject = entry.getValue();
                    }

                }
                if(upiObject!=null){
                    UpiPaymentResponse res = new UpiPaymentResponse();
                    res.setErrorMessage("UPIRegistrationInit");
                    res.setMessage(upiObject.toString());
                    handleUpiRegistrationResponse(this, res);
                }else if (AndroidMPermissionSupport.isPermissionGranted(this, Manifest.permission.READ_PHONE_STATE)) {
                    checkDeviceInfo2();
                }
            } else if (AndroidMPermissionSupport.isPermissionGranted(this, Manifest.permission.READ_PHONE_STATE)) {
                checkDeviceInfo2();
            } else {
                try {
                    JSONObject upiStatus = new JSONObject();
                    upiStatus.put("status", "nopermission");


                    String message = "sending object==="+upiStatus;
                if (WebAppBridge.upiFn != null && WebAppBridge.upiFn.trim().length() > 0) {
                    evaluateJs2("javascript:" + WebAppBridge.upiFn + "('" + upiStatus.toString() + "')");
                } else {
                    evaluateJs2("javascript:" + "nativeupicallback" + "('" + upiStatus.toString() + "')");
                }
                } catch (Exception e) {
                }

            }
        } else {
            try {
                JSONObject upiStatus = new JSONObject();
                upiStatus.put("status", "nopermission");
                String message = "sending object==="+upiStatus;
                if (WebAppBridge.upiFn != null && WebAppBridge.upiFn.trim().length() > 0) {
                    evaluateJs2("javascript:" + WebAppBridge.upiFn + "('" + upiStatus.toString() + "')");
                } else {
                    evaluateJs2("javascript:" + "nativeupicallback" + "('" + upiStatus.toString() + "')");
                }
            } catch (Exception e) {
            }

        }
    }

    public void startUpiRegistration(String url){
        pendingUrl2=url;

        int perStatus = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        if (perStatus==0) {
            SimInfoProvider deviceInfo = new SimInfoProvider(this);
            if (deviceInfo.getSubscriptionInfoList() != null && deviceInfo.getSubscriptionInfoList().isEmpty()) {
                sendNoSimStatus();
                return;
            }
            JSONObject upiObject = null;
            if (Upi.getInstance().getCheckDeviceInfo() != null) {
                for (Map.Entry<Long, JSONObject> entry : Upi.getInstance().getCheckDeviceInfo().entrySet()) {
                    long key = entry.getKey();

                    long currentTime = System.currentTimeMillis();
                    long age = (currentTime - key) / 1000 / 60;

                    if (age < 5) {
                        upiObject = entry.getValue();
                        UpiPaymentResponse res = new UpiPaymentResponse();
                        res.setErrorMessage("UPIRegistrationInit");
                        res.setMessage(upiObject.toString());
                        handleUpiRegistrationResponse(this, res);
                    }

                }
                if (upiObject == null) {
                    checkDeviceInfo2();
                }
            }else {
                if (AndroidMPermissionSupport.isPermissionGranted(this, Manifest.permission.READ_PHONE_STATE)) {
                    checkDeviceInfo2();
                } else {
                    askForPermission(Manifest.permission.READ_PHONE_STATE, 1212);
                }
            }

        } else {
            askForPermission(Manifest.permission.READ_PHONE_STATE, 1212);
        }
    }

    public void openDrawer() {
        try {
            if(drawerLayout != null) {
                if (!this.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    this.drawerLayout.openDrawer(GravityCompat.START);
                }
            }
        } catch (Exception e) {
        }
    }
    private RelativeLayout footerLayout;
    private boolean pendingReload = false;

    public void onPaymentStatus(JSONObject response) {
        if (response.optBoolean(HomepageUtils.jusPayPaymentSuccessKey, false)) {
            dialogShowing = true;
            canFinish = true;
            webView.setVisibility(View.GONE);
            String deeplinkUrl1 = response.optString(HomepageUtils.verticalThankYouKey);
            FrameLayout frameLayout2 = webViewContainer;
            if (frameLayout2 != null && frameLayout2.getChildCount() > 1) {
                try {
                    for (int i = webViewContainer.getChildCount() - 1; i > 0; i--) {
                        webViewContainer.removeViewAt(i);
                    }
                } catch (Exception e) {
                }
            }
            if (loadProgress == 1) {
                if (response.optString(HomepageUtils.verticalThankYouKey).contains("reload=0")) {
                    dataCache.onPaymentCompleted(true, false);
                } else {
                    dataCache.onPaymentCompleted(true, true);
                }
            } else {
                webView.setVisibility(View.GONE);
                clearHistoryPending = true;
                backToHomePending = !response.optString(HomepageUtils.verticalThankYouKey).contains("reload=0");
            }
            if (!isFinishing()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        reloadWithUrl(deeplinkUrl1);
                        if (deeplinkUrl1.toLowerCase(Locale.getDefault()).contains("https://wap.app.example/jdpay2/#/paymentsuccess?") && awaitingJdPayPayment) {
                            finishWithReturnUrl(deeplinkUrl1);
                        } else if (deeplinkUrl1.toLowerCase(Locale.getDefault()).contains("https://wap.app.example/jdpay2/#/paymentsuccess?") && awaitingJdPayNotify) {
                            finishWithUrl(deeplinkUrl1);
                        } else if (deeplinkUrl1.toLowerCase(Locale.getDefault()).contains("/sideMenu/transactions/shopid-".toLowerCase(Locale.getDefault())) && awaitingTransactionOid) {
                            finishWithRedirectUrl(deeplinkUrl1);
                        } else if (deeplinkUrl1.contains("Order-Summary")) {
                            try {
                                Uri u = Uri.parse(deeplinkUrl1);
                                List<String> segments = u.getPathSegments();
                                OrderSuccessFragment orderSuccessFragment = new OrderSuccessFragment();
                                Bundle bundle = new Bundle();
                                bundle.putString("id", u.getQueryParameter("transid"));
                                VectorApp.getInstance().openFragmentScreen(InternalWebview.this,
                                        orderSuccessFragment,
                                        bundle,
                                        DeepLinkRouter.TYPE_ORDER_SUCCESS, new JSONObject());
                                finish();
                            } catch (Exception e) {

                            }
                        } else if (deeplinkUrl1.contains("sideMenu/transactions/oid-")) {
                            Uri u = Uri.parse(deeplinkUrl1);
                            List<String> segments = u.getPathSegments();
                            String oid = segments.get((segments.size() - 1)).replace("oid-", "");
                            Bundle args = new Bundle();
                            args.putString("oid", oid);
                            args.putString("pg", "1");
                            args.putString("CITY", PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city"));
                            Intent intent = new Intent(appContext, OdsLandingActivity.class);
                            intent.putExtra("bundle", args);
                            intent.putExtra("fragmenttype", "orderdetailfragment");
                            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            appContext.startActivity(intent);
                            VectorApp.getInstance().getForegroundActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
                            finish();
                        } else {
                            WebLoader.loadUrlWithParams(deeplinkUrl1, webView, null);
                        }


                    }
                });
            }

        } else {

            try {
                backNavMode = "0";
                JSONObject finalobj = new JSONObject();
                if (response.optBoolean(HomepageUtils.jusPaymentCancelKey, false)) {
                    finalobj.put("status", "cancel");
                } else {
                    finalobj.put("status", "failure");
                }
                String finalStr = "javascript:window.reloadpage('" + finalobj.toString() + "')";


                FrameLayout frameLayout2 = webViewContainer;
                if (frameLayout2 != null && frameLayout2.getChildCount() > 1) {

                    WebView wb = (WebView) webViewContainer.getChildAt(webViewContainer.getChildCount() - 1).findViewById(R.id.topwv);
                    if (wb != null) {
                        if (!isFinishing()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    WebLoader.loadUrlOnUiThread(finalStr, wb, InternalWebview.this);

                                }
                            });
                        }
                    }
                } else {
                    if (!isFinishing()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                WebLoader.loadUrlOnUiThread(finalStr, webView, InternalWebview.this);

                            }
                        });
                    }
                }
            } catch (Exception ex) {

            }


        }

    }

    @Override
    public void openFileChooserLegacy(ValueCallback<Uri> uploadMsg, Uri capture) {
        filePathCallback2 = uploadMsg;
        fileUri = capture;
    }

    @Override
    public void startLogin(JSONObject jsonobject) {
        try {
            JSONObject jsonObject2 = new JSONObject();
            jsonObject2.put("name", PrefUtil.getString2(VectorApp.getInstance(), "jd_user_name"));
            jsonObject2.put("mobile", PrefUtil.getString2(VectorApp.getInstance(), "jd_user_number"));
            jsonObject2.put("sid", URLEncoder.encode(PrefUtil.getStringDefault(VectorApp.getInstance(), "sid", ""), "UTF-8"));
            String finalStr = "javascript:" + jsonobject.optString("fn") + "('" + jsonObject2.toString() + "')";
            FrameLayout frameLayout2 = webViewContainer;
            if (frameLayout2 != null && frameLayout2.getChildCount() > 1) {
                WebView wb = (WebView) webViewContainer.getChildAt(webViewContainer.getChildCount() - 1).findViewById(R.id.topwv);
                if (!isFinishing()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            WebLoader.loadUrlOnUiThread(finalStr, wb, InternalWebview.this);

                        }
                    });
                }
            } else {
                if (!isFinishing()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            WebLoader.loadUrlOnUiThread(finalStr, webView, InternalWebview.this);

                        }
                    });
                }
            }

        } catch (Exception ex) {
            ex.getMessage();

        }
    }

    public void checkDeviceInfo2() {
        try {
            if (WebAppBridge.upiType.equalsIgnoreCase("web_pay")) {
                ResultPageApi.getInstance().fetchBanners(
                        HomepageUtils.buildPaymentApiService(),
                        HomepageUtils.buildRequestParams(HomepageUtils.getDeviceInfo(InternalWebview.this, true), InternalWebview.this),
                        this, "checkdevieinfo", -1);

            } else if (WebAppBridge.upiType.equalsIgnoreCase("bank_info")) {
                ResultPageApi.getInstance().fetchBanners(
                        HomepageUtils.buildPaymentApiService(),
                        HomepageUtils.buildRequestParams(HomepageUtils.getDeviceInfo(InternalWebview.this, false), InternalWebview.this),
                        this, "checkdevieinfo", -1);

            }

        } catch (Exception ex) {

        }

    }


    public void loadUrl(String url2) {
        loadContacts(url2);
    }

    /** The page's address becomes url; the caller then loads it. */
    @Override
    public void openUrl(String url) {
        reloadWithUrl(url);
    }

    @Override
    public void openExternalBrowser(String url) {
        if (AndroidMPermissionSupport.requestCameraAndStoragePermissions(InternalWebview.this, 307)) {
            String finalStr = "javascript:" + WebAppBridge.cameraFn + "('')";
            evaluateJs(finalStr);
        }
    }

    @Override
    public void updateCart(JSONObject jsonObject2) {

        pendingJson = jsonObject2;
        if (PrefUtil.getStringDefault(VectorApp.getInstance(), "islockenable", null) != null) {

            if (PrefUtil.getStringDefault(VectorApp.getInstance(), "islockenable", null) != null && PrefUtil.getStringDefault(VectorApp.getInstance(), "islockenable", null).length() > 0 && PrefUtil.getStringDefault(VectorApp.getInstance(), "islockenable", null).equalsIgnoreCase("0")) {
                runJsFunction(jsonObject2);

            } else {
                if (KeyguardHelper.getInstance().isKeyguardSecure(this)) {
                    verifyDeviceLock();
                } else {
                    showFingerPrintDialog();
                }
            }

        } else {
            showFingerPrintDialog();

        }

    }


    public void dismissLoadingDialog() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
        }

    }

    public void evaluateJs2(String script) {

        try {
            final String finalStr = script;


            FrameLayout frameLayout2 = webViewContainer;
            if (frameLayout2 != null && frameLayout2.getChildCount() > 1) {

                WebView wb = (WebView) webViewContainer.getChildAt(webViewContainer.getChildCount() - 1).findViewById(R.id.topwv);
                if (wb != null) {
                    if (!isFinishing()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                WebLoader.loadUrlOnUiThread(finalStr, wb, InternalWebview.this);

                            }
                        });
                    }
                }
            } else {
                if (!isFinishing()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            WebLoader.loadUrlOnUiThread(finalStr, webView, InternalWebview.this);

                        }
                    });
                }
            }
        } catch (Exception ex) {

        }
    }

    public void askForPermission(String permission, Integer requestCode) {

        if (ContextCompat.checkSelfPermission(InternalWebview.this, permission) != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(InternalWebview.this, permission)) {

                //This is called if user has denied the permission before
                //In this case I am just asking the permission again
                ActivityCompat.requestPermissions(InternalWebview.this, new String[]{permission}, requestCode);

            } else {

                ActivityCompat.requestPermissions(InternalWebview.this, new String[]{permission}, requestCode);
            }
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {

        super.attachBaseContext(LocaleHelper.setLocale(newBase, PrefUtil.getStringDefault(newBase, "user_lang", "en")));

    }

    @Override
    public void trackEvent(JSONObject eventData) {

        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (eventData != null && eventData.optString("enable", "0").equals("1")) {
                        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
                    } else {
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
                    }
                }
            });
        } catch (Exception ex) {

        }

    }

    public void dismissPendingDialog() {

        try {
            if (pendingDialog != null && pendingDialog.isShowing()) {
                pendingDialog.dismiss();
            }
        } catch (Exception e) {
        }


    }

    public void downloadFile(String url, String contentDisposition, String mimetype, String UserAgent) {

        downloadFileName = url;

        if (AndroidMPermissionSupport.requestStorageOrMediaPermissions(InternalWebview.this, 407)) {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));

            String fileName = "";
            try {
                if (contentDisposition != null && contentDisposition.trim().length() > 0) {
                    fileName = contentDisposition.replace("inline; filename=", "");
                    fileName = fileName.replace("attachment; filename=", "");
                    fileName = fileName.replaceAll(".+UTF-8\'\'", "");
                    fileName = fileName.replaceAll("\"", "");
                    String data = "";
                    try {
                        data = URLDecoder.decode(fileName, "UTF-8");
                        fileName = data;
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    fileName = baseFileName(fileName);

                } else {
                    Uri uri = Uri.parse(url);
                    String hostName = uri.getHost(); //For valid URL
                    String scheme = uri.getScheme();
                    String encodedQuery = uri.getEncodedQuery();
                    List<String> pathSegments = uri.getPathSegments();

                    Map<String, String> UrlParams = new LinkedHashMap<String, String>();
                    StringBuilder sb = new StringBuilder();
                    sb.append(scheme + "://" + hostName);
                    if (pathSegments != null && pathSegments.size() > 0) {
                        for (int i = 0; i < pathSegments.size(); i++) {
                            sb.append("/" + pathSegments.get(i));
                        }
                    }
                    // A malformed query only stops the parameter parsing; the file name is still guessed.
                    try {
                        if (encodedQuery != null) {
                            String[] urlParts = encodedQuery.split("&");
                            for (String itemRow : urlParts) {
                                int index = itemRow.indexOf("=");
                                String key = URLDecoder.decode(itemRow.substring(0, index), "UTF-8").trim();
                                String value = itemRow.substring(index + 1);
                                String value2 = URLDecoder.decode(value.trim(), "UTF-8");
                                UrlParams.put(key, value2);
                                String urlLog = "url " + url;
                                String paramsLog = "Url params: " + URLDecoder.decode(itemRow.substring(0, index), "UTF-8").trim() + "  " + URLDecoder.decode(itemRow.substring(index + 1).trim(), "UTF-8");
                            }
                        }
                    } catch (Exception ex) {
                    }
                    String extension = NotificationDummyActivity.getFileExtension(sb.toString());
                    if (!(extension != null && VectorApp.getInstance().appConfig != null && VectorApp.getInstance().appConfig.getDownloadExtensions() != null && VectorApp.getInstance().appConfig.getDownloadExtensions().size() > 0 && VectorApp.getInstance().appConfig.getDownloadExtensions().contains(extension))) {
                        if (UrlParams.get("fpath") != null && UrlParams.get("fpath").trim().length() > 0) {
                            extension = NotificationDummyActivity.getFileExtension(UrlParams.get("fpath"));
                            if (extension == null) {
                                extension = mimetype;
                            }
                        } else {
                            extension = mimetype;
                        }
                    }
                    String extMime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                    fileName = URLUtil.guessFileName(url, contentDisposition, extMime != null ? extMime : extension);


                }
            } catch (Exception ex) {
                fileName = "";
            }


            request.setMimeType(mimetype);
            request.addRequestHeader("User-Agent", UserAgent);
            request.setDescription("Downloading file...");
            request.setTitle(fileName);
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED); //Notify client once download is completed!
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);

            DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
            downloadId = dm.enqueue(request);
        }

    }

    private static String baseFileName(String name) {
        String base = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1).trim();
        return base.equals(".") || base.equals("..") ? "" : base;
    }

    public void setListener(ShareHelper cardData) {
        cricketCardData = cardData;
    }

    /**
     * True while this screen's own lock dialog is up: the lock flow is already running here, so
     * FeedActionHandler starts no second one.
     */
    public boolean shouldSkipLockCheck() {
        return getFragmentManager().findFragmentByTag("DialogFragment") != null;
    }

    public void dismisDailog() {
        final LockSetupDialog fragment = (LockSetupDialog) getFragmentManager().findFragmentByTag("DialogFragment");
        fragment.dismiss();
    }

    public void dispatchUpiAction(JSONObject jsonObject, String actionName) {
        switch (actionName) {
            case "fetchDeviceDetails":

                try {

                    if (webViewContainer != null && webViewContainer.getChildCount() > 1) {

                        WebView wb = (WebView) webViewContainer.getChildAt(webViewContainer.getChildCount() - 1).findViewById(R.id.topwv);
                        Upi.getInstance(appContext, wb).sentDeviceDetail(jsonObject, actionName);


                    } else {

                        Upi.getInstance(appContext, webView).sentDeviceDetail(jsonObject, actionName);

                    }

                } catch (Exception ex) {
                    ex.getMessage();

                }
                break;
            case "send_sms":

                try {

                    if (webViewContainer != null && webViewContainer.getChildCount() > 1) {

                        WebView wb = (WebView) webViewContainer.getChildAt(webViewContainer.getChildCount() - 1).findViewById(R.id.topwv);
                        Upi.getInstance(appContext, wb).sendSmsRequest(jsonObject, actionName);


                    } else {

                        Upi.getInstance(appContext, webView).sendSmsRequest(jsonObject, actionName);

                    }

                } catch (Exception ex) {
                    ex.getMessage();

                }
                break;
            case "exit_app":

                try {

                    if (webViewContainer != null && webViewContainer.getChildCount() > 1) {

                        WebView wb = (WebView) webViewContainer.getChildAt(webViewContainer.getChildCount() - 1).findViewById(R.id.topwv);
                        Upi.getInstance(appContext, wb).exitApp(jsonObject, actionName);


                    } else {

                        Upi.getInstance(appContext, webView).exitApp(jsonObject, actionName);

                    }

                } catch (Exception ex) {
                    ex.getMessage();

                }
                break;

            case "bankReg":
                try {

                    jsonObject.put("upiDeeplink", getIntent().getBooleanExtra("upiDeeplink", false));
                    if (webViewContainer != null && webViewContainer.getChildCount() > 1) {

                        WebView wb = (WebView) webViewContainer.getChildAt(webViewContainer.getChildCount() - 1).findViewById(R.id.topwv);
                        Upi.getInstance(appContext, wb).startRegiterFlowtoUpi(jsonObject, actionName);


                    } else {
                        Upi.getInstance(appContext, webView).startRegiterFlowtoUpi(jsonObject, actionName);
                    }


                } catch (Exception ex) {
                    ex.getMessage();

                }
                break;

            case "appcheckbal":
                try {

                    jsonObject.put("upiDeeplink", getIntent().getBooleanExtra("upiDeeplink", false));
                    if (webViewContainer != null && webViewContainer.getChildCount() > 1) {

                        WebView wb = (WebView) webViewContainer.getChildAt(webViewContainer.getChildCount() - 1).findViewById(R.id.topwv);
                        Upi.getInstance(appContext, wb).checkBalenceForUpi(jsonObject, actionName);


                    } else {
                        Upi.getInstance(appContext, webView).checkBalenceForUpi(jsonObject, actionName);
                    }


                } catch (Exception ex) {
                    ex.getMessage();

                }
                break;
            case "sendMoney":
                try {
                    jsonObject.put("upiDeeplink", getIntent().getBooleanExtra("upiDeeplink", false));
                    String upiDeeplink = "UPIDEEPLINK is called " + getIntent().getBooleanExtra("upiDeeplink", false);
                    if (webViewContainer != null && webViewContainer.getChildCount() > 1) {

                        WebView wb = (WebView) webViewContainer.getChildAt(webViewContainer.getChildCount() - 1).findViewById(R.id.topwv);
                        Upi.getInstance(appContext, wb).sendMoneyForUpi(jsonObject, actionName);


                    } else {
                        Upi.getInstance(appContext, webView).sendMoneyForUpi(jsonObject, actionName);
                    }


                } catch (Exception ex) {
                    ex.getMessage();

                }
                break;
            case "UPIRegistrationInit":


                try {

                    jsonObject.put("upiDeeplink", getIntent().getBooleanExtra("upiDeeplink", false));
                    if (webViewContainer != null && webViewContainer.getChildCount() > 1) {

                        WebView wb = (WebView) webViewContainer.getChildAt(webViewContainer.getChildCount() - 1).findViewById(R.id.topwv);
                        Upi.getInstance(appContext, wb).startFreshRegistrationForUpi(jsonObject, actionName);


                    } else {
                        Upi.getInstance(appContext, webView).startFreshRegistrationForUpi(jsonObject, actionName);
                    }


                } catch (Exception ex) {
                    ex.getMessage();

                }
                break;

            case "appsetmpin":

                try {
                    jsonObject.put("upiDeeplink", getIntent().getBooleanExtra("upiDeeplink", false));
                    if (webViewContainer != null && webViewContainer.getChildCount() > 1) {

                        WebView wb = (WebView) webViewContainer.getChildAt(webViewContainer.getChildCount() - 1).findViewById(R.id.topwv);
                        Upi.getInstance(appContext, wb).setMpinForUpi(jsonObject, actionName);


                    } else {
                        Upi.getInstance(appContext, webView).setMpinForUpi(jsonObject, actionName);
                    }
                } catch (Exception ex) {
                    ex.getMessage();

                }
                break;
            case "appchangempin":
                try {
                    jsonObject.put("upiDeeplink", getIntent().getBooleanExtra("upiDeeplink", false));
                    if (webViewContainer != null && webViewContainer.getChildCount() > 1) {

                        WebView wb = (WebView) webViewContainer.getChildAt(webViewContainer.getChildCount() - 1).findViewById(R.id.topwv);
                        Upi.getInstance(appContext, wb).startChangeMpin(jsonObject, actionName);


                    } else {
                        Upi.getInstance(appContext, webView).startChangeMpin(jsonObject, actionName);
                    }
                } catch (Exception ex) {
                    ex.getMessage();

                }
                break;
            case "appcollectpay":
                try {
                    jsonObject.put("upiDeeplink", getIntent().getBooleanExtra("upiDeeplink", false));
                    if (webViewContainer != null && webViewContainer.getChildCount() > 1) {

                        WebView wb = (WebView) webViewContainer.getChildAt(webViewContainer.getChildCount() - 1).findViewById(R.id.topwv);
                        Upi.getInstance(appContext, wb).startCollectFlow(jsonObject, actionName);


                    } else {
                        Upi.getInstance(appContext, webView).startCollectFlow(jsonObject, actionName);
                    }
                } catch (Exception ex) {
                    ex.getMessage();

                }
                break;

        }
    }


    public void lockDrawer(boolean enabled) {
        drawerLayout.setDrawerLockMode(!enabled ? DrawerLayout.LOCK_MODE_LOCKED_CLOSED
                : DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    public WebView webView1;
    private boolean isProcessing = false;
    private boolean receiversRegistered = false;
    private boolean altBarActive = false;
    private int bottomBarMode = 1;
    private boolean bottomBarDisabled = false;


    public boolean isLoaded() {
        return this.isJdPay;
    }

    /** Whether the page is the payments page (the footer selects its tab then). */
    public boolean isJdPayPage() {
        return isLoaded();
    }

    public void setHyperServices(HyperServices hyperServices) {
        this.hyperReady = true;
        this.hyperServices = hyperServices;
    }

    public void showProgressDialog() {
        try {
            if (pendingDialog == null) {
                pendingDialog = DialogUtils.createProgressDialog(InternalWebview.this,
                        VectorApp.getInstance().getResources().getString(R.string.progressbar_loader_msg));
            }
            if (pendingDialog != null && !pendingDialog.isShowing()) {
                pendingDialog.show();
            }
        } catch (Exception ignored) {

        }

    }

    @Override
    public void onCloseWindow(int windowId) {
        try {
            if (webViewContainer != null && webViewContainer.getChildCount() > 1) {
                webViewContainer.removeViewAt(webViewContainer.getChildCount() - 1);
            }
        } catch (Exception e) {
             e.getMessage();
        }
    }

    @Override
    public void onFooterVisibilityChanged(boolean hideBars) {
        if (bottomBarDisabled) {
            bottomBar.setVisibility(View.GONE);
            bottomBarExtra.setVisibility(View.GONE);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            contentLayout.setLayoutParams(layoutParams);
            return;
        }
        if (hideBars) {
            if (altBarActive) {
                bottomBarExtra.setVisibility(View.GONE);
            } else {
                bottomBar.setVisibility(View.GONE);
            }
            bottomBar.setVisibility(View.GONE);
            bottomBarExtra.setVisibility(View.GONE);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            contentLayout.setLayoutParams(layoutParams);
        } else {
            int mode = bottomBarMode;
            if (mode == 2) {
                bottomBarExtra.setVisibility(View.GONE);
                bottomBar.setVisibility(View.GONE);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
                layoutParams.setMargins(0, 0, 0,
                        (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 0.0F));
                contentLayout.setLayoutParams(layoutParams);
            } else {
                if (mode == 0) {
                    bottomBarExtra.refreshDrawableState();
                    bottomBarExtra.setVisibility(View.VISIBLE);
                    bottomBar.setVisibility(View.GONE);
                } else {
                    bottomBar.setVisibility(View.VISIBLE);
                    bottomBarExtra.setVisibility(View.GONE);
                }
                // leave room for the visible bottom bar
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
                layoutParams.setMargins(0, 0, 0,
                        (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 70.0F));
                contentLayout.setLayoutParams(layoutParams);
            }
        }
    }

    public void showFingerprintPrompt() {
        showFingerPrintDialog();
    }

    /**
     * Shows the lock setup dialog; dismisDailog and shouldSkipLockCheck find it under the tag
     * "DialogFragment".
     */
    public void showFingerPrintDialog() {
        LockSetupDialog.newInstance(lockStateListener).show(getFragmentManager(), "DialogFragment");
    }

    /** Passes the lock dialog's outcome on to this screen's LockResultCallback members. */
    private final LockStateListener lockStateListener = new LockStateListener() {
        @Override
        public void onLockEnable(Boolean isSkipped) {
            onLockEnableChanged(isSkipped);
        }

        @Override
        public void onLockEnable(Boolean isSkipped, String url) {
            onLockEnableWithUrl(isSkipped, url);
        }

        @Override
        public void isCancelSecurity() {
            onLockCancelled();
        }
    };

    /** The lock was confirmed for a page: that page is loaded. */
    @Override
    public void onLockEnableWithUrl(Boolean isSkipped, String url) {
        loadPage(url, false);
    }

    /** The lock dialog was closed without a choice: the action waiting for the lock is dropped. */
    @Override
    public void onLockCancelled() {
        pendingJson = null;
    }

    /** The pay footer once a lock is set: the pay home opens behind the device lock. */
    public void openPayScreen() {
        FeedActionHandler.getInstance().openAfterLockCheck(this);
    }

    public void markModeOne() {
        backNavMode = "1";
    }

    public void showPermissionDialog(Activity activity, String msg, int reqCode, WebEventCallback callback) {
        dialogState = -1; // no choice made yet

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        // Positive Button
        DialogInterface.OnClickListener positiveClick = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialogState = 1;
                AndroidMPermissionSupport.openAppSettings(activity, reqCode);

            }
        };

        DialogInterface.OnClickListener negativeClick = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.cancel();


                if (WebAppInterface.shareImageData != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(WebAppInterface.shareImageData);
                        String text = jsonObject.optString("text", "");
                        String packg = jsonObject.optString("package", "");
                        if (packg != null && packg.trim().length() > 0) {
                            Intent sendIntent = new Intent(Intent.ACTION_SEND);
                            sendIntent.setType("text/plain");
                            if (text != null && text.trim().length() > 0) // text is not null
                                sendIntent.putExtra(Intent.EXTRA_TEXT, text);
                            try {
                                if (packg != null && packg.trim().length() > 0) {
                                    sendIntent.setPackage(packg);
                                }
                            } catch (Exception e) {

                            }
                            startActivity(Intent.createChooser(sendIntent, "Share"));
                        } else { // if package name found null
                            ShareManager.getInstance().shareContent(InternalWebview.this, text, "", "", jsonObject.optString("type", ""), null, false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


            }
        };

        DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dialogState == -1) {

                }
            }
        };


        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            builder.setTitle(VectorApp.getInstance().getResources().getString(R.string.permissionRequired)).setMessage(msg)
                    .setPositiveButton(VectorApp.getInstance().getResources().getString(R.string.yes), positiveClick)
                    .setNegativeButton(VectorApp.getInstance().getResources().getString(com.peldelia.R.string.cancel), negativeClick)
                    .setOnDismissListener(dismissListener)
                    .setCancelable(false)
                    .show();
        } else {
            builder.setTitle(VectorApp.getInstance().getResources().getString(R.string.permissionRequired)).setMessage(msg)
                    .setPositiveButton(VectorApp.getInstance().getResources().getString(R.string.yes), positiveClick)
                    .setNegativeButton(VectorApp.getInstance().getResources().getString(com.peldelia.R.string.cancel), negativeClick).setCancelable(false).show();
        }
    }


    public Uri saveBitmapToUri(Bitmap bitmap, Activity activity) {

        Uri uri = null;
        try {
            final File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
            FileOutputStream fOut = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, fOut);
            fOut.close();

            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                uri = FileProvider.getUriForFile(activity, "com.velrevan.search.provider", file);
            } else {
                uri = Uri.fromFile(file);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return uri;
    }

    @Override
    public void showDialog(String v) {
        try {
            JSONObject jsonObject = new JSONObject(v);
            barcodeValue = jsonObject.optString("fn");
            barcodeFormat = jsonObject.optString("type", "universal");
            if (!AndroidMPermissionSupport.requestCameraPermission(InternalWebview.this, 2222)) {
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        try {
            startBarcodeScan();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void openPdf(File file) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                Uri contentUri = FileProvider.getUriForFile(VectorApp.getInstance(), "com.velrevan.search.provider", file);
                intent.setDataAndType(contentUri, "application/pdf");

            } else {
                intent.setDataAndType(Uri.fromFile(file), "application/pdf");
            }
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);

        } catch (Exception e) {

        }

    }

    @Override
    public void createWindow(Message resultMsg, int currentUrl) {
        try {
            final View windowView = getLayoutInflater().inflate(R.layout.webview_layout, null);
            WebView manWebview = (WebView) windowView.findViewById(R.id.webView);
            TextView tvTitle = (TextView) windowView.findViewById(R.id.tv_title);
            ImageView ivLogo = (ImageView) windowView.findViewById(R.id.imageView);
            try {
                if (VectorApp.getInstance().appConfig != null && VectorApp.getInstance().appConfig.getJdIcon() != null && VectorApp.getInstance().appConfig.getJdIcon().getUrl() != null && VectorApp.getInstance().appConfig.getJdIcon().getUrl().trim().length() > 0) {
                    DrawableRequestBuilder<String> loadServerImage = Glide.with(VectorApp.getInstance()).load(VectorApp.getInstance().appConfig.getJdIcon().getUrl());

                    loadServerImage.signature(new StringSignature(String.valueOf(VectorApp.getInstance().appConfig.getJdIcon().getSignature())));
                    loadServerImage.listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            return false;
                        }
                    });
                    loadServerImage.into(ivLogo);
                    ivLogo.setVisibility(View.VISIBLE);
                }

                windowView.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (webViewContainer != null && webViewContainer.getChildCount() > 1) {
                            webViewContainer.removeViewAt(webViewContainer.getChildCount() - 1);
                        }
                    }
                });
                windowView.findViewById(R.id.iv_share).setVisibility(View.INVISIBLE);
            } catch (Exception e) {

            }

            String title = "";

            tvTitle.setText(title);
            manWebview.setVerticalScrollBarEnabled(false);
            manWebview.setHorizontalScrollBarEnabled(false);
            manWebview.setWebViewClient(webViewClient);
            InAppChromeClient manualChromeClient;
            manualChromeClient = new InAppChromeClient(InternalWebview.this, InternalWebview.this, progressBar, false, 2, manWebview);
            manWebview.setWebChromeClient(manualChromeClient);

            WebSettings webSettings = manWebview.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setSaveFormData(false);
            WebAppInterface advancedWebAppInterface = new WebAppInterface(InternalWebview.this, InternalWebview.this, "", "", "", appName, 2);
            manWebview.addJavascriptInterface(advancedWebAppInterface, jsInterfaceName);
            try {
                webSettings.setLoadWithOverviewMode(true);
                webSettings.setUseWideViewPort(true);
                webSettings.setAllowFileAccess(true);
                webSettings.setBuiltInZoomControls(true);
                webSettings.setDomStorageEnabled(true);
                manWebview.setInitialScale(1);
                webSettings.setBuiltInZoomControls(false);
                webSettings.setDisplayZoomControls(false);
                webSettings.setGeolocationEnabled(true);
                webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
                webSettings.setSupportMultipleWindows(true);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    webSettings.setMediaPlaybackRequiresUserGesture(false);
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    manWebview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                } else {
                    manWebview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                }
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
                }

                manWebview.setDownloadListener(new DownloadListener() {
                    @Override
                    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                        downloadFile(url, contentDisposition, mimeType, userAgent);
                    }
                });

            } catch (Exception e) {

            }

            webViewContainer.addView(windowView);

            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(manWebview);
            manWebview.setVisibility(View.VISIBLE);
            resultMsg.sendToTarget();
        } catch (Exception e) {

        }

    }

    @Override
    public void postMessage(JSONObject json, String callback) {

        callbackUrl = callback;
        if (VectorApp.getInstance().isRooted(appContext)) {
            try {
                if (webViewContainer != null && webViewContainer.getChildCount() > 1) {
                    WebView webView1 = (WebView) webViewContainer.getChildAt(webViewContainer.getChildCount() - 1).findViewById(R.id.webView);
                    openUrl("https://securepg.velrevan.com/JDUPIV2/rooted_error");
                    WebLoader.loadUrlOnUiThread("https://securepg.velrevan.com/JDUPIV2/rooted_error", webView1, InternalWebview.this);
                } else {
                    openUrl("https://securepg.velrevan.com/JDUPIV2/rooted_error");
                    WebLoader.loadUrlOnUiThread("https://securepg.velrevan.com/JDUPIV2/rooted_error", webView, InternalWebview.this);
                }
            } catch (Exception e) {
                e.getMessage();
            }

            return;
        }
        if (ContextCompat.checkSelfPermission(InternalWebview.this, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            try {
                if (webViewContainer != null && webViewContainer.getChildCount() > 1) {
                    WebView webView1 = (WebView) webViewContainer.getChildAt(webViewContainer.getChildCount() - 1).findViewById(R.id.webView);
                    Upi.getInstance(appContext, webView1).callPermisson();
                } else {
                    Upi.getInstance(appContext, webView).callPermisson();
                }
            } catch (Exception e) {
                e.getMessage();
            }
        } else {
            try {
                dispatchUpiAction(json, callback);
            } catch (Exception e) {
                e.getMessage();
            }
        }

    }

    public void handleShareRequest() {
        try {
            JSONObject shareData = new JSONObject(WebAppInterface.shareImageData);
            String url = shareData.optString("url", "");
            String comment = shareData.optString("text", "");
            String pkgName = shareData.optString("package", "");
            String shareType = shareData.optString("type", "1");
            showLoadingDialog();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (url != null && url.trim().length() > 0) {
                        new ShareImageTask().execute(url, comment, pkgName, shareType);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void loadContacts(String url) {
        try {
            currentQuery = url;
            pendingUrls.add(url);
            fetchContacts(url)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(contacts -> pushSortedContacts(url, contacts),
                            error -> sendContactSyncError(error));
        } catch (Exception ignored) {

        }


    }

    public Observable<List<ContactListModel>> fetchContacts(String query) {
        return Observable.defer(() -> queryContacts(query));
    }

    public void showContactSyncDialog() {
        try {
            if (AndroidMPermissionSupport.isPermissionGranted(this, Manifest.permission.WRITE_CONTACTS)) {
                VectorApp.getInstance().clearPreferences();
                return;
            }
            // Inflate the custom layout
            View view = LayoutInflater.from(this).inflate(R.layout.contact_sync_dialog, null);
            TextView btnAllow = (TextView) view.findViewById(R.id.tv_allow);
            TextView btnLater = (TextView) view.findViewById(R.id.tv_later);

            // Create AlertDialog
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(view);
            builder.setCancelable(true);
            AlertDialog alertDialog = builder.create();

            // Apply the dialog background
            if (alertDialog.getWindow() != null) {
                alertDialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_background);
            }

            // Handle clicks
            btnAllow.setOnClickListener(v -> onContactSyncAllowed(alertDialog,v));
            btnLater.setOnClickListener(v -> onContactSyncDeferred(alertDialog,v));

            alertDialog.show();
            PrefUtil.putLong2(this, "customer_care_sync_last_show", System.currentTimeMillis());
        } catch (Exception e) {

        }

    }

    public void showLoadingDialog() {
        try {
            if (loadingDialog == null) {
                loadingDialog = DialogUtils.createProgressDialog(InternalWebview.this,
                        VectorApp.getInstance().getResources().getString(R.string.loaderMsg));
            }
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        } catch (Exception ignored) {

        }

    }

    /*
     * Hosts web content in an Android activity and carries the results of launched activities and
     * permission prompts back into the page. onActivityResult is the single entry point. It switches
     * on the request code and turns each returned Intent into a JSON payload or a follow-up native
     * action. It then calls a JavaScript function whose name the bridge stored earlier in static
     * WebAppBridge fields such as ratingFn, upiFn or verticalLoginFn, and every such name passes
     * isJsFunctionName before it is spliced into a "javascript:" string. Other results resume work
     * that was waiting on a permission, using state left in fields like pendingJson, filePathCallback,
     * imageDownloader or cricketCardData.
     *
     * Acts as the callback target for every interface it implements, including MediaPlayer's prepared,
     * completion and error listeners, so the WebView helpers and other components report back to the
     * activity that owns the WebView.
     */

    // barcode detector for image barcode scan
    /**
     * Consulted only when decoding a picked image for request codes 9998 and 9999; any exception
     * in that work ends in the failed-load toast.
     */
    BarcodeDetector barcodeDetector = null;

    /**
     * Routes each activity result by request code. Codes 221 and 233 are handled before
     * super.onActivityResult and so bypass BaseActivity, while every other code reaches the super
     * call first. Almost every branch returns; those for 9998, 2087, 1178 and 1 fall through to
     * the standalone 408 check at the end. Most branches swallow their exceptions, so a malformed
     * Intent ends the branch silently instead of crashing the activity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // If runJsFunction or verifyDeviceLock throws, the return is skipped and control reaches
        // the super call and the dispatch below, which has no branch for 221 or 233.
        try {
            if (requestCode == 221) {
                if (resultCode == Activity.RESULT_OK) {
                    runJsFunction(pendingJson);
                }
                return;
            }
            if(requestCode ==  233)
            {
                verifyDeviceLock();
                return;
            }
        } catch (Exception ignored) {}
        super.onActivityResult(requestCode, resultCode, intent);
        // Collects the text of barcodes found in a picked image; only the 9998 and 9999 branches
        // append to it.
        String msg = "";
        Bitmap myBitmap;
        // Request code 9009 returns whatever the outcome; preferences are cleared only when
        // WRITE_CONTACTS is granted at that moment.
        if (requestCode == 9009) {
            try {
                if (ContextCompat.checkSelfPermission(
                        InternalWebview.this,
                        Manifest.permission.WRITE_CONTACTS)
                        == PackageManager.PERMISSION_GRANTED) {
                    VectorApp.getInstance().clearPreferences();
                }
            } catch (Exception ex) {

            }
            return;
        }
        else if (requestCode == 8119) {
            //from rating
            if (intent != null) {
                try {
                    // userreview and userrating are always present, as an empty string when
                    // missing or blank, while updated_rating is added only when it has non-blank
                    // text.
                    JSONObject ratingResult = new JSONObject();
                    String userreview = intent.getStringExtra("userreview");
                    if (userreview != null && userreview.trim().length() > 0) {
                        ratingResult.put("userreview", userreview);
                    } else
                        ratingResult.put("userreview", "");
                    String userrating = intent.getStringExtra("userrating");
                    if (userrating != null && userrating.trim().length() > 0) {
                        ratingResult.put("userrating", userrating);
                    } else
                        ratingResult.put("userrating", "");
                    String updated_rating = intent.getStringExtra("updated_rating");
                    if (updated_rating != null && updated_rating.trim().length() > 0)
                        ratingResult.put("updated_rating", updated_rating);
                    // For example, ratingFn "app.onRate" with review "it's ok" and rating "4"
                    // produces roughly javascript:app.onRate('{"userreview":"it\'s
                    // ok","userrating":"4"}'). Escaping single quotes keeps the JSON inside one
                    // single-quoted JS string. There is no fallback function here, so an empty or
                    // invalid ratingFn means the page is not called.
                    if (WebAppBridge.ratingFn != null && WebAppBridge.ratingFn.trim().length() > 0 && isJsFunctionName(WebAppBridge.ratingFn)) {
                        String jsfunction = "javascript:" + WebAppBridge.ratingFn + "('" + ratingResult.toString().replace("'", "\\'") + "')";
                        evaluateJs2(jsfunction);

                    }
                } catch (Exception ignored) {
                }
            }
            return;
        }
        else if (requestCode == WebAppBridge.UPI_REQUEST_CODE) {
            try {
                // All three paths send the same shape, {"response": text}, with an empty string
                // when the Intent or its response extra is missing. The page receives it through
                // thirdPartyFn when that is a valid name, and through intentcallback otherwise.
                JSONObject jsonObj = new JSONObject();
                if (intent != null) {
                    String response = intent.getStringExtra("response");
                    if (response != null) {
                        jsonObj.put("response", response);
                        if (WebAppBridge.thirdPartyFn != null && WebAppBridge.thirdPartyFn.trim().length() > 0 && isJsFunctionName(WebAppBridge.thirdPartyFn))
                            evaluateJs2("javascript:" + WebAppBridge.thirdPartyFn + "('" + jsonObj.toString().replace("'", "\\'") + "')");
                        else
                            evaluateJs2("javascript:intentcallback('" + jsonObj.toString().replace("'", "\\'") + "')");

                    } else {
                        jsonObj.put("response", "");
                        if (WebAppBridge.thirdPartyFn != null && WebAppBridge.thirdPartyFn.trim().length() > 0 && isJsFunctionName(WebAppBridge.thirdPartyFn))
                            evaluateJs2("javascript:" + WebAppBridge.thirdPartyFn + "('" + jsonObj.toString().replace("'", "\\'") + "')");
                        else
                            evaluateJs2("javascript:intentcallback('" + jsonObj.toString().replace("'", "\\'") + "')");

                    }
                } else {
                    jsonObj.put("response", "");
                    if (WebAppBridge.thirdPartyFn != null && WebAppBridge.thirdPartyFn.trim().length() > 0 && isJsFunctionName(WebAppBridge.thirdPartyFn))
                        evaluateJs2("javascript:" + WebAppBridge.thirdPartyFn + "('" + jsonObj.toString().replace("'", "\\'") + "')");
                    else
                        evaluateJs2("javascript:intentcallback('" + jsonObj.toString().replace("'", "\\'") + "')");

                }

            } catch (Exception ex) {
            }
            return;
        }
        else if (requestCode == JdPayActivity.Companion.getResultRequestCode()) {

            try {
                // Unlike the UPI branch above, nothing is sent when the Intent or its response
                // extra is null.
                JSONObject jsonObj = new JSONObject();
                if (intent != null) {
                    String response = intent.getStringExtra("response");
                    if (response != null) {
                        // USER_ABORTED, in any letter case, becomes a plain string plus status
                        // "failed". Any other response must parse as JSON; if it does not, the
                        // JSONException is swallowed and no callback runs.
                        if (response.equalsIgnoreCase("USER_ABORTED")) {
                            jsonObj.put("upiresponse", "USER_ABORTED");
                            jsonObj.put("status","failed");
                        } else {
                            jsonObj.put("upiresponse", new JSONObject(response));
                        }
                        // upiFn is used when it is a valid name; otherwise the fixed
                        // nativeupicallback receives the payload.
                        if (WebAppBridge.upiFn != null && WebAppBridge.upiFn.trim().length() > 0 && isJsFunctionName(WebAppBridge.upiFn))
                            evaluateJs2("javascript:" + WebAppBridge.upiFn + "('" + jsonObj.toString().replace("'", "\\'") + "')");
                        else
                            evaluateJs2("javascript:nativeupicallback('" + jsonObj.toString().replace("'", "\\'") + "')");
                    }
                }

            } catch (Exception ex) {
            }
            return;
        }
        else if (requestCode == 9998) {
            // Only a successful pick is processed; any other result code drops out of the chain to
            // the 408 check without returning.
            if (resultCode == Activity.RESULT_OK) {
                try {
                    // If getData throws, mediaUri keeps its previous value, so only a null field
                    // stops the branch.
                    mediaUri = intent.getData();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                if(mediaUri == null)
                {
                    return;
                }
                scanMediaFile();
                try {
                    // The bitmap is decoded from mediaUri, and a decode or detection failure
                    // anywhere in this block is reported with the failed-load toast.
                    myBitmap = decodeSampledBitmap(this, mediaUri);
                    if (barcodeDetector.isOperational() && myBitmap != null) {
                        Frame.Builder builder = new Frame.Builder();
                        builder.setBitmap(myBitmap);
                        Frame frame = builder.build();
                        SparseArray<Barcode> barcodes = barcodeDetector.detect(frame);
                        // Texts are concatenated with no separator, so codes "A" and "B" give
                        // "AB"; the 9999 branch separates them with a space.
                        for (int index = 0; index < barcodes.size(); index++) {
                            Barcode code = barcodes.valueAt(index);
                            msg = msg + code.displayValue;
                            // retrieve the value format from the detected barcode object
                            int type = barcodes.valueAt(index).valueFormat;
                            String barcodeTypeStr = "";
                            // Type values 1 to 12 each select a field of the detected entry, and
                            // any other value falls back to the same field as types 3 and 5.
                            switch (type) {
                                case 1:
                                    barcodeTypeStr = code.contactInfo.title;
                                    break;
                                case 2:
                                    barcodeTypeStr = code.displayValue;
                                    break;
                                case 3:
                                    barcodeTypeStr = code.rawValue;
                                    break;
                                case 4:
                                    barcodeTypeStr = code.phone.number;
                                    break;
                                case 5:
                                    barcodeTypeStr = code.rawValue;
                                    break;
                                case 6:
                                    barcodeTypeStr = code.sms.message;
                                    break;
                                case 7:
                                    barcodeTypeStr = code.displayValue;
                                    break;
                                case 8:
                                    barcodeTypeStr = "url: " + code.displayValue;
                                    break;
                                case 9:
                                    barcodeTypeStr = code.wifi.ssid;
                                    break;
                                case 10:
                                    barcodeTypeStr = code.geoPoint.lat + ":" + code.geoPoint.lng;
                                    break;
                                case 11:
                                    barcodeTypeStr = code.calendarEvent.description;
                                    break;
                                case 12:
                                    barcodeTypeStr = code.driverLicense.licenseNumber;
                                    break;
                                default:
                                    barcodeTypeStr = code.rawValue;
                                    break;
                            }
                        }
                    }


                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Failed to load Image",
                            Toast.LENGTH_SHORT).show();
                }
            }
        }
        else if (requestCode == 9999 && resultCode == RESULT_OK) {
            // getData is read only above SDK 16; on older versions mediaUri keeps whatever it held
            // before.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                try {
                    mediaUri = intent.getData();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // With no URI there is nothing to decode, so the branch returns silently.
            if (mediaUri == null) {
                return;
            }

            // Here a scan failure ends the branch before any decoding starts.
            try {
                scanMediaFile();
            } catch (Exception ex) {
                return;
            }


            try {
                myBitmap = decodeSampledBitmap(this, mediaUri);
                if (barcodeDetector.isOperational() && myBitmap != null) {
                    Frame.Builder builder = new Frame.Builder();
                    builder.setBitmap(myBitmap);
                    Frame frame = builder.build();
                    SparseArray<Barcode> barcodes = barcodeDetector.detect(frame);
                    // count decides the separator: the first text is appended bare and later ones
                    // after a space, so "A", "B", "C" give "A B C".
                    int count = 0;
                    for (int index = 0; index < barcodes.size(); index++) {
                        Barcode code = barcodes.valueAt(index);
                        if (count == 0)
                            msg = msg + code.displayValue;
                        else
                            msg = msg + " " + code.displayValue;
                        count++;
                        // retrieve the value format from the detected barcode object
                        int type = barcodes.valueAt(index).valueFormat;
                        String barcodeTypeStr = "";
                        switch (type) {
                            case 1:
                                barcodeTypeStr = code.contactInfo.title;
                                break;
                            case 2:
                                barcodeTypeStr = code.displayValue;
                                break;
                            case 3:
                                barcodeTypeStr = code.rawValue;
                                break;
                            case 4:
                                barcodeTypeStr = code.phone.number;
                                break;
                            case 5:
                                barcodeTypeStr = code.rawValue;
                                break;
                            case 6:
                                barcodeTypeStr = code.sms.message;
                                break;
                            case 7:
                                barcodeTypeStr = code.displayValue;
                                break;
                            case 8:
                                barcodeTypeStr = "url: " + code.displayValue;
                                break;
                            case 9:
                                barcodeTypeStr = code.wifi.ssid;
                                break;
                            case 10:
                                barcodeTypeStr = code.geoPoint.lat + ":" + code.geoPoint.lng;
                                break;
                            case 11:
                                barcodeTypeStr = code.calendarEvent.description;
                                break;
                            case 12:
                                barcodeTypeStr = code.driverLicense.licenseNumber;
                                break;
                            default:
                                barcodeTypeStr = code.rawValue;
                                break;
                        }
                    }
                }


            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Failed to load Image",
                        Toast.LENGTH_SHORT).show();
                e.toString();
            }
            return;
        }
        else if (requestCode == 1897) {
            // After request 1897 returns, the share is retried only if AndroidMPermissionSupport
            // reports the permission as granted; otherwise the result is dropped.
            try {
                if(AndroidMPermissionSupport.hasStoragePermissions(this)){
                    handleShareRequest();
                }
            } catch (Exception ex) {
            }
            return;
        }
        else if (requestCode == 1899) {
            try {
                if(AndroidMPermissionSupport.hasStoragePermissions(this))
                {
                    // The download resumes only when the bridge left non-blank downloadData and
                    // imageDownloader still exists.
                    if(WebAppBridge.downloadData != null && WebAppBridge.downloadData.trim().length() > 0 && imageDownloader != null) {
                        imageDownloader.downloadImage(WebAppBridge.downloadData);
                    }
                }
            } catch (Exception ex) {
            }
            return;
        }
        else if(requestCode == 3004)
        {
            try {
                // Request code 3004 reloads contacts into the refer dialog once READ_CONTACTS is
                // granted; nothing happens if the bridge or its dialog is gone.
                if(ContextCompat.checkSelfPermission(InternalWebview.this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                    if(imageDownloader != null && imageDownloader.getReferDialog() != null)
                    {
                        imageDownloader.getReferDialog().requestContactPermission();
                    }
                }
            } catch (Exception ex) {
            }
            return;
        }
        else if(requestCode == 3007)
        {
            try {
                if(ContextCompat.checkSelfPermission(InternalWebview.this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                    if(imageDownloader != null && imageDownloader.getReferDialog() != null)
                    {
                        // The toast has its own try, so a failure while showing it does not
                        // prevent syncContacts below.
                        try {
                            HomepageUtils.showToastSafely(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.enable_bluetooth_toast));
                        }
                       catch (Exception ex)
                       {

                       }
                        imageDownloader.getReferDialog().requestContactPermissionUpdate();
                    }
                }
            } catch (Exception ex) {
            }
            return;
        }
        else if (requestCode == 2087) {
            // show the floating cricket card when drawing over other apps is allowed
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(InternalWebview.this))
            {
                try {
                    // The service start is posted to the UI thread, and cricketCardData is checked
                    // again there at run time.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (cricketCardData != null) {
                                Intent cricketIntent = new Intent(VectorApp.getInstance(), FloatingCricketCard.class);
                                // FloatingCricketCard receives a one-element list of card data, a
                                // timer of 5 and the cutout safe area computed from this activity.
                                List<ShareHelper> list = new ArrayList<>();
                                list.add(cricketCardData);
                                cricketIntent.putExtra("cricketdata", (Serializable) list);
                                cricketIntent.putExtra("timer", 5L);
                                cricketIntent.putExtra("cutout_safe_area", FloatingUtils.getCutoutSafeArea(InternalWebview.this));
                                // Above Android O the service is started as a foreground service;
                                // on O and below, startService is used.
                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                                    VectorApp.getInstance().startForegroundService(cricketIntent);
                                } else {
                                    VectorApp.getInstance().startService(cricketIntent);
                                }
                            }
                        }
                    });
                }
                catch (Exception ex)
                {

                }
            }
        }
        else if (requestCode == 1178) {
            // Login result for request code 1178. With a complete profile, the page's fn from
            // VERIFICATIONOBJ receives the user's name, mobile and URL-encoded sid. Without a
            // complete profile, only an empty-argument callback is made.
            try {
                if (HomepageUtils.isUserProfileComplete()) {
                    if (intent != null) {
                        if (intent.getStringExtra("VERIFICATIONOBJ") != null && intent.getStringExtra("VERIFICATIONOBJ").trim().length() > 0) {
                            JSONObject verificationobj = new JSONObject(intent.getStringExtra("VERIFICATIONOBJ"));
                            JSONObject model = new JSONObject();
                            model.put("name", PrefUtil.getString2(VectorApp.getInstance(), "jd_user_name"));
                            model.put("mobile", PrefUtil.getString2(VectorApp.getInstance(), "jd_user_number"));
                            // sid is URL-encoded as UTF-8, so a value like "a b+c" becomes
                            // "a+b%2Bc" in the payload.
                            model.put("sid", URLEncoder.encode(PrefUtil.getStringDefault(VectorApp.getInstance(), "sid", ""), "UTF-8"));
                            String fn = verificationobj.optString("fn");
                            // An invalid fn clears the stored verticalLoginFn here, because this
                            // return skips the clearing at the end of the branch.
                            if (!isJsFunctionName(fn)) {
                                WebAppBridge.verticalLoginFn = "";
                                return;
                            }
                            final String finalUrl = "javascript:window." + fn + "('" + model.toString().replace("'", "\\'") + "')";
                            // More than one child means another page is stacked over the main one.
                            // The callback then goes to the WebView inside the last, topmost
                            // child; otherwise it goes to webView.
                            if (webViewContainer != null && webViewContainer.getChildCount() > 1) {
                                final WebView webViewtab = ((WebView) webViewContainer.getChildAt(webViewContainer.getChildCount() - 1).findViewById(R.id.webview));
                                // Skipped when the activity is finishing; otherwise the load is
                                // posted to the UI thread through WebLoader.
                                if (!isFinishing()) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            WebLoader.loadUrlOnUiThread(finalUrl, webViewtab, InternalWebview.this);
                                        }
                                    });
                                }
                            } else {
                                if (!isFinishing()) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            WebLoader.loadUrlOnUiThread(finalUrl, webView, InternalWebview.this);
                                        }
                                    });
                                }

                            }

                        }
                    }

                }
                else {
                    try {
                        if (intent != null && intent.getStringExtra("VERIFICATIONOBJ") != null && intent.getStringExtra("VERIFICATIONOBJ").trim().length() > 0) {
                            JSONObject verification = new JSONObject(intent.getStringExtra("VERIFICATIONOBJ"));
                            // Here the function name comes from "fnc", not "fn", and is used only
                            // when calledFrom is "verticallogin"; the call passes an empty string
                            // instead of user details.
                            if (verification.optString("calledFrom", "").equals("verticallogin") && verification.optString("fnc", "").trim().length() > 0 && isJsFunctionName(verification.optString("fnc"))) {
                                String fn = verification.optString("fnc");
                                final String finalUrl = "javascript:window." + fn + "('')";
                                if (webViewContainer != null && webViewContainer.getChildCount() > 1) {
                                    final WebView webViewtab = ((WebView) webViewContainer.getChildAt(webViewContainer.getChildCount() - 1).findViewById(R.id.webview));
                                    if (!isFinishing()) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                WebLoader.loadUrlOnUiThread(finalUrl, webViewtab, InternalWebview.this);
                                            }
                                        });
                                    }
                                } else {
                                    if (!isFinishing()) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                WebLoader.loadUrlOnUiThread(finalUrl, webView, InternalWebview.this);
                                            }
                                        });
                                    }

                                }
                            }
                        } else {
                            // Without a VERIFICATIONOBJ, the function name stored earlier in
                            // WebAppBridge.verticalLoginFn is used instead.
                            if (WebAppBridge.verticalLoginFn != null && WebAppBridge.verticalLoginFn.trim().length() > 0 && isJsFunctionName(WebAppBridge.verticalLoginFn)) {

                                final String finalUrl = "javascript:window." + WebAppBridge.verticalLoginFn + "('')";
                                if (webViewContainer != null && webViewContainer.getChildCount() > 1) {
                                    final WebView webViewtab = ((WebView) webViewContainer.getChildAt(webViewContainer.getChildCount() - 1).findViewById(R.id.webview));
                                    if (!isFinishing()) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                WebLoader.loadUrlOnUiThread(finalUrl, webViewtab, InternalWebview.this);
                                            }
                                        });
                                    }
                                } else {
                                    if (!isFinishing()) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                WebLoader.loadUrlOnUiThread(finalUrl, webView, InternalWebview.this);
                                            }
                                        });
                                    }

                                }

                            }

                        }
                    } catch (Exception ex) {

                    }
                }
                // Clearing the stored name stops a later 1178 result from reusing it. This line is
                // skipped when the complete-profile path throws or returns early.
                WebAppBridge.verticalLoginFn = "";
            } catch (Exception ex) {

            }
        }
        else if (requestCode == 997) {//footer tile verification

            // Request code 997 acts only on result code 7 and only with a network connection; any
            // other result just returns.
            if (resultCode == 7) {
                if (!NetworkUtils.getInstance().isNetworkAvailable(this))
                    return;

                if (HomepageUtils.isUserProfileComplete()) {
                    try {
                        if (intent != null) {
                            if (intent.getStringExtra("VERIFICATIONOBJ") != null && intent.getStringExtra("VERIFICATIONOBJ").trim().length() > 0) {
                                JSONObject verificationObj = new JSONObject(intent.getStringExtra("VERIFICATIONOBJ"));
                                JSONObject model = null;
                                try {

                                    // Two calledFrom values route natively and return before any
                                    // JS call. footerloginneeded reopens the HomeTile passed as
                                    // footerdata with a "footer_" source tag, and notifications
                                    // opens NotificationFragment.
                                    if (verificationObj.optString("calledFrom", "").equals("footerloginneeded")) {
                                        Object Tilemodel = intent.getSerializableExtra("footerdata");
                                        // A missing or differently typed footerdata extra throws
                                        // here, and the inner catch returns without a callback.
                                        HomeTile tmodel = (HomeTile) Tilemodel;

                                        DeepLinkRouter.getInstance().openTile(tmodel, InternalWebview.this, "footer_" + tmodel.getName(), false, false);
                                        return;
                                    }
                                    else if (verificationObj.optString("calledFrom", "").equals("notifications")) {
                                        NotificationFragment fragment = new NotificationFragment();
                                        Bundle bundle = new Bundle();
                                        VectorApp.getInstance().openFragmentScreen(this, fragment, bundle, "notification", new JSONObject());
                                        return;
                                    }


                                    // Otherwise the same name, mobile and URL-encoded sid payload
                                    // as for request code 1178 is built; a failure while building
                                    // it returns without calling the page.
                                    model = new JSONObject();
                                    model.put("name", PrefUtil.getString2(VectorApp.getInstance(), "jd_user_name"));
                                    model.put("mobile", PrefUtil.getString2(VectorApp.getInstance(), "jd_user_number"));
                                    model.put("sid", URLEncoder.encode(PrefUtil.getStringDefault(VectorApp.getInstance(), "sid", ""), "UTF-8"));

                                } catch (Exception ex) {
                                    return;
                                }
                                if (model != null) {
                                    String fn = verificationObj.optString("fn");
                                    if (!isJsFunctionName(fn)) {
                                        return;
                                    }
                                    final String finalUrl = "javascript:window." + fn + "('" + model.toString().replace("'", "\\'") + "')";
                                    if (webViewContainer != null && webViewContainer.getChildCount() > 1) {
                                        final WebView webViewtab = ((WebView) webViewContainer.getChildAt(webViewContainer.getChildCount() - 1).findViewById(R.id.webview));
                                        if (!isFinishing()) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    WebLoader.loadUrlOnUiThread(finalUrl, webViewtab, InternalWebview.this);
                                                }
                                            });
                                        }
                                    } else {
                                        if (!isFinishing()) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    WebLoader.loadUrlOnUiThread(finalUrl, webView, InternalWebview.this);
                                                }
                                            });
                                        }

                                    }
                                }


                            }
                        }
                    } catch (Exception ex) {

                    }

                }
                else {
                    // Unlike request code 1178, there is no fallback to
                    // WebAppBridge.verticalLoginFn when VERIFICATIONOBJ is absent, and the stored
                    // name is not cleared.
                    try {
                        if (intent != null) {
                            if (intent.getStringExtra("VERIFICATIONOBJ") != null && intent.getStringExtra("VERIFICATIONOBJ").trim().length() > 0) {
                                JSONObject verification = new JSONObject(intent.getStringExtra("VERIFICATIONOBJ"));
                                AppLogger2.logMessage("vertical fnc data1 " + verification.toString());
                                if (verification.optString("calledFrom", "").equals("verticallogin") && verification.optString("fnc", "").trim().length() > 0 && isJsFunctionName(verification.optString("fnc"))) {
                                    String fn = verification.optString("fnc");
                                    final String finalUrl = "javascript:window." + fn + "('')";
                                    if (webViewContainer != null && webViewContainer.getChildCount() > 1) {
                                        final WebView webViewtab = ((WebView) webViewContainer.getChildAt(webViewContainer.getChildCount() - 1).findViewById(R.id.webview));
                                        if (!isFinishing()) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    WebLoader.loadUrlOnUiThread(finalUrl, webViewtab, InternalWebview.this);
                                                }
                                            });
                                        }
                                    } else {
                                        if (!isFinishing()) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    WebLoader.loadUrlOnUiThread(finalUrl, webView, InternalWebview.this);
                                                }
                                            });
                                        }

                                    }
                                }
                            }
                        }

                    } catch (Exception ex) {

                    }
                }
            }

            return;

        }
        else if (requestCode == 3 && filePathCallback != null) {
            Uri[] results = null;
            try {
                if (resultCode == Activity.RESULT_OK) {
                    // A null Intent is read as a camera capture written to cameraImageUri.
                    if (intent == null) { //from camera
                        if (cameraImageUri != null) {

                            try {
                                int hh = intent.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION
                                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                    // Persistable grants exist from KitKat, and the flags are
                                    // limited to the read and write bits the Intent carried.
                                    getContentResolver().takePersistableUriPermission(cameraImageUri, hh);
                                }

                            } catch (Exception ex) {

                            }
                            results = new Uri[]{cameraImageUri};
                        }
                    } else { // to folder
                        // Without clip data a single file was chosen; when the Intent has no data
                        // string, the camera URI is used instead.
                        if (intent.getClipData() == null) { //single selection
                            if (intent.getDataString() != null) {
                                if (intent.getDataString() != null) {
                                    Uri certificateUri = null;
                                    certificateUri = intent.getData();
                                    try {
                                        int hh = intent.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION
                                                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                            getContentResolver().takePersistableUriPermission(certificateUri, hh);
                                        }

                                    } catch (Exception ex) {

                                    }
                                    results = new Uri[]{certificateUri};
                                }
                            } else { //from camera
                                if (cameraImageUri != null) {

                                    try {
                                        int hh = intent.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION
                                                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                            getContentResolver().takePersistableUriPermission(cameraImageUri, hh);
                                        }

                                    } catch (Exception ex) {

                                    }
                                    results = new Uri[]{cameraImageUri};
                                }
                            }
                        } else { //multiple selection
                            // With clip data, one slot is allocated per item, so three files give
                            // a Uri[3], which collectChosenUris fills. Below KitKat the array
                            // stays all null.
                            int numSelectedFiles = intent.getClipData().getItemCount();
                            results = new Uri[numSelectedFiles];
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                takeClipDataUris(intent.getClipData(), results, intent);
                            }
                        }
                    }
                }
            } catch (Exception ex) {

            }
            try {
                // Nulling the field after delivery keeps a later chooser result from reaching this
                // finished request.
                filePathCallback.onReceiveValue(results);
                filePathCallback = null;
                return;
            } catch (Exception ex) {
                return;
            }
        }
        else if (requestCode == 2888 && filePathCallback2 != null) {
            if (resultCode == Activity.RESULT_OK && intent != null) {
                try {
                    Uri result = intent.getData();
                    filePathCallback2.onReceiveValue(result);
                } catch (Exception ex) {
                    Toast.makeText(InternalWebview.this, "activity :" + ex, Toast.LENGTH_LONG).show();
                }

            }
            // The single-Uri callback is dropped on every result for request code 2888.
            filePathCallback2 = null;
            return;
        }
        else if (requestCode == 303) {// pick contact
            // Permission-result branches 303, 3003, 4003, 3333 and 5005 check the permission again
            // now and resume the waiting action only if it was granted.
            if (ContextCompat.checkSelfPermission(InternalWebview.this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                HomepageUtils.pickContact(InternalWebview.this);
            }
            return;
        }
        else if (requestCode == 3003) { // barcode scan
            if (ContextCompat.checkSelfPermission(InternalWebview.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                startBarcodeScan();
            }
            return;
        }
         else if (requestCode == 4003) {
            if (ContextCompat.checkSelfPermission(InternalWebview.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                sendNotification(pendingJsonData);
            }
            return;
        }
        else if (requestCode == 3333) {//camera permission for the small barcode scanner
            if (ContextCompat.checkSelfPermission(InternalWebview.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                startBarcodeScan();
            }
            return;
        }

        else if (requestCode == 5005) {//location
            if (ContextCompat.checkSelfPermission(InternalWebview.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                LocationHelper.getInstance().beginLocationDetection(InternalWebview.this, InternalWebview.this);
            }
            else
            {
                try {
                    // When location permission is denied, the page's locationFn receives an empty
                    // string in place of a location.
                    if (isJsFunctionName(WebAppBridge.locationFn)) {
                        evaluateJs("javascript:" + WebAppBridge.locationFn + "('')");
                    }
                }
                catch (Exception ex)
                {

                }
            }
            return;
        }

        else if (requestCode == 6935) {
            {//pick contact

                // Contact-pick result: the chosen contact row is read through
                // HomepageUtils.contactsFromCursor, and a number under contactlist is required
                // before anything is sent.
                if (intent != null) {
                    Uri contactUri = intent.getData();
                    Cursor cursor = getContentResolver().query(contactUri, null, null, null, null);
                    HashMap<String, String> resultmap = HomepageUtils.contactsFromCursor(cursor);
                    if (resultmap.size() > 0) {
                        if (resultmap.containsKey("contactlist") && resultmap.get("contactlist") != null) {

                            try {
                                if (WebAppBridge.contactPickData != null && WebAppBridge.contactPickData.trim().length() > 0) {
                                    String PhoneNumber = resultmap.get("contactlist");
                                    String PhoneName = resultmap.get("contactname");
                                    String PhoneImage = resultmap.get("contactimage");
                                    // Every character other than digits and dots is stripped, so
                                    // "+91 98-765 43210" becomes "919876543210".
                                    String onlyNumeric = PhoneNumber.replaceAll("[^\\d.]", "");
                                    // callJsWithAccount receives the function data the bridge left
                                    // in contactPickData, the contact name and the cleaned number;
                                    // a blank contactPickData skips the call.
                                    callJsWithAccount(WebAppBridge.contactPickData, PhoneName, onlyNumeric);
                                }

                            } catch (Exception e) {
                            }

                        }
                    }
                }

            }
            return;
        }
        else if (requestCode == 308) {//camera
            // The camera callback is sent an empty string whatever the result code.
            if (isJsFunctionName(WebAppBridge.cameraFn)) {
                evaluateJs("javascript:" + WebAppBridge.cameraFn + "('')");
            }
            return;
        }
        else if (requestCode == 1111) {
            // Codes 1111 and 555 resume steps on Upi.getInstance(appContext, webView), and 1212
            // runs checkDeviceInfo2.
            Upi.getInstance(appContext, webView).callSendSMSPermission();
            return;
        }
        else if (requestCode == 1212) {
            checkDeviceInfo2();
            return;
        }
        else if (requestCode == 555) {
            Upi.getInstance(appContext, webView).checkDeviceInfo(Upi.getInstance(appContext, webView).getDeviceJsonObject());
            return;
        }

        else if (requestCode == 1) {
            // Request code 1: on RESULT_OK a toast is shown and location detection restarts after
            // a 1000 ms delay posted on a new Handler; on RESULT_CANCELED a toast is shown and
            // VectorApp is set inactive.
            if (resultCode == Activity.RESULT_OK) {
                Toast.makeText(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.gps_done_toast), Toast.LENGTH_SHORT).show();
                try {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            LocationHelper.getInstance().beginLocationDetection(InternalWebview.this, InternalWebview.this);
                        }
                    }, 1000);
                } catch (Exception ex) {

                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                Toast.makeText(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.gps_cancelled_toast), Toast.LENGTH_SHORT).show();
                VectorApp.getInstance().setActive(false);
            }
        }
        // A separate if, not part of the chain, so it is evaluated for every code whose branch did
        // not return, as well as for 408 itself.
        if(requestCode == 408)
        {
            ContextCompat.checkSelfPermission(InternalWebview.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * Accepts one or more JavaScript identifiers joined by dots: "cb", "window.app.cb" and
     * "$x._y1" pass, while "", "1cb", "cb()" and "a-b" fail. Callers splice the name straight into
     * "javascript:" strings, so this check ensures the text holds only a function reference, with
     * no parentheses, quotes or spaces.
     */
    private static boolean isJsFunctionName(String name) {
        return name != null && name.matches("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*");
    }

    /*
     * Shows a web page inside the app's base activity shell, setting up the header, footer, payment
     * flags and cookies from the launch Intent extras in onCreate and then handing WebView setup to
     * initWebView. The flags set at creation (the order-result flags, displayMode, the fullscreen
     * container's visibility) later decide in onBackPressed whether the screen returns an order id,
     * leaves fullscreen video, walks back through web history or relaunches home. Broadcast receivers
     * and the EventBus subscription made in onCreate are released in onDestroy. onPause and onDestroy
     * pass lifecycle calls to the Upi helper for whichever WebView is topmost in webViewContainer.
     */

    /**
     * The checks run in priority order and each taken branch finishes or returns, so earlier
     * conditions win. For example, a screen launched with upiDeeplink that also shows fullscreen
     * video exits with a result rather than closing the video.
     */
    @Override
    public void onBackPressed() {
        if (hyperReady && hyperServices != null) {
            hyperServices.onBackPressed();
            return;
        }
        // If building the result throws, the method falls through to the later checks instead of
        // finishing. An absent order id is returned as an empty string.
        if (awaitingJdPayPayment && hasOrderResult && orderData != null) {
            try {
                String orderid = orderData.optString("order_id", "");
                Intent di = new Intent();
                di.putExtra("orderid", orderid);
                setResult(Activity.RESULT_OK, di);
                finish();
                return;
            } catch (Exception ignored) {
            }
        }
        if (awaitingJdPayNotify && hasOrderResult && orderData != null) {
            try {
                String orderid = orderData.optString("order_id", "");
                Intent di = new Intent();
                di.putExtra("orderid", orderid);
                setResult(Activity.RESULT_OK, di);
                finish();
                return;
            } catch (Exception ignored) {
            }
        }
        // Returns the launch Intent itself as the result, marked with isBackPressed=true, so the
        // caller can tell a back exit apart from other results.
        if (getIntent() != null && getIntent().getBooleanExtra("upiDeeplink", false)) {
            Intent upiIntent = getIntent();
            try {
                upiIntent.putExtra("isBackPressed", true);
                setResult(RESULT_OK, upiIntent);
                finish();
            } catch (Exception e) {
            }
        } else if (fullscreenContainer != null && fullscreenContainer.getVisibility() == View.VISIBLE) {
            // If no custom view callback is held, this branch does nothing and the screen stays
            // open.
            if (VectorApp.getInstance().getCustomViewCallback() != null) {
                VectorApp.getInstance().getCustomViewCallback().onCustomViewHidden();
                fullscreenContainer.removeAllViews();
                fullscreenContainer.setVisibility(View.GONE);
                try {
                    // Undoes the fullscreen and keep-screen-on window flags and pins portrait
                    // again after video.
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } catch (Exception ignored) {
                }
            }
        } else if (getIntent() != null && getIntent().getBooleanExtra("frmlogin", false)) {
            super.onBackPressed();
            try {
                overridePendingTransition(R.anim.pull_in, R.anim.push_out);
            } catch (Exception e) {
            }
        } else if (displayMode != null && displayMode.equals("0")) {
            // Relaunches home only when the app is not busy and this is its single counted task,
            // so closing this screen still leaves the home screen behind it.
            if (VectorApp.getInstance() != null && !VectorApp.getInstance().isBusy && (HomepageUtils.countAppTasks(this) == 1)) {
                HomepageUtils.relaunchHomeActivity(this);
                super.onBackPressed();
                try {
                    overridePendingTransition(R.anim.pull_in, R.anim.push_out);
                } catch (Exception e) {
                }
            } else {
                super.onBackPressed();
                try {
                    overridePendingTransition(R.anim.pull_in, R.anim.push_out);
                } catch (Exception e) {
                }
            }
        } else if (!handleBackNavigation()) {
            if (VectorApp.getInstance() != null && !VectorApp.getInstance().isBusy && (HomepageUtils.countAppTasks(this) == 1)) {
                HomepageUtils.relaunchHomeActivity(this);
                super.onBackPressed();
                try {
                    overridePendingTransition(R.anim.pull_in, R.anim.push_out);
                } catch (Exception e) {
                }
            } else {
                super.onBackPressed();
                try {
                    overridePendingTransition(R.anim.pull_in, R.anim.push_out);
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null && getIntent().getStringExtra("url") != null && getIntent().getStringExtra("url").length() > 0) {
            String url = getIntent().getStringExtra("url");
            if (!url.contains("https://securepg.cityfinder.example/")) {
                url.contains("jdpay2/");
            }
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // The page layout is inflated into the base activity's contentPanel, and the base bottom
        // bar is hidden.
        FrameLayout frameLayout = findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.internal_webview, frameLayout);
        findViewById(R.id.bottom_bar).setVisibility(View.GONE);
        appContext = this;
        webViewContainer = findViewById(R.id.webviewparent);
        titleText = findViewById(R.id.action_bar_title);
        statusText = findViewById(R.id.status_txt);
        errorLayout = findViewById(R.id.action_bar);
        headerLayout = findViewById(R.id.relheader);
        buttonLayout = findViewById(R.id.add_change_buttons);
        contentLayout = findViewById(R.id.rlContent);
        webViewContainer = findViewById(R.id.webviewparent);
        fullscreenContainer = findViewById(R.id.framelayout_main);
        FrameLayout videoParent = findViewById(R.id.videoframe);
        // Trimmed landing URL, used below for the lock-screen check and the isJdPay decision.
        String landingURL = getIntent().getStringExtra("url").trim();
        try {
            // With "frmfullpage=1", a keyguard dismissal is requested on API 26 and above so the
            // page can show from the lock screen; older versions skip it.
            if (landingURL.contains("frmfullpage=1")) {
                KeyguardManager myKM = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    myKM.requestDismissKeyguard(this, null);
                }
            }
        } catch (Exception e) {
        }
        try {
            String deeplinkState = "deeplink 123==" + getIntent().getBooleanExtra("upiDeeplink", false);
            if (landingURL != null && landingURL.contains("jdpay2/") && !landingURL.contains("page=kyc")) {
                isJdPay = true;

            }
        } catch (Exception e) {
        }
        try {
            if (getIntent() != null && getIntent().hasExtra("post_params") && getIntent().getSerializableExtra("post_params") != null) {
                // Unchecked cast: if the extra is not a HashMap, the ClassCastException is caught
                // below and the empty map is kept.
                extraHeaders = (HashMap<String, String>) getIntent().getSerializableExtra("post_params");
            }
            // Notification launches with a non-blank heading are logged as a "notification" event
            // carrying that heading.
            if (getIntent() != null && getIntent().getBooleanExtra("frmnotif", false) && getIntent().getStringExtra("heading") != null
                    && getIntent().getStringExtra("heading").trim().length() > 0) {
                AnalyticsTracker.getInstance().trackEvent("notification", getIntent().getStringExtra("heading"));
            }
        } catch (Exception e) {
        }
        // Login launches hide the base bottom bar and tabs, lock the drawer closed and zero the
        // content margins so the page fills the screen.
        if (getIntent() != null && getIntent().getBooleanExtra("frmlogin", false)) {
            bottomBar.setVisibility(View.GONE);
            bottomTabsContainer.setVisibility(View.GONE);
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            FrameLayout.LayoutParams chatmainimageparams = (FrameLayout.LayoutParams) contentLayout
                    .getLayoutParams();
            chatmainimageparams.setMargins(0, 0, 0, 0);
            contentLayout.setLayoutParams(chatmainimageparams);
        }
        if (getIntent() != null && getIntent().getBooleanExtra("restart", false)) {
            statusText.setText(getResources().getString(R.string.opennewpage));
        }
        if (getIntent() != null && getIntent().getBooleanExtra("hidefooter", false)) {
            try {
                JSONObject mJs = new JSONObject();
                mJs.put("show", "2");
                dialPhone(mJs.toString());
            } catch (Exception e) {
            }
        }
        statusText.setText(getResources().getString(R.string.opennewpage));

        // These three flags come only from launch extras and are not changed anywhere shown.
        if (getIntent() != null && getIntent().getBooleanExtra("fromjdpaysendmoney", false)) {
            awaitingJdPayPayment = true;

        }
        if (getIntent() != null && getIntent().getBooleanExtra("fromjdcashendmoney", false)) {
            awaitingJdPayNotify = true;
        }
        if (getIntent() != null && getIntent().getBooleanExtra("frommarketplace", false)) {
            awaitingTransactionOid = true;
        }
        // A non-blank header is trimmed and URL-decoded as UTF-8; if decoding fails, the trimmed
        // raw value is kept.
        if (getIntent().getStringExtra("header") != null && getIntent().getStringExtra("header").trim().length() > 0) {
            appName = getIntent().getStringExtra("header").trim();
            try {
                appName = URLDecoder.decode(appName, "UTF-8");
            } catch (Exception e) {
            }
        }
        try {
            // For "Orders$5", appName becomes "Orders" and headerSuffix becomes "5". For
            // "Orders$", split drops the trailing empty part, so parts[1] throws. appName is
            // already "Orders" at that point and headerSuffix stays "-1".
            if (appName != null && appName.contains("$")) {
                String[] parts = appName.split("\\$");
                appName = parts[0];
                headerSuffix = parts[1];
            }
        } catch (Exception ignored) {
        }
        // The action bar, its shadow and the status bar background are hidden for URLs with
        // hide_header=1 or the terms page, for an empty app name, and for the "Images Search" and
        // "ola_taxi" headers. Otherwise the title is shown.
        if (getIntent().getStringExtra("url") != null && getIntent().getStringExtra("url").trim().length() > 0
                && (getIntent().getStringExtra("url").toLowerCase(Locale.getDefault()).contains(hideHeaderParam)
                || getIntent().getStringExtra("url").toLowerCase(Locale.getDefault()).contains("jdpay2/#/terms_conditions_user"))) {
            errorLayout.setVisibility(View.GONE);
            findViewById(R.id.bshadow).setVisibility(View.GONE);
            findViewById(R.id.status_bar_bg).setVisibility(View.GONE);
        } else if (appName.equalsIgnoreCase("")) {
            errorLayout.setVisibility(View.GONE);
            findViewById(R.id.bshadow).setVisibility(View.GONE);
            findViewById(R.id.status_bar_bg).setVisibility(View.GONE);
        } else if (getIntent() != null && getIntent().hasExtra("header") && getIntent().getStringExtra("header") != null && (getIntent().getStringExtra("header").equals("Images Search") || getIntent().getStringExtra("header").equals("ola_taxi"))) {
            findViewById(R.id.action_bar).setVisibility(View.GONE);
            findViewById(R.id.bshadow).setVisibility(View.GONE);
            findViewById(R.id.status_bar_bg).setVisibility(View.GONE);
        } else {
            titleText.setText(appName);
            errorLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.bshadow).setVisibility(View.VISIBLE);
            findViewById(R.id.status_bar_bg).setVisibility(View.VISIBLE);
        }
        if (getIntent() != null && getIntent().getStringExtra("webviewhistory") != null && getIntent().getStringExtra("webviewhistory").trim().length() > 0) {
            displayMode = getIntent().getStringExtra("webviewhistory");
        }
        // This repeats the hiding for "Images Search", but only for the action bar.
        if (getIntent() != null && getIntent().hasExtra("header") && getIntent().getStringExtra("header") != null && getIntent().getStringExtra("header").equalsIgnoreCase("Images Search")) {
            findViewById(R.id.action_bar).setVisibility(View.GONE);
        }
        clearHistoryPending = false;
        backToHomePending = false;
        // On transaction pages ("transaction" equal to "1"), close works only once canFinish is
        // true. In every case, home is relaunched first when it is not running, unless the screen
        // was opened from login.
        ImageButton imageButton = findViewById(R.id.btn_close);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getIntent().getStringExtra("transaction") != null && getIntent().getStringExtra("transaction").equalsIgnoreCase("1")) {
                    if (canFinish) {
                        if (getIntent() != null && getIntent().getBooleanExtra("frmlogin", false)) {
                            finish();
                        } else if (!HomepageUtils.isHomeActivityRunning(InternalWebview.this)) {
                            HomepageUtils.relaunchHomeActivity(InternalWebview.this);
                            finish();
                        } else {
                            finish();
                        }
                    }
                } else if (getIntent() != null && getIntent().getBooleanExtra("frmlogin", false)) {
                    finish();
                } else if (!HomepageUtils.isHomeActivityRunning(InternalWebview.this)) {
                    HomepageUtils.relaunchHomeActivity(InternalWebview.this);
                    finish();
                } else {
                    finish();
                }
            }
        });
        progressBar = findViewById(R.id.main_progress);
        canFinish = false;
        // Cookies are enabled before the WebView is fetched and initialised.
        CookieManager.getInstance().setAcceptCookie(true);
        webView = findViewById(R.id.webview);
        webView.requestFocus();
        // Both receivers are unregistered in onDestroy through appContext, which holds this same
        // activity.
        registerReceiver(friendSyncReceiver, new IntentFilter("FRIEND_SYN_RECEIVER_INTENT"));
        registerReceiver(screenUnlockReceiver, new IntentFilter("OTHER_VIDEO_PLAYING_RECEIVER_INTENT"));
        initWebView();
        clearChatNotifications();
        syncCookies();
        populateMenuBars(this, null);
        try {
            // EventBus throws if this object is already registered; that case is swallowed here.
            EventBus.getDefault().register(this);
        } catch (Exception inner) {
        }
        try {
            // A failure in initAppConfig also skips starting the cricket ticker, since both share
            // one try block.
            initAppConfig();
            CricketTickerManager.getInstance().start();
        } catch (Exception ignored) {
        }
        HomepageUtils.setLightStatusBar(this);
        adjustLayoutForChat();
    }

    @Override
    public void onDestroy() {
        // Each teardown step has its own try, so a failure in one does not skip the others. Inside
        // the final block, however, the first exception skips the calls after it.
        super.onDestroy();
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception ex) {
        }
        try {
            if (phoneUnlockReceiver != null) {
                unregisterReceiver(phoneUnlockReceiver);
            }
        } catch (Exception e) {
        }
        try {
            VectorApp.getInstance().setActivityTab(this, TabSearchFragment.maxVisibleTabs);
        } catch (Exception ex) {
        }
        try {
            // More than one child means a popup layout sits on top. Its webviewchild WebView,
            // taken from the last child, is the one the Upi helper gets.
            if (webViewContainer != null && webViewContainer.getChildCount() > 1) {
                WebView popupWebview = webViewContainer.getChildAt(webViewContainer.getChildCount() - 1).findViewById(R.id.webviewchild);
                Upi.getInstance(appContext, popupWebview).onDestroy();
            } else {
                Upi.getInstance(appContext, webView).onDestroy();
            }
        } catch (Exception e) {
            try {
                e.getMessage();
            } catch (Exception ex) {
                return;
            }
        }
        try {
            // History is cleared before destroy, because the WebView cannot be used after destroy.
            webView.clearHistory();
            webView.destroy();
            appContext.unregisterReceiver(notificationReceiver);
            appContext.unregisterReceiver(friendSyncReceiver);
            appContext.unregisterReceiver(screenUnlockReceiver);
            unregisterReceiver(downloadReceiver);
        } catch (Exception e) {
        }
    }

    /**
     * Because the subscription is sticky, registering in onCreate also delivers the last
     * BusinessListEvent posted earlier, so the profile reload runs even for events sent before
     * this screen opened.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(BusinessListEvent event) {
        try {
            reloadProfileFragment();
        } catch (Exception e) {
        }
    }

    /**
     * Picks the topmost WebView the same way as onDestroy, so the Upi helper pauses against the
     * popup when one is open.
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            if (webViewContainer != null && webViewContainer.getChildCount() > 1) {
                WebView popupWebview = webViewContainer.getChildAt(webViewContainer.getChildCount() - 1).findViewById(R.id.webviewchild);
                Upi.getInstance(appContext, popupWebview).onPauseCalled();
            } else {
                Upi.getInstance(appContext, webView).onPauseCalled();
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /*
     * Hosts the in-app WebView screen and connects its web pages to native features: runtime
     * permissions, UPI and wallet payment results, server API callbacks, barcode scanning and
     * deep-link registration. A page or helper asks for a permission with a numeric request code.
     * onRequestPermissionsResult maps that code back to the feature, which it either starts or
     * replaces with a settings dialog that carries another code. Pages can stack over the main WebView
     * inside webViewContainer. While more than one child is present, payment and SMS results go to the
     * topmost child's jd_web_view2 instead of the main webView. The isLoaded flag links a permission
     * result to the next onResume, and pendingJsonData carries a payload from the page into the
     * camera-permission path.
     *
     * Besides the WebView lifecycle, this activity is the listener for media playback, API responses,
     * comments and lock results. Most native results flow back to the page by evaluating a JavaScript
     * call in whichever WebView is currently on top.
     */



    /**
     * Dispatches on requestCode, and each feature has its own code. Most branches first put a
     * default "granted" entry for the feature's permission and then overwrite it with the real
     * results. If the dialog returned only other permissions, the default stands and the feature
     * proceeds. For example, code 3004 with results for WRITE_CONTACTS only still syncs contacts.
     * An empty grantResults array, as Android delivers when the request is interrupted, does
     * nothing for most codes. For 4004 it instead answers the page's location callback.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Built fresh for each call and maps each permission name to its result.
        Map<String, Integer> perms = new HashMap<>();
        // Set before any branch runs, so even an unknown request code suppresses the next UPI
        // resume hook.
        isLoaded  = true;
        // WRITE_CONTACTS result. When granted, app preferences are cleared. When denied, a
        // settings dialog carrying code 9009 is shown. containsKey guards the unboxing because no
        // default entry is put here.
        if (requestCode == 8889) {
            try {
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++) {
                        String perms1  = " perms----------------- " + perms;
                        perms.put(permissions[i], grantResults[i]);
                    }

                    if (perms.containsKey(Manifest.permission.WRITE_CONTACTS)
                            && perms.get(Manifest.permission.WRITE_CONTACTS).intValue() == PackageManager.PERMISSION_GRANTED) {
                        VectorApp.getInstance().clearPreferences();
                    } else {
                        AndroidMPermissionSupport.showPermissionDeniedDialog(this, "Your Contact permission is disable for Searchly,for use this feature please enable contact permission , Go to Settings ---> Permission ---> contact", 9009, null);
                    }
                }
            } catch (Exception e) {

            }


        }
        else if (requestCode == 3004) {
            // The default entry ensures perms.get below never returns null, so unboxing cannot
            // throw.
            perms.put(Manifest.permission.READ_CONTACTS, PackageManager.PERMISSION_GRANTED);
            if (grantResults.length > 0) {
                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }
                // If the user granted it, contacts are synced through the shared
                // ContactsManager.
                if (perms.get(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {

                    ContactsManager.getInstance().startSync();

                } else {

                    // Both outcomes of the rationale check show the same dialog with code 303.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(InternalWebview.this, Manifest.permission.READ_CONTACTS)) {
                        AndroidMPermissionSupport.showPermissionDeniedDialog(InternalWebview.this,"Your Contact permission is disable for Searchly,for use this feature please enable contact permission , Go to Settings ---> Permission ---> contact", 303, null);
                    } else {
                        AndroidMPermissionSupport.showPermissionDeniedDialog(InternalWebview.this,"Your Contact permission is disable for Searchly,for use this feature please enable contact permission , Go to Settings ---> Permission ---> contact", 303, null);

                    }

                }
            }
        }

        else if (requestCode == 3007) {
            // Same flow as 3004, but its dialog text and follow-up code are both 3007.
            perms.put(Manifest.permission.READ_CONTACTS, PackageManager.PERMISSION_GRANTED);
            if (grantResults.length > 0) {
                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }
                if (perms.get(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {

                    ContactsManager.getInstance().startSync();

                } else {

                    if (ActivityCompat.shouldShowRequestPermissionRationale(InternalWebview.this, Manifest.permission.READ_CONTACTS)) {
                        AndroidMPermissionSupport.showPermissionDeniedDialog(InternalWebview.this,"Your Contact permission is disable for Searchly,To see updated  contact list, please enable contact permission , Go to Settings ---> Permission ---> contact", 3007, null);
                    } else {
                        AndroidMPermissionSupport.showPermissionDeniedDialog(InternalWebview.this,"Your Contact permission is disable for Searchly,To see updated  contact list, please enable contact permission , Go to Settings ---> Permission ---> contact", 3007, null);
                    }
                }
            }
        } else if (requestCode == 7007) {
            try {
                // Microphone result for voice search. The try block swallows any failure from the
                // voice search helper or from the dialog.
                perms.put(Manifest.permission.RECORD_AUDIO, PackageManager.PERMISSION_GRANTED);
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++) {
                        perms.put(permissions[i], grantResults[i]);
                    }
                    if (perms.get(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                        // When granted, voice search starts right away from this activity.
                        HomepageUtils.startVoiceSearch(InternalWebview.this);

                    } else {

                        if (ActivityCompat.shouldShowRequestPermissionRationale(InternalWebview.this, Manifest.permission.RECORD_AUDIO)) {
                            Object searchUrl = HomepageUtils.cachedSearchUrl;
                            AndroidMPermissionSupport.showPermissionDeniedDialog(InternalWebview.this,"Your Microphone permission is disabled for Searchly, please enable Microphone permission , Go to Settings ---> Permission ---> Microphone",101,null);
                        } else {
                            Object searchUrl = HomepageUtils.cachedSearchUrl;
                            AndroidMPermissionSupport.showPermissionDeniedDialog(InternalWebview.this,"Your Microphone permission is disabled for Searchly, please enable Microphone permission , Go to Settings ---> Permission ---> Microphone",101,null);
                        }


                    }

                }
            } catch (Exception e) {

            }
        }  else if (requestCode == 8008) {
            try {
                perms.put(Manifest.permission.READ_CONTACTS, PackageManager.PERMISSION_GRANTED);
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++) {
                        perms.put(permissions[i], grantResults[i]);
                    }

                    if (perms.get(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                        // When granted, the no-socket variant of voice search opens instead of the
                        // one used by 7007.
                        HomepageUtils.openVoiceSearchNoSocket(InternalWebview.this);

                    } else {

                        if (ActivityCompat.shouldShowRequestPermissionRationale(InternalWebview.this, Manifest.permission.RECORD_AUDIO)) {
                            Object searchUrl = HomepageUtils.cachedSearchUrl;
                            AndroidMPermissionSupport.showPermissionDeniedDialog(InternalWebview.this,"Your Microphone permission is disabled for Searchly, please enable Microphone permission , Go to Settings ---> Permission ---> Microphone",101,null);

                           } else {
                            Object searchUrl = HomepageUtils.cachedSearchUrl;
                            AndroidMPermissionSupport.showPermissionDeniedDialog(InternalWebview.this,"Your Microphone permission is disabled for Searchly, please enable Microphone permission , Go to Settings ---> Permission ---> Microphone",101,null);
                             }

                    }
                }
            } catch (Exception e) {

            }
        }


        else if (requestCode == 9009) {
            // Contacts result for the contact picker. When granted, HomepageUtils.pickContact
            // opens it from this activity.
            perms.put(Manifest.permission.READ_CONTACTS, PackageManager.PERMISSION_GRANTED);
            if (grantResults.length > 0) {
                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }
                if (perms.get(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                    HomepageUtils.pickContact(InternalWebview.this);

                } else {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(InternalWebview.this, Manifest.permission.READ_CONTACTS)) {
                        AndroidMPermissionSupport.showPermissionDeniedDialog(InternalWebview.this,"Your Contact permission is disable for Searchly,for use this feature please enable contact permission , Go to Settings ---> Permission ---> contact", 303, null);
                    } else {
                        AndroidMPermissionSupport.showPermissionDeniedDialog(InternalWebview.this,"Your Contact permission is disable for Searchly,for use this feature please enable contact permission , Go to Settings ---> Permission ---> contact", 303, null);
                    }
                }
            }
        }

        else if (requestCode == 2002) {
            // Camera result that starts a barcode scan once it is granted. When denied, the dialog
            // carries code 3003.
            perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
            if (grantResults.length > 0) {

                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }

                if (perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    startBarcodeScan();
                } else {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(InternalWebview.this, Manifest.permission.CAMERA)) {
                        AndroidMPermissionSupport.showPermissionDeniedDialog(InternalWebview.this,"Please enable Camera permission to access this feature, Go to Settings ---> Permission ---> Camera", 3003, null);
                    } else {
                        AndroidMPermissionSupport.showPermissionDeniedDialog(InternalWebview.this,"Please enable Camera permission to access this feature, Go to Settings ---> Permission ---> Camera", 3003, null);
                    }


                }
            }
        }
        else if (requestCode == 4007) {
            // Camera result for the scan path that takes the stored pendingJsonData. When denied,
            // the dialog uses code 4003.
            perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
            if (grantResults.length > 0) {

                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }

                if (perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    sendNotification(pendingJsonData);

                } else {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(InternalWebview.this, Manifest.permission.CAMERA)) {
                        AndroidMPermissionSupport.showPermissionDeniedDialog(InternalWebview.this,"Please enable Camera permission to access this feature, Go to Settings ---> Permission ---> Camera", 4003, null);
                    } else {
                        AndroidMPermissionSupport.showPermissionDeniedDialog(InternalWebview.this,"Please enable Camera permission to access this feature, Go to Settings ---> Permission ---> Camera", 4003, null);
                    }
                }
            }
        } else if (requestCode == 2222) {
            // Camera result for startBarcodeScan. When denied, the dialog uses code 3333.
            perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
            if (grantResults.length > 0) {

                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }

                if (perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    startBarcodeScan();
                } else {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(InternalWebview.this, Manifest.permission.CAMERA)) {
                        AndroidMPermissionSupport.showPermissionDeniedDialog(InternalWebview.this,"Please enable Camera permission to access this feature, Go to Settings ---> Permission ---> Camera", 3333, null);
                    } else {
                        AndroidMPermissionSupport.showPermissionDeniedDialog(InternalWebview.this,"Please enable Camera permission to access this feature, Go to Settings ---> Permission ---> Camera", 3333, null);
                    }


                }
            }
        }

        else if (requestCode == 307) {
            // This branch ignores grantResults and checks the current camera and storage state. If
            // both are held, the page's camera function is called with an empty string. If either
            // is permanently denied, a dialog with code 308 is shown and this activity is its
            // listener. In every other case nothing happens.
            if (AndroidMPermissionSupport.hasCameraAndStoragePermissions(this)) {
                evaluateJs("javascript:" + WebAppBridge.cameraFn + "('')");
            } else if (AndroidMPermissionSupport.isStoragePermanentlyDenied(InternalWebview.this) ||  AndroidMPermissionSupport.isCameraPermanentlyDenied(InternalWebview.this)) {
                AndroidMPermissionSupport.showPermissionRationaleDialog(InternalWebview.this,"Your Camera permission And Storage permission is disable for Searchly, please enable Camera and Storage permission , Go to Settings ---> Permission ", 308, this);
            }

        }
        else if (requestCode == 1111) {
            // SMS permission for UPI. Only the first result is read. The outcome goes to the Upi
            // instance bound to the topmost WebView.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if(webViewContainer != null && webViewContainer.getChildCount() >1) {
                    // The last child of the container is the topmost page. With three children
                    // this picks index 2 and looks up its jd_web_view2.
                    WebView inner  = (WebView) webViewContainer.getChildAt(webViewContainer.getChildCount()-1).findViewById(R.id.jd_web_view2);
                    Upi.getInstance(appContext, inner).onSmsPremissionGranted(true);
                }else {
                    Upi.getInstance(appContext, webView).onSmsPremissionGranted(true);
                }

            } else {

                if(webViewContainer != null && webViewContainer.getChildCount() >1) {
                    WebView inner  = (WebView) webViewContainer.getChildAt(webViewContainer.getChildCount()-1).findViewById(R.id.jd_web_view2);
                    Upi.getInstance(appContext, inner).onSmsPremissionGranted(false);
                }else {
                    Upi.getInstance(appContext, webView).onSmsPremissionGranted(false);
                }

                // After a denial the screen also goes back, once Upi has been told of the denial.
                onBackPressed();
            }
        } else if (requestCode == 1212) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

               // When granted, the device-info check runs again. When denied, only a toast is
               // shown.
               checkDeviceInfo2();

            } else {
                HomepageUtils.showToastSafely(InternalWebview.this, "You have Denied the Permission");
            }
        } else if (requestCode == 407) {
            // Storage result that needs no follow-up on success. A dialog with code 408 appears
            // only when storage is denied and permanently denied.
            if (!AndroidMPermissionSupport.hasStoragePermissions(InternalWebview.this)) {
                if (AndroidMPermissionSupport.isStoragePermanentlyDenied(InternalWebview.this)) {
                    AndroidMPermissionSupport.showPermissionDeniedDialog(InternalWebview.this,"Your Storage permission is disable for Searchly, please enable Storage permission , Go to Settings ---> Permission ---> Storage", 408, null);
                }
            }
        }  else if (requestCode == 4004) {

            if (grantResults.length > 0) {
                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }
                // Fine location result. When granted, LocationHelper begins detection and reports
                // back to this activity. containsKey guards the unboxing because no default entry
                // is put here.
                if (perms.containsKey(Manifest.permission.ACCESS_FINE_LOCATION)
                        && perms.get(Manifest.permission.ACCESS_FINE_LOCATION).intValue() == PackageManager.PERMISSION_GRANTED) {

                    LocationHelper.getInstance().beginLocationDetection(InternalWebview.this, this);

                } else {

                    if (ActivityCompat.shouldShowRequestPermissionRationale(InternalWebview.this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        AndroidMPermissionSupport.showPermissionDeniedDialog(InternalWebview.this,"Your Location permission is disabled for Searchly, please enable it to access near me & maps feature, Go to Settings ---> Permission ---> Location", 5005, null);

                    } else {
                        AndroidMPermissionSupport.showPermissionDeniedDialog(InternalWebview.this,"Your Location permission is disabled for Searchly, please enable it to access near me & maps feature, Go to Settings ---> Permission ---> Location", 5005, null);
                    }

                }
            } else {
                try {
                    // An empty result still answers the page. Its location callback receives an
                    // empty string, so it does not keep waiting.
                    evaluateJs("javascript:" + WebAppBridge.locationFn + "('')");
                }catch (Exception e) {

                }
            }

        } else if (requestCode == 1789) {
            // Storage check for sharing. When storage is held the share continues. When it is
            // permanently denied, a dialog with code 1897 is shown. Otherwise nothing happens.
            if (AndroidMPermissionSupport.hasStoragePermissions(InternalWebview.this))
                handleShareRequest();
            else if (AndroidMPermissionSupport.isStoragePermanentlyDenied(
                    InternalWebview.this)) {
                showPermissionDialog(InternalWebview.this,
                        "Your Storage permission is disable for Searchly, please " +
                                "enable Storage permission , Go to Settings ---> " +
                                "Permission ---> Storage", 1897, null);
            }
        } else if (requestCode == 1799) {
            if (AndroidMPermissionSupport.hasStoragePermissions(InternalWebview.this)) {
                // Downloads the stored share data. It needs both the data and the downloader, and
                // skips silently if either is null.
                if (WebAppBridge.shareData != null && imageDownloader != null)
                    imageDownloader.downloadImage(WebAppBridge.shareData);
            } else if (AndroidMPermissionSupport.isStoragePermanentlyDenied(
                    InternalWebview.this)) {
                // Follow-up dialog for the download path, with code 1899.
                showPermissionDialog(InternalWebview.this,
                        "Your Storage permission is disable for Searchly, please " +
                                "enable Storage permission , Go to Settings ---> " +
                                "Permission ---> Storage", 1899, null);
            }


        }

    }

    /**
     * Always dismisses the progress dialog. It shows a bottom toast only when the failed call was
     * tagged "bizqrcode", and other tags fail silently.
     */
    @Override
    public void onResponseFailure(String tag) {
        // Any exception thrown while dismissing is swallowed, so the toast below still runs.
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {

        }
        if (null != tag && "bizqrcode".equals(tag)) {

            HomepageUtils.showBottomToast(InternalWebview.this, VectorApp.getInstance().getResources().getString(R.string.handle_qr_code));
        }
    }

    /**
     * Routes a successful API response by tag. "account_list" goes to the UPI bank response
     * handler, "checkdevieinfo" records device info and continues UPI registration, and
     * "bizqrcode" starts a payment from the scanned business code. Tags are matched
     * case-insensitively except "bizqrcode".
     */
    @Override
    public void onResponseSuccess(JSONObject response, String apiTag, int apiCode) throws JSONException {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {

        }

        if (apiTag.equalsIgnoreCase("account_list")) {
            sendUpiBankResponse(response);
        }
        else if (apiTag.equalsIgnoreCase("checkdevieinfo")) {
            try {
                // Keys the response by the time it arrived, as a single-entry map handed to Upi.
                HashMap<Long, JSONObject> devieInfo = new HashMap<>();
                devieInfo.put(System.currentTimeMillis(), response);
                try {
                    // update_info is stored as pending JSON only when it is a non-empty object. If
                    // "data" is missing, optJSONObject returns null, and the resulting exception
                    // is caught here so the device info below is still saved.
                    if (response.optJSONObject("data").has("update_info") && response.optJSONObject("data").optJSONObject("update_info") != null && response.optJSONObject("data").optJSONObject("update_info").length() > 0) {
                        VectorApp.getInstance().setPendingJson(response.optJSONObject("data").optJSONObject("update_info"));
                    }
                } catch (Exception e) {

                }
                Upi.getInstance().setCheckDeviceInfo(devieInfo);
            } catch (Exception e) {

            }
            // The raw response text travels on with the same "UPIRegistrationInit" marker that
            // onResume looks for in callbackUrl.
            UpiPaymentResponse upiPaymentResponse = new UpiPaymentResponse();
            upiPaymentResponse.setErrorMessage("UPIRegistrationInit");
            upiPaymentResponse.setMessage(response.toString());
            handleUpiRegistrationResponse(InternalWebview.this, upiPaymentResponse);

        } else if (null != apiTag && "bizqrcode".equals(apiTag) && null != response) {
            // The response is handed to Upi together with this activity, so Upi can report the
            // payment outcome back here.
            Upi.getInstance().processJdPayPaymentFromBizQrCode(response, this);
        }
    }

    /**
     * Runs the UPI resume hook only when callbackUrl is "UPIRegistrationInit", the current URL
     * contains "/JDUPI", and no permission result came before this resume. Example: returning from
     * the SMS dialog sets isLoaded, so this resume skips the hook and clears the flag, and the
     * next resume runs it. After that it registers receivers, highlights the tab bar and refreshes
     * cart badges.
     */
    @Override
    public void onResume() {
        super.onResume();
        
        try {
            if (callbackUrl != null && callbackUrl.trim().length() > 0 && callbackUrl.equalsIgnoreCase("UPIRegistrationInit")) {
                if((currentUrl2 != null && (currentUrl2.contains("/JDUPI") || currentUrl2.contains("/JDUPIV2")) && !isLoaded)) {
                    // Targets the topmost stacked page when there is one, in the same way as the
                    // SMS permission result.
                    if(webViewContainer != null && webViewContainer.getChildCount() >1) {
                        WebView inner  = (WebView) webViewContainer.getChildAt(webViewContainer.getChildCount()-1).findViewById(R.id.jd_web_view2);
                        Upi.getInstance(appContext, inner).onResumeCalled();
                    }else {
                        Upi.getInstance(appContext, webView).onResumeCalled();
                    }

                   }
            }
             isLoaded  = false;
        }catch (Exception e){
            e.getMessage();
        }
        try {

            // The payment receiver is registered on the application context and the download
            // receiver on the activity. Both are registered on the first resume only and released
            // in onDestroy. The try block makes sure a failed registration does not skip the UI
            // updates below.
            if (!receiversRegistered) {
                HomepageUtils.registerNotExportedReceiver(appContext, notificationReceiver, new IntentFilter("paymentreceoverintent"));
                IntentFilter filter2 = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);

                registerReceiver(downloadReceiver, filter2);
                receiversRegistered = true;
            }

        }catch (Exception e){
            e.getMessage();
        }

        if ("5".equalsIgnoreCase(headerSuffix)) {
            highlightTabs(this, 6);
        } else {
            highlightTabs(InternalWebview.this, TabSearchFragment.maxVisibleTabs);
        }

        updateCartBadgesTop();
        HomepageUtils.setLightStatusBar(this);

    }

    /**
     * Writes the WebView's navigation state into the saved bundle. A failure is ignored so the
     * rest of the activity state is still saved.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            if (webView != null) {
                webView.saveState(outState);
            }
        } catch (Exception ignored) {
        }
    }





    @Override
    protected void onStart() {
        super.onStart();
        // Registers with the deep-link router on every start, so the router can reach this screen
        // while it is visible.
        DeepLinkRouter.getInstance().register(this);
    }

    /**
     * Builds the detector and keeps it in barcodeDetector for later image scans. If the detector
     * is not operational, for example because its native parts are unavailable, the method returns
     * without opening the image picker, and the caller gets no other signal.
     */
    public void checkBarcodeSupport()
    {
        BarcodeDetector.Builder builder = new BarcodeDetector.Builder(this);
        // 272 selects QR and Data Matrix codes
        builder.setBarcodeFormats(272);
        barcodeDetector = builder.build();
        if (!barcodeDetector.isOperational())
        {
            return;
        }
        openImagePicker();
    }

    /**
     * Stores the URL that onResume inspects to recognise UPI pages.
     */
    public void setCurrentUrl(String d)
    {
        currentUrl2 = d;
    }

    /**
     * Handles a wallet payment result. On success the main WebView is hidden, stacked pages are
     * removed, the cache is updated now or marked for later, and the success URL is loaded. That
     * URL then either finishes the screen or opens a native order view. On cancel or failure a
     * status object ("cancel" or "failure") is passed back to the topmost page's reloadpage function.
     */
    public void handlePaymentResult(JSONObject object) {
        // The success flag defaults to false, so a result without it takes the failure branch.
        if (object.optBoolean(HomepageUtils.walletPaymentSuccessKey, false)) {
            dialogShowing = true;
            canFinish = true;
            webView.setVisibility(View.GONE);
            final String url = object.optString(HomepageUtils.jdWalletSuccessUrlKey);

            if (webViewContainer != null && webViewContainer.getChildCount() > 1) {
                try {
                    // Removes from the last index down to 1 and keeps child 0, which holds the
                    // main WebView. Going backwards keeps the remaining indexes valid. With three
                    // children it removes index 2, then index 1.
                    for (int k = webViewContainer.getChildCount() - 1; k > 0; k--) {
                        webViewContainer.removeViewAt(k);
                    }
                } catch (Exception e) {

                }
            }

            // When loadProgress is 1 the cache is updated at once. The second argument is false
            // only for URLs containing reload=0. Otherwise the same choice is saved in
            // backToHomePending for later.
            if (loadProgress == 1) {
                if(object.optString(HomepageUtils.jdWalletSuccessUrlKey).contains("reload=0")){
                    dataCache.updateState(true,false);
                }
                else {
                    dataCache.updateState(true,true);
                }
            } else {
                webView.setVisibility(View.GONE);
                clearHistoryPending = true;
                backToHomePending = !object.optString(HomepageUtils.jdWalletSuccessUrlKey).contains("reload=0");
            }


            // Work is posted to the UI thread because this result can arrive from another thread.
            // It is skipped entirely while the activity is finishing.
            if (!isFinishing()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadUrl(url);


                        // The URL is lowercased before these checks, so they match regardless of
                        // case. The three awaiting flags are tested in order, and the first match
                        // finishes the screen in its own way.
                        if (url.toLowerCase(Locale.getDefault()).contains("https://wap.searchly.example/pay2/#/paymentsuccess?") && awaitingJdPayPayment) {
                            finishWithReturnUrl(url);
                        } else if (url.toLowerCase(Locale.getDefault()).contains("https://wap.searchly.example/pay2/#/paymentsuccess?") && awaitingJdPayNotify) {
                            finishWithUrl(url);
                        } else if (url.toLowerCase(Locale.getDefault()).contains("/sideMenu/transactions/shopid-".toLowerCase(Locale.getDefault())) && awaitingTransactionOid) {
                            finishWithRedirectUrl(url);
                        } else {


                            // For an order-summary URL, the transid query value opens
                            // OrderSuccessFragment and this screen closes. A parsing failure is
                            // swallowed and the screen stays open.
                            if (url.contains("Order-Summary")) {
                                try {
                                    Uri uri = Uri.parse(url);
                                    List<String> pathlistData = uri.getPathSegments();
                                    OrderSuccessFragment orderSuccessFragment = new OrderSuccessFragment();
                                    Bundle bundle = new Bundle();
                                    String quipointsOrdersId = uri.getQueryParameter("transid");
                                    bundle.putString("id", quipointsOrdersId);
                                    VectorApp.getInstance().openFragmentScreen(InternalWebview.this, orderSuccessFragment, bundle, DeepLinkRouter.orderSummaryTag, new JSONObject());
                                    finish();
                                } catch (Exception e) {

                                }


                            } else if (url.contains("sideMenu/transactions/oid-")) {

                                Uri uri = Uri.parse(url);
                                List<String> pathlistData = uri.getPathSegments();
                                // The order id is the last path segment with "oid-" removed. For
                                // example, ".../sideMenu/transactions/oid-123" gives "123".
                                String oid = pathlistData.get(pathlistData.size() - 1).replace("oid-", "");

                                Bundle bundle = new Bundle();
                                bundle.putString("oid", oid);
                                bundle.putString("pg", "1");
                                // The saved user city goes along with the order id and page "1" to
                                // the order-detail screen.
                                String usercity = PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city");
                                bundle.putString("CITY", usercity);
                                Intent launchFragment = new Intent(appContext, OdsLandingActivity.class);
                                launchFragment.putExtra("bundle", bundle);
                                launchFragment.putExtra("fragmenttype", "orderdetailfragment");
                                // REORDER_TO_FRONT brings an existing instance of that activity
                                // forward instead of stacking a new one.
                                launchFragment.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                InternalWebview.this.appContext.startActivity(launchFragment);
                                // The transition is applied to whichever activity is in the
                                // foreground after the launch.
                                VectorApp.getInstance().getForegroundActivity().overridePendingTransition(R.anim.ods_fragmentin, R.anim.ods_fragmentout);
                                finish();


                            } else {

                                // Any other success URL is loaded into the main WebView through
                                // WebLoader.
                                WebLoader.loadUrlWithParams(url, webView, null);
                            }
                        }
                    }
                });
            }

        } else {

            try {
                // Cancel and failure both reset the back-navigation mode before the page is
                // notified.
                backNavMode = "0";
                JSONObject cancelObject = new JSONObject();

                if (object.optBoolean(HomepageUtils.jdWalletCancelKey, false)) {
                    cancelObject.put("status" , "cancel");
                } else {
                    cancelObject.put("status" , "failure");
                }

                final String url = "javascript:window.reloadpage('" + cancelObject.toString() + "')";

                // If pages are stacked, only the topmost one is notified. If its WebView cannot be
                // found, nothing is sent.
                if (webViewContainer != null && webViewContainer.getChildCount() > 1) {
                    final WebView innerWebView = (WebView) webViewContainer.getChildAt(webViewContainer.getChildCount() - 1).findViewById(R.id.jd_web_view2);
                    if (innerWebView != null) {
                        if (!isFinishing()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    loadUrl(url);
                                    WebLoader.loadUrlOnUiThread(url, innerWebView, InternalWebview.this);
                                }
                            });
                        }
                    }
                } else {
                    if (!isFinishing()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadUrl(url);
                                WebLoader.loadUrlOnUiThread(url, webView, InternalWebview.this);
                            }
                        });
                    }
                }

            } catch (Exception e) {

            }
        }
    }

    /**
     * Opens a full-screen barcode scanner with beep, autofocus, torch and rotation enabled.
     * BarcodeResultHandler, bound to this activity, receives the scan result. Any setup failure is
     * swallowed, so the screen stays as it was.
     */
    @Override
    public void sendNotification(JSONObject input) {
        try {
            BarcodeScanBuilder builder = new BarcodeScanBuilder();
            builder.setActivity(this);
            builder.setBeepEnabled(true);
            builder.setAutoFocus(true);
            builder.setTorchEnabled();
            builder.setFullScreen();
            builder.setTitle(VectorApp.getInstance().getResources().getString(R.string.hold_barcode));
            builder.setAllowRotation();
            builder.setResultHandler(new BarcodeResultHandler(this));
            builder.build().start(1);
        } catch (Exception e) {

        }
    }

    /*
     * Hosts a web view screen that reacts to app-wide bus events and shares images downloaded from a
     * URL. Sticky EventBus subscribers run on the main thread and handle different events. A network
     * refresh hides the header and reloads the web view, and a login rebuilds the menu bars. Banner
     * events show or dismiss a bottom-sheet popup held in paymentSession, and counter events update
     * tab badges and stored counts. The lock callback either replays pendingJson to the page or asks
     * for device verification again. ShareImageTask fetches a bitmap off the main thread and then
     * passes it to a share chooser or an in-app share dialog.
     *
     * Implements many listener interfaces, but most of their callbacks further down have empty bodies,
     * so those notifications have no effect here.
     */

    /**
     * A correct PIN replays pendingJson to the page, and a wrong one calls verifyDeviceLock to
     * prompt again. Exceptions from either path are swallowed. dismisDailog sits outside the try,
     * so the dialog is dismissed in every case.
     */
    @Override
    public void onLockEnableChanged(Boolean isCorrectPin) {
        try {
            // Unboxing a null Boolean throws here and the catch swallows it, so neither branch
            // runs but the dialog is still dismissed.
            if (isCorrectPin) {
                runJsFunction(pendingJson);
            } else {
                verifyDeviceLock();
            }
        } catch (Exception ignored) {
        }
        dismisDailog();
    }

    @Override
    public void showFileChooser(ValueCallback<Uri[]> callback, Uri photoUri) {

        filePathCallback = callback;
        cameraImageUri = photoUri;

    }


    /**
     * Reloads only when three things hold: the network is up, isOffline is false and the header is
     * currently visible. For example, a visible header with the network back is hidden and
     * initWebView runs. Because the subscription is sticky, the last posted event is delivered
     * again when this activity registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshEvent2 event) {
        try {
            if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
                if (!isOffline) {
                    if (headerLayout != null && headerLayout.getVisibility() == View.VISIBLE) {
                        // The handler already runs on the main thread, so runOnUiThread executes
                        // the Runnable immediately rather than queuing it.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (headerLayout != null) headerLayout.setVisibility(View.GONE);
                                initWebView();

                            }
                        });

                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Any exception while rebuilding the menus after login is swallowed, so the event cannot crash
     * the screen.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(LoginSuccessEvent event) {
        try {
            populateMenuBars(InternalWebview.this, null);

        } catch (Exception ignored) {
        }
    }

    /**
     * Shows the banner popup only when the event carries at least one item and pendingRequests is
     * not 3. A null or empty item list leaves any current popup unchanged.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(BannerDataEvent event) {
        try {
            if (event.getData() != null
                    && event.getData().getItems() != null
                    && event.getData().getItems().size() > 0 && VectorApp.getInstance().pendingRequests != 3
            ) {

                if (paymentSession == null)
                    paymentSession = new ChatPopupHelper(this);

                paymentSession.showPopup(bottomSheetContainer, (RelativeLayout) findViewById(R.id.bs_banner), this, event.getData());
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Dismisses the popup only when pendingRequests equals 3, the same value that blocks showing
     * in the BannerDataEvent handler. Nothing happens if no popup helper was ever created.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(BannerRefreshEvent event) {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (paymentSession != null && VectorApp.getInstance().pendingRequests == 3) {

                        paymentSession.dismissPopup();

                    }
                }
            });
        } catch (Exception ignored) {
        }
    }

    /**
     * Handles a badge update described by JSON flags. For example, with the stored country "in",
     * {updatecounteronclick:true, key:"cart", updatecounteronadd:1} sets the "cart" badge. The
     * same event with updatecounteronadd 0 resets the stored count to "0" and clears the badge.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(CounterUpdateEvent event) {
        try

        {
            if (event.getData() != null) {
                if (event.getData().optBoolean("updatecounteronclick", false)) {
                    // Keys that are missing, empty or only whitespace are ignored.
                    if (event.getData().optString("key", "").trim().length() > 0) {
                        if (event.getData().optInt("updatecounteronadd", 0) == 1) {

                            // The add path touches only the badge, and only when the running
                            // country is "in" (case-insensitive); other countries get no update.
                            String ccode = PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country");
                            if ("in".equalsIgnoreCase(ccode)) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        updateTabBadge(event.getData().optString("key", ""), true);

                                    }
                                });
                            }
                        } else {

                            String ccode2 = PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country");

                            // The stored counter key is concatStrings of the event key and the
                            // country code, and it is reset only when that code is "in".
                            if ("in".equalsIgnoreCase(ccode2))
                                PrefUtil.putString2(VectorApp.getInstance(), HomepageUtils.concatStrings(event.getData().optString("key", ""), ccode2), "0");

                            // Unlike the add path, the badge is cleared for every country; only
                            // the stored reset depends on "in".
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    updateTabBadge(event.getData().optString("key", ""), false);
                                }
                            });

                        }
                    }
                }
            }
        } catch (
                Exception ignored) {

        }
    }

    /**
     * JsBridge callbacks from here down to onInputReceived: apart from refreshPage, hideLoader and
     * finishActivity they have empty bodies, so these notifications are received and ignored.
     */
    @Override
    public void setStorageItem(String key, String value) {
    }

    @Override
    public void setLoading(String message) {
    }

    @Override
    public void openLink(String url) {
    }

    @Override
    public void setLocation(JSONObject json) {
    }

    @Override
    public void reload() {
    }

    @Override
    public void shareText(String text) {
    }

    @Override
    public void loadPageData(JSONObject json) {
    }

    @Override
    public void requestPermission(String key) {
    }

    @Override
    public void logEvent(String value) {
    }

    @Override
    public void copyToClipboard(String data) {
    }

    public void onPathReceived(String path) {
    }

    @Override
    public void openMap(String result) {
    }

    /** The page asks to be loaded again (after a logout). */
    @Override
    public void refreshPage() {
        webView.reload();
    }

    @Override
    public void openDeepLink(String response) {
    }

    /** The page finished loading: the loading dialog goes. */
    @Override
    public void hideLoader() {
        dismissLoadingDialog();
    }

    @Override
    public void showAd(JSONObject json) {
    }

    @Override
    public void saveSearch(JSONObject json) {
    }

    public void onStatusChanged(Boolean success, String message) {
    }

    @Override
    public void openNativeScreen(String status) {
    }

    public void onDetailsReceived(String first, String second, String third, String fourth, String fifth) {
    }

    @Override
    public void onAlertDialogCancel() {
    }

    @Override
    public void onAlertDialogCancelWithAction(JSONObject json) {
    }

    @Override
    public void saveUserData(JSONObject json) {
    }

    @Override
    public void setHeader(String action) {
    }

    @Override
    public void sendAnalytics(JSONObject json) {
    }

    /** The page closes the screen (a skipped registration). */
    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void openVideo(String code) {
    }

    @Override
    public void setPreferences(JSONObject json) {
    }

    public void onRetry() {
    }

    @Override
    public void submitForm(JSONObject json) {
    }

    public void onInputReceived(String input) {
    }


    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {

    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {

    }

    /**
     * Returning false tells MediaPlayer the error was not handled, so it goes on to call
     * onCompletion.
     */
    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        return false;
    }


    /**
     * Downloads the image at params[0] in the background, then shares it on the main thread. The
     * optional params are 1 for share text, 2 for the target package and 3 for share mode, which
     * defaults to "1".
     */
    public class ShareImageTask extends AsyncTask<String, String, Bitmap> {
        private String shareText = "", sharePackage = "", shareMode = "1";

        @Override
        protected Bitmap doInBackground(String... params) {
            URL url = null;
            // Each optional argument is read in its own try, so a short params array keeps the
            // defaults. For example, execute(url) alone leaves the text and package empty and the
            // mode "1".
            try {
                shareText = params[1];
            } catch (Exception ignored) {

            }
            try {
                sharePackage = params[2];
            } catch (Exception ignored) {

            }
            try {
                shareMode = params[3];
            } catch (Exception ignored) {

            }

            Bitmap mIcon1 = null;
            try {
                // An IOException, which includes a malformed URL or a failed download, leaves the
                // bitmap null, and onPostExecute then shares nothing.
                url = new URL(params[0]);
                try (InputStream in = (InputStream) url.getContent()) {
                    mIcon1 = BitmapFactory.decodeStream(in);
                }
            } catch (IOException ex) {
                ex.getMessage();
            }
            return mIcon1;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // The loading dialog is dismissed first, so it closes even when the download failed.
            dismissLoadingDialog();
            if (bitmap != null) {
                if (bitmap != null) {
                    try {
                        // A non-blank package sends the image to that app through a chooser and
                        // ignores shareMode entirely.
                        if (sharePackage != null && sharePackage.trim().length() > 0) {
                            Intent waIntent = new Intent(Intent.ACTION_SEND);
                            waIntent.setType("image/*");

                            if (shareText != null && shareText.trim().length() > 0)
                                waIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                            try {
                                if (sharePackage != null && sharePackage.trim().length() > 0) {
                                    waIntent.setPackage(sharePackage);
                                }
                            } catch (Exception ignored) {
                            }
                            // The stream extra is the Uri returned by saveBitmapToUri for the
                            // downloaded bitmap.
                            waIntent.putExtra(Intent.EXTRA_STREAM, saveBitmapToUri(bitmap, InternalWebview.this));
                            startActivity(Intent.createChooser(waIntent, "Share Image"));

                        } else {


                            // Without a package, mode "1" builds the same generic chooser, and any
                            // other mode opens the in-app share dialog instead.
                            if ("1".equalsIgnoreCase(shareMode)) {


                                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                shareIntent.setType("image/*");

                                if (shareText != null && shareText.trim().length() > 0)
                                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                                try {
                                    if (sharePackage != null && sharePackage.trim().length() > 0) {
                                        shareIntent.setPackage(sharePackage);
                                    }
                                } catch (Exception ignored) {
                                }
                                shareIntent.putExtra(Intent.EXTRA_STREAM, saveBitmapToUri(bitmap, InternalWebview.this));
                                startActivity(Intent.createChooser(shareIntent, "Share Image"));
                            } else {
                                // The dialog gets only the text through its Bundle; the bitmap is
                                // passed through the shared VectorApp field placeholderBitmap.
                                VectorApp.getInstance().placeholderBitmap = bitmap;

                                ShareBottomSheet shareDialog = new ShareBottomSheet();

                                Bundle bundle = new Bundle();
                                bundle.putString("sharetext", shareText);

                                shareDialog.setArguments(bundle);

                                shareDialog.show(getSupportFragmentManager(), "share");
                            }

                        }
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }

}
