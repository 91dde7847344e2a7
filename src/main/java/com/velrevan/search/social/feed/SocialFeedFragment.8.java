/*
 * Runs a social feed screen that shows posts in a RecyclerView, lets the user react to posts or to
 * the original of a shared post, hide or favourite posts, open topic and language pickers, and
 * pages in more items as the user scrolls. Each reaction first updates the local FeedItem and its
 * counters and redraws the row. It then broadcasts the changed item and sends the change to the
 * server, with this fragment as the ResponseListener. Feed list index i is drawn at adapter
 * position i + 1, so many methods add or subtract one when moving between the two. Several flags
 * and maps (isLoading, isNewsTabLoading, positionMap, scrollState) are shared between the scroll
 * listeners and the adapter callbacks.
 */
package com.velrevan.search.social.feed;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.Slide;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.detailpage.DialogManager;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.justdialcarousel.CarouselSection;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.social.Container;
import com.velrevan.search.social.PlayerView;
import com.velrevan.search.social.SocialActionListener;
import com.velrevan.search.social.VideoPlayer2;
import com.velrevan.search.social.PlayerSelector;
import com.velrevan.search.social.ShareListener;
import com.velrevan.search.social.ShareManager;
import com.velrevan.search.social.VideoPlayerControls;
import com.velrevan.search.social.ReviewItem;
import com.velrevan.search.social.SocialConstants;
import com.velrevan.search.social.CommentListener;
import com.velrevan.search.social.SocialActionListener2;
import com.velrevan.search.social.video.CenterLayoutManager;
import com.velrevan.search.social.DialogListener;
import com.velrevan.search.tabsearch.adapter.FeedAdapter;
import com.velrevan.search.tabsearch.adapter.FeedAdapterListener;
import com.velrevan.search.tabsearch.FilterChangeListener;
import com.velrevan.search.tabsearch.LanguageSheet;
import com.velrevan.search.tabsearch.LanguagePicker;
import com.velrevan.search.tabsearch.TabItem;
import com.velrevan.search.tabsearch.FeedCallback;
import com.velrevan.search.tabsearch.TabPagerAdapter;
import com.velrevan.search.model2.FeedItem;
import com.velrevan.search.util.NetworkUtil;
import com.velrevan.search.webview.PrefUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.concurrent.TimeUnit;
import org.json.JSONException;
import org.json.JSONObject;

