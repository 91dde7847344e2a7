/*
 * Lets the user pick one of three privacy levels, stored as "A", "N" or "F" under the
 * "UserPrivacy" preference, and sends a change to the server. On creation the radio group shows
 * the stored level; when none is stored, a fetch fills both the preference and the radio group
 * from the server. Checking a button only updates privacySetting. The change button shows the
 * progress dialog and calls DoPrivacyBackground.updatePrivacy, whose listener classes store and
 * confirm the new level. A receiver registered in onResume closes the page on an "app_finish"
 * broadcast.
 */
package com.velrevan.search;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import androidx.core.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.networkclasses.ConnectionDetector;
import com.velrevan.search.utils.CustomProgressDialog;
import com.velrevan.search.utils.JdAlert;

import java.util.HashMap;
import java.util.Map;

import com.velrevan.search.VectorApp;

import org.json.JSONObject;

public class PrivacySetPage extends ReuseActivity implements View.OnClickListener {

	/**
	 * Set to this activity in onCreate and read by the listener classes through
	 * DoPrivacyBackground.
	 */
	Context context;
	/**
	 * Shown by the change button, and dismissed by the reply listener, by the nothing-to-change
	 * path and in onPause.
	 */
	Dialog progressDialog;
	private RetryPolicy retryPolicy;
	JdAlert jdAlert = new JdAlert();
	/**
	 * The level currently chosen in the radio group. It starts at "A", which matches radio1.
	 */
	String privacySetting = "A";
	/**
	 * Text of the last update reply's message, which the success listener compares.
	 */
	String message = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = this.getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setStatusBarColor(ContextCompat.getColor(this, 2131624180));
		}
		this.setContentView(2130968847);

		// permitAll lifts the StrictMode thread checks for this thread, so disk or network work on
		// the main thread is not flagged.
		if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		context = PrivacySetPage.this;
		final RadioGroup radioGroup = (RadioGroup) findViewById(R.id.editradio);
		TextView noteTxtView = (TextView) findViewById(R.id.note);
		ImageView back = (ImageView) findViewById(R.id.back);
		RequestQueue mRequestQueue = VectorApp.getInstance().getRequestQueue();

		progressDialog = CustomProgressDialog.createProgressDialog(context,
				"Changing your privacy setting. Please wait.");

		// A 40000 ms initial timeout with Volley's default retry count and backoff. The update
		// request uses the same policy.
		retryPolicy = new DefaultRetryPolicy(40000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

		SpannableStringBuilder overviewSSB = new SpannableStringBuilder(
				"Note: Tagged friends will be able to see your ratings in friends ratings sections");
		StyleSpan bss = new StyleSpan(android.graphics.Typeface.BOLD);
		StyleSpan smss = new StyleSpan(android.graphics.Typeface.NORMAL);
		// The first five characters, "Note:", are bold, and the text after them is set to normal.
		overviewSSB.setSpan(bss, 0, 5, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		overviewSSB.setSpan(smss, 5, 76, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		noteTxtView.setText(overviewSSB);

		back.setOnClickListener(this);

		try {
			if (Prefs.hasKey(context, "UserPrivacy")) {
					setRadioChecked(radioGroup,Prefs.getStringOrDefault(context,"UserPrivacy","A"));
					// Set directly because the change listener is attached only further down, so
					// the checks made here do not update privacySetting.
					privacySetting = Prefs.getStringOrDefault(context,"UserPrivacy","A");
					setRadioChecked(radioGroup,privacySetting);
			} else {
				// radio1 stands for "A", which matches the initial privacySetting until the server
				// reply arrives.
				radioGroup.check(R.id.radio1);
				// The reply updates the stored preference and the checked radio button.
				String privacyUri = "https://g.listings.example/php/pen/"
						+ getResources().getString(R.string.getPrivac) + "?"
						+"mobile="+ Prefs.getDecryptedString(context,"UserMobile")
						+"&udid="+ Prefs.getDecryptedString(context,"Udid")
						+ "&mobtyp=2&isdcode=" + LocalList.isdCode
						+ "&wap=1&source=2";
				// Mobile and udid were read through getDecryptedString, so the mobile value goes
				// into the URL decrypted.
				JsonObjectRequest json = new JsonObjectRequest(privacyUri,
						new Response.Listener<JSONObject>() {
							@Override
							public void onResponse(JSONObject response) {
								try {
									// org.json's optString returns the text "null" for a JSON
									// null, which is replaced with "A" here. A missing field gives
									// an empty string, which is stored as it is and later shown as
									// radio1.
									if (response.optString("privacy") != null && !response.optString("privacy").equalsIgnoreCase("null")) {
										Prefs.putString2(context,"UserPrivacy",response.optString("privacy"));
									}else{
										Prefs.putString2(context,"UserPrivacy","A");
									}
									// The reply arrives after onCreate has attached the change
									// listener, so the check made here also updates
									// privacySetting.
									setRadioChecked(radioGroup,Prefs.getStringOrDefault(context,"UserPrivacy","A"));
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
							}
						}){
					@Override
					public final Map<String, String> getHeaders() throws AuthFailureError {
						Map<String, String> jsonObject = new HashMap();
						String uploadImageStr = Prefs.getStringOrDefault(context, "app_auth_node","");
						Log.d("Rohan", "jsonObject uploadImageStr loaded");
						if (uploadImageStr != null && !uploadImageStr.isEmpty())
							jsonObject.put("Authorization", uploadImageStr);
						return jsonObject;
					}
				};
				json.setRetryPolicy(retryPolicy);
				mRequestQueue.add(json);

			}
			Button change = (Button) findViewById(R.id.privacybtn);
			change.setOnClickListener(this);

			radioGroup
					.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(RadioGroup group,
								int checkedId) {
							try {
								switch (checkedId) {
								// default shares the radio1 case, so an unrecognised id selects
								// "A".
								default:
								case R.id.radio1:
									privacySetting = "A";
									break;

								case R.id.radio2:
									privacySetting = "N";
									break;
								case R.id.radio3:
									privacySetting = "F";
									break;
								}

							} catch (Exception e) {
								e.printStackTrace();
							}
						}

					});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Holds the update call. updatePrivacy runs on whatever thread calls it, which here is the
	 * click handler on the UI thread.
	 */
	public class DoPrivacyBackground {
		// Outer page, read by the separate listener classes of this request
		final PrivacySetPage privacySetPage = PrivacySetPage.this;

		/**
		 * Returns null on every path; the outcome comes back through the $3 and $4 listeners.
		 */
		protected final String updatePrivacy() {
			try {
				try {
					String privacyPref = Prefs.getStringOrDefault(context,"UserPrivacy","A");
					// The request is skipped only when a level is stored and equals the current
					// choice, ignoring case. The key check matters because getStringOrDefault
					// falls back to "A" when nothing is stored.
					if(Prefs.hasKey(context,"UserPrivacy") && privacyPref.equalsIgnoreCase(privacySetting)){
						if (progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
						new Handler(Looper.getMainLooper()).post(new PrivacySetPage$DoPrivacyBackground$2(this));
					} else{
						// ****************************************************make get call! for privacy update******************************************
						ConnectionDetector.getInstance();
						getBaseContext();
						if (ConnectionDetector.isConnected()) {
							// Unlike the fetch in onCreate, this URL carries the chosen level as
							// "privacy" and appends the shared query parameters from LocalList.
							String setPrivacyUri = "https://g.listings.example/php/pen/"
									+ getResources().getString(R.string.privacy)
									+ "?"
									+"mobile="+ Prefs.getStringOrDefault(context,"UserMobile","")
									+ "&privacy="+ privacySetting
									+"&udid="+ Prefs.getStringOrDefault(context,"Udid","")
									+"&isdcode=" + LocalList.isdCode + "&mobtyp=2" + LocalList.commonQueryParams;
							Log.e("Vikram", "setPrivacyUri=" + setPrivacyUri);

							RequestQueue mRequestQueue = VectorApp.getInstance().getRequestQueue();
							Request jsonRequest;
							ConnectionDetector.getInstance();
							if (ConnectionDetector.isConnected()) {
								// The $5 subclass adds the auth header, $3 handles the reply and
								// $4 handles errors. The retry policy is the one built in
								// onCreate.
								jsonRequest = new PrivacySetPage$DoPrivacyBackground$5(this,
										setPrivacyUri,
										new PrivacySetPage$DoPrivacyBackground$3(this),
										new PrivacySetPage$DoPrivacyBackground$4(this));
								jsonRequest.setRetryPolicy(retryPolicy);
								mRequestQueue.add(jsonRequest);
							} else {
								LocalList
										.showToast(
												PrivacySetPage.this,
												"Your Internet connection is unstable, Please try again later.");
								// Without a connection, the page closes after showing the toast.
								finish();
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
	}

	@Override
	protected void onDestroy() {
		try {
			// unregisterReceiver throws IllegalArgumentException for a receiver that is not
			// registered, and the catch absorbs it.
			context.unregisterReceiver(finishReceiver4);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	/**
	 * Finishes this page when an "app_finish" broadcast arrives while the receiver is registered.
	 */
	private BroadcastReceiver finishReceiver4 = new BroadcastReceiver() {
		@Override
		public void onReceive(Context ctxt, Intent intent) {
			PrivacySetPage.this.finish();
		}
	};

	@Override
	protected void onPause() {
		super.onPause();
		try {
			// Closes the progress dialog when the page leaves the foreground, so it is not left
			// showing over a paused window.
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
    public void onClick(View view) {
        super.onClick(view);//from ReuseActivity
        // The dialog is shown before updatePrivacy so that both of that method's paths can dismiss
        // it.
        switch (view.getId()) {
			case R.id.privacybtn:
				try {
					ConnectionDetector.getInstance();
					if(ConnectionDetector.isConnected()) {
						progressDialog.show();
						new DoPrivacyBackground().updatePrivacy();
					} else {
						LocalList.showToast(PrivacySetPage.this,"Your Internet connection is unstable, Please try again later.");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case R.id.back:
				PrivacySetPage.this.finish();
				break;
		}
	}

	/**
	 * The match ignores case: "a" checks radio1, "n" checks radio2, "f" checks radio3, and
	 * anything else checks radio1. A null level throws NullPointerException, which is caught here
	 * and leaves the group unchanged.
	 */
	private static void setRadioChecked(RadioGroup radioGroup, String privacy){
		try {
			if (privacy.equalsIgnoreCase("A")) {
				radioGroup.check(R.id.radio1);
			} else if (privacy.equalsIgnoreCase("N")) {
				radioGroup.check(R.id.radio2);
			} else if (privacy.equalsIgnoreCase("F")) {
				radioGroup.check(R.id.radio3);
			} else {
				radioGroup.check(R.id.radio1);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Build.VERSION.SDK holds the API level as text. A first, non-repeated back press runs
		// onBackPressed with the page's transition and is consumed by returning true.
		if (Integer.parseInt(Build.VERSION.SDK) > Build.VERSION_CODES.ECLAIR
				&& keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			onBackPressed();
			this.overridePendingTransition(2131034168,
					2131034169);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();

		try {
			context.registerReceiver(finishReceiver4, new IntentFilter(
					"app_finish"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
	}
}
