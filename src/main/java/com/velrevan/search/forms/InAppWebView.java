/*
 * Shows one WebView screen that opens a URL taken from the launching intent. Intent extras pick
 * one of three setups: a shop payment page built from extras and stored profile parameters, a bio
 * payment page, or a general page that may go through a caching client. onCreate works out the
 * URL, title, header visibility and loading image, then calls loadPaymentPage. That method
 * configures the WebView, attaches the JavaScript bridge and installs a WebViewClient that sends
 * tel, mail, SMS, store and intent links to other apps. Results from file choosing, voice input,
 * contact picking, payment, QR scans and permission prompts return through onActivityResult and
 * onRequestPermissionsResult and are written back into the page.
 */
package com.velrevan.search.forms;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import androidx.core.app.ActivityCompat;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.google.android.gms.vision.barcode.Barcode;
import com.velrevan.caching.WebViewClientImpl;
import com.velrevan.search.materialbarcode.BarcodeCallbacks;
import com.velrevan.search.materialbarcode.BarcodeScannerBuilder;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.Verticalsvoicecall;
import com.velrevan.search.jsinterface.DialogFragmentForExternalWebView;
import com.velrevan.search.jsinterface.IncomingSmsOtpRead;
import com.velrevan.search.jsinterface.MyJavaScriptInterface;
import com.velrevan.search.jsinterface.OtpListener;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.shopfront.Orderdeliveryinfo;
import com.velrevan.search.shopfront.Ordersummary;
import com.velrevan.search.utils.AndroidMPermissionSupport;
import com.velrevan.search.utils.CustomProgressDialog;
import com.velrevan.search.utils.SearchTracker;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Receives file-chooser and QR requests through the WebChrome.onGalleryOrCameraChoose callbacks,
 * and SMS and OTP events through the JavaScript bridge and OtpListener. The public static fields
 * below belong to the class, not to an instance, so every open instance shares them and each new
 * one overwrites them.
 */
