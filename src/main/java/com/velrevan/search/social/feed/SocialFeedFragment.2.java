/*
 * Holds the state and helpers behind a scrolling social feed. The posts live in feedItems2, and
 * the fragment can swap ad placeholder slots for parsed ad posts and rewrite display names on
 * posts that belong to the signed-in user. Requests for ads, a ticker strip and timeline data go
 * to ResultPageApi with this fragment as the listener and a string tag that names the request.
 * Ticker results fill feedItems and can start a Timer that requests the ticker again at an
 * interval the server gives. Shares are sent both as an app broadcast and as an EventBus event.
 * Most steps catch and drop exceptions, so a malformed field leaves the feed as it was and does
 * not crash the screen.
 */
package com.velrevan.search.social.feed;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.model2.FeedItem;
import com.velrevan.search.model2.FeedMedia;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.social.Container;
import com.velrevan.search.social.CommentListener;
import com.velrevan.search.social.SocialActionListener;
import com.velrevan.search.social.ShareListener;
import com.velrevan.search.social.ShareManager;
import com.velrevan.search.social.VideoPlayerControls;
import com.velrevan.search.social.SocialConstants;
import com.velrevan.search.social.SharedUser;
import com.velrevan.search.social.events.SocialShare;
import com.velrevan.search.social.SocialActionListener2;
import com.velrevan.search.social.data.ShareHelper;
import com.velrevan.search.social.video.CenterLayoutManager;
import com.velrevan.search.social.DialogListener;
import com.velrevan.search.tabsearch.feed.AdapterCallback;
import com.velrevan.search.tabsearch.feed.FeedAdapter;
import com.velrevan.search.tabsearch.FilterChangeListener;
import com.velrevan.search.tabsearch.TabItem;
import com.velrevan.search.tabsearch.FeedCallback;
import com.velrevan.search.util.DialogUtils;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.webview.PrefUtil;

import org.greenrobot.eventbus.EventBus;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fragment that shows the social feed.
 */
