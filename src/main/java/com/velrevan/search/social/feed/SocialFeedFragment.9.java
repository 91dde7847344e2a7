/*
 * Backs a scrolling social feed whose posts live in feedItems2; the feed item at index i is drawn
 * at list row i+1, so every view lookup and adapter notification adds one to the item index. Taps
 * on reactions, shares, deletes, filters and comments come back through the implemented callback
 * interfaces. Each handler first updates the in-memory FeedItem or SharedUser, then redraws the
 * visible row if there is one, then sends a request through ResultPageApi with this fragment as
 * listener and an action tag that names the reply. Reactions and shares first check the user
 * profile and, if it is incomplete, open LoginActivity with request code 997. The comment screen
 * can receive the current video position and is started with request code 89 in that case.
 */
package com.velrevan.search.social.feed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.justdialcarousel.BusinessListing;
import com.velrevan.search.model2.FeedItem;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.social.CommentListener;
import com.velrevan.search.social.Container;
import com.velrevan.search.social.DialogListener;
import com.velrevan.search.social.PlayerView;
import com.velrevan.search.social.ShareListener;
import com.velrevan.search.social.ShareManager;
import com.velrevan.search.social.SharedUser;
import com.velrevan.search.social.SocialActionListener;
import com.velrevan.search.social.SocialActionListener2;
import com.velrevan.search.social.SocialCommentActivity;
import com.velrevan.search.social.SocialConstants;
import com.velrevan.search.social.VideoPlayerControls;
import com.velrevan.search.social.helper.ShareHelper;
import com.velrevan.search.social.PlaybackConfig;
import com.velrevan.search.social.PlaybackInfo;
import com.velrevan.search.social.tagtopics.TopicFragment;
import com.velrevan.search.social.video.CenterLayoutManager;
import com.velrevan.search.tabsearch.FeedCallback;
import com.velrevan.search.tabsearch.FilterChangeListener;
import com.velrevan.search.tabsearch.TabItem;
import com.velrevan.search.tabsearch.adapter.AdapterCallback;
import com.velrevan.search.tabsearch.adapter.FeedAdapter;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.webview.PrefUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import org.json.JSONException;
import org.json.JSONObject;

public class SocialFeedFragment extends Fragment implements ResponseListener, FeedCallback, FilterChangeListener, SocialActionListener2, ShareListener, CommentListener, SocialActionListener, DialogListener, VideoPlayerControls, AdapterCallback {
    /**
     * Added to feedFilterIndex by getPositionOffset.
     */
    int headerCount;
    public static int START_PAGE = 1;
    private CenterLayoutManager layoutManager;
    private View rootView;
    private ShimmerFrameLayout shimmerLayout;
    private RelativeLayout relativeLayout;
    private Container feedContainer;
    /**
     * Set by openFullScreen; while posted it calls recordVideoWatch and posts itself again every
     * 200 ms until handler.removeCallbacks receives it.
     */
    protected Runnable pendingRunnable;
    private FeedAdapter feedAdapter2;
    /**
     * Current language; saveLanguage copies the selected pair below into this pair and persists
     * it.
     */
    private String languageCode = "en";
    private String selectedLanguageCode = "en";
    private String languageName = "English";
    private String selectedLanguageName = "English";
    private ArrayList<LanguageOption> languageItems = new ArrayList<>();
    /**
     * Active filter values keyed by filter key. A tap that would store the value already held here
     * returns early, so the feed is not reloaded for a repeat tap.
     */
    private HashMap<String, String> requestParams = new HashMap<>();
    /**
     * Index of the last chosen language option; it also feeds getPositionOffset.
     */
    private int feedFilterIndex = 0;
    public static String FEED_TAG = "Social_Feed";
    /**
     * Returned as-is by getMobileUid, so callers share this exact list instance.
     */
    private ArrayList<ShareHelper> feedItems = new ArrayList<>();
    String lastCursor = "";
    boolean isBusy = false;
    private String feedCursor = "";
    /**
     * Feed items that back the list, indexed from 0, while their rows start at 1.
     */
    private ArrayList<FeedItem> feedItems2 = new ArrayList<>();