public class SocialFeedFragment extends Fragment implements
        ResponseListener, FeedCallback, FilterChangeListener, SocialActionListener2,
        ShareListener, CommentListener, SocialActionListener, DialogListener,
        VideoPlayerControls, FeedAdapterListener {

    /**
     * Type string passed to toggleFavourite in hideItem.
     */
    public static String FAVOURITE_TYPE = "favourite";
    public static int TYPE_FEED = 1;
    public static int TYPE_VIDEO = 2;
    /**
     * Child count, total item count and first visible position are refreshed on every feed scroll
     * and handed to onScroll.
     */
    private int visibleItemCount;
    private int totalItemCount;
    private CenterLayoutManager layoutManager;
    private RelativeLayout scrollTopLayout;
    private String userId;
    /**
     * Reaction popup that is dismissed whenever the feed scrolls.
     */
    PopupWindow reactionPopup;
    private RecyclerView newsTabRecyclerView;
    private Container feedContainer;
    private FeedAdapter feedAdapter2;
    private int firstVisibleItem;
    /**
     * Paging state: feedPage and newsPage both start at 1 and are both incremented when the news
     * tab asks for another page.
     */
    private int pageSize = 20;
    private int newsPage = 1;
    private ArrayList<TabItem> newsTabItems = new ArrayList<>();
    private String language = "en";
    /**
     * Current filter values keyed by filter key; openTagAction reads these to pre-select the
     * current value in the language sheets.
     */
    private HashMap<String, String> requestParams = new HashMap<>();
    private String loadMoreTag = "SOCIAL_NEWS_TAB_REQUEST_TAG_LOAD_MORE";
    private String languageChangeCacheTag = "SOCIAL_NEWS_TAB_CACHE_REQUEST_TAG_LANGUAGE_CHANGE";
    PlayerSelector playerSelector = PlayerSelector.DEFAULT;
    private long lastRequestTime = 0L;
    String filterValue = "";
    private ArrayList<FeedItem> feedItems2 = new ArrayList<>();
    private LinkedHashMap<String, FeedItem> feedItemMap = new LinkedHashMap<>();
    private int feedPage = 1;
    /**
     * Both loading flags start true, so no page load is triggered by scrolling until both have
     * been cleared.
     */
    private boolean isLoading = true;
    private boolean isNewsTabLoading = true;
    /**
     * Only when this is 1 may the delayed task in the feed scroll listener show the scroll-to-top
     * view.
     */
    private int scrollTopEnabled = 1;
    private String refreshTag = "socialvideorequesttagrefresh";
    private String videoCacheTag = "socialvideocacherequesttag";
    /**
     * Set to 1 while the feed is being dragged and to 0 on the last branch of the state handler;
     * read by the delayed show task.
     */
    int scrollState = 0;
    ArrayList<CarouselSection> carouselSections = new ArrayList<>();
    private String addInterestTag = "addinterestlist";
    /**
     * Each entry pairs a reaction name with a number after the '$' sign.
     */
    String[] reactionNames = {"like$1", "love$2", "haha$3", "wow$4", "sad$5", "angry$6"};
    /**
     * Reused holder for the single item sent in reaction broadcasts; it is cleared before each
     * use.
     */
    private ArrayList<FeedItem> selectedPosts = new ArrayList<>();
    public String unhidePostTag = "unhidepost";
    public String reportPostTag = "reportpost";
    /**
     * Per-position item state written by setPlaybackRange and read by getItemState; positions
     * never stored read as 0.
     */
    private HashMap<Integer, Integer> positionMap = new HashMap<>();
    /**
     * Adapter position of the item passed to setVolume, so the list index plus one.
     */
    int currentPlayingIndex = -1;
    /**
     * Handler created on the thread that builds the fragment, which is normally the main thread.
     */
    protected final Handler handler = new Handler();

    /**
     * Toggles or changes the user's reaction on the feed item at list index itemPosition. If the
     * profile is incomplete it starts LoginActivity with request code 997 and a JSON payload
     * holding the position and emoType, then returns without changing anything. An emoType of 0 is
     * treated as 1. The item is read from feedItems2 by index, so itemPosition must be a valid
     * list index, not an adapter position. With a current LIKED record, the same emoType unlikes
     * (total count minus one, unlike=1). A different emoType moves the vote from the old reaction
     * to the new one and leaves the total unchanged. With no current like, the total goes up by
     * one.
     */
    @Override
    public void queueItem(final int itemPosition, final FeedItem feedItem, int emoType) {

        if (!HomepageUtils.isUserProfileComplete()) {

            Intent intent = new Intent(getActivity(), LoginActivity.class);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("calledFrom", "fromSocialLike");
                jsonObject.put("position", itemPosition);
                jsonObject.put("emoType", emoType);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.putExtra("VERIFICATIONOBJ", jsonObject.toString());
            startActivityForResult(intent, 997);

            return;
        }

        if (emoType == 0)
            emoType = 1;

        final FeedItem feedItem2 = feedItems2.get(itemPosition);
        final LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // The stored udid is looked up under a key built from "jd_user_udid" and userId, with an
        // empty string when nothing is stored.
        params.put("udid", PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("jd_user_udid", userId), ""));
        params.put("isdcode", HomepageUtils.getCountryCodePrefix(VectorApp.getInstance(), userId));
        params.put("revid",  feedItem2.getReview().getId() +"");
        params.put("rtyp", "LIKED");
        params.put("notification", "1");

        if (feedItem2.getLikes() != null && feedItem2.getLikes().size() > 0) {
            ReviewItem reviewItem = feedItem2.getLikes().get(0);
            // Only the first entry of the likes list is checked, as the current user's reaction
            // record.
            if (reviewItem.getStatus().equals("LIKED")) {

                //already liked: the same reaction again means unlike,
                //another reaction replaces the past one

                if (reviewItem.getEmoType() == emoType) {
                    feedItem2.setLiked(false);
                    // Example: count 5, record LIKED with emoType 2, user taps reaction 2: the
                    // count becomes 4, reaction 2 loses one, and the record becomes UNLIKED with
                    // emoType 0.
                    feedItem2.getReactionStats().setCount(feedItem2.getReactionStats().getCount() - 1);
                    reviewItem.setStatus("UNLIKED");
                    updateReactionCounts(feedItem2.getReactionStats().getReactions(), emoType, false);
                    reviewItem.setEmoType(0);
                    params.put("unlike", "1");

                } else {
                    // Example: count 5, record LIKED with emoType 2, user taps 3: reaction 2 loses
                    // one and reaction 3 gains one, so the count stays 5 and the server gets
                    // emo=3.
                    updateReactionCounts(feedItem2.getReactionStats().getReactions(), reviewItem.getEmoType(), false);
                    feedItem2.setLiked(true);
                    feedItem2.getReactionStats().setCount(feedItem2.getReactionStats().getCount());
                    reviewItem.setStatus("LIKED");
                    updateReactionCounts(feedItem2.getReactionStats().getReactions(), emoType, true);
                    reviewItem.setEmoType(emoType);
                    params.put("emo", String.valueOf(emoType));

                }

            } else {
                //the post is not liked at the moment
                feedItem2.setLiked(true);
                // The record exists but is not LIKED, so it is reused: the count goes from 5 to 6
                // and the record takes the new emoType.
                feedItem2.getReactionStats().setCount(feedItem2.getReactionStats().getCount() + 1);
                reviewItem.setStatus("LIKED");
                updateReactionCounts(feedItem2.getReactionStats().getReactions(), emoType, true);
                reviewItem.setEmoType(emoType);
                params.put("emo", String.valueOf(emoType));

            }

            if (feedAdapter2 != null) {
                // The row for list index itemPosition sits at adapter position itemPosition + 1.
                // If that row is off screen, the view is null and only the model is updated.
                View targetView = layoutManager.findViewByPosition(itemPosition + 1);
                if (targetView != null) {
                    ShareManager.getInstance().refreshReactionView(getActivity(), itemPosition, targetView,feedItem2);
                }
            }

        } else {
            //no like record for the post yet, create one
            ArrayList<ReviewItem> reviewItemArrayList = new ArrayList<>();


            // Builds a local LIKED record for the current user so that the next tap finds it and
            // takes the toggle or switch path instead of adding again.
            ReviewItem createdreviewItem = new ReviewItem();
            createdreviewItem.setUserNumber(PrefUtil.getString2(VectorApp.getInstance(), "jd_user_number"));
            createdreviewItem.setStatus("LIKED");
            createdreviewItem.setRefId(feedItem2.getReview().getId() + "");
            createdreviewItem.setEmoType(emoType);
            createdreviewItem.setUserName("");
            createdreviewItem.setTime(System.currentTimeMillis() + "");
            createdreviewItem.setUserImage("");
            reviewItemArrayList.add(createdreviewItem);

            feedItem2.setLikes(reviewItemArrayList);
            feedItem2.setLiked(true);
            feedItem2.getReactionStats().setCount(feedItem2.getReactionStats().getCount() + 1);
            updateReactionCounts(feedItem2.getReactionStats().getReactions(), emoType, true);
            params.put("emo", String.valueOf(emoType));

            if (feedAdapter2 != null) {
                View targetView = layoutManager.findViewByPosition(itemPosition + 1);
                if (targetView != null) {
                    ShareManager.getInstance().refreshReactionView(getActivity(), itemPosition, targetView,feedItem2);
                }
            }
        }

        // Tells any receiver registered for SOCIAL_RECEIVER_INTENT that this item's reactions
        // changed, and sends the updated item in SOCIAL_DATA.
        final Intent intent = new Intent("SOCIAL_RECEIVER_INTENT");
        intent.putExtra(SocialConstants.EXTRA_REFRESH, true);
        intent.putExtra(SocialConstants.EXTRA_UPDATE_TYPE, SocialConstants.UPDATE_TYPE_REACTION);
        intent.putExtra("isfrmcomment", true);
        // Clearing first makes the broadcast carry only this one item.
        selectedPosts.clear();
        selectedPosts.add(feedItem2);
        intent.putParcelableArrayListExtra("SOCIAL_DATA", selectedPosts);
        VectorApp.getInstance().sendBroadcast(intent);

        //send the reaction to the server
        ResultPageApi.getInstance().fetchBannerItems(HomepageUtils.buildHomeApiService(), params, this, "likeunlike", itemPosition);
        //search analytics
        if (feedItem2.getReview().getPostType() != null && feedItem2.getReview().getPostType().equals("PROMO")) {
            // Promo posts also record the reaction through AnalyticsTracker, keyed by the review
            // id.
            AnalyticsTracker.with(getActivity()).trackPromoAction(feedItem2.getReview().getId() + "", this, itemPosition, AnalyticsTracker.TYPE_PROMO);
        }

    }

    /**
     * Calls setVideoSource for the item once playback has passed at least 10 seconds. The position
     * must be above 0 and below the duration. Example: position 12500 ms in a 60000 ms video gives
     * 12 seconds, so it is recorded; at 9999 ms it gives 9 and nothing is posted. A missing player
     * view or player does nothing, and any exception is swallowed.
     */
    protected void recordVideoWatch(final String tag, FeedItem item, PlayerView playerView) {

        try {
            if (playerView != null && playerView.getPlayer() != null) {
                if (playerView != null) {
                    long currentPos = ((VideoPlayer2) playerView.getPlayer()).getCurrentPosition();
                    if (currentPos > 0 && currentPos < ((VideoPlayer2) playerView.getPlayer()).getDuration()) {
                        if (((VideoPlayer2) playerView.getPlayer()).getDuration() >= 0) {
                            int currentPos2 = Math.round(currentPos / 1000f);
                            if (TimeUnit.MILLISECONDS.toSeconds(((VideoPlayer2) playerView.getPlayer()).getCurrentPosition()) >= 10) {
                                //post the values
                                setVideoSource(tag, item);
                            }

                        }
                    }
                }

            }
        } catch (Exception ex) {

        }

    }

    /**
     * Chooses what a tapped tab item opens. Type "8" does nothing. Type "7" opens a TopicFragment
     * with the topic id, data and title. An action of "picker" shows a LanguagePicker, and
     * anything else shows a LanguageSheet. Both sheets report back to this fragment as the
     * FilterChangeListener. They also receive the value currently held in requestParams for the
     * item's filter key, when there is one. Types are checked before the action, so a type 7 or 8
     * item never reaches the pickers.
     */
    @Override
    public void openTagAction(TabItem dataItem) {


        if (dataItem.getType() != null && dataItem.getType().equals("8")) {
            //nothing to open for type 8

        } else if (dataItem.getType() != null && dataItem.getType().equals("7")) {
            //open the topic page

            com.velrevan.search.social.tagtopics.TopicFragment topicFragment = new com.velrevan.search.social.tagtopics.TopicFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable(com.velrevan.search.social.tagtopics.TopicFragment.ARG_TOPIC_ID, dataItem.getTopicId());
            bundle.putSerializable(com.velrevan.search.social.tagtopics.TopicFragment.ARG_TOPIC_DATA, dataItem.getTopicData());
            bundle.putSerializable(com.velrevan.search.social.tagtopics.TopicFragment.ARG_TOPIC_TITLE, dataItem.getTopicTitle());
            bundle.putString("topictype", "social");
            // A failure while reading the language is ignored, so the topic screen still opens
            // without a "lang" argument.
            try {
                bundle.putString("lang", dataItem.getLanguage());
            } catch (Exception e) {

            }

            VectorApp.getInstance().openFragmentScreen(getActivity(), topicFragment, bundle, "topicfragment", new JSONObject());

        } else if (dataItem.getAction() != null && dataItem.getAction().equals("picker")) {
            //show the language selection

            LanguagePicker languageSheet = new LanguagePicker();
            // Slide transitions are set only on API 21 and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                languageSheet.setEnterTransition(new Slide(Gravity.LEFT));
                languageSheet.setExitTransition(new Slide(Gravity.RIGHT));
            }
            languageSheet.setFilterListener(SocialFeedFragment.this);
            Bundle languageBundle = new Bundle();
            // getFilter() is dereferenced here, so items that reach either picker branch need a
            // filter.
            if (requestParams.containsKey(dataItem.getFilter().getKey())) {
                languageBundle.putString("selected", requestParams.get(dataItem.getFilter().getKey()));
            }
            languageBundle.putSerializable(TabPagerAdapter.GENERAL_NEWS_TAB_DATA_KEY, dataItem);
            languageSheet.setArguments(languageBundle);
            // The cast assumes the host activity is an AppCompatActivity.
            languageSheet.show(((AppCompatActivity) getActivity()).getSupportFragmentManager(), "dialog");

        } else {

            LanguageSheet languageSheet = new LanguageSheet();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                languageSheet.setEnterTransition(new Slide(Gravity.LEFT));
                languageSheet.setExitTransition(new Slide(Gravity.RIGHT));
            }
            languageSheet.setFilterListener(SocialFeedFragment.this);
            Bundle languageBundle = new Bundle();
            if (requestParams.containsKey(dataItem.getFilter().getKey())) {
                languageBundle.putString("selected", requestParams.get(dataItem.getFilter().getKey()));
            }
            languageBundle.putSerializable(TabPagerAdapter.GENERAL_NEWS_TAB_DATA_KEY, dataItem);
            languageSheet.setArguments(languageBundle);
            languageSheet.show(((AppCompatActivity) getActivity()).getSupportFragmentManager(), "dialog");

        }
    }

    @Override
    public void setPlaybackRange(int itemState, int position) {
        positionMap.put(position, itemState);
    }

    /**
     * Returns 1 when the SOCIAL_VIDEO_VOLUME_MUTE preference is true, and also when it was never
     * stored, since the default is true. Otherwise it returns 0.
     */
    @Override
    public float getProgressRatio(int position) {
        boolean soundStatus = PrefUtil.getBooleanDefault(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", true);
        if (soundStatus)
            return 1f;
        else
            return 0;
    }

    @Override
    public int getItemState(int itemPosition) {

        if (positionMap.containsKey(itemPosition))
            return positionMap.get(itemPosition);

        return 0;
    }

    /**
     * Opens the review dialog for the post itself, titled with the review author's name in title
     * case.
     */
    @Override
    public void showItemControls(FeedItem feedItem, int position) {

        DialogManager.showReviewDialog(getActivity(), this, position, feedItem, false, HomepageUtils.toTitleCase(feedItem.getReview().getName()), false, -1, null, true, false);


    }

    /**
     * Opens the review dialog with a title chosen by context. For a share with action >= 0, the
     * title is the name of the shared user at index action. For a post of type SHARE, it is the
     * original post's author. Otherwise it is the post's own author. Any exception, such as a bad
     * index or missing share info, is swallowed and no dialog appears.
     */
    @Override
    public void updateItemState(FeedItem feedItem, int position, boolean isSharePost, int action) {
        try {
            if (isSharePost && action >= 0) {
                //popup for one of the shares of the post
                DialogManager.showReviewDialog(getActivity(), this, position, feedItem, false, HomepageUtils.toTitleCase(feedItem.getShareInfo().getSharedUsers().get(action).getName()), isSharePost, action, null, false, false);

            } else {
                if (feedItem.getReview().getPostType() != null && feedItem.getReview().getPostType().trim().length() > 0 && feedItem.getReview().getPostType().trim().equals("SHARE")) {
                    //popup for the original post of a share
                    DialogManager.showReviewDialog(getActivity(), this, position, feedItem, false, HomepageUtils.toTitleCase(feedItem.getShareInfo().getOriginalPost().getName()), isSharePost, action, null, false, false);
                    return;
                }

                DialogManager.showReviewDialog(getActivity(), this, position, feedItem, false, HomepageUtils.toTitleCase(feedItem.getReview().getName()), isSharePost, action, null, false, false);
            }
        } catch (Exception ignored) {
        }

    }

    /**
     * Same reaction flow as queueItem, applied to the original post inside a shared item; it uses
     * the original post's id and the shareReactionStats counters. The login payload adds
     * sharelikereactionfromoriginalpost so the pending action is marked as a share reaction. The
     * original post keeps one int reaction, where 0 means none. Unlike queueItem, no notification
     * parameter is sent.
     */
    @Override
    public void seekItemTo(FeedItem feedItem, int emoType, int position) {
        if (!HomepageUtils.isUserProfileComplete()) {

            Intent intent = new Intent(getActivity(), LoginActivity.class);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("calledFrom", "fromSocialLike");
                jsonObject.put("position", position);
                jsonObject.put("emoType", emoType);
                jsonObject.put("sharelikereactionfromoriginalpost", true);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.putExtra("VERIFICATIONOBJ", jsonObject.toString());
            startActivityForResult(intent, 997);

            return;
        }

        if (emoType == 0)
            emoType = 1;

        final FeedItem feedItem2 = feedItem;
        final LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("udid", PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("jd_user_udid", userId), ""));
        params.put("isdcode", HomepageUtils.getCountryCodePrefix(VectorApp.getInstance(), userId));
        params.put("revid",  feedItem2.getShareInfo().getOriginalPost().getId() +"");
        params.put("rtyp", "LIKED");


        if (feedItem2.getShareInfo().getOriginalPost().getReaction()!=0) {

            // Example: reaction 4 stored and 4 tapped again: the reaction is reset to 0, the count
            // drops by one and unlike=1 is sent. Tapping 5 instead moves the vote from 4 to 5 and
            // keeps the count.
            if (feedItem2.getShareInfo().getOriginalPost().getReaction() == emoType) {
                feedItem2.getShareInfo().getOriginalPost().setReaction(0);
                feedItem2.getShareReactionStats().updateCount(feedItem2.getShareReactionStats().getCount() - 1);
                updateReactionCounts(feedItem2.getShareReactionStats().getReactions(), emoType, false);
                params.put("unlike", "1");

            } else {
                updateReactionCounts(feedItem2.getShareReactionStats().getReactions(), feedItem2.getShareInfo().getOriginalPost().getReaction(), false);
                feedItem2.getShareReactionStats().updateCount(feedItem2.getShareReactionStats().getCount());
                updateReactionCounts(feedItem2.getShareReactionStats().getReactions(), emoType, true);
                feedItem2.getShareInfo().getOriginalPost().setReaction(emoType);
                params.put("emo", String.valueOf(emoType));

            }

            if (feedAdapter2 != null) {
                View targetView = layoutManager.findViewByPosition(position + 1);
                if (targetView != null) {
                    ShareManager.getInstance().refreshReactionView(getActivity(), position, targetView, feedItem2);
                }
            }

        } else {
            //the original post has no reaction yet
            feedItem2.getShareInfo().getOriginalPost().setReaction(emoType);
            feedItem2.getShareReactionStats().updateCount(feedItem2.getShareReactionStats().getCount() + 1);
            updateReactionCounts(feedItem2.getShareReactionStats().getReactions(), emoType, true);
            params.put("emo", String.valueOf(emoType));

            if (feedAdapter2 != null) {
                View targetView = layoutManager.findViewByPosition(position + 1);
                if (targetView != null) {
                    ShareManager.getInstance().refreshReactionView(getActivity(), position, targetView, feedItem2);
                }
            }
        }

        // Broadcasts the whole shared item, as queueItem does.
        final Intent intent = new Intent("SOCIAL_RECEIVER_INTENT");
        intent.putExtra(SocialConstants.EXTRA_REFRESH, true);
        intent.putExtra(SocialConstants.EXTRA_UPDATE_TYPE, SocialConstants.UPDATE_TYPE_REACTION);
        intent.putExtra("isfrmcomment", true);
        selectedPosts.clear();
        selectedPosts.add(feedItem2);
        intent.putParcelableArrayListExtra("SOCIAL_DATA", selectedPosts);
        VectorApp.getInstance().sendBroadcast(intent);

        //send the reaction on the original post to the server
        ResultPageApi.getInstance().fetchBannerItems(HomepageUtils.buildHomeApiService(), params, this, "shareoriginallikeunlike", -1);

        //search analytics
        if (feedItem2.getShareInfo().getOriginalPost().getPostType() != null && feedItem2.getShareInfo().getOriginalPost().getPostType().equals("PROMO")) {
            AnalyticsTracker.with(getActivity()).trackPromoAction(feedItem2.getShareInfo().getOriginalPost().getId() + "", this, position, AnalyticsTracker.TYPE_PROMO);
        }


    }

    /**
     * Returns how much of the player container is visible for the row at adapter position
     * itemPosition + 1. It does so only when the row is on screen and the previous-item checks
     * report type 3 and a video. Otherwise, or on any exception, it returns 0.
     */
    @Override
    public int getItemDuration(int itemPosition) {
        try {
            int positionInList = itemPosition + 1;
            View view1 = layoutManager.findViewByPosition(positionInList);
            if (view1 != null) {
                if (getPreviousItemType(positionInList) == 3 && isPreviousVideo(positionInList)) {

                    return getVisiblePercent(view1.findViewById(R.id.player_container));
                }
            }
        } catch (Exception e) {
            return 0;
        }
        return 0;
    }

    /**
     * Public entry point that forwards directly to triggerLikeCheck with the same arguments.
     */
    public void requestLikeCheck(String tag, FeedItem feedItem, int adapterPosition) {
        triggerLikeCheck(tag, feedItem, adapterPosition);
    }

    /**
     * Favourites or unfavourites a post. The item's JSON is parsed first; if parsing fails,
     * jsonObject stays null and null is what toggleFavourite receives. Users without a complete
     * profile are sent to LoginActivity with request code 997, carrying the position and docId,
     * and the favourite is not toggled.
     */
    @Override
    public void hideItem(FeedItem feedItem, int position) {
        JSONObject jsonObject=null;
        try {
            jsonObject = new JSONObject(feedItem.getJson());
            String logTag = VectorApp.TAG;
            String logMessage = "onClickOfFavButton jsonObject=" + jsonObject;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String docId = feedItem.getDocId();

        //check if user signed in
        if (!HomepageUtils.isUserProfileComplete()) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            JSONObject jsonObject2 = new JSONObject();
            try {
                jsonObject2.put("calledFrom", "fromSocialfavourite");
                jsonObject2.put("position", position);
                jsonObject2.put("docId", docId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.putExtra("VERIFICATIONOBJ", jsonObject2.toString());
            startActivityForResult(intent, 997);
        } else {
            AnalyticsTracker.getInstance().toggleFavourite(getActivity(), jsonObject, feedItem, feedItem.getReview().getId().toString(), position, FAVOURITE_TYPE, SocialFeedFragment.this);
        }
    }

    /**
     * Attaches the feed scroll listener. It handles scroll-to-top visibility on state changes, and
     * on each scroll it prefetches images, closes the reaction popup, refreshes carousels and
     * passes the counts to onScroll. feedContainer and layoutManager must be set before this runs;
     * any exception during attachment is swallowed.
     */
    public void addFeedScrollListener() {
        try {
            feedContainer.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    try {
                        AnalyticsTracker.getInstance().trackEvent("Social_feed", "socialfeed_scroll");
                    } catch (Exception ignored) {
                    }
                    // RecyclerView states are 0 idle, 1 dragging and 2 settling. Outside dragging,
                    // the scroll-to-top view is hidden after 100 ms, but only when the list is
                    // back within the first two positions.
                    if (newState != 1) {
                        //near the top: hide the scroll-to-top view
                        if (layoutManager.findFirstVisibleItemPosition() < 2) {
                            try {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        scrollTopLayout.setVisibility(View.GONE);
                                    }
                                }, 100L);
                            } catch (Exception ignored) {
                            }
                        }
                    } else if (newState != 2) {
                        // While dragging at position 10 or beyond, the show decision waits 500 ms.
                        // At that point scrollState and scrollTopEnabled must both still be 1. The
                        // view's tag is set to 1 when it is shown and 0 when it is hidden.
                        scrollState = 1;
                        //far down the list: show the scroll-to-top view while still scrolling
                        if (layoutManager.findFirstVisibleItemPosition() >= 10) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (scrollState == 1 && scrollTopEnabled == 1) {
                                        scrollTopLayout.setTag(1);
                                        scrollTopLayout.setVisibility(View.VISIBLE);
                                    } else {
                                        scrollTopLayout.setTag(0);
                                        scrollTopLayout.setVisibility(View.GONE);
                                    }
                                }
                            }, 500L);
                        }
                    } else {
                        scrollState = 0;
                        scrollTopLayout.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    visibleItemCount = recyclerView.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    try {
                        //prefetch the images of the visible posts
                        int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                        // Adapter position 0 holds no feed item, so positions map to list index
                        // position - 1. Example: positions 3 to 5 prefetch the image URLs of items
                        // 2 to 4, skipping blank or missing URLs.
                        for (int visiblePosition = layoutManager.findFirstVisibleItemPosition(); visiblePosition
                                <= lastVisiblePosition; visiblePosition++) {
                            if (visiblePosition > 0) {
                                int itemIndex = visiblePosition - 1;
                                if (feedItems2.get(itemIndex) != null && feedItems2.get(itemIndex).getReview() != null
                                        && feedItems2.get(itemIndex).getReview().getImageUrl() != null
                                        && feedItems2.get(itemIndex).getReview().getImageUrl().trim().length() > 0) {
                                    VectorApp.getInstance().prefetchImage(feedItems2.get(itemIndex).getReview().getImageUrl());
                                }
                            }
                        }
                    } catch (Exception ignored) {
                    }
                    try {
                        PopupWindow popupWindow = reactionPopup;
                        if (popupWindow != null && popupWindow.isShowing()) {
                            reactionPopup.dismiss();
                        }
                    } catch (Exception ignored) {
                    }
                    // Carousels are refreshed on every scroll, but only when at least one carousel
                    // section exists.
                    if (carouselSections.size() > 0) {
                        try {
                            if (feedAdapter2 != null) {
                                feedAdapter2.refreshCarousels();
                            }
                        } catch (Exception ignored) {
                        }
                    }
                    SocialFeedFragment.this.onScroll(recyclerView, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            });
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Attaches a scroll listener to the news tab list that reads its counts from that list's own
     * LinearLayoutManager and passes them to onNewsTabScrolled; failures are ignored.
     */
    public void addNewsTabScrollListener() {
        try {
            newsTabRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    try {
                        LinearLayoutManager tabLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        int childCount = recyclerView.getChildCount();
                        int itemCount = tabLayoutManager.getItemCount();
                        int firstVisiblePosition = tabLayoutManager.findFirstVisibleItemPosition();
                        SocialFeedFragment.this.onNewsTabScrolled(recyclerView, firstVisiblePosition, childCount, itemCount);
                    } catch (Exception ignored) {
                    }
                }
            });
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Example: first visible 15 with 5 children and 20 items gives 15 + 5 >= 20, so the next page
     * is requested. This happens only if both loading flags are false, some news items already
     * exist and the network is connected. Both flags are set true and both page counters are
     * advanced before fetchNewsTabData runs, so scrolls that arrive while the request is pending
     * do not start another one.
     */
    public void onNewsTabScrolled(RecyclerView recyclerView, int firstVisible, int visibleCount, int totalCount) {
        //load the next page once the end of the list is reached
        if (recyclerView.getAdapter() != null && firstVisible + visibleCount >= totalCount) {
            try {
                if (!isLoading && !isNewsTabLoading && newsTabItems.size() > 0 && NetworkUtil.getInstance().isConnected(VectorApp.getInstance())) {
                    isLoading = true;
                    isNewsTabLoading = true;
                    feedPage++;
                    newsPage++;
                    fetchNewsTabData(loadMoreTag);
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Records the adapter position of the item; the +1 converts the list index to match
     * findViewByPosition elsewhere.
     */
    @Override
    public void setVolume(int itemPosition) {
        currentPlayingIndex = itemPosition + 1;
    }

}
