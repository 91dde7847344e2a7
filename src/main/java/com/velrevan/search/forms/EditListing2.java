/*
 * An Android screen that shows a business listing's address details, taken from its launch intent,
 * and sends an edit request to the server when the user taps submit. onCreate reads each intent
 * extra into a string field, fills the form, and changes labels and editable fields depending on
 * whether LocalList.isdCode is "0091". The submit button checks connectivity, shows a progress
 * dialog and calls editListing. editListing builds a GET URL from those fields and queues it on
 * the shared Volley queue. On success the user confirms a dialog and the activity finishes with
 * RESULT_OK; an "app_finish" broadcast also closes it.
 */
package com.velrevan.search.forms;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import androidx.appcompat.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velrevan.search.HeaderFooter;
import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.ReuseActivity;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.networkclasses.ConnectionDetector;
import com.velrevan.search.utils.CustomProgressDialog;

import com.velrevan.search.VectorApp;

public class EditListing2 extends ReuseActivity {

	/**
	 * Shared app-wide queue from VectorApp, assigned in onCreate before any request can be added.
	 */
	RequestQueue requestQueue;
	/**
	 * Applied to every edit request so it gets one retry with a long timeout.
	 */
	RetryPolicy retryPolicy;
	private String businessName = "";
	private String phoneNumber = "";
	private String mobileNumber = "";
	private String fax = "";
	private String email = "";
	private String website = "";
	/**
	 * Package-visible; when blank, editListing falls back to the doc id stored in Prefs.
	 */
	String docId = "";
	private String editCity = "";
	private String totalRating = "";
	private String starRating = "";
	private String building = "";
	private String street = "";
	private String area = "";
	private String landmark = "";
	private String pincode = "";

	private TextView businessNameView;
	private TextView nearbyLabel;
	private TextView cityLabel;
	private TextView stateLabel;
	private TextView zipLabel;

	private EditText buildingField;
	private EditText streetField;
	private EditText nearbyField;
	private EditText areaField;
	private EditText landmarkField;
	private EditText pincodeField;