    private String userId;
    private boolean isActive = false;
    private String addInterestTag = "addinterestlist";
    String[] reactionNames = new String[]{"like$1", "love$2", "haha$3", "wow$4", "sad$5", "angry$6"};
    public String hidePostAction = "hidepost", reportPostAction = "reportpost", deletePostAction = "deletepost";
    /**
     * Filled by setPlaybackSpeed with the speed value, keyed by the position passed in.
     */
    private HashMap<Integer, Float> reactionScoresByPosition = new HashMap();
    /**
     * List row of the video that is playing, or -1 for none. setBufferState passes a resume
     * position only when this equals the row being opened.
     */
    int currentPlayingIndex = -1;

    /**
     * Created with no Looper argument, so it posts to the looper of the thread that builds the
     * fragment.
     */
    protected final Handler handler = new Handler();
    /**
     * Kept when sharing has to wait for login, so the share can be found again after LoginActivity
     * returns.
     */
    public FeedItem pendingShareItem = null;

    /**
     * Toggles a reaction on one shared entry (sharePos) inside the item at feedItems2[position],
     * ignoring the passed feedItem. Without a complete profile it goes to login. Otherwise it
     * adjusts emoType, likeCount and the per-reaction counts, redraws row position+1 if it is on
     * screen, and then posts "sharelikeunlike". The model is changed before the request is sent,
     * so the screen shows the new state before the server answers.
     */
    @Override
    public void bindItem(FeedItem feedItem, int emoType, int sharePos, int position) {

        if (!HomepageUtils.isUserProfileComplete()) {
            Intent i = new Intent(getActivity(), LoginActivity.class);
            JSONObject jsonObject = new JSONObject();
            try {
                // These values describe the tapped reaction, so the login flow knows which item,
                // shared entry and reaction it came from.
                jsonObject.put("calledFrom", "fromSocialLike");
                jsonObject.put("position", position);
                jsonObject.put("sharepos", sharePos);
                jsonObject.put("emoType", emoType);
                jsonObject.put("sharelikereactionfromsharepost", true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            i.putExtra("VERIFICATIONOBJ", jsonObject.toString());
            // Same request code 997 as onShareClicked, so both login paths return with one code.
            startActivityForResult(i, 997);
        } else {
            // Zero means no particular reaction was picked, so it counts as reaction 1; a plain
            // tap on an entry with no reaction sends emo=1.
            if (emoType == 0) {
                emoType = 1;
            }
            // Indexed directly by position; the matching view is found one row later.
            FeedItem feedItem1 = feedItems2.get(position);
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            // The udid comes from a preference whose key joins "jd_user_udid" and userId; it falls
            // back to an empty string.
            params.put("udid", PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("jd_user_udid", userId), ""));
            params.put("isdcode", HomepageUtils.getCountryCodePrefix(getActivity(), userId));
            params.put("revid", String.valueOf(((SharedUser) feedItem1.getShareInfo().getSharedUsers().get(sharePos)).getReviewId()));
            params.put("rtyp", "LIKED");
            params.put("notification", "1");
            // A non-zero stored emoType means this user has already reacted to the entry.
            if (((SharedUser) feedItem1.getShareInfo().getSharedUsers().get(sharePos)).getEmoType() != 0) {
                // Same reaction again removes it, another reaction replaces it
                if (((SharedUser) feedItem1.getShareInfo().getSharedUsers().get(sharePos)).getEmoType() == emoType) {
                    ((SharedUser) feedItem1.getShareInfo().getSharedUsers().get(sharePos)).setEmoType(0);
                    ((SharedUser) feedItem1.getShareInfo().getSharedUsers().get(sharePos)).setLikeCount(((SharedUser) feedItem1.getShareInfo().getSharedUsers().get(sharePos)).getLikeCount() - 1);
                    // Same reaction tapped again. Example: stored 3, tap 3, then emoType becomes
                    // 0, likeCount goes from 5 to 4, the count for reaction 3 goes down, and
                    // "unlike=1" is sent with no "emo" key.
                    updateReactionCounts(((SharedUser) feedItem1.getShareInfo().getSharedUsers().get(sharePos)).getEmoCount(), emoType, false);
                    params.put("unlike", "1");
                } else {
                    // Different reaction: the old reaction's count goes down and the new one's
                    // goes up, while likeCount is written back unchanged. Example: stored 2, tap
                    // 4, then counts[2] goes down, counts[4] goes up, and emo=4 is sent.
                    updateReactionCounts(((SharedUser) feedItem1.getShareInfo().getSharedUsers().get(sharePos)).getEmoCount(), ((SharedUser) feedItem1.getShareInfo().getSharedUsers().get(sharePos)).getEmoType(), false);

                    ((SharedUser) feedItem1.getShareInfo().getSharedUsers().get(sharePos)).setLikeCount(((SharedUser) feedItem1.getShareInfo().getSharedUsers().get(sharePos)).getLikeCount());
                    updateReactionCounts(((SharedUser) feedItem1.getShareInfo().getSharedUsers().get(sharePos)).getEmoCount(), emoType, true);


                    ((SharedUser) feedItem1.getShareInfo().getSharedUsers().get(sharePos)).setEmoType(emoType);
                    params.put("emo", String.valueOf(emoType));
                }
                // Only a row that is on screen is redrawn here; rows off screen pick up the
                // changed model when they are bound again.
                if (feedAdapter2 != null) {
                    View view = layoutManager.findViewByPosition(position + 1);
                    if (view != null)
                        ShareManager.getInstance().updateReactions(
                                getActivity(), position, view, feedItem1, this);
                }
            } else {
                ((SharedUser) feedItem1.getShareInfo().getSharedUsers().get(sharePos)).setEmoType(emoType);
                ((SharedUser) feedItem1.getShareInfo().getSharedUsers().get(sharePos)).setLikeCount(((SharedUser) feedItem1.getShareInfo().getSharedUsers().get(sharePos)).getLikeCount() + 1);
                // First reaction on this entry: likeCount rises by one, the chosen reaction's
                // count rises, and emo is sent.
                updateReactionCounts(((SharedUser) feedItem1.getShareInfo().getSharedUsers().get(sharePos)).getEmoCount(), emoType, true);
                params.put("emo", String.valueOf(emoType));
                if (feedAdapter2 != null) {
                    View view = layoutManager.findViewByPosition(position + 1);
                    if (view != null)
                        ShareManager.getInstance().updateReactions(
                                getActivity(), position, view, feedItem1, this);
                }
            }
            // Position -1 goes with this tag, so the reply is not tied to a row.
            ResultPageApi.getInstance().sendRequest(HomepageUtils.getSocialApiUrl(), params, this, "sharelikeunlike", -1);

            // Promo tracking fires only when the original post's type is exactly "PROMO"; a null
            // type skips it.
            if (feedItem1.getShareInfo().getOriginalPost().getPostType() != null && feedItem1.getShareInfo().getOriginalPost().getPostType().equals("PROMO")) {
                AnalyticsTracker.with(getActivity()).trackPromoAction(String.valueOf(feedItem1.getShareInfo().getOriginalPost().getPostId()), this, position, AnalyticsTracker.PROMO_ACTION);
            }

        }
    }

    /**
     * Either stores the item and sends the user to login (code 997), or opens the share screen for
     * the post's own id together with the tapped view.
     */
    @Override
    public void onShareClicked(FeedItem feedItem, View view) {

        if (!HomepageUtils.isUserProfileComplete()) {
            pendingShareItem = feedItem;
            Intent i = new Intent(getActivity(), LoginActivity.class);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("calledFrom", "fromSocialShare");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            i.putExtra("VERIFICATIONOBJ", jsonObject.toString());
            startActivityForResult(i, 997);
        } else {
            String actionId;

            // A post counts as a share only when its trimmed type equals "SHARE"; null or blank
            // types take the else branch.
            if (feedItem.getPost().getPostType() != null && feedItem.getPost().getPostType().trim().length() > 0 && feedItem.getPost().getPostType().trim().equals("SHARE")) {
                actionId = String.valueOf(feedItem.getShareInfo().getOriginalPost().getPostId());
            } else {
                actionId = String.valueOf(feedItem.getPost().getPostId());
            }

            openShareScreen(
                    String.valueOf(feedItem.getPost().getPostId()), feedItem, view);
        }

    }

    /**
     * The second plus is unary, so the result is headerCount plus feedFilterIndex; for example, 1
     * and 2 give 3.
     */
    @Override
    public int getPositionOffset() {
        return headerCount + +feedFilterIndex;
    }

    // Collects ids of the given items by feed type and requests their ratings
    public void fetchRatings(LinkedHashMap<String, FeedItem> feedItems2) {
        // The parameter feedItems2 hides the field of the same name, so only the passed map is
        // read.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("city", PrefUtil.getString2(VectorApp.getInstance(), "jd_detected_city"));
        params.put("udid", PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("jd_user_udid", userId), ""));
        StringBuilder docids = new StringBuilder();
        StringBuilder nids = new StringBuilder();
        StringBuilder cpnids = new StringBuilder();
        for (String key : feedItems2.keySet()) {
            FeedItem feedItem = feedItems2.get(key);
            // A feed type that is not an integer throws NumberFormatException and ends the whole
            // call before any request; integer types other than 0, 1 and 2 are skipped.
            Integer type = Integer.parseInt(feedItem.getFeedType());
            String logMessage = "Testing fratings type : " + type;

            if (type.equals(2)) {
                // Types 2 and 1 collect category ids, and type 0 collects doc ids; each id gets a
                // trailing comma.
                cpnids.append(feedItem.getCatId() + ",");
            } else if (type.equals(1)) {
                nids.append(feedItem.getCatId() + ",");
            } else if (type.equals(0)) {
                docids.append(feedItem.getDocId() + ",");
            }
        }
        String b = docids.toString();
        String b1 = nids.toString();
        String b2 = cpnids.toString();

        // Each list loses its final comma only if it is non-empty; for example, "11,12," becomes
        // "11,12", and an empty list stays "".
        b = b.trim();
        b1 = b1.trim();
        b2 = b2.trim();
        if (!b.equalsIgnoreCase("")) {
            b = b.substring(0, b.length() - 1);
        }
        if (!b1.equalsIgnoreCase("")) {
            b1 = b1.substring(0, b1.length() - 1);
        }
        if (!b2.equalsIgnoreCase("")) {
            b2 = b2.substring(0, b2.length() - 1);
        }
        // Empty lists are still sent as empty values.
        params.put("docid", b);
        params.put("nid", b1);
        params.put("productid", b2);
        params.put("case", "jdtimeline");

        // The request goes out only when at least one id was collected, and its reply comes back
        // tagged "getFratings".
        if (!docids.toString().equals("") || !nids.toString().equals("") || !cpnids.toString().equals(""))
            ResultPageApi.getInstance().sendGetRequest("https://feeds.example/01march2023/getfrating.php?", params, this, "getFratings", -1);


    }

