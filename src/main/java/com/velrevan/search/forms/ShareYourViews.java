/*
 * Collects a feedback form (a 1–5 rating, comments, name, city and phone) and sends it as query
 * parameters of a single GET request. onCreate fills the fields from Prefs and LocalList, then
 * wires two listeners. Typing in the city box starts Autosuggest_city, which loads matching city
 * names into a dropdown. The submit button checks the fields in a fixed order, then calls
 * submitFeedback, which shows the server's message in a dialog. The shared flag cityChosen links
 * the two paths: the city only counts as valid once it was prefilled or picked from the dropdown.
 * A broadcast with action "app_finish" closes the screen.
 */
package com.velrevan.search.forms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velrevan.search.HeaderFooter;
import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.local.ValidationForm;
import com.velrevan.search.networkclasses.AsyncTask;
import com.velrevan.search.networkclasses.ConnectionDetector;
import com.velrevan.search.networkclasses.JSONParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareYourViews extends AppCompatActivity {

	private RadioGroup ratingGroup;
	EditText nameInput;
	private EditText phoneInput;
	private EditText commentInput;
	private String name;
	private String phone;
	private String comments;
	private TextView satisfactionLabel;
	private TextView nameLabel;
	private TextView cityLabel;
	private TextView mobileLabel;
	private TextView commentsLabel;
	private Button submitButton;
	private AutoCompleteTextView cityInput;
	private Context context;
	/**
	 * Holds the raw body of the last city-suggestion response, with one line separator added after
	 * each line.
	 */
	private String responseText;
	private String city;
	/**
	 * Keeps the last suggestion request so a new lookup can abort it and only the newest one
	 * continues. It is null until the first lookup.
	 */
	private HttpGet request;
	private int rating;
	private JSONObject result = new JSONObject();
	private ArrayAdapter<String> cityAdapter;
	private ScrollView scrollView;
	/**
	 * Only the Prefs prefill in onCreate and a dropdown pick set this to true; after onCreate
	 * nothing shown sets it back to false.
	 */
	boolean cityChosen = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setTheme(R.style.CustomAppTheme);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jdf_feedback);
		context = this;
		HeaderFooter header = (HeaderFooter) findViewById(R.id.simplepage);
		header.setHeader(context);

		TextView title = (TextView) HeaderFooter.headerView.findViewById(R.id.pagetitle);
		title.setText("Feedback");

		cityChosen = false;

		nameLabel = (TextView) findViewById(R.id.cm_user_name_label);

		satisfactionLabel = (TextView) findViewById(R.id.cm_satisfy_label);
		cityLabel = (TextView) findViewById(R.id.cm_user_city_label);
		mobileLabel = (TextView) findViewById(R.id.cm_user_phone_label);
		commentsLabel = (TextView) findViewById(R.id.cm_comments_label);

		nameInput = (EditText) findViewById(R.id.cm_user_name_input);
		phoneInput = (EditText) findViewById(R.id.cm_user_phone_input);
		commentInput = (EditText) findViewById(R.id.cm_comments_inputbox);

		cityInput = (AutoCompleteTextView) findViewById(R.id.cm_user_city_input);

		ratingGroup = (RadioGroup) findViewById(R.id.jdf_rating_radiogroup);
		scrollView = (ScrollView) findViewById(R.id.cm_scrollview);

		submitButton = (Button) findViewById(R.id.cm_send_button);

		tvcountrydialcode = (TextView) findViewById(R.id.cm_country_code);

		nameLabel.setText(Html.fromHtml(getString(R.string.sendenquirybymailyourname)));
		cityLabel.setText(Html.fromHtml(getString(R.string.shareyourviewcity)));
		mobileLabel.setText(Html.fromHtml(getString(R.string.shareMobileNo)));
		satisfactionLabel.setText(Html.fromHtml(getString(R.string.arewegood)));
		commentsLabel.setText(Html.fromHtml(getString(R.string.sendenquirybymailcomments)));

		String citymap = "";

		if (getIntent().hasExtra("citymap")) {
			if (getIntent().getStringExtra("citymap") != null) {
				citymap = getIntent().getStringExtra("citymap");
			}
		}
		// A non-empty "citymap" extra becomes both the search city and the main city, so the
		// prefill step below reads it back as searchCity.
		if (!citymap.equals("")) {
			Prefs.putString2(context, Prefs.searchCity, citymap);
			Prefs.putString2(context, Prefs.mainCity, citymap);
		}

		String verifycountrycode = Prefs.getDecryptedString(context, "verify_country_code");

		if (Prefs.getBooleanOrDefault(context, "mobiVerified", false)) {
			String splittedIsdCode;
			// When the mobile number is verified, the dial code comes from the stored
			// verify_country_code, with "+91" used when that value is missing or empty. Otherwise
			// LocalList.isdPrefix is shown.
			if (verifycountrycode == null || verifycountrycode.isEmpty()) {
				splittedIsdCode = "+91";
			} else {
				splittedIsdCode = Prefs.getDecryptedString(context, "verify_country_code");
			}
			tvcountrydialcode.setText(splittedIsdCode);
		}
		else {
			tvcountrydialcode.setText(LocalList.isdPrefix);
		}

		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
			// permitAll turns off StrictMode's thread-policy checks, so disk or network access on
			// this thread is not flagged.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		Drawable d = getResources().getDrawable(R.drawable.ic_launcher);
		d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());

		nameInput.setText("");

		try {
			// If LocalList.isdCode is null, the exception is caught and the default hints stay.
			if (LocalList.isdCode.equalsIgnoreCase("044")) {
				cityInput.setHint("Eg. London");
				nameInput.setHint("Eg. Anderson");
			}
		} catch (Exception ignor) {
			ignor.printStackTrace();
		}

		try {
			if (Prefs.hasKey(context, "searchCity")
					&& Prefs.getDecryptedString(context, "searchCity").length() > 0) {
				cityInput.setText(Prefs.getDecryptedString(context, "searchCity")
						.toString());
				try {
					// For this isdCode the stored city is cut at its first comma, so "Abc, Xyz"
					// becomes "Abc". If there is no comma, indexOf returns -1, substring throws,
					// and the empty catch leaves the text and hints as they were. cityChosen is
					// still set.
					if (LocalList.isdCode.equalsIgnoreCase("0971")) {
						cityInput.setText(cityInput
								.getText()
								.toString()
								.substring(
										0,
										cityInput.getText().toString().indexOf(",")));
						nameInput.setHint("");
						phoneInput.setHint("04255XXXX");
					}
				} catch (Exception e) { }
				cityChosen = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// A verified user's name and phone are filled in, and the phone box is locked so the
		// verified number is the one sent.
		if(Prefs.getBooleanOrDefault(context, "mobiVerified", false)) {
			nameInput.setText(Prefs.getStringOrDefault(context, "JdName", ""));
			phoneInput.setText(Prefs.getStringOrDefault(context, "UserMobile", ""));
			phoneInput.setEnabled(false);
			phoneInput.setTextColor(getResources().getColor(R.color.disableColor));
		}

		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ConnectionDetector.getInstance();
				if (ConnectionDetector.isConnected()) {
					try {
						// The first radio button is the highest rating
						switch (ratingGroup.indexOfChild(findViewById(ratingGroup.getCheckedRadioButtonId())) + 1) {
							case 1:
								rating = 5;
								break;
							case 2:
								rating = 4;
								break;
							case 3:
								rating = 3;
								break;
							case 4:
								rating = 2;
								break;
							case 5:
								rating = 1;
								break;
							default:
								rating = 0;
						}
						name = nameInput.getText().toString().trim();
						city = cityInput.getText().toString().trim();
						phone = phoneInput.getText().toString().trim();
						comments = commentInput.getText().toString().trim();

					} catch (Exception ignor) {
						// If reading the form fails, rating is set to 0, so the first check below
						// stops with the rating alert before the unset strings are used.
						rating = 0;
					}
					// Only the first failing check is reported, in this order: rating, comments,
					// name, city, empty phone. A non-empty phone must then pass
					// ValidationForm.validateMobileForCountry before anything is sent.
					if (rating == 0)
						showAlert("Please give a rating");
					else if (comments.equalsIgnoreCase(""))
						showAlert("Please give your comments");
					else if (name.equalsIgnoreCase("") || name.length() <= 0)
						showAlert("Please enter your name");
					else if (city.length() == 0 || cityChosen == false)
						showAlert("Please enter your city name");
					else if (phoneInput.getText().toString() != null
							&& phoneInput.getText().toString().trim().length() <= 0)
						showAlert("Please enter your phone number");
					else if (phoneInput.getText().toString().trim().length() > 0 && phoneInput.getText().toString() != null) {
						if (ValidationForm.validateMobileForCountry(context, phoneInput)) {
							submitFeedback();
						}
					} else {
						submitFeedback();
					}
				} else {
					LocalList.showToast(context, "Your Internet connection is unstable, Please try again later.");
				}
				try {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					// getCurrentFocus can be null when no view has focus; the catch then swallows
					// the exception.
					imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		cityInput
				.addTextChangedListener(new TextWatcher() {

					public void onTextChanged(CharSequence s, int start,
											  int before, int count) {
						// Each non-blank edit starts a new lookup with the whole current text.
						// getcity aborts any request still running.
						if (s.toString().trim().length() > 0) {
							try {
								ConnectionDetector.getInstance();
								if (ConnectionDetector.isConnected()) {
									new Autosuggest_city()
											.execute(new String[]{cityInput.getText()
													.toString()});
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}

					public void beforeTextChanged(CharSequence s, int start,
												  int count, int after) {
					}

					public void afterTextChanged(Editable s) {
					}
				});
		// Puts the form back at its top after the prefill work above.
		scrollView.scrollTo(0, 0);
	}

	public final void showAlert(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppDialogTheme);
		builder.setTitle("Local Search");
		builder.setMessage(msg);
		builder.setPositiveButton("Ok",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.show();
	}

	/**
	 * Fetches city suggestions for the text passed as the first parameter and shows them as the
	 * city box's dropdown.
	 */
	class Autosuggest_city extends AsyncTask {

		@Override
		protected final Object doInBackground(Object... params) {
			return getcity((String[]) params);
		}

		@Override
		protected final void onPostExecute(Object result) {
			// The cast holds because getcity always returns an ArrayList<String>. It may be empty
			// when the request or parsing failed.
			ArrayList<String> arraymap = (ArrayList<String>) result;
			// Each result gets a fresh adapter, so the dropdown shows only the newest suggestions
			// and never adds to older ones.
			cityAdapter = new ArrayAdapter<String>(getBaseContext(),
					R.layout.autosuggest_inflate);
			cityAdapter.setNotifyOnChange(true);
			cityInput.setAdapter(cityAdapter);
			cityInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> arg0, View arg1,
										int arg2, long arg3) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					// Picking a suggestion is what marks the city as valid for the submit checks,
					// then the cursor moves to the name field.
					cityChosen = true;
					nameInput.requestFocus();
				}
			});
			for (String s : arraymap) {
				cityAdapter.add(s);
				cityAdapter.notifyDataSetChanged();
			}

		}

		private ArrayList<String> getcity(String... urls) {
			BufferedReader in = null;
			ArrayList<String> locname = new ArrayList<String>();
			try {

				HttpClient client = new DefaultHttpClient();
				client.getParams()
						.setParameter(CoreProtocolPNames.USER_AGENT,
								"android");
				try {
					// On the first lookup request is still null; the exception is caught, so the
					// code goes on.
					request.abort();
				} catch (Exception e) {
					e.printStackTrace();
				}

				request = new HttpGet();
				request.setHeader("Content-Type",
						"text/plain; charset=utf-8");
				String str = getResources().getString(R.string.autosuggest);
				// Asks for at most 5 matches (max_p=5) from page 1, with the typed text
				// URL-encoded.
				request.setURI(new URI(LocalList.apiPathRead + str
						+ "?case=city&search=" + Uri.encode(urls[0])
						+ "&max_p=5&page=1"));
				HttpResponse response = client.execute(request);
				in = new BufferedReader(new InputStreamReader(response
						.getEntity().getContent()));

				StringBuffer sb = new StringBuffer("");
				String l = "";
				String nl = System.getProperty("line.separator");

				while ((l = in.readLine()) != null) {
					sb.append(l + nl);
				}

				in.close();

				responseText = sb.toString();
				JSONObject jso = new JSONObject(
						responseText.toString());
				// Each entry of the "results" array gives its "citystate" string. The entries keep
				// the server's order.
				JSONArray jsarray = jso.getJSONArray("results");
				for (int i = 0; i < jsarray.length(); i++) {
					locname.add(jsarray.getJSONObject(i).getString(
							"citystate"));
				}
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
			// After one of the caught exceptions, the list holds only the names added before the
			// failure, which may be none.
			return locname;

		}
	}

	/**
	 * Builds a GET URL that carries the whole form as query parameters and sends it through
	 * JSONParser.requestJson. It reads the "message" field of the JSON reply and shows it in a
	 * dialog whose OK button closes this screen. city, comments and name are URL-encoded; phone,
	 * rating and isdCode are added as they are.
	 */
	public final void submitFeedback() {
		final JSONParser feedbackPost = new JSONParser(context);
		final String feedbackUrl = LocalList.appUserIdUrl
				+ getResources().getString(R.string.savesearchhistory)
				+ "?userId=" + Prefs.getDecryptedString(context, "deviceId") + "&city="
				+ Uri.encode(city) + "&case=feedback&opinion="
				+ Uri.encode(comments) + "&phone=" + phone + "&name="
				+ Uri.encode(name) + "&rating=" + rating
				+ "&source=2&wap=1" + "&isdcode="+ LocalList.isdCode;

		LocalList.logMessage(feedbackUrl);
		try {
			ConnectionDetector.getInstance();
			if (ConnectionDetector.isConnected()) {
				// The request runs in the background; its answer is shown on the UI thread.
				new AsyncTask() {
					@Override
					protected Object doInBackground(Object... params) {
						return feedbackPost.requestJson(feedbackUrl);
					}

					@Override
					protected void onPostExecute(Object jObjFeedBack) {
						try {
							// If the reply is null or has no "message" field, the exception ends
							// in the "Unable to send" toast and the screen stays open.
							result = new JSONObject(jObjFeedBack.toString());
							String message = result.getString("message");
							AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(ShareYourViews.this, R.style.AppDialogTheme);
							dialogBuilder.setMessage(message);
							dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									dialog.dismiss();
									finish();
								}
							});
							dialogBuilder.setIcon(R.drawable.ic_launcher);
							dialogBuilder.show();
						} catch (Exception e) {
							e.printStackTrace();
							LocalList.showToast(context, "Unable to send your feedback, Please try again later.");
						}
					}
				}.execute();
			} else {
				LocalList.showToast(getBaseContext(), "No Internet Connection");
			}

		} catch (Exception e) {
			e.printStackTrace();
			LocalList.showToast(context, "Unable to send your feedback, Please try again later.");
		}

	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	private TextView tvcountrydialcode = null;

	/**
	 * Lets another part of the app close this screen by sending an "app_finish" broadcast.
	 */
	private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// The receiver is registered each time the screen resumes and unregistered only in
			// onDestroy. A failure to register is caught and printed.
			registerReceiver(finishReceiver, new IntentFilter("app_finish"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {

		try {
			unregisterReceiver(finishReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.onDestroy();
	}
}
