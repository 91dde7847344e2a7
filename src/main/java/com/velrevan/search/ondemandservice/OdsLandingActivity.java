/*
 * Hosts an on-demand service flow in one screen: either a scrolling home list built from a server
 * response, or a stack of fragments chosen by the intent's "fragmenttype" extra. onCreate binds
 * views and routes the intent. A category landing fetches data through ResultPageApi, and the
 * reply returns to onResponseSuccess, which parses it into the adapter's lists. Every fragment
 * opened is tagged "OdsLandingFragment" plus a counter, and backList records those counters in
 * order so that back handling and cart updates can find fragments by tag. Review lists and filter
 * tabs are shared in place with the adapter and refreshed by notifyDataSetChanged.
 */
package com.velrevan.search.ondemandservice;

import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.ImageSlidingPager;
import com.velrevan.search.activity.ImageViewerActivity;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.address.OdsSummaryFragment;
import com.velrevan.search.address2.AddressListFragment;
import com.velrevan.search.allreview.AllReviewData;
import com.velrevan.search.allreview.Review;
import com.velrevan.search.allreview.ReviewListFragment;
import com.velrevan.search.allreview.ReviewPhoto;
import com.velrevan.search.allreview.ReviewTab;
import com.velrevan.search.allreview.ReviewTabListener;
import com.velrevan.search.bookingsheets.RescheduleFragment;
import com.velrevan.search.category.CategoryFragment;
import com.velrevan.search.detailpage.detailsbean.RatingnewBean;
import com.velrevan.search.groupcategory.GroupCategoryAdapter;
import com.velrevan.search.groupcategory.ReviewFeedFragment;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.listing.OrderDetailsFragment;
import com.velrevan.search.menu.NotificationFragment;
import com.velrevan.search.model.ResultCounts;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.coupons.CouponFragment;
import com.velrevan.search.myjdflow.NextFlowFragment;
import com.velrevan.search.myjdflow.OrderSummary;
import com.velrevan.search.myjdflow.QuestionFlowFragment;
import com.velrevan.search.newvoice.service.TabListParser;
import com.velrevan.search.ondemandservice.needhelp.NeedHelpFragment;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.resultpage.ResultPageFragment;
import com.velrevan.search.reveiwnew.model.ReviewTags;
import com.velrevan.search.social.Container;
import com.velrevan.search.social.PlayerSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.velrevan.search.social.VideoPlayerControls;
import com.velrevan.search.social.socialreaction.SocialReaction;
import com.velrevan.search.social.video.YoutubePlayerJustdialWithActivity;
import com.velrevan.search.util.AppLogger2;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.webview.PrefUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.google.gson.Gson;

public class OdsLandingActivity extends AppCompatActivity implements ResponseListener, VideoPlayerControls, ReviewTabListener {
    /**
     * Applied to reviewList by delayRunnable 200 ms after the views are bound, not at
     * construction.
     */
    PlayerSelector mPlayerSelector = PlayerSelector.DEFAULT;
    private RelativeLayout headerLayout, actionButton, secondaryLayout, errorLayout, retryLayout;
    private AppCompatImageView backButton, closeButton, headerLogo, homeStart, cartButton;
    private TextView titleText, subtitleText, actionText, retryText;
    private Container reviewList;
    private FrameLayout fragmentContainer, homeContainer;
    /**
     * Filled by TabListParser in applyHomeResponse and handed to the GroupCategoryAdapter, which
     * is built once; later responses refill this same list and only notify the adapter.
     */
    private ArrayList<TabListData> resultlist = new ArrayList<>();
    private View headerView;
    /**
     * Appended to the "fr" filter label when above zero and passed as "fcount" to the review list
     * screen; it starts at 0 and nothing in this class assigns it.
     */
    private int reviewCount = 0;
    private LinearLayoutManager linearlayoutmanager;
    private String businessName = "", businessArea = "";
    /**
     * Suffix for each fragment's tag and back-stack name. It goes up once per openFragment call
     * and is never decremented, so every tag stays unique for the life of the activity.
     */
    public int fragmentCounter = 0;
    private boolean fromNotification;
    private ShimmerFrameLayout fb_shimmer;
    /**
     * Read from the intent's "bundle" extra by readIntentExtras, sent as request parameters by
     * fetchData, and passed to the adapter; passValue also serves as the business DOCID for the
     * review tabs.
     */
    public String city = "", area = "", passKey = "", passValue = "";
    /**
     * Previous order loaded by updateHeaderInfo. Null means there is no order, and the bottom
     * action button is hidden.
     */
    public OrderSummary homeData = null;

    /**
     * Counters of the fragments opened, oldest first, so the last element names the top fragment.
     * Each back-stack pop must remove exactly one element, or tag lookups in onBackPressed and
     * updateFragmentCount point at the wrong fragment.
     */
    private ArrayList<Integer> backList = new ArrayList<>();
    private AppCompatImageView next;

    /**
     * Built during field initialisation on the main thread, so posted runnables run on the UI
     * thread.
     */
    final Handler handler = new Handler();


    /**
     * listReviews and filterList are handed to the adapter; parseRatings clears and refills them
     * in place so the adapter keeps seeing the current data.
     */
    public ArrayList<Review> listReviews = new ArrayList<>();
    public ArrayList<ReviewTab> filterList = new ArrayList<>();
    private AllReviewData ratingsingle;

    /**
     * Runs 200 ms after bindViews; the null check covers a layout that has no reviewList view.
     */
    private Runnable delayRunnable = new Runnable() {
        @Override
        public void run() {
            if(reviewList != null)
            reviewList.setPlayerSelector(mPlayerSelector);
        }
    };

