/*
 * Shows a horizontal tab strip above a ViewPager of video pages, both built from one results list
 * that is fetched with ctype "video" and cached in shared preferences under a key made of the
 * running country and the language code. On first creation it renders any cached response at once
 * and starts a silent refresh; without a cache it runs a full request behind the shimmer.
 * onResponseSuccess routes each reply by its request tag to rendering, to a no-content toast with
 * a language rollback, or to a cache write. The items list feeds the strip and landingItems feeds
 * the pager, and headerCount translates between strip and pager positions. Language and filter
 * choices from the bottom sheets go through onFilterApplied into the filters map, which
 * requestVideos copies into every request.
 */
package com.velrevan.search.tabsearch.video;

import android.app.Dialog;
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
import com.google.gson.Gson;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.PrefKeys;
import com.velrevan.search.justdialcarousel.CarouselItem2;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.social.events.BaseRecord;
import com.velrevan.search.social.events.CursorRecord;
import com.velrevan.search.social.events.FlagArgument;
import com.velrevan.search.social.events.VideoHolder;
import com.velrevan.search.social.tagtopics.TopicFragment;
import com.velrevan.search.social.video.CenterLayoutManager;
import com.velrevan.search.social.video.SearchFilterSource;
import com.velrevan.search.social.video.SocialVideoFragment;
import com.velrevan.search.tabsearch.CategoryBottomSheet;
import com.velrevan.search.tabsearch.FilterBottomSheet;
import com.velrevan.search.tabsearch.FilterBottomSheetFragment;
import com.velrevan.search.tabsearch.GeneralTabModel;
import com.velrevan.search.tabsearch.TabItemAdapter;
import com.velrevan.search.tabsearch.TabSearchFragment;
import com.velrevan.search.tabsearch.TabSearchListener;
import com.velrevan.search.tabsearch.TabSelectionListener;
import com.velrevan.search.tabsearch.TabsPagerAdapter;
import com.velrevan.search.tabsearch.TopicSelectionListener;
import com.velrevan.search.tabsearch.feed.SocialFeedFragment2;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.util.LoadingDialog;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the response callback for its own fetches, and is handed as the listener to the tab
 * adapter, the pager adapter and the bottom sheets, so taps, filter choices and server replies all
 * come back into this one object.
 */
public class VideosTabFragment extends Fragment implements ResponseCallback, TabSelectionListener, SearchFilterSource, TopicSelectionListener {

    private RecyclerView recyclerView;
    private ViewPager viewPager;
    private TabItemAdapter tabAdapter;
    private VideoNewsTabPagerAdapter pagerAdapter;
    private RelativeLayout errorLayout;
    private RelativeLayout emptyLayout;
    private TextView retryButton;
    private ShimmerFrameLayout shimmerLayout;
    private View rootView;
    private String country;
    private TabSearchListener callback;


    /**
     * Sent as ps and np on every request; nothing in this class changes either value, so each
     * request asks for page 1 with 20 entries.
     */
    private int pageSize = 20;
    private int pageNumber = 1;
    /**
     * Count of strip entries that have no pager page, set in renderResults as items.size() minus
     * landingItems.size(); for example 3 strip-only entries plus 5 pages give 8 items and
     * headerCount 3, so pager page 2 sits at strip position 5.
     */
    int headerCount;
    /**
     * Every entry shown in the strip, with blank-chash entries first and chash entries after them,
     * as ordered by renderResults.
     */
    private ArrayList<GeneralTabModel> items = new ArrayList<>();

    /**
     * Cleared, with the adapters notified, before each filter change and each language reload.
     */
    private HashMap<String, HashMap<String, Integer>> filterCounts = new HashMap<>();

    /**
     * Pager index of the selected tab, not its strip index; getCount adds headerCount to turn it
     * back into a strip position.
     */
    private int selectedPosition = 0;

