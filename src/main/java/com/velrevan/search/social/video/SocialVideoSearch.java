/*
 * Runs a video search screen that shows a scrolling list of video posts. It first fills the list
 * from a JSON array saved in preferences, then requests a general feed. Typing schedules a
 * debounced search query. Every server reply arrives through onResponseSuccess, which uses the
 * request tag to send it to the feed handler or the search handler. Both handlers turn each JSON
 * element into a FeedItem through parseVideoItem and append it to the one videos list the adapter
 * displays. Scrolling to the end requests the next page for the active mode (searchMode 0 for
 * feed, 1 for search), and the isLoading/isPaging flags gate this.
 */
package com.velrevan.search.social.video;

import android.app.Dialog;
import com.google.gson.Gson;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.LocaleHelper;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.model.Review;
import com.velrevan.search.model.NewsImage;
import com.velrevan.search.model.ReviewThread;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.social.SocialFragment;
import com.velrevan.search.social.SocialPost;
import com.velrevan.search.social.SocialPost2;
import com.velrevan.search.social.SocialPost3;
import com.velrevan.search.social.SocialReview;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.util.LoadingDialog;
import com.velrevan.search.util.AppUtils;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;


import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements ResponseCallback so the network layer can hand replies back, with their request tag
 * and page number, to onResponseSuccess or onResponseFailure.
 */
public class SocialVideoSearch extends AppCompatActivity implements ResponseCallback {

    private AppCompatMultiAutoCompleteTextView searchInput;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private ImageButton clearButton;
    private AppCompatImageView voiceButton;
    private Dialog loadingDialog;

    /**
     * A cancelled java.util.Timer cannot take new tasks, so the watcher replaces this field with a
     * fresh Timer on each keystroke that qualifies for a search.
     */
    private Timer debounceTimer = new Timer();
    /**
     * The single backing list for both feed and search results. The adapter is built over this
     * same list, so handlers change it in place and then notify the adapter. It is cleared
     * whenever the screen switches between feed and search modes.
     */
    private ArrayList<FeedItem> videos = new ArrayList<>();
    private TextWatcher textWatcher;
    /**
     * Set when the user presses Go before results for the typed text have arrived.
     * handleSearchResponse then opens the player once a reply for a matching query (ignoring case)
     * lands, and clears both fields first.
     */
    private boolean pendingOpen = false;
    private String pendingQuery = "";
    /**
     * Width in pixels taken from the display in onCreate. parseVideoItem uses it as each item's
     * width and as the base for its height, so it must be set before any parsing.
     */
    private int screenWidth;
    /**
     * beforeAge and removedRevid are the feed paging cursor. loadMoreIfNeeded copies them from the
     * last item's owner, and fetchFeed and searchVideos both send them.
     */
    private String beforeAge = "";
    private String removedRevid = "";
    /**
     * Sent as pgNo with every request. loadMoreIfNeeded increments it and resetSearch puts it back
     * to 1.
     */
    int pageNo = 1;
    private int page = 1;
    private int totalCount, visibleCount, firstVisible;
    int scrollState;
    /**
     * The query of the last search reply that was accepted, taken from its request tag. Search
     * paging continues only while the input still matches it.
     */
    private String lastQuery = "";
    /**
     * Holds the feed reply kept by onResponseSuccess when the list was empty. resetSearch passes
     * it back into handleFeedResponse to restore the feed after a search is abandoned.
     */
    private JSONObject cachedFeed = null;
    /**
     * 0 means the list shows the general feed and 1 means it shows search results.
     * loadMoreIfNeeded uses it to choose which request fetches the next page.
     */
    private int searchMode = 0;
    private VideoResultsAdapter adapter;
    /**
     * Running country from preferences, defaulting to "in". It builds the per-country udid
     * preference key and the dial code sent with each request.
     */
    private String countryCode;
    private TextView infoText;
    private FrameLayout emptyContainer;
    /**
     * Each scroll recomputes the layout counts and asks loadMoreIfNeeded whether the next page is
     * due. Any exception thrown while doing so is ignored.
     */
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

                    // visibleCount is the number of attached children, and firstVisible is the
                    // adapter position of the top item. Their sum points just past the last
                    // visible row. Example: firstVisible 7 with 4 children and 11 items gives 11
                    // >= 11, so paging triggers.
                    visibleCount = recyclerView.getChildCount();
                    totalCount = layoutManager.getItemCount();
                    firstVisible = layoutManager.findFirstVisibleItemPosition();
                    layoutManager.findLastVisibleItemPosition();

                    layoutManager.findFirstVisibleItemPosition();

