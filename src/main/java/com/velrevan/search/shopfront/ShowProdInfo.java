/*
 * Shows one product's details and image gallery, and lets the user send an enquiry about it.
 * onCreate copies intent extras into fields, fills the form from stored preferences and builds
 * requestParams. It then renders product JSON passed in the intent, or fetches it with
 * loadProductRemote. Both paths end in renderProduct, which fills formParams, sets the wishlist
 * icon and builds the image pager. Typing in the area field starts a debounced Autosuggest_task,
 * and picking one of its rows sets areaValue, which validateForm checks on submit. A valid submit
 * either sends the enquiry through Loadssmsmail or goes to OTP verification, and onActivityResult
 * picks up the result.
 */
package com.velrevan.search.shopfront;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AlertDialog;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.ReuseActivity;
import com.velrevan.search.forms.OtpVerificationPage;
import com.velrevan.search.forms.RegisterPage;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.local.ValidationForm;
import com.velrevan.search.networkclasses.ConnectionDetector;
import com.velrevan.search.networkclasses.JSONParser;
import com.velrevan.search.resultpagepackage.ResultPageActivity;
import com.velrevan.search.shopfront.shopResult.Zoomimage;
import com.velrevan.search.utils.CustomProgressDialog;
import com.velrevan.search.utils.CustomScrollView;
import com.velrevan.search.utils.ImgFragmentHandler;
import com.velrevan.search.utils.PageAdapter;
import com.velrevan.search.utils.SearchTracker;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.GET;
import retrofit.http.QueryMap;

/**
 * Deprecation warnings are suppressed for the older platform calls used below, such as AsyncTask,
 * DefaultHttpClient, getRunningTasks and setBackgroundDrawable.
 */
@SuppressWarnings("deprecation")
public class ShowProdInfo extends ReuseActivity {

	private TextView productNameView;
	private TextView titleView;
	private TextView submitView;
	private TextView messageView;

	private Context context;
	private ProgressBar loadingBar;
	private ImageView backButton;
	private ImageView wishlistButton;
	private ImageView zoomButton;

	private JSONParser jsonParser;

	/**
	 * Relative image paths taken from the product's image array. buildImageFragments adds a host
	 * prefix to each, and the zoom button hands the list to Zoomimage as-is.
	 */
	private ArrayList<String> imageUrls = new ArrayList<String>();
	/**
	 * Static, so the map outlives any one instance of this screen and Loadssmsmail reads it
	 * through getFormParams. Because old entries stay, renderProduct removes catid when a product
	 * has none.
	 */
	public static LinkedHashMap<String, String> formParams = new LinkedHashMap<String, String>();

	private ViewPager imagePager;
	private PagerAdapter pagerAdapter;
	/**
	 * Index of the visible gallery page, kept up to date by the page-change listener and read by
	 * MyGestureDetector for wrap-around.
	 */
	int currentPage;
	/**
	 * Number of gallery pages, set to imageUrls.size() when the pager adapter is installed.
	 */
	private int pageCount;

	/**
	 * Read from the "com_docid" preference in onCreate and written back to it on every onResume.
	 */
	private String docId;
	private String searchType;
	private String stypeValue;
	private String asflgValue;
	private String enflgValue;
	private String enidValue;

	private String optFlag;

	/**
	 * Minimum horizontal fling distance, in touch pixels, before a swipe on the first or last page
	 * wraps around.
	 */
	private final int swipeDistance = 120;
	/**
	 * Flings that move more than this many pixels vertically are ignored by MyGestureDetector.
	 */
	private final int swipeOffset = 250;
	/**
	 * Minimum horizontal fling speed, in pixels per second as GestureDetector reports it, needed
	 * for a wrap-around swipe.
	 */
	private final int swipeVelocity = 200;
	private final String detailKey = "productDetail";
	private final String nameKey = "displayname";
	private final String noProductKey = "noProductSelected";
	private final String imageKey = "paimage";
	/**
	 * Request code for the RegisterPage launched from the wishlist button. onActivityResult
	 * matches it and repeats the wishlist toggle. The OTP page uses request code 1 instead.
	 */
	private final int requestCode = 999;
	/**
	 * Last wishlist request URL built by the wishlist click handler or onActivityResult before it
	 * is handed to syncWishlist.
	 */
	private String wishlistUrl;
	Dialog progressDialog;

	private EditText nameInput;
	private EditText mobileInput;
	private EditText emailInput;
	EditText areaInput;
	private JSONObject productJson = new JSONObject();
	private SearchTracker searchTracker;
	private RadioButton optInButton;
	private RadioButton optOutButton;
	private CustomScrollView scrollView;
	/**
	 * Result of the last validateForm call. It starts true, so the keyboard listener shows the
	 * area error only after a submit has failed.
	 */
	boolean valid = true;
	String enteredEmail;
	/**
	 * Debounce timer for area suggestions. The watcher replaces it on every qualifying keystroke,
	 * because a cancelled Timer cannot be scheduled again.
	 */
	private Timer keypressTimer;

	LinearLayout suggestLayout;
	/**
	 * Area names from the latest suggestion response, at most five. validateForm accepts typed
	 * area text only if it matches one of these, ignoring case.
	 */
	ArrayList<String> areaArrayList = new ArrayList<String>();
	JSONObject productResponse;
	/**
	 * Parsed suggestion response. It is written on the background thread by serviceCallSuggestion
	 * and read in onPostExecute.
	 */
	private JSONObject suggestParsedObj;

	/**
	 * Kept between lookups so that each new suggestion request first aborts the previous one.
	 */
	private HttpGet suggestHttpGet;
	private String suggestResponse = "";
	/**
	 * True when the area text came from saved preferences or from a tapped suggestion. Any
	 * qualifying edit sets it back to false, so a hand-typed area has to match a suggestion.
	 */
	boolean areaValue;
	/**
	 * Last measured gap between root and visible frame height. The layout listener acts only when
	 * this value changes.
	 */
	private int keyboardListenerLatestHeight = 0;
	private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener;