    /**
     * The entries that each get a pager page, kept in the same relative order as in items, so a
     * page index plus headerCount gives its strip position.
     */
    private ArrayList<GeneralTabModel> landingItems = new ArrayList<>();
    /**
     * Topic to open after the first successful render; renderResults sets it to an empty string
     * after one use.
     */
    public String chash;
    private String languageCode = "en";
    /**
     * Value to roll back to when a language switch returns no content or there is no network;
     * setLanguageCode fills it and saveLanguage restores from it.
     */
    private String previousLanguageCode = "en";
    private String languageName = "English";
    private String previousLanguageName = "English";
    /**
     * Non-cancelable dialog shown during language and filter reloads; both response callbacks
     * dismiss it whatever the tag.
     */
    private Dialog progressDialog;
    /**
     * Tag reused by the retry paths; onCreateView sets it to videosRequestTag, so a retry takes
     * the full rendering route with the error screen on failure.
     */
    private String requestTag = "";
    private String videosRequestTag = "VIDEOS_TAB_REQUEST_TAG";
    private String videosCacheRequestTag = "VIDEOS_TAB_CACHE_REQUEST_TAG";
    private String socialNewsCacheRequestTag = "SOCIAL_NEWS_TAB_CACHE_REQUEST_TAG_LANGUAGE_CHANGE";
    private String socialNewsRequestTag = "SOCIAL_NEWS_TAB_REQUEST_TAG_LANGUAGE_CHANGE";
    /**
     * 1 while a visible request is loading, 2 once results are shown, 3 after a failure; only
     * state 3 lets a FlagArgument event trigger a retry.
     */
    private int loadState = 1;
    /**
     * True between onPause and onResume, and returned by isSearchEnabled.
     */
    private boolean isPaused = false;
    /**
     * Extra query parameters copied into every request after the fixed ones, so a key here
     * overrides a fixed parameter of the same name; seeded with lang in onCreateView.
     */
    private HashMap<String, String> filters = new HashMap<>();
    private int pendingPosition = 0;
    /**
     * Tag for reloads started by applyFilterChange; an empty reply under it leaves the existing
     * tabs in place.
     */
    private String filterChangeRequestTag = "SOCIAL_NEWS_TAB_REQUEST_TAG_FILTER_CHANGE";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registered in onCreate and unregistered in onDestroy, so events keep arriving while the
        // view is gone; sticky subscribers also receive the last matching event posted before
        // registration.
        super.onCreate(savedInstanceState);
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept for the life of the fragment, so coming back to it reuses the
        // same view and adapters and sends no new request.
        if (rootView != null) {
            if (loadState != 2) {
                shimmerLayout.setVisibility(View.GONE);
            }
            return rootView;

        } else {
            // Inflated without a parent and kept in rootView; the view lookups below run only on
            // this first pass.
            rootView = inflater.inflate(R.layout.video_tab_layout, null, false);
            shimmerLayout = rootView.findViewById(R.id.layout_shimmer);
            errorLayout = rootView.findViewById(R.id.error_layout);
            emptyLayout = rootView.findViewById(R.id.empty_view);
            retryButton = rootView.findViewById(R.id.tv_retry);
            // Current and previous language are both set from the stored values, so the first
            // switch can roll back to what was stored; a blank stored value leaves the English
            // defaults.
            if (!SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "").trim().isEmpty()) {
                this.languageCode = SharedPrefs.getString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE");
                this.previousLanguageCode = SharedPrefs.getString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE");

            }

            if (!SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_NAME", "").trim().isEmpty()) {
                this.languageName = SharedPrefs.getString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_NAME");
                this.previousLanguageName = SharedPrefs.getString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_NAME");
            }

            try {
                // The chash argument is taken only when it is non-blank; a failure reading the
                // arguments leaves chash null.
                if (getArguments() != null && getArguments().getString("chash") != null && getArguments().getString("chash").trim().length() > 0) {
                    chash = getArguments().getString("chash");
                }
            } catch (Exception e) {

            }


            // The lang filter starts equal to languageCode, which requestVideos also sends as
            // lang, so both agree until a filter changes it.
            this.filters.put("lang", this.languageCode);

            viewPager = rootView.findViewById(R.id.banner_view_pager);
            recyclerView = rootView.findViewById(R.id.list_view);
            recyclerView.setLayoutManager(new CenterLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            // Falls back to "in" when no running country is stored; used for the udid preference
            // key and the dial code.
            country = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");

            requestTag = videosRequestTag;
            String runningCountry = SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country");
            // The cache key has the form videostab_<country>_<language code>; with a running
            // country of in and language en it is videostab_in_en.
            String cacheData = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "videostab_" + runningCountry + "_" + getSearchQuery(), "");

