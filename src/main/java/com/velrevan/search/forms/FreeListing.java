/*
 * Shows a free-listing form that collects city, company, contact person, mobile and landline,
 * validates it, and sends it as a GET query to the listing service, then shows a thank-you or
 * failure dialog. onCreate wires the views, picks the displayed country code and placeholder hints
 * from stored preferences and LocalList.isdCode, and fills the city from the stored search city.
 * Each non-blank edit of the city field starts an Autosuggest_city task; the shared currentRequest
 * field lets each lookup abort the one before it, and each result replaces the dropdown adapter.
 * Submitting runs SubmitFreeList, whose background result ("ok" or null) decides which dialog
 * appears on the main thread. An "app_finish" broadcast closes the screen.
 */
package com.velrevan.search.forms;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrevan.search.HeaderFooter;
import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.ReuseActivity;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.local.ValidationForm;
import com.velrevan.search.networkclasses.AsyncTask;
import com.velrevan.search.networkclasses.ConnectionDetector;
import com.velrevan.search.networkclasses.JSONParser;
import com.velrevan.search.utils.CustomProgressDialog;
import com.velrevan.search.utils.Dialogs;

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

public class FreeListing extends ReuseActivity implements View.OnClickListener {
    private RelativeLayout headerLayout;
    private TextView cityLabel;
    private TextView companyLabel;
    private TextView contactLabel;
    private TextView countryCodeView;
    private TextView mobileLabel;
    EditText companyField;
    private EditText contactPersonField;
    EditText phoneField;
    private RelativeLayout formLayout;
    private EditText emailField;
    private Button submitButton;
    EditText mobileField;
    Context context;
    /**
     * Created once in onCreate, shown just before a submit task starts, and dismissed when that
     * task posts its result or when the activity pauses.
     */
    Dialog progressDialog;
    AutoCompleteTextView cityField;
    /**
     * Raw body of the most recent city lookup; it is overwritten by each Autosuggest_city run.
     */
    private String responseText;
    /**
     * Shared by all Autosuggest_city tasks so that each new lookup can abort the request still
     * held from the previous one.
     */
    private HttpGet currentRequest;
    /**
     * Rebuilt on every finished city lookup, so the dropdown only ever holds the latest
     * suggestions.
     */
    private ArrayAdapter<String> suggestionAdapter;
    /**
     * These two strings go to ValidationForm.validateRequired along with the city and company
     * fields when the form is submitted.
     */
    String companyHint = "company name";
    String cityHint = "City";
    /**
     * Receives the parsed body of a successful submit in submitForm.
     */
    private JSONObject responseJson = new JSONObject();
    private int retryCount = 0;
    private boolean pendingFlag = true;

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Registration happens on every resume, while unregistering happens only in onDestroy;
            // any exception from registering is logged and the screen still opens.
            registerReceiver(finishReceiver9,	new IntentFilter("app_finish"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any "app_finish" broadcast received while registered closes this activity.
     */
    private BroadcastReceiver finishReceiver9 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onDestroy() {
        try {
            // If the receiver is not registered at this point, unregisterReceiver throws; the
            // catch logs it so super.onDestroy still runs.
            unregisterReceiver(finishReceiver9);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.free_listing);
        context = this;
        progressDialog = CustomProgressDialog.createProgressDialog(context,
                "Loading please wait..");
        // On API levels above GINGERBREAD, this replaces the thread policy with one that permits
        // everything, which lifts StrictMode checks such as network access on the thread that runs
        // onCreate.
        if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        // header component..

        HeaderFooter header = (HeaderFooter) findViewById(R.id.header);
        // The title lookup below reads the static HeaderFooter.headerView, so it comes after
        // setHeader.
        header.setHeader(context);

        // set header label

        ((TextView) com.velrevan.search.HeaderFooter.headerView
                .findViewById(R.id.title_textview))
                .setText("Free Listing");

        // component

        countryCodeView = (TextView) findViewById(R.id.countrycode);
        cityLabel = (TextView) findViewById(R.id.citytextView);
        companyLabel = (TextView) findViewById(R.id.companynametextView);
        contactLabel = (TextView) findViewById(R.id.contactpersontextView);
        mobileLabel = (TextView) findViewById(R.id.mobilenotextView);
        companyField = (EditText) findViewById(R.id.companyname);
        contactPersonField = (EditText) findViewById(R.id.contactperson);
        phoneField = (EditText) findViewById(R.id.phone);
        emailField = (EditText) findViewById(R.id.email);
        mobileField = (EditText) findViewById(R.id.mobile);
        cityField = (AutoCompleteTextView) findViewById(R.id.city);
        formLayout = (RelativeLayout) findViewById(R.id.freelistingForm);
        headerLayout = (RelativeLayout) findViewById(R.id.header_layout);
        submitButton = (Button) findViewById(R.id.submitfreelisting);

        // set Label..

        cityLabel.setText(Html
                .fromHtml(getString(R.string.freelistingcity)));
        companyLabel.setText(Html
                .fromHtml(getString(R.string.freelistingcompanyname)));
        contactLabel.setText(Html
                .fromHtml(getString(R.string.freelistingcontactperson)));
        mobileLabel.setText(Html
                .fromHtml(getString(R.string.freelistingmobileno)));

        // Example: with mobiVerified true and no stored verify_country_code, the label shows
        // "+91". With mobiVerified false, it shows LocalList.isdCode whatever is stored.
        String countryCode = "";
        String tempCountryCode = Prefs.getDecryptedString(context,
                "verify_country_code");
        // When the verification flag is true, the stored verified code is used, falling back to
        // "+91" if none is stored. When it is false, the code comes from LocalList.isdCode.
        if (Prefs.getBooleanOrDefault(context, "mobiVerified", false)) {
            if (tempCountryCode != null && !tempCountryCode.isEmpty()) {
                countryCode = Prefs.getDecryptedString(context,
                        "verify_country_code");
            } else {
                countryCode = "+91";
            }
        } else {
            countryCode = LocalList.isdCode;
        }
        countryCodeView.setText(countryCode);

        // Hints depend only on LocalList.isdCode, not on the code shown above. For "044" the city,
        // contact and company hints change as well as the phone hints. A code matching no branch
        // keeps the layout's own hints.
        if (LocalList.isdCode.equalsIgnoreCase("0091")) {
            phoneField.setHint("0223XXXXXX");
            mobileField.setHint("943XXXXXXX");
        } else if ((LocalList.isdCode.equalsIgnoreCase("001"))) {
            phoneField.setHint("646xxxxxxx");
            mobileField.setHint("646xxxxxxx");
        } else if ((LocalList.isdCode.equalsIgnoreCase("0001"))) {
            phoneField.setHint("2121XXXXX");
            mobileField.setHint("2121XXXXX");
        } else if ((LocalList.isdCode.equalsIgnoreCase("044"))) {
            cityField.setHint("Eg. London");
            contactPersonField.setHint("Eg. Anderson");
            companyField.setHint("Eg. XYZ Inc.");
            phoneField.setHint("207xxxxxx");
            mobileField.setHint("207xxxxxx");
        } else if ((LocalList.isdCode.equalsIgnoreCase("0971"))) {
            cityField.setHint("Eg. Dubai");
            contactPersonField.setHint("");
            companyField.setHint("Eg. XYZ Inc.");
            phoneField.setHint("4xxxxxxx");
            mobileField.setHint("56xxxxxxx");
        }

        try {
            // The key must exist and be true; only then is the mobile field enabled and given the
            // sub-header colour. Otherwise it keeps its layout state.
            if (Prefs.hasKey(context, "mobiVerified") &&
                    Prefs.getBooleanOrDefault(context, "mobiVerified", false)) {
                ((EditText) findViewById(R.id.mobile)).setEnabled(true);
                ((EditText) findViewById(R.id.mobile))
                        .setTextColor(getResources().getColor(R.color.sub_header_color));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // On a touch-down on the form background, each field that currently carries an error loses
        // focus. Returning false leaves the event unconsumed, so normal touch handling continues.
        formLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    try {
                        if (contactPersonField.getError() != null) {
                            contactPersonField.clearFocus();
                        }
                        if (mobileField.getError() != null) {
                            mobileField.clearFocus();
                        }
                        if (companyField.getError() != null) {
                            companyField.clearFocus();
                        }
                        if (cityField.getError() != null) {
                            cityField.clearFocus();
                        }
                        if (phoneField.getError() != null) {
                            phoneField.clearFocus();
                        }
                        if (emailField.getError() != null) {
                            emailField.clearFocus();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return false;
            }
        });

        try {
            // Runs before the city TextWatcher is added further down, so this prefill does not
            // start a suggestion lookup.
            if (Prefs.hasKey(context, "searchCity")
                    && Prefs.getDecryptedString(context, "searchCity").length() > 0) {
                // setting search city in the city field
                cityField.setText(Prefs.getDecryptedString(context, "searchCity")
                        .toString());

                try {
                    // For "0971" only the text before the first comma is kept, e.g. "Dubai, UAE"
                    // becomes "Dubai". With no comma, indexOf gives -1 and substring throws; the
                    // empty catch then leaves the full stored text in place.
                    if (LocalList.isdCode.equalsIgnoreCase("0971")) {
                        cityField.setText(cityField.getText().toString()
                                .substring(0, cityField.getText().toString().indexOf(",")));
                    }
                } catch (Exception e) {

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // When there is no connection, the click does nothing and shows no message.
                    if (ConnectionDetector.getInstance().isConnected()) {
                        boolean valid = false;

                        // The checks short-circuit in order: city, then company, then one phone
                        // check. A non-empty landline, e.g. "0223456789", is checked with
                        // validateLandline and the mobile is not checked. An empty landline makes
                        // the country-specific mobile check decide instead.
                        if (ValidationForm.validateRequired(cityField, cityHint) &&
                                ValidationForm.validateRequired(companyField, companyHint) &&
                                ((phoneField.getText().toString().length() > 0) ? ValidationForm.validateLandline(phoneField) :
                                        ValidationForm.validateMobileForCountry(context, mobileField))) {
                            valid = true;
                        }

                        if (valid != false) {
                            // The dialog is shown before the task starts and is dismissed only in
                            // the task's posted result, in onPause, or not at all if execute
                            // throws below.
                            progressDialog.show();

                            String city = cityField.getText().toString().trim();
                            String companyName = companyField.getText()
                                    .toString().trim();
                            String contactPerson = contactPersonField.getText()
                                    .toString().trim();
                            String mobile = mobileField.getText().toString()
                                    .trim();

                            // Unlike the other values, the landline is passed without trimming.
                            String landPhone = phoneField.getText().toString();
                            try {
                                // The array order (company, contact, city, mobile, landline) must
                                // match the indices that submitForm reads.
                                new SubmitFreeList().execute(new String[] { companyName,
                                        contactPerson, city, mobile, landPhone });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        cityField.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (s.toString().trim().length() > 0) {
                    try {
                        if (ConnectionDetector.getInstance().isConnected()) {
                            new Autosuggest_city().execute(new String[] { cityField.getText().toString() });
                        }
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }
            }

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }
        });

    }

    // Submits the free listing form data.
    public class SubmitFreeList extends AsyncTask {

        @Override
        protected final Object doInBackground(Object[] param) {
            // The cast works because onClick hands execute a String[] that arrives as this
            // parameter array itself.
            return submitForm((String[]) param);
        }

        @Override
        protected final void onPostExecute(Object result) {
            // submitForm returns null when the request or its parsing fails, and a failure message
            // is shown instead of the thank-you dialog.
            super.onPostExecute((String) result);
            // A final copy is needed so the Runnable below can read the result.
            final Object submitResult = result;
            try {
                // Thank you confirmation message on main thread.
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        final String buttonLabelOK = "Ok";
                        // The check avoids dismissing a dialog that onPause has already closed.
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        try {
                            // A null result means no connection, a failed request, or an
                            // unparseable response. This dialog only closes itself, leaving the
                            // form filled in for another try.
                            if (submitResult == null) {
                                Dialogs.showSingleButtonDialog(FreeListing.this,
                                        "Unable to submit, please try again later.", buttonLabelOK,
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Dialogs.dismissDialog();
                                            }
                                        });
                                return;
                            }
                            // On success, pressing Ok both closes the dialog and finishes the
                            // activity.
                            Dialogs.showSingleButtonDialog(FreeListing.this,
                                    "Thank you for your information.", buttonLabelOK,
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Dialogs.dismissDialog();
                                            finish();
                                        }
                                    });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // prepare http request for freelisting data..
        private String submitForm(String... param) {
            // Values default to empty strings, so a null or empty input becomes an empty query
            // parameter rather than the text "null".
            String city = "";
            String mobile = "";
            String companyname = "";
            String landphone = "";
            String contactperson = "";
            // Stays null unless a response is fetched and parsed. The caller treats null as
            // failure.
            String status = null;
            try {
                // If the array is shorter than five entries, the index error is caught by the
                // inner handler.
                try {
                    if (param[0] != null && param[0].length() > 0) {
                        companyname = param[0];
                    }
                    if (param[1] != null && param[1].length() > 0) {
                        contactperson = param[1];
                    }
                    if (param[2] != null && param[2].length() > 0) {
                        city = param[2];
                    }
                    if (param[3] != null && param[3].length() > 0) {
                        mobile = param[3];
                    } else {
                        if (Prefs.getBooleanOrDefault(context, "mobiVerified", false)) {
                            param[3] = Prefs.getStringOrDefault(context,
                                    "UserMobile","");
                        }
                    }
                    if (param[4] != null && param[4].length() > 0) {
                        landphone = param[4];
                    }
                } catch (Exception e) {
                    // keep the values read so far
                }
                JSONParser jParser = new JSONParser(context);
                // Company, contact person, city and mobile are percent-encoded. Landline and
                // isdCode are appended as they are, and the other listing fields are sent empty.
                String path = LocalList.baseUrl
                        + getResources().getString(R.string.submitfreelisting)
                        + "?compname="
                        + Uri.encode(companyname)
                        + "&contactperson="
                        + Uri.encode(contactperson)
                        + "&city="
                        + Uri.encode(city)
                        + "&mobile="
                        + Uri.encode(mobile)
                        + "&tollfree="
                        + ""
                        + "&address="
                        + ""
                        + "&email="
                        + ""
                        + "&website="
                        + ""
                        + "&others="
                        + ""
                        + "&phone="
                        + landphone
                        + ""
                        + "&source="
                        + "2" + "&wap=" + "1" + "&isdcode="
                        + LocalList.isdCode;

                try {
                    if (ConnectionDetector.getInstance().isConnected()) {
                        // If getJSONFromUrl returns null, the toString call on the next line
                        // throws. The catch below then logs it and status stays null.
                        JSONObject jsonObj = jParser.getJSONFromUrl(path);

                        JSONObject json = new JSONObject(jsonObj.toString());
                        responseJson = json;
                        // Any response that parses as JSON counts as success; none of its fields
                        // are inspected here.
                        status = "ok";

                    } else {
                        // show network error message...
                        LocalList.showToast(context,
                                "Your Internet connection is unstable, Please try again later.");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return status;
        }

    }

    // city autosuggest service
    class Autosuggest_city extends AsyncTask {

        @Override
        protected final Object doInBackground(Object[] param) {
            // The same cast as in SubmitFreeList; the TextWatcher passes a one-element String[]
            // holding the current city text.
            return autoSuggestCityService((String[]) param);
        }

        @Override
        protected final void onPostExecute(Object result) {
            // autoSuggestCityService returns a list on the failures it catches, possibly empty, so
            // the loop below runs on an empty list and leaves an empty adapter.
            ArrayList<String> suggessionCity = (ArrayList<String>) result;
            // A fresh adapter replaces the previous one on the field, so suggestions from older
            // lookups are dropped, not merged.
            suggestionAdapter = new ArrayAdapter<String>(getBaseContext(),
                    R.layout.autocompletelistview);
            suggestionAdapter.setNotifyOnChange(true);
            cityField.setAdapter(suggestionAdapter);
            cityField
                    .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                                                int position, long id) {
                            // Picking a suggestion hides the soft keyboard and moves focus to the
                            // company field.
                            InputMethodManager imm = (InputMethodManager) getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(
                                    getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                            companyField.requestFocus();
                        }
                    });

            // Items are added one at a time with a change notification after each, so the dropdown
            // refreshes as it fills.
            for (String cityList : suggessionCity) {
                suggestionAdapter.add(cityList);
                suggestionAdapter.notifyDataSetChanged();
            }
        }

        private ArrayList<String> autoSuggestCityService(String... arg0) {
            ArrayList<String> citySource = new ArrayList<String>();
            BufferedReader in = null;
            try {
                // Each lookup builds its own client and sends the "android" user agent.
                HttpClient client = new DefaultHttpClient();
                client.getParams().setParameter(CoreProtocolPNames.USER_AGENT,
                        "android");
                try {
                    // This aborts the lookup still held in the shared field from an earlier task,
                    // whose read then ends in an IOException and a shorter or empty list. On the
                    // very first lookup the field is still null, and the catch logs the resulting
                    // exception.
                    currentRequest.abort();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                currentRequest = new HttpGet();
                currentRequest.setHeader("Content-Type",
                        "text/plain; charset=utf-8");
                String autosuggest = getResources().getString(
                        R.string.autosuggest);
                // The typed text is percent-encoded. The query asks for city matches with max_p
                // set to 5 and page 1.
                currentRequest.setURI(new URI(LocalList.apiPathRead + autosuggest + "?case="
                        + "city" + "&search=" + Uri.encode(arg0[0])
                        + "&max_p=" + "5" + "&page=" + "1"));
                HttpResponse cityExicutionResponse = client
                        .execute(currentRequest);
                in = new BufferedReader(new InputStreamReader(cityExicutionResponse
                        .getEntity().getContent()));
                StringBuffer cityBuiledResponse = new StringBuffer("");
                String citylineSeparator = System.getProperty("line.separator");
                String cityLineText = "";

                // Lines are joined with the platform line separator; this only affects whitespace
                // in the text handed to the JSON parser.
                while ((cityLineText = in.readLine()) != null) {
                    cityBuiledResponse.append(cityLineText + citylineSeparator);
                }
                in.close();
                responseText = cityBuiledResponse.toString();
                JSONObject cityJsonObject = new JSONObject(
                        responseText.toString());
                // The response must hold a "results" array; the "citystate" string of each entry
                // becomes one suggestion, in server order.
                JSONArray citySozilc = cityJsonObject.getJSONArray("results");
                for (int j = 0; j < citySozilc.length(); j++) {
                    JSONObject cjson = citySozilc.getJSONObject(j);
                    citySource.add(cjson.getString("citystate"));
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
                // The reader may already be closed by the explicit close above; closing a
                // BufferedReader a second time has no effect.
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // On the caught failures the method returns this list, never null.
            return citySource;

        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Dismissing here keeps the progress dialog from remaining attached while the activity
            // is not in the foreground; the posted result checks isShowing before dismissing
            // again.
            if (progressDialog.isShowing())
                progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back always finishes this activity directly, even while a submit is in progress.
        finish();
    }
}
