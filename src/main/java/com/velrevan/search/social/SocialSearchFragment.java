/*
 * Runs a social search screen that shows either a default feed or paged results for the typed
 * query. The default feed is recent searches kept in shared preferences, followed by trending
 * topics. Keystrokes are debounced by a Timer, and the search is sent from the UI thread. Every
 * reply returns through onResponseSuccess, which picks its path by request tag: the feed tag
 * rebuilds the default list, a search tag replaces the results, and a load-more tag appends a
 * page. feedItems is the list the adapter renders, searchMode tells which of the two views is
 * shown, and isLoading and isRequesting gate scroll-triggered paging.
 */
package com.velrevan.search.social;

import android.content.Context;
import com.google.gson.Gson;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;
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
import com.velrevan.search.util.AppUtils;
import com.velrevan.search.webview.SharedPrefs;
import com.peldelia.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Timer;
import java.util.TimerTask;


import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Is the response callback for all three of its own request methods, so each reply handler first
 * checks that the reply still fits the query and mode on screen before touching the list.
 */
public class SocialSearchFragment extends Fragment implements ResponseCallback {

    private View rootView;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private SocialPostAdapter adapter;
    private RelativeLayout emptyView;
    private String countryCode;
    private String isdCode;
    /**
     * 0 while the default feed is shown, 1 while search results are shown; checkLoadMore pages
     * only in mode 1, and a late feed reply is dropped while mode 1 has rows.
     */
    private int searchMode = 0;
    private int firstVisiblePosition;
    private int visibleItemCount;
    private int totalItemCount;

    private AppCompatMultiAutoCompleteTextView searchInput;
    private AppCompatImageView clearButton;
    private AppCompatImageView micButton;

    private ArrayList<SocialPost4> feedItems = new ArrayList<>();
    private RelativeLayout adContainer;
    private TextView titleView;
    private TextWatcher textWatcher;
    private String city = "";
    private String searchTerm = "";
    private String lastQuery = "";
    /**
     * Holds the feed reply that arrived while the list was empty, so refreshFeed and
     * scheduleDelayedRefresh can rebuild the default view without a new request.
     */
    private JSONObject cachedResponse = null;
    /**
     * Replaced on every keystroke, because a java.util.Timer that has been cancelled cannot
     * schedule again.
     */
    private Timer debounceTimer = new Timer();
    private String languageCode = "";
    private int pageIndex = 1;
    /**
     * Both flags start true, so no page is requested by scrolling until the first reply or failure
     * clears them.
     */
    private boolean isLoading = true;
    private boolean isRequesting = true;
    /**
     * Sent with every request; refreshFeed resets it to empty, and nothing in this class sets
     * removeRevid.
     */
    private String beforeAge = "";
    private String removeRevid = "";
    /**
     * The page sent as pgNo for search requests and passed back as the request code; 1 marks the
     * first page of a query.
     */
    int pageNo = 1;
    /**
     * Each counter is 0 until the first row of its section has been given a section label, so
     * later pages add no second label.
     */
    int commentHeaderShown = 0;
    int topicHeaderShown = 0;
    int scrollState;
    private TabSearchListener tabController;

    /**
     * onResume sends the title and search term to this listener only when one has been set.
     */
    public void setListener(TabSearchListener listener) {
        tabController = listener;
    }

