/*
 * Shows one social post at list position 0 and, beneath it, the shares of that post, where
 * shares[k] sits at position k + 1 and more pages load as the list nears its end. Reaction, hide,
 * follow, edit, delete and report taps either go through a login screen (request 997, replayed in
 * onActivityResult) or straight to ResultPageApi, whose string tags route replies into
 * onResponseSuccess and onResponseFailure. Changes go to other screens as "SOCIAL_RECEIVER_INTENT"
 * broadcasts plus EventBus ActivityResult events, and such broadcasts come back in through
 * socialReceiver. Scroll callbacks pick which inline video plays unless the fullscreen container
 * is showing.
 */
package com.velrevan.search.social;

import android.content.pm.ActivityInfo;
import android.view.WindowManager;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.Gson;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.CricketTickerOverlay;
import com.velrevan.search.LocaleHelper;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.cricketticker.CricketTicker;
import com.velrevan.search.detailpage.DialogHelper;
import com.velrevan.search.detailpage.RatingFragment;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.model.ImageItem;
import com.velrevan.search.model.ImageList;
import com.velrevan.search.model.Post;
import com.velrevan.search.model.ResultCounts;
import com.velrevan.search.model.Review;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.social.checkin.CheckInItem;
import com.velrevan.search.social.events.ActivityResult;
import com.velrevan.search.social.events.NamePair;
import com.velrevan.search.social.events.TickerEvent;
import com.velrevan.search.social.events.TickerHolder;
import com.velrevan.search.social.controls.PlaybackInfo;
import com.velrevan.search.social.controls.VolumeState;
import com.velrevan.search.social.p4.ReportReason;
import com.velrevan.search.social.socialreaction.SocialReaction;
import com.velrevan.search.social.video.YoutubePlayerJustdialWithActivity;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.util.LoadingDialog;
import com.velrevan.search.webview.SharedPrefs;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;


import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import com.velrevan.search.homepage.HomepageUtils;

/**
 * The activity is also every listener it hands out: the adapter, dialogs and API calls receive
 * `this`, so callbacks from the list, the dialogs and the network all land in this class and share
 * its fields, above all currentPost, shares and the layout manager.
 */
public class ShareList extends AppCompatActivity implements ResponseCallback, PlaybackOptionsListener, SocialCallback, PostActionListener, AlertDialogListener, SocialPlayerListener {

