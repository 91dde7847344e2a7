/*
 * Shows news in a RecyclerView as either a suggested feed (recent searches from shared preferences
 * plus topics) or paged results for a search query. Requests go out through ResultPageApi with
 * this fragment as the callback. For searches the request tag ends with the query text, and
 * onResponseSuccess uses the tag to route each response and to drop any whose query is no longer
 * the latest. All handlers append to one shared items list that the adapter displays, while
 * boolean flags record where section headers have been placed and whether a request is in flight.
 * Scrolling to the end requests the next search page, and onQueryChanged switches between search
 * and the suggested feed.
 */
package com.velrevan.search.social.news;

import android.app.Dialog;
import com.google.gson.Gson;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.PrefKeys;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageApi;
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

public class SocialNewsFragment extends Fragment implements ResponseCallback {

    private static final String SHARE_POST_REQUEST_TAG = "sharepostrequesttag";
    private static final String KEY_DATA = "data";
    private static final String KEY_TOPICS = "topics";
    private static final String KEY_TEXT_TO_SHOW = "texttoshow";
    private static final String SUGGESTED_NEWS = "Suggested News";
    private static final String KEY_HASH = "hash";
    private static final String KEY_ORIVAL = "orival";
    private static final String KEY_MAIN_IMG = "main_img";
    private static final String KEY_THUMB_IMG = "thumb_img";
    private static final String PARAMETER_MOBILE = "mobile";
    private static final String PARAMETER_UDID = "udid";
    private static final String NEWS_KEY_CATEGORY = "category";
    private static final String PREFERENCE_BEFORE_AGE = "before_age";

    private View rootView;
    private RecyclerView recyclerView;
    private RelativeLayout emptyView;
    private LinearLayoutManager layoutManager;
    private Dialog progressDialog;
    private TabSearchListener searchListener;
    private boolean relatedHeaderAdded;
    private boolean topicsHeaderAdded;
    private String countryCode;
    private NewsAdapter adapter;
    private int firstVisibleItem;
    private int visibleItemCount;
    private int totalItemCount;
    /**
     * Single list shared by every response handler and the adapter; handlers append to it and call
     * notifyDataSetChanged rather than replacing it.
     */
    private ArrayList<NewsFeedItem> items = new ArrayList<>();
    /**
     * Sent as "ps" on every request.
     */
    private int pageSize = 20;
    /**
     * Sent as "np" for searches; reset to 1 on a new query and incremented by checkLoadMore.
     */
    private int pageNumber = 1;
    // Request tags; search tags carry the query as a suffix so stale responses can be told apart
    private String initialRequestTag = "SOCIAL_NEWS_CATEGORY_INTIAL_REQUEST_TAG";
    private String searchRequestTag = "SOCIAL_NEWS_CATEGORY_SEARCH_REQUEST_TAG";
    private String loadMoreSearchRequestTag = "SOCIAL_NEWS_LOADMORE_CATEGORY_SEARCH_REQUEST_TAG";
    private String loadMoreRequestTag = "SOCIAL_NEWS_LOADMORE_CATEGORY_REQUEST_TAG";
    /**
     * Both flags start true, so scrolling cannot trigger a load-more until the first response sets
     * them false; each request sets them back to true.
     */
    private boolean isLoading = true;
    private boolean isFetching = true;
    /**
     * Sent as before_age; empty for a first page, then set to the creation time of the last loaded
     * article when the next page is requested.
     */
    private String beforeAge = "";
    /**
     * Current mode: 0 until a request is made, then suggestedMode (2) or searchMode (3); only
     * searchMode allows paging.
     */
    private int requestMode = 0;
    private int suggestedMode = 2;
    private int searchMode = 3;
    private String category = "";
    private String searchText = "";
    private String currentQuery = "";
    private String language = "";
    private String previousQuery = "";
    private String initialQuery = "";
    private boolean hasInitialQuery = false;
    private boolean searchChanged = false;
    /**
     * Cache of the initial suggested-news response, reused by showSuggestedNews so clearing the
     * query does not refetch.
     */
    private JSONObject suggestedData = null;