    /**
     * Runs createLikeStatus on the io scheduler and delivers on the main thread. The Boolean
     * result is dropped and errors are swallowed, so only the side effects of createFeedSource
     * matter.
     */
    public void triggerLikeCheck(String id, FeedItem item, int action) {
        createLikeStatus(id, item, action)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> result.booleanValue(),
                        error -> {
                        }
                );
    }

    /**
     * true schedules recordVideoWatch every 200 ms from now on; false removes whichever runnable
     * pendingRunnable holds at that moment. Any exception is swallowed.
     */
    @Override
    public void openFullScreen(boolean needsRefresh, String id, FeedItem item, PlayerView playerView) {
        try {
            if (needsRefresh) {
                pendingRunnable = new Runnable() {
                    @Override
                    public void run() {
                        recordVideoWatch(id, item, playerView);
                        // reschedule every 200 ms
                        handler.postDelayed(this, 200);
                    }
                };

                handler.postDelayed(pendingRunnable, 200);
            } else {
                if (handler != null && pendingRunnable != null)
                    handler.removeCallbacks(pendingRunnable);
            }
        } catch (Exception e) {
        }
    }

    public Observable<Boolean> createLikeStatus(String id, FeedItem item, int action) {
        // defer postpones createFeedSource until subscription, so in triggerLikeCheck it runs on
        // the io thread.
        return Observable.defer(() -> createFeedSource(id, item, action));
    }


    /**
     * An index out of range or a null code does nothing, and choosing the current code returns
     * without reloading. Otherwise the "lang" filter is stored and the feed is refreshed.
     */
    @Override
    public void onLanguageSelected(int position) {
        try {
            if (position < languageItems.size() && languageItems.get(position).getCode() != null) {
                if (languageItems.get(position).getCode().equals(languageCode)) {
                    return;
                }
                setLanguageCode(languageItems.get(position).getCode());
                setLanguageName(languageItems.get(position).getName());
                requestParams.put("lang", languageItems.get(position).getCode());
                // Storing the index also shifts getPositionOffset.
                feedFilterIndex = position;
                refreshFeed2();


            }
        } catch (Exception e) {
        }
    }

    /**
     * Deletes either one shared entry (isShare with sharePos >= 0) or the whole post, calls
     * broadcastShare, then sends the delete tagged deletePostAction with the position so the reply
     * can be matched to the row. Offline, only a toast is shown.
     */
    public void deletePost(int position, boolean isShare, int sharePos) {
        if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {

            VectorApp fvCon = VectorApp.getInstance();
            String pouts = fvCon.toString();
            String logMessage = "Arun post delete position " + position;
            String revId, sharedId;
            // A shared entry is identified by its own review id and shared id; the shared id later
            // adds "shared_id" and "case=share" to the request.
            if (isShare && sharePos >= 0) {
                revId = String.valueOf(((SharedUser) feedItems2.get(position).getShareInfo().getSharedUsers().get(sharePos)).getReviewId());
                sharedId = String.valueOf(((SharedUser) feedItems2.get(position).getShareInfo().getSharedUsers().get(sharePos)).getSharedId());
                broadcastShare(0, sharePos, feedItems2.get(position));

            } else {
                sharedId = "";
                // For a whole SHARE post the id of the original post is deleted; any other post
                // uses its own id.
                if (feedItems2.get(position).getPost().getPostType() != null && feedItems2.get(position).getPost().getPostType().trim().length() > 0 && feedItems2.get(position).getPost().getPostType().trim().equals("SHARE")) {
                    revId = String.valueOf(feedItems2.get(position).getShareInfo().getOriginalPost().getPostId());
                } else {
                    revId = String.valueOf(feedItems2.get(position).getPost().getPostId());
                }


                broadcastShare(0, -1, feedItems2.get(position));
            }
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("udid", PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("jd_user_udid", userId), ""));
            params.put("isdcode", HomepageUtils.getCountryCodePrefix(VectorApp.getInstance(), userId));
            params.put("revid", revId);
            // Blank only on the whole-post branch, so plain deletes carry no share fields.
            if (sharedId.trim().length() > 0) {
                params.put("shared_id", sharedId);
                params.put("case", "share");
            }
            ResultPageApi.getInstance().sendDeleteRequest(HomepageUtils.getSocialApiUrl(), params, this, deletePostAction, position);
            // Deleting the first item scrolls the list back to the top; a failing scroll is
            // ignored.
            if (position == 0) {
                try {
                    feedContainer.smoothScrollToPosition(0);
                } catch (Exception ex) {

                }
            }
        } else {
            HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.internet_message));
        }
    }

    /**
     * Removes the item locally first, then tells the server. Example: position 2 leaves
     * feedItems2, row 3 is reported removed, and rows from 3 on are rebound so their positions
     * stay current.
     */
    public void deleteProfilePost(int position) {
        if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {

            VectorApp fvCon = VectorApp.getInstance();
            String pouts = fvCon.toString();
            String logMessage = "Arun post delete position profile " + position;
            String revId;
            revId = String.valueOf(feedItems2.get(position).getPost().getPostId());
            feedItems2.remove(position);
            feedAdapter2.notifyItemRemoved(position + 1);
            feedAdapter2.notifyItemRangeChanged(position + 1, feedAdapter2.getItemCount());

            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("udid", PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("jd_user_udid", userId), ""));
            params.put("isdcode", HomepageUtils.getCountryCodePrefix(VectorApp.getInstance(), userId));
            params.put("revid", revId);

            // Sent after the list already shrank, so the position passed with the tag refers to
            // the list as it was before removal.
            ResultPageApi.getInstance().sendDeleteRequest(HomepageUtils.getSocialApiUrl(), params, this, deletePostAction, position);
            if (position == 0) {
                try {
                    feedContainer.smoothScrollToPosition(0);
                } catch (Exception ex) {

                }
            }
        } else {
            HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.internet_message));
        }
    }


    /**
     * Chooses the action by tab type: "1" sets a language filter, "3" matches a carousel item, "4"
     * opens a topic screen, and "2" sets an id filter. A null item clears the tab's filter
     * instead.
     */
    @Override
    public void onActionClicked(TabItem tabItem, BusinessListing item) {
        if (item != null) {
            if (tabItem != null && tabItem.getType() != null && tabItem.getType().equals("1")) {
                // Only filters whose key type is "type" are handled here; the item's code becomes
                // both the language and the filter value.
                if (tabItem.getFilter().getKeyType() != null && tabItem.getFilter().getKeyType().equalsIgnoreCase("type")) {
                    if (requestParams.containsKey(tabItem.getFilter().getKey()) && requestParams.get(tabItem.getFilter().getKey()).equals(item.getCode())) {
                        return;
                    }
                    setLanguageCode(item.getCode());
                    setLanguageName(item.getName());
                    requestParams.put(tabItem.getFilter().getKey(), item.getCode());
                    refreshFeed2();
                    try {
                        AnalyticsTracker.getInstance().trackEvent(FEED_TAG, item.getCode());
                    } catch (Exception e) {

                    }
                }
            } else if (tabItem != null && tabItem.getType().equals("3")) {
                matchCarouselItem(tabItem, item);
                try {
                    AnalyticsTracker.getInstance().trackEvent(FEED_TAG, item.getCode());
                } catch (Exception e) {

                }
            } else if (tabItem != null && tabItem.getType().equals("4")) {
                TopicFragment topicFragment = new TopicFragment();
                Bundle args = new Bundle();
                // The topic screen receives the item's code and name as its topic id and name.
                args.putSerializable(TopicFragment.KEY_TOPIC_ID, item.getCode());
                args.putSerializable(TopicFragment.KEY_TOPIC_NAME, item.getName());
                args.putString("topictype", "social");

                try {
                    // If getReview throws, the topic screen opens without a "lang" argument.
                    args.putString("lang", getReview());
                } catch (Exception e) {

                }

                VectorApp.getInstance().openFragmentScreen(getActivity(), topicFragment, args, "topicfragment", new JSONObject());
                try {
                    AnalyticsTracker.getInstance().trackEvent(FEED_TAG, item.getCode());
                } catch (Exception e) {

                }

            } else if (tabItem != null && tabItem.getType().equals("2")) {

                // Id filters need a connection; offline, the tap is dropped with no message.
                if (tabItem.getFilter().getKeyType() != null && tabItem.getFilter().getKeyType().equalsIgnoreCase("id")) {
                    if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
                        if (requestParams.containsKey(tabItem.getFilter().getKey()) && requestParams.get(tabItem.getFilter().getKey()).equals(item.getId())) {
                            return;
                        }
                        // The item's id, not its code, is stored here, and the tab's label is set
                        // to the item's name before showLoading runs.
                        requestParams.put(tabItem.getFilter().getKey(), item.getId());
                        tabItem.getFilter().setLabel(item.getName());
                        showLoading(tabItem);
                        try {
                            AnalyticsTracker.getInstance().trackEvent(FEED_TAG, item.getCode());
                        } catch (Exception e) {

                        }
                    }
                }
            }
        } else {
            // Clearing: the label is emptied whenever the device is online, but loading and
            // tracking run only if the key was actually set.
            if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
                tabItem.getFilter().setLabel("");
                if (requestParams.containsKey(tabItem.getFilter().getKey())) {
                    requestParams.remove(tabItem.getFilter().getKey());
                    showLoading(tabItem);
                    try {
                        AnalyticsTracker.getInstance().trackEvent(FEED_TAG, tabItem.getFilter().getKey());
                    } catch (Exception e) {

                    }
                }
            }
        }
    }

    /**
     * A restricted user gets the flags set on the post's user info. A share post gets them on the
     * chosen shared entry, or on the item when sharePos is negative. Any other case opens the
     * comment screen for the post without the keyboard.
     */
    @Override
    public void updateItemFlags(int position, boolean isDeleting, boolean is_reportable, boolean is_user_restricted, boolean isSharePost, int sharePos) {
        if (is_user_restricted) {
            FeedItem player = feedItems2.get(position);
            player.getUserInfo().setDeleting(isDeleting);
            player.getUserInfo().setReportable(is_reportable);
        } else if (isSharePost) {
            if (sharePos >= 0) {
                FeedItem player = feedItems2.get(position);
                ((SharedUser) player.getShareInfo().getSharedUsers().get(sharePos)).setDeleting(isDeleting);
                ((SharedUser) player.getShareInfo().getSharedUsers().get(sharePos)).setReportable(is_reportable);

            } else {
                FeedItem player = feedItems2.get(position);
                player.setDeleting(isDeleting);
                player.setReportable(is_reportable);
            }
        } else {
            FeedItem player = feedItems2.get(position);
            setBufferState(position, -1, false);
        }
    }

    /**
     * Commits the selected language into the current one and saves it, so the selected pair must
     * be set before this is called.
     */
    public void saveLanguage() {
        languageCode = selectedLanguageCode;
        languageName = selectedLanguageName;
        PrefUtil.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", languageCode);
        PrefUtil.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_NAME", languageName);
    }

    @Override
    public boolean isPlaying() {
        return isActive;
    }

    /**
     * A speed of 0 saves the mute preference as false, and any other value saves it as true.
     * Example: 0.0 at position 4 saves false and records {4: 0.0}.
     */
    @Override
    public void setPlaybackSpeed(float speed, int mCurrentPosition) {
        if (speed == 0f) {
            PrefUtil.putBoolean2(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", false);
        } else {
            PrefUtil.putBoolean2(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", true);
        }
        reactionScoresByPosition.put(mCurrentPosition, speed);
    }

    public Observable<String> fetchRunningCountry() {
        // The preference is read as soon as this method is called; loadCachedFeed runs only when
        // the Observable is subscribed.
        String runningcountry = PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country");
        return Observable.defer(() -> loadCachedFeed(runningcountry));
    }

    public void scrollToTop() {
        try {
            // A size is never negative, so this check always passes and the list always scrolls
            // before the app bar expands.
            if (feedItems2.size() >= 0) {
                feedContainer.scrollToPosition(0);
            }
            expandAppBar();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public ArrayList<ShareHelper> getMobileUid() {
        return feedItems;
    }

    @Override
    public boolean isBusy() {
        return isBusy;
    }

    public String getSelectedLangName() {
        return languageName;
    }


    /**
     * Opens SocialCommentActivity either for one shared entry (sharePos >= 0) or for the whole
     * post, passing the item parcelled in a one-item list. If the item's row holds the playing
     * video, the current playback position goes along and the screen is started for result 89.
     */
    @Override
    public void setBufferState(int position, int sharePos, boolean showKeyboard) {
        if (sharePos >= 0) {
            Intent i = new Intent(getActivity(), SocialCommentActivity.class);

            i.putExtra("type", feedItems2.get(position).getFeedType());
            i.putExtra("showKeyboard", showKeyboard);
            i.putExtra("docId", feedItems2.get(position).getDocId());
            i.putExtra("internal_review_id", String.valueOf(((SharedUser) feedItems2.get(position).getShareInfo().getSharedUsers().get(sharePos)).getReviewId()));
            i.putExtra("review_id", String.valueOf(((SharedUser) feedItems2.get(position).getShareInfo().getSharedUsers().get(sharePos)).getReviewId()));
            i.putExtra("mBName", feedItems2.get(position).getBusinessName());
            try {
                JSONObject jsonObject = new JSONObject(feedItems2.get(position).getAddressJson());
                // optString gives an empty string for a missing key; an address that is not valid
                // JSON leaves the extra out.
                i.putExtra("mAddress", jsonObject.optString("NewAddress") == null ? null : jsonObject.optString("NewAddress").trim());
            } catch (Exception ex) {

            }

            // The chosen shared entry is stored on the item before it is parcelled, so the copy
            // sent to the comment screen carries it.
            feedItems2.get(position).setSelectedShare((SharedUser) feedItems2.get(position).getShareInfo().getSharedUsers().get(sharePos));

            ArrayList<FeedItem> mVal = new ArrayList<>();
            mVal.add(feedItems2.get(position));
            i.putParcelableArrayListExtra("SOCIAL_DATA", mVal);

            // Shared entries always take their age from the original post.
            i.putExtra("mAge", feedItems2.get(position).getShareInfo().getOriginalPost().getAge());
            i.putExtra("mCatId", feedItems2.get(position).getCatId());
            i.putExtra("fromshare", true);
            i.putExtra("sharePos", sharePos);
            try {

                int nextPos = position + 1;


                // The type and video checks use row position+1, the row where this item is drawn.
                if (getPreviousItemType(nextPos) == 3) {

                    if (isPreviousVideo(nextPos)) {
                        // Hand the current playback position over to the comment screen
                        try {
                            View child = layoutManager.findViewByPosition(nextPos);
                            PlayerView videoPlayer = child.findViewById(R.id.video_player_more);
                            if (videoPlayer != null && videoPlayer.getPlayer() != null) {
                                // Only the row that is playing passes its resume position; a video
                                // row that is not playing still starts for result 89 but without
                                // playback info.
                                if (currentPlayingIndex == nextPos) {
                                    PlaybackInfo mPlaybackInfo = new PlaybackInfo();
                                    mPlaybackInfo.setWindowIndex(0);
                                    mPlaybackInfo.setResumePosition(videoPlayer.getPlayer().getCurrentPosition());
                                    mPlaybackInfo.setVolumeConfig(new PlaybackConfig(false, 1f));
                                    i.putExtra("jd:more_videos:playback_info", mPlaybackInfo);
                                    i.putExtra("setresult", true);

                                }
                            }
                        } catch (Exception ex) {
                        }
                        startActivityForResult(i, 89);
                    } else {
                        startActivity(i);
                    }


                } else {
                    startActivity(i);
                }

                // Any exception from the checks above falls through to the catch, which starts the
                // screen without a result and without playback info.
                getActivity().overridePendingTransition(R.anim.zoom_enter2, R.anim.zoom_exit2);
            } catch (Exception ex) {
                startActivity(i);
                getActivity().overridePendingTransition(R.anim.zoom_enter2, R.anim.zoom_exit2);
            }
        } else {
            String revId;

            // For SHARE posts the original post id serves as the review id; otherwise the post's
            // own review id is used.
            if (feedItems2.get(position).getPost().getPostType() != null && feedItems2.get(position).getPost().getPostType().trim().length() > 0 && feedItems2.get(position).getPost().getPostType().trim().equals("SHARE")) {
                revId = String.valueOf(feedItems2.get(position).getShareInfo().getOriginalPost().getPostId());
            } else {
                revId = feedItems2.get(position).getPost().getReviewId();
            }

            Intent i = new Intent(getActivity(), SocialCommentActivity.class);

            i.putExtra("type", feedItems2.get(position).getFeedType());
            i.putExtra("showKeyboard", showKeyboard);
            i.putExtra("docId", feedItems2.get(position).getDocId());
            i.putExtra("internal_review_id", revId);
            i.putExtra("review_id", revId);
            i.putExtra("mBName", feedItems2.get(position).getBusinessName());
            try {
                JSONObject jsonObject = new JSONObject(feedItems2.get(position).getAddressJson());
                i.putExtra("mAddress", jsonObject.optString("NewAddress") == null ? null : jsonObject.optString("NewAddress").trim());
            } catch (Exception ex) {

            }


            ArrayList<FeedItem> mVal = new ArrayList<>();

            mVal.add(feedItems2.get(position));
            i.putParcelableArrayListExtra("SOCIAL_DATA", mVal);
            // Only the whole-post path caches the item in SocialConstants.postCache, keyed by the
            // same id given to the comment screen.
            SocialConstants.postCache.put(revId, feedItems2.get(position));


            // The age follows the same rule as the id: a SHARE post reports the original post's
            // age.
            if (feedItems2.get(position).getPost().getPostType() != null && feedItems2.get(position).getPost().getPostType().trim().length() > 0 && feedItems2.get(position).getPost().getPostType().trim().equals("SHARE")) {
                i.putExtra("mAge", feedItems2.get(position).getShareInfo().getOriginalPost().getAge());
            } else {

                i.putExtra("mAge", feedItems2.get(position).getPost().getAge());
            }

            i.putExtra("mCatId", feedItems2.get(position).getCatId());
            try {
                // Same video hand-off as the shared-entry branch, checked at the item's row
                // position+1.
                int nextPos = position + 1;

                if (getPreviousItemType(nextPos) == 3) {

                    if (isPreviousVideo(nextPos)) {
                        // Hand the current playback position over to the comment screen
                        try {
                            View child = layoutManager.findViewByPosition(nextPos);
                            PlayerView videoPlayer = child.findViewById(R.id.video_player_more);
                            if (videoPlayer != null && videoPlayer.getPlayer() != null) {
                                if (currentPlayingIndex == nextPos) {
                                    PlaybackInfo mPlaybackInfo = new PlaybackInfo();
                                    mPlaybackInfo.setWindowIndex(0);
                                    mPlaybackInfo.setResumePosition(videoPlayer.getPlayer().getCurrentPosition());
                                    mPlaybackInfo.setVolumeConfig(new PlaybackConfig(false, 1f));
                                    i.putExtra("jd:more_videos:playback_info", mPlaybackInfo);
                                    i.putExtra("setresult", true);

                                }
                            }
                        } catch (Exception ex) {
                        }
                        startActivityForResult(i, 89);
                    } else {
                        startActivity(i);
                    }


                } else {
                    startActivity(i);
                }

                getActivity().

                        overridePendingTransition(R.anim.zoom_enter2, R.anim.zoom_exit2);
            } catch (
                    Exception ex) {
                // Fallback when launching or looking up the row threw: the screen opens plainly
                // with the same transition.
                startActivity(i);
                getActivity().

                        overridePendingTransition(R.anim.zoom_enter2, R.anim.zoom_exit2);
            }
        }


    }
}
