/*
 * Coordinates UPI payment work for a WebView-hosted page. A single instance, bound to the latest
 * activity and WebView, reads device identifiers once phone permission is granted. It then
 * registers the app with the common library using a stored token and an HMAC, and dispatches to
 * the callback matching the pending mType. Library results come back through remoteResultReceiver
 * into parseResult. Scanned QR text is sorted by prefix and sent to an ActionCallback or, when
 * none is given, to a hosting JdPayActivity. getInstance must run before any method that uses
 * mActivity, because only it sets that static reference.
 */
package com.velrevan.search.upi;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.ResultReceiver;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.webkit.WebView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.velrevan.search.VectorApp;
import com.velrevan.search.favourites.AlertDialogHelper;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdpayupi.ActionCallback;
import com.velrevan.search.jdpayupi.JdPayActivity;
import com.velrevan.search.jdpayupi.JdPayKeyData;
import com.velrevan.search.materialbarcode.BarcodeResult;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.social.CommentListener;
import io.reactivex.disposables.CompositeDisposable;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.npci.upi.security.services.CLRemoteResultReceiver;
import android.graphics.Color;
import android.util.Base64;
import android.widget.TextView;
import com.velrevan.search.R;
import com.velrevan.search.util.DialogUtils;
import com.velrevan.search.webview.InternalWebview;
import com.velrevan.search.webview.PrefUtil;
import org.json.JSONException;
import android.app.AlertDialog;
import android.content.Intent;
import android.provider.Settings;
import androidx.fragment.app.FragmentActivity;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.jdpayupi.UpiPaymentResponse;
import com.velrevan.search.jdpayupi.SelectionDialog;
import com.velrevan.search.jdpayupi.UpiMenuFragment;
import com.velrevan.search.jdpayupi.PassbookFragment;
import com.velrevan.search.jdpayupi.SendMoneyFragment;
import com.velrevan.search.jdpayupi.FastTagFragment;
import com.velrevan.search.jdpayupi.SendMoneyFragment2;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.webview.AndroidMPermissionSupport;
import android.bluetooth.BluetoothAdapter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import com.velrevan.search.base.ApiUtils;
import com.velrevan.search.resultpage.ResultCallback2;
import com.scottyab.aescrypt.AESCrypt;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.security.GeneralSecurityException;
import android.widget.Toast;
import androidx.annotation.NonNull;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import java.util.regex.Pattern;
import org.npci.upi.security.services.CLServices;
import org.npci.upi.security.services.ServiceConnectionStatusNotifier;
import com.velrevan.search.jdpayupi.BankSelectListener;
import com.velrevan.search.jdpayupi.MobileBusinessData;
import com.velrevan.search.jdpayupi.UpiAccountDetails;
import com.velrevan.search.jdpayupi.VpaDetails;
import com.velrevan.search.util.NetworkUtils;
import java.util.ArrayList;
import com.velrevan.search.detailpage.DialogManager;
import com.velrevan.search.jdpayupi.BillPayActivity;
import com.velrevan.search.jdpayupi.JdPayReceiveMoneyconfirmation;
import com.velrevan.search.jdpayupi.JdPaySendMoneyConfirmationActivity;
import android.Manifest;
import android.app.PendingIntent;
import android.content.IntentFilter;
import android.telephony.SmsManager;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import androidx.annotation.RequiresApi;
import com.velrevan.search.materialbarcode.BarCodeResultCallback;
import com.velrevan.search.materialbarcode.BarcodeScanBuilder;
import com.velrevan.search.materialbarcode.BarcodeScanResult;
import java.net.URLEncoder;
import java.util.UUID;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.jdpayupi.BankTransferFragment;
import com.velrevan.search.jdpayupi.CheckBalanceActivity;
import com.velrevan.search.jdpayupi.RequestMoneyActivity;
import com.velrevan.search.jdpayupi.SelfTransferActivity;
import com.velrevan.search.jdpayupi.UpiLandingFragment;
import com.velrevan.search.jdpayupi.UpiReceiveMoneyActivity;
import com.velrevan.search.jdpayupi.UpiSendMoneyActivity;
import com.velrevan.search.resultpage.ResultPageService;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One instance serves the whole process, but its activity and WebView are static and replaced on
 * every getInstance call, so all later work acts on the most recently supplied screen.
 */
public class Upi implements ResponseListener, PhoneStatePermissionListener,
		CommentListener {


	private static Upi mInstance;
    /**
     * Static host activity used for preferences, dialogs and runOnUiThread, shared by all
     * instances like mWebView.
     */
    private static AppCompatActivity mActivity;
    /**
     * Static, so every instance loads into the same WebView; the branches below dereference it
     * without a null check.
     */
    private static WebView mWebView;
    /**
     * Static, so it is created once with whichever activity is current at first use and reused
     * afterwards even if mActivity changes.
     */
    public static ProgressDialog progressDialog;
	public static final String RESUME_REGISTER = "Your verification was not completed. Do not exit the page while registration.";
	public static final String TITLE = "Verify Mobile Number";

    /**
     * Built once during class initialisation, so it embeds the stored user number as it was at
     * that moment; a number saved later is not reflected until the process restarts.
     */
    public static final String DISCRIPTION = "You need to send an SMS from +91" + PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", "")+ " to verify your number with your bank.";
	public static final String SENDINGSMS = "Sending Sms to verify your number";
	/**
	 * IMSI, IMEI and androidId stay empty until askForPermission finds the permission already
	 * granted.
	 */
	private static String IMSI = "";
    /**
     * IMEI and IMSI are static and are overwritten by every sendSms call, so all instances share
     * the values from the latest send.
     */
    private static String IMEI = "";
	public static final String PG_URL = "https://securepg.payments.example/";
	public static final String SECURE_PG_URL_PROCESS_TRANSACTION = PG_URL + "processTransaction?";
	public static final String UPI_URL = PG_URL + "JDUPIV2/";
	public static final String LIST_KEYS = "LIST_KEYS";
	public static final String GET_TOKEN = "GET_TOKEN";
	private static String androidId = "";
	/**
	 * Holds the boolean returned by registerApp in integrateLibrary; it stays false when no token
	 * is stored.
	 */
	private boolean clInitialized = false;
	String token = "";
  /**
   * Set only by InitClService: false when a notifier is built or the service disconnects, true
   * once the service connects.
   */
  public boolean isServicePresent = false;
	private static final String REGISTRATION_CHECK = "register_check";
	private static final String UPDATE_DEVICE = "update_device";
    /**
     * JSON handed back to the page, either as the JavaScript argument or URI-encoded into the
     * callBackParams query value.
     */
    private JSONObject callBackObject = null;
    /**
     * Reset to 0 each time onResumeCalled re-triggers registration.
     */
    private int countDualSim = 0;
    /**
     * Page function that receives results as "javascript:" + name + "(" + JSON + ")".
     */
    private String mCallingFunction;
    /**
     * Copied from position 3 of the last response array.
     */
    private String mDeviceInfo = "";
    /**
     * The index of the matching SIM in the active subscription list; it starts at -1 and is only
     * set when a key matches selctedSimid.
     */
    private int mSimSate = -1;
    /**
     * Payload that sendSms receives after the permission grant. It must be stored before the
     * permission is requested.
     */
    private JSONObject mSmsJson = null;
    /**
     * Copied from position 2 of the last response array.
     */
    private String mCheckInfo;
    /**
     * When empty, results go to mCallingFunction instead of being loaded as a URL.
     */
    private String mCallbackUrl = "";
	private String mNumberText = "";
    /**
     * Set from position 7 of the response and compared with the stored user number using contains,
     * so a match anywhere in the string counts.
     */
    private String upiNumber = "";
    /**
     * Holds the first 10 characters of vpaAvail.
     */
    private String vpaNumber = "";
    /**
     * In the SNM/DR non-SS branch, this lets the first stored-VPA mismatch send the SMS params
     * instead of registering a mismatch; it is cleared afterwards.
     */
    private boolean isFirstTime = true;
    /**
     * Credential request descriptor read from data.data.response of the web request. It stays null
     * until checkBalenceForUpi runs, and while it is null the credential branches of
     * callBackFuntionCall do nothing.
     */
    private JSONArray mCallBackArray = null;
	public static final int UPI_REQUEST_CODE = 1;
	public static final String RESPONSE = "response";
	public static final String LISTKEYPAYLOAD = "listkeypayload";
	public static final String UPI_LUNK = "upiurl";
	public static String UNIID = "";
	private FirebaseRemoteConfig mFirebaseRemoteConfig;
    /**
     * Overrides the built-in bank-list URL when non-empty.
     */
    private String mBankListUrl = "";
    /**
     * Set when sendSms turns Wi-Fi off; read after a successful delivery to decide whether to turn
     * Wi-Fi back on.
     */
    private boolean isWifiOn = false;
    /**
     * Set once the SMS permission is granted. While it is true, onResumeCalled does not re-run the
     * registration check.
     */
    private boolean isResumeCalled = false;
    /**
     * One-shot flag: when set, the SNN/DN/SS branch sends the SMS params once and then clears it.
     */
    private boolean isToogleCalled = false;
    /**
     * Cached device-info responses, keyed by the epoch millis at which each was stored.
     * UpiItemClick reuses an entry younger than five minutes.
     */
    private HashMap<Long, JSONObject> checkDeviceInfo = null;
    /**
     * Copied from the response's mobile_mismatch field. When true it pre-empts all status
     * handling.
     */
    private boolean mMismatch = false;
    /**
     * These action strings serve both as the IntentFilter actions and as the actions of the report
     * intents, so the two must stay identical for reports to reach the receivers.
     */
    private String SENT = "sent";
	private String DELIVERED = "delivered";
    /**
     * Counts delivery reports for the current message; it is compared against numParts and reset
     * both before sending and after a successful delivery.
     */
    private int mCounter = 0;
	private BroadcastReceiver mMessageSendingReceiver = null;
	private BroadcastReceiver mMessageDeliveredReceiver = null;
    /**
     * Must be set before timerStop runs, because timerStop invokes onFinish directly and onFinish
     * reports a failure whenever this is still false.
     */
    private boolean isSMSDeliverd = false;
	public static final String LISTKEY_REQUEST_TAG = "listKeysService";
    /**
     * Menu item that last started a device-info based flow in UpiItemClick.
     */
    public JdPayKeyData mJdPaykeyData;
	public static final int REQUEST_MOBILE_DATA=555;
	private CountDownTimer countDownTimer;
    /**
     * Chooses between opening a callback URL through commonWebViewPageLoadforUpi and loading it in
     * mWebView.
     */
    private boolean isWebViewNeeded;
	private int numParts;
    /**
     * Caps the automatic re-checks made in the SNN/DN non-SS branch.
     */
    private int count = 0;
    /**
     * The value "send_sms" forces the SMS path ahead of every code-based branch.
     */
    public String mType = "";
	// Receives results from the NPCI common library and hands them to parseResult
	CLRemoteResultReceiver remoteResultReceiver = new CLRemoteResultReceiver(new ResultReceiver(new Handler()) {
		@Override
		protected void onReceiveResult(int resultCode, Bundle resultData) {
			// new Handler() binds to the looper of the thread that builds Upi, so the first
			// getInstance call must come from a looper thread, and results are delivered on it.
			super.onReceiveResult(resultCode, resultData);
			parseResult(resultData);
		}
	});
	private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
	public JSONObject validatejson = null;
	private Dialog mDialog = null;
  /**
   * Holds the last URL given to upiSendMoney; a JdPayActivity that is not resumed receives it as
   * its pending URL.
   */
  public String sendMoneyUpiUrl = "";

	/**
	 * The context is ignored; everything that needs one goes through the static mActivity.
	 */
	private Upi(Context context) {
	}

	/**
	 * When the permission is missing, it is requested with requestCode in both branches, so the
	 * answer arrives in the activity's permission callback, not here. Only when it is already
	 * granted are the identifiers read, using the stored user number.
	 */
	public static void askForPermission(String permission, Integer requestCode) {

		if (ContextCompat.checkSelfPermission(mActivity,
				permission) != PackageManager.PERMISSION_GRANTED) {

			if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity,
					permission)) {
				ActivityCompat.requestPermissions(mActivity,
						new String[]{permission},
						requestCode);
			} else {
				ActivityCompat.requestPermissions(mActivity,
						new String[]{permission},
						requestCode);
			}
		} else {
			IMSI = CommonUtilsForUpi.getInstance(mActivity).getImSiNumber(mActivity, PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", ""), false);
			// If the IMSI lookup gives back letters only, the android id is used in its place so
			// the field still holds a device-specific value.
			IMSI = CommonUtilsForUpi.getInstance(mActivity).isStringOnlyAlphabet(IMSI) ? CommonUtilsForUpi.getInstance(mActivity).getAndroidid() : IMSI;
			IMEI = CommonUtilsForUpi.getInstance(mActivity).getImeiNumber(mActivity, PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", ""), false);
			androidId = CommonUtilsForUpi.getInstance(mActivity).getAndroidid();
		}
	}

    /**
     * Positional response array from the last device check, reused later by updateOrRreshCase,
     * including from its delayed task.
     */
    private JSONArray array;
	private JSONObject mValidVPaJsonObject;

	/*
	 * Dismisses the current dialog if it is showing
	 */
	private void dissmissdialog() {

		try {
			if (mDialog != null && mDialog.isShowing()) {

				mDialog.dismiss();
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * ctx must be an AppCompatActivity, or the cast throws ClassCastException. runOnUiThread runs
	 * at once on the UI thread but is queued from any other thread, so progressDialog may still be
	 * null right after return. The dialog is created only once, on the first activity, and every
	 * later caller reuses it.
	 */
	public static synchronized Upi getInstance(Context ctx, WebView webView) {

		if (mInstance == null) {
			mInstance = new Upi(ctx);
		}

		mActivity = (AppCompatActivity) ctx;
		mWebView = webView;
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				if (progressDialog == null) {

					progressDialog = new ProgressDialog(mActivity);
					progressDialog.getWindow().setGravity(Gravity.BOTTOM);
				}
			}
		});

		return mInstance;
	}

	/**
	 * Posted to the UI thread because dialogs may only be touched there; exceptions such as a
	 * window already gone with its activity are swallowed.
	 */
	private void hideProgressDialogWithTitle() {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
						progressDialog.cancel();

					}
				} catch (Exception ex) {

				}
			}
		});

	}


	/**
	 * Nothing happens when no npci_token is stored. Otherwise an HMAC over package name, "+91"
	 * mobile, token and IMEI signs the registration. mType then picks the follow-up, matched
	 * case-insensitively: "SENDMONEY" reaches callBackFuntionCall("sendMoney"), and
	 * "UPIRegistrationInit" goes to afterRTegister instead. Any other type registers and stops.
	 */
	private void integrateLibrary(String amount) throws Exception {
		String packageName = mActivity.getPackageName();
		String mobile = "+91" + PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", "");
			String imei = IMEI;
			token = PrefUtil.getStringDefault(mActivity, "npci_token", "") != null && PrefUtil.getStringDefault(mActivity, "npci_token", "").length() > 0 ? PrefUtil.getStringDefault(mActivity, "npci_token", "") : "";
			if (!token.isEmpty()) {
				String secu = populateHMAC(packageName, mobile, token, imei);
				clInitialized = GlobalClass.clServices.registerApp(packageName, mobile, imei, secu);
				if (mType.equalsIgnoreCase("appsetmpin")) {
					callBackFuntionCall("appsetmpin");
				} else if (mType.equalsIgnoreCase("sendMoney")) {
					callBackFuntionCall("sendMoney");
				} else if (mType.equalsIgnoreCase("appcheckbal")) {
					callBackFuntionCall("appcheckbal");
				} else if (mType.equalsIgnoreCase("bankReg")) {
					callBackFuntionCall("bankReg");
				} else if (mType.equalsIgnoreCase("appchangempin")) {
					callBackFuntionCall("appchangempin");
				} else if (mType.equalsIgnoreCase("appcollectpay")) {
					callBackFuntionCall("appcollectpay");
				} else if (mType.equalsIgnoreCase("fetchDeviceDetails")) {
					callBackFuntionCall("fetchDeviceDetails");
				} else if (mType.equalsIgnoreCase("UPIRegistrationInit")) {
					afterRTegister();
				}

			}
	}

	/**
	 * True only when the remote value parses to an int above 1309: "1310" gives true, "1309" gives
	 * false, and "abc" throws NumberFormatException, which is caught and gives false. An empty
	 * value also gives false.
	 */
	private boolean isForceUpdateNeeded() {
		String url = mFirebaseRemoteConfig.getString("live_app_version");
		try {
			if (url != null && url.length() > 0) {
				int mSerVercode = Integer.parseInt(url);
				// 1309 is the version code of this build
				if (1309 < mSerVercode) {
					return true;
				}
			}
		} catch (Exception e) {
			return false;
		}
		return false;
	}

	/**
	 * From Android O the platform's isDataEnabled answers directly. Older versions require both
	 * the SIM state and the data state checks to pass. Any exception, such as a SecurityException
	 * without phone permission, leaves the result false.
	 */
	private boolean isMobileDataEnable() {

		boolean result = false;
		try {
			TelephonyManager tm = (TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE);

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				result = tm.isDataEnabled();
			} else {
				if (tm.getSimState() == 5 && tm.getDataState() != 0) {
					result = true;
				}
			}
		} catch (Exception e) {
			return result;
		}
		return result;
	}

	/**
	 * optString turns each missing key into an empty string, so sendSmsParams always receives five
	 * non-null values.
	 */
	private void numberMismatch(JSONObject mMissMatch) {

		sendSmsParams(mMissMatch.optString("senderDetails"), mMissMatch.optString("msgsTosend"),
				mMissMatch.optString("checkInfo"), mMissMatch.optString("deviceInfo"), mMissMatch.optString("key"));
	}

	final void onBarCodeScan(Activity mActivity, ActionCallback callback, Barcode barcode, BarcodeResult barcodeResult) {
		try {

			if (barcode == null) {
				try {
					HomepageUtils.showBottomToast(mActivity, "Seems, this is not a valid QR. Please try again with a valid QR");
				} catch (Exception e) {
				}
				return;
			}
			if (barcode.rawValue == null) {
				HomepageUtils.showBottomToast(mActivity, "Seems, this is not a valid QR. Please try again with a valid QR");
				return;
			}

			if (barcode.rawValue.startsWith("upi://pay")) {

				Uri bcUri = Uri.parse(barcode.rawValue);
				String uriPath = bcUri.getPath();
				String uriHost = bcUri.getHost();
				String uriScheme = bcUri.getScheme();
				String query = bcUri.getEncodedQuery();
				List<String> uriPathList = bcUri.getPathSegments();

				Map<String, String> hashMap = new LinkedHashMap<>();
				if (query != null) {
					// Only the first "=" splits a pair, so values may contain "=". A pair with no
					// "=" gives index -1, and substring then throws; the catch skips that pair.
					// Example: "pa=x%40y&jdpaybiz=1" gives {pa: "x@y", jdpaybiz: "1"}. A repeated
					// key keeps its last value.
					for (String param : query.split("&")) {
						try {
							int index = param.indexOf("=");
							String key = URLDecoder.decode(param.substring(0, index), "UTF-8").trim();
							String value = URLDecoder.decode(param.substring(index + 1).trim(), "UTF-8");
							hashMap.put(key, value);
						} catch (UnsupportedEncodingException ex) {
							ex.printStackTrace();
						} catch (Exception ex) {
						}
					}
				}

				try {

					// Only the exact value "1" counts; the raw text goes unchanged to onError or
					// requestBizQrCode.
					if (hashMap.get("jdpaybiz") != null && hashMap.get("jdpaybiz") != null && hashMap.get("jdpaybiz").trim().length() > 0
							&& "1".equals(hashMap.get("jdpaybiz"))) {
						if (callback != null) {
							callback.onError(barcode.rawValue);
						} else if (mActivity instanceof JdPayActivity) {
							((JdPayActivity) mActivity).requestBizQrCode(barcode.rawValue);
						}
					} else if (hashMap.get("pa") != null && hashMap.get("pa") != null
							&& hashMap.get("pa").trim().length() > 0) {
						barcode.rawValue = barcode.rawValue + "&scanqrcode=1";
						HomepageUtils.showBottomToast(mActivity, "Seems, this is not a valid Jdpay QR. Please try again with a valid QR");
					} else {
						barcode.rawValue = barcode.rawValue + "&scanqrcode=1";
						HomepageUtils.showBottomToast(mActivity, "Seems, this is not a valid Jdpay QR. Please try again with a valid QR");
					}

				} catch (Exception ex) {
				}
				} else if (barcode.rawValue.startsWith("JD")) {
					// The "&scanqrcode=1" marker is appended before handing the text on, so
					// receivers get the marked form.
					barcode.rawValue = barcode.rawValue + "&scanqrcode=1";
					if (callback != null) {
						callback.onMessage(barcode.rawValue);
					} else if (mActivity instanceof JdPayActivity) {

						((JdPayActivity) mActivity).onQrCodeScanned(barcode.rawValue);
					}

				} else if (barcode.rawValue.startsWith("000201")) {
					HomepageUtils.showBottomToast(mActivity, "Seems, this is not a valid Jdpay QR. Please try again with a valid QR");
				} else {
					// The whole text is read as pairs, so "vmobile=abc&t=2" yields vmobile "abc".
					// Fragments without "=" throw inside the loop and are skipped.
					Map<String, String> hashMap = new LinkedHashMap<>();
					if (barcode.rawValue != null) {
						String[] pairs = null;
						pairs = barcode.rawValue.split("&");
						if (pairs != null && pairs.length > 0) {
							for (String param : pairs) {
								try {
									int index = param.indexOf("=");
									String key = URLDecoder.decode(param.substring(0, index), "UTF-8").trim();
									String value = URLDecoder.decode(param.substring(index + 1).trim(), "UTF-8");
									hashMap.put(key, value);
								} catch (Exception ex) {
									try {
										ex.printStackTrace();
									} catch (Exception e) {

									}
								}
							}
						}
					}

					try {
						if (hashMap.get("vmobile") != null && hashMap.get("vmobile") != null
								&& hashMap.get("vmobile").trim().length() > 0) {

							if (callback != null) {
								// The fixed tag "mobilestatusqrcode" lets the receiver tell a
								// scan-driven mobile lookup from other lookups.
								callback.onResult(hashMap.get("vmobile"), "mobilestatusqrcode");
							} else if (mActivity instanceof JdPayActivity) {
								((JdPayActivity) mActivity).requestMobileStatusWithTag(hashMap.get("vmobile"), "mobilestatusqrcode");
							}


						} else if (!barcode.rawValue.startsWith("https://")
								&& !barcode.rawValue.startsWith("http://")) {

							// Text with neither vmobile nor an http or https prefix is rejected;
							// links instead open a warning dialog showing the target before the
							// user leaves the app.
							HomepageUtils.showBottomToast(mActivity, "Seems, this is not a valid QR. Please try again with a valid QR");

						} else {
							AlertDialogHelper mAlertDialogHelper = new AlertDialogHelper();
							mAlertDialogHelper.showWarningDialog(barcode.rawValue, "This Qr code wants to take you to "
									+ barcode.rawValue + ". This is an external site and Acme has no control on its content", mActivity);
						}
					} catch (Exception e) {
					}

				}


		} catch (Exception e) {
		}
	}