	/**
	 * editCity split on commas; outside "0091" its first and second pieces fill the area and
	 * landmark fields.
	 */
	private String[] cityParts;
	private Button submitButton;
	Context context;
	private HeaderFooter headerFooter;
 	/**
 	 * Created once in onCreate, shown on submit and dismissed by whichever Volley callback runs.
 	 */
 	Dialog progressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.editlisting);

		// Lifts StrictMode thread checks for the main thread on any SDK above Gingerbread.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		context = this;
		headerFooter = (HeaderFooter) findViewById(R.id.headerlay);
		headerFooter.setHeader(context);
		// The title view is looked up through HeaderFooter's static headerView after setHeader has
		// run.
		TextView apptext = (TextView) HeaderFooter.headerView.findViewById(R.id.headertext);
		apptext.setText("Edit Listing");

		// 40 s initial timeout, one retry, and a backoff multiplier of 1.0, so Volley raises the
		// retry's timeout to 40000 + 40000 × 1.0 = 80000 ms.
		retryPolicy = new DefaultRetryPolicy(40 * 1000, 1, 1.0f);

		progressDialog = CustomProgressDialog.createProgressDialog(context, "Loading please wait");

		requestQueue = VectorApp.getInstance().getRequestQueue();

		zipLabel = (TextView) findViewById(R.id.pincode_label);
		businessNameView = (TextView) findViewById(R.id.companyname);
		nearbyLabel = (TextView) findViewById(R.id.streetname_label);
		cityLabel = (TextView) findViewById(R.id.area_label);
		stateLabel = (TextView) findViewById(R.id.landmark_label);

		buildingField = (EditText) findViewById(R.id.Buildingname);
		streetField = (EditText) findViewById(R.id.streetname);
		nearbyField = (EditText) findViewById(R.id.nearby);
		areaField = (EditText) findViewById(R.id.area);
		landmarkField = (EditText) findViewById(R.id.landmark);
		pincodeField = (EditText) findViewById(R.id.pincode);

		submitButton = (Button) findViewById(R.id.submit);

		// Each extra is kept only if present, non-null and not blank; a value of "   " leaves the
		// field at "".
		if (getIntent().hasExtra("compName") && getIntent().getStringExtra("compName") != null && !getIntent().getStringExtra("compName").trim().isEmpty()) {
			businessName = getIntent().getStringExtra("compName");
		}

		if (getIntent().hasExtra("PhoneNumber") && getIntent().getStringExtra("PhoneNumber") != null && !getIntent().getStringExtra("PhoneNumber").trim().isEmpty()) {
			phoneNumber = getIntent().getStringExtra("PhoneNumber");
		}

		if (getIntent().hasExtra("MobileNumber") && getIntent().getStringExtra("MobileNumber") != null && !getIntent().getStringExtra("MobileNumber").trim().isEmpty()) {
			mobileNumber = getIntent().getStringExtra("MobileNumber");
		}

		if (getIntent().hasExtra("Fax") && getIntent().getStringExtra("Fax") != null && !getIntent().getStringExtra("Fax").trim().isEmpty()) {
			fax = getIntent().getStringExtra("Fax");
		}

		if (getIntent().hasExtra("Email") && getIntent().getStringExtra("Email") != null && !getIntent().getStringExtra("Email").trim().isEmpty()) {
			email = getIntent().getStringExtra("Email");
		}

		if (getIntent().hasExtra("Website") && getIntent().getStringExtra("Website") != null && !getIntent().getStringExtra("Website").trim().isEmpty()) {
			website = getIntent().getStringExtra("Website");
		}

		if (getIntent().hasExtra("docid") && getIntent().getStringExtra("docid") != null && !getIntent().getStringExtra("docid").trim().isEmpty()) {
			docId = getIntent().getStringExtra("docid");
		}

		if (getIntent().hasExtra("editCity") && getIntent().getStringExtra("editCity") != null && !getIntent().getStringExtra("editCity").trim().isEmpty()) {
			editCity = getIntent().getStringExtra("editCity");
		}

		if (getIntent().hasExtra("totalRating") && getIntent().getStringExtra("totalRating") != null && !getIntent().getStringExtra("totalRating").trim().isEmpty()) {
			totalRating = getIntent().getStringExtra("totalRating");
		}
		if (getIntent().hasExtra("starRating") && getIntent().getStringExtra("starRating") != null && !getIntent().getStringExtra("starRating").trim().isEmpty()) {
			starRating = getIntent().getStringExtra("starRating");
		}
		if (getIntent().hasExtra("Building") && getIntent().getStringExtra("Building") != null && !getIntent().getStringExtra("Building").trim().isEmpty()) {
			building = getIntent().getStringExtra("Building");
		}
		if (getIntent().hasExtra("Street") && getIntent().getStringExtra("Street") != null && !getIntent().getStringExtra("Street").trim().isEmpty()) {
			street = getIntent().getStringExtra("Street");
		}
		if (getIntent().hasExtra("Area") && getIntent().getStringExtra("Area") != null && !getIntent().getStringExtra("Area").trim().isEmpty()) {
			area = getIntent().getStringExtra("Area");
		}

		if (getIntent().hasExtra("Landmark") && getIntent().getStringExtra("Landmark") != null && !getIntent().getStringExtra("Landmark").trim().isEmpty()) {
			landmark = getIntent().getStringExtra("Landmark");
		}

		if (getIntent().hasExtra("Pincode") && getIntent().getStringExtra("Pincode") != null && !getIntent().getStringExtra("Pincode").trim().isEmpty()) {
			pincode = getIntent().getStringExtra("Pincode");
		}

		// For "0091" the three labels read Location, Area and Landmark and all fields stay
		// editable.
		if (LocalList.isdCode.equalsIgnoreCase("0091")) {
			nearbyLabel.setText("Location");
			cityLabel.setText("Area");
			stateLabel.setText("Landmark");
		} else {
			nearbyLabel.setText("Near by");
			cityLabel.setText("City");
			stateLabel.setText("State");
			// Removing the key listener makes the landmark and pincode fields read-only outside
			// "0091".
			landmarkField.setKeyListener(null);
			pincodeField.setKeyListener(null);
			landmarkField.setBackgroundResource(R.drawable.form_box_disabled);
			pincodeField.setBackgroundResource(R.drawable.form_box_disabled);
			// Changing the background can replace the view's padding with the drawable's, so 8 dp
			// is applied again in pixels; at density 2.0 that is 16 px on each side.
			landmarkField.setPadding((int) (8 * getResources().getDisplayMetrics().density), (int) (8 * getResources().getDisplayMetrics().density), (int) (8 * getResources().getDisplayMetrics().density), (int) (8 * getResources().getDisplayMetrics().density));
			pincodeField.setPadding((int) (8 * getResources().getDisplayMetrics().density), (int) (8 * getResources().getDisplayMetrics().density), (int) (8 * getResources().getDisplayMetrics().density), (int) (8 * getResources().getDisplayMetrics().density));
		}

		businessNameView.setText(businessName);
		// An empty editCity gives a one-element array [""], so cityParts[0] is always present but
		// cityParts[1] may not be.
		cityParts = editCity.split(",");
		buildingField.setText(building);

		if (LocalList.isdCode.equalsIgnoreCase("0091")) {
			streetField.setText(street);
		} else {
			// Only the text before the first comma is shown: "12 Main St,Suite 4" becomes "12 Main
			// St", and an empty street stays "".
			streetField.setText(street.split(",")[0]);
		}

		nearbyField.setText("");

		if (LocalList.isdCode.equalsIgnoreCase("0091")) {
			areaField.setText(area);
		} else {
			// With editCity "Springfield,Ohio" the area field shows "Springfield".
			areaField.setText(cityParts[0]);
		}

		if (LocalList.isdCode.equalsIgnoreCase("0091")) {
			landmarkField.setText(landmark);
		} else {
			// A value with no comma has no cityParts[1]; the ArrayIndexOutOfBoundsException is
			// caught and the landmark field stays as it was.
			try {
				landmarkField.setText(cityParts[1]);
			} catch (Exception e) {
			}

		}
        pincodeField.setText(pincode);
			try {

				// This check uses contains, where the earlier branches use equalsIgnoreCase; the
				// pincode row is hidden and relabelled whenever "0091" does not appear.
				if (!LocalList.isdCode.contains("0091")) {
					RelativeLayout pincodeLayout = (RelativeLayout) findViewById(R.id.pincode_layout);
					pincodeLayout.setVisibility(View.GONE);
					pincodeField.setText(pincode);
					zipLabel.setText("Zipcode");
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		submitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				try {

					// The singleton is obtained before the static connectivity check.
					ConnectionDetector.getInstance();

					if (ConnectionDetector.isConnected()) {
						progressDialog.show();
						// The strings passed are the ones read from the launching intent in
						// onCreate, not the text in the form fields.
						editListing(EditListing2.this.businessName, EditListing2.this.phoneNumber, EditListing2.this.mobileNumber, EditListing2.this.email, EditListing2.this.website, EditListing2.this.street, EditListing2.this.pincode, EditListing2.this.landmark, EditListing2.this.fax);
					} else {
						LocalList.showToast(context, "Please enable internet connection");
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

	}

	/**
	 * Builds the edit URL and queues a JsonObjectRequest; it returns at once and the outcome is
	 * handled in the listeners, which must dismiss the progress dialog shown by the caller.
	 */
	protected void editListing(final String businessName, final String phoneNumber, final String mobileNumber, final String email, final String website, final String street, final String pincode, final String landmark, final String fax) {
		String _editlisturi = "";

		try {

			String docidnew="";

			// Fall back to the stored doc id when none was passed in
			if (docId != null && !docId.trim().isEmpty()){
				docidnew = docId;
			}else {
				docidnew = Prefs.getDecryptedString(context, "com_docid");
			}

			// Only business, city, street and landmark go through Uri.encode; phone, mobile,
			// email, fax, website, pincode and isdcode are appended as they are, and the city
			// comes from the "searchCity" preference rather than editCity.
			_editlisturi = LocalList.apiPathWrite + getResources().getString(R.string.editlst) + "?" + "docId=" + docidnew + "&phone=" + phoneNumber + "&mobile=" + mobileNumber + "&email=" + email + "&bussiness=" + Uri.encode(businessName) + "&city=" + Uri.encode(Prefs.getDecryptedString(context, "searchCity")) + "&fax=" + fax + "&website=" + website + "&street=" + Uri.encode(street) + "&pincode=" + pincode + "&landmark=" + Uri.encode(landmark) + "&shutdown=0&source=2&wap=1&isdcode=" + LocalList.isdCode;
			LocalList.log("_editlisturi : " + _editlisturi);

			// With no request body, this constructor sends a GET; any response that parses as JSON
			// reaches onResponse, whose content is never read.
			JsonObjectRequest jsObjRequest = new JsonObjectRequest(_editlisturi, new Response.Listener() {

				@Override
				public void onResponse(Object response)
				{

					try {

						// Dismissed first so the dialog does not stay over the confirmation or
						// toast shown next.
						if (progressDialog.isShowing()) {
							progressDialog.dismiss();
						}

						ConnectionDetector.getInstance();

						// Connectivity is checked again after the reply; if it is now down, only a
						// toast appears and the activity stays open.
						if (ConnectionDetector.isConnected()) {

							AlertDialog.Builder ab = new AlertDialog.Builder(context, R.style.CustomAlertTheme);
							ab.setMessage("Your request has been submitted and is under processing.");

							ab.setPositiveButton("OK", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.cancel();

									// Posting to the main looper runs finish after the current
									// dialog click callback has returned.
									Handler mHandler = new Handler(Looper.getMainLooper());

									mHandler.post(new Runnable() {
										@Override
										public void run() {

											Intent intent = new Intent();
											// The caller reading this result gets RESULT_OK and a
											// "result" extra with this fixed string.
											intent.putExtra("result", "FieryPillar");
											setResult(RESULT_OK, intent);

											finish();

										}
									});

								}
							});
							ab.setIcon(R.drawable.ic_launcher);
							ab.show();

						}
						else {

							LocalList.showToast(getBaseContext(), "No Internet Connection");

							if (progressDialog.isShowing()) {
								progressDialog.dismiss();
							}

						}

					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}, new Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error)
				{
				 	// A failure or timeout, after the one retry, only closes the progress dialog;
				 	// no message is shown and the screen stays open.
				 	if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}

				}
			});

			jsObjRequest.setRetryPolicy(retryPolicy);
			requestQueue.add(jsObjRequest);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onPostResume() {
		super.onPostResume();

	}

	/**
	 * Any "app_finish" broadcast closes this activity, letting other screens close it remotely.
	 */
	private BroadcastReceiver finishReceiver8 = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// Registered on every resume; failures are logged instead of stopping the screen.
			registerReceiver(finishReceiver8, new IntentFilter("app_finish"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		try {
			// unregisterReceiver throws IllegalArgumentException if the receiver was never
			// registered, such as when onResume never ran, so the call is wrapped and
			// super.onDestroy still runs.
			unregisterReceiver(finishReceiver8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}
}
