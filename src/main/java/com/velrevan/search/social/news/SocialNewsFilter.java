/*
 * Shows a paged list of news publishers, lets the user search them by typing, and returns the
 * chosen publisher to the calling screen as an activity result. onCreate wires the views, requests
 * the first news page and installs the search watcher. Replies arrive in onResponseSuccess, which
 * routes them by request tag to handleNewsResponse or handleSearchResponse. Both fill
 * displayedItems, the list the adapter shows, while allItems collects every news item fetched so
 * far. Scrolling near the end calls loadMoreIfNeeded, which asks for the next page of the current
 * mode, gated by the loading, searchLoading and hasMore flags. Picking an item in toggleFilter
 * ends the activity with either that item or a "nodata" flag.
 */
package com.velrevan.search.social.news;

import android.content.Context;
import com.google.gson.Gson;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.LocaleHelper;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.social.EmptyResultFragment;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.util.AppUtils;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Timer;
import java.util.TimerTask;


import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SocialNewsFilter extends AppCompatActivity implements ResponseCallback {

    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private RelativeLayout loadingLayout;
    /**
     * News replies are matched to requestTag exactly, ignoring case. Search requests append the
     * query text to searchRequestTag, so their reply tag begins with this prefix and still carries
     * the text.
     */
    private String requestTag = "SOCIAL_NEWS_FILTER_REQUESTATG",
            searchRequestTag = "SOCIAL_NEWS_FILTER_SEARCH_REQUESTATG";
    private ImageButton clearButton;
    private TextView titleView, emptyTextView, skipView;
    private FrameLayout emptyView;
    private AppCompatMultiAutoCompleteTextView searchInput;
    private TextWatcher searchWatcher;
    /**
     * Replaced on every non-blank keystroke, because a cancelled Timer cannot schedule further
     * tasks.
     */
    private Timer searchTimer = new Timer();
    private SocialNewsAdapter2 adapter;
    private String countryCode;
    /**
     * displayedItems is the same list object handed to the adapter, so it is only ever cleared and
     * refilled in place, followed by a notifyDataSetChanged call. It is never reassigned. allItems
     * only grows as news pages arrive.
     */
    private ArrayList<NewsItem2> allItems = new ArrayList<>(), displayedItems = new ArrayList<>();
    /**
     * Keyed by the item id as a string, with the value always 1. toggleFilter adds or removes
     * keys, and onActivityResult replaces the whole map.
     */
    private HashMap<String, Integer> selectedFilters = new HashMap<>();
    private LinearLayoutManager layoutManager;
    /**
     * News pages ask for 30 items and search pages for 10. Both page numbers start at 1 and are
     * incremented by loadMoreIfNeeded.
     */
    private int visibleItemCount, totalItemCount, firstVisibleItem,
            pageSize = 30, pageNumber = 1, searchPageSize = 10, searchPageNumber = 1;
    /**
     * Both loading flags start true, so scroll events cannot request a page before the first reply
     * has been handled. hasLoaded turns true after the first reply that carries data.
     */
    private boolean loading = true, searchLoading = true, hasLoaded = false;
    /**
     * currentMode stays 0 until onCreate sets modeNews. It becomes modeSearch when a search reply
     * arrives while the input is non-blank, and showItems sets it back to modeNews.
     */
    private int currentMode = 0, modeNews = 2, modeSearch = 3;
    /**
     * Stays empty unless the "pubid" extra is non-blank. It is passed to each new adapter and
     * compared against tapped item ids in toggleFilter.
     */
    private String publisherId = "";
    /**
     * Used only for search paging. It is false once a search page returns fewer than 10 items.
     */
    private boolean hasMore = true;
    /**
     * Set from the reply tag, not from the input, so it holds the query that was actually
     * answered.
     */
    private String lastSearchText = "";
    private int filterRequestCode = 899;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();
        setContentView(R.layout.social_news_filter_layout);
        recyclerView = findViewById(R.id.socialfilterlist);
        loadingLayout = findViewById(R.id.socialfilterloadinglayout);
        progressBar = findViewById(R.id.progressbar);
        clearButton = findViewById(R.id.clear_btn);
        emptyTextView = findViewById(R.id.empty_txt);
        titleView = findViewById(R.id.titletxt);
        skipView = findViewById(R.id.filter_skip);
        searchInput = findViewById(R.id.search_txt);
        // The loading layout stays hidden until the first news reply arrives and
        // handleNewsResponse shows it.
        loadingLayout.setVisibility(View.GONE);
        emptyTextView.setVisibility(View.GONE);
        layoutManager = new LinearLayoutManager(this);
        emptyView = findViewById(R.id.socialfragment);
        // The empty-result fragment is added only on first creation. After recreation the fragment
        // manager restores it, so adding it again would stack a duplicate.
        if (savedInstanceState == null) getFragmentManager().beginTransaction().add(R.id.socialfragment, EmptyResultFragment.newInstance())
                .commit();
        recyclerView.setLayoutManager(layoutManager);
        // Falls back to "in". The value builds the stored udid key and the dial code sent with
        // every request.
        countryCode = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.hideKeyboard(SocialNewsFilter.this);
                searchInput.getText().clear();
                clearButton.setVisibility(View.GONE);
            }
        });
        emptyTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Skip returns RESULT_OK with "nodata" set to true, the same result as deselecting the
        // current publisher in toggleFilter.
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent();
                    intent.putExtra("nodata", true);
                    setResult(RESULT_OK, intent);
                    finish();
                } catch (Exception e) {

                }
            }
        });

        if (getIntent() != null && getIntent().getStringExtra("pubid") != null
                && getIntent().getStringExtra("pubid").trim().length() > 0) {
            publisherId = getIntent().getStringExtra("pubid");
        }
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        titleView.setText(VectorApp.getInstance().getResources().getString(R.string.news));
        // The order matters. The mode must be news before fetchNews, because handleNewsResponse
        // copies items into displayedItems only in news mode. The scroll listener is attached
        // before any data arrives.
        currentMode = modeNews;
        setupScrollListener();
        fetchNews();
        setupSearchWatcher();
        // Posting the call delays focus and the soft keyboard until the input has been attached
        // and laid out. Without the delay, showSoftInput can have no effect.
        searchInput.post(new Runnable() {
            @Override
            public void run() {
                searchInput.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(searchInput, InputMethodManager.SHOW_IMPLICIT);
            }
        });

        HomepageHelper.applyStatusBarStyle(this);
    }

    @Override
    public void onResponseSuccess(JSONObject response, String tag, int network) throws JSONException {
        // News replies with a null body are ignored, and the loading flags stay set.
        if (tag.equalsIgnoreCase(requestTag)) {
            if (response != null) {
                handleNewsResponse(response);
            }
        } else if (tag.contains(searchRequestTag)) {
            // The search tag carries the searched text after the prefix
            lastSearchText = tag.replace(searchRequestTag, "").trim();
            // If the user cleared the input before the search reply came back, the reply is
            // dropped and the news list is restored.
            if (!(searchInput.getText() == null || searchInput.getText().toString().length() <= 0)) {
                currentMode = modeSearch;
                handleSearchResponse(response);
            } else {
                showItems();
            }
        }

    }

    @Override
    public void onResponseFailure(String s) {

    }

    private void setupScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The counts are read again on every scroll event and passed on, so
                // loadMoreIfNeeded works on current positions.
                visibleItemCount = recyclerView.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                loadMoreIfNeeded(recyclerView, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        });
    }

    /**
     * Builds a JSON body whose ps and np fields come from pageSize and pageNumber, then posts it
     * under requestTag so the reply reaches handleNewsResponse. If building the body throws, no
     * request is sent.
     */
    private void fetchNews() {
        try {
            JSONObject params = new JSONObject();
            params.put("mobile", SharedPrefs.getString(VectorApp.getInstance(), "jd_user_number"));
            params.put("udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.concat("jd_user_udid", countryCode), ""));
            params.put("isdcode", HomepageHelper.getCountryDialCode(VectorApp.getInstance(), countryCode));
            params.put("sid", SharedPrefs.getString(VectorApp.getInstance(), "sid"));
            // The language comes from the launching intent. With the org.json library, putting a
            // null value removes the key, so a missing extra simply omits "lang".
            params.put("lang", getIntent().getStringExtra("lang") );
            params.put("wap", "1");
            params.put("source", "1");
            params.put("mobtype", "2");
            params.put("native", "1");
            params.put("version", "7.3.2");
            params.put("type", "news");
            params.put("ps", String.valueOf(pageSize));
            params.put("np", String.valueOf(pageNumber));
            ResultPageApi.getInstance().postJsonWithContext(
                    this,
                    "https://gapi.search.example/newspublisher?key=YOUR_API_KEY",
                    this,
                    requestTag,
                    params,
                    -1
            );
        } catch (Exception e) {

        }
    }

    /**
     * Sends nothing while offline, and the flags are then left as they were. Otherwise both flags
     * are set so paging waits for this reply. For example, text "abc" is sent under the tag
     * searchRequestTag + "abc", and onResponseSuccess strips the prefix to get "abc" back.
     */
    private void searchNews(String text) {
        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
            loading = true;
            searchLoading = true;
            // LinkedHashMap keeps the query parameters in the order they are inserted.
            LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
            params.put("mobile", SharedPrefs.getString(VectorApp.getInstance(), "jd_user_number"));
            params.put("sid", SharedPrefs.getString(VectorApp.getInstance(), "sid"));
            params.put("udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.concat("jd_user_udid", countryCode), ""));
            params.put("isdcode", HomepageHelper.getCountryDialCode(VectorApp.getInstance(), countryCode));
            params.put("type", "news");
            params.put("lang", getIntent().getStringExtra("lang") );
            params.put("text", text);
            params.put("ps", String.valueOf(searchPageSize));
            params.put("np", String.valueOf(searchPageNumber));
            ResultPageApi.getInstance().sendGetWithTag(
                    "https://g.search.example/php/pen/GetPublisherByCategory.php?", this, searchRequestTag + text, params, -1);
        }
    }

    /**
     * Returns the screen to news mode. If news items are cached, displayedItems is rebuilt from
     * allItems without a network call. Otherwise the list is cleared and news is fetched again.
     */
    private void showItems() {
        try {
            currentMode = modeNews;
            if (allItems != null && allItems.size() > 0) {
                try {
                    // The old contents are cleared and the adapter is told before the copy, so it
                    // never draws stale search rows against the new data.
                    displayedItems.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                }
                for (int i = 0; i < allItems.size(); i++) {
                    displayedItems.add(allItems.get(i));
                }
                if (recyclerView.getAdapter() == null) {
                    adapter = new SocialNewsAdapter2(SocialNewsFilter.this, displayedItems, publisherId);
                    recyclerView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                loading = false;
                searchLoading = false;
            } else {
                try {
                    displayedItems.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                }
                // fetchNews requests the current pageNumber, which is not reset here.
                fetchNews();
            }
        } catch (Exception e) {

        }
    }

    private void setupSearchWatcher() {
        searchWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // Only non-blank input starts the debounced search. Blank input restores the
                    // news at once in the else branch.
                    if (searchInput.getText().toString().trim().length() > 0) {
                        clearButton.setVisibility(View.VISIBLE);
                        // Debounce: restart the timer so only the last input within 200 ms triggers a search
                        searchTimer.cancel();
                        searchTimer.purge();
                        searchTimer = new Timer();
                        searchTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                SocialNewsFilter.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // The timer fires on its background thread, so this
                                            // work is posted to the UI thread and the input is
                                            // read again here. It may have been cleared during the
                                            // 200 ms wait.
                                            if (searchInput.getText().toString().trim().length() > 0) {
                                                // Starting a new query at page 1 makes
                                                // handleSearchResponse replace the old results
                                                // instead of appending to them.
                                                searchPageNumber = 1;
                                                searchNews(searchInput.getText().toString());
                                            } else {
                                                clearButton.setVisibility(View.GONE);
                                                showItems();
                                            }
                                        } catch (Exception e) {

                                        }
                                    }
                                });
                            }
                        }, 200);
                    } else {
                        try {
                            clearButton.setVisibility(View.GONE);
                            showItems();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        searchInput.addTextChangedListener(searchWatcher);
    }

    private void handleNewsResponse(JSONObject response) {
        try {
            // The first news reply swaps the progress bar for the list layout and reveals the skip
            // option.
            progressBar.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            skipView.setVisibility(View.VISIBLE);
            // Consumes touch-down events on the search field
            searchInput.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        return true;
                    }
                    return false;
                }
            });
            // Items are read from the top-level "data" array. A missing or empty array is treated
            // as the end of the news pages.
            if (response != null && response.optJSONArray("data") != null
                    && response.optJSONArray("data").length() > 0) {
                Gson mapper = new Gson();
                JSONArray array = response.optJSONArray("data");
                for (int i = 0; i < array.length(); i++) {
                    NewsItem2 newsItem = mapper.fromJson(
                            array.optJSONObject(i).toString(),
                            NewsItem2.class);
                    // Each item goes into allItems, and into displayedItems while news is shown.
                    // allItems keeps the unfiltered news so showItems can rebuild the view after a
                    // search is cleared.
                    allItems.add(newsItem);
                    if (currentMode == modeNews) {
                        displayedItems.add(newsItem);
                    }
                }
                // The loading footer is shown after every non-empty news page, because only an
                // empty page marks the end.
                if (recyclerView.getAdapter() == null) {
                    adapter = new SocialNewsAdapter2(SocialNewsFilter.this, displayedItems, publisherId);
                    adapter.setShowLoadingFooter(true);
                    recyclerView.setAdapter(adapter);
                } else {
                    adapter.setShowLoadingFooter(true);
                    adapter.notifyDataSetChanged();
                }
                loading = false;
                searchLoading = false;
                hasLoaded = true;
            } else {
                // An empty page after earlier data hides the footer and sets the adapter again so
                // the list redraws without it. Before any data has loaded, nothing changes.
                if (hasLoaded) {
                    adapter.setShowLoadingFooter(false);
                    recyclerView.setAdapter(adapter);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Search results sit under "result" → "data", one level deeper than in news replies.
     */
    private void handleSearchResponse(JSONObject response) {
        try {
            JSONObject resultData = response.optJSONObject("result");
            if (resultData != null && resultData.optJSONArray("data") != null
                    && resultData.optJSONArray("data").length() > 0) {
                // Page 1 replaces the shown list, and later pages append to it.
                if (searchPageNumber == 1) {
                    displayedItems.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                Gson mapper = new Gson();
                JSONArray array = resultData.optJSONArray("data");
                for (int i = 0; i < array.length(); i++) {
                    displayedItems.add(mapper.fromJson(
                            array.optJSONObject(i).toString(),
                            NewsItem2.class));
                }
                if (recyclerView.getAdapter() == null) {
                    adapter = new SocialNewsAdapter2(SocialNewsFilter.this, displayedItems, publisherId);
                    // Fewer than 10 items means this is the last page. For example, 7 items set
                    // hasMore to false and hide the footer, while 10 items keep the footer and
                    // allow another page.
                    if (array.length() < 10) {
                        hasMore = false;
                        adapter.setShowLoadingFooter(false);
                    } else {
                        hasMore = true;
                        adapter.setShowLoadingFooter(true);
                    }
                    recyclerView.setAdapter(adapter);
                } else {
                    if (array.length() < 10) {
                        hasMore = false;
                        adapter.setShowLoadingFooter(false);
                    } else {
                        hasMore = true;
                        adapter.setShowLoadingFooter(true);
                    }
                    adapter.notifyDataSetChanged();
                }
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                loading = false;
                searchLoading = false;
                hasLoaded = true;
            } else {
                // Empty search replies are acted on only after some reply has loaded data.
                if (hasLoaded) {
                    if (searchPageNumber == 1) {
                        displayedItems.clear();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                    // An empty first page leaves nothing to show, so the empty-result fragment
                    // replaces the list. An empty later page keeps the earlier results and only
                    // hides the footer.
                    if (displayedItems.size() == 0) {
                        recyclerView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        if (adapter != null) {
                            adapter.setShowLoadingFooter(false);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Every tap both toggles the id in selectedFilters and finishes the activity, so the map
     * change is only visible within this call.
     */
    public void toggleFilter(NewsItem2 newsItem) {
        if (selectedFilters.containsKey(String.valueOf(newsItem.getId()))) {
            selectedFilters.remove(String.valueOf(newsItem.getId()));
        } else {
            selectedFilters.put(String.valueOf(newsItem.getId()), 1);
        }
        // Tapping the already selected publisher compares ids as strings, ignoring case. It clears
        // the selection and returns "nodata" instead of the item.
        if (String.valueOf(newsItem.getId()).equalsIgnoreCase(publisherId)) {
            publisherId = "";
            if (adapter != null) {
                adapter.setSelectedId("");
            }
            try {
                Intent intent = new Intent();
                intent.putExtra("nodata", true);
                setResult(RESULT_OK, intent);
                finish();
            } catch (Exception e) {

            }
        } else {
            try {
                Intent intent = new Intent();
                ArrayList<NewsItem2> newsitems = new ArrayList<>();
                newsitems.add(newsItem);
                // Returns a one-item list under "filterdata". This relies on NewsItem2 being
                // Parcelable, which putParcelableArrayListExtra requires.
                intent.putParcelableArrayListExtra("filterdata", newsitems);
                setResult(RESULT_OK, intent);
                finish();
            } catch (Exception e) {

            }
        }
    }

    public void loadMoreIfNeeded(RecyclerView recyclerView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Both flags are cleared when a reply carries data or showItems restores the news. After an
        // empty page, or a failure (onResponseFailure does nothing), no further page is requested.
        // Example: first 25 + visible 5 >= total 30 triggers a load.
        if (recyclerView.getAdapter() != null
                && (firstVisibleItem + visibleItemCount >= totalItemCount)
                && !loading && !searchLoading && allItems.size() > 0
                && ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
            // Search paging continues only while the input still matches the query whose reply was
            // last handled. Text typed but not yet answered therefore never fetches a further page
            // of the older query. Note that the guard above also requires cached news items in
            // this mode.
            if (currentMode == modeSearch && !(lastSearchText.trim().length() <= 0)
                    && lastSearchText.trim().equals(searchInput.getText().toString().trim())) {
                if (hasMore) {
                    loading = true;
                    searchLoading = true;
                    searchPageNumber++;
                    searchNews(lastSearchText);
                }
            } else if (currentMode == modeNews) {
                loading = true;
                searchLoading = true;
                pageNumber++;
                fetchNews();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the timer thread, so a pending debounced search cannot post work to a
        // destroyed activity.
        searchTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // The base context is wrapped with the saved language, defaulting to "en", before it is
        // passed to super. Resources loaded through this activity then follow that language.
        Context wrapped = LocaleHelper.wrapWithSavedLanguage(
                newBase,
                SharedPrefs.getStringOrDefault(newBase, "user_lang", "en")
        );
        super.attachBaseContext(wrapped);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for filterRequestCode with RESULT_OK and a "filterdata" extra are used. The
        // serialized map replaces selectedFilters, and the unchecked cast fails into the catch if
        // the extra has another type.
        if (requestCode == filterRequestCode) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    try {
                        if (data.hasExtra("filterdata")) {
                            selectedFilters = (HashMap<String, Integer>) data.getSerializableExtra("filterdata");
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } catch (Exception e) {

                    }
                }
            }
        }
    }

}
