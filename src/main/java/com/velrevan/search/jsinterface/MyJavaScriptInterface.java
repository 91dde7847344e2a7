/*
 * Connects script running in a WebView to native Android actions. Every public method marked
 * @JavascriptInterface can be called from page script. The calls cache page HTML to a private
 * file, start card, one-tap and net-banking payments through a fresh PayUPayment on the UI thread,
 * open other activities, route links to apps, an in-app dialog or the store, send an SMS once the
 * user confirms it, and save verified signup data in Prefs. The payment credentials from the
 * constructor, dialogFragment, and the SMS receivers and counters are state shared across calls.
 * callBack stays null until attachCallBack succeeds, so scanQrCode and the first-part SMS notice
 * reach the activity only after it has been called.
 */
package com.velrevan.search.jsinterface;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.telephony.SmsManager;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.google.android.gcm.GCMRegistrar;
import com.velrevan.payui.PayUPayment;
import com.velrevan.search.Prefs;
import com.velrevan.search.UserProfileAPI;
import com.velrevan.search.forms.OtpVerificationPage;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.notification.NotificationDummyActivity;
import com.velrevan.search.resultpagepackage.ResultPageActivity;
import com.velrevan.search.tyresBatteries.TyresBatteriesActivity;
import com.velrevan.search.utils.AndroidMPermissionSupport;
import com.velrevan.search.utils.CustomProgressDialog;
import com.velrevan.search.utils.Security;
import com.payu.india.Model.PaymentParams;
import com.payu.india.Model.PayuConfig;
import com.payu.india.Model.PayuHashes;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyJavaScriptInterface {
	/**
	 * Holds the heading passed to pickContact. It is static and public, so other code can read it
	 * without a reference to this bridge.
	 */
	public static String pickedContact = "";
	private Context context;
	private Activity activity;
	/**
	 * Name of the cache file inside the app's private files directory; a null or blank value turns
	 * off caching in showHTML.
	 */
	private String cacheFileName;
	/**
	 * Together with the next two fields, these are copied onto each PayUPayment before a payment
	 * starts; paymentSalt is also the value passed to onSmsSent.
	 */
	private String paymentKey;
	private String paymentSalt;
	private String paymentHashSecret;

	/**
	 * Null until attachCallBack casts the activity successfully.
	 */
	private MyJavaScriptInterface.MyJavaScriptInterfaceCallBack callBack;
	/**
	 * The last dialog opened by openExternalWebView; it stays null until then, and
	 * updateDialogFragmentHeader does nothing while it is null.
	 */
	DialogFragmentForExternalWebView dialogFragment;

	public MyJavaScriptInterface(Context context, Activity activity, String cacheFileName, String paymentKey, String paymentSalt, String paymentHashSecret) {
		this.context = context;
		this.activity = activity;
		this.cacheFileName = cacheFileName;
		this.paymentKey = paymentKey;
		this.paymentSalt = paymentSalt;
		this.paymentHashSecret = paymentHashSecret;
	}

	/**
	 * If the activity does not implement the callback interface, the ClassCastException is caught
	 * and callBack keeps its earlier value, which is null on first use.
	 */
	public void attachCallBack() {
		try {
			callBack = (MyJavaScriptInterface.MyJavaScriptInterfaceCallBack) activity;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes the page HTML once: a file that already exists is never overwritten, so the first
	 * good copy is kept. Pages holding the error text or an empty body are skipped so a failed
	 * load is not cached.
	 */
	@JavascriptInterface
	public void showHTML(String html) {
		LocalList.logMessage("html "+cacheFileName);
		LocalList.logMessage("html "+html);

		LocalList.logMessage("html get value " + html.contains("filterBox"));

		try {
			if (cacheFileName == null || cacheFileName.trim().length() <= 0) {

			} else {
				// getFilesDir is the same directory that openFileOutput writes into, so this
				// existence check looks at the file that would be written.
				File f = new File(context.getFilesDir().getPath() + File.separator + cacheFileName);
				if (!f.exists()) {
					if (!html.contains("Webpage not available") && !html.contains("<body></body>")) {
						LocalList.logMessage("html not exist");
						// MODE_PRIVATE keeps the file private to the app, and try-with-resources
						// closes the stream even if write fails.
						try (FileOutputStream out2 = context.openFileOutput(cacheFileName, Context.MODE_PRIVATE)) {
							out2.write(html.getBytes());
						}
					}
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Bridge methods run off the UI thread, so the whole payment setup is posted to the UI thread,
	 * where the progress dialog can be shown. A malformed payload throws JSONException at parsing,
	 * before the dialog exists, so nothing appears.
	 */
	@JavascriptInterface
	public void OneTouch(final String payload) {
		LocalList.logMessage("Alex onclick payment");
		try {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					PayUPayment payUPayment = new PayUPayment(context, activity);//init payUPayment object
					try {
						JSONObject detailsOfOneTap = new JSONObject(payload.toString());
						String key = paymentKey;
						String salt = paymentSalt;
						String hashSecret = paymentHashSecret;
						LocalList.logMessage("Alex here oneclickjson");
						payUPayment.progressDialog = CustomProgressDialog.create(payUPayment.context, "Loading ...");
						payUPayment.progressDialog.show();
						// optString returns "" for a missing key and optInt returns 0, so absent
						// fields reach PayUPayment as empty or zero rather than null.
						payUPayment.cardHash = detailsOfOneTap.optString("cardhash");
						payUPayment.payId = detailsOfOneTap.optString("payID");
						payUPayment.tokenId = detailsOfOneTap.optString("tokenId");
						payUPayment.cardFlag = 1;
						payUPayment.paymentParams = new PaymentParams();
						payUPayment.payuConfig = new PayuConfig();
						payUPayment.payuHashes = new PayuHashes();
						String slt = detailsOfOneTap.optString("slt");
						// The card fields arrive encrypted in the payload and are decrypted here
						// with the PayUPayment's decryptionKey.
						payUPayment.cardNumber = Security.decrypt(detailsOfOneTap.optString("card_number"), payUPayment.decryptionKey);
						payUPayment.nameOnCard = Security.decrypt(detailsOfOneTap.optString("name_on_card"), payUPayment.decryptionKey);
						payUPayment.expiryMonth = Security.decrypt(detailsOfOneTap.optString("expiry_month"), payUPayment.decryptionKey);
						payUPayment.expiryYear = Security.decrypt(detailsOfOneTap.optString("expiry_year"), payUPayment.decryptionKey);
						payUPayment.storeCard = detailsOfOneTap.optString("storecrad");
						payUPayment.oneTapCard = detailsOfOneTap.optString("onetapcard");
						payUPayment.autoSelectOtp = detailsOfOneTap.optInt("autoselectotp");
						payUPayment.autoApprove = detailsOfOneTap.optInt("autoapprove");
						payUPayment.successUrl = detailsOfOneTap.optString("surl");
						payUPayment.key = key;
						payUPayment.salt = salt;
						payUPayment.hashSecret = hashSecret;
						// When pg_surl is absent, the fixed staging success address is used
						// instead.
						payUPayment.pgSuccessUrl = detailsOfOneTap.optString("pg_surl",
								"https://transactions.example/pg_staging/processTransaction/success?wap=1&native=1&version=5.4");
						// The payment type separates the flows: 0 is used here for one-tap, 1 for
						// full card entry and 3 for net banking.
						payUPayment.paymentType = 0;
						// All the fields above are set before prepareParams, prepareConfig and
						// startPayment are called, so the payment is built from the values copied
						// here.
						payUPayment.prepareParams(detailsOfOneTap);
						payUPayment.prepareConfig(detailsOfOneTap);
						payUPayment.startPayment(slt);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		} catch (Exception e) {
		}
	}

	/**
	 * If StoredCard marks a saved card, the work is handed to payWithStoredCard. Otherwise the
	 * full card details are decrypted and a card payment is started, as in OneTouch but with cvv
	 * added and paymentType 1.
	 */
	@JavascriptInterface
	public void creditAndDebitCardPayment(final String payload) {
		try {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					PayUPayment payUPayment = new PayUPayment(context, activity);//init payUPayment object
					try {
						JSONObject detailsOfCreditAndDebit = new JSONObject(payload.toString());
						String key = paymentKey;
						String salt = paymentSalt;
						String hashSecret = paymentHashSecret;
						LocalList.logMessage("Alex here paymentThroughCreditAndDebit");
						try {
							payUPayment.key = key;
							payUPayment.salt = salt;
							payUPayment.hashSecret = hashSecret;
							// StoredCard is accepted as the number 1 or the string "1". For
							// example {"StoredCard":1} and {"StoredCard":"1"} both take the
							// saved-card path, while {"StoredCard":"0"}, a missing key, or 1.0
							// (parsed as a Double) fall through to full card entry.
							if (detailsOfCreditAndDebit.has("StoredCard") && detailsOfCreditAndDebit.get("StoredCard") instanceof Integer
									&& detailsOfCreditAndDebit.getInt("StoredCard") == 1) {
								payUPayment.payWithStoredCard(detailsOfCreditAndDebit);
							} else if (detailsOfCreditAndDebit.has("StoredCard") && detailsOfCreditAndDebit.get("StoredCard") instanceof String
									&& detailsOfCreditAndDebit.getString("StoredCard").equalsIgnoreCase("1")) {
								payUPayment.payWithStoredCard(detailsOfCreditAndDebit);
							} else {
								payUPayment.progressDialog = CustomProgressDialog.create(payUPayment.context, "Loading ...");
								payUPayment.progressDialog.show();
								payUPayment.paymentParams = new PaymentParams();
								payUPayment.payuConfig = new PayuConfig();
								payUPayment.payuHashes = new PayuHashes();
								payUPayment.cardFlag = 1;
								payUPayment.cardFlag = 1;
								payUPayment.payId = detailsOfCreditAndDebit.optString("payID");
								String slt = detailsOfCreditAndDebit.optString("slt");
								payUPayment.cardNumber = Security.decrypt(detailsOfCreditAndDebit.optString("card_number"), payUPayment.decryptionKey);
								payUPayment.nameOnCard = Security.decrypt(detailsOfCreditAndDebit.optString("name_on_card"), payUPayment.decryptionKey);
								payUPayment.expiryMonth = Security.decrypt(detailsOfCreditAndDebit.optString("expiry_month"), payUPayment.decryptionKey);
								payUPayment.expiryYear = Security.decrypt(detailsOfCreditAndDebit.optString("expiry_year"), payUPayment.decryptionKey);
								payUPayment.cvv = Security.decrypt(detailsOfCreditAndDebit.optString("cvv"), payUPayment.decryptionKey);
								payUPayment.storeCard = detailsOfCreditAndDebit.optString("storecrad");
								payUPayment.oneTapCard = detailsOfCreditAndDebit.optString("onetapcard");
								payUPayment.autoSelectOtp = detailsOfCreditAndDebit.optInt("autoselectotp");
								payUPayment.autoApprove = detailsOfCreditAndDebit.optInt("autoapprove");
								payUPayment.successUrl = detailsOfCreditAndDebit.optString("surl");
								payUPayment.pgSuccessUrl = detailsOfCreditAndDebit.optString("pg_surl",
										"https://transactions.example/pg_staging/processTransaction/success?wap=1&native=1&version=5.4");
								payUPayment.paymentType = 1;
								payUPayment.prepareParams(detailsOfCreditAndDebit);
								payUPayment.prepareConfig(detailsOfCreditAndDebit);
								payUPayment.startPayment(slt);
							}
						} catch (Exception e) {
							e.printStackTrace();
							if (payUPayment.progressDialog != null) {
								payUPayment.progressDialog.dismiss();
							}
							Toast.makeText(context, "Payment failed", Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Net-banking flow: no card fields are used. The bank code is decrypted from ibiboCode and
	 * paymentType is 3.
	 */
	@JavascriptInterface
	public void netBankingPayment(final String payload) {
		try {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					PayUPayment payUPayment = new PayUPayment(context, activity);//init payUPayment object
					try {
						JSONObject detailsOfNetBanking = new JSONObject(payload.toString());
						String key = paymentKey;
						String salt = paymentSalt;
						String hashSecret = paymentHashSecret;
						payUPayment.progressDialog = CustomProgressDialog.create(payUPayment.context, "Loading ...");
						payUPayment.progressDialog.show();
						payUPayment.paymentParams = new PaymentParams();
						payUPayment.payuConfig = new PayuConfig();
						payUPayment.payuHashes = new PayuHashes();
						String slt = detailsOfNetBanking.optString("slt");
						payUPayment.autoSelectOtp = detailsOfNetBanking.optInt("autoselectotp");
						payUPayment.autoApprove = detailsOfNetBanking.optInt("autoapprove");
						payUPayment.bankCode = Security.decrypt(detailsOfNetBanking.optString("ibiboCode"), payUPayment.decryptionKey);
						payUPayment.successUrl = detailsOfNetBanking.optString("surl");
						payUPayment.pgSuccessUrl = detailsOfNetBanking.optString("pg_surl",
								"https://transactions.example/pg_staging/processTransaction/success?wap=1&native=1&version=5.4");
						payUPayment.key = key;
						payUPayment.salt = salt;
						payUPayment.hashSecret = hashSecret;
						payUPayment.paymentType = 3;
						payUPayment.prepareParams(detailsOfNetBanking);
						payUPayment.prepareConfig(detailsOfNetBanking);
						payUPayment.startPayment(slt);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		} catch (Exception e) {
			try {
				e.printStackTrace();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	}


	/**
	 * Opens ResultPageActivity with case "spcall" plus the token and vtl extras, then finishes
	 * this activity so Back does not return to the page.
	 */
	@JavascriptInterface
	public void jsFnCall(String docId, String search_type, String mobile, String name, String stype, String token, String vtl) {
		Intent intent = new Intent(activity, ResultPageActivity.class);
		intent.putExtra("docId", docId);
		intent.putExtra("search", search_type);
		intent.putExtra("case", "spcall");
		intent.putExtra("stype", stype);
		intent.putExtra("token", token);
		intent.putExtra("vtl", vtl);
		context.startActivity(intent);
		activity.finish();
	}

	// web view to native function
	@JavascriptInterface
	public void webToNative(String docId, String search_type, String mobile, String name, String stype) {

		Log.d("Sam", "webToNative Called");
		Intent intent = new Intent(this.activity, ResultPageActivity.class);
		intent.putExtra("docId", docId);
		intent.putExtra("search", search_type);
		intent.putExtra("case", "spcall");
		intent.putExtra("stype", stype);
		context.startActivity(intent);
		activity.finish();
	}

	//tyres and batteries activity caller
	@JavascriptInterface
	public void tyresAndBattery(String asFlag, String enFlag, String enId, String search) {
		LocalList.showToast(activity, "tyresAndBattery  is called");
		Intent intent = new Intent(context, TyresBatteriesActivity.class);
		intent.putExtra(LocalList.asFlagKey, asFlag);
		intent.putExtra(LocalList.enFlagKey, enFlag);
		intent.putExtra(LocalList.enIdKey, enId);
		intent.putExtra("search", search);
		context.startActivity(intent);
	}

	/**
	 * The branches are tried in order: mailto, any url starting with "sms" (which also matches
	 * "smsto:"), the whatsapp scheme, a store details link, then every url not on the ride hosts
	 * opens in an in-app dialog; only ride-host urls reach the final branch.
	 */
	@JavascriptInterface
	public void openExternalWebView(String url, String height, String confirmationheader, String fontcolor, String header_background, String width) {

		// Parsed only so the whatsapp branch can compare the scheme.
		Uri baseUri = Uri.parse(url);

		String packgeName = "com.ubercab";
		String urlAppLink = "uber://?";

		// decode the URL-encoded confirmationheader value
		try{
			LocalList.logMessage("confirmationheader before decode : "+confirmationheader);
			// The header arrives URL-encoded, for example "My+Header%21" becomes "My Header!". If
			// decoding fails, including on null, the raw value is kept.
			confirmationheader = URLDecoder.decode(confirmationheader,"UTF-8");
			LocalList.logMessage("confirmationheader after decode : "+confirmationheader);
		}catch (Exception e){
			e.printStackTrace();
		}

		if (url.startsWith("mailto:")) {
			Intent intent;
			intent = LocalList.createViewIntent(url);
			activity.startActivity(intent);
		}
		else if (url.startsWith("sms")) {
			Intent intent;
			intent = LocalList.createViewIntent(url);
			activity.startActivity(intent);
		}
		else if("whatsapp".equalsIgnoreCase(baseUri.getScheme())){

			try {
				// If no installed app can handle the parsed intent, the user is sent to the store
				// page for the whatsapp package instead.
				Intent appIntent = parseBrowsableIntentUri(url.toString());
				if (appIntent.resolveActivity(activity.getPackageManager()) != null) {
					activity.startActivity(appIntent);
				} else {
					//not found, open play store
					try {
						// The market: scheme needs a store app; without one,
						// ActivityNotFoundException triggers the web store page instead.
						activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.whatsapp")));
					} catch (android.content.ActivityNotFoundException anfe) {
						activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + "com.whatsapp")));
					}
				}
			} catch (URISyntaxException e) {
			}
		}
		else if(url.contains("https://play.google.com/store/apps/details?")){
			try {
				Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				activity.startActivity(appIntent);
			} catch (Exception exception) {

			}
		}
		else if (!url.toLowerCase().contains("m.uber.com") && !url.contains("www.uber.com")) {
			// Every other url is shown inside this app in a dialog fragment, which is kept in
			// dialogFragment so its header can be changed later.
			FragmentManager fm = activity.getFragmentManager();
			dialogFragment = DialogFragmentForExternalWebView.newInstance(url, height, confirmationheader, fontcolor, header_background, width);
			dialogFragment.setStyle(DialogFragment.STYLE_NORMAL, 2131427540);
			dialogFragment.show(fm, "fragment_edit_name");
		}
		else {
			// Ride branch: builds an app deep link from the query when pickup latitude, pickup
			// longitude and client_id are all non-blank. Otherwise it just swaps the web sign-up
			// prefix for urlAppLink.
			Intent i = new Intent(Intent.ACTION_VIEW);
			String address="";


			try {
				URL url1 = new URL(url);
				Map<String, String> params = parseQueryParams(url1);
				try{
					if(params != null && params.containsKey("pickup_latitude") && params.get("pickup_latitude").trim().length() > 0 && params.containsKey("pickup_longitude")
							&& params.get("pickup_longitude").trim().length() > 0 && params.containsKey("client_id") && params.get("client_id").trim().length() > 0){

						StringBuilder sb = new StringBuilder();

						// A supplied address wins. Otherwise the pickup point is reverse-geocoded
						// only when checkAndRequestLocationPermission returns true; in every other
						// case the address stays "".
						if(params.containsKey("address") )
							address = params.get("address");
						else if(AndroidMPermissionSupport.checkAndRequestLocationPermission(activity)) {
							try {
								address = reverseGeocode(params.get("pickup_latitude"), params.get("pickup_longitude"));
							} catch (Exception exx) {
								address = "";
							}
						}

						// A blank or "0" dropoff coordinate leaves the dropoff out of the link. If
						// the dropoff keys are missing, get returns null and the
						// NullPointerException is handled by the sign-up-prefix fallback below.
						if(params.get("dropoff_latitude").trim().isEmpty() || params.get("dropoff_longitude").trim().isEmpty()
								|| params.get("dropoff_latitude").trim().equalsIgnoreCase("0") || params.get("dropoff_longitude").trim().equalsIgnoreCase("0")){
							sb.append("uber://?client_id=").append(params.get("client_id")).append("&action=").append(params.get("action"))
									.append("&pickup[latitude]=").append(params.get("pickup_latitude")).append("&pickup[longitude]=").append(params.get("pickup_longitude"))
									.append("&pickup[formatted_address]=").append(Uri.encode(address)).append("&product_id=").append(params.get("product_id"));

						}else {
							sb.append("uber://?client_id=").append(params.get("client_id")).append("&action=").append(params.get("action"))
									.append("&pickup[latitude]=").append(params.get("pickup_latitude")).append("&pickup[longitude]=").append(params.get("pickup_longitude"))
									.append("&pickup[formatted_address]=").append(Uri.encode(address))
									.append("&dropoff[latitude]=").append(params.get("dropoff_latitude")).append("&dropoff[longitude]=").append(params.get
									("dropoff_longitude")).append("&product_id=").append(params.get("product_id"));
						}

						i.setData(Uri.parse(sb.toString()));

					}else {
						// Replaces the web sign-up prefix with urlAppLink and keeps the original
						// query string, so the app receives the same parameters.
						url = url.replace("https://m.uber.com/sign-up?", urlAppLink);
						i.setData(Uri.parse(url));
					}
				}catch (Exception exx){
					url = url.replace("https://m.uber.com/sign-up?", urlAppLink);
					i.setData(Uri.parse(url));
				}

				// Starts the ride app if it is installed; otherwise opens the store page for
				// packgeName, trying the market: scheme first and the web store second.
				if (i.resolveActivity(activity.getPackageManager()) != null) {
					activity.startActivity(i);
				} else {
					//not found, open play store
					try {
						activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packgeName)));
					} catch (android.content.ActivityNotFoundException anfe) {
						activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packgeName) ));
					}
				}

			}catch (Exception exx){
				url = url.replace("https://m.uber.com/sign-up?", urlAppLink);
				i.setData(Uri.parse(url));
				if (i.resolveActivity(activity.getPackageManager()) != null) {
					activity.startActivity(i);
				} else {
					//not found, open play store
					try {
						activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packgeName)));
					} catch (android.content.ActivityNotFoundException anfe) {
						activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packgeName) ));
					}
				}
			}

		}
	}
	/**
	 * Launches any intent URI given by the page, falling back to the store page for packgeName
	 * when nothing resolves. A URI that does not parse is ignored without any message.
	 */
	@JavascriptInterface
	public void openExternalApp(String urlAppLink,String packgeName) {

		try {
			Intent appIntent = parseBrowsableIntentUri(urlAppLink.toString());
			if (appIntent.resolveActivity(activity.getPackageManager()) != null) {
				activity.startActivity(appIntent);
			} else {
				//not found, open play store
				try {
					activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packgeName)));
				} catch (android.content.ActivityNotFoundException anfe) {
					activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packgeName)));
				}
			}
		} catch (URISyntaxException e) {
		}
	}

	/**
	 * Parses intent: URIs, adds CATEGORY_BROWSABLE, and clears the component and selector, so only
	 * activities that accept browsable links can match, never a component the URI names directly.
	 */
	private static Intent parseBrowsableIntentUri(String uri) throws URISyntaxException {
		Intent intent = Intent.parseUri(uri, Intent.URI_INTENT_SCHEME);
		intent.addCategory(Intent.CATEGORY_BROWSABLE);
		intent.setComponent(null);
		intent.setSelector(null);
		return intent;
	}

	/**
	 * Views may only be changed on the UI thread, so the text update is posted there.
	 */
	@JavascriptInterface
	public void updateDialogFragmentHeader(final String heading){
		LocalList.logMessage("Alex hchjjhfdjhfd"+heading);
		if(dialogFragment != null){
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					dialogFragment.headerText.setText(heading);
				}
			});
		}
	}

	/**
	 * Wrapping the intent in a chooser makes the system offer an app picker on every call instead
	 * of using a default.
	 */
	@JavascriptInterface
	public void openLinkInExternalBrowser(String url){
		Intent browserIntent = new Intent(Intent.ACTION_VIEW);
		browserIntent.setData(Uri.parse(url));
		Intent chooseIntent = Intent.createChooser(browserIntent, "Complete Action Using");
		activity.startActivity(chooseIntent);
	}

	@JavascriptInterface
	public void scanQrCode(String city){
		LocalList.logMessage("Alex here"+city);
		// The city is stored before the permission check, so it is still available after the
		// permission result or the scan returns.
		LocalList.pendingCity = city;
		if(AndroidMPermissionSupport.checkAndRequestCameraPermission(activity)) {
			try {
				// Only runs when the permission check returns true. A null callBack throws here,
				// and that exception is caught and logged.
				callBack.onQrScanRequested();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@JavascriptInterface
	public void pickContact(String heading){
		pickedContact = heading;
		// The heading is stored first so it is in place when the picker result comes back.
		LocalList.pickContact(activity);
	}

	/**
	 * These action strings link the PendingIntents built in sendMultipartSms to the IntentFilters
	 * registered in sendSMS; both sides must use the same values.
	 */
	private String sentAction = "sent", deliveredAction = "delivered";
	/**
	 * Counts message parts reported as sent successfully; it is compared with partCount, which
	 * sendMultipartSms sets to the number of parts.
	 */
	private int sentCounter = 0;
	private int partCount;
	private BroadcastReceiver sentReceiver = null;
	private BroadcastReceiver deliveredReceiver = null;

	/**
	 * Removes the receivers left from any previous call (IllegalArgumentException for an already
	 * removed one is ignored), resets the counter, registers new receivers, and then asks the user
	 * before anything is sent.
	 */
	@JavascriptInterface
	public void sendSMS(String str1,String mob,String str2,String msg){

		try {
			if (sentReceiver != null) context.unregisterReceiver(sentReceiver);
		} catch (IllegalArgumentException e) {
		}
		try {
			if (deliveredReceiver != null) context.unregisterReceiver(deliveredReceiver);
		} catch (IllegalArgumentException e) {
		}
		sentCounter = 0;
		sentReceiver = new BroadcastReceiver()
		{
			@Override
			public void onReceive(Context arg0, Intent arg1)
			{
				String txt = "";

				// One broadcast arrives per part. For a three-part message, onSmsSent fires on the
				// first successful part and the success toast shows on the third. Any error code
				// shows its own toast instead.
				switch (getResultCode())
				{
					case Activity.RESULT_OK:
						if(callBack != null && sentCounter == 0)
							callBack.onSmsSent(paymentSalt);
						sentCounter++;
						if (sentCounter == partCount) {
							txt = "Message Send To Your Customer Successfully";
						}
						break;
					case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
						txt = "Transmission failed";
						break;
					case SmsManager.RESULT_ERROR_RADIO_OFF:
						txt = "Radio off";
						break;
					case SmsManager.RESULT_ERROR_NULL_PDU:
						txt = "No PDU defined";
						break;
					case SmsManager.RESULT_ERROR_NO_SERVICE:
						txt = "No service";
						break;
				}
				// Once a toast is shown, whether for an error or full success, the receiver
				// unregisters itself, so broadcasts for any later parts are not handled.
				if (!txt.isEmpty()) {
					Toast.makeText(context, txt, Toast.LENGTH_SHORT).show();
					context.unregisterReceiver(sentReceiver);
				}
			}

		};

		HomepageUtils.registerNotExportedReceiver(context, sentReceiver, new IntentFilter(sentAction));

		deliveredReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(final Context context, final Intent intent) {
				Log.d(getClass().getSimpleName(), "mCounter=" + sentCounter + " numParts=" + partCount);
				// Delivery reports are ignored until every part has been counted as sent; then one
				// toast is shown and the receiver unregisters itself. The outer context is named
				// explicitly because the parameter hides it.
				if (sentCounter == partCount) {
					Toast.makeText(MyJavaScriptInterface.this.context, "Message Delivered To Your Customer Successfully", Toast.LENGTH_SHORT).show();
					MyJavaScriptInterface.this.context.unregisterReceiver(deliveredReceiver);
				}
			}
		};

		HomepageUtils.registerNotExportedReceiver(context, deliveredReceiver, new IntentFilter(deliveredAction));

		LocalList.logMessage("alex here "+mob +" "+ msg);

		try {
			// The page sends the text URL-encoded; URLDecoder turns "Hi%20there" or "Hi+there"
			// into "Hi there".
			msg = URLDecoder.decode(msg, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// the page only proposes the message: it goes out once the user confirms it
		final String text = msg;
		// The dialog is built on the UI thread. Cancel sends nothing and leaves both receivers
		// registered until the next sendSMS call replaces them.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(activity)
						.setTitle("Send SMS to " + mob + "?")
						.setMessage(text)
						.setPositiveButton("Send", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								sendMultipartSms(text, mob);
							}
						})
						.setNegativeButton("Cancel", null)
						.show();
			}
		});
	}

	/**
	 * Hands the uri to NotificationDummyActivity with CLEAR_TOP and an empty heading, then
	 * finishes this activity; any failure is ignored.
	 */
	@JavascriptInterface
	public void openappPagesFromWebView(String uri) {
		try {
			LocalList.logMessage("alex openappPagesFromWebView");
			Intent intent = new Intent(context, NotificationDummyActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("uri", uri);
			intent.putExtra("heading", "");
			context.startActivity(intent);
			activity.finish();
		} catch (Exception e) {
		}
	}


	/**
	 * divideMessage splits long text into parts, and partCount is set before sending so the
	 * receivers have a target to compare against. Every part uses an identical intent with request
	 * code 0, so the same broadcast reaches one receiver for each part and counting depends on
	 * sentCounter.
	 */
	private void sendMultipartSms(String msg, String toPhoneNumber) {
		try {
			SmsManager smsManager = SmsManager.getDefault();

			Intent sentIntent = new Intent(sentAction);
			Intent deliveredIntent = new Intent(deliveredAction);

			ArrayList<String> parts = smsManager.divideMessage(msg);
			partCount = parts.size();
			ArrayList<PendingIntent> sentIntents = new ArrayList<PendingIntent>();
			ArrayList<PendingIntent> deliveredIntents = new ArrayList<PendingIntent>();
			for (int i = 0; i < partCount; i++) {
				// FLAG_IMMUTABLE is set because newer Android versions require each PendingIntent
				// to declare whether it is mutable.
				sentIntents.add(PendingIntent.getBroadcast(context, 0, sentIntent, PendingIntent.FLAG_IMMUTABLE));
				deliveredIntents.add(PendingIntent.getBroadcast(context, 0, deliveredIntent, PendingIntent.FLAG_IMMUTABLE));
			}

			smsManager.sendMultipartTextMessage(toPhoneNumber, null, parts, sentIntents, deliveredIntents);
		} catch (Exception smsException) {
			Toast.makeText(context, "SMS Failed !", Toast.LENGTH_LONG).show();
			smsException.printStackTrace();
		}
	}

	/**
	 * Saves the verified user's details into Prefs, marks the mobile as verified, loads the
	 * profile and then handles push registration. optString returns "" for a missing key, so the
	 * blank checks decide which values are saved.
	 */
	@JavascriptInterface
	public void onVerification(JSONObject signup) {
		String mobile = signup.optString("contactNumber");
		String name = signup.optString("username");
		String email = signup.optString("emailid");
		String dpUrl = signup.optString("emailid");
		String appAuthNode = signup.optString("authid");
		String appAuthHeader;

		if (mobile != null && mobile.trim().length() > 0) {
			Prefs.putString(context, "UserMobile", mobile);
		}
		// The ISD code is taken from LocalList.isdCode and saved every time, whatever the payload
		// contains.
		String strLocale = LocalList.isdCode;
		LocalList.saveIsdCode(strLocale, context);
		//Setting Name to preference
		try {
			Prefs.putString(context, "JdName", LocalList.formatName(name));
		} catch (Exception e) {
			Prefs.putString(context, "JdName", LocalList.formatName(name));
		}

		if (email != null && email.trim().length() > 0) {
			Prefs.putString(context, Prefs.userMailId, email);
			Prefs.putString(context, Prefs.editEmailAddress, email);
		}

		if (dpUrl != null && dpUrl.trim().length() > 0) {
			Prefs.putString(context, "profile_url", dpUrl);
		}

		if (appAuthNode != null && appAuthNode.trim().length() > 0) {
			// The auth header is built from authid and stored under app_auth_node only when authid
			// is non-blank.
			appAuthHeader = OtpVerificationPage.buildAuthHeader(appAuthNode.toString());
			Prefs.putString(context,"app_auth_node", appAuthHeader);
		}
		Prefs.putBoolean(context, "mobiVerified", true);

		try {
			// Reads the stored mobile back, so a blank contactNumber falls back to the value saved
			// earlier, or "" if there is none.
			new UserProfileAPI(context).loadProfile(Prefs.getString(context, "UserMobile", ""));  // fetch the account profile
		}catch (Exception e){
			e.printStackTrace();
		}
		try{
			//Preparing the regid
			if (Prefs.contains(context, "jd_regid") && !Prefs.getSavedString(context, "jd_regid").isEmpty()) {
				String regId = Prefs.getSavedString(context, "jd_regid");
				if (regId == null || regId.isEmpty() || regId.length() <= 0) {
					GCMRegistrar.register(context, "YOUR_GCM_SENDER_ID");
					Prefs.putString(context, "jd_regid", regId);
					Prefs.putBoolean(context, "first_jd_regid", true);
				}
			} else {
				// When no registration id is stored, GCMRegistrar is asked for one; if it has
				// none, registration is requested with the sender id and first_jd_regid is set to
				// true.
				String regId = GCMRegistrar.getRegistrationId(context);
				if (regId == null || regId.isEmpty() || regId.length() <= 0) {
					GCMRegistrar.register(context, "YOUR_GCM_SENDER_ID");
					Prefs.putString(context, "jd_regid", regId);
					Prefs.putBoolean(context, "first_jd_regid", true);
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Joins the address lines of the first geocoder result, each followed by a newline; for
	 * example lines "12 Main St" and "City" give "12 Main St\nCity\n". An empty result list, a bad
	 * number or a geocoder failure is caught and returns "".
	 */
	private String reverseGeocode(String latitude, String longitude) {
		Address address;
		String strReturnedAddress = "";
		Geocoder gcd = new Geocoder(activity, Locale.getDefault());
		try {
			List<Address> addresses = gcd.getFromLocation(Double.parseDouble(latitude), Double.parseDouble(longitude), 1);
			if (addresses != null) {
				address = addresses.get(0);
				StringBuilder strReturnedAddr = new StringBuilder("");
				for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
					strReturnedAddr.append(address.getAddressLine(i)).append("\n");
				}
				strReturnedAddress = strReturnedAddr.toString();
				Log.w("My Current address", "" + strReturnedAddr.toString());
			} else {
				Log.w("My Current address", "No Address returned!");
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.w("My Current address", "Canont get Address!");
		}
		return strReturnedAddress;
	}

	/**
	 * Splits the query on "&" and each pair at its first "=", decoding both sides, so
	 * "a=1&b=x%20y&c=d=e" gives a=1, b="x y", c="d=e". Insertion order is kept and a repeated name
	 * keeps its last value. A pair without "=" or a url with no query makes the method return
	 * null.
	 */
	private static Map<String, String> parseQueryParams(URL url) {
		final Map<String, String> queryParams;
		try {
			queryParams = new LinkedHashMap<>();
			String query = url.getQuery();
			String[] params = query.split("&");
			for (String param : params) {
				String name = null;
				String value = null;
				int idx = param.indexOf("=");
				name = URLDecoder.decode(param.substring(0, idx), "UTF-8");
				value = URLDecoder.decode(param.substring(idx + 1), "UTF-8");
				queryParams.put(name, value);
			}
			return queryParams;

		} catch (Exception e) {
		}
		return null;

	}

	/**
	 * Implemented by the host activity and attached through attachCallBack. onSmsSent receives
	 * paymentSalt once per send, and onQrScanRequested runs after the camera permission check
	 * returns true.
	 */
	public interface MyJavaScriptInterfaceCallBack {
		void onSmsSent(String value);
		void onQrScanRequested();
	}
}
