/*
 * Full-screen activity that lets the user search items within a category named by the intent, mark
 * them as selected and return that selection to the caller. onCreate reads the full item list and
 * the already selected ids from the intent, shows the full list and then attaches a text watcher.
 * Non-empty text starts a 200 ms timer that sends a tagged GET request, and onResponseSuccess
 * replaces the visible list with the parsed response. Empty text restores the full list.
 * visibleItems is the one list given to the adapter, so every update clears and refills it before
 * notifying. toggleSelection edits the id map, and the done button sends that map back with
 * RESULT_OK.
 */
package com.velrevan.search.social.news;

import android.content.Context;
import com.google.gson.Gson;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.LocaleHelper;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.social.EmptyResultFragment;
import com.velrevan.search.util.AppUtils;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Timer;
import java.util.TimerTask;


import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SocialNewsFilterSearch extends AppCompatActivity implements ResponseCallback {
    /**
     * The complete list passed in by the caller. It is never changed here and is copied back into
     * visibleItems whenever the query is empty.
     */
    private ArrayList<NewsItem2> allItems = new ArrayList<>();
    /**
     * The list handed to the adapter. It is cleared and refilled in place with either allItems or
     * parsed search results, then notifyDataSetChanged is called.
     */
    private ArrayList<NewsItem2> visibleItems = new ArrayList<>();
    private TextWatcher textWatcher;
    /**
     * Replaced on every debounced keystroke, because a cancelled Timer cannot schedule new tasks.
     */
    private Timer searchTimer = new Timer();
    private ImageButton clearButton;
    private SocialNewsAdapter2 filterAdapter;
    private RecyclerView resultsRecycler;
    private TextView categoryTitle;
    private String countryCode;
    /**
     * Selected ids as string keys mapped to 1, so only key presence matters. onCreate overwrites
     * this with the caller's map.
     */
    private HashMap<String, Integer> selectedPubIds = new HashMap<>();
    private AppCompatMultiAutoCompleteTextView searchEditText;
    private FrameLayout emptyView;
    /**
     * Tags each search request so that onResponseSuccess can ignore responses meant for other
     * callers.
     */
    private String requestTag = "SOCIAL_NEWS_FILTER_REQUESTATG";

    /**
     * Only hides the soft keyboard after a delay; the activity stays open.
     */
    private void closeFilter() {
        HomepageHelper.hideKeyboardDelayed(this);
    }

    /**
     * Sends nothing while offline, so the visible list keeps its previous contents. The udid is
     * read from a key built from the country code, with an empty default. Language and category
     * come from intent extras, and the query is sent as typed, without trimming.
     */
    private void fetchPublishers(String query) {
        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("mobile", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"));
            params.put("udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(),
                    HomepageHelper.concat("jd_user_udid", countryCode),
                    ""));
            params.put("isdcode", HomepageHelper.getCountryDialCode(VectorApp.getInstance(), countryCode));
            params.put("type", "news");
            params.put("lang", getIntent().getStringExtra("lang"));
            params.put("category", getIntent().getStringExtra("category"));
            params.put("text", query);
            // The reply comes back through onResponseSuccess with requestTag attached.
            ResultPageApi.getInstance().sendGetWithTag(
                    "https://g.example/php/pen/GetPublisherByCategory.php?",
                    this,
                    requestTag,
                    params,
                    -1);
        }
    }

    /**
     * Restores the unfiltered view: it copies allItems into visibleItems, creates the adapter if
     * none is attached yet, and shows the recycler in place of the empty view. For example, with
     * three items passed in, clearing the query shows those three again in their original order.
     */
    private void showFilteredResults() {
        try {
            visibleItems.clear();
            if (filterAdapter != null)
                filterAdapter.notifyDataSetChanged();
        } catch (Exception ignored) {
        }

        try {
            for (int index = 0; index < allItems.size(); index++) {
                visibleItems.add(allItems.get(index));
            }
            // The adapter is normally already set by setupAdapter, so this branch only creates one
            // when none is attached.
            if (resultsRecycler.getAdapter() == null) {
                filterAdapter = new SocialNewsAdapter2(this, visibleItems, "");
                resultsRecycler.setAdapter(filterAdapter);
            } else {
                filterAdapter.notifyDataSetChanged();
            }
            emptyView.setVisibility(View.GONE);
            resultsRecycler.setVisibility(View.VISIBLE);
        } catch (Exception ignored) {
        }
    }

    /**
     * Only applies HomepageHelper.setAdjustResize to this activity.
     */
    private void trackScreenOpen() {
        HomepageHelper.setAdjustResize(this);
    }

    /**
     * Binds the adapter to visibleItems once; later code only refills that list and notifies.
     */
    private void setupAdapter() {
        if (resultsRecycler.getAdapter() == null) {
            filterAdapter = new SocialNewsAdapter2(this, visibleItems, "");
            resultsRecycler.setAdapter(filterAdapter);
        }
    }

    private void setupSearchWatcher() {
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // The trimmed length decides the branch, so input made only of spaces behaves
                    // like an empty query and restores the full list.
                    if (searchEditText.getText().toString().trim().length() > 0) {
                        clearButton.setVisibility(View.VISIBLE);
                        // Restart the 200 ms debounce before querying the server.
                        searchTimer.cancel();
                        searchTimer.purge();
                        searchTimer = new Timer();
                        // The task runs on the timer's thread, which is why the UI changes in its
                        // else branch are posted with runOnUiThread.
                        searchTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                try {
                                    // The text is read again when the timer fires. If the field
                                    // was emptied during the 200 ms wait, the full list is
                                    // restored instead of sending a query.
                                    if (searchEditText.getText().toString().trim().length() > 0) {
                                        fetchPublishers(searchEditText.getText().toString());
                                    } else {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                clearButton.setVisibility(View.GONE);
                                                showFilteredResults();
                                            }
                                        });
                                    }
                                } catch (Exception ignored) {
                                }
                            }
                        }, 200);
                    } else {
                        // Empty text restores the list at once, without a request. This also
                        // covers the clear button, which empties the field.
                        try {
                            clearButton.setVisibility(View.GONE);
                            showFilteredResults();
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


        searchEditText.addTextChangedListener(textWatcher);
    }

    /**
     * Treats a null response, a missing result object or data array, or an empty array as no
     * results and shows the empty view. Otherwise each element of result.data is mapped by Gson to
     * a NewsItem2 and appended to the cleared visibleItems, and an existing list is scrolled back
     * to the top. For example, a data array of two objects leaves exactly two visible items.
     */
    private void parseResults(JSONObject response) {
        try {
            if (response == null || response.optJSONObject("result") == null || response.optJSONObject("result").optJSONArray("data") == null || response.optJSONObject("result").optJSONArray("data").length() <= 0) {
                emptyView.setVisibility(View.VISIBLE);
                resultsRecycler.setVisibility(View.GONE);
            } else {
                Gson mapper = new Gson();
                JSONArray jsonArray = response.optJSONObject("result").optJSONArray("data");
                visibleItems.clear();
                if (filterAdapter != null)
                    filterAdapter.notifyDataSetChanged();
                for (int i = 0; i < jsonArray.length(); i++) {
                    NewsItem2 sat = mapper.fromJson(jsonArray.optJSONObject(i).toString(), NewsItem2.class);
                    visibleItems.add(sat);
                }
                if (resultsRecycler.getAdapter() == null) {
                    filterAdapter = new SocialNewsAdapter2(this, visibleItems, "");
                    resultsRecycler.setAdapter(filterAdapter);
                } else {
                    filterAdapter.notifyDataSetChanged();
                    try {
                        resultsRecycler.scrollToPosition(0);
                    } catch (Exception ignored) {
                    }
                }
                emptyView.setVisibility(View.GONE);
                resultsRecycler.setVisibility(View.VISIBLE);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Flips an id's membership in selectedPubIds, keyed by the id as a string. For example, absent
     * id 42 is stored as "42" with value 1, and a second call removes it. The adapter is then
     * notified of a data change. The map must be non-null, so the caller has to pass the pubid
     * extra.
     */
    public void toggleSelection(NewsItem2 item) {
        if (selectedPubIds.containsKey(String.valueOf(item.getId()))) {
            selectedPubIds.remove(String.valueOf(item.getId()));
        } else {
            selectedPubIds.put(String.valueOf(item.getId()), 1);
        }

        if (filterAdapter != null)
            filterAdapter.notifyDataSetChanged();
    }

    @Override
    public void attachBaseContext(Context base) {
        // Wraps the base context with the language stored under user_lang, falling back to en,
        // before the activity uses it.
        super.attachBaseContext(LocaleHelper.wrapWithSavedLanguage(base, SharedPrefs.getStringOrDefault(base, "user_lang", "en")));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social_news2_filter_search);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        findViewById(R.id.searchpage_card_parent_layout_linear_holder_back_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Both extras are required: toggleSelection uses selectedPubIds, and allItems is read
        // immediately below.
        selectedPubIds = (HashMap<String, Integer>) getIntent().getSerializableExtra("pubid");
        allItems = (ArrayList<NewsItem2>) getIntent().getSerializableExtra("filterdata");

        // Every passed item starts out visible.
        for (int index = 0; index < allItems.size(); index++) {
            visibleItems.add(allItems.get(index));
        }


        searchEditText = findViewById(R.id.searchpage_card_edittext);
        clearButton = findViewById(R.id.searchpage_delete_account_imgview);
        resultsRecycler = findViewById(R.id.news2_filter_search_results);
        categoryTitle = findViewById(R.id.searchpage_card_parent_layout_linear_tv);
        emptyView = findViewById(R.id.filter_frag_holder);
        trackScreenOpen();
        searchEditText.setCursorVisible(true);
        searchEditText.setFocusable(true);
        searchEditText.requestFocus();

        // The empty-result fragment is added only on first creation. After recreation the fragment
        // manager restores it, so adding it again would stack a second copy.
        if (savedInstanceState == null) getFragmentManager().beginTransaction().add(R.id.filter_frag_holder, EmptyResultFragment.newInstance()).commit();
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeFilter();
            }
        });
        // countryCode must be set before the text watcher is attached, because fetchPublishers
        // uses it to pick the udid key and the dial code.
        countryCode = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");


        resultsRecycler.setLayoutManager(new LinearLayoutManager(this));
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.hideKeyboard(SocialNewsFilterSearch.this);
                // Clearing the text fires onTextChanged with empty input, which hides the button
                // and restores the full list.
                searchEditText.getText().clear();
                clearButton.setVisibility(View.GONE);
            }
        });

        findViewById(R.id.searchpage_card_parent_layout_linear_holder_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns the selection map under the same filterdata key that brought the item
                // list in.
                Intent returnIntent = new Intent();
                returnIntent.putExtra("filterdata", selectedPubIds);
                setResult(RESULT_OK, returnIntent);
                closeFilter();
                finish();

            }
        });

        categoryTitle.setText(getIntent().getStringExtra("categoryname"));
        // The adapter is attached before the watcher, so the first search or restore finds it in
        // place.
        setupAdapter();
        setupSearchWatcher();
        HomepageHelper.applyStatusBarStyle(this);
    }

    @Override
    protected void onPause() {
        try {
            HomepageHelper.hideKeyboard(this);
        } catch (Exception ignored) {
        }
        closeFilter();
        super.onPause();
    }

    @Override
    public void onResponseSuccess(JSONObject payload, String requestTag, int requestId) throws JSONException {
        // The parameter shadows the field, so this.requestTag is the activity's own tag.
        if (requestTag.equals(this.requestTag)) {
            // A response that arrives after the query was cleared restores the full list.
            if(searchEditText.getText()!=null && searchEditText.getText().toString().trim().length()>0)
            {
                parseResults(payload);
            }
            else
            {
                showFilteredResults();
            }
        }
    }

    @Override
    public void onResponseFailure(String requestTag) {

    }
}
