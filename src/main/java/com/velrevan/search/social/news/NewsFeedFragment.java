/*
 * Shows one tab of a paged news feed in a RecyclerView and handles what the reader does with each
 * story. Pages come from GetNews.php through fetchNews. The answers return to onResponseSuccess or
 * onResponseFailure, which tell requests apart by their tag string. renderNews then merges each
 * answer into newsList, the one list shared with the adapter and saved back to the NewsDataSource.
 * Throughout, the code treats adapter position 0 as the header row, so the story at newsList index
 * i sits at adapter position i + 1. A cached first page can be shown first and then replaced by a
 * refresh, and carousel cards named in a response are fetched during scrolling and spliced into
 * newsList. Updates from other screens arrive as sticky EventBus events between onCreate and
 * onDestroy.
 */
package com.velrevan.search.social.news;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.transition.Slide;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.Gson;
import com.velrevan.search.FeedActionHandler;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.justdialcarousel.CarouselItem2;
import com.velrevan.search.justdialcarousel.CarouselTab;
import com.velrevan.search.justdialcarousel.CarouselSection;
import com.velrevan.search.justdialconatctdatabse.SocialNewsDataBase;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.social.CommentModel;
import com.velrevan.search.social.cricket.Match;
import com.velrevan.search.social.SocialCardBinder;
import com.velrevan.search.social.SocialCallback;
import com.velrevan.search.social.SocialCommentActivity;
import com.velrevan.search.social.events.ActionStatusEvent;
import com.velrevan.search.social.events.ClearReactionEvent;
import com.velrevan.search.social.events.IndexHolder;
import com.velrevan.search.social.events.JsonHolder;
import com.velrevan.search.social.events.NamePair;
import com.velrevan.search.social.events.NewsItem;
import com.velrevan.search.social.socialreaction.SocialReaction;
import com.velrevan.search.tabsearch.GeneralTabModel;
import com.velrevan.search.tabsearch.TabsPagerAdapter;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.util.LoadingDialog;
import com.velrevan.search.util.ToastHelper;
import com.velrevan.search.webview.SharedPrefs;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the listener for network answers, row taps, the options sheet, reactions and the comment
 * dialog, so every callback reads and changes the same newsList and flags.
 */
public class NewsFeedFragment extends Fragment implements ResponseCallback, ItemClickListener, SocialCallback, NewsCallback, NewsCallback2, NewsDetailListener {


    /**
     * Taken from the response's "display" field (default "0") and handed to the adapter each time
     * it is set up or refreshed.
     */
    private String displayMode;
    private RecyclerView recyclerView;
    private SocialNewsAdapter adapter;
    private String countryCode;
    private LinearLayoutManager layoutManager;
    private View rootView;
    /**
     * Sent as "ps" on every page request.
     */
    private int pageSize = 20;
    /**
     * Refreshed on every scroll event and passed to loadMoreIfNeeded to decide when the end of the
     * list has been reached.
     */
    private int totalItemCount, visibleItemCount, firstVisibleItem;
    /**
     * newsList index of the row whose play tag the IndexHolder event resets; -1 means there is no
     * such row.
     */
    private int playingPosition = -1;
    private TopicCategory categoryData;
    private GeneralTabModel tabData;
    /**
     * Base tag for page requests; fetchNews appends the tab position and, for pull-to-refresh,
     * "refeshing", and the response handlers compare against exactly those strings.
     */
    private String categoryRequestTag = "SOCIAL_NEWS_CATEGORY_REQUEST_TAG";
    /**
     * Sent as "np". Refreshes reset it to 1 and each load-more adds one, and cacheNews stores only
     * page 1.
     */
    private int pageNumber = 1;
    /**
     * Supplies the language id, filters, header data and the per-category store of loaded lists;
     * most fetch paths dereference it.
     */
    private NewsDataSource newsProvider;
    private ShimmerFrameLayout shimmerLayout;
    private RelativeLayout errorLayout;
    private RelativeLayout retryLayout;
    /**
     * Tag of the network refresh that follows a cached page; when offline, fetchNews shows no
     * error for it because the cached stories are already on screen.
     */
    private String cacheRequestTag = "SOCIAL_NEWS_CATEGORY_CACHE_REQUEST_TAG";
    /**
     * Holds stories plus inserted carousel items. The same list object is given to the adapter and
     * stored in the provider, so it is changed in place and not swapped.
     */
    private ArrayList<NewsItem2> newsList = new ArrayList<>();
    private TextView retryText;
    /**
     * Both start true so no load-more can fire before the first page arrives; renderNews clears
     * them after a page with data, and a load-more sets them again.
     */
    private boolean isLoadingMore = true, isRequestPending = true;
    /**
     * False until stories are shown; decides whether a failure shows the full-screen error or only
     * hides the footer spinner.
     */
    private boolean hasLoaded = false;
    /**
     * Paging cursors sent as before_age and after_age: a refresh sets afterAge to the first
     * story's age, a load-more sets beforeAge to the last story's age, and the other one is
     * emptied each time.
     */
    private String beforeAge = "", afterAge = "";
    /**
     * The "ctopic" value of the last response, sent back with the next request.
     */
    private String cardTopic = "";
    /**
     * True while no provider filter other than "lang" is active; cache reads and writes happen
     * only while it is true.
     */
    private boolean isDefaultFilter = true;
    private Dialog progressDialog;
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Set while a pull-to-refresh request is in flight so a second swipe does not start another
     * one.
     */
    boolean isRefreshing = false;
    private RelativeLayout scrollToTopButton;
    /**
     * Read together with scrollState by the delayed runnable that shows the scroll-to-top button.
     */
    private int scrollSwitch = 1;
    /**
     * 1 when the last scroll state was anything but settling, 0 while settling; the delayed
     * runnables re-check it so that only the latest state decides the button.
     */
    int scrollState = 0;
    private RelativeLayout emptyView;
    /**
     * Time of the first pause since the last resume; 0 means not paused. onResume refreshes the
     * feed when the gap is 10 minutes or more.
     */
    private long lastPauseTime;
    /**
     * Carousel sections from the response's "cards.adword_snippet" array. Sort order doubles as
     * load state: none or default means not yet requested (or failed), single means requested,
     * double means answered, triple means inserted.
     */
    ArrayList<CarouselSection> carouselList = new ArrayList<>();
    /**
     * Absolute newsList positions already claimed by carousel sections, so that a second section
     * with the same position is moved one place later.
     */
    private ArrayList<Integer> adSlotPositions = new ArrayList<>();
    /**
     * Call references (original positions) of carousels already inserted into newsList;
     * adjustForAdSlots uses them to shift later inserts.
     */
    private ArrayList<Integer> insertedPositions = new ArrayList<>();

    /**
     * Filter state kept from the provider when restoring; a refresh that returns nothing puts
     * currentFilters and filterKeys back to these values.
     */
    private HashMap<String, Integer> savedFilters = new HashMap<>();
    private HashMap<String, Integer> currentFilters = new HashMap<>();
    /**
     * Comma-joined filter keys built by buildFilterString.
     */
    private String savedFilterKeys = "", filterKeys = "";
    /**
     * Per post id: IDLE (0) allows an addInterest call, PENDING (1) means one is in flight, DONE
     * (2) means it succeeded and no more are sent.
     */
    private HashMap<String, Integer> interestStates = new HashMap<>();
    public int STATE_IDLE = 0, STATE_PENDING = 1, STATE_DONE = 2;
    private String interestRequestTag = "addinterestlist";
    PopupWindow popupWindow;
    NewsReviewDialog commentDialog;
    /**
     * Each entry is "name$code"; the entry at index i belongs to the popup's i-th emoji view, and
     * the number after "$" is the reaction code sent to the server.
     */
    String[] reactionEmojis = new String[]{"like$1", "love$2", "haha$3", "wow$4", "sad$5", "angry$6"};

    public static String STREAM_TYPE = "stream";
    public static String YOUTUBE_TYPE = "youtube";
    public static String REDIRECTION_TYPE = "redirection";
    /**
     * Compared with a story's inApp value in onItemClick to pick the redirect route.
     */
    public static String REDIRECT_FLAG = "1";

    public NewsFeedFragment() {
        new ArrayList<>();
    }

