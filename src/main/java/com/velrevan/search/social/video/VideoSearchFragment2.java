/*
 * Shows a video search screen backed by one list that is shared with the adapter. With no query,
 * it requests a default feed, caches that response, and lists recent searches from preferences
 * followed by trending topics. With a query, it requests search results and lists sponsored topics
 * followed by related videos. Typing is debounced through a Timer and leads to searchVideos or
 * resetSearch, and scrolling to the end calls loadMoreVideos with a raised page number. Every
 * request reports back to onResponseSuccess, which uses the request tag, searchMode, the query
 * carried in the tag and the current list to decide whether to apply, cache or drop each response.
 */
package com.velrevan.search.social.video;

import android.content.Context;
import com.google.gson.Gson;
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
import com.velrevan.search.homepage.PrefKeys;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.social.SocialPost;
import com.velrevan.search.social.SocialPost2;
import com.velrevan.search.social.SocialReview;
import com.velrevan.search.social.SocialPost3;
import com.velrevan.search.tabsearch.TabSearchFragment;
import com.velrevan.search.tabsearch.TabSearchListener;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.model.Review;
import com.velrevan.search.model.ReviewThread;
import com.velrevan.search.model.NewsImage;
import com.velrevan.search.util.AppUtils;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.webview.SharedPrefs;
import com.peldelia.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;


import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the ResponseCallback for all three of its request tags, so the network layer
 * hands each answer back to this same instance and its shared fields.
 */
public class VideoSearchFragment2 extends Fragment implements ResponseCallback {
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    /**
     * Overwritten on each scroll event with the latest child count, adapter item count and first
     * visible position, then passed straight to onScrolledToEnd.
     */
    private int visibleCount, totalItems, firstVisible;
    private RelativeLayout emptyView;
    /**
     * Created on the first response that adds rows and reused afterwards, so later responses only
     * change feedItems and notify it.
     */
    private VideoSearchAdapter adapter;

    /**
     * Device width in pixels, read once in onCreateView; parseVideoData sizes every video card
     * from it, so it must be set before any response is parsed.
     */
    private int screenWidth;

    int scrollState;
    /**
     * The list given to VideoSearchAdapter's constructor. Later code clears or appends to it and
     * then calls notifyDataSetChanged without passing it again. Rows are recent searches, trending
     * topics, sponsored topics or video owners.
     */
    private ArrayList<SocialVideoItem> feedItems = new ArrayList<>();
    /**
     * Query whose results are on screen. It is taken from the tag of a matching search response,
     * and onScrolledToEnd compares it with the input box before it asks for another page.
     */
    private String lastSearchText = "";
    /**
     * Default-feed response kept so that resetSearch and restoreFeedDelayed can rebuild the list
     * without a new request. It stays null until a default feed arrives while the list is empty.
     */
    private JSONObject cachedJson = null;
    /**
     * 0 while the default feed is shown and 1 while search results are shown; a default-feed
     * answer is dropped in mode 1, a load-more answer is dropped in mode 0, and only mode 1 pages.
     */
    private int searchMode = 0;

