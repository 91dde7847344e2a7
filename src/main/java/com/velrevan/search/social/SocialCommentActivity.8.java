/*
 * Shows one social post with its comment thread, a comment input and an inline video player that
 * can move into a full-screen wrapper and back. onCreate reads the post and its ids from the
 * launching Intent and builds a CommentAdapter over the shared comments list when the post's
 * content type is 3. It then wires the input and buttons, requests comments, and registers for
 * EventBus events and the "SOCIAL_RECEIVER_INTENT" broadcast, and onDestroy undoes both
 * registrations. Dialog choices come back through onAlertDialogCancelWithAction, and request
 * failures come back through onResponseFailure, keyed by the action string of the request.
 */
package com.velrevan.search.social;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.drawer.DrawerMenuAdapter;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.social.events.RatingEvent;
import com.velrevan.search.social.PlaybackInfo;
import com.velrevan.search.social.video.YoutubePlayerJustdialWithActivity;
import com.velrevan.search.model2.FeedItem;
import com.velrevan.search.webview.PrefUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * One instance serves as listener for the adapter, the option dialogs and the network layer, which
 * is why the adapter is handed this several times in onCreate.
 */
public class SocialCommentActivity extends AppCompatActivity implements SocialListener2, ResponseListener,
        ShareListener, SocialActionListener2, CommentListener, SocialActionListener, VideoPlayerControls, HideListener {
    public static int sharedState;
    private TextView emptyText;
    private TextView emptyView;
    private int screenWidth;
    private RelativeLayout backButton;
    private TextView headerTextView;
    /**
     * Playback state handed over by the launching screen; onCreate resets its volume info and
     * saves it for list position 0 so the first item can pick it up.
     */
    private PlaybackInfo playbackInfo;
    private FrameLayout eventContainer;
    private RelativeLayout bottomBar;
    /**
     * Layout params put back on the native video view when onBackPressed moves it from the
     * full-screen wrapper back into bottomBar.
     */
    private RelativeLayout.LayoutParams videoLayoutParams;
    private RelativeLayout fullscreenParent;
    /**
     * defaultWidth and defaultHeight are the size the YouTube wrapper and player are reset to when
     * onBackPressed leaves YouTube full screen.
     */
    private int defaultWidth;
    private int defaultHeight;
    /**
     * The list view for the post and its comments; it also takes a player selector, a cache
     * manager and saved playback info, so it drives video playback as well as layout.
     */
    private Container container;
    private TextView backView;
    private AppCompatImageView clearButton;
    private AppCompatAutoCompleteTextView commentInput;
    private String reviewId;
    private String docId;
    private String commentType;
    private String commentKey;
    private FeedItem socialData2;
    private Dialog dialog;
    private CommentAdapter adapter;
    private TextWatcher commentWatcher;
    public String country;
    private TextView timeView;
    private TextView errorText;
    private AppCompatImageView attachIcon;
    private LinearLayoutManager layoutManager;
    private FrameLayout fullscreenContainer;
    private RelativeLayout contentLayout;
    private RelativeLayout bottomLayout;
    private RelativeLayout centerLayout;
    /**
     * Shared by reference with CommentAdapter, and the dialog callback indexes it with the JSON
     * "position", so dialog positions must match this list's indices.
     */
    private ArrayList<CommentItem> comments = new ArrayList<>();
    private HashMap<String, CommentItem> commentMap = new HashMap<>();
    /**
     * Read from the "fromshare" and "sharePos" extras; sharePosition stays -1 when the extra is
     * missing.
     */
    private boolean fromShare = false;
    private int sharePosition = -1;
    private boolean allowActions = false;
    PlayerSelector playerSelector = PlayerSelector.DEFAULT;
    /**
     * Becomes true only when onCreate builds the adapter for a content type 3 post; while false,
     * bottomLayout is made visible near the end of onCreate.
     */
    private boolean hasAdapter = false;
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
    /**
     * List position whose video onPause pauses and whose player position is returned on back when
     * the "setresult" extra is set.
     */
    int currentPosition = 0;
    // Which player is currently shown full screen: the native video or the YouTube player
    private int currentMode = 1;
    /**
     * Compared with currentMode in onBackPressed: 1 selects the native-video restore path and 2
     * selects the YouTube restore path.
     */
    private int modeFullscreen = 1;
    private int modeYoutubeFullscreen = 2;
    private int progressMax = 100;
    private boolean isPaused = false;
    /**
     * On a failed "addinterestlist$<id>" request, the id's entry is reset to interestState (0);
     * countByKey gets filterAll the same way on a failed "addvideolist$<id>" request.
     */
    private HashMap<String, Integer> interestListMap = new HashMap<>();
    private HashMap<String, Integer> countByKey = new HashMap<>();
    public int interestState = 0;
    public int addedState = 2;
    public int filterAll = 0;
    /**
     * These action strings are compared with the action passed to onResponseFailure. Some branches
     * use equals and some use contains, so actions that carry a "$id" suffix only reach the
     * contains branches.
     */
    private String addInterestAction = "addinterestlist";
    private String addVideoAction = "addvideolist";
    public String hideProfileAction = "hideprofilepostprofileshare";
    public String hidePostAction = "hidepost";
    public String deletePostAction = "deletepost";
    public String deleteShareAction = "deletepostshare";
    public String unhidePostAction = "unhidepost";
    private String hideCommentAction = "hidecomment";
    private String unhideAction = "unhidecomment";
    public String reportAction = "reportcomment";
    public String reportPostCommentAction = "reportpostcomment";
    public String unfollowAction = "unfollowpersoncomment";
    public String followAction = "followpersoncommentfollow";
    private String anonymousFlag = "A";
    public String reportShareKey = "REPORT_POST_FOR_SHARE";

    @Override
    public void onAlertDialogCancelWithAction(JSONObject object) {
        String logMessage = "onAlertDialogCancelWithAction json : " + object;
        // Example: {"type": TYPE_HIDE_COMMENT, "position": 2} hides comments.get(2) at position 2
        // with share position -1.
        if (object.optInt("type", 0) == CommentOptionsDialog.TYPE_HIDE_COMMENT) {
            hideComment(comments.get(object.optInt("position", 0)), object.optInt("position", 0), object.optInt("sharepos", -1));
        } else if (object.optInt("type", 0) == CommentOptionsDialog.TYPE_DELETE_COMMENT) {
            deleteComment(comments.get(object.optInt("position", 0)), object.optInt("position", 0), object.optInt("sharepos", -1));
        } else if (object.optInt("type", 0) == CommentOptionsDialog.TYPE_REPORT_COMMENT) {
            reportComment(comments.get(object.optInt("position", 0)), object.optInt("position", 0), object.optInt("sharepos", -1));
        } else if (object.optInt("type", 0) == PostOptionsDialog.TYPE_UNHIDE_POST) {
            unhidePost(object.optInt("position", 0), object.optBoolean("isshare", false), object.optInt("sharepos", -1));
        } else if (object.optInt("type", 0) == PostOptionsDialog.TYPE_HIDE_POST) {
            hidePost(object.optInt("position", 0), object.optBoolean("isshare", false), object.optInt("sharepos", -1));
        } else if (object.optInt("type", 0) == PostOptionsDialog.TYPE_HIDE_PROFILE_POST) {
            hideProfilePost(object.optInt("position", 0), object.optBoolean("isshare", false), object.optInt("sharepos", -1));
        } else if (object.optInt("type", 0) == PostOptionsDialog.TYPE_FOLLOW) {
            // Follow, unfollow, unhide-comment and report-post-comment receive only the position,
            // not the share flags.
            followPerson(object.optInt("position", 0));
        } else if (object.optInt("type", 0) == PostOptionsDialog.TYPE_DELETE_POST) {
            deletePost(object.optInt("position", 0), object.optBoolean("isshare", false), object.optInt("sharepos", -1));
        } else if (object.optInt("type", 0) == PostOptionsDialog.TYPE_REPORT_POST) {
            reportPost(object.optInt("position", 0), object.optBoolean("isshare", false), object.optInt("sharepos", -1));
        } else if (object.optInt("type", 0) == PostOptionsDialog.TYPE_UNFOLLOW) {
            unfollowPerson(object.optInt("position", 0));
        } else if (object.optInt("type", 0) == PostOptionsDialog.TYPE_UNHIDE_COMMENT) {
            unhideComment(object.optInt("position", 0));
        } else if (object.optInt("type", 0) == PostOptionsDialog.TYPE_REPORT_POST_COMMENT) {
            reportPostComment(object.optInt("position", 0));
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
                adapter.playVideo(viewToPlay, true, 0);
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
        // When the activity is recreated from saved state, nothing below runs: no layout,
        // listeners or registrations.
        if (savedInstanceState != null) {
            return;
        }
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
            socialData2 = getIntent().getParcelableArrayListExtra("SOCIAL_DATA").get(0);

            try {
                if (socialData2 != null) {
                    // A non-numeric content type throws NumberFormatException into the outer
                    // catch, which also skips the title setup below.
                    if (Integer.parseInt(socialData2.getContentType()) == 3) {

                        // The adapter receives the same comments list this activity later mutates,
                        // plus this instance as several of its listeners.
                        adapter = new CommentAdapter(this, socialData2, comments, commentKey, docId, this,
                                this, fromShare, this, allowActions);
                        adapter.setFromNotification(getIntent().getBooleanExtra("frmnotification",fromShare));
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
        registerReceiver(actionReceiver, new IntentFilter("SOCIAL_RECEIVER_INTENT"));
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
            unregisterReceiver(actionReceiver);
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
     * registration in onCreate, then forwards its text, star rating and review id to
     * updateLikeStatus.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(RatingEvent event) {
        try {

            updateLikeStatus(event.getReviewText(), event.getStarRating(), event.getReviewId());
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
}
