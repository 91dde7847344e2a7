/*
 * Shows one movie's show dates as a horizontal date strip linked to a ViewPager, with one list
 * fragment per bookable date, and a header filled from a movie detail request. onCreate reads the
 * launching intent's extras, starts the detail request, and waits for the first global layout to
 * measure the strip before building the date lists, the strip cells and the pager adapter. The
 * strip and the pager keep each other in step: tapping or flinging the strip moves the pager, and
 * selecting a page scrolls and recolours the strip. A located city triggers a near-me search whose
 * response relaunches this same screen with fresh extras.
 */
package com.velrevan.search.movies;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HotKeysUtil;
import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.forms.RateBusiness;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.networkclasses.ConnectionDetector;
import com.velrevan.search.networkclasses.JSONParser;
import com.velrevan.search.utils.CommonCityDetectionCall;
import com.velrevan.search.utils.CustomProgressDialog;
import com.velrevan.search.utils.JdAlert;
import com.velrevan.search.utils.NavigationDrawer;
import com.velrevan.search.utils.SearchTracker;

import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import com.velrevan.search.VectorApp;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Drawer-based activity that also acts as the listener for its page fragments (header height,
 * page-change reset) and for the city detection callbacks. Most state lives in fields shared
 * between onCreate's listeners, the adapter and the network callbacks.
 */
public class Movieresultpgslider extends NavigationDrawer implements  Movieresultpgsliderfragment.Movieresultpgsliderfragmentlistner, CommonCityDetectionCall.GetCityInterface {

    Context appContext;

    ViewPager viewPager;
    /**
     * Created only inside the first global layout pass, so it stays null until then;
     * onItemScrolled checks for that.
     */
    private Myadapter pageradapter;

    TextView titleText;
    TextView userRatingText;
    TextView jdRatingText;

    ImageView trailerImage;

    TextView reviewButton;
    TextView rateButton;
    private TextView shareButton;

    private ImageButton backButton;
    private ImageButton searchButton;

    private RelativeLayout headerLayout;


    /**
     * Movie name used as the title, search term, share subject and fragment argument; the
     * "searchmoviename" extra wins over "search" when both are present.
     */
    String searchQuery="";

    private ListView resultList;

    private RequestQueue requestQueue;
    private RetryPolicy retryPolicy;
    private Activity activity2;

    /**
     * Static handle to the live instance, so that a near-me reload started from onCityLocated can
     * finish the old screen before the new one opens; onDestroy clears it only when it still
     * points at this instance.
     */
    public static Activity currentActivity;




    /**
     * Filled from the stored "docid" preference, not from the intent, and only when the intent
     * carries a non-empty "docid" extra; otherwise it stays null when passed on as "movieid".
     */
    String docId;

    /**
     * Number of bookable dates, which is also the page count; the date strip holds pastDayCount
     * extra cells before them and three after.
     */
    int bookingDateCount;
    /**
     * Total strip cells: bookingDateCount + 6 when booking dates are passed in, or 9 from
     * buildDefaultDates.
     */
    int dateCount;

    LinearLayout dateStrip;
    /**
     * Page index (not strip index) of the page on screen; onCityLocated adds pastDayCount to it to
     * read that page's date key.
     */
    int selectedPage=0;
    /**
     * Measured width of the date area; each strip cell is one seventh of it, so seven cells fill
     * the visible strip.
     */
    private int screenWidth;
    private RelativeLayout dateLayout;

    private final int startPage = 1;

    Dialog progressDialog;

    private String cityName ="";
    private String previousCity ="";
    private String detectedCity ="";
    private String area ="";
    private boolean returnedFromChooser=false;

    private CommonCityDetectionCall cityDetector;
    /**
     * Five parallel lists indexed by strip cell: the date key, weekday name, month name, day of
     * month and whether the cell is today. They must all grow together, because the strip and the
     * adapter read them by the same index.
     */
    ArrayList<String> dateKeys = new ArrayList<>();
    ArrayList<String> dayNames = new ArrayList<>();
    ArrayList<String> monthNames = new ArrayList<>();
    ArrayList<String> dayOfMonth = new ArrayList<>();
    ArrayList<Boolean> isCurrentDate = new ArrayList<>();
    /**
     * Search response handed over from the previous screen; set to an empty object when absent, so
     * optString calls on it later return empty strings rather than failing.
     */
    JSONObject comingDateJson = null;
    /**
     * Last fragment the adapter created for each page position; entries are added in getItem and
     * never removed in this class.
     */
    private HashMap<Integer, Fragment> pageFragments = new HashMap<>();
    /**
     * Detail response for the movie, or null until it arrives; click handlers reuse it when
     * present and refetch through loadMovieProfilePg otherwise.
     */
    JSONObject movieProfileJson = null;
    String pendingMovieId;
    String pendingMovieName;
    /**
     * Separate Volley tag for profile requests, so cancelling them does not touch the requests
     * tagged with the activity context, and the other way round.
     */
    private final Object profileRequestTag = new Object();
    /**
     * Finishes this screen when a broadcast with the action "app_finish" arrives; registered in
     * onResume and unregistered in onDestroy.
     */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {

        public void onReceive(Context paramAnonymousContext, Intent paramAnonymousIntent) {
            Movieresultpgslider.this.finish();
        }

    };

    String pendingKeys = "";
    ArrayList<String> pendingValues = new ArrayList<>();
    ArrayList<String> pendingLabels = new ArrayList<>();

    CustomHorizontalScrollView dateScrollView;
    LinearLayout jdRatingLayout;
    LinearLayout userRatingLayout;



    String latitude = "";
    String longitude = "";
    /**
     * Page index of the date named by the "comingdate" extra; stays 0 when no strip date matches
     * it, so the pager opens on the first bookable date.
     */
    int comingDateIndex = 0;
    /**
     * Static map from page index (as a string) to a search response that is already loaded;
     * cleared on every onCreate and seeded in the layout pass only when the passed response
     * belongs to the first booking date.
     */
    public static HashMap<String,JSONObject> movieJsonCache=new HashMap<String,JSONObject>();
    /**
     * Number of non-bookable cells before the first booking date; it is the fixed offset between a
     * strip index and a page index, e.g. strip cell 5 is page 2.
     */
    int pastDayCount=3;










