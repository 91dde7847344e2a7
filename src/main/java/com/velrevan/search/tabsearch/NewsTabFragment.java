/*
 * Shows a news screen made of a horizontal tab strip above a swipeable pager of news pages. The
 * tab list comes from one server call that carries the user's location, the chosen language and
 * any active filters. Each reply with results is stored in shared preferences per country and
 * language, so a later open shows the stored copy at once and then refreshes only the stored copy
 * in the background. The fragment also serves as the data source its pages and bottom sheets call
 * back into, reloads when a language, filter or topic is picked, and polls a cricket ticker on a
 * Timer whose period the ticker reply sets.
 */
package com.velrevan.search.tabsearch;

import android.app.Dialog;
import com.google.gson.Gson;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.Slide;
import androidx.viewpager.widget.ViewPager;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.fragments.FontSizeDialogFragment;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.justdialcarousel.CarouselItem2;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.resultpage.ResultPageFragment;
import com.velrevan.search.social.SocialCardBinder;
import com.velrevan.search.social.cricket.Match;
import com.velrevan.search.social.events.FlagArgument;
import com.velrevan.search.social.events.IndexHolder;
import com.velrevan.search.social.livetv.SocialLiveTvFragment2;
import com.velrevan.search.social.news.NewsDataSource;
import com.velrevan.search.social.news.NewsFeedFragment;
import com.velrevan.search.social.news.NewsFragment3;
import com.velrevan.search.social.news.NewsItem2;
import com.velrevan.search.social.news.NewsItemHolder;
import com.velrevan.search.social.news.NewsPlaceholder;
import com.velrevan.search.social.news.SelectionMarker;
import com.velrevan.search.social.news.SocialNewsAdapter;
import com.velrevan.search.social.tagtopics.TopicFragment;
import com.velrevan.search.social.video.CenterLayoutManager;
import com.velrevan.search.tabsearch.feed.SocialFeedFragment2;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.util.LoadingDialog;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;


import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance fills every role it implements. The API reports results to it by request tag, the
 * pages read items, counts, filters and the view type through it, and the bottom sheets and
 * dialogs hand their choices back to it.
 */
public class NewsTabFragment extends Fragment implements ResponseCallback, NewsDataSource, TabSelectionListener, TopicSelectionListener, FilterChangeListener, SelectionMarker {

    /**
     * The strip and the pager stay hidden while a non-cache load runs, and setupTabs shows them
     * again once a reply has been parsed.
     */
    private RecyclerView tabRecyclerView;
    private ViewPager viewPager;

    private RelativeLayout errorLayout;
    private TextView retryButton;

    /**
     * headerItems holds every entry the strip draws, while tabItems holds only the entries that
     * own a pager page. The adapters keep these same list objects, so the lists are always cleared
     * and refilled in place rather than replaced.
     */
    private ArrayList<GeneralTabModel> headerItems = new ArrayList<>();
    private ArrayList<GeneralTabModel> tabItems = new ArrayList<>();
    /**
     * Per-page caches keyed by a string the pages choose. Language and filter reloads clear both
     * maps, so every page has to fetch its data again.
     */
    private HashMap<String, ArrayList<NewsItem2>> itemsByTag = new HashMap<>();
    private HashMap<String, HashMap<String, Integer>> filterCountsByTag = new HashMap<>();
    /**
     * The current language, plus the one before the last change. resetLanguage copies the previous
     * values back when a language switch fails or returns nothing.
     */
    private String languageCode = "en";
    private String previousLanguageCode = "en";
    private String languageName = "English";
    private String previousLanguageName = "English";
    private TabItemAdapter tabListAdapter;
    private TabsPagerAdapter pagerAdapter;
    /**
     * currentTabIndex is a pager index, not a strip position. pageSize and pageNumber go out as
     * "ps" and "np", and this class never changes them.
     */
    private int currentTabIndex = 0, pageSize = 20, pageNumber = 1;
    /**
     * The count of strip entries that have no page, which splitNewsItems sets. Pager index i
     * appears at strip position i + headerOffset.
     */
    private int headerOffset;
    /**
     * Each load sends one of these tags, and the tag alone decides how onResponseSuccess and
     * onResponseFailure treat the reply. pendingTab holds a tab name taken from the arguments
     * until setupTabs selects that tab.
     */
    private String cacheRequestTag = "SOCIAL_NEWS_TAB_CACHE_REQUEST_TAG", requestTag = "SOCIAL_NEWS_TAB_REQUEST_TAG",
            languageChangeRequestTag = "SOCIAL_NEWS_TAB_REQUEST_TAG_LANGUAGE_CHANGE",
            cacheLanguageChangeRequestTag = "SOCIAL_NEWS_TAB_CACHE_REQUEST_TAG_LANGUAGE_CHANGE",
            filterChangeRequestTag = "SOCIAL_NEWS_TAB_REQUEST_TAG_FILTER_CHANGE",
            pendingTab = "";

    /**
     * locked makes onReset2 ignore view toggles. tickerRequested limits the first ticker fetch
     * from setupTabs to one per fragment instance, and the Timer drives every later fetch.
     */
    public boolean locked;
    public boolean tickerRequested = false;
    /**
     * The layout the pages use, either SocialNewsAdapter.LIST_VIEW or GRID_VIEW. Pages read it
     * through getPageCount.
     */
    int viewType = 2;
    /**
     * The tag the retry paths resend. onCreateView sets it to requestTag, and nothing else changes
     * it.
     */
    private String activeRequestTag = "";

    private RelativeLayout retryLayout;
    private ShimmerFrameLayout shimmerLayout;
    private Dialog progressDialog;
    private View rootView;
    private String isdCode = "0091";
    private String countryCode;
    private String countryName = "India";
    /**
     * refreshTimer drives the ticker polling. paused is true between onPause and onResume, and
     * while it is set a ticker reply does not schedule anything.
     */
    private Timer refreshTimer;
    private boolean paused = false;

    private TabSearchListener listener;
    public String searchTerm = "";
    Gson gson = new Gson();

    /**
     * The ticker period in seconds that is already scheduled. Zero means nothing is scheduled yet
     * or the period has been forgotten.
     */
    private long lastTimerPeriod = 0;
    private ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * A copy of filters taken just before a language switch replaces them. resetLanguage restores
     * it and then drops it.
     */
    private HashMap<String, String> previousFilters;

    private ArrayList<Match> cricketMatches = new ArrayList<>();
    /**
     * The most recent ticker reply. onResume reads its "timer" value to restart polling.
     */
    private JSONObject lastResponse;

    /**
     * When both values are non-blank, the "Newspapers" tab shows publisherName as its display
     * name. In this class they are only ever cleared, by the language flow.
     */
    String publisherName = "", publisherId = "";

    // 1 = loading, 2 = loaded, 3 = failed
    private int loadState = 1;
    /**
     * Extra request parameters that loadNews copies over its defaults. onCreateView seeds the map
     * with "lang", and the filter and language flows add, replace or remove keys.
     */
    public HashMap<String, String> filters = new HashMap<>();

