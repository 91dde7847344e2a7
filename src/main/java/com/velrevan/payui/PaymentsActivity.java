/*
 * Runs a payment checkout in an embedded browser and reports the outcome to the calling activity
 * through setResult. onCreate reads the PayU configuration and options from the launching intent,
 * parses the URL-encoded post data for the transaction id, merchant key and payment mode, and
 * starts the PayU custom browser with a callback object. If setting up that browser throws, it
 * instead posts the same data straight to the PayU endpoint in the local WebView, where a
 * JavaScript bridge returns the result. After a success, the activity either returns at once or
 * loads a confirmation page in the same WebView, whose URL routing decides what opens inside and
 * what goes to other apps. Shared fields such as paymentSucceeded, payuResponse and merchantHash
 * carry state from these callbacks to onBackPressed.
 */
package com.velrevan.payui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.forms.InAppWebView;
import com.velrevan.search.forms.WebChrome;
import com.velrevan.search.jsinterface.MyJavaScriptInterface;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.movies.MoviePayment;
import com.velrevan.search.shopfront.Orderdeliveryinfo;
import com.velrevan.search.shopfront.Ordersummary;
import com.payu.custombrowser.Bank;
import com.payu.custombrowser.CustomBrowser;
import com.payu.custombrowser.PayUCustomBrowserCallback;
import com.payu.custombrowser.PayUWebChromeClient;
import com.payu.custombrowser.PayUWebViewClient;
import com.payu.custombrowser.bean.CustomBrowserConfig;
import com.payu.india.Extras.PayUSdkDetails;
import com.payu.india.Model.PayuConfig;
import com.payu.india.Payu.PayuUtils;
import com.payu.magicretry.MagicRetryFragment;

import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the gallery or camera chooser host for WebChrome and as the host that MagicRetryFragment
 * calls to show or hide its retry view.
 */
public class PaymentsActivity extends AppCompatActivity implements WebChrome.onGalleryOrCameraChoose, MagicRetryFragment.ActivityCallback {

    /**
     * Delay in milliseconds, 3000 or three seconds, between a successful payment and loading the
     * confirmation URL in the WebView.
     */
    private static final long LOADING_TIME = 3000l;
    Dialog loadingDialog;
    PayuConfig payuConfig;
    String payuPostUrl;
    int storeOneClickHash;
    String merchantHash;
    Bundle extras;
    /**
     * When true, the next back press reports a cancelled transaction and clears the flag, which
     * bypasses the success and default branches of onBackPressed.
     */
    boolean backCancelled = false;
    WebView webView;
    private BroadcastReceiver receiver = null;
    private String encoding = "UTF-8";
    private ImageView backButton;
    private WebViewClient paymentWebViewClient;
    private MyJavaScriptInterface jsInterface;
    Context context;
    private PayuUtils payuUtils;
    private Boolean magicRetryActive;
    private Boolean otpRequired;
    String payuResponse;
    private TextView titleView;
    RelativeLayout headerLayout;
    /**
     * Copy of the docidtodel extra, or "" when that extra is absent or blank; the callbacks log it
     * and reread the extra to pick which earlier screens to close.
     */
    private String docIdToDel;
    private String urlToReload;
    private String verticalHeader;
    private String result;
    /**
     * Set by onPaymentSuccess and read by onBackPressed to decide whether a back press returns the
     * payment details or an empty result.
     */
    private boolean paymentSucceeded=false;
    String txnId = null;
    private String merchantKey = null;
    private boolean netBanking = false;
    /**
     * Fragment toggled by setMagicRetryVisibility; while it is null, show and hide requests do
     * nothing.
     */
    MagicRetryFragment magicRetryFragment;

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView so the inflated layout
        // picks it up.
        setTheme(com.payu.custombrowser.R.style.AppTheme_NoActionBar);
        // A non-null saved state means the activity is being recreated rather than started fresh,
        // so this branch closes the screens that led here and then finishes this one too.
        if (savedInstanceState != null) {

            // Passing null instead of the saved bundle stops the framework from restoring saved
            // fragment state into a payment that is being ended.
            super.onCreate(null);
            // The docidtodel value picks which screens to close: "biopay" closes InAppWebView,
            // "movie" closes MoviePayment, any other non-blank value closes the delivery, summary
            // and in-app web screens, and an absent or blank value closes only InAppWebView.
            if(getIntent().hasExtra("docidtodel") && getIntent().getStringExtra("docidtodel")!=null
                    && getIntent().getStringExtra("docidtodel").trim().length()>0){
                if (getIntent().getStringExtra("docidtodel").trim().equalsIgnoreCase("biopay")){
                    if(InAppWebView.currentActivity!=null)
                        InAppWebView.currentActivity.finish();
                }
                else if(getIntent().getStringExtra("docidtodel").trim().equalsIgnoreCase("movie")) {
                    if (MoviePayment.currentActivity != null)
                        MoviePayment.currentActivity.finish();
                }else{

                    // An exception from closing the delivery screen is swallowed so the summary
                    // and web screens below still get closed.
                    try {

                        if(LocalList.locationReady && Orderdeliveryinfo.currentActivity!=null)
                            Orderdeliveryinfo.currentActivity.finish();
                    }catch (Exception e){}

                    if(Ordersummary.current!=null)
                        Ordersummary.current.finish();

                    if(InAppWebView.currentActivity!=null)
                        InAppWebView.currentActivity.finish();
                }
            }
            else {
                if (InAppWebView.currentActivity != null) {
                    InAppWebView.currentActivity.finish();
                }
            }
            // finish only marks the activity as finishing; the method goes on running the setup
            // below.
            finish();
        } else {
            super.onCreate(savedInstanceState);
        }
        setContentView(R.layout.activity_payment);
        context=this;
        webView = (WebView) findViewById(R.id.pay_u_webview_cb);
        // The WebView stays hidden during payment and is shown only after a success that needs the
        // confirmation page.
        webView.setVisibility(View.GONE);