    /**
     * Turns each entry of the "filter" array into a ReviewTab and appends it to filterList.
     * Entries with a blank "dp" or "ap" are skipped, and a missing or empty array adds nothing.
     */
    private void parseFilterDC(JSONObject response) {
        if (response != null) {
            if (response.optJSONArray("filter") != null && response.optJSONArray("filter").length() > 0) {
                JSONArray filters = response.optJSONArray("filter");
                for (int i = 0; i < filters.length(); i++) {
                    JSONObject filterJson = filters.optJSONObject(i);
                    // Both values are trimmed before the length check, so whitespace-only strings
                    // count as missing.
                    if (filterJson != null && filterJson.optString("dp", "").trim().length() > 0 && filterJson.optString("ap", "").trim().length() > 0) {
                        ReviewTab filter = new ReviewTab();
                        filter.setDp(filterJson.optString("dp", ""));
                        filter.setAp(filterJson.optString("ap", ""));

                        // Only the "fr" tab shows a count: with dp "Recent" and reviewCount 12 the
                        // label becomes "Recent (12)"; at 0 the plain label stays.
                        if ((filter.getAp().equals("fr"))) {
                            if (reviewCount > 0) {
                                filter.setDp(filterJson.optString("dp", "") + " (" + reviewCount + ")");
                            } else {
                                filter.setDp(filterJson.optString("dp", ""));
                            }
                        }
                        filterList.add(filter);
                    }
                }
            }
        }
    }