public class SocialFeedFragment extends Fragment implements ResponseListener, FeedCallback, FilterChangeListener,
        SocialActionListener2, ShareListener, CommentListener, SocialActionListener, DialogListener, VideoPlayerControls, AdapterCallback {

    /**
     * Static and not final, so a change made through any instance is seen by every instance.
     */
    public static int START_PAGE = 1;

    /**
     * Passed to loadFeed when setupScrollTop reloads from the first page.
     */
    private String feedType = "";
    private com.velrevan.search.social.Container feedContainer;

    private SwipeRefreshLayout swipeRefresh;

    /**
     * filterChangeRequestTag is the tag showLoading passes to loadFeed2 when the filter location
     * changes.
     */
    private String cacheRequestTag = "SOCIAL_NEWS_TAB_CACHE_REQUEST_TAG", filterChangeRequestTag = "SOCIAL_NEWS_TAB_REQUEST_TAG_FILTER_CHANGE";

    private Dialog loadingDialog;

    /**
     * May still be null when ads arrive, so replaceAdItems checks it before notifying.
     */
    private FeedAdapter feedAdapter2;
    private CenterLayoutManager layoutManager;

    /**
     * Ids of every ad post placed by replaceAdItems, in the order they were placed. requestAds
     * joins them into ads_removeIds, and the shown code only adds to this list.
     */
    public ArrayList<String> adIds = new ArrayList<>();
    private String addInterestTag = "addinterestlist";

    /**
     * Each entry is a reaction name, a '$' and a number.
     */
    String[] reactionNames = { "like$1", "love$2", "haha$3", "wow$4", "sad$5", "angry$6" };
    /**
     * A single list reused by broadcastShare. It is cleared and refilled with one post on each
     * call, so the Intent always carries only the latest post.
     */
    private ArrayList<FeedItem> selectedPosts = new ArrayList<>();

    public String unhidePostTag = "unhidepost";

    private int screenWidth;

    private String userId;
    /**
     * Shared by isPartiallyVisible, isFullyHidden and isTopVisible, which only read it. A caller
     * must fill it with a view's visible bounds before asking them.
     */
    final Rect visibleRect = new Rect();

    /**
     * Starts at RecyclerView.NO_POSITION, which means no item is marked as playing.
     */
    int currentPlayingIndex = RecyclerView.NO_POSITION;

    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment.
     */
    protected final Handler handler = new Handler();
    /**
     * Cleared in showLoading before a filter change reloads the feed.
     */
    private HashMap<String, HashMap<String, Integer>> nestedCache = new HashMap<>();
    private RelativeLayout scrollTopButton;
    private AppBarLayout appBarLayout;

    /**
     * Reused by parseResults to map each ticker result object to a ShareHelper.
     */
    Gson feedMapper = new Gson();
    /**
     * Ticker entries. parseResults empties and rebuilds this list on every response.
     */
    private ArrayList<ShareHelper> feedItems = new ArrayList<>();
    String pendingText = "";

    /**
     * TimerTask scheduled by parseResults. It runs on the Timer's own background thread, not the
     * main thread, and only asks for the ticker again.
     */
    class RefreshTask extends TimerTask {
        @Override
        public void run() {
            SocialFeedFragment.this.fetchTicker();
        }
    }

    /**
     * Puts the stored jd_user_name on every place in feedItems2 where the signed-in user appears:
     * the original poster of a SHARE post, the post author, each sharer, the creator and the
     * owner. It makes two passes, first matching the stored social id and then the stored unique
     * id, both ignoring case. The current name is the default, so a missing preference leaves
     * names unchanged.
     */
    private void updateUserNames() {
        try {
            try {
                String socialId = PrefUtil.getStringDefault(VectorApp.getInstance(), "user_social_id", "");
                for (int i = 0; i < feedItems2.size(); i++) {
                    FeedItem post = feedItems2.get(i);
                    // The post type compare is case-sensitive, and a post without postInfo throws
                    // here. That ends the rest of this first pass, but the unique-id pass below
                    // still runs.
                    if (post.getPostInfo().getPostType().equals("SHARE")) {
                        try {
                            if (post.getShareInfo() != null && post.getShareInfo().getOriginalPoster() != null
                                    && post.getShareInfo().getOriginalPoster().getSocialId() != null
                                    && post.getShareInfo().getOriginalPoster().getSocialId().equalsIgnoreCase(socialId)) {
                                post.getShareInfo().getOriginalPoster().setUserName(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_name",
                                        post.getShareInfo().getOriginalPoster().getUserName()));
                            }
                        } catch (Exception ignored) {
                        }
                    }

                    if (post.getPostInfo().getSocialId() != null && post.getPostInfo().getSocialId().equalsIgnoreCase(socialId)) {
                        try {

                            if (post.getPostInfo() != null && post.getPostInfo().getSocialId() != null
                                    && post.getPostInfo().getSocialId().equalsIgnoreCase(socialId)) {
                                post.getPostInfo().setUserName(
                                        PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_name", post.getPostInfo().getUserName()));
                            }

                        } catch (Exception ignored) {
                        }
                    }

                    if (post.getShareInfo() != null && post.getShareInfo().getSharers() != null && post.getShareInfo().getSharers().size() > 0) {
                        for (int j = 0; j < post.getShareInfo().getSharers().size(); j++) {
                            // Sharers are cast to SharedUser, so the list must hold only that
                            // type.
                            SharedUser user = (SharedUser) post.getShareInfo().getSharers().get(j);

                            if (user.getSocialId() != null && user.getSocialId().equalsIgnoreCase(socialId)) {
                                try {

                                    if (user.getSocialId() != null && user.getSocialId() != null
                                            && user.getSocialId().equalsIgnoreCase(socialId)) {
                                        user.setUserName(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_name",
                                                user.getUserName()));
                                    }
                                } catch (Exception ignored) {
                                }
                            }
                        }

                    }

                    try {

                        // Creator and owner share one try, so an exception on the creator check
                        // also skips the owner check for this post.
                        if (post.getCreator() != null && (post.getCreator().getSocialId().equalsIgnoreCase(socialId))) {
                            post.getCreator().setUserName(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_name", post.getCreator().getUserName()));
                        }
                        if (post.getOwner() != null && (post.getOwner().getSocialId().equalsIgnoreCase(socialId))) {
                            post.getOwner().setUserName(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_name", post.getOwner().getUserName()));
                        }
                    } catch (Exception ignored) {
                    }

                }
            } catch (Exception ignored) {
            }
            // The second pass repeats the same replacements keyed by unique id, so a user matched
            // by either id is renamed. It sits outside the first pass's try, so it runs even if
            // that pass stopped early.
            String uniqueId = PrefUtil.getStringDefault(VectorApp.getInstance(), "user_social_unique_id", "");

            for (int i = 0; i < feedItems2.size(); i++) {

                FeedItem post = feedItems2.get(i);
                if (post.getPostInfo().getPostType().equals("SHARE")) {
                    try {
                        if (post.getShareInfo() != null && post.getShareInfo().getOriginalPoster() != null
                                && post.getShareInfo().getOriginalPoster().getUniqueId() != null
                                && post.getShareInfo().getOriginalPoster().getUniqueId().equalsIgnoreCase(uniqueId)) {
                            post.getShareInfo().getOriginalPoster().setUserName(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_name",
                                    post.getShareInfo().getOriginalPoster().getUserName()));
                        }
                    } catch (Exception ignored) {
                    }
                }

                if (post.getPostInfo().getUniqueId() != null && post.getPostInfo().getUniqueId().equalsIgnoreCase(uniqueId)) {
                    try {

                        if (post.getPostInfo() != null && post.getPostInfo().getUniqueId() != null
                                && post.getPostInfo().getUniqueId().equalsIgnoreCase(uniqueId)) {
                            post.getPostInfo().setUserName(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_name", post.getPostInfo().getUserName()));
                        }
                    } catch (Exception ignored) {
                    }
                }

                if (post.getShareInfo() != null && post.getShareInfo().getSharers() != null && post.getShareInfo().getSharers().size() > 0) {
                    for (int j = 0; j < post.getShareInfo().getSharers().size(); j++) {
                        SharedUser user = (SharedUser) post.getShareInfo().getSharers().get(j);

                        if (user.getUniqueId() != null && user.getUniqueId().equalsIgnoreCase(uniqueId)) {
                            try {

                                if (user.getUniqueId() != null && user.getUniqueId() != null
                                        && user.getUniqueId().equalsIgnoreCase(uniqueId)) {
                                    user.setUserName(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_name",
                                            user.getUserName()));
                                }
                            } catch (Exception ignored) {
                            }
                        }
                    }

                }

                try {

                    // Unlike the first pass, this one checks the unique ids for null before
                    // comparing.
                    if (post.getCreator() != null && post.getCreator().getUniqueId() != null
                            && (post.getCreator().getUniqueId().equalsIgnoreCase(uniqueId))) {
                        post.getCreator().setUserName(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_name", post.getCreator().getUserName()));
                    }
                    if (post.getOwner() != null && post.getOwner().getUniqueId() != null
                            && (post.getOwner().getUniqueId().equalsIgnoreCase(uniqueId))) {
                        post.getOwner().setUserName(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_name", post.getOwner().getUserName()));
                    }
                } catch (Exception ignored) {
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Resets to page 1 and starts loading feedType before wiring the button. A click scrolls the
     * list to the top and also expands the app bar.
     */
    private void setupScrollTop() {
        currentFeedPage = 1;
        loadFeed(feedType);
        scrollTopButton.setOnClickListener(v -> {
            try {
                if (feedItems2.size() >= 0) {
                    feedContainer.scrollToPosition(0);
                }
                expandAppBar();

            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        try {
            if (scrollTopButton.getTag() != null) {
                // The tag must be an Integer; a tag of 1 restores the button's visibility. Any
                // other tag type throws a ClassCastException, which is dropped, and the visibility
                // is left as it was.
                if ((int) scrollTopButton.getTag() == 1) {
                    scrollTopButton.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * True only when the bottom edge lies strictly between 0 and visibleHeight. For example,
     * bottom 300 with height 800 gives true, and bottom 0 or bottom 800 gives false.
     */
    private boolean isPartiallyVisible(int visibleHeight) {
        return visibleRect.bottom > 0 && visibleRect.bottom < visibleHeight;
    }

    /**
     * Both edges must be above the origin. A rect that straddles 0 counts as not hidden.
     */
    private boolean isFullyHidden() {
        return visibleRect.bottom < 0 && visibleRect.top < 0;
    }

    /**
     * Strictly positive, so a top edge exactly at 0 does not count as visible.
     */
    private boolean isTopVisible() {
        return visibleRect.top > 0;
    }

    /**
     * Parses the ads feed and puts each parsed item in place of the ad slot
     * whose position matches the corresponding entry of {@code positions}.
     */
    private void replaceAdItems(JSONObject response, String positions) {
        try {
            // Media width is the screen width minus 40dp in pixels. For example, 1080px at density
            // 3.0 gives 1080 - 120 = 960.
            int width = (int) (screenWidth - VectorApp.getInstance().getResources().getDisplayMetrics().density * 40.0F);
            if (response == null || response.optJSONArray("feed") == null || response.optJSONArray("feed").length() <= 0) {
                return;
            }
            JSONArray feed = response.optJSONArray("feed");
            // The feed entries and the slots are matched by index: feed entry i goes to the slot
            // whose adPosition equals slots[i]. If there are more entries than slots, the index
            // overflow is caught by the outer try, and no further ads are placed.
            String[] slots = positions.split(",");
            for (int i = 0; i < feed.length(); i++) {
                JSONArray data = feed.optJSONObject(i).optJSONArray("data");
                if (data == null || data.length() <= 0) {
                    continue;
                }
                // Only the first object of each entry's data array is used.
                JSONObject itemJson = data.optJSONObject(0);
                if (itemJson == null) {
                    continue;
                }
                Gson gson = new Gson();
                FeedItem item = gson.fromJson(itemJson.toString(), FeedItem.class);
                HomepageUtils.fillFeedItem(item, itemJson, gson);
                // Records the ad id so later ad requests exclude it through ads_removeIds.
                adIds.add(item.getPostInfo().getId());
                item.setExpanded(false);
                item.setPlaying(false);
                item.setViewed(false);
                item.setMediaWidth(width);
                try {
                    FeedMedia media = item.getMedia();
                    if (media != null && item.getMedia().getSource() != null && item.getMedia().getType() != null
                            && item.getMedia().getType().equalsIgnoreCase("video")
                            && item.getMedia().getSource().toLowerCase(Locale.getDefault()).equals("youtube")) {
                        // YouTube videos always get 16:9. With width 960 this gives 960 / (16/9) =
                        // 540.
                        item.setMediaHeight((int) (width / (Float.parseFloat("16") / Float.parseFloat("9"))));
                    } else if (item.getMedia() != null && item.getMedia().getAspectRatio() != null
                            && item.getMedia().getAspectRatio().trim().length() > 0
                            && item.getMedia().getAspectRatio().contains(":")) {
                        // Uses an aspect ratio such as "4:3": 960 / (4/3) = 720. A part that does
                        // not parse throws, and the catch below falls back to a square, with
                        // height equal to width.
                        String[] ratio = item.getMedia().getAspectRatio().split(":");
                        item.setMediaHeight((int) (width / (Float.parseFloat(ratio[0]) / Float.parseFloat(ratio[1]))));
                    } else {
                        item.setMediaHeight((int) (width / (Float.parseFloat("16") / Float.parseFloat("9"))));
                    }
                } catch (Exception e) {
                    item.setMediaHeight(width);
                }
                // Only the first matching slot is replaced; the break stops the search after it.
                for (int j = 0; j < feedItems2.size(); j++) {
                    if (feedItems2.get(j).isAdSlot() && feedItems2.get(j).getAdPosition() == Integer.parseInt(slots[i])) {
                        FeedItem slot = feedItems2.get(j);
                        // Copies the slot flags onto the ad, so the placed ad still counts as the
                        // slot at that position and a later call with the same position matches it
                        // again.
                        item.setAdSlot(slot.isAdSlot());
                        item.setAdPosition(slot.getAdPosition());
                        feedItems2.set(j, item);
                        if (this.feedAdapter2 != null) {
                            layoutManager.findFirstVisibleItemPosition();
                            layoutManager.findLastVisibleItemPosition();
                            j++;
                            feedAdapter2.notifyItemChanged(j);
                            feedAdapter2.notifyItemRangeChanged(j, feedAdapter2.getItemCount());
                        }
                        break;
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Builds a SOCIAL_RECEIVER_INTENT describing the share. A type of 0 is sent as DEFAULT_ACTION.
     * A non-negative position adds that sharer's index and review id. The same Intent is sent as
     * an app-wide broadcast and is also wrapped in a SocialShare passed to the EventBus instance's
     * n method.
     */
    private void broadcastShare(int type, int position, FeedItem postitem) {
        Intent intent = new Intent("SOCIAL_RECEIVER_INTENT");
        intent.putExtra(SocialConstants.FROM_DETAIL, true);
        if (type == 0) {
            intent.putExtra(SocialConstants.ACTION, SocialConstants.DEFAULT_ACTION);
        } else {
            intent.putExtra(SocialConstants.ACTION, type);
        }

        intent.putExtra("isfrmcomment", true);

        if (position >= 0) {
            intent.putExtra("sharePos", position);
            try {
                // If the sharer lookup fails (no share info, or the position is past the end),
                // sharerevid is left out but sharePos is still set.
                intent.putExtra("sharerevid", String.valueOf(((SharedUser) postitem.getShareInfo().getSharers().get(position)).getReviewId()));
            } catch (Exception ignored) {
            }
        }

        selectedPosts.clear();
        selectedPosts.add(postitem);

        intent.putParcelableArrayListExtra("SOCIAL_DATA", selectedPosts);
        VectorApp.getInstance().sendBroadcast(intent);
        try {
            if (type == 0) {
                EventBus.getDefault().n(new SocialShare(postitem, SocialConstants.DEFAULT_ACTION, intent));
            } else {
                EventBus.getDefault().n(new SocialShare(postitem, type, intent));
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Splits the items by their integer timeline type. Type 2 adds the itemId to productid, type 1
     * adds the itemId to nid, and type 0 adds the docId to docid; any other type is ignored. A
     * timeline type that is not an integer string throws NumberFormatException out of this method.
     */
    private void sendTimelineRequest(LinkedHashMap<String, FeedItem> itemModelLinkedHashMap) {

        LinkedHashMap<String, String> params = new LinkedHashMap<>();

        params.put("city", PrefUtil.getString2(VectorApp.getInstance(), "jd_detected_city"));
        params.put("udid",
                PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("jd_user_udid", userId), ""));

        StringBuilder docids = new StringBuilder();
        StringBuilder nids = new StringBuilder();
        StringBuilder prdctids = new StringBuilder();

        for (String k : itemModelLinkedHashMap.keySet()) {

            FeedItem feedItem = itemModelLinkedHashMap.get(k);
            Integer type = Integer.parseInt(feedItem.getTimelineType());

            String val = "Testing TimeLine type : " + type;
            if (type.equals(2)) {
                prdctids.append(feedItem.getItemId() + ",");
            } else if (type.equals(1)) {
                nids.append(feedItem.getItemId() + ",");
            } else if (type.equals(0)) {
                docids.append(feedItem.getDocId() + ",");
            }
        }

        // Each list is built as "a,b," and loses its trailing comma here. For example, type-0
        // items with docIds A and B and a type-1 item N give docid "A,B", nid "N" and productid
        // "".
        String docids_ = docids.toString().trim();
        String nids_ = nids.toString().trim();
        String prdctids_ = prdctids.toString().trim();

        if (!docids_.equalsIgnoreCase(""))
            docids_ = docids_.substring(0, docids_.length() - 1);
        if (!nids_.equalsIgnoreCase(""))
            nids_ = nids_.substring(0, nids_.length() - 1);
        if (!prdctids_.equalsIgnoreCase(""))
            prdctids_ = prdctids_.substring(0, prdctids_.length() - 1);

        params.put("docid", docids_);
        params.put("nid", nids_);
        params.put("productid", prdctids_);

        // The request is sent only when at least one id list is non-empty, with the result tagged
        // getTimeline.
        if (!(docids.toString().equals("") && nids.toString().equals("") && prdctids.toString().equals("")))
            ResultPageApi.getInstance().sendParamsRequest("https://win.app.example/01march2023/timeline.php?", params, this, "getTimeline", -1);

    }

    /**
     * Created lazily by parseResults. It is cancelled and set to null when a response has no
     * positive timer.
     */
    Timer refreshTimer;

    /**
     * Builds the ticker query from the stored udid, the country code, the URI-encoded running city
     * and area, and the current latitude and longitude. The response comes back to this fragment
     * tagged cricketlivematchsocial. It is also called from RefreshTask on the Timer thread.
     */
    private void fetchTicker() {
        try {
            LinkedHashMap<String, String> reqParams = new LinkedHashMap<>();
            reqParams.put("udid", PrefUtil.getString2(VectorApp.getInstance(), HomepageUtils.concatStrings("jd_user_udid", userId)));
            reqParams.put("isdcode", HomepageUtils.getCountryCodePrefix(VectorApp.getInstance(), userId));
            reqParams.put("city", Uri.encode(PrefUtil.getString2(VectorApp.getInstance(), "jd_running_city")));
            reqParams.put("area", Uri.encode(PrefUtil.getString2(VectorApp.getInstance(), "jd_running_area")));
            reqParams.put("latitude", String.valueOf(VectorApp.getInstance().getLatitude2()));
            reqParams.put("longitude", String.valueOf(VectorApp.getInstance().getLongitude2()));
            reqParams.put("test", "1");
            ResultPageApi.getInstance().sendRequest("https://win.app.example/01march2019/ticker_strip.php?", this, "cricketlivematchsocial", reqParams, -1);

        } catch (Exception ignored) {
        }

    }

    /**
     * Clears feedItems first, so a response with an empty or missing result leaves the ticker
     * empty. Each non-null result object is mapped with Gson, and only adapter position 0 is
     * notified.
     */
    private void parseResults(JSONObject json) {
        try {
            feedItems.clear();
            if (json != null && json.optJSONArray("result") != null && json.optJSONArray("result").length() > 0) {
                JSONArray array = json.optJSONArray("result");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.optJSONObject(i);
                    if (obj != null) {
                        ShareHelper item = this.feedMapper.fromJson(obj.toString(),
                                ShareHelper.class);
                        feedItems.add(item);
                    }
                }
                try {
                    if (feedContainer.getAdapter() != null) {
                        feedContainer.getAdapter().notifyItemChanged(0);
                    }
                } catch (Exception ignored) {
                }
            }
            // A null json throws here; the exception is caught below and the timer is left
            // untouched.
            if (json.optLong("timer", 0L) > 0L) {
                // New schedules happen only while isActive is false, and only when the interval
                // differs from the last one seen.
                if (!isActive) {
                    if (refreshTimer == null) {
                        refreshTimer = new Timer();
                    }
                    if (lastRefreshTime != json.optLong("timer", 0L)) {
                        // The first delay and the period both equal timer seconds times 1000. For
                        // example, timer 30 runs RefreshTask after 30000 ms and then every 30000
                        // ms. Tasks scheduled earlier on the same Timer keep running; only a
                        // response without a positive timer cancels them.
                        refreshTimer.schedule(new RefreshTask(), json.optLong("timer", 5L) * 1000L, (json.optLong("timer", 5L) * 1000L));
                    }
                }
                // Updated even while isActive is true, so a later response with the same value
                // will not schedule a task.
                lastRefreshTime = json.optLong("timer", 0L);
            } else if (refreshTimer != null) {
                // Cancelling and purging, then setting the timer to null and lastRefreshTime to 0,
                // means the next positive timer creates a fresh Timer and always schedules.
                refreshTimer.cancel();
                refreshTimer.purge();
                refreshTimer = null;
                lastRefreshTime = 0L;
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Last timer value seen, in seconds; 0 means no refresh is scheduled.
     */
    private long lastRefreshTime = 0L;

    /**
     * Clears nestedCache, then shows a loading dialog that cannot be cancelled, with "####" in the
     * loading text replaced by the filter's location name, and reloads through loadFeed2. A filter
     * item without a location throws before the dialog, so neither the dialog nor the load
     * happens.
     */
    private void showLoading(TabItem filterItem) {

        try {
            nestedCache.clear();
        } catch (Exception ignored) {
        }
        try {
            loadingDialog = DialogUtils.createLoadingDialog(getActivity(),
                    VectorApp.getInstance().getResources().getString(R.string.loading_loc_tag).replace("####", filterItem.getLocation().getName()));
            loadingDialog.setCancelable(false);
            loadingDialog.show();
            loadFeed2(filterChangeRequestTag);
        } catch (Exception ignored) {
        }
    }

    /**
     * Cleared by stopRefreshing.
     */
    boolean isBusy = false;

    /**
     * Also stops the swipe spinner. Because it touches a view, it must run on the main thread.
     */
    private void stopRefreshing() {
        isBusy = false;
        swipeRefresh.setRefreshing(false);
    }

    /**
     * Requests ads for the given url, adding the ids of ads already shown,
     * location and device parameters to its query.
     */
    private void requestAds(String url, String positions) {
        // When offline, no request is made and nothing is reported.
        if (NetworkUtils.getInstance().isConnected(getActivity())) {
            try {
                Uri uri = Uri.parse(url);
                String host = uri.getHost();
                String scheme = uri.getScheme();
                uri.getLastPathSegment();
                String path = uri.getPath();
                // The URL is rebuilt from its scheme, host and path. Query values are decoded and
                // later appended as decoded, without encoding them again.
                String encodedQuery = uri.getEncodedQuery();
                Map<String, String> query = new LinkedHashMap<>();
                StringBuilder builder = new StringBuilder();
                builder.append(scheme);
                builder.append("://");
                builder.append(host);
                builder.append(path);
                builder.append("?");
                int count = 0;
                if (encodedQuery != null) {
                    for (String pair : encodedQuery.split("&")) {
                        // A query pair without '=' makes indexOf return -1, and the substring
                        // throws. The outer try catches it, so no request is sent.
                        int indexOf = pair.indexOf("=");
                        query.put(URLDecoder.decode(pair.substring(0, indexOf), "UTF-8").trim(),
                                URLDecoder.decode(pair.substring(indexOf + 1).trim(), "UTF-8"));
                    }
                }
                String removeIds = "";
                // Joins the ad ids with commas, for example [11, 12] becomes "11,12". An
                // ads_removeIds key already in the URL keeps its place in the map, but its value
                // is replaced.
                for (int i = 0; i < adIds.size(); i++) {
                    if (removeIds.trim().length() == 0) {
                        removeIds = removeIds + adIds.get(i);
                    } else {
                        removeIds = removeIds + "," + adIds.get(i);
                    }
                }
                query.put("ads_removeIds", removeIds);
                for (Map.Entry<String, String> entry : query.entrySet()) {
                    // count marks the first pair so it gets no leading '&'. ads_removeIds is
                    // always present, so the query is never empty.
                    if (count == 0) {
                        builder.append(entry.getKey());
                        builder.append("=");
                        builder.append(entry.getValue());
                    } else {
                        builder.append("&");
                        builder.append(entry.getKey());
                        builder.append("=");
                        builder.append(entry.getValue());
                    }
                    count++;
                }
                try {
                    // Latitude and longitude are added only when both are non-null. An exception
                    // in this block still sends the URL built so far.
                    if (VectorApp.getInstance().getLongitude2() != null && VectorApp.getInstance().getLatitude2() != null) {
                        builder.append("&lat=");
                        builder.append(String.valueOf(VectorApp.getInstance().getLatitude2()));
                        builder.append("&long=");
                        builder.append(String.valueOf(VectorApp.getInstance().getLongitude2()));
                    }
                    builder.append("&city=");
                    builder.append(Uri.encode(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", "")));
                    builder.append("&area=");
                    builder.append(Uri.encode(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_area", "")));
                    builder.append("&detectedcity=");
                    builder.append(Uri.encode(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_detected_city", "")));
                    builder.append("&detectedarea=");
                    builder.append(Uri.encode(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_detected_area", "")));
                    builder.append(HomepageUtils.APP_PARAMS);
                    builder.append(HomepageUtils.VERSION_PARAMS);
                    builder.append(HomepageUtils.DEVICE_PARAMS);
                    builder.append(HomepageUtils.SOURCE_PARAMS);
                    builder.append("&udid=");
                    builder.append(PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("jd_user_udid", userId), ""));
                    builder.append("&wap=");
                    builder.append("1");
                    builder.append("&adsnew=1");
                } catch (Exception ignored) {
                }
                // The tag carries the original URL plus the comma list of positions, the same
                // positions string that replaceAdItems takes.
                ResultPageApi.getInstance().sendUrlRequest(builder.toString(), this, url + "adsapicallsocial$" + positions, -1);
            } catch (Exception ignored) {
            }
        }
    }

    private void expandAppBar() {
        try {
            // Expands the app bar with animation.
            appBarLayout.setExpanded(true, true);
        } catch (Exception ignored) {
        }
    }

    /**
     * Reads share_text and share_url from results.data and hands them to ShareManager. Only the
     * share call is inside a try, so a response without a results object throws out of this
     * method.
     */
    private void openShare(JSONObject response) {
        if (response != null && response.length() > 0) {
            JSONObject data = response.optJSONObject("results").optJSONObject("data");
            if (data != null && data.length() > 0) {
                String shareText = data.optString("share_text");
                String shareUrl = data.optString("share_url");
                try {
                    ShareManager.getInstance().shareContent(getActivity(), shareUrl, shareText, "", "3", null, false);
                } catch (Exception ignored) {
                }
            }
        }
    }

    private String feedCursor = "";
    /**
     * Main list of feed posts. updateUserNames edits names in place, and replaceAdItems replaces
     * ad slots by index.
     */
    private ArrayList<FeedItem> feedItems2 = new ArrayList<>();
    /**
     * setupScrollTop sets this back to 1 before reloading.
     */
    private int currentFeedPage = 1;

    /**
     * While true, parseResults does not create a Timer or schedule refreshes.
     */
    private boolean isActive = false;

}