        payuUtils = new PayuUtils();
        extras = getIntent().getExtras();

        // storeOneClickHash controls the merchant hash from the JavaScript bridge: 1 keeps it in
        // merchantHash for the result intent, and 2 stores card token and hash in shared
        // preferences.
        payuConfig = extras.getParcelable("payuConfig");
        storeOneClickHash = extras.getInt("store_one_click_hash");

        webView = (WebView) findViewById(R.id.pay_u_webview_cb);
        backButton = (ImageView) findViewById(R.id.cross_back_button);

        headerLayout=(RelativeLayout) findViewById(R.id.headerLayout);


        // A non-blank docidtodel is kept and its entry is removed from Prefs when the activity
        // starts; otherwise the field becomes "" so later checks never see null.
        if (getIntent().hasExtra("docidtodel") && getIntent().getStringExtra("docidtodel")!=null && getIntent().getStringExtra("docidtodel").trim().length()>0){
                docIdToDel= getIntent().getStringExtra("docidtodel");

            Prefs.removeKey(context, docIdToDel);
        } else {
            docIdToDel="";
        }
        // urltoreload and verticalheader follow the same rule: a non-blank extra is kept as given,
        // anything else becomes "".
        if(getIntent().hasExtra("urltoreload") && getIntent().getStringExtra("urltoreload")!=null && getIntent().getStringExtra("urltoreload").trim().length()>0){
            urlToReload= getIntent().getStringExtra("urltoreload");
        }else {
            urlToReload="";
        }
        if(getIntent().hasExtra("verticalheader") && getIntent().getStringExtra("verticalheader")!=null && getIntent().getStringExtra("verticalheader").trim().length()>0){
            verticalHeader= getIntent().getStringExtra("verticalheader");
        }else {
            verticalHeader="";
        }

        // The header cross button goes through onBackPressed so it returns the same result as the
        // system back key, though it starts hidden.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        backButton.setVisibility(View.GONE);
        titleView = (TextView) findViewById(R.id.title);


        // Both flags start false on each creation.
        magicRetryActive = false;

        otpRequired = false;

