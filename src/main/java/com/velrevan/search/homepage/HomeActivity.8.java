package com.velrevan.search.homepage;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.velrevan.search.BusActionListener;
import com.velrevan.search.HomeListener;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.activity.SelectionCallback;
import com.velrevan.search.base.BaseDataObjectListener;
import com.velrevan.search.contacts.ContactSync;
import com.velrevan.search.contacts.ContactSyncCallback;
import com.velrevan.search.flights.FlightsCallback;
import com.velrevan.search.movies.NavigationListener;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.shopfront.util.ImageViewRounded;
import com.velrevan.search.social.AddStatusActivity;
import com.velrevan.search.social.AlertDialogListener;
import com.velrevan.search.social.CommentInteractionListener;
import com.velrevan.search.social.Container;
import com.velrevan.search.social.PlaybackOptionsListener;
import com.velrevan.search.social.PlayerSelector;
import com.velrevan.search.social.SocialCallback;
import com.velrevan.search.social.SocialCallback2;
import com.velrevan.search.social.SocialPlayerListener;
import com.velrevan.search.social.video.CenterLayoutManager;
import com.velrevan.search.tabsearch.TabSearchFragment;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.util.CountryUtils;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.TimerTask;

import k.j.b.i_2;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home screen activity. It wires the search bar, the horizontal category header, the vertical
 * results list, the social feed and the bottom sheet, and receives many callbacks, so most of its
 * state lives in fields shared by these listeners.
 */