/*
 * Handles the server reply to a device or UPI status check and turns it into the next step. That
 * step can be an SMS send, a device update or re-check, bank registration, or a report back to the
 * page hosted in the shared WebView. onCheckDeviceInfoResponse reads positional fields from the
 * reply's "response" array, copies several into fields, and branches on the check-info,
 * device-info and state codes. onUpdateResponse and updateOrRreshCase continue the flow after
 * later replies, and updateOrRreshCase reuses the array saved by the first handler. The activity
 * and WebView are static, so all instances share them and both must be set before any reply is
 * handled. Results reach the page either as a javascript: call to mCallingFunction or as a
 * callback URL, and the loads are mostly posted to the UI thread.
 */

    /**
     * Reads the device-check reply and picks the next step; a null reply or a missing data object
     * does nothing. Branch order matters: a server mismatch flag wins, then mType "send_sms", then
     * a payment-bank token of IN, RS or RT, and only then the check-info, device-info and state
     * combinations.
     */
    private void onCheckDeviceInfoResponse(JSONObject jsonObject) {
        if (jsonObject != null) {
            JSONObject data = jsonObject.optJSONObject("data");
            if (data != null) {
                  String vpaNo = data.optString("vpaAvail", "");
                // Stores the VPA only when it is non-empty and not "NA" in any case, so such a
                // reply keeps any VPA stored earlier.
                if (vpaNo != null && vpaNo.length() > 0 && !vpaNo.equalsIgnoreCase("NA")) {
                    PrefUtil.putString2(mActivity, "justdial_vpa", vpaNo);
                }

                // Fields are read by position, and optString yields an empty string for a missing
                // index, so a short array gives codes that match none of the branches below.
                array = data.optJSONArray("response");
                String mCheckInfo = array.optString(2);
                String mDeviceInfo = array.optString(3);
                String simDrive = array.optString(7);
                String state = array.optString(19);
                String customerCode = array.optString(20);
                String userId = array.optString(21);
                String isoCountryCode = array.optString(22);
                String paymentBankToken = array.optString(23);
                if(vpaNo != null) {
                    try {
                        if (vpaNo.length() > 0) {
                            // Keeps the first 10 characters; a shorter VPA makes substring throw,
                            // which is caught, so vpaNumber keeps its previous value.
                            vpaNumber = vpaNo.substring(0, 10);
                        }
                    } catch (Exception e) {
                    }
                }

                // The locals above shadow these fields, so they are copied explicitly; the delayed
                // task in updateOrRreshCase does the same.
                this.mCheckInfo = mCheckInfo;
                this.mDeviceInfo = mDeviceInfo;

                try {
                    // SNN together with DR marks the user as UPI-registered in preferences; any
                    // exception here is ignored so the flow continues.
                    if (mCheckInfo.equalsIgnoreCase("SNN") && mDeviceInfo.equalsIgnoreCase("DR")) {
                        PrefUtil.putBoolean2(VectorApp.getInstance(), "is_user_upi_register", Boolean.TRUE);
                    }
                }catch (Exception e){

                }
                upiNumber = simDrive;

                // A server-flagged mismatch goes straight to registerNumberMismatch and skips
                // every other branch.
                mMismatch = data.optBoolean("mobile_mismatch", false);

                if (mMismatch) {
                    registerNumberMismatch(isoCountryCode, userId, mCheckInfo, mDeviceInfo, customerCode);
                } else {
                    // The stored user number, used by the DR branches to detect a SIM or VPA
                    // mismatch.
                    String mNumber = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", "");
                    if (mType != null && mType.equalsIgnoreCase("send_sms")){
                        sendSmsParams(isoCountryCode, userId, mCheckInfo, mDeviceInfo, customerCode);
                    }
                    else if(paymentBankToken!=null && paymentBankToken.length()>0 && (paymentBankToken.trim().equalsIgnoreCase("IN") || paymentBankToken.trim().equalsIgnoreCase("RS") || paymentBankToken.trim().equalsIgnoreCase("RT"))){
                        try{
                            PrefUtil.putString2(VectorApp.getInstance(),"xml_payload",null);
                            PrefUtil.putString2(VectorApp.getInstance(),"npci_token",null);
                        }catch (Exception e){

                        }
                        init();
                    }
                    else if (mCheckInfo.equals("SNN") && mDeviceInfo.equals("DN") && state.equalsIgnoreCase("SN")) {
                        checkJdUserRegistration();
                    }  else if (mCheckInfo.equals("SNM") && mDeviceInfo.equals("DN")) {
                        JSONObject lastObject = getDeviceJsonObject();
                        try {
                            // SNM/DN updates the device with request_type "D"; the SNM/DR/SS
                            // branch below uses "S".
                            lastObject.put("request_type", "D");
                        } catch (JSONException e) {
                        }
                        updateDeviceCall(lastObject);
                    } else if (mCheckInfo.equals("SNN") && mDeviceInfo.equals("DN") && !state.equals("SS")) {
                        try {
                            // Runs while count is 0 to 5, so there are at most six re-checks per
                            // instance. After that, this branch does nothing, and the counter is
                            // not reset here.
                            if (count <= 5) {
                                count++;
                                JSONObject lastObject = getDeviceJsonObject();
                                checkDeviceInfoTest(lastObject);
                            }
                        } catch (Exception e) {

                        }
                    } else if (mCheckInfo.equals("SNN") && mDeviceInfo.equals("DN") && state.equals("SS")) {
                        if (mType.equalsIgnoreCase("send_sms")) {
                            hideProgressDialogWithTitle();
                            String url = mCallbackUrl;
                            JSONObject obj = callBackObject;
                            if (url == null || url.length() <= 0) {
                                // Example: mCallingFunction "onUpi" with callBackObject {"ok":1}
                                // gives javascript:onUpi({"ok":1}).
                                String jScript = "javascript:" + mCallingFunction + "(" + obj.toString() + ")";
                                // Skipped when the activity is finishing, so nothing is posted to
                                // a closing screen, or when the name is not a plain identifier.
                                if (!mActivity.isFinishing() && isJsFunctionName(mCallingFunction)) {
                                    final String finalUrlString = jScript;
                                    mActivity.runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {
                                            mWebView.loadUrl(finalUrlString, HomepageUtils
                                                    .getDefaultParams());
                                        }
                                    });
                                }
                                return;
                            } else{
                                // The callback URL is the base plus "?", then whatever getUpiUrl
                                // builds from the stored VPA and the value 2, then an empty
                                // npciResponse and the URI-encoded callback JSON.
                                url = url + "?";
                                url = getUpiUrl(mActivity, url, PrefUtil.getStringDefault(mActivity, "justdial_vpa", ""), 2);
                                url = url + "&npciResponse=&callBackParams=" + android.net.Uri.encode(obj.toString());
                                final String finalUrlString1 = url;
                                if (isWebViewNeeded) {
                                    mActivity.runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {
                                            commonWebViewPageLoadforUpi(mActivity, finalUrlString1);
                                        }
                                    });
                                } else {
                                    mActivity.runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {
                                           mWebView.loadUrl(finalUrlString1, HomepageUtils.getDefaultParams());
                                        }
                                    });

                                }
                            }
                        }else {

                            if (isToogleCalled){
                                hideProgressDialogWithTitle();
                                sendSmsParams(isoCountryCode, userId, mCheckInfo, mDeviceInfo, customerCode);
                                isToogleCalled = false;
                            }
                            // The target is mBankListUrl, or the default bank-list address when
                            // that field is empty.
                            String url = "";
                            if (mBankListUrl != null && mBankListUrl.length() > 0) {
                                url = mBankListUrl;
                            } else {
                                url = "https://payments.example/upi/BankList";
                            }
                            // Loads only when the WebView is not already on the bank-list page, so
                            // a reply that arrives while that page is showing does not reload it.
                            if (!mWebView.getUrl().contains(url)) {
                                JSONObject obj = callBackObject;
                                if (url == null || url.length() <= 0) {
                                    final String finalUrlString1 = "javascript:" + mCallingFunction + "(" + obj.toString() + ")";
                                    if (isJsFunctionName(mCallingFunction))
                                    mActivity.runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {
                                            mWebView.loadUrl(finalUrlString1, HomepageUtils
                                                    .getDefaultParams());
                                        }
                                    });
                                } else {
                                    url = url + "?";
                                    url = getUpiUrl(mActivity, url, PrefUtil.getStringDefault(mActivity, "justdial_vpa", ""), 2);
                                    url = url + "&npciResponse=&callBackParams=" + android.net.Uri.encode(obj.toString());
                                    final String finalUrlString1 = url;
                                    if (isWebViewNeeded) {
                                        mActivity.runOnUiThread(new Runnable() {

                                            @Override
                                            public void run() {
                                                commonWebViewPageLoadforUpi(mActivity, finalUrlString1);
                                            }
                                        });
                                    } else {
                                        try {
                                            // On InternalWebview hosts, the URL is recorded before
                                            // loading. Unlike the other branches, this load runs
                                            // on the calling thread and not through runOnUiThread.
                                            if (mActivity != null && mActivity instanceof InternalWebview) {
                                                ((InternalWebview) mActivity).setCurrentUrl(finalUrlString1);
                                            }
                                        } catch (Exception e) {

                                        }
                                        mWebView.loadUrl(finalUrlString1, HomepageUtils.getDefaultParams());
                                    }
                                }

                            }
                        }

                    } else if (mCheckInfo.equals("SNN") && mDeviceInfo.equals("DR")) {
                        // SNN/DR: if upiNumber is set but does not contain the stored user number,
                        // a mismatch is registered. Otherwise, including when upiNumber is empty,
                        // the result is reported to the page.
                        hideProgressDialogWithTitle();

                        if (upiNumber  != null && upiNumber.length() > 0) {
                            if (!upiNumber.contains(mNumber)) {
                                registerNumberMismatch(isoCountryCode, userId, mCheckInfo, mDeviceInfo, customerCode);
                            } else {
                                    String url = mCallbackUrl;
                                    JSONObject obj = callBackObject;
                                    if (url == null || url.length() <= 0) {
                                        final String jScript = "javascript:" + mCallingFunction + "(" + obj.toString() + ")";
                                        if (!mActivity.isFinishing() && isJsFunctionName(mCallingFunction)) {

                                            mActivity.runOnUiThread(new Runnable() {

                                                @Override
                                                public void run() {
                                                    mWebView.loadUrl(jScript, HomepageUtils
                                                            .getDefaultParams());
                                                }
                                            });
                                        }
                                    } else {
                                        url = url + "?";
                                        url = getUpiUrl(mActivity, url, PrefUtil.getStringDefault(mActivity, "justdial_vpa", ""), 2);
                                        url = url + "&npciResponse=&callBackParams=" + android.net.Uri.encode(obj.toString());
                                        final String finalUrlString1 = url;
                                        if (isWebViewNeeded) {
                                            mActivity.runOnUiThread(new Runnable() {

                                                @Override
                                                public void run() {
                                                    commonWebViewPageLoadforUpi(mActivity, finalUrlString1);
                                                }
                                            });
                                        } else {
                                            mActivity.runOnUiThread(new Runnable() {

                                                @Override
                                                public void run() {
                                                    mWebView.loadUrl(finalUrlString1, HomepageUtils.getDefaultParams());
                                                }
                                            });

                                        }
                                    }
                            }
                        } else {
                            String url = mCallbackUrl;
                            JSONObject obj = callBackObject;
                            if (url == null || url.length() <= 0) {
                                final String jScript = "javascript:" + mCallingFunction + "(" + obj.toString() + ")";
                                if (!mActivity.isFinishing() && isJsFunctionName(mCallingFunction)) {

                                    mActivity.runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {
                                            mWebView.loadUrl(jScript, HomepageUtils
                                                    .getDefaultParams());
                                        }
                                    });
                                }
                            } else {
                                url = url + "?";
                                url = getUpiUrl(mActivity, url, PrefUtil.getStringDefault(mActivity, "justdial_vpa", ""), 2);
                                url = url + "&npciResponse=&callBackParams=" + android.net.Uri.encode(obj.toString());
                                final String finalUrlString1 = url;
                                if (isWebViewNeeded) {
                                    mActivity.runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {
                                            commonWebViewPageLoadforUpi(mActivity, finalUrlString1);
                                        }
                                    });
                                } else {
                                    mActivity.runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {
                                            mWebView.loadUrl(finalUrlString1, HomepageUtils.getDefaultParams());
                                        }
                                    });

                                }
                            }
                        }
                    }else if (mCheckInfo.equals("SNM") && mDeviceInfo.equals("DR")) {
                        // SNM/DR: with state SS the device is updated with request_type "S" unless
                        // upiNumber disagrees with the stored number; any other state decides
                        // between SMS and mismatch using the stored VPA.
                        hideProgressDialogWithTitle();
                        if (state.equals("SS")){
                            if (upiNumber != null && upiNumber.length() > 0) {
                                if (!upiNumber.contains(mNumber)) {
                                    registerNumberMismatch(isoCountryCode, userId, mCheckInfo, mDeviceInfo, customerCode);
                                } else {
                                    JSONObject lastObject = getDeviceJsonObject();
                                    try {
                                        lastObject.put("request_type", "S");
                                    } catch (JSONException e) {
                                    }
                                    updateDeviceCall(lastObject);
                                }
                            }else {
                                JSONObject lastObject = getDeviceJsonObject();
                                try {
                                    lastObject.put("request_type", "S");
                                } catch (JSONException e) {
                                }
                                updateDeviceCall(lastObject);
                            }
                        }else {

                            // An empty stored VPA goes straight to the SMS path; a VPA that
                            // contains the user number also sends SMS.
                            if (PrefUtil.getStringDefault(mActivity, "justdial_vpa", "") != null && PrefUtil.getStringDefault(mActivity, "justdial_vpa", "").length() > 0) {
                                if (!PrefUtil.getStringDefault(mActivity, "justdial_vpa", "").contains(mNumber)){
                                    // The first VPA mismatch sends SMS; later ones register a
                                    // mismatch because isFirstTime has been cleared.
                                    if (isFirstTime){
                                        sendSmsParams(isoCountryCode, userId, mCheckInfo, mDeviceInfo, customerCode);
                                        isFirstTime = false;
                                    }else {
                                        registerNumberMismatch(isoCountryCode, userId, mCheckInfo, mDeviceInfo, customerCode);                                    }
                                }else {
                                    sendSmsParams(isoCountryCode, userId, mCheckInfo, mDeviceInfo, customerCode);
                                }
                            }else {
                                sendSmsParams(isoCountryCode, userId, mCheckInfo, mDeviceInfo, customerCode);
                            }
                        }


                    }

                }

            }
        }

    }

    /**
     * After a device update, hides the progress dialog and starts a new device check with a
     * freshly built device object.
     */
    private void onUpdateResponse(JSONObject response) {
        hideProgressDialogWithTitle();
        response.optJSONObject("data");
        JSONObject lastObject = getDeviceJsonObject();
        checkDeviceInfo(lastObject);
    }


    /**
     * Joins the inputs as udf11|udf10|ts, for example "a|b|123", and passes that to the SHA256
     * helper. The androidid argument goes through hexStringToByteArray to give the key bytes, and
     * the result of encrypt is Base64-encoded.
     */
    private String populateHMAC(String udf11, String udf10, String androidid, String ts) {

        try {
            CryptLib cryptLib = new CryptLib();
            String x = udf11 + "|" + udf10 + "|" + ts;
            String sha256String = cryptLib.SHA256(x);
            byte[] raw = cryptLib.hexStringToByteArray(androidid);
            byte[] hmac = cryptLib.encrypt(sha256String, raw);
            // NO_WRAP keeps the Base64 text on one line with no trailing newline.
            String hmacString = Base64.encodeToString(hmac, Base64.NO_WRAP);

            return hmacString;
        } catch (Exception e) {
        }
        // Any failure in the steps above yields null, so callers receive either a Base64 string or
        // null.
        return null;
    }

    /**
     * The loading dialog is created once per instance and reused. It is shown only if it is not
     * already showing, and any failure is ignored.
     */
    private void showDialog(Activity activity) {
        try {

            if (mDialog == null) {
                String title = VectorApp.getInstance().getResources().getString(R.string.loading) + " ...";
                mDialog = DialogUtils.createLoadingDialog(activity, title, false);
            }
            if (mDialog != null && !mDialog.isShowing()) mDialog.show();

        } catch (Exception e) {
        }
    }

    /**
     * A dialog with no cancel option; Confirm dismisses it and sends a back press to mActivity. As
     * with any Android dialog, it must be called on the UI thread.
     */
    private void showNOSim(){
        android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(mActivity);
        alertDialogBuilder.setTitle("NO Sim Found");
        alertDialogBuilder.setMessage(VectorApp.getInstance().getResources().getString(R.string.error_no_sims));
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton("Confirm", (dialog, which) ->{
            dialog.dismiss();
            mActivity.onBackPressed();
        });
        android.app.AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * To show custom progress dialog.
     */
    private void showProgressDialogWithTitle(final String title,
                                              final String message) {
        // The dialog object may be built on the calling thread, but it is configured and shown on
        // the UI thread. Each call replaces the custom title view and message, and all failures
        // are swallowed.
        try {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(mActivity);
                progressDialog.getWindow().setGravity(Gravity.BOTTOM);
            }
            mActivity.runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        progressDialog.setCancelable(false);
                        TextView textView = new TextView(mActivity);
                        textView.setText(title);
                        textView.setBackgroundColor(Color.TRANSPARENT);
                        textView.setPadding(10, 20, 10, 20);
                        textView.setGravity(Gravity.CENTER);
                        textView.setTextColor(Color.BLACK);
                        textView.setTextSize(20);
                        progressDialog.setCustomTitle(textView);
                        progressDialog.setMessage(message);
                        progressDialog.show();
                    } catch (final Exception e) {
                    }
                }
            });
        } catch (final Exception e) {
        }
    }


    /**
     * Unregisters the sent receiver if one is set. The field is not cleared, and Android throws
     * IllegalArgumentException when unregistering a receiver that is not registered, which is
     * swallowed here.
     */
    private void unRegisteredSent() {
        try {
            if (mMessageSendingReceiver != null)
                mActivity.unregisterReceiver(mMessageSendingReceiver);
        } catch (Exception e) {
        }
    }

    /**
     * Same as unRegisteredSent, but for the delivered receiver.
     */
    private void unregisteredDelivered() {
        try {
            if (mMessageDeliveredReceiver != null)
                mActivity.unregisterReceiver(mMessageDeliveredReceiver);
        } catch (Exception e) {
        }
    }

    /**
     * Acts on results.isvalid, which defaults to "1" when absent. The value "0" shows a
     * verification dialog and sends SMS params after 3000 ms; every other value starts bank
     * registration from the saved array.
     */
    private void updateOrRreshCase(JSONObject updateOrRreshCase) {

        try {
            // A missing or empty results object does nothing, and any exception below is
            // swallowed.
            if (updateOrRreshCase.optJSONObject("results") != null && updateOrRreshCase.optJSONObject("results").length() > 0) {
                String extra2 = updateOrRreshCase.optJSONObject("results").optString("isvalid", "1");
                if (extra2.equalsIgnoreCase("1") || extra2.equalsIgnoreCase("2")) {
                  // Registration needs the array saved by onCheckDeviceInfoResponse; without it
                  // nothing happens.
                  if (array != null && array.length() > 0)
                      freshRegisterWithBank(array);
                } else if(extra2.equalsIgnoreCase("0")){
                    mActivity.runOnUiThread(new Runnable() {
                        public void run() {
                            String title = "Verify your device";
                            String message = "We need to verify your number, please send SMS to verify your number with the Bank.";
                            showProgressDialogWithTitle(title, message);
                        }
                    });
                    // new Handler() binds to the calling thread's Looper, so this must run on a
                    // thread that has one. The task reads array when it fires, so a newer reply
                    // within the 3 s changes the values it sends.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Same positions as in onCheckDeviceInfoResponse: 2 and 3 are the
                            // codes, 20 the customer code, 21 the user id and 22 the country code.
                            String mCheckInfo = array.optString(2);
                            String userId = array.optString(21);
                            String isoCountryCode = array.optString(22);
                            String customerCode = array.optString(20);
                            String mDeviceInfo = array.optString(3);

                            Upi.this.mCheckInfo = mCheckInfo;
                            Upi.this.mDeviceInfo = mDeviceInfo;
                            sendSmsParams(isoCountryCode, userId, mCheckInfo, mDeviceInfo, customerCode);
                        }
                    }, 3000);
                } else {
                  // Any isvalid value other than "0", "1" or "2" also falls through to bank
                  // registration.
                  if (array != null && array.length() > 0)
                      freshRegisterWithBank(array);
                }
            }

        } catch (Exception e) {

        }

    }
/*
 * Connects a WebView's pages to a native UPI payment flow. A web request given to
 * checkBalenceForUpi is stored in instance fields, and the credential service is loaded.
 * callClServicInit then routes on mType to callBackFuntionCall. That method either asks the
 * credential service for a credential through callGetCredentail or reports back to the page, by
 * opening a return URL or calling a JavaScript function. Native menu taps enter through
 * UpiItemClick, which opens fragments or web pages or starts a device-info flow. The activity and
 * WebView are static and shared by all instances, and remoteResultReceiver passes credential
 * results to parseResult.
 */
