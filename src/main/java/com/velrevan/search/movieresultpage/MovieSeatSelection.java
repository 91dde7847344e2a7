/*
 * Runs a movie seat booking screen: it fetches a seat layout for a schedule, shows it in a WebView
 * from a bundled HTML page, takes the user's seat choice back through a JavaScript bridge,
 * confirms the seats with the server and then fetches booking details before opening
 * MovieBookSummary. All three server calls go through ResultPageApi with this activity as the
 * ResponseListener, and onResponseSuccess and onResponseFailure route each reply by its request
 * tag. The calls depend on each other in order: the layout reply supplies TransRefId and
 * TransReqId, which the confirm and details requests reuse, and classId and quantity are stored
 * from the bridge before confirmation. If the user profile is incomplete, confirmation detours
 * through LoginActivity and resumes in onActivityResult. One shared progressDialog field covers
 * both the confirm and the details requests.
 */
package com.velrevan.search.movieresultpage;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.drawer.DrawerMenuAdapter;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.util.DialogUtils;
import com.velrevan.search.webview.PrefUtil;
import com.velrevan.search.LocaleHelper;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MovieSeatSelection extends AppCompatActivity implements ResponseListener {

    /**
     * Request tags passed to fetchList and compared, ignoring case, in the response callbacks to
     * tell the three replies apart, so each must stay distinct.
     */
    private static final String MOVIE_SEAT_REQUEST = "MOVIE_SEAT_REQUESTTAG";
    private static final String MOVIE_SEAT_CONFIRM_REQUEST = "MOVIE_SEAT_CONFIRM_REQUESTTAG";
    private static final String MOVIE_SEAT_DETAILS_REQUEST = "MOVIE_SEAT_DETAILS_REQUESTTAG";
    private Context context;
    private WebView webView;
    private String scheduleId;
    private String movieName;
    private String city;
    private String theaterName;
    /**
     * Transaction ids stay empty strings until a successful seat layout reply sets them from
     * TransReqId and TransRefId; the confirm request, the booking-details request and the summary
     * screen read them afterwards.
     */
    private String transReqId = "";
    private String transRefId = "";
    private JsBridge jsBridge;
    private Button bookSeatButton;
    private AppCompatImageView backButton;
    private TextView titleText;
    private ProgressBar progressBar;
    private RelativeLayout errorLayout;
    private TextView retryButton;
    private TextView error_tv;
    /**
     * Seat class and quantity chosen in the page, stored by JsBridge.toseatconfirm so that
     * confirmSeats can send them, including after a detour through login.
     */
    private String classId;
    private String quantity;
    /**
     * A single dialog field reused across the confirm and booking-details requests; every
     * dismissal first checks isShowing, so a dialog already closed is skipped.
     */
    private Dialog progressDialog;
    private String bookSrc;
    private RelativeLayout cityLayout;
    private TextView notificationBadge;
    /**
     * Read from the launching intent and only forwarded to MovieBookSummary.
     */
    private boolean isPvr;
    /**
     * Time of the last accepted tap on the proceed button, from SystemClock.elapsedRealtime, used
     * to ignore repeat taps within one second.
     */
    private long lastClickTime = 0;

    /**
     * Listens for MOVIE_SEAT_LAYOUT_REFRESH_RECEIVER_INTENT between onCreate and onDestroy: an
     * extra finish=true closes the screen, and any other broadcast hides the WebView, shows the
     * spinner and fetches the layout again.
     */
    private BroadcastReceiver seatLayoutReceiver
            = new BroadcastReceiver() {
        @Override
        public void onReceive(
                Context context,
                Intent intent) {
            if (intent.getBooleanExtra("finish", false))
                finish();
            else {
                progressBar.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
                loadSeatLayout();
            }
        }
    };

    /*
    This method is used to send the seats selected by user to the server for confirmation
     */
    private void confirmSeats(String selectedSeatsNames) {
        // LinkedHashMap keeps the parameters in insertion order; seatdetail carries the seat names
        // string exactly as the page or the login round trip supplied it.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("case", "seatconfirm");
        params.put("classid", classId);
        params.put("scheduleid", scheduleId);
        params.put("qty", quantity);
        params.put("city", city);
        params.put("transRefId", transRefId);
        params.put("transReqId", transReqId);
        params.put("seatdetail", selectedSeatsNames);
        params.put("booksrc", bookSrc);
        // The reply arrives later in onResponseSuccess or onResponseFailure under
        // MOVIE_SEAT_CONFIRM_REQUEST; callers show the progress dialog before calling this.
        ResultPageApi.getInstance().fetchList(HomepageUtils.buildApiClientMarch2023(), params, this, MOVIE_SEAT_CONFIRM_REQUEST, 0);
    }

    private void handleConfirmResponse(JSONObject object) {
        // Only an ErrDesc of "0" after trimming counts as success, so " 0 " passes; any other
        // value just closes the dialog with no message. On success the booking details are
        // requested next, under a fresh blocking dialog.
        if (object.optString("ErrDesc", "").trim().length() > 0 && object.optString("ErrDesc").trim().equalsIgnoreCase("0")) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.cancel();
                progressDialog.dismiss();
            }
            // The old dialog is closed first because the field is overwritten here, and a dialog
            // still showing could no longer be reached through it.
            progressDialog = DialogUtils.createProgressDialog(this.context, "getting Booking Details ");
            progressDialog.show();
            progressDialog.setCancelable(false);
            fetchBookingDetails();
        } else {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.cancel();
                progressDialog.dismiss();
            }
        }
    }


    /**
     * Sends transReqId from the layout reply; the answer is handled under
     * MOVIE_SEAT_DETAILS_REQUEST, which opens the summary screen.
     */
    private void fetchBookingDetails() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("case", "bookingdetails");
        params.put("transReqId", transReqId);
        params.put("booksrc", bookSrc);
        ResultPageApi.getInstance().fetchList(HomepageUtils.buildApiClientMarch2023(), params, this, MOVIE_SEAT_DETAILS_REQUEST, 0);
    }

    //This method is used to load the seat layout to the user from where he/she can select the seat he/she want to book
    private void loadSeatLayout() {
        // Without a network the request is never sent and the retry panel appears at once; with
        // one, the reply arrives under MOVIE_SEAT_REQUEST.
        if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("case", "seatlayout");
            params.put("scheduleid", scheduleId);
            params.put("city", city);
            params.put("booksrc", bookSrc);
            ResultPageApi.getInstance().fetchList(HomepageUtils.buildApiClientMarch2023(), params, this, MOVIE_SEAT_REQUEST, 0);
        } else {
            showError("Connection Error");
        }
    }

    //This method is used to show the error
    private void showError(String errorMessage) {
        // Hides the spinner and shows the retry panel with the given text; the WebView's
        // visibility is left as it is.
        progressBar.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        error_tv.setText(errorMessage);
        // The listener is replaced on every call. A tap while still offline does nothing and
        // leaves the panel up, while a tap with a connection hides the panel and fetches the
        // layout again.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
                    progressBar.setVisibility(View.VISIBLE);
                    errorLayout.setVisibility(View.GONE);
                    loadSeatLayout();
                }
            }
        });
    }

    //This method is used to handle the seat layout response and setup the seat layout to webview to show
    private void handleSeatLayoutResponse(final JSONObject object) {
        // Success needs a non-null reply whose trimmed ErrDesc is "0"; the proceed button then
        // appears and drives the page-side selection through the bridge.
        if (object != null && object.optString("ErrDesc", "").trim().length() > 0 && object.optString("ErrDesc").trim().equalsIgnoreCase("0")) {
            bookSeatButton.setVisibility(View.VISIBLE);
            bookSeatButton.setText(getResources().getString(R.string.str_proceed_to_pay));
            bookSeatButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a tap accepted at 5000 ms, a tap at 5600 ms is ignored since 600 <
                    // 1000, while one at 6100 ms goes through and becomes the new reference time.
                    if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                        return;
                    }
                    lastClickTime = SystemClock.elapsedRealtime();
                    // Runs selectMovSeats() in the page on the UI thread; the page's answer comes
                    // back later through the JsHandler interface, not as a return value here.
                    jsBridge.javaFnCall();
                }
            });
            // The ids are stored before the page loads because the later confirm and details
            // requests read these fields.
            transRefId = object.optString("TransRefId");
            transReqId = object.optString("TransReqId");
            setupWebView(object);
        } else if (object != null && object.optString("ErrDesc", "0").equals("2")) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.cancel();
                progressDialog.dismiss();
            }
            HomepageUtils.showToastLowOffset(VectorApp.getInstance(), object.optString("msg", VectorApp.getInstance().getResources().getString(R.string.dialod_msg)));
            showError(object.optString("msg", "Connection Error"));
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        // Wraps the base context in the locale saved under user_lang, defaulting to "en", so every
        // resource string this screen loads, such as the proceed button text, uses that language.
        super.attachBaseContext(LocaleHelper.setLocale(base, PrefUtil.getStringDefault(base, "user_lang", "en")));
    }


    /**
     * Settings are applied before loadUrl so the bundled page starts with JavaScript and DOM
     * storage enabled. The second setWebViewClient replaces the plain client set just above. Any
     * exception here is swallowed, which leaves the spinner showing.
     */
    public void setupWebView(final JSONObject object) {
        try {
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setAllowFileAccess(true);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
            webView.setWebViewClient(new WebViewClient());
            webView.setWebChromeClient(new WebChromeClient());
            webView.getSettings().setJavaScriptEnabled(true);
            jsBridge = new JsBridge(this, webView);
            // Methods marked @JavascriptInterface on this bridge become callable from page script
            // under the name JsHandler; the instance held in jsBridge is called from the native
            // proceed button.
            webView.addJavascriptInterface(new JsBridge(this, webView), "JsHandler");
            webView.setWebViewClient(new WebViewClient() {
                // Runs after each page load completes: it reveals the WebView and calls the page's
                // loadscreen function with the whole layout reply inlined as a JavaScript object
                // literal through JSONObject.toString.
                public void onPageFinished(WebView view, String url) {
                    progressBar.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                    webView.loadUrl("javascript:" + "loadscreen" + "(" + object + ");");
                }
            });
            webView.loadUrl("file:///android_asset/movie.html");
        } catch (Exception ex) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Booking resumes only when the login round trip started by toseatconfirm returns request
        // code 1001 with result code 7; any other result leaves the screen as it was.
        if (requestCode == 1001 && resultCode == 7) {
            if (NetworkUtils.getInstance().isNetworkAvailable(this) && HomepageUtils.isUserProfileComplete()) {
                if (data != null) {
                    // VERIFICATIONOBJ is the JSON built in toseatconfirm and handed back:
                    // calledFrom must be bookseat, and msg holds the selected seat names. classId
                    // and quantity were stored before login, so confirmSeats reuses them.
                    // Malformed JSON is swallowed with no feedback.
                    if (data.getStringExtra("VERIFICATIONOBJ") != null && data.getStringExtra("VERIFICATIONOBJ").trim().length() > 0) {
                        try {
                            JSONObject object = new JSONObject(data.getStringExtra("VERIFICATIONOBJ"));
                            if (object.optString("calledFrom", "").equals("bookseat")) {
                                progressDialog = DialogUtils.createProgressDialog(this.context, "Confirming Seats... ");
                                progressDialog.show();
                                progressDialog.setCancelable(false);
                                confirmSeats(object.optString("msg"));
                            }
                        } catch (Exception ex) {
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are looked up before any listener or request uses them; the loadSeatLayout call at
        // the end depends on progressBar, errorLayout and the other fields set here.
        setContentView(R.layout.activity_movie_seat_selection);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        HomepageUtils.setLightStatusBar(this);
        cityLayout = findViewById(R.id.notification_layout);
        notificationBadge = findViewById(R.id.new_notification_count);
        // Tapping the notification area opens notifications; the badge inside it is filled in
        // onResume.
        cityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DrawerMenuAdapter.openNotifications(MovieSeatSelection.this,0,1);
            }
        });
        View drawerLayout = findViewById(R.id.drawer_layout_1);
        // Taps on drawer_layout_1 are routed to onBackPressed.
        drawerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        context = this;
        titleText = findViewById(R.id.header_text_tv);
        backButton = findViewById(R.id.header_back_imv);
        bookSeatButton = findViewById(R.id.book_seat_al);
        progressBar = findViewById(R.id.progress);
        RelativeLayout bottomButtonLayout = findViewById(R.id.bottom_layout);
        webView = findViewById(R.id.web_view);
        RelativeLayout bottomTextLayout = findViewById(R.id.seatselect_layout);
        // Intent extras supply the schedule, city and booking source used in every request; a
        // missing extra leaves its field null.
        scheduleId = getIntent().getStringExtra("MOVIE_SCHEDULE_ID");
        movieName = getIntent().getStringExtra("moviename");
        city = getIntent().getStringExtra("CITY");
        theaterName = getIntent().getStringExtra("THEATER_NAME");
        bookSrc = getIntent().getStringExtra("BOOK_SRC");
        // errorLayout is the retry panel toggled by showError and by the retry listener.
        errorLayout = findViewById(R.id.seatselect_layout);
        retryButton = findViewById(R.id.retry_tv);
        error_tv = findViewById(R.id.error_tv);
        isPvr = getIntent().getBooleanExtra("IS_PVR", false);
        // The proceed button stays hidden until a successful layout reply shows it.
        bookSeatButton.setVisibility(View.GONE);
        titleText.setText(theaterName);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView movieBookingHint = findViewById(R.id.movie_booking_hint_tv);
        movieBookingHint.setText(movieName);
        // Registered before the first load so that a refresh broadcast arriving during it is
        // handled; removed in onDestroy.
        registerReceiver(seatLayoutReceiver,
                new IntentFilter(
                        "MOVIE_SEAT_LAYOUT_REFRESH_RECEIVER_INTENT"));
        loadSeatLayout();
        HomepageUtils.setLightStatusBar(this);
    }


    @Override
    protected void onDestroy() {
        // The call is wrapped because unregisterReceiver throws IllegalArgumentException when the
        // receiver is not registered.
        super.onDestroy();
        try {
            unregisterReceiver(seatLayoutReceiver);
        } catch (Exception ex) {
        }
    }

    /*
    JavaScript bridge exposed to the seat layout page
     */
    public class JsBridge {
        Activity activity;
        WebView webView;

        public JsBridge(Activity activity, WebView loadingWebView) {
            this.activity = activity;
            this.webView = loadingWebView;
        }

        @JavascriptInterface
        public void javaFnCall() {
            // Skipped once the activity is finishing; WebView.loadUrl must run on the UI thread,
            // hence the Runnable.
            if (!activity.isFinishing()) {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        webView.loadUrl("javascript:selectMovSeats()");
                    }
                });
            }
        }

        @JavascriptInterface
        public void maxSeatSelection() {
            // Shows the book_max_seat_limit string as a toast and changes no state.
            HomepageUtils.showToastLowOffset(context, VectorApp.getInstance().getResources().getString(R.string.book_max_seat_limit));
        }

        @JavascriptInterface
        public void onErrorToLoad() {
            try {
                // A load failure reported by the page switches to the retry panel on the UI
                // thread; any exception is swallowed.
                if (!activity.isFinishing()) {
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            showError("Some Error Occured");
                        }
                    });
                }
            } catch (Exception e) {

            }
        }

        @JavascriptInterface
        public void partiCularTypeSeat() {
            // Shows book_max_seat_limit_can_select as a toast and changes no state.
            HomepageUtils.showToastLowOffset(context, VectorApp.getInstance().getResources().getString(R.string.book_max_seat_limit_can_select));
        }

        @JavascriptInterface
        public void selectSeat(String selectedSeatsNames, String classId, String appliedQuantity, boolean maxLimit) {
            if (!maxLimit) {
                showDialog();
            } else {
                toseatconfirm(selectedSeatsNames, classId, appliedQuantity);
            }
        }


        @JavascriptInterface
        public void showDialog() {
            // Only shows book_max_seat_limit_4 as a toast; no dialog is created.
            HomepageUtils.showToastLowOffset(context, VectorApp.getInstance().getResources().getString(R.string.book_max_seat_limit_4));
        }

        @JavascriptInterface
        public void toseatconfirm(final String selectedSeatsNames, String classId, String appliedQuantity) {
            // The fields are set before either branch: the direct path reads them in confirmSeats
            // right away, and the login path reads them later in onActivityResult.
            MovieSeatSelection.this.classId = classId;
            quantity = appliedQuantity;
            if (HomepageUtils.isUserProfileComplete()) {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        progressDialog = DialogUtils.createProgressDialog(context, VectorApp.getInstance().getResources().getString(R.string.action_processing));
                        progressDialog.show();
                        progressDialog.setCancelable(false);
                        confirmSeats(selectedSeatsNames);
                    }
                });
            } else {
                // With an incomplete profile, the seat names travel to LoginActivity inside
                // VERIFICATIONOBJ with calledFrom=bookseat, and onActivityResult resumes
                // confirmation when request code 1001 returns.
                Intent intent = new Intent(MovieSeatSelection.this, LoginActivity.class);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("calledFrom", "bookseat");
                    jsonObject.put("msg", selectedSeatsNames);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                intent.putExtra("VERIFICATIONOBJ", jsonObject.toString());
                startActivityForResult(intent, 1001);
            }
        }

    }

    @Override
    public void onResponseFailure(String responseTag) {
        // Failures are routed by tag: a layout failure shows the retry panel, while confirm and
        // details failures only close the progress dialog and leave the seat page as it is.
        if (responseTag.equalsIgnoreCase(MOVIE_SEAT_REQUEST)) {
            showError("Connection Error");
        } else if (responseTag.equalsIgnoreCase(MOVIE_SEAT_CONFIRM_REQUEST)) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.cancel();
                progressDialog.dismiss();
            }
        } else if (responseTag.equalsIgnoreCase(MOVIE_SEAT_DETAILS_REQUEST)) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.cancel();
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public void onResponseSuccess(JSONObject object, String responseTag, int totalCount) {
        if (responseTag.equalsIgnoreCase(MOVIE_SEAT_REQUEST)) {
            progressBar.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            handleSeatLayoutResponse(object);
        } else if (responseTag.equalsIgnoreCase(MOVIE_SEAT_CONFIRM_REQUEST)) {
            // A confirm reply with ErrDesc "2", compared untrimmed, closes the dialog and toasts
            // the server's msg; every other reply goes to handleConfirmResponse.
            if (object != null && object.optString("ErrDesc", "0").equals("2")) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.cancel();
                    progressDialog.dismiss();
                }
                HomepageUtils.showToastLowOffset(VectorApp.getInstance(), object.optString("msg", VectorApp.getInstance().getResources().getString(R.string.dialod_msg)));
            } else
                handleConfirmResponse(object);
        } else if (responseTag.equalsIgnoreCase(MOVIE_SEAT_DETAILS_REQUEST)) {
            // The booking-details reply is forwarded without checking ErrDesc: it goes whole as
            // moviepayment, together with the transaction ids, city, booksrc and isPvr, to
            // MovieBookSummary. This activity is not finished here.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.cancel();
                progressDialog.dismiss();
            }
            Intent nextScreen = new Intent(context, MovieBookSummary.class);
            nextScreen.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            nextScreen.putExtra("TRANSREQID", transReqId);
            nextScreen.putExtra("TRANSREFID", transRefId);
            nextScreen.putExtra("CITY", city);
            nextScreen.putExtra("moviepayment", object.toString());
            nextScreen.putExtra("BOOK_SRC", bookSrc);
            nextScreen.putExtra("IS_PVR", isPvr);
            startActivity(nextScreen);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The unread count is stored per country under NEW_NOTIFICATION_COUNT joined with the
        // running country code and is re-read on every resume. For example, "150" shows 99+, "7"
        // shows 7 and "0" hides the badge, while a non-numeric value throws NumberFormatException,
        // which is caught below and leaves the badge unchanged.
        String countryCode = PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country");
        try {
            if (Integer.parseInt(PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("NEW_NOTIFICATION_COUNT", countryCode), "0")) > 99) {
                notificationBadge.setText("99+");
                notificationBadge.setVisibility(View.VISIBLE);
            } else if (Integer.parseInt(PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("NEW_NOTIFICATION_COUNT", countryCode), "0")) > 0) {
                notificationBadge.setText(PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("NEW_NOTIFICATION_COUNT", countryCode), "0"));
                notificationBadge.setVisibility(View.VISIBLE);
            } else {
                notificationBadge.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
