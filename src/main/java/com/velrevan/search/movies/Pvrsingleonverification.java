/*
 * Collects name, mobile and email before a PVR booking and routes on whether the mobile is already
 * verified, using the stored "mobiVerified" flag. Fields are prefilled from Prefs: name and mobile
 * only when verified, email whenever userMailId is stored. Submit needs a connection and all three
 * validators to pass. A verified user's changed name or first email is saved, then Movieapicall
 * either confirms seats (arriving from the seat layout page) or requests the PVR page. Otherwise
 * the name and email go into temp prefs and OtpVerificationPage starts for a result, carrying the
 * booking extras.
 */
package com.velrevan.search.movies;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.velrevan.search.HeaderFooter;
import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.ReuseActivity;
import com.velrevan.search.forms.OtpVerificationPage;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.local.ValidationForm;
import com.velrevan.search.networkclasses.ConnectionDetector;
import com.velrevan.search.utils.CustomProgressDialog;

public class Pvrsingleonverification extends ReuseActivity implements
		View.OnClickListener {
	Context context;
	public static Activity currentActivity = null;
	/**
	 * Created once in onCreate, passed to requestPvrPage, and dismissed in onPause if showing.
	 */
	private Dialog progressDialog;
	EditText nameInput, mobileInput;
	EditText emailInput;
	private Button submitButton;
	/**
	 * Keys under which the movie and theatre ids are copied from this intent into the OTP intent.
	 */
	private final String theatreIdKey = "theatreid";
	private final String movieIdKey = "movieid";

	private BroadcastReceiver finishReceiver15 = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.singleonverificationpvrpage);
		context = this;

		progressDialog = CustomProgressDialog.createProgressDialog(context,
				"Loading please wait..");

		HeaderFooter headerView = (HeaderFooter) this
				.findViewById(R.id.headerpvr);
		headerView.setHeader(context);

		// Title is the Moviename extra, set on the header_title view found through the static
		// HeaderFooter.headerView.
		TextView textview = ((TextView) HeaderFooter.headerView.findViewById(R.id.header_title));
		textview.setText(getIntent().getStringExtra("Moviename"));
		nameInput = (EditText) this.findViewById(R.id.sv_name);
		mobileInput = (EditText) this.findViewById(R.id.sv_mobileno);
		emailInput = (EditText) this.findViewById(R.id.sv_email);
		submitButton = (Button) this.findViewById(R.id.sv_submit);
		// Prefill needs the key present and true; name and mobile are read with
		// getDecryptedString.
		if (Prefs.hasKey(context, "mobiVerified")
				&& Prefs.getBooleanOrDefault(context,
						"mobiVerified", false)) {
			nameInput.setText(Prefs.getDecryptedString(context,
					"JdName"));
			mobileInput.setText(Prefs.getDecryptedString(
					context, "UserMobile"));
		}


		try {
			// Email prefill does not depend on verification.
			if (Prefs.hasKey(context, Prefs.userMailId))
				emailInput.setText(Prefs.getStringOrDefault(context, Prefs.userMailId, ""));

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
							Activity.INPUT_METHOD_SERVICE);
					// With no focused view getCurrentFocus returns null, the call throws, and the
					// catch lets submit continue.
					inputMethodManager.hideSoftInputFromWindow(
							getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				try {
					ConnectionDetector.getInstance();
					// Offline, submit returns silently with no message from this code.
					if (!ConnectionDetector.isConnected()) {
						return;
					} else {
						boolean providername, provideremail, providermobile;
						// All three validators run before the results are combined, so every field
						// is checked even when an earlier one fails.
						providername = ValidationForm.validateName(nameInput);
						providermobile = ValidationForm.validateMobileForCountry(context,
								mobileInput);
						provideremail = ValidationForm.validateEmail(emailInput);

						if (providername && providermobile && provideremail) {
							if (Prefs.hasKey(context,
									"mobiVerified")
									&& Prefs.getBooleanValue(context,"mobiVerified"))
							{

									try
									{
									if(Prefs.hasKey(context,"JdName"))
									{
										// The name is rewritten only when JdName exists and the
										// trimmed input differs ignoring case: stored "Ravi" with
										// input "ravi " is not rewritten.
										if(!nameInput.getText().toString().trim().equalsIgnoreCase(Prefs.getStringOrDefault(context,"JdName", "")))
										{
											Prefs.putString2(context,"JdName", nameInput.getText().toString());

										}
									}
									}
									catch(Exception ex)
									{
										ex.printStackTrace();
									}
									try
									{

										// Email is saved to both userMailId and editEmailAddress
										// only when no mail id is stored yet and the input is
										// non-empty, so a stored address is never replaced here.
										if(!Prefs.hasKey(context, Prefs.userMailId))
										{
											if(emailInput.getText().toString().length()>0)
											{
												Prefs.putString2(context,Prefs.userMailId, emailInput.getText().toString());
												Prefs.putString2(context,Prefs.editEmailAddress, emailInput.getText().toString());
											}
										}
									}
									catch(Exception ex)
									{
										ex.printStackTrace();
									}
								if (getIntent().hasExtra("frmMovieSeatLayoutPage")
										&& getIntent().getBooleanExtra("frmMovieSeatLayoutPage",false))
								{

									Movieapicall call = new Movieapicall(
											context);

									if (getIntent().getBooleanExtra("ispvr", false))
										call.isPvr = true;

									// Food and voucher are added only when the foodselection extra
									// is present and equals "1" ignoring case.
									if(getIntent().hasExtra("foodselection") && getIntent().getStringExtra("foodselection").equalsIgnoreCase("1"))
									{
										call.addFoodAndVoucher = true;
									}

									call.confirmSeats(
											getIntent().getStringExtra("seatdetailsmsg"),getIntent().getStringExtra("totalqty"),
											getIntent().getStringExtra("movieclassid"),
											getIntent().getStringExtra("scheduleid"),
											getIntent().getStringExtra("city"),
											getIntent().getStringExtra("transRefId"),
											getIntent().getStringExtra("transReqId"),true,false);
								}
								else {
									Movieapicall call = new Movieapicall(
											context);
									// Uses the Movieschdeuleid extra key as spelled, the trimmed
									// email, and this screen's progress dialog.
									call.requestPvrPage(
											getIntent().getStringExtra(
													"Movieschdeuleid"),
											nameInput
													.getText()
													.toString(),
											mobileInput
													.getText()
													.toString(),
											emailInput.getText()
													.toString()
													.trim(), context,
											progressDialog, "", "");
								}
							} else {	
								ConnectionDetector.getInstance();
								if (!ConnectionDetector.isConnected()) {
									return;
								} else {
									// Mobile number is verified through OTP
									try {
									// The typed name is stored as tempJdName before OTP; if saving
									// fails, submit stops without opening the OTP page.
									Prefs.putString2(
											context,
											"tempJdName",
											nameInput.getText()
													.toString());
									} catch (Exception ex) {
										ex.printStackTrace();
										return;
									}
									final String JD_mobile = mobileInput.getText().toString();
									final String JD_name = nameInput.getText().toString();
									final String JD_email = emailInput.getText().toString().trim();
									// tempUserId is written only for a non-empty email; a failed
									// write also stops submit.
									try {
										if (null != JD_email
												&& !JD_email.trim().isEmpty())
											Prefs.putString2(
													context,
													"tempUserId",
													JD_email);
									} catch (Exception e) {
										e.printStackTrace();
										return;
									}

									Intent mIntent = new Intent(
											Pvrsingleonverification.this,
											OtpVerificationPage.class);
									// Mobile and name are sent under two key pairs each, and
									// returnTo is set to pvrbookingPg.
									mIntent.putExtra(
											"returnTo","pvrbookingPg");
									mIntent.putExtra("mobile", JD_mobile);
									mIntent.putExtra("email", JD_email);
									mIntent.putExtra("name", JD_name);
									mIntent.putExtra("Movieschdeuleid",getIntent().getStringExtra("Movieschdeuleid"));
									mIntent.putExtra(movieIdKey,getIntent().getStringExtra(movieIdKey));
									mIntent.putExtra(theatreIdKey,getIntent().getStringExtra(theatreIdKey));
									mIntent.putExtra("mobile_number", JD_mobile);
									mIntent.putExtra("user_name", JD_name);
									// Seat-selection extras are forwarded only on the seat-layout
									// path, mirroring the confirmSeats arguments used for verified
									// users.
									if(getIntent().hasExtra("frmMovieSeatLayoutPage") && getIntent().getBooleanExtra("frmMovieSeatLayoutPage",false))
									{
										mIntent.putExtra("frmMovieSeatLayoutPage",true);
										mIntent.putExtra("seatdetailsmsg",getIntent().getStringExtra("seatdetailsmsg"));
										mIntent.putExtra("totalqty",getIntent().getStringExtra("totalqty"));
										mIntent.putExtra("movieclassid",getIntent().getStringExtra("movieclassid"));
										mIntent.putExtra("transRefId",getIntent().getStringExtra("transRefId"));
										mIntent.putExtra("transReqId",getIntent().getStringExtra("transReqId"));
										mIntent.putExtra("scheduleid",getIntent().getStringExtra("scheduleid"));
										mIntent.putExtra("city",getIntent().getStringExtra("city"));
										mIntent.putExtra("ispvr",getIntent().getBooleanExtra("ispvr", false));
										mIntent.putExtra("foodselection", getIntent().getStringExtra("foodselection"));
									}
									try {
										// Request code 1; a launch failure is printed and the
										// screen stays open.
										startActivityForResult(mIntent, 1);
									} catch (Exception e1) {
										e1.printStackTrace();
									}
								}
							}
						}
					}

				} catch (Exception eaa) {
					eaa.printStackTrace();
				}
			}
		});

		try {
			// Set at the end of onCreate, after the submit listener is attached.
			LocalList.isPvrVerificationOpen = true;
			currentActivity = this;
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	@Override
	protected void onDestroy() {
		try {
			context.unregisterReceiver(finishReceiver15);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	protected void onPause() {
		super.onPause();
		// Dismissing on pause keeps a shown dialog from outliving the visible activity.
		if ((progressDialog != null) && progressDialog.isShowing())
			progressDialog.dismiss();
	}

	protected void onResume() {
		super.onResume();
		try {
			// Registered again on every resume and unregistered in onDestroy; failures in either
			// are printed and ignored.
			context.registerReceiver(finishReceiver15, new IntentFilter(
					"app_finish"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