    /**
     * Hide type written onto a share when its hide request succeeds, in the hideShareKey branch of
     * onResponseSuccess.
     */
    public static long oneCount = 1L;
    /**
     * Hide types of currentPost that onUnhideClick reads: with stateOne the rev id comes from the
     * shared owner for a "SHARE" post (else the owner), with stateTwo from the owner, and any
     * other value sends an empty rev id. A successful hide of the main post writes stateOne.
     */
    public static int stateOne = 1;
    public static int stateTwo = 2;
    /**
     * Repeating 200 ms task created by onVideoReady that calls fetchCommentsOnScroll and
     * reschedules itself; removeProgressCallbacks stops it, and onVideoReady removes the old one
     * before making a new one, so at most one loop runs.
     */
    protected Runnable progressRunnable;
    /**
     * The reaction picker popup; showShareMenu and updateLayout replace it on each call, a pick
     * dismisses it, and any scroll dismisses it too.
     */
    PopupWindow optionsPopup;
    /**
     * The list holding the post and its shares; onCreate gives it the layout manager, the player
     * selector and the adapter, and setupScrollListener attaches the autoplay and paging logic to
     * it.
     */
    private Container playerContainer;
    /**
     * Maps adapter positions to rows: 0 is the post, k + 1 is shares[k]. Most handlers read the
     * row view through findViewByPosition, which returns null for rows not laid out, so their
     * updates are skipped then.
     */
    private LinearLayoutManager layoutManager;
    private SocialFeedAdapter adapter;
    /**
     * Layout params put back on the video view when onBackPressed leaves fullscreen.
     */
    private RelativeLayout.LayoutParams defaultVideoParams;
    /**
     * The post shown at position 0, read from the "SOCIAL_DATA" extra in onCreate. Many handlers
     * check whether its owner type is "SHARE"; if so the person and rev id they act on come from
     * getShareInfo().getOwner(), otherwise from getOwner().
     */
    private FeedItem currentPost;
    /**
     * The view that the video is re-added to, at child index 0, when fullscreen ends.
     */
    private RelativeLayout fullscreenParent;
    /**
     * Its visibility doubles as the fullscreen flag: getDuration2 returns it, and the scroll
     * handlers only manage autoplay while it is GONE.
     */
    private FrameLayout fullscreenContainer;
    /**
     * Host frame for the cricket ticker overlay shown by onEvent(TickerEvent).
     */
    private FrameLayout promoContainer;
    private AppCompatImageView backButton;
    private TextView titleView;
    private TextView headerText;
    private TextView subHeaderText;
    /**
     * These three are refreshed on every onScrolled call and passed to loadMoreIfNeeded to test
     * whether the end of the list is in view.
     */
    private int firstVisiblePos;
    private int visibleCount;
    private int totalCount;
    /**
     * postType and reviewId come from the launching intent ("type" and "REVID") and are sent
     * unchanged with each page request in loadMoreShares.
     */
    private String postType;
    private String reviewId;
    /**
     * Country code read in onCreate with "in" as default; it selects the per-country udid key and
     * the ISD code sent with every request.
     */
    private String runningCountry;
    /**
     * Share replies listed under the post. The adapter receives this same list in onCreate, so
     * appends and removals here show after a notify call; its size is also the "skip" offset for
     * the next page.
     */
    private ArrayList<SocialReply> shares = new ArrayList<>();
    /**
     * Document id from the launching intent's "docid" extra, passed to the adapter.
     */
    private String docId = "";
    /**
     * Loading dialog made by showProgress; every response callback starts with dismissDialog,
     * which closes it.
     */
    private Dialog progressDialog;
    /**
     * Page size sent as "max": 4 for the first page requested in onCreate, then set to 5 by
     * loadMoreIfNeeded for every later page.
     */
    private int maxPageSize = 4;
    private CricketTickerOverlay cricketTickerOverlay;
    PlayerSelector playerSelector = PlayerSelector.DEFAULT;
    /**
     * postsById is keyed by the owner rev id and is the set that timeline and rating replies are
     * merged into; postsByDocId is keyed by doc id and supplies the ids sent in those two
     * requests.
     */
    LinkedHashMap<String, FeedItem> postsById = new LinkedHashMap<>();
    LinkedHashMap<String, FeedItem> postsByDocId = new LinkedHashMap<>();
    /**
     * Both start true, so no scroll can request a page until the first page reply clears them in
     * appendOtherShares or a failure clears them in onResponseFailure. loadMoreIfNeeded sets both
     * before each request, and a reply with no entries leaves them set, which ends paging.
     */
    private boolean moreLoaded = true;
    private boolean moreRequested = true;
    /**
     * Adapter position of the video last started; pause, resume, seekTo and the comment-screen
     * hand-off all act on this row.
     */
    int currentPlayingPos = 0;
    /**
     * Guards the one-time autoplay in onScrolled; it is set before the visibility test, so if the
     * first row is under half visible on the first scroll event, that autoplay never happens.
     */
    boolean autoPlayChecked = false;
    /**
     * Set to 1 when the idle-scroll autoplay pass runs and 0 when the scroll state is anything
     * else or fullscreen is showing.
     */
    int autoPlayState;
    /**
     * Scratch rect filled by getVisiblePercent and read by isTopVisible, isBottomAbove and
     * isFullyHidden, which are only meaningful right after that fill.
     */
    final Rect visibleRect = new Rect();
    /**
     * Created while the activity is constructed on the main thread, so the progress loop it runs
     * also runs on the main thread and may touch views.
     */
    protected final Handler handler = new Handler();
    /**
     * Tag of the fullscreen progress bar; onPrepared looks it up with the literal 100, which
     * equals this value.
     */
    private int loaderTag = 100;
    /**
     * playTag and pauseTag record on the fullscreen toggle which icon it shows; playButtonTag is
     * used as the view id by which that toggle is found.
     */
    private int playTag = 200;
    private int pauseTag = 300;
    private int playButtonTag = 400;
    /**
     * True from onPause until onResume; isPlaying reports it.
     */
    private boolean paused = false;
    /**
     * Per doc id state of the two promo tracking calls made from onCaptionLoaded (interest in
     * likeFlags, video view in emoFlags). The state moves from absent or idle to pending when the
     * call is sent, to done on success, and back to idle on failure so a later tick sends it
     * again.
     */
    private HashMap<String, Integer> likeFlags = new HashMap<>();
    private HashMap<String, Integer> emoFlags = new HashMap<>();
    /**
     * Values for likeFlags; the shareFlag set below holds the same numbers for emoFlags.
     */
    public int flagIdle = 0;
    public int flagPending = 1;
    public int flagDone = 2;
    public int shareFlagIdle = 0;
    public int shareFlagPending = 1;
    public int shareFlagDone = 2;
    /**
     * Tag prefixes for the two promo tracking calls; the full tag is prefix + "$" + docId, and the
     * response handlers split on "$" to get the doc id back.
     */
    private String interestListKey = "addinterestlist";
    private String videoListKey = "addvideolist";
    /**
     * Values stored by onAdjustment(count, index) and returned by getItemCountAt for the same
     * index, with 0 for an index never stored.
     */
    private HashMap<Integer, Integer> heightByPosition = new HashMap<>();
    /**
     * Applies changes that other screens broadcast with the "SOCIAL_RECEIVER_INTENT" action. It is
     * registered at the end of onCreate and unregistered in onDestroy; the extras are tested in a
     * fixed order and only the first matching branch runs.
     */
    private BroadcastReceiver socialReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A pause request stops the fullscreen video when that container is showing, otherwise
            // the inline video at currentPlayingPos.
            if (intent.getBooleanExtra(SocialConstants.EXTRA_PAUSE_VIDEO, false)) {
                if (fullscreenContainer.getVisibility() == View.VISIBLE) {
                    pauseFullscreenVideo();
                } else {
                    pauseCurrentVideo(getCurrentPosition2());
                }
            } else if (intent.getBooleanExtra(SocialUtils.ELEMENT_UNSAVE_SAVELIST_ACTION, false)) {
                // An unsave carries no item, only the saved id; a missing "type" gives -1, and
                // applyPostUpdate acts only on 1 with an item or on 0, so -1 does nothing.
                int type = intent.getIntExtra("type", -1);
                String id = intent.getStringExtra("id");
                updateSavedState(id, null, type);
            } else if (intent.getBooleanExtra(SocialConstants.IS_SAVED_STATUS_UPDATED, false)) {
                int type = intent.getIntExtra("type", -1);
                try {
                    // Type 1 brings the updated post in "SOCIAL_DATA" and copies its saved fields;
                    // type 0 clears them when the saved id matches. Any parsing or casting error
                    // is swallowed and nothing changes.
                    if (type == 1 && intent.getParcelableArrayListExtra("SOCIAL_DATA") != null) {
                        FeedItem feedItem = (FeedItem) intent.getParcelableArrayListExtra("SOCIAL_DATA").get(0);
                        String id = intent.getStringExtra("id");
                        updateSavedState(id, feedItem, type);
                    } else if (type == 0) {
                        String id = intent.getStringExtra("id");
                        updateSavedState(id, null, type);
                    }

                } catch (Exception e) {

                }

            } else if (intent != null && intent.getBooleanExtra(SocialUtils.SHARE_FEED_EDIT_ACTION, false)) {
                // Edited share text: updateShareText applies it only when the carried post is this
                // screen's post and a share with the "sharerid" id is loaded.
                if (intent.hasExtra("SOCIAL_DATA")) {
                    FeedItem feedItem = (FeedItem) intent.getParcelableArrayListExtra("SOCIAL_DATA").get(0);
                    String revId = intent.getStringExtra("sharerid");
                    String replyText = intent.getStringExtra("sharetext");
                    updateShareText(feedItem, revId, replyText);
                }
            } else if (intent != null && intent.getBooleanExtra(SocialUtils.FEED_EDIT_ACTION, false)) {
                // A post edit carries either a new image list with text and rev id, or an updated
                // post in "SOCIAL_DATA".
                if (intent.hasExtra("imagelist")) {
                    try {
                        ArrayList<ImageItem> imageItems = intent.getParcelableArrayListExtra("imagelist");
                        String text = intent.getStringExtra("text");
                        String revId = intent.getStringExtra("revid");
                        updateImages(imageItems, text, revId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (intent.hasExtra("SOCIAL_DATA")) {
                    // Edits coming back from the rating screen carry the rating, rev id and
                    // opinion text as separate extras instead of a post.
                    final boolean fromRating = intent.getBooleanExtra("frmrating", false);
                    if (fromRating) {
                        String rating = intent.getStringExtra("rating");
                        String revId = intent.getStringExtra("revid");
                        String opinion = intent.getStringExtra("opinion");
                        updateRating(rating, revId, opinion);
                    } else {
                        FeedItem feedItem = (FeedItem) intent.getParcelableArrayListExtra("SOCIAL_DATA").get(0);
                        // The "metadata" flag decides whether updatePostData also copies the link
                        // metadata as well as the text.
                        boolean fromatLocation = intent.getBooleanExtra("metadata", false);
                        updatePostData(feedItem, fromatLocation);
                    }

                }
            } else if (intent != null && intent.getBooleanExtra(SocialConstants.KEY_REFRESH, false) && intent.hasExtra("SOCIAL_DATA")) {
                // A general refresh: updatePostFromIntent acts only when this post's owner rev id
                // is already in postsById, and then handlePostResult chooses what to redraw from
                // the KEY_ACTION code.
                FeedItem feedItem = (FeedItem) intent.getParcelableArrayListExtra("SOCIAL_DATA").get(0);
                int open = intent.getIntExtra(SocialConstants.KEY_ACTION, -1);
                updatePostFromIntent(feedItem, open, intent);
            } else if (intent != null && intent.getBooleanExtra(SocialConstants.KEY_BLOCK_STATUS_CHANGED, false)) {
                // Block status changes update the blocked value of every matching person held on
                // this screen and rebind the follow button of the post row.
                updateUserMobile(intent.getStringExtra("mobile"), intent.getStringExtra("blockStatus"));
            } else if (intent != null && intent.getBooleanExtra(SocialConstants.KEY_BLOCK_STATUS_CHANGED, false)) {
                broadcastBlockStatus(intent.getStringExtra("mobile"), intent.getStringExtra("blockStatus"));
                refreshPromoVisibility(intent.getStringExtra("mobile"), intent.getStringExtra("blockStatus"));
            }
        }
    };

    /**
     * Used only through gson.fromJson in appendOtherShares.
     */
    Gson gson = new Gson();
    /**
     * Each entry is "name$code"; the picker's child k uses entry k and passes on the number after
     * "$", so the child order in the popup layout must match this array. For example the third
     * child gives "haha$3" and the emotion number 3.
     */
    String[] reactionNames = {"like$1", "love$2", "haha$3", "wow$4", "sad$5", "angry$6"};
    /**
     * Reused list: each broadcast clears it and adds the single post being sent before attaching
     * it as "SOCIAL_DATA".
     */
    private ArrayList<FeedItem> sharedPostList = new ArrayList<>();
    /**
     * Post saved when share is tapped while logged out; after login onActivityResult calls
     * onShareClick with it.
     */
    public FeedItem pendingPost = null;
    /**
     * Prefixes of the ResultPageApi tags. onResponseSuccess and onResponseFailure match them with
     * contains(), checking unfollowKey before followKey; neither key contains the other, so the
     * two never collide.
     */
    public String hideShareKey = "hidesharepost";
    public String unhidePostKey = "unhidepost";
    public String unfollowKey = "unfollowperson";
    public String followKey = "followpersonfollow";
    public String reportKey = "reportpost";
    public String deleteKey = "deletepost";
    /**
     * Blocked value that onUnfollowClick treats as already followed: with it the tap unfollows,
     * without it the tap follows. A follow success writes this value through broadcastBlockStatus
     * and an unfollow success writes "B".
     */
    private String anonymousTypeCode = "A";

    /**
     * Wraps the base context with the saved "user_lang" language (default "en") before the
     * activity resolves any resources, so strings load in that language.
     */
    @Override
    public void attachBaseContext(Context newBase) {
        String lang = SharedPrefs.getStringOrDefault(newBase, "user_lang", "en");
        super.attachBaseContext(LocaleHelper.wrapWithSavedLanguage(newBase, lang));
    }

    /**
     * Pauses the fullscreen video if it is playing and shows the toggle with the play icon;
     * nothing happens if no video is playing. A toggle tap while tagged pause only swaps the icon
     * and tag back to play; any other tap hides the toggle, stops the floating video, resumes
     * playback and tags it pause.
     */
    public void pauseFullscreenVideo() {
        final JustdialTextureVideo jdTawkVideoView =
                (JustdialTextureVideo) fullscreenContainer.findViewById(2131367561);
        if (jdTawkVideoView != null && jdTawkVideoView.isPlaying()) {
            final AppCompatImageView toggle = (AppCompatImageView) fullscreenContainer.findViewById(playButtonTag);
            toggle.setImageDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.ic_play_24));
            toggle.setTag(playTag);
            toggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View mView) {
                    if ((int) toggle.getTag() == pauseTag) {
                        toggle.setImageDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.ic_play_24));
                        toggle.setTag(playTag);
                    } else {
                        toggle.setVisibility(View.GONE);
                        SocialCardBinder.getInstance().stopFloatingVideo(ShareList.this);
                        jdTawkVideoView.start();
                        toggle.setTag(pauseTag);
                    }
                }
            });
            // The click listener and tag are set first, so the toggle shown here is already wired
            // when it becomes visible.
            jdTawkVideoView.pause();
            toggle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the reaction popup for the main post. A pick dismisses the popup, then reacts to the
     * shared owner through onSeekBarUpdate when the post is a "SHARE" with share comments, and to
     * the post itself through likeFromMenu in every other case.
     */
    private void showShareMenu(final int position, Point point) {
        LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        View viewPop = layoutInflater.inflate(R.layout.popup_sharefooter, null, false);
        LinearLayout parentLL = (LinearLayout) viewPop.findViewById(R.id.like_ll);

        // The second and fourth arguments are resource ids for the rounded background and its
        // shadow colour.
        HomepageHelper.applyRoundedBackground(parentLL, 2131100348, in.juspay.godel.R.color.shadow_color, 1);

        for (int k = 0; k < parentLL.getChildCount(); k++) {
            final int finalI = k;
            AppCompatImageView thumbIv = (AppCompatImageView) parentLL.getChildAt(k);
            thumbIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (optionsPopup != null && optionsPopup.isShowing()) {
                        optionsPopup.dismiss();
                    }
                    if (currentPost.getOwner().getType().equals("SHARE") && currentPost.getShareInfo() != null && currentPost.getShareInfo().getComments() != null && currentPost.getShareInfo().getComments().size() > 0) {
                        onSeekBarUpdate(currentPost, Integer.parseInt(reactionNames[finalI].split("\\$")[1]), position);
                    } else {
                        likeFromMenu(currentPost, reactionNames[finalI].split("\\$")[1], position);
                    }
                }
            });
        }

        optionsPopup = new PopupWindow(this);
        optionsPopup.setContentView(viewPop);
        // A non-null background is what lets outside touches dismiss this PopupWindow together
        // with setOutsideTouchable.
        Drawable d = new BitmapDrawable();
        optionsPopup.setBackgroundDrawable(d);
        optionsPopup.setOutsideTouchable(true);
        optionsPopup.setFocusable(true);
        // The offset is 50 dp in pixels: at density 3.0 it is 150 px, so the popup's top sits at
        // touch y − 150 and its left at touch x − 60.
        int thirtyDp = (int) (getResources().getDisplayMetrics().density * 50.0F);
        optionsPopup.showAtLocation(viewPop, Gravity.TOP, point.x - 60, point.y - thirtyDp);
    }

    /**
     * Shows the confirmation dialog for a hide, follow, edit, edit-shared or delete action,
     * passing this activity as listener so the confirmation arrives in
     * onAlertDialogCancelWithAction with the same type code. Any other type shows nothing.
     */
    private void showConfirmDialog(int viewType, int postion, boolean isShare, int sharePosition) {
        if (viewType == ActionType.HIDE) {
            DialogHelper.showAlertDialog(this, VectorApp.getInstance().getResources().getString(R.string.explore_nearby), VectorApp.getInstance().getResources().getString(R.string.amount_str), postion, ActionType.HIDE, this, isShare, sharePosition);
        } else if (viewType == ActionType.FOLLOW) {

            // The follow dialog's wording depends on whether the target's blocked value equals
            // anonymousTypeCode, and the target's name replaces "####" in the message; the target
            // is the share at sharePosition, the shared owner of a "SHARE" post, or the post
            // owner.
            if (isShare && sharePosition >= 0) {
                if (shares.get(sharePosition).getBlocked().equals(anonymousTypeCode)) {
                    DialogHelper.showAlertDialog(this, VectorApp.getInstance().getResources().getString(R.string.room_details_people), VectorApp.getInstance().getResources().getString(R.string.amount_to_pay).replace("####", shares.get(sharePosition).getName()), postion, ActionType.FOLLOW, this, isShare, sharePosition);
                } else {
                    DialogHelper.showAlertDialog(this, VectorApp.getInstance().getResources().getString(R.string.entryGrammarName1), VectorApp.getInstance().getResources().getString(R.string.ammenities).replace("####", shares.get(sharePosition).getName()), postion, ActionType.FOLLOW, this, isShare, sharePosition);
                }
            } else {
                if (this.currentPost.getOwner().getType() != null && this.currentPost.getOwner().getType().trim().length() > 0 && this.currentPost.getOwner().getType().trim().equals("SHARE")) {
                    if (this.currentPost.getShareInfo().getOwner().getBlocked().equals(anonymousTypeCode)) {
                        DialogHelper.showAlertDialog(this, VectorApp.getInstance().getResources().getString(R.string.room_details_people), VectorApp.getInstance().getResources().getString(R.string.amount_to_pay).replace("####", this.currentPost.getShareInfo().getOwner().getName()), postion, ActionType.FOLLOW, this, isShare, sharePosition);
                    } else {
                        DialogHelper.showAlertDialog(this, VectorApp.getInstance().getResources().getString(R.string.entryGrammarName1), VectorApp.getInstance().getResources().getString(R.string.ammenities).replace("####", this.currentPost.getShareInfo().getOwner().getName()), postion, ActionType.FOLLOW, this, isShare, sharePosition);
                    }
                } else {
                    if (this.currentPost.getOwner().getBlocked().equals(anonymousTypeCode)) {
                        DialogHelper.showAlertDialog(this, VectorApp.getInstance().getResources().getString(R.string.room_details_people), VectorApp.getInstance().getResources().getString(R.string.amount_to_pay).replace("####", this.currentPost.getOwner().getName()), postion, ActionType.FOLLOW, this, isShare, sharePosition);
                    } else {
                        DialogHelper.showAlertDialog(this, VectorApp.getInstance().getResources().getString(R.string.entryGrammarName1), VectorApp.getInstance().getResources().getString(R.string.ammenities).replace("####", this.currentPost.getOwner().getName()), postion, ActionType.FOLLOW, this, isShare, sharePosition);
                    }
                }
            }

        } else if (viewType == ActionType.EDIT) {
            DialogHelper.showAlertDialog(this, VectorApp.getInstance().getResources().getString(R.string.devices_details_last_seen_title), VectorApp.getInstance().getResources().getString(R.string.amex_short), postion, ActionType.EDIT, this, isShare, sharePosition);
        } else if (viewType == ActionType.EDIT_SHARED) {
            DialogHelper.showAlertDialog(this, VectorApp.getInstance().getResources().getString(R.string.devices_details_last_seen_title), VectorApp.getInstance().getResources().getString(R.string.amex_short), postion, ActionType.EDIT_SHARED, this, isShare, sharePosition);
        } else if (viewType == ActionType.DELETE) {
            DialogHelper.showAlertDialog(this, VectorApp.getInstance().getResources().getString(R.string.continue_reading), VectorApp.getInstance().getResources().getString(R.string.also_listedin), postion, ActionType.DELETE, this, isShare, sharePosition);
        }
    }

    /**
     * Shows the report reasons list for the chosen target. The selected variant of the reasons is
     * used when the post reports isSelected(); a null list returns early and an empty list shows
     * nothing. The title id is the share's internal rev id, or the shared owner's rev id for a
     * "SHARE" post with share comments, or the owner's rev id. Any exception is swallowed.
     */
    private void showSharePicker(int position, int viewType, boolean isShare, int sharePosition) {
        try {
            ArrayList<ReportReason> reasons = HomepageHelper.getReportReasons();
            try {
                if (currentPost.isSelected()) {
                    reasons = HomepageHelper.getSelectedReportReasons();
                }
            } catch (Exception e) {

            }

            if (reasons == null) return;
            if (reasons.size() > 0) {
                DialogHelper.showTitledListDialog(this, isShare && sharePosition >= 0 ? String.valueOf(shares.get(sharePosition).getInternalRevId()) : (this.currentPost.getOwner().getType() != null && this.currentPost.getOwner().getType().trim().length() > 0 && this.currentPost.getOwner().getType().trim().equals("SHARE") && this.currentPost.getShareInfo() != null && this.currentPost.getShareInfo().getComments() != null && this.currentPost.getShareInfo().getComments().size() > 0 ? String.valueOf(this.currentPost.getShareInfo().getOwner().getRevId()) : String.valueOf(this.currentPost.getOwner().getRevId())), reasons, VectorApp.getInstance().getResources().getString(R.string.minkasu2fa_resend_exceeded));
            }
        } catch (Exception e) {

        }

    }

    /**
     * Dialog shown after a report succeeds: the reason group and the negative button are hidden,
     * and tapping the message text closes it.
     */
    private void showReportDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_report_post, null);

        RadioGroup rg = (RadioGroup) dialogView.findViewById(R.id.rg_report_reason);
        rg.setVisibility(View.GONE);

        TextView titleTv = (TextView) dialogView.findViewById(R.id.dialog_title);
        titleTv.setText(VectorApp.getInstance().getResources().getString(R.string.give_ratings));
        TextView positiveTv = (TextView) dialogView.findViewById(R.id.dialog_positive_button);
        positiveTv.setVisibility(View.VISIBLE);
        TextView negativeTv = (TextView) dialogView.findViewById(R.id.dialog_negative_button);
        negativeTv.setVisibility(View.GONE);

        TextView tvMsg = (TextView) dialogView.findViewById(R.id.tv_message);
        tvMsg.setText(getResources().getString(R.string.address_postcode_invalid));

        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();

        // The window background is made transparent so only the layout's own background shows
        // around the content.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);


        dialog.show();

        tvMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
    }

    /**
     * Turns the picker's code string into an int and handles it like any reaction on the post; a
     * non-numeric code throws NumberFormatException.
     */
    private void likeFromMenu(FeedItem fromSocialFeed, String emoType, int pos) {
        onItemBound(pos, fromSocialFeed, Integer.parseInt(emoType));
    }

    /**
     * Applies a result about the same post, matched by the owner's internal rev id: copies the
     * share counts and the shared owner's emotion for a "SHARE" post or the post's own counts
     * otherwise, then participants and timeline data. It then redraws by result code, but only
     * when row 0 is laid out; results for other posts change nothing.
     */
    private void handlePostResult(FeedItem feed, int requestCode, Intent data) {

        boolean isDetailsSame = false;
        int sharePos = -1;
        if (currentPost.getOwner().getInternalRevId().equals(feed.getOwner().getInternalRevId())) {
            isDetailsSame = true;
            // Share position sent by the screen that produced the result; -1 when absent, which
            // keeps the RESULT_SHARE branch from running.
            sharePos = data.getIntExtra("sharePos", -1);
            if (currentPost.getOwner().getType() != null && currentPost.getOwner().getType().trim().length() > 0 && currentPost.getOwner().getType().trim().equals("SHARE")) {
                currentPost.setGlobalShareCount(feed.getGlobalShareCount());
                currentPost.getShareInfo().getOwner().setSelfEmotion(feed.getShareInfo().getOwner().getSelfEmotion());
            } else
                currentPost.setGlobalCount(feed.getGlobalCount());
            currentPost.setParticipants(feed.getParticipants());
            currentPost.setTimelineData(feed.getTimelineData());
        }


        if (isDetailsSame) {
            if (adapter != null) {
                View view = layoutManager.findViewByPosition(0);
                if (view != null) {
                    // A full refresh redraws row 0 and every row after it; errors from the adapter
                    // are swallowed.
                    if (requestCode == SocialConstants.RESULT_POST_REFRESH) {
                        try {
                            adapter.notifyItemChanged(0);
                            adapter.notifyItemRangeChanged(0, adapter.getItemCount());
                        } catch (Exception e) {

                        }
                    } else if (requestCode == SocialConstants.RESULT_REACTION && data.getBooleanExtra("isfrmcomment", false)) {
                        SocialCardBinder.getInstance().bindShareReactions(this, 0, view, currentPost);
                    } else if (requestCode == SocialConstants.RESULT_SHARE_COMMENT) {
                        try {
                            if (data.hasExtra(SocialConstants.EXTRA_SHARE_REV_ID) && data.getStringExtra(SocialConstants.EXTRA_SHARE_REV_ID) != null && data.getStringExtra(SocialConstants.EXTRA_SHARE_REV_ID).trim().length() > 0 && data.getBooleanExtra("isfrmcomment", false) && data.getBooleanExtra("isfrmcomment", false)) {
                                String shareid = data.getStringExtra(SocialConstants.EXTRA_SHARE_REV_ID);
                                for (int k = 0; k < shares.size(); k++) {
                                    if (String.valueOf(shares.get(k).getInternalRevId()).equals(shareid)) {
                                        shares.set(k, feed.getSharedReply());
                                        View viewShare = layoutManager.findViewByPosition(k + 1);
                                        if (viewShare != null) {
                                            adapter.updateReactionViews(this, k, viewShare);
                                        }
                                        return;
                                    }
                                }
                            }
                        } catch (Exception e) {

                        }

                    } else if (requestCode == SocialConstants.RESULT_COMMENT) {
                        JSONObject obj = new JSONObject();
                        try {
                            // Timeline data must be valid JSON here; a parse failure is printed
                            // and an empty object is passed on instead.
                            if (currentPost.getTimelineData().trim().length() > 0) {
                                obj = new JSONObject(currentPost.getTimelineData());
                                obj.optString("catId");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        String internalId = null;

                        if (currentPost.getOwner().getType() != null && currentPost.getOwner().getType().trim().length() > 0 && currentPost.getOwner().getType().trim().equals("SHARE")) {
                            internalId = currentPost.getShareInfo().getOwner().getInternalRevId();
                        } else internalId = String.valueOf(currentPost.getOwner().getRevId());

                        long globalCount = 0;
                        if (currentPost.getOwner().getType() != null && currentPost.getOwner().getType().trim().length() > 0 && currentPost.getOwner().getType().trim().equals("SHARE")) {
                            globalCount = currentPost.getGlobalShareCount().getCommentCount().longValue();
                        } else globalCount = currentPost.getGlobalCount().getCommentCount().longValue();

                        if (internalId != null && internalId.trim().length() > 0) {
                            SocialCardBinder.getInstance().bindActionCounts(this, 0, -1, obj, view, Integer.parseInt(currentPost.getType()), currentPost, internalId, this, this, globalCount, false);
                        }
                    } else if (requestCode == SocialConstants.RESULT_SHARE && sharePos != -1) {
                        if (sharePos >= 0 && sharePos < shares.size()) {
                            shares.set(sharePos, feed.getSharedReply());
                            View viewShare = layoutManager.findViewByPosition(sharePos + 1);
                            if (viewShare != null) {
                                adapter.setItems(shares);
                                adapter.notifyItemChanged(sharePos + 1);
                                adapter.notifyItemRangeChanged(sharePos + 1, adapter.getItemCount());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Announces a follow or block change both as an app broadcast and as an EventBus NamePair
     * event. This activity's own receiver listens for the same action and extra, so it also
     * applies the change here through updateUserMobile.
     */
    private void broadcastBlockStatusEvent(String id, String status) {
        try {
            Intent intent = new Intent("SOCIAL_RECEIVER_INTENT");
            intent.putExtra(SocialConstants.KEY_BLOCK_STATUS_CHANGED, true);
            intent.putExtra("mobile", id);
            intent.putExtra("blockStatus", status);
            VectorApp.getInstance().sendBroadcast(intent);
            NamePair blocked = new NamePair(id, status);
            EventBus.getDefault().post(blocked);
        } catch (Exception e) {

        }

    }

    /**
     * Opens the share composer with the post as a one-item "SOCIAL_DATA" list, its type, and the
     * review id chosen by the caller.
     */
    private void openSocialShare(FeedItem feedItem, String reviewId) {
        Intent intent = new Intent(this, SocialShareActivity.class);
        intent.putExtra("type", feedItem.getType());
        intent.putExtra("REVID", reviewId);
        ArrayList<FeedItem> feedList = new ArrayList<>();
        feedList.add(feedItem);
        intent.putParcelableArrayListExtra("SOCIAL_DATA", feedList);
        startActivity(intent);
    }

    /**
     * Requests the next page of shares; the reply arrives with tag "getmoreshare". "skip" is the
     * number of shares already held and "max" is maxPageSize, so after a first page of 4 the next
     * request sends skip 4, max 5.
     */
    private void loadMoreShares() {

        LinkedHashMap<String, String> parameters = new LinkedHashMap<>();

        parameters.put("mobile", SharedPrefs.getString(VectorApp.getInstance(), "jd_user_number"));
        parameters.put("udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.getCountryKey("jd_user_udid", this.runningCountry), ""));
        parameters.put("isdcode", HomepageHelper.getIsdCode(this, this.runningCountry));
        parameters.put("revid", this.reviewId);
        parameters.put("type", this.postType);
        parameters.put("max", String.valueOf(maxPageSize));
        parameters.put("skip", String.valueOf(shares.size()));

        ResultPageApi.getInstance().requestMoreShares(HomepageHelper.getShareListUrl(), parameters, this, "getmoreshare", -1);
    }

    /**
     * Appends one page of shares from "shared" → "other". A non-empty array appends every entry,
     * keeps the footer and clears both paging flags so the next scroll near the end may request
     * again. A missing or empty array hides the footer and leaves the flags set, which stops
     * further paging.
     */
    private void appendOtherShares(JSONObject response) {

        if (response.optJSONObject("shared") != null) {
            if (response.optJSONObject("shared").optJSONArray("other") != null && response.optJSONObject("shared").optJSONArray("other").length() > 0) {
                for (int k = 0; k < response.optJSONObject("shared").optJSONArray("other").length(); k++) {
                    // Each entry goes to gson.fromJson as JSON text with SocialReply.class, and the
                    // result is appended.
                    SocialReply share = gson.fromJson(response.optJSONObject("shared").optJSONArray("other").optJSONObject(k).toString(), SocialReply.class);
                    shares.add(share);
                }
                // notifyDataSetChanged is used because the appended shares shift no earlier rows
                // but the footer state changes too.
                if (adapter != null) {
                    adapter.setShowFooter(true);
                    adapter.notifyDataSetChanged();
                }
                moreLoaded = false;
                moreRequested = false;
            } else {
                if (adapter != null) {
                    adapter.setShowFooter(false);
                    adapter.notifyDataSetChanged();
                }
            }
        } else {
            if (adapter != null) {
                adapter.setShowFooter(false);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Registers the post under its owner rev id and, when it has no timeline data yet, also under
     * its doc id, then asks for its timeline details and ratings; a post that already carries
     * timeline data triggers no request.
     */
    private void registerCurrentPost() {
        postsById.put(String.valueOf(currentPost.getOwner().getRevId()), currentPost);
        if (currentPost.getTimelineData() == null) {
            if (currentPost.getDocId() != null && !currentPost.getDocId().equalsIgnoreCase("")) {
                postsById.put(String.valueOf(currentPost.getOwner().getRevId()), currentPost);
                postsByDocId.put(currentPost.getDocId(), currentPost);
            } else if (currentPost.getNcatId() != null && !currentPost.getNcatId().equalsIgnoreCase("")) {
                postsById.put(String.valueOf(currentPost.getOwner().getRevId()), currentPost);
                postsByDocId.put(currentPost.getDocId(), currentPost);
            } else {
                postsById.put(String.valueOf(currentPost.getOwner().getRevId()), currentPost);
            }
            fetchTimelineDetails(postsByDocId);
            fetchRatings(postsByDocId);
        }
    }

    /**
     * Builds and sends the timeline request for the given posts. Types 2, 1 and 0 fill the
     * product, national and doc id lists, using the ncat id when it is non-blank and the doc id
     * otherwise (type 0 always uses the doc id); other types are skipped. No request is sent when
     * all three lists are empty. A non-numeric type throws NumberFormatException out of this
     * method.
     */
    private void fetchTimelineDetails(LinkedHashMap<String, FeedItem> posts) {
        LinkedHashMap<String, String> parameters = new LinkedHashMap<>();
        parameters.put("city", SharedPrefs.getString(VectorApp.getInstance(), "jd_detected_city"));
        parameters.put("login_mobile", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""));
        parameters.put("udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.getCountryKey("jd_user_udid", this.runningCountry), ""));
        StringBuilder docIds = new StringBuilder();
        StringBuilder nationalIds = new StringBuilder();
        StringBuilder productIds = new StringBuilder();
        for (String key : posts.keySet()) {
            FeedItem feedItem = posts.get(key);
            Integer type = Integer.parseInt(feedItem.getType());
            String log = "Testing TimeLine type : " + type;
            if (type.equals(2)) {
                if (feedItem.getNcatId() != null && feedItem.getNcatId().trim().length() > 0) {
                    String productLog = "Testing TimeLine type :  1" + feedItem.getNcatId() + " " + feedItem.getDocId();
                    productIds.append(feedItem.getNcatId() + ",");
                    continue;
                }
                String productLog = "Testing TimeLine type : 2" + feedItem.getNcatId() + " " + feedItem.getDocId();
                productIds.append(feedItem.getDocId() + ",");
                continue;
            }
            if (type.equals(1)) {
                if (feedItem.getNcatId() != null && feedItem.getNcatId().trim().length() > 0) {
                    nationalIds.append(feedItem.getNcatId() + ",");
                    continue;
                }
                nationalIds.append(feedItem.getDocId() + ",");
                continue;
            }
            if (type.equals(0)) {
                docIds.append(feedItem.getDocId() + ",");
            }
        }
        // Each list is comma-joined; for one type-1 post with ncat id "N7" the lists become "",
        // "N7," and "", which are sent as docid "", nid "N7" and productid "".
        String docIdText = docIds.toString().trim();
        String nationalIdText = nationalIds.toString().trim();
        String productIdText = productIds.toString().trim();
        // drop the trailing comma of each list
        String docIdParam = !docIdText.equalsIgnoreCase("") ? docIdText.substring(0, docIdText.length() - 1) : docIdText;
        String nationalIdParam = !nationalIdText.equalsIgnoreCase("") ? nationalIdText.substring(0, nationalIdText.length() - 1) : nationalIdText;
        String productIdParam = !productIdText.equalsIgnoreCase("") ? productIdText.substring(0, productIdText.length() - 1) : productIdText;
        parameters.put("docid", docIdParam);
        parameters.put("nid", nationalIdParam);
        parameters.put("productid", productIdParam);
        // The request goes only when at least one list has an id; the reply arrives with tag
        // "getTimeline".
        if (!docIds.toString().equals("") || !nationalIds.toString().equals("") || !productIds.toString().equals("")) {
            ResultPageApi.getInstance().requestTimeline("https://win.example/01march2019/jd_timeline.php?", parameters, this, "getTimeline", -1);
        }
    }

    /**
     * Builds the ratings request with the same id grouping as fetchTimelineDetails plus "case" =
     * "jdtimeline"; the reply arrives with tag "getFratings". It sends nothing when all three
     * lists are empty.
     */
    public void fetchRatings(LinkedHashMap<String, FeedItem> posts) {
        LinkedHashMap<String, String> parameters = new LinkedHashMap<>();
        parameters.put("city", SharedPrefs.getString(VectorApp.getInstance(), "jd_detected_city"));
        parameters.put("login_mobile", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""));
        parameters.put("udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.getCountryKey("jd_user_udid", this.runningCountry), ""));
        StringBuilder docIds = new StringBuilder();
        StringBuilder nationalIds = new StringBuilder();
        StringBuilder productIds = new StringBuilder();
        for (String key : posts.keySet()) {
            FeedItem feedItem = posts.get(key);
            Integer type = Integer.parseInt(feedItem.getType());
            if (type.equals(2)) {
                if (feedItem.getNcatId() != null && feedItem.getNcatId().trim().length() > 0) {
                    productIds.append(feedItem.getNcatId() + ",");
                    continue;
                }
                productIds.append(feedItem.getDocId() + ",");
                continue;
            }
            if (type.equals(1)) {
                if (feedItem.getNcatId() != null && feedItem.getNcatId().trim().length() > 0) {
                    nationalIds.append(feedItem.getNcatId() + ",");
                    continue;
                }
                nationalIds.append(feedItem.getDocId() + ",");
                continue;
            }
            if (type.equals(0)) {
                docIds.append(feedItem.getDocId() + ",");
            }
        }
        String docIdText = docIds.toString().trim();
        String nationalIdText = nationalIds.toString().trim();
        String productIdText = productIds.toString().trim();
        String docIdParam = !docIdText.equalsIgnoreCase("") ? docIdText.substring(0, docIdText.length() - 1) : docIdText;
        String nationalIdParam = !nationalIdText.equalsIgnoreCase("") ? nationalIdText.substring(0, nationalIdText.length() - 1) : nationalIdText;
        String productIdParam = !productIdText.equalsIgnoreCase("") ? productIdText.substring(0, productIdText.length() - 1) : productIdText;
        parameters.put("docid", docIdParam);
        parameters.put("nid", nationalIdParam);
        parameters.put("productid", productIdParam);
        parameters.put("case", "jdtimeline");
        if (!docIds.toString().equals("") || !nationalIds.toString().equals("") || !productIds.toString().equals("")) {
            ResultPageApi.getInstance().requestRatings("https://win.example/01march2019/getfrating.php?", parameters, this, "getFratings", -1);
        }
    }

    /**
     * Tells other screens that this post changed after a favourite toggle: the EventBus event and
     * the broadcast both carry RESULT_POST_REFRESH and the current post.
     */
    private void broadcastFavouriteUpdate() {
        Intent intent = new Intent("SOCIAL_RECEIVER_INTENT");
        intent.putExtra(SocialConstants.KEY_REFRESH, true);
        intent.putExtra(SocialConstants.KEY_ACTION, SocialConstants.RESULT_POST_REFRESH);
        sharedPostList.clear();
        sharedPostList.add(currentPost);
        intent.putParcelableArrayListExtra("SOCIAL_DATA", sharedPostList);
        try {
            EventBus.getDefault().post(new ActivityResult(currentPost, SocialConstants.RESULT_POST_REFRESH, intent));
        } catch (Exception e) {

        }
        VectorApp.getInstance().sendBroadcast(intent);
    }

    /**
     * Sends an action about this post to other screens. An action of 0 stands for a deleted post
     * and is sent as RESULT_POST_DELETED; a sharePos of 0 or more also adds "sharePos" and that
     * share's rev id, so the share must still be in shares when this runs.
     */
    private void broadcastPostAction(int action, int sharePos) {
        Intent intent = new Intent("SOCIAL_RECEIVER_INTENT");
        intent.putExtra(SocialConstants.KEY_REFRESH, true);
        if (action == 0) {
            intent.putExtra(SocialConstants.KEY_ACTION, SocialConstants.RESULT_POST_DELETED);
        } else {
            intent.putExtra(SocialConstants.KEY_ACTION, action);
        }
        // Receivers here read "isfrmcomment" to choose their partial-redraw paths in
        // handlePostResult.
        intent.putExtra("isfrmcomment", true);
        if (sharePos >= 0) {
            intent.putExtra("sharePos", sharePos);
            intent.putExtra("sharerevid", String.valueOf(shares.get(sharePos).getInternalRevId()));
        }
        sharedPostList.clear();
        sharedPostList.add(currentPost);
        intent.putParcelableArrayListExtra("SOCIAL_DATA", sharedPostList);
        try {
            if (action == 0) {
                EventBus.getDefault().post(new ActivityResult(currentPost, SocialConstants.RESULT_POST_DELETED, intent));
            } else {
                EventBus.getDefault().post(new ActivityResult(currentPost, action, intent));
            }
        } catch (Exception e) {

        }
        VectorApp.getInstance().sendBroadcast(intent);
    }

    /**
     * Adds or removes one reaction of the given type in a counts object. A type matching none of
     * the six SocialReaction constants leaves the counts unchanged, and a decrement is not
     * clamped, so a count of 0 becomes -1.
     */
    private void adjustReactionCount(ResultCounts counts, long emoType, boolean increase) {
        if (emoType == SocialReaction.LIKE) {
            if (increase) {
                counts.setLikeCount(counts.getLikeCount() + 1L);
            } else {
                counts.setLikeCount(counts.getLikeCount() - 1L);
            }
        } else if (emoType == SocialReaction.LOVE) {
            if (increase) {
                counts.setLoveCount(counts.getLoveCount() + 1L);
            } else {
                counts.setLoveCount(counts.getLoveCount() - 1L);
            }
        } else if (emoType == SocialReaction.HAHA) {
            if (increase) {
                counts.setHahaCount(counts.getHahaCount() + 1L);
            } else {
                counts.setHahaCount(counts.getHahaCount() - 1L);
            }
        } else if (emoType == SocialReaction.WOW) {
            if (increase) {
                counts.setWowCount(counts.getWowCount() + 1L);
            } else {
                counts.setWowCount(counts.getWowCount() - 1L);
            }
        } else if (emoType == SocialReaction.SAD) {
            if (increase) {
                counts.setSadCount(counts.getSadCount() + 1L);
            } else {
                counts.setSadCount(counts.getSadCount() - 1L);
            }
        } else if (emoType == SocialReaction.ANGRY) {
            if (increase) {
                counts.setAngryCount(counts.getAngryCount() + 1L);
            } else {
                counts.setAngryCount(counts.getAngryCount() - 1L);
            }
        }
    }

    /**
     * Reaction popup for a share row: a pick dismisses the popup and reacts to shares[sharePos]
     * through onShareLikeClick. It is placed the same way as showShareMenu, 60 px left of and 50
     * dp above the touch point.
     */
    @Override
    public void updateLayout(int pos, Point point, int sharePos) {
        LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        View viewPop = layoutInflater.inflate(R.layout.popup_sharefooter, null, false);
        LinearLayout parentLL = (LinearLayout) viewPop.findViewById(R.id.like_ll);

        HomepageHelper.applyRoundedBackground(parentLL, 2131100348, in.juspay.godel.R.color.shadow_color, 1);

        for (int k = 0; k < parentLL.getChildCount(); k++) {
            final int finalI = k;
            AppCompatImageView thumbIv = (AppCompatImageView) parentLL.getChildAt(k);
            thumbIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (optionsPopup != null && optionsPopup.isShowing()) {
                        optionsPopup.dismiss();
                    }
                    onShareLikeClick(shares.get(sharePos), Integer.parseInt(reactionNames[finalI].split("\\$")[1]), sharePos, pos);
                }
            });
        }

        optionsPopup = new PopupWindow(this);
        optionsPopup.setContentView(viewPop);
        Drawable d = new BitmapDrawable();
        optionsPopup.setBackgroundDrawable(d);
        optionsPopup.setOutsideTouchable(true);
        optionsPopup.setFocusable(true);

        int thirtyDp = (int) (getResources().getDisplayMetrics().density * 50.0F);

        optionsPopup.showAtLocation(viewPop, Gravity.TOP, point.x - 60, point.y - thirtyDp);
    }

    /**
     * Shows a non-cancelable loading dialog whose text is the message plus " ...", for example
     * "Deleting Post ...".
     */
    public void showProgress(String message) {
        progressDialog = LoadingDialog.createLoadingDialog(this, message + " ...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Toggles the post's favourite state. Logged-out users go to the login screen with calledFrom
     * "fromSocialfavourite", the position and the doc id. Logged-in users see a removing or adding
     * message chosen by the timeline's "show_fav" value, then AnalyticsTracker sends the toggle
     * with tag FAVOURITE_KEY, whose reply flips that value in onResponseSuccess.
     */
    @Override
    public void onItemSelected(FeedItem feedItem, int pos) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Unparseable or null timeline data leaves an empty object, so "show_fav" reads as ""
            // and the adding message is shown.
            jsonObject = new JSONObject(feedItem.getTimelineData());
            String tag = VectorApp.TAG;
            String str = "onClickOfFavButton jsonObject=" + jsonObject;
        } catch (Exception e) {
            e.printStackTrace();
        }

        String catId = feedItem.getDocId();

        if (!HomepageHelper.isLoggedIn()) {
            Intent loginintent = new Intent(this, LoginActivity.class);
            JSONObject obj = new JSONObject();
            try {
                obj.put("calledFrom", "fromSocialfavourite");
                obj.put("position", pos);
                obj.put("docId", catId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            loginintent.putExtra(LoginActivity.verificationObjExtra, obj.toString());
            this.startActivityForResult(loginintent, 997);
        } else {
            String favStatus = jsonObject.optString("show_fav");
            if (favStatus != null && favStatus.equalsIgnoreCase("1")) {
                showProgress("Removing from favourites");
            } else {
                showProgress("Adding to favourites");
            }
            AnalyticsTracker.getInstance().toggleFavourite(this, jsonObject, feedItem, feedItem.getOwner().getRevId().toString(), pos, SocialUtils.FAVOURITE_KEY, this);
        }
    }

    /**
     * Unregisters the receiver and EventBus and stops the progress loop, so no broadcast, event or
     * 200 ms tick reaches this activity after it is destroyed; failures during cleanup are
     * ignored.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            unregisterReceiver(socialReceiver);
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {

        }
        try {
            removeProgressCallbacks();
        } catch (Exception e) {

        }
    }

    /**
     * Back is handled in layers: leave fullscreen first, then close the overlay screen shown by
     * that view id, and only then finish, optionally returning the playback position to the
     * caller.
     */
    @Override
    public void onBackPressed() {
        if (fullscreenContainer.getVisibility() == View.VISIBLE) {
            JustdialTextureVideo video = (JustdialTextureVideo) fullscreenContainer.findViewById(2131367561);
            video.pause();
            ((RelativeLayout) fullscreenContainer.getChildAt(0)).removeAllViews();
            fullscreenContainer.removeAllViews();
            video.setLayoutParams(defaultVideoParams);
            fullscreenParent.addView(video, 0);
            video.start();
            // Stopping the progress loop here and returning to portrait without the fullscreen and
            // keep-screen-on flags puts the window back into its normal state.
            removeProgressCallbacks();
            fullscreenContainer.setVisibility(View.GONE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            return;
        }
        if (findViewById(2131366797).getVisibility() == View.VISIBLE) {
            findViewById(2131366797).setVisibility(View.GONE);
            backButton.setVisibility(View.VISIBLE);
            subHeaderText.setVisibility(View.GONE);
            headerText.setVisibility(View.GONE);
            titleView.setText(VectorApp.getInstance().getResources().getString(R.string.price_free));
            super.onBackPressed();
            return;
        }
        // Callers that launched this screen with "setresult" get RESULT_OK with the post's
        // internal rev id and the player's current time, so they can resume at the same point.
        if (getIntent() != null && getIntent().getBooleanExtra("setresult", false)) {
            try {
                View view = layoutManager.findViewByPosition(currentPlayingPos);
                if (view != null) {
                    PlayerView playerView = (PlayerView) view.findViewById(2131364307);
                    if (playerView != null) {
                        Intent intent = new Intent();
                        intent.putExtra("id", currentPost.getOwner().getInternalRevId());
                        intent.putExtra("time", playerView.getPlayer().getCurrentPosition());
                        setResult(RESULT_OK, intent);
                    }
                }
            } catch (Exception e) {

            }
        }
        super.onBackPressed();
    }

    /**
     * Returns the value stored by onAdjustment for this index, or 0 when none was stored.
     */
    @Override
    public int getItemCountAt(int index) {
        if (heightByPosition.containsKey(index)) {
            return heightByPosition.get(index).intValue();
        }
        return 0;
    }

    /**
     * Shows the pause toggle over a playing fullscreen video. A tap while tagged pause pauses the
     * video and shows the play icon; any other tap stops the floating video, resumes playback and
     * shows the pause icon again.
     */
    @Override
    public void onReset() {
        final JustdialTextureVideo jdTawkVideoView =
                (JustdialTextureVideo) fullscreenContainer.findViewById(2131367561);
        if (jdTawkVideoView != null && jdTawkVideoView.isPlaying()) {
            final AppCompatImageView toggle = (AppCompatImageView) fullscreenContainer.findViewById(playButtonTag);
            toggle.setImageDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.ic_pause_24));
            toggle.setTag(pauseTag);
            toggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View mView) {
                    if ((int) toggle.getTag() == pauseTag) {
                        jdTawkVideoView.pause();
                        toggle.setImageDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.ic_play_24));
                        toggle.setTag(playTag);
                    } else {
                        toggle.setVisibility(View.GONE);
                        SocialCardBinder.getInstance().stopFloatingVideo(ShareList.this);
                        jdTawkVideoView.start();
                        toggle.setImageDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.ic_pause_24));
                        toggle.setTag(pauseTag);
                    }
                }
            });

            toggle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * When the fullscreen player is ready, the floating video is stopped first so only one plays,
     * then playback starts and the loader is hidden.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        if (mp != null) {
            SocialCardBinder.getInstance().stopFloatingVideo(this);
            mp.start();
            ProgressBar progressBar = (ProgressBar) this.fullscreenContainer
                    .findViewWithTag(100);
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Forwards a follow or block change made elsewhere to the full fan-out in
     * broadcastBlockStatus; errors are swallowed.
     */
    @Override
    public void onStatusUpdate(String id, String status) {
        try {
            this.broadcastBlockStatus(id, status);
        } catch (Exception e) {

        }
    }

    /**
     * Returns how much of a view is on screen as 0 to 100, with integer division. With height 400,
     * a visible top of 100 gives (400 − 100) × 100 / 400 = 75; a visible bottom of 200 gives 200 ×
     * 100 / 400 = 50; a view clipped on neither side gives 100. A null view or one whose rect is
     * fully above the origin gives 0.
     */
    public int getVisiblePercent(View jsonRead) {
        int visibility = 0;
        if (jsonRead != null) {
            jsonRead.getLocalVisibleRect(visibleRect);
            int height = jsonRead.getHeight();

            if (isTopVisible()) {
                visibility = (height - visibleRect.top) * 100 / height;
            } else if (isBottomAbove(height)) {
                visibility = visibleRect.bottom * 100 / height;
            } else if (!isFullyHidden()) {
                visibility = 100;
            }
        }

        return visibility;
    }

    /**
     * True when the view's visible part ends before its own bottom, meaning it is clipped at the
     * bottom.
     */
    private boolean isBottomAbove(int height) {
        return visibleRect.bottom > 0 && visibleRect.bottom < height;
    }

    /**
     * True when the visible part starts below the view's top, meaning it is clipped at the top.
     */
    private boolean isTopVisible() {
        return visibleRect.top > 0;
    }

    /**
     * True when both edges of the visible rect are negative.
     */
    private boolean isFullyHidden() {
        return visibleRect.bottom < 0 && visibleRect.top < 0;
    }

    /**
     * Attaches the listener that dismisses the popup on scroll, pauses rows as they leave,
     * autoplays once, requests more shares near the end, and on each idle scroll chooses which row
     * may play. Every autoplay step is skipped while fullscreen is showing, since getDuration2
     * then returns VISIBLE.
     */
    private void setupScrollListener() {
        try {
            playerContainer
                    .addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);
                            try {
                                if (optionsPopup != null && optionsPopup.isShowing()) {
                                    optionsPopup.dismiss();
                                }
                            } catch (Exception e) {

                            }

                            visibleCount = recyclerView.getChildCount();
                            totalCount = layoutManager.getItemCount();
                            firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
                            int lastPosition = layoutManager.findLastVisibleItemPosition();
                            int firstPosition = layoutManager.findFirstVisibleItemPosition();
                            // Scrolling down pauses the top row once half or more of it is hidden;
                            // scrolling up or not moving checks the bottom row instead.
                            if (dy > 0 && getDuration2() == View.GONE) {
                                //forward
                                View viewLast = layoutManager.findViewByPosition(firstPosition);
                                if (adapter != null && getVisiblePercent(viewLast) <= 50) {
                                    adapter.updateVideoPlayback(viewLast, false, firstPosition);
                                }
                            } else if (getDuration2() == View.GONE) {// No scroll or reverse scroll
                                View viewLast = layoutManager.findViewByPosition(lastPosition);
                                if (adapter != null && getVisiblePercent(viewLast) <= 50) {
                                    adapter.updateVideoPlayback(viewLast, false, lastPosition);
                                }
                            }
                            //first time only auto play the first video
                            if (!autoPlayChecked && getDuration2() == View.GONE) {
                                autoPlayChecked = true;
                                View viewAutoPlay = layoutManager.findViewByPosition(firstPosition);
                                if (adapter != null && getVisiblePercent(viewAutoPlay) >= 50) {
                                    adapter.updateVideoPlayback(viewAutoPlay, true, firstPosition);
                                    currentPlayingPos = firstPosition;
                                }
                            }
                            // Runs on every scroll event; loadMoreIfNeeded holds its own guards
                            // against repeat requests.
                            loadMoreIfNeeded(playerContainer, firstVisiblePos, visibleCount, totalCount);
                        }

                        @Override
                        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                            super.onScrollStateChanged(recyclerView, newState);
                            //play auto on release

                            if (newState == RecyclerView.SCROLL_STATE_IDLE && getDuration2() == View.GONE) {
                                autoPlayState = 1;
                                if (adapter != null && adapter.getItemCount() > 0) {
                                    int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                                    Map<Integer, Integer> pageViewsMap = new HashMap<>();
                                    int halfVisibleNumber = lastVisibleItem - firstVisibleItem;
                                    int topPlayVideoPos = -1;
                                    int topPlayVideoPercentage = -1;
                                    // With three or more rows, candidates are rows of view type 3
                                    // that are video items; isVideoItem is true only at position
                                    // 0, so row 0 is the only possible candidate and every other
                                    // row in the range is paused.
                                    if (halfVisibleNumber > 1) {
                                        int halfVisiblePosition = Math.round((firstVisibleItem + lastVisibleItem) / 2);
                                        for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
                                            View view = layoutManager.findViewByPosition(i);
                                            if (view != null && getViewType(i) == 3 && isVideoItem(i)) {
                                                if (topPlayVideoPercentage != -1) {
                                                    int currentPercentage = getVisiblePercent(view.findViewById(R.id.texture_view));
                                                    if (currentPercentage > topPlayVideoPercentage) {
                                                        topPlayVideoPos = i;
                                                        topPlayVideoPercentage = getVisiblePercent(view.findViewById(R.id.texture_view));
                                                        View previousView = layoutManager.findViewByPosition(i - 1);
                                                        if (previousView != null) {
                                                            adapter.updateVideoPlayback(previousView, false, i - 1);
                                                        }
                                                    } else {
                                                        if (view != null) {
                                                            adapter.updateVideoPlayback(view, false, i);
                                                        }
                                                    }
                                                } else {
                                                    topPlayVideoPos = i;
                                                    topPlayVideoPercentage = getVisiblePercent(view.findViewById(R.id.texture_view));
                                                }
                                            } else {
                                                View theView = layoutManager.findViewByPosition(i);

                                                if (theView != null) {
                                                    adapter.updateVideoPlayback(theView, false, i);
                                                }
                                            }
                                        }

                                        // The candidate plays only when more than 50% of its
                                        // texture view is visible; otherwise it is paused as well.
                                        if (topPlayVideoPos != -1) {
                                            View topPlayView = layoutManager.findViewByPosition(topPlayVideoPos);

                                            if (topPlayView != null && getVisiblePercent(topPlayView.findViewById(R.id.texture_view)) > 50) {
                                                currentPlayingPos = topPlayVideoPos;
                                                adapter.updateVideoPlayback(topPlayView, true, topPlayVideoPos);
                                            } else {
                                                adapter.updateVideoPlayback(topPlayView, false, topPlayVideoPos);
                                            }

                                        }

                                    } else if (halfVisibleNumber == 1) {
                                        //there are only two of them in this case
                                        View viewOne = layoutManager.findViewByPosition(firstVisibleItem);
                                        View viewTwo = layoutManager.findViewByPosition(lastVisibleItem);

                                        if (viewOne != null && getVisiblePercent(viewOne) >= 50 && viewTwo != null
                                                && getVisiblePercent(viewOne) > getVisiblePercent(viewTwo)) {
                                            currentPlayingPos = firstVisibleItem;
                                            adapter.updateVideoPlayback(viewOne, true, firstVisibleItem);
                                            if (viewTwo != null) {
                                                adapter.updateVideoPlayback(viewTwo, false, lastVisibleItem);
                                            }
                                        } else if (viewTwo != null && getVisiblePercent(viewTwo) >= 50) {
                                            if (viewOne != null) {
                                                adapter.updateVideoPlayback(viewOne, false, firstVisibleItem);
                                            }
                                            if (viewTwo != null) {
                                                currentPlayingPos = lastVisibleItem;
                                                adapter.updateVideoPlayback(viewTwo, true, lastVisibleItem);
                                            }
                                        }
                                    } else {
                                        if (lastVisibleItem < adapter.getItemCount() - 1) {
                                            if (lastVisibleItem > 0) {
                                                View viewOne = layoutManager.findViewByPosition(lastVisibleItem);
                                                View viewTwo = layoutManager.findViewByPosition(lastVisibleItem - 1);

                                                if (viewOne != null && getVisiblePercent(viewOne) >= 50 && viewTwo != null
                                                        && getVisiblePercent(viewOne) > getVisiblePercent(viewTwo)) {
                                                    currentPlayingPos = lastVisibleItem;
                                                    adapter.updateVideoPlayback(viewOne, true, lastVisibleItem);
                                                    if (viewTwo != null) {
                                                        adapter.updateVideoPlayback(viewTwo, false, lastVisibleItem - 1);
                                                    }
                                                } else if (viewTwo != null && getVisiblePercent(viewTwo) >= 50) {
                                                    if (viewOne != null) {
                                                        adapter.updateVideoPlayback(viewOne, false, lastVisibleItem);
                                                    }
                                                    if (viewTwo != null) {
                                                        currentPlayingPos = lastVisibleItem - 1;
                                                        adapter.updateVideoPlayback(viewTwo, true, lastVisibleItem - 1);
                                                    }
                                                } else {
                                                    currentPlayingPos = lastVisibleItem;
                                                    adapter.updateVideoPlayback(viewOne, true, lastVisibleItem);
                                                    if (viewTwo != null) {
                                                        adapter.updateVideoPlayback(viewTwo, false, lastVisibleItem - 1);
                                                    }
                                                }
                                            } else if (lastVisibleItem == 0) { // 0th view
                                                View viewOne = layoutManager.findViewByPosition(lastVisibleItem);
                                                View viewTwo = layoutManager.findViewByPosition(lastVisibleItem + 1);

                                                if (viewOne != null && getVisiblePercent(viewOne) >= 50 && viewTwo != null
                                                        && getVisiblePercent(viewOne) > getVisiblePercent(viewTwo)) {
                                                    currentPlayingPos = lastVisibleItem;
                                                    adapter.updateVideoPlayback(viewOne, true, lastVisibleItem);
                                                    if (viewTwo != null) {
                                                        adapter.updateVideoPlayback(viewTwo, false, lastVisibleItem + 1);
                                                    }
                                                } else if (viewTwo != null && getVisiblePercent(viewTwo) >= 50) {
                                                    if (viewOne != null) {
                                                        adapter.updateVideoPlayback(viewOne, false, lastVisibleItem);
                                                    }
                                                    if (viewTwo != null) {
                                                        currentPlayingPos = lastVisibleItem + 1;
                                                        adapter.updateVideoPlayback(viewTwo, true, lastVisibleItem + 1);
                                                    }
                                                } else {
                                                    currentPlayingPos = lastVisibleItem;
                                                    adapter.updateVideoPlayback(viewOne, true, lastVisibleItem);
                                                    if (viewTwo != null) {
                                                        adapter.updateVideoPlayback(viewTwo, false, lastVisibleItem + 1);
                                                    }
                                                }
                                            }
                                        } else if (lastVisibleItem == adapter.getItemCount() - 1) //if it's at the end
                                        {
                                            if (lastVisibleItem != 0) {
                                                View viewTwo = layoutManager.findViewByPosition(lastVisibleItem - 1);
                                                if (viewTwo != null) {
                                                    adapter.updateVideoPlayback(viewTwo, false, lastVisibleItem - 1);
                                                }
                                            }
                                        }
                                    }

                                }
                            } else {
                                // Any scroll state other than idle, or fullscreen showing, marks
                                // the idle pass as not run.
                                autoPlayState = 0;
                            }
                        }
                    });
        } catch (Exception e) {

        }
    }

    /**
     * Syncs the post's saved state with a change made elsewhere and rebinds the save button of row
     * 0 when its holder is bound. Code 1 with an item copies the saved id and flag when the id
     * matches the shared owner's rev id of a "SHARE" post or the owner's internal rev id; code 0
     * clears them when the owner's saved id equals the given id. Errors are swallowed and the
     * result is always false.
     */
    private Boolean applyPostUpdate(String docId, FeedItem feedItem, int requestCode) {
        try {
            if (requestCode == 1 && feedItem != null) {
                try {
                    if (currentPost != null) {
                        if (currentPost.getOwner() != null && currentPost.getOwner().getType() != null && currentPost.getOwner().getType().trim().length() > 0 && currentPost.getOwner().getType().trim().equals("SHARE") && String.valueOf(currentPost.getShareInfo().getOwner().getRevId()).equals(docId)) {
                            if (currentPost.getOwner() != null) {
                                // In both match cases the saved fields are written onto
                                // currentPost's own owner.
                                currentPost.getOwner().setSavedId(feedItem.getOwner().getSavedId());
                                currentPost.getOwner().setSaved(feedItem.getOwner().getSaved());
                            }
                            RecyclerView.ViewHolder vHolder =
                                    playerContainer.findViewHolderForAdapterPosition(0);
                            if (vHolder instanceof SocialItemViewHolder) {
                                SocialCardBinder.getInstance().bindSaveButton(this, (SocialItemViewHolder) vHolder, currentPost);
                            }
                        } else if (currentPost.getOwner() != null && currentPost.getOwner().getInternalRevId().equals(docId)) {
                            if (currentPost.getOwner() != null) {
                                currentPost.getOwner().setSavedId(feedItem.getOwner().getSavedId());
                                currentPost.getOwner().setSaved(feedItem.getOwner().getSaved());
                            }
                            RecyclerView.ViewHolder vHolder =
                                    playerContainer.findViewHolderForAdapterPosition(0);
                            if (vHolder instanceof SocialItemViewHolder) {
                                SocialCardBinder.getInstance().bindSaveButton(this, (SocialItemViewHolder) vHolder, currentPost);
                            }
                        }
                    }
                } catch (Exception e) {

                }
            } else if (requestCode == 0) {
                try {
                    if (currentPost.getOwner() != null && currentPost.getOwner().getSavedId().equals(docId)) {
                        if (currentPost.getOwner() != null) {
                            // Clearing means an empty saved id and the saved flag "0".
                            currentPost.getOwner().setSavedId("");
                            currentPost.getOwner().setSaved("0");
                        }
                        RecyclerView.ViewHolder vHolder =
                                playerContainer.findViewHolderForAdapterPosition(0);
                        if (vHolder instanceof SocialItemViewHolder) {
                            SocialCardBinder.getInstance().bindSaveButton(this, (SocialItemViewHolder) vHolder, currentPost);
                        }
                    }
                } catch (Exception e) {

                }
            }

        } catch (Exception e) {

        }
        return false;
    }

    /**
     * View type of a row as the autoplay code sees it: only position 0 has one, which is 4 when
     * the relevant owner type is "UPOST" (the shared owner for a "SHARE" post, otherwise the
     * owner) and the post's numeric type otherwise; every other position gives -1.
     */
    private int getViewType(int position) {
        if (position == 0) {
            if (currentPost.getOwner().getType() != null && currentPost.getOwner().getType().trim().length() > 0 && currentPost.getOwner().getType().trim().equals("SHARE")) {
                if (currentPost.getShareInfo().getOwner().getType().equalsIgnoreCase("UPOST")) {
                    return 4;
                }
                return Integer.parseInt(currentPost.getType());
            }
            if ("UPOST".equalsIgnoreCase(currentPost.getOwner().getType())) {
                return 4;
            }
            return Integer.parseInt(currentPost.getType());
        }
        return -1;
    }

    /**
     * True only for position 0 when the post's page data type is "video", so share rows never
     * autoplay.
     */
    private boolean isVideoItem(int position) {
        return position == 0 && currentPost.getPageData() != null && currentPost.getPageData().getType() != null && currentPost.getPageData().getType().equals("video");
    }

    /**
     * applyPostUpdate runs when this method is called, so the work happens at the time
     * Observable.defer invokes it, that is when someone subscribes.
     */
    private ObservableSource applyPostAsync(String docId, FeedItem feedItem, final int requestCode) throws Exception {
        return Observable.just(applyPostUpdate(docId, feedItem, requestCode));
    }

    /**
     * Runs on each 200 ms tick while a video plays. Once playback passes 10 whole seconds, for
     * example 10500 ms giving 10, it calls onCaptionLoaded, whose flags keep each tracking call
     * from repeating. Positions at or below 0, at or past the duration, or an unknown negative
     * duration return early; a player that isn't a ToroExoPlayer throws inside the try and is
     * ignored.
     */
    protected void fetchCommentsOnScroll(String local_id, FeedItem feed, PlayerView playerView) {
        try {
            if (playerView == null || playerView.getPlayer() == null || playerView == null)
                return;
            long current = ((ToroExoPlayer) playerView.getPlayer()).getCurrentPosition();
            if (current <= 0 || current >= ((ToroExoPlayer) playerView.getPlayer()).getDuration() || ((ToroExoPlayer) playerView.getPlayer()).getDuration() < 0) {
                return;
            }
            int currentPosition = Math.round((float) current / 1000);
            long timeInSeconds = TimeUnit.MILLISECONDS.toSeconds(((ToroExoPlayer) playerView.getPlayer()).getCurrentPosition());
            if (timeInSeconds >= 10) {
                onCaptionLoaded(local_id, feed);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Accepts a refreshed post only when its owner rev id is already registered; the stored entry
     * is replaced and the result is applied to the screen.
     */
    private void updatePostFromIntent(FeedItem feed, int status, Intent data) {
        String docId = String.valueOf(feed.getOwner().getRevId());
        if (postsById != null && postsById.containsKey(docId)) {
            postsById.put(docId, feed);
            handlePostResult(feed, status, data);
        }
    }

    /**
     * Copies an edited text, and the link metadata when fromLocation is set, onto this post. A
     * "SHARE" post is matched by the shared owner's rev id and gets the shared owner's text; any
     * other post is matched by the owner's internal rev id. Non-matching posts and any errors
     * change nothing.
     */
    private void updatePostData(FeedItem feedItem, boolean fromLocation) {
        try {
            if (currentPost == null || currentPost.getOwner() == null) return;
            if (currentPost.getOwner() != null && currentPost.getOwner().getType() != null && currentPost.getOwner().getType().trim().length() > 0 && currentPost.getOwner().getType().trim().equals("SHARE")) {
                if (String.valueOf(currentPost.getShareInfo().getOwner().getRevId()).equals(String.valueOf(feedItem.getShareInfo().getOwner().getRevId()))) {
                    try {
                        if (fromLocation)
                            currentPost.getPageData().setMetadata(feedItem.getPageData().getMetadata());
                    } catch (Exception e) {

                    }
                    currentPost.getShareInfo().getOwner().setReviewText(feedItem.getShareInfo().getOwner().getReviewText());
                    // Row 0 and the whole list are redrawn, since the edited text may change the
                    // height of the first row.
                    adapter.notifyItemChanged(0);
                    adapter.notifyDataSetChanged();
                }
            } else if (currentPost.getOwner().getInternalRevId().equals(feedItem.getOwner().getInternalRevId())) {
                try {
                    if (fromLocation)
                        currentPost.getPageData().setMetadata(feedItem.getPageData().getMetadata());
                    currentPost.getOwner().setReviewText(feedItem.getOwner().getReviewText());
                } catch (Exception e) {

                }
                adapter.notifyItemChanged(0);
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Sets new text on the first share whose internal rev id equals shareId and redraws its row
     * (index + 1), but only when the carried post is this screen's post; a share that isn't loaded
     * is ignored.
     */
    private void updateShareText(FeedItem feedItem, String shareId, String text) {
        try {
            if (currentPost.getOwner() == null || !currentPost.getOwner().getInternalRevId().equals(feedItem.getOwner().getInternalRevId()))
                return;
            for (int k = 0; k < shares.size(); k++) {
                if (String.valueOf(shares.get(k).getInternalRevId()).equals(shareId)) {
                    shares.get(k).setSharedText(text);
                    adapter.notifyItemChanged(k + 1);
                    return;
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Replaces the post's text and images after an edit. The rev id is compared, after trimming,
     * with the shared owner's rev id for a "SHARE" post or the owner's internal rev id otherwise;
     * a mismatch returns. A null rev id throws inside the try, so nothing changes.
     */
    private void updateImages(ArrayList<ImageItem> imageItems, String text, String revId) {
        try {
            if (currentPost.getOwner() == null) return;

            String internalRevId = "";
            if (currentPost.getOwner() != null && currentPost.getOwner().getType() != null && currentPost.getOwner().getType().trim().length() > 0 && currentPost.getOwner().getType().trim().equals("SHARE")) {
                internalRevId = String.valueOf(currentPost.getShareInfo().getOwner().getRevId());
            } else
                internalRevId = currentPost.getOwner().getInternalRevId();

            if (!internalRevId.equals(revId.trim())) {
                return;
            }

            if (currentPost.getOwner() != null && currentPost.getOwner().getType() != null && currentPost.getOwner().getType().trim().length() > 0 && currentPost.getOwner().getType().trim().equals("SHARE")) {
                currentPost.getShareInfo().getOwner().setReviewText(text);
            } else
                currentPost.getOwner().setReviewText(text);

            Post post = currentPost.getPageData();
            // The images are wrapped in a new ImageList and set as the page data's media,
            // replacing the old media.
            ImageList list = new ImageList();
            list.setImages(imageItems);
            post.setMedia(list);
            adapter.notifyItemChanged(0);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    /**
     * Applies a rating and opinion edited on the rating screen to the matching review (shared
     * owner for a "SHARE" post, owner otherwise) and redraws row 0; mismatches and errors change
     * nothing.
     */
    private void updateRating(String val, String revId, String opinion) {
        try {
            if (currentPost == null || currentPost.getOwner() == null) return;
            if (currentPost.getOwner() != null && currentPost.getOwner().getType() != null && currentPost.getOwner().getType().trim().length() > 0 && currentPost.getOwner().getType().trim().equals("SHARE")) {
                if (String.valueOf(currentPost.getShareInfo().getOwner().getRevId()).equals(revId)) {
                    currentPost.getShareInfo().getOwner().setRatings(val);
                    currentPost.getShareInfo().getOwner().setReviewText(opinion);
                    adapter.notifyItemChanged(0);
                }
            } else if (currentPost.getOwner().getInternalRevId().equals(revId)) {
                currentPost.getOwner().setRatings(val);
                currentPost.getOwner().setReviewText(opinion);
                adapter.notifyItemChanged(0);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Rebinds the follow button on row 0 for promo owners after a status change: bindFollowButton
     * when the shared owner of a "SHARE" post is "PROMO", bindFollowButton2 when the post owner
     * is. The loop returns at the first visible position other than 0, so nothing happens once row
     * 0 has scrolled off.
     */
    private void refreshPromoVisibility(String mobile, String status) {

        try {
            if (layoutManager == null) return;
            int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

            for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {

                View view = layoutManager.findViewByPosition(i);

                if (i != 0) return;

                if (view == null) continue;
                if (currentPost == null) continue;
                if (currentPost.getOwner().getType() != null && currentPost.getOwner().getType().trim().length() > 0 && currentPost.getOwner().getType().trim().equals("SHARE")) {
                    if (currentPost.getShareInfo().getOwner().getType() != null && currentPost.getShareInfo().getOwner().getType().equals("PROMO")) {
                        SocialCardBinder.getInstance().bindFollowButton(currentPost, view, this);
                    }
                } else if (currentPost.getOwner().getType() != null && currentPost.getOwner().getType().equals("PROMO")) {
                    SocialCardBinder.getInstance().bindFollowButton2(currentPost, view, this);
                }

            }
        } catch (Exception e) {

        }
    }

    /**
     * Applies a follow or block value to every person on this screen whose mobile matches,
     * ignoring case: the shared owner of a "SHARE" post, the post owner, the share comments in the
     * share info, and each loaded share. It then refreshes row 0's follow button. An error in the
     * first part skips the remaining updates but not the refresh.
     */
    private void updateUserMobile(String mobileNo, String status) {
        try {
            if (currentPost.getOwner().getType().equals("SHARE") && currentPost.getShareInfo() != null && currentPost.getShareInfo().getOwner() != null && currentPost.getShareInfo().getOwner().getMobile() != null && currentPost.getShareInfo().getOwner().getMobile().equalsIgnoreCase(mobileNo)) {
                currentPost.getShareInfo().getOwner().setBlocked(status);
            }

            if (currentPost.getOwner().getMobile() != null && currentPost.getOwner().getMobile().equalsIgnoreCase(mobileNo)) {
                currentPost.getOwner().setBlocked(status);
            }

            if (currentPost.getShareInfo() != null && currentPost.getShareInfo().getComments() != null && currentPost.getShareInfo().getComments().size() > 0) {
                for (int k = 0; k < currentPost.getShareInfo().getComments().size(); k++) {
                    SocialReply review = currentPost.getShareInfo().getComments().get(k);
                    if (review.getMobile() != null && review.getMobile().equalsIgnoreCase(mobileNo)) {
                        review.setBlocked(status);
                    }
                }
            }


            if (shares != null && shares.size() > 0) {
                for (int k = 0; k < shares.size(); k++) {
                    SocialReply shareObj = shares.get(k);
                    if (shareObj.getMobile() != null && shareObj.getMobile().equalsIgnoreCase(mobileNo)) {
                        shareObj.setBlocked(status);
                    }
                }
            }


        } catch (Exception e) {

        }

        try {
            if (layoutManager == null) return;
            int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

            for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {

                View view = layoutManager.findViewByPosition(i);

                if (i != 0) return;

                if (view == null) continue;
                if (currentPost == null) continue;
                if (currentPost.getOwner().getType() != null && currentPost.getOwner().getType().trim().length() > 0 && currentPost.getOwner().getType().trim().equals("SHARE")) {
                    if (currentPost.getShareInfo().getOwner().getType() != null && currentPost.getShareInfo().getOwner().getType().equals("PROMO")) {
                        SocialCardBinder.getInstance().bindFollowButton(currentPost, view, this);
                    }
                } else if (currentPost.getOwner().getType() != null && currentPost.getOwner().getType().equals("PROMO")) {
                    SocialCardBinder.getInstance().bindFollowButton2(currentPost, view, this);
                }

            }
        } catch (Exception e) {

        }

    }

    /**
     * Full fan-out for a status change made on this screen: notifies other screens, updates the
     * session's follow status, then sets the value on the same people as updateUserMobile, without
     * redrawing any row. Follow success calls it with "A" and unfollow success with "B".
     */
    private void broadcastBlockStatus(String id, String status) {
        try {
            broadcastBlockStatusEvent(id, status);

            VectorApp.getSessionHelper().updateFollowStatus(this, id, status);

            if (currentPost.getOwner().getType().equals("SHARE") && currentPost.getShareInfo() != null && currentPost.getShareInfo().getOwner() != null && currentPost.getShareInfo().getOwner().getMobile() != null && currentPost.getShareInfo().getOwner().getMobile().equalsIgnoreCase(id)) {
                currentPost.getShareInfo().getOwner().setBlocked(status);
            }
            if (currentPost.getOwner().getMobile() != null && currentPost.getOwner().getMobile().equalsIgnoreCase(id)) {
                currentPost.getOwner().setBlocked(status);
            }

            if (currentPost.getShareInfo() != null && currentPost.getShareInfo().getComments() != null && currentPost.getShareInfo().getComments().size() > 0) {
                for (int k = 0; k < currentPost.getShareInfo().getComments().size(); k++) {
                    SocialReply review = currentPost.getShareInfo().getComments().get(k);
                    if (review.getMobile() != null && review.getMobile().equalsIgnoreCase(id)) {
                        review.setBlocked(status);
                    }
                }
            }
            if (shares != null && shares.size() > 0) {
                for (int k = 0; k < shares.size(); k++) {
                    SocialReply shareObj = shares.get(k);
                    if (shareObj.getMobile() != null && shareObj.getMobile().equalsIgnoreCase(id)) {
                        shareObj.setBlocked(status);
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Reports the paused flag, which is true from onPause until onResume.
     */
    @Override
    public boolean isPlaying() {
        return paused;
    }

    /**
     * Any volume value other than exactly 0.0 is saved as muted; getRatio reads this flag back.
     */
    @Override
    public void onVolumeChanged(float muted, int position) {
        if (muted == 0.0F) {
            SharedPrefs.putBoolean(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", Boolean.FALSE);
        } else {
            SharedPrefs.putBoolean(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", Boolean.TRUE);
        }
    }

    /**
     * For row 0 holding a video, returns the visible percent of its texture view; every other row,
     * and any error, gives 0.
     */
    @Override
    public int getPositionFor(int position) {
        try {
            View viewLast = layoutManager.findViewByPosition(position);

            if (viewLast != null && getViewType(position) == 3 && isVideoItem(position))
                return getVisiblePercent(viewLast.findViewById(R.id.texture_view));
        } catch (Exception e) {

        }
        return 0;
    }

    /**
     * The surface callback supplies the tapped position and point, which are used to place the
     * reaction popup for the main post.
     */
    @Override
    public void onSurfaceSizeChanged(int position, Point point) {
        showShareMenu(position, point);
    }

    /**
     * Sends the two promo tracking calls for a played video, at most once each while a call is
     * pending or done. An absent or idle flag becomes pending; the call goes only when the
     * relevant owner (the shared owner for a "SHARE" post) is "PROMO". For other owners the flag
     * still becomes pending, so later ticks skip them. Tags look like "addinterestlist$" + docId.
     */
    @Override
    public void onCaptionLoaded(String docId, FeedItem feedItem) {
        if (likeFlags.containsKey(docId)) {
            if (likeFlags.get(docId).intValue() == flagIdle) {
                likeFlags.put(docId, flagPending);
                if (feedItem.getOwner().getType() != null && feedItem.getOwner().getType().trim().length() > 0 && feedItem.getOwner().getType().trim().equals("SHARE")) {
                    if (feedItem.getShareInfo().getOwner().getType() != null && feedItem.getShareInfo().getOwner().getType().equals("PROMO")) {
                        AnalyticsTracker.with(this).trackPromoInterest(String.valueOf(feedItem.getShareInfo().getOwner().getRevId()), this, interestListKey + "$" + docId, AnalyticsTracker.PROMO_ACTION_VIDEO);
                    }
                } else if (feedItem.getOwner().getType() != null && feedItem.getOwner().getType().equals("PROMO")) {
                    AnalyticsTracker.with(this).trackPromoInterest(String.valueOf(feedItem.getOwner().getRevId()), this, interestListKey + "$" + docId, AnalyticsTracker.PROMO_ACTION_VIDEO);
                }
            }
        } else {
            likeFlags.put(docId, flagPending);
            if (feedItem.getOwner().getType() != null && feedItem.getOwner().getType().trim().length() > 0 && feedItem.getOwner().getType().trim().equals("SHARE")) {
                if (feedItem.getShareInfo().getOwner().getType() != null && feedItem.getShareInfo().getOwner().getType().equals("PROMO")) {
                    AnalyticsTracker.with(this).trackPromoInterest(String.valueOf(feedItem.getShareInfo().getOwner().getRevId()), this, interestListKey + "$" + docId, AnalyticsTracker.PROMO_ACTION_VIDEO);
                }
            } else if (feedItem.getOwner().getType() != null && feedItem.getOwner().getType().equals("PROMO")) {
                AnalyticsTracker.with(this).trackPromoInterest(String.valueOf(feedItem.getOwner().getRevId()), this, interestListKey + "$" + docId, AnalyticsTracker.PROMO_ACTION_VIDEO);
            }
        }
        if (emoFlags.containsKey(docId)) {
            if (emoFlags.get(docId).intValue() == shareFlagIdle) {
                emoFlags.put(docId, shareFlagPending);
                if (feedItem.getOwner().getType() != null && feedItem.getOwner().getType().trim().length() > 0 && feedItem.getOwner().getType().trim().equals("SHARE")) {
                    if (feedItem.getShareInfo().getOwner().getType() != null && feedItem.getShareInfo().getOwner().getType().equals("PROMO")) {
                        AnalyticsTracker.with(this).trackPromoVideoView(String.valueOf(feedItem.getShareInfo().getOwner().getRevId()), this, videoListKey + "$" + docId);
                    }
                } else if (feedItem.getOwner().getType() != null && feedItem.getOwner().getType().equals("PROMO")) {
                    AnalyticsTracker.with(this).trackPromoVideoView(String.valueOf(feedItem.getOwner().getRevId()), this, videoListKey + "$" + docId);
                }
            }
        } else {
            emoFlags.put(docId, shareFlagPending);
            if (feedItem.getOwner().getType() != null && feedItem.getOwner().getType().trim().length() > 0 && feedItem.getOwner().getType().trim().equals("SHARE")) {
                if (feedItem.getShareInfo().getOwner().getType() != null && feedItem.getShareInfo().getOwner().getType().equals("PROMO")) {
                    AnalyticsTracker.with(this).trackPromoVideoView(String.valueOf(feedItem.getShareInfo().getOwner().getRevId()), this, videoListKey + "$" + docId);
                }
            } else if (feedItem.getOwner().getType() != null && feedItem.getOwner().getType().equals("PROMO")) {
                AnalyticsTracker.with(this).trackPromoVideoView(String.valueOf(feedItem.getOwner().getRevId()), this, videoListKey + "$" + docId);
            }
        }
    }

    /**
     * Starts or stops the 200 ms progress loop for the playing video; a ready player replaces any
     * earlier loop and a not-ready one removes it.
     */
    @Override
    public void onVideoReady(boolean isReady, final String docId, final FeedItem feed, final PlayerView playerView) {
        try {
            if (isReady) {
                removeProgressCallbacks();
                progressRunnable = new Runnable() {
                    @Override
                    public void run() {
                        fetchCommentsOnScroll(docId, feed, playerView);
                        handler.postDelayed(this, 200);
                    }
                };

                handler.postDelayed(progressRunnable, 200);
            } else if (handler != null && progressRunnable != null) {
                handler.removeCallbacks(progressRunnable);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Hides the fullscreen loader, but only while fullscreen is showing; release does the reverse.
     */
    @Override
    public void onRequestRefresh() {
        if (fullscreenContainer != null && fullscreenContainer.getVisibility() == View.VISIBLE) {
            ProgressBar progressBar = (ProgressBar) fullscreenContainer
                    .findViewWithTag(loaderTag);
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Reacts to the original post inside a share, that is the shared owner's review. A same
     * emotion tap clears it; a different one moves one count from the old type to the new one with
     * the total unchanged; no earlier emotion adds it. Emotion 0 is sent as 1. Logged-out users go
     * to login with "sharelikereactionfromoriginalpost", which onActivityResult replays here.
     */
    @Override
    public void onSeekBarUpdate(FeedItem feedItem, int emoType, int position) {

        if (!HomepageHelper.isLoggedIn()) {
            Intent loginintent = new Intent(this, LoginActivity.class);
            JSONObject obj = new JSONObject();
            try {
                obj.put("calledFrom", "fromSocialLike");
                obj.put("position", position);
                obj.put("emoType", emoType);
                obj.put("sharelikereactionfromoriginalpost", true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            loginintent.putExtra(LoginActivity.verificationObjExtra, obj.toString());
            this.startActivityForResult(loginintent, 997);
        } else {

            if (emoType == 0) {
                emoType = 1;
            }
            LinkedHashMap<String, String> stringStringLinkedHashMap = new LinkedHashMap<>();
            stringStringLinkedHashMap.put("mobile", SharedPrefs.getString(VectorApp.getInstance(), "jd_user_number"));
            stringStringLinkedHashMap.put("udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.getCountryKey("jd_user_udid", this.runningCountry), ""));
            stringStringLinkedHashMap.put("isdcode", HomepageHelper.getIsdCode(this, this.runningCountry));
            stringStringLinkedHashMap.put("revid", String.valueOf(feedItem.getShareInfo().getOwner().getRevId()));
            stringStringLinkedHashMap.put("rtyp", "LIKED");
            if (feedItem.getShareInfo().getOwner().getSelfEmotion().longValue() != 0L) {

                // Example: with selfEmotion 2 and a total of 10, tapping 2 sets 0, total 9, one
                // fewer of type 2, and sends "unlike" = "1"; tapping 5 instead moves one count
                // from 2 to 5, keeps 10 and sends "emo" = "5".
                long selected = emoType;
                if (feedItem.getShareInfo().getOwner().getSelfEmotion().longValue() == selected) {
                    feedItem.getShareInfo().getOwner().setSelfEmotion(0L);
                    feedItem.getGlobalShareCount().setShareReactionTotal(feedItem.getGlobalShareCount().getReactionTotal() - 1L);
                    adjustReactionCount(feedItem.getGlobalShareCount().getReactionCounts(), selected, false);
                    stringStringLinkedHashMap.put("unlike", "1");
                } else {
                    adjustReactionCount(feedItem.getGlobalShareCount().getReactionCounts(), feedItem.getShareInfo().getOwner().getSelfEmotion(), false);
                    feedItem.getGlobalShareCount().setShareReactionTotal(feedItem.getGlobalShareCount().getReactionTotal());
                    adjustReactionCount(feedItem.getGlobalShareCount().getReactionCounts(), selected, true);
                    feedItem.getShareInfo().getOwner().setSelfEmotion(selected);
                    stringStringLinkedHashMap.put("emo", String.valueOf(emoType));
                }
                if (adapter != null) {
                    View view = layoutManager.findViewByPosition(position);
                    if (view != null) {
                        SocialCardBinder.getInstance().bindShareReactions(this, position, view, feedItem);
                    }
                }
            } else {
                Review owner = feedItem.getShareInfo().getOwner();
                long selected = emoType;
                owner.setSelfEmotion(selected);
                feedItem.getGlobalShareCount().setShareReactionTotal(feedItem.getGlobalShareCount().getReactionTotal() + 1L);
                adjustReactionCount(feedItem.getGlobalShareCount().getReactionCounts(), selected, true);

                stringStringLinkedHashMap.put("emo", String.valueOf(emoType));
                if (adapter != null) {
                    View view = layoutManager.findViewByPosition(position);
                    if (view != null) {
                        SocialCardBinder.getInstance().bindShareReactions(this, position, view, feedItem);
                    }
                }
            }

            // The local counts and the row are updated before the request is sent, and other
            // screens hear about the change at once; the reply arrives with tag "likeunlike".
            Intent intent = new Intent("SOCIAL_RECEIVER_INTENT");
            intent.putExtra(SocialConstants.KEY_REFRESH, true);
            intent.putExtra(SocialConstants.KEY_ACTION, SocialConstants.RESULT_REACTION);
            sharedPostList.clear();
            sharedPostList.add(feedItem);
            intent.putParcelableArrayListExtra("SOCIAL_DATA", sharedPostList);
            try {
                EventBus.getDefault().post(new ActivityResult(feedItem, SocialConstants.RESULT_REACTION, intent));
            } catch (Exception e) {

            }
            VectorApp.getInstance().sendBroadcast(intent);
            ResultPageApi.getInstance().requestLikeUnlike(HomepageHelper.getSocialApiUrl(), stringStringLinkedHashMap, this, "likeunlike", -1);

            // Promo owners also get a like tracking call with the row position.
            if (feedItem.getShareInfo().getOwner().getType() != null && feedItem.getShareInfo().getOwner().getType().equals("PROMO")) {
                AnalyticsTracker.with(this).trackPromoLike(String.valueOf(feedItem.getShareInfo().getOwner().getRevId()), this, position, AnalyticsTracker.PROMO_ACTION_LIKE);
            }
        }

    }

    /**
     * Entry point for the post and share menu actions. Logged-out users go to login with the
     * action's type and positions under "fromSocialAction", which onActivityResult replays here
     * after login. Report opens the reason picker; every other type opens its confirmation dialog.
     */
    @Override
    public void onShareActionClick(final int type, final int position, final boolean isShare, final int sharePosition) {
        if (!HomepageHelper.isLoggedIn()) {
            Intent loginIntent = new Intent(this, LoginActivity.class);
            JSONObject obj = new JSONObject();
            try {
                obj.put("calledFrom", "fromSocialAction");
                obj.put("type", type);
                obj.put("position", position);
                obj.put("isshare", isShare);
                obj.put("sharepos", sharePosition);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            loginIntent.putExtra(LoginActivity.verificationObjExtra, obj.toString());
            this.startActivityForResult(loginIntent, 997);
        } else {
            if (type != ActionType.REPORT) {
                showConfirmDialog(type, position, isShare, sharePosition);
            } else if (type == ActionType.REPORT) {
                showSharePicker(type, position, isShare, sharePosition);
            }
        }
    }

    /**
     * Reacts to the post itself. participants[0] is read as this user's reaction: "LIKED" with the
     * same emotion unlikes, "LIKED" with another emotion switches, and anything else likes. With
     * no participants a new record is built from the stored user mobile and the current time.
     * Emotion 0 is sent as 1, and the reply uses this position in its callback.
     */
    @Override
    public void onItemBound(int position, FeedItem feedItem, int emoType) {

        if (!HomepageHelper.isLoggedIn()) {
            Intent loginIntent = new Intent(this, LoginActivity.class);
            JSONObject obj = new JSONObject();
            try {
                obj.put("calledFrom", "fromSocialLike");
                obj.put("position", position);
                obj.put("emoType", emoType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            loginIntent.putExtra(LoginActivity.verificationObjExtra, obj.toString());
            this.startActivityForResult(loginIntent, 997);
        } else {
            if (emoType == 0) {
                emoType = 1;
            }
            LinkedHashMap<String, String> stringStringLinkedHashMap = new LinkedHashMap<>();
            stringStringLinkedHashMap.put("mobile", SharedPrefs.getString(VectorApp.getInstance(), "jd_user_number"));
            stringStringLinkedHashMap.put("udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.getCountryKey("jd_user_udid", this.runningCountry), ""));
            stringStringLinkedHashMap.put("isdcode", HomepageHelper.getIsdCode(this, this.runningCountry));
            stringStringLinkedHashMap.put("revid", String.valueOf(feedItem.getOwner().getRevId()));
            stringStringLinkedHashMap.put("rtyp", "LIKED");
            if (feedItem.getParticipants() != null && feedItem.getParticipants().size() > 0) {
                SocialReview owner = feedItem.getParticipants().get(0);
                if (owner.getReviewType().equals("LIKED")) {
                    // Example: a record with emotion 3 and a total of 8, tapped with 3, becomes
                    // "UNLIKED" with emotion 0, total 7 and one fewer of type 3, and the request
                    // carries "unlike" = "1".
                    if (owner.getEmotion() == emoType) {
                        feedItem.setVisibleFlag(false);
                        feedItem.getGlobalCount().setReactionTotal(feedItem.getGlobalCount().getReactionTotal() - 1L);
                        owner.setReviewType("UNLIKED");
                        adjustReactionCount(feedItem.getGlobalCount().getReactionCounts(), emoType, false);
                        owner.setEmotion(0);
                        stringStringLinkedHashMap.put("unlike", "1");
                    } else {

                        adjustReactionCount(feedItem.getGlobalCount().getReactionCounts(), owner.getEmotion(), false);
                        feedItem.setVisibleFlag(true);
                        // Switching keeps the total and only moves one count between the two
                        // types.
                        feedItem.getGlobalCount().setReactionTotal(feedItem.getGlobalCount().getReactionTotal());
                        owner.setReviewType("LIKED");
                        adjustReactionCount(feedItem.getGlobalCount().getReactionCounts(), emoType, true);
                        owner.setEmotion(emoType);
                        stringStringLinkedHashMap.put("emo", String.valueOf(emoType));
                    }
                } else {
                    feedItem.setVisibleFlag(true);
                    feedItem.getGlobalCount().setReactionTotal(feedItem.getGlobalCount().getReactionTotal() + 1L);
                    owner.setReviewType("LIKED");
                    adjustReactionCount(feedItem.getGlobalCount().getReactionCounts(), emoType, true);
                    owner.setEmotion(emoType);
                    stringStringLinkedHashMap.put("emo", String.valueOf(emoType));
                }

                if (adapter != null) {
                    View view = layoutManager.findViewByPosition(position);
                    if (view != null) {
                        SocialCardBinder.getInstance().bindShareReactions(this, position, view, feedItem);
                    }
                }
            } else {
                // The new record carries the user's mobile, "LIKED", the post's rev id, the
                // emotion and the current time as its age.
                ArrayList<SocialReview> participants = new ArrayList<>();
                SocialReview socialReview = new SocialReview();
                socialReview.setMobile(SharedPrefs.getString(VectorApp.getInstance(), "jd_user_number"));
                socialReview.setReviewType("LIKED");
                socialReview.setReviewId(String.valueOf(feedItem.getOwner().getRevId()));
                socialReview.setEmotion(emoType);
                socialReview.setReview("");
                socialReview.setAge(String.valueOf(System.currentTimeMillis()));
                socialReview.setRatings("");
                participants.add(socialReview);
                feedItem.setParticipants(participants);
                feedItem.setVisibleFlag(true);
                feedItem.getGlobalCount().setReactionTotal(feedItem.getGlobalCount().getReactionTotal() + 1L);
                adjustReactionCount(feedItem.getGlobalCount().getReactionCounts(), emoType, true);
                stringStringLinkedHashMap.put("emo", String.valueOf(emoType));
                if (adapter != null) {
                    View view = layoutManager.findViewByPosition(position);
                    if (view != null) {
                        SocialCardBinder.getInstance().bindShareReactions(this, position, view, feedItem);
                    }
                }
            }
            Intent intent = new Intent("SOCIAL_RECEIVER_INTENT");
            intent.putExtra(SocialConstants.KEY_REFRESH, true);
            intent.putExtra(SocialConstants.KEY_ACTION, SocialConstants.RESULT_REACTION);
            sharedPostList.clear();
            sharedPostList.add(feedItem);
            intent.putParcelableArrayListExtra("SOCIAL_DATA", sharedPostList);

            try {
                EventBus.getDefault().post(new ActivityResult(feedItem, SocialConstants.RESULT_REACTION, intent));
            } catch (Exception e) {

            }
            VectorApp.getInstance().sendBroadcast(intent);
            ResultPageApi.getInstance().requestLikeUnlike(HomepageHelper.getSocialApiUrl(), stringStringLinkedHashMap, this, "likeunlike", position);

            if (feedItem.getOwner().getType() != null && feedItem.getOwner().getType().equals("PROMO")) {
                AnalyticsTracker.with(this).trackPromoLike(String.valueOf(feedItem.getOwner().getRevId()), this, position, AnalyticsTracker.PROMO_ACTION_LIKE);
            }
        }
    }

    /**
     * Asks the server to delete a share or the post. A share sends its internal rev id plus
     * "shared_id" and "case" = "share"; the post sends the shared owner's rev id for a "SHARE"
     * post, else the owner's. The tag keeps sharedPos, such as "deletepost$2" or "deletepost$-1",
     * so the reply removes share row 3 or finishes this screen. Offline shows a toast instead.
     */
    public void onDeleteClick(int position, boolean fromComment, int sharedPos) {

        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
            showProgress("Deleting Post");

            String revId = "";
            String shareId = "";
            if (fromComment && sharedPos >= 0) {
                revId = String.valueOf(shares.get(sharedPos).getInternalRevId());
                shareId = String.valueOf(shares.get(sharedPos).getSharedRevId());
            } else {
                if (currentPost.getOwner().getType() != null && currentPost.getOwner().getType().trim().length() > 0 && currentPost.getOwner().getType().trim().equals("SHARE"))
                    revId = String.valueOf(currentPost.getShareInfo().getOwner().getRevId());
                else
                    revId = String.valueOf(currentPost.getOwner().getRevId());
            }

            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("mobile", SharedPrefs.getString(VectorApp.getInstance(), "jd_user_number"));
            params.put("udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.getCountryKey("jd_user_udid", this.runningCountry), ""));
            params.put("isdcode", HomepageHelper.getIsdCode(this, this.runningCountry));
            params.put("revid", revId);

            // Only the share path fills shareId, so only it adds the share fields.
            if (shareId.trim().length() > 0) {
                params.put("shared_id", shareId);
                params.put("case", "share");
            }

            ResultPageApi.getInstance().requestDelete(HomepageHelper.getSocialApiUrl(), params, this, deleteKey + "$" + sharedPos, sharedPos);
        } else {
            HomepageHelper.showToast(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.mac_default_empty_view_button_message));
        }

    }

    /**
     * Opens the options or rating dialog for the target: the share at sharePosition when
     * fromComment, otherwise the shared owner of a "SHARE" post or the post owner. The boolean
     * after the post tells the dialog whether the main post is the target, and the formatted name
     * is the one it shows.
     */
    @Override
    public void onItemChanged(FeedItem feedItem, int way, boolean fromComment, int sharePosition) {
        try {

            if (fromComment && sharePosition >= 0) {
                DialogHelper.showRatingDialog(this, this, way, currentPost, false, HomepageHelper.formatName(shares.get(sharePosition).getName()), fromComment, sharePosition, null, false, false);
            } else if (currentPost.getOwner().getType() != null && currentPost.getOwner().getType().trim().length() > 0 && currentPost.getOwner().getType().trim().equals("SHARE")) {
                DialogHelper.showRatingDialog(this, this, way, currentPost, true, HomepageHelper.formatName(currentPost.getShareInfo().getOwner().getName()), false, -1, null, false, false);
            } else {
                DialogHelper.showRatingDialog(this, this, way, currentPost, true, HomepageHelper.formatName(currentPost.getOwner().getName()), false, -1, null, false, false);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Closes the loading dialog if it is showing; safe to call when none was created.
     */
    public void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Opens the share composer. Logged-out users have the current post kept as pendingPost and go
     * to login; after login onActivityResult calls this again with it. The review id is the shared
     * owner's rev id for a "SHARE" post, else the owner's.
     */
    @Override
    public void onShareClick(FeedItem feedItem, View anchor) {
        if (!HomepageHelper.isLoggedIn()) {
            pendingPost = currentPost;

            Intent loginIntent = new Intent(this, LoginActivity.class);
            JSONObject obj = new JSONObject();
            try {
                obj.put("calledFrom", "fromSocialShare");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            loginIntent.putExtra(LoginActivity.verificationObjExtra, obj.toString());
            this.startActivityForResult(loginIntent, 997);
        } else {
            String internalId = "";
            if (currentPost.getOwner().getType() != null && currentPost.getOwner().getType().trim().length() > 0 && currentPost.getOwner().getType().trim().equals("SHARE"))
                internalId = String.valueOf(currentPost.getShareInfo().getOwner().getRevId());
            else
                internalId = String.valueOf(currentPost.getOwner().getRevId());

            openSocialShare(feedItem, internalId);
        }
    }

    /**
     * Opens the comment screen for shares[from]: both review ids are the share's internal rev id,
     * the share is set as the post's media info before the post is attached, and "fromshare" with
     * "sharePos" tell the comment screen which share it is showing.
     */
    public void openCommentActivity(int from, JSONObject response, boolean showKeyboard) {

        final Intent intent = new Intent(this, SocialCommentActivity.class);
        intent.putExtra("type", currentPost.getType());
        intent.putExtra("showKeyboard", showKeyboard);
        intent.putExtra("docId", currentPost.getDocId());
        intent.putExtra("internal_review_id", String.valueOf(shares.get(from).getInternalRevId()));
        intent.putExtra("review_id", String.valueOf(shares.get(from).getInternalRevId()));
        intent.putExtra("mBName", currentPost.getBusinessName());
        if (response != null && response.optString("NewAddress") != null)
            response.optString("NewAddress").trim();

        currentPost.setMediaInfo(shares.get(from));
        ArrayList<FeedItem> sharedPostList = new ArrayList<>();
        sharedPostList.add(currentPost);
        intent.putParcelableArrayListExtra("SOCIAL_DATA", sharedPostList);
        intent.putExtra("mAge", currentPost.getShareInfo().getOwner().getAge());
        intent.putExtra("mCatId", currentPost.getNcatId());
        intent.putExtra("fromshare", true);
        intent.putExtra("sharePos", from);

        startActivity(intent);
        overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_translate);
    }

    /**
     * Pauses the player in the row at currentPlayingPos; a row with no player is rebound instead.
     * A row that isn't laid out throws inside the try and nothing happens.
     */
    public void pauseCurrentVideo(int position) {
        try {
            PlayerView playerView = (PlayerView) layoutManager.findViewByPosition(currentPlayingPos).findViewById(2131364307);
            if (playerView != null && playerView.getPlayer() != null) {
                playerView.getPlayer().setPlayWhenReady(false);
            } else {
                adapter.notifyItemChanged(currentPlayingPos);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Makes the given position the playing row. When the intent carries saved playback info, the
     * player is unmuted, resumes at the saved position in window 0, and the extra is removed so it
     * applies only once.
     */
    @Override
    public void seekTo(int progress) {
        currentPlayingPos = progress;
        try {
            if (getIntent().hasExtra("jd:more_videos:playback_info")) {
                PlaybackInfo playbackInfo = (PlaybackInfo) getIntent().getParcelableExtra("jd:more_videos:playback_info");

                if (playbackInfo.getVolumeInfo() != null) {
                    playbackInfo.getVolumeInfo().setTo(false, 1.0f);
                }
                PlayerView playerView = (PlayerView) layoutManager.findViewByPosition(currentPlayingPos).findViewById(2131364307);
                if (playerView != null && playerView.getPlayer() != null) {
                    playerView.getPlayer().setPlayWhenReady(true);
                    playerView.getPlayer().seekTo(0, playbackInfo.getResumePosition());
                }
                getIntent().removeExtra("jd:more_videos:playback_info");
            }
        } catch (Exception e) {

        }
    }

    /**
     * Sends a follow request for the share at shareId when fromComment, else for the shared owner
     * of a "SHARE" post or the post owner. isWeb is set for "PROMO" owners. The tag is followKey +
     * "$" + mobile + "$" + name + "$" + shareId, split on "$" in onResponseSuccess, so the mobile
     * and name must not contain "$". Offline shows a toast.
     */
    @Override
    public void setControlsVisible(int pos, boolean fromComment, int shareId) {
        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
            String mobile = "";
            String name = "";
            boolean isWeb = false;

            if (fromComment && shareId >= 0) {
                mobile = shares.get(shareId).getMobile();
                name = shares.get(shareId).getName();
            } else {
                if (currentPost.getOwner().getType() != null && currentPost.getOwner().getType().trim().length() > 0 && currentPost.getOwner().getType().trim().equals("SHARE")) {
                    mobile = currentPost.getShareInfo().getOwner().getMobile();
                    name = currentPost.getShareInfo().getOwner().getName();

                    if (currentPost.getShareInfo().getOwner().getType() != null && currentPost.getShareInfo().getOwner().getType().equals("PROMO")) {
                        isWeb = true;
                    }

                } else {
                    mobile = currentPost.getOwner().getMobile();
                    name = currentPost.getOwner().getName();
                    if (currentPost.getOwner().getType() != null && currentPost.getOwner().getType().equals("PROMO")) {
                        isWeb = true;
                    }
                }
            }
            AnalyticsTracker.with(this).followUser(this, mobile, followKey + "$" + mobile + "$" + name + "$" + shareId, -1, isWeb);
        } else {
            HomepageHelper.showToast(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.mac_default_empty_view_button_message));
        }
    }

    /**
     * Toggles follow for the target: when its blocked value equals anonymousTypeCode it sends an
     * unfollow with a tag built like the follow tag, otherwise it falls through to
     * setControlsVisible to follow. Offline shows a toast and returns.
     */
    public void onUnfollowClick(int pos, boolean fromComment, int shareId) {

        if (!ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
            HomepageHelper.showToast(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.mac_default_empty_view_button_message));
            return;
        }

        String mobile = "";
        String businessName = "";
        String socialType = "";
        boolean isWeb = false;

        if (fromComment && shareId >= 0) {
            mobile = shares.get(shareId).getMobile();
            businessName = shares.get(shareId).getName();
            socialType = shares.get(shareId).getBlocked();
        } else {
            if (currentPost.getOwner().getType() != null && currentPost.getOwner().getType().trim().length() > 0 && currentPost.getOwner().getType().trim().equals("SHARE")) {
                mobile = currentPost.getShareInfo().getOwner().getMobile();
                businessName = currentPost.getShareInfo().getOwner().getName();
                socialType = currentPost.getShareInfo().getOwner().getBlocked();
                if (currentPost.getShareInfo().getOwner().getType() != null && currentPost.getShareInfo().getOwner().getType().equals("PROMO")) {
                    isWeb = true;
                }
            } else {
                mobile = currentPost.getOwner().getMobile();
                businessName = currentPost.getOwner().getName();
                socialType = currentPost.getOwner().getBlocked();
                if (currentPost.getOwner().getType() != null && currentPost.getOwner().getType().equals("PROMO")) {
                    isWeb = true;
                }
            }
        }


        if (socialType.equals(anonymousTypeCode)) {
            AnalyticsTracker.with(this).unfollowUser(this, mobile, unfollowKey + "$" + mobile + "$" + businessName + "$" + shareId, shareId, isWeb);
            return;
        }
        setControlsVisible(pos, fromComment, shareId);
    }

    /**
     * Opens the editor that fits the post. A "UPOST" owner opens the status editor in image, link
     * or text mode; type 0 with owner type "POST" opens the check-in editor; other type 0 posts
     * open the rating screen built from the timeline JSON; types 1 and 2 open it with the "catId"
     * or "id" from the timeline. Parse errors are caught and nothing opens.
     */
    public void onRateClick(int position, boolean fromComment, int sharePos) {
        try {
            if (currentPost.getOwner() == null) return;
            if (currentPost.getOwner().getType().equalsIgnoreCase("UPOST")) {
                Intent intent = new Intent(this,
                        AddStatusActivity.class);
                ArrayList<FeedItem> feedItems = new ArrayList<>();
                feedItems.add(currentPost);
                intent.putExtra("SOCIAL_DATA", feedItems);
                // Images win over a link; a link needs a non-blank URL, title and image, and
                // anything else opens in text mode.
                if (currentPost.getPageData().getMedia() != null && currentPost.getPageData().getMedia().getImages() != null && currentPost.getPageData().getMedia().getImages().size() > 0) {
                    intent.putExtra(AddStatusActivity.EXTRA_MODE, AddStatusActivity.MODE_IMAGES);
                } else if (currentPost.getPageData().getMetadata() != null && currentPost.getPageData().getMetadata().getLinkUrl() != null && currentPost.getPageData().getMetadata().getLinkUrl().trim().length() > 0
                        && currentPost.getPageData().getMetadata().getLinkTitle() != null && currentPost.getPageData().getMetadata().getLinkTitle().trim().length() > 0
                        && currentPost.getPageData().getMetadata().getLinkImage() != null && currentPost.getPageData().getMetadata().getLinkImage().trim().length() > 0) {
                    intent.putExtra(AddStatusActivity.EXTRA_MODE, AddStatusActivity.MODE_LINK);
                } else {
                    intent.putExtra(AddStatusActivity.EXTRA_MODE, AddStatusActivity.MODE_TEXT);
                }

                startActivity(intent);
                overridePendingTransition(R.anim.activity_open_translate,
                        R.anim.activity_close_translate);

                return;
            }
            if (Integer.parseInt(currentPost.getType()) == 0) {
                if (currentPost.getOwner().getType().equalsIgnoreCase("POST")) {
                    // With a doc id the check-in is labelled with the business name; without one,
                    // the location's address serves as name, title and label.
                    if (currentPost.getDocId() != null && currentPost.getDocId().trim().length() > 0) {
                        CheckInItem checkInItem = new CheckInItem();
                        checkInItem.setDocId(this.currentPost.getDocId());
                        checkInItem.setName(this.currentPost.getBusinessName());
                        checkInItem.setTitle(this.currentPost.getBusinessName());
                        checkInItem.setPlaceName(currentPost.getPageData().getLocation().getAddress());
                        checkInItem.setLatitude(Double.parseDouble(currentPost.getPageData().getLocation().getLatitude()));
                        checkInItem.setLongitude(Double.parseDouble(currentPost.getPageData().getLocation().getLongitude()));
                        checkInItem.setLabel(this.currentPost.getBusinessName());
                        Intent intent = new Intent(this,
                                AddStatusActivity.class);
                        intent.putExtra(AddStatusActivity.EXTRA_TYPE, 2);
                        ArrayList<FeedItem> feedItems = new ArrayList<>();
                        feedItems.add(currentPost);
                        intent.putExtra("SOCIAL_DATA", feedItems);
                        intent.putExtra("checkin_data", checkInItem);
                        intent.putExtra(AddStatusActivity.EXTRA_MODE, AddStatusActivity.MODE_CHECKIN);

                        startActivity(intent);
                        overridePendingTransition(R.anim.activity_open_translate,
                                R.anim.activity_close_translate);
                        return;
                    } else {
                        CheckInItem checkInItem = new CheckInItem();
                        checkInItem.setDocId("");
                        checkInItem.setName(this.currentPost.getPageData().getLocation().getAddress());
                        checkInItem.setTitle(this.currentPost.getPageData().getLocation().getAddress());
                        checkInItem.setPlaceName(currentPost.getPageData().getLocation().getAddress());
                        checkInItem.setLatitude(Double.parseDouble(currentPost.getPageData().getLocation().getLatitude()));
                        checkInItem.setLongitude(Double.parseDouble(currentPost.getPageData().getLocation().getLongitude()));
                        checkInItem.setLabel(this.currentPost.getPageData().getLocation().getAddress());
                        Intent intent = new Intent(this,
                                AddStatusActivity.class);
                        intent.putExtra(AddStatusActivity.EXTRA_TYPE, 2);
                        ArrayList<FeedItem> feedItems = new ArrayList<>();
                        feedItems.add(currentPost);
                        intent.putExtra("SOCIAL_DATA", feedItems);
                        intent.putExtra("checkin_data", checkInItem);
                        intent.putExtra(AddStatusActivity.EXTRA_MODE, AddStatusActivity.MODE_CHECKIN);
                        startActivity(intent);
                        overridePendingTransition(R.anim.activity_open_translate,
                                R.anim.activity_close_translate);
                        return;
                    }
                } else {
                    Bundle svDatabundle = new Bundle();
                    svDatabundle.putString("doc_id", currentPost.getDocId());
                    svDatabundle.putString("business_name", currentPost.getBusinessName());
                    JSONObject jsonObject = new JSONObject(currentPost.getTimelineData());
                    svDatabundle.putString("business_area", jsonObject.optString("area", ""));
                    svDatabundle.putString("paid_status", jsonObject.optString("paidstatus", ""));
                    svDatabundle.putString("revid", currentPost.getOwner().getInternalRevId());
                    // The owner's rating must be a numeric string; a non-numeric value throws and
                    // the rating screen does not open.
                    svDatabundle.putFloat("over_all_rating", Float.parseFloat(currentPost.getOwner().getRatings()));

                    svDatabundle.putBoolean("edit_option", true);
                    svDatabundle.putBoolean("frmsocial", true);
                    ArrayList<FeedItem> feedItems = new ArrayList<>();
                    feedItems.add(currentPost);
                    svDatabundle.putParcelableArrayList("SOCIAL_DATA", feedItems);
                    RatingFragment fragment = new RatingFragment();
                    VectorApp.getInstance().openFragmentActivity(this,
                            fragment,
                            svDatabundle,
                            "rateBusiness",
                            new JSONObject());
                    return;
                }
            } else if (Integer.parseInt(currentPost.getType()) == 1) {
                try {
                    if (currentPost.getTimelineData() != null) {
                        JSONObject jsonObject = new JSONObject(currentPost.getTimelineData());
                        // Type 1 posts open the rating screen only when the timeline holds a
                        // non-blank "catId", sent as the doc id with RATING_TYPE_KEY 1.
                        if (jsonObject.optString("catId", "").trim().length() > 0) {

                            Bundle svDatabundle = new Bundle();
                            svDatabundle.putInt(RatingFragment.RATING_TYPE_KEY, 1);
                            svDatabundle.putString("doc_id", jsonObject.optString("catId", ""));
                            svDatabundle.putString("national_cat_id", currentPost.getDocId());
                            svDatabundle.putString("business_name", currentPost.getBusinessName());
                            svDatabundle.putString("business_area", SharedPrefs.getString(this, "jd_running_area"));
                            svDatabundle.putString("paid_status", "");
                            svDatabundle.putString("revid", currentPost.getOwner().getInternalRevId());
                            svDatabundle.putFloat("over_all_rating", Float.parseFloat(currentPost.getOwner().getRatings()));

                            svDatabundle.putBoolean("edit_option", true);
                            svDatabundle.putBoolean("frmsocial", true);
                            ArrayList<FeedItem> feedItems = new ArrayList<>();
                            feedItems.add(currentPost);
                            svDatabundle.putParcelableArrayList("SOCIAL_DATA", feedItems);
                            RatingFragment fragment = new RatingFragment();
                            VectorApp.getInstance().openFragmentActivity(this,
                                    fragment,
                                    svDatabundle,
                                    "rateBusiness",
                                    new JSONObject());
                        }
                    }
                } catch (Exception e) {

                }
            } else if (Integer.parseInt(currentPost.getType()) == 2 && currentPost.getTimelineData() != null) {
                try {
                    JSONObject jsonObject = new JSONObject(currentPost.getTimelineData());
                    // Type 2 posts need a non-blank "id" in the timeline, sent as the doc id with
                    // RATING_TYPE_KEY 0.
                    if (jsonObject.optString("id", "").trim().length() > 0) {

                        Bundle svDatabundle = new Bundle();
                        svDatabundle.putInt(RatingFragment.RATING_TYPE_KEY, 0);
                        svDatabundle.putString("doc_id", jsonObject.optString("id", ""));
                        svDatabundle.putString("national_cat_id", currentPost.getDocId());
                        svDatabundle.putString("business_name", currentPost.getBusinessName());
                        svDatabundle.putString("business_area", SharedPrefs.getString(this, "jd_running_area"));
                        svDatabundle.putString("paid_status", "");
                        svDatabundle.putString("revid", currentPost.getOwner().getInternalRevId());
                        svDatabundle.putFloat("over_all_rating", Float.parseFloat(currentPost.getOwner().getRatings()));

                        svDatabundle.putBoolean("edit_option", true);
                        svDatabundle.putBoolean("frmsocial", true);
                        ArrayList<FeedItem> feedItems = new ArrayList<>();
                        feedItems.add(currentPost);
                        svDatabundle.putParcelableArrayList("SOCIAL_DATA", feedItems);
                        RatingFragment fragment = new RatingFragment();
                        VectorApp.getInstance().openFragmentActivity(this,
                                fragment,
                                svDatabundle,
                                "rateBusiness",
                                new JSONObject());
                    }
                } catch (Exception e) {

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Defers the update so applyPostUpdate runs only when the returned Observable is subscribed
     * to.
     */
    public Observable<Boolean> deferApplyPost(String docId, FeedItem feedItem, int caseId) {
        return Observable.defer(() -> applyPostAsync(docId, feedItem, caseId));
    }

    public void subscribeApply(String docId, FeedItem feedItem, int caseId) {
        try {
            // Scheduled on the main thread, since it touches views. The result arrives on the main
            // thread and is ignored, and errors are dropped.
            deferApplyPost(docId, feedItem, caseId).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean item) throws Exception {
                    item.booleanValue();
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {

                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Restores the hidden post locally and tells the server. The rev id follows stateOne and
     * stateTwo: for example hide type 1 on a "SHARE" post sends the shared owner's rev id, type 2
     * the owner's, anything else "". The hide state is cleared, the row-0 video paused and other
     * screens notified before the request, whose reply onResponseSuccess ignores.
     */
    public void onUnhideClick(int position) {
        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
            showProgress(VectorApp.getInstance().getResources().getString(R.string.hour));
            String revId = currentPost.getHideType() == stateOne
                    ? currentPost.getOwner().getType() != null && currentPost.getOwner().getType().trim().length() > 0 && currentPost.getOwner().getType().trim().equals("SHARE")
                    ? String.valueOf(currentPost.getShareInfo().getOwner().getRevId()) : String.valueOf(currentPost.getOwner().getRevId())
                    : currentPost.getHideType() == stateTwo ? String.valueOf(currentPost.getOwner().getRevId()) : "";
            currentPost.setHideType(0);
            currentPost.setHidden(false);
            try {
                View view = layoutManager.findViewByPosition(0);
                if (view != null && getViewType(0) == 3 && isVideoItem(0)) {
                    adapter.updateVideoPlayback(view, false, 0);
                }
                broadcastPostAction(SocialConstants.UNHIDE_POST, -1);
                adapter.notifyDataSetChanged();
            } catch (Exception e) {

            }
            AnalyticsTracker.with(this).unhidePost(this, revId, unhidePostKey, position);
        } else {
            HomepageHelper.showToast(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.mac_default_empty_view_button_message));
        }
    }

    /**
     * Asks the server to hide a share or the post; the rev id is the share's internal rev id, or
     * the shared owner's rev id for a "SHARE" post, else the owner's. The tag keeps sharePos, so
     * "hidesharepost$1" hides share 1 and "hidesharepost$-1" hides the post when the reply
     * arrives. Offline shows a toast.
     */
    public void onHideClick(int position, boolean fromComment, int sharePos) {
        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
            String revId = fromComment && sharePos >= 0 ? String.valueOf(shares.get(sharePos).getInternalRevId())
                    : currentPost.getOwner().getType() != null && currentPost.getOwner().getType().trim().length() > 0 && currentPost.getOwner().getType().trim().equals("SHARE")
                    ? String.valueOf(currentPost.getShareInfo().getOwner().getRevId()) : String.valueOf(currentPost.getOwner().getRevId());
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("mobile", SharedPrefs.getString(VectorApp.getInstance(), "jd_user_number"));
            params.put("udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.getCountryKey("jd_user_udid", this.runningCountry), ""));
            params.put("isdcode", HomepageHelper.getIsdCode(this, this.runningCountry));
            params.put("revid", revId);
            params.put("blockPost", "1");
            ResultPageApi.getInstance().requestHide(HomepageHelper.getSocialApiUrl(), params, this, hideShareKey + "$" + sharePos, position);
        } else {
            HomepageHelper.showToast(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.mac_default_empty_view_button_message));
        }
    }

    /**
     * Entry point used by socialReceiver for saved-state changes.
     */
    public void updateSavedState(String docId, FeedItem feedItem, int caseId) {
        subscribeApply(docId, feedItem, caseId);
    }

    /**
     * Edits a share or the original inside a shared post. A share opens the share composer in edit
     * mode with its rev id and text ("" when blank). For a "SHARE" post the same editors as
     * onRateClick open with the shared owner's rev id and rating and "issharedpost" set. Other
     * posts open nothing, and errors are swallowed.
     */
    public void onEditSharedClick(int position, boolean fromComment, int sharePos) {
        try {
            if (fromComment && sharePos >= 0) {
                Intent intent = new Intent(this, SocialShareActivity.class);
                ArrayList<FeedItem> feedItems = new ArrayList<>();
                feedItems.add(currentPost);
                intent.putExtra("SOCIAL_DATA", feedItems);
                intent.putExtra("sharerid", String.valueOf(shares.get(sharePos).getInternalRevId()));
                intent.putExtra("editpost", true);
                if (shares.get(sharePos).getSharedText() != null && shares.get(sharePos).getSharedText().trim().length() > 0) {
                    intent.putExtra("sharetext", shares.get(sharePos).getSharedText());
                } else {
                    intent.putExtra("sharetext", "");
                }
                startActivity(intent);
            } else if (currentPost.getOwner() != null && currentPost.getOwner().getType() != null && currentPost.getOwner().getType().trim().length() > 0
                    && currentPost.getOwner().getType().trim().equals("SHARE")) {
                if (currentPost.getShareInfo().getOwner().getType().equalsIgnoreCase("UPOST")) {
                    Intent intent = new Intent(this, AddStatusActivity.class);
                    ArrayList<FeedItem> feedItems = new ArrayList<>();
                    feedItems.add(currentPost);
                    intent.putExtra("SOCIAL_DATA", feedItems);
                    if (currentPost.getPageData().getMedia() != null && currentPost.getPageData().getMedia().getImages() != null && currentPost.getPageData().getMedia().getImages().size() > 0) {
                        intent.putExtra(AddStatusActivity.EXTRA_MODE, AddStatusActivity.MODE_IMAGES);
                    } else if (currentPost.getPageData().getMetadata() != null && currentPost.getPageData().getMetadata().getLinkUrl() != null && currentPost.getPageData().getMetadata().getLinkUrl().trim().length() > 0
                            && currentPost.getPageData().getMetadata().getLinkTitle() != null && currentPost.getPageData().getMetadata().getLinkTitle().trim().length() > 0
                            && currentPost.getPageData().getMetadata().getLinkImage() != null && currentPost.getPageData().getMetadata().getLinkImage().trim().length() > 0) {
                        intent.putExtra(AddStatusActivity.EXTRA_MODE, AddStatusActivity.MODE_LINK);
                    } else {
                        intent.putExtra(AddStatusActivity.EXTRA_MODE, AddStatusActivity.MODE_TEXT);
                    }
                    intent.putExtra("issharedpost", true);
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_translate);
                } else if (Integer.parseInt(currentPost.getType()) == 0) {
                    if (currentPost.getShareInfo().getOwner().getType().equalsIgnoreCase("POST")) {
                        if (currentPost.getDocId() != null && currentPost.getDocId().trim().length() > 0) {
                            CheckInItem checkInItem = new CheckInItem();
                            checkInItem.setDocId(currentPost.getDocId());
                            checkInItem.setName(currentPost.getBusinessName());
                            checkInItem.setTitle(currentPost.getBusinessName());
                            checkInItem.setPlaceName(currentPost.getPageData().getLocation().getAddress());
                            checkInItem.setLatitude(Double.parseDouble(currentPost.getPageData().getLocation().getLatitude()));
                            checkInItem.setLongitude(Double.parseDouble(currentPost.getPageData().getLocation().getLongitude()));
                            checkInItem.setLabel(currentPost.getBusinessName());
                            Intent intent = new Intent(this, AddStatusActivity.class);
                            intent.putExtra(AddStatusActivity.EXTRA_TYPE, 2);
                            ArrayList<FeedItem> feedItems = new ArrayList<>();
                            feedItems.add(currentPost);
                            intent.putExtra("SOCIAL_DATA", feedItems);
                            intent.putExtra("checkin_data", checkInItem);
                            intent.putExtra(AddStatusActivity.EXTRA_MODE, AddStatusActivity.MODE_CHECKIN);
                            intent.putExtra("issharedpost", true);
                            startActivity(intent);
                            overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_translate);
                        } else {
                            CheckInItem checkInItem = new CheckInItem();
                            checkInItem.setDocId("");
                            checkInItem.setName(currentPost.getPageData().getLocation().getAddress());
                            checkInItem.setTitle(currentPost.getPageData().getLocation().getAddress());
                            checkInItem.setPlaceName(currentPost.getPageData().getLocation().getAddress());
                            checkInItem.setLatitude(Double.parseDouble(currentPost.getPageData().getLocation().getLatitude()));
                            checkInItem.setLongitude(Double.parseDouble(currentPost.getPageData().getLocation().getLongitude()));
                            checkInItem.setLabel(currentPost.getPageData().getLocation().getAddress());
                            Intent intent = new Intent(this, AddStatusActivity.class);
                            intent.putExtra(AddStatusActivity.EXTRA_TYPE, 2);
                            ArrayList<FeedItem> feedItems = new ArrayList<>();
                            feedItems.add(currentPost);
                            intent.putExtra("SOCIAL_DATA", feedItems);
                            intent.putExtra("checkin_data", checkInItem);
                            intent.putExtra(AddStatusActivity.EXTRA_MODE, AddStatusActivity.MODE_CHECKIN);
                            startActivity(intent);
                            overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_translate);
                        }
                    } else {
                        Bundle svDatabundle = new Bundle();
                        svDatabundle.putString("doc_id", currentPost.getDocId());
                        svDatabundle.putString("business_name", currentPost.getBusinessName());
                        JSONObject jsonObject = new JSONObject(currentPost.getTimelineData());
                        svDatabundle.putString("business_area", jsonObject.optString("area", ""));
                        svDatabundle.putString("paid_status", jsonObject.optString("paidstatus", ""));
                        svDatabundle.putString("revid", String.valueOf(currentPost.getShareInfo().getOwner().getRevId()));
                        svDatabundle.putFloat("over_all_rating", Float.parseFloat(currentPost.getShareInfo().getOwner().getRatings()));
                        svDatabundle.putBoolean("edit_option", true);
                        svDatabundle.putBoolean("frmsocial", true);
                        ArrayList<FeedItem> feedItems = new ArrayList<>();
                        feedItems.add(currentPost);
                        svDatabundle.putParcelableArrayList("SOCIAL_DATA", feedItems);
                        svDatabundle.putBoolean("issharedpost", true);
                        RatingFragment fragment = new RatingFragment();
                        VectorApp.getInstance().openFragmentActivity(this, fragment, svDatabundle, "rateBusiness", new JSONObject());
                    }
                } else if (Integer.parseInt(currentPost.getType()) == 1) {
                    FeedItem post = currentPost;
                    if (post != null && post.getTimelineData() != null) {
                        JSONObject jsonObject = new JSONObject(currentPost.getTimelineData());
                        if (jsonObject.optString("catId", "").trim().length() > 0) {
                            Bundle svDatabundle = new Bundle();
                            svDatabundle.putInt(RatingFragment.RATING_TYPE_KEY, 1);
                            svDatabundle.putString("doc_id", jsonObject.optString("catId", ""));
                            svDatabundle.putString("national_cat_id", currentPost.getDocId());
                            svDatabundle.putString("business_name", currentPost.getBusinessName());
                            svDatabundle.putString("business_area", SharedPrefs.getString(this, "jd_running_area"));
                            svDatabundle.putString("paid_status", "");
                            svDatabundle.putString("revid", String.valueOf(currentPost.getShareInfo().getOwner().getRevId()));
                            svDatabundle.putFloat("over_all_rating", Float.parseFloat(currentPost.getShareInfo().getOwner().getRatings()));
                            svDatabundle.putBoolean("edit_option", true);
                            svDatabundle.putBoolean("frmsocial", true);
                            ArrayList<FeedItem> feedItems = new ArrayList<>();
                            feedItems.add(currentPost);
                            svDatabundle.putParcelableArrayList("SOCIAL_DATA", feedItems);
                            svDatabundle.putBoolean("issharedpost", true);
                            RatingFragment fragment = new RatingFragment();
                            VectorApp.getInstance().openFragmentActivity(this, fragment, svDatabundle, "rateBusiness", new JSONObject());
                        }
                    }
                } else if (Integer.parseInt(currentPost.getType()) == 2 && currentPost.getTimelineData() != null) {
                    JSONObject jsonObject = new JSONObject(currentPost.getTimelineData());
                    if (jsonObject.optString("id", "").trim().length() > 0) {
                        Bundle svDatabundle = new Bundle();
                        svDatabundle.putInt(RatingFragment.RATING_TYPE_KEY, 0);
                        svDatabundle.putString("doc_id", jsonObject.optString("id", ""));
                        svDatabundle.putString("national_cat_id", currentPost.getDocId());
                        svDatabundle.putString("business_name", currentPost.getBusinessName());
                        svDatabundle.putString("business_area", SharedPrefs.getString(this, "jd_running_area"));
                        svDatabundle.putString("paid_status", "");
                        svDatabundle.putString("revid", String.valueOf(currentPost.getShareInfo().getOwner().getRevId()));
                        svDatabundle.putFloat("over_all_rating", Float.parseFloat(currentPost.getShareInfo().getOwner().getRatings()));
                        svDatabundle.putBoolean("edit_option", true);
                        svDatabundle.putBoolean("frmsocial", true);
                        ArrayList<FeedItem> feedItems = new ArrayList<>();
                        feedItems.add(currentPost);
                        svDatabundle.putParcelableArrayList("SOCIAL_DATA", feedItems);
                        svDatabundle.putBoolean("issharedpost", true);
                        RatingFragment fragment = new RatingFragment();
                        VectorApp.getInstance().openFragmentActivity(this, fragment, svDatabundle, "rateBusiness", new JSONObject());
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Opens comments for a share (sharePos ≥ 0) or for the post. For the post, it is also cached
     * under its rev id in SocialConstants.postCache. When row 0 is a video, the screen is started
     * for result 89; if row 0 is the one playing, its time is attached with "setresult" so the
     * video can resume when the user returns.
     */
    @Override
    public void onTimeChanged(int position, int sharePos, boolean showKeyboard) {
        if (sharePos >= 0) {
            Intent intent = new Intent(this, SocialCommentActivity.class);
            intent.putExtra("type", currentPost.getType());
            intent.putExtra("showKeyboard", showKeyboard);
            intent.putExtra("docId", currentPost.getDocId());
            intent.putExtra("internal_review_id", String.valueOf(shares.get(sharePos).getInternalRevId()));
            intent.putExtra("review_id", String.valueOf(shares.get(sharePos).getInternalRevId()));
            intent.putExtra("mBName", currentPost.getBusinessName());
            try {
                JSONObject jsonObject = new JSONObject(currentPost.getTimelineData());
                // "mAddress" comes from the timeline's "NewAddress"; unparseable timeline data
                // leaves it out.
                intent.putExtra("mAddress",
                        jsonObject.optString("NewAddress") == null ? null : jsonObject.optString("NewAddress").trim());
            } catch (Exception e) {

            }
            currentPost.setMediaInfo(shares.get(sharePos));
            ArrayList<FeedItem> feedItems = new ArrayList<>();
            feedItems.add(currentPost);
            intent.putParcelableArrayListExtra("SOCIAL_DATA", feedItems);
            intent.putExtra("mAge", currentPost.getShareInfo().getOwner().getAge());
            intent.putExtra("mCatId", currentPost.getNcatId());
            intent.putExtra("fromshare", true);
            intent.putExtra("sharePos", sharePos);
            try {
                if (getViewType(0) == 3 && isVideoItem(0)) {
                    try {
                        PlayerView playerView = (PlayerView) layoutManager.findViewByPosition(0).findViewById(2131364307);
                        if (playerView != null && playerView.getPlayer() != null && this.currentPlayingPos == 0) {
                            PlaybackInfo playbackInfo = new PlaybackInfo();
                            playbackInfo.setResumeWindow(0);
                            playbackInfo.setResumePosition(playerView.getPlayer().getCurrentPosition());
                            playbackInfo.setVolumeInfo(new VolumeState(false, 1.0F));
                            intent.putExtra("jd:more_videos:playback_info", playbackInfo);
                            intent.putExtra("setresult", true);
                        }
                    } catch (Exception e) {

                    }
                    startActivityForResult(intent, 89);
                    overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_translate);
                } else {
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_translate);
                }
            } catch (Exception e) {
                startActivity(intent);
                overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_translate);
            }
        } else {
            String revId;
            if (currentPost.getOwner().getType() != null && currentPost.getOwner().getType().trim().length() > 0 && currentPost.getOwner().getType().trim().equals("SHARE")) {
                revId = String.valueOf(currentPost.getShareInfo().getOwner().getRevId());
            } else {
                revId = currentPost.getOwner().getInternalRevId();
            }
            Intent intent = new Intent(this, SocialCommentActivity.class);
            intent.putExtra("type", currentPost.getType());
            intent.putExtra("showKeyboard", showKeyboard);
            intent.putExtra("docId", currentPost.getDocId());
            intent.putExtra("internal_review_id", revId);
            intent.putExtra("review_id", revId);
            intent.putExtra("mBName", currentPost.getBusinessName());
            try {
                JSONObject jsonObject = new JSONObject(currentPost.getTimelineData());
                intent.putExtra("mAddress",
                        jsonObject.optString("NewAddress") == null ? null : jsonObject.optString("NewAddress").trim());
            } catch (Exception e) {

            }
            ArrayList<FeedItem> feedItems = new ArrayList<>();
            feedItems.add(currentPost);
            intent.putParcelableArrayListExtra("SOCIAL_DATA", feedItems);
            SocialConstants.postCache.put(revId, currentPost);
            if (currentPost.getOwner().getType() != null && currentPost.getOwner().getType().trim().length() > 0 && currentPost.getOwner().getType().trim().equals("SHARE")) {
                intent.putExtra("mAge", currentPost.getShareInfo().getOwner().getAge());
            } else {
                intent.putExtra("mAge", currentPost.getOwner().getAge());
            }
            intent.putExtra("mCatId", currentPost.getNcatId());
            try {
                if (getViewType(0) == 3 && isVideoItem(0)) {
                    try {
                        PlayerView playerView = (PlayerView) layoutManager.findViewByPosition(0).findViewById(2131364307);
                        if (playerView != null && playerView.getPlayer() != null && this.currentPlayingPos == 0) {
                            PlaybackInfo playbackInfo = new PlaybackInfo();
                            playbackInfo.setResumeWindow(0);
                            playbackInfo.setResumePosition(playerView.getPlayer().getCurrentPosition());
                            playbackInfo.setVolumeInfo(new VolumeState(false, 1.0F));
                            intent.putExtra("jd:more_videos:playback_info", playbackInfo);
                            intent.putExtra("setresult", true);
                        }
                    } catch (Exception e) {

                    }
                    startActivityForResult(intent, 89);
                    overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_translate);
                } else {
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_translate);
                }
            } catch (Exception e) {
                startActivity(intent);
                overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_translate);
            }
        }
    }

    /**
     * Request 89 resumes the row-0 video at the time the comment screen returns. Request 997 with
     * result code 7, a connection, a logged-in user and a non-blank verification JSON replays the
     * action that needed login, picked by "calledFrom". For example
     * {"calledFrom":"fromSocialLike","position":0,"emoType":2} calls onItemBound(0, currentPost,
     * 2).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 89 && data != null) {
            if (data.hasExtra("id") && data.getStringExtra("id") != null) {
                // A non-blank "id" settles the result here: the video seeks only on a match with a
                // positive time, and the method returns either way. A blank id falls through to
                // the "SOCIAL_DATA" path.
                int length = data.getStringExtra("id").trim().length();
                try {
                    if (length > 0) {
                        String id = data.getStringExtra("id");
                        if (currentPost.getOwner() != null && currentPost.getOwner().getInternalRevId().equals(id)) {
                            PlayerView playerView = (PlayerView) layoutManager.findViewByPosition(0).findViewById(2131364307);
                            if (data.getLongExtra("time", 0L) > 0L) {
                                playerView.getPlayer().setPlayWhenReady(true);
                                playerView.getPlayer().seekTo(0, data.getLongExtra("time", 0L));
                                return;
                            }
                        }
                        return;
                    }
                } catch (Exception e) {
                    return;
                }
            }
            try {
                FeedItem feedItem = (FeedItem) data.getParcelableArrayListExtra("SOCIAL_DATA").get(0);
                if (currentPost.getOwner() != null && currentPost.getOwner().getInternalRevId().equals(feedItem.getOwner().getInternalRevId())) {
                    PlayerView playerView = (PlayerView) layoutManager.findViewByPosition(0).findViewById(2131364307);
                    if (data.getLongExtra("time", 0L) > 0L) {
                        playerView.getPlayer().setPlayWhenReady(true);
                        playerView.getPlayer().seekTo(0, data.getLongExtra("time", 0L));
                    }
                }
            } catch (Exception e) {

            }
        } else if (requestCode == 997 && resultCode == 7 && ConnectivityChecker.getInstance().isConnected(this) && HomepageHelper.isLoggedIn() && data != null
                && data.getStringExtra(LoginActivity.verificationObjExtra) != null
                && data.getStringExtra(LoginActivity.verificationObjExtra).trim().length() > 0) {
            try {
                JSONObject obj = new JSONObject(data.getStringExtra(LoginActivity.verificationObjExtra));
                if (obj.optString("calledFrom", "").equals("fromSocialLike")) {
                    int position = obj.optInt("position", -1);
                    int emoType = obj.optInt("emoType", -1);
                    int sharePos = obj.optInt("sharepos", -1);
                    boolean fromSharePost = obj.optBoolean("sharelikereactionfromsharepost", false);
                    boolean fromOriginalPost = obj.optBoolean("sharelikereactionfromoriginalpost", false);
                    // The two reaction flags tell apart a share reaction and a reaction on the
                    // original inside a share; with neither flag the reaction goes to the post
                    // itself.
                    if (fromSharePost) {
                        if (position != -1 && sharePos != -1 && emoType != -1) {
                            onShareLikeClick(shares.get(sharePos), emoType, sharePos, position);
                        }
                    } else if (fromOriginalPost) {
                        if (position != -1 && emoType != -1) {
                            onSeekBarUpdate(currentPost, emoType, position);
                        }
                    } else if (position != -1 && emoType != -1) {
                        onItemBound(position, currentPost, emoType);
                    }
                } else if (obj.optString("calledFrom", "").equals("fromSocialComment")) {
                    onTimeChanged(obj.optInt("position", -1), obj.optInt("sharepos", -1), false);
                } else if (obj.optString("calledFrom", "").equals("fromSocialShare")) {
                    FeedItem post = this.pendingPost;
                    if (post != null) {
                        onShareClick(post, null);
                    }
                } else if (obj.optString("calledFrom", "").equals("fromSocialAction")) {
                    onShareActionClick(obj.optInt("type"), obj.optInt("position"), obj.optBoolean("isshare"),
                            obj.optInt("sharepos"));
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Runs the action the user confirmed in a dialog, reading the type, position, share flag and
     * share position from the dialog's JSON; missing values default to 0, false and -1.
     */
    @Override
    public void onAlertDialogCancelWithAction(JSONObject object) {
        if (object.optInt("type", 0) == ActionType.HIDE) {
            onHideClick(object.optInt("position", 0), object.optBoolean("isshare", false), object.optInt("sharepos", -1));
        } else if (object.optInt("type", 0) == ActionType.FOLLOW) {
            onUnfollowClick(object.optInt("position", 0), object.optBoolean("isshare", false), object.optInt("sharepos", -1));
        } else if (object.optInt("type", 0) == ActionType.EDIT) {
            onRateClick(object.optInt("position", 0), object.optBoolean("isshare", false), object.optInt("sharepos", -1));
        } else if (object.optInt("type", 0) == ActionType.EDIT_SHARED) {
            onEditSharedClick(object.optInt("position", 0), object.optBoolean("isshare", false), object.optInt("sharepos", -1));
        } else if (object.optInt("type", 0) == ActionType.DELETE) {
            onDeleteClick(object.optInt("position", 0), object.optBoolean("isshare", false), object.optInt("sharepos", -1));
        }
    }

    /**
     * The order matters: portrait is set before super.onCreate, the layout manager and selector
     * are set before the adapter, and the post is registered before the first page is requested.
     * EventBus and the receiver are registered last and are undone in onDestroy.
     */
    @Override
    public void onCreate(@Nullable Bundle bundle) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(bundle);
        setContentView(R.layout.justdialsettingfragment);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        playerContainer = (Container) findViewById(R.id.namepr);
        fullscreenContainer = (FrameLayout) findViewById(R.id.distance);
        LinearLayoutManager manager = layoutManager = new LinearLayoutManager(this);
        playerContainer.setLayoutManager(manager);
        playerContainer.setPlayerSelector(playerSelector);
        runningCountry = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");
        // The launching intent must carry "SOCIAL_DATA" with at least one post; otherwise this
        // line throws and the screen fails to open.
        currentPost = (FeedItem) getIntent().getParcelableArrayListExtra("SOCIAL_DATA").get(0);
        reviewId = getIntent().getStringExtra("REVID");
        postType = getIntent().getStringExtra("type");
        getIntent().getStringExtra("count");
        docId = getIntent().getStringExtra("docid");
        headerText = (TextView) findViewById(2131366473);
        subHeaderText = (TextView) findViewById(2131366547);
        titleView = (TextView) findViewById(com.peldelia.R.id.title);
        backButton = (AppCompatImageView) findViewById(2131362114);
        titleView.setText(VectorApp.getInstance().getResources().getString(R.string.price_free));
        promoContainer = (FrameLayout) findViewById(2131362934);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareList.this.onBackPressed();
            }
        });
        HomepageHelper.setupWindow(this);
        setupScrollListener();
        // The adapter receives the shares list itself, so later appends, replacements and removals
        // only need a notify call.
        adapter = new SocialFeedAdapter(this, shares, currentPost, reviewId, docId, this, this, this, this);
        adapter.setShowFooter(true);
        playerContainer.setAdapter(adapter);
        registerCurrentPost();
        // First page uses maxPageSize 4 and skip 0; both paging flags stay set until it answers.
        loadMoreShares();
        try {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        } catch (Exception e) {

        }
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {

        }
        HomepageUtils.registerNotExportedReceiver(this, socialReceiver, new IntentFilter("SOCIAL_RECEIVER_INTENT"));
    }

    /**
     * Sticky events mean the latest ticker is delivered right after register in onCreate. The
     * overlay is created once and reused, and it is shown only when the ticker has faces and the
     * app's errorCount isn't 3.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(TickerEvent tickerEvent) {
        try {
            if (tickerEvent.getTicker() != null && tickerEvent.getTicker().getFaces() != null && tickerEvent.getTicker().getFaces().size() > 0 && VectorApp.getInstance().errorCount != 3) {
                FrameLayout container = this.promoContainer;
                if (container != null) {
                    if (cricketTickerOverlay == null) {
                        cricketTickerOverlay = new CricketTickerOverlay(this);
                    }
                    cricketTickerOverlay.showTicker(container, (RelativeLayout) findViewById(2131366544), this, tickerEvent.getTicker());
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Marks the screen paused and stops the playing row, so no video keeps running in the
     * background.
     */
    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        pauseCurrentVideo(currentPlayingPos);
    }

    /**
     * Every failure first closes the loading dialog. A failed page request clears both paging
     * flags so the next scroll near the end retries; follow, unfollow, hide and delete failures
     * show one shared error toast; a failed promo tracking call resets its flag to idle so a later
     * tick sends it again.
     */
    @Override
    public void onResponseFailure(String tag) {
        dismissDialog();
        if (tag.equals("getmoreshare")) {
            moreLoaded = false;
            moreRequested = false;
        } else if (tag.contains(unfollowKey)) {
            HomepageHelper.showToast(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.room_creation_add_selected_members));
        } else if (tag.contains(followKey)) {
            HomepageHelper.showToast(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.room_creation_add_selected_members));
        } else if (tag.contains(hideShareKey)) {
            HomepageHelper.showToast(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.room_creation_add_selected_members));
        } else if (tag.contains(deleteKey)) {
            HomepageHelper.showToast(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.room_creation_add_selected_members));
        } else if (tag.contains(interestListKey)) {
            String[] parts = tag.split("\\$");
            try {
                likeFlags.put(parts[1], flagIdle);
            } catch (Exception e) {

            }
        } else if (tag.contains(videoListKey)) {
            String[] parts = tag.split("\\$");
            try {
                emoFlags.put(parts[1], shareFlagIdle);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Routes each reply by tag after closing the loading dialog. Page, hide and delete come first,
     * then a reply tagged unhidePostKey is ignored, and the rest covers timeline, ratings, follow,
     * unfollow, report, promo tracking and favourite.
     */
    @Override
    public void onResponseSuccess(JSONObject response, String tag, int position) {
        dismissDialog();
        if (tag.equals("getmoreshare")) {
            appendOtherShares(response);
        } else if (tag.contains(hideShareKey)) {
            String[] parts = tag.split("\\$");
            try {
                String sharePos = parts[1];
                // A share position of 0 or more marks that share hidden and redraws its row
                // (position + 1) onward; -1 hides the post itself with stateOne and pauses its
                // video.
                if (Integer.parseInt(sharePos) >= 0) {
                    shares.get(Integer.parseInt(sharePos)).setHideStatus(1L);
                    shares.get(Integer.parseInt(sharePos)).setHideType(oneCount);
                    adapter.notifyItemChanged(Integer.parseInt(sharePos) + 1);
                    adapter.notifyItemRangeChanged(Integer.parseInt(sharePos) + 1, adapter.getItemCount());
                    broadcastPostAction(SocialConstants.HIDE_SHARE, Integer.parseInt(sharePos));
                } else {
                    currentPost.setHidden(true);
                    currentPost.setHideType(stateOne);
                    View view = layoutManager.findViewByPosition(0);
                    if (view != null && getViewType(0) == 3 && isVideoItem(0)) {
                        adapter.updateVideoPlayback(view, false, 0);
                    }
                    broadcastPostAction(SocialConstants.HIDE_POST, Integer.parseInt(sharePos));
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {

            }
        } else if (tag.contains(deleteKey)) {
            String[] parts = tag.split("\\$");
            try {
                String sharePos = parts[1];
                if (Integer.parseInt(sharePos) >= 0) {
                    // Other screens are notified before the removal because broadcastPostAction
                    // still reads shares.get(sharePos); the row removed is then sharePos + 1.
                    broadcastPostAction(SocialConstants.RESULT_SHARE_CLEARED, Integer.parseInt(sharePos));
                    shares.remove(Integer.parseInt(sharePos));
                    adapter.notifyItemRemoved(Integer.parseInt(sharePos) + 1);
                    adapter.notifyItemRangeChanged(Integer.parseInt(sharePos) + 1, adapter.getItemCount());
                } else {
                    // Deleting the main post notifies other screens with action 0, which is sent
                    // as RESULT_POST_DELETED, and then closes this screen.
                    broadcastPostAction(0, -1);
                    finish();
                }
            } catch (Exception e) {

            }
        } else if (!tag.equals(unhidePostKey)) {
            if (tag != null && tag.equalsIgnoreCase("getTimeline")) {
                try {
                    if (response != null) {
                        JSONObject businessDetails = new JSONObject();
                        JSONObject movieDetails = new JSONObject();
                        JSONObject productDetails = new JSONObject();
                        if (response.has("business_details")) {
                            businessDetails = response.optJSONObject("business_details");
                        }
                        if (response.has("movie_details")) {
                            movieDetails = response.optJSONObject("movie_details");
                        }
                        if (response.has("product_details")) {
                            productDetails = response.optJSONObject("product_details");
                        }
                        // Timeline details are matched to each registered post: business entries
                        // by doc id, movie and product entries first by ncat id and then by doc
                        // id, ignoring case; the matched JSON text becomes the post's timeline
                        // data.
                        for (String key : postsById.keySet()) {
                            if (businessDetails != null) {
                                Iterator<String> iterator = businessDetails.keys();
                                while (iterator.hasNext()) {
                                    String id = iterator.next();
                                    if (id.equalsIgnoreCase(postsById.get(key).getDocId())) {
                                        postsById.get(key).setTimelineData(businessDetails.getString(id));
                                    }
                                }
                            }
                            if (movieDetails != null) {
                                Iterator<String> iterator = movieDetails.keys();
                                while (iterator.hasNext()) {
                                    String id = iterator.next();
                                    if (id.equalsIgnoreCase(postsById.get(key).getNcatId())) {
                                        postsById.get(key).setTimelineData(movieDetails.getString(id));
                                        continue;
                                    }
                                    if (id.equalsIgnoreCase(postsById.get(key).getDocId())) {
                                        postsById.get(key).setTimelineData(movieDetails.getString(id));
                                    }
                                }
                            }
                            if (productDetails != null) {
                                Iterator<String> iterator = productDetails.keys();
                                while (iterator.hasNext()) {
                                    String id = iterator.next();
                                    if (id.equalsIgnoreCase(postsById.get(key).getNcatId())) {
                                        postsById.get(key).setTimelineData(productDetails.getString(id));
                                        continue;
                                    }
                                    if (id.equalsIgnoreCase(postsById.get(key).getDocId())) {
                                        postsById.get(key).setTimelineData(productDetails.getString(id));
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
                    if (response != null) {
                        // Ratings use the same matching on "frating" → "business_rate",
                        // "movie_rate" and "product_rate", setting each matched post's rating
                        // text.
                        JSONObject ratings = response.optJSONObject("frating");
                        if (ratings != null) {
                            JSONObject businessRates = ratings.optJSONObject("business_rate");
                            JSONObject movieRates = ratings.optJSONObject("movie_rate");
                            JSONObject productRates = ratings.optJSONObject("product_rate");
                            for (String key : postsById.keySet()) {
                                if (businessRates != null) {
                                    Iterator<String> iterator = businessRates.keys();
                                    while (iterator.hasNext()) {
                                        String id = iterator.next();
                                        if (id.equalsIgnoreCase(postsById.get(key).getDocId())) {
                                            postsById.get(key).setRating(businessRates.getString(id));
                                        }
                                    }
                                }
                                if (movieRates != null) {
                                    Iterator<String> iterator = movieRates.keys();
                                    while (iterator.hasNext()) {
                                        String id = iterator.next();
                                        if (id.equalsIgnoreCase(postsById.get(key).getNcatId())) {
                                            postsById.get(key).setRating(movieRates.getString(id));
                                            continue;
                                        }
                                        if (id.equalsIgnoreCase(postsById.get(key).getDocId())) {
                                            postsById.get(key).setRating(movieRates.getString(id));
                                        }
                                    }
                                }
                                if (productRates != null) {
                                    Iterator<String> iterator = productRates.keys();
                                    while (iterator.hasNext()) {
                                        String id = iterator.next();
                                        if (id.equalsIgnoreCase(postsById.get(key).getNcatId())) {
                                            postsById.get(key).setRating(productRates.getString(id));
                                            continue;
                                        }
                                        if (id.equalsIgnoreCase(postsById.get(key).getDocId())) {
                                            postsById.get(key).setRating(productRates.getString(id));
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
            } else if (tag.contains(unfollowKey)) {
                // The tag built by onUnfollowClick splits into the mobile, the name and the share
                // position, in that order.
                String[] parts = tag.split("\\$");
                String mobile = parts[1];
                String name = parts[2];
                String sharePos = parts[3];
                try {
                    if (Integer.parseInt(sharePos) >= 0) {
                        adapter.notifyItemChanged(Integer.parseInt(sharePos) + 1);
                        adapter.notifyItemRangeChanged(Integer.parseInt(sharePos) + 1, adapter.getItemCount());
                        broadcastPostAction(SocialConstants.UNFOLLOW_SHARE, Integer.parseInt(sharePos));
                    } else {
                        View view = layoutManager.findViewByPosition(0);
                        if (view != null && getViewType(0) == 3 && isVideoItem(0)) {
                            adapter.updateVideoPlayback(view, false, 0);
                        }
                        broadcastPostAction(SocialUtils.ACTION_UNFOLLOW, Integer.parseInt(sharePos));
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {

                }
                HomepageHelper.showToast(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.room_details_selected).replace("####", name));
                // A successful unfollow marks the person with "B" on this screen and everywhere
                // else.
                broadcastBlockStatus(mobile, "B");
            } else if (tag.contains(followKey)) {
                String[] parts = tag.split("\\$");
                String mobile = parts[1];
                String name = parts[2];
                String sharePos = parts[3];
                try {
                    if (Integer.parseInt(sharePos) >= 0) {
                        // A successful follow clears a share's hide status, or for the post clears
                        // its hidden state, and then marks the person with "A".
                        shares.get(Integer.parseInt(sharePos)).setHideStatus(0L);
                        adapter.notifyItemChanged(Integer.parseInt(sharePos) + 1);
                        adapter.notifyItemRangeChanged(Integer.parseInt(sharePos) + 1, adapter.getItemCount());
                        broadcastPostAction(SocialConstants.FOLLOW_SHARE, Integer.parseInt(sharePos));
                    } else {
                        currentPost.setHidden(false);
                        View view = layoutManager.findViewByPosition(0);
                        if (view != null && getViewType(0) == 3 && isVideoItem(0)) {
                            adapter.updateVideoPlayback(view, false, 0);
                        }
                        broadcastPostAction(SocialUtils.ACTION_FOLLOW, Integer.parseInt(sharePos));
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {

                }
                HomepageHelper.showToast(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.errorImeResultClientError).replace("####", name));
                broadcastBlockStatus(mobile, "A");
            } else if (tag.equals(reportKey)) {
                showReportDialog();
            } else if (tag.contains(interestListKey)) {
                String[] parts = tag.split("\\$");
                try {
                    likeFlags.put(parts[1], flagDone);
                } catch (Exception e) {

                }
            } else if (tag.contains(videoListKey)) {
                String[] parts = tag.split("\\$");
                try {
                    emoFlags.put(parts[1], shareFlagDone);
                } catch (Exception e) {

                }
            } else if (tag.equalsIgnoreCase(SocialUtils.FAVOURITE_KEY)) {
                try {
                    // The reply itself becomes the post's timeline data, with its "show_fav"
                    // flipped: "0" is stored as "1" and any other value as "0". Then the row is
                    // redrawn and other screens are told.
                    String favStatus = response.optString("show_fav");
                    if (favStatus != null && favStatus.equalsIgnoreCase("0")) {
                        response.put("show_fav", "1");
                        currentPost.setTimelineData(response.toString());
                        if (adapter != null) {
                            adapter.notifyItemChanged(position);
                        }
                    } else {
                        response.put("show_fav", "0");
                        currentPost.setTimelineData(response.toString());
                        if (adapter != null) {
                            adapter.notifyItemChanged(position);
                        }
                    }
                    broadcastFavouriteUpdate();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Clears the paused flag and restarts the row at currentPlayingPos when at least half of its
     * texture view is visible.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            paused = false;
            if (adapter != null) {
                View view = layoutManager.findViewByPosition(currentPlayingPos);
                if (view != null && getVisiblePercent(view.findViewById(R.id.texture_view)) >= 50) {
                    adapter.updateVideoPlayback(view, true, currentPlayingPos);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Asks the cricket ticker for fresh data each time the screen becomes visible; errors are
     * ignored.
     */
    @Override
    protected void onStart() {
        super.onStart();
        try {
            CricketTicker.getInstance().refresh();
        } catch (Exception e) {

        }
    }

    /**
     * The row index that pause and resume act on.
     */
    @Override
    public int getCurrentPosition2() {
        return currentPlayingPos;
    }

    /**
     * Returns the fullscreen container's visibility; callers treat GONE as not fullscreen.
     */
    @Override
    public int getDuration2() {
        return fullscreenContainer.getVisibility();
    }

    /**
     * Same dialog as onItemChanged, but a share target also passes the share cast to SocialPost3
     * and the share position is passed through for the post target too; a failed cast is swallowed
     * and no dialog opens.
     */
    public void showOptionsForPost(int way, boolean fromComment, int sharePosition) {
        try {
            if (fromComment && sharePosition >= 0) {
                DialogHelper.showRatingDialog(this, this, way, currentPost, false, HomepageHelper.formatName(shares.get(sharePosition).getName()), fromComment, sharePosition, (SocialPost3) shares.get(sharePosition), false, false);
            } else if (currentPost.getOwner().getType() != null && currentPost.getOwner().getType().trim().length() > 0 && currentPost.getOwner().getType().trim().equals("SHARE")) {
                DialogHelper.showRatingDialog(this, this, way, currentPost, true, HomepageHelper.formatName(currentPost.getShareInfo().getOwner().getName()), fromComment, sharePosition, null, false, false);
            } else {
                DialogHelper.showRatingDialog(this, this, way, currentPost, true, HomepageHelper.formatName(currentPost.getOwner().getName()), fromComment, sharePosition, null, false, false);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Unhides a share: its hide status is cleared and the list redrawn from position + 1 before
     * the request, whose reply is ignored because it uses the unhidePostKey tag. Offline shows a
     * toast and changes nothing.
     */
    @Override
    public void onBufferingChanged(int position, int sharePos) {
        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
            shares.get(sharePos).setHideStatus(0L);
            int adapterPos = position + 1;
            adapter.notifyItemChanged(adapterPos);
            adapter.notifyItemRangeChanged(adapterPos, adapter.getItemCount());
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("mobile", SharedPrefs.getString(VectorApp.getInstance(), "jd_user_number"));
            params.put("udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.getCountryKey("jd_user_udid", this.runningCountry), ""));
            params.put("isdcode", HomepageHelper.getIsdCode(this, this.runningCountry));
            params.put("revid", String.valueOf(shares.get(sharePos).getInternalRevId()));
            params.put("unblock", "1");
            ResultPageApi.getInstance().requestUnhide(HomepageHelper.getSocialApiUrl(), params, this, unhidePostKey, sharePos);
        } else {
            HomepageHelper.showToast(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.mac_default_empty_view_button_message));
        }
    }

    /**
     * Requests the next page when the last visible row reaches the end: first 3 plus 3 visible
     * against a total of 6 gives 6 ≥ 6. It only asks when both paging flags are clear, at least
     * one share is loaded and there is a connection, and it sets the flags first so later scroll
     * events don't send the same page again.
     */
    public void loadMoreIfNeeded(RecyclerView recyclerView, int firstVisible, int visible, int total) {
        if (recyclerView.getAdapter() != null && firstVisible + visible >= total) {
            try {
                if (!moreLoaded && !moreRequested && shares.size() > 0 && ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                    moreLoaded = true;
                    moreRequested = true;
                    maxPageSize = 5;
                    loadMoreShares();
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Reacts to a share with the same rules as onSeekBarUpdate, using the reply's own emotion,
     * total and counts, and redraws row sharePos + 1. Other screens are told only when the post
     * has share comments and the reply is among the loaded shares. Logged-out users go to login
     * with "sharelikereactionfromsharepost" and the share position, which onActivityResult
     * replays.
     */
    public void onShareLikeClick(SocialReply reply, int emoType, int sharePos, int position) {
        if (!HomepageHelper.isLoggedIn()) {
            Intent loginIntent = new Intent(this, LoginActivity.class);
            JSONObject obj = new JSONObject();
            try {
                obj.put("calledFrom", "fromSocialLike");
                obj.put("position", position);
                obj.put("sharepos", sharePos);
                obj.put("emoType", emoType);
                obj.put("sharelikereactionfromsharepost", true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            loginIntent.putExtra(LoginActivity.verificationObjExtra, obj.toString());
            this.startActivityForResult(loginIntent, 997);
        } else {
            if (emoType == 0) {
                emoType = 1;
            }
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("mobile", SharedPrefs.getString(VectorApp.getInstance(), "jd_user_number"));
            params.put("udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.getCountryKey("jd_user_udid", this.runningCountry), ""));
            params.put("isdcode", HomepageHelper.getIsdCode(this, this.runningCountry));
            params.put("revid", String.valueOf(reply.getInternalRevId()));
            params.put("rtyp", "LIKED");
            int foundPos = -1;
            if (currentPost.getShareInfo() != null && currentPost.getShareInfo().getComments() != null) {
                for (int k = 0; k < shares.size(); k++) {
                    if (String.valueOf(reply.getInternalRevId()).equals(String.valueOf(shares.get(k).getInternalRevId()))) {
                        foundPos = k;
                        break;
                    }
                }
            }
            if (reply.getSelfEmotion() != 0L) {
                long current = reply.getSelfEmotion();
                long selected = emoType;
                if (current == selected) {
                    reply.setSelfEmotion(0L);
                    reply.setReactionTotal(reply.getReactionTotal() - 1L);
                    adjustReactionCount(reply.getReactionCounts(), selected, false);
                    params.put("unlike", "1");
                } else {
                    // Switching emotion keeps the total and moves one count from the old type to
                    // the new one.
                    reply.setReactionTotal(reply.getReactionTotal());
                    adjustReactionCount(reply.getReactionCounts(), reply.getSelfEmotion(), false);
                    reply.setSelfEmotion(selected);
                    adjustReactionCount(reply.getReactionCounts(), selected, true);
                    params.put("emo", String.valueOf(emoType));
                }
                if (adapter != null) {
                    View view = layoutManager.findViewByPosition(sharePos + 1);
                    if (view != null) {
                        adapter.updateReactionViews(this, sharePos, view);
                    }
                }
            } else {
                long selected = emoType;
                reply.setSelfEmotion(selected);
                reply.setReactionTotal(reply.getReactionTotal() + 1L);
                adjustReactionCount(reply.getReactionCounts(), selected, true);
                params.put("emo", String.valueOf(emoType));
                if (adapter != null) {
                    View view = layoutManager.findViewByPosition(sharePos + 1);
                    if (view != null) {
                        adapter.updateReactionViews(this, sharePos, view);
                    }
                }
            }
            if (foundPos >= 0) {
                Intent intent = new Intent("SOCIAL_RECEIVER_INTENT");
                intent.putExtra(SocialConstants.KEY_REFRESH, true);
                intent.putExtra(SocialConstants.KEY_ACTION, SocialConstants.RESULT_SHARE_COMMENT);
                intent.putExtra(SocialConstants.EXTRA_SHARE_REV_ID, String.valueOf(reply.getInternalRevId()));
                sharedPostList.clear();
                sharedPostList.add(currentPost);
                intent.putParcelableArrayListExtra("SOCIAL_DATA", sharedPostList);
                try {
                    EventBus.getDefault().post(new ActivityResult(currentPost, SocialConstants.RESULT_SHARE_COMMENT, intent));
                } catch (Exception e) {

                }
                VectorApp.getInstance().sendBroadcast(intent);
            }
            ResultPageApi.getInstance().requestLikeUnlike(HomepageHelper.getSocialApiUrl(), params, this, "likeunlike", -1);
        }
    }

    /**
     * Shows the fullscreen loader while fullscreen is visible; onRequestRefresh hides it again.
     */
    @Override
    public void release() {
        if (fullscreenContainer != null && fullscreenContainer.getVisibility() == View.VISIBLE) {
            ProgressBar progressBar = (ProgressBar) fullscreenContainer
                    .findViewWithTag(loaderTag);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Safe to call when no loop was ever started.
     */
    public void removeProgressCallbacks() {
        if (handler != null && progressRunnable != null) {
            handler.removeCallbacks(progressRunnable);
        }
    }

    @Override
    public void onAdjustment(int count, int index) {
        heightByPosition.put(index, count);
    }

    /**
     * A muted setting, which is the default when none is saved, gives 1.0 and an unmuted one 0.0.
     */
    @Override
    public float getRatio(int position) {
        if (SharedPrefs.getBooleanOrDefault(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", Boolean.TRUE)) {
            return 1.0F;
        }
        return 0.0F;
    }

    /**
     * Hides the ticker overlay once the app's errorCount reaches 3.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(TickerHolder tickerHolder) {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (cricketTickerOverlay != null && VectorApp.getInstance().errorCount == 3) {
                        cricketTickerOverlay.hideTicker();
                    }
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * These listener callbacks are left empty: this screen takes no action for them.
     */
    @Override
    public void onPlayerPositionChanged(FeedItem feedItem, int position, int mediaPos, int type) {
    }

    @Override
    public void onProfileClick(String mobile, String name, View view) {
    }

    @Override
    public void onItemClicked(FeedItem feedItem, int position) {
    }

    @Override
    public void attachPlayerViews(RelativeLayout layout, RelativeLayout parentLayout, YoutubePlayerJustdialWithActivity activity, int position,
            int width, int height) {
    }

    @Override
    public void onPlaybackOptionsChanged(int position, boolean first, boolean second, boolean third, boolean fourth, int sharePos) {
    }

    @Override
    public void onAlertDialogCancel() {
    }

    @Override
    public void onItemRemoved(FeedItem feedItem, int position) {
    }
}