/**
 * Implements ResponseListener so this object can be passed to ResultPageApi as the listener for
 * its network calls. Its non-static fields hold the state of one pending UPI request.
 */

    private static final int PERMISSION_REQUEST_READ_PHONE_STATE = 1212;
   
   
   

    /**
     * Sends the stored justdial_vpa preference (empty if unset) to registerDevice under the key
     * upi_vpa, with this as listener and the tag register_check. Any exception while building or
     * sending is swallowed, so the caller gets no signal of failure.
     */
    public void checkJdUserRegistration()
    {
        try {

            LinkedHashMap<String, String> mUpi = new LinkedHashMap<>();
            mUpi.put("upi_vpa", PrefUtil.getStringDefault(VectorApp.getInstance(), "justdial_vpa", ""));
            ResultPageApi.getInstance().registerDevice(HomepageUtils.buildSecureApiService(), mUpi,this, "register_check", -1);

        } catch (Exception e) {

        }
    }

    /**
     * Starts the device-info request through the payment API service, with parameters built from
     * the given JSON. The response returns to this listener tagged checkdevieinfo. If building or
     * sending throws, the progress dialog is hidden so the screen is not left blocked.
     */
    public void checkDeviceInfo(JSONObject mJsonObject) {
        try {

            ResultPageApi.getInstance().fetchBanners(HomepageUtils.buildPaymentApiService(),getGetDeviceInfoMap(mJsonObject), this, "checkdevieinfo", -1);
        } catch (Exception e) {

            hideProgressDialogWithTitle();
        }
    }
	
	/**
	 * Same request as checkDeviceInfo, but tagged checkdevieinfotest so its response can be told
	 * apart.
	 */
	public void checkDeviceInfoTest(JSONObject mJsonObject) {
        try {
            ResultPageApi.getInstance().fetchBanners(HomepageUtils.buildPaymentApiService(),getGetDeviceInfoMap(mJsonObject), this, "checkdevieinfotest", -1);
        } catch (Exception e) {
            hideProgressDialogWithTitle();
        }
    }

    /**
     * Entry point for a web request: records the flow type and callback details, then loads the
     * credential service. The JSON must hold an object at data.data; otherwise the chained
     * optJSONObject returns null and the next call throws. A missing response array only leaves
     * mCallBackArray null.
     */
    public void checkBalenceForUpi(JSONObject mJsonObject, String mType)
    {
        this.mType=mType;
        mCallBackArray=mJsonObject.optJSONObject("data").optJSONObject("data").optJSONArray("response");
        isWebViewNeeded=mJsonObject.optBoolean("generatewebview");
        mCallingFunction=mJsonObject.optString("jsfunction");
        callBackObject=mJsonObject.optJSONObject("callBackParams");
        mCallbackUrl=mJsonObject.optString("returnurl");
        // Called last, so every field that later callbacks read is already set.
        loadClservice();
    }

    /**
     * Requests READ_PHONE_STATE with request code 1212. runOnUiThread posts the request to the
     * main thread, or runs it at once if already there.
     */
    public void callPermisson()
    {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                askForPermission("android.permission.READ_PHONE_STATE", PERMISSION_REQUEST_READ_PHONE_STATE);
            }
        });
    }

    public void callSendSMSPermission()
    {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Reports finished registration back to the web side. With a return URL, it builds
     * url?...&npciResponse=&callBackParams=...&isRegister=1 and opens it. Without one, it adds
     * isRegister=1 to callBackObject and passes that object to the JavaScript callback.
     */
    public void afterRTegister()
    {
        String url=mCallbackUrl;
        JSONObject callBackParams=callBackObject;
        if(url!=null && url.trim().length()>0)
        {
            // The question mark is added before getUpiUrl so that its parameters start the query
            // string and the literal ampersand pairs below continue it.
            String finalUrlstr=url+"?";
            AppCompatActivity activity=mActivity;
            String mUrl=getUpiUrl(activity,finalUrlstr,PrefUtil.getStringDefault(activity,"justdial_vpa",""),2);
            // Uri.encode percent-escapes the JSON so its braces, quotes and ampersands cannot
            // split the query. For example, {"a":1} becomes %7B%22a%22%3A1%7D.
            finalUrlstr=mUrl+"&npciResponse=&callBackParams="+ Uri.encode(callBackParams.toString())+"&isRegister=1";
            if(isWebViewNeeded)
            {
                // Copied into an effectively final local so the anonymous Runnable can capture it.
                String finalUrl = finalUrlstr;
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        commonWebViewPageLoadforUpi(mActivity, finalUrl);

                    }
                });
            }
            else
            {
                String finalUrl = finalUrlstr;
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.loadUrl(finalUrl, HomepageUtils.getDefaultParams());

                    }
                });
            }
        }
        else
        {

            try {
                // A JSONException here is ignored; the callback then receives the object without
                // the flag.
                callBackParams.put("isRegister","1");
            } catch (JSONException e) {
            }
            // The name is spliced into a javascript: URL, so only a plain dotted identifier is
            // run. Any other value means no callback is made.
            if (isJsFunctionName(mCallingFunction)) {
                String webUrl = "javascript:" + mCallingFunction + "(" + callBackParams.toString() + ")";
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.loadUrl(webUrl, HomepageUtils.getDefaultParams());

                    }
                });
            }
        }

    }

    /**
     * Dispatches on the flow name, compared case-insensitively. The five credential flows all pass
     * mCallBackArray to callGetCredentail. bankReg calls the page back with callBackObject,
     * UPIRegistrationInit checks for a forced update and then fetches device info, and
     * fetchDeviceDetails reports device data by URL or JavaScript. Unknown names do nothing.
     */
    public void callBackFuntionCall(String isFrom) {
        if (isFrom.equalsIgnoreCase("bankReg")) {
            String webUrl = "javascript:" + mCallingFunction + "(" + callBackObject.toString() + ")";
            // Skips the callback once mActivity is finishing, so nothing is posted to an activity
            // that is closing.
            if (!mActivity.isFinishing() && isJsFunctionName(mCallingFunction)) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        mWebView.loadUrl(webUrl, HomepageUtils.getDefaultParams());
                    }
                });
            }
        }
        else if(isFrom.equalsIgnoreCase("appsetmpin"))
        {
            if (mCallBackArray!=null) {

                callGetCredentail(mCallBackArray);
            }
        }

        else if(isFrom.equalsIgnoreCase("sendMoney"))
        {
            if (mCallBackArray!=null) {
                String type="type==========="+mCallBackArray;
                callGetCredentail(mCallBackArray);
            }
        }
        else if(isFrom.equalsIgnoreCase("appcheckbal"))
        {
            if (mCallBackArray!=null) {

                callGetCredentail(mCallBackArray);
            }
        }
        else if(isFrom.equalsIgnoreCase("appchangempin"))
        {
            if (mCallBackArray!=null) {

                callGetCredentail(mCallBackArray);
            }
        }
        else if(isFrom.equalsIgnoreCase("appcollectpay"))
        {
            if (mCallBackArray!=null) {

                callGetCredentail(mCallBackArray);
            }
        }

        else if(isFrom.equalsIgnoreCase("UPIRegistrationInit"))
        {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Runs on the UI thread. When isForceUpdateNeeded is true the device-info
                    // request is never sent, and any exception in this block is swallowed.
                    try
                    {
                        loadRemoteConfig();
                        if(isForceUpdateNeeded())
                        {
                            AnalyticsTracker.getInstance().showForceUpdate(mActivity);
                        }
                        else
                        {
                            JSONObject mJsonObject=getDeviceJsonObject();
                            checkDeviceInfo(mJsonObject);
                        }


                    }
                    catch (Exception e)
                    {

                    }
                }
            });

        }
        else if(isFrom.equalsIgnoreCase("fetchDeviceDetails"))
        {

            // Unlike afterRTegister, no question mark is added here, so the return URL goes to
            // getUpiUrl exactly as given.
            String returnurl=mCallbackUrl;
            if(returnurl!=null && returnurl.trim().length()>0)
            {
                String mUrl=getUpiUrl(mActivity,returnurl,PrefUtil.getStringDefault(mActivity,"justdial_vpa",""),2);
                if(isWebViewNeeded) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            commonWebViewPageLoadforUpi(mActivity, mUrl);

                        }
                    });
                }
                else
                {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mWebView.loadUrl(mUrl, HomepageUtils.getDefaultParams());
                        }
                    });
                }
            }
            else
            {
                // With no return URL, device data from getDeviceJsonObject is wrapped by
                // getDeviceParam and passed as the JavaScript argument.
                JSONObject jsonObject=getDeviceJsonObject();
                if (isJsFunctionName(mCallingFunction)) {
                    String webUrl2 = "javascript:" + mCallingFunction + "(" + getDeviceParam(jsonObject).toString() + ")";
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            mWebView.loadUrl(webUrl2, HomepageUtils.getDefaultParams());
                        }
                    });
                }
            }
        }

    }

    /**
     * Decides whether the credential service can be used right away: both the npci_token and
     * xml_payload preferences must be non-empty. If so, it routes on mType, though
     * UPIRegistrationInit still requests a fresh token. If either value is missing, it requests a
     * token with GET_TOKEN. A null or unknown mType with both values present does nothing.
     */
    public void callClServicInit()
    {
        String type="type==========="+mType;
        String npcitokenPref = PrefUtil.getStringDefault(VectorApp.getInstance(), "npci_token", "");
        String xml_payload = PrefUtil.getStringDefault(VectorApp.getInstance(), "xml_payload", "");

        if (npcitokenPref != null && npcitokenPref.length() > 0 && xml_payload != null && xml_payload.length() > 0) {
            if(mType!=null)
            {
                if(mType.equalsIgnoreCase("appsetmpin"))
                {
                    callBackFuntionCall("appsetmpin");
                }
                else if(mType.equalsIgnoreCase("sendMoney"))
                {
                    callBackFuntionCall("sendMoney");
                }
                else if(mType.equalsIgnoreCase("appcheckbal"))
                {
                    callBackFuntionCall("appcheckbal");

                }
                else if(mType.equalsIgnoreCase("bankReg"))
                {
                    callBackFuntionCall("bankReg");
                }
                else if(mType.equalsIgnoreCase("appchangempin"))
                {
                    callBackFuntionCall("appchangempin");
                }
                else if(mType.equalsIgnoreCase("appcollectpay"))
                {
                    callBackFuntionCall("appcollectpay");
                }
                else if(mType.equalsIgnoreCase("UPIRegistrationInit"))
                {
                    getListKeyService("GET_TOKEN");
                }
                else if(mType.equalsIgnoreCase("fetchDeviceDetails"))
                {
                    callBackFuntionCall("fetchDeviceDetails");
                }
            }
        } else {
            getListKeyService("GET_TOKEN");
        }
    }

    /**
     * Asks the shared clServices for a credential, passing the stored xml_payload, values derived
     * from the descriptor array and the locale en_US. The call returns at once; the outcome
     * arrives later through remoteResultReceiver.
     */
    public void callGetCredentail(JSONArray mJsonArray)
    {
        String type="type=========== array====="+mJsonArray;
        GlobalClass.clServices.getCredential("NPCI", PrefUtil.getStringDefault(mActivity, "xml_payload", ""), getCredAllowedString(mJsonArray).toString(), getConfigration(mJsonArray), getSalt(mJsonArray).toString(), getPayInfo
                (mJsonArray), getTrustString(mJsonArray), "en_US", remoteResultReceiver);
    }

    /**
     * Opens the URL in a new InternalWebview screen with the upitest flag and empty originalUrl
     * and header extras. The parameter shadows the static mActivity. overridePendingTransition
     * sets this launch's enter and exit animations.
     */
    public void commonWebViewPageLoadforUpi(AppCompatActivity mActivity,String finalUrl)
    {
        Intent intent = new Intent(mActivity, InternalWebview.class);
        intent.putExtra("upitest", true);
        intent.putExtra("originalUrl", "");
        intent.putExtra("url", finalUrl);
        intent.putExtra("header", "");
        mActivity.startActivity(intent);
        mActivity.overridePendingTransition(R.anim.slide_right_to_left_in, R.anim.slide_right_to_left_out);
    }

    /**
     * Shows a network error dialog built from string resources; it is not cancelable, so Back
     * cannot dismiss it. The positive button opens wireless settings with REQUEST_MOBILE_DATA, so the
     * result returns to mActivity's onActivityResult. The negative button only closes the dialog,
     * and any exception is swallowed.
     */
    protected void createNetErrorDialog() {
        try {
            final AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            builder.setMessage(VectorApp.getInstance().getResources().getString(R.string.mobile_data))
                    .setTitle(VectorApp.getInstance().getResources().getString(R.string.unable_to_connect))
                    .setCancelable(false)
                    .setPositiveButton(VectorApp.getInstance().getResources().getString(R.string.settings),
                            (dialog, id) -> {
                                Intent dialogIntent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                                mActivity.startActivityForResult(dialogIntent,REQUEST_MOBILE_DATA);
                                dialog.cancel();
                            })
                    .setNegativeButton(VectorApp.getInstance().getResources().getString(R.string.cancel),
                            (dialog, id) -> dialog.cancel());
            final AlertDialog alert = builder.create();
            alert.show();
        } catch (Exception ex) {

        }

    }
    
    /**
     * Routes a tapped menu item. A non-empty URL always wins and opens a web page. Otherwise the
     * action name picks a fragment, the QR scanner, the request-pay screen or one of four
     * device-info flows. All exceptions, including a null action name, are swallowed, so a failing
     * item does nothing.
     */
    public void UpiItemClick(Activity activity,JdPayKeyData jdPayData)
    {
        try
        {
            // If the cast fails, mActivity keeps whatever activity it held before.
            mActivity=(AppCompatActivity)activity;
        }
        catch (Exception e)
        {

        }

        try {

           if (jdPayData.getUrl() != null && jdPayData.getUrl().trim().length() > 0) {
                HomepageUtils.launchInternalWebview(activity, jdPayData.getUrl(), jdPayData.getName());
            } else if ("fasttag".equalsIgnoreCase(jdPayData.getActionName())) {
                FastTagFragment fastTagFragment = new FastTagFragment();
                Bundle bundle = new Bundle();
                // Fragments are launched only when the host is a JdPayActivity; from any other
                // activity these actions do nothing.
                if (activity instanceof JdPayActivity) {
                    ((JdPayActivity) activity).launchFragment(activity, fastTagFragment, bundle, "fasttagfragment");
                }
            } else if ("sendmoney".equalsIgnoreCase(jdPayData.getActionName())) {
                SendMoneyFragment2 sendMoneyFragment = new SendMoneyFragment2();
                Bundle bundle = new Bundle();
                if (activity instanceof JdPayActivity) {
                    ((JdPayActivity) activity).launchFragment(activity, sendMoneyFragment, bundle, "sendmoney");
                }
            }
            else if ("upi".equalsIgnoreCase(jdPayData.getActionName())) {
                mJdPaykeyData=jdPayData;
                JSONObject mJsonObject=null;
               // Looks for cached device info under five minutes old, with minutes found by
               // integer division. An entry stored 299,999 ms ago gives 299 s, then 4 min, and is
               // reused; one stored 300,000 ms ago gives 5 and is not. When several entries
               // qualify, the last in HashMap iteration order wins.
               if(getCheckDeviceInfo()!=null)
               {
                   for (Map.Entry<Long, JSONObject> entry : getCheckDeviceInfo().entrySet()) {

                       long registrationTime=entry.getKey();
                       long currentTime =System.currentTimeMillis();
                       long diffInMin=(currentTime-registrationTime)/1000/60;
                       if(diffInMin<5)
                       {
                           mJsonObject=entry.getValue();
                       }
                   }
               }
               // With a fresh cache entry, no request is sent: the cached JSON goes straight to
               // onCheckDeviceInfoResponse, with the flow name carried in the errorMessage field.
               if(mJsonObject!=null)
               {
                   UpiPaymentResponse mUpiPaymentResponse=new UpiPaymentResponse();
                   mUpiPaymentResponse.setErrorMessage("UPIRegistrationInit");
                   mUpiPaymentResponse.setMessage(mJsonObject.toString());
                   onCheckDeviceInfoResponse(activity, mUpiPaymentResponse);
               }
               else {
                   // With no fresh cache entry, the SelectionDialog is shown only when
                   // requestPhoneStatePermission returns true. The flow name again travels in
                   // errorMessage of the serialized response given to the dialog.
                   if (AndroidMPermissionSupport.requestPhoneStatePermission(activity, PERMISSION_REQUEST_READ_PHONE_STATE)) {
                       UpiPaymentResponse mUpiPaymentResponse = new UpiPaymentResponse();
                       mUpiPaymentResponse.setErrorMessage("UPIRegistrationInit");
                       SelectionDialog selectionDialog = new SelectionDialog();
                       Bundle bundle = new Bundle();
                       bundle.putSerializable(SelectionDialog.keys.getSerializableKey(), mUpiPaymentResponse);
                       bundle.putString(SelectionDialog.keys.getTypeKey(), SelectionDialog.keys.getDataValue());
                       selectionDialog.setArguments(bundle);
                       // AppCompatActivity extends FragmentActivity, so the second branch covers
                       // any other FragmentActivity host.
                       if (activity != null && activity instanceof AppCompatActivity) {
                           selectionDialog.show(((AppCompatActivity) activity).getSupportFragmentManager(), "sendmoneyonselectiondialog");
                       } else if (activity != null && activity instanceof FragmentActivity) {
                           selectionDialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "sendmoneyonselectiondialog");
                       }
                   }
               }

            } else if ("receivemoney".equalsIgnoreCase(jdPayData.getActionName())) {
                String ownerinfo = PrefUtil.getStringDefault(VectorApp.getInstance(), "ownerInfoDocID", "");
                // Enabled only when the ownerInfoDocID preference parses as a non-empty JSON
                // array. "[]" disables it, and a non-array string throws JSONException, which the
                // outer catch swallows, so nothing is shown.
                boolean isEnable = ownerinfo != null &&  ownerinfo.length() > 0 &&new JSONArray(PrefUtil.getStringDefault(VectorApp.getInstance(), "ownerInfoDocID", "")).length() > 0;
                if (isEnable) {
                    SendMoneyFragment sendMoneyFragment = new SendMoneyFragment();
                    Bundle bundle = new Bundle();
                    if (activity instanceof JdPayActivity) {
                        ((JdPayActivity) activity).launchFragment(activity, sendMoneyFragment, bundle, "receivemoney");
                    }
                } else {
                    HomepageUtils.showToast(VectorApp.getInstance(), "You must add business on Jdpay to start accepting payments.");
                }
            } else if ("banktransfer".equalsIgnoreCase(jdPayData.getActionName())) {
                // Same cache-or-dialog logic as the upi branch, with banktransfer as the flow
                // name.
                mJdPaykeyData=jdPayData;
                JSONObject mJsonObject=null;
               if(getCheckDeviceInfo()!=null)
               {
                   for (Map.Entry<Long, JSONObject> entry : getCheckDeviceInfo().entrySet()) {

                       long registrationTime=entry.getKey();
                       long currentTime =System.currentTimeMillis();
                       long diffInMin=(currentTime-registrationTime)/1000/60;
                       if(diffInMin<5)
                       {
                           mJsonObject=entry.getValue();
                       }
                   }
               }
               if(mJsonObject!=null)
               {
                   UpiPaymentResponse mUpiPaymentResponse=new UpiPaymentResponse();
                   mUpiPaymentResponse.setErrorMessage("banktransfer");
                   mUpiPaymentResponse.setMessage(mJsonObject.toString());
                   onCheckDeviceInfoResponse(activity, mUpiPaymentResponse);
               }
               else {
                   if (AndroidMPermissionSupport.requestPhoneStatePermission(activity, PERMISSION_REQUEST_READ_PHONE_STATE)) {
                       UpiPaymentResponse mUpiPaymentResponse = new UpiPaymentResponse();
                       mUpiPaymentResponse.setErrorMessage("banktransfer");
                       SelectionDialog selectionDialog = new SelectionDialog();
                       Bundle bundle = new Bundle();
                       bundle.putSerializable(SelectionDialog.keys.getSerializableKey(), mUpiPaymentResponse);
                       bundle.putString(SelectionDialog.keys.getTypeKey(), SelectionDialog.keys.getDataValue());
                       selectionDialog.setArguments(bundle);
                       if (activity != null && activity instanceof AppCompatActivity) {
                           selectionDialog.show(((AppCompatActivity) activity).getSupportFragmentManager(), "sendmoneyonselectiondialog");
                       } else if (activity != null && activity instanceof FragmentActivity) {
                           selectionDialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "sendmoneyonselectiondialog");
                       }
                   }
               }

            } else if ("scanqr".equalsIgnoreCase(jdPayData.getActionName())) {

                // The scanner starts only when requestCameraPermission with request code 2222
                // returns true. Scanner errors are printed and otherwise ignored.
                if (AndroidMPermissionSupport.requestCameraPermission(activity, 2222)) {

                    try {
                        startScanQrCode(activity, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            else if ("toself".equalsIgnoreCase(jdPayData.getActionName())) {
                // Same cache-or-dialog logic, with self_trasfer as the flow name.
                mJdPaykeyData=jdPayData;
                JSONObject mJsonObject=null;
               if(getCheckDeviceInfo()!=null)
               {
                   for (Map.Entry<Long, JSONObject> entry : getCheckDeviceInfo().entrySet()) {

                       long registrationTime=entry.getKey();
                       long currentTime =System.currentTimeMillis();
                       long diffInMin=(currentTime-registrationTime)/1000/60;
                       if(diffInMin<5)
                       {
                           mJsonObject=entry.getValue();
                       }
                   }
               }
               if(mJsonObject!=null)
               {
                   UpiPaymentResponse mUpiPaymentResponse=new UpiPaymentResponse();
                   mUpiPaymentResponse.setErrorMessage("self_trasfer");
                   mUpiPaymentResponse.setMessage(mJsonObject.toString());
                   onCheckDeviceInfoResponse(activity, mUpiPaymentResponse);
               }
               else {
                   if (AndroidMPermissionSupport.requestPhoneStatePermission(activity, PERMISSION_REQUEST_READ_PHONE_STATE)) {
                       UpiPaymentResponse mUpiPaymentResponse = new UpiPaymentResponse();
                       mUpiPaymentResponse.setErrorMessage("self_trasfer");
                       SelectionDialog selectionDialog = new SelectionDialog();
                       Bundle bundle = new Bundle();
                       bundle.putSerializable(SelectionDialog.keys.getSerializableKey(), mUpiPaymentResponse);
                       bundle.putString(SelectionDialog.keys.getTypeKey(), SelectionDialog.keys.getDataValue());
                       selectionDialog.setArguments(bundle);
                       if (activity != null && activity instanceof AppCompatActivity) {
                           selectionDialog.show(((AppCompatActivity) activity).getSupportFragmentManager(), "sendmoneyonselectiondialog");
                       } else if (activity != null && activity instanceof FragmentActivity) {
                           selectionDialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "sendmoneyonselectiondialog");
                       }
                   }
               }

            }
            else if("tCheck Balance".equalsIgnoreCase(jdPayData.getActionName()))
           {
                // Same logic, with appcheckbal as the flow name; this matches the balance branch
                // of callBackFuntionCall and callClServicInit.
                mJdPaykeyData=jdPayData;
                JSONObject mJsonObject=null;
               if(getCheckDeviceInfo()!=null)
               {
                   for (Map.Entry<Long, JSONObject> entry : getCheckDeviceInfo().entrySet()) {

                       long registrationTime=entry.getKey();
                       long currentTime =System.currentTimeMillis();
                       long diffInMin=(currentTime-registrationTime)/1000/60;
                       if(diffInMin<5)
                       {
                           mJsonObject=entry.getValue();
                       }
                   }
               }
               if(mJsonObject!=null)
               {
                   UpiPaymentResponse mUpiPaymentResponse=new UpiPaymentResponse();
                   mUpiPaymentResponse.setErrorMessage("appcheckbal");
                   mUpiPaymentResponse.setMessage(mJsonObject.toString());
                   onCheckDeviceInfoResponse(activity, mUpiPaymentResponse);
               }
               else {
                   if (AndroidMPermissionSupport.requestPhoneStatePermission(activity, PERMISSION_REQUEST_READ_PHONE_STATE)) {
                       UpiPaymentResponse mUpiPaymentResponse = new UpiPaymentResponse();
                       mUpiPaymentResponse.setErrorMessage("appcheckbal");
                       SelectionDialog selectionDialog = new SelectionDialog();
                       Bundle bundle = new Bundle();
                       bundle.putSerializable(SelectionDialog.keys.getSerializableKey(), mUpiPaymentResponse);
                       bundle.putString(SelectionDialog.keys.getTypeKey(), SelectionDialog.keys.getDataValue());
                       selectionDialog.setArguments(bundle);
                       if (activity != null && activity instanceof AppCompatActivity) {
                           selectionDialog.show(((AppCompatActivity) activity).getSupportFragmentManager(), "sendmoneyonselectiondialog");
                       } else if (activity != null && activity instanceof FragmentActivity) {
                           selectionDialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "sendmoneyonselectiondialog");
                       }
                   }
               }

           }

            else if("accountpassbook".equalsIgnoreCase(jdPayData.getActionName()))
            {
                PassbookFragment passbookFragment = new PassbookFragment();
                Bundle bundle = new Bundle();
                if (activity instanceof JdPayActivity) {
                    ((JdPayActivity) activity).launchFragment(activity, passbookFragment, bundle, "jdpayaccountpassbook");
                }
            }
            else if("accountsettings".equalsIgnoreCase(jdPayData.getActionName()))
            {
                UpiMenuFragment upiMenuFragment = new UpiMenuFragment();
                Bundle bundle = new Bundle();
                if (activity instanceof JdPayActivity) {
                    ((JdPayActivity) activity).launchFragment(activity, upiMenuFragment, bundle, "jdpayaccountsettings");
                }
            }
            else if("nitificationbell".equalsIgnoreCase(jdPayData.getActionName().trim()))
            {
               // Only this comparison trims the action name, so surrounding spaces are allowed
               // here alone.
               upiRequestPay(activity);
            }
        }
        catch (Exception e)
        {

        }

    }
    /**
     * Accepts dotted identifiers such as cb or app.ui.onDone. It rejects null, names that start
     * with a digit, and anything with brackets or spaces such as alert(1). The spliced javascript:
     * URL is therefore only a call of a named function with the given argument.
     */
    private static boolean isJsFunctionName(String name) {
        return name != null && name.matches("[A-Za-z_$][A-Za-z0-9_$]*(\\.[A-Za-z_$][A-Za-z0-9_$]*)*");
    }

    public void decodeBharatQrCode(Activity activity, String data, BarcodeResult barcodeResult) {

        try {
            HashMap<String, String> emap = decodeTlv(data);
            StringBuilder builder = new StringBuilder();
            builder.append("upi://pay?");

            int count = 0;
            for (Map.Entry<String, String> e : emap.entrySet()) {
                if (count > 0) {
                    builder.append("&");
                }
                builder.append(e.getKey()).append("=").append(e.getValue());
                count++;
            }
            builder.append("&bharatqrcode=1");
            if (barcodeResult != null && barcodeResult.getSource() == 2) {
                builder.append("&scangallery=1");
            }
            if (emap != null && emap.get("mc") != null && "0000".equalsIgnoreCase(emap.get("mc"))) {
                HomepageUtils.showToastSafely(activity,"Transaction declined cannot send money to this account");
            } else if (emap != null && emap.get("account_ifsc") != null && emap.get("account_ifsc").trim().length() > 0) {
                if (emap.get("pa") != null && emap.get("pa").trim().length() > 0) {
                    if (emap.get("tr") != null && emap.get("tr").trim().length() > 0) {
                        upiSendMoney(activity, builder.toString());
                    } else if (activity instanceof JdPayActivity) {
                        ((JdPayActivity) activity).onVpaSubmitted(emap.get("pa"));
                    }
                } else {
                    if (emap.get("tr") != null && emap.get("tr").trim().length() > 0) {
                        builder.append("&bharat_payee_vpa_type=AC");
                        builder.append("&ifsc=" + emap.get("account_ifsc").substring(0, 11));
                        builder.append("&an=" + emap.get("account_ifsc").substring(11));
                        upiSendMoney(activity, builder.toString());
                    } else {
                        HomepageUtils.showToastSafely(activity,"Transaction declined cannot send money to this account");
                    }
                }
            } else {
                upiSendMoney(activity, builder.toString());
            }
        } catch (Exception err) {
        }
    }

    // Parses a tag-length-value QR payload; tags 26, 27, 28 and 62 hold nested entries.
    public HashMap<String, String> decodeTlv(String erTlv) {
        HashMap<String, String> mappings = new HashMap<String, String>();
        mappings.put("2801", "aadhaar_number");
        mappings.put("6208", "tn");
        mappings.put("52", "mc");
        mappings.put("53", "cu");
        mappings.put("54", "am");
        mappings.put("59", "pn");
        mappings.put("08", "account_ifsc");

        mappings.put("2701", "tr");
        mappings.put("2702", "url");

        mappings.put("2601", "pa");
        mappings.put("2602", "mam");

        int i = 0;
        HashMap<String, String> output = new HashMap<String, String>();
        int len = erTlv.trim().length();

        while (i < len) {
            String type = null;
            String length = null;
            String values = null;

            try {
                type = erTlv.substring(i, i + 2);
                length = erTlv.substring(i + 2, i + 4);
                values = erTlv.substring(i + 4, i + 4 + Integer.parseInt(length));

                if ("26".equals(type) || "27".equals(type) || "62".equals(type) || "28".equals(type)) {
                    String tvals = values.trim();
                    int len1 = tvals.length();
                    int j = 0;
                    while (j < len1) {
                        try {
                            String subType = tvals.substring(j, j + 2);
                            String sublen = tvals.substring(j + 2, j + 4);
                            String subvals = tvals.substring(j + 4, j + 4 + Integer.parseInt(sublen));
                            if (mappings.containsKey(type + subType)) {
                                output.put(mappings.get(type + subType), subvals);
                            }

                            j += 4;
                            j += Integer.parseInt(sublen);
                        } catch (Exception err) {
                            break;
                        }
                    }
                } else {
                    if (mappings.containsKey(type)) {
                        output.put(mappings.get(type), values);

                    }
                }


                i += 4;
                i += Integer.parseInt(length);
            } catch (Exception err) {
                break;
            }
        }
        return output;
    }

    public void exitApp(JSONObject jObj, String callType) {
        mType = callType;
        mCallbackUrl = jObj.optString("returnurl");
        mCallingFunction = jObj.optString("jsfunction");
        isWebViewNeeded = jObj.optBoolean("generatewebview");
        callBackObject = jObj.optJSONObject("callBackParams");
        if (mType.equalsIgnoreCase("exit_app")) {
            Intent intent = mActivity.getIntent();
            try {
                intent.putExtra("response", mCallbackUrl);
                mActivity.setResult(Activity.RESULT_OK, intent);
                mActivity.finish();

            } catch (Exception err) {
            }
        }
    }


    public void freshRegisterWithBank(JSONArray params) {

        String checkInfo = params.optString(2);
        String senderNumber = params.optString(21);
        String payer_name = params.optString(22);
        String keyString = params.optString(20);
        String encrptValFromNative = params.optString(19);
        String deviceInfo = params.optString(3);
        String base64ofFile = params.optString(23);
        mCheckInfo = checkInfo;
        mDeviceInfo = deviceInfo;
        hideProgressDialogWithTitle();
        String bankListUrl;
        if (mBankListUrl != null && mBankListUrl.length() > 0) {
            bankListUrl = mBankListUrl;
        } else {
            bankListUrl = "https://securepg.example/UPIV2/BankList";
        }
        JSONObject params_upi_url;
        params_upi_url = callBackObject;
        if (bankListUrl != null && bankListUrl.length() > 0) {
            String UrlBank = bankListUrl + "?";
            UrlBank = getUpiUrl(mActivity, UrlBank, PrefUtil.getStringDefault(mActivity, "justdial_vpa", ""), 2);
            String finalUrlBank;
            finalUrlBank = UrlBank + "&npciResponse=" + "&callBackParams=" + Uri.encode(params_upi_url.toString());
            if (isWebViewNeeded) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        commonWebViewPageLoadforUpi(mActivity, finalUrlBank);
                    }
                });
            } else {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (mActivity != null && mActivity instanceof InternalWebview) {
                                ((InternalWebview) mActivity).setCurrentUrl(finalUrlBank);
                            }
                        } catch (Exception err) {
                        }
                        mWebView.loadUrl(finalUrlBank, HomepageUtils.getDefaultParams());
                    }
                });
            }
        } else {
            String fnc = mCallingFunction;
            final String jsFn = "javascript:" + fnc + "(" + params_upi_url
                    .toString() + ")";
            if (!mActivity.isFinishing() && isJsFunctionName(fnc)) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.loadUrl(jsFn, HomepageUtils.getDefaultParams());
                    }
                });
            }
        }

        if (countDualSim > 3) {
            registerNumberMismatch(payer_name, senderNumber, checkInfo, deviceInfo, keyString);
        } else {
            sendSmsParams(payer_name, senderNumber, checkInfo, deviceInfo, keyString);
        }


    }

    public String getBluetoothMacAddress() {
        String bluetoothMacAddress = "";
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            return bluetoothMacAddress;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                Field mServiceField = mBluetoothAdapter.getClass().getDeclaredField("mService");
                mServiceField.setAccessible(true);

                Object btManagerService = mServiceField.get(mBluetoothAdapter);

                if (btManagerService != null) {
                    bluetoothMacAddress = (String) btManagerService.getClass().getMethod("getAddress").invoke(btManagerService);
                }
            } catch (NoSuchFieldException e) {

            } catch (NoSuchMethodException e) {

            } catch (IllegalAccessException e) {

            } catch (InvocationTargetException e) {

            }
        } else {
            bluetoothMacAddress = mBluetoothAdapter.getAddress();
        }
        return bluetoothMacAddress;
    }

    public String getChallenge(String UNIID, String payer_cell_number) {
        String challenge = GlobalClass.clServices.getChallenge(payer_cell_number, UNIID);
        PrefUtil.putString2(mActivity, "challenge", challenge);
        return challenge;
    }

    public HashMap<Long, JSONObject> getCheckDeviceInfo() {
        return checkDeviceInfo;
    }

    public String getConfigration(JSONArray localparams) {
        JSONObject json = null;
        try {

            json = new JSONObject();
            if (mType.equalsIgnoreCase("appsetmpin")) {
                json.put("payerBankName", localparams.optString(9));
                json.put("payeeName", localparams.optString(5));
            } else if (mType.equalsIgnoreCase("sendMoney")) {
                json.put("payerBankName", localparams.optString(6));
                json.put("payeeName", localparams.optString(12));
            } else if (mType.equalsIgnoreCase("appcheckbal")) {
                json.put("payerBankName", localparams.optString(8));
                json.put("payeeName", localparams.optString(4));
            } else if (mType.equalsIgnoreCase("appchangempin")) {
                json.put("payeeName", localparams.optString(4));
                json.put("payerBankName", localparams.optString(8));
            } else if (mType.equalsIgnoreCase("appcollectpay")) {
                json.put("payeeName", localparams.optString(11));
                json.put("payerBankName", localparams.optString(6));
            }

            json.put("backgroundColor", "#FFFFFF");
        } catch (JSONException e) {
        }

        return json.toString();
    }

    public JSONObject getCredAllowedString(JSONArray localparams) {
        String dType = "", dLength = "", subPayid = "";
        if (mType.equalsIgnoreCase("sendMoney")) {
            dType = localparams.optString(17);
            dLength = localparams.optString(18);
        } else if (mType.equalsIgnoreCase("appcheckbal")) {
            dType = localparams.optString(10);
            dLength = localparams.optString(11);
        } else if (mType.equalsIgnoreCase("appsetmpin")) {
            subPayid = localparams.optString(15);
            dType = localparams.optString(11);
            dLength = localparams.optString(12);
        } else if (mType.equalsIgnoreCase("appchangempin")) {
            dType = localparams.optString(10);
            dLength = localparams.optString(11);
        } else if (mType.equalsIgnoreCase("appcollectpay")) {
            dType = localparams.optString(17);
            dLength = localparams.optString(18);
        }
        JSONObject json = new JSONObject();
        JSONArray creadAllowed = new JSONArray();
        if (mType.equalsIgnoreCase("appsetmpin")) {
            if (subPayid.contains("FORMAT2")) {
                try {
                    json.put("CredAllowed", creadAllowed);
                    JSONObject json_mm = new JSONObject();
                    json_mm.put("type", "PIN");
                    json_mm.put("subtype", "MPIN");
                    json_mm.put("dType", dType);
                    json_mm.put("dLength", dLength);

                    JSONObject json_atm = new JSONObject();
                    json_atm.put("type", "PIN");
                    json_atm.put("subtype", "ATMPIN");
                    json_atm.put("dType", "NUM");
                    json_atm.put("dLength", "4");

                    JSONObject json_otp = new JSONObject();
                    json_otp.put("type", "OTP");
                    json_otp.put("subtype", "SMS");
                    json_otp.put("dType", "NUM");
                    json_otp.put("dLength", "6");
                    creadAllowed.put(0, json_mm);
                    creadAllowed.put(1, json_atm);
                    creadAllowed.put(2, json_otp);


                } catch (JSONException e) {
                }
            } else {
                try {
                    json.put("CredAllowed", creadAllowed);
                    JSONObject json_mm = new JSONObject();
                    json_mm.put("type", "PIN");
                    json_mm.put("subtype", "MPIN");
                    json_mm.put("dType", dType);
                    json_mm.put("dLength", dLength);
                    JSONObject json_otp = new JSONObject();
                    json_otp.put("type", "OTP");
                    json_otp.put("subtype", "SMS");
                    json_otp.put("dType", "NUM");
                    json_otp.put("dLength", "6");
                    creadAllowed.put(0, json_mm);
                    creadAllowed.put(1, json_otp);
                } catch (JSONException e) {
                }


            }
        } else if (mType.equalsIgnoreCase("sendMoney")) {
            try {
                json.put("CredAllowed", creadAllowed);
                JSONObject json_mm = new JSONObject();
                json_mm.put("type", "PIN");
                json_mm.put("subtype", "MPIN");
                json_mm.put("dType", dType);
                json_mm.put("dLength", dLength);
                creadAllowed.put(0, json_mm);
            } catch (JSONException e) {
            }
        } else if (mType.equalsIgnoreCase("appcheckbal")) {
            try {
                json.put("CredAllowed", creadAllowed);
                JSONObject json_mm = new JSONObject();
                json_mm.put("type", "PIN");
                json_mm.put("subtype", "MPIN");
                json_mm.put("dType", dType);
                json_mm.put("dLength", dLength);
                creadAllowed.put(0, json_mm);
            } catch (JSONException e) {
            }
        } else if (mType.equalsIgnoreCase("appchangempin")) {
            try {
                json.put("CredAllowed", creadAllowed);
                JSONObject json_mm = new JSONObject();
                json_mm.put("type", "PIN");
                json_mm.put("subtype", "MPIN");
                json_mm.put("dType", dType);
                json_mm.put("dLength", dLength);

                JSONObject json_nmm = new JSONObject();
                json_nmm.put("type", "PIN");
                json_nmm.put("subtype", "NMPIN");
                json_nmm.put("dType", dType);
                json_nmm.put("dLength", dLength);

                creadAllowed.put(0, json_mm);
                creadAllowed.put(1, json_nmm);

            } catch (JSONException e) {
            }
        } else if (mType.equalsIgnoreCase("appcollectpay")) {
            try {
                json.put("CredAllowed", creadAllowed);
                JSONObject json_mm = new JSONObject();
                json_mm.put("type", "PIN");
                json_mm.put("subtype", "MPIN");
                json_mm.put("dType", dType);
                json_mm.put("dLength", dLength);

                creadAllowed.put(0, json_mm);

            } catch (JSONException e) {
            }
        }
        return json;
    }


    public JSONObject getDeviceJsonObject() {
        JSONObject jsonobject_device = new JSONObject();
        try {
            IMSI = CommonUtilsForUpi.getInstance(mActivity).getImSiNumber(mActivity, PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", ""), false);
            if (IMSI != null && IMSI.length() > 0
                    && IMSI.equals("nosim")) {
                showNOSim();
            }
            if (CommonUtilsForUpi.isStringOnlyAlphabet(IMSI)) {
                IMSI = CommonUtilsForUpi.getInstance(mActivity).getAndroidid();
            }

            if (IMSI != null && IMSI.length() > 0
                    && IMSI.equalsIgnoreCase("mis")) {
                try {
                    registerNumberMismatch("", "", "", "", "");
                } catch (Exception e) {
                }

            }
            IMEI = CommonUtilsForUpi.getInstance(mActivity).getImeiNumber(mActivity, PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", ""), false);
            String uniqueId = "";
            uniqueId = IMEI;
            jsonobject_device.put("android", uniqueId);
            jsonobject_device.put("imei", IMEI);
            jsonobject_device.put("imsi", IMSI);
            jsonobject_device.put("device_id", IMEI);
            jsonobject_device.put("ossdk", Build.VERSION.SDK);
            jsonobject_device.put("device", Build.DEVICE);
            jsonobject_device.put("model", Build.MODEL);
            jsonobject_device.put("product", Build.PRODUCT);
            jsonobject_device.put("lat",
                    VectorApp.getInstance().getLatitude2());
            jsonobject_device.put("long", VectorApp
                    .getInstance().getLongitude2());
            jsonobject_device.put("fcm", PrefUtil.getStringDefault(
                    VectorApp.getInstance(), "FIRE_BASE_REGISTER_ID", ""));
            jsonobject_device.put("name", PrefUtil.getStringDefault(
                    VectorApp.getInstance(), "jd_user_name", ""));
            jsonobject_device
                    .put("string", AESCrypt.encrypt("YOUR_AES_PASSWORD",
                            PrefUtil.getStringDefault(VectorApp
                                    .getInstance(), "jd_user_number", "")));
        } catch (JSONException e) {
        } catch (GeneralSecurityException e) {
        }

        return jsonobject_device;
    }

    public JSONObject getDeviceParam(JSONObject deviceObj) {
        JSONObject json = new JSONObject();
        try {
            json.put("payer_name", deviceObj.optString("name"));
            json.put("payer_number", deviceObj.optString("mobile"));


            json.put("message", "test");
            json.put("androiduniqueid", deviceObj.optString("android"));
            json.put("device_id", deviceObj.optString("android"));
            String uniqueIdType = "";

            uniqueIdType = "MOB";

            json.put("type", uniqueIdType);


            json.put(
                    "location", PrefUtil.getStringDefault(
                            VectorApp.getInstance(), "jd_detected_city", ""));
            json.put("packagename", mActivity.getPackageName());

            json.put("os", "Android" + Build.VERSION.RELEASE);

            json.put("geocode", deviceObj.optString("lat", "") + "," + deviceObj.optString("long", ""));

            json.put("systemserial_dual", deviceObj.optString("imei"));
            IMEI = deviceObj.optString("imei");
            IMSI = deviceObj.optString("imsi");
            UNIID = deviceObj.optString("android");

            json.put("sim_id", deviceObj.optString("imsi"));

            WifiManager wifiManager = (WifiManager) mActivity.getSystemService
                    (Context.WIFI_SERVICE);
            WifiInfo wInfo = wifiManager.getConnectionInfo();
            String macAddress = wInfo.getMacAddress();
            String bluetoothMac = getBluetoothMacAddress();
            json.put("bluetoothmac", bluetoothMac);
            json.put("wifimac", macAddress);
            json.put("&request_type", "D");
        } catch (JSONException err) {
        }
        return json;
    }

    public LinkedHashMap<String, String> getGetDeviceInfoMap(JSONObject deviceObj) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        try {
            params.put("payer_name", Uri.encode(deviceObj.optString("name")));
            params.put("payer_number", deviceObj.optString("mobile"));

            params.put("message", "test");
            params.put("androiduniqueid", deviceObj.optString("android"));
            params.put("device_id", deviceObj.optString("android"));

            params.put("type", "MOB");

            params.put("location", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_detected_city", ""));

            params.put("packagename", mActivity.getPackageName());

            params.put("os", "Android" + Build.VERSION.RELEASE);

            params.put("geocode", deviceObj.optString("lat", "") + "," + deviceObj.optString("long", ""));

            params.put("systemserial_dual", deviceObj.optString("imei"));
            IMEI = deviceObj.optString("imei");
            IMSI = deviceObj.optString("imsi");
            UNIID = deviceObj.optString("android");

            params.put("sim_id", deviceObj.optString("imsi"));

            WifiManager wifiManager = (WifiManager) mActivity.getSystemService
                    (Context.WIFI_SERVICE);
            WifiInfo wInfo = wifiManager.getConnectionInfo();
            String macAddress = wInfo.getMacAddress();
            String bluetoothMac = getBluetoothMacAddress();
            params.put("bluetoothmac", bluetoothMac);
            params.put("wifimac", macAddress);
            params.put("virtual_address", PrefUtil.getStringDefault(mActivity, "justdial_vpa", ""));
            params.put("request_type", deviceObj.optString("request_type", ""));
        } catch (Exception err) {
        }
        return params;
    }

    public void getJdPayHome(final ResultCallback2 callbackListener, LinkedHashMap<String, String> params, final String mKeyFrom, final int mPosition) {
        HomepageUtils.addCommonParams(params);
        mCompositeDisposable.add(
                ApiUtils.getApiJsonService()
                        .getJdPayHome(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                result -> {
                                    if (result != null && callbackListener != null) {
                                        callbackListener.onResponseSuccess(result.getData(), mKeyFrom, mPosition);
                                    }
                                },
                                error -> {
                                    if (callbackListener != null) {
                                        callbackListener.onResponseFailure(mKeyFrom);
                                    }
                                }
                        )
        );
    }

    public void getListKeyService(String mKeyValue) {
        if (mKeyValue.equalsIgnoreCase("GET_TOKEN")) {
            ResultPageApi.getInstance().fetchCategoryItems(HomepageUtils.getCMSUpiJDBase(), getListkeyMap(mKeyValue), this, "listKeysService", -1);
        } else if (mKeyValue.equalsIgnoreCase("LIST_KEYS")) {
            ResultPageApi.getInstance().fetchCategoryItems(HomepageUtils.getCMSUpiJDBase(), getListkeyMap(mKeyValue), this, "listkeypayload", -1);
        }
    }

    private static final Pattern JS_FUNCTION_NAME = Pattern.compile("[A-Za-z_$][A-Za-z0-9_$]*(\\.[A-Za-z_$][A-Za-z0-9_$]*)*");


    class InitClService implements ServiceConnectionStatusNotifier {


        InitClService() {
            isServicePresent = false;
        }

        @Override
        public void serviceConnected(CLServices cl) {
            try {
                GlobalClass.clServices = cl;
                isServicePresent = true;
                init();
            } catch (Exception e) {

            }

        }

        @Override
        public void serviceDisconnected() {
            try {
                GlobalClass.clServices = null;
                isServicePresent = false;
            } catch (Exception e) {

            }
        }
    }


    public LinkedHashMap<String, String> getListkeyMap(String type) {
        LinkedHashMap map = new LinkedHashMap();
        try {
            String challenge = null;
            IMSI = CommonUtilsForUpi.getInstance(mActivity).getImSiNumber(mActivity, PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", ""), false);
            IMEI = CommonUtilsForUpi.getInstance(mActivity).getImeiNumber(mActivity, PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", ""), false);


            CommonUtilsForUpi.getInstance(mActivity);
            if (CommonUtilsForUpi.isStringOnlyAlphabet(IMSI)) {
                IMSI = CommonUtilsForUpi.getInstance(mActivity).getAndroidid();
            }

            if (PrefUtil.getStringDefault(mActivity, "challenge", "") == null || PrefUtil.getStringDefault(mActivity, "challenge", "").length() <= 0) {
                challenge = getChallenge(IMEI, "initial");
            } else
                challenge = PrefUtil.getStringDefault(mActivity, "challenge", "");

            map.put("transaction_type", type);
            map.put("cred_type", "CHALLENGE");
            map.put("cred_subtype", "INITIAL");
            map.put("cred_data_code", "NPCI");
            map.put("cred_data_ki", "20150822");
            map.put("cred_data_value", IMEI + "|" + mActivity.getPackageName() + "|91" + PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", "") + "|" + challenge);

        } catch (Exception ignore) {
        }

        return map;
    }

    public String getPayInfo(JSONArray ar) {

        JSONArray payinfojsonarray = new JSONArray();

        try {
            JSONObject payeeName = new JSONObject();
            payeeName.put("name", "payeeName");
            if (mType.equalsIgnoreCase("appsetmpin")) {
                payeeName.put("value", ar.optString(5));
            } else if (mType.equalsIgnoreCase("sendMoney")) {
                payeeName.put("value", ar.optString(12));
            } else if (mType.equalsIgnoreCase("appcheckbal")) {
                payeeName.put("value", ar.optString(4));
            } else if (mType.equalsIgnoreCase("appchangempin")) {
                payeeName.put("value", ar.optString(4));
            } else if (mType.equalsIgnoreCase("appcollectpay")) {
                payeeName.put("value", ar.optString(11));
            }

            payinfojsonarray.put(payeeName);

            JSONObject txnAmount = new JSONObject();
            txnAmount.put("name", "txnAmount");
            if (mType.equalsIgnoreCase("appsetmpin")) {
                txnAmount.put("value", "");
            } else if (mType.equalsIgnoreCase("sendMoney")) {
                txnAmount.put("value", ar.optString(4));
                payinfojsonarray.put(txnAmount);
            } else if (mType.equalsIgnoreCase("appcheckbal")) {
                txnAmount.put("value", "");
            } else if (mType.equalsIgnoreCase("appchangempin")) {
                txnAmount.put("value", "");
            } else if (mType.equalsIgnoreCase("appcollectpay")) {
                txnAmount.put("value", ar.optString(4));
                payinfojsonarray.put(txnAmount);
            }

            JSONObject note = new JSONObject();
            note.put("name", "note");
            if (mType.equalsIgnoreCase("appsetmpin")) {
                note.put("value", ar.optString(6));
            } else if (mType.equalsIgnoreCase("sendMoney")) {
                note.put("value", ar.optString(13));
            } else if (mType.equalsIgnoreCase("appcheckbal")) {
                note.put("value", ar.optString(5));
            } else if (mType.equalsIgnoreCase("appchangempin")) {
                note.put("value", ar.optString(5));
            } else if (mType.equalsIgnoreCase("appcollectpay")) {
                note.put("value", ar.optString(13));
            }

            payinfojsonarray.put(note);

            JSONObject refId = new JSONObject();
            refId.put("name", "refId");
            if (mType.equalsIgnoreCase("appsetmpin")) {
                refId.put("value", ar.optString(1));
            } else if (mType.equalsIgnoreCase("sendMoney")) {
                refId.put("value", ar.optString(2));
            } else if (mType.equalsIgnoreCase("appcheckbal")) {
                refId.put("value", ar.optString(1));
            } else if (mType.equalsIgnoreCase("appchangempin")) {
                refId.put("value", ar.optString(1));
            } else if (mType.equalsIgnoreCase("appcollectpay")) {
                refId.put("value", ar.optString(2));
            }

            payinfojsonarray.put(refId);


            JSONObject refUrl = new JSONObject();
            refUrl.put("name", "refUrl");
            if (mType.equalsIgnoreCase("appsetmpin")) {
                refUrl.put("value", ar.optString(10));
            } else if (mType.equalsIgnoreCase("sendMoney")) {
                refUrl.put("value", ar.optString(15));
            } else if (mType.equalsIgnoreCase("appcheckbal")) {
                refUrl.put("value", ar.optString(9));
            } else if (mType.equalsIgnoreCase("appchangempin")) {
                refUrl.put("value", ar.optString(9));
            } else if (mType.equalsIgnoreCase("appcollectpay")) {
                refUrl.put("value", ar.optString(15));
            }

            payinfojsonarray.put(refUrl);

            JSONObject account = new JSONObject();
            account.put("name", "account");
            if (mType.equalsIgnoreCase("appsetmpin")) {
                account.put("value", ar.optString(4));
            } else if (mType.equalsIgnoreCase("sendMoney")) {
                account.put("value", ar.optString(16));
            } else if (mType.equalsIgnoreCase("appcheckbal")) {
                account.put("value", ar.optString(3));
            } else if (mType.equalsIgnoreCase("appchangempin")) {
                account.put("value", ar.optString(3));
            } else if (mType.equalsIgnoreCase("appcollectpay")) {
                account.put("value", ar.optString(16));
            }

            payinfojsonarray.put(account);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return payinfojsonarray.toString();
    }


    public JSONObject getSalt(JSONArray ar) {
        IMSI = CommonUtilsForUpi.getInstance(mActivity).getImSiNumber(mActivity, PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", ""), true);
        IMEI = CommonUtilsForUpi.getInstance(mActivity).getImeiNumber(mActivity, PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", ""), true);

        CommonUtilsForUpi.getInstance(mActivity);
        if (CommonUtilsForUpi.isStringOnlyAlphabet(IMSI)) {
            IMSI = CommonUtilsForUpi.getInstance(mActivity).getAndroidid();
        }

        String appId = mActivity.getPackageName();
        String mobileno = "91" + PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", "");
        String deviceId = IMEI;
        JSONObject saltJsonObj = null;
        try {
            saltJsonObj = new JSONObject();
            if (mType.equalsIgnoreCase("sendMoney")) {
                saltJsonObj.put("txnId", ar.optString(2));
                saltJsonObj.put("txnAmount", ar.optString(4));
                saltJsonObj.put("deviceId", deviceId);
                saltJsonObj.put("appId", appId);
                saltJsonObj.put("mobileNumber", mobileno);
                saltJsonObj.put("payerAddr", ar.optString(10));
                saltJsonObj.put("payeeAddr", ar.optString(11));
            } else if (mType.equalsIgnoreCase("appcheckbal")) {
                saltJsonObj.put("txnId", ar.optString(1));
                saltJsonObj.put("deviceId", deviceId);
                saltJsonObj.put("appId", appId);
                saltJsonObj.put("mobileNumber", mobileno);
                saltJsonObj.put("payerAddr", ar.optString(2));
            } else if (mType.equalsIgnoreCase("appsetmpin")) {
                saltJsonObj.put("txnId", ar.optString(2));
                saltJsonObj.put("deviceId", deviceId);
                saltJsonObj.put("appId", appId);
                saltJsonObj.put("mobileNumber", mobileno);
                saltJsonObj.put("payerAddr", ar.optString(3));
            } else if (mType.equalsIgnoreCase("appchangempin")) {
                saltJsonObj.put("txnId", ar.optString(1));
                saltJsonObj.put("deviceId", deviceId);
                saltJsonObj.put("appId", appId);
                saltJsonObj.put("mobileNumber", mobileno);
                saltJsonObj.put("payerAddr", ar.optString(2));
            } else if (mType.equalsIgnoreCase("appcollectpay")) {
                saltJsonObj.put("txnId", ar.optString(2));
                saltJsonObj.put("txnAmount", ar.optString(4));
                saltJsonObj.put("deviceId", deviceId);
                saltJsonObj.put("appId", appId);
                saltJsonObj.put("mobileNumber", mobileno);
                saltJsonObj.put("payerAddr", ar.optString(10));
                saltJsonObj.put("payeeAddr", ar.optString(11));
            }

        } catch (JSONException je) {
        }

        return saltJsonObj;
    }

    public String getTrustString(JSONArray ar) {
        IMSI = CommonUtilsForUpi.getInstance(mActivity).getImSiNumber(mActivity, PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", ""), true);
        IMEI = CommonUtilsForUpi.getInstance(mActivity).getImeiNumber(mActivity, PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", ""), true);

        CommonUtilsForUpi.getInstance(mActivity);
        if (CommonUtilsForUpi.isStringOnlyAlphabet(IMSI)) {
            IMSI = CommonUtilsForUpi.getInstance(mActivity).getAndroidid();
        }

        String appId = mActivity.getPackageName();
        String mobileno = "91" + PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", "");
        String deviceId = IMEI;

        StringBuilder trustStringBuilder = new StringBuilder(100);

        String trustngenerated = null;
        try {
            if (mType.equalsIgnoreCase("appsetmpin")) {
                trustStringBuilder.append(ar.optString(2));
                trustStringBuilder.append("|");
                trustStringBuilder.append(ar.optString(3));
                trustStringBuilder.append("|");
                trustStringBuilder.append(appId);
                trustStringBuilder.append("|");
                trustStringBuilder.append(mobileno);
                trustStringBuilder.append("|");
                trustStringBuilder.append(deviceId);

            } else if (mType.equalsIgnoreCase("sendMoney")) {
                trustStringBuilder.append(ar.optString(4));
                trustStringBuilder.append("|");
                trustStringBuilder.append(ar.optString(2));
                trustStringBuilder.append("|");
                trustStringBuilder.append(ar.optString(10));
                trustStringBuilder.append("|");
                trustStringBuilder.append(ar.optString(11));
                trustStringBuilder.append("|");
                trustStringBuilder.append(appId);
                trustStringBuilder.append("|");
                trustStringBuilder.append(mobileno);
                trustStringBuilder.append("|");
                trustStringBuilder.append(deviceId);


            } else if (mType.equalsIgnoreCase("appcheckbal")) {
                trustStringBuilder.append(ar.optString(1));
                trustStringBuilder.append("|");
                trustStringBuilder.append(ar.optString(2));
                trustStringBuilder.append("|");
                trustStringBuilder.append(appId);
                trustStringBuilder.append("|");
                trustStringBuilder.append(mobileno);
                trustStringBuilder.append("|");
                trustStringBuilder.append(deviceId);
            } else if (mType.equalsIgnoreCase("appchangempin")) {
                trustStringBuilder.append(ar.optString(1));
                trustStringBuilder.append("|");
                trustStringBuilder.append(ar.optString(2));
                trustStringBuilder.append("|");
                trustStringBuilder.append(appId);
                trustStringBuilder.append("|");
                trustStringBuilder.append(mobileno);
                trustStringBuilder.append("|");
                trustStringBuilder.append(deviceId);
            } else if (mType.equalsIgnoreCase("appcollectpay")) {
                trustStringBuilder.append(ar.optString(4));
                trustStringBuilder.append("|");
                trustStringBuilder.append(ar.optString(2));
                trustStringBuilder.append("|");
                trustStringBuilder.append(ar.optString(10));
                trustStringBuilder.append("|");
                trustStringBuilder.append(ar.optString(11));
                trustStringBuilder.append("|");
                trustStringBuilder.append(appId);
                trustStringBuilder.append("|");
                trustStringBuilder.append(mobileno);
                trustStringBuilder.append("|");
                trustStringBuilder.append(deviceId);
            }

            trustngenerated = TrustCreator.createTrust(trustStringBuilder.toString(), PrefUtil.getStringDefault(mActivity, "npci_token", ""));
        } catch (Exception ignore) {
        }

        return trustngenerated;
    }

    //Get UPI Application Url object
    public String getUpiUrl(AppCompatActivity activity, String upiUrl, String vpaId, int regType) {

        IMSI = CommonUtilsForUpi.getInstance(mActivity).getImSiNumber(mActivity, PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", ""), false);
        if (IMSI != null && IMSI.length() > 0 && IMSI.equals("nosim")) {
            showNOSim();
        }
        CommonUtilsForUpi.getInstance(mActivity);
        if (CommonUtilsForUpi.isStringOnlyAlphabet(IMSI)) {
            IMSI = CommonUtilsForUpi.getInstance(mActivity).getAndroidid();
        }
        if (IMSI != null && IMSI.length() > 0 && IMSI.equalsIgnoreCase("mis")) {
            try {
                registerNumberMismatch("", "", "", "", "");
            } catch (Exception ignore) {
            }
        }

        IMEI = CommonUtilsForUpi.getInstance(mActivity).getImeiNumber(mActivity, PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", ""), false);
        String imsiencrypted = null;
        try {
            imsiencrypted = AESCrypt.encrypt("YOUR_AES_PASSWORD", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", ""));
        } catch (GeneralSecurityException ignore) {
        }
        String payer_number = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", "");
        String payer_name = Uri.encode(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_name", ""));
        String device_id = IMEI;
        String geo_code_value = VectorApp.getInstance().getLatitude2() + "," + VectorApp.getInstance().getLongitude2();
        String location = Uri.encode(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_detected_city", ""));
        String package_name = activity.getPackageName();
        String os = "Android" + Build.VERSION.RELEASE;
        String devidetype = "Android" + android.os.Build.VERSION.RELEASE;
        String systemserial_dual = IMEI;
        String sim_id = IMSI;
        String bluetoothmac = getBluetoothMacAddress();
        final WifiManager wifiManager = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
        final WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        String wifimac = wifiInfo.getMacAddress();
        String mobile_number = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", "");
        String register_vpa = vpaId;

        return upiUrl
                + "&payee_profile_pic="
                + ""
                + "&payer_number="
                + payer_number
                + "&payer_name="
                + payer_name
                + "&payer_profile_pic="
                + ""
                + "&message=test"
                + "&device_id="
                + device_id
                + "&geocode="
                + geo_code_value
                + "&location="
                + location
                + "&packagename="
                + package_name
                + "&os="
                + os
                + "&devidetype=Android"
                + devidetype
                + "&capability=CAPABILITY"
                + "&capability=CAPABILITY"
                + "&systemserial_dual="
                + systemserial_dual
                + "&sim_id="
                + sim_id
                + "&bluetoothmac="
                + bluetoothmac
                + "&wifimac="
                + wifimac
                + "&hide_header=1"
                + "&mobile_number="
                + mobile_number
                + "&register_vpa="
                + register_vpa
                + "&source=1"
                + "&regType=" + regType
                + "&string=" + Uri.encode(imsiencrypted);
    }


    public JSONObject getmValidVPaJsonObject() {
        return mValidVPaJsonObject;
    }

    public boolean init() {
        if (isServicePresent) {
            callClServicInit();
        } else CLServices.initService(mActivity, new InitClService());

        return true;
    }


    public void loadClservice() {
        init();
    }

    public void loadRemoteConfig() {

        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings.Builder configSettingsBuilder = new FirebaseRemoteConfigSettings.Builder();

        configSettingsBuilder.setMinimumFetchIntervalInSeconds((long) 60);
        FirebaseRemoteConfigSettings configSetting = configSettingsBuilder.build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSetting);
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(mActivity, new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(@NonNull Task<Boolean> task) {
                        task.isSuccessful();
                    }
                });
            }
        }, 0);
    }

    public void onError(String errorCode, String title) {

        try {
            showProgressDialogWithTitle(errorCode, title);
        } catch (Exception ignore) {
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideProgressDialogWithTitle();
            }
        });
    }

    @Override
    public void onAlertDialogCancel() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideProgressDialogWithTitle();
            }
        });
    }

    @Override
    public void onAlertDialogCancelWithAction(JSONObject mParams) {
        mSmsJson = mParams;
        if (mParams.optBoolean("mismatch")) {
            try {
                hideProgressDialogWithTitle();
            } catch (Exception ignore) {

            }


        }
    }


    public void onDestroy() {
        unRegisteredSent();
        unregisteredDelivered();
        if (!mActivity.isFinishing()) {
            hideProgressDialogWithTitle();
        }
        progressDialog = null;
    }

    public void onPauseCalled() {

        if (!mActivity.isFinishing()) {
            isResumeCalled = false;
            hideProgressDialogWithTitle();
        }
    }


    @Override
    public void onPermissionGranted(boolean isForResult, Activity acti, WebView view, JSONObject obj) {
        if (isForResult) {
            IMSI = CommonUtilsForUpi.getInstance(mActivity).getImSiNumber(mActivity, PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", ""), false);
            if (IMSI != null && IMSI.length() > 0 && IMSI.equals("nosim")) {
                showNOSim();
                return;
            }
            IMSI = CommonUtilsForUpi.getInstance(mActivity).getImSiNumber(mActivity, PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", ""), true);
            if (IMSI != null && IMSI.length() > 0 && IMSI.equals("nosim")) {
                showNOSim();
                return;
            }

            CommonUtilsForUpi.getInstance(mActivity);
            if (CommonUtilsForUpi.isStringOnlyAlphabet(IMSI)) {
                IMSI = CommonUtilsForUpi.getInstance(mActivity).getAndroidid();
            }
            CommonUtilsForUpi.getInstance(mActivity);
            if (CommonUtilsForUpi.isStringOnlyAlphabet(IMSI)) {
                IMSI = CommonUtilsForUpi.getInstance(mActivity).getAndroidid();
            }
            if (IMSI != null && IMSI.length() > 0 && IMSI.equalsIgnoreCase("mis")) {
                try {
                    registerNumberMismatch("", "", "", "", "");
                } catch (Exception ignore) {
                }
            }

            IMEI = CommonUtilsForUpi.getInstance(mActivity).getImeiNumber(mActivity, PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", ""), false);
            androidId = CommonUtilsForUpi.getInstance(mActivity).getAndroidid();
        } else {
            try {
                mCallbackUrl = obj.optString("returnurl");
                obj.put("permissiondenied", "1");
                isWebViewNeeded = obj.optBoolean("generatewebview");
                mCallingFunction = obj.optString("jsfunction");
                callBackObject = obj.optJSONObject("callBackParams");
                callBackObject.put("permissiondenied", "1");


            } catch (Exception ignore) {
            }
            final String[] setPermisonUrl = new String[1];
            try {
                if (mCallbackUrl != null && mCallbackUrl.trim().length() > 0) {
                    setPermisonUrl[0] = getUpiUrl(mActivity, mCallbackUrl, PrefUtil.getStringDefault(mActivity, "justdial_vpa", ""), 2) + "&npciResponse=&callBackParams=" + Uri.encode(callBackObject.toString()) + "&permissiondenied=1";

                    if (isWebViewNeeded) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                commonWebViewPageLoadforUpi(mActivity, setPermisonUrl[0]);
                            }
                        });

                    } else {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mWebView.loadUrl(setPermisonUrl[0], HomepageUtils.getDefaultParams());

                            }
                        });
                    }
                } else {
                    if (acti != null && !acti.isFinishing() && mCallingFunction != null && JS_FUNCTION_NAME.matcher(mCallingFunction).matches()) {
                        String webUrl = "javascript:" + mCallingFunction + "(" + obj.toString() + ")";
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mWebView.loadUrl(webUrl, HomepageUtils.getDefaultParams());
                            }
                        });

                    }
                }

            } catch (Exception e) {
            }

            Toast.makeText(mActivity, "You have Denied the Permission", Toast.LENGTH_SHORT).show();
        }
    }