    /**
     * Builds the screen in three phases: immediate view setup and the movie detail request, a
     * one-time layout callback that builds dates, strip and pager, and the scroll and page
     * listeners that keep strip and pager together.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
        // Inflates the movie layout into the drawer's content frame, so every findViewById below
        // resolves inside that inflated layout.
        getLayoutInflater().inflate(R.layout.activity_movieresultpgslider, frameLayout);

        headerView.setVisibility(View.GONE);

        try {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        appContext = this;

        activity2 = this;

        requestQueue = VectorApp.getInstance().getRequestQueue();

        // Volley's DefaultRetryPolicy takes timeout, retry count and backoff multiplier: 40 s per
        // attempt, one retry, and no growth of the timeout between attempts.
        retryPolicy = new DefaultRetryPolicy(40000, 1, 1f);

        progressDialog = CustomProgressDialog.createProgressDialog(appContext, "Loading Please wait.. ");

        titleText = (TextView) findViewById(R.id.movietitle);
        jdRatingText = (TextView) findViewById(R.id.jdrating);
        userRatingText = (TextView) findViewById(R.id.userrating);
        trailerImage = (ImageView) findViewById(R.id.trailor);
        reviewButton = (TextView) findViewById(R.id.readreview);
        rateButton = (TextView) findViewById(R.id.ratetextview);
        shareButton = (TextView) findViewById(R.id.sharedetailpage);
        backButton = (ImageButton) findViewById(R.id.moviebackbtn);
        searchButton = (ImageButton) findViewById(R.id.searchbtnsearchfield);
         resultList = (ListView) findViewById(R.id.cinemalist);
        viewPager = (ViewPager) findViewById(R.id.movieslider);
        dateStrip = (LinearLayout) findViewById(R.id.datestrip);
        dateScrollView = (CustomHorizontalScrollView) findViewById(R.id.datestripscroll);
        dateLayout = (RelativeLayout) findViewById(R.id.dates);
        jdRatingLayout = (LinearLayout) findViewById(R.id.jdratinglayout);
        userRatingLayout = (LinearLayout) findViewById(R.id.userratinglayout);
        headerLayout = (RelativeLayout) findViewById(R.id.headerlayout);

        cityDetector = new CommonCityDetectionCall(this);
        WindowManager w = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        Point outSize = new Point();
        w.getDefaultDisplay().getSize(outSize);

        // Pushes the header down by the status bar height, because on Lollipop and later the
        // status bar is made translucent below and would otherwise cover the header.
        RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) headerLayout.getLayoutParams();
        relativeParams.setMargins(0, getStatusBarHeight(), 0, 0);
        headerLayout.setLayoutParams(relativeParams);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            this.getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        try {
            // A malformed "comingdatejson" string is caught here, leaving comingDateJson null
            // until it is replaced by an empty object further down.
            if (getIntent().hasExtra("comingdatejson")
                    && getIntent().getStringExtra("comingdatejson") != null
                    && getIntent().getStringExtra("comingdatejson").trim().length() > 0) {
                comingDateJson = new JSONObject(getIntent().getStringExtra("comingdatejson"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (getIntent().hasExtra("search")
                    && getIntent().getStringExtra("search") != null
                    && getIntent().getStringExtra("search").length() > 0) {
                searchQuery = getIntent().getStringExtra("search");
                titleText.setText(searchQuery);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            // Runs after the "search" block, so a non-empty "searchmoviename" replaces both
            // searchQuery and the title; with only "search" the title is just set again to the
            // same text.
            if(getIntent().hasExtra("searchmoviename") && getIntent().getStringExtra("searchmoviename") != null && getIntent().getStringExtra("searchmoviename").trim().length() >0){
                searchQuery = getIntent().getStringExtra("searchmoviename");
                titleText.setText(searchQuery);
            }else if(getIntent().hasExtra("search") && getIntent().getStringExtra("search") != null && getIntent().getStringExtra("search").length() >0){
                titleText.setText(getIntent().getStringExtra("search"));
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        try {
            if (getIntent().hasExtra("docid")
                    && getIntent().getStringExtra("docid") != null
                    && getIntent().getStringExtra("docid").length() > 0) {
                docId = Prefs.readString(appContext, "docid");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Clearing the static cache drops responses left by an earlier instance, whose page
        // indexes may refer to different dates.
        movieJsonCache.clear();
        if (comingDateJson == null) {
            comingDateJson = new JSONObject();
        }
        // The "catid" value from the passed search response identifies the movie in the detail
        // request and in the profile requests started from the click handlers.
        final String moviedocid=comingDateJson.optString("catid");

        final String query = searchQuery;

        try{


            movieProfileJson=null;

            // Detail request URL: the catid and movie name identify the movie, and the user's
            // mobile, chosen city and Udid come from Prefs; the name and city are URI-encoded, the
            // other values are appended as stored.
            String loadMovieUri = LocalList.apiPathRead +
                    getResources().getString(R.string.moviepreview) +
                    "?case=detail&catid=" + moviedocid + "&mn=" + Uri.encode(searchQuery) +
                    "&mobile="+ Prefs.getString(appContext, "UserMobile", "") +
                    "&city=" + Uri.encode(Prefs.readString(appContext, "searchCity")) + "&udid=" + Prefs.getString(appContext, "Udid", "")+
                    "&isdcode="+LocalList.isdCode+"&source=2&wap=1&version="+LocalList.apiVersion;

            LocalList.logMessage("loadMovieUri  : " + loadMovieUri);

            JsonObjectRequest jsonObjReq = new JsonObjectRequest(loadMovieUri,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject MovieInfoResponse) {
                            try {
                                // An empty or null response leaves the buttons with whatever
                                // listeners the layout gave them and only dismisses the dialog.
                                if (MovieInfoResponse != null && MovieInfoResponse.length() >0) {
                                    movieProfileJson=MovieInfoResponse;

                                    // Reviews are enabled only when "totratings" is a non-blank
                                    // string not starting with "0"; "12" enables the button, while
                                    // "0" or a numeric JSON value leaves it orange with a no-op
                                    // listener.
                                    if(movieProfileJson.has("totratings") && movieProfileJson.get("totratings") instanceof String && movieProfileJson.getString("totratings") != null && !movieProfileJson.getString("totratings").trim().isEmpty()&& !movieProfileJson.getString("totratings").startsWith("0")){
                                        reviewButton.setTextColor(getResources().getColor(R.color.black_normal));
                                        reviewButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.readreviewsmovieresult, 0, 0);
                                        reviewButton.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                if (movieProfileJson != null) {
                                                    openMovieProfile(movieProfileJson, docId, query, "review");
                                                } else {

                                                    ConnectionDetector.getInstance();

                                                    if (ConnectionDetector.isConnected()) {
                                                        new loadMovieProfilePg().execute(comingDateJson.optString("catid"),query,"review");
                                                    } else {
                                                        LocalList.showToast(appContext, "Your Internet connection is unstable, Please try again later.");
                                                    }
                                                }
                                            }
                                        });
                                    }else{
                                        reviewButton.setTextColor(getResources().getColor(R.color.new_orange));
                                        reviewButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.readreviewsmoviedisabled, 0, 0);
                                        reviewButton.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {

                                            }
                                        });
                                    }

                                    // Rating is offered only when "rateThis" equals "1", ignoring
                                    // case; any other value shows the disabled drawable and a
                                    // click listener that does nothing.
                                    if(movieProfileJson.has("rateThis") && movieProfileJson.optString("rateThis") !=null &&  movieProfileJson.optString("rateThis").equalsIgnoreCase("1")){
                                        rateButton.setTextColor(getResources().getColor(R.color.black_normal));
                                        rateButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ratethismovieresultpage, 0, 0);
                                        rateButton.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                try {
                                                    // Puts the movie id into the shared rating
                                                    // parameters before RateBusiness opens, in addition
                                                    // to passing it as the "docid" extra.
                                                    RateBusiness.getRatingParams().put("docid", getIntent().getStringExtra("movieid"));
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                Intent intent = new Intent(getBaseContext(),
                                                        RateBusiness.class);
                                                intent.putExtra("compName", query);
                                                intent.putExtra("docid", getIntent().getStringExtra("movieid"));
                                                intent.putExtra("movieRateBool", true);
                                                Log.e("tom","mMovieProfileJsonobj="+movieProfileJson);
                                                try {
                                                    if(movieProfileJson.optString("Sharerating") != null && movieProfileJson.optString("Sharerating").trim().length() >0){
                                                        intent.putExtra("shareurl", movieProfileJson.optString("Sharerating"));
                                                    }
                                                    intent.putExtra(RateBusiness.twitterNodeKey, LocalList.optValidString(movieProfileJson, "twitterNode"));
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }


                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                startActivity(intent);
                                                overridePendingTransition(2131034181, 2131034182);
                                            }
                                        });

                                    }else {
                                        rateButton.setTextColor(getResources().getColor(R.color.new_orange));
                                        rateButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ratethismovieresultpagedisable, 0, 0);
                                        rateButton.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {

                                            }
                                        });
                                    }
                                    try {
                                        trailerImage.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                if (movieProfileJson != null) {
                                                    openMovieProfile(movieProfileJson, docId, query, "");
                                                } else {

                                                    ConnectionDetector.getInstance();

                                                    if (ConnectionDetector.isConnected()) {
                                                        new loadMovieProfilePg().execute(comingDateJson.optString("catid"),query,"");
                                                    } else {
                                                        LocalList.showToast(appContext, "Your Internet connection is unstable, Please try again later.");
                                                    }
                                                }
                                            }
                                        });
                                    } catch (Exception e) {
                                    }

                                    try{
                                        if(movieProfileJson.has("moviedetails") && movieProfileJson.optJSONObject("moviedetails")!=null &&
                                                movieProfileJson.optJSONObject("moviedetails").length()>0 &&
                                                movieProfileJson.optJSONObject("moviedetails").has("Certificate") &&
                                                movieProfileJson.optJSONObject("moviedetails").optString("Certificate")!=null &&
                                                !movieProfileJson.optJSONObject("moviedetails").optString("Certificate").trim().isEmpty()  ){
                                            // Adds the certificate in parentheses after the movie
                                            // name only when "moviedetails" holds a non-blank
                                            // "Certificate"; otherwise the title set from the
                                            // intent stays.
                                            titleText.setText(movieProfileJson.optJSONObject("moviedetails").optString("Name")+"("+movieProfileJson.optJSONObject("moviedetails").optString("Certificate")+")");
                                        }
                                    }catch(Exception e){
                                    }


                                    if (movieProfileJson.has("user_rating") && movieProfileJson.get("user_rating") instanceof String
                                            && movieProfileJson.getString("user_rating") != null
                                            && movieProfileJson.getString("user_rating").trim().length() > 0) {
                                        userRatingLayout.setVisibility(View.VISIBLE);
                                        // Ratings on a 0–5 scale are shown as a truncated
                                        // percentage: "4.5" gives 4.5 × 100 / 5 = 90, shown as
                                        // "90%". A non-numeric string throws, which skips the rest
                                        // of this block into the catch.
                                        userRatingText.setText((int) (Float.parseFloat(movieProfileJson.getString("user_rating")) * 100.0F / 5.0F) + "%");
                                    } else {
                                        userRatingLayout.setVisibility(View.INVISIBLE);
                                    }
                                    if (movieProfileJson.has("jd_rating") && movieProfileJson.get("jd_rating") instanceof String
                                            && movieProfileJson.getString("jd_rating") != null
                                            && movieProfileJson.getString("jd_rating").trim().length() > 0) {
                                        jdRatingLayout.setVisibility(View.VISIBLE);
                                        jdRatingText.setText((int) (Float.parseFloat(movieProfileJson.getString("jd_rating")) * 100.0F / 5.0F) + "%");
                                    } else {
                                        jdRatingLayout.setVisibility(View.INVISIBLE);
                                    }

                                    if (movieProfileJson.has("trailerimg") && movieProfileJson.get("trailerimg") instanceof String
                                            && movieProfileJson.getString("trailerimg") != null
                                            && movieProfileJson.getString("trailerimg").trim().length() > 0) {


                                        Display display = getWindowManager().getDefaultDisplay();
                                        DisplayMetrics outMetrics = new DisplayMetrics();
                                        display.getMetrics(outMetrics);

                                        // Picasso's resize with width 0 keeps the aspect ratio, so
                                        // the trailer image is scaled to a third of the screen
                                        // height, e.g. 640 px tall on a 1920 px screen.
                                        Picasso.with(Movieresultpgslider.this.appContext).load(movieProfileJson.getString("trailerimg"))
                                                .resize(0, outMetrics.heightPixels/3).into(Movieresultpgslider.this.trailerImage, null);
                                    }

                                } else {
                                    // The progress dialog is not shown by onCreate itself, so
                                    // these dismissals matter only when a profile load or the
                                    // "toMovieProfile" path has shown it.
                                    if (progressDialog.isShowing())
                                        progressDialog.dismiss();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                if (progressDialog.isShowing())
                                    progressDialog.dismiss();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                    LocalList.showToast(appContext, "Your Internet connection is unstable, Please try again later.");
                }
            });
            jsonObjReq.setRetryPolicy(retryPolicy);
            // Tagging with the activity context and cancelling everything under that tag first
            // drops any earlier context-tagged request from this screen before the new one is
            // queued.
            jsonObjReq.setTag(appContext);
            try{
                requestQueue.cancelAll(appContext);
            }catch(Exception e){e.printStackTrace();}
            requestQueue.add(jsonObjReq);
        }catch(Exception e){
            e.printStackTrace();
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    HotKeysUtil.openSearch(activity2, false, searchQuery, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Sharing is wired only when the passed response has a non-blank "sharedt_url"; otherwise
        // the share view gets a listener that does nothing.
        if (comingDateJson.has("sharedt_url") && comingDateJson.optString("sharedt_url") != null && !comingDateJson.optString("sharedt_url").trim().isEmpty()) {
            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        new SearchTracker.ClickTracker().execute(SearchTracker.detailPageLabel, SearchTracker.shareLabel, Prefs.getString(appContext, Prefs.searchCity, ""));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    Prefs.putBoolean(appContext, Prefs.shareJdApp, true);
                    PackageManager pm = appContext.getPackageManager();
                    Intent sendIntentunfiltered = new Intent(android.content.Intent.ACTION_SEND);
                    sendIntentunfiltered.setType("text/plain");

                    // Lists every activity that accepts plain-text ACTION_SEND, so each can be
                    // offered as an explicit target next to the mail apps.
                    List<ResolveInfo> resInfo = pm.queryIntentActivities(sendIntentunfiltered, 0);

                    List<LabeledIntent> intentList = new ArrayList<LabeledIntent>();
                    for (int i = 0; i < resInfo.size(); i++) {
                        // Extract the label, append it, and repackage it in a LabeledIntent
                        ResolveInfo ri = resInfo.get(i);
                        String packageName = ri.activityInfo.packageName;
                        Intent intent = new Intent();
                        intent.setAction(android.content.Intent.ACTION_SEND);
                        intent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_SUBJECT, searchQuery);
                        intent.putExtra(Intent.EXTRA_TEXT, ("Hey,\nCheckout the details for " + searchQuery + " on Findora.\n" + LocalList.getJsonString(comingDateJson, "sharedt_url")));

                        // Each LabeledIntent targets one exact component and carries that app's
                        // own label and icon, so the chooser shows them as separate entries.
                        intentList.add(new LabeledIntent(intent, packageName, ri.loadLabel(pm), ri.icon));
                    }

                    Uri uri = Uri.parse("mailto:");
                    String subject = searchQuery;
                    String body = "Hey,\nCheckout the details for " + searchQuery + " on Findora.\n" + LocalList.getJsonString(comingDateJson, "sharedt_url");
                    Intent mailIntent = new Intent(Intent.ACTION_SENDTO, uri);
                    mailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                    mailIntent.putExtra(Intent.EXTRA_TEXT, body);

                    // convert intentList to array
                    LabeledIntent[] extraIntents = intentList
                            .toArray(new LabeledIntent[intentList.size()]);
                    // The chooser is built around the mailto ACTION_SENDTO intent, and
                    // EXTRA_INITIAL_INTENTS adds the send targets in front of the mail handlers,
                    // all carrying the same subject and body.
                    Intent openInChooser = Intent.createChooser(mailIntent, "Share Via");
                    openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                            extraIntents);
                    appContext.startActivity(openInChooser);
                }
            });
        }else{
            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.dates);

        ViewTreeObserver vto = relativeLayout.getViewTreeObserver();
        // The strip cell width depends on the measured width of the date area, which is known only
        // after layout, so dates, strip and pager are all built inside this callback.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {

                // Removing the listener first makes the body run once; later layout passes would
                // otherwise append duplicate dates and strip cells.
                dateLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                screenWidth = dateLayout.getMeasuredWidth();

                try {
                    if (getIntent().hasExtra("comingbookingdates") && getIntent().getStringExtra("comingbookingdates") != null && getIntent().getStringExtra("comingbookingdates").trim().length() > 0) {
                        final String[] dayNamesReference = {"SUNDAY", "MONDAY", "TUESDAY", "WEDNESDAY", "THURSDAY", "FRIDAY", "SATURDAY"};
                        final String[] monthNamesReference = {"JANUARY", "FEBRUARY", "MARCH", "APRIL", "MAY", "JUNE", "JULY", "AUGUST", "SEPTEMBER", "OCTOBER", "NOVEMBER", "DECEMBER"};
                        final long presentTimeMillis = System.currentTimeMillis();
                        Time presentTime = new Time();
                        presentTime.set(presentTimeMillis);
                        String dateString = presentTime.format("%Y-%m-%d");
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        try {
                            // With booking dates "D1,D2,D3", bookingDateCount is 3 and dateCount
                            // is 9: three past cells, three booking cells and three future cells.
                            bookingDateCount=getIntent().getStringExtra("comingbookingdates").split(",").length;
                            dateCount=getIntent().getStringExtra("comingbookingdates").split(",").length+6;
                            // The index length − bookingDateCount is always 0, so minDateString is
                            // the first listed date and maxDateString the last; the extra dates
                            // are counted from these two.
                            String minDateString=getIntent().getStringExtra("comingbookingdates").split(",")[getIntent().getStringExtra("comingbookingdates").split(",").length-bookingDateCount];// first booking date
                            String maxDateString=getIntent().getStringExtra("comingbookingdates").split(",")[getIntent().getStringExtra("comingbookingdates").split(",").length-1];// last booking date
                            for (int i = 0; i < (bookingDateCount+6); i++) {
                                if (i < 3) {
                                    Calendar c = Calendar.getInstance();
                                    c.setTime(sdf.parse(minDateString));
                                    // The offset −(pastDayCount − i) puts cells 0, 1 and 2 at
                                    // three, two and one days before the first booking date.
                                    c.add(Calendar.DATE, -(pastDayCount-1-i+1));
                                    String pastDateString = sdf.format(c.getTime());
                                    Date pastDate=sdf.parse(pastDateString);
                                    dayNames.add(dayNamesReference[pastDate.getDay()]);
                                    monthNames.add(monthNamesReference[pastDate.getMonth()]);
                                    dayOfMonth.add(String.valueOf(pastDate.getDate()));
                                    dateKeys.add(pastDateString);
                                    if (pastDateString.equalsIgnoreCase(dateString))
                                        isCurrentDate.add(true);
                                    else
                                        isCurrentDate.add(false);
                                }
                                // Cells 3 through bookingDateCount + 2 copy the listed dates in
                                // order; cell i takes list entry i − pastDayCount.
                                if (i >= 3 && i < bookingDateCount + 3) {
                                    Date bookingDate=sdf.parse(getIntent().getStringExtra("comingbookingdates").split(",")[i-pastDayCount]);
                                    dayNames.add(dayNamesReference[bookingDate.getDay()]);
                                    monthNames.add(monthNamesReference[bookingDate.getMonth()]);
                                    dayOfMonth.add(String.valueOf(bookingDate.getDate()));
                                    dateKeys.add(getIntent().getStringExtra("comingbookingdates").split(",")[i-pastDayCount]);
                                    if (getIntent().getStringExtra("comingbookingdates").split(",")[i-pastDayCount].equalsIgnoreCase(dateString))
                                        isCurrentDate.add(true);
                                    else
                                        isCurrentDate.add(false);
                                    if (getIntent().hasExtra("comingdate") && getIntent().getStringExtra("comingdate") != null && getIntent().getStringExtra("comingdate").trim().length() > 0 &&
                                            getIntent().getStringExtra("comingbookingdates").split(",")[i-pastDayCount].equalsIgnoreCase(getIntent().getStringExtra("comingdate"))) {
                                        // Records the page index of the date named by
                                        // "comingdate", so with "D1,D2,D3" and comingdate D2 the
                                        // pager opens on page 1.
                                        comingDateIndex = i - pastDayCount;
                                    }
                                }
                                if (i >= bookingDateCount + 3) {
                                    Calendar c = Calendar.getInstance();
                                    c.setTime(sdf.parse(maxDateString));
                                    // The offset (i − (bookingDateCount + pastDayCount)) + 1 puts
                                    // the last three cells at one, two and three days after the
                                    // last booking date.
                                    c.add(Calendar.DATE, (i-(bookingDateCount+pastDayCount))+1);
                                    String futureDateString = sdf.format(c.getTime());
                                    Date futureDate=sdf.parse(futureDateString);
                                    dayNames.add(dayNamesReference[futureDate.getDay()]);
                                    monthNames.add(monthNamesReference[futureDate.getMonth()]);
                                    dayOfMonth.add(String.valueOf(futureDate.getDate()));
                                    dateKeys.add(futureDateString);
                                    if (futureDateString.equalsIgnoreCase(dateString))
                                        isCurrentDate.add(true);
                                    else
                                        isCurrentDate.add(false);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // No booking dates in the intent, or any exception while reading them,
                        // falls back to a strip centred on today.
                        buildDefaultDates();
                    }
                } catch (Exception e) {
                    buildDefaultDates();
                }

                LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                for (int screeningDate = 0; screeningDate < (dateCount); screeningDate++) {
                    View dateView = layoutInflater.inflate(R.layout.moviedateitem, dateStrip, false);
                    TextView dayName = (TextView) dateView.findViewById(R.id.daydate);
                    TextView date = (TextView) dateView.findViewById(R.id.date);
                    TextView month = (TextView) dateView.findViewById(R.id.month);
                    final RelativeLayout dateLinearLayout = (RelativeLayout) dateView.findViewById(R.id.datelinearlayout);

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dateLinearLayout.getLayoutParams());
                    // Each cell is one seventh of the measured width, so seven cells are visible;
                    // with a 700 px strip each cell is 100 px wide.
                    params.width = (screenWidth / 7);
                    // Weekday names are shortened to three letters with only the first in capitals
                    // ("MONDAY" becomes "Mon"), and months to three capitals ("JANUARY" becomes
                    // "JAN").
                    dayName.setText(dayNames.get(screeningDate).substring(0, 1).toUpperCase() + dayNames.get(screeningDate).substring(1, 3).toLowerCase());
                    month.setText(monthNames.get(screeningDate).substring(0, 3).toUpperCase());
                    try {
                        // Pads single-digit days so "7" shows as "07" and every cell has two
                        // digits.
                        if (dayOfMonth.get(screeningDate).length() == 1) {
                            date.setText("0" + dayOfMonth.get(screeningDate));
                        }else{
                            date.setText(dayOfMonth.get(screeningDate));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Cells before pastDayCount and after the booking range use the past colour,
                    // the first booking cell starts highlighted in the app colours, and the
                    // remaining booking cells use the active colour.
                    if (screeningDate < pastDayCount) {
                        dayName.setTextColor(getResources().getColor(R.color.date_pastcolor));
                        dayName.setBackgroundColor(getResources().getColor(R.color.white));
                        date.setTextColor(getResources().getColor(R.color.date_pastcolor));
                        date.setBackgroundColor(getResources().getColor(R.color.white));
                        month.setTextColor(getResources().getColor(R.color.date_pastcolor));
                        month.setBackgroundColor(getResources().getColor(R.color.white));
                    } else if (screeningDate == pastDayCount) {
                        dayName.setTextColor(getResources().getColor(R.color.white));
                        dayName.setBackgroundColor(getResources().getColor(R.color.app_color));
                        date.setTextColor(getResources().getColor(R.color.white));
                        date.setBackgroundColor(getResources().getColor(R.color.dark_app_color));
                        month.setTextColor(getResources().getColor(R.color.white));
                        month.setBackgroundColor(getResources().getColor(R.color.dark_app_color));
                    } else {
                        if (screeningDate > pastDayCount && screeningDate<(bookingDateCount+pastDayCount)) {
                            dayName.setTextColor(getResources().getColor(R.color.date_activecolor));
                            dayName.setBackgroundColor(getResources().getColor(R.color.white));
                            date.setTextColor(getResources().getColor(R.color.date_activecolor));
                            date.setBackgroundColor(getResources().getColor(R.color.white));
                            month.setTextColor(getResources().getColor(R.color.date_activecolor));
                            month.setBackgroundColor(getResources().getColor(R.color.white));
                        }else{
                            dayName.setTextColor(getResources().getColor(R.color.date_pastcolor));
                            dayName.setBackgroundColor(getResources().getColor(R.color.white));
                            date.setTextColor(getResources().getColor(R.color.date_pastcolor));
                            date.setBackgroundColor(getResources().getColor(R.color.white));
                            month.setTextColor(getResources().getColor(R.color.date_pastcolor));
                            month.setBackgroundColor(getResources().getColor(R.color.white));
                            // The last strip cell alone gets a background drawable in addition to
                            // the colours.
                            if(screeningDate==(dateCount-1)){
                                dateLinearLayout.setBackgroundResource(R.drawable.moviedatedrawable);
                            }
                        }
                    }
                    dateLinearLayout.setLayoutParams(params);
                    dateStrip.addView(dateView);
                    final int position = screeningDate;
                    dateLinearLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                DisplayMetrics displaymetrics = new DisplayMetrics();
                                getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                                int height = displaymetrics.heightPixels;
                                int width = displaymetrics.widthPixels;
                                LocalList.logMessage("Sam here datelinear " + dateLinearLayout.getX() + " " + screenWidth + " " + width + " " + (screenWidth * 2 / 7));
                                LocalList.logMessage("Sam here " + getResources().getDisplayMetrics().density);

                                // Only bookable cells respond; scrolling to the cell's x minus
                                // three cell widths puts the tapped cell in the fourth of the
                                // seven visible slots, e.g. a cell at x 800 with 100 px cells
                                // gives a scroll of 500.
                                if (position == pastDayCount) {
                                    dateScrollView.smoothScrollTo((int)(dateLinearLayout.getX() - ((pastDayCount * screenWidth) / 7)), 0);
                                    viewPager.setCurrentItem(0);
                                } else if (position > pastDayCount && position<(bookingDateCount+pastDayCount)) {
                                    dateScrollView.smoothScrollTo((int)(dateLinearLayout.getX() - ((pastDayCount * screenWidth) / 7)), 0);
                                    viewPager.setCurrentItem(position-pastDayCount);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
                // The pager is set to comingDateIndex just below, so selectedPage starts on the
                // same page.
                selectedPage = comingDateIndex;
                if (getIntent().hasExtra("comingdatejson")
                        && getIntent().getStringExtra("comingdatejson") != null
                        && getIntent().getStringExtra("comingdatejson").trim().length() > 0) {
                    try {
                        // The passed response is cached for the page only when the first booking
                        // date is the one it was loaded for and it has a non-empty "results"
                        // array; otherwise no page gets a preloaded response.
                        if (bookingDateCount > 0 && getIntent().hasExtra("comingdate") && getIntent().getStringExtra("comingdate") != null && getIntent().getStringExtra("comingdate").trim().length() > 0
                                && getIntent().getStringExtra("comingbookingdates").split(",")[0].equalsIgnoreCase(getIntent().getStringExtra("comingdate"))) {
                            final JSONObject comingDateJsonObject = new JSONObject(getIntent().getStringExtra("comingdatejson"));
                            if (comingDateJsonObject.has("results") && comingDateJsonObject.get("results") instanceof JSONArray && comingDateJsonObject.optJSONArray("results") != null && comingDateJsonObject.optJSONArray("results").length() > 0) {
                                movieJsonCache.put(String.valueOf(comingDateIndex), comingDateJsonObject);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                FragmentManager manager = getSupportFragmentManager();
                pageradapter = new Myadapter(manager);
                // The adapter is attached only after the date lists are filled, because getCount
                // and getItem read bookingDateCount and the date lists.
                viewPager.setAdapter(pageradapter);

                viewPager.setCurrentItem(comingDateIndex);
                // Keeping bookingDateCount pages on each side of the current one keeps every page
                // alive, so pageFragments entries for neighbouring pages stay usable.
                viewPager.setOffscreenPageLimit(bookingDateCount);
                // Starts the strip's scroll-stop check once, so the snap-to-centre logic in
                // onScrollStopped runs for the initial position too.
                dateScrollView.startScrollCheck();
                try{
                    // The "toMovieProfile" extra opens the profile straight away, reusing the
                    // detail response when it has already arrived and fetching it through
                    // loadMovieProfilePg otherwise.
                    if(getIntent().hasExtra("toMovieProfile") && getIntent().getBooleanExtra("toMovieProfile", false)){
                        progressDialog.show();
                        ConnectionDetector.getInstance();
                        if (ConnectionDetector.isConnected()) {
                            if ( movieProfileJson != null) {
                                openMovieProfile(movieProfileJson, docId, searchQuery, "");
                            } else {
                                new loadMovieProfilePg().execute(moviedocid,searchQuery,"");

                            }
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        // Returning false leaves the touch to the scroll view; lifting the finger starts the check
        // that later reports the scroll stop.
        dateScrollView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
            switch (action) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_UP:
                dateScrollView.startScrollCheck();
            }
            return false;
            }
        });

        // Initialize the custom listener in the CustomScrollView
        dateScrollView.setOnScrollStoppedListener(new CustomHorizontalScrollView.OnScrollStoppedListener() {
            @Override
            public final void onScrollStopped() {
                // After a fling or drag ends, walks the strip's cells from the left to find the
                // one sitting in the middle slot, then snaps strip and pager to the nearest
                // bookable date.
                int[] onLayoutListener = new int[]{ 0, 0};
                Boolean centerFound = false;
                int i = 0;
                // find the first date item whose centre sits in the middle of the strip
                while (!centerFound) {
                    View child = ((LinearLayout)dateScrollView.getChildAt(0)).getChildAt(i);
                    child.getLocationOnScreen(onLayoutListener);
                    // Distance between the strip middle and this cell's centre: with a 700 px
                    // width, a cell at screen x 300 has centre 300 + 50 = 350, which equals 700 /
                    // 2 and gives 0.
                    float center = Math.abs(screenWidth / 2 - Math.abs(onLayoutListener[0]+screenWidth/14));
                    // Cells off the left edge (x ≤ 0) or more than half a cell away from the
                    // middle are skipped; the search moves on to the next child.
                    if (onLayoutListener[0] <= 0 || !(center <= screenWidth/14)) {
                        i++;
                        continue;
                    }
                    int width = screenWidth;
                    // A centred cell past the last booking date snaps back to the last booking
                    // cell and last page, and one before the first booking date snaps to the first
                    // booking cell and page 0.
                    if(i>(bookingDateCount+pastDayCount-1)){
                        dateScrollView.scrollTo((int)(((LinearLayout)dateScrollView.getChildAt(0)).getChildAt((bookingDateCount+pastDayCount-1)).getX() - ((pastDayCount * width) / 7)), 0);
                        viewPager.setCurrentItem(bookingDateCount-1);
                    }else if(i<pastDayCount){
                        dateScrollView.scrollTo((int)(((LinearLayout)dateScrollView.getChildAt(0)).getChildAt(pastDayCount).getX() - ((pastDayCount * width) / 7)), 0);
                        viewPager.setCurrentItem(0);
                    }else {
                        final int position=i;
                        final int finalwidth=width;
                        // For a bookable cell the pager switches at once, while the exact
                        // re-centring scroll waits 200 ms on the main looper before it runs.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                dateScrollView.scrollTo((int) (((LinearLayout) dateScrollView.getChildAt(0)).getChildAt(position).getX() - ((pastDayCount * finalwidth) / 7)), 0);
                            }
                        }, 200);
                        viewPager.setCurrentItem(i-pastDayCount);
                    }
                    break;
                }
            }




        });
        // Keeps the strip in step with swipes on the pager and resets the neighbouring pages'
        // scroll.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {


            }

            @Override
            public void onPageSelected(final int position) {
                selectedPage=position;
                // Page position maps to strip cell position + pastDayCount; scrolling to that
                // cell's x minus three cell widths places it in the middle slot, as in the tap
                // handler.
                dateScrollView.scrollTo((int)(((LinearLayout)dateScrollView.getChildAt(0)).getChildAt(position+pastDayCount).getX() - ((pastDayCount * screenWidth) / 7)), 0);
                try {
                    for(int i =0;i<bookingDateCount;i++){
                        // Child views 0, 1 and 2 of each cell are read as the weekday, day and
                        // month texts; only the selected page's cell gets the highlighted colours,
                        // all other bookable cells go back to the active colour.
                        RelativeLayout timeItem = (RelativeLayout) ((LinearLayout)dateScrollView.getChildAt(0)).getChildAt(i+pastDayCount);
                        if(i==position){

                            ((TextView)timeItem.getChildAt(0)).setTextColor(getResources().getColor(R.color.white));
                            ((TextView)timeItem.getChildAt(1)).setTextColor(getResources().getColor(R.color.white));
                            ((TextView)timeItem.getChildAt(2)).setTextColor(getResources().getColor(R.color.white));
                            ((TextView)timeItem.getChildAt(0)).setBackgroundColor(getResources().getColor(R.color.app_color));
                            ((TextView)timeItem.getChildAt(1)).setBackgroundColor(getResources().getColor(R.color.dark_app_color));
                            ((TextView)timeItem.getChildAt(2)).setBackgroundColor(getResources().getColor(R.color.dark_app_color));

                        }else{

                            ((TextView)timeItem.getChildAt(0)).setTextColor(getResources().getColor(R.color.date_activecolor));
                            ((TextView)timeItem.getChildAt(1)).setTextColor(getResources().getColor(R.color.date_activecolor));
                            ((TextView)timeItem.getChildAt(2)).setTextColor(getResources().getColor(R.color.date_activecolor));
                            ((TextView)timeItem.getChildAt(0)).setBackgroundColor(getResources().getColor(R.color.white));
                            ((TextView)timeItem.getChildAt(1)).setBackgroundColor(getResources().getColor(R.color.white));
                            ((TextView)timeItem.getChildAt(2)).setBackgroundColor(getResources().getColor(R.color.white));
                        }
                    }
                    // Runs after recolouring, and inside the same try, so a failed cast above also
                    // skips the neighbour reset.
                    onItemScrolled(selectedPage);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Marks the near-me search as active, so a later response in onCityLocated finishes this
        // instance before opening its replacement.
        currentActivity=this;
        LocalList.searchActive=true;




    }


    /**
     * Reads the platform's "status_bar_height" dimension; returns 0 when the resource is not
     * found, which leaves the header without a top margin.
     */
    public final int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Opens MovieProfilePage with an already loaded detail response; focusTo is passed as "focus",
     * e.g. "review" from the review button and "" from the trailer image. Any exception is
     * swallowed, so nothing opens in that case.
     */
    private void openMovieProfile(JSONObject movieProfileJson,String docId,String query,String focusTo){
        try {
            Intent intent = new Intent(this, MovieProfilePage.class);
            intent.putExtra("focus",focusTo);
            intent.putExtra("movieJson",movieProfileJson.toString());
            intent.putExtra("moviename", query);
            intent.putExtra("movieid", docId);
            // Stores the trailer image URL under "movieThumb" before the profile opens, for
            // whichever screen reads that preference.
            Prefs.putString(appContext, "movieThumb", movieProfileJson.optString("trailerimg"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            overridePendingTransition(R.anim.right_to_left, R.anim.left_to_right);
        }catch (Exception e){

        }
    }

    /**
     * Creates one results fragment per bookable date; its pages are indexed from 0, while the date
     * lists are indexed by strip cell.
     */
    class Myadapter extends FragmentStatePagerAdapter {
        public Myadapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public final Fragment getItem(int position) {
            Bundle args = new Bundle();
            args.putString("moviename", searchQuery);
            // Adds pastDayCount because the date lists start with the past cells: page 0 reads
            // strip cell 3, the first booking date.
            args.putString("date", dateKeys.get(position+pastDayCount));
            args.putString("fragmentindex", String.valueOf(position));
            args.putBoolean("curdate", isCurrentDate.get(position+pastDayCount));
            // Near-me launches send an empty "docid" and "nearme" = "1", launches with
            // "frmrecentfrnd" send both empty, and all others pass the "docid" extra; "moviecatid"
            // always carries the "docid" extra.
            if(getIntent().hasExtra("movienearme") && getIntent().getBooleanExtra("movienearme",false)){
                args.putString("docid", "");
                args.putString("nearme", "1");
            }else if(getIntent().hasExtra("frmrecentfrnd") && getIntent().getBooleanExtra("frmrecentfrnd",false)){
                args.putString("docid", "");
                args.putString("nearme", "");
            }else {
                args.putString("docid", getIntent().getStringExtra("docid"));
                args.putString("nearme", "");
            }
            args.putString("search", getIntent().getStringExtra("search"));
            args.putString("case", getIntent().getStringExtra("case"));
            args.putString("stype", getIntent().getStringExtra("stype"));
            args.putString("city", getIntent().getStringExtra("city"));
            args.putString("moviecatid", getIntent().getStringExtra("docid"));
            Movieresultpgsliderfragment f1 = new Movieresultpgsliderfragment();
            // Records the fragment so onItemScrolled can reach a neighbour page; a later getItem
            // for the same position replaces the entry.
            pageFragments.put(position, f1);
            f1.setArguments(args);
            return f1;
        }
        public final Fragment getCachedFragment(int position) {
            return pageFragments.get(position);
        }
        /**
         * Page count equals the number of booking dates, 3 from buildDefaultDates when no dates
         * were passed in.
         */
        @Override
        public final int getCount() {
            return bookingDateCount;
        }

    }



    /**
     * Answers the fragment listener with the status bar height, the same value used as the
     * header's top margin.
     */
    @Override
    public final int getHeaderHeight() {
        return getStatusBarHeight();
    }

    /**
     * Scrolls the pages next to the selected one back to the top, so swiping to a neighbour starts
     * at its first item; the current page is left as it is.
     */
    @Override
    public final void onItemScrolled(int position) {
        if (pageradapter != null) {
            // Page 0 has only a following neighbour and the last page only a preceding one; with a
            // single page, page 0 looks up position 1, finds nothing and does nothing.
            if (position==0) {
                LocalList.logMessage("Sam here ");
                Movieresultpgsliderfragment pageUpFragment = ((Movieresultpgsliderfragment) pageradapter.getCachedFragment(position + 1));
                if (pageUpFragment != null) {
                    pageUpFragment.scrollToTop();
                }
            } else if (position==(bookingDateCount - 1)) {
                LocalList.logMessage("Sam here 1");
                Movieresultpgsliderfragment pageDownFragment = ((Movieresultpgsliderfragment) pageradapter.getCachedFragment(position - 1));
                if (pageDownFragment != null) {
                    pageDownFragment.scrollToTop();
                }

            } else if (position > 0 && position< (bookingDateCount - 1)) {
                LocalList.logMessage("Sam here 2");
                Movieresultpgsliderfragment pageDownFragment = ((Movieresultpgsliderfragment) pageradapter.getCachedFragment(position - 1));
                if (pageDownFragment != null) {
                    pageDownFragment.scrollToTop();
                }
                Movieresultpgsliderfragment pageUpFragment = ((Movieresultpgsliderfragment) pageradapter.getCachedFragment(position + 1));
                if (pageUpFragment != null) {
                    pageUpFragment.scrollToTop();
                }
            }
        }

    }

    /**
     * Unregistering throws when the receiver was never registered, which the catch absorbs; the
     * static handle is cleared only if no newer instance has replaced it.
     */
    @Override
    protected void onDestroy() {
        try {
            appContext.unregisterReceiver(finishReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (currentActivity == this) {
            currentActivity = null;
        }
        super.onDestroy();
    }

    /**
     * Registers the finish broadcast on every resume, so the screen can be closed from elsewhere
     * while it is in front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            appContext.registerReceiver(finishReceiver, new IntentFilter("app_finish"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (returnedFromChooser) {
                returnedFromChooser = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When this screen is the base of its task and the task has one running activity, back opens
     * HomeActivity and finishes, instead of leaving the app from here.
     */
    @Override
    public void onBackPressed() {
        String currentRunningActivityName =null;
        String launchActivityName  = null;
        int runningActvityCount=0;
        try {
            ActivityManager mActivityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            currentRunningActivityName = mActivityManager.getRunningTasks(1).get(0).baseActivity.getClassName();
            launchActivityName = mActivityManager.getRunningTasks(1).get(0).topActivity.getClassName();
            runningActvityCount = mActivityManager.getRunningTasks(1).get(0).numRunning;
        }catch(Exception e){
            currentRunningActivityName = null;
        }
        // getRunningTasks(1) gives the current task; the base activity's class name must contain
        // "Movieresultpgslider" and numRunning must be 1. Any failure reading it leaves the name
        // null and falls through to the default back behaviour.
        if(currentRunningActivityName!=null && !currentRunningActivityName.trim().isEmpty() && currentRunningActivityName.contains("Movieresultpgslider") && runningActvityCount==1){
            Intent intentToOpen = new Intent(appContext, HomeActivity.class);
            intentToOpen.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intentToOpen);
            overridePendingTransition(2131034168, 2131034169);
            finish();
        }else{
            super.onBackPressed();
        }
    }

    /**
     * Background task that sends one search-history request; the four string arguments are the
     * search text, place, case and previous page, in that order.
     */
    public class searchTracker extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... uri) {
            String responseString = "";
            responseString = saveSearchHistory(uri);
            return responseString;
        }

        private String saveSearchHistory(String... uri) {
            try {
                new JSONParser(appContext);
                // Fills "what" and "where" from arguments 0 and 1 (URI-encoded), "case" and
                // "previouspage" from arguments 2 and 3 as given, and device, login, city and
                // coordinates from Prefs. Fewer than four arguments throws inside the try, so no
                // request is sent.
                String SearchTrackingUri = LocalList.trackingApiPath+ appContext.getResources().getString(
                        R.string.savesearchhistory)
                        + "?userId="
                        + Prefs.readString(appContext, "deviceId")
                        + "&loginId="
                        + Prefs.getString(appContext, "UserMobile", "")
                        + "&loginid="
                        + Prefs.getString(appContext, "UserMobile", "")
                        + "&what="
                        + Uri.encode(uri[0])
                        + "&nType=&where="
                        + Uri.encode(uri[1])
                        + "&city="
                        + Uri.encode(Prefs.readString(appContext, "searchCity").toString())
                        + "&lat="
                        + Prefs.getString(appContext,"lat", "")
                        + "&lon="
                        + Prefs.getString(appContext, "lng", "")
                        + "&case=" + uri[2] + "&previouspage=" + uri[3]
                        + "&wap=1&source=2&isdcode=" + LocalList.isdCode;

                JSONParser.makeRequest(SearchTrackingUri);
                LocalList.logMessage(SearchTrackingUri);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Always returns null, whether or not the request succeeded, so callers get no result
            // from this task.
            return null;
        }
    }

    /**
     * Builds nine strip cells around today when no booking dates were passed: three past days,
     * today at index 3, and five following days, of which today and the next two are bookable
     * pages.
     */
    public final void buildDefaultDates() {
        dateCount = 9;
        bookingDateCount = pastDayCount;


        for (int i = 0; i < dateCount; i++) {
            TextView date = new TextView(this);
            final String[] dayNamesReference = {"SUNDAY", "MONDAY", "TUESDAY", "WEDNESDAY", "THURSDAY", "FRIDAY", "SATURDAY"};
            final String[] monthNamesReference = {"JANUARY", "FEBRUARY", "MARCH", "APRIL", "MAY", "JUNE", "JULY", "AUGUST", "SEPTEMBER", "OCTOBER", "NOVEMBER", "DECEMBER"};

            if (i < bookingDateCount) {
                // Day offsets are computed in milliseconds in int arithmetic; the largest, 5 ×
                // 86,400,000 = 432,000,000, stays within int range.
                final long timeMillis = System.currentTimeMillis() - (bookingDateCount - i) * 24 * 60 * 60 * 1000;
                Time preDatesTime = new Time();
                preDatesTime.set(timeMillis);
                final String pastDateString = preDatesTime.format("%Y-%m-%d");
                dayNames.add(dayNamesReference[preDatesTime.weekDay]);
                monthNames.add(monthNamesReference[preDatesTime.month]);
                dayOfMonth.add(String.valueOf(preDatesTime.monthDay));
                dateKeys.add(pastDateString);
                isCurrentDate.add(false);
            }

            // Only the today cell is marked as current, and a "comingdate" equal to today selects
            // page 0.
            if (i == bookingDateCount) {
                final long presentTimeMillis = System.currentTimeMillis();
                Time presentTime = new Time();
                presentTime.set(presentTimeMillis);
                final String dateString = presentTime.format("%Y-%m-%d");
                dayNames.add(dayNamesReference[presentTime.weekDay]);
                monthNames.add(monthNamesReference[presentTime.month]);
                dayOfMonth.add(String.valueOf(presentTime.monthDay));
                dateKeys.add(dateString);
                isCurrentDate.add(true);
                if (getIntent().hasExtra("comingdate") && getIntent().getStringExtra("comingdate") != null && getIntent().getStringExtra("comingdate").trim().length() > 0
                        && dateString.equalsIgnoreCase(getIntent().getStringExtra("comingdate"))) {
                    comingDateIndex = i - pastDayCount;
                }
            }
            if (i > bookingDateCount) {
                final long presentTimeMillis = System.currentTimeMillis() + (i - bookingDateCount) * 24 * 60 * 60 * 1000;
                Time preDatesTime = new Time();
                preDatesTime.set(presentTimeMillis);
                final String dateString = preDatesTime.format("%Y-%m-%d");
                dayNames.add(dayNamesReference[preDatesTime.weekDay]);
                monthNames.add(monthNamesReference[preDatesTime.month]);
                dayOfMonth.add(String.valueOf(preDatesTime.monthDay));
                dateKeys.add(dateString);
                isCurrentDate.add(false);

                // Only cells 4 and 5 are bookable pages after today, so a "comingdate" matching
                // them selects page 1 or 2; later cells are shown but never selected.
                if (i<6) {
                    if (getIntent().hasExtra("comingdate") && getIntent().getStringExtra("comingdate") != null && getIntent().getStringExtra("comingdate").trim().length() > 0
                            && dateString.equalsIgnoreCase(getIntent().getStringExtra("comingdate"))) {
                        comingDateIndex = i-pastDayCount;
                    }
                }
            }
            date.setText(dateKeys.get(i));
            String key = "json" + dateKeys.get(i);

            // Deletes the stored preference "json" + date for each of the nine dates shown, so
            // none of them is read back from an earlier session.
            Prefs.removeKey(appContext, key);
        }
    }

    /**
     * Request code 1 sets returnedFromChooser; onResume, which runs after this callback, resets it
     * to false on the next resume.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 1:
                returnedFromChooser = true;
                break;
        }


    }

    /**
     * Takes the coordinates from "xlat" and "xlon", using empty strings when either is missing or
     * the object cannot be read, and passes them on to the city detector.
     */
    @Override
    public final void onCityDetected(JSONObject getcityObject) {
        Log.e("Tom","getcityjsonObect="+getcityObject);
        try {
            if (getcityObject.length() > 0 && getcityObject.optString("xlat") != null && getcityObject.optString("xlat").length() > 0) {
                latitude = getcityObject.optString("xlat");
            } else {
                latitude = "";
            }
        } catch (Exception e) {
            latitude = "";
        }
        try {
            if (getcityObject.length() > 0 && getcityObject.optString("xlon") != null && getcityObject.optString("xlon").length() > 0) {
                longitude = getcityObject.optString("xlon");
            } else {
                longitude = "";
            }
        } catch (Exception e) {
            longitude = "";
        }
        // The final true argument is handed to locateCity as given; onCityLocated, the other
        // callback of the same interface, handles located-city data.
        cityDetector.locateCity(appContext, latitude, longitude,true);
    }

    /**
     * Saves the located city and area, then reloads this screen as a near-me search for the same
     * movie and the date of the page now on screen.
     */
    @Override
    public final void onCityLocated(JSONObject dataLocateCity, boolean getcity) {
        Log.e("Tom","locateCityJsonObject="+dataLocateCity);
        try {
            if (dataLocateCity != null && dataLocateCity.length() > 0) {
                if (dataLocateCity.optString("city") != null && dataLocateCity.getString("city").length() > 0) { // found city
                    cityName = dataLocateCity.getString("city");
                    detectedCity = cityName;
                    previousCity = Prefs.readString(appContext, "searchCity");
                    try {
                        if (dataLocateCity.optString("state") != null && !dataLocateCity.optString("state").equalsIgnoreCase("null") && !dataLocateCity.optString("state").isEmpty()) {
                            // A usable state is appended in capitals after a comma, so city "X"
                            // with state "y" is stored as "X,Y" in both "mainCity" and
                            // "searchCity".
                            cityName = cityName + "," + dataLocateCity.optString("state").toUpperCase();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Prefs.putString(appContext, "mainCity", cityName);
                    Prefs.putString(appContext, "searchCity", cityName);
                    if (dataLocateCity.optString("area") != null && dataLocateCity.getString("area").length() > 0) {
                        area = dataLocateCity.getString("area");
                        Prefs.putString(appContext, "area", area);
                    }
                }
            } else {
                LocalList.showToast(appContext, "Some error occured failed to update your location");
            }
            // area and detectedCity are fields, so values from an earlier call count here too;
            // when either is empty the user gets an alert and nothing is reloaded.
            if (area != null && area.trim().length() > 0 && detectedCity != null && detectedCity.trim().length() > 0) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    public void run() {
                        if (Prefs.hasKey(appContext,"area")) {
                            Prefs.readString(appContext,"area").length();
                        }
                    }
                });
            } else {
                new JdAlert().showAlert("Could not detect your location!", appContext);
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                return;
            }
            // A changed city sets "nearMeLoadHotkeys" in Prefs; previousCity was read before
            // "searchCity" was overwritten above.
            if (!previousCity.equalsIgnoreCase(cityName)) {
                Prefs.putBoolean(appContext, "nearMeLoadHotkeys", true);
            }
            ConnectionDetector.getInstance();

            if (ConnectionDetector.isConnected()) {
                try {
                    if (!progressDialog.isShowing()) {
                        progressDialog.show();
                    }
                } catch (Exception e) {

                }

                try {
                    // Logs the search with the saved area as the place, "search" as the case and
                    // "3" as the previous page.
                    new searchTracker().execute(searchQuery, Prefs.readString(appContext, "area"), "search","3");
                } catch (Exception e) {

                }



                try {
                    ConnectionDetector.getInstance();
                    if (ConnectionDetector.isConnected()) {
                        // Near-me search URL with nearme=1 and an empty docid; moviedate is the
                        // date of the current page, e.g. page 1 reads dateKeys index 4.
                        String url = LocalList.apiPathRead + "searchziva.php?city=" + Uri.encode(Prefs.readString(appContext, "searchCity")) + "&state=&case=" + getIntent().getStringExtra("case") + "&stype=" + getIntent().getStringExtra("stype") + "&wap=1&max=20" +
                                "&search=" + Uri.encode(getIntent().getStringExtra("search")) + "&rnd1=0.53161&rnd2=0.13827&rnd3=0.96691&basedon=&nearme=1&docid=&udid=" + Prefs.getString(appContext, "Udid", "") +
                                "&isdcode=" + LocalList.isdCode + "&login_mobile=" + Prefs.getString(appContext, "UserMobile", "") + "&moviedate=" + dateKeys.get(selectedPage+pastDayCount) + "&area=" + Uri.encode(Prefs.getString(appContext, "area", "")) + "&pg_no=1&native=1&version=" + LocalList.apiVersion + "&mvbksrc=" + Uri.encode("ft,pvr,cinemax,fc");
                        LocalList.logMessage("url " + url);
                        JsonObjectRequest jsonObjReq = new JsonObjectRequest(url,
                                new Response.Listener<JSONObject>() {
                                    @Override
                                    public void onResponse(JSONObject response) {
                                        try {
                                            try {
                                                if(LocalList.searchActive) {
                                                    // Finishes the instance held in currentActivity
                                                    // (normally this one) and clears searchActive, so
                                                    // only the first response does this.
                                                    currentActivity.finish();
                                                    LocalList.searchActive = false;
                                                }
                                            }catch (Exception e){}
                                            try {
                                                if (progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                }
                                                // Relaunches this activity with the new response as
                                                // its input, so the new instance rebuilds its strip
                                                // and pages from the response's own booking dates.
                                                Intent intent=new Intent(Movieresultpgslider.this,Movieresultpgslider.class);
                                                try{
                                                    // A response too large to turn into a string is
                                                    // caught as OutOfMemoryError and replaced by an
                                                    // empty extra, which the new instance treats as no
                                                    // passed response.
                                                    intent.putExtra("comingdatejson", response.toString());
                                                }catch(Exception e){
                                                    intent.putExtra("comingdatejson","");
                                                }catch(OutOfMemoryError e){
                                                    intent.putExtra("comingdatejson","");
                                                }
                                                try{
                                                    intent.putExtra("areasuffix", "");
                                                }catch(Exception e){

                                                }

                                                intent.putExtra("comingdate", dateKeys.get(selectedPage+pastDayCount));
                                                try{
                                                    if(response.has("bookingdates") && response.get("bookingdates") instanceof String && response.optString("bookingdates") != null && response.optString("bookingdates").trim().length() > 0){
                                                        intent.putExtra("comingbookingdates", response.optString("bookingdates"));
                                                    }
                                                }catch(Exception e){

                                                }
                                                // Marks the new instance as near-me, so its adapter
                                                // sends an empty "docid" and "nearme" = "1" to every
                                                // page.
                                                intent.putExtra("movienearme", true);
                                                intent.putExtra("movieid", response.optString("catid"));
                                                intent.putExtra("search", searchQuery);
                                                intent.putExtra("docid", response.optString("catid"));
                                                intent.putExtra("case", "spcall");
                                                intent.putExtra("stype", "category_list");
                                                intent.putExtra("city", Prefs.readString(appContext, "searchCity"));
                                                startActivity(intent);
                                        } catch (Exception e) {
                                        }

                            } catch (Exception e) {

                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            LocalList.showToast(appContext, "Your Internet connection is unstable, Please try again later.");
                        }
                    });
                        jsonObjReq.setRetryPolicy(retryPolicy);
                        try{
                            // This request carries no tag, so cancelAll here drops only earlier
                            // context-tagged requests, such as the detail request from onCreate,
                            // and leaves this one running.
                            requestQueue.cancelAll(appContext);
                        }catch(Exception e){e.printStackTrace();}
                        requestQueue.add(jsonObjReq);
                    } else {
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                        LocalList.showToast(appContext, "Your Internet connection is unstable, Please try again later.");
                    }

                } catch (Exception e) {
                }

            } else {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                LocalList.showToast(appContext, "Your Internet connection is unstable, Please try again later.");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the movie detail and opens MovieProfilePage with it; arguments are catid, movie name
     * and focus target, in that order. doInBackground only builds and queues a Volley request,
     * whose listeners are delivered on the main thread by Volley's default delivery.
     */
    public class loadMovieProfilePg extends AsyncTask<String, String,Long> {

        @Override
        protected Long doInBackground(final String... params) {
            String MOVIE_URI;
            try{

                    // Clears the shared detail response, so handlers that check movieProfileJson
                    // take the fetch path again until the onCreate request sets it.
                    movieProfileJson=null;
                    MOVIE_URI = LocalList.apiPathRead +
                            getResources().getString(R.string.moviepreview) +
                            "?case=detail&catid=" + params[0] + "&mn=" + Uri.encode(params[1]) +
                            "&mobile=" + Prefs.getString(appContext, "UserMobile", "") + "&city=" + Uri.encode(Prefs.readString(appContext, "searchCity")) +
                            "&udid=" + Prefs.getString(appContext, "Udid", "") + "&isdcode=" + LocalList.isdCode +
                            "&source=2&wap=1&version=" + LocalList.apiVersion;

                    LocalList.logMessage("MOVIE_URI : " + MOVIE_URI);
                    JsonObjectRequest jsonObjReq = new JsonObjectRequest(MOVIE_URI,
                            new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject MovieInfoResponse) {
                                    try {
                                        try {
                                            if (MovieInfoResponse != null && MovieInfoResponse.length() > 0) {
                                                if (progressDialog.isShowing())
                                                    progressDialog.dismiss();
                                                // The fresh response goes straight into the intent;
                                                // the movieProfileJson field is not updated from it.
                                                Intent intent = new Intent(Movieresultpgslider.this, MovieProfilePage.class);
                                                intent.putExtra("focus", params[2]);
                                                intent.putExtra("movieJson", MovieInfoResponse.toString());
                                                intent.putExtra("moviename", params[1]);
                                                intent.putExtra("movieid", params[0]);
                                                Prefs.putString(appContext, "movieThumb", MovieInfoResponse.optString("trailerimg"));
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                startActivity(intent);
                                                overridePendingTransition(R.anim.right_to_left, R.anim.left_to_right);
                                            } else {
                                                if (progressDialog.isShowing())
                                                    progressDialog.dismiss();
                                                LocalList.showToast(appContext, "Your Internet connection is unstable, Please try again later.");
                                            }

                                        } catch (Exception e) {
                                            if (progressDialog.isShowing())
                                                progressDialog.dismiss();
                                            LocalList.showToast(appContext, "Your Internet connection is unstable, Please try again later.");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            if (progressDialog.isShowing())
                                progressDialog.dismiss();
                            LocalList.showToast(appContext, "Your Internet connection is unstable, Please try again later.");
                        }
                    });
                    jsonObjReq.setRetryPolicy(retryPolicy);
                    // Cancelling by this tag before queueing keeps at most one profile request
                    // waiting, so repeated taps do not open the profile several times.
                    jsonObjReq.setTag(profileRequestTag);
                    try {
                        requestQueue.cancelAll(profileRequestTag);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    requestQueue.add(jsonObjReq);

            }catch(Exception e){
                e.printStackTrace();
            }
            return null;
        }

        protected void onPostExecute(Long result) {
            super.onPostExecute(result);

        }

        /**
         * Shows the progress dialog before the request is queued; the response listeners dismiss
         * it on success, error or an empty body.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if(!progressDialog.isShowing())
                progressDialog.show();
            pendingMovieId="";
            pendingMovieName="";

        }
    }



}
