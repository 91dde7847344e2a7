/*
 * Shows a screen of social posts made of the user's saved search history followed by trending
 * posts, plus a text search over posts that is sent to a remote service. At creation, saved rows
 * are read from a local table into two lists: allComments keeps everything loaded, and
 * displayedComments is the list handed to the adapter. After that, either a search runs for a
 * "searchterm" extra or the trending feed is requested. Both requests answer through
 * ResponseCallback, and the request tag decides whether a reply is trending data or search
 * results. Search results replace only displayedComments, so clearing the query can rebuild the
 * full list from allComments.
 */
package com.velrevan.search.social.trending;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.LocaleHelper;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.contacts.FriendsRatingsActivity;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.activity.BaseActivity;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.social.SocialFragment;
import com.velrevan.search.util.AppUtils;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SocialTrending extends BaseActivity implements ResponseCallback {

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private TrendingAdapter adapter;
    private EditText searchEditText;
    private TextWatcher textWatcher;
    private AppCompatImageView clearButton, searchIcon;
    /**
     * Every history and trending item in load order, with its badge; search results never enter
     * this list, so it is the source used to restore the list after a search is cleared.
     */
    private ArrayList<TrendingItem> allComments = new ArrayList<>();
    /**
     * Debounce timer for typed searches; each qualifying keystroke cancels it and installs a new
     * one, so only the last keystroke within 200 ms sends a request.
     */
    private Timer searchTimer = new Timer();
    /**
     * List passed to TrendingAdapter; it is cleared and refilled in place, followed by an adapter
     * notification, whenever the visible content changes.
     */
    private ArrayList<TrendingItem> displayedComments = new ArrayList<>();
    /**
     * Dial code worked out once in onCreate from the saved running country (default "in") and sent
     * with both trending and search requests.
     */
    private String isdCode;
    /**
     * Zero until the first trending item has received the trending badge; it is never reset here,
     * so later trending fetches add no second badge.
     */
    int firstLabelShown = 0;
    private TextView messageView;
    private FrameLayout emptyContainer;
    private RelativeLayout friendsRatingsLayout;
    private TextView notificationCount;
    /**
     * Set in onPause and checked in onResume, so adjust-resize is applied only on resumes that
     * follow a pause; nothing here sets it back to false.
     */
    boolean paused = false;

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the base context with the saved "user_lang" language (default "en") before the
        // activity is attached, so resources load in that language.
        Context wrapped = LocaleHelper.wrapWithSavedLanguage(
                newBase,
                SharedPrefs.getStringOrDefault(newBase, "user_lang", "en"));
        super.attachBaseContext(wrapped);
    }

    @Override
    public void onBackPressed() {
        // Back press closes the drawer if it is open
        if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hide default action bar
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        // Inflate trending layout into FeedFrameLayout
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.feed_framelayout);
        // The trending layout goes into the base activity's feed frame, and the view lookups below
        // come after this inflate so they can find views from either layout.
        getLayoutInflater().inflate(R.layout.trending_ui, frameLayout);

        // Keep action bar hidden (we use custom header)
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        searchEditText = (AppCompatMultiAutoCompleteTextView) findViewById(R.id.edt_search);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        isdCode = HomepageHelper.getCountryDialCode(this, SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in"));
        messageView = (TextView) findViewById(R.id.txt_msgtotalresult);
        emptyContainer = (FrameLayout) findViewById(R.id.empty);
        friendsRatingsLayout = (RelativeLayout) findViewById(R.id.friendsRatingsLayout);
        searchIcon = findViewById(R.id.searchicon);

        searchIcon.setVisibility(View.VISIBLE);
        // loadingLayout, bottomBar, contentFrame, mainLeftIcon and drawerLayout are inherited from
        // BaseActivity, which sets them up before this point.
        loadingLayout.setVisibility(View.GONE);
        bottomBar.setVisibility(View.GONE);
        contentFrame.setVisibility(View.VISIBLE);

        searchEditText.setCursorVisible(true);
        searchEditText.setFocusable(true);
        searchEditText.requestFocus();

        // Setup drawer using BaseActivity
        mainLeftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An analytics failure is caught and printed so the drawer still opens.
                try {
                    AnalyticsTracker.getInstance().trackEvent("header", "menu");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (drawerLayout != null && !drawerLayout.isDrawerOpen(Gravity.START)) {
                    drawerLayout.openDrawer(Gravity.START);
                }
            }
        });

        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomepageHelper.pickContactIfPermitted(SocialTrending.this, 7007);
            }
        });

        // Initialize notification count
        notificationCount = (TextView) findViewById(R.id.txt_notification_count2);

        // Friends ratings button click - open FriendsRatingsActivity
        friendsRatingsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SocialTrending.this, FriendsRatingsActivity.class);
                startActivity(intent);
            }
        });

        clearButton = findViewById(R.id.closebutton);
        // Clearing the text also fires the TextWatcher with empty text, which (when online) resets
        // the list; this handler itself only hides the keyboard and swaps the icons.
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.hideKeyboard(SocialTrending.this);
                searchEditText.getText().clear();
                clearButton.setVisibility(View.GONE);
                searchIcon.setVisibility(View.VISIBLE);
            }
        });

        // Places a SocialFragment in the "empty" container, which showSearchResults makes visible
        // when a search finds no posts.
        getFragmentManager().beginTransaction().add(R.id.empty, SocialFragment.Factory.create()).commit();

        // Runs before setupSearchWatcher, so the setText it may do for a "searchterm" extra does
        // not trigger the watcher; that path calls searchFeed directly instead.
        loadSavedSearches();

        findViewById(R.id.rl_back_btn).setOnClickListener(v -> SocialTrending.this.onBackPressed());

        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the IME GO action opens the free-text screen; every path returns false, so
                // the editor's default action handling still runs.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    // Open the free text search for the typed query
                    try {

                        HomepageHelper.hideKeyboardDelayed(SocialTrending.this);

                        // The launch runs 300 ms later, after the delayed keyboard hide was
                        // requested; the text is read again at that time, so text that is blank by
                        // then starts nothing.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (searchEditText != null && searchEditText.getText().toString().trim().length() > 0) {
                                    Intent intent = new Intent(SocialTrending.this, SocialFreeText.class);
                                    intent.putExtra("frmsearch", true);
                                    intent.putExtra("freetext", searchEditText.getText().toString());
                                    // The CITY extra is passed through from this activity's own
                                    // intent.
                                    intent.putExtra("CITY", getIntent().getStringExtra("CITY"));
                                    startActivity(intent);
                                }
                            }
                        }, 300);

                    } catch (Exception e) {
                    }

                    return false;
                }


                return false;
            }
        });


        // Set up the TextWatcher to observe changes in the EditText
        setupSearchWatcher();
    }

    /**
     * Sends city and dial code to the trending endpoint under the tag "trendingrequesttag";
     * onResponseSuccess uses that tag to send the reply to showTrending.
     */
    private void fetchTrending() {
        LinkedHashMap<String, String> queryData = new LinkedHashMap<String, String>();

        queryData.put("city", getIntent().getStringExtra("CITY"));
        queryData.put("isdcode", isdCode);

        ResultPageApi.getInstance().sendTrendingRequest(HomepageHelper.createDefaultService(), queryData, this, "trendingrequesttag", -1);
    }

    private void showTrending(JSONObject Response) {
        // A missing or empty result.comment array leaves the lists, adapter and empty container
        // untouched.
        if (Response != null && Response.optJSONObject("result") != null && Response.optJSONObject("result").optJSONArray("comment") != null && Response.optJSONObject("result").optJSONArray("comment").length() > 0) {

            emptyContainer.setVisibility(View.GONE);
            // Each non-null array entry becomes a TrendingItem that is appended to both lists,
            // after any history items already loaded.
            JSONArray jArray = Response.optJSONObject("result").optJSONArray("comment");

            for (int i = 0; i < jArray.length(); i++) {

                JSONObject jObject = jArray.optJSONObject(i);
                if (jObject != null) {
                    TrendingItem dealitem = new TrendingItem();
                    dealitem.setName(jObject.optString("created_by", ""));
                    dealitem.setTitle(jObject.optString("title", ""));
                    dealitem.setReviewId(jObject.optString("internal_revid"));
                    dealitem.setDetailUrl(jObject.optString("start_date", ""));
                    dealitem.setProfileImage(jObject.optString("photo", ""));
                    dealitem.setType(jObject.optString("ctype", ""));

                    dealitem.setPhoneNumber(jObject.optString("mob", ""));
                    dealitem.setImageUrl(jObject.optString("img_url", ""));
                    dealitem.setMediaType(jObject.optString("post_type", ""));
                    try {
                        // displaytext is used only when it is a JSON string; a number, object or
                        // JSON null gives an empty subtitle, and the catch covers get throwing.
                        if (jObject.has("displaytext") && jObject.get("displaytext") instanceof String) {
                            dealitem.setSubtitle(jObject.optString("displaytext", ""));
                        } else {
                            dealitem.setSubtitle("");
                        }
                    } catch (JSONException ex) {
                        dealitem.setSubtitle("");
                    }

                    allComments.add(dealitem);
                    displayedComments.add(dealitem);

                    // Only the first trending item ever added gets the trending badge; the rest
                    // get "". Example: 2 history rows then 3 trending posts give badges history,
                    // "", trending, "", "".
                    if (firstLabelShown == 0) {
                        firstLabelShown += 1;
                        allComments.get(allComments.size() - 1).setBadge(VectorApp.getInstance().getResources().getString(R.string.trending));
                        displayedComments.get(displayedComments.size() - 1).setBadge(VectorApp.getInstance().getResources().getString(R.string.trending));
                    } else {
                        allComments.get(allComments.size() - 1).setBadge("");
                        displayedComments.get(displayedComments.size() - 1).setBadge("");
                    }
                }
            }

            // The first reply with data creates the adapter over displayedComments, so history
            // rows loaded earlier also appear now; later replies only notify.
            if (recyclerView.getAdapter() == null) {
                adapter = new TrendingAdapter(this, displayedComments);
                recyclerView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }

        }
    }

    private void loadSavedSearches() {

        Cursor cursor;
        // Reads every saved search row through queryAscending with the primary-key column, then
        // walks the cursor once.
        cursor = VectorApp.getSessionHelper().queryAscending(VectorApp.getSessionHelper().getReadDatabase(), "SOCIAL_TRENDING_USER_SEARCH_TABLE",
                "COL_SOCIAL_TRENDING_USER_SEARCH_ID_PRIMARY_KEY");


        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            // Columns are matched by exact name, with their differing COL_ prefixes; a column that
            // is absent leaves its value as "".
            String[] itemList = cursor.getColumnNames();

            do {

                String internal_revid = "";
                String created_by = "";
                String title = "";
                String start_date = "";
                String photo = "";
                String ctype = "";
                String displayText = "";
                String mob = "";
                String image = "";

                for (String item : itemList) {
                    if (item.equals("SOCIAL_TRENDING_USER_SEARCH_INTERNAL_REVID")) {
                        internal_revid = cursor.getString(cursor.getColumnIndex(item));
                    }
                    if (item.equals("SOCIAL_TRENDING_USER_SEARCH_PHOTO")) {
                        photo = cursor.getString(cursor.getColumnIndex(item));
                    }
                    if (item.equals("SOCIAL_TRENDING_USER_SEARCH_TITLE")) {
                        title = cursor.getString(cursor.getColumnIndex(item));
                    }
                    if (item.equals("SOCIAL_TRENDING_USER_SEARCH_CREATED_BY")) {
                        created_by = cursor.getString(cursor.getColumnIndex(item));
                    }
                    if (item.equals("COL_SOCIAL_TRENDING_USER_SEARCH_CTYPE")) {
                        ctype = cursor.getString(cursor.getColumnIndex(item));
                    }
                    if (item.equals("COL_SOCIAL_TRENDING_USER_SEARCH_MOB")) {
                        mob = cursor.getString(cursor.getColumnIndex(item));
                    }
                    if (item.equals("SOCIAL_TRENDING_USER_SEARCH_START_DATE")) {
                        start_date = cursor.getString(cursor.getColumnIndex(item));
                    }
                    if (item.equals("COL_SOCIAL_TRENDING_IMAGE_URL")) {
                        image = cursor.getString(cursor.getColumnIndex(item));
                    }
                    if (item.equals("COL_SOCIAL_TRENDING_USER_SEARCH_DISPLAY_TEXT")) {
                        displayText = cursor.getString(cursor.getColumnIndex(item));
                    }
                }

                TrendingItem localTrendingItem4 = new TrendingItem();
                localTrendingItem4.setName(created_by);
                localTrendingItem4.setTitle(title);
                localTrendingItem4.setReviewId(internal_revid);
                localTrendingItem4.setDetailUrl(start_date);
                localTrendingItem4.setProfileImage(photo);
                localTrendingItem4.setType(ctype);
                localTrendingItem4.setSubtitle(displayText);
                localTrendingItem4.setPhoneNumber(mob);
                localTrendingItem4.setImageUrl(image);

                allComments.add(localTrendingItem4);
                displayedComments.add(localTrendingItem4);

                // Both lists are empty when onCreate calls this, so a size of 1 marks the first
                // row, which alone gets the history badge.
                if (displayedComments.size() == 1) {
                    allComments.get(allComments.size() - 1).setBadge(VectorApp.getInstance().getResources().getString(R.string.history));
                    displayedComments.get(displayedComments.size() - 1).setBadge(VectorApp.getInstance().getResources().getString(R.string.history));
                } else {
                    allComments.get(allComments.size() - 1).setBadge("");
                    displayedComments.get(displayedComments.size() - 1).setBadge("");
                }


            } while (cursor.moveToNext());
        }

        // The cursor is closed after the loop, including when it had no rows.
        if (cursor != null) {
            cursor.close();
        }

        // A non-blank "searchterm" extra is trimmed, put in the field with the cursor at the end
        // and searched at once; otherwise the trending feed is requested.
        if (getIntent() != null && getIntent().getStringExtra("searchterm") != null && getIntent().getStringExtra("searchterm").trim().length() > 0) {
            searchEditText.setText(getIntent().getStringExtra("searchterm").trim());
            searchEditText.setSelection(searchEditText.getText().toString().length());
            searchFeed(getIntent().getStringExtra("searchterm").trim());
        } else {
            fetchTrending();
        }

        // Apply status bar style
        HomepageHelper.applyStatusBarStyle(this);
    }

    private void setupSearchWatcher() {
        // Initialize the TextWatcher
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                // Do nothing here
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                try {
                    // When offline nothing changes: icons, text state and list stay as they are.
                    if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {

                        // Two or more non-space characters schedule a search; zero or one resets
                        // the list. Example: typing "a" resets, then "ab" schedules a search for
                        // "ab".
                        if (searchEditText.getText().toString().trim().length() > 1) {

                            searchEditText.getText().toString().trim().length();

                            clearButton.setVisibility(View.VISIBLE);
                            searchIcon.setVisibility(View.GONE);

                            // A cancelled Timer cannot take new tasks, so a fresh one replaces it
                            // after the pending search is dropped.
                            searchTimer.cancel();
                            searchTimer.purge();

                            searchTimer = new Timer();
                            // The task runs on the timer's background thread 200 ms later and
                            // reads the text again, so it searches the latest, untrimmed text.
                            searchTimer.schedule(new TimerTask() {
                                @Override
                                public void run() {

                                    try {

                                        if (searchEditText.getText().toString().trim().length() > 0) {

                                            // Process the input
                                            searchFeed(searchEditText.getText().toString());
                                        } else {

                                            // Views and the adapter may only be changed on the UI
                                            // thread, so this reset is posted there from the timer
                                            // thread.
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    displayedComments.clear();
                                                    if (adapter != null) {
                                                        adapter.notifyDataSetChanged();
                                                        clearButton.setVisibility(View.GONE);
                                                        searchIcon.setVisibility(View.VISIBLE);
                                                        resetList();
                                                    }
                                                }
                                            });
                                        }

                                    } catch (Exception ex) {
                                    }
                                }
                            }, 200);
                        } else {
                            try {

                                // This branch already runs on the UI thread inside onTextChanged,
                                // so it updates views directly.
                                displayedComments.clear();
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                    clearButton.setVisibility(View.GONE);
                                    searchIcon.setVisibility(View.VISIBLE);
                                    resetList();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Do nothing here
            }
        };

        // Add the TextWatcher to the EditText
        searchEditText.addTextChangedListener(textWatcher);
    }

    /**
     * Refills displayedComments from allComments, restoring badges and order; when nothing was
     * ever loaded it requests the trending feed instead.
     */
    private void refreshAllComments() {
        if (allComments.size() > 0) {
            displayedComments.clear();

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

            // Detaching the adapter and removing child views makes the check below build a new
            // TrendingAdapter over the refilled list.
            recyclerView.removeAllViews();
            recyclerView.setAdapter(null);

            for (int i = 0; i < allComments.size(); i++) {
                displayedComments.add(allComments.get(i));
            }

            if (recyclerView.getAdapter() == null) {
                adapter = new TrendingAdapter(this, displayedComments);
                recyclerView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        } else {
            fetchTrending();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops any debounced search still pending, so no request is sent from a destroyed
        // activity.
        if (searchTimer != null) {
            searchTimer.cancel();
            searchTimer.purge();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {

        // Exceptions from the keyboard helpers are ignored so super.onPause still runs.
        try {
            paused = true;
            HomepageHelper.hideKeyboard(this);
            HomepageHelper.hideKeyboardDelayed(this);
            HomepageHelper.showKeyboard(this);
        } catch (Exception e) {
        }

        super.onPause();
    }

    @Override
    public void onResponseSuccess(JSONObject Response, String requestTag, int requestCode) {
        // Override method from ResponseCallback interface - To receive Success response result
        if (requestTag.equals("trendingrequesttag")) {
            showTrending(Response);
        } else {
            // Removing the prefix and trimming gives the query; replies for older text are
            // dropped. Example: after typing "pizza", a reply tagged "curatedfeedsearchpiz" yields
            // "piz", which does not match, so it is ignored.
            if (searchEditText.getText().toString().trim().equals(requestTag.replace("curatedfeedsearch", "").trim())) {
                try {
                    // The current text is stored in the reply so showSearchResults can build its
                    // "titles found" message.
                    Response.put("texttoshow", searchEditText.getText().toString());
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
                showSearchResults(Response);
            } else if (searchEditText.getText().toString().trim().length() == 0) {
                resetList();
            }

        }
    }

    /**
     * Replaces the visible list with the search hits, without badges and leaving allComments
     * unchanged; no hits shows a "no posts" message with the trimmed query and the empty container
     * instead of the list.
     */
    private void showSearchResults(JSONObject Response) {
        if (Response != null && Response.optJSONObject("result") != null && Response.optJSONObject("result").optJSONArray("comment") != null && Response.optJSONObject("result").optJSONArray("comment").length() > 0) {

            emptyContainer.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            displayedComments.clear();

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

            recyclerView.removeAllViews();
            // Clearing the adapter first makes the check below create a new TrendingAdapter over
            // the new results.
            recyclerView.setAdapter(null);

            JSONArray jArray = Response.optJSONObject("result").optJSONArray("comment");

            for (int i = 0; i < jArray.length(); i++) {

                JSONObject jObject = jArray.optJSONObject(i);
                if (jObject != null) {
                    TrendingItem dealitem = new TrendingItem();
                    dealitem.setName(jObject.optString("created_by", ""));
                    dealitem.setTitle(jObject.optString("title", ""));
                    dealitem.setReviewId(jObject.optString("internal_revid"));
                    dealitem.setDetailUrl(jObject.optString("start_date", ""));
                    dealitem.setProfileImage(jObject.optString("photo", ""));
                    dealitem.setType(jObject.optString("ctype", ""));

                    dealitem.setPhoneNumber(jObject.optString("mob", ""));
                    dealitem.setImageUrl(jObject.optString("img_url", ""));
                    dealitem.setMediaType(jObject.optString("post_type", ""));
                    try {
                        if (jObject.has("displaytext") && jObject.get("displaytext") instanceof String) {
                            dealitem.setSubtitle(jObject.optString("displaytext", ""));
                        } else {
                            dealitem.setSubtitle("");
                        }
                    } catch (JSONException ex) {
                        dealitem.setSubtitle("");
                    }

                    displayedComments.add(dealitem);
                }
            }

            if (recyclerView.getAdapter() == null) {
                adapter = new TrendingAdapter(this, displayedComments);
                recyclerView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }

            // texttoshow comes from onResponseSuccess; with "pizza" typed the message reads the
            // titles_found text, a space, then "pizza".
            if (Response.optString("texttoshow", "").trim().length() > 0) {
                messageView.setText(VectorApp.getInstance().getResources().getString(R.string.titles_found) + " " + Response.optString("texttoshow", ""));
            } else {
                messageView.setText(VectorApp.getInstance().getResources().getString(R.string.show_posts));
            }
            messageView.setVisibility(View.VISIBLE);

        } else {
            messageView.setText(VectorApp.getInstance().getResources().getString(R.string.no_posts) + " " + searchEditText.getText().toString().trim());
            messageView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResponseFailure(String errorMessage) {
        // Override method from ResponseCallback interface - To receive Failure response result
    }

    @Override
    protected void onResume() {
        super.onResume();

        String code = SharedPrefs.getString(VectorApp.getInstance(), "jd_running_country");

        try {

            // Adjust-resize is reapplied only after the activity has been paused once.
            if (paused) {
                HomepageHelper.setAdjustResize(this);
            }

            // Reads the count stored for the current country. Above 99 the text is "99+", from 1
            // to 99 it is the stored number, and a value that is not a number throws and is caught
            // below.
            if (Integer.parseInt(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.concat("NEW_NOTIFICATION_COUNT", code), "0")) > 99) {
                notificationCount.setText("99+");
                notificationCount.setVisibility(View.GONE);
            } else if (Integer.parseInt(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.concat("NEW_NOTIFICATION_COUNT", code), "0")) > 0) {
                notificationCount.setText(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.concat("NEW_NOTIFICATION_COUNT", code), "0"));
                notificationCount.setVisibility(View.GONE);
            } else {
                notificationCount.setVisibility(View.GONE);
            }
        } catch (Exception ex1) {
            ex1.printStackTrace();
        }
    }

    /**
     * Sends query, location and area with the tag "curatedfeedsearch" plus the text, so
     * onResponseSuccess can tell whether the reply still matches the field. It is called from the
     * timer thread and from loadSavedSearches.
     */
    public void searchFeed(String srchtext) {

        LinkedHashMap<String, String> queryData = new LinkedHashMap<String, String>();

        queryData.put("city", getIntent().getStringExtra("CITY"));
        queryData.put("isdcode", isdCode);
        queryData.put("text", srchtext);
        queryData.put("area", SharedPrefs.getString(VectorApp.getInstance(), "jd_running_area"));
        queryData.put("latitude", String.valueOf(VectorApp.getInstance().getLatitude()));
        queryData.put("longitude", String.valueOf(VectorApp.getInstance().getLongitude()));

        ResultPageApi.getInstance().sendSearchRequest(HomepageHelper.createDefaultService(), queryData, this, "curatedfeedsearch" + srchtext, -1);
    }

    public void resetList() {
        try {

            emptyContainer.setVisibility(View.GONE);

            // runOnUiThread runs the block at once when the caller is already on the UI thread and
            // posts it otherwise.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    displayedComments.clear();
                    messageView.setVisibility(View.GONE);

                    recyclerView.setVisibility(View.VISIBLE);
                    emptyContainer.setVisibility(View.GONE);

                    // Without an adapter there is nothing to rebuild, so the list is only cleared;
                    // with one, refreshAllComments restores the full history and trending list.
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                        refreshAllComments();
                    }
                }
            });


        } catch (Exception e) {

        }
    }
}
