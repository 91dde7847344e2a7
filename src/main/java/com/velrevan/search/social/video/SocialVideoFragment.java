/*
 * Shows a paged feed of video posts for one topic tab, optionally drawing a cached first page
 * before a fresh one arrives. Requests go out through ResultPageApi or AnalyticsTracker and come
 * back to onResponseSuccess or onResponseFailure, keyed by a request tag. populateFeed parses each
 * page into FeedItem objects and splices carousel and ad rows into feedItems, the list the adapter
 * shares. Adapter rows are offset by one from feedItems indexes in pauseCurrentPlayer, hidePost,
 * refreshPromoCards and updateItemStatus. Scrolling drives paging and picks the most visible card,
 * while reactions, hide, follow, bookmark and share actions change items in place, and EventBus
 * events keep follow and bookmark state in step with other screens.
 */
package com.velrevan.search.social.video;

import android.app.Activity;
import com.google.gson.Gson;
import com.velrevan.search.social.Liker;
import com.velrevan.search.social.ToroExoPlayer;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.activity.SessionHelper;
import com.velrevan.search.detailpage.DialogHelper;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.justdialcarousel.CarouselTab;
import com.velrevan.search.justdialcarousel.CarouselSection;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.model.NewsImage;
import com.velrevan.search.model.Review;
import com.velrevan.search.model.ReviewThread;
import com.velrevan.search.model.ResultCounts;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.social.Container;
import com.velrevan.search.social.PlayerSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.velrevan.search.social.PostActionHolder;
import com.velrevan.search.social.SocialCallback;
import com.velrevan.search.social.SocialPost;
import com.velrevan.search.social.SocialPost2;
import com.velrevan.search.social.SocialPost3;
import com.velrevan.search.social.SocialReview;
import com.velrevan.search.social.SocialShareActivity;
import com.velrevan.search.social.SocialUtils;
import com.velrevan.search.social.VideoPlayer;
import com.velrevan.search.social.events.BaseRecord;
import com.velrevan.search.social.events.ClearReactionEvent;
import com.velrevan.search.social.events.JsonHolder;
import com.velrevan.search.social.events.LabelPair;
import com.velrevan.search.social.events.NamePair;
import com.velrevan.search.social.events.SourceRecord;
import com.velrevan.search.social.events.VideoHolder;
import com.velrevan.search.social.news.NewsTabPagerAdapter;
import com.velrevan.search.social.news.TopicCategory;
import com.velrevan.search.social.p4.ReportReason;
import com.velrevan.search.social.socialreaction.SocialReaction;
import com.velrevan.search.tabsearch.GeneralTabModel;
import com.velrevan.search.tabsearch.video.VideoNewsTabPagerAdapter;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.webview.SharedPrefs;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;


import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Social video feed fragment for a selected topic.
 */
public class SocialVideoFragment extends Fragment implements ResponseCallback, SocialCallback, DialogActionListener, VideoActionListener, VideoPageHost {

    /**
     * fetchFeed and populateFeed hide all three state layouts. populateFeed shows emptyStateLayout
     * when a first load is empty. showEmptyState shows errorLayout and noNetworkLayout together
     * when the device is offline before anything has loaded.
     */
    private RelativeLayout scrollToTopButton, emptyStateLayout, noNetworkLayout, errorLayout;
    /**
     * Kept as a field so a tap on a reaction can dismiss the popup before the reaction is sent.
     * showReactionPopup replaces it with a new window on each touch.
     */
    PopupWindow reactionPopup;
    private ShimmerFrameLayout shimmerLayout;
    /**
     * Passed where a RecyclerView is expected, so it is one. It also takes a PlayerSelector,
     * switched between DEFAULT and NONE, and the adapter as its cache manager.
     */
    private Container feedContainer;
    public SwipeRefreshLayout swipeRefresh;
    private LinearLayoutManager layoutManager;
    private SocialVideoFeedAdapter feedAdapter;
    /**
     * At most one of these two is set from the fragment arguments; socialCategory wins when both
     * keys are present. Its checksum (getChecksum or getChash) is sent as the category of each
     * request and forms part of the cache key.
     */
    private TopicCategory socialCategory;
    private GeneralTabModel tabCategory;
    private View rootView;
    /**
     * Read once in onCreateView, falling back to "in". It picks the per-country device id key and
     * the dial code sent with requests.
     */
    private String countryCode;

    /**
     * The delayed scroll-to-top check shows the button only while this is 1.
     */
    private int visibilityFlag = 1;
    /**
     * Both start true, so scrolling cannot request a page before the first populate.
     * loadNextPageIfNeeded sets both before a next-page request, and populateFeed clears them only
     * after a non-empty page. An empty page therefore leaves them true until reloadFeed resets
     * them.
     */
    private boolean isLoading = true, isRefreshing = true;
    /**
     * Set after the first non-empty page. An empty response before that shows the empty layout; an
     * empty response after it only drops the adapter header.
     */
    private boolean hasLoadedOnce = false;
    private int totalItemCount, visibleItemCount, firstVisiblePosition;
    /**
     * Paging cursor copied from the last item's owner before each next-page request and sent as
     * before_age and remove_revid. Both stay empty for the first page.
     */
    private String beforeAge = "";
    private String removeRevid = "";
    /**
     * Raised once per next-page request and lowered again, but not below 1, when showEmptyState
     * handles a page that could not be fetched.
     */
    private int loadCount = 1;
    /**
     * Value written as the hide status by hidePost. unhidePost compares against it to decide
     * whether to send the post id.
     */
    public static int defaultLikeEmoType = 1;
    /**
     * Sent as pgNo. cacheResponse only stores the response while this is 1, so only the first page
     * is cached.
     */
    int pageNumber = 1;
    /**
     * The list the adapter is built with, so changes here must be followed by an adapter notify.
     * It holds posts together with carousel and ad rows.
     */
    private ArrayList<FeedItem> feedItems = new ArrayList<>();
    /**
     * Maps each parsed post's owner revid to its item. Ad and carousel rows are not added here.
     */
    private LinkedHashMap<String, FeedItem> feedItemsById = new LinkedHashMap<>();
    /**
     * Echoed back as ctopic on every request; populateFeed replaces it with the value from each
     * non-empty response, or "" when the response has none.
     */
    private String currentTopic = "";
    private ShareOptionsDialog sharePopupFragment;
    private AlertOptionsDialog actionDialogFragment;
    /**
     * halfScreenWidth is the screen width divided by 2.2 and truncated, for example 1080 px gives
     * 490.
     */
    private int halfScreenWidth, screenWidth;
    private TextView retryText;
    /**
     * A feedItems index; the matching adapter row is this value plus one. The adapter sets it
     * through setPlayingPosition.
     */
    int currentPlayingPosition = 0;
    /**
     * DEFAULT while the page is visible and NONE while hidden. setUserVisibleHint applies it to
     * the container after a 200 ms delay.
     */
    PlayerSelector playerSelector = PlayerSelector.DEFAULT;
    /**
     * These tags name the request in ResultPageApi callbacks. videoRequest marks a normal page
     * fetch; videoCacheRequestTag marks the fetch made after a cached page was shown.
     */
    private String videoRequest = "socialvideorequesttag";
    private String videoCacheRequestTag = "socialvideocacherequesttag";
    /**
     * Starts true and is turned off in onCreateView when the filter holds any key besides "lang".
     * It gates both writing and reading the cache.
     */
    private boolean needCache = true;
    /**
     * True from the moment a cached page is drawn until the fresh response replaces it or its
     * request fails.
     */
    public boolean isFromCache = false;
    /**
     * Set by setFeedFilter or by a VideoHolder event. Without it populateFeed creates no adapter,
     * and the cache key cannot be built.
     */
    private SearchFilterSource feedFilter;
    /**
     * Used for the 200 ms delayed PlayerSelector updates; playbackHandler is kept separate for the
     * position ticker.
     */
    final Handler handler = new Handler();
    /**
     * Set to 0 when a fling starts settling and to 1 on any other scroll state. The delayed
     * scroll-to-top check reads it 500 ms later, so a fling that starts in that gap keeps the
     * button hidden.
     */
    int scrollingFlag = 0;

    /**
     * Per-post states for the promo-view reports in markPromoViewed. INIT allows a send, BUSY
     * marks a request in flight, COMPLETE marks a success. A failure returns the post to INIT,
     * which allows a later retry.
     */
    public int ADD_STATE_INIT = 0;
    public int ADD_STATE_BUSY = 1;
    public int ADD_STATE_COMPLETE = 2;

    public int ADD_VIDEO_STATE_INIT = 0;
    public int ADD_VIDEO_STATE_BUSY = 1;
    public int ADD_VIDEO_STATE_COMPLETE = 2;

    /**
     * Both maps are keyed by post id. A missing key is treated like INIT, except that the post
     * moves straight to BUSY.
     */
    private HashMap<String, Integer> addInterestObjects = new HashMap<>();
    private HashMap<String, Integer> addVideoObjects = new HashMap<>();

    /**
     * These tags are sent as "tag$postId", and the response handlers split on "$" to recover the
     * id. For example "addvideolist$42" gives "42".
     */
    private String addInterestRequest = "addinterestlist";
    private String addVideoRequest = "addvideolist";
    /**
     * Only read in this code: when scrolling stops, a card at this row that is more than half
     * visible ends the search for a more visible card.
     */
    int lastPlayedPosition = -1;
    /**
     * Runs the position ticker started by setTickerRunning(true). The stored runnable is what
     * stopTicker removes.
     */
    protected final Handler playbackHandler = new Handler();
    protected Runnable playbackTickRunnable;
    /**
     * feedItems indexes where carousel rows were inserted. offsetForAdPositions uses them to shift
     * later server positions, and they are cleared when a fresh response replaces cached data.
     */
    private ArrayList<Integer> mAdPositions = new ArrayList<>();
    /**
     * Cleared on a cache refresh. While it is non-empty, every scroll callback asks the adapter
     * for carousel videos.
     */
    ArrayList<CarouselSection> datalist = new ArrayList<>();
    /**
     * The follow status that means "followed". Follow success writes "A" and unfollow success
     * writes "B", so a post whose status equals this is offered an unfollow.
     */
    private String currentStatus = "A";
    /**
     * Tags for actions that AnalyticsTracker sends with this fragment as callback. The follow and
     * unfollow tags get "$id$name" appended and are matched with contains, not equals.
     */
    public String hideRequestTag = "hidepost";
    public String unhideRequestTag = "unhidepost";
    public String unfollowRequestTag = "unfollowpersonfeedrow";
    public String followRequestTag = "followpersonfeedrowfollow";
    public String reportPostRequestTag = "reportpost";
    /**
     * Each entry is "name$code". The popup's child at index i maps to entry i, so the children's
     * order must match: "love$2" yields emo code 2.
     */
    String[] reactionCodes = {"like$1", "love$2", "haha$3", "wow$4", "sad$5", "angry$6"};

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so events keep arriving while the
        // view is torn down and rebuilt. EventBus hands sticky events to a subscriber as it
        // registers, so a stored VideoHolder can set feedFilter before onCreateView runs.
        try {
            EventBus.getDefault().register(this);
        } catch (Exception ex) {
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A view built earlier is returned as is, so parsing arguments, setting up listeners and
        // the first fetch happen only once per fragment instance. When a page has already loaded,
        // the shimmer is hidden because no placeholder is needed.
        if (rootView != null) {
            if (hasLoadedOnce) {
                shimmerLayout.setVisibility(View.GONE);
            }
            return rootView;
        }

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.social_video_layout, container, false);

        countryCode = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");
        ProgressBar pb = rootView.findViewById(R.id.loading_pb);

