/*
 * Drives a social feed screen built from two data sets. Tab entries and language choices come from
 * a JSON response that renderFeed maps into two RecyclerViews and caches in preferences, under a
 * key made from the running country and getReview(). appendFeed adds later pages from the same
 * kind of response. A separate post list, feedItems2 shown through feedAdapter2, backs the
 * per-post actions: follow toggles, reaction resets, share sheets, opening the share list with
 * playback handoff, and promoted-post analytics that fire once per key. Every network request goes
 * through ResultPageApi with this fragment as listener and a tag naming the request.
 */
package com.velrevan.search.social.feed;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.detailpage.DialogManager;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.social.Container;
import com.velrevan.search.social.PlayerView;
import com.velrevan.search.social.ShareList;
import com.velrevan.search.social.SocialActionListener;
import com.velrevan.search.social.ShareListener;
import com.velrevan.search.social.VideoPlayerControls;
import com.velrevan.search.social.CommentListener;
import com.velrevan.search.social.PlaybackInfo;
import com.velrevan.search.social.PlaybackConfig;
import com.velrevan.search.social.ActionType;
import com.velrevan.search.social.SocialActionListener2;
import com.velrevan.search.social.DialogListener;
import com.velrevan.search.social.share.ShareTarget;
import com.velrevan.search.social.video.CenterLayoutManager;
import com.velrevan.search.tabsearch.feed.AdapterCallback;
import com.velrevan.search.tabsearch.feed.PostAdapter;
import com.velrevan.search.tabsearch.FilterChangeListener;
import com.velrevan.search.tabsearch.TabItem;
import com.velrevan.search.tabsearch.FeedCallback;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.util.DialogUtils;
import com.velrevan.search.model2.FeedItem;
import com.velrevan.search.webview.PrefUtil;

import e.f.d.f_2;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements many listener interfaces so that adapters, dialogs, the API and the tracker can all
 * call back into this one fragment, which holds the shared lists and flags they act on.
 */
