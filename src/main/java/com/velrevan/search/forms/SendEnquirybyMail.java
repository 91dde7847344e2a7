/*
 * Collects an enquiry (name, email, subject, message and an optional phone) for the business named
 * in the launching intent, checks it, and submits it as a GET request from a background task. The
 * submit click handler validates the fields and stores the trimmed values in the static
 * enquiryParams map, then starts loadSendEnquiryByEmail. That task's fetchResponse reads the map,
 * intent extras and the saved city to build the URL, and stores the parsed reply in the response
 * field; onPostExecute reads that field to pick the dialog text. Pressing OK in the dialog closes
 * the activity when the text reports success, and the "app_finish" broadcast also closes it.
 */
package com.velrevan.search.forms;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrevan.search.HeaderFooter;
import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.local.ValidationForm;
import com.velrevan.search.networkclasses.ConnectionDetector;
import com.velrevan.search.networkclasses.JSONParser;

import java.util.LinkedHashMap;

import org.json.JSONObject;

public class SendEnquirybyMail extends AppCompatActivity {

    Context context;

    EditText nameField, emailField, subjectField, bodyField, phoneField;
    Button submitButton;
    String responseMessage;
    /**
     * Starts as an empty object, so the optJSONObject lookup in onPostExecute still works when no
     * request was made; fetchResponse replaces it only after a reply is parsed.
     */
    JSONObject response = new JSONObject();
    String phoneText;

    /**
     * Passed to ValidationForm.validateRequired alongside the subject and message fields.
     */
    String subjectLabel = "Subject", messageLabel = "Message";

    private int counter = 0;
    private boolean isEnabled = true;
    private RelativeLayout rootLayout;

    /**
     * Static, so one map serves every instance; each submission writes all five keys before the
     * task starts, and fetchResponse reads them back by the same key strings.
     */
    public static LinkedHashMap<String, String> enquiryParams = new LinkedHashMap<String, String>();

    public static LinkedHashMap<String, String> getEnquiryParams() {
        return enquiryParams;
    }