    public void setListener(TabSearchListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // With sticky subscribers, registering delivers the last sticky events of the
            // subscribed types right away. Any exception from register, such as one from a second
            // registration, is ignored.
            EventBus.getDefault().register(this);
        } catch (Exception e) {
        }
    }


    public String getLanguageName() {
        return languageName;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The view is built once and kept in rootView. When the pager recreates the view, the same
        // tree comes back, and the shimmer is hidden only if data has already been loaded.
        if (rootView != null) {
            if (loadState == 2)
                shimmerLayout.setVisibility(View.GONE);
            return rootView;
        }
        rootView = inflater.inflate(R.layout.activity_news_tab_holder, null, false);

        shimmerLayout = rootView.findViewById(R.id.facebook_shimmer_view_container);

        errorLayout = rootView.findViewById(R.id.error_layout);
        retryLayout = rootView.findViewById(R.id.retry_layout);
        retryButton = rootView.findViewById(R.id.retry_btn);

        try {
            // An optional "chash" argument names the tab to open first. setupTabs matches it
            // case-insensitively against each tab's trimmed chash.
            if (getArguments() != null && getArguments().getString("chash") != null && getArguments().getString("chash").trim().length() > 0) {
                pendingTab = getArguments().getString("chash");
            }
        } catch (Exception e) {
        }

        // A stored language replaces the English default. It is copied into the previous-language
        // fields too, so a rollback before any change lands on the same value.
        if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "").trim().length() > 0) {
            languageCode = SharedPrefs.getString(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE");
            previousLanguageCode = SharedPrefs.getString(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE");
        }
        if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_NAME", "").trim().length() > 0) {
            languageName = SharedPrefs.getString(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_NAME");
            previousLanguageName = SharedPrefs.getString(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_NAME");
        }
        // Seeds the request filters with the language, so every loadNews call sends it even before
        // the user picks any filter.
        filters.put("lang", languageCode);

        viewPager = rootView.findViewById(R.id.viewpager);

        tabRecyclerView = rootView.findViewById(R.id.news_top_menu_list);
        tabRecyclerView.setLayoutManager(new CenterLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        // The field gets the country code with "in" as its default. If looking up the dial code or
        // the country name throws, the field defaults "0091" and "India" stay.
        countryCode = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");
        try {
            isdCode = HomepageHelper.getCountryDialCode(getActivity(), countryCode);
            countryName = HomepageHelper.countryNameFromCode(isdCode);
        } catch (Exception e) {
        }

        activeRequestTag = requestTag;
        // This local shadows the field and reads the country without a default. It builds the
        // cache key the same way parseNewsResponse does.
        String countryCode = SharedPrefs.getString(VectorApp.getInstance(), "jd_running_country");

        // Cache key example: country "in" and language "en" give "newstab_in_en". A non-blank
        // entry means this country and language were loaded before.
        if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "newstab_" + countryCode + "_" + getSelectedId(), "").trim().length() > 0) {
            try {
                String dat = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "newstab_" + countryCode + "_" + getSelectedId(), "");
                JSONObject object = new JSONObject(dat);
                // The stored copy is shown at once. The cache-tag request that follows does not
                // bring up the shimmer, and its reply only overwrites the stored copy, so fresher
                // tabs appear on the next parse.
                loadState = 2;
                updateSearchHeader();
                parseNewsResponse(object);
            } catch (Exception e) {
                e.printStackTrace();
            }
            loadNews(cacheRequestTag);
        } else {
            // With nothing stored, this is a full load: the strip and pager are hidden, the
            // shimmer runs and loadState is 1 until the reply.
            loadNews(requestTag);
        }

        return rootView;
    }


    public void reloadWithLanguage() {
        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
            // The new language is already set at this point. The old name is passed only so the
            // loading dialog can read "from old to new". When offline, the switch is undone right
            // away.
            loadNewsForLanguage(previousLanguageName);
        } else {
            resetLanguage();
            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.offline_message));
        }
    }

    @Override
    public HashMap<String, Integer> getCounts(String key) {
        // Gives null for an unknown key, which a page can read as "not fetched yet", for example
        // just after a reload has cleared the map.
        if (filterCountsByTag.containsKey(key))
            return filterCountsByTag.get(key);
        else return null;
    }

    @Override
    public void setCounts(String key, HashMap<String, Integer> values) {
        // Stores the map by reference, and a later call with the same key replaces it.
        filterCountsByTag.put(key, values);
    }

    @Override
    public ArrayList<NewsItem2> getItems(String key) {
        // Gives null for an unknown key. The list that comes back is the stored object itself.
        if (itemsByTag.containsKey(key))
            return itemsByTag.get(key);
        else return null;
    }

    @Override
    public void putItems(String key, ArrayList<NewsItem2> list) {
        itemsByTag.put(key, list);
    }

    private void setupTabs() {
        try {
            // The flag is set before the call, so a fetch that throws is still never retried from
            // here. From then on, the Timer's task does the polling.
            if (!tickerRequested) {
                tickerRequested = true;
                fetchCricketTicker();
            }
        } catch (Exception e) {
        }
        try {
            countryCode = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");
            // setupTabs runs on every parse. Removing the old listener first stops selection
            // handling and analytics from firing once per earlier parse.
            if (pageChangeListener != null)
                viewPager.removeOnPageChangeListener(pageChangeListener);
            viewPager.addOnPageChangeListener(pageChangeListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int i) {
                    if (tabListAdapter != null) {
                        // The pager index is stored first because the strip adapter reads the
                        // selection through getCount while it redraws.
                        currentTabIndex = i;
                        tabListAdapter.notifyDataSetChanged();
                        try {
                            // instantiateItem gives back the page fragment that already exists at
                            // that position. If the page is not a NewsFeedFragment, the cast
                            // throws and the catch skips the scroll as well.
                            NewsFeedFragment newsFeedFrag = (NewsFeedFragment) viewPager.getAdapter().instantiateItem(viewPager, viewPager.getCurrentItem());
                            if (newsFeedFrag != null)
                                newsFeedFrag.onTabSelected();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Converts the pager index to a strip position. For example,
                                    // with headerOffset 2, page 3 is at strip position 5. The 700
                                    // ms delay gives the redraw time to finish before the strip
                                    // scrolls.
                                    tabRecyclerView.smoothScrollToPosition(i + headerOffset);
                                }
                            }, 700);
                        } catch (Exception e) {
                        }
                        try {
                            // Spaces become underscores in the logged tab name, so "Top Stories"
                            // is logged as "Top_Stories".
                            String tabName = tabItems.get(viewPager.getCurrentItem()).getCatName().replace(" ", "_");
                            LinkedHashMap<String, String> tagParams = new LinkedHashMap<>();
                            tagParams.put("tab", tabName);
                            VectorApp.getInstance().logAnalyticsEvent(getActivity(), tagParams, "news_landing_page");
                        } catch (Exception e) {
                        }
                        try {
                            String catName = tabItems.get(viewPager.getCurrentItem()).getCatName();
                            // Both branches end in notifyPlayback(true), which calls the
                            // listener's setLoadingState(true).
                            if (catName != null && catName.equalsIgnoreCase("videos")) {
                                notifyPlayback(true);
                            } else {
                                notifyPlayback(true);
                            }
                        } catch (Exception e) {
                        }
                    }
                    try {
                        // This sits outside the adapter check, so the tab's chash is tracked even
                        // when the strip adapter does not exist yet.
                        AnalyticsTracker.getInstance().trackEvent("News_Page", tabItems.get(i).getChash());
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }
            });
            // The adapters are created on the first parse and only notified after that. Because
            // they hold headerItems and tabItems themselves, refilling those lists is enough to
            // update them.
            if (tabRecyclerView.getAdapter() == null) {
                tabListAdapter = new TabItemAdapter(getActivity(), headerItems, this);
                tabListAdapter.enableIcons();
                tabRecyclerView.setAdapter(tabListAdapter);
            } else {
                tabListAdapter.enableIcons();
                tabListAdapter.notifyDataSetChanged();
            }
            // The pager adapter uses the activity's fragment manager, so this method and
            // addHeaderItem both need getActivity to be an AppCompatActivity.
            if (viewPager.getAdapter() == null) {
                pagerAdapter = new TabsPagerAdapter(((AppCompatActivity) getActivity()).getSupportFragmentManager(), tabItems, this);
                viewPager.setAdapter(pagerAdapter);
            } else {
                pagerAdapter.notifyDataSetChanged();
            }
            try {
                int index = 0;
                // The tab defaults to index 0. pendingTab is cleared after one use, so later
                // parses do not jump back to it. For example, "sports" matches a chash of " Sports
                // ".
                if (pendingTab != null && pendingTab.trim().length() > 0) {
                    for (int i = 0; i < tabItems.size(); i++) {
                        if (pendingTab.equalsIgnoreCase(tabItems.get(i).getChash().trim().toLowerCase(Locale.getDefault()))) {
                            index = i;
                            break;
                        }
                    }
                }
                pendingTab = "";
                if (index >= 0 && index < tabItems.size()) {
                    final int index2 = index;
                    // The selection is delayed 700 ms, so it runs after the adapter has taken in
                    // the notified lists.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            viewPager.setCurrentItem(index2);
                        }
                    }, 700);
                }
            } catch (Exception e) {
                viewPager.setCurrentItem(0);
            }
            // This undoes the hiding done by a non-cache loadNews now that both adapters hold
            // data.
            tabRecyclerView.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
        } catch (Exception e) {
        }
    }

    /** Loads the news again, behind the shimmer. */
    public void refreshContent() {
        loadNews(requestTag);
    }

    private void loadNews(String tag) {
        // Only the cache tags skip this step. A cache refresh runs behind whatever is on screen,
        // while every other load hides the content, runs the shimmer and sets loadState back to 1.
        if (!cacheRequestTag.equalsIgnoreCase(tag) && !cacheLanguageChangeRequestTag.equalsIgnoreCase(tag)) {
            tabRecyclerView.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            shimmerLayout.setVisibility(View.VISIBLE);
            shimmerLayout.startShimmer();
            loadState = 1;
        }

        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // Identity and location fields are read fresh from preferences and the app object on every
        // call. This means a change of city or area takes effect on the next load.
        params.put("mobile", SharedPrefs.getString(VectorApp.getInstance(), "jd_user_number"));
        params.put("udid", SharedPrefs.getString(VectorApp.getInstance(), HomepageHelper.concat("jd_user_udid", countryCode)));
        params.put("isdcode", HomepageHelper.getCountryDialCode(getActivity(), countryCode));
        params.put("ps", String.valueOf(pageSize));
        params.put("np", String.valueOf(pageNumber));
        params.put("city", Uri.encode(SharedPrefs.getString(VectorApp.getInstance(), "jd_running_city")));
        params.put("area", Uri.encode(SharedPrefs.getString(VectorApp.getInstance(), "jd_running_area")));
        params.put("latitude", String.valueOf(VectorApp.getInstance().getLatitude()));
        params.put("longitude", String.valueOf(VectorApp.getInstance().getLongitude()));
        // Each entry in filters is copied after these defaults, so a key already here, such as
        // "lang", takes the filter's value. LinkedHashMap keeps the key in its first position.
        params.put("lang", getSelectedId());
        params.put("lang", getSelectedId());

        for (Map.Entry<String, String> entry : filters.entrySet()) {
            params.put(entry.getKey(), entry.getValue());
        }

        // "ctype" goes in after the filters, so no filter can replace it.
        params.put("ctype", "news");
        // The reply comes back to onResponseSuccess or onResponseFailure with this tag, which
        // decides how it is handled.
        ResultPageApi.getInstance().fetchWithParams(HomepageHelper.createDefaultDealsApi(), params, this, tag, -1);
    }

    /**
     * Reads share_text and share_url from results.data and passes them to the share helper. A null
     * or empty response does nothing.
     */
    private void shareNews(JSONObject response) {
        if (response != null && response.length() > 0) {
            JSONObject results = response.optJSONObject("results");
            JSONObject root = results.optJSONObject("data");
            if (root != null && root.length() > 0) {
                String shareText = root.optString("share_text");
                String shareUrl = root.optString("share_url");
                try {
                    SocialCardBinder.getInstance().shareContent(getActivity(), shareUrl, shareText, "", "3", null, false);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Only a reply whose results array is non-empty changes anything. Such a reply is stored first
     * under the country and language key, then hides the shimmer and the error view, and then
     * rebuilds the tab lists.
     */
    private void parseNewsResponse(JSONObject response) {
        try {
            if (response != null && response.optJSONArray("results") != null && response.optJSONArray("results").length() > 0) {
                String countryCode = SharedPrefs.getString(VectorApp.getInstance(), "jd_running_country");
                SharedPrefs.putString(VectorApp.getInstance(), "newstab_" + countryCode + "_" + getSelectedId(), response.toString());
                loadState = 2;
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.GONE);
                headerItems.clear();
                itemsByTag.clear();
                JSONArray dealArr = response.optJSONArray("results");
                // The loop bound is the smaller of headerLimit and the array length. For example,
                // 12 results with a headerLimit of 8 give 8, and a missing headerLimit gives 12.
                int headerLimit = response.optInt("headerLimit", dealArr.length());
                GeneralTabModel tabModel;
                int limit = dealArr.length() > headerLimit ? headerLimit : dealArr.length();
                for (int i = 0; i < limit; i++) {
                    tabModel = gson.fromJson(dealArr.optJSONObject(i).toString(), GeneralTabModel.class);
                    if (tabModel.getCatName() != null && tabModel.getCatName().equals("Newspapers") && publisherName != null && publisherName.trim().length() > 0 && publisherId != null && publisherId.trim().length() > 0) {
                        tabModel.setDname(publisherName);
                    }
                    if (tabModel.getType() != null && tabModel.getType().equalsIgnoreCase("view")) {
                        headerItems.add(tabModel);
                        continue;
                    } else if (tabModel.getAdsCall() != null && tabModel.getAdsCall().trim().length() > 0) {
                        headerItems.add(tabModel);
                        continue;
                    }
                    headerItems.add(tabModel);
                    tabItems.add(tabModel);
                }
                // splitNewsItems clears both lists again, rebuilds them from every entry and sets
                // headerOffset. The adapters are then bound in setupTabs.
                splitNewsItems(dealArr);
                setupTabs();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Clears the search term and the per-page caches and redraws both adapters. If this language
     * is stored, its copy is shown and refreshed quietly; if not, a blocking dialog stays up until
     * the language-change reply arrives.
     */
    public void loadNewsForLanguage(String oldLanguageName) {
        try {
            searchTerm = "";
            filterCountsByTag.clear();
            itemsByTag.clear();
            if (pagerAdapter != null)
                pagerAdapter.notifyDataSetChanged();
            if (tabListAdapter != null)
                tabListAdapter.notifyDataSetChanged();
        } catch (Exception e) {
        }
        String countryCode = SharedPrefs.getString(VectorApp.getInstance(), "jd_running_country");

        if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "newstab_" + countryCode + "_" + getSelectedId(), "").trim().length() > 0) {
            try {
                String dat = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "newstab_" + countryCode + "_" + getSelectedId(), "");
                JSONObject object = new JSONObject(dat);
                loadState = 2;
                updateSearchHeader();
                parseNewsResponse(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            loadNews(cacheLanguageChangeRequestTag);
        } else {
            // The dialog cannot be cancelled. onResponseSuccess and onResponseFailure dismiss it
            // for any tag.
            progressDialog = LoadingDialog.createLoadingDialog(getActivity(), "Changing News Language from " + oldLanguageName + " to " + getLanguageName() + "...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            loadNews(languageChangeRequestTag);
        }
    }

    /**
     * Sorts every entry into strip-only or strip-plus-page. Each entry is decoded with Gson and
     * marked if its filter key is already in filters.
     */
    public void splitNewsItems(JSONArray array) {
        Gson mapper = new Gson();
        headerItems.clear();
        tabItems.clear();
        for (int i = 0; i < array.length(); i++) {
            GeneralTabModel tabModel = mapper.fromJson(array.optJSONObject(i).toString(), GeneralTabModel.class);
            if (tabModel.getCatName() != null && tabModel.getCatName().equals("Newspapers") && publisherName != null && publisherName.trim().length() > 0 && publisherId != null && publisherId.trim().length() > 0) {
                tabModel.setDname(publisherName);
            }
            try {
                // mark tabs whose filter is currently applied
                if (tabModel.getPassData() != null && tabModel.getPassData().getFilterKey() != null && tabModel.getPassData().getFilterKey().trim().length() > 0 && filters.containsKey(tabModel.getPassData().getFilterKey())) {
                    tabModel.getPassData().setSelectedValue("1");
                }
            } catch (Exception e) {
            }
            if (tabModel.getType() != null && tabModel.getType().equalsIgnoreCase("view")) {
                // A "viewtype" that onReset2 stored earlier takes priority. -1 means the user has
                // never toggled the view.
                if (SharedPrefs.getIntOrDefault(VectorApp.getInstance(), "viewtype", -1) == -1) {
                    if (tabModel.getType() != null && tabModel.getType().equalsIgnoreCase("list")) {
                        viewType = SocialNewsAdapter.LIST_VIEW;
                    } else {
                        viewType = SocialNewsAdapter.GRID_VIEW;
                    }
                } else {
                    viewType = SharedPrefs.getIntOrDefault(VectorApp.getInstance(), "viewtype", -1);
                }
                headerItems.add(tabModel);
            } else if (tabModel.getAdsCall() != null && tabModel.getAdsCall().trim().length() > 0) {
                if (tabModel.getChash() != null && tabModel.getChash().trim().length() > 0) {
                    headerItems.add(tabModel);
                    tabItems.add(tabModel);
                } else {
                    headerItems.add(tabModel);
                }
            } else {
                headerItems.add(tabModel);
                tabItems.add(tabModel);
            }
        }
        // Example: 7 entries, made of one "view" entry, one ads-call entry without a chash and 5
        // others, give 7 strip items, 5 pages and headerOffset 2. The mapping assumes the
        // strip-only entries come first.
        headerOffset = headerItems.size() - tabItems.size();
    }

    /**
     * Clears the page caches so each page refetches under the new filters. It then shows a
     * blocking dialog whose text has "####" replaced by the tab's display name, and loads with the
     * filter-change tag.
     */
    private void reloadWithFilter(final GeneralTabModel adapter) {
        try {
            filterCountsByTag.clear();
            itemsByTag.clear();
            if (pagerAdapter != null)
                pagerAdapter.notifyDataSetChanged();
            if (tabListAdapter != null)
                tabListAdapter.notifyDataSetChanged();
        } catch (Exception e) {
        }
        try {
            progressDialog = LoadingDialog.createLoadingDialog(getActivity(), VectorApp.getInstance().getResources().getString(R.string.loading_news_of).replace("####", adapter.getPassData().getDisplayName()));
            progressDialog.setCancelable(false);
            progressDialog.show();
            loadNews(filterChangeRequestTag);
        } catch (Exception e) {
        }
    }

    /**
     * Adds a picked topic as a tab, or moves to it if a strip entry's chash already matches the
     * topic's type, ignoring case.
     */
    private void handleTopicSelection(GeneralTabModel adapter, CarouselItem2 item) {
        ArrayList<GeneralTabModel> data = new ArrayList<>();
        // data is an alias of headerItems, so the search runs over strip positions, and the empty
        // list created above is dropped.
        data = headerItems;
        boolean exists = false;
        int position = -1;
        for (int i = 0; i < data.size(); i++) {
            // The loop has no break, so when several entries match, the last match wins.
            if (item.getType().equalsIgnoreCase(data.get(i).getChash())) {
                exists = true;
                position = i;
            }
        }
        if (exists) {
            // position is a strip index, which is what setPosition expects.
            setPosition(position);
        } else {
            // The new tab copies the topic's name, type, verified flag and id, and takes the
            // current language.
            GeneralTabModel model = new GeneralTabModel();
            model.setCatName(item.getName());
            model.setDname(item.getName());
            model.setChash(item.getType());
            model.setCricket(item.getVerified());
            model.setLang(getSelectedId());
            model.setId(item.getItemId());
            // addHeaderItem adds to both lists, so headerOffset stays correct.
            addHeaderItem(model);
        }
    }

    /**
     * Builds the parameters for a share request. The reference address names the shown tab's chash
     * and the stored language code and name, and falls back to a landing address when the chash is
     * null.
     */
    public LinkedHashMap<String, String> buildShareParams() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        String referenceUrl = "https://www.portal.example/Social/news";
        try {
            // An exception here, for example tabItems being empty so get throws, keeps the default
            // address that was set above.
            if (tabItems != null && tabItems.get(viewPager.getCurrentItem()).getChash() != null)
                referenceUrl = "https://www.portal.example/Social/news-" + tabItems.get(viewPager.getCurrentItem()).getChash() + "?lang=" + SharedPrefs.getString(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE") + "&language=" + SharedPrefs.getString(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_NAME");
            else
                referenceUrl = "https://www.portal.example/Social/news-landing?lang=" + SharedPrefs.getString(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE") + "&language=" + SharedPrefs.getString(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_NAME");
        } catch (Exception e) {
        }
        try {
            params.put("case", "insert");
            params.put("name", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", ""));
            params.put("mobile", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""));
            params.put("wap", "1");
            // The whole address is encoded, so its own query string is sent inside the single
            // "url" parameter.
            params.put("url", Uri.encode(referenceUrl));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Copies the previous language back into the fields and into preferences, since
     * setLanguageCode and setLanguageName wrote the new one straight away.
     */
    public void resetLanguage() {
        languageCode = previousLanguageCode;
        languageName = previousLanguageName;
        SharedPrefs.putString(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", languageCode);
        SharedPrefs.putString(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_NAME", languageName);
        // filters are restored only when a language switch took a snapshot. Clearing it means a
        // second reset leaves filters unchanged.
        if (previousFilters != null) {
            filters.clear();
            filters.putAll(previousFilters);
            previousFilters = null;
        }
    }

    /**
     * A sticky NewsPlaceholder is answered on the main thread with a NewsItemHolder that wraps
     * this fragment. This lets whoever posted the placeholder reach the data source, even if it
     * posted before registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(NewsPlaceholder pojo) {
        try {
            EventBus.getDefault().post(new NewsItemHolder(this));
        } catch (Exception e) {
        }
    }

    /**
     * A FlagArgument triggers a silent reload, but only when the device is online and the last
     * load failed (loadState 3). In any other state, the event is ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(FlagArgument pojo) {
        try {
            if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance()) && loadState == 3) {
                errorLayout.setVisibility(View.GONE);
                retryLayout.setVisibility(View.GONE);
                loadNews(activeRequestTag);
            }
        } catch (Exception e) {

        }
    }

    /**
     * When offline, nothing happens and the error view stays up. When online, the shimmer returns
     * and the active request is sent again.
     */
    private void onRetryClicked(View view) {
        if (ConnectivityChecker.getInstance().isConnected(getActivity())) {
            errorLayout.setVisibility(View.GONE);
            retryLayout.setVisibility(View.GONE);
            shimmerLayout.setVisibility(View.VISIBLE);
            shimmerLayout.startShimmer();
            loadNews(activeRequestTag);
        }
    }

    private void showErrorState() {
        try {
            errorLayout.setVisibility(View.VISIBLE);
            retryLayout.setVisibility(View.VISIBLE);
            tabRecyclerView.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            shimmerLayout.setVisibility(View.GONE);
            // A new click listener replaces the old one each time the error view appears, so a
            // click always triggers exactly one retry.
            retryButton.setOnClickListener(view -> {
                onRetryClicked(view);
            });
        } catch (Exception e) {
        }
    }

    /**
     * The loading dialog is dismissed before any branch runs, so it closes whatever the tag or the
     * content of the reply.
     */
    @Override
    public void onResponseSuccess(JSONObject response, String requestTag, int statusCode) throws JSONException {
        try {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
        } catch (Exception e) {

        }
        if (requestTag.equalsIgnoreCase(ResultPageFragment.SHARE_REQUEST_TAG)) {
            shareNews(response);
        } else if (cacheRequestTag.equals(requestTag) || cacheLanguageChangeRequestTag.equalsIgnoreCase(requestTag)) {
            if (response != null && response.optJSONArray("results") != null && response.optJSONArray("results").length() > 0) {
                String countryCode = SharedPrefs.getString(VectorApp.getInstance(), "jd_running_country");
                SharedPrefs.putString(VectorApp.getInstance(), "newstab_" + countryCode + "_" + getSelectedId(), response.toString());
            }
        } else if (requestTag.equals(this.requestTag)) {
            loadState = 2;
            updateSearchHeader();
            parseNewsResponse(response);
        } else if (requestTag.equals(languageChangeRequestTag)) {
            loadState = 2;
            if (response != null && response.optJSONArray("results") != null && response.optJSONArray("results").length() > 0) {
                updateSearchHeader();
                parseNewsResponse(response);
            } else {
                HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_more_data));
                updateSearchHeader();
                resetLanguage();
            }
        } else if (requestTag.equals(filterChangeRequestTag)) {
            loadState = 2;
            if (response != null && response.optJSONArray("results") != null && response.optJSONArray("results").length() > 0) {
                updateSearchHeader();
                parseNewsResponse(response);
            }
        } else if (requestTag.equalsIgnoreCase("cricketlivematch")) {
            try {
                lastResponse = response;
                // Ticker replies carry their own tag, so they never disturb the news state
                // machine.
                handleTickerResponse(response);
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onResponseFailure(String requestTag) {
        try {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            // The main, language and filter requests move to the error state, and a failed
            // language change restores the previous language. Failures of cache requests just
            // close the dialog and keep what is shown.
            if (requestTag.equals(this.requestTag) || requestTag.equals(languageChangeRequestTag) || requestTag.equals(filterChangeRequestTag)) {
                if (requestTag.equals(languageChangeRequestTag))
                    resetLanguage();
                // loadState 3 is the state the FlagArgument event and the retry button both look
                // for.
                loadState = 3;
                showErrorState();
            } else if (cacheRequestTag.equalsIgnoreCase(requestTag)) {
                // a failed cache refresh keeps the cached data on screen
            }
        } catch (Exception e) {
        }
    }

    /**
     * Gives the strip position of the selected page. For example, headerOffset 2 and page 3 give
     * 5, which the strip adapter can compare with each row.
     */
    @Override
    public int getCount() {
        return headerOffset + currentTabIndex;
    }

    /**
     * Receives a tapped strip position. Tapping the tab that is already selected opens the topic
     * bottom sheet if it is an ads-call tab; any other position is turned into a page index and
     * selected.
     */
    @Override
    public void setPosition(int position) {
        if (currentTabIndex == position - headerOffset) {
            // The same-tab test uses position minus headerOffset. For example, with an offset of
            // 2, strip 5 equals page 3.
            if (tabItems.get(currentTabIndex).getAdsCall() != null && tabItems.get(currentTabIndex).getAdsCall().trim().length() > 0) {
                FilterBottomSheetFragment topicDialog = new FilterBottomSheetFragment();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    topicDialog.setEnterTransition(new Slide(Gravity.LEFT));
                    topicDialog.setExitTransition(new Slide(Gravity.RIGHT));
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable(TabsPagerAdapter.GENERAL_NEWS_TAB_DATA_KEY, tabItems.get(currentTabIndex));
                bundle.putString("topictype", "news");
                topicDialog.setArguments(bundle);
                topicDialog.show(((AppCompatActivity) getActivity()).getSupportFragmentManager(), "topicdialog");
            }
        } else {
            currentTabIndex = position - headerOffset;
            // setCurrentItem also fires onPageSelected, which runs the analytics and the delayed
            // strip scroll for the new page.
            viewPager.setCurrentItem(currentTabIndex);
            tabListAdapter.notifyDataSetChanged();
            final int position2 = position;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The strip scrolls by the raw strip position after the same 700 ms delay that
                    // onPageSelected uses.
                    tabRecyclerView.smoothScrollToPosition(position2);
                }
            }, 700);
        }
    }


    /**
     * Decodes each "result" object into a Match and keeps the list in cricketMatches, which
     * getCountries exposes. It then pushes the list to the shown page when that tab's cricket flag
     * is "1", and schedules or cancels polling from "timer".
     */
    private void handleTickerResponse(JSONObject response) {
        try {
            // The list is cleared before parsing, so a reply with no results empties it.
            cricketMatches.clear();
            lastResponse = response;
            if (response != null) {
                if (response.optJSONArray("result") != null && response.optJSONArray("result").length() > 0) {
                    JSONArray arr = response.optJSONArray("result");
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject object = arr.optJSONObject(i);
                        if (object != null) {
                            Match team = gson.fromJson(object.toString(), Match.class);
                            cricketMatches.add(team);
                        }
                    }
                    try {
                        /*
                         * If selected tab is cricket
                         * */
                        if (viewPager.getCurrentItem() >= 0 && tabItems.get(viewPager.getCurrentItem()).getCricket().equals("1")) {
                            NewsFeedFragment newsFrag = (NewsFeedFragment) viewPager.getAdapter().instantiateItem(viewPager, viewPager.getCurrentItem());
                            if (newsFrag != null)
                                newsFrag.onHeaderItemsUpdated(cricketMatches);
                        }
                    } catch (Exception e) {
                    }
                }
                // "timer" is in seconds. Example: 30 schedules the ticker every 30000 ms, with the
                // first run after 30 s. A missing or zero value cancels the refresh and forgets the
                // period, so a later positive timer schedules again.
                if (response.optLong("timer", 0L) > 0L) {
                    if (!paused) {
                        if (refreshTimer == null)
                            refreshTimer = new Timer();
                        // The task is scheduled only when the period changes, so repeated
                        // responses with the same timer don't stack extra tasks. A new period
                        // replaces the old Timer and its task.
                        if (lastTimerPeriod != response.optLong("timer", 0L)) {
                            refreshTimer.cancel();
                            refreshTimer = new Timer();
                            refreshTimer.schedule(new CricketTickerTask(), response.optLong("timer", 5L) * 1000, response.optLong("timer", 5L) * 1000);
                        }
                    }
                    // The period is recorded only while not paused. onPause resets it to 0, so
                    // onResume reschedules even when the period is unchanged.
                    if (!paused)
                        lastTimerPeriod = response.optLong("timer", 0L);
                } else {
                    if (refreshTimer != null)
                        refreshTimer.cancel();
                    lastTimerPeriod = 0;
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Handles a tab's action in one of three ways. The "Newspapers" tab opens a publisher screen,
     * a "picker" type opens the category sheet, and anything else opens the filter sheet; both
     * sheets report back to this fragment.
     */
    @Override
    public void setTabData(GeneralTabModel adapter) {
        try {
            AnalyticsTracker.getInstance().trackEvent(SocialFeedFragment2.newsScreenName, adapter.getCatName());
        } catch (Exception e) {
        }
        if (adapter.getCatName() != null && adapter.getCatName().equals("Newspapers")) {
            NewsFragment3 fragment = new NewsFragment3();
            fragment.setCallback(this);
            Bundle bundle = new Bundle();
            bundle.putSerializable(TabsPagerAdapter.GENERAL_NEWS_TAB_DATA_KEY, adapter);
            // The publisher screen receives the publisher fields, the dial code and the country
            // name that onCreateView worked out.
            bundle.putString("publisherName", publisherName);
            bundle.putString("publisherId", publisherId);
            bundle.putString("publisherISD", isdCode);
            bundle.putString("publisherCountry", countryName);
            fragment.setArguments(bundle);
            VectorApp.getInstance().openFragmentActivity(getActivity(), fragment, bundle, "publisher", new JSONObject());

        } else if (adapter.getType() != null && adapter.getType().equals("picker")) {
            CategoryBottomSheet filterSheet = new CategoryBottomSheet();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                filterSheet.setEnterTransition(new Slide(Gravity.LEFT));
                filterSheet.setExitTransition(new Slide(Gravity.RIGHT));
            }
            filterSheet.setListener(this);
            Bundle bundle = new Bundle();
            // The filter's current value, if it has one, is passed as "selected" so the sheet
            // opens with it marked.
            if (filters.containsKey(adapter.getPassData().getFilterKey()))
                bundle.putString("selected", filters.get(adapter.getPassData().getFilterKey()));
            bundle.putSerializable(TabsPagerAdapter.GENERAL_NEWS_TAB_DATA_KEY, adapter);
            filterSheet.setArguments(bundle);
            filterSheet.show(((AppCompatActivity) getActivity()).getSupportFragmentManager(), "dialog");
        } else {
            FilterBottomSheet filterSheet = new FilterBottomSheet();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                filterSheet.setEnterTransition(new Slide(Gravity.LEFT));
                filterSheet.setExitTransition(new Slide(Gravity.RIGHT));
            }

            filterSheet.setListener(this);

            Bundle bundle = new Bundle();
            // Same preselection as the picker branch. A tab without pass data throws here and the
            // sheet does not open.
            if (filters.containsKey(adapter.getPassData().getFilterKey()))
                bundle.putString("selected", filters.get(adapter.getPassData().getFilterKey()));
            bundle.putSerializable(TabsPagerAdapter.GENERAL_NEWS_TAB_DATA_KEY, adapter);

            filterSheet.setArguments(bundle);

            filterSheet.show(((AppCompatActivity) getActivity()).getSupportFragmentManager(), "dialog");
        }
    }

    @Override
    public void onRefresh3() {
        FontSizeDialogFragment fontSizeDialog = new FontSizeDialogFragment();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            fontSizeDialog.setEnterTransition(new Slide(Gravity.LEFT));
            fontSizeDialog.setExitTransition(new Slide(Gravity.RIGHT));
        }
        fontSizeDialog.setListener(this);
        fontSizeDialog.setArguments(new Bundle());
        fontSizeDialog.show(((AppCompatActivity) getActivity()).getSupportFragmentManager(), "dialog");
        try {
            AnalyticsTracker.getInstance().trackEvent(SocialFeedFragment2.newsScreenName, "Aa");
        } catch (Exception e) {
        }
    }

    @Override
    public String getSelectedId() {
        return languageCode;
    }


    /**
     * Runs on the Timer's own background thread, not the main thread, and only sends the ticker
     * request.
     */
    class CricketTickerTask extends TimerTask {

        @Override
        public void run() {
            fetchCricketTicker();
        }
    }

    /**
     * Builds its parameters from the application instance and stored preferences. It sends no
     * filters or paging, and its reply returns under the "cricketlivematch" tag.
     */
    private void fetchCricketTicker() {
        try {
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("mobile", SharedPrefs.getString(VectorApp.getInstance(), "jd_user_number"));
            params.put("udid", SharedPrefs.getString(VectorApp.getInstance(), HomepageHelper.concat("jd_user_udid", countryCode)));
            params.put("isdcode", HomepageHelper.getCountryDialCode(VectorApp.getInstance(), countryCode));
            params.put("city", Uri.encode(SharedPrefs.getString(VectorApp.getInstance(), "jd_running_city")));
            params.put("area", Uri.encode(SharedPrefs.getString(VectorApp.getInstance(), "jd_running_area")));
            params.put("latitude", String.valueOf(VectorApp.getInstance().getLatitude()));
            params.put("longitude", String.valueOf(VectorApp.getInstance().getLongitude()));
            ResultPageApi.getInstance().sendGetWithTag("https://win.portal.example/01march2019/ticker_strip.php?", this, "cricketlivematch", params, -1);

        } catch (Exception e) {
        }
    }

    /**
     * Shifts the current code into previousLanguageCode and stores the new one at once, so only a
     * single step back is kept.
     */
    public void setLanguageCode(String code) {
        previousLanguageCode = this.languageCode;
        this.languageCode = code;
        SharedPrefs.putString(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", code);
    }

    /**
     * Same one-step history for the display name, which is also stored at once.
     */
    public void setLanguageName(String name) {
        previousLanguageName = this.languageName;
        this.languageName = name;
        SharedPrefs.putString(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_NAME", name);
    }

    /**
     * Treats the value as a font size and compares it with the stored "user_font_size", where a
     * missing value reads as "N".
     */
    @Override
    public void onTopicChanged(String update) {
        applyFontSize(SharedPrefs.getStringOrDefault(getActivity(), "user_font_size", "N"), update);
    }

    /** The font-size dialog's choice: applied as onTopicChanged applies it. */
    @Override
    public void onFontSizeSelected(String fontSize) {
        // The dialog's choice is passed on to onTopicChanged.
        onTopicChanged(fontSize);
    }

    @Override
    public void onFilterSelected(GeneralTabModel tab, CarouselItem2 option) {
        // Routes the sheet's choice into the shared flow handling in onFilterApplied.
        onFilterApplied(tab, option);
    }

    @Override
    public void onTabPositionChanged(int position) {

    }

    /**
     * Does nothing when the size is unchanged. Otherwise it stores the size and refreshes the pages.
     */
    private void applyFontSize(String oldValue, String newValue) {
        // The comparison ignores case, so a matching value, even in different case, causes no
        // write and no redraw.
        if (oldValue.equalsIgnoreCase(newValue)) {
            return;
        }
        SharedPrefs.putString(getActivity(), "user_font_size", newValue);
        refreshData();
    }

    /**
     * Redraws the pages for the stored font size: the current page and its two neighbours, the
     * pages ViewPager keeps alive by default.
     */
    public void refreshData() {
        // Rebuilding the pager first lets pages that get created later read the new size. Pages
        // that already exist are told separately below.
        pagerAdapter.notifyDataSetChanged();
        try {
            if (pagerAdapter != null) {
                int currentposition = viewPager.getCurrentItem();
                Fragment frag = (Fragment) viewPager.getAdapter().instantiateItem(viewPager, currentposition);
                if (frag != null) {
                    if (frag instanceof NewsFeedFragment)
                        ((NewsFeedFragment) frag).refreshFontSize();
                    else if (frag instanceof SocialLiveTvFragment2)
                        ((SocialLiveTvFragment2) frag).refreshFontSize();
                }
                // The next page is refreshed only when it exists; the last page has no next
                // neighbour.
                int actualNextIndex = currentposition + 1;
                if (actualNextIndex <= tabItems.size() - 1) {
                    frag = (Fragment) viewPager.getAdapter().instantiateItem(viewPager, actualNextIndex);
                    if (frag != null) {
                        if (frag instanceof NewsFeedFragment)
                            ((NewsFeedFragment) frag).refreshFontSize();
                        else if (frag instanceof SocialLiveTvFragment2)
                            ((SocialLiveTvFragment2) frag).refreshFontSize();
                    }
                }
                actualNextIndex = currentposition - 1;
                if (actualNextIndex >= 0) {
                    frag = (Fragment) viewPager.getAdapter().instantiateItem(viewPager, actualNextIndex);
                    if (frag != null) {
                        if (frag instanceof NewsFeedFragment)
                            ((NewsFeedFragment) frag).refreshFontSize();
                        else if (frag instanceof SocialLiveTvFragment2)
                            ((SocialLiveTvFragment2) frag).refreshFontSize();
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Marks the page as paused, stops any speech, sends IndexHolder(1) to the current page and its
     * neighbours, and tears down the ticker timer.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            VectorApp.getInstance().setActivityPage(getActivity(), TabSearchFragment.requestCodeFour);
        } catch (Exception e) {
        }
        try {
            HomepageHelper.stopSpeech(VectorApp.getInstance());
            if (pagerAdapter != null) {
                int currentposition = viewPager.getCurrentItem();
                NewsFeedFragment frag = (NewsFeedFragment) viewPager.getAdapter().instantiateItem(viewPager, currentposition);
                if (frag != null) {
                    frag.onEvent(new IndexHolder(1));
                }
                int actualNextIndex = currentposition + 1;

                // This next-page call has no upper bound check. On the last page it can throw, and
                // the catch then skips the previous-page step.
                NewsFeedFragment frag2 = (NewsFeedFragment) viewPager.getAdapter().instantiateItem(viewPager, actualNextIndex);
                if (frag2 != null) {
                    frag2.onEvent(new IndexHolder(1));
                }
                actualNextIndex = currentposition - 1;
                if (actualNextIndex >= 0) {
                    frag2 = (NewsFeedFragment) viewPager.getAdapter().instantiateItem(viewPager, actualNextIndex);
                    if (frag2 != null) {
                        frag2.onEvent(new IndexHolder(1));
                    }
                }
            }

        } catch (Exception e) {
        }
        try {
            paused = true;
            if (refreshTimer != null) {
                // The period is zeroed so that onResume sees a change and schedules again, even
                // when the reply's period is the same.
                lastTimerPeriod = 0;
                refreshTimer.cancel();
                refreshTimer.purge();
                refreshTimer = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Reports the "title" and "searchterm" arguments to the listener and restarts ticker polling
     * from the last reply's "timer".
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            if (listener != null) {
                JSONObject json = new JSONObject();
                json.put("title", getArguments().getString("title", ""));
                json.put("searchterm", getArguments().getString("searchterm", ""));
                listener.showSearchResponse(json);
            }
            VectorApp.getInstance().setActivityPage(getActivity(), TabSearchFragment.requestCodeTwo);
        } catch (JSONException e) {
        }
        try {
            paused = false;
            // Before the first ticker reply, lastResponse is null and this call throws. The catch
            // absorbs it, so no timer starts until a reply arrives.
            if (lastResponse.optLong("timer", 0L) > 0L) {
                if (refreshTimer == null)
                    refreshTimer = new Timer();
                if (lastTimerPeriod != lastResponse.optLong("timer", 0L))
                    refreshTimer.schedule(new CricketTickerTask(), 0L, lastResponse.optLong("timer", 5L) * 1000);
                lastTimerPeriod = lastResponse.optLong("timer", 0L);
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
     * The listener's loading state is true from onStart to onStop.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (listener != null)
            listener.setLoadingState(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (listener != null)
            listener.setLoadingState(false);
    }

    /**
     * Stops polling so no task runs after destruction, and unregisters from EventBus to match the
     * registration in onCreate.
     */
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

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Appends the tab as both a strip item and a page, creating the adapters the same way
     * setupTabs does if they are missing. It then selects the new last page.
     */
    public void addHeaderItem(GeneralTabModel model) {

        headerItems.add(model);
        tabItems.add(model);
        if (tabRecyclerView.getAdapter() == null) {
            tabListAdapter = new TabItemAdapter(getActivity(), headerItems, this);
            tabListAdapter.enableIcons();
            tabRecyclerView.setAdapter(tabListAdapter);
        } else {
            tabListAdapter.enableIcons();
            tabListAdapter.notifyDataSetChanged();
        }

        if (viewPager.getAdapter() == null) {
            pagerAdapter = new TabsPagerAdapter(((AppCompatActivity) getActivity()).getSupportFragmentManager(), tabItems, this);
            viewPager.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.notifyDataSetChanged();
        }
        // setCurrentItem fires onPageSelected, which updates currentTabIndex and scrolls the strip
        // to the new tab.
        viewPager.setCurrentItem(tabItems.size() - 1);
    }


    /**
     * Highlights strip position 0 while a search term is set and clears the highlight otherwise.
     * Only that first row is redrawn.
     */
    public void updateSearchHeader() {
        try {
            if (searchTerm != null && searchTerm.trim().length() > 0) {
                if (tabListAdapter != null) {
                    tabListAdapter.setHighlighted(true);
                    tabListAdapter.notifyItemChanged(0);
                }
            } else {
                if (tabListAdapter != null) {
                    tabListAdapter.setHighlighted(false);
                    tabListAdapter.notifyItemChanged(0);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void setLoading(boolean state) {
    }

    @Override
    public ArrayList<Match> getCountries() {
        return cricketMatches;
    }

    @Override
    public int getPageCount() {
        try {
            return viewType;
        } catch (Exception e) {
            return SocialNewsAdapter.LIST_VIEW;
        }
    }

    @Override
    public HashMap<String, String> getFilter() {
        return filters;
    }

    /**
     * Marks the shown page's tab as filtered with the value "1" in its PassData (as VideosTabFragment
     * marks filtered tabs; TabItemAdapter highlights by that value) and redraws it in the strip.
     */
    @Override
    public void setFilterApplied(boolean applied) {
        try {
            GeneralTabModel tab = tabItems.get(currentTabIndex);
            if (tab.getPassData() != null) {
                tab.getPassData().setFilterValue(applied ? "1" : "");
                // The row is found as headerOffset plus the page index, the same mapping that
                // getCount uses.
                tabListAdapter.notifyItemChanged(headerOffset + currentTabIndex);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Passes the flag to the listener's setLoadingState when a listener is set.
     */
    public void notifyPlayback(boolean b) {
        try {
            if (listener != null)
                listener.setLoadingState(b);
        } catch (Exception e) {
        }
    }

    /**
     * Toggles between list and grid unless locked, and stores the choice so later parses use it.
     * It then rebuilds every page and redraws the strip.
     */
    @Override
    public void onReset2() {
        if (locked)
            return;
        viewType = viewType == SocialNewsAdapter.LIST_VIEW ? SocialNewsAdapter.GRID_VIEW : SocialNewsAdapter.LIST_VIEW;
        SharedPrefs.putInt(VectorApp.getInstance(), "viewtype", viewType);
        viewPager.getAdapter().notifyDataSetChanged();
        if (tabListAdapter != null)
            tabListAdapter.notifyDataSetChanged();
        try {
            if (viewType == SocialNewsAdapter.GRID_VIEW) {
                AnalyticsTracker.getInstance().trackEvent(SocialFeedFragment2.newsScreenName, "image");
            } else {
                AnalyticsTracker.getInstance().trackEvent(SocialFeedFragment2.newsScreenName, "list");
            }
        } catch (Exception e) {
        }
    }

    /**
     * Applies a choice from a sheet according to the tab's "flow" value. "1" switches the
     * language, "3" adds or selects a topic tab, "4" opens a topic screen and "2" sets an id
     * filter. A null option removes the tab's filter.
     */
    @Override
    public void onFilterApplied(GeneralTabModel tab, CarouselItem2 adapter) {

        if (adapter != null) {

            if (tab != null && tab.getFlow() != null && tab.getFlow().equals("1")) {
                if (tab.getPassData().getKeyType() != null && tab.getPassData().getKeyType().equalsIgnoreCase("type")) {
                    // Picking the language that is already in filters returns early, with no
                    // reload and no analytics.
                    if (filters.containsKey(tab.getPassData().getFilterKey())) {
                        if (filters.get(tab.getPassData().getFilterKey()).equals(adapter.getType()))
                            return;
                    }
                    setLanguageCode(adapter.getType());
                    setLanguageName(adapter.getName());
                    // The publisher choice is cleared, so after the switch the "Newspapers" tab
                    // keeps its server name.
                    publisherId = "";
                    publisherName = "";

                    /*
                     * Update filters with new filter settings
                     * */
                    previousFilters = new HashMap<>(filters);
                    filters.clear();
                    filters.put(tab.getPassData().getFilterKey(), adapter.getType());

                    reloadWithLanguage();
                    try {
                        AnalyticsTracker.getInstance().trackEvent(SocialFeedFragment2.newsScreenName, adapter.getType());
                    } catch (Exception e) {
                    }
                }
            } else if (tab != null && tab.getFlow().equals("3")) {
                handleTopicSelection(tab, adapter);
                try {
                    AnalyticsTracker.getInstance().trackEvent(SocialFeedFragment2.newsScreenName, adapter.getType());
                } catch (Exception e) {
                }
            } else if (tab != null && tab.getFlow().equals("4")) {
                TopicFragment fragment = new TopicFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable(TopicFragment.TOPIC_FRAGMENT_HASH_KEY, adapter.getType());
                bundle.putSerializable(TopicFragment.TOPIC_FRAGMENT_VAL_KEY, adapter.getName());
                bundle.putString("topictype", "news");
                try {
                    bundle.putString("lang", getSelectedId());
                } catch (Exception e) {
                }
                VectorApp.getInstance().openFragmentActivity(getActivity(), fragment, bundle, "topicfragment", new JSONObject());
                try {
                    AnalyticsTracker.getInstance().trackEvent(SocialFeedFragment2.newsScreenName, adapter.getType());
                } catch (Exception e) {
                }
            } else if (tab != null && tab.getFlow().equals("2")) {
                // Only an "id" key type is handled, and only while online; any other choice is
                // ignored. Choosing the id that is already set returns with no reload.
                if (tab.getPassData().getKeyType() != null && tab.getPassData().getKeyType().equalsIgnoreCase("id")) {
                    if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                        if (filters.containsKey(tab.getPassData().getFilterKey())) {
                            if (filters.get(tab.getPassData().getFilterKey()).equals(adapter.getItemId()))
                                return;
                        }
                        filters.put(tab.getPassData().getFilterKey(), adapter.getItemId());
                        // The tab shows the chosen name as its selected value, and the request
                        // sends the item id.
                        tab.getPassData().setSelectedValue(adapter.getName());
                        reloadWithFilter(tab);
                        try {
                            AnalyticsTracker.getInstance().trackEvent(SocialFeedFragment2.newsScreenName, tab.getPassData().getDisplayName());
                        } catch (Exception e) {
                        }
                    }
                }
            }
        } else {
            // Clearing works only while online. The tab's selected value is reset either way, but
            // a reload happens only if the key was actually in filters.
            if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                tab.getPassData().setSelectedValue("");

                if (filters.containsKey(tab.getPassData().getFilterKey())) {
                    filters.remove(tab.getPassData().getFilterKey());
                    reloadWithFilter(tab);
                }
            }
        }
    }
}
