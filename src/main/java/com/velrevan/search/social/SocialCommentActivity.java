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
import com.velrevan.search.social.PlaybackInfoModel.PlaybackInfo;
import com.velrevan.search.model2.FeedEntry;
import com.velrevan.search.model2.FeedItem;
import com.velrevan.search.model2.SharedInfo;
import com.velrevan.search.model2.TxnButton2;
import com.velrevan.search.model2.UserReview;

import e.f.d.f_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as the target for many listener interfaces at once, so adapters and helpers can call back
 * into one activity that holds the post maps, the player state and the input views.
 */
public class SocialCommentActivity extends AppCompatActivity implements SocialListener2, ResponseListener, ShareListener, SocialActionListener2,
        CommentListener, SocialActionListener, VideoPlayerControls, HideListener {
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
    private ArrayList<CommentItem> comments = new ArrayList<>();
    private HashMap<String, CommentItem> commentsById = new HashMap<>();
    private int commentSeq = 0;
    private PlaybackInfo playbackInfo;
    private boolean isLoading = false;
    private int pendingIndex;
    private String docId;
    private String commentType;
    private CommentCallback commentListener;
    private Container container;
    private LinearLayoutManager layoutManager;
    private FrameLayout fullscreenContainer;
    private Dialog dialog;
    private boolean allowActions = false;
    PlayerSelector playerSelector = PlayerSelector.DEFAULT;
    private AppCompatAutoCompleteTextView commentInput;
    private AppCompatImageView attachIcon;
    private boolean hasAdapter = false;
    private AppCompatImageView clearButton;
    private RelativeLayout centerLayout;
    private int commentCount = 0;
    private String defaultTitle = "";
    private RelativeLayout contentLayout;
    private int defaultWidth;
    private int defaultHeight;
    /**
     * Starts equal to modeFullscreen (1); modeYoutubeFullscreen (2) is the only other mode value
     * declared here.
     */
    private int currentMode = 1;
    private int modeFullscreen = 1;
    private int modeYoutubeFullscreen = 2;
    private int maxLength = 100;
    /**
     * Three delays in milliseconds, rising in steps of 100 from 200 to 400, for work posted on
     * handler.
     */
    private int mediumDelay = 200;
    private int loadDelayMillis = 300;
    private int longestDelay = 400;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the activity, which for an activity is the main thread.
     */
    protected final Handler handler = new Handler();
    protected Runnable pendingTask;

    int scrollDistance;

    private TextWatcher commentWatcher;
    private int screenWidth;

    private int lastPromoIndex;

    private int pendingShareId;

    private TextView headerText;
    private TextView subHeaderText;
    private TextView messageText;
    private TextView titleText;
    private TextView countText;
    private TextView detailText;
    private FrameLayout videoFrame;
    private RelativeLayout.LayoutParams layoutParams;
    PopupWindow popupWindow;
    private RelativeLayout footerLayout;
    private String postId;
    private String commentKey;
    private FeedItem socialData2;
    private ChatPopupHelper chatPopupHelper;
    public String source;
    private RelativeLayout headerLayout;
    private RelativeLayout inputLayout;
    private RelativeLayout bottomLayout;
    /**
     * A value of -1 means no position is selected, because list positions start at 0.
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
            if (intent.getBooleanExtra(SocialBroadcast.STOP_VIDEO, false)) {
                if (SocialCommentActivity.this.fullscreenContainer.getVisibility() == View.VISIBLE) {
                    SocialCommentActivity.this.exitFullscreenMode();
                } else {
                    SocialCommentActivity activity = SocialCommentActivity.this;
                    activity.pauseVideoAt(activity.getCurrentPosition4());
                }
            } else if (intent.getBooleanExtra(SocialBroadcast.REFRESH_POST, false)) {
                // A missing "type" extra reads as -1, and handleSocialEvent receives a null item
                // on this path.
                int type = intent.getIntExtra("type", -1);
                String id = intent.getStringExtra("id");
                SocialCommentActivity.this.handleSocialEvent(id, null, type);
            } else if (intent.getBooleanExtra(SocialBroadcast.UPDATE_POST, false)) {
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
                        SocialCommentActivity.this.handleSocialEvent(id, item, type);
                    } else if (type == 0) {
                        String id = intent.getStringExtra("id");
                        SocialCommentActivity.this.handleSocialEvent(id, null, type);
                    }
                } catch (Exception e) {}
            } else if (intent != null && intent.getBooleanExtra(SocialBroadcast.BLOCK_USER, false)) {
                // Passes the mobile and blockStatus extras as received; a missing extra arrives as
                // null.
                SocialCommentActivity.this.updateTextAndRefresh(intent.getStringExtra("mobile"), intent.getStringExtra("blockStatus"));
            } else if (intent != null && intent.getBooleanExtra(SocialBroadcast.BLOCK_PROFILE, false)) {
                // A profile block updates the comment data first, then refreshes the promo views
                // with the same mobile and block status.
                SocialCommentActivity.this.saveCommentEdit(intent.getStringExtra("mobile"), intent.getStringExtra("blockStatus"));
                SocialCommentActivity.this.refreshPromoViews(intent.getStringExtra("mobile"), intent.getStringExtra("blockStatus"));
            } else if (intent != null && intent.getBooleanExtra(SocialBroadcast.SHARE_POST, false)) {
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
            } else if (intent != null && intent.getBooleanExtra(SocialBroadcast.EDIT_POST, false)) {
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
                        f_2 jsonMapper = new f_2();
                        // Every element is handled with the same f_2 instance; the shared and
                        // button sections below reuse it for their own parts.
                        FeedItem entry = jsonMapper.k(jsonObject1.toString(), FeedItem.class);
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
                                    entry.setMediaHeight((int) screenWidth);
                                }
                            } else {
                                entry.setMediaHeight((int) screenWidth);
                            }

                        } catch (Exception e) {
                            // A part of mediaSize that is not a number makes parseFloat throw, so
                            // the item falls back to a square frame here.
                            entry.setMediaHeight((int) screenWidth);
                        }

                        JSONArray meArray = jsonObject1.optJSONArray("me");
                        // Only a non-empty "me" array replaces the item's review list; when the
                        // array is empty or absent, setMyReviews is not called.
                        if (meArray != null && jsonObject1.optJSONArray("me").length() > 0) {
                            ArrayList<ReviewItem> userReviewArrayList = new ArrayList<>();
                            for (int k = 0; k < jsonObject1.optJSONArray("me").length(); k++) {
                                JSONObject jsonObject11 = jsonObject1.optJSONArray("me").optJSONObject(k);

                                ReviewItem meItem = new ReviewItem();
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
                            entry.setMyReviews(userReviewArrayList);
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
                                        CommentItem commentActor = new CommentItem();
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
                                SharedInfo sharedInfo = new SharedInfo();
                                UserReview shareOwner =
                                        jsonMapper.k(jsonObject1.optJSONObject("shared").optJSONObject("owner").
                                                toString(), UserReview.class);

                                // The value from isPlaying() is passed where getContactDisplayName
                                // takes a mobile elsewhere. The result is stored as memberId and
                                // then copied into the name.
                                shareOwner.setMemberId(HomepageUtils.getContactDisplayName(shareOwner.isPlaying(), shareOwner.getName()));
                                shareOwner.setName(shareOwner.getMemberId());
                                sharedInfo.setOwner(shareOwner);

                                ArrayList<SharedUser> others = new ArrayList<>();

                                for (int k = 0; k < jsonObject1.optJSONObject("shared").optJSONArray("other").length(); k++) {
                                    SharedUser shareOther =
                                            jsonMapper.k(jsonObject1.optJSONObject("shared").optJSONArray("other").optJSONObject(k).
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

                                            entry.setNotificationSharer(shareOther);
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

                            ArrayList<TxnButton2> txnButtonArrayList = new ArrayList<>();
                            for (int m = 0; m < jsonArray1.length(); m++) {
                                if (jsonArray1.optJSONObject(m).optString("is_active", "0").equals("1")) {
                                    TxnButton2 txnButton = jsonMapper.k(jsonArray1.optJSONObject(m).toString(), TxnButton2.class);

                                    txnButtonArrayList.add(txnButton);
                                }

                            }
                            entry.getPostData().setTxnButtons(txnButtonArrayList);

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

}
