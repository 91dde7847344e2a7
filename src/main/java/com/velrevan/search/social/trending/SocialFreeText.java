/*
 * Shows a feed for a free-text phrase or hashtag from the launching intent, paging
 * curatedfeedsearch results into a RecyclerView through FeedAdapter. Every handler addresses rows
 * by position in feedItems, the list the adapter draws, so each change to that list must match an
 * adapter notification at the same positions. Reactions, hides, follows and deletes change local
 * items first and then send a request; several also broadcast SOCIAL_RECEIVER_INTENT, which this
 * activity's own receiver handles too. Actions that need sign-in open login with request 997 and a
 * JSON record that onActivityResult replays. onCreate sets the width, location and layout manager
 * before the first load.
 */
package com.velrevan.search.social.trending;

import android.Manifest;
import com.velrevan.search.social.SocialPost3;
import com.velrevan.search.social.SocialConstants;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.Gson;
import com.velrevan.search.LocaleHelper;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.contacts.FriendsRatingsActivity;
import com.velrevan.search.detailpage.DialogHelper;
import com.velrevan.search.detailpage.RatingFragment;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.activity.BaseActivity;
import com.velrevan.search.homepage.PrefKeys;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.model.ResultCounts;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.social.AddStatusActivity;
import com.velrevan.search.social.AlertDialogListener;
import com.velrevan.search.social.CommentInteractionListener;
import com.velrevan.search.social.PostActionListener;
import com.velrevan.search.social.Container;
import com.velrevan.search.social.ImageLoadCallback;
import com.velrevan.search.social.PlayerSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.velrevan.search.social.PlaybackOptionsListener;
import com.velrevan.search.social.PostActionHolder;
import com.velrevan.search.social.ShareList;
import com.velrevan.search.social.SocialReply;
import com.velrevan.search.social.SocialCallback;
import com.velrevan.search.social.SocialCardBinder;
import com.velrevan.search.social.SocialCommentActivity;
import com.velrevan.search.social.SocialFragment;
import com.velrevan.search.social.SocialPlayerListener;
import com.velrevan.search.social.SocialReview;
import com.velrevan.search.social.SocialShareActivity;
import com.velrevan.search.social.SocialUtils;
import com.velrevan.search.social.checkin.CheckInActivity;
import com.velrevan.search.social.checkin.CheckInItem;
import com.velrevan.search.social.events.NamePair;
import com.velrevan.search.social.controls.PlaybackInfo;
import com.velrevan.search.social.controls.VolumeState;
import com.velrevan.search.social.p4.ReportReason;
import com.velrevan.search.social.socialreaction.SocialReaction;
import com.velrevan.search.social.video.YoutubePlayerJustdialWithActivity;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.webview.AndroidMPermissionSupport;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.velrevan.search.homepage.HomepageUtils;

/**
 * Activity that is also the listener FeedAdapter and its helpers call for responses, playback,
 * post actions, dialogs, images and players. Many of these callbacks have empty bodies. Several,
 * such as onSeekBarUpdate, onPlayerPositionChanged, onTimeChanged and setControlsVisible, carry
 * reaction, comment and follow actions, so read each one by its body rather than by its interface
 * name.
 */
public class SocialFreeText extends BaseActivity implements ResponseCallback, PlaybackOptionsListener, PostActionListener, AlertDialogListener, SocialCallback, ImageLoadCallback, SocialPlayerListener {

    /**
     * Search city sent with every page request. It comes from the CITY intent extra when that is
     * non-blank, otherwise from the stored running city.
     */
    private String city;
    /**
     * Stored country code, defaulting to "in". It selects the per-country udid preference key and
     * the dial code sent with reaction, delete and follow requests.
     */
    private String countryCode;

    /**
     * Hidden-type value that hidePost writes onto a share entry together with hidden=1.
     */
    public static long hiddenTypeValue=1;
    /**
     * Rank values for a hidden whole row: hidePost sets 1 and hideProfilePost sets 2, so the two
     * hide paths leave different ranks on the item.
     */
    public static int rankPostHidden=1;
    public static int rankProfileHidden=2;

    /**
     * Created in onCreate before any load. It supplies the paging counts and finds the on-screen
     * view of a position when a row is rebound in place.
     */
    private LinearLayoutManager layoutManager;
    /**
     * Created by parseFeed on the first non-empty page and null until then.
     */
    private FeedAdapter feedAdapter;
    /**
     * Dial code computed in onCreate from the stored country and sent as isdcode with each page
     * request.
     */
    private String isdCode;

    /**
     * Feed list that also accepts a player selector and a cache manager; parseFeed sets the
     * adapter as cache manager just before attaching it.
     */
    private Container feedList;
    private TextView headerTitle;

    private RelativeLayout friendsRatingsButton;


    /**
     * Holds a SocialFragment and is made visible only when the first response has no elements and
     * nothing has been loaded.
     */
    private FrameLayout emptyView;

    /**
     * The reaction picker currently on screen. Each picker tap dismisses it before acting, and
     * each new picker replaces this reference.
     */
    PopupWindow actionPopup;
    /**
     * Display width in pixels, set in onCreate. parseFeed uses it as every item's width and as the
     * base for the media height.
     */
    private int screenWidth;

    private ShimmerFrameLayout shimmerLoader;

    /**
     * Page sent as pgNo. It starts at 1 and loadNextPageIfNeeded increments it just before each
     * further request.
     */
    private int pageNumber =  1;
    /**
     * Scroll snapshot that each onScrolled call refreshes and passes on to loadNextPageIfNeeded.
     */
    private int firstVisibleItem;
    private int visibleCount;
    private int totalItemCount;
    private AppCompatImageView micButton;
    /**
     * Backing list handed to FeedAdapter, so any add or remove here must be followed by the
     * matching adapter notification at the same positions.
     */
    private ArrayList<FeedItem> feedItems =  new ArrayList<>();

    /**
     * Both flags start true, so scrolling cannot trigger paging until parseFeed accepts a first
     * non-empty page and clears them.
     */
    private boolean loadingPending = true;
    private boolean endReached = true;
    /**
     * Default selector handed to feedList in onCreate.
     */
    PlayerSelector videoPlayerSelector = PlayerSelector.DEFAULT;