    /**
     * Builds the request in insertion order and sends it with the call tag "default". The reply
     * arrives in onResponseSuccess, which renders the home list, or in onResponseFailure, which
     * shows the retry view.
     */
    private void fetchData() {
        LinkedHashMap<String, String> reqObj = new LinkedHashMap<>();
        reqObj.put("passValue", passValue);
        reqObj.put("passKey", passKey);
        // Only null falls back to the saved user city; an empty string is sent as it is.
        if (city != null) {
            reqObj.put("data_city", city);
            reqObj.put("city", city);
        } else {
            reqObj.put("data_city", PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city"));
            reqObj.put("city", PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city"));
        }

        ResultPageApi.getInstance().fetchXpertsFlow(reqObj, this, "default");
    }

    /**
     * Set once a category landing opens. Back handling then swaps back to the home list instead of
     * finishing the activity when the fragment stack empties.
     */
    private boolean isCategoryLanding;

    /**
     * Shows the home list in place of the fragment container, then either reuses the cached
     * response or schedules a fresh fetch.
     */
    private void openCategoryLanding(Bundle b) {
        try {
            isCategoryLanding = true;
            homeContainer.setVisibility(View.VISIBLE);
            fragmentContainer.setVisibility(View.GONE);
            // city still holds the previous value here, because readIntentExtras runs afterwards.
            // The cached homeResponse is reused only when that old city matches the bundle's CITY,
            // ignoring case.
            if (HomepageUtils.isNonEmpty(city) && city.equalsIgnoreCase(b.getString("CITY")) && homeResponse != null) {
                readIntentExtras();
                applyHomeResponse(homeResponse);
            } else {
                readIntentExtras();
                // The fetch runs 300 ms later and checks again that an intent exists.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getIntent() != null) {
                            fetchData();
                        }
                    }
                }, 300);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Opens the summary only when the previous order allows proceeding (proceed == 1) and has a
     * non-blank order id; otherwise the tap does nothing.
     */
    private void openOrderSummary(final View view) {
        if (homeData != null && homeData.getProceed() == 1) {
            if (homeData != null && homeData.getOid() != null && homeData.getOid().trim().length() > 0) {
                OdsSummaryFragment odsSummaryFragment = new OdsSummaryFragment();
                Bundle mBundle = new Bundle();
                // A blank city falls back to the saved user city, so the summary always gets a
                // CITY value.
                if (city != null && city.trim().length() > 0) {
                    mBundle.putString("CITY", city);
                } else {
                    mBundle.putString("CITY", PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city"));
                }
                mBundle.putString("oid", homeData.getOid());
                mBundle.putString("ncatid", homeData.getNcatid());
                openFragment(odsSummaryFragment, mBundle);
            }

        }
    }

    /**
     * Every fragment shown in the container goes through here: it adds language and country to the
     * arguments, replaces the container's fragment, pushes a named back-stack entry and records
     * the counter in backList. Any exception is printed and the fragment is not shown.
     */
    public void openFragment(Fragment fragment, Bundle extras) {

        try {
            String fragmentLog = "here   " + fragment;
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // The extras bundle is changed in place, so a null bundle fails here and is caught
            // below.
            extras.putString("userlang", PrefUtil.getStringDefault(VectorApp.getInstance(), "user_lang", "en"));
            extras.putString("country", PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country"));
            // Running area is filled only when CITY is absent; a bundle that has CITY keeps its
            // own AREA, or none.
            if (extras.getString("CITY") == null) {
                extras.putString("CITY", PrefUtil.getString2(VectorApp.getInstance(), "jd_running_city"));
                extras.putString("AREA", PrefUtil.getString2(VectorApp.getInstance(), "jd_running_area"));
            }
            AppLogger2.logMessage("ravi here addrid " + extras.getString("addrId"));
            fragment.setArguments(extras);
            // Callers that set "frommsg" true get the replace without the custom animations.
            if (extras != null && !extras.getBoolean("frommsg", false)) {

                ft.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
            }
            // The tag and the back-stack name use the same string, so the counters in backList can
            // be turned back into fragment lookups.
            ft.replace(R.id.fragment_container, fragment, "OdsLandingFragment" + fragmentCounter).addToBackStack("OdsLandingFragment" + fragmentCounter);

            ft.commit();
            fragmentContainer.setBackgroundColor(getResources().getColor(in.juspay.hypersdk.R.color.white));
            // Stored before the increment, so the recorded value equals the suffix just used.
            // Example: counter 3 → tag "OdsLandingFragment3", 3 is appended and the counter
            // becomes 4.
            backList.add(fragmentCounter);
            fragmentCounter++;
            // When the home list is showing or the container is hidden, the swap to the fragment
            // container happens 400 ms after the commit; until then the home list stays on screen.
            if (homeContainer != null && homeContainer.getVisibility() == View.VISIBLE || fragmentContainer != null && fragmentContainer.getVisibility() == View.GONE) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        homeContainer.setVisibility(View.GONE);
                        fragmentContainer.setVisibility(View.VISIBLE);
                    }
                }, 400);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private JSONObject homeResponse;

    /**
     * Chooses the first screen from the "fragmenttype" extra and passes on the "bundle" extra. An
     * unknown type opens OnDemandHomeFragment. Any exception is printed and no screen is opened.
     */
    private void routeIntent(Intent intent) {
        if (intent != null) {
            try {


                // Only ever set true here; onBackPressed clears it after handling one back press
                // from an order-details screen.
                if (intent.getBooleanExtra("from_notification", false)) {
                    fromNotification = true;
                }
                // The category landing shows the in-activity home list; every other type opens a
                // fragment in the container.
                if (intent.getStringExtra("fragmenttype").equals("category_landing_page")) {
                    openCategoryLanding(intent.getBundleExtra("bundle"));
                } else if (intent.getStringExtra("fragmenttype").equals("needhelppage")) {
                    openFragment(new NeedHelpFragment(), intent.getBundleExtra("bundle"));
                } else if (intent.getStringExtra("fragmenttype").equals("orderdetailfragment")) {
                    openFragment(new OrderDetailsFragment(), intent.getBundleExtra("bundle"));
                } else if (intent.getStringExtra("fragmenttype").equals("addressfragment")) {
                    openFragment(new AddressListFragment(), intent.getBundleExtra("bundle"));
                } else if (intent.getStringExtra("fragmenttype").equals("servicedetailfragment")) {
                    openFragment(new OdsServiceListFragment(), intent.getBundleExtra("bundle"));
                } else if (intent.getStringExtra("fragmenttype").equals("safetymeasurefragment")) {
                    openFragment(new SafetyMeasureFragment(), intent.getBundleExtra("bundle"));
                } else if (intent.getStringExtra("fragmenttype").equals("selecthomefragment")) {
                    openFragment(new OnDemandFragment(), intent.getBundleExtra("bundle"));
                } else if (intent.getStringExtra("fragmenttype").equals("odsnormalresultpage")) {
                    // The services' normal result page is the app's result page.
                    openFragment(new ResultPageFragment(), intent.getBundleExtra("bundle"));
                } else if (intent.getStringExtra("fragmenttype").equals("NextFlowFragment")) {
                    openFragment(new NextFlowFragment(), intent.getBundleExtra("bundle"));
                } else if (intent.getStringExtra("fragmenttype").equals("ondemandhome")) {
                    openFragment(new OnDemandHomeFragment(), intent.getBundleExtra("bundle"));
                } else if (intent.getStringExtra("fragmenttype").equals("categorylandingFragment")) {
                    openFragment(new CategoryFragment(), intent.getBundleExtra("bundle"));
                } else if (intent.getStringExtra("fragmenttype").equals("summaryFragment")) {
                    openFragment(new OdsSummaryFragment(), intent.getBundleExtra("bundle"));
                } else if (intent.getStringExtra("fragmenttype").equals("reshedulefrg")) {
                    openFragment(new RescheduleFragment(), intent.getBundleExtra("bundle"));
                } else if (intent.getStringExtra("fragmenttype").equals("qaFragment")) {
                    openFragment(new QuestionFlowFragment(), intent.getBundleExtra("bundle"));
                } else {
                    openFragment(new OnDemandHomeFragment(), intent.getBundleExtra("bundle"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * Stops the shimmer, hides the list and shows the error and retry views. Retry refetches only
     * while connected; offline taps do nothing. Errors while showing this state are swallowed.
     */
    private void showErrorState() {
        try {
            if (fb_shimmer != null) {
                fb_shimmer.stopShimmer();
                fb_shimmer.setVisibility(View.GONE);
            }
            errorLayout.setVisibility(View.VISIBLE);
            retryLayout.setVisibility(View.VISIBLE);
            reviewList.setVisibility(View.GONE);
            // Each call installs a new listener that replaces the previous one, so repeated
            // failures do not stack retries.
            retryText.setOnClickListener(view -> {
                if (((NetworkUtils.getInstance().isConnected(VectorApp.getInstance().getForegroundActivity())))) {

                    if (fb_shimmer != null) {
                        fb_shimmer.startShimmer();
                        fb_shimmer.setVisibility(View.VISIBLE);
                    }
                    errorLayout.setVisibility(View.GONE);
                    fetchData();
                }
            });
        } catch (Exception ex) {
            // errors while showing the error state are ignored
        }
    }

    /**
     * Looks up all views, sets up the list and its header fade, wires the header buttons and
     * finally routes the intent. Routing must stay last because the routed paths use the views
     * found here.
     */
    private void bindViews() {
        try {
            fragmentContainer = findViewById(R.id.fragment_container);
            homeContainer = findViewById(R.id.home_container);
            reviewList = findViewById(R.id.reviewList);

            headerView = findViewById(R.id.header_frame);
            headerLayout = findViewById(R.id.headerLayout);
            backButton = findViewById(R.id.back_btn);
            closeButton = findViewById(R.id.close_btn);
            cartButton = findViewById(R.id.cart_btn);
            homeStart = findViewById(R.id.home_icon);
            actionButton = findViewById(R.id.action_btn);
            secondaryLayout = findViewById(R.id.secondaryLayout);
            titleText = findViewById(R.id.textview);
            subtitleText = findViewById(R.id.subtextview);
            actionText = findViewById(R.id.textviewbtn);
            next = findViewById(R.id.next);
            fb_shimmer = findViewById(R.id.fb_shimmer);
            retryLayout = findViewById(R.id.no_internet);
            retryText = findViewById(R.id.retry);
            errorLayout = findViewById(R.id.errorLayout);

            // A layout manager is created only if the layout did not supply one;
            // linearlayoutmanager is assigned only here and is later used by onFilterApplied to
            // scroll.
            if (reviewList.getLayoutManager() == null) {
                linearlayoutmanager = new LinearLayoutManager(this);
                reviewList.setLayoutManager(linearlayoutmanager);
            }
            // Posted on the shared handler, so delayRunnable sets the player selector once the
            // first layout pass has had time to run.
            handler.postDelayed(delayRunnable, 200);
            reviewList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (recyclerView != null) {
                        try {
                            if (recyclerView.getLayoutManager() != null && recyclerView.getAdapter() != null) {
                                // The fade is computed only when the list has at least two items
                                // and both a layout manager and an adapter.
                                if (recyclerView.getLayoutManager().getItemCount() > 1) {
                                    LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                                    // While the first item is on screen, the header fades with how
                                    // much of that item remains visible; once it scrolls off, the
                                    // header is fully opaque.
                                    if (mLayoutManager.findFirstVisibleItemPosition() == 0) {

                                        Rect recyclerViewRect = new Rect();
                                        recyclerView.getGlobalVisibleRect(recyclerViewRect);
                                        Rect votingViewRect = new Rect();
                                        View v = mLayoutManager.findViewByPosition(0);
                                        v.getGlobalVisibleRect(votingViewRect);

                                        // visible share of the first item in percent, less the 54dp header when it ends inside the list
                                        int percentage = 0;
                                        // The first item reaches past the list's bottom, so the
                                        // visible part runs from its top down to the list's
                                        // bottom. Example: list bottom 1000, item top 600, height
                                        // 800 → 400 × 100 / 800 = 50%.
                                        if (votingViewRect.bottom >= recyclerViewRect.bottom) {
                                            percentage = ((recyclerViewRect.bottom - votingViewRect.top) * 100) / (mLayoutManager.findViewByPosition(0).getHeight());
                                        } else {
                                            int currentheight = (votingViewRect.bottom - recyclerViewRect.top - (int) HomepageUtils.dpToPx(54, VectorApp.getInstance()));
                                            percentage = (currentheight * 100) / (mLayoutManager.findViewByPosition(0).getHeight());
                                        }
                                        // Below 50% visible the alpha rises linearly: 25% gives
                                        // (50 − 25) / 50 = 0.5 and 0% gives 1. From 50% up the
                                        // alpha is 0.
                                        if (percentage < 50) {
                                            updateHeaderAlpha((50f - percentage) / 50f);
                                        } else {
                                            updateHeaderAlpha(0);
                                        }


                                    } else {
                                        updateHeaderAlpha(1);

                                    }
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

            // The back and close buttons both go through onBackPressed, so the backList
            // bookkeeping applies to them as well.
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            // The cart and home icons both open NotificationFragment through VectorApp on
            // whichever activity is in the foreground; nothing happens when there is none.
            cartButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {

                        if (VectorApp.getInstance().getForegroundActivity() != null) {
                            NotificationFragment mFragment = new NotificationFragment();
                            Bundle eBundle = new Bundle();
                            VectorApp.getInstance().openFragmentScreen(VectorApp.getInstance().getForegroundActivity(),
                                    mFragment, eBundle, "notification", new JSONObject());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            homeStart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {

                        if (VectorApp.getInstance().getForegroundActivity() != null) {
                            NotificationFragment mFragment = new NotificationFragment();
                            Bundle eBundle = new Bundle();
                            VectorApp.getInstance().openFragmentScreen(VectorApp.getInstance().getForegroundActivity(),
                                    mFragment, eBundle, "notification", new JSONObject());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Opens the order summary under the same proceed and order-id conditions as
            // openOrderSummary.
            actionButton.setOnClickListener(v -> openOrderSummary(v));
            routeIntent(getIntent());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies a home-screen response only when TabListParser accepts it into resultlist. It caches
     * the response for openCategoryLanding, saves or clears the "prevOrder" preference, refreshes
     * the header, and creates or notifies the list adapter. Exceptions are swallowed, so a bad
     * response leaves the screen as it was.
     */
    private void applyHomeResponse(JSONObject homeObj) {
        try {
            if (TabListParser.parseTabResults(homeObj, resultlist)) {
                homeResponse = homeObj;
                AppLogger2.logMessage("Ritesh here ondemand home response success 1");
                if (homeResponse != null) {

                    JSONObject prevOrder = homeResponse.optJSONObject("prevOrder");
                    try {
                        // A missing or empty prevOrder object stores null under "prevOrder"; this
                        // write happens before updateHeaderInfo runs.
                        if (prevOrder != null && prevOrder.length() > 0) {

                            PrefUtil.putString2(VectorApp.getInstance(), "prevOrder", prevOrder.toString());
                        } else {
                            PrefUtil.putString2(VectorApp.getInstance(), "prevOrder", null);
                        }
                        updateHeaderInfo();
                    } catch (Exception e) {

                    }
                }
                headerView.setVisibility(View.VISIBLE);
                headerLayout.setVisibility(View.VISIBLE);
                // The adapter is created on the first accepted response with the shared
                // resultlist, filterList and listReviews; later responses only notify it.
                if (reviewList.getAdapter() == null) {
                    GroupCategoryAdapter a = new GroupCategoryAdapter(OdsLandingActivity.this, resultlist, city, area, OdsLandingActivity.this, filterList, listReviews, this, ratingsingle, passValue);
                    reviewList.setAdapter(a);
                    reviewList.setVisibility(View.VISIBLE);
                } else {
                    reviewList.getAdapter().notifyDataSetChanged();
                }
            }
        } catch (Exception e) {

        }

    }

    /**
     * Rebuilds the review data from a ratings response: it clears both shared lists, reads the
     * filter tabs, maps the whole object into ratingsingle, and turns at most the first three
     * "rating" entries into Review objects. The sub-ratings parsed into list_ratings are kept only
     * in a local list.
     */
    private void parseRatings(JSONObject jObject) {
        String ratingLog = "response rating feed=====" + jObject.toString();
        listReviews.clear();
        filterList.clear();
        if (jObject != null && jObject.optJSONObject("data") != null) {

            JSONArray res = jObject.optJSONObject("data").optJSONArray("rating");
            JSONArray recent = jObject.optJSONObject("data").optJSONArray("recent_ratings");
            JSONArray bus_avg_sub_ratings = jObject.optJSONObject("data").optJSONArray("bus_avg_sub_ratings");
            List<RatingnewBean> list_ratings = new ArrayList<>();
            if (bus_avg_sub_ratings != null) {
                if (!(bus_avg_sub_ratings.toString().equals("")) && bus_avg_sub_ratings.length() > 0) {
                    for (int j = 0; j < bus_avg_sub_ratings.length(); j++) {

                        JSONObject datarat = bus_avg_sub_ratings.optJSONObject(j);
                        RatingnewBean jsonItem = new Gson().fromJson(datarat.toString(), RatingnewBean.class);
                        list_ratings.add(jsonItem);

                    }
                }
            }

            if (filterList.size() == 0) {
                parseFilterDC(jObject);
            }
            try {
                // If this mapping throws, ratingsingle keeps its previous value.
                this.ratingsingle = VectorApp.getInstance().formParams.fromJson(jObject.toString(), AllReviewData.class);
            } catch (Exception e) {
            }
            // Caps the reviews at three: five entries yield 3 reviews and two yield 2. The caller
            // checks that "rating" exists and is not empty.
            for (int i = 0; i < (res.length() > 3 ? 3 : res.length()); i++) {
                JSONObject object = res.optJSONObject(i);
                if (object != null) {


                    Review review = new Review();
                    review.setAge(object.optLong("age", 0l));
                    // A missing name defaults to "Guest", and a blank one is also replaced with
                    // "Guest".
                    if (object.optString("name", "Guest").trim().length() > 0) {
                        review.setName(object.optString("name", "Guest"));
                    } else {
                        review.setName("Guest");
                    }
                    review.setMobile(object.optString("mobile"));
                    try {
                        // A mobile value containing "-" keeps only the part after the last dash,
                        // so "a-b-c" gives "c". Otherwise, or if splitting throws, the whole value
                        // is used.
                        if (review.getMobile() != null && review.getMobile().trim().length() > 0 && review.getMobile().contains("-")) {
                            String[] arr = review.getMobile().split("-");
                            if (arr != null && arr.length > 0) {
                                review.setMobileUid(arr[arr.length - 1]);
                            }
                        } else {
                            review.setMobileUid(review.getMobile());
                        }
                    } catch (Exception e) {
                        review.setMobileUid(review.getMobile());
                    }
                    review.setDp(object.optString("dp"));
                    review.setDocId(object.optString("docid"));
                    review.setCompName(object.optString("compname"));
                    review.setRating(Float.parseFloat(object.optString("rating", "0")));
                    review.setLikeCount(object.optLong("like_count", 0l));
                    review.setCommentCount(object.optLong("comment_count", 0l));
                    review.setShareCount(object.optLong("share_count", 0l));
                    review.setRev(object.optString("rev", ""));
                    review.setRevId(object.optLong("revid"));
                    review.setShareUrl(object.optString("share_url"));
                    // The age is set a second time with the same key and default, so the value
                    // does not change.
                    review.setAge(object.optLong("age", 0l));
                    review.setMe(object.optLong("me", 0l));
                    review.setReviewSource(object.optString("source", ""));
                    review.setRedirectionUrl(object.optString("redirection_url", ""));
                    review.setImage(object.optString("img", ""));
                    review.setRatingIn(object.optString("ratingin", ""));
                    review.setBgColour(object.optString("bgcolour", ""));
                    review.setFontColour(object.optString("fontcolour", ""));

                    // The keys map as written: "ratings_count" goes to ReviewCount, "follow_count"
                    // to RatingsCount and "view_count" to FollowCount.
                    review.setReviewCount(object.optLong("ratings_count", 0l));
                    review.setRatingsCount(object.optLong("follow_count", 0l));
                    review.setFollowCount(object.optLong("view_count", 0l));
                    try {
                        // Photos are read only when "photos" is an actual, non-empty JSONArray;
                        // otherwise the photo list stays unset.
                        if (object.has("photos") && object.get("photos") instanceof JSONArray && object.optJSONArray("photos") != null && object.optJSONArray("photos").length() > 0) {
                            JSONArray photoArray = object.optJSONArray("photos");

                            ArrayList<ReviewPhoto> photoList = new ArrayList<>();
                            for (int j = 0; j < photoArray.length(); j++) {
                                ReviewPhoto photo = new ReviewPhoto();
                                JSONObject photoJson = photoArray.optJSONObject(j);
                                photo.setCaption(photoJson.optString("caption", ""));
                                photo.setImgUrl(photoJson.optString("img_url", ""));
                                photo.setThumbnail(photoJson.optString("thumbnail", ""));
                                photoList.add(photo);
                            }
                            review.setPhotoList(photoList);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The display name comes from HomepageUtils.getContactDisplayName, given the
                    // raw mobile value and the name chosen above.
                    review.setName(HomepageUtils.getContactDisplayName(review.getMobile(), review.getName()));
                    Gson formParams = new Gson();
                    // ResultCounts is mapped only when "emo_count" is present; reaction counts in
                    // updateReactionCount go through this object.
                    if (object.optJSONObject("emo_count") != null) {
                        review.setEmoCount(formParams.fromJson(object.optJSONObject("emo_count").toString(), ResultCounts.class));
                    }

                    // Both flags start false for every parsed review; onFilterApplied changes them
                    // later.
                    review.setRecommended(false);
                    review.setHelpful(false);
                    listReviews.add(review);
                }

            }
        }
    }

    /**
     * Adds one to, or with flag false subtracts one from, the counter chosen by emo among the six
     * SocialReaction constants. Any other emo value changes nothing.
     */
    private void updateReactionCount(Review feeditem, int emo, boolean flag) {
        if (emo == SocialReaction.REACTION_FIRST) {
            if (flag) {
                feeditem.getEmoCount().setFirstCount(feeditem.getEmoCount().getFirstCount() + 1);
            } else {
                feeditem.getEmoCount().setFirstCount(feeditem.getEmoCount().getFirstCount() - 1);
            }
        } else if (emo == SocialReaction.REACTION_SECOND) {
            if (flag) {
                feeditem.getEmoCount().setSecondCount(feeditem.getEmoCount().getSecondCount() + 1);
            } else {
                feeditem.getEmoCount().setSecondCount(feeditem.getEmoCount().getSecondCount() - 1);
            }
        } else if (emo == SocialReaction.REACTION_THIRD) {
            if (flag) {
                feeditem.getEmoCount().setThirdCount(feeditem.getEmoCount().getThirdCount() + 1);
            } else {
                feeditem.getEmoCount().setThirdCount(feeditem.getEmoCount().getThirdCount() - 1);
            }
        } else if (emo == SocialReaction.REACTION_FOURTH) {
            if (flag) {
                feeditem.getEmoCount().setFourthCount(feeditem.getEmoCount().getFourthCount() + 1);
            } else {
                feeditem.getEmoCount().setFourthCount(feeditem.getEmoCount().getFourthCount() - 1);
            }
        } else if (emo == SocialReaction.REACTION_FIFTH) {
            if (flag) {
                feeditem.getEmoCount().setFifthCount(feeditem.getEmoCount().getFifthCount() + 1);
            } else {
                feeditem.getEmoCount().setFifthCount(feeditem.getEmoCount().getFifthCount() - 1);
            }
        } else if (emo == SocialReaction.REACTION_SIXTH) {
            if (flag) {
                feeditem.getEmoCount().setSixthCount(feeditem.getEmoCount().getSixthCount() + 1);
            } else {
                feeditem.getEmoCount().setSixthCount(feeditem.getEmoCount().getSixthCount() - 1);
            }
        }
    }


    /**
     * Header, home icon and back button take the given alpha, while cart and close take 1 − alpha.
     * At 1 the back button shows and the close button is invisible; at 0 the reverse. The next
     * view is hidden on every call.
     */
    private void updateHeaderAlpha(float alpha) {
        try {
            headerView.setAlpha(alpha);
            homeStart.setAlpha(alpha);
            cartButton.setAlpha(1 - alpha);
            backButton.setAlpha(alpha);
            closeButton.setAlpha(1 - alpha);
            next.setVisibility(View.GONE);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Takes city, area, passValue and passKey from the intent's "bundle" extra. Without that
     * bundle, city and area come from the saved user values and passKey and passValue keep what
     * they held before.
     */
    private void readIntentExtras() {

        try {
            if (getIntent() != null && getIntent().hasExtra("bundle") && getIntent().getBundleExtra("bundle") != null) {
                city = getIntent().getBundleExtra("bundle").getString("CITY");
                String cityLog = "mCity:" + city;
                area = getIntent().getBundleExtra("bundle").getString("AREA");
                passValue = getIntent().getBundleExtra("bundle").getString("passValue");
                passKey = getIntent().getBundleExtra("bundle").getString("passKey");

            } else {
                city = PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city");
                area = PrefUtil.getString2(VectorApp.getInstance(), "jd_user_area");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the bottom bar from VectorApp's previous order: title, price text (empty when blank),
     * button text and backgrounds. The action button is visible only when proceed is 1. With no
     * order, or on any exception, the button is hidden.
     */
    private void updateHeaderInfo() {

        try {


            if (VectorApp.getInstance().getPreviousOrder() != null) {
                homeData = VectorApp.getInstance().getPreviousOrder();
                AppLogger2.logMessage("ravi here update " + homeData.getProceed() + " " + homeData.getMainCnt());
                titleText.setText(homeData.getMainCnt());
                if (HomepageUtils.isNonEmpty(homeData.getPageTotalPriceText())) {
                    subtitleText.setText(homeData.getPageTotalPriceText());
                } else {
                    subtitleText.setText("");
                }

                if (homeData.getProceed() == 1) {
                    actionButton.setVisibility(View.VISIBLE);
                    actionText.setText(homeData.getBtnText());
                    actionButton.setBackground(getResources().getDrawable(R.drawable.btn_order));
                    secondaryLayout.setBackground(getResources().getDrawable(R.drawable.border_round_corner));
                } else {
                    actionButton.setVisibility(View.GONE);
                    actionText.setText(homeData.getBtnText());
                    actionButton.setBackground(getResources().getDrawable(R.drawable.startbooking));
                    secondaryLayout.setBackground(getResources().getDrawable(R.drawable.startbooking_border));
                }

            } else {
                homeData = null;
                actionButton.setVisibility(View.GONE);

            }


        } catch (Exception e) {
            actionButton.setVisibility(View.GONE);

        }
    }

    /**
     * Opens the full review list for the tab that was tapped, passing passValue as DOCID with the
     * tab mode, its position and the stored counts.
     */
    @Override
    public void onTabClick(int position, String sMode) {
        Bundle b = new Bundle();
        b.putString("DOCID", passValue);
        b.putString("smode", sMode);
        b.putInt("pos", position);
        b.putLong("fcount", reviewCount);
        b.putString("name", businessName);
        b.putString("area", businessArea);

        ReviewListFragment allMainFragment = new ReviewListFragment();
        VectorApp.getInstance().openFragmentScreen(OdsLandingActivity.this, allMainFragment, b, "allreview", new org.json.JSONObject());
    }


    /**
     * The video-player callbacks below are empty; getters report 0 or false, so this screen never
     * plays video.
     */
    @Override
    public void showItemAt(FeedItem feedItem, int mPosition) {

    }

    @Override
    public void onItemRemoved(FeedItem feedItem, int mPosition) {

    }

    @Override
    public void showItemControls(FeedItem feedItem, int mPosition) {

    }

    @Override
    public int getCurrentPosition4() {
        return 0;
    }

    @Override
    public void openFullScreen(boolean fullScreenIntend, String video_url, FeedItem feedItem, PlayerView playerview) {

    }

    @Override
    public void setPlayerSize(int width, int height) {

    }

    @Override
    public void bindItem(FeedItem feedItem, int mPosition, int exo_position, int duration) {

    }

    @Override
    public void hideItem(FeedItem feedItem, int mPosition) {

    }

    @Override
    public void seekItemTo(FeedItem feedItem, int mPosition, int exo_position) {

    }

    @Override
    public void updateItemState(FeedItem feedItem, int mPosition, boolean isVisible, int state) {

    }

    @Override
    public void pausePlayback() {

    }

    @Override
    public void releasePlayer() {

    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public void setVideoSource(String url, FeedItem mFeedItem) {

    }

    @Override
    public int getItemState(int mPosition) {
        return 0;
    }

    @Override
    public void attachMediaPlayer(MediaPlayer mediaPlayer) {

    }

    @Override
    public void queueItem(int mPosition, FeedItem feedItem, int exo_position) {

    }

    @Override
    public void setupPlayerViews(RelativeLayout trendingPlayerView, RelativeLayout trendingPlayerController, YoutubePlayerJustdialWithActivity youtubePlayer, int tablePosition, int screenWidth, int youtubePlayerHeight) {

    }

    @Override
    public void logPlaybackEvent(String message, String from) {

    }

    @Override
    public void setPlaybackSpeed(float playBackSpeed, int playbackType) {

    }

    @Override
    public float getProgressRatio(int playbackType) {
        return 0;
    }

    @Override
    public void setPlaybackRange(int playbackType, int setControllerOnlyPlayAndPause) {

    }

    @Override
    public void setBufferState(int playbackType, int setControllerOnlyPlayAndPause, boolean isTrendingShelf) {

    }

    @Override
    public void setControlsVisible(int playbackType, boolean isTrendingShelf, int position) {

    }

    @Override
    public void setItemPosition(int playbackType, Point mPoint) {

    }

    @Override
    public void setItemSize(int playbackType, Point mPoint, int controllerVisibility) {

    }

    @Override
    public int getPlayerState() {
        return 0;
    }

    @Override
    public void setVolume(int playbackType) {

    }

    @Override
    public void resumePlayback() {

    }

    @Override
    public int getItemDuration(int playbackType) {
        return 0;
    }


    /**
     * A review with exactly one photo opens the sliding pager at that position; any other case,
     * including a null photo list, opens the image viewer. Both start from the application
     * context, hence the new-task flag.
     */
    @Override
    public void onSortChanged(int position, int selectedSort) {

        if (listReviews.get(position).getPhotoList() != null && listReviews.get(position).getPhotoList().size() == 1) {
            Intent launchMain = new Intent(VectorApp.getInstance().getApplicationContext(), ImageSlidingPager.class);
            launchMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            launchMain.putExtra("imagedata", listReviews.get(position).getPhotoList());
            launchMain.putExtra("name", getIntent().getStringExtra("name"));
            launchMain.putExtra("area", getIntent().getStringExtra("area"));
            launchMain.putExtra("position", position);
            startActivity(launchMain);
            VectorApp.getInstance().getForegroundActivity().overridePendingTransition(R.anim.slide_right_to_left_in, R.anim.slide_right_to_left_out);


        } else {
            Intent mIntent = new Intent(VectorApp.getInstance().getApplicationContext(), ImageViewerActivity.class);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mIntent.putExtra("doc_id", getIntent().getStringExtra("DOCID"));
            mIntent.putExtra("name", businessName);
            mIntent.putExtra("area", businessArea);
            mIntent.putExtra("imagedata", listReviews.get(position).getPhotoList());
            startActivity(mIntent);
        }
    }

    public void hideShimmer() {
        if (fb_shimmer != null) {
            fb_shimmer.stopShimmer();
            fb_shimmer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFilterChanged(String dispParam, String actParam) {

    }

    /**
     * A user with an incomplete profile is sent to login with request code 997, carrying a JSON
     * note of the pending reaction. Otherwise the review's reaction is toggled locally, the list
     * is refreshed and the request is sent with the tag "likeunlike".
     */
    @Override
    public void onPhotoClick(final int position, final int selectedEmo) {

        if (!HomepageUtils.isUserProfileComplete()) {
            Intent mIntent = new Intent(VectorApp.getInstance().getForegroundActivity(), LoginActivity.class);
            JSONObject jsonobj = new JSONObject();
            try {
                jsonobj.put("calledFrom", "fromSocialLike");
                jsonobj.put("position", position);
                jsonobj.put("emoType", selectedEmo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mIntent.putExtra("VERIFICATIONOBJ", jsonobj.toString());
            startActivityForResult(mIntent, 997);

        } else {
            final Review changedFeed = listReviews.get(position);
            int webSelectedemo = selectedEmo;
            // A selection of 0 is treated as reaction 1 in both the local counts and the request.
            if (selectedEmo == 0) {
                webSelectedemo = 1;
            }
            LinkedHashMap<String, String> comment_likeeReqParams = new LinkedHashMap<>();
            comment_likeeReqParams.put("udid", PrefUtil.getString2(VectorApp.getInstance(), "jd_user_udid"));
            comment_likeeReqParams.put("isdcode", HomepageUtils.getCountryCodePrefix(VectorApp.getInstance().getApplicationContext(), PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in")));
            comment_likeeReqParams.put("revid", String.valueOf(listReviews.get(position).getRevId()));
            comment_likeeReqParams.put("revid", String.valueOf(listReviews.get(position).getRevId()));
            comment_likeeReqParams.put("docid", getIntent().getStringExtra("DOCID"));
            comment_likeeReqParams.put("notification", "1");

            // Tapping the reaction already chosen removes it: that counter drops by one, me
            // becomes 0 and likeCount drops by one, and "unlike" is sent.
            if (listReviews.get(position).getMe() != 0 && listReviews.get(position).getMe() == webSelectedemo) {
                comment_likeeReqParams.put("unlike", "1");

                updateReactionCount(changedFeed, webSelectedemo, false);
                changedFeed.setMe(0);
                changedFeed.setLikeCount(changedFeed.getLikeCount() - 1);

            } else {
                comment_likeeReqParams.put("emo", String.valueOf(webSelectedemo));
                // Switching reactions moves the count without changing likeCount. Example: me = 2,
                // tap 3 → the second counter −1, the third +1, me = 3. A review with no reaction
                // first gains one like.
                if (listReviews.get(position).getMe() != 0) {
                    updateReactionCount(changedFeed, (int) changedFeed.getMe(), false);

                } else {
                    // first reaction on this review adds a like
                    changedFeed.setLikeCount(changedFeed.getLikeCount() + 1);
                }

                changedFeed.setMe(webSelectedemo);
                changedFeed.setLikeCount(changedFeed.getLikeCount() + 0);
                updateReactionCount(changedFeed, webSelectedemo, true);
            }
            if (reviewList.getAdapter() != null)
                reviewList.getAdapter().notifyDataSetChanged();
            // The local counts are changed before this request and are not reverted anywhere in
            // this class; onResponseSuccess has no branch for "likeunlike".
            ResultPageApi.getInstance().fetchBannerItems(HomepageUtils.buildHomeApiService(), comment_likeeReqParams, this, "likeunlike", position);


        }
    }

    /**
     * Copies the two flags onto the review at itemPosition and refreshes the list; when flag is
     * true it also scrolls to that review.
     */
    @Override
    public void onFilterApplied(int itemPosition, boolean flag, boolean checked, boolean socialChecked, boolean reset, int sortType) {
        if (listReviews != null && listReviews.get(itemPosition) != null) {
            this.listReviews.get(itemPosition).setRecommended(flag);
            this.listReviews.get(itemPosition).setHelpful(checked);
            if (reviewList.getAdapter() != null)
                reviewList.getAdapter().notifyDataSetChanged();

            if (flag) {
                linearlayoutmanager.scrollToPosition(itemPosition);
            }

        }
    }

    public void goBack() {
        onBackPressed();
    }

    /**
     * Pops every back-stack entry and removes one backList counter per pop. A category landing
     * then shows the home list again; otherwise the activity finishes. Nothing happens when
     * backList is empty.
     */
    public void popAllFragments() {

        try {
            if (backList.size() > 0) {
                FragmentManager manager = getSupportFragmentManager();
                int stackCount = manager.getBackStackEntryCount();
                for (int i = 0; i < stackCount; i++) {
                    // popBackStack is asynchronous, so the loop schedules one pop per entry
                    // counted before it started.
                    manager.popBackStack();
                    backList.remove(backList.size() - 1);

                }
                if (isCategoryLanding) {
                    fragmentContainer.setVisibility(View.GONE);
                    homeContainer.setVisibility(View.VISIBLE);
                } else {
                    finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Walks back through the fragments this activity opened, keeping backList in step with each
     * pop; with nothing recorded it finishes. The header is refreshed first so it reflects any
     * order change made in the fragment being left.
     */
    @Override
    public void onBackPressed() {
        try {
            if (backList.size() > 0) {
                updateHeaderInfo();
                Fragment f = getSupportFragmentManager().findFragmentByTag("OdsLandingFragment" + backList.get(backList.size() - 1));
                // Leaving a coupon screen that sits directly above an order summary makes the
                // summary fetch its data again.
                if (f != null && f instanceof CouponFragment) {
                    Fragment prevFragment = getSupportFragmentManager().findFragmentByTag("OdsLandingFragment" + backList.get(backList.size() - 2));
                    if (prevFragment != null && prevFragment instanceof OdsSummaryFragment) {
                        ((OdsSummaryFragment) prevFragment).fetchSummary("");
                    }
                }
                // On order details, a completed payment relaunches home and finishes. Otherwise a
                // screen opened from a notification pops one entry right away, and finishes if the
                // stack is then empty; a category landing pops everything; anything else finishes.
                if(f != null && f instanceof OrderDetailsFragment){
                    boolean status = ((OrderDetailsFragment) f).isPaymentDone();
                    if(status){
                        HomepageUtils.relaunchHomeActivityAlt(OdsLandingActivity.this);
                        finish();
                    } else{
                        if (fromNotification) {
                            fromNotification = false;
                            FragmentManager fragmentManager = getSupportFragmentManager();
                            fragmentManager.popBackStackImmediate();
                            backList.remove(backList.size() - 1);
                            if (fragmentManager != null && fragmentManager.getBackStackEntryCount() == 0) {
                                finish();
                            } else {
                                super.onBackPressed();
                            }
                        } else if (isCategoryLanding) {
                            popAllFragments();
                        } else {
                            finish();
                        }
                    }
                } else {
                    // The counter is removed before the pop. When only one entry remains, a
                    // non-category screen finishes instead of popping, while a category landing
                    // shows the home list and then lets super pop the last fragment.
                    backList.remove(backList.size() - 1);
                    if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
                        if (!isCategoryLanding) {
                            finish();
                            return;
                        } else {
                            fragmentContainer.setVisibility(View.GONE);
                            homeContainer.setVisibility(View.VISIBLE);
                        }
                    }
                    super.onBackPressed();
                }
            } else {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * bindViews also routes the launch intent, so the first screen is chosen here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collapsing_toolbar_layout_feb);
        HomepageUtils.setLightStatusBar(this);
        bindViews();

        if (getSupportActionBar() != null)
            getSupportActionBar().hide();
    }

    /**
     * The new intent is routed, but the activity's stored intent is not replaced, so getIntent in
     * readIntentExtras and elsewhere still returns the original one.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        routeIntent(intent);
    }

    /**
     * Any failed request, whatever its call tag, shows the retry state.
     */
    @Override
    public void onResponseFailure(String message) {
        showErrorState();
    }

    /**
     * Dispatches on the call tag. "default" renders the home list and stops the shimmer.
     * "reviews_rating_section" is parsed only when data.rating is a non-empty array, and then the
     * list is refreshed. "REBOOK" and other tags do nothing.
     */
    @Override
    public void onResponseSuccess(JSONObject object, String functionCall, int position) throws JSONException {

        if ("default".equalsIgnoreCase(functionCall)) {
            AppLogger2.logMessage("Ritesh here ondemand home response " + object);
            applyHomeResponse(object);
            hideShimmer();


        } else if (functionCall != null && functionCall.equalsIgnoreCase("reviews_rating_section")) {
            if (object != null && object.optJSONObject("data") != null && object.optJSONObject("data").optJSONArray("rating") != null && object.optJSONObject("data").optJSONArray("rating").length() > 0) {
                parseRatings(object);
                try {
                    if (reviewList.getAdapter() != null)
                        reviewList.getAdapter().notifyDataSetChanged();
                } catch (Exception e) {
                }
            }

        } else if (functionCall != null && functionCall.equalsIgnoreCase("REBOOK")) {

        }
    }

    @Override
    public void onTagSelected(ReviewTags tags) {
    }

    @Override
    public void onRetry() {
    }

    @Override
    protected void onResume() {
        super.onResume();

        HomepageUtils.setLightStatusBar(this);
    }

    /**
     * Pushes a cart change to every recorded fragment except the top one: service lists update the
     * quantity and review feeds refresh. For each fragment found, a positive count sets the header
     * title to the count and zero or less hides the action button. It needs at least two recorded
     * fragments.
     */
    public void updateFragmentCount(String serviceName, int cartCount) {
        try {
            if (backList.size() > 1) {
                for (int i = 0; i < backList.size() - 1; i++) {
                    Fragment fragment = getSupportFragmentManager().findFragmentByTag("OdsLandingFragment" + backList.get(i));

                    if (fragment != null && fragment instanceof NextFlowFragment) {
                        ((NextFlowFragment) fragment).updateCartCount(serviceName, cartCount);
                    } else if (fragment != null && fragment instanceof OdsServiceListFragment) {
                        ((OdsServiceListFragment) fragment).updateCartQuantity(serviceName, cartCount);
                    } else if (fragment != null && fragment instanceof ReviewFeedFragment) {
                        ((ReviewFeedFragment) fragment).refreshAdapter();
                    }
                    if (fragment != null) {
                        try {
                            if (cartCount > 0) {
                                titleText.setText(String.valueOf(cartCount));
                            } else {
                                actionButton.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                        }
                    }

                }
            }
            // The home list is refreshed whether or not any fragment was updated.
            if (reviewList != null && reviewList.getAdapter() != null)
                reviewList.getAdapter().notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