        swipeRefresh = rootView.findViewById(R.id.swiperefresh);
        shimmerLayout = rootView.findViewById(R.id.shimer);
        feedContainer = rootView.findViewById(R.id.social_posts);
        errorLayout = rootView.findViewById(R.id.errorlayout);
        noNetworkLayout = rootView.findViewById(R.id.no_network_layout);
        emptyStateLayout = rootView.findViewById(R.id.empty_state_layout);
        retryText = rootView.findViewById(R.id.retry_txt);
        scrollToTopButton = rootView.findViewById(R.id.scroll_to_top);
        // No PlayerSelector at first; the delayed task below turns selection on 200 ms later, once
        // the list has had time to lay out.
        layoutManager = new LinearLayoutManager(getActivity());
        feedContainer.setLayoutManager(layoutManager);
        feedContainer.setPlayerSelector(null);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (feedContainer != null) {
                    feedContainer.setPlayerSelector(playerSelector);
                }
            }
        }, 200);

        // Pull-to-refresh is turned off; new pages come only from scrolling, the retry button or
        // reloadFeed.
        swipeRefresh.setRefreshing(false);
        swipeRefresh.setEnabled(false);

        // getArguments() is dereferenced without a null check here, so the fragment must be
        // created with arguments.
        if (getArguments().get(NewsTabPagerAdapter.TAB_DATA_KEY) != null) {
            socialCategory = (TopicCategory) getArguments().getSerializable(NewsTabPagerAdapter.TAB_DATA_KEY);
        } else if (getArguments().get(VideoNewsTabPagerAdapter.newsTabDataKey) != null) {
            tabCategory = (GeneralTabModel) getArguments().getSerializable(VideoNewsTabPagerAdapter.newsTabDataKey);
        }

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // screenWidth is the full display width in pixels. populateFeed derives each card's height
        // from it.
        screenWidth = displaymetrics.widthPixels;
        halfScreenWidth = (int) (screenWidth / 2.2);
        // The list is emptied before the first fetch. populateFeed reads its size as the offset
        // for ad positions.
        feedItems.clear();

        setupScrollListener();

        try {
            // Posts a BaseRecord when no filter is known yet. The VideoHolder subscriber below is
            // the only place in this class that takes a filter from an event.
            if (feedFilter == null) {
                EventBus.getDefault().post(new BaseRecord());
            }
        } catch (Exception ex) {
        }

        try {

            // Scrolls smoothly to the top, then posts a JsonHolder carrying {"scrolltotop": true}
            // so other listeners can react. A failure while scrolling returns before the event is
            // posted.
            scrollToTopButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (feedItems.size() < 0) {
                            return;
                        }

                        feedContainer.smoothScrollToPosition(0);

                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    try {
                        JSONObject nameObj = new JSONObject();
                        nameObj.put("scrolltotop", true);

                        EventBus.getDefault().post(new JsonHolder(nameObj));
                    } catch (Exception e) {
                    }
                }
            });

            // The tag holds the scroll listener's last show or hide decision as 1 or 0. A tag of 1
            // makes the button visible again.
            if (scrollToTopButton.getTag() != null && ((int) scrollToTopButton.getTag()) == 1) {
                scrollToTopButton.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
        }

        // The cache is tried only on the tab whose position argument is 0, only with a non-empty
        // search query in the filter, and only with a category checksum. Every other case goes
        // straight to a network fetch.
        if (getArguments() != null && getArguments().containsKey(VideoNewsTabPagerAdapter.positionKey) && getArguments().getInt(VideoNewsTabPagerAdapter.positionKey) == 0) {
            String categoryChecksum = "";
            if (socialCategory != null) {
                categoryChecksum = socialCategory.getChecksum();
            } else if (tabCategory != null) {
                categoryChecksum = tabCategory.getChash();
            }

            // needCache only ever changes from true to false. For example, a filter of {lang,
            // sort} turns it off, while {lang} alone leaves it on.
            if (feedFilter != null) {
                // any filter other than the language disables the cache
                for (Map.Entry<String, String> entry : feedFilter.getFilter().entrySet()) {
                    if (!"lang".equalsIgnoreCase(entry.getKey())) {
                        needCache = false;
                    }
                }
            }

            if (feedFilter != null && HomepageHelper.isNotEmptyString(feedFilter.getSearchQuery()) && HomepageHelper.isNotEmptyString(categoryChecksum) == true) {
                if (HomepageHelper.isNotEmptyString(categoryChecksum)) {
                    loadCachedFeed(categoryChecksum);
                }
            } else {
                // A null cache result makes handleCachedResponse call fetchFeed(videoRequest).
                handleCachedResponse(null);
            }
        } else {
            handleCachedResponse(null);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The shimmer runs only while the fragment is resumed; populateFeed stops it and hides it
        // once data arrives.
        if (shimmerLayout != null) {
            shimmerLayout.startShimmer();
        }
    }

    @Override
    public void onPause() {
        if (shimmerLayout != null) {
            shimmerLayout.stopShimmer();
        }
        super.onPause();
    }

    /**
     * Pauses the player in the row after currentPlayingPosition, which is the offset used for the
     * card. If that row has no PlayerView or player, the row is rebound instead. A row that is off
     * screen has no view, and the resulting exception is swallowed.
     */
    public void pauseCurrentPlayer() {
        try {
            View v = layoutManager.findViewByPosition(currentPlayingPosition + 1);
            PlayerView pv = v.findViewById(R.id.video_container);

            if (pv != null && pv.getPlayer() != null) {
                pv.getPlayer().setPlayWhenReady(false);
            } else {
                feedAdapter.notifyItemChanged(currentPlayingPosition + 1);
            }
        } catch (Exception ex) {
        }
    }

    private void setupScrollListener() {
        feedContainer.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                try {
                    // A settling fling hides the button at once. Dragging or idle arms a 500 ms
                    // check, but only when the first visible row is 10 or more.
                    if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                        scrollingFlag = 0;
                        scrollToTopButton.setVisibility(View.GONE);
                    } else {
                        scrollingFlag = 1;
                        if (layoutManager.findFirstVisibleItemPosition() >= 10) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (scrollingFlag == 1 && visibilityFlag == 1) {
                                        scrollToTopButton.setTag(1);
                                        scrollToTopButton.setVisibility(View.VISIBLE);
                                    } else {
                                        scrollToTopButton.setTag(0);
                                        scrollToTopButton.setVisibility(View.GONE);
                                    }
                                }
                            }, 500);
                        }
                    }
                } catch (Exception ex) {
                }

                // When scrolling stops, the last played card is kept if more than half of its
                // video_holder is visible. Otherwise the loop scans the visible rows for the
                // non-ad card with the highest visible share.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    try {
                        View v = layoutManager.findViewByPosition(lastPlayedPosition);
                        if (v != null) {
                            View videoHolder = v.findViewById(R.id.video_holder);
                            if (getVisiblePercent(videoHolder) > 50) {
                                return;
                            }
                        }

                        int fv = layoutManager.findFirstVisibleItemPosition();
                        int lv = layoutManager.findLastVisibleItemPosition();

                        int nexPosition = -1, maxV = -1;

                        // find the most visible video card
                        for (int i = fv; i <= lv; i++) {
                            View vw = layoutManager.findViewByPosition(i);
                            if (vw != null && lv < feedItems.size() && feedItems.get(i).isAdCard() == false) {
                                if (maxV == -1) {
                                    nexPosition = i;
                                    maxV = getVisiblePercent(vw.findViewById(R.id.video_holder));
                                } else if (getVisiblePercent(vw.findViewById(R.id.video_holder)) > maxV) {
                                    nexPosition = i;
                                    maxV = getVisiblePercent(vw.findViewById(R.id.video_holder));
                                    layoutManager.findViewByPosition(i - 1);
                                }
                            } else {
                                layoutManager.findViewByPosition(i);
                            }
                        }

                        // The chosen card only has its visible share measured again here; playback
                        // itself is left to the container's PlayerSelector.
                        if (nexPosition != -1 && nexPosition != lastPlayedPosition) {
                            View vnext = layoutManager.findViewByPosition(nexPosition);
                            if (vnext != null && feedItems.get(nexPosition).isAdCard() == false) {
                                getVisiblePercent(vnext.findViewById(R.id.video_holder));
                            }
                        }
                    } catch (Exception ex) {
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                try {
                    // The counts are stored in fields and then passed to loadNextPageIfNeeded,
                    // which decides whether the next page is due.
                    visibleItemCount = recyclerView.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                    int first = layoutManager.findLastVisibleItemPosition();
                    int lastVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                    int lastPlayedPosition_inner = lastPlayedPosition;
                    // The two locals are used as assigned, so the loop walks from the first
                    // visible row to the last. Each row above 0 marks the post at index row minus
                    // one as seen, so rows 3 to 5 mark posts 2, 3 and 4; items without an owner or
                    // post id are skipped.
                    for (int i = lastVisiblePosition; i <= first; i++) {
                        if (i > 0) {
                            try {
                                if (feedItems.get(i - 1) != null && feedItems.get(i - 1).getOwner() != null && feedItems.get(i - 1).getOwner().getPostId() != null) {
                                    VectorApp.getInstance().addSeenReview(feedItems.get(i - 1).getOwner().getPostId());
                                }
                            } catch (Exception ex) {
                            }
                        }
                    }

                    try {
                        // While datalist holds sections, every scroll event requests carousel
                        // videos from the adapter for the current category checksum.
                        if (datalist.size() > 0) {
                            try {
                                if (feedAdapter != null) {
                                    if (socialCategory != null) {
                                        feedAdapter.requestCarouselVideos(socialCategory.getChecksum());
                                    } else if (tabCategory != null) {
                                        feedAdapter.requestCarouselVideos(tabCategory.getChash());
                                    }
                                }
                            } catch (Exception ex) {
                            }
                        }
                    } catch (Exception ex) {
                    }

                    loadNextPageIfNeeded(feedContainer, firstVisiblePosition, visibleItemCount, totalItemCount);
                } catch (Exception ex) {
                }
            }
        });
    }

    /**
     * Requests the next page when the visible window reaches the end of the list, provided no
     * request is in flight and the list is not empty. The cursor comes from the last item in
     * feedItems.
     */
    public void loadNextPageIfNeeded(RecyclerView recyclerView, int firstVisiblePosition, int visibleItemCount, int totalItemCount) {

        if (recyclerView.getAdapter() == null) {
            return;
        }

        // The end is reached when first plus visible is at least the total. For example, 17 + 3 >=
        // 20 triggers a fetch, while 16 + 3 does not.
        if (firstVisiblePosition + visibleItemCount >= totalItemCount) {
            try {
                if (isLoading == false && isRefreshing == false && feedItems.size() > 0) {
                    // Both flags are set before the request so later scroll events cannot send the
                    // same page twice. They are cleared only by a non-empty populate or by
                    // reloadFeed.
                    isLoading = true;
                    isRefreshing = true;
                    loadCount = loadCount + 1;
                    beforeAge = feedItems.get(feedItems.size() - 1).getOwner().getAge();
                    removeRevid = String.valueOf(feedItems.get(feedItems.size() - 1).getOwner().getRevid());
                    ++pageNumber;
                    fetchFeed(videoRequest);
                }
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Handles a reaction on the original post inside a SHARE item, so it reads and writes the
     * shared thread's owner and shared stats. A user without a stored number is sent to login with
     * the pending reaction, under request code 997.
     */
    @Override
    public void onItemClick(final VideoViewHolder holder, final FeedItem originalObj, int emoType, final int position) {
        if (HomepageHelper.hasUserNumber() == false) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            JSONObject data = new JSONObject();
            try {
                data.put("calledFrom", "fromSocialLike");
                data.put("position", position);
                data.put("emoType", emoType);
                data.put("sharelikereactionfromoriginalpost", true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.putExtra(LoginActivity.verificationObjExtra, data.toString());
            startActivityForResult(intent, 997);
        } else {
            // An emoType of 0 is treated as the first reaction, 1.
            if (emoType == 0) {
                emoType = 1;
            }

            LinkedHashMap<String, String> dataMap = new LinkedHashMap<>();
            dataMap.put("mobile", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"));
            dataMap.put("udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.getCountryKey("jd_user_udid", countryCode), ""));
            dataMap.put("isdcode", HomepageHelper.getCountryDialCode(getActivity(), countryCode));
            dataMap.put("revid", String.valueOf(originalObj.getSharedThread().getOwner().getRevid()));
            dataMap.put("rtyp", "LIKED");

            // With an existing reaction, picking the same one removes it: emo becomes 0, the total
            // drops by one, that count drops, and "unlike"=1 is sent. Picking a different one
            // moves one count from the old type to the new one and keeps the total. With no prior
            // reaction, the new one is added and the total rises by one.
            if (originalObj.getSharedThread().getOwner().getEmoType() != 0L) {
                if (originalObj.getSharedThread().getOwner().getEmoType() == emoType) {
                    originalObj.getSharedThread().getOwner().setEmoType(0L);
                    originalObj.getSharedStats().setTotal(originalObj.getSharedStats().getTotal() - 1);
                    adjustReactionCount(originalObj.getSharedStats().getCounts(), emoType, false);
                    dataMap.put("unlike", "1");
                } else {
                    adjustReactionCount(originalObj.getSharedStats().getCounts(), originalObj.getSharedThread().getOwner().getEmoType(), false);
                    originalObj.getSharedStats().setTotal(originalObj.getSharedStats().getTotal());
                    adjustReactionCount(originalObj.getSharedStats().getCounts(), emoType, true);
                    originalObj.getSharedThread().getOwner().setEmoType((long) emoType);
                    dataMap.put("emo", String.valueOf(emoType));
                }

                if (feedAdapter != null) {
                    if (feedAdapter != null) {
                        feedAdapter.bindReactions(holder, originalObj, position);
                    }
                }
            } else {
                originalObj.getSharedThread().getOwner().setEmoType((long) emoType);
                originalObj.getSharedStats().setTotal(originalObj.getSharedStats().getTotal() + 1);
                adjustReactionCount(originalObj.getSharedStats().getCounts(), emoType, true);
                dataMap.put("emo", String.valueOf(emoType));
                if (feedAdapter != null) {
                    if (feedAdapter != null) {
                        feedAdapter.bindReactions(holder, originalObj, position);
                    }
                }
            }

            // Counts and the row are updated before this request is sent, and neither response
            // handler has a branch for the "shareoriginallikeunlike" tag.
            ResultPageApi.getInstance().fetchCallbackG(HomepageHelper.createSecondaryService(), dataMap, this, "shareoriginallikeunlike", -1);

            // PROMO posts also report a like event through AnalyticsTracker.
            if (originalObj.getSharedThread().getOwner().getPostType() != null && originalObj.getSharedThread().getOwner().getPostType().equals("PROMO")) {
                AnalyticsTracker.getInstance(getActivity()).trackPromoLike(String.valueOf(originalObj.getSharedThread().getOwner().getRevid()), this, position, AnalyticsTracker.PROMO_LIKE_EVENT);
            }
        }
    }

    /**
     * Handles a reaction on the item's own post, using the first entry of its own reaction list. A
     * user without a stored number is sent to login with the pending reaction, under request code
     * 1007.
     */
    @Override
    public void onItemLongClick(final VideoViewHolder holder, final int cardPosition, final FeedItem feedItem, int emoType) {
        if (HomepageHelper.hasUserNumber() == false) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            JSONObject data = new JSONObject();
            try {
                data.put("calledFrom", "fromSocialVideoLike");
                data.put("position", cardPosition);
                data.put("emoType", emoType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.putExtra(LoginActivity.verificationObjExtra, data.toString());
            startActivityForResult(intent, 1007);
        } else {
            if (emoType == 0) {
                emoType = 1;
            }

            LinkedHashMap<String, String> dataMap = new LinkedHashMap<>();
            dataMap.put("mobile", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"));
            dataMap.put("udid", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_udid"));
            dataMap.put("isdcode", HomepageHelper.getCountryDialCode(getActivity(), countryCode));
            dataMap.put("revid", String.valueOf(feedItem.getOwner().getRevid()));
            dataMap.put("rtyp", "LIKED");

            if (feedItem.getMyReactions() != null && feedItem.getMyReactions().size() > 0) {
                SocialReview liked = feedItem.getMyReactions().get(0);
                // When the stored entry is LIKED with the same emo, it is turned into UNLIKED with
                // emo 0 and the total is lowered. A different emo moves the count and keeps the
                // total. A stored entry that is not LIKED becomes LIKED and raises the total.
                if (liked.getReactionType().equals("LIKED")) {
                    if (liked.getEmoType() == emoType) {
                        feedItem.setLiked(false);
                        feedItem.getGlobalCount().setTotalCount(feedItem.getGlobalCount().getTotal() - 1);
                        liked.setReactionType("UNLIKED");
                        adjustReactionCount(feedItem.getGlobalCount().getCounts(), emoType, false);
                        liked.setEmoType(0);
                        dataMap.put("unlike", "1");
                    } else {
                        adjustReactionCount(feedItem.getGlobalCount().getCounts(), liked.getEmoType(), false);
                        feedItem.setLiked(true);
                        feedItem.getGlobalCount().setTotalCount(feedItem.getGlobalCount().getTotal());
                        liked.setReactionType("LIKED");
                        adjustReactionCount(feedItem.getGlobalCount().getCounts(), emoType, true);
                        liked.setEmoType(emoType);
                        dataMap.put("emo", String.valueOf(emoType));
                    }
                } else {
                    feedItem.setLiked(true);
                    feedItem.getGlobalCount().setTotalCount(feedItem.getGlobalCount().getTotal() + 1);
                    liked.setReactionType("LIKED");
                    adjustReactionCount(feedItem.getGlobalCount().getCounts(), emoType, true);
                    liked.setEmoType(emoType);
                    dataMap.put("emo", String.valueOf(emoType));
                }

                if (feedAdapter != null) {
                    feedAdapter.bindReactions(holder, feedItem, cardPosition);
                }
            } else {
                // With no stored reactions, a new LIKED entry is built from the user's number, the
                // post id and the current time in milliseconds as its age. It becomes the item's
                // only reaction, and the total is raised by one.
                ArrayList<SocialReview> selfReviewsList = new ArrayList<>();
                SocialReview liked = new SocialReview();
                liked.setMobile(SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"));
                liked.setReactionType("LIKED");
                liked.setRevid(String.valueOf(feedItem.getOwner().getRevid()));
                liked.setEmoType(emoType);
                liked.setReview("");
                liked.setAge(String.valueOf(System.currentTimeMillis()));
                liked.setRatings("");
                selfReviewsList.add(liked);
                feedItem.setMyReactions(selfReviewsList);
                feedItem.setLiked(true);
                feedItem.getGlobalCount().setTotalCount(feedItem.getGlobalCount().getTotal() + 1);
                adjustReactionCount(feedItem.getGlobalCount().getCounts(), emoType, true);
                dataMap.put("emo", String.valueOf(emoType));

                if (feedAdapter != null) {
                    feedAdapter.bindReactions(holder, feedItem, cardPosition);
                }
            }

            // As in onItemClick, counts change before the request is sent, and no response branch
            // handles the "likeunlike" tag.
            ResultPageApi.getInstance().fetchCallbackG(HomepageHelper.createSecondaryService(), dataMap, this, "likeunlike", -1);

            if (feedItem.getOwner().getPostType() != null && feedItem.getOwner().getPostType().equals("PROMO")) {
                AnalyticsTracker.getInstance(getActivity()).trackPromoLike(String.valueOf(feedItem.getOwner().getRevid()), this, cardPosition, AnalyticsTracker.PROMO_LIKE_EVENT);
            }
        }
    }

    /**
     * Maps the six SocialReaction emo codes onto six ResultCounts fields and adds or subtracts
     * one. An unknown code changes nothing. There is no lower bound, so a decrement can take a
     * count below zero.
     */
    private void adjustReactionCount(ResultCounts counts, long emoCode, boolean isIncreasing) {
        if (emoCode == SocialReaction.emoCodeOne) {
            if (isIncreasing) {
                counts.setReviewCount(counts.getReviewCount() + 1);
            } else {
                counts.setReviewCount(counts.getReviewCount() - 1);
            }
        } else if (emoCode == SocialReaction.emoCodeTwo) {
            if (isIncreasing) {
                counts.setRatingCount(counts.getRatingCount() + 1);
            } else {
                counts.setRatingCount(counts.getRatingCount() - 1);
            }
        } else if (emoCode == SocialReaction.emoCodeThree) {
            if (isIncreasing) {
                counts.setPhotoCount(counts.getPhotoCount() + 1);
            } else {
                counts.setPhotoCount(counts.getPhotoCount() - 1);
            }
        } else if (emoCode == SocialReaction.emoCodeFour) {
            if (isIncreasing) {
                counts.setViewCount(counts.getViewCount() + 1);
            } else {
                counts.setViewCount(counts.getViewCount() - 1);
            }
        } else if (emoCode == SocialReaction.emoCodeFive) {
            if (isIncreasing) {
                counts.setCallCount(counts.getCallCount() + 1);
            } else {
                counts.setCallCount(counts.getCallCount() - 1);
            }
        } else if (emoCode == SocialReaction.emoCodeSix) {
            if (isIncreasing) {
                counts.setShareCount(counts.getShareCount() + 1);
            } else {
                counts.setShareCount(counts.getShareCount() - 1);
            }
        }
    }

    @Override
    public void onItemTouch(final VideoViewHolder holder, final int cardPosition, Point viewDimension) {
        showReactionPopup(holder, cardPosition, viewDimension);
    }

    /**
     * Builds a popup from social_reaction_popup, with one click handler per icon in
     * reactionContainer. It is shown near the touch point given by viewDimension.
     */
    private void showReactionPopup(final VideoViewHolder holder, final int cardPosition, Point viewDimension) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customView = inflater.inflate(R.layout.social_reaction_popup, null, false);

        final LinearLayout ll = customView.findViewById(R.id.reactionContainer);

        for (int i = 0; i < ll.getChildCount(); i++) {
            final int emoIndex = i;
            View view = ll.getChildAt(i);
            AppCompatImageView imageView = (AppCompatImageView) view;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (reactionPopup != null && reactionPopup.isShowing()) {
                        reactionPopup.dismiss();
                    }

                    // entries are "name$emoCode"
                    if ("SHARE".equals(feedItems.get(cardPosition).getOwner().getPostType()) && feedItems.get(cardPosition).getSharedThread() != null && feedItems.get(cardPosition).getSharedThread().getOthers() != null && feedItems.get(cardPosition).getSharedThread().getOthers().size() > 0) {
                        FeedItem obj = feedItems.get(cardPosition);
                        int emoCode = Integer.parseInt(reactionCodes[emoIndex].split("\\$")[1]);
                        onItemClick(holder, obj, emoCode, cardPosition);
                    } else {
                        FeedItem obj = feedItems.get(cardPosition);
                        int emoCode = Integer.parseInt(reactionCodes[emoIndex].split("\\$")[1]);
                        onItemLongClick(holder, cardPosition, obj, emoCode);
                    }
                }
            });
        }

        reactionPopup = new PopupWindow(getActivity());
        reactionPopup.setContentView(customView);

        // A background drawable together with outside-touchable and focusable lets a touch outside
        // the popup dismiss it.
        reactionPopup.setBackgroundDrawable(new BitmapDrawable());
        reactionPopup.setOutsideTouchable(true);
        reactionPopup.setFocusable(true);

        // The popup sits 60 px left of the touch and 50 dp above it; at a density of 3 the lift is
        // 150 px.
        int OFFSET_Y = (int) (50 * getResources().getDisplayMetrics().density);
        reactionPopup.showAtLocation(customView, Gravity.TOP, viewDimension.x - 60, viewDimension.y - OFFSET_Y);
    }

    /**
     * Confirms a successful report with a one-button dialog. The radio group and secondary button
     * are hidden, and the tertiary button, labelled OK, cancels it.
     */
    private void showReportDialog() {
        AlertDialog.Builder bldr = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.alert_dialog_2_options, null);
        final RadioGroup rg = dialogView.findViewById(R.id.radioGroupSocial);
        rg.setVisibility(View.GONE);
        TextView titleTxt = dialogView.findViewById(R.id.title);
        titleTxt.setText(VectorApp.getInstance().getResources().getString(R.string.str_post_report_success_message));
        TextView primaryBtn = dialogView.findViewById(R.id.primaryBtn);
        primaryBtn.setVisibility(View.VISIBLE);
        TextView secondaryBtn = dialogView.findViewById(R.id.secondaryBtn);
        secondaryBtn.setVisibility(View.GONE);
        final TextView tertiaryBtn = dialogView.findViewById(R.id.tertiaryBtn);
        tertiaryBtn.setText(getResources().getString(R.string.str_ok_caps));

        bldr.setView(dialogView);
        final AlertDialog alert = bldr.create();
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.show();
        tertiaryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.cancel();
            }
        });
    }

    /**
     * Chooses the confirmation dialog for a post action. SECONDARY asks to hide the post.
     * QUATERNARY asks to follow or unfollow the right person. PRIMARY shows its own text but is
     * typed SECONDARY, so confirming it hides the post.
     */
    private void showPostActions(int action, final int pos, final boolean isShared, final int sharedPos) {
        if (action == PostActionHolder.ACTION_SECONDARY) {
            showActionDialog(PostActionHolder.ACTION_SECONDARY, pos, isShared, sharedPos, "Hide Post",
                    VectorApp.getInstance().getResources().getString(R.string.str_post_hide_info));
        } else if (action == PostActionHolder.ACTION_QUATERNARY) {
            // For a shared entry the person is that entry, for a SHARE post it is the original's
            // owner, and otherwise it is the post owner. A status equal to currentStatus offers
            // unfollow, and any other status offers follow; "####" in the text is replaced by the
            // person's name.
            if (isShared && sharedPos >= 0) {
                if (((SocialPost3) feedItems.get(pos).getSharedThread().getOthers().get(sharedPos)).getFollowStatus().equals(currentStatus)) {
                    showActionDialog(PostActionHolder.ACTION_QUATERNARY, pos, isShared, sharedPos,
                            VectorApp.getInstance().getResources().getString(R.string.str_social_unfollow_action),
                            VectorApp.getInstance().getResources().getString(R.string.str_social_unfollow_info).replace("####",
                                    ((SocialPost3) feedItems.get(pos).getSharedThread().getOthers().get(sharedPos)).getName()));
                } else {
                    showActionDialog(PostActionHolder.ACTION_QUATERNARY, pos, isShared, sharedPos,
                            VectorApp.getInstance().getResources().getString(R.string.str_social_follow_action),
                            VectorApp.getInstance().getResources().getString(R.string.str_social_follow_info).replace("####",
                                    ((SocialPost3) feedItems.get(pos).getSharedThread().getOthers().get(sharedPos)).getName()));
                }
            } else {
                if (feedItems.get(pos).getOwner().getPostType() != null && feedItems.get(pos).getOwner().getPostType().trim().length() > 0 && feedItems.get(pos).getOwner().getPostType().trim().equals("SHARE")) {
                    if (feedItems.get(pos).getSharedThread().getOwner().getFollowStatus().equals(currentStatus)) {
                        showActionDialog(PostActionHolder.ACTION_QUATERNARY, pos, isShared, sharedPos,
                                VectorApp.getInstance().getResources().getString(R.string.str_social_unfollow_action),
                                VectorApp.getInstance().getResources().getString(R.string.str_social_unfollow_info).replace("####",
                                        feedItems.get(pos).getSharedThread().getOwner().getName()));

                    } else {
                        showActionDialog(PostActionHolder.ACTION_QUATERNARY, pos, isShared, sharedPos,
                                VectorApp.getInstance().getResources().getString(R.string.str_social_follow_action),
                                VectorApp.getInstance().getResources().getString(R.string.str_social_follow_info).replace("####",
                                        feedItems.get(pos).getSharedThread().getOwner().getName()));
                    }
                } else if (feedItems.get(pos).getOwner().getFollowStatus().equals(currentStatus)) {
                    showActionDialog(PostActionHolder.ACTION_QUATERNARY, pos, isShared, sharedPos,
                            VectorApp.getInstance().getResources().getString(R.string.str_social_unfollow_action),
                            VectorApp.getInstance().getResources().getString(R.string.str_social_unfollow_info).replace("####",
                                    feedItems.get(pos).getOwner().getName()));
                } else {
                    showActionDialog(PostActionHolder.ACTION_QUATERNARY, pos, isShared, sharedPos,
                            VectorApp.getInstance().getResources().getString(R.string.str_social_follow_action),
                            VectorApp.getInstance().getResources().getString(R.string.str_social_follow_info).replace("####",
                                    feedItems.get(pos).getOwner().getName()));
                }
            }
        } else if (action == PostActionHolder.ACTION_PRIMARY) {
            showActionDialog(PostActionHolder.ACTION_SECONDARY, pos, isShared, sharedPos,
                    VectorApp.getInstance().getResources().getString(R.string.SOCIAL_MODULE_ITEM_3_title),
                    VectorApp.getInstance().getResources().getString(R.string.SOCIAL_MODULE_ITEM_3));
        }
    }

    /**
     * The values stored in the bundle are the same keys that onAlertDialogCancelWithAction reads
     * back (type, position, isshare, sharepos). This fragment is set as the listener.
     */
    private void showActionDialog(int type, int pos, boolean isShared, int sharedpos, String title, String desc) {
        Bundle args = new Bundle();
        args.putInt("position", pos);
        args.putInt("type", type);
        args.putInt("sharepos", sharedpos);
        args.putBoolean("isshare", isShared);
        args.putString("title", title);
        args.putString("desc", desc);
        actionDialogFragment = new AlertOptionsDialog();
        actionDialogFragment.setListener(this);
        actionDialogFragment.setArguments(args);
        actionDialogFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.CutomDialogTheme);
        actionDialogFragment.setCancelable(true);
        actionDialogFragment.show(getActivity().getFragmentManager(), "mActionAlertDialog");
    }

    /**
     * Shows the add-to-list choices for a post. Ad rows, which populateFeed marks selected, use
     * the second reason list. When the list is empty or missing, nothing is shown.
     */
    private void openAddToList(final int action, final int pos, final boolean isShared, final int sharedpos) {
        try {
            ArrayList<ReportReason> reasonsList = HomepageHelper.getReportReasons();

            try {
                if (feedItems.get(pos).isSelected()) {
                    reasonsList = HomepageHelper.getReportReasons2();
                }
            } catch (Exception ex) {
            }

            if (reasonsList == null || reasonsList.size() <= 0) {
                return;
            }

            String revId = "";

            // The id is the shared entry's revid, then the SHARE original's revid, then the post's
            // own revid, in that order of precedence.
            if (isShared == true && sharedpos >= 0) {
                revId = String.valueOf(((SocialPost3) feedItems.get(pos).getSharedThread().getOthers().get(sharedpos)).getRevid());
            } else if (feedItems.get(pos).getOwner().getPostType() != null && feedItems.get(pos).getOwner().getPostType().trim().length() > 0 && feedItems.get(pos).getOwner().getPostType().trim().equals("SHARE")) {
                revId = String.valueOf(feedItems.get(pos).getSharedThread().getOwner().getRevid());
            } else {
                revId = String.valueOf(feedItems.get(pos).getOwner().getRevid());
            }

            DialogHelper.showTitledListDialog(getActivity(), revId, reasonsList, VectorApp.getInstance().getResources().getString(R.string.str_social_add_to_list));

        } catch (Exception ex) {
        }
    }

    /**
     * Sends one feed page request whose answer comes back under callbackkey. Offline, it calls
     * showEmptyState instead, which either shows the no-network screen or rolls back the page
     * counters.
     */
    private void fetchFeed(String callbackkey) {
        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
            errorLayout.setVisibility(View.GONE);
            noNetworkLayout.setVisibility(View.GONE);
            emptyStateLayout.setVisibility(View.GONE);

            LinkedHashMap<String, String> dataMap = new LinkedHashMap<>();
            dataMap.put("mobile", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"));
            dataMap.put("udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.getCountryKey("jd_user_udid", countryCode), ""));
            dataMap.put("isdcode", HomepageHelper.getCountryDialCode(getActivity(), countryCode));
            // City and area fall back to the running city and area when no user value is stored.
            dataMap.put("city", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_city", SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_city")));
            dataMap.put("area", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_area", SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_area")));
            dataMap.put("latitude", String.valueOf(VectorApp.getInstance().getLatitude()));
            dataMap.put("longitude", String.valueOf(VectorApp.getInstance().getLongitude()));
            dataMap.put("before_age", beforeAge);
            dataMap.put("remove_revid", removeRevid);
            dataMap.put("pgNo", String.valueOf(pageNumber));

            // Filter entries are added after "lang", so a filter entry keyed "lang" replaces the
            // search query value while keeping its place in the map.
            if (feedFilter != null) {
                dataMap.put("lang", feedFilter.getSearchQuery());
                for (Map.Entry<String, String> entry : feedFilter.getFilter().entrySet()) {
                    dataMap.put(entry.getKey(), entry.getValue());
                }
            }

            if (socialCategory != null) {
                dataMap.put("category", socialCategory.getChecksum());
            } else if (tabCategory != null) {
                dataMap.put("category", tabCategory.getChash());
            }

            dataMap.put("ctopic", currentTopic);

            ResultPageApi.getInstance().fetchCallbackG1(HomepageHelper.createSecondaryService(), dataMap, this, callbackkey, -1);
        } else {
            showEmptyState();
        }
    }

    private void populateFeed(JSONObject jsonObject, boolean isCached) {
        String adsPositions = "";
        if (shimmerLayout != null) {
            shimmerLayout.stopShimmer();
            shimmerLayout.setVisibility(View.GONE);
        }
        // The list size before this page, used below as the base offset for ad and carousel
        // positions.
        int size = feedItems.size();

        errorLayout.setVisibility(View.GONE);
        noNetworkLayout.setVisibility(View.GONE);
        emptyStateLayout.setVisibility(View.GONE);
        feedContainer.setVisibility(View.VISIBLE);

        // An empty or missing "elements" array shows the empty layout on a first load. On later
        // pages it only removes the adapter header and redraws. Either way the loading flags are
        // left as they were.
        if (jsonObject == null || jsonObject.optJSONArray("elements") == null || jsonObject.optJSONArray("elements").length() <= 0) {
            if (hasLoadedOnce == false) {
                if (feedItems.size() == 0) {
                    feedContainer.setVisibility(View.GONE);
                    emptyStateLayout.setVisibility(View.VISIBLE);
                }
            } else {
                if (feedAdapter != null) {
                    feedAdapter.setHasHeader(false);
                    try {
                        feedAdapter.notifyItemChanged(feedAdapter.getItemCount() - 1);
                        feedAdapter.notifyDataSetChanged();
                    } catch (Exception ex) {
                    }
                }
            }
        } else {
            JSONArray reviewsArray = jsonObject.optJSONArray("elements");

            try {
                // The returned topic is echoed back as ctopic on the next request.
                currentTopic = jsonObject.optString("ctopic", "");
            } catch (Exception ex) {
            }

            Gson jsonMapper = new Gson();

            int itemsCount = 0;

            // Null entries in "elements" are skipped. Each remaining entry is mapped by Gson into
            // a FeedItem and then filled with fields Gson does not set.
            for (int i = 0; i < reviewsArray.length(); i++) {
                if (reviewsArray.optJSONObject(i) == null) {
                    continue;
                }

                JSONObject reviewObj = reviewsArray.optJSONObject(i);

                FeedItem feedItem = jsonMapper.fromJson(reviewObj.toString(), FeedItem.class);

                feedItem.setScreenWidth(screenWidth);
                feedItem.setExpanded(false);
                feedItem.setPlaying(false);

                // A ratio "w:h" gives a height of screenWidth × h / w. For example, "4:5" on 1080
                // px gives 1080 / 0.8 = 1350. YouTube media without a ratio uses 16:9, which gives
                // 607 on 1080 px, and anything else gets a square card.
                if (feedItem.getMedia() != null && feedItem.getMedia().getAspectRatio() != null && feedItem.getMedia().getAspectRatio().trim().length() > 0 && feedItem.getMedia().getAspectRatio().contains(":")) {
                    String asp = feedItem.getMedia().getAspectRatio();
                    String[] aspArr = asp.split(":");
                    float aspFloat = Float.parseFloat(aspArr[0]) / Float.parseFloat(aspArr[1]);
                    feedItem.setHeight((int) ((float) screenWidth / aspFloat));
                } else if (feedItem.getMedia() != null && feedItem.getMedia().getSource() != null && feedItem.getMedia().getSource().toLowerCase(Locale.getDefault()).equals("youtube")) {
                    String asp = "16:9";
                    String[] aspArr = asp.split(":");
                    float aspFloat = Float.parseFloat(aspArr[0]) / Float.parseFloat(aspArr[1]);
                    feedItem.setHeight((int) ((float) screenWidth / aspFloat));
                } else if (feedItem.getMedia() != null && feedItem.getMedia().getSource() != null && feedItem.getMedia().getSource().toLowerCase(Locale.getDefault()).equals("youtube")) {
                    String asp = "16:9";
                    String[] aspArr = asp.split(":");
                    float aspFloat = Float.parseFloat(aspArr[0]) / Float.parseFloat(aspArr[1]);
                    feedItem.setHeight((int) ((float) screenWidth / aspFloat));
                } else {
                    feedItem.setHeight(screenWidth);
                }

                // Entries of "me" become SocialReview objects stored as the item's reaction list,
                // the list onItemLongClick reads its first entry from. A missing rtyp defaults to
                // "UNLIKE" and a missing emo to 0.
                if (reviewObj.optJSONArray("me") != null && reviewObj.optJSONArray("me").length() > 0) {
                    ArrayList<SocialReview> usersReactions = new ArrayList<>();
                    for (int k = 0; k < reviewObj.optJSONArray("me").length(); k++) {
                        JSONObject meObj = reviewObj.optJSONArray("me").optJSONObject(k);

                        SocialReview like = new SocialReview();
                        like.setMobile(meObj.optString("mob", ""));
                        like.setReactionType(meObj.optString("rtyp", "UNLIKE"));
                        like.setRevid(meObj.optString("revid"));
                        like.setEmoType(meObj.optInt("emo", 0));
                        like.setReview(meObj.optString("review", ""));
                        like.setAge(meObj.optString("age", ""));
                        like.setRatings(meObj.optString("ratings", ""));

                        try {
                            // The short mobile is the last part after splitting on "-", so
                            // "91-12345" gives "12345". A value without "-" is kept whole.
                            if (like.getMobile() != null && like.getMobile().contains("-")) {
                                String nameNo = like.getMobile();
                                String[] numberSplit = nameNo.split("-");
                                like.setShortMobile(numberSplit[numberSplit.length - 1]);
                            } else {
                                like.setShortMobile(like.getMobile());
                            }
                        } catch (Exception ex) {
                            like.setShortMobile(like.getMobile());
                        }

                        usersReactions.add(like);
                    }
                    feedItem.setMyReactions(usersReactions);
                }

                // Each "next" entry holding a "commenter" object is added as a commenter. Its name
                // is replaced by HomepageHelper.resolveContactName(mobile, name).
                if (reviewObj.optJSONArray("next") != null && reviewObj.optJSONArray("next").length() > 0) {
                    for (int k = 0; k < reviewObj.optJSONArray("next").length(); k++) {
                        JSONObject nextObj = reviewObj.optJSONArray("next").optJSONObject(k);

                        if (nextObj != null && nextObj.optJSONObject("commenter") != null) {
                            JSONObject commenterObj = nextObj.optJSONObject("commenter");

                            if (commenterObj != null) {
                                SocialPost2 last = new SocialPost2();
                                last.setAge(commenterObj.optString("age", ""));
                                last.setHidden(commenterObj.optInt("hidden", 0));
                                last.setMobile(commenterObj.optString("mob", ""));
                                last.setName(commenterObj.optString("name", ""));
                                last.setPhoto(commenterObj.optString("photo", ""));
                                last.setRatings(commenterObj.optInt("ratings", 0));
                                last.setRevid(commenterObj.optString("revid"));
                                last.setReactionType(commenterObj.optString("rtyp", ""));
                                last.setReview(commenterObj.optString("review", ""));

                                last.setResolvedName(HomepageHelper.resolveContactName(last.getMobile(), last.getName()));
                                last.setName(last.getResolvedName());

                                try {
                                    if (last.getMobile() != null && last.getMobile().contains("-")) {
                                        String nameNo = last.getMobile();
                                        String[] numberSplit = nameNo.split("-");
                                        last.setShortMobile(numberSplit[numberSplit.length - 1]);
                                    } else {
                                        last.setShortMobile(last.getMobile());
                                    }
                                } catch (Exception ex) {
                                    last.setShortMobile(last.getMobile());
                                }

                                feedItem.addCommenter(last);
                            }
                        }
                    }
                }

                // The same "next" array is walked again for "liker" objects. Their emo is read as
                // a long, and their name is replaced with the resolved contact name.
                if (reviewObj.optJSONArray("next") != null && reviewObj.optJSONArray("next").length() > 0) {
                    for (int k = 0; k < reviewObj.optJSONArray("next").length(); k++) {
                        JSONObject nextObj = reviewObj.optJSONArray("next").optJSONObject(k);

                        if (nextObj != null && nextObj.optJSONObject("liker") != null) {
                            JSONObject commenterObj = nextObj.optJSONObject("liker");

                            if (commenterObj != null) {
                                Liker sp = new Liker();
                                sp.setAge(commenterObj.optString("age", ""));
                                sp.setMobile(commenterObj.optString("mob", ""));
                                sp.setName(commenterObj.optString("name", ""));
                                sp.setPhoto(commenterObj.optString("photo", ""));
                                sp.setRatings(commenterObj.optInt("ratings", 0));
                                sp.setRevid(commenterObj.optString("revid"));
                                sp.setReactionType(commenterObj.optString("rtyp", ""));
                                sp.setReview(commenterObj.optString("review", ""));

                                sp.setEmoType(commenterObj.optLong("emo", 0L));

                                sp.setDisplayName(HomepageHelper.resolveContactName(sp.getMobile(), sp.getName()));
                                sp.setName(sp.getDisplayName());

                                try {
                                    if (sp.getMobile() != null && sp.getMobile().contains("-")) {
                                        String nameNo = sp.getMobile();
                                        String[] numberSplit = nameNo.split("-");
                                        sp.setShortMobile(numberSplit[numberSplit.length - 1]);
                                    } else {
                                        sp.setShortMobile(sp.getMobile());
                                    }
                                } catch (Exception ex) {
                                    sp.setShortMobile(sp.getMobile());
                                }

                                feedItem.addLiker(sp);
                            }
                        }
                    }
                }

                // A shared thread is built only when "shared" has both an owner and a non-empty
                // "other" array. Otherwise getSharedThread() stays as Gson left it.
                if (reviewObj.optJSONObject("shared") != null &&
                        reviewObj.optJSONObject("shared").optJSONObject("owner") != null &&
                        reviewObj.optJSONObject("shared").optJSONArray("other") != null &&
                        reviewObj.optJSONObject("shared").optJSONArray("other").length() > 0
                ) {

                    ReviewThread reviewThread = new ReviewThread();

                    Review reviewResult = jsonMapper.fromJson(reviewObj.optJSONObject("shared").optJSONObject("owner").toString(), Review.class);
                    reviewResult.setContactName(HomepageHelper.resolveContactName(reviewResult.getMobile(), reviewResult.getName()));
                    reviewResult.setDisplayName(reviewResult.getContactName());
                    reviewThread.setOwner(reviewResult);

                    ArrayList<SocialPost3> others = new ArrayList<>();
                    for (int j = 0; j < reviewObj.optJSONObject("shared").optJSONArray("other").length(); j++) {
                        SocialPost3 post = jsonMapper.fromJson(reviewObj.optJSONObject("shared").optJSONArray("other").optJSONObject(j).toString(), SocialPost3.class);
                        post.setExpanded(false);
                        post.setHighlighted(false);
                        post.setResolvedName(HomepageHelper.resolveContactName(post.getMobile(), post.getName()));
                        post.setDisplayName(post.getResolvedName());

                        try {
                            if (post != null && post.getMobile() != null && post.getMobile().contains("-")) {
                                String nameNo = post.getMobile();
                                String[] numberSplit = nameNo.split("-");
                                post.setShortMobile(numberSplit[numberSplit.length - 1]);
                            } else {
                                post.setShortMobile(post.getMobile());
                            }
                        } catch (Exception ex) {
                            post.setShortMobile(post.getMobile());
                        }

                        others.add(post);
                    }

                    reviewThread.setOthers(others);
                    feedItem.setSharedThread(reviewThread);
                }

                if (reviewObj.optJSONObject("pdata") != null &&
                        reviewObj.optJSONObject("pdata").optJSONArray("txnbtndata") != null &&
                        reviewObj.optJSONObject("pdata").optJSONArray("txnbtndata").length() > 0
                ) {
                    // Only entries whose is_active is "1" become sub-items; a missing flag counts
                    // as "0".
                    JSONArray redirectArray = reviewObj.optJSONObject("pdata").optJSONArray("txnbtndata");
                    ArrayList<NewsImage> redirectModels = new ArrayList<>();

                    for (int j = 0; j < redirectArray.length(); j++) {
                        if (redirectArray.optJSONObject(j).optString("is_active", "0").equals("1")) {
                            NewsImage redirectInfo = jsonMapper.fromJson(redirectArray.optJSONObject(j).toString(), NewsImage.class);
                            redirectModels.add(redirectInfo);
                        }
                    }

                    feedItem.getMedia().setSubItems(redirectModels);
                }

                if (reviewObj.optJSONObject("pdata") != null && reviewObj.optJSONObject("pdata").optJSONArray("city") != null &&
                        reviewObj.optJSONObject("pdata").optJSONArray("city").length() > 0) {
                    JSONArray cityArray = reviewObj.optJSONObject("pdata").optJSONArray("city");
                    ArrayList<String> savedCityArray = new ArrayList<>();
                    for (int j = 0; j < cityArray.length(); j++) {
                        savedCityArray.add(cityArray.optString(j));
                    }
                    feedItem.getMedia().setCities(savedCityArray);
                }

                try {
                    // Sets the owner's short mobile with the same last-part rule. If the check
                    // fails, the catch copies the full mobile.
                    if (feedItem != null && feedItem.getOwner() != null && feedItem.getOwner().getMobile() != null && feedItem.getOwner().getMobile().contains("-")) {
                        String nameNo = feedItem.getOwner().getMobile();
                        String[] numberSplit = nameNo.split("-");
                        feedItem.getOwner().setShortMobile(numberSplit[numberSplit.length - 1]);
                    } else {
                        feedItem.getOwner().setShortMobile(feedItem.getOwner().getMobile());
                    }
                } catch (Exception ex) {
                    feedItem.getOwner().setShortMobile(feedItem.getOwner().getMobile());
                }

                try {
                    if (feedItem != null && feedItem.getSharedThread() != null &&
                            feedItem.getSharedThread().getOwner().getMobile() != null && feedItem.getSharedThread().getOwner().getMobile().contains("-")) {
                        String nameNo = feedItem.getSharedThread().getOwner().getMobile();
                        String[] numberSplit = nameNo.split("-");
                        feedItem.getSharedThread().getOwner().setShortMobile(numberSplit[numberSplit.length - 1]);
                    }
                } catch (Exception ex) {
                }

                // Display state is reset for every parsed item, and media is tagged "video"
                // whatever the server sent.
                feedItem.setPlaying(false);
                feedItem.setExpanded(false);
                feedItem.setHidden(false);
                if (feedItem.getMedia() != null) {
                    feedItem.getMedia().setMediaType("video");
                }

                itemsCount++;

                // Each post is appended after any rows already in the list, so cached and earlier
                // pages stay above it.
                feedItems.add(feedItem);
                feedItemsById.put(String.valueOf(feedItem.getOwner().getRevid()), feedItem);
            }

            try {

                // Carousel cards from cards.adword_snippet are inserted as FeedItem rows carrying
                // a CarouselSection. A card that fails to parse is skipped without stopping the
                // others.
                JSONObject ads = jsonObject.optJSONObject("cards");
                if (ads != null && ads.has("adword_snippet") &&
                        ads.get("adword_snippet") instanceof JSONArray &&
                        ads.optJSONArray("adword_snippet") != null) {
                    JSONArray positions = ads.optJSONArray("adword_snippet");
                    for (int i = 0; i < positions.length(); i++) {
                        try {
                            FeedItem dataModel1 = new FeedItem();
                            JSONObject cardObj = positions.optJSONObject(i);
                            CarouselSection section = new CarouselSection();
                            CarouselTab carouselItem1 = null;
                            // The server "pos" is shifted by offsetForAdPositions and by the
                            // pre-page size. For example, with size 20, no earlier carousels and
                            // pos 4, the row goes to index 24, and 24 is recorded in mAdPositions.
                            section.setPosition(offsetForAdPositions(cardObj.optInt("pos", 0)) + size);
                            mAdPositions.add(section.getPosition());

                            try {
                                section.setName(cardObj.optString("name", ""));
                                section.setSortOrder(CarouselSection.viewTypeNone);
                                carouselItem1 = new CarouselTab();
                                carouselItem1.setActionUrl(cardObj.optJSONObject("cards").optString("action_url"));
                                carouselItem1.setApiName(cardObj.optJSONObject("cards").optString("apiname"));
                                carouselItem1.setName(cardObj.optJSONObject("cards").optString("name"));
                                carouselItem1.setTabDisplay(cardObj.optJSONObject("cards").optString("tab_display"));
                                carouselItem1.setEntity(cardObj.optJSONObject("cards").optString("entity"));
                                carouselItem1.setHash(cardObj.optJSONObject("cards").optString("hash"));
                                section.setCards(carouselItem1);
                                dataModel1.setCarouselConfig(section);
                                itemsCount++;
                                feedItems.add(section.getPosition(), dataModel1);
                            } catch (Exception ex) {
                            }

                        } catch (Exception ex) {
                        }
                    }
                }

                // When "ads" is 1, an empty FeedItem marked selected is inserted for each ads_pos
                // entry at size + pos - 1, and its sort order is size + pos. For example, size 20
                // and pos 5 insert at index 24 with sort order 25. An index past the end throws
                // and ends the remaining ad inserts.
                if (jsonObject != null && jsonObject.optInt("ads", 0) == 1 && jsonObject.optJSONArray("ads_pos") != null && jsonObject.optJSONArray("ads_pos").length() > 0) {
                    JSONArray positions = jsonObject.optJSONArray("ads_pos");

                    for (int i = 0; i < positions.length(); i++) {
                        FeedItem dataModel = new FeedItem();
                        dataModel.setSelected(true);
                        dataModel.setSortOrder(size + positions.getInt(i));

                        if (adsPositions.trim().length() == 0) {
                            adsPositions += (size + positions.getInt(i));
                        } else {
                            adsPositions += "," + (size + positions.getInt(i));
                        }
                        itemsCount++;
                        feedItems.add(size + positions.getInt(i) - 1, dataModel);
                    }
                }
            } catch (Exception ex) {
            }

            if (hasLoadedOnce == false) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                    }
                }, 300);
            }

            // The adapter is created only on the first populate with a filter set, and receives
            // feedItems itself. Later pages redraw the list.
            if (feedContainer.getAdapter() == null && feedFilter != null) {
                try {
                    if (socialCategory != null) {
                        // The adapter receives feedItems itself, the cached flag and the filter's
                        // search query, and the container uses it as its cache manager. With no
                        // category set, no adapter is made.
                        feedAdapter = new SocialVideoFeedAdapter(getActivity(), feedItems, this, this, socialCategory, feedContainer, this, isCached, feedFilter.getSearchQuery());
                        feedAdapter.setHasHeader(true);
                        feedContainer.setCacheManager(feedAdapter);
                        feedContainer.setAdapter(feedAdapter);
                    } else if (tabCategory != null) {
                        feedAdapter = new SocialVideoFeedAdapter(getActivity(), feedItems, this, this, tabCategory, feedContainer, this, isCached, feedFilter.getSearchQuery());
                        feedAdapter.setHasHeader(true);
                        feedContainer.setCacheManager(feedAdapter);
                        feedContainer.setAdapter(feedAdapter);
                    }
                } catch (Exception ex) {
                }
            } else {
                try {
                    // When no adapter was created above, feedAdapter is still null and these calls
                    // end in the catch.
                    feedAdapter.setHasHeader(true);
                    feedAdapter.notifyDataSetChanged();
                } catch (Exception ex) {
                }
            }

            // Clearing both flags lets scrolling request the next page; hasLoadedOnce switches
            // later empty pages to footer handling.
            isLoading = false;
            isRefreshing = false;
            hasLoadedOnce = true;
        }
    }

    /**
     * Shifts a server position past every earlier carousel row recorded at or before it. For
     * example, with mAdPositions [3, 8], position 5 becomes 6 and position 9 becomes 11.
     */
    private int offsetForAdPositions(int i) {
        int c = 0;
        for (int j = 0; j < mAdPositions.size(); j++) {
            if (i >= mAdPositions.get(j)) {
                c++;
            }
        }

        i = i + c;
        return i;
    }

    /**
     * Opens the share options dialog with the item, its list position and shared-entry position,
     * and registers this fragment as the dialog's listener.
     */
    private void showShareDialog(int pos, FeedItem originalObj, String profileName, final boolean isShared, final int shareObjPos) {
        Bundle args = new Bundle();
        args.putInt("pos", pos);
        args.putInt("sharePos", shareObjPos);
        args.putBoolean("sharelay", isShared);
        args.putSerializable("element", originalObj);
        sharePopupFragment = new ShareOptionsDialog();
        sharePopupFragment.setListener(this);
        sharePopupFragment.setArguments(args);
        sharePopupFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.CutomDialogTheme);
        sharePopupFragment.setCancelable(true);
        sharePopupFragment.show(getActivity().getFragmentManager(), "otp_verification_dialog");
    }

    /**
     * Without a stored user number, sends the user to login with the post id and type, under
     * request code 997. Otherwise opens the share screen directly.
     */
    @Override
    public void onShareRequested(String revId, String type, View view) {
        if (HomepageHelper.hasUserNumber() == false) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            JSONObject data = new JSONObject();
            try {
                data.put("calledFrom", "fromSocialShare");
                data.put("revid", revId);
                data.put("type", type);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.putExtra(LoginActivity.verificationObjExtra, data.toString());
            startActivityForResult(intent, 997);
        } else {
            Intent intent = new Intent(getActivity(), SocialShareActivity.class);
            intent.putExtra("type", type);
            intent.putExtra("REVID", revId);
            startActivity(intent);
        }
    }

    /**
     * Shares the original post's revid for a SHARE item and the item's own revid otherwise, after
     * the same login check.
     */
    @Override
    public void onShareClick(FeedItem originalObj, View holder) {
        if (HomepageHelper.hasUserNumber() == false) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            JSONObject data = new JSONObject();
            try {
                data.put("calledFrom", "fromSocialShare");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.putExtra(LoginActivity.verificationObjExtra, data.toString());
            startActivityForResult(intent, 997);
        } else {
            String revId = "";
            if (originalObj.getOwner().getPostType() != null && originalObj.getOwner().getPostType().trim().length() > 0 && originalObj.getOwner().getPostType().trim().equals("SHARE")) {
                revId = String.valueOf(originalObj.getSharedThread().getOwner().getRevid());
            } else {
                revId = String.valueOf(originalObj.getOwner().getRevid());
            }
            openShareActivity(revId, originalObj, holder);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 89 returns either an "id" extra or a SOCIAL_DATA list. Both branches find the
        // post by post id, match the row after it, and resume that row's player.
        if (requestCode == 89 && data != null) {
            if (data.hasExtra("id") && data.getStringExtra("id") != null && data.getStringExtra("id").trim().length() > 0) {
                try {
                    String revId = data.getStringExtra("id");
                    int pos = -1;
                    for (int i = 0; i < feedItems.size(); i++) {
                        if (feedItems.get(i).getOwner().getPostId().equals(revId)) {
                            pos = i; // Found position of matching value in the list
                            break;
                        }
                    }

                    if (pos >= 0) {
                        View v = layoutManager.findViewByPosition(pos + 1);
                        PlayerView pv = v.findViewById(R.id.video_container);
                        data.getLongExtra("time", 0);

                        // A positive "time" resumes play and seeks to that many milliseconds in
                        // window 0 of the ExoPlayer. A time of zero leaves the player as it is.
                        if (data.getLongExtra("time", 0) > 0) {
                            pv.getPlayer().setPlayWhenReady(true);
                            pv.getPlayer().seekTo(0, data.getLongExtra("time", 0));// resume from the returned position
                        }
                    }
                } catch (Exception ex) {
                }
            } else {
                // This branch expects a non-empty SOCIAL_DATA list; a missing list throws and is
                // swallowed.
                try {
                    FeedItem originalObj = (FeedItem) data.getParcelableArrayListExtra("SOCIAL_DATA").get(0);
                    int pos = -1;
                    for (int i = 0; i < feedItems.size(); i++) {
                        if (feedItems.get(i).getOwner().getPostId().equals(originalObj.getOwner().getPostId())) {
                            pos = i; // Found position of matching value in the list
                            break;
                        }
                    }

                    if (pos >= 0) {
                        View v = layoutManager.findViewByPosition(pos + 1);
                        PlayerView pv = v.findViewById(R.id.video_container);
                        data.getLongExtra("time", 0);

                        if (data.getLongExtra("time", 0) > 0) {
                            pv.getPlayer().setPlayWhenReady(true);
                            pv.getPlayer().seekTo(0, data.getLongExtra("time", 0));// resume from the returned position
                        }
                    }
                } catch (Exception ex) {
                }
            }
        }
    }

    /**
     * Dispatches a post action from a row. TERTIARY opens the add-to-list sheet, and every other
     * action goes to showPostActions. Without a stored user number, the action is saved in the
     * login intent under request code 997.
     */
    @Override
    public void onPlaybackChanged(final int shareOption, final int pos, final boolean isShare, final int sharedPosition) {
        if (HomepageHelper.hasUserNumber() == false) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);

            JSONObject data = new JSONObject();
            try {
                data.put("calledFrom", "fromSocialAction");
                data.put("type", shareOption);
                data.put("position", pos);
                data.put("isshare", isShare);
                data.put("sharepos", sharedPosition);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.putExtra(LoginActivity.verificationObjExtra, data.toString());
            startActivityForResult(intent, 997);
        } else {
            if (shareOption != PostActionHolder.ACTION_TERTIARY) {
                showPostActions(shareOption, pos, isShare, sharedPosition);
            } else if (shareOption == PostActionHolder.ACTION_TERTIARY) {
                openAddToList(shareOption, pos, isShare, sharedPosition);
            }
        }
    }

    /**
     * Marks the post hidden with defaultLikeEmoType as its hide status, pauses the playing card,
     * redraws the row after pos and reports the hide. The send uses the post's own revid even for
     * SHARE items. Offline, only a toast is shown.
     */
    public void hidePost(final int pos, final boolean isShared, final int sharedpos) {
        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
            FeedItem item = feedItems.get(pos);
            String revId = String.valueOf(item.getOwner().getRevid());
            item.setHidden(true);
            item.setHideStatus(defaultLikeEmoType);

            try {
                View v = layoutManager.findViewByPosition(currentPlayingPosition + 1);
                PlayerView pv = v.findViewById(R.id.video_container);
                if (pv != null && pv.getPlayer() != null) {
                    pv.getPlayer().setPlayWhenReady(false);
                } else {
                    feedAdapter.notifyItemChanged(currentPlayingPosition + 1);
                }
            } catch (Exception ex) {
            }

            feedAdapter.notifyItemChanged(pos + 1);

            AnalyticsTracker.getInstance(getActivity()).trackHidePost(this, revId, hideRequestTag, pos);
        } else {
            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.str_no_internet_connection));
        }
    }

    /**
     * Shows the post again at once. The revid is filled only when the hide status equals
     * defaultLikeEmoType; otherwise an empty id is reported. The hide status is then reset to 0.
     */
    public void unhidePost(final int cardPosition) {
        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
            String revId = "";
            FeedItem feedItem = feedItems.get(cardPosition);
            feedItem.setHidden(false);
            feedAdapter.notifyItemChanged(cardPosition + 1);

            if (feedItem.getHideStatus() == defaultLikeEmoType) {
                if (feedItem.getOwner().getPostType() != null && feedItem.getOwner().getPostType().trim().length() > 0 && feedItem.getOwner().getPostType().trim().equals("SHARE")) {
                    revId = String.valueOf(feedItem.getSharedThread().getOwner().getRevid());
                } else {
                    revId = String.valueOf(feedItem.getOwner().getRevid());
                }
            }
            feedItem.setHideStatus(0);

            AnalyticsTracker.getInstance(getActivity()).trackUnhidePost(this, revId, unhideRequestTag, cardPosition);
        } else {
            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.str_no_internet_connection));
        }
    }

    /**
     * Opens the share screen with the post's type and id, and passes the item as a one-element
     * parcelable list under "SOCIAL_DATA".
     */
    private void openShareActivity(String revId, FeedItem originalObj, View holder) {
        Intent intent = new Intent(getActivity(), SocialShareActivity.class);
        intent.putExtra("type", originalObj.getType());
        intent.putExtra("REVID", revId);
        ArrayList<FeedItem> sample = new ArrayList<>();
        sample.add(originalObj);
        intent.putParcelableArrayListExtra("SOCIAL_DATA", sample);
        startActivity(intent);
    }

    /**
     * Before anything has loaded, shows the error and no-network screens and wires a retry that
     * fetches page one again when back online. After data has loaded, it undoes the counter
     * increments made for the failed page and tells the adapter's footer that loading failed.
     */
    private void showEmptyState() {
        if (hasLoadedOnce == false && feedItems.size() == 0) {
            errorLayout.setVisibility(View.VISIBLE);
            noNetworkLayout.setVisibility(View.VISIBLE);
            emptyStateLayout.setVisibility(View.GONE);
            if (shimmerLayout != null) {
                shimmerLayout.setVisibility(View.GONE);
            }

            retryText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                        if (shimmerLayout != null) {
                            shimmerLayout.setVisibility(View.VISIBLE);
                        }
                        fetchFeed(videoRequest);
                    } else {
                        HomepageHelper.showMessage(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.follow_success));
                    }
                }
            });
        } else {
            if (feedAdapter != null) {
                if (loadCount != 1) {
                    loadCount = loadCount - 1;
                }

                if (pageNumber != 1) {
                    pageNumber = pageNumber - 1;
                }
                feedAdapter.setLoadOk(false);
                try {
                    feedAdapter.notifyItemChanged(feedAdapter.getItemCount() - 1);
                } catch (Exception ex) {
                }
            }
        }
    }

    @Override
    public void onResponseFailure(String request) {
        try {
            // A failed page request shows the empty or offline state. A failed refresh after a
            // cached page only clears isFromCache, so the cached list stays on screen.
            if (request.equals(videoRequest)) {
                showEmptyState();
            } else if (request.equals(videoCacheRequestTag)) {
                isFromCache = false;
            } else if (request.contains(addInterestRequest)) // addinterestlist
            {
                // The post id is the part after "$" in the tag. Returning the post to INIT lets
                // markPromoViewed send again on a later tick.
                String[] rid_arr = request.split("\\$");
                String rid = rid_arr[1];
                addInterestObjects.put(rid, ADD_STATE_INIT); // set default
            } else if (request.contains(addVideoRequest)) // addvideolist
            {
                String[] rid_arr = request.split("\\$");
                String rid = rid_arr[1];
                addVideoObjects.put(rid, ADD_VIDEO_STATE_INIT); // set default
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public void onResponseSuccess(JSONObject jsonObject, String requestPage, int responseCode) throws JSONException {
        if (requestPage.equals(videoRequest)) {
            if (jsonObject != null && jsonObject.optJSONArray("elements") != null && jsonObject.optJSONArray("elements").length() > 0) {
                // Non-empty responses are written to the cache before parsing; cacheResponse
                // stores them only for page 1.
                cacheResponse(jsonObject);
            }
            populateFeed(jsonObject, false);
        } else if (videoCacheRequestTag.equalsIgnoreCase(requestPage)) {
            if (jsonObject != null && jsonObject.optJSONArray("elements") != null && jsonObject.optJSONArray("elements").length() > 0) {
                cacheResponse(jsonObject);
            }

            // Every list is cleared and the adapter notified before populateFeed runs. The fresh
            // rows therefore start at index 0, and the ad offsets computed from size start again
            // from an empty list.
            if (jsonObject != null && jsonObject.optJSONArray("elements") != null && jsonObject.optJSONArray("elements").length() > 0) {
                // fresh data replaces the list shown from the cache
                try {
                    isFromCache = false;
                    datalist.clear();
                    mAdPositions.clear();
                    feedItems.clear();
                    if (feedAdapter != null) {
                        feedAdapter.notifyDataSetChanged();
                    }
                } catch (Exception ex) {
                }
            }

            populateFeed(jsonObject, false);
        } else if (requestPage.equals(hideRequestTag) || requestPage.equals(unhideRequestTag)) {
        } else if (requestPage.equals(reportPostRequestTag)) {

            showReportDialog();
        } else if (requestPage.contains(unfollowRequestTag)) {
            // The tag is "tag$id$name", so part 1 is the person's mobile and part 2 the name shown
            // in the toast. A name that contains "$" is cut at that sign.
            String[] rid_arr = requestPage.split("\\$");
            String originalRevId = rid_arr[1];
            String name = rid_arr[2];

            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.str_social_unfollowed_as_success_msg).replace("####", name));

            // Unfollow writes status "B" and follow writes "A". updateRevidStatus also posts the
            // NamePair that updates shared entries, and the visible promo cards are then rebound.
            updateRevidStatus(originalRevId, "B");// Changed the status and update the UI
            refreshPromoCards(originalRevId, "B");
        } else if (requestPage.contains(followRequestTag)) {
            String[] rid_arr = requestPage.split("\\$");
            String originalRevId = rid_arr[1];
            String name = rid_arr[2];
            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.str_social_followed_as_success_msg).replace("####", name));
            updateRevidStatus(originalRevId, "A");// Changed the status and update the UI
            refreshPromoCards(originalRevId, "A");
        } else if (requestPage.contains(addInterestRequest)) {
            String[] rid_arr = requestPage.split("\\$");
            try {
                String rid = rid_arr[1];
                addInterestObjects.put(rid, ADD_STATE_COMPLETE);
            } catch (Exception ex) {
            }
        } else if (requestPage.contains(addVideoRequest)) {
            String[] rid_arr = requestPage.split("\\$");
            try {
                String rid = rid_arr[1];
                addVideoObjects.put(rid, ADD_VIDEO_STATE_COMPLETE);
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Stores the response under "VIDEO_CACHE_DATA_<checksum>_<country>_<search query>", so each
     * category, country and query gets its own entry. Nothing is stored when needCache is off or
     * pageNumber is not 1, and a missing filter makes the key throw, which skips the write.
     */
    private void cacheResponse(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }

        try {
            if (needCache == true && 1 == pageNumber) {// for cache only first page
                String storedDataKey = "VIDEO_CACHE_DATA";
                String categoryChecksum = "";
                if (socialCategory != null) {
                    categoryChecksum = socialCategory.getChecksum();
                } else if (tabCategory != null) {
                    categoryChecksum = tabCategory.getChash();
                }
                String tempcountryCode = SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country");
                storedDataKey = storedDataKey + "_" + categoryChecksum + "_" + tempcountryCode + "_" + feedFilter.getSearchQuery();

                SharedPrefs.putString2(VectorApp.getInstance(), storedDataKey, jsonObject.toString());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The mobile of the person the dialog named is used as the id. Status equal to
     * currentStatus sends an unfollow, anything else sends a follow. Both answers come back to
     * onResponseSuccess.
     */
    public void followPersonFromFeed(final int cardPosition, final boolean isShared, final int sharedPosition) {
        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
            final FeedItem originalObj = feedItems.get(cardPosition);

            final String[] target = followTarget(originalObj, isShared, sharedPosition);
            final String revId = target[0];
            final String name = target[1];

            if (target[2].equals(currentStatus)) {
                AnalyticsTracker.getInstance(getActivity()).trackUnfollow(SocialVideoFragment.this, revId, unfollowRequestTag + "$" + revId + "$" + name, cardPosition, true);
            } else {
                followPerson(cardPosition, isShared, sharedPosition);
            }
        } else {
            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.str_no_internet_connection));
        }
    }

    /**
     * Returns {mobile, name, follow status} for the person an action targets: the shared entry
     * when isShared and sharedPosition >= 0, else the SHARE original's owner, else the post owner.
     * The mobile serves as the id in follow requests.
     */
    private String[] followTarget(FeedItem originalObj, boolean isShared, int sharedPosition) {
        if (isShared && sharedPosition >= 0) {
            SocialPost3 post = (SocialPost3) originalObj.getSharedThread().getOthers().get(sharedPosition);
            return new String[]{post.getMobile(), post.getName(), post.getFollowStatus()};
        } else if (originalObj.getOwner().getPostType() != null && originalObj.getOwner().getPostType().trim().equals("SHARE")) {
            return new String[]{originalObj.getSharedThread().getOwner().getMobile(), originalObj.getSharedThread().getOwner().getName(), originalObj.getSharedThread().getOwner().getFollowStatus()};
        }
        return new String[]{originalObj.getOwner().getMobile(), originalObj.getOwner().getName(), originalObj.getOwner().getFollowStatus()};
    }

    /**
     * Sends a follow for the target person with the tag "followpersonfeedrowfollow$id$name". The
     * status change is applied only in onResponseSuccess.
     */
    public void followPerson(final int cardPosition, final boolean isShared, final int sharedPosition) {
        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
            final FeedItem originalObj = feedItems.get(cardPosition);

            final String[] target = followTarget(originalObj, isShared, sharedPosition);
            final String revId = target[0];
            final String name = target[1];

            AnalyticsTracker.getInstance(getActivity()).trackFollow(SocialVideoFragment.this, revId, followRequestTag + "$" + revId + "$" + name, cardPosition, true);
        } else {
            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.str_no_internet_connection));
        }
    }

    /**
     * Rebinds the follow row of every visible PROMO card. Row 0 is skipped, and row i shows
     * feedItems[i - 1].
     */
    private void refreshPromoCards(String revId, String status) {
        try {
            if (layoutManager == null) {
                return;
            }

            int last = layoutManager.findLastVisibleItemPosition();
            int first = layoutManager.findFirstVisibleItemPosition();
            for (int i = first; i <= last; i++) {
                View serviceView = layoutManager.findViewByPosition(i);
                if (i <= 0 || serviceView == null || feedItems.get(i - 1) == null) {
                    continue;
                }

                FeedItem dataModel = feedItems.get(i - 1);
                if (dataModel.getOwner().getPostType() != null && dataModel.getOwner().getPostType().equals("PROMO")) {
                    feedAdapter.bindFollowRowFeed(dataModel, serviceView, getActivity());// Refresh the visible promo card
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Writes newRevId as the follow status of every owner, SHARE original owner and shared entry
     * whose mobile matches revId, ignoring case. It then rebinds the visible PROMO cards the same
     * way refreshPromoCards does.
     */
    private void applyRevidChange(String revId, String newRevId) {
        try {
            for (int i = 0; i < feedItems.size(); i++) {
                if (feedItems.get(i).getOwner() != null) {
                    FeedItem dataModel = feedItems.get(i);

                    if ("SHARE".equals(dataModel.getOwner().getPostType()) && dataModel.getSharedThread() != null && dataModel.getSharedThread().getOwner() != null && dataModel.getSharedThread().getOwner().getMobile() != null && dataModel.getSharedThread().getOwner().getMobile().equalsIgnoreCase(revId)) {
                        dataModel.getSharedThread().getOwner().setFollowStatus(newRevId);
                    }

                    if (dataModel.getOwner().getMobile() != null && dataModel.getOwner().getMobile().equalsIgnoreCase(revId)) {
                        dataModel.getOwner().setFollowStatus(newRevId);
                    }

                    if (dataModel.getSharedThread() != null && dataModel.getSharedThread().getOthers() != null && dataModel.getSharedThread().getOthers().size() > 0) {
                        for (int k = 0; k < dataModel.getSharedThread().getOthers().size(); k++) {
                            SocialPost3 post = (SocialPost3) dataModel.getSharedThread().getOthers().get(k);
                            if (post.getMobile() != null && post.getMobile().equalsIgnoreCase(revId)) {
                                post.setFollowStatus(newRevId);
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
        }

        try {
            if (layoutManager == null) {
                return;
            }

            int last = layoutManager.findLastVisibleItemPosition();
            int first = layoutManager.findFirstVisibleItemPosition();
            for (int i = first; i <= last; i++) {
                View serviceView = layoutManager.findViewByPosition(i);
                if (i <= 0 || serviceView == null || feedItems.get(i - 1) == null) {
                    continue;
                }

                FeedItem dataModel = feedItems.get(i - 1);
                if (dataModel.getOwner().getPostType() != null && dataModel.getOwner().getPostType().equals("PROMO")) {
                    feedAdapter.bindFollowRowFeed(dataModel, serviceView, getActivity());// Refresh the visible promo card
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Broadcasts the change first, then sets the status on every post owner whose mobile matches.
     * Shared owners and entries are updated through the NamePair event that the broadcast posts to
     * this fragment as well.
     */
    public void updateRevidStatus(String revId, String status) {
        try {
            broadcastBlockStatus(revId, status);

            for (int i = 0; i < feedItems.size(); i++) {
                FeedItem dataModel = feedItems.get(i);

                if (dataModel.getOwner().getMobile() != null && dataModel.getOwner().getMobile().equalsIgnoreCase(revId)) {
                    dataModel.getOwner().setFollowStatus(status);
                }
            }
        } catch (Exception ex) {
        }
    }

    private void broadcastBlockStatus(String revId, String status) {
        try {
            // A system broadcast flagged as a follow action carries the mobile and the new status.
            // The EventBus NamePair reaches every registered subscriber, including this fragment's
            // own onEvent(NamePair).
            Intent intent = new Intent("SOCIAL_RECEIVER_INTENT");
            intent.putExtra(SocialUtils.SOCIAL_FOLLOW_TYPE_ACTION, true);
            intent.putExtra("mobile", revId);
            intent.putExtra("blockStatus", status);
            VectorApp.getInstance().sendBroadcast(intent);
            EventBus.getDefault().post(new NamePair(revId, status));

        } catch (Exception ex) {
        }
    }

    /**
     * Title-cases the owner's name and opens the share dialog. An item without an owner throws
     * here and the dialog is not shown.
     */
    public void openShareSheet(FeedItem originalObj, int pos, boolean isShared, int shareObjPos) {
        try {
            String profileNme = originalObj.getOwner().getName();
            showShareDialog(pos, originalObj, HomepageHelper.toTitleCase(profileNme), isShared, shareObjPos);
        } catch (Exception ex) {
        }
    }

    @Override
    public void onAlertDialogCancelWithAction(JSONObject eventData) {
        // SECONDARY hides the post, QUATERNARY follows or unfollows, and any other type does
        // nothing. A missing position defaults to 0 and a missing sharepos to -1.
        if (eventData.optInt("type", 0) == PostActionHolder.ACTION_SECONDARY) {
            hidePost(eventData.optInt("position", 0), eventData.optBoolean("isshare", false), eventData.optInt("sharepos", -1));
        } else if (eventData.optInt("type", 0) == PostActionHolder.ACTION_QUATERNARY) {
            followPersonFromFeed(eventData.optInt("position", 0), eventData.optBoolean("isshare", false), eventData.optInt("sharepos", -1));
        }
    }

    public void setCurrentPlayingPosition(int pos) {
        currentPlayingPosition = pos;
    }

    public void setFeedFilter(SearchFilterSource feedFilter) {
        this.feedFilter = feedFilter;
    }

    /**
     * Retries paging after connectivity returns. It marks the footer as able to load again,
     * recomputes the visible window, clears both loading flags and fetches only if the end of the
     * list is showing. An empty adapter or no network leaves everything unchanged.
     */
    public void reloadFeed() {
        if (!SessionHelper.isNetworkAvailable(getActivity())) {
            return;
        }

        if (feedAdapter != null && feedAdapter.getItemCount() > 0) {
            try {
                feedAdapter.setLoadOk(true);
                feedAdapter.notifyItemChanged(feedAdapter.getItemCount() - 1);
            } catch (Exception ex) {
            }

            if (feedContainer == null || layoutManager == null || feedContainer.getLayoutManager() == null) {
                return;
            }

            visibleItemCount = feedContainer.getChildCount();
            totalItemCount = layoutManager.getItemCount();
            firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
            isRefreshing = false;
            isLoading = false;
            loadNextPageIfNeeded(feedContainer, firstVisiblePosition, visibleItemCount, totalItemCount);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(NamePair pair) {
        try {
            // Applies another screen's follow change to every matching person in the list and
            // refreshes the visible promo cards.
            applyRevidChange(pair.getMobile(), pair.getStatus());
        } catch (Exception ex) {
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(LabelPair pair) {
        try {
            // Sets the owner follow status and re-posts the change, then rebinds the visible promo
            // cards.
            updateRevidStatus(pair.getFirst(), pair.getSecond());
            refreshPromoCards(pair.getFirst(), pair.getSecond());
        } catch (Exception ex) {
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(VideoHolder holder) {
        try {
            // Replaces the filter. It is read by the next request and by the next adapter or cache
            // decision, but the current list is not refetched here.
            feedFilter = holder.getVideo();
        } catch (Exception ex) {
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ClearReactionEvent event) {
        try {
            // The event code is passed as eventCode with no model, so only code 0, which clears a
            // bookmark, has any effect.
            int pos = event.getCode();
            requestItemUpdate(event.getRevid(), null, pos);
        } catch (Exception e) {
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(SourceRecord holder) {
        int eventCode = holder.getPosition();

        try {
            // Code 1 copies a bookmark from the sent item onto the matching post. Code 0 clears
            // the bookmark whose id matches the tag. Any other code is ignored.
            if (eventCode == 1 && holder.getSource() != null) {
                FeedItem model = holder.getSource();
                requestItemUpdate(holder.getTag(), model, eventCode);
            } else if (eventCode == 0) {
                requestItemUpdate(holder.getTag(), null, eventCode);
            }
        } catch (Exception e) {
        }
    }

    public void requestItemUpdate(String revId, FeedItem model, int eventCode) {
        subscribeToUpdate(revId, model, eventCode);
    }

    /**
     * The lookup runs when subscribed, on the main thread, since it binds views, and the result
     * and any error are ignored.
     */
    public void subscribeToUpdate(String revId, FeedItem model, int eventCode) {
        createDeferredUpdate(revId, model, eventCode)
                .subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                }, throwable -> {
                });
    }

    public Observable<Boolean> createDeferredUpdate(String revId, FeedItem model, int eventCode) {
        // defer delays updateItemStatus until subscription, so it runs on the scheduler chosen in
        // subscribeToUpdate and not on the caller's thread.
        return Observable.defer(() -> createUpdateSource(revId, model, eventCode));
    }

    private ObservableSource createUpdateSource(String revId, FeedItem model, int eventCode) throws Exception {
        return Observable.just(updateItemStatus(revId, model, eventCode));
    }

    /**
     * Finds one post and rebinds only its save button, with the view holder looked up at row pos +
     * 1. The result is always false and is discarded by the subscriber.
     */
    private Boolean updateItemStatus(String revId, FeedItem model, int eventCode) {
        int pos = -1;
        try {
            if (eventCode == 1 && model != null) {
                for (int i = 0; i < feedItems.size(); i++) {
                    if (feedItems.get(i).getOwner() == null) {
                        continue;
                    }

                    // Because && binds tighter than ||, a post matches either as a SHARE whose
                    // original's revid equals revId, or through its own post id. The first match
                    // ends the search.
                    if (feedItems.get(i).getOwner() != null && feedItems.get(i).getOwner().getPostType() != null && feedItems.get(i).getOwner().getPostType().trim().length() > 0 && feedItems.get(i).getOwner().getPostType().trim().equals("SHARE")
                            && String.valueOf(feedItems.get(i).getSharedThread().getOwner().getRevid()).equals(revId)
                            || feedItems.get(i).getOwner() != null && feedItems.get(i).getOwner().getPostId().equals(revId)) {
                        pos = i;// Found position of matching value in the list
                        break;
                    }
                }

                if (pos >= 0) {
                    if (feedItems.get(pos).getOwner() != null) {
                        // Only the bookmark id and status are copied from the sent item;
                        // everything else on the post is kept.
                        feedItems.get(pos).getOwner().setBookmarkId(model.getOwner().getBookmarkId());
                        feedItems.get(pos).getOwner().setBookmarkStatus(model.getOwner().getBookmarkStatus());
                    }

                    RecyclerView.ViewHolder vh = feedContainer.findViewHolderForAdapterPosition(pos + 1);

                    if (vh instanceof VideoViewHolder) {
                        feedAdapter.bindSaveButton(getActivity(), (VideoViewHolder) vh, feedItems.get(pos));
                    }
                }
            } else if (eventCode == 0) {
                for (int i = 0; i < feedItems.size(); i++) {
                    if (feedItems.get(i).getOwner() == null) {
                        continue;
                    }

                    if (feedItems.get(i).getOwner() != null) {
                        // Code 0 matches by bookmark id rather than by post id, then resets the id
                        // to "" and the status to "0".
                        if (feedItems.get(i).getOwner().getBookmarkId().equals(revId)) {
                            pos = i;
                            break;
                        }
                    }
                }

                if (pos >= 0) {
                    if (feedItems.get(pos).getOwner() != null) {
                        feedItems.get(pos).getOwner().setBookmarkId("");
                        feedItems.get(pos).getOwner().setBookmarkStatus("0");
                    }

                    RecyclerView.ViewHolder vh = feedContainer.findViewHolderForAdapterPosition(pos + 1);

                    if (vh instanceof VideoViewHolder) {
                        feedAdapter.bindSaveButton(getActivity(), (VideoViewHolder) vh, feedItems.get(pos));
                    }
                }
            }
        } catch (Exception ex) {
        }
        return false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // On becoming visible, it finds the most visible non-ad card with the same strict-greater
        // scan as the scroll listener and rebinds that row. On becoming hidden, it switches the
        // selector to NONE.
        if (isVisibleToUser) {
            playerSelector = PlayerSelector.DEFAULT;

            try {
                int fv = layoutManager.findFirstVisibleItemPosition();
                int lv = layoutManager.findLastVisibleItemPosition();

                int nexPosition = -1, maxV = -1;

                for (int i = fv; i <= lv; i++) {
                    View vw = layoutManager.findViewByPosition(i);

                    if (vw != null && lv < feedItems.size() && feedItems.get(i).isAdCard() == false) {
                        if (maxV == -1) {
                            nexPosition = i;
                            maxV = getVisiblePercent(vw.findViewById(R.id.video_holder));
                        } else if (getVisiblePercent(vw.findViewById(R.id.video_holder)) > maxV) {
                            nexPosition = i;
                            maxV = getVisiblePercent(vw.findViewById(R.id.video_holder));
                            layoutManager.findViewByPosition(i - 1);
                        }
                    } else {
                        layoutManager.findViewByPosition(i);
                    }
                }

                if (nexPosition != -1) {
                    View vnext = layoutManager.findViewByPosition(nexPosition);
                    if (vnext != null && feedItems.get(nexPosition).isAdCard() == false) {
                        getVisiblePercent(vnext.findViewById(R.id.video_holder));
                    }

                    feedAdapter.notifyItemChanged(nexPosition);
                }
            } catch (Exception ex) {
            }
        } else {
            playerSelector = PlayerSelector.NONE;
        }

        // The selector is applied after 200 ms, so a visibility change does not switch the
        // container's players straight away.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (feedContainer != null) {
                    feedContainer.setPlayerSelector(playerSelector);
                }
            }
        }, 200);

        // The analytics screen name is the class's simple name, an underscore and the category
        // checksum. tabCategory is preferred here, unlike in onCreateView.
        if (isVisibleToUser) {
            try {
                if (tabCategory != null) {
                    VectorApp.getInstance().setAnalyticsScreen(getActivity(), getClass().getSimpleName() + "_" + tabCategory.getChash(), getClass().getSimpleName() + "_" + tabCategory.getChash());
                } else if (socialCategory != null) {
                    VectorApp.getInstance().setAnalyticsScreen(getActivity(), getClass().getSimpleName() + "_" + socialCategory.getChecksum(), getClass().getSimpleName() + "_" + socialCategory.getChecksum());
                }
            } catch (Exception ex) {
            }
        }
    }

    /**
     * One Rect shared by getVisiblePercent and its two helpers. The helpers read whatever the last
     * getLocalVisibleRect call filled in, so they are valid only inside that call.
     */
    final Rect videoHolderRect = new Rect();

    /**
     * Returns 0 to 100 for how much of v's height is on screen. Example with a height of 400: top
     * 100 gives 300 × 100 / 400 = 75, bottom 120 gives 30, and both edges negative give 0. Any
     * other case counts as 100. A null view, or a zero height that makes the int division throw,
     * gives 0.
     */
    public int getVisiblePercent(View v) {
        int videoVisiblePercent = 0;
        try {
            if (v != null) {
                v.getLocalVisibleRect(videoHolderRect);
                final int height = v.getHeight();
                if (isTopVisibleInParent()) {
                    final int visibleHeight = height - videoHolderRect.top;
                    videoVisiblePercent = visibleHeight * 100 / height;
                } else if (isPartiallyAbove(height)) {
                    final int visibleHeight = videoHolderRect.bottom;
                    videoVisiblePercent = visibleHeight * 100 / height;
                } else if (videoHolderRect.bottom < 0 && videoHolderRect.top < 0) {
                    final int visibleHeight = 0;
                    videoVisiblePercent = visibleHeight;
                } else {
                    videoVisiblePercent = 100;
                }
            }
        } catch (Exception ex) {
        }
        return videoVisiblePercent;
    }

    private boolean isPartiallyAbove(int height) {
        return videoHolderRect.bottom > 0 && videoHolderRect.bottom < height;
    }

    private boolean isTopVisibleInParent() {
        return videoHolderRect.top > 0;
    }

    public void loadCachedFeed(String finalCategoryChecksum) {
        try {
            Observable<String> stringDeferredObservable = createCacheObservable(finalCategoryChecksum);
            // The preference read runs on an io thread and the result is delivered on the main
            // thread. An error, such as the null that Observable.just rejects when nothing is
            // stored, falls back to a plain network fetch through onCacheError.
            stringDeferredObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
                onCacheLoaded(result);
            }, throwable -> {
                onCacheError(throwable);
            });
        } catch (Exception ex) {
        }
    }

    public Observable<String> createCacheObservable(String category_checksum) {
        // The country is read when the observable is built, while the filter's search query is
        // read only when it is subscribed.
        String tempcountryCode = SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country");
        return Observable.defer(() -> createCacheSource(category_checksum, tempcountryCode));
    }

    private ObservableSource createCacheSource(String category_checksum, String tempcountryCode) throws Exception {
        String storedDataKey = "VIDEO_CACHE_DATA_" + category_checksum + "_" + tempcountryCode + "_" + feedFilter.getSearchQuery();
        return Observable.just(SharedPrefs.getStringOrDefault(getActivity(), storedDataKey, null));
    }

    private void onCacheLoaded(String cacheResult) throws Exception {
        try {
            // Delivery is already on the main thread because of observeOn; runOnUiThread then runs
            // the call directly. A detached fragment makes getActivity() null, and the error is
            // swallowed.
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    handleCachedResponse(cacheResult);
                }
            });
        } catch (Exception e) {
        }
    }

    private void onCacheError(Throwable throwable) throws Exception {
        try {
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    handleCachedResponse(null);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * With needCache on and a non-empty cached string, the cached page is drawn first and then
     * refreshed under videoCacheRequestTag, which replaces it on success. Offline, the cached page
     * stays and a toast is shown. Otherwise a normal first-page fetch is made.
     */
    private void handleCachedResponse(String cacheResult) {
        if (needCache == true && HomepageHelper.isNotEmptyString(cacheResult)) {
            try {
                isFromCache = true;
                populateFeed(new JSONObject(cacheResult), true);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                fetchFeed(videoCacheRequestTag);
            } else {
                HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.str_no_internet));
            }
        } else {
            fetchFeed(videoRequest);
        }
    }

    /**
     * True only when a filter is set and reports search as enabled.
     */
    public boolean isFilterActive() {
        if (feedFilter != null) {
            return feedFilter.isSearchEnabled();
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Unregisters from EventBus and stops the position ticker. The 200 ms selector tasks
            // on handler are not removed here; they check feedContainer for null before use.
            EventBus.getDefault().unregister(this);
            stopTicker();
        } catch (Exception ex) {
        }
    }

    public void stopTicker() {
        if (playbackHandler != null && playbackTickRunnable != null) {
            playbackHandler.removeCallbacks(playbackTickRunnable);
        }
    }

    /** Starts or stops polling the playing video's position (the holders stop it when playback ends). */
    public void setPollingEnabled(boolean enabled) {
        setTickerRunning(enabled);
    }

    /**
     * Turning it on creates a runnable that reads the playback position and reposts itself every
     * 200 ms, and stores it in playbackTickRunnable. Turning it off, like stopTicker, removes
     * whichever runnable is stored at that moment.
     */
    protected void setTickerRunning(boolean mIsTickerRunning) {
        if (mIsTickerRunning == true) {
            playbackTickRunnable = new Runnable() {
                public void run() {
                    updatePlaybackPosition();
                    playbackHandler.postDelayed(this, 200);
                }
            };
            playbackHandler.postDelayed(playbackTickRunnable, 200);
        } else {
            if (playbackHandler != null && playbackTickRunnable != null) {
                playbackHandler.removeCallbacks(playbackTickRunnable);
            }
        }
    }

    /**
     * Reads the position of the player in the row after currentPlayingPosition. Once the position
     * is between 0 and the duration and reaches 10 whole seconds, it reports the promo view; for
     * example, 10 500 ms truncates to 10 s and reports. Missing views or players throw and are
     * swallowed.
     */
    protected void updatePlaybackPosition() {
        try {
            if (currentPlayingPosition >= 0) {
                View v = layoutManager.findViewByPosition(currentPlayingPosition + 1);
                PlayerView pv = v.findViewById(R.id.video_container);
                long currentPosition = ((ToroExoPlayer) pv.getPlayer()).getCurrentPosition();

                if (currentPosition > 0 && currentPosition < ((ToroExoPlayer) pv.getPlayer()).getDuration() && ((ToroExoPlayer) pv.getPlayer()).getDuration() >= 0) {
                    Math.round(currentPosition / 1000f);

                    long min = TimeUnit.MILLISECONDS.toSeconds(((ToroExoPlayer) pv.getPlayer()).getCurrentPosition());// current time in seconds
                    if (min >= 10) {
                        markPromoViewed(String.valueOf(feedItems.get(currentPlayingPosition).getOwner().getPostId()), feedItems.get(currentPlayingPosition));
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Called on every tick past ten seconds, so the state maps limit each post to one send at a
     * time. A post that is absent or in INIT moves to BUSY, and a PROMO post also sends its
     * interest and video events. The BUSY state is recorded even for non-PROMO posts, so those
     * posts never send.
     */
    public void markPromoViewed(String revId, FeedItem model) {
        try {
            if (addInterestObjects.containsKey(revId)) {
                if (addInterestObjects.get(revId) == ADD_STATE_INIT) {
                    addInterestObjects.put(revId, ADD_STATE_BUSY);
                    if (model.getOwner().getPostType() != null && model.getOwner().getPostType().equals("PROMO")) {
                        AnalyticsTracker.getInstance().trackPromoInterest(String.valueOf(model.getOwner().getRevid()), SocialVideoFragment.this, addInterestRequest + "$" + revId, AnalyticsTracker.PROMO_VIEW_EVENT);
                    }
                }
            } else {
                addInterestObjects.put(revId, ADD_STATE_BUSY);

                if (model.getOwner().getPostType() != null && model.getOwner().getPostType().equals("PROMO")) {
                    AnalyticsTracker.getInstance().trackPromoInterest(String.valueOf(model.getOwner().getRevid()), SocialVideoFragment.this, addInterestRequest + "$" + revId, AnalyticsTracker.PROMO_VIEW_EVENT);
                }
            }

            if (addVideoObjects.containsKey(revId)) {
                if (addVideoObjects.get(revId) == ADD_VIDEO_STATE_INIT) {
                    addVideoObjects.put(revId, ADD_VIDEO_STATE_BUSY);
                    if (model.getOwner().getPostType() != null && model.getOwner().getPostType().equals("PROMO")) {
                        AnalyticsTracker.getInstance().trackPromoVideo(String.valueOf(model.getOwner().getRevid()), SocialVideoFragment.this, addVideoRequest + "$" + revId);
                    }
                }
            } else {
                addVideoObjects.put(revId, ADD_VIDEO_STATE_BUSY);

                if (model.getOwner().getPostType() != null && model.getOwner().getPostType().equals("PROMO")) {
                    AnalyticsTracker.getInstance().trackPromoVideo(String.valueOf(model.getOwner().getRevid()), SocialVideoFragment.this, addVideoRequest + "$" + revId);
                }
            }
        } catch (Exception ex) {
        }
    }

    // The feed adapter's rows call back under the page host's names.

    @Override
    public void reloadOnNetwork() {
        // These five overrides route the adapter's host calls to the matching fragment methods
        // without added logic.
        reloadFeed();
    }

    @Override
    public void openShareDialog(FeedItem item, int position, boolean isShare, int sharePos) {
        openShareSheet(item, position, isShare, sharePos);
    }

    @Override
    public void setProgressPolling(boolean enabled) {
        setPollingEnabled(enabled);
    }

    /** The page's filter source reports whether the page is paused. */
    @Override
    public boolean isPlaybackPaused() {
        // False whenever no filter has been set.
        return isFilterActive();
    }

    @Override
    public void setPlayingPosition(int position) {
        setCurrentPlayingPosition(position);
    }
}