    /**
     * Receives SOCIAL_RECEIVER_INTENT once onCreate registers it. A block-status change only
     * updates local items and the follow buttons of visible promo rows. A follow-type action goes
     * through onUserBlocked, which rebroadcasts a block-status change that this same receiver then
     * handles in its first branch. That branch does not rebroadcast, so the chain ends after one
     * round.
     */
    private BroadcastReceiver socialReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getBooleanExtra(SocialConstants.KEY_BLOCK_STATUS_CHANGED, false)) {
                applyBlockStatus(intent.getStringExtra("mobile"), intent.getStringExtra("blockStatus"));
            } else if (intent != null && intent.getBooleanExtra(SocialUtils.SOCIAL_FOLLOW_TYPE_ACTION, false)) {
                // onUserBlocked updates the item data and the session store; refreshVisiblePromos
                // then redraws the follow buttons of visible promo rows from that updated data.
                onUserBlocked(intent.getStringExtra("mobile"), intent.getStringExtra("blockStatus"));
                refreshVisiblePromos(intent.getStringExtra("mobile"), intent.getStringExtra("blockStatus"));
            }
        }
    };

    /**
     * Every parsed item keyed by its review id as a string, shared with FeedAdapter. A later item
     * with the same id replaces the earlier value while keeping the key's original insertion slot.
     */
    private LinkedHashMap<String, FeedItem> itemsById = new LinkedHashMap<>();
    /**
     * Follow status meaning the viewer already follows the author. A match shows the unfollow
     * wording and sends an unfollow, and a successful follow response writes this same value back
     * through onUserBlocked.
     */
    private String defaultReaction = "A";

    /**
     * Progress per docId of the promo interest and video-view reports sent by onCaptionLoaded,
     * using the state values below. A docId already active or done is not reported again.
     */
    private HashMap<String, Integer> interestStates = new HashMap<>();
    private HashMap<String, Integer> videoStates = new HashMap<>();

    /**
     * Values stored in interestStates: not reported, request sent, response received.
     */
    public int stateNone = 0;
    public int stateActive = 1;
    public int stateDone = 2;

    /**
     * The same three stages for videoStates.
     */
    public int videoStateNone = 0;
    public int videoStateActive = 1;
    public int videoStateDone = 2;

    /**
     * Prefixes of the interest and video report tags. The docId follows a "$", and
     * onResponseSuccess splits the tag on it to mark that docId done.
     */
    private String addInterestPrefix = "addinterestlist";
    private String addVideoPrefix = "addvideolist";

    /**
     * Picker entries written as name$code. The n-th image in the picker layout uses the n-th
     * entry, and the part after "$" is parsed as the reaction code, so "wow$4" gives 4.
     */
    String[] reactionEmojis = new String[]{"like$1", "love$2", "haha$3", "wow$4", "sad$5", "angry$6"};

    /**
     * Tags for hide and unhide requests; onResponseSuccess takes no action on either.
     */
    public String hidePostAction="hidepost";
    public String unhidePostAction="unhidepost";

    /**
     * Tag prefixes for unfollow and follow requests, with the mobile and name appended after "$"
     * signs and read back in onResponseSuccess. Neither string contains the other, so the contains
     * checks there cannot mistake one for the other.
     */
    public String unfollowAction = "unfollowpersonfeedrow";
    public String followAction = "followpersonfeedrowfollow";

    /**
     * A reportAction response opens showInfoDialog, a favouriteKey response toggles show_fav, and
     * deleteAction tags delete requests whose success needs no handling.
     */
    public String reportAction = "reportpost";
    public static String favouriteKey = "favourite";
    public String deleteAction = "deletepost";

    /**
     * Reused one-item list for reaction broadcasts. It is cleared before each use, so a broadcast
     * carries only the item just changed.
     */
    private ArrayList<FeedItem> selectedShareList = new ArrayList<>();

    /**
     * Last volume ratio that onVolumeChanged reported for each adapter position.
     */
    private HashMap<Integer, Float> videoVolumes = new HashMap<>();
    /**
     * Scratch rectangle that getVisiblePercent fills; the three visibility predicates read it, so
     * they only give meaningful results right after that fill.
     */
    final Rect visibleRect = new Rect();

    /**
     * Adapter position of the playing video, or -1. It is set through seekTo and read when
     * pausing, when handing playback time to another screen, and by getCurrentPosition2.
     */
    int playingPosition = -1;

    /**
     * True from onPause until onResume; isPlaying returns this value.
     */
    private boolean isPaused = false;

    /**
     * Item whose share was waiting for login. sharePost retries it when the fromSocialShare login
     * result arrives.
     */
    public FeedItem pendingSharePost = null;

    /**
     * Opens the check-in screen with the stored city and area. It is reached only from the login
     * replay of a fromSocialCheckin action.
     */
    private void openCheckIn() {
        Intent intent = new Intent(SocialFreeText.this, CheckInActivity.class);
        intent.putExtra("CITY", SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_city"));
        intent.putExtra("AREA", SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_area"));
        startActivity(intent);
        overridePendingTransition(R.anim.in_from_left_anim, R.anim.out_from_right_anim);
    }

    /**
     * Returns 4 for a status (UPOST) post, otherwise the item's numeric type. Position 0,
     * out-of-range positions, rows without a review and excluded rows give -1. getType is parsed
     * with Integer.parseInt, so a non-numeric type throws; every caller wraps the call in a try.
     * Callers test for 3 together with isVideoPost to pick video rows.
     */
    private int getPostType(int pos) {
        if (pos > 0 && pos < feedItems.size() && feedItems.get(pos).getReview() != null) {

            if (feedItems.get(pos).isExcluded()) {
                return -1;

            } else {
                if (feedItems.get(pos).getReview() != null) {
                    // A SHARE row is judged by the post it shares, so a shared status also yields
                    // 4.
                    if (feedItems.get(pos).getReview().getPostType() != null && feedItems.get(pos).getReview().getPostType().trim().length() > 0
                            && feedItems.get(pos).getReview().getPostType().trim().equals("SHARE")) {

                        if (feedItems.get(pos).getShareInfo().getOriginalPost().getPostType().equalsIgnoreCase("UPOST")) {//status
                            return 4;
                        } else {
                            return Integer.parseInt(feedItems.get(pos).getType());
                        }
                    } else {
                        if (feedItems.get(pos).getReview().getPostType().equalsIgnoreCase("UPOST")) {//status
                            return 4;
                        } else {
                            return Integer.parseInt(feedItems.get(pos).getType());
                        }
                    }
                }
            }
        }
        return -1;
    }

    /**
     * True only when the media type is exactly "video", compared case-sensitively. Position 0 and
     * out-of-range positions give false, matching getPostType.
     */
    private boolean isVideoPost(int pos) {
        if (pos > 0 && pos < feedItems.size() && feedItems.get(pos).getMedia() != null) {
            if (feedItems.get(pos).getMedia().getMediaType() != null) {
                if (feedItems.get(pos).getMedia().getMediaType().equals("video")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Appends one page of the curatedfeedsearch response to feedItems. Each element is mapped with
     * Gson, has its flags reset, gets the screen width and a media-based height, is indexed in
     * itemsById and is appended. The adapter is then created on the first page or told about the
     * inserted range. A missing or empty elements array turns off the loading footer, or shows the
     * empty view when nothing was ever loaded. Any exception, such as a null review, stops the
     * method with no error shown.
     */
    private void parseFeed(JSONObject response) {
        try {
            if (response != null && response.optJSONArray("elements") != null && response.optJSONArray("elements").length() > 0) {

                JSONArray eleArray = response.optJSONArray("elements");
                if (eleArray != null && eleArray.length() > 0) {
                    // Start index of this page in feedItems for the range notification below. With
                    // 20 items already loaded and 10 parsed, the call is
                    // notifyItemRangeInserted(20, 10).
                    int oldIdx = feedItems.size();
                    int insertEnd = 0;
                    List<FeedItem> parsedItems = new ArrayList<>();
                    LinkedHashMap<String, FeedItem> categoryItems = new LinkedHashMap<>();


                    for (int index = 0; index < eleArray.length(); index++) {
                        JSONObject object = (JSONObject) eleArray.get(index);
                        if (object != null) {
                            Gson gson = new Gson();
                            FeedItem feedItem = gson.fromJson(object.toString(), FeedItem.class);

                            PrefKeys.populateResultExtras(feedItem, object, gson);
                            // Parsed items start unlocked, not ready and not sponsored. hidePost
                            // and hideProfilePost later set sponsored to mark a hidden row, and
                            // the follow handlers clear it.
                            feedItem.setLocked(false);
                            feedItem.setReady(false);
                            feedItem.setSponsored(false);
                            feedItem.setWidth(screenWidth);
                            try {
                                if (feedItem.getMedia() != null) {

                                    // YouTube videos are sized 16:9 whatever ratio the server
                                    // sends. At 1080 px wide, 1080 / 1.7777778 = 607.5, which
                                    // truncates to 607 px high.
                                    if (feedItem.getMedia().getSource() != null && feedItem.getMedia().getMediaType() != null && feedItem.getMedia().getMediaType().equalsIgnoreCase("video")
                                            && feedItem.getMedia().getSource().toLowerCase(Locale.getDefault()).equals("youtube")) {

                                        float wValue = Float.parseFloat("16");
                                        float hValue = Float.parseFloat("9");
                                        float ratio = wValue / hValue;
                                        feedItem.setHeight((int) (screenWidth / ratio));

                                    } else {
                                        // Other media use a "w:h" string, so "3:2" at 1080 px
                                        // gives 1080 / 1.5 = 720. Without a ratio the item is
                                        // square, and a ratio that fails to parse lands in the
                                        // catch below, which also makes it square.
                                        if (feedItem.getMedia().getAspectRatio() != null && feedItem.getMedia().getAspectRatio().trim().length() > 0 && feedItem.getMedia().getAspectRatio().contains(":")) {
                                            String[] ratioArr = feedItem.getMedia().getAspectRatio().split(":");
                                            float wValue = Float.parseFloat(ratioArr[0]);
                                            float hValue = Float.parseFloat(ratioArr[1]);
                                            float ratio = wValue / hValue;
                                            feedItem.setHeight((int) (screenWidth / ratio));
                                        } else {
                                            feedItem.setHeight(screenWidth);
                                        }
                                    }
                                } else {
                                    feedItem.setHeight(screenWidth);
                                }
                            } catch (Exception e) {
                                feedItem.setHeight(screenWidth);
                            }

                            // The review calls just below throw when the review is null, so an
                            // element without a review never reaches feedItems and ends the page.
                            parsedItems.add(feedItem);

                            feedItem.getReview().setExtraInfo(PrefKeys.resolveContactName(feedItem.getReview().getMobile(), feedItem.getReview().getUserName()));
                            feedItem.getReview().setName(feedItem.getReview().getDisplayName());

                            // Every item is indexed by its review id. Items with a docId, or
                            // failing that a catId, are also keyed by that id in the page-local
                            // categoryItems map.
                            if (feedItem.getDocId() != null && !feedItem.getDocId().equalsIgnoreCase("")) {
                                itemsById.put(String.valueOf(feedItem.getReview().getId()), feedItem);
                                categoryItems.put(feedItem.getDocId(), feedItem);
                            } else if (feedItem.getCatId() != null && !feedItem.getCatId().equalsIgnoreCase("")) {

                                itemsById.put(String.valueOf(feedItem.getReview().getId()), feedItem);
                                categoryItems.put(feedItem.getCatId(), feedItem);

                            } else {
                                itemsById.put(String.valueOf(feedItem.getReview().getId()), feedItem);
                            }

                            insertEnd++;

                            // Items are appended to the shared list before the adapter is
                            // notified, so the counts agree when the range notification below
                            // runs.
                            feedItems.add(feedItem);

                        }
                    }

                    // The first non-empty page builds the adapter with this activity as every
                    // listener and sets it as the list's cache manager before attaching it; later
                    // pages only announce the inserted range.
                    if (feedList.getAdapter() == null) {
                        feedAdapter = new FeedAdapter(feedItems, itemsById, this, this, false, this, this, this);
                        // Loading-more starts on and is switched off only when a response comes
                        // back empty.
                        feedAdapter.setLoadingMore(true);
                        feedList.setCacheManager(feedAdapter);
                        feedList.setAdapter(feedAdapter);

                    } else {
                        feedAdapter.notifyItemRangeInserted(oldIdx, insertEnd);

                    }


                    emptyView.setVisibility(View.GONE);
                    shimmerLoader.setVisibility(View.GONE);
                    feedList.setVisibility(View.VISIBLE);


                    // Clearing both flags lets loadNextPageIfNeeded request further pages.
                    endReached = false;
                    loadingPending = false;

                }
            } else {

                // No further results: the loading footer is hidden by rebinding the last row and
                // then the whole list.
                if (feedAdapter != null) {

                    feedAdapter.setLoadingMore(false);
                    feedAdapter.notifyItemChanged(feedAdapter.getItemCount() - 1);
                    feedAdapter.notifyDataSetChanged();


                } else {

                    // No adapter and no items means the very first page was empty, so the empty
                    // view replaces the loader.
                    if (feedItems.size() == 0) {
                        shimmerLoader.setVisibility(View.GONE);
                        feedList.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);


                    }

                }
            }

        } catch (Exception e) {
        }
    }


    /**
     * Parses the picker's code string and applies it to the row's own post through onItemBound; a
     * non-numeric code would throw NumberFormatException here.
     */
    private void likeFromEmojiPicker(int position, FeedItem item, String reactionId) {
        onItemBound(position, item, Integer.parseInt(reactionId));
    }

    /**
     * Announces a follow or block status for a mobile number in two ways: an app-only
     * SOCIAL_RECEIVER_INTENT broadcast, which this activity's own receiver also picks up, and an
     * EventBus NamePair event. Failures are swallowed.
     */
    private void broadcastBlockStatus(String mob, String status) {
        try {
            Intent intent = new Intent("SOCIAL_RECEIVER_INTENT");
            intent.putExtra(SocialConstants.KEY_BLOCK_STATUS_CHANGED, true);
            intent.putExtra("mobile", mob);
            intent.putExtra("blockStatus", status);
            // Setting the package limits delivery to receivers inside this app.
            intent.setPackage(VectorApp.getInstance().getPackageName());
            VectorApp.getInstance().sendBroadcast(intent);

            EventBus.getDefault().post(new NamePair(mob, status));

        } catch (Exception e) {
        }
    }

    /**
     * Adds or removes one from the counter tied to a reaction code. Each of the six SocialReaction
     * codes selects one ResultCounts field (review, rating, photo, view, call, share), and these
     * fields serve as per-reaction tallies here. A code that matches none of the six changes
     * nothing.
     */
    private void updateReactionCount(ResultCounts resultCounts, long emoCodeOne, boolean isAdd) {
        if (emoCodeOne == SocialReaction.emoCodeOne) {
            if (isAdd) {
                resultCounts.setReviewCount(resultCounts.getReviewCount() + 1);
            } else {
                resultCounts.setReviewCount(resultCounts.getReviewCount() - 1);
            }
        } else if (emoCodeOne == SocialReaction.emoCodeTwo) {
            if (isAdd) {
                resultCounts.setRatingCount(resultCounts.getRatingCount() + 1);
            } else {
                resultCounts.setRatingCount(resultCounts.getRatingCount() - 1);
            }
        } else if (emoCodeOne == SocialReaction.emoCodeThree) {
            if (isAdd) {
                resultCounts.setPhotoCount(resultCounts.getPhotoCount() + 1);
            } else {
                resultCounts.setPhotoCount(resultCounts.getPhotoCount() - 1);
            }
        } else if (emoCodeOne == SocialReaction.emoCodeFour) {
            if (isAdd) {
                resultCounts.setViewCount(resultCounts.getViewCount() + 1);
            } else {
                resultCounts.setViewCount(resultCounts.getViewCount() - 1);
            }
        } else if (emoCodeOne == SocialReaction.emoCodeFive) {
            if (isAdd) {
                resultCounts.setCallCount(resultCounts.getCallCount() + 1);
            } else {
                resultCounts.setCallCount(resultCounts.getCallCount() - 1);
            }
        } else if (emoCodeOne == SocialReaction.emoCodeSix) {
            if (isAdd) {
                resultCounts.setShareCount(resultCounts.getShareCount() + 1);
            } else {
                resultCounts.setShareCount(resultCounts.getShareCount() - 1);
            }
        }

    }

    /**
     * Opens the share screen for one item, passing its type, the given review id and the item
     * itself as a one-element SOCIAL_DATA list; the view argument is not read.
     */
    private void openShare(String reViewId, FeedItem mFeedItem, View pv) {
        {
            Intent shareIntent = new Intent(this, SocialShareActivity.class);
            shareIntent.putExtra("type", mFeedItem.getType());
            shareIntent.putExtra("REVID", reViewId);
            ArrayList<FeedItem> dataList = new ArrayList<>();
            dataList.add(mFeedItem);
            shareIntent.putParcelableArrayListExtra("SOCIAL_DATA", dataList);
            startActivity(shareIntent);
        }

    }

    /**
     * Show picker of emojis
     *
     * @param position position of the feed item
     * @param point    point to show pop-up window
     */
    private void showReactionPopup(final int position, Point point) {
        // Builds a new reaction picker near the touch point. Tapping the n-th image dismisses the
        // popup and reacts with the n-th code from reactionEmojis. On a SHARE row that has share
        // entries, the reaction goes to the shared original post through onSeekBarUpdate; in every
        // other case it goes to the row's own post through onItemBound.
        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = mLayoutInflater.inflate(R.layout.holder_reactions, null, false);
        LinearLayout container = (LinearLayout) popupView.findViewById(R.id.footer_holder);

        PrefKeys.updateRoundedBackground(container, R.drawable.bakground_with_round_border, in.juspay.godel.R.color.shadow_color, 1);

        for (int index = 0; index < container.getChildCount(); index++) {

            final int finalIndex = index;
            AppCompatImageView imageView = (AppCompatImageView) container.getChildAt(index);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionPopup != null && actionPopup.isShowing()) {
                        actionPopup.dismiss();
                    }
                    if (feedItems.get(position).getReview().getPostType().equals("SHARE")) {
                        // A SHARE row with no share entries is reacted to as an ordinary post.
                        if (feedItems.get(position).getShareInfo() != null && feedItems.get(position).getShareInfo().getShares() != null && feedItems.get(position).getShareInfo().getShares().size() > 0) {
                            onSeekBarUpdate(feedItems.get(position), Integer.parseInt(reactionEmojis[finalIndex].split("\\$")[1]), position);
                        } else {
                            likeFromEmojiPicker(position, feedItems.get(position), reactionEmojis[finalIndex].split("\\$")[1]);

                        }
                    } else {
                        likeFromEmojiPicker(position, feedItems.get(position), reactionEmojis[finalIndex].split("\\$")[1]);

                    }

                }
            });
        }
        actionPopup = new PopupWindow(this);
        actionPopup.setContentView(popupView);
        // The background drawable and the outside-touchable flag let a tap outside close the
        // popup, and focusable lets it take key events such as back.
        actionPopup.setBackgroundDrawable(new BitmapDrawable());
        actionPopup.setOutsideTouchable(true);
        actionPopup.setFocusable(true);
        // Lifts the popup 50 dp above the point and moves it 60 px left. At density 3.0 the lift
        // is 150 px, so a touch at (500, 900) places the popup at (440, 750).
        int OFFSET_Y = (int) (getResources().getDisplayMetrics().density * 50);
        actionPopup.showAtLocation(popupView, Gravity.TOP, point.x - 60, point.y - OFFSET_Y);
    }

    /**
     * Picks the confirmation dialog for an action on a row or one of its share entries. Each
     * dialog receives the position, the action type, the share flags and this activity as
     * listener. onAlertDialogCancelWithAction then maps the type back to hidePost, unfollowPerson,
     * deletePost, openPostEditor or editSharedPost.
     */
    private void showPostActionDialog(int actionType, int position, boolean isshare, int sharepos) {
        // ACTION_HIDE asks with the report wording; confirming runs hidePost.
        if (actionType == PostActionHolder.ACTION_HIDE) {

            DialogHelper.showAlertDialog(SocialFreeText.this,
                    VectorApp.getInstance().getResources().getString(R.string.action_report),
                    VectorApp.getInstance().getResources().getString(R.string.report_confirm_str),
                    position, PostActionHolder.ACTION_HIDE, this, isshare, sharepos);

        } else if (actionType == PostActionHolder.ACTION_FOLLOW) {
            // Follow on a share entry: the sharer's follow status picks the unfollow or follow
            // wording, and the sharer's name replaces #### in the message.
            if (isshare && sharepos >= 0) {

                // Share entries here must be SocialPost3 instances, since the follow status is
                // read through this cast.
                if (((SocialPost3) feedItems.get(position).getShareInfo().getShares().get(sharepos)).getFollowStatus().equals(defaultReaction)) {
                    DialogHelper.showAlertDialog(SocialFreeText.this,
                            VectorApp.getInstance().getResources().getString(R.string.stop_unfollow_str),
                            VectorApp.getInstance().getResources().getString(R.string.unfollow_confirm_str).replace("####", feedItems.get(position).getShareInfo().getShares().get(sharepos).getUserName()),
                            position, PostActionHolder.ACTION_FOLLOW, this, isshare, sharepos);

                } else {

                    DialogHelper.showAlertDialog(SocialFreeText.this,
                            VectorApp.getInstance().getResources().getString(R.string.follow_str),
                            VectorApp.getInstance().getResources().getString(R.string.follow_confirm_str).replace("####", feedItems.get(position).getShareInfo().getShares().get(sharepos).getUserName()),
                            position, PostActionHolder.ACTION_FOLLOW, this, isshare, sharepos);

                }
            } else {
                // Without a share index, a SHARE row asks about the original author and any other
                // row asks about the review's author.
                if (feedItems.get(position).getReview().getPostType() != null && feedItems.get(position).getReview().getPostType().trim().length() > 0
                        && feedItems.get(position).getReview().getPostType().trim().equals("SHARE")) {

                    if (feedItems.get(position).getShareInfo().getOriginalPost().getFollowStatus().equals(defaultReaction)) {
                        DialogHelper.showAlertDialog(SocialFreeText.this,
                                VectorApp.getInstance().getResources().getString(R.string.stop_unfollow_str),
                                VectorApp.getInstance().getResources().getString(R.string.unfollow_confirm_str).replace("####", feedItems.get(position).getShareInfo().getOriginalPost().getUserName()),
                                position, PostActionHolder.ACTION_FOLLOW, this, isshare, sharepos);
                    } else {
                        DialogHelper.showAlertDialog(SocialFreeText.this,
                                VectorApp.getInstance().getResources().getString(R.string.follow_str),
                                VectorApp.getInstance().getResources().getString(R.string.follow_confirm_str).replace("####", feedItems.get(position).getShareInfo().getOriginalPost().getUserName()),
                                position, PostActionHolder.ACTION_FOLLOW, this, isshare, sharepos);
                    }
                } else {
                    if (feedItems.get(position).getReview().getFollowStatus().equals(defaultReaction)) {

                        DialogHelper.showAlertDialog(SocialFreeText.this,
                                VectorApp.getInstance().getResources().getString(R.string.stop_unfollow_str),
                                VectorApp.getInstance().getResources().getString(R.string.unfollow_confirm_str).replace("####", feedItems.get(position).getReview().getUserName()),
                                position, PostActionHolder.ACTION_FOLLOW, this, isshare, sharepos);
                    } else {
                        DialogHelper.showAlertDialog(SocialFreeText.this,
                                VectorApp.getInstance().getResources().getString(R.string.follow_str),
                                VectorApp.getInstance().getResources().getString(R.string.follow_confirm_str).replace("####", feedItems.get(position).getReview().getUserName()),
                                position, PostActionHolder.ACTION_FOLLOW, this, isshare, sharepos);
                    }
                }
            }
        } else if (actionType == PostActionHolder.ACTION_EDIT) {

            // ACTION_EDIT and ACTION_EDIT_SHARED both ask with the delete wording; confirming
            // opens openPostEditor or editSharedPost respectively.
            DialogHelper.showAlertDialog(SocialFreeText.this,
                    VectorApp.getInstance().getResources().getString(R.string.delete_str),
                    VectorApp.getInstance().getResources().getString(R.string.delete_confirm_str),
                    position, PostActionHolder.ACTION_EDIT, this, isshare, sharepos);

        } else if (actionType == PostActionHolder.ACTION_EDIT_SHARED) {

            DialogHelper.showAlertDialog(SocialFreeText.this,
                    VectorApp.getInstance().getResources().getString(R.string.delete_str),
                    VectorApp.getInstance().getResources().getString(R.string.delete_confirm_str),
                    position, PostActionHolder.ACTION_EDIT_SHARED, this, isshare, sharepos);
        } else if (actionType == PostActionHolder.ACTION_DELETE) {

            // ACTION_DELETE asks with the hide wording; confirming runs deletePost.
            DialogHelper.showAlertDialog(SocialFreeText.this,
                    VectorApp.getInstance().getResources().getString(R.string.hide_post_str),
                    VectorApp.getInstance().getResources().getString(R.string.post_hide_warning),
                    position, PostActionHolder.ACTION_DELETE, this, isshare, sharepos);

        }
    }


    /**
     * Shows the report-reason list for a post, switching to the alternate reasons when the item
     * asks for them. The id passed with the list is the share entry's id when a share index is
     * given, the original post's id for a SHARE row, and the review id otherwise. Nothing is shown
     * when there are no reasons, and any exception is swallowed.
     */
    private void showSharedByDialog(int actionType, int position, boolean isshare, int sharepos) {
        try {

            ArrayList<ReportReason> reportReasons = PrefKeys.getReportReasons();
            try {
                // A failure while reading the flag keeps the default reasons instead of aborting.
                if (feedItems.get(position).useAlternateReportReasons()) {
                    reportReasons = PrefKeys.getReportReasons2();
                }
            } catch (Exception e) {
            }

            if (reportReasons != null && reportReasons.size() > 0) {
                DialogHelper.showTitledListDialog(SocialFreeText.this,
                        isshare && sharepos >= 0 ? String.valueOf(feedItems.get(position).getShareInfo().getShares().get(sharepos).getId()) :
                                feedItems.get(position).getReview().getPostType() != null && feedItems.get(position).getReview().getPostType().trim().length() > 0
                                        && feedItems.get(position).getReview().getPostType().trim().equals("SHARE") ? String.valueOf(feedItems.get(position).getShareInfo().getOriginalPost().getId())
                                        : String.valueOf(feedItems.get(position).getReview().getId()),
                        reportReasons,
                        VectorApp.getInstance().getResources().getString(R.string.liked_by));

            }

        } catch (Exception e) {
        }

    }


    /**
     * Profile variant of the report list, used for ACTION_REPORT_PROFILE. It always passes the
     * item's own review id, with the same choice of alternate reasons and the same silent failure.
     */
    private void showLikedByDialog(int actionType, int position) {
        try {
            ArrayList<ReportReason> reportReasons = PrefKeys.getReportReasons();
            try {
                if (feedItems.get(position).useAlternateReportReasons()) {
                    reportReasons = PrefKeys.getReportReasons2();

                }
            } catch (Exception e) {
            }
            if (reportReasons != null && reportReasons.size() > 0) {
                DialogHelper.showTitledListDialog(SocialFreeText.this,
                        String.valueOf(feedItems.get(position).getReview().getId()),
                        reportReasons,
                        VectorApp.getInstance().getResources().getString(R.string.liked_by));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Shown after a report request succeeds. It reuses the feedback layout with the reason list
     * hidden, the report-info title, the first info line shown and the second hidden, and an OK
     * button that cancels the dialog.
     */
    private void showInfoDialog() {

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View alertLayout = inflater.inflate(R.layout.feedback_dialog, null);
        RadioGroup reasonHolder = (RadioGroup) alertLayout.findViewById(R.id.reason_holder);
        reasonHolder.setVisibility(View.GONE);
        TextView header = (TextView) alertLayout.findViewById(R.id.alert_title);
        header.setText(getResources().getString(R.string.report_info));

        TextView info = (TextView) alertLayout.findViewById(R.id.alert_info);
        info.setVisibility(View.VISIBLE);
        info = (TextView) alertLayout.findViewById(R.id.alert_info_2);
        info.setVisibility(View.GONE);

        TextView nbtn = (TextView) alertLayout.findViewById(R.id.button_ok);
        nbtn.setText(getResources().getString(R.string.ok_str));
        alert.setView(alertLayout);
        final AlertDialog dialog = alert.create();
        // A transparent window background lets the layout draw its own shape.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();

        nbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

    }


    /**
     * Rebinds the follow button of each visible promo row in place, without a full adapter notify.
     * A SHARE row counts when its original post is PROMO and uses bindFollowButton; a plain PROMO
     * row uses bindFollowButton2. Position 0 is skipped, and an empty list reports -1 as its first
     * position, which the j > 0 test also skips.
     */
    private void refreshVisiblePromos(String blockForMobile, String status) {
        try {

            if (layoutManager != null) {
                int lastVisiblePos = layoutManager.findLastVisibleItemPosition();
                int firstVisiblePos = layoutManager.findFirstVisibleItemPosition();

                for (int j = firstVisiblePos; j <= lastVisiblePos; j++) {
                    View itemView = layoutManager.findViewByPosition(j);
                    if (j > 0 && itemView != null && feedItems.get(j) != null) {
                        FeedItem item = feedItems.get(j);
                        if (item.getReview().getPostType() != null && item.getReview().getPostType().trim().length() > 0 && item.getReview().getPostType().trim().equals("SHARE")) {
                            if (item.getShareInfo().getOriginalPost().getPostType() != null && item.getShareInfo().getOriginalPost().getPostType().equals("PROMO")) {
                                SocialCardBinder.getInstance().bindFollowButton(item, itemView, this);
                            }
                        } else if (item.getReview().getPostType() != null && item.getReview().getPostType().equals("PROMO")) {
                            SocialCardBinder.getInstance().bindFollowButton2(item, itemView, this);
                        }
                    }


                }
            }


        } catch (Exception e1) {
        }
    }

    /**
     * Writes a new block status onto every part of every item that belongs to the given mobile:
     * the original post of a SHARE row, the row's review and each share entry, matched
     * case-insensitively. It then redraws visible promo follow buttons as refreshVisiblePromos
     * does. The two halves use separate try blocks, so a failure while updating data still lets
     * the redraw run.
     */
    private void applyBlockStatus(String mobile, String status) {


        try {
            for (int outer = 0; outer < feedItems.size(); outer++) {

                if (feedItems.get(outer).getReview() != null) {

                    FeedItem item = feedItems.get(outer);
                    // Only a SHARE row has an original post to check.
                    if (item.getReview().getPostType().equals("SHARE")) {

                        if (item.getShareInfo() != null && item.getShareInfo().getOriginalPost() != null && item.getShareInfo().getOriginalPost().getMobile() != null &&
                                item.getShareInfo().getOriginalPost().getMobile().equalsIgnoreCase(mobile)) {
                            item.getShareInfo().getOriginalPost().setBlocked(status);
                        }

                    }

                    if (item.getReview().getMobile() != null && item.getReview().getMobile().equalsIgnoreCase(mobile)) {
                        item.getReview().setBlocked(status);
                    }

                    if (item.getShareInfo() != null && item.getShareInfo().getShares() != null && item.getShareInfo().getShares().size() > 0) {
                        for (int inner = 0; inner < item.getShareInfo().getShares().size(); inner++) {
                            SocialReply tag = item.getShareInfo().getShares().get(inner);
                            if (tag.getMobile() != null && tag.getMobile().equalsIgnoreCase(mobile)) {
                                tag.setBlocked(status);
                            }
                        }
                    }

                }
            }
        } catch (Exception e) {
        }


        // Redraws the follow buttons of visible promo rows from the updated data, the same way
        // refreshVisiblePromos does.
        try {


            if (layoutManager != null) {
                int lastVisiblePos = layoutManager.findLastVisibleItemPosition();
                int firstVisiblePos = layoutManager.findFirstVisibleItemPosition();

                for (int j = firstVisiblePos; j <= lastVisiblePos; j++) {
                    View itemView = layoutManager.findViewByPosition(j);
                    if (j > 0 && itemView != null && feedItems.get(j) != null) {
                        FeedItem item = feedItems.get(j);

                        if (item.getReview().getPostType() != null && item.getReview().getPostType().trim().length() > 0 && item.getReview().getPostType().trim().equals("SHARE")) {
                            if (item.getShareInfo().getOriginalPost().getPostType() != null && item.getShareInfo().getOriginalPost().getPostType().equals("PROMO")) {
                                SocialCardBinder.getInstance().bindFollowButton(item, itemView, this);
                            }
                        } else if (item.getReview().getPostType() != null && item.getReview().getPostType().equals("PROMO")) {
                            SocialCardBinder.getInstance().bindFollowButton2(item, itemView, this);
                        }
                    }


                }
            }


        } catch (Exception e1) {
        }


    }

    /**
     * Applies a new follow status for a mobile. It broadcasts the status first, records it through
     * the session helper, then updates every matching review, original post and share entry in
     * feedItems. It redraws nothing itself; the rebroadcast handled by applyBlockStatus, or the
     * caller, does that. onResponseSuccess calls it with "B" after an unfollow succeeds and with
     * "A" after a follow succeeds.
     */
    private void onUserBlocked(String mobile, String status) {
        try {
            broadcastBlockStatus(mobile, status);

            VectorApp.getSessionHelper().updateFollowStatus(SocialFreeText.this,mobile,status);

            for (int i = 0; i < feedItems.size(); i++) {
                FeedItem item = feedItems.get(i);

                // Null items and items without a review are skipped.
                if (item!=null &&  item.getReview()!=null ) {

                    if (item.getReview().getPostType().equals("SHARE")) {
                        if (item.getShareInfo() != null && item.getShareInfo().getOriginalPost()!=null && item.getShareInfo().getOriginalPost().getMobile()!=null &&
                                item.getShareInfo().getOriginalPost().getMobile().equalsIgnoreCase(mobile)) {
                            item.getShareInfo().getOriginalPost().setBlocked(status);
                        }
                    }

                    if (item.getReview().getMobile()!=null && item.getReview().getMobile().equalsIgnoreCase(mobile)) {
                        item.getReview().setBlocked(status);
                    }


                    if (item.getShareInfo() != null && item.getShareInfo().getShares() != null && item.getShareInfo().getShares().size() > 0) {
                        for (int inner = 0; inner < item.getShareInfo().getShares().size(); inner++) {
                            SocialReply tag = item.getShareInfo().getShares().get(inner);
                            if (tag.getMobile()!=null && tag.getMobile().equalsIgnoreCase(mobile)) {
                                tag.setBlocked(status);
                            }
                        }
                    }

                }
            }

        } catch (Exception e) {
        }
    }


    /**
     * True when the view's bottom is cut off, meaning the visible rectangle ends inside the view's
     * height.
     */
    private boolean isBottomVisible(int height) {
        return (visibleRect.bottom > 0 && visibleRect.bottom < height);
    }

    /**
     * A positive top means the upper part of the view is scrolled out of sight.
     */
    private boolean isTopHidden() {
        return (visibleRect.top > 0);
    }

    /**
     * Both edges negative is taken to mean the view is entirely off screen.
     */
    private boolean isFullyHidden() {
        return (visibleRect.bottom < 0 && visibleRect.top < 0);
    }

    /**
     * Recomputes the visible window on every scroll and lets loadNextPageIfNeeded decide whether
     * to fetch the next page; scroll-state changes are not used. onCreate registers this listener
     * after the first loadFeed call.
     */
    private void setupScrollListener() {
        feedList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);


            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The child count is the number of attached item views, used here as the visible
                // count.
                visibleCount = recyclerView.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                loadNextPageIfNeeded(recyclerView, firstVisibleItem, visibleCount, totalItemCount);
            }
        });
    }

    /**
     * Load the next page of feed items matching the free text
     */
    private void loadFeed() {
        // Requests one page of results for the searched phrase at the current pageNumber. The
        // response returns to onResponseSuccess under the curatedfeedsearch tag and goes on to
        // parseFeed. City and isdCode come from onCreate; area and coordinates come from the app's
        // stored values.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();

        params.put("city", city);
        params.put("isdcode", isdCode);
        params.put("text",getIntent().getStringExtra("freetext"));
        // freetext=1 marks a text search, and hashtag=1 is added only when the launch intent flags
        // the phrase as a hashtag.
        params.put("freetext","1");
        if(getIntent()!=null && getIntent().getBooleanExtra("hashtag",false)){
            params.put("hashtag","1");
        }

        params.put("area", SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_area"));
        params.put("latitude", String.valueOf(VectorApp.getInstance().getLatitude()));
        params.put("longitude", String.valueOf(VectorApp.getInstance().getLongitude()));
        params.put("pgNo", String.valueOf(pageNumber));
        ResultPageApi.getInstance().fetchData(PrefKeys.createDefaultService(), params, this, "curatedfeedsearch", -1);
    }

    /**
     * Removes a post locally, then asks the server to delete it under the deleteAction tag with
     * the position. With a share index only that share entry is dropped and the row is redrawn,
     * and the request also carries shared_id with case=share. Otherwise the whole row is removed,
     * with revid taken from the original post of a SHARE row or from the review. Offline, only a
     * toast is shown.
     */
    public void deletePost(int position, boolean isshare, int sharepos) {
        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {

            VectorApp.getInstance().toString();


            String revId = "";
            String sharedId = "";

            if (isshare && sharepos >= 0) {
                revId = String.valueOf(feedItems.get(position).getShareInfo().getShares().get(sharepos).getId());
                sharedId = String.valueOf(feedItems.get(position).getShareInfo().getShares().get(sharepos).getSharedId());
                feedItems.get(position).getShareInfo().getShares().remove(sharepos);
                feedAdapter.notifyItemChanged(position);
                // Rebinding from the row to the end lets the rows below pick up their current
                // positions.
                feedAdapter.notifyItemRangeChanged(position, feedAdapter.getItemCount());
            } else {
                if (feedItems.get(position).getReview().getPostType() != null && feedItems.get(position).getReview().getPostType().trim().length() > 0
                        && feedItems.get(position).getReview().getPostType().trim().equals("SHARE")) {
                    revId = String.valueOf(feedItems.get(position).getShareInfo().getOriginalPost().getId());


                    // The item leaves feedItems before notifyItemRemoved, so the adapter's count
                    // already matches the list when it is told.
                    feedItems.remove(position);
                    feedAdapter.notifyItemRemoved(position);
                    feedAdapter.notifyItemRangeChanged(position, feedAdapter.getItemCount());
                } else {
                    revId = String.valueOf(feedItems.get(position).getReview().getId());


                    feedItems.remove(position);
                    feedAdapter.notifyItemRemoved(position);
                    feedAdapter.notifyItemRangeChanged(position, feedAdapter.getItemCount());
                }
            }

            LinkedHashMap<String, String> params = new LinkedHashMap<>();

            params.put("mobile", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"));
            // The udid key is built per country, so a different country reads a different stored
            // value.
            params.put("udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), PrefKeys.concat("jd_user_udid", countryCode), ""));
            params.put("isdcode", PrefKeys.getCountryDialCode(SocialFreeText.this, countryCode));
            params.put("revid", revId);
            // shared_id and case=share are sent only when a share entry was deleted.
            if (sharedId.trim().length() > 0) {
                params.put("shared_id", sharedId);
                params.put("case", "share");
            }
            ResultPageApi.getInstance().fetchSimpleData(PrefKeys.createSecondaryService(), params, this, deleteAction, position);


            // When the first row changed, the list scrolls smoothly to the top; a failure to
            // scroll is ignored.
            if (position == 0) {
                try {
                    feedList.smoothScrollToPosition(0);

                } catch (Exception e) {
                }
            }

        } else {

            PrefKeys.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_connectivity));


        }
    }

    /**
     * Applies a reaction to one share entry of a row; the share-entry picker in updateLayout calls
     * it. A signed-out user goes to login with the action recorded for replay. Otherwise the
     * entry's selfEmo decides the change: the same code removes the reaction, a different code
     * moves it between counters, and no reaction adds one. The row's comment reactions are rebound
     * in place, the change is sent as sharelikeunlike, and a promo original post also logs a promo
     * like.
     */
    @Override
    public void onPlayerPositionChanged(FeedItem item, int emoCode, int sharePos, int position) {

        if (!PrefKeys.hasUserNumber()) {
            Intent loginIntent = new Intent(SocialFreeText.this, LoginActivity.class);
            JSONObject params = new JSONObject();
            try {
                params.put("calledFrom", "fromSocialLike");
                params.put("position", position);
                params.put("sharepos", sharePos);
                params.put("emoType", emoCode);
                params.put("sharelikereactionfromsharepost", true);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            loginIntent.putExtra(LoginActivity.verificationObjExtra, params.toString());
            startActivityForResult(loginIntent, 997);


        } else {

            // A code of 0 is treated as reaction code 1.
            if (emoCode == 0) {
                emoCode = 1;
            }

            FeedItem mFeedItem = feedItems.get(position);


            LinkedHashMap<String, String> params = new LinkedHashMap<>();


            params.put("mobile", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"));
            params.put("udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), PrefKeys.concat("jd_user_udid", countryCode), ""));
            params.put("isdcode", PrefKeys.getCountryDialCode(SocialFreeText.this, countryCode));
            params.put("revid", String.valueOf(mFeedItem.getShareInfo().getShares().get(sharePos).getId()));
            params.put("rtyp", "LIKED");
            if (mFeedItem.getShareInfo().getShares().get(sharePos).getSelfEmo() != 0) {
                // Example: the entry has reaction 2 and the user picks 2 again, so selfEmo becomes
                // 0, the like count and the counter for code 2 each drop by one, and unlike=1 is
                // sent.
                if (mFeedItem.getShareInfo().getShares().get(sharePos).getSelfEmo() == emoCode) {
                    mFeedItem.getShareInfo().getShares().get(sharePos).setSelfEmo(0);
                    mFeedItem.getShareInfo().getShares().get(sharePos).setLikeCount(mFeedItem.getShareInfo().getShares().get(sharePos).getLikeCount() - 1);

                    updateReactionCount(mFeedItem.getShareInfo().getShares().get(sharePos).getReactionCounts(), emoCode, false);

                    params.put("unlike", "1");

                } else {

                    updateReactionCount(mFeedItem.getShareInfo().getShares().get(sharePos).getReactionCounts(), mFeedItem.getShareInfo().getShares().get(sharePos).getSelfEmo(), false);


                    // Switching reactions keeps the total like count; only the per-reaction
                    // counters move.
                    mFeedItem.getShareInfo().getShares().get(sharePos).setLikeCount(mFeedItem.getShareInfo().getShares().get(sharePos).getLikeCount());
                    updateReactionCount(mFeedItem.getShareInfo().getShares().get(sharePos).getReactionCounts(), emoCode, true);

                    mFeedItem.getShareInfo().getShares().get(sharePos).setSelfEmo(emoCode);
                    params.put("emo", String.valueOf(emoCode));
                }

                if (feedAdapter != null) {
                    View v = layoutManager.findViewByPosition(position);
                    if (v != null) {
                        SocialCardBinder.getInstance().bindCommentReactions(SocialFreeText.this, position, v, mFeedItem, this);
                    }

                }


            } else {

                mFeedItem.getShareInfo().getShares().get(sharePos).setSelfEmo(emoCode);
                mFeedItem.getShareInfo().getShares().get(sharePos).setLikeCount(mFeedItem.getShareInfo().getShares().get(sharePos).getLikeCount() + 1);

                updateReactionCount(mFeedItem.getShareInfo().getShares().get(sharePos).getReactionCounts(), emoCode, true);

                params.put("emo", String.valueOf(emoCode));
                if (feedAdapter != null) {
                    View v = layoutManager.findViewByPosition(position);
                    if (v != null) {
                        SocialCardBinder.getInstance().bindCommentReactions(SocialFreeText.this, position, v, mFeedItem, this);
                    }

                }
            }

            ResultPageApi.getInstance().sendRequest(PrefKeys.createSecondaryService(), params, this, "sharelikeunlike", -1);

            if (mFeedItem.getShareInfo().getOriginalPost().getPostType() != null && mFeedItem.getShareInfo().getOriginalPost().getPostType().equals("PROMO")) {
                AnalyticsTracker.getInstance(this).trackPromoLike(String.valueOf(mFeedItem.getShareInfo().getOriginalPost().getId()), this, position, AnalyticsTracker.PROMO_LIKE);
            }

        }
    }

    /**
     * Profile version of deletePost. It always removes the whole row by its review id, with no
     * share handling, then sends the delete request under the deleteAction tag.
     */
    public void deleteProfilePost(int position) {
        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {

            VectorApp.getInstance().toString();


            String revId = "";


            revId = String.valueOf(feedItems.get(position).getReview().getId());
            feedItems.remove(position);
            feedAdapter.notifyItemRemoved(position);
            feedAdapter.notifyItemRangeChanged(position, feedAdapter.getItemCount());

            LinkedHashMap<String, String> params = new LinkedHashMap<>();

            params.put("mobile", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"));
            params.put("udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), PrefKeys.concat("jd_user_udid", countryCode), ""));
            params.put("isdcode", PrefKeys.getCountryDialCode(SocialFreeText.this, countryCode));
            params.put("revid", revId);

            ResultPageApi.getInstance().fetchSimpleData(PrefKeys.createSecondaryService(), params, this, deleteAction, position);


            if (position == 0) {
                try {
                    feedList.smoothScrollToPosition(0);

                } catch (Exception e) {
                }
            }

        } else {

            PrefKeys.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_connectivity));


        }
    }


    /**
     * Returns how much of a view is on screen, from 0 to 100, using its local visible rectangle. A
     * hidden top gives (height - top) * 100 / height, so height 400 and top 100 give 75. Otherwise
     * a cut-off bottom gives bottom * 100 / height, so bottom 300 gives 75. A null view, a fully
     * hidden view or any exception gives 0, and a view with neither edge cut gives 100.
     */
    public int getVisiblePercent(View v) {
        if (v != null) {
            try {
                v.getLocalVisibleRect(visibleRect);
                final int height = v.getHeight();

                if (isTopHidden()) {
                    return (height - visibleRect.top) * 100 / height;
                }

                if (isBottomVisible(height)) {
                    return visibleRect.bottom * 100 / height;
                }

                if (isFullyHidden()) {
                    return 0;
                }
                return 100;
            } catch (Exception e) {
            }

        }
        return 0;
    }

    /**
     * An externally reported status change takes the same path as a local follow change, including
     * the rebroadcast; errors are swallowed.
     */
    @Override
    public void onStatusUpdate(String blockId, String status) {
        try {
            onUserBlocked(blockId, status);
        } catch (Exception e) {

        }
    }

    /**
     * Hides a post or share entry locally and reports it through AnalyticsTracker.hidePost under
     * the hidePostAction tag, which onResponseSuccess ignores. A share entry gets hidden=1 and
     * hiddenTypeValue; a whole row is marked sponsored with rank rankPostHidden. For a SHARE row
     * the reported revid is the original post's. Rows from the changed one to the end are rebound
     * so the hidden state is drawn.
     */
    public void hidePost(int position, boolean isshare, int sharepos) {
        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
            // When hiding the first row, the scroll to the top starts before the item is changed.
            if (position == 0) {
                try {
                    feedList.smoothScrollToPosition(0);

                } catch (Exception e) {
                }
            }

            VectorApp.getInstance().toString();
            final FeedItem mFeedItem = feedItems.get(position);


            String revId = "";

            if (isshare && sharepos >= 0) {
                revId = String.valueOf(mFeedItem.getShareInfo().getShares().get(sharepos).getId());
                mFeedItem.getShareInfo().getShares().get(sharepos).setHidden(1);
                mFeedItem.getShareInfo().getShares().get(sharepos).setHiddenType(hiddenTypeValue);
                feedAdapter.notifyItemChanged(position);
                feedAdapter.notifyItemRangeChanged(position, feedAdapter.getItemCount());

            } else {
                if (mFeedItem.getReview().getPostType() != null && mFeedItem.getReview().getPostType().trim().length() > 0
                        && mFeedItem.getReview().getPostType().trim().equals("SHARE")) {
                    revId = String.valueOf(mFeedItem.getShareInfo().getOriginalPost().getId());

                    mFeedItem.setSponsored(true);
                    mFeedItem.setRank(rankPostHidden);
                    feedAdapter.notifyItemChanged(position);
                    feedAdapter.notifyItemRangeChanged(position, feedAdapter.getItemCount());

                } else {
                    revId = String.valueOf(mFeedItem.getReview().getId());

                    mFeedItem.setSponsored(true);
                    mFeedItem.setRank(rankPostHidden);
                    feedAdapter.notifyItemChanged(position);
                    feedAdapter.notifyItemRangeChanged(position, feedAdapter.getItemCount());
                }
            }

            AnalyticsTracker.getInstance(SocialFreeText.this).hidePost(this, revId, hidePostAction, position);


        } else {

            PrefKeys.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_connectivity));


        }
    }

    /**
     * Profile version of hidePost. It marks the row sponsored with rank rankProfileHidden and
     * reports it by review id. It notifies twice: once from the row and once from the next
     * position, each through to the end of the list.
     */
    public void hideProfilePost(int position) {
        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
            if (position == 0) {
                try {
                    feedList.smoothScrollToPosition(0);

                } catch (Exception e) {
                }
            }

            VectorApp.getInstance().toString();
            final FeedItem mFeedItem = feedItems.get(position);


            String revId = "";


            revId = String.valueOf(mFeedItem.getReview().getId());

            mFeedItem.setSponsored(true);

            feedAdapter.notifyItemChanged(position);
            feedAdapter.notifyItemRangeChanged(position, feedAdapter.getItemCount());

            mFeedItem.setSponsored(true);
            mFeedItem.setRank(rankProfileHidden);
            feedAdapter.notifyItemChanged(position + 1);
            feedAdapter.notifyItemRangeChanged(position + 1, feedAdapter.getItemCount());

            AnalyticsTracker.getInstance(SocialFreeText.this).hidePost(this, revId, hidePostAction, position);


        } else {

            PrefKeys.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_connectivity));


        }
    }


    /**
     * Calls the offset dialog helper with the author name chosen by the row's kind, title-cased:
     * the share entry's author, the original author of a SHARE row, or the review's author. The
     * profile intent flag is passed through, and errors are swallowed.
     */
    @Override
    public void onItemChanged(FeedItem feedItem, int position, boolean isshare, int sharepos) {
        try {

            if (isshare && sharepos >= 0) {
                DialogHelper.showRatingDialogWithOffset(SocialFreeText.this, this, position, feedItem, false, PrefKeys.toTitleCase(feedItem.getShareInfo().getShares().get(sharepos).getUserName()), isshare, sharepos, null, false, getIntent().getBooleanExtra("profile", false));
            } else if (feedItem.getReview().getPostType() != null && feedItem.getReview().getPostType().trim().length() > 0
                    && feedItem.getReview().getPostType().trim().equals("SHARE")) {
                DialogHelper.showRatingDialogWithOffset(SocialFreeText.this, this, position, feedItem, false, PrefKeys.toTitleCase(feedItem.getShareInfo().getOriginalPost().getUserName()), isshare, sharepos, null, false, getIntent().getBooleanExtra("profile", false));
            } else {
                DialogHelper.showRatingDialogWithOffset(SocialFreeText.this, this, position, feedItem, false, PrefKeys.toTitleCase(feedItem.getReview().getUserName()), isshare, sharepos, null, false, getIntent().getBooleanExtra("profile", false));
            }
        } catch (Exception e) {

        }
    }

    /**
     * Fetches the next page once the visible window reaches the end. For example, first 7, 3
     * visible and 10 total gives 7 + 3 >= 10, which triggers a load. It also needs an adapter, a
     * non-empty list, both flags cleared and a connection. pageNumber is incremented first, so the
     * request carries the new page.
     */
    public void loadNextPageIfNeeded(RecyclerView rv, int firstVisibleItem, int visibleCount, int totalItemCount) {

        if (rv.getAdapter() != null && firstVisibleItem + visibleCount >= totalItemCount && !loadingPending && !endReached && feedItems.size() > 0) {

            if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                pageNumber++;
                loadFeed();
            }
        }
    }

    /**
     * Opens the share screen for a row. A signed-out user goes to login instead; the item is kept
     * in pendingSharePost and retried when the login result returns.
     */
    @Override
    public void sharePost(FeedItem mFeedItem, View pv) {
        if (!PrefKeys.hasUserNumber()) {

            pendingSharePost = mFeedItem;
            Intent loginIntent = new Intent(SocialFreeText.this, LoginActivity.class);

            JSONObject params = new JSONObject();
            try {
                params.put("calledFrom", "fromSocialShare");

            } catch (JSONException e) {
                e.printStackTrace();
            }

            loginIntent.putExtra(LoginActivity.verificationObjExtra, params.toString());


            startActivityForResult(loginIntent, 997);

            return;

        }

        String reViewId = "";
        if (mFeedItem.getReview().getPostType() != null && mFeedItem.getReview().getPostType().trim().length() > 0
                && mFeedItem.getReview().getPostType().trim().equals("SHARE")) {
            reViewId = String.valueOf(mFeedItem.getShareInfo().getOriginalPost().getId());
        } else {
            reViewId = String.valueOf(mFeedItem.getReview().getId());
        }


        // The share screen receives the row's own review id, even for a SHARE row.
        openShare(String.valueOf(mFeedItem.getReview().getId()), mFeedItem, pv);
    }

    /**
     * Opens the same offset dialog as onItemChanged for the review's author. It passes no share
     * index and sets to true the flag that follows the null argument.
     */
    @Override
    public void onItemRemoved(FeedItem feedItem, int position) {

        DialogHelper.showRatingDialogWithOffset(SocialFreeText.this, this, position, feedItem, false, PrefKeys.toTitleCase(feedItem.getReview().getUserName()), false, -1, null, true, getIntent().getBooleanExtra("profile", false));
    }

    /**
     * Pauses the player in the row at playingPosition; the argument is not read. If that row has
     * no player attached, the row is rebound instead. Any failure, such as no playing row (-1) or
     * the row being off screen, is ignored.
     */
    public void pauseVideo(int position) {

        try {
            PlayerView previewVideoView = (PlayerView) layoutManager.findViewByPosition(playingPosition).findViewById(R.id.social_item_preview_player);
            if (previewVideoView != null && previewVideoView.getPlayer() != null) {
                previewVideoView.getPlayer().setPlayWhenReady(false);
            } else {
                feedAdapter.notifyItemChanged(playingPosition);

            }
        } catch (Exception e) {
        }
    }


    /**
     * Records the last volume for each position and stores a preference that getRatio reads back.
     * A zero ratio stores false, after which getRatio returns 0.0; any other ratio stores true,
     * after which it returns 1.0.
     */
    @Override
    public void onVolumeChanged(float ratio, int position) {
        if (ratio == 0.0f) {
            SharedPrefs.putBoolean2(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", false);
        } else {
            SharedPrefs.putBoolean2(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", true);

        }

        videoVolumes.put(position, ratio);

    }

    /**
     * Applies a reaction to the original post shared in a SHARE row; the row picker uses it when
     * the row has share entries. Signed-out users go to login with the action recorded. The
     * original post's selfEmotion decides between remove, swap and add. Counts are kept in the
     * share like summary, except that with a profile extra the swap and add cases use the row's
     * like summary. The row's reactions are rebound, the item is broadcast, the request goes as
     * shareoriginallikeunlike, and promo posts also log a promo like.
     */
    @Override
    public void onSeekBarUpdate(FeedItem mFeedItem, int emoCode, int position) {
        if (!PrefKeys.hasUserNumber()) {
            Intent loginIntent = new Intent(SocialFreeText.this, LoginActivity.class);
            JSONObject params = new JSONObject();
            try {
                params.put("calledFrom", "fromSocialLike");
                params.put("position", position);
                params.put("emoType", emoCode);
                params.put("sharelikereactionfromoriginalpost", true);


            } catch (JSONException e) {
                e.printStackTrace();
            }
            loginIntent.putExtra(LoginActivity.verificationObjExtra, params.toString());
            startActivityForResult(loginIntent, 997);


        } else {
            if (emoCode == 0) {
                emoCode = 1;
            }
            LinkedHashMap<String, String> params = new LinkedHashMap<>();


            params.put("mobile", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"));
            params.put("udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), PrefKeys.concat("jd_user_udid", countryCode), ""));
            params.put("isdcode", PrefKeys.getCountryDialCode(SocialFreeText.this, countryCode));
            params.put("revid", String.valueOf(mFeedItem.getShareInfo().getOriginalPost().getId()));
            params.put("rtyp", "LIKED");

            if (mFeedItem.getShareInfo().getOriginalPost().getSelfEmotion() != 0) {

                if (mFeedItem.getShareInfo().getOriginalPost().getSelfEmotion() == emoCode) {
                    mFeedItem.getShareInfo().getOriginalPost().setSelfEmotion(0);
                    mFeedItem.getShareLikeSummary().setShareLikeCount(mFeedItem.getShareLikeSummary().getLikeCount() - 1);

                    updateReactionCount(mFeedItem.getShareLikeSummary().getReactionCounts(), emoCode, false);

                    params.put("unlike", "1");

                } else {


                    // hasExtra is true whenever the profile extra is present, whatever its value.
                    if (getIntent().hasExtra("profile")) {

                        updateReactionCount(mFeedItem.getLikeSummary().getReactionCounts(), mFeedItem.getShareInfo().getOriginalPost().getSelfEmotion(), false);

                        mFeedItem.getLikeSummary().setLikeCount(mFeedItem.getLikeSummary().getLikeCount());
                        updateReactionCount(mFeedItem.getLikeSummary().getReactionCounts(), emoCode, true);

                        mFeedItem.getShareInfo().getOriginalPost().setSelfEmotion(emoCode);
                        params.put("emo", String.valueOf(emoCode));
                    } else {


                        updateReactionCount(mFeedItem.getShareLikeSummary().getReactionCounts(), mFeedItem.getShareInfo().getOriginalPost().getSelfEmotion(), false);

                        mFeedItem.getShareLikeSummary().setShareLikeCount(mFeedItem.getShareLikeSummary().getLikeCount());
                        updateReactionCount(mFeedItem.getShareLikeSummary().getReactionCounts(), emoCode, true);

                        mFeedItem.getShareInfo().getOriginalPost().setSelfEmotion(emoCode);
                        params.put("emo", String.valueOf(emoCode));
                    }


                }

                if (feedAdapter != null) {
                    View v = layoutManager.findViewByPosition(position);
                    if (v != null) {
                        SocialCardBinder.getInstance().bindShareReactions(SocialFreeText.this, position, v, mFeedItem);
                    }

                }


            } else {

                if (getIntent().hasExtra("profile")) {

                    mFeedItem.getShareInfo().getOriginalPost().setSelfEmotion(emoCode);
                    mFeedItem.getLikeSummary().setLikeCount(mFeedItem.getLikeSummary().getLikeCount() + 1);

                    updateReactionCount(mFeedItem.getLikeSummary().getReactionCounts(), emoCode, true);

                    params.put("emo", String.valueOf(emoCode));
                } else {
                    mFeedItem.getShareInfo().getOriginalPost().setSelfEmotion(emoCode);
                    mFeedItem.getShareLikeSummary().setShareLikeCount(mFeedItem.getShareLikeSummary().getLikeCount() + 1);

                    updateReactionCount(mFeedItem.getShareLikeSummary().getReactionCounts(), emoCode, true);

                    params.put("emo", String.valueOf(emoCode));
                }


                if (feedAdapter != null) {
                    View v = layoutManager.findViewByPosition(position);
                    if (v != null) {
                        SocialCardBinder.getInstance().bindShareReactions(SocialFreeText.this, position, v, mFeedItem);
                    }

                }
            }


            // Listeners in the app refresh with a reaction update that carries only this item.
            Intent intent = new Intent("SOCIAL_RECEIVER_INTENT");

            intent.putExtra(SocialConstants.EXTRA_REFRESH, true);
            intent.putExtra(SocialConstants.EXTRA_UPDATE_TYPE, SocialConstants.UPDATE_TYPE_REACTION);
            intent.putExtra("isfrmcomment", true);

            selectedShareList.clear();
            selectedShareList.add(mFeedItem);
            intent.putParcelableArrayListExtra("SOCIAL_DATA", selectedShareList);
            intent.setPackage(VectorApp.getInstance().getPackageName());


            VectorApp.getInstance().sendBroadcast(intent);


            ResultPageApi.getInstance().sendRequest(PrefKeys.createSecondaryService(), params, this, "shareoriginallikeunlike", -1);

            if (mFeedItem.getShareInfo().getOriginalPost().getPostType() != null && mFeedItem.getShareInfo().getOriginalPost().getPostType().equals("PROMO")) {
                AnalyticsTracker.getInstance(this).trackPromoLike(String.valueOf(mFeedItem.getShareInfo().getOriginalPost().getId()), this, position, AnalyticsTracker.PROMO_LIKE);
            }
        }
    }


    /**
     * Handles a confirmed follow action. If the author is followed (status equals
     * defaultReaction), it rebinds rows and sends an unfollow request whose tag carries the mobile
     * and name; otherwise it follows through setControlsVisible. The author comes from the share
     * entry, the original post of a SHARE row, or the review, and the promo status is passed along
     * for reporting. The local follow status changes only when the response arrives and
     * onResponseSuccess calls onUserBlocked.
     */
    public void unfollowPerson(int position, boolean isshare, int sharepos) {
        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {


            final FeedItem mFeedItem = feedItems.get(position);


            String mobile = "";
            String name = "";
            String blockStatus = "";
            boolean isPromo = false;
            if (isshare && sharepos >= 0) {
                mobile = mFeedItem.getShareInfo().getShares().get(sharepos).getMobile();
                name = mFeedItem.getShareInfo().getShares().get(sharepos).getUserName();
                blockStatus = ((SocialPost3) mFeedItem.getShareInfo().getShares().get(sharepos)).getFollowStatus();
            } else {
                if (mFeedItem.getReview().getPostType() != null && mFeedItem.getReview().getPostType().trim().length() > 0
                        && mFeedItem.getReview().getPostType().trim().equals("SHARE")) {

                    mobile = mFeedItem.getShareInfo().getOriginalPost().getMobile();
                    name = mFeedItem.getShareInfo().getOriginalPost().getUserName();
                    blockStatus = mFeedItem.getShareInfo().getOriginalPost().getFollowStatus();
                    if (mFeedItem.getShareInfo().getOriginalPost().getPostType() != null && mFeedItem.getShareInfo().getOriginalPost().getPostType().equals("PROMO")) {
                        isPromo = true;
                    }
                } else {
                    mobile = mFeedItem.getReview().getMobile();
                    name = mFeedItem.getReview().getUserName();
                    blockStatus = mFeedItem.getReview().getFollowStatus();
                    if (mFeedItem.getReview().getPostType() != null && mFeedItem.getReview().getPostType().equals("PROMO")) {
                        isPromo = true;
                    }
                }
            }

            if (blockStatus.equals(defaultReaction)) {
                feedAdapter.notifyItemChanged(position);
                feedAdapter.notifyItemRangeChanged(position, feedAdapter.getItemCount());
                // The tag takes the form unfollowpersonfeedrow$M$N; onResponseSuccess splits it on
                // "$" to get mobile M and name N.
                AnalyticsTracker.getInstance(SocialFreeText.this).unfollowUser(SocialFreeText.this, mobile, unfollowAction + "$" + mobile + "$" + name, position, isPromo);
            } else {
                setControlsVisible(position, isshare, sharepos);
            }

        } else {

            PrefKeys.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_connectivity));


        }
    }

    /**
     * Shows the row reaction picker at the given point.
     */
    @Override
    public void onSurfaceSizeChanged(int position, Point geometry) {
        showReactionPopup(position, geometry);
    }


    /**
     * Profile follow toggle. It unfollows the review's author when already followed and otherwise
     * follows through followFeedPerson; the promo flag is always false.
     */
    public void unfollowFeedPerson(int position) {
        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {


            final FeedItem mFeedItem = feedItems.get(position);


            String mobile = "";
            String name = "";


            mobile = mFeedItem.getReview().getMobile();
            name = mFeedItem.getReview().getUserName();


            if (mFeedItem.getReview().getFollowStatus().equals(defaultReaction)) {
                feedAdapter.notifyItemChanged(position);
                feedAdapter.notifyItemRangeChanged(position, feedAdapter.getItemCount());
                AnalyticsTracker.getInstance(SocialFreeText.this).unfollowUser(SocialFreeText.this, mobile, unfollowAction + "$" + mobile + "$" + name, position, false);

            } else {
                followFeedPerson(position);
            }

        } else {

            PrefKeys.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_connectivity));


        }
    }

    /**
     * Returns the visible percentage of the player frame for a video row of type 3, and 0 for
     * other rows, off-screen rows and errors.
     */
    @Override
    public int getPositionFor(int position) {
        try {
            View v = layoutManager.findViewByPosition(position);

            if (v != null && getPostType(position) == 3 && isVideoPost(position)) {
                View previewFrameFrame = v.findViewById(R.id.social_item_preview_player_frame);


                return getVisiblePercent(previewFrameFrame);
            }
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * Returns the playing row position last stored by seekTo.
     */
    @Override
    public int getCurrentPosition2() {
        return playingPosition;
    }

    /**
     * Duration is not tracked, so this always returns 0.
     */
    @Override
    public int getDuration2() {
        return 0;
    }

    /**
     * Returns the paused flag that onPause sets and onResume clears.
     */
    @Override
    public boolean isPlaying() {
        return isPaused;
    }

    /**
     * Stores the given value as the playing row position; no player is moved.
     */
    @Override
    public void seekTo(int position) {
        playingPosition = position;
    }

    /**
     * Wraps the base context with the stored user language, defaulting to "en", so resources
     * resolve in that language.
     */
    @Override
    public void attachBaseContext(Context newBase) {
        String appLanguage = SharedPrefs.getStringOrDefault(newBase,"user_lang","en");
        super.attachBaseContext(LocaleHelper.wrapWithSavedLanguage(newBase,appLanguage));
    }

    @Override
    public void onPrepared(MediaPlayer player) {

    }

    @Override
    public void release() {

    }

    /**
     * Returns 1.0 when the stored flag is true or unset, and 0.0 after onVolumeChanged has stored
     * false; the position is not read.
     */
    @Override
    public float getRatio(int position) {
        if (SharedPrefs.getBooleanOrDefault(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", true)) {
            return 1.0f;
        } else {
            return 0.0f;
        }
    }

    @Override
    public void onAdjustment(int position, int result) {

    }

    /**
     * Sends at most one promo-interest report and one promo-video report per docId. A docId not
     * yet seen, or seen with state none, moves to active and is reported when the row, or the
     * original post of a SHARE row, is PROMO; the response later moves it to done. The state
     * becomes active for non-promo rows too, so those docIds are not checked again.
     */
    @Override
    public void onCaptionLoaded(String docId, FeedItem mFeedItem) {

        if (interestStates.containsKey(docId)) {
            if (interestStates.get(docId) == stateNone) {
                interestStates.put(docId, stateActive);

                if (mFeedItem.getReview().getPostType() != null && mFeedItem.getReview().getPostType().trim().length() > 0
                        && mFeedItem.getReview().getPostType().trim().equals("SHARE")) {
                    if (mFeedItem.getShareInfo().getOriginalPost().getPostType() != null && mFeedItem.getShareInfo().getOriginalPost().getPostType().equals("PROMO")) {
                        // The docId follows "$" in the tag so that the response can mark that
                        // docId done.
                        AnalyticsTracker.getInstance(this).addPromoInterest(String.valueOf(mFeedItem.getShareInfo().getOriginalPost().getId()), this, addInterestPrefix + "$" + docId, AnalyticsTracker.PROMO_INTEREST);
                    }
                } else if (mFeedItem.getReview().getPostType() != null && mFeedItem.getReview().getPostType().equals("PROMO")) {
                    AnalyticsTracker.getInstance(this).addPromoInterest(String.valueOf(mFeedItem.getReview().getId()), this, addInterestPrefix + "$" + docId, AnalyticsTracker.PROMO_INTEREST);
                }
            }
        } else {
            interestStates.put(docId, stateActive);
            if (mFeedItem.getReview().getPostType() != null && mFeedItem.getReview().getPostType().trim().length() > 0
                    && mFeedItem.getReview().getPostType().trim().equals("SHARE")) {
                if (mFeedItem.getShareInfo().getOriginalPost().getPostType() != null && mFeedItem.getShareInfo().getOriginalPost().getPostType().equals("PROMO")) {
                    AnalyticsTracker.getInstance(this).addPromoInterest(String.valueOf(mFeedItem.getShareInfo().getOriginalPost().getId()), this, addInterestPrefix + "$" + docId, AnalyticsTracker.PROMO_INTEREST);
                }
            } else if (mFeedItem.getReview().getPostType() != null && mFeedItem.getReview().getPostType().equals("PROMO")) {
                AnalyticsTracker.getInstance(this).addPromoInterest(String.valueOf(mFeedItem.getReview().getId()), this, addInterestPrefix + "$" + docId, AnalyticsTracker.PROMO_INTEREST);
            }
        }


        if (videoStates.containsKey(docId)) {
            if (videoStates.get(docId) == videoStateNone) {
                videoStates.put(docId, videoStateActive);

                if (mFeedItem.getReview().getPostType() != null && mFeedItem.getReview().getPostType().trim().length() > 0
                        && mFeedItem.getReview().getPostType().trim().equals("SHARE")) {
                    if (mFeedItem.getShareInfo().getOriginalPost().getPostType() != null && mFeedItem.getShareInfo().getOriginalPost().getPostType().equals("PROMO")) {
                        AnalyticsTracker.getInstance(this).addPromoVideoView(String.valueOf(mFeedItem.getShareInfo().getOriginalPost().getId()), this, addVideoPrefix + "$" + docId);
                    }
                } else if (mFeedItem.getReview().getPostType() != null && mFeedItem.getReview().getPostType().equals("PROMO")) {
                    AnalyticsTracker.getInstance(this).addPromoVideoView(String.valueOf(mFeedItem.getReview().getId()), this, addVideoPrefix + "$" + docId);
                }

            }
        } else {
            videoStates.put(docId, videoStateActive);
            if (mFeedItem.getReview().getPostType() != null && mFeedItem.getReview().getPostType().trim().length() > 0
                    && mFeedItem.getReview().getPostType().trim().equals("SHARE")) {
                if (mFeedItem.getShareInfo().getOriginalPost().getPostType() != null && mFeedItem.getShareInfo().getOriginalPost().getPostType().equals("PROMO")) {
                    AnalyticsTracker.getInstance(this).addPromoVideoView(String.valueOf(mFeedItem.getShareInfo().getOriginalPost().getId()), this, addVideoPrefix + "$" + docId);
                }
            } else if (mFeedItem.getReview().getPostType() != null && mFeedItem.getReview().getPostType().equals("PROMO")) {
                AnalyticsTracker.getInstance(this).addPromoVideoView(String.valueOf(mFeedItem.getReview().getId()), this, addVideoPrefix + "$" + docId);
            }
        }
    }

    /**
     * Follows the author of a share entry, an original post or a review. It clears the entry's
     * hidden flag or the row's sponsored mark, rebinds from the row to the end, and sends a follow
     * request tagged followpersonfeedrowfollow$M$N with the promo flag. The follow status itself
     * is updated when the response arrives.
     */
    @Override
    public void setControlsVisible(int position, boolean isshare, int sharepos) {
        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {


            final FeedItem mFeedItem = feedItems.get(position);


            String mobile = "";
            String name = "";


            boolean isPromo = false;
            if (isshare && sharepos >= 0) {
                mobile = mFeedItem.getShareInfo().getShares().get(sharepos).getMobile();
                name = mFeedItem.getShareInfo().getShares().get(sharepos).getUserName();
            } else {
                if (mFeedItem.getReview().getPostType() != null && mFeedItem.getReview().getPostType().trim().length() > 0
                        && mFeedItem.getReview().getPostType().trim().equals("SHARE")) {

                    mobile = mFeedItem.getShareInfo().getOriginalPost().getMobile();
                    name = mFeedItem.getShareInfo().getOriginalPost().getUserName();
                    if (mFeedItem.getShareInfo().getOriginalPost().getPostType() != null && mFeedItem.getShareInfo().getOriginalPost().getPostType().equals("PROMO")) {
                        isPromo = true;
                    }
                } else {
                    mobile = mFeedItem.getReview().getMobile();
                    name = mFeedItem.getReview().getUserName();
                    if (mFeedItem.getReview().getPostType() != null && mFeedItem.getReview().getPostType().equals("PROMO")) {
                        isPromo = true;
                    }
                }
            }

            if (isshare && sharepos >= 0) {
                mFeedItem.getShareInfo().getShares().get(sharepos).setHidden(0);
            } else {

                mFeedItem.setSponsored(false);
            }
            feedAdapter.notifyItemChanged(position);
            feedAdapter.notifyItemRangeChanged(position, feedAdapter.getItemCount());
            AnalyticsTracker.getInstance(SocialFreeText.this).followUser(SocialFreeText.this, mobile, followAction + "$" + mobile + "$" + name, position, isPromo);

        } else {

            PrefKeys.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_connectivity));


        }
    }

    /**
     * Profile follow: clears the sponsored mark on the row and sends a follow request for the
     * review's author, never flagged as promo.
     */
    public void followFeedPerson(int position) {
        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {


            final FeedItem mFeedItem = feedItems.get(position);


            String mobile = "";
            String name = "";


            mobile = mFeedItem.getReview().getMobile();
            name = mFeedItem.getReview().getUserName();
            mFeedItem.setSponsored(false);
            feedAdapter.notifyItemChanged(position);
            feedAdapter.notifyItemRangeChanged(position, feedAdapter.getItemCount());
            AnalyticsTracker.getInstance(SocialFreeText.this).followUser(SocialFreeText.this, mobile, followAction + "$" + mobile + "$" + name, position, false);


        } else {

            PrefKeys.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_connectivity));

        }

    }

    @Override
    public void onImageLoaded(String imgUrl, Bitmap bitmap, int position) {

    }

    @Override
    public void onImageCleared() {

    }


    /**
     * Marks the screen as paused and stops the playing preview video.
     */
    @Override
    protected void onPause() {
        super.onPause();
        isPaused = true;
        pauseVideo(playingPosition);
    }

    @Override
    public void onRequestRefresh() {

    }

    /**
     * Builds the same picker as showReactionPopup, but a tap here reacts to the share entry at
     * sharepos through onPlayerPositionChanged.
     */
    @Override
    public void updateLayout(int position, Point p1, int sharepos) {


        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = mLayoutInflater.inflate(R.layout.holder_reactions, null, false);
        LinearLayout container = (LinearLayout) popupView.findViewById(R.id.footer_holder);

        PrefKeys.updateRoundedBackground(container, R.drawable.bakground_with_round_border, in.juspay.godel.R.color.shadow_color, 1);

        for (int index = 0; index < container.getChildCount(); index++) {

            final int finalIndex = index;
            AppCompatImageView imageView = (AppCompatImageView) container.getChildAt(index);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionPopup != null && actionPopup.isShowing()) {
                        actionPopup.dismiss();
                    }

                    onPlayerPositionChanged(feedItems.get(position), Integer.parseInt(reactionEmojis[finalIndex].split("\\$")[1]), sharepos, position);

                }
            });
        }
        actionPopup = new PopupWindow(this);
        actionPopup.setContentView(popupView);
        actionPopup.setBackgroundDrawable(new BitmapDrawable());
        actionPopup.setOutsideTouchable(true);
        actionPopup.setFocusable(true);
        int OFFSET_Y = (int) (getResources().getDisplayMetrics().density * 50);
        actionPopup.showAtLocation(popupView, Gravity.TOP, p1.x - 60, p1.y - OFFSET_Y);


    }

    @Override
    public void attachPlayerViews(RelativeLayout fullVideoView, RelativeLayout previewVideoView, YoutubePlayerJustdialWithActivity justdialYoutubePlayerJustdial, int pos, int playerId, int w) {

    }

    /**
     * Entry point for row menu actions. Signed-out users go to login with the type, position and
     * share flags recorded so the action reruns after login. Profile delete, hide and follow get
     * their own confirmations, profile report opens showLikedByDialog, ACTION_REPORT opens
     * showSharedByDialog, and every other type goes to showPostActionDialog.
     */
    @Override
    public void onPostAction(int actionType, int position, boolean isshare, int sharepos) {
        if (PrefKeys.hasUserNumber()) {
            if (actionType == PostActionHolder.ACTION_DELETE_PROFILE) {

                DialogHelper.showAlertDialog(SocialFreeText.this,
                        VectorApp.getInstance().getResources().getString(R.string.hide_post_str),
                        VectorApp.getInstance().getResources().getString(R.string.post_hide_warning),
                        position, PostActionHolder.ACTION_DELETE_PROFILE, this, isshare, sharepos);

            } else if (actionType == PostActionHolder.ACTION_HIDE_PROFILE) {

                DialogHelper.showAlertDialog(SocialFreeText.this,
                        VectorApp.getInstance().getResources().getString(R.string.action_report),
                        VectorApp.getInstance().getResources().getString(R.string.report_confirm_str),
                        position, PostActionHolder.ACTION_HIDE_PROFILE, this, isshare, sharepos);

            } else if (actionType == PostActionHolder.ACTION_FOLLOW_PROFILE) {

                // A followed author, whose status equals defaultReaction, gets the unfollow
                // wording with the name in place of ####.
                if (feedItems.get(position).getReview().getFollowStatus().equals(defaultReaction)) {

                    DialogHelper.showAlertDialog(SocialFreeText.this,
                            VectorApp.getInstance().getResources().getString(R.string.stop_unfollow_str),
                            VectorApp.getInstance().getResources().getString(R.string.unfollow_confirm_str).replace("####", feedItems.get(position).getReview().getUserName()),
                            position, PostActionHolder.ACTION_FOLLOW_PROFILE, this, isshare, sharepos);
                } else {
                    DialogHelper.showAlertDialog(SocialFreeText.this,
                            VectorApp.getInstance().getResources().getString(R.string.follow_str),
                            VectorApp.getInstance().getResources().getString(R.string.follow_confirm_str).replace("####", feedItems.get(position).getReview().getUserName()),
                            position, PostActionHolder.ACTION_FOLLOW_PROFILE, this, isshare, sharepos);
                }

            } else if (actionType == PostActionHolder.ACTION_REPORT_PROFILE) {

                showLikedByDialog(actionType, position);


            } else if(actionType!= PostActionHolder.ACTION_REPORT) {
                showPostActionDialog(actionType, position, isshare, sharepos);
            } else if(actionType== PostActionHolder.ACTION_REPORT){
                showSharedByDialog(actionType, position, isshare, sharepos);
            }
        } else {

            Intent loginIntent = new Intent(SocialFreeText.this, LoginActivity.class);

            JSONObject params = new JSONObject();
            try {
                params.put("calledFrom", "fromSocialAction");
                params.put("type", actionType);
                params.put("position", position);
                params.put("isshare", isshare);
                params.put("sharepos", sharepos);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            loginIntent.putExtra(LoginActivity.verificationObjExtra, params.toString());


            startActivityForResult(loginIntent, 997);
        }

    }

    /**
     * Handles the permission request started by the mic button with code 7007. On a grant, voice
     * search starts. On any denial a rationale dialog opens with request code 101, and
     * onActivityResult re-checks the permission for that code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull final String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 7007) {

            // Seeded with an entry for RECORD_AUDIO; the loop overwrites it with the real result
            // for each permission returned.
            Map<String, Integer> permissionsMap = new HashMap<>();
            permissionsMap.put(Manifest.permission.RECORD_AUDIO, 0);

            if (grantResults != null && grantResults.length > 0) {
                // Fill with results
                for (int i = 0; i < permissions.length; i++)
                    permissionsMap.put(permissions[i], grantResults[i]);
                if (permissionsMap.containsKey(Manifest.permission.RECORD_AUDIO) && permissionsMap.get(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                    // Permission granted
                    PrefKeys.startVoiceSearch(SocialFreeText.this);
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
                    // Permission Denied
                    AndroidMPermissionSupport.showPermissionRationaleDialog(SocialFreeText.this, "Your Microphone permission is disabled for ExampleApp, please enable Microphone permission to access nearby,map feature, Go to Settings ---> Permission ---> Microphone", 101, null);
                } else {
                    // Permission Denied
                    AndroidMPermissionSupport.showPermissionRationaleDialog(SocialFreeText.this, "Your Microphone permission is disabled for ExampleApp, please enable Microphone permission to access nearby,map feature, Go to Settings ---> Permission ---> Microphone", 101, null);


                }

            } else {
                // Permission Denied
                AndroidMPermissionSupport.showPermissionRationaleDialog(SocialFreeText.this, "Your Microphone permission is disabled for ExampleApp, please enable Microphone permission to access nearby,map feature, Go to Settings ---> Permission ---> Microphone", 101, null);


            }
        }
    }

    /**
     * Applies a reaction to a row's own post. Signed-out users go to login with the position and
     * code recorded. The first participant holds the viewer's reaction: a like with the same code
     * is removed (marked UNLIKED, unlike=1), a like with another code is swapped, and a non-like
     * becomes a like. With no participants, a new LIKED entry for the stored user is created. The
     * row is rebound, the item broadcast, the request sent as likeunlike, and promo posts log a
     * promo like.
     */
    @Override
    public void onItemBound(int position, FeedItem feedItem, int emoCode) {

        if (!PrefKeys.hasUserNumber()) {
            Intent loginIntent = new Intent(SocialFreeText.this, LoginActivity.class);
            JSONObject params = new JSONObject();
            try {
                params.put("calledFrom", "fromSocialLike");
                params.put("position", position);
                params.put("emoType", emoCode);


            } catch (JSONException e) {
                e.printStackTrace();
            }
            loginIntent.putExtra(LoginActivity.verificationObjExtra, params.toString());
            startActivityForResult(loginIntent, 997);


        } else {

            FeedItem mFeedItem = feedItems.get(position);
            if (emoCode == 0) {
                emoCode = 1;
            }
            LinkedHashMap<String, String> params = new LinkedHashMap<>();


            params.put("mobile", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"));
            params.put("udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), PrefKeys.concat("jd_user_udid", countryCode), ""));
            params.put("isdcode", PrefKeys.getCountryDialCode(SocialFreeText.this, countryCode));
            params.put("revid", String.valueOf(mFeedItem.getReview().getId()));
            params.put("rtyp", "LIKED");

            // Example: the participant liked with 2 and the user picks 4, so counter 2 goes down,
            // counter 4 goes up, the like count is unchanged and emo=4 is sent.
            if (mFeedItem.getParticipants() != null && mFeedItem.getParticipants().size() > 0) {
                SocialReview review = mFeedItem.getParticipants().get(0);
                if (review.getReviewType().equals("LIKED")) {
                    if (review.getEmotion() == emoCode) {
                        mFeedItem.setVisibleFlag(false);
                        mFeedItem.getLikeSummary().setLikeCount(mFeedItem.getLikeSummary().getLikeCount() - 1);
                        review.setReviewType("UNLIKED");

                        updateReactionCount(mFeedItem.getLikeSummary().getReactionCounts(), emoCode, false);

                        review.setEmotion(0);
                        params.put("unlike", "1");
                    } else {

                        updateReactionCount(mFeedItem.getLikeSummary().getReactionCounts(), review.getEmotion(), false);


                        mFeedItem.setVisibleFlag(true);
                        mFeedItem.getLikeSummary().setLikeCount(mFeedItem.getLikeSummary().getLikeCount());
                        review.setReviewType("LIKED");
                        updateReactionCount(mFeedItem.getLikeSummary().getReactionCounts(), emoCode, true);

                        review.setEmotion(emoCode);
                        params.put("emo", String.valueOf(emoCode));
                    }
                } else {
                    mFeedItem.setVisibleFlag(true);
                    mFeedItem.getLikeSummary().setLikeCount(mFeedItem.getLikeSummary().getLikeCount() + 1);
                    review.setReviewType("LIKED");
                    updateReactionCount(mFeedItem.getLikeSummary().getReactionCounts(), emoCode, true);

                    review.setEmotion(emoCode);
                    params.put("emo", String.valueOf(emoCode));
                }

                if (feedAdapter != null) {
                    View v = layoutManager.findViewByPosition(position);
                    if (v != null) {
                        SocialCardBinder.getInstance().bindShareReactions(SocialFreeText.this, position, v, mFeedItem);
                    }

                }


            } else {

                // First reaction on this item: the viewer's participant entry is built locally, so
                // the next tap finds it liked and can toggle or swap it.
                ArrayList<SocialReview> reviewArrayList = new ArrayList<>();

                SocialReview reviewItem = new SocialReview();

                reviewItem.setMobile(SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"));
                reviewItem.setReviewType("LIKED");
                reviewItem.setReviewId(String.valueOf(mFeedItem.getReview().getId()));
                reviewItem.setEmotion(emoCode);
                reviewItem.setReview("");
                // The age is the current time in milliseconds, stored as text.
                reviewItem.setAge(String.valueOf(System.currentTimeMillis()));
                reviewItem.setRatings("");

                reviewArrayList.add(reviewItem);
                mFeedItem.setParticipants(reviewArrayList);
                mFeedItem.setVisibleFlag(true);
                mFeedItem.getLikeSummary().setLikeCount(mFeedItem.getLikeSummary().getLikeCount() + 1);
                updateReactionCount(mFeedItem.getLikeSummary().getReactionCounts(), emoCode, true);

                params.put("emo", String.valueOf(emoCode));
                if (feedAdapter != null) {
                    View v = layoutManager.findViewByPosition(position);
                    if (v != null) {
                        SocialCardBinder.getInstance().bindShareReactions(SocialFreeText.this, position, v, mFeedItem);
                    }

                }
            }

            // Other screens refresh from this broadcast, which carries only this item.
            Intent intent = new Intent("SOCIAL_RECEIVER_INTENT");

            intent.putExtra(SocialConstants.EXTRA_REFRESH, true);
            intent.putExtra(SocialConstants.EXTRA_UPDATE_TYPE, SocialConstants.UPDATE_TYPE_REACTION);
            intent.putExtra("isfrmcomment", true);

            selectedShareList.clear();
            selectedShareList.add(mFeedItem);
            intent.putParcelableArrayListExtra("SOCIAL_DATA", selectedShareList);
            intent.setPackage(VectorApp.getInstance().getPackageName());


            VectorApp.getInstance().sendBroadcast(intent);


            ResultPageApi.getInstance().sendRequest(PrefKeys.createSecondaryService(), params, this, "likeunlike", position);

            if (mFeedItem.getReview().getPostType() != null && mFeedItem.getReview().getPostType().equals("PROMO")) {
                AnalyticsTracker.getInstance(this).trackPromoLike(String.valueOf(mFeedItem.getReview().getId()), this, position, AnalyticsTracker.PROMO_LIKE);
            }

        }
    }

    @Override
    public void onItemSelected(FeedItem feedItem, int position) {
    }



    @Override
    public void onVideoReady(boolean playing, String url, FeedItem feedItem, PlayerView playerView) {

    }

    @Override
    public void onViewAction(String mobile, String blockStatus, View v) {
    }

    /**
     * Opens the editor for a share made by the viewer. With a share index it opens the share
     * screen in edit mode with the share text, or "" when that is blank. For a SHARE row it routes
     * by the original post: a status opens the status editor; a type 0 POST opens the check-in
     * editor; any other type 0 row, and types 1 and 2, open the rating screen. Any exception, such
     * as a non-numeric type, rating or coordinate, ends the method with nothing opened.
     */
    public void editSharedPost(int position, boolean isshare, int sharepos) {


        try {
            if (feedItems.get(position).getReview() != null) {

                if (isshare && sharepos >= 0) {
                    Intent intent = new Intent(SocialFreeText.this, SocialShareActivity.class);
                    ArrayList<FeedItem> dataList = new ArrayList<>();
                    dataList.add(feedItems.get(position));
                    intent.putExtra("SOCIAL_DATA", dataList);
                    intent.putExtra("sharerid", String.valueOf(feedItems.get(position).getShareInfo().getShares().get(sharepos).getId()));
                    intent.putExtra("editpost", true);

                    if (feedItems.get(position).getShareInfo().getShares().get(sharepos).getShareText() != null && feedItems.get(position).getShareInfo().getShares().get(sharepos).getShareText().trim().length() > 0) {
                        intent.putExtra("sharetext", feedItems.get(position).getShareInfo().getShares().get(sharepos).getShareText());
                    } else {
                        intent.putExtra("sharetext", "");
                    }
                    startActivity(intent);
                } else if (feedItems.get(position).getReview() != null && feedItems.get(position).getReview().getPostType() != null && feedItems.get(position).getReview().getPostType().trim().length() > 0
                        && feedItems.get(position).getReview().getPostType().trim().equals("SHARE")) {
                    if (feedItems.get(position).getShareInfo().getOriginalPost().getPostType().equalsIgnoreCase("UPOST")) { // if it is status

                        Intent i = new Intent(SocialFreeText.this, AddStatusActivity.class);

                        ArrayList<FeedItem> dataList = new ArrayList<>();
                        dataList.add(feedItems.get(position));
                        i.putExtra("SOCIAL_DATA", dataList);
                        // Mode choice: gallery when the media has at least one image, link when
                        // the link preview has a non-blank url, title and description, and default
                        // otherwise.
                        if (feedItems.get(position).getMedia().getGallery() != null && feedItems.get(position).getMedia().getGallery().getImages() != null &&
                                feedItems.get(position).getMedia().getGallery().getImages().size() > 0) {

                            i.putExtra(AddStatusActivity.editStatusTypeKey, AddStatusActivity.MODE_GALLERY);
                        } else if (feedItems.get(position).getMedia().getLinkPreview() != null && feedItems.get(position).getMedia().getLinkPreview().getUrl() != null &&
                                feedItems.get(position).getMedia().getLinkPreview().getUrl().trim().length() > 0 && feedItems.get(position).getMedia().getLinkPreview().getTitle() != null &&
                                feedItems.get(position).getMedia().getLinkPreview().getTitle().trim().length() > 0 && feedItems.get(position).getMedia().getLinkPreview().getDescription() != null &&
                                feedItems.get(position).getMedia().getLinkPreview().getDescription().trim().length() > 0) {
                            i.putExtra(AddStatusActivity.editStatusTypeKey, AddStatusActivity.MODE_LINK);
                        } else {
                            i.putExtra(AddStatusActivity.editStatusTypeKey, AddStatusActivity.MODE_DEFAULT);
                        }
                        i.putExtra("issharedpost",true);
                        startActivity(i);
                    } else if (Integer.parseInt(feedItems.get(position).getType()) == 0) {
                        if (feedItems.get(position).getShareInfo().getOriginalPost().getPostType().equalsIgnoreCase("POST")) {

                            // With a docId the check-in names the business; without one, the
                            // location's area name fills every name field and the id is empty.
                            if (feedItems.get(position).getDocId() != null && feedItems.get(position).getDocId().trim().length() > 0) {
                                CheckInItem item = new CheckInItem();
                                item.setId(feedItems.get(position).getDocId());


                                item.setValue(feedItems.get(position).getBusinessName());
                                item.setOval(feedItems.get(position).getBusinessName());
                                item.setAreaName(feedItems.get(position).getMedia().getLocation().getAreaName());
                                item.setDlat(Double.parseDouble(feedItems.get(position).getMedia().getLocation().getLatitude()));
                                item.setDlon(Double.parseDouble(feedItems.get(position).getMedia().getLocation().getLongitude()));
                                item.setMname(feedItems.get(position).getBusinessName());

                                Intent mIntent = new Intent(SocialFreeText.this, AddStatusActivity.class);
                                mIntent.putExtra(AddStatusActivity.SOURCE_EXTRA_KEY, 2);
                                ArrayList<FeedItem> dataList = new ArrayList<>();
                                dataList.add(feedItems.get(position));
                                mIntent.putExtra("SOCIAL_DATA", dataList);
                                mIntent.putExtra("checkin_data", item);
                                mIntent.putExtra(AddStatusActivity.editStatusTypeKey, AddStatusActivity.MODE_SHARE);
                                mIntent.putExtra("issharedpost",true);
                                startActivity(mIntent);
                            } else {
                                CheckInItem item = new CheckInItem();
                                item.setId("");


                                item.setValue(feedItems.get(position).getMedia().getLocation().getAreaName());
                                item.setOval(feedItems.get(position).getMedia().getLocation().getAreaName());
                                item.setAreaName(feedItems.get(position).getMedia().getLocation().getAreaName());
                                item.setDlat(Double.parseDouble(feedItems.get(position).getMedia().getLocation().getLatitude()));
                                item.setDlon(Double.parseDouble(feedItems.get(position).getMedia().getLocation().getLongitude()));
                                item.setMname(feedItems.get(position).getMedia().getLocation().getAreaName());

                                Intent mIntent = new Intent(SocialFreeText.this, AddStatusActivity.class);
                                mIntent.putExtra(AddStatusActivity.SOURCE_EXTRA_KEY, 2);
                                ArrayList<FeedItem> dataList = new ArrayList<>();
                                dataList.add(feedItems.get(position));
                                mIntent.putExtra("SOCIAL_DATA", dataList);
                                mIntent.putExtra("checkin_data", item);
                                mIntent.putExtra(AddStatusActivity.editStatusTypeKey, AddStatusActivity.MODE_SHARE);
                                startActivity(mIntent);
                            }

                        } else {


                            Bundle l_Bundle = new Bundle();
                            l_Bundle.putString("doc_id", feedItems.get(position).getDocId());
                            l_Bundle.putString("business_name", feedItems.get(position).getBusinessName());

                            // Business area and paid status come from the row's timeline JSON; a
                            // null or malformed timeline throws and ends the method.
                            JSONObject data = new JSONObject(feedItems.get(position).getTimelineData());

                            l_Bundle.putString("business_area", data.optString("area", ""));
                            l_Bundle.putString("paid_status", data.optString("paidstatus", ""));

                            l_Bundle.putString("revid", String.valueOf(feedItems.get(position).getShareInfo().getOriginalPost().getId()));
                            l_Bundle.putFloat("over_all_rating", Float.parseFloat(feedItems.get(position).getShareInfo().getOriginalPost().getRating()));
                            l_Bundle.putBoolean("edit_option", true);
                            l_Bundle.putBoolean("frmsocial", true);
                            ArrayList<FeedItem> dataList = new ArrayList<>();
                            dataList.add(feedItems.get(position));
                            l_Bundle.putParcelableArrayList("SOCIAL_DATA", dataList);
                            l_Bundle.putBoolean("issharedpost",true);



                            RatingFragment ratingFragment = new RatingFragment();
                            VectorApp.getInstance().openFragmentActivity(SocialFreeText.this, ratingFragment, l_Bundle, "rateBusiness", new JSONObject());
                        }
                    } else if (Integer.parseInt(feedItems.get(position).getType()) == 1) {

                        if (feedItems.get(position).getTimelineData() != null) {
                            JSONObject data = new JSONObject(feedItems.get(position).getTimelineData());

                            // Category rating (rating type key 1) opens only when the timeline has
                            // a non-blank catId; otherwise nothing opens.
                            if (data.optString("catId", "").trim().length() > 0) {

                                Bundle l_Bundle = new Bundle();
                                l_Bundle.putInt(RatingFragment.RATING_TYPE_KEY, 1);
                                l_Bundle.putString("doc_id", data.optString("catId", ""));
                                l_Bundle.putString("national_cat_id", feedItems.get(position).getDocId());
                                l_Bundle.putString("business_name", feedItems.get(position).getBusinessName());

                                l_Bundle.putString("business_area", SharedPrefs.getString2(SocialFreeText.this, "jd_running_area"));
                                l_Bundle.putString("paid_status", "");


                                l_Bundle.putString("revid", String.valueOf(feedItems.get(position).getShareInfo().getOriginalPost().getId()));
                                l_Bundle.putFloat("over_all_rating", Float.parseFloat(feedItems.get(position).getShareInfo().getOriginalPost().getRating()));
                                l_Bundle.putBoolean("edit_option", true);
                                l_Bundle.putBoolean("frmsocial", true);
                                ArrayList<FeedItem> dataList = new ArrayList<>();
                                dataList.add(feedItems.get(position));
                                l_Bundle.putParcelableArrayList("SOCIAL_DATA", dataList);
                                l_Bundle.putBoolean("issharedpost",true);

                                RatingFragment ratingFragment = new RatingFragment();
                                VectorApp.getInstance().openFragmentActivity(SocialFreeText.this, ratingFragment, l_Bundle, "rateBusiness", new JSONObject());
                            }
                        }

                    } else if (Integer.parseInt(feedItems.get(position).getType()) == 2) {

                        if (feedItems.get(position).getTimelineData() != null) {
                            JSONObject data = new JSONObject(feedItems.get(position).getTimelineData());

                            // Type 2 uses the timeline's id with rating type key 0, and again
                            // opens only when that id is non-blank.
                            if (data.optString("id", "").trim().length() > 0) {

                                Bundle l_Bundle = new Bundle();
                                l_Bundle.putInt(RatingFragment.RATING_TYPE_KEY, 0);
                                l_Bundle.putString("doc_id", data.optString("id", ""));
                                l_Bundle.putString("national_cat_id", feedItems.get(position).getDocId());
                                l_Bundle.putString("business_name", feedItems.get(position).getBusinessName());

                                l_Bundle.putString("business_area", SharedPrefs.getString2(SocialFreeText.this, "jd_running_area"));
                                l_Bundle.putString("paid_status", "");

                                l_Bundle.putString("revid", String.valueOf(feedItems.get(position).getShareInfo().getOriginalPost().getId()));
                                l_Bundle.putFloat("over_all_rating", Float.parseFloat(feedItems.get(position).getShareInfo().getOriginalPost().getRating()));
                                l_Bundle.putBoolean("edit_option", true);
                                l_Bundle.putBoolean("frmsocial", true);
                                ArrayList<FeedItem> dataList = new ArrayList<>();
                                dataList.add(feedItems.get(position));
                                l_Bundle.putParcelableArrayList("SOCIAL_DATA", dataList);
                                l_Bundle.putBoolean("issharedpost",true);

                                RatingFragment ratingFragment = new RatingFragment();
                                VectorApp.getInstance().openFragmentActivity(SocialFreeText.this, ratingFragment, l_Bundle, "rateBusiness", new JSONObject());
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Opens the matching editor for the viewer's own post, routed like editSharedPost but reading
     * the row's own review: status posts open the status editor, type 0 POST rows open the
     * check-in editor, and other type 0 rows and types 1 and 2 open the rating screen with the
     * review's id and rating. The share arguments are not read. Exceptions are printed and nothing
     * opens.
     */
    public void openPostEditor(int position, boolean isshare, int sharepos) {
        try {
            if (feedItems.get(position).getReview() != null) {
                if (feedItems.get(position).getReview().getPostType().equalsIgnoreCase("UPOST")) { // if it is status

                    Intent i = new Intent(SocialFreeText.this, AddStatusActivity.class);

                    ArrayList<FeedItem> dataList = new ArrayList<>();
                    dataList.add(feedItems.get(position));
                    i.putExtra("SOCIAL_DATA", dataList);
                    if (feedItems.get(position).getMedia().getGallery() != null && feedItems.get(position).getMedia().getGallery().getImages() != null &&
                            feedItems.get(position).getMedia().getGallery().getImages().size() > 0) {

                        i.putExtra(AddStatusActivity.editStatusTypeKey, AddStatusActivity.MODE_GALLERY);
                    } else if (feedItems.get(position).getMedia().getLinkPreview() != null && feedItems.get(position).getMedia().getLinkPreview().getUrl() != null &&
                            feedItems.get(position).getMedia().getLinkPreview().getUrl().trim().length() > 0 && feedItems.get(position).getMedia().getLinkPreview().getTitle() != null &&
                            feedItems.get(position).getMedia().getLinkPreview().getTitle().trim().length() > 0 && feedItems.get(position).getMedia().getLinkPreview().getDescription() != null &&
                            feedItems.get(position).getMedia().getLinkPreview().getDescription().trim().length() > 0) {
                        i.putExtra(AddStatusActivity.editStatusTypeKey, AddStatusActivity.MODE_LINK);
                    } else {
                        i.putExtra(AddStatusActivity.editStatusTypeKey, AddStatusActivity.MODE_DEFAULT);
                    }

                    startActivity(i);
                } else if (Integer.parseInt(feedItems.get(position).getType()) == 0) {
                    if (feedItems.get(position).getReview().getPostType().equalsIgnoreCase("POST")) {

                        if (feedItems.get(position).getDocId() != null && feedItems.get(position).getDocId().trim().length() > 0) {
                            CheckInItem item = new CheckInItem();
                            item.setId(feedItems.get(position).getDocId());


                            item.setValue(feedItems.get(position).getBusinessName());
                            item.setOval(feedItems.get(position).getBusinessName());
                            item.setAreaName(feedItems.get(position).getMedia().getLocation().getAreaName());
                            item.setDlat(Double.parseDouble(feedItems.get(position).getMedia().getLocation().getLatitude()));
                            item.setDlon(Double.parseDouble(feedItems.get(position).getMedia().getLocation().getLongitude()));
                            item.setMname(feedItems.get(position).getBusinessName());

                            Intent mIntent = new Intent(SocialFreeText.this, AddStatusActivity.class);
                            mIntent.putExtra(AddStatusActivity.SOURCE_EXTRA_KEY, 2);
                            ArrayList<FeedItem> dataList = new ArrayList<>();
                            dataList.add(feedItems.get(position));
                            mIntent.putExtra("SOCIAL_DATA", dataList);
                            mIntent.putExtra("checkin_data", item);
                            mIntent.putExtra(AddStatusActivity.editStatusTypeKey, AddStatusActivity.MODE_SHARE);
                            startActivity(mIntent);
                        } else {
                            CheckInItem item = new CheckInItem();
                            item.setId("");


                            item.setValue(feedItems.get(position).getMedia().getLocation().getAreaName());
                            item.setOval(feedItems.get(position).getMedia().getLocation().getAreaName());
                            item.setAreaName(feedItems.get(position).getMedia().getLocation().getAreaName());
                            item.setDlat(Double.parseDouble(feedItems.get(position).getMedia().getLocation().getLatitude()));
                            item.setDlon(Double.parseDouble(feedItems.get(position).getMedia().getLocation().getLongitude()));
                            item.setMname(feedItems.get(position).getMedia().getLocation().getAreaName());

                            Intent mIntent = new Intent(SocialFreeText.this, AddStatusActivity.class);
                            mIntent.putExtra(AddStatusActivity.SOURCE_EXTRA_KEY, 2);
                            ArrayList<FeedItem> dataList = new ArrayList<>();
                            dataList.add(feedItems.get(position));
                            mIntent.putExtra("SOCIAL_DATA", dataList);
                            mIntent.putExtra("checkin_data", item);
                            mIntent.putExtra(AddStatusActivity.editStatusTypeKey, AddStatusActivity.MODE_SHARE);
                            startActivity(mIntent);
                        }

                    } else {


                        Bundle l_Bundle = new Bundle();
                        l_Bundle.putString("doc_id", feedItems.get(position).getDocId());
                        l_Bundle.putString("business_name", feedItems.get(position).getBusinessName());

                        JSONObject data = new JSONObject(feedItems.get(position).getTimelineData());

                        l_Bundle.putString("business_area", data.optString("area", ""));
                        l_Bundle.putString("paid_status", data.optString("paidstatus", ""));

                        l_Bundle.putString("revid", feedItems.get(position).getReview().getReviewId());
                        l_Bundle.putFloat("over_all_rating", Float.parseFloat(feedItems.get(position).getReview().getRating()));
                        l_Bundle.putBoolean("edit_option", true);
                        l_Bundle.putBoolean("frmsocial", true);
                        ArrayList<FeedItem> dataList = new ArrayList<>();
                        dataList.add(feedItems.get(position));
                        l_Bundle.putParcelableArrayList("SOCIAL_DATA", dataList);


                        RatingFragment ratingFragment = new RatingFragment();
                        VectorApp.getInstance().openFragmentActivity(SocialFreeText.this, ratingFragment, l_Bundle, "rateBusiness", new JSONObject());
                    }
                } else if (Integer.parseInt(feedItems.get(position).getType()) == 1) {

                    if (feedItems.get(position).getTimelineData() != null) {
                        JSONObject data = new JSONObject(feedItems.get(position).getTimelineData());

                        if (data.optString("catId", "").trim().length() > 0) {

                            Bundle l_Bundle = new Bundle();
                            l_Bundle.putInt(RatingFragment.RATING_TYPE_KEY, 1);
                            l_Bundle.putString("doc_id", data.optString("catId", ""));
                            l_Bundle.putString("national_cat_id", feedItems.get(position).getDocId());
                            l_Bundle.putString("business_name", feedItems.get(position).getBusinessName());

                            l_Bundle.putString("business_area", SharedPrefs.getString2(SocialFreeText.this, "jd_running_area"));
                            l_Bundle.putString("paid_status", "");


                            l_Bundle.putString("revid", feedItems.get(position).getReview().getReviewId());
                            l_Bundle.putFloat("over_all_rating", Float.parseFloat(feedItems.get(position).getReview().getRating()));
                            l_Bundle.putBoolean("edit_option", true);
                            l_Bundle.putBoolean("frmsocial", true);
                            ArrayList<FeedItem> dataList = new ArrayList<>();
                            dataList.add(feedItems.get(position));
                            l_Bundle.putParcelableArrayList("SOCIAL_DATA", dataList);

                            RatingFragment ratingFragment = new RatingFragment();
                            VectorApp.getInstance().openFragmentActivity(SocialFreeText.this, ratingFragment, l_Bundle, "rateBusiness", new JSONObject());
                        }
                    }

                } else if (Integer.parseInt(feedItems.get(position).getType()) == 2) {

                    if (feedItems.get(position).getTimelineData() != null) {
                        JSONObject data = new JSONObject(feedItems.get(position).getTimelineData());

                        if (data.optString("id", "").trim().length() > 0) {

                            Bundle l_Bundle = new Bundle();
                            l_Bundle.putInt(RatingFragment.RATING_TYPE_KEY, 0);
                            l_Bundle.putString("doc_id", data.optString("id", ""));
                            l_Bundle.putString("national_cat_id", feedItems.get(position).getDocId());
                            l_Bundle.putString("business_name", feedItems.get(position).getBusinessName());

                            l_Bundle.putString("business_area", SharedPrefs.getString2(SocialFreeText.this, "jd_running_area"));
                            l_Bundle.putString("paid_status", "");

                            l_Bundle.putString("revid", feedItems.get(position).getReview().getReviewId());
                            l_Bundle.putFloat("over_all_rating", Float.parseFloat(feedItems.get(position).getReview().getRating()));
                            l_Bundle.putBoolean("edit_option", true);
                            l_Bundle.putBoolean("frmsocial", true);
                            ArrayList<FeedItem> dataList = new ArrayList<>();
                            dataList.add(feedItems.get(position));
                            l_Bundle.putParcelableArrayList("SOCIAL_DATA", dataList);

                            RatingFragment ratingFragment = new RatingFragment();
                            VectorApp.getInstance().openFragmentActivity(SocialFreeText.this, ratingFragment, l_Bundle, "rateBusiness", new JSONObject());
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();

        }
    }

    /**
     * Opens the comment screen for a row or for one of its share entries, passing shouldFocus as
     * showKeyboard. For video rows of type 3 the screen starts for result 89; when that row's
     * player is the one playing, its current position goes along so that onActivityResult can
     * resume at the returned time. A failure while making this choice falls back to a plain start.
     */
    @Override
    public void onTimeChanged(int position, int sharepos, boolean shouldFocus) {
        {
            if (sharepos >= 0) {
                Intent commentIntent = new Intent(SocialFreeText.this, SocialCommentActivity.class);
                commentIntent.putExtra("type", feedItems.get(position).getType());
                commentIntent.putExtra("showKeyboard", shouldFocus);
                commentIntent.putExtra("docId", feedItems.get(position).getDocId());
                // Both review id extras carry the share entry's id.
                commentIntent.putExtra("internal_review_id", String.valueOf(feedItems.get(position).getShareInfo().getShares().get(sharepos).getId()));

                commentIntent.putExtra("review_id", String.valueOf(feedItems.get(position).getShareInfo().getShares().get(sharepos).getId()));

                commentIntent.putExtra("mBName", feedItems.get(position).getBusinessName());
                try {

                    JSONObject data = new JSONObject(feedItems.get(position).getTimelineData());
                    // optString returns "" for a missing key rather than null, so the address is
                    // the trimmed value or ""; a missing or malformed timeline only skips this
                    // extra.
                    commentIntent.putExtra("mAddress", data.optString("NewAddress") == null ? null : data.optString("NewAddress").trim());
                } catch (Exception ex) {
                }


                // The chosen share entry is stored on the item as its media info before the item
                // is passed along.
                feedItems.get(position).setMediaInfo(feedItems.get(position).getShareInfo().getShares().get(sharepos));

                ArrayList<FeedItem> dataList = new ArrayList<>();
                dataList.add(feedItems.get(position));
                commentIntent.putParcelableArrayListExtra("SOCIAL_DATA", dataList);

                commentIntent.putExtra("mAge", feedItems.get(position).getShareInfo().getOriginalPost().getAge());
                commentIntent.putExtra("mCatId", feedItems.get(position).getCatId());
                commentIntent.putExtra("fromshare",true);
                commentIntent.putExtra("sharePos",sharepos);

                try {
                    if (getPostType(position) == 3 && isVideoPost(position)) {


                        try {
                            PlayerView previewVideoView = (PlayerView) layoutManager.findViewByPosition(position).findViewById(R.id.social_item_preview_player);
                            if (previewVideoView != null && previewVideoView.getPlayer() != null && playingPosition == position) {

                                PlaybackInfo hh = new PlaybackInfo();
                                hh.setWindow(0);
                                hh.setPosition(previewVideoView.getPlayer().getCurrentPosition());
                                // The playback info always uses window 0 and full, unmuted volume.
                                VolumeState volumeState = new VolumeState(false, 1f);
                                hh.setVolume(volumeState);
                                commentIntent.putExtra("jd:more_videos:playback_info", hh);
                                commentIntent.putExtra("setresult", true);
                            }
                        } catch (Exception ex) {

                        }

                        startActivityForResult(commentIntent, 89);
                        overridePendingTransition(R.anim.in_from_left_anim, R.anim.out_from_right_anim);
                    } else {
                        startActivity(commentIntent);
                        overridePendingTransition(R.anim.in_from_left_anim, R.anim.out_from_right_anim);
                    }
                } catch (Exception ex) {
                    startActivity(commentIntent);
                    overridePendingTransition(R.anim.in_from_left_anim, R.anim.out_from_right_anim);
                }

            } else {


                // A SHARE row is commented on through its original post's id; other rows use the
                // review id string.
                String feedId = "";
                if (feedItems.get(position).getReview().getPostType() != null && feedItems.get(position).getReview().getPostType().trim().length() > 0
                        && feedItems.get(position).getReview().getPostType().trim().equals("SHARE")) {
                    feedId = String.valueOf(feedItems.get(position).getShareInfo().getOriginalPost().getId());
                } else {
                    feedId = feedItems.get(position).getReview().getReviewId();
                }
                Intent commentIntent = new Intent(SocialFreeText.this, SocialCommentActivity.class);
                commentIntent.putExtra("type", feedItems.get(position).getType());
                commentIntent.putExtra("showKeyboard", shouldFocus);
                commentIntent.putExtra("docId", feedItems.get(position).getDocId());
                commentIntent.putExtra("internal_review_id", feedId);

                commentIntent.putExtra("review_id", feedId);

                commentIntent.putExtra("mBName", feedItems.get(position).getBusinessName());
                try {

                    JSONObject data = new JSONObject(feedItems.get(position).getTimelineData());
                    commentIntent.putExtra("mAddress", data.optString("NewAddress") == null ? null : data.optString("NewAddress").trim());
                } catch (Exception ex) {
                }


                ArrayList<FeedItem> dataList = new ArrayList<>();
                dataList.add(feedItems.get(position));
                commentIntent.putParcelableArrayListExtra("SOCIAL_DATA", dataList);
                // The item is also stored in SocialUtils.cacheMap under the same id.
                SocialUtils.cacheMap.put(feedId, feedItems.get(position));
                if (feedItems.get(position).getReview().getPostType() != null && feedItems.get(position).getReview().getPostType().trim().length() > 0
                        && feedItems.get(position).getReview().getPostType().trim().equals("SHARE")) {
                    commentIntent.putExtra("mAge", feedItems.get(position).getShareInfo().getOriginalPost().getAge());
                } else {
                    commentIntent.putExtra("mAge", feedItems.get(position).getReview().getAge());
                }

                commentIntent.putExtra("mCatId", feedItems.get(position).getCatId());
                // If a profile extra is present, the comment screen gets isfrmprofile.
                if (getIntent().hasExtra("profile")) {
                    commentIntent.putExtra("isfrmprofile", true);
                }
                try {
                    if (getPostType(position) == 3 && isVideoPost(position)) {


                        try {
                            PlayerView previewVideoView = (PlayerView) layoutManager.findViewByPosition(position).findViewById(R.id.social_item_preview_player);
                            if (previewVideoView != null && previewVideoView.getPlayer() != null && playingPosition == position) {

                                PlaybackInfo hh = new PlaybackInfo();
                                hh.setWindow(0);
                                hh.setPosition(previewVideoView.getPlayer().getCurrentPosition());
                                VolumeState volumeState = new VolumeState(false, 1f);
                                hh.setVolume(volumeState);
                                commentIntent.putExtra("jd:more_videos:playback_info", hh);
                                commentIntent.putExtra("setresult", true);
                            }
                        } catch (Exception ex) {

                        }

                        startActivityForResult(commentIntent, 89);
                        overridePendingTransition(R.anim.in_from_left_anim, R.anim.out_from_right_anim);
                    } else {
                        startActivity(commentIntent);
                        overridePendingTransition(R.anim.in_from_left_anim, R.anim.out_from_right_anim);
                    }
                } catch (Exception ex) {
                    startActivity(commentIntent);
                    overridePendingTransition(R.anim.in_from_left_anim, R.anim.out_from_right_anim);
                }
            }
        }
    }

    /**
     * Handles three kinds of return: 101 after the microphone rationale prompt, 89 from the
     * comment or share-list screens with a playback time, and 997 from login with the action to
     * replay.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
            if (ContextCompat.checkSelfPermission(VectorApp.getInstance(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                PrefKeys.startVoiceSearch(SocialFreeText.this);
            }
        } else {
            int videoPosition = -1;
            // The returned review is found by the id extra or, failing that, by the first
            // SOCIAL_DATA item. The first video row with that review id resumes at the returned
            // time when it is positive; an off-screen row throws and is ignored.
            if (requestCode == 89 && data != null) {
                if (data.hasExtra("id") && data.getStringExtra("id") != null && data.getStringExtra("id").trim().length() > 0) {
                    String reviewId = data.getStringExtra("id");
                    try {
                        for (int i = 0; i < feedItems.size(); i++) {
                            if (feedItems.get(i).getReview() != null && feedItems.get(i).getReview().getReviewId().equals(reviewId)
                                    && feedItems.get(i).getMedia() != null && feedItems.get(i).getMedia().getMediaType() != null
                                    && feedItems.get(i).getMedia().getMediaType().equals("video")) {
                                videoPosition = i;
                                break;
                            }
                        }
                        if (videoPosition >= 0) {
                            PlayerView previewVideoView = (PlayerView) layoutManager.findViewByPosition(videoPosition).findViewById(R.id.social_item_preview_player);
                            if (data.getLongExtra("time", 0L) > 0L) {
                                previewVideoView.getPlayer().setPlayWhenReady(true);
                                previewVideoView.getPlayer().seekTo(0, data.getLongExtra("time", 0L));
                            }
                        }
                    } catch (Exception e) {
                    }
                } else {
                    try {
                        FeedItem resultItem = (FeedItem) data.getParcelableArrayListExtra("SOCIAL_DATA").get(0);
                        for (int i = 0; i < feedItems.size(); i++) {
                            if (feedItems.get(i).getReview() != null && feedItems.get(i).getReview().getReviewId().equals(resultItem.getReview().getReviewId())
                                    && feedItems.get(i).getMedia() != null && feedItems.get(i).getMedia().getMediaType() != null
                                    && feedItems.get(i).getMedia().getMediaType().equals("video")) {
                                videoPosition = i;
                                break;
                            }
                        }
                        if (videoPosition >= 0) {
                            PlayerView previewVideoView = (PlayerView) layoutManager.findViewByPosition(videoPosition).findViewById(R.id.social_item_preview_player);
                            if (data.getLongExtra("time", 0L) > 0L) {
                                previewVideoView.getPlayer().setPlayWhenReady(true);
                                previewVideoView.getPlayer().seekTo(0, data.getLongExtra("time", 0L));
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            } else if (requestCode == 997 && resultCode == 7 && ConnectivityChecker.getInstance().isConnected(this) && PrefKeys.hasUserNumber() && data != null
                    && data.getStringExtra(LoginActivity.verificationObjExtra) != null
                    && data.getStringExtra(LoginActivity.verificationObjExtra).trim().length() > 0) {
                // The replay runs only when login returned result code 7, the device is online, a
                // user number now exists and the stored action JSON is non-blank.
                try {
                    JSONObject params = new JSONObject(data.getStringExtra(LoginActivity.verificationObjExtra));
                    // fromSocialLike picks its handler by flag: a share-entry reaction, an
                    // original-post reaction, or the row's own reaction. A value of -1 means the
                    // stored record lacked that field, and that case is skipped.
                    if (params.optString("calledFrom", "").equals("fromSocialLike")) {
                        int position = params.optInt("position", -1);
                        int emoType = params.optInt("emoType", -1);
                        int sharePos = params.optInt("sharepos", -1);
                        boolean fromSharePost = params.optBoolean("sharelikereactionfromsharepost", false);
                        boolean fromOriginalPost = params.optBoolean("sharelikereactionfromoriginalpost", false);
                        if (fromSharePost) {
                            if (position != -1 && sharePos != -1 && emoType != -1) {
                                onPlayerPositionChanged(feedItems.get(position), emoType, sharePos, position);
                            }
                        } else if (fromOriginalPost) {
                            if (position != -1 && emoType != -1) {
                                onSeekBarUpdate(feedItems.get(position), emoType, position);
                            }
                        } else if (position != -1 && emoType != -1) {
                            onItemBound(position, feedItems.get(position), emoType);
                        }
                    } else if (params.optString("calledFrom", "").equals("fromSocialComment")) {
                        onTimeChanged(params.optInt("position", -1), params.optInt("sharepos", -1), false);
                    } else if (params.optString("calledFrom", "").equals("fromSocialCheckin")) {
                        openCheckIn();
                    } else if (params.optString("calledFrom", "").equals("fromSocialShare")) {
                        // Sharing retries with the kept item and a null view, since the view was
                        // not stored.
                        FeedItem sharedItem = pendingSharePost;
                        if (sharedItem != null) {
                            sharePost(sharedItem, null);
                        }
                    } else if (params.optString("calledFrom", "").equals("fromSocialStatus")) {
                        Intent statusIntent = new Intent(SocialFreeText.this, AddStatusActivity.class);
                        statusIntent.putExtra(AddStatusActivity.SOURCE_EXTRA_KEY, 0);
                        startActivity(statusIntent);
                    } else if (params.optString("calledFrom", "").equals("fromSocialAction")) {
                        // Menu actions rerun with the stored type, position and share flags;
                        // missing keys read as 0 or false.
                        onPostAction(params.optInt("type"), params.optInt("position"), params.optBoolean("isshare"),
                                params.optInt("sharepos"));
                    } else if (params.optString("calledFrom", "").equals("fromSocialfavourite")) {
                        int position = params.optInt("position", -1);
                        onItemSelected(feedItems.get(position), position);
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Opens the share list for the original post of a SHARE row, passing its share count, id, type
     * and docId; the row is read from feedItems at the position rather than from the argument. For
     * video rows it passes playback info and uses request 89, as onTimeChanged does.
     */
    @Override
    public void onItemClicked(FeedItem feedItem, int position) {

        final FeedItem mFeedItem = feedItems.get(position);


        Intent reactionIntent = new Intent(SocialFreeText.this, ShareList.class);

        ArrayList<FeedItem> dataList = new ArrayList<>();
        dataList.add(mFeedItem);

        reactionIntent.putParcelableArrayListExtra("SOCIAL_DATA", dataList);
        reactionIntent.putExtra("type", mFeedItem.getType());
        reactionIntent.putExtra("count", String.valueOf(mFeedItem.getShareInfo().getOriginalPost().getShareCount()));
        reactionIntent.putExtra("REVID", String.valueOf(mFeedItem.getShareInfo().getOriginalPost().getId()));
        reactionIntent.putExtra("count", String.valueOf(mFeedItem.getShareInfo().getOriginalPost().getShareCount()));
        reactionIntent.putExtra("type", mFeedItem.getType());
        reactionIntent.putExtra("docid", mFeedItem.getDocId());
        try {
            if (getPostType(position) == 3 && isVideoPost(position)) {


                try {
                    PlayerView previewVideoView = (PlayerView) layoutManager.findViewByPosition(position).findViewById(R.id.social_item_preview_player);
                    if (previewVideoView != null && previewVideoView.getPlayer() != null && playingPosition == position) {

                        PlaybackInfo hh = new PlaybackInfo();
                        hh.setWindow(0);
                        hh.setPosition(previewVideoView.getPlayer().getCurrentPosition());
                        VolumeState volumeState = new VolumeState(false, 1f);
                        hh.setVolume(volumeState);
                        reactionIntent.putExtra("jd:more_videos:playback_info", hh);
                        reactionIntent.putExtra("setresult", true);
                    }
                } catch (Exception ex) {

                }

                startActivityForResult(reactionIntent, 89);
            } else {
                startActivity(reactionIntent);
            }
        } catch (Exception ex) {
            startActivity(reactionIntent);
        }
    }


    @Override
    public int getItemCountAt(int position) {
        return 0;
    }

    /**
     * Clears the paused flag and hides the keyboard twice: once now through PrefKeys and once
     * after 500 ms through InputMethodManager using the content view's window token.
     */
    @Override
    protected void onResume() {
        try {
            isPaused = false;
            PrefKeys.hideKeyboardDelayed(SocialFreeText.this);
        } catch (Exception e) {
        }
        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager inputMethodManager = (InputMethodManager) SocialFreeText.this.getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(
                            findViewById(android.R.id.content).getWindowToken(), 0);
                }
            }, 500);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();

    }

    /**
     * Routes server responses by tag. The page tag goes to parseFeed, the report tag shows the
     * info dialog, and the hide, unhide and interest-request tags need no action. A second chain
     * handles tags that carry data: unfollow and follow tags show a toast and apply "B" or "A"
     * through onUserBlocked, the favourite tag flips show_fav on the row, and interest or video
     * tags mark their docId done.
     */
    @Override
    public void onResponseSuccess(JSONObject result, String responseTag, int position) throws JSONException {
        if (responseTag.equals("curatedfeedsearch")) {

            parseFeed(result);
        } else if (responseTag.equals(hidePostAction)) {


        } else if (responseTag.equals(unhidePostAction)) {

        } else if (responseTag.equals(reportAction)) {

            showInfoDialog();

        } else if (responseTag.equals("ADD_INTEREST_REQUESTTAG")) {

        }
        // A tag of unfollowpersonfeedrow$M$N splits into mobile M at index 1 and name N at index
        // 2; a name that itself contains "$" is cut at that sign.
        if (responseTag.contains(unfollowAction)) {
            String[] idx = responseTag.split("\\$");
            String blockForMobile = idx[1];
            String blockForName = idx[2];

            PrefKeys.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.unfollowed_str).replace("####", blockForName));

            onUserBlocked(blockForMobile, "B");
        } else if (responseTag.contains(followAction)) {
            String[] idx = responseTag.split("\\$");
            String blockForMobile = idx[1];
            String blockForName = idx[2];

            PrefKeys.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.followed_str).replace("####", blockForName));

            onUserBlocked(blockForMobile, "A");
        } else if (responseTag.equalsIgnoreCase(favouriteKey)) {

            // Only for a row with timeline data: show_fav "0" becomes "1" and any other value
            // becomes "0". The whole response JSON then replaces the row's timeline data and the
            // list is redrawn.
            try {
                String showFav = result.optString("show_fav");
                if (feedItems.get(position).getTimelineData() != null) {

                    if (showFav != null && showFav.equalsIgnoreCase("0")) {

                        result.put("show_fav", "1");
                        feedItems.get(position).setTimelineData(result.toString());

                        if (feedAdapter != null) {
                            feedAdapter.notifyItemChanged(position);
                            feedAdapter.notifyDataSetChanged();
                        }
                    } else {

                        result.put("show_fav", "0");
                        feedItems.get(position).setTimelineData(result.toString());

                        if (feedAdapter != null) {
                            feedAdapter.notifyItemChanged(position + 1);
                            feedAdapter.notifyDataSetChanged();
                        }
                    }


                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (responseTag.contains(addInterestPrefix)) {

            String[] idx = responseTag.split("\\$");
            try {
                String docId = idx[1];
                interestStates.put(docId, stateDone);
            } catch (Exception e) {
            }


        } else if (responseTag.contains(addVideoPrefix)) {

            String[] idx = responseTag.split("\\$");
            try {
                String docId = idx[1];
                videoStates.put(docId, videoStateDone);
            } catch (Exception e) {
            }


        }
    }

    @Override
    public void onResponseFailure(String responseTag) {

    }

    /**
     * Unhides a share entry: clears its hidden flag, rebinds from the row to the end, and reports
     * the unhide under the unhidePostAction tag. Offline, only a toast is shown.
     */
    @Override
    public void onBufferingChanged(int position, int sharePos) {
        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {

            final FeedItem mFeedItem = feedItems.get(position);
            mFeedItem.getShareInfo().getShares().get(sharePos).setHidden(0);
            feedAdapter.notifyItemChanged(position);
            feedAdapter.notifyItemRangeChanged(position, feedAdapter.getItemCount());
            AnalyticsTracker.getInstance(SocialFreeText.this).unhidePost(this, String.valueOf(mFeedItem.getShareInfo().getShares().get(sharePos).getId()), unhidePostAction, position);


        } else {

            PrefKeys.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_connectivity));


        }
    }

    @Override
    public void onAlertDialogCancel() {

    }

    /**
     * Runs the action confirmed in a dialog, chosen by the params type. A missing position
     * defaults to 0 and a missing share index to -1, which the action methods treat as no share
     * entry.
     */
    @Override
    public void onAlertDialogCancelWithAction(JSONObject params) {
        if (params.optInt("type", 0) == PostActionHolder.ACTION_HIDE) {
            hidePost(params.optInt("position", 0), params.optBoolean("isshare", false), params.optInt("sharepos", -1));
        } else if (params.optInt("type", 0) == PostActionHolder.ACTION_FOLLOW) {
            unfollowPerson(params.optInt("position", 0), params.optBoolean("isshare", false), params.optInt("sharepos", -1));
        } else if (params.optInt("type", 0) == PostActionHolder.ACTION_DELETE) {
            deletePost(params.optInt("position", 0), params.optBoolean("isshare", false), params.optInt("sharepos", -1));
        } else if (params.optInt("type", 0) == PostActionHolder.ACTION_EDIT) {
            openPostEditor(params.optInt("position", 0), params.optBoolean("isshare", false), params.optInt("sharepos", -1));
        } else if (params.optInt("type", 0) == PostActionHolder.ACTION_EDIT_SHARED) {
            editSharedPost(params.optInt("position", 0), params.optBoolean("isshare", false), params.optInt("sharepos", -1));
        } else if (params.optInt("type", 0) == PostActionHolder.ACTION_HIDE_PROFILE) {
            hideProfilePost(params.optInt("position", 0));
        } else if (params.optInt("type", 0) == PostActionHolder.ACTION_FOLLOW_PROFILE) {
            unfollowFeedPerson(params.optInt("position", 0));
        } else if (params.optInt("type", 0) == PostActionHolder.ACTION_DELETE_PROFILE) {
            deleteProfilePost(params.optInt("position", 0));
        }
    }

    /**
     * Closes the start drawer when it is open; otherwise back works as usual.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout != null) {
            if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawer(GravityCompat.START);
            } else {

                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Inflates the screen into the main container, hides the action bar and search field, reads
     * the display width, binds the views and sets up the list with its layout manager and player
     * selector. It works out the country, dial code and city before the first loadFeed. It also
     * registers the receiver so block and follow changes from other screens reach this list.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The action bar is hidden both before and after the content is inflated.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        FrameLayout container = (FrameLayout) findViewById(R.id.main_layout);
        this.getLayoutInflater().inflate(R.layout.shar3d_h0m3page, container);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        findViewById(R.id.multiplesearch_search_field).setVisibility(View.GONE);

        final DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        feedList = findViewById(R.id.social_feed_recycler_view);
        headerTitle = findViewById(R.id.social_header_title);
        friendsRatingsButton = findViewById(R.id.social_header_right_holder);
        shimmerLoader = findViewById(R.id.fb_loading_android_layout);
        micButton = (AppCompatImageView) findViewById(R.id.search_mic_button);

        layoutManager = new LinearLayoutManager(this);
        feedList.setLayoutManager(layoutManager);
        feedList.setPlayerSelector(videoPlayerSelector);
        countryCode = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");
        // The dial code comes from the same stored country as countryCode.
        String testIsdCCode = PrefKeys.getCountryDialCode(SocialFreeText.this, SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in"));
        isdCode = testIsdCCode;
        micButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mic button starts the permission flow with request code 7007, which
                // onRequestPermissionsResult answers.
                PrefKeys.pickContactIfPermitted(SocialFreeText.this, 7007);


            }
        });
        // A non-blank CITY extra overrides the stored running city.
        if (getIntent() != null && getIntent().getStringExtra("CITY") != null && getIntent().getStringExtra("CITY").trim().length() > 0) {
            city = getIntent().getStringExtra("CITY");
        } else {
            city = SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_city");
        }

        PrefKeys.hideKeyboardDelayed(SocialFreeText.this);

        PrefKeys.showKeyboard(SocialFreeText.this);

        // A hashtag search shows the phrase with a leading #.
        if (getIntent() != null && getIntent().getBooleanExtra("hashtag",false)) {
            headerTitle.setText("#"+getIntent().getStringExtra("freetext"));
        } else {
            headerTitle.setText(getIntent().getStringExtra("freetext"));
        }
        
        headerTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When opened from search, tapping the title finishes back to it; otherwise it
                // opens the trending screen for the stored city.
                if(getIntent()!=null && getIntent().getBooleanExtra("frmsearch",false)) {
                    finish();
                } else{
                    Intent mIntent = new Intent(SocialFreeText.this, SocialTrending.class);
                    mIntent.putExtra("CITY", SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_city"));
                    startActivity(mIntent);

                }
            }
        });
        emptyView = (FrameLayout) findViewById(R.id.fb_empty_layout);

        // The empty view's content is a SocialFragment added once here; the view stays hidden
        // until parseFeed finds no results.
        getFragmentManager().beginTransaction().add(R.id.fb_empty_layout, SocialFragment.Factory.create()).commit();

        // Registers socialReceiver for SOCIAL_RECEIVER_INTENT, the same action that this class's
        // own broadcasts use.
        HomepageUtils.registerNotExportedReceiver(this, socialReceiver, new IntentFilter("SOCIAL_RECEIVER_INTENT"));
        findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

friendsRatingsButton.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        Intent friendRatingsIntent = new Intent(SocialFreeText.this, FriendsRatingsActivity.class);
        startActivity(friendRatingsIntent);
    }
});
        populateFooter(SocialFreeText.this, null);

        // The first page request needs city and isdCode from above; the scroll listener added next
        // stays idle until that page is parsed, because of the two paging flags.
        loadFeed();
        setupScrollListener();

    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, int position) {

    }

    @Override
    public void onPlaybackOptionsChanged(int position, boolean showEdit, boolean showDelete, boolean showHide, boolean showReport, int sharePos) {

    }

    @Override
    public void onReset() {

    }


}