    /**
     * Registered in onResume and unregistered in onDestroy, so any "app_finish" broadcast closes
     * this screen.
     */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The theme must be set before super.onCreate and setContentView so the inflated views use
        // it.
        setTheme(R.style.LocalTheme);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.send_enquiry_by_email_layout);
        context = this;

        HeaderFooter headerView = (HeaderFooter) findViewById(R.id.headerView);
        headerView.setHeader(context);
        TextView head = (TextView) HeaderFooter.headerView.findViewById(R.id.header);
        head.setText("Send Enquiry By Mail");
        HeaderFooter hf = (HeaderFooter) findViewById(R.id.hf);
        TextView companyNameHeading = (TextView) findViewById(R.id.companyNameHeading);
        TextView companyAddress = (TextView) findViewById(R.id.companyAddress);
        // The extras compName, totalRating and starRating fill the rating header, and compName and
        // address also fill the two headings below it.
        hf.setRatingInfo(this.getIntent().getStringExtra("compName"), this.getIntent().getStringExtra("totalRating"), this.getIntent().getStringExtra("starRating"));
        companyNameHeading.setText(this.getIntent().getStringExtra("compName"));
        companyAddress.setText(this.getIntent().getStringExtra("address"));
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }


        nameField = (EditText) findViewById(R.id.name);
        emailField = (EditText) findViewById(R.id.emailId);
        subjectField = (EditText) findViewById(R.id.subject);
        bodyField = (EditText) findViewById(R.id.messageBody);
        phoneField = (EditText) findViewById(R.id.phoneNo);
        rootLayout = (RelativeLayout) findViewById(R.id.relMain);


        submitButton = (Button) findViewById(R.id.submit);
        // The sample name hint is changed only when LocalList.isdCode equals "044", ignoring case.
        if (LocalList.isdCode.equalsIgnoreCase("044")) {
            nameField.setHint("Eg. Anderson");
        }


        // Only when the "mobiVerified" preference is true are name, email and phone prefilled from
        // saved values, with an empty string for any missing one; subject and body get the black
        // text color but stay empty.
        if (Prefs.getBooleanOrDefault(context, "mobiVerified", false)) {
            emailField.setTextColor(ContextCompat.getColor(context, R.color.black));
            subjectField.setTextColor(ContextCompat.getColor(context, R.color.black));
            bodyField.setTextColor(ContextCompat.getColor(context, R.color.black));
            nameField.setTextColor(ContextCompat.getColor(context, R.color.black));
            nameField.setText(Prefs.getStringOrDefault(context, "JdName", ""));
            emailField.setText(Prefs.getStringOrDefault(context, "UserMailId", ""));
            phoneField.setTextColor(ContextCompat.getColor(context, R.color.black));
            phoneField.setText(Prefs.getStringOrDefault(context, "UserMobile", ""));
        }

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Each check runs only if all earlier ones passed. For example, an empty name
                // skips the email, subject and body checks, though the phone block below still
                // runs.
                boolean value = true;
                ConnectionDetector.getInstance();
                boolean internet = ConnectionDetector.isConnected();
                // Connectivity is checked here before validation and again just before submitting.
                if (internet) {


                    try {

                        value = ValidationForm.validateName(nameField);
                        if (!value)
                            value = false;
                        else {
                            value = ValidationForm.validateEmail(emailField);
                            if (!value)
                                value = false;
                        }

                        if (!value)
                            value = false;
                        else {
                            value = ValidationForm.validateRequired(subjectField, subjectLabel);
                            if (!value)
                                value = false;
                        }

                        if (!value)
                            value = false;
                        else {
                            value = ValidationForm.validateRequired(bodyField, messageLabel);
                            if (!value)
                                value = false;
                        }
                        // A blank phone skips the country-specific mobile check entirely, but a
                        // phone that is entered and fails that check blocks submission.
                        phoneText = phoneField.getText().toString().trim();
                        // The phone number is optional; it is only checked when entered
                        if (phoneText.length() > 0) {
                            if (!ValidationForm.validateMobileForCountry(context, phoneField))
                                value = false;
                        }
                        // If the connection drops between the two checks, the click simply does
                        // nothing, with no toast.
                        if (value) {
                            ConnectionDetector.getInstance();
                            internet = ConnectionDetector.isConnected();
                            if (internet) {

                                String bodyText = bodyField.getText().toString().trim();
                                String emailText = emailField.getText().toString().trim();
                                String nameText = nameField.getText().toString().trim();
                                String subjectLabel = subjectField.getText().toString().trim();
                                String phoneNo = phoneField.getText().toString().trim();


                                try {
                                    // These keys must match the ones fetchResponse reads when it
                                    // builds the query string.
                                    getEnquiryParams().put("sendenquirybody", bodyText);

                                    getEnquiryParams().put("sendenquirysender_email",
                                            emailText);
                                    getEnquiryParams().put("sendenquirysender_name",
                                            nameText);
                                    getEnquiryParams().put("sendenquirysubject",
                                            subjectLabel);
                                    getEnquiryParams().put("sendenquirysender_phone",
                                            phoneNo);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // A new task instance is created per click, since an AsyncTask
                                // instance can be executed only once.
                                new loadSendEnquiryByEmail().execute();
                            }

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    LocalList.showToast(context, "Please enable internet connection");
                }
            }
        });


    }

    /**
     * doInBackground runs fetchResponse off the main thread; its Long result is not read by
     * onPostExecute, which works from the response field instead.
     */
    class loadSendEnquiryByEmail extends AsyncTask<Void, Void, Long> {

        @Override
        protected Long doInBackground(Void... params) {
            return fetchResponse();
        }

        @Override
        protected void onPostExecute(Long result) {
            super.onPostExecute(result);

            // onPostExecute runs on the main thread, so this Handler posts the dialog work to the
            // main looper to run after the current message.
            Handler handler = new Handler();
            handler.post(new Runnable() {

                public void run() {

                    // The default text is set first, so it is still shown if every lookup below
                    // fails.
                    responseMessage = "The enquiry has been submitted successfully.";
                    try {
                        try {
                            // The keyboard is hidden only if an input method is active; a missing
                            // focused view makes getCurrentFocus return null, and that exception
                            // is caught inside the posted runnable.
                            if (((InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE)).isActive()) {
                                Handler handler = new Handler(
                                        Looper.getMainLooper());
                                handler.post(new Runnable() {
                                    public void run() {
                                        try {

                                            ((InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);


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
                            // The server text is used only when "results" is a non-empty object;
                            // if it lacks a "message" string, getString throws, the exception is
                            // caught and the default text stays.
                            if (response.optJSONObject("results") != null && response
                                    .optJSONObject("results").length() > 0) {
                                responseMessage = response.getJSONObject("results").getString("message");
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        // An empty or null server message falls back to the default success text.
                        if (responseMessage != null && !responseMessage.isEmpty() && responseMessage.length() >= 0) {
                        } else {
                            responseMessage = "The enquiry has been submitted successfully.";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(SendEnquirybyMail.this, R.style.AlertBox);
                    builder.setMessage(responseMessage);

                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            // The match ignores case and surrounding spaces: "Enquiry Submitted
                            // Successfully." closes the screen, while any other server message
                            // leaves the form open for another attempt.
                            if (responseMessage.toLowerCase().trim().contains("submitted successfully")) {


                                finish();


                            }
                        }
                    });
                    builder.setIcon(R.drawable.back);

                    builder.show();

                }
            });

        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        /**
         * Runs on the background thread; it stores its result in the response field instead of
         * returning it.
         */
        private Long fetchResponse() {
            JSONParser jsonParser = new JSONParser(context);

            String docId = "";

            // docId is sent only when the extra exists and is non-empty; otherwise the docid
            // parameter goes out as an empty value.
            if (SendEnquirybyMail.this.getIntent().hasExtra("docId") && (SendEnquirybyMail.this.getIntent().getStringExtra("docId") != null) && (SendEnquirybyMail.this.getIntent().getStringExtra("docId")).length() > 0) {
                docId = SendEnquirybyMail.this.getIntent().getStringExtra("docId");
            }


            // The URL joins LocalList.apiPathWrite, the submitsendenquirybymail string resource
            // and the query; name, subject, body and the decrypted "searchCity" preference pass
            // through Uri.encode, and LocalList.commonQueryParams is appended last.
            String uriString = LocalList.apiPathWrite + getResources().getString(R.string.submitsendenquirybymail) + "?sender_name=" + Uri.encode(getEnquiryParams().get("sendenquirysender_name")) + "&sender_phone=" + getEnquiryParams().get("sendenquirysender_phone") + "&sender_email=" + getEnquiryParams().get("sendenquirysender_email") + "&subject=" + Uri.encode(getEnquiryParams().get("sendenquirysubject")) + "&body=" + Uri.encode(getEnquiryParams().get("sendenquirybody")) + "&docid=" + docId + "&city=" + Uri.encode(Prefs.getDecryptedString(context, "searchCity")) + LocalList.commonQueryParams;
            LocalList.logMessage("sendenquirybymailuri=" + uriString);
            try {
                ConnectionDetector.getInstance();
                boolean internet = ConnectionDetector.isConnected();

                if (internet) {
                    // If the connection is down or any step throws, response keeps whatever value
                    // it already held.
                    JSONObject jObj = jsonParser.getJSONFromUrl(uriString);

                    // The reply is parsed again from its string form, giving a separate JSONObject
                    // for the response field.
                    JSONObject jsonObject = new JSONObject(jObj.toString());

                    response = jsonObject;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // The receiver is registered on each resume and any exception from registering is
            // caught, so this method itself does not throw.
            IntentFilter intentFilter = new IntentFilter("app_finish");
            registerReceiver(finishReceiver, intentFilter);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered; it is caught so super.onDestroy still runs.
            unregisterReceiver(finishReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }


}