public class HomeActivity extends BaseActivity
        implements ContactSyncCallback, ResponseCallback, SelectionCallback, SocialPlayerListener, SocialCallback, PlaybackOptionsListener,
        CommentInteractionListener, AlertDialogListener, Refreshable, SocialCallback2, BusActionListener, NavigationListener, FlightsCallback, BaseDataObjectListener, HomeListener, HomeItemCallback {

    public static k.j.b.b dataHelper;
    public static String favouriteKey = "favourite";
    public static int defaultTab = 1;
    public static String socialTabName = "SOCIAL";
    public static String fragmentKey = "frmfragment";
    private AppBarLayout appBarLayout;
    private View emptyView;
    private FrameLayout bottomContainer;
    private TextView cityChangeText;
    private LinearLayout footerLayout3;
    private TextView captionLabel;
    private TextView languageText;
    private ShimmerFrameLayout shimmerLayout;
    private ImageViewRounded profileImage;
    private TextView counterText;
    private CardView topCard;
    public AppCompatImageView backIcon3;
    public AppCompatImageView loginBadge;
    private CardView bottomCard;
    private RecyclerView feedRecyclerView;
    private ConstraintLayout bottomSheet;
    private RelativeLayout cityLayout;
    private RelativeLayout errorLayout;
    private AppCompatImageView collapseButton;
    private RelativeLayout categoryLayout;
    private RecyclerView resultsRecycler;
    private RecyclerView bottomList;
    private TextView emptyMessageView;
    private Activity hostActivity;
    private RecyclerView.OnScrollListener scrollListener;
    private JdBottomSheetBehavior<ConstraintLayout> bottomSheetBehavior;
    private int cachedCount;
    private View contentView;
    private RelativeLayout overlayLayout;
    private boolean isFiltered;
    public AppCompatImageView backButton;
    public RelativeLayout cameraLayout;
    private ImageView avatarImage;
    public RelativeLayout rootLayout;
    public RelativeLayout homeLayout;
    public RelativeLayout bottomLayout;
    private int categoryCount;
    private Container feedContainer;
    private View divider;
    private CenterLayoutManager layoutManager;
    private View overlayView;
    private LinearLayout bottomBar4;
    private RelativeLayout footerLayout2;
    private ImageView bannerImage;
    ImageView clearButton;
    private TextView hintText;
    private View.OnTouchListener touchListener;
    private TextView titleText3;
    private TextView areaText;
    private RelativeLayout contentLayout2;
    private RelativeLayout loadingLayout;
    private RelativeLayout errorLayout2;
    private boolean locationResolved = false;
    private boolean landingShown = false;
    private String countryCode = "";
    PlayerSelector socialHelper;
    private ArrayList<HomeSection3> allTabs;
    ArrayList<HomeSection3> allCategories;
    private String cityName2;
    private String areaName2;
    // 0 = scrolling, 1 = idle
    private int scrollState;
    boolean isAutoScrolling;
    private int lastFirstPosition;
    private int selectedTab;
    private boolean footerHidden;
    com.google.android.play.core.install.b appUpdateManager2;
    private boolean hintPaused;
    private boolean isPaused;
    int activeTabIndex;
    public ArrayList<Integer> selectedIds;
    private HashMap<Integer, Integer> emoCounts;
    public String feedRefreshKey;

    /**
     * Finds and wires every view of the home screen. It needs contentView to be set already, since
     * many views are looked up in it. It also resolves countryCode before any country-scoped
     * preference key is built from it.
     */
    private void setupViews() {

        findViewById(2131363894).setVisibility(View.GONE);
        findViewById(2131363219).setVisibility(View.GONE);

        feedContainer = (Container) contentView.findViewById(2131364006);
        offersTabLayout = (RelativeLayout) contentView.findViewById(2131366147);
        cartTabLayout = (RelativeLayout) contentView.findViewById(2131362834);
        backIcon2.setVisibility(View.VISIBLE);
        overlayLayout = (RelativeLayout) contentView.findViewById(2131366309);
        RelativeLayout cartLayout = (RelativeLayout) contentView.findViewById(2131364008);
        TextView cityName = (TextView) contentView.findViewById(2131367357);
        badgeText = (TextView) contentView.findViewById(2131366163);
        appBarLayout = (AppBarLayout) contentView.findViewById(2131362047);
        bottomContainer = (FrameLayout) contentView.findViewById(2131363720);
        footerLayout3 = (LinearLayout) contentView.findViewById(2131364368);
        footerLayout3.setVisibility(View.GONE);
        languageText = (TextView) contentView.findViewById(2131364369);
        profileImage = (ImageViewRounded) contentView.findViewById(2131364002);
        CoordinatorLayout headerLayout = (CoordinatorLayout) contentView.findViewById(2131364568);
        homeLayout = (RelativeLayout) contentView.findViewById(2131364725);
        backButton = (AppCompatImageView) contentView.findViewById(2131366699);
        hintText = (TextView) findViewById(2131366164);
        bottomBar4 = (LinearLayout) findViewById(2131364009);
        cameraLayout = (RelativeLayout) findViewById(2131363992);
        bottomLayout = (RelativeLayout) findViewById(2131363994);
        bottomLayout.setVisibility(View.GONE);
        areaText = (TextView) findViewById(2131367398);
        titleText3 = (TextView) findViewById(2131365255);
        rootLayout = (RelativeLayout) contentView.findViewById(2131362055);
        offersTabLayout = (RelativeLayout) findViewById(2131366147);
        cartTabLayout = (RelativeLayout) findViewById(2131362834);
        badgeText = (TextView) findViewById(2131366163);
        counterText = (TextView) findViewById(2131366708);
        messageCountText = (TextView) findViewById(2131362837);
        layoutManager = new CenterLayoutManager(this);
        topCard = (CardView) findViewById(2131363730);
        backIcon3 = (AppCompatImageView) findViewById(2131362945);
        bottomCard = (CardView) findViewById(2131366836);
        loginBadge = (AppCompatImageView) findViewById(2131364299);
        TextView skipText = (TextView) findViewById(2131364303);
        cityLayout = (RelativeLayout) findViewById(2131366379);
        errorLayout = (RelativeLayout) findViewById(2131364525);
        RelativeLayout contentLayout = (RelativeLayout) findViewById(2131362864);
        collapseButton = (AppCompatImageView) findViewById(2131366343);
        feedRecyclerView = (RecyclerView) contentView.findViewById(2131365996);
        bottomSheet = (ConstraintLayout) contentView.findViewById(2131362243);
        categoryLayout = (RelativeLayout) contentView.findViewById(2131366351);
        divider = contentView.findViewById(2131362895);
        overlayView = contentView.findViewById(2131362894);
        footerLayout2 = (RelativeLayout) contentView.findViewById(2131362897);
        avatarImage = (ImageView) contentView.findViewById(2131362012);
        clearButton = (ImageView) contentView.findViewById(2131362663);
        contentLayout2 = (RelativeLayout) contentView.findViewById(2131362013);
        emptyView = contentView.findViewById(2131363924);
        cityChangeText = (TextView) contentView.findViewById(2131362016);
        loadingLayout = (RelativeLayout) contentView.findViewById(2131362015);
        shimmerLayout = (ShimmerFrameLayout) contentView.findViewById(2131362239);
        errorLayout2 = (RelativeLayout) contentView.findViewById(2131362237);
        captionLabel = (TextView) contentView.findViewById(2131362238);

        // An empty click listener still makes the view clickable, so taps on these panels are
        // consumed here and do not reach the views underneath.
        loadingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        contentLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        shimmerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        errorLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        cityChangeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Nothing happens without a connection. With one, the content panel is swapped for
                // the loading panel before the request starts.
                if (ConnectivityChecker.getInstance().isConnected(HomeActivity.this)) {

                    contentLayout2.setVisibility(View.GONE);
                    loadingLayout.setVisibility(View.VISIBLE);
                    // LinkedHashMap keeps city before area in the request parameters. The city
                    // falls back to "Mumbai" and the area to an empty string when nothing is
                    // stored.
                    LinkedHashMap<String, String> jsonObject = new LinkedHashMap<>();
                    jsonObject.put("city", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_city", "Mumbai"));
                    jsonObject.put("area", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_area", ""));
                    ResultPageApi.getInstance().fetchCallbackV1b(HomepageHelper.createResultApi(), jsonObject, HomeActivity.this, cityName2);

                }

            }
        });

        footerLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only acts while the sheet behavior reports state 4. In any other state the tap
                // is ignored.
                if (bottomSheetBehavior != null && bottomSheetBehavior.getState() == 4) {
                    onBackPressed();
                }

            }
        });

        avatarImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // While the footer is hidden, the tap only hides the keyboard and does not
                // navigate back.
                if (footerHidden) {
                    HomepageHelper.hideKeyboardDelayed(HomeActivity.this);
                } else {
                    onBackPressed();
                }
            }
        });

        resultsRecycler = (RecyclerView) contentView.findViewById(2131363932);
        bottomList = (RecyclerView) contentView.findViewById(2131363016);
        // A layout manager that is already set, for example from the layout file, is kept. These
        // defaults apply only when none is present.
        if ((resultsRecycler).getLayoutManager() == null) {
            CenterLayoutManager mLayoutManager = new CenterLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            (resultsRecycler).setLayoutManager(mLayoutManager);
        }
        if ((bottomList).getLayoutManager() == null) {
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
            (bottomList).setLayoutManager(mLayoutManager);
        }

        emptyMessageView = (TextView) contentView.findViewById(2131363339);

        ((AppCompatMultiAutoCompleteTextView) findViewById(2131366330)).addTextChangedListener(new SearchWatcher(this));

        int mWidth = HomepageHelper.calculateItemWidth(HomeActivity.this, 1, 0);
        int mid = mWidth / 2;

        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                String tag = "state : " + newState;
                try {
                    // newState 0 is RecyclerView.SCROLL_STATE_IDLE.
                    if (newState == 0) {

                        int firstVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                        scrollState = 1;

                        // The overlay is considered only once the list has come to rest with its
                        // first visible item at position 2 or later.
                        if (firstVisibleItem >= 2) {

                            // Show the rail only if the list is still idle after the delay
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The list may have moved again during the 300 ms delay, and
                                    // the sheet or running country may have changed, so every
                                    // condition is checked again here. If any check fails, a
                                    // visible overlay is slid away.
                                    if (scrollState == 1 && firstVisibleItem >= 2
                                            && SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in").equalsIgnoreCase("in")
                                            && bottomSheetBehavior.getState() == 4) {

                                        Animation slideUp = AnimationUtils.loadAnimation(VectorApp.getInstance(),
                                                2130772015);
                                        slideUp.setAnimationListener(new Animation.AnimationListener() {
                                            @Override
                                            public void onAnimationStart(Animation animation) {

                                            }

                                            @Override
                                            public void onAnimationEnd(Animation animation) {

                                                String countryCode =
                                                        SharedPrefs.getStringOrDefault(VectorApp.getInstance(),
                                                                "jd_running_country", "in");

                                                // The sheet may have left state 4 while the slide-up
                                                // ran. In that case the overlay is hidden again as
                                                // soon as the animation ends.
                                                if (countryCode.equalsIgnoreCase("in") && bottomSheetBehavior.getState() != 4)
                                                    overlayLayout.setVisibility(View.GONE);
                                            }

                                            @Override
                                            public void onAnimationRepeat(Animation animation) {

                                            }
                                        });
                                        overlayLayout.setAnimation(slideUp);

                                        overlayLayout.setVisibility(View.VISIBLE);

                                        if (firstVisibleItem < 2) {
                                            overlayLayout.setVisibility(View.GONE);
                                        }

                                    } else if (overlayLayout.getVisibility() == View.VISIBLE) {
                                        Animation slideDown = AnimationUtils.loadAnimation(VectorApp.getInstance(),
                                                2130772017);
                                        slideDown.setDuration(300);
                                        overlayLayout.setAnimation(slideDown);
                                        overlayLayout.setVisibility(View.GONE);
                                    }
                                }
                            }, 300);

                        }

                        // Idle marks the end of a programmatic scroll, so onScrolled resumes
                        // syncing the header from the list.
                        if (isAutoScrolling) {
                            isAutoScrolling = false;

                        }
                    } else {
                        // Any non-idle state (dragging or settling) marks the list as moving. The
                        // moving state makes a pending delayed show skip its work, and a visible
                        // overlay is hidden at once.
                        scrollState = 0;

                        if (overlayLayout.getVisibility() == View.VISIBLE) {

                            Animation slideDown = AnimationUtils.loadAnimation(VectorApp.getInstance(), 2130772017);
                            slideDown.setDuration(300);
                            overlayLayout.setAnimation(slideDown);
                            overlayLayout.setVisibility(View.GONE);

                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                try {

                    if (!isAutoScrolling) {

                        int b = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();

                        // findFirstVisibleItemPosition returns a negative value when nothing is
                        // laid out, so empty lists are ignored here.
                        if (b >= 0) {
                            if (lastFirstPosition != b) {
                                // The old header item is unhighlighted before selectedTab changes.
                                // The view holder is null when that item is off screen, and then
                                // there is nothing to reset.
                                RecyclerView.ViewHolder holder = resultsRecycler.findViewHolderForAdapterPosition(selectedTab);
                                if (holder != null && holder instanceof HeaderListAdapter.HeaderItemViewHolder) {
                                    ((HeaderListAdapter.HeaderItemViewHolder) holder).setHighlighted(false);
                                } else if (holder != null && holder instanceof HeaderListAdapter.MoreItemViewHolder) {
                                    ((HeaderListAdapter.MoreItemViewHolder) holder).setExpanded(false);
                                }

                                lastFirstPosition = b;

                                // In filtered mode, list positions no longer match header
                                // positions, so the header index is found by matching names. If no
                                // name matches, selectedTab keeps its old value.
                                if (isFiltered) {
                                    for (int i = 0; i < allCategories.size(); i++) {
                                        if (allTabs.get(b).getName().equals(allCategories.get(i).getName())) {
                                            // Header entries past categoryCount - 1 are merged
                                            // into the "_more" entry at index categoryCount. For
                                            // example, with categoryCount 5, list position 7
                                            // selects index 5 ("_more") and list position 3
                                            // selects index 3.
                                            if (i > categoryCount - 1) {
                                                selectedTab = categoryCount;
                                                ((HeaderListAdapter) resultsRecycler.getAdapter()).setSelectedItem("_more");
                                            } else {
                                                selectedTab = i;
                                                ((HeaderListAdapter) resultsRecycler.getAdapter()).setSelectedItem(allTabs.get(b).getName());
                                            }
                                            break;
                                        }
                                    }
                                } else {
                                    if (b > categoryCount - 1) {
                                        selectedTab = categoryCount;
                                        ((HeaderListAdapter) resultsRecycler.getAdapter()).setSelectedItem("_more");
                                    } else {
                                        selectedTab = b;
                                        ((HeaderListAdapter) resultsRecycler.getAdapter()).setSelectedItem(allTabs.get(b).getName());
                                    }
                                }

                                // The newly selected header item is highlighted if its view is
                                // laid out. After that, the header scrolls to bring it into view.
                                RecyclerView.ViewHolder holder1 = resultsRecycler.findViewHolderForAdapterPosition(selectedTab);
                                if (holder1 != null && holder1 instanceof HeaderListAdapter.HeaderItemViewHolder) {
                                    ((HeaderListAdapter.HeaderItemViewHolder) holder1).setHighlighted(true);
                                } else if (holder1 != null && holder1 instanceof HeaderListAdapter.MoreItemViewHolder) {
                                    ((HeaderListAdapter.MoreItemViewHolder) holder1).setExpanded(true);
                                }

                                resultsRecycler.smoothScrollToPosition(selectedTab);

                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        bottomList.addOnScrollListener(scrollListener);

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The header is scrolled back to the start only when categories exist. The query
                // text is cleared in every case.
                if (allCategories != null && allCategories.size() > 0) {
                    resultsRecycler.smoothScrollToPosition(0);
                }

                ((AppCompatMultiAutoCompleteTextView) findViewById(2131366330)).getText().clear();
            }
        });

        try {
            // The badge is shown only when the first-time extra is true. A failure reading the
            // intent leaves it hidden.
            if (getIntent().getBooleanExtra(LoginActivity.firstTimeExtra, false))
                loginBadge.setVisibility(View.VISIBLE);
        } catch (Exception e) {
        }

        try {
            // The status card starts hidden and is tagged 1. Other code can read that tag back
            // with getTag.
            bottomCard.setVisibility(View.GONE);
            bottomCard.setTag(1);
            bottomCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // An analytics failure is logged and does not stop the navigation below.
                    try {
                        AnalyticsTracker.getInstance().logEvent("Homepage", "SocialStatusClick");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Users without a stored number go to login first. The result arrives in
                    // onActivityResult with request code 997, and the "calledFrom" value tells the
                    // login screen where it was opened from.
                    if (HomepageHelper.hasUserNumber()) {
                        Intent addStatusIntent = new Intent(HomeActivity.this, AddStatusActivity.class);
                        addStatusIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        addStatusIntent.putExtra(AddStatusActivity.SOURCE_EXTRA_KEY, 0);
                        startActivity(addStatusIntent);
                    } else {
                        Intent intent = new Intent(HomeActivity.this, LoginActivity.class);
                        JSONObject json = new JSONObject();
                        try {
                            json.put("calledFrom", "fromSocialStatus");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        intent.putExtra(LoginActivity.verificationObjExtra, json.toString());
                        startActivityForResult(intent, 997);
                    }
                }
            });
        } catch (Exception e) {
        }

        topCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomepageHelper.openFreeListing(HomeActivity.this, HomeActivity.this);
            }
        });

        try {
            // Auto-measure is turned off before the layout manager is attached. If this setter
            // throws, the attach still goes ahead.
            layoutManager.setAutoMeasureEnabled(false);
        } catch (Exception e) {
        }
        feedContainer.setLayoutManager(layoutManager);
        // With no item animator, item changes in the feed are applied without change animations.
        feedContainer.setItemAnimator(null);
        bannerImage = (ImageView) findViewById(2131364098);

        bannerImage.setOnClickListener(v -> {
        });

        feedContainer.setPlayerSelector(socialHelper);
        backIcon.setVisibility(View.VISIBLE);

        try {
            // This view is shown only when a gyroscope is reported. If the check fails, the view
            // is hidden.
            if (HomepageHelper.hasGyroscope(this)) {
                rootLayout.setVisibility(View.VISIBLE);
            } else {
                rootLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            rootLayout.setVisibility(View.GONE);
            e.printStackTrace();
        }

        findViewById(2131363894).setOnClickListener(v -> {
        });
        findViewById(2131363720).setOnClickListener(v -> {
        });
        // The contact sync status is reset to an empty string every time the views are set up.
        SharedPrefs.putString2(VectorApp.getInstance(), "JADOO_CONTACT_SYNC_STATUS", "");
        findViewById(2131364720).setVisibility(View.VISIBLE);
        findViewById(2131363214).setVisibility(View.GONE);
        findViewById(2131362153).setVisibility(View.GONE);
        HomepageHelper.hideKeyboard(this);
        findViewById(2131364554).setVisibility(View.GONE);
        findViewById(2131364556).setVisibility(View.VISIBLE);
        actionText.setSelected(true);

        final float scale = VectorApp.getInstance().getResources().getDisplayMetrics().density;

        hostActivity = HomeActivity.this;
        dataHelper = new k.j.b.b(i_2.a);
        dataHelper.j(this);

        float screenDensity = getResources().getDisplayMetrics().density;
        if (SharedPrefs.getStringOrDefault(this, "jd_running_country", "").equalsIgnoreCase("in")) {
            actionButton.setVisibility(View.GONE);
        } else {
            actionButton.setVisibility(View.GONE);
        }
        // The stored running country is kept when this is not a first-time launch and either a
        // country change was requested or the running country differs from the detected one.
        // Otherwise the country is detected again.
        if (!getIntent().getBooleanExtra(LoginActivity.firstTimeExtra, false)
                && (getIntent().getBooleanExtra("countrychange", false)
                || !SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_detected_country", "").equalsIgnoreCase(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "")))) {
            countryCode = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");
            countryCode = countryCode.toLowerCase(Locale.getDefault());
        } else {
            String detectedCode = CountryUtils.getCountryCode(HomeActivity.this);
            countryCode = detectedCode;
            // A null or blank detected code falls back to "in". The result is lower-cased and
            // stored as both the detected and the running country, so the two match afterwards.
            if (detectedCode == null || detectedCode.trim().length() == 0) {
                countryCode = "in";
            }
            countryCode = countryCode.toLowerCase(Locale.getDefault());

            SharedPrefs.putString2(HomeActivity.this, "jd_detected_country", countryCode);
            SharedPrefs.putString2(HomeActivity.this, "jd_running_country", countryCode);
        }

        // These keys are country-scoped, so clearing them here affects only the current country's
        // friend-tagging state.
        SharedPrefs.putString2(VectorApp.getInstance(), HomepageHelper.getCountryKey("FRIEND_TAGGING_STATUS_IN_PROCESS", countryCode), "");
        SharedPrefs.putString2(VectorApp.getInstance(), HomepageHelper.getCountryKey("FRIEND_TAGGING_STATUS", countryCode), "");

        findViewById(2131362742).setVisibility(View.GONE);
        findViewById(2131362115).setVisibility(View.GONE);

        populateFooter(this, this);

        setupTopButtons();

        animateLeadsTab(HomeActivity.this);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        findViewById(2131362153).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                HomepageHelper.startBarcodeScanner(HomeActivity.this);
            }
        });

        hintText.setOnClickListener(v -> hideSearchBanner(v));

        actionButton.setOnClickListener(v -> openJdPay(v));

        // An empty country-scoped udid means the device has not been set up for this country yet.
        // Location starts once, the udid is requested, and the location text is not shown from
        // this branch.
        if (SharedPrefs.getStringOrDefault(hostActivity, HomepageHelper.getCountryKey("jd_user_udid", countryCode), "").trim().length() == 0) {
            initLocationOnce();
            ContactSync.getInstance(HomeActivity.this).fetchUdid(countryCode, HomepageHelper.getCountryDialCode(HomeActivity.this, countryCode), "GET_UDID_ONLY_REQUESTTAG", this);
        } else {

            // On a first-time launch or a country change, the detected city and area are copied
            // into both the running and user preferences.
            if (getIntent().getBooleanExtra(LoginActivity.firstTimeExtra, false)
                    || getIntent().getBooleanExtra("changecountry", false)
            ) {
                if (SharedPrefs.getStringOrDefault(this, "jd_detected_city", "").trim().length() > 0) {
                    SharedPrefs.putString2(this, "jd_running_city", SharedPrefs.getString2(this, "jd_detected_city"));
                    SharedPrefs.putString2(this, "jd_user_city", SharedPrefs.getString2(this, "jd_detected_city"));
                    if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_detected_area", "").trim().length() > 0) {
                        SharedPrefs.putString2(this, "jd_running_area", SharedPrefs.getString2(this, "jd_detected_area"));
                        SharedPrefs.putString2(this, "jd_user_area", SharedPrefs.getString2(this, "jd_detected_area"));
                    } else {
                        SharedPrefs.putString2(VectorApp.getInstance(), "jd_detected_area", "");
                        SharedPrefs.putString2(this, "jd_running_area", SharedPrefs.getString2(this, "jd_detected_area"));
                        SharedPrefs.putString2(this, "jd_user_area", SharedPrefs.getString2(this, "jd_detected_area"));
                    }
                } else {
                    // With no detected city, the city is set from the country code and the area is
                    // cleared the same way.
                    HomepageHelper.setCityByCode(countryCode);
                    SharedPrefs.putString2(VectorApp.getInstance(), "jd_detected_area", "");
                    SharedPrefs.putString2(this, "jd_running_area", SharedPrefs.getString2(this, "jd_detected_area"));
                    SharedPrefs.putString2(this, "jd_user_area", SharedPrefs.getString2(this, "jd_detected_area"));
                }
                AnalyticsTracker.forContext(this).setCountry("in");
            }

            showLocationTextOnUi();
            // This is set only after the location text has been shown from stored preferences.
            locationResolved = true;
            setupSocialFooter();
        }

        findViewById(2131366308).setOnClickListener(v -> onBackToTopClicked(v));

        try {
            // The stored count must parse as an integer. If it does not, NumberFormatException is
            // caught and the badge keeps its current state. A count of 0 or less hides the badge.
            if (Integer.parseInt(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.getCountryKey("NEW_NOTIFICATION_COUNT", countryCode), "0")) > 99) {
                titleText3.setText("9+");
                titleText3.setVisibility(View.VISIBLE);
            } else if (Integer.parseInt(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.getCountryKey("NEW_NOTIFICATION_COUNT", countryCode), "0")) > 0) {
                titleText3.setText(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.getCountryKey("NEW_NOTIFICATION_COUNT", countryCode), "0"));
                titleText3.setVisibility(View.VISIBLE);
            } else {
                titleText3.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        cameraLayout.setOnClickListener(v -> onNotificationClicked(v));
        bottomLayout.setOnClickListener(v -> onFeedbackClicked(v));
        rootLayout.setOnClickListener(v -> openArView(v));
        homeLayout.setOnClickListener(v -> openVoiceSearch(v));
        backButton.setOnClickListener(v -> onMenuClicked(v));
        setLanguageLabel();

        setupAutoCompleteTouch();

        try {
            // If loadProfileImage throws, the call after it on the next line is skipped as well.
            loadProfileImage();
            org.greenrobot.eventbus.c.c().p(this);
        } catch (Exception ignored) {

        }

        openTab(TabSearchFragment.requestCodeOne);
        VectorApp.getInstance().getScreenDiagonal(HomeActivity.this);

    }

    /**
     * Runs on the Timer's background thread. While hints are not paused, each tick sets either the
     * default hint or a random one.
     */
    class HintTimerTask extends TimerTask {
        @Override
        public void run() {
            try {

                if (!hintPaused) {
                    if (useDefaultHint) {
                        ((AppCompatMultiAutoCompleteTextView) findViewById(2131366330)).setHint(VectorApp.getInstance().getResources().getString(2131887901));
                    } else {
                        ((AppCompatMultiAutoCompleteTextView) findViewById(2131366330)).setHint(getRandomSearchHint());
                    }
                    return;
                }
            } catch (Exception e) {
                // An exception during a tick leaves the timer running. The timer is only cancelled
                // once hints are paused.
                return;
            }
            // Hints are paused: stop the timer
            try {
                // Cancelling, purging and nulling the timer, and resetting lastTimerTick to 0,
                // means hints need a new timer to rotate again.
                if (hintTimer != null) {
                    lastTimerTick = 0L;
                    hintTimer.cancel();
                    hintTimer.purge();
                    hintTimer = null;
                }

            } catch (Exception ignored) {
            }
        }
    }


}
