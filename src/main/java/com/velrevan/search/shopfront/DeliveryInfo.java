/*
 * Collects a delivery address in a form, checks it locally and against remote lookups, then
 * creates or refreshes an order and stores the address against it before opening the order
 * summary. Typing drives two side paths: edits to the required fields re-run checkFields to enable
 * the header save button, and a six-character pin code triggers fetchAreaForPincode, which fills
 * the city and sets pinCodeValid. A save tap runs validateInput and then the
 * AutoSuggestCityValidPinCode task, which confirms the pin code, stores the form in Prefs and
 * checks the mobile number against a block list. getOrderId2 or updateOrderId then chains two
 * Volley requests and, once the second succeeds, starts Ordersummary and finishes. A per-document
 * Prefs entry shaped "orderId:timestamp:flag" persists between runs, and its timestamp decides
 * which of the two order methods runs.
 */
package com.velrevan.search.shopfront;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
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
import com.velrevan.search.local.LocalList;
import com.velrevan.search.networkclasses.ConnectionDetector;
import com.velrevan.search.networkclasses.JSONParser;
import com.velrevan.search.shopfront.util.SystemLog;
import com.velrevan.search.utils.CustomProgressDialog;
import com.velrevan.search.utils.DeprecatedAPIHandler;

import java.util.regex.Pattern;

import com.velrevan.search.VectorApp;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity for entering or editing one delivery address; the form views are looked up in onCreate,
 * so every method below assumes onCreate has already run.
 */
public class DeliveryInfo extends ReuseActivity {
    /**
     * The activity itself, kept in a field so listener classes, where this means the listener, can
     * pass it to Prefs, toasts and intents.
     */
    Context context;
    /**
     * Shared Volley queue from the application object; every request here goes through it, and the
     * pin-to-city and block-list requests are tagged with context so they can be cancelled
     * together.
     */
    RequestQueue requestQueue;

    EditText nameInput, addressInput, pinCodeInput, mobileInput, emailInput,
            cityInput, landmarkInput, stdCodeInput, landlineInput;
    TextView countryCodeView;
    Spinner addressTypeSpinner;
    EditText addressTagInput;
    /**
     * Kept in a field and registered only after the edit-mode prefill in onCreate, so filling in a
     * saved pin code does not start a city lookup.
     */
    private TextWatcher pinCodeWatcher;
    /**
     * One policy for every request: a 40 second timeout and one retry; with a backoff multiplier
     * of 1.0 Volley doubles the timeout for the retry, to 80 seconds.
     */
    RetryPolicy retryPolicy;
    /**
     * orderId holds the id from the create-order response and is read by the nested insert
     * response; quantity is set in updateOrderId, to the "updatedqty" extra or "1".
     */
    String orderId = "", quantity;
    /**
     * Static, so the same dialog can be shown and dismissed from any callback of this screen; each
     * onCreate replaces it with a new one.
     */
    public static Dialog progressDialog;
    /**
     * Static callback shared by every instance and set through setSaveClickCallback; it is called
     * only after validateInput passes on the header or footer save, not on the in-form submit bar.
     */
    private static ISaveClicKCallback mSaveClicKCallback;
    TextView saveButton;
    private LinearLayout submitLayout, footerSubmitLayout;
    /**
     * keyboardShown is reset to false after each height change, so a later small height always
     * shows the submit bar again.
     */
    private boolean keyboardShown;
    /**
     * Last measured hidden height; the layout listener acts only when a new measurement differs
     * from it.
     */
    private int keyboardHeight;
    private TextView addressTypeLabel, nameLabel, mobileLabel, cityLabel;
    private TextView pinCodeLabel;

    /**
     * Spinner positions of the address types; validation and the addr_type parameter compare the
     * selected position against these, so the spinner's string array must keep this order.
     */
    private final byte typeDefault = 0, typeHome = 1,typeWork = 2, typeOther = 3;

    /**
     * Becomes true when a pin-to-city lookup returns a non-empty city, or at start when editing an
     * existing address; validateInput refuses to pass while it is false.
     */
    boolean pinCodeValid;
    /**
     * Written by the background pin code search and read in onPostExecute; it stays as it was when
     * the request or parsing fails.
     */
    private JSONObject pinCodeResponse;
    /**
     * Pattern.matches tests the whole string, so these patterns fix exact shapes: mobile numbers
     * are ten digits starting with 7, 8 or 9, landlines seven or eight digits, std codes three or
     * four digits, names only letters and spaces.
     */
    private String emailRegex = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$",
            mobileRegex = "^[7-9][0-9]{9}$", nameRegex = "^[a-zA-Z ]+$", phoneRegex = "^[0-9]{7,8}",
            stdCodeRegex = "^[0-9]{3,4}";

    /**
     * Stores the static save callback; a new value replaces whichever callback was set before,
     * including one set while another instance of this screen was open.
     */
    public static void setSaveClickCallback(ISaveClicKCallback saveClick) {
        SystemLog.logDebug("DeliveryInfo", "add save click called:" + saveClick, true);
        mSaveClicKCallback = saveClick;
    }

