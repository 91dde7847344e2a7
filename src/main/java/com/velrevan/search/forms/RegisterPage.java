/*
 * Collects a name, mobile number and optional referral number, and hands them to
 * OtpVerificationPage for verification. The caller's "returnTo" extra chooses the prompt text in
 * onCreate, is forwarded to the verification page, and comes back as "headerDropdown" to pick
 * where onActivityResult sends the user. A submit goes through local validation and a confirmation
 * dialog, then sendVerificationCode, which launches the verification page with request code 1.
 * onActivityResult then opens a destination screen, returns a result to the caller, or passes
 * referral outcomes to handleReferralResult. handleReferralResult may show showReferredByDialog,
 * call the referral API through the shared Volley queue, or end in finishRegistration and
 * redirectToHomePage. The position, adapterPosition, returnTo and productId fields are set in
 * onCreate or sendVerificationCode and read again when results come back.
 */
package com.velrevan.search.forms;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.Prefs;
import com.velrevan.search.PrivacySetPage;
import com.velrevan.search.R;
import com.velrevan.search.cart.CartHistory;
import com.velrevan.search.cart.ShopingCartDetails;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.local.PreviousSearch;
import com.velrevan.search.local.ValidationForm;
import com.velrevan.search.networkclasses.ConnectionDetector;
import com.velrevan.search.notification.ContactTaggingTask;
import com.velrevan.search.favourites.FavoriteActivity;
import com.velrevan.search.referral.ReferSocialPage;
import com.velrevan.search.referral.SearchClient;
import com.velrevan.search.shopfront.ShoppingCommonCall;
import com.velrevan.search.shopfront.WishList;
import com.velrevan.search.shopfront.util.SystemLog;
import com.velrevan.search.social.FriendsTimeLinePage;
import com.velrevan.search.transaction.Transactionhistory;
import com.velrevan.search.untagfriend.UntagFriendsPage;
import com.velrevan.search.utils.AndroidMPermissionSupport;
import com.velrevan.search.utils.CustomProgressDialog;
import com.velrevan.search.utils.Dialogs;
import com.velrevan.search.utils.JdAlert;
import com.velrevan.search.utils.ReadMessages;
import com.velrevan.search.utils.SearchTracker;

import com.velrevan.search.VectorApp;

import org.json.JSONObject;

public class RegisterPage extends AppCompatActivity implements View.OnClickListener {

	/**
	 * Input fields read on submit and copied into the verification intent; referralField is also
	 * compared with mobileField so a user cannot refer their own number.
	 */
	EditText nameField;
	EditText mobileField;
	EditText referralField;
	private TextView messageView;
	private TextView toggleView;
	private RelativeLayout detailsLayout;
	private ImageButton clearNameButton;
	private ImageButton clearMobileButton;
	private ImageButton clearReferralButton;
	 /**
	  * Loading dialog that cannot be cancelled by the user; it is dismissed in onPause and just
	  * after the verification page is launched, and it is passed to openDeliveryAddress in the buy
	  * branch of onActivityResult.
	  */
	 Dialog progressDialog;
	/**
	 * Each watcher shows the matching clear button only while that field's trimmed text is longer
	 * than one character.
	 */
	private TextWatcher nameWatcher;
	private TextWatcher mobileWatcher;
	private TextWatcher referralWatcher;
	/**
	 * Set to this activity in onCreate before anything else uses it; the posted runnables cast it
	 * back to Activity to find the focused view.
	 */
	Context context;
	/**
	 * Replaced in onCreate by the "returnTo" extra, which is null when the caller did not supply
	 * it; the value selects the prompt, is sent on to the verification page, and decides the
	 * referral checks on submit.
	 */
	String returnTo = "Main";
	/**
	 * Holds the most recently created instance until that instance is destroyed.
	 */
	public static Activity currentActivity;
	/**
	 * Feature label from the "vertTxt" extra that is spliced into the prompt for the vertical,
	 * profile and hotkey keys.
	 */
	private String verticalText = "";
	/**
	 * Only assigned in the buy branch of onActivityResult, from the caller's "curDocId" or else
	 * the stored "docid" value.
	 */
	private String docId = "";
	String productId = "";
	/**
	 * Read from the "position" extra with a default of 0; it is returned on skip and is the last
	 * "position" value written into the verification intent.
	 */
	int position = 0;
	/**
	 * Used only in handleReferralResult, where a non-null result from its share check opens
	 * ReferSocialPage.
	 */
	private SearchClient searchClient;
	/**
	 * Shared app-wide Volley queue used for the referral request in handleReferralResult.
	 */
	private RequestQueue requestQueue;
	/**
	 * DefaultRetryPolicy(40000, 1, 1.0f) allows one retry: Volley grows the timeout by timeout
	 * times multiplier, so the first attempt waits 40000 ms and the retry 80000 ms.
	 */
	private RetryPolicy retryPolicy;
	/**
	 * Read from the same "position" extra as position but with a default of -1, so a caller that
	 * sends no position gives position 0 and adapterPosition -1; it is echoed back to notification
	 * callers and sent as "adapter_click_position".
	 */
	int adapterPosition = -1;
	/**
	 * Extra key made of the simple class name and the suffix with no separator, giving
	 * "RegisterPageis_upgrade_required"; it is read on skip, forwarded to the verification page,
	 * and checked first in onActivityResult.
	 */
	public static String upgradeRequiredExtra = RegisterPage.class.getSimpleName()+"is_upgrade_required";

	/**
	 * Country code views looked up in onCreate; their text is replaced with LocalList.isdPrefix
	 * only when LocalList.isdCode does not contain "0091".
	 */
	private TextView countryCodeView =null;
	private TextView countryCodeLabel =null;

