/*
 * Shows a social feed as a horizontal strip of entries (a RecyclerView) above a ViewPager with one
 * page per tab, both built from the "results" array of a server response. When the view is first
 * created it reads a cached response for the current country and language off the main thread and
 * renders it, then sends a network request. Every network reply returns through onResponseSuccess
 * or onResponseFailure, which branch on the request tag string to decide whether to render it,
 * only store it, or roll back. Filters and the chosen language live in filterMap and are sent with
 * every load; choices made in the bottom sheets come back through onFilterApplied. After the first
 * render a ticker request fills socialItems with matches, and its "timer" value drives a
 * java.util.Timer that repeats the request; the timer is dropped on pause and destroy and
 * restarted on resume.
 */
package com.velrevan.search.tabsearch.feed;

import android.app.Dialog;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.Slide;
import androidx.viewpager.widget.ViewPager;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.justdialcarousel.CarouselItem2;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.social.PlayerSelector;
import com.velrevan.search.social.cricket.Match;
import com.velrevan.search.social.events.DefaultFlag;
import com.velrevan.search.social.events.ShareEvent;
import com.velrevan.search.social.events.FlagArgument;
import com.velrevan.search.social.events.JsonHolder;
import com.velrevan.search.social.tagtopics.TopicFragment;
import com.velrevan.search.social.video.CenterLayoutManager;
import com.velrevan.search.social.video.EmptyHolder;
import com.velrevan.search.social.video.SearchResultWrapper;
import com.velrevan.search.tabsearch.CategoryBottomSheet;
import com.velrevan.search.tabsearch.FilterBottomSheet;
import com.velrevan.search.tabsearch.FilterBottomSheetFragment;
import com.velrevan.search.tabsearch.GeneralTabModel;
import com.velrevan.search.tabsearch.TabItemAdapter;
import com.velrevan.search.tabsearch.TabSearchFragment;
import com.velrevan.search.tabsearch.TabSearchListener;
import com.velrevan.search.tabsearch.TabSelectionListener;
import com.velrevan.search.tabsearch.TopicSelectionListener;
import com.velrevan.search.tabsearch.TabsPagerAdapter;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.util.LoadingDialog;
import com.velrevan.search.webview.SharedPrefs;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passes itself as the callback to ResultPageApi, to the strip adapter, to the pager adapter and
 * to the bottom sheets, so all of them report back through its overridden methods.
 */
public class SocialFeedFragment2 extends Fragment implements ResponseCallback, TabSelectionListener, TopicSelectionListener {

    /**
     * Each load carries one of these tags, and the response callbacks branch on it. feedTag is the
     * main load whose reply is rendered; cacheTag and cacheLanguageTag only refresh the stored
     * copy and do not show the shimmer.
     */
    private String feedTag = "SOCIAL_NEWS_TAB_REQUEST_TAG";
    private String cacheTag = "SOCIAL_NEWS_TAB_CACHE_REQUEST_TAG";
    private String filterChangeTag = "SOCIAL_NEWS_TAB_REQUEST_TAG_FILTER_CHANGE";
    private String languageChangeTag = "SOCIAL_NEWS_TAB_REQUEST_TAG_LANGUAGE_CHANGE";
    private String cacheLanguageTag = "SOCIAL_NEWS_TAB_CACHE_REQUEST_TAG_LANGUAGE_CHANGE";
    /**
     * Sent as "ps" and "np". Nothing in this class changes them, so every load asks for the first
     * page of 20.
     */
    private int pageSize = 20;
    private int pageNumber = 1;

    /*save all tab feeds*/
    private ArrayList<GeneralTabModel> feedItems = new ArrayList<>();

    /*data for viewpager*/
    private ViewPager viewPager;
    private NewsTabPagerAdapter pagerAdapter;

    /*data for recyclerView*/
    private TabItemAdapter feedAdapter;
    private RecyclerView recyclerView;

    /**
     * Index into tabItems of the selected pager page; the matching strip row is currentPosition +
     * headerCount.
     */
    private int currentPosition = 0;
    private View rootView;

    private boolean tickerStarted = false;//ticker strip is requested only once

    /**
     * Given to the pager adapter, so tabItems index i is pager page i and strip row i +
     * headerCount.
     */
    private ArrayList<GeneralTabModel> tabItems = new ArrayList<>();//only tabs

    private ShimmerFrameLayout shimmerLayout;
    private RelativeLayout emptyLayout, errorLayout;
    private TextView retryText;
    /**
     * The previous code and name are kept so commitLanguage can restore them when a language
     * change returns no results.
     */
    private String languageCode = "en";
    private String previousLanguageCode = "en";
    private String countryCode;
    private String languageName = "English";
    private String previousLanguageName = "English";
    /**
     * Tag reused by the retry button and by the network-back event; it is set to feedTag in
     * onCreateView and never reassigned in this class.
     */
    private String currentTag = "";
    /**
     * Worked out in populateFeed as feedItems.size() - tabItems.size(). Strip rows are turned into
     * pager pages by subtracting it: with 10 strip entries and 7 tabs it is 3, so strip row 5 maps
     * to page 2.
     */
    int headerCount;
    private Dialog progressDialog;
    private int loadState = 1;//1-loading 2-loaded 3-failed
    /**
     * Analytics page names; feedScreenName is the one used by every logEvent call in this class.
     */
    public static String feedScreenName = "Social_Feed";
    public static String videosScreenName = "Videos_Page";

    public static String newsScreenName = "News_Page";
  
    public static String tagScreenName = "Tag_Page";

    public static String relatedScreenName = "Related_Posts";

    public static String coverageScreenName = "Coverage_Page";
    /*
     * The page names under which the news, coverage and tag screens log their events (callers'
     * names for the screen names above).
     */
    public static String EVENT_COVERAGE = newsScreenName;
    public static String EVENT_SHARE = newsScreenName;
    public static String TRACKING_TAG = newsScreenName;
    public static String ANALYTICS_CATEGORY = coverageScreenName;
    public static String TRACKING_CATEGORY = tagScreenName;
    public static String EVENT_CATEGORY = tagScreenName;

    /**
     * Taken from the "chash" argument. populateFeed selects the matching tab once and then blanks
     * it, so later renders start at the first tab.
     */
    public String topicHash;