            // Show cached results first, then refresh them in the background
            if (cacheData.trim().length() > 0) {
                try {

                    // A parse failure only prints the stack trace; the refresh below is sent
                    // either way.
                    JSONObject jsonObject = new JSONObject(cacheData);
                    loadState = 2;
                    renderResults(jsonObject);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A reply under the cache tag only overwrites the stored JSON without
                // re-rendering, so the fresher data appears on the next render from cache.
                requestVideos(videosCacheRequestTag);
            } else {
                // With nothing cached the full tag is used, which shows the shimmer and renders
                // the reply when it arrives.
                requestVideos(videosRequestTag);
            }

            return rootView;
        }
    }

    /**
     * Answers a BaseRecord by posting a VideoHolder that carries this fragment, which gives the
     * other subscribers a reference to it; any failure is swallowed.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(BaseRecord baseRecord) {
        try {
            EventBus.getDefault().post(new VideoHolder(VideosTabFragment.this));
        } catch (Exception e) {

        }

    }

    /**
     * Pauses playback on the page currently shown: instantiateItem is asked for the item at the
     * current index, and if that is a SocialVideoFragment its player is paused; a missing adapter
     * or a failed cast is swallowed.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(CursorRecord baseRecord) {
        try {
            try {
                SocialVideoFragment currentListner = (SocialVideoFragment) viewPager.getAdapter().instantiateItem(viewPager, viewPager.getCurrentItem());
                if (currentListner != null) {
                    currentListner.pauseCurrentPlayer();
                }
            } catch (Exception e) {
            }

        } catch (Exception e) {

        }
    }


    /**
     * Retries with requestTag when the device is online and the last request failed (state 3); in
     * any other state the event is ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(FlagArgument baseRecord) {
        try {
            if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance()) && loadState == 3) {
                errorLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                requestVideos(requestTag);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Pairs with the register call in onCreate so the bus stops delivering events after
            // the fragment is destroyed.
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {

        }
    }

    @Override
    public void onResponseFailure(String requestTag) {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            loadState = 3;
            if (requestTag.equals(videosRequestTag)) {
                showErrorState();
            }

        } catch (Exception e) {

        }

    }

    /**
     * Retry button handler; when the device is offline the tap does nothing and the error screen
     * stays.
     */
    private void retryLoad(View view) {
        if (ConnectivityChecker.getInstance().isConnected(getActivity())) {
            errorLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
            shimmerLayout.setVisibility(View.VISIBLE);
            shimmerLayout.startShimmer();
            requestVideos(requestTag);
        }
    }

    /**
     * Hides the strip, the pager and the shimmer and shows both the error and empty layouts, then
     * wires the retry button to retryLoad.
     */
    private void showErrorState() {
        try {
            errorLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            shimmerLayout.setVisibility(View.GONE);
            retryButton.setOnClickListener(this::retryLoad);
        } catch (Exception e) {

        }

    }

    @Override
    public void onResponseSuccess(JSONObject response, String requestTag, int inPut) throws JSONException {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
        }

        if (requestTag.equals(videosRequestTag)) {
            loadState = 2;
            // renderResults itself skips empty results, so an empty full load just hides the
            // shimmer and error layouts and leaves any earlier tabs on screen.
            renderResults(response);
        } else if (requestTag.equals(socialNewsRequestTag)) {
            loadState = 2;
            if (response != null && response.optJSONArray("results") != null && response.optJSONArray("results").length() > 0) {
                renderResults(response);
            } else {
                // No videos for the new language: a toast is shown and saveLanguage restores the
                // previous code and name in both fields and preferences.
                PrefKeys.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_content_available_selected_language));
                saveLanguage();
            }

        } else if (requestTag.equals(filterChangeRequestTag)) {
            loadState = 2;
            if (response != null && response.optJSONArray("results") != null && response.optJSONArray("results").length() > 0) {
                renderResults(response);
            }
        } else if (videosCacheRequestTag.equals(requestTag) || socialNewsCacheRequestTag.equalsIgnoreCase(requestTag)) {
            // Only non-empty results replace the cache, so an empty reply never wipes a good
            // stored response.
            if (response != null && response.optJSONArray("results") != null && response.optJSONArray("results").length() > 0) {
                String runningCountry = SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country");
                SharedPrefs.putString2(VectorApp.getInstance(), "videostab_" + runningCountry + "_" + getSearchQuery(), response.toString());
            }
        }

    }

    /**
     * Clears filterCounts and refreshes both adapters, then shows a blocking dialog whose text
     * replaces #### with the tab's filter value, for example a filter value of Music placed in the
     * loading message, and sends the request under the filter tag.
     */
    private void applyFilterChange(GeneralTabModel tabData) {
        try {
            filterCounts.clear();

            if (pagerAdapter != null) {
                pagerAdapter.notifyDataSetChanged();
            }

            if (tabAdapter != null) {
                tabAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {

        }


        try {
            progressDialog = LoadingDialog.createLoadingDialog(getActivity(), VectorApp.getInstance().getResources().getString(R.string.loading_content_filter).replace("####", tabData.getPassData().getFilterValue()));
            progressDialog.setCancelable(false);
            progressDialog.show();
            requestVideos(filterChangeRequestTag);
        } catch (Exception e) {

        }


    }

    /**
     * Looks for an existing strip entry whose chash equals the picked item's type, ignoring case;
     * with no break in the loop the last match wins, and its strip index goes to setPosition,
     * which subtracts headerCount.
     */
    private void addOrSelectTopic(GeneralTabModel data, CarouselItem2 carouselItem2) {
        ArrayList<String> cachedItems = new ArrayList<>();
        boolean tabFound = false;
        int tabPosition = -1;
        for (int i = 0; i < items.size(); i++) {
            if (carouselItem2.getType().equalsIgnoreCase(items.get(i).getChash())) {
                tabFound = true;
                tabPosition = i;
            }
        }

        if (tabFound) {
            setPosition(tabPosition);
        } else {
            // No matching tab exists, so a new one is built from the picked item and appended,
            // which gives it both a strip entry and a pager page.
            GeneralTabModel tab = new GeneralTabModel();
            tab.setCatName(carouselItem2.getName());
            tab.setDname(carouselItem2.getName());
            tab.setChash(carouselItem2.getType());
            tab.setCricket(carouselItem2.getVerified());
            tab.setLang(getSearchQuery());
            tab.setId(carouselItem2.getItemId());
            appendItem(tab);
        }

    }

    /**
     * Builds the query for the video results call and sends it with the given tag, which comes
     * back unchanged in onResponseSuccess or onResponseFailure to pick the handling.
     */
    private void requestVideos(final String requestTag) {
        // Cache refreshes run silently without the loading shimmer
        if (!this.videosCacheRequestTag.equalsIgnoreCase(requestTag) && !this.socialNewsCacheRequestTag.equalsIgnoreCase(requestTag)) {
            shimmerLayout.setVisibility(View.VISIBLE);
            shimmerLayout.startShimmer();
            loadState = 1;
        }
        // LinkedHashMap keeps insertion order, and putting an existing key again replaces its
        // value in place without moving it.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();

        params.put("mobile", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"));
        params.put("udid", SharedPrefs.getString2(VectorApp.getInstance(), PrefKeys.concat("jd_user_udid", country)));
        params.put("isdcode", PrefKeys.getCountryDialCode(getActivity(), country));
        params.put("ps", String.valueOf(pageSize));
        params.put("np", String.valueOf(pageNumber));
        // City and area are URI-encoded; the other values go in as they are.
        params.put("city", Uri.encode(SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_city")));
        params.put("area", Uri.encode(SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_area")));
        params.put("latitude", String.valueOf(VectorApp.getInstance().getLatitude()));
        params.put("longitude", String.valueOf(VectorApp.getInstance().getLongitude()));
        params.put("lang", getSearchQuery());
        params.put("lang", getSearchQuery());

        // Filter entries are copied after the fixed parameters, so a filter with the same key,
        // such as lang, replaces the value set above.
        for (Map.Entry<String, String> entry : filters.entrySet()) {
            params.put(entry.getKey(), entry.getValue());
        }

        // Set last so no filter can replace the content type; every request asks for videos.
        params.put("ctype", "video");
        ResultPageApi resultPageApi = ResultPageApi.getInstance();
        resultPageApi.fetch(PrefKeys.createDefaultDealsApi(), params, this, requestTag, -1);
    }

    private void renderResults(JSONObject response) {
        try {
            // The shimmer and error layout are hidden even when the results turn out empty; the
            // strip and pager are only made visible further down, once there are results.
            loadState = 2;
            shimmerLayout.stopShimmer();
            shimmerLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.GONE);
            if (response != null && response.optJSONArray("results") != null && response.optJSONArray("results").length() > 0) {

                String runningCountry = SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country");
                // Every non-empty rendered response is written back under the current country and
                // language key, so the next start can show it at once.
                SharedPrefs.putString2(VectorApp.getInstance(), "videostab_" + runningCountry + "_" + getSearchQuery(), response.toString());

                // Both lists are emptied and refilled here, and the adapters are notified
                // afterwards.
                items.clear();
                landingItems.clear();
                Gson mapper = new Gson();
                JSONArray resultsArray = response.optJSONArray("results");
                // headerLimit caps how many results are read and defaults to all of them; 30
                // results with a headerLimit of 12 use only the first 12.
                int headerLimit = response.optInt("headerLimit", resultsArray.length());
                int length = resultsArray.length();
                if (length > headerLimit) {
                    length = headerLimit;
                }
                // First pass: entries without a chash (header items)
                for (int i = 0; i < length; i++) {
                    JSONObject object = resultsArray.optJSONObject(i);
                    GeneralTabModel data = mapper.fromJson(object.toString(), GeneralTabModel.class);
                    if (data.getChash() == null || data.getChash().trim().length() == 0) {
                        try {
                            // Entries whose filter key already has a value in filters get
                            // filterValue "1"; any failure here is ignored and the entry is still
                            // added.
                            if (data.getPassData() != null && data.getPassData().getFilterKey() != null && data.getPassData().getFilterKey().trim().length() > 0) {
                                if (filters.containsKey(data.getPassData().getFilterKey())) {
                                    data.getPassData().setFilterValue("1");
                                }
                            }
                        } catch (Exception e) {
                        }
                        // In this pass chash is blank, so entries of type view or with a non-blank
                        // adsCall go only into items (strip-only) and all others also get a pager
                        // page.
                        if (data.getType() != null && data.getType().equalsIgnoreCase("view")) {
                            items.add(data);
                        } else if (data.getAdsCall() != null && data.getAdsCall().trim().length() > 0) {
                            if (data.getChash() != null && data.getChash().trim().length() > 0) {
                                items.add(data);
                                landingItems.add(data);
                            } else {
                                items.add(data);
                            }
                        } else {
                            items.add(data);
                            landingItems.add(data);
                        }
                    }
                }
                // Second pass: entries with a chash (topic tabs)
                for (int i = 0; i < length; i++) {
                    JSONObject object = resultsArray.optJSONObject(i);
                    GeneralTabModel data = mapper.fromJson(object.toString(), GeneralTabModel.class);
                    // In this pass chash is set, so only entries of type view stay strip-only;
                    // every other entry, with or without adsCall, also gets a pager page.
                    if (data.getChash() != null && data.getChash().trim().length() > 0) {
                        try {
                            if (data.getPassData() != null && data.getPassData().getFilterKey() != null && data.getPassData().getFilterKey().trim().length() > 0) {
                                if (filters.containsKey(data.getPassData().getFilterKey())) {
                                    data.getPassData().setFilterValue("1");
                                }
                            }
                        } catch (Exception e) {
                        }

                        if (data.getType() != null && data.getType().equalsIgnoreCase("view")) {
                            items.add(data);
                        } else if (data.getAdsCall() != null && data.getAdsCall().trim().length() > 0) {
                            if (data.getChash() != null && data.getChash().trim().length() > 0) {
                                items.add(data);
                                landingItems.add(data);
                            } else {
                                items.add(data);
                            }
                        } else {
                            items.add(data);
                            landingItems.add(data);
                        }
                    }
                }

                // Adding headerCount to a page index gives the right strip position only while
                // every strip-only entry comes before every paged entry in items.
                headerCount = items.size() - landingItems.size();


                // The listener keeps the strip in step with swipes in the pager and sends
                // analytics for each selected page.
                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(final int position, float v, int i1) {
                        try {
                            SocialVideoFragment currentListner = (SocialVideoFragment) viewPager.getAdapter().instantiateItem(viewPager, pendingPosition);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // onPageScrolled fires many times during a swipe, and each
                                    // call schedules a strip scroll 700 ms later to the matching
                                    // strip position, page index plus headerCount.
                                    recyclerView.smoothScrollToPosition(position + headerCount);
                                }
                            }, 700);
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onPageSelected(final int position) {
                        if (tabAdapter != null) {
                            // The selection and the strip redraw happen only once the tab adapter
                            // exists; the strip scrolls to the new tab 300 ms later.
                            selectedPosition = position;
                            tabAdapter.notifyDataSetChanged();
                            try {
                                SocialVideoFragment currentListner = (SocialVideoFragment) viewPager.getAdapter().instantiateItem(viewPager, viewPager.getCurrentItem());
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        recyclerView.smoothScrollToPosition(position + headerCount);
                                    }
                                }, 300);
                            } catch (Exception e) {
                            }
                        }

                        try {
                            // The event name uses the page's category name with spaces replaced by
                            // underscores, so Top Stories becomes videos_landing_page_Top_Stories.
                            String pageName = landingItems.get(viewPager.getCurrentItem()).getCatName().replace(" ", "_");
                            LinkedHashMap<String, String> logMap = new LinkedHashMap<>();
                            logMap.put("pages", "videos_landing_page_" + pageName);
                            VectorApp.getInstance().logAnalyticsEvent(getActivity(), logMap, "videos_landing_page_" + pageName);
                        } catch (Exception e) {

                        }


                        try {
                            // Sends the selected page's chash under the videos screen; a lookup
                            // failure is ignored.
                            AnalyticsTracker.getInstance().sendEvent("videos", landingItems.get(position).getChash());

                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });

                try {
                    // Each adapter is created on the first render and only notified after that;
                    // the tab adapter is created only while the activity is present and not
                    // finishing.
                    if (recyclerView.getAdapter() == null) {
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            tabAdapter = new TabItemAdapter(getActivity(), items, this);
                            recyclerView.setAdapter(tabAdapter);
                        }
                    } else {
                        tabAdapter.notifyDataSetChanged();
                    }
                    if (viewPager.getAdapter() == null) {
                        // The pager adapter uses the activity's support fragment manager, so the
                        // activity has to be an AppCompatActivity; a failed cast is caught
                        // together with any other error in this block.
                        pagerAdapter = new VideoNewsTabPagerAdapter(((AppCompatActivity) getActivity()).getSupportFragmentManager(), landingItems, this);
                        viewPager.setAdapter(pagerAdapter);
                    } else {
                        pagerAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                }

                // Open the tab requested through the "chash" argument, once
                try {
                    // Opens the page whose chash matches the argument, ignoring case; without an
                    // argument or a match the index stays 0, and chash is then emptied, so each
                    // later render also returns the pager to page 0 after 700 ms.
                    int index = 0;
                    if (chash != null && chash.trim().length() > 0) {
                        for (int i = 0; i < landingItems.size(); i++) {
                            if (chash.equalsIgnoreCase(landingItems.get(i).getChash().trim())) {
                                index = i;
                                break;
                            }
                        }

                    }
                    chash = "";
                    if (index >= 0 && index < landingItems.size()) {
                        int setIndex = index;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                viewPager.setCurrentItem(setIndex);
                            }
                        }, 700);

                    }

                } catch (Exception e) {
                    try {
                        // If anything in the lookup throws, the pager falls back to its first page
                        // at once.
                        viewPager.setCurrentItem(0);
                    } catch (Exception ex) {
                    }

                }


                // The strip and pager are made visible again here because showErrorState hides
                // them after a failed full load.
                recyclerView.setVisibility(View.VISIBLE);
                viewPager.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {

        }


    }

    /**
     * With a connection it reloads under the language now set, passing the old name for the dialog
     * text; offline it restores the previous language and shows a no-internet toast.
     */
    public void reloadVideos() {
        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
            loadVideos(previousLanguageName);
        } else {
            saveLanguage();
            PrefKeys.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_internet_connect_text));
        }

    }

    /**
     * Adds the tab to both lists, so it gets a page as well as a strip entry, creates the adapters
     * if no render has run yet, and jumps to the new last page; with 3 strip-only entries and 5
     * pages the new tab becomes page 5 at strip position 8.
     */
    public void appendItem(GeneralTabModel newTab) {
        items.add(newTab);
        landingItems.add(newTab);
        if (recyclerView.getAdapter() == null) {
            tabAdapter = new TabItemAdapter(getActivity(), items, this);
            recyclerView.setAdapter(tabAdapter);
        } else {
            tabAdapter.notifyDataSetChanged();
        }
        if (viewPager.getAdapter() == null) {
            pagerAdapter = new VideoNewsTabPagerAdapter(((AppCompatActivity) getActivity()).getSupportFragmentManager(), landingItems, this);
            viewPager.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.notifyDataSetChanged();
        }
        viewPager.setCurrentItem(landingItems.size() - 1);
    }

    /**
     * The callback receives the title and search term from the arguments in onResume.
     */
    public void setCallback(TabSearchListener callback) {
        this.callback = callback;
    }

    public String getLanguageName() {
        return languageName;
    }

    /**
     * Builds the share request parameters: a link for the current page's chash with the language
     * code and name from preferences, or the landing link when chash is null; any failure in that
     * lookup keeps the plain link.
     */
    public LinkedHashMap<String, String> buildShareParams() {
        LinkedHashMap<String, String> shareParams = new LinkedHashMap<>();
        try {
            String url = "https://www.portal.example/social/videos";
            try {
                if (landingItems != null && landingItems.get(viewPager.getCurrentItem()).getChash() != null) {
                    url = "https://www.portal.example/social/videos-" + landingItems.get(viewPager.getCurrentItem()).getChash() + "?lang=" + SharedPrefs.getString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE") + "&language=" + SharedPrefs.getString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_NAME");
                } else {
                    url = "https://www.portal.example/social/videos-landing?lang=" + SharedPrefs.getString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE") + "&language=" + SharedPrefs.getString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_NAME");
                }
            } catch (Exception e) {

            }
            shareParams.put("case", "insert");
            shareParams.put("name", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", ""));
            shareParams.put("mobile", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""));
            shareParams.put("wap", "1");
            // Uri.encode escapes the whole link, including its ? and & separators, so it is sent
            // as one parameter value.
            shareParams.put("url", Uri.encode(url));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return shareParams;
    }

    /**
     * Restores language code and name from their previous values and writes them back to
     * preferences; previous values are left alone, so calling it again changes nothing.
     */
    public void saveLanguage() {
        this.languageCode = previousLanguageCode;
        this.languageName = previousLanguageName;
        SharedPrefs.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", languageCode);
        SharedPrefs.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_NAME", languageName);
    }

    /**
     * Moves the current code into previousLanguageCode before storing the new one, so switching en
     * to hi leaves en to roll back to; two calls before a reload would make the intermediate value
     * the rollback target.
     */
    public void setLanguageCode(String languageCode) {
        this.previousLanguageCode = this.languageCode;
        this.languageCode = languageCode;
        SharedPrefs.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", languageCode);
    }

    /**
     * Works like setLanguageCode for the display name; onFilterApplied calls both before
     * reloadVideos, so reloadVideos reads the old name from previousLanguageName.
     */
    public void setLanguageName(String languageName) {
        this.previousLanguageName = this.languageName;
        this.languageName = languageName;
        SharedPrefs.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_NAME", languageName);
    }


    /**
     * Reloads after a language change, cache first: the key is built with the new language code,
     * so a stored response for that language is shown at once and refreshed silently; otherwise a
     * blocking dialog shows the old and new language names while the language request runs.
     */
    public void loadVideos(String previousLangName) {
        try {
            filterCounts.clear();

            if (tabAdapter != null) {
                tabAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {

        }

        String runningCountry = SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country");
        String cacheData = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "videostab_" + runningCountry + "_" + getSearchQuery(), "");
        if (cacheData.trim().length() > 0) {
            try {
                JSONObject jsonObject = new JSONObject(cacheData);
                loadState = 2;
                renderResults(jsonObject);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Uses the social-news cache tag, which onResponseSuccess treats like the videos cache
            // tag: the reply is stored but not rendered.
            requestVideos(socialNewsCacheRequestTag);
        } else {
            progressDialog = LoadingDialog.createLoadingDialog(getActivity(), "Changing Videos Language from " + previousLangName + " to " + getLanguageName() + "...");
            progressDialog.setCancelable(false);
            progressDialog.show();

            requestVideos(socialNewsRequestTag);
        }
    }


    @Override
    public boolean isSearchEnabled() {
        return isPaused;
    }


    /**
     * Returns the selected tab's strip position, for example headerCount 3 with page 2 selected
     * gives 5.
     */
    @Override
    public int getCount() {
        return headerCount + selectedPosition;
    }

    @Override
    public void onTabPositionChanged(int position) {

    }

    /**
     * Receives a strip position and converts it to a page index by subtracting headerCount;
     * tapping the selected tab again opens the topic sheet, but only when that page has a
     * non-blank adsCall.
     */
    @Override
    public void setPosition(final int position) {
        // Tapping the already selected tab opens its topic dialog
        if (selectedPosition == position - headerCount) {
            if (landingItems.get(selectedPosition).getAdsCall() != null && landingItems.get(selectedPosition).getAdsCall().trim().length() > 0) {
                FilterBottomSheetFragment filterBottomSheetFragment = new FilterBottomSheetFragment();
                // The slide transitions are set only on Lollipop and later; on older versions the
                // sheet opens without them.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    filterBottomSheetFragment.setEnterTransition(new Slide(Gravity.LEFT));
                    filterBottomSheetFragment.setExitTransition(new Slide(Gravity.RIGHT));
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable(TabsPagerAdapter.GENERAL_NEWS_TAB_DATA_KEY, landingItems.get(selectedPosition));
                bundle.putString("topictype", "video");
                filterBottomSheetFragment.setArguments(bundle);
                filterBottomSheetFragment.show(((AppCompatActivity) getActivity()).getSupportFragmentManager(), "topicdialog");
            }
        } else {
            // A different tab selects its page, redraws the strip and, 700 ms later, scrolls the
            // strip to the tapped position; with headerCount 3, strip position 5 selects page 2.
            selectedPosition = position - headerCount;
            viewPager.setCurrentItem(selectedPosition);
            tabAdapter.notifyDataSetChanged();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    recyclerView.smoothScrollToPosition(position);
                }
            }, 700);

        }
    }

    @Override
    public void onRefresh3() {

    }

    /**
     * Returns the language code, which requestVideos sends as lang and which forms the cache key
     * suffix.
     */
    @Override
    public String getSearchQuery() {
        return languageCode;
    }

    /**
     * Returns the live map, so changes made through it also apply to every later request this
     * fragment sends.
     */
    @Override
    public HashMap<String, String> getFilter() {
        return filters;
    }

    @Override
    public void onFilterApplied(GeneralTabModel data, CarouselItem2 generalCarousalModel) {
        if (generalCarousalModel != null) {
            if (data != null && data.getFlow() != null && data.getFlow().equals("1")) {
                if (data.getPassData().getFilterType() != null && data.getPassData().getFilterType().equalsIgnoreCase("type")) {
                    // Picking the value the filter already holds does nothing, so re-selecting the
                    // current language sends no request.
                    if (filters.containsKey(data.getPassData().getFilterKey()) && filters.get(data.getPassData().getFilterKey()).equals(generalCarousalModel.getType())) {

                    } else {
                        // Language must be set before reloadVideos, which builds the cache key and
                        // the lang parameter from getSearchQuery and the dialog text from the name
                        // fields.
                        setLanguageCode(generalCarousalModel.getType());
                        setLanguageName(generalCarousalModel.getName());

                        filters.put(data.getPassData().getFilterKey(), generalCarousalModel.getType());
                        reloadVideos();

                        try {
                            AnalyticsTracker.getInstance().sendEvent(SocialFeedFragment2.videosScreenName, generalCarousalModel.getType());

                        } catch (Exception e) {

                        }
                    }
                }
            } else if (data != null && data.getFlow().equals("3")) {
                addOrSelectTopic(data, generalCarousalModel);

                try {
                    AnalyticsTracker.getInstance().sendEvent(SocialFeedFragment2.videosScreenName, generalCarousalModel.getType());

                } catch (Exception e) {

                }
            } else if (data != null && data.getFlow().equals("4")) {
                TopicFragment topicFragment = new TopicFragment();
                Bundle bundle = new Bundle();
                // The topic screen gets the item's type as its hash, its name as the label, the
                // content type video and the current language code.
                bundle.putSerializable(TopicFragment.TOPIC_FRAGMENT_HASH_KEY, generalCarousalModel.getType());
                bundle.putSerializable(TopicFragment.TOPIC_FRAGMENT_VAL_KEY, generalCarousalModel.getName());
                bundle.putString("topictype", "video");
                try {
                    bundle.putString("lang", getSearchQuery());
                } catch (Exception e) {

                }

                VectorApp.getInstance().openFragmentActivity(getActivity(), topicFragment, bundle, "topicfragment", new JSONObject());

                try {
                    AnalyticsTracker.getInstance().sendEvent(SocialFeedFragment2.videosScreenName, generalCarousalModel.getType());

                } catch (Exception e) {

                }
            } else if (data != null && data.getFlow().equals("2")) {
                // Only id-type filters are handled here, and only online; the filter stores the
                // item id while the tab's filterValue takes the display name shown in the loading
                // dialog, so picking id 42 named Music stores 42 and shows Music.
                if (data.getPassData().getFilterType() != null && data.getPassData().getFilterType().equalsIgnoreCase("id")) {
                    if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                        if (filters.containsKey(data.getPassData().getFilterKey()) && filters.get(data.getPassData().getFilterKey()).equals(generalCarousalModel.getItemId())) {

                        } else {
                            filters.put(data.getPassData().getFilterKey(), generalCarousalModel.getItemId());
                            data.getPassData().setFilterValue(generalCarousalModel.getName());
                            applyFilterChange(data);

                            try {
                                AnalyticsTracker.getInstance().sendEvent(SocialFeedFragment2.videosScreenName, data.getPassData().getFilterValue());

                            } catch (Exception e) {

                            }
                        }
                    }
                }
            }
        } else {
            // No selection: clear this filter and reload
            if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                data.getPassData().setFilterValue("");
                if (filters.containsKey(data.getPassData().getFilterKey())) {
                    filters.remove(data.getPassData().getFilterKey());
                    applyFilterChange(data);
                }
            }
        }
    }

    @Override
    public void setTabData(GeneralTabModel tabData) {
        try {
            AnalyticsTracker.getInstance().sendEvent(SocialFeedFragment2.videosScreenName, tabData.getCatName());

        } catch (Exception e) {

        }
        if (tabData.getType() != null && tabData.getType().equals("picker")) {
            CategoryBottomSheet bottomSheetFragment = new CategoryBottomSheet();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                bottomSheetFragment.setEnterTransition(new Slide(Gravity.LEFT));
                bottomSheetFragment.setExitTransition(new Slide(Gravity.RIGHT));
            }
            bottomSheetFragment.setListener(this);
            Bundle bundle = new Bundle();
            if (filters.containsKey(tabData.getPassData().getFilterKey())) {
                bundle.putString("selected", filters.get(tabData.getPassData().getFilterKey()));
            }
            bundle.putSerializable(TabsPagerAdapter.GENERAL_NEWS_TAB_DATA_KEY, tabData);
            bottomSheetFragment.setArguments(bundle);
            bottomSheetFragment.show(((AppCompatActivity) getActivity()).getSupportFragmentManager(), "dialog");
        } else {
            FilterBottomSheet bottomSheetFragment = new FilterBottomSheet();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                bottomSheetFragment.setEnterTransition(new Slide(Gravity.LEFT));
                bottomSheetFragment.setExitTransition(new Slide(Gravity.RIGHT));
            }
            bottomSheetFragment.setListener(this);
            Bundle bundle = new Bundle();
            if (filters.containsKey(tabData.getPassData().getFilterKey())) {
                bundle.putString("selected", filters.get(tabData.getPassData().getFilterKey()));
            }
            bundle.putSerializable(TabsPagerAdapter.GENERAL_NEWS_TAB_DATA_KEY, tabData);
            bottomSheetFragment.setArguments(bundle);
            bottomSheetFragment.show(((AppCompatActivity) getActivity()).getSupportFragmentManager(), "dialog");
        }

    }

    @Override
    public void onTopicChanged(String topic) {

    }

    @Override
    public void onReset2() {

    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Marks the fragment paused, which isSearchEnabled then reports, and records the page
            // code requestCodeFour for the activity.
            isPaused = true;
            VectorApp.getInstance().setActivityPage(getActivity(), TabSearchFragment.requestCodeFour);
        } catch (Exception e) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the paused flag, passes the title and search term from the arguments to the
        // callback when one is set, and records the page code requestCodeThree.
        isPaused = false;
        try {
            if (callback != null) {
                JSONObject args = new JSONObject();
                args.put("title", getArguments().getString("title", ""));
                args.put("searchterm", getArguments().getString("searchterm", ""));
                callback.showSearchResponse(args);
            }
            VectorApp.getInstance().setActivityPage(getActivity(), TabSearchFragment.requestCodeThree);
        } catch (JSONException e) {
        }
    }
}
