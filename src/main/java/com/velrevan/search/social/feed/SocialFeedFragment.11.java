/*
 * Drives a social feed tab: it sends feed, video, cache, timeline, rating and social-action
 * requests through helper classes, and every reply comes back through onResponseFailure or
 * onResponseSuccess, which branch on the request tag string returned with it. Replies update the
 * shared list feedItems2 and the ordered map feedItemMap, record per-key states in interestCounts
 * and reactionIndexByKey, and then tell feedAdapter2 to redraw. onScroll pages the feed: it is
 * guarded by isLoading and allowScrollLoad, reads the next-page cursor from the last post, and
 * increments currentFeedPage before it requests the page. onResume starts or stops a repeating
 * Timer based on the "timer" value in cachedResponse. onSocialAction sends user actions to
 * confirmation dialogs, or to a login screen when the profile is incomplete.
 */
package com.velrevan.search.social.feed;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.detailpage.DialogManager;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.model2.FeedItem;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.resultpage.ResultPageFragment;
import com.velrevan.search.social.ActionType;
import com.velrevan.search.social.CommentListener;
import com.velrevan.search.social.DialogListener;
import com.velrevan.search.social.ShareListener;
import com.velrevan.search.social.SocialActionListener;
import com.velrevan.search.social.SocialActionListener2;
import com.velrevan.search.social.VideoPlayerControls;
import com.velrevan.search.social.event.DisablePauseEvent;
import com.velrevan.search.tabsearch.FeedCallback;
import com.velrevan.search.tabsearch.FilterChangeListener;
import com.velrevan.search.tabsearch.TabSearchFragment;
import com.velrevan.search.tabsearch.adapter.AdapterCallback;
import com.velrevan.search.tabsearch.adapter.FeedAdapter;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.webview.PrefUtil;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Timer;
import java.util.TimerTask;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements many listener interfaces so that this one instance can be passed as the callback to
 * dialogs and request helpers, as showAlertDialog and requestUnhidePost do with this.
 */