        // Environment 0 and any unrecognised value post to the live secure endpoint, while 1 and 2
        // pick the two test hosts.
        switch (payuConfig.getEnvironment()) {
            case 0:
                payuPostUrl = "https://secure.payu.in/_payment";
                break;
            case 1:
                payuPostUrl = "https://mobiletest.payu.in/_payment";
                break;
            case 2:
                payuPostUrl = "https://test.payu.in/_payment";
                break;
            default:
                payuPostUrl = "https://secure.payu.in/_payment";
                break;
        }

        // Extract transaction id, merchant key and payment gateway from the post data
        String post_params[] = payuConfig.getData().split("&");

        merchantKey = null;

        for (String post_param : post_params) {
            String key_val[] = post_param.split("=");


            if (key_val.length >= 2){
                switch(key_val[0]){
                    case "txnid":
                        txnId = key_val[1];
                        break;
                    case "key":
                        merchantKey = key_val[1];
                        break;
                    case "pg":
                        // Only an exact, case-sensitive "NB" turns on net-banking mode, which
                        // later enables the wide viewport.
                        if(key_val[1].contentEquals("NB")){
                            netBanking=true;

                        }
                        break;
                }
            }
        }


        // Any exception while building or starting the custom browser falls through to the catch
        // block, which runs the plain WebView checkout instead.
        try {

            // Callback through which the PayU custom browser reports setup, back-key, success and
            // failure events to this activity.
            PayUCustomBrowserCallback customBrowser = new PayUCustomBrowserCallback() {
                @Override
                public void initializeMagicRetry(Bank bank, WebView bankWebView, MagicRetryFragment magicRetryFragment) {
                    // For magic retry, the bank WebView gets a client that holds the retry
                    // fragment, and the bank gets a one-entry map from post URL to post data so it
                    // can resend the same request.
                    bankWebView.setWebViewClient(new PayUWebViewClient(bank, magicRetryFragment, merchantKey));
                    Map<String, String> postParams = new HashMap<>();
                    postParams.put(payuPostUrl, payuConfig.getData());
                    bank.setMagicRetry(postParams);
                }

                @Override
                public void setCBProperties(WebView webView, Bank bank) {
                    // Installs the PayU chrome and view clients on the custom browser WebView,
                    // tied to the bank and the merchant key parsed earlier.
                    webView.setWebChromeClient(new PayUWebChromeClient(bank));
                    webView.setWebViewClient(new PayUWebViewClient(bank, merchantKey));

                }

                @Override
                public void onCBErrorReceived(int errorCode, String errorMessage) {

                }

                // Runs when the user confirms leaving the payment: for flows other than "biopay"
                // and "movie" it closes the delivery and summary screens, then finishes without
                // setting a result.
                @Override
                public void onBackApprove() {

                    if(getIntent().hasExtra("docidtodel") && getIntent().getStringExtra("docidtodel")!=null
                            && getIntent().getStringExtra("docidtodel").trim().length()>0){
                        if (!getIntent().getStringExtra("docidtodel").trim().equalsIgnoreCase("biopay") &&
                            !getIntent().getStringExtra("docidtodel").trim().equalsIgnoreCase("movie")){

                            try {

                                // Orderdeliveryinfo is closed only when LocalList.locationReady is
                                // true, and any exception is ignored so the summary screen is
                                // still closed.
                                if(LocalList.locationReady && Orderdeliveryinfo.currentActivity!=null)
                                    Orderdeliveryinfo.currentActivity.finish();
                            } catch (Exception e){}

                            if(Ordersummary.current!=null)
                                Ordersummary.current.finish();
                        }
                    }
                    finish();

                }

                @Override
                public void onBackDismiss() {
                    super.onBackDismiss();
                }

                @Override
                public void onBackButton(AlertDialog.Builder alertDialogBuilder) {
                    super.onBackButton(alertDialogBuilder);


                }

                @Override
                public void onPaymentTerminate() {


                }

                // Stores the payment id and result, marks success for onBackPressed, hides the
                // header and removes the WebView's top margin so the page can fill the screen.
                @Override
                public void onPaymentSuccess(String paymentId, String paymentResult) {

                    LocalList.logMessage("Alex here payment success "+docIdToDel);
                    payuResponse = paymentId;
                    result = paymentResult;
                    webView.setVisibility(View.VISIBLE);
                    paymentSucceeded=true;
                    headerLayout.setVisibility(View.GONE);
                    ViewGroup.MarginLayoutParams params =
                            (ViewGroup.MarginLayoutParams) webView.getLayoutParams();
                    // The density multiplier applied to 0 still yields a top margin of 0 pixels on
                    // every screen.
                    params.topMargin = (int) (0 * getResources().getDisplayMetrics().density);
                    webView.setLayoutParams(params);
                    // A confirmation URL containing "reload=0" makes the activity return RESULT_OK
                    // at once; any other URL is loaded in this WebView after the delay.
                    final String mCnfrmUrl = getIntent().getStringExtra("confirmationurl");

                    if (mCnfrmUrl.contains("reload=0")) {
                        Intent intent = new Intent();
                        // On success both the cb_result and cb_payu_response extras carry the
                        // payment id, and payupaymentsuccess is true; merchant_hash is added only
                        // in mode 1 once a hash has arrived.
                        intent.putExtra(getString(R.string.cb_result), payuResponse);
                        intent.putExtra(getString(R.string.cb_payu_response), payuResponse);
                        if (storeOneClickHash == 1 && merchantHash!=null) {
                            intent.putExtra("merchant_hash", merchantHash);
                        }
                        intent.putExtra("confirmationurl", mCnfrmUrl);
                        intent.putExtra("payupaymentsuccess", true);
                        setResult(Activity.RESULT_OK, intent);
                        finish();

                    }else{
                        // The dialog covers the delay and the first page load; onPageFinished or
                        // onDestroy dismisses it.
                        loadingDialog = com.velrevan.search.utils.CustomProgressDialog.createProgressDialog(context, "Loading ...");
                        loadingDialog.show();

                        // Configures the WebView for the confirmation page: JavaScript and DOM
                        // storage on, wide viewport, no file access, no zoom controls and no
                        // caching.
                        webView.getSettings().setJavaScriptEnabled(true);
                        webView.getSettings().setLoadWithOverviewMode(true);
                        webView.getSettings().setUseWideViewPort(true);
                        webView.getSettings().setAllowFileAccess(false);
                        webView.getSettings().setBuiltInZoomControls(false);
                        webView.getSettings().setDisplayZoomControls(false);
                        webView.getSettings().setDomStorageEnabled(true);
                        webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
                        webView.getSettings().setGeolocationEnabled(true);
                        webView.setWebChromeClient(new WebChrome(context, PaymentsActivity.this, null, null, null, true));

                        webView.getSettings().setGeolocationEnabled(true);
                        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
                        webView.getSettings().setAppCacheEnabled(false);
                        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                        webView.requestFocus(View.FOCUS_DOWN);

                        // Mixed-content mode is set only above Lollipop, that is API 22 and later.
                        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
                        }
                        // The bridge is registered under LocalList.htmlViewerTag so scripts on the
                        // confirmation page can call into the app.
                        jsInterface = new MyJavaScriptInterface(
                                PaymentsActivity.this, PaymentsActivity.this,
                                "", "", "", "ExampleApp");
                        webView.addJavascriptInterface(jsInterface, LocalList.htmlViewerTag);
                        LocalList.logMessage("Alex here mCnfrmUrl " + mCnfrmUrl);
                        // Client for the confirmation page that dismisses the loading dialog and
                        // routes every navigation by scheme and host.
                        paymentWebViewClient = new WebViewClient() {
                            @Override
                            public void onPageFinished(WebView view, String url) {


                                // The null check covers page loads that finish when no dialog has
                                // been created.
                                if (loadingDialog != null)
                                    loadingDialog.dismiss();
                            }

                            @Override
                            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                                super.onPageStarted(view, url, favicon);

                            }

                            // Errors are only logged; the page stays as the WebView left it.
                            @Override
                            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

                                try {

                                    LocalList.logMessage("Alex web error" + description + " " + description + " " + errorCode);
                                    if (description.contains("ERR_CACHE_MISS")) {
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            // On API 23 and later the request-based overload forwards to the older
                            // signature so error handling lives in one place.
                            @TargetApi(android.os.Build.VERSION_CODES.M)
                            @Override
                            public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
                                // Redirect to deprecated method, so you can use it in all SDK versions
                                onReceivedError(view, rerr.getErrorCode(), rerr.getDescription().toString(), req.getUrl().toString());
                            }


                            // isOverriden starts true, so the WebView does not load the URL itself
                            // unless a branch below sets it to false after loading a fallback
                            // page.
                            @Override
                            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                                LocalList.logMessage("Alex here 1234 payment " + url);

                                boolean isOverriden=true;
                                Uri uri = Uri.parse(url);

                            // tel: links open the dialer in a new task; if no app handles them the
                            // error is ignored and nothing loads.
                            if (url.startsWith("tel:")) {
                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                intent.setData(Uri.parse(url));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                try {
                                    startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                }
                            } else if (url.startsWith("mailto:")) {

                                // mailto: and sms links are handed to the view intent from
                                // LocalList.createViewIntent, and a missing handler is ignored.
                                Intent i = LocalList.createViewIntent(url);
                                try {
                                    startActivity(i);
                                } catch (ActivityNotFoundException e) {
                                }

                            } else if (url.startsWith("sms")) {

                                Intent i = LocalList.createViewIntent(url);
                                try {
                                    startActivity(i);
                                } catch (ActivityNotFoundException e) {
                                }

                            } else if (uri.getScheme().equalsIgnoreCase("whatsapp")) {
                                try {
                                    Intent intent = Intent.parseUri(url.toString(),
                                            Intent.URI_INTENT_SCHEME);
                                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                                    intent.setComponent(null);
                                    intent.setSelector(null);
                                    if (intent.resolveActivity(context.getPackageManager()) != null) {
                                        startActivity(intent);
                                    } else {
                                        try {
                                            startActivity(new Intent(Intent.ACTION_VIEW,
                                                    Uri.parse("market://details?id=com.whatsapp")));
                                        } catch (android.content.ActivityNotFoundException anfe) {
                                            startActivity(new Intent(Intent.ACTION_VIEW,
                                                    Uri.parse("http://play.google.com/store/apps/details?id=com.whatsapp")));
                                        }
                                    }
                                    return true;
                                } catch (URISyntaxException e) {
                                    //not an intent uri
                                }

                            } else if(url.contains("https://play.google.com/store/apps/details?")) {
                                try {
                                    Intent intent = new Intent(Intent.ACTION_VIEW,
                                            Uri.parse(url));
                                    startActivity(intent);
                                } catch (Exception e) {
                                    Uri parse = Uri.parse(url);
                                    view.loadUrl(url);
                                    isOverriden=false;
                                }
                            }
                            else if (Uri.parse(url).getScheme().equals("market")) {
                                try {
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse(url));
                                    Activity host = (Activity) view.getContext();
                                    host.startActivity(intent);
                                    return true;
                                } catch (android.content.ActivityNotFoundException anfe) {
                                    Uri parse = Uri.parse(url);
                                    view.loadUrl("http://play.google.com/store/apps/"
                                            + parse.getHost() + "?" + parse.getQuery());
                                    isOverriden=false;
                                }
                            } else if (url.startsWith("http:") || url.startsWith("https:")) {
                                try {

                                        if (url.contains("jdext.php")) {
                                            Intent intent = new Intent();
                                            intent.putExtra(getString(R.string.cb_result), payuResponse);
                                            intent.putExtra(getString(R.string.cb_payu_response), payuResponse);
                                            if (storeOneClickHash == 1 && merchantHash!=null) {
                                                intent.putExtra("merchant_hash", merchantHash);
                                            }

                                            intent.putExtra("confirmationurl", mCnfrmUrl);
                                            intent.putExtra("payupaymentsuccess", true);
                                            setResult(Activity.RESULT_OK, intent);
                                            finish();

                                        }
                                    else if (uri.getHost() != null && uri.getHost().equalsIgnoreCase(Uri.parse(mCnfrmUrl).getHost())) {
                                        view.loadUrl(url);
                                    } else {
                                        startActivity(new Intent(Intent.ACTION_VIEW, uri));
                                    }


                                } catch (Exception e) {
                                    e.printStackTrace();

                                }
                            }else {
                                if (url.startsWith("intent://")) {
                                    try {
                                        Intent intent = new Intent();
                                        intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                                        if (intent != null) {
                                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                                            intent.setComponent(null);
                                            intent.setSelector(null);
                                            if (PaymentsActivity.this.context.getPackageManager().resolveActivity(intent, 0x10000) != null) {
                                                startActivity(intent);
                                            } else {
                                                // No app can handle the intent: use the browser fallback url if one is given
                                                if(intent.hasExtra("browser_fallback_url") && intent.getStringExtra("browser_fallback_url")!=null && intent.getStringExtra("browser_fallback_url").trim().length()>0){
                                                    String fallBackUrl=intent.getStringExtra("browser_fallback_url");
                                                    // The fallback opens externally when it contains
                                                    // "openexternal=1" or its host differs from the
                                                    // confirmation host; String.valueOf turns a null
                                                    // confirmation host into "null" so the comparison
                                                    // cannot throw.
                                                    if (fallBackUrl.contains("openexternal=1") || !String.valueOf(Uri.parse(mCnfrmUrl).getHost()).equalsIgnoreCase(Uri.parse(fallBackUrl).getHost())) {
                                                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(fallBackUrl));
                                                        startActivity(i);
                                                    } else{
                                                        view.loadUrl(fallBackUrl);
                                                    }

                                                }
                                            }


                                        }
                                    }
                                    catch (URISyntaxException e) {
                                        //error
                                    }
                                }
                            }


                            return isOverriden;

                            }
                        };
                        // The WebView is shown and its client attached before the delayed load, so
                        // the first navigation already goes through the routing above.
                        webView.setVisibility(View.VISIBLE);
                        webView.setWebViewClient(paymentWebViewClient);
                        // The Handler is created on the UI thread, so the load runs there
                        // LOADING_TIME milliseconds later.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                webView.loadUrl(mCnfrmUrl);
                            }
                        }, LOADING_TIME);
                    }
                    // The title is set and then hidden, matching the hidden header on the
                    // confirmation page.
                    titleView.setText("Order Confirmation");
                    titleView.setVisibility(View.GONE);

                }

                // With a non-blank docidtodel, shows a toast, closes the delivery and summary
                // screens for flows other than "biopay" and "movie", and finishes without setting
                // a result; otherwise returns RESULT_CANCELED with the details.
                @Override
                public void onPaymentFailure(String paymentId, String paymentResult) {

                    LocalList.logMessage("Alex here payment failed "+docIdToDel);



                    if(getIntent().hasExtra("docidtodel") && getIntent().getStringExtra("docidtodel")!=null
                            && getIntent().getStringExtra("docidtodel").trim().length()>0){
                        LocalList.showToast(context,"Some problem occured in payment method please try again");
                        if (!getIntent().getStringExtra("docidtodel").trim().equalsIgnoreCase("biopay") &&
                                !getIntent().getStringExtra("docidtodel").trim().equalsIgnoreCase("movie")){

                            try {

                                if(LocalList.locationReady && Orderdeliveryinfo.currentActivity!=null)
                                    Orderdeliveryinfo.currentActivity.finish();
                            } catch (Exception e){}

                            if(Ordersummary.current!=null)
                                Ordersummary.current.finish();
                        }
                    }else {
                        Intent intent = new Intent();
                        // On failure cb_result holds the result text and cb_payu_response the
                        // payment id, while on success both hold the id; the flag key here is
                        // paymentsuccess rather than payupaymentsuccess.
                        intent.putExtra(getString(R.string.cb_result), paymentResult);
                        intent.putExtra(getString(R.string.cb_payu_response), paymentId);

                        if (storeOneClickHash == 1 && merchantHash!=null) {
                            intent.putExtra("merchant_hash", merchantHash);
                        }
                        intent.putExtra("paymentsuccess", false);
                        setResult(Activity.RESULT_CANCELED,intent);
                    }

                    finish();
                }
            };


            // Builds the configuration from the key and transaction id parsed above; either is
            // null if the post data lacked it.
            CustomBrowserConfig customBrowserConfig = new CustomBrowserConfig(merchantKey, txnId);
            PayUSdkDetails payUSdkDetails = new PayUSdkDetails();
            String sdkVersion = payUSdkDetails.getSdkVersionName();

            customBrowserConfig.setSdkVersionName(sdkVersion);
            // The wide viewport is on only in net-banking mode.
            customBrowserConfig.setViewPortWideEnable(netBanking);
            try {
                // The autoseletotp and autoapprove extras switch on only when equal to 1, and a
                // missing extra defaults to 0, or false.
                if (getIntent().getIntExtra("autoseletotp", 0) == 1) {
                    customBrowserConfig.setAutoSelectOTP(true);
                }else {
                    customBrowserConfig.setAutoSelectOTP(false);
                }

                if (getIntent().getIntExtra("autoapprove", 0) == 1){
                    customBrowserConfig.setAutoApprove(true);
                }else {
                    customBrowserConfig.setAutoApprove(false);
                }
            } catch (Exception ignored){
            }
            // Keeps the back-key confirmation dialog, whose outcome reaches onBackApprove or
            // onBackDismiss, and turns on one-click hash storage, SMS permission and magic retry.
            customBrowserConfig.setDisableBackButtonDialog(false);
            customBrowserConfig.setStoreOneClickHash(1);
            customBrowserConfig.setMerchantSMSPermission(true);
            customBrowserConfig.setmagicRetry(true);

            // The custom browser posts the same URL and data that the fallback path would send.
            customBrowserConfig.setPostURL(payuPostUrl);
            customBrowserConfig.setPayuPostData(payuConfig.getData());


            // addCustomBrowser hands control to the PayU browser; from then on the callback
            // methods above drive the rest of the flow.
            CustomBrowser customBrowser1 = new CustomBrowser();
            customBrowser1.addCustomBrowser(this, customBrowserConfig, customBrowser);

        } catch (Exception e) {
            // Fallback: post the payment data directly to PayU in the WebView
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            // Multiple windows and script-opened windows are allowed because some bank pages open
            // popups during payment.
            webView.getSettings().setSupportMultipleWindows(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

            if (netBanking) {
                webView.getSettings().setUseWideViewPort(netBanking);
            }

            // The progress bar is hidden so the posted payment page is visible right away.
            findViewById(R.id.pro_bar).setVisibility(View.GONE);

            // Bridge exposed to the page as "PayU"; its methods run off the UI thread, so each one
            // posts its work through runOnUiThread before touching the activity.
            webView.addJavascriptInterface(new Object() {

                @JavascriptInterface
                public void onSuccess() {
                    // The no-argument variants delegate with an empty result string so pages can
                    // call either form.
                    onSuccess("");
                }

                @JavascriptInterface
                public void onSuccess(final String result) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Success returns RESULT_OK with the page's result string and, in mode
                            // 1, any merchant hash received before this call.
                            Intent intent = new Intent();
                            intent.putExtra("result", result);
                            if (storeOneClickHash == 1 && merchantHash!=null) {
                                intent.putExtra("merchant_hash", merchantHash);
                            }
                            setResult(Activity.RESULT_OK, intent);

                            PaymentsActivity.this.finish();

                        }
                    });
                }

                @JavascriptInterface
                public void onFailure() {
                    onFailure("");
                }

                @JavascriptInterface
                public void onFailure(final String result) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Failure returns RESULT_CANCELED with the page's result string and no
                            // merchant hash.
                            Intent intent = new Intent();
                            intent.putExtra("result", result);
                            setResult(Activity.RESULT_CANCELED, intent);
                            PaymentsActivity.this.finish();
                        }
                    });
                }

                /**
                 * This will get the hashes that need to be stored
                 * @param jsonObject JSON string containing mutiple hash values
                 */
                @JavascriptInterface
                public void onMerchantHashReceived(final String jsonObject) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Mode 1 keeps the raw JSON for the result intent, mode 2 parses it
                            // and stores card_token with merchant_hash, and any other mode drops
                            // it; a JSON error is only printed.
                            switch(storeOneClickHash){

                                case 1:
                                    merchantHash = jsonObject;
                                    break;

                                case 2:
                                    try {
                                        JSONObject hashResponse = new JSONObject(jsonObject);
                                        PayuUtils payuUtils = new PayuUtils();
                                        payuUtils.storeInSharedPreferences(PaymentsActivity.this,
                                                hashResponse.getString("card_token"),
                                                hashResponse.getString("merchant_hash"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    break;

                                default:
                                    break;
                            }
                        }
                    });
                }

            }, "PayU");

            // Plain default clients mean no custom URL routing on this path; all pages, redirects
            // included, load inside the WebView.
            webView.setWebChromeClient(new WebChromeClient());

            webView.setWebViewClient(new WebViewClient());

            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            // postUrl sends the URL-encoded data as the body of a POST, with the bytes taken in
            // the platform default charset.
            webView.postUrl(payuPostUrl, payuConfig.getData().getBytes());
            // Returning here skips the device analytics call, which runs only after the custom
            // browser has started.
            return;
        }

        try {
            // Analytics use the parsed key and transaction id, and any exception is ignored so it
            // cannot end the payment.
            new PayuUtils().deviceAnalytics(this, merchantKey, txnId);
        } catch (Exception e) {
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The settings menu item is consumed without any action.
        if (id == com.payu.custombrowser.R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Always finishes the activity, so a back press ends the payment screen whichever branch runs.
     */
    @Override
    public void onBackPressed() {
        if(backCancelled){
            backCancelled = false;
            Intent intent = new Intent();
            intent.putExtra("result", "Transaction canceled due to back pressed!");
            setResult(RESULT_CANCELED, intent);
            super.onBackPressed();
        }
        else
        {
            LocalList.logMessage("Alex here on backpressed "+paymentSucceeded);


            // After a success the back key returns the same extras as the success callback, with
            // the confirmation URL reread from the intent.
            if(paymentSucceeded) {

                Intent intent = new Intent();
                intent.putExtra(getString(R.string.cb_result), payuResponse);
                intent.putExtra(getString(R.string.cb_payu_response), payuResponse);

            if (storeOneClickHash == 1 && merchantHash!=null) {
                intent.putExtra("merchant_hash", merchantHash);
            }

            intent.putExtra("confirmationurl", getIntent().getStringExtra("confirmationurl"));
                intent.putExtra("payupaymentsuccess", true);
            setResult(Activity.RESULT_OK, intent);
            finish();
            }
            else {
                // Without a success, back still reports RESULT_OK but with an empty intent, so
                // callers have to tell it apart by the missing extras.
                setResult(Activity.RESULT_OK, new Intent());
            finish();
            }
        }
    }

    /**
     * Required by the chooser interface; here no file is chosen and the callback is never invoked.
     */
    @Override
    public final void onFileChosen(ValueCallback<Uri[]> filePathCallback, String acceptType) {
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed before destruction so it is not left attached to a window that
        // is going away.
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Shows or hides the retry fragment through a fragment transaction; it does nothing when the
     * activity is finishing, the fragment is null or the value is neither VISIBLE nor GONE.
     */
    private void setMagicRetryVisibility(int visibility) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        if (!isFinishing() && magicRetryFragment != null) {
            if (visibility == View.VISIBLE) {
                fragmentTransaction.show(magicRetryFragment).commit();
            } else if (visibility == View.GONE) {
                fragmentTransaction.hide(magicRetryFragment).commit();
                Log.v("#### PAYU","hidhing magic retry");
            }


        }
    }

    @Override
    public void showMagicRetry() {
        // Called by MagicRetryFragment through ActivityCallback; hideMagicRetry below is its
        // counterpart.
        setMagicRetryVisibility(View.VISIBLE);
    }

    @Override
    public void hideMagicRetry() {
        setMagicRetryVisibility(View.GONE);
    }
}
