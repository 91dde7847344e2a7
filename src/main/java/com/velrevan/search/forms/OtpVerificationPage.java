/*
 * Confirms a phone number with a six-character code split over two three-character fields, then
 * sends the user on according to the returnTo extra. onCreate sends the code, either at once when
 * READ_SMS is held or once the permission is answered, and listens for incoming SMS. onOtpReceived
 * fills both fields from a message and calls verifyCode, as the submit button does. verifyCode
 * posts the code with Volley and, on a SUCCESS result, writes profile, auth and registration data
 * to Prefs before navigateAfterVerify matches returnTo against fixed keys. A 30-second TimeCounter
 * drives the resend indicator, and onResume and onPause start and stop it together with the SMS
 * receiver.
 */
package com.velrevan.search.forms;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gcm.GCMRegistrar;
import com.velrevan.activity.AppLoaderActivity;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.Prefs;
import com.velrevan.search.PrivacySetPage;
import com.velrevan.search.R;
import com.velrevan.search.UserProfileAPI;
import com.velrevan.search.cart.CartHistory;
import com.velrevan.search.jsinterface.IncomingSmsOtpRead;
import com.velrevan.search.jsinterface.OtpListener;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.local.PreviousSearch;
import com.velrevan.search.movies.MovieBookSummary;
import com.velrevan.search.movies.Movieapicall;
import com.velrevan.search.networkclasses.AsyncTask;
import com.velrevan.search.networkclasses.ConnectionDetector;
import com.velrevan.search.networkclasses.JSONParser;
import com.velrevan.search.notification.ContactTaggingTask;
import com.velrevan.search.favourites.FavoriteActivity;
import com.velrevan.search.notification.JustDialNotification;
import com.velrevan.search.referral.ReferSocialPage;
import com.velrevan.search.referral.SearchClient;
import com.velrevan.search.shopfront.ShoppingCommonCall;
import com.velrevan.search.shopfront.ShowProdInfo;
import com.velrevan.search.shopfront.WishList;
import com.velrevan.search.social.FriendsTimeLinePage;
import com.velrevan.search.transaction.Transactionhistory;
import com.velrevan.search.untagfriend.UntagFriendsPage;
import com.velrevan.search.utils.AndroidMPermissionSupport;
import com.velrevan.search.utils.CustomProgressDialog;
import com.velrevan.search.utils.JdAlert;
import com.velrevan.search.utils.ReadMessages;
import com.velrevan.search.utils.SearchTracker;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import com.velrevan.search.VectorApp;

import org.json.JSONObject;

/**
 * Implementing OtpListener lets the IncomingSmsOtpRead receiver built in registerSmsReceiver hand
 * a code straight to onOtpReceived, which fills the fields and submits. View.OnClickListener
 * routes the five buttons wired in onCreate through the single onClick switch.
 */
public class OtpVerificationPage extends AppCompatActivity implements View.OnClickListener, OtpListener {
    private TextView timerText;
    private ProgressBar timerProgress;
    private FrameLayout timerLayout;
    private JSONParser jsonParser;
    private TextView mobileNumberText;
    private String countryCode;
    private ReadMessages smsReader;
    private TimeCounter countDownTimer;
    /**
     * Set to true on the first tick of any TimeCounter and never cleared in this class. onResume
     * reads it together with the timer text visibility to decide whether a new countdown is
     * needed.
     */
    private boolean timerTicked;
    /**
     * Holds the first three characters of the code. Its TextWatcher moves focus to
     * secondDigitField when it reaches length 3, and verifyCode reads both fields in order.
     */
    private EditText firstDigitField;
    private EditText secondDigitField;
    private TextView submitButton;
    private TextView resendButton;
    private TextView editNumberButton;
    private TextView skipButton;
    private TextView callHintText;
    private TextView callButton;
    private RelativeLayout resendLayout;
    /**
     * Shows the "enter code" and "enter valid code" alerts from verifyCode.
     */
    private JdAlert alertHelper = new JdAlert();
    private Dialog progressDialog;
    /**
     * Static handle to the live instance, set at the end of onCreate. onDestroy clears it only
     * while it still points at this instance, so an older instance being destroyed does not wipe a
     * newer one.
     */
    public static Activity activeActivity;
    private RequestQueue requestQueue;
    /**
     * Tap counters for resend and call-me. Resend hides its controls after the third tap and
     * call-me hides its controls on the fourth, as traced in onClick.
     */
    private Integer resendAttempts = 0, callAttempts = 0;
    /**
     * Built in onCreate and attached to the verification, lowest-price and referral requests. The
     * friendReferral branch of navigateAfterVerify replaces it with a policy of the same settings.
     */
    private RetryPolicy retryPolicy;