    /**
     * Checks the form top to bottom and stops at the first failure, focusing that field and
     * showing its error while clearing errors on the other main fields; it returns true only when
     * every check and the address tag rule pass. Name, address, pin code, city and mobile are
     * required; email and the landline pair are checked only when filled.
     */
    private boolean validateInput() {
        boolean ispageValidated = false;
        // Result codes for the landline check; valid starts at landlineInvalid, so any case not
        // cleared below is reported as a bad phone number.
        final int stdCodeInvalid = 1, landlineInvalid = 2, bothInvalid = 3;
        int valid = landlineInvalid;

        // Blank means empty after trimming, so a name of only spaces fails here rather than at the
        // pattern check.
        if (nameInput.getText().toString().trim().length() <= 0) {

            nameInput.requestFocus();
            nameInput.setError("Please enter your name");
            mobileInput.setError(null);
            emailInput.setError(null);
        } else if (!Pattern.matches(nameRegex, nameInput.getText().toString())) {
            nameInput.requestFocus();
            nameInput.setError("Please enter a valid name");
            mobileInput.setError(null);
            emailInput.setError(null);

        } else if (addressInput.getText().toString().trim().length() <= 0) {
            addressInput.requestFocus();
            addressInput.setError("Please enter address");
            emailInput.setError(null);
            nameInput.setError(null);
            mobileInput.setError(null);
        } else if (!(pinCodeInput.getText().toString().trim().length() > 0)
                || !pinCodeValid) {
            pinCodeInput.requestFocus();
            pinCodeInput.setError("Please enter pin code");
            emailInput.setError(null);
            nameInput.setError(null);
            mobileInput.setError(null);
        } else if (!cityEnabled
                || !(cityInput.getText().toString().trim().length() != 0)) {
            cityInput.requestFocus();
            cityInput.setError("Please select a city");
            emailInput.setError(null);
            nameInput.setError(null);
            mobileInput.setError(null);
        } else if (mobileInput.getText().toString().trim().length() <= 0) {
            mobileInput.requestFocus();
            mobileInput.setError("Please enter your mobile name");
            nameInput.setError(null);
            emailInput.setError(null);
        } else if (!Pattern.matches(mobileRegex, mobileInput.getText()
                        .toString().trim())) {
            mobileInput.requestFocus();
            mobileInput.setError("Please enter a valid mobile number");
            nameInput.setError(null);
            emailInput.setError(null);
        } else if (emailInput.getText().toString().trim().length() > 0 && (!Pattern.matches(emailRegex, emailInput
                .getText().toString().trim()) || emailInput.getText().toString().trim().equalsIgnoreCase("user@user.com"))) {
            emailInput.requestFocus();
            emailInput.setError("Please enter a valid email Id");
            nameInput.setError(null);
            mobileInput.setError(null);
        } else {
            // the landline fields are optional, but must be valid once filled in
            if ((stdCodeInput.getText() != null && !stdCodeInput.getText().toString().trim().isEmpty())
                    || (landlineInput.getText() != null && !landlineInput.getText().toString().trim().isEmpty())) {
                String stdCode = stdCodeInput.getText().toString();
                String landline = landlineInput.getText().toString();
                // Worked cases: std "022" with landline "12345678" gives 3 + 8 = 11 and valid
                // becomes 0; "022" with "1234567" gives 10, so bothInvalid; std "02a" gives
                // stdCodeInvalid; a landline starting with 0 or of the wrong length leaves valid
                // at landlineInvalid.
                if (!stdCode.isEmpty() && !Pattern.matches(stdCodeRegex, stdCode)) {
                    valid = stdCodeInvalid;
                } else if ((landline.isEmpty() || Pattern.matches(phoneRegex, landline))
                        && (landline.isEmpty() || landline.indexOf("0") != 0)) {
                    valid = stdCode.length() + landline.length() != 11 ? bothInvalid : 0;
                }

                // Each error case returns false at once, so the address tag rule below is reached
                // only when the landline pair is empty or valid.
                switch (valid) {
                    case stdCodeInvalid:
                        stdCodeInput.requestFocus();
                        stdCodeInput.setError("Please enter valid std code");
                        landlineInput.setError(null);
                        return ispageValidated;
                    case landlineInvalid:
                        landlineInput.requestFocus();
                        landlineInput.setError("Please enter valid phone number");
                        stdCodeInput.setError(null);
                        return ispageValidated;
                    // The combined error sits on the std code field alone; the landline field's
                    // earlier error, if any, is left in place.
                    case bothInvalid:
                        stdCodeInput.requestFocus();
                        stdCodeInput.setError("Please enter valid std code and number");
                        return ispageValidated;
                    default:
                        break;
                }
            }
            // For the "other" type a tag must be typed; this failure is shown as a toast rather
            // than a field error and the method returns false.
            if (addressTypeSpinner.getSelectedItemPosition() == typeOther && (addressTagInput.getText() == null
                    || addressTagInput.getText().toString().isEmpty()
                    || addressTagInput.getText().length() <= 0)) {
                LocalList.showToast(context, "Please specify address type");
            } else {
                ispageValidated = true;
            }
        }
        return ispageValidated;
    }