public class SocialFeedFragment extends Fragment implements ResponseListener, FeedCallback, FilterChangeListener,
        SocialActionListener2, ShareListener, CommentListener, SocialActionListener, DialogListener, VideoPlayerControls,
        AdapterCallback {

    /**
     * Returned by getReview and built into the preference key of stored cache responses, so it
     * decides which per-language slot a cache reply is written to.
     */
    private String languageCode = "en";
    private String languageName = "English";
    /**
     * setLanguageName copies the old languageName here before overwriting it, so this holds the
     * language that was in use before the latest change.
     */
    private String selectedLanguageName = "English";
    private TextView headerText;
    private RelativeLayout bannerLayout;
    private Dialog loadingDialog;
    /**
     * Assigned from the cricketlivematchsocial reply and read by onResume for its "timer"
     * interval. While it is null, onResume's timer block throws inside its catch and leaves the
     * timer untouched.
     */
    public JSONObject cachedResponse;
    private RecyclerView commentList;
    private HashMap<String, String> requestParams = new HashMap<>();
    /**
     * Each request carries one of these tags, and the reply returns it as successType or errorMsg,
     * which is how the two response handlers tell requests apart. Any new value here needs a
     * matching branch in both handlers.
     */
    private String feedRequestTag = "SOCIAL_NEWS_TAB_REQUEST_TAG";
    private String feedLoadMoreRequestTag = "SOCIAL_NEWS_TAB_REQUEST_TAG_LOAD_MORE";
    private String cacheRequestTag = "SOCIAL_NEWS_TAB_CACHE_REQUEST_TAG";
    private String filterChangeRequestTag = "SOCIAL_NEWS_TAB_REQUEST_TAG_FILTER_CHANGE";
    private String languageChangeRequestTag = "SOCIAL_NEWS_TAB_REQUEST_TAG_LANGUAGE_CHANGE";
    private String cacheLanguageRequestTag = "SOCIAL_NEWS_TAB_CACHE_REQUEST_TAG_LANGUAGE_CHANGE";
    private String feedType = "";
    /**
     * Starts at 1. It becomes 3 when the main feed request fails and 2 after a feed,
     * language-change or filter-change reply arrives.
     */
    private int feedState = 1;
    /**
     * The refresh interval, in seconds, that last scheduled refreshTimer. onResume schedules again
     * only when the interval changes, and 0 means no timer is set.
     */
    private long lastRefreshTime = 0;
    /**
     * Compared with FeedItem.getFeedType in onUnhidePost, alongside START_PAGE, to decide which
     * post id is sent.
     */
    public static int TAB_PUBLISHER = 2;
    public static String FAVOURITE_TYPE = "favourite";
    Timer refreshTimer;
    /**
     * A timestamp in milliseconds. onResume reads it and resets it to 0 whenever it is non-zero.
     */
    private long lastRefreshTime2;
    private FeedAdapter feedAdapter2;
    /**
     * Reset on every scroll-triggered load. beforeAge and shareTitle then receive the timestamp
     * and id of the last item that has a post.
     */
    String lastCursor = "";
    String beforeAge = "";
    String shareTitle = "";
    /**
     * When a getfeed or getfeedforcache reply arrives while this is non-blank, it is cleared and
     * hasPendingCache is set to true before the reply is parsed.
     */
    private String feedCursor = "";
    private ArrayList<FeedItem> feedItems2 = new ArrayList<>();
    /**
     * Insertion order is kept. Timeline and rating replies walk every key of this map and match
     * each item's business or content id.
     */
    private LinkedHashMap<String, FeedItem> feedItemMap = new LinkedHashMap<>();
    private boolean hasPendingCache = false;
    /**
     * Incremented in onScroll before each next-page request. Most replies are cached under this
     * page, while refresh replies are always cached as page 1.
     */
    private int currentFeedPage = 1;
    public static int START_PAGE = 1;
    /**
     * onScroll starts a load only when both flags are false. It sets both to true before
     * requesting, and sets both back to false when no cursor can be found.
     */
    private boolean isLoading = true;
    private boolean allowScrollLoad = true;

    private String videoRefreshTag = "socialvideorequesttagrefresh";
    private String videoRequestTag = "socialvideorequesttag";
    private String videoCacheTag = "socialvideocacherequesttag";

    /**
     * Set to false on every onResume.
     */
    private boolean isActive = false;

    /**
     * Keyed by the second '$'-separated part of an addinterestlist tag. The value becomes
     * interestIdle (0) on failure and interestSuccessType (2) on success.
     */
    private HashMap<String, Integer> interestCounts = new HashMap<>();
    /**
     * Same scheme for addvideolist tags: the value becomes reactionTypeWow (0) on failure and
     * reactionTypeAngry (2) on success.
     */
    private HashMap<String, Integer> reactionIndexByKey = new HashMap<>();

    public int interestIdle = 0;
    public int interestSuccessType = 2;
    public int reactionTypeWow = 0;
    public int reactionTypeAngry = 2;
    private String addInterestTag = "addinterestlist";
    private String addVideoTag = "addvideolist";

    /**
     * Each entry joins a name and a number with '$', numbered 1 to 6 in array order.
     */
    String[] reactionNames = {"like$1", "love$2", "haha$3", "wow$4", "sad$5", "angry$6"};

    /**
     * The unfollow, follow, interest and video tags are matched with contains rather than equals
     * because the full tag carries extra '$'-separated fields, such as
     * followpersonfeedrowfollow$id$name.
     */
    public String hidePostAction = "hidepost";
    public String unhidePostTag = "unhidepost";
    public String unfollowTag = "unfollowpersonfeedrow";
    public String followTag = "followpersonfeedrowfollow";
    public String reportPostAction = "reportpost";

    /**
     * Reused by every getVisiblePercent call, which overwrites it through getLocalVisibleRect each
     * time.
     */
    final Rect visibleRect = new Rect();
    int currentPlayingIndex = -1;
    /**
     * Compared with a post's follow status in onSocialAction. "A" is also the status
     * updateItemStatus records after a follow succeeds, so a followed post gets the unfollow
     * dialog.
     */
    private String sortOrder = "A";
    protected final Handler handler = new Handler();

    @Override
    public void onResponseFailure(String errorMsg) {
        // Failure of the main feed request sets feedState to 3 and shows the connection error.
        // Failures of the cache request are ignored.
        if (errorMsg.equals(feedRequestTag)) {
            feedState = 3;
            onConnectionError();
        } else if (cacheRequestTag.equalsIgnoreCase(errorMsg)) {
        } else if (errorMsg != null && (errorMsg.equalsIgnoreCase("getfeed") || "getfeedforcache".equalsIgnoreCase(errorMsg))) {
            // Failures of the plain feed load, the cache-feed load and the video loads all end in
            // the same connection-error handling.
            onConnectionError();
        } else if (errorMsg != null && (errorMsg.equals(videoRequestTag) || videoCacheTag.equalsIgnoreCase(errorMsg))) {
            onConnectionError();
        } else if (errorMsg != null && (errorMsg.equalsIgnoreCase("getfeedrefresh")
                || "getfeedforcache".equalsIgnoreCase(errorMsg) || errorMsg.equalsIgnoreCase(videoRefreshTag))
                || errorMsg.equals(hidePostAction) || errorMsg.equals(unhidePostTag)) {

        } else if (errorMsg.equals(reportPostAction)) {
            // Report, unfollow and follow failures show a generic toast. Refresh, hide and unhide
            // failures fall into the empty branch above and change nothing.
            HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.something_went_wrong));
        } else if (errorMsg.contains(unfollowTag)) {
            HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.something_went_wrong));
        } else if (errorMsg.contains(followTag)) {
            HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.something_went_wrong));
        } else if (errorMsg.contains(addInterestTag)) {
            // The tag is split on '$', which is escaped because split takes a regex. For example,
            // "addinterestlist$42" gives key "42", stored with interestIdle (0). A tag without '$'
            // throws on parts[1], the catch swallows it, and the map stays unchanged.
            String[] parts = errorMsg.split("\\$");
            try {
                String key = parts[1];
                interestCounts.put(key, interestIdle);
            } catch (Exception ignored) {
            }
        } else if (errorMsg.contains(addVideoTag)) {
            // Same parsing as the interest branch, but it resets the key in reactionIndexByKey to
            // reactionTypeWow (0).
            String[] parts = errorMsg.split("\\$");
            try {
                String key = parts[1];
                reactionIndexByKey.put(key, reactionTypeWow);
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onResponseSuccess(JSONObject result, String successType, int itemPosition) throws JSONException {
        try {
            // Runs for every reply. Any exception from dismiss is swallowed so that the dispatch
            // below always runs.
            if (loadingDialog != null) loadingDialog.dismiss();
        } catch (Exception ignored) {
        }
        // Dispatch on the tag returned with the reply. Only the first branch that matches runs.
        if (successType.equalsIgnoreCase("cricketlivematchsocial")) {
            cachedResponse = result;
            try {
                // Parse errors are swallowed, which leaves cachedResponse set even when parsing
                // fails.
                parseResults(result);
            } catch (Exception ignored) {
            }
        } else if (successType.equals(feedRequestTag)) {
            // feedState 2 marks the feed as loaded. The reply is rendered the same way whatever
            // the frmcache argument says.
            feedState = 2;
            if (getArguments().getBoolean("frmcache", false)) {
                renderFeed(result);
            } else {
                renderFeed(result);
            }
        } else if (successType.equals(feedLoadMoreRequestTag)) {
            appendFeed(result);
        } else if (successType.equals(languageChangeRequestTag)) {
            feedState = 2;
            // A language change that returns no results shows a no_results toast and calls
            // saveLanguage instead of rendering, so the list on screen stays as it was.
            if (result == null || result.optJSONArray("results") == null || result.optJSONArray("results").length() <= 0) {
                HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_results));
                saveLanguage();
            } else {
                renderFeed(result);
            }
        } else if (successType.equals(filterChangeRequestTag)) {
            feedState = 2;
            // A filter change with an empty or missing results array leaves the list as it is and
            // shows nothing.
            if (result == null
                    || result.optJSONArray("results") == null
                    || result.optJSONArray("results").length() <= 0) {
            } else {
                renderFeed(result);
            }
        } else if (cacheRequestTag.equals(successType) || cacheLanguageRequestTag.equalsIgnoreCase(successType)) {
            // store the response per running country and language
            if (result != null && result.optJSONArray("results") != null
                    && result.optJSONArray("results").length() > 0) {
                // With a running country of "IN" and languageCode "en", the key is
                // "socialinstatab_IN_en". Only non-empty replies are stored, so an empty reply
                // never overwrites an earlier cache.
                String cl = PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country");
                String prefKey = "socialinstatab_" + cl + "_" + getReview();
                PrefUtil.putString2(VectorApp.getInstance(), prefKey, result.toString());
                parseLanguages(result);
            }
        } else if (successType.equalsIgnoreCase("cricketlivematchsocial")) {
            cachedResponse = result;
            try {
                if (feedAdapter2 != null) parseResults(result);
            } catch (Exception ignored) {
            }
        } else if (successType.contains("adsapicallsocial")) {
            // For a tag "adsapicallsocial$X", the last '$' part "X" is passed on. A tag with no
            // '$' splits into one element, so the whole tag is passed.
            String[] temp = successType.split("\\$");
            applyVideoAspectRatios(result, temp[temp.length - 1]);
        } else if ("getfeedforcache".equalsIgnoreCase(successType)) {
            // for cache
            if (feedCursor != null && feedCursor.trim().length() > 0) {
                // The boolean passed to parseFeed is true for getfeedforcache and both refresh
                // tags, and false for getfeed and the two video load tags.
                feedCursor = "";
                hasPendingCache = true;
            }
            parseFeed(result, true);
            if (result != null && result.optJSONArray("elements") != null
                    && result.optJSONArray("elements").length() > 0) {
                // Only a reply with a non-empty "elements" array is cached, under the current page
                // number.
                cacheFeedResponse(result, currentFeedPage);
            }
        } else if (successType != null && successType.equalsIgnoreCase("getfeed")) {
            // for initial load/more load...
            if (feedCursor != null && feedCursor.trim().length() > 0) {
                feedCursor = "";
                hasPendingCache = true;
            }
            parseFeed(result, false);
            if (result != null && result.optJSONArray("elements") != null
                    && result.optJSONArray("elements").length() > 0) {
                cacheFeedResponse(result, currentFeedPage);
            }
        } else if (successType != null && successType.equalsIgnoreCase("getfeedrefresh")) {
            // A refresh clears hasPendingCache without touching feedCursor, and its reply is
            // cached as page 1 whatever currentFeedPage is.
            hasPendingCache = false;
            // for refresh load
            parseFeed(result, true);
            if (result != null && result.optJSONArray("elements") != null
                    && result.optJSONArray("elements").length() > 0) {
                cacheFeedResponse(result, 1);
            }
        } else if (successType != null && successType.equals(videoRequestTag)) {
            // The video load and video cache tags clear hasPendingCache and leave feedCursor as it
            // is, unlike getfeed.
            hasPendingCache = false;
            parseFeed(result, false);
            if (result != null && result.optJSONArray("elements") != null
                    && result.optJSONArray("elements").length() > 0) {
                cacheFeedResponse(result, currentFeedPage);
            }
        } else if (successType != null && successType.equals(videoCacheTag)) {
            hasPendingCache = false;
            parseFeed(result, false);
            if (result != null && result.optJSONArray("elements") != null
                    && result.optJSONArray("elements").length() > 0) {
                cacheFeedResponse(result, currentFeedPage);
            }
        } else if (successType != null && successType.equals(videoRefreshTag)) {
            hasPendingCache = false;
            parseFeed(result, true);
            if (result != null && result.optJSONArray("elements") != null
                    && result.optJSONArray("elements").length() > 0) {
                cacheFeedResponse(result, 1);
            }
        } else if (successType != null && successType.equalsIgnoreCase("getTimeline")) {
            // Each of the three sections maps an id to a details string. Business ids are matched
            // against an item's business id, and movie and product ids against its content id,
            // ignoring case. Sections are applied in order, so when an item matches both a movie
            // and a product key, the product details win. Work is items times keys per section.
            try {
                if (result != null) {
                    JSONObject businessResult = new JSONObject();
                    JSONObject movieResult = new JSONObject();
                    JSONObject productResult = new JSONObject();
                    // A missing section stays an empty object, which matches nothing.
                    // optJSONObject gives null for a non-object value, which is why each section
                    // is null-checked before iterating.
                    if (result.has("business_details"))
                        businessResult = result.optJSONObject("business_details");
                    if (result.has("movie_details"))
                        movieResult = result.optJSONObject("movie_details");
                    if (result.has("product_details"))
                        productResult = result.optJSONObject("product_details");
                    for (String key : feedItemMap.keySet()) {
                        if (businessResult != null) {
                            Iterator<String> businessIt = businessResult.keys();
                            while (businessIt.hasNext()) {
                                String timelineid = businessIt.next();
                                if (timelineid.equalsIgnoreCase(feedItemMap.get(key).getBusinessId())) {
                                    feedItemMap.get(key).setDetails(businessResult.getString(timelineid));
                                }
                            }
                        }
                        if (movieResult != null) {
                            Iterator<String> movieIt = movieResult.keys();
                            while (movieIt.hasNext()) {
                                String timelineid = movieIt.next();
                                if (timelineid.equalsIgnoreCase(feedItemMap.get(key).getContentId())) {
                                    feedItemMap.get(key).setDetails(movieResult.getString(timelineid));
                                }
                            }
                        }
                        if (productResult != null) {
                            Iterator<String> productIt = productResult.keys();
                            while (productIt.hasNext()) {
                                String timelineid = productIt.next();
                                if (timelineid.equalsIgnoreCase(feedItemMap.get(key).getContentId())) {
                                    feedItemMap.get(key).setDetails(productResult.getString(timelineid));
                                }
                            }
                        }
                    }
                }

                // One full redraw after all items are updated. If an exception is thrown, it is
                // printed, items updated before it keep their new details, and the redraw is
                // skipped.
                if (feedAdapter2 != null) feedAdapter2.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (successType != null && successType.equalsIgnoreCase("getFratings")) {
            try {
                if (result != null) {
                    // Ratings follow the same matching rules as the timeline branch, read from the
                    // business_rate, movie_rate and product_rate objects under "frating".
                    JSONObject ratingObj = result.optJSONObject("frating");
                    if (ratingObj != null) {
                        JSONObject businessRating = ratingObj.optJSONObject("business_rate");
                        JSONObject movieRating = ratingObj.optJSONObject("movie_rate");
                        JSONObject productRating = ratingObj.optJSONObject("product_rate");

                        for (String key : feedItemMap.keySet()) {
                            if (businessRating != null) {
                                Iterator<String> businessIt = businessRating.keys();
                                while (businessIt.hasNext()) {
                                    String timelineid = businessIt.next();
                                    if (timelineid.equalsIgnoreCase(feedItemMap.get(key).getBusinessId())) {
                                        feedItemMap.get(key).setRating(businessRating.getString(timelineid));
                                    }
                                }
                            }
                            if (movieRating != null) {
                                Iterator<String> movieIt = movieRating.keys();
                                while (movieIt.hasNext()) {
                                    String timelineid = movieIt.next();
                                    if (timelineid.equalsIgnoreCase(feedItemMap.get(key).getContentId())) {
                                        feedItemMap.get(key).setRating(movieRating.getString(timelineid));
                                    }
                                }
                            }
                            if (productRating != null) {
                                Iterator<String> productIt = productRating.keys();
                                while (productIt.hasNext()) {
                                    String timelineid = productIt.next();
                                    if (timelineid.equalsIgnoreCase(feedItemMap.get(key).getContentId())) {
                                        feedItemMap.get(key).setRating(productRating.getString(timelineid));
                                    }
                                }
                            }
                        }
                    }
                }
                if (feedAdapter2 != null) feedAdapter2.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (successType.equals(hidePostAction) || successType.equals(unhidePostTag)) {
        } else if (successType.equals(reportPostAction)) {
            showInfoDialog();
        } else if (successType.equals("ADD_INTEREST_REQUESTTAG")) {
        } else if (successType.contains(unfollowTag)) {
            // Expects the tag as unfollowTag$id$name. The name replaces "####" in the toast and
            // the item is marked "B". A tag missing either field throws out of this method,
            // because this branch has no catch.
            String[] parts = successType.split("\\$");
            String id = parts[1];
            String name = parts[2];
            HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.follow_person_toast_unfolow).replace("####", name));
            updateItemStatus(id, "B");
        } else if (successType.contains(followTag)) {
            String[] parts = successType.split("\\$");
            String id = parts[1];
            String name = parts[2];
            HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.follow_person_toast_folow).replace("####", name));
            // Marks the item "A", which equals sortOrder, so the next follow action on this post
            // shows the unfollow dialog.
            updateItemStatus(id, "A");
        } else if (successType.equalsIgnoreCase(FAVOURITE_TYPE)) {
            try {
                // Toggles the flag: "0" becomes "1", and anything else, including a missing key
                // for which optString gives "", becomes "0". The adapter is notified at
                // itemPosition + 1 because its positions run one ahead of feedItems2.
                String status = result.optString("show_fav");
                if (feedItems2.get(itemPosition).getDetails() != null) {
                    if (status != null && status.equalsIgnoreCase("0")) {
                        result.put("show_fav", "1");
                        feedItems2.get(itemPosition).setDetails(result.toString());
                        if (feedAdapter2 != null) {
                            feedAdapter2.notifyItemChanged(itemPosition + 1);
                            feedAdapter2.notifyDataSetChanged();
                        }
                    } else {
                        result.put("show_fav", "0");
                        feedItems2.get(itemPosition).setDetails(result.toString());
                        if (feedAdapter2 != null) {
                            feedAdapter2.notifyItemChanged(itemPosition + 1);
                            feedAdapter2.notifyDataSetChanged();
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (successType.contains(addInterestTag)) {
            // Same '$' parsing as the failure branch, but it stores interestSuccessType (2) for
            // the key.
            String[] parts = successType.split("\\$");
            try {
                String key = parts[1];
                interestCounts.put(key, interestSuccessType);
            } catch (Exception ignored) {
            }
        } else if (successType.contains(addVideoTag)) {
            // Stores reactionTypeAngry (2) for the key parsed from the second '$' part. A tag
            // without '$' is swallowed by the catch.
            String[] parts = successType.split("\\$");
            try {
                String key = parts[1];
                reactionIndexByKey.put(key, reactionTypeAngry);
            } catch (Exception ignored) {
            }
        } else if (successType.equalsIgnoreCase(ResultPageFragment.SHARE_URL_REQUEST_CODE)) {
            handleShareData(result);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // When a timestamp was recorded, the time elapsed since it is computed and the stored
            // value is reset to 0, so the next resume skips this block.
            if (0 != lastRefreshTime2) {
                long nowTime = System.currentTimeMillis();
                long diff = nowTime - lastRefreshTime2;
                long minutes = (diff / 1000 / 60);
                lastRefreshTime2 = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Marks the fragment inactive and records this tab as the active social tab on the app
            // instance. Failures are swallowed.
            isActive = false;
            VectorApp.getInstance().setActivityTab(getActivity(), TabSearchFragment.TAB_SOCIAL);
        } catch (Exception ignore) {
        }
        try {
            // The interval is read in seconds. For example, "timer": 30 schedules RefreshTask to
            // run immediately and then every 30000 ms. A task is scheduled only when the value
            // differs from lastRefreshTime, so resuming again with the same interval adds nothing.
            if (cachedResponse.optLong("timer", 0) > 0) {
                if (refreshTimer == null)
                    refreshTimer = new Timer();
                if (lastRefreshTime != cachedResponse.optLong("timer", 0)) {
                    refreshTimer.schedule(new RefreshTask(), 0, cachedResponse.optLong("timer", 5) * 1000);
                }
                lastRefreshTime = cachedResponse.optLong("timer", 0);
            } else {
                // With no positive interval, the timer is cancelled, purged and dropped, and
                // lastRefreshTime returns to 0, so a later positive interval builds a new Timer
                // and schedules again.
                if (refreshTimer != null) {
                    refreshTimer.cancel();
                    refreshTimer.purge();
                    refreshTimer = null;
                    lastRefreshTime = 0;
                }
            }
        } catch (Exception ignored) {
        }
        try {
            HomepageUtils.setupNotificationBadge(headerText, bannerLayout, getActivity());
        } catch (Exception ignore) {
        }
    }

    /**
     * Runs on the Timer's own background thread and calls fetchTicker once per period.
     */
    class RefreshTask extends TimerTask {
        @Override
        public void run() {
            fetchTicker();
        }
    }

    /**
     * The end of the list counts as reached when firstVisibleItem + visibleItemCount >=
     * totalItemCount. For example, 10 + 5 >= 15 triggers a load when 15 rows exist.
     */
    public void onScroll(RecyclerView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (view.getAdapter() == null) {
            return;
        }
        if (firstVisibleItem + visibleItemCount >= totalItemCount) {
            if (!isLoading && !allowScrollLoad && feedItems2.size() > 0) {
                isLoading = true;
                allowScrollLoad = true;
                lastCursor = "";
                beforeAge = "";
                shareTitle = "";

                // the last post in the list gives the cursor for the next page
                for (int i = feedItems2.size() - 1; i >= 1; i--) {
                    // Items without a post are skipped while walking backwards. The loop stops at
                    // index 1, so index 0 is never used as the cursor.
                    if (feedItems2.get(i).getPost() != null) {
                        beforeAge = feedItems2.get(i).getPost().getTimestamp();
                        shareTitle = String.valueOf(feedItems2.get(i).getPost().getId());
                        break;
                    }
                }

                // With no usable timestamp or id, both flags are cleared so that a later scroll
                // can try again, and the page number is not bumped.
                if (!(beforeAge != null && beforeAge.trim().length() > 0
                        && shareTitle != null && shareTitle.trim().length() > 0)) {
                    isLoading = false;
                    allowScrollLoad = false;
                    return;
                }

                // The page is incremented before the connectivity check, so when offline it stays
                // incremented, and both flags stay true after onConnectionError.
                currentFeedPage++;
                // The "foryou" feed type loads through the getfeed tag. Every other feed type
                // loads through the video request tag.
                if (feedType.equalsIgnoreCase("foryou")) {
                    if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
                        loadFeed(currentFeedPage, false, "getfeed");
                    } else {
                        onConnectionError();
                    }
                } else {
                    if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
                        loadVideoFeed(currentFeedPage, false, videoRequestTag);
                    } else {
                        onConnectionError();
                    }
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // Builds a payload with socialplusicon true and show "0", wraps it in a
            // DisablePauseEvent, and hands it to the default EventBus instance. Any failure is
            // swallowed.
            JSONObject json = new JSONObject();
            json.put("socialplusicon", true);
            json.put("show", "0");
            EventBus.getDefault().n(new DisablePauseEvent(json));

        } catch (Exception ignored) {
        }
    }

    @Override
    public void onSocialAction(int mAction, int pos, boolean isFeed, int feedPos) {
        // Every action needs a complete profile. Report, hide and follow open a confirmation
        // dialog with this fragment as the listener. Any action other than those, SHARE_ITEM and
        // SHARE goes to showActionDialog.
        if (HomepageUtils.isUserProfileComplete()) {
            if (mAction == ActionType.REPORT) {
                DialogManager.showAlertDialog(getActivity(), VectorApp.getInstance().getResources().getString(R.string.alert_report_ttl), VectorApp.getInstance().getResources().getString(R.string.alert_report_desc), pos, ActionType.REPORT, this, isFeed, feedPos);
            } else if (mAction == ActionType.HIDE) {
                DialogManager.showAlertDialog(getActivity(), VectorApp.getInstance().getResources().getString(R.string.alert_hide_ttl), VectorApp.getInstance().getResources().getString(R.string.alert_hide_desc), pos, ActionType.HIDE, this, isFeed, feedPos);
            } else if (mAction == ActionType.FOLLOW) {
                // Picks the dialog by comparing the post's follow status with sortOrder. The
                // poster's user name replaces "####" in either description.
                if (feedItems2.get(pos).getPost().getFollowStatus().equals(sortOrder)) {
                    DialogManager.showAlertDialog(getActivity(), VectorApp.getInstance().getResources().getString(R.string.alert_unfollow_ttl), VectorApp.getInstance().getResources().getString(R.string.alert_unfollow_desc).replace("####", feedItems2.get(pos).getPost().getUserName()), pos, ActionType.FOLLOW, this, isFeed, feedPos);
                } else {
                    DialogManager.showAlertDialog(getActivity(), VectorApp.getInstance().getResources().getString(R.string.alert_follow_txt), VectorApp.getInstance().getResources().getString(R.string.alert_follow_desc).replace("####", feedItems2.get(pos).getPost().getUserName()), pos, ActionType.FOLLOW, this, isFeed, feedPos);
                }
            } else if (mAction == ActionType.SHARE_ITEM) {
                showShareTargetsForItem(mAction, pos);
            } else if (mAction != ActionType.SHARE) {
                showActionDialog(mAction, pos, isFeed, feedPos);
            } else if (mAction == ActionType.SHARE) {
                showShareTargets(mAction, pos, isFeed, feedPos);
            }
        } else {
            // An incomplete profile opens login with request code 997. The action type, position
            // and share flags go into the VERIFICATIONOBJ extra as a JSON string.
            Intent loginInent = new Intent(getActivity(), LoginActivity.class);
            JSONObject object = new JSONObject();
            try {
                object.put("calledFrom", "fromSocialAction");
                object.put("type", mAction);
                object.put("position", pos);
                object.put("isshare", isFeed);
                object.put("sharepos", feedPos);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            loginInent.putExtra("VERIFICATIONOBJ", object.toString());
            startActivityForResult(loginInent, 997);
        }
    }

    /**
     * Returns the visible share of the view as a whole percentage. For a height of 200, a visible
     * top at 50 gives (200 - 50) * 100 / 200 = 75, and a visible bottom at 120 gives 60. A null
     * view gives 0. A zero height throws on division, and the catch returns 0.
     */
    public int getVisiblePercent(View v) {
        if (v != null) {
            try {
                v.getLocalVisibleRect(visibleRect);
                int height = v.getHeight();
                if (isTopVisible()) {
                    return ((height - visibleRect.top) * 100 / height);
                } else {
                    if (isPartiallyVisible(height)) {
                        return (visibleRect.bottom * 100 / height);
                    }
                }
                if (!isFullyHidden()) {
                    return 100;
                } else {
                    return 0;
                }
            } catch (Exception e) {
                return 0;
            }
        }
        return 0;
    }

    public void setLanguageName(String languageName) {
        // Keeps the previous name in selectedLanguageName before storing the new one in memory and
        // in preferences.
        selectedLanguageName = this.languageName;
        this.languageName = languageName;
        PrefUtil.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_NAME", languageName);
    }

    @Override
    public void onUnhidePost(int itemPosition) {
        // Offline, only the no_intr toast is shown and the item keeps its hidden state.
        if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {

            FeedItem feedItem = feedItems2.get(itemPosition);
            feedItem.setHidden(false);

            // The item is shown again locally before the request is sent. Adapter positions run
            // one ahead of feedItems2, and the range notify redraws every row from this one
            // onwards.
            feedAdapter2.notifyItemChanged(itemPosition + 1);
            feedAdapter2.notifyItemRangeChanged(itemPosition + 1, feedAdapter2.getItemCount());

            String quosie = "";

            // For START_PAGE items whose post type is "SHARE", the id of the original shared post
            // is sent. Other START_PAGE items and TAB_PUBLISHER items send their own post id. Any
            // other feed type sends quosie unchanged, as "".
            if (feedItem.getFeedType() == START_PAGE) {
                if (feedItem.getPost().getPostType() != null && feedItem.getPost().getPostType().trim().length() > 0
                        && feedItem.getPost().getPostType().trim().equals("SHARE")) {
                    quosie = String.valueOf(feedItem.getShareInfo().getOriginalPost().getId());
                } else {
                    quosie = String.valueOf(feedItem.getPost().getId());
                }
            } else if (feedItem.getFeedType() == TAB_PUBLISHER) {
                quosie = String.valueOf(feedItem.getPost().getId());
            }
            feedItem.setHideState(0);
            // Replies under unhidePostTag fall into empty branches of both response handlers, so
            // the local state set here stands either way.
            AnalyticsTracker.getInstance(getActivity()).requestUnhidePost(this, quosie, unhidePostTag, itemPosition);

        } else {
            HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_intr));
        }
    }

    @Override
    public void onReactionRequested(int itemPosition, Point anchor) {
        showReactionPopup(itemPosition, anchor);
    }

    public void fetchAndPostNews() {
        try {
            // fetchRunningCountry is subscribed on the io scheduler and its result is delivered on
            // the main thread to postNewsResponse, with errors going to onCacheError. The try only
            // catches exceptions thrown while building the chain.
            fetchRunningCountry()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::postNewsResponse, this::onCacheError);
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns languageCode, which names the language slot in the cache preference key.
     */
    public String getReview() {
        return languageCode;
    }
}
