package com.velrevan.search.movieresultpage;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.velrevan.search.LocaleHelper;
import com.velrevan.search.R;
import com.velrevan.search.favourites.AlertDialogHelper;
import com.velrevan.search.homepage.AppUtils;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.javascriptmap.InAppWebChromeClient;
import com.velrevan.search.webview.JsBridgeCallbacks;
import com.velrevan.search.webview.PermissionDeniedListener;
import com.velrevan.search.webview.SharedPrefs;
import com.velrevan.search.webview.WebAppInterface;
import com.velrevan.search.webview.WebChromeListener;

import org.json.JSONObject;
import com.velrevan.search.homepage.HomepageUtils;

public class MoviePayment extends AppCompatActivity implements JsBridgeCallbacks, PermissionDeniedListener, WebChromeListener {
    /**
     * Holds this same activity instance, assigned in onCreate before initWebView, and used as the
     * Context for preferences, broadcasts and the confirm dialog.
     */
    private Context activity;
    private WebView webView;
    /**
     * Every use below is guarded by a null check, so show and dismiss only act once a dialog has
     * been assigned.
     */
    private Dialog progressDialog;
    /**
     * Replaced in initWebView by the MOVIE_PAYMENT_URL extra, which is null if the launching
     * intent lacks it.
     */
    private String paymentUrl = "";
    private TextView titleView;
    private ProgressBar progressBar , loadingBar;
    /**
     * Name under which jsBridge is visible to page JavaScript.
     */
    private String interfaceName = "JdLiteInterface";
    private WebAppInterface jsBridge;