    @Override
    public void onResponseSuccess(JSONObject response, String completeTag, int requestCode) throws JSONException {
        dismissProgressDialog();

        if (completeTag.equals(SHARE_POST_REQUEST_TAG)) {
            PrefKeys.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.share_successful));
        } else if (completeTag.contains(loadMoreSearchRequestTag)) {
            String loadMoreQuery = completeTag.replace(loadMoreSearchRequestTag, "").trim();
            // A load-more page is appended only while its query is still the latest one;
            // currentQuery is then set so checkLoadMore keeps paging the same query.
            if (previousQuery == null || !previousQuery.trim().equals(loadMoreQuery)) {
                // Response belongs to an outdated query
                return;
            }
            currentQuery = loadMoreQuery;
            handleSearchResponse(response);
        } else if (completeTag.contains(searchRequestTag)) {
            try {
                // If the query was cleared while the request was in flight, the suggested feed is
                // shown instead of these results.
                if (previousQuery != null && previousQuery.length() == 0) {
                    showSuggestedNews();
                    onRequestComplete();
                    return;
                } else if (previousQuery != null && previousQuery.trim().equals(completeTag.replace(searchRequestTag, "").trim())) {
                    // A fresh first page replaces the list, so the header flags are reset so the
                    // new results get their section headers again.
                    items.clear();

                    try {
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                    }

                    relatedHeaderAdded = false;
                    topicsHeaderAdded = false;
                    currentQuery = completeTag.replace(searchRequestTag, "");
                    handleSearchResponse(response);
                } else {
                    // Response belongs to an outdated query
                    return;
                }
            } catch (Exception e) {
                // Any failure while handling a search response falls back to the suggested feed.
                showSuggestedNews();
                onRequestComplete();
                return;
            }

            try {
                if (recyclerView != null && items.size() > 0) {
                    recyclerView.scrollToPosition(0);
                }
            } catch (Exception e) {
            }
        } else if (completeTag.contains(loadMoreRequestTag)) {
            handleCategoryResponse(response);
        } else if (completeTag.equalsIgnoreCase(initialRequestTag)) {
            try {
                // The response is cached even when the mode has since switched to search, so a
                // later showSuggestedNews can reuse it.
                suggestedData = response;

                // It is only displayed if the user has not started a search in the meantime.
                if (requestMode == suggestedMode) {

                    if (response != null) {
                        // Marks the data as the suggested feed; handleSearchResponse reads this
                        // key when deciding whether to show the empty view.
                        response.put(KEY_TEXT_TO_SHOW, SUGGESTED_NEWS);
                    }

                    items.clear();
                    try {
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                    }
                    showRecentAndData(response);

                    if (recyclerView != null && items.size() > 0) {
                        recyclerView.scrollToPosition(0);
                    }
                }
            } catch (Exception e) {
            }

        }
    }

    private void setupScrollListener() {
        // Recomputes the visible window on every scroll and lets checkLoadMore decide whether to
        // request another page.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                visibleItemCount = recyclerView.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                checkLoadMore(recyclerView, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        });
    }

    private void startSearch(String query, String searchTag) {
        requestSearchPage(query, searchTag);
    }

    /**
     * Appends topics and then articles from a category page, labelling only the first item of each
     * section with a header string stored as its news id. Because of the header flags, later pages
     * do not get a second header. The adapter is created on the first non-empty page and only
     * notified afterwards. An empty page with items already shown turns the adapter's loading-more
     * state off.
     */
    private void handleCategoryResponse(JSONObject response) {
        if (response != null && response.optJSONArray(KEY_DATA) != null && response.optJSONArray(KEY_DATA).length() > 0) {
            Gson jsonMapper = new Gson();

            JSONArray topicsArray = response.optJSONArray(KEY_TOPICS);
            if (topicsArray != null && topicsArray.length() > 0) {
                for (int i = 0; i < topicsArray.length(); i++) {
                    NewsFeedItem feedItem = new NewsFeedItem();
                    feedItem.setVideoItem(jsonMapper.fromJson(topicsArray.optJSONObject(i).toString(), SearchTopicModel.class));

                    if (i == 0 && !topicsHeaderAdded) {
                        topicsHeaderAdded = true;
                        feedItem.setNewsId(VectorApp.getInstance().getResources().getString(R.string.topics));
                    }

                    items.add(feedItem);
                }
            }

            JSONArray dataArray = response.optJSONArray(KEY_DATA);
            for (int i = 0; i < dataArray.length(); i++) {
                NewsFeedItem feedItem = new NewsFeedItem();
                feedItem.setNewsArticle(jsonMapper.fromJson(dataArray.optJSONObject(i).toString(), NewsItem2.class));

                if (i == 0 && !relatedHeaderAdded) {
                    relatedHeaderAdded = true;
                    feedItem.setNewsId("Related Searchs");
                }

                items.add(feedItem);
            }
            if (recyclerView.getAdapter() == null) {
                adapter = new NewsAdapter(getActivity(), items, searchText);
                adapter.setFallbackListener(this);
                adapter.setLoadingMore(true);

                recyclerView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }

            isLoading = false;
            isFetching = false;
        } else if (items.size() != 0) {
            if (adapter != null) {
                adapter.setLoadingMore(false);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Builds the suggested feed. First come recent searches stored as a JSON array under
     * "news_recent_search", each deserialized into a NewsFeedItem and marked selected, with the
     * first one labelled as the recent-searches header. Then come the topics from the response's
     * data array. A corrupt stored array only logs a stack trace, and the topics are still added.
     */
    private void showRecentAndData(JSONObject response) {

        try {
            if (SharedPrefs.contains2(VectorApp.getInstance(), "news_recent_search") && SharedPrefs.getString2(VectorApp.getInstance(), "news_recent_search") != null && SharedPrefs.getString2(VectorApp.getInstance(), "news_recent_search").trim().length() > 0) {
                JSONArray newsArray = new JSONArray(SharedPrefs.getString2(VectorApp.getInstance(), "news_recent_search"));
                if (newsArray.length() > 0) {

                    Gson jsonMapper = new Gson();

                    // The stored entries are whole serialized NewsFeedItem objects, so Gson
                    // rebuilds them directly without a field-by-field mapping.
                    for (int i=0;i<newsArray.length();i++) {
                        NewsFeedItem newsFeedItem = jsonMapper.fromJson(newsArray.optJSONObject(i).toString(),NewsFeedItem.class);

                        if (i == 0) {
                            newsFeedItem.setNewsId(VectorApp.getInstance().getResources().getString(R.string.recent_searches));
                        }

                        newsFeedItem.setSelected(true);
                        items.add(newsFeedItem);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (response != null && response.optJSONArray(KEY_DATA) != null && response.optJSONArray(KEY_DATA).length() > 0) {

            JSONArray dataArray = response.optJSONArray(KEY_DATA);
            for (int i = 0; i < dataArray.length(); i++) {
                NewsFeedItem feedItem = new NewsFeedItem();

                JSONObject dataObject = dataArray.optJSONObject(i);
                // Suggested data entries are mapped by hand: hash, orival as the topic text, and
                // the two image URLs, which default to empty when absent.
                SearchTopicModel topicModel = new SearchTopicModel();
                topicModel.setHash(dataObject.optString(KEY_HASH));
                topicModel.setTopic(dataObject.optString(KEY_ORIVAL));
                topicModel.setMainImg(dataObject.optString(KEY_MAIN_IMG, ""));
                topicModel.setThumbImg(dataObject.optString(KEY_THUMB_IMG, ""));

                // Unlike the paged handlers, this labels the first topic on every call, since the
                // suggested feed is always rebuilt from an empty list.
                if (i == 0) {
                    feedItem.setNewsId(VectorApp.getInstance().getResources().getString(R.string.topics));
                }

                feedItem.setVideoItem(topicModel);

                items.add(feedItem);
            }
            if (recyclerView.getAdapter() == null) {
                adapter = new NewsAdapter(getActivity(), items, searchText);
                adapter.setFallbackListener(this);
                // The suggested feed is a single page (np is always "1"), so the adapter is told
                // no more items are coming.
                adapter.setLoadingMore(false);

                recyclerView.setAdapter(adapter);
            } else {
                adapter.setLoadingMore(false);
                adapter.notifyDataSetChanged();
            }

            isLoading = false;
            isFetching = false;
        }
    }

    /**
     * Same appending and header logic as handleCategoryResponse, but with the related-topics and
     * related-searches labels, and it also controls the empty view. Loading-more stays on after
     * each non-empty page because search results can be paged.
     */
    private void handleSearchResponse(JSONObject response) {
        if (response != null && response.optJSONArray(KEY_DATA) != null && response.optJSONArray(KEY_DATA).length() > 0) {

            emptyView.setVisibility(View.GONE);

            Gson jsonMapper = new Gson();

            JSONArray topicsArray = response.optJSONArray(KEY_TOPICS);
            if (topicsArray != null && topicsArray.length() > 0) {
                for (int i = 0; i < topicsArray.length(); i++) {
                    NewsFeedItem feedItem = new NewsFeedItem();
                    feedItem.setVideoItem(jsonMapper.fromJson(topicsArray.optJSONObject(i).toString(), SearchTopicModel.class));

                    if (i == 0 && !topicsHeaderAdded) {
                        topicsHeaderAdded = true;
                        feedItem.setNewsId(VectorApp.getInstance().getResources().getString(R.string.related_topics));
                    }

                    items.add(feedItem);
                }
            }

            JSONArray dataArray = response.optJSONArray(KEY_DATA);
            for (int i = 0; i < dataArray.length(); i++) {
                NewsFeedItem feedItem = new NewsFeedItem();
                feedItem.setNewsArticle(jsonMapper.fromJson(dataArray.optJSONObject(i).toString(), NewsItem2.class));

                if (i == 0 && !relatedHeaderAdded) {
                    relatedHeaderAdded = true;
                    feedItem.setNewsId(VectorApp.getInstance().getResources().getString(R.string.related_searches));
                }

                items.add(feedItem);
            }
            if (recyclerView.getAdapter() == null) {
                adapter = new NewsAdapter(getActivity(), items, searchText);
                adapter.setFallbackListener(this);
                adapter.setLoadingMore(true);

                recyclerView.setAdapter(adapter);
            } else {
                adapter.setLoadingMore(true);
                adapter.notifyDataSetChanged();
            }

            isLoading = false;
            isFetching = false;
        } else if (items.size() == 0 && response.optString(KEY_TEXT_TO_SHOW, "").trim().length() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            if (adapter != null) {
                adapter.setLoadingMore(false);
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void setSearchListener(TabSearchListener searchListener) {
        this.searchListener = searchListener;
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Requests the next search page when the last visible position reaches the end of the list.
     * For example, firstVisibleItem 12 plus visibleItemCount 8 gives 20, which is at least a
     * totalItemCount of 20. The request is skipped while a request is in flight, when offline,
     * outside search mode, or when currentQuery no longer matches the latest typed query.
     */
    public void checkLoadMore(RecyclerView recyclerView, int firstVisibleItem,
                              int visibleItemCount, int totalItemCount) {

        if (recyclerView.getAdapter() != null && (firstVisibleItem + visibleItemCount) >= totalItemCount && !isLoading && !isFetching) {
            if (items.size() > 0 && ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {

                boolean isSearchMode = requestMode == searchMode;

                if (isSearchMode && currentQuery.trim().length() > 0 && previousQuery != null && currentQuery.trim().equals(previousQuery.trim())) {

                    // Setting both flags before the request stops the repeated onScrolled calls
                    // from firing duplicate page requests.
                    isLoading = true;
                    isFetching = true;

                    pageNumber = pageNumber + 1;

                    // Asks the server for articles older than the last one shown, which requires
                    // the last list item to hold an article.
                    beforeAge = String.valueOf(items.get(items.size() - 1).getNewsArticle().getCreatedAt());
                    requestSearchPage(currentQuery, loadMoreSearchRequestTag);
                }
            }
        }
    }

    /**
     * Decides whether the query really changed before doing anything. Example: the fragment opened
     * with "a", so previousQuery is "a". A first call with "a" records initialQuery "a", finds it
     * equal to previousQuery, and resets hasInitialQuery, so nothing is requested. A next call
     * with "ab" records initialQuery "ab", which differs from "a", and sets searchChanged. From
     * then on searchChanged stays true, and every call either searches or, for a blank query,
     * shows the suggested feed.
     */
    public void onQueryChanged(String newQuery) {

        try {

            if (!hasInitialQuery) {
                hasInitialQuery = true;
                initialQuery = newQuery;
            }

            if (hasInitialQuery && !initialQuery.equals(previousQuery)) {
                searchChanged = true;
            } else {
                hasInitialQuery = false;
            }

            previousQuery = newQuery;

            if (searchChanged) {
                if (newQuery.trim().length() > 0) {
                    requestMode = searchMode;
                    // A new query restarts paging from page 1 with no age cursor.
                    pageNumber = 1;
                    beforeAge = "";
                    startSearch(newQuery, searchRequestTag);
                } else {
                    showSuggestedNews();
                    onRequestComplete();
                }
            }

        } catch (Exception e) {
        }
    }

    /**
     * Clears the list and empty view on the UI thread, then rebuilds the suggested feed from
     * cached data or requests it if nothing is cached. Only relatedHeaderAdded is reset here, not
     * topicsHeaderAdded. Any exception, including a detached fragment with no activity, is
     * swallowed.
     */
    public void showSuggestedNews() {
        try {

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    items.clear();
                    relatedHeaderAdded = false;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    emptyView.setVisibility(View.GONE);
                }
            });

            if (suggestedData != null) {
                requestMode = suggestedMode;

                // The texttoshow marker is written into the cached object itself, so it stays set
                // on later reuse.
                suggestedData.put(KEY_TEXT_TO_SHOW, SUGGESTED_NEWS);

                showRecentAndData(suggestedData);
                if (recyclerView != null && items.size() > 0) {
                    recyclerView.scrollToPosition(0);
                }
            } else {
                requestMode = suggestedMode;
                requestSuggestedNews(initialRequestTag);
            }

        } catch (Exception e) {
        }
    }

    /**
     * Sends one page of search results for srch. The tag is searchTag with srch appended, which
     * onResponseSuccess later strips to recover the query. The in-flight flags are set first so
     * checkLoadMore stays idle until the response arrives. The udid preference is looked up per
     * country code, so a different country reads a different stored value.
     */
    public void requestSearchPage(String srch, String searchTag) {

        isLoading = true;
        isFetching = true;

        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put(PARAMETER_MOBILE, SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"));

        params.put(PARAMETER_UDID, SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_udid" + countryCode));

        params.put("isdcode", PrefKeys.getCountryDialCode(VectorApp.getInstance(), countryCode));

        params.put("ps", String.valueOf(pageSize));
        params.put("np", String.valueOf(pageNumber));
        params.put("case", "search");
        params.put("srch", srch);
        params.put("city", SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_city"));
        params.put("area", SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_area"));
        params.put("latitude", String.valueOf(VectorApp.getInstance().getLatitude()));
        params.put("longitude", String.valueOf(VectorApp.getInstance().getLongitude()));
        params.put("lang", language);
        params.put(PREFERENCE_BEFORE_AGE, beforeAge);

        // A newly created adapter receives this text.
        searchText = srch;

        ResultPageApi.getInstance().fetchCallbackA1(PrefKeys.createTertiaryService(),
                params, this, searchTag + srch, -1);
    }

    /**
     * Always fetches page 1 of the news category with an empty search. The type argument is used
     * unchanged as the response tag, so it must be initialRequestTag for onResponseSuccess to
     * display the result.
     */
    public void requestSuggestedNews(String type) {
        isLoading = true;
        isFetching = true;

        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put(PARAMETER_MOBILE, SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"));

        params.put(PARAMETER_UDID, SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_udid" + countryCode));

        params.put("isdcode", PrefKeys.getCountryDialCode(VectorApp.getInstance(), countryCode));

        params.put("ps", String.valueOf(pageSize));
        params.put("np", "1");
        params.put(NEWS_KEY_CATEGORY, category);
        params.put("srch", "");
        params.put("case", "");
        params.put("city", SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_city"));
        params.put("area", SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_area"));
        params.put("latitude", String.valueOf(VectorApp.getInstance().getLatitude()));
        params.put("longitude", String.valueOf(VectorApp.getInstance().getLongitude()));
        params.put("lang", language);
        params.put(PREFERENCE_BEFORE_AGE, beforeAge);
        params.put("type", "news");

        ResultPageApi.getInstance().fetchCallbackO1(PrefKeys.createTertiaryService(),
                params, this, type, -1);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Returning the kept view means coming back to this fragment does not rebuild the list or
        // send the first request again.
        if (rootView != null) {
            return rootView;
        }

        rootView = inflater.inflate(R.layout.fragment_social_news, container, false);
        // Falls back to "in" when no running country is stored; the value feeds the udid key and
        // the dial-code lookup.
        countryCode = SharedPrefs.getStringOrDefault(VectorApp.getInstance(),
                "jd_running_country", "in");

        recyclerView = (RecyclerView) rootView.findViewById(R.id.social_news_list);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        emptyView = (RelativeLayout) rootView.findViewById(R.id.emptyView);

        searchText = getArguments().getString("searchtext");
        language = getArguments().getString("lang");
        // currentQuery and previousQuery both start as the opening text, so load-more works for it
        // and a repeated onQueryChanged with the same text is ignored.
        currentQuery = searchText;

        // Must run after the layout manager is set, because the listener reads it on every scroll.
        setupScrollListener();

        previousQuery = searchText;

        if (getArguments() != null) {
            getArguments().getBoolean("frmsearchtag", false);
        }

        // Opening text decides the first request: a non-blank text searches, anything else loads
        // the suggested feed.
        if (searchText != null && searchText.trim().length() > 0) {
            requestMode = searchMode;
            requestSearchPage(searchText, searchRequestTag);
        } else {
            requestMode = suggestedMode;
            requestSuggestedNews(initialRequestTag);
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

        try {
            // The keyboard is hidden 500 ms later, and only if the activity still exists and is
            // not finishing by then.
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        try {
                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(getActivity().findViewById(android.R.id.content).getWindowToken(), 0);
                        } catch (Exception e) {
                            // ignore
                        }
                    }
                }
            }, 500);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            VectorApp.getInstance().setActivityPage(getActivity(), TabSearchFragment.requestCodeFour);
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            // Tells the search listener whether the user searched from this fragment
            // (frminstasearchresume) or not (frminstasearchshowtab), based on searchChanged.
            if (searchListener != null && searchChanged) {

                JSONObject responseObject = new JSONObject();
                responseObject.put("frminstasearchresume", true);
                searchListener.showSearchResponse(responseObject);
            } else if (searchListener != null && !searchChanged) {

                JSONObject responseObject = new JSONObject();
                responseObject.put("frminstasearchshowtab", true);
                searchListener.showSearchResponse(responseObject);
            }

            // Registers requestCodeTwo as the active page while visible; onPause sets
            // requestCodeFour.
            VectorApp.getInstance().setActivityPage(getActivity(), TabSearchFragment.requestCodeTwo);
        } catch (Exception e) {
        }
    }

    public void onRequestComplete() {
    }

    @Override
    public void onResponseFailure(String completeTag) {

    }
}