public class SocialFeedFragment extends Fragment implements ResponseListener,
        FeedCallback, FilterChangeListener, SocialActionListener2,
        ShareListener, CommentListener, SocialActionListener, DialogListener, VideoPlayerControls,
        AdapterCallback {

        /**
         * Used to build the preference key that supplies "udid" and to get the "isdcode" prefix in
         * requestFeedPage.
         */
        private String userId;

        /**
         * Reset to 0 each time renderFeed receives a non-empty "results" array.
         */
        int selectedTab;

        public static int START_PAGE = 1;
        /**
         * Started and shown by reloadOnLanguageChange only when non-null, while renderFeed makes
         * it visible without that check, so it must be bound before renderFeed runs.
         */
        private ShimmerFrameLayout shimmerLayout;
        /**
         * Created only when a language change finds no cached response; it is non-cancelable, so
         * the user waits for the language-change request.
         */
        private Dialog loadingDialog;
        /**
         * Tab entries mapped from "results". renderFeed clears and refills it, appendFeed adds to
         * it, and feedAdapter is built over it and notified after each change.
         */
        private ArrayList<TabItem> items = new ArrayList<>();
        /**
         * Language entries mapped from "language". Each render rebuilds it and feeds
         * languageAdapter.
         */
        private ArrayList<LanguageOption> languageItems = new ArrayList<>();
        /**
         * Extra query parameters copied into every page request after the fixed ones. A matching
         * key replaces the earlier value but keeps its position in the LinkedHashMap. "ctype" is
         * written after this copy, so an entry here can never change it.
         */
        private HashMap<String, String> requestParams = new HashMap<>();
        private FeedAdapter feedAdapter;
        private LanguageAdapter languageAdapter;
        private CenterLayoutManager layoutManager;
        private LinearLayout emptyView;
        private LinearLayout errorLayout;
        /**
         * Bound to feedAdapter over items on the first successful render and only notified on
         * later renders.
         */
        private RecyclerView feedList;
        /**
         * Bound to languageAdapter over languageItems on the first successful render.
         */
        private RecyclerView commentList;

        /**
         * Sent as "ps" in every page request.
         */
        private int pageSize = 20;
        /**
         * Sent as "np". reloadOnLanguageChange resets it to 1, so a language switch always starts
         * from the first page.
         */
        private int pageNumber = 1;
        /**
         * Compared case-insensitively with each language entry's code to choose
         * selectedLanguageIndex.
         */
        private String languageCode = "en";
        private String requestTag = "SOCIAL_NEWS_TAB_REQUEST_TAG";
        /**
         * Used when a language change has no cached response, so the loading dialog covers this
         * request.
         */
        private String languageChangeRequestTag = "SOCIAL_NEWS_TAB_REQUEST_TAG_LANGUAGE_CHANGE";
        /**
         * Used when a cached response was already rendered, so this request refreshes in the
         * background.
         */
        private String cacheLanguageRequestTag = "SOCIAL_NEWS_TAB_CACHE_REQUEST_TAG_LANGUAGE_CHANGE";
        /**
         * Set to the index of the last language entry whose code matches languageCode; if none
         * match, it keeps its earlier value.
         */
        private int selectedLanguageIndex = 0;
        /**
         * Lets renderFeed call fetchTicker only on the first render of this fragment instance.
         */
        private boolean initialized = false;
        /**
         * Set after each render to the first tab's key, or to the response's "chash" when there
         * are no tabs.
         */
        private String feedType = "";
        /**
         * Set to 2 both before a cached response is rendered and inside renderFeed.
         */
        private int feedState = 1;
        private long lastRequestTime = 0L;
        private String pendingValue = "";
        /**
         * Post list behind feedAdapter2. Adapter positions run one ahead of these indexes: post 3
         * is adapter row 4, which is why this code adds or subtracts 1 when moving between them.
         */
        private ArrayList<FeedItem> feedItems2 = new ArrayList<>();

        /**
         * Both flags drop to false after the first render or append that brings results, and
         * nothing shown sets them back.
         */
        private boolean firstFeedLoad = true;
        private boolean firstLanguageLoad = true;

        private String refreshRequestTag = "socialvideorequesttagrefresh";
        /**
         * Per-key flag for the promo-click report in setVideoSource. The value is interestIdle or
         * interestTracked.
         */
        private HashMap<String, Integer> interestCounts = new HashMap<>();

        /**
         * The map values are Integer, and comparing them with these int fields unboxes them, so
         * the check is numeric. A key whose value was reset to 0 becomes eligible to report again.
         */
        public int interestIdle = 0;
        public int interestTracked = 1;
        public int videoIdle = 0;
        public int videoTracked = 1;

        /**
         * Each tracker tag is this prefix, "$", and the key, so an "abc" key gives
         * "addinterestlist$abc".
         */
        private String addInterestTag = "addinterestlist";
        /**
         * Same format for view reports: "addvideolist$" followed by the key.
         */
        private String addVideoTag = "addvideolist";
        String[] reactionTypes = {"like$1", "love$2", "haha$3", "wow$4", "sad$5", "angry$6"};

        /**
         * Adapter for feedItems2. Its row positions are the list indexes plus one.
         */
        private PostAdapter feedAdapter2;
        /**
         * Emptied and detached from its adapter on a language change, after the current video is
         * paused.
         */
        private Container feedContainer;
        /**
         * Hidden together with the other error and empty views at the start of every renderFeed.
         */
        private RelativeLayout errorLayout2;

        final Rect visibleRect = new Rect();

        protected final Handler handler = new Handler();

        /**
         * Cleared with feedItems2 on a language change, so nothing keyed to the old language
         * survives.
         */
        private HashMap<String, HashMap<String, Integer>> nestedCache = new HashMap<>();

        /**
         * Turns the playing adapter row back into a feedItems2 index. For example, row 5 gives
         * index 4; with nothing playing (-1) the result is -2.
         */
        @Override
        public int getCurrentPosition4() {
            return currentPlayingIndex - 1;
        }

        @Override
        public void setVideoSource(String url, FeedItem item) {
            // Each key reports a promoted post's interest and its video view once
            if (interestCounts.containsKey(url)) {
                // Only a key still at interestIdle is flipped and reported. A key already at
                // interestTracked is left alone, so repeated binds of the same video send nothing.
                if (interestCounts.get(url) == interestIdle) {
                    interestCounts.put(url, interestTracked);
                    // For a "SHARE" post (type trimmed, then matched exactly), the promo check and
                    // revId come from the shared post. Otherwise they come from the posting user.
                    if (item.getUser().getType() != null && item.getUser().getType().trim().length() > 0 && item.getUser().getType().trim().equals("SHARE")) {
                        if (item.getShareData().getSharedPost().getType() != null && item.getShareData().getSharedPost().getType().equals("PROMO")) {
                            AnalyticsTracker.getInstance(getActivity()).trackPromoClick(String.valueOf(item.getShareData().getSharedPost().getRevId()), this, addInterestTag + "$" + url, AnalyticsTracker.SOURCE_FEED);
                        }
                    } else {
                        if (item.getUser().getType() != null && item.getUser().getType().equals("PROMO")) {
                            AnalyticsTracker.getInstance(getActivity()).trackPromoClick(String.valueOf(item.getUser().getRevId()), this, addInterestTag + "$" + url, AnalyticsTracker.SOURCE_FEED);
                        }
                    }
                }
            } else {
                // A new key is marked tracked before the check, so it is never reconsidered even
                // when the post turns out not to be promoted.
                interestCounts.put(url, interestTracked);
                if (item.getUser().getType() != null && item.getUser().getType().trim().length() > 0 && item.getUser().getType().trim().equals("SHARE")) {
                    if (item.getShareData().getSharedPost().getType() != null && item.getShareData().getSharedPost().getType().equals("PROMO")) {
                        AnalyticsTracker.getInstance(getActivity()).trackPromoClick(String.valueOf(item.getShareData().getSharedPost().getRevId()), this, addInterestTag + "$" + url, AnalyticsTracker.SOURCE_FEED);
                    }
                } else {
                    if (item.getUser().getType() != null && item.getUser().getType().equals("PROMO")) {
                        AnalyticsTracker.getInstance(getActivity()).trackPromoClick(String.valueOf(item.getUser().getRevId()), this, addInterestTag + "$" + url, AnalyticsTracker.SOURCE_FEED);
                    }
                }
            }

            // Same once-per-key logic for the view report, kept in reactionIndexByKey with
            // videoIdle/videoTracked, which are independent of the interest flags.
            if (reactionIndexByKey.containsKey(url)) {
                if (reactionIndexByKey.get(url) == videoIdle) {
                    reactionIndexByKey.put(url, videoTracked);
                    if (item.getUser().getType() != null && item.getUser().getType().trim().length() > 0 && item.getUser().getType().trim().equals("SHARE")) {
                        if (item.getShareData().getSharedPost().getType() != null && item.getShareData().getSharedPost().getType().equals("PROMO")) {
                            AnalyticsTracker.getInstance(getActivity()).trackPromoView(String.valueOf(item.getShareData().getSharedPost().getRevId()), this, addVideoTag + "$" + url);
                        }
                    } else {
                        if (item.getUser().getType() != null && item.getUser().getType().equals("PROMO")) {
                            AnalyticsTracker.getInstance(getActivity()).trackPromoView(String.valueOf(item.getUser().getRevId()), this, addVideoTag + "$" + url);
                        }
                    }
                }
            } else {
                // First sighting marks the key as viewed regardless of promo status, exactly as
                // the interest branch does.
                reactionIndexByKey.put(url, videoTracked);
                if (item.getUser().getType() != null && item.getUser().getType().trim().length() > 0 && item.getUser().getType().trim().equals("SHARE")) {
                    if (item.getShareData().getSharedPost().getType() != null && item.getShareData().getSharedPost().getType().equals("PROMO")) {
                        AnalyticsTracker.getInstance(getActivity()).trackPromoView(String.valueOf(item.getShareData().getSharedPost().getRevId()), this, addVideoTag + "$" + url);
                    }
                } else {
                    if (item.getUser().getType() != null && item.getUser().getType().equals("PROMO")) {
                        AnalyticsTracker.getInstance(getActivity()).trackPromoView(String.valueOf(item.getUser().getRevId()), this, addVideoTag + "$" + url);
                    }
                }
            }
        }

        /**
         * Adapter row (not list index) of the video now playing; -1 means none.
         */
        int currentPlayingIndex = -1;

        @Override
        public void setPlayerSize(int pos, int pos2) {
            if (NetworkUtils.getInstance().isOnline(VectorApp.getInstance())) {
                FeedItem feedItem = feedItems2.get(pos);
                feedItem.getShareData().getSharedUsers().get(pos2).setCount(0L);
                feedAdapter2.notifyItemChanged(pos + 1);
                feedAdapter2.notifyItemRangeChanged(pos + 1, feedAdapter2.getItemCount());

                AnalyticsTracker.getInstance(getActivity()).trackReaction(this, String.valueOf(feedItem.getShareData().getSharedUsers().get(pos2).getId()), unhidePostTag, pos);
            } else {
                HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_internet_internet_available));
            }
        }

        /**
         * Works on currentPlayingIndex, not on pos. If that row is not laid out, the null view
         * makes the lookup throw, the catch swallows it, and nothing happens.
         */
        public void pauseVideo(int pos) {
            try {
                View v = layoutManager.findViewByPosition(currentPlayingIndex);
                PlayerView playerView = v.findViewById(R.id.fp_player_view_id);
                if (playerView != null && playerView.getPlayer() != null) {
                    playerView.getPlayer().h(false);
                } else {
                    // When no player is attached, rebinding the row is the fallback.
                    feedAdapter2.notifyItemChanged(currentPlayingIndex);
                }
            } catch (Exception e) {
            }
        }

        /**
         * Picks whose follow state to toggle. With isShare and pos2 >= 0 it uses that shared
         * user's mobileUid, name and code. Otherwise a "SHARE" post uses its shared post and any
         * other post uses its user, and in both cases a "PROMO" type sets isPromo for tracking.
         */
        public void toggleFollow(int pos,boolean isShare,int pos2) {
            if(NetworkUtils.getInstance().isOnline(VectorApp.getInstance())) {
                FeedItem feedItem = feedItems2.get(pos);
                String uid=null;
                String name=null;
                String blockStatus=null;
                boolean isPromo=false;
                if (isShare && pos2>=0) {
                    uid =  feedItem.getShareData().getSharedUsers().get(pos2).getMobileUid();
                    name =  feedItem.getShareData().getSharedUsers().get(pos2).getName();
                    blockStatus =  feedItem.getShareData().getSharedUsers().get(pos2).getCode();
                } else{
                    if (feedItem.getUser().getType() != null && feedItem.getUser().getType().trim().length() > 0 && feedItem.getUser().getType().trim().equals("SHARE")) {
                        uid = feedItem.getShareData().getSharedPost().getMobileUid();
                        name = feedItem.getShareData().getSharedPost().getName();
                        blockStatus = feedItem.getShareData().getSharedPost().getBlockStatus();
                        if(feedItem.getShareData().getSharedPost().getType() != null && feedItem.getShareData().getSharedPost().getType().equals("PROMO")){
                            isPromo = true;
                        }
                    } else {
                        uid = feedItem.getUser().getMobileUid();
                        name = feedItem.getUser().getName();
                        blockStatus = feedItem.getUser().getBlockStatus();
                        if(feedItem.getUser().getType() != null && feedItem.getUser().getType().equals("PROMO")){
                            isPromo = true;
                        }
                    }
                }
                // blockStatus must be non-null here, because no catch guards this equals. A match
                // with sortOrder ("A") writes "B" for the uid and reports with the tag
                // unfollowTag$uid$name. Any other status goes to setControlsVisible.
                if(blockStatus.equals(sortOrder)){
                    updatePostField(uid,"B");
                        AnalyticsTracker.getInstance(getActivity()).trackEvent(this,uid,unfollowTag + "$" + uid + "$" + name,pos,isPromo);


                }else{
                        setControlsVisible(pos,isShare, pos2);
                }
        } else {
            HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_internet_internet_available));
        }
        }

        /**
         * Simpler variant for a plain post: it always uses the posting user, always reports
         * isPromo as false, and shows the post follow dialog when the status is not "A".
         */
        public void togglePostFollow(int pos) {
            if (NetworkUtils.getInstance().isOnline(VectorApp.getInstance())) {
                FeedItem feedItem = feedItems2.get(pos);
                String uid = feedItem.getUser().getMobileUid();
                String name = feedItem.getUser().getName();
                if (feedItem.getUser().getBlockStatus().equals(sortOrder)) {
                    updatePostField(uid, "B");
                    AnalyticsTracker.getInstance(getActivity()).trackEvent(this, uid, unfollowTag + "$" + uid + "$" + name, pos, false);
                } else {
                    showPostFollowDialog(pos);
                }
            } else {
                HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_internet_internet_available));
            }
        }

        /**
         * Ignores the passed item and re-reads feedItems2 at position, sending that single post to
         * ShareList along with its type, share count, revId and docId.
         */
        @Override
        public void showItemAt(FeedItem item, int position) {
            FeedItem feedItem = feedItems2.get(position);
            Intent intent = new Intent(getActivity(), ShareList.class);
            ArrayList<FeedItem> items = new ArrayList<>();
            items.add(feedItem);
            intent.putParcelableArrayListExtra("SOCIAL_DATA", items);
            intent.putExtra("type", feedItem.getFeedType());
            intent.putExtra("count",String.valueOf(feedItem.getShareData().getSharedPost().getFriendShare()));
            intent.putExtra("REVID",String.valueOf(feedItem.getShareData().getSharedPost().getRevId()));
            intent.putExtra("count",String.valueOf(feedItem.getShareData().getSharedPost().getFriendShare()));

            intent.putExtra("type",feedItem.getFeedType());
            intent.putExtra("docid",feedItem.getDocId());
            try {
                // The post is adapter row position + 1. When that row is type 3 and a video, the
                // screen is opened for result with request code 89. Playback info (index 0,
                // current position, config false/1.0f) and "setresult" are attached only when that
                // row's player is the one now playing.
                if (getPreviousItemType(position + 1) == 3 && isPreviousVideo(position + 1)) {
                    try {
                        View v = layoutManager.findViewByPosition(position + 1);
                        PlayerView playerView = v.findViewById(R.id.fp_player_view_id);
                        if (playerView != null && playerView.getPlayer() != null && currentPlayingIndex == position + 1) {
                            PlaybackInfo playbackInfo = new PlaybackInfo();
                            playbackInfo.setIndex(0);
                            playbackInfo.setPosition(playerView.getPlayer().getCurrentPosition());
                            PlaybackConfig playbackConfig = new PlaybackConfig(false, 1.0f);
                            playbackInfo.setConfig(playbackConfig);
                            intent.putExtra("jd:more_videos:playback_info", playbackInfo);
                            intent.putExtra("setresult", true);
                        }
                    } catch (Exception e) {
                    }
                    startActivityForResult(intent, 89);
                } else {
                    startActivity(intent);
                }

            } catch (Exception e) {
                startActivity(intent);
            }
        }


        /**
         * Clears post state, pauses and detaches the video container, shows the shimmer and
         * rewinds to page 1. If a cached response exists for the new language, it is rendered at
         * once and then refreshed with cacheLanguageRequestTag. Otherwise a blocking dialog covers
         * a fresh request tagged languageChangeRequestTag.
         */
        public void reloadOnLanguageChange(String preLang) {
            try {
                nestedCache.clear();
                feedItems2.clear();

                if (feedContainer != null) {
                    // The pause must run before removeAllViews, since it finds the player through
                    // the row that is still laid out.
                    pauseVideo(currentPlayingIndex);
                    feedContainer.removeAllViews();
                    feedContainer.setAdapter(null);
                }
            } catch (Exception e) {
            }
            String jd_running_country = PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country");
            if (shimmerLayout != null) {
                shimmerLayout.startShimmer();
                shimmerLayout.setVisibility(View.VISIBLE);
            }
            pageNumber = 1;

            // For country C and language L, the key is "socialinstatab_C_L", the same key
            // renderFeed writes, so switching back to a language shown before skips the loading
            // dialog.
            if (PrefUtil.getStringDefault(VectorApp.getInstance(), "socialinstatab_" + jd_running_country + "_" + getReview(), "").trim().length() > 0) {
                try {
                    JSONObject object = new JSONObject(PrefUtil.getStringDefault(VectorApp.getInstance(), "socialinstatab_" + jd_running_country + "_" + getReview(), ""));
                    feedState = 2;
                    renderFeed(object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                loadFeed2(cacheLanguageRequestTag);
            } else {
                // The message names both the previous language passed in and the one now selected.
                loadingDialog = DialogUtils.showLoading(getActivity(),"Changing Language from "+preLang+" to "+getSelectedLangName()+"...");
                loadingDialog.setCancelable(false);
                loadingDialog.show();
                loadFeed2(languageChangeRequestTag);
            }
        }

        /**
         * Replaces the tab and language lists from a full response and caches it. An empty or
         * missing "results" array leaves the lists, adapters and cache as they were, but the error
         * and empty views are still hidden.
         */
        private void renderFeed(JSONObject object) {
            try {
                // fetchTicker runs once per fragment instance, and a failure in it does not stop
                // the render.
                if (!initialized) {
                    initialized = true;
                    fetchTicker();
                }

            } catch (Exception e) {

            }

            feedState = 2;
            shimmerLayout.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            errorLayout2.setVisibility(View.GONE);
            if (object != null) {


                if (object != null) {
                    if (object.optJSONArray("results") != null && object.optJSONArray("results").length() > 0) {
                        String jd_running_country = PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country");
                        // Only responses with results are cached, so an empty reply never
                        // overwrites a good stored response.
                        PrefUtil.putString2(VectorApp.getInstance(), "socialinstatab_" + jd_running_country + "_" + getReview(), object.toString());
                        items.clear();
                        languageItems.clear();
                        f_2 mapper = new f_2();
                        JSONArray resultsArray = object.optJSONArray("results");
                        for (int i = 0, size = resultsArray.length(); i < size; i++) {
                            // The mapper turns each entry into a TabItem. The raw "param" object,
                            // when present, is kept as a JSON string on the item.
                            TabItem item = mapper.k(resultsArray.optJSONObject(i).toString(), TabItem.class);
                            if (resultsArray.optJSONObject(i).optJSONObject("param") != null) {
                                item.setParamJson(resultsArray.optJSONObject(i).optJSONObject("param").toString());
                            }
                            items.add(item);
                        }

                        // A response with results must also carry a "language" array. Without one,
                        // length() throws, and nothing here catches it.
                        JSONArray languageArray = object.optJSONArray("language");
                        for (int i = 0, size = languageArray.length(); i < size; i++) {
                            LanguageOption item = mapper.k(languageArray.optJSONObject(i).toString(), LanguageOption.class);
                            languageItems.add(item);
                            if (item.getCode() != null && languageCode.equalsIgnoreCase(item.getCode())) {
                                selectedLanguageIndex = i;
                            }
                        }
                        selectedTab = 0;


                        // The first render creates both adapters. Later renders only notify,
                        // relying on the adapters holding the same lists that were just refilled.
                        if (feedList.getAdapter() == null) {
                            feedAdapter = new FeedAdapter(getActivity(), items, this);
                            feedList.setAdapter(feedAdapter);
                        } else {
                            feedAdapter.notifyDataSetChanged();
                        }

                        if (commentList.getAdapter() == null) {
                            languageAdapter = new LanguageAdapter(getActivity(), languageItems, this);
                            commentList.setAdapter(languageAdapter);
                        } else {
                            languageAdapter.notifyDataSetChanged();
                        }

                        firstFeedLoad = false;
                        firstLanguageLoad = false;
                        try {
                            // Both lists return to their first entry, so a new language does not
                            // open partway down the old tabs.
                            feedList.scrollToPosition(0);
                            commentList.smoothScrollToPosition(0);
                        } catch (Exception e) {
                        }
                        feedList.setVisibility(View.VISIBLE);
                        commentList.setVisibility(View.VISIBLE);
                    }
                    // When this response had no results, items may still hold the previous tabs,
                    // and feedType then comes from those.
                    if (items != null && items.size() > 0) {
                        feedType = items.get(0).getKey();
                    } else {
                        feedType = object.optString("chash", "");
                    }

                    // A Handler created with no Looper argument posts to the calling thread's
                    // Looper, so renderFeed must run on a thread that has one. setupScrollTop runs
                    // 400 ms later.
                    new Handler().postDelayed(() -> {
                        setupScrollTop();
                    }, 400);


                }
            }
        }

        /**
         * Adds one more page of tabs to items. A null response or an empty "results" array hides
         * the footer, which marks the end of paging. Any exception, including a null feedAdapter
         * in those branches, is swallowed.
         */
        private void appendFeed(JSONObject object) {
            try {
                if (object != null) {

                    if (object != null) {
                        if (object.optJSONArray("results") != null && object.optJSONArray("results").length() > 0) {
                            f_2 mapper = new f_2();
                            JSONArray resultsArray = object.optJSONArray("results");
                            for (int i = 0, size = resultsArray.length(); i < size; i++) {
                                TabItem item = mapper.k(resultsArray.optJSONObject(i).toString(), TabItem.class);
                                if (resultsArray.optJSONObject(i).optJSONObject("param") != null) {
                                    item.setParamJson(resultsArray.optJSONObject(i).optJSONObject("param").toString());
                                }
                                items.add(item);
                            }
                            // The null check covers only the success branch. The footer branches
                            // call feedAdapter directly and rely on the surrounding catch.
                            if (feedAdapter != null)
                                feedAdapter.notifyDataSetChanged();

                            firstFeedLoad = false;
                            firstLanguageLoad = false;
                        } else {
                            feedAdapter.setFooterVisible(false);
                            feedAdapter.notifyDataSetChanged();
                        }


                    }
                } else {
                    feedAdapter.setFooterVisible(false);
                    feedAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
            }
        }

        /**
         * Status value compared with block status and share code. Equality selects the unfollow
         * wording and action; anything else selects follow.
         */
        private String sortOrder = "A";

        /**
         * index selects the action and type is the feedItems2 index. Both go to DialogManager,
         * with isShare, pos2 and this fragment as listener, so the chosen ActionType comes back
         * with the same row.
         */
        private void showActionDialog(int index, int type, boolean isShare, int pos2) {
            if (index == ActionType.REPORT) {
                DialogManager.showAlertDialog(getActivity(), VectorApp.getInstance().getResources().getString(R.string.report_title), VectorApp.getInstance().getResources().getString(R.string.report_dialog), type, ActionType.REPORT, this, isShare, pos2);
            } else if (index == ActionType.FOLLOW) {
                // For a shared user, the follow or unfollow choice uses getCode(). For the post's
                // own user or shared post it uses getBlockStatus(). In each case "####" in the
                // message is replaced by that person's name.
                if (isShare && pos2 >= 0) {
                    if (feedItems2.get(type).getShareData().getSharedUsers().get(pos2).getCode().equals(sortOrder)) {
                        DialogManager.showAlertDialog(getActivity(), VectorApp.getInstance().getResources().getString(R.string.unfollow_title), VectorApp.getInstance().getResources().getString(R.string.unfollow_dialog).replace("####", feedItems2.get(type).getShareData().getSharedUsers().get(pos2).getName()), type, ActionType.FOLLOW, this, isShare, pos2);
                    } else {
                        DialogManager.showAlertDialog(getActivity(), VectorApp.getInstance().getResources().getString(R.string.follow_title), VectorApp.getInstance().getResources().getString(R.string.follow_dialog).replace("####", feedItems2.get(type).getShareData().getSharedUsers().get(pos2).getName()), type, ActionType.FOLLOW, this, isShare, pos2);
                    }
                } else {
                    if (feedItems2.get(type).getUser().getType() != null && feedItems2.get(type).getUser().getType().trim().length() > 0 && feedItems2.get(type).getUser().getType().trim().equals("SHARE")) {
                        if (feedItems2.get(type).getShareData().getSharedPost().getBlockStatus().equals(sortOrder)) {
                            DialogManager.showAlertDialog(getActivity(), VectorApp.getInstance().getResources().getString(R.string.unfollow_title), VectorApp.getInstance().getResources().getString(R.string.unfollow_dialog).replace("####", feedItems2.get(type).getShareData().getSharedPost().getName()), type, ActionType.FOLLOW, this, isShare, pos2);
                        } else {
                            DialogManager.showAlertDialog(getActivity(), VectorApp.getInstance().getResources().getString(R.string.follow_title), VectorApp.getInstance().getResources().getString(R.string.follow_dialog).replace("####", feedItems2.get(type).getShareData().getSharedPost().getName()), type, ActionType.FOLLOW, this, isShare, pos2);
                        }
                    } else {
                        if (feedItems2.get(type).getUser().getBlockStatus().equals(sortOrder)) {
                            DialogManager.showAlertDialog(getActivity(), VectorApp.getInstance().getResources().getString(R.string.unfollow_title), VectorApp.getInstance().getResources().getString(R.string.unfollow_dialog).replace("####", feedItems2.get(type).getUser().getName()), type, ActionType.FOLLOW, this, isShare, pos2);
                        } else {
                            DialogManager.showAlertDialog(getActivity(), VectorApp.getInstance().getResources().getString(R.string.follow_title), VectorApp.getInstance().getResources().getString(R.string.follow_dialog).replace("####", feedItems2.get(type).getUser().getName()), type, ActionType.FOLLOW, this, isShare, pos2);
                        }
                    }
                }
            } else if (index == ActionType.HIDE) {
                DialogManager.showAlertDialog(getActivity(), VectorApp.getInstance().getResources().getString(R.string.hide_post_title), VectorApp.getInstance().getResources().getString(R.string.hide_post_dialog), type, ActionType.HIDE, this,isShare, pos2);
            } else if (index == ActionType.UNHIDE) {
                DialogManager.showAlertDialog(getActivity(), VectorApp.getInstance().getResources().getString(R.string.hide_post_title), VectorApp.getInstance().getResources().getString(R.string.hide_post_dialog), type, ActionType.UNHIDE, this,isShare, pos2);
            } else if (index == ActionType.UNFOLLOW) {
                DialogManager.showAlertDialog(getActivity(), VectorApp.getInstance().getResources().getString(R.string.unfollow_post_title), VectorApp.getInstance().getResources().getString(R.string.unfollow_post_dialog), type, ActionType.UNFOLLOW, this,isShare, pos2);
            }
        }

        /**
         * Reads the cache as soon as it is called, not at subscription, and emits an empty string
         * when nothing is stored. Here the key uses tab where renderFeed uses the running country.
         */
        private ObservableSource loadCachedFeed(String tab) throws Exception {
            String cachedJson = PrefUtil.getStringDefault(VectorApp.getInstance(),
                    "socialinstatab_" + tab + "_" + getReview(),
                    "");

            return Observable.just(cachedJson);
        }

        /**
         * updateFeedItem also runs immediately, and only its Boolean result is wrapped for the
         * stream.
         */
        private ObservableSource createFeedSource(String tabData, FeedItem existingItems, int tabTag) throws Exception {
            Boolean filteredItems = updateFeedItem(tabData, existingItems, tabTag);

            return Observable.just(filteredItems);
        }

        /**
         * Tag passed with reaction reports from setPlayerSize.
         */
        public String unhidePostTag = "unhidepost";

        /**
         * Prefix for unfollow reports, extended with "$uid$name".
         */
        public String unfollowTag = "unfollowpersonfeedrow";

        /**
         * Builds an ordered parameter map for one page. City and area are URI-encoded, coordinates
         * and page values are turned into strings, requestParams overrides the fixed keys, and
         * "ctype" is set last. The request goes out with this fragment as listener, the given tag
         * and -1 as the last argument.
         */
        private void requestFeedPage(String tag) {
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("udid", PrefUtil.getString2(VectorApp.getInstance(), HomepageUtils.concatStrings("jd_user_udid", userId)));
            params.put("isdcode", HomepageUtils.getCountryCodePrefix(getActivity(), userId));
            params.put("ps", String.valueOf(pageSize));
            params.put("np", String.valueOf(pageNumber));
            params.put("city", Uri.encode(PrefUtil.getString2(VectorApp.getInstance(), "jd_running_city")));
            params.put("area", Uri.encode(PrefUtil.getString2(VectorApp.getInstance(), "jd_running_area")));
            params.put("latitude", String.valueOf(VectorApp.getInstance().getLatitude2()));
            params.put("longitude", String.valueOf(VectorApp.getInstance().getLongitude2()));
            params.put("lang", getReview());
            params.put("lang", getReview());

            for (Map.Entry<String, String> entry : requestParams.entrySet()) {
                params.put(entry.getKey(), entry.getValue());
            }
            params.put("ctype", "social");


            ResultPageApi.getInstance().fetchWithPreparedParams(
                    HomepageUtils.buildApiClientMarch2023(), params, this, tag, -1
            );
        }

        private void showShareOptions(int index, int position, boolean isShare, int pos2) {
            try {
                // Promoted posts switch to the promo target list. A failure in that check keeps
                // the default targets.
                ArrayList<ShareTarget> targets = HomepageUtils.getShareTargets();
                try {
                    if (feedItems2.get(position).isPromoted()) {
                        targets = HomepageUtils.getPromoShareTargets();
                    }
                } catch (Exception e) {
                }
                if (targets != null && targets.size() > 0) {
                    // Id chosen in the same order as toggleFollow: the shared user's id when a
                    // shared user is selected, else the shared post's revId for "SHARE" posts,
                    // else the user's revId.
                    String id = isShare && pos2 >= 0 ? String.valueOf(feedItems2.get(position).getShareData().getSharedUsers().get(pos2).getId())
                            : feedItems2.get(position).getUser().getType() != null && feedItems2.get(position).getUser().getType().trim().length() > 0
                            && feedItems2.get(position).getUser().getType().trim().equals("SHARE") ? String.valueOf(feedItems2.get(position).getShareData().getSharedPost().getRevId())
                            : String.valueOf(feedItems2.get(position).getUser().getRevId());
                    DialogManager.showShareTargets(getActivity(), id, targets, VectorApp.getInstance().getResources().getString(2131887869));
                }
            } catch (Exception e) {
            }
        }

        /**
         * Post-only variant: it always shares the posting user's revId and ignores index.
         */
        private void showPostShareOptions(int index, int position) {
            try {
                ArrayList<ShareTarget> targets = HomepageUtils.getShareTargets();
                try {
                    if (feedItems2.get(position).isPromoted()) {
                        targets = HomepageUtils.getPromoShareTargets();
                    }
                } catch (Exception e) {
                }
                if (targets != null && targets.size() > 0) {
                    String id = String.valueOf(feedItems2.get(position).getUser().getRevId());
                    DialogManager.showShareTargets(getActivity(), id, targets, VectorApp.getInstance().getResources().getString(2131887869));
                }
            } catch (Exception e) {
            }
        }

        /**
         * Per-key flag map for the once-only view report in setVideoSource. Values are videoIdle
         * or videoTracked.
         */
        private HashMap<String, Integer> reactionIndexByKey = new HashMap<>();

        String lastCursor = "";
}