    /**
     * Every scroll callback recomputes the visible range and asks checkLoadMore whether the end of
     * the list was reached; any exception there is swallowed, so a scroll never crashes the
     * screen.
     */
    private void setupScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                scrollState = newState;
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                try {
                    // For example, 5 rows on screen starting at position 15 of 20 gives 15 + 5 >=
                    // 20, so checkLoadMore treats the list as scrolled to its end.
                    visibleItemCount = recyclerView.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();

                    layoutManager.findLastVisibleItemPosition();
                    layoutManager.findFirstVisibleItemPosition();

                    checkLoadMore(SocialSearchFragment.this.recyclerView, firstVisiblePosition, visibleItemCount, totalItemCount);

                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Hides the keyboard by both helpers before handing the activity to refreshActivity; a failure
     * while hiding does not stop the refresh.
     */
    private void onBackClicked(View view) {
        if (getActivity() != null) {
            try {
                HomepageHelper.hideKeyboardDelayed(getActivity());
                AppUtils.hideKeyboard(getActivity());
            } catch (Exception e) {}

            VectorApp.getInstance().refreshActivity(getActivity());
        }
    }

    private void showKeyboardDelayed() {
        if (getActivity() != null) {
            showSoftKeyboard(getActivity());
        }
    }

    /**
     * Clearing the text fires the TextWatcher with empty input, which, when connected, shows the
     * mic and resets to the default feed through showEmptyState.
     */
    private void onClearClicked(View view) {
        AppUtils.hideKeyboard(getActivity());
        searchInput.getText().clear();
        clearButton.setVisibility(View.GONE);
    }

    private void onVoiceClicked(View view) {
        HomepageHelper.pickContactIfPermitted(getActivity(), 7007);
    }

    /**
     * Without an adapter the list is only cleared and no feed is rebuilt, since refreshFeed runs
     * only inside the adapter check.
     */
    private void resetFeed() {
        feedItems.clear();
        recyclerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            refreshFeed();
        }
    }