    /** Redraws the stories after the reader changed the font size (the rows read it from the prefs). */
    public void refreshFontSize() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Exceptions here are swallowed, so a view that is not yet inflated just leaves the screen
     * unchanged.
     */
    private void showErrorState(String tag) {
        try {
            if (!hasLoaded) {
                //Show the error view with a retry option
                errorLayout.setVisibility(View.VISIBLE);
                retryLayout.setVisibility(View.VISIBLE);
                shimmerLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);

                retryText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The retry tap does nothing while offline; when online it brings back the
                        // shimmer and sends a plain first-page request under categoryRequestTag.
                        if (ConnectivityChecker.getInstance().isConnected(getActivity())) {
                            errorLayout.setVisibility(View.GONE);
                            retryLayout.setVisibility(View.GONE);
                            shimmerLayout.setVisibility(View.VISIBLE);
                            shimmerLayout.startShimmer();
                            fetchNews(false, categoryRequestTag);
                        }
                    }
                });
            } else {
                // Once stories are on screen only the footer loading row, the last adapter
                // position, is switched off so the loaded content stays.
                if (adapter != null) {
                    adapter.setLoadingVisible(false);
                    adapter.notifyItemChanged(adapter.getItemCount() - 1);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Sends addInterest at most once while a call is in flight. The id is marked PENDING before
     * sending, success marks it DONE for good, and failure puts it back to IDLE so a later action
     * can retry. The "addinterestlist$<id>" tag lets the response handlers recover the id by
     * splitting on "$".
     */
    private void trackInterest(String postId, String type) {
        if (interestStates.containsKey(postId)) {
            if (interestStates.get(postId) == STATE_IDLE) {
                interestStates.put(postId, STATE_PENDING);
                AnalyticsTracker.with(getActivity()).addInterest(String.valueOf(postId), NewsFeedFragment.this, "addinterestlist$" + postId, type);
            }
        } else {
            interestStates.put(postId, STATE_PENDING);
            AnalyticsTracker.with(getActivity()).addInterest(String.valueOf(postId), NewsFeedFragment.this, "addinterestlist$" + postId, type);
        }
    }

    /**
     * Clears both the guard flag and the spinner; every refresh path ends here.
     */
    private void stopRefreshing() {
        isRefreshing = false;
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Refresh only makes sense with stories already loaded, because the first story's age is the
     * cursor. For example, a first story with age 1200 sends after_age "1200", before_age "" and
     * np 1. isStopSpinner true makes the response replace the list.
     */
    private void refreshNews() {
        if (!isRefreshing && newsList.size() > 0) {
            swipeRefreshLayout.setRefreshing(true);
            isRefreshing = true;

            pageNumber = 1;
            afterAge = String.valueOf(newsList.get(0).getAge());
            beforeAge = "";
            fetchNews(true, categoryRequestTag);
        } else {
            stopRefreshing();
        }
    }


    /**
     * Changes the counter that matches reactionCode by one (up when isAdd, down otherwise); codes
     * outside the six known ones change nothing.
     */
    private void updateReactionCount(NewsItem2 newsFeedData, long reactionCode, boolean isAdd) {
        if (reactionCode == SocialReaction.emoCodeOne) {
            if (isAdd) {
                newsFeedData.getReactions().setLikeCount(newsFeedData.getReactions().getLikeCount() + 1L);
            } else {
                newsFeedData.getReactions().setLikeCount(newsFeedData.getReactions().getLikeCount() - 1L);
            }
        } else if (reactionCode == SocialReaction.emoCodeTwo) {
            if (isAdd) {
                newsFeedData.getReactions().setLoveCount(newsFeedData.getReactions().getLoveCount() + 1L);
            } else {
                newsFeedData.getReactions().setLoveCount(newsFeedData.getReactions().getLoveCount() - 1L);
            }
        } else if (reactionCode == SocialReaction.emoCodeThree) {
            if (isAdd) {
                newsFeedData.getReactions().setHahaCount(newsFeedData.getReactions().getHahaCount() + 1L);
            } else {
                newsFeedData.getReactions().setHahaCount(newsFeedData.getReactions().getHahaCount() - 1L);
            }
        } else if (reactionCode == SocialReaction.emoCodeFour) {
            if (isAdd) {
                newsFeedData.getReactions().setWowCount(newsFeedData.getReactions().getWowCount() + 1L);
            } else {
                newsFeedData.getReactions().setWowCount(newsFeedData.getReactions().getWowCount() - 1L);
            }
        } else if (reactionCode == SocialReaction.emoCodeFive) {
            if (isAdd) {
                newsFeedData.getReactions().setSadCount(newsFeedData.getReactions().getSadCount() + 1L);
            } else {
                newsFeedData.getReactions().setSadCount(newsFeedData.getReactions().getSadCount() - 1L);
            }
        } else if (reactionCode == SocialReaction.emoCodeSix) {
            if (isAdd) {
                newsFeedData.getReactions().setAngryCount(newsFeedData.getReactions().getAngryCount() + 1L);
            } else {
                newsFeedData.getReactions().setAngryCount(newsFeedData.getReactions().getAngryCount() - 1L);
            }
        }
    }


    /**
     * Creating filter keys from the selected available filters
     */
    private void buildFilterString(HashMap<String, Integer> filters) {
        if (filters != null) {
            try {
                filterKeys = "";
                // Keys are joined in HashMap iteration order, e.g. {"open":1,"rating":2} can give
                // "open,rating" or "rating,open"; a null map leaves both key strings as they were.
                for (Map.Entry<String, Integer> entry : filters.entrySet()) {
                    if (filterKeys.trim().length() > 0) {
                        filterKeys = filterKeys + "," + entry.getKey();
                    } else {
                        filterKeys = entry.getKey();
                    }
                }

                savedFilterKeys = filterKeys;
            } catch (Exception e) {

            }
        }
    }

    /**
     * Builds the long-press reaction bar. The layout's emoji children and reactionEmojis must be
     * in the same order, since child i is wired to entry i.
     */
    private void showReactionPopup(NewsItem2 newsFeedData, Point tapPoint, int position) {
        LayoutInflater layoutInflater = (LayoutInflater)
                getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View popupView = layoutInflater.inflate(R.layout.reactions_lay, null, false);
        LinearLayout reactionsContainer = popupView.findViewById(R.id.emoji_view);

        HomepageHelper.updateRoundedBackground(reactionsContainer, R.color.white1, in.juspay.godel.R.color.shadow_color, 1);
        for (int i = 0; i < reactionsContainer.getChildCount(); i++) {

            final int emojiIndex = i;
            AppCompatImageView emojiView = (AppCompatImageView) reactionsContainer.getChildAt(i);
            emojiView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    // For example child 2 maps to "haha$3", so the reaction code passed on is 3.
                    String[] emojis = reactionEmojis[emojiIndex].split("\\$");
                    onItemDurationChanged(newsFeedData, Long.parseLong(emojis[1]), emojiIndex);
                }
            });
        }

        popupWindow = new PopupWindow(getActivity());
        popupWindow.setContentView(popupView);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        // Places the bar 60 px left of the tap and 50 dp above it; at density 3 a tap at (400,
        // 900) puts it at (340, 750).
        int offset = (int) (50 * getResources().getDisplayMetrics().density);
        popupWindow.showAtLocation(popupView, Gravity.TOP, tapPoint.x - 60, tapPoint.y - offset);

    }

    /**
     * Merges one GetNews response into the feed; isStopSpinner marks a refresh answer, which
     * replaces the list instead of appending.
     */
    private void renderNews(JSONObject response, boolean isStopSpinner) {

        // The shimmer is dropped for any answer, even an empty one, so the empty or error view can
        // show.
        shimmerLayout.stopShimmer();
        shimmerLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);

        //If response has data
        if (response != null && response.optJSONArray("data") != null && response.optJSONArray("data").length() > 0) {
            // A refresh clears stories, carousels and slot bookkeeping only when new data has
            // arrived, so an empty refresh keeps the old list.
            if (isStopSpinner) {
                newsList.clear();
                carouselList.clear();
                insertedPositions.clear();
                adSlotPositions.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                stopRefreshing();
            }
            emptyView.setVisibility(View.GONE);

            //Parse items with Gson
            Gson gson = new Gson();
            JSONArray resultArray = response.optJSONArray("data");

            try {
                // Remembered so the next request can send it back as "ctopic".
                cardTopic = response.optString("ctopic", "");
            } catch (Exception e) {

            }

            try {
                displayMode = response.optString("display", "0");
            } catch (Exception e) {
            }

            // Inline backfill carousel cards
            try {

                // Each section's "pos" is relative to the page being added, so it is added to the
                // current list size. With 40 stories already loaded, pos 5 becomes 45, and if 45
                // is already claimed it becomes 46.
                JSONObject adsPartsObj = response.optJSONObject("cards");
                if (adsPartsObj != null && adsPartsObj.has("adword_snippet") && adsPartsObj.get("adword_snippet") instanceof JSONArray && adsPartsObj.optJSONArray("adword_snippet") != null) {
                    JSONArray adsArray = adsPartsObj.optJSONArray("adword_snippet");

                    for (int i = 0; i < adsArray.length(); i++) {
                        try {

                            JSONObject adsPart = adsArray.optJSONObject(i);
                            CarouselSection car = new CarouselSection();
                            int validPos = newsList.size() + adsPart.optInt("pos", 0);

                            if (adSlotPositions.contains(validPos)) {
                                validPos += 1;
                            }

                            adSlotPositions.add(validPos);
                            car.setPosition(validPos);
                            car.setName(adsPart.optString("name", ""));
                            // viewTypeNone marks the section as not yet requested; loadCarousels
                            // picks it up once scrolling reaches its position.
                            car.setSortOrder(CarouselSection.viewTypeNone);
                            CarouselTab basedData = new CarouselTab();

                            // A section without a "cards" object throws here, and only that
                            // section is skipped by the inner catch.
                            basedData.setActionUrl(adsPart.optJSONObject("cards").optString("action_url"));
                            basedData.setApiName(adsPart.optJSONObject("cards").optString("apiname"));
                            basedData.setName(adsPart.optJSONObject("cards").optString("name"));
                            basedData.setTabDisplay(adsPart.optJSONObject("cards").optString("tab_display"));
                            basedData.setEntity(adsPart.optJSONObject("cards").optString("entity"));
                            basedData.setHash(adsPart.optJSONObject("cards").optString("hash"));
                            car.setCards(basedData);
                            carouselList.add(car);

                        } catch (Exception e) {

                        }
                    }
                }
            } catch (Exception e) {

            }

            // Each story is parsed with Gson and marked seen ("1") when AnalyticsTracker already
            // lists its id.
            for (int i = 0; i < resultArray.length(); i++) {
                NewsItem2 newsdata = gson.fromJson(resultArray.optJSONObject(i).toString(), NewsItem2.class);
                if (AnalyticsTracker.getInstance().seenIds != null && AnalyticsTracker.getInstance().seenIds.containsKey(String.valueOf(newsdata.getId()))) {
                    newsdata.setSeen("1");
                } else {
                    newsdata.setSeen("0");
                }

                try {
                    // Only the very first story of an empty list is flagged as first; later pages
                    // and appended items get "0".
                    if (i == 0 && newsList.size() == 0) {
                        newsdata.setFirstItem("1");
                    } else {
                        newsdata.setFirstItem("0");
                    }
                } catch (Exception e) {

                }
                newsList.add(newsdata);
            }

            // The adapter is created on the first data and given newsList itself, so later add,
            // clear and insert calls on the list show up after a notify.
            if (recyclerView.getAdapter() == null) {
                // Setup and configure adapter if newsList is not setup with adapter
                adapter = new SocialNewsAdapter(getActivity(), newsList, this, true, false, this, this);
                adapter.setRetryListener2(this);
                adapter.setHasFooter(true);
                try {
                    adapter.setHeaderData(newsProvider.getHeaderData());
                } catch (Exception e) {

                }
                try {
                    adapter.setDisplayMode(displayMode);
                } catch (Exception e) {

                }
                recyclerView.setAdapter(adapter);
            } else {
                //If newsList already set up with current adapter
                try {
                    adapter.setHeaderData(newsProvider.getHeaderData());
                } catch (Exception e) {

                }
                try {
                    adapter.setDisplayMode(displayMode);
                } catch (Exception e) {

                }
                adapter.notifyDataSetChanged();
            }

            // Only the first load jumps to the top; later pages keep the reader's scroll position.
            if (!hasLoaded) {
                //scroll to top if first time loading
                try {
                    ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
                } catch (Exception e) {

                }
            }

            // Load-more is re-enabled only here, after a page that actually had items.
            isLoadingMore = false;
            isRequestPending = false;
            hasLoaded = true;

            // The merged list and current filters are stored under the category checksum (or the
            // tab's chash), which onCreateView reads to rebuild the tab without a network call.
            if (newsProvider != null) {
                if (categoryData != null) {
                    newsProvider.saveNewsList(categoryData.getChecksum(), newsList);
                    newsProvider.saveFilters(categoryData.getChecksum(), currentFilters);
                } else if (tabData != null) {
                    newsProvider.saveNewsList(tabData.getChash(), newsList);
                    newsProvider.saveFilters(tabData.getChash(), currentFilters);
                }
            }
        } else { // Response is empty

            // An empty refresh answer only ends the spinner.
            if (isStopSpinner) {
                stopRefreshing();
            }

            // After content exists, an empty page means the feed has ended: the footer is removed
            // and the adapter reattached. The loading flags stay true, so loadMoreIfNeeded does
            // not ask again.
            if (hasLoaded) {
                if (adapter != null) {
                    adapter.setHasFooter(false);
                    recyclerView.setAdapter(adapter);
                }
            } else if (!isStopSpinner) {
                emptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds the GetNews parameters from user, location, paging and filter state and sends them;
     * the answer comes back to onResponseSuccess or onResponseFailure under the tag built below.
     */
    private void fetchNews(boolean isStopSpinner, String tag) {
        try {
            //If network is not available, show the error state
            if (ConnectivityChecker.getInstance().isConnected(getActivity())) {

                //Building request body parameters as linked hashmap
                LinkedHashMap<String, String> params = new LinkedHashMap<>();
                // User number, device id and dial code are read from SharedPrefs, keyed per
                // country where needed.
                params.put("mobile", SharedPrefs.getString(VectorApp.getInstance(), "jd_user_number"));
                params.put("udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.concat("jd_user_udid", countryCode), ""));
                params.put("isdcode", HomepageHelper.getCountryDialCode(VectorApp.getInstance(), countryCode));
                params.put("ps", String.valueOf(pageSize));
                params.put("np", String.valueOf(pageNumber));

                // "video" and "videos" are sent raw and also as "type"; any other checksum is
                // URL-encoded, e.g. "Top Stories" becomes "Top%20Stories". The same rule builds
                // the cache key in cacheNews and onCreateView.
                if (categoryData != null) {
                    if (categoryData.getChecksum() != null && (categoryData.getChecksum().equalsIgnoreCase("video") || categoryData.getChecksum().equalsIgnoreCase("videos"))) {
                        params.put("category", categoryData.getChecksum());
                        params.put("type", categoryData.getChecksum());
                    } else {
                        params.put("category", Uri.encode(categoryData.getChecksum()));
                    }

                } else if (tabData != null) {
                    if (tabData.getChash() != null && (tabData.getChash().equalsIgnoreCase("video") || tabData.getChash().equalsIgnoreCase("videos"))) {
                        params.put("category", tabData.getChash());
                        params.put("type", tabData.getChash());
                    } else {
                        params.put("category", Uri.encode(tabData.getChash()));
                    }

                }

                // The user's chosen city and area win; the running city and area are the fallback.
                params.put("city", Uri.encode(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_city", SharedPrefs.getString(VectorApp.getInstance(), "jd_running_city"))));
                params.put("area", Uri.encode(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_area", SharedPrefs.getString(VectorApp.getInstance(), "jd_running_area"))));
                params.put("latitude", String.valueOf(VectorApp.getInstance().getLatitude()));
                params.put("longitude", String.valueOf(VectorApp.getInstance().getLongitude()));

                // With no newsProvider this throws, the outer catch swallows it and no request is
                // sent.
                params.put("lang", String.valueOf(newsProvider.getSelectedId()));
                params.put("before_age", beforeAge);
                params.put("after_age", afterAge);

                // Every provider filter is copied into the request. Any key other than "lang"
                // turns off caching; a refresh first resets the flag to true so it is judged again
                // from the current filters.
                Iterator<Map.Entry<String, String>> iterator = newsProvider.getFilter().entrySet().iterator();
                if (isStopSpinner) {
                    isDefaultFilter = true;
                }
                while (iterator.hasNext()) {
                    Map.Entry<String, String> entry = iterator.next();
                    params.put(entry.getKey(), entry.getValue());

                    if (!"lang".equalsIgnoreCase(entry.getKey())) {
                        isDefaultFilter = false;
                    }
                }

                params.put("ctopic", cardTopic);

                // A refresh gets the suffix "refeshing", e.g. tab position 2 gives
                // "SOCIAL_NEWS_CATEGORY_REQUEST_TAG2refeshing", and the handlers match on that
                // exact string.
                if (isStopSpinner) {
                    //If need to stop spinner after success
                    ResultPageApi.getInstance().sendGetWithBody(HomepageHelper.baseUrl + "GetNews.php?", params, this, tag + getArguments().getInt(TabsPagerAdapter.NEWS_TAB_POSITION_KEY) + "refeshing", -1);
                } else {
                    ResultPageApi.getInstance().sendGetWithBody(HomepageHelper.baseUrl + "GetNews.php?", params, this, tag + getArguments().getInt(TabsPagerAdapter.NEWS_TAB_POSITION_KEY), -1);
                }

            } else {
                //Stop spinner after network error
                try {
                    stopRefreshing();
                } catch (Exception e) {

                }
                // When offline, the refresh after a cached page shows no error because cached
                // stories are already visible; any other request shows the error state.
                if (!tag.equalsIgnoreCase(cacheRequestTag)) {
                    showErrorState(tag);
                }
            }
        } catch (Exception e) {

        }

    }

    private void setupRefresh() {
        //Swipe to refresh listeners
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh always goes through refreshNews, which needs at least one story
                // to build its cursor.
                refreshNews();
            }
        });
    }

    /**
     * Stores the raw response JSON in SharedPrefs under
     * "NEWS_CACHE_DATA_<category>_<country>_<language id>". The key is built the same way
     * buildCacheObservable reads it, so onCreateView can show this page before the network
     * answers.
     */
    private void cacheNews(JSONObject response) {
        try {
            // cacheKey + "_" + countryCode + "_" + langId
            if (isDefaultFilter && 1 == pageNumber) {
                String categoryId = "";
                if (categoryData != null) {
                    if (categoryData.getChecksum() != null && (categoryData.getChecksum().equalsIgnoreCase("video") || categoryData.getChecksum().equalsIgnoreCase("videos"))) {
                        categoryId = categoryData.getChecksum();
                    } else {
                        categoryId = Uri.encode(categoryData.getChecksum());
                    }
                } else if (tabData != null) {
                    if (tabData.getChash() != null && (tabData.getChash().equalsIgnoreCase("video") || tabData.getChash().equalsIgnoreCase("videos"))) {
                        categoryId = tabData.getChash();
                    } else {
                        categoryId = Uri.encode(tabData.getChash());
                    }
                }

                String country = SharedPrefs.getString(VectorApp.getInstance(), "jd_running_country");
                SharedPrefs.putString(VectorApp.getInstance(), "NEWS_CACHE_DATA_" + categoryId + "_" + country + "_" + newsProvider.getSelectedId(), response.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the follow status on every story whose channel id matches publisherId, ignoring case;
     * stories with no publisher name are skipped.
     */
    private void updateFollowState(String publisherId, String status) {
        try {
            for (int i = 0; i < newsList.size(); i++) {
                if (newsList.get(i).getPublisherName() != null) {
                    NewsItem2 newsItem = newsList.get(i);
                    if (newsItem.getChannelId() != null && newsItem.getChannelId().equalsIgnoreCase(publisherId)) {
                        newsItem.setFollowStatus(status);
                    }
                }
            }
        } catch (Exception e) {

        }

        // Visible follow rows are rebound in place, with adapter position i read from newsList
        // index i - 1; position 0 is the header and is skipped.
        try {
            if (layoutManager != null) {
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                for (int i = layoutManager.findFirstVisibleItemPosition(); i <= lastVisibleItem; i++) {
                    layoutManager.findViewByPosition(i);
                    RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
                    if (i > 0 && holder != null && i <= newsList.size()) {
                        if (newsList.get(i - 1) != null) {
                            if (holder instanceof NewsFollowViewHolder) {
                                ((NewsFollowViewHolder) holder).bindFollow(newsList.get(i - 1), getActivity(), this);
                            }
                        }
                    }


                }
            }
        } catch (Exception e) {

        }
    }


    /**
     * Copies reaction type, count and per-emoji counts from an updated copy into the first story
     * with the same id, so reactions made on another screen show here.
     */
    private void syncNewsItem(NewsItem2 newsFeedData) {
        try {
            for (int i = 0; i < newsList.size(); i++) {
                if (newsList.get(i).getPublisherName() != null) {
                    NewsItem2 newsItem = newsList.get(i);
                    if (newsFeedData.getId() == newsItem.getId()) {
                        newsItem.setReactionType(newsFeedData.getReactionType());
                        newsItem.setReactionCount(newsFeedData.getReactionCount());
                        newsItem.setReactions(newsFeedData.getReactions());
                        break;
                    }

                }
            }
        } catch (Exception e) {

        }

        // Then the visible rows are rebound in place, with the same adapter-to-list offset of one;
        // exceptions in this pass are swallowed.
        try {
            if (layoutManager != null) {
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                for (int i = layoutManager.findFirstVisibleItemPosition(); i <= lastVisibleItem; i++) {
                    layoutManager.findViewByPosition(i);
                    RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
                    if (i > 0 && holder != null && i <= newsList.size()) {
                        if (newsList.get(i - 1) != null) {
                            if (holder instanceof NewsItemViewHolder) {
                                ((NewsFollowViewHolder) holder).bind(newsList.get(i - 1), getActivity(), i - 1, this, this, null, null, recyclerView.getAdapter());
                            }
                        }
                    }


                }
            }
        } catch (Exception e) {

        }
    }


    private void setupScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Any state except settling (idle or dragging) counts as 1. Once the first visible
                // row is at index 10 or more, a check 500 ms later shows the button if the state
                // is still 1. The tag records visibility so onCreateView can restore it.
                if (newState != RecyclerView.SCROLL_STATE_SETTLING) {
                    scrollState = 1;
                    //scroll to top button visibility
                    if (layoutManager.findFirstVisibleItemPosition() >= 10) {
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                if (scrollState == 1 && scrollSwitch == 1) {
                                    scrollToTopButton.setTag(1);
                                    scrollToTopButton.setVisibility(View.VISIBLE);
                                } else {
                                    scrollToTopButton.setTag(0);
                                    scrollToTopButton.setVisibility(View.GONE);
                                }
                            }
                        }, 500);
                    }
                } else {
                    // Settling hides the button 100 ms later unless a newer state has come in. For
                    // example, a fling from row 15 schedules a show while dragging, then settling
                    // sets 0, so both runnables hide it.
                    scrollState = 0;
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (scrollState == 0) {
                                scrollToTopButton.setVisibility(View.GONE);
                            }
                        }
                    }, 100);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Every visible story with an id above 0 is reported as seen. The row at adapter
                // position i maps to newsList index i - 1, and an index past the list (the footer)
                // throws and ends the loop.
                visibleItemCount = recyclerView.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                for (int i = layoutManager.findFirstVisibleItemPosition(); i <= lastVisibleItem; i++) {
                    if (i > 0) {
                        try {
                            if (newsList.get(i - 1) != null && newsList.get(i - 1).getId() > 0L) {
                                VectorApp.getInstance().addSeenReview(String.valueOf(newsList.get(i - 1).getId()));
                            }
                        } catch (Exception e) {
                            break;
                        }
                    }
                }

                //Load more data
                loadMoreIfNeeded(recyclerView, firstVisibleItem, visibleItemCount, totalItemCount);

                // Pending carousel sections are retried on each scroll, since their positions may
                // now lie inside the loaded list.
                if (carouselList.size() > 0) {
                    loadCarousels();
                }
            }
        });
    }

    /**
     * The cache is read only when the provider has a language id and the key is non-empty, because
     * both are part of the cache key; otherwise handleCacheResult(null) goes straight to the
     * network.
     */
    private void loadCachedOrNetwork(String cacheKey) {
        // cacheKey + "_" + countryCode + "_" + langId
        if (newsProvider != null && HomepageHelper.isNotEmptyString(newsProvider.getSelectedId()) && HomepageHelper.isNotEmptyString(cacheKey)) {
            loadFromCache(cacheKey);
        } else {
            handleCacheResult(null);
        }
    }

    /**
     * Dismisses any progress dialog, then routes by tag; tags that match no branch, such as
     * "likeunlike", need nothing on success.
     */
    @Override
    public void onResponseSuccess(JSONObject response, String tag, int callReference) {
        dismissProgress();
        if (tag.equals("sharepostrequesttag")) {
            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.share_success));
        } else if (tag != null && tag.contains("carousel")) {
            String[] split = tag.split("\\$");
            String carouselType = split[1];
            int currentPos = Integer.parseInt(split[2]);
            carouselList.get(currentPos).setSortOrder(CarouselSection.viewTypeDouble);
            insertCarousel(response, callReference, carouselType, currentPos);
        } else if (tag.equals(categoryRequestTag + getArguments().getInt(TabsPagerAdapter.NEWS_TAB_POSITION_KEY))) {
            if (response != null && response.optJSONArray("data") != null && response.optJSONArray("data").length() > 0) {
                cacheNews(response);
            }
            renderNews(response, false);
        } else if (tag.equals(cacheRequestTag + getArguments().getInt(TabsPagerAdapter.NEWS_TAB_POSITION_KEY) + "refeshing")) {
            stopRefreshing();
            if (response != null && response.optJSONArray("data") != null && response.optJSONArray("data").length() > 0) {
                cacheNews(response);
            }
            renderNews(response, true);
        } else if (tag.equals(categoryRequestTag + getArguments().getInt(TabsPagerAdapter.NEWS_TAB_POSITION_KEY) + "refeshing")) {
            if (response != null && response.optJSONArray("data") != null && response.optJSONArray("data").length() > 0) {
                cacheNews(response);
                renderNews(response, true);
            } else {
                stopRefreshing();
                currentFilters = new HashMap<>();
                filterKeys = "";

                currentFilters = savedFilters;
                filterKeys = savedFilterKeys;
            }
        } else if (tag.contains(interestRequestTag)) {
            String[] split = tag.split("\\$");
            try {
                String key = split[1];
                interestStates.put(key, STATE_DONE);
            } catch (Exception e) {

            }
        }
    }

    /**
     * A null tag throws on the first comparison and the catch swallows it.
     */
    @Override
    public void onResponseFailure(String tag) {
        try {
            dismissProgress();
            // A failed refresh after a cached page ends the spinner and then falls through to the
            // generic error toast, since it matches no branch below.
            if (tag.equals(cacheRequestTag + getArguments().getInt(TabsPagerAdapter.NEWS_TAB_POSITION_KEY) + "refeshing")) {
                stopRefreshing();
            }
            // A failed pull-to-refresh keeps the current list and only ends the spinner.
            if (tag.equals(categoryRequestTag + getArguments().getInt(TabsPagerAdapter.NEWS_TAB_POSITION_KEY) + "refeshing")) {
                stopRefreshing();
            } else if (tag.equals(categoryRequestTag + getArguments().getInt(TabsPagerAdapter.NEWS_TAB_POSITION_KEY))) {
                showErrorState(categoryRequestTag);
            } else if (tag.contains(interestRequestTag)) {
                String[] split = tag.split("\\$");
                String key = split[1];
                interestStates.put(key, STATE_IDLE);
            } else if (tag != null && tag.contains("carousel")) {
                String[] split = tag.split("\\$");
                String carouselType = split[1];

                int currentPos = Integer.parseInt(split[2]);
                carouselList.get(currentPos).setSortOrder(CarouselSection.viewTypeDefault);
            } else {
                HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.error_msg));
            }
        } catch (Exception e) {

        }
    }

    /**
     * Stores saved info and status on every item whose savedId equals revId; null or blank
     * savedInfo changes nothing. The refresh is posted to the UI thread, where this also runs.
     */
    private Boolean applyUpdateStatus(String revId, String savedInfo, String status) {
        try {
            if (savedInfo != null && savedInfo.trim().length() > 0) {
                for (int i = 0; i < newsList.size(); i++) {
                    if (newsList.get(i).getSavedId() != null && newsList.get(i).getSavedId().equals(revId)) {
                        NewsItem2 newsItem = newsList.get(i);
                        newsItem.setSavedId(savedInfo);
                        newsItem.setSavedStatus(status);
                    }
                }
                if (getActivity() != null && !getActivity().isFinishing()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                adapter.notifyDataSetChanged();
                            } catch (Exception e) {

                            }
                        }
                    });

                }
            }
        } catch (Exception e) {

        }
        // The result is a fixed FALSE that subscribers ignore; its only use is to let the update
        // run inside an Observable.
        return Boolean.FALSE;
    }

    /**
     * Only type 0 changes anything: stories whose savedId equals revId lose their saved id and get
     * status "0". Other types return without changes.
     */
    private Boolean applyClearStatus(String revId, FeedItem feedItem, int type) {
        if (type == 0) {
            try {
                for (int i = 0; i < newsList.size(); i++) {
                    if (newsList.get(i).getSavedId() != null && newsList.get(i).getSavedId().equals(revId)) {
                        NewsItem2 newsItem = newsList.get(i);

                        newsItem.setSavedId("");
                        newsItem.setSavedStatus("0");
                    }
                }

                if (getActivity() != null && !getActivity().isFinishing()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                adapter.notifyDataSetChanged();
                            } catch (Exception e) {

                            }
                        }
                    });

                }
            } catch (Exception e) {

            }
        }
        return Boolean.FALSE;
    }

    /**
     * Shifts a carousel position past carousels already inserted at or before it. With
     * insertedPositions [5, 12], validPos 12 becomes 14 and validPos 4 stays 4.
     */
    private int adjustForAdSlots(int validPos) {
        int no = 0;
        for (int i = 0; i < insertedPositions.size(); i++) {
            if (validPos >= insertedPositions.get(i)) {
                no++;
            }
        }
        return validPos + no;
    }

    /**
     * Observable.just evaluates its argument at once, so these builders run only inside
     * Observable.defer, which makes the list update happen at subscription time.
     */
    private ObservableSource<Boolean> buildUpdateObservable(String revId, String savedInfo, String status) throws Exception {
        return Observable.just(applyUpdateStatus(revId, savedInfo, status));
    }

    private ObservableSource<Boolean> buildClearObservable(String revId, FeedItem feedItem, int type) throws Exception {
        return Observable.just(applyClearStatus(revId, feedItem, type));
    }

    /**
     * A missing cache entry yields null, which RxJava 2's Observable.just rejects; inside defer
     * that arrives as onError, so an empty cache goes through onCacheError to the network path.
     */
    private ObservableSource<String> buildCacheObservable(String cacheKey, String country) throws Exception {
        return Observable.just(SharedPrefs.getStringOrDefault(getActivity(), "NEWS_CACHE_DATA_" + cacheKey + "_" + country + "_" + newsProvider.getSelectedId(), null));
    }

    /**
     * Handed on to the UI thread through the activity; if the fragment is detached, getActivity()
     * is null, the exception is swallowed and the result is dropped.
     */
    private void onCacheLoaded(String cachedData) throws Exception {
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    handleCacheResult(cachedData);
                }
            });

        } catch (Exception e) {

        }
    }

    /**
     * Any cache read error is treated like an empty cache, so the feed still loads from the
     * network.
     */
    private void onCacheError(Throwable error) throws Exception {
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    handleCacheResult(null);
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Requests each section that has an action URL, is not yet requested (or failed), and whose
     * position is within the loaded list. For example, a section at 45 waits while the list has 40
     * items and is sent once a page brings it to 60. It is marked as requested first, so repeated
     * scroll events send it only once. The tag carries its index and the call reference carries
     * its position.
     */
    private void loadCarousels() {
        for (int i = 0; i < carouselList.size(); i++) {
            if (carouselList.get(i).getCards().getActionUrl() != null && carouselList.get(i).getCards().getActionUrl().trim().length() > 0) {
                if (carouselList.get(i).getSortOrder() == CarouselSection.viewTypeDefault || carouselList.get(i).getSortOrder() == CarouselSection.viewTypeNone) {
                    if (carouselList.get(i).getPosition() <= newsList.size()) {
                        carouselList.get(i).setSortOrder(CarouselSection.viewTypeSingle);
                        ResultPageApi.getInstance().fetchCarousel(carouselList.get(i).getCards().getActionUrl(), this, carouselList.get(i).getCards().getApiName() + "carousel" + "$" + carouselList.get(i).getCards().getName() + "$" + i, carouselList.get(i).getPosition());
                    }
                }
            }
        }
    }

    /**
     * Inserts a loaded carousel as an extra NewsItem2 row. callReference is the position that
     * loadCarousels passed as the request's call reference, and posi is the carouselList index
     * taken from the tag. Nothing is inserted unless that position is still inside a non-empty
     * newsList and the response has at least one column.
     */
    private void insertCarousel(JSONObject response, int callReference, String carouselName, int posi) {
        try {
            // A response with no "results" object throws here and the catch drops it.
            if (response != null && callReference < newsList.size() && response.optJSONObject("results").optJSONArray("columns") != null && response.optJSONObject("results").optJSONArray("columns").length() > 0 && newsList.size() > 0) {
                ArrayList<CarouselItem2> carouselItemList = new ArrayList<>();
                // Items are parsed from the response, filtered by the section's hash; when none
                // parse, nothing is inserted.
                HomepageHelper.parseCarouselItems(response, carouselItemList, carouselList.get(posi).getCards().getHash());
                if (carouselItemList.size() > 0) {
                    NewsItem2 item = new NewsItem2();
                    item.setCarouselItems(carouselItemList);
                    item.setCarouselName(carouselName);
                    item.setCarouselApiName(carouselList.get(posi).getCards().getApiName());
                    item.setCarouselSection(carouselList.get(posi));
                    carouselList.get(posi).setSortOrder(CarouselSection.viewTypeTriple);
                    // The item goes in at the shifted position and the adapter is told about index
                    // + 1 for the header. For example, with one carousel already at 5, a carousel
                    // for position 12 lands at index 13.
                    newsList.add(adjustForAdSlots(callReference), item);

                    if (adapter != null) {
                        adapter.notifyItemInserted(adjustForAdSlots(callReference) + 1);
                        adapter.notifyDataSetChanged();
                        // The raw call reference is recorded (only when an adapter exists) so
                        // later inserts shift past this one.
                        insertedPositions.add(callReference);
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    //Show cached data first when available, then refresh from network
    private void handleCacheResult(String cachedData) {
        // The cache is used only for an unfiltered feed with a non-empty cached string. The cached
        // page is rendered, and then a refresh with after_age set to the first cached story's age
        // is sent under cacheRequestTag, whose answer replaces the list.
        if (isDefaultFilter && HomepageHelper.isNotEmptyString(cachedData)) {
            try {
                renderNews(new JSONObject(cachedData), false);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                swipeRefreshLayout.setRefreshing(true);
                isRefreshing = true;

                pageNumber = 1;
                afterAge = String.valueOf(newsList.get(0).getAge());
                beforeAge = "";

                fetchNews(true, cacheRequestTag);
            } else {
                // When offline the cached stories stay on screen and only a toast explains that
                // nothing newer could be loaded.
                HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_network));
            }
        } else {
            // no cache -- only the network call is needed
            fetchNews(false, categoryRequestTag);
        }
    }

    public void refreshAllItems() {
        if (adapter != null) {
            // Rebinds every row, header and footer included, without changing the list.
            adapter.notifyItemRangeChanged(0, adapter.getItemCount());
        }
    }

    /**
     * The news tab switched to this page: its rows are drawn again, since the font size or a
     * story's read state may have changed on another page.
     */
    public void onTabSelected() {
        refreshAllItems();
    }

    public void clearNewsStatus(String revId, FeedItem feedItem, int type) {
        // Entry point for clearing a saved state; the work runs through the Rx chain in
        // clearNewsStatusAsync.
        clearNewsStatusAsync(revId, feedItem, type);
    }

    public void updateNewsStatus(String revId, String savedInfo, String status) {
        updateNewsStatusAsync(revId, savedInfo, status);
    }

    /**
     * Opens login for a bookmark attempt. The "fromsavepost" marker and story id come back through
     * onActivityResult (request 997), which then carries out the save.
     */
    @Override
    public void onItemSelected(NewsItem2 item) {
        //Login Check for bookmark open
        Intent in = new Intent(getActivity(), LoginActivity.class);
        JSONObject extra = new JSONObject();
        try {
            extra.put("calledFrom", "fromsavepost");
            extra.put("id", String.valueOf(item.getId()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        in.putExtra(LoginActivity.verificationObjExtra, extra.toString());
        startActivityForResult(in, 997);
        try {
            trackInterest(String.valueOf(item.getId()), AnalyticsTracker.INTEREST_SAVE);
        } catch (Exception e) {

        }
    }

    /**
     * Opens the options sheet with the story and its list position; the chosen action comes back
     * through onDataReceived, since this fragment is its listener.
     */
    @Override
    public void onItemChanged(NewsItem2 item, int position) {
        //Loading action menu dialog
        NewsOptionsSheet newsOptionsSheet = new NewsOptionsSheet();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            newsOptionsSheet.setEnterTransition(new Slide(Gravity.LEFT));
            newsOptionsSheet.setExitTransition(new Slide(Gravity.RIGHT));
        }
        Bundle obj = new Bundle();
        obj.putInt(NewsOptionsSheet.POSITION_KEY, position);
        obj.putSerializable("newsdata", item);

        newsOptionsSheet.setArguments(obj);
        newsOptionsSheet.setListener(this);
        newsOptionsSheet.show(((AppCompatActivity) getActivity()).getSupportFragmentManager(), "NewsActiondialog");
    }

    /**
     * Loads the next page when the last visible row reaches the adapter count, e.g. first visible
     * 15 plus 6 visible gives 21, which is at least a total of 21. Nothing is loaded while a page
     * is in flight or the list is empty, and when offline the error state is shown instead.
     */
    public void loadMoreIfNeeded(RecyclerView recyclerView, int fVisibleItem, int visibleCount, int totalCount) {
        //Load more functionality
        if (recyclerView.getAdapter() != null) {
            if (((fVisibleItem + visibleCount) >= totalCount) && !isLoadingMore && !isRequestPending && newsList.size() > 0) {
                if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {

                    isLoadingMore = true;
                    isRequestPending = true;
                    afterAge = "";
                    beforeAge = "";

                    //Retrieve before age from the last non-carousel item
                    for (int i = newsList.size() - 1; i >= 1; i--) {
                        if (newsList.get(i).getCarouselItems() == null) {
                            beforeAge = String.valueOf(newsList.get(i).getAge());
                            break;
                        }
                    }

                    if (beforeAge != null && beforeAge.trim().length() > 0) {
                        pageNumber = pageNumber + 1;
                        fetchNews(false, categoryRequestTag);
                    } else {
                        isLoadingMore = false;
                        isRequestPending = false;
                    }
                } else {
                    showErrorState(categoryRequestTag);
                }
            }
        }

    }

    /**
     * Logged in and online: shows a blocking dialog and posts the share; the "sharepostrequesttag"
     * answer closes it with a success toast. Not logged in: opens login with "fromnewsshare", and
     * onActivityResult calls this again with the same revid and type.
     */
    @Override
    public void shareNews(String revId, String type, View view) {
        if (HomepageHelper.hasUserNumber()) {
            if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                showProgressDialog("Sharing Your Post");
                LinkedHashMap<String, String> params = new LinkedHashMap<>();
                params.put("mobile", SharedPrefs.getString(VectorApp.getInstance(), "jd_user_number"));
                params.put("text", "");
                params.put("revid", revId);
                params.put("type", type);
                ResultPageApi.getInstance().sendPostWithBody(HomepageHelper.baseUrl + "Sharepost.php?", params, this, "sharepostrequesttag", -1);
                try {
                    trackInterest(revId, "share");
                } catch (Exception e) {

                }
            } else {
                HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.mac_default_empty_view_button_message));
            }
        } else {
            //Login check before sharing
            Intent in = new Intent(getActivity(), LoginActivity.class);
            JSONObject extra = new JSONObject();
            try {
                extra.put("calledFrom", "fromnewsshare");
                extra.put("revid", revId);
                extra.put("type", type);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            in.putExtra(LoginActivity.verificationObjExtra, extra.toString());
            startActivityForResult(in, 997);
        }
    }

    /**
     * Opens the comment screen for the story, keyed by its id in both review id extras and with
     * the keyboard shown on request, and counts it as a comment interest.
     */
    public void openComments(NewsItem2 item, boolean showKeyboard) {
        Intent intent = new Intent(getActivity(), SocialCommentActivity.class);
        intent.putExtra("type", "3");
        intent.putExtra("review_id", String.valueOf(item.getId()));
        intent.putExtra("internal_review_id", String.valueOf(item.getId()));
        intent.putExtra("no_element_present", true);
        intent.putExtra("showKeyboard", showKeyboard);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_left_to_right_in, R.anim.slide_left_to_right_out);
        try {
            trackInterest(String.valueOf(item.getId()), AnalyticsTracker.INTEREST_COMMENT);
        } catch (Exception e) {

        }
    }

    public void onHeaderItemsUpdated(ArrayList<Match> headerItems) {
        if (adapter != null) {
            // Only adapter row 0, the header, is redrawn; the list passed in is not used here
            // because the adapter reads header data from the provider.
            adapter.notifyItemChanged(0);
        }
    }

    /**
     * Sets the provider's filter-applied flag from whether any current filter exists.
     */
    public void updateFilterIndicator() {
        if (currentFilters != null && currentFilters.size() > 0) {
            newsProvider.setFilterApplied(true);
        } else {
            newsProvider.setFilterApplied(false);
        }
    }

    /**
     * The dialog cannot be cancelled by the user; dismissProgress closes it when any response or
     * failure arrives.
     */
    public void showProgressDialog(String message) {
        progressDialog = LoadingDialog.createLoadingDialog(getActivity(), message + " ...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public void onItemRemoved(NewsItem2 item, int position) {
        // Packs the story's id, publisher, headline, type, thumbnail, dp and creation time into a
        // CommentModel and passes it with the share URL to the default share flow.
        CommentModel shareData = new CommentModel();
        shareData.setAuthorName(String.valueOf(item.getId()));
        shareData.setText(item.getPublisherName());
        shareData.setTitle(item.getHeadline());
        shareData.setLocation(item.getType());
        shareData.setAuthorImage(item.getThumbnail());
        shareData.setStatus(item.getDp());
        shareData.setTimestamp(item.getCreatedAt());
        SocialCardBinder.getInstance().shareWithDefaultAppOrder(getActivity(), item.getShareUrl(), item.getHeadline(), String.valueOf(item.getId()), "news", this, item.getShareType().intValue(), shareData);
        try {
            trackInterest(String.valueOf(item.getId()), "click");
        } catch (Exception e) {

        }
    }

    /**
     * Must be set before onCreateView for a previously loaded list to be restored; a
     * NewsItemHolder event can also set it.
     */
    public void setNewsProvider(NewsDataSource newsProvider) {
        this.newsProvider = newsProvider;
    }

    /**
     * Runs applyClearStatus on the main thread. The Boolean result is always FALSE and unused,
     * and errors are dropped.
     */
    public void clearNewsStatusAsync(String revId, FeedItem feedItem, int type) {
        // subscribeOn and observeOn are both the main thread, so the list change and notify happen
        // on the UI thread.
        clearNewsStatusObservable(revId, feedItem, type).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> result.booleanValue(), error -> {});
    }

    /**
     * Same Rx pattern as clearNewsStatusAsync, running applyUpdateStatus on the main thread with
     * errors dropped.
     */
    public void updateNewsStatusAsync(String revId, String savedInfo, String status) {
        updateNewsStatusObservable(revId, savedInfo, status).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> result.booleanValue(), error -> {});
    }

    @Override
    public void onItemToggled(NewsItem2 item, int position, boolean showKeyboard) {
        // A story with no comments yet opens an in-place comment dialog (or login first); a story
        // with comments opens the full comment screen.
        if (item.getCommentCount().longValue() == 0L) {
            if (!HomepageHelper.hasUserNumber()) {
                //Login check before commenting
                Intent in = new Intent(getActivity(), LoginActivity.class);
                JSONObject extra = new JSONObject();
                try {
                    extra.put("calledFrom", "fromSocialComment");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                in.putExtra(LoginActivity.verificationObjExtra, extra.toString());
                startActivityForResult(in, 997);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("id", String.valueOf(item.getId()));
                commentDialog = new NewsReviewDialog();
                commentDialog.setCallbacks(this, item);
                commentDialog.setArguments(bundle);
                // Dialog style resource passed as a raw value.
                commentDialog.setStyle(DialogFragment.STYLE_NORMAL, 2131951875);
                commentDialog.setCancelable(true);
                commentDialog.show(getActivity().getSupportFragmentManager(), "otp_verification_dialog");
                try {
                    trackInterest(String.valueOf(item.getId()), "comment");
                } catch (Exception e) {

                }
            }
        } else {
            openComments(item, showKeyboard);
        }
    }

    /**
     * Runs after login for a save: finds the story by id and toggles its saved state. An
     * off-screen row passes a null icon, and a visible row without the save icon does nothing.
     */
    public void updateSavedState(String revId) {
        try {
            int index = -1;
            for (int i = 0; i < newsList.size(); i++) {
                if (String.valueOf(newsList.get(i).getId()).equals(revId)) {
                    index = i;
                    break;
                }
            }
            if (index >= 0) {
                View row = layoutManager.findViewByPosition(index + 1);
                AppCompatImageView saveIcon = row != null ? (AppCompatImageView) row.findViewById(2131366276) : null;
                if (saveIcon != null || row == null) {
                    // A non-blank savedId means the story is already saved, so this tap unsaves
                    // it.
                    if (newsList.get(index).getSavedId() != null && newsList.get(index).getSavedId().trim().length() > 0) {
                        FeedActionHandler.getInstance().unsaveNewsPost(getActivity(), newsList.get(index), saveIcon);
                        return;
                    }
                    FeedActionHandler.getInstance().savePost(getActivity(), newsList.get(index), saveIcon);
                }
            }
        } catch (Exception e) {

        }
    }

    public Observable<Boolean> clearNewsStatusObservable(String revId, FeedItem feedItem, int type) {
        // Deferred so that applyClearStatus runs when subscribed, not when the Observable is
        // built.
        return Observable.defer(() -> buildClearObservable(revId, feedItem, type));
    }

    public Observable<Boolean> updateNewsStatusObservable(String revId, String savedInfo, String status) {
        return Observable.defer(() -> buildUpdateObservable(revId, savedInfo, status));
    }

    /**
     * Same next-page request as loadMoreIfNeeded, without the scroll-position check and staying
     * silent when offline; it also requires the fragment to be attached to a live activity.
     */
    public void loadNextPage() {
        try {
            if (getActivity() != null && !getActivity().isFinishing() && ConnectivityChecker.getInstance().isConnected(getActivity()) && !isLoadingMore && !isRequestPending
                    && newsList.size() > 0 && ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                isLoadingMore = true;
                isRequestPending = true;
                afterAge = "";
                beforeAge = "";

                //Retrieve before age from the last non-carousel item
                for (int i = newsList.size() - 1; i >= 1; i--) {
                    if (newsList.get(i).getCarouselItems() == null) {
                        beforeAge = String.valueOf(newsList.get(i).getAge());
                        break;
                    }
                }

                if (beforeAge != null && beforeAge.trim().length() > 0) {
                    pageNumber = pageNumber + 1;
                    fetchNews(false, categoryRequestTag);
                } else {
                    isLoadingMore = false;
                    isRequestPending = false;
                }
            }
        } catch (Exception e) {

        }
    }

    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public ArrayList<Match> getItems() {
        // Header data comes straight from the provider, so this throws while no provider is set.
        return newsProvider.getHeaderData();
    }

    @Override
    public GeneralTabModel getTabController() {
        return tabData;
    }

    /**
     * Toggles following for the publisher of the story with this id: status "B" becomes "A" with
     * an unfollow call, and anything else becomes "B" with a follow call. A NamePair event carries
     * the change to every subscriber, including this fragment's own updateFollowState, so other
     * stories from the same publisher update too.
     */
    public void updateFollowById(String revId) {
        try {
            int index = -1;
            for (int i = 0; i < newsList.size(); i++) {
                if (String.valueOf(newsList.get(i).getId()).equals(revId)) {
                    index = i;
                    break;
                }
            }
            if (index >= 0) {
                if (newsList.get(index).getFollowStatus() != null && newsList.get(index).getFollowStatus().equals("B")) {
                    String publisherId = newsList.get(index).getChannelId();
                    String name = newsList.get(index).getPublisherName();
                    newsList.get(index).getFollowStatus();
                    newsList.get(index).setFollowStatus("A");
                    // The row is found at index + 1 because of the header, and is rebound in place
                    // without a full notify.
                    RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(index + 1);
                    if (holder instanceof NewsFollowViewHolder) {
                        ((NewsFollowViewHolder) holder).bindFollow(newsList.get(index), getActivity(), this);
                    }
                    try {
                        EventBus.getDefault().post(new NamePair(publisherId, "A"));
                    } catch (Exception e) {

                    }
                    // The tag "newtypevideofollow$<publisher id>$<name>" names the request; -1 is
                    // the call reference.
                    AnalyticsTracker.getInstance().unfollowPublisher(null, newsList.get(index).getChannelId(), "newtypevideofollow$" + publisherId + "$" + name, -1, newsList.get(index).getChannelId(), newsList.get(index).getPublisherName());
                    return;
                }
                String publisherId = newsList.get(index).getChannelId();
                String name = newsList.get(index).getPublisherName();
                newsList.get(index).getFollowStatus();
                newsList.get(index).setFollowStatus("B");
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(index + 1);
                if (holder instanceof NewsFollowViewHolder) {
                    ((NewsFollowViewHolder) holder).bindFollow(newsList.get(index), getActivity(), this);
                }
                try {
                    EventBus.getDefault().post(new NamePair(publisherId, "B"));
                } catch (Exception e) {

                }
                AnalyticsTracker.getInstance().followPublisher(null, newsList.get(index).getChannelId(), "newtypevideofollow$" + publisherId + "$" + name, -1, newsList.get(index).getChannelId(), newsList.get(index).getPublisherName());
            }
        } catch (Exception e) {

        }
    }

    /**
     * The country is read when this is called, and the SharedPrefs lookup is deferred until
     * subscription, so it runs on the io scheduler.
     */
    public Observable<String> loadCachedNews(String cacheKey) {
        String country = SharedPrefs.getString(VectorApp.getInstance(), "jd_running_country");
        return Observable.defer(() -> buildCacheObservable(cacheKey, country));
    }

    @Override
    public void onItemShare(NewsItem2 item) {
        // Finds the first non-carousel story with a positive id equal to the item's, adds one to
        // its comment count, redraws its row at ind + 1 and opens its comments without the
        // keyboard.
        int ind = -1;
        try {
            for (int i = 0; i < newsList.size(); i++) {
                if (newsList.get(i).getId() > 0L && (newsList.get(i).getCarouselItems() == null || newsList.get(i).getCarouselItems().size() == 0) && newsList.get(i).getId() == item.getId()) {
                    ind = i;
                    break;
                }
            }
            if (ind >= 0) {
                newsList.get(ind).setCommentCount(newsList.get(ind).getCommentCount() + 1L);

                if (adapter != null) {
                    adapter.notifyItemChanged(ind + 1);
                }
                openComments(newsList.get(ind), false);
            }

        } catch (Exception e) {

        }
    }

    /**
     * Reads the cache on the io scheduler and delivers to the main thread; a hit renders and then
     * refreshes, while a miss or error falls back to the network.
     */
    public void loadFromCache(String cacheKey) {
        // cacheKey + "_" + countryCode + "_" + langId
        try {
            loadCachedNews(cacheKey).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(cachedData -> onCacheLoaded(cachedData), error -> onCacheError(error));
        } catch (Exception e) {

        }
    }

    @Override
    public void onItemLongPress(NewsItem2 item, Point point, int position) {
        // A long press opens the reaction bar at the touch point.
        showReactionPopup(item, point, position);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 997 with result 7 is the return from login. The action saved in "calledFrom" is
        // resumed only when online and a user number now exists; other markers such as
        // "fromSocialComment" or "fromSocialLike" are not resumed here.
        if (requestCode == 997 && resultCode == 7) {
            if (ConnectivityChecker.getInstance().isConnected(getActivity())) {
                if (!HomepageHelper.hasUserNumber()) {
                    return;
                }

                if (data != null && data.getStringExtra(LoginActivity.verificationObjExtra) != null && data.getStringExtra(LoginActivity.verificationObjExtra).trim().length() > 0) {
                    try {
                        JSONObject extra = new JSONObject(data.getStringExtra(LoginActivity.verificationObjExtra));
                        if (extra.optString("calledFrom", "").equals("fromnewsshare")) {
                            String revid = extra.optString("revid", "");
                            String type = extra.optString("type", "");
                            if (revid != null && revid.trim().length() > 0 && type != null && type.trim().length() > 0) {
                                shareNews(revid, type, null);
                            }
                        } else if (extra.optString("calledFrom", "").equals("fromsavepost")) {
                            String revId = extra.optString("id", "");
                            if (revId != null && revId.trim().length() > 0) {
                                updateSavedState(revId);
                            }
                        } else if (extra.optString("calledFrom", "").equals("fromfollowpost")) {
                            String revid = extra.optString("id", "");
                            if (revid != null && revid.trim().length() > 0) {
                                updateFollowById(revid);
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }

        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Registering delivers any pending sticky events at once, so a NewsItemHolder posted
            // earlier can set newsProvider before onCreateView runs.
            EventBus.getDefault().register(this);
        } catch (Exception e) {

        }

    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root view's layout parameters come from the container
        // that adds it.
        rootView = inflater.inflate(R.layout.news_fragment, null, false);
        shimmerLayout = (ShimmerFrameLayout) rootView.findViewById(R.id.shimmer_layout);
        // Falls back to "in" when no running country is stored.
        countryCode = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");
        retryLayout = (RelativeLayout) rootView.findViewById(R.id.cric_retry_layout);
        errorLayout = (RelativeLayout) rootView.findViewById(R.id.error_layout);
        ProgressBar cric_loading = (ProgressBar) rootView.findViewById(R.id.cric_loading);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        retryText = (TextView) rootView.findViewById(R.id.retry);


        // If topics is available
        if (getArguments().get(NewsTabPagerAdapter.TAB_DATA_KEY) != null) {
            categoryData = (TopicCategory) getArguments().getSerializable(NewsTabPagerAdapter.TAB_DATA_KEY);
        } else if (getArguments().get(TabsPagerAdapter.GENERAL_NEWS_TAB_DATA_KEY) != null) { // If fragment is created for general news tab
            tabData = (GeneralTabModel) getArguments().getSerializable(TabsPagerAdapter.GENERAL_NEWS_TAB_DATA_KEY);
        }

        scrollToTopButton = (RelativeLayout) rootView.findViewById(R.id.rl_move_to_top);
        emptyView = (RelativeLayout) rootView.findViewById(R.id.empty_view);

        setupScrollListener();
        setupRefresh();

        // With no data source yet, a NewsPlaceholder event is posted.
        try {
            if (newsProvider == null) {
                EventBus.getDefault().post(new NewsPlaceholder());
            }
        } catch (Exception e) {

        }


        // Loading already available data
        if (newsProvider != null && categoryData != null && newsProvider.getNewsList(categoryData.getChecksum()) != null && newsProvider.getNewsList(categoryData.getChecksum()).size() > 0) {
            shimmerLayout.stopShimmer();
            shimmerLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            if (newsProvider.getFilters(categoryData.getChecksum()) != null) {
                currentFilters = newsProvider.getFilters(categoryData.getChecksum());
                savedFilters = currentFilters;

                buildFilterString(savedFilters);
            }

            newsList = newsProvider.getNewsList(categoryData.getChecksum());

            if (recyclerView.getAdapter() == null) {
                // Setup and configure adapter if newsList is not setup with adapter
                adapter = new SocialNewsAdapter(getActivity(), newsList, this, true, false, this, this);
                adapter.setRetryListener2(this);
                adapter.setHasFooter(true);
                try {
                    adapter.setHeaderData(newsProvider.getHeaderData());
                } catch (Exception e) {

                }
                try {
                    adapter.setDisplayMode(displayMode);
                } catch (Exception e) {

                }
                recyclerView.setAdapter(adapter);
            } else {
                //If newsList already set up with current adapter
                try {
                    adapter.setHeaderData(newsProvider.getHeaderData());
                } catch (Exception e) {

                }
                try {
                    adapter.setDisplayMode(displayMode);
                } catch (Exception e) {

                }
                adapter.notifyDataSetChanged();
            }

            hasLoaded = true;

            isLoadingMore = false;
            isRequestPending = false;
        } else if (newsProvider != null && tabData != null && newsProvider.getNewsList(tabData.getChash()) != null && newsProvider.getNewsList(tabData.getChash()).size() > 0) {

            shimmerLayout.stopShimmer();
            shimmerLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            if (newsProvider.getFilters(tabData.getChash()) != null) {
                currentFilters = newsProvider.getFilters(tabData.getChash());
                savedFilters = currentFilters;

                buildFilterString(savedFilters);
            }

            newsList = newsProvider.getNewsList(tabData.getChash());
            if (recyclerView.getAdapter() == null) {
                // Setup and configure adapter if newsList is not setup with adapter
                adapter = new SocialNewsAdapter(getActivity(), newsList, this, true, false, this, this);
                adapter.setRetryListener2(this);
                adapter.setHasFooter(true);
                try {
                    adapter.setHeaderData(newsProvider.getHeaderData());
                } catch (Exception e) {

                }
                try {
                    adapter.setDisplayMode(displayMode);
                } catch (Exception e) {

                }
                recyclerView.setAdapter(adapter);
            } else {
                //If newsList already set up with current adapter
                try {
                    adapter.setHeaderData(newsProvider.getHeaderData());
                } catch (Exception e) {

                }
                try {
                    adapter.setDisplayMode(displayMode);
                } catch (Exception e) {

                }
                adapter.notifyDataSetChanged();
            }

            hasLoaded = true;
            isLoadingMore = false;
            isRequestPending = false;
        } else { // Loading data from server
            hasLoaded = false;
            isLoadingMore = true;
            isRequestPending = true;

            //Checking if filter is applied
            Iterator<Map.Entry<String, String>> iterator = null;
            if (newsProvider != null && newsProvider.getFilter() != null && newsProvider.getFilter().entrySet() != null) {
                iterator = newsProvider.getFilter().entrySet().iterator();
            }
            while (iterator != null && iterator.hasNext()) {
                if (!"lang".equalsIgnoreCase(iterator.next().getKey())) {
                    isDefaultFilter = false;
                }
            }
            // cache is only used while no filter other than language is applied
            String cacheKey = "";
            if (categoryData != null) {
                if (categoryData.getChecksum() != null && (categoryData.getChecksum().equalsIgnoreCase("video") || categoryData.getChecksum().equalsIgnoreCase("videos"))) {
                    cacheKey = categoryData.getChecksum();
                } else {
                    cacheKey = Uri.encode(categoryData.getChecksum());
                }
            } else if (tabData != null) {
                if (tabData.getChash() != null && (tabData.getChash().equalsIgnoreCase("video") || tabData.getChash().equalsIgnoreCase("videos"))) {
                    cacheKey = tabData.getChash();
                } else {
                    cacheKey = Uri.encode(tabData.getChash());
                }
            }
            // load cache first followed by the network call
            String finalCacheKey = cacheKey;
            // The cache-or-network step starts 300 ms after the view is created.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    loadCachedOrNetwork(finalCacheKey);
                }
            }, 300);
        }

        // Scrolls smoothly to the top and posts a JsonHolder event with "scrolltotop" set to true.
        scrollToTopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (newsList.size() >= 0) {
                        recyclerView.smoothScrollToPosition(0);
                        JSONObject obj = new JSONObject();
                        obj.put("scrolltotop", true);
                        EventBus.getDefault().post(new JsonHolder(obj));
                    }
                } catch (Exception e) {

                }
            }
        });

        // The tag set by the scroll listener brings the button back when the view is created again
        // while the button view is kept.
        if (scrollToTopButton.getTag() != null && ((Integer) scrollToTopButton.getTag()).intValue() == 1) {
            scrollToTopButton.setVisibility(View.VISIBLE);
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Ends the sticky event subscriptions started in onCreate.
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {

        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(NewsItem event) {
        try {
            // Only update events that carry a story are applied; they copy that story's reactions
            // into the matching list entry.
            if (event.getType() == NewsItem.TYPE_UPDATE && event.getNews() != null) {
                syncNewsItem(event.getNews());
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onPause() {
        shimmerLayout.stopShimmer();
        try {
            // Only the first pause is recorded, so repeated pauses without a resume keep the
            // earliest time.
            if (0L == lastPauseTime) {
                lastPauseTime = System.currentTimeMillis();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        shimmerLayout.startShimmer();
        try {
            if (0L != lastPauseTime) {
                long pauseTime = System.currentTimeMillis();
                // Whole minutes, rounded down: a 12-minute absence refreshes and a 9.9-minute one
                // gives 9 and does not; the mark is cleared either way.
                long ageInMinutes = ((pauseTime - lastPauseTime) / 1000) / 60;
                if (ageInMinutes >= 10) {
                    refreshNews();
                }

                lastPauseTime = 0L;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * position is a newsList index. The story is marked read and seen, its row (position + 1) is
     * redrawn, and it is opened by type.
     */
    @Override
    public void onItemClick(int position, View view) {
        SocialNewsDataBase newsDataBase = new SocialNewsDataBase();
        newsDataBase.setNewsrevid(String.valueOf(newsList.get(position).getId()));
        AnalyticsTracker.getInstance().markNewsRead(getActivity(), newsDataBase);
        newsList.get(position).setSeen("1");
        adapter.notifyItemChanged(position + 1);
        adapter.notifyItemChanged(position + 1, adapter.getItemCount());

        //For Full Coverage
        if (newsList.get(position).getType() != null && newsList.get(position).getType().equalsIgnoreCase("video")) {
            FullCoverageFragment fullcoverage = new FullCoverageFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable(FullCoverageFragment.NEWS_MODEL_KEY, newsList.get(position));
            VectorApp.getInstance().openFragmentActivity(getActivity(), fullcoverage, bundle, "fullcoverage", new JSONObject());
        } else if (newsList.get(position).getInApp().equalsIgnoreCase(REDIRECT_FLAG)) { //For News Redirect
            try {
                AnalyticsTracker.getInstance().trackEvent("Social", "redirect" + "_" + newsList.get(position).getPublisherName() + "_" + newsList.get(position).getId());
            } catch (Exception e) {

            }

            if (newsList.get(position).getShareUrl() != null && newsList.get(position).getShareUrl().trim().length() > 0) {
                HomepageHelper.openWebUrl(getActivity(), newsList.get(position).getArticleUrl(), newsList.get(position), newsList.get(position).getShareUrl());
            } else {
                HomepageHelper.openUrl(getActivity(), newsList.get(position).getArticleUrl());
            }
        } else if (newsList.get(position).getShareUrl() != null && newsList.get(position).getShareUrl().trim().length() > 0) {//For Inside News Article
            HomepageHelper.openWebUrl(getActivity(), newsList.get(position).getArticleUrl(), newsList.get(position), newsList.get(position).getShareUrl());
        } else {
            //For Outside News Article
            HomepageHelper.openUrl(getActivity(), newsList.get(position).getArticleUrl());
        }

        try {
            trackInterest(String.valueOf(newsList.get(position).getId()), AnalyticsTracker.INTEREST_READ);
        } catch (Exception e) {

        }
    }


    /**
     * Toggles a reaction at once on the local item and sends it. Without a user number it opens
     * login with "fromSocialLike" and stops. A type of 0 is treated as like (1).
     */
    @Override
    public void onItemDurationChanged(NewsItem2 item, Long type, int position) {
        if (!HomepageHelper.hasUserNumber()) {
            //Loading login page on Click like
            Intent in = new Intent(getActivity(), LoginActivity.class);
            JSONObject extra = new JSONObject();
            try {
                extra.put("calledFrom", "fromSocialLike");
                extra.put("emoType", type);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            in.putExtra(LoginActivity.verificationObjExtra, extra.toString());
            startActivityForResult(in, 997);
            return;
        }

        if (type == 0L) {
            type = 1L;
        }
        //Creating params for like URL
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("mobile", SharedPrefs.getString(VectorApp.getInstance(), "jd_user_number"));
        params.put("udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.concat("jd_user_udid", countryCode), ""));
        params.put("isdcode", HomepageHelper.getCountryDialCode(getActivity(), countryCode));
        params.put("revid", String.valueOf(item.getId()));
        params.put("rtyp", "LIKED");
        params.put("type", "news");

        // The same reaction again sends "unlike" and lowers both counters. A different reaction
        // moves one count from the old emoji to the new one and keeps the total: loving a story
        // with love 5, total 9, then tapping like gives love 4, like +1, total 9 and emo=1. No
        // earlier reaction adds one to both.
        if (item.getReactionType() != 0) {
            if (item.getReactionType() == type) {
                params.put("unlike", "1");

                updateReactionCount(item, type, false);

                item.setReactionType(0L);
                item.setReactionCount(item.getReactionCount() - 1);
            } else {
                params.put("emo", String.valueOf(type));

                updateReactionCount(item, item.getReactionType(), false);

                item.setReactionType(type);
                item.setReactionCount(item.getReactionCount());

                updateReactionCount(item, type, true);
            }
        } else { // like
            params.put("emo", String.valueOf(type));

            item.setReactionType(type);
            item.setReactionCount(item.getReactionCount() + 1);
            updateReactionCount(item, type, true);
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        // API for Like & UnLike
        ResultPageApi.getInstance().sendRequest(HomepageHelper.createSecondaryService(), params, this, "likeunlike", 0);
        try {
            trackInterest(String.valueOf(item.getId()), "like");
        } catch (Exception e) {

        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The analytics screen name is "<class name>_<hash>", using the tab's chash before the
        // category checksum.
        if (isVisibleToUser) {
            //Set analytics screen on fragment display
            try {
                if (tabData != null) {
                    VectorApp.getInstance().setAnalyticsScreen(getActivity(), getClass().getSimpleName() + "_" + tabData.getChash(), getClass().getSimpleName() + "_" + tabData.getChash());
                } else if (categoryData != null) {
                    VectorApp.getInstance().setAnalyticsScreen(getActivity(), getClass().getSimpleName() + "_" + categoryData.getChecksum(), getClass().getSimpleName() + "_" + categoryData.getChecksum());
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Opens login for a follow attempt; onActivityResult resumes it through updateFollowById with
     * the "fromfollowpost" id.
     */
    @Override
    public void onItemOpen(NewsItem2 item) {
        //Login Check for follow open
        Intent in = new Intent(getActivity(), LoginActivity.class);
        JSONObject extra = new JSONObject();
        try {
            extra.put("calledFrom", "fromfollowpost");
            extra.put("id", String.valueOf(item.getId()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        in.putExtra(LoginActivity.verificationObjExtra, extra.toString());
        startActivityForResult(in, 997);
        try {
            trackInterest(String.valueOf(item.getId()), AnalyticsTracker.INTEREST_FOLLOW);
        } catch (Exception e) {

        }
    }

    /**
     * pos is a newsList index, and its row is at pos + 1. The action type chosen in the options
     * sheet picks save, full coverage, like, comment, copy link or follow.
     */
    @Override
    public void onDataReceived(JSONObject data, int pos) {
        //Action Menu
        if (data != null) {
            if (data.optInt(NewsOptionsSheet.ACTION_TYPE_KEY, 0) == NewsOptionsSheet.ACTION_SAVE) {
                // save post
                if (!HomepageHelper.hasUserNumber()) {
                    onItemSelected(newsList.get(pos));
                } else {
                    // Save and unsave act only when the row's holder is on screen; the save icon
                    // is passed only for NewsItemViewHolder rows.
                    if (newsList.get(pos).getSavedId() != null && newsList.get(pos).getSavedId().trim().length() > 0) {
                        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(pos + 1);
                        if (holder != null) {
                            if (holder instanceof NewsItemViewHolder) {
                                FeedActionHandler.getInstance().unsaveNewsPost(getActivity(), newsList.get(pos), ((NewsItemViewHolder) holder).saveIcon);
                            } else {
                                FeedActionHandler.getInstance().unsaveNewsPost(getActivity(), newsList.get(pos), null);
                            }
                        }
                    } else {
                        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(pos + 1);
                        if (holder != null) {
                            if (holder instanceof NewsItemViewHolder) {
                                FeedActionHandler.getInstance().savePost(getActivity(), newsList.get(pos), ((NewsItemViewHolder) holder).saveIcon);
                            } else {
                                FeedActionHandler.getInstance().savePost(getActivity(), newsList.get(pos), null);
                            }
                        }
                    }
                }


            } else if (data.optInt(NewsOptionsSheet.ACTION_TYPE_KEY, 0) == NewsOptionsSheet.ACTION_FULL_COVERAGE) {//full coverage
                FullCoverageFragment fullcoverage = new FullCoverageFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable(FullCoverageFragment.NEWS_MODEL_KEY, newsList.get(pos));
                VectorApp.getInstance().openFragmentActivity(getActivity(), fullcoverage, bundle, "fullcoverage", new JSONObject());
            } else if (data.optInt(NewsOptionsSheet.ACTION_TYPE_KEY, 0) == NewsOptionsSheet.ACTION_LIKE) {
                // Like from the sheet always sends code 1, so a story that already has a like gets
                // it removed.
                onItemDurationChanged(newsList.get(pos), 1L, pos);
            } else if (data.optInt(NewsOptionsSheet.ACTION_TYPE_KEY, 0) == NewsOptionsSheet.ACTION_COMMENT) {
                onItemToggled(newsList.get(pos), pos, false);
            } else if (data.optInt(NewsOptionsSheet.ACTION_TYPE_KEY, 0) == NewsOptionsSheet.ACTION_COPY_LINK) {
                // Copies the headline followed by a space and the share URL.
                ToastHelper.copyText(VectorApp.getInstance(), newsList.get(pos).getHeadline() + " " + newsList.get(pos).getShareUrl());
            } else if (data.optInt(NewsOptionsSheet.ACTION_TYPE_KEY, 0) == NewsOptionsSheet.ACTION_FOLLOW) {
                if (!HomepageHelper.hasUserNumber()) {
                    onItemOpen(newsList.get(pos));
                } else {
                    // Same toggle as updateFollowById: "B" becomes "A" with an unfollow, and
                    // anything else becomes "B" with a follow, announced through a NamePair event.
                    if (newsList.get(pos).getFollowStatus() != null && newsList.get(pos).getFollowStatus().equals("B")) {
                        String publisherId = newsList.get(pos).getChannelId();
                        String name = newsList.get(pos).getPublisherName();
                        newsList.get(pos).getFollowStatus();
                        newsList.get(pos).setFollowStatus("A");
                        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(pos + 1);
                        if (holder instanceof NewsFollowViewHolder) {
                            ((NewsFollowViewHolder) holder).bindFollow(newsList.get(pos), getActivity(), this);
                        }
                        try {
                            EventBus.getDefault().post(new NamePair(publisherId, "A"));
                        } catch (Exception e) {

                        }

                        AnalyticsTracker.getInstance().unfollowPublisher(null, newsList.get(pos).getChannelId(), "newtypevideofollow$" + publisherId + "$" + name, -1, newsList.get(pos).getChannelId(), newsList.get(pos).getPublisherName());
                    } else {
                        String publisherId = newsList.get(pos).getChannelId();
                        String name = newsList.get(pos).getPublisherName();
                        newsList.get(pos).getFollowStatus();
                        newsList.get(pos).setFollowStatus("B");
                        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(pos + 1);
                        if (holder instanceof NewsFollowViewHolder) {
                            ((NewsFollowViewHolder) holder).bindFollow(newsList.get(pos), getActivity(), this);
                        }
                        try {
                            EventBus.getDefault().post(new NamePair(publisherId, "B"));
                        } catch (Exception e) {

                        }

                        AnalyticsTracker.getInstance().followPublisher(null, newsList.get(pos).getChannelId(), "newtypevideofollow$" + publisherId + "$" + name, -1, newsList.get(pos).getChannelId(), newsList.get(pos).getPublisherName());
                    }

                }

            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ClearReactionEvent event) {
        try {
            int type = event.getType();
            // The event's type decides whether clearNewsStatus clears anything; only type 0 clears
            // the saved state.
            clearNewsStatus(event.getReviewId(), null, type);
        } catch (Exception e) {

        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(NamePair event) {
        try {
            // Applies a follow change posted from anywhere, this fragment included, to all stories
            // from that publisher.
            updateFollowState(event.getFirst(), event.getSecond());
        } catch (Exception e) {

        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ActionStatusEvent event) {
        try {
            // Applies saved info and status from another screen to stories whose savedId matches.
            updateNewsStatus(event.getReviewId(), event.getSavedInfo(), event.getStatus());
        } catch (Exception e) {

        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(IndexHolder indexHolder) {
        try {
            // Index 1 resets the row recorded in playingPosition to its "PLAY" tag, chosen by
            // holder type, and then forgets that row.
            if (indexHolder != null && indexHolder.getIndex() == 1) {
                int position = playingPosition;
                if (-1 != position) {
                    RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position + 1);
                    if (holder instanceof NewsItemViewHolder) {
                        ((NewsItemViewHolder) holder).setPlayTag("PLAY");
                        adapter.notifyItemChanged(playingPosition + 1);
                    } else if (holder instanceof SocialNewsAdapter.NewsImageViewHolder) {
                        ((SocialNewsAdapter.NewsImageViewHolder) holder).playButton.setTag("PLAY");
                        adapter.notifyItemChanged(playingPosition + 1);
                    } else if (holder instanceof SocialNewsAdapter.NewsListViewHolder) {
                        ((SocialNewsAdapter.NewsListViewHolder) holder).bookmarkIcon.setTag("PLAY");
                        adapter.notifyItemChanged(playingPosition + 1);
                    }
                    playingPosition = -1;
                }
            }
        } catch (Exception e) {

        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(NewsItemHolder item) {
        try {
            // Sets the data source that fetches, caching and restores read from.
            newsProvider = item.getItem();
        } catch (Exception e) {

        }
    }

    /**
     * The remaining interface callbacks need no action in this feed.
     */
    @Override
    public void onPageLoaded(JSONObject data, int tab, int pos) {

    }

    @Override
    public void onViewBound(FeedItem item, View view) {

    }

    @Override
    public void onArticleSelected(NewsItem2 item, int position, int tabNo) {

    }

    @Override
    public void onArticleAction(JSONObject json, int callRefer, NewsItem2 article) {

    }

}