    /**
     * Query from the searchtext argument; it seeds the input box and the adapter and is reported
     * to the host in onResume.
     */
    private String initialQuery = "";
    /**
     * Debounce timer. A cancelled java.util.Timer cannot schedule new tasks, so each keystroke
     * replaces it with a fresh one.
     */
    private Timer timer = new Timer();
    private AppCompatImageView clearButton;
    private AppCompatImageView micButton;
    private AppCompatMultiAutoCompleteTextView searchInput;
    private TextWatcher textWatcher;
    private String language = "";
    private String country;
    private RelativeLayout searchContainer;
    private TextView emptyMessage;
    private int pageNo = 1;
    /**
     * Paging gate: onScrolledToEnd sets both to true when it sends a request, and a handled page
     * clears both. Paging needs both to be false. They start true, so nothing pages before the
     * first response is handled.
     */
    private boolean canLoadMore = true, isLoading = true;
    /**
     * Sent unchanged in every request; resetSearch empties beforeAge.
     */
    private String beforeAge = "", removeRevid = "";
    /**
     * When set, onResume passes it the title argument and the initial query.
     */
    private TabSearchListener host;
    /**
     * Kept after the first inflate, so a recreated view returns the same tree and does not repeat
     * its setup or its first request.
     */
    private View rootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returning the retained tree early also skips the request below, so the list and its
        // flags carry over unchanged.
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.freagment_video_search, container, false);
        // Defaults to "in". The value picks the per-country udid key and the dial code sent with
        // every request.
        country = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");
        recyclerView = rootView.findViewById(R.id.recyclerView);
        emptyView = rootView.findViewById(R.id.empty_view);

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        emptyView = rootView.findViewById(R.id.empty_view);
        searchInput = rootView.findViewById(R.id.searchInput);
        clearButton = rootView.findViewById(R.id.clearButton);
        micButton = rootView.findViewById(R.id.micButton);
        searchContainer = rootView.findViewById(R.id.searchContainer);
        emptyMessage = rootView.findViewById(R.id.emptyMessage);
        TextView socialTitle = rootView.findViewById(R.id.socialTitle);
        socialTitle.setText((VectorApp.getInstance().getResources().getString(R.string.title_videos)));


        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // Measured before any response can arrive, because parseVideoData divides this width by
        // the aspect ratio.
        screenWidth = displaymetrics.widthPixels;


        // A null or blank query is allowed here; the check below sends such a screen to the
        // default feed.
        initialQuery = getArguments().getString("searchtext");
        lastSearchText = initialQuery;

        try {
            // A non-blank lang argument wins; a missing or whitespace-only one falls back to the
            // stored social language, which defaults to "en".
            if (getArguments() != null && getArguments().getString("lang") != null && getArguments().getString("lang").trim().length() > 0) {
                language = getArguments().getString("lang");
            } else {
                language = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en");
            }
        } catch (Exception ignored) {
        }
        try {
            searchInput.setHint(VectorApp.getInstance().getResources().getString(R.string.searchhint_videos));
        } catch (Exception ignored) {
        }

        // Whitespace counts as empty: "  " sets mode 0 and requests the default feed, while "cats"
        // sets mode 1 and searches for "cats".
        if (initialQuery != null && initialQuery.trim().length() > 0) {
            searchMode = 1;
            searchVideos(initialQuery);
        } else {
            searchMode = 0;
            fetchVideos();
        }

        // The scroll listener goes on after the first request is sent; it cannot page before that
        // answer, because isLoading and canLoadMore start true.
        setupScrollListener();

        // setupSearchInput writes the initial text before it attaches the watcher, so this text
        // does not start a second, debounced search.
        setupSearchInput();

        // Show keyboard with delay
        searchInput.requestFocus();
        searchInput.setFocusable(true);
        // The 500 ms delay lets the view attach before the keyboard is toggled;
        // showKeyboardDelayed skips the toggle if the fragment has no activity by then.
        new Handler().postDelayed(this::showKeyboardDelayed, 500);

        clearButton.setOnClickListener(this::onClearClick);
        // Emptying the text fires the watcher with empty input, which hides this button, shows the
        // mic and resets to the default feed.
        clearButton.setOnClickListener(view1 -> {
            AppUtils.hideKeyboard(getActivity());
            searchInput.getText().clear();
            clearButton.setVisibility(View.GONE);
        });
        // Back hides the keyboard and hands the activity to refreshActivity.
        rootView.findViewById(R.id.backButton).setOnClickListener(this::onBackClick);

        micButton.setOnClickListener(view12 -> {
            PrefKeys.pickContactIfPermitted(getActivity(), 7007);
        });
        try {
            // Resize mode shrinks the window above the soft keyboard, so the list stays visible
            // while typing.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } catch (Exception ignored) {
        }
        return rootView;
    }

    /**
     * Does nothing once the fragment is detached, because both calls need the activity.
     */
    private void onBackClick(View view) {
        if (getActivity() != null) {
            AppUtils.hideKeyboard(getActivity());
            VectorApp.getInstance().refreshActivity(getActivity());
        }
    }

    private void onClearClick(View v) {
        AppUtils.hideKeyboard(getActivity());
        searchInput.getText().clear();
        clearButton.setVisibility(View.GONE);
    }

    /**
     * Installs the debounced text watcher and the IME Go action. The watcher acts only while
     * connected, so offline edits change neither the buttons nor the results.
     */
    private void setupSearchInput() {
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {
                try {
                    if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                        // Non-blank text schedules a search, but the clear button replaces the mic
                        // only from two characters: typing "a" searches and keeps the mic, while
                        // "ab" shows the clear button.
                        if (searchInput.getText().toString().trim().length() > 0) {
                            if (searchInput.getText().toString().trim().length() > 1) {
                                clearButton.setVisibility(View.VISIBLE);
                                micButton.setVisibility(View.GONE);
                            }
                            // Debounce typing before sending the search request
                            timer.cancel();
                            timer.purge();
                            // Cancelling the pending task first means that, with the 200 ms delay,
                            // only the last edit in a burst of fast typing reaches searchVideos.
                            timer = new Timer();
                            timer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    try {
                                        // The text is read again when the task runs, not captured
                                        // at the keystroke. The search uses whatever the box holds
                                        // 200 ms later, and an emptied box resets instead.
                                        if (searchInput.getText().toString().trim().length() > 0) {
                                            searchMode = 1;
                                            // A new query restarts at page 1; onResponseSuccess
                                            // clears the old rows when a matching answer comes
                                            // back for page 1.
                                            pgNo = 1;
                                            searchVideos(searchInput.getText().toString());
                                        } else {
                                            clearButton.setVisibility(View.GONE);
                                            micButton.setVisibility(View.VISIBLE);
                                            resetSearch();
                                        }
                                    } catch (Exception ignored) {
                                    }
                                }
                            }, 200);
                        } else {
                            try {
                                // Blank text restores the default controls and list right away,
                                // with no debounce.
                                clearButton.setVisibility(View.GONE);
                                micButton.setVisibility(View.VISIBLE);
                                resetSearch();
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

            }
        };

        // Set before addTextChangedListener below, so seeding the box does not count as typing.
        searchInput.setText(initialQuery);
        try {
            // Shows the clear button for an initial query of two or more characters, following the
            // same threshold as the watcher.
            if (searchInput.getText().toString().trim().length() > 1) {
                clearButton.setVisibility(View.VISIBLE);
                micButton.setVisibility(View.GONE);
            }
        } catch (Exception ignored) {
        }
        searchInput.setCursorVisible(true);

        searchInput.addTextChangedListener(textWatcher);

        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                try {
                    // Only the Go action with non-blank text does anything, yet true is returned
                    // for every action, so the IME event counts as handled either way.
                    if (actionId == EditorInfo.IME_ACTION_GO) {
                        if (searchInput.getText().toString() != null && searchInput.getText().toString().trim().length() > 0) {
                            try {
                                final LinkedHashMap<String, String> params = new LinkedHashMap<>();
                                params.put("pages", "Video_FreeText");
                                VectorApp.getInstance().logAnalyticsEvent(getActivity(), params, "Video_FreeText");
                            } catch (Exception ignored) {
                            }
                            // The typed query becomes a recent-search entry with id "1" and the
                            // trimmed text in its url field, stored through
                            // PrefKeys.saveRecentVideoSearch.
                            SocialVideoItem socItem = new SocialVideoItem();
                            socItem.setVideoId("1");
                            socItem.setUrl(searchInput.getText().toString().trim());
                            PrefKeys.saveRecentVideoSearch(socItem);
                            // The untrimmed text goes to the Videos filter tab of the activity.
                            VectorApp.getInstance().sendFilterTab(getActivity(), "Videos", searchInput.getText().toString());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
    }

    /**
     * toggleSoftInput flips the keyboard's state, so calling this while the keyboard is already
     * open closes it.
     */
    public static void toggleKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);
    }

    /**
     * Runs from the delayed post in onCreateView; the activity check covers a fragment that was
     * detached during the delay.
     */
    private void showKeyboardDelayed() {
        if (getActivity() != null) {
            toggleKeyboard(getActivity());
        }
    }

    /**
     * Each scroll event checks whether the end is reached; scroll state changes only record the
     * new state.
     */
    private void setupScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                scrollState = newState;
            }

            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);
                try {
                    visibleCount = rv.getChildCount();
                    totalItems = layoutManager.getItemCount();
                    // Counts come from the shared layoutManager; onScrolledToEnd is then given the
                    // field recyclerView, which is the list this listener is attached to.
                    firstVisible = layoutManager.findFirstVisibleItemPosition();

                    layoutManager.findLastVisibleItemPosition();
                    layoutManager.findFirstVisibleItemPosition();
                    onScrolledToEnd(recyclerView, firstVisible, visibleCount, totalItems);
                } catch (Exception ignored) {
                }
            }
        });
    }

    /**
     * Asks for the next search page when the last row is reached. Example: first visible 8 plus 3
     * visible is at least 11 total rows, so it goes on to the checks. It then needs no pending
     * request, a non-empty list, a connection, search mode and an unchanged query.
     */
    public void onScrolledToEnd(@NonNull RecyclerView recyclerView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (recyclerView.getAdapter() != null) {
            if ((firstVisibleItem + visibleItemCount >= totalItemCount)) {
                try {
                    // Both flags false means the previous page was handled. Setting both to true
                    // below blocks repeat triggers from later scroll events until the answer or
                    // the failure callback arrives.
                    if (!canLoadMore && !isLoading && feedItems.size() > 0) {
                        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                            if (searchMode == 1) {
                                // Load the next page only while the query is unchanged
                                if (searchInput.getText().toString() != null && searchInput.getText().toString().trim().equalsIgnoreCase(lastSearchText.trim())) {
                                    try {
                                        // The footer is shown before the request is sent, so a
                                        // loading row appears at the end of the list.
                                        if (!adapter.footerVisible) {
                                            adapter.setFooterVisible(true);
                                            adapter.notifyDataSetChanged();
                                        }
                                    } catch (Exception ignored) {
                                    }
                                    canLoadMore = true;
                                    isLoading = true;
                                    // pgNo is the value sent to the server. onResponseFailure
                                    // lowers both counters again if this request fails.
                                    pageNo = pageNo + 1;
                                    pgNo = pgNo + 1;
                                    loadMoreVideos(lastSearchText);
                                } else {
                                    // If the box no longer matches the shown query, no page is
                                    // requested and the footer is hidden; the debounced search for
                                    // the new text will replace the rows.
                                    if (adapter.footerVisible) {
                                        adapter.setFooterVisible(false);
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Completes a FeedItem that Gson has already filled, using parts of the raw JSON: the card
     * size comes from screenWidth, and reviews, commenters, likers, the shared thread, active
     * buttons and cities come from the same object. It returns the object it was given.
     */
    private FeedItem parseVideoData(JSONObject jsonObject, FeedItem feedItem, Gson jsonMapper) {
        feedItem.setWidth(screenWidth);
        // A ratio such as "4:5" gives 0.8, so a width of 1080 yields a height of 1080 / 0.8 =
        // 1350.
        if (feedItem.getPageData() != null && feedItem.getPageData().getRatio() != null && feedItem.getPageData().getRatio().contains(":")) {
            String[] parts = feedItem.getPageData().getRatio().split(":");
            float aspectRatio = Float.parseFloat(parts[0]) / Float.parseFloat(parts[1]);
            feedItem.setHeight((int) (screenWidth / aspectRatio));
        } else if (feedItem.getPageData() != null && feedItem.getPageData().getSourceType() != null && feedItem.getPageData().getSourceType().toLowerCase(Locale.getDefault()).equals("youtube")) {
            float aspectRatio = Float.parseFloat("16") / Float.parseFloat("9");
            feedItem.setHeight((int) (screenWidth / aspectRatio));
        } else if (feedItem.getPageData() != null && feedItem.getPageData().getSourceType() != null && feedItem.getPageData().getSourceType().toLowerCase(Locale.getDefault()).equals("youtube")) {
            float aspectRatio = Float.parseFloat("16") / Float.parseFloat("9");
            feedItem.setHeight((int) (screenWidth / aspectRatio));
        } else {
            // Any other item gets a square card, with height equal to width.
            feedItem.setHeight(screenWidth);
        }
        // Each entry of me becomes one SocialReview in array order. A missing rtyp defaults to
        // UNLIKE and a missing emo to 0.
        if (jsonObject.optJSONArray("me") != null && jsonObject.optJSONArray("me").length() > 0) {
            ArrayList<SocialReview> reviews = new ArrayList<>();
            for (int i = 0; i < jsonObject.optJSONArray("me").length(); i++) {
                JSONObject reviewObj = jsonObject.optJSONArray("me").optJSONObject(i);
                SocialReview review = new SocialReview();
                review.setMobile(reviewObj.optString("mob", ""));
                review.setReviewType(reviewObj.optString("rtyp", "UNLIKE"));
                review.setReviewId(reviewObj.optString("revid"));
                review.setEmotion(reviewObj.optInt("emo", 0));
                review.setReview(reviewObj.optString("review", ""));
                review.setAge(reviewObj.optString("age", ""));
                review.setRatings(reviewObj.optString("ratings", ""));
                reviews.add(review);
            }
            feedItem.setParticipants(reviews);
        }

        // Entries of next that hold a commenter object become comments in array order. The name is
        // resolved from the mobile number and the raw name, then written into both the display
        // name and the type.
        if (jsonObject.optJSONArray("next") != null && jsonObject.optJSONArray("next").length() > 0) {
            for (int i = 0; i < jsonObject.optJSONArray("next").length(); i++) {
                JSONObject contactObj = jsonObject.optJSONArray("next").optJSONObject(i);
                if (contactObj != null && contactObj.optJSONObject("commenter") != null) {
                    JSONObject contact = contactObj.optJSONObject("commenter");
                    if (contact != null) {
                        SocialPost2 contact1 = new SocialPost2();

                        contact1.setShareUrl(contact.optString("age", ""));
                        contact1.setViewCount(contact.optInt("hidden", 0));
                        contact1.setUserId(contact.optString("mob", ""));
                        contact1.setType(contact.optString("name", ""));
                        contact1.setMediaUrl(contact.optString("photo", ""));
                        contact1.setCreatedAt(contact.optInt("ratings", 0));
                        contact1.setTitle(contact.optString("revid"));
                        contact1.setDescription(contact.optString("rtyp", ""));
                        contact1.setAvatarUrl(contact.optString("review", ""));
                        String resolvedName = PrefKeys.resolveContactName(contact1.getUserId(), contact1.getType());
                        contact1.setDisplayName(resolvedName);
                        contact1.setType(contact1.getDisplayName());
                        feedItem.addComment(contact1);
                    }
                }
            }
        }

        // A second pass over the same next array picks the liker objects. Each one has its name
        // resolved the same way and is passed to setDetails in array order.
        if (jsonObject.optJSONArray("next") != null && jsonObject.optJSONArray("next").length() > 0) {
            for (int i = 0; i < jsonObject.optJSONArray("next").length(); i++) {
                JSONObject contactObj = jsonObject.optJSONArray("next").optJSONObject(i);
                if (contactObj != null && contactObj.optJSONObject("liker") != null) {
                    JSONObject contact = contactObj.optJSONObject("liker");
                    if (contact != null) {
                        SocialPost contact1 = new SocialPost();

                        contact1.setEmail(contact.optString("age", ""));
                        contact1.setTitle(contact.optString("mob", ""));
                        contact1.setCode(contact.optString("name", ""));
                        contact1.setLabel(contact.optString("photo", ""));
                        contact1.setTimestamp(contact.optInt("ratings", 0));
                        contact1.setAddress(contact.optString("revid"));
                        contact1.setCategory(contact.optString("rtyp", ""));
                        contact1.setImageUrl(contact.optString("review", ""));
                        contact1.setDuration(contact.optLong("emo", 0));

                        String resolvedName = PrefKeys.resolveContactName(contact1.getTitle(), contact1.getCode());
                        contact1.setLink(resolvedName);
                        contact1.setCode(contact1.getLink());
                        feedItem.setDetails(contact1);
                    }
                }
            }
        }

        // A shared thread is built only when shared has both an owner and a non-empty other array;
        // an owner with no others gives no thread.
        if (jsonObject.optJSONObject("shared") != null && jsonObject.optJSONObject("shared").optJSONObject("owner") != null && jsonObject.optJSONObject("shared").optJSONArray("other") != null && jsonObject.optJSONObject("shared").optJSONArray("other").length() > 0) {
            ReviewThread sharedThread = new ReviewThread();
            Review sharedThreadOwner = jsonMapper.fromJson(jsonObject.optJSONObject("shared").optJSONObject("owner").toString(), Review.class);
            String resolvedName = PrefKeys.resolveContactName(sharedThreadOwner.getMobile(), sharedThreadOwner.getName());
            sharedThreadOwner.setExtraInfo(resolvedName);
            sharedThreadOwner.setName(sharedThreadOwner.getExtraInfo());
            ArrayList<SocialPost3> sharedThreadComments = new ArrayList<>();
            sharedThread.setOwner(sharedThreadOwner);
            for (int i = 0; i < jsonObject.optJSONObject("shared").optJSONArray("other").length(); i++) {
                JSONObject sharedComments = jsonObject.optJSONObject("shared").optJSONArray("other").optJSONObject(i);
                SocialPost3 sharedThreadComment = jsonMapper.fromJson(sharedComments.toString(), SocialPost3.class);
                // Pinned and selected are reset to false for every shared comment, whatever the
                // JSON held.
                sharedThreadComment.setPinned(false);
                sharedThreadComment.setSelected(false);
                String resolvedName2 = PrefKeys.resolveContactName(sharedThreadComment.getMobile(), sharedThreadComment.getName());
                sharedThreadComment.setUserNote(resolvedName2);
                sharedThreadComment.setName(sharedThreadComment.getUserNote());
                sharedThreadComments.add(sharedThreadComment);
            }

            sharedThread.setComments(sharedThreadComments);
            feedItem.setShareInfo(sharedThread);
        }
        // Only buttons whose is_active is the string "1" are kept, and a missing is_active reads
        // as "0".
        if (jsonObject.optJSONObject("pdata") != null && jsonObject.optJSONObject("pdata").optJSONArray("txnbtndata") != null && jsonObject.optJSONObject("pdata").optJSONArray("txnbtndata").length() > 0) {
            JSONArray txnArray = jsonObject.optJSONObject("pdata").optJSONArray("txnbtndata");
            ArrayList<NewsImage> txns = new ArrayList<>();
            for (int i = 0; i < txnArray.length(); i++) {
                if (txnArray.optJSONObject(i).optString("is_active", "0").equals("1")) {
                    NewsImage txn = jsonMapper.fromJson(txnArray.optJSONObject(i).toString(), NewsImage.class);
                    txns.add(txn);
                }
            }
            feedItem.getPageData().setSubItems(txns);
        }
        // City entries are copied as strings in order onto the page data.
        if (jsonObject.optJSONObject("pdata") != null && jsonObject.optJSONObject("pdata").optJSONArray("city") != null && jsonObject.optJSONObject("pdata").optJSONArray("city").length() > 0) {
            JSONArray cityArray = jsonObject.optJSONObject("pdata").optJSONArray("city");
            ArrayList<String> cities = new ArrayList<>();
            for (int i = 0; i < cityArray.length(); i++) {
                cities.add(cityArray.optString(i));
            }
            feedItem.getPageData().setCities(cities);

        }

        // These three flags are reset to false whatever Gson parsed for them.
        feedItem.setLocked(false);
        feedItem.setReady(false);
        feedItem.setSponsored(false);

        return feedItem;
    }

    /**
     * Rebuilds the default list. Recent searches from preferences come first, each flagged, with
     * one section title. Trending topics from data follow with a second title.
     */
    private void populateFeed(JSONObject json) {
        try {
            // Clears the rows and notifies first, so the adapter drops the old rows before the
            // recent list is read.
            feedItems.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } catch (Exception ignored) {
        }
        try {
            // The recent list is read only when the stored JSON array is present and non-blank; a
            // parse error skips it and leaves just the trending rows.
            if (SharedPrefs.contains2(VectorApp.getInstance(), "NEW_VIDEO_SEARCH") && SharedPrefs.getString2(VectorApp.getInstance(), "NEW_VIDEO_SEARCH") != null && SharedPrefs.getString2(VectorApp.getInstance(), "NEW_VIDEO_SEARCH").trim().length() > 0) {
                JSONArray recentArray = new JSONArray(SharedPrefs.getString2(VectorApp.getInstance(), "NEW_VIDEO_SEARCH"));
                if (recentArray.length() > 0) {
                    Gson jsonMapper = new Gson();
                    for (int i = 0; i < recentArray.length(); i++) {
                        SocialVideoItem searchTopicModel = jsonMapper.fromJson(recentArray.optJSONObject(i).toString(), SocialVideoItem.class);
                        // Only the first row of each group carries the section header.
                        if (i == 0) {
                            searchTopicModel.setSectionTitle(VectorApp.getInstance().getResources().getString(R.string.recent_searches));
                        }
                        searchTopicModel.setFlagged(true);
                        feedItems.add(searchTopicModel);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Without trending data, nothing below runs: no adapter is created or notified here, and
        // the paging flags keep their values.
        if (json != null && json.optJSONArray("data") != null && json.optJSONArray("data").length() > 0) {
            JSONArray searchTopics = json.optJSONArray("data");
            for (int i = 0; i < searchTopics.length(); i++) {
                SocialVideoItem item = new SocialVideoItem();
                JSONObject songObj = searchTopics.optJSONObject(i);
                // Each topic keeps its hash, its orival text as the topic, and its main and
                // thumbnail images, with the images defaulting to empty.
                SearchTopicModel searchTopicModel = new SearchTopicModel();
                searchTopicModel.setHash(songObj.optString("hash"));
                searchTopicModel.setTopic(songObj.optString("orival"));
                searchTopicModel.setMainImg(songObj.optString("main_img", ""));
                searchTopicModel.setThumbImg(songObj.optString("thumb_img", ""));
                if (i == 0) {
                    item.setSectionTitle(VectorApp.getInstance().getResources().getString(R.string.trending_searches));
                }
                item.setMedia(searchTopicModel);
                feedItems.add(item);
            }
            // The first populated response creates the adapter with the footer off; later ones
            // reuse it.
            if (recyclerView.getAdapter() == null) {
                adapter = new VideoSearchAdapter(getActivity(), feedItems, initialQuery);
                adapter.setActionListener(this);
                adapter.setFooterVisible(false);
                recyclerView.setAdapter(adapter);
            } else {
                adapter.setFooterVisible(false);
                adapter.notifyDataSetChanged();
            }
            // Clearing both flags lets onScrolledToEnd run, though it pages only in search mode.
            isLoading = false;
            canLoadMore = false;
        }
    }

    /**
     * After 1.3 s, rebuilds the default list from cachedJson, but only if the screen is still in
     * default mode and the activity is alive. With a null cache, populateFeed adds recent searches
     * only.
     */
    public void restoreFeedDelayed() {
        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        try {
                            if (searchMode == 0) {
                                feedItems.clear();
                                populateFeed(cachedJson);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, 1300);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the search for page pgNo. The query is URL-encoded into srch and also added, raw, to
     * the tag after a $. onResponseSuccess reads it from there to match the answer with the box.
     */
    private void searchVideos(String query) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("mobile", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"));
        params.put("udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), PrefKeys.concat("jd_user_udid", country), ""));
        params.put("isdcode", PrefKeys.getCountryDialCode(getActivity(), country));
        params.put("case", "search");
        // Query, city and area are URL-encoded here, while fetchVideos sends city and area as
        // stored.
        params.put("srch", Uri.encode(query));
        params.put("city", Uri.encode(SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_city")));
        params.put("area", Uri.encode(SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_area")));
        params.put("latitude", String.valueOf(VectorApp.getInstance().getLatitude()));
        params.put("longitude", String.valueOf(VectorApp.getInstance().getLongitude()));
        params.put("before_age", beforeAge);
        params.put("remove_revid", removeRevid);
        params.put("pgNo", String.valueOf(pgNo));
        params.put("lang", language);
        ResultPageApi.getInstance().fetchSocialVideoSearch(PrefKeys.baseUrl + "GetVideoFeed.php?", params, this, "socialvideosearchrequesttag$" + query, pgNo);
    }

    /**
     * Uses the same parameters as searchVideos but a fixed tag, so its answer is added in search
     * mode without the query check.
     */
    private void loadMoreVideos(String query) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("mobile", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"));
        params.put("udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), PrefKeys.concat("jd_user_udid", country), ""));
        params.put("isdcode", PrefKeys.getCountryDialCode(getActivity(), country));
        params.put("case", "search");
        params.put("srch", Uri.encode(query));
        params.put("city", Uri.encode(SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_city")));
        params.put("area", Uri.encode(SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_area")));
        params.put("latitude", String.valueOf(VectorApp.getInstance().getLatitude()));
        params.put("longitude", String.valueOf(VectorApp.getInstance().getLongitude()));
        params.put("before_age", beforeAge);
        params.put("remove_revid", removeRevid);
        params.put("pgNo", String.valueOf(pgNo));
        params.put("lang", language);
        ResultPageApi.getInstance().fetchSocialVideoSearch(PrefKeys.baseUrl + "GetVideoFeed.php?", params, this, "socialvideosearchloadmorerequesttag", pgNo);
    }

    /**
     * Returns to the default list: it resets the page, the age cursor and the topic header, drops
     * the results, then rebuilds from cachedJson or requests the feed if nothing is cached.
     */
    public void resetSearch() {
        try {
            pgNo = 1;
            beforeAge = "";
            topicsShown = 0;
            // lastSearchText is cleared only when results were on screen in search mode.
            if (feedItems.size() > 0 && adapter != null && searchMode == 1) {
                recyclerView.scrollToPosition(0);
                adapter.notifyDataSetChanged();
                lastSearchText = "";
            }
            feedItems.clear();
            searchMode = 0;
            // A cached default feed is shown again without a network call, and the list is
            // scrolled to the top.
            if (cachedJson != null) {
                populateFeed(cachedJson);
                try {
                    if (recyclerView != null && feedItems.size() > 0) {
                        recyclerView.scrollToPosition(0);
                    }
                } catch (Exception ignored) {
                }
            } else {
                searchMode = 0;
                fetchVideos();
            }
            // The empty view is hidden and the list shown in both branches, even before a fetched
            // feed arrives.
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } catch (Exception ignored) {
        }
    }

    /**
     * Requests the default feed at page 1 with an empty srch and type video. The fixed tag sends
     * the answer to populateFeed, and the page argument is -1.
     */
    private void fetchVideos() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("mobile", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"));
        params.put("udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), PrefKeys.concat("jd_user_udid", country), ""));
        params.put("isdcode", PrefKeys.getCountryDialCode(getActivity(), country));
        params.put("case", "search");
        params.put("srch", "");
        params.put("city", SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_city"));
        params.put("area", SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_area"));
        params.put("latitude", String.valueOf(VectorApp.getInstance().getLatitude()));
        params.put("longitude", String.valueOf(VectorApp.getInstance().getLongitude()));
        params.put("before_age", beforeAge);
        params.put("remove_revid", removeRevid);
        params.put("pgNo", "1");
        params.put("type", "video");
        params.put("lang", language);
        ResultPageApi.getInstance().fetchSocialFeed(PrefKeys.getSocialFeedUrl(), params, this, "socialvideorequesttag", -1);
    }

    /**
     * Appends rather than replaces: sponsored topics first, then videos. Clearing for a new query
     * is done in onResponseSuccess before this runs.
     */
    private void handleVideoResponse(JSONObject json, int pgNo) {
        if (json != null && json.optJSONArray("elements") != null && json.optJSONArray("elements").length() > 0) {
            JSONArray songArray = json.optJSONArray("elements");
            JSONArray searchTopics = json.optJSONArray("topics");
            Gson jsonMapper = new Gson();
            // Topics are shown only when elements is non-empty, since the outer check covers the
            // whole block.
            if (searchTopics != null && searchTopics.length() > 0) {
                for (int i = 0; i < searchTopics.length(); i++) {
                    JSONObject songObj = searchTopics.optJSONObject(i);
                    if (songObj != null) {
                        SocialVideoItem item = new SocialVideoItem();
                        SearchTopicModel searchTopicModel = jsonMapper.fromJson(songObj.toString(), SearchTopicModel.class);
                        item.setMedia(searchTopicModel);
                        // topicsShown and relatedShown keep the headers on the first page of a
                        // query. They are zeroed for each new search answer, so load-more pages
                        // add rows without headers.
                        if (i == 0 && topicsShown == 0) {
                            topicsShown += 1;
                            item.setSectionTitle(VectorApp.getInstance().getResources().getString(R.string.sponsored_caption));
                        }
                        feedItems.add(item);
                    }
                }
            }
            for (int i = 0; i < songArray.length(); i++) {
                JSONObject songObj = songArray.optJSONObject(i);
                if (songObj != null) {
                    SocialVideoItem item = new SocialVideoItem();
                    // Gson fills the object from the same JSON first, then parseVideoData adds the
                    // parts derived from the raw JSON.
                    FeedItem feedItem = jsonMapper.fromJson(songObj.toString(), FeedItem.class);
                    FeedItem parsedFeedItem = parseVideoData(songObj, feedItem, jsonMapper);
                    item.setOwner(parsedFeedItem);
                    if (i == 0 && relatedShown == 0) {
                        relatedShown += 1;
                        item.setSectionTitle("Related Videos");
                    }
                    feedItems.add(item);
                }
            }
            if (recyclerView.getAdapter() == null) {
                adapter = new VideoSearchAdapter(getActivity(), feedItems, initialQuery);
                adapter.setActionListener(this);
                // Fewer than 10 videos is taken as the last page: 9 hides the footer and 10 shows
                // it.
                if (songArray.length() < 10) {
                    adapter.setFooterVisible(false);
                } else {
                    adapter.setFooterVisible(true);
                }
                recyclerView.setAdapter(adapter);
            } else {
                // The adapter's query is updated from the trimmed box text, so the rows use the
                // text the user currently sees.
                adapter.setSearchQuery(searchInput.getText().toString().trim());
                if (songArray.length() < 10) {
                    adapter.setFooterVisible(false);
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.setFooterVisible(true);
                    adapter.notifyDataSetChanged();
                }
            }
            // The flags are cleared only for a non-empty page, which lets scrolling ask for the
            // next one.
            isLoading = false;
            canLoadMore = false;
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            // An empty answer shows the empty view only if nothing is listed; otherwise it just
            // hides the footer. The flags stay true, so this query pages no further.
            if (feedItems.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                if (adapter != null) {
                    adapter.setFooterVisible(false);
                    try {
                        adapter.notifyDataSetChanged();
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }

    /**
     * Page number sent with search requests: 1 for a new query, raised by load-more and lowered by
     * a failed load-more.
     */
    int pgNo = 1;
    /**
     * Each becomes 1 once the sponsored or the related header has been given to a row.
     */
    int topicsShown = 0;
    int relatedShown = 0;

    @Override
    public void onResponseSuccess(JSONObject response, String requestTag, int pageNo) throws JSONException {
        // The load-more tag is matched exactly; search tags end with the query, so they are
        // matched with contains.
        if (requestTag.equals("socialvideosearchloadmorerequesttag")) {
            // A page that arrives after the search was cleared is dropped.
            if (searchMode == 1) {
                handleVideoResponse(response, pageNo);
            }
        } else if (requestTag.contains("socialvideosearchrequesttag")) {
            try {
                // An emptied box restores the default list. Otherwise, tag
                // "socialvideosearchrequesttag$cats" applies only while the trimmed box holds
                // "cats".
                if (searchInput.getText().toString().trim().length() == 0) {
                    resetSearch();
                } else if (searchInput.getText().toString().trim().equals(requestTag.replace("socialvideosearchrequesttag$", "").trim())) {
                    // Only apply the response that matches the current query
                    if (feedItems.size() > 0 && adapter != null && pageNo == 1) {
                        // Page 1 of a matching query replaces the old rows, because the handler
                        // itself only appends.
                        feedItems.clear();
                        adapter.notifyDataSetChanged();
                    }
                    try {
                        // Splitting on $ keeps the text after the first $ only up to the next one:
                        // a query "a$b" is stored as "a".
                        lastSearchText = requestTag.split("\\$")[1];
                    } catch (Exception ignored) {
                    }
                    // Header counters are zeroed so the first page of this query gets its
                    // sponsored and related titles.
                    topicsShown = 0;
                    relatedShown = 0;
                    searchMode = 1;
                    handleVideoResponse(response, pageNo);
                }
            } catch (Exception ignored) {
            }
        } else if (requestTag.equals("socialvideorequesttag")) {
            // One that arrives after search results are shown is dropped, so it doesn't replace
            // them. The response is cached only when the list is empty at this point, and
            // resetSearch later rebuilds the default list from that cache without a request.
            if (searchMode == 1) {
                return;
            }
            searchMode = 0;
            if (feedItems.size() == 0) {
                cachedJson = response;
            }
            // populateFeed clears the list first, so a repeated default answer replaces the rows
            // rather than duplicating them.
            populateFeed(response);
        }
    }

    /**
     * A failed load-more steps the page back, clears the paging flags and hides the footer.
     * Other failures are ignored; no flag, row or view changes.
     */
    @Override
    public void onResponseFailure(String error) {
        // Both flags are true with pgNo above 1 only between a load-more trigger and its answer.
        // Example: page 3 fails, pgNo goes back to 2, and the next scroll asks for 3 again.
        if (isLoading && canLoadMore && pgNo > 1) {
            pgNo = pgNo - 1;
            pageNo = pageNo - 1;
            isLoading = false;
            canLoadMore = false;
            if (adapter != null && adapter.footerVisible) {
                adapter.setFooterVisible(false);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (host != null) {
                JSONObject response = new JSONObject();
                response.put("title", getArguments().getString("title", ""));
                response.put("searchterm", initialQuery);
                host.showSearchResponse(response);
            }
            PrefKeys.bindNotificationBadge(emptyMessage, searchContainer, getActivity());
            VectorApp.getInstance().setActivityPage(getActivity(), TabSearchFragment.requestCodeThree);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onPause() {
        // The keyboard is hidden 500 ms after the pause, and only if the activity still exists and
        // is not finishing.
        super.onPause();
        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        try {
                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(getActivity().findViewById(android.R.id.content).getWindowToken(), 0);
                        } catch (Exception ignored) {
                        }
                    }
                }
            }, 500);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            VectorApp.getInstance().setActivityPage(getActivity(), TabSearchFragment.requestCodeFour);
        } catch (Exception ignored) {
        }
    }
}
