/*
 * Shows a cinema seat map as a local HTML page in a WebView and turns the user's seat choice into
 * a booking request. The first map comes from seat JSON passed in the intent; the activity fetches
 * it again from the booking API on retry, after a pause, or when Movieapicall reports a failed
 * booking. Each result goes to loadSeatPage, which loads movie.html and passes the JSON to the
 * page's loadscreen function. The page calls back through the JsHandler bridge, and toseatconfirm
 * either confirms the seats through Movieapicall or opens Pvrsingleonverification. The transaction
 * ids and the food flag are written by each fetch and read at confirmation.
 */
package com.velrevan.search.movies;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.networkclasses.ConnectionDetector;
import com.velrevan.search.utils.CustomProgressDialog;

import com.velrevan.search.VectorApp;

import org.json.JSONObject;

public class Movietktbookingweb extends Activity implements
        Movieapicall.MovieapicallInterface {

    private WebView webView;

    private Context context;

    /**
     * The instance the Book Seats button calls. It is assigned in loadSeatPage, so it stays null
     * until a seat page has been set up.
     */
    private JsHandler jsHandler;

    private RequestQueue requestQueue;
    /**
     * Shared by every seat-layout request built in loadSeatLayout.
     */
    private RetryPolicy retryPolicy;

    private TextView retryText;
    private TextView movieNameView;
    private Button bookButton;

    private ProgressBar progressBar;
    private RelativeLayout resultLayout;
    private RelativeLayout loadingLayout;
    private RelativeLayout errorLayout;
    private Dialog progressDialog;

    private ImageView backButton;

    /**
     * Class id and seat count from the page's last confirmation call, kept so they can be passed
     * on to the confirm request or the verification screen.
     */
    private String movieClassId;
    private String totalQty;

    /**
     * Start empty and are overwritten by the initial seat JSON and by every successful layout
     * fetch. toseatconfirm forwards the latest pair.
     */
    private String transRefId = "";
    private String transReqId = "";

    /**
     * Tags cancelled on the request queue in onPause and onStop.
     */
    private String confirmRequestTag = "movietktbookconfirm";
    private String detailsRequestTag = "movietktbookdetails";

    /**
     * Time in elapsedRealtime milliseconds of the last accepted Book Seats tap. It drives the
     * one-second tap guard.
     */
    private long lastClickTime = 0;

    /**
     * Set in onPause. onResume reloads the seat layout whenever this is true, and nothing shown
     * sets it back to false after a pause.
     */
    private boolean paused = false;

    /**
     * Defaults to "0" and is replaced only by a non-empty string from the seat JSON. A value of
     * "1" turns on the food and voucher option at confirmation.
     */
    private String foodSelection = "0";

    /**
     * Closes this screen when an "app_finish" broadcast arrives. The receiver is registered in
     * onResume and unregistered in onDestroy.
     */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    /**
     * Static handle to the live instance, set at the end of onCreate and cleared in onDestroy.
     */
    public static Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.movie_result_web);

        // Lifts StrictMode thread checks on every version above Gingerbread, so disk or network
        // work on the main thread is not reported.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        context = this;
        requestQueue = VectorApp.getInstance().getRequestQueue();
        // Volley retry settings: a 40 000 ms timeout, one retry and a backoff multiplier of 1.0. A
        // request can therefore make two attempts of 40 seconds each before the error listener
        // runs.
        retryPolicy = new DefaultRetryPolicy(
                40000,
                1,
                1.0f);

        progressDialog = CustomProgressDialog.createDialog(context, "Loading Please wait..");

        movieNameView = (TextView)findViewById(R.id.movienamehead);
        backButton = (ImageView)findViewById(R.id.buynow_back_buton);
        bookButton = (Button)findViewById(R.id.buynow_button);
        progressBar = (ProgressBar)findViewById(R.id.movie_result_bar);
        resultLayout = (RelativeLayout)findViewById(R.id.movieWebContainer);
        loadingLayout = (RelativeLayout)findViewById(R.id.movie_bookwebpage_loadinglayout_main);
        webView = (WebView)findViewById(R.id.movie_result_web);
        retryText = (TextView)findViewById(R.id.movieseatretry);
        errorLayout = (RelativeLayout) findViewById(R.id.errorsearchlayout);

        resultLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);

        try{
            movieNameView.setText(getIntent().getStringExtra("moviename"));
            // Caps the title at 70% of the display width. For example, a 1080-pixel-wide display
            // gives 756 pixels.
            movieNameView.setWidth((int) (getWindowManager().getDefaultDisplay()
                    .getWidth() * 0.7));
            ViewTreeObserver vto = movieNameView.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                public void onGlobalLayout() {
                    // The listener is removed before setText. Otherwise the shortened text would
                    // trigger another layout pass and this callback again.
                    movieNameView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    // Limit the title to two lines, ending with an ellipsis
                    if (movieNameView.getLineCount() > 2) {
                        // getLineEnd(1) is the end index of the second line. Cutting three
                        // characters before it and adding "..." keeps the length the same: an end
                        // of 40 keeps characters 0 to 36, then the ellipsis.
                        int lineEndIndex = movieNameView.getLayout().getLineEnd(1);
                        String text = String.valueOf(movieNameView.getText().subSequence(0, lineEndIndex - 3)) + "...";
                        movieNameView.setText(text);
                    }
                }
            });
        }catch(Exception e){
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        bookButton.setText("Book Seats");

        bookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps that come within 1000 ms of the last accepted one. A tap at 5000 ms
                // followed by one at 5600 ms gives a gap of 600, so the second tap is dropped.
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                // Asks the page to collect its selected seats. The page is expected to answer
                // through selectSeat.
                jsHandler.javaFnCall();
            }
        });

        paused = false;

        try {
            // The initial seat map comes from the intent, so no network call is made on first
            // open. If the extra is missing or is not valid JSON, the exception is swallowed and
            // no page loads.
            JSONObject seatJson = new JSONObject(getIntent().getStringExtra("movieseatjson"));
            transRefId = seatJson.optString("TransRefId");
            transReqId = seatJson.optString("TransReqId");
            loadSeatPage(seatJson);
        } catch (Exception e) {
        }

        retryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorLayout.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                webView.removeAllViews();
                webView.setVisibility(View.GONE);
                // Retry fetches a fresh layout by schedule id rather than reusing the intent's
                // seat JSON.
                loadSeatLayout(getIntent().getStringExtra("scheduleid"));
            }
        });
        activity=this;
        LocalList.adsEnabled = true;

    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            if (requestQueue != null) {
                requestQueue.cancelAll(confirmRequestTag);
                requestQueue.cancelAll(detailsRequestTag);
            }
            paused = true;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            if (requestQueue != null) {
                requestQueue.cancelAll(confirmRequestTag);
                requestQueue.cancelAll(detailsRequestTag);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the seat map after any earlier pause, because onPause cancelled the queued
        // requests.
        if(paused) {
            progressBar.setVisibility(View.VISIBLE);
            webView.removeAllViews();
            webView.setVisibility(View.GONE);
            loadSeatLayout(getIntent().getStringExtra("scheduleid"));
        }
        try {
            context.registerReceiver(finishReceiver, new IntentFilter("app_finish"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        try{
            // Wrapped in try because Android throws when unregistering a receiver that is not
            // registered.
            context.unregisterReceiver(finishReceiver);
        }catch(Exception e){
            e.printStackTrace();
        }
        // Clears the static handle only if it still points at this instance, so a newer instance
        // that replaced it keeps its reference.
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }

    /**
     * Builds the seat-layout GET URL from the schedule id, the intent's city and the stored name,
     * mobile and email. Query values are encoded with Uri.encode. The call then runs through
     * Volley. When the device is offline, the same error state as a failed request is shown right
     * away.
     */
    public final void loadSeatLayout(String scheduleId){
        if(ConnectionDetector.getInstance().isConnected()) {
            String optionDetailsUri = LocalList.apiPathRead + "movie_booking.php?case=seatlayout&scheduleid="+scheduleId+"&city="
                    + Uri.encode(getIntent().getStringExtra("city"))
                    +"&wap=1&source=1&native=1&version="
                    + LocalList.apiVersion +"&name="+ Uri.encode(Prefs.getDecryptedString(context, "JdName"))
                    +"&mobile=" + Uri.encode(Prefs.getDecryptedString(context,"UserMobile"))
                    +"&email="+ Uri.encode(Prefs.getStringOrDefault(context,Prefs.emailKey,""))
                    +"&loginid=";
            
            // The booksrc value depends only on the boolean "ispvr" extra.
            if(getIntent().getBooleanExtra("ispvr",false)){
                optionDetailsUri += "&booksrc=2";
            }else {
                optionDetailsUri += "&booksrc=6";
            }
            
            LocalList.logMessage("movireresulturi " + optionDetailsUri);
            JsonObjectRequest json_calling_task = new JsonObjectRequest(optionDetailsUri, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    try{
                        // Succeeds only when ErrDesc is a string whose trimmed value is "0".
                        // {"ErrDesc":"0"} loads the page, while a numeric {"ErrDesc":0} or a
                        // missing key falls to the error branch.
                        if(response != null
                                && response.has("ErrDesc")
                                && response.get("ErrDesc") instanceof String
                                && response.optString("ErrDesc") != null
                                && response.optString("ErrDesc").trim().length() > 0
                                && response.optString("ErrDesc").trim().equalsIgnoreCase("0")){

                            // Refreshes the transaction ids before rendering, so a later
                            // confirmation uses the ids from this fetch.
                            transRefId = response.optString("TransRefId");
                            transReqId = response.optString("TransReqId");
                            loadSeatPage(response);

                        } else {

                            // Every failure path shows the same state: the dialog is dismissed,
                            // the error layout is visible, and the progress bar and web view are
                            // hidden. Only the toast text differs.
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            errorLayout.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                            webView.removeAllViews();
                            webView.setVisibility(View.GONE);
                            LocalList.showToast(context, "No seat avaible for particular date and time");
                        }
                    }catch(Exception e){
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        errorLayout.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        webView.removeAllViews();
                        webView.setVisibility(View.GONE);
                        LocalList.showToast(context, "Your Internet connection is unstable, Please try again later.");
                        e.printStackTrace();
                    }
                }

            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    if(progressDialog.isShowing()){
                        progressDialog.dismiss();
                    }
                    errorLayout.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    webView.removeAllViews();
                    webView.setVisibility(View.GONE);
                    LocalList.showToast(context, "Your Internet connection is unstable, Please try again later.");
                }

            });
            json_calling_task.setRetryPolicy(retryPolicy);
            try{
                // Cancels queued requests tagged with this context before adding the new one.
                requestQueue.cancelAll(context);
            }catch(Exception e){
                e.printStackTrace();
            }
            requestQueue.add(json_calling_task);
        }else{
            if(progressDialog.isShowing()){
                progressDialog.dismiss();
            }
            errorLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            webView.removeAllViews();
            webView.setVisibility(View.GONE);
            LocalList.showToast(context, "Your Internet connection is unstable, Please try again later.");
        }
    }
    /**
     * Sets up the WebView and loads the bundled movie.html. Settings and the JavaScript bridge are
     * applied before loadUrl so the page's scripts can reach JsHandler as soon as they run. Any
     * exception is swallowed, which leaves the view as it was.
     */
    public final void loadSeatPage(final JSONObject seatJson){
        try {
            // foodSelection is overwritten only by a non-empty string value. An absent, empty or
            // non-string value keeps the previous one.
            if(seatJson.has("foodSelection") && seatJson.get("foodSelection") instanceof String
                    && seatJson.getString("foodSelection") != null
                    && seatJson.getString("foodSelection").length() > 0) {
                foodSelection = seatJson.getString("foodSelection");
            }
            webView.getSettings().setAppCacheEnabled(false);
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
            jsHandler = new JsHandler(this, webView);
            // The page talks to this separate instance, registered under the name "JsHandler",
            // while the jsHandler field serves the native button.
            webView.addJavascriptInterface(new JsHandler(this, webView), "JsHandler");
            // Replaces the plain client set above so the seat data is sent only once the page has
            // finished loading.
            webView.setWebViewClient(new WebViewClient() {
                public void onPageFinished(WebView view, String url) {
                    progressBar.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                    // Embeds the JSON's string form as an object literal in a call to the page's
                    // loadscreen function.
                    webView.loadUrl("javascript:loadscreen(" + seatJson  + ");");
                }
            });
            webView.loadUrl("file:///android_asset/movie.html");
        }catch(Exception e){
        }
    }

    /**
     * Bridge whose annotated methods are callable from the page's JavaScript. WebView invokes them
     * on a background thread rather than the UI thread.
     */
    public class JsHandler {

        Activity activity;
        String tag = "JsHandler";
        WebView webView;

        public JsHandler(Activity activity, WebView webView)
        {
            this.activity = activity;
            this.webView = webView;
        }

        @android.webkit.JavascriptInterface
        public void partiCularTypeSeat(){
            LocalList.showToast(context, "You can select only one type of class'");
        }

        @android.webkit.JavascriptInterface
        public void maxSeatSelection(){
            LocalList.showToast(context, "You can select maximum 10 seats.");
        }

        @android.webkit.JavascriptInterface
        public void selectSeat(String msg,String amountClass,String totalmovieQuantity,boolean disableCheckout){
            LocalList.logMessage("selectSeat " + msg);
            if(!disableCheckout){
                showDialog();
            }else{
                toseatconfirm(msg, amountClass, totalmovieQuantity);
            }
        }

        @android.webkit.JavascriptInterface
        public void javaFnCall() {
            // Skips the call once the activity is finishing. The work is posted to the UI thread
            // because WebView methods must run there, and bridge calls arrive on another thread.
            if (!activity.isFinishing()) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:selectMovSeats()");
                    }
                });
            }
        }
        @android.webkit.JavascriptInterface
        public void showDialog(){
            LocalList.showToast(context, "please select seats");
        }

        @android.webkit.JavascriptInterface
        public void toseatconfirm(String msg,String amountClass,String totalmovieQuantity){

            movieClassId = amountClass;
            totalQty = totalmovieQuantity;

            // Confirms directly only when "mobiVerified" is stored and true, and either the stored
            // email or the alternate id decrypts to a non-empty string.
            if (Prefs.hasKey(context,
                    "mobiVerified")
                    && Prefs.getBooleanValue(context,
                    "mobiVerified")
                    && ((Prefs.hasKey(context, Prefs.emailKey)
                    && Prefs.getDecryptedString(context, Prefs.emailKey).length() > 0
            )|| (Prefs.hasKey(context,
                    Prefs.alternateIdKey)
                    && Prefs.getDecryptedString(context,
                    Prefs.alternateIdKey).length() > 0))){
                Movieapicall movieapicall = new Movieapicall(context, Movietktbookingweb.this);
                if(foodSelection.equalsIgnoreCase("1")){
                    movieapicall.addFoodAndVoucher = true;
                }
                if (getIntent().getBooleanExtra("ispvr", false)){
                    movieapicall.isPvr = true;
                }
                // The two false flags are passed through unchanged. The outcome comes back through
                // MovieapicallInterface, for example onBookingFailed.
                movieapicall.confirmSeats(msg,totalQty,amountClass,
                        getIntent().getStringExtra("scheduleid"),
                        getIntent().getStringExtra("city"),
                        transRefId,transReqId,false,false);
            } else {

                // Without a verified profile, the seat choice, transaction ids, schedule, city,
                // cinema header fields and food flag are sent to Pvrsingleonverification so it has
                // everything needed to continue the booking.
                Intent pvrdetails = new Intent(context, Pvrsingleonverification.class);
                pvrdetails.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                pvrdetails.putExtra("frmMovieSeatLayoutPage", true);
                pvrdetails.putExtra("seatdetailsmsg",msg);
                pvrdetails.putExtra("totalqty", totalQty);
                pvrdetails.putExtra("movieclassid",amountClass);
                pvrdetails.putExtra("transRefId", transRefId);
                pvrdetails.putExtra("transReqId", transReqId);
                pvrdetails.putExtra("scheduleid", getIntent().getStringExtra("scheduleid"));
                pvrdetails.putExtra("city", getIntent().getStringExtra("city"));
                pvrdetails.putExtra("Moviename", getIntent().getStringExtra("moviename"));
                pvrdetails.putExtra("cinema_com_head_name", getIntent().getStringExtra("cinema_com_head_name"));
                pvrdetails.putExtra("cinema_com_head_verified", getIntent().getStringExtra("cinema_com_head_verified"));
                pvrdetails.putExtra("cinema_com_head_star", getIntent().getStringExtra("cinema_com_head_star"));
                pvrdetails.putExtra("cinema_com_head_rat", getIntent().getStringExtra("cinema_com_head_rat"));
                pvrdetails.putExtra("ispvr", getIntent().getBooleanExtra("ispvr", false));

                pvrdetails.putExtra("foodselection", foodSelection);

                startActivity(pvrdetails);
            }
        }
    }

    @Override
    public final void onBookingFailed(){
        progressBar.setVisibility(View.VISIBLE);
        webView.removeAllViews();
        webView.setVisibility(View.GONE);
        loadSeatLayout(getIntent().getStringExtra("scheduleid"));
    }

}