    /**
     * Key that navigateAfterVerify compares case-insensitively against its fixed destinations.
     * onCreate overwrites the default with whatever the returnTo extra holds.
     */
    private String returnTo = "Main";
    /**
     * Filled from the position extra in onCreate. The navigation branches read the extra again
     * rather than this field.
     */
    private int position = -1;
    Activity activity;
    /**
     * Extra keys for the movie and theatre ids that the booking-page branch passes on to
     * requestPvrPage, defaulting each to "" when missing.
     */
    private final String theatreIdKey = "theatreid";
    private final String movieIdKey = "movieid";
    private SearchClient searchClient = null;
    /**
     * Finishes this screen when an "app_finish" broadcast arrives. It is registered in onResume
     * and released in onDestroy.
     */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };
    /**
     * Receiver for SMS_RECEIVED broadcasts. onPause unregisters it and sets it back to null, which
     * is how onResume knows to register a new one.
     */
    private IncomingSmsOtpRead smsReceiver = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be inflated before any of the findViewById calls below, or they would
        // all return null.
        setContentView(R.layout.guest_sms_verfied_new);


        activity = OtpVerificationPage.this;
        searchClient = new SearchClient(activity);
        // The number the code is sent to. Later steps read the same extra again instead of this
        // local.
        final String currentMobileVerificationCode = getIntent().getStringExtra("mobile_number");
        position = getIntent().getIntExtra("position", -1);


        // Falls back to LocalList.isdCode when conCode is null or blank. For example, a conCode of
        // "  " trims to "" and gives the isdCode value. The result goes into every
        // sendVerificationCode call and the cCode URL parameter.
        countryCode = (getIntent().getStringExtra("conCode") != null && !getIntent().getStringExtra("conCode").trim().equals("")) ? getIntent().getStringExtra("conCode") : LocalList.isdCode;
        // With READ_SMS already granted, the code is sent now with the resend flag false and the
        // SMS listener starts. Otherwise only the permission request goes out, and
        // onRequestPermissionsResult sends the code once the user answers, whether granted or
        // denied.
        if (AndroidMPermissionSupport.hasPermission(OtpVerificationPage.this, Manifest.permission.READ_SMS)) {
            ReadMessages.sendVerificationCode(activity, currentMobileVerificationCode, false, getIntent().getBooleanExtra("is_first_time", false), countryCode);
            registerSmsReceiver();
        } else {
            AndroidMPermissionSupport.requestRevokedPermission(OtpVerificationPage.this, Manifest.permission.READ_SMS);
        }

        // Replaces the "Main" default with the extra as given, so whatever the caller passed is
        // what navigateAfterVerify later matches.
        try {
            returnTo = getIntent().getStringExtra("returnTo");
        } catch (Exception e) {
            e.printStackTrace();
        }
        smsReader = new ReadMessages();
        // One dialog instance is shared by showProgress, hideProgress and the booking branch,
        // which hands it to requestPvrPage.
        progressDialog = CustomProgressDialog.createProgressDialog(this, "");
        jsonParser = new JSONParser(this);
        resendAttempts = 0;
        callAttempts = 0;
        // Takes the application-wide Volley queue rather than a private one, so queued requests
        // are not tied to this screen's lifetime.
        requestQueue = VectorApp.getInstance().getRequestQueue();
        timerProgress = (ProgressBar) findViewById(R.id.progressBarTimerSms);
        timerLayout = (FrameLayout) findViewById(R.id.timerMainLayoutSms);
        timerText = (TextView) findViewById(R.id.timer_text);
        mobileNumberText = (TextView) findViewById(R.id.txtMobileNumberAlt);
        resendButton = (TextView) findViewById(R.id.resend_btn);
        editNumberButton = (TextView) findViewById(R.id.edit_btn);
        skipButton = (TextView) findViewById(R.id.sms_skip);
        submitButton = (TextView) findViewById(R.id.register_btn);
        callButton = (TextView) findViewById(R.id.call_btn);
        callHintText = (TextView) findViewById(R.id.call_hint_text);
        resendLayout = (RelativeLayout) findViewById(R.id.resend_layout);
        // The two halves of the code. They are joined with no separator in verifyCode and filled
        // as substrings 0-3 and 3-6 in onOtpReceived.
        firstDigitField = (EditText) findViewById(R.id.sixDigitEditText);
        secondDigitField = (EditText) findViewById(R.id.SixDigitEditText2);

        // Volley retry settings: a 40,000 ms timeout, one retry and the default backoff
        // multiplier. These are applied to each request this screen builds.
        retryPolicy = new DefaultRetryPolicy(40000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        submitButton.setOnClickListener(this);
        resendButton.setOnClickListener(this);
        editNumberButton.setOnClickListener(this);
        skipButton.setOnClickListener(this);
        callButton.setOnClickListener(this);
        if (!getIntent().getStringExtra("mobile_number").isEmpty() && getIntent().getStringExtra("mobile_number").trim().length() > 0) {
            final String mobileNumber = getIntent().getStringExtra("mobile_number");
        }
        mobileNumberText.setText(getIntent().getStringExtra("mobile_number"));
        resendButton.setOnClickListener(this);
        firstDigitField.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Three characters complete the first half, so focus jumps to the second field.
                // For example, typing 4, 8, 2 moves focus on the third key. Pasting longer text
                // only moves focus when the length lands exactly on 3.
                if (s.length() == 3)
                    secondDigitField.requestFocus();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        // Keyboard GO on the first field also moves to the second field, for users who do not type
        // all three characters.
        firstDigitField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {

                // Returning false in both branches leaves the default editor-action handling in
                // place after the focus change.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    try {
                        secondDigitField.requestFocus();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return false;
            }
        });

        // GO on the second field only hides the keyboard. Submitting stays with the register
        // button or an SMS-filled code.
        secondDigitField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                try {
                    if (actionId == EditorInfo.IME_ACTION_GO) {
                        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                        if (inputMethodManager.isActive()) {
                            // The hide is posted to the main looper so it runs after the current
                            // editor action finishes. If nothing has focus, getCurrentFocus
                            // returns null and the surrounding catch absorbs the failure.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                public void run() {
                                    try {
                                        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                                        inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus()
                                                .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });
        // The static handle is set last, once all views and listeners are ready.
        activeActivity = this;
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view id. Only the five buttons registered in onCreate reach
        // this method.
        switch (view.getId()) {
            // Submit stops the countdown and hides its views before verifyCode, so no tick can
            // show them again while the request is pending.
            case R.id.register_btn:
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                // All three timer views are hidden, matching what TimeCounter.onFinish does.
                timerLayout.setVisibility(View.GONE);
                timerProgress.setVisibility(View.GONE);
                timerText.setVisibility(View.GONE);
                verifyCode();
                break;
            // Resend restarts the countdown from its full 30 seconds, counts the tap and asks for
            // a new code with the resend flag true. With READ_SMS missing, it requests the
            // permission instead of sending.
            case R.id.resend_btn:
                try {
                    // Cancelling before start restarts the same CountDownTimer from the beginning
                    // rather than running two countdowns.
                    countDownTimer.cancel();
                    countDownTimer.start();
                    resendAttempts++;
                    if (AndroidMPermissionSupport.hasPermission(OtpVerificationPage.this, Manifest.permission.READ_SMS)) {
                        ReadMessages.sendVerificationCode(activity, getIntent().getStringExtra("mobile_number"), true, getIntent().getBooleanExtra("is_first_time", false), countryCode);
                    } else {
                        AndroidMPermissionSupport.requestRevokedPermission(OtpVerificationPage.this, Manifest.permission.READ_SMS);
                    }
                    // The count rises 1, 2, 3 over three taps, and 3 is the first value above 2,
                    // so the resend controls disappear after the third resend.
                    if (resendAttempts > 2) {
                        resendButton.setVisibility(View.GONE);
                        resendLayout.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Edit number hides the keyboard and hands control back to the caller to collect a
            // different number.
            case R.id.edit_btn:

                try {
                    InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                    if (inputMethodManager.isActive()) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            public void run() {
                                try {
                                    InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                                    inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus()
                                            .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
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
                    // Result code 1 equals RESULT_FIRST_USER, so the caller can tell "editNumber"
                    // apart from RESULT_OK and RESULT_CANCELED.
                    Intent intentEdit = new Intent();
                    intentEdit.putExtra("result", "editNumber");
                    setResult(1, intentEdit);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Skip logs a tracking click, hides the keyboard and leaves without verifying.
            case R.id.sms_skip:

                try {
                    // The click is tagged with the stored search city, or "" when none is stored.
                    SearchTracker.ClickTracker ct = new SearchTracker.ClickTracker();
                    ct.execute(SearchTracker.mobileRegisterPageLabel, SearchTracker.registerSkipLabel, Prefs.getStringOrDefault(activity, Prefs.searchCity, ""));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                    if (inputMethodManager.isActive()) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            public void run() {
                                try {
                                    InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                                    inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus()
                                            .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The skip result is RESULT_CANCELED with result "skip" and position 0. A returnTo
                // extra is added only when returnTo was "UserReferral", compared
                // case-insensitively.
                try {
                    Intent intentEdit = new Intent();
                    intentEdit.putExtra("result", "skip");
                    try {
                        if (returnTo.equalsIgnoreCase("UserReferral"))
                            intentEdit.putExtra("returnTo", "UserReferral");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    intentEdit.putExtra("position", 0);
                    setResult(RESULT_CANCELED, intentEdit);
                    // On the first-time flow, skipping also opens the home screen through
                    // continueAfterReferral before this activity finishes. Later visits just
                    // return the cancel result.
                    if (getIntent().getBooleanExtra("is_first_time", false)) {
                        try {
                            if (intentEdit.getBooleanExtra("referSocial2", false) || intentEdit.getBooleanExtra("reg_skip", false)) {
                                continueAfterReferral();
                            } else {
                                continueAfterReferral();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Call-me asks for the code by phone call through ReadMessages.requestCallMe for the
            // same number.
            case R.id.call_btn:
                try {
                    // The tap is counted before the comparison. Taps one to three each request a
                    // call, and the fourth tap (count 4) disables and hides the call controls
                    // without requesting.
                    callAttempts++;
                    if (callAttempts > 3) {
                        callButton.setEnabled(false);
                        callButton.setClickable(false);
                        resendLayout.setVisibility(View.GONE);
                        callHintText.setVisibility(View.GONE);
                        callButton.setVisibility(View.GONE);
                    } else {

                        ReadMessages.requestCallMe(activity, getIntent().getStringExtra("mobile_number"));

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * A 30-second countdown that ticks every second. Each tick shows the timer views and writes
     * the remaining whole seconds to both the progress bar and the label. onFinish hides all three
     * views.
     */
    public class TimeCounter extends CountDownTimer {
        public TimeCounter() {
            super(30000, 1000);
        }

        @Override
        public void onFinish() {
            // Called when the full 30 seconds pass without a cancel. Submit, an SMS code and
            // onPause all cancel before this point.
            timerLayout.setVisibility(View.GONE);
            timerProgress.setVisibility(View.GONE);
            timerText.setVisibility(View.GONE);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Marks that a countdown has been seen. onResume combines this with the label's
            // visibility to tell a countdown cut short by a pause from one that already ended.
            timerTicked = true;
            timerLayout.setVisibility(View.VISIBLE);
            timerProgress.setVisibility(View.VISIBLE);
            timerText.setVisibility(View.VISIBLE);
            // Whole seconds left, by integer division. For example, 29,987 ms gives "29", which is
            // used both as the progress value and as the label text.
            String timeValue = String.valueOf(millisUntilFinished / 1000);
            timerProgress.setProgress(Integer.parseInt(timeValue));
            timerText.setText(timeValue);
            // Below 1000 ms the value is "0". The counter views hide, the layout stays visible
            // with the resend arrow shown, and the shared timer is cancelled.
            if (timeValue != null && timeValue.equalsIgnoreCase("0")) {
                timerProgress.setVisibility(View.GONE);
                timerText.setVisibility(View.GONE);
                timerLayout.setVisibility(View.VISIBLE);
                findViewById(R.id.resend_arrow).setVisibility(View.VISIBLE);
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
            }
        }
    }

    /**
     * Joins the two fields into the code and sends it with Volley. It shows the progress dialog
     * first, and each exit hides it: empty input, a non-SUCCESS result, a missing result, a
     * network error or an exception. On SUCCESS it saves the returned profile, auth and device
     * data, then hands over to navigateAfterVerify, after a promo dialog when the response carries
     * one.
     */
    private void verifyCode() {
        Log.e("OtpFlow ", "Testing 101010 verifySixDigitVerificationCode Called");
        showProgress();
        final String verificationCode;
        final String mobileNumber = getIntent().getStringExtra("mobile_number");
        final String userName = getIntent().getStringExtra("user_name");

        try {
            // Tracks the submit click with the stored search city before any input checks, so
            // empty submissions are tracked too.
            SearchTracker.ClickTracker ct = new SearchTracker.ClickTracker();
            ct.execute(SearchTracker.mobileRegisterPageLabel, SearchTracker.registerSubmitLabel, Prefs.getStringOrDefault(activity, Prefs.searchCity, ""));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The keyboard hide is posted to the main looper, as in the editor listeners, so it runs
        // after this click is handled.
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (inputMethodManager.isActive()) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public void run() {
                        try {
                            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus()
                                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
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
            // For example, "482" and "913" give "482913". Two empty fields give "", which gets the
            // "Please enter verification code" alert instead of a request.
            verificationCode = (firstDigitField.getText().toString()
                    + secondDigitField.getText().toString());
            if (verificationCode != null && verificationCode.length() > 0) {
                // Only the user name is URI-encoded. The mobile, code, decrypted Udid and country
                // codes go in as they are, followed by LocalList.commonUrlParams.
                String verifyUrl = LocalList.baseUrl + "sendvcode.php?"
                        + "mobile=" + mobileNumber + "&vcode="
                        + verificationCode + "&udid="
                        + Prefs.getDecryptedString(activity, "Udid") + "&isdcode=" + LocalList.isdCode
                        + "&cCode=" + countryCode + "&fname=" + Uri.encode(userName)
                        + LocalList.commonUrlParams;
                LocalList.printLog("verUri=" + verifyUrl);
                try {
                    // Appends the first account name that matches an e-mail pattern, when one can
                    // be read. An empty result or a thrown exception leaves the URL unchanged.
                    String getEmailId = getAccountEmail(activity);
                    if (getEmailId != null && !getEmailId.isEmpty() && getEmailId.trim().length() > 0) {
                        verifyUrl = verifyUrl + "&emailid=" + getEmailId;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // JsonObjectRequest with only a URL issues a GET, so every parameter travels in
                // the query string built above.
                JsonObjectRequest verificationRequest = new JsonObjectRequest(verifyUrl, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject json) {
                        try {
                            // Only a result of SUCCESS, in any letter case, counts as verified.
                            // Any other result text is shown to the user as it stands, and a
                            // response without result gets the generic invalid-code alert.
                            if (json.has("result") && json.optString("result") != null && json.getString("result").equalsIgnoreCase("SUCCESS")) {
                                timerLayout.setVisibility(View.GONE);
                                LocalList.printLog("Device Verification verifySixDigitVerificationCode json object received");
                                try {
                                    // profile_url is stored first as returned. When a non-empty ln
                                    // object is also present, its location parameters are appended
                                    // and the stored value is replaced, while the location is
                                    // saved separately through saveLocationInfo.
                                    if ((json.has("profile_url") && json.optString("profile_url") != null && !json.optString("profile_url").trim().isEmpty())) {
                                        Prefs.putString2(activity, "profile_url", json.getString("profile_url"));
                                        if (json.has("ln") && json.optJSONObject("ln") != null && json.optJSONObject("ln").length() > 0) {
                                            json.optJSONObject("ln");
                                            String locationInfoString = LocalList.buildLocationParams(json.optJSONObject("ln"));
                                            LocalList.saveLocationInfo(json.optJSONObject("ln"), activity);
                                            String profileUrlHavingLocation = json.getString("profile_url") + locationInfoString;
                                            Prefs.putString2(activity, "profile_url", profileUrlHavingLocation);
                                            LocalList.printLog(profileUrlHavingLocation);
                                        }
                                    }
                                    // The auth object becomes a header string through
                                    // buildAuthHeader and is stored under app_auth_node. An object
                                    // with keys but no recognised token type stores "".
                                    JSONObject jsonAuthObject = json.optJSONObject("auth");
                                    Log.d("OtpFlow", "authNode received=" + (jsonAuthObject != null));
                                    if (jsonAuthObject != null && jsonAuthObject.length() > 0) {
                                        String accessTokenStr = buildAuthHeader(jsonAuthObject.toString());
                                        Log.d("OtpFlow", "accessTokenStr stored");
                                        Prefs.putString2(activity, "app_auth_node", accessTokenStr);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // The verified number, country code, name and the mobiVerified
                                // flag written from here are what navigateAfterVerify and
                                // UserProfileAPI read back.
                                Prefs.putString2(activity, "UserMobile", mobileNumber);
                                LocalList.setCountryCode(LocalList.isdCode, activity);
                                try {
                                    Prefs.putString2(activity, "JdName", LocalList.formatName(userName));
                                } catch (Exception e) {
                                    Prefs.putString2(activity, "JdName", LocalList.formatName(userName));
                                }
                                try {
                                    // An e-mail kept under tempUserId becomes both the user's mail
                                    // address and the edit-mail address once the number is
                                    // verified.
                                    if (Prefs.hasKey(activity, "tempUserId") && Prefs.getStringOrDefault(activity, "tempUserId", "").length() > 0) {
                                        Prefs.putString2(activity, Prefs.userMailId, Prefs.getStringOrDefault(activity, "tempUserId", ""));
                                        Prefs.putString2(activity, Prefs.editEmailAddress, Prefs.getStringOrDefault(activity, "tempUserId", ""));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Later branches, such as the favourites URL, add the mobile and
                                // name only while this flag reads true.
                                Prefs.putBoolean2(activity, "mobiVerified", true);
                                try {
                                    // Reloads the profile for the number just stored, so it reads
                                    // the saved value rather than the intent extra.
                                    new UserProfileAPI(activity).loadProfile(Prefs.getStringOrDefault(activity, "UserMobile", ""));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    // Registration starts only when no id is stored or the stored
                                    // one is empty, and the library also reports none. In that
                                    // case the empty id read just before is stored and
                                    // first_jd_regid is set. navigateAfterVerify reads that flag
                                    // to decide on notification registration.
                                    if (!Prefs.hasKey(activity, "jd_regid") || Prefs.getDecryptedString(activity, "jd_regid").isEmpty()) {
                                        String registrationId = GCMRegistrar.getRegistrationId(activity);
                                        if (registrationId == null || registrationId.isEmpty() || registrationId.length() <= 0) {
                                            GCMRegistrar.register(activity, "YOUR_GCM_SENDER_ID");
                                            Prefs.putString2(activity, "jd_regid", registrationId);
                                            Prefs.putBoolean2(activity, "first_jd_regid", true);
                                        }
                                    } else {
                                        String registrationId = Prefs.getDecryptedString(activity, "jd_regid");
                                        if (registrationId == null || registrationId.isEmpty() || registrationId.length() <= 0) {
                                            GCMRegistrar.register(activity, "YOUR_GCM_SENDER_ID");
                                            Prefs.putString2(activity, "jd_regid", registrationId);
                                            Prefs.putBoolean2(activity, "first_jd_regid", true);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                String promoStr = "";
                                try {
                                    // A promo is taken only when the key exists and its trimmed
                                    // text is non-empty. Otherwise promoStr stays "".
                                    if (json.has("promo") && json.optString("promo") != null && !json.getString("promo").trim().isEmpty() && json.getString("promo").trim().length() > 0) {
                                        promoStr = json.getString("promo");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // The dialog is hidden before any promo alert appears.
                                // navigateAfterVerify shows it again at its start.
                                hideProgress();
                                // Copied into a final local so the dialog callbacks can reach it.
                                final String returnToPage = returnTo;
                                try {
                                    Log.e("OtpFlow ", "Testing 999 promoAlert Called");
                                    // The promo alert is skipped in the upgrade flow. When it is
                                    // shown, both OK and cancel continue to navigateAfterVerify,
                                    // so the user moves on either way.
                                    if (promoStr != null && !promoStr.trim().isEmpty() && promoStr.length() > 0
                                            && !getIntent().getBooleanExtra(RegisterPage.upgradeRequiredExtra, false)) {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(OtpVerificationPage.this, R.style.hamburgerDialog);
                                        builder.setTitle("Findly");
                                        builder.setMessage(promoStr);
                                        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                navigateAfterVerify(returnToPage);
                                            }
                                        });
                                        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                            @Override
                                            public void onCancel(DialogInterface dialog) {
                                                navigateAfterVerify(returnToPage);
                                            }
                                        });
                                        builder.show();
                                    } else {
                                        navigateAfterVerify(returnToPage);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (json.has("result") && json.optString("result") != null) {
                                hideProgress();
                                LocalList.showMessage(activity, json.optString("result"));
                            } else {
                                hideProgress();
                                alertHelper.showAlert("Please enter valid verification code", activity);
                            }
                        } catch (Exception e) {
                            hideProgress();
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network failure or timeout, after the one retry the policy allows,
                        // ends here with the dialog hidden and a generic message.
                        hideProgress();
                        LocalList.showMessage(activity, "Error! Please Try Again...");
                    }
                });
                // The 40-second, one-retry policy from onCreate applies to this request.
                verificationRequest.setRetryPolicy(retryPolicy);
                requestQueue.add(verificationRequest);
            } else {
                hideProgress();
                alertHelper.showAlert("Please enter verification code", activity);
            }
        } catch (Exception e) {
            hideProgress();
            e.printStackTrace();
        }
    }//end of the function

    /**
     * Turns an auth JSON string into a header value. A token_type of Bearer, in any case, with a
     * non-empty access_token gives "<token_type> <access_token>"; for example
     * {"token_type":"Bearer","access_token":"a1"} gives "Bearer a1". A token_type of guest gives
     * "<guest_token> guest", with the token first. Any other type, an empty Bearer token or text
     * that is not JSON returns "".
     */
    public static String buildAuthHeader(String accessTokenObj) {
        JSONObject json;
        String authHeaderValue = "";
        Log.d("OtpFlow", "triggerVolleyGetRequest for is uploadImageStr");
        try {
            json = new JSONObject(accessTokenObj);
            if (json != null) {
                // optString returns "" for a missing key, so a missing token_type falls through
                // both checks and the method returns "".
                String tokenTypeStr = json.optString("token_type");
                if (tokenTypeStr != null && tokenTypeStr.equalsIgnoreCase("Bearer")) {
                    String token = json.optString("access_token");
                    if (token != null && !token.isEmpty()) {
                        // The type keeps its JSON casing, so "bearer" in the response gives
                        // "bearer a1" rather than "Bearer a1".
                        authHeaderValue = tokenTypeStr + " " + token;
                        Log.d("OtpFlow", "authValue----------------------------built");
                    }
                } else if (tokenTypeStr != null && tokenTypeStr.equalsIgnoreCase("guest")) {
                    String token = json.optString("guest_token");
                    // A missing guest_token gives "" from optString, so the header becomes "
                    // guest".
                    authHeaderValue = token + " " + tokenTypeStr;
                }
            }
        } catch (Exception exception) {
        }
        return authHeaderValue;
    }

    /**
     * Routes after a successful verification by comparing returnToPage, case-insensitively, with
     * fixed keys in two separate if-chains. The second chain is tested after the first, whatever
     * the first did; its keys differ from the first chain's, though the upgrade branch matches on
     * an extra rather than a key. Most branches reload the profile, then return a result to the
     * caller, start another screen, or queue a request or task that finishes later.
     */
    public final void navigateAfterVerify(final String returnToPage) {
        // The dialog stays up while the chosen branch works. onPause, onStop and onDestroy hide it
        // when the screen goes away.
        showProgress();
        Log.e("OtpFlow ", "returnToPage=" + returnToPage);

        // start sync of contacts
        new doItBackSync().execute(new String[]{});

        // && binds tighter than ||. Registration runs when first_jd_regid was never stored, or
        // when it is true outside the upgrade flow.
        if (!Prefs.hasKey(activity, "first_jd_regid") || Prefs.getBooleanOrDefault(activity, "first_jd_regid", false) && !getIntent().getBooleanExtra(RegisterPage.upgradeRequiredExtra, false)) {
            new JustDialNotification(activity).register();
        }

        // In the upgrade flow the caller only gets RESULT_OK with the upgrade flag echoed back,
        // whatever returnTo says.
        if (getIntent().getBooleanExtra(RegisterPage.upgradeRequiredExtra, false)) {
            Intent upgradeIntent = new Intent();
            upgradeIntent.putExtra(RegisterPage.upgradeRequiredExtra, getIntent().getBooleanExtra(RegisterPage.upgradeRequiredExtra, false));
            setResult(RESULT_OK, upgradeIntent);
            finish();
        }
        else if (returnToPage.equalsIgnoreCase("friends_time_line_page")) {
            String contact_number = Prefs.getStringOrDefault(activity, Prefs.userMobile, "");
            String contact_name = Prefs.getStringOrDefault(activity, Prefs.jdName, "");
            Intent timeLineIntent = new Intent(activity, FriendsTimeLinePage.class);
            timeLineIntent.putExtra("friend_contact_number", contact_number);
            timeLineIntent.putExtra("friend_contact_name", contact_name);
            timeLineIntent.putExtra("is_come_frrom_profile", true);
            timeLineIntent.putExtra("is_profile_pic_editable", true);
            // profile_image is read as a string-array extra and passed on unchanged.
            timeLineIntent.putExtra("profile_image", getIntent().getStringArrayExtra("profile_image"));
            startActivity(timeLineIntent);
            finish();
        } else if (returnToPage.equalsIgnoreCase("Transactionhistory")) {
            try {
                new UserProfileAPI(activity).loadProfile(Prefs.getStringOrDefault(activity, "UserMobile", ""));
            } catch (Exception e) {
                e.printStackTrace();
            }
            startActivity(new Intent(activity, Transactionhistory.class));
            finish();
        } else if (returnToPage.equalsIgnoreCase("shopResultWishList")) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    Intent intent = new Intent();
                    intent.putExtra("position", getIntent().getIntExtra("position", -1));
                    intent.putExtra("headerDropdown", "shopResultWishList");
                    intent.putExtra("result", "SUCCESS");
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        } else if (returnToPage.equalsIgnoreCase("addWishListAdapter")) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    Intent friendlistActivity = new Intent();
                    friendlistActivity.putExtra("position", getIntent().getIntExtra("position", -1));
                    friendlistActivity.putExtra("headerDropdown", "addWishListAdapter");
                    friendlistActivity.putExtra("result", "SUCCESS");
                    setResult(RESULT_OK, friendlistActivity);
                    finish();
                }
            });
        } else if (returnToPage.equalsIgnoreCase("CameraContest")) {
            try {
                new UserProfileAPI(activity).loadProfile(Prefs.getStringOrDefault(activity, "UserMobile", ""));
            } catch (Exception e) {
                e.printStackTrace();
            }
            startActivity(new Intent(activity, AppLoaderActivity.class));
            finish();
        } else if (returnToPage.equalsIgnoreCase("ShopingCartDetails")) {
            Intent intent = new Intent();
            intent.putExtra("headerDropdown", "ShopingCartDetails");
            intent.putExtra("result", "SUCCESS");
            setResult(RESULT_OK, intent);
            finish();
        } else if (returnToPage.equalsIgnoreCase("friendReferral")) {
            try {
                new UserProfileAPI(activity).loadProfile(Prefs.getStringOrDefault(activity, "UserMobile", ""));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (getIntent().getBooleanExtra("isAppFirstTime", false) && Prefs.getBooleanOrDefault(activity, Prefs.referredBool, false)) {
                    retryPolicy = new DefaultRetryPolicy(40000, 1,
                            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
                    RequestQueue referQueue = VectorApp.getInstance().getRequestQueue();
                    // The referral URL carries the stored mobile, the shared referral id, and the
                    // referral medium, defaulting to "10" when none is stored, plus the Android id
                    // and app version.
                    String referUri = LocalList.baseUrl
                            + getResources().getString(R.string.referphp) + "?&" + "usermob="
                            + Prefs.getDecryptedString(activity, "UserMobile")
                            + "&refid="
                            + Prefs.getStringOrDefault(activity, Prefs.frSharedRefId, "")
                            + "&refmedium="
                            + Prefs.getStringOrDefault(
                            activity,
                            Prefs.frSharedRefMed,
                            "10")
                            + "&wap=1&source=1&andid="
                            + ReadMessages
                            .getAndroidId(activity)
                            + "&version=" + LocalList.appVersion;
                    Log.e("OtpNet", "referUri new =" + referUri);
                    // The response body is not read: any reply, like any error, ends with the same
                    // SUCCESS result.
                    JsonObjectRequest referRequest = new JsonObjectRequest(
                            referUri, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(final JSONObject json) {
                            try {
                                Intent friendlistActivity = new Intent();
                                friendlistActivity.putExtra("headerDropdown", "friendReferral");
                                friendlistActivity.putExtra("friendReferral_success_msg", "");
                                friendlistActivity.putExtra("result", "SUCCESS");
                                setResult(RESULT_OK, friendlistActivity);
                                finish();
                            } catch (final Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                public void run() {
                                    try {
                                        Intent friendlistActivity = new Intent();
                                        friendlistActivity.putExtra("headerDropdown", "friendReferral");
                                        friendlistActivity.putExtra("friendReferral_success_msg", "");
                                        friendlistActivity.putExtra("result", "SUCCESS");
                                        setResult(RESULT_OK, friendlistActivity);
                                        finish();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    });
                    referRequest.setRetryPolicy(retryPolicy);
                    referQueue.add(referRequest);
                    // The flag is cleared right after queuing, not in the callbacks, so the
                    // referral is sent at most once even if the request later fails.
                    Prefs.putBoolean2(activity, Prefs.referredBool, false);
                } else {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            try {
                                Intent friendlistActivity = new Intent();
                                friendlistActivity.putExtra("headerDropdown", "friendReferral");
                                friendlistActivity.putExtra("friendReferral_success_msg", "");
                                friendlistActivity.putExtra("result", "SUCCESS");
                                setResult(RESULT_OK, friendlistActivity);
                                finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (returnToPage.equalsIgnoreCase("HotkeyVerify")) {

            String vid = getIntent().getStringExtra("vid");

            Log.e("OtpFlow ", "HotkeyVerify Called");
            Log.e("OtpFlow ", "Device Verification vid=" + vid);
            try {
                new UserProfileAPI(activity).loadProfile(Prefs.getStringOrDefault(activity, "UserMobile", ""));
            } catch (Exception e) {
                e.printStackTrace();
            }

            Intent verticalIntent = new Intent(activity, InAppWebView.class);
            // vertUri gets the mobile and name appended, both URI-encoded. When "&native=1" is
            // absent, the wap, source, native and version parameters are appended too.
            String verticalUrl = getIntent().getStringExtra("vertUri") + "&" + "mobile=" + Uri.encode(Prefs.getStringOrDefault(activity, "UserMobile", ""));
            verticalUrl = verticalUrl + "&" + "name=" + Uri.encode(Prefs.getStringOrDefault(activity, "JdName", ""));
            try {
                if (!verticalUrl.contains("&native=1")) {
                    verticalUrl = verticalUrl + "&" + "wap=1&source=1&native=1&version=" + LocalList.appVersion;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Caching is forced on for voice search. Otherwise LocalList.isCachingVertical decides
            // from the vid extra.
            boolean is_voice_search = LocalList.isCachingVertical(vid);
            if (getIntent().getBooleanExtra("is_voice_search_on", false)) {
                verticalIntent.putExtra("is_caching_needed", true);
            } else {
                verticalIntent.putExtra("is_caching_needed", is_voice_search);
            }
            verticalIntent.putExtra("JD_URI", verticalUrl);
            verticalIntent.putExtra("JD_URI_TITLE", getIntent().getStringExtra("vertTxt"));
            startActivity(verticalIntent);
            overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
            try {
                // When LocalList.closeRegisterPage is set, the flag is reset and the register
                // screen reached through RegisterPage.currentActivity is finished as well. Back
                // then does not return to it.
                if (LocalList.closeRegisterPage) {
                    LocalList.closeRegisterPage = false;
                    RegisterPage.currentActivity.finish();
                }
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (returnToPage.equalsIgnoreCase("VerticalVerify")) {
            try {
                new UserProfileAPI(activity)
                        .loadProfile(Prefs
                                .getStringOrDefault(activity, "UserMobile", ""));
            } catch (Exception e) {
                e.printStackTrace();
            }

            Intent verticalIntent = new Intent(activity,
                    InAppWebView.class);
            String verticalUrl = getIntent().getStringExtra("vertUri") + "&" + "mobile="
                    + Uri.encode(Prefs.getStringOrDefault(activity, "UserMobile", ""));
            verticalUrl = verticalUrl + "&" + "name="
                    + Uri.encode(Prefs.getStringOrDefault(activity, "JdName", ""));
            try {
                if (!verticalUrl.contains("&native=1")) {
                    verticalUrl = verticalUrl + "&"
                            + "native=1&version=" + LocalList.appVersion;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            verticalIntent.putExtra("JD_URI", verticalUrl);
            verticalIntent.putExtra("JD_URI_TITLE", getIntent().getStringExtra("vertTxt"));
            startActivity(verticalIntent);
            overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
            try {
                if (LocalList.closeRegisterPage) {
                    LocalList.closeRegisterPage = false;
                    RegisterPage.currentActivity.finish();
                }
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (returnToPage.equalsIgnoreCase("movie_quiz")){
            try {
                new UserProfileAPI(activity).loadProfile(Prefs.getStringOrDefault(activity, "UserMobile", ""));
            } catch (Exception e) {
                e.printStackTrace();
            }

            Intent intent = new Intent(activity, InAppWebView.class);
            // Unlike the other web branches, vertUri gets a "?" before mobile, and neither the
            // mobile nor the name is encoded.
            String uri = getIntent().getStringExtra("vertUri") + "?" + "mobile=" + Prefs.getStringOrDefault(this, "UserMobile", "");
            uri += "&" + "name=" + Prefs.getStringOrDefault(this, "JdName", "");
            intent.putExtra("JD_URI", uri);
            intent.putExtra("JD_URI_TITLE", "Bollywood Quiz");
            // The web view gets a fixed title and the is_quiz_clicked flag instead of the vertTxt
            // extra.
            intent.putExtra("is_quiz_clicked", true);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
            try {
                if (LocalList.closeRegisterPage) {
                    LocalList.closeRegisterPage = false;
                    RegisterPage.currentActivity.finish();
                }
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (returnToPage.equalsIgnoreCase("OlaVerify")) {
            try {
                new UserProfileAPI(activity)
                        .loadProfile(Prefs
                                .getStringOrDefault(activity, "UserMobile", ""));
            } catch (Exception e) {
                e.printStackTrace();
            }

            Intent OlaIntent = new Intent(activity,
                    InAppWebView.class);
            String OlaUrl = getIntent().getStringExtra("vertUri") + "&" + "mobile="
                    + Prefs.getStringOrDefault(activity, "UserMobile", "");
            OlaUrl = OlaUrl + "&" + "name="
                    + Prefs.getStringOrDefault(activity, "JdName", "");
            try {
                if (!OlaUrl.contains("&native=1")) {
                    OlaUrl = OlaUrl + "&"
                            + "native=1&version=" + LocalList.appVersion;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            OlaIntent.putExtra("is_ola",true);
            OlaIntent.putExtra("JD_URI", OlaUrl);
            startActivity(OlaIntent);
            overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
            try {
                if (LocalList.closeRegisterPage) {
                    LocalList.closeRegisterPage = false;
                    RegisterPage.currentActivity.finish();
                }
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (returnToPage.equalsIgnoreCase("myProfVerify")) {
            try {
                new UserProfileAPI(activity).loadProfile(Prefs.getStringOrDefault(activity, "UserMobile", ""));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // For isdCode "0091", "wap=1&native=1" is appended directly to the stored
                // profile_url and this screen finishes. For any other code a fixed account URL
                // carrying isdcode, mobile and name opens and this screen stays open.
                if (LocalList.isdCode.equalsIgnoreCase("0091")) {
                    Intent jdBizIntent = new Intent(activity, InAppWebView.class);
                    jdBizIntent.putExtra("JD_URI_TITLE", getIntent().getStringExtra("vertTxt"));
                    jdBizIntent.putExtra("JD_URI", Prefs.getDecryptedString(activity, "profile_url") + "wap=1&native=1");
                    startActivity(jdBizIntent);
                    overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
                    finish();
                } else {


                    Intent myProfIntent = new Intent(activity, InAppWebView.class);
                    myProfIntent.putExtra("JD_URI_TITLE",
                            "My Profile");
                    String url = "https://us.findly.example/account?&isdcode="+LocalList.isdCode+"&source=2&native=1&version="
                            + LocalList.appVersion + "&wap=1&mobile="+Prefs.getStringOrDefault(activity, "UserMobile", "")
                            +"&name="+Prefs.getStringOrDefault(activity, "JdName", "JdNUser");
                    myProfIntent.putExtra("JD_URI",url);

                    activity.startActivity(myProfIntent);
                    overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (returnToPage.equalsIgnoreCase("myFavourites")) {
            try {
                new UserProfileAPI(activity).loadProfile(Prefs.getStringOrDefault(activity, "UserMobile", ""));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                Intent favIntent = new Intent(activity, InAppWebView.class);
                favIntent.putExtra("JD_URI_TITLE",
                        getIntent().getStringExtra("vertTxt"));
                String favUrl = null;
                // The mobile and name join the favourites URL only while mobiVerified is stored
                // and true. The name falls back to "JdNUser" when none is stored.
                if (Prefs.hasKey(activity, "mobiVerified") && Prefs.getBooleanValue(activity, "mobiVerified")) {

                    favUrl = "https://us.findly.example/favorites?&isdcode="+LocalList.isdCode+"&source=2&native=1&version="
                            + LocalList.appVersion + "&wap=1&mobile="+Prefs.getStringOrDefault(activity, "UserMobile", "")
                            +"&name="+Prefs.getStringOrDefault(activity, "JdName", "JdNUser");
                } else {
                    favUrl = "https://us.findly.example/favorites?&isdcode="+LocalList.isdCode+"&source=2&native=1&version="
                            + LocalList.appVersion + "&wap=1";
                }
                favIntent.putExtra("JD_URI", favUrl);

                startActivity(favIntent);
                overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (returnToPage.equalsIgnoreCase("RedeemPoints")) {
            try {
                new UserProfileAPI(activity).loadProfile(Prefs.getStringOrDefault(activity, "UserMobile", ""));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                Intent redeemPointsIntent = new Intent(activity, InAppWebView.class);
                redeemPointsIntent.putExtra("JD_URI_TITLE", getIntent().getStringExtra("vertTxt"));
                // The mobile is put into the URL in base 36 through toBase36. For example, "100"
                // becomes "2s".
                String mobileNumber = toBase36(Prefs.getDecryptedString(activity, "UserMobile"));
                String redeemPointsUrl = "https://wap.findly.example/" + getResources().getString(R.string.myredeem) + "?"
                        + "name=" + Prefs.getDecryptedString(activity, "JdName") + "&" + "mobile=" + mobileNumber + "&" + "source=2&native=1";
                redeemPointsIntent.putExtra("JD_URI", redeemPointsUrl);
                redeemPointsIntent.putExtra("profBool", true);
                startActivity(redeemPointsIntent);
                overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (returnToPage.equalsIgnoreCase("ReferredBy")) {
            try {
                new UserProfileAPI(activity).loadProfile(Prefs.getStringOrDefault(activity, "UserMobile", ""));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The referral number comes from the caller's is_referral_mobile_number extra.
            // requestReferral ends the screen through its response, its error or its dialog.
            requestReferral(getIntent().getStringExtra("is_referral_mobile_number"));
        } else if(returnToPage.equalsIgnoreCase("MoviePaymentPg")){
            try {
                new UserProfileAPI(activity).loadProfile(Prefs.getStringOrDefault(activity, "UserMobile", ""));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Hands the booking to MovieBookSummary.submitBooking with the mobile, email, name and
            // transReqId extras and finishes at once, without waiting for the outcome.
            new MovieBookSummary().submitBooking(activity,getIntent().getStringExtra("mobile"),getIntent().getStringExtra("email"),
                    getIntent().getStringExtra("name"),getIntent().getStringExtra("transReqId"));
            finish();

        }else if(returnToPage.equalsIgnoreCase("pvrbookingPg")) {
            try {
                // The name, mobile and email extras are pushed to the server profile and then
                // written to Prefs over the values from verification. The mobile the user verified
                // may therefore be replaced by the booking's mobile extra.
                new UserProfileAPI(activity).updateProfileFields(
                        getIntent().getStringExtra("name"),
                        getIntent().getStringExtra("mobile"),
                        getIntent().getStringExtra("email"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                new UserProfileAPI(activity).loadProfile(Prefs.getStringOrDefault(activity, "UserMobile", ""));
            } catch (Exception e) {
                e.printStackTrace();
            }
            LocalList.printLog("mobile " + getIntent().getStringExtra("mobile"));
            LocalList.printLog("JdName " + getIntent().getStringExtra("name"));
            LocalList.printLog("email " + getIntent().getStringExtra("email"));

            Prefs.putBoolean2(activity, "mobiVerified", true);
            Prefs.putString2(activity, "UserMobile", getIntent().getStringExtra("mobile"));
            Prefs.putString2(activity, "JdName", getIntent().getStringExtra("name"));
            Prefs.putString2(activity, Prefs.userMailId, getIntent().getStringExtra("email"));
            Prefs.putString2(activity, Prefs.editEmailAddress, getIntent().getStringExtra("email"));

            // From the seat layout screen, seats are confirmed with the seat extras. Otherwise the
            // booking page is requested with the schedule id and the optional movie and theatre
            // ids.
            if (getIntent().hasExtra("frmMovieSeatLayoutPage") && getIntent().getBooleanExtra("frmMovieSeatLayoutPage", false)) {
                // The dialog is hidden because Movieapicall takes over here. The other path passes
                // progressDialog on to requestPvrPage instead.
                hideProgress();
                Movieapicall seatConf = new Movieapicall(activity);
                if(getIntent().getBooleanExtra("ispvr",false)){
                    seatConf.isPvr = true;
                }
                // Food and voucher add-ons are enabled only when a foodselection extra equals "1",
                // compared case-insensitively.
                if(getIntent().hasExtra("foodselection")
                        && getIntent().getStringExtra("foodselection").equalsIgnoreCase("1")) {
                    seatConf.addFoodAndVoucher = true;
                }
                seatConf.confirmSeats(getIntent().getStringExtra("seatdetailsmsg"),
                        getIntent().getStringExtra("totalqty"),
                        getIntent().getStringExtra("movieclassid"),
                        getIntent().getStringExtra("scheduleid"),
                        getIntent().getStringExtra("city"),
                        getIntent().getStringExtra("transRefId"),
                        getIntent().getStringExtra("transReqId"),
                        true, true);
            } else {
                String movieidP = "";
                String theatreidP = "";
                try {
                    // A missing or empty id becomes "", so requestPvrPage always receives strings.
                    movieidP = getIntent().getStringExtra(movieIdKey) != null &&
                            getIntent().getStringExtra(movieIdKey).length() > 0? getIntent().getStringExtra(movieIdKey) : "";
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    theatreidP = getIntent().getStringExtra(theatreIdKey) != null &&
                            getIntent().getStringExtra(theatreIdKey).length() > 0?
                            getIntent().getStringExtra(theatreIdKey) : "";
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                new Movieapicall(activity).requestPvrPage(getIntent().getStringExtra("Movieschdeuleid"),
                        getIntent().getStringExtra("name"),
                        getIntent().getStringExtra("mobile"),
                        getIntent().getStringExtra("email"), activity, progressDialog, movieidP, theatreidP);
            }
        } else if (returnToPage.equalsIgnoreCase("UserReferral")) {
            Log.e("OtpFlow ", "Testing 888 ReferSocialPage Called");
            try {
                new UserProfileAPI(activity).loadProfile(Prefs.getStringOrDefault(activity, "UserMobile", ""));
            } catch (Exception e) {
                e.printStackTrace();
            }
            Intent fbfriendlistActivity = new Intent();
            // The caller learns who referred the user, and with no_user_referred, that nobody did.
            // onActivityResult reads the same keys when this screen receives a request-code 1
            // result.
            fbfriendlistActivity.putExtra("user_referred", getIntent().getStringExtra("is_referral_mobile_number"));
            try {
                if(getIntent().getBooleanExtra("no_user_referred",false)){
                    fbfriendlistActivity.putExtra("no_user_referred",true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            fbfriendlistActivity.putExtra("headerDropdown", "UserReferral");
            fbfriendlistActivity.putExtra("result", "SUCCESS");
            LocalList.printLog("USER REFERRAL 2`");
            setResult(RESULT_OK, fbfriendlistActivity);
            finish();
        }

        // The second chain, tested after the first one whatever it did.
        if (returnToPage.equalsIgnoreCase("SmsEmail")) {
            // SmsEmail, Bestdeal and SMSProduct each start a task whose load submits the stored
            // form and then finishes with RESULT_OK.
            new loadSMSEmailFunction().execute(new Void[0]);
        } else if (returnToPage.equalsIgnoreCase("RateBusiness")) {
            // Rating needs no further step after verification; the screen just closes.
            Log.e("OtpNet", "loadRateThisFunction  called");
            finish();
        } else if (returnToPage.equalsIgnoreCase("Bestdeal")) {
            new loadBestDealFunction().execute(new Void[0]);
        } else if (returnToPage.equalsIgnoreCase("SMSProduct")) {
            new loadSMSEmailProductFunction().execute(new Void[0]);
        } else if (returnToPage.equalsIgnoreCase("LowestPrice")) {
            String uri = null;
            // Builds the lowest-price submit URL from product and user extras. Only the search
            // city, product name, user name and area are URI-encoded.
            uri = LocalList.baseUrl + getResources().getString(R.string.submitsmsmail) + "?"
                    + "city=" + Uri.encode(Prefs.getDecryptedString(activity, "searchCity")) + "&" +
                    "search=" + Uri.encode((getIntent().getStringExtra("productName"))) + "&" +
                    "prid=" + getIntent().getStringExtra("productId") + "&" +
                    "catid=" + getIntent().getStringExtra("productCatID") + "&" +
                    "ncatid=" + getIntent().getStringExtra("national_catid") + "&" +
                    "caller=" + Uri.encode(getIntent().getStringExtra("productUserName")) + "&" +
                    "mobile=" + getIntent().getStringExtra("productUserMobile") + "&" +
                    "email=" + getIntent().getStringExtra("productUserEmail") + "&" +
                    "case=sms_email&is_verified=1&" + "nearme=" + 0 + "&" +
                    "area=" + Uri.encode(Prefs.getDecryptedString(activity, "area")) + "&" +
                    "rnd1=0.53161&rnd2=0.13827&rnd3=0.96691&" +
                    "pref=both&rqtp=category&bd=3&" + "opt=optout"
                    + LocalList.commonUrlParams;
            LocalList.printLog("GetLowest API : " + uri);
            ConnectionDetector.getInstance();
            // Without a connection only a message is shown; the screen and its progress dialog
            // stay.
            if (ConnectionDetector.isConnected()) {
                JsonObjectRequest jsObjRequest = new JsonObjectRequest(uri, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(final JSONObject jsonObject) {
                        try {
                            // A response with a results object finishes with RESULT_OK and that
                            // object's message. Without results, the dialog closes and a retry
                            // message appears.
                            if (jsonObject.has("results")) {
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    public void run() {
                                        try {
                                            Intent intent = new Intent();
                                            intent.putExtra("result", "");
                                            String responseMsg = jsonObject.optJSONObject("results").optString("message");
                                            intent.putExtra("message", responseMsg);
                                            setResult(RESULT_OK, intent);
                                            finish();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            } else {
                                hideProgress();
                                LocalList.showMessage(activity, "Please try again later..");
                            }
                        } catch (Exception exception) {
                            hideProgress();
                            exception.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError arg0) {
                        hideProgress();
                        LocalList.printLog("GetLowest API response Failed: " + arg0);
                    }
                });
                jsObjRequest.setRetryPolicy(retryPolicy);
                requestQueue.add(jsObjRequest);
            } else {
                LocalList.showMessage(activity, "Your Internet connection is unstable, Please try again later.");
            }
        } else if (returnToPage.equalsIgnoreCase("FriendList")) {
            try {
                new UserProfileAPI(activity).loadProfile(Prefs.getStringOrDefault(activity, "UserMobile", ""));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returns the position, defaulting to 0 here, and the key to the caller, posted to the
            // main looper like the wish-list branches.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    Intent friendlistActivity = new Intent();
                    friendlistActivity.putExtra("position", getIntent().getIntExtra("position", 0));
                    friendlistActivity.putExtra("headerDropdown", "FriendList");
                    friendlistActivity.putExtra("result", "SUCCESS");
                    setResult(RESULT_OK, friendlistActivity);
                    finish();
                }
            });
        } else if (returnToPage.equalsIgnoreCase("UntagFriendList")) {
            try {
                new UserProfileAPI(activity).loadProfile(Prefs.getStringOrDefault(activity, "UserMobile", ""));
            } catch (Exception e) {
                e.printStackTrace();
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    // Unlike FriendList, this key opens UntagFriendsPage itself rather than
                    // returning a result.
                    Intent friendlistActivity = new Intent(OtpVerificationPage.this,
                            UntagFriendsPage.class);
                    friendlistActivity.putExtra("position", getIntent().getIntExtra("position", 0));
                    friendlistActivity.putExtra("headerDropdown", "UntagFriendList");
                    friendlistActivity.putExtra("result", "SUCCESS");
                    startActivity(friendlistActivity);
                    finish();
                }
            });
        } else if (returnToPage.equalsIgnoreCase("Favourites")) {
            Log.e("OtpFlow ", "Favourites Called");
            try {
                new UserProfileAPI(activity).loadProfile(Prefs.getStringOrDefault(activity, "UserMobile", ""));
            } catch (Exception e) {
                e.printStackTrace();
            }

            Intent intent = new Intent(activity, FavoriteActivity.class);
            // NEW_TASK together with CLEAR_TOP brings FavoriteActivity forward and clears any
            // screens stacked above an existing instance of it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
            finish();
        } else if (returnToPage.equalsIgnoreCase("PrevSearches")) {
            try {
                new UserProfileAPI(activity).loadProfile(Prefs.getStringOrDefault(activity, "UserMobile", ""));
            } catch (Exception e) {
                e.printStackTrace();
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    // Opens the previous-searches screen with the position and a SUCCESS marker,
                    // posted to the main looper before finishing.
                    Intent intent = new Intent(activity, PreviousSearch.class);
                    intent.putExtra("position", getIntent().getIntExtra("position", 0));
                    intent.putExtra("headerDropdown", "PrevSearches");
                    intent.putExtra("result", "SUCCESS");
                    startActivity(intent);
                    finish();
                }
            });
        } else if (returnToPage.equalsIgnoreCase("WishList")) {
            try {
                new UserProfileAPI(activity).loadProfile(Prefs.getStringOrDefault(activity, "UserMobile", ""));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Opens WishList directly with position, key and SUCCESS, without posting to the main
            // looper.
            Intent wishListIntent = new Intent(activity, WishList.class);
            wishListIntent.putExtra("position", getIntent().getIntExtra("position", 0));
            wishListIntent.putExtra("headerDropdown", "WishList");
            wishListIntent.putExtra("result", "SUCCESS");
            startActivity(wishListIntent);
            finish();
        } else if (returnToPage.equalsIgnoreCase("detailPageCheckIn") || returnToPage.equalsIgnoreCase("checkInFragmentRegister")) {
            try {
                new UserProfileAPI(activity).loadProfile(Prefs.getStringOrDefault(activity, "UserMobile", ""));
            } catch (Exception e) {
                e.printStackTrace();
            }
            finish();
        } else if (returnToPage.equalsIgnoreCase("homePageJDPay") || returnToPage.equalsIgnoreCase("homePageVoiceJDPay")) {
            try {
                new UserProfileAPI(activity).loadProfile(Prefs.getStringOrDefault(activity, "UserMobile", ""));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Both home-page payment keys open the payment web page for the stored mobile with the
            // payment and common URL parameters.
            String jdPayUrl = "https://wap.findly.example/jdpay/payment?mobile=" + Prefs.getStringOrDefault(activity, "UserMobile", "") + LocalList.paymentUrlParams + LocalList.commonUrlParams;
            Intent intnetObj = new Intent(activity, InAppWebView.class);
            intnetObj.putExtra("JD_URI", jdPayUrl);
            intnetObj.putExtra("JD_URI_TITLE", "JD Pay");
            activity.startActivity(intnetObj);
            overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
            finish();
        } else if (returnToPage.equalsIgnoreCase("detailPageJDPay")) {
            try {
                new UserProfileAPI(activity).loadProfile(Prefs.getStringOrDefault(activity, "UserMobile", ""));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // When the stored ownerInfoDocID contains the detail page's company doc id, the
                // owner payment page opens. Otherwise, or if the check throws, the merchant search
                // page opens with the same parameters. An empty jdPayDetailPageCompanyDocID is
                // contained in any string, so any non-empty ownerInfoDocID picks the owner page.
                if (Prefs.hasKey(activity, "ownerInfoDocID") && Prefs.getDecryptedString(activity, "ownerInfoDocID") != null
                        && !Prefs.getDecryptedString(activity, "ownerInfoDocID").trim().isEmpty()
                        && Prefs.getDecryptedString(activity, "ownerInfoDocID").contains(Prefs.getStringOrDefault(activity, "jdPayDetailPageCompanyDocID", ""))) {
                    String jdPayUrlDetailPage = "https://wap.findly.example/jdpay/payment?mobile=" + Prefs.getStringOrDefault(activity, "UserMobile", "") + "&owner=1" + LocalList.paymentUrlParams + "&docid=" + Prefs.getStringOrDefault(activity, "jdPayDetailPageCompanyDocID", "") + "&compname=" + Prefs.getStringOrDefault(activity, "jdPayDetailPageCompanyName", "") + LocalList.commonUrlParams;
                    Intent intnetObj = new Intent(activity, InAppWebView.class);
                    intnetObj.putExtra("JD_URI", jdPayUrlDetailPage);
                    intnetObj.putExtra("JD_URI_TITLE", "JD Pay");
                    activity.startActivity(intnetObj);
                    overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
                } else {
                    String jdPayUrlDetailPage = "https://wap.findly.example/jdpay/payment/merchant_mobile_company_search_qr?mobile=" + Prefs.getStringOrDefault(activity, "UserMobile", "") + "&owner=1" + LocalList.paymentUrlParams + "&docid=" + Prefs.getStringOrDefault(activity, "jdPayDetailPageCompanyDocID", "") + "&compname=" + Prefs.getStringOrDefault(activity, "jdPayDetailPageCompanyName", "") + LocalList.commonUrlParams;
                    Intent intnetObj = new Intent(activity, InAppWebView.class);
                    intnetObj.putExtra("JD_URI", jdPayUrlDetailPage);
                    intnetObj.putExtra("JD_URI_TITLE", "JD Pay");
                    activity.startActivity(intnetObj);
                    overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
                }
            } catch (Exception e) {
                e.printStackTrace();
                String jdPayUrlDetailPage = "https://wap.findly.example/jdpay/payment/merchant_mobile_company_search_qr?mobile=" + Prefs.getStringOrDefault(activity, "UserMobile", "") + "&owner=1" + LocalList.paymentUrlParams + "&docid=" + Prefs.getStringOrDefault(activity, "jdPayDetailPageCompanyDocID", "") + "&compname=" + Prefs.getStringOrDefault(activity, "jdPayDetailPageCompanyName", "") + LocalList.commonUrlParams;
                Intent intnetObj = new Intent(activity, InAppWebView.class);
                intnetObj.putExtra("JD_URI", jdPayUrlDetailPage);
                intnetObj.putExtra("JD_URI_TITLE", "JD Pay");
                activity.startActivity(intnetObj);
                overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
            }
            // Every path of this branch, including the catch, finishes this screen after opening
            // the web view.
            finish();
        } else if (returnToPage.equalsIgnoreCase("CartHistory")) {
            try {
                new UserProfileAPI(activity).loadProfile(Prefs.getStringOrDefault(activity, "UserMobile", ""));
            } catch (Exception e) {
                e.printStackTrace();
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    // Opens the cart history with the position and a SUCCESS marker, posted to the
                    // main looper.
                    Intent cartHistoryIntent = new Intent(activity, CartHistory.class);
                    cartHistoryIntent.putExtra("position", getIntent().getIntExtra("position", 0));
                    cartHistoryIntent.putExtra("headerDropdown", "CartHistory");
                    cartHistoryIntent.putExtra("result", "SUCCESS");
                    startActivity(cartHistoryIntent);
                    finish();
                }
            });
        } else if (returnToPage.equalsIgnoreCase("Myratings")) {
            try {
                new UserProfileAPI(activity).loadProfile(Prefs.getStringOrDefault(activity, "UserMobile", ""));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Opens the user's own timeline with the decrypted number and name. Unlike the other
            // branches, this one does not finish this screen.
            Intent timeLineIntent = new Intent(activity, FriendsTimeLinePage.class);
            timeLineIntent.putExtra("friend_contact_number", Prefs.getDecryptedString(activity, Prefs.userMobile));
            timeLineIntent.putExtra("friend_contact_name", Prefs.getDecryptedString(activity, Prefs.jdName));
            timeLineIntent.putExtra("is_come_frrom_profile", true);
            activity.startActivity(timeLineIntent);
        } else if (returnToPage.equalsIgnoreCase("Shareandwin")) {
            Log.e("OtpFlow ", "Testing 333 ReferSocialPage Called");
            try {
                new UserProfileAPI(activity).loadProfile(Prefs.getStringOrDefault(activity, "UserMobile", ""));
            } catch (Exception e) {
                e.printStackTrace();
            }


            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    // Shareandwin and ReferApp both open ReferSocialPage; only the headerDropdown
                    // value tells them apart.
                    Intent shareAndWinintent = new Intent(activity, ReferSocialPage.class);
                    shareAndWinintent.putExtra("position", getIntent().getIntExtra("position", 0));
                    shareAndWinintent.putExtra("headerDropdown", "Shareandwin");
                    shareAndWinintent.putExtra("result", "SUCCESS");
                    startActivity(shareAndWinintent);
                    finish();
                }
            });
        } else if (returnToPage.equalsIgnoreCase("Privacy")) {
            try {
                new UserProfileAPI(activity).loadProfile(Prefs.getStringOrDefault(activity, "UserMobile", ""));
            } catch (Exception e) {
                e.printStackTrace();
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    // Opens the privacy settings screen with the position and a SUCCESS marker.
                    Intent wishListIntent = new Intent(activity, PrivacySetPage.class);
                    wishListIntent.putExtra("position", getIntent().getIntExtra("position", 0));
                    wishListIntent.putExtra("headerDropdown", "Privacy");
                    wishListIntent.putExtra("result", "SUCCESS");
                    startActivity(wishListIntent);
                    finish();
                }
            });
        } else if (returnToPage.equalsIgnoreCase("AddFavourites")) {
            try {
                new UserProfileAPI(activity).loadProfile(Prefs.getStringOrDefault(activity, "UserMobile", ""));
            } catch (Exception e) {
                e.printStackTrace();
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    // Returns the position and the caller's isFav flag unchanged, so the caller
                    // can finish adding or removing the favourite it started.
                    Intent intent = new Intent();
                    intent.putExtra("position",
                            getIntent().getIntExtra("position", 0));
                    intent.putExtra("isFav",
                            getIntent().getBooleanExtra("isFav", false));
                    intent.putExtra("headerDropdown", "AddFavourites");
                    intent.putExtra("result", "SUCCESS");
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        } else if (returnToPage.equalsIgnoreCase("ReferApp")) {
            try {
                new UserProfileAPI(activity).loadProfile(Prefs.getStringOrDefault(activity, "UserMobile", ""));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public void run() {
                        Intent referIntent = new Intent(activity, ReferSocialPage.class);
                        referIntent.putExtra("position", getIntent().getIntExtra("position", 0));
                        referIntent.putExtra("headerDropdown", "ReferApp");
                        referIntent.putExtra("result", "SUCCESS");
                        startActivity(referIntent);
                        finish();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (returnToPage.equalsIgnoreCase("shopResultBuy")) {
            try {
                new UserProfileAPI(activity).loadProfile(Prefs.getStringOrDefault(activity, "UserMobile", ""));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public void run() {
                        // Both buy keys choose the doc id in this order: the curDocId extra, then
                        // "jdguarantee" when jdbuyvalue is set, then com_docid from Prefs. curPid
                        // gives the product id, or "" when absent.
                        String docId = "";
                        String prodId = "";
                        try {
                            if (getIntent().getStringExtra("curDocId") != null) {
                                docId = getIntent().getStringExtra("curDocId");
                            } else if (getIntent().getBooleanExtra("jdbuyvalue", false)) {
                                docId = "jdguarantee";
                            } else {
                                docId = Prefs.getDecryptedString(activity, "com_docid");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            if (getIntent().getStringExtra("curPid") != null)
                                prodId = getIntent().getStringExtra("curPid");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        startShoppingCall(docId, prodId);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (returnToPage.equalsIgnoreCase("ResBuyNow")) {
            try {
                new UserProfileAPI(activity).loadProfile(Prefs.getStringOrDefault(activity, "UserMobile", ""));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public void run() {
                        String docId = "";
                        String prodId = "";
                        try {
                            if (getIntent().getStringExtra("curDocId") != null) {
                                docId = getIntent().getStringExtra("curDocId");
                            } else if (getIntent().getBooleanExtra("jdbuyvalue", false)) {
                                docId = "jdguarantee";
                            } else {
                                docId = Prefs.getDecryptedString(activity, "com_docid");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            if (getIntent().getStringExtra("curPid") != null)
                                prodId = getIntent().getStringExtra("curPid");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        startShoppingCall(docId, prodId);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (returnToPage.equalsIgnoreCase("friends_new_notification")) {
            // Both notification keys return SUCCESS with the key as headerDropdown and finish.
            Intent notificationIntent = new Intent();
            notificationIntent.putExtra("result", "SUCCESS");
            notificationIntent.putExtra("headerDropdown", "friends_new_notification");
            setResult(RESULT_OK, notificationIntent);
            finish();
        } else if (returnToPage.equalsIgnoreCase("friends_rating_notification")) {
            Intent notificationIntent = new Intent();
            notificationIntent.putExtra("result", "SUCCESS");
            notificationIntent.putExtra("headerDropdown", "friends_rating_notification");
            setResult(RESULT_OK, notificationIntent);
            finish();
        }

    }

    /**
     * Parses a decimal string as a long and writes it in base 36 with lowercase letters. For
     * example, "35" gives "z" and "100" gives "2s" (2×36+28). Null or non-numeric input returns
     * null after printing the trace.
     */
    private static String toBase36(final String str1) {
        String quotient = null;
        try {
            final long number = Long.parseLong(str1);
            quotient = Long.toString(number, 36);
            return quotient;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return quotient;
    }

    /**
     * With jdbuyvalue set, the delivery-address flow opens for "jdguarantee" with the true flag
     * and docId is ignored. Otherwise it opens for the given docId. This screen finishes right
     * after.
     */
    public final void startShoppingCall(String docId, String prodId) {
        ShoppingCommonCall scc = new ShoppingCommonCall(activity);
        if(getIntent().getBooleanExtra("jdbuyvalue", false)){
            scc.openDeliveryAddress(this, progressDialog, prodId, "jdguarantee", true , false);
        }else{
            scc.openDeliveryAddress(this, progressDialog, prodId, docId, false, false);
        }
        finish();
    }

    @Override
    public final void onOtpReceived(String verificationCode) {

        Log.e("OtpFlow ", "Testing 111111 setSmsVerificationCode Called");
        timerLayout.setVisibility(View.GONE);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        timerText.setVisibility(View.GONE);

        String ver1 = verificationCode.substring(0, 3);
        Log.e(getClass().getSimpleName(), "ver1=" + ver1);
        String ver2 = verificationCode.substring(3, 6);
        firstDigitField.setText(ver1);
        secondDigitField.setText(ver2);
        LocalList.printLog("verificationCode=" + verificationCode);
        LocalList.printLog("ver2=" + ver2);
        // Submitting at once means a received SMS verifies without the user pressing the button.
        verifyCode();
    }

    @Override
    protected void onDestroy() {
        try {
            // Both receivers are released here, and any failure is only logged. A second
            // unregister of the SMS receiver is skipped when onPause already set it to null.
            activity.unregisterReceiver(finishReceiver);
            if(smsReceiver != null) {
                unregisterReceiver(smsReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
        // Closing the dialog keeps it from outliving the activity window.
        hideProgress();
        if (activeActivity == this) {
            activeActivity = null;
        }
    }

    private void registerSmsReceiver() {
        // The receiver gets this activity as its OtpListener. Callers check or have just been
        // granted READ_SMS before calling.
        smsReceiver = new IncomingSmsOtpRead(OtpVerificationPage.this);
        // Listens for the system SMS_RECEIVED broadcast action by its string name.
        IntentFilter smsIntentFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        registerReceiver(smsReceiver, smsIntentFilter);
    }
    @Override
    protected void onResume() {
        super.onResume();
        try {
            // finishReceiver is registered on every resume but released only in onDestroy.
            OtpVerificationPage.this.registerReceiver(finishReceiver,
                    new IntentFilter("app_finish"));
            // A countdown that a pause cut short starts again; a finished or stopped one stays hidden.
            if (!timerTicked || timerText.getVisibility() == View.VISIBLE) {
                // A new TimeCounter replaces the old one, so a resumed countdown restarts from 30
                // seconds rather than continuing.
                countDownTimer = new TimeCounter();
                countDownTimer.start();
            }
            // Registers only when onPause cleared the receiver and READ_SMS is held. On the first
            // resume the one from onCreate is still set, so no second registration happens.
            if (smsReceiver == null && AndroidMPermissionSupport.hasPermission(OtpVerificationPage.this, Manifest.permission.READ_SMS)) {
                registerSmsReceiver();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The call-me controls are offered only when isdCode is "0091", compared
            // case-insensitively. Other codes keep the layout's default visibility.
            if (LocalList.isdCode.equalsIgnoreCase("0091")) {
                resendLayout.setVisibility(View.VISIBLE);
                callHintText.setVisibility(View.VISIBLE);
                callButton.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Log.e("OtpFlow", "Testing onRequestPermissionsResult");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Map<String, Integer> perms = new HashMap<>();
        switch (requestCode) {
            case 100:

                // An empty results array, which Android delivers when the request is interrupted,
                // matches neither branch, so no code is sent.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ReadMessages.sendVerificationCode(activity, getIntent().getStringExtra("mobile_number"), false, getIntent().getBooleanExtra("is_first_time", false), countryCode);
                    registerSmsReceiver();
                } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    LocalList.showMessage(this, "Please manually enter the code.Sms permission denied");
                    ReadMessages.sendVerificationCode(activity, getIntent().getStringExtra("mobile_number"), false, getIntent().getBooleanExtra("is_first_time", false), countryCode);
                }
                break;
            case 5:

                // GET_ACCOUNTS starts at 0, the value of PERMISSION_GRANTED, and is overwritten by
                // the real result from the arrays. For example, permissions [GET_ACCOUNTS] with
                // results [-1] stores -1 and takes the denied path.
                perms.put(Manifest.permission.GET_ACCOUNTS, 0);

                if (grantResults.length > 0) {
                    // The loop walks permissions and indexes grantResults with the same i, relying
                    // on the two arrays having equal length.
                    for (int i = 0; i < permissions.length; i++)
                        perms.put(permissions[i], grantResults[i]);

                    if (requestCode == 5) {
                        if (perms.get(Manifest.permission.GET_ACCOUNTS) == PackageManager.PERMISSION_GRANTED) {
                            // The address found here is not stored; it is looked up again on the
                            // next getAccountEmail call.
                            findEmailAccount(this);
                        } else {
                            // The dialog appears only when the system reports that a rationale
                            // should be shown. "setting" opens this app's details page and
                            // "cancel" does nothing. Otherwise only a toast pointing to settings
                            // appears.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.GET_ACCOUNTS)) {
                                AlertDialog.Builder builder= new AlertDialog.Builder(this);
                                DialogInterface.OnClickListener listener=  new DialogInterface.OnClickListener(){
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // open this app's system settings page
                                        Intent settingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                                Uri.fromParts("package", getPackageName(), null));
                                        startActivity(settingsIntent);
                                    }
                                };

                                DialogInterface.OnClickListener listener1 = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                };
                                builder.setTitle("Permission Denied").setMessage("Please enable camera permission for using this feature, Go setting ---> Permission ---> Camera")
                                        .setPositiveButton("setting",listener).setNegativeButton("cancel",listener1).show();
                            } else {
                                Toast.makeText(this,"Go to settings and enable permissions",Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

//end onRequestPermissionsResult

    public static String getAccountEmail(Activity activity) {
        // Returns "" unless the accounts permission check passes, then the first e-mail-shaped
        // account name. A SecurityException is logged and also gives "".
        String emailAddress = "";
        try {
            boolean isSucess = AndroidMPermissionSupport.checkAndRequestAccountsPermission(activity);
            if (isSucess) {
                emailAddress = findEmailAccount(activity);
            }
        } catch (SecurityException exception) {
            exception.printStackTrace();
        }
        return emailAddress;
    }

    private static String findEmailAccount(Activity activity) {
        String emailAddress = "";
        try {

            // Android's built-in e-mail pattern decides which account names count as addresses.
            Pattern emailPattern = Patterns.EMAIL_ADDRESS;
            Account[] accounts = AccountManager.get(activity).getAccounts();
            // Returns at the first match, so with several e-mail accounts the one listed first by
            // AccountManager wins. "" means no match or no access.
            for (Account account : accounts) {
                if (emailPattern.matcher(account.name).matches()) {
                    emailAddress = account.name;
                    return emailAddress;
                }
            }
        } catch (SecurityException exception) {
            exception.printStackTrace();
        }
        return emailAddress;
    }//end find email

    /**
     * Registers who referred this user, with refermob set to refNumber and usermob set to the
     * verified mobile, and ends the screen through the response, the error or the dialog.
     */
    private void requestReferral(final String refNumber) {
        Log.e("OtpFlow ", "Testing 777 ReferSocialPage Called");
        try {
            ConnectionDetector.getInstance();
            // Without a connection nothing is sent and no result is set.
            if (ConnectionDetector.isConnected()) {

                String referUri = LocalList.baseUrl
                        + getResources().getString(R.string.referphp) + "?" + "refermob="
                        + refNumber + "&" + "usermob="
                        + Prefs.getDecryptedString(activity, "UserMobile")
                        + LocalList.nativeParam + LocalList.sourceParam + LocalList.versionParam + LocalList.wapParam;

                new ReadMessages();
                try {
                    // The Android id is appended only when it is non-null and non-empty.
                    if (ReadMessages.getAndroidId(activity) != null && !ReadMessages.getAndroidId(activity).isEmpty()) {
                        referUri = referUri + "&andid=" + ReadMessages.getAndroidId(activity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Log.e("OtpNet", "referUri new =" + referUri);
                JsonObjectRequest referRequest = new JsonObjectRequest(
                        referUri, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(final JSONObject json) {
                        try {
                            // A response with status shows its message in a dialog, or finishes
                            // with SUCCESS when the message is empty. Without status, a non-empty
                            // result text is shown in the dialog. Any other response leaves the
                            // screen as it is.
                            if (json.has("status")) {
                                final String referMsgFinal = json.has("message")
                                        && json.optString("message") != null
                                        && !json.optString("message")
                                        .isEmpty()
                                        && !json.getString("message").isEmpty() ? json
                                        .getString("message") : "";

                                // Posted to the main looper because the dialog and finish touch
                                // the UI.
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    public void run() {
                                        try {
                                            if (referMsgFinal != null && !referMsgFinal.isEmpty()) {
                                                showReferralDialog(referMsgFinal);
                                            } else {
                                                Intent intent = new Intent();
                                                intent.putExtra("result", "SUCCESS");
                                                intent.putExtra("headerDropdown", "ReferredBy");
                                                setResult(RESULT_OK, intent);
                                                finish();
                                            }
                                        } catch (final Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            } else if (json.has("result") && json.optString("result") != null && !json.optString("result").isEmpty()) {
                                showReferralDialog(json.optString("result"));
                            }
                        } catch (final Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failed request still finishes with RESULT_OK and SUCCESS after the
                        // error message, so the caller carries on as if the referral went through.
                        hideProgress();
                        LocalList.showMessage(activity, "Error! Please Try Again...");
                        Intent intent = new Intent();
                        intent.putExtra("result", "SUCCESS");
                        intent.putExtra("headerDropdown", "ReferredBy");
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
                referRequest.setRetryPolicy(retryPolicy);
                requestQueue.add(referRequest);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        countDownTimer.cancel();
        hideProgress();
        if (smsReceiver != null) {
            // Setting the field back to null is what lets onResume register the receiver again.
            unregisterReceiver(smsReceiver);
            smsReceiver = null;
        }
    }
    /**
     * Shows msg with a single OK button. OK closes the dialog, then posts RESULT_OK with SUCCESS
     * and ReferredBy and finishes.
     */
    public final void showReferralDialog(final String msg) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.hamburgerDialog);
            builder.setTitle("Findly");

            builder.setMessage(msg);
            builder.setPositiveButton("Ok",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int arg1) {
                            dialog.cancel();
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                public void run() {
                                    Intent intent = new Intent();
                                    intent.putExtra("result", "SUCCESS");
                                    intent.putExtra("headerDropdown", "ReferredBy");
                                    setResult(RESULT_OK, intent);
                                    finish();
                                }
                            });

                        }
                    });
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Submits the product SMS/e-mail form held in ShowProdInfo's form params, finishes with the
     * server's message, then updates and reloads the profile.
     */
    public class loadSMSEmailProductFunction extends AsyncTask {
        @Override
        protected final Object doInBackground(Object... params) {
            return load();
        }

        private Long load() {
            try {
                // Missing keys get "" defaults so the URL below reads strings rather than null.
                // national_catid is dereferenced with toString, so without a default it would
                // throw.
                if (!ShowProdInfo.getFormParams().containsKey("national_catid")) {
                    ShowProdInfo.getFormParams().put("national_catid", "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (!ShowProdInfo.getFormParams().containsKey("smsarea")) {
                    ShowProdInfo.getFormParams().put("smsarea", "");
                } else {
                    // An existing but empty smsarea is rewritten to "", leaving the map as it was.
                    if (ShowProdInfo.getFormParams().get("smsarea").length() <= 0) {
                        ShowProdInfo.getFormParams().put("smsarea", "");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (!ShowProdInfo.getFormParams().containsKey("catid")) {
                    ShowProdInfo.getFormParams().put("catid", "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (!ShowProdInfo.getFormParams().containsKey("smsmobileno")) {
                    ShowProdInfo.getFormParams().put("smsmobileno", "");
                }
                if (!ShowProdInfo.getFormParams().containsKey("smsemailid")) {
                    ShowProdInfo.getFormParams().put("smsemailid", "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            JSONParser jsonParser = new JSONParser(activity);
            // Only the city, caller name, search and area are URI-encoded. The mobile, e-mail, ids
            // and enid go in as stored.
            final String submitSmsEmailUrl = LocalList.baseUrl + getResources().getString(R.string.submitsmsmail) + "?" +
                    "city=" + Uri.encode(Prefs.getDecryptedString(activity, "searchCity")) + "&" +
                    "ncatid=" + ShowProdInfo.getFormParams().get("national_catid").toString() + "&" +
                    "caller=" + Uri.encode(ShowProdInfo.getFormParams().get("smsyourname")) + "&" +
                    "mobile=" + ShowProdInfo.getFormParams().get("smsmobileno") + "&" +
                    "email=" + ShowProdInfo.getFormParams().get("smsemailid") + "&" +
                    "case=sms_email&is_verified=1&" +
                    "catid=" + ShowProdInfo.getFormParams().get("catid") + "&" +
                    "nearme=" + 0 + "&" +
                    "search=" + Uri.encode(Prefs.getDecryptedString(activity, "search")) + "&" +
                    "area=" + Uri.encode(ShowProdInfo.getFormParams().get("smsarea")) + "&" +
                    "rnd1=0.53161&rnd2=0.13827&rnd3=0.96691&" +
                    "pref=both&rqtp=category&bd=3&" +
                    "prid=" + Prefs.getDecryptedString(activity, "enid")
                    + LocalList.commonUrlParams;

            try {
                ConnectionDetector.getInstance();
                if (ConnectionDetector.isConnected()) {
                    // A response without a results object makes optJSONObject return null and the
                    // next optString throw. The outer catch logs it and no result is set.
                    JSONObject jsonObject = jsonParser.fetchJson(submitSmsEmailUrl);
                    JSONObject json1 = new JSONObject(jsonObject.toString());
                    final String message = json1.optJSONObject("results").optString("message");
                    // The result and finish are posted to the main looper, while the profile calls
                    // below carry on after the post.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            Intent intent = new Intent();
                            intent.putExtra("result", "");
                            intent.putExtra("message", message);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    });
                    try {
                        // Profile fields are updated only when an e-mail was entered; the profile
                        // is reloaded either way.
                        if ((ShowProdInfo.getFormParams().get("smsemailid")) != null && (ShowProdInfo.getFormParams().get("smsemailid").length() > 0)) {
                            new UserProfileAPI(activity).updateProfileFields(
                                    ShowProdInfo.getFormParams().get("smsyourname"),
                                    ShowProdInfo.getFormParams().get("smsmobileno"),
                                    ShowProdInfo.getFormParams().get("smsemailid"));
                        }
                        try {
                            new UserProfileAPI(activity).loadProfile(Prefs.getStringOrDefault(activity, "UserMobile", ""));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Submits the best-deal form from Bestdeal's deal details and intent extras, finishes with
     * RESULT_OK once a response arrives, then updates and reloads the profile.
     */
    private class loadBestDealFunction extends AsyncTask {
        @Override
        protected final Object doInBackground(Object... arg0) {
            return load();
        }

        private Long load() {
            try {
                final String frmpg = getResources().getString(R.string.submitsmsmail);

                String result_page_data = "";
                String nationaCatid = "";
                String paidStatus = "";
                String docid = "";
                String Search = "";


                // result_page_data is taken only when the extra is present and non-empty, and it
                // becomes the catid in the URL.
                if (getIntent().hasExtra("result_page_data")) {
                    if (getIntent().getStringExtra("result_page_data") != null && !getIntent().getStringExtra("result_page_data").isEmpty()) {
                        result_page_data = getIntent().getStringExtra("result_page_data");
                    }
                }

                if (getIntent().hasExtra("nationalCatId")) {
                    nationaCatid = getIntent().getStringExtra("nationalCatId");
                }

                if (getIntent().hasExtra("paidstatus")) {
                    if (getIntent().getStringExtra("paidstatus") != null && !getIntent().getStringExtra("paidstatus").isEmpty()) {
                        paidStatus = getIntent().getStringExtra("paidstatus");
                    }
                }

                if (getIntent().hasExtra("docid")) {
                    if (getIntent().getStringExtra("docid") != null && !getIntent().getStringExtra("docid").isEmpty()) {
                        docid = getIntent().getStringExtra("docid");
                    }
                }
                // These later reads replace the checked values above whenever the extra exists. A
                // present extra therefore reaches the URL as given, even null or empty.
                if (getIntent().hasExtra("paidstatus")) {
                    paidStatus = getIntent().getStringExtra("paidstatus");
                }

                if (getIntent().hasExtra("docid")) {
                    docid = getIntent().getStringExtra("docid");
                }
                String categoryName = getIntent().getStringExtra("CategoryName");

                try {
                    if (Prefs.hasKey(activity, "docid") && Prefs.getDecryptedString(activity, "docid") != null) {
                        Prefs.getDecryptedString(activity, "docid");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // A missing search value, or a failure reading it, leaves Search as "".
                    if (Prefs.hasKey(activity, "search") && Prefs.getDecryptedString(activity, "search") != null) {
                        Search = Prefs.getDecryptedString(activity, "search");
                    }
                } catch (Exception e) {
                    Search = "";
                    e.printStackTrace();
                }
                try {
                    // Missing mobile and e-mail entries get "" defaults so the URL does not
                    // contain null for them.
                    if (!Bestdeal.getDealDetails().containsKey("bestdealmobileno")) {
                        Bestdeal.getDealDetails().put("bestdealmobileno", "");
                    }
                    if (!Bestdeal.getDealDetails().containsKey("bestdealemailid")) {
                        Bestdeal.getDealDetails().put("bestdealemailid", "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The deal details map gets catid from LocalList.builderOne and the stored search
                // text, while the URL itself uses result_page_data for catid.
                Bestdeal.getDealDetails().put("catid", LocalList.builderOne.toString());
                Bestdeal.getDealDetails().put("search", Search);
                // bd is "2" when LocalList.lspgKey equals "dtpg" in any case, otherwise "1".
                String bd = "1";
                if (LocalList.lspgKey != null && LocalList.lspgKey.equalsIgnoreCase("dtpg")) {
                    bd = "2";
                }
                // The doc id appears twice, as docid before the common parameters and as did after
                // them. Only the city and category name are URI-encoded.
                String bestdealUri = LocalList.baseUrl + frmpg + "?" + "city="
                        + Uri.encode(Prefs.getDecryptedString(activity, "searchCity"))
                        + "&"
                        + "bd=" + bd + "&" + "caller="
                        + Bestdeal.getDealDetails().get("bestdealyourname") + "&"
                        + "mobile="
                        + Bestdeal.getDealDetails().get("bestdealmobileno") + "&"
                        + "email="
                        + Bestdeal.getDealDetails().get("bestdealemailid") + "&"
                        + "case=sms_email&is_verified=1&" + "catid=" + result_page_data + "&"
                        + "nearme=" + 0 + "&" + "frmpg=" + LocalList.lspgKey + "&"
                        + "rnd1=0.53161&rnd2=0.13827&rnd3=0.96691" + "&" + "search=" + Uri.encode(categoryName) + "&"
                        + "national_catid="+ nationaCatid+ "&"
                        + "paidstatus="+ paidStatus +"&"
                        +"docid="+docid
                        + LocalList.commonUrlParams
                        +"&" + "did="+docid ;

                try {
                    ConnectionDetector.getInstance();
                    if (ConnectionDetector.isConnected()) {
                        Log.e("OtpNet", "bestDealUri=" + bestdealUri);
                        // The response is parsed but not inspected: any successful fetch finishes
                        // with RESULT_OK and an empty result.
                        JSONObject jsonObject = jsonParser.fetchJson(bestdealUri);
                        JSONObject json1 = new JSONObject(jsonObject.toString());
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            public void run() {
                                Intent intent = new Intent();
                                intent.putExtra("result", "");
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        });
                        try {
                            // Profile fields are updated only when an e-mail was entered; the
                            // profile is reloaded either way.
                            if ((Bestdeal.getDealDetails().get("bestdealemailid")) != null && (Bestdeal.getDealDetails().get("bestdealemailid").length() > 0)) {
                                new UserProfileAPI(activity).updateProfileFields(
                                        Bestdeal.getDealDetails().get("bestdealyourname"),
                                        Bestdeal.getDealDetails().get("bestdealmobileno"),
                                        Bestdeal.getDealDetails().get("bestdealemailid"));
                            }
                            try {
                                new UserProfileAPI(activity).loadProfile(Prefs.getStringOrDefault(activity, "UserMobile", ""));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        LocalList.showMessage(activity, "Your Internet connection is unstable, Please try again later.");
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

    /**
     * Submits the SMS/e-mail share form from SmsEmail's submit params, finishes with RESULT_OK
     * once a response arrives, then pushes the entered name, mobile and e-mail to the profile.
     */
    public class loadSMSEmailFunction extends AsyncTask {
        @Override
        protected final Object doInBackground(Object... params) {
            return load();
        }

        private Long load() {
            final String submitSmsEmailUrl;
            String docid = "";
            try {
                // A docid missing from Prefs, or one that fails to read, gives "". That value is
                // stored under catid in the submit params.
                if (Prefs.hasKey(activity, "docid") && Prefs.getDecryptedString(activity, "docid") != null) {
                    docid = Prefs.getDecryptedString(activity, "docid");
                }
            } catch (Exception e) {
                docid = "";
                e.printStackTrace();
            }
            SmsEmail.getSubmitParams().put("catid", docid);
            // new_result_share decides where the URL's doc ids, category and search come from: the
            // sms_docids, result_page_data and search extras, or LocalList.builderTwo,
            // builderThree and builderFour.
            if (getIntent().getBooleanExtra("new_result_share", false)) {
                submitSmsEmailUrl = LocalList.baseUrl
                        + getResources().getString(R.string.submitsmsmail) + "?"
                        + "city=" + Uri.encode(Prefs.getDecryptedString(activity, "searchCity")) + "&"
                        + "docid=" + getIntent().getStringExtra("sms_docids") + "&"
                        + "caller=" + Uri.encode(SmsEmail.getSubmitParams().get("smsyourname")) + "&"
                        + "mobile=" + SmsEmail.getSubmitParams().get("smsmobileno") + "&"
                        + "email=" + SmsEmail.getSubmitParams().get("smsemailid") + "&"
                        + "case=sms_email&is_verified=1&"
                        + "catid=" + getIntent().getStringExtra("result_page_data") + "&"
                        + "nearme=" + 0 + "&"
                        + "search=" + Uri.encode(getIntent().getStringExtra("search"))
                        + LocalList.commonUrlParams;
            } else {
                submitSmsEmailUrl = LocalList.baseUrl
                        + getResources().getString(R.string.submitsmsmail) + "?"
                        + "city=" + Uri.encode(Prefs.getDecryptedString(activity, "searchCity")) + "&"
                        + "docid=" + LocalList.builderTwo + "&"
                        + "caller=" + Uri.encode(SmsEmail.getSubmitParams().get("smsyourname")) + "&"
                        + "mobile=" + SmsEmail.getSubmitParams().get("smsmobileno") + "&"
                        + "email=" + SmsEmail.getSubmitParams().get("smsemailid") + "&"
                        + "case=sms_email&is_verified=1&"
                        + "catid=" + LocalList.builderThree.toString() + "&"
                        + "nearme=" + 0 + "&"
                        + "search=" + Uri.encode(LocalList.builderFour.toString()) + LocalList.commonUrlParams;
            }
            try {
                ConnectionDetector.getInstance();
                if (ConnectionDetector.isConnected()) {
                    // As with the best-deal task, any parsed response counts as done; its content
                    // is not checked.
                    JSONObject jsonObject = jsonParser.fetchJson(submitSmsEmailUrl);
                    JSONObject json1 = new JSONObject(jsonObject.toString());
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            Intent intent = new Intent();
                            // The result extra is a fixed marker string rather than SUCCESS or "".
                            intent.putExtra("result", "FieryPillar");
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    });


                    try {
                        // Unlike the product and best-deal tasks, the profile fields are updated
                        // even when no e-mail was entered.
                        new UserProfileAPI(activity).updateProfileFields(
                                SmsEmail.getSubmitParams().get("smsyourname"),
                                SmsEmail.getSubmitParams().get("smsmobileno"),
                                SmsEmail.getSubmitParams().get("smsemailid"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        new UserProfileAPI(activity).loadProfile(Prefs.getStringOrDefault(activity, "UserMobile", ""));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    LocalList.showMessage(activity, "Your Internet connection is unstable, Please try again later.");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                try {
                    if ((intent.getStringExtra("friendReferral_success_msg") != null) && (!intent.getStringExtra("friendReferral_success_msg").isEmpty())) {
                        showReferralDialog(intent.getStringExtra("friendReferral_success_msg"));
                    } else if (intent.getBooleanExtra("no_user_referred", false)) {
                        // Reopening with request code 1 brings the next return back through this
                        // same method.
                        Intent referSocialIntent = new Intent(activity, ReferSocialPage.class);
                        referSocialIntent.putExtra("referSocial", false);
                        referSocialIntent.putExtra("frSplash", true);
                        startActivityForResult(referSocialIntent, 1);
                    } else if ((intent.getStringExtra("user_referred") != null) && (!intent.getStringExtra("user_referred").isEmpty())) {
                        requestReferral(intent.getStringExtra("user_referred"));
                    } else if (searchClient.shareToFacebookAlt(activity) != null) {
                        Intent referSocialIntent = new Intent(activity, ReferSocialPage.class);
                        referSocialIntent.putExtra("referSocial", false);
                        startActivityForResult(referSocialIntent, 1);
                    } else {
                        if (intent.getBooleanExtra("referSocial", false)) {
                            continueAfterReferral();
                        } else {
                            continueAfterReferral();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (resultCode == RESULT_CANCELED) {
                try {
                    // Whichever flag combination comes back, a cancelled referral screen leads to
                    // continueAfterReferral.
                    if ((intent != null) && (!intent.getBooleanExtra("referSocial2", false) && !intent.getBooleanExtra("reg_skip", false))) {
                        continueAfterReferral();
                    } else {
                        continueAfterReferral();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Opens home, retrying openHome once if it throws and returning after a second failure. Then,
     * when a Udid is stored and READ_CONTACTS is granted, it starts contact tagging.
     */
    private void continueAfterReferral() {
        try {
            openHome();
        } catch (Exception e) {
            try {
                e.printStackTrace();
                openHome();
            } catch (Exception ex) {
                ex.printStackTrace();
                return;
            }
        }

        try {
            if (Prefs.hasKey(activity, "Udid")
                    && AndroidMPermissionSupport.hasPermission(OtpVerificationPage.this, Manifest.permission.READ_CONTACTS)) {
                new ContactTaggingTask(OtpVerificationPage.this, null).checkMyState();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void showProgress() {
        try {
            // Shows the dialog only when it exists and is hidden, so repeated calls do not stack;
            // failures are only logged.
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void hideProgress() {
        try {
            // Dismisses only a showing dialog, so the many callers in this class can call it
            // freely.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void onStop() {
        // Hiding on stop keeps the dialog from staying up when another screen covers this one.
        super.onStop();
        hideProgress();
    }

    /**
     * doInBackground does nothing; onPostExecute starts contact tagging, so the task only defers
     * checkMyState until after execution.
     */
    public class doItBackSync extends AsyncTask {
        @Override
        protected final Object doInBackground(Object... not_used) {
            return null;
        }

        @Override
        protected final void onPostExecute(Object result) {
            // The null result is cast to String for the parent method; a cast of null always
            // succeeds.
            super.onPostExecute((String) result);
            try {
                new ContactTaggingTask(OtpVerificationPage.this, null).checkMyState();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void openHome() {
        // When no main city is stored, one is picked from isdCode and written as both main and
        // search city: "0091" gives Mumbai, "001" NewYork,NY, "044" London,LND, "0001" Toronto,ON
        // and "0971" Abu Dhabi,DU. Other codes leave both empty.
        if (Prefs.getDecryptedString(activity, Prefs.mainCity).equalsIgnoreCase("")) {
            if (LocalList.isdCode.equalsIgnoreCase("0091")) {
                Prefs.putString2(activity, Prefs.mainCity, "Mumbai");
                Prefs.putString2(activity, Prefs.searchCity, "Mumbai");
            } else if (LocalList.isdCode.equalsIgnoreCase("001")) {
                Prefs.putString2(activity, Prefs.mainCity, "NewYork,NY");
                Prefs.putString2(activity, Prefs.searchCity, "NewYork,NY");
            } else if (LocalList.isdCode.equalsIgnoreCase("044")) {
                Prefs.putString2(activity, Prefs.mainCity, "London,LND");
                Prefs.putString2(activity, Prefs.searchCity, "London,LND");
            } else if (LocalList.isdCode.equalsIgnoreCase("0001")) {
                Prefs.putString2(activity, Prefs.mainCity, "Toronto,ON");
                Prefs.putString2(activity, Prefs.searchCity, "Toronto,ON");
            } else if (LocalList.isdCode.equalsIgnoreCase("0971")) {
                Prefs.putString2(activity, Prefs.mainCity, "Abu Dhabi,DU");
                Prefs.putString2(activity, Prefs.searchCity, "Abu Dhabi,DU");
            }
        }
        Intent intent = new Intent(activity, HomeActivity.class);
        // NEW_TASK with CLEAR_TOP clears screens above an existing HomeActivity, and finishing
        // removes this one as well.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }//end openhome()


}

//end OtpVerificationPage.java