    /**
     * The watcher is built first but attached only after the initial text is set, so that setText
     * does not start a second search; onCreateView has already sent the one for the passed term.
     */
    private void setupSearchInput() {
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // Offline, nothing in this method runs, so the buttons, the tag and the list
                    // keep their state until the next change while connected.
                    if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                        if (searchInput.getText().toString().trim().length() > 0) {
                            // The tag is read by afterTextChanged to choose the font: 1 means the
                            // field holds text, 0 means it is blank.
                            searchInput.setTag(1);
                            // The clear button appears only from two characters on; one character
                            // keeps the mic visible.
                            if (searchInput.getText().toString().trim().length() > 1) {
                                clearButton.setVisibility(View.VISIBLE);
                                micButton.setVisibility(View.GONE);
                            }
                            // Search only once typing has paused for 200 ms
                            debounceTimer.cancel();
                            // purge drops the cancelled task before the Timer is replaced, so only
                            // the newest keystroke's task can fire.
                            debounceTimer.purge();
                            debounceTimer = new Timer();

                            debounceTimer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    // The timer fires 200 ms after the last keystroke and the
                                    // work is posted to the UI thread. The text is read again
                                    // there, so a field emptied during the wait falls back to
                                    // the default feed.
                                    try {
                                        getActivity().runOnUiThread(() -> {
                                        try {
                                        if (searchInput.getText().toString().trim().length() > 0) {
                                            searchMode = 1;
                                            // Starting again at page 1 makes the reply carry
                                            // request code 1, which onResponseSuccess takes as the
                                            // cue to drop the previous query's rows.
                                            pageNo = 1;
                                            requestCuratedSearch(searchInput.getText().toString());
                                        } else {
                                            clearButton.setVisibility(View.GONE);
                                            micButton.setVisibility(View.VISIBLE);
                                            showEmptyState();
                                        }
                                        } catch (Exception e) {
                                        }
                                        });
                                    } catch (Exception e) {
                                    }
                                }
                            }, 200);
                        } else {
                            try {
                                searchInput.setTag(0);
                                clearButton.setVisibility(View.GONE);
                                micButton.setVisibility(View.VISIBLE);
                                showEmptyState();
                            } catch (Exception al) {
                                al.printStackTrace();
                            }
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // If the tag was never set, as when every change so far came while offline,
                    // getTag returns null, the call throws and the catch leaves the typeface
                    // unchanged.
                    if (searchInput.getTag().equals(1)) {
                        searchInput.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/OpenSans-Semibold.ttf"));
                    } else {
                        searchInput.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/OpenSans-Regular.ttf"));
                    }
                } catch (Exception ae) {
                }
            }
        };

        // Restores the passed term in the field; with no listener attached yet, this starts no
        // search and leaves the tag unset.
        searchInput.setText(searchTerm);

        try {
            if (searchInput.getText().toString().trim().length() > 1) {
                clearButton.setVisibility(View.VISIBLE);
                micButton.setVisibility(View.GONE);
            }
        } catch (Exception ez) {
        }

        searchInput.setCursorVisible(true);
        searchInput.addTextChangedListener(textWatcher);
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                try {
                    // Only the keyboard's Go action is handled, and only for non-blank text: the
                    // search is logged, stored as a recent search and sent on to the Social filter
                    // tab.
                    if (actionId == EditorInfo.IME_ACTION_GO) {
                        if (searchInput.getText().toString() != null&&searchInput.getText().toString().trim().length()>0){

                            try {
                                LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
                                linkedHashMap.put("pages", "Social_FreeText");
                                VectorApp.getInstance().logAnalyticsEvent(getActivity(), linkedHashMap, "Social_FreeText");
                            } catch (Exception e) {
                            }
                            SocialPost4 socialPost5 = new SocialPost4();
                            // A recent-search entry keeps "1" as its title and the trimmed text as
                            // its description.
                            socialPost5.setTitle("1");
                            socialPost5.setDescription(searchInput.getText().toString().trim());
                            HomepageHelper.addRecentSearch(socialPost5);

                            VectorApp.getInstance().sendFilterTab(getActivity(), "Social", searchInput.getText().toString());
                        }
                    }
                } catch (Exception ev) {
                    ev.printStackTrace();
                }

                // Returning true consumes every editor action, Go or not, so no default IME
                // handling follows.
                return true;
            }
        });
    }

    /**
     * Returns the screen to the default feed: paging is reset, any search rows are cleared, and
     * the list is rebuilt from cachedResponse when one exists, or else a new feed request is sent.
     */
    private void refreshFeed() {
        try {
            pageNo = 1;
            beforeAge = "";
            commentHeaderShown = 0;

            if (feedItems.size() > 0 && adapter != null  && searchMode == 1) {
                recyclerView.scrollToPosition(0);
                feedItems.clear();
                adapter.notifyDataSetChanged();
                // With lastQuery empty, a load-more reply for the old query no longer matches the
                // load-more tag in onResponseSuccess.
                lastQuery = "";
            }

            searchMode = 0;

            // Without a cached reply the list stays empty until requestSocialFeed's reply reaches
            // populateFeed.
            if (cachedResponse != null) {
                populateFeed(cachedResponse);

                try {
                    if (recyclerView != null && feedItems.size() > 0) {
                        recyclerView.scrollToPosition(0);
                    }
                } catch (Exception ec) {

                }
            } else {
                searchMode = 0;
                requestSocialFeed();
            }

            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
        }
    }

    /**
     * toggleSoftInput with SHOW_FORCED asks the input method to show the keyboard even without an
     * explicit user request on the field.
     */
    public static void showSoftKeyboard(Context con) {
        InputMethodManager imm = (InputMethodManager) con.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * Parses one page of search results and appends it to feedItems; a page counts only when
     * result.comment is a non-empty array, and its topics are mapped with Gson and added before
     * its comments. For example, a first page with 2 topics and 3 comments yields topic(video
     * label), topic, comment(result label), comment, comment, and a later page with 2 comments
     * appends them with empty ids. The pageNo argument is not read.
     */
    private void handleFeedResponse(JSONObject response, int pageNo) {
        try {
            // A reply with topics but no comments is treated like an empty page, so its topics are
            // not shown.
            if (response != null && response.optJSONObject("result") != null && response.optJSONObject("result").optJSONArray("comment") != null && response.optJSONObject("result").optJSONArray("comment").length() > 0) {
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                JSONArray topics = response.optJSONObject("result").optJSONArray("topics");
                Gson jsonMappper = new Gson();
                if (topics != null && topics.length() > 0) {
                    for (int i = 0; i < topics.length(); i++) {
                        SocialPost4 socialPost = new SocialPost4();
                        socialPost.setVideo(jsonMappper.fromJson(topics.optJSONObject(i).toString(), SearchTopicModel.class));
                        if(i==0 && topicHeaderShown==0){
                            topicHeaderShown++;
                            socialPost.setId(VectorApp.getInstance().getResources().getString(R.string.video));
                        }
                        feedItems.add(socialPost);
                    }
                }
                JSONArray comments = response.optJSONObject("result").optJSONArray("comment");
                for (int commentIndex = 0; commentIndex < comments.length(); commentIndex++) {
                    JSONObject comment = comments.optJSONObject(commentIndex);
                    if (comment != null) {

                        SocialPost4 socialPost = new SocialPost4();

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
                            // displaytext is used only when it is a JSON string; an object, array
                            // or number there yields an empty subtitle.
                            if (comment.has("displaytext") && comment.get("displaytext") instanceof String) {
                                trendingItem.setSubtitle(comment.optString("displaytext", ""));
                            } else {
                                trendingItem.setSubtitle("");
                            }
                        } catch (JSONException ex) {
                            trendingItem.setSubtitle("");
                        }

                        socialPost.setTrending(trendingItem);
                        feedItems.add(socialPost);

                        // Only the first comment since the last reset gets the result label; every
                        // other comment gets an empty id, so the adapter sees one header per
                        // result set.
                        if(commentHeaderShown==0) {
                            commentHeaderShown++;
                            feedItems.get(feedItems.size()-1).setId(VectorApp.getInstance().getResources().getString(R.string.result));
                        }else{
                            feedItems.get(feedItems.size()-1).setId("");

                        }
                    }
                }

                if (recyclerView.getAdapter() == null) {
                    // The adapter is built once around the same feedItems list, so later pages
                    // only need notifyDataSetChanged.
                    adapter = new SocialPostAdapter(getActivity(), feedItems,lastQuery);
                    adapter.setListener(this);
                    adapter.setSearchText(lastQuery);
                    // A non-empty page keeps the loading row on, on the premise that another page
                    // may follow.
                    adapter.setLoadingMore(true);
                    recyclerView.setAdapter(adapter);
                } else {
                    adapter.setSearchText(lastQuery);
                    adapter.setLoadingMore(true);
                    adapter.notifyDataSetChanged();
                }

                isLoading = false;
                isRequesting = false;
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                return;
            } else if (feedItems.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                return;
            } else if (adapter == null) {
                return;
            } else {
                // An empty page after rows already shown hides the loading row; the flags keep the
                // values checkLoadMore set, so with both still true scrolling requests no further
                // page.
                adapter.setLoadingMore(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        try {
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    /**
     * The default feed is always fetched as page 1 with request code -1, and its reply is
     * recognised by the fixed tag socialrequesttag.
     */
    private void requestSocialFeed() {
        LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
        hashMap.put("mobile", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"));
        hashMap.put("udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.concat("jd_user_udid", countryCode), ""));
        hashMap.put("isdcode", HomepageHelper.getCountryDialCode(getActivity(), countryCode));
        // City and area are URI-encoded here, while the search requests send area and city without
        // encoding.
        hashMap.put("city", Uri.encode(SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_city")));
        hashMap.put("area", Uri.encode(SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_area")));
        hashMap.put("latitude", String.valueOf(VectorApp.getInstance().getLatitude()));
        hashMap.put("longitude", String.valueOf(VectorApp.getInstance().getLongitude()));
        hashMap.put("before_age", beforeAge);
        hashMap.put("remove_revid", removeRevid);
        hashMap.put("pgNo", "1");
        hashMap.put("type", "social");
        hashMap.put("lang", languageCode);
        ResultPageApi.getInstance().fetchJson(
                HomepageHelper.createTertiaryService(),
                hashMap,
                this,
                "socialrequesttag",
                -1);
    }

    /**
     * Rebuilds the default view from scratch: recent searches from the NEW_SOCIAL_SEARCH
     * preference come first, then the trending topics from the reply's data array. Each section
     * labels only its first row. A null reply adds only the recent searches.
     */
    private void populateFeed(JSONObject response) {
        try {
            feedItems.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {

        }

        try {
            if (SharedPrefs.contains2(VectorApp.getInstance(), "NEW_SOCIAL_SEARCH") && SharedPrefs.getString2(VectorApp.getInstance(), "NEW_SOCIAL_SEARCH") != null && SharedPrefs.getString2(VectorApp.getInstance(), "NEW_SOCIAL_SEARCH").trim().length() > 0) {
                // Any parse failure in the stored array stops the recent-search rows where it
                // happened, but the catch lets the trending rows below still be added.
                JSONArray recentSearches = new JSONArray(SharedPrefs.getString2(VectorApp.getInstance(), "NEW_SOCIAL_SEARCH"));
                if (recentSearches.length() > 0) {
                    Gson jsonMappper = new Gson();
                    for (int i = 0; i < recentSearches.length(); i++) {
                        SocialPost4 recentSearch = jsonMappper.fromJson(recentSearches.optJSONObject(i).toString(), SocialPost4.class);
                        if(i==0){
                            recentSearch.setId(VectorApp.getInstance().getResources().getString(R.string.recent_searches));
                        }
                        // Every recent-search row is set enabled before it is added.
                        recentSearch.setEnabled(true);
                        feedItems.add(recentSearch);
                    }
                }
            }
        } catch (Exception ez) {

            ez.printStackTrace();

        }

        if (response != null && response.optJSONArray("data") != null && response.optJSONArray("data").length() > 0) {
            JSONArray trending = response.optJSONArray("data");
            for (int i = 0; i < trending.length(); i++) {
                SocialPost4 socialPost = new SocialPost4();
                JSONObject topic = trending.optJSONObject(i);
                SearchTopicModel videoStory = new SearchTopicModel();
                videoStory.setHash(topic.optString("hash"));
                // The topic text of each trending row comes from the orival field.
                videoStory.setTopic(topic.optString("orival"));
                videoStory.setMainImg(topic.optString("main_img", ""));
                videoStory.setThumbImg(topic.optString("thumb_img", ""));
                if(i == 0) {
                    socialPost.setId(VectorApp.getInstance().getResources().getString(R.string.trending));
                }
                socialPost.setVideo(videoStory);
                feedItems.add(socialPost);
            }

            // Adapter setup and clearing the loading flags happen only when the reply holds
            // trending data.
            if (recyclerView.getAdapter() == null) {
                adapter = new SocialPostAdapter(getActivity(), feedItems,"");
                adapter.setListener(this);
                adapter.setSearchText("");
                adapter.setLoadingMore(false);
                recyclerView.setAdapter(adapter);
            } else {
                adapter.setSearchText("");
                adapter.setLoadingMore(false);
                adapter.notifyDataSetChanged();
            }
            isLoading = false;
            isRequesting = false;
        }
    }

    /**
     * After 1300 ms, rebuilds the default view from cachedResponse, but only if the activity is
     * alive and no search is shown by then. The Handler binds to the calling thread's Looper, so
     * this must be called from a thread that has one, such as the UI thread.
     */
    public void scheduleDelayedRefresh() {
        try {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        try {

                            if(searchMode==0) {
                                feedItems.clear();
                                populateFeed(cachedResponse);
                            }

                        } catch (Exception nu) {
                            nu.printStackTrace();
                        }
                    }
                }
            }, 1300);
        } catch (Exception ec) {
            ec.printStackTrace();
        }

    }

    /**
     * Requests the next search page once the last row is visible and neither flag is set. It pages
     * only in search mode and only while the field still holds the query the results belong to,
     * compared trimmed and ignoring case; otherwise it just hides the loading row. For example,
     * with lastQuery "shoes" and field text "Shoes ", pageNo goes from 1 to 2 and
     * requestLoadMore("shoes") is sent.
     */
    public void checkLoadMore(RecyclerView recyclerView, int firstPosition, int visibleCount, int totalCount) {

        if (recyclerView.getAdapter() != null && firstPosition + visibleCount >= totalCount) {
            try {

                if (isLoading || isRequesting) {
                    return;
                }

                if (feedItems.size() > 0 && ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {

                    if (searchMode == 1) {


                        if (searchInput.getText().toString() != null && searchInput.getText().toString().trim().equalsIgnoreCase(lastQuery.trim())) {

                            try {
                                if (!adapter.loadingMore) {
                                    adapter.setLoadingMore(true);
                                    adapter.notifyDataSetChanged();
                                }
                            } catch (Exception es) {
                            }

                            // Both flags are set before the request, so further scroll callbacks
                            // return early until a reply or failure clears them.
                            isLoading = true;
                            isRequesting = true;
                            pageIndex = pageIndex + 1;
                            pageNo=pageNo+1;
                            requestLoadMore(lastQuery);
                        } else {

                            try {
                                if (adapter.loadingMore) {
                                    adapter.setLoadingMore(false);
                                    adapter.notifyDataSetChanged();
                                }
                            } catch (Exception ex) {
                            }
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * The tag carries the query as sent and the request code carries pageNo, so onResponseSuccess
     * can drop replies for text the user has since changed and can tell a first page from a later
     * one.
     */
    public void requestCuratedSearch(String queryText) {
        LinkedHashMap<String, String> jusCardRequestParams1 = new LinkedHashMap();
        jusCardRequestParams1.put("city", city);
        jusCardRequestParams1.put("isdcode", isdCode);
        jusCardRequestParams1.put("text", queryText);
        jusCardRequestParams1.put("area", SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_area"));
        jusCardRequestParams1.put("latitude", String.valueOf(VectorApp.getInstance().getLatitude()));
        jusCardRequestParams1.put("longitude", String.valueOf(VectorApp.getInstance().getLongitude()));
        jusCardRequestParams1.put("before_age", beforeAge);
        jusCardRequestParams1.put("remove_revid", removeRevid);
        jusCardRequestParams1.put("pgNo", String.valueOf(pageNo));
        jusCardRequestParams1.put("lang", languageCode);
        ResultPageApi.getInstance().fetchPagedJson(
                HomepageHelper.createDefaultService(),
                jusCardRequestParams1,
                this,
                "curatedfeedsearch$" + queryText,
                pageNo);
    }

    /**
     * The tag is "curatedfeedsearchloadmore$" followed by the query, so onResponseSuccess appends
     * this response in its first branch only while that query is still the one shown.
     */
    public void requestLoadMore(String queryText) {
        LinkedHashMap<String, String> jusCardRequestParams1 = new LinkedHashMap();
        jusCardRequestParams1.put("city", city);
        jusCardRequestParams1.put("isdcode", isdCode);
        jusCardRequestParams1.put("text", queryText);
        jusCardRequestParams1.put("area", SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_area"));
        jusCardRequestParams1.put("latitude", String.valueOf(VectorApp.getInstance().getLatitude()));
        jusCardRequestParams1.put("longitude", String.valueOf(VectorApp.getInstance().getLongitude()));
        jusCardRequestParams1.put("before_age", beforeAge);
        jusCardRequestParams1.put("remove_revid", removeRevid);
        jusCardRequestParams1.put("pgNo", String.valueOf(pageNo));
        jusCardRequestParams1.put("lang", languageCode);
        // pageNo was already advanced by checkLoadMore, so this asks for the next page and returns
        // that page number as the request code.
        ResultPageApi.getInstance().fetchPagedJson(
                HomepageHelper.createDefaultService(),
                jusCardRequestParams1,
                this,
                "curatedfeedsearchloadmore$" + queryText,
                pageNo);
    }

    /**
     * Hides the empty view and posts resetFeed to the UI thread, which rebuilds the default feed;
     * with no activity attached the call throws and the catch makes this a no-op.
     */
    public void showEmptyState(){
        try {
            emptyView.setVisibility(View.GONE);

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    resetFeed();
                }
            });
        }catch(Exception es){

        }
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * On a later call the existing view is returned as it is, so the list, the state and the
     * listeners from the first call are kept, and no new request is sent. Arguments must be
     * present, because searchtext and CITY are read from them without a null check.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (rootView != null) {
            return rootView;
        }

        rootView = inflater.inflate(R.layout.fragment_social_search, container, false);

        // The running country defaults to "in" when none is stored, and the ISD code below is
        // derived from the same value.
        countryCode = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");

        recyclerView = rootView.findViewById(R.id.social_search_recyclerview);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        emptyView = rootView.findViewById(R.id.situation);

        emptyView = rootView.findViewById(R.id.situation);

        searchInput = rootView.findViewById(R.id.search_edittext);
        clearButton = rootView.findViewById(R.id.clear_button);
        micButton = rootView.findViewById(R.id.mic_button);
        adContainer = rootView.findViewById(R.id.ad_container);
        titleView = rootView.findViewById(R.id.simpleTitleView);
        ((TextView) rootView.findViewById(R.id.expressiveTitleView)).setText("Social");

        DisplayMetrics dMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dMetrics);

        isdCode = HomepageHelper.getCountryDialCode(getActivity(), SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in"));

        searchTerm = getArguments().getString("searchtext");
        city = getArguments().getString("CITY");
        getArguments().getString("AREA");
        // lastQuery starts as the passed term, so load-more tags refer to it even before the first
        // search reply arrives.
        lastQuery = searchTerm;


        try{
       // A non-blank lang argument wins; otherwise the stored language preference is used, with
       // "en" as its default.
       if (getArguments()!=null&&getArguments().getString("lang")!=null && getArguments().getString("lang").trim().length()>0){
           languageCode = getArguments().getString("lang");
       }else {
           languageCode = SharedPrefs.getStringOrDefault(VectorApp.getInstance(),"SOCIAL_NEW_LANGUGAE_CODE", "en");
       }

        }catch (Exception ext){
        }

        try {
            if (searchInput.getText().toString().trim().length() > 0) {
                searchInput.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/OpenSans-Semibold.ttf"));
            } else {
                searchInput.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/OpenSans-Regular.ttf"));
            }
        } catch (Exception ai) {
        }


        try {
            searchInput.setHint(VectorApp.getInstance().getResources().getString(R.string.what_are_you_looking_for));
        } catch (Exception es) {

        }


        // A non-blank passed term opens straight into search mode; otherwise the default feed is
        // requested.
        if ( searchTerm != null && searchTerm.trim().length() > 0) {
            searchMode = 1;
            requestCuratedSearch(searchTerm);
        } else {
            searchMode = 0;
            requestSocialFeed();
        }



        rootView.findViewById(R.id.back_button).setOnClickListener(view -> onBackClicked(view));

        setupScrollListener();
        setupSearchInput();
        searchInput.requestFocus();
        searchInput.setFocusable(true);
        // The keyboard is shown 500 ms later, from the Handler on the thread running onCreateView.
        new Handler().postDelayed(() -> showKeyboardDelayed(), 500);
        clearButton.setOnClickListener(view -> onClearClicked(view));
        micButton.setOnClickListener(view -> onVoiceClicked(view));

        try {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } catch (Exception vu) {
        }

        return rootView;
    }

    /**
     * The keyboard is hidden 500 ms after the pause, and only if the activity is still alive and
     * not finishing.
     */
    public void onPause() {
        super.onPause();
        try {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        try {
                            ((InputMethodManager)  getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getActivity().findViewById(android.R.id.content).getWindowToken(), 0);
                        } catch (Exception nu) {

                        }
                    }
                }
            }, 500);
        } catch (Exception ec) {
            ec.printStackTrace();
        }


        try{
            VectorApp.getInstance().setActivityPage(getActivity(), TabSearchFragment.PAUSE_PAGE);
        }
        catch (Exception ig){

        }
    }

    /**
     * Dispatches every reply by its tag. A load-more reply for the current query is appended, the
     * feed reply rebuilds the default view, and a first-page search reply replaces the results
     * only if the field still holds that query. The requestCode is the page number for search
     * replies and -1 for the feed.
     */
    public void onResponseSuccess(JSONObject response, String requestTag, int requestCode) throws JSONException {

        // Load-more pages for the query shown are appended to the list. Nothing else in this
        // method matches their tag.
        if (requestTag.equals("curatedfeedsearchloadmore$" + lastQuery)) {
            handleFeedResponse(response, requestCode);
        }


        if (requestTag.equals("socialrequesttag")) {
            // A feed response arriving while search results are shown is ignored.
            if (feedItems.size() > 0 && adapter != null  && searchMode == 1) {
                return;
            }
            searchMode = 0;
            // The reply is cached only when the list is empty, as for the first feed reply or one
            // that arrives after the list was cleared.
            if(feedItems.size()==0){
                cachedResponse = response;
            }
            populateFeed(response);
        } else if (searchInput.getText().toString().trim().length() == 0) {
            showEmptyState();
        } else if (searchInput.getText().toString().trim().equals(requestTag.replace("curatedfeedsearch$", "").trim())) {
            try {
                response.put("texttoshow", searchInput.getText().toString());
            } catch (JSONException ev) {
                ev.printStackTrace();
            }
            // Request code 1 marks the first page of a new query, so the previous rows are removed
            // before it is added.
            if (feedItems.size() > 0 && adapter != null && requestCode == 1) {
                feedItems.clear();
                adapter.notifyDataSetChanged();
            }

            try {
                // The query is taken as the text between the first and second "$"; for
                // "curatedfeedsearch$a$b" it becomes "a", which then no longer equals the field
                // text "a$b" in checkLoadMore.
                lastQuery = requestTag.split("\\$")[1];
            } catch (Exception e) {
            }
            // Resetting both counters lets the new result set label its first topic and its first
            // comment.
            commentHeaderShown = 0;
            topicHeaderShown = 0;
            searchMode = 1;
            handleFeedResponse(response, requestCode);
        }
    }

    /**
     * A failed page request steps the page back and clears both flags and the loading row, so
     * scrolling to the end asks for that page again. A failure with no rows shown shows the empty
     * view.
     */
    public void onResponseFailure(String requestTag) {
        try {
            // The page is stepped back only when a page request was in flight and beyond page 1;
            // for example, a failed request for page 3 leaves pageNo at 2, so the next scroll asks
            // for page 3 again.
            if (isLoading && pageNo > 1) {
                pageNo = pageNo - 1;
                pageIndex = pageIndex - 1;
            }
            isLoading = false;
            isRequesting = false;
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
     * Reports the page title and the passed search term to the tab listener when one is set, then
     * binds the notification badge and records the resume page; any failure is swallowed.
     */
    public void onResume() {
        super.onResume();
        try{
            if (tabController != null) {
                JSONObject searchInfo = new JSONObject();
                searchInfo.put("title", getArguments().getString("title", ""));
                searchInfo.put("searchterm", searchTerm);
                tabController.showSearchResponse(searchInfo);
            }

            HomepageHelper.bindNotificationBadge(titleView, adContainer, getActivity());
            VectorApp.getInstance().setActivityPage(getActivity(), TabSearchFragment.RESUME_PAGE);
        }catch(Exception exc){

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops the timer thread and any pending debounced search, so none fires after
        // the fragment is gone.
        debounceTimer.cancel();
    }


}