	/**
	 * Wires up the views and listeners, reads the caller's extras, picks the prompt text from
	 * returnTo, and adjusts which controls are shown for referral and first-launch cases.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_page);
		// context must be assigned before SearchClient is built, because the client is created
		// with it on the next statement.
		context = this;
		searchClient = new SearchClient(context);

		Log.e("DevLog ","onCreate Called");
		// Published before any other setup, so other code can reach this instance for as long as
		// it is alive.
		currentActivity = this;
		Intent intent = getIntent();
		position = intent.getIntExtra("position", 0);
		// When the caller sends no "returnTo", this is null, and the first equalsIgnoreCase call
		// on it below throws; the surrounding catch then leaves the layout's own prompt text in
		// place.
		returnTo = intent.getStringExtra("returnTo");
		adapterPosition = intent.getIntExtra("position", -1);
		requestQueue = VectorApp.getInstance().getRequestQueue();
		// A 40 second first timeout with a single retry, used for the referral request.
		retryPolicy = new DefaultRetryPolicy(40000, 1, 1.0f);
		messageView = findViewById(R.id.hintMessage);
		toggleView = findViewById(R.id.togglelink);
		detailsLayout = findViewById(R.id.detailsLayout);
		clearNameButton = findViewById(R.id.clearName);
		clearReferralButton = findViewById(R.id.clearRefeField);
		clearMobileButton = findViewById(R.id.clearMobileField);
		// Built once per creation and never cancellable by the user, so only code paths here can
		// close it.
		progressDialog = CustomProgressDialog.createProgressDialog(context, "Loading please wait..");
		progressDialog.setCancelable(false);

		nameField = findViewById(R.id.nameVerificationField);
		mobileField = findViewById(R.id.mobileVerificationField);
		referralField = findViewById(R.id.referralField);
		countryCodeView =  findViewById(R.id.country_code);
		countryCodeLabel =  findViewById(R.id.country_label);

		// A non-empty "citymap" extra is stored as both the search city and the main city;
		// redirectToHomePage only fills in a default when the main city is empty, so this value
		// takes precedence over those defaults.
		String loc = "";
		if (getIntent().hasExtra("citymap")) {
			if (getIntent().getStringExtra("citymap") != null)
				loc = getIntent().getStringExtra("citymap");
		}
		if (loc != null && !loc.equals("")) {
			Prefs.putString2(context, Prefs.searchCity, loc);
			Prefs.putString2(context, Prefs.mainCity, loc);
		}


		// Chooses the prompt by comparing returnTo case-insensitively against each key in turn;
		// the first match wins, and any unmatched key falls to the last else text.
		try {
			// For the vertical key, a missing "vertTxt" leaves verticalText null, so the
			// equalsIgnoreCase call at 151 throws into the inner catch after messageView has
			// already been made visible.
			if (returnTo.equalsIgnoreCase("VerticalVerify")) {
				try {
					verticalText = getIntent().getStringExtra("vertTxt");
				} catch (Exception e) {
					e.printStackTrace();
				}
				;
				try {
					messageView.setVisibility(View.VISIBLE);

					// Only these two labels get the "To see" wording; every other label gets "To
					// Use".
					if (verticalText.equalsIgnoreCase("Contest Winners")
							|| verticalText
							.equalsIgnoreCase("How are Points Credited"))
						messageView
								.setText("To see "
										+ verticalText
										+ " feature please enter your name & number for verification");
					else
						messageView
								.setText("To Use "
										+ verticalText
										+ " feature please enter your name & number for verification");
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (returnTo.equalsIgnoreCase("detailPageCheckIn")
					|| returnTo.equalsIgnoreCase("checkInFragmentRegister")) {
				try {
					messageView.setVisibility(View.VISIBLE);

					messageView
							.setText("To use Check in feature please enter your name and number for verification.");
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (returnTo.equalsIgnoreCase("detailPageJDPay")
					|| returnTo.equalsIgnoreCase("homePageJDPay")
					|| returnTo.equalsIgnoreCase("homePageVoiceJDPay")) {
				try {
					messageView.setVisibility(View.VISIBLE);
					messageView
							.setText("To use JD Pay feature please enter your name and number for verification.");
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (returnTo.equalsIgnoreCase("OlaVerify")) {
				try {
					messageView.setVisibility(View.VISIBLE);

					messageView
							.setText("To Book Taxi from Ola please enter your name & number for verification");
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (returnTo.equalsIgnoreCase("myProfVerify")) {
				try {
					verticalText = getIntent().getStringExtra("vertTxt");
				} catch (Exception e) {
					e.printStackTrace();
				}
				;
				messageView.setVisibility(View.VISIBLE);
				messageView
						.setText("To Use "
								+ verticalText
								+ " feature please enter your name & number for verification");
			} else if (returnTo.equalsIgnoreCase("HotkeyVerify")) {
				try {
					verticalText = getIntent().getStringExtra("vertTxt");
				} catch (Exception e) {
					e.printStackTrace();
				}
				;
				try {
					messageView.setVisibility(View.VISIBLE);
					messageView
							.setText("To Use "
									+ verticalText
									+ " feature please enter your name & number for verification");
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (returnTo.equalsIgnoreCase("UserReferral")) {
				messageView
						.setText("We shall verify your mobile number as a \n one-time process, it takes just a few seconds");
			} else if (returnTo.equalsIgnoreCase("movie_quiz")) {
				messageView
						.setText("To play Bollywood Quiz please enter your name & number for verification");
			} else if (returnTo.equalsIgnoreCase("RedeemPoints")) {
				messageView
						.setText("To see your earnings  please enter your name and number for verification.");
			} else if (returnTo.equalsIgnoreCase("Privacy")) {
				messageView
						.setText("To Change Privacy settings please enter your name and number for verification.");
			} else if (returnTo.equalsIgnoreCase("Shareandwin")) {
				messageView
						.setText("To see share JD app feature please enter your name and number for verification.");
			} else if (returnTo.equalsIgnoreCase("Favourites")) {
				messageView
						.setText("To view your favorites please enter your name and number for verification.");
			} else if (returnTo.equalsIgnoreCase("Transactionhistory")) {
				messageView
						.setText("To see your transaction history please enter your name and number for verification.");
			} else if (returnTo.equalsIgnoreCase("PrevSearches")) {
				messageView
						.setText("To view your Previous searches please enter your name and number for verification.");
			} else if (returnTo.equalsIgnoreCase("WishList")) {
				messageView
						.setText("To view your Wishlist please enter your name and number for verification.");
			} else if (returnTo.equalsIgnoreCase("CartHistory")) {
				messageView
						.setText("To view your Cart History please enter your name and number for verification.");
			} else if (returnTo.equalsIgnoreCase("Myratings")) {
				messageView
						.setText("To see your ratings please enter your name and number for verification.");
			} else if (returnTo.equalsIgnoreCase("UntagFriendList")) {
				messageView
						.setText("To Untag your friend please enter your name and number for verification.");
			} else if (returnTo.equalsIgnoreCase("AddFavourites")) {
				try {
					messageView.setText(getIntent().getStringExtra(
							"favmsgToShow"));
				} catch (Exception e) {
					e.printStackTrace();
					messageView
							.setText("To view your favorites please enter your name and number for verification.");
				}
			} else if (returnTo.equalsIgnoreCase("Favorites")) {
				messageView
						.setText("To view your favorites please enter your name and number for verification.");
			} else if (returnTo.equalsIgnoreCase("ReferApp")) {
				messageView
						.setText("Verify your details to help your friend earn JD Reward points.");
			} else if (returnTo.equalsIgnoreCase("shopResultBuy")) {
				messageView
						.setText("To buy this product please enter your name and number for verification");
			} else if (returnTo.equalsIgnoreCase("ResBuyNow")) {
				messageView
						.setText("To buy this product please enter your name and number for verification");
			} else if (returnTo.equalsIgnoreCase("CameraContest")) {
				messageView
						.setText("To click & earn please enter your name and number for verification.");
			} else if (returnTo.equalsIgnoreCase("addWishList")) {
				messageView
						.setText("To add in your wishlist please enter your name and number for verification.");
			} else if (returnTo.equalsIgnoreCase("addWishListAdapter")) {
				messageView
						.setText("To add in your wishlist please enter your name and number for verification.");
			} else if (returnTo.equalsIgnoreCase("shopResultWishList")) {
				messageView
						.setText("To add in your wishlist please enter your name and number for verification.");
			} else if (returnTo.equalsIgnoreCase("specialProdaddWishList")) {
				messageView
						.setText("To add in your wishlist please enter your name and number for verification.");
			} else if (returnTo.equalsIgnoreCase("showProductaddWishList")) {
				messageView
						.setText("To add in your wishlist please enter your name and number for verification.");
			} else if (returnTo.equalsIgnoreCase("friends_new_notification")) {
				messageView.setText(getIntent().getStringExtra("regMessage"));
			} else if (returnTo.equalsIgnoreCase("friends_rating_notification")) {
				messageView.setText(getIntent().getStringExtra("regMessage"));
			} else if (returnTo.equalsIgnoreCase("ShopingCartDetails")) {
				messageView
						.setText("To view your Cart History please enter your name and number for verification.");
			} else {
				messageView
						.setText("To view your Friend's rating please enter your name and number for verification.");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Both buttons are handled by this activity's onClick, which switches on the view id.
		findViewById(R.id.skipButton).setOnClickListener(this);
		findViewById(R.id.submitButton).setOnClickListener(this);
		// A null LocalList.isdCode throws inside this try and is caught, leaving the layout's
		// country code text unchanged.
		try {
			if (!LocalList.isdCode.contains("0091")) {
					countryCodeView.setText(LocalList.isdPrefix);
					countryCodeLabel.setText(LocalList.isdPrefix);
			}
		} catch(Exception e) {
			e.printStackTrace();
		}

		// Toggles detailsLayout between GONE and VISIBLE, and recolours the link so its colour
		// reflects whether the layout is open.
		toggleView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (detailsLayout.getVisibility() == View.GONE) {
					toggleView.setTextColor(getResources().getColor(
							R.color.tab_selected));
					detailsLayout.setVisibility(View.VISIBLE);
				} else {
					toggleView.setTextColor(getResources().getColor(
							R.color.dark_icon_color));
					detailsLayout.setVisibility(View.GONE);
				}
			}
		});

		// Clearing the text also fires the name watcher, which hides the button; the explicit GONE
		// here keeps the zoom-out animation on the button.
		clearNameButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				nameField.getText().clear();
				Animation startAnimation = AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.zoom_out);
				clearNameButton.setVisibility(View.GONE);
				clearNameButton.setAnimation(startAnimation);
			}
		});

		clearMobileButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mobileField.getText().clear();
				Animation startAnimation = AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.zoom_out);
				clearMobileButton.setVisibility(View.GONE);
				clearMobileButton.setAnimation(startAnimation);
			}
		});
		clearReferralButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				referralField.getText().clear();
				Animation startAnimation = AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.zoom_out);
				clearReferralButton.setVisibility(View.GONE);
				clearReferralButton.setAnimation(startAnimation);
			}
		});
		// Uses the field's current text rather than the callback arguments; for example "A" keeps
		// the button hidden, "Al" shows it, and " A " trims to "A" and hides it.
		nameWatcher = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (nameField.getText().toString().trim().length() > 1)
					clearNameButton.setVisibility(View.VISIBLE);
				else
					clearNameButton.setVisibility(View.GONE);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		};

		mobileWatcher = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (mobileField.getText().toString().trim().length() > 1)
					clearMobileButton.setVisibility(View.VISIBLE);
				else
					clearMobileButton.setVisibility(View.GONE);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		};
		referralWatcher = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (referralField.getText().toString().trim().length() > 1)
					clearReferralButton.setVisibility(View.VISIBLE);
				else
					clearReferralButton.setVisibility(View.GONE);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		};

		// The watchers are attached after all view lookups so their callbacks can refer to both
		// the field and its clear button.
		nameField.addTextChangedListener(nameWatcher);
		mobileField.addTextChangedListener(mobileWatcher);
		referralField.addTextChangedListener(referralWatcher);
		// The toggle link is shown only for the two referral keys when isdCode is "0091"; for
		// "ReferredBy" this also replaces the fallback prompt set at 305 and moves focus to the
		// name field.
		try {
			if ((returnTo.equalsIgnoreCase("UserReferral") || returnTo
					.equalsIgnoreCase("ReferredBy"))
					&& LocalList.isdCode.equalsIgnoreCase("0091")) {
				toggleView.setVisibility(View.VISIBLE);
				messageView
						.setText("We shall verify your mobile number as a \n one-time process, it takes just a few seconds");
				nameField.setFocusable(true);
				nameField.requestFocus();
			} else {
				toggleView.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// On first launch after a referral, this block runs last and hides the toggle, the details
		// and the skip button, so the only way onward is to submit.
		try {
			if (getIntent().getBooleanExtra("isAppFirstTime", false)
					&& Prefs.getBooleanOrDefault(context, Prefs.referredBool,
					false)) {
				toggleView.setVisibility(View.GONE);
				detailsLayout.setVisibility(View.GONE);
				findViewById(R.id.skipButton).setVisibility(View.GONE);
				messageView.setText("Enter You Name & Number to Register. ");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Set on every creation of this page, including re-creation.
		LocalList.cityChanged  = true;
	}
	/**
	 * Unregisters the finish receiver and releases the static reference before the activity goes
	 * away.
	 */
	@Override
	protected void onDestroy() {
		try {
			Log.e("DevLog ","onDestroy Callled 1");
			// Wrapped in try because Android throws IllegalArgumentException when unregistering a
			// receiver that is not registered.
			unregisterReceiver(finishReceiver);
		}catch(Exception e){
			e.printStackTrace();
		}
		// The static is cleared only if it still points to this instance, so a newer page created
		// before this one is destroyed keeps its reference.
		if (currentActivity == this)
			currentActivity = null;
		super.onDestroy();
	}