                    loadMoreIfNeeded(SocialVideoSearch.this.recyclerView, firstVisible, visibleCount, totalCount);
                } catch (Exception ex) {

                }

            }
        });
    }

    /**
     * Fills in the fields Gson cannot map directly from the raw element: display height,
     * participants, commenters, likers, the shared thread, action buttons and cities. It mutates
     * the feed passed in and returns that same object. Every caller runs Gson on the same JSON
     * first and then calls this.
     */
    private FeedItem parseVideoItem(JSONObject obj, FeedItem feed, Gson mapper) {
        // Set Width and Height
        feed.setWidth(screenWidth);
        // An aspect ratio written as "w:h" gives height = screenWidth / (w/h). Example: width 1080
        // with "4:5" gives ratio 0.8 and height 1350. A part that is not a number throws
        // NumberFormatException out to the caller.
        if (feed.getPageData() != null && feed.getPageData().getAspectRatio() != null && feed.getPageData().getAspectRatio().contains(":")) {
            String[] ratio = feed.getPageData().getAspectRatio().split(":");
            float ratioValue = Float.parseFloat(ratio[0]) / Float.parseFloat(ratio[1]);
            feed.setHeight((int) (screenWidth / ratioValue));
        } else if (feed.getPageData() != null && feed.getPageData().getSource() != null && feed.getPageData().getSource().toLowerCase(Locale.getDefault()).equals("youtube")) {
            float ratioValue = Float.parseFloat("16") / Float.parseFloat("9");
            feed.setHeight((int) (screenWidth / ratioValue));
        } else if (feed.getPageData() != null && feed.getPageData().getSource() != null && feed.getPageData().getSource().toLowerCase(Locale.getDefault()).equals("youtube")) {
            float ratioValue = Float.parseFloat("16") / Float.parseFloat("9");
            feed.setHeight((int) (screenWidth / ratioValue));
        } else {
            // Anything else is laid out as a square, with height equal to width.
            feed.setHeight(screenWidth);
        }


        /*me object*/
        if (obj.optJSONArray("me") != null && obj.optJSONArray("me").length() > 0) {
            ArrayList<SocialReview> socialReviews = new ArrayList<>();
            for (int j = 0; j < obj.optJSONArray("me").length(); j++) {
                JSONObject meObj = obj.optJSONArray("me").optJSONObject(j);
                SocialReview socialReview = new SocialReview();
                socialReview.setMobile(meObj.optString("mob", ""));
                socialReview.setReviewType(meObj.optString("rtyp", "UNLIKE"));
                socialReview.setReviewId(meObj.optString("revid"));
                socialReview.setEmotion(meObj.optInt("emo", 0));
                socialReview.setReview(meObj.optString("review", ""));
                socialReview.setAge(meObj.optString("age", ""));
                socialReview.setRatings(meObj.optString("ratings", ""));
                socialReviews.add(socialReview);
            }
            feed.setParticipants(socialReviews);

        }
        /*next object*/
        if (obj.optJSONArray("next") != null && obj.optJSONArray("next").length() > 0) {
            for (int k = 0; k < obj.optJSONArray("next").length(); k++) {
                JSONObject nextPreviousObj = obj.optJSONArray("next").optJSONObject(k);
                if (nextPreviousObj != null && nextPreviousObj.optJSONObject("commenter") != null) {
                    JSONObject commenterObj = nextPreviousObj.optJSONObject("commenter");
                    if (commenterObj != null) {
                        SocialPost2 post = new SocialPost2();
                        post.setShareUrl(commenterObj.optString("age", ""));
                        post.setViewCount(commenterObj.optInt("hidden", 0));
                        post.setUserId(commenterObj.optString("mob", ""));
                        post.setType(commenterObj.optString("name", ""));
                        post.setMediaUrl(commenterObj.optString("photo", ""));
                        post.setCreatedAt(commenterObj.optInt("ratings", 0));
                        post.setTitle(commenterObj.optString("revid"));
                        post.setDescription(commenterObj.optString("rtyp", ""));
                        post.setAvatarUrl(commenterObj.optString("review", ""));
                        // The display name comes from the mobile number (stored in userId) and the
                        // raw name (stored in type). It is then also written back into type,
                        // replacing the raw name.
                        String resolved = HomepageHelper.resolveContactName(post.getUserId(), post.getType());
                        post.setDisplayName(resolved);
                        post.setType(post.getDisplayName());
                        feed.addCommenter(post);
                    }
                }
            }
        }
        // This second pass over the same "next" array picks out "liker" objects. It calls
        // setDetails once for each liker it finds.
        if (obj.optJSONArray("next") != null && obj.optJSONArray("next").length() > 0) {
            for (int k = 0; k < obj.optJSONArray("next").length(); k++) {
                JSONObject nextLikerObj = obj.optJSONArray("next").optJSONObject(k);
                if (nextLikerObj != null && nextLikerObj.optJSONObject("liker") != null) {
                    JSONObject likerObj = nextLikerObj.optJSONObject("liker");
                    if (likerObj != null) {
                        SocialPost post = new SocialPost();
                        post.setEmail(likerObj.optString("age", ""));
                        post.setTitle(likerObj.optString("mob", ""));
                        post.setCode(likerObj.optString("name", ""));
                        post.setLabel(likerObj.optString("photo", ""));
                        post.setTimestamp(likerObj.optInt("ratings", 0));
                        post.setAddress(likerObj.optString("revid"));
                        post.setCategory(likerObj.optString("rtyp", ""));
                        post.setImageUrl(likerObj.optString("review", ""));
                        post.setDuration(likerObj.optLong("emo", 0L));
                        // Here title holds the mobile number and code holds the raw name. The
                        // resolved name goes into link and then overwrites code.
                        String resolved = HomepageHelper.resolveContactName(post.getTitle(), post.getCode());
                        post.setLink(resolved);
                        post.setCode(post.getLink());
                        feed.setDetails(post);
                    }
                }
            }
        }
        // The shared thread is built only when there is an owner and at least one "other" entry.
        // The owner and each comment are deserialized with Gson, and their names are replaced by
        // the resolved contact name.
        if (obj.optJSONObject("shared") != null && obj.optJSONObject("shared").optJSONObject("owner") != null && obj.optJSONObject("shared").optJSONArray("other") != null && obj.optJSONObject("shared").optJSONArray("other").length() > 0) {
            ReviewThread thread = new ReviewThread();
            Review review = mapper.fromJson(obj.optJSONObject("shared").optJSONObject("owner").toString(), Review.class);
            String ownerExtra = HomepageHelper.resolveContactName(review.getMobile(), review.getName());
            review.setExtraInfo(ownerExtra);
            review.setName(review.getExtraInfo());
            thread.setOwner(review);
            ArrayList<SocialPost3> comments = new ArrayList<>();
            for (int k = 0; k < obj.optJSONObject("shared").optJSONArray("other").length(); k++) {
                SocialPost3 post = mapper.fromJson(obj.optJSONObject("shared").optJSONArray("other").optJSONObject(k).toString(), SocialPost3.class);
                // Comments always start unpinned and unselected, whatever the JSON says.
                post.setPinned(false);
                post.setSelected(false);
                String commentExtra = HomepageHelper.resolveContactName(post.getMobile(), post.getName());
                post.setUserNote(commentExtra);
                post.setName(post.getUserNote());
                comments.add(post);
            }
            thread.setComments(comments);
            feed.setShareInfo(thread);
        }
        /*pdata object*/
        if (obj.optJSONObject("pdata") != null && obj.optJSONObject("pdata").optJSONArray("txnbtndata") != null && obj.optJSONObject("pdata").optJSONArray("txnbtndata").length() > 0) {
            JSONArray array = obj.optJSONObject("pdata").optJSONArray("txnbtndata");
            ArrayList<NewsImage> list = new ArrayList<>();
            for (int k = 0; k < array.length(); k++) {
                if (array.optJSONObject(k).optString("is_active", "0").equals("1")) {
                    NewsImage redirectInfo = mapper.fromJson(array.optJSONObject(k).toString(), NewsImage.class);
                    list.add(redirectInfo);
                }
            }
            feed.getPageData().setSubItems(list);
        }

        /*city object*/
        if (obj.optJSONObject("pdata") != null && obj.optJSONObject("pdata").optJSONArray("city") != null && obj.optJSONObject("pdata").optJSONArray("city").length() > 0) {
            JSONArray array = obj.optJSONObject("pdata").optJSONArray("city");
            ArrayList<String> list = new ArrayList<>();
            for (int k = 0; k < array.length(); k++) {
                list.add(array.optString(k));
            }
            feed.getPageData().setCities(list);
        }

        // These three flags start as false on every parsed item, whether it comes from the saved
        // copy or a fresh reply.
        feed.setLocked(false);
        feed.setReady(false);
        feed.setSponsored(false);

        return feed;
    }
    /**
     * Restores the saved "VIDEO_SEARCH" JSON array so the list shows content before any network
     * reply. Only the first item gets the "newly added this week" header; the rest get an empty
     * header. Any exception stops the loop and keeps the items already added, and the error is
     * ignored.
     */
    private void loadCachedVideos() {
        try {

            if (SharedPrefs.contains(VectorApp.getInstance(), "VIDEO_SEARCH") && SharedPrefs.getString(VectorApp.getInstance(), "VIDEO_SEARCH") != null && SharedPrefs.getString(VectorApp.getInstance(), "VIDEO_SEARCH").trim().length() > 0) {
                JSONArray elements = new JSONArray(SharedPrefs.getString(VectorApp.getInstance(), "VIDEO_SEARCH"));
                if (elements.length() > 0) {
                    Gson mapper = new Gson();
                    for (int i = 0; i < elements.length(); i++) {
                        JSONObject obj = elements.optJSONObject(i);
                        if (obj != null) {
                            FeedItem feed = mapper.fromJson(obj.toString(), FeedItem.class);
                            parseVideoItem(obj, feed, mapper);
                            videos.add(feed);
                            if (videos.size() == 1) {
                                videos.get(videos.size() - 1).setLocalHeader(VectorApp.getInstance().getResources().getString(R.string.newly_added_this_week));

                            } else {
                                videos.get(videos.size() - 1).setLocalHeader("");

                            }
                        }
                    }
                    // The adapter is created on first data and wraps videos directly. After that,
                    // only the query is reset and the adapter notified, because it already holds
                    // the same list.
                    if (recyclerView.getAdapter() == null) {
                        adapter = new VideoResultsAdapter(this, videos, "");
                        recyclerView.setAdapter(adapter);
                    } else {
                        adapter.setSearchQuery("");
                        adapter.notifyDataSetChanged();
                    }
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Registers the watcher that decides, on each text change, whether to schedule a search or
     * fall back to the feed. It then applies any "searchterm" passed in the starting intent.
     */
    private void setupSearchWatcher() {

        textWatcher = new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                try {
                    // While offline, text changes are ignored completely: there is no search, no
                    // reset and no button change.
                    if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {

                        // A trimmed length of at least two characters schedules a search. One
                        // character or empty text takes the else branch, which resets to the feed.
                        if (searchInput.getText().toString().trim().length() > 1) {
                            if (searchInput.getText().toString().trim().length() > 1) {
                                clearButton.setVisibility(View.VISIBLE);
                                voiceButton.setVisibility(View.GONE);
                            }
                            // Replacing the pending task means only the last keystroke within 200
                            // ms fires. Example: typing "c", "a", "t" quickly schedules for "ca",
                            // cancels that on "t", and sends one request for "cat".
                            debounceTimer.cancel();
                            debounceTimer.purge();
                            debounceTimer = new Timer();
                            debounceTimer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    try {
                                        // The text is read again when the timer fires, because it
                                        // may have changed during the delay.
                                        if (searchInput.getText().toString().trim().length() > 0) {
                                            // The untrimmed text is sent. onResponseSuccess later
                                            // compares the trimmed tag with the trimmed input.
                                            searchVideos(searchInput.getText().toString());
                                            clearButton.setVisibility(View.VISIBLE);
                                            voiceButton.setVisibility(View.GONE);
                                        } else {
                                            clearButton.setVisibility(View.GONE);
                                            clearButton.setVisibility(View.VISIBLE);
                                            resetSearch();
                                        }
                                    } catch (Exception ex) {

                                    }

                                }
                            }, 200L);
                        } else {
                            try {
                                clearButton.setVisibility(View.GONE);
                                voiceButton.setVisibility(View.VISIBLE);
                                resetSearch();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            public void afterTextChanged(Editable s) {

            }
        };
        searchInput.addTextChangedListener(textWatcher);
        // The watcher is registered before setText, so a non-blank "searchterm" extra starts a
        // search right away. The cursor is then placed at the end of that text.
        if (getIntent() != null && getIntent().getStringExtra("searchterm") != null && getIntent().getStringExtra("searchterm").trim().length() > 0) {
            searchInput.setText(getIntent().getStringExtra("searchterm"));
            searchInput.setSelection(getIntent().getStringExtra("searchterm").length());

        }
    }

    /**
     * Requests the general feed. It sends the same parameters as searchVideos but with an empty
     * srch, and tags the request "socialvideorequesttag" so onResponseSuccess sends the reply to
     * handleFeedResponse.
     */
    private void fetchFeed() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("mobile", SharedPrefs.getString(VectorApp.getInstance(), "jd_user_number"));
        params.put("udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.concat("jd_user_udid", countryCode), ""));
        params.put("isdcode", HomepageHelper.getCountryDialCode(this, countryCode));
        params.put("case", "search");
        params.put("srch", "");
        // City and area are URI-encoded before being added; the other values are sent as stored.
        params.put("city", Uri.encode(SharedPrefs.getString(VectorApp.getInstance(), "jd_running_city")));
        params.put("area", Uri.encode(SharedPrefs.getString(VectorApp.getInstance(), "jd_running_area")));
        params.put("latitude", String.valueOf(VectorApp.getInstance().getLatitude()));
        params.put("longitude", String.valueOf(VectorApp.getInstance().getLongitude()));
        params.put("before_age", beforeAge);
        params.put("remove_revid", removedRevid);
        params.put("pgNo", String.valueOf(pageNo));

        ResultPageApi.getInstance().sendGetWithParamsS(HomepageHelper.createTertiaryService(), params, this, "socialvideorequesttag", -1);

    }

    /**
     * Appends a feed batch and shows the paging footer. A null or empty reply changes nothing
     * until hasLoaded is true; after that it is read as the end of the feed and the footer is
     * hidden.
     */
    private void handleFeedResponse(JSONObject response) {
        if (response != null && response.optJSONArray("elements") != null && response.optJSONArray("elements").length() > 0) {
            JSONArray elements = response.optJSONArray("elements");

            Gson mapper = new Gson();
            for (int i = 0; i < elements.length(); i++) {
                JSONObject obj = elements.optJSONObject(i);
                if (obj != null) {

                    FeedItem feed = mapper.fromJson(obj.toString(), FeedItem.class);
                    parseVideoItem(obj, feed, mapper);
                    videos.add(feed);
                    // Both branches clear the header. The counter only records that an item was
                    // appended since the last resetSearch.
                    if (initialLoadCount == 0) {
                        videos.get(videos.size() - 1).setLocalHeader("");
                        initialLoadCount++;
                    } else {
                        videos.get(videos.size() - 1).setLocalHeader("");
                    }
                }
            }
            // The footer is shown after every non-empty feed batch, because a later page may still
            // follow.
            if (recyclerView.getAdapter() == null) {
                adapter = new VideoResultsAdapter(this, videos, "");
                adapter.setFooterVisible(true);
                recyclerView.setAdapter(adapter);
            } else {
                adapter.setSearchQuery("");
                adapter.setFooterVisible(true);
                adapter.notifyDataSetChanged();
            }
            // Clearing both flags re-enables loadMoreIfNeeded. onCreate sets them to true, so
            // scrolling cannot page before the first feed reply.
            isLoading = false;
            isPaging = false;
            hasLoaded = true;
            recyclerView.setVisibility(View.VISIBLE);
            emptyContainer.setVisibility(View.GONE);
        } else if (hasLoaded) {
            // No more results after paging
            if (adapter != null) {

                adapter.setFooterVisible(false);
                try {
                    adapter.notifyDataSetChanged();
                } catch (Exception ex) {
                }
            }
        }
    }
    /**
     * Paging is blocked while isLoading or isPaging is true. hasLoaded lets the handlers treat an
     * empty reply as the end of paging rather than as nothing loaded yet.
     */
    private boolean isLoading = true, isPaging = true, hasLoaded = false;
    /**
     * Works like handleFeedResponse, but also shows "showing results for" with the query, passes
     * the query to the adapter and opens the player for a pending Go press. pgNo is the page the
     * reply belongs to.
     */
    private void handleSearchResponse(JSONObject response, int pgNo) {
        if (response != null && response.optJSONArray("elements") != null && response.optJSONArray("elements").length() > 0) {


            JSONArray elements = response.optJSONArray("elements");

            Gson mapper = new Gson();
            for (int i = 0; i < elements.length(); i++) {
                JSONObject obj = elements.optJSONObject(i);
                if (obj != null) {

                    FeedItem feed = mapper.fromJson(obj.toString(), FeedItem.class);
                    parseVideoItem(obj, feed, mapper);
                    videos.add(feed);
                    if (initialLoadCount == 0) {
                        videos.get(videos.size() - 1).setLocalHeader("");
                        initialLoadCount++;
                    } else {
                        videos.get(videos.size() - 1).setLocalHeader("");
                    }
                    // The label is updated for each appended element and shows the text currently
                    // in the input.
                    if(searchInput.getText().toString().trim().length()>0){
                        infoText.setText(VectorApp.getInstance().getResources().getString(R.string.showing_results_for)+" "+searchInput.getText());
                    }
                    infoText.setVisibility(View.VISIBLE);
                }
            }
            if (recyclerView.getAdapter() == null) {
                adapter = new VideoResultsAdapter(this, videos, searchInput.getText().toString());
                if (elements.length() < 10) {
                    adapter.setFooterVisible(false);
                } else {
                    adapter.setFooterVisible(true);

                }
                adapter.setFooterVisible(true);
                recyclerView.setAdapter(adapter);
            } else {
                adapter.setSearchQuery(searchInput.getText().toString());
                // On an existing adapter, a batch of fewer than 10 elements is taken as the last
                // page and the footer is hidden. Example: 7 results hide it and 10 results keep
                // it.
                if (elements.length() < 10) {
                    adapter.setFooterVisible(false);
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.setFooterVisible(true);
                    adapter.notifyDataSetChanged();

                }
            }
            try {
                // Opens the player only if Go was pressed for this exact text, ignoring case. The
                // flags are cleared first so that later pages of the same query do not open it
                // again.
                if (pendingOpen && pendingQuery != null && pendingQuery.equalsIgnoreCase(searchInput.getText().toString())) {
                    pendingOpen = false;
                    pendingQuery = "";

                        Intent intent = new Intent(SocialVideoSearch.this, com.velrevan.search.social.video.SocialVideoActivityNew.class);

                        ArrayList<FeedItem> feedData = new ArrayList<>();
                        feedData.add(videos.get(0));

                        // The whole videos list goes into the intent as a parcelable list, so the
                        // player receives every result loaded so far.
                        intent.putParcelableArrayListExtra("SOCIAL_DATA", videos);
                    intent.putExtra("fromexoplayer", true);
                    intent.putExtra("freetext", true);
                    intent.putExtra("ref", "vsearch");
                    if (searchInput.getText() != null) {
                        intent.putExtra("search", searchInput.getText().toString());

                    }

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        } else {
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        }

                }
            } catch (Exception ex) {
            }
            isLoading = false;
            isPaging = false;
            hasLoaded = true;
            recyclerView.setVisibility(View.VISIBLE);
            emptyContainer.setVisibility(View.GONE);
        } else if (hasLoaded) {
            // No more results after paging
            if (adapter != null) {

                adapter.setFooterVisible(false);
                try {
                    adapter.notifyDataSetChanged();
                } catch (Exception ex) {
                }
            }
            // Reached only when hasLoaded is true. A first page with no matches replaces the list
            // with emptyContainer, which holds the SocialFragment added in onCreate.
            if (pgNo == 1) {
                // No results on the first page: show the empty state
                recyclerView.setVisibility(View.GONE);
                emptyContainer.setVisibility(View.VISIBLE);

            }
        }
    }
    /**
     * Sends the search request to GetVideoFeed.php. The tag "socialvideosearchrequesttag$" + query
     * lets onResponseSuccess match each reply to the current input and drop replies for older
     * text. pageNo goes with the request, and the reply handler treats page 1 as a fresh result
     * set.
     */
    private void searchVideos(String query) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("mobile", SharedPrefs.getString(VectorApp.getInstance(), "jd_user_number"));
        params.put("udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.concat("jd_user_udid", countryCode), ""));
        params.put("isdcode", HomepageHelper.getCountryDialCode(this, countryCode));
        params.put("case", "search");
        params.put("srch", query);
        params.put("city", Uri.encode(SharedPrefs.getString(VectorApp.getInstance(), "jd_running_city")));
        params.put("area", Uri.encode(SharedPrefs.getString(VectorApp.getInstance(), "jd_running_area")));
        params.put("latitude", String.valueOf(VectorApp.getInstance().getLatitude()));
        params.put("longitude", String.valueOf(VectorApp.getInstance().getLongitude()));
        params.put("before_age", beforeAge);
        params.put("remove_revid", removedRevid);
        params.put("pgNo", String.valueOf(pageNo));
        ResultPageApi.getInstance().fetchSocialVideoSearch(HomepageHelper.baseUrl + "GetVideoFeed.php?", params, this, "socialvideosearchrequesttag$" + query, pageNo);
    }


    /**
     * Does nothing when no dialog exists or it is not showing. It is called at the start of every
     * response callback.
     */
    public void dismissLoading() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();

            }
        } catch (Exception ex) {

        }
    }
    /**
     * Fires when the last visible row reaches the end of the list. It sets both flags before any
     * request, so only one page is in flight until a handler clears them. An empty list never
     * pages.
     */
    public void loadMoreIfNeeded(RecyclerView recyclerView, int firstVisible, int visibleCount, int totalCount) {
        if (recyclerView.getAdapter() == null) return;
        if (firstVisible + visibleCount >= totalCount) {
            try {
                if (isLoading || isPaging) return;
                if (videos.size() <= 0) return;
                if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                    if (searchMode == 0) {
                        isLoading = true;
                        isPaging = true;
                        page++;
                        // The feed cursor comes from the owner of the last loaded item. The server
                        // receives that item's age and revid together with the incremented page
                        // number.
                        beforeAge = videos.get(videos.size() - 1).getOwner().getAge();
                        removedRevid = String.valueOf(videos.get(videos.size() - 1).getOwner().getRevId());
                        pageNo++;
                        fetchFeed();
                    } else if (searchMode == 1) {
                        // Search paging continues only while the input still equals lastQuery,
                        // ignoring case and with lastQuery trimmed. Otherwise the footer is
                        // hidden, because the listed results belong to another query.
                        if (searchInput.getText() != null && searchInput.getText().toString().equalsIgnoreCase(lastQuery.trim())) {
                            try {
                                // The footer is shown again before the request so the loading row
                                // is visible while the next page arrives.
                                if (!adapter.footerVisible) {
                                    adapter.setFooterVisible(true);
                                    adapter.notifyDataSetChanged();
                                }
                            } catch (Exception ex) {

                            }
                            isLoading = true;
                            isPaging = true;
                            page++;

                            pageNo++;
                            searchVideos(lastQuery);
                        } else {
                            if (adapter.footerVisible) {
                                adapter.setFooterVisible(false);
                                adapter.notifyDataSetChanged();

                            }

                        }
                    }
                }
            } catch (Exception ex) {

            }
        }
    }

    /**
     * Returns the screen to feed mode. It resets paging to page 1 and clears the age cursor and
     * the item counter, then replays cachedFeed through handleFeedResponse. If cachedFeed is null,
     * that call only hides the footer once hasLoaded is true.
     */
    public void resetSearch() {
        try {
            pageNo = 1;
            beforeAge = "";
            initialLoadCount = 0;
            // Search results are discarded only when leaving search mode. lastQuery is cleared
            // too, so paging cannot continue the old search.
            if (videos.size() > 0 && adapter != null && searchMode == 1) {
                recyclerView.scrollToPosition(0);
                videos.clear();
                adapter.notifyDataSetChanged();
                lastQuery = "";

            }
            searchMode = 0;
            handleFeedResponse(cachedFeed);
            emptyContainer.setVisibility(View.GONE);

            infoText.setVisibility(View.GONE);

            recyclerView.setVisibility(View.VISIBLE);

        } catch (Exception ex) {

        }

    }
    /**
     * Builds a new "Searching..." dialog on each call. Only the Go action calls it, when results
     * for the typed text are not ready yet.
     */
    public void showLoading() {
        try {
            loadingDialog = LoadingDialog.createLoadingDialog(this, "Searching...");
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.show();

            }
        } catch (Exception ex) {

        }
    }
    /**
     * Wraps the base context in the language saved under "user_lang", defaulting to "en". Doing
     * this here means resources for this activity resolve in that language from creation onward.
     */
    @Override
    public void attachBaseContext(Context newBase) {
        // Read language from SharedPreferences
        String lang = SharedPrefs.getStringOrDefault(newBase, "user_lang", "en");
        super.attachBaseContext(LocaleHelper.wrapWithSavedLanguage(newBase, lang));
    }
    /**
     * Sets up the views and listeners, measures the screen, restores the saved results, attaches
     * the watcher and starts the first feed request. The last steps must stay in this order.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social_video_search);


        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        HomepageHelper.applyStatusBarStyle(this);
        countryCode = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");

        searchInput = findViewById(R.id.search_input);
        recyclerView = findViewById(R.id.recycler);
        infoText=findViewById(R.id.infoText);
        layoutManager=new LinearLayoutManager(this);
        clearButton = findViewById(R.id.clear_button);
        emptyContainer = findViewById(R.id.emptyContainer);
        // The platform FragmentManager places SocialFragment inside emptyContainer as the content
        // of the no-results state.
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        SocialFragment fragment = SocialFragment.Factory.create();
        fragmentTransaction.add(R.id.emptyContainer, fragment);
        fragmentTransaction.commit();
        recyclerView.setLayoutManager(layoutManager);


        searchInput.setCursorVisible(true);
        searchInput.setFocusable(true);
        searchInput.requestFocus();
        voiceButton = findViewById(R.id.voice_button);
        // The voice button calls pickContactIfPermitted with request code 7007.
        voiceButton.setOnClickListener(v -> HomepageHelper.pickContactIfPermitted(this, 7007));

        // Set OnClickListener for the FrameLayout
        emptyContainer.setOnClickListener(v -> {
            HomepageHelper.hideKeyboardDelayed(SocialVideoSearch.this);
        });
        searchInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    searchInput.addTextChangedListener(textWatcher);
                }
                return false;
            }
        });
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // On Go, if the list already holds results for this exact text (ignoring case),
                // the player opens at once. Otherwise a loading dialog appears and the request is
                // marked pending for handleSearchResponse.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    // the user is done typing.
                    try {

                        HomepageHelper.hideKeyboard(SocialVideoSearch.this);
                        if (videos != null && videos.size() > 0 && lastQuery != null && lastQuery.equalsIgnoreCase(searchInput.getText().toString())) {
                            Intent intent = new Intent(SocialVideoSearch.this, com.velrevan.search.social.video.SocialVideoActivityNew.class);

                            ArrayList<FeedItem> feedData = new ArrayList<>();
                            feedData.add(videos.get(0));

                            intent.putParcelableArrayListExtra("SOCIAL_DATA", videos);
                            intent.putExtra("fromexoplayer", true);
                            intent.putExtra("freetext", true);
                            intent.putExtra("ref", "vsearch");
                            if (searchInput.getText() != null) {
                                intent.putExtra("search", searchInput.getText().toString());

                            }
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                startActivity(intent);
                                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            } else {
                                startActivity(intent);
                                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            }
                        } else {
                            showLoading();
                            pendingOpen = true;
                            pendingQuery = searchInput.getText().toString();
                        }

                    } catch (Exception ex) {

                    }
                }

                // Returning false lets the editor's default handling of the action run as well.
                return false;
            }

        });
        // Clearing the text fires the watcher with empty input, which is what returns the list to
        // the feed.
        clearButton.setOnClickListener(v -> {
            AppUtils.hideKeyboard(this);
            searchInput.getText().clear();
            recyclerView.scrollToPosition(0);
            infoText.setVisibility(View.GONE);
            clearButton.setVisibility(View.GONE);
            voiceButton.setVisibility(View.VISIBLE);
        });
        findViewById(R.id.back_button).setOnClickListener(v -> {
            HomepageHelper.hideKeyboardDelayed(SocialVideoSearch.this);
            onBackPressed();
        });

        // Get display metrics
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // The width must be read before loadCachedVideos, because parseVideoItem computes every
        // item height from it.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        screenWidth = displayMetrics.widthPixels;



        loadCachedVideos();
        setupSearchWatcher();
        // The flags are set after the saved items load, so scrolling over them cannot page until
        // the first network feed reply clears the flags.
        isLoading = true;
        isPaging = true;
        setupScrollListener();
        fetchFeed();

    }
    /**
     * Counts appended items since the last resetSearch, which puts it back to 0.
     */
    int initialLoadCount = 0;

    /**
     * Any failed request clears a pending Go so the player will not open later, and shows a "no
     * data available" toast.
     */
    @Override
    public void onResponseFailure(String requestTag) {
        dismissLoading();
        if (pendingOpen) {
            pendingOpen = false;
            pendingQuery = "";
        }
        HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_data_available));
    }

    /**
     * Routes each reply by its tag. Search tags go to handleSearchResponse only when they still
     * match the input, and the feed tag goes to handleFeedResponse.
     */
    @Override
    public void onResponseSuccess(JSONObject response, String requestTag, int pgNo) {
        dismissLoading();
        if (requestTag.contains("socialvideosearchrequesttag")) {
         try {
             // If the input was emptied while the request was in flight, the reply is dropped and
             // the feed is restored.
             if (searchInput.getText().toString().trim().length() == 0) {
               resetSearch();
             } else if (searchInput.getText().toString().trim().equals(requestTag.replace("socialvideosearchrequesttag$", "").trim())) {

                 // Page 1 replaces the list; later pages append to it.
                 if (videos.size() > 0 && adapter != null && pgNo == 1) {
                     videos.clear();
                     adapter.notifyDataSetChanged();

                 }
                 try {
                     // Keeps the text after the "$" as the query for search paging.
                     lastQuery = requestTag.split("\\$")[1];
                 } catch (Exception ex) {

                 }
                 searchMode = 1;
                 handleSearchResponse(response, pgNo);

             }
         }
         catch (Exception ex){
             resetSearch();
         }
        }else if (requestTag.equals("socialvideorequesttag")) {
            // A feed reply that arrives while search results are shown clears them and switches
            // back to feed mode.
            if (videos.size() > 0 && adapter != null && searchMode==1) {
                videos.clear();
                adapter.notifyDataSetChanged();
            }
            searchMode = 0;
            // Only a reply that arrives while the list is empty is kept, such as the first feed
            // page or a page just after search results were cleared. resetSearch replays that
            // reply.
            if(videos.size()==0) {
                cachedFeed = response;
            }
            handleFeedResponse(response);

        }

    }


}
