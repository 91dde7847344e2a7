/*
 * Collects a shopper's name, contact details and delivery area, then asks the server to send
 * lowest-price quotes for one product. onCreate reads product ids and labels from the launching
 * intent, pre-fills the form from stored preferences and wires the listeners. Typing in the area
 * field starts a delayed autosuggest task that fills areaList and the suggestion list, and
 * validateForm checks the area against that list. On submit, a verified mobile or an email-only
 * entry is sent straight through submitLowestPriceRequest. Any other entry goes to the OTP page
 * first, and a successful result shows the thank-you dialog.
 */
package com.velrevan.search.shopfront;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.StrictMode;
import androidx.appcompat.app.AlertDialog;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velrevan.search.HeaderFooter;
import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.ReuseActivity;
import com.velrevan.search.UserProfileAPI;
import com.velrevan.search.forms.OtpVerificationPage;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.local.ValidationForm;
import com.velrevan.search.networkclasses.ConnectionDetector;
import com.velrevan.search.utils.CustomProgressDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import com.velrevan.search.VectorApp;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetLowestPrice extends ReuseActivity implements
		View.OnClickListener {
	Context context;
	Dialog progressDialog;
	EditText mobileField, nameField, areaField, emailField;
	/**
	 * Product identifiers and labels copied from the launching intent in onCreate; each one stays
	 * empty when its extra is missing or blank, and the ids are sent unencoded in the submit URL.
	 */
	String nationalCatId = "";
	String productId = "";
	String productName = "";
	private String productDisplayName = "";
	String productCatId = "";
	private TextView productAreaView, smsEmailView, contactView,
			countryCodeView, detailsView, noteView;
	private String emailText;
	private RadioButton optInButton, optOutButton;
	private Button submitButton;
	/**
	 * optValue is set in submitLowestPriceRequest; autotext holds the area text read in the
	 * autosuggest task's onPreExecute and sent as the search term.
	 */
	private String optValue = "", htmlStr = "", responseText = "", autotext = "";
	LinearLayout suggestionLayout;
	/**
	 * Replaced on every qualifying keystroke so that only the last scheduled autosuggest run
	 * survives.
	 */
	private Timer timer;
	TextWatcher watch;
	/**
	 * Parsed autosuggest reply, written by doInBackground and read by onPostExecute rather than
	 * passed through the task result.
	 */
	private JSONObject autosuggestResponse;
	/**
	 * Kept across autosuggest runs so the next run can abort the previous request before starting
	 * its own.
	 */
	private HttpGet httpRequest;
	/**
	 * Areas from the latest autosuggest reply; validateForm needs the typed area to equal one of
	 * them while autoTrigger is false.
	 */
	ArrayList<String> areaList = new ArrayList<String>();
	private BufferedReader in = null;
	/**
	 * True when the area came from stored preferences or from a tapped suggestion, which lets
	 * validateForm skip the area-list match; typing more than one character resets it to false.
	 */
	boolean autoTrigger = false;
	/**
	 * Filled only on the OTP branch of submit, from the raw mobile, name and trimmed email fields.
	 */
	String usermob = "";
	String username = "";
	String emailid = "";
	/**
	 * Built in onCreate and applied to every submit request.
	 */
	private RetryPolicy retryPolicy = null;
	private RequestQueue queue;
	private HeaderFooter headerFooter;

	/**
	 * Builds the form in a fixed order: intent extras, views, footer, country code, prefill,
	 * autosuggest watcher, area prefill, and then the submit handler.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jd_lowest_price);
		context = this;
		HeaderFooter header = (HeaderFooter) findViewById(R.id.header);
		header.setHeader(context);
		TextView title = (TextView) HeaderFooter.headerView
				.findViewById(R.id.headerTitle);
		// The title and the description line further down change wording from two boolean intent
		// extras.
		if (getIntent().getBooleanExtra("from_getLowest", false)) {
			title.setText("Lowest Quote");
		} else {
			title.setText("Get Lowest Price");
		}

		if (getIntent().getStringExtra("productName") != null
				&& getIntent().getStringExtra("productName").length() > 0) {
			productName = getIntent().getStringExtra("productName");
		}

		if (getIntent().getStringExtra("productDisplayName") != null
				&& getIntent().getStringExtra("productDisplayName")
						.length() > 0) {
			productDisplayName = getIntent().getStringExtra(
					"productDisplayName");
		}

		if (getIntent().getStringExtra("productId") != null
				&& getIntent().getStringExtra("productId").length() > 0) {
			productId = getIntent().getStringExtra("productId");
		}
		// Unlike the extras above, these two must also be non-blank after trimming, so a value of
		// spaces only keeps the empty default.
		if (getIntent().hasExtra("productCatID")
				&& getIntent().getStringExtra("productCatID") != null
				&& !getIntent().getStringExtra("productCatID").trim()
						.isEmpty()) {
			productCatId = getIntent().getStringExtra("productCatID");
		}
		if (getIntent().hasExtra("national_catid")
				&& getIntent().getStringExtra("national_catid") != null
				&& !getIntent().getStringExtra("national_catid").trim()
						.isEmpty()) {
			nationalCatId = getIntent().getStringExtra("national_catid");
		}
		queue = VectorApp.getInstance().getRequestQueue();
		// Volley timeout of 40000 ms per attempt, with the library's default retry count and
		// backoff multiplier.
		retryPolicy = new DefaultRetryPolicy(40000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

		noteView = (TextView) findViewById(R.id.getloweprc_note_txt);
		productAreaView = (TextView) findViewById(R.id.product_deliver_area_txt);
		smsEmailView = (TextView) findViewById(R.id.lowest_sms_email_txt);
		contactView = (TextView) findViewById(R.id.jd_get_lowest_price_contact_no);
		detailsView = (TextView) findViewById(R.id.get_lowestPrc_desc);
		nameField = (EditText) findViewById(R.id.jd_userName_et);
		mobileField = (EditText) findViewById(R.id.jd_user_mobile_et);
		emailField = (EditText) findViewById(R.id.jd_lowest_prc_user_email_et);
		areaField = (EditText) findViewById(R.id.product_deliver_area);
		optInButton = (RadioButton) findViewById(R.id.lowest_RB_opt_in);
		optOutButton = (RadioButton) findViewById(R.id.lowest_RB_opt_out);
		submitButton = (Button) findViewById(R.id.get_lowprice_btn);
		headerFooter = (HeaderFooter) findViewById(R.id.footerHeader);
		String productStar = getIntent().getStringExtra("productStar");
		String productRatings = getIntent().getStringExtra("productRatings");
		// Product summary footer: name, rating count and star rating
		try {
			// The product summary is inflated into the footer container by raw resource ids; any
			// failure here is caught so the rest of the form still builds.
			View footerView = ((LayoutInflater) headerFooter.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(2130968642, headerFooter);
			((TextView) footerView.findViewById(2131689885)).setText(productDisplayName);
			((ImageView) footerView.findViewById(2131689883)).setVisibility(View.GONE);
			if (productRatings != null) {
				try {
					// Counts beginning with "0" are skipped, so "0" and "05" show nothing; a
					// non-numeric count makes parseInt throw, and the inner catch leaves the
					// footer without ratings.
					if (!productRatings.trim().isEmpty()
							&& !productRatings.startsWith("0")) {
						// Exactly 1 gives " | 1 Rating" and 7 gives " | 7 Ratings". If productStar
						// is null or not a number, parseFloat throws after the count text is
						// already shown, and the bar's visibility is not changed.
						if (Integer.parseInt(productRatings) == 1) {
							((TextView) footerView.findViewById(2131689887))
									.setText(" | " + productRatings + " Rating");
						} else if (Integer.parseInt(productRatings) > 1) {
							((TextView) footerView.findViewById(2131689887))
									.setText(" | " + productRatings + " Ratings");
						}
						((TextView) footerView.findViewById(2131689887))
								.setVisibility(View.VISIBLE);
						((RatingBar) footerView.findViewById(2131689886))
								.setRating(Float.parseFloat(productStar));
						((RatingBar) footerView.findViewById(2131689886))
								.setVisibility(View.VISIBLE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		suggestionLayout = (LinearLayout) findViewById(R.id.product_area_suggestion_layout);
		countryCodeView = (TextView) findViewById(R.id.country_code_get_lowest_price);
		productAreaView.setText(Html.fromHtml(getString(R.string.shopproddelarea)));
		smsEmailView.setText(Html.fromHtml(getString(R.string.smsemailname)));
		contactView.setText(Html.fromHtml(getString(R.string.lowestpricecontact)));
		String countrycode = Prefs.getString(context,
				"verify_country_code");
		// A verified user sees the stored verify_country_code, or "+91" when that is empty; an
		// unverified user sees LocalList.isdPrefix.
		String country = "";
		if (Prefs.getBooleanOrDefault(context, Prefs.mobiVerified,
				false)) {
			if (countrycode != null && !countrycode.isEmpty()) {
				country = Prefs.getString(context, "verify_country_code");
			} else {
				country = "+91";
			}
		} else {
			country = LocalList.isdPrefix;
		}

		countryCodeView.setText(country);
		// Clears the name error as soon as the field holds any non-blank text, so the error set by
		// validateForm disappears while the user types.
		nameField.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
				try {
					if (nameField.getText().toString().trim().length() > 0) {
						nameField.setError(null);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// Created once and reused: both direct-submit branches show it, and the response, error,
		// thank-you and onPause paths dismiss it.
		progressDialog = CustomProgressDialog.createProgressDialog(context,
				"Loading please wait..");

		// A verified user gets name, mobile and email filled in, with the mobile locked. An
		// unverified user gets only the stored email and name, so the mobile stays editable.
		try {
			if (Prefs.hasKey(context,
					Prefs.mobiVerified)
					&& Prefs.getBooleanValue(context,
							Prefs.mobiVerified)) {
				nameField
						.setText(Prefs.getStringOrDefault(context,
								Prefs.jdName, ""));
				mobileField.setText(Prefs.getStringOrDefault(context,
						Prefs.userMobile, ""));
				mobileField.setEnabled(false);
				if (Prefs.hasKey(context,
						Prefs.userMailId)) {
					emailField
							.setText(Prefs.getStringOrDefault(context,
									Prefs.userMailId, ""));
				}
				mobileField.setTextColor(getResources().getColor(
							R.color.font_color));
			} else {
				if (Prefs.hasKey(context,
						Prefs.userMailId)) {
					emailField
							.setText(Prefs.getStringOrDefault(context,
									Prefs.userMailId, ""));
				}
				if (Prefs.hasKey(context,
						Prefs.jdName)) {
					nameField
							.setText(Prefs.getStringOrDefault(context,
									Prefs.jdName, ""));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// htmlStr embeds productDisplayName unescaped before Html.fromHtml renders it.
		if (getIntent().getBooleanExtra("LOWEST_PRICE_RESULT", false)) {
			htmlStr = "<html><body>Enter details to get Best Prices for <b>"
					+ productDisplayName + "</b></body> </html>";
		} else {
			htmlStr = "<html><body>Enter details to get Lowest Price for <b>"
					+ productDisplayName + "</b></body> </html>";
		}
		detailsView.setText(Html.fromHtml(htmlStr));

		// The contact label uses the hint string when the verified flag is missing or false, and
		// plain "Contact No" only when it is stored as true.
		try {
			if (Prefs.hasKey(context,
					Prefs.mobiVerified)) {
				if (Prefs.hasKey(context,
						Prefs.mobiVerified)
						&& !Prefs.getBooleanValue(context,
								Prefs.mobiVerified)) {
					((TextView) findViewById(R.id.jd_get_lowest_price_contact_no))
							.setText(Html.fromHtml(getResources().getString(
									R.string.sendenquirybymailcontactno)));
				} else {
					((TextView) findViewById(R.id.jd_get_lowest_price_contact_no))
							.setText("Contact No");
				}
			} else {
				((TextView) findViewById(R.id.jd_get_lowest_price_contact_no))
						.setText(Html.fromHtml(getResources().getString(
								R.string.sendenquirybymailcontactno)));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The note appears when the verification flag has never been stored or is stored as false.
		if (!Prefs.hasKey(context,
				Prefs.mobiVerified)||
				!Prefs.getBooleanValue(context, Prefs.mobiVerified)){
			noteView.setText("Note- Justdial will send you a one time SMS to verify your mobile number");

		}

		// A permit-all thread policy lifts StrictMode checks on this thread for API levels above
		// Gingerbread.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		// The first Timer exists only so the watcher's first cancel call has something to cancel.
		timer = new Timer();
		// The watcher is attached only when the area field gains focus, so text set before that,
		// such as the stored area, never starts an autosuggest request.
		watch = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start,
									  int before, int count) {
				ConnectionDetector.getInstance();
				if (ConnectionDetector.isConnected()) {
					// Two or more trimmed characters start a debounced lookup. Typing "A", "An",
					// "And" quickly schedules at "An" and reschedules at "And", so only "And" is
					// queried 200 ms after the last keystroke.
					if (areaField.getText().toString().trim().length() > 1) {
						autoTrigger = false;
						suggestionLayout.setVisibility(View.VISIBLE);
						// Cancelling and purging the old timer drops its pending task; a cancelled
						// Timer cannot schedule again, which is why a new one is created.
						timer.cancel();
						timer.purge();
						timer = new Timer();
						timer.schedule(new TimerTask() {

							@Override
							public void run() {
								((Activity) context).runOnUiThread(new Runnable() {

									@Override
									public void run() {
										new Lowprc_Autosuggest_task()
												.execute(areaField.getText()
														.toString().trim());
									}
								});
							}
						}, 200);

					} else {
						// With fewer than two characters, the shown suggestions and areaList are
						// cleared, so validateForm cannot match a stale area while autoTrigger is
						// false.
						suggestionLayout.removeAllViews();
						suggestionLayout.setVisibility(View.GONE);
						try {
							areaList.clear();

						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
										  int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		};


		// A stored area is accepted as already chosen: autoTrigger becomes true, and validateForm
		// skips the suggestion-list check for it.
		try {
			if (Prefs.hasKey(context,
					Prefs.area)
					&& Prefs.getString(context, Prefs.area) != null
					&& Prefs.getString(context, Prefs.area)
					.length() > 0) {
				areaField.setText(Prefs.getString(context, Prefs.area));
				autoTrigger = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		areaField.setFocusable(true);
		areaField
				.setOnFocusChangeListener(new View.OnFocusChangeListener() {

					@Override
					public void onFocusChange(View view, boolean hasFocus) {
						if (hasFocus) {
							// Removing before adding keeps exactly one copy of the watcher
							// attached, however often focus returns to the field.
							areaField.removeTextChangedListener(watch);
							areaField.addTextChangedListener(watch);
						}
					}
				});

		// Hides the keyboard, requires a connection and a valid form, then picks one of three
		// paths: direct submit for a verified mobile, direct submit for email only, or OTP
		// verification.
		submitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// Hiding the keyboard is posted to the main looper and guarded, because
					// getCurrentFocus can be null and would otherwise throw.
					if (((InputMethodManager) context
							.getSystemService(Context.INPUT_METHOD_SERVICE))
							.isActive()) {
						new android.os.Handler(Looper.getMainLooper())
								.post(new Runnable() {
									@Override
									public void run() {
										try {

											((InputMethodManager) context
													.getSystemService(Context.INPUT_METHOD_SERVICE))
													.hideSoftInputFromWindow(
															((Activity) context)
																	.getCurrentFocus()
																	.getWindowToken(),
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
				try {
					ConnectionDetector.getInstance();
					if (ConnectionDetector.isConnected()) {
						// validateForm shows its own field errors or toasts, so a false result
						// just ends the click.
						if (validateForm()) {
							try {
								((InputMethodManager) getSystemService(
										INPUT_METHOD_SERVICE))
										.hideSoftInputFromWindow(
												getCurrentFocus()
														.getWindowToken(),
												InputMethodManager.HIDE_NOT_ALWAYS);
							} catch (Exception e) {
								e.printStackTrace();
							}

							// Disabled to block repeat taps; onResume, the back key and the
							// request error listener make it clickable again.
							submitButton.setClickable(false);
							// A non-empty mobile with the verified flag stored as true goes
							// straight to the server without OTP.
							if (mobileField.getText().toString().trim()
									.length() > 0
									&& Prefs.hasKey(context,
											Prefs.mobiVerified)
									&& Prefs.getBooleanValue(
											context, Prefs.mobiVerified)) {
								try {
									if (!progressDialog.isShowing()) {
										progressDialog.show();
										progressDialog.setCancelable(false);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
								submitLowestPriceRequest();
							} else if (mobileField.getText().toString()
									.trim().length() <= 0
									&& emailField.getText().toString()
											.trim().length() > 0) {
								// An empty mobile with a non-empty email also submits directly,
								// since there is no number to verify.
								try {
									if (!progressDialog.isShowing()) {
										progressDialog.show();
										progressDialog.setCancelable(false);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
								submitLowestPriceRequest();
							} else {
								// Any other entry, such as a mobile number not yet verified, is
								// sent to the OTP page.
								ConnectionDetector.getInstance();
								if (ConnectionDetector.isConnected()) {
									try {
										final String mobile = mobileField
												.getText().toString();
										String name = nameField.getText()
												.toString();
										String emailId = emailField
												.getText().toString()
												.trim();

										try {
											usermob = mobile;
											username = name;
											emailid = emailId;

											if (emailid != null
													&& !emailid.trim()
															.isEmpty()) {
												// The email is kept under "tempUserId" only when it
												// is non-blank.
												Prefs.putString2(
														context,
														"tempUserId",
														emailid);
											}
											// The OTP page gets the product ids, the user's raw
											// field values and the "LowestPrice" return marker.
											Intent otpIntent = new Intent(
													context,
													OtpVerificationPage.class);
											otpIntent.putExtra("returnTo",
													"LowestPrice");
											otpIntent.putExtra(
													"productName",
													productName);
											otpIntent.putExtra("productId",
													productId);
											otpIntent.putExtra(
													"productCatID",
													productCatId);
											otpIntent.putExtra(
													"national_catid",
													nationalCatId);
											otpIntent.putExtra(
													"productUserName",
													nameField.getText()
															.toString());
											otpIntent.putExtra(
													"productUserMobile",
													mobileField.getText()
															.toString());
											otpIntent.putExtra(
													"productUserEmail",
													emailField.getText()
															.toString());
											otpIntent.putExtra(
													"mobile_number",
													mobile);
											otpIntent.putExtra(
													"user_name",
													name);

											// Request code 1 is the one onActivityResult checks
											// for.
											startActivityForResult(
													otpIntent, 1);

										} catch (Exception e) {
											e.printStackTrace();
										}

									} catch (Exception e) {
										e.printStackTrace();
									}

								}
							}
						}

					} else {
						LocalList
								.showToast(
										context,
										"Your Internet connection is unstable, Please try again later.");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// Opt-in is preselected, so the "select offer calls preference" branch in validateForm
		// applies only if both buttons end up unchecked.
		try {
			optInButton.setChecked(true);
			optOutButton.setChecked(false);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Only request code 1 with RESULT_OK is handled; a cancelled OTP page leaves the form as it
	 * was.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 1:
				// After verification, profile fields are updated only when an email was entered;
				// the thank-you dialog shows either way.
				if (resultCode == Activity.RESULT_OK) {
					try {
						if (emailField.getText() != null
								&& !emailField.getText().toString().trim()
								.isEmpty()) {
							try {
								new UserProfileAPI(context)
										.updateProfileFields(
												nameField.getText().toString(),
												mobileField.getText().toString(),
												emailField.getText().toString());
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					showThankYouDialog();
				}
		}
	}

	/**
	 * Shared end point for both a successful submit and a successful OTP return. It also dismisses
	 * the progress dialog.
	 */
	public final void showThankYouDialog() {
		try {
			AlertDialog.Builder alert = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
			alert.setMessage("Thank you for using Justdial. You will receive multiple quotes from various vendors shortly.");
			alert.setPositiveButton("Search",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							dialog.cancel();
							// Choosing the positive button closes the whole activity, not just the
							// dialog.
							finish();
						}
					});
			alert.setIcon(R.drawable.back);
			alert.show();
			if (progressDialog.isShowing())
				progressDialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Dismisses the progress dialog whenever the activity leaves the foreground.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		try {
			if (progressDialog.isShowing())
				progressDialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Finishes this screen when an "app_finish" broadcast arrives while it is registered.
	 */
	private BroadcastReceiver finishReceiver25 = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};

	/**
	 * Unregistering is guarded because it throws if the receiver was never registered.
	 */
	@Override
	public void onDestroy() {
		try {
			context.unregisterReceiver(finishReceiver25);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	/**
	 * The receiver is registered here and unregistered only in onDestroy.
	 */
	@Override
	public void onResume() {
		super.onResume();
		try {
			context.registerReceiver(finishReceiver25,
					new IntentFilter("app_finish"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// Re-enabling here makes submit usable again after returning from the OTP page or any
			// other screen.
			submitButton.setClickable(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Checks run in order: area, name, opt choice, contact presence, then mobile and email format.
	 * Later checks can overwrite an earlier true, but none sets valid back to true after the area
	 * check fails.
	 */
	public final boolean validateForm() {
		boolean valid = false, check1 = false;
		emailText = emailField.getText().toString().trim();
		// Matching ignores case and surrounding spaces: "andheri " matches a list entry "Andheri".
		// An empty areaList always fails.
		if (!autoTrigger) {
			int match = 0;
			for (int i = 0; i < areaList.size(); i++) {
				if (areaField.getText().toString().trim()
						.equalsIgnoreCase(areaList.get(i))) {
					match++;
				}
			}
			// No match puts an error and focus on the area field, and the name checks below still
			// run.
			if (match == 0) {
				valid = false;
				areaField.requestFocus();
				areaField.setError("Please select an area");
			} else {
				valid = true;
				suggestionLayout.setVisibility(View.GONE);
			}
		} else {
			valid = true;
		}
		// An empty name fails regardless of the other fields.
		if (nameField.getText().toString().trim().length() == 0) {
			valid = false;
			nameField.requestFocus();
			nameField.setError("Please enter your name");
		} else if (optInButton.isChecked() || optOutButton.isChecked()) {
			// Either a mobile or an email is enough, and an empty mobile with a non-empty email
			// passes this step.
			if (mobileField.getText().toString().length() == 0
					&& emailText.length() == 0) {
				valid = false;
				LocalList.showToast(context, "Please enter either Contact no. or Email id");
			} else {
				// check1 stays true unless the country-specific mobile check fails.
				check1 = true;
				if (mobileField.getText().toString().trim().length() > 0
						|| emailText.trim().length() > 0)
				{
					if(mobileField.getText().toString().length() > 0) {
						if (!ValidationForm.validateMobileForCountry(
								context, mobileField)) {
							check1 = false;
						}
					}
				    if(emailField.getText().toString().length() > 0) {
						if (!ValidationForm.validateEmail(emailField)) {
							// An invalid email ends validation at once with false, so a failing
							// mobile check above shows no separate outcome.
							return valid = false;
						}
					}
				}

				// A failed mobile check turns an otherwise valid form invalid.
				if (!check1) {
					valid = false;
				}
			}
		} else {
			// Reached only when neither opt button is checked.
			valid = false;
			LocalList.showToast(GetLowestPrice.this, "Please select offer calls preference");
		}
		return valid;
	}

	/**
	 * Handles only the first back-key event, ignoring repeats, on builds newer than Eclair; other
	 * keys go to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean override = true;
		// Build.VERSION.SDK is the API level as a string, hence the parseInt.
		if (Integer.parseInt(Build.VERSION.SDK) > Build.VERSION_CODES.ECLAIR && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			onBackPressed();

			submitButton.setClickable(true);
		} else {
			override = super.onKeyDown(keyCode, event);
		}
		return override;
	}

	/**
	 * Finishing with a slide animation is the only back behaviour; there is no confirmation.
	 */
	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.slide_in_across, R.anim.slide_out_across);
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
	}

	/**
	 * Builds one GET request that asks the server to send quotes, and always reports
	 * is_verified=1.
	 */
	public final void submitLowestPriceRequest() {
		if(optOutButton.isChecked()){
			optValue="optout";
		}
		else{
			optValue="optin";
		}

		// The mobile and area sent are read from stored preferences, not from the form fields;
		// name, email, city, product name and area are URI-encoded, while the ids are appended
		// as-is.
		String url =  LocalList.apiPathWrite + getResources().getString(R.string.submitsmsmail) +"?city="+ Uri.encode(Prefs.getString(
				context, Prefs.searchCity))+
				"&search="+Uri.encode(productName)+"&catid="+productCatId+"&ncatid="+nationalCatId+"&prid="+productId+
				"&area="+Uri.encode(Prefs.getString(context,Prefs.area))+
				"&caller="+Uri.encode(nameField.getText().toString())+"&mobile="+ Prefs.getString(context, Prefs.userMobile)+"&email="+
				Uri.encode(emailField.getText().toString())+"&case=sms_email"+"&is_verified=1"+"&nearme=0"+"&opt="+optValue+"&rnd1=0.53161"+"&rnd2=0.13827"+"&rnd3=0.96691"+"&pref=both&rqtp=category"+"&bd=3"+LocalList.wapParam+
				LocalList.sourceParam+LocalList.versionParam+LocalList.nativeParam;
		LocalList.logMessage("GetLowest API : "+url);

		ConnectionDetector.getInstance();
		if (ConnectionDetector.isConnected()) {
			// The request is queued on the app-wide Volley queue, and its listeners run on the
			// main thread.
			Request request = new JsonObjectRequest(url,
					new Response.Listener() {
						@Override
						public final void onResponse(final Object o) {
							if (progressDialog.isShowing()) {
								progressDialog.dismiss();
							}

							// After the progress dialog is dismissed, the stored email, profile
							// update and thank-you dialog run in one posted step.
							new android.os.Handler(Looper.getMainLooper())
									.post(new Runnable() {
										@Override
										public void run() {
											// A non-blank email is saved under both the mail id
											// and the edit-email keys, so later screens can
											// prefill it.
											if (emailField.getText() != null
													&& !emailField.getText().toString().trim()
													.isEmpty()){
												Prefs.putString2(context,
														Prefs.userMailId, emailField.getText().toString());
												Prefs.putString2(context,
														Prefs.editEmailAddress, emailField.getText().toString());
											}
											if (emailField.getText() != null
													&& !emailField.getText().toString().trim()
													.isEmpty()){
												try {
													new UserProfileAPI(context)
															.updateProfileFields(
																	nameField.getText().toString(),
																	mobileField.getText().toString(),
																	emailField.getText().toString());
												} catch (Exception e) {
													e.printStackTrace();
												}
											}
											showThankYouDialog();

										}
									});
						}
			}, new Response.ErrorListener() {
				@Override
				public final void onErrorResponse(final VolleyError volleyError) {
					// On error the failure is logged, the progress dialog is dismissed and submit is
					// made clickable again.
					LocalList.logMessage("Something went Wrong. Please try Later..");
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					submitButton.setClickable(true);
					LocalList.showToast(context, "Something went Wrong. Please try Later..");
				}
			});
			// Without the 40-second policy the request would use Volley's default timeout.
			request.setRetryPolicy(retryPolicy);
			queue.add(request);
		} else {
			LocalList
					.showToast(
							context,
							"Your Internet connection is unstable, Please try again later.");
		}

	}

	/**
	 * Fetches up to five area suggestions for the current area text and rebuilds the tappable list
	 * under the field.
	 */
	class Lowprc_Autosuggest_task extends AsyncTask<Object, Void, Object> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The search term is read here on the UI thread; the string passed to execute is not
			// used.
			autotext = areaField.getText().toString();
		}

		@Override
		protected ArrayList<String> doInBackground(Object... params) {
			try {
				HttpClient httpClient = new DefaultHttpClient();
				httpClient.getParams().setParameter("http.useragent",
						"android");

				// Aborts the previous in-flight lookup. On the first run httpRequest is still
				// null, and the catch absorbs that.
				try {
					httpRequest.abort();
				} catch (Exception e) {
					e.printStackTrace();
				}
				httpRequest = new HttpGet();
				httpRequest.setHeader("Content-Type",
						"text/plain; charset=utf-8");
				// Stores a default search city only when the key is missing, its value is null and
				// the main city is empty.
				if (!Prefs.hasKey(context,
						Prefs.searchCity)
						&& Prefs.getString(context,
						Prefs.searchCity) == null
						&& Prefs.getString(context, Prefs.mainCity)
						.length() <= 0) {
					Prefs.putString2(context,
							Prefs.searchCity, "Mumbai");
				}

				// The lookup asks for area-type results limited to five for the stored city.
				httpRequest
						.setURI(new URI(
								LocalList.apiPathRead
										+ "autosuggest.php?city="
										+ Uri.encode(Prefs.getString(
												context,
												Prefs.searchCity))
										+ "&case=area&totRes=5&wap=2&search="+ Uri.encode(autotext)
										+LocalList.sourceParam+LocalList.versionParam+LocalList.nativeParam));
				HttpResponse httpResponse = httpClient.execute(httpRequest);
				// Getting the autocomplete text response from server
				in = new BufferedReader(new InputStreamReader(httpResponse
						.getEntity().getContent()));
				StringBuffer sb = new StringBuffer("");
				String line = "";
				String NL = System.getProperty("line.separator");

				// The body is read line by line and joined with the platform line separator before
				// JSON parsing.
				while ((line = in.readLine()) != null) {
					sb.append(line + NL);
				}

				in.close();

				responseText = sb.toString();
				JSONObject jsonObject = new JSONObject(responseText);
				autosuggestResponse = jsonObject;
			} catch (URISyntaxException e) {
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			} finally {
				if (in != null) {
					try {
						in.close();

					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			// If the fetch or parse fails, autosuggestResponse keeps its previous value, so
			// onPostExecute may redraw older suggestions or, when still null, throw into its
			// catch.
			return areaList;
		}

		@Override
		protected void onPostExecute(Object result) {
			try {
				// Without a "results" array, nothing changes and the current suggestions stay
				// visible.
				if (autosuggestResponse.optJSONArray("results") == null) {
				} else {
					JSONArray resultArray = autosuggestResponse
							.getJSONArray("results");
					// isNull(0) is also true for an empty array, so an empty result keeps the
					// previous suggestions instead of clearing them.
					if (!autosuggestResponse.getJSONArray("results").isNull(0)) {
						if (autosuggestResponse.getJSONArray("results")
								.length() > 0) {
							suggestionLayout.removeAllViews();
							areaList.clear();
							int length;
							try {
								length = resultArray.length();
							} catch (Exception e) {
								e.printStackTrace();
								length = 0;
							}
							// At most the first five entries are used, even if the server returns
							// more.
							if (length > 5) {
								length = 5;
							}

							for (int l = 0; l < length; l++) {
								JSONObject autobj = null;
								try {
									autobj = resultArray.getJSONObject(l);
									// Entries whose area is the literal text "null" are skipped,
									// so the list can hold fewer rows than the results.
									if (autobj.optString(Prefs.area) != null
											&& !autobj.optString(Prefs.area)
											.equalsIgnoreCase(
													"null")) {
										areaList.add(autobj
												.optString(Prefs.area));

									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

							// One bold, tappable TextView is built per kept area, in server order.
							for (int i = 0; i < areaList.size(); i++) {
								final int position = i;
								TextView areaText = new TextView(context);
								LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
										LinearLayout.LayoutParams.MATCH_PARENT,
										LinearLayout.LayoutParams.WRAP_CONTENT);
								// Margins and padding are in dp scaled by screen density. At
								// density 3.0 the side margins are 6 px and the bottom margin 3
								// px, and the padding below is 18 px horizontally and 24 px
								// vertically.
								layoutParams.setMargins(
										(int) (getResources()
												.getDisplayMetrics().density * 2.0F),
										0,
										(int) (getResources()
												.getDisplayMetrics().density * 2.0F),
										(int) (1.0F * getResources()
												.getDisplayMetrics().density));
								areaText.setGravity(Gravity.CENTER_VERTICAL);
								areaText.setLayoutParams(layoutParams);
								areaText.setText(areaList.get(i));

								// Ids start at 1, so the first row gets id 1.
								areaText.setId(i + 1);
								// Dividing the pixel dimension by density turns it back into a
								// unit value for setTextSize. A 42 px dimension at density 3.0
								// gives 14.
								areaText.setTextSize(getResources()
										.getDimension(
												R.dimen.item_detail_size)
										/ getResources().getDisplayMetrics().density);
								areaText.setTypeface(null, Typeface.BOLD);
								areaText.setTextColor(Color
										.parseColor("#000000"));
								areaText.setBackgroundDrawable(getResources()
										.getDrawable(R.drawable.auto_sug_list));
								areaText.setPadding(
										(int) (getResources()
												.getDisplayMetrics().density * 6.0F),
										(int) (getResources()
												.getDisplayMetrics().density * 8.0F),
										(int) (getResources()
												.getDisplayMetrics().density * 6.0F),
										(int) (getResources()
												.getDisplayMetrics().density * 8.0F));
								suggestionLayout.addView(areaText);
								areaText.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										// The watcher is removed before setText so the chosen area
										// does not start a new lookup; it is added back when the
										// field next gains focus.
										areaField.removeTextChangedListener(watch);
										areaField.setText(areaList.get(position));
										areaField.clearFocus();
										// Marking the area as chosen lets validateForm accept it,
										// even though areaList is cleared on the next line.
										autoTrigger = true;
										areaList.clear();

												try {
													if (((InputMethodManager) context
															.getSystemService(Context.INPUT_METHOD_SERVICE))
															.isActive()) {
														new android.os.Handler(
																Looper.getMainLooper())
																.post(new Runnable() {
																	@Override
																	public void run() {
																		try {

																			((InputMethodManager) context
																					.getSystemService(Context.INPUT_METHOD_SERVICE))
																					.hideSoftInputFromWindow(
																							((Activity) context)
																									.getCurrentFocus()
																									.getWindowToken(),
																							0);
																		} catch (Exception e) {
																			e.printStackTrace();
																		}
																	}
																});
													}
												} catch (Exception e) {
													e.printStackTrace();
												}
										// The list closes once an area is picked and stays closed
										// until the user types two or more characters again.
										suggestionLayout.removeAllViews();
										suggestionLayout
												.setVisibility(View.GONE);
									}
								});
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}
}