public class InAppWebView extends AppCompatActivity implements View.OnClickListener, WebChrome.onGalleryOrCameraChoose, MyJavaScriptInterface.MyJavaScriptInterfaceCallBack, OtpListener {
    /**
     * Assigned only at the end of loadPaymentPage, so it holds the most recent instance whose page
     * setup ran; it stays set after that instance finishes.
     */
    public static Activity currentActivity;
    /**
     * Name of the page input that a voice or contact result should fill. It is reset in onCreate,
     * set from jdvoice or jdcontacts links in the general client, and read in onActivityResult
     * request code 1 and contactsRequestCode.
     */
    public static String voiceParam = "";
    /**
     * Prefix for the preference key that stores a cache value per session; the session name found
     * in loadPaymentPage is appended, as in cacheNameKey + sessionKey.
     */
    public static String cacheNameKey = "urlcachename";
    /**
     * Preference flag that must be true before the caching client is used at all.
     */
    public static String cachingEnabledKey = "iscachingenable";
    private ImageView backButton;
    private ProgressBar progressBar;
    private String cacheKey;
    private Dialog progressDialog;
    private WebView webView;
    private TextView titleView;
    private Context context;
    /**
     * Replaced in onCreate by the JD_URI extra when that extra is non-blank; onCreate and
     * onRequestPermissionsResult then append city, sid and permission parameters to it before
     * loading.
     */
    private String currentUrl = "t.citylist.example";
    /**
     * Holds the same literal as the "JD_URI_TITLE" extra read directly elsewhere, so both
     * spellings read the same title.
     */
    private String titleExtraKey = "JD_URI_TITLE";
    private String cityName = "";
    /**
     * Set to true by the shop and bio clients when they see the payment response URL; onKeyDown
     * then finishes a shop payment screen on back instead of stepping through WebView history.
     */
    private boolean paymentDone = false;
    /**
     * Created empty in onCreate and passed to every loadUrl call that takes headers; nothing in
     * this class adds entries, so those loads send no extra headers.
     */
    private Map<String, String> extraHeaders = null;
    /**
     * The pending file-chooser callback registered through setFileChooserCallback;
     * onActivityResult answers it once and sets it back to null.
     */
    private ValueCallback<Uri[]> fileCallback;
    private ValueCallback<Uri> filePathCallback;
    /**
     * Path of the photo the camera was asked to write; it is used as the result when the chooser
     * returns RESULT_OK with no data.
     */
    private String cameraImagePath;
    /**
     * Request code for the file chooser. The value 1 is also the voice-recognition case in
     * onActivityResult, which is reached only when no file callback is pending.
     */
    private final int fileChooserRequestCode = 1;
    private final int contactsRequestCode = 2;
    private ArrayList<String> contactNames = new ArrayList<>();
    private HashMap<String, String> contactDetails = new HashMap<>();
    private MyJavaScriptInterface jsInterface;
    private ImageView loadingImage;
    /**
     * Value of the PROGRESS_FLAG extra; it selects the loading animation in onCreate and is handed
     * to each WebChrome instance.
     */
    private String progressFlag;
    private WebViewClientImpl cachingClient;
    /**
     * Both intent fields hold the same getIntent() result captured in onCreate; loadPaymentPage
     * reads launchIntent to choose its branch.
     */
    public Intent launchIntent;
    public Intent initialIntent;
    /**
     * True when the is_ola extra is set; such pages open with both the app bar and the progress
     * bar hidden.
     */
    private boolean isOla = false;
    /**
     * URL substrings checked in onCreate and in every shouldOverrideUrlLoading to hide or show the
     * app bar for the page being opened.
     */
    private String hideHeaderParam = "hide_header=1";
    private String showHeaderParam = "show_header=1";
    /**
     * Passed to WebChrome when the client is built, so later changes made by
     * shouldOverrideUrlLoading do not reach that client.
     */
    private Boolean headerHidden = false;
    private RelativeLayout errorLayout;
    private Button retryButton;
    /**
     * Registered in the READ_SMS branch of onRequestPermissionsResult and unregistered in
     * onDestroy.
     */
    IncomingSmsOtpRead smsReceiver;
    private Uri pendingUri = null;
    /**
     * URL after the city and sid parameters are added but before permission flags; the general
     * branch passes it to the JavaScript bridge.
     */
    private String originalUrl = "";
    private String titleText = "";
    /**
     * One-shot flag from the clearhistory extra: the bio and general clients clear WebView history
     * after the first finished page, then reset it.
     */
    private boolean clearHistory = false;
    /**
     * Instance field that the shop payment branch of loadPaymentPage appends to without clearing
     * first.
     */
    StringBuilder paymentUrlBuilder = new StringBuilder();
    /**
     * Finishes this screen when an "app_finish" broadcast arrives. It is registered in onResume
     * and unregistered in onDestroy.
     */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    /**
     * Reads the launching intent, chooses the title, loading image and header state, builds
     * currentUrl, and starts loading through loadPaymentPage. It loads nothing when there is no
     * JD_URI and jdshopPay is false, or when an exception is caught at the end.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it is in effect when the window and content
        // views are created.
        setTheme(R.style.justdialdark);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_app_web_view);
        progressBar = (ProgressBar) findViewById(R.id.inappprogress);

        context = this;
        initialIntent = getIntent();
        // The dialog is only created here; onPause and onDestroy dismiss it if something else has
        // shown it.
        progressDialog = CustomProgressDialog.createProgressDialog(context, "Loading please wait..");

        webView = (WebView) findViewById(R.id.WebViewLoad);
        titleView = (TextView) findViewById(R.id.TitleInAppWebView);
        backButton = (ImageView) findViewById(R.id.back_button);
        errorLayout = (RelativeLayout) findViewById(R.id.error_layout);
        retryButton = (Button) findViewById(R.id.retry_button);
        loadingImage = (ImageView) findViewById(R.id.loading_Image);

        boolean isComeFromNotification			= getIntent().getBooleanExtra("is_come_from_notification", false);

        // Clears the prefix that startBarcodeScan puts in front of scanned values.
        LocalList.pendingCity = "";
        String cityMap = "";
        if (getIntent() != null && getIntent().hasExtra("PROGRESS_FLAG")) {
            progressFlag = getIntent().getStringExtra("PROGRESS_FLAG");
        }
        clearHistory = getIntent().getBooleanExtra("clearhistory", false);
        GlideDrawableImageViewTarget imageViewTarget = new GlideDrawableImageViewTarget(loadingImage);
        // "restorent" and "delivery" only load an animation into loadingImage and leave its
        // visibility as the layout sets it. "billRecharge" and any other non-null flag make the
        // image visible.
        if (progressFlag != null) {
            switch (progressFlag) {
                case "restorent":
                    Glide.with(this).load(R.drawable.restaurantlogo).into(imageViewTarget);
                    break;
                case "delivery":
                    Glide.with(this).load(R.drawable.deliverylogo).into(imageViewTarget);
                    break;
                case "billRecharge":
                    Glide.with(this).load(R.drawable.jdexpresslogo).into(imageViewTarget);
                    loadingImage.setVisibility(View.VISIBLE);
                    break;
                default:
                    loadingImage.setVisibility(View.VISIBLE);
                    break;
            }
        }

        // A non-empty citymap extra overwrites both the search and main city preferences before
        // the city is read back below.
        if (getIntent().hasExtra("citymap") && getIntent().getStringExtra("citymap") != null) {
            cityMap = getIntent().getStringExtra("citymap");
        }
        if (!cityMap.equals("")) {
            Prefs.putString2(context, Prefs.searchCity, cityMap);
            Prefs.putString2(context, Prefs.mainCity, cityMap);

        }
        // cityName comes from the stored search city and stays empty when that value is blank; it
        // is later URL-encoded into the city parameter.
        if (!Prefs.getDecryptedString(context, Prefs.searchCity).equals("") && Prefs.getDecryptedString(context, Prefs.searchCity).trim().length() > 0 && Prefs.getDecryptedString(context, Prefs.searchCity) != null) {
            cityName = Prefs.getDecryptedString(context, Prefs.searchCity);
        } else {
            cityName = "";
        }
        // Clears any input name left in the static field by an earlier instance.
        voiceParam = "";
        Log.e("Alex", "IS_CACHING_NEEDED=" + getIntent().getBooleanExtra("is_caching_needed", false));

        isOla = getIntent().getBooleanExtra("is_ola", false);
        Log.e("Alex ", "isFromOla=" + isOla);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        LocalList.logMessage("URI : "+ initialIntent.getStringExtra("JD_URI"));

        // Title order: a non-empty JD_URI_TITLE extra wins, then the fixed doctors' title when
        // DOC_HEADER is set, then the default title.
        if (initialIntent.getStringExtra(titleExtraKey) != null && !initialIntent.getStringExtra(titleExtraKey).isEmpty())

        {
            LocalList.spaceString = initialIntent.getStringExtra(titleExtraKey);
            titleView.setText(initialIntent.getStringExtra(titleExtraKey));
            titleText = initialIntent.getStringExtra(titleExtraKey);
        } else {
            if (getIntent().getBooleanExtra("DOC_HEADER", false))
            {
                titleView.setText("Doctors' Profile");
                titleText = "Doctors' Profile";
            } else {
                titleView.setText("Citylist");
                titleText = "Citylist";
            }
        }

        extraHeaders = new HashMap<>(2);

        paymentDone = false;
        try
        {
            launchIntent = getIntent();
            // A JD_URI extra that is present but null throws on trim(); the catch at the end of
            // this method prints it and nothing loads.
            if ((launchIntent.hasExtra("JD_URI")) &&(launchIntent.getStringExtra("JD_URI").trim().length() > 0))
            {
                currentUrl = launchIntent.getStringExtra("JD_URI");
                LocalList.logMessage("justDialUri here : " + currentUrl);

                // The URL can replace the animation chosen from PROGRESS_FLAG, because the same
                // Glide target is loaded again.
                if (currentUrl.contains("book-a-table")) {
                    Glide.with(this).load(R.drawable.restaurantlogo).into(imageViewTarget);
                } else if (currentUrl.contains("foodnew")) {
                    Glide.with(this).load(R.drawable.deliverylogo).into(imageViewTarget);
                } else if (currentUrl.contains("verticalroute.php?case=bp&")) {
                    Glide.with(this).load(R.drawable.jdexpresslogo).into(imageViewTarget);
                }
                boolean isQuiz = getIntent().getBooleanExtra("is_quiz_clicked", false);
                boolean booleanExtra	= getIntent().getBooleanExtra("profBool",false);
                if(!isQuiz && !booleanExtra && !currentUrl.contains("city="))
                {
                    if(currentUrl.contains("?") && !currentUrl.contains("#"))
                    {
                        currentUrl = launchIntent.getStringExtra("JD_URI") + "&city=" + Uri.encode(cityName);
                    }else
                    {
                        currentUrl	= launchIntent.getStringExtra("JD_URI");
                    }

                }
                // Uses the same query-without-fragment test, so sid is appended only to URLs whose
                // query sits at the end of the string.
                if(currentUrl.contains("?") && !currentUrl.contains("#"))
                {
                    currentUrl = currentUrl + "&sid=" + Prefs.getStringOrDefault(context, "sid", "");
                }

                Log.e ("Alex", "isComeFromNotification------------------------------------------" + isComeFromNotification);
                // For launches from a notification that carry heading_content,
                // SearchTracker.ClickTracker is run with the final URL, the heading and the search
                // city.
                if(isComeFromNotification) {
                    String heading				= getIntent().getStringExtra("heading_content");
                    Log.e ("Alex", "heading----------------------------------------------------" + heading);
                    if(heading != null) {
                        SearchTracker.ClickTracker clickTracker = new SearchTracker.ClickTracker();
                        clickTracker.execute(currentUrl, heading, Prefs.getStringOrDefault(context, Prefs.searchCity, ""));
                    }
                }

                // Recorded before any camerapermission or gallerypermission flags are appended
                // below.
                originalUrl = currentUrl;
                // hide_header=1 hides only the app bar. The is_ola case also hides the progress
                // bar and is the only case that sets headerHidden to true.
                if (currentUrl.contains(hideHeaderParam)) {
                    progressBar.setVisibility(View.VISIBLE);
                    findViewById(R.id.appbar).setVisibility(View.GONE);
                    headerHidden                = false;
                } else if (isOla) {
                    progressBar.setVisibility(View.GONE);
                    findViewById(R.id.appbar).setVisibility(View.GONE);
                    headerHidden                = true;
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    findViewById(R.id.appbar).setVisibility(View.VISIBLE);
                    headerHidden                = false;
                }

                if (getIntent().hasExtra("JD_URI_TITLE") && getIntent().getStringExtra("JD_URI_TITLE") != null && getIntent().getStringExtra("JD_URI_TITLE").trim().length() > 0)
                {
                    // Spaces are removed and case is ignored, so a title such as "Edit Listing"
                    // matches "editlisting".
                    if(getIntent().getStringExtra("JD_URI_TITLE").trim().replace(" ", "").equalsIgnoreCase("editlisting"))
                    {
                        // When this returns false nothing is loaded here. The 8008 branch of
                        // onRequestPermissionsResult appends the permission flags and calls
                        // loadPaymentPage for either outcome.
                        if (AndroidMPermissionSupport.checkAndRequestCameraAndStorageForCapture(this)) {
                            currentUrl	= currentUrl +"&camerapermission=1&gallerypermission=1";
                            loadPaymentPage();
                        }
                    }else
                    {
                        loadPaymentPage();
                    }
                } else
                {
                    loadPaymentPage();
                }

                LocalList.logMessage("justDialUri : " + currentUrl);
            } else {
                // A shop payment launch needs no JD_URI, because loadPaymentPage builds its own
                // payment URL.
                if(launchIntent.getBooleanExtra("jdshopPay",false)){
                    progressBar.setVisibility(View.VISIBLE);
                    findViewById(R.id.appbar).setVisibility(View.VISIBLE);
                    headerHidden                = false;
                    loadPaymentPage();
                }
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Configures the WebView and starts loading it. The jdshopPay extra wins over biopay, and the
     * general setup runs when neither is set. Each setup installs its own WebViewClient, so URL
     * routing, error handling and history clearing differ between them.
     */
    private void  loadPaymentPage(){
        LocalList.logMessage("justDialUri : 123" + currentUrl);
        // Shop payment setup: it builds a payment URL from intent extras, stored preferences and
        // up to three parameters copied from the saved profile URL.
        if(launchIntent.getBooleanExtra("jdshopPay",false)){
            titleView.setText("Modes of Payment");
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setDisplayZoomControls(false);
            // Runs only on API levels above 21.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }
            webView.getSettings().setAllowFileAccess(true);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setGeolocationEnabled(true);
            webView.requestFocus(View.FOCUS_DOWN);


            // Progress display is driven by WebChrome, which gets the loading image and flag so it
            // can show page progress.
            webView.setWebChromeClient(new WebChrome(context,InAppWebView.this,progressBar,loadingImage,progressFlag,headerHidden));

            // The bridge is exposed to page scripts under LocalList.htmlViewerTag, and its
            // callback is attached after it is added. Here it receives the docidtodel extra.
            jsInterface                 = new MyJavaScriptInterface(InAppWebView.this,this,"",getIntent().getStringExtra("docidtodel"),"","");
            webView.addJavascriptInterface(jsInterface, LocalList.htmlViewerTag);
            jsInterface.attachCallBack();

            webView.getSettings().setGeolocationEnabled(true);

            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    // The WebView is made visible only when a page finishes loading.
                    webView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onPageCommitVisible(WebView view, String url) {
                    super.onPageCommitVisible(view, url);
                    // onPageCommitVisible is only called on API 23 and later, so on older versions
                    // this client does not hide the loading image.
                    loadingImage.setVisibility(View.GONE);
                }

                @Override
                public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(InAppWebView.this);
                    error.getPrimaryError();
                    // Only an SSL_INVALID error gets a dialog offering to open the store page for
                    // the system WebView; either button cancels the load and closes the screen.
                    if (error.getPrimaryError() == SslError.SSL_INVALID) {
                        builder.setTitle("Citylist");
                        builder.setMessage("Please update your Android Webview to run Citylist Lite App.");
                        builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.webview"));
                                    startActivity(intent);
                                }catch (Exception e)
                                {e.printStackTrace();}

                                // The handler is cancelled before finish so the pending request is
                                // answered as refused, even after the store page has been opened.
                                handler.cancel();
                                finish();
                            }
                        });
                        builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                handler.cancel();
                                finish();
                            }
                        });
                        final AlertDialog dialog = builder.create();
                        dialog.show();
                    } else {
                        // Any other SSL error cancels the load with no message to the user.
                        handler.cancel();
                    }

                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {

                    Log.e("Alex ", "shouldOverrideUrlLoading" + url);
                    try {
                        // Header changes are based on the URL being opened, before it is known
                        // whether the URL is handled elsewhere.
                        if (url.contains(hideHeaderParam)) {
                            progressBar.setVisibility(View.VISIBLE);
                            findViewById(R.id.appbar).setVisibility(View.GONE);
                            headerHidden                = false;
                        } else if (url.contains(showHeaderParam)) {
                            progressBar.setVisibility(View.VISIBLE);
                            findViewById(R.id.appbar).setVisibility(View.VISIBLE);
                            headerHidden                = false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // There is no return here: a tel: URL matches none of the branches below and
                    // reaches the final return true, so the WebView never loads it.
                    if (url.startsWith("tel:")) {
                        Intent intent = new Intent("android.intent.action.DIAL");
                        intent.setData(Uri.parse(url));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                        }
                    }
                    // A missing handler app throws ActivityNotFoundException, which is ignored, so
                    // the tap has no effect.
                    if (url.startsWith("mailto:")) {
                        Intent myIntent = LocalList.createViewIntent(url);
                        try {
                            startActivity(myIntent);
                        } catch (ActivityNotFoundException e) {
                        }
                        return true;
                    } else if (url.startsWith("sms")) {
                        Intent myIntent = LocalList.createViewIntent(url);
                        try {
                            startActivity(myIntent);
                        } catch (ActivityNotFoundException e) {
                        }
                        return true;
                    } else if (url.startsWith("jds://ptouch")) {
                        Prefs.putBoolean2(context, Prefs.shareJdApp, true);
                        try {
                            Prefs.removeKey(context, getIntent().getStringExtra("docidtodel"));
                            if(LocalList.locationReady){
                                Orderdeliveryinfo.currentActivity.finish();
                            }
                            Ordersummary.current.finish();
                            finish();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    } else if (url.startsWith("http:") || url.startsWith("https:")) {

                        LocalList.logMessage("Kim load url 1 : " + url);
                        view.loadUrl(url, extraHeaders);
                        try {
                            if(LocalList.locationReady){
                                Orderdeliveryinfo.currentActivity.finish();
                            }
                            Ordersummary.current.finish();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        try {
                            // When the response URL appears, the docidtodel preference is removed
                            // and paymentDone is set, so the next back key closes the screen.
                            if (url != null && !url.trim().isEmpty() && url.contains("secure.payu.in/response?mihpayid")) {
                                Prefs.removeKey(context, getIntent().getStringExtra("docidtodel"));
                                Prefs.putBoolean2(context, Prefs.shareJdApp, true);
                                Prefs.removeKey(context, getIntent().getStringExtra("docidtodel"));
                                paymentDone = true;
                                titleView.setText("Order Confirmation");
                            } else if (url.contains("jdext.php")) {
                                Prefs.putBoolean2(context, Prefs.shareJdApp, true);
                                onBackPressed();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    // Returning true for every URL stops the WebView from navigating on its own,
                    // so unrecognised schemes are silently dropped.
                    return true;
                }

                @SuppressWarnings("deprecation")
                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    try {
                        LocalList.logMessage("Sam web error" + description + " " + description + " " + errorCode);
                        // A description containing ERR_CACHE_MISS skips the error layout, but
                        // finish() runs for every reported error either way.
                        if (!description.contains("ERR_CACHE_MISS")) {
                            webView.setVisibility(View.GONE);
                            errorLayout.setVisibility(View.VISIBLE);
                        }
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // From API 23 the platform reports errors through this overload, including errors
                // for sub-resources, and each one goes through the finish logic above.
                @TargetApi(Build.VERSION_CODES.M)
                @Override
                public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
                    // Redirect to deprecated method, so you can use it in all SDK versions
                    onReceivedError(view, rerr.getErrorCode(), rerr.getDescription().toString(), req.getUrl().toString());
                }
            });

            String profUrl		= "";
            String []sendlist;
            profUrl = Prefs.getDecryptedString(context, "profile_url");
            if(profUrl != null && profUrl.contains("?"))
            {
                int index 		= profUrl.indexOf("?");
                Log.e("Alex", "index=" + index);
                if (index != -1) {
                    profUrl 		= profUrl.substring(index +1);
                    sendlist 		= profUrl.split("&");
                }else
                {
                    sendlist 		= null;
                }
            }else
            {
                sendlist = null;
            }

            // Every parameter is appended in a fixed order after this base address.
            paymentUrlBuilder.append("http://t.citylist.example/php/appUserId/apidomain_and.php?");


            // The jdbuyvalue case sends fixed what and whatId values with jdguarantee=1. Otherwise
            // compName and docidtodel are URL-encoded and jdguarantee is left empty.
            if(getIntent().getBooleanExtra("jdbuyvalue",false)){
                paymentUrlBuilder.append("what=" + "Citylist");
                paymentUrlBuilder.append("&whatId=" + "JDguaranteed");
                paymentUrlBuilder.append("&jdguarantee=" + 1);
            }else{
                paymentUrlBuilder.append("&what=" + Uri.encode(getIntent().getStringExtra("compName")));
                paymentUrlBuilder.append("&whatId=" + Uri.encode(getIntent().getStringExtra("docidtodel")));
                paymentUrlBuilder.append("&jdguarantee=" );

            }
            // The city extra is appended as given, without Uri.encode.
            paymentUrlBuilder.append("&city=" + getIntent().getStringExtra("city"));
            paymentUrlBuilder.append("&whatType=" + 2);
            paymentUrlBuilder.append("&mid=" + Prefs.getDecryptedString(context, Prefs.userMobile));
            paymentUrlBuilder.append("&payment=" + 1);
            paymentUrlBuilder.append("&oid=" + getIntent().getStringExtra("param1"));
            paymentUrlBuilder.append("&wap=" + 1);
            paymentUrlBuilder.append("&isdcode=" + LocalList.isdCode);
            paymentUrlBuilder.append("&mobtype=" + 2);
            paymentUrlBuilder.append("&source=" + 1);
            paymentUrlBuilder.append("&login_mobile=" + Prefs.getDecryptedString(context, Prefs.userMobile));
            paymentUrlBuilder.append("&v=" + LocalList.apiVersion);
            paymentUrlBuilder.append("&native=" + 1);

            paymentUrlBuilder.append("&version=" + LocalList.apiVersion);
            paymentUrlBuilder.append("&loginid=" + Prefs.getDecryptedString(context, Prefs.userMobile));
            paymentUrlBuilder.append("&concode=" +  LocalList.isdCode);


            // Each copied parameter is trimmed and prefixed with '&'; a failure while copying is
            // printed and the URL is loaded with what has been built so far.
            if(sendlist != null){
                try {
                    if (sendlist.length > 0) {
                        paymentUrlBuilder.append("&" + sendlist[0].trim());
                    }
                    if (sendlist.length > 1) {
                        paymentUrlBuilder.append("&" + sendlist[1].trim());
                    }
                    if (sendlist.length > 2) {
                        paymentUrlBuilder.append("&" + sendlist[2].trim());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }


            webView.getSettings().setDomStorageEnabled(true);

            Log.e("Alex ", "paymentBuilder=" + paymentUrlBuilder.toString());

            // Only on API 19 exactly, the payment URL is opened from a small page whose onload
            // handler sets window.location, instead of through loadUrl.
            if (android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                String contentHtml = "<!DOCTYPE html >\n" +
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
                        "<body onload=\"payment('" + paymentUrlBuilder.toString() + "');\" >\n" +
                        "<div id=\"map\" style=\"width:100%;height:300px;\"></div>\n" +
                        "</body>\n" +
                        "</html>";
                // With a null base URL the page is treated as about:blank, which the script then
                // leaves through window.location.
                webView.loadDataWithBaseURL(null, contentHtml, "text/html", "UTF-8", "");
            } else {
                LocalList.logMessage("Kim load url 5 : " + paymentUrlBuilder.toString());
                webView.loadUrl(paymentUrlBuilder.toString());
            }

        }
        else if(launchIntent.getBooleanExtra("biopay",false)){
            // Bio payment setup: it uses the same WebView settings as the shop case, passes
            // "biopay" to the bridge in place of a document id, and loads the JD_URI extra
            // directly.
            titleView.setText("Modes of Payment");
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setDisplayZoomControls(false);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }
            webView.getSettings().setAllowFileAccess(true);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setGeolocationEnabled(true);
            webView.requestFocus(View.FOCUS_DOWN);

            webView.setWebChromeClient(new WebChrome(context,InAppWebView.this,progressBar,loadingImage,progressFlag,headerHidden));

            jsInterface                 = new MyJavaScriptInterface(InAppWebView.this,this,"","biopay","","");
            webView.addJavascriptInterface(jsInterface, LocalList.htmlViewerTag);
            jsInterface.attachCallBack();

            // The render priority setting is deprecated and has no effect on newer API levels.
            webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
            webView.getSettings().setGeolocationEnabled(true);

            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    webView.setVisibility(View.VISIBLE);
                    // History is cleared once, after the first finished page, so the back key in
                    // onKeyDown cannot return to pages from before this load.
                    if (clearHistory) {
                        clearHistory = false;
                        webView.clearHistory();
                    }
                }

                @Override
                public void onPageCommitVisible(WebView view, String url) {
                    super.onPageCommitVisible(view, url);
                    loadingImage.setVisibility(View.GONE);
                }

                @Override
                public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(InAppWebView.this);
                    error.getPrimaryError();
                    if (error.getPrimaryError() == SslError.SSL_INVALID) {
                        builder.setTitle("Citylist");
                        builder.setMessage("Please update your Android Webview to run Citylist Lite App.");
                        builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.webview"));
                                    startActivity(intent);
                                }catch (Exception e)
                                {e.printStackTrace();}

                                handler.cancel();
                                finish();
                            }
                        });
                        builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                handler.cancel();
                                finish();
                            }
                        });
                        final AlertDialog dialog = builder.create();
                        dialog.show();
                    } else {
                        handler.cancel();
                    }

                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {

                    Log.e("Alex ", "shouldOverrideUrlLoading" + url);
                    try {
                        if (url.contains(hideHeaderParam)) {
                            progressBar.setVisibility(View.VISIBLE);
                            findViewById(R.id.appbar).setVisibility(View.GONE);
                            headerHidden                = false;
                        } else if (url.contains(showHeaderParam)) {
                            progressBar.setVisibility(View.VISIBLE);
                            findViewById(R.id.appbar).setVisibility(View.VISIBLE);
                            headerHidden                = false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (url.startsWith("tel:")) {
                        Intent intent = new Intent("android.intent.action.DIAL");
                        intent.setData(Uri.parse(url));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                        }
                    }
                    if (url.startsWith("mailto:")) {
                        Intent myIntent = LocalList.createViewIntent(url);
                        try {
                            startActivity(myIntent);
                        } catch (ActivityNotFoundException e) {
                        }
                        return true;
                    } else if (url.startsWith("sms")) {
                        Intent myIntent = LocalList.createViewIntent(url);
                        try {
                            startActivity(myIntent);
                        } catch (ActivityNotFoundException e) {
                        }
                        return true;
                    }
                    else if (url.startsWith("http:") || url.startsWith("https:")) {
                        LocalList.logMessage("Kim load url 1 : " + url);
                        view.loadUrl(url, extraHeaders);

                        // Unlike the shop client, the payment response here does not remove the
                        // docidtodel preference or close the order screens.
                        try {
                            if (url != null && !url.trim().isEmpty() && url.contains("secure.payu.in/response?mihpayid")) {
                                Prefs.putBoolean2(context, Prefs.shareJdApp, true);
                                paymentDone = true;
                                titleView.setText("Order Confirmation");
                            } else if (url.contains("jdext.php")){
                                Prefs.putBoolean2(context, Prefs.shareJdApp, true);
                                onBackPressed();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    return true;
                }

                @SuppressWarnings("deprecation")
                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    try {
                        LocalList.logMessage("Sam web error" + description + " " + description + " " + errorCode);
                        if (!description.contains("ERR_CACHE_MISS")) {
                            webView.setVisibility(View.GONE);
                            errorLayout.setVisibility(View.VISIBLE);
                        }
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @TargetApi(Build.VERSION_CODES.M)
                @Override
                public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
                    // Redirect to deprecated method, so you can use it in all SDK versions
                    onReceivedError(view, rerr.getErrorCode(), rerr.getDescription().toString(), req.getUrl().toString());
                }
            });

            // Loads the raw extra, so the city, sid and permission parameters built into
            // currentUrl are not sent on this path.
            webView.loadUrl(getIntent().getStringExtra("JD_URI"));
        }
        else {
            // General setup: file access is turned off and a wide viewport with overview mode is
            // used. Depending on the session and preferences, it either uses the caching client or
            // an inline client that routes many link types to other apps.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setAllowFileAccess(false);
            webView.getSettings().setBuiltInZoomControls(true);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }
            webView.getSettings().setDisplayZoomControls(false);
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);


            //gps location
            webView.getSettings().setGeolocationEnabled(true);
            webView.setWebChromeClient(new WebChrome(context, InAppWebView.this, progressBar, loadingImage, progressFlag, headerHidden));

            webView.getSettings().setGeolocationEnabled(true);
            webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
            // Hardware layers are used from API 19 on and software layers below it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            } else {
                webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }

            // Find the session whose name matches the page title
            Boolean isSessionTitle = false;
            // sessionKey becomes the first value in LocalList.sessionMap that the lowercased,
            // trimmed title contains. The equals test is already covered by contains. Any
            // exception, such as a title extra that is present but null, leaves sessionKey empty.
            String sessionKey = "";
            try {
                for (Map.Entry<String, String> entry : LocalList.sessionMap.entrySet()) {
                    sessionKey = entry.getValue();
                    if ((initialIntent.hasExtra(titleExtraKey) && initialIntent.getStringExtra(titleExtraKey).trim().toLowerCase().contains(sessionKey.toLowerCase())) || (initialIntent.hasExtra(titleExtraKey) && initialIntent.getStringExtra(titleExtraKey).trim().toLowerCase().equals(sessionKey.toLowerCase()))) {
                        isSessionTitle = true;
                        break;
                    }
                }
                if (!isSessionTitle) {
                    sessionKey = "";
                }
            } catch (Exception e) {
                sessionKey = "";
                e.printStackTrace();
            }
            // Caching needs all of the following: a non-blank title that matched a session, the
            // is_caching_needed extra, isdCode containing the literal 0091, the global caching
            // preference, and a stored per-session value that is not "0", "0.0" or anything
            // starting with '0'.
            if (initialIntent.hasExtra("JD_URI_TITLE") && initialIntent.getStringExtra("JD_URI_TITLE") != null && initialIntent.getStringExtra("JD_URI_TITLE").trim().length() > 0 && isSessionTitle && getIntent().getBooleanExtra("is_caching_needed", false) && LocalList.isdCode.contains("0091") && Prefs.getBooleanOrDefault(context, cachingEnabledKey, false) && Prefs.hasKey(context, cacheNameKey + sessionKey) && Prefs.getDecryptedString(context, cacheNameKey + sessionKey) != null && !Prefs.getDecryptedString(context, cacheNameKey + sessionKey).equalsIgnoreCase("0") && !Prefs.getDecryptedString(context, cacheNameKey + sessionKey).equalsIgnoreCase("0.0") && !Prefs.getDecryptedString(context, cacheNameKey + sessionKey).startsWith("0")) {
                cacheKey = currentUrl.replaceAll("[^a-zA-Z0-9]+", "");
                cacheKey = cacheKey +"$"+ sessionKey +LocalList.isdCode;

                // The URL is loaded with spaces removed and without extraHeaders;
                // WebViewClientImpl receives the same URL, key and session.
                String formattedUrl = currentUrl.replace(" ", "");
                jsInterface                 = new MyJavaScriptInterface(InAppWebView.this, this, cacheKey, "",originalUrl, titleText);
                webView.addJavascriptInterface(jsInterface, LocalList.htmlViewerTag);
                jsInterface.attachCallBack();
                cachingClient                   			= new WebViewClientImpl(this, formattedUrl, cacheKey, sessionKey);
                webView.setWebViewClient(cachingClient);

                webView.loadUrl(formattedUrl);
            } else {
                // Without caching, the bridge gets empty cache and document values together with
                // originalUrl and the title.
                jsInterface                 = new MyJavaScriptInterface(InAppWebView.this, this, "", "",originalUrl, titleText);
                webView.addJavascriptInterface(jsInterface, LocalList.htmlViewerTag);
                jsInterface.attachCallBack();

                webView.setWebViewClient(new WebViewClient() {

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        // One-shot history clear for instances started with clearhistory, such as
                        // the relaunch after payment in onActivityResult.
                        if (clearHistory) {
                            clearHistory = false;
                            webView.clearHistory();
                        }
                    }

                    @Override
                    public void onPageCommitVisible(WebView view, String url) {
                        super.onPageCommitVisible(view, url);
                        loadingImage.setVisibility(View.GONE);
                    }

                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {

                        super.onPageStarted(view, url, favicon);
                        LocalList.logMessage("pagestarted");

                    }

                    @SuppressWarnings("deprecation")
                    @Override
                    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                        try {
                            LocalList.logMessage("Sam web error" + description + " " + description + " " + errorCode);
                            // Shows a toast except for cache-miss errors, then finishes the screen
                            // on every reported error.
                            if (!description.contains("ERR_CACHE_MISS")) {
                                LocalList.showToast(context, "Error occured! Please try again.");
                            }

                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @TargetApi(Build.VERSION_CODES.M)
                    @Override
                    public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
                        // Redirect to deprecated method, so you can use it in all SDK versions
                        onReceivedError(view, rerr.getErrorCode(), rerr.getDescription().toString(), req.getUrl().toString());
                    }

                    @Override
                    public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(InAppWebView.this);
                        error.getPrimaryError();
                        // SSL handling matches the shop client: a dialog only for SSL_INVALID, and
                        // a cancelled load for any other error.
                        if (error.getPrimaryError() == SslError.SSL_INVALID) {
                            builder.setTitle("Citylist");
                            builder.setMessage("Please update your Android Webview to run Citylist Lite App.");
                            builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.webview"));
                                        startActivity(intent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    handler.cancel();
                                    finish();
                                }
                            });
                            builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    handler.cancel();
                                    finish();
                                }
                            });
                            final AlertDialog dialog = builder.create();
                            dialog.show();
                        } else {
                            handler.cancel();
                        }

                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {

                        Log.e("Alex", "url=" + url);

                        // Parsed before any branch; a URL with no scheme gives a null scheme,
                        // which the whatsapp comparison below would throw on.
                        Uri uri = Uri.parse(url);

                        try {
                            if (url.contains(hideHeaderParam)) {
                                progressBar.setVisibility(View.VISIBLE);
                                findViewById(R.id.appbar).setVisibility(View.GONE);
                                headerHidden                = false;
                            } else if (url.contains(showHeaderParam)) {
                                progressBar.setVisibility(View.VISIBLE);
                                findViewById(R.id.appbar).setVisibility(View.VISIBLE);
                                headerHidden                = false;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // In this client tel, mailto and sms are each handled once in a single
                        // else-if chain and all end at the final return true.
                        if (url.startsWith("tel:")) {
                            Intent intent = null;
                            intent = new Intent("android.intent.action.DIAL");
                            intent.setData(Uri.parse(url));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                            }
                        } else if (url.startsWith("mailto:")) {
                            Intent myIntent = LocalList.createViewIntent(url);
                            try {
                                startActivity(myIntent);
                            } catch (ActivityNotFoundException e) {
                            }
                        } else if (url.startsWith("sms")) {
                            Intent myIntent = LocalList.createViewIntent(url);
                            try {
                                startActivity(myIntent);
                            } catch (ActivityNotFoundException e) {
                            }
                        } else if (uri.getScheme().equalsIgnoreCase("whatsapp")) {
                            try {
                                Intent i = Intent.parseUri(url.toString(), Intent.URI_INTENT_SCHEME);
                                if (i.resolveActivity(getPackageManager()) != null) {
                                    startActivity(i);
                                } else {
                                    try {
                                        i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.whatsapp"));
                                        startActivity(i);
                                    } catch (ActivityNotFoundException ex) {
                                        i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.whatsapp"));
                                        startActivity(i);
                                    }
                                }
                            } catch (URISyntaxException ex) {

                            }
                        } else if (url.contains("https://play.google.com/store/apps/details?")) {

                            // Store web links are handed to an app that can view them. If starting
                            // it throws, the page is loaded in the WebView and false is returned.
                            try {
                                Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                startActivity(myIntent);
                            } catch (Exception ex) {

                                view.loadUrl(url);
                                return false;
                            }

                        } else if (Uri.parse(url).getScheme().equals("market")) {
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(url));
                                startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                Uri uri1 = Uri.parse(url);
                                view.loadUrl("http://play.google.com/store/apps/" + uri1.getHost() + "?" + uri1.getQuery());
                                return false;
                            }
                        } else if (url.startsWith("http:") || url.startsWith("https:")) {
                            try {
                                // Because && binds tighter than ||, a Book a Table page closes on
                                // any search.php URL, or on a booktable.php URL that also has
                                // cancel=1.
                                if (initialIntent.getStringExtra("JD_URI_TITLE") != null && !initialIntent.getStringExtra("JD_URI_TITLE").isEmpty() && initialIntent.getStringExtra("JD_URI_TITLE").equalsIgnoreCase("Book a Table") && (url.contains("search.php") || url.contains("booktable.php") && url.contains("cancel=1"))) {
                                    finish();
                                } else {
                                    if (url.contains("jdvoice")) {
                                        String temp[] = url.split("\\?");
                                        voiceParam = temp[temp.length - 1].split("\\=")[0];
                                        try {
                                            new Verticalsvoicecall(InAppWebView.this).startSpeechRecognition();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else if (url.contains("jdcontacts")) {
                                        // Uses the same parameter-name rule as jdvoice and then
                                        // starts contact picking; the picked contact is written
                                        // into that input in onActivityResult.
                                        String temp[] = url.split("\\?");
                                        voiceParam = temp[temp.length - 1].split("\\=")[0];
                                        new Verticalsvoicecall(InAppWebView.this).pickContact();
                                    } else if (url.contains("jdext.php")){
                                        Prefs.putBoolean2(context, Prefs.shareJdApp, true);
                                        onBackPressed();
                                    } else {
                                        LocalList.logMessage("Kim load url 3 : " + url);
                                        view.loadUrl(url, extraHeaders);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (url.startsWith("intent://")) {

                            try {
                                Context context = view.getContext();
                                Intent intent = new Intent();
                                intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                                if (intent != null) {
                                    PackageManager packageManager = context.getPackageManager();
                                    // MATCH_DEFAULT_ONLY counts only activities that accept the
                                    // default category, which is the set startActivity can launch.
                                    ResolveInfo info = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
                                    if (info != null) {
                                        context.startActivity(intent);
                                    } else {
                                        if ((intent.hasExtra("browser_fallback_url")) && (intent.getStringExtra("browser_fallback_url") != null) && (intent.getStringExtra("browser_fallback_url").trim().length() > 0)) {
                                            String fallbackUrl = intent.getStringExtra("browser_fallback_url");
                                            if (fallbackUrl.contains("openexternal=1")) {
                                                Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUrl));
                                                context.startActivity(myIntent);
                                            } else {
                                                view.loadUrl(fallbackUrl);
                                            }
                                        }
                                    }
                                }
                            } catch (URISyntaxException e) {
                                e.printStackTrace();
                            }
                        }
                        // All handled cases return true, so the WebView does not also navigate to
                        // the original URL.
                        return true;
                    }
                });
                // The first load of the non-caching path sends currentUrl with all parameters
                // appended in onCreate.
                webView.loadUrl(currentUrl, extraHeaders);
            }
        }
        try {
            // Publishes this instance through the static field once page setup has run on any of
            // the three paths.
            currentActivity = this;
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public  void finish()
    {
        // Only delegates to the platform finish; every close path in this class goes through it.
        super.finish();
    }

    /**
     * Dismisses the loading dialog when leaving the foreground. The progress bar is hidden only
     * when the dialog was showing.
     */
    @Override
    protected void onPause() {
        super.onPause();
        try
        {
            if (progressDialog.isShowing())
            {
                progressDialog.dismiss();
                progressBar.setVisibility(View.GONE);
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        try {
            // The receiver is registered in onResume; if it was never registered, the exception is
            // printed and cleanup continues.
            context.unregisterReceiver(finishReceiver);
        }catch (Exception e){
            e.printStackTrace();
        }
        super.onDestroy();
        try
        {
            if (progressDialog.isShowing())
            {
                progressDialog.dismiss();
                progressBar.setVisibility(View.GONE);
            }
            if (webView != null) {
                webView.getSettings().setBuiltInZoomControls(false);
            }
            // Removing every view from the decor view detaches the WebView from the window before
            // the activity is gone.
            try {
                ((ViewGroup) getWindow().getDecorView())
                        .removeAllViews();
            }catch (Exception e){e.printStackTrace();}

            // The SMS receiver exists only if READ_SMS was granted through request code 6006, so
            // it is unregistered only in that case.
            if (smsReceiver != null) {
                unregisterReceiver(smsReceiver);
                smsReceiver = null;
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Registers for the "app_finish" broadcast each time the screen resumes; onDestroy unregisters
     * it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try{
            context.registerReceiver(finishReceiver, new IntentFilter("app_finish"));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Handles the back key on key-down and consumes it. Shop payments that are done close at once,
     * finishonback skips WebView history, and otherwise one history step is taken before leaving
     * through onBackPressed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Removes the stored docidtodel entry before closing, the same cleanup the
                    // shop client does on the payment response.
                    if (getIntent().getBooleanExtra("jdshopPay", false) && paymentDone) {
                        Prefs.removeKey(context, getIntent().getStringExtra("docidtodel"));
                        finish();
                    }
                    else if (getIntent().hasExtra("finishonback") && getIntent().getBooleanExtra("finishonback", false)) {
                        onBackPressed();
                    } else {
                        if (webView.canGoBack()) {
                            webView.goBack();
                        } else {

                            onBackPressed();
                        }
                    }
                    return true;
                }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * If this screen is the base of its task and the only running activity there, the home screen
     * is started in a cleared task. Execution then continues to the fragment back-stack check
     * below, so super.onBackPressed can also run.
     */
    @Override
    public void onBackPressed() {
        String className = null;
        int numberOfActivity = 0;
         try {
            ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            // getRunningTasks is deprecated, and on newer API levels it returns only the caller's
            // own tasks. If it throws or returns an empty list, className stays null and the
            // home-screen case is skipped.
            className = activityManager.getRunningTasks(1).get(0).baseActivity.getClassName();
            numberOfActivity = activityManager.getRunningTasks(1).get(0).numRunning;
            LocalList.logMessage("ACtivity numberofactivityrunning" + numberOfActivity);
        } catch (Exception e) {
            className = null;
        }
        if ((className != null) && (!(className.trim().isEmpty())) && (className.contains("InAppWebView")) && (numberOfActivity == 1)) {
            Intent homeActivityIntentIntent = new Intent(context, HomeActivity.class);
            homeActivityIntentIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(homeActivityIntentIntent);
            overridePendingTransition(R.anim.abc_slide_in_left, R.anim.abc_slide_out_right);
            finish();
        }

        // Fragments on the support back stack are popped one at a time before the activity itself
        // is closed.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            super.onBackPressed();
        } else {
            getSupportFragmentManager().popBackStack();
            overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down);
        }
    }

    /**
     * Returns false only when the trimmed title equals "Terms and conditions", ignoring case; a
     * missing or empty title keeps the menu.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        Intent intent = getIntent();

        // No options menu on the terms and conditions page
        return (intent.getStringExtra(titleExtraKey) == null) || (intent.getStringExtra(titleExtraKey).isEmpty()) || (!intent.getStringExtra(titleExtraKey).trim().equalsIgnoreCase("Terms and conditions"));
    }



    @Override
    protected void onPostResume() {
        super.onPostResume();


    }

    /**
     * Routes results by request code: file chooser, return from app settings, payment, two contact
     * pickers and voice input. Request code 100 is first only logged and is then handled again in
     * its own branch further down.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LocalList.logMessage("Sam Here jkfghjkfhjf "+ requestCode + "" + resultCode);
        if (requestCode == 100) {
            LocalList.logMessage("Sam Here jkfghjkfhjf payment");
        }
        // Only entered when a chooser callback is waiting; otherwise code 1 falls through to the
        // speech-result case in the switch below.
        if (requestCode == fileChooserRequestCode && fileCallback != null) {
            Uri[] results = null;

            // Check that the response is a good one
            if (resultCode == Activity.RESULT_OK) {
                // No data with RESULT_OK is taken to be a camera capture, and the URI of the
                // stored camera path is returned.
                if (data == null) {
                    // If there is not data, then we may have taken a photo
                    if (cameraImagePath != null) {
                        results = new Uri[]{Uri.parse(cameraImagePath)};
                        Log.e("Lee", "results=" + results);
                    }
                } else {
                    String dataString = data.getDataString();
                    if (dataString != null) {
                        results = new Uri[]{Uri.parse(dataString)};
                        Log.e("Lee", "results1=" + results);

                    }
                }
            }
            // The callback is always answered, with null on cancel or failure, and then dropped,
            // as WebView needs before it can open another chooser.
            fileCallback.onReceiveValue(results);
            fileCallback = null;
        } else if (requestCode == 2888 && filePathCallback != null) {
            if (filePathCallback != null) {
                if (resultCode == RESULT_OK && data != null) {
                    try {
                        data.getData();
                    } catch (Exception e) {
                        LocalList.showToast(getApplicationContext(), "activity :" + e);
                    }
                }
                filePathCallback = null;
            }
        } else if (requestCode == 3003) {
            // Code 3003 is the return from app settings opened by the camera-permission dialog;
            // the scan starts only if camera access is now granted.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED) {
                // We now have Manifest.permission CAMERA and can start the barcode scanner
                startBarcodeScan();
            } else {
                LocalList.logMessage("Sam jdhjvdkhjdvkh no permission ");
            }
        } else if (requestCode == 100) {
            // Success is signalled by the payupaymentsuccess extra. History is cleared and any
            // dialog fragment tagged fragment_edit_name is dismissed.
            if ((data != null) && (data.getBooleanExtra("payupaymentsuccess", false))) {
                webView.clearHistory();
                try {
                    DialogFragmentForExternalWebView dialogFragmentForExternalWebView = (DialogFragmentForExternalWebView) getFragmentManager().findFragmentByTag("fragment_edit_name");
                    if ((dialogFragmentForExternalWebView != null) && (dialogFragmentForExternalWebView.getDialog() != null)) {
                        dialogFragmentForExternalWebView.getDialog().dismiss();
                    }
                } catch (Exception e) {

                }
                String confirmationurl = data.getStringExtra("confirmationurl");
                // With a non-blank docidtodel extra the screen simply closes after payment.
                if ((getIntent().hasExtra("docidtodel")) && (getIntent().getStringExtra("docidtodel") != null) && (getIntent().getStringExtra("docidtodel").trim().length() > 0)) {
                    try {
                        finish();
                    } catch (Exception e) {
                    }
                } else if ((confirmationurl != null) && (!confirmationurl.contains("reload=0"))) {
                    // A confirmation URL without reload=0 starts a fresh instance on the original
                    // JD_URI with the same title and caching flag, then closes this one.
                    Intent intent = new Intent(InAppWebView.this, InAppWebView.class);
                    intent.putExtra("is_caching_needed", getIntent().getBooleanExtra("is_caching_needed", false));
                    intent.putExtra("JD_URI", getIntent().getStringExtra("JD_URI"));
                    intent.putExtra("JD_URI_TITLE", getIntent().getStringExtra("JD_URI_TITLE"));
                    startActivity(intent);
                    finish();
                } else {
                    // Otherwise a fresh instance opens the confirmation URL with caching off and
                    // history clearing on. That intent carries no jdshopPay or biopay, so the
                    // general setup runs.
                    Intent intent = new Intent(InAppWebView.this, InAppWebView.class);
                    intent.putExtra("is_caching_needed", false);
                    try{
                        if(confirmationurl.contains("#")){
                            String[] myList =  confirmationurl.split("#");
                            confirmationurl	= confirmationurl.substring(0, confirmationurl.lastIndexOf("#"));
                            confirmationurl  = confirmationurl + "&" +hideHeaderParam + "&name=" + Prefs.getDecryptedString(this, Prefs.jdName) + "&mobile" + Prefs.getDecryptedString(this, Prefs.userMobile);
                            confirmationurl  = confirmationurl + "#" + myList[myList.length-1];
                        }else{
                            confirmationurl    = confirmationurl + "&" +hideHeaderParam + "&name=" + Prefs.getDecryptedString(this, Prefs.jdName) + "&mobile" + Prefs.getDecryptedString(this, Prefs.userMobile);
                        }
                    }catch (Exception e){}
                    intent.putExtra("JD_URI", confirmationurl);
                    intent.putExtra("clearhistory", true);

                    intent.putExtra("JD_URI_TITLE", getIntent().getStringExtra("JD_URI_TITLE"));
                    startActivity(intent);
                    finish();
                }

            } else {
                LocalList.showToast(context, "Some problem occured in payment method please try again");
            }
        } else if (requestCode == 4) {
            // Request code 4 fills the input field whose id MyJavaScriptInterface.pickedContact
            // holds with the picked number, if that id is non-blank.
            if (data != null) {
                Uri contactData = data.getData();
                Cursor cursor = managedQuery(contactData, null, null, null, null);
                HashMap<String, String> pickedContactDetails = LocalList.readContacts(cursor);
                if (pickedContactDetails.size() > 0 && pickedContactDetails.containsKey("contactlist") && pickedContactDetails.get("contactlist") != null) {
                    try {
                        String contactNumber = pickedContactDetails.get("contactlist");
                        // Keeps only digits and dots; for example "+1 (555) 010-2000" becomes
                        // "15550102000".
                        String newPhoneNumber = contactNumber.replaceAll("[^\\d.]", "");
                        if (MyJavaScriptInterface.pickedContact != null && MyJavaScriptInterface.pickedContact.trim().length() > 0) {
                            // Sets the field value, focuses it and fires a jQuery keyup, so the
                            // page must provide $ for that last step.
                            webView.loadUrl("javascript:document.getElementById('" + MyJavaScriptInterface.pickedContact + "').value = '" + newPhoneNumber + "';document.getElementById('" + MyJavaScriptInterface.pickedContact + "').focus();$('#" + MyJavaScriptInterface.pickedContact + "').keyup();");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            switch (requestCode) {
                case 1:
                    if (resultCode == RESULT_OK && data != null) {
                        // The first recognition result is written into the input named by
                        // voiceParam.
                        ArrayList<String> resultList = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                        try {
                            Verticalsvoicecall verticalsvoicecall = new Verticalsvoicecall(InAppWebView.this);
                            verticalsvoicecall.setInputValue(webView, resultList.get(0), voiceParam);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // Unlike request code 4, this contact path writes the number unchanged through
                // Verticalsvoicecall.setInputValue, using voiceParam as the target.
                case contactsRequestCode:
                    if (resultCode == RESULT_OK) {
                        Uri contactData = data.getData();
                        Cursor cursor = managedQuery(contactData, null, null, null, null);
                        contactDetails = new Verticalsvoicecall().readContacts(cursor);
                        if (contactDetails.size() > 0 && contactDetails.containsKey("contactlist") && contactDetails.get("contactlist") != null) {
                            contactNames.clear();
                            contactNames.add(contactDetails.get("contactlist"));
                            try {
                                Verticalsvoicecall verticalsvoicecall = new Verticalsvoicecall(InAppWebView.this);
                                verticalsvoicecall.setInputValue(webView, contactNames.get(0), voiceParam);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    break;

            }
        }
    }

    /**
     * Handles three permission requests. 2002 starts a QR scan or offers app settings, 8008 always
     * loads the page with camera and gallery flags, and 6006 starts listening for SMS.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 2002) {
            // CAMERA defaults to granted in the map, but it is only checked when grantResults is
            // non-empty, so an empty result goes straight to the settings dialog.
            Map<String, Integer> perms = new HashMap<>();
            perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);

            // Results are copied by index, so permissions and grantResults must be the same
            // length, as the platform supplies them.
            if (grantResults.length > 0) {
                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }
                if (perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    // Camera permission granted, start scanning
                    startBarcodeScan();
                    return;
                }
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                    Log.e(getClass().getSimpleName(), "Testing Map Deny  write storage & location services permission granted");
                } else {
                    LocalList.showToast(this, "Go to settings and enable permissions");
                }
            }

            // After any denial, and after an empty result, this dialog offers app settings; the
            // return from there is handled as request code 3003 in onActivityResult.
            DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int i) {
                    // Navigate user to app specific settings
                    AndroidMPermissionSupport.openAppSettingsForResult(InAppWebView.this, 3003);
                }
            };

            DialogInterface.OnClickListener cancelClickListener = new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            };

            new androidx.appcompat.app.AlertDialog.Builder(this)
                    .setTitle("Permission Denied")
                    .setMessage("Please enable camera permission for using this feature, Go setting ---> Permission ---> Camera")
                    .setPositiveButton("setting", onClickListener)
                    .setNegativeButton("cancel", cancelClickListener)
                    .show();
        } else if (requestCode == 8008) {
            // Both camera and storage must be granted for the flags to be 1; any other outcome,
            // including an empty result, sends 0 and still loads the page.
            Map<String, Integer> perms = new HashMap<>();
            perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
            perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);

            if (grantResults.length > 0) {
                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }
                // Check for both permissions
                if (perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    // For example, "...&sid=abc" becomes
                    // "...&sid=abc&camerapermission=1&gallerypermission=1" before loadPaymentPage
                    // runs.
                    currentUrl	= currentUrl +"&camerapermission=1&gallerypermission=1";
                    loadPaymentPage();
                } else {
                    // Both rationale outcomes append the same 0 flags; the split only reflects the
                    // platform's rationale state.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA) && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        currentUrl	= currentUrl +"&camerapermission=0&gallerypermission=0";
                        loadPaymentPage();
                    } else {
                        currentUrl	= currentUrl +"&camerapermission=0&gallerypermission=0";
                        loadPaymentPage();
                    }
                }
            } else {
                currentUrl	= currentUrl +"&camerapermission=0&gallerypermission=0";
                loadPaymentPage();
            }
        } else if (requestCode == 6006) {
            Map<String, Integer> perms = new HashMap<>();
            perms.put(Manifest.permission.READ_SMS, PackageManager.PERMISSION_GRANTED);
            if (grantResults.length > 0) {
                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }
                // Listen for incoming OTP messages once SMS access is granted
                if (perms.get(Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED) {
                    // The receiver listens for the SMS_RECEIVED broadcast and is kept in
                    // smsReceiver so onDestroy can unregister it.
                    smsReceiver = new IncomingSmsOtpRead(InAppWebView.this);
                    IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
                    registerReceiver(smsReceiver, filter);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Keeps the callback and camera path until the chooser result arrives through request code 1
     * in onActivityResult.
     */
    @Override
    public final void setFileChooserCallback(ValueCallback<Uri[]> callback, String imagePath) {
        fileCallback = callback;
        cameraImagePath = imagePath;
    }

    /**
     * QR requests from the bridge start the scanner directly; the camera permission check is
     * handled through request codes 2002 and 3003.
     */
    @Override
    public final void onQrScanRequested() {
        startBarcodeScan();
    }

    /**
     * Opens a QR-only scanner on the back camera with autofocus and a beep, and loads the result
     * into this WebView.
     */
    private void startBarcodeScan() {
        BarcodeScannerBuilder builder = new BarcodeScannerBuilder();
        builder.withActivity(this);
        builder.withAutoFocus(true);
        builder.withBleep(true);
        builder.withBackCamera();
        builder.withCenterTracker();
        builder.withText("Scanning...");
        builder.withQrOnly();
        builder.withResultListener(new BarcodeCallbacks.BarcodeResultListener() {
            @Override
            public void onResult(Barcode barcode) {
                if (barcode != null) {
                    String data = barcode.rawValue;
                    LocalList.logMessage("Sam qrcode url 123" + LocalList.pendingCity);
                    // The raw QR text is prefixed with LocalList.pendingCity, which onCreate
                    // resets to empty; whatever it holds when the scan returns goes in front of
                    // the scanned value.
                    String shortUrl = LocalList.pendingCity + data;
                    LocalList.logMessage("Sam qrcode url" + shortUrl);
                    webView.loadUrl(shortUrl);
                }
            }
        });
        builder.build().startScan(false);
    }


    /**
     * The given text is loaded as a URL after history is cleared, so back cannot return to the
     * page that asked for the SMS.
     */
    @Override
    public final void onSmsSent(String smsContent) {
        webView.clearHistory();
        webView.loadUrl(smsContent);

    }
    /**
     * OTP values reaching this listener are ignored; only onSmsSent changes the page.
     */
    @Override
    public final void onOtpReceived(String otp) {
    }

}