    /**
     * Builds the form in a fixed order: views are looked up, the save button state is set,
     * watchers and listeners are attached, saved values are loaded, and only then is the pin code
     * lookup watcher added. Loading values after that watcher would start a city lookup for a
     * prefilled six-character pin code.
     */
    @Override
    public void onCreate(Bundle icicle) {
        SystemLog.logDebug(this, "onCreate() called");
        super.onCreate(icicle);
        setContentView(R.layout.activity_form);
        context = this;

        requestQueue = VectorApp.getInstance().getRequestQueue();
        retryPolicy = new DefaultRetryPolicy(40000, 1, 1.0F);

        // The header is configured first because its view, reached through the static headerView,
        // holds the title, back button and save view used below.
        HeaderFooter headerFooter = (HeaderFooter) findViewById(R.id.header_footer1);
        headerFooter.setHeader(context);
        final TextView headerTitle = (TextView) HeaderFooter.headerView
                .findViewById(R.id.title_header);
        // The caller may replace the default title through the "titleaddress" extra.
        if (getIntent().hasExtra("titleaddress")) {
            headerTitle.setText(getIntent().getStringExtra("titleaddress"));
        } else {
            headerTitle.setText("Add New Address");
        }
        headerTitle.setGravity(Gravity.LEFT);
        HeaderFooter.headerView.findViewById(R.id.back_button).setVisibility(View.VISIBLE);
        // The footer is shown with a profile header or hidden, depending on the flow, further down
        // in onCreate.
        HeaderFooter footer = (HeaderFooter) findViewById(2131690081);

        HeaderFooter.headerView.findViewById(R.id.user_edit).setVisibility(View.GONE);
        // The header's save view is the main save trigger; it is shown here and greyed out and
        // made unclickable whenever checkFields fails.
        saveButton = (TextView) HeaderFooter.headerView.findViewById(R.id.user_save);
        saveButton.setVisibility(View.VISIBLE);

        nameInput = (EditText) findViewById(R.id.name_input);
        cityInput = (EditText) findViewById(R.id.city_input);
        pinCodeInput = (EditText) findViewById(R.id.pincode_input);
        mobileInput = (EditText) findViewById(R.id.mobile_input);
        stdCodeInput = (EditText) findViewById(R.id.stdcode_input);
        // Tapping a landline field clears any error that validateInput left on it.
        stdCodeInput.setOnClickListener(clearErrorListener);
        landlineInput = (EditText) findViewById(R.id.landline_input);
        landlineInput.setOnClickListener(clearErrorListener);
        emailInput = (EditText) findViewById(R.id.email_input);
        submitLayout = (LinearLayout) findViewById(R.id.submit_layout);
        addressInput = (EditText) findViewById(R.id.address_input);
        addressTypeLabel = (TextView) findViewById(R.id.address_type_label);
        landmarkInput = (EditText) findViewById(R.id.landmark_input);
        addressTagInput = (EditText) findViewById(R.id.address_tag_input);
        countryCodeView = (TextView) findViewById(R.id.add_country_code);
        // Created before any listener can run, since every save path shows it and every response
        // path dismisses it.
        progressDialog = CustomProgressDialog.createProgressDialog(context, "Loading please wait..");
        nameLabel = (TextView) findViewById(R.id.name_label);
        mobileLabel = (TextView) findViewById(R.id.mobile_label);
        cityLabel = (TextView) findViewById(R.id.city_label);
        pinCodeLabel = (TextView) findViewById(R.id.pincode_label);
        footerSubmitLayout = (LinearLayout) findViewById(R.id.submit_layout_fotter);
        // In edit mode the saved pin code counts as checked, because no city lookup runs for the
        // prefilled value.
        if (getIntent().getBooleanExtra("editAddress", false)) {
            pinCodeValid = true;
        }
        // Initial button state before any prefill; values loaded later update it through the
        // watchers attached below.
        if (checkFields()) {
            SystemLog.logDebug(this, "checkFields");
            saveButton.setClickable(true);
            saveButton.setTextColor(DeprecatedAPIHandler.getColor(context, R.color.shop_yellow));

        } else {
            SystemLog.logDebug(this, "checkFields not");
            saveButton.setClickable(false);
            saveButton.setTextColor(DeprecatedAPIHandler.getColor(context, R.color.gray));
        }

        // The watchers on name, mobile, pin code and city keep the save button in step with
        // checkFields on every edit; the email watcher does nothing and address has no watcher.
        nameInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                if (checkFields()) {
                    SystemLog.logDebug(this, "afterTextChanged checkFields");
                    saveButton.setClickable(true);
                    saveButton.setTextColor(DeprecatedAPIHandler.getColor(context, R.color.shop_yellow));

                } else {
                    SystemLog.logDebug(this, "afterTextChanged checkFields");
                    saveButton.setClickable(false);
                    saveButton.setTextColor(DeprecatedAPIHandler.getColor(context, R.color.gray));
                }
            }
        });
        emailInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });
        mobileInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                if (checkFields()) {
                    SystemLog.logDebug(this, "afterTextChanged1 checkFields");
                    saveButton.setClickable(true);
                    saveButton.setTextColor(DeprecatedAPIHandler.getColor(context, R.color.shop_yellow));

                } else {
                    SystemLog.logDebug(this, "afterTextChanged1 checkFields");
                    saveButton.setClickable(false);
                    saveButton.setTextColor(DeprecatedAPIHandler.getColor(context, R.color.gray));
                }
            }
        });
        // This watcher only updates the button; the city lookup is driven by the separate
        // pinCodeWatcher added later.
        pinCodeInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                if (checkFields()) {
                    saveButton.setClickable(true);
                    saveButton.setTextColor(DeprecatedAPIHandler.getColor(context, R.color.shop_yellow));

                } else {
                    saveButton.setClickable(false);
                    saveButton.setTextColor(DeprecatedAPIHandler.getColor(context, R.color.gray));
                }
            }
        });
        // Runs also when fetchAreaForPincode writes or clears the city, so a lookup result updates
        // the save button.
        cityInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                if (checkFields()) {
                    saveButton.setClickable(true);
                    saveButton.setTextColor(DeprecatedAPIHandler.getColor(context, R.color.shop_yellow));

                } else {
                    saveButton.setClickable(false);
                    saveButton.setTextColor(DeprecatedAPIHandler.getColor(context, R.color.gray));
                }
            }
        });

        // Country code shown beside the mobile field: a verified mobile uses the stored
        // verification code, or "+91" when that is blank; an unverified one uses the app default
        // in LocalList.
        String countryCode = Prefs.getString(context,
                "verify_country_code");
        if (Prefs.getBoolean(
                context, Prefs.mobiVerified, false)) {
            if (countryCode != null && !countryCode.isEmpty()) {
                countryCode = Prefs.getString(context,
                        "verify_country_code");
            } else {
                countryCode = "+91";
            }
        } else {
            countryCode = LocalList.isdCode;
        }
        countryCodeView.setText(countryCode);
        // Header save: validate, notify the static callback, show the progress dialog and start
        // the pin code check; the dialog stays up until a response path of that check or the order
        // requests closes it.
        saveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View clicked) {
                LocalList.logMessage("afterTextChanged1 checkFields");
                SystemLog.logDebug(DeliveryInfo.this, "shipping address save mSaveClicKCallback:" + mSaveClicKCallback);
                if (validateInput()) {
                    if (mSaveClicKCallback != null) {
                        // A throwing callback is only logged, so the save still goes ahead.
                        try {
                            mSaveClicKCallback.onSaveClick();
                        } catch (Exception e) {
                            SystemLog.logError(DeliveryInfo.this, "header_save click");
                        }
                    }
                    if (!progressDialog.isShowing() ) {
                        progressDialog.show();
                    }
                    // A new task each tap, since an AsyncTask instance can be executed only once.
                    new AutoSuggestCityValidPinCode().execute();
                }
            }
        });

        // Footer save repeats the header flow step for step, with a different log label.
        footerSubmitLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View clicked) {
                LocalList.logMessage("afterTextChanged1 checkFields");
                SystemLog.logDebug(DeliveryInfo.this, "footer shipping address save mSaveClicKCallback:" + mSaveClicKCallback);
                if (validateInput()) {
                    if (mSaveClicKCallback != null) {
                        try {
                            mSaveClicKCallback.onSaveClick();
                        } catch (Exception e) {
                            SystemLog.logError(DeliveryInfo.this, "modifyAddressFotter click");
                        }
                    }
                    if (!progressDialog.isShowing() ) {
                        progressDialog.show();
                    }
                    new AutoSuggestCityValidPinCode().execute();
                }
            }
        });
        try {

            final RelativeLayout rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
            rootLayout.getViewTreeObserver().addOnGlobalLayoutListener
                    (new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // the hidden part of the root view is taken as the soft keyboard's height
                            Rect rect = new Rect();
                            rootLayout.getWindowVisibleDisplayFrame(rect);
                            int screenHeight = rootLayout.getRootView().getHeight();
                            int keyboardHeightCalculated = screenHeight - (rect.bottom - rect.top);

                            // Hides the in-form submit bar while the keyboard is up. Example: a
                            // root view 1920 px high with a visible frame from 0 to 1200 gives
                            // 720, over 100, so the bar is hidden; a frame from 63 to 1920 gives
                            // 63, so it is shown again.
                            if (keyboardHeight != keyboardHeightCalculated) {
                                keyboardHeight = keyboardHeightCalculated;

                                if (keyboardHeightCalculated > 100) {
                                    submitLayout.setVisibility(View.GONE);
                                } else if (!keyboardShown) {
                                    submitLayout.setVisibility(View.VISIBLE);
                                }
                                keyboardShown = false;
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // In the "jdbuyvalue" flow the footer is hidden; otherwise it is shown with the
            // profile header.
            if (getIntent().getBooleanExtra("jdbuyvalue", false)) {
                footer.setVisibility(View.GONE);

            } else {
                footer.setProfileHeader(context);
                footer.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            // New address: the city comes from the "city" extra, then from the default city in
            // Prefs; with neither, the city field is made editable as plain text.
            if (getIntent().getBooleanExtra("enternewaddress", false) != false) {
                if (getIntent().hasExtra("city")
                        && getIntent().getStringExtra("city") != null
                        && getIntent().getStringExtra("city").trim().length() > 0) {
                    cityInput.setText(getIntent().getStringExtra("city"));
                } else {
                    if (Prefs.hasKey(context, Prefs.defaultCity)
                            && Prefs.getString(context, Prefs.defaultCity) != null
                            && !Prefs.getString(context, Prefs.defaultCity).trim().isEmpty()) {
                        cityInput.setText(Prefs.getString(context, Prefs.defaultCity));
                    } else {
                        cityInput.setEnabled(true);
                        cityInput.setInputType(InputType.TYPE_CLASS_TEXT);
                        cityInput.setClickable(true);
                        cityInput.setFocusable(true);
                    }
                }

            } else if (getIntent().getBooleanExtra("editAddress", false) != false) {

                // Edit mode reloads the values that onPostExecute stored in Prefs on the last
                // successful check; the mobile comes from the "editAddressMobile" extra instead.
                nameInput.setText(Prefs.getString(
                        context, "editnameaddress"));
                addressInput.setText(Prefs.getString(
                        context, "fullAddress"));
                landmarkInput.setText(Prefs.getString(
                        context, "editlandmark"));
                cityInput.setText(Prefs.getString(
                        context, "editcityaddress"));
                emailInput.setText(Prefs.getString(
                        context, "editemailaddress"));
                pinCodeInput.setText(Prefs.getString(
                        context, "editpincodeaddress"));
                mobileInput.setText(getIntent().getStringExtra("editAddressMobile"));
                stdCodeInput.setText(Prefs.getString(context, "stdcode"));
                landlineInput.setText(Prefs.getString(context, "landline"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Set after the prefill; validateInput reads this flag as a gate on the city field.
        cityEnabled = true;

        try {
            // Lifts all StrictMode thread checks on the main thread, so blocking work run there is
            // not reported.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        // Starts a city lookup whenever the trimmed pin code is six characters; it runs on each
        // change while that holds, and each new lookup cancels the pending one through the shared
        // request tag.
        pinCodeWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
                if (pinCodeInput.getText().toString().trim().length() == 6) {
                    fetchAreaForPincode(pinCodeInput.getText().toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }
        };
        pinCodeInput.addTextChangedListener(pinCodeWatcher);
        // In-form submit bar: same validation and pin code check as the header save, but the
        // static callback is not notified.
        submitLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (validateInput()) {
                    if (!progressDialog.isShowing() ) {
                        progressDialog.show();
                    }
                    new AutoSuggestCityValidPinCode().execute();
                }
            }
        });
        nameInput.setOnClickListener(clearErrorListener);
        mobileInput.setOnClickListener(clearErrorListener);
        // Spinner entries come from a string array resource; their positions must line up with
        // typeDefault to typeOther.
        addressTypeSpinner = (Spinner) findViewById(R.id.address_type_spinner);
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(context, R.layout.spinner_item, getResources().getStringArray(R.array.string_array));
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        addressTypeSpinner.setAdapter(spinnerAdapter);
        addressTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // "Other" opens the tag input for typing, sized just under the spinner: a spinner
                // 80 px high gives a field of 80 - 10 = 70 px.
                if(position == typeOther){
                    addressTagInput.setText("");
                    addressTagInput.setClickable(true);
                    addressTagInput.setEnabled(true);
                    addressTagInput.setBackgroundResource(R.drawable.form_box_new);
                    addressTagInput.setHeight(addressTypeSpinner.getHeight() - (addressTypeSpinner.getHeight()/8));
                    addressTagInput.setTextSize(15);
                    addressTagInput.setPadding(15,4,4,4);
                    addressTagInput.setTypeface(Typeface.create("sans-serif",Typeface.NORMAL));
                    addressTagInput.setTextColor(getResources().getColor(R.color.filterListDivider));

                    addressTagInput.requestFocus();
                }else {
                    addressTagInput.setText(getResources().getString(R.string.delivery_spinnerText));
                    addressTagInput.setClickable(false);
                    addressTagInput.setEnabled(false);
                    addressTagInput.setBackgroundResource(2131624191);
                    addressTagInput.setTextColor(getResources().getColor(R.color.address_input_dis));
                    addressTagInput.setPadding(2,2,2,2);
                    addressTagInput.setTextSize(12f);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Unregisters the receiver registered in onResume; an exception, such as when it is not
     * registered, is only printed.
     */
    @Override
    public void onDestroy() {
        try {
            SystemLog.logDebug(this, "onDestroy() called");
            context.unregisterReceiver(finishReceiver24);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Creates a new order and then stores the address against it. The first URL differs by flow:
     * the "jdbuyvalue" flow sends an empty docid with jdguarantee and City, otherwise docid and
     * sid are sent. Customer name, mobile and email come from Prefs, while the recipient fields
     * come from the form.
     */
    public final void getOrderId2(final String docid, String pid) {
        try {
            SystemLog.logDebug(this, "getOrderId() called");
            String uri = "";
            try {
                StringBuilder urlBuilder = new StringBuilder(LocalList.apiPathWrite);
                if (getIntent().getBooleanExtra("jdbuyvalue", false)) {
                    // The landmark value also carries the city and the pin code after commas, with
                    // - + . ^ : and ' removed from the pin code; for example "400-001" becomes
                    // "400001".
                    uri = urlBuilder.append(getResources().getString(R.string.jshop))
                            .append("?type=1&state=&ddate=&dcharge=&numproduct=&uname=")
                            .append(Uri.encode(Prefs.getString(context, Prefs.jdName)))
                            .append("&umobile=")
                            .append(Prefs.getString(context, Prefs.userMobile))
                            .append("&uemail=")
                            .append(Prefs.getString(context, Prefs.userMailId))
                            .append("&remail=")
                            .append(Uri.encode(emailInput.getText().toString().trim().replaceAll(" ", ""))).append("&rname=")
                            .append(Uri.encode(nameInput.getText().toString()))
                            .append("&rmobile=").append(mobileInput.getText().toString()).append("&case=aorder&dcity=")
                            .append(Uri.encode(cityInput.getText().toString())).append("&daddress=")
                            .append(Uri.encode(addressInput.getText().toString())).append("&landmark=")
                            .append(Uri.encode(landmarkInput.getText().toString())).append(",")
                            .append(cityInput.getText().toString()).append(",")
                            .append(pinCodeInput.getText().toString().replaceAll("[-+.^:']", ""))
                            .append("&street=").append(Uri.encode(addressInput.getText().toString()))
                            .append("&pincode=").append(Uri.encode(pinCodeInput.getText().toString()))
                            .append("&docid=&pid=").append(pid).append("&jdguarantee=1&City=")
                            .append(Uri.encode(cityInput.getText().toString())).append("&sid=")
                            .append(Prefs.getString(context,
                                    "sid")).append("&addflag=1&qty=1")
                            .append(LocalList.commonQueryParams).toString();
                    LocalList.logMessage(" here getOrderId  : jdbuy - true " + uri);
                } else {
                    uri = urlBuilder.append(getResources().getString(R.string.jshop))
                            .append("?type=1&state=&ddate=&dcharge=&numproduct=&uname=")
                            .append(Uri.encode(Prefs.getString(context, Prefs.jdName)))
                            .append("&umobile=")
                            .append(Prefs.getString(context, Prefs.userMobile))
                            .append("&uemail=")
                            .append(Prefs.getString(context, Prefs.userMailId))
                            .append("&remail=")
                            .append(Uri.encode(emailInput.getText().toString().trim().replaceAll(" ", ""))).append("&rname=")
                            .append(Uri.encode(nameInput.getText().toString()))
                            .append("&rmobile=").append(mobileInput.getText().toString()).append("&case=aorder&dcity=")
                            .append(Uri.encode(cityInput.getText().toString())).append("&daddress=")
                            .append(Uri.encode(addressInput.getText().toString())).append("&landmark=")
                            .append(Uri.encode(landmarkInput.getText().toString())).append(",")
                            .append(cityInput.getText().toString()).append(",")
                            .append(pinCodeInput.getText().toString().replaceAll("[-+.^:']", ""))
                            .append("&street=").append(Uri.encode(addressInput.getText().toString()))
                            .append("&pincode=").append(Uri.encode(pinCodeInput.getText().toString()))
                            .append("&docid=").append(docid)
                            .append("&sid=").append(Prefs.getString(context,
                                    "sid")).append("&pid=")
                            .append(pid).append("&addflag=1&qty=1")
                            .append(LocalList.commonQueryParams).toString();
                    LocalList.logMessage(" here getOrderId  : jdbuy - false " + uri);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            Request<JSONObject> request = new JsonObjectRequest(uri,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(
                                JSONObject object) {
                            try {
                                // Proceeds only when "results" is a non-empty object; otherwise
                                // nothing more is queued and only the dialog is dismissed below.
                                if (object.length() > 0 && object.optJSONObject("results") != null && object.optJSONObject("results").length() > 0 && object.optJSONObject("results").optString("orderid") != null) {
                                    orderId = object.optJSONObject("results")
                                            .optString("orderid");
                                    // saved per document as "orderId:timestamp:flag"
                                    String savedOrder = orderId + ":" + System.currentTimeMillis() + ":0";
                                    // Flag 0 records that the order exists but its address is not
                                    // yet inserted; the key is the document id, so each document
                                    // keeps its own entry.
                                    Prefs.putString(context, docid, savedOrder);
                                    // Insert request: the account mobile from Prefs goes in mobile
                                    // and the typed number in altmob, together with std code,
                                    // landline and landmark.
                                    StringBuilder url = new StringBuilder(LocalList.apiPathWrite);
                                    url.append(getResources().getString(R.string.jshop))
                                            .append("?name=").append(Uri.encode(nameInput.getText().toString()))
                                            .append("&mobile=").append(Prefs.getString(context, Prefs.userMobile))
                                            .append("&stdcode=").append(Uri.encode(stdCodeInput.getText().toString()))
                                            .append("&landline=").append(Uri.encode(landlineInput.getText().toString()))
                                            .append("&email=").append(Uri.encode(emailInput.getText().toString().trim().replaceAll(" ", "")))
                                            .append("&case=insertadd&city=").append(Uri.encode(cityInput.getText().toString()))
                                            .append("&street=").append(Uri.encode(addressInput.getText().toString()))
                                            .append("&landmark=").append(Uri.encode(landmarkInput.getText().toString()))
                                            .append("&sid=").append(Prefs.getString(context, "sid"))
                                            .append("&pincode=").append(Uri.encode(pinCodeInput.getText().toString()))
                                            .append("&addflag=1&orderId=").append(orderId)
                                            .append("&altmob=").append(mobileInput.getText().toString())
                                            .append(LocalList.commonQueryParams);
                                    String addressUri = url.toString();
                                    try {
                                        // When editing, the address id from the intent is appended
                                        // so the server gets the existing address's id.
                                        if (getIntent().getBooleanExtra("editAddress", false) &&
                                                getIntent().getStringExtra("addressId") != null &&
                                                getIntent().getStringExtra("addressId").length() > 0) {
                                            addressUri += "&addressId=" + getIntent().getStringExtra("addressId");

                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try{
                                        // Home and work (positions 1 and 2) send their position
                                        // with an empty tag; "other" (3) sends the typed tag;
                                        // position 0 adds neither parameter.
                                        if(addressTypeSpinner.getSelectedItemPosition() > typeDefault && addressTypeSpinner.getSelectedItemPosition() < typeOther){
                                            addressUri += "&addr_type="+addressTypeSpinner.getSelectedItemPosition() + "&addr_tag=";
                                        }else if(addressTypeSpinner.getSelectedItemPosition() > typeDefault && addressTypeSpinner.getSelectedItemPosition() == typeOther && addressTagInput.getText() != null ){
                                            addressUri += "&addr_type="+addressTypeSpinner.getSelectedItemPosition() + "&addr_tag="+ Uri.encode(addressTagInput.getText().toString());
                                        }

                                    }catch(Exception e){
                                        e.printStackTrace();
                                    }

                                    SystemLog.logDebug(DeliveryInfo.this, "insertOrderid : " + addressUri);
                                    final String insertUri = addressUri;
                                    Request<JSONObject> request = new JsonObjectRequest(
                                            insertUri, new Response.Listener<JSONObject>() {
                                        @Override
                                        public void onResponse(JSONObject object) {
                                            // Flag 1 marks the address as inserted for this order;
                                            // the timestamp is refreshed too, which restarts the
                                            // one-hour reuse window used after the block-list
                                            // check.
                                            String savedOrder = DeliveryInfo.this.orderId + ":" + System.currentTimeMillis() + ":1";
                                            Prefs.putString(context, docid, savedOrder);
                                            if (object != null) {
                                                if (object.has("results")) {
                                                    try {
                                                        SystemLog.logDebug(DeliveryInfo.this, "address Id:" + object.getJSONObject("results").optString("addressId"));
                                                        // The returned address id is kept in Prefs; a
                                                        // response without "results" leaves the previous
                                                        // value.
                                                        Prefs.putString(context, "addressId", object.getJSONObject("results").optString("addressId"));
                                                    } catch (Exception e) {
                                                        SystemLog.logError(DeliveryInfo.this, "Exception to fetch addressid:" + e);
                                                    }
                                                }
                                            }
                                            try {
                                                // Only a non-blank email triggers the profile update
                                                // with name, mobile and email.
                                                if (emailInput.getText() != null && !emailInput.getText().toString().trim().isEmpty()) {
                                                    try {
                                                        UserProfileAPI userProfileAPI = new UserProfileAPI(context);
                                                        userProfileAPI.updateProfileFields(nameInput.getText().toString(), mobileInput.getText().toString(), emailInput.getText().toString());
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            Intent intact = new Intent(context,
                                                    Ordersummary.class);
                                            // With CLEAR_TOP, if an order summary is already in
                                            // the task, the activities above it are closed before
                                            // it is shown.
                                            intact.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                                            try {
                                                if (getIntent().getBooleanExtra("jdbuyvalue", false)) {
                                                    intact.putExtra("jdbuyvalue", true);
                                                } else {
                                                    intact.putExtra(LocalList.shopEnIdKey,
                                                            getIntent().getStringExtra(LocalList.shopEnIdKey));
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            // The summary receives the new order id plus the
                                            // document and product ids this screen was started
                                            // with.
                                            intact.putExtra("curOid", orderId);
                                            intact.putExtra("curDocId",
                                                    getIntent().getStringExtra("curDocId"));
                                            intact.putExtra("curPid",
                                                    getIntent().getStringExtra("curPid"));
                                            startActivity(intact);
                                            overridePendingTransition(
                                                    R.anim.slide_in_right,
                                                    R.anim.slide_out_left);
                                            if (progressDialog.isShowing()) {
                                                progressDialog.dismiss();
                                            }
                                            // Finishing after starting the summary keeps this form
                                            // out of the back stack.
                                            finish();
                                        }
                                    }, new Response.ErrorListener() {
                                        @Override
                                        public void onErrorResponse(VolleyError error) {
                                            LocalList.showToast(context, "Error in network"
                                                    + error.toString());
                                        }
                                    });
                                    // Queued from inside the first response, so the insert never
                                    // starts before an order id exists.
                                    request.setRetryPolicy(retryPolicy);
                                    requestQueue.add(request);
                                }
                                // Runs right after the insert is queued, so the dialog closes
                                // before the insert answers; the insert's success path checks
                                // isShowing before dismissing again.
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                // A failed order request shows the error text and closes the dialog; the insert's
                // own error listener only shows the toast.
                @Override
                public void onErrorResponse(VolleyError error) {
                    LocalList.showToast(context, "Error in network"
                            + error.toString());
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            });

            request.setRetryPolicy(retryPolicy);
            requestQueue.add(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True when name, address, pin code, city and mobile are all non-blank after trimming; it only
     * sets the save button's state, while validateInput applies the full checks.
     */
    private boolean checkFields() {
        return nameInput.getText().toString().trim().length() > 0 &&
                addressInput.getText().toString().trim().length() > 0 &&
                pinCodeInput.getText().toString().trim().length() > 0 &&
                cityInput.getText().toString().trim().length() > 0 &&
                mobileInput.getText().toString().trim().length() > 0;
    }

    /**
     * Gate read by validateInput; this class only ever sets it to true.
     */
    private boolean cityEnabled = true;

    /**
     * Clears the error of whichever view is tapped; the cast means it may only be attached to
     * EditText views, as it is here.
     */
    View.OnClickListener clearErrorListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ((EditText)v).setError(null);
        }
    };

    /**
     * Finishes this screen when an "app_finish" broadcast arrives while the receiver is
     * registered.
     */
    private BroadcastReceiver finishReceiver24 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Registered here and unregistered in onDestroy; a registration failure is only
            // printed.
            context.registerReceiver(finishReceiver24, new IntentFilter("app_finish"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean eventConsumed;
        // A single back press, without key repeat, is sent to onBackPressed and consumed on
        // platforms newer than ECLAIR; other keys and repeats get the default handling.
        if (Integer.parseInt(Build.VERSION.SDK) > Build.VERSION_CODES.ECLAIR
                && keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            onBackPressed();
            eventConsumed = true;
        } else {
            eventConsumed = super.onKeyDown(keyCode, event);
        }
        return eventConsumed;
    }

    /**
     * Confirms the pin code against the server search after a save tap. onPreExecute reads city
     * and pin code on the UI thread, doInBackground runs the blocking lookup that fills
     * pinCodeResponse, and onPostExecute, back on the UI thread, decides whether to go on to the
     * block-list check.
     */
    class AutoSuggestCityValidPinCode extends AsyncTask<Void, Void, Long> {
        String cityName = "";
        String pinCode = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Read here because views are touched on the UI thread, not inside doInBackground.
            cityName = cityInput.getText().toString().trim();
            pinCode = pinCodeInput.getText().toString().trim();
        }

        @Override
        protected Long doInBackground(Void... params) {
            return fetchPinCodeDetails();
        }

        @Override
        protected void onPostExecute(Long result) {
            super.onPostExecute(result);
            try {
                LocalList.logMessage("onPostExecute checkFields:" + pinCodeResponse);
                SystemLog.logDebug(this, "onPostExecute called");
                // Continues only when the first entry of "pincode_list" equals the typed pin code,
                // ignoring case and surrounding spaces; a list starting with "560001" matches a
                // typed " 560001 ".
                if (pinCodeResponse != null && pinCodeResponse.has("pincode_list") && pinCodeResponse.get("pincode_list") instanceof JSONArray && pinCodeResponse.getJSONArray("pincode_list") != null && pinCodeResponse.getJSONArray("pincode_list").length() > 0 && pinCodeResponse.getJSONArray("pincode_list").get(0).toString().trim().equalsIgnoreCase(pinCodeInput.getText().toString().trim())) {
                    if (!progressDialog.isShowing() ) {
                        progressDialog.show();
                    }
                    // The whole form is stored under the keys that edit mode in onCreate reads
                    // back, plus the delivery mobile and the address type position.
                    Prefs.putString(
                            context, "editnameaddress", nameInput
                                    .getText().toString());
                    Prefs.putString(
                            context, "fullAddress", addressInput
                                    .getText().toString());
                    Prefs.putString(
                            context, "editcityaddress",
                            cityInput.getText().toString());
                    Prefs.putString(
                            context, "editlandmark",
                            landmarkInput.getText().toString());
                    Prefs.putString(
                            context, "editpincodeaddress",
                            pinCodeInput.getText().toString());
                    Prefs.putString(
                            context, "editemailaddress", emailInput
                                    .getText().toString());
                    Prefs.putString(
                            context, "landline", landlineInput
                                    .getText().toString());
                    Prefs.putString(
                            context, "stdcode", stdCodeInput
                                    .getText().toString());
                    Prefs.putString(
                            context, "delivery_mobile_no", mobileInput
                                    .getText().toString());
                    Prefs.putString(context, "address_type",   String.valueOf(addressTypeSpinner.getSelectedItemPosition()));

                    // Block-list check on the typed mobile; the order flow starts only when the
                    // response reports "isBlackListed" as "0".
                    final StringBuilder blak = new StringBuilder();
                    blak.append(LocalList.apiPathWrite)
                            .append("blacklisted.php?mobile=")
                            .append(mobileInput.getText().toString());

                    LocalList.logMessage("blakListPhone : " + blak.toString());
                    ConnectionDetector.getInstance();
                    // Without a connection no request is made; the dialog closes and a toast asks
                    // to try again.
                    if (ConnectionDetector.isConnected()) {
                        Request<JSONObject> request = new JsonObjectRequest(
                                blak.toString(),
                                new Response.Listener<JSONObject>() {
                                    @Override
                                    public void onResponse(JSONObject object) {
                                        if (object != null && object.has("isBlackListed") && !object.optString("isBlackListed").trim().isEmpty() && object.optString("isBlackListed") != null && object.optString("isBlackListed").trim().equalsIgnoreCase("0")) {
                                            String pid = getIntent()
                                                    .getStringExtra("curPid");
                                            String docid = getIntent()
                                                    .getStringExtra("curDocId");
                                            // A saved entry for this document is reused only
                                            // outside the "jdbuyvalue" flow; with no entry, no
                                            // document id or that flow, a new order is created.
                                            if (docid != null
                                                    && docid.length() > 0
                                                    && Prefs.hasKey(context, docid)
                                                    && Prefs.getString(context, docid) != null
                                                    && Prefs.getString(context, docid).length() > 0
                                                    && !getIntent().getBooleanExtra("jdbuyvalue", false)) {
                                                // an order id older than an hour is replaced by a new one
                                                String[] item = Prefs.getString(context, docid).split(":");
                                                long orderLastSentTime = Long.valueOf(item[1]);
                                                // One hour is 1000 * 60 * 60 = 3,600,000 ms.
                                                // Example: a saved time of 1,000,000 with a current
                                                // time of 4,600,001 is 3,600,001 ms later, so
                                                // getOrderId2 makes a new order; anything within the
                                                // hour refreshes the saved id through updateOrderId.
                                                if (System.currentTimeMillis() - orderLastSentTime > (1000 * 60 * 60)) {
                                                    getOrderId2(docid, pid);
                                                } else {
                                                    String om = item[0];
                                                    updateOrderId(docid, pid, om);
                                                }
                                            } else {
                                                getOrderId2(docid, pid);
                                            }
                                        } else {
                                            // A blocked or unreadable answer stops the flow here
                                            // with a toast and closes the dialog.
                                            LocalList
                                                    .showToast(
                                                            context,
                                                            "This number is blocked from availing this service.To know the reasons please write to rusers@shop.example");
                                            if (progressDialog.isShowing()) {
                                                progressDialog.dismiss();
                                            }
                                        }
                                    }

                                }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                LocalList.showToast(context,
                                        "Your Internet connection is unstable, Please try again later.");
                            }
                        });
                        request.setRetryPolicy(retryPolicy);
                        // Tagging with context and cancelling all first also drops a pending
                        // pin-to-city lookup, since it uses the same tag.
                        request.setTag(context);
                        try {
                            requestQueue.cancelAll(context);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        requestQueue.add(request);
                    } else {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        LocalList.showToast(context,
                                "Your Internet connection is unstable, Please try again later.");
                    }
                } else {
                    // No match: the dialog closes and the pin code field shows an error;
                    // pinCodeValid is left as it was.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    pinCodeInput.requestFocus();
                    pinCodeInput.setError("Please enter a valid Pin Code");
                    emailInput.setError(null);
                    nameInput.setError(null);
                    mobileInput.setError(null);
                }
            } catch (Exception e) {
                // Any exception while reading the response or queuing the check is shown as a
                // connection problem and closes the dialog.
                e.printStackTrace();
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                LocalList.showToast(getBaseContext(), "Your Internet connection is unstable, Please try again later.");
            }

        }

        /**
         * Calls the search synchronously on the background thread with the city and pin code
         * captured in onPreExecute, asking for one JSON result. A failure is only printed and
         * leaves pinCodeResponse unchanged; the returned Long is null on every path, and
         * onPostExecute reads the field instead.
         */
        private Long fetchPinCodeDetails() {
            try {

                String checkPinUri = LocalList.apiPathRead
                        + DeliveryInfo.this.getResources().getString(R.string.pincodesearch)
                        + "?city=" + Uri.encode(cityName) + "&str=" + Uri.encode(pinCode) + "&limit=1&json=1" + LocalList.commonQueryParams;
                LocalList.logMessage("checkPinUri " + checkPinUri);
                JSONParser jsonParser = new JSONParser(context);
                pinCodeResponse = new JSONObject(jsonParser.getJSONFromUrl(checkPinUri).toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Asks the server for the city of a pin code and writes it into the city field. A non-empty
     * city sets pinCodeValid true; a result without a city clears the field, sets it false and
     * shows "Invalid Pincode"; a missing or empty result, or a request error, clears the city but
     * leaves pinCodeValid unchanged. Writing the city also re-runs checkFields through the city
     * watcher.
     */
    private void fetchAreaForPincode(String pinCode) {
        StringBuilder getPincodeArea = new StringBuilder();
        getPincodeArea.append(LocalList.apiPathWrite).append("pintocity.php?pincode=").append(pinCode).append(LocalList.commonQueryParams);
        LocalList.logMessage("getPincodeArea API : " + getPincodeArea.toString());
        ConnectionDetector.getInstance();
        // Without a connection nothing is requested and the city field keeps its current text.
        if (ConnectionDetector.isConnected()) {
            Request<JSONObject> request = new JsonObjectRequest(
                    getPincodeArea.toString(), new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject object) {
                    if (object != null && object.has("result") && object.optJSONObject("result").length() > 0) {
                        if (object.optJSONObject("result").has("city") && object.optJSONObject("result").optString("city") != null && !object.optJSONObject("result").optString("city").trim().isEmpty()) {
                            cityInput.setText(object.optJSONObject("result").optString(
                                    "city"));
                            pinCodeValid = true;
                        } else {
                            cityInput.setText("");
                            pinCodeValid = false;
                            LocalList.showToast(context, "Invalid Pincode");
                        }
                    } else {
                        cityInput.setText("");
                        LocalList
                                .showToast(
                                        context,
                                        "Your Internet connection is unstable, Please try again later.");
                    }

                }

            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    cityInput.setText("");
                    LocalList.showToast(context,
                            "Error occured! Please try again.");
                }

            });
            request.setRetryPolicy(retryPolicy);
            request.setTag(context);
            // Cancelling by tag first means only the lookup for the latest six-character pin code
            // can answer.
            try {
                requestQueue.cancelAll(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
            requestQueue.add(request);
        } else {
            LocalList
                    .showToast(context,
                            "Your Internet connection is unstable, Please try again later.");
        }
    }

    /**
     * Refreshes an order id saved within the last hour and stores the address against the order
     * returned. Quantity comes from the "updatedqty" extra when arriving from address edit, else
     * "1". Unlike getOrderId2, customer name, mobile and email here come from the form, and the
     * previous order id is sent as oid.
     */
    private void updateOrderId(final String docid, String pid, final String orderId) {
        final String oid = orderId;
        SystemLog.logDebug(this, "updateOrderId() called");

        try {
            if (getIntent().getBooleanExtra("frmeditaddress", false)) {
                quantity = getIntent().getStringExtra("updatedqty");
            } else {
                quantity = "1";
            }
            String uri = "";
            try {
                if (getIntent().getBooleanExtra("jdbuyvalue", false)) {

                    // daddress joins address, city and pin code with commas, encodes them, then
                    // removes - + . ^ : and ' from the encoded text; the "jdbuyvalue" variant also
                    // sends the API version, wap=1, jdguarantee and City with an empty docid.
                    uri = LocalList.apiPathWrite
                            + getResources().getString(R.string.jshop)
                            + "?type=1&state=&ddate=&dcharge=&numproduct=&uname="
                            + Uri.encode(nameInput.getText().toString())
                            + "&umobile="
                            + mobileInput.getText().toString()
                            + "&uemail="
                            + Uri.encode(emailInput.getText().toString().trim()
                            .replaceAll(" ", ""))
                            + "&remail="
                            + Uri.encode(emailInput.getText().toString().trim()
                            .replaceAll(" ", ""))
                            + "&rname="
                            + Uri.encode(nameInput.getText().toString())
                            + "&rmobile="
                            + mobileInput.getText().toString()
                            + "&case=aorder&dcity="
                            + Uri.encode(cityInput.getText().toString())
                            + "&daddress="
                            + Uri.encode(
                            addressInput.getText()
                                    + "," + cityInput.getText() + ","
                                    + pinCodeInput.getText())
                            .replaceAll("[-+.^:']", "") +
                            "&street="
                            + Uri.encode(addressInput.getText().toString())
                            + "&landmark="
                            + Uri.encode(landmarkInput.getText().toString())
                            + "&pincode="
                            + Uri.encode(pinCodeInput.getText().toString())
                            + "&addflag=1&version="
                            + LocalList.apiVersion
                            + "&docid=&oid="
                            + oid
                            + "&wap=1&pid="
                            + pid
                            + "&jdguarantee=1"
                            + "&City="
                            + Uri.encode(cityInput.getText().toString())
                            + "&qty="
                            + quantity
                            + LocalList.commonQueryParams;
                    LocalList.logMessage("here updateOrderId  : jdbuy - true " + uri);
                } else {
                    uri = LocalList.apiPathWrite
                            + getResources().getString(R.string.jshop)
                            + "?type=1&state=&ddate=&dcharge=&numproduct=&uname="
                            + Uri.encode(nameInput.getText().toString())
                            + "&umobile="
                            + mobileInput.getText().toString()
                            + "&uemail="
                            + Uri.encode(emailInput.getText().toString().trim()
                            .replaceAll(" ", ""))
                            + "&remail="
                            + Uri.encode(emailInput.getText().toString().trim()
                            .replaceAll(" ", ""))
                            + "&rname="
                            + Uri.encode(nameInput.getText().toString())
                            + "&rmobile="
                            + mobileInput.getText().toString()
                            + "&case=aorder&dcity="
                            + Uri.encode(cityInput.getText().toString())
                            + "&daddress="
                            + Uri.encode(
                            addressInput.getText().toString()
                                    + "," + cityInput.getText().toString() + ","
                                    + pinCodeInput.getText().toString())
                            .replaceAll("[-+.^:']", "") +
                            "&landmark="+ Uri.encode(landmarkInput.getText().toString()) +
                            "&street="
                            + Uri.encode(addressInput.getText().toString())
                            + "&pincode="
                            + Uri.encode(pinCodeInput.getText().toString())
                            + "&docid="
                            + docid
                            + "&addflag=1&oid="
                            + oid
                            + "&pid="
                            + pid
                            + "&qty="
                            + quantity
                            + LocalList.commonQueryParams;
                    LocalList.logMessage("here updateOrderId  : jdbuy - false " + uri);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            Request<JSONObject> request = new JsonObjectRequest(uri,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject object) {
                            try {
                                if (object.length() > 0 && object.optJSONObject("results") != null && object.optJSONObject("results").length() > 0 && object.optJSONObject("results").optString("orderid") != null) {
                                    // The returned id may differ from the one sent, so the rest of
                                    // this method uses newOrderId rather than oid.
                                    final String newOrderId = object.optJSONObject("results").optString("orderid");
                                    try {
                                        if (!getIntent().getBooleanExtra("jdbuyvalue", false)) {
                                            // keeps the flag of an already saved order
                                            if (Prefs.hasKey(context, docid)) {
                                                // The flag from the saved entry is kept: "A1:1000:1"
                                                // refreshed to order B2 at time 5000 becomes
                                                // "B2:5000:1"; a missing entry is written with flag
                                                // 1.
                                                String[] item = Prefs.getString(context, docid).split(":");
                                                String savedOrder = newOrderId + ":" + System.currentTimeMillis() + ":" + item[2];
                                                Prefs.putString(context, docid, savedOrder);
                                            } else {
                                                String savedOrder = newOrderId + ":" + System.currentTimeMillis() + ":1";
                                                Prefs.putString(context, docid, savedOrder);
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // This insert sends the typed mobile in mobile and no std
                                    // code, landline or landmark, unlike the insert in
                                    // getOrderId2.
                                    String insertUri = LocalList.apiPathWrite
                                            + getResources().getString(R.string.jshop)
                                            + "?name=" + Uri.encode(nameInput.getText().toString())
                                            + "&mobile=" + mobileInput.getText().toString()
                                            + "&email=" + Uri.encode(emailInput.getText().toString().trim().replaceAll(" ", ""))
                                            + "&case=insertadd&city=" + Uri.encode(cityInput.getText().toString())
                                            + "&street=" + Uri.encode(addressInput.getText().toString())
                                            + "&pincode=" + Uri.encode(pinCodeInput.getText().toString())
                                            + "&addflag=1&orderId=" + newOrderId
                                            + "&sid=" + Prefs.getString(context, "sid")
                                            + LocalList.commonQueryParams;
                                    // Same edit-mode address id and address type rules as in
                                    // getOrderId2.
                                    try {
                                        if (getIntent().getBooleanExtra("editAddress", false) &&
                                                getIntent().getStringExtra("addressId") != null &&
                                                getIntent().getStringExtra("addressId").length() > 0) {
                                            insertUri += "&addressId=" + getIntent().getStringExtra("addressId");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try{
                                        if(addressTypeSpinner.getSelectedItemPosition() > typeDefault && addressTypeSpinner.getSelectedItemPosition() < typeOther){
                                            insertUri += "&addr_type="+addressTypeSpinner.getSelectedItemPosition() + "&addr_tag=";
                                        }else if(addressTypeSpinner.getSelectedItemPosition() > typeDefault && addressTypeSpinner.getSelectedItemPosition() == typeOther && addressTagInput.getText() != null ){
                                            insertUri += "&addr_type="+addressTypeSpinner.getSelectedItemPosition() + "&addr_tag="+ Uri.encode(addressTagInput.getText().toString());
                                        }
                                    }catch(Exception e){
                                        e.printStackTrace();
                                    }
                                    LocalList.logMessage("here insertOrderId  :111 " + insertUri);
                                    Request<JSONObject> insertRequest = new JsonObjectRequest(insertUri,
                                            new Response.Listener<JSONObject>() {
                                                @Override
                                                public void onResponse(JSONObject object) {
                                                    // Same profile update as in getOrderId2; this path
                                                    // then forwards the flow flag or shop id to
                                                    // Ordersummary and finishes without touching the
                                                    // dialog, which was closed earlier.
                                                    if (emailInput.getText() != null && !emailInput.getText().toString().trim().isEmpty()) {
                                                        try {
                                                            UserProfileAPI userProfileAPI = new UserProfileAPI(context);
                                                            userProfileAPI.updateProfileFields(nameInput.getText().toString(), mobileInput.getText().toString(), emailInput.getText().toString());
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }

                                                    Intent intact = new Intent(context,
                                                            Ordersummary.class);
                                                    intact.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                    if (getIntent().getBooleanExtra("jdbuyvalue",
                                                            false)) {
                                                        intact.putExtra("jdbuyvalue", true);
                                                    } else {
                                                        intact.putExtra(LocalList.shopEnIdKey,
                                                                getIntent().getStringExtra(
                                                                        LocalList.shopEnIdKey));
                                                    }
                                                    intact.putExtra("curDocId",
                                                            getIntent().getStringExtra("curDocId"));
                                                    intact.putExtra("curPid",
                                                            getIntent().getStringExtra("curPid"));
                                                    // The summary gets the refreshed order id, not the
                                                    // one this method was called with.
                                                    intact.putExtra("curOid", newOrderId);
                                                    DeliveryInfo.this.startActivity(intact);
                                                    overridePendingTransition(R.anim.slide_in_right,
                                                            R.anim.slide_out_left);
                                                    DeliveryInfo.this.finish();
                                                }
                                            }, new Response.ErrorListener() {
                                        @Override
                                        public void onErrorResponse(VolleyError error) {
                                            LocalList.showToast(context, "Error in network"
                                                    + error.toString());
                                        }
                                    });
                                    insertRequest.setRetryPolicy(retryPolicy);
                                    requestQueue.add(insertRequest);
                                }
                                // Closes the dialog once the first response is handled, whether or
                                // not an insert was queued.
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    LocalList.showToast(context, "Error in network"
                            + error.toString());
                }
            });

            request.setRetryPolicy(retryPolicy);
            requestQueue.add(request);
            // Closes the dialog as soon as the refresh request is queued, before any response
            // arrives.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Callback notified by the header and footer save actions after validation passes and before
     * the pin code check starts.
     */
    interface ISaveClicKCallback {
        void onSaveClick();
    }
}
