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
import com.google.android.gms.vision.e.a;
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
import com.velrevan.search.webview.PrefsUtils;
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

/**
 * One instance serves the whole process, but its activity and WebView are static and replaced on
 * every getInstance call, so all later work acts on the most recently supplied screen.
 */
public class Upi implements ResponseListener, PhoneStatePermissionListener,
		CommentListener {


	private static Upi mInstance;
	private static AppCompatActivity mActivity;
	private static WebView mWebView;
	public static ProgressDialog progressDialog;
	public static final String RESUME_REGISTER = "Your verification was not completed. Do not exit the page while registration.";
	public static final String TITLE = "Verify Mobile Number";
	/**
	 * Built once at class initialization from the stored number, so a later change to
	 * jd_user_number never shows here; an empty stored number yields "+91" followed directly by "
	 * to verify".
	 */
	public static final String DISCRIPTION = "You need to send an SMS from +91" + PrefsUtils.getStringDefault(VectorApp.getInstance(), "jd_user_number", "") + " to verify your number with your bank.";
	public static final String SENDINGSMS = "Sending Sms to verify your number";
	/**
	 * IMSI, IMEI and androidId stay empty until askForPermission finds the permission already
	 * granted.
	 */
	private static String IMSI = "";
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
	public boolean isServicePresent = false;
	private static final String REGISTRATION_CHECK = "register_check";
	private static final String UPDATE_DEVICE = "update_device";
	private JSONObject callBackObject = null;
	private int countDualSim = 0;
	private String mCallingFunction;
	private String mDeviceInfo = "";
	private int mSimSate = -1;
	private JSONObject mSmsJson = null;
	private String mCheckInfo;
	private String mCallbackUrl = "";
	private String mNumberText = "";
	private String upiNumber = "";
	private String vpaNumber = "";
	private boolean isFirstTime = true;
	private JSONArray mCallBackArray = null;
	public static final int UPI_REQUEST_CODE = 1;
	public static final String RESPONSE = "response";
	public static final String LISTKEYPAYLOAD = "listkeypayload";
	public static final String UPI_LUNK = "upiurl";
	public static String UNIID = "";
	private FirebaseRemoteConfig mFirebaseRemoteConfig;
	private String mBankListUrl = "";
	private boolean isWifiOn = false;
	private boolean isResumeCalled = false;
	private boolean isToogleCalled = false;
	private HashMap<Long, JSONObject> checkDeviceInfo = null;
	private boolean mMismatch = false;
	private String SENT = "sent";
	private String DELIVERED = "delivered";
	private int mCounter = 0;
	private BroadcastReceiver mMessageSendingReceiver = null;
	private BroadcastReceiver mMessageDeliveredReceiver = null;
	private boolean isSMSDeliverd = false;
	public static final String LISTKEY_REQUEST_TAG = "listKeysService";
	public JdPayKeyData mJdPaykeyData;
	public static final int REQUEST_MOBILE_DATA=555;
	private CountDownTimer countDownTimer;
	private boolean isWebViewNeeded;
	private int numParts;
	private int count = 0;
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
			IMSI = CommonUtilsForUpi.getInstance(mActivity).getImSiNumber(mActivity, PrefsUtils.getStringDefault(VectorApp.getInstance(), "jd_user_number", ""), false);
			// If the IMSI lookup gives back letters only, the android id is used in its place so
			// the field still holds a device-specific value.
			IMSI = CommonUtilsForUpi.getInstance(mActivity).isStringOnlyAlphabet(IMSI) ? CommonUtilsForUpi.getInstance(mActivity).getAndroidid() : IMSI;
			IMEI = CommonUtilsForUpi.getInstance(mActivity).getImeiNumber(mActivity, PrefsUtils.getStringDefault(VectorApp.getInstance(), "jd_user_number", ""), false);
			androidId = CommonUtilsForUpi.getInstance(mActivity).getAndroidid();
		}
	}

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
		String mobile = "+91" + PrefsUtils.getStringDefault(VectorApp.getInstance(), "jd_user_number", "");
			String imei = IMEI;
			token = PrefsUtils.getStringDefault(mActivity, "npci_token", "") != null && PrefsUtils.getStringDefault(mActivity, "npci_token", "").length() > 0 ? PrefsUtils.getStringDefault(mActivity, "npci_token", "") : "";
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

	final void onBarCodeScan(Activity mActivity, ActionCallback callback, a barcode, BarcodeResult barcodeResult) {
		try {

			if (barcode == null) {
				try {
					HomepageUtils.showBottomToast(mActivity, "Seems, this is not a valid QR. Please try again with a valid QR");
				} catch (Exception e) {
				}
				return;
			}
			if (barcode.b == null) {
				HomepageUtils.showBottomToast(mActivity, "Seems, this is not a valid QR. Please try again with a valid QR");
				return;
			}

			if (barcode.b.startsWith("upi://pay")) {

				Uri bcUri = Uri.parse(barcode.b);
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
							callback.onError(barcode.b);
						} else if (mActivity instanceof JdPayActivity) {
							((JdPayActivity) mActivity).requestBizQrCode(barcode.b);
						}
					} else if (hashMap.get("pa") != null && hashMap.get("pa") != null
							&& hashMap.get("pa").trim().length() > 0) {
						barcode.b = barcode.b + "&scanqrcode=1";
						HomepageUtils.showBottomToast(mActivity, "Seems, this is not a valid Jdpay QR. Please try again with a valid QR");
					} else {
						barcode.b = barcode.b + "&scanqrcode=1";
						HomepageUtils.showBottomToast(mActivity, "Seems, this is not a valid Jdpay QR. Please try again with a valid QR");
					}

				} catch (Exception ex) {
				}
				} else if (barcode.b.startsWith("JD")) {
					// The "&scanqrcode=1" marker is appended before handing the text on, so
					// receivers get the marked form.
					barcode.b = barcode.b + "&scanqrcode=1";
					if (callback != null) {
						callback.onMessage(barcode.b);
					} else if (mActivity instanceof JdPayActivity) {

						((JdPayActivity) mActivity).onQrScanned(barcode.b);
					}

				} else if (barcode.b.startsWith("000201")) {
					HomepageUtils.showBottomToast(mActivity, "Seems, this is not a valid Jdpay QR. Please try again with a valid QR");
				} else {
					// The whole text is read as pairs, so "vmobile=abc&t=2" yields vmobile "abc".
					// Fragments without "=" throw inside the loop and are skipped.
					Map<String, String> hashMap = new LinkedHashMap<>();
					if (barcode.b != null) {
						String[] pairs = null;
						pairs = barcode.b.split("&");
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


						} else if (!barcode.b.startsWith("https://")
								&& !barcode.b.startsWith("http://")) {

							// Text with neither vmobile nor an http or https prefix is rejected;
							// links instead open a warning dialog showing the target before the
							// user leaves the app.
							HomepageUtils.showBottomToast(mActivity, "Seems, this is not a valid QR. Please try again with a valid QR");

						} else {
							AlertDialogHelper mAlertDialogHelper = new AlertDialogHelper();
							mAlertDialogHelper.showWarningDialog(barcode.b, "This Qr code wants to take you to "
									+ barcode.b + ". This is an external site and Acme has no control on its content", mActivity);
						}
					} catch (Exception e) {
					}

				}


		} catch (Exception e) {
		}
	}



}
