/*
 * Turns a server response into feed posts for a comment screen and keeps that screen in step with
 * social actions broadcast from elsewhere in the app. populateComments reads the "elements" array
 * of a JSON object and builds one FeedItem per element. For each item it adds a media height, the
 * item's own reviews, commenters, likers, share details, active transaction buttons and cities. It
 * files every item in postsByDocId and postsByOwner and keeps the first as socialData2. The
 * receiver maps each broadcast flag to one handler method. populateComments reads screenWidth and
 * commentKey, so both must be set before it runs.
 */
package com.velrevan.search.social;

import androidx.fragment.app.DialogFragment;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.Gson;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.velrevan.search.ChatPopupHelper;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.model2.FeedEntry;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.model.ReviewThread;
import com.velrevan.search.model.NewsImage;
import com.velrevan.search.model.Review;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import org.json.JSONArray;
import org.json.JSONObject;
import android.view.MotionEvent;
import androidx.recyclerview.widget.RecyclerView;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.social.events.SocialShare;
import com.velrevan.search.model2.PhotoGallery;
import com.velrevan.search.model2.FeedCard;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.webview.PrefUtil;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import org.json.JSONException;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import androidx.appcompat.app.AlertDialog;
import com.velrevan.search.R;
import com.velrevan.search.detailpage.DialogHelper;
import com.velrevan.search.detailpage.DialogManager;
import com.velrevan.search.model.ResultCounts;
import com.velrevan.search.reveiwnew.RatingRefresh;
import com.velrevan.search.social.events.NewsTopicChangedEvent;
import com.velrevan.search.social.p4.ReportReason;
import com.velrevan.search.social.socialreaction.SocialReaction;
import org.greenrobot.eventbus.EventBus;
import android.content.pm.ActivityInfo;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import com.velrevan.search.social.video.YoutubePlayerJustdialWithActivity;
import java.util.List;
import java.util.concurrent.TimeUnit;
import android.media.MediaPlayer;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.Iterator;
import androidx.core.content.ContextCompat;
import com.velrevan.search.LocaleHelper;
import com.velrevan.search.social.controls.PlaybackInfo;
import com.velrevan.search.detailpage.RateBusinessFragment;
import com.velrevan.search.reveiwnew.RatingAndReview;
import com.velrevan.search.social.checkin.CheckInItem;
import android.content.IntentFilter;
import android.text.Editable;
import android.util.DisplayMetrics;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import com.velrevan.search.drawer.DrawerMenuAdapter;
import com.velrevan.search.social.events.RatingEvent;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.velrevan.search.cricketticker.CricketTickerManager;
import com.velrevan.search.util.DialogUtils;
import android.os.Build;
import com.velrevan.search.social.events.BannerRefreshEvent;
import com.velrevan.search.social.events.BannerDataEvent;

/**
 * Serves as the target for many listener interfaces at once, so adapters and helpers can call back
 * into one activity that holds the post maps, the player state and the input views.
 */
