/*
 * Runs a movie listing screen: a pager whose first page is a movie list fragment and whose other
 * pages are in-app web pages, a fallback result list, a search box with debounced suggestions, a
 * language and sort filter panel, and voice search. onCreate reads the starting filter JSON and
 * search parameters from the intent, falling back to stored preferences, then wires the listeners
 * and builds the pager; onResume writes those parameters back. Filter responses come through the
 * shared Volley queue and reach either showResults, which fills movieList for MovieFilterAdapter,
 * or the first pager fragment when filters are applied. Listeners and inner classes share the
 * paging state, the parallel suggestion lists and lastClickTime.
 */
package com.velrevan.search;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.os.SystemClock;
import android.speech.RecognizerIntent;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.ValueCallback;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velrevan.commonInterface.VoiceSearchCallback;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.forms.InAppWebView;
import com.velrevan.search.forms.RateBusiness;
import com.velrevan.search.forms.RegisterPage;
import com.velrevan.search.forms.WebChrome;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.movies.InAppFragment;
import com.velrevan.search.movies.MovieFilterModel;
import com.velrevan.search.movies.MovieFragment;
import com.velrevan.search.movies.MovieProfilePage;
import com.velrevan.search.movies.Movieapicall;
import com.velrevan.search.networkclasses.ConnectionDetector;
import com.velrevan.search.networkclasses.JSONParser;
import com.velrevan.search.resultpagepackage.ResultPageActivity;
import com.velrevan.search.utils.AndroidMPermissionSupport;
import com.velrevan.search.utils.BlueBarRating;
import com.velrevan.search.utils.CustomProgressDialog;
import com.velrevan.search.utils.JdAlert;
import com.velrevan.search.utils.NavigationDrawer;
import com.velrevan.search.utils.SearchTracker;
import com.velrevan.search.movies.SlidingTabLayout;
import com.velrevan.search.utils.StringMatcher;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import com.velrevan.search.VectorApp;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the callbacks that let the voice dialog, the web chooser, both pager fragment types
 * and the sliding tab strip report back to this screen. The toolbar, menuOverlay and
 * hideMenuOverlay used below come from NavigationDrawer, and the drawer's content frame hosts this
 * screen's layout.
 */
public class MovieFilterPage extends NavigationDrawer implements VoiceSearchCallback, WebChrome.onGalleryOrCameraChoose, InAppFragment.onInAppFragmnetCallBackInterface, MovieFragment.OnMovieFragmentInterFace, SlidingTabLayout.onPageChangeInterfaceCallback {
    /**
     * Assigned the newest instance at the end of onCreate, so code outside the class can reach the
     * screen that was built last.
     */
    public static Activity currentActivity;
    public static boolean isForeground = false;
    Context context;
    RequestQueue requestQueue;
    RetryPolicy retryPolicy;
    EditText searchEdit;
    TextWatcher searchWatcher;
    ListView suggestList;
    Dialog progressDialog;
    /**
     * Created on the first suggestion response and then reused; its backing list is suggestIds, so
     * the row count follows that list's size.
     */
    private MovieAutoSuggestAdapter suggestAdapter;
    /**
     * Rows shown by MovieFilterAdapter. showResults appends one model per JSON result and each
     * page adds to the end; onCreate is the only place here that empties it.
     */
    ArrayList<MovieFilterModel> movieList;
    /**
     * showResults switches this between "results" and "new_format", depending on which array the
     * response carries, and every later field read in that pass uses it.
     */
    private String resultsKey = "results";
    /**
     * JSON field names and price labels, assigned once in the constructor. showResults reads
     * result fields through several of them, so renaming a server field means changing it here.
     */
    private final String catIdKey;
    private final String categoryKey;
    private final String categoryDisplayKey;
    private final String hasFilterKey;
    private final String nidKey;
    private final String levelKey;
    private final String enidKey;
    private final String jdRatingsKey;
    private final String usrRatingsKey;
    private final String isMovieKey;
    private final String totalResultsKey;
    private final String asflgKey;
    private final String enflgKey;
    private final String languagesKey;
    private final String inexpensiveLabel;
    private final String moderateLabel;
    private final String expensiveLabel;
    private final String veryExpensiveLabel;
    private TextView movieTitle;
    private ListView resultList;
    private MovieFilterAdapter filterAdapter;
    private TextView emptyText;
    private TextView alphaRadio;
    private TextView relevanceRadio;
    private TextView filterPanelToggle;
    private Button applyButton;
    private RelativeLayout filterContainer;
    private RelativeLayout bottomBarLayout;
    /**
     * Holds the last fragment that MovieFilterPageAdapter.getItem built for each pager position.
     * getFragmentAt reads it, and a position the pager has not built yet gives null, which every
     * caller checks.
     */
    private HashMap<Integer, Fragment> fragmentsByPosition;
    private LinearLayout categoryContainer;
    private ScrollView filterScroll;
    private ViewPager viewPager;
    private Button tab0Button;
    private Button tab1Button;
    private Button tab2Button;
    private Button tab3Button;
    private Button tab4Button;
    private RelativeLayout tabBarLayout;
    private ImageButton searchButton;
    private ImageView clearSearchIcon;
    private View overlayView;
    private JdAlert alertDialog;
    private ImageView backIcon;
    /**
     * Receives the tapped row's catId in infoClickListener just before it is stored under "docid".
     */
    private String selectedDocId = "";
    /**
     * Recomputed on every Apply by comparing the current languages and sort with lastLanguages and
     * previousSortByAlpha. A new first-page request goes out only when it is true.
     */
    private boolean filterChanged;
    // any change on (sortByAlpha||languages)
    private boolean isDefaultQuery;
    /**
     * Chooses whether the filter toggle opens the panel from a one-shot global-layout callback
     * instead of at once.
     */
    private boolean animateFilterPanel;
    /**
     * Set by onFilterReady once the language checkboxes exist. While it is false, a first-page
     * response also sets the search box hint.
     */
    private boolean languagesLoaded;
    /**
     * Paging guard. It starts true, showResults clears it after appending a page, and the scroll
     * handler sets it again before each request, so one scroll burst near the end triggers a
     * single fetch.
     */
    private boolean isLoadingPage;
    /**
     * Set together with skipTextRestore after a voice result so the text watcher fetches
     * suggestions even when the new text replaces two or more characters. The watcher clears it
     * again on its next accepted change.
     */
    private boolean suppressSearch;
    /**
     * Set only when the intent's "moviepage" flag is on. While false, showResults adds nothing to
     * movieList and fetchFilterResults leaves out the language and sort parameters.
     */
    private boolean isMoviePage;
    /**
     * A cancelled Timer cannot schedule again, so the watcher replaces this object on each
     * accepted keystroke.
     */
    private Timer searchTimer;
    /**
     * One-based number of the page last requested. The scroll handler raises it before fetching
     * and Apply resets it to 1.
     */
    private Integer pageNumber;
    /**
     * Page count derived from the total result count and pageSize; showResults compares pageNumber
     * with it to hide the footer spinner on the last page.
     */
    private Integer totalPages;
    private ProgressBar footerProgress;
    private View footerView;
    /**
     * Created on the UI thread in onCreate, so posted runnables touch views on that thread.
     */
    private Handler handler;
    private RelativeLayout loadingLayout;
    /**
     * Posted two seconds after a fetch that found no connection; it swaps the footer spinner for
     * the end/retry footer.
     */
    private Runnable hideLoadingRunnable;
    /**
     * Parsed from isMovie for the row being bound and overwritten by every getView call; a value
     * of 1 on a movie page selects the full movie row.
     */
    private Integer ratingType;
    private RelativeLayout topLayout;
    private BroadcastReceiver finishReceiver;
    private RelativeLayout quizLayout;
    private RelativeLayout footerEndLayout;
    private TextView footerRetryText;
    /**
     * Starts as the intent's "filterJson" and is replaced by each response passed to showResults.
     * onFilterReady reads the language list from whatever it holds at that moment.
     */
    private JSONObject responseJson;
    private String level;
    private String filterType;
    /**
     * The paging URL last built by fetchFilterResults. LoadMoreFilterJsonError repeats exactly
     * this URL, so it must be set before that task runs.
     */
    private String requestUrl = "";
    /**
     * Comma-joined language names rebuilt from the checkboxes on Apply, and reset to empty
     * whenever the filter panel is closed.
     */
    private String selectedLanguages = "";
    /**
     * Filled on a background thread by LoadMoreFilterJsonError and read in its onPostExecute; a
     * failed fetch leaves the earlier value in place.
     */
    private JSONObject moreJson;
    /**
     * Languages sent with the last applied filter; compared on the next Apply to decide whether
     * anything changed.
     */
    private String lastLanguages = "";
    /**
     * Parsed suggestion response written by MovieAutoSuggest in the background and read in its
     * onPostExecute.
     */
    private JSONObject suggestJson;
    /**
     * Language names in checkbox order. Container child k (k of 1 or more) maps to index k-1 here
     * because child 0 is the "All Languages" row.
     */
    private ArrayList<String> languageNames;
    private LinearLayout languageContainer;
    private TextView languageHeader;
    private RelativeLayout tabsLayout;
    private SlidingTabLayout slidingTabs;
    private MovieFilterPageAdapter pagerAdapter;
    /**
     * Shared tap debounce for the voice button, the row listeners and the suggestion taps: a tap
     * within 1000 ms of the last accepted one is ignored, whichever control took that one.
     */
    private long lastClickTime;
    private String suggestResponse = "";
    /**
     * Current state of the sort radios; it only takes effect when Apply sends a request.
     */
    private boolean sortByAlpha;
    private String nodeId = "";
    String city = "";
    String vendorId = "";
    /**
     * Search term sent with every filter request; it also picks the pager page shown first.
     */
    private String searchTerm = "Movies";
    /**
     * Page size kept as text; it is sent as the max parameter and parsed whenever the page count
     * is worked out.
     */
    private String pageSize = "20";
    /**
     * Sort state sent with the last applied filter, paired with lastLanguages for change
     * detection.
     */
    private boolean previousSortByAlpha;
    /**
     * Nine parallel suggestion lists. MovieAutoSuggest appends exactly one entry to each per
     * result, so index i in every list describes the same suggestion; clearSuggestionLists empties
     * them together to keep them aligned.
     */
    private ArrayList<String> suggestIds;
    private ArrayList<String> suggestTitles;
    private ArrayList<String> suggestCategoryDisplays;
    private ArrayList<String> suggestHasFilters;
    private ArrayList<String> suggestNids;
    private ArrayList<String> suggestLevels;
    private ArrayList<String> suggestIsMovies;
    private ArrayList<String> suggestLanguages;
    private ArrayList<String> suggestRatings;
    /**
     * The suggestion GET in flight; MovieAutoSuggest aborts it before sending the next one so a
     * slow older request does not finish after a newer one.
     */
    private HttpGet suggestRequest;
    /**
     * Set when text arrives from voice search or the recognizer. It forces the watcher to fetch,
     * and the next onResume skips re-adding the watcher and clears the flag.
     */
    private boolean skipTextRestore;
    protected final int initialPageNumber;
    /**
     * Cleared when the intent carries "movienotremovefirstpos"; the footer spinner is then hidden
     * instead of attaching the paging scroll listener.
     */
    private boolean scrollEnabled;
    /**
     * Each tab flag starts true and flips to false after its tab's first visit sends a tracking
     * request, so every tab is reported at most once per screen instance.
     */
    private boolean eventsTracked;
    private boolean playsTracked;
    private boolean sportsTracked;
    private boolean allTracked;