/**
 * Receives network, permission and comment callbacks on one instance, so a whole registration flow
 * must use the same instance for its fields to carry over between round-trips.
 */


    @Override
    public void onResponseFailure(String requestTag) {
        Toast.makeText(mActivity, VectorApp.getInstance().getResources().getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
        // Tags are compared ignoring case here, while onResponseSuccess matches them with exact
        // equals.
        if (requestTag.equalsIgnoreCase("checkdevieinfo")) {
            if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance()) && count <= 5) {
                count++;
                checkDeviceInfo(getDeviceJsonObject());
            } else {
                hideProgressDialogWithTitle();
            }
        } else if (requestTag.equalsIgnoreCase("checkdevieinfotest")) {
            if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance()) && count <= 5) {
                count++;
                checkDeviceInfoTest(getDeviceJsonObject());
            } else {
                hideProgressDialogWithTitle();
            }
        } else {
            hideProgressDialogWithTitle();
        }

    }

    @Override
    public void onResponseSuccess(JSONObject result, String callingFunction, int status) {
        try {

            if (callingFunction.equals("checkdevieinfo")) {
                // The dialog is hidden before the response is parsed, so a parse failure does not
                // leave it on screen.
                hideProgressDialogWithTitle();
                onCheckDeviceInfoResponse(result);
            } else if (callingFunction.equals("checkdevieinfotest")) {
                hideProgressDialogWithTitle();
                if (result != null) {
                    JSONObject data = result.optJSONObject("data");
                    if (data != null) {
                        String vpaAvail = data.optString("vpaAvail", "");
                        // A VPA is persisted only when it is non-empty and not the literal "NA".
                        if (vpaAvail != null && vpaAvail.length() > 0 && !vpaAvail.equalsIgnoreCase("NA")) {
                            PrefUtil.putString2(mActivity, "justdial_vpa", vpaAvail);
                        }
                        // Fields are positional. optString returns "" for a missing index, so
                        // short arrays fail the comparisons instead of throwing. If "response" is
                        // absent, array is null and the next line throws into the outer catch.
                        array = data.optJSONArray("response");
                        String upiStatusCode = array.optString(2);
                        String mServiceType = array.optString(21);
                        String mProviderId = array.optString(22);
                        String mMerhcatId = array.optString(20);
                        String mPpiChk = array.optString(19);
                        String checkString = array.optString(3);
                        String mCountryCode = array.optString(23);
                        // Stored in fields so that onResumeCalled can check them later.
                        mCheckInfo = upiStatusCode;
                        mDeviceInfo = checkString;
                        try {
                            if (vpaAvail != null && vpaAvail.length() > 0) {
                                // substring(0, 10) throws for a VPA shorter than 10 characters,
                                // for example "98765". The exception is caught and vpaNumber keeps
                                // its previous value.
                                vpaNumber = vpaAvail.substring(0, 10);
                            }
                        } catch (Exception e) {

                        }
                        try {
                            // The SNN/DR pair marks the user as registered, and the same pair
                            // makes onResumeCalled return early.
                            if (mCheckInfo.equalsIgnoreCase("SNN") && mDeviceInfo.equalsIgnoreCase("DR")) {
                                PrefUtil.putBoolean2(VectorApp.getInstance(), "is_user_upi_register", true);
                            }
                        } catch (Exception e) {

                        }
                        this.upiNumber = array.optString(7);
                        mMismatch = data.optBoolean("mobile_mismatch", false);
                        // A reported mismatch skips every status branch below.
                        if (mMismatch) {
                            registerNumberMismatch(mProviderId, mServiceType, upiStatusCode, checkString, mMerhcatId);
                        } else {
                            String jdNumber = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", "");
                            // A trimmed, case-insensitive country code of IN, RS or RT takes
                            // precedence over every status combination checked below.
                            if (mCountryCode != null && mCountryCode.length() > 0 && (mCountryCode.trim().equalsIgnoreCase("IN") || mCountryCode.trim().equalsIgnoreCase("RS") || mCountryCode.trim().equalsIgnoreCase("RT"))) {
                                try {
                                    // Clears the values that the listKeysService and
                                    // listkeypayload branches write, before init() runs.
                                    PrefUtil.putString2(VectorApp.getInstance(), "xml_payload", null);
                                    PrefUtil.putString2(VectorApp.getInstance(), "npci_token", null);
                                } catch (Exception e) {

                                }
                                init();
                            } else if (upiStatusCode.equals("SNN") && checkString.equals("DN") && mPpiChk.equalsIgnoreCase("SN")) {
                                checkJdUserRegistration();
                            } else if (upiStatusCode.equals("SNN") && checkString.equals("DN") && !mPpiChk.equals("SS")) {
                                hideProgressDialogWithTitle();
                                if (count <= 5) {
                                    count = count + 1;
                                    checkDeviceInfoTest(getDeviceJsonObject());
                                }
                            } else if (upiStatusCode.equals("SNN") && checkString.equals("DN") && mPpiChk.equals("SS")) {
                                // In send_sms mode the result goes straight back to the page
                                // instead of to the bank list.
                                if (mType.equalsIgnoreCase("send_sms")) {
                                    String mCallbackUrlWebView = mCallbackUrl;
                                    final JSONObject callBackObjectMSG = callBackObject;
                                    if (mCallbackUrlWebView != null && mCallbackUrlWebView.length() > 0) {
                                        mCallbackUrlWebView = mCallbackUrlWebView + "?";
                                        final String getUrlsendSMS = getUpiUrl(mActivity, mCallbackUrlWebView, PrefUtil.getStringDefault(mActivity, "justdial_vpa", ""), 2) + "&npciResponse=" + "" + "&callBackParams=" + Uri.encode(callBackObjectMSG.toString());
                                        if (isWebViewNeeded) {
                                            // WebView methods must run on the UI thread, and this
                                            // callback is not guaranteed to be on it.
                                            mActivity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    commonWebViewPageLoadforUpi(mActivity, getUrlsendSMS);
                                                }
                                            });
                                        } else {
                                            mActivity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mWebView.loadUrl(getUrlsendSMS, HomepageUtils.getDefaultParams());
                                                }
                                            });
                                        }
                                    } else {
                                        // For a name of "app.onDone" and a JSON of {"a":1}, the
                                        // script is javascript:app.onDone({"a":1}).
                                        final String webUrl1 = "javascript:" + mCallingFunction + "(" + callBackObjectMSG.toString() + ")";
                                        // The call is skipped when the activity is finishing or
                                        // the name is not a plain dotted identifier, so arbitrary
                                        // text is never spliced into the script.
                                        if (!mActivity.isFinishing() && isCallbackName(mCallingFunction)) {
                                            mActivity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mWebView.loadUrl(webUrl1, HomepageUtils.getDefaultParams());
                                                }
                                            });
                                        }
                                    }
                                } else {
                                    // Applies only after onResumeCalled: it sends the SMS
                                    // parameters once and then clears the flag so that later
                                    // responses do not resend them.
                                    if (isToogleCalled) {
                                        hideProgressDialogWithTitle();
                                        sendSmsParams(mProviderId, mServiceType, upiStatusCode, checkString, mMerhcatId);
                                        isToogleCalled=false;
                                    }
                                    String mCallbackUrlWebView = "https://securepg.payments.example/UPIV2/BankList";
                                    if (mBankListUrl != null && mBankListUrl.length() > 0) {
                                        mCallbackUrlWebView = mBankListUrl;
                                    }
                                    // Loading is skipped when the WebView already shows the bank
                                    // list, so repeated checks do not reload that page.
                                    if (!mWebView.getUrl().contains(mCallbackUrlWebView)) {
                                        final JSONObject callBackObjectBankList = callBackObject;
                                        if (mCallbackUrlWebView != null && mCallbackUrlWebView.length() > 0) {
                                            mCallbackUrlWebView = mCallbackUrlWebView + "?";
                                            final String getUrlNew = getUpiUrl(mActivity, mCallbackUrlWebView, PrefUtil.getStringDefault(mActivity, "justdial_vpa", ""), 2) + "&npciResponse=" + "" + "&callBackParams=" + Uri.encode(callBackObjectBankList.toString());
                                            if (isWebViewNeeded) {
                                                mActivity.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        commonWebViewPageLoadforUpi(mActivity, getUrlNew);
                                                    }
                                                });
                                            } else {
                                                try {
                                                    // Records the new URL on the hosting InternalWebview
                                                    // before loading. Any exception from that cast or
                                                    // call is ignored.
                                                    if (mActivity != null && mActivity instanceof InternalWebview) {
                                                        ((InternalWebview) mActivity).setCurrentUrl(getUrlNew);
                                                    }
                                                } catch (Exception e) {

                                                }
                                                mWebView.loadUrl(getUrlNew, HomepageUtils.getDefaultParams());
                                            }
                                        } else {
                                            final String webUrl1 = "javascript:" + mCallingFunction + "(" + callBackObjectBankList.toString() + ")";
                                            if (!mActivity.isFinishing() && isCallbackName(mCallingFunction)) {
                                                mActivity.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        mWebView.loadUrl(webUrl1, HomepageUtils.getDefaultParams());
                                                    }
                                                });
                                            }
                                        }
                                    }
                                    // After the bank list has been handled, a UPI number that does
                                    // not contain the stored user number is still reported as a
                                    // mismatch.
                                    if (upiNumber != null && upiNumber.length() > 0 && !upiNumber.contains(jdNumber)) {
                                        registerNumberMismatch(mProviderId, mServiceType, upiStatusCode, checkString, mMerhcatId);
                                    }
                                }
                            } else if (upiStatusCode.equals("SNN") && checkString.equals("DR")) {
                                hideProgressDialogWithTitle();
                                if (upiNumber != null && upiNumber.length() > 0 && !upiNumber.contains(jdNumber)) {
                                    registerNumberMismatch(mProviderId, mServiceType, upiStatusCode, checkString, mMerhcatId);
                                } else {
                                    String mCallbackUrlWebView = mCallbackUrl;
                                    final JSONObject callBackObjectChangePin = callBackObject;
                                    if (mCallbackUrlWebView != null && mCallbackUrlWebView.length() > 0) {
                                        mCallbackUrlWebView = mCallbackUrlWebView + "?";

                                        final String cahngePinUrl = getUpiUrl(mActivity, mCallbackUrlWebView, PrefUtil.getStringDefault(mActivity, "justdial_vpa", ""), 2) + "&npciResponse=" + "" + "&callBackParams=" + Uri.encode(callBackObjectChangePin.toString());
                                        if (isWebViewNeeded) {
                                            mActivity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    commonWebViewPageLoadforUpi(mActivity, cahngePinUrl);
                                                }
                                            });
                                        } else {
                                            mActivity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mWebView.loadUrl(cahngePinUrl, HomepageUtils.getDefaultParams());
                                                }
                                            });
                                        }
                                    } else {
                                        final String webUrl1 = "javascript:" + mCallingFunction + "(" + callBackObjectChangePin.toString() + ")";
                                        if (!mActivity.isFinishing() && isCallbackName(mCallingFunction)) {
                                            mActivity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mWebView.loadUrl(webUrl1, HomepageUtils.getDefaultParams());
                                                }
                                            });
                                        }
                                    }
                                }
                            } else if (upiStatusCode.equals("SNM") && checkString.equals("DR")) {
                                hideProgressDialogWithTitle();
                                // SS leads to a device update with request_type "S", unless the
                                // numbers mismatch.
                                if (mPpiChk.equals("SS")) {
                                    if (upiNumber != null && upiNumber.length() > 0 && !upiNumber.contains(jdNumber)) {
                                        registerNumberMismatch(mProviderId, mServiceType, upiStatusCode, checkString, mMerhcatId);
                                    } else {
                                        JSONObject updateDevice = getDeviceJsonObject();
                                        try {
                                            updateDevice.put("request_type", "S");
                                        } catch (JSONException e) {
                                        }
                                        updateDeviceCall(updateDevice);
                                    }
                                } else {
                                    // A stored VPA that does not contain the user number gets one
                                    // SMS attempt per instance, tracked by isFirstTime, and later
                                    // responses report a mismatch. Without such a VPA, SMS
                                    // parameters are sent on every response.
                                    if (PrefUtil.getStringDefault(mActivity, "justdial_vpa", "")!=null && PrefUtil.getStringDefault(mActivity, "justdial_vpa", "").length() > 0 && !PrefUtil.getStringDefault(mActivity, "justdial_vpa", "").contains(jdNumber)) {
                                        if (isFirstTime) {
                                            sendSmsParams(mProviderId, mServiceType, upiStatusCode, checkString, mMerhcatId);
                                            isFirstTime = false;
                                        } else {
                                            registerNumberMismatch(mProviderId, mServiceType, upiStatusCode, checkString, mMerhcatId);
                                        }
                                    } else {
                                        sendSmsParams(mProviderId, mServiceType, upiStatusCode, checkString, mMerhcatId);
                                    }
                                }
                            } else if (upiStatusCode.equals("SNM") && checkString.equals("DN")) {
                                // Unlike the other branches, this one leaves the progress dialog
                                // up while the update request with request_type "D" runs.
                                JSONObject updateDevice = getDeviceJsonObject();
                                try {
                                    updateDevice.put("request_type", "D");
                                } catch (JSONException e) {
                                }
                                updateDeviceCall(updateDevice);
                            }
                        }
                    }
                }
            } else if (callingFunction.equals("listKeysService")) {
                JSONObject data = result.optJSONObject("data");
                // The data is stored first and then re-read from preferences, so the parsing below
                // works on the persisted copy. A null data object throws here and ends the branch.
                PrefUtil.putString2(mActivity, "Token_data", data.toString());
                if (PrefUtil.getStringDefault(mActivity, "Token_data", "") != null && PrefUtil.getStringDefault(mActivity, "Token_data", "").length() > 0) {
                    CryptLib crypt = new CryptLib();
                    try {
                        JSONObject token_data = new JSONObject(PrefUtil.getStringDefault(mActivity, "Token_data", ""));
                        JSONObject response = token_data.optJSONObject("response");
                        JSONArray listKeys = response.optJSONArray("listKeys");
                        JSONObject listKeysObject = listKeys.optJSONObject(0);
                        String keyValue = listKeysObject.optString("keyValue");
                        // keyValue is standard base64 that is decoded to bytes and then turned to
                        // hex by CryptLib. For example, "AQI=" decodes to the bytes 1 and 2.
                        String keyValueNew = crypt.bytesToHexString(Base64.decode(keyValue, Base64.NO_WRAP));
                        PrefUtil.putString2(mActivity, "npci_token", keyValueNew);
                        // The follow-up key request is issued only after npci_token has been
                        // saved.
                        getListKeyService("LIST_KEYS");
                    } catch (JSONException e) {

                    }
                }

            } else if (callingFunction.equalsIgnoreCase("listkeypayload")) {
                CryptLib crypt = new CryptLib();
                JSONObject data = result.optJSONObject("data");
                PrefUtil.putString2(mActivity, "upi_paylod_response", data.toString());
                if (PrefUtil.getStringDefault(mActivity, "upi_paylod_response", "") != null && PrefUtil.getStringDefault(mActivity, "upi_paylod_response", "").length() > 0) {
                    JSONObject token_data = null;
                    try {
                        token_data = new JSONObject(PrefUtil.getStringDefault(mActivity, "upi_paylod_response", ""));
                        // getJSONObject throws when "response" is missing. The silent catch below
                        // means integrateLibrary is then never called.
                        JSONObject response = token_data.getJSONObject("response");
                        String stringfy = response.optString("xmlResp");
                        String xmlPayLoad = crypt.base64Decode(stringfy);
                        // The decoded payload is persisted before integrateLibrary("initial")
                        // runs.
                        PrefUtil.putString2(mActivity, "xml_payload", xmlPayLoad);
                        integrateLibrary("initial");
                    } catch (JSONException e) {

                    }
                }

            } else if (callingFunction.equalsIgnoreCase("update_device")) {
                onUpdateResponse(result);
            } else if (callingFunction.equalsIgnoreCase("register_check")) {
                updateOrRreshCase(result);
            }
        } catch (Exception e) {

        }
    }

    /**
     * On grant it sets isResumeCalled before sending, so that returning to the screen does not
     * re-trigger the registration check. On denial only a short toast is shown.
     */
    public void onSmsPremissionGranted(boolean status) {
        if (status) {
            isResumeCalled = status;
            sendSms(mSmsJson);
        } else {
            Toast.makeText(mActivity, "You have Denied the Permission", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Acts only in UPIRegistrationInit mode and expects a device check to have already set
     * mCheckInfo. An already registered SNN/DR state leaves it with nothing to do.
     */
    public void onResumeCalled() {
        if (mType.equalsIgnoreCase("UPIRegistrationInit")) {
            if (mCheckInfo.equalsIgnoreCase("SNN") && mDeviceInfo.equalsIgnoreCase("DR")) {
                return;
            }
            if (!isResumeCalled) {
                try {
                    showProgressDialogWithTitle("Verify Mobile Number", "Your verification was not completed. Do not exit the page while registration.");
                } catch (Exception e) {

                }

                // After a 1000 ms delay it re-runs the registration call. The no-argument Handler
                // binds to the calling thread's Looper, so this method must be called on a Looper
                // thread such as the main thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        callBackFuntionCall("UPIRegistrationInit");
                    }
                }, 1000);
                countDualSim = 0;
                // Makes the next SNN/DN/SS response call sendSmsParams once.
                isToogleCalled = true;
            }
        }
    }

    /**
     * Parses the VPA and business results, then takes one of four outcomes. A valid VPA ("0") with
     * businesses opens a dialog. A valid VPA with no businesses opens a pay link. No businesses
     * gives a toast. Businesses with no valid VPA open a contacts dialog.
     */
    public void onResponseOfMobileStatus(JSONObject result, Activity activity, BankSelectListener listener, boolean isJustPayAllowed) {
        if (result != null) {
            try {
                JSONObject data = result.optJSONObject("data");
                if (data != null) {
                    UpiAccountDetails details = new UpiAccountDetails();
                    JSONObject vpa = data.optJSONObject("vpa");
                    if (vpa != null) {
                        JSONObject dataResults = vpa.optJSONObject("results");
                        if (dataResults != null) {
                            details.setVpa(VectorApp.getInstance().formParams.fromJson(dataResults.toString(), VpaDetails.class));
                        }
                    }
                    JSONObject business = data.optJSONObject("business");
                    if (business != null) {
                        JSONArray bussResults = business.optJSONArray("results");
                        if (bussResults != null && bussResults.length() > 0) {
                            ArrayList<MobileBusinessData> businesses = new ArrayList<>();
                            // The loop variable shadows the count field, which is left untouched.
                            for (int count = 0; count < bussResults.length(); count++) {
                                JSONObject business1 = bussResults.optJSONObject(count);
                                if (business1 != null) {
                                    try {
                                        MobileBusinessData busiData = VectorApp.getInstance().formParams.fromJson(business1.toString(), MobileBusinessData.class);
                                        try {
                                            // If building the image path fails, for example
                                            // because the city is null, the business is still
                                            // added without it.
                                            busiData.setCompPic("https://content2.images.example/checkin/" + busiData.getDataCity().toLowerCase() + "/" + busiData.getDocId() + ".jpg");
                                        } catch (Exception e) {
                                            //do nothing
                                        }
                                        businesses.add(busiData);
                                    } catch (Exception e) {
                                        //do nothing
                                    }
                                }
                            }
                            details.setBusinesses(businesses);
                        }
                    }

                    if (details.getVpa() != null && "0".equals(details.getVpa().getIsValid()) && details.getBusinesses() != null && details.getBusinesses().size() > 0) {
                        UpiPaymentResponse paymentResponse = new UpiPaymentResponse();
                        paymentResponse.setToken(result.optString("usermobile"));
                        paymentResponse.setVpa(result.optString("userimage"));
                        paymentResponse.setHeader(details);
                        paymentResponse.setValid(isJustPayAllowed);
                        // The QR code falls back to "0" when absent.
                        paymentResponse.setCode(result.optString("qrcode", "0"));
                        SelectionDialog selectionDialog = new SelectionDialog();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(SelectionDialog.keys.getDataKey(), paymentResponse);
                        bundle.putString(SelectionDialog.keys.getTagKey(), SelectionDialog.keys.getTagValue());
                        selectionDialog.setArguments(bundle);
                        selectionDialog.setListener(listener);
                        // The dialog is shown only for a FragmentActivity-based host. For any
                        // other activity, or a null one, nothing appears.
                        if (activity != null && activity instanceof AppCompatActivity) {
                            selectionDialog.show(((AppCompatActivity) activity).getSupportFragmentManager(), "sendmoneyonselectiondialog");
                        } else if (activity != null && activity instanceof FragmentActivity) {
                            selectionDialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "sendmoneyonselectiondialog");
                        }
                    } else if (details.getVpa() != null && "0".equals(details.getVpa().getIsValid()) && (details.getBusinesses() == null || details.getBusinesses().size() == 0)) {
                        String link = "upi://pay?pa=" + details.getVpa().getVpa() + "&pn=" + Uri.encode(details.getVpa().getName()) + "&vmobile=" + result.optString("usermobile") + "&img=" + Uri.encode(result.optString("userimage")) + "&vpa=1";
                        getInstance().upiSendMoney(activity, link);
                    } else if ((details.getVpa() != null && "0".equals(details.getVpa().getIsValid())) || (details.getBusinesses() == null || details.getBusinesses().size() <= 0)) {
                        HomepageUtils.showBottomToast(activity, "This contact is not a QuickPay listed business");
                    } else {
                        UpiPaymentResponse paymentResponse = new UpiPaymentResponse();
                        paymentResponse.setToken(result.optString("usermobile"));
                        paymentResponse.setVpa(result.optString("userimage"));
                        paymentResponse.setContacts(details.getBusinesses());
                        paymentResponse.setValid(isJustPayAllowed);
                        paymentResponse.setCode(result.optString("qrcode", "0"));
                        SelectionDialog selectionDialog = new SelectionDialog();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(SelectionDialog.keys.getDataKey(), paymentResponse);
                        bundle.putString(SelectionDialog.keys.getTagKey(), SelectionDialog.keys.getAltValue());
                        selectionDialog.setArguments(bundle);
                        selectionDialog.setListener(listener);
                        if (activity != null && activity instanceof AppCompatActivity) {
                            selectionDialog.show(((AppCompatActivity) activity).getSupportFragmentManager(), "sendmoneyonselectiondialog");
                        } else if (activity != null && activity instanceof FragmentActivity) {
                            selectionDialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "sendmoneyonselectiondialog");
                        }
                    }
                }
            } catch (Exception e) {
                // do nothing
            }
        }
    }

    /**
     * Parses only the VPA. The pay link, which has no img parameter, is opened only when value
     * equals the recent flag. A missing VPA throws into the silent catch.
     */
    public void onResponseOfMobileStatusRecent(JSONObject result, Activity activity, BankSelectListener listener, boolean isJustPayAllowed, int value) {
        if (result != null) {
            try {
                JSONObject data = result.optJSONObject("data");
                if (data != null) {
                    UpiAccountDetails details = new UpiAccountDetails();
                    JSONObject vpa = data.optJSONObject("vpa");
                    if (vpa != null) {
                        JSONObject dataResults = vpa.optJSONObject("results");
                        if (dataResults != null) {
                            details.setVpa(VectorApp.getInstance().formParams.fromJson(dataResults.toString(), VpaDetails.class));
                        }
                    }
                    data.optJSONObject("business");
                    if (value == JdPayActivity.Companion.getRecentFlag()) {
                        VpaDetails vpaDetails = details.getVpa();
                        String link = "upi://pay?pa=" + vpaDetails.getVpa() + "&pn=" + Uri.encode(vpaDetails.getName()) + "&vmobile=" + result.optString("usermobile", "") + "&vpa=1";
                        getInstance().upiSendMoney(activity, link);
                    } else {
                        JdPayActivity.Companion.getSecondaryFlag();
                    }
                }
            } catch (Exception e) {
                // do nothing
            }
        }
    }

    /**
     * Accepts a whole string made of dot-separated JavaScript identifiers. For example,
     * "app.onDone" and "$cb" pass, while "a()", "1x", "a..b" and null fail.
     */
    private static boolean isCallbackName(String name) {
        return name != null && name.matches("[A-Za-z_$][A-Za-z0-9_$]*(\\.[A-Za-z_$][A-Za-z0-9_$]*)*");
    }


    public void parseResult(Bundle result) {
        String errorObject = result.getString("error");
        if (errorObject != null && !errorObject.isEmpty()) {
            try {
                final String webUrl = "javascript:npciError(" + errorObject + "," + callBackObject.toString() + ")";
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.loadUrl(webUrl, HomepageUtils.getDefaultParams());

                    }
                });
            } catch (Exception e) {
            }
            try {
                JSONObject obj = new JSONObject(errorObject);
                String errorCode = obj.getString("errorCode");
                String errorText = obj.getString("errorText");
                Toast.makeText(mActivity, errorCode + ":" + errorText, Toast.LENGTH_LONG).show();
            } catch (Exception e) {
            }
        } else {
            try {
                JSONObject upiResponse = new JSONObject();
                JSONObject credBlocks = new JSONObject();
                final String webUrl;
                upiResponse.put("credBlocks", credBlocks);
                HashMap<String, String> credBlocksHashMap = (HashMap) result.getSerializable("credBlocks");
                for (String key : credBlocksHashMap.keySet()) {
                    try {
                        JSONObject credObject = new JSONObject(credBlocksHashMap.get(key));
                        credBlocks.put(key, credObject);
                    } catch (Exception e) {

                    }
                }
                if (mType.equalsIgnoreCase("sendMoney")) {
                    final String returnurl = mCallbackUrl;
                    final JSONObject callBackParamsObj = callBackObject;
                    if (returnurl != null && returnurl.length() > 0) {
                        final String encodedUrl = getUpiUrl(mActivity, returnurl + "?", PrefUtil.getStringDefault(mActivity, "justdial_vpa", ""), 2) + "&npciResponse=" + Uri.encode(upiResponse.toString()) + "&callBackParams=" + Uri.encode(callBackParamsObj.toString());
                        if (isWebViewNeeded) {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    commonWebViewPageLoadforUpi(mActivity, encodedUrl);

                                }
                            });
                        } else {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mWebView.loadUrl(encodedUrl, HomepageUtils.getDefaultParams());
                                }
                            });
                        }
                    } else {
                        webUrl = "javascript:" + mCallingFunction + "(" + upiResponse.toString() +
                                "," + callBackParamsObj.toString() + ")";
                        if (isJsFunctionName(mCallingFunction))
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {


                                mWebView.loadUrl(webUrl, HomepageUtils.getDefaultParams());
                            }
                        });
                    }

                } else if (mType.equalsIgnoreCase("appsetmpin")) {
                    final String returnurl = mCallbackUrl;
                    final JSONObject callBackParamsObj = callBackObject;
                    if (returnurl != null && returnurl.trim().length() > 0) {
                        final String encodedUrl = getUpiUrl(mActivity, returnurl + "?", PrefUtil.getStringDefault(mActivity, "justdial_vpa", ""), 2) + "&npciResponse=" + Uri.encode(upiResponse.toString()) + "&callBackParams=" + Uri.encode(callBackParamsObj.toString());
                        if (isWebViewNeeded) {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    commonWebViewPageLoadforUpi(mActivity, encodedUrl);

                                }
                            });
                        } else {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    mWebView.loadUrl(encodedUrl, HomepageUtils.getDefaultParams());
                                }
                            });
                        }
                    } else {
                        webUrl = "javascript:" + mCallingFunction + "(" + upiResponse.toString() +
                                "," + callBackParamsObj.toString() + ")";
                        if (isJsFunctionName(mCallingFunction))
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                mWebView.loadUrl(webUrl, HomepageUtils.getDefaultParams());
                            }
                        });
                    }

                } else if (mType.equalsIgnoreCase("appcheckbal")) {
                    String returnurl = "";
                    final JSONObject callBackParamsObj = callBackObject;
                    if (mCallbackUrl != null && mCallbackUrl.length() > 0) {
                        returnurl = mCallbackUrl;
                    }
                    if ((returnurl != null) && (returnurl.length() > 0)) {
                        final String encodedUrl = getUpiUrl(mActivity, returnurl + "?", PrefUtil.getStringDefault(mActivity, "justdial_vpa", ""), 2) + "&npciResponse=" + Uri.encode(upiResponse.toString()) + "&callBackParams=" + Uri.encode(callBackParamsObj.toString());
                        if (isWebViewNeeded) {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    commonWebViewPageLoadforUpi(mActivity, encodedUrl);

                                }
                            });
                        } else {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    mWebView.loadUrl(encodedUrl, HomepageUtils.getDefaultParams());
                                }
                            });
                        }
                    } else {
                        webUrl = "javascript:" + mCallingFunction + "(" + upiResponse.toString() +
                                "," + callBackParamsObj.toString() + ")";
                        if (!mActivity.isFinishing() && isJsFunctionName(mCallingFunction))
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    mWebView.loadUrl(webUrl, HomepageUtils.getDefaultParams());
                                }
                            });
                    }

                } else if (mType.equalsIgnoreCase("appchangempin")) {
                    final String returnurl = mCallbackUrl;
                    final JSONObject callBackParamsObj = callBackObject;
                    if (returnurl != null && returnurl.trim().length() > 0) {
                        final String encodedUrl = getUpiUrl(mActivity, returnurl + "?", PrefUtil.getStringDefault(mActivity, "justdial_vpa", ""), 2) + "&npciResponse=" + Uri.encode(upiResponse.toString()) + "&callBackParams=" + Uri.encode(callBackParamsObj.toString());
                        if (isWebViewNeeded) {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    commonWebViewPageLoadforUpi(mActivity, encodedUrl);

                                }
                            });
                        } else {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    mWebView.loadUrl(encodedUrl, HomepageUtils.getDefaultParams());
                                }
                            });
                        }
                    } else {
                        webUrl = "javascript:" + mCallingFunction + "(" + upiResponse.toString() +
                                "," + callBackParamsObj.toString() + ")";
                        if (isJsFunctionName(mCallingFunction))
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mWebView.loadUrl(webUrl, HomepageUtils.getDefaultParams());
                            }
                        });
                    }

                } else if (mType.equalsIgnoreCase("appcollectpay")) {
                    final String returnurl = mCallbackUrl;
                    final JSONObject callBackParamsObj = callBackObject;
                    if (returnurl != null && returnurl.trim().length() > 0) {
                        final String encodedUrl = getUpiUrl(mActivity, returnurl + "?", PrefUtil.getStringDefault(mActivity, "justdial_vpa", ""), 2) + "&npciResponse=" + Uri.encode(upiResponse.toString()) + "&callBackParams=" + Uri.encode(callBackParamsObj.toString());
                        if (isWebViewNeeded) {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    commonWebViewPageLoadforUpi(mActivity, encodedUrl);
                                }
                            });
                        } else {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    mWebView.loadUrl(encodedUrl);
                                }
                            });
                        }
                    } else {
                        webUrl = "javascript:" + mCallingFunction + "(" + upiResponse.toString() +
                                "," + callBackParamsObj.toString() + ")";
                        if (isJsFunctionName(mCallingFunction))
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mWebView.loadUrl(webUrl, HomepageUtils.getDefaultParams());
                            }
                        });
                    }
                }

            } catch (Exception e) {

            }
        }

    }

    public void processJdPayPayment(MobileBusinessData mData, Activity activity) {
        try {
            ((JdPayActivity) activity).trackPageView("proceedtoamount", "jdpay", "JDPay Proceed to Amount");
        } catch (Exception e) {

        }
        try {
            Intent rm_pay_intent = new Intent(activity, JdPaySendMoneyConfirmationActivity.class);
            rm_pay_intent.putExtra("docid", mData.getDocId());
            rm_pay_intent.putExtra("compname", mData.getMainCompname());
            rm_pay_intent.putExtra("areaname", mData.getAreaname());
            if (mData.getDataCity() != null && mData.getDataCity().trim().length() > 0) {
                rm_pay_intent.putExtra("city", mData.getDataCity());
            } else {
                rm_pay_intent.putExtra("city", mData.getCity());
            }
            rm_pay_intent.putExtra("comppic", mData.getCompPic());
            if ("1".equals(mData.getQrCode())) {
                rm_pay_intent.putExtra("qrcode", "1");
            }
            activity.startActivity(rm_pay_intent);
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        } catch (Exception e) {
        }
    }


    public void processJdPayPaymentFromBizQrCode(final JSONObject dataJObjRel, Activity activity) {


        try {
            if (dataJObjRel != null && dataJObjRel.optJSONArray("results") != null && dataJObjRel.optJSONArray("results").length() > 0) {
                if ("1".equals(dataJObjRel.optString("isjdcash_eligible"))) {
                    JSONObject mObj = dataJObjRel.optJSONArray("results").optJSONObject(0);
                    Intent pay_intent = new Intent(activity, BillPayActivity.class);
                    pay_intent.putExtra("compname", mObj.optString("compname"));
                    pay_intent.putExtra("compaddress", mObj.optString("areaname"));
                    pay_intent.putExtra("comparea", mObj.optString("areaname"));
                    pay_intent.putExtra("compcity", mObj.optString("city"));
                    pay_intent.putExtra("qrorder", "1");
                    try {
                        if (mObj.optString("city", "").trim().length() > 0) {
                            pay_intent.putExtra("compimage", "https://content.cdn.example/checkin/" + mObj.optString("city").toLowerCase() + "/" + mObj.optString("docid") + ".jpg");
                        }
                    } catch (Exception e) {

                    }
                    pay_intent.putExtra("DOCID", mObj.optString("docid"));
                    activity.startActivity(pay_intent);
                    activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                } else {
                    JSONObject mJObj = dataJObjRel.optJSONArray("results").optJSONObject(0);
                    MobileBusinessData mData = VectorApp.getInstance().formParams.fromJson(mJObj.toString(), MobileBusinessData.class);
                    mData.setMainCompname(mData.getCompname());
                    mData.setQrCode("1");
                    if (mData != null) {
                        processJdPayPayment(mData, activity);
                    }
                }
            } else if (dataJObjRel != null && dataJObjRel.optJSONObject("error") != null && "1".equals(dataJObjRel.optJSONObject("error").optString("code", "")) && dataJObjRel.optJSONObject("error").optString("msg", "").trim().length() > 0) {
                HomepageUtils.showToastSafely(activity, dataJObjRel.optJSONObject("error").optString("msg", ""));
            }
        } catch (Exception e) {
        }


    }

    public void processReceiveMoneyViaJdPay(String fromBusinessId, String fromBusinessName, String fromBusinessMobile, String fromBusinessImage, Activity activity) {
        try {
            ((JdPayActivity) activity).trackPageView("rm_confirm_amount", "jdpay", "JDPay Receive Money Confirm Amount");
        } catch (Exception e) {

        }
        try {
            Intent rr_intent = new Intent(activity, JdPayReceiveMoneyconfirmation.class);
            rr_intent.putExtra("docid", fromBusinessId);
            rr_intent.putExtra("fromname", fromBusinessName);
            rr_intent.putExtra("fromnumber", fromBusinessMobile);
            rr_intent.putExtra("frompic", fromBusinessImage);
            activity.startActivity(rr_intent);
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        } catch (Exception e) {

        }
    }

    public void registerNumberMismatch(String senderDetails, String msgsTosend, String checkInfo, String deviceInfo, String key) {
        try {
            final JSONObject inputJson = new JSONObject();
            inputJson.put("senderDetails", senderDetails);
            inputJson.put("msgsTosend", msgsTosend);
            inputJson.put("checkInfo", checkInfo);
            inputJson.put("deviceInfo", deviceInfo);
            inputJson.put("key", key);
            inputJson.put("mismatch", true);
            inputJson.put("isUpi", false);

            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogManager.showAlertDialogWithJson(mActivity, "Mobile Number Mismatch", "Sorry but we are unable to match the mobile number on your Findora account to the mobile number on this device .please login using the mobile number on this device to proceed with device registration for Upi ", -1, -1, Upi.this
                            , false, -1, inputJson);
                }
            });


        } catch (JSONException e) {
        }
    }


    public void sendMoneyForUpi(JSONObject jsonObject, String type) {
        mType = type;
        JSONObject jObj = jsonObject.optJSONObject("data");
        JSONObject dataObj = jObj.optJSONObject("data");

        mCallbackUrl = jsonObject.optString("returnurl");
        JSONArray jArry = dataObj.optJSONArray("response");
        mCallBackArray = jArry;
        isWebViewNeeded = jsonObject.optBoolean("generatewebview");
        mCallingFunction = jsonObject.optString("jsfunction");
        callBackObject = jsonObject.optJSONObject("callBackParams");
        loadClservice();

    }