	/**
	 * Registers the finish receiver and re-enables submit each time the page comes to the front.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		try {
			// The receiver is registered here, not in onCreate, and is unregistered only in
			// onDestroy.
			registerReceiver(finishReceiver,new IntentFilter("app_finish"));
		}catch (Exception e){
			e.printStackTrace();
		}

		// Submit is disabled at 635 while the confirmation dialog is open; re-enabling it here
		// lets the user submit again after returning from the verification page.
		try{
			findViewById(R.id.submitButton).setEnabled(true);
			findViewById(R.id.submitButton).setClickable(true);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	// Closes this page when the "app_finish" broadcast arrives
	private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
		// Finishes on any intent matching the "app_finish" filter, without reading the intent's
		// extras.
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.e("DevLog ","onReceive Callled 1");
			finish();
		}
	};

	/**
	 * Finishes without calling setResult, so a caller that used startActivityForResult receives
	 * RESULT_CANCELED with no data unless a result was set earlier.
	 */
	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.slide_in_from_left,
				R.anim.slide_out_from_right);
	}

	/**
	 * Handles the skip and submit buttons; no other views are registered with this listener.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.skipButton:
			// On a first-time verification, contact tagging still starts on skip, but only when
			// contact-reading permission is already granted.
			if (getIntent().getBooleanExtra("firstTimeVerification", false)
					&& AndroidMPermissionSupport.hasPermission(RegisterPage.this, Manifest.permission.READ_CONTACTS))
				new ContactTaggingTask(RegisterPage.this, null).checkMyState();
			SystemLog.logDebug(this, "register_skip");
			// A normal skip returns RESULT_CANCELED with position, "result"="skip" and
			// "reg_skip"=true; when an upgrade is required the page instead goes straight to the
			// home screen through finishRegistration.
			if (!getIntent().getBooleanExtra(upgradeRequiredExtra,false)) {
				try {
					new SearchTracker.ClickTracker().execute(SearchTracker.registerPageLabel,
							SearchTracker.registerSkipLabel,
							Prefs.getStringOrDefault(context, Prefs.searchCity, ""));
				} catch (Exception e) {
					e.printStackTrace();
				}
				;
				try {
					Intent data = new Intent();
					data.putExtra("position", position);
					data.putExtra("result", "skip");
					data.putExtra("reg_skip", true);
					// The same "isSkipped" flag is also set to true on submit at 573.
					Prefs.putBoolean2(context, "isSkipped", true);
					setResult(RESULT_CANCELED, data);
					try {
						InputMethodManager inputManager = (InputMethodManager) context
								.getSystemService(Activity.INPUT_METHOD_SERVICE);
						// Hiding the keyboard is posted to the main looper, so it runs after
						// finish() at 562 has been called; if no view has focus, getCurrentFocus
						// returns null and the inner catch absorbs the exception.
						if (inputManager.isActive()) {
							final Handler handler = new Handler(Looper.getMainLooper());
							handler.post(new Runnable() {
								@Override
								public void run() {
									try {
										InputMethodManager imm = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);
										imm.hideSoftInputFromWindow(((Activity) context)
												.getCurrentFocus().getWindowToken(),
												InputMethodManager.HIDE_NOT_ALWAYS);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							});
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					Log.e("DevLog ","register_skip Callled 2");
					finish();

				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				finishRegistration();
			}
			break;
		// Logs and tracks the tap, hides the keyboard, validates the fields, then asks the user to
		// confirm the number before verification starts.
		case R.id.submitButton:
			SystemLog.logDebug(this, "register_submit");
			Prefs.putBoolean2(context, "isSkipped", true);
			try {
				new SearchTracker.ClickTracker().execute(SearchTracker.registerPageLabel,
						SearchTracker.registerSubmitLabel,
						Prefs.getStringOrDefault(context, Prefs.searchCity, ""));
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				try {
					InputMethodManager inputManager = (InputMethodManager) context
							.getSystemService(Activity.INPUT_METHOD_SERVICE);
					if (inputManager.isActive()) {
						final Handler handler = new Handler(Looper.getMainLooper());
						handler.post(new Runnable() {
							@Override
							public void run() {
								try {
									InputMethodManager imm = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);
									imm.hideSoftInputFromWindow(((Activity) context)
											.getCurrentFocus().getWindowToken(),
											InputMethodManager.HIDE_NOT_ALWAYS);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The mobile number is validated only when the name passes, because of the
				// else-if; a bad name stops checking there.
				boolean isValid = true;
				if (!ValidationForm.validateName(nameField))
					isValid = false;

				else if (!ValidationForm.validateMobileForCountry(context,
						mobileField))
					isValid = false;

				// The referral number is checked only for the "UserReferral" key and only when
				// something has been typed; it must pass the same country validation as the mobile
				// field.
				if ("UserReferral".equalsIgnoreCase(returnTo)
						&& referralField.getText().toString().length() > 0) {
					if (!ValidationForm.validateMobileForCountry(context,
							referralField)) {
						isValid = false;
					} else if (referralField.getText() != null
							&& mobileField != null) {
						// The self-referral test is an exact string comparison, so "12345" and
						// "012345" count as different numbers; on a match the field is cleared and
						// an alert is shown.
						if (referralField
								.getText()
								.toString()
								.equalsIgnoreCase(
										mobileField.getText().toString())) {
							referralField.getText().clear();
							new JdAlert()
									.showAlert(
											"You are not allowed to give referral to yourself, Kindly enter your friend's number who referred CityFinder App to you.",
											context);
							isValid = false;
						}
					}
				}
				if (isValid) {
					// Submit is disabled while the confirmation dialog is up so a second tap
					// cannot open another; OK starts verification and EDIT re-enables the button.
					if (ConnectionDetector.getInstance().isConnected()) {
						findViewById(R.id.submitButton).setEnabled(false);
						findViewById(R.id.submitButton).setClickable(false);
						Long tsLong = System.currentTimeMillis();
						try {
							String alertMsg = "We will be verifying the phone number: \n \n"
									+ mobileField.getText().toString()
									+ " \n \nClick OK to confirm or Edit to correct";
							AlertDialog.Builder builder = new AlertDialog.Builder(
									this, R.style.AppCompatAlertDialogStyle);
							builder.setTitle("CityFinder");
							builder.setMessage(alertMsg);
							builder.setPositiveButton("OK",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
											sendVerificationCode();
											dialog.dismiss();

										}
									});
							;
							builder.setNegativeButton("EDIT",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
											Dialogs.dismissDialog();
											findViewById(R.id.submitButton)
											.setEnabled(true);
											findViewById(R.id.submitButton)
											.setClickable(true);
										}
									});
							;
							builder.show();

						} catch (Exception e) {
							e.printStackTrace();
						}
						// Leaves the switch once the dialog is shown; the offline branch below
						// shows a toast and leaves submit enabled.
						break;
					} else {
						LocalList
						.showToast(context,
								"Your Internet connection is unstable, Please try again later.");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Builds the verification intent from the field values and the caller's extras, then launches
	 * OtpVerificationPage with request code 1; when offline nothing is launched, but
	 * Dialogs.dismissDialog still runs.
	 */
	private void sendVerificationCode() {
		Log.e("DevLog","sendVerificationCode Called");
		if (ConnectionDetector.getInstance().isConnected()) {
			if (progressDialog != null)
				progressDialog.setCancelable(false);

			try {
				String phoneNumber = mobileField.getText().toString();
				String username = nameField.getText().toString();

				// "firstTimeVerification" is forwarded as "is_first_time" and also decides whether
				// the referral number is sent along.
				boolean isFirstTimeVerification = getIntent()
						.getBooleanExtra("firstTimeVerification", false);
				Intent verifyIntent = new Intent(RegisterPage.this,
						OtpVerificationPage.class);
				verifyIntent.putExtra("mobile_number", phoneNumber);
				verifyIntent.putExtra("user_name", username);
				verifyIntent.putExtra("is_permission_allowed", true);
				verifyIntent.putExtra("is_first_time",
						isFirstTimeVerification);
				verifyIntent.putExtra("adapter_click_position", adapterPosition);
				verifyIntent.putExtra(upgradeRequiredExtra,getIntent().getBooleanExtra(upgradeRequiredExtra,false));
				// "position" is written here, at 779 and at 791; putExtra replaces the value
				// stored under the same key, so the last write wins and the page receives the
				// position field, for example 3 when the caller sent 3 and 0 when it sent nothing.
				verifyIntent.putExtra("position", 0);
				// The referral number is forwarded only when it is longer than one character on a
				// first-time verification.
				if (isFirstTimeVerification
						&& referralField.getText().toString().length() > 1)
					verifyIntent.putExtra("is_referral_mobile_number",
							referralField.getText().toString());
				verifyIntent.putExtra("returnTo", returnTo);
				String vid = RegisterPage.this.getIntent().getStringExtra("vid");
				boolean is_voice_search_on = RegisterPage.this.getIntent().getBooleanExtra("is_voice_search_on", false);
				Log.e("DevLog ", "manualVerification vid =" + vid);
				verifyIntent.putExtra("vid", vid);
				verifyIntent.putExtra("is_voice_search_on", is_voice_search_on);
				try{
					if(RegisterPage.this.getIntent().getBooleanExtra("jdbuyvalue", false)) {
						verifyIntent.putExtra("jdbuyvalue", true);
					}
				}catch(Exception e){
					e.printStackTrace();
				}
				try {
					if (returnTo.equalsIgnoreCase("RedeemPoints")) {
						verifyIntent.putExtra("vertTxt", getIntent()
								.getStringExtra("vertTxt"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The caller's "curDocId" wins; otherwise the stored decrypted "com_docid" value
				// is sent.
				try {
					if (getIntent().getStringExtra("curDocId") != null)
						verifyIntent.putExtra("curDocId", getIntent()
								.getStringExtra("curDocId"));
					else
						verifyIntent
								.putExtra(
										"curDocId",
										Prefs.getDecryptedString(context,
												"com_docid"));

				} catch (Exception e1) {
					e1.printStackTrace();
				}

				// Also refreshes the productId field, which is forwarded as "curPid" at 790.
				try {
					if (getIntent().getStringExtra("curPid") != null)
						productId = getIntent().getStringExtra("curPid");
					else
						productId = "";
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				// The vertical, hotkey, profile and quiz keys forward both vertUri and vertTxt;
				// the other branch forwards vertUri with an extra boolean flag but no vertTxt.
				try {
					if (returnTo.equalsIgnoreCase("VerticalVerify")
							|| returnTo.equalsIgnoreCase("VerticalVerify")
							|| returnTo.equalsIgnoreCase("HotkeyVerify")
							|| returnTo.equalsIgnoreCase("myProfVerify")
							|| returnTo.equalsIgnoreCase("movie_quiz")) {
						verifyIntent.putExtra("vertUri", getIntent()
								.getStringExtra("vertUri"));
						verifyIntent.putExtra("vertTxt", getIntent()
								.getStringExtra("vertTxt"));
					} else if (returnTo.equalsIgnoreCase("OlaVerify")) {
						verifyIntent.putExtra("is_ola", true);
						verifyIntent.putExtra("vertUri", getIntent()
								.getStringExtra("vertUri"));
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					verifyIntent.putExtra("position", adapterPosition);
				} catch (Exception e) {
					e.printStackTrace();
				}
				try{
					if(getIntent().getBooleanExtra("isAppFirstTime",false)){
						verifyIntent.putExtra("isAppFirstTime", true);
					}
				}catch (Exception e){
					e.printStackTrace();
				}
				verifyIntent.putExtra("curPid", productId);
				verifyIntent.putExtra("position", position);
				verifyIntent.putExtra("frmRegisterPage", true);
				// Posted to the main looper, and since onClick runs on the main thread, the
				// dismissal happens after startActivityForResult returns.
				final Handler handler = new Handler(Looper.getMainLooper());
				handler.post(new Runnable() {
					@Override
					public void run() {
						try {
							if (progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

				startActivityForResult(verifyIntent, 1);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Runs whether or not a connection was found, closing any dialog that the Dialogs helper
		// holds.
		Dialogs.dismissDialog();
	}


	/**
	 * Closes the loading dialog whenever the page leaves the foreground, so it is not left showing
	 * over a window that is no longer active.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();

	}

	/**
	 * Routes results from the verification page and from ReferSocialPage (both use request code 1)
	 * by the returned "headerDropdown"; result codes other than OK and CANCELED are ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// If data is null, the call at 828 throws and the outer catch swallows it, so nothing
		// happens and the page stays open.
		if (resultCode == android.app.Activity.RESULT_OK) {
			try {
				final String result = data.getStringExtra("result");
				final String headerDropdown = data.getStringExtra("headerDropdown");
				// The upgrade-required flag is checked before anything else and always sends the
				// user to the home screen.
				if(data!=null && data.getBooleanExtra(upgradeRequiredExtra,false)){
					redirectToHomePage();
				}
				else if (headerDropdown != null
						&& headerDropdown.equalsIgnoreCase("ShopingCartDetails")) {

					Intent cartIntent = new Intent(context,
							ShopingCartDetails.class);
					cartIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(cartIntent);
					finish();
				} else if (result.equalsIgnoreCase("SUCCESS")
						&& (headerDropdown.equalsIgnoreCase("shopResultBuy") || headerDropdown
								.equalsIgnoreCase("ResBuyNow"))) {

					// Uses a different fallback key ("docid") from the one sendVerificationCode
					// uses ("com_docid").
					if (getIntent().getStringExtra("curDocId") != null)
						this.docId = getIntent().getStringExtra("curDocId");
					else
						this.docId = Prefs.getDecryptedString(context,
								"docid");
					if (getIntent().getStringExtra("curPid") != null)
						this.productId = getIntent()
								.getStringExtra("curPid");
					else
						this.productId = "";
					final String docIdValue = this.docId;
					final String productIdValue = this.productId;
					final ShoppingCommonCall shoppingCommonCall = new ShoppingCommonCall(
							context);
					// With "jdbuyvalue" set, the literal "jdguarantee" is passed in the
					// document-id position with the flag true; otherwise the resolved docId is
					// passed with false.
					if(getIntent().getBooleanExtra("jdbuyvalue", false)){
						shoppingCommonCall.openDeliveryAddress(RegisterPage.this, progressDialog,
								productIdValue, "jdguarantee", true,false);
					}else{
						shoppingCommonCall.openDeliveryAddress(RegisterPage.this, progressDialog,
								productIdValue, docIdValue, false,false);
					}
					finish();
				} else if (result.equalsIgnoreCase("SUCCESS")
						&& headerDropdown.equalsIgnoreCase("addWishListAdapter")) {

					// Returns the position reported by the verification page, defaulting to -1, so
					// the caller can update that list row.
					try {
						Intent resultIntent = new Intent();
						resultIntent.putExtra("result", "SUCCESS");
						int position = data.getIntExtra("position", -1);

						resultIntent.putExtra("position", position);
						this.setResult(RESULT_OK, resultIntent);
						finish();
					} catch (Exception e) {
						e.printStackTrace();
					}

				} else if (result.equalsIgnoreCase("SUCCESS")
						&& headerDropdown.equalsIgnoreCase("friendReferral")) {

					try {
						Intent referralResult = new Intent();
						referralResult.putExtra("result", "SUCCESS");
						referralResult.putExtra(
								"friendReferral_success_msg",
								data.getStringExtra("friendReferral_success_msg"));
						handleReferralResult(referralResult);
					} catch (Exception e) {
						e.printStackTrace();
					}

				} else if (result.equalsIgnoreCase("SUCCESS")
						&& headerDropdown.equalsIgnoreCase("ReferredBy")) {

				} else if (result.equalsIgnoreCase("SUCCESS")
						&& headerDropdown.equalsIgnoreCase("UserReferral")) {

					try {
						Intent referralData = new Intent();
						referralData.putExtra("result", "SUCCESS");
						if (referralField.getText().toString().length() > 1) {
							referralData.putExtra("user_referred", referralField.getText()
									.toString());
							referralData.putExtra("no_user_referred", false);
						} else {
							referralData.putExtra("no_user_referred", true);
						}
						handleReferralResult(referralData);
					} catch (Exception e) {
						e.printStackTrace();
					}

				} else if (result.equalsIgnoreCase("SUCCESS")
						&& headerDropdown.equalsIgnoreCase("UntagFriendList")) {

					try {
						Intent untagIntent = new Intent(RegisterPage.this,
								UntagFriendsPage.class);
						untagIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
								| Intent.FLAG_ACTIVITY_SINGLE_TOP);
						startActivity(untagIntent);
						finish();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (result.equalsIgnoreCase("SUCCESS")
						&& headerDropdown.equalsIgnoreCase("FriendList")) {
					try {
						int position = data.getIntExtra("position", 0);
						Intent resultIntent = new Intent();
						resultIntent.putExtra("position", position);
						resultIntent.putExtra("result", "SUCCESS");
						this.setResult(RESULT_OK, resultIntent);
						finish();
					} catch (Exception e) {
						e.printStackTrace();
					}

				} else if (result.equalsIgnoreCase("SUCCESS")
						&& headerDropdown.equalsIgnoreCase("Favourites")) {

					try {
						Intent favouritesIntent = new Intent(context,
								FavoriteActivity.class);
						favouritesIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
								| Intent.FLAG_ACTIVITY_SINGLE_TOP);
						startActivity(favouritesIntent);

						finish();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (result.equalsIgnoreCase("SUCCESS")
						&& headerDropdown.equalsIgnoreCase("Transactionhistory")) {

					try {
						Intent historyIntent = new Intent(context,
								Transactionhistory.class);
						historyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
								| Intent.FLAG_ACTIVITY_SINGLE_TOP);
						startActivity(historyIntent);

						finish();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (result.equalsIgnoreCase("SUCCESS")
						&& headerDropdown.equalsIgnoreCase("PrevSearches")) {

					try {
						Intent previousSearchIntent = new Intent(context,
								PreviousSearch.class);
						previousSearchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
								| Intent.FLAG_ACTIVITY_SINGLE_TOP);
						startActivity(previousSearchIntent);

						finish();
					} catch (Exception e) {
						e.printStackTrace();
					}

				} else if (result.equalsIgnoreCase("SUCCESS")
						&& headerDropdown.equalsIgnoreCase("WishList")) {

					try {
						Intent wishListIntent = new Intent(context, WishList.class);
						wishListIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
								| Intent.FLAG_ACTIVITY_SINGLE_TOP);
						startActivity(wishListIntent);
						finish();

					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (result.equalsIgnoreCase("SUCCESS")
						&& headerDropdown.equalsIgnoreCase("shopResultWishList")) {

					try {
						int position = data.getIntExtra("position", 0);
						Intent resultIntent = new Intent();
						resultIntent.putExtra("position", position);
						resultIntent.putExtra("result", "SUCCESS");
						this.setResult(RESULT_OK, resultIntent);
						finish();
					} catch (Exception e) {
						e.printStackTrace();
					}

				} else if (result.equalsIgnoreCase("SUCCESS")
						&& headerDropdown.equalsIgnoreCase("CartHistory")) {

					try {
						Intent cartHistoryIntent = new Intent(context, CartHistory.class);
						cartHistoryIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
								| Intent.FLAG_ACTIVITY_SINGLE_TOP);
						startActivity(cartHistoryIntent);

						finish();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (result.equalsIgnoreCase("SUCCESS")
						&& (headerDropdown.equalsIgnoreCase("detailPageCheckIn")
						|| headerDropdown
								.equalsIgnoreCase("checkInFragmentRegister"))) {
					finish();
				} else if (result.equalsIgnoreCase("SUCCESS")
						&& (headerDropdown.equalsIgnoreCase("homePageJDPay")
						|| headerDropdown
								.equalsIgnoreCase("homePageVoiceJDPay"))) {

					String JD_Pay = "https://wap.directory.example/jdpay/payment?mobile="
							+ Prefs.getStringOrDefault(context,"UserMobile", "") + LocalList.hideHeaderParam + LocalList.commonQueryParams;
					Intent payIntent = new Intent(context,
							InAppWebView.class);
					payIntent.putExtra("JD_URI", JD_Pay);
					payIntent.putExtra("JD_URI_TITLE", "JD Pay");
					context.startActivity(payIntent);
					((Activity) context).overridePendingTransition(
							R.anim.slide_in_from_right,
							R.anim.slide_out_from_left);

					finish();
				} else if (result.equalsIgnoreCase("SUCCESS")
						&& headerDropdown
								.equalsIgnoreCase("detailPageJDPay")) {
					try {
						if (Prefs.hasKey(context,
								"ownerInfoDocID") && Prefs.getDecryptedString(context,"ownerInfoDocID")!=null
								&& !Prefs.getDecryptedString(
										context, "ownerInfoDocID").trim().isEmpty()
								&& Prefs.getDecryptedString(
										context, "ownerInfoDocID")
										.contains(Prefs.getStringOrDefault(context,"jdPayDetailPageCompanyDocID", ""))) {
							
							String JD_Pay = "https://wap.directory.example/jdpay/payment?mobile="
									+ Prefs.getStringOrDefault(context,"UserMobile", "") + "&owner=1"
									+ LocalList.hideHeaderParam
									+"&docid="+Prefs.getStringOrDefault(context,"jdPayDetailPageCompanyDocID", "")
									+"&compname="+Prefs.getStringOrDefault(context,"jdPayDetailPageCompanyName", "")
									+ LocalList.commonQueryParams;
							Intent payIntent = new Intent(context,
									InAppWebView.class);
							payIntent.putExtra("JD_URI", JD_Pay);
							payIntent.putExtra("JD_URI_TITLE", "JD Pay");
							context.startActivity(payIntent);
							((Activity) context).overridePendingTransition(
									R.anim.slide_in_from_right,
									R.anim.slide_out_from_left);
						} else {
							String JD_Pay = "https://wap.directory.example/jdpay/payment/merchant_mobile_company_search_qr?mobile="
									+ Prefs.getStringOrDefault(context,"UserMobile", "") + "&owner=1"
									+ LocalList.hideHeaderParam 
									+ "&docid=" + Prefs.getStringOrDefault(context,"jdPayDetailPageCompanyDocID", "")
									+ "&compname=" + Prefs.getStringOrDefault(context,"jdPayDetailPageCompanyName", "")
									+ LocalList.commonQueryParams;
							Intent payIntent = new Intent(context,
									InAppWebView.class);
							payIntent.putExtra("JD_URI", JD_Pay);
							payIntent.putExtra("JD_URI_TITLE", "JD Pay");
							context.startActivity(payIntent);
							((Activity) context).overridePendingTransition(
									R.anim.slide_in_from_right,
									R.anim.slide_out_from_left);
						}
					} catch (Exception e) {
						e.printStackTrace();
						String JD_Pay = "https://wap.directory.example/jdpay/payment/merchant_mobile_company_search_qr?mobile="
								+ Prefs.getStringOrDefault(context, "UserMobile",
										"")
								+ "&owner=1"
								+ LocalList.hideHeaderParam
								+ "&docid="
								+ Prefs.getStringOrDefault(context,
										"jdPayDetailPageCompanyDocID", "")
								+ "&compname="
								+ Prefs.getStringOrDefault(context,
										"jdPayDetailPageCompanyName", "")
								+ LocalList.commonQueryParams;

						Intent payIntent = new Intent(context,
								InAppWebView.class);
						payIntent.putExtra("JD_URI", JD_Pay);
						payIntent.putExtra("JD_URI_TITLE", "JD Pay");
						context.startActivity(payIntent);
						((Activity) context).overridePendingTransition(
								R.anim.slide_in_from_right,
								R.anim.slide_out_from_left);
					}
					finish();

				} else if (result.equalsIgnoreCase("SUCCESS")
						&& headerDropdown.equalsIgnoreCase("homePageUSDeals")) {
					Intent mtc = new Intent(context, InAppWebView.class);
					mtc.putExtra("JD_URI",
							"http://deals.directory.example/usa?source=1&wap=1&native=1&version=5.4");
					mtc.putExtra("JD_URI_TITLE", "Deals");
					context.startActivity(mtc);
					((Activity) context).overridePendingTransition(
							R.anim.slide_in_from_right,
							R.anim.slide_out_from_left);
					finish();
				} else if (result.equalsIgnoreCase("SUCCESS")
						&& headerDropdown.equalsIgnoreCase("Myratings")) {

					try {
						Intent timelineIntent = new Intent(context,
								FriendsTimeLinePage.class);
						timelineIntent.putExtra("friend_contact_number", Prefs.getDecryptedString(context,Prefs.userMobile));
						timelineIntent.putExtra("friend_contact_name", Prefs.getDecryptedString(context,Prefs.jdName));
						timelineIntent.putExtra("is_come_frrom_profile", true);
						timelineIntent.putExtra("profile_image", RegisterPage.this
								.getIntent().getStringArrayExtra("profile_image"));
						context.startActivity(timelineIntent);
						finish();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (result.equalsIgnoreCase("SUCCESS")
						&& headerDropdown.equalsIgnoreCase("Shareandwin")) {

					try {
						Intent referIntent = new Intent(context,
								ReferSocialPage.class);
						referIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
								| Intent.FLAG_ACTIVITY_SINGLE_TOP);
						startActivity(referIntent);
						finish();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (result.equalsIgnoreCase("SUCCESS")
						&& headerDropdown.equalsIgnoreCase("Privacy")) {

					try {
						Intent privacyIntent = new Intent(RegisterPage.this,
								PrivacySetPage.class);
						privacyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
								| Intent.FLAG_ACTIVITY_SINGLE_TOP);
						startActivity(privacyIntent);
						finish();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (result.equalsIgnoreCase("SUCCESS")
						&& headerDropdown.equalsIgnoreCase("AddFavourites")) {

					try {
						int position = data.getIntExtra("position", 0);
						Intent data3 = new Intent();
						data3.putExtra("position", position);
						data3.putExtra("isFav",
								getIntent().getBooleanExtra("isFav", false));
						data3.putExtra("result", "SUCCESS");
						this.setResult(RESULT_OK, data3);
						finish();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (result.equalsIgnoreCase("SUCCESS")
						&& headerDropdown.equalsIgnoreCase("ReferApp")) {
					try {
						Intent intent = new Intent(RegisterPage.this,
								ReferSocialPage.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
								| Intent.FLAG_ACTIVITY_SINGLE_TOP);
						startActivity(intent);
						overridePendingTransition(
								R.anim.slide_in_right,
								R.anim.slide_out_left);
						finish();
					} catch (Exception e) {
						e.printStackTrace();
					}

				} else if (result.equalsIgnoreCase("SUCCESS")&& headerDropdown.equalsIgnoreCase("friends_new_notification")) {
					Intent data7 = new Intent();
					data7.putExtra("position", adapterPosition);
					data7.putExtra("is_registration_successful",true);
					setResult(RESULT_OK,data7);
					finish();
				} else if (result.equalsIgnoreCase("SUCCESS")&&headerDropdown.equalsIgnoreCase("friends_rating_notification")){
					Intent data7 = new Intent();
					data7.putExtra("position", adapterPosition);
					data7.putExtra("is_registration_successful",true);
					setResult(RESULT_OK,data7);
					finish();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (resultCode == android.app.Activity.RESULT_CANCELED) {
			try {
				if (null != data
						&& data.hasExtra("returnTo")
						&& null != data.getStringExtra("returnTo")
						&& data.getStringExtra("returnTo").equalsIgnoreCase(
								"UserReferral")) {

					Intent data2 = new Intent();
					data2.putExtra("result", "skip");
					setResult(RESULT_CANCELED, data2);
					finish();
				} else
					finish();
			} catch (Exception e) {
				try {
					e.printStackTrace();
					finish();
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
		}
	}

	/**
	 * Checks in order: a referral success message, then no referral given, then a referred number,
	 * then searchClient's share check; whichever comes first decides whether a dialog is shown,
	 * ReferSocialPage is opened, the referral API is called, or registration finishes.
	 */
	private void handleReferralResult(Intent data) {
		try {
			if (null != data.getStringExtra("friendReferral_success_msg")
					&& !data.getStringExtra("friendReferral_success_msg")
					.isEmpty()) {
				showReferredByDialog(data
						.getStringExtra("friendReferral_success_msg"));
			} else if (data.getBooleanExtra("no_user_referred", false)) {


				Log.e("DevLog ", "Testing 111 ReferSocialPage Called");
				Intent referIntent = new Intent(context,ReferSocialPage.class);
				referIntent.putExtra("referSocial",false);
				referIntent.putExtra("frSplash",true);
				// ReferSocialPage's result comes back through onActivityResult with request code 1
				// and is routed by its "headerDropdown" like any other result.
				startActivityForResult(referIntent, 1);



			} else if (null != data.getStringExtra("user_referred")
					&& !data.getStringExtra("user_referred").isEmpty()) {
				String msg_referred = data.getStringExtra("user_referred");
				Log.e("DevLog ", "Testing 777 ReferSocialPage Called");
				try {
					ConnectionDetector.getInstance();
					// The request is sent only when a connection is reported; offline, nothing
					// happens and the page stays open.
					if (ConnectionDetector.isConnected()) {
						// The referred number and the stored user mobile go into the query string
						// unchanged, followed by the shared LocalList parameters; the Android ID
						// is appended only when it is non-empty.
						String url = LocalList.apiPathWrite
								+ getResources().getString(R.string.referphp)
								+ "?refermob=" + msg_referred + "&usermob="
								+ Prefs.getDecryptedString(context,"UserMobile")
								+ LocalList.wapParam + LocalList.sourceParam
								+ LocalList.versionParam + LocalList.nativeParam;
						;
						new ReadMessages();
						try {
							if (ReadMessages.getAndroidId(context) != null
									&& !ReadMessages.getAndroidId(context)
											.isEmpty())
								url += "&andid=" + ReadMessages.getAndroidId(context);
						} catch (Exception e) {
							e.printStackTrace();
						}

						try {
							JsonObjectRequest jsObjRequest = new JsonObjectRequest(
									url, new com.android.volley.Response.Listener<JSONObject>() {
										@Override
										public void onResponse(
												JSONObject jsonObj) {

											try {
												// Any non-empty JSON reply sets "referredLink" and
												// shows the server's "message" in the referred-by
												// dialog, whether or not "refermob" matches the
												// typed referral; an empty object returns SUCCESS
												// and finishes.
												if (jsonObj.length() > 0) {
													// org.json's optString returns an empty string for a
													// missing key, so the null test passes and only the
													// comparison decides the branch.
													if (jsonObj
															.optString("refermob") != null
															&& jsonObj
																	.optString(
																			"refermob")
																	.equalsIgnoreCase(
																			referralField
																					.getText()
																					.toString())) {
														Prefs.putBoolean2(context,
																"referredLink",
																true);
														String message = jsonObj
																.optString("message");

														showReferredByDialog(message);
													} else {
														Prefs.putBoolean2(context,
																"referredLink",
																true);
														String msg_referred = "";
														if (jsonObj
																.optString("refermob") != null
																&& !jsonObj
																		.optString("refermob")
																		.isEmpty()) {
															msg_referred = jsonObj
																	.optString(
																			"refermob")
																	.length()
																	+ "";
														}

														String message = jsonObj
																.optString("message");

														showReferredByDialog(message);
													}
												} else {
													final Handler handler = new Handler(
															Looper.getMainLooper());
													handler.post(new Runnable() {
														@Override
														public void run() {
															Intent data4 = new Intent();
															data4.putExtra("result",
																	"SUCCESS");
															setResult(RESULT_OK,
																	data4);
															finish();
														}
													});
												}
											} catch (Exception e) {
												e.printStackTrace();
											}
										}
									}, new com.android.volley.Response.ErrorListener() {
										@Override
										public void onErrorResponse(VolleyError error) {

										}
									});
							// Applies the 40 second, one-retry policy set in onCreate before
							// queueing the request.
							jsObjRequest.setRetryPolicy(retryPolicy);
							requestQueue.add(jsObjRequest);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else if (searchClient.shareToFacebookAlt(context) != null) {

				Log.e("DevLog ", "Testing 222 ReferSocialPage Called");
				Intent referIntent = new Intent(context,ReferSocialPage.class);
				referIntent.putExtra("referSocial",false);
				startActivityForResult(referIntent, 1);

			} else if (data.getBooleanExtra("referSocial", false)) {
				finishRegistration();
			} else {
				finishRegistration();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows the server or referral message; tapping Ok returns SUCCESS with
	 * "headerDropdown"="ReferredBy" to the caller and finishes.
	 */
	public final void showReferredByDialog(String message) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					this, R.style.AppCompatAlertDialogStyle);
			builder.setTitle("CityFinder");
			builder.setMessage(message);
			builder.setPositiveButton("Ok",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							dialog.cancel();
							// The reply and finish() are posted to the main looper, so they run
							// after the dialog's cancel completes.
							final Handler handler = new Handler(Looper.getMainLooper());
							handler.post(new Runnable() {
								@Override
								public void run() {
									Intent data2 = new Intent();
									data2.putExtra("result", "SUCCESS");
									data2.putExtra("headerDropdown", "ReferredBy");
									setResult(RESULT_OK, data2);
									finish();
								}
							});
						}
					});
			;
			builder.show();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * If both redirect attempts throw, it returns without contact tagging; otherwise tagging
	 * starts only when the "Udid" key exists and contact-reading permission is granted.
	 */
	private void finishRegistration() {
		// A failed redirect is retried once before contact tagging
		try {
			redirectToHomePage();
		} catch (Exception e) {
			try {
				e.printStackTrace();
				redirectToHomePage();
			} catch (Exception e2) {
				e2.printStackTrace();
				return;
			}
		}
		try {
			if (Prefs.hasKey(context, "Udid") && AndroidMPermissionSupport.hasPermission(RegisterPage.this, Manifest.permission.READ_CONTACTS))
				new ContactTaggingTask(RegisterPage.this,null).checkMyState();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Before opening the home screen, gives an empty stored main city a default that depends on
	 * LocalList.isdCode.
	 */
	private void redirectToHomePage() {
		Log.d("DevLog", "redirectToHomePage Called");
		// If the stored value is null, equalsIgnoreCase throws and the exception reaches
		// finishRegistration's catch, which makes the one retry.
		if(Prefs.getDecryptedString(context,Prefs.mainCity).equalsIgnoreCase("")) {
			// Only these five isdCode values get a default city; any other code leaves both cities
			// empty.
			if (LocalList.isdCode.equalsIgnoreCase("0091")) {
				Prefs.putString2(context, Prefs.mainCity, "Mumbai");
				Prefs.putString2(context, Prefs.searchCity, "Mumbai");
			} else if (LocalList.isdCode.equalsIgnoreCase("001")) {
				Prefs.putString2(context, Prefs.mainCity, "NewYork,NY");
				Prefs.putString2(context, Prefs.searchCity, "NewYork,NY");
			} else if (LocalList.isdCode.equalsIgnoreCase("044")) {
				Prefs.putString2(context, Prefs.mainCity, "London,LND");
				Prefs.putString2(context, Prefs.searchCity, "London,LND");
			} else if (LocalList.isdCode.equalsIgnoreCase("0001")) {
				Prefs.putString2(context, Prefs.mainCity, "Toronto,ON");
				Prefs.putString2(context, Prefs.searchCity, "Toronto,ON");
			} else if (LocalList.isdCode.equalsIgnoreCase("0971")) {
				Prefs.putString2(context, Prefs.mainCity, "Abu Dhabi,DU");
				Prefs.putString2(context, Prefs.searchCity, "Abu Dhabi,DU");
			}
		}
		// CLEAR_TOP with SINGLE_TOP returns to an existing HomeActivity in the back stack and
		// clears the screens above it; this page then finishes.
		Intent homeIntent = new Intent(context, HomeActivity.class);
		homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(homeIntent);
		finish();
	}
}