    /**
     * Set in onPause and cleared in onResume; parseCricketData schedules no refresh while it is
     * true.
     */
    private boolean paused=false;
    private TabSearchListener navigator;
    Gson gson = new Gson();
    /**
     * The last ticker reply; onResume reads its "timer" to restart the refresh.
     */
    public JSONObject cricketData;
    private ArrayList<Match> socialItems = new ArrayList<>();
    Timer refreshTimer = null;
    /**
     * Interval in seconds that the running timer was scheduled with, or 0 when none is running. A
     * ticker reply reschedules only when its value differs from this.
     */
    private long lastTimerValue = 0;
    /**
     * Query parameters added to every feed load. It is seeded with "lang" in onCreateView and
     * changed by onFilterApplied; populateFeed sets passData value "1" on any item whose passData
     * key is present here.
     */
    private HashMap<String, String> filterMap = new HashMap<>();
    private HashMap<String, HashMap<String, Integer>> tagCounts = new HashMap<>();
    /**
     * Used only when the "frmcache" argument is true. A main feed reply that arrives before
     * retryPendingLoad is held here; retryPendingLoad then sets resumed and renders it unless
     * pendingState is 2, which marks a reply already rendered after resume. loadFeed sets
     * pendingState to 1.
     */
    private JSONObject cachedResponse = null;
    private int pendingState = 0;
    private boolean resumed = false;
    /**
     * Kept so populateFeed can remove the old listener before adding a new one. Without this, each
     * re-render would stack another listener on the pager.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    public SocialFeedFragment2() {
        PlayerSelector selector = PlayerSelector.INSTANCE;
        new Handler();
    }


    /**
     * Requests the live match strip with the stored user number, udid, dial code, URL-encoded city
     * and area, and coordinates. The reply reaches onResponseSuccess under the
     * "cricketlivematchsocial" tag. It is called once from populateFeed and then from
     * CricketRefreshTask on the Timer's thread; any exception is swallowed, so a failed ticker
     * request leaves the feed unaffected.
     */
    private void fetchTickerStrip() {

        try {
            LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
            params.put("mobile", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"));
            // Reads the countryCode field, which onCreateView assigns, so this request has to come
            // after the view is created.
            params.put("udid", SharedPrefs.getString2(VectorApp.getInstance(), HomepageHelper.concat("jd_user_udid", countryCode)));
            params.put("isdcode", HomepageHelper.getCountryDialCode(VectorApp.getInstance(), countryCode));
            params.put("city", Uri.encode(SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_city")));
            params.put("area", Uri.encode(SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_area")));
            params.put("latitude", String.valueOf(VectorApp.getInstance().getLatitude()));
            params.put("longitude", String.valueOf(VectorApp.getInstance().getLongitude()));
            ResultPageApi.getInstance().sendGetWithTag("https://ticker.portal.example/01march2019/ticker_strip.php?", this, "cricketlivematchsocial", params, -1);
        } catch (Exception e) {

        }
    }

    /**
     * Reads the country key at once on the calling thread, but defers the read of the cached feed
     * until subscription. With subscribeOn(io) in loadCachedData, the SharedPrefs read therefore
     * runs off the main thread. The key is "socialtab_" + country + "_" + language, for example
     * "socialtab_in_en".
     */
    public Observable<String> createCacheObservable() {
        String countryCode = SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country");
        return Observable.defer(() -> loadCachedFeed(countryCode));
    }

    private ObservableSource loadCachedFeed(String countryCode) throws Exception {
        // A missing entry yields "" rather than null, and handleFeedResponse treats that as no
        // cache.
        return Observable.just(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "socialtab_" + countryCode + "_" + getLanguageCode(), ""));
    }

    /**
     * Posts the cached JSON to handleFeedResponse on the UI thread. If the fragment is detached,
     * getActivity() is null, the exception is swallowed and the cached feed is not shown.
     */
    private void onCacheLoaded(String json) throws Exception {
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    handleFeedResponse(json);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * A failed cache read is handled like an empty cache: handleFeedResponse(null) starts a normal
     * feed load.
     */
    private void onCacheError(Throwable error) throws Exception {
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    handleFeedResponse(null);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Read errors go to onCacheError; exceptions thrown while building the chain are ignored.
     */
    public void loadCachedData() {
        try {
            createCacheObservable()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(json -> {
                        onCacheLoaded(json);
                    }, error -> {
                        onCacheError(error);
                    });
        } catch (Exception e) {
        }
    }

    /**
     * Acts only when connected; offline, the click does nothing and the error view stays.
     * Otherwise it hides the error views, shows the shimmer and repeats the load under currentTag.
     */
    private void onRetryClick(View view) {
        if (ConnectivityChecker.getInstance().isConnected(getActivity())) {
            emptyLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.GONE);
            shimmerLayout.setVisibility(View.VISIBLE);
            shimmerLayout.startShimmer();
            loadFeed(currentTag);
        }
    }

    private void scrollToPosition(int position) {
        recyclerView.smoothScrollToPosition(position);
    }

    /**
     * With cached JSON, it renders the cache at once and then requests under cacheTag. That reply
     * only overwrites the stored copy, so fresh server data appears on the next open. With null or
     * empty input it requests under feedTag, and that reply is rendered.
     */
    private void handleFeedResponse(String json) {
        if (HomepageHelper.isNotEmptyString(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                loadState = 2;
                populateFeed(jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
            loadFeed(cacheTag);
        } else {
            loadFeed(feedTag);
        }
    }

    /**
     * Swaps the strip, pager and shimmer for the empty and error layouts and wires the retry text
     * to onRetryClick.
     */
    private void showErrorState() {
        try {
            emptyLayout.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            shimmerLayout.setVisibility(View.GONE);
            retryText.setOnClickListener(view -> {
                onRetryClick(view);
            });
        } catch (Exception e) {
        }
    }

    /**
     * Runs on the Timer's background thread and only re-sends the ticker request. Each reply goes
     * back through parseCricketData, which keeps or replaces the schedule.
     */
    class CricketRefreshTask extends TimerTask {
        @Override
        public void run() {
            fetchTickerStrip();
        }
    }

    /**
     * Replaces socialItems with every non-null object in "result", parsed into Match with Gson; a
     * missing or empty array leaves the list empty and skips the pager update. When the visible
     * tab's cricket flag is "1", the page fragment is taken from the pager adapter with
     * instantiateItem and given the new list; a failed cast or lookup is ignored.
     */
    private void parseCricketData(JSONObject jsonObject) {
        try {
            socialItems.clear();
            if (jsonObject != null && jsonObject.optJSONArray("result") != null && jsonObject.optJSONArray("result").length() > 0) {
                JSONArray jsonArray = jsonObject.optJSONArray("result");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject elem = jsonArray.optJSONObject(i);
                    if (elem != null) {
                        Match matchDetails = gson.fromJson(elem.toString(), Match.class);
                        socialItems.add(matchDetails);
                    }
                }
                try {
                    if (viewPager.getCurrentItem() >= 0 && tabItems.get(viewPager.getCurrentItem()).getCricket().equals("1")) {
                        SocialFeedFragment feedFragment = (SocialFeedFragment) viewPager.getAdapter().instantiateItem(viewPager, viewPager.getCurrentItem());
                        if (feedFragment != null) {
                            feedFragment.onMatchesUpdated(socialItems);
                        }
                    }
                } catch (Exception e) {
                }
            }

            // "timer" is in seconds: 30 means the first run after 30000 ms and then every 30000
            // ms. A missing or zero timer cancels the Timer and drops it, and forgets the interval
            // so a later positive timer schedules again; a cancelled java.util.Timer accepts no
            // new tasks, so it is set to null and rebuilt when needed.
            if (jsonObject.optLong("timer", 0) > 0) {
                // A refresh is scheduled only while the fragment is not paused.
                if (!paused) {
                    if (refreshTimer == null) {
                        refreshTimer = new Timer();
                    }
                    // With lastTimerValue 30 and a reply of 30, the running timer is kept. A reply
                    // of 60 replaces it with one that first fires after 60000 ms and then every
                    // 60000 ms.
                    if (lastTimerValue != jsonObject.optLong("timer", 0)) {
                        refreshTimer.cancel();
                        refreshTimer = new Timer();
                        refreshTimer.schedule(new CricketRefreshTask(), jsonObject.optLong("timer", 5) * 1000, jsonObject.optLong("timer", 5) * 1000);
                    }
                }
                lastTimerValue = jsonObject.optLong("timer", 0);
            } else {
                if (refreshTimer != null) {
                    refreshTimer.cancel();
                    refreshTimer.purge();
                    refreshTimer = null;
                }
                lastTimerValue = 0;
            }

        } catch (Exception e) {

        }
    }

    public ArrayList<Match> getSocialItems() {
        return socialItems;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public String getLanguageName() {
        return languageName;
    }

    /**
     * The flag argument is not read. It renders the held reply unless one has already been
     * rendered after resume.
     */
    public void retryPendingLoad(DefaultFlag flag) {
        try {
            resumed = true;
            if (pendingState != 2) {
                if (cachedResponse != null) {
                    populateFeed(cachedResponse);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Clears tagCounts and redraws both adapters. It then shows a non-cancelable loading dialog
     * whose text has "####" replaced by the tab's passData value, which onFilterApplied sets to
     * the chosen item's name, and loads under filterChangeTag. Both response callbacks dismiss the
     * dialog.
     */
    private void showFilterDialog(GeneralTabModel model) {
        try {
            tagCounts.clear();
            if (pagerAdapter != null) {
                pagerAdapter.notifyDataSetChanged();
            }
            if (feedAdapter != null) {
                feedAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
        }
        try {
            progressDialog = LoadingDialog.createLoadingDialog(getActivity(), VectorApp.getInstance().getResources().getString(R.string.filter_loading_content).replace("####", model.getPassData().getValue()));
            progressDialog.setCancelable(false);
            progressDialog.show();
            loadFeed(filterChangeTag);
        } catch (Exception e) {

        }
    }

    /**
     * The first call also sends the one-time ticker request. It always hides the shimmer and the
     * empty view. Only a non-empty "results" array is stored as the cache for the current country
     * and language and rebuilds feedItems and tabItems; a null or empty response leaves the
     * previous lists in place. Any exception during the rebuild is swallowed.
     */
    private void populateFeed(final JSONObject jsonObject) {
        try {
            if (!tickerStarted) {
                tickerStarted = true;
                fetchTickerStrip();
            }
        } catch (Exception e) {

        }

        loadState = 2;
        shimmerLayout.stopShimmer();
        shimmerLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);

        if (jsonObject != null) {
            try {
                if (jsonObject.optJSONArray("results") != null && jsonObject.optJSONArray("results").length() > 0) {
                    String countryCode = SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country");
                    SharedPrefs.putString2(VectorApp.getInstance(), "socialtab_" + countryCode + "_" + getLanguageCode(), jsonObject.toString());
                    /*clearing all previous data*/
                    feedItems.clear();
                    tabItems.clear();
                    Gson gson = new Gson();
                    JSONArray jsonArray = jsonObject.optJSONArray("results");
                    // headerLimit caps how many entries are read and defaults to the array length.
                    // With 30 results and headerLimit 25 only the first 25 are read; with
                    // headerLimit 40 all 30 are.
                    int headerLimit = jsonObject.optInt("headerLimit", jsonArray.length());
                    // Two passes over the same entries place the items without a chash ahead of
                    // those with one, keeping server order within each group.
                    int tabLength = jsonArray.length() <= headerLimit ? jsonArray.length() : headerLimit;
                    //first the items without a chash
                    for (int i = 0; i < tabLength; i++) {
                        GeneralTabModel item = gson.fromJson(jsonArray.optJSONObject(i).toString(), GeneralTabModel.class);
                        if (item.getChash() == null || (item.getChash() != null && item.getChash().trim().length() == 0)) {
                            try {
                                // Only an item with a non-blank passData key that already has a
                                // filter in filterMap gets value "1". An error here is ignored, so
                                // the item is still placed.
                                if (item.getPassData() != null && item.getPassData().getKey() != null && item.getPassData().getKey().trim().length() > 0 && filterMap.containsKey(item.getPassData().getKey())) {
                                    item.getPassData().setValue("1");
                                }
                            } catch (Exception e) {
                            }
                            // Type "view" goes to the strip only. In this pass chash is blank, so
                            // an item with an ads call also goes to the strip only; every other
                            // item becomes both a strip entry and a pager tab.
                            if (item.getType() != null && item.getType().equalsIgnoreCase("view")) {
                                feedItems.add(item);
                            } else if (item.getAdsCall() != null && item.getAdsCall().trim().length() > 0) {
                                if (item.getChash() != null && item.getChash().trim().length() > 0) {
                                    feedItems.add(item);
                                    tabItems.add(item);
                                } else {
                                    feedItems.add(item);
                                }
                            } else {
                                feedItems.add(item);
                                tabItems.add(item);
                            }
                        }
                    }
                    //then the items with a chash
                    for (int i = 0; i < tabLength; i++) {
                        GeneralTabModel item = gson.fromJson(jsonArray.optJSONObject(i).toString(), GeneralTabModel.class);
                        // Here chash is non-blank, so ads-call items become tabs as well; only
                        // "view" items stay strip-only.
                        if (item.getChash() != null && item.getChash().trim().length() > 0) {
                            try {
                                if (item.getPassData() != null && item.getPassData().getKey() != null && item.getPassData().getKey().trim().length() > 0 && filterMap.containsKey(item.getPassData().getKey())) {
                                    item.getPassData().setValue("1");
                                }
                            } catch (Exception e) {
                            }

                            if (item.getType() != null && item.getType().equalsIgnoreCase("view")) {
                                feedItems.add(item);
                            } else if (item.getAdsCall() != null && item.getAdsCall().trim().length() > 0) {
                                if (item.getChash() != null && item.getChash().trim().length() > 0) {
                                    feedItems.add(item);
                                    tabItems.add(item);
                                } else {
                                    feedItems.add(item);
                                }
                            } else {
                                feedItems.add(item);
                                tabItems.add(item);
                            }

                        }
                    }

                    //calculate header count
                    headerCount = feedItems.size() - tabItems.size();

                    // Removing the old listener keeps exactly one listener attached across
                    // re-renders.
                    if (pageChangeListener != null) {
                        viewPager.removeOnPageChangeListener(pageChangeListener);
                    }
                    pageChangeListener = new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int i, float v, int i1) {
                        }

                        @Override
                        public void onPageSelected(final int position) {
                            // Only when the strip adapter exists, it records the page so getCount
                            // returns the matching strip row, redraws the strip, and 700 ms later
                            // smooth-scrolls it to position + headerCount; page 2 with 3 headers
                            // scrolls to row 5. It also logs "social_landing_page" with the tab
                            // name, spaces replaced by underscores. The chash is logged to
                            // AnalyticsTracker even without a strip adapter.
                            if (feedAdapter != null) {
                                currentPosition = position;
                                feedAdapter.notifyDataSetChanged();
                                try {
                                    SocialFeedFragment fragment = (SocialFeedFragment) viewPager.getAdapter().instantiateItem(viewPager, viewPager.getCurrentItem());
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            recyclerView.smoothScrollToPosition(position + headerCount);
                                        }
                                    }, 700);
                                } catch (Exception e) {
                                }

                                try {
                                    String tabname = tabItems.get(viewPager.getCurrentItem()).getCatName().replace(" ", "_");
                                    LinkedHashMap<String, String> params = new LinkedHashMap<>();
                                    params.put("tab", tabname);
                                    VectorApp.getInstance().logAnalyticsEvent(getActivity(), params, "social_landing_page");
                                } catch (Exception e) {

                                }

                            }
                            try {
                                AnalyticsTracker.getInstance().logEvent("social_feed", tabItems.get(position).getChash());
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onPageScrollStateChanged(int i) {

                        }
                    };
                    viewPager.addOnPageChangeListener(pageChangeListener);


                    //feed adapter
                    if (recyclerView.getAdapter() == null) {
                        feedAdapter = new TabItemAdapter(getActivity(), feedItems, SocialFeedFragment2.this);
                        recyclerView.setAdapter(feedAdapter);
                    } else {
                        feedAdapter.notifyDataSetChanged();
                    }


                    //adding view pager
                    if (getActivity() != null) {
                        if (viewPager.getAdapter() == null && getActivity().getSupportFragmentManager() != null) {
                            pagerAdapter = new NewsTabPagerAdapter(((AppCompatActivity) getActivity()).getSupportFragmentManager(), tabItems, SocialFeedFragment2.this);
                            viewPager.setAdapter(pagerAdapter);
                        } else {
                            pagerAdapter.notifyDataSetChanged();
                        }

                    }


                    //set viewpager and recyclerview position for topic summary
                    try {
                        // Picks the tab whose chash, trimmed and lowercased, equals topicHash
                        // ignoring case, and defaults to 0. The move is posted 700 ms later, which
                        // also triggers onPageSelected and its strip scroll. A tab with a null
                        // chash makes the lookup throw, and the catch selects page 0 at once.
                        int tabPosition = 0;
                        if (topicHash != null && topicHash.trim().length() > 0) {
                            for (int i = 0; i < tabItems.size(); i++) {
                                if (topicHash.equalsIgnoreCase(tabItems.get(i).getChash().trim().toLowerCase(Locale.getDefault()))) {
                                    tabPosition = i;
                                    break;
                                }
                            }
                        }
                        topicHash = "";
                        if (tabPosition >= 0 && tabPosition < tabItems.size()) {
                            final int currentPos = tabPosition;
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    viewPager.setCurrentItem(currentPos);
                                }
                            }, 700);
                        }
                    } catch (Exception e) {
                        try {
                            viewPager.setCurrentItem(0);
                        } catch (Exception el) {

                        }
                    }

                    recyclerView.setVisibility(View.VISIBLE);
                    viewPager.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Returns the field itself, so changes a caller makes are sent with the next load.
     */
    public HashMap<String, String> getFilter() {
        return filterMap;
    }

    /**
     * Cache tags skip the shimmer and leave loadState alone, so a background refresh does not
     * cover a rendered feed. The filterMap entries are added after the fixed parameters and
     * overwrite any with the same key, such as "lang"; a LinkedHashMap keeps a replaced key in its
     * first position. "ctype" is put last, so no filter can change it. The reply arrives through
     * the callbacks under the given tag.
     */
    private void loadFeed(String tag) {
        if (!cacheTag.equalsIgnoreCase(tag) && !cacheLanguageTag.equalsIgnoreCase(tag)) {
            shimmerLayout.setVisibility(View.VISIBLE);
            shimmerLayout.startShimmer();
            loadState = 1;
        }
        pendingState = 1;

        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("mobile", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"));
        params.put("udid", SharedPrefs.getString2(VectorApp.getInstance(), HomepageHelper.concat("jd_user_udid", countryCode)));
        params.put("isdcode", HomepageHelper.getCountryDialCode(getActivity(), countryCode));
        params.put("ps", String.valueOf(pageSize));
        params.put("np", String.valueOf(pageNumber));
        params.put("city", Uri.encode(SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_city")));
        params.put("area", Uri.encode(SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_area")));
        params.put("latitude", String.valueOf(VectorApp.getInstance().getLatitude()));
        params.put("longitude", String.valueOf(VectorApp.getInstance().getLongitude()));
        params.put("lang", getLanguageCode());
        params.put("lang", getLanguageCode());

        for (Map.Entry<String, String> entry : filterMap.entrySet()) {
            params.put(entry.getKey(), entry.getValue());
        }
        params.put("ctype", "social");
        ResultPageApi.getInstance()
                .fetchWithTag(HomepageHelper.createDefaultDealsApi(), params, SocialFeedFragment2.this, tag, -1);
    }

    /**
     * Sets the listener that receives the title and search term on resume
     */
    public void setNavigator(TabSearchListener navigator) {
        this.navigator = navigator;
    }

    @Override
    public void onTabPositionChanged(int correctPosition) {

    }

    /**
     * Strip row of the selected tab; page 1 with 2 headers gives 3.
     */
    @Override
    public int getCount() {
        return currentPosition + headerCount;
    }


    /**
     * Receives a strip row and does nothing offline. Tapping the row of the selected tab opens
     * FilterBottomSheetFragment for that tab, but only when the tab has an ads call. Any other row
     * is turned into a page by subtracting headerCount; the pager moves there, the strip redraws,
     * and the strip scrolls to the row 700 ms later. With headerCount 2 and currentPosition 1, row
     * 3 opens the sheet and row 5 selects page 3.
     */
    @Override
    public void setPosition(int position) {
        if (ConnectivityChecker.getInstance().isConnected(getActivity())) {
            if (currentPosition == position - headerCount) {
                if (tabItems.get(currentPosition).getAdsCall() != null && tabItems.get(currentPosition).getAdsCall().trim().length() > 0) {

                    FilterBottomSheetFragment filterBottomSheetFragment = new FilterBottomSheetFragment();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        filterBottomSheetFragment.setEnterTransition(new Slide(Gravity.LEFT));
                        filterBottomSheetFragment.setExitTransition(new Slide(Gravity.RIGHT));
                    }
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(TabsPagerAdapter.GENERAL_NEWS_TAB_DATA_KEY, tabItems.get(currentPosition));
                    bundle.putString("topictype", "social");
                    filterBottomSheetFragment.setArguments(bundle);
                    filterBottomSheetFragment.show(((AppCompatActivity) getActivity()).getSupportFragmentManager(), "topicdialog");

                }
            } else {
                currentPosition = position - headerCount;
                currentPosition = position - headerCount;
                viewPager.setCurrentItem(currentPosition);
                feedAdapter.notifyDataSetChanged();
                /*scroll the tab strip after a short delay*/
                new Handler().postDelayed(() -> scrollToPosition(position), 700);
            }
        }
    }

    /*add any subtag dynamically to the list*/
    public void addTab(GeneralTabModel model) {
        //a new tab goes to both the strip and the pager
        feedItems.add(model);
        // The new model becomes the last strip row and the last pager page; both adapters are
        // created or notified.
        tabItems.add(model);
        if (recyclerView.getAdapter() == null) {
            feedAdapter = new TabItemAdapter(getActivity(), feedItems, SocialFeedFragment2.this);
            recyclerView.setAdapter(feedAdapter);
        } else {
            feedAdapter.notifyDataSetChanged();
        }

        if (viewPager.getAdapter() == null) {
            pagerAdapter = new NewsTabPagerAdapter(((AppCompatActivity) getActivity()).getSupportFragmentManager(), tabItems, SocialFeedFragment2.this);
            viewPager.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.notifyDataSetChanged();
        }
        // headerCount is not recomputed, so the last strip row minus headerCount is the new last
        // page. With 10 entries and 7 tabs before the add, row 10 minus 3 is page 7. Offline,
        // setPosition ignores the call, so the tab is added but not selected.
        setPosition(feedItems.size() - 1);
    }


    /*select the topic's tab if it exists, else add a new tab for it*/
    private void handleTopicItem(GeneralTabModel tabModel, CarouselItem2 item) {
        // Looks in feedItems for a chash equal, ignoring case, to the item's type; entries with a
        // null chash never match, and the last match wins. A match is selected through
        // setPosition. Otherwise a tab is built from the item's name, type as chash, verified flag
        // as cricket, the current language and the item id, and added.
        ArrayList<GeneralTabModel> tempNewsItem = new ArrayList<GeneralTabModel>();
        tempNewsItem = feedItems;
        boolean isTabExists = false;
        int position = -1;
        for (int i = 0; i < tempNewsItem.size(); i++) {
            if (item.getType().equalsIgnoreCase(tempNewsItem.get(i).getChash())) {
                isTabExists = true;
                position = i;
            }
        }
        if (isTabExists) {
            setPosition(position);
        } else {
            //create a new User Defined Tab
            GeneralTabModel generalTabModel = new GeneralTabModel();
            generalTabModel.setCatName(item.getName());
            generalTabModel.setDname(item.getName());
            generalTabModel.setChash(item.getType());
            generalTabModel.setCricket(item.getVerified());
            generalTabModel.setLang(getLanguageCode());
            generalTabModel.setId(item.getItemId());

            //now add tab dynamically
            addTab(generalTabModel);
        }
    }


    /**
     * Dispatches on the tab's flow: "1" switches language, "3" selects or adds a topic tab, "4"
     * opens a topic screen, and "2" applies an id filter. A null item means the selection was
     * cleared.
     */
    @Override
    public void onFilterApplied(GeneralTabModel tabModel, CarouselItem2 item) {
        if (item != null) {
            // Only passData key type "type" is handled, and choosing the value already stored
            // under the key does nothing. Otherwise the language code and name move to the choice,
            // keeping the old ones for rollback, the map entry is set, and the feed reloads.
            if (tabModel != null && tabModel.getFlow() != null && tabModel.getFlow().equals("1")) {
                if (tabModel.getPassData().getKeyType() != null && tabModel.getPassData().getKeyType().equalsIgnoreCase("type")) {
                    if (!(filterMap.containsKey(tabModel.getPassData().getKey()) && (filterMap.get(tabModel.getPassData().getKey()).equals(item.getType())))) {

                        /*keep the previous language and switch to the selected one*/
                        setLanguageCode(item.getType());
                        setLanguageName(item.getName());
                        filterMap.put(tabModel.getPassData().getKey(), item.getType());
                        reloadFeed();
                        try {
                            AnalyticsTracker.getInstance().logEvent(feedScreenName, item.getType());
                        } catch (Exception e) {

                        }
                    }
                }
            } else if (tabModel != null && tabModel.getFlow().equals("3")) {
                handleTopicItem(tabModel, item);
                try {
                    AnalyticsTracker.getInstance().logEvent(feedScreenName, item.getType());
                } catch (Exception e) {

                }
            } else if (tabModel != null && tabModel.getFlow().equals("4")) {

                // The topic screen opens in its own activity with the item type as hash, the item
                // name as value, "social" as topic type and the current language.
                TopicFragment fragmentTwo = new TopicFragment();
                Bundle arguments = new Bundle();
                arguments.putSerializable(TopicFragment.TOPIC_FRAGMENT_HASH_KEY, item.getType());
                arguments.putSerializable(TopicFragment.TOPIC_FRAGMENT_VAL_KEY, item.getName());
                arguments.putString("topictype", "social");
                try {
                    arguments.putString("lang", getLanguageCode());
                } catch (Exception e) {

                }
                VectorApp.getInstance().openFragmentActivity(getActivity(), fragmentTwo, arguments, "topicfragment", new JSONObject());

                try {
                    AnalyticsTracker.getInstance().logEvent(feedScreenName, item.getType());
                } catch (Exception e) {

                }
            } else if (tabModel != null && tabModel.getFlow().equals("2")) {

                // Only key type "id" is handled, and only when connected. A new id is stored under
                // the key, and the item name becomes the passData value shown in the loading
                // dialog before the filtered load.
                if (tabModel.getPassData().getKeyType() != null && tabModel.getPassData().getKeyType().equalsIgnoreCase("id")) {
                    if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                        //call service data
                        if (!(filterMap.containsKey(tabModel.getPassData().getKey()) && (filterMap.get(tabModel.getPassData().getKey()).equals(item.getItemId())))) {
                            filterMap.put(tabModel.getPassData().getKey(), item.getItemId());
                            tabModel.getPassData().setValue(item.getName());
                            showFilterDialog(tabModel);
                            try {
                                AnalyticsTracker.getInstance().logEvent(feedScreenName, item.getType());
                            } catch (Exception e) {

                            }
                        }
                    }
                }
            }
        } else {
            //if nothing selected or deselected, need to go back
            if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                // Only when connected: the passData value is cleared, and if a filter was stored
                // under the key it is removed and the feed reloads, so the dialog text replaces
                // "####" with an empty value.
                tabModel.getPassData().setValue("");
                if (filterMap.containsKey(tabModel.getPassData().getKey())) {
                    filterMap.remove(tabModel.getPassData().getKey());
                    showFilterDialog(tabModel);
                    try {
                        AnalyticsTracker.getInstance().logEvent(feedScreenName, tabModel.getPassData().getKey());
                    } catch (Exception e) {

                    }
                }
            }
        }
    }
    @Override
    public void onTopicChanged(String hash) {

    }

    /**
     * Logs the entry's category name, then opens a bottom sheet that reports back to this
     * fragment: CategoryBottomSheet for type "picker", FilterBottomSheet for anything else. Each
     * sheet gets the model and, when filterMap holds a value for its passData key, that value as
     * "selected".
     */
    @Override
    public void setTabData(GeneralTabModel feed) {

        try {
            AnalyticsTracker.getInstance().logEvent(feedScreenName, feed.getCatName());
        } catch (Exception e) {

        }

        if (feed.getType() != null && feed.getType().equals("picker")) {
            CategoryBottomSheet categoryBottomSheet = new CategoryBottomSheet();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                categoryBottomSheet.setEnterTransition(new Slide(Gravity.LEFT));
                categoryBottomSheet.setExitTransition(new Slide(Gravity.RIGHT));
            }
            categoryBottomSheet.setListener(SocialFeedFragment2.this);
            Bundle bundle = new Bundle();
            if (filterMap.containsKey(feed.getPassData().getKey())) {
                bundle.putString("selected", filterMap.get(feed.getPassData().getKey()));
            }
            bundle.putSerializable(TabsPagerAdapter.GENERAL_NEWS_TAB_DATA_KEY, feed);
            categoryBottomSheet.setArguments(bundle);
            categoryBottomSheet.show(((AppCompatActivity) getActivity()).getSupportFragmentManager(), "dialog");
        } else {
            FilterBottomSheet filterBottomSheet = new FilterBottomSheet();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                filterBottomSheet.setEnterTransition(new Slide(Gravity.LEFT));
                filterBottomSheet.setExitTransition(new Slide(Gravity.RIGHT));
            }
            filterBottomSheet.setListener(SocialFeedFragment2.this);
            Bundle bundle = new Bundle();
            if (filterMap.containsKey(feed.getPassData().getKey())) {
                bundle.putString("selected", filterMap.get(feed.getPassData().getKey()));
            }
            bundle.putSerializable(TabsPagerAdapter.GENERAL_NEWS_TAB_DATA_KEY, feed);
            filterBottomSheet.setArguments(bundle);
            filterBottomSheet.show(((AppCompatActivity) getActivity()).getSupportFragmentManager(), "dialog");
        }

    }
    
    /**
     * Both subscribers are sticky, so the last posted FlagArgument and EmptyHolder are delivered
     * right after registration. Unregistering happens only in onDestroy, so events still arrive
     * while the view is gone.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {
        }
    }


    /**
     * The inflated view is kept in rootView and returned as it is when the view is requested
     * again, so the lists and adapters survive. The first call finds the views, restores the
     * language, seeds filterMap, reads the topic hash and the country, hides the lists behind the
     * shimmer, and starts from the cache or the network.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        if (rootView != null) {
            if (loadState != 2) {
                shimmerLayout.setVisibility(View.GONE);
            }
            return rootView;
        }
        rootView = inflater.inflate(R.layout.social_feed_tab, container, false);
        shimmerLayout = rootView.findViewById(R.id.shimmer_container);
        emptyLayout = rootView.findViewById(R.id.emtyLay);
        errorLayout = rootView.findViewById(R.id.relErrorMsg);
        retryText = rootView.findViewById(R.id.tvErrorMsgRetry);
        // The saved language replaces the "en"/"English" defaults only when non-blank. Previous
        // values are set to the same, so a rollback before any change keeps it.
        if ((SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "").trim().length())>0) {
            languageCode = SharedPrefs.getString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE");
            previousLanguageCode = SharedPrefs.getString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE");
        }

        if ((SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_NAME", "").trim().length())>0) {
            languageName = SharedPrefs.getString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_NAME");
            previousLanguageName = SharedPrefs.getString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_NAME");
        }

        // Puts the language into filterMap, so loadFeed sends it again as "lang" through the
        // filter loop.
        filterMap.put("lang", languageCode);

        try {
            if (getArguments() != null && getArguments().getString("chash", "").trim().length() > 0) {
                topicHash = getArguments().getString("chash", "");
            }
        } catch (Exception e) {

        }

        recyclerView = rootView.findViewById(R.id.customRecyclerview);
        viewPager = rootView.findViewById(R.id.viewpager);


        recyclerView.setLayoutManager(new CenterLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));

        // Must be set before any request, since fetchTickerStrip and loadFeed read this field; the
        // default is "in".
        countryCode = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);


        currentTag = feedTag;
        recyclerView.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);

        if (shimmerLayout != null) {
            shimmerLayout.startShimmer();
            shimmerLayout.setVisibility(View.VISIBLE);
        }

        // Same key format as createCacheObservable and populateFeed.
        if ((SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "socialtab_" + countryCode + "_" + getLanguageCode(), "").trim().length())>0) {
            loadCachedData();
        } else {
            handleFeedResponse(null);
        }


        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (refreshTimer != null) {
                refreshTimer.cancel();
                refreshTimer.purge();
                refreshTimer = null;
            }
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {

        }
    }

    /*retry the feed request once the network is back after a failure*/
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(FlagArgument flag) {
        // Only after a failed main load (loadState 3) and only when connected, it hides the error
        // views and repeats the load under currentTag; loadFeed shows the shimmer again. Because
        // of sticky delivery, a flag posted before registration also runs this check.
        try {
            if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())){
                if (loadState == 3) {
                    emptyLayout.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.GONE);
                    loadFeed(currentTag);
                }
            }

        } catch (Exception e) {

        }
    }
 
    /**
     * The timer is dropped and lastTimerValue zeroed, so onResume schedules afresh from
     * cricketData.
     */
    @Override
    public void onPause() {
        super.onPause();
        paused = true;
            try {
                VectorApp.getInstance().setActivityPage(getActivity(), TabSearchFragment.requestCodeFour);
                if (refreshTimer != null) {
                    lastTimerValue = 0;
                    refreshTimer.cancel();
                    refreshTimer.purge();
                    refreshTimer = null;
                }
            } catch (Exception e) {
            }

    }



    /**
     * request failed; the error view is shown when the main feed request fails
     *
     * @param call what we called previously so we can know
     */
    @Override
    public void onResponseFailure(String call) {
        // Only a failure of the main feed request sets loadState 3 and shows the error view.
        // Filter and language failures close the loading dialog and the shimmer. Failures of
        // other tags leave the screen as it is.
        if (call.equals(feedTag)) {
            loadState = 3;
            showErrorState();
        } else {
            cacheTag.equalsIgnoreCase(call);
            if (call.equals(filterChangeTag) || call.equals(languageChangeTag)) {
                try {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                }
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
            }
        }
    }


    /**
     * data retrieved successfully, stop shimmer
     *
     * @param call       what we called previously so we can know
     * @param jsonObject main response body
     * @param callType
     * @throws JSONException
     */
    @Override
    public void onResponseSuccess(JSONObject jsonObject, String call, int callType) throws JSONException {
        // Any reply first dismisses a showing loading dialog, so filter and language dialogs close
        // whether or not results came back.
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
        }

        if(call.equalsIgnoreCase("cricketlivematchsocial")){
            cricketData = jsonObject;
            try{
                parseCricketData(jsonObject);
            } catch (Exception e){

            }
        } else if (call.equals(feedTag)) {
            // With "frmcache" true, the reply is held until retryPendingLoad, unless that has
            // already run; in that case it is rendered at once, and pendingState 2 stops
            // retryPendingLoad from rendering the held copy.
            loadState = 2;
            if (getArguments().getBoolean("frmcache", false)) {
                if (!resumed) {
                    cachedResponse = jsonObject;
                } else {
                    pendingState = 2;
                    populateFeed(jsonObject);
                }
            } else {
                populateFeed(jsonObject);
            }
        } else if (call.equals(languageChangeTag)) {
            // An empty language reply shows a toast and calls commitLanguage, which restores the
            // previous language in the fields, filterMap and prefs.
            loadState = 2;
            if (jsonObject != null && jsonObject.optJSONArray("results") != null && jsonObject.optJSONArray("results").length() > 0) {
                populateFeed(jsonObject);
            } else {
                HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.filter_error_content));
                /*rollback previous language seleceted*/
                commitLanguage();
            }
        } else if (call.equals(filterChangeTag)) {
            // An empty filter reply leaves the current feed shown.
            loadState = 2;
            if (jsonObject != null && jsonObject.optJSONArray("results") != null && jsonObject.optJSONArray("results").length() > 0) {
                populateFeed(jsonObject);
            }
        } else if (cacheTag.equals(call) || cacheLanguageTag.equalsIgnoreCase(call)) {
            // Cache-tag replies are only stored under the current country and language and are not
            // rendered.
            if (jsonObject != null && jsonObject.optJSONArray("results") != null && jsonObject.optJSONArray("results").length() > 0) {
                String countryCode = SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country");
                SharedPrefs.putString2(VectorApp.getInstance(), "socialtab_" + countryCode + "_" + getLanguageCode(), jsonObject.toString());
            }
        }
    }

    public boolean isPaused() {
        return paused;
    }


    /**
     * Notify the navigator and restart the ticker refresh when fragment is active
     */
    @Override
    public void onResume() {
        // Hands the "title" and "searchterm" arguments to the navigator and posts "show" "1" for
        // the social plus icon; onStop posts "0". The ticker restart runs once now (delay 0) and
        // then every timer seconds, so timer 30 fires now and then every 30000 ms. Before any
        // ticker reply, cricketData is null, the exception is caught, and nothing is scheduled.
        super.onResume();
     
        try {
            paused=false;
            if (navigator != null) {
                JSONObject json = new JSONObject();
                json.put("title", getArguments().getString("title", ""));
                json.put("searchterm", getArguments().getString("searchterm", ""));
                navigator.showSearchResponse(json);
            }

            try{
                JSONObject jsonPlus = new JSONObject();
                jsonPlus.put("socialplusicon", true);
                jsonPlus.put("show", "1");
                EventBus.getDefault().post(new JsonHolder(jsonPlus));
            }catch (Exception e){

            }

            VectorApp.getInstance().setActivityPage(getActivity(), TabSearchFragment.pageSocialFeed);
        } catch (JSONException e) {

        }
        try {
            if (cricketData.optLong("timer", 0) > 0) {
                if (refreshTimer == null) {
                    refreshTimer = new Timer();
                }
                if (lastTimerValue != cricketData.optLong("timer", 0)) {
                    refreshTimer.schedule(new CricketRefreshTask(), 0, cricketData.optLong("timer", 5) * 1000);
                }
                lastTimerValue = cricketData.optLong("timer", 0);
            } else {
                if (refreshTimer != null) {
                    refreshTimer.cancel();
                    refreshTimer.purge();
                    refreshTimer = null;
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Posts "show" "0" for the social plus icon, the counterpart of onResume.
     */
    @Override
    public void onStop() {
        super.onStop();
        try{
            JSONObject jsonPlus = new JSONObject();
            jsonPlus.put("socialplusicon", true);
            jsonPlus.put("show", "0");
            EventBus.getDefault().post(new JsonHolder(jsonPlus));

        }catch (Exception e){

        }
    }

    /**
     * Answers an EmptyHolder by posting a SearchResultWrapper that holds this fragment, handing it
     * to that event's subscribers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(EmptyHolder arguments) {
        try {
            EventBus.getDefault().post(new SearchResultWrapper(this));
        } catch (Exception e) {

        }
    }
    
    /**on language change refresh feed*/
    public void reloadFeed() {
        // Language fields and filterMap have already changed before this runs. Offline, only a
        // toast appears; online, changeLanguage gets the previous name for its dialog text.
        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
            changeLanguage(previousLanguageName);
        } else {
            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_internet_message));
        }
    }

    /**
     * on language change , change posts similar to filter posts
     */
    public void changeLanguage(String oldName) {

        // Clears tagCounts and redraws both adapters. If the new language has a cached response,
        // it is rendered at once and a silent cacheLanguageTag request refreshes the cache.
        // Otherwise a non-cancelable "Changing Language" dialog shows while a languageChangeTag
        // request runs, and an empty reply to it rolls back.
        try {
            tagCounts.clear();
            if (viewPager != null) {
                viewPager.getAdapter().notifyDataSetChanged();
            }
            if (feedAdapter != null) {
                feedAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
        }

        String countryCode = SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country");
        if ((SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "socialtab_" + countryCode + "_" + getLanguageCode(), "").trim().length())>0) {
            try {
                JSONObject jsonObject = new JSONObject(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "socialtab_" + countryCode + "_" + getLanguageCode(), ""));
                loadState = 2;
                populateFeed(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            loadFeed(cacheLanguageTag);

        } else {
            progressDialog = LoadingDialog.createLoadingDialog(getActivity(), "Changing Language from " + oldName + " to " + getLanguageName() + "...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            loadFeed(languageChangeTag);
        }
    }

    /**
     * Swaps the current language back to the previous one and rewrites every filterMap value equal
     * to the failed code to the restored code. If "lang" held the failed code and the previous one
     * was "en", it becomes "en" again. setValue changes entries without altering the map's
     * structure, so the iteration is not disturbed. Both values are then persisted.
     */
    public void commitLanguage() {
        String failedCode = languageCode;
        languageCode = previousLanguageCode;
        languageName = previousLanguageName;
        for (Map.Entry<String, String> entry : filterMap.entrySet()) {
            if (failedCode != null && failedCode.equals(entry.getValue())) {
                entry.setValue(languageCode);
            }
        }

        SharedPrefs.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", languageCode);
        SharedPrefs.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_NAME", languageName);
    }


    /**
     * Shifts the current name into previous before storing and persisting the new one. Only one
     * step can be undone: English then X then Y leaves X as previous.
     */
    public void setLanguageName(String languageName) {
        this.previousLanguageName = this.languageName;
        this.languageName = languageName;
        SharedPrefs.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_NAME", languageName);
    }

    /**
     * Same shift for the code; it is persisted at once, before the load succeeds, and
     * commitLanguage overwrites it on failure.
     */
    public void setLanguageCode(String languageCode) {
        this.previousLanguageCode = this.languageCode;
        this.languageCode = languageCode;
        SharedPrefs.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", languageCode);
    }

    @Override
    public void onReset2() {

    }

    @Override
    public void onRefresh3() {

    }
    
    /**
     * Told by the tab screen, once its enter animation ends, that a share went out; like the other
     * tab pages, the feed keeps no share state to update.
     */
    public void onShareComplete(ShareEvent shareEvent) {
    }

    /**
     * parameters for sharing the page of the current tab
     */
    public LinkedHashMap<String, String> buildShareParams() {
        // The page URL includes the current tab's chash plus the stored language code and name, or
        // uses a landing path when the chash is null. If the lookup throws, for example when there
        // are no tabs yet, the base URL stays. The chosen URL is URL-encoded into "url" next to
        // the user's stored name and number.
        LinkedHashMap<String, String> shareParams = new LinkedHashMap<>();
        String pageUrl = "https://www.portal.example/AppSocial";
        try {
            if (tabItems != null && tabItems.get(viewPager.getCurrentItem()).getChash() != null) {
                pageUrl = "https://www.portal.example/AppSocial-" + tabItems.get(viewPager.getCurrentItem()).getChash() + "?lang=" + SharedPrefs.getString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE") + "&language=" + SharedPrefs.getString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_NAME");
            } else {
                pageUrl = "https://www.portal.example/AppSocial-landing?lang=" + SharedPrefs.getString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE") + "&language=" + SharedPrefs.getString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_NAME");
            }
        } catch (Exception e) {
        }
        try {
            shareParams.put("case", "insert");
            shareParams.put("name", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", ""));
            shareParams.put("mobile", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""));
            shareParams.put("wap", "1");
            shareParams.put("url", Uri.encode(pageUrl));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return shareParams;
    }
}