/*
 * Runs the UPI device-binding and payment entry points for a web-driven flow. Each public entry
 * method stores the caller's return URL, script function, webview flag and callback params in
 * shared fields, then hands off to a device-info check, a callback dispatch or a native service
 * load. Device verification sends an SMS from the chosen SIM that carries an encrypted IMEI|IMSI
 * payload, and tags its sent and delivery reports with a fresh token. After the last part is
 * delivered, it unregisters both receivers and re-checks device info. The flow fields are
 * overwritten by every entry call, so only the latest flow's callback data survives.
 */
/**
 * Acts as the listener for network responses, phone-state permission results and dialog callbacks,
 * so the same instance receives the results of the flows it starts.
 */

    private static final String SMS_TOKEN_EXTRA = "sms_token";
    /**
     * Regenerated for every send and attached to both report intents; isOwnSmsReport compares
     * against it, so reports from an earlier send are ignored.
     */
    private String mSmsToken = null;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
    public void sendSms(final JSONObject mJsonObject){
        WifiManager wifi = (WifiManager) mActivity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if(wifi.isWifiEnabled()){
            isWifiOn = true;
            wifi.setWifiEnabled(false);

            if(!isMobileDataEnable()){
                createNetErrorDialog();
                wifi.setWifiEnabled(true);
                return;
            }
        }
        showProgressDialogWithTitle("Verify Mobile Number", "Sending Sms to verify your number");
        // Resets the part counter and removes receivers left from a previous attempt;
        // unregistering a receiver that was never registered throws, which is why the errors are
        // swallowed.
        mCounter = 0;
        isSMSDeliverd = false;
        try {
            unRegisteredSent();
            unregisteredDelivered();
        }catch (Exception e){

        }
        // When CommonUtilsForUpi.isStringOnlyAlphabet accepts the IMSI it gets, the Android ID is
        // used in its place, so the payload always carries some identifier.
        IMSI = CommonUtilsForUpi.getInstance(mActivity).getImSiNumber(mActivity, PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", ""), true);
        if(CommonUtilsForUpi.isStringOnlyAlphabet(IMSI)){
            IMSI = CommonUtilsForUpi.getInstance(mActivity).getAndroidid();
        }

        // The mismatch registration is only an extra step; its exceptions are swallowed and the
        // send continues with the same fields.
        if(IMSI != null && IMSI.length() > 0 && IMSI.equalsIgnoreCase("mis")) {
            try {
                registerNumberMismatch(mJsonObject.optString("senderDetails"),
                        mJsonObject.optString("msgsTosend"),
                        mJsonObject.optString("checkInfo"),
                        mJsonObject.optString("deviceInfo"),
                        mJsonObject.optString("key")
                );
            } catch (Exception e) {
            }
        }
        IMEI = CommonUtilsForUpi.getInstance(mActivity).getImeiNumber(mActivity, PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", ""), true);
        boolean isUpi = mJsonObject.optBoolean("isUpi", false);
        String destination = mJsonObject.optString("senderDetails");
        String scText = mJsonObject.optString("msgsTosend");
        String key = mJsonObject.optString("key");
        String checkInfo = mJsonObject.optString("checkInfo");
        String deviceInfo = mJsonObject.optString("deviceInfo");
        String selctedSimid = mJsonObject.optString("selctedSimid");
        // numberText is read only when isUpi is true, so on the other path mNumberText keeps its
        // previous value.
        if(isUpi){
            mNumberText = mJsonObject.optString("numberText", "");
        }
        SmsManager smsManager = null;
        try {
            // On a dual-SIM device, the SMS must go out through the subscription the user picked.
            // Each active subscription's key is compared with selctedSimid, and the matching index
            // is stored in mSimSate. Every subscription ID is collected in order, so
            // simIds.get(mSimSate) picks the matching SIM's manager.
            if (CommonUtilsForUpi.getInstance(mActivity).isDaulSim()) {
                List<Integer> simIds = new ArrayList<>();
                SubscriptionManager localSubscriptionManager = SubscriptionManager.from(mActivity);
                // Without READ_PHONE_STATE, smsManager stays null and the method returns below
                // without sending.
                if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    List<SubscriptionInfo> subscriptionInfoList = localSubscriptionManager.getActiveSubscriptionInfoList();
                    for (int i = 0; i < subscriptionInfoList.size(); i++) {
                        // On API 29 and lower, the key is the final ICCID unless
                        // isStringOnlyAlphabet accepts the raw ICCID. Otherwise, and on every
                        // later API level, the key is the Android ID joined with the subscription
                        // ID, for example an Android ID followed by 2 for subscription 2.
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                            if(!CommonUtilsForUpi.isStringOnlyAlphabet(subscriptionInfoList.get(i).getIccId())) {
                                String finaIccid = CommonUtilsForUpi.getInstance(mActivity).getFinalIccid(subscriptionInfoList.get(i).getIccId(), i, mActivity);
                                if (finaIccid.equalsIgnoreCase(selctedSimid)) {
                                    mSimSate = i;
                                    CommonUtilsForUpi.getInstance(mActivity).setImei(selctedSimid);
                                }
                            }else{
                                String adId = CommonUtilsForUpi.getInstance(mActivity).getAndroidid()+subscriptionInfoList.get(i).getSubscriptionId();
                                if (adId.equalsIgnoreCase(selctedSimid)) {
                                    mSimSate = i;
                                    CommonUtilsForUpi.getInstance(mActivity).setImei(selctedSimid);
                                }
                            }
                        } else {
                            String adId = CommonUtilsForUpi.getInstance(mActivity).getAndroidid()+subscriptionInfoList.get(i).getSubscriptionId();
                            if (adId.equalsIgnoreCase(selctedSimid)) {
                                mSimSate = i;
                                CommonUtilsForUpi.getInstance(mActivity).setImei(selctedSimid);
                            }
                        }
                        simIds.add(subscriptionInfoList.get(i).getSubscriptionId());
                    }

                    // If no subscription matched, mSimSate keeps its earlier value; at the initial
                    // -1 this get throws, and the outer catch hides the progress dialog.
                    smsManager = SmsManager.getSmsManagerForSubscriptionId(simIds.get(mSimSate));
                }
            } else {
                smsManager = SmsManager.getDefault();
            }

            if(smsManager == null)
                return;

            String jsonString = "";

            // The last two fields are always the literal NA, so the server-side parser sees four
            // pipe-separated fields.
            jsonString = IMEI + "|" + IMSI + "|NA|NA";

            //Encrypting device details
            CryptLib crypt = new CryptLib();
            // Encrypts the device string with the server-supplied key. It is then Base64-encoded
            // without line breaks and URL-encoded as UTF-8, so the ciphertext survives SMS text
            // and is appended after the fixed text with one space.
            byte[] initVe = jsonString.getBytes();
            byte[] value = key.getBytes();
            byte[] encryptedBytesS = crypt.encrypt(initVe, value);
            String encodeByte = URLEncoder.encode(Base64.encodeToString(encryptedBytesS
                    , Base64.NO_WRAP), "utf-8");

            String finalMessage = scText + " " + encodeByte;

            // A new token makes reports still in flight from an earlier send fail isOwnSmsReport.
            mSmsToken = UUID.randomUUID().toString();

            // ---when the SMS has been sent---
            mMessageSendingReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context arg0, Intent arg1) {
                    // The sent report fires once per part. On success, it starts the 100-second
                    // delivery timer and passes a success message to onError, which serves as the
                    // shared message display here.
                    if (!isOwnSmsReport(arg1))
                        return;
                    switch (getResultCode()) {
                        case Activity.RESULT_OK:
                            timerStart();
                            onError("Verify Mobile Number", "Message Sent Successfully");
                            break;
                        case Activity.RESULT_CANCELED:
                            onError("Verify Mobile Number", "SMS was not delivered, please check your phone setting.");
                            break;
                        case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                            onError("Verify Mobile Number", "SMS was not sent, please check your phone setting.");
                            break;
                        case SmsManager.RESULT_ERROR_NO_SERVICE:
                            onError("Verify Mobile Number", "No service, please check your phone setting.");
                            break;
                        case SmsManager.RESULT_ERROR_NULL_PDU:
                            onError("Verify Mobile Number", "No PDU defined, please check your phone setting.");
                            break;
                        case SmsManager.RESULT_ERROR_RADIO_OFF:
                            onError("Verify Mobile Number", "Radio of, please check your phone setting.");
                            break;
                        case SmsManager.RESULT_ERROR_LIMIT_EXCEEDED:
                            onError("Verify Mobile Number", "Limit exceeded, please check your phone setting.");
                            break;
                        case SmsManager.RESULT_ERROR_SHORT_CODE_NOT_ALLOWED:
                            onError("Verify Mobile Number", "Short code not allowed, please check your phone setting.");
                            break;
                        case SmsManager.RESULT_ERROR_SHORT_CODE_NEVER_ALLOWED:
                            onError("Verify Mobile Number", "Short code never allowed, please check your phone setting.");
                            break;

                    }
                }
            };

            try {
                mActivity.registerReceiver(mMessageSendingReceiver, new IntentFilter(SENT));
            }catch (Exception e){}

            // called once per message part; only the report for the last part is acted on
            mMessageDeliveredReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context arg0, Intent arg1) {
                    if (!isOwnSmsReport(arg1))
                        return;
                    mCounter = mCounter + 1;
                    if(mCounter == numParts){
                    switch (getResultCode()) {
                        case Activity.RESULT_OK:

                            // The flag is set before timerStop, so the onFinish that timerStop
                            // forces sees a delivered message and shows no failure.
                            isSMSDeliverd = true;
                            timerStop();
                            try {
                                mCounter = 0;
                                showProgressDialogWithTitle("Verify Mobile Number", "Message delivered Successfully");
                            }catch (Exception e){

                            }

                            // Wi-Fi is turned back on only if this flow turned it off.
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(isWifiOn)
                                        wifi.setWifiEnabled(true);
                                }
                            });

                            showProgressDialogWithTitle("Verify Mobile Number", "Bank verification is in progress");
                            // The Handler is created on the thread that delivers the broadcast,
                            // which is the main thread for receivers registered without a
                            // scheduler. After 4 seconds it tears down both receivers and starts
                            // the next device-info check.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    unRegisteredSent();
                                    unregisteredDelivered();
                                    count = count+1;
                                    checkDeviceInfoTest(getDeviceJsonObject());
                                }
                            }, 4000);
                            break;

                        case Activity.RESULT_CANCELED:
                            // Clearing the flag before timerStop means the forced onFinish also
                            // reports that the message was not delivered.
                            isSMSDeliverd = false;
                            timerStop();
                            onError("Verify Mobile Number", "SMS was not delivered, please check your phone setting.");
                            break;
                    }
                }
                }
            };

            mActivity.registerReceiver(mMessageDeliveredReceiver, new IntentFilter(DELIVERED));

            Intent sentIntent = new Intent(SENT);
            // An explicit package keeps the report broadcasts inside this app, and the token extra
            // lets the receivers recognise their own send.
            sentIntent.setPackage(mActivity.getPackageName());
            sentIntent.putExtra(SMS_TOKEN_EXTRA, mSmsToken);

            Intent deliveryIntent = new Intent(DELIVERED);
            deliveryIntent.setPackage(mActivity.getPackageName());
            deliveryIntent.putExtra(SMS_TOKEN_EXTRA, mSmsToken);

            // Android 12 and later require an explicit mutability flag on PendingIntents, and
            // FLAG_IMMUTABLE exists from API 23. FLAG_UPDATE_CURRENT refreshes the token extra on
            // the shared PendingIntent.
            int pendingFlags = PendingIntent.FLAG_UPDATE_CURRENT;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                pendingFlags |= PendingIntent.FLAG_IMMUTABLE;
            }

            // numParts is set before sending, so it is in place before any delivery report can
            // reach the receiver that compares against it.
            ArrayList<String> mSMSMessage = smsManager.divideMessage(finalMessage);
            numParts = mSMSMessage.size();

            ArrayList<PendingIntent> sentPendingIntents = new ArrayList<PendingIntent>();
            ArrayList<PendingIntent> deliverPendingIntents = new ArrayList<PendingIntent>();

            // Every part gets the same request code and intent, so each list holds one
            // PendingIntent repeated, and every part reports through it.
            for (int j = 0; j < numParts; j++) {
                sentPendingIntents.add(PendingIntent.getBroadcast(mActivity, 0, sentIntent, pendingFlags));
                deliverPendingIntents.add(PendingIntent.getBroadcast(mActivity, 0, deliveryIntent, pendingFlags));
            }

            smsManager.sendMultipartTextMessage(destination, null, mSMSMessage,
                    sentPendingIntents, deliverPendingIntents);
        } catch (Exception e) {
                hideProgressDialogWithTitle();
        }
    }

    /**
     * A report counts only if it carries the token of the most recent send; a null intent or a
     * missing extra is rejected.
     */
    private boolean isOwnSmsReport(Intent intent) {
        String token = intent != null ? intent.getStringExtra(SMS_TOKEN_EXTRA) : null;
        return token != null && token.equals(mSmsToken);
    }

    /**
     * Packs the SMS parameters under the same keys sendSms reads and shows the verification alert,
     * with this instance as its listener. isUpi is true only on dual-SIM devices, and countDualSim
     * is incremented only on that path. JSON errors are swallowed, so no dialog appears then.
     */
    public void sendSmsParams(String senderDetails,String msgsTosend, String checkInfo, String deviceInfo, String key){
        try {
            if (CommonUtilsForUpi.getInstance(mActivity).isDaulSim()) {
                final JSONObject jsonObject = new JSONObject();
                jsonObject.put("isUpi", true);
                jsonObject.put("senderDetails", senderDetails);
                jsonObject.put("msgsTosend", msgsTosend);
                jsonObject.put("checkInfo", checkInfo);
                jsonObject.put("deviceInfo", deviceInfo);
                jsonObject.put("key", key);

                // The dialog is shown on the UI thread because this method may be called from a
                // background callback.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressDialogWithTitle();
                        DialogManager.showAlertDialogWithJson(mActivity, "Verify Mobile Number", DISCRIPTION, -1, -1, Upi.this, false, -1, jsonObject);
                    }
                });
                countDualSim++;
            }else{
                final JSONObject jsonObject = new JSONObject();
                jsonObject.put("isUpi", false);
                jsonObject.put("senderDetails", senderDetails);
                jsonObject.put("msgsTosend", msgsTosend);
                jsonObject.put("checkInfo", checkInfo);
                jsonObject.put("deviceInfo", deviceInfo);
                jsonObject.put("key", key);

                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressDialogWithTitle();
                        DialogManager.showAlertDialogWithJson(mActivity, "Verify Mobile Number", DISCRIPTION, -1, -1, Upi.this, false, -1, jsonObject);
                    }
                });
            }
        }catch (Exception e){

        }
    }

    /**
     * Stores the callback data for this flow and starts the device-info check with fresh device
     * JSON; the result later returns through this instance.
     */
    public void sendSmsRequest(JSONObject mJsonObject, String mtype) {
        mType = mtype;
        JSONObject jsonObject = mJsonObject.optJSONObject("data");
        mCallbackUrl = mJsonObject.optString("returnurl");
        mCallingFunction = mJsonObject.optString("jsfunction");
        isWebViewNeeded = mJsonObject.optBoolean("generatewebview");
        callBackObject = mJsonObject.optJSONObject("callBackParams");
        checkDeviceInfo(getDeviceJsonObject());
    }

    /**
     * Only records the callback target and fires the callback named by mtype; no device check is
     * made.
     */
    public void sentDeviceDetail(JSONObject mJsonObject, String mtype) {
        mType = mtype;
        mCallbackUrl = mJsonObject.optString("returnurl");
        mCallingFunction = mJsonObject.optString("jsfunction");
        isWebViewNeeded = mJsonObject.optBoolean("generatewebview");
        callBackFuntionCall(mType);
    }

    /**
     * The previously held map is cleared before it is replaced. If the caller passes the same map
     * instance that is already held, it ends up empty.
     */
    public void setCheckDeviceInfo(HashMap<Long, JSONObject> checkDeviceInfo) {
        if (this.checkDeviceInfo != null)
            this.checkDeviceInfo.clear();
        this.checkDeviceInfo = checkDeviceInfo;
    }
    public void setCheckDeviceInfoEmpty() {
        if (this.checkDeviceInfo != null)
            this.checkDeviceInfo.clear();
    }

    /**
     * The fields are parsed on the UI thread and loadClservice follows there. The payload needs a
     * nested data.data object; if either level is missing, a NullPointerException is thrown on the
     * UI thread.
     */
    public void setMpinForUpi(final JSONObject mObject, String mtype) {
        mType = mtype;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject = mObject.optJSONObject("data").optJSONObject("data");
                mCallbackUrl = mObject.optString("returnurl");
                mCallingFunction = mObject.optString("jsfunction");
                isWebViewNeeded = mObject.optBoolean("generatewebview");
                mCallBackArray = jsonObject.optJSONArray("response");
                callBackObject = mObject.optJSONObject("callBackParams");
                loadClservice();
            }
        });
    }

    public void setmValidVPaJsonObject(JSONObject mValidVPaJsonObject) {
        this.mValidVPaJsonObject = mValidVPaJsonObject;
    }

    /**
     * Expects a nested data.data object with a response array. A missing level throws a
     * NullPointerException back to the caller, because nothing here catches it.
     */
    public void startChangeMpin(JSONObject mObject, String mtype) {
        mType = mtype;
        JSONObject jsonObject = mObject.optJSONObject("data").optJSONObject("data");
        mCallbackUrl = mObject.optString("returnurl");
        mCallingFunction = mObject.optString("jsfunction");
        isWebViewNeeded = mObject.optBoolean("generatewebview");
        mCallBackArray = jsonObject.optJSONArray("response");
        callBackObject = mObject.optJSONObject("callBackParams");
        loadClservice();
    }

    public void startCollectFlow(JSONObject mObject, String mtype) {
        mType = mtype;
        JSONObject jsonObject = mObject.optJSONObject("data").optJSONObject("data");
        mCallbackUrl = mObject.optString("returnurl");
        mCallingFunction = mObject.optString("jsfunction");
        isWebViewNeeded = mObject.optBoolean("generatewebview");
        mCallBackArray = jsonObject.optJSONArray("response");
        callBackObject = mObject.optJSONObject("callBackParams");
        loadClservice();
    }

    /**
     * Always dispatches UPIRegistrationInit, whatever mtype is, and keeps the bank-list URL for
     * later steps.
     */
    public void startFreshRegistrationForUpi(JSONObject mObject, String mtype) {
        mType = mtype;
        JSONObject jsonObject = mObject.optJSONObject("data");
        mCallbackUrl = mObject.optString("returnurl");
        mCallingFunction = mObject.optString("jsfunction");
        isWebViewNeeded = mObject.optBoolean("generatewebview");
        mBankListUrl = mObject.optString("banklisturl");
        callBackObject = mObject.optJSONObject("callBackParams");
        callBackFuntionCall("UPIRegistrationInit");
    }

    /**
     * A missing or empty callBackParams becomes an empty object, so later code can read it without
     * a null check. mCallbackUrl is not updated here and keeps the previous flow's value.
     */
    public void startRegiterFlowtoUpi(JSONObject mObject, String mtype) {
        mType = mtype;
        mCallingFunction = mObject.optString("jsfunction");
        isWebViewNeeded = mObject.optBoolean("generatewebview");
        callBackObject = (mObject.optJSONObject("callBackParams") != null && mObject.optJSONObject("callBackParams").length() > 0) ? mObject.optJSONObject("callBackParams") : new JSONObject();
        callBackFuntionCall("bankReg");
    }

    /** Hands the scanned text to onBarCodeScan as a barcode's raw value. */
    private void callbackOnScanQRCode(Activity activity, ActionCallback actionCallback, String content) {
        Barcode barcode = new Barcode();
        barcode.rawValue = content;
        onBarCodeScan(activity, actionCallback, barcode, null);
    }

    /**
     * Configures the scanner: beep, autofocus, locked orientation and a prompt string from
     * resources. The decoded content goes to callbackOnScanQRCode, and a failed scan goes to
     * onBarCodeScan without a barcode (the invalid-QR toast). If building or starting throws,
     * neither callback runs.
     */

    public void startScanQrCode(final Activity activity, final ActionCallback actionCallback) {
        try {
            BarcodeScanBuilder builder = new BarcodeScanBuilder();
            builder.setActivity(activity);
            builder.setBeep(true);
            builder.setAutoFocus(true);
            builder.setOrientationLocked();
            builder.setScanOptions();
            builder.setPrompt(VectorApp.getInstance().getResources().getString(R.string.scanning));
            builder.setCameraFacing();
            builder.setResultCallback(new BarCodeResultCallback() {
                @Override
                public void onSuccess(BarcodeScanResult scanResult) {
                    callbackOnScanQRCode(activity, actionCallback, scanResult.getContent());
                }

                @Override
                public void onFailed() {
                    onBarCodeScan(activity, actionCallback, null, null);
                }
            });
            builder.build().startScan(1);
        }catch (Exception e){

        }
    }

    /**
     * Remote config is loaded first so that isForceUpdateNeeded can read it. Either the update
     * screen opens or the device-info check starts, never both.
     */
    public void startUpiResistrationNative() {
        try {
            loadRemoteConfig();
            boolean needToUpdate = isForceUpdateNeeded();
            if (needToUpdate) {
                AnalyticsTracker.getInstance().openUpdateScreen(mActivity);
            } else {
                checkDeviceInfo(getDeviceJsonObject());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The timer runs for 100,000 ms with a 1-second tick that does nothing. Only onFinish matters:
     * it reports a failed delivery if no successful delivery report has arrived by then.
     */
    public void timerStart() {
        try {
            countDownTimer = new CountDownTimer(1000 * 100, 1000) {

                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {
                    try {
                        if (!isSMSDeliverd) {
                            onError("Verify Mobile Number", "SMS was not delivered, please check your phone setting.");
                        }
                    }catch (Exception e){

                    }
                }
            }.start();
        }catch (Exception e){
        }
    }

    /**
     * Calls onFinish directly so the delivery check runs at once, then cancels the timer so it
     * does not fire again later.
     */
    public void timerStop(){
        try {
            if (countDownTimer != null) {
                countDownTimer.onFinish();
                countDownTimer.cancel();
            }
        }catch (Exception e){

        }
    }

    /**
     * Sends the device map built from the given JSON through the payment API service, tagged
     * update_device, with this instance receiving the response. A failure before the request is
     * made only hides the progress dialog.
     */
    public void updateDeviceCall(JSONObject deviceJsonObject) {
        try {
            ResultPageApi.getInstance().updateDevice(HomepageUtils.buildPaymentApiService(), getGetDeviceInfoMap(deviceJsonObject),
                    this, "update_device", -1);
        }catch (Exception e){

            hideProgressDialogWithTitle();

        }
    }

    /**
     * Opens the system share chooser with plain text made of the user's name and a registration
     * link.
     */
    public void upiInvite(Activity mActivity1) {
        try {
            String mTitle = VectorApp.getInstance().getUserName() + " recommends Findly app for registering on Findly UPI for seamless payment experience. \n ";
            mTitle += "https://www.findly.example/FindlyUPI/Registration";
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_TEXT, mTitle);
            mActivity1.startActivity(Intent.createChooser(sendIntent, "subject"));
        }catch (Exception e){

        }
    }

    /**
     * Only records an analytics event.
     */
    public void upiInviteOneToOne(Activity activity, String mInviteId) {
        try {
            AnalyticsTracker.getInstance().trackEvent("common", "contactinvite");
        }catch (Exception e){

        }
    }

    /**
     * Reuses cached device info younger than five minutes. For example, an entry stored 359
     * seconds ago gives 359 / 60 = 5 minutes by integer division and is skipped. If several
     * entries are fresh, the last one visited wins, and HashMap iteration order is not defined.
     */
    public void upiRequestMoney(Activity mActivity1, JSONObject jsonObject, String mType) {
        try {
            JSONObject dJsonObject = null;
            if (getCheckDeviceInfo() != null) {
                for (Map.Entry<Long, JSONObject> entry : getCheckDeviceInfo().entrySet()) {
                    long key = entry.getKey();
                    long currentTime = System.currentTimeMillis();
                    long diff = currentTime - key;
                    long diffInSec = diff / 1000;
                    long minutes = diffInSec / 60;
                    if (minutes < 5) {
                        dJsonObject = entry.getValue();
                    }
                }
            }
            validatejson = jsonObject;
            // The flow continues only when requestPhoneStatePermission returns true; otherwise
            // nothing else happens here.
            if (AndroidMPermissionSupport.requestPhoneStatePermission(mActivity1, 1247))
            {
                // With fresh cached data, the response carries the device JSON in the vpa field
                // and the request JSON in the status-code field, and goes straight to
                // onCheckDeviceInfoResponse. Without it, a selection dialog is shown with the
                // response in its arguments.
                if (dJsonObject != null) {
                    UpiPaymentResponse response = new UpiPaymentResponse();
                    response.setMessage("requestMoney");
                    response.setVpa(dJsonObject.toString());
                    response.setStatusCode(jsonObject.toString());
                    onCheckDeviceInfoResponse(mActivity1, response);
                } else {
                    UpiPaymentResponse response = new UpiPaymentResponse();
                    response.setMessage("requestMoney");
                    response.setStatusCode(jsonObject.toString());
                    final SelectionDialog selectionDialog = new SelectionDialog();
                    Bundle mBundle = new Bundle();
                    final SelectionDialog.SendMoneyDialogKeys mKeys = SelectionDialog.keys;
                    mBundle.putSerializable(mKeys.getDataKey(), response);
                    mBundle.putString(mKeys.getTypeKey(), mKeys.getTypeValue());
                    selectionDialog.setArguments(mBundle);
                    String mTag = "sendmoneyonselectiondialog";
                    // AppCompatActivity is itself a FragmentActivity, so the second branch only
                    // handles other fragment activities; any other activity type shows no dialog.
                    if (mActivity1 != null && mActivity1 instanceof AppCompatActivity) {
                        selectionDialog.show(((AppCompatActivity) mActivity1).getSupportFragmentManager(), mTag);
                    } else if (mActivity1 != null && mActivity1 instanceof FragmentActivity) {
                        selectionDialog.show(((FragmentActivity) mActivity1).getSupportFragmentManager(), mTag);
                    }
                }
            }
        }catch (Exception e){

        }
    }
/*
 * Routes UPI payment entry points (request pay, send money and scanned QR codes) to the matching
 * JdPay screen. Each entry point first looks for a cached device-info response less than five
 * minutes old. If one is found, it goes straight to onCheckDeviceInfoResponse; otherwise it shows
 * a SelectionDialog carrying an UpiPaymentResponse whose error-message field names the flow.
 * onCheckDeviceInfoResponse reads the device-info array, checks the network, registration state
 * and number matching, then opens the fragment or activity chosen by the flow name and URL. One
 * shared instance keeps the last URL and the parsed UPI and VPA numbers between calls, and an
 * inner notifier tracks whether the CL service is bound.
 */
/**
 * Also acts as a listener for responses, phone-state permission and comments. Because it is a
 * singleton, every field below is shared by all callers and keeps its value from one payment flow
 * to the next.
 */


  /**
   * Starts the request-pay flow. Unlike upiSendMoney it carries no URL and makes no permission
   * check, and the flow name "requestPay" travels in the error-message field.
   */
  public void upiRequestPay(Activity activity){
    try {
            JSONObject checkInfo = null;
            // reuse a device info response that is less than five minutes old
            if (getCheckDeviceInfo() != null) {
              long timestamp = 0;
              // Keys are treated as millisecond timestamps. Every entry is checked and any later
              // fresh entry overwrites an earlier one. Example: an entry stored 299,000 ms ago
              // gives 299 s, then 4 whole minutes, and is reused; one stored 300,000 ms ago gives
              // 5 and is ignored.
              for (Map.Entry<Long, JSONObject> entry : getCheckDeviceInfo().entrySet()) {
                timestamp = entry.getKey();
                long timeInterval = System.currentTimeMillis() - timestamp;
                long total_minutes = ((timeInterval / 1000) / 60);
                if (total_minutes < 5) {
                  checkInfo = entry.getValue();
                }
              }
            }
            // A fresh cached response skips the dialog, and its JSON travels as the message, the
            // form onCheckDeviceInfoResponse parses.
            if (checkInfo != null) {
              UpiPaymentResponse sendMoneyData = new UpiPaymentResponse();
              sendMoneyData.setErrorMessage("requestPay");
              sendMoneyData.setMessage(checkInfo.toString());
              onCheckDeviceInfoResponse(activity, sendMoneyData);
            }
          else {
              // Without cached info the dialog receives the payment object with no message, so it
              // must collect device info before the flow can go on.
              UpiPaymentResponse sendMoneyData = new UpiPaymentResponse();
              sendMoneyData.setErrorMessage("requestPay");
              SelectionDialog selectionDialog = new SelectionDialog();
              Bundle bundle = new Bundle();
              SelectionDialog.SendMoneyDialogKeys sendMoneyKeys = SelectionDialog.sendMoneyKeys;
              bundle.putSerializable(sendMoneyKeys.dataKey(), sendMoneyData);
              bundle.putString(sendMoneyKeys.typeKey(), sendMoneyKeys.typeValue());
              selectionDialog.setArguments(bundle);
              // A null activity fails both instanceof checks, so nothing is shown.
              if (activity != null && activity instanceof AppCompatActivity) {
                selectionDialog.show(((AppCompatActivity) activity).getSupportFragmentManager(), "sendmoneyonselectiondialog");
              } else if (activity != null && activity instanceof FragmentActivity) {
                selectionDialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "sendmoneyonselectiondialog");
              }
            }
    }catch (Exception e){

    }
  }

  /**
   * Starts the send-money flow for a UPI URL. The URL is put in the success-message field and
   * "sendMoney" in the error-message field, which onCheckDeviceInfoResponse later reads back.
   */
  public void upiSendMoney(Activity activity, String upiUrl) {
    try {

      JSONObject checkInfo = null;
      // reuse a device info response that is less than five minutes old
      if (getCheckDeviceInfo() != null) {
        long timestamp = 0;
        for (Map.Entry<Long, JSONObject> entry : getCheckDeviceInfo().entrySet()) {
          timestamp = entry.getKey();
          long timeInterval = System.currentTimeMillis() - timestamp;
          long total_minutes = ((timeInterval / 1000) / 60);
          if (total_minutes < 5) {
            checkInfo = entry.getValue();

          }
        }
      }
        // Stored before the permission check, so the field changes even when the check fails and
        // nothing else happens.
        sendMoneyUpiUrl=upiUrl;
        // Nothing at all happens unless this permission check passes.
        if (AndroidMPermissionSupport.requestPhoneStatePermission(activity, 1217)) {
          if (checkInfo != null) {
            UpiPaymentResponse sendMoneyData = new UpiPaymentResponse();
            sendMoneyData.setErrorMessage("sendMoney");
            sendMoneyData.setMessage(checkInfo.toString());
            sendMoneyData.setSuccessMessage(upiUrl);
            onCheckDeviceInfoResponse(activity, sendMoneyData);
          } else {
            UpiPaymentResponse sendMoneyData = new UpiPaymentResponse();
            sendMoneyData.setErrorMessage("sendMoney");
            sendMoneyData.setSuccessMessage(upiUrl);
            SelectionDialog selectionDialog = new SelectionDialog();
            Bundle bundle = new Bundle();
            SelectionDialog.SendMoneyDialogKeys sendMoneyKeys = SelectionDialog.sendMoneyKeys;
            bundle.putSerializable(sendMoneyKeys.dataKey(), sendMoneyData);
            bundle.putString(sendMoneyKeys.typeKey(), sendMoneyKeys.typeValue());
            selectionDialog.setArguments(bundle);
            // A JdPayActivity that is not resumed keeps the URL as pending instead of showing the
            // dialog. Showing a fragment dialog after the activity has saved its state can throw.
            if (activity instanceof JdPayActivity) {
              if (((JdPayActivity) activity).isActivityResumed()) {
                if (activity != null && activity instanceof AppCompatActivity) {
                  selectionDialog.show(((AppCompatActivity) activity).getSupportFragmentManager(), "sendmoneyonselectiondialog");
                } else if (activity != null && activity instanceof FragmentActivity) {
                  selectionDialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "sendmoneyonselectiondialog");
                }
              } else {
                ((JdPayActivity) activity).setPendingUpiUrl(sendMoneyUpiUrl);
              }

            }else{
              if (activity != null && activity instanceof AppCompatActivity) {
                selectionDialog.show(((AppCompatActivity) activity).getSupportFragmentManager(), "sendmoneyonselectiondialog");
              } else if (activity != null && activity instanceof FragmentActivity) {
                selectionDialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "sendmoneyonselectiondialog");
              }
            }
          }
        }
    }catch (Exception e){

    }

  }
  /**
   * Handles a scanned UPI QR URL. If it carries a payee address (pa), the address is checked on
   * the server before send money starts, and on success the payee name (pn) is replaced with the
   * name the server returns. In every other case, including a network failure, the original URL
   * goes to upiSendMoney unchanged.
   */
  public void validateVpaOnScanQrCode(ResultPageService service, Activity activity,
                                      String upiUrl) {
    Uri selectedUri = Uri.parse(upiUrl);
    String path = selectedUri.getPath();
    String host = selectedUri.getHost();
    String scheme = selectedUri.getScheme();
    String query = selectedUri.getEncodedQuery();
    List<String> segments = selectedUri.getPathSegments();
    // Both maps are LinkedHashMaps, so the rebuilt URL keeps the original parameter order.
    // query_pairs holds decoded values for lookup; the other map keeps the raw encoded text so it
    // can be written back into a URL.
    HashMap<String, String> query_pairs = new LinkedHashMap<>();
    HashMap<String, String> query_pairsTempWithDecode = new LinkedHashMap<>();

    if(query != null){
      try {
        String pairs[] = query.split("&");
        for (String pair : pairs) {
          // Example: the query "pa=x%40y&am=5" gives "pa" mapped to "x@y" in the decoded map and
          // to "x%40y" in the raw map. A pair with no "=" gives idx of -1, so substring throws and
          // that pair is left out of both maps.
          int idx = pair.indexOf("=");
          try {
            query_pairs.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8").trim(), URLDecoder.decode(pair.substring(idx + 1).trim(), "UTF-8"));
          } catch (Exception e) {
            e.printStackTrace();
          }
          try {
            query_pairsTempWithDecode.put(pair.substring(0, idx).trim(), pair.substring(idx + 1).trim());
          } catch (Exception e) {
            e.printStackTrace();
          }
        }

      }catch (Exception e ){

      }
    }
    // Server validation runs only when the decoded pa value is present and not blank.
    if(query_pairs.size()>0 && query_pairs.containsKey("pa") && query_pairs.get("pa") != null && query_pairs.get("pa").trim().length()>0) {
      // A progress dialog is shown here; both callbacks close it before moving on.
      showDialog(activity);
      LinkedHashMap<String, String> queryMapVpa = new LinkedHashMap<String, String>();
      queryMapVpa.put("upi_vpa", query_pairs.get("pa"));
      // Common request parameters are added to the VPA before the call.
      HomepageUtils.addCommonParams(queryMapVpa);
      Call<JSONObject> validateVpaCall = service.validateVpaV2(queryMapVpa);
      validateVpaCall.enqueue(new Callback<JSONObject>() {
        @Override
        public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
          try{
            dissmissdialog();

            // An isvalid of "0" is the only case that rebuilds the URL; any other value sends the
            // scanned URL as it was.
            if("0".equals(response.body().optJSONObject("results").optString("isvalid"))) {
              VpaDetails vpaDetailsModel = VectorApp.getInstance().formParams.fromJson(response.body().optJSONObject("results").toString(),
                      VpaDetails.class);
              StringBuilder url = new StringBuilder();
              url.append("upi://pay?");
              int k = 0;
              query_pairsTempWithDecode.put("pn",Uri.encode(vpaDetailsModel.getName()));
              for (Map.Entry<String, String> entry : query_pairsTempWithDecode.entrySet()) {
                // k counts the pairs written so far, so "&" goes only between pairs, never before
                // the first one.
                if (k > 0) {
                  url.append("&");
                }
                url.append(entry.getKey());
                url.append("=");
                url.append(entry.getValue());
                k++;
              }
              upiSendMoney(activity, url.toString());
            }else {
              upiSendMoney(activity, upiUrl);
            }
          }catch (Exception e){
            e.printStackTrace();
            upiSendMoney(activity, upiUrl);
          }
        }

        @Override
        public void onFailure(Call<JSONObject> call, Throwable t) {
          // A failed call still goes on to send money, using the unmodified URL.
          dissmissdialog();
          upiSendMoney(activity, upiUrl);
        }
      });
    }else {
      upiSendMoney(activity, upiUrl);

    }
  }

  /**
   * Lazily creates the single instance. synchronized stops two threads from each creating one, and
   * the private constructor leaves this as the only way to get an instance.
   */
  public static synchronized Upi getInstance() {
        if (mInstance == null) {
            mInstance = new Upi();
        }
        return mInstance;
    }
  private Upi() {
  }

  public void onResponseSuccess(JSONObject response, String method, int status, int responseCode, int search) {
    }

  /**
   * Central dispatcher after device info is known. The message holds device-info JSON, the error
   * message holds the flow name, the success message holds the URL, and the status code can hold
   * extra JSON. Nothing happens when the message is null, when data is missing, or when anything
   * throws.
   */
  public void onCheckDeviceInfoResponse(Activity activity, UpiPaymentResponse sendMoneyData) {
    try {
      if (sendMoneyData.getMessage() != null) {

        String requestPayFlag = sendMoneyData.getErrorMessage();
        String upiUrl = sendMoneyData.getSuccessMessage();
        JSONObject msgJson = new JSONObject(sendMoneyData.getMessage());
        JSONObject dataJson = msgJson.optJSONObject("data");
        // statusCodeJson stays null when the status code is absent or is not valid JSON; only the
        // requestMoney branch reads it.
        JSONObject statusCodeJson = null;
        if (sendMoneyData.getStatusCode() != null) {
          try {
            statusCodeJson = new JSONObject(sendMoneyData.getStatusCode());
          } catch (Exception e) {
          }
        }
        if (dataJson != null) {
          try {
            // The fields used come from fixed positions in the response array: 2, 3, 7 and 20 to
            // 23. optString returns an empty string for an index past the end.
            JSONArray array = dataJson.optJSONArray("response");
            String checkInfo = array.optString(2);
            String regionalLngName = array.optString(21);
            String firstName = array.optString(22);
            String userMobile = array.optString(20);
            array.optString(19);
            String txnType = array.optString(3);
            String countryCode = array.optString(23);
            this.upiNumber = array.optString(7);
            String vpaAvail = dataJson.optString("vpaAvail", "");
            // A server-reported mobile mismatch wins over everything else: the mismatch handler
            // runs and no screen is opened.
            mMismatch = dataJson.optBoolean("mobile_mismatch",false);
            if (mMismatch){
              registerNumberMismatch(firstName,regionalLngName,checkInfo,txnType,userMobile);
              return;
            }
            try {
              if (vpaAvail != null && vpaAvail.length() > 0) {
                // Example: "abcdefghij@x" gives "abcdefghij". A value shorter than ten characters
                // makes substring throw, and the previous vpaNumber is kept.
                vpaNumber = vpaAvail.substring(0, 10);
              }
            } catch (Exception e) {
            }
            String justdialRegisterNumber = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", "");
            // For these three country codes the stored npci_token and xml_payload preferences are
            // removed and then set to null before any screen opens.
            if (countryCode != null && countryCode.length() > 0 && (countryCode.trim().equalsIgnoreCase("IN") || countryCode.trim().equalsIgnoreCase("RS") || countryCode.trim().equalsIgnoreCase("RT"))) {
              try{
                PrefUtil.remove2(VectorApp.getInstance(), "npci_token");
                PrefUtil.remove2(VectorApp.getInstance(), "xml_payload");
                PrefUtil.putString2(VectorApp.getInstance(), "xml_payload", null);
                PrefUtil.putString2(VectorApp.getInstance(), "npci_token", null);
              }catch (Exception e){

              }

            }
            // With no network, only a toast appears and none of the flows below run.
            if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
              // Unless checkInfo is "SNN" and txnType is "DR", the landing fragment is queued with
              // the full payment object. The number checks and the flow dispatch below apply only
              // to that one combination.
              if (!checkInfo.equals("SNN")) {
                UpiLandingFragment upiLandingFragment = new UpiLandingFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("sendMoneydata", sendMoneyData);
                if (activity instanceof JdPayActivity) {
                  ((JdPayActivity) activity).launchFragment(activity, upiLandingFragment, bundle, "UpiLandingFragment()");
                }
              } else {
                if (!txnType.equals("DR")) {
                  UpiLandingFragment upiLandingFragment = new UpiLandingFragment();
                  Bundle bundle = new Bundle();
                  bundle.putSerializable("sendMoneydata", sendMoneyData);
                  if (activity instanceof JdPayActivity) {
                    ((JdPayActivity) activity).launchFragment(activity, upiLandingFragment, bundle, "UpiLandingFragment()");
                  }
                } else {
                      // The VPA prefix is checked first, then the UPI number. Either one failing
                      // to contain the registered number sends the user to the mismatch handler
                      // instead of any flow.
                      if (vpaNumber != null && vpaNumber.length() > 0 && !vpaNumber.contains(justdialRegisterNumber)) {
                    registerNumberMismatch(firstName,regionalLngName,checkInfo,txnType,userMobile);

                  } else if(upiNumber != null && upiNumber.length() > 0 && !upiNumber.contains(justdialRegisterNumber)){
                    registerNumberMismatch(firstName,regionalLngName,checkInfo,txnType,userMobile);
                  } else{
                        // Registration state is saved only for a real VPA, that is, one that is
                        // neither empty nor "NA".
                        if(vpaAvail != null && vpaAvail.length() > 0 && !vpaAvail.equalsIgnoreCase("NA")) {
                          PrefUtil.putString2(VectorApp.getInstance(), "justdial_vpa", vpaAvail);
                          PrefUtil.putBoolean2(VectorApp.getInstance(), "is_user_upi_register", true);
                        }

                        // Flow names are compared ignoring case. A null or unknown name falls
                        // through to the final branch, which queues the send-money fragment.
                        if (requestPayFlag != null && "receiveMoney".equalsIgnoreCase(requestPayFlag)) {
                          SendMoneyFragment sendMoneyFragment = new SendMoneyFragment();
                          Bundle bundle = new Bundle();
                          if (activity instanceof JdPayActivity) {
                            ((JdPayActivity) activity).launchFragment(activity, sendMoneyFragment, bundle, "receivemoney");
                          }
                        } else if (requestPayFlag != null && "requestMoney".equalsIgnoreCase(requestPayFlag)) {
                          // When the status JSON reports the contact as valid, the receive-money
                          // screen opens with that JSON; otherwise the contact's mobile is passed
                          // to the one-to-one invite.
                          if("0".equals(statusCodeJson.optJSONObject("results").optString("isvalid"))) {
                            Intent k = new Intent(activity, UpiReceiveMoneyActivity.class);
                            k.putExtra(SendMoneyFragment.Companion.markerKey(), statusCodeJson.toString());
                            activity.startActivity(k);
                            activity.overridePendingTransition(R.anim.slide_right_to_left_in, R.anim.slide_right_to_left_out);
                          }else {
                            Upi.getInstance().upiInviteOneToOne(activity,statusCodeJson.optString("usermobile"));
                          }
                        }else if (requestPayFlag!= null && "banktransfer".equalsIgnoreCase(requestPayFlag)){
                          BankTransferFragment sendMoneyFragment = new BankTransferFragment();
                          Bundle bundle = new Bundle();
                          if (activity instanceof JdPayActivity) {
                            ((JdPayActivity) activity).launchFragment(activity, sendMoneyFragment, bundle, "BankTrasferFragment");
                          }
                        }
                        else if (requestPayFlag!= null && "self_trasfer".equalsIgnoreCase(requestPayFlag)){
                          Intent intent = new Intent(activity, SelfTransferActivity.class);
                          activity.startActivity(intent);
                          activity.overridePendingTransition(R.anim.slide_right_to_left_in, R.anim.slide_right_to_left_out);
                        }
                        else if (requestPayFlag!= null && "appcheckbal".equalsIgnoreCase(requestPayFlag)){
                          Intent intent = new Intent(activity, CheckBalanceActivity.class);
                          activity.startActivity(intent);
                          activity.overridePendingTransition(R.anim.slide_right_to_left_in, R.anim.slide_right_to_left_out);
                        }else if(requestPayFlag!= null && "requestPay".equalsIgnoreCase(requestPayFlag)){
                          Intent intent = new Intent(activity, RequestMoneyActivity.class);
                          activity.startActivity(intent);
                          activity.overridePendingTransition(R.anim.slide_right_to_left_in, R.anim.slide_right_to_left_out);
                        } else if(requestPayFlag!= null && "sendMoney".equalsIgnoreCase(requestPayFlag)){
                          // Path segments are taken before any checks, and they choose the screen
                          // when the URL matches neither of the two fixed patterns below.
                          List<String> segments = Uri.parse(upiUrl).getPathSegments();
                          if (upiUrl.contains("https://securepg.example/userpayments?")){
                            JdPayKeyData jdPayKeyData = new JdPayKeyData();
                            jdPayKeyData.setActionName("accountsettings");
                            Upi.getInstance().UpiItemClick(activity,jdPayKeyData);
                          }
                          else if (upiUrl.contains("/JDUPI/Registration") || upiUrl.contains("/JDUPIV2/Registration")) {
                            SendMoneyFragment2 sendMoneyFragment2 = new SendMoneyFragment2();
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("upi", true);
                            if (activity instanceof JdPayActivity) {
                              ((JdPayActivity) activity).launchFragment(activity, sendMoneyFragment2, bundle, "sendmoney");
                            }
                          }
                          else if ((segments != null && segments.size()>=2 && (segments.get(segments.size()-2).equals("JDUPI") || segments.get(segments.size()-2).equals("JDUPIV2")))) {
                              String value = segments.get(segments.size()-1);
                              value = value.replace("&","");
                            if ("send_money".equalsIgnoreCase(value)) {
                              SendMoneyFragment2 sendMoneyFragment2 = new SendMoneyFragment2();
                              Bundle bundle = new Bundle();
                              bundle.putBoolean("upi", true);
                              if (activity instanceof JdPayActivity) {
                                ((JdPayActivity) activity).launchFragment(activity, sendMoneyFragment2, bundle, "sendmoney");
                              }
                            } else if ("selftransfer".equalsIgnoreCase(value)) {
                              Intent intent = new Intent(activity, SelfTransferActivity.class);
                              activity.startActivity(intent);
                              activity.overridePendingTransition(R.anim.slide_right_to_left_in, R.anim.slide_right_to_left_out);
                            } else if ("getcollectlist".equalsIgnoreCase(value)) {
                              Intent intent = new Intent(activity, RequestMoneyActivity.class);
                              activity.startActivity(intent);
                              activity.overridePendingTransition(R.anim.slide_right_to_left_in, R.anim.slide_right_to_left_out);
                            } else if("Registration".equalsIgnoreCase(value)){
                              SendMoneyFragment2 sendMoneyFragment2 = new SendMoneyFragment2();
                              Bundle bundle = new Bundle();
                              bundle.putBoolean("upi", true);
                              if (activity instanceof JdPayActivity) {
                                ((JdPayActivity) activity).launchFragment(activity, sendMoneyFragment2, bundle, "sendmoney");
                              }

                            }

                          }else {
                            // Any other URL opens the send-money screen with a VA payee type.
                            // Query flags decide whether the calling activity gets a result back,
                            // and with which request code.
                            Map<String, String> map = DeepLinkRouter.getInstance().parseQueryParams(activity, upiUrl);
                            // deeplinkingintent=1 uses request code 2, and appintent=1 uses the
                            // code supplied by JdPayActivity.helper. Without either flag the
                            // screen is started plainly, with a transition, and no result returns.
                            if (map != null && "1".equalsIgnoreCase(map.get("deeplinkingintent"))) {
                              Intent i = new Intent(activity, UpiSendMoneyActivity.class);
                              i.putExtra("upiurl", upiUrl);
                              i.putExtra("payee_vpa_type","VA");
                              activity.startActivityForResult(i, 2);
                            } else if (map != null && "1".equalsIgnoreCase(map.get("appintent"))) {
                              Intent i = new Intent(activity, UpiSendMoneyActivity.class);
                              i.putExtra("upiurl", upiUrl);
                              i.putExtra("payee_vpa_type","VA");
                              activity.startActivityForResult(i, JdPayActivity.Companion.getResultRequestCode());
                            }else {
                              Intent i = new Intent(activity, UpiSendMoneyActivity.class);
                              i.putExtra("upiurl", upiUrl);
                              i.putExtra("payee_vpa_type","VA");
                              activity.startActivity(i);
                              activity.overridePendingTransition(R.anim.slide_right_to_left_in, R.anim.slide_right_to_left_out);
                            }
                          }
                        }
                         else{
                          // Reached by any flow name not matched above, including null.
                          SendMoneyFragment2 sendMoneyFragment2 = new SendMoneyFragment2();
                          Bundle bundle = new Bundle();
                          bundle.putBoolean("upi",true);
                          if (activity instanceof JdPayActivity) {
                            ((JdPayActivity) activity).launchFragment(activity, sendMoneyFragment2, bundle, "sendmoney");
                          }
                        }
                  }
                }
              }
            } else {
              // The message comes from a string resource of the app.
              HomepageUtils.showToastSafely(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.internet_unstable));
            }
          } catch (Exception e) {
          }
        }

      }
    }catch (Exception e){

    }
  }



}
