package com.velrevan.search.tabsearch.feed;

import android.app.Dialog;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageFragment;
import com.velrevan.search.social.Container;
import com.velrevan.search.social.PlayerView;
import com.velrevan.search.social.ImageLoadCallback;
import com.velrevan.search.social.SocialCallback;
import com.velrevan.search.social.VideoPlayer;
import com.velrevan.search.social.PlayerSelector;
import com.velrevan.search.social.CommentInteractionListener;
import com.velrevan.search.social.SocialPlayerListener;
import com.velrevan.search.social.AlertDialogListener;
import com.velrevan.search.social.SocialReply;
import com.velrevan.search.social.events.ClearReactionEvent;
import com.velrevan.search.social.PlaybackOptionsListener;
import com.velrevan.search.social.video.CenterLayoutManager;
import com.velrevan.search.social.video.EmptyHolder;
import com.velrevan.search.tabsearch.video.VideoNewsTabPagerAdapter;
import com.velrevan.search.tabsearch.GeneralTabModel;
import com.velrevan.search.webview.SharedPrefs;

import io.reactivex.Observable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class SocialFeedFragment extends Fragment implements ResponseCallback, PlaybackOptionsListener, CommentInteractionListener, AlertDialogListener, SocialCallback, ImageLoadCallback, SocialPlayerListener, TabPageCallback {

    public static String FAVOURITE_TAB = "favourite";

    PlayerSelector playerSelector = PlayerSelector.DEFAULT;
    final Handler handler = new Handler();

    private Container recyclerView;
    private CenterLayoutManager layoutManager;
    private ShimmerFrameLayout shimmerLayout;
    private SwipeRefreshLayout swipeRefresh;
    private RelativeLayout errorLayout;
    private RelativeLayout emptyLayout;
    private RelativeLayout noDataLayout;
    private TextView messageView;
    private Dialog loadingDialog;

    private View rootView;

    private String countryCode;

    private ArrayList<FeedItem> posts = new ArrayList<>();
    private LinkedHashMap<String, FeedItem> itemsById = new LinkedHashMap<>();


    /**
     * Pages start at 1, the same page refresh responses are cached under.
     */
    private int pageNumber = 1;
    private boolean adapterReady = false;
    private String feedTab = "";

    private String refreshRequestTag = "socialvideorequesttagrefresh";
    private String feedRequestTag = "socialvideorequesttag";
    private String cacheRequestTag = "socialvideocacherequesttag";

    int headerVisibleState = 0;

    private FeedAdapter adapter;

    // Request state per id: interest requests and video requests
    private HashMap<String, Integer> addInterestCounts = new HashMap<String, Integer>();
    private HashMap<String, Integer> addVideoCounts = new HashMap<String, Integer>();

    /**
     * Failures store 0 (currentMode or pendingVideoState) and successes store 2 (stateAdded or
     * stateRemoved) in the per-id maps. statePending is never written here.
     */
    public int currentMode = 0;

    public int statePending = 1;

    public int stateAdded = 2;

    public int pendingVideoState = 0;

    public int stateRemoved = 2;

    private String addInterestTag = "addinterestlist";
    private String addVideoTag = "addvideolist";

    /**
     * Each entry pairs a reaction name with a number after '$'.
     */
    String[] reactionNames = {"like$1", "love$2", "haha$3", "wow$4", "sad$5", "angry$6"};

    private ArrayList<FeedItem> pendingItems = new ArrayList<>();

    public String hidePostTag = "hidepost";
    public String unhidePostTag = "unhidepost";
    public String unfollowTag = "unfollowpersonfeedrow";
    public String followTag = "followpersonfeedrowfollow";
    public String reportPostTag = "reportpost";

    final Rect visibleRect = new Rect();

    /**
     * java.util.Timer runs this on its own background thread, not the main thread.
     */
    class PollTask extends TimerTask {
        @Override
        public void run() {
            refreshTick();
        }
    }

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // A view inflated once is returned as is on later calls, so lists, adapter and listeners
        // set below survive view recreation and are not bound twice. Only the shimmer is hidden
        // again once the adapter is ready.
        if (rootView != null) {
            try {
                if (adapterReady) {
                    shimmerLayout.p();
                    shimmerLayout.setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }
            return rootView;
        }

        rootView = inflater.inflate(R.layout.fragment_social_feed, container, false);
        emptyLayout = rootView.findViewById(R.id.empty_layout);
        shimmerLayout = rootView.findViewById(R.id.shimmer_view_container);
        errorLayout = rootView.findViewById(R.id.error_layout);
        noDataLayout = rootView.findViewById(R.id.no_data_layout);
        messageView = rootView.findViewById(R.id.error_text);

        if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "").trim().length() > 0) {
            SharedPrefs.getString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE");
            SharedPrefs.getString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE");
        }

        if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_NAME", "").trim().length() > 0) {
            SharedPrefs.getString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_NAME");
            SharedPrefs.getString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_NAME");
        }

        recyclerView = (Container) rootView.findViewById(R.id.recyclerview);

        layoutManager = new CenterLayoutManager(getActivity());

        recyclerView.setLayoutManager(layoutManager);

        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swiperefresh);

        countryCode = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");

        // The selector is read when the runnable fires, not when it is posted, so a visibility
        // change within the 200 ms still wins.
        handler.postDelayed(new Runnable() {
            public void run() {
                if (recyclerView != null) {
                    recyclerView.setPlayerSelector(playerSelector);
                }
            }
        }, 200);

        // Arguments must be present and carry the tab key, or this throws. The tab data entry is
        // optional and leaves feedLoader null when absent.
        feedTab = getArguments().getString("selectedchash");
        if (getArguments().get(VideoNewsTabPagerAdapter.NEWS_TAB_DATA_KEY) != null) {
            feedLoader = (GeneralTabModel) getArguments().getSerializable(VideoNewsTabPagerAdapter.NEWS_TAB_DATA_KEY);
        }

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;

        try {
            if (dataSource == null) {
                EventBus.getDefault().n(new EmptyHolder());
            }
        } catch (Exception e) {
        }

        // Filters are applied 200 ms later, on a handler created on the main thread.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                applyFilters();
            }
        }, 200);

        addScrollListener();

        emptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (posts.size() >= 0) {
                        recyclerView.smoothScrollToPosition(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                try {
                    JSONObject tempObject = new JSONObject();
                    tempObject.put("scrolltotop", true);
                    EventBus.getDefault().n(new com.velrevan.search.social.events.JsonHolder(tempObject));
                } catch (Exception e) {
                }
            }
        });

        try {
            // The tag must be an Integer. Any other type throws a ClassCastException, which is
            // swallowed, and the layout keeps its current visibility.
            if (emptyLayout.getTag() != null && (int) emptyLayout.getTag() == 1) {
                emptyLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }
        return rootView;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (refreshTimer != null) {
                refreshTimer.cancel();
            }
            // The timer is cancelled before unregistering from the bus, and both sit in one try,
            // so a failure in cancel skips the unregister.
            EventBus.getDefault().s(this);
        } catch (Exception e) {
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ClearReactionEvent info) {
        // Sticky events are delivered on the main thread, and the reaction is applied with no
        // view.
        try {
            int ppos = info.getPosition();
            onReactionSelected(info.getReaction(), null, ppos);
        } catch (Exception e) {
        }
    }

    @Override
    public void onPause() {
        try {
            // Only the first pause since the last resume stamps the time, so repeated pauses do
            // not push the ten-minute window forward.
            if (0 == lastLoadTime) {
                lastLoadTime = System.currentTimeMillis();
            }
            // The player at the current position is stopped before the fragment pauses.
            stopPlayerAt(playingPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    public JSONObject liveMatchData;

    @Override
    public void onResponseFailure(String tag) {
        // Failures of first-page or cache loads show the retry view. Failures of refresh loads
        // only stop the refresh spinner and keep the list on screen.
        if (tag != null && tag.equalsIgnoreCase("getfeed")) {
            showRetryView();
        } else if (tag != null && ("getfeedforcache").equalsIgnoreCase(tag)) {
            showRetryView();
        } else if (tag != null && (tag.equals(feedRequestTag) || cacheRequestTag.equalsIgnoreCase(tag))) {
            showRetryView();
        } else if (tag != null && tag.equalsIgnoreCase("getfeedrefresh")) {
            stopRefreshing();
        } else if (tag != null && tag.equalsIgnoreCase("getfeedforcache")) {
            stopRefreshing();
        } else if (tag != null && tag.equalsIgnoreCase("" + refreshRequestTag)) {
            stopRefreshing();
        } else if (tag.equals(hidePostTag) || tag.equals(unhidePostTag)) {
        } else if (tag.equals(reportPostTag)) {
            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.us_are_having_issue));
        } else if (tag.contains(unfollowTag)) {
            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.us_are_having_issue));
        } else if (tag.contains(followTag)) {
            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.us_are_having_issue));
        } else if (tag.contains(addInterestTag)) {
            try {
                // Tags have the form "<tag>$<id>", so "addinterestlist$42" yields id "42". A tag
                // without '$' throws on the index, is swallowed, and records no state.
                String[] parts = tag.split("\\$");
                String id = parts[1];
                addInterestCounts.put(id, currentMode);
            } catch (Exception e) {
            }
        } else if (tag.contains(addVideoTag)) {
            try {
                String[] parts = tag.split("\\$");
                String id = parts[1];
                addVideoCounts.put(id, pendingVideoState);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onResponseSuccess(JSONObject res, String tag, int flag) throws JSONException {
        try {
            // Any response closes the loading dialog first, whatever its tag.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
        }

        if (tag.equalsIgnoreCase("cricketlivematchsocial")) {
            // The match data is kept even when no adapter exists yet, but it is bound only once an
            // adapter is set.
            liveMatchData = res;
            try {
                if (adapter != null) {
                    bindFeedResponse(res);
                }
            } catch (Exception e) {
            }
        } else if (tag.contains("adsapicallsocial")) {
            // The row position is the last '$' segment, so "adsapicallsocial$x$7" passes "7".
            String[] tagsArray = tag.split("\\$");
            String feedRowPosition = tagsArray[tagsArray.length - 1];
            updateVideoSizes(res, feedRowPosition);
        } else if (("getfeedforcache").equalsIgnoreCase(tag)) {
            // A pending search query is cleared and cacheLoaded is set only when the query is
            // non-blank.
            if (searchQuery != null && searchQuery.trim().length() > 0) {
                searchQuery = "";
                cacheLoaded = true;
            }
            // Cache and refresh loads pass true to parseFeed; plain loads pass false. Refresh
            // responses are always cached as page 1, and others under the current pageNumber.
            parseFeed(res, true);
            // A missing or empty "elements" array is never written to cache.
            if (res != null && res.optJSONArray("elements") != null && res.optJSONArray("elements").length() > 0) {
                cacheFeedResponse(res, pageNumber);
            }
        } else if (tag != null && tag.equalsIgnoreCase("getfeed")) {
            if (searchQuery != null && searchQuery.trim().length() > 0) {
                searchQuery = "";
                cacheLoaded = true;
            }
            parseFeed(res, false);

            if (res != null && res.optJSONArray("elements") != null && res.optJSONArray("elements").length() > 0) {
                cacheFeedResponse(res, pageNumber);
            }

        } else if (tag != null && tag.equalsIgnoreCase("getfeedrefresh")) {
            cacheLoaded = false;
            parseFeed(res, true);
            if (res != null && res.optJSONArray("elements") != null && res.optJSONArray("elements").length() > 0) {
                cacheFeedResponse(res, 1);
            }

        } else if (tag != null && tag.equals(feedRequestTag)) {
            cacheLoaded = false;
            parseFeed(res, false);

            if (res != null && res.optJSONArray("elements") != null && res.optJSONArray("elements").length() > 0) {
                cacheFeedResponse(res, pageNumber);
            }

        } else if (tag != null && tag.equals(cacheRequestTag)) {
            cacheLoaded = false;
            parseFeed(res, false);

            if (res != null && res.optJSONArray("elements") != null && res.optJSONArray("elements").length() > 0) {
                cacheFeedResponse(res, pageNumber);
            }

        } else if (tag != null && tag.equals(refreshRequestTag)) {
            cacheLoaded = false;
            parseFeed(res, true);
            if (res != null && res.optJSONArray("elements") != null && res.optJSONArray("elements").length() > 0) {
                cacheFeedResponse(res, 1);
            }

        } else if (tag != null && tag.equalsIgnoreCase("getTimeline")) {
            try {
                if (res != null) {
                    JSONObject details = new JSONObject();
                    JSONObject movie_details = new JSONObject();
                    JSONObject product_details = new JSONObject();
                    if (res.has("business_details")) {
                        details = res.optJSONObject("business_details");
                    }
                    if (res.has("movie_details")) {
                        movie_details = res.optJSONObject("movie_details");
                    }
                    if (res.has("product_details")) {
                        product_details = res.optJSONObject("product_details");
                    }

                    // Business details match on doc id, while movie and product details match on
                    // entity id, ignoring case. With several matches, they are applied in the
                    // order business, movie, product, so product is set last. Missing sections
                    // default to empty objects. Non-object values come back null from
                    // optJSONObject, hence the null checks.
                    for (String key : itemsById.keySet()) {
                        if (details != null) {
                            Iterator<String> iterator = details.keys();
                            while (iterator.hasNext()) {
                                String newkey = iterator.next();
                                if (newkey.equalsIgnoreCase(itemsById.get(key).getDocId())) {
                                    itemsById.get(key).setDetails(details.getString(newkey));
                                }
                            }
                        }
                        if (movie_details != null) {
                            Iterator<String> iterator = movie_details.keys();
                            while (iterator.hasNext()) {
                                String newkey = iterator.next();
                                if (newkey.equalsIgnoreCase(itemsById.get(key).getEntityId())) {
                                    itemsById.get(key).setDetails(movie_details.getString(newkey));
                                }
                            }
                        }
                        if (product_details != null) {
                            Iterator<String> iterator = product_details.keys();
                            while (iterator.hasNext()) {
                                String newkey = iterator.next();
                                if (newkey.equalsIgnoreCase(itemsById.get(key).getEntityId())) {
                                    itemsById.get(key).setDetails(product_details.getString(newkey));
                                }
                            }
                        }
                    }
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (tag != null && tag.equalsIgnoreCase("getFratings")) {
            try {
                if (res != null) {
                    JSONObject details = res.optJSONObject("frating");
                    if (details != null) {
                        JSONObject bsrate = details.optJSONObject("business_rate");
                        JSONObject movie_rate = details.optJSONObject("movie_rate");
                        JSONObject product_rate = details.optJSONObject("product_rate");

                        // Same matching rules as the timeline branch, but the rating text is
                        // written into the subject text.
                        for (String key : itemsById.keySet()) {
                            if (bsrate != null) {
                                Iterator<String> iterator = bsrate.keys();
                                while (iterator.hasNext()) {
                                    String newkey = iterator.next();
                                    if (newkey.equalsIgnoreCase(itemsById.get(key).getDocId())) {
                                        itemsById.get(key).setSubjectText(bsrate.getString(newkey));
                                    }
                                }
                            }
                            if (movie_rate != null) {
                                Iterator<String> iterator = movie_rate.keys();
                                while (iterator.hasNext()) {
                                    String newkey = iterator.next();
                                    if (newkey.equalsIgnoreCase(itemsById.get(key).getEntityId())) {
                                        itemsById.get(key).setSubjectText(movie_rate.getString(newkey));
                                    }
                                }
                            }
                            if (product_rate != null) {
                                Iterator<String> iterator = product_rate.keys();
                                while (iterator.hasNext()) {
                                    String newkey = iterator.next();
                                    if (newkey.equalsIgnoreCase(itemsById.get(key).getEntityId())) {
                                        itemsById.get(key).setSubjectText(product_rate.getString(newkey));
                                    }
                                }
                            }
                        }
                    }
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (tag.equals(hidePostTag) || tag.equals(unhidePostTag)) {

        } else if (tag.equals(reportPostTag)) {
            showInfoDialog();
        } else if (tag.equals("ADD_INTEREST_REQUESTTAG")) {

        } else if (tag.contains(unfollowTag)) {
            // The tag must carry "$<authorId>$<authorName>", as in "...$12$name". Fewer segments
            // throw out of this method, because this branch has no catch.
            String[] tagNew = tag.split("\\$");
            String authorId = tagNew[1];
            String authorName = tagNew[2];
            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.xxunfollowed).replace("####", authorName));
            // Unfollow writes "B" and follow writes "A" as the user value for that author.
            replaceUserValue(authorId, "B");
        } else if (tag.contains(followTag)) {
            String[] tagNew = tag.split("\\$");
            String authorId = tagNew[1];
            String authorName = tagNew[2];
            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.xxfollowed).replace("####", authorName));
            replaceUserValue(authorId, "A");
        } else if (tag.equalsIgnoreCase(FAVOURITE_TAB)) {
            try {
                // flag is an index into posts. show_fav flips "0" to "1", and any other value,
                // including missing, becomes "0". Nothing changes when the post has no details.
                String showFav = res.optString("show_fav");
                if (posts.get(flag).getDetails() != null) {
                    if (showFav != null && showFav.equalsIgnoreCase("0")) {
                        res.put("show_fav", "1");
                        posts.get(flag).setDetails(res.toString());
                        if (adapter != null) {
                            // Adapter positions run one ahead of posts indexes, so post n sits at
                            // adapter row n + 1.
                            adapter.notifyItemChanged(flag + 1);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        res.put("show_fav", "0");
                        posts.get(flag).setDetails(res.toString());
                        if (adapter != null) {
                            adapter.notifyItemChanged(flag + 1);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (tag.contains(addInterestTag)) {
            try {
                String[] parts = tag.split("\\$");
                String id = parts[1];
                addInterestCounts.put(id, stateAdded);
            } catch (Exception e) {
            }
        } else if (tag.contains(addVideoTag)) {
            try {
                String[] parts = tag.split("\\$");
                String id = parts[1];
                addVideoCounts.put(id, stateRemoved);
            } catch (Exception e) {
            }
        } else if (tag.equalsIgnoreCase(ResultPageFragment.SHARE_REQUEST_TAG)) {
            shareFeedLink(res);
        }
    }

    private GeneralTabModel feedLoader;
    private int screenWidth;
    private long lastLoadTime;

    private SocialFeedFragment2 dataSource;

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Whole minutes come from integer division. A gap of 600,000 ms gives 10 and
            // refreshes; 599,999 ms gives 9 and does not. The stamp is cleared either way.
            if (0 != lastLoadTime) {
                long diffInMS = System.currentTimeMillis() - lastLoadTime;
                long diffInSec = diffInMS / 1000;
                long minutes = diffInSec / 60;
                // Reload the feed after ten minutes in the background
                if (minutes >= 10) {
                    refreshFeed();
                }
                lastLoadTime = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCurrentPosition2() {
        // Converts the adapter position to a posts index. With nothing playing, -1 becomes -2.
        return playingPosition - 1;
    }

    @Override
    public void onBufferingChanged(int p, int pp) {
        if (com.velrevan.search.util.ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
            // p indexes posts and pp indexes the post's share items. Clearing the hidden value to
            // 0 and reporting the unhide tag run only when connected; offline, only a toast is
            // shown.
            FeedItem item = posts.get(p);
            ((SocialReply) item.getShareInfo().getItems().get(pp)).setHidden(0L);
            adapter.notifyItemChanged(p + 1);
            adapter.notifyItemRangeChanged(p + 1, adapter.getItemCount());

            AnalyticsTracker.getInstance(getActivity()).updatePostVisibility(this, "" + (((SocialReply) item.getShareInfo().getItems().get(pp)).getInternalRevId()), unhidePostTag, p);
        } else {
            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_internet_connection));
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            playerSelector = PlayerSelector.DEFAULT;
            try {
                int startIndex = layoutManager.findFirstVisibleItemPosition();
                int endIndex = layoutManager.findLastVisibleItemPosition();
                View view2 = null;
                int currentPos = -1;
                int currentPercent = -1;
                // Pick the visible video row with the largest visible share
                for (int i = startIndex; i <= endIndex; i++) {
                    view2 = layoutManager.findViewByPosition(i);
                    if (view2 != null && getPreviousItemType(i) == 3 && isPreviousVideo(i)) {
                        if (currentPercent == -1) {
                            currentPercent = getVisiblePercent(view2.findViewById(R.id.videoframe));
                        } else {
                            if (getVisiblePercent(view2.findViewById(R.id.videoframe)) <= currentPercent) {
                                continue;
                            }
                            currentPercent = getVisiblePercent(view2.findViewById(R.id.videoframe));
                            layoutManager.findViewByPosition(i - 1);
                        }
                        currentPos = i;
                    } else {
                        layoutManager.findViewByPosition(i);
                    }
                }
                if (currentPos != -1) {
                    view2 = layoutManager.findViewByPosition(currentPos);
                    if (view2 != null) {
                        if (!posts.get(currentPos).isAutoPlayDisabled()) {
                            getVisiblePercent(view2.findViewById(R.id.videoframe));
                        }
                    }
                    adapter.notifyItemChanged(currentPos);
                }
            } catch (Exception e) {
            }
        } else {
            // A hidden tab gets the NONE selector, applied after the same 200 ms delay as the
            // visible case.
            playerSelector = PlayerSelector.NONE;
        }

        handler.postDelayed(new Runnable() {
            public void run() {
                try {
                    if (recyclerView != null) {
                        recyclerView.setPlayerSelector(playerSelector);
                    }
                } catch (Exception e) {
                }
            }
        }, 200);
        if (isVisibleToUser) {
            try {
                // A null feedLoader throws here. The exception is swallowed and no screen is
                // reported.
                VectorApp.getInstance().setAnalyticsScreen(getActivity(), getClass().getSimpleName() + "_" + feedLoader.getChash(), getClass().getSimpleName() + "_" + feedLoader.getChash());
            } catch (Exception ex) {

            }
        }
    }

    public Observable<String> getCachedFeed(final String mTabId) {
        final String cCountry = SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country");
        // The cache key is tab, country and language joined by '_', e.g.
        // "SOCIAL_CACHE_DATA_foryou_in_en". dataSource must be set before this is called.
        if (HomepageHelper.isNotEmptyString(SharedPrefs.getStringOrDefault(getActivity(), "SOCIAL_CACHE_DATA_" + mTabId + "_" + cCountry + "_" + dataSource.getLanguageCode(), null))) {
            return Observable.defer(() -> loadCachedFeed(mTabId, cCountry));
        } else if ("foryou".equalsIgnoreCase(mTabId) && "en".equalsIgnoreCase(dataSource.getLanguageCode()) && HomepageHelper.isNotEmptyString(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.concat("SOCIAL_DATA", cCountry), ""))) {
            return Observable.defer(() -> Observable.just(SharedPrefs.getString2(VectorApp.getInstance(), HomepageHelper.concat("SOCIAL_DATA", cCountry))));
        }

        return Observable.defer(() -> Observable.just(null));
    }

    private String currentUserId = "A";

    Timer refreshTimer;

    int playingPosition = -1;
    private String searchQuery = "";
    public int page2 = 1;
    private boolean cacheLoaded = false;

    protected void trackVideoView(String mTabId, FeedItem post, PlayerView theMatchedPlayerView) {
        try {
            if (theMatchedPlayerView == null || theMatchedPlayerView.getPlayer() == null) {
                return;
            }
            if (theMatchedPlayerView == null) {
                return;
            }

            long startdurations = ((VideoPlayer) theMatchedPlayerView.getPlayer()).getCurrentPosition();

            // Counting happens only while the position is strictly between 0 and the duration.
            if (startdurations > 0 && startdurations < ((VideoPlayer) theMatchedPlayerView.getPlayer()).getDuration()) {
                if (((VideoPlayer) theMatchedPlayerView.getPlayer()).getDuration() < 0) {
                    return;
                }
                Math.round(startdurations / 1000.0F);
                long playerDuration = TimeUnit.MILLISECONDS.toSeconds(((VideoPlayer) theMatchedPlayerView.getPlayer()).getCurrentPosition());

                // Seconds are truncated, so 10,500 ms counts as 10 and fires, while 9,999 ms
                // counts as 9 and does not.
                if (playerDuration >= 10) {
                    onCaptionLoaded(mTabId, post);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns the percentage of v's height on screen. With height 400 and visibleRect.top 100, it
     * gives 300 * 100 / 400 = 75. A zero height divides by zero; the exception is swallowed and 0
     * is returned.
     */
    public int getVisiblePercent(View v) {
        if (v == null) {
            return 0;
        }
        try {
            v.getLocalVisibleRect(visibleRect);

            int height = v.getHeight();

            if (isTopEdgeVisible()) {
                // Top is clipped: share of the height below the clipped part
                int visibleHeight = height - visibleRect.top;
                return visibleHeight * 100 / height;
            }

            if (isBottomEdgeOnScreen(height)) {
                // Bottom is clipped: share of the height above the clipped part
                int visibleHeight = visibleRect.bottom;
                return visibleHeight * 100 / height;
            }

            if (!isFullyScrolledAway()) {
                return 100;
            }

        } catch (Exception e) {
        }

        return 0;
    }

}