public class SocialCommentActivity extends AppCompatActivity implements SocialListener2, ResponseListener, ShareListener, SocialActionListener2,
        CommentListener, SocialActionListener, VideoPlayerControls, HideListener, CommentUpdateListener, SocialCallback {
    /**
     * Static fields, so they are shared by every instance and keep their values across activity
     * launches within the process; the static block sets their starting values.
     */
    public static int selectedIndex;
    public static long lastRequestId;
    public static int typeComment;
    public static int typeReply;

    /**
     * Holds the comment list in display order, while commentsById gives lookup of the same
     * CommentItem objects by key; the two are meant to hold the same entries.
     */
    /**
     * Newest first, because addPendingComment inserts at index 0. List index i is shown at adapter
     * position i + 1 because the header takes position 0.
     */
    /**
     * Indexed by adapter child position: deleteCommentAt and setCommentExpanded read from it
     * directly, so the position must be within its bounds.
     */
    /**
     * Backing list handed to CommentsAdapter by reference; the response handlers append to it and
     * then notify the adapter, so items should only be added together with a matching notify call.
     */
    /**
     * Top-level comments in display order; adapter row = index + 1 because row 0 holds the post
     * itself.
     */
    /**
     * Shared by reference with CommentsAdapter, and the dialog callback indexes it with the JSON
     * "position", so dialog positions must match this list's indices.
     */
    /**
     * Backing list for the comment rows; adapter row 0 is the post itself, so comment i is shown
     * at adapter position i + 1.
     */
    private ArrayList<SocialPost2> comments = new ArrayList<>();
    /**
     * Maps ids to the same CommentItem objects held in comments. A sent comment is stored first
     * under its local sequence id and, after success, also under the server comment id, so both
     * keys reach one object.
     */
    /**
     * Lookup from comment id to comment, used when replies for one comment arrive.
     */
    /**
     * Keyed by comment id. updateLikeState and markCommentRead fetch an entry, change it in place
     * and put it back, so the lookup must succeed before the setter runs.
     */
    /**
     * Index from review id to item; a repeated id overwrites the earlier map entry while the list
     * keeps both items.
     */
    private HashMap<String, SocialPost2> commentsById = new HashMap<>();
    /**
     * Source of local comment ids. Each send pre-increments it, so ids run 1, 2, 3 and so on
     * within this instance.
     */
    private int commentSeq = 0;
    /**
     * Playback state handed over by the launching screen; onCreate resets its volume info and
     * saves it for list position 0 so the first item can pick it up.
     */
    private PlaybackInfo playbackInfo;
    private boolean isLoading = false;
    /**
     * These three values (first visible row, visible row count, row count) are passed to
     * checkLoadMore on every scroll event.
     */
    private int pendingIndex;
    private String docId;
    /**
     * reviewId is sent as revid in post-level requests and passed to the timeline call;
     * commentType fills the type parameter of both like requests.
     */
    private String commentType;
    private CommentCallback commentListener;
    /**
     * The list view for the post and its comments; it also takes a player selector, a cache
     * manager and saved playback info, so it drives video playback as well as layout.
     */
    private Container container;
    /**
     * Used by queueItem to find the on-screen row view for a position so the like state can be
     * redrawn in place.
     */
    private LinearLayoutManager layoutManager;
    /**
     * Hosts the fullscreen player; releasePlayer only acts while it is visible.
     */
    private FrameLayout fullscreenContainer;
    /**
     * Holds the most recent progress dialog; each showProgressDialog call replaces the reference.
     */
    private Dialog dialog;
    private boolean allowActions = false;
    PlayerSelector playerSelector = PlayerSelector.DEFAULT;
    private AppCompatAutoCompleteTextView commentInput;
    private AppCompatImageView attachIcon;
    /**
     * Becomes true only when onCreate builds the adapter for a content type 3 post; while false,
     * bottomLayout is made visible near the end of onCreate.
     */
    private boolean hasAdapter = false;
    private AppCompatImageView clearButton;
    private RelativeLayout centerLayout;
    /**
     * Sent back as "comment_count" when the screen was opened with "allreviewcomment", but only if
     * it is non-zero.
     */
    private int commentCount = 0;
    /**
     * Header title to restore when the reply fragment closes; a null or blank value falls back to
     * the review_count_label string.
     */
    private String defaultTitle = "";
    private RelativeLayout contentLayout;
    /**
     * defaultWidth and defaultHeight are the size the YouTube wrapper and player are reset to when
     * onBackPressed leaves YouTube full screen.
     */
    private int defaultWidth;
    private int defaultHeight;
    /**
     * Starts equal to modeFullscreen (1); modeYoutubeFullscreen (2) is the only other mode value
     * declared here.
     */
    /**
     * Starts at 1 and becomes modeYoutubeFullscreen (2) when setupPlayerViews runs.
     */
    // Which player is currently shown full screen: the native video or the YouTube player
    private int currentMode = 1;
    /**
     * Compared with currentMode in onBackPressed: 1 selects the native-video restore path and 2
     * selects the YouTube restore path.
     */
    private int modeFullscreen = 1;
    private int modeYoutubeFullscreen = 2;
    /**
     * Autoboxed to Integer 100 in releasePlayer and used as a view tag, so the progress bar must
     * carry an Integer tag equal to 100.
     */
    /**
     * Used as a view tag rather than a length: pausePlayback looks up a ProgressBar carrying this
     * tag inside the fullscreen container.
     */
    private int maxLength = 100;
    /**
     * Three delays in milliseconds, rising in steps of 100 from 200 to 400, for work posted on
     * handler.
     */
    /**
     * setupVideoToggle uses mediumDelay, loadDelayMillis and longestDelay as a tag and an id, not
     * as delays. The toggle button is found by the id in longestDelay, and its tag switches
     * between mediumDelay and loadDelayMillis to record its state.
     */
    /**
     * These three values also serve as view tags in resumePlayback: loadDelayMillis marks the
     * toggle as "playing" and mediumDelay as "paused".
     */
    private int mediumDelay = 200;
    private int loadDelayMillis = 300;
    private int longestDelay = 400;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the activity, which for an activity is the main thread.
     */
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity, so
     * posted tasks run on the main thread.
     */
    protected final Handler handler = new Handler();
    /**
     * Held so the self-reposting video task can later be removed by openFullScreen(false) or
     * stopSeekUpdates.
     */
    /**
     * Single periodic time-update task. startProgressUpdates replaces it, and ProgressListener
     * removes it from handler while the user drags.
     */
    protected Runnable pendingTask;

    int scrollDistance;

    private TextWatcher commentWatcher;
    private int screenWidth;

    private int lastPromoIndex;

    /**
     * Read only by the hide-share reply branch, which stores it as the share's hide id, so it must
     * be set before a hide request for a share is sent.
     */
    private int pendingShareId;

    private TextView headerText;
    private TextView subHeaderText;
    private TextView messageText;
    private TextView titleText;
    private TextView countText;
    private TextView detailText;
    private FrameLayout videoFrame;
    private RelativeLayout.LayoutParams layoutParams;
    /**
     * Dismissed whenever the list scrolls.
     */
    /**
     * Reaction popup from the last setItemSize call; a reaction tap dismisses it before the
     * reaction is applied.
     */
    PopupWindow popupWindow;
    private RelativeLayout footerLayout;
    private String postId;
    private String commentKey;
    /**
     * The post this screen is about. Every update helper edits it in place and then notifies
     * adapter position 0.
     */
    /**
     * The single post every hide, unhide, like and block call works on; it must be non-null before
     * any of them runs.
     */
    /**
     * The post whose comments are shown; its title, comment-disabled flag and analytics JSON drive
     * the header, the empty state and reaction refreshes.
     */
    /**
     * The post on screen; delete, edit and post-level like handling all read it, so it must be set
     * before any of those callbacks run.
     */
    private FeedItem socialData2;
    private ChatPopupHelper chatPopupHelper;
    public String source;
    private RelativeLayout headerLayout;
    private RelativeLayout inputLayout;
    private RelativeLayout bottomLayout;
    /**
     * A value of -1 means no position is selected, because list positions start at 0.
     */
    /**
     * Static, so one value is shared by every instance of this activity.
     */
    private int selectedPosition = -1;
    private int scrollState = 0;
    private boolean firstLoad = true;
    int visibleHeight = 0;
    final Rect visibleFrame = new Rect();
    private boolean isPaused = false;
    /**
     * Maps a key to a list index, and playPositions maps a key to a saved playback position, so a
     * video can resume where it stopped.
     */
    private HashMap<String, Integer> indexById = new HashMap<>();
    private HashMap<String, Integer> playPositions = new HashMap<>();
    /**
     * Status values 0, 1 and 2 for none, pending and done, and scroll directions 0, 1 and 2 for
     * none, up and down, are public instance fields rather than constants.
     */
    public int statusNone = 0;
    public int statusPending = 1;
    public int statusDone = 2;
    public int scrollNone = 0;
    public int scrollUp = 1;
    public int scrollDown = 2;
    private String addInterestListKey = "addinterestlist";
    private String addVideoListKey = "addvideolist";
    /**
     * Caches a measured height for each list position, so a later layout pass can look it up by
     * position.
     */
    private HashMap<Integer, Integer> heightsByPosition = new HashMap<>();

    // Routes social actions broadcast from other screens to this activity
    private BroadcastReceiver socialReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // On a stop request, a video in the fullscreen container is handled by leaving
            // fullscreen; otherwise the video at the position from getCurrentPosition4 is paused.
            if (intent.getBooleanExtra(SocialConstants.EXTRA_PAUSE_VIDEO, false)) {
                if (SocialCommentActivity.this.fullscreenContainer.getVisibility() == View.VISIBLE) {
                    SocialCommentActivity.this.onBackPressed();
                } else {
                    SocialCommentActivity activity = SocialCommentActivity.this;
                    activity.pauseVideoAt(activity.getCurrentPosition4());
                }
            } else if (intent.getBooleanExtra(SocialUtils.ELEMENT_UNSAVE_SAVELIST_ACTION, false)) {
                // A missing "type" extra reads as -1, and handleSocialEvent receives a null item
                // on this path.
                int type = intent.getIntExtra("type", -1);
                String id = intent.getStringExtra("id");
                SocialCommentActivity.this.subscribeLike(id, null, type);
            } else if (intent.getBooleanExtra(SocialConstants.IS_SAVED_STATUS_UPDATED, false)) {
                int type = intent.getIntExtra("type", -1);
                // Only type 1 with a SOCIAL_DATA list, or type 0, reaches handleSocialEvent; any
                // other type is ignored. Any exception here is swallowed, so a bad extra leaves
                // the screen unchanged.
                try {
                    if (type == 1 && intent.getParcelableArrayListExtra("SOCIAL_DATA") != null) {
                        // Only the first FeedItem in the parcelable list is used; any other
                        // entries are ignored.
                        FeedItem item = (FeedItem) intent.getParcelableArrayListExtra("SOCIAL_DATA").get(0);
                        String id = intent.getStringExtra("id");
                        SocialCommentActivity.this.subscribeLike(id, item, type);
                    } else if (type == 0) {
                        String id = intent.getStringExtra("id");
                        SocialCommentActivity.this.subscribeLike(id, null, type);
                    }
                } catch (Exception e) {}
            } else if (intent != null && intent.getBooleanExtra(SocialConstants.KEY_BLOCK_STATUS_CHANGED, false)) {
                // Passes the mobile and blockStatus extras as received; a missing extra arrives as
                // null.
                SocialCommentActivity.this.updateTextAndRefresh(intent.getStringExtra("mobile"), intent.getStringExtra("blockStatus"));
            } else if (intent != null && intent.getBooleanExtra(SocialUtils.SOCIAL_FOLLOW_TYPE_ACTION, false)) {
                // A profile block updates the comment data first, then refreshes the promo views
                // with the same mobile and block status.
                SocialCommentActivity.this.saveCommentEdit(intent.getStringExtra("mobile"), intent.getStringExtra("blockStatus"));
                SocialCommentActivity.this.refreshPromoViews(intent.getStringExtra("mobile"), intent.getStringExtra("blockStatus"));
            } else if (intent != null && intent.getBooleanExtra(SocialUtils.SHARE_FEED_EDIT_ACTION, false)) {
                if (intent.hasExtra("SOCIAL_DATA")) {
                    FeedItem item = (FeedItem) intent.getParcelableArrayListExtra("SOCIAL_DATA").get(0);
                    // The "profile" flag picks updateItemText; otherwise, and also when the flag
                    // is missing, updateCommentText gets the same item, sharer id and share text.
                    if (intent.getBooleanExtra("profile", false)) {
                        SocialCommentActivity.this.updateItemText(item, intent.getStringExtra("sharerid"),
                                intent.getStringExtra("sharetext"));
                    } else {
                        SocialCommentActivity.this.updateCommentText(item, intent.getStringExtra("sharerid"),
                                intent.getStringExtra("sharetext"));
                    }
                }
            } else if (intent != null && intent.getBooleanExtra(SocialUtils.FEED_EDIT_ACTION, false)) {
                // An image list takes precedence: when "imagelist" is present, SOCIAL_DATA is not
                // looked at even if it is also present.
                if (intent.hasExtra("imagelist")) {
                    try {
                        ArrayList<FeedEntry> images = intent.getParcelableArrayListExtra("imagelist");
                        SocialCommentActivity.this.replaceItemData(images, intent.getStringExtra("text"),
                                intent.getStringExtra("revid"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (intent.hasExtra("SOCIAL_DATA")) {
                    // A rating edit carries only strings (rating, review id, opinion); other edits
                    // carry a full FeedItem, plus a "metadata" flag that defaults to false.
                    if (intent.getBooleanExtra("frmrating", false)) {
                        SocialCommentActivity.this.updateLikeStatus(intent.getStringExtra("rating"), intent.getStringExtra("revid"),
                                intent.getStringExtra("opinion"));
                    } else {
                        FeedItem item = (FeedItem) intent.getParcelableArrayListExtra("SOCIAL_DATA").get(0);
                        SocialCommentActivity.this.refreshItemFields(item, intent.getBooleanExtra("metadata", false));
                    }
                }
            }
        }
    };

    /**
     * Paging state: pageSize 20 items, and both page counters start at 1.
     */
    private int pageSize = 20;
    private int pageNumber = 1;
    private boolean isLastPage = false;
    private int currentPage = 1;
    private boolean canLoadMore = true;
    private boolean autoPlay = true;
    private boolean isRefreshing = false;
    /**
     * Both maps keep insertion order. Putting a key that is already present replaces the value but
     * keeps the key's first position.
     */
    /**
     * Posts whose details JSON and friend rating are filled in by the getTimeline and getFratings
     * branches; LinkedHashMap keeps insertion order for iteration.
     */
    /**
     * Both maps keep insertion order; handleCommentsResponse fills them from socialData2 and
     * passes the owner-keyed one to fetchTimeline and renderPosts.
     */
    LinkedHashMap<String, FeedItem> postsByDocId = new LinkedHashMap<>();
    LinkedHashMap<String, FeedItem> postsByOwner = new LinkedHashMap<>();
    /**
     * Each entry is a reaction name followed by "$" and a number, so splitting on "$" gives the
     * name and its number.
     */
    String[] reactionTypes = {"like$1", "love$2", "haha$3", "wow$4", "sad$5", "angry$6"};
    private ArrayList<FeedItem> feedItems = new ArrayList<>();
    public String actionHideProfileShare = "hideprofilepostprofileshare";
    public String actionHidePost = "hidepost";
    public String actionDeletePost = "deletepost";
    public String actionDeleteShare = "deletepostshare";
    public String actionUnhidePost = "unhidepost";
    private String actionHideComment = "hidecomment";
    private String actionUnhideComment = "unhidecomment";
    public String actionReportComment = "reportcomment";
    public String actionReportPostComment = "reportpostcomment";
    public String actionUnfollowPerson = "unfollowpersoncomment";
    public String actionFollowPerson = "followpersoncommentfollow";
    public String actionUnfollowProfile = "unfollowprofilepersonprofileshare";
    public String actionFollowProfile = "followprofilepersonprofilesharefollow";
    /**
     * Matches the "A" that populateComments gives a shared user who has no status.
     */
    private String defaultStatus = "A";
    public String reportPostForShare = "REPORT_POST_FOR_SHARE";
    public FeedItem selectedItem = null;

    static {
        String addCommentUrl = HomepageUtils.apiBaseUrl + "AddComment.php?";
        // These values apply when the class loads; instances can change them later, since the
        // fields are public and static.
        selectedIndex = 0;
        lastRequestId = 1L;
        typeComment = 1;
        typeReply = 2;
    }

    /**
     * Builds FeedItems from the "elements" array of jsonObject and records them in postsByDocId
     * and postsByOwner. When at least one is built, the first becomes socialData2. Nothing is
     * returned, and every exception is caught and printed. A missing "elements" array, or an
     * element that is not an object, throws inside the inner try. Items already built stay in the
     * two maps, but socialData2 is then not assigned.
     */
    private void populateComments(JSONObject jsonObject) {
        try {
            // The docId extra replaces the field only when it is non-blank, so an empty or
            // whitespace value keeps any docId set earlier.
            if (getIntent().hasExtra("docId") && getIntent().getStringExtra("docId") != null && getIntent().getStringExtra("docId").trim().length() > 0) {
                docId = getIntent().getStringExtra("docId");
            }
            // Each of these three starts as an empty string and takes its intent extra only when
            // that extra is present and non-blank.
            String mAddress = "", mBName = "", mBAge = "";
            if (getIntent().hasExtra("mAddress") && getIntent().getStringExtra("mAddress") != null && getIntent().getStringExtra("mAddress").trim().length() > 0) {
                mAddress = getIntent().getStringExtra("mAddress");
            }
            if (getIntent().hasExtra("mBName") && getIntent().getStringExtra("mBName") != null && getIntent().getStringExtra("mBName").trim().length() > 0) {
                mBName = getIntent().getStringExtra("mBName");
            }
            if (getIntent().hasExtra("mAge") && getIntent().getStringExtra("mAge") != null && getIntent().getStringExtra("mAge").trim().length() > 0) {
                mBAge = getIntent().getStringExtra("mAge");
            }
            ArrayList<FeedItem> itemArrayList = new ArrayList<>();

            try {

                JSONArray jsonArray = jsonObject.optJSONArray("elements");

                for (int i = 0, l = jsonArray.length(); i < l; i++) {
                    JSONObject jsonObject1 = (JSONObject) jsonArray.get(i);
                    if (jsonObject1 != null) {
                        Gson jsonMapper = new Gson();
                        // Every element is handled with the same Gson instance; the shared and
                        // button sections below reuse it for their own parts.
                        FeedItem entry = jsonMapper.fromJson(jsonObject1.toString(), FeedItem.class);
                        // A non-empty docId is forced onto every item, overriding the value the
                        // item came with.
                        if (docId != null && !docId.equals(""))
                            entry.setDocId(docId);
                        entry.setScreenWidth(screenWidth);

                        try {
                            // mediaSize holds two numbers split by ":", taken as width and height.
                            // The height is the screen width divided by their ratio. With "4:3"
                            // and screenWidth 1080, the ratio is about 1.333 and the height is
                            // 810.
                            if (entry.getPostData() != null && entry.getPostData().getMediaSize() != null && entry.getPostData().getMediaSize().trim().length() > 0
                                    && entry.getPostData().getMediaSize().contains(":")) {
                                String[] base = entry.getPostData().getMediaSize().split(":");

                                // Despite its name, this value is width over height, not a height;
                                // dividing screenWidth by it gives the height.
                                float mediaHeight = Float.parseFloat(base[0]) / Float.parseFloat(base[1]); // ratios

                                entry.setMediaHeight((int) ((float) screenWidth / mediaHeight));

                            } else if (entry.getPostData() != null && entry.getPostData().getMediaSource() != null && entry.getPostData().getMediaType() != null) {
                                // A YouTube video without mediaSize gets a fixed 16:9 frame. With
                                // screenWidth 1080, 1080 / 1.7778 is about 607.5, and the cast
                                // truncates it to 607.
                                if (entry.getPostData().getMediaType().equalsIgnoreCase("video") && entry.getPostData().getMediaSource().toLowerCase(Locale.getDefault()).equals("youtube")) {
                                    String mediaSize = "16:9";
                                    String[] base = mediaSize.split(":");
                                    float ratio = Float.parseFloat(base[0]) / Float.parseFloat(base[1]);
                                    entry.setMediaHeight((int) (screenWidth / ratio));

                                } else {
                                    // Any other media, or no media source or type at all, gets a
                                    // square frame as tall as the screen is wide.
                                    entry.setMediaHeight(screenWidth);
                                }
                            } else {
                                entry.setMediaHeight(screenWidth);
                            }

                        } catch (Exception e) {
                            // A part of mediaSize that is not a number makes parseFloat throw, so
                            // the item falls back to a square frame here.
                            entry.setMediaHeight(screenWidth);
                        }

                        JSONArray meArray = jsonObject1.optJSONArray("me");
                        // Only a non-empty "me" array replaces the item's review list; when the
                        // array is empty or absent, setMyReviews is not called.
                        if (meArray != null && jsonObject1.optJSONArray("me").length() > 0) {
                            ArrayList<SocialReview> userReviewArrayList = new ArrayList<>();
                            for (int k = 0; k < jsonObject1.optJSONArray("me").length(); k++) {
                                JSONObject jsonObject11 = jsonObject1.optJSONArray("me").optJSONObject(k);

                                SocialReview meItem = new SocialReview();
                                meItem.setMobile(jsonObject11.optString("mob", ""));
                                // Missing fields get defaults: an empty mobile, reaction "UNLIKE"
                                // and emotion 0. The review id uses plain optString, which gives
                                // an empty string when the key is absent.
                                meItem.setReactionType(jsonObject11.optString("rtyp", "UNLIKE"));
                                meItem.setReviewId(jsonObject11.optString("revid"));
                                meItem.setEmotion(jsonObject11.optInt("emo", 0));
                                meItem.setReview(jsonObject11.optString("review", ""));
                                meItem.setAge(jsonObject11.optString("age", ""));
                                meItem.setRatings(jsonObject11.optString("ratings", ""));

                                try {
                                    // The plain mobile is the text after the last "-", so
                                    // "91-9800" gives "9800"; with no "-" the whole string is
                                    // used.
                                    if (meItem.getMobile() != null && meItem.getMobile().contains("-")) {
                                        String[] name1 = meItem.getMobile().split("-");

                                        meItem.setPlainMobile(name1[name1.length - 1]);
                                    } else {
                                        meItem.setPlainMobile(meItem.getMobile());
                                    }

                                } catch (Exception e) {
                                    // This catch is reached when split gives an empty array, as
                                    // for a mobile of just "-". Index -1 then throws, and the full
                                    // mobile is kept.
                                    meItem.setPlainMobile(meItem.getMobile());
                                }

                                userReviewArrayList.add(meItem);

                            }
                            entry.setMyReactions(userReviewArrayList);
                        }

                        // The "next" array is read twice. This pass adds only commenters, and the
                        // next pass adds only likers. One element that has both adds one of each,
                        // and all comments are added before any liker.
                        if (jsonObject1.optJSONArray("next") != null && jsonObject1.optJSONArray("next").length() > 0) {
                            for (int k = 0; k < jsonObject1.optJSONArray("next").length(); k++) {
                                JSONObject jsonObjectNext = jsonObject1.optJSONArray("next").optJSONObject(k);

                                if (jsonObjectNext != null && jsonObjectNext.optJSONObject("commenter") != null) {
                                    JSONObject commenter = jsonObjectNext.optJSONObject("commenter");

                                    if (commenter != null) {
                                        SocialPost2 commentActor = new SocialPost2();
                                        // The age defaults to "0" here, but likers below default
                                        // to an empty age.
                                        commentActor.setAge(commenter.optString("age", "0"));
                                        commentActor.setHidden(commenter.optInt("hidden", 0));
                                        commentActor.setMobile(commenter.optString("mob", ""));
                                        commentActor.setName(commenter.optString("name", ""));
                                        commentActor.setPhoto(commenter.optString("photo", ""));
                                        commentActor.setRatings(commenter.optInt("ratings", 0));
                                        commentActor.setReviewId(commenter.optString("revid"));
                                        commentActor.setReactionType(commenter.optString("rtyp", ""));
                                        commentActor.setReview(commenter.optString("review", ""));
                                        commentActor.setExpanded(false);
                                        commentActor.setEditing(false);
                                        // The raw name is replaced by the name that
                                        // getContactDisplayName returns for this mobile and name,
                                        // and that display name is then also stored as the name.
                                        commentActor.setDisplayName(HomepageUtils.getContactDisplayName(commentActor.getMobile(), commentActor.getName()));
                                        commentActor.setName(commentActor.getDisplayName());

                                        try {
                                            if (commentActor.getMobile() != null && commentActor.getMobile().contains("-")) {
                                                String[] name1 = commentActor.getMobile().split("-");

                                                // Applies the same last-part-after-"-" rule as for
                                                // the review items.
                                                commentActor.setPlainMobile(name1[name1.length - 1]);
                                            } else {
                                                commentActor.setPlainMobile(commentActor.getMobile());
                                            }

                                        } catch (Exception e) {
                                            commentActor.setPlainMobile(commentActor.getMobile());
                                        }


                                        entry.addComment(commentActor);
                                    }
                                }
                            }
                        }

                        if (jsonObject1.optJSONArray("next") != null && jsonObject1.optJSONArray("next").length() > 0) {
                            for (int k = 0; k < jsonObject1.optJSONArray("next").length(); k++) {
                                JSONObject jsonObjectNext = jsonObject1.optJSONArray("next").optJSONObject(k);

                                if (jsonObjectNext != null && jsonObjectNext.optJSONObject("liker") != null) {
                                    JSONObject liker1 = jsonObjectNext.optJSONObject("liker");

                                    if (liker1 != null) {
                                        Liker liker = new Liker();

                                        liker.setAge(liker1.optString("age", ""));
                                        liker.setMobile(liker1.optString("mob", ""));
                                        liker.setName(liker1.optString("name", ""));
                                        liker.setPhoto(liker1.optString("photo", ""));
                                        liker.setRatings(liker1.optInt("ratings", 0));
                                        liker.setReviewId(liker1.optString("revid"));
                                        liker.setReactionType(liker1.optString("rtyp", ""));
                                        liker.setReview(liker1.optString("review", ""));
                                        // The emotion is read as a long here, while the "me"
                                        // entries read it as an int.
                                        liker.setEmotion(liker1.optLong("emo", 0));

                                        liker.setDisplayName(HomepageUtils.getContactDisplayName(liker.getMobile(), liker.getName()));
                                        liker.setName(liker.getDisplayName());


                                        try {
                                            if (liker.getMobile() != null && liker.getMobile().contains("-")) {
                                                String[] name1 = liker.getMobile().split("-");

                                                liker.setPlainMobile(name1[name1.length - 1]);
                                            } else {
                                                liker.setPlainMobile(liker.getMobile());
                                            }

                                        } catch (Exception e) {
                                            liker.setPlainMobile(liker.getMobile());
                                        }

                                        entry.addLiker(liker);

                                    }
                                }

                            }
                        }


                        // A share is recorded only when it has an owner and a non-empty "other"
                        // list. A share with an owner but no other users gets no SharedInfo.
                        if (jsonObject1.optJSONObject("shared") != null && jsonObject1.optJSONObject("shared").optJSONObject("owner") != null) {

                            if (jsonObject1.optJSONObject("shared").optJSONArray("other") != null && jsonObject1.optJSONObject("shared").optJSONArray("other").length() > 0) {
                                ReviewThread sharedInfo = new ReviewThread();
                                Review shareOwner =
                                        jsonMapper.fromJson(jsonObject1.optJSONObject("shared").optJSONObject("owner").
                                                toString(), Review.class);

                                // The value from isPlaying() is passed where getContactDisplayName
                                // takes a mobile elsewhere. The result is stored as memberId and
                                // then copied into the name.
                                shareOwner.setMemberId(HomepageUtils.getContactDisplayName(shareOwner.isPlaying(), shareOwner.getName()));
                                shareOwner.setName(shareOwner.getMemberId());
                                sharedInfo.setOwner(shareOwner);

                                ArrayList<SharedUser> others = new ArrayList<>();

                                for (int k = 0; k < jsonObject1.optJSONObject("shared").optJSONArray("other").length(); k++) {
                                    SharedUser shareOther =
                                            jsonMapper.fromJson(jsonObject1.optJSONObject("shared").optJSONArray("other").optJSONObject(k).
                                                    toString(), SharedUser.class);


                                    // A sharer with no status gets "A", the same value as
                                    // defaultStatus.
                                    if (shareOther.getStatus() == null)
                                        shareOther.setStatus("A");
                                    shareOther.setExpanded(false);
                                    shareOther.setEditing(false);
                                    shareOther.setDisplayName(HomepageUtils.getContactDisplayName(shareOther.getMobile(), shareOther.getName()));
                                    shareOther.setName(shareOther.getDisplayName());

                                    // Opened from a notification: mark the sharer it points to
                                    if (getIntent().getBooleanExtra("frmnotification", false)) {
                                        // The sharer's id, as a string, is compared with
                                        // commentKey. When several sharers match, each call
                                        // overwrites the last, so the final match wins.
                                        if (commentKey.equals(String.valueOf(shareOther.getId()))) {

                                            entry.setSelectedShare(shareOther);
                                        }
                                    }

                                    try {
                                        // Applies the same plain-mobile rule, with the fallback to
                                        // the full mobile on any exception.
                                        if (shareOther != null && shareOther.getMobile() != null && shareOther.getMobile().contains("-")) {
                                            String[] name1 = shareOther.getMobile().split("-");
                                            shareOther.setPlainMobile(name1[name1.length - 1]);
                                        } else {
                                            shareOther.setPlainMobile(shareOther.getMobile());
                                        }
                                    } catch (Exception e) {
                                        shareOther.setPlainMobile(shareOther.getMobile());
                                    }

                                    others.add(shareOther);
                                }
                                sharedInfo.setOthers(others);
                                entry.setSharedInfo(sharedInfo);

                            }


                        }


                        // Only buttons whose "is_active" is exactly "1" are kept, and a missing
                        // flag counts as "0". When every button is inactive, an empty list is
                        // still set on the post data.
                        if (jsonObject1.optJSONObject("pdata") != null && jsonObject1.optJSONObject("pdata").optJSONArray("txnbtndata") != null
                                && jsonObject1.optJSONObject("pdata").optJSONArray("txnbtndata").length() > 0) {

                            JSONArray jsonArray1 = jsonObject1.optJSONObject("pdata").optJSONArray("txnbtndata");

                            ArrayList<NewsImage> txnButtonArrayList = new ArrayList<>();
                            for (int m = 0; m < jsonArray1.length(); m++) {
                                if (jsonArray1.optJSONObject(m).optString("is_active", "0").equals("1")) {
                                    NewsImage txnButton = jsonMapper.fromJson(jsonArray1.optJSONObject(m).toString(), NewsImage.class);

                                    txnButtonArrayList.add(txnButton);
                                }

                            }
                            entry.getPostData().setSubItems(txnButtonArrayList);

                        }

                        // Every array element is added as a string, so the city list keeps the
                        // same order and length as the JSON array.
                        if (jsonObject1.optJSONObject("pdata") != null && jsonObject1.optJSONObject("pdata").optJSONArray("city") != null
                                && jsonObject1.optJSONObject("pdata").optJSONArray("city").length() > 0) {

                            JSONArray jsonArray1 = jsonObject1.optJSONObject("pdata").optJSONArray("city");

                            ArrayList<String> cities = new ArrayList<>();
                            for (int p = 0; p < jsonArray1.length(); p++) {

                                cities.add(jsonArray1.optString(p));

                            }
                            entry.getPostData().setCities(cities);

                        }

                        // Each item starts collapsed and not in editing mode, like the comments
                        // and sharers built above.
                        entry.setExpanded(false);
                        entry.setEditing(false);


                        // The item is added before its owner's name is changed. The list holds the
                        // same object, so the display-name change below still shows in it.
                        itemArrayList.add(entry);
                        // The owner's name becomes the display name that getContactDisplayName
                        // returns for isPlaying() and the raw name, stored as memberId and copied
                        // into the name. An item without an owner throws here and ends the loop
                        // through the outer catch.
                        entry.getOwner().setMemberId(HomepageUtils.getContactDisplayName(entry.getOwner().isPlaying(), entry.getOwner().getName()));
                        entry.getOwner().setName(entry.getOwner().getMemberId());
                        // A non-empty share id takes priority over the post id as the postsByOwner
                        // key. Both branches key postsByDocId by the owner's user id, so a later
                        // item from the same owner replaces an earlier one there. An item with
                        // neither id is added to the list but to neither map.
                        if (entry.getShareId() != null && !entry.getShareId().equalsIgnoreCase("")) {
                            postsByDocId.put(String.valueOf(entry.getOwner().getUserId()), entry);
                            postsByOwner.put(entry.getShareId(), entry);
                        } else if (entry.getPostId() != null && !entry.getPostId().equalsIgnoreCase("")) {
                            postsByDocId.put(String.valueOf(entry.getOwner().getUserId()), entry);
                            postsByOwner.put(entry.getPostId(), entry);
                        }


                    }
                }
                // Only the first item built becomes socialData2. An empty "elements" array leaves
                // socialData2 as it was.
                if (itemArrayList.size() > 0) {
                    socialData2 = itemArrayList.get(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /*
     * Runs the comment screen for one social feed post: socialData2 is shown as the header at adapter
     * position 0, and the comments list fills positions 1 and up. Sending a comment waits 200 ms,
     * inserts a pending CommentItem under a local sequence id, then sends the request. Later,
     * onCommentPosted finds that item through commentsById, stores the server id, raises the post's
     * comment count, rebinds the header and announces the updated post. Other helpers copy edits,
     * likes, follow status and gallery changes from another FeedItem into socialData2 and rebind row
     * 0. The isLoading flag picks the share-post branch over the plain-post branch throughout.
     */
    /**
     * Implements many listener interfaces so it can pass itself as every callback to the adapter,
     * ShareManager and the API calls. Every helper works on the single socialData2 held by this
     * instance.
     */
    /**
     * Static, so the value is shared by every instance of this screen and outlives any one of
     * them.
     */
    public static int lastPosition;
    public static int lastOffset;
    private CommentsAdapter adapter;
    /**
     * -1 means no share position. onCommentPosted bumps the share post's count only when this is 0
     * or more, and in share mode it sends this value as sharePos.
     */
    /**
     * Appended after "$" to the unhide action tag in unhidePost.
     */
    private int sharePosition = -1;
    /**
     * reviewId is sent as revid in post-level requests and passed to the timeline call;
     * commentType fills the type parameter of both like requests.
     */
    private String reviewId;
    /**
     * Appended to the "jd_user_udid" preference key and passed for the ISD code prefix in every
     * request built here.
     */
    /**
     * Country code used to build preference keys and the ISD prefix for every request.
     */
    public String country;
    /**
     * While true, the back view only hides the keyboard instead of leaving the screen.
     */
    private boolean autoScroll = true;
    private ChatPopupHelper dialogHelper;
    /**
     * Reused rectangle read by isHeaderVisible, isTopVisible and isRectHidden; it must be filled
     * before those are called.
     */
    /**
     * Reused buffer for getLocalVisibleRect so that visibilityPercent creates no new Rect on each
     * call.
     */
    final Rect visibleRect = new Rect();
    /**
     * Set after the first promo view is tracked, so loadPromoBanner reports it at most once per
     * instance.
     */
    private boolean isLoadedAll = false;
    /**
     * Reused as a one-item carrier: onCommentPosted clears it and adds socialData2 before putting
     * it in the broadcast intent.
     */
    /**
     * Reused by onReactionSelected as a one-element list for the broadcast; it is cleared before
     * each use.
     */
    /**
     * Reused buffer: bindItem clears it and adds only the reacted item before putting it into the
     * broadcast intent.
     */
    private ArrayList<FeedItem> socialData = new ArrayList<>();
    public String reportAction = "reportcomment";
    public String followAction = "followpersoncommentfollow";
    public String unfollowAction = "unfollowpersoncomment";
    private String commentMode = "A";
    private TextView backView;


    /**
     * Builds the optimistic row for a just-sent comment from the stored user profile, so it
     * appears before the server replies. commentId is the local sequence id that onCommentPosted
     * and markCommentFailed later look up.
     */
    private void addPendingComment(String text, String commentId) {
        try {
            SocialPost2 commentItem = new SocialPost2();

            commentItem.setTimestamp(System.currentTimeMillis());
            commentItem.setLikeCount(0L);
            commentItem.setSocialId(PrefUtil.getString2(VectorApp.getInstance(), "user_social_id"));
            try {
                // The user id is the last dash-separated part of the social id, so "ab-cd-42"
                // gives "42". An id without a dash, or a null id, is used as it is.
                if (commentItem.getSocialId() != null && commentItem.getSocialId().contains("-")) {
                    String[] u_id = commentItem.getSocialId().split("-");
                    commentItem.setUserId(u_id[u_id.length - 1]);
                } else {
                    commentItem.setUserId(commentItem.getSocialId());
                }
            }catch (Exception ignored){
                commentItem.setUserId(commentItem.getSocialId());
            }
            commentItem.setUserName(HomepageUtils.getContactDisplayName(commentItem.getSocialId(), VectorApp.getInstance().getUserName()));
            commentItem.setUserImage(PrefUtil.getStringDefault(VectorApp.getInstance(), "profile_image_bitmap", ""));
            commentItem.setViewCount(0L);
            // The comment has no server id yet; its local id is kept as its comment id (the two
            // share one field in SocialPost2), so a retry finds it in commentsById.
            commentItem.setRevId("");
            commentItem.setCommentId(commentId);
            commentItem.setText(text);
            commentItem.setImageUrl("");

            // Pending until the server confirms the comment
            commentItem.setStatus(1);

            Boolean notSet = Boolean.FALSE;
            commentItem.setReported(notSet);
            commentItem.setFollowing(notSet);
            commentItem.setUnfollowed(notSet);

            // Add the new comment to the list of comments at the top
            comments.add(0, commentItem);

            // Keyed by the local id until the server returns its own.
            commentsById.put(commentId, commentItem);

            // The first comment creates the adapter with the current list, so no insert
            // notification is needed in that case.
            if (container.getAdapter() == null) {

                adapter = new CommentsAdapter(this, socialData2, comments, commentKey, docId, this, this, isLoading, this, allowActions);
                container.setAdapter(adapter);

            } else {
                // Index 0 of comments is adapter position 1. The range change rebinds every
                // comment row below it, because all their positions shifted by one.
                adapter.notifyItemInserted(1);
                adapter.notifyItemRangeChanged(1, adapter.getItemCount());
                container.scrollToPosition(1);
            }


        } catch (Exception e) {

        }
    }


    /**
     * Copies text, and with isFromSave also the save state, from an edited copy data2 into
     * socialData2 when both refer to the same post, then rebinds the header. For a share post the
     * match compares the original posts' doc ids as strings; for any other post it uses postId
     * equality.
     */
    private void refreshItemFields(FeedItem data2, boolean isFromSave) {
        try {
            if (socialData2 != null&&socialData2.getPostInfo() != null){
                if (socialData2.getPostInfo() != null && socialData2.getPostInfo().getPostType() != null && socialData2.getPostInfo().getPostType().trim().length() > 0 &&
                        socialData2.getPostInfo().getPostType().trim().equals("SHARE")) {

                    if (String.valueOf(socialData2.getShareInfo().getOriginalPost().getDocId()).equals(String.valueOf(data2.getShareInfo().getOriginalPost().getDocId()))) {

                        if (isFromSave) {
                            // The save state is copied in its own try, so a missing feed card does
                            // not stop the text update below.
                            try {
                                socialData2.getFeedCard().setSaveState(data2.getFeedCard().getSaveState());
                            } catch (Exception ignored) {
                            }
                        }

                        socialData2.getShareInfo().getOriginalPost().setText(data2.getShareInfo().getOriginalPost().getText());
                        adapter.notifyItemChanged(0);
                        adapter.notifyDataSetChanged();
                    }
                } else {

                    if (socialData2.getPostInfo().getPostId().equals(data2.getPostInfo().getPostId())) {
                        // Here one try covers both steps, so a failure copying the save state also
                        // skips the text copy; the adapter is still notified after the catch.
                        try {
                            if (isFromSave) {
                            socialData2.getFeedCard().setSaveState(data2.getFeedCard().getSaveState());

                            }
                            socialData2.getPostInfo().setText(data2.getPostInfo().getText());
                        } catch (Exception ignored) {

                        }

                        adapter.notifyItemChanged(0);
                        adapter.notifyDataSetChanged();
                    }

                }
            }
        } catch (Exception exc) {

        }
    }

    /**
     * Handles the server reply to a posted comment. Here docId is the local sequence id the
     * pending row was stored under, not a post id. Nothing happens unless value.message is exactly
     * "Success".
     */
    private void onCommentPosted(JSONObject response, String text, String docId) {
        try {
            String responseString = "comment list response : " + response;

            JSONObject value = response.optJSONObject("value");


            if (value.optString("message", "").equals("Success")) {
                commentCount = commentCount + 1;

                // Switches the pending row to confirmed (status 0) and records the server
                // commentid. The local key is kept as well, so either id finds the row.
                SocialPost2 commentItem = commentsById.get(docId);
                commentItem.setCommentId(value.optString("commentid"));
                commentItem.setStatus(0);
                commentsById.put(docId, commentItem);
                commentsById.put(commentItem.getCommentId(), commentItem);

                if (adapter != null) {
                    // Rebinds every comment row so the changed status is drawn.
                    adapter.notifyItemRangeChanged(1, adapter.getItemCount());

                }

                // Share mode bumps the shared post's count only when a share position is known.
                // Plain mode bumps share stats for a SHARE-type post and post stats otherwise. In
                // share mode with sharePosition below 0, no count changes.
                if (isLoading && sharePosition >= 0 && socialData2.getSharePost() != null) {
                    socialData2.getSharePost().setCommentCount((socialData2.getSharePost().getCommentCount()) + 1L);


                } else if (!isLoading) {

                    if (socialData2.getPostInfo().getPostType() != null && socialData2.getPostInfo().getPostType().trim().length() > 0 &&
                            socialData2.getPostInfo().getPostType().trim().equals("SHARE")) {
                        socialData2.getShareCounts().setCommentCount((socialData2.getShareCounts().getCommentCount()) + 1L);
                    } else {

                        socialData2.getPostStats().setCommentCount((socialData2.getPostStats().getCommentCount()) + 1L);
                    }

                }


                // The header is rebound after the count change so the new total shows.
                refreshHeaderView();

                // The intent marks the post as updated from the comment screen and gives the share
                // or post type. In share mode it also carries the share position.
                Intent intent = new Intent("SOCIAL_RECEIVER_INTENT");
                intent.putExtra(SocialConstants.KEY_UPDATED, true);
                if (isLoading) {
                    intent.putExtra(SocialConstants.KEY_TYPE, SocialConstants.TYPE_SHARE);
                    intent.putExtra("sharePos", sharePosition);

                } else {
                    intent.putExtra(SocialConstants.KEY_TYPE, SocialConstants.TYPE_POST);
                }
                intent.putExtra("isfrmcomment", true);

                // After this the list holds exactly socialData2 for the SOCIAL_DATA extra.
                socialData.clear();
                socialData.add(socialData2);

                intent.putParcelableArrayListExtra("SOCIAL_DATA", socialData);

                try {
                    if (isLoading) {
                        // The same SocialShare, with the matching type and the intent, is handed
                        // to EventBus.getDefault().post. A failure there is ignored, so the
                        // broadcast below still goes out.
                        EventBus.getDefault().post(new SocialShare(socialData2, SocialConstants.TYPE_SHARE, intent));

                    } else {
                        EventBus.getDefault().post(new SocialShare(socialData2, SocialConstants.TYPE_POST, intent));

                    }
                } catch (Exception ignored) {

                }


                VectorApp.getInstance().sendBroadcast(intent);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the shared post's text when socialData2 is the post data2 names and its sharePost
     * id, as a string, equals commentId.
     */
    private void updateCommentText(FeedItem data2, String commentId, String newText) {

        try {
            if (socialData2.getPostInfo() != null && socialData2.getPostInfo().getPostId().equals(data2.getPostInfo().getPostId())
                    && String.valueOf(socialData2.getSharePost().getId()).equals(commentId)) {

                socialData2.getSharePost().setText(newText);
                adapter.notifyItemChanged(0);
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {

        }
    }


    /**
     * Observable.just receives an already computed value, so updateDeletedComment runs as soon as
     * this method is called, not when the observable is subscribed.
     */
    private ObservableSource<Boolean> deferredResult(String comment, FeedItem itemData, int position) throws Exception {
        return Observable.just(updateDeletedComment(comment, itemData, position));

    }


    /**
     * Replaces the post text when socialData2 has the same postId as data2; commentId plays no
     * part in the match.
     */
    private void updateItemText(FeedItem data2, String commentId, String newText) {
        try {

            if (socialData2.getPostInfo() != null && socialData2.getPostInfo().getPostId().equals(data2.getPostInfo().getPostId())) {

                socialData2.getPostInfo().setText(newText);
                adapter.notifyItemChanged(0);
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {

        }
    }



    /**
     * Matches the trimmed data2 against the original post's doc id for a SHARE post, or against
     * the post id otherwise. On a match, the second argument becomes the post text and feedEntry
     * becomes the images of a new PhotoGallery on the feed card.
     */
    private void replaceItemData(ArrayList<FeedEntry> feedEntry, String deletedUrl, String data2) {
        try {

            if (socialData2.getPostInfo() != null&&(socialData2.getPostInfo() != null && socialData2.getPostInfo().getPostType() != null && socialData2.getPostInfo().getPostType().trim().length() > 0 &&
                    socialData2.getPostInfo().getPostType().trim().equals("SHARE")? String.valueOf(socialData2.getShareInfo().getOriginalPost().getDocId()):socialData2.getPostInfo().getPostId()).
                    equals(data2.trim())) {
                        if (socialData2.getPostInfo() != null && socialData2.getPostInfo().getPostType() != null && socialData2.getPostInfo().getPostType().trim().length() > 0 &&
                                socialData2.getPostInfo().getPostType().trim().equals("SHARE")) {
                            socialData2.getShareInfo().getOriginalPost().setText(deletedUrl);
                        } else {
                            socialData2.getPostInfo().setText(deletedUrl);


                        }


                        // The gallery is replaced, not merged, so earlier images are dropped from
                        // the feed card.
                        FeedCard feedCard = socialData2.getFeedCard();
                        PhotoGallery gallery = new PhotoGallery();
                        gallery.setImages(feedEntry);
                        feedCard.setGallery(gallery);


                        adapter.notifyItemChanged(0);
                        adapter.notifyDataSetChanged();



            }

        } catch (Exception e) {

        }
    }


    /**
     * Sends a post-level request. like goes out as rev and also as the fourth argument of
     * fetchSocialPosts, with isFrom as the last argument. onSendClicked calls it with an empty
     * rtype to post a comment, passing the comment text and the local id.
     */
    private void sendLikeRequest(String like, String isFrom, String rtype) {

        // The country defaults to "in" when none is stored; it only chooses the isdcode prefix.
        String runningCountry = PrefUtil.getStringDefault(this, "jd_running_country", "in");
        LinkedHashMap<String, String> headerParams = new LinkedHashMap<>();
        headerParams.put("udid", PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("jd_user_udid", country), ""));
        headerParams.put("revid", reviewId);
        headerParams.put("rev", like);
        headerParams.put("type", commentType);
        headerParams.put("city", PrefUtil.getString2(this, "jd_running_city"));
        headerParams.put("isdcode", HomepageUtils.getCountryCodePrefix(this, runningCountry));
        headerParams.put("notification", "1");

        try {
            // docid is sent only when it is non-blank.
            if (docId != null && docId.trim().length() > 0) {
                headerParams.put("docid", docId);
            }
        } catch (Exception e) {
        }
        // authid is added only when an auth node is stored.
        String authNode = PrefUtil.getStringDefault(VectorApp.getInstance(), "app_auth_node", null);
        if (authNode != null) {
            headerParams.put("authid", authNode);
        }

        // A non-empty rtype makes a like call: rtype is always sent as LIKED, and "unliked" adds
        // unlike=1. For example, rtype "unliked" gives rtype=LIKED and unlike=1. rtype must not be
        // null, since trim is called on it.
        if (rtype.trim().length() > 0) {

            headerParams.put("rtype", "LIKED");
            if (rtype.equals("unliked")) {

                headerParams.put("unlike", "1");
            }

            ResultPageApi.getInstance().fetchSocialPosts(HomepageUtils.buildHomeApiService(), headerParams, this, like, -1, isFrom);

        } else {
            // The empty-rtype path passes -2 and also tries promo tracking.
            ResultPageApi.getInstance().fetchSocialPosts(HomepageUtils.buildHomeApiService(), headerParams, this, like, -2, isFrom);
            loadPromoBanner();
        }


    }

    /**
     * Writes rtype into the title and newText into the text of the matching post, then rebinds
     * only the header. For a SHARE the original post is matched by doc id as a string; otherwise
     * the post is matched by postId.
     */
    private void updateLikeStatus(String rtype, String commentId, String newText) {

        try {
            if (socialData2 != null&&socialData2.getPostInfo() != null) {
                if (socialData2.getPostInfo() != null && socialData2.getPostInfo().getPostType() != null && socialData2.getPostInfo().getPostType().trim().length() > 0 &&
                        socialData2.getPostInfo().getPostType().trim().equals("SHARE")) {
                    if (String.valueOf(socialData2.getShareInfo().getOriginalPost().getDocId()).equals(commentId)) {
                        socialData2.getShareInfo().getOriginalPost().setTitle(rtype);
                        socialData2.getShareInfo().getOriginalPost().setText(newText);

                        adapter.notifyItemChanged(0);
                    }
                } else {
                    if (socialData2.getPostInfo().getPostId().equals(commentId)) {


                        socialData2.getPostInfo().setTitle(rtype);
                        socialData2.getPostInfo().setText(newText);

                        adapter.notifyItemChanged(0);

                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Comment-level variant of sendLikeRequest. revid is the isFrom id rather than reviewId, city
     * and docid are not sent, and the like branch tags the call "addcommentslike".
     */
    private void postLikeAction(String like, String isFrom, String rtype) {

        String runningCountry = PrefUtil.getStringDefault(this, "jd_running_country", "in");
        LinkedHashMap<String, String> headerParams = new LinkedHashMap<>();
        headerParams.put("udid", PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("jd_user_udid", country), ""));
        headerParams.put("revid", isFrom);
        headerParams.put("rev", like);
        headerParams.put("type", commentType);
        headerParams.put("notification", "1");
        headerParams.put("isdcode", HomepageUtils.getCountryCodePrefix(this, runningCountry));
        String authNode = PrefUtil.getStringDefault(VectorApp.getInstance(), "app_auth_node", null);
        if (authNode != null) {
            headerParams.put("authid", authNode);
        }
        if (rtype.trim().length() > 0) {

            headerParams.put("rtype", "LIKED");
            if (rtype.equals("unliked")) {

                headerParams.put("unlike", "1");
            }
            ResultPageApi.getInstance().fetchSocialPosts(HomepageUtils.buildHomeApiService(), headerParams, this, "addcommentslike", -1, isFrom);

        } else {
            ResultPageApi.getInstance().fetchSocialPosts(HomepageUtils.buildHomeApiService(), headerParams, this, like, -2, isFrom);
        }
    }

    /**
     * Touch handler for the comment input. On a press with an incomplete profile it opens login
     * with request code 997 and returns true, consuming the touch so the field gets no focus.
     * Otherwise it focuses the field and returns false so normal touch handling goes on.
     */
    private boolean onLoginTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && !HomepageUtils.isUserProfileComplete()) {
            Intent intent = new Intent(this, LoginActivity.class);
            JSONObject object = new JSONObject();
            try {
                object.put("calledFrom", "fromSocialComment");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.putExtra("VERIFICATIONOBJ", object.toString());
            startActivityForResult(intent, 997);
            return true;
        }
        commentInput.requestFocus();
        return false;
    }

    /**
     * Send handler. An incomplete profile goes to login with request code 997 and nothing is sent.
     * Otherwise, empty or whitespace-only input only hides the keyboard.
     */
    private void onSendClicked(View view) {
        if (!HomepageUtils.isUserProfileComplete()) {
            Intent intent = new Intent(this, LoginActivity.class);
            JSONObject object = new JSONObject();
            try {
                object.put("calledFrom", "fromSocialComment");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.putExtra("VERIFICATIONOBJ", object.toString());
            startActivityForResult(intent, 997);
        } else {
            // The clear button is made unclickable before anything else, whatever the input holds.
            clearButton.setClickable(false);
            hideKeyboard();
            if (commentInput.getText().toString().trim().length() > 0) {
                final String commentText = commentInput.getText().toString().trim();
                // The watcher is detached while clearing so setText("") does not fire it, then
                // reattached.
                commentInput.removeTextChangedListener(commentWatcher);
                commentInput.setText("");
                commentInput.addTextChangedListener(commentWatcher);
                clearButton.setVisibility(View.GONE);

                // The local id is taken now, on the main thread, so each send keeps its own id
                // even if several runnables are queued.
                final long commentId = ++commentSeq;
                HomepageUtils.hideKeyboardDelayed(this);
                // After 200 ms the pending row is inserted first and the request is sent second.
                // The row must be in commentsById before any reply reaches onCommentPosted.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        addPendingComment(commentText.trim(), String.valueOf(commentId));
                        sendLikeRequest(commentText.trim(), String.valueOf(commentId), "");
                    }
                }, 200L);
            }
        }
    }


    /**
     * Reports one promo view when online and not yet reported. A shared post whose original is
     * PROMO is checked first, then a plain PROMO post. Other posts report nothing and leave
     * isLoadedAll false, so later calls try again.
     */
    private void loadPromoBanner() {
        try {
            if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance()) && !isLoadedAll) {
                if (socialData2 != null && socialData2.getShareInfo() != null && socialData2.getShareInfo().getOriginalPost() != null && socialData2.getShareInfo().getOriginalPost().getPostType() != null && socialData2.getShareInfo().getOriginalPost().getPostType().equals("PROMO")) {
                    AnalyticsTracker.getInstance(this).trackPromoView(String.valueOf(socialData2.getShareInfo().getOriginalPost().getDocId()), this, -1, AnalyticsTracker.PROMO_VIEW);
                    isLoadedAll = true;
                } else if (socialData2 != null && socialData2.getPostInfo().getPostType() != null && socialData2.getPostInfo().getPostType().equals("PROMO")) {
                    AnalyticsTracker.getInstance(this).trackPromoView(String.valueOf(socialData2.getPostInfo().getDocId()), this, -1, AnalyticsTracker.PROMO_VIEW);
                    isLoadedAll = true;
                }
            }
        } catch (Exception ignored) {

        }

    }

    /**
     * Rebinds the promo header if it is on screen. The loop scans the visible positions but acts
     * only at position 0 and then stops, so when the first visible position is above 0 nothing
     * happens.
     */
    private void refreshPromoViews(String newText, String pos) {
        try {
            if (layoutManager != null) {

                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                for (int i = layoutManager.findFirstVisibleItemPosition(); i <= lastVisibleItem; i++) {

                    View itemView = layoutManager.findViewByPosition(i);


                    if (i == 0) {
                        if (itemView != null && socialData2 != null) {
                            if (socialData2.getPostInfo().getPostType() != null && socialData2.getPostInfo().getPostType().trim().length() > 0 &&
                                    socialData2.getPostInfo().getPostType().trim().equals("SHARE")) {
                                if (socialData2.getShareInfo().getOriginalPost().getPostType() != null && socialData2.getShareInfo().getOriginalPost().getPostType().equals("PROMO")) {
                                    SocialCardBinder.getInstance().bindFollowButton(socialData2, itemView, this);
                                }
                            } else {
                                if (socialData2.getPostInfo().getPostType() != null && socialData2.getPostInfo().getPostType().equals("PROMO"))
                                    SocialCardBinder.getInstance().bindFollowButton2(socialData2, itemView, this);
                            }
                        }
                        break;

                    }
                }
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * While autoScroll is set, the back view only hides the keyboard; otherwise it acts as the
     * system back.
     */
    private void onBackClicked(View view) {

        if (autoScroll) {
            HomepageUtils.hideKeyboardIfActive(this);
        } else {
            onBackPressed();
        }
    }

    /**
     * Sets follow status newText on every author in socialData2 whose user id equals commentId,
     * ignoring case: the original post's author of a SHARE, the post author, and each shared user.
     * It then rebinds the promo header the same way refreshPromoViews does. The two parts have
     * separate try blocks, so a failure while updating data still lets the rebind run.
     */
    private void updateTextAndRefresh(String commentId, String newText) {

        try {
            if (socialData2.getPostInfo().getPostType().equals("SHARE") && socialData2.getShareInfo() != null && socialData2.getShareInfo().getOriginalPost() != null && socialData2.getShareInfo().getOriginalPost().getUserId() != null && socialData2.getShareInfo().getOriginalPost().getUserId().equalsIgnoreCase(commentId)) {
                socialData2.getShareInfo().getOriginalPost().setFollowStatus(newText);
            }

            if (socialData2.getPostInfo().getUserId() != null && socialData2.getPostInfo().getUserId().equalsIgnoreCase(commentId)) {
                socialData2.getPostInfo().setFollowStatus(newText);
            }

            if (socialData2.getShareInfo() != null && socialData2.getShareInfo().getSharedUsers() != null && socialData2.getShareInfo().getSharedUsers().size() > 0) {
                for (int i = 0; i < socialData2.getShareInfo().getSharedUsers().size(); i++) {

                    SharedUser gallery1 = (SharedUser) socialData2.getShareInfo().getSharedUsers().get(i);

                    if (gallery1.getUserId() != null && gallery1.getUserId().equalsIgnoreCase(commentId)) {
                        gallery1.setFollowStatus(newText);
                    }

                }
            }

        } catch (Exception ignored) {

        }
        try {
            if (layoutManager != null) {
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                for (int i = layoutManager.findFirstVisibleItemPosition(); i <= lastVisibleItem; i++) {
                    View itemView = layoutManager.findViewByPosition(i);
                    if (i == 0) {
                        if (itemView != null && socialData2 != null) {
                            if (socialData2.getPostInfo().getPostType() != null && socialData2.getPostInfo().getPostType().trim().length() > 0 &&
                                    socialData2.getPostInfo().getPostType().trim().equals("SHARE")) {
                                if (socialData2.getShareInfo().getOriginalPost().getPostType() != null && socialData2.getShareInfo().getOriginalPost().getPostType().equals("PROMO")) {
                                    SocialCardBinder.getInstance().bindFollowButton(socialData2, itemView, this);
                                }
                            } else {
                                if (socialData2.getPostInfo().getPostType() != null && socialData2.getPostInfo().getPostType().equals("PROMO"))
                                    SocialCardBinder.getInstance().bindFollowButton2(socialData2, itemView, this);
                            }
                        }

                        break;
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Makes the same follow-status updates as updateTextAndRefresh, but first passes the id and
     * status to broadcastBlockStatus and to VectorApp.getHelper().updateFollowStatus, and it
     * rebinds no view.
     */
    private void saveCommentEdit(String commentId, String newText) {
        try {

            broadcastBlockStatus(commentId, newText);
            VectorApp.getHelper().updateFollowStatus(this, commentId, newText);
            if (socialData2.getPostInfo().getPostType().equals("SHARE") && socialData2.getShareInfo() != null && socialData2.getShareInfo().getOriginalPost() != null && socialData2.getShareInfo().getOriginalPost().getUserId() != null && socialData2.getShareInfo().getOriginalPost().getUserId().equalsIgnoreCase(commentId)) {
                socialData2.getShareInfo().getOriginalPost().setFollowStatus(newText);
            }

            if (socialData2.getPostInfo().getUserId() != null && socialData2.getPostInfo().getUserId().equalsIgnoreCase(commentId)) {
                socialData2.getPostInfo().setFollowStatus(newText);
            }

            if (socialData2.getShareInfo() != null && socialData2.getShareInfo().getSharedUsers() != null && socialData2.getShareInfo().getSharedUsers().size() > 0) {
                for (int i = 0; i < socialData2.getShareInfo().getSharedUsers().size(); i++) {

                    SharedUser gallery1 = (SharedUser) socialData2.getShareInfo().getSharedUsers().get(i);

                    if (gallery1.getUserId() != null && gallery1.getUserId().equalsIgnoreCase(commentId)) {
                        gallery1.setFollowStatus(newText);
                    }

                }
            }

        } catch (Exception ignored) {

        }
    }

    /**
     * Builds a timeline request from the given items, sorting ids by numeric timeline type. Type 0
     * goes to docid, 1 to nid and 2 to productid; types 1 and 2 use entityId when non-blank and
     * docId otherwise, and other types are skipped. getTimelineType must be numeric text, since
     * parseInt throws and nothing here catches it.
     */
    private void fetchTimeline(LinkedHashMap<String, FeedItem> commentsToHide) {
        LinkedHashMap<String, String> headerParams = new LinkedHashMap<>();


        headerParams.put("city", PrefUtil.getString2(VectorApp.getInstance(), "jd_detected_city"));
        headerParams.put("udid", PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("jd_user_udid", country), ""));


        StringBuilder dichtml = new StringBuilder();
        StringBuilder nidhtml = new StringBuilder();
        StringBuilder prodhtml = new StringBuilder();
        for (String commentId : commentsToHide.keySet()) {
            FeedItem data = commentsToHide.get(commentId);

            Integer rtype = Integer.parseInt(data.getTimelineType());

            String strWriter = "Testing TimeLine type : " + rtype;
            if (rtype.equals(2)) {

                String strWriter1 = "Testing TimeLine type : " + data.getEntityId() + " " + data.getDocId();

                if (data.getEntityId() != null && data.getEntityId().trim().length() > 0) {
                    strWriter1 = "Testing TimeLine type :  1" + data.getEntityId() + " " + data.getDocId();
                    prodhtml.append(data.getEntityId() + ",");
                } else {
                    strWriter1 = "Testing TimeLine type : 2" + data.getEntityId() + " " + data.getDocId();
                    prodhtml.append(data.getDocId() + ",");
                }

            } else if (rtype.equals(1)) {
                String strWriter1 = "Testing TimeLine type : " + data.getEntityId() + " " + data.getDocId();
                if (data.getEntityId() != null && data.getEntityId().trim().length() > 0) {

                    nidhtml.append(data.getEntityId() + ",");
                } else {
                    nidhtml.append(data.getDocId() + ",");
                }

            } else if (rtype.equals(0)) {
                dichtml.append(data.getDocId() + ",");
            }


        }
        String dichtml2 = dichtml.toString().trim();
        String nidhtml2 = nidhtml.toString().trim();
        String prdhtml2 = prodhtml.toString().trim();

        // Drop the trailing comma
        if (!dichtml2.equalsIgnoreCase("")) {

            // For example, two type-0 items with doc ids 5 and 7 build "5,7,", and this cut leaves
            // "5,7".
            dichtml2 = dichtml2.substring(0, dichtml2.length() - 1);
        }


        if (!nidhtml2.equalsIgnoreCase("")) {

            nidhtml2 = nidhtml2.substring(0, nidhtml2.length() - 1);
        }
        if (!prdhtml2.equalsIgnoreCase("")) {

            prdhtml2 = prdhtml2.substring(0, prdhtml2.length() - 1);
        }



        // All three keys are always sent, each empty when its group had no items.
        headerParams.put("docid", dichtml2);
        headerParams.put("nid", nidhtml2);
        headerParams.put("productid", prdhtml2);

        // The request goes out only if at least one group is non-empty, so an empty map sends
        // nothing.
        if (!dichtml.toString().equals("") || !nidhtml.toString().equals("") || !prodhtml.toString().equals("")) {
            ResultPageApi.getInstance().fetchCategoryDataWithSocial(HomepageUtils.buildApiClientMarch2023(), headerParams, this, "getTimeline", -1, reviewId);

        }

    }

    /**
     * Rebinds the header row with the current data. Plain mode takes the original post's postId
     * for a SHARE, or the post's doc id otherwise, plus the matching like count, and binds only
     * when that id is non-blank. Share mode binds the share header with commentKey.
     */
    private void refreshHeaderView() {

        if (!isLoading) {
            JSONObject catIdObj = new JSONObject();
            try {
                // catIdObj stays an empty object when extraJson is blank or is not valid JSON.
                if (socialData2.getExtraJson().trim().length() > 0) {
                    catIdObj = new JSONObject(socialData2.getExtraJson());
                    String catId = catIdObj.optString("catId");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }




            String docId2 = socialData2.getPostInfo().getPostType() != null && socialData2.getPostInfo().getPostType().trim().length() > 0 &&
                    socialData2.getPostInfo().getPostType().trim().equals("SHARE") ?
                    String.valueOf(socialData2.getShareInfo().getOriginalPost().getPostId()) :
                    String.valueOf(socialData2.getPostInfo().getDocId());


            long sbid = socialData2.getPostInfo().getPostType() != null && socialData2.getPostInfo().getPostType().trim().length() > 0 &&
                    socialData2.getPostInfo().getPostType().trim().equals("SHARE") ?
                    socialData2.getShareCounts().getLikeCount().longValue() :
                    socialData2.getPostStats().getLikeCount().longValue();

            // findViewByPosition gives null when the header row is not laid out, for example when
            // it is scrolled off, and then nothing is rebound.
            View itemView = layoutManager.findViewByPosition(0);
            if (docId2 != null && docId2.trim().length() > 0) {
                if(itemView!=null){
                SocialCardBinder.getInstance().bindActionCounts(this, 0, -1, catIdObj, itemView, Integer.parseInt(socialData2.getTimelineType()), socialData2, docId2, this, this, sbid, false);}
            }
        } else {

            JSONObject catIdObj = new JSONObject();
            try {
                if (socialData2.getExtraJson().trim().length() > 0) {
                    catIdObj = new JSONObject(socialData2.getExtraJson());
                    String catId = catIdObj.optString("catId");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            View itemView = layoutManager.findViewByPosition(0);
            if(itemView!=null){
            SocialCardBinder.getInstance().bindMyReactionVariant(this, 0, itemView, socialData2, this, commentKey, this, catIdObj);}
        }

    }

    /**
     * True only when the rect's bottom lies strictly between 0 and height. With height 800, bottom
     * 300 gives true and bottom 800 gives false.
     */
    private boolean isHeaderVisible(int height) {
        return visibleRect.bottom > 0 && visibleRect.bottom < height;
    }



    /**
     * On each scroll, dismisses any open popup and runs checkVisibleItems with the stored
     * pendingIndex, lastPromoIndex and visibleHeight.
     */
    private void attachScrollListener() {
        try {
            container.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // scrollDistance is 1 only while the list is idle and no
                    // full-screen video is shown, and 0 in every other state.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && getPlayerState() == View.GONE) {
                        scrollDistance = 1;
                    } else {
                        scrollDistance = 0;
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    try {
                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                    } catch (Exception ignored) {
                    }

                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    // The next page is asked for once the last row is on screen.
                    pendingIndex = firstVisibleItem;
                    lastPromoIndex = lastVisibleItem - firstVisibleItem + 1;
                    visibleHeight = layoutManager.getItemCount();
                    checkLoadMore(container, pendingIndex, lastPromoIndex, visibleHeight);

                }
            });
        } catch (Exception ignored) {

        }
    }


    /**
     * Marks the row stored under commentId as failed (status 2) and redraws the whole list. The id
     * must be one stored by addPendingComment.
     */
    private void markCommentFailed(String commentId) {
        SocialPost2 item = commentsById.get(commentId);
        item.setStatus(2);
        commentsById.put(commentId, item);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * True when the rect's top edge is greater than 0.
     */
    private boolean isTopVisible() {
        return visibleRect.top > 0;
    }

    private boolean isRectHidden() {
        // Both edges negative means the view is scrolled off the screen
        return visibleRect.bottom < 0 && visibleRect.top < 0;
    }

    /**
     * adapterPos is an index into comments, not an adapter position. The reply at
     * visibleReplyIndex is removed from that comment, its reply count drops by one, and the row
     * redrawn is adapterPos + 1.
     */
    private void removeReplyAt(int adapterPos, int visibleReplyIndex) {
        comments.get(adapterPos).getReplies().remove(visibleReplyIndex);
        try {
        // A failure lowering the count is ignored, so the row is still redrawn after the reply is
        // removed.
        comments.get(adapterPos).setReplyCount((comments.get(adapterPos).getReplyCount()) - 1L);
        }catch (Exception ignored){

        }
        // The adapter shows the header at position 0, so comments start at 1
        if (adapter != null) {

            adapter.notifyItemChanged(adapterPos + 1);


            // A range change starting at that row also rebinds every row below it.
            adapter.notifyItemRangeChanged(adapterPos + 1, adapter.getItemCount());
        }
    }
    private int firstVisibleIndex = 0;
    public int interestListType = 2;
    /**
     * pageNo and currentPage both start at 1 and are raised together in checkLoadMore before each
     * further request.
     */
    private int pageNo = 1;
    /**
     * Each entry is "name$number". The popup's child at index i maps to reactionKeys[i], and its
     * number is sent to bindItem, so "wow$4" gives 4. The popup layout must not have more than six
     * children.
     */
    String reactionKeys[] = {"like$1", "love$2", "haha$3", "wow$4", "sad$5", "angry$6"};
    private TextView timeView;
    public String unfollowProfileAction = "unfollowprofilepersonprofileshare";
    /**
     * Profile type value compared in the UNFOLLOW case of onSocialAction.
     */
    /**
     * Follow statuses equal to this value are routed to unfollow requests, and all others to
     * follow requests.
     */
    private String anonymousFlag = "A";
    /**
     * Set when sharing is attempted without a complete profile; it holds the item the user tried
     * to share while LoginActivity runs.
     */
    /**
     * Item kept while the user completes verification; onActivityResult shares it when the result
     * says "fromSocialShare".
     */
    public FeedItem pendingComment = null;
    /**
     * Static; unhidePost compares the post's hidden state with this and with hidePostPosition to
     * pick which id to send; both start at 0.
     */
    /**
     * Static, shared across instances; the profile-hide reply branch uses it as the hide type.
     */
    public static int hideCommentPosition;
    /**
     * Static, so every instance shares it; reply updates only touch a comment whose comment type
     * equals this value.
     */
    /**
     * Static, so all instances of this activity in the process share one count.
     */
    public static int commentCounter;

    private void removeCommentAt(int position) {
        try {
            comments.remove(position);
            if (adapter != null) {
                adapter.notifyItemRemoved(position + 1);
                adapter.notifyItemChanged(position + 1, adapter.getItemCount());
            }
            if (isLoading && sharePosition >= 0 && socialData2.getShareDetail() != null) {
                socialData2.getShareDetail().setCommentCount(socialData2.getShareDetail().getCommentCount() - 1L);
            } else if (!isLoading) {
                if (socialData2.getPost().getPostType() != null && socialData2.getPost().getPostType().trim().length() > 0
                        && socialData2.getPost().getPostType().trim().equals("SHARE")) {
                    socialData2.getShareCounts().setCommentCount(socialData2.getShareCounts().getCommentCount() - 1L);
                } else { 
                    socialData2.getPostStats().setCommentCount(socialData2.getPostStats().getCommentCount() - 1L);
                }
            }
            refreshHeaderView();
            Intent intent = new Intent("SOCIAL_RECEIVER_INTENT");
            intent.putExtra(SocialConstants.KEY_REFRESH, true);
            if (isLoading) {
                intent.putExtra(SocialConstants.KEY_ACTION, SocialConstants.ACTION_SHARE_COMMENT_DELETED);
                intent.putExtra("sharePos", sharePosition);
            } else {
                intent.putExtra(SocialConstants.KEY_ACTION, SocialConstants.ACTION_COMMENT_DELETED);
            }
            intent.putExtra("isfrmcomment", true);
            socialData.clear();
            socialData.add(socialData2);
            intent.putParcelableArrayListExtra("SOCIAL_DATA", socialData);
            try {
                if (isLoading) {
                    EventBus.getDefault().post(new SocialShare(socialData2, SocialConstants.ACTION_SHARE_COMMENT_DELETED, intent));
                }else {
                    EventBus.getDefault().post(new SocialShare(socialData2, SocialConstants.ACTION_COMMENT_DELETED, intent));
                }
            } catch (Exception e) { 
            }
            VectorApp.getInstance().sendBroadcast(intent);
        } catch (Exception e) { 
        }
    }

    private void broadcastCommentAction() {
        Intent intent = new Intent("SOCIAL_RECEIVER_INTENT");
        intent.putExtra(SocialConstants.KEY_REFRESH, true);
        intent.putExtra(SocialConstants.KEY_ACTION, SocialConstants.ACTION_COMMENT_CHANGED);
        socialData.clear();
        socialData.add(socialData2);
        intent.putParcelableArrayListExtra("SOCIAL_DATA", socialData);
        VectorApp.getInstance().sendBroadcast(intent); 
        try {
            EventBus.getDefault().post(new SocialShare(socialData2, SocialConstants.ACTION_COMMENT_CHANGED, intent));
        } catch (Exception e) { 
        }
    }

    private void broadcastReactionUpdate(int type, int position) {
        Intent intent = new Intent("SOCIAL_RECEIVER_INTENT");
        intent.putExtra(SocialConstants.KEY_REFRESH, true);
        if (type == 0) {
            intent.putExtra(SocialConstants.KEY_ACTION, SocialConstants.ACTION_REACTION_CHANGED);
        } else {
            intent.putExtra(SocialConstants.KEY_ACTION, type);
        }
        intent.putExtra("isfrmcomment", true);
        if (position >= 0 && isLoading) {
            intent.putExtra("sharePos", position);
            try {
                intent.putExtra("sharerevid", String.valueOf(socialData2.getShareDetail().getReviewId()));
            } catch (Exception e) { 
            }
        }
        socialData.clear();
        socialData.add(socialData2);
        intent.putParcelableArrayListExtra("SOCIAL_DATA", socialData);
        VectorApp.getInstance().sendBroadcast(intent); 
        try {
            if (type == 0) {
                EventBus.getDefault().post(new SocialShare(socialData2, SocialConstants.ACTION_REACTION_CHANGED, intent));
            } else {
                EventBus.getDefault().post(new SocialShare(socialData2, type, intent));
            }
        } catch (Exception e) { 
        }
    }

    private void deleteComment(SocialPost2 comment, int position, int replyPosition) {
        if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
            String isdString = PrefUtil.getStringDefault(this, "jd_running_country", "in");
            LinkedHashMap<String, String> paramMap = new LinkedHashMap<>();
            paramMap.put("udid", PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.getCountryKey("jd_user_udid", country), ""));
            paramMap.put("revid", reviewId);
            paramMap.put("comment_id", comment.getId());
            if (replyPosition != -1) {
                paramMap.put("reply_id", comment.getReplies().get(replyPosition).getId());
            }
            paramMap.put("isdcode", HomepageUtils.getIsdCode(this, isdString));
            String authNode = PrefUtil.getStringDefault(VectorApp.getInstance(), "app_auth_node", null);

            // add auth node if not null
            if (authNode != null) {
                paramMap.put("authid", authNode);
            }

            if (replyPosition != -1) {
                ResultPageApi.getInstance().notifyHomeList(HomepageUtils.getSocialApiUrl(), paramMap, this, "deletecommentreplyrequest$" + replyPosition, position, comment.getId());
            } else {
                ResultPageApi.getInstance().notifyHomeList(HomepageUtils.getSocialApiUrl(), paramMap, this, "deletecommentrequest", position, comment.getId());
            }
        } else {
            HomepageUtils.showToast(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_network_connection));
        }
    }

    private void openSignIn() { HomepageUtils.openLogin(this); }

    private void reactToComment(FeedItem model, String reactionType, int position) {
        queueItem(position, model, Integer.parseInt(reactionType));
    }

    /**
     * A reaction on a shared post goes to the share's own reaction (bindItem); the share is the
     * post this screen shows, so its share position is 0.
     */
    private void reactToShare(FeedItem model, int reactionType, int position) {
        bindItem(model, reactionType, 0, position);
    }

    private void postRefreshEvent() {
        try {
            RatingRefresh refresh = new RatingRefresh(docId, true, "0", "");
            EventBus.getDefault().post(refresh);
        } catch (Exception e) { 
            e.printStackTrace();
        }
    }

    private void showCommentOptions(SocialPost2 comment, int position, int replyPosition) {
        getSupportFragmentManager();
        EditCommentDialog fragment = new EditCommentDialog();
        Bundle bunData = new Bundle();
        if (replyPosition != -1) {
            bunData.putParcelable("data", (Parcelable) comment.getReplies().get(replyPosition));
        } else {
            bunData.putParcelable("data", comment);
        }
        bunData.putInt("replypos", replyPosition);
        bunData.putInt("position", position);
        fragment.setArguments(bunData);
        fragment.setListener(this);
        fragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomSheetDialogTheme);
        fragment.show(getSupportFragmentManager(), EditCommentDialog.class.getSimpleName());
        overridePendingTransition(R.anim.slide_up_sheet, R.anim.slide_down_sheet);
    }

    private void broadcastBlockStatus(String mobileData, String blockStatus) {
        try {
            Intent intent = new Intent("SOCIAL_RECEIVER_INTENT");
            intent.putExtra(SocialConstants.KEY_BLOCK_CHANGED, true);
            intent.putExtra("mobile", mobileData);
            intent.putExtra("blockStatus", blockStatus);
            VectorApp.getInstance().sendBroadcast(intent); 
            NewsTopicChangedEvent event = new NewsTopicChangedEvent(mobileData, blockStatus);
            EventBus.getDefault().post(event);
        } catch (Exception e) { 
        }
    }

    private Boolean updateDeletedComment(String deletedIDS, FeedItem data, int type) {
        try {
            if (type == 1 && data != null) {
                if (socialData2 != null) {
                    if (socialData2.getPost() != null && socialData2.getPost().getPostType() != null && socialData2.getPost().getPostType().trim().length() > 0 && socialData2.getPost().getPostType().trim().equals("SHARE") && String.valueOf(socialData2.getShareInfo().getOriginalPost().getReviewId()).equals(deletedIDS)) {
                        if (socialData2.getPost() != null) {
                            socialData2.getPost().setSavedId(data.getPost().getSavedId());
                            socialData2.getPost().setSaved(data.getPost().getSaved());
                        }
                        RecyclerView.ViewHolder holder = container.findViewHolderForAdapterPosition(0);
                        if (holder instanceof SocialItemViewHolder) {
                            SocialCardBinder.getInstance().bindSaveButton(SocialCommentActivity.this, (SocialItemViewHolder) holder, socialData2);
                        }
                    } else {
                        if (socialData2.getPost() != null && socialData2.getPost().getContentId().equals(deletedIDS)) {
                            if (socialData2.getPost() != null) {
                                socialData2.getPost().setSavedId(data.getPost().getSavedId());
                                socialData2.getPost().setSaved(data.getPost().getSaved());
                            }
                            RecyclerView.ViewHolder holder = container.findViewHolderForAdapterPosition(0);
                            if (holder instanceof SocialItemViewHolder) {
                                SocialCardBinder.getInstance().bindSaveButton(SocialCommentActivity.this, (SocialItemViewHolder) holder, socialData2);
                            }
                        }
                    }
                }
            } else if (type == 0) {
                if (socialData2.getPost() != null && socialData2.getPost() != null && socialData2.getPost().getSavedId().equals(deletedIDS)) {
                    if (socialData2.getPost() != null) {
                        socialData2.getPost().setSavedId("");
                        socialData2.getPost().setSaved("0");
                    }
                    RecyclerView.ViewHolder holder = container.findViewHolderForAdapterPosition(0);
                    if (holder instanceof SocialItemViewHolder) {
                        SocialCardBinder.getInstance().bindSaveButton(SocialCommentActivity.this, (SocialItemViewHolder) holder, socialData2);
                    }
                }
            }
            
        } catch (Exception e) {
            String message = "finddeleteid exception : " + e.toString();
        }

        return Boolean.FALSE;
    }

    private void applyReactionCount(ResultCounts target, long reactionCode, boolean increase) {
        if (reactionCode == SocialReaction.LIKE) {
            if (increase) target.setLikeCount(target.getLikeCount() + 1L); else target.setLikeCount(target.getLikeCount() - 1L);
        } else if (reactionCode == SocialReaction.LOVE) {
            if (increase) target.setLoveCount(target.getLoveCount() + 1L); else target.setLoveCount(target.getLoveCount() - 1L);
        } else if (reactionCode == SocialReaction.HAHA) {
            if (increase) target.setHahaCount(target.getHahaCount() + 1L); else target.setHahaCount(target.getHahaCount() - 1L);
        } else if (reactionCode == SocialReaction.WOW) {
            if (increase) target.setWowCount(target.getWowCount() + 1L); else target.setWowCount(target.getWowCount() - 1L);
        } else if (reactionCode == SocialReaction.SAD) {
            if (increase) target.setSadCount(target.getSadCount() + 1L); else target.setSadCount(target.getSadCount() - 1L);
        } else if (reactionCode == SocialReaction.ANGRY) {
            if (increase) target.setAngryCount(target.getAngryCount() + 1L); else target.setAngryCount(target.getAngryCount() - 1L);
        }
    }

    private void requestComments() { 
        String isdString = PrefUtil.getStringDefault(this, "jd_running_country", "in");
        LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
        paramsMap.put("udid", PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.getCountryKey("jd_user_udid", country), ""));
        paramsMap.put("revid", reviewId);
        paramsMap.put("type", commentType);
        paramsMap.put("max", String.valueOf(pageSize));
        paramsMap.put("pgNo", String.valueOf(pageNo));
        paramsMap.put("isdcode", HomepageUtils.getIsdCode(this, isdString));
        try {
            if (docId != null && docId.trim().length() > 0) {
                paramsMap.put("docid", docId);
            }
        } catch (Exception e) { 
        }
        String authNodeValue = PrefUtil.getStringDefault(VectorApp.getInstance(), "app_auth_node", null);
        if (authNodeValue != null) {
            paramsMap.put("authid", authNodeValue);
        }
        ResultPageApi.getInstance().uploadAddressBook(HomepageUtils.getSocialApiUrl(), paramsMap, this, "commentrequestag", -1, "");
    }

    private void setupKeyboardListener() {
        contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                contentLayout.getWindowVisibleDisplayFrame(r);
                int buffer = contentLayout.getRootView().getHeight() - (r.bottom - r.top);
                if (firstVisibleIndex != buffer) {
                    firstVisibleIndex = buffer;
                    String softButtonsBarSizePort = "Height of soft buttons bar=== " + getNavigationBarHeight();
                    boolean limit = buffer > (getNavigationBarHeight() + 100);
                    autoScroll = limit;
                }
            }
        });
    }

    private void requestMoreComments() { 
        String isdString = PrefUtil.getStringDefault(this, "jd_running_country", "in");
        LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
        paramsMap.put("udid", PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.getCountryKey("jd_user_udid", country), ""));
        paramsMap.put("revid", reviewId);
        paramsMap.put("type", commentType);
        paramsMap.put("max", String.valueOf(pageSize));
        paramsMap.put("pgNo", String.valueOf(pageNo));
        paramsMap.put("isdcode", HomepageUtils.getIsdCode(this, isdString));
        try {
            if (docId != null && docId.trim().length() > 0) {
                paramsMap.put("docid", docId);
            }
        } catch (Exception e) { 
        }
        String authNodeValue = PrefUtil.getStringDefault(VectorApp.getInstance(), "app_auth_node", null);
        if (authNodeValue != null) {
            paramsMap.put("authid", authNodeValue);
        }
        ResultPageApi.getInstance().uploadAddressBook(HomepageUtils.getSocialApiUrl(), paramsMap, this, "commentloadmorerequestag", -1, "");
    }

    private void openShareScreen(String reviewid, FeedItem model) {
        Intent input = new Intent(SocialCommentActivity.this, SocialShareActivity.class);
        input.putExtra("type", model.getType());
        input.putExtra("REVID", reviewid);
        ArrayList<FeedItem> data = new ArrayList<>();
        data.add(model);
        input.putParcelableArrayListExtra("SOCIAL_DATA", data);
        startActivity(input);
    }

    private void showDeleteConfirmation(int position, int replyPosition, boolean isReply, int deleteStatus) {
        if (position == ActionType.DELETE_COMMENT) {
            if (deleteStatus == -1) {
                DialogManager.showAlertDialog(SocialCommentActivity.this, VectorApp.getInstance().getResources().getString(R.string.txt_delete_your_comment), VectorApp.getInstance().getResources().getString(R.string.are_you_sure_hide_comment), replyPosition, ActionType.DELETE_COMMENT, SocialCommentActivity.this, isReply, deleteStatus);
            } else {
                DialogManager.showAlertDialog(SocialCommentActivity.this, VectorApp.getInstance().getResources().getString(R.string.txt_delete_your_reply), VectorApp.getInstance().getResources().getString(R.string.are_you_sure_hide_reply), replyPosition, ActionType.DELETE_COMMENT, SocialCommentActivity.this, isReply, deleteStatus);
            }
        } else if (position == ActionType.DELETE_REVIEW_COMMENT) {
            if (deleteStatus == -1) {
                DialogManager.showAlertDialog(SocialCommentActivity.this, VectorApp.getInstance().getResources().getString(R.string.txt_delete_your_comment_), VectorApp.getInstance().getResources().getString(R.string.are_you_delete_comment), replyPosition, ActionType.DELETE_REVIEW_COMMENT, SocialCommentActivity.this, isReply, deleteStatus);
            } else {
                DialogManager.showAlertDialog(SocialCommentActivity.this, VectorApp.getInstance().getResources().getString(R.string.txt_delete_your_reply_post), VectorApp.getInstance().getResources().getString(R.string.are_you_delete_reply), replyPosition, ActionType.DELETE_REVIEW_COMMENT, SocialCommentActivity.this, isReply, deleteStatus);
            }
        } else if (position == ActionType.DELETE_POST_COMMENT) {
            if (deleteStatus == -1) {
                DialogManager.showAlertDialog(SocialCommentActivity.this, VectorApp.getInstance().getResources().getString(R.string.txt_delete_post), VectorApp.getInstance().getResources().getString(R.string.are_you_comment_edit), replyPosition, ActionType.DELETE_POST_COMMENT, SocialCommentActivity.this, isReply, deleteStatus);
            } else {
                DialogManager.showAlertDialog(SocialCommentActivity.this, VectorApp.getInstance().getResources().getString(R.string.txt_delete_post_comment), VectorApp.getInstance().getResources().getString(R.string.are_you_reply_edit), replyPosition, ActionType.DELETE_POST_COMMENT, SocialCommentActivity.this, isReply, deleteStatus);
            }
        } else if (position == ActionType.DELETE_USER_POST) {
            if (isReply && deleteStatus >= 0) {
                if (socialData2.getShareDetail().getUserType().equals(anonymousFlag)) {
                    DialogManager.showAlertDialog(SocialCommentActivity.this, VectorApp.getInstance().getResources().getString(R.string.txt_delete_anonymoususer_reply), VectorApp.getInstance().getResources().getString(R.string.txt_delete_anonymoususer_permanently_reply).replace("####", socialData2.getShareDetail().getUserName()), replyPosition, ActionType.DELETE_USER_POST, SocialCommentActivity.this, isReply, deleteStatus);
                } else {
                    DialogManager.showAlertDialog(SocialCommentActivity.this, VectorApp.getInstance().getResources().getString(R.string.txt_delete_user_reply), VectorApp.getInstance().getResources().getString(R.string.txt_delete_user_permanently_reply).replace("####", socialData2.getShareDetail().getUserName()), replyPosition, ActionType.DELETE_USER_POST, SocialCommentActivity.this, isReply, deleteStatus);
                }
            } else {
                if (socialData2.getPost().getPostType() != null && socialData2.getPost().getPostType().trim().length() > 0 && socialData2.getPost().getPostType().trim().equals("SHARE")) {
                    if (socialData2.getShareInfo().getOriginalPost().getUserType().equals(anonymousFlag)) {
                        DialogManager.showAlertDialog(SocialCommentActivity.this, VectorApp.getInstance().getResources().getString(R.string.txt_delete_anonymoususer_reply), VectorApp.getInstance().getResources().getString(R.string.txt_delete_anonymoususer_permanently_reply).replace("####", socialData2.getShareInfo().getOriginalPost().getUserName()), replyPosition, ActionType.DELETE_USER_POST, SocialCommentActivity.this, isReply, deleteStatus);
                    } else {
                        DialogManager.showAlertDialog(SocialCommentActivity.this, VectorApp.getInstance().getResources().getString(R.string.txt_delete_user_reply), VectorApp.getInstance().getResources().getString(R.string.txt_delete_user_permanently_reply).replace("####", socialData2.getShareInfo().getOriginalPost().getUserName()), replyPosition, ActionType.DELETE_USER_POST, SocialCommentActivity.this, isReply, deleteStatus);
                    }
                } else {
                    if (socialData2.getPost().getUserType().equals(anonymousFlag)) {
                        DialogManager.showAlertDialog(SocialCommentActivity.this, VectorApp.getInstance().getResources().getString(R.string.txt_delete_anonymoususer_reply), VectorApp.getInstance().getResources().getString(R.string.txt_delete_anonymoususer_permanently_reply).replace("####", socialData2.getPost().getUserName()), replyPosition, ActionType.DELETE_USER_POST, SocialCommentActivity.this, isReply, deleteStatus);
                    } else {
                        DialogManager.showAlertDialog(SocialCommentActivity.this, VectorApp.getInstance().getResources().getString(R.string.txt_delete_user_reply), VectorApp.getInstance().getResources().getString(R.string.txt_delete_user_permanently_reply).replace("####", socialData2.getPost().getUserName()), replyPosition, ActionType.DELETE_USER_POST, SocialCommentActivity.this, isReply, deleteStatus);
                    }
                }
            }
        }
        if (position == ActionType.DELETE_SHARE_COMMENT) {
            DialogManager.showAlertDialog(SocialCommentActivity.this, VectorApp.getInstance().getResources().getString(R.string.txt_delete_share_comment), VectorApp.getInstance().getResources().getString(R.string.are_you_sure_hide_post), replyPosition, ActionType.DELETE_SHARE_COMMENT, SocialCommentActivity.this, isReply, deleteStatus);
        } else if (position == ActionType.DELETE_UGC_COMMENT) {
            DialogManager.showAlertDialog(SocialCommentActivity.this, VectorApp.getInstance().getResources().getString(R.string.txt_delete_ugc_comment), VectorApp.getInstance().getResources().getString(R.string.txt_ugc_comment_permanently), replyPosition, ActionType.DELETE_UGC_COMMENT, SocialCommentActivity.this, isReply, deleteStatus);
        } else if (position == ActionType.DELETE_UGC_REPLY) {
            DialogManager.showAlertDialog(SocialCommentActivity.this, VectorApp.getInstance().getResources().getString(R.string.txt_delete_ugc_comment), VectorApp.getInstance().getResources().getString(R.string.txt_ugc_comment_permanently), replyPosition, ActionType.DELETE_UGC_REPLY, SocialCommentActivity.this, isReply, deleteStatus);
        } else if (position == ActionType.DELETE_SHARE) {
            DialogManager.showAlertDialog(SocialCommentActivity.this, VectorApp.getInstance().getResources().getString(R.string.txt_delete_share), VectorApp.getInstance().getResources().getString(R.string.are_you_sure_delete_post), replyPosition, ActionType.DELETE_SHARE, SocialCommentActivity.this, isReply, deleteStatus);
        }
    }

    private void showReactionPopup(int position, Point point) {
        LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.view_reaction_layout_comment, null, false);
        LinearLayout linearLayoutIcons = popupView.findViewById(R.id.layouIcons);
        HomepageUtils.setRoundedBackground(linearLayoutIcons, in.juspay.hypersdk.R.color.white, R.color.Dark_blue2, 1);
        for (int i = 0; i < linearLayoutIcons.getChildCount(); i++) {
            int index = i;
            AppCompatImageView imageViewReaction = (AppCompatImageView) linearLayoutIcons.getChildAt(i);
            imageViewReaction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    if (socialData2.getPost().getPostType().equals("SHARE")) {
                        if (socialData2.getShareInfo() != null && socialData2.getShareInfo().getSharers() != null && socialData2.getShareInfo().getSharers().size() > 0) {
                            reactToShare(socialData2,
                                    Integer.parseInt(reactionKeys[index].split("\\$")[1]),
                                    position);
                        } else {
                            reactToComment(socialData2,
                                    reactionKeys[index].split("\\$")[1],
                                    position);
                        }
                    } else {
                        reactToComment(socialData2,
                                reactionKeys[index].split("\\$")[1],
                                position);
                    }
                }
            });
        }
        popupWindow = new PopupWindow(SocialCommentActivity.this);
        popupWindow.setContentView(popupView);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        int offset = (int) (getResources().getDisplayMetrics().density * 50.0F);
        popupWindow.showAtLocation(popupView, Gravity.TOP, point.x - 60, point.y - offset);
    }

    private void showCommentReportDialog(int position, int replyPosition, boolean isReply, int reportStatus) {
        String dialogTitle;
        String reportData;
        if (reportStatus != -1) {
            dialogTitle = VectorApp.getInstance().getResources().getString(R.string.report_reply_title);
            reportData = comments.get(replyPosition).getReplies().get(reportStatus).getId();
        } else {
            dialogTitle = VectorApp.getInstance().getResources().getString(R.string.report_comment_title);
            reportData = comments.get(replyPosition).getId();
        }

        try {
            ArrayList<ReportReason> targets = HomepageUtils.getReportReasons();
            if (targets != null && targets.size() > 0)
                DialogHelper.showReportDialog(this, reportData, targets, dialogTitle);
        } catch (Exception e) {
        }
    }

    private void showInfoDialog() {
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(SocialCommentActivity.this);
        View popupView = getLayoutInflater().inflate(R.layout.social_popup, null);

        RadioGroup rgTashkheesList = popupView.findViewById(R.id.rgTashkheesList);
        rgTashkheesList.setVisibility(View.GONE);

        TextView txtMessage = popupView.findViewById(R.id.txtMessage);
        txtMessage.setText(VectorApp.getInstance().getResources().getString(R.string.txt_header_reactions));

        TextView txtInfoMsg = popupView.findViewById(R.id.txtInfoMsg);
        txtInfoMsg.setVisibility(View.VISIBLE);

        TextView txtInfoDesc = popupView.findViewById(R.id.txtInfoDesc);
        txtInfoDesc.setVisibility(View.GONE);

        TextView txtOk = popupView.findViewById(R.id.txtOk);
        txtOk.setText(getResources().getString(R.string.txt_ok));

        dialogBuilder.setView(popupView);
        AlertDialog dialog = dialogBuilder.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        final AlertDialog dialogBox = dialog;

        txtOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogBox.cancel();
            }
        });
    }

    private int getCommentTypeCode(int sharePos) {
        int commentType;
        if (sharePos == 0) {
            if (!socialData2.isDisabled()) {
                if (socialData2.getPost().getPostType() != null && socialData2.getPost().getPostType().trim().length() > 0 && socialData2.getPost().getPostType().trim().equals("SHARE")) {
                    if (socialData2.getShareInfo().getOriginalPost().getPostType().equalsIgnoreCase("UPOST")) {
                        commentType = 4;
                    } else {
                        commentType = Integer.parseInt(socialData2.getType());
                    }
                } else {
                    if (socialData2.getPost().getPostType().equalsIgnoreCase("UPOST")) {
                        commentType = 4;
                    } else {
                        commentType = Integer.parseInt(socialData2.getType());
                    }
                }
            } else {
                commentType = -1;
            }
        } else {
            commentType = -1;
        }
        return commentType;
    }

    private void showShareReportDialog(int position, int replyPosition, boolean isReply, int reportStatus) {
        try {
            ArrayList<ReportReason> targets = HomepageUtils.getReportReasons();
            try {
                if (socialData2.usesAlternateReportReasons()) {
                    targets = HomepageUtils.getAlternateReportReasons();
                }
            } catch (Exception e) { 
            }
            if (targets != null && targets.size() > 0) {
                String sharable = (isReply && reportStatus >= 0) ? String.valueOf(socialData2.getShareInfo().getSharers().get(reportStatus).getReviewId()) : (socialData2.getPost().getPostType() != null && socialData2.getPost().getPostType().trim().length() > 0 && socialData2.getPost().getPostType().trim().equals("SHARE")) ? String.valueOf(socialData2.getShareInfo().getOriginalPost().getReviewId()) : String.valueOf(socialData2.getPost().getReviewId());
                DialogHelper.showReportDialog(SocialCommentActivity.this, sharable, targets, VectorApp.getInstance().getResources().getString(R.string.reportpost));
            }
        } catch (Exception e) { 
        }
    }

    private void showPostReportDialog(int position, int replyPosition) {
        try {
            ArrayList<ReportReason> targets = HomepageUtils.getReportReasons();
            try {
                if (socialData2.usesAlternateReportReasons()) {
                    targets = HomepageUtils.getAlternateReportReasons();
                }
            } catch (Exception e) { 
            }
            if (targets != null && targets.size() > 0)
                DialogHelper.showReportDialog(this, String.valueOf(socialData2.getPost().getReviewId()), targets, VectorApp.getInstance().getResources().getString(R.string.reportpost));
        } catch (Exception e) { 
        }
    }

    /*
     * Shows one feed post (socialData2) with its comment list and acts on it: hiding, unhiding or
     * blocking posts and comments, toggling emoji reactions, tracking video watch time and showing a
     * fullscreen video player. Every network action checks connectivity first, and shows a toast and
     * changes nothing when offline. Most actions update the in-memory post or comment and the adapter
     * before the request goes out, so the screen changes without waiting for the reply. Requests carry
     * an action string with "$" and a position or category appended, and replies come back to this
     * activity through its listener interfaces. socialData2, adapter and layoutManager must be set
     * before any of these actions runs.
     */
    /**
     * Stored as the hide type when a whole post (not a share) is hidden.
     */
    public static int hidePostPosition;
    /**
     * Set by setupPlayerViews: the layout the player container is taken out of, and the video's
     * own width and height in pixels.
     */
    private RelativeLayout fullscreenParent;
    /**
     * Adapter position last passed to setVolume, used to find the row whose player receives the
     * saved playback state.
     */
    /**
     * List position whose video onPause pauses and whose player position is returned on back when
     * the "setresult" extra is set.
     */
    int currentPosition = 0;
    /**
     * Per-category flags for setVideoSource: 0 (interestState) or missing means not yet reported,
     * 1 (viewFollowed) means already reported to the interest list.
     */
    /**
     * On a failed "addinterestlist$<id>" request, the id's entry is reset to interestState (0);
     * countByKey gets filterAll the same way on a failed "addvideolist$<id>" request.
     */
    /**
     * Filled from "addinterestlist$id" replies: the id after the first "$" is mapped to
     * interestListType.
     */
    private HashMap<String, Integer> interestListMap = new HashMap<>();
    /**
     * Same pattern as interestListMap but for the video list: 0 (filterAll) or missing means not
     * reported, 1 (filterActive) means reported.
     */
    /**
     * Filled from "addvideolist$id" replies, mapping the id to filterNone.
     */
    private HashMap<String, Integer> countByKey = new HashMap<>();
    public int interestState = 0;
    public int viewFollowed = 1;
    public int filterAll = 0;
    public int filterActive = 1;
    /**
     * Action tags sent with requests; a "$" and a category or position are appended, for example
     * "addinterestlist$music".
     */
    /**
     * These action strings are compared with the action passed to onResponseFailure. Some branches
     * use equals and some use contains, so actions that carry a "$id" suffix only reach the
     * contains branches.
     */
    /**
     * These strings prefix the flag passed with each request and are matched by onResponseSuccess,
     * mostly with contains(), so changing one requires changing the sender and the handler
     * together.
     */
    private String addInterestAction = "addinterestlist";
    private String addVideoAction = "addvideolist";

    /**
     * Tags for hide, unhide and follow requests; hideProfileAction is always sent as
     * "hideprofilepostprofileshare$-1".
     */
    /**
     * These action strings are compared against calledFrom tags. Some checks use contains and
     * others use equals, so a tag only has to include a substring to match.
     */
    public String hideProfileAction = "hideprofilepostprofileshare";
    public String hidePostAction = "hidepost";
    public String unhidePostAction = "unhidepost";
    private String hideCommentAction = "hidecomment";

   /**
    * Reuses the report dialog layout as a plain notice: the reason radio group and skip button are
    * hidden, the header shows the cannot-report message, and only the cancel button, relabelled to
    * continue, gets a listener, which closes the dialog.
    */
   private void showCancelDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater1 = this.getLayoutInflater();

        View parentss = inflater1.inflate(R.layout.legacy_resource_4473, null);

        RadioGroup radioGroup = parentss.findViewById(R.id.id_rg_report);
        radioGroup.setVisibility(View.GONE);

        String title = VectorApp.getInstance().getResources().getString(R.string.txt_cant_rep_chat_history);

        TextView tv_header = parentss.findViewById(R.id.id_txt_header_report);
        tv_header.setText(title);

        TextView textViewSubmit = parentss.findViewById(R.id.id_txt_submit_report);
        textViewSubmit.setVisibility(View.VISIBLE);
        TextView textViewSkip = parentss.findViewById(R.id.id_txt_skip_report);
        textViewSkip.setVisibility(View.GONE);
        TextView textViewCancel = parentss.findViewById(R.id.id_txt_cancel_report);

        textViewCancel.setText(getResources().getString(R.string.txt_continue_report));

        builder.setView(parentss);
        final AlertDialog dialog = builder.create();
        // The transparent window background lets the inflated layout's own background and corners
        // show instead of the default dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        textViewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
    }
    /**
     * True only for position 0 when the post's media type is exactly "video"; any other position
     * is always false, and a missing media info or type also gives false.
     */
    private boolean isVideoAt(int position) {
        return position == 0 && socialData2.getPostData() != null &&
                socialData2.getPostData().getMediaType() != null && socialData2.getPostData().getMediaType().equals("video");
    }
    /**
     * Blocks a comment (pos -1) or one of its replies (pos is the reply index), marking it blocked
     * locally before sending the request, so the row redraws at once. The adapter row for itemPos
     * is itemPos + 1, and everything from there to the end is refreshed so later rows rebind too.
     */
    private void blockComment(SocialPost2 commentItem,final int itemPos,final int pos) {
        if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
            if (pos != -1) {
                commentItem.getReplies().get(pos).setBlocked(true);
            } else {
                commentItem.setBlocked(true);
            }

            adapter.notifyItemChanged(itemPos +1);
            adapter.notifyItemRangeChanged(itemPos+1, adapter.getItemCount());

            PrefUtil.getStringDefault(this, "jd_running_country", "in");
            LinkedHashMap<String, String> allParams = new LinkedHashMap<>();
            // The udid key depends on country, so a different country value reads a different
            // stored id; an empty string is sent when none is stored.
            allParams.put("udid", PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("jd_user_udid", country), ""));
            allParams.put("isdcode", HomepageUtils.getCountryCodePrefix(this,country));
            // The same pos test picks the review id, so the request names the same item that was
            // just marked blocked.
            if (pos != -1) {
                allParams.put("revid", commentItem.getReplies().get(pos).getReviewId());
            } else {
                allParams.put("revid", commentItem.getReviewId());
            }
            allParams.put("blockPost", "2");
            // authid is only added when an auth value is stored; otherwise the request goes
            // without it.
            String auth = PrefUtil.getStringDefault(VectorApp.getInstance(), "app_auth_node", null);
            if (auth != null) {
                allParams.put("authid", auth);
            }
            // Tagged with hideCommentAction and itemPos so the reply reaching this listener can be
            // matched to the blocked row.
            ResultPageApi.getInstance().requestWithFewFlag(HomepageUtils.buildHomeApiService(), allParams, this, hideCommentAction, itemPos);
        } else {
            HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.txt_no_internet_msg));
        }
    }
    /**
     * Moves the player container from its inline parent into a new centred layout inside
     * fullscreenContainer, adds the overlay controls and locks orientation. For a wide video the
     * sizes swap the display metrics because the screen then turns landscape; for example on a
     * 1080×2340 portrait display a 640×360 video gets width 2340 and height 1080. A tall video
     * keeps its own size.
     */
    @Override
    public void setupPlayerViews(final RelativeLayout layoutPlayer, final RelativeLayout layoutContainer, final YoutubePlayerJustdialWithActivity youtubePlayer, final int position,int youtubeVideoWidth, int youtubeVideoHeight) {//Mode = Youtube Fullscreen
        this.currentMode = modeYoutubeFullscreen;

        fullscreenParent = layoutPlayer;
        defaultWidth = youtubeVideoWidth;
        defaultHeight = youtubeVideoHeight;

        layoutPlayer.removeView(layoutContainer);
        RelativeLayout layoutFullscreenContent = new RelativeLayout(this);
        FrameLayout.LayoutParams layoutFullscreenContentParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutFullscreenContentParams.gravity = Gravity.CENTER;

        layoutFullscreenContent.setLayoutParams(layoutFullscreenContentParams);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layoutContainer.getLayoutParams();
        if (youtubeVideoWidth > youtubeVideoHeight) {
            layoutParams.width = VectorApp.getInstance().getResources().getDisplayMetrics().heightPixels;
            layoutParams.height = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels;
        } else {
            layoutParams.width = youtubeVideoWidth;
            layoutParams.height = youtubeVideoHeight;
        }
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        layoutContainer.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams playerLayoutParams = (RelativeLayout.LayoutParams) youtubePlayer.getLayoutParams();
        if (youtubeVideoWidth > youtubeVideoHeight) {
            playerLayoutParams.width = VectorApp.getInstance().getResources().getDisplayMetrics().heightPixels;
            playerLayoutParams.height = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels;
        } else {
            playerLayoutParams.width = youtubeVideoWidth;
            playerLayoutParams.height = youtubeVideoHeight;
        }
        playerLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        youtubePlayer.setLayoutParams(playerLayoutParams);
        layoutFullscreenContent.addView(layoutContainer);

        // The overlay is inflated with the fullscreen layout as parent for its layout params but
        // not attached, then added after the container so it draws above the video.
        View playerOverlayLayout = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.fragment_player_controls2, layoutFullscreenContent, false);
        RelativeLayout rlPlayerFullOverLay = playerOverlayLayout.findViewById(R.id.rl_player_full_overlay);
        rlPlayerFullOverLay.setVisibility(View.VISIBLE);

        layoutFullscreenContent.addView(playerOverlayLayout);
        fullscreenContainer.addView(layoutFullscreenContent);
        fullscreenContainer.setVisibility(View.VISIBLE);

        fullscreenContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swallows clicks so they don't reach the views behind the fullscreen player
            }
        });
        // The overlay controls are bound to this player, with its duration in milliseconds cast to
        // int.
        bindPlayerControls(playerOverlayLayout, youtubePlayer,(int) youtubePlayer.getDurationInMillisecond());
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);

        // Keeps the screen awake while the fullscreen video is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Orientation follows the video's shape: wider than tall goes landscape, otherwise
        // portrait.
        if (youtubeVideoWidth > youtubeVideoHeight) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Only a focused view gives a window token to hide the keyboard from; with no focus nothing is
     * done.
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focusedView = getCurrentFocus();
        if (focusedView != null) {
            imm.hideSoftInputFromWindow(focusedView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    /**
     * Picks the id to unhide from the post's hidden state: a match with hideCommentPosition uses
     * the original post for a "SHARE" post and the post itself otherwise; a match with
     * hidePostPosition uses the post itself. If neither matches, an empty id is sent. The hidden
     * state is reset to 0 before the request, so the local post counts as visible whatever the
     * reply.
     */
    public void unhidePost(int position) {
        if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
            showProgressDialog(VectorApp.getInstance().getResources().getString(R.string.txt_please_wait));
            String objid = "";
            if (socialData2.getHiddenState() == hideCommentPosition) {
                if (socialData2.getPost().getPostType() != null && socialData2.getPost().getPostType().trim().length() > 0 && socialData2.getPost().getPostType().trim().equals("SHARE") ) {
                    objid = String.valueOf(socialData2.getShareInfo().getOriginalPost().getPostId());
                }else {
                    objid = String.valueOf(socialData2.getPost().getPostId());
                }
            } else if(socialData2.getHiddenState() == hidePostPosition){
                objid = String.valueOf(socialData2.getPost().getPostId());
            }
            socialData2.setHiddenState(0);
            // Tag is "unhidepost$" plus sharePosition, for example "unhidepost$-1"; position is
            // passed on for the reply handler.
            AnalyticsTracker.getInstance(this).requestUnhidePost(this, objid, unhidePostAction+"$"+sharePosition, position);
        } else {
            HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.txt_no_internet_msg));
        }
    }

    /**
     * Hides the related post when srelated is true and pos is 0 or more; otherwise hides the post,
     * or for a "SHARE" post the original it shares. The tag carries pos, so pos 3 gives
     * "hidepost$3".
     */
    public void hidePost(int position, boolean srelated, int pos) {
        if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
            showProgressDialog(VectorApp.getInstance().getResources().getString(R.string.txt_please_wait));
            String objid = "";

            if (srelated && pos >= 0) {
                objid = String.valueOf(socialData2.getRelatedPost().getId());
            } else {
                if (socialData2.getPost().getPostType() != null && socialData2.getPost().getPostType().trim().length() > 0 && socialData2.getPost().getPostType().trim().equals("SHARE")) {
                    objid = String.valueOf(socialData2.getShareInfo().getOriginalPost().getPostId());
                } else {
                    objid = String.valueOf(socialData2.getPost().getPostId());
                }
            }
            AnalyticsTracker.getInstance(this).requestHidePost(this, objid, hidePostAction + "$" + pos, position);
        } else {
            HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.txt_no_internet_msg));
        }
    }

    /**
     * Copies the replies and their count from comment onto the stored comment with id it, but only
     * if that id is known and its status equals commentCounter (0, a posted comment); rows from
     * the second to the end are then rebound.
     */
    public void updateItemReplies(String it, SocialPost2 comment) {
        if (commentsById != null && commentsById.containsKey(it)) {
            SocialPost2 item = commentsById.get(it);
            if (item.getStatus() == commentCounter) {
                item.setReplies(comment.getReplies());
                item.setReplyCount(comment.getReplyCount());
                if (adapter != null) {
                    adapter.notifyItemRangeChanged(1, adapter.getItemCount());
                }
            }
        }
    }

    /**
     * Always hides the post's own id, never a shared original, with a progress dialog shown until
     * the reply.
     */
    public void hideProfilePost(int position) {
        if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
            showProgressDialog(VectorApp.getInstance().getResources().getString(R.string.txt_please_wait));
            String objid = String.valueOf(socialData2.getPost().getPostId());
            AnalyticsTracker.getInstance(this).requestHidePost(this, objid, hideProfileAction + "$-1", position);
        } else {
            HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.txt_no_internet_msg));
        }
    }

    /**
     * Replaces the stored comment's replies with list and sets the reply count to its size. A null
     * list is stored and the count left unchanged, since the size call throws into the inner
     * catch; the outer catch drops any other failure without updating the adapter.
     */
    public void updateRepliesList(String it, List<SocialPost2> list) {
        if (commentsById != null && commentsById.containsKey(it)) {
            try {
                SocialPost2 item = commentsById.get(it);
                if (item.getStatus() == commentCounter) {
                    item.setReplies(list);
                    try {
                        item.setReplyCount(list.size());
                    } catch (Exception ignored) {
                    }
                    if (adapter != null) {
                        adapter.notifyItemRangeChanged(1, adapter.getItemCount());
                    }
                }
            } catch (Exception ignored) {
            }
        }

    }

    @Override
    public int getCurrentPosition4() {
        // Reported to the video player through VideoPlayerControls.
        return currentPosition;
    }

    /**
     * Reports a viewed category at most once per map: the first call for a category, or one whose
     * flag is still 0, sets the flag to 1 and, for a "PROMO" post, sends its id to the interest
     * list and the video list. For a "SHARE" post the shared original's type and id are used
     * instead. Non-PROMO posts still set both flags, so a later PROMO post in that category is not
     * reported. Example: two calls for "music" with a PROMO post send two requests on the first
     * call and none on the second.
     */
    @Override
    public void setVideoSource(String videoCategory, FeedItem data) {
        if (interestListMap.containsKey(videoCategory)) {
            if (interestListMap.get(videoCategory) == interestState) {
                interestListMap.put(videoCategory, viewFollowed);
                if (data.getPost().getPostType() != null && data.getPost().getPostType().trim().length() > 0 && data.getPost().getPostType().trim().equals("SHARE")) {
                    if (data.getShareInfo().getOriginalPost().getPostType() != null && data.getShareInfo().getOriginalPost().getPostType().equals("PROMO")) {
                        AnalyticsTracker.getInstance(this).addToInterestList(String.valueOf(data.getShareInfo().getOriginalPost().getPostId()), this, addInterestAction + "$" + videoCategory, AnalyticsTracker.PROMO_INTEREST);
                    }
                } else {
                    if (data.getPost().getPostType() != null && data.getPost().getPostType().equals("PROMO")) {
                        AnalyticsTracker.getInstance(this).addToInterestList(String.valueOf(data.getPost().getPostId()), this, addInterestAction + "$" + videoCategory, AnalyticsTracker.PROMO_INTEREST);
                    }
                }
            }
        } else {
            interestListMap.put(videoCategory, viewFollowed);
            if (data.getPost().getPostType() != null && data.getPost().getPostType().trim().length() > 0 && data.getPost().getPostType().trim().equals("SHARE")) {
                if (data.getShareInfo().getOriginalPost().getPostType() != null && data.getShareInfo().getOriginalPost().getPostType().equals("PROMO")) {
                    AnalyticsTracker.getInstance(this).addToInterestList(String.valueOf(data.getShareInfo().getOriginalPost().getPostId()), this, addInterestAction + "$" + videoCategory, AnalyticsTracker.PROMO_INTEREST);
                }
            } else {
                if (data.getPost().getPostType() != null && data.getPost().getPostType().equals("PROMO")) {
                    AnalyticsTracker.getInstance(this).addToInterestList(String.valueOf(data.getPost().getPostId()), this, addInterestAction + "$" + videoCategory, AnalyticsTracker.PROMO_INTEREST);
                }
            }
        }

        // Independent of interestListMap, so a category can be reported to one list and not the
        // other if the maps differ.
        if (countByKey.containsKey(videoCategory)) {
            if (countByKey.get(videoCategory) == filterAll) {
                countByKey.put(videoCategory, filterActive);
                if (data.getPost().getPostType() != null && data.getPost().getPostType().trim().length() > 0 && data.getPost().getPostType().trim().equals("SHARE")) {
                    if (data.getShareInfo().getOriginalPost().getPostType() != null && data.getShareInfo().getOriginalPost().getPostType().equals("PROMO")) {
                        AnalyticsTracker.getInstance(this).addToVideoList(String.valueOf(data.getShareInfo().getOriginalPost().getPostId()), this, addVideoAction + "$" + videoCategory);
                    }
                } else {
                    if (data.getPost().getPostType() != null && data.getPost().getPostType().equals("PROMO")) {
                        AnalyticsTracker.getInstance(this).addToVideoList(String.valueOf(data.getPost().getPostId()), this, addVideoAction + "$" + videoCategory);
                    }
                }
            }
        } else {
            countByKey.put(videoCategory, filterActive);
            if (data.getPost().getPostType() != null && data.getPost().getPostType().trim().length() > 0 && data.getPost().getPostType().trim().equals("SHARE")) {
                if (data.getShareInfo().getOriginalPost().getPostType() != null && data.getShareInfo().getOriginalPost().getPostType().equals("PROMO")) {
                    AnalyticsTracker.getInstance(this).addToVideoList(String.valueOf(data.getShareInfo().getOriginalPost().getPostId()), this, addVideoAction + "$" + videoCategory);
                }
            } else {
                if (data.getPost().getPostType() != null && data.getPost().getPostType().equals("PROMO")) {
                    AnalyticsTracker.getInstance(this).addToVideoList(String.valueOf(data.getPost().getPostId()), this, addVideoAction + "$" + videoCategory);
                }
            }
        }
    }

    @Override
    public void releasePlayer() {
        // Only while the fullscreen player is showing is the progress bar tagged with maxLength
        // made visible inside it.
        if (fullscreenContainer != null && fullscreenContainer.getVisibility() == View.VISIBLE) {
            ((ProgressBar) fullscreenContainer.findViewWithTag(maxLength)).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads position and duration from the player, returns unless the position is strictly between
     * 0 and the duration and the duration is not negative, then counts a view once at least 10
     * whole seconds are reached. Example: 12000 ms gives 12 seconds, so setVideoSource runs; 9999
     * ms gives 9 and nothing happens. Any exception, such as a player that is not a VideoPlayer2,
     * is dropped.
     */
    protected void recordVideoWatch(String videoCategory, FeedItem data, PlayerView playerView) {
        try {
            long currentPos = 0, duration = 0;
            if (playerView != null && playerView.getPlayer() != null) {
                if (playerView != null) {
                    currentPos = ((VideoPlayer2) playerView.getPlayer()).getCurrentPosition();
                    duration = ((VideoPlayer2) playerView.getPlayer()).getDuration();
                } else {
                    return;
                }
                if (currentPos <= 0 || currentPos >= duration) {
                    return;
                }
                if (((VideoPlayer2) playerView.getPlayer()).getDuration() < 0) {
                    return;
                }
                Math.round(currentPos / 1000.0F);
                // Counts as a view once at least 10 seconds have been played
                if (TimeUnit.MILLISECONDS.toSeconds(((VideoPlayer2) playerView.getPlayer()).getCurrentPosition()) >= 10) {
                    setVideoSource(videoCategory, data);
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Sends an unhide request for the post's related post, tagged "unhidepost$" plus pos, with
     * status passed as the position for the reply handler.
     */
    @Override
    public void setPlayerSize(int status, int pos) {
        if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
            FeedItem item = socialData2;
            showProgressDialog(VectorApp.getInstance().getResources().getString(R.string.txt_please_wait));
            String objid = String.valueOf(item.getRelatedPost().getId());
            AnalyticsTracker.getInstance(this).requestUnhidePost(this, objid, unhidePostAction+"$"+pos, status);
        } else {
            HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.txt_no_internet_msg));
        }
    }
    /**
     * Moves the seek bar to the current position in milliseconds, then writes the position as text
     * into the duration view. Nothing is updated at or before 0 or at or after the end. The
     * position is rounded to whole seconds and split: 3725400 ms becomes 3725 s, shown as
     * "1:02:05", and 65500 ms rounds to 66 s, shown as "01:06". Hours wrap at 24.
     */
    protected void updateVideoTime(YoutubePlayerJustdialWithActivity youtubePlayer2, SeekBar seekBar, TextView duration, TextView currentPosition, int playerPosition) {
        int mCurrentPosition = (int) youtubePlayer2.getCurrentTimeInmiliiSecond();
        if (mCurrentPosition <= 0 || mCurrentPosition >= youtubePlayer2.getDurationInMillisecond()) {
            return;
        }
        if (youtubePlayer2.getDurationInMillisecond() < 0) {
            return;
        }

        // Progress is set before the value is changed to seconds, so the seek bar's max has to be
        // in milliseconds too.
        seekBar.setProgress(mCurrentPosition);
        mCurrentPosition = Math.round(mCurrentPosition / 1000.0F);
        long s, m, h;
        s = mCurrentPosition % 60;
        m = (mCurrentPosition / 60) % 60;
        h = ((mCurrentPosition / (60 * 60)) % 24);
        long seconds = TimeUnit.MILLISECONDS.toSeconds((int) youtubePlayer2.getDurationInMillisecond());
        long secondss = TimeUnit.MILLISECONDS.toSeconds((int) youtubePlayer2.getCurrentTimeInmiliiSecond());
        if (h > 0)
                duration.setText(String.format(Locale.US, "%d:%02d:%02d", h, m, s));
        else
                duration.setText(String.format(Locale.US, "%02d:%02d", m, s));

    }

    /**
     * Toggles the user's reaction on the post. With an incomplete profile it only opens login for
     * result 997, packing position and emoType into the "VERIFICATIONOBJ" extra. Otherwise it
     * updates the like state and counts locally, redraws the visible row, publishes the updated
     * post by EventBus and broadcast, then sends the like or unlike request.
     */
    @Override
    public void queueItem(int position, FeedItem data, int emoType) {
        if (!HomepageUtils.isUserProfileComplete()) {
            Intent verificationIntent = new Intent(this, LoginActivity.class);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("calledFrom", "fromSocialLike");
                jsonObject.put("position", position);
                jsonObject.put("emoType", emoType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            verificationIntent.putExtra("VERIFICATIONOBJ", jsonObject.toString());
            startActivityForResult(verificationIntent, 997);
        } else {
            // An emoType of 0 is treated as 1, so a plain tap counts as the first reaction type.
            if (emoType == 0) {
                emoType = 1;
            }
            FeedItem feedItem = socialData2;
            LinkedHashMap<String, String> allParams = new LinkedHashMap<>();
            allParams.put("udid", PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("jd_user_udid", country), ""));
            allParams.put("isdcode", HomepageUtils.getCountryCodePrefix(this,country));
            allParams.put("revid", String.valueOf(feedItem.getPost().getPostId()));
            allParams.put("rtyp", "LIKED");

            // Only the first reaction in the list is checked. The same emoji on a liked post
            // unlikes it: count 10 becomes 9 and "unlike" is sent. A different emoji moves the
            // per-type count from the old type to the new one and leaves the total at 10. A
            // reaction that is not "LIKED" becomes liked and the count rises by one.
            if (feedItem.getMyReactions() != null && feedItem.getMyReactions().size() > 0) {
                SocialReview item = feedItem.getMyReactions().get(0);
                if (item.getReactionType().equals("LIKED")) {
                    if (item.getEmoType() == emoType) {
                        feedItem.setLiked(false);
                        feedItem.getLikeInfo().setLikeCount(feedItem.getLikeInfo().getLikeCount() - 1);
                        item.setReactionType("UNLIKED");
                        applyReactionCount(feedItem.getLikeInfo().getReactionCounts(), emoType, false);
                        item.setEmoType(0);
                        allParams.put("unlike", "1");
                    } else {
                        applyReactionCount(feedItem.getLikeInfo().getReactionCounts(), item.getEmoType(), false);
                        feedItem.setLiked(true);
                        feedItem.getLikeInfo().setLikeCount(feedItem.getLikeInfo().getLikeCount());
                        item.setReactionType("LIKED");
                        applyReactionCount(feedItem.getLikeInfo().getReactionCounts(), emoType, true);
                        item.setEmoType(emoType);
                        allParams.put("emo", String.valueOf(emoType));
                    }
                } else {
                    feedItem.setLiked(true);
                    feedItem.getLikeInfo().setLikeCount(feedItem.getLikeInfo().getLikeCount() + 1);
                    item.setReactionType("LIKED");
                    applyReactionCount(feedItem.getLikeInfo().getReactionCounts(), emoType, true);
                    item.setEmoType(emoType);
                    allParams.put("emo", String.valueOf(emoType));
                }
                // findViewByPosition returns null for an off-screen row, and then no view is
                // redrawn here.
                if (adapter != null) {
                    View view = layoutManager.findViewByPosition(position);
                    if (view != null) {
                        SocialCardBinder.getInstance().bindReactionSummary(this, position, view, feedItem);
                    }
                }
            } else {
                // With no reactions yet, a single "LIKED" reaction for the stored user number is
                // made, with the post id as review id and the current time in milliseconds as its
                // creation time.
                ArrayList<SocialReview> reviews = new ArrayList<>();
                SocialReview reviewItem = new SocialReview();
                reviewItem.setMobile(PrefUtil.getString2(VectorApp.getInstance(), "jd_user_number"));
                reviewItem.setReactionType("LIKED");
                reviewItem.setReviewId(String.valueOf(feedItem.getPost().getPostId()));
                reviewItem.setEmoType(emoType);
                reviewItem.setName("");
                reviewItem.setCreatedAt(String.valueOf(System.currentTimeMillis()));
                reviewItem.setImageUrl("");
                reviews.add(reviewItem);
                feedItem.setMyReactions(reviews);

                feedItem.setLiked(true);
                feedItem.getLikeInfo().setLikeCount(feedItem.getLikeInfo().getLikeCount() + 1);
                applyReactionCount(feedItem.getLikeInfo().getReactionCounts(), emoType, true);
                allParams.put("emo", String.valueOf(emoType));
                if (adapter != null) {
                    View view = layoutManager.findViewByPosition(position);
                    if (view != null) {
                        SocialCardBinder.getInstance().bindReactionSummary(this, position, view, feedItem);
                    }
                }
            }

            // socialData is cleared and refilled, so the broadcast always carries exactly this one
            // updated post.
            Intent intent = new Intent("SOCIAL_RECEIVER_INTENT");
            intent.putExtra(SocialConstants.KEY_REFRESH, true);
            intent.putExtra(SocialConstants.KEY_ACTION, SocialConstants.RESULT_REACTION);
            intent.putExtra("isfrmcomment", true);
            socialData.clear();
            socialData.add(feedItem);
            intent.putParcelableArrayListExtra("SOCIAL_DATA", socialData);
            try {
                // A failure to post the event is dropped so the broadcast and the server request
                // still go out.
                org.greenrobot.eventbus.EventBus.getDefault().post(new SocialShare(feedItem, SocialConstants.RESULT_REACTION, intent));
            } catch (Exception e) {
            }
            VectorApp.getInstance().sendBroadcast(intent);
            // Tagged "likeunlike" with the row position; the local changes above stay in place
            // whatever the server replies.
            ResultPageApi.getInstance().fetchBannerItems(HomepageUtils.buildHomeApiService(), allParams, this, "likeunlike", position);
            // PROMO posts are also reported to the tracker, for both likes and unlikes.
            if (feedItem.getPost().getPostType() != null && feedItem.getPost().getPostType().equals("PROMO")) {
                AnalyticsTracker.getInstance(this).trackPromoLike(String.valueOf(feedItem.getPost().getPostId()), this, position,AnalyticsTracker.PROMO_LIKE);
            }
        }
    }

    /**
     * Passes both values to saveCommentEdit and drops any exception it throws.
     */
    @Override
    public void logPlaybackEvent(String isr, String pro) {
        try {
            saveCommentEdit(isr, pro);
        } catch (Exception e) {
        }
    }

    /*
     * Shows one post with its comment list and reacts to network results, user taps and video playback
     * callbacks. Results from ResultPageApi come back through onDetailsReceived on success and
     * onItemSelected on failure, and a calledFrom tag picks the branch. Branches load comments, remove
     * deleted comments or replies, merge details and friend ratings into postsByDocId, or flip the
     * favourite flag. Likes, reactions, replies and favourites first require a complete profile;
     * otherwise LoginActivity is started with request code 997 and a VERIFICATIONOBJ JSON describing
     * the action. Comment state lives in comments and commentsById, and the adapter is notified after
     * each local change.
     */
    private TextView postTitle;
    private TextView counterText;
    /**
     * Maps an item position to the value given to setPlaybackRange; getItemState reads it back,
     * with 0 for positions never set.
     */
    private HashMap<Integer, Integer> actionCounts = new HashMap<>();
    /**
     * Action tags passed with each request so the response callback can tell which operation
     * finished.
     */
    public String deletePostAction = "deletepost";
    public String deleteShareAction = "deletepostshare";
    private String unhideAction = "unhidecomment";
    public String reportPostCommentAction = "reportpostcomment";
    private String activeStatus = "A";
    public String reportShareKey = "REPORT_POST_FOR_SHARE";
    public FeedItem selectedFeed = null;

    /** A request made through the social calls failed: handled as the other request failures. */
    @Override
    public void onSocialAction(String calledFrom, int statusCode, String message) {
        onItemSelected(calledFrom, statusCode, message);
    }

    /** A social call answered: handled as the other request answers. */
    @Override
    public void onSocialResult(JSONObject response, String calledFrom, int statusCode, String id) {
        onDetailsReceived(response, calledFrom, statusCode, id);
    }

    @Override
    public void onItemSelected(final String calledFrom, int statusCode, String message) {
        dismissDialog();

        // Tags in this group fail silently. A comment-load or like tag with status -2, or a delete
        // tag with a negative status, does not match here and falls through to the last branch.
        // Example: commentrequestag with status -2 reaches markCommentFailed.
        if (calledFrom.contains("newpostcount$")
                || (calledFrom.equals("commentrequestag") && statusCode != -2)
                || (calledFrom.equals("commentloadmorerequestag") && statusCode != -2)
                || (calledFrom.equals("addcommentslike") && statusCode != -2)
                || (calledFrom.equals("deletecommentrequest") && statusCode >= 0)
                || (calledFrom.equals("deletecommentreplyrequest") && statusCode >= 0)
                || "getTimeline".equalsIgnoreCase(calledFrom)
                || calledFrom.equals(hideCommentAction) || calledFrom.equals(unhideAction) || calledFrom.equals(reportAction)
                || calledFrom.equals(reportPostCommentAction) || calledFrom.equals(reportShareKey)) {
            // No-op
        } else if (calledFrom.contains(followAction)) {
            // Follow, unfollow, hide, delete and share-delete failures all show the same generic
            // error toast.
            HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.untracked_api_error));
        } else if (calledFrom.contains(unfollowAction)) {
            HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.untracked_api_error));
        } else if (calledFrom.contains(unhidePostAction)) {
            HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.untracked_api_error));
        } else if (calledFrom.contains(hidePostAction)) {
            HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.untracked_api_error));
        } else if (calledFrom.contains(hideProfileAction)) {
            HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.untracked_api_error));
        } else if (calledFrom.equals(deletePostAction)) {
            HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.untracked_api_error));
        } else if (calledFrom.equals(deleteShareAction)) {
            HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.untracked_api_error));
        } else {
            // Every tag not matched above ends up here with the server message.
            if (commentsById.get(message) != null) {
                markCommentFailed(message);
            }
        }
    }


    /**
     * Back navigation runs before the delete is started. The comment is taken from comments by
     * position, and -1 is passed as the third argument.
     */
    public void deleteCommentAt(int childViewPosition) {
        onBackPressed();
        deleteComment(comments.get(childViewPosition), childViewPosition, -1);
    }

    @Override
    public void setPlaybackRange(int segment, int position) {
        actionCounts.put(position, segment);
    }


    @Override
    public float getProgressRatio(int position) {
        boolean mute = PrefUtil.getBooleanDefault(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", true);
        return mute ? 1f : 0f;
    }

    @Override
    public void attachMediaPlayer(MediaPlayer mediaPlayer) {
        if (mediaPlayer != null) {
            ShareManager.getInstance().onPlayerStarted(this);
            mediaPlayer.start();
            ProgressBar progressBar = (ProgressBar) fullscreenContainer.findViewWithTag(100);
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * true routes to blockComment and false to unhideComment, always with -1 as the third
     * argument.
     */
    public void setCommentExpanded(int childViewPosition, boolean expanded) {
        if (expanded)
            blockComment(comments.get(childViewPosition), childViewPosition, -1);
        else
            unhideComment(comments.get(childViewPosition), childViewPosition, -1);
    }

    @Override
    public int getItemState(int position) {
        if (actionCounts.containsKey(position))
            return actionCounts.get(position);
        else return 0;
    }

    @Override
    public void showItemControls(FeedItem item, int mViewPosition) {
        DialogManager.showReviewDialog(this, this, mViewPosition, socialData2, false,
                HomepageUtils.toTitleCase(socialData2.getReview().getName()), false, -1, null, true, false);
    }


    /**
     * Applies the like optimistically: the cached comment changes and its row is redrawn before
     * the request is sent. "unliked" clears the status to an empty string; any other rtype sets
     * LIKED.
     */
    public void updateLikeState(SocialPost2 commentItem, String rtype, int adapPos) {
        if (HomepageUtils.isUserProfileComplete()) {
            if (NetworkUtils.getInstance().isConnected(this)) {
                SocialPost2 tempCommentAction = commentsById.get(commentItem.getCommentId());
                if (rtype.equals("unliked")) {
                    tempCommentAction.setLikeStatus("");
                } else {
                    tempCommentAction.setLikeStatus("LIKED");
                }
                commentsById.put(commentItem.getCommentId(), tempCommentAction);
                if (adapter != null)
                    adapter.notifyItemChanged(adapPos + 1);

                postLikeAction("", commentItem.getCommentId(), rtype);
            } else {
                // Offline, nothing is changed locally and no request is sent.
                HomepageUtils.showBottomToast(SocialCommentActivity.this,
                        VectorApp.getInstance().getResources().getString(R.string.connect_to_internet));
            }

        } else {
            // The position and rtype are packed so the like can be identified after login returns
            // with code 997.
            Intent intent = new Intent(SocialCommentActivity.this, LoginActivity.class);
            JSONObject intentDataObj = new JSONObject();
            try {
                intentDataObj.put("calledFrom", "fromSocialCommentLike");
                intentDataObj.put("position", adapPos);
                intentDataObj.put("rtype", rtype);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.putExtra("VERIFICATIONOBJ", intentDataObj.toString());
            startActivityForResult(intent, 997);
        }
    }

    /**
     * Builds comma-separated id lists per entity type and requests friend ratings; the response
     * returns under the getFratings tag.
     */
    public void fetchCommentRatings(LinkedHashMap<String, FeedItem> data) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("city", PrefUtil.getString2(VectorApp.getInstance(), "jd_detected_city"));
        params.put("udid", PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("jd_user_udid", country), ""));

        StringBuilder docIds = new StringBuilder();
        StringBuilder nids = new StringBuilder();
        StringBuilder productids = new StringBuilder();
        Iterator it = data.keySet().iterator();
        String key = null;
        while (it.hasNext()) {
            key = (String) it.next();
            FeedItem feedData = data.get(key);

            // 2 = product, 1 = movie, 0 = business
            Integer eType = Integer.parseInt(feedData.getEntityType());
            // Products and movies prefer the entity id and fall back to the doc id when the entity
            // id is null or blank. Businesses always use the doc id.
            if (eType.equals(2)) {
                if (feedData.getEntityId() != null && feedData.getEntityId().trim().length() > 0)
                    productids.append(feedData.getEntityId()).append(",");
                else
                    productids.append(feedData.getDocId()).append(",");
            } else if (eType.equals(1)) {
                if (feedData.getEntityId() != null && feedData.getEntityId().trim().length() > 0)
                    nids.append(feedData.getEntityId()).append(",");
                else
                    nids.append(feedData.getDocId()).append(",");
            } else if (eType.equals(0)) {

                docIds.append(feedData.getDocId()).append(",");
            }
        }
        String docIdTrim = docIds.toString().trim();
        String nidTrim = nids.toString().trim();
        String productIdTrim = productids.toString().trim();

        // trim does not remove the trailing comma, so the last character is cut off. Example: two
        // businesses "a" and "b" give "a,b," and then "a,b"; an empty list stays empty.
        docIdTrim = !docIdTrim.equalsIgnoreCase("") ? docIdTrim.substring(0, docIdTrim.length() - 1) : docIdTrim;
        nidTrim = !nidTrim.equalsIgnoreCase("") ? nidTrim.substring(0, nidTrim.length() - 1) : nidTrim;
        productIdTrim = !productIdTrim.equalsIgnoreCase("") ? productIdTrim.substring(0, productIdTrim.length() - 1) : productIdTrim;

        params.put("docid", docIdTrim);
        params.put("nid", nidTrim);
        params.put("productid", productIdTrim);
        params.put("case", "jdtimeline");

        // No request is sent when all three lists are empty.
        if (!docIds.toString().equals("") || !nids.toString().equals("") || !productids.toString().equals(""))
            ResultPageApi.getInstance().requestSData(HomepageUtils.getRatingApiUrl(), params, this, "getFratings", -1);
    }

    @Override
    public void onDetailsReceived(final JSONObject response, String calledFrom, int statusCode, String id) {
        dismissDialog();
        if (calledFrom.contains("newpostcount$")) {
            //Do nothing
        } else if (calledFrom.equals("commentrequestag") && statusCode != -2) {
            handleCommentsResponse(response);
        } else if (calledFrom.equals("commentloadmorerequestag") && statusCode != -2) {
            handleRepliesResponse(response);
        } else if (calledFrom.equals("addcommentslike") && statusCode != -2) {
            // a successful comment like needs no update
        } else if (calledFrom.equals("deletecommentrequest") && statusCode >= 0) {
            // A refresh event is posted before the row at statusCode is removed.
            postRefreshEvent();
            removeCommentAt(statusCode);
        } else if (calledFrom.contains("deletecommentreplyrequest") && statusCode >= 0) {
            // The reply tag carries the reply position after a '$'. Example:
            // "deletecommentreplyrequest$4" yields position 4, while statusCode gives the parent
            // comment's row.
            String[] tagParts = calledFrom.split("\\$");
            int position = Integer.parseInt(tagParts[1]);
            removeReplyAt(statusCode, position);
        } else if ("getTimeline".equalsIgnoreCase(calledFrom)) {
            try {
                if (response != null) {
                    // Each section starts as an empty object, so a missing section iterates no
                    // keys. optJSONObject returns null when the value is not an object, hence the
                    // null checks below.
                    JSONObject businessDetails = new JSONObject(), movieDetails = new JSONObject(), productDetails = new JSONObject();
                    if (response.has("business_details")) {
                        businessDetails = response.optJSONObject("business_details");
                    }

                    if (response.has("movie_details")) {
                        movieDetails = response.optJSONObject("movie_details");
                    }

                    if (response.has("product_details")) {
                        productDetails = response.optJSONObject("product_details");
                    }

                    // Every post is compared against every key of every section,
                    // case-insensitively. Businesses match on doc id; movies and products try the
                    // entity id first and then the doc id. A later section overwrites details set
                    // by an earlier one when keys collide.
                    for (String key : postsByDocId.keySet()) {
                        if (businessDetails != null) {
                            Iterator<String> keys = businessDetails.keys();
                            while (keys.hasNext()) {
                                String k = keys.next();
                                if (k.equalsIgnoreCase(postsByDocId.get(key).getDocId())) {
                                    postsByDocId.get(key).setDetailsJson(businessDetails.getString(k));
                                }
                            }
                        }

                        if (movieDetails != null) {
                            Iterator<String> keys = movieDetails.keys();
                            while (keys.hasNext()) {
                                String k = keys.next();
                                if (k.equalsIgnoreCase(postsByDocId.get(key).getEntityId())) {
                                    postsByDocId.get(key).setDetailsJson(movieDetails.getString(k));
                                } else if (k.equalsIgnoreCase(postsByDocId.get(key).getDocId())) {
                                    postsByDocId.get(key).setDetailsJson(movieDetails.getString(k));
                                }
                            }
                        }

                        if (productDetails != null) {
                            Iterator<String> keys = productDetails.keys();
                            while (keys.hasNext()) {
                                String k = keys.next();
                                if (k.equalsIgnoreCase(postsByDocId.get(key).getEntityId())) {
                                    postsByDocId.get(key).setDetailsJson(productDetails.getString(k));
                                } else if (k.equalsIgnoreCase(postsByDocId.get(key).getDocId())) {
                                    postsByDocId.get(key).setDetailsJson(productDetails.getString(k));
                                }
                            }
                        }
                    }
                }
                // The whole list is redrawn even when the response was null.
                if (adapter != null)
                    adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("getFratings".equalsIgnoreCase(calledFrom)) {
            try {
                if (response != null) {
                    // Friend ratings use the same matching rules as the details merge above,
                    // writing into setFriendRating instead.
                    JSONObject fRatingObj = response.optJSONObject("frating");
                    if (fRatingObj != null) {
                        JSONObject businessFRating = fRatingObj.optJSONObject("business_rate");
                        JSONObject movieFRating = fRatingObj.optJSONObject("movie_rate");
                        JSONObject productFRating = fRatingObj.optJSONObject("product_rate");
                        for (String key : postsByDocId.keySet()) {
                            if (businessFRating != null) {
                                Iterator<String> keys = businessFRating.keys();
                                while (keys.hasNext()) {
                                    String k = keys.next();
                                    if (k.equalsIgnoreCase(postsByDocId.get(key).getDocId())) {
                                        postsByDocId.get(key).setFriendRating(businessFRating.getString(k));
                                    }
                                }
                            }

                            if (movieFRating != null) {
                                Iterator<String> keys = movieFRating.keys();
                                while (keys.hasNext()) {
                                    String k = keys.next();
                                    if (k.equalsIgnoreCase(postsByDocId.get(key).getEntityId())) {
                                        postsByDocId.get(key).setFriendRating(movieFRating.getString(k));
                                    } else if (k.equalsIgnoreCase(postsByDocId.get(key).getDocId())) {
                                        postsByDocId.get(key).setFriendRating(movieFRating.getString(k));
                                    }
                                }
                            }

                            if (productFRating != null) {
                                Iterator<String> keys = productFRating.keys();
                                while (keys.hasNext()) {
                                    String k = keys.next();
                                    if (k.equalsIgnoreCase(postsByDocId.get(key).getEntityId())) {
                                        postsByDocId.get(key).setFriendRating(productFRating.getString(k));
                                    } else if (k.equalsIgnoreCase(postsByDocId.get(key).getDocId())) {
                                        postsByDocId.get(key).setFriendRating(productFRating.getString(k));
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
        } else if (calledFrom.equals(hideCommentAction) || calledFrom.equals(unhideAction) || calledFrom.equals(reportAction)
                || calledFrom.equals(reportPostCommentAction) || calledFrom.equals(reportShareKey)
                || calledFrom.contains(unfollowAction) || calledFrom.contains(unhidePostAction)
                || calledFrom.equals(hidePostAction) || calledFrom.equals(deletePostAction) || calledFrom.equals(deleteShareAction)) {
            // hide, report, unfollow and delete results need no handling here
        } else if (SocialConstants.FAVOURITE_TYPE.equalsIgnoreCase(calledFrom)) {
            // optString returns "" when show_fav is missing, so that case takes the else branch. A
            // "0" becomes "1"; anything else becomes "0". The updated JSON replaces socialData2's
            // details, and row statusCode is redrawn.
            try {
                String showFav = response.optString("show_fav");
                if (showFav != null && showFav.equalsIgnoreCase("0")) {
                    //added to fav
                    response.put("show_fav", "1");
                    socialData2.setDetailsJson(response.toString());
                    if (adapter != null)
                        adapter.notifyItemChanged(statusCode);
                } else {
                    //removed from fav
                    response.put("show_fav", "0");
                    socialData2.setDetailsJson(response.toString());
                    if (adapter != null)
                        adapter.notifyItemChanged(statusCode);
                }
                // Runs after either direction of the toggle.
                broadcastCommentAction();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Any unmatched tag is treated as a posted comment: a refresh event is posted, then
            // the response and id go to onCommentPosted.
            postRefreshEvent();
            onCommentPosted(response, calledFrom, id);
        }
    }


    /**
     * Passes straight through to the selection dialog, keeping the error code and whether the call
     * came from sending.
     */
    public void showCommentDialog(SocialPost2 comment, int mViewPosition, int errorStatusCode, boolean fromSend) {
        DialogManager.showSelectionDialog(this, this, mViewPosition, comment, errorStatusCode, fromSend);
    }

    @Override
    public void updateItemState(FeedItem item, int mViewPosition, boolean items, int errorStatusCode) {
        try {
            if (items && errorStatusCode == 0)
                DialogManager.showReviewDialogWithFlags(this, this, mViewPosition,
                        item, false, HomepageUtils.toTitleCase(item.getSharerReview().getName()), items, errorStatusCode, null, false, false, true);
            else if (item.getReview().getType() != null && item.getReview().getType().trim().length() > 0 && item.getReview().getType().trim().equals("SHARE"))
                DialogManager.showReviewDialog(this, this, mViewPosition, item, true, HomepageUtils.toTitleCase(item.getSharedPost().getReview().getName()), false, -1, null, false, false);
            else
                DialogManager.showReviewDialog(this, this, mViewPosition, item, true, HomepageUtils.toTitleCase(item.getReview().getName()), false, -1, null, false, false);
        } catch (Exception e) {
        }
    }

    public void subscribeLike(String emo, FeedItem feed, int adp) {

        try {
            // Work runs on the main thread, since it binds views, and results arrive there too.
            // Both the result and any error are discarded.
            deferItem(emo, feed, adp).subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> result.booleanValue(), error -> {
                    });
        } catch (Exception ex) {
        }
    }

    /**
     * With a complete profile, the reply thread opens in a fragment over the list; otherwise login
     * is started with the position.
     */
    public void openReplies(SocialPost2 comment, int position) {
        if (HomepageUtils.isUserProfileComplete()) {
            // Marks the screen as paused before the replies cover it.
            isPaused = true;
            // a video in the first row is switched off before the replies are shown
            View view = layoutManager.findViewByPosition(0);
            // Row 0 is stopped only when it is on screen, has comment type code 3 and holds a
            // video.
            if (view != null && getCommentTypeCode(0) == 3 && isVideoAt(0)) {
                adapter.handleVideoPlayback(view, false, 0);
            }
            Fragment fragment = new SocialCommentFragment();
            Bundle bundle = new Bundle();
            bundle.putString(SocialCommentFragment.KEY_THREAD_ID, comment.getThreadId());
            bundle.putString(SocialCommentFragment.KEY_TITLE, "Replies");
            bundle.putString(SocialCommentFragment.KEY_REV_ID, reviewId);
            bundle.putString(SocialCommentFragment.KEY_TYPE, commentType);
            bundle.putString(SocialCommentFragment.KEY_DOC_ID, docId);
            bundle.putInt(SocialCommentFragment.KEY_COMMENT_POSITION, position);
            bundle.putSerializable(SocialCommentFragment.KEY_COMMENT_DATA, comment);
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // addToBackStack lets back navigation pop the reply fragment.
            transaction.add(R.id.replyfragment, fragment, "replyfragment").addToBackStack("replyfragment");
            transaction.commit();
            // The container is shown and the header is changed: title text replaced, counter and
            // time hidden, attach icon shown.
            findViewById(R.id.replyfragment).setVisibility(View.VISIBLE);
            postTitle.setText(VectorApp.getInstance().getResources().getString(R.string.replies));
            counterText.setVisibility(View.GONE);
            timeView.setVisibility(View.GONE);
            attachIcon.setVisibility(View.VISIBLE);
        } else {
            Intent intent = new Intent(SocialCommentActivity.this, LoginActivity.class);
            JSONObject intentDataObj = new JSONObject();
            try {
                intentDataObj.put("calledFrom", "fromSocialReply");
                intentDataObj.put("position", position);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.putExtra("VERIFICATIONOBJ", intentDataObj.toString());
            startActivityForResult(intent, 997);
        }
    }

    @Override
    public void seekItemTo(FeedItem feed, int emotion, int adp) {
        if (!HomepageUtils.isUserProfileComplete()) {
            Intent intent = new Intent(SocialCommentActivity.this, LoginActivity.class);
            JSONObject intentDataObj = new JSONObject();
            try {
                intentDataObj.put("calledFrom", "fromSocialLike");
                intentDataObj.put("position", adp);
                intentDataObj.put("emoType", emotion);
                // Flags the pending reaction as coming from the original post, together with its
                // emotion type and position.
                intentDataObj.put("sharelikereactionfromoriginalpost", true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.putExtra("VERIFICATIONOBJ", intentDataObj.toString());
            startActivityForResult(intent, 997);
        } else {
            // no reaction type means a plain like
            if (emotion == 0) {
                emotion = 1;
            }
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("udid", PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("jd_user_udid", country), ""));
            params.put("isdcode", HomepageUtils.getCountryCodePrefix(this, country));
            params.put("revid", String.valueOf(feed.getSharedPost().getReview().getRevId()));
            params.put("rtyp", "LIKED");

            // The user already has a reaction. Repeating it removes it; choosing another moves the
            // count. Example: current 2, tap 2 gives unlike=1 and total -1; current 2, tap 3 moves
            // one count from 2 to 3 with the total unchanged.
            if (feed.getSharedPost().getReview().getSelfEmotion().longValue() != 0L) {
                long currentEmotion = feed.getSharedPost().getReview().getSelfEmotion();
                long newEmotion = emotion;
                if (currentEmotion == newEmotion) {
                    // same reaction again removes it
                    feed.getSharedPost().getReview().setSelfEmotion(0L);
                    feed.getReactions().setTotalCount(feed.getReactions().getTotalCount() - 1L);
                    applyReactionCount(feed.getReactions().getEmotionCounts(), newEmotion, false);
                    params.put("unlike", "1");
                } else {
                    applyReactionCount(feed.getReactions().getEmotionCounts(), feed.getSharedPost().getReview().getSelfEmotion(), false);
                    feed.getReactions().setTotalCount(feed.getReactions().getTotalCount());
                    applyReactionCount(feed.getReactions().getEmotionCounts(), newEmotion, true);
                    feed.getSharedPost().getReview().setSelfEmotion(newEmotion);
                    params.put("emo", String.valueOf(emotion));
                }
                if (adapter != null) {
                    // Only a row currently on screen is refreshed; an off-screen row picks up the
                    // change when rebound.
                    View view = layoutManager.findViewByPosition(adp);
                    if (view != null)
                        SocialCardBinder.getInstance().bindShareReactions(SocialCommentActivity.this, adp, view, feed);
                }
            } else {
                // First reaction: the total grows by one, and the request carries the emotion plus
                // notification=1.
                Review review = feed.getSharedPost().getReview();
                long newEmotion = emotion;
                review.setSelfEmotion(newEmotion);
                feed.getReactions().setTotalCount(feed.getReactions().getTotalCount() + 1L);
                applyReactionCount(feed.getReactions().getEmotionCounts(), newEmotion, true);
                params.put("emo", String.valueOf(emotion));
                params.put("notification", "1");
                if (adapter != null) {
                    View view = layoutManager.findViewByPosition(adp);
                    if (view != null)
                        SocialCardBinder.getInstance().bindShareReactions(SocialCommentActivity.this, adp, view, feed);
                }
            }

            // The single changed feed is broadcast and posted on EventBus so other screens can
            // update it. Failures when posting on EventBus are ignored.
            Intent intent = new Intent("SOCIAL_RECEIVER_INTENT");
            intent.putExtra(SocialConstants.EXTRA_FLAG, true);
            intent.putExtra(SocialConstants.EXTRA_KEY, SocialConstants.EXTRA_VALUE);
            intent.putExtra("isfrmcomment", true);
            socialData.clear();
            socialData.add(feed);
            intent.putParcelableArrayListExtra("SOCIAL_DATA", socialData);
            VectorApp.getInstance().sendBroadcast(intent);
            try {
                EventBus.getDefault().post(new SocialShare(feed, SocialConstants.EXTRA_VALUE, intent));
            } catch (Exception ignored) {
            }

            // The request is sent after the local update under the tag likeunlike, which no branch
            // of onDetailsReceived names, so its success falls to the last branch.
            ResultPageApi.getInstance().fetchBannerItems(HomepageUtils.buildHomeApiService(), params, SocialCommentActivity.this, "likeunlike", -1);

            // Only PROMO reviews are reported to analytics.
            if (feed.getSharedPost().getReview().getType() != null && feed.getSharedPost().getReview().getType().equals("PROMO")) {
                AnalyticsTracker.with(SocialCommentActivity.this).trackPromoReaction(String.valueOf(feed.getSharedPost().getReview().getRevId()), SocialCommentActivity.this, adp, AnalyticsTracker.PROMO_REACTION);
            }
        }
    }


    /**
     * Sets status 1 on the cached comment, redraws the whole list, then sends the request with an
     * empty third argument.
     */
    public void markCommentRead(SocialPost2 item) {
        SocialPost2 tempCommentAction = commentsById.get(item.getCommentId());
        tempCommentAction.setStatus(1);
        commentsById.put(String.valueOf(item.getCommentId()), tempCommentAction);
        if (adapter != null)
            adapter.notifyDataSetChanged();

        sendLikeRequest(item.getText(), item.getCommentId(), "");
    }

    @Override
    public int getItemDuration(int position) {
        try {
            View itemView = layoutManager.findViewByPosition(position);
            // 3 is the video row type
            if (itemView != null && getCommentTypeCode(position) == 3 && isVideoAt(position)) {
                return visibilityPercent(itemView.findViewById(R.id.mPlayImg));
            }
        } catch (Exception ignored) {
        }
        return 0;
    }

    @Override
    public void hideItem(FeedItem item, int mViewPosition) {
        JSONObject socialReviewObj = null;
        try {
            socialReviewObj = new JSONObject(item.getDetailsJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String itemDocid = item.getDocId();
        // Without a complete profile, login is started with the position and doc id so the toggle
        // can be identified afterwards.
        if (!HomepageUtils.isUserProfileComplete()) {
            final Intent i = new Intent(this, LoginActivity.class);
            JSONObject intentDataObj = new JSONObject();
            try {
                intentDataObj.put("calledFrom", "fromSocialfavourite");
                intentDataObj.put("position", mViewPosition);
                intentDataObj.put("docId", itemDocid);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            i.putExtra("VERIFICATIONOBJ", intentDataObj.toString());
            startActivityForResult(i, 997);
        } else {
            String showFav = socialReviewObj.optString("show_fav");
            // A show_fav of "1" means the item is already a favourite, so this press removes it.
            if (showFav != null && showFav.equalsIgnoreCase("1")) {
                showProgressDialog("Removing from favourites");
            } else {
                showProgressDialog("Adding to favourites");
            }
            // FAVOURITE_TYPE is passed as the tag, which onDetailsReceived matches to flip
            // show_fav and redraw the row.
            AnalyticsTracker.getInstance().toggleFavourite(this, socialReviewObj, item,
                    item.getReview().getRevId().toString(), mViewPosition, SocialConstants.FAVOURITE_TYPE, this);
        }
    }

    /*
     * Shows one social post with its paged comment thread, and lets the user react to it, share it and
     * play its video. Comment pages arrive as JSON in handleCommentsResponse or handleRepliesResponse.
     * These parse each commenter and its nested replies into CommentItem objects, append them to the
     * comments list the CommentsAdapter also reads, and index them by review id. The showLikes and
     * showComments flags gate paging: the response handlers clear them, and checkLoadMore sets them
     * again before asking for the next page, so only one page request is outstanding at a time.
     * Reactions update the FeedItem locally, refresh its row, notify other screens by broadcast and
     * EventBus, then send the change to the server; without a complete profile the user is sent to
     * LoginActivity instead.
     */
    /**
     * Implements many listener interfaces so that the adapter and row helpers can call back into this
     * one screen, which is why `this` is passed several times to CommentsAdapter and ShareManager.
     */
    /**
     * Public static, so these values are shared by every instance of this screen and can be read
     * from other classes without a reference to it.
     */
    public static int commentPosition;
    public static int replyPosition;
    private TextView emptyText;
    /**
     * showLikes and showComments start true and are cleared once a page has been handled;
     * checkLoadMore only requests more while both are false. showShares starts false so the first
     * response is always processed even with no comments, and it is set true afterwards.
     */
    private boolean showLikes = true;
    private boolean showComments = true;
    private boolean showShares = false;
    /**
     * Parses one page of top-level comments and their replies, shows the post title and appends
     * the page to the adapter. The response is read as an elements array whose first object holds
     * a next array of entries, each with a commenter object, an optional localcount and its own
     * next array of replier entries. Parsing stops at the first malformed entry, keeping the
     * entries already appended. A fully handled page ends by clearing the paging flags so that
     * checkLoadMore can ask for the next page.
     */
    public void handleCommentsResponse(JSONObject root) {
        int positionStart = 0;
        int itemCount = 0;
        int count = 0;
        try {
            // The bottom layout is hidden and the list shown before the null check, so even a null
            // response leaves the list visible.
            bottomLayout.setVisibility(View.GONE);
            container.setVisibility(View.VISIBLE);

            if (root == null) {
                return;
            }
            JSONArray elements = root.optJSONArray("elements");
            // If elements is missing, this line throws at once. If it is empty, commentergroup is
            // null and the throw comes later, when its next array is read, after the title and
            // post maps have been handled. The outer catch swallows both cases.
            JSONObject commentergroup = elements.optJSONObject(0);

            // With the no_element_present extra, the raw response goes to populateComments.
            // Otherwise, a post without analytics JSON is recorded in the two maps, keyed by post
            // id and by owner id, or by profile id when the owner id is empty.
            if (getIntent().getBooleanExtra("no_element_present", false)) {
                populateComments(root);
            } else {
                if (socialData2.getAnalyticsJson() == null) {
                    // Only a non-empty docId replaces the post's own doc id.
                    if (docId != null && !docId.equals("")) {
                        socialData2.setDocId(docId);
                    }
                    if (socialData2.getOwnerId() != null && !socialData2.getOwnerId().equalsIgnoreCase("")) {
                        postsByDocId.put(String.valueOf(socialData2.getPost().getPostId()), socialData2);
                        postsByOwner.put(socialData2.getOwnerId(), socialData2);
                    } else if (socialData2.getProfileId() != null && !socialData2.getProfileId().equalsIgnoreCase("")) {
                        postsByDocId.put(String.valueOf(socialData2.getPost().getPostId()), socialData2);
                        postsByOwner.put(socialData2.getProfileId(), socialData2);
                    }
                }
            }

            try {
                // For a SHARE post the header shows the original post's title when the share info
                // provides one, falling back to the post's own title. defaultTitle keeps the same
                // text. Any exception here leaves the header unchanged and parsing continues.
                if (socialData2.getPost().getPostType() != null && socialData2.getPost().getPostType().trim().length() > 0 &&
                        socialData2.getPost().getPostType().trim().equals("SHARE")) {
                    if (socialData2.getShareInfo() != null && socialData2.getShareInfo().getOriginalPost() != null && socialData2.getShareInfo().getOriginalPost().getTitle() != null) {
                        backView.setText(socialData2.getShareInfo().getOriginalPost().getTitle());
                        defaultTitle = socialData2.getShareInfo().getOriginalPost().getTitle();
                    } else {
                        backView.setText(socialData2.getPost().getTitle());
                        defaultTitle = socialData2.getPost().getTitle();
                    }
                } else {
                    backView.setText(socialData2.getPost().getTitle());
                    defaultTitle = socialData2.getPost().getTitle();
                }
            } catch (Exception e1) {

            }

            // Both calls receive the owner-keyed map, which may be empty when neither an owner id
            // nor a profile id was present.
            fetchTimeline(postsByOwner);
            fetchCommentRatings(postsByOwner);

            JSONArray next = commentergroup.optJSONArray("next");

            // && binds tighter than ||, so this reads as "next has items" or "showShares is
            // false". The first call enters even with an empty page, which builds the adapter and
            // the empty state. A later empty page takes the else branch and turns the footer off.
            if (next != null && next.length() > 0 || !showShares) {

                // List size before this page is appended; 0 means the list was empty, which
                // decides below whether the footer is revisited.
                positionStart = comments.size();
                // The next != null test in the loop condition lets a first, empty page pass the
                // gate above without iterating.
                for (int i = 0; next != null && i < next.length(); i++) {

                    try {
                        JSONObject commenter = next.optJSONObject(i).optJSONObject("commenter");
                        SocialPost2 item = new SocialPost2();

                        // Missing fields fall back to 0 or an empty string; revid has no explicit
                        // default, and org.json's optString then returns an empty string.
                        item.setAge(commenter.optLong("age", 0));
                        item.setHiddenValue(commenter.optInt("hidden", 0));
                        item.setMobile(commenter.optString("mob", ""));
                        // The shown name comes from HomepageUtils.getContactDisplayName, given the
                        // mobile value and the name sent by the server.
                        item.setName(HomepageUtils.getContactDisplayName(item.getMobile(), commenter.optString("name", "")));
                        item.setPhoto(commenter.optString("photo", ""));
                        item.setRatings(commenter.optInt("ratings", 0));
                        item.setReviewId(commenter.optString("revid"));
                        item.setReviewType(commenter.optString("rtyp", ""));
                        item.setReview(commenter.optString("review", ""));

                        // localcount may be absent; the inner call then throws on null, and the
                        // reply count is left unset instead of failing the whole comment.
                        try {
                            JSONObject localcount = next.optJSONObject(i).optJSONObject("localcount");

                            try {
                                item.setReplyCount(localcount.optLong("REPLIED", 0));
                            } catch (Exception e) {

                            }

                        } catch (Exception ignored) {

                        }

                        // keep only the part after the last "-" of the mobile number
                        try {

                            if (item.getMobile() != null) {

                                try {
                                    // For example, a-b-c splits into three parts and the last one,
                                    // c, becomes the mobile number. Any failure in the split falls
                                    // back to the full value.
                                    if (item.getMobile().contains("-")) {
                                        String[] splitRegUser = item.getMobile().split("-");
                                        item.setMobileNumber(splitRegUser[splitRegUser.length - 1]);
                                    } else {
                                        item.setMobileNumber(item.getMobile());
                                    }
                                } catch (Exception ignored) {
                                    item.setMobileNumber(item.getMobile());
                                }

                            } else {
                                item.setMobileNumber(item.getMobile());
                            }

                        } catch (Exception ignored) {
                            item.setMobileNumber(item.getMobile());
                        }

                        // Replies included with the comment are parsed the same way into a list;
                        // without them, setReplies is never called for this item.
                        if (next.optJSONObject(i).optJSONArray("next") != null && next.optJSONObject(i).optJSONArray("next").length() > 0) {
                            JSONArray replier = next.optJSONObject(i).optJSONArray("next");

                            List<SocialPost2> arrReplies = new ArrayList<>();

                            for (int j = 0; j < replier.length(); j++) {

                                // A reply entry without a replier object throws here, and the
                                // per-comment catch turns that into an early return for the whole
                                // page.
                                JSONObject commreply = replier.optJSONObject(j).optJSONObject("replier");
                                SocialPost2 repItem = new SocialPost2();

                                repItem.setAge(commreply.optLong("age", 0));
                                repItem.setHiddenValue(commreply.optInt("hidden", 0));
                                repItem.setMobile(commreply.optString("mob", ""));
                                repItem.setName(HomepageUtils.getContactDisplayName(repItem.getMobile(), commreply.optString("name", "")));
                                repItem.setPhoto(commreply.optString("photo", ""));
                                repItem.setRatings(commreply.optInt("ratings", 0));
                                repItem.setReviewId(commreply.optString("revid"));
                                repItem.setReviewType(commreply.optString("rtyp", ""));
                                repItem.setReview(commreply.optString("review", ""));

                                // Hidden state is stored both as the raw value and as a boolean
                                // that is true only for exactly 1.
                                if (commreply.optInt("hidden", 0) == 1) {
                                    repItem.setHidden(true);
                                } else {
                                    repItem.setHidden(false);
                                }
                                try {
                                    if (repItem.getMobile() != null) {
                                        if (repItem.getMobile().contains("-")) {
                                            String[] splitRegUser = repItem.getMobile().split("-");
                                            repItem.setMobileNumber(splitRegUser[splitRegUser.length - 1]);
                                        } else {
                                            repItem.setMobileNumber(repItem.getMobile());
                                        }
                                    } else {
                                        repItem.setMobileNumber(repItem.getMobile());

                                    }
                                } catch (Exception ignored) {
                                    repItem.setMobileNumber(repItem.getMobile());
                                }
                                arrReplies.add(repItem);
                            }
                            item.setReplies(arrReplies);
                        }

                        // The nested next array is stored back as its JSON text, and reply paging
                        // starts at page 0 with the thread collapsed.
                        item.setNextJson(next.optJSONObject(i).optString("next", ""));
                        item.setReplyPage(0);

                        item.setExpanded(false);
                        item.setReplyOpen(false);

                        if (commenter.optInt("hidden", 0) == 1) {

                            item.setHidden(true);
                        } else {

                            item.setHidden(false);
                        }

                        // count tracks how many comments this page added; it sizes the range
                        // notification below.
                        count++;
                        comments.add(item);

                        commentsById.put(commenter.optString("revid"), item);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
                try {
                    // With comments disabled on the post, the list area is hidden and the empty
                    // text shown, and the adapter is neither created nor notified. The paging
                    // flags below are still cleared.
                    if (socialData2.getPost().getCommentDisabled() == 1) {
                        centerLayout.setVisibility(View.GONE);
                        emptyText.setVisibility(View.VISIBLE);

                    } else {
                        // The adapter is created once, on the first page, and shares the comments
                        // list; later pages only notify it. The footer is on when this page had
                        // entries.
                        if (container.getAdapter() == null) {

                            adapter = new CommentsAdapter(this, socialData2, comments, commentKey, docId, this, this, isLoading, this, allowActions);

                            if (next != null && next.length() > 0) {
                                adapter.setFooterVisible(true);
                            } else {
                                adapter.setFooterVisible(false);
                            }
                            // The intent's frmnotification extra is read again on every page, with
                            // isLoading as the default.
                            adapter.setShowReplies(getIntent().getBooleanExtra("frmnotification", isLoading));
                            container.setAdapter(adapter);
                        } else {
                            // Footer state is only revisited when positionStart is 0, that is,
                            // when comments was empty before this page.
                            if (positionStart == 0) {
                                if (next != null && next.length() > 0) {
                                    adapter.setFooterVisible(true);
                                } else {
                                    adapter.setFooterVisible(false);
                                }
                            }
                            adapter.setShowReplies(getIntent().getBooleanExtra("frmnotification", isLoading));
                            itemCount = count;
                            adapter.notifyItemRangeInserted(positionStart + 1, itemCount);
                        }
                        centerLayout.setVisibility(View.VISIBLE);
                        emptyText.setVisibility(View.GONE);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                // Clearing showLikes and showComments re-arms checkLoadMore, and showShares marks
                // that a first page has been handled.
                showLikes = false;
                showComments = false;
                showShares = true;

            } else {
                // Reached only once showShares is set and the page is empty. The footer is dropped
                // and the whole list redrawn, while showLikes and showComments stay set, so no
                // further page is requested.
                if (showShares) {
                    if (adapter != null) {
                        adapter.setFooterVisible(false);
                        try {
                            adapter.notifyItemChanged(adapter.getItemCount() - 1);
                            adapter.notifyDataSetChanged();
                        } catch (Exception ignored) {

                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delegates directly to loadDeferredItem with the same arguments.
     */
    public void scheduleDeferred(final String targetDocId, final FeedItem feedData, final int screenOffset) {
        scheduleDeferred(targetDocId,feedData,screenOffset);
    }

    @Override
    public void pausePlayback() {
        // Acts only while the fullscreen container is visible; it then hides the ProgressBar found
        // by the tag held in maxLength.
        if (fullscreenContainer != null && fullscreenContainer.getVisibility() == View.VISIBLE) {
            ProgressBar originalPos = fullscreenContainer.findViewWithTag(maxLength);
            originalPos.setVisibility(View.GONE);
        }
    }

    /**
     * Parses a page with the same layout as handleCommentsResponse and appends it to the same
     * list. It leaves the title and post maps untouched and sets no mobile number. When the
     * adapter already exists, it reports the new range from the pre-page list size without
     * revisiting the footer.
     */
    public void handleRepliesResponse(JSONObject root) {

        int positionStart = 0;
        int itemCount = 0;
        int count = 0;
        try {
            bottomLayout.setVisibility(View.GONE);
            container.setVisibility(View.VISIBLE);

            if (root == null) {
                return;
            }
            JSONArray elements = root.optJSONArray("elements");
            JSONObject commentergroup = elements.optJSONObject(0);
            JSONArray next = commentergroup.optJSONArray("next");

            // Same gate as in handleCommentsResponse: the first call is processed even when there
            // are no entries.
            if (next != null && next.length() > 0 || !showShares) {

                positionStart = comments.size();
                for (int i = 0; next != null && i < next.length(); i++) {

                    try {
                        JSONObject commenter = next.optJSONObject(i).optJSONObject("commenter");
                        SocialPost2 item = new SocialPost2();

                        item.setAge(commenter.optLong("age", 0));
                        item.setHiddenValue(commenter.optInt("hidden", 0));
                        item.setMobile(commenter.optString("mob", ""));
                        item.setName(HomepageUtils.getContactDisplayName(item.getMobile(), commenter.optString("name", "")));
                        item.setPhoto(commenter.optString("photo", ""));
                        item.setRatings(commenter.optInt("ratings", 0));
                        item.setReviewId(commenter.optString("revid"));
                        item.setReviewType(commenter.optString("rtyp", ""));
                        item.setReview(commenter.optString("review", ""));

                        try {

                            JSONObject localcount = next.optJSONObject(i).optJSONObject("localcount");

                            try {

                                item.setReplyCount(localcount.optLong("REPLIED", 0));
                            } catch (Exception ignored) {

                            }

                        } catch (Exception ignored) {

                        }

                        if (next.optJSONObject(i).optJSONArray("next") != null && next.optJSONObject(i).optJSONArray("next").length() > 0) {
                            JSONArray replier = next.optJSONObject(i).optJSONArray("next");
                            List<SocialPost2> arrReplies = new ArrayList<>();

                            for (int j = 0; j < replier.length(); j++) {

                                // Unlike handleCommentsResponse, replies parsed here get no
                                // mobile-number split.
                                JSONObject commreply = replier.optJSONObject(j).optJSONObject("replier");
                                SocialPost2 repItem = new SocialPost2();

                                repItem.setAge(commreply.optLong("age", 0));
                                repItem.setHiddenValue(commreply.optInt("hidden", 0));
                                repItem.setMobile(commreply.optString("mob", ""));
                                repItem.setName(HomepageUtils.getContactDisplayName(repItem.getMobile(), commreply.optString("name", "")));
                                repItem.setPhoto(commreply.optString("photo", ""));
                                repItem.setRatings(commreply.optInt("ratings", 0));
                                repItem.setReviewId(commreply.optString("revid"));
                                repItem.setReviewType(commreply.optString("rtyp", ""));
                                repItem.setReview(commreply.optString("review", ""));

                                if (commreply.optInt("hidden", 0) == 1) {
                                    repItem.setHidden(true);
                                } else {
                                    repItem.setHidden(false);
                                }

                                arrReplies.add(repItem);
                            }
                            item.setReplies(arrReplies);
                        }
                        item.setNextJson(next.optJSONObject(i).optString("next", ""));
                        item.setReplyPage(0);
                        item.setExpanded(false);
                        item.setReplyOpen(false);


                        if (commenter.optInt("hidden", 0) == 1) {
                            item.setHidden(true);
                        } else {

                            item.setHidden(false);
                        }
                        count++;
                        comments.add(item);
                        commentsById.put(commenter.optString("revid"), item);
                    } catch (Exception e) {
                        // As in handleCommentsResponse, a malformed entry returns early, leaving
                        // earlier entries in the list unnotified and the paging flags set.
                        e.printStackTrace();
                        return;
                    }
                }
                try {
                    if (socialData2.getPost().getCommentDisabled() == 1) {
                        centerLayout.setVisibility(View.GONE);
                        emptyText.setVisibility(View.VISIBLE);

                    } else {
                        if (container.getAdapter() == null) {

                            adapter = new CommentsAdapter(this, socialData2, comments, commentKey, docId, this, this, isLoading, this, allowActions);

                            if (next != null && next.length() > 0) {
                                adapter.setFooterVisible(true);
                            } else {
                                adapter.setFooterVisible(false);
                            }
                            adapter.setShowReplies(getIntent().getBooleanExtra("frmnotification", isLoading));
                            container.setAdapter(adapter);
                        } else {
                            adapter.setShowReplies(getIntent().getBooleanExtra("frmnotification", isLoading));
                            itemCount = count;
                            // positionStart is the list size before this page, so 10 existing
                            // items plus 5 new ones give a range of 5 starting at 10.
                            adapter.notifyItemRangeInserted(positionStart, itemCount);
                        }
                        centerLayout.setVisibility(View.VISIBLE);
                        emptyText.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                showLikes = false;
                showComments = false;
                showShares = true;
            } else {
                // An empty later page turns off the footer and redraws the list; the load flags
                // stay set, so paging stops.
                if (showShares) {
                    if (adapter != null) {
                        adapter.setFooterVisible(false);
                        try {
                            adapter.notifyItemChanged(adapter.getItemCount() - 1);
                            adapter.notifyDataSetChanged();


                        } catch (Exception ignored) {

                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pauses a playing fullscreen video and shows a toggle button. The button is found by the id
     * in longestDelay, and its tag records state: mediumDelay after pausing, loadDelayMillis while
     * playing. A click while tagged loadDelayMillis only swaps the icon back and resets the tag.
     * Otherwise the button hides, ShareManager is asked to stop other playback, and this video
     * starts. Nothing happens unless the video is already playing.
     */
    public void setupVideoToggle() {
        JustdialTextureVideo videoView =
                fullscreenContainer.findViewById(R.id.fullscreen_publication_video);
        if (videoView != null && videoView.isPlaying()) {
            AppCompatImageView toggleButton =
                    fullscreenContainer.findViewById(longestDelay);
            toggleButton.setImageDrawable(
                    ContextCompat.getDrawable(
                            VectorApp.getInstance(),
                            R.drawable.ic_mute_volume_old));
            // The tag is set before the listener is attached and the video paused, so the first
            // click sees mediumDelay and resumes playback.
            toggleButton.setTag(mediumDelay);
            toggleButton.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if ((int) toggleButton.getTag() == loadDelayMillis) {
                                toggleButton.setImageDrawable(
                                        ContextCompat.getDrawable(
                                                VectorApp.getInstance(),
                                                R.drawable.ic_mute_volume_old));
                                toggleButton.setTag(mediumDelay);
                            } else {
                                toggleButton.setVisibility(View.GONE);
                                ShareManager.getInstance().stopOtherPlayback(SocialCommentActivity.this);
                                videoView.start();
                                toggleButton.setTag(loadDelayMillis);
                            }
                        }
                    });
            videoView.pause();
            toggleButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Passes the base context and the saved user_lang preference, defaulting to en, through
        // LocaleHelper.wrapContext before the activity's resources are set up.
        super.attachBaseContext(LocaleHelper.wrapWithSavedLanguage(newBase, PrefUtil.getStringDefault(newBase,
                "user_lang", "en")));
    }

    @Override
    public void setVolume(int pos) {

        currentPosition=pos;
        try {

            if(getIntent().hasExtra("jd:more_videos:playback_info"))
            {
                PlaybackInfo playbackInfo=getIntent().getParcelableExtra("jd:more_videos:playback_info");
                if(playbackInfo.getVolume()!=null)
                {
                    playbackInfo.getVolume().setMuteAndVolume(false,1.0f);
                }
                View mcurrentView = layoutManager.findViewByPosition(currentPosition);
                PlayerView vidContainer = (PlayerView)mcurrentView.findViewById(R.id.feed_exoplayer_listitem);
                if (vidContainer != null && vidContainer.getPlayer()!=null) {
                    vidContainer.getPlayer().setPlayWhenReady(true);
                    vidContainer.getPlayer().seekTo(0,playbackInfo.getPosition());
                }
                getIntent().removeExtra("jd:more_videos:playback_info");
            }

        }catch (Exception ignored)
        {

        }
    }


    @Override
    public void bindItem(FeedItem feedItem, int emoType, int sharePosition, int targetPosition) {
        if (HomepageUtils.isUserProfileComplete()) {
            // An emotion type of 0 is treated as 1.
            if (emoType == 0) {
                emoType = 1;
            }
            LinkedHashMap<String, String> lps = new LinkedHashMap();
            // udid is read from preferences under a key that HomepageUtils.concatStrings builds
            // from jd_user_udid and country.
            lps.put("udid", PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("jd_user_udid", country), ""));
            lps.put("isdcode", HomepageUtils.getCountryCodePrefix(this, country));
            lps.put("revid", String.valueOf(feedItem.getReaction().getReviewId()));
            lps.put("rtyp", "LIKED");

            if (feedItem.getShareInfo() != null && feedItem.getShareInfo().getSharedReactions() != null) {
                for (int k = 0; k < feedItem.getShareInfo().getSharedReactions().size(); k++) {
                    if ((String.valueOf(feedItem.getReaction().getReviewId()).equals(String.valueOf(feedItem.getShareInfo().getSharedReactions().get(k).getReviewId())))) {
                        break;
                    }
                }
            }
            // Worked cases: current 0 with emoType 2 sets emotion 2, raises a like count of 5 to 6
            // and sends emo=2. Current 2 with emoType 2 clears the emotion to 0, lowers 6 to 5 and
            // sends unlike=1. Current 1 with emoType 3 keeps the like count, moves the per-emotion
            // tally from 1 to 3 and sends emo=3.
            if (feedItem.getReaction().getEmotion() != 0) {
                if (feedItem.getReaction().getEmotion() == emoType) {
                    long like_count = feedItem.getReaction().getLikeCount();
                    feedItem.getReaction().setEmotion(0);
                    feedItem.getReaction().setLikeCount(like_count - 1);
                    applyReactionCount(feedItem.getReaction().getReactionCounts(), emoType, false);
                    lps.put("unlike", 1 + "");
                } else {
                    long like_count = feedItem.getReaction().getLikeCount();
                    feedItem.getReaction().setLikeCount(like_count);
                    applyReactionCount(feedItem.getReaction().getReactionCounts(), feedItem.getReaction().getEmotion(), false);
                    feedItem.getReaction().setEmotion(emoType);
                    applyReactionCount(feedItem.getReaction().getReactionCounts(), emoType, true);
                    lps.put("emo", String.valueOf(emoType));
                }
                // The row is refreshed only if the adapter exists and the row at targetPosition is
                // laid out. The post's analytics JSON is parsed when non-empty; a null value or a
                // parse failure passes an empty object instead.
                if (adapter != null) {
                    JSONObject obAnalyticsdata = new JSONObject();
                    try {

                        if (socialData2.getAnalyticsJson().trim().length() > 0) {
                            obAnalyticsdata = new JSONObject(socialData2.getAnalyticsJson());
                            String catId = obAnalyticsdata.optString("catId");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    View mcurrentView = layoutManager.findViewByPosition(targetPosition);
                    if (mcurrentView != null) {
                        SocialCardBinder.getInstance().bindMyReaction(this, targetPosition, mcurrentView, feedItem, this, commentKey, this, obAnalyticsdata);
                    }
                }
            } else {
                long like_count = feedItem.getReaction().getLikeCount();
                feedItem.getReaction().setEmotion(emoType);
                like_count++;
                feedItem.getReaction().setLikeCount(like_count);
                applyReactionCount(feedItem.getReaction().getReactionCounts(), emoType, true);
                lps.put("emo", String.valueOf(emoType));
                if (adapter != null) {
                    JSONObject obAnalyticsdata = new JSONObject();
                    try {
                        if (socialData2.getAnalyticsJson().trim().length() > 0) {
                            obAnalyticsdata = new JSONObject(socialData2.getAnalyticsJson());
                            String catId = obAnalyticsdata.optString("catId");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    View mcurrentView = layoutManager.findViewByPosition(targetPosition);
                    if (mcurrentView != null) {
                        SocialCardBinder.getInstance().bindMyReaction(this, targetPosition, mcurrentView, feedItem, this, commentKey, this, obAnalyticsdata);
                    }
                }
            }
            // The intent is both wrapped in a SocialShare event on EventBus and sent as a
            // broadcast, carrying only this item under SOCIAL_DATA. An EventBus failure does not
            // stop the broadcast or the request.
            Intent intent = new Intent("SOCIAL_RECEIVER_INTENT");
            intent.putExtra(SocialConstants.KEY_REFRESH, true);
            intent.putExtra(SocialConstants.KEY_ACTION, SocialConstants.RESULT_REACTION);
            intent.putExtra(SocialConstants.EXTRA_SHARE_REV_ID, String.valueOf(feedItem.getReaction().getReviewId()));
            intent.putExtra("isfrmcomment", true);
            socialData.clear();
            socialData.add(feedItem);
            intent.putParcelableArrayListExtra("SOCIAL_DATA", socialData);
            try {
                EventBus.getDefault().post(new SocialShare(feedItem, SocialConstants.RESULT_REACTION, intent));
            } catch (Exception e) {

            }
            VectorApp.getInstance().sendBroadcast(intent);
            // The response comes back through this activity's ResponseListener under the
            // likeunlike tag.
            ResultPageApi.getInstance().sendRequest(HomepageUtils.buildHomeApiService(), lps, this, "likeunlike", -1);
        } else {
            // Request code 997 is shared with onShareClicked. The JSON records where the login was
            // started and the positions and emotion needed to repeat the reaction.
            Intent intent = new Intent(this, LoginActivity.class);
            JSONObject object = new JSONObject();
            try {
                object.put("calledFrom", "fromSocialLike");
                object.put("position", targetPosition);
                object.put("sharepos", sharePosition);
                object.put("emoType", emoType);
                object.put("sharelikereactionfromsharepost", true);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.putExtra("VERIFICATIONOBJ", object.toString());
            startActivityForResult(intent, 997);
        }
    }

    @Override
    public void onShareClicked(FeedItem feedItem, View view) {
        if (HomepageUtils.isUserProfileComplete()) {
            String shareID="";
            if (feedItem.getPost().getPostType() != null && feedItem.getPost().getPostType().trim().length() > 0 &&
                    feedItem.getPost().getPostType().trim().equals("SHARE")) {
                shareID=String.valueOf(feedItem.getShareInfo().getOriginalPost().getPostId());
            } else {
                shareID=String.valueOf(feedItem.getPost().getPostId());
            }
            openShareScreen(String.valueOf(feedItem.getPost().getPostId()),feedItem);

        } else {
            pendingComment=feedItem;
            Intent intent = new Intent(this, LoginActivity.class);
            JSONObject object = new JSONObject();
            try {
                object.put("calledFrom", "fromSocialShare");

            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.putExtra("VERIFICATIONOBJ", object.toString());
            startActivityForResult(intent, 997);
        }
    }
    /**
     * Observable.defer postpones calling deferredResult until subscription, so each subscriber
     * triggers a fresh call with the captured arguments.
     */
    public Observable<Boolean> deferItem(final String tag, final FeedItem mainItem, final int screenOffset) {
        return Observable.defer(() -> deferredResult(tag, mainItem, screenOffset));
    }

    /**
     * Requests the next page when dx plus dy reaches newAdjustedHeight, but only if the previous
     * page was handled, comments exist and the network is up. Setting the flags before
     * requestMoreComments blocks repeat requests until a handler clears them. For example, after
     * page 1 one qualifying scroll moves currentPage and pageNo to 2, and further scrolls do
     * nothing until that response is handled. Exceptions are swallowed.
     */
    public void checkLoadMore(RecyclerView recyclerView, int dx, int dy, int newAdjustedHeight) {
        if(recyclerView.getAdapter()!=null && (dx + dy) >= newAdjustedHeight) {
            try {

                if (!showLikes && !showComments && comments.size() > 0) {
                    if (NetworkUtils.getInstance().isNetworkAvailable(this)) {
                        showLikes = true;
                        showComments = true;
                        currentPage++;
                        pageNo++;
                        requestMoreComments();
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    /*
     * Shows one social feed post with its comment thread and acts on everything the user does there,
     * receiving callbacks from the list adapter and video views through the listener interfaces it
     * implements. The post lives in socialData2 and sits at adapter row 0, while comment index i sits
     * at row i + 1; every like, unhide, delete and edit path depends on that offset. Server calls go
     * through ResultPageApi with an action string and a position, and the response comes back to this
     * activity as ResponseListener. A single Handler runs the repeating video task held in
     * pendingTask. onActivityResult resumes actions that were put on hold while the user signed in.
     */
    public static int replyCounter;

    /**
     * childpostion -1 targets the top-level comment at parentPos; any other value indexes that
     * comment's replies. The UI is updated before the request is sent and is not changed while
     * offline.
     */
    public void unhideComment(SocialPost2 commentItem, int parentPos, int childpostion) {
        if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
            if (childpostion != -1) {
                commentItem.getReplies().get(childpostion).setHidden(false);
            }else {
                commentItem.setHidden(false);
            }
            // parentPos is a comments index, so its row is one further down; for parentPos 2 this
            // refreshes row 3 and every row after it.
            adapter.notifyItemChanged(parentPos + 1);
            adapter.notifyItemRangeChanged(parentPos + 1, adapter.getItemCount());

            PrefUtil.getStringDefault(this, "jd_running_country", "in");
            LinkedHashMap<String, String> param = new LinkedHashMap<>();
            // The udid is read under a country-specific key built from the country field, so
            // country must already be set.
            param.put("udid", PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.getCountryPrefKey("jd_user_udid", country), ""));
            param.put("isdcode", HomepageUtils.getCountryCodePrefix(this, country));
            if (childpostion != -1) {
                param.put("revid", commentItem.getReplies().get(childpostion).getCommentId());
            }else {
                param.put("revid", commentItem.getCommentId());
            }
            param.put("unblock", "2");
            // authid is sent only when a value has been stored; otherwise the key is left out of
            // the request.
            String authId = PrefUtil.getStringDefault(VectorApp.getInstance(), "app_auth_node", null);
            if (authId != null) {
                param.put("authid", authId);
            }
            // parentPos travels with the request and comes back in the response so the matching
            // row can be found.
            ResultPageApi.getInstance().fetchNullSafe(HomepageUtils.buildHomeApiService(), param, this, unhideAction, parentPos);

        } else {
            HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.str_no_internet));

        }
    }

    /**
     * Can be called when no dialog was ever created or when it is already hidden.
     */
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }


    /**
     * A start call replaces any earlier task with one that calls recordVideoWatch every 200 ms; a
     * stop call cancels it. Any exception is swallowed, so a failure leaves playback tracking off
     * without surfacing an error.
     */
    @Override
    public void openFullScreen(boolean isStart, String url, FeedItem feedItem, PlayerView playerView) {
        try {
            if (isStart) {
                if (handler != null && pendingTask != null)
                    handler.removeCallbacks(pendingTask);
                pendingTask = new Runnable() {
                    @Override
                    public void run() {
                        recordVideoWatch(url, feedItem, playerView);
                        // Posting itself again is what keeps the loop going until removeCallbacks
                        // is called with the same Runnable.
                        handler.postDelayed(this, 200);
                    }
                };
                handler.postDelayed(pendingTask, 200);
            } else {
                if (handler != null && pendingTask != null)
                    handler.removeCallbacks(pendingTask);

            }
        } catch (Exception ex) {

        }
    }


    /**
     * Always deletes socialData2's own transaction id. position is passed through to the response,
     * and the progress dialog stays up until something dismisses it.
     */
    public void deletePost(int position) {
        if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
            showProgressDialog("Deleting Post");
            String txId = String.valueOf(socialData2.getPostData().getTxnId());

            LinkedHashMap<String, String> param = new LinkedHashMap<>();
            param.put("udid", PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.getCountryPrefKey("jd_user_udid", country), ""));
            param.put("isdcode", HomepageUtils.getCountryCodePrefix(this, country));
            param.put("revid", txId);
            ResultPageApi.getInstance().sendRequest(HomepageUtils.buildHomeApiService(), param, this, deletePostAction, position);

        } else {
            HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.str_no_internet));
        }
    }

    /**
     * Iterates over the extras of the intent
     */
    public void logIntentExtras(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                // A null extra value is written as the text "NULL" rather than dereferenced.
                String line = key + " : " + (extras.get(key) != null ? extras.get(key) : "NULL");
            }
        }
    }

    /**
     * Deletes the post, or its shared copy when isShare is set
     */
    public void deleteSharedOrPost(int position, boolean isShare, int sharePos) {
        if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
            showProgressDialog("Deleting Post");
            String txId;
            String shareId = "";

            if (isShare && sharePos >= 0) {
                txId = String.valueOf(socialData2.getShareData().getPostTxnId());
                shareId = String.valueOf(socialData2.getShareData().getShareTxnId());
            } else {
                // The type is trimmed before comparing, so " SHARE " also counts as a shared post.
                if (socialData2.getPostData().getPostType() != null && socialData2.getPostData().getPostType().trim().length() > 0 && socialData2.getPostData().getPostType().trim().equals("SHARE")) {
                    txId = String.valueOf(socialData2.getSharedFeed().getPostData().getTxnId());
                } else {
                    txId = String.valueOf(socialData2.getPostData().getTxnId());
                }
            }

            LinkedHashMap<String, String> param = new LinkedHashMap<>();
            param.put("udid", PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.getCountryPrefKey("jd_user_udid", country), ""));
            param.put("isdcode", HomepageUtils.getCountryCodePrefix(this, country));
            param.put("revid", txId);

            // shareId is assigned only in the shared-copy branch, so shared_id and case are sent
            // only for that kind of delete.
            if (shareId.trim().length() > 0) {
                param.put("shared_id", shareId);
                param.put("case", "share");
            }

            // Execute API
            if (isShare && sharePos >= 0) {
                ResultPageApi.getInstance().sendRequest(
                        HomepageUtils.buildHomeApiService(),
                        param,
                        this,
                        deleteShareAction,
                        position
                );
            } else {
                ResultPageApi.getInstance().sendRequest(
                        HomepageUtils.buildHomeApiService(),
                        param,
                        this,
                        deletePostAction,
                        position
                );
            }

        } else {
            HomepageUtils.showToastLowOffset(
                    VectorApp.getInstance(),
                    VectorApp.getInstance().getResources().getString(R.string.str_no_internet)
            );
        }
    }


    /**
     * Acts only when the full-screen texture player exists and is playing; fullscreenContainer
     * must be non-null here. It shows the toggle with a pause icon and wires it to switch between
     * pause and play.
     */
    @Override
    public void resumePlayback() {
        JustdialTextureVideo player = (JustdialTextureVideo) fullscreenContainer.findViewById(R.id.res_feed_video_player_texture);
        if (player != null && player.isPlaying()) {
            final AppCompatImageView toggle = (AppCompatImageView) fullscreenContainer.findViewById(longestDelay);
            toggle.setImageDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.pause_icon));
            // The tag records the toggle's state, because the click handler has no other way to
            // know whether it is showing pause or play.
            toggle.setTag(loadDelayMillis);
            toggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is stored as an Integer, so the cast unboxes it for comparison with
                    // the marker value.
                    if (((int) toggle.getTag()) == loadDelayMillis) {
                        player.pause();
                        toggle.setImageDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.play));
                        toggle.setTag(mediumDelay);
                    } else {
                        // On resume the toggle is hidden, and other players are stopped before
                        // start so that only this video plays.
                        toggle.setVisibility(View.GONE);
                        ShareManager.getInstance().stopOtherPlayers(SocialCommentActivity.this);
                        player.start();
                        toggle.setImageDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.pause_icon));
                        toggle.setTag(loadDelayMillis);
                    }

                }
            });
            toggle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same cancellation as openFullScreen(false). A missing task or any exception leaves it as a
     * no-op.
     */
    public void stopSeekUpdates() {
        try {
            if (handler != null && pendingTask != null)
                handler.removeCallbacks(pendingTask);

        } catch (Exception e) {
        }
    }


    /**
     * Routes a like or dislike to the right model object by adapter row. Share-related calls
     * return early, row 0 is the post, and any other row maps to comments[row - 1]. sharePos 0
     * means the first reply of that comment.
     */
    public void onLikeChanged(int parentAdapterPos, boolean isLiked, boolean isDisliked,
                              boolean isShare, boolean isShareLikeFromOriginal, int sharePos) {
        // Shared post like/dislike
        if (isShare || isShareLikeFromOriginal) {
            try {
                // With only isShare set, nothing in the model changes and the method still
                // returns.
                if (isShareLikeFromOriginal) {
                    socialData2.getShareData().setLiked(isLiked);
                    socialData2.getShareData().setDisliked(isDisliked);
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return;
        }

        // Main post like (index 0)
        if (parentAdapterPos == 0) {
            try {
                socialData2.setLiked(isLiked);
                socialData2.setDisliked(isDisliked);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return;
        }

        // Child comment like
        int index = parentAdapterPos - 1;

        // Example: row 3 with sharePos 0 updates comments[2].replies[0], then refreshes row 3 and
        // every row from 1 onward.
        if (sharePos == 0) {
            // Like on the first reply of the comment
            try {
                comments.get(index).getReplies().get(0).setLiked(isLiked);
                comments.get(index).getReplies().get(0).setDisliked(isDisliked);
                adapter.notifyItemChanged(index + 1);
                adapter.notifyItemRangeChanged(1, adapter.getItemCount());
            } catch (Exception e) {
            }
        } else {
            // Parent-level comment like
            try {
                // The object is changed in place and written back to the same slot. This branch
                // updates the model only and does not notify the adapter.
                SocialPost2 comment = comments.get(index);
                comment.setLiked(isLiked);
                comment.setDisliked(isDisliked);

                comments.set(index, comment);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public boolean isPlaying() {
        return this.isPaused;
    }

    @Override
    public void setPlaybackSpeed(float speed, int soundType) {
        if (speed == 0.0f)
            PrefUtil.putBoolean2(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", false);
        else
            PrefUtil.putBoolean2(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", true);

    }


    /**
     * duration is in milliseconds and becomes the SeekBar maximum. Labels use h:mm:ss when the
     * video is an hour or longer and mm:ss otherwise. For example, 3,725,000 ms gives 3725 s, so
     * the total reads "1:02:05", while 125,000 ms reads "02:05".
     */
    public void bindPlayerControls(View customView, YoutubePlayerJustdialWithActivity youTubePlayer, int duration) {
        TextView videoTime = (TextView) customView.findViewById(R.id.video_time);
        TextView videoDuration = (TextView) customView.findViewById(R.id.video_duration);
        SeekBar seekBar = (SeekBar) customView.findViewById(R.id.video_seekbar);
        seekBar.setMax(duration);
        long videoLength = duration / 1000;
        long secondsLeft = videoLength % 60;
        long minutesLeft = (videoLength / 60) % 60;
        // Hours are taken modulo 24, so a length of a day or more wraps around in the label.
        long hours = (videoLength / 3600) % 24;
        if (hours > 0) {
            if (youTubePlayer.getCurrentTimeInmiliiSecond() > 0) {
                // The cast to int applies to the millisecond value before the integer division by
                // 1000, so fractional seconds are dropped.
                int currentSecond = (int) youTubePlayer.getCurrentTimeInmiliiSecond() / 1000;
                long secondsLeft1 = currentSecond % 60;
                long minutesLeft1 = (currentSecond / 60) % 60;
                long hours1 = (currentSecond / 3600) % 24;
                videoTime.setText(String.format(Locale.US, "%d:%02d:%02d", hours1, minutesLeft1, secondsLeft1));
            } else {
                videoTime.setText("00:00:00");
            }

            videoDuration.setText(String.format(Locale.US, "%d:%02d:%02d", hours, minutesLeft, secondsLeft));
        } else {
            if (youTubePlayer.getCurrentTimeInmiliiSecond() > 0) {
                int currentSecond = (int) youTubePlayer.getCurrentTimeInmiliiSecond() / 1000;
                long secondsLeft1 = currentSecond % 60;
                long minutesLeft1 = (currentSecond / 60) % 60;
                videoTime.setText(String.format(Locale.US, "%02d:%02d", minutesLeft1, secondsLeft1));
            } else {
                videoTime.setText("00:00");
            }
            videoDuration.setText(String.format(Locale.US, "%02d:%02d", minutesLeft, secondsLeft));
        }

        // The seek listener and the periodic updater get the same player and text views, so both
        // dragging and playback write to the same labels.
        seekBar.setOnSeekBarChangeListener(new ProgressListener(youTubePlayer, videoTime, videoDuration, getCurrentPosition4()));
        startProgressUpdates(true, youTubePlayer, seekBar, videoTime, videoDuration, getCurrentPosition4());
    }


    /**
     * Opens the editor that matches the post. "SHARE" posts go to openShareOrEditPost, and "UPOST"
     * posts go to AddStatusActivity. For other posts the numeric rating type chooses the screen: 0
     * edits a check-in or a business review, 1 a review keyed by catId, and 2 one keyed by id. Any
     * parse or null failure ends in the outer catch, so no screen opens.
     */
    public void onEditClick(int position, boolean isShare, int sharePos) {
        try {
            if (socialData2.getPostData() != null && socialData2.getPostData().getPostType() != null && socialData2.getPostData().getPostType().trim().length() > 0 && socialData2.getPostData().getPostType().trim().equals("SHARE")) {
                openShareOrEditPost(position, isShare, sharePos);
                return;
            }
            if (socialData2.getPostData() == null) return;

            // A null post type makes this throw, and the outer catch absorbs it.
            if (socialData2.getPostData().getPostType().equalsIgnoreCase("UPOST")) {
                Intent mIntent = new Intent(this, AddStatusActivity.class);
                ArrayList<FeedItem> socialDataArray = new ArrayList<>();
                socialDataArray.add(socialData2);
                mIntent.putExtra("SOCIAL_DATA", socialDataArray);
                // Mode priority: any images means MODE_EDIT, a link whose url, title and
                // description are all non-blank means MODE_LINK, and anything else means MODE_NEW.
                if (socialData2.getContent().getMedia() != null && socialData2.getContent().getMedia().getImages() != null
                        && socialData2.getContent().getMedia().getImages().size() > 0) {
                    mIntent.putExtra(AddStatusActivity.editStatusTypeKey, AddStatusActivity.MODE_EDIT);
                } else {
                    if (socialData2.getContent().getLinkData() != null && socialData2.getContent().getLinkData().getUrl() != null && socialData2.getContent().getLinkData().getUrl().trim().length() > 0 &&
                            socialData2.getContent().getLinkData().getTitle() != null && socialData2.getContent().getLinkData().getTitle().trim().length() > 0 &&
                            socialData2.getContent().getLinkData().getDescription() != null && socialData2.getContent().getLinkData().getDescription().trim().length() > 0) {
                        mIntent.putExtra(AddStatusActivity.editStatusTypeKey, AddStatusActivity.MODE_LINK);
                    } else {
                        mIntent.putExtra(AddStatusActivity.editStatusTypeKey, AddStatusActivity.MODE_NEW);
                    }
                }
                startActivity(mIntent);
                overridePendingTransition(R.anim.slide_in_up, R.anim.no_move);
            } else {
                // getRatingType must hold an integer string; anything else throws before any
                // screen starts.
                if (Integer.parseInt(socialData2.getRatingType()) == 0) {
                    if (socialData2.getPostData().getPostType().equalsIgnoreCase("POST")) {
                        // A check-in tied to a business (non-blank docId) uses the business name
                        // for every name field; otherwise the location's own name is used and
                        // docId is sent empty.
                        if (socialData2.getDocId() != null && socialData2.getDocId().trim().length() > 0) {
                            CheckInItem checkInData = new CheckInItem();
                            checkInData.setDocId(socialData2.getDocId());
                            checkInData.setName(socialData2.getBusinessName());
                            checkInData.setTitle(socialData2.getBusinessName());
                            checkInData.setPlaceName(socialData2.getBusinessName());
                            // Latitude and longitude are stored as strings and parsed here; a
                            // malformed value aborts the edit.
                            checkInData.setLatitude(Double.parseDouble(socialData2.getContent().getLocation().getLatitude()));
                            checkInData.setLongitude(Double.parseDouble(socialData2.getContent().getLocation().getLongitude()));
                            checkInData.setLabel(socialData2.getBusinessName());

                            Intent mIntent = new Intent(this, AddStatusActivity.class);
                            mIntent.putExtra(AddStatusActivity.FROM_STATUS_EXTRA_KEY, 2);
                            ArrayList<FeedItem> socialDataArray = new ArrayList<>();
                            socialDataArray.add(socialData2);
                            mIntent.putExtra("SOCIAL_DATA", socialDataArray);
                            mIntent.putExtra("checkin_data", checkInData);
                            mIntent.putExtra(AddStatusActivity.editStatusTypeKey, AddStatusActivity.MODE_CHECKIN);
                            startActivity(mIntent);
                            overridePendingTransition(R.anim.slide_in_up, R.anim.no_move);
                        } else {
                            CheckInItem checkInData = new CheckInItem();
                            checkInData.setDocId("");
                            checkInData.setName(socialData2.getContent().getLocation().getName());
                            checkInData.setTitle(socialData2.getContent().getLocation().getName());
                            checkInData.setPlaceName(socialData2.getContent().getLocation().getName());
                            checkInData.setLatitude(Double.parseDouble(socialData2.getContent().getLocation().getLatitude()));
                            checkInData.setLongitude(Double.parseDouble(socialData2.getContent().getLocation().getLongitude()));
                            checkInData.setLabel(socialData2.getContent().getLocation().getName());

                            Intent mIntent = new Intent(this, AddStatusActivity.class);
                            mIntent.putExtra(AddStatusActivity.FROM_STATUS_EXTRA_KEY, 2);
                            ArrayList<FeedItem> socialDataArray = new ArrayList<>();
                            socialDataArray.add(socialData2);
                            mIntent.putExtra("SOCIAL_DATA", socialDataArray);
                            mIntent.putExtra("checkin_data", checkInData);
                            mIntent.putExtra(AddStatusActivity.editStatusTypeKey, AddStatusActivity.MODE_CHECKIN);
                            startActivity(mIntent);
                            overridePendingTransition(R.anim.slide_in_up, R.anim.no_move);
                        }
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("doc_id", socialData2.getDocId());
                        bundle.putString("business_name", socialData2.getBusinessName());
                        // getDetails must hold JSON text; missing "area" or "paidstatus" keys
                        // become empty strings.
                        JSONObject objwDetials = new JSONObject(socialData2.getDetailsJson());
                        bundle.putString("business_area", objwDetials.optString("area", ""));
                        bundle.putString("paid_status", objwDetials.optString("paidstatus", ""));

                        bundle.putString("revid", socialData2.getPostData().getReviewId());
                        // The rating string is parsed to a float; a non-numeric rating stops the
                        // edit in the outer catch.
                        bundle.putFloat("over_all_rating", Float.parseFloat(socialData2.getPostData().getRating()));
                        bundle.putBoolean("edit_option", true);
                        bundle.putBoolean("frmsocial", true);

                        ArrayList<FeedItem> socialDataArray = new ArrayList<>();
                        socialDataArray.add(socialData2);
                        bundle.putParcelableArrayList("SOCIAL_DATA", socialDataArray);
                        Intent mIntent = new Intent(this, RatingAndReview.class);
                        mIntent.putExtra("bundle", bundle);
                        startActivity(mIntent);
                        overridePendingTransition(R.anim.slide_in_up, R.anim.no_move);
                    }
                } else if (Integer.parseInt(socialData2.getRatingType()) == 1) {
                    String TAG = "Edit click social comment : " + socialData2;
                    try {
                        if (socialData2.getDetailsJson() != null) {
                            String TAG1 = "Edit click social comment 1 : " + socialData2.getDetailsJson();
                            JSONObject objwDetials = new JSONObject(socialData2.getDetailsJson());
                            // The review screen opens only when details carry a non-blank catId;
                            // otherwise the tap does nothing.
                            if (objwDetials.optString("catId", "").trim().length() > 0) {
                                Bundle bundle = new Bundle();
                                bundle.putInt(RateBusinessFragment.RATING_TYPE_KEY, 1);
                                // Here doc_id holds the catId from details, and national_cat_id
                                // holds the post's docId.
                                bundle.putString("doc_id", objwDetials.optString("catId", ""));
                                bundle.putString("national_cat_id", socialData2.getDocId());
                                bundle.putString("business_name", socialData2.getBusinessName());
                                bundle.putString("business_area", PrefUtil.getString2(this, "jd_running_area"));
                                bundle.putString("paid_status", "");

                                bundle.putString("revid", socialData2.getPostData().getReviewId());
                                bundle.putFloat("over_all_rating", Float.parseFloat(socialData2.getPostData().getRating()));
                                bundle.putBoolean("edit_option", true);
                                bundle.putBoolean("frmsocial", true);

                                ArrayList<FeedItem> socialDataArray = new ArrayList<>();
                                socialDataArray.add(socialData2);
                                bundle.putParcelableArrayList("SOCIAL_DATA", socialDataArray);
                                Intent mIntent = new Intent(this, RatingAndReview.class);
                                mIntent.putExtra("bundle", bundle);
                                startActivity(mIntent);
                                overridePendingTransition(R.anim.slide_in_up, R.anim.no_move);
                            }
                        }

                    } catch (Exception e) {
                        String TAG1 = "Edit click social comment: " + e.toString();

                        e.printStackTrace();
                    }

                } else if (Integer.parseInt(socialData2.getRatingType()) == 2) {
                    try {
                        if (socialData2.getDetailsJson() != null) {
                            JSONObject objwDetials = new JSONObject(socialData2.getDetailsJson());
                            // Same flow as the previous branch, but keyed on the "id" field and
                            // with rating type 0 in the bundle.
                            if (objwDetials.optString("id", "").trim().length() > 0) {
                                Bundle bundle = new Bundle();
                                bundle.putInt(RateBusinessFragment.RATING_TYPE_KEY, 0);
                                bundle.putString("doc_id", objwDetials.optString("id", ""));
                                bundle.putString("national_cat_id", socialData2.getDocId());
                                bundle.putString("business_name", socialData2.getBusinessName());
                                bundle.putString("business_area", PrefUtil.getString2(this, "jd_running_area"));
                                bundle.putString("paid_status", "");

                                bundle.putString("revid", socialData2.getPostData().getReviewId());
                                bundle.putFloat("over_all_rating", Float.parseFloat(socialData2.getPostData().getRating()));
                                bundle.putBoolean("edit_option", true);
                                bundle.putBoolean("frmsocial", true);

                                ArrayList<FeedItem> socialDataArray = new ArrayList<>();
                                socialDataArray.add(socialData2);
                                bundle.putParcelableArrayList("SOCIAL_DATA", socialDataArray);
                                Intent mIntent = new Intent(this, RatingAndReview.class);
                                mIntent.putExtra("bundle", bundle);
                                startActivity(mIntent);
                                overridePendingTransition(R.anim.slide_in_up, R.anim.no_move);
                            }
                        }
                    } catch (Exception e) {
                    }
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens SocialShareActivity in edit mode for socialData2, sending its transaction id as
     * sharerid and an empty sharetext when the stored text is missing or blank.
     */
    public void editSharedPost(int position) {
        try {
            Intent intent = new Intent(this, SocialShareActivity.class);
            ArrayList<FeedItem> socialDataArray = new ArrayList<>();
            socialDataArray.add(socialData2);
            intent.putExtra("SOCIAL_DATA", socialDataArray);
            intent.putExtra("sharerid", String.valueOf(socialData2.getPostData().getTxnId()));
            intent.putExtra("editpost", true);
            if (socialData2.getPostData().getShareText() != null && socialData2.getPostData().getShareText().trim().length() > 0) {
                intent.putExtra("sharetext", socialData2.getPostData().getShareText());
            } else {
                intent.putExtra("sharetext", "");
            }
            intent.putExtra("profile", true);
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Request 89 restores the post video's playback position. Request 997 with result 7 replays an
     * action held for verification; it requires a connection, a complete profile and a non-blank
     * VERIFICATIONOBJ JSON whose calledFrom field selects the action.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 89 && data != null) {
            try {
                ArrayList<FeedItem> socialFeeds = data.getParcelableArrayListExtra("SOCIAL_DATA");
                FeedItem socialData = socialFeeds.get(0);
                // The seek happens only when the returned item has the same review id as the post
                // on screen; a null review id throws and is absorbed.
                if (socialData2.getPostData() != null && socialData2.getPostData().getReviewId().equals(socialData.getPostData().getReviewId())) {
                    // Row 0 is the post; if it is not laid out, findViewByPosition returns null
                    // and the catch absorbs the failure.
                    PlayerView playerView = (PlayerView) layoutManager.findViewByPosition(0).findViewById(R.id.res_feed_video_player);
                    // A time of 0, or a missing extra, leaves the player where it is.
                    if (data.getLongExtra("time", 0) > 0) {
                        playerView.getPlayer().setPlayWhenReady(true);
                        playerView.getPlayer().seekTo(0, data.getLongExtra("time", 0));
                    }
                }
            } catch (Exception e) {
            }
        } else if (requestCode == 997 && resultCode == 7 &&
                NetworkUtils.getInstance().isConnected(this) && HomepageUtils.isUserProfileComplete() && data != null &&
                data.getStringExtra("VERIFICATIONOBJ") != null &&
                data.getStringExtra("VERIFICATIONOBJ").trim().length() > 0) {
            try {// call from social like event
                JSONObject obj = new JSONObject(data.getStringExtra("VERIFICATIONOBJ"));
                if (obj.optString("calledFrom", "").equals("fromSocialLike")) {
                    int position = obj.optInt("position", -1);
                    int type = obj.optInt("emoType", -1);
                    int sharePos = obj.optInt("sharepos", -1);
                    boolean isshareLikeFromShare = obj.optBoolean("sharelikereactionfromsharepost", false);
                    boolean isShareLikeFromOriginal = obj.optBoolean("sharelikereactionfromoriginalpost", false);
                    // Each like variant needs its own fields: a like from a share needs position,
                    // sharepos and emoType; a like from the original needs position and emoType; a
                    // plain like needs the same two.
                    if (isshareLikeFromShare) {
                        if (position != -1 && sharePos != -1 && type != -1) {
                            bindItem(socialData2, type, sharePos, position);
                        }
                    } else if (isShareLikeFromOriginal) {
                        if (position != -1 && type != -1) {
                            seekItemTo(socialData2, type, position);
                        }
                    } else if (position != -1 && type != -1) {
                        queueItem(position, socialData2, type);   //to sent emo like
                    }
                } else if (obj.optString("calledFrom", "").equals("fromSocialComment")) {
                    commentInput.requestFocus();
                    HomepageUtils.showKeyboard(this);
                } else if (obj.optString("calledFrom", "").equals("fromSocialShare")) {
                    if (pendingComment != null) sharePost(pendingComment, null);
                } else if (obj.optString("calledFrom", "").equals("fromSocialAction")) {
                    // The keys are read without defaults, so org.json gives 0 for missing ints and
                    // false for missing booleans.
                    onSocialAction(obj.optInt("type"), obj.optInt("position"), obj.optBoolean("isshare"), obj.optInt("sharepos"));
                } else if (obj.optString("calledFrom", "").equals("fromSocialReply")) {
                    int position = obj.optInt("position", -1);
                    // Here position is an index into comments, not an adapter row, and it is
                    // range-checked before use.
                    if (position != -1 && position < comments.size()) {
                        openReplies(comments.get(position), position);
                    }
                } else if (obj.optString("calledFrom", "").equals("fromSocialCommentLike")) {
                    int position = obj.optInt("position", -1);
                    if (position != -1 && position < comments.size()) {
                        updateLikeState(comments.get(position), obj.optString("rtype"), position);
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /*
     * Shows one social post with its comment thread, a comment input and an inline video player that
     * can move into a full-screen wrapper and back. onCreate reads the post and its ids from the
     * launching Intent and builds a CommentsAdapter over the shared comments list when the post's
     * content type is 3. It then wires the input and buttons, requests comments, and registers for
     * EventBus events and the "SOCIAL_RECEIVER_INTENT" broadcast, and onDestroy undoes both
     * registrations. Dialog choices come back through onAlertDialogCancelWithAction, and request
     * failures come back through onResponseFailure, keyed by the action string of the request.
     */
    /**
     * One instance serves as listener for the adapter, the option dialogs and the network layer, which
     * is why the adapter is handed this several times in onCreate.
     */
    public static int sharedState;
    private TextView emptyView;
    private RelativeLayout backButton;
    private TextView headerTextView;
    private FrameLayout eventContainer;
    private RelativeLayout bottomBar;
    /**
     * Layout params put back on the native video view when onBackPressed moves it from the
     * full-screen wrapper back into bottomBar.
     */
    private RelativeLayout.LayoutParams videoLayoutParams;
    private TextView errorText;
    private HashMap<String, SocialPost2> commentMap = new HashMap<>();
    /**
     * Read from the "fromshare" and "sharePos" extras; sharePosition stays -1 when the extra is
     * missing.
     */
    private boolean fromShare = false;
    private int progressMax = 100;
    public int addedState = 2;

    @Override
    public void onAlertDialogCancelWithAction(JSONObject object) {
        String logMessage = "onAlertDialogCancelWithAction json : " + object;
        // Example: {"type": TYPE_HIDE_COMMENT, "position": 2} hides comments.get(2) at position 2
        // with share position -1.
        if (object.optInt("type", 0) == ActionType.HIDE_COMMENT) {
            blockComment(comments.get(object.optInt("position", 0)), object.optInt("position", 0), object.optInt("sharepos", -1));
        } else if (object.optInt("type", 0) == ActionType.DELETE_COMMENT) {
            deleteComment(comments.get(object.optInt("position", 0)), object.optInt("position", 0), object.optInt("sharepos", -1));
        } else if (object.optInt("type", 0) == ActionType.REPORT_COMMENT) {
            showCommentReportDialog(object.optInt("position", 0), object.optInt("position", 0), object.optInt("sharepos", -1) != -1, object.optInt("sharepos", -1));
        } else if (object.optInt("type", 0) == ActionType.UNHIDE_POST) {
            unhidePost(object.optInt("position", 0));
        } else if (object.optInt("type", 0) == ActionType.HIDE_POST) {
            hidePost(object.optInt("position", 0), object.optBoolean("isshare", false), object.optInt("sharepos", -1));
        } else if (object.optInt("type", 0) == ActionType.HIDE_PROFILE_POST) {
            hideProfilePost(object.optInt("position", 0));
        } else if (object.optInt("type", 0) == ActionType.FOLLOW) {
            // Follow, unfollow, unhide-comment and report-post-comment receive only the position,
            // not the share flags.
            followProfilePerson(object.optInt("position", 0));
        } else if (object.optInt("type", 0) == ActionType.DELETE_POST) {
            deleteSharedOrPost(object.optInt("position", 0), object.optBoolean("isshare", false), object.optInt("sharepos", -1));
        } else if (object.optInt("type", 0) == ActionType.REPORT_POST) {
            showShareReportDialog(object.optInt("position", 0), object.optInt("position", 0), object.optBoolean("isshare", false), object.optInt("sharepos", -1));
        } else if (object.optInt("type", 0) == ActionType.UNFOLLOW) {
            unfollowProfile(object.optInt("position", 0));
        } else if (object.optInt("type", 0) == ActionType.UNHIDE_COMMENT) {
            unhideComment(comments.get(object.optInt("position", 0)), object.optInt("position", 0), -1);
        } else if (object.optInt("type", 0) == ActionType.REPORT_POST_COMMENT) {
            showPostReportDialog(object.optInt("position", 0), object.optInt("position", 0));
        }
    }

    @Override
    public void onBackPressed() {
        if (fullscreenContainer != null && fullscreenContainer.getVisibility() == View.VISIBLE
                && currentMode == modeFullscreen) {
            // The view is paused while it is moved between parents and restarted once it is back
            // in the inline layout.
            JustdialTextureVideo videoView = fullscreenContainer.findViewById(R.id.video_view);
            videoView.pause();
            ((RelativeLayout)fullscreenContainer.getChildAt(0)).removeAllViews();
            fullscreenContainer.removeAllViews();
            videoView.setLayoutParams(videoLayoutParams);
            // Index 0 places the video back as the first child of bottomBar.
            bottomBar.addView(videoView, 0);
            videoView.start();
            stopSeekUpdates();
            fullscreenContainer.setVisibility(View.GONE);
            // Portrait orientation and the cleared fullscreen and keep-screen-on flags return the
            // window to the state it is in outside full screen.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else if (fullscreenContainer != null && fullscreenContainer.getVisibility() == View.VISIBLE
                && currentMode == modeYoutubeFullscreen) {
            // The YouTube wrapper sits as the first child of the full-screen container, and the
            // player is found inside it by id.
            RelativeLayout fratippedLayout = (RelativeLayout) fullscreenContainer.getChildAt(0);
            RelativeLayout relLayout = fratippedLayout
                    .findViewById(R.id.youtube_player_view_relative);
            YoutubePlayerJustdialWithActivity yt = (YoutubePlayerJustdialWithActivity) relLayout
                    .findViewById(R.id.youtube_player_view);
            RelativeLayout.LayoutParams liParams = (RelativeLayout.LayoutParams) relLayout
                    .getLayoutParams();
            liParams.width = defaultWidth;
            liParams.height = defaultHeight;
            // addRule with 0 removes CENTER_IN_PARENT, so both the wrapper and the player go back
            // to their inline positioning at the default size.
            liParams.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
            relLayout.setLayoutParams(liParams);
            RelativeLayout.LayoutParams liParams1 = (RelativeLayout.LayoutParams) yt.getLayoutParams();
            liParams1.width = defaultWidth;
            liParams1.height = defaultHeight;
            liParams1.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
            yt.setLayoutParams(liParams1);
            // The wrapper is detached from the full-screen layout before it is re-added at index 1
            // of fullscreenParent, for the same single-parent reason as the native video path.
            fratippedLayout.removeAllViews();
            fullscreenContainer.removeAllViews();
            fullscreenParent.addView(relLayout, 1);
            stopSeekUpdates();
            fullscreenContainer.setVisibility(View.GONE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else if (findViewById(R.id.reply_fragment) != null && findViewById(R.id.reply_fragment).getVisibility() == View.VISIBLE) {
            ((FrameLayout) findViewById(R.id.reply_fragment)).removeAllViews();
            if (getSupportFragmentManager().findFragmentByTag("replyfragment") != null) {
                getSupportFragmentManager().popBackStack("replyfragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }

            // This clears the pause flag so the post's video can resume below.
            isPaused = false;
            View viewToPlay = layoutManager.findViewByPosition(0);
            // The first item resumes only if it is laid out, has comment type code 3, is a video,
            // and both the row and its playerViewComment are at least 50% visible.
            if (viewToPlay != null &&
                    getCommentTypeCode(0) == 3 &&
                    isVideoAt(0) &&
                    visibilityPercent(viewToPlay) >= 50 &&
                    visibilityPercent(viewToPlay.findViewById(R.id.playerViewComment)) >= 50) {
                adapter.handleVideoPlayback(viewToPlay, true, 0);
            }
            findViewById(R.id.reply_fragment).setVisibility(View.GONE);
            attachIcon.setVisibility(View.VISIBLE);
            errorText.setVisibility(View.GONE);
            timeView.setVisibility(View.GONE);
            // The title saved in onCreate is restored here; a null or blank title falls back to
            // review_count_label.
            if(defaultTitle!=null && defaultTitle.trim().length()>0){
                backView.setText(defaultTitle);
            } else {
                backView.setText(getResources().getString(R.string.review_count_label));
            }
        } else {
            // With no parent activity, the home screen is opened first so that finishing does not
            // leave the user without a screen.
            if (!HomepageUtils.hasParentActivity(this)) {
                HomepageUtils.openHomeScreen(this);
                super.onBackPressed();
                try {
                    // The slide-out animation is applied after super.onBackPressed, and any
                    // exception from it is ignored.
                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
                } catch (Exception ignored) {
                }
            } else {
                // In "setresult" mode, the post id and the current player position of the row at
                // currentPosition are returned. If that row is not laid out or has no player_view,
                // no result is set.
                if(getIntent()!=null && getIntent().getBooleanExtra("setresult",false)){
                    try {
                        View view = layoutManager.findViewByPosition(currentPosition);
                        if (null != view) {
                            PlayerView playerView = view
                                    .findViewById(R.id.player_view);
                            if (playerView != null) {
                                Intent intent = new Intent();
                                intent.putExtra("id", socialData2.getPost().getId());
                                intent.putExtra("time",playerView.getPlayer().getCurrentPosition());
                                setResult(RESULT_OK, intent);
                            }
                        }
                    } catch (Exception e) {
                    }
                } else  if(getIntent()!=null && getIntent().getBooleanExtra("allreviewcomment",false)){
                    try {
                        if(commentCount!=0) {
                            Intent intent = new Intent();
                            intent.putExtra("comment_count", commentCount);
                            String logMessage = "Comment back pressed allreview"+intent +" "+commentCount;
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }  catch (Exception e){
                        e.printStackTrace();
                    }
                }
                super.onBackPressed();
                try {
                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);

                } catch (Exception ignored) {
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Portrait orientation is requested before super.onCreate.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social_comment_t4);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        clearButton = findViewById(R.id.clearButton);
        emptyView =  findViewById(R.id.emptyView);
        findViewById(R.id.ivNotificationIcon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DrawerMenuAdapter.openNotifications(SocialCommentActivity.this,0,1);
            }
        });
        logIntentExtras(getIntent());

        backView = findViewById(com.visa.R.id.title);
        backView.setText(getResources().getString(R.string.review_title));
        attachIcon = findViewById(R.id.attach_icon);
        commentInput = findViewById(R.id.input);
        container = findViewById(R.id.video_container);
        timeView = findViewById(R.id.timeView);
        errorText = findViewById(R.id.error_text);
        fullscreenContainer = findViewById(R.id.fullscreen_wrapper);
        contentLayout = findViewById(R.id.frame_wrapper);
        layoutManager = new LinearLayoutManager(this);

        new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT).setMargins(0, 0, 0, 0);
        container.setLayoutManager(layoutManager);
        container.setPlayerSelector(playerSelector);

        RecyclerView.ItemAnimator animator = new DefaultItemAnimator();
        animator.setAddDuration(1000L);
        animator.setRemoveDuration(1000L);
        container.setItemAnimator(animator);

        country = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");
        reviewId = getIntent().getStringExtra("review_id");
        commentKey = getIntent().getStringExtra("internal_review_id");
        bottomLayout = findViewById(R.id.bottom_layout);
        centerLayout = findViewById(R.id.center_layout);
        emptyText = findViewById(R.id.empty_text);
        backButton = findViewById(R.id.ivNotificationIcon);
        headerTextView = findViewById(R.id.emptyView);
        eventContainer = findViewById(R.id.footer);
        // A missing, null or blank "type" extra leaves commentType as "0".
        if (getIntent().hasExtra("type") && getIntent().getStringExtra("type") != null && getIntent().getStringExtra("type").trim().length() > 0) {
            commentType = getIntent().getStringExtra("type");
        } else {
            commentType = "0";
        }
        // The empty click listener makes the reply overlay consume taps, so they do not reach the
        // list underneath.
        findViewById(R.id.reply_fragment).setOnClickListener(view -> {
        });

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        try {
            if (getIntent() != null && getIntent().getStringExtra("docId") != null &&
                    getIntent().getStringExtra("docId").trim().length() > 0) {
                docId = getIntent().getStringExtra("docId");
            }
        } catch (Exception ignored) {
        }
        // Unless "no_element_present" is set, the post is taken as the first entry of the
        // "SOCIAL_DATA" parcelable list.
        if (!getIntent().getBooleanExtra("no_element_present", false)) {


            docId = getIntent().getStringExtra("docId");
            String mapAddress = getIntent().getStringExtra("mAddress");
            String mapBName = getIntent().getStringExtra("mBName");
            String mapAge = getIntent().getStringExtra("mAge");
            String mapPhoneNumber;
            if (getIntent().hasExtra("mapPhoneNumber"))
                mapPhoneNumber = getIntent().getStringExtra("mapPhoneNumber");
            fromShare = getIntent().getBooleanExtra("fromshare", false);
            sharePosition = getIntent().getIntExtra("sharePos", -1);
            socialData2 = getIntent().<FeedItem>getParcelableArrayListExtra("SOCIAL_DATA").get(0);

            try {
                if (socialData2 != null) {
                    // A non-numeric content type throws NumberFormatException into the outer
                    // catch, which also skips the title setup below.
                    if (Integer.parseInt(socialData2.getContentType()) == 3) {

                        // The adapter receives the same comments list this activity later mutates,
                        // plus this instance as several of its listeners.
                        adapter = new CommentsAdapter(this, socialData2, comments, commentKey, docId, this,
                                this, fromShare, this, allowActions);
                        adapter.setShowReplies(getIntent().getBooleanExtra("frmnotification",fromShare));
                        container.setCacheManager(adapter);
                        try {
                            // The saved playback info is stored for position 0 before setAdapter,
                            // and any failure here only drops the saved state.
                            if (getIntent().hasExtra("jd:more_videos:playback_info")) {
                                playbackInfo = getIntent().getParcelableExtra("jd:more_videos:playback_info");
                                if (playbackInfo.getVolumeInfo() != null) {
                                    playbackInfo.getVolumeInfo().setTo(false, 1f);
                                }
                                container.savePlaybackInfo(0, playbackInfo);
                            }
                        } catch (Exception ignored) {
                        }
                        container.setAdapter(adapter);
                        // Posts with an adapter show the center layout and hide both the empty
                        // text and the bottom layout.
                        centerLayout.setVisibility(View.VISIBLE);
                        emptyText.setVisibility(View.GONE);
                        bottomLayout.setVisibility(View.GONE);
                        hasAdapter = true;
                    }
                    // For "SHARE" posts the header uses the shared post's title when it exists;
                    // otherwise it uses the post's own title. The title is also kept in
                    // defaultTitle for onBackPressed.
                    if (socialData2.getPost().getPostType() != null && socialData2.getPost().getPostType().trim().length() > 0 &&
                            socialData2.getPost().getPostType().trim().equals("SHARE")) {
                        if (socialData2.getShareInfo() != null && socialData2.getShareInfo().getSharedPost() != null && socialData2.getShareInfo().getSharedPost().getTitle() != null) {
                            backView.setText(socialData2.getShareInfo().getSharedPost().getTitle());
                            defaultTitle = socialData2.getShareInfo().getSharedPost().getTitle();
                        } else {
                            backView.setText(socialData2.getPost().getTitle());
                            defaultTitle = socialData2.getPost().getTitle();
                        }
                    } else {
                        backView.setText(socialData2.getPost().getTitle());
                        defaultTitle = socialData2.getPost().getTitle();
                    }
                }
            } catch (Exception ignored) {

            }
        }
        commentInput.requestFocus();
        commentInput.setFocusable(true);
        commentInput.setCursorVisible(true);
        allowActions = getIntent().getBooleanExtra("isfrmprofile", false);
        String mapPhoneNumber = getIntent().getStringExtra("mapPhoneNumber");

        // Touches on the input go through onLoginTouch, and its return value decides whether the
        // touch is consumed.
        commentInput.setOnTouchListener((v, event) -> onLoginTouch(v, event));

        if (getIntent().hasExtra("showKeyboard") && getIntent().getBooleanExtra("showKeyboard", false)) {
            HomepageUtils.showKeyboard(this);
        }

        // clearButton is wired as the send action below, so hiding it while the trimmed text is
        // empty means a blank or whitespace-only comment has no visible send control.
        commentWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (commentInput.getText().toString().trim().length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                    clearButton.setClickable(true);
                } else {
                    clearButton.setVisibility(View.GONE);
                    clearButton.setClickable(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        commentInput.addTextChangedListener(commentWatcher);

        clearButton.setOnClickListener(view -> onSendClicked(view));
        // The attach icon's click goes to onBackClicked, and onBackPressed shows this icon again
        // when the reply fragment closes.
        findViewById(R.id.attach_icon).setOnClickListener(view -> onBackClicked(view));

        try {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        } catch (Exception e) {
        }

        setupKeyboardListener();

        // Without the content type 3 adapter, the bottom layout is shown instead.
        if (!hasAdapter) {
            bottomLayout.setVisibility(View.VISIBLE);
        }

        // Comments are requested only after the list, adapter and input have been set up.
        requestComments();
        attachScrollListener();
        // Both registrations are paired with the unregister calls in onDestroy.
        EventBus.getDefault().register(this);
        HomepageUtils.registerNotExportedReceiver(this, socialReceiver, new IntentFilter("SOCIAL_RECEIVER_INTENT"));
        HomepageUtils.onScreenCreated(this);
        try {
            LinkedHashMap<String, String> omnitureData = new LinkedHashMap<String, String>();
            omnitureData.put("pages", "social_comments_page");
            VectorApp.getInstance().trackPageView(this, omnitureData, "social_comments_page");
        }catch (Exception e){}
        try {
            // A notification event is tracked only when "frmnotif" is true and "heading" is
            // non-blank.
            if(getIntent()!=null && getIntent().getBooleanExtra("frmnotif",false) && getIntent().getStringExtra("heading")!=null && getIntent().getStringExtra("heading").trim().length()>0) {
                AnalyticsTracker.getInstance().trackEvent("notification",getIntent().getStringExtra("heading"));
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onDestroy() {
        // Both unregister calls share one try block, so if unregisterReceiver throws, the EventBus
        // unregister is skipped.
        super.onDestroy();
        try {
            unregisterReceiver(socialReceiver);
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {

        }
        try {
            // Seek updates are stopped on destroy as well, and any exception is ignored.
            stopSeekUpdates();
        } catch (Exception e){

        }
    }

    /**
     * As a sticky main-thread subscriber, it also receives the last RatingEvent posted before
     * registration in onCreate, then forwards its star rating, review id and text to
     * updateLikeStatus.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(RatingEvent event) {
        try {

            updateLikeStatus(event.getStarRating(), event.getReviewId(), event.getReviewText());
        } catch (Exception e) {

        }
    }

    @Override
    protected void onPause() {
        // The flag is set before the current video is paused, and the keyboard is hidden
        // afterwards.
        super.onPause();
        isPaused = true;
        pauseVideoAt(currentPosition);

        try {
            HomepageUtils.hideKeyboard(this);
        } catch (Exception e) {

        }
    }

    @Override
    public void onResponseFailure(String action) {
        // The progress dialog is dismissed for every failure before the action is classified; only
        // the first matching branch runs.
        dismissDialog();
        // Failures of new-post counts and of comment hide, unhide and report are handled silently.
        if (action.contains("newpostcount$") || action.equals(hideCommentAction) || action.equals(unhideAction) || action.equals(reportAction)) {

        } else if (action.equals(unhidePostAction)) {
            HomepageUtils.showToast(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.err_toast));
        } else if (action.contains(hidePostAction)) {
            HomepageUtils.showToast(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.err_toast));
        } else if (action.contains(hideProfileAction)) {
            HomepageUtils.showToast(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.err_toast));
        } else if (action.equals(deletePostAction)) {
            HomepageUtils.showToast(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.err_toast));
        } else if (action.equals(deleteShareAction)) {
            HomepageUtils.showToast(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.err_toast));
        } else if (action.equals(reportPostCommentAction)) {
            HomepageUtils.showToast(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.err_toast));
        } else if (action.equals(reportShareKey)) {
            HomepageUtils.showToast(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.err_toast));
        } else if (action.contains(unfollowAction)) {
            HomepageUtils.showToast(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.err_toast));
        } else if (action.contains(followAction)) {
            HomepageUtils.showToast(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.err_toast));

        } else if (action.contains(addInterestAction)) {
            // Example: "addinterestlist$123" splits to ["addinterestlist", "123"], and entry "123"
            // is reset to 0. An action without "$" throws on parts[1], and the exception is
            // ignored.
            String[] parts = action.split("\\$");
            try {
                String contentId = parts[1];
                interestListMap.put(contentId, interestState);
            } catch (Exception ignored) {
            }
        } else if (action.contains(addVideoAction)) {
            // The add-video failure uses the same "$" layout, and the id's entry in countByKey is
            // reset to filterAll.
            String[] parts = action.split("\\$");
            try {
                String contentId = parts[1];
                countByKey.put(contentId, filterAll);
            } catch (Exception ignored) {

            }
        }
    }

    /*
     * Screen showing one social feed item with its comment thread, acting as the listener for every
     * action raised from the post header or comment rows. User actions enter through onSocialAction,
     * which either opens a confirmation or report dialog or, when logged out, sends the user to login;
     * network replies come back through onResponseSuccess keyed by a "$"-separated flag string. Each
     * reply updates the shared FeedItem (socialData2), starts or stops video in adapter row 0,
     * broadcasts the change and refreshes the CommentsAdapter. The flag prefixes are the action-name
     * fields, so a request and its reply handler must use the same field.
     */
    /**
     * Static, so its value is shared by every instance of this screen and outlives any one of
     * them.
     */
    public static int feedPosition;
    private AppCompatImageView headerImageView;
    public int filterNone = 2;
    public String followProfileAction = "followprofilepersonprofilesharefollow";
    /**
     * Public and starts null; nothing in this class assigns it.
     */
    public FeedItem sharedFeedItem = null;

    /**
     * Dispatches a successful reply on its flag and always dismisses the progress dialog first.
     * Flags have the form action$arg1$arg2..., and for hide, unhide, follow and unfollow the last
     * part is a share position: a value of 0 or more targets that share's state in getShareInfo(),
     * while a negative value targets the whole post. The order of the else-if chain matters
     * because contains() is used: "unhidepost" contains "hidepost", so the unhide branch must be
     * tested before the hide branch or unhiding would hide.
     */
    @Override
    public void onResponseSuccess(JSONObject response, String flag, int posintion) {
        dismissDialog();
        // A flag containing "newpostcount$" needs no work beyond the dialog dismissal above.
        if (flag.contains("newpostcount$")) {
        } else if (flag.equals("likeunlike")) {
            postRefreshEvent();
        } else if (flag.equals(hideCommentAction) || flag.equals(unhideAction)) {

        } else if (flag.equals(reportAction)) {
            showInfoDialog();
        } else if (flag.equals(reportPostCommentAction)) {
            showCancelDialog();
        } else if (flag.equals(reportShareKey)) {
            showCancelDialog();
        } else if (flag.contains(unhidePostAction)) {
            String[] f = flag.split("\\$");
            String count = f[1];
            try {
                if (Integer.parseInt(count) >= 0) {
                    socialData2.getShareInfo().setHideStatus(0);
                    broadcastReactionUpdate(SocialConstants.UNHIDE_SHARE, Integer.parseInt(count));
                } else {
                    socialData2.setHidden(false);

                    // Row 0 holds the post; its video is resumed only if that row is on screen,
                    // has type code 3, holds a video, and its container is at least 50% visible.
                    View v = layoutManager.findViewByPosition(0);
                    if (v != null && getCommentTypeCode(0) == 3 && isVideoAt(0)) {
                        View vp = v.findViewById(R.id.container);
                        int tempPercent = visibilityPercent(vp);
                        if (tempPercent >= 50) {
                            adapter.handleVideoPlayback(v, true, 0);
                        }
                    }
                    broadcastReactionUpdate(SocialConstants.UNHIDE_POST, -1);
                }
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                // Any parse or lookup failure in this branch is swallowed, so the adapter is not
                // refreshed in that case.
                e = e;
            }
        } else if (flag.contains(hidePostAction)) {
            String[] f = flag.split("\\$");
            String count = f[1];
            try {
                if (Integer.parseInt(count) >= 0) {
                    socialData2.getShareInfo().setHideStatus(1);
                    socialData2.getShareInfo().setHideShareId(pendingShareId);
                    broadcastReactionUpdate(SocialConstants.HIDE_SHARE, Integer.parseInt(count));
                } else {
                    socialData2.setHidden(true);
                    socialData2.setHideType(hidePostPosition);

                    // A hidden post must stop playing, so row 0's video is paused without any
                    // visibility check.
                    View v = layoutManager.findViewByPosition(0);
                    if (v != null && getCommentTypeCode(0) == 3 && isVideoAt(0)) {
                        adapter.handleVideoPlayback(v, false, 0);
                    }

                    broadcastReactionUpdate(SocialConstants.HIDE_POST, Integer.parseInt(count));
                }
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e = e;
            }
        } else if (flag.contains(hideProfileAction)) {
            flag.split("\\$");
            try {
                socialData2.setHidden(true);
                socialData2.setHideType(hideCommentPosition);

                View v = layoutManager.findViewByPosition(0);
                if (v != null && getCommentTypeCode(0) == 3 && isVideoAt(0)) {
                    adapter.handleVideoPlayback(v, false, 0);
                }

                broadcastReactionUpdate(SocialConstants.HIDE_POST, -1);
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e = e;
            }
        } else if (flag.equals(deleteShareAction)) {
            broadcastReactionUpdate(0, 0);
            HomepageUtils.showToast(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.post_deleted_successfully));
            finish();
        } else if (flag.equals(deletePostAction)) {
            broadcastReactionUpdate(0, -1);
            HomepageUtils.showToast(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.post_deleted_successfully));
            finish();
        } else if (flag.contains(unfollowAction)) {
            String[] f = flag.split("\\$");
            String personId = f[1];
            String personName = f[2];
            String count = f[3];
            try {
                if (Integer.parseInt(count) >= 0) {
                    broadcastReactionUpdate(SocialConstants.UNFOLLOW_SHARE, Integer.parseInt(count));
                } else {
                    View v = layoutManager.findViewByPosition(0);
                    if (v != null && getCommentTypeCode(0) == 3 && isVideoAt(0)) {
                        adapter.handleVideoPlayback(v, false, 0);
                    }
                    broadcastReactionUpdate(SocialConstants.UNFOLLOW, Integer.parseInt(count));
                }
                adapter.notifyDataSetChanged();
            } catch (Exception e) {

            }

            // Runs after the try block, so the toast and the saved state happen even if the count
            // cannot be parsed; the person's name replaces the "####" placeholder.
            HomepageUtils.showToast(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.unfollow_success).replace("####", personName));

            // "B" is recorded against the person here, and the follow branches record "A".
            saveCommentEdit(personId, "B");
        } else if (flag.contains(unfollowProfileAction)) {
            String[] f = flag.split("\\$");
            String personId = f[1];
            String personName = f[2];
            try {
                {
                    View v = layoutManager.findViewByPosition(0);
                    if (v != null && getCommentTypeCode(0) == 3 && isVideoAt(0)) {
                        adapter.handleVideoPlayback(v, false, 0);
                    }
                    broadcastReactionUpdate(SocialConstants.UNFOLLOW, -1);
                }
                adapter.notifyDataSetChanged();
            } catch (Exception e) {

            }

            HomepageUtils.showToast(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.unfollow_success).replace("####", personName));

            saveCommentEdit(personId, "B");
        } else if (flag.contains(followProfileAction)) {
            String[] f = flag.split("\\$");
            String personId = f[1];
            String personName = f[2];
            try {
                socialData2.setHidden(false);
                View v = layoutManager.findViewByPosition(0);
                if (v != null && getCommentTypeCode(0) == 3 && isVideoAt(0)) {
                    View vp = v.findViewById(R.id.container);
                    int tempPercent = visibilityPercent(vp);
                    if (tempPercent >= 50) {
                        adapter.handleVideoPlayback(v, true, 0);
                    }
                }
                broadcastReactionUpdate(SocialConstants.FOLLOW, -1);
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
            }
            HomepageUtils.showToast(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.follow_success).replace("####", personName));

            saveCommentEdit(personId, "A");
        } else if (flag.contains(followAction)) {
            String[] f = flag.split("\\$");
            String personId = f[1];
            String personName = f[2];
            String count = f[3];
            try {
                if (Integer.parseInt(count) >= 0) {
                    socialData2.getShareInfo().setHideStatus(0);
                    broadcastReactionUpdate(SocialConstants.FOLLOW_SHARE, Integer.parseInt(count));
                } else {
                    socialData2.setHidden(false);
                    View v = layoutManager.findViewByPosition(0);
                    if (v != null && getCommentTypeCode(0) == 3 && isVideoAt(0)) {
                        View vp = v.findViewById(R.id.container);
                        int tempPercent = visibilityPercent(vp);
                        if (tempPercent >= 50) {
                            adapter.handleVideoPlayback(v, true, 0);
                        }
                    }
                    broadcastReactionUpdate(SocialConstants.FOLLOW, Integer.parseInt(count));
                }
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
            }
            HomepageUtils.showToast(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.follow_success).replace("####", personName));

            saveCommentEdit(personId, "A");
        } else if (flag.contains(addInterestAction)) {
            try {
                String[] f = flag.split("\\$");
                String id = f[1];
                // Example: "addinterestlist$55" maps "55" to 2, the value of interestListType.
                interestListMap.put(id, interestListType);
            } catch (Exception e) {
                e = e;
            }
        } else if (flag.contains(addVideoAction)) {
            try {
                String[] f = flag.split("\\$");
                String id = f[1];
                countByKey.put(id, filterNone);
            } catch (Exception e) {
                e = e;
            }

        } else if (flag.equalsIgnoreCase(SocialConstants.FAVOURITE_ACTION)) {
            try {
                String s4 = response.optString("show_fav");
                if (s4 != null && s4.equalsIgnoreCase("0")) {
                    response.put("show_fav", "1");
                    socialData2.setFavouriteJson(response.toString());

                    if (adapter != null) {
                        adapter.notifyItemChanged(posintion);
                    }

                } else {
                    response.put("show_fav", "0");
                    socialData2.setFavouriteJson(response.toString());

                    if (adapter != null) {
                        adapter.notifyItemChanged(posintion);
                    }
                }
                // Runs only when both put calls succeed, since a JSONException skips it.
                broadcastCommentAction();

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Restores playback and the notification badge when the screen returns to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            isPaused = false;

            // Resumes the video at currentPosition if that row is on screen and its container is
            // at least 50% visible, using the same threshold as the reply handlers.
            if (adapter != null) {
                View v = layoutManager.findViewByPosition(currentPosition);
                if (v != null) {
                    View vp = v.findViewById(R.id.container);
                    int tempPercent = visibilityPercent(vp);
                    if (tempPercent >= 50) {
                        adapter.handleVideoPlayback(v, true, currentPosition);
                    }
                }
            }

        } catch (Exception e) {

        }
        // The stored count is kept per running country. Example: "150" shows "99+", "7" shows "7",
        // "0" or a missing key (default "0") hides the badge.
        String running_country = PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country");
        try {
            if (Integer.parseInt(PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.getCountryKey("NEW_NOTIFICATION_COUNT", running_country), "0")) > 99) {
                emptyView.setText("99+");
                emptyView.setVisibility(View.VISIBLE);
            } else if (Integer.parseInt(PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.getCountryKey("NEW_NOTIFICATION_COUNT", running_country), "0")) > 0) {
                emptyView.setText(PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.getCountryKey("NEW_NOTIFICATION_COUNT", running_country), "0"));
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // A non-numeric stored count throws here and the early return also skips the location
            // header setup below.
            e.printStackTrace();
            return;
        }
        try {
            HomepageUtils.setupLocationHeader(headerTextView, backButton, SocialCommentActivity.this);
        } catch (Exception e) {
        }
    }

    /**
     * Starts the shared ticker singleton on every start; any failure is ignored so the screen
     * still opens.
     */
    @Override
    protected void onStart() {
        super.onStart();
        try {
            CricketTickerManager.getInstance().start();
        } catch (Exception e) {

        }

    }

    /**
     * Entry point for post and comment actions. The login check comes first, so logged-out users
     * never see the dialogs. Hide, unhide, profile hide, follow and edit pass -1 instead of pos to
     * showDeleteConfirmation, and any unlisted type falls through to the final branch with the
     * real position.
     */
    @Override
    public void onSocialAction(int actionType, int pos, boolean isShare, int sharePosition) {
        if (HomepageUtils.isLoggedIn()) {
            String str7 = "on action social comment : " + actionType;
            if (actionType == ActionType.DELETE_COMMENT) {
                DialogManager.showAlertDialog(SocialCommentActivity.this, VectorApp.getInstance().getResources().getString(R.string.edit_post), VectorApp.getInstance().getResources().getString(R.string.are_you_sure_edit_post), pos, actionType, SocialCommentActivity.this, isShare, sharePosition);
            } else if (actionType == ActionType.DELETE_POST) {
                DialogManager.showAlertDialog(SocialCommentActivity.this, VectorApp.getInstance().getResources().getString(R.string.deletepost), VectorApp.getInstance().getResources().getString(R.string.are_you_sure_delete_post), pos, actionType, SocialCommentActivity.this, isShare, sharePosition);
            } else if (actionType == ActionType.DELETE_SHARE) {
                DialogManager.showAlertDialog(SocialCommentActivity.this, VectorApp.getInstance().getResources().getString(R.string.hidepost), VectorApp.getInstance().getResources().getString(R.string.are_you_sure_hide_post), pos, actionType, SocialCommentActivity.this, isShare, sharePosition);
            } else if (actionType == ActionType.UNFOLLOW) {
                // For UNFOLLOW the dialog text depends on whether the poster's profile type equals
                // anonymousFlag ("A"); in both cases the poster's name replaces "####" in the
                // message.
                if (socialData2.getProfile().getProfileType().equals(anonymousFlag)) {
                    DialogManager.showAlertDialog(SocialCommentActivity.this, VectorApp.getInstance().getResources().getString(R.string.unfollow), VectorApp.getInstance().getResources().getString(R.string.are_you_sure_unfollow).replace("####", socialData2.getProfile().getName()), pos, actionType, SocialCommentActivity.this, isShare, sharePosition);
                } else {
                    DialogManager.showAlertDialog(SocialCommentActivity.this, VectorApp.getInstance().getResources().getString(R.string.follow_page), VectorApp.getInstance().getResources().getString(R.string.are_you_sure_follow).replace("####", socialData2.getProfile().getName()), pos, actionType, SocialCommentActivity.this, isShare, sharePosition);
                }
            } else if (actionType == ActionType.REPORT_POST) {
                showPostReportDialog(actionType, pos);
            } else if (actionType == ActionType.REPORT_COMMENT) {
                showCommentReportDialog(actionType, pos, isShare, sharePosition);
            } else if (actionType == ActionType.HIDE_POST) {
                showDeleteConfirmation(actionType, -1, isShare, sharePosition);
            } else if (actionType == ActionType.REPORT_SHARE) {
                showShareReportDialog(actionType, pos, isShare, sharePosition);
            } else if (actionType == ActionType.UNHIDE_POST) {
                showDeleteConfirmation(actionType, -1, isShare, sharePosition);
            } else if (actionType == ActionType.HIDE_PROFILE_POST) {
                showDeleteConfirmation(actionType, -1, isShare, sharePosition);
            } else if (actionType == ActionType.FOLLOW) {
                showDeleteConfirmation(actionType, -1, isShare, sharePosition);
            } else if (actionType == ActionType.EDIT_POST) {
                showDeleteConfirmation(actionType, -1, isShare, sharePosition);
            } else {
                showDeleteConfirmation(actionType, pos, isShare, sharePosition);
            }
        } else {
            // When logged out, the action's type, position and share details are packed into JSON
            // under "VERIFICATIONOBJ" and login is started with request code 997, so the result
            // can be matched to this action.
            Intent Intent = new Intent(SocialCommentActivity.this, LoginActivity.class);
            JSONObject commentObj = new JSONObject();
            try {
                commentObj.put("calledFrom", "fromSocialAction");
                commentObj.put("type", actionType);
                commentObj.put("position", pos);
                commentObj.put("isshare", isShare);
                commentObj.put("sharepos", sharePosition);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Intent.putExtra("VERIFICATIONOBJ", commentObj.toString());
            startActivityForResult(Intent, 997);
        }
    }


    /**
     * Forwards the tapped item's position and screen point to the reaction popup.
     */
    @Override
    public void setItemPosition(int itemPosition, Point point) {
        showReactionPopup(itemPosition, point);
    }


    /**
     * Opens the editor that fits the current item and passes it as a one-element "SOCIAL_DATA"
     * list. Any exception, such as a non-numeric page type, latitude or rating, is caught at the
     * end, so the method then opens nothing.
     */
    public void openShareOrEditPost(int isFromEditOrShare, boolean isShared, int sharePosition) {
        try {

            // An existing share (isShared with a valid position) is edited in SocialShareActivity
            // with its sharer id and text, and blank share text is sent as "".
            if (isShared && sharePosition >= 0) {
                Intent i = new Intent(SocialCommentActivity.this, SocialShareActivity.class);

                ArrayList<FeedItem> socialList = new ArrayList<>();
                socialList.add(socialData2);
                i.putExtra("SOCIAL_DATA", socialList);
                i.putExtra("sharerid", String.valueOf(socialData2.getShareInfo().getSharerId()));
                i.putExtra("editpost", true);
                if (socialData2.getShareInfo().getShareText() != null && socialData2.getShareInfo().getShareText().trim().length() > 0) {
                    i.putExtra("sharetext", socialData2.getShareInfo().getShareText());
                } else {
                    i.putExtra("sharetext", "");
                }
                startActivity(i);

            } else {

                // Otherwise the method acts only when the profile's trimmed post type is exactly
                // "SHARE"; for any other value it does nothing.
                if (socialData2.getProfile() != null && socialData2.getProfile().getPostType() != null && socialData2.getProfile().getPostType().trim().length() > 0 && socialData2.getProfile().getPostType().trim().equals("SHARE")) {

                    if (socialData2.getPostData().getPostType().equalsIgnoreCase("UPOST")) {
                        Intent i = new Intent(SocialCommentActivity.this, AddStatusActivity.class);

                        ArrayList<FeedItem> socialList = new ArrayList<>();
                        socialList.add(socialData2);
                        i.putExtra("SOCIAL_DATA", socialList);

                        // The post kind is chosen in order: any media item means image; otherwise
                        // a link with non-blank URL, title and description means link; otherwise
                        // text. A link missing its description therefore opens as text.
                        if (socialData2.getContent().getMedia() != null && socialData2.getContent().getMedia().getItems() != null && socialData2.getContent().getMedia().getItems().size() > 0) {
                            i.putExtra(AddStatusActivity.KEY_POST_KIND, AddStatusActivity.KIND_IMAGE);
                        } else if (socialData2.getContent().getLink() != null && socialData2.getContent().getLink().getUrl() != null && socialData2.getContent().getLink().getUrl().trim().length() > 0 && socialData2.getContent().getLink().getTitle() != null && socialData2.getContent().getLink().getTitle().trim().length() > 0 && socialData2.getContent().getLink().getDescription() != null && socialData2.getContent().getLink().getDescription().trim().length() > 0) {
                            i.putExtra(AddStatusActivity.KEY_POST_KIND, AddStatusActivity.KIND_LINK);
                        } else {
                            i.putExtra(AddStatusActivity.KEY_POST_KIND, AddStatusActivity.KIND_TEXT);
                        }

                        i.putExtra("issharedpost", true);
                        startActivity(i);
                        overridePendingTransition(R.anim.slide_right_to_left_in, R.anim.slide_right_to_left_out);

                    } else if (socialData2.getPageType() == 0) {
                        if (socialData2.getPostData().getPostType().equalsIgnoreCase("POST")) {
                            // With a business doc id, the check-in uses the business name for
                            // name, title and company and the location only for area; without one,
                            // every field comes from the location name and the doc id is "".
                            if (socialData2.getDocId() != null && socialData2.getDocId().trim().length() > 0) {
                                CheckInItem checkInData = new CheckInItem();
                                checkInData.setDocId(socialData2.getDocId());
                                checkInData.setName(socialData2.getBusinessName());
                                checkInData.setTitle(socialData2.getBusinessName());
                                checkInData.setPlaceName(socialData2.getContent().getLocation().getName());
                                checkInData.setLatitude(Double.parseDouble(socialData2.getContent().getLocation().getLatitude()));
                                checkInData.setLongitude(Double.parseDouble(socialData2.getContent().getLocation().getLongitude()));
                                checkInData.setLabel(socialData2.getBusinessName());

                                Intent i = new Intent(SocialCommentActivity.this, AddStatusActivity.class);
                                i.putExtra(AddStatusActivity.KEY_MODE, 2);

                                ArrayList<FeedItem> socialList = new ArrayList<>();
                                socialList.add(socialData2);
                                i.putExtra("SOCIAL_DATA", socialList);


                                i.putExtra("checkin_data", checkInData);
                                i.putExtra(AddStatusActivity.KEY_POST_KIND, AddStatusActivity.KIND_CHECKIN);

                                startActivity(i);

                                i.putExtra("issharedpost", true);
                                overridePendingTransition(R.anim.slide_right_to_left_in, R.anim.slide_right_to_left_out);
                            } else {
                                CheckInItem checkInData = new CheckInItem();
                                checkInData.setDocId("");
                                checkInData.setName(socialData2.getContent().getLocation().getName());
                                checkInData.setTitle(socialData2.getContent().getLocation().getName());
                                checkInData.setPlaceName(socialData2.getContent().getLocation().getName());
                                checkInData.setLatitude(Double.parseDouble(socialData2.getContent().getLocation().getLatitude()));
                                checkInData.setLongitude(Double.parseDouble(socialData2.getContent().getLocation().getLongitude()));
                                checkInData.setLabel(socialData2.getContent().getLocation().getName());

                                Intent i = new Intent(SocialCommentActivity.this, AddStatusActivity.class);
                                i.putExtra(AddStatusActivity.KEY_MODE, 2);

                                ArrayList<FeedItem> socialList = new ArrayList<>();
                                socialList.add(socialData2);
                                i.putExtra("SOCIAL_DATA", socialList);

                                i.putExtra("checkin_data", checkInData);
                                i.putExtra(AddStatusActivity.KEY_POST_KIND, AddStatusActivity.KIND_CHECKIN);

                                startActivity(i);
                                overridePendingTransition(R.anim.slide_right_to_left_in, R.anim.slide_right_to_left_out);
                            }

                        } else {
                            // Review edits read area and paid status from the item's custom JSON,
                            // defaulting to "", and parse the stored rating as a float, so a
                            // missing or non-numeric rating ends the method through the outer
                            // catch.
                            Bundle rateBundle = new Bundle();
                            rateBundle.putString("doc_id", socialData2.getDocId());
                            rateBundle.putString("business_name", socialData2.getBusinessName());
                            String jsonCustomObj = socialData2.getCustomJson();
                            JSONObject jsonObject = new JSONObject(jsonCustomObj);
                            rateBundle.putString("business_area", jsonObject.optString("area", ""));
                            String paidStatus = jsonObject.optString("paidstatus", "");
                            rateBundle.putString("paid_status", paidStatus);

                            rateBundle.putString("revid", String.valueOf(socialData2.getPostData().getReviewId()));
                            rateBundle.putFloat("over_all_rating", Float.parseFloat(socialData2.getPostData().getRating()));
                            rateBundle.putBoolean("edit_option", true);
                            rateBundle.putBoolean("frmsocial", true);

                            ArrayList<FeedItem> socialList = new ArrayList<>();
                            socialList.add(socialData2);
                            rateBundle.putParcelableArrayList("SOCIAL_DATA", socialList);

                            rateBundle.putBoolean("issharedpost", true);
                            Intent comment = new Intent(SocialCommentActivity.this, RatingAndReview.class);
                            comment.putExtra("bundle", rateBundle);
                            startActivity(comment);
                            overridePendingTransition(R.anim.slide_right_to_left_in, R.anim.slide_right_to_left_out);

                        }
                    } else if (socialData2.getPageType() == 1) {
                        {
                            // Page type 1 opens a rating with RATING_TYPE_KEY 1, using the custom
                            // JSON's "catId" as doc id and the item's doc id as national category
                            // id; nothing opens when "catId" is blank. This block has its own
                            // catch, which prints the error.
                            try {
                                String logSh = "EditPostShare 4" + socialData2 + " ";

                                if (socialData2 != null && socialData2.getCustomJson() != null) {
                                    JSONObject shareObj = new JSONObject(socialData2.getCustomJson());
                                    String sharedPageDept = shareObj.optString("catId", "");

                                    if (sharedPageDept.trim().length() > 0) {
                                        Bundle rateBundle = new Bundle();
                                        rateBundle.putInt(RateBusinessFragment.RATING_TYPE_KEY, 1);
                                        rateBundle.putString("doc_id", shareObj.optString("catId", ""));
                                        rateBundle.putString("national_cat_id", socialData2.getDocId());
                                        rateBundle.putString("business_name", socialData2.getBusinessName());
                                        rateBundle.putString("business_area", PrefUtil.getString2(this, "jd_running_area"));
                                        rateBundle.putString("paid_status", "");
                                        rateBundle.putString("revid", String.valueOf(socialData2.getPostData().getReviewId()));
                                        rateBundle.putFloat("over_all_rating", Float.parseFloat(socialData2.getPostData().getRating()));
                                        rateBundle.putBoolean("edit_option", true);
                                        rateBundle.putBoolean("frmsocial", true);

                                        ArrayList<FeedItem> socialList = new ArrayList<>();
                                        socialList.add(socialData2);
                                        rateBundle.putParcelableArrayList("SOCIAL_DATA", socialList);
                                        rateBundle.putBoolean("issharedpost", true);

                                        Intent comment = new Intent(this, RatingAndReview.class);
                                        comment.putExtra("bundle", rateBundle);
                                        startActivity(comment);
                                        overridePendingTransition(R.anim.slide_right_to_left_in, R.anim.slide_right_to_left_out);
                                    }

                                }
                            } catch (Exception ignored) {
                                ignored.printStackTrace();
                            }


                        }

                    } else if (socialData2.getPageType() == 2) {
                        // Page type 2 does the same with RATING_TYPE_KEY 0 and the custom JSON's
                        // "id", and opens nothing when that id is blank.
                        if (socialData2.getCustomJson() != null) {
                            JSONObject shareObj = new JSONObject(socialData2.getCustomJson());
                            String sharedPageId = shareObj.optString("id", "");
                            if (sharedPageId.trim().length() > 0) {
                                Bundle rateBundle = new Bundle();
                                rateBundle.putInt(RateBusinessFragment.RATING_TYPE_KEY, 0);
                                rateBundle.putString("doc_id", shareObj.optString("id", ""));
                                rateBundle.putString("national_cat_id", socialData2.getDocId());
                                rateBundle.putString("business_name", socialData2.getBusinessName());
                                rateBundle.putString("business_area", PrefUtil.getString2(this, "jd_running_area"));
                                rateBundle.putString("paid_status", "");
                                rateBundle.putString("revid", String.valueOf(socialData2.getPostData().getReviewId()));
                                rateBundle.putFloat("over_all_rating", Float.parseFloat(socialData2.getPostData().getRating()));
                                rateBundle.putBoolean("edit_option", true);

                                rateBundle.putBoolean("frmsocial", true);
                                ArrayList<FeedItem> socialList = new ArrayList<>();
                                socialList.add(socialData2);
                                rateBundle.putParcelableArrayList("SOCIAL_DATA", socialList);
                                rateBundle.putBoolean("issharedpost", true);

                                Intent comment = new Intent(SocialCommentActivity.this, RatingAndReview.class);
                                comment.putExtra("bundle", rateBundle);
                                startActivity(comment);
                                overridePendingTransition(R.anim.slide_right_to_left_in, R.anim.slide_right_to_left_out);
                            }
                        }
                    }
                }

            }

        } catch (Exception ignored) {

        }
    }

    /**
     * Shows a dialog that cannot be cancelled with " ..." appended to the message, so it stays up
     * until it is dismissed in code, as onResponseSuccess does first.
     */
    public void showProgressDialog(String message) {
        dialog = DialogUtils.createProgressDialog(this, (message + " ..."));
        dialog.setCancelable(false);
        dialog.show();
    }


    /**
     * Applies an edited comment's text to the local list without reloading. A childPosition of -1
     * means a top-level comment; any other value indexes that comment's replies.
     */
    @Override
    public void onCommentUpdated(SocialPost2 comment, int parentPosition, int childPosition) {
        try {
            if (childPosition != -1) {
                comments.get(parentPosition).getReplies().get(childPosition).setText(comment.getText());
                // Adapter rows are shifted by one because row 0 is the post, so parentPosition 2
                // redraws row 3; the range call then refreshes every row from 1 onward.
                adapter.notifyItemChanged(parentPosition + 1);
                adapter.notifyItemRangeChanged(1, adapter.getItemCount());
            } else {
                comments.get(parentPosition).setText(comment.getText());
                adapter.notifyItemChanged(parentPosition + 1);
                adapter.notifyItemRangeChanged(1, adapter.getItemCount());
            }
            // Posts a refresh event only when the launching intent carried a non-empty
            // "ownerComment" extra.
            if (getIntent().getStringExtra("ownerComment") != null && !getIntent().getStringExtra("ownerComment").equals("")) {
                postRefreshEvent();
            }
        } catch (Exception e) {
        }

    }

    /**
     * Follows the page behind the current item. It marks the item unhidden before the request is
     * sent and shows a progress dialog that the reply handler dismisses.
     */
    public void followProfilePerson(int pos) {
        if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
            FeedItem socialDataShare = socialData2;

            String pagekey = socialDataShare.getProfile().getPageKey();
            String pageName = socialDataShare.getProfile().getName();

            socialDataShare.setHidden(false);
            showProgressDialog(VectorApp.getInstance().getResources().getString(R.string.loading_));
            // The flag built here, action$pageKey$pageName, is what the followProfileAction branch
            // of onResponseSuccess splits back apart, so its layout must stay in step with that
            // branch.
            AnalyticsTracker.getInstance(SocialCommentActivity.this).followPage(SocialCommentActivity.this, pagekey,
                    followProfileAction + "$" + pagekey + "$" + pageName,
                    pos, false);
        } else {
            // When there is no connection, only a toast is shown, and the item's hidden state and
            // the dialog are left unchanged.
            HomepageUtils.showToast(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_internet_connection));
        }
    }

    /*
     * Hosts the comment screen for a single feed post held in socialData2, and answers the list's
     * callbacks for follow and unfollow, the reaction picker and video controls. Follow and unfollow
     * choose whose ids to use from the post, its shared original or a reply, then show a progress
     * dialog and send the request through AnalyticsTracker. The request carries an action tag built as
     * "prefix$id$name$replyPosition". A Handler-driven Runnable in pendingTask ticks the video time
     * every 200 ms, and ProgressListener stops that loop while the user drags the seek bar. Sticky
     * EventBus banner events show or dismiss a ChatPopupHelper popup over eventContainer.
     */
    /**
     * Returns how much of v is on screen as 0–100, using the branch chosen by the isTopVisible,
     * isHeaderVisible and isRectHidden checks. For a 400 px view with visibleRect.top 100, the top
     * branch gives (400-100)*100/400 = 75. With bottom 100, the header branch gives 25. Any
     * exception returns 0, including the divide by zero when the view has height 0.
     */
    public int visibilityPercent(View v) {
        try
        {
            v.getLocalVisibleRect(visibleRect);
            int nVisibiltyPercent = 0;
            int nHeight = v.getHeight();

            if(isTopVisible())
                nVisibiltyPercent = (nHeight - visibleRect.top) * 100 / nHeight;
            else if(isHeaderVisible(nHeight))
                nVisibiltyPercent = (visibleRect.bottom * 100) / nHeight;
            else if(isRectHidden())
                nVisibiltyPercent = 0;
            else
                nVisibiltyPercent = 100;

            return nVisibiltyPercent;
        }catch (Exception e ){
            return 0;
        }
    }

    /**
     * Acts on the row at currentPosition. If that row holds a PlayerView with a player, it calls
     * setPlayWhenReady(false) on the player. Otherwise it asks the adapter to rebind the row. Rows
     * that are off screen return null and are left alone, and errors are ignored.
     */
    public void pauseVideoAt(int index) {
        try {
            View view = layoutManager.findViewByPosition(currentPosition);
            if (view != null) {
                PlayerView playerView =view.findViewById(R.id.exoPlayerView);
                if (playerView != null && playerView.getPlayer() != null) {
                    playerView.getPlayer().setPlayWhenReady(false);
                } else {
                    adapter.notifyItemChanged(currentPosition);
                }
            }
        } catch (Exception e) { }
    }

    // Height of the system navigation bar: real display height minus usable height
    public int getNavigationBarHeight() {
        // getRealMetrics exists only from API 17, so older devices always get 0. For example, a
        // real height of 2340 and a usable height of 2214 give 126.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int usableHeight = metrics.heightPixels;
            getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
            int realHeight = metrics.heightPixels;
            if (realHeight > usableHeight) {
                return realHeight - usableHeight;
            }
        }
        return 0;
    }






    /**
     * Chooses the target user. A comment tap with replyPosition >= 0 uses the commenter. Otherwise
     * a post whose trimmed type is "SHARE" uses the original post's author, and any other post
     * uses its own author. isPromo is true only when that chosen post's type is exactly "PROMO". A
     * follow status equal to anonymousFlag sends an unfollow. Any other status is handed to
     * setControlsVisible, which sends a follow. Without a network connection only a toast is
     * shown.
     */
    public void followOrUnfollowPerson(int pos, boolean isFromComment, int replyPosition) {
        if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
            FeedItem item = null;
            String personId = "";
            String personName = "";
            String personAnonymous = "";
            boolean isPromo = false;
            if (isFromComment) {
                // person who comment
                if (replyPosition >= 0) {
                    item = socialData2;
                    personId = item.getCommenter().getUserId();
                    personName = item.getCommenter().getUserName();
                    personAnonymous = item.getCommenter().getFollowStatus();
                } else {
                    item = socialData2;
                    if (item.getPost().getType() != null && item.getPost().getType().trim().length() > 0 && item.getPost().getType().trim().equals("SHARE")) {
                        personId = item.getShareDetails().getOriginalPost().getUserId();
                        personName = item.getShareDetails().getOriginalPost().getUserName();
                        personAnonymous = item.getShareDetails().getOriginalPost().getFollowStatus();
                        if (socialData2.getShareDetails().getOriginalPost().getType() != null && socialData2.getShareDetails().getOriginalPost().getType().equals("PROMO")) {
                            isPromo = true;

                        } else {
                            isPromo = false;
                        }

                    } else {
                        personId = item.getPost().getUserId();
                        personName = item.getPost().getUserName();
                        personAnonymous = item.getPost().getFollowStatus();
                        if (socialData2.getPost().getType() != null && socialData2.getPost().getType().equals("PROMO")) {
                            isPromo = true;

                        } else {
                            isPromo = false;
                        }
                    }
                }
            } else {
                item = socialData2;
                if (item.getPost().getType() != null && item.getPost().getType().trim().length() > 0 && item.getPost().getType().trim().equals("SHARE")) {
                    personId = item.getShareDetails().getOriginalPost().getUserId();
                    personName = item.getShareDetails().getOriginalPost().getUserName();
                    personAnonymous = item.getShareDetails().getOriginalPost().getFollowStatus();
                    if (socialData2.getShareDetails().getOriginalPost().getType() != null && socialData2.getShareDetails().getOriginalPost().getType().equals("PROMO")) {
                        isPromo = true;

                    } else {
                        isPromo = false;
                    }

                } else {
                    personId = item.getPost().getUserId();
                    personName = item.getPost().getUserName();
                    personAnonymous = item.getPost().getFollowStatus();
                    if (socialData2.getPost().getType() != null && socialData2.getPost().getType().equals("PROMO")) {
                        isPromo = true;

                    } else {
                        isPromo = false;
                    }
                }
            }


            // With id 42, name N and replyPosition -1, the tag sent is
            // "unfollowpersoncomment$42$N$-1". The pos argument is not used here; -1 is always
            // passed.
            if (personAnonymous.equals(anonymousFlag)) {

                String id = personId;
                String name = personName;

                showProgressDialog(VectorApp.getInstance().getResources().getString(R.string.loading_message));
                AnalyticsTracker.getInstance(this).unfollow(this, id, unfollowAction + "$" + id + "$" + name + "$" + replyPosition, -1, isPromo);

            }
            else {
                setControlsVisible(pos, isFromComment, replyPosition);
            }
        }
        else {
            HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.network_error));
         }
    }

    /**
     * Always uses the post's own author, even for shares. A follow status equal to anonymousFlag
     * sends an unfollow tagged "unfollowprofilepersonprofileshare$id$name" with pos. Any other
     * status calls followProfilePerson(pos).
     */
    public void unfollowProfile(int pos) {
        if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
            FeedItem item = null;
            item = socialData2;
            String id = item.getPost().getUserId();
            String name = item.getPost().getUserName();
            if (item.getPost().getFollowStatus().equals(anonymousFlag)) {
                showProgressDialog(VectorApp.getInstance().getResources().getString(R.string.loading_message));
                AnalyticsTracker.getInstance(this).unfollow(this, id, unfollowProfileAction + "$" + id + "$" + name, pos, false);
            } else {
                followProfilePerson(pos);
            }
        } else {
            HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.network_error));
         }
    }

    /**
     * Does nothing unless startPlayer is true. The old task is removed before a new one is
     * created, so only one 200 ms loop is ever queued from here.
     */
    protected void startProgressUpdates(boolean startPlayer, YoutubePlayerJustdialWithActivity playerView, SeekBar seekBar, TextView progress, TextView endTime, final int pos) {
        if (startPlayer) {
            stopSeekUpdates();

            if (handler != null && pendingTask != null) {
                handler.removeCallbacks(pendingTask);
            }

            // Re-posts itself after each update, so it runs until something calls removeCallbacks
            // with pendingTask.
            pendingTask = new Runnable() {
                @Override
                public void run() {
                    updateVideoTime(playerView, seekBar, progress, endTime, pos);

                    handler.postDelayed(this, 200);

                }
            };

            //post the runnable
            handler.postDelayed(pendingTask, 200);
        }
    }

    @Override
    public int getPlayerState() {
        // Gives the View visibility constant of the fullscreen container, for example View.VISIBLE
        // (0) or View.GONE (8), rather than a player state.
        return fullscreenContainer.getVisibility();
    }

    @Override
    public void showItemAt(FeedItem item, int pos) {  }

    @Override
    public void onProfileClick(String socialDataId, String name, View view) {  }

    @Override
    public void setControlsVisible(int pos, boolean isFromComment, int replyPosition) {
        if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
            FeedItem item = null;
            String personId = "";
            String personName = "";
            boolean isPromo = false;
            if (isFromComment) {
                // person who comment
                if (replyPosition >= 0) {
                    item = socialData2;
                    personId = item.getShareDetails().getReplies().get(replyPosition).getUserId();
                    personName = item.getShareDetails().getReplies().get(replyPosition).getUserName();
                } else {
                    item = socialData2;
                    if (item.getPost().getType() != null && item.getPost().getType().trim().length() > 0 && item.getPost().getType().trim().equals("SHARE")) {
                        personId = item.getShareDetails().getOriginalPost().getUserId();
                        personName = item.getShareDetails().getOriginalPost().getUserName();
                        if (socialData2.getShareDetails().getOriginalPost().getType() != null && socialData2.getShareDetails().getOriginalPost().getType().equals("PROMO")) {
                            isPromo = true;

                        } else {
                            isPromo = false;
                        }
                    } else {
                        personId = item.getPost().getUserId();
                        personName = item.getPost().getUserName();
                        if (socialData2.getPost().getType() != null && socialData2.getPost().getType().equals("PROMO")) {
                            isPromo = true;

                        } else {
                            isPromo = false;
                        }
                    }
                }
            } else {
                item = socialData2;
                if (item.getPost().getType() != null && item.getPost().getType().trim().length() > 0 && item.getPost().getType().trim().equals("SHARE")) {
                    personId = item.getShareDetails().getOriginalPost().getUserId();
                    personName = item.getShareDetails().getOriginalPost().getUserName();
                    if (socialData2.getShareDetails().getOriginalPost().getType() != null && socialData2.getShareDetails().getOriginalPost().getType().equals("PROMO")) {
                        isPromo = true;

                    } else {
                        isPromo = false;
                    }
                } else {
                    personId = item.getPost().getUserId();
                    personName = item.getPost().getUserName();
                    if (socialData2.getPost().getType() != null && socialData2.getPost().getType().equals("PROMO")) {
                        isPromo = true;

                    } else {
                        isPromo = false;
                    }
                }


            }

            String id = personId;
            String name = personName;
            showProgressDialog(VectorApp.getInstance().getResources().getString(R.string.loading_message));
            AnalyticsTracker.getInstance(this).follow(this, id, followAction + "$" + id + "$" + name + "$" + replyPosition, -1, isPromo);

        } else {
            HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.network_error));
         }
    }

    /**
     * Sticky, so a banner posted before this activity registers is still delivered, and it runs on
     * the main thread. The popup shows only for a non-empty item list, pendingRequests not equal
     * to 3, and an existing eventContainer. dialogHelper is created once and reused, and all
     * failures are silently ignored.
     */
    @Subscribe(
            sticky = true,
            threadMode = ThreadMode.MAIN
    )
    public void onEvent(BannerDataEvent bannerDataEvent) {
        try {
            if (bannerDataEvent.getData() != null && bannerDataEvent.getData().getItems() != null && bannerDataEvent.getData().getItems().size() > 0 && VectorApp.getInstance().pendingRequests != 3 && eventContainer != null) {
                try {
                    if (dialogHelper == null) {
                        dialogHelper = new ChatPopupHelper(this);
                    }
                    dialogHelper.show(eventContainer, (RelativeLayout) findViewById(R.id.rl_res_act_main), this, bannerDataEvent.getData());
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
        }
    }

    @Subscribe(
            sticky = true,
            threadMode = ThreadMode.MAIN
    )
    public void onEvent(BannerRefreshEvent bannerDataEvent) {
        try {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    if (dialogHelper != null && VectorApp.getInstance().pendingRequests == 3) {
                        dialogHelper.dismiss();
                    }
                }
            };
            runOnUiThread(runnable);
        } catch (Exception e) {
        }
    }

    @Override
    public void setItemSize(int itemIndex, Point point, int id) {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.popup_reaction, null, false);
        LinearLayout ll = popupView.findViewById(R.id.social_reaction_popup_layout);
        HomepageUtils.styleBackground(ll, in.juspay.hypersdk.R.color.white, R.dimen.margin_1, 1);

        for (int i = 0; i < ll.getChildCount(); i++) {
            AppCompatImageView imageView = (AppCompatImageView) ll.getChildAt(i);
            final int index = i;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }

                    // The "$" must be escaped because split takes a regex. strings[1] is the
                    // reaction number passed to bindItem, together with the id and itemIndex
                    // captured from this call.
                    final String[] strings = reactionKeys[index].split("\\$");
                    int position = Integer.parseInt(strings[1]);
                    bindItem(socialData2, position, id, itemIndex);
                }
            });
        }


        popupWindow = new PopupWindow(this);
        popupWindow.setContentView(popupView);
        // Gives the popup a background so that, together with setOutsideTouchable, a touch outside
        // it dismisses the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        // The bar is 50 dp tall and sits just above the touch point, nudged 60 px left. At density
        // 3 with point (500, 900), the height is 150 and the offsets are x 440 and y 750.
        int height = (int) (50 * getResources().getDisplayMetrics().density);
        int width = point.x - 60;
        int yOffset = point.y - height;

        popupWindow.showAtLocation(popupView, Gravity.TOP, width, yOffset);
    }

    @Override
    public void onAlertDialogCancel() {  }


    @Override
    public void setBufferState(int playerPos, int bufferState, boolean isFromLongPressListener) {  }

    /**
     * Seek bar listener for the video player. A drag shows the chosen time in timeView, pauses
     * playback and stops the periodic update while touching, then resumes and seeks on release.
     */
    private class ProgressListener implements SeekBar.OnSeekBarChangeListener {

        private YoutubePlayerJustdialWithActivity player;
        private TextView timeView;

        /**
         * Only player and timeView are kept; the other arguments are accepted but not stored.
         */
        public ProgressListener(YoutubePlayerJustdialWithActivity player, TextView timeView, TextView endTimeView, int pos) {
            this.player = player;
            this.timeView = timeView;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags update the label, so programmatic progress updates from the timer
            // loop do not pass through here.
            if(fromUser) {
                seekBar.setProgress(progress);

                // Progress is in milliseconds. 3725400 rounds to 3725 s and shows "1:02:05", while
                // 95000 gives 95 s and shows "01:35". Hours wrap at 24.
                int totalSeconds = Math.round(progress / 1000f);

                long seconds = totalSeconds % 60;
                long minutes = (totalSeconds / 60) % 60;
                long hours = (totalSeconds / 3600) % 24;

                int endTime = (int) player.getDurationInMillisecond();
                long endSeconds = TimeUnit.MILLISECONDS.toSeconds(endTime);

                int currentTime = (int) player.getCurrentTimeInmiliiSecond();
                long currentSeconds = TimeUnit.MILLISECONDS.toSeconds(currentTime);


                if (hours > 0)
                    timeView.setText(String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds));
                else
                    timeView.setText(String.format(Locale.US, "%02d:%02d", minutes, seconds));


            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Pausing and removing pendingTask stops the timer from moving the thumb while the
            // user is dragging it.
            player.pause();

            if(handler != null && pendingTask != null)
                handler.removeCallbacks(pendingTask);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // The progress value is treated as milliseconds for seekTo. Playback resumes before
            // the seek, and the update loop stopped at the drag's start runs again.
            final int progress = seekBar.getProgress();

            player.play();
            player.seekTo(progress);
            if (pendingTask != null) {
                handler.removeCallbacks(pendingTask);
                handler.postDelayed(pendingTask, 200);
            }
        }
    }

}