    /**
     * Only plain field setup happens here, because the window and views do not exist until
     * onCreate runs.
     */
    public MovieFilterPage() {
        catIdKey = "catId";
        categoryKey = "Category";
        categoryDisplayKey = "categoryDisplay";
        hasFilterKey = "hasFilter";
        nidKey = "nid";
        levelKey = "level";
        enidKey = "enid";
        jdRatingsKey = "jdRatings";
        usrRatingsKey = "usrRatings";
        isMovieKey = "isMovie";
        totalResultsKey = "totalNumberofResults";
        asflgKey = "asflg";
        enflgKey = "enflg";
        languagesKey = "languages";
        inexpensiveLabel = "Inexpensive";
        moderateLabel = "Moderate";
        expensiveLabel = "Expensive";
        veryExpensiveLabel = "Very Expensive";
        lastClickTime = 0L;
        sortByAlpha = false;
        previousSortByAlpha = false;
        filterChanged = false;
        isDefaultQuery = true;
        animateFilterPanel = false;
        languagesLoaded = false;
        isLoadingPage = true;
        suppressSearch = false;
        isMoviePage = false;
        skipTextRestore = false;
        initialPageNumber = 1;
        scrollEnabled = true;
        eventsTracked = true;
        playsTracked = true;
        sportsTracked = true;
        allTracked = true;
        fragmentsByPosition = new HashMap<Integer, Fragment>();
        ratingType = 0;
        alertDialog = new JdAlert();
        searchTimer = new Timer();
        languageNames = new ArrayList<String>();
        suggestIds = new ArrayList<String>();
        suggestTitles = new ArrayList<String>();
        suggestCategoryDisplays = new ArrayList<String>();
        suggestHasFilters = new ArrayList<String>();
        suggestNids = new ArrayList<String>();
        suggestLevels = new ArrayList<String>();
        suggestIsMovies = new ArrayList<String>();
        suggestLanguages = new ArrayList<String>();
        suggestRatings = new ArrayList<String>();
        movieList = new ArrayList<MovieFilterModel>();
        // Registered in onResume for the "app_finish" action and unregistered in onDestroy; any
        // such broadcast closes this screen.
        finishReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                MovieFilterPage.this.finish();
            }
        };
    }

    /**
     * Builds the whole screen in one pass; the steps run in this order because the listeners read
     * views and parameters assigned earlier in the method.
     */
    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

        // From API 21 the status bar colour only shows when the window draws system bar
        // backgrounds and the translucent status flag is off, hence both flag changes before the
        // colour is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorBlue));
        }

        // Everything up to the end of the method sits in this one try, so an exception at any step
        // skips every later step, including the remaining listeners.
        try {
            FrameLayout contentFrameLayout = (FrameLayout) findViewById(R.id.content_frame);

            // The layout is inflated into the drawer's content frame so the drawer stays around
            // it; the lookups below find views from this inflated layout.
            getLayoutInflater().inflate(R.layout.activity_filterpage_movie, contentFrameLayout);

            // The inherited toolbar and action bar are hidden because this layout carries its own
            // top bar.
            toolbar.setVisibility(View.GONE);
            getSupportActionBar().hide();

            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
            }
            context = MovieFilterPage.this;

            // Uses the application-wide Volley queue; cancelAll(context) calls later drop only
            // requests tagged with this activity.
            requestQueue = VectorApp.getInstance().getRequestQueue();

            // Volley waits 40 s for the first attempt and allows one retry; with a backoff
            // multiplier of 1 the retry timeout grows by 100 percent, from 40 000 to 80 000 ms.
            retryPolicy = new DefaultRetryPolicy(40000, 1, 1f);
            emptyText = (TextView) findViewById(R.id.emptyView);
            alphaRadio = (TextView) findViewById(R.id.alphaSort);
            relevanceRadio = (TextView) findViewById(R.id.relevanceSort);
            languageHeader = (TextView) findViewById(R.id.languageHeader);
            movieTitle = (TextView) findViewById(R.id.movieTitle);
            filterPanelToggle = (TextView) findViewById(R.id.textFilterPanel);
            quizLayout = (RelativeLayout) findViewById(R.id.checkYourself);
            filterContainer = (RelativeLayout) findViewById(R.id.filterContainer);
            topLayout = (RelativeLayout) findViewById(R.id.topLayout);
            tabBarLayout = (RelativeLayout) findViewById(R.id.tabBarLayout);
            bottomBarLayout = (RelativeLayout) findViewById(R.id.bottomBarLayout);
            tabsLayout = (RelativeLayout) findViewById(R.id.tabsLayout);
            categoryContainer = (LinearLayout) findViewById(R.id.categoryContainer);
            languageContainer = (LinearLayout) findViewById(R.id.languageContainer);
            searchButton = (ImageButton) findViewById(R.id.search);
            clearSearchIcon = (ImageView) findViewById(R.id.cleartext);
            applyButton = (Button) findViewById(R.id.applyButton);
            tab0Button = (Button) findViewById(R.id.tab0);
            tab1Button = (Button) findViewById(R.id.tab1);
            tab2Button = (Button) findViewById(R.id.tab2);
            tab3Button = (Button) findViewById(R.id.tab3);
            tab4Button = (Button) findViewById(R.id.tab4);
            backIcon = (ImageView) findViewById(R.id.backicon);
            overlayView = findViewById(R.id.overlayview);
            filterScroll = (ScrollView) findViewById(R.id.filterPanel);

            searchEdit = (EditText) findViewById(R.id.searchEditBar);
            suggestList = (ListView) findViewById(R.id.suggestionList);

            // A dialog is created once here, but Apply and the info tap assign new ones, so later
            // isShowing and dismiss calls act on whichever dialog was assigned last.
            progressDialog = CustomProgressDialog.createProgressDialog(context, "Loading Please wait.. ");

            viewPager = (ViewPager) findViewById(R.id.viewPager);

            resultList = (ListView) findViewById(R.id.resultList);

            slidingTabs = (SlidingTabLayout) findViewById(R.id.slidingtabs);

            pageNumber = 1;
            // A missing or malformed "filterJson" extra throws here and ends the rest of the
            // setup.
            responseJson = new JSONObject(getIntent().getStringExtra("filterJson"));
            // Sent as the filter parameter on every filter and paging request.
            filterType = "cur";
            isMoviePage = false;
            selectedLanguages = "";
            sortByAlpha = false;
            isDefaultQuery = true;
            languagesLoaded = false;
            scrollEnabled = true;

            // Each of the five tab buttons closes the filter panel and overlay with a fade-out
            // when both are showing, then moves the pager to its own page.
            tab0Button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (overlayView.getVisibility() == View.VISIBLE && filterScroll.getVisibility() == View.VISIBLE) {
                        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_out);
                        overlayView.setVisibility(View.GONE);
                        overlayView.setAnimation(animation);
                        filterScroll.setVisibility(View.GONE);
                        filterScroll.setAnimation(animation);
                    }
                    viewPager.setCurrentItem(0);
                }
            });
            tab1Button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (overlayView.getVisibility() == View.VISIBLE && filterScroll.getVisibility() == View.VISIBLE) {
                        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_out);
                        overlayView.setVisibility(View.GONE);
                        overlayView.setAnimation(animation);
                        filterScroll.setVisibility(View.GONE);
                        filterScroll.setAnimation(animation);
                    }
                    viewPager.setCurrentItem(1);
                }
            });
            tab2Button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (overlayView.getVisibility() == View.VISIBLE && filterScroll.getVisibility() == View.VISIBLE) {
                        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_out);
                        overlayView.setVisibility(View.GONE);
                        overlayView.setAnimation(animation);
                        filterScroll.setVisibility(View.GONE);
                        filterScroll.setAnimation(animation);
                    }
                    viewPager.setCurrentItem(2);
                }
            });
            tab3Button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (overlayView.getVisibility() == View.VISIBLE && filterScroll.getVisibility() == View.VISIBLE) {
                        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_out);
                        overlayView.setVisibility(View.GONE);
                        overlayView.setAnimation(animation);
                        filterScroll.setVisibility(View.GONE);
                        filterScroll.setAnimation(animation);
                    }
                    viewPager.setCurrentItem(3);
                }
            });
            tab4Button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (overlayView.getVisibility() == View.VISIBLE && filterScroll.getVisibility() == View.VISIBLE) {
                        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_out);
                        overlayView.setVisibility(View.GONE);
                        overlayView.setAnimation(animation);
                        filterScroll.setVisibility(View.GONE);
                        filterScroll.setAnimation(animation);
                    }
                    viewPager.setCurrentItem(4);
                }
            });

            // The quiz row stays only when the intent carries a non-empty "quiz_link".
            if (getIntent().getStringExtra("quiz_link") == null || getIntent().getStringExtra("quiz_link").isEmpty()) {
                quizLayout.setVisibility(View.GONE);
            }

            // When LocalList.isdCode is not "0091", the filter panel is pulled up 5 pixels.
            if (!LocalList.isdCode.equalsIgnoreCase("0091")) {
                RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) filterScroll.getLayoutParams();
                lParams.setMargins(0, -5, 0, 0);
                filterScroll.setLayoutParams(lParams);
            }

            // Both branches anchor the suggestion list below the tab bar. When the quiz row is
            // hidden the list is also pulled up by 2 dp in pixels; at density 3.0 that is a -6
            // pixel top margin.
            if (quizLayout.getVisibility() == View.VISIBLE) {
                RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(suggestList.getLayoutParams());
                lParams.addRule(RelativeLayout.BELOW, 0);
                lParams.addRule(RelativeLayout.BELOW, tabBarLayout.getId());
                suggestList.setLayoutParams(lParams);
            } else {
                RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(suggestList.getLayoutParams());
                lParams.addRule(RelativeLayout.BELOW, 0);
                lParams.addRule(RelativeLayout.BELOW, tabBarLayout.getId());
                int pixel = (int) (2 * getResources().getDisplayMetrics().density);
                lParams.setMargins(0, -pixel, 0, 0);
                suggestList.setLayoutParams(lParams);
            }

            // A user with a stored non-empty mobile goes straight to the quiz in the in-app web
            // view with mobile and name appended; anyone else goes to registration, which receives
            // the link and a returnTo value to continue.
            quizLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Prefs.hasKey(MovieFilterPage.this, "UserMobile") && Prefs.getDecryptedString(MovieFilterPage.this, "UserMobile").length() > 0) {
                        Intent tIntent = new Intent(MovieFilterPage.this, InAppWebView.class);
                        tIntent.putExtra("JD_URI", getIntent().getStringExtra("quiz_link") + "?mobile=" + Prefs.getStringOrDefault(MovieFilterPage.this, "UserMobile", "") + "&name=" + Prefs.getStringOrDefault(MovieFilterPage.this, "JdName", ""));
                        tIntent.putExtra("JD_URI_TITLE", "Bollywood Quiz");
                        tIntent.putExtra("is_quiz_clicked", true);
                        context.startActivity(tIntent);
                        ((Activity) context).overridePendingTransition(R.anim.inapprightin, R.anim.inappleftout);
                    } else {
                        Intent intent = new Intent(MovieFilterPage.this, RegisterPage.class);
                        intent.putExtra("returnTo", "movie_quiz");
                        intent.putExtra("vertUri", getIntent().getStringExtra("quiz_link"));
                        intent.putExtra("vertTxt", "Bollywood Quiz");
                        context.startActivity(intent);
                    }
                }
            });

            // Each search parameter comes from the intent when present and non-null, otherwise
            // from the value stored earlier. onResume stores values back only when the intent
            // lacked them, so a later launch without extras reuses the same search.
            if (getIntent().hasExtra("vid") && getIntent().getStringExtra("vid") != null) {
                vendorId = getIntent().getStringExtra("vid");
            } else {
                vendorId = Prefs.getDecryptedString(context, "vid");
            }

            if (getIntent().hasExtra("search") && getIntent().getStringExtra("search") != null) {
                searchTerm = getIntent().getStringExtra("search");
            } else {
                searchTerm = Prefs.getDecryptedString(context, "search");
            }

            if (getIntent().hasExtra("nid") && getIntent().getStringExtra("nid") != null) {
                nodeId = getIntent().getStringExtra("nid");
            } else {
                nodeId = Prefs.getDecryptedString(context, "nid");
            }

            // The level arrives as an int extra; -1 means fall back to the stored level, default
            // "1". An extra of 2 gives "2".
            if (getIntent().hasExtra("level") && getIntent().getIntExtra("level", 0) != -1) {
                level = String.valueOf(getIntent().getIntExtra("level", 0));
            } else {
                level = Prefs.getStringOrDefault(context, "level", "1");
            }

            if (getIntent().hasExtra("city") && getIntent().getStringExtra("city") != null) {
                city = getIntent().getStringExtra("city");
            } else {
                city = Prefs.getDecryptedString(context, Prefs.searchCity);
            }

            try {
                // An EXIT flag clears the stored app data and finishes the screen. finish() does
                // not return early, so the rest of onCreate still runs in this pass.
                if (getIntent().getBooleanExtra("EXIT", false)) {
                    Prefs.putBoolean(context, "jdLogo", false);
                    Prefs.putBoolean(context, "NotifyFriend", true);
                    try {
                        Prefs.clearAppData(context);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            movieList.clear();

            // Back arrow: picks where to go from the task's root activity, following the same
            // rules as onKeyDown and onBackPressed.
            backIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityManager activityManager;
                    int numRunning = 1;
                    String topActivity = null;
                    try {
                        activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                        // getRunningTasks(1) gives the current task; its base activity is the
                        // task's root and numRunning counts its activities.
                        topActivity = activityManager.getRunningTasks(1).get(0).baseActivity.getClassName();
                        numRunning = activityManager.getRunningTasks(1).get(0).numRunning;
                    } catch (Exception e) {
                        topActivity = null;
                        e.printStackTrace();
                        numRunning = 1;
                    }

                    // When this screen is the task's root and its only activity, a plain finish
                    // would leave the app, so HomeActivity is opened with CLEAR_TOP instead.
                    if (topActivity != null && !topActivity.trim().isEmpty() && topActivity.contains("MovieFilterPage") && numRunning == 1) {

                        try {
                            // filterCount drops by one with a floor of 1: a stored "3" becomes
                            // "2", while "1", "0", a missing key or a non-numeric value all end as
                            // "1".
                            if (Prefs.hasKey(context, "filterCount")) {
                                if (Integer.parseInt(Prefs.getDecryptedString(context, "filterCount")) > 1) {
                                    String filterCount = Integer.toString((Integer.parseInt(Prefs.getDecryptedString(context, "filterCount"))) - 1);
                                    Prefs.putString(context, "filterCount", filterCount);
                                } else {
                                    Prefs.putString(context, "filterCount", "1");
                                }
                            } else {
                                Prefs.putString(context, "filterCount", "1");
                            }
                        } catch (Exception e) {
                            Prefs.putString(context, "filterCount", "1");
                            e.printStackTrace();
                        }

                        Intent tIntent = new Intent(context, HomeActivity.class);
                        tIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(tIntent);
                        overridePendingTransition(R.anim.anim_left, R.anim.anim_right);
                        finish();
                    } else if (topActivity != null && !topActivity.trim().isEmpty() && topActivity.contains("SplashScreen")) {
                        try {
                            if (Prefs.hasKey(context, "filterCount")) {
                                if (Integer.parseInt(Prefs.getDecryptedString(context, "filterCount")) > 1) {
                                    String filterCount = Integer.toString((Integer.parseInt(Prefs.getDecryptedString(context, "filterCount"))) - 1);
                                    Prefs.putString(context, "filterCount", filterCount);
                                } else {
                                    Prefs.putString(context, "filterCount", "1");
                                }
                            } else {
                                Prefs.putString(context, "filterCount", "1");
                            }
                        } catch (Exception e) {
                            Prefs.putString(context, "filterCount", "1");
                            e.printStackTrace();
                        }

                        Intent tIntent = new Intent(context, HomeActivity.class);
                        tIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(tIntent);
                        overridePendingTransition(R.anim.anim_left, R.anim.anim_right);
                        finish();
                    } else {
                        // In every other case the screen just closes with the flip animation.
                        finish();
                        overridePendingTransition(R.anim.flipin, R.anim.flipout);
                    }
                }
            });

            try {
                // Ceiling division of the total by the page size: 40 results give 40 / 20 = 2
                // pages, while 45 give 45 / 20 + 1 = 3. A missing or non-numeric total falls to 1
                // page.
                if (Integer.parseInt(responseJson.optString("totalNumberofResults")) % Integer.parseInt(pageSize) == 0) {
                    // Even divide
                    totalPages = Integer.parseInt(responseJson.optString("totalNumberofResults")) / Integer.parseInt(pageSize);
                } else {
                    // Odd divide
                    totalPages = (Integer.parseInt(responseJson.optString("totalNumberofResults")) / Integer.parseInt(pageSize)) + 1;
                }
            } catch (Exception e) {
                totalPages = 1;
                e.printStackTrace();
            }

            // The footer is inflated without a parent and added before any adapter is set, which
            // older list views require for footers to show.
            footerView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.loadmore_footer, null, false);

            resultList.addFooterView(footerView);

            footerProgress = (ProgressBar) footerView.findViewById(R.id.loadProgress);
            loadingLayout = (RelativeLayout) footerView.findViewById(R.id.loadingLayout);
            footerEndLayout = (RelativeLayout) footerView.findViewById(R.id.footerEndLayout);
            footerRetryText = (TextView) footerView.findViewById(R.id.retry);

            // The footer starts with its spinner visible because the first page counts as loading
            // until showResults runs.
            if (loadingLayout.getVisibility() == View.GONE) {
                loadingLayout.setVisibility(View.VISIBLE);
                footerProgress.setVisibility(View.VISIBLE);
            }

            isLoadingPage = true;

            resultList.setVisibility(View.VISIBLE);

            // Movie-page mode hides the fallback result list and shows the pager instead.
            if (getIntent().hasExtra("moviepage") && getIntent().getBooleanExtra("moviepage", false)) {
                // With isdCode "0091" the pager gets five pages and a sliding tab strip; otherwise
                // MovieFilterPageAdapter reports one page and the strip stays hidden.
                if (LocalList.isdCode.equalsIgnoreCase("0091")) {
                    movieTitle.setText("Movies");
                    categoryContainer.setVisibility(View.VISIBLE);

                    tabBarLayout.setVisibility(View.VISIBLE);
                    isMoviePage = true;
                    resultList.setVisibility(View.GONE);
                    emptyText.setVisibility(View.GONE);
                    viewPager.setVisibility(View.VISIBLE);

                    pagerAdapter = new MovieFilterPageAdapter(getSupportFragmentManager());
                    viewPager.setAdapter(pagerAdapter);

                    slidingTabs.setVisibility(View.VISIBLE);
                    slidingTabs.context = context;
                    slidingTabs.activity = this;

                    try {
                        slidingTabs.pageChangeCallback = (SlidingTabLayout.onPageChangeInterfaceCallback) this;
                    } catch (ClassCastException e) {
                        throw new ClassCastException(toString()
                                + " must implement onPageChangeInterfaceCallback");
                    }

                    // Tabs share the width evenly and the indicator always uses the same colour,
                    // whatever the position.
                    slidingTabs.setDistributeEvenly(true);
                    slidingTabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
                        @Override
                        public int getIndicatorColor(int position) {
                            return getResources().getColor(R.color.tabsScrollColor);
                        }
                    });
                    slidingTabs.setViewPager(viewPager);

                    // The first page follows searchTerm, ignoring case: "events" gives 1, "plays"
                    // 2, "sports" 3, "entertainment" or "entertainments" 4, and anything else 0.
                    if (searchTerm.equalsIgnoreCase("events")) {
                        viewPager.setCurrentItem(1);
                    } else if (searchTerm.equalsIgnoreCase("plays")) {
                        viewPager.setCurrentItem(2);
                    } else if (searchTerm.equalsIgnoreCase("sports")) {
                        viewPager.setCurrentItem(3);
                    } else if (searchTerm.equalsIgnoreCase("entertainment") || searchTerm.equalsIgnoreCase("entertainments")) {
                        viewPager.setCurrentItem(4);
                    } else {
                        viewPager.setCurrentItem(0);
                    }

                } else {
                    movieTitle.setText("Movies");
                    categoryContainer.setVisibility(View.GONE);
                    slidingTabs.setVisibility(View.GONE);

                    tabBarLayout.setVisibility(View.VISIBLE);
                    isMoviePage = true;
                    resultList.setVisibility(View.GONE);
                    emptyText.setVisibility(View.GONE);
                    viewPager.setVisibility(View.VISIBLE);

                    pagerAdapter = new MovieFilterPageAdapter(getSupportFragmentManager());
                    viewPager.setAdapter(pagerAdapter);

                    viewPager.setCurrentItem(0);
                }
            }

            // With five pages and a limit of 5 the pager builds and keeps every page, so web pages
            // keep their state and getFragmentAt can find each one after the first layout.
            viewPager.setOffscreenPageLimit(5);

            searchEdit.setSelected(false);

            // Clearing undoes the 1.5x right padding added when the clear icon appeared: 60 px
            // returns to 40 px. Clearing the text also fires the watcher, which hides the
            // suggestion list.
            clearSearchIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_scale_small);
                    clearSearchIcon.setVisibility(View.GONE);
                    searchButton.setVisibility(View.VISIBLE);
                    clearSearchIcon.setAnimation(animation);
                    searchEdit.setPadding(searchEdit.getPaddingLeft(), searchEdit.getPaddingTop(), (int) Math.round(searchEdit.getPaddingRight() / 1.5), searchEdit.getPaddingBottom());
                    searchEdit.getText().clear();
                    searchEdit.requestFocus();
                }
            });

            // Tapping the search box shows the overlay; when the filter panel is open, the panel,
            // overlay and bottom bar are closed instead.
            searchEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        overlayView.setVisibility(View.VISIBLE);
                        if (filterScroll.getVisibility() == View.VISIBLE) {
                            filterScroll.setVisibility(View.GONE);
                            overlayView.setVisibility(View.GONE);
                            bottomBarLayout.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // The GO key runs a full text search instead of waiting for suggestions.
            searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                    if (actionId == EditorInfo.IME_ACTION_GO) {
                        try {

                            // The keyboard is hidden from a posted runnable, so it runs after the
                            // current key event has been handled.
                            final Handler mainHandler = new Handler(Looper.getMainLooper());
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        InputMethodManager inputManager = (InputMethodManager)
                                                getSystemService(Context.INPUT_METHOD_SERVICE);
                                        inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                                    } catch (Exception er) {
                                        er.printStackTrace();
                                    }
                                }
                            });

                            ConnectionDetector.getInstance();
                            if (ConnectionDetector.isConnected()) {

                                // Trimmed input decides the path: "" or spaces show one alert, a
                                // single character shows another, and two or more characters send
                                // the request.
                                if (searchEdit.getText().toString().trim().length() <= 0) {
                                    alertDialog.showAlert("Please provide text to search", MovieFilterPage.this);
                                    suggestList.setVisibility(View.GONE);
                                    searchEdit.requestFocus();
                                } else if (searchEdit.getText().toString().trim().length() == 1) {
                                    alertDialog.showAlert("Please enter atleast two characters to search", MovieFilterPage.this);
                                } else {
                                    progressDialog.show();

                                    // The request is fixed to the Movies search at level 1, page
                                    // 1, with at most 10 results, and carries the typed text as
                                    // srchtxt.
                                    String filterUrl = LocalList.apiPathRead + getResources().getString(R.string.filter) + "?city=" + Uri.encode(city) + "&vid=" + vendorId + "&search=Movies&level=1&pg_no=1&max=10&srchtxt=" + Uri.encode(searchEdit.getText().toString()) + LocalList.commonQueryParams;

                                    LocalList.logMessage("onActionGoURL : " + filterUrl);

                                    JsonObjectRequest jsObjRequest = new JsonObjectRequest(filterUrl, new Response.Listener<JSONObject>() {
                                        @Override
                                        public void onResponse(JSONObject response) {
                                            try {
                                                if (progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                }

                                                // A non-empty results array swaps the pager for the
                                                // result list and passes the JSON to showResults; an
                                                // empty one brings the pager back.
                                                if (response.has("results") && response.getJSONArray("results").length() > 0) {
                                                    resultList.setVisibility(View.VISIBLE);
                                                    emptyText.setVisibility(View.GONE);
                                                    viewPager.setVisibility(View.GONE);
                                                    showResults(response);
                                                } else {
                                                    resultList.setVisibility(View.GONE);
                                                    emptyText.setVisibility(View.GONE);
                                                    viewPager.setVisibility(View.VISIBLE);
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }, new Response.ErrorListener() {
                                        @Override
                                        public void onErrorResponse(VolleyError error) {
                                            if (progressDialog.isShowing()) {
                                                progressDialog.dismiss();
                                            }
                                        }
                                    });

                                    jsObjRequest.setRetryPolicy(retryPolicy);

                                    try {
                                        // Requests tagged with this activity are cancelled before
                                        // the new one is queued; loadMovieProfilePg tags its
                                        // request that way.
                                        requestQueue.cancelAll(context);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    requestQueue.add(jsObjRequest);
                                }
                            } else {
                                LocalList.showToast(context, "Your Internet connection is unstable, Please try again later.");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    // Returning false leaves the editor's own handling of the action in place.
                    return false;
                }
            });

            // Drives the suggestion list from the search box text; it runs on every edit,
            // including programmatic setText calls.
            searchWatcher = new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    try {
                        ConnectionDetector.getInstance();
                        if (ConnectionDetector.isConnected()) {
                            suggestList.setVisibility(View.VISIBLE);
                            // Fetches when the trimmed text has 2 or more characters and fewer
                            // than 2 were replaced. Typing or deleting one character (before 0 or
                            // 1) passes; replacing a selection of 3 characters (before 3) passes
                            // only after a voice result set the flags.
                            if (searchEdit.getText().toString().trim().length() > 1 && (before < 2 || skipTextRestore || suppressSearch)) {
                                if (searchEdit.getText().toString().trim().length() > 1 && clearSearchIcon.getVisibility() == View.GONE) {
                                    clearSearchIcon.setVisibility(View.VISIBLE);
                                    searchButton.setVisibility(View.GONE);
                                    // The right padding grows by 1.5x, 40 px to 60 px, to make
                                    // room for the clear icon.
                                    searchEdit.setPadding(searchEdit.getPaddingLeft(), searchEdit.getPaddingTop(), (int) Math.round(searchEdit.getPaddingRight() * 1.5), searchEdit.getPaddingBottom());
                                }

                                // The flag covers only the one edit made by the voice result.
                                suppressSearch = false;

                                // Debounce the suggestion request while typing
                                searchTimer.cancel();
                                // Debounce: each accepted edit cancels the pending task and
                                // schedules a new one 200 ms later, so typing "ab" then "abc"
                                // within that window sends a single request for "abc".
                                searchTimer.purge();
                                searchTimer = new Timer();
                                searchTimer.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        ((Activity) context).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The timer thread hands off to the UI thread
                                                // because an AsyncTask must be started from there.
                                                MovieAutoSuggest movieAutoSuggest = new MovieAutoSuggest();
                                                movieAutoSuggest.execute(new String[]{searchEdit.getText().toString()});
                                            }
                                        });
                                    }
                                }, 200);

                            } else {
                                // Text too short, or a multi-character replacement without the
                                // flags, hides the clear icon, shrinks the padding back and hides
                                // and empties the suggestions.
                                try {
                                    if (clearSearchIcon.getVisibility() == View.VISIBLE) {
                                        clearSearchIcon.setVisibility(View.GONE);
                                        searchButton.setVisibility(View.VISIBLE);
                                        searchEdit.setPadding(searchEdit.getPaddingLeft(), searchEdit.getPaddingTop(), (int) Math.round(searchEdit.getPaddingRight() / 1.5), searchEdit.getPaddingBottom());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                suggestList.setVisibility(View.GONE);
                                clearSuggestionLists();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };

            searchEdit.addTextChangedListener(searchWatcher);

            // The search button starts voice input after closing any open filter panel, and the
            // shared 1000 ms debounce drops repeat taps.
            searchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    try {
                        if (filterScroll.getVisibility() == View.VISIBLE) {
                            filterScroll.setVisibility(View.GONE);
                            overlayView.setVisibility(View.GONE);
                            bottomBarLayout.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        if ((SystemClock.elapsedRealtime() - lastClickTime) < 1000) {
                        } else {
                            lastClickTime = SystemClock.elapsedRealtime();
                            startVoiceSearch();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Tapping the dim overlay hides the keyboard and closes the filter panel, bottom bar
            // and suggestion list together.
            overlayView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    LocalList.hideKeyboard(context);

                    overlayView.setVisibility(View.GONE);
                    filterScroll.setVisibility(View.GONE);
                    bottomBarLayout.setVisibility(View.GONE);
                    suggestList.setVisibility(View.GONE);
                }
            });

            // Apply rebuilds the filter from the checkboxes and radios and, only if it differs
            // from the last applied one, reloads the first pager page.
            applyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_out);
                    overlayView.setVisibility(View.GONE);
                    overlayView.setAnimation(animation);
                    selectedLanguages = "";
                    filterScroll.setVisibility(View.GONE);
                    filterScroll.setAnimation(animation);
                    bottomBarLayout.setVisibility(View.GONE);

                    boolean firstLang = false;
                    // Checked rows are joined in container order: with names A, B, C and rows 1
                    // and 3 checked, the result is "A,C". Row 0 is skipped because it only toggles
                    // the others.
                    for (int k = 1; k < languageContainer.getChildCount(); k++) {
                        RelativeLayout languageButton = (RelativeLayout) languageContainer.getChildAt(k);
                        languageButton.getChildAt(0);
                        CheckBox checkBox = (CheckBox) languageButton.getChildAt(1);
                        if (checkBox.isChecked()) {
                            if (!firstLang) {
                                selectedLanguages = selectedLanguages + languageNames.get(k - 1);
                                firstLang = true;
                            } else {
                                selectedLanguages = selectedLanguages + "," + languageNames.get(k - 1);
                            }
                        }
                    }

                    // XOR of the two sort flags is true only when the sort changed. Same languages
                    // with the same sort leaves filterChanged false, so no request is sent.
                    if ((lastLanguages.equalsIgnoreCase(selectedLanguages)) && (!(previousSortByAlpha ^ sortByAlpha))) {
                        filterChanged = false;
                    } else {
                        filterChanged = true;
                    }

                    // The new values become the baseline for the next Apply, whether or not a
                    // request goes out.
                    lastLanguages = selectedLanguages;
                    previousSortByAlpha = sortByAlpha;

                    if (filterChanged) {
                        ConnectionDetector.getInstance();
                        if (ConnectionDetector.isConnected()) {

                            // The pager's first page; it is null until the pager has built it, and
                            // the request is still sent in that case.
                            MovieFragment fragment = (MovieFragment) pagerAdapter.getFragmentAt(0);

                            // The new dialog is not shown here; the response handler only
                            // dismisses it if something else showed it.
                            progressDialog = CustomProgressDialog.createProgressDialog(context, "Loading ");

                            pageNumber = 1;

                            // The fragment is reset to an empty first page with its loading flag
                            // on and its spinner visible, so its own paging does not append to
                            // stale rows.
                            if (fragment != null) {
                                fragment.clearLists();
                                fragment.pageNo = 1;
                                fragment.loading = true;
                                try {
                                    fragment.footerLoader.setVisibility(View.GONE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                fragment.progressBar.setVisibility(View.VISIBLE);
                            }

                            try {
                                String filterPath = getResources().getString(R.string.filter);
                                // Three URL forms, each later one replacing the earlier: the base
                                // query, then one with lang when languages are chosen, then one
                                // with lang and sort=alpha. Alpha sort with no language gives
                                // "&lang=&sort=alpha".
                                String filterUri = LocalList.apiPathRead + filterPath + "?id=" + nodeId + "&vid=" + vendorId + "&search=" + Uri.encode(searchTerm) + "&level=" + level + "&city=" + Uri.encode(city) + "&area=" + Uri.encode(Prefs.getDecryptedString(context, "area")) + "&udid=" + Prefs.getStringOrDefault(context, "Udid", "") + "&mobile=" + Prefs.getStringOrDefault(context, "UserMobile", "") + "&fratinglimit=5&max=" + pageSize + "&pg_no=" + String.valueOf(pageNumber) + "&filter=" + filterType + "&newlogic=6" + LocalList.commonQueryParams;

                                isDefaultQuery = true;

                                if (!selectedLanguages.trim().isEmpty()) {
                                    filterUri = LocalList.apiPathRead + filterPath + "?id=" + nodeId + "&vid=" + vendorId + "&search=" + Uri.encode(searchTerm) + "&level=" + level + "&city=" + Uri.encode(city) + "&area=" + Uri.encode(Prefs.getDecryptedString(context, "area")) + "&udid=" + Prefs.getStringOrDefault(context, "Udid", "") + "&mobile=" + Prefs.getStringOrDefault(context, "UserMobile", "") + "&fratinglimit=5&max=" + pageSize + "&lang=" + Uri.encode(selectedLanguages) + "&pg_no=" + String.valueOf(pageNumber) + "&filter=" + filterType + "&newlogic=6" + LocalList.commonQueryParams;
                                    isDefaultQuery = false;
                                }

                                if (sortByAlpha) {
                                    filterUri = LocalList.apiPathRead + filterPath + "?id=" + nodeId + "&vid=" + vendorId + "&search=" + Uri.encode(searchTerm) + "&level=" + level + "&city=" + Uri.encode(city) + "&area=" + Uri.encode(Prefs.getDecryptedString(context, "area")) + "&udid=" + Prefs.getStringOrDefault(context, "Udid", "") + "&mobile=" + Prefs.getStringOrDefault(context, "UserMobile", "") + "&fratinglimit=5&max=" + pageSize + "&lang=" + Uri.encode(selectedLanguages) + "&sort=alpha&pg_no=" + String.valueOf(pageNumber) + "&filter=" + filterType + "&newlogic=6" + LocalList.commonQueryParams;
                                    isDefaultQuery = false;
                                }

                                // The mterm parameter is appended only when the intent sets
                                // "movienotremovefirstpos" and carries a non-empty "moviemterm".
                                if (getIntent().getBooleanExtra("movienotremovefirstpos", false) && getIntent().hasExtra("moviemterm") && getIntent().getStringExtra("moviemterm") != null && getIntent().getStringExtra("moviemterm").length() > 0) {
                                    filterUri = filterUri + "&mterm=" + Uri.encode(getIntent().getStringExtra("moviemterm"));
                                }
                                LocalList.logMessage("new _filterUri " + filterUri);

                                // The activity's own page count is zeroed; the fragment receives
                                // its count from the response.
                                totalPages = 0;

                                JsonObjectRequest jsObjRequest = new JsonObjectRequest(filterUri, new Response.Listener<JSONObject>() {
                                    @Override
                                    public void onResponse(JSONObject response) {

                                        try {

                                            if (progressDialog.isShowing()) {
                                                progressDialog.dismiss();
                                            }

                                            MovieFragment fragment = (MovieFragment) pagerAdapter.getFragmentAt(0);
                                            if (fragment != null) {

                                                // The fragment gets the filter that produced this
                                                // response so its own paging repeats the same
                                                // languages and sort.
                                                fragment.firstPageFlag = isDefaultQuery;

                                                String lang = selectedLanguages;
                                                boolean mSortByAlpha = sortByAlpha;

                                                try {
                                                    fragment.footerLoader.setVisibility(View.VISIBLE);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                                fragment.language = lang;
                                                fragment.alphaSort = mSortByAlpha;

                                                try {
                                                    // Same ceiling rule as onCreate: 101 results give
                                                    // 101 / 20 + 1 = 6 pages, and a missing total gives
                                                    // 1.
                                                    if (Integer.parseInt(response.getString("totalNumberofResults")) % Integer.parseInt(pageSize) == 0) {
                                                        // Even divide
                                                        fragment.totalPages = Integer.parseInt(response.getString("totalNumberofResults")) / Integer.parseInt(pageSize);
                                                    } else {
                                                        // Odd divide
                                                        fragment.totalPages = (Integer.parseInt(response.getString("totalNumberofResults")) / Integer.parseInt(pageSize)) + 1;
                                                    }
                                                } catch (Exception e) {
                                                    fragment.totalPages = 1;
                                                    e.printStackTrace();
                                                }

                                                try {
                                                    // The raw total is kept in preferences under
                                                    // "f_totalNumberofResults".
                                                    if (response.getString("totalNumberofResults") != null && response.getString("totalNumberofResults") != "") {
                                                        Prefs.putString(fragment.context, "f_totalNumberofResults", response.getString("totalNumberofResults"));
                                                    }
                                                } catch (Exception e) {

                                                }

                                                // The old rows are cleared and the list redrawn
                                                // before parsing, then the list scrolls back to its
                                                // first row.
                                                fragment.clearLists();
                                                fragment.adapter.notifyDataSetChanged();
                                                fragment.progressBar.setVisibility(View.GONE);
                                                fragment.listView.setVisibility(View.VISIBLE);

                                                fragment.parseResults(response);
                                                fragment.listView.setSelection(0);
                                            }
                                        } catch (Exception e) {
                                            // A parsing failure and a network failure both end in
                                            // the fragment's delayed error display.
                                            e.printStackTrace();
                                            MovieFragment fragment = (MovieFragment) pagerAdapter.getFragmentAt(0);
                                            if (fragment != null) {
                                                fragment.showErrorDelayed();
                                            }
                                        }
                                    }
                                }, new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {

                                        MovieFragment fragment = (MovieFragment) pagerAdapter.getFragmentAt(0);
                                        if (fragment != null) {
                                            fragment.showErrorDelayed();
                                        }
                                    }
                                });

                                jsObjRequest.setRetryPolicy(retryPolicy);

                                try {
                                    requestQueue.cancelAll(context);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                requestQueue.add(jsObjRequest);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            LocalList.showToast(context, "Your Internet connection is unstable, Please try again later.");
                        }
                    }

                }
            });

            // Filter toggle: closed with animation on, it opens after the next layout pass; closed
            // without it, it opens at once; open, it closes and drops the pending language list.
            filterPanelToggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    searchEdit.clearFocus();
                    try {
                        if (suggestList.getVisibility() == View.VISIBLE) {
                            suggestList.setVisibility(View.GONE);
                        }
                        if (filterScroll.getVisibility() == View.GONE && animateFilterPanel) {
                            topLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                                    new ViewTreeObserver.OnGlobalLayoutListener() {
                                        @Override
                                        public void onGlobalLayout() {
                                            try {
                                                // The listener removes itself first so it runs for
                                                // one layout pass only.
                                                topLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                                                RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) filterContainer.getLayoutParams();
                                                // The BELOW-style reset to 0 before setting ABOVE
                                                // makes the filter container sit above the bottom
                                                // bar holding the Apply button.
                                                lParams.addRule(RelativeLayout.ABOVE, 0);
                                                lParams.addRule(RelativeLayout.ABOVE, bottomBarLayout.getId());
                                                filterContainer.setLayoutParams(lParams);

                                                Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_in);
                                                overlayView.setVisibility(View.VISIBLE);
                                                overlayView.setAnimation(animation);

                                                filterScroll.setVisibility(View.VISIBLE);
                                                filterScroll.setAnimation(animation);

                                                bottomBarLayout.setVisibility(View.VISIBLE);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        }
                                    });

                            try {

                                final Handler mainHandler = new Handler(Looper.getMainLooper());
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            InputMethodManager inputManager = (InputMethodManager)
                                                    getSystemService(Context.INPUT_METHOD_SERVICE);
                                            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                                        } catch (Exception er) {
                                            er.printStackTrace();
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else if (filterScroll.getVisibility() == View.GONE) {
                            RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) filterContainer.getLayoutParams();
                            lParams.addRule(RelativeLayout.ABOVE, 0);
                            lParams.addRule(RelativeLayout.ABOVE, bottomBarLayout.getId());
                            filterContainer.setLayoutParams(lParams);

                            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_in);
                            overlayView.setVisibility(View.VISIBLE);
                            overlayView.setAnimation(animation);

                            filterScroll.setVisibility(View.VISIBLE);
                            filterScroll.setAnimation(animation);

                            bottomBarLayout.setVisibility(View.VISIBLE);
                        } else {
                            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_out);
                            overlayView.setVisibility(View.GONE);
                            overlayView.setAnimation(animation);
                            // Closing without Apply discards the joined language text, but the
                            // checkboxes keep their state and the next Apply rebuilds the list
                            // from them.
                            selectedLanguages = "";
                            filterScroll.setVisibility(View.GONE);
                            filterScroll.setAnimation(animation);
                            bottomBarLayout.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            // The radios only move the check icon and the flag; nothing is requested until Apply.
            relevanceRadio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        relevanceRadio.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.radio_checked, 0);
                        alphaRadio.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.radio_unchecked, 0);
                        sortByAlpha = false;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            alphaRadio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        alphaRadio.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.radio_checked, 0);
                        relevanceRadio.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.radio_unchecked, 0);
                        sortByAlpha = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            handler = new Handler();
            // Replaces the footer spinner with the end/retry footer, used when paging cannot reach
            // the network.
            hideLoadingRunnable = new Runnable() {
                @Override
                public void run() {
                    loadingLayout.setVisibility(View.GONE);
                    footerProgress.setVisibility(View.GONE);
                    footerEndLayout.setVisibility(View.VISIBLE);
                }
            };

            // Retry shows the spinner again and repeats the fetch for the current pageNumber.
            footerRetryText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (loadingLayout.getVisibility() == View.GONE) {
                            footerEndLayout.setVisibility(View.GONE);
                            loadingLayout.setVisibility(View.VISIBLE);
                            footerProgress.setVisibility(View.VISIBLE);
                        }

                        fetchFilterResults();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            if (getIntent().getBooleanExtra("movienotremovefirstpos", false)) {
                scrollEnabled = false;
            }

            if (!(getIntent().hasExtra("moviepage")) && getIntent().getBooleanExtra("moviepage", false)) {
                if (scrollEnabled) {
                    resultList.setOnScrollListener(new AbsListView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(AbsListView view, int scrollY) {

                        }

                        @Override
                        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                            if (footerEndLayout.getVisibility() == View.GONE) {
                                // The next page is requested only while more pages remain and the
                                // end/retry footer is hidden.
                                if (pageNumber < totalPages) {
                                    if (loadingLayout.getVisibility() == View.GONE) {
                                        loadingLayout.setVisibility(View.VISIBLE);
                                        footerProgress.setVisibility(View.VISIBLE);
                                        footerEndLayout.setVisibility(View.GONE);
                                    }

                                    // Check if the last view is visible
                                    if (firstVisibleItem + visibleItemCount == totalItemCount
                                            && isLoadingPage == false) {
                                        pageNumber++;

                                        ConnectionDetector.getInstance();
                                        if (ConnectionDetector.isConnected()) {
                                            isLoadingPage = true;
                                            fetchFilterResults();
                                        } else {
                                            // Without a connection the flag stays true, blocking
                                            // further scroll fetches, and the retry footer appears
                                            // after two seconds; pageNumber was already raised, so
                                            // a retry asks for that page.
                                            isLoadingPage = true;
                                            handler.postDelayed(hideLoadingRunnable, 2000);
                                        }
                                    }
                                }
                            }
                        }
                    });
                } else {
                    loadingLayout.setVisibility(View.GONE);
                }
            }

            try {
                currentActivity = this;
                LocalList.profileLoaded = true;
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the text colour marks the selected tab.
     */
    private void highlightTab(Button button) {
        button.setTextColor(getResources().getColor(R.color.white));
    }

    private void unhighlightTab(Button button) {
        button.setTextColor(getResources().getColor(R.color.searchBoxLineColor));
    }

    @Override
    public void onInAppAction() {
        viewPager.setCurrentItem(0);
    }

    @Override
    public void onTabSelected(int position) {
        if (position == 0) {
            highlightTab(tab0Button);
            unhighlightTab(tab1Button);
            unhighlightTab(tab2Button);
            unhighlightTab(tab3Button);
            unhighlightTab(tab4Button);
            tabsLayout.setVisibility(View.VISIBLE);
        } else if (position == 1) {
            highlightTab(tab1Button);
            unhighlightTab(tab0Button);
            unhighlightTab(tab2Button);
            unhighlightTab(tab3Button);
            unhighlightTab(tab4Button);
            tabsLayout.setVisibility(View.GONE);

            // The first visit to each web tab sends one tracking request with "Movies", the tab
            // name and the stored search city, then turns its flag off.
            if (eventsTracked) {
                eventsTracked = false;
                try {
                    SearchTracker.ClickTracker clickTracker = new SearchTracker.ClickTracker();
                    clickTracker.execute(new String[]{"Movies", "EVENTS", Prefs.getStringOrDefault(context, Prefs.searchCity, "")});
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else if (position == 2) {
            highlightTab(tab2Button);
            unhighlightTab(tab1Button);
            unhighlightTab(tab0Button);
            unhighlightTab(tab3Button);
            unhighlightTab(tab4Button);
            tabsLayout.setVisibility(View.GONE);

            if (playsTracked) {
                playsTracked = false;
                try {
                    SearchTracker.ClickTracker clickTracker = new SearchTracker.ClickTracker();
                    clickTracker.execute(new String[]{"Movies", "PLAYS", Prefs.getStringOrDefault(context, Prefs.searchCity, "")});
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else if (position == 3) {
            highlightTab(tab3Button);
            unhighlightTab(tab1Button);
            unhighlightTab(tab2Button);
            unhighlightTab(tab0Button);
            unhighlightTab(tab4Button);
            tabsLayout.setVisibility(View.GONE);

            if (sportsTracked) {
                sportsTracked = false;
                try {
                    SearchTracker.ClickTracker clickTracker = new SearchTracker.ClickTracker();
                    clickTracker.execute(new String[]{"Movies", "SPORTS", Prefs.getStringOrDefault(context, Prefs.searchCity, "")});
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else if (position == 4) {
            highlightTab(tab4Button);
            unhighlightTab(tab1Button);
            unhighlightTab(tab2Button);
            unhighlightTab(tab3Button);
            unhighlightTab(tab0Button);
            tabsLayout.setVisibility(View.GONE);

            if (allTracked) {
                allTracked = false;
                try {
                    SearchTracker.ClickTracker clickTracker = new SearchTracker.ClickTracker();
                    clickTracker.execute(new String[]{"Movies", "ALL", Prefs.getStringOrDefault(context, Prefs.searchCity, "")});
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onFileChooser(ValueCallback<Uri[]> callback, String openType) {
    }

    @Override
    public void onVoiceSearchResult(String s) {
        skipTextRestore = true;
        suppressSearch = true;
        searchEdit.setText(s);
        searchEdit.setSelection(searchEdit.getText().length());
    }

    /**
     * Opens the voice dialog only after the record-audio permission check passes; the permission
     * result handlers call this again once permission is granted.
     */
    public void startVoiceSearch() {
        try {
            // Check for permissions
            if (AndroidMPermissionSupport.checkAndRequestRecordAudioPermission(MovieFilterPage.this)) {
                // The soft keyboard is kept hidden while the voice dialog is on screen.
                getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

                FragmentManager fm = getFragmentManager();

                VoiceSerachDialogFragment fragment = VoiceSerachDialogFragment.newInstance();
                // The dialog reports its text through onVoiceSearchResult on this activity.
                fragment.callback = this;
                fragment.show(fm, "fragment_edit_name");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Request code 1 carries recognizer results and uses the first match; every outcome sets
        // skipTextRestore so the next onResume leaves the watcher alone.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK && intent != null) {
                    ArrayList<String> text = intent.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

                    skipTextRestore = true;
                    suppressSearch = true;
                    searchEdit.setText(text.get(0));
                    searchEdit.setSelection(searchEdit.getText().length());

                } else if ((resultCode == RESULT_CANCELED)) {
                    skipTextRestore = true;
                } else {
                    skipTextRestore = true;
                }
                break;
            // Returning from another screen re-runs the permission check and starts voice input
            // when it now passes.
            case 5005: {
                if (AndroidMPermissionSupport.checkAndRequestRecordAudioPermission(MovieFilterPage.this)) {
                    startVoiceSearch();
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 4004: {

                // RECORD_AUDIO is first assumed granted and then overwritten by the real results;
                // an empty grant array does nothing.
                Map<String, Integer> perms = new HashMap<String, Integer>();
                // Initial
                perms.put(Manifest.permission.RECORD_AUDIO, PackageManager.PERMISSION_GRANTED);

                // Fill with results
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++)
                        perms.put(permissions[i], grantResults[i]);

                    if (perms.get(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                        startVoiceSearch();
                    } else {
                        // Both denial paths show the settings dialog; only a denial without a
                        // rationale also shows a toast first.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(MovieFilterPage.this, Manifest.permission.RECORD_AUDIO)) {
                            AndroidMPermissionSupport.showSettingsDialog(MovieFilterPage.this, "Microphone");
                        } else {
                            LocalList.showToast(MovieFilterPage.this, "Go to settings and enable permissions");
                            AndroidMPermissionSupport.showSettingsDialog(MovieFilterPage.this, "Microphone");
                        }
                    }
                }
            }
            break;
        }
    }

    @Override
    public void onFilterReady() {
        try {
            if (responseJson.has(languagesKey) && responseJson.get(languagesKey) instanceof JSONArray && responseJson.optJSONArray(languagesKey).length() > 0) {
                languagesLoaded = true;

                languageContainer.removeAllViews();

                LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                languageNames.clear();
                // The loop runs one more time than there are languages because row 0 is the "All
                // Languages" row: 3 languages give 4 rows.
                for (int i = 0; i < responseJson.optJSONArray(languagesKey).length() + 1; i++) {
                    final View languageView = layoutInflater.inflate(R.layout.filterlangbox, languageContainer, false);
                    final RelativeLayout languageButton = (RelativeLayout) languageView.findViewById(R.id.languageButton);
                    final TextView languageLabel = (TextView) languageView.findViewById(R.id.languageName);
                    final CheckBox checkBox = (CheckBox) languageView.findViewById(R.id.checkbox);
                    // The checkbox ignores taps so the row's listener alone toggles it, whichever
                    // part of the row is touched.
                    checkBox.setClickable(false);

                    if (i == 0) {
                        languageLabel.setText("All Languages");
                    } else {
                        languageLabel.setText(responseJson.optJSONArray("languages").getString(i - 1));
                        languageNames.add(responseJson.optJSONArray("languages").getString(i - 1));
                    }

                    final int position = i;
                    languageButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                // The checkbox is found again through the container, which expects
                                // each inflated row root to be a RelativeLayout whose second child
                                // is the CheckBox; Apply reads rows the same way.
                                final CheckBox checkBox = (CheckBox) ((RelativeLayout) languageContainer.getChildAt(position)).getChildAt(1);

                                // The "All" row sets every language box to its own new state:
                                // checking it checks all, unchecking it clears all.
                                if (position == 0) {
                                    if (checkBox.isChecked()) {
                                        checkBox.setChecked(false);
                                        for (int l = 1; l < languageContainer.getChildCount(); l++) {
                                            final CheckBox cB = (CheckBox) ((RelativeLayout) languageContainer.getChildAt(l)).getChildAt(1);
                                            cB.setChecked(false);
                                        }
                                    } else {
                                        checkBox.setChecked(true);
                                        for (int l = 1; l < languageContainer.getChildCount(); l++) {
                                            RelativeLayout languageButton = (RelativeLayout) languageContainer.getChildAt(l);
                                            languageButton.getChildAt(0);
                                            final CheckBox cB = (CheckBox) languageButton.getChildAt(1);
                                            cB.setChecked(true);
                                        }
                                    }
                                } else {
                                    // Tapping one language unchecks "All" and toggles itself;
                                    // checking every language one by one leaves "All" unchecked.
                                    if (position != 0) {
                                        ((CheckBox) ((RelativeLayout) languageContainer.getChildAt(0)).getChildAt(1)).setChecked(false);
                                    }
                                    if (checkBox.isChecked()) {
                                        checkBox.setChecked(false);
                                    } else {
                                        checkBox.setChecked(true);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    languageContainer.addView(languageView);
                }
                languageHeader.setVisibility(View.VISIBLE);
            } else {
                languageContainer.setVisibility(View.GONE);
                languageHeader.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            ReuseActivity.clearCache(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            registerReceiver(finishReceiver, new IntentFilter("app_finish"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (!skipTextRestore) {
                // Removing before adding keeps exactly one watcher registered; the cursor goes
                // back to the start.
                searchEdit.removeTextChangedListener(searchWatcher);
                searchEdit.addTextChangedListener(searchWatcher);
                searchEdit.setSelection(0);
            } else {
                skipTextRestore = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Values taken from preferences or defaults are written back, so the next launch without
        // extras starts from the same search.
        if (getIntent().hasExtra("vid") == false && vendorId != null) {
            Prefs.putString(context, "vid", vendorId);
        }

        if (getIntent().hasExtra("search") == false && searchTerm != null) {
            Prefs.putString(context, "search", searchTerm);
        }

        if (getIntent().hasExtra("nid") == false && nodeId != null) {
            Prefs.putString(context, "nid", nodeId);
        }

        if (getIntent().hasExtra("level") == false && level != null) {
            Prefs.putString(context, "level", level);
        }

        if (getIntent().hasExtra("city") == false && city != null) {
            Prefs.putString(context, Prefs.searchCity, city);
        }

        isForeground = false;
    }

    /**
     * Appends one page of results to movieList and refreshes the list and footer; it handles both
     * the first response and later pages.
     */
    public void showResults(JSONObject response) {

        try {

            responseJson = response;

            // Nothing is added unless there is a non-empty "results" array, or the intent sets
            // "moviefreetext" and a non-empty "new_format" array exists. An empty first page shows
            // the empty text; an empty later page keeps the rows already shown.
            if (!(responseJson.has("results") && responseJson.get("results") instanceof JSONArray && responseJson.optJSONArray("results") != null && responseJson.optJSONArray("results").length() > 0)
                    && !(getIntent() != null && getIntent().hasExtra("moviefreetext") && getIntent().getBooleanExtra("moviefreetext", false) && responseJson.has("new_format") && responseJson.get("new_format") instanceof JSONArray && responseJson.optJSONArray("new_format") != null && responseJson.optJSONArray("new_format").length() > 0)) {
                if (pageNumber == 1) {
                    resultList.setVisibility(View.GONE);
                    emptyText.setVisibility(View.VISIBLE);
                    return;
                }
                resultList.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.GONE);
                return;
            }

            // Outside movie-page mode the response is kept in responseJson but no rows are built.
            if (!isMoviePage) {
                return;
            }

            if (pageNumber == 1 && !languagesLoaded) {
                try {
                    // The hint uses the second result's categoryDisplay; with fewer than two
                    // results the exception is caught and the hint stays.
                    searchEdit.setHint("What ? e.g " + responseJson.getJSONArray(resultsKey).getJSONObject(1).optString("categoryDisplay"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            int tInt;
            // The first result is skipped only for a default query on page 1 in movie-page mode
            // with isdCode "0091" and without "movienotremovefirstpos"; all other cases start at
            // index 0.
            if (isMoviePage && isDefaultQuery && pageNumber == 1 && !getIntent().getBooleanExtra("movienotremovefirstpos", false) && LocalList.isdCode.equalsIgnoreCase("0091")) {
                tInt = 1;
            } else {
                tInt = 0;
            }

            // "new_format" takes priority whenever it holds at least one entry.
            if (responseJson.has("new_format") && responseJson.get("new_format") instanceof JSONArray && responseJson.getJSONArray("new_format").length() > 0) {
                resultsKey = "new_format";
            } else {
                resultsKey = "results";
            }

            for (int i = tInt; i < responseJson.getJSONArray(resultsKey).length(); i++) {

                MovieFilterModel item = new MovieFilterModel();

                // CategoryDisplay is for Movie Name
                item.categoryDisplay = responseJson.getJSONArray(resultsKey).getJSONObject(i).optString(categoryDisplayKey);

                if (responseJson.getJSONArray(resultsKey).getJSONObject(i).has("Genre") && responseJson.getJSONArray(resultsKey).getJSONObject(i).optString("Genre") != null && !responseJson.getJSONArray(resultsKey).getJSONObject(i).optString("Genre").trim().isEmpty()) {
                    item.genre = responseJson.getJSONArray(resultsKey).getJSONObject(i).optString("Genre");
                }

                if (responseJson.getJSONArray(resultsKey).getJSONObject(i).has("Sharerating") && responseJson.getJSONArray(resultsKey).getJSONObject(i).optString("Sharerating") != null && !responseJson.getJSONArray(resultsKey).getJSONObject(i).optString("Sharerating").trim().isEmpty()) {
                    item.shareRating = responseJson.getJSONArray(resultsKey).getJSONObject(i).optString("Sharerating");
                }

                // A usrRatings of "null" leaves the model's user rating unset.
                if (!responseJson.getJSONArray(resultsKey).getJSONObject(i).optString("usrRatings").equalsIgnoreCase("null")) {
                    item.userRating = responseJson.getJSONArray(resultsKey).getJSONObject(i).optString(usrRatingsKey);
                }

                try {
                    item.jdRating = responseJson.getJSONArray(resultsKey).getJSONObject(i).optString(jdRatingsKey);
                } catch (Exception e) {

                }

                try {
                    item.isMovie = responseJson.getJSONArray(resultsKey).getJSONObject(i).optString("isMovie");
                } catch (Exception e) {

                }

                try {
                    item.nid = responseJson.getJSONArray(resultsKey).getJSONObject(i).optString(nidKey);
                } catch (Exception e) {

                }

                try {
                    // Every row takes vid from stored preferences, not from the result JSON.
                    item.vid = Prefs.getDecryptedString(context, "vid");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    item.hasFilter = responseJson.getJSONArray(resultsKey).getJSONObject(i).optString(hasFilterKey);
                } catch (Exception e) {

                }

                try {
                    item.level = responseJson.getJSONArray(resultsKey).getJSONObject(i).optString(levelKey);
                } catch (Exception e) {

                }

                try {
                    item.category = responseJson.getJSONArray(resultsKey).getJSONObject(i).optString(categoryKey);
                } catch (Exception e) {

                }

                try {
                    item.catId = responseJson.getJSONArray(resultsKey).getJSONObject(i).optString(catIdKey);
                } catch (Exception e) {

                }

                try {
                    responseJson.getJSONArray(resultsKey).getJSONObject(0).optString("Category");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // With "showObjName", the title comes from the first result's Category unless
                    // that is empty or the text "null".
                    if (getIntent().getBooleanExtra("showObjName", false) && i == 0) {
                        if (responseJson.getJSONArray(resultsKey).getJSONObject(0).optString("Category") != null && !responseJson.getJSONArray(resultsKey).getJSONObject(0).optString("Category").isEmpty() && !responseJson.getJSONArray(resultsKey).getJSONObject(0).optString("Category").equalsIgnoreCase("null")) {
                            movieTitle.setText(responseJson.getJSONArray(resultsKey).getJSONObject(0).optString("Category"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                JSONObject jsonObject = responseJson.getJSONArray(resultsKey).getJSONObject(i);

                try {
                    // The count stays "0" unless the value is a non-empty string other than "0".
                    // With a count, the first two entries of frdRatingsDtl fill the friend fields;
                    // with only one entry, reading the second throws and is caught, leaving those
                    // fields unset.
                    if (!(jsonObject.has("totalNoOfFrdRatings")) || !(jsonObject.get("totalNoOfFrdRatings") instanceof String) || jsonObject.optString("totalNoOfFrdRatings") == null || jsonObject.optString("totalNoOfFrdRatings").isEmpty() || !(jsonObject.getString("totalNoOfFrdRatings").length() > 0) || jsonObject.getString("totalNoOfFrdRatings").equalsIgnoreCase("0")) {
                        item.friendRatingCount = "0";
                    } else {
                        item.friendRatingCount = jsonObject.optString("totalNoOfFrdRatings");
                        if (jsonObject.has("frdRatingsDtl") && jsonObject.get("frdRatingsDtl") instanceof JSONArray && jsonObject.optJSONArray("frdRatingsDtl").length() > 0) {

                            try {
                                item.firstFriendName = jsonObject.optJSONArray("frdRatingsDtl").optJSONObject(0).optString("name");
                                item.firstFriendStar = jsonObject.optJSONArray("frdRatingsDtl").optJSONObject(0).optString("star");
                                item.firstFriendMobile = jsonObject.optJSONArray("frdRatingsDtl").optJSONObject(0).optString("mobile");
                            } catch (Exception e) {

                            }

                            try {
                                item.secondFriendName = jsonObject.optJSONArray("frdRatingsDtl").optJSONObject(1).optString("name");
                                item.secondFriendStar = jsonObject.optJSONArray("frdRatingsDtl").optJSONObject(1).optString("star");
                                item.secondFriendMobile = jsonObject.optJSONArray("frdRatingsDtl").optJSONObject(1).optString("mobile");
                            } catch (Exception e) {

                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // myRating is the server value only when it is a non-empty string other than
                    // "0"; every other case, including exceptions, stores "0".
                    if (jsonObject.has("myRating") && jsonObject.get("myRating") instanceof String && jsonObject.optString("myRating") != null && !jsonObject.optString("myRating").isEmpty() && jsonObject.getString("myRating").length() > 0 && !jsonObject.getString("myRating").equalsIgnoreCase("0")) {
                        item.myRating = jsonObject.optString("myRating");
                    } else {
                        item.myRating = "0";
                    }
                } catch (Exception e) {
                    item.myRating = "0";
                    e.printStackTrace();
                }

                try {
                    // optInt yields 0 for a missing or non-numeric value, so these three flags are
                    // always 0 or a positive number.
                    if (jsonObject.optInt(asflgKey) > 0) {
                        item.asFlag = jsonObject.optInt(asflgKey);
                    } else {
                        item.asFlag = 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    item.asFlag = 0;
                }

                try {
                    if (jsonObject.optInt(enflgKey) > 0) {
                        item.enFlag = jsonObject.optInt(enflgKey);
                    } else {
                        item.enFlag = 0;
                    }
                } catch (Exception e) {
                    item.enFlag = 0;
                    e.printStackTrace();
                }

                try {
                    if (jsonObject.optInt(enidKey) > 0) {
                        item.enid = jsonObject.optInt(enidKey);
                    } else {
                        item.enid = 0;
                    }
                } catch (Exception e) {
                    item.enid = 0;
                    e.printStackTrace();
                }

                try {
                    // url and thumbnail are kept only when present, non-empty and not the text
                    // "null"; otherwise the model keeps its default.
                    if (jsonObject.has("url") && jsonObject.optString("url") != null && !jsonObject.getString("url").isEmpty() && !jsonObject.getString("url").equalsIgnoreCase("null") && jsonObject.getString("url").length() > 0) {
                        item.url = jsonObject.getString("url");
                    }
                } catch (Exception e) {

                }

                try {
                    if (jsonObject.has("thumbnail") && jsonObject.optString("thumbnail") != null && !jsonObject.getString("thumbnail").isEmpty() && !jsonObject.getString("thumbnail").equalsIgnoreCase("null") && jsonObject.getString("thumbnail").length() > 0) {
                        item.thumbnail = jsonObject.optString("thumbnail");
                    }
                } catch (Exception e) {

                }

                movieList.add(item);
            }

            try {
                resultList.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Reaching the last page hides the footer spinner: page 3 of 3 hides it, page 2 of 3
            // keeps it.
            if (pageNumber == totalPages) {
                try {
                    loadingLayout.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            try {
                // The adapter is created once over movieList; later pages only notify it, since
                // the rows were appended to that same list.
                if (resultList.getAdapter() == null) {
                    filterAdapter = new MovieFilterAdapter(this, movieList);
                    resultList.setAdapter(filterAdapter);
                    filterAdapter.notifyDataSetChanged();
                } else {
                    filterAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Clearing the flag lets the scroll handler ask for the next page.
            isLoadingPage = false;

        } catch (final Exception e) {
            // Any failure while building rows swaps the footer spinner for the end/retry footer.
            e.printStackTrace();
            if (loadingLayout.getVisibility() == View.VISIBLE) {
                loadingLayout.setVisibility(View.GONE);
                footerProgress.setVisibility(View.GONE);
                footerEndLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Fills a row's friend-rating strip: a friend's rating when friends rated, an invitation when
     * nobody did, or nothing when only the user rated.
     */
    public void bindRatingRow(String friendName, String friendMobile, String secondFriendMobile, String friendStar, String secondFriendStar, String friendRatingCount, String myRating, TextView ratingText, RelativeLayout ratingLayout) {
        String friendOne = friendName;
        try {
            if (Prefs.hasKey(context, "jdNames") && (!friendMobile.isEmpty()) && friendMobile != null && !(friendMobile.equalsIgnoreCase("null"))) {
                // Stored friend names and numbers are comma-separated lists in the same order, so
                // the first number equal to the friend's mobile, ignoring case, picks the display
                // name at the same index.
                String[] jdNames = Prefs.getStringOrDefault(context, "jdNames", "").split(",");
                String[] jdNumbers = Prefs.getStringOrDefault(context, "jdNumbers", "").split(",");
                for (int i = 0; i < jdNames.length; i++) {
                    if (jdNumbers.length > i && friendMobile != null && jdNumbers[i].equalsIgnoreCase(friendMobile)) {
                        friendOne = jdNames[i];
                        // A name is cut at its first "(", and a trimmed name longer than 21
                        // characters keeps its first 19 plus "..": a 25-character name becomes 21
                        // characters.
                        if (friendOne.contains("(")) {
                            friendOne = friendOne.substring(0, (friendOne.indexOf("(")));
                        }
                        if (friendOne.trim().length() > 21) {
                            friendOne = friendOne.substring(0, 19) + "..";
                        }
                        break;
                    }
                }
            }

            if (Prefs.hasKey(context, "jdNames") && (!secondFriendMobile.isEmpty()) && secondFriendMobile != null && !(secondFriendMobile.equalsIgnoreCase("null"))) {
                String[] jdNames = Prefs.getStringOrDefault(context, "jdNames", "").split(",");
                String[] jdNumbers = Prefs.getStringOrDefault(context, "jdNumbers", "").split(",");
                for (int i = 0; i < jdNames.length; i++) {
                    if (jdNumbers.length > i && secondFriendMobile != null && jdNumbers[i].equalsIgnoreCase(secondFriendMobile)) {
                        String friendSecond = jdNames[i];
                        if (friendSecond.contains("(")) {
                            friendSecond = friendSecond.substring(0, (friendSecond.indexOf("(")));
                        }
                        if (friendSecond.trim().length() > 21) {
                            friendSecond = friendSecond.substring(0, 19) + "..";
                        }
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (myRating == null || myRating.isEmpty() || myRating.length() < 0) {
                myRating = "0";
            }
        } catch (Exception e) {
            myRating = "0";
        }

        try {
            if (friendRatingCount == null || friendRatingCount.isEmpty() || friendRatingCount.length() < 0) {
                friendRatingCount = "0";
            }
        } catch (Exception e) {
            friendRatingCount = "0";
        }

        String friendRating = "0";
        try {
            friendRating = friendStar == null || friendStar.isEmpty() || friendStar.length() < 0 ? "0" : friendStar;
        } catch (Exception e) {
        }

        try {
            if (secondFriendStar != null && !secondFriendStar.isEmpty()) {
                secondFriendStar.length();
            }
        } catch (Exception e) {
        }

        try {
            // A friend count above zero shows the first friend's name and star; a zero count with
            // the user's own rating "0" shows the invitation; otherwise both views are hidden. A
            // non-numeric count throws and is only logged.
            if (Integer.parseInt(friendRatingCount) > 0) {
                BlueBarRating.setRatingText(context, ratingText, ratingLayout, friendOne, friendRating, Integer.parseInt(friendRatingCount), false, null);
                return;
            }
            if (myRating.equals("0") && Integer.parseInt(friendRatingCount) == 0) {
                BlueBarRating.setRatingText(context, ratingText, ratingLayout, "", "", 0, true, "Be first among your friend to rate this movie");
                return;
            }
            ratingLayout.setVisibility(View.GONE);
            ratingText.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the current pageNumber with the current filter and passes the response to
     * showResults; without a connection it shows the retry footer after two seconds.
     */
    public void fetchFilterResults() {
        ConnectionDetector.getInstance();
        if (ConnectionDetector.isConnected()) {
            String filterPath = getResources().getString(R.string.filter);

            try {
                // Later assignments replace earlier ones: languages add lang, alpha sort adds lang
                // and sort=alpha. Both apply only in movie-page mode, so other screens always page
                // with the base query.
                requestUrl = LocalList.apiPathRead + filterPath + "?id=" + nodeId + "&vid=" + vendorId + "&search=" + Uri.encode(searchTerm) + "&level=" + level + "&city=" + Uri.encode(city) + "&area=" + Uri.encode(Prefs.getDecryptedString(context, "area")) + "&udid=" + Prefs.getStringOrDefault(context, "Udid", "") + "&mobile=" + Prefs.getStringOrDefault(context, "UserMobile", "") + "&fratinglimit=5&max=" + pageSize + "&pg_no=" + pageNumber + "&filter=" + filterType + "&newlogic=6" + LocalList.commonQueryParams;

                if (isMoviePage && !selectedLanguages.trim().isEmpty()) {
                    requestUrl = LocalList.apiPathRead + filterPath + "?id=" + nodeId + "&vid=" + vendorId + "&search=" + Uri.encode(searchTerm) + "&level=" + level + "&city=" + Uri.encode(city) + "&area=" + Uri.encode(Prefs.getDecryptedString(context, "area")) + "&udid=" + Prefs.getStringOrDefault(context, "Udid", "") + "&mobile=" + Prefs.getStringOrDefault(context, "UserMobile", "") + "&fratinglimit=5&max=" + pageSize + "&lang=" + Uri.encode(selectedLanguages) + "&pg_no=" + pageNumber + "&filter=" + filterType + "&newlogic=6" + LocalList.commonQueryParams;
                }

                if (isMoviePage && sortByAlpha) {
                    requestUrl = LocalList.apiPathRead + filterPath + "?id=" + nodeId + "&vid=" + vendorId + "&search=" + Uri.encode(searchTerm) + "&level=" + level + "&city=" + Uri.encode(city) + "&area=" + Uri.encode(Prefs.getDecryptedString(context, "area")) + "&udid=" + Prefs.getStringOrDefault(context, "Udid", "") + "&mobile=" + Prefs.getStringOrDefault(context, "UserMobile", "") + "&fratinglimit=5&max=" + pageSize + "&lang=" + Uri.encode(selectedLanguages) + "&sort=alpha&pg_no=" + pageNumber + "&filter=" + filterType + "&newlogic=6" + LocalList.commonQueryParams;
                }

                LocalList.logMessage("_filterUri : " + requestUrl);

                JsonObjectRequest jsObjRequest = new JsonObjectRequest(requestUrl, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {

                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }

                            resultList.setVisibility(View.VISIBLE);

                            showResults(response);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // An EOFException in the error text is handled by repeating the same URL
                        // through LoadMoreFilterJsonError; any other error swaps the spinner for
                        // the retry footer.
                        if (!(error.toString().contains("NoConnectionError: java.io.EOFException")) && !(error.toString().contains("java.io.EOFException"))) {
                            if (loadingLayout.getVisibility() == View.VISIBLE) {
                                loadingLayout.setVisibility(View.GONE);
                                footerProgress.setVisibility(View.GONE);
                                footerEndLayout.setVisibility(View.VISIBLE);
                            }
                        } else {
                            try {
                                new LoadMoreFilterJsonError().execute();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }
                });

                jsObjRequest.setRetryPolicy(retryPolicy);

                try {
                    requestQueue.cancelAll(context);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                requestQueue.add(jsObjRequest);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            handler.postDelayed(hideLoadingRunnable, 2000);
        }

    }

    /**
     * Maps a price label to stars, ignoring case and surrounding spaces: Inexpensive 1, Moderate
     * 2, Expensive 3, Very Expensive or Lavish 4. Any other text hides the bar and is shown in
     * priceView; with isdCode "044", "&pound;" becomes the pound sign.
     */
    public static void setPriceRating(RatingBar ratingBar, String price, TextView priceView) {
        try {

            if (price.trim().equalsIgnoreCase("Inexpensive")) {
                ratingBar.setRating(1);
                ratingBar.setVisibility(View.VISIBLE);
                priceView.setVisibility(View.GONE);
            } else if (price.trim().equalsIgnoreCase("Moderate")) {
                ratingBar.setRating(2);
                ratingBar.setVisibility(View.VISIBLE);
                priceView.setVisibility(View.GONE);
            } else if (price.trim().equalsIgnoreCase("Expensive")) {
                ratingBar.setRating(3);
                ratingBar.setVisibility(View.VISIBLE);
                priceView.setVisibility(View.GONE);
            } else if (price.trim().equalsIgnoreCase("Very Expensive") || price.trim().equalsIgnoreCase("Lavish")) {
                ratingBar.setRating(4);
                ratingBar.setVisibility(View.VISIBLE);
                priceView.setVisibility(View.GONE);
            } else {
                if (LocalList.isdCode.equalsIgnoreCase("044") && price.contains("&pound;")) {
                    ratingBar.setVisibility(View.GONE);
                    priceView.setText(price.replace("&pound;", "\u00A3"));
                    priceView.setVisibility(View.VISIBLE);
                } else {
                    ratingBar.setVisibility(View.GONE);
                    priceView.setText(price);
                    priceView.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((Integer.parseInt(Build.VERSION.SDK) > Build.VERSION_CODES.ECLAIR) && (keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            if (menuOverlay != null && menuOverlay.getVisibility() == View.VISIBLE) {
                hideMenuOverlay();
            } else {

                ActivityManager activityManager;
                int numRunning = 1;
                String topActivity = null;
                try {
                    activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                    topActivity = activityManager.getRunningTasks(1).get(0).baseActivity.getClassName();
                    numRunning = activityManager.getRunningTasks(1).get(0).numRunning;
                } catch (Exception e) {
                    e.printStackTrace();
                    topActivity = null;
                    numRunning = 1;
                }

                // Back closes, in this order: the drawer menu, the filter panel, the suggestion
                // list, and only then the screen itself.
                if (filterScroll.getVisibility() == View.VISIBLE) {
                    filterScroll.setVisibility(View.GONE);
                    bottomBarLayout.setVisibility(View.GONE);
                    overlayView.setVisibility(View.GONE);
                } else if (suggestList.getVisibility() == View.VISIBLE) {
                    suggestList.setVisibility(View.GONE);
                } else if (topActivity != null && !topActivity.trim().isEmpty() && topActivity.contains("MovieFilterPage") && numRunning == 1) {

                    try {
                        if (Prefs.hasKey(context, "filterCount")) {
                            if (Integer.parseInt(Prefs.getDecryptedString(context, "filterCount")) > 1) {
                                String filterCount = Integer.toString((Integer.parseInt(Prefs.getDecryptedString(context, "filterCount"))) - 1);
                                Prefs.putString(context, "filterCount", filterCount);
                            } else {
                                Prefs.putString(context, "filterCount", "1");
                            }
                        } else {
                            Prefs.putString(context, "filterCount", "1");
                        }
                    } catch (Exception e) {
                        Prefs.putString(context, "filterCount", "1");
                        e.printStackTrace();
                    }

                    Intent tIntent = new Intent(context, HomeActivity.class);
                    tIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(tIntent);
                    overridePendingTransition(R.anim.anim_left, R.anim.anim_right);
                    finish();
                } else if (topActivity != null && !topActivity.trim().isEmpty() && topActivity.contains("SplashScreen")) {
                    try {
                        if (Prefs.hasKey(context, "filterCount")) {
                            if (Integer.parseInt(Prefs.getDecryptedString(context, "filterCount")) > 1) {
                                String filterCount = Integer.toString((Integer.parseInt(Prefs.getDecryptedString(context, "filterCount"))) - 1);
                                Prefs.putString(context, "filterCount", filterCount);
                            } else {
                                Prefs.putString(context, "filterCount", "1");
                            }
                        } else {
                            Prefs.putString(context, "filterCount", "1");
                        }
                    } catch (Exception e) {
                        Prefs.putString(context, "filterCount", "1");
                        e.printStackTrace();
                    }

                    Intent tIntent = new Intent(context, HomeActivity.class);
                    tIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(tIntent);
                    overridePendingTransition(R.anim.anim_left, R.anim.anim_right);
                    finish();
                } else {
                    // Here onBackPressed runs first and filterCount is lowered afterwards with the
                    // same floor of 1.
                    onBackPressed();
                    try {
                        if (Prefs.hasKey(context, "filterCount")) {
                            if (Integer.parseInt(Prefs.getDecryptedString(context, "filterCount")) > 1) {
                                String filterCount = Integer.toString((Integer.parseInt(Prefs.getDecryptedString(context, "filterCount"))) - 1);
                                Prefs.putString(context, "filterCount", filterCount);
                            } else {
                                Prefs.putString(context, "filterCount", "1");
                            }
                        } else {
                            Prefs.putString(context, "filterCount", "1");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Prefs.putString(context, "filterCount", "1");
                    }

                    overridePendingTransition(R.anim.flipin, R.anim.flipout);
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    public void onBackPressed() {
        if (menuOverlay != null && menuOverlay.getVisibility() == View.VISIBLE) {
            hideMenuOverlay();
        } else {

            ActivityManager activityManager;
            int numRunning = 1;
            String topActivity = null;
            try {
                activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                topActivity = activityManager.getRunningTasks(1).get(0).baseActivity.getClassName();
                numRunning = activityManager.getRunningTasks(1).get(0).numRunning;
            } catch (Exception e) {
                e.printStackTrace();
                topActivity = null;
                numRunning = 1;
            }

            if (filterScroll.getVisibility() == View.VISIBLE) {
                filterScroll.setVisibility(View.GONE);
                overlayView.setVisibility(View.GONE);
                bottomBarLayout.setVisibility(View.GONE);
            } else if (suggestList.getVisibility() == View.VISIBLE) {
                suggestList.setVisibility(View.GONE);
            } else if (getIntent().hasExtra("moviepage") && getIntent().getBooleanExtra("moviepage", false) && viewPager.getCurrentItem() > 0) {
                // Pages after the first are InAppFragment instances, so the cast holds for any
                // current item above 0.
                InAppFragment fragment = (InAppFragment) pagerAdapter.getFragmentAt(viewPager.getCurrentItem());
                if (fragment != null) {
                    if (fragment.webView.canGoBack()) {
                        fragment.webView.goBack();
                    } else {
                        fragment.callBack.onInAppAction();
                    }
                }
            } else if (topActivity != null && !topActivity.trim().isEmpty() && topActivity.contains("MovieFilterPage") && numRunning == 1) {
                try {
                    if (Prefs.hasKey(context, "filterCount")) {
                        if (Integer.parseInt(Prefs.getDecryptedString(context, "filterCount")) > 1) {
                            String filterCount = Integer.toString((Integer.parseInt(Prefs.getDecryptedString(context, "filterCount"))) - 1);
                            Prefs.putString(context, "filterCount", filterCount);
                        } else {
                            Prefs.putString(context, "filterCount", "1");
                        }
                    } else {
                        Prefs.putString(context, "filterCount", "1");
                    }
                } catch (Exception e) {
                    Prefs.putString(context, "filterCount", "1");
                    e.printStackTrace();
                }

                Intent tIntent = new Intent(context, HomeActivity.class);
                tIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(tIntent);
                overridePendingTransition(R.anim.anim_left, R.anim.anim_right);
                finish();
            } else if (topActivity != null && !topActivity.trim().isEmpty() && topActivity.contains("SplashScreen")) {
                try {
                    if (Prefs.hasKey(context, "filterCount")) {
                        if (Integer.parseInt(Prefs.getDecryptedString(context, "filterCount")) > 1) {
                            String filterCount = Integer.toString((Integer.parseInt(Prefs.getDecryptedString(context, "filterCount"))) - 1);
                            Prefs.putString(context, "filterCount", filterCount);
                        } else {
                            Prefs.putString(context, "filterCount", "1");
                        }
                    } else {
                        Prefs.putString(context, "filterCount", "1");
                    }
                } catch (Exception e) {
                    Prefs.putString(context, "filterCount", "1");
                    e.printStackTrace();
                }

                Intent tIntent = new Intent(context, HomeActivity.class);
                tIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(tIntent);
                overridePendingTransition(R.anim.anim_left, R.anim.anim_right);
                finish();
            } else {
                super.onBackPressed();

                overridePendingTransition(R.anim.flipin, R.anim.flipout);
            }
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    @Override
    protected void onDestroy() {
        try {
            unregisterReceiver(finishReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
        try {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            releaseViewTree((RelativeLayout) findViewById(R.id.topLayout));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Detaches background callbacks and removes children so the view tree can be collected
    private void releaseViewTree(View view) {
        try {
            if (view.getBackground() != null) {
                view.getBackground().setCallback(null);
            }
            if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    releaseViewTree(((ViewGroup) view).getChildAt(i));
                }
                ((ViewGroup) view).removeAllViews();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * All nine lists are emptied together so their indexes stay aligned.
     */
    public void clearSuggestionLists() {
        suggestIds.clear();
        suggestTitles.clear();
        suggestCategoryDisplays.clear();
        suggestHasFilters.clear();
        suggestNids.clear();
        suggestLevels.clear();
        suggestIsMovies.clear();
        suggestLanguages.clear();
        suggestRatings.clear();
    }

    /**
     * Reports a search on a background thread; query holds what, where, case and previous page, in
     * that order. The result is always null.
     */
    public class searchTracker extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... query) {
            return searchCount(query);
        }

        private String searchCount(String... query) {

            try {
                ConnectionDetector.getInstance();
                if (ConnectionDetector.isConnected()) {
                    new JSONParser(context);
                    JSONParser.sendRequest(LocalList.appUserIdUrl + getResources().getString(R.string.savesearchhistory)
                            + "?userId=" + Prefs.getDecryptedString(context, "deviceId") + "&loginId=" + Prefs.getStringOrDefault(context, "UserMobile", "")
                            + "&loginid=" + Prefs.getStringOrDefault(context, "UserMobile", "") + "&what=" + Uri.encode(query[0])
                            + "&nType=&where=" + Uri.encode(query[1]) + "&city=" + Uri.encode(Prefs.getDecryptedString(context, "searchCity"))
                            + "&lat=" + Prefs.getStringOrDefault(context, "lat", "")
                            + "&lon=" + Prefs.getStringOrDefault(context, "lng", "") + "&case=" + query[2]
                            + "&previouspage=" + query[3] + "&isdcode=" + LocalList.isdCode + LocalList.commonQueryParams);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }
    }

    /**
     * Repeats the last paging URL synchronously when Volley failed with an EOFException, then
     * shows the result on the UI thread.
     */
    public class LoadMoreFilterJsonError extends AsyncTask<Void, Void, Long> {
        @Override
        protected Long doInBackground(Void... params) {
            return fetchMoreResults();
        }

        @Override
        protected void onPostExecute(final Long result) {
            super.onPostExecute(result);

            try {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                try {
                    // Only a non-empty "results" array is shown; anything else, including a
                    // missing response, swaps the spinner for the retry footer.
                    if (moreJson != null && moreJson.has("results") && moreJson.get("results") instanceof JSONArray && moreJson.optJSONArray("results").length() > 0) {
                        resultList.setVisibility(View.VISIBLE);

                        showResults(moreJson);

                    } else {

                        if (loadingLayout.getVisibility() == View.VISIBLE) {
                            loadingLayout.setVisibility(View.GONE);
                            footerProgress.setVisibility(View.GONE);
                            footerEndLayout.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (loadingLayout.getVisibility() == View.VISIBLE) {
                        loadingLayout.setVisibility(View.GONE);
                        footerProgress.setVisibility(View.GONE);
                        footerEndLayout.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (loadingLayout.getVisibility() == View.VISIBLE) {
                    loadingLayout.setVisibility(View.GONE);
                    footerProgress.setVisibility(View.GONE);
                    footerEndLayout.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * Runs the blocking fetch on the background thread and leaves the parsed object in
         * moreJson; a failure keeps moreJson at its earlier value.
         */
        private Long fetchMoreResults() {

            try {
                try {
                    JSONParser jParser = new JSONParser(context);
                    moreJson = new JSONObject(jParser.getJSONFromUrl(requestUrl).toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }
    }

    /**
     * Binds movieList rows; getView reads the models straight from movieList by position rather
     * than through getItem.
     */
    public class MovieFilterAdapter extends ArrayAdapter<String> implements SectionIndexer {
        String[] sectionLetters;
        /**
         * Index 0 stands for the numeric section and indexes 1 to 26 for the letters.
         */
        private String alphabet = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";

        /**
         * A row with friend ratings or a positive own rating opens the movie profile focused on
         * friend reviews; otherwise the rating screen opens for that movie.
         */
        View.OnClickListener ratingClickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if ((SystemClock.elapsedRealtime() - lastClickTime) < 1000) {
                } else {
                    lastClickTime = SystemClock.elapsedRealtime();

                    // The row position is taken from the clicked view's parent inside the list.
                    final int position = resultList.getPositionForView((View) view.getParent());

                    try {
                        if ((!movieList.get(position).friendRatingCount.isEmpty() && !movieList.get(position).friendRatingCount.equalsIgnoreCase("0")) || Integer.parseInt(movieList.get(position).myRating) > 0) {
                            ConnectionDetector.getInstance();
                            if (ConnectionDetector.isConnected()) {
                                loadMovieProfilePg loadProfile = new loadMovieProfilePg();
                                loadProfile.execute(new String[]{movieList.get(position).catId, movieList.get(position).categoryDisplay, "frReview"});
                            } else {
                                LocalList.showToast(context, "Your Internet connection is unstable, Please try again later.");
                            }

                        } else {
                            try {
                                RateBusiness.getRatingParams().put("docid", movieList.get(position).catId);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            Intent tIntent = new Intent(MovieFilterPage.this, RateBusiness.class);
                            tIntent.putExtra("compName", movieList.get(position).categoryDisplay);
                            tIntent.putExtra("docid", movieList.get(position).catId);
                            tIntent.putExtra("movieRateBool", true);

                            try {
                                if (movieList.get(position).shareRating != null && !movieList.get(position).shareRating.trim().isEmpty()) {
                                    tIntent.putExtra("shareurl", movieList.get(position).shareRating);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            tIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(tIntent);
                            overridePendingTransition(R.anim.inapprighttranslate, R.anim.inappleftmovein);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };

        /**
         * Asks Movieapicall for the movie's results using the category without "(P)", the catId,
         * today's date as year-month-day and the current city.
         */
        View.OnClickListener detailClickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if ((SystemClock.elapsedRealtime() - lastClickTime) < 1000) {
                } else {
                    lastClickTime = SystemClock.elapsedRealtime();

                    final int position = resultList.getPositionForView((View) view.getParent());

                    ConnectionDetector.getInstance();
                    if (ConnectionDetector.isConnected()) {
                        String mTerm = movieList.get(position).category;
                        if (mTerm.contains("(P)")) {
                            mTerm = mTerm.replace("(P)", "");
                        }
                        String zomatoDate = "";

                        try {
                            long now = System.currentTimeMillis();
                            Time presentTime = new Time();
                            presentTime.set(now);
                            zomatoDate = presentTime.format("%Y-%m-%d");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        Movieapicall movieapicall = new Movieapicall(context);
                        movieapicall.requestMovieResults(mTerm, movieList.get(position).catId, zomatoDate, city, "spcall", "category_list", false, false);
                    } else {
                        LocalList.showToast(context, "Your Internet connection is unstable, Please try again later.");
                    }
                }
            }
        };

        /**
         * Opens the movie profile focused on its video for the tapped row.
         */
        View.OnClickListener videoClickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if ((SystemClock.elapsedRealtime() - lastClickTime) < 1000) {
                } else {
                    lastClickTime = SystemClock.elapsedRealtime();

                    final int position = resultList.getPositionForView((View) view.getParent());

                    ConnectionDetector.getInstance();
                    if (ConnectionDetector.isConnected()) {
                        loadMovieProfilePg loadProfile = new loadMovieProfilePg();
                        loadProfile.execute(new String[]{movieList.get(position).catId, movieList.get(position).categoryDisplay, "video"});
                    } else {
                        LocalList.showToast(context, "Your Internet connection is unstable, Please try again later.");
                    }
                }
            }
        };

        /**
         * A row with a url opens it in the in-app web view or, for an unregistered user with
         * isdCode "0091", the registration screen; a row without one stores its details in
         * preferences for the next screen and records the search.
         */
        View.OnClickListener infoClickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if ((SystemClock.elapsedRealtime() - lastClickTime) < 1000) {
                } else {
                    lastClickTime = SystemClock.elapsedRealtime();

                    final int position = resultList.getPositionForView((View) view.getParent());

                    try {
                        ConnectionDetector.getInstance();
                        if (ConnectionDetector.isConnected()) {
                            String mResName = movieList.get(position).category;

                            if (mResName.contains("(P)")) {
                                mResName = mResName.replace("(P)", "");
                            }

                            if (movieList.get(position).url != null && movieList.get(position).url.length() > 1) {

                                String url = movieList.get(position).url + LocalList.commonQueryParams;

                                // With isdCode "0091" the web view needs a stored mobile and gets
                                // name and mobile appended; any other isdCode opens the bare url.
                                if ((Prefs.hasKey(context, "UserMobile") && Prefs.getDecryptedString(context, "UserMobile").length() > 0) || !(LocalList.isdCode.equalsIgnoreCase("0091"))) {

                                    String webUrl = LocalList.isdCode.equalsIgnoreCase("0091")
                                            ? url + "&name=" + Prefs.getDecryptedString(context, "JdName") + "&mobile=" + Prefs.getDecryptedString(context, "UserMobile")
                                            : url;
                                    Intent tIntent = new Intent(context, InAppWebView.class);
                                    tIntent.putExtra("JD_URI", webUrl);
                                    tIntent.putExtra("JD_URI_TITLE", mResName);
                                    context.startActivity(tIntent);
                                    ((Activity) context).overridePendingTransition(R.anim.inapprightin, R.anim.inappleftout);

                                } else {
                                    Intent intent = new Intent(context, RegisterPage.class);
                                    intent.putExtra("returnTo", "HotkeyVerify");
                                    intent.putExtra("vertUri", url);
                                    intent.putExtra("vertTxt", mResName);
                                    context.startActivity(intent);
                                }
                            } else {
                                String categoryName = movieList.get(position).categoryDisplay;
                                String tNid = movieList.get(position).nid;
                                String isMovie;
                                selectedDocId = movieList.get(position).catId;

                                try {
                                    // isMovie is stored as "1" only when the row says exactly "1";
                                    // anything else, including null, becomes "0".
                                    if (movieList.get(position).isMovie == null || !movieList.get(position).isMovie.equals("1")) {
                                        isMovie = "0";
                                    } else {
                                        isMovie = movieList.get(position).isMovie;
                                    }
                                    if (isMovie.equalsIgnoreCase("1")) {
                                        Prefs.putString(context, "isMovie", isMovie);
                                    } else {
                                        Prefs.putString(context, "isMovie", "0");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                Prefs.putString(context, "nid", tNid);
                                Prefs.putString(context, "docid", selectedDocId);
                                Prefs.putString(context, "search", mResName);
                                Prefs.putString(context, "level", level);

                                Prefs.putString(context, "case", "spcall");
                                Prefs.putString(context, "stype", "category_list");
                                // The count goes up here and down again after tracking starts: a
                                // stored "3" becomes "4" then "3", a missing key "2" then "1", and
                                // a negative value "1" then "0".
                                try {
                                    if (Prefs.hasKey(context, "filterCount")) {
                                        if (Integer.parseInt(Prefs.getDecryptedString(context, "filterCount")) < 0) {
                                            Prefs.putString(context, "filterCount", "1");
                                        } else {
                                            String filterCount = Integer.toString((Integer.parseInt(Prefs.getDecryptedString(context, "filterCount"))) + 1);
                                            Prefs.putString(context, "filterCount", filterCount);
                                        }
                                    } else {
                                        Prefs.putString(context, "filterCount", "2");
                                    }
                                } catch (Exception e) {
                                    Prefs.putString(context, "filterCount", "2");
                                    e.printStackTrace();
                                }

                                try {
                                    mResName = mResName.replace("(P)", "");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                Prefs.putString(context, "showSearch", mResName);
                                Prefs.putString(context, "case", "spcall");
                                Prefs.putString(context, "stype", "category_list");
                                progressDialog = CustomProgressDialog.createProgressDialog(context, "Loading options for  \" " + categoryName + " \"");
                                if (!progressDialog.isShowing()) {
                                    progressDialog.show();
                                }

                                try {
                                    searchTracker sTracker = new searchTracker();
                                    // Tracking gets the stored search text and area, case "search"
                                    // and previous page "3".
                                    sTracker.execute(new String[]{Prefs.getDecryptedString(context, "search"), Prefs.getDecryptedString(context, "area"), "search", "3"});
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    if (Prefs.hasKey(context, "filterCount")) {
                                        String filterCount = Integer.toString((Integer.parseInt(Prefs.getDecryptedString(context, "filterCount"))) - 1);
                                        Prefs.putString(context, "filterCount", filterCount);
                                    }
                                } catch (Exception e) {
                                    Prefs.putString(context, "filterCount", "1");
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            LocalList.showToast(context, "Your Internet connection is unstable, Please try again later.");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };

        public MovieFilterAdapter(Context context, ArrayList tData) {
            super(context, R.layout.filterlistmovie, tData);
        }

        @Override
        public int getPositionForSection(int section) {
            for (int i = section; i >= 0; i--) {
                for (int j = 0; j < getCount(); j++) {
                    if (i == 0) {
                        // For numeric section
                        for (int k = 0; k <= 9; k++) {
                            if (StringMatcher.matches(String.valueOf(getItem(j).charAt(0)), String.valueOf(k)))
                                return j;
                        }
                    } else {
                        if (StringMatcher.matches(String.valueOf(getItem(j).charAt(0)), String.valueOf(alphabet.charAt(i))))
                            return j;
                    }
                }
            }
            return 0;
        }

        @Override
        public int getSectionForPosition(int position) {
            return 0;
        }

        @Override
        public Object[] getSections() {
            if (getIntent().hasExtra("restshowallcatgry") && getIntent().getBooleanExtra("restshowallcatgry", false)) {
                sectionLetters = new String[alphabet.length()];
                for (int i = 0; i < alphabet.length(); i++) {
                    sectionLetters[i] = String.valueOf(alphabet.charAt(i));
                }
            }
            return sectionLetters;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View tView = convertView;
            AccessoriesViewHolder holder;

            try {
                LayoutInflater inflater = getLayoutInflater();

                if (tView == null) {
                    tView = inflater.inflate(R.layout.filterlistmovie_row, parent, false);
                    holder = new AccessoriesViewHolder();

                    holder.itemLayout = (RelativeLayout) tView.findViewById(R.id.filterListItem);
                    holder.movieLayout = (RelativeLayout) tView.findViewById(R.id.movieListItem);

                    // Padding scales only when a row is first inflated, so recycled rows keep it:
                    // 10 px becomes 15 px for 5 or 6 stored rows and 20 px for more than 6.
                    if (Prefs.hasKey(getContext(), "noOfRows") && Prefs.getInt2(getContext(), "noOfRows") != 0) {
                        if (Prefs.getInt2(getContext(), "noOfRows") == 5 || Prefs.getInt2(getContext(), "noOfRows") == 6) {
                            holder.itemLayout.setPadding((int) (1.5 * holder.itemLayout.getPaddingLeft()), (int) (1.5 * holder.itemLayout.getPaddingTop()), (int) (1.5 * holder.itemLayout.getPaddingRight()), (int) (1.5 * holder.itemLayout.getPaddingBottom()));
                        } else if (Prefs.getInt2(getContext(), "noOfRows") > 6) {
                            holder.itemLayout.setPadding(2 * holder.itemLayout.getPaddingLeft(), 2 * holder.itemLayout.getPaddingTop(), 2 * holder.itemLayout.getPaddingRight(), 2 * holder.itemLayout.getPaddingBottom());
                        }
                    }

                    holder.nameText = (TextView) tView.findViewById(R.id.filterName);
                    holder.genreText = (TextView) tView.findViewById(R.id.filterGenre);
                    holder.friendRatingText = (TextView) tView.findViewById(R.id.filterjdRating);
                    holder.averageRatingText = (TextView) tView.findViewById(R.id.usrAverageRating);
                    holder.totalRatingText = (TextView) tView.findViewById(R.id.usrTotalRating);
                    holder.jdPercentText = (TextView) tView.findViewById(R.id.jdTotalRating);
                    holder.jdRatingText = (TextView) tView.findViewById(R.id.jdTextRating);
                    holder.jdEmojiIcon = (ImageView) tView.findViewById(R.id.jdmojisIcon);
                    holder.userPercentText = (TextView) tView.findViewById(R.id.usrTxtRating);
                    holder.userRatingLabel = (TextView) tView.findViewById(R.id.usrPercRating);
                    holder.movieFaceIcon = (ImageView) tView.findViewById(R.id.movieFace);
                    holder.priceRating = (RatingBar) tView.findViewById(R.id.rate);
                    holder.priceRatingUsa = (RatingBar) tView.findViewById(R.id.rateUSA);
                    holder.priceRatingUk = (RatingBar) tView.findViewById(R.id.rateUK);
                    holder.jdRatingBar = (RatingBar) tView.findViewById(R.id.rateJd);
                    holder.userRatingBar = (RatingBar) tView.findViewById(R.id.rateUserJd);
                    holder.trailerThumbnail = (ImageView) tView.findViewById(R.id.trailerThubnail);
                    holder.trailerIcon = (ImageView) tView.findViewById(R.id.trailerIcon);
                    holder.trailerText = (TextView) tView.findViewById(R.id.trailerText);
                    holder.friendRatingLayout = (RelativeLayout) tView.findViewById(R.id.friendRatingLayout);

                    tView.setTag(holder);
                } else {
                    holder = (AccessoriesViewHolder) tView.getTag();
                }
            } catch (Exception e) {
                e.printStackTrace();
                return tView;
            }

            try {
                // The bar follows the region: "044" uses the UK bar, the stored "USA" flag the USA
                // bar, anything else the default. The row's categoryDisplay and name view are
                // passed, so a title that is no price label is written into the name view.
                if (LocalList.isdCode.equalsIgnoreCase("044")) {
                    setPriceRating(holder.priceRatingUk, movieList.get(position).categoryDisplay, holder.nameText);
                } else if (Prefs.getBooleanValue(context, "USA")) {
                    setPriceRating(holder.priceRatingUsa, movieList.get(position).categoryDisplay, holder.nameText);
                } else {
                    setPriceRating(holder.priceRating, movieList.get(position).categoryDisplay, holder.nameText);
                }

                if (movieList.get(position).genre != null && !movieList.get(position).genre.trim().isEmpty()) {
                    holder.genreText.setVisibility(View.VISIBLE);
                    holder.genreText.setText(movieList.get(position).genre);
                } else {
                    holder.genreText.setVisibility(View.GONE);
                }

                try {
                    if (getResources().getDisplayMetrics().density < 1.5) {
                        holder.trailerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // A missing, "null" or non-numeric isMovie gives 0.
                    if (movieList.get(position).isMovie != null && !movieList.get(position).isMovie.equalsIgnoreCase("null")) {
                        try {
                            ratingType = Integer.parseInt(movieList.get(position).isMovie);
                        } catch (Exception e) {
                            ratingType = 0;
                            e.printStackTrace();
                        }
                    } else {
                        ratingType = 0;
                    }

                    // Only isMovie 1 on a movie page gets the rating, thumbnail and friend views;
                    // this branch returns before the non-movie settings below.
                    if (ratingType == 1 && isMoviePage) {

                        try {
                            holder.trailerIcon.setVisibility(View.GONE);
                            if (movieList.get(position).userRating != null && movieList.get(position).userRating != "0" && movieList.get(position).userRating.length() > 0 && !(movieList.get(position).userRating.equalsIgnoreCase("0.0")) && Float.parseFloat(movieList.get(position).userRating) > 0.0f) {

                                // A five-star rating becomes a truncated percentage: 4.2 gives 84
                                // and 3.73 gives 74.
                                float progressRating = Float.parseFloat(movieList.get(position).userRating) * 100.0f / 5.0f;
                                holder.userPercentText.setText((int) progressRating + "%");
                                holder.userRatingLabel.setVisibility(View.VISIBLE);

                                holder.userPercentText.setVisibility(View.VISIBLE);
                                holder.movieFaceIcon.setVisibility(View.VISIBLE);
                                holder.userRatingBar.setRating(Float.parseFloat(movieList.get(position).userRating));
                                holder.userRatingBar.setVisibility(View.VISIBLE);

                                holder.totalRatingText.setVisibility(View.VISIBLE);

                                try {
                                    if (getResources().getDisplayMetrics().density < 1.5) {
                                        holder.totalRatingText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                                        holder.nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                holder.userRatingBar.setVisibility(View.GONE);
                                holder.totalRatingText.setVisibility(View.GONE);
                                holder.userRatingLabel.setVisibility(View.INVISIBLE);
                                holder.userPercentText.setVisibility(View.INVISIBLE);
                                holder.movieFaceIcon.setVisibility(View.INVISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            holder.userRatingLabel.setVisibility(View.INVISIBLE);
                            holder.userPercentText.setVisibility(View.INVISIBLE);
                            holder.movieFaceIcon.setVisibility(View.INVISIBLE);
                        }

                        // The jd rating is shown the same way when it parses above zero; otherwise
                        // its views are hidden.
                        if (movieList.get(position).jdRating != null && movieList.get(position).jdRating.length() > 0 && !(movieList.get(position).jdRating.equalsIgnoreCase("0.0")) && movieList.get(position).jdRating != "0" && Float.parseFloat(movieList.get(position).jdRating) > 0.0f) {

                            holder.averageRatingText.setVisibility(View.VISIBLE);

                            try {
                                if (getResources().getDisplayMetrics().density < 1.5) {
                                    holder.averageRatingText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                                    holder.nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            float progressRating = Float.parseFloat(movieList.get(position).jdRating) * 100.0f / 5.0f;
                            holder.jdPercentText.setText((int) progressRating + "%");
                            holder.jdPercentText.setVisibility(View.VISIBLE);
                            holder.jdRatingText.setVisibility(View.VISIBLE);
                            holder.jdEmojiIcon.setVisibility(View.VISIBLE);

                            holder.jdRatingBar.setRating(Float.parseFloat(movieList.get(position).jdRating));
                            holder.jdRatingBar.setVisibility(View.VISIBLE);
                        } else {
                            holder.jdPercentText.setVisibility(View.INVISIBLE);
                            holder.jdRatingText.setVisibility(View.INVISIBLE);
                            holder.jdEmojiIcon.setVisibility(View.INVISIBLE);
                            holder.jdRatingBar.setVisibility(View.GONE);
                            holder.averageRatingText.setVisibility(View.GONE);
                        }

                        try {
                            Display display = getWindowManager().getDefaultDisplay();
                            DisplayMetrics outMetrics = new DisplayMetrics();
                            display.getMetrics(outMetrics);
                            // Resizing with width 0 keeps the aspect ratio at a third of the
                            // screen height: a 1920 px tall screen gives 640 px. A row without a
                            // thumbnail shows the placeholder image, and both cases open the video
                            // on tap.
                            if (movieList.get(position).thumbnail != null && !movieList.get(position).thumbnail.trim().isEmpty() && movieList.get(position).thumbnail.length() > 0 && !(movieList.get(position).thumbnail.equalsIgnoreCase("null"))) {
                                Picasso.with(context).load(movieList.get(position).thumbnail)
                                        .placeholder(R.drawable.imageunavailable)
                                        .error(R.drawable.imageunavailable)
                                        .resize(0, outMetrics.heightPixels / 3)
                                        .into(holder.trailerThumbnail, null);
                                holder.trailerThumbnail.setBackgroundColor(getResources().getColor(R.color.iconBackground));
                                holder.trailerThumbnail.setVisibility(View.VISIBLE);
                                holder.trailerThumbnail.setOnClickListener(videoClickListener);
                            } else {
                                holder.trailerThumbnail.setBackgroundColor(getResources().getColor(R.color.iconBackground));
                                RequestCreator creator = Picasso.with(context).load(R.drawable.imageunavailable);
                                creator.fit();
                                creator.centerInside().into(holder.trailerThumbnail, null);
                                holder.trailerThumbnail.setVisibility(View.VISIBLE);
                                holder.trailerThumbnail.setOnClickListener(videoClickListener);
                            }
                        } catch (Exception e) {
                            holder.trailerThumbnail.setBackgroundColor(getResources().getColor(R.color.iconBackground));
                            RequestCreator creator = Picasso.with(context).load(R.drawable.imageunavailable);
                            creator.fit();
                            creator.centerInside().into(holder.trailerThumbnail, null);
                            holder.trailerThumbnail.setVisibility(View.VISIBLE);
                            holder.trailerThumbnail.setOnClickListener(videoClickListener);
                        }

                        try {
                            // Titles containing "Forthcoming" get no trailer text or friend
                            // ratings; other titles get both.
                            if ((movieList.get(position).categoryDisplay != null && !movieList.get(position).categoryDisplay.equalsIgnoreCase("null")) && !movieList.get(position).categoryDisplay.contains("Forthcoming")) {
                                holder.trailerText.setVisibility(View.VISIBLE);

                                try {
                                    holder.nameText.setTextColor(getResources().getColor(R.color.textColorMovies));
                                    String firstFriendName = movieList.get(position).firstFriendName;
                                    movieList.get(position);
                                    bindRatingRow(firstFriendName, movieList.get(position).firstFriendMobile, movieList.get(position).secondFriendMobile, movieList.get(position).firstFriendStar, movieList.get(position).secondFriendStar, movieList.get(position).friendRatingCount, movieList.get(position).myRating, holder.friendRatingText, holder.friendRatingLayout);
                                } catch (Exception e) {
                                    holder.nameText.setTextColor(getResources().getColor(R.color.textColorMovies));
                                }
                                holder.friendRatingLayout.setOnClickListener(ratingClickListener);
                            } else {
                                holder.friendRatingLayout.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            holder.trailerText.setVisibility(View.GONE);
                            holder.friendRatingLayout.setVisibility(View.GONE);
                        }

                        holder.itemLayout.setOnClickListener(detailClickListener);
                        holder.trailerText.setOnClickListener(detailClickListener);
                        return tView;
                    }

                    // Rows that are not movies hide every rating bar and open their details
                    // through infoClickListener.
                    holder.jdRatingBar.setVisibility(View.GONE);
                    holder.userRatingBar.setVisibility(View.GONE);
                    holder.averageRatingText.setVisibility(View.GONE);
                    holder.totalRatingText.setVisibility(View.GONE);
                    holder.itemLayout.setOnClickListener(infoClickListener);
                    return tView;
                } catch (Exception e) {
                    e.printStackTrace();
                    return tView;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return tView;
        }
    }

    /**
     * Caches a row's views so getView finds them with one getTag call on recycled rows.
     */
    private static class AccessoriesViewHolder {
        public TextView nameText;
        public TextView averageRatingText;
        public TextView totalRatingText;
        public TextView friendRatingText;
        public TextView jdPercentText;
        public TextView jdRatingText;
        public TextView userPercentText;
        public TextView userRatingLabel;
        public TextView genreText;
        public TextView trailerText;
        public ImageView trailerThumbnail;
        public ImageView trailerIcon;
        public ImageView movieFaceIcon;
        public ImageView jdEmojiIcon;
        public RatingBar priceRating;
        public RatingBar priceRatingUsa;
        public RatingBar priceRatingUk;
        public RatingBar jdRatingBar;
        public RatingBar userRatingBar;
        public RelativeLayout itemLayout;
        public RelativeLayout movieLayout;
        public RelativeLayout friendRatingLayout;
    }

    /**
     * Fetches a movie's details and opens its profile page; params holds catId, name and the
     * section to focus, in that order.
     */
    public class loadMovieProfilePg extends AsyncTask<String, Void, Long> {

        @Override
        protected Long doInBackground(String... params) {
            try {
                String JSON_URL = LocalList.apiPathWrite + getResources().getString(R.string.moviepreview) + "?case=detail&catid=" + params[0] + "&mn=" + Uri.encode(params[1]) + "&mobile=" + Prefs.getStringOrDefault(context, "UserMobile", "") + "&city=" + Uri.encode(city) + "&udid=" + Prefs.getStringOrDefault(context, "Udid", "") + "&isdcode=" + LocalList.isdCode + LocalList.commonQueryParams;

                LocalList.logMessage("MOVIE_URI : " + JSON_URL);

                Prefs.putString(context, Prefs.searchCity, city);

                final String[] args = params;
                JsonObjectRequest jsObjRequest = new JsonObjectRequest(JSON_URL,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                try {

                                    if (response.length() > 0) {
                                        Intent tIntent = new Intent(MovieFilterPage.this, MovieProfilePage.class);
                                        tIntent.putExtra("focus", args[2]);
                                        tIntent.putExtra("movieJson", response.toString());
                                        tIntent.putExtra("moviename", args[1]);
                                        tIntent.putExtra("movieid", args[0]);
                                        tIntent.putExtra("movieThumb", response.optString("trailerimg"));
                                        tIntent.putExtra("city", city);
                                        Prefs.putString(context, "movieThumb", response.optString("trailerimg"));
                                        tIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

                                        startActivity(tIntent);
                                        overridePendingTransition(R.anim.inapprightin, R.anim.inappleftout);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        },

                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                            }
                        });

                jsObjRequest.setRetryPolicy(retryPolicy);
                // Tagging with the activity lets the next cancelAll(context) drop this request if
                // another one is queued first.
                jsObjRequest.setTag(context);

                try {
                    requestQueue.cancelAll(context);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                requestQueue.add(jsObjRequest);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(final Long result) {
            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
    }

    /**
     * Fetches suggestions for the typed text in the background and rebuilds the parallel lists on
     * the UI thread.
     */
    class MovieAutoSuggest extends AsyncTask<String, Void, ArrayList<String>> {
        @Override
        protected ArrayList<String> doInBackground(String... query) {
            return suggestData(query);
        }

        @Override
        protected void onPostExecute(ArrayList<String> result) {
            try {
                // A response without results keeps the previous suggestions in place.
                if (!suggestJson.has("results") || !(suggestJson.get("results") instanceof JSONArray) || suggestJson.optJSONArray("results").length() <= 0) {
                    return;
                }

                clearSuggestionLists();

                for (int resultIndex = 0; resultIndex < suggestJson.optJSONArray("results").length(); resultIndex++) {

                    try {
                        // Each field falls back to "" when missing or blank, and usrRatings to
                        // "0", so every list gets exactly one entry per result.
                        if (suggestJson.optJSONArray("results").optJSONObject(resultIndex).has("catId") && suggestJson.optJSONArray("results").optJSONObject(resultIndex).optString("catId") != null && !suggestJson.optJSONArray("results").optJSONObject(resultIndex).optString("catId").trim().isEmpty() && suggestJson.optJSONArray("results").optJSONObject(resultIndex).optString("catId").trim().length() > 0) {
                            suggestIds.add(suggestJson.optJSONArray("results").optJSONObject(resultIndex).optString("catId"));
                        } else {
                            suggestIds.add("");
                        }
                    } catch (Exception e) {
                        suggestIds.add("");
                        e.printStackTrace();
                    }

                    try {
                        if (suggestJson.optJSONArray("results").optJSONObject(resultIndex).has("Category") && suggestJson.optJSONArray("results").optJSONObject(resultIndex).optString("Category") != null && !suggestJson.optJSONArray("results").optJSONObject(resultIndex).optString("Category").trim().isEmpty() && suggestJson.optJSONArray("results").optJSONObject(resultIndex).optString("Category").trim().length() > 0) {
                            suggestTitles.add(suggestJson.optJSONArray("results").optJSONObject(resultIndex).optString("Category"));
                        } else {
                            suggestTitles.add("");
                        }
                    } catch (Exception e) {
                        suggestTitles.add("");
                        e.printStackTrace();
                    }

                    try {
                        if (suggestJson.optJSONArray("results").optJSONObject(resultIndex).has("categoryDisplay") && suggestJson.optJSONArray("results").optJSONObject(resultIndex).optString("categoryDisplay") != null && !suggestJson.optJSONArray("results").optJSONObject(resultIndex).optString("categoryDisplay").trim().isEmpty() && suggestJson.optJSONArray("results").optJSONObject(resultIndex).optString("categoryDisplay").trim().length() > 0) {
                            suggestCategoryDisplays.add(suggestJson.optJSONArray("results").optJSONObject(resultIndex).optString("categoryDisplay"));
                        } else {
                            suggestCategoryDisplays.add("");
                        }
                    } catch (Exception e) {
                        suggestCategoryDisplays.add("");
                        e.printStackTrace();
                    }

                    try {
                        if (suggestJson.optJSONArray("results").optJSONObject(resultIndex).has("hasFilter") && suggestJson.optJSONArray("results").optJSONObject(resultIndex).optString("hasFilter") != null && !suggestJson.optJSONArray("results").optJSONObject(resultIndex).optString("hasFilter").trim().isEmpty() && suggestJson.optJSONArray("results").optJSONObject(resultIndex).optString("hasFilter").trim().length() > 0) {
                            suggestHasFilters.add(suggestJson.optJSONArray("results").optJSONObject(resultIndex).optString("hasFilter"));
                        } else {
                            suggestHasFilters.add("");
                        }
                    } catch (Exception e) {
                        suggestHasFilters.add("");
                        e.printStackTrace();
                    }

                    try {
                        if (suggestJson.optJSONArray("results").optJSONObject(resultIndex).has("nid") && suggestJson.optJSONArray("results").optJSONObject(resultIndex).optString("nid") != null && !suggestJson.optJSONArray("results").optJSONObject(resultIndex).optString("nid").trim().isEmpty() && suggestJson.optJSONArray("results").optJSONObject(resultIndex).optString("nid").trim().length() > 0) {
                            suggestNids.add(suggestJson.optJSONArray("results").optJSONObject(resultIndex).optString("nid"));
                        } else {
                            suggestNids.add("");
                        }
                    } catch (Exception e) {
                        suggestNids.add("");
                        e.printStackTrace();
                    }

                    try {
                        if (suggestJson.optJSONArray("results").optJSONObject(resultIndex).has("level") && suggestJson.optJSONArray("results").optJSONObject(resultIndex).optString("level") != null && !suggestJson.optJSONArray("results").optJSONObject(resultIndex).optString("level").trim().isEmpty() && suggestJson.optJSONArray("results").optJSONObject(resultIndex).optString("level").trim().length() > 0) {
                            suggestLevels.add(suggestJson.optJSONArray("results").optJSONObject(resultIndex).optString("level"));
                        } else {
                            suggestLevels.add("");
                        }
                    } catch (Exception e) {
                        suggestLevels.add("");
                        e.printStackTrace();
                    }

                    try {
                        if (suggestJson.optJSONArray("results").optJSONObject(resultIndex).has("isMovie") && suggestJson.optJSONArray("results").optJSONObject(resultIndex).optString("isMovie") != null && !suggestJson.optJSONArray("results").optJSONObject(resultIndex).optString("isMovie").trim().isEmpty() && suggestJson.optJSONArray("results").optJSONObject(resultIndex).optString("isMovie").trim().length() > 0) {
                            suggestIsMovies.add(suggestJson.optJSONArray("results").optJSONObject(resultIndex).optString("isMovie"));
                        } else {
                            suggestIsMovies.add("");
                        }
                    } catch (Exception e) {
                        suggestIsMovies.add("");
                        e.printStackTrace();
                    }

                    try {
                        if (suggestJson.optJSONArray("results").optJSONObject(resultIndex).has("language") && suggestJson.optJSONArray("results").optJSONObject(resultIndex).optString("language") != null && !suggestJson.optJSONArray("results").optJSONObject(resultIndex).optString("language").trim().isEmpty() && suggestJson.optJSONArray("results").optJSONObject(resultIndex).optString("language").trim().length() > 0) {
                            suggestLanguages.add(suggestJson.optJSONArray("results").optJSONObject(resultIndex).optString("language"));
                        } else {
                            suggestLanguages.add("");
                        }
                    } catch (Exception e) {
                        suggestLanguages.add("");
                        e.printStackTrace();
                    }

                    try {
                        if (suggestJson.optJSONArray("results").optJSONObject(resultIndex).has("usrRatings") && suggestJson.optJSONArray("results").optJSONObject(resultIndex).get("usrRatings") instanceof String && suggestJson.optJSONArray("results").optJSONObject(resultIndex).optString("usrRatings") != null && !suggestJson.optJSONArray("results").optJSONObject(resultIndex).optString("usrRatings").trim().isEmpty() && suggestJson.optJSONArray("results").optJSONObject(resultIndex).optString("usrRatings").trim().length() > 0) {
                            suggestRatings.add(suggestJson.optJSONArray("results").optJSONObject(resultIndex).optString("usrRatings"));
                        } else {
                            suggestRatings.add("0");
                        }
                    } catch (Exception e) {
                        suggestRatings.add("0");
                        e.printStackTrace();
                    }

                }

                try {
                    // The adapter is built once over suggestIds, the same list filled above, so
                    // later responses only need a notify.
                    if (suggestList.getAdapter() == null) {
                        suggestAdapter = new MovieAutoSuggestAdapter(MovieFilterPage.this, suggestIds);
                        suggestList.setAdapter(suggestAdapter);
                        suggestAdapter.notifyDataSetChanged();
                    } else {
                        suggestAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Sends a blocking GET with Apache HttpClient and parses the whole body into suggestJson;
         * the returned list is not what onPostExecute reads.
         */
        private ArrayList<String> suggestData(String... query) {

            try {
                String typedString = query[0];
                BufferedReader br = null;
                try {
                    HttpClient httpClient = new DefaultHttpClient();
                    httpClient.getParams().setParameter("http.useragent", "android");

                    try {
                        // Aborts the previous request; on the first call there is none, and the
                        // exception is caught.
                        suggestRequest.abort();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    suggestRequest = new HttpGet();
                    suggestRequest.setHeader("Content-Type", "text/plain; charset=utf-8");

                    if (!Prefs.hasKey(context, "searchCity") && Prefs.getDecryptedString(context, "searchCity") == null && Prefs.getDecryptedString(context, "mainCity").length() <= 0) {
                        Prefs.putString(context, "searchCity", "Mumbai");
                    }

                    // Same endpoint and parameters as the GO search: Movies, level 1, page 1, at
                    // most 10 results.
                    String suggestUrl = LocalList.apiPathRead + getResources().getString(R.string.filter) + "?city=" + Uri.encode(city) + "&vid=" + vendorId + "&search=Movies&level=1&pg_no=1&max=10&srchtxt=" + Uri.encode(typedString) + LocalList.commonQueryParams;
                    suggestRequest.setURI(new URI(suggestUrl));
                    LocalList.logMessage("autoSuggestAPI : " + suggestUrl);
                    HttpResponse response = httpClient.execute(suggestRequest);
                    br = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
                    StringBuffer sb = new StringBuffer("");
                    String s;
                    String NL = System.getProperty("line.separator");
                    // The body is read line by line and rejoined with the platform line separator
                    // before parsing.
                    while ((s = br.readLine()) != null) {
                        sb.append(s + NL);
                    }
                    br.close();

                    suggestResponse = sb.toString();
                    suggestJson = new JSONObject(suggestResponse);

                } catch (Exception exception) {
                    exception.printStackTrace();
                } finally {
                    if (br != null) {
                        try {
                            br.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return suggestIds;
        }
    }

    /**
     * Backed by suggestIds, so the row count equals the number of suggestions parsed.
     */
    public class MovieAutoSuggestAdapter extends ArrayAdapter<ArrayList> {

        /**
         * Hides the keyboard, then, outside the shared debounce window, fills the box with the
         * chosen title and opens the movie results or the general result page.
         */
        View.OnClickListener suggestClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    final Handler mainHandler = new Handler(Looper.getMainLooper());
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                InputMethodManager inputManager = (InputMethodManager)
                                        getSystemService(Context.INPUT_METHOD_SERVICE);
                                inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                            } catch (Exception er) {
                                er.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if ((SystemClock.elapsedRealtime() - lastClickTime) < 1000) {
                } else {
                    lastClickTime = SystemClock.elapsedRealtime();

                    final int position = suggestList.getPositionForView((View) v.getParent());

                    // The watcher is removed around setText so choosing a suggestion does not
                    // start a new suggestion fetch.
                    searchEdit.removeTextChangedListener(searchWatcher);
                    searchEdit.setText(suggestTitles.get(position));
                    searchEdit.addTextChangedListener(searchWatcher);

                    suggestList.setVisibility(View.GONE);

                    progressDialog.show();

                    // A suggestion with isMovie "1" goes through Movieapicall; any other opens
                    // ResultPageActivity with its docId.
                    if (suggestIsMovies.get(position) != null && suggestIsMovies.get(position).equalsIgnoreCase("1")) {
                        ConnectionDetector.getInstance();
                        if (ConnectionDetector.isConnected()) {
                            String mTerm = suggestTitles.get(position);
                            mTerm = mTerm.contains("(P)") ? mTerm.replace("(P)", "") : mTerm;
                            String zomatoDate = "";

                            try {
                                long now = System.currentTimeMillis();
                                Time presentTime = new Time();
                                presentTime.set(now);
                                zomatoDate = presentTime.format("%Y-%m-%d");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            Movieapicall movieapicall = new Movieapicall(context);
                            movieapicall.requestMovieResults(mTerm, suggestIds.get(position), zomatoDate, city, "spcall", "category_list", false, false);

                        } else {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            LocalList.showToast(context, "Your Internet connection is unstable, Please try again later.");
                        }
                    } else {
                        String mTerm = suggestTitles.get(position);
                        mTerm = mTerm.contains("(P)") ? mTerm.replace("(P)", "") : mTerm;
                        ConnectionDetector.getInstance();
                        if (ConnectionDetector.isConnected()) {
                            Intent tIntent = new Intent(MovieFilterPage.this, ResultPageActivity.class);
                            tIntent.putExtra("docId", suggestIds.get(position));
                            tIntent.putExtra("search", mTerm);
                            tIntent.putExtra("case", "spcall");
                            tIntent.putExtra("stype", "category_list");
                            tIntent.putExtra("city", city);
                            startActivity(tIntent);
                            overridePendingTransition(R.anim.inapprightin, R.anim.inappleftout);
                        } else {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            LocalList.showToast(context, "Your Internet connection is unstable, Please try again later.");
                        }
                    }
                }

            }
        };

        public MovieAutoSuggestAdapter(Context context, ArrayList tData) {
            super(context, R.layout.suggestionlistitem, tData);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View tView = convertView;
            ResAccessoriesViewHolder holder;

            try {
                LayoutInflater inflater = getLayoutInflater();

                if (tView != null) {
                    holder = (ResAccessoriesViewHolder) tView.getTag();
                } else {
                    tView = inflater.inflate(R.layout.suggestionlistitem, parent, false);
                    holder = new ResAccessoriesViewHolder();

                    holder.suggestionName = (TextView) tView.findViewById(R.id.suggestName);
                    holder.ratingBar = (RatingBar) tView.findViewById(R.id.movieRating);
                    tView.setTag(holder);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return tView;
            }

            try {

                holder.suggestionName.setText(suggestTitles.get(position));
                holder.suggestionName.setOnClickListener(suggestClickListener);

                try {
                    // The rating bar shows only for a rating that parses above zero; "", "null",
                    // "0" and non-numeric values hide it.
                    if (!suggestRatings.get(position).isEmpty() && !suggestRatings.get(position).equalsIgnoreCase("null") && !suggestRatings.get(position).equalsIgnoreCase("0") && Float.parseFloat(suggestRatings.get(position)) > 0.0f) {
                        holder.ratingBar.setRating(Float.parseFloat(suggestRatings.get(position)));
                        holder.ratingBar.setVisibility(View.VISIBLE);
                        return tView;
                    }
                    holder.ratingBar.setVisibility(View.GONE);
                    return tView;
                } catch (Exception e) {
                    holder.ratingBar.setVisibility(View.GONE);
                    e.printStackTrace();
                    return tView;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return tView;
        }
    }

    private class ResAccessoriesViewHolder {
        private TextView suggestionName;
        private RatingBar ratingBar;
    }

    /**
     * Builds the pager pages: a MovieFragment at position 0 and InAppFragment web pages after it.
     */
    class MovieFilterPageAdapter extends FragmentStatePagerAdapter {

        public MovieFilterPageAdapter(androidx.fragment.app.FragmentManager fm) {
            super(fm);
        }

        @Override
        public final Fragment getItem(int position) {

            Fragment fN;

            if (position == 0) {
                // The movie page receives the same search parameters and starting filter JSON the
                // activity read.
                Bundle nB = new Bundle();
                nB.putString("vid", vendorId);
                nB.putString("search", searchTerm);
                nB.putString("nid", nodeId);
                nB.putString("level", level);
                nB.putString("city", city);
                nB.putString("filterjson", getIntent().getStringExtra("filterJson"));
                nB.putBoolean("moviefreetext", getIntent().getBooleanExtra("moviefreetext", false));
                nB.putBoolean("movienotremovefirstpos", getIntent().getBooleanExtra("movienotremovefirstpos", false));
                fN = new MovieFragment();
                fN.setArguments(nB);

            } else {
                Bundle nB = new Bundle();
                if (position == 1) {
                    // Each web page uses its intent URL when given and not empty; otherwise it
                    // builds a default from the stored city, name, mobile and email plus the
                    // shared LocalList parameters.
                    String evntURL = getIntent().getStringExtra("events");
                    nB.putString("movieViewPagerURL",
                            evntURL == null || evntURL.isEmpty() ? "https://www.listings.example/entertainment/events/" + Prefs.getDecryptedString(context, Prefs.searchCity) + "?name=" + Prefs.getDecryptedString(context, Prefs.jdName) + "&mobile=" + Prefs.getDecryptedString(context, Prefs.userMobile) + "&email=" + Prefs.getStringOrDefault(context, Prefs.userMailId, "") + LocalList.hideHeaderParam + LocalList.source1Param + LocalList.wapParam + LocalList.versionParam + LocalList.nativeParam :
                                    evntURL);
                } else if (position == 2) {
                    String plyURL = getIntent().getStringExtra("plays");
                    nB.putString("movieViewPagerURL",
                            plyURL == null || plyURL.isEmpty() ? "https://www.listings.example/entertainment/play-comedy/" + Prefs.getDecryptedString(context, Prefs.searchCity) + "?name=" + Prefs.getDecryptedString(context, Prefs.jdName) + "&mobile=" + Prefs.getDecryptedString(context, Prefs.userMobile) + "&email=" + Prefs.getStringOrDefault(context, Prefs.userMailId, "") + LocalList.hideHeaderParam + LocalList.source1Param + LocalList.wapParam + LocalList.versionParam + LocalList.nativeParam :
                                    plyURL);
                } else if (position == 3) {
                    String sptURL = getIntent().getStringExtra("sports");
                    nB.putString("movieViewPagerURL",
                            sptURL == null || sptURL.isEmpty() ? "https://www.listings.example/entertainment/sports/" + Prefs.getDecryptedString(context, Prefs.searchCity) + "?name=" + Prefs.getDecryptedString(context, Prefs.jdName) + "&mobile=" + Prefs.getDecryptedString(context, Prefs.userMobile) + "&email=" + Prefs.getStringOrDefault(context, Prefs.userMailId, "") + LocalList.hideHeaderParam + LocalList.source1Param + LocalList.wapParam + LocalList.versionParam + LocalList.nativeParam :
                                    sptURL);
                } else if (position == 4) {
                    String etmtURL = getIntent().getStringExtra("entertainment");
                    nB.putString("movieViewPagerURL",
                            etmtURL == null || etmtURL.isEmpty() ? "https://www.listings.example/entertainment?city=" + Prefs.getDecryptedString(context, Prefs.searchCity) + "&name=" + Prefs.getDecryptedString(context, Prefs.jdName) + "&mobile=" + Prefs.getDecryptedString(context, Prefs.userMobile) + "&email=" + Prefs.getStringOrDefault(context, Prefs.userMailId, "") + LocalList.hideHeaderParam + LocalList.source1Param + LocalList.wapParam + LocalList.versionParam + LocalList.nativeParam :
                                    etmtURL);
                }
                fN = new InAppFragment();
                fN.setArguments(nB);
            }
            // The latest fragment for each position is recorded so the activity can reach it later
            // through getFragmentAt.
            fragmentsByPosition.put(position, fN);
            return fN;
        }

        @Override
        public final int getCount() {
            // Five pages when isdCode is "0091", otherwise only the movie page.
            return LocalList.isdCode.equalsIgnoreCase("0091") ? 5 : 1;
        }

        /**
         * Returns null for a position that has no fragment yet.
         */
        public final Fragment getFragmentAt(int position) {
            return fragmentsByPosition.get(position);
        }
    }
}
