/*
 * Shows either a social feed or paged curated search results in one RecyclerView, and acts as the
 * ResponseCallback for both kinds of request. On first view creation it reads its arguments and
 * either searches for the given text (searchMode 1) or requests the feed (searchMode 0). After
 * that, the host drives new searches through onQueryChanged. onResponseSuccess routes by tag: the
 * feed tag rebuilds the list in loadCachedData, and a "curatedfeedsearch$" tag renders a new
 * search while its query still equals lastQuery. The load-more tag appends a page while page and
 * query still match. feedItems is the list the adapter displays, and pgNo, isLoading and hasMore
 * gate paging; a blank query returns to the feed, reusing the stored first feed response.
 */
package com.velrevan.search.social;

import android.content.Context;
import com.google.gson.Gson;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.social.trending.TrendingItem;
import com.velrevan.search.social.video.SearchTopicModel;
import com.velrevan.search.tabsearch.TabSearchFragment;
import com.velrevan.search.tabsearch.TabSearchListener;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.webview.SharedPrefs;
import com.peldelia.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;


import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SocialSearchFragment2 extends Fragment implements ResponseCallback {

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private SocialPostAdapter adapter;
    /**
     * This same list instance is handed to SocialPostAdapter, so every clear or add here must be
     * followed by a notify call.
     */
    private ArrayList<SocialPost4> feedItems = new ArrayList<>();
    private String city = "";
    private String searchText = "";
    /**
     * 0 while the feed is shown and 1 while search results are shown. Paging runs only in 1, and a
     * late feed response is ignored while it is 1 and rows exist.
     */
    private int searchMode = 0;
    /**
     * The query whose results are on screen, taken from the response tag. lastQuery is the latest
     * text from onQueryChanged, and paging needs the two to match, ignoring case and outer spaces.
     */
    private String currentText = "";
    /**
     * The first feed response received while the list was empty; reload rebuilds the feed from it
     * instead of requesting again.
     */
    private JSONObject cachedResponse = null;
    private String lang = "";
    private TabSearchListener listener;
    /**
     * Lets onQueryChanged start searches and decides which flag onResume sends to the listener.
     */
    private boolean pendingSearch = false;
    private String lastQuery = "", initialQuery = "";
    private boolean initialFlag = false;
    /**
     * Moves up and down together with pgNo; only pgNo is sent with requests and compared with the
     * response page.
     */
    private int pageIndex = 1;
    /**
     * Paging proceeds only when isLoading and hasMore are both false. Both start true, are set
     * true before a page request, and are cleared after a render, a feed build or a failure.
     */
    private boolean isLoading = true;
    private boolean hasMore = true;
    private String countryCode, isdCode;

    /**
     * Sent with every feed and search request; reload empties beforeAge.
     */
    private String beforeAge = "";
    private String removeRevid = "";
    private RelativeLayout emptyView;
    int pgNo = 1;
    private View rootView;
    /**
     * Each is 0 or 1, so the section header id goes only on the first comment row and the first
     * topic row of a search; a new search response resets both.
     */
    int topicAdded = 0, firstTopicAdded = 0;
    int scrollState;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The inflated view is kept, so coming back to this fragment reuses its list and state
        // without new requests.
        if (rootView != null) {
            return rootView;
        } else rootView = inflater.inflate(R.layout.fragment_social_search, container, false);

        // The country defaults to "in" when no preference is stored; it also keys the udid
        // preference in fetchFeed.
        countryCode = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");
        recyclerView = rootView.findViewById(R.id.social_recyclerView);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        emptyView = rootView.findViewById(R.id.searchResultEmpty);
        emptyView = rootView.findViewById(R.id.searchResultEmpty);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        isdCode = HomepageHelper.getCountryDialCode(getActivity(), SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in"));

        // Arguments are read here without a null check, so they must be set before the view is
        // created.
        this.searchText = getArguments().getString("searchtext");
        this.city = getArguments().getString("CITY");
        String area = getArguments().getString("AREA");
        // Both start at the initial text so that its results qualify for paging.
        lastQuery = currentText = searchText;

        try {
            // A blank or missing lang argument falls back to the stored language preference,
            // defaulting to "en"; any exception leaves lang as "".
            if (getArguments() != null && getArguments().getString("lang") != null
                    && getArguments().getString("lang").trim().length() > 0) {
                this.lang = getArguments().getString("lang");
            } else {
                // initialize to default language
                this.lang = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en");
            }
        } catch (Exception e) {
        }

        // Non-blank initial text starts a search at pgNo 1; otherwise the feed is requested.
        if (searchText != null && searchText.trim().length() > 0) {
            searchMode = 1;
            searchCurated(searchText);
        } else {
            searchMode = 0;
            fetchFeed();
        }

        setupScrollListener();

        return rootView;

    }

    private void setupScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                scrollState = newState;
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                try {
                    // The end test in loadMoreIfNeeded uses these counts. For example, first
                    // visible 15 with 5 children and 20 items gives 15 + 5 >= 20, so a next page
                    // is tried.
                    visibleCount = recyclerView.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                    int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                    int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    // Exceptions while reading positions are swallowed, so a failed check just
                    // waits for the next scroll event.
                    loadMoreIfNeeded(SocialSearchFragment2.this.recyclerView, firstVisiblePosition, visibleCount, totalItemCount);
                } catch (Exception e) {
                }
            }
        });
    }

    private int visibleCount, totalItemCount, firstVisiblePosition;

    private void fetchFeed() {
        // Always asks for page "1" under the feed tag with type "social"; city and area come from
        // stored preferences and are URI-encoded.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("mobile", SharedPrefs.getString(VectorApp.getInstance(), "jd_user_number"));
        // The udid preference key is the prefix joined with the country code; the value is empty
        // when none is stored.
        params.put("udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.concat("jd_user_udid", countryCode), ""));
        params.put("isdcode", HomepageHelper.getCountryDialCode(getActivity(), countryCode));
        params.put("city", Uri.encode(SharedPrefs.getString(VectorApp.getInstance(), "jd_running_city")));
        params.put("area", Uri.encode(SharedPrefs.getString(VectorApp.getInstance(), "jd_running_area")));
        params.put("latitude", String.valueOf(VectorApp.getInstance().getLatitude()));
        params.put("longitude", String.valueOf(VectorApp.getInstance().getLongitude()));
        params.put("before_age", beforeAge);
        params.put("remove_revid", removeRevid);
        params.put("pgNo", "1");
        params.put("type", "social");
        params.put("lang", lang);
        ResultPageApi.getInstance().sendFeedRequest(HomepageHelper.createTertiaryService(), params, this, "socialrequesttag", -1);
    }

    /**
     * Rebuilds the feed in two parts: first the recent searches stored as a JSON array string
     * under NEW_SOCIAL_SEARCH, then the trending topics from the response's data array. For
     * example, two stored searches and three trending entries give five rows, with header ids on
     * rows 0 and 2.
     */
    private void loadCachedData(JSONObject response) {
        try {
            feedItems.clear();
            // Clears and notifies before rebuilding, so the adapter never reads a count for rows
            // that are gone.
            if (adapter != null) adapter.notifyDataSetChanged();
        } catch (Exception e) {
        }
        try {
            if (SharedPrefs.contains(VectorApp.getInstance(), "NEW_SOCIAL_SEARCH") && SharedPrefs.getString(VectorApp.getInstance(), "NEW_SOCIAL_SEARCH") != null && SharedPrefs.getString(VectorApp.getInstance(), "NEW_SOCIAL_SEARCH").trim().length() > 0) {

                // Gson maps each element into SocialPost4; only the first gets the recent-searches
                // header id, and every one is marked enabled. A parse failure is printed, and the
                // rows added before it stay.
                JSONArray array = new JSONArray(SharedPrefs.getString(VectorApp.getInstance(), "NEW_SOCIAL_SEARCH"));

                if (array.length() > 0) {
                    SocialPost4 item;
                    Gson mapper = new Gson();
                    for (int i = 0; i < array.length(); i++) {
                        item = mapper.fromJson(array.optJSONObject(i).toString(), SocialPost4.class);
                        if (i == 0)
                            item.setId(VectorApp.getInstance().getResources().getString(R.string.recent_searches));
                        item.setEnabled(true);
                        feedItems.add(item);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        // With no data array or an empty one, nothing from the response is added.
        if (response != null && response.optJSONArray("data") != null && response.optJSONArray("data").length() > 0) {

            JSONArray array = response.optJSONArray("data");

            for (int i = 0; i < array.length(); i++) {
                SocialPost4 item = new SocialPost4();
                JSONObject object = array.optJSONObject(i);
                // Copies only hash, orival as the topic, and the two image URLs, whose values
                // default to "".
                SearchTopicModel searchTopicModel = new SearchTopicModel();
                searchTopicModel.setHash(object.optString("hash"));
                searchTopicModel.setTopic(object.optString("orival"));
                searchTopicModel.setMainImg(object.optString("main_img", ""));
                searchTopicModel.setThumbImg(object.optString("thumb_img", ""));

                if (i == 0) {
                    item.setId(VectorApp.getInstance().getResources().getString(R.string.trending_searches));
                }

                item.setVideo(searchTopicModel);
                feedItems.add(item);
            }
        }

        // The adapter is created once, with this fragment as its fallback listener; later rebuilds
        // only update it.
        if (recyclerView.getAdapter() == null) {
            adapter = new SocialPostAdapter(getActivity(), feedItems, "");
            adapter.setFallbackListener(this);
            adapter.setSearchText("");
            adapter.setLoadingMore(false);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setSearchText("");
            adapter.setLoadingMore(false);
            adapter.notifyDataSetChanged();
        }
        // Feed rows get no load-more footer and both paging flags are cleared; paging stays off
        // because every caller has set searchMode to 0.
        isLoading = false;
        hasMore = false;
    }

    public void setListener(TabSearchListener listener) {
        this.listener = listener;
    }

    /**
     * Called on every scroll. It requests the next search page only when the last row is in view,
     * isLoading and hasMore are both false, rows exist, the device is connected, search mode is
     * on, and lastQuery still matches currentText.
     */
    public void loadMoreIfNeeded(RecyclerView recyclerView, int firstVisiblePosition, int visibleCount, int totalItemCount) {
        if (recyclerView.getAdapter() == null) {
            return;
        }

        if (firstVisiblePosition + visibleCount >= totalItemCount) {
            try {
                if (isLoading || hasMore || feedItems.size() <= 0) {
                    return;
                }
                if (!ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                    return;
                }
                // Only paginate in search mode
                if (searchMode != 1) {
                    return;
                }

                // Load more only while the last typed query matches the shown text
                if (lastQuery != null && lastQuery.trim().equalsIgnoreCase(currentText.trim())) {
                    try {
                        if (!adapter.loadingMore) {
                            adapter.setLoadingMore(true);
                            adapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        // no-op
                    }
                    // Setting both flags before sending stops further scroll events from
                    // requesting the same page until a response or failure clears them.
                    isLoading = true;
                    hasMore = true;
                    // For example, from page 1 both counters become 2 and loadMore sends pgNo 2;
                    // onResponseFailure steps them back if that request fails.
                    pageIndex = pageIndex + 1;
                    pgNo = pgNo + 1;
                    loadMore(currentText);
                } else {
                    // Disable load more if last query not equals
                    try {
                        // When the text has changed since the results were loaded, the footer is
                        // hidden instead of paging.
                        if (adapter.loadingMore) {
                            adapter.setLoadingMore(false);
                            adapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        // no-op
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The host calls this with each new query text. The first call stores it as initialQuery, and
     * pendingSearch turns true once initialQuery differs from lastQuery, such as "piz" against
     * "pizza". While pendingSearch is true, a non-blank query starts a search from page 1 and a
     * blank one returns to the feed.
     */
    public void onQueryChanged(String query) {
        try {
            if (!initialFlag) {
                initialFlag = true;
                initialQuery = query;
                if (initialFlag && !initialQuery.equals(lastQuery)) {
                    pendingSearch = true;
                } else {
                    initialFlag = false;
                }
            } else {
                if (initialFlag && !initialQuery.equals(lastQuery)) {
                    pendingSearch = true;
                } else {
                    initialFlag = false;
                }
            }

            // Updated before the request so that onResponseSuccess can drop responses for older
            // queries.
            lastQuery = query;

            if (pendingSearch) {
                if (query.trim().length() > 0) {
                    searchMode = 1;
                    pgNo = 1;
                    searchCurated(query);
                } else {
                    showEmpty();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * The query is appended to the tag after '$', so "cafe" gives "curatedfeedsearch$cafe";
     * onResponseSuccess compares that tail with lastQuery and shows it as currentText.
     */
    public void searchCurated(String query) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("city", city);
        params.put("isdcode", isdCode);
        params.put("text", query);
        params.put("area", SharedPrefs.getString(VectorApp.getInstance(), "jd_running_area"));
        params.put("latitude", String.valueOf(VectorApp.getInstance().getLatitude()));
        params.put("longitude", String.valueOf(VectorApp.getInstance().getLongitude()));
        params.put("before_age", beforeAge);
        params.put("remove_revid", removeRevid);
        params.put("pgNo", String.valueOf(pgNo));
        params.put("lang", lang);
        ResultPageApi.getInstance().sendSearchRequest(HomepageHelper.createDefaultService(), params, this, "curatedfeedsearch$" + query, pgNo);
    }

    /**
     * Same parameters as searchCurated, with pgNo already advanced by loadMoreIfNeeded. The fixed
     * tag has no '$', so its response is rendered only while it matches the latest page and query,
     * and is then stopped by the stale-query check in onResponseSuccess.
     */
    public void loadMore(String query) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("city", city);
        params.put("isdcode", isdCode);
        params.put("text", query);
        params.put("area", SharedPrefs.getString(VectorApp.getInstance(), "jd_running_area"));
        params.put("latitude", String.valueOf(VectorApp.getInstance().getLatitude()));
        params.put("longitude", String.valueOf(VectorApp.getInstance().getLongitude()));
        params.put("before_age", beforeAge);
        params.put("remove_revid", removeRevid);
        params.put("pgNo", String.valueOf(pgNo));
        params.put("lang", lang);
        ResultPageApi.getInstance().sendSearchRequest(HomepageHelper.createDefaultService(), params, this, "curatedfeedsearchloadmore", pgNo);
    }

    public void showEmpty() {
        try {
            // Hides the empty view, then runs resetList on the UI thread; a missing activity
            // throws, and the exception is swallowed.
            emptyView.setVisibility(View.GONE);
            getActivity().runOnUiThread(() -> resetList());
        } catch (Exception e) {
        }
    }

    private void resetList() {
        // Remove all items from the adapter and notify it
        feedItems.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        recyclerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);

        // Returns to the feed only when an adapter already exists; before any results are shown,
        // nothing is requested here.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            reload();
        }
    }

    /**
     * Renders a search page by appending rows, never clearing; for page 1, onResponseSuccess
     * clears the list beforehand.
     */
    private void renderResults(JSONObject response, int page) {
        try {
            // A response without a non-empty result.comment array counts as empty even when it has
            // topics. An empty list then shows the empty view; otherwise only the footer is
            // hidden.
            if (response == null || response.optJSONObject("result") == null || response.optJSONObject("result").optJSONArray("comment") == null || response.optJSONObject("result").optJSONArray("comment").length() <= 0) {
                // EMPTY CASE: handle and exit render flow
                if (feedItems.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    return;
                }
                if (adapter == null) {
                    return;
                }
                adapter.setLoadingMore(false);
                try {
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                }
                return;
            }

            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            JSONArray array = response.optJSONObject("result").optJSONArray("topics");

            Gson mapper = new Gson();

            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    SocialPost4 item = new SocialPost4();
                    JSONObject object = array.optJSONObject(i);
                    item.setVideo(mapper.fromJson(object.toString(), SearchTopicModel.class));
                    // Topic rows are mapped with Gson. The first topic gets the header id only
                    // while firstTopicAdded is 0, so load-more pages add none.
                    if (i == 0 && firstTopicAdded == 0) {
                        firstTopicAdded = firstTopicAdded + 1;
                        item.setId(VectorApp.getInstance().getResources().getString(R.string.minkasu2fa_pay_pin_verification_exceeded));
                    }
                    feedItems.add(item);
                }
            }

            JSONArray commments = response.optJSONObject("result").optJSONArray("comment");
            for (int i = 0; i < commments.length(); i++) {
                JSONObject comment = commments.optJSONObject(i);
                if (comment != null) {
                    SocialPost4 item = new SocialPost4();
                    TrendingItem trendingItem = new TrendingItem();
                    trendingItem.setName(comment.optString("created_by", ""));
                    trendingItem.setTitle(comment.optString("title", ""));
                    trendingItem.setReviewId(comment.optString("internal_revid"));
                    trendingItem.setDetailUrl(comment.optString("start_date", ""));
                    trendingItem.setProfileImage(comment.optString("photo", ""));
                    trendingItem.setType(comment.optString("ctype", ""));
                    trendingItem.setPhoneNumber(comment.optString("mob", ""));
                    trendingItem.setImageUrl(comment.optString("img_url", ""));
                    trendingItem.setMediaType(comment.optString("type", ""));

                    try {
                        // displaytext is used only when it is a string; any other type or a lookup
                        // error leaves the subtitle "".
                        if (comment.has("displaytext") && comment.get("displaytext") instanceof String) {
                            trendingItem.setSubtitle(comment.optString("displaytext", ""));
                        } else {
                            trendingItem.setSubtitle("");
                        }
                    } catch (JSONException e) {
                        trendingItem.setSubtitle("");
                    }

                    item.setTrending(trendingItem);
                    feedItems.add(item);
                    // Only the first comment row of a search gets the Most_Searched id; later
                    // rows, including those of later pages, get "". For example, page 1 with two
                    // topics and three comments appends five rows, with header ids on rows 0 and
                    // 2.
                    if (topicAdded == 0) {
                        topicAdded = topicAdded + 1;
                        feedItems.get(feedItems.size() - 1).setId(VectorApp.getInstance().getResources().getString(R.string.Most_Searched));
                    } else {
                        feedItems.get(feedItems.size() - 1).setId("");
                    }
                }
            }

            if (recyclerView.getAdapter() == null) {
                adapter = new SocialPostAdapter(getActivity(), feedItems, currentText);
                adapter.setFallbackListener(this);
                adapter.setSearchText(currentText);
                // The footer is shown after each page while both flags are cleared, so the next
                // scroll to the end can ask for the following page.
                adapter.setLoadingMore(true);
                recyclerView.setAdapter(adapter);
            } else {
                adapter.setSearchText(currentText);
                adapter.setLoadingMore(true);
                adapter.notifyDataSetChanged();
            }
            isLoading = false;
            hasMore = false;
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Hides the keyboard 500 ms later, and only if the activity still exists and is not
            // finishing.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        try {
                            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            View view = getActivity().findViewById(android.R.id.content);
                            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        } catch (Exception e) {
                        }
                    }
                }
            }, 500);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Track the current screen
        try {
            VectorApp.getInstance().setActivityPage(getActivity(), TabSearchFragment.requestCodeFour);
        } catch (Exception e) {
        }
    }

    @Override
    public void onResponseSuccess(JSONObject response, String Tag, int pgNo) throws JSONException {
        // Here pgNo is the callback's page value and shadows the field. A load-more response
        // renders only when it equals the latest requested page and lastQuery still matches
        // currentText.
        if (Tag.equals("curatedfeedsearchloadmore")) {
            if (pgNo == this.pgNo && lastQuery.trim().equalsIgnoreCase(currentText.trim())) {
                renderResults(response, pgNo);
            }
        }

        if (Tag.equals("socialrequesttag")) {
            // A feed response arriving while search results are shown is ignored.
            if (feedItems.size() > 0 && adapter != null && searchMode == 1) {
                return;
            }
            // A feed response switches back to feed mode and rebuilds the list.
            searchMode = 0;

            // Stored only when the list is empty, so reload can later rebuild the feed without a
            // request.
            if (feedItems.size() == 0) {
                cachedResponse = response;
            }
            loadCachedData(response);
        } else {
            // Reached by search and load-more tags alike; a blank lastQuery sends the list back to
            // the feed.
            if (lastQuery.trim().length() == 0) {
                showEmpty();
            } else {
                // A response for any query other than lastQuery is dropped, such as a late "ca"
                // response after the user has typed "cafe".
                if (!lastQuery.trim().equals(Tag.replace("curatedfeedsearch$", "").trim())) {
                    return;
                }

                try {
                    response.put("texttoshow", lastQuery);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // A first page replaces the current rows instead of appending to them.
                if (feedItems.size() > 0 && adapter != null && pgNo == 1) {
                    feedItems.clear();
                    adapter.notifyDataSetChanged();
                }

                try {
                    // The text after '$' becomes the shown query; a failed split keeps the
                    // previous currentText.
                    currentText = Tag.split("\\$")[1];
                } catch (Exception e) {
                }
                // The header counters are reset so that this search's first topic row and first
                // comment row get their header ids.
                topicAdded = 0;
                firstTopicAdded = 0;
                searchMode = 1;
                renderResults(response, pgNo);
            }
        }
    }

    @Override
    public void onResponseFailure(String errorMessage) {
        try {
            // A failed page request at, say, pgNo 3 steps both counters back to 2, so the next
            // scroll retries that page; page 1 is never lowered.
            if (isLoading && pgNo > 1) {
                pgNo = pgNo - 1;
                pageIndex = pageIndex - 1;
            }
            // Clears the paging flags and the footer; with no rows, the empty view is shown.
            isLoading = false;
            hasMore = false;
            if (adapter != null) {
                adapter.setLoadingMore(false);
                adapter.notifyDataSetChanged();
            }
            if (feedItems.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns from search to the feed. It resets paging and header state and clears any shown
     * search rows, then rebuilds from cachedResponse or requests the feed when nothing is stored.
     */
    private void reload() {
        try {
            pgNo = 1;
            beforeAge = "";
            topicAdded = 0;

            if (feedItems.size() > 0 && adapter != null && searchMode == 1) {
                recyclerView.scrollToPosition(0);
                feedItems.clear();
                adapter.notifyDataSetChanged();
                currentText = "";
            }
            searchMode = 0;

            if (cachedResponse != null) {
                loadCachedData(cachedResponse);
                try {
                    if (recyclerView != null && feedItems.size() > 0) {
                        recyclerView.scrollToPosition(0);
                    }
                } catch (Exception e) {
                }
            } else {
                searchMode = 0;
                fetchFeed(); // called only if cache empty
            }

            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Tells the host whether a search is pending: frminstasearchresume when it is,
            // frminstasearchshowtab otherwise. Nothing is sent without a listener, and an
            // exception here also skips the page tracking below.
            if (listener != null && pendingSearch) {
                JSONObject obj = new JSONObject();
                obj.put("frminstasearchresume", true);
                listener.showSearchResponse(obj);
            } else if (listener != null && !pendingSearch) {
                JSONObject obj = new JSONObject();
                obj.put("frminstasearchshowtab", true);
                listener.showSearchResponse(obj);
            }
            // Track the current screen
            VectorApp.getInstance().setActivityPage(getActivity(), TabSearchFragment.requestCodeZero);
        } catch (Exception e) {
        }
    }
}
