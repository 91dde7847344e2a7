/*
 * Shows a best-deal request form for a business or category, gathers the chosen category ids and
 * the user's contact fields, and sends them as a GET query through the app's request queue.
 * onCreate reads the listing data from intent extras and builds the form, including one checkbox
 * per category for direct company searches. The submit listener turns the checked boxes into
 * comma-separated ids in categoryIds and nationalCategoryIds, which sendBestDealRequest reads
 * later. A logged-out user goes to LoginActivity first, and the send happens in onActivityResult
 * once the login result echoes this screen's marker. On success the whole content view is swapped
 * for a success layout; on failure the screen closes after a toast.
 */
package com.velrevan.search.detailpage;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velrevan.search.LocaleHelper;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.contacts.ContactsCallback;
import com.velrevan.search.drawer.DrawerMenuAdapter;
import com.velrevan.search.favourites.AlertDialogHelper;
import com.velrevan.activity.BaseActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.movieresultpage.InputValidator;
import com.velrevan.search.util.DialogUtils;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.webview.PrefUtil;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ContactsCallback methods at the end have empty bodies, so contact events that reach this
 * screen are ignored.
 */
public class BestDealActivity extends BaseActivity implements ContactsCallback {

    private static final String TAG = BestDealActivity.class.getSimpleName();
    /**
     * Comma-separated category ids, rebuilt from scratch on every submit click and appended
     * without URI encoding as catid; null until the first click.
     */
    StringBuilder categoryIds;
    /**
     * Comma-separated national category ids, built in the same pass as categoryIds and sent as
     * ncatid.
     */
    StringBuilder nationalCategoryIds ;
    private String docId = "";
    private RelativeLayout detailRow;
    private TextView notificationBadge3;
    private TextView titleView;
    private String categoryName = "";
    private String bestDealName = "";
    /**
     * Parallel to categoryArray by index; entries stay null unless the direct-company-search
     * branch of onCreate creates the boxes.
     */
    private CheckBox[] categoryCheckBoxes;
    /**
     * Compared against "0" and "-1"; any other non-null value makes onCreate treat the listing as
     * paid, which selects catidarray and hides the checkbox region.
     */
    private String paidStatus ="";
    /**
     * Parsed from the bd_detail_show extra; stays null when that extra is missing, empty or not
     * valid JSON.
     */
    private JSONArray categoryArray = null;
    private LinearLayout categoryContainer;
    private String nationalCatId;