	/**
	 * Held in a field so that the suggestion click handler can detach it while setting text and
	 * attach it again afterwards.
	 */
	TextWatcher fromWatcher;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_prod_info);
		context = this;

		imagePager = (ViewPager) findViewById(R.id.imgViewPager);
		scrollView = (CustomScrollView) findViewById(R.id.scroller);

		nameInput = (EditText) findViewById(R.id.name_input);
		mobileInput = (EditText) findViewById(R.id.mobile_input);
		emailInput = (EditText) findViewById(R.id.email_input);
		areaInput = (EditText) findViewById(R.id.Areainput);
		suggestLayout = (LinearLayout) findViewById(R.id.suggestlayout);

		productNameView = (TextView) findViewById(R.id.product_name);
		titleView = (TextView) findViewById(R.id.title_text);
		submitView = (TextView) findViewById(R.id.submit_button);
		messageView = (TextView) findViewById(R.id.messageTxt);
		optInButton = (RadioButton) findViewById(R.id.pushYes);
		optOutButton = (RadioButton) findViewById(R.id.pushNo);
		backButton = (ImageView) findViewById(R.id.header_back);
		zoomButton = (ImageView) findViewById(R.id.imageZoom);
		wishlistButton = (ImageView) findViewById(R.id.wishlist_btn_shop_display);

		progressDialog = CustomProgressDialog.createProgressDialog(context,
				"Loading please wait..");
		loadingBar = (ProgressBar) findViewById(R.id.loader);

		searchTracker = new SearchTracker(context);

		jsonParser = new JSONParser(context);

		// Each extra falls back to "", so the query building and equalsIgnoreCase calls below
		// never see null. onResume repeats these five reads.
		if (getIntent().hasExtra(LocalList.shopCaseKey)
				&& getIntent().getStringExtra(LocalList.shopCaseKey) != null
				&& !getIntent().getStringExtra(LocalList.shopCaseKey)
						.isEmpty()) {
			searchType = getIntent().getStringExtra(LocalList.shopCaseKey);
		} else {
			searchType = "";
		}

		if (getIntent().hasExtra(LocalList.shopSTypeKey)
				&& getIntent().getStringExtra(LocalList.shopSTypeKey) != null
				&& !getIntent().getStringExtra(LocalList.shopSTypeKey)
						.isEmpty()) {
			stypeValue = getIntent().getStringExtra(LocalList.shopSTypeKey);
		} else {
			stypeValue = "";
		}

		if (getIntent().hasExtra(LocalList.shopAsFlagKey)
				&& getIntent().getStringExtra(LocalList.shopAsFlagKey) != null
				&& !getIntent().getStringExtra(LocalList.shopAsFlagKey)
						.isEmpty()) {
			asflgValue = getIntent().getStringExtra(LocalList.shopAsFlagKey);
		} else {
			asflgValue = "";
		}

		if (getIntent().hasExtra(LocalList.shopEnFlagKey)
				&& getIntent().getStringExtra(LocalList.shopEnFlagKey) != null
				&& !getIntent().getStringExtra(LocalList.shopEnFlagKey)
						.isEmpty()) {
			enflgValue = getIntent().getStringExtra(LocalList.shopEnFlagKey);
		} else {
			enflgValue = "";
		}

		if (getIntent().hasExtra(LocalList.shopEnIdKey)
				&& getIntent().getStringExtra(LocalList.shopEnIdKey) != null
				&& !getIntent().getStringExtra(LocalList.shopEnIdKey).isEmpty()) {
			enidValue = getIntent().getStringExtra(LocalList.shopEnIdKey);
		} else {
			enidValue = "";
		}

		// A saved area fills the field and sets areaValue, so the user does not have to pick it
		// from suggestions again to pass validateForm.
		try {
			if (Prefs.hasKey(context, Prefs.area)
					&& Prefs.getDecryptedString(context, Prefs.area) != null
					&& Prefs.getDecryptedString(context, Prefs.area).length() > 0) {
				areaInput.setText(Prefs.getDecryptedString(context, Prefs.area));
				areaValue = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The message below the form depends on whether the stored mobile number is already
		// verified.
		try {
			if (Prefs.hasKey(context, Prefs.mobiVerified)
					&& Prefs.getBooleanValue(context, Prefs.mobiVerified)) {
				messageView.setText(R.string.belowtabsmstext);
			} else {
				messageView.setText(R.string.nonVerMsg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		messageView.setVisibility(View.VISIBLE);

		// Opt-in is the default choice; Loadssmsmail reads the opt-out button when it starts.
		optInButton.setChecked(true);

		// Verified users get their stored name, mobile and email filled in, and the mobile field
		// is locked. Unverified users only get HTML hints.
		try {
			if (Prefs.hasKey(context, Prefs.mobiVerified)
					&& Prefs.getBooleanValue(context, Prefs.mobiVerified)) {
				nameInput.setText(Prefs.getDecryptedString(context,
						"JdName"));
				mobileInput.setText(Prefs.getDecryptedString(context,
						Prefs.userMobile));
				mobileInput.setEnabled(false);
				if (Prefs.hasKey(context, Prefs.userMailId)) {
					emailInput.setText(Prefs.getDecryptedString(context,
							Prefs.userMailId));
				}

			} else {
				mobileInput
						.setHint(Html
								.fromHtml(getResources()
										.getString(
												R.string.sendenquirybymailcontactno)));
				nameInput
						.setHint(Html
								.fromHtml(getResources()
										.getString(
												R.string.sendenquirybymailyourname)));
				areaInput
						.setHint(Html.fromHtml(getResources().getString(R.string.shopproddelarea)));
				
				areaInput
				.setHint(Html.fromHtml(getResources().getString(R.string.shopproddelarea)));

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			docId = Prefs.getDecryptedString(context, "com_docid");
		} catch (Exception e) {
			e.printStackTrace();
		}

		// This activity is the listener for these views; onClick tells them apart by view id.
		titleView.setOnClickListener(ShowProdInfo.this);
		backButton.setOnClickListener(ShowProdInfo.this);
		imageUrls.clear();
		zoomButton.setOnClickListener(ShowProdInfo.this);

		// Created here so the first keystroke's cancel and purge calls always have a timer to act
		// on.
		keypressTimer = new Timer();

		// Runs only while connected; when offline an edit changes nothing, and areaValue keeps its
		// old value. With at least two trimmed characters it clears any error, marks the area as
		// not picked and shows the suggestion box. It then restarts a 200 ms timer. For example,
		// typing "an" and then "and" within 200 ms cancels the first timer, so only one lookup
		// runs, for "and".
		fromWatcher = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				ConnectionDetector.getInstance();
				if (ConnectionDetector.isConnected()) {
					int passlength = areaInput.getText().toString().trim()
							.length();
					if (passlength > 1) {
						try {
							if (areaInput.getError() != null) {
								areaInput.setError(null);
							}
						} catch (Exception e) {
							e.printStackTrace();
						} catch (OutOfMemoryError e1) {
							e1.printStackTrace();
						}

						areaValue = false;
						suggestLayout.setVisibility(View.VISIBLE);

						// restart the debounce timer so that suggestions load only after typing pauses
						keypressTimer.cancel();
						keypressTimer.purge();
						keypressTimer = new Timer();
						keypressTimer.schedule(new TimerTask() {
							@Override
							public void run() {
								((Activity) context).runOnUiThread(new Runnable() {

									@Override
									public void run() {

										new Autosuggest_task().execute(areaInput.getText()
												.toString().trim());

									}
								});

							}
						}, 200);

					} else {
						// With fewer than two characters the list is hidden and emptied, so stale
						// suggestions cannot satisfy validateForm.
						areaValue = false;
						suggestLayout.setVisibility(View.GONE);
						suggestLayout.removeAllViews();
						try {
							areaArrayList.clear();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		};

		areaInput.setFocusable(true);
		areaInput.addTextChangedListener(fromWatcher);
		// On each focus change the previous layout listener is removed before a new one is added,
		// so at most one stays registered on the root view.
		areaInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				try {
					final RelativeLayout activityRootView = (RelativeLayout) findViewById(R.id.layout_id);

					if (keyboardLayoutListener != null) {
						activityRootView.getViewTreeObserver()
								.removeGlobalOnLayoutListener(keyboardLayoutListener);
					}
					activityRootView.getViewTreeObserver()
							.addOnGlobalLayoutListener(keyboardLayoutListener =
									new ViewTreeObserver.OnGlobalLayoutListener() {

										@Override
										public void onGlobalLayout() {
											Rect r = new Rect();

											activityRootView
													.getWindowVisibleDisplayFrame(r);
											// The gap is the root height minus the visible frame
											// height. For example, 1920 minus a 1100-pixel frame
											// is 820, which is over 100, so the keyboard is taken
											// as shown. The area error then comes back if the last
											// submit failed and no area was picked.
											int heightDiff = activityRootView
													.getRootView().getHeight()
													- (r.bottom - r.top);

											// a large height difference means the soft keyboard is shown
											if (keyboardListenerLatestHeight != heightDiff) {
												keyboardListenerLatestHeight = heightDiff;
												if (heightDiff > 100) {
													if (!areaValue && !valid) {
														areaInput
																.setError("Please select an area");
													}
												}
											}

										}
									});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});


		// From a profile, only a short product query keyed by enflg and enid is built. Otherwise
		// the full search query is built from stored city, search text, area and the intent flags.
		// Values are URL-encoded here because the Retrofit QueryMap is declared with
		// encodeValues=false.
		if (getIntent().hasExtra("fromProfile")
				&& getIntent().getBooleanExtra("fromProfile", false)) {
			requestParams.put("case", "productdet");
			requestParams.put("enflg", enflgValue);
			requestParams.put("enid", enidValue);
			requestParams.put("udid", Prefs.getStringOrDefault(context,
					"Udid", ""));
			requestParams.put("wap", "1");
			requestParams.put("mobile", Prefs.getDecryptedString(context,
					Prefs.userMobile));
		} else {
			requestParams.put("city",
					Uri.encode(Prefs.getDecryptedString(context,
							Prefs.searchCity)));
			requestParams.put("state", "");
			requestParams.put("case", searchType);
			requestParams.put("stype", stypeValue);
			requestParams.put("search", Uri.encode(Prefs.getDecryptedString(context, "search")));
			requestParams.put("docid",
					Prefs.getDecryptedString(context, "docid"));
			requestParams.put("lat","");
			requestParams.put("long","");
			requestParams.put("area", Uri.encode(Prefs.getDecryptedString(
					context, Prefs.area)));
			requestParams.put("max", "20");
			requestParams.put("pg_no", "1");
			requestParams.put("rnd1", "0.53161");
			requestParams.put("udid", Prefs.getStringOrDefault(context,
					"Udid", ""));
			requestParams.put("rnd2", "0.13827");
			requestParams.put("rnd3", "0.96691");
			requestParams.put("basedon", "");
			requestParams.put("nearme", "");
			requestParams.put("wap", "1");
			requestParams.put("login_mobile", Prefs.getDecryptedString(context,
					Prefs.userMobile));
			requestParams.put("asflg", asflgValue);
			requestParams.put("enflg", enflgValue);
			requestParams.put("enid", enidValue);

		}

		// vendorForm always fetches from the server. Otherwise a non-empty productJson extra is
		// used, and without it the product is fetched. The passed JSON must have "results" as an
		// object holding productDetail, or as an array with productDetail at the top level. If
		// "results" is neither, nothing renders and the screen stays open. renderProduct unwraps
		// "results" only when fromProfile is set.
		try {
			if (getIntent().getBooleanExtra("vendorForm", false)) {
				loadProductRemote();
			} else if (getIntent().getStringExtra("productJson") != null
					&& getIntent().getStringExtra("productJson").length() > 0) {

				JSONObject obj = new JSONObject(getIntent().getStringExtra(
						"productJson"));

				try {
					if (obj.get("results") instanceof JSONObject
							|| obj.get("results") instanceof JSONArray) {
						if (obj.get("results") instanceof JSONObject) {
							try {
								if(obj.optJSONObject("results").optJSONObject(detailKey).length()>0){
									renderProduct(obj);
								}else{
									if (progressDialog.isShowing()) {
										progressDialog.dismiss();
									}
									LocalList.showToast(context, "Error in network");
									finish();
								}
							} catch (Exception e) {
								if (progressDialog.isShowing()) {
									progressDialog.dismiss();
								}
								LocalList.showToast(context, "Error in network");
								finish();
							}

						} else if (obj.get("results") instanceof JSONArray) {
							try {
								if(obj.optJSONObject(detailKey).length()>0){
									renderProduct(obj);
								}else{
									if (progressDialog.isShowing()) {
										progressDialog.dismiss();
									}
									LocalList.showToast(context, "Error in network");
									finish();
								}
							} catch (Exception e) {
								if (progressDialog.isShowing()) {
									progressDialog.dismiss();
								}
								LocalList.showToast(context, "Error in network");
								finish();
							}

						}
					}
				} catch (Exception e) {
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					LocalList.showToast(context, "Error in network");
					finish();
				}

			} else {
				loadProductRemote();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		submitView.setOnClickListener(ShowProdInfo.this);

		// The friend-click flag is stored in preferences, and renderProduct reads it to decide
		// whether to auto-scroll.
		if (getIntent().getBooleanExtra("frndClick", false)) {
			Prefs.putBoolean2(context, "frndClickShop", true);
		} else {
			Prefs.putBoolean2(context, "frndClickShop", false);

		}
	}

	/**
	 * Closes this screen when an "app_finish" broadcast arrives. onResume registers it and
	 * onDestroy unregisters it.
	 */
	private BroadcastReceiver finishReceiver29 = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};

	@Override
	public void onDestroy() {
		try {
			// Unregistering throws if the receiver was never registered, for example when the
			// screen is destroyed before onResume ran, so the exception is caught.
			unregisterReceiver(finishReceiver29);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View clickedView) {
		// ReuseActivity handles the click first, then the view id selects this screen's own
		// action.
		super.onClick(clickedView);
		switch (clickedView.getId()) {
		case R.id.header_back: {
			try {
				finish();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
			break;

		// Submit needs a connection and a valid form. It disables the button to block repeat
		// sends; onResume, a back press or a failed send turns it back on. Name and email are
		// saved to preferences, and the form values are copied into formParams for Loadssmsmail.
		case R.id.submit_button: {
			try {

				try {
					hideKeyboard();
				} catch (Exception e) {
					e.printStackTrace();
				}

				String smsMail = "0";
				Prefs.putString2(context, "isMovie", smsMail);

				ConnectionDetector.getInstance();
				if (ConnectionDetector.isConnected()) {
					if (validateForm()) {

						submitView.setClickable(false);

						try {
							Prefs.putString2(context, "JdName",
									nameInput.getText().toString());
							if (!emailInput.getText().toString().trim()
									.isEmpty()) {
								Prefs.putString2(context, Prefs.userMailId,
										emailInput.getText().toString());
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						try {
							formParams.put("smsyourname", nameInput.getText()
									.toString().trim());
							formParams.put("smsmobileno", mobileInput.getText()
									.toString().trim());
							formParams.put("smsemailid", emailInput.getText()
									.toString().trim());
							formParams.put("smsarea", areaInput.getText()
										.toString());
						} catch (Exception e) {
							e.printStackTrace();
						}

						// Three outcomes are possible. A verified mobile number sends at once, and
						// so does an empty mobile with an email given. Any other case, such as an
						// unverified number, opens OTP verification with request code 1 and marks
						// where it should return.
						if (mobileInput.getText().toString().trim().length() > 0 
								&& Prefs.hasKey(context,
								Prefs.mobiVerified)
								&& Prefs.getBooleanValue(context,
										Prefs.mobiVerified)) {
							
							showProgress();
							new Loadssmsmail().execute();

						} else if (mobileInput.getText().toString().trim()
								.length() <= 0
								&& emailInput.getText().toString().trim()
										.length() > 0) {
							
							showProgress();
							new Loadssmsmail().execute();
							
						} else {
							ConnectionDetector.getInstance();
							if (ConnectionDetector.isConnected()) {

								// unverified mobile number: verify it by OTP first
								try {
									String mnumber = mobileInput.getText()
											.toString();
									String uname = nameInput.getText().toString();
									String uemail = emailInput.getText()
											.toString().trim();
									// A non-empty email is kept as a temporary user id while the
									// OTP screen runs.
									if (uemail != null && !uemail.isEmpty()) {
										try {
											Prefs.putString2(context,
													"tempUserId", uemail);
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
									Intent intent = new Intent(context,
											OtpVerificationPage.class);
									if(progressDialog.isShowing()){
										progressDialog.setCancelable(true);
										progressDialog.dismiss();
									}
									intent.putExtra("mobile_number", mnumber);
									intent.putExtra("user_name", uname);
									intent.putExtra("returnTo", "SMSProduct");
									startActivityForResult(intent, 1);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				// The submit tap is tracked whether or not validation passed.
				searchTracker.trackJdGClick("rqstpg", "submit",
						Prefs.getDecryptedString(context, Prefs.searchCity));
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
			break;
		case R.id.imageZoom:
			try {

				// Hands the raw relative image paths to the zoom screen.
				Intent i = new Intent(this, Zoomimage.class);
				Bundle extras = new Bundle();
				extras.putStringArrayList("imgSet", imageUrls);
				i.putExtras(extras);
				startActivity(i);
				overridePendingTransition(R.anim.slide_in_from_right,
						R.anim.hold_screen);

			} catch (Exception e) {
				e.printStackTrace();
			}

			break;

		default:
			break;
		}
	}

	/**
	 * Returns the shared static map itself, so every change a caller makes lands in formParams.
	 */
	public static LinkedHashMap<String, String> getFormParams() {
		return formParams;
	}

	/**
	 * Does nothing unless the input method is active. The hide call is posted to the main looper,
	 * so it runs on the UI thread from any caller. With no focused view, getCurrentFocus returns
	 * null, the exception is caught and nothing is hidden.
	 */
	public final void hideKeyboard() {
		try {
			InputMethodManager inputMgr;
			inputMgr = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (inputMgr.isActive()) {
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						try {
							InputMethodManager inputMgr;
							inputMgr = (InputMethodManager) context
									.getSystemService(Context.INPUT_METHOD_SERVICE);
							inputMgr.hideSoftInputFromWindow(
									((Activity) context).getCurrentFocus()
											.getWindowToken(),
									InputMethodManager.HIDE_NOT_ALWAYS);
						} catch (Exception localException) {
							localException.printStackTrace();
						}
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * From a profile, the product lives under "results" and is unwrapped first. productDetail must
	 * be non-empty, or nothing is shown. national_catid is stored only when present, while catid
	 * is stored or else removed from formParams. The product name is shown only in vendorForm
	 * mode. The progress dialog is dismissed at the end whatever happens.
	 */
	public final void renderProduct(JSONObject resultObj) {

		try {
			if (getIntent().hasExtra("fromProfile")
					&& getIntent().getBooleanExtra("fromProfile", false)) {
				resultObj = resultObj.optJSONObject("results");
			}
			productJson = resultObj;
			productResponse = resultObj;

			if (resultObj.length() > 0) {
				if(resultObj.optJSONObject(detailKey) != null && resultObj.optJSONObject(detailKey).length() >0){

					try{
						if(resultObj.optJSONObject(detailKey).optString("national_catid") != null && resultObj.optJSONObject(detailKey).optString("national_catid").length()>0){
							formParams.put("national_catid", resultObj.optJSONObject(detailKey).optString("national_catid"));
						}
					}catch (Exception e) {
						e.printStackTrace();
					}

					try{
						if(resultObj.optString("catid") != null && resultObj.optString("catid").length()>0){
							formParams.put("catid", resultObj.optString("catid"));
						} else {
							formParams.remove("catid");
						}
					}catch (Exception e) {
						e.printStackTrace();
					}

					if (resultObj.optJSONObject(detailKey).optString(nameKey) != null
							&& resultObj.optJSONObject(detailKey)
									.optString(nameKey).length() > 0
							&& getIntent().getBooleanExtra("vendorForm", false)) {
						String pname = resultObj.optJSONObject(detailKey)
								.optString(nameKey);
						productNameView.setText(pname);
						productNameView.setVisibility(View.VISIBLE);
					}

					try {
						// A wishlist value of "1" shows the orange icon; any other value shows
						// grey. The tag records the state for the click handler. With no wishlist
						// key the tag stays null, so a tap adds the product.
						if (productJson.optJSONObject(detailKey).has("wishlist") 
								&& productJson.optJSONObject(detailKey).optString("wishlist")
								.length() > 0 && productJson.optJSONObject(detailKey).optString("wishlist") != null ) {
							if (productJson.optJSONObject(detailKey)
									.optString("wishlist").toString()
									.equalsIgnoreCase("1")) {
								wishlistButton
										.setImageResource(R.drawable.wishlist_orange);
								wishlistButton.setTag("wishlist_orange");
							} else {
								wishlistButton
										.setImageResource(R.drawable.wishlist_grey);
								wishlistButton.setTag("wishlist_grey");
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					// Verified users toggle the wishlist straight away, and syncWishlist swaps the
					// icon after the request. Unverified users go to RegisterPage with
					// requestCode, and onActivityResult repeats the toggle if they return
					// verified.
					wishlistButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							ConnectionDetector.getInstance();
							if (ConnectionDetector.isConnected()) {	
								if (Prefs.hasKey(context,
										Prefs.mobiVerified)
										&& Prefs.getBooleanValue(
												context,
												Prefs.mobiVerified)) {

									// The tag is compared by reference with the same interned
									// string literal that setTag stored, so the match holds for
									// icons set in this class.
									if (wishlistButton.getTag() == "wishlist_orange") { 	
										// remove the product from the wishlist
										
										wishlistUrl = LocalList.apiPathRead
												+ "wishlist.php?type=3&mobile="
												+ Prefs.getDecryptedString(context,Prefs.userMobile)
												+ "&pid="
												+ productJson.optJSONObject(detailKey).optString("id")
												+ "&wap=1";
										syncWishlist(wishlistUrl,Boolean.valueOf(false));
									} else {

										// add the product to the wishlist
										
										wishlistUrl = LocalList.apiPathRead
												+ "wishlist.php?type=1&pid="
												+ productJson.optJSONObject(detailKey).optString("id")
												+ "&pname="
												+ Uri.encode(productJson.optJSONObject(detailKey).optString("name"))
												+ "&vflag=32"
												+ "&mobile="
												+ Prefs.getDecryptedString(context, Prefs.userMobile)
												+ "&city="
												+ Prefs.getDecryptedString(context, Prefs.searchCity)
												+ "&wap=1";
										syncWishlist(wishlistUrl,Boolean.valueOf(true));
									}
								} else {

									Intent intent = new Intent(
											ShowProdInfo.this,
											RegisterPage.class);
									intent.putExtra("returnTo",
											"showProductaddWishList");
									intent.putExtra("position", 0);
									startActivityForResult(intent,
											requestCode);
									overridePendingTransition(
											R.anim.slide_in_right,
											R.anim.slide_out_to_left);

								}
							} else {
								LocalList
										.showToast(
												context,
												"Your Internet connection is unstable, Please try again later.");
							}
						}
					});
					

					// A friend click opens the page scrolled. After one second the view scrolls by
					// the negated on-screen top of the scroll view, because layoutFromtoTop is
					// never filled and stays zero. For example, a scroll view at y 300 scrolls by
					// -300.
					if (!getIntent().getBooleanExtra("vendorForm", false)
							&& Prefs.hasKey(context, "frndClickShop")
							&& Prefs.getBooleanValue(context,
									"frndClickShop")) {
						try {
							Prefs.putBoolean2(context, "frndClickShop", true);

							new Handler(Looper.getMainLooper())
									.postDelayed(new Runnable() {
										@Override
										public void run() {

											int[] layoutFromtoTop = new int[10];
											int[] scrollBarlocation = new int[10];

											scrollView.getLocationOnScreen(scrollBarlocation);

											int from_y_top = layoutFromtoTop[1];
											int scroll_y = scrollBarlocation[1];

											int scrollToBy = from_y_top
													- scroll_y;

											scrollView.scrollBy(0, scrollToBy);
										}
									}, 1000);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					// process the gallery
					try {
						// Only non-empty image entries are kept. With at least one, the pager is
						// centered, filled with fragments and given gesture and page listeners.
						// With none, the arrows, pager and zoom button are hidden and the no-image
						// view is shown. With no image array at all, only the zoom button is
						// hidden.
						if (resultObj.optJSONObject(detailKey)
								.optJSONArray(imageKey) != null
								&& resultObj.optJSONObject(detailKey)
										.optJSONArray(imageKey).length() > 0) {

							int count = resultObj.optJSONObject(detailKey)
									.optJSONArray(imageKey).length();
							for (int i = 0; i < count; i++) {
								if (resultObj.optJSONObject(detailKey)
										.optJSONArray(imageKey)
										.optString(i) != null
										&& !resultObj.optJSONObject(detailKey)
												.optJSONArray(imageKey)
												.optString(i).isEmpty()) {

									imageUrls
											.add(resultObj
													.optJSONObject(
															detailKey)
													.optJSONArray(imageKey)
													.getString(i));
								}
							}

							if (imageUrls.size() > 0) {

								zoomButton.setVisibility(View.GONE);
								zoomButton.setVisibility(View.VISIBLE);
								loadingBar.setVisibility(View.GONE);
								List<Fragment> fragments = buildImageFragments();
								pagerAdapter = new PageAdapter(
										getSupportFragmentManager(),
										fragments);

								RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
										ViewGroup.LayoutParams.WRAP_CONTENT,
										ViewGroup.LayoutParams.WRAP_CONTENT);
								layoutParams
										.addRule(RelativeLayout.CENTER_HORIZONTAL);
								layoutParams
										.addRule(RelativeLayout.CENTER_VERTICAL);
								imagePager.setLayoutParams(layoutParams);

								imagePager.setAdapter(pagerAdapter);
								// pageCount has to match the fragments for the wrap-around checks.
								// Entries are already non-empty, so each URL yields exactly one
								// fragment.
								pageCount = imageUrls.size();

								final GestureDetector gestureDetector = new GestureDetector(
										new MyGestureDetector());
								imagePager
										.setOnTouchListener(new View.OnTouchListener() {
											@Override
											public boolean onTouch(
													View v, MotionEvent event) {
												return gestureDetector
														.onTouchEvent(event);
											}
										});

								imagePager
										.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
											@Override
											public final void onPageScrolled(
													int position,
													float positionOffset,
													int positionOffsetPixels) {
											}

											@Override
											public final void onPageScrollStateChanged(
													int state) {
											}

											@Override
											public final void onPageSelected(
													int position) {
												currentPage = position;
											}
										});
							} else {

								(findViewById(R.id.arrowleft))
										.setVisibility(View.GONE);
								(findViewById(R.id.arrowright))
										.setVisibility(View.GONE);
								imagePager.setVisibility(View.GONE);
								zoomButton.setVisibility(View.GONE);
								loadingBar.setVisibility(View.GONE);
								findViewById(R.id.no_image).setVisibility(
										View.VISIBLE);
							}

						} else {
							zoomButton.setVisibility(View.GONE);
						}
					} catch (Exception e) {
						zoomButton.setVisibility(View.GONE);
						e.printStackTrace();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}


		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

	}

	/**
	 * Builds one image fragment per URL, with the host prefix added. Each gets the product-name
	 * text as its caption, plus its index and the total as strings. For example, three URLs give
	 * fragments numbered "0", "1" and "2", each with the total "3".
	 */
	private List<Fragment> buildImageFragments() {
		List<Fragment> fList = new ArrayList<Fragment>();

		try {
			for (int i = 0; i < imageUrls.size(); i++) {
				String imgUrl = imageUrls.get(i).toString();
				String descText = ((TextView) findViewById(R.id.product_name))
						.getText().toString();

				if (imgUrl != null && !imgUrl.isEmpty()) {
					fList.add(ImgFragmentHandler.newInstance(
							"http://images.example/" + imgUrl,
							descText, String.valueOf(i),
							String.valueOf(imageUrls.size()), false));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return fList;
	}

	/**
	 * Adds wrap-around to the gallery. Its results come from the pager's touch listener, and
	 * returning false lets the ViewPager handle the gesture itself.
	 */
	class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			boolean processed = false;
			try {
				// A fling that moves more than swipeOffset vertically is ignored. A leftward fling
				// on the last page jumps to the first page, and a rightward fling on the first
				// page jumps to the last. Both need more than swipeDistance pixels at more than
				// swipeVelocity. For example, with 3 pages on page 2, a 150-pixel left fling at
				// 400 px/s goes to page 0.
				if (Math.abs(e1.getY() - e2.getY()) > swipeOffset) {
					processed = false;
				} else if ((e1.getX() - e2.getX()) > swipeDistance
						&& Math.abs(velocityX) > swipeVelocity
						&& currentPage == (pageCount - 1)) {
					imagePager.setCurrentItem(0);
					processed = true;
				} else if ((e2.getX() - e1.getX()) > swipeDistance
						&& Math.abs(velocityX) > swipeVelocity
						&& currentPage == 0) {
					imagePager.setCurrentItem(pageCount - 1);
					processed = true;
				} else {
					processed = false;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return processed;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			// A tap moves to the next page and wraps from the last page back to the first. For
			// example, with pageCount 4 on page 3, the target is 3 - 3 = 0.
			if (currentPage < (pageCount - 1)) {
				imagePager.setCurrentItem(currentPage + 1);
			} else if (currentPage == (pageCount - 1)) {
				imagePager.setCurrentItem(currentPage - (pageCount - 1));
			}
			return true;
		}

	}

	/**
	 * Runs every check even after one fails, so several fields can show errors at once; the last
	 * requestFocus call decides which field gets focus. An area that was not picked must match a
	 * current suggestion. At least one of mobile and email is required, and each one given is
	 * checked by ValidationForm. A name is required.
	 */
	private boolean validateForm() {
		valid = true;

			enteredEmail = emailInput.getText().toString().trim();

			// A picked or saved area skips the list check. A typed area passes only when it equals
			// a current suggestion, ignoring case; for example, "andheri" matches "Andheri".
			if (!areaValue) {
				boolean check = false;
				for (int i = 0; i < areaArrayList.size(); i++) {

					if (areaInput.getText().toString().trim()
							.equalsIgnoreCase(areaArrayList.get(i))) {
						check = true;
					}
				}
				if (!check) {

					areaInput.requestFocus();
					areaInput.setError("Please select an area");
					valid = false;

				} else {
					suggestLayout.setVisibility(View.GONE);
				}
			}

		if ( mobileInput.getText().toString().trim().length() == 0 && enteredEmail.trim().length() ==0) {
			mobileInput.requestFocus();
			mobileInput.setError("Please enter Mobile Number");
			valid = false;
		
		} else if (mobileInput.getText().toString().trim().length() > 0
				|| enteredEmail.trim().length() >0) {
			if (mobileInput.getText().toString().length() > 0) {
				if (!ValidationForm.validateMobileForCountry(context, mobileInput)) {
					valid = false;
				}

			}
			if (emailInput.getText().toString().length() > 0) {
				if (!ValidationForm.validateEmail(emailInput)) {
					valid = false;
				}
			}

		}

		if (nameInput.getText().toString().trim().length() == 0) {
			nameInput.requestFocus();
			nameInput.setError("Please enter your name");
			valid = false;
		} else {
			nameInput.setError(null);
		}

		return valid;
	}

	/**
	 * Sends the enquiry on a background thread. A successful reply saves the email and shows the
	 * thank-you dialog, while a failure re-enables submit. onPostExecute always dismisses the
	 * progress dialog.
	 */
	public class Loadssmsmail extends AsyncTask<Void, Void, Long> {
		boolean optOut = false;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The opt-out choice is read here, on the UI thread, before the background work
			// starts.
			optOut = optOutButton.isChecked();
		}

		@Override
		protected Long doInBackground(Void[] paramArrayOfVoid) {
			return sendSmsMail();
		}

		/**
		 * Missing form keys are set to "" first. Otherwise the URL would contain "null", and the
		 * toString call on national_catid would throw. Name, area, city and search are
		 * URL-encoded, while mobile and email are added as typed. The area is saved to preferences
		 * before the request is made, so it prefills the next visit even if sending fails.
		 */
		private Long sendSmsMail() {

				try {
					if (!getFormParams().containsKey("national_catid")) {
						getFormParams().put("national_catid", "");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			
				try {
					if (getFormParams().containsKey("smsarea")) {
						if (getFormParams().get("smsarea").length() <= 0) {
							getFormParams().put("smsarea", "");
						}
					} else {
						getFormParams().put("smsarea", "");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			
			try {
				if (!getFormParams().containsKey("catid")) {
					getFormParams().put("catid", "");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				if (!getFormParams().containsKey("smsmobileno")) {
					getFormParams().put("smsmobileno", "");
				}
				if (!getFormParams().containsKey("smsemailid")) {
					getFormParams().put("smsemailid", "");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (optOut) {
				optFlag = "optout";
			} else {
				optFlag = "optin";
			}

			JSONParser jsonParser = new JSONParser(context);

			final String emailSmsURL = LocalList.apiPathWrite
					+ getResources().getString(R.string.submitsmsmail)
					+ "?city="
					+ Uri.encode(Prefs.getDecryptedString(context,
							Prefs.searchCity))
					+ "&ncatid="
					+ getFormParams().get("national_catid").toString()
					+ "&caller="
					+ Uri.encode(getFormParams().get("smsyourname"))
					+ "&mobile="
					+ getFormParams().get("smsmobileno")
					+ "&email="
					+ getFormParams().get("smsemailid")
					+ "&case=sms_email&"
					+ "is_verified=1&catid="
					+ getFormParams().get("catid")
					+ "&nearme="
					+ 0
					+ "&search="
					+ Uri.encode(Prefs.getDecryptedString(context, "search"))
					+ "&area="
					+ Uri.encode(getFormParams().get("smsarea"))
					+ "&rnd1=0.53161&rnd2=0.13827&rnd3=0.96691&opt=" + optFlag
					+ "&pref=both&rqtp=category&bd=3&prid=" + enidValue	+ LocalList.commonQueryParams;

			Prefs.putString2(context, Prefs.area,
					getFormParams().get("smsarea"));

			try {
				ConnectionDetector.getInstance();
				if (ConnectionDetector.isConnected()) {
					// Any parse failure, or a reply without "results", throws here and takes the
					// error path, which shows a toast and re-enables submit.
					JSONObject jobject = jsonParser.getJSONFromUrl(emailSmsURL);
					JSONObject response = new JSONObject(jobject.toString());
					final String successResponceString = response
							.optJSONObject("results").optString("message");

					// UI and preference updates are posted to the main looper because this code
					// runs on the background thread.
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							if (getFormParams().containsKey("smsemailid")
									&& getFormParams().get("smsemailid") != null 
									&& getFormParams().get("smsemailid")
											.length() > 0 ) {
								Prefs.putString2(context, Prefs.userMailId,
										getFormParams().get("smsemailid")
												.toString());
							}
							showThankYouDialog();
						}
					});
				} else {
					LocalList.showToast(context, "No Internet Connection");
				}
			} catch (Exception e) {
				e.printStackTrace();
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						LocalList.showToast(context, "Error in network");
						submitView.setClickable(true);
					}
				});
			}
			return null;
		}

		@Override
		protected void onPostExecute(Long result) {
			super.onPostExecute(result);
			
			// The dismissal runs on every outcome, including network errors, so the dialog never
			// stays up after the task ends.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
			    @Override
			    public void run() {
			    	try{
			    		if(progressDialog.isShowing()){
			    			progressDialog.dismiss();
			    		}
			    		
			    	}catch(Exception e){
			    		e.printStackTrace();
			    		}
			    }
			});
			
		}

		@Override
		protected void onCancelled() {

			super.onCancelled();
		}
	}

	/**
	 * Confirms the enquiry. OK opens the result page with noProductKey set, and adds showKeyword
	 * only for the "what_where" search type. This screen finishes only in vendorForm mode. The
	 * progress dialog is dismissed once the confirmation is showing.
	 */
	public final void showThankYouDialog() {
		try {
			AlertDialog.Builder dialogBox = new AlertDialog.Builder(ShowProdInfo.this,
					R.style.AppTheme);
			dialogBox
					.setMessage("Thank you for using QuickFind. You will receive multiple quotes from various vendors shortly.");
			dialogBox.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int i) {
							dialog.cancel();
							try {

								Intent intent = new Intent(context,
										ResultPageActivity.class);
								intent.putExtra("bestdeal_show_multi_cat",
										false);
								intent.putExtra(ShowProdInfo.this.noProductKey,
										true);
								if (searchType
										.equalsIgnoreCase("what_where")
										&& searchType
												.equalsIgnoreCase("what_where")) {
									intent.putExtra("showKeyword", true);
								}

								startActivity(intent);
								overridePendingTransition(
										R.anim.slide_in_from_right,
										R.anim.hold_screen);

								if(getIntent().getBooleanExtra("vendorForm", false)){
									finish();
								}

							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}).setIcon(R.drawable.back);
			AlertDialog alertDialogFail = dialogBox.show();
			if(progressDialog.isShowing()){
				progressDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent i) {
		super.onActivityResult(requestCode, resultCode, i);
		// The RegisterPage result repeats the wishlist toggle only if the user is now verified,
		// choosing add or remove from the current icon tag. These URLs end with the common query
		// parameters instead of just "&wap=1".
		if (requestCode == this.requestCode) {
			if (resultCode == RESULT_OK) {
				if (i != null) {
					if (Prefs.hasKey(context,
							Prefs.mobiVerified)
							&& Prefs.getBooleanValue(context,
									Prefs.mobiVerified)) {

						if (wishlistButton.getTag() == "wishlist_orange") {
							// remove the product from the wishlist
							wishlistUrl = LocalList.apiPathRead
									+ "wishlist.php?type=3&mobile="
									+ Prefs.getDecryptedString(context,Prefs.userMobile)
									+ "&pid="
									+ productJson.optJSONObject(detailKey).optString("id")
									+ LocalList.commonQueryParams;
							syncWishlist(wishlistUrl, Boolean.valueOf(false));

						} else {
							// add the product to the wishlist
							wishlistUrl = LocalList.apiPathRead
									+ "wishlist.php?type=1&pid="
									+ productJson.optJSONObject(detailKey).optString("id")
									+ "&pname="
									+ Uri.encode(productJson.optJSONObject(detailKey).optString("name"))
									+ "&vflag=32"
									+ "&mobile="
									+ Prefs.getDecryptedString(context,Prefs.userMobile)
									+ "&city="
									+ Prefs.getDecryptedString(context,Prefs.searchCity)
									+ LocalList.commonQueryParams;
							syncWishlist(wishlistUrl, Boolean.valueOf(true));
						}
					}

				}
			}
		} else if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				String message = i.getStringExtra("message");
				showThankYouDialog();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keycode, KeyEvent e) {
		// Handles only the first back-key press, skipping auto-repeats. The current task is read
		// through ActivityManager. If this screen is the task's base and only activity, or the
		// task began at a splash screen, home opens in a cleared task. In every other case,
		// including a failed task lookup, a normal back press runs and submit is re-enabled.
		if (Integer.parseInt(Build.VERSION.SDK) > Build.VERSION_CODES.ECLAIR
				&& keycode == KeyEvent.KEYCODE_BACK
				&& e.getRepeatCount() == 0) {

			String activityName = null;
			int allOpenActivities = 0;

			try {
				ActivityManager mngr = (ActivityManager) getSystemService(ACTIVITY_SERVICE);

				activityName = mngr.getRunningTasks(1).get(0).baseActivity
						.getClassName();

				String parentName = mngr.getRunningTasks(1).get(0).topActivity
						.getClassName();

				allOpenActivities = mngr.getRunningTasks(1).get(0).numRunning;

			} catch (Exception ex) {
				activityName = null;
			}

			// go to the home screen when this page is the only one left in the task
			if (activityName != null
					&& !activityName.trim().isEmpty()
					&& activityName.contains("ShowProdInfo")
					&& allOpenActivities == 1) {

				Intent intent = new Intent(context, HomeActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_left,
						R.anim.slide_out_right);
				finish();
			} else if (activityName != null && !activityName.trim().isEmpty()
					&& activityName.contains("SplashScreen")) {
				Intent intent = new Intent(context, HomeActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_left,
						R.anim.slide_out_right);
				finish();
			} else {
				onBackPressed();
				submitView.setClickable(true);
			}

			// Returning true consumes the key, so the base class does not handle the back press a
			// second time.
			return true;

		}
		return super.onKeyDown(keycode, e);

	}

	/**
	 * The progress dialog is dismissed on pause, so it is not left attached to a window that is
	 * going away.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		try {
			if(progressDialog.isShowing()){
				progressDialog.dismiss();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Re-reads the intent flags and the verification message, since the OTP or register screens
	 * may have changed the verified state. It also re-enables submit, writes the docId captured in
	 * onCreate back to preferences and registers the finish receiver.
	 */
	@Override
	public void onResume() {
		super.onResume();

		if (getIntent().hasExtra(LocalList.shopCaseKey)
				&& getIntent().getStringExtra(LocalList.shopCaseKey) != null
				&& !getIntent().getStringExtra(LocalList.shopCaseKey)
						.isEmpty()) {
			searchType = getIntent().getStringExtra(LocalList.shopCaseKey);
		} else {
			searchType = "";
		}

		if (getIntent().hasExtra(LocalList.shopSTypeKey)
				&& getIntent().getStringExtra(LocalList.shopSTypeKey) != null
				&& !getIntent().getStringExtra(LocalList.shopSTypeKey)
						.isEmpty()) {
			stypeValue = getIntent().getStringExtra(LocalList.shopSTypeKey);
		} else {
			stypeValue = "";
		}

		if (getIntent().hasExtra(LocalList.shopAsFlagKey)
				&& getIntent().getStringExtra(LocalList.shopAsFlagKey) != null
				&& !getIntent().getStringExtra(LocalList.shopAsFlagKey)
						.isEmpty()) {
			asflgValue = getIntent().getStringExtra(LocalList.shopAsFlagKey);
		} else {
			asflgValue = "";
		}

		if (getIntent().hasExtra(LocalList.shopEnFlagKey)
				&& getIntent().getStringExtra(LocalList.shopEnFlagKey) != null
				&& !getIntent().getStringExtra(LocalList.shopEnFlagKey)
						.isEmpty()) {
			enflgValue = getIntent().getStringExtra(LocalList.shopEnFlagKey);
		} else {
			enflgValue = "";
		}

		if (getIntent().hasExtra(LocalList.shopEnIdKey)
				&& getIntent().getStringExtra(LocalList.shopEnIdKey) != null
				&& !getIntent().getStringExtra(LocalList.shopEnIdKey).isEmpty()) {
			enidValue = getIntent().getStringExtra(LocalList.shopEnIdKey);
		} else {
			enidValue = "";
		}

		if (Prefs.hasKey(context, Prefs.mobiVerified)
				&& Prefs.getBooleanValue(context, Prefs.mobiVerified)) {
			messageView.setText(R.string.belowtabsmstext);
		} else {
			messageView.setText(R.string.nonVerMsg);
		}

		try {
			submitView.setClickable(true);
		} catch (Exception e) {
			e.printStackTrace();
		}

		Prefs.putString2(context, "com_docid", docId);

		try {
			registerReceiver(finishReceiver29, new IntentFilter("app_finish"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows the dialog through the main looper, so it is safe to call from any thread. The
	 * isShowing check avoids showing it twice.
	 */
	private void showProgress() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				try {
					if (!progressDialog.isShowing()) {
						progressDialog.show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
	}

	/**
	 * Retrofit description of a GET to sendvcode.php. Its query values are sent unencoded, so
	 * callers must encode them first.
	 */
	private interface APISendVCode {
		@GET("/sendvcode.php")
		public void getParamaters(@QueryMap(encodeValues=false) LinkedHashMap<String, String> params,
				retrofit.Callback<Response> callBack);
	}

	/**
	 * Retrofit description of the product lookup used by loadProductRemote. With
	 * encodeValues=false, the values in requestParams are sent exactly as put.
	 */
	private interface APISearchziva {
		@GET("/searchziva.php")
		public void getParamaters(@QueryMap(encodeValues=false) LinkedHashMap<String, String> params,
				retrofit.Callback<Response> callBack);
	}

	/**
	 * Insertion-ordered, so query parameters are sent in the order onCreate adds them.
	 */
	LinkedHashMap<String, String> requestParams = new LinkedHashMap<String, String>();
	
	/**
	 * Starts the product request asynchronously; Retrofit delivers the callbacks on the Android
	 * main thread. The body is read line by line and joined without separators, then parsed and
	 * checked with the same "results" shape rules as in onCreate. A request failure, a read or
	 * parse error, or an empty product detail shows a toast and closes the screen.
	 */
	private void loadProductRemote() {

		RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(
				LocalList.apiPathRead).build();
		APISearchziva apiSearchziva = restAdapter.create(APISearchziva.class);

		apiSearchziva.getParamaters(requestParams,new retrofit.Callback<Response>() {

					@Override
					public void failure(RetrofitError arg0) {

						LocalList.showToast(ShowProdInfo.this.context, "Error in network");
						finish();

					}

					@Override
					public void success(Response arg0, Response arg1) {
						try {

						Log.e("DevTrace","RetroFitProdUrl=" + arg1.getUrl());
						
						InputStream inputStream = arg1.getBody().in();

						BufferedReader bufferedReader = new BufferedReader(
								new InputStreamReader(inputStream));
						String outputString = "";
						String line = bufferedReader.readLine();
						while (line != null) {
							outputString = outputString + line;
							line = bufferedReader.readLine();
						}
						JSONObject resultObj = new JSONObject(outputString);

						if (resultObj.get("results") instanceof JSONObject
								|| resultObj.get("results") instanceof JSONArray) {
							if (resultObj.get("results") instanceof JSONObject) {

								try {
									if(resultObj.optJSONObject("results").optJSONObject(detailKey).length()>0){
										renderProduct(resultObj);
									}else{
										if (ShowProdInfo.this.progressDialog.isShowing()) {
											ShowProdInfo.this.progressDialog.dismiss();
										}
										LocalList.showToast(ShowProdInfo.this.context, "Error in network");
										ShowProdInfo.this.finish();
									}
								} catch (Exception e) {
									if (ShowProdInfo.this.progressDialog.isShowing()) {
										ShowProdInfo.this.progressDialog.dismiss();
									}
									LocalList.showToast(ShowProdInfo.this.context, "Error in network");
									ShowProdInfo.this.finish();
								}
							} else if (resultObj.get("results") instanceof JSONArray) {

								try {
									if(resultObj.optJSONObject(detailKey).length()>0){
										renderProduct(resultObj);
									}else{
										if (ShowProdInfo.this.progressDialog.isShowing()) {
											ShowProdInfo.this.progressDialog.dismiss();
										}
										LocalList.showToast(ShowProdInfo.this.context, "Error in network");
										ShowProdInfo.this.finish();
									}
								} catch (Exception e) {
									if (ShowProdInfo.this.progressDialog.isShowing()) {
										ShowProdInfo.this.progressDialog.dismiss();
									}
									LocalList.showToast(ShowProdInfo.this.context, "Error in network");
									ShowProdInfo.this.finish();
								}

							}
						}

					} catch (Exception e) {
							e.printStackTrace();
							LocalList.showToast(
									ShowProdInfo.this.context, "Error in network");
							ShowProdInfo.this.finish();
						}


		}
		});
		}

	/**
	 * Sends the wishlist request on a background thread and ignores both its response and any
	 * error. The icon and tag are then set from action, true meaning added, whatever the server
	 * replied.
	 */
	private void syncWishlist(final String url, final Boolean action) {

		class WishlistSync extends AsyncTask<Void, Void, Long> {
			@Override
			protected Long doInBackground(Void... params) {
				return this.runSync();
			}

			private Long runSync() {

				try {
					JSONParser.hitUrl(url);

				} catch (Exception e) {
					e.printStackTrace();
				}

				return null;
			}

			@Override
			protected void onPostExecute(Long aLong) {
				super.onPostExecute(aLong);

				if (action) {
					wishlistButton.setImageResource(R.drawable.wishlist_orange);
					wishlistButton.setTag("wishlist_orange");
				} else {
					wishlistButton.setImageResource(R.drawable.wishlist_grey);
					wishlistButton.setTag("wishlist_grey");
				}

			}
		}

		WishlistSync sync = new WishlistSync();
		sync.execute();
	}

	/**
	 * Shared reader for suggestion responses, closed both after reading and again in the finally
	 * block.
	 */
	private BufferedReader suggestReader = null;

	/**
	 * Fetches area suggestions for the text captured in onPreExecute and shows up to five as
	 * tappable rows under the field. Tapping a row fills the field, marks the area as picked and
	 * clears the list.
	 */
	class Autosuggest_task extends AsyncTask<String, String, ArrayList<String>>{

		String searchText="";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			searchText=areaInput.getText().toString();
		}

		@Override
		protected ArrayList<String> doInBackground(String... wholeQuery) {
			return serviceCallSuggestion();

		}
		@Override
		protected void onPostExecute(ArrayList<String> result) {

			try{
				// Rows are rebuilt only when "results" is a non-empty array whose first entry is
				// not null. Before any successful response, suggestParsedObj is null and the
				// exception is caught, so nothing changes.
				if(suggestParsedObj.optJSONArray("results") != null){
					JSONArray jsArray = suggestParsedObj.getJSONArray("results");
					if(suggestParsedObj.getJSONArray("results").isNull(0) == false && suggestParsedObj.getJSONArray("results").length()>0){
						suggestLayout.removeAllViews();
						areaArrayList.clear();

						int size = 0;
						try {
							size = jsArray.length();
						} catch (Exception e) {
							e.printStackTrace();
						}

						int SizeLimit = 5;

						if(size<5){
							SizeLimit=size;
						}

						// At most five entries are read, and areas equal to the text "null" are
						// skipped. For example, eight results give five rows, or fewer if any of
						// them is skipped.
						for (int i = 0; i < SizeLimit; i++) {
							JSONObject jobj=null;
							try{
								jobj = jsArray.getJSONObject(i);
								if(jobj.optString("area") != null && !(jobj.optString("area").equalsIgnoreCase("null"))){
									areaArrayList.add(jobj.optString("area").toString());
								}
							}catch (Exception e) {
								e.printStackTrace();
							}


						}
						for (int i = 0; i < areaArrayList.size(); i++) {

							final int index = i;
							// Sizes are converted from dp to pixels by density. At density 3.0,
							// for example, 2 dp becomes 6 px and 8 dp becomes 24 px.
							int _2dp = (int) (2 * getResources().getDisplayMetrics().density);
							final TextView textview = new TextView(context);
							int _1dp = (int) (1 * getResources().getDisplayMetrics().density);
							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
									ViewGroup.LayoutParams.MATCH_PARENT,
									ViewGroup.LayoutParams.WRAP_CONTENT);
							lp.setMargins(_2dp, 0, _2dp, _1dp);
							textview.setGravity(Gravity.CENTER_VERTICAL);
							textview.setLayoutParams(lp);
							textview.setText(areaArrayList.get(i));
							textview.setId(i + 1);
							// The dimension in pixels divided by density gives the dp value, which
							// setTextSize reads as sp. For example, 22 px at density 2 gives 11.
							textview.setTextSize(getResources().getDimension(
									R.dimen.dimen_11)
									/ getResources().getDisplayMetrics().density);
							textview.setTypeface(null, Typeface.BOLD);
							textview.setTextColor(Color.parseColor("#000000"));
							textview.setBackgroundDrawable(getResources()
									.getDrawable(R.drawable.auto_sug_list));
							int _6dp = (int) (6 * getResources().getDisplayMetrics().density);
							int _8dp = (int) (8 * getResources().getDisplayMetrics().density);
							textview.setPadding(_6dp, _8dp, _6dp, _8dp);
							suggestLayout.addView(textview);
							textview.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									suggestLayout.setVisibility(View.GONE);
									suggestLayout.removeAllViews();
									if (areaInput.getError() != null) {
										areaInput.setError(null);
									}
									// set the chosen area without triggering a new suggestion lookup
									areaInput.removeTextChangedListener(fromWatcher);
									areaInput.setText(areaArrayList.get(index).toString());
									areaInput.addTextChangedListener(fromWatcher);
									areaInput.clearFocus();
									areaValue = true;
									areaArrayList.clear();
									hideKeyboard();
								}
							});
						}

					}	 }

			}catch (Exception e) {
				e.printStackTrace();
			}

		}
		/**
		 * Aborts any earlier request; on the first call the field is null and the exception is
		 * caught. It then sends a GET for area suggestions in the stored search city, writing a
		 * fixed default city first when none is stored and the main city is empty. The parsed
		 * reply goes into suggestParsedObj, and the client is shut down in finally. It returns the
		 * shared areaArrayList, but onPostExecute reads suggestParsedObj instead.
		 */
		private ArrayList<String> serviceCallSuggestion()
		{
			HttpClient suggestHttpClient = null;
			try {				 
				suggestHttpClient = new DefaultHttpClient();
				suggestHttpClient.getParams().setParameter("http.useragent", "android");

				try {
					suggestHttpGet.abort();
				} catch (Exception e) {
					e.printStackTrace();
				}
				suggestHttpGet = new HttpGet();
				suggestHttpGet.setHeader("Content-Type","text/plain; charset=utf-8");
				if (!Prefs.hasKey(context, Prefs.searchCity)
						&& Prefs.getDecryptedString(context, Prefs.searchCity) == null
						&& Prefs.getDecryptedString(context, Prefs.mainCity)
						.length() <= 0) {
					Prefs.putString2(context, Prefs.searchCity, "Mumbai");
				}
				suggestHttpGet
						.setURI(new URI(
								LocalList.apiPathRead
										+ "autosuggest.php?city="
										+ Uri.encode(Prefs.getDecryptedString(
												context, Prefs.searchCity))
										+ "&case=area" + "&totRes=5"
										+ "&wap=2&search="
										+ Uri.encode(searchText)));
				HttpResponse suggestHttpResponse = suggestHttpClient
						.execute(suggestHttpGet);

				suggestReader = new BufferedReader(new InputStreamReader(
						suggestHttpResponse.getEntity().getContent()));

				StringBuffer sbuff = new StringBuffer("");

				String line = "";
				String NL = System.getProperty("line.separator");
				// Lines are joined with the platform line separator. The JSON parser treats these
				// separators as whitespace.
				while ((line = suggestReader.readLine()) != null) {
					sbuff.append(line + NL);
				}

				suggestReader.close();

				suggestResponse = sbuff.toString();

				suggestParsedObj = new JSONObject(suggestResponse.toString());

			}
			catch (URISyntaxException e) {
				e.printStackTrace();
			}catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}catch (JSONException e) {
				e.printStackTrace();
			} finally {
				if (suggestReader != null) {
					try {
						suggestReader.close();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				}
				if (suggestHttpClient != null) {
					suggestHttpClient.getConnectionManager().shutdown();
				}
			}
			return areaArrayList;

		}
	}
}