    /**
     * The two result sources are told apart by which boolean extra is true, and the wallet flag is
     * tested first, so a broadcast carrying both goes to handleWebPaymentResult. Missing booleans
     * default to false, and a missing thank-you URL is null, which org.json's put treats as
     * removing the key, so optString later returns an empty string.
     */
    private BroadcastReceiver paymentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A failure while building the JSON drops the broadcast without touching the payment
            // flags.
            try {
                if (intent.getBooleanExtra(AppUtils.verticalPaymentWallet, false)) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put(AppUtils.paymentSuccessWallet, intent.getBooleanExtra(AppUtils.paymentSuccessWallet, false));
                    jsonObject.put(AppUtils.paymentCancelWallet, intent.getBooleanExtra(AppUtils.paymentCancelWallet, false));
                    jsonObject.put(AppUtils.verticalThankYouUrl, intent.getStringExtra(AppUtils.verticalThankYouUrl));
                    handleWebPaymentResult(jsonObject);
                } else if (intent.getBooleanExtra(AppUtils.mainAppVerticalPayment, false)) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put(AppUtils.verticalThankYouUrl, intent.getStringExtra(AppUtils.verticalThankYouUrl));
                    jsonObject.put(AppUtils.paymentSuccessJus, intent.getBooleanExtra(AppUtils.paymentSuccessJus, false));
                    jsonObject.put(AppUtils.paymentCancelJus, intent.getBooleanExtra(AppUtils.paymentCancelJus, false));
                    handleAppPaymentResult(jsonObject);
                }
            } catch (Exception e) {
            }
        }
    };

    /**
     * The bridge and both clients are attached before the final load, because
     * addJavascriptInterface only takes effect on the next page load and the first navigation must
     * already pass through shouldOverrideUrlLoading.
     */
    private void initWebView() {

        titleView = findViewById(R.id.title);
        titleView.setText(getResources().getString(R.string.booking_content));

        findViewById(R.id.back).setOnClickListener((View.OnClickListener) v -> onBackPressed());

        progressBar = findViewById(R.id.progressBar);

        paymentUrl = getIntent().getStringExtra("MOVIE_PAYMENT_URL");

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        // Mixed content mode only exists from Lollipop; compatibility mode lets some http
        // resources load inside an https page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webView.getSettings().setGeolocationEnabled(true);

        // progressBar is passed to the chrome client, and this activity fills both of its listener
        // arguments.
        webView.setWebChromeClient(new InAppWebChromeClient(this, this, progressBar, false, 4, webView));
        jsBridge = new WebAppInterface(this, this, "", "", "MOVIE_PAYMENT_URL", "", 4);
        webView.addJavascriptInterface(jsBridge, interfaceName);
        jsBridge.attachActivity();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                loadingBar.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Opens the dialer with the number; if no app handles ACTION_DIAL the exception is
                // ignored and the tap has no effect.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse(url));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                    }
                } else if (url.startsWith("jds://ptouch")) {
                    SharedPrefs.putBoolean(activity, "ptouch", true);
                    try {
                        SharedPrefs.putBoolean(activity, "ptouch", true);
                        Intent intent = new Intent(activity, HomeActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        overridePendingTransition(R.anim.app_slide_from_right_out, R.anim.app_slide_to_left_in);
                        finish();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else if (url.startsWith("http:") || url.startsWith("https:")) {
                    try {
                        // Leaving through onBackPressed means an unfinished payment shows the
                        // cancel confirmation instead of closing at once.
                        if (url.contains("jdext.php")) {
                            onBackPressed();

                        }else{
                            // The loading dialog, if present, is shown before the WebView follows
                            // the link, and onPageFinished dismisses it.
                            if (progressDialog != null && !progressDialog.isShowing()) {
                                progressDialog.show();
                            }
                            return false;
                        }
                    } catch (Exception ex) {
                    }
                }

                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }
        });

        // Only on API 19 exactly, a small HTML page is loaded whose body onload sets
        // window.location to paymentUrl, so the payment page is reached by a page navigation that
        // passes through shouldOverrideUrlLoading. The paymentUrl text is placed inside single
        // quotes of the onload script.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            String custome = "<!DOCTYPE html >\n" +
                    "<html>\n" +
                    "<head>\n" +
                    "    <meta charset=\"utf-8\" />\n" +
                    "    <meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no\" />\n" +
                    "    <script type=\"text/javascript\">\n" +
                    "   function payment(pay) {\n" +
                    "    window.location=pay;\n" +
                    "   }\n" +
                    "</script>\n" +
                    "</head>\n" +
                    "<body onload=\"payment('" + paymentUrl + "');\" >\n" +
                    "<div id=\"map\" style=\"width:100%;height:300px;\"></div>\n" +
                    "</body>\n" +
                    "</html>";
            // Null base URL and empty history URL; unlike the other branch, no AppUtils request
            // headers are sent with this load.
            webView.loadDataWithBaseURL(null, custome, "text/html", "UTF-8", "");
        } else {
            // All other API levels load the payment URL directly with the shared request headers.
            webView.loadUrl(paymentUrl, AppUtils.getRequestHeaders());

        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        String langCode = SharedPrefs.getStringOrDefault(newBase, "user_lang", "en");
        Context localizedCtx = LocaleHelper.wrapWithSavedLanguage(newBase, langCode);
        super.attachBaseContext(localizedCtx);
    }

    /**
     * Set only in the success branch of the two handle methods, always together with
     * paymentSucceeded.
     */
    private boolean paymentFinished = false;
    private boolean paymentSucceeded = false;
    /**
     * Keeps onResume from registering paymentReceiver again each time the screen returns to the
     * foreground.
     */
    private boolean receiverRegistered = false;

    @Override
    public void onBackPressed() {


        // After a successful payment, broadcasts a seat layout refresh with finish set to true,
        // then MOVIE_BOOK_SUMMARY, since activity is this MoviePayment once onCreate has run, and
        // closes the screen.
        if (paymentFinished || paymentSucceeded) {
            Intent refreshIntent = new Intent("MOVIE_SEAT_LAYOUT_REFRESH_RECEIVER_INTENT");
            refreshIntent.putExtra("finish",true);
            activity.sendBroadcast(refreshIntent);
            if (activity instanceof MoviePayment) {
                Intent intent = new Intent("MOVIE_BOOK_SUMMARY");
                activity.sendBroadcast(intent);
            }
            ((Activity)activity).finish();
            MoviePayment.this.finish();
        } else {
            // Before success the back press only shows the cancel-transaction dialog; what the
            // dialog does next is up to AlertDialogHelper.
            new AlertDialogHelper().showFinishDialog(AlertDialogHelper.cancelTransactionMessage, 1, activity);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.layout_movie_payment);
        AppUtils.applyStatusBarStyle(MoviePayment.this);
        activity = MoviePayment.this;
        webView = findViewById(R.id.webViewPayment);
        findViewById(R.id.search_layout).setVisibility(View.GONE);
        titleView = findViewById(R.id.title);
        progressBar = findViewById(R.id.progressBar);
        loadingBar = findViewById(R.id.loadingBar);
        findViewById(R.id.back).setOnClickListener((View.OnClickListener) v -> onBackPressed());
        initWebView();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            webView.clearHistory();
            webView.destroy();
            unregisterReceiver(paymentReceiver);
        } catch (Exception ex) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (!receiverRegistered) {
                // Registration goes through HomepageUtils.registerNotExportedReceiver with the
                // action string as it stands; a sender must use exactly paymentreceoverintent.
                HomepageUtils.registerNotExportedReceiver(this, paymentReceiver, new IntentFilter("paymentreceoverintent"));
                receiverRegistered = true;
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Handles results from the main-app payment flow. On success it marks the payment finished,
     * hides the WebView and loads the thank-you URL, which onPageFinished then reveals. On any
     * other result the flags stay false, so back still asks for confirmation, and the page is told
     * the outcome.
     */
    public void handleAppPaymentResult(JSONObject jsonObject) {
        if (jsonObject.optBoolean(AppUtils.paymentSuccessJus, false)) {
            paymentFinished = true;
            paymentSucceeded = true;
            webView.setVisibility(View.GONE);
            final String url = jsonObject.optString(AppUtils.verticalThankYouUrl);
            // Nothing is loaded once the activity is finishing, since the WebView is destroyed in
            // onDestroy.
            if (!isFinishing()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        webView.loadUrl(url, AppUtils.getRequestHeaders());
                    }
                });
            }
        } else {
            try {
                JSONObject json = new JSONObject();

                // Cancel wins only when its flag is true; a result with neither success nor cancel
                // counts as failure.
                if (jsonObject.optBoolean(AppUtils.paymentCancelJus, false)) {
                    json.put("status", "cancel");
                } else {
                    json.put("status", "failure");
                }

                // For a cancel this yields javascript:window.reloadpage('{"status":"cancel"}'),
                // which runs reloadpage in the current page instead of navigating.
                final String url = "javascript:window.reloadpage('" + json.toString() + "')";
                if (!isFinishing()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            webView.loadUrl(url, AppUtils.getRequestHeaders());
                        }
                    });
                }

            } catch (Exception ex) {
            }
        }

    }

    /**
     * Same flow as handleAppPaymentResult, but reads the wallet success and cancel keys that
     * paymentReceiver fills for wallet broadcasts.
     */
    public void handleWebPaymentResult(JSONObject jsonObject) {
        if (jsonObject.optBoolean(AppUtils.paymentSuccessWallet, false)) {
            paymentFinished = true;
            paymentSucceeded = true;
            webView.setVisibility(View.GONE);
            final String url = jsonObject.optString(AppUtils.verticalThankYouUrl);
            if (!isFinishing()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        webView.loadUrl(url, AppUtils.getRequestHeaders());
                    }
                });
            }
        } else {
            try {
                JSONObject json = new JSONObject();

                // A cancel flag produces {"status":"cancel"}; both flags false produce
                // {"status":"failure"}.
                if (jsonObject.optBoolean(AppUtils.paymentCancelWallet, false)) {
                    json.put("status", "cancel");
                } else {
                    json.put("status", "failure");
                }

                final String url = "javascript:window.reloadpage('" + json.toString() + "')";

                // Skipped when the activity is finishing, the same as for the success load above.
                if (!isFinishing()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            webView.loadUrl(url, AppUtils.getRequestHeaders());
                        }
                    });
                }

            } catch (Exception ex) {
            }
        }
    }

    /**
     * These bridge and chrome listener callbacks have empty bodies, so any call reaching them from
     * the page or the chrome client has no effect on this screen.
     */
    @Override
    public void onEventName(String eventName) {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void onSubmit(String data) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onClose() {

    }

    @Override
    public void onReload() {

    }

    @Override
    public void onLogout() {

    }

    @Override
    public void onNavigate(String url) {

    }

    @Override
    public void onKeyValue(String key, String value) {

    }

    @Override
    public void onPermissionDenied() {

    }

    @Override
    public void onPhoneDialed(String phone) {

    }

    @Override
    public void showDialog(String title) {

    }

    @Override
    public void shareText(String text) {

    }

    @Override
    public void onTokenReceived(String token) {

    }

    /**
     * Loading progress here is left to the progressBar given to the chrome client; this callback
     * does nothing with the value.
     */
    @Override
    public void onProgressChanged(int progress) {

    }

    @Override
    public void openUrl(String url) {
    }

    @Override
    public void onHideCustomView() {

    }

    @Override
    public void trackEvent(String eventName) {

    }

    @Override
    public void saveValue(String key) {

    }

    @Override
    public void onPayloadWithTag(JSONObject json, String tag) {

    }

    @Override
    public void onUpdateData(String data) {

    }

    @Override
    public void setTitleText(String title) {

    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {

    }

    /**
     * Neither file chooser method uses its ValueCallback, so the callback receives no result from
     * this screen.
     */
    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg, Uri uri) {

    }

    @Override
    public void openNativePage(String nativePage) {

    }

    @Override
    public void onCloseWebView() {

    }

    /**
     * The Message for a new window is not acted on here.
     */
    @Override
    public void onCreateWindow(Message message, int requestType) {

    }

    @Override
    public void setName(String name) {

    }

    @Override
    public void setLocation(String location) {

    }

    @Override
    public void setCityName(String cityName) {

    }

    @Override
    public void onFilterPayload(JSONObject jsonObject) {
    }

    @Override
    public void onCartPayload(JSONObject jsonObject) {

    }

    @Override
    public void onBookingPayload(JSONObject jsonObject) {

    }

    @Override
    public void onOrderPayload(JSONObject jsonObject) {

    }

    @Override
    public void onProfilePayload(JSONObject jsonObject) {

    }

    @Override
    public void onDetailPayload(JSONObject jsonObject) {

    }

    @Override
    public void onListPayload(JSONObject jsonObject) {

    }

    @Override
    public void onSearchPayload(JSONObject jsonObject) {

    }

    @Override
    public void onResultPayload(JSONObject jsonObject) {

    }

    @Override
    public void onShowFileChooser(ValueCallback<Uri[]> filePathCallback, String acceptType) {

    }
}