    /**
     * Appends the shared query parameters and returns the same builder so calls can be chained.
     * The name falls back to the literal User when the app holds no user name. For country "in"
     * only concode is added. For any other country, scode and ccode are added only when
     * isActivateCase is true, so with false, as sendBestDealRequest passes, a running country such
     * as "ae" adds neither.
     */
    public static StringBuilder appendCommonParams(StringBuilder builder, boolean isActivateCase) {

        builder.append(HomepageUtils.areaSuffix);
        builder.append("&city=" + Uri.encode(PrefUtil.getString2(VectorApp.getInstance(), "jd_running_city")));

        // The ISD prefix comes from the running country, which defaults to "in" when none is
        // stored.
        builder.append("&isdcode=" + HomepageUtils.getCountryCodePrefix(
                VectorApp.getInstance(), PrefUtil.getStringDefault(
                        VectorApp.getInstance(), "jd_running_country", "in")));

        String userNumber = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", "");

        if (VectorApp.getInstance().getUserName() != null && !VectorApp.getInstance().getUserName().isEmpty()) {
            builder.append("&name=" + Uri.encode(VectorApp.getInstance().getUserName()));

        } else {
            builder.append("&name=User");

        }

        if (PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country").equals("in")) {
            builder.append("&concode=" + PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in"));
        } else {
            if (isActivateCase) {
                builder.append("&scode=" + PrefUtil.getStringDefault(VectorApp.getInstance(), "running_state", ""));
                builder.append("&ccode=" + PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", ""));
            }
        }

        return builder;
    }

    /**
     * Returns false at once, after an alert, when no category is selected. Otherwise every
     * validator runs even after one fails, so each bad field gets its own error rather than only
     * the first one.
     */
    private boolean isFormValid() {
        boolean isValid = true;
        if (categorySelection < 1) {
            new AlertDialogHelper().showDialog(VectorApp.getInstance().getResources().getString(R.string.chooseCategory_android), 1, BestDealActivity.this);
            return false;
        }
        if (!InputValidator.validatePhone(this, numberField, true)) {
            isValid = false;
        }
        if (!InputValidator.validateName(nameField, true)) {
            isValid = false;
        }
        // Email is optional: it is validated only when it holds non-space text, so a blank email
        // still passes.
        if (emailField.getText().toString().trim().length() > 0) {
            if (!InputValidator.validateEmail(emailField, true)) {
                isValid = false;
            }
        }
        return isValid;
    }

    /**
     * Builds the GET URL from stored preferences, intent extras and the id lists filled on submit,
     * then queues it under the best_deal tag. With no network, nothing is built, sent or shown.
     */
    private void sendBestDealRequest() {

        if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {

            DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(
                    40000,
                    1,
                    (float) 1.0);

            String userName = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_name", "");
            String noNumber = PrefUtil.getString2(VectorApp.getInstance(), "jd_user_number");
            String emailId = PrefUtil.getString2(VectorApp.getInstance(), PrefUtil.userMailIdKey);

            // Shown before the URL is built; both response callbacks close it through
            // dismissDialog.
            showProgressDialog(VectorApp.getInstance().getResources().getString(R.string.sending_));

            String cityMC = "";
            String areaMC = "";

            // The branch city and area fall back to empty strings, so Uri.encode always receives a
            // value from these extras.
            if (getIntent().getStringExtra("data_city") != null) {
                cityMC = getIntent().getStringExtra("data_city");
            }
            if (getIntent().getStringExtra("data_area") != null) {
                areaMC = getIntent().getStringExtra("data_area");
            }

            StringBuilder urlBuilder = new StringBuilder("https://win.dealsapp.example/01march2023/sms_email.php?");
            urlBuilder.append("city=" + Uri.encode(PrefUtil.getString2(VectorApp.getInstance(), "jd_running_city")));
            urlBuilder.append("&area=" + Uri.encode(PrefUtil.getString2(VectorApp.getInstance(), "jd_running_area")));
            urlBuilder.append("&bCity=" + Uri.encode(cityMC));
            urlBuilder.append("&bArea=" + Uri.encode(areaMC));
            urlBuilder.append("&caller=" + Uri.encode(userName));
            urlBuilder.append("&case=" + "sms_email");
            urlBuilder.append("&is_verified=1");
            // catid and ncatid come from the submit listener and are appended unencoded as comma
            // lists, for example 12,34.
            urlBuilder.append("&catid=" + categoryIds);
            urlBuilder.append("&ncatid=" + nationalCategoryIds);
            urlBuilder.append("&nearme=" + "sms_email");
            urlBuilder.append(HomepageUtils.buildRandomQuery(VectorApp.getInstance()));
            urlBuilder.append("&search=" + Uri.encode(categoryName));
            urlBuilder.append("&national_catid=" + nationalCatId);

            urlBuilder.append("&paidstatus=" + paidStatus);
            urlBuilder.append(HomepageUtils.areaSuffix);

            // The source-page flags are checked in this order. The 7th-row result flag wins and
            // sends bd7=1 without a docid. The row flag and the default case both send docid and
            // did, and differ only in frmpg (lspg versus dtpg).
            if (getIntent() != null && getIntent().getBooleanExtra("IS_FROM_RESULT_PAGE_7TH", false)) {
                urlBuilder.append("&frmpg=lspg");
                urlBuilder.append("&bd7=1");
            } else if (getIntent() != null && getIntent().getBooleanExtra("IS_FROM_RESULT_PAGE_ROW", false)) {
                urlBuilder.append("&frmpg=lspg");
                urlBuilder.append("&docid=" + docId);
                urlBuilder.append("&did=" + docId);
            } else {
                urlBuilder.append("&frmpg=dtpg");
                urlBuilder.append("&docid=" + docId);
                urlBuilder.append("&did=" + docId);
            }

            // bd is 2 for a direct company search and 1 otherwise, independent of the frmpg choice
            // above.
            if (getIntent() != null && getIntent().getBooleanExtra("IS_FROM_DETAIL_PAGE_DIRECT_COMPANY_SEARCH", false)) {
                urlBuilder.append("&bd=2");
            } else {
                urlBuilder.append("&bd=1");
            }

            // Passing false keeps scode and ccode out of the query for countries other than India.
            appendCommonParams(urlBuilder, false);
            // method 0 is GET
            Request<JSONObject> request = new JsonObjectRequest(
                    0,
                    urlBuilder.toString(),
                    null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            String tag = TAG;
                            String responseLog = "response:" + response;

                            // The response body is not inspected, so any JSON reply counts as
                            // success and leads to the success layout.
                            dismissDialog();
                            populateViews();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            // On any error the dialog closes, a toast is shown and the activity
                            // finishes, so retrying means opening the form again.
                            dismissDialog();

                            HomepageUtils.showToastLowOffset(VectorApp.getInstance(),
                                    VectorApp.getInstance().getResources().getString(R.string.something_wrong_try_again));
                            finish();
                        }
                    }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    // Every request carries the shared header map from HomepageUtils.
                    return HomepageUtils.getHeaderData();
                }
            };
            request.setRetryPolicy(retryPolicy);

            // If any of these preparatory calls throws, the user sees a toast and the activity
            // finishes. The request below is still queued because the add sits outside the try.
            try {
                request.setShouldCache(false);
                VectorApp.getInstance().publishEvent("best_deal");
                VectorApp.getInstance().getRequestQueue().getCache().clear();
            } catch (Exception e) {
                e.printStackTrace();
                HomepageUtils.showToastLowOffset(VectorApp.getInstance(),
                        VectorApp.getInstance().getResources().getString(R.string.something_wrong_try_again));
                finish();
            }
            // Tagged best_deal, the same name passed to publishEvent above.
            VectorApp.getInstance().addToTaggedQueue(request, "best_deal");
        }

    }

    /**
     * Runs only after the submit listener has filled the id builders and checked the category
     * count. It hides the keyboard and then, given network and a valid form, makes submit
     * unclickable to block double sends; onResume and the back key make it clickable again.
     * Logged-in users send at once. Others are sent to LoginActivity, and the send happens in
     * onActivityResult.
     */
    private void onSubmitClicked() {

        InputMethodManager inputManager = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);

        inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);

        try {

            if (NetworkUtils.getInstance().isNetworkAvailable(this)) {
                if (isFormValid()) {
                    submitButton.setClickable(false);

                    if (HomepageUtils.isLoggedIn()) {

                        showProgress4();
                        sendBestDealRequest();

                    } else {

                        if (NetworkUtils.getInstance().isNetworkAvailable(this)) {
                            try {

                                Intent myIntent = new Intent(BestDealActivity.this, LoginActivity.class);

                                // The calledFrom marker comes back through the login result, and
                                // onActivityResult sends only when it still equals
                                // BestDealActivity.
                                JSONObject loginVerificInfoObj = new JSONObject();
                                try {
                                    loginVerificInfoObj.put("calledFrom", "BestDealActivity");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                myIntent.putExtra("VERIFICATIONOBJ", loginVerificInfoObj.toString());
                                // Request code 1111 must match the check in onActivityResult, or
                                // the send after login never happens.
                                startActivityForResult(myIntent, 1111);
                            } catch (Exception e) {
                                try {
                                    e.printStackTrace();
                                } catch (Exception e1) {
                                    try {
                                        e1.printStackTrace();
                                    } catch (Exception e2) {
                                        e2.printStackTrace();
                                    }
                                }
                            }
                        }

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Progress Dialog
     */
    private Dialog progressDialog;
    /**
     * Looked up in onCreate after the logged-in prefill, and read by isFormValid and the touch
     * listener.
     */
    public EditText nameField;
    public EditText emailField;
    public EditText numberField;
    /**
     * Unclickable while a submit is in flight; onResume and the back key make it clickable again.
     */
    private Button submitButton;
    /**
     * Boxed, so it is null until onCreate assigns it. onCreate leaves it at 1, and isFormValid
     * rejects values below 1.
     */
    private Integer categorySelection;

    @Override
    public void attachBaseContext(Context newBase) {
        // Applies the stored user_lang locale, default en, before resources load, so every
        // getString in this class uses that language.
        String language = PrefUtil.getStringDefault(newBase, "user_lang", "en");
        super.attachBaseContext(LocaleHelper.setLocale(newBase, language));
    }

    /**
     * Does nothing when no dialog has been created yet or it is already hidden.
     */
    public void dismissDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Replaces the whole content view with the success layout, so the form views found in onCreate
     * are no longer on screen. The hint is set only for logged-in users. With a stored email, ####
     * becomes the name, @@@@ the number (default given number) and %%%% the email. Without an
     * email only the first two are filled. Both variants add the detailed-quote hint after a blank
     * line.
     */
    public void populateViews() {

        try {
            setContentView(R.layout.activity_bestdeal_success);
            if (HomepageUtils.isLoggedIn()) {
                if (PrefUtil.getStringDefault(VectorApp.getInstance(), PrefUtil.userMailIdKey, "").length() > 0) {
                    String bestDealHintsUserEmail = VectorApp.getInstance().getResources().getString(R.string.bestDealHints_User_Email);
                    bestDealHintsUserEmail = bestDealHintsUserEmail.replace("####", PrefUtil.getString2(VectorApp.getInstance(), "jd_user_name"));
                    bestDealHintsUserEmail = bestDealHintsUserEmail.replace("@@@@", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", "given number"));
                    bestDealHintsUserEmail = bestDealHintsUserEmail.replace("%%%%", PrefUtil.getStringDefault(VectorApp.getInstance(), PrefUtil.userMailIdKey, ""));
                    String userEmail = bestDealHintsUserEmail + "\n\n" + VectorApp.getInstance().getResources().getString(R.string.detailed_quote_myjd_hint);

                    ((TextView) findViewById(R.id.bestDealHints)).setText(userEmail);
                } else {
                    String bestDealHintsTextUser = VectorApp.getInstance().getResources().getString(R.string.bestDealHintsTextUser);
                    bestDealHintsTextUser = bestDealHintsTextUser.replace("####", PrefUtil.getString2(VectorApp.getInstance(), "jd_user_name"));
                    bestDealHintsTextUser = bestDealHintsTextUser.replace("@@@@", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", "given number"));
                    String userNumber = bestDealHintsTextUser + "\n\n" + VectorApp.getInstance().getResources().getString(R.string.detailed_quote_myjd_hint);

                    ((TextView) findViewById(R.id.bestDealHints)).setText(userNumber);
                }
            }

            ((TextView) findViewById(R.id.appHeadingText)).setText(bestDealName);
            // The header menu and the done button both end the screen; done goes through
            // onBackPressed, which finishes.
            findViewById(R.id.headerMenu).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

            // Hides the activate button and reveals the success panel that the success layout
            // provides.
            findViewById(R.id.clickToActivateButton).setVisibility(View.GONE);
            findViewById(R.id.successLayout).setVisibility(View.VISIBLE);
            findViewById(R.id.doneButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Creates a new non-cancelable dialog on each call, with " ..." appended to the message, and
     * replaces the field with it.
     */
    public void showProgressDialog(String message) {
        progressDialog = DialogUtils.createProgressDialog(this, message + " ...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on request code 1111 with result code 7, and then only with network, a
        // logged-in user and a VERIFICATIONOBJ extra whose calledFrom is BestDealActivity. Any
        // other result is ignored. onResume, which runs after this, makes submit clickable again.
        if ((requestCode == 1111) && (resultCode == 7)) {

            if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
                if (HomepageUtils.isLoggedIn()) {
                    if (data != null && data.getStringExtra("VERIFICATIONOBJ") != null && data.getStringExtra("VERIFICATIONOBJ").trim().length() > 0) {

                        try {
                            JSONObject loginVerificInfoObj = new JSONObject(data.getStringExtra("VERIFICATIONOBJ"));

                            String isFrom = loginVerificInfoObj.optString("calledFrom", "");

                            if (isFrom.equals("BestDealActivity")) {

                                if (HomepageUtils.isLoggedIn()) {

                                    sendBestDealRequest();

                                } else {
                                    HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.some_isuue_detail));
                                }

                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Finishes directly instead of going through the superclass's back handling.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        try {

            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The form is inflated into the drawer_container frame rather than set as the content
        // view, so the inherited surrounding views such as searchBoxLayout stay in the hierarchy.
        FrameLayout l = (FrameLayout) findViewById(R.id.drawer_container);

        getLayoutInflater().inflate(R.layout.activity_bestdeal, l);

        findViewById(R.id.prediction_part2).setVisibility(View.GONE);
        categoryContainer = (LinearLayout) findViewById(R.id.titlelayout);
        nationalCatId = getIntent().getStringExtra("nationalCatId");

        findViewById(R.id.backbutton).setVisibility(View.VISIBLE);
        findViewById(R.id.header4).setVisibility(View.GONE);
        findViewById(R.id.bestdetailNoti).setVisibility(View.GONE);
        findViewById(R.id.backbutton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        searchBoxLayout.setVisibility(View.GONE);


        // These extras may be absent. paidStatus is null-checked before each comparison below.
        docId = getIntent().getStringExtra("docid");
        paidStatus = getIntent().getStringExtra("paidstatus");
        categoryName = getIntent().getStringExtra("category_name");
        bestDealName = getIntent().getStringExtra("best_deal_name");
        titleView = (TextView) findViewById(R.id.title4);
        titleView.setText(getResources().getString(R.string.best_deal));
        findViewById(R.id.btn_toggleLayout).setVisibility(View.GONE);
        String bestDetailShowJsonStr = getIntent().getStringExtra("bd_detail_show");

        detailRow = (RelativeLayout) findViewById(R.id.bestdetailNoti);
        notificationBadge3 = (TextView) findViewById(R.id.notification_badgebestdetail);

        // The row is hidden above, but its badge count is still refreshed in onResume.
        detailRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DrawerMenuAdapter.openNotifications(BestDealActivity.this, 0, 1);
            }
        });

        // An Enquire or Enquire Now label, matched case-insensitively, hides the call-us text; any
        // bd_text also becomes the title.
        if ((getIntent().getStringExtra("bd_text") != null) && (getIntent().getStringExtra("bd_text").equalsIgnoreCase("Enquire") || getIntent().getStringExtra("bd_text").equalsIgnoreCase("Enquire Now"))) {
            findViewById(R.id.callusTxt).setVisibility(View.GONE);
        }

        if (getIntent().getStringExtra("bd_text") != null) {
            titleView.setText(getIntent().getStringExtra("bd_text"));
        } else {
            titleView.setText(getResources().getString(R.string.best_deal));
        }

        if (getIntent() != null && getIntent().getStringExtra("BD_DETAIL_CITY") != null && getIntent().getStringExtra("BD_DETAIL_CITY").trim().length() > 0) {
            String bdDetailCity = getIntent().getStringExtra("BD_DETAIL_CITY");

        } else {
            String searchCity = PrefUtil.getString2(VectorApp.getInstance(), "jd_running_city");
        }


        findViewById(R.id.header4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        boolean directComapanySearchPresent = getIntent().getBooleanExtra("IS_FROM_DETAIL_PAGE_DIRECT_COMPANY_SEARCH", false);

        // Paid listings that are not direct company searches read catidarray, and all others read
        // catarray. For example, paidstatus 2 without the direct flag reads catidarray, while 0 or
        // -1 reads catarray. A parse error leaves categoryArray null.
        if (bestDetailShowJsonStr != null && !bestDetailShowJsonStr.isEmpty()) {
            try {
                JSONObject bestDealPanel = new JSONObject(bestDetailShowJsonStr);
                if (paidStatus != null && !paidStatus.equals("0") && !paidStatus.equals("-1") && !directComapanySearchPresent) {
                    categoryArray = bestDealPanel.optJSONArray("catidarray");
                    String paidLog = "Paid Contract mCategoryArray:" + categoryArray;
                } else {
                    categoryArray = bestDealPanel.optJSONArray("catarray");
                    String nonPaidLog = "Non Paid Contract mCategoryArray:" + categoryArray;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }

        // With no categories the checkbox array stays null, which the submit loops check before
        // indexing.
        if (categoryArray != null && categoryArray.length() > 0) {
            categoryCheckBoxes = new CheckBox[categoryArray.length()];
        }

        String stateLog = "mCategoryArray:" + categoryArray + " mCategoryID:" + categoryIds + " mCategoryName:" + categoryName + " mBestDealname:" + bestDealName;

        // A missing or empty best_deal_name falls back to the default title, which is later shown
        // in the header and substituted into the call-us text.
        if (bestDealName == null || bestDealName.isEmpty())
            bestDealName = VectorApp.getInstance().getResources().getString(R.string.bestDeal_New_Title);

        RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.bestDealLayout);
        TextView companyNameTextView = (TextView) findViewById(R.id.company_name);
        TextView companyAddrTextView = (TextView) findViewById(R.id.company_address);

        // The address is hidden only when the extra is present and empty; a missing extra leaves
        // it visible.
        if (getIntent().getStringExtra("comp_address") != null && getIntent().getStringExtra("comp_address").isEmpty()) {
            companyAddrTextView.setVisibility(View.GONE);
        }

        String loggedIn = PrefUtil.getStringDefault(this, "in", "");
        String hasValidMobile = PrefUtil.getStringWithFlag(this, "jd_user_number", false);
        if (hasValidMobile.length() > 0 && loggedIn != null && !loggedIn.isEmpty()) {
            PrefUtil.getStringDefault(this, "in", "");
        }

        // On each touch-down, any field showing a validation error loses focus. Returning false
        // leaves the touch unconsumed, so normal handling continues.
        mainLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {


                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    try {
                        if (nameField.getError() != null) {
                            nameField.clearFocus();
                        }
                        if (numberField.getError() != null) {
                            numberField.clearFocus();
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
            // Logged-in users get their name, number and stored email prefilled, and the phone
            // field is locked. The name and number are set again from preferences further down.
            if (HomepageUtils.isLoggedIn()) {

                ((EditText) findViewById(R.id.nameText)).setText(VectorApp.getInstance().getUserName());
                ((EditText) findViewById(R.id.phoneText)).setText(PrefUtil.getStringDefault(this, "jd_user_number", ""));
                findViewById(R.id.phoneText).setEnabled(false);
                ((EditText) findViewById(R.id.phoneText)).setTextColor(getResources().getColor(R.color.reuse_technical_view_text));
                if (PrefUtil.hasKey(this, PrefUtil.userMailIdKey)) {
                    ((EditText) findViewById(R.id.emailText)).setText(PrefUtil.getStringDefault(this, PrefUtil.userMailIdKey, ""));
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        nameField = (EditText) findViewById(R.id.nameText);
        numberField = (EditText) findViewById(R.id.phoneText);
        emailField = (EditText) findViewById(R.id.emailText);
        submitButton = (Button) findViewById(R.id.submit);

        populateMenuBars(this, this);
        HomepageUtils.setLightStatusBar(BestDealActivity.this);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Fresh builders on each click, so ids from an earlier attempt never carry over.
                categoryIds = new StringBuilder();
                nationalCategoryIds = new StringBuilder();
                // number of checked categories, counted while collecting the category ids
                int noOfCatCheck = 0;
                // Single-entry path, used when there is exactly one category or when this is not a
                // direct company search. It takes only element 0 and ignores the checkboxes. A
                // null categoryArray throws here; the exception is caught and the builder stays
                // empty, which leads to the select-category toast.
                if ((categoryArray != null && categoryArray.length() == 1) || (!directComapanySearchPresent)) {
                    try {
                        nationalCategoryIds.append(categoryArray.optJSONObject(0).optString("national_catid"));
                        String nationalCatLog = "nationcatId:" + nationalCategoryIds.toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        int catIdLength = categoryArray.length();
                        int index = 0;
                        // Walks categoryArray and categoryCheckBoxes by the same index and appends
                        // only checked entries. Every entry except the first appended gets a leading comma.
                        // For example, boxes 0 and 2 checked over national ids 5, 7 and 9 give
                        // 5,9.
                        while (index < catIdLength) {
                            if (categoryCheckBoxes != null && categoryCheckBoxes[index] != null && categoryCheckBoxes[index].isChecked()) {
                                if (nationalCategoryIds.length() == 0) {
                                    nationalCategoryIds.append(categoryArray.optJSONObject(index).optString("national_catid"));
                                } else {
                                    nationalCategoryIds.append(",").append(categoryArray.optJSONObject(index).optString("national_catid"));

                                }
                                String nationalCatLog = "national_catid:" + nationalCategoryIds.toString();
                            }
                            index++;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // The same path choice as above, applied to catid. noOfCatCheck is counted only on
                // the multi-entry path, so the single-entry path never reaches the three-category
                // limit.
                if ((categoryArray != null && categoryArray.length() == 1) || (!directComapanySearchPresent)) {
                    try {
                        categoryIds.append(categoryArray.optJSONObject(0).optString("catid"));
                        String categoryLog = "categoryId:" + categoryIds.toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        int catIdLength = categoryArray.length();
                        int index = 0;
                        while (index < catIdLength) {
                            if (categoryCheckBoxes != null && categoryCheckBoxes[index] != null && categoryCheckBoxes[index].isChecked()) {
                                noOfCatCheck++;
                                if (categoryIds.length() == 0) {
                                    categoryIds.append(categoryArray.optJSONObject(index).optString("catid"));
                                } else {
                                    categoryIds.append(",").append(categoryArray.optJSONObject(index).optString("catid"));

                                }
                                String categoryLog = "categoryId:" + categoryIds.toString();
                            }
                            index++;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


                // An empty catid list shows the select-category toast and more than three checked
                // boxes shows the limit toast. Only one to three categories reach onSubmitClicked.
                if (categoryIds.toString().isEmpty()) {
                    Toast.makeText(BestDealActivity.this, VectorApp.getInstance().getResources().getString(R.string.select_category), Toast.LENGTH_LONG).show();
                } else {
                    if (noOfCatCheck > 3) {
                        Toast.makeText(BestDealActivity.this, VectorApp.getInstance().getResources().getString(R.string.select_among_three_catName), Toast.LENGTH_LONG).show();
                    } else {
                        onSubmitClicked();
                    }
                }

            }
        });

        // Direct company search: shows the company's name and address and, when categories exist,
        // one checkbox per category.
        if (directComapanySearchPresent) {
            companyNameTextView.setText(getIntent().getStringExtra("comp_name"));
            companyAddrTextView.setText(getIntent().getStringExtra("comp_address"));

            if (categoryArray != null && categoryArray.length() > 0) {
                findViewById(R.id.extra_cat_layout).setVisibility(View.GONE);
                findViewById(R.id.checkBoxRegion).setVisibility(View.VISIBLE);

                findViewById(R.id.isCompanySearch).setVisibility(View.VISIBLE);
                findViewById(R.id.isCompanySearch).setVisibility(View.VISIBLE);
                categoryContainer.removeAllViews();

                if (categoryArray != null) {
                    for (int i = 0; i < categoryArray.length(); i++) {
                        CheckBox cb = new CheckBox(this);
                        String catName = "";
                        // The localized name catnameln is preferred, and catname is used when it
                        // is empty.
                        if (HomepageUtils.isNonEmpty(categoryArray.optJSONObject(i).optString("catnameln"))) {
                            catName = categoryArray.optJSONObject(i).optString("catnameln");
                        } else {
                            catName = categoryArray.optJSONObject(i).optString("catname");
                        }

                        cb.setTextColor(getResources().getColor(R.color.uber_black));
                        cb.setText(String.valueOf(catName));
                        cb.setTextSize(15);
                        categoryContainer.addView(cb);
                        categoryCheckBoxes[i] = cb;
                    }

                    // The first category starts checked, so an untouched form submits exactly one
                    // category.
                    categoryCheckBoxes[0].setChecked(true);
                }
            }

            if (paidStatus != null && !paidStatus.equals("0") && !paidStatus.equals("-1")) {
                findViewById(R.id.searchBty).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.searchBty).setVisibility(View.GONE);
            }

            // For paid listings the checkbox region is hidden. Submit still reads the boxes, so
            // only the pre-checked first category is sent.
            if (paidStatus != null && !paidStatus.equals("0") && !paidStatus.equals("-1")) {
                findViewById(R.id.checkBoxRegion).setVisibility(View.GONE);
            }
        } else {
            // Non-direct searches show no checkboxes, use the category name as the heading, and
            // always submit element 0 through the single-entry path.
            findViewById(R.id.checkBoxRegion).setVisibility(View.GONE);
            findViewById(R.id.extra_cat_layout).setVisibility(View.GONE);
            findViewById(R.id.isCompanySearch).setVisibility(View.VISIBLE);
            findViewById(R.id.isCompanySearch).setVisibility(View.VISIBLE);

            companyNameTextView.setText(getIntent().getStringExtra("category_name"));
            findViewById(R.id.searchBty).setVisibility(View.VISIBLE);
            companyAddrTextView.setText(getIntent().getStringExtra("comp_address"));
        }
        // These preference values override the logged-in prefill above, including the name taken
        // from getUserName.
        nameField.setText(PrefUtil.getStringDefault(this, "jd_user_name", ""));
        numberField.setText(PrefUtil.getStringDefault(this, "jd_user_number", ""));

        // Only the final value 1 matters; it lets isFormValid's category check pass.
        categorySelection = 0;
        categorySelection = 1;

        try {
            String bestDealText = VectorApp.getInstance().getResources().getString(R.string.bestdeal_text);
            // #### in the call-us template becomes the best-deal name, which is never empty by
            // this point because of the fallback above.
            bestDealText = bestDealText.replace("####", bestDealName);
            ((TextView) findViewById(R.id.callusTxt)).setText(bestDealText);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A stored bestDealTxt replaces the top message only when it has non-space text.
        if (PrefUtil.hasKey(this, "bestDealTxt") && !PrefUtil.getString2(this, "bestDealTxt").equalsIgnoreCase("")
                && !PrefUtil.getString2(this, "bestDealTxt").trim().equalsIgnoreCase("")) {
            TextView app_head = (TextView) findViewById(R.id.on_to_one_call_top_mgs);
            app_head.setText(PrefUtil.getString2(this, "bestDealTxt"));
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Build.VERSION.SDK is the API level as a string. Above 5, the first back press (repeat
        // count 0) re-enables submit and finishes. Held-key repeats go to the superclass.
        if (Integer.parseInt(Build.VERSION.SDK) > Build.VERSION_CODES.ECLAIR
                && keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            submitButton.setClickable(true);
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Any failure while hiding the inherited progress view is only logged, so pausing
            // never fails because of it.
            hideProgress3();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        try {
            // Wrapped because submitButton is null if onCreate failed before looking it up.
            submitButton.setClickable(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String runningCountry = PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country");

        try {
            // The per-country count key is the NEW_NOTIFICATION_COUNT prefix joined with the
            // running country. A count of 150 shows 99+, 5 shows 5, and 0 hides the badge. A
            // non-numeric value throws NumberFormatException, which is caught and leaves the badge
            // unchanged.
            if (Integer.parseInt(PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("NEW_NOTIFICATION_COUNT", runningCountry), "0")) > 99) {
                notificationBadge3.setText("99+");
                notificationBadge3.setVisibility(View.VISIBLE);
            } else if (Integer.parseInt(PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("NEW_NOTIFICATION_COUNT", runningCountry), "0")) > 0) {
                notificationBadge3.setText(PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("NEW_NOTIFICATION_COUNT", runningCountry), "0"));
                notificationBadge3.setVisibility(View.VISIBLE);
            } else {
                notificationBadge3.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void onSelected(String arg0, String arg1, String arg2) {

    }

    public void onCancelled(String arg0, String arg1) {

    }

    public void onSearchChanged(String arg0, String arg1) {

    }

    public void onItemClicked(String arg0, String arg1) {

    }

}
