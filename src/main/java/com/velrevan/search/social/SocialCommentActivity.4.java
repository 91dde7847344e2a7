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
package com.velrevan.search.social;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.velrevan.search.ChatPopupHelper;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.model2.FeedItem;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.social.events.SocialShare;
import com.velrevan.search.social.video.YoutubePlayerJustdialWithActivity;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.webview.PrefUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import org.json.JSONException;
import org.json.JSONObject;

public class SocialCommentActivity extends AppCompatActivity implements SocialListener2, ResponseListener,
        ShareListener, SocialActionListener2, CommentListener, SocialActionListener, VideoPlayerControls, HideListener {
    /**
     * Static, so every instance shares it; reply updates only touch a comment whose comment type
     * equals this value.
     */
    public static int commentCounter;
    /**
     * Static; unhidePost compares the post's hidden state with this and with hidePostPosition to
     * pick which id to send; both start at 0.
     */
    public static int hideCommentPosition;
    public static int hidePostPosition;
    /**
     * Set by setupPlayerViews: the layout the player container is taken out of, and the video's
     * own width and height in pixels.
     */
    private RelativeLayout fullscreenParent;
    private int defaultWidth;
    private int defaultHeight;
    /**
     * The single post every hide, unhide, like and block call works on; it must be non-null before
     * any of them runs.
     */
    private FeedItem socialData2;
    private CommentAdapter adapter;
    private ChatPopupHelper dialogHelper;
    private int lastPromoIndex;
    /**
     * Appended to the "jd_user_udid" preference key and passed for the ISD code prefix in every
     * request built here.
     */
    public String country;
    private AppCompatImageView attachIcon;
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
     * Lookup from comment id to comment, used when replies for one comment arrive.
     */
    private HashMap<String, CommentItem> commentsById = new HashMap<>();
    /**
     * Appended after "$" to the unhide action tag in unhidePost.
     */
    private int sharePosition = -1;
    private String defaultTitle = "";
    int currentPosition = 0;
    /**
     * Starts at 1 and becomes modeYoutubeFullscreen (2) when setupPlayerViews runs.
     */
    private int currentMode = 1;
    private int modeYoutubeFullscreen = 2;
    /**
     * Per-category flags for setVideoSource: 0 (interestState) or missing means not yet reported,
     * 1 (viewFollowed) means already reported to the interest list.
     */
    private HashMap<String, Integer> interestListMap = new HashMap<>();
    /**
     * Same pattern as interestListMap but for the video list: 0 (filterAll) or missing means not
     * reported, 1 (filterActive) means reported.
     */
    private HashMap<String, Integer> countByKey = new HashMap<>();
    public int interestState = 0;
    public int viewFollowed = 1;
    public int filterAll = 0;
    public int filterActive = 1;
    /**
     * Autoboxed to Integer 100 in releasePlayer and used as a view tag, so the progress bar must
     * carry an Integer tag equal to 100.
     */
    private int maxLength = 100;
    /**
     * Action tags sent with requests; a "$" and a category or position are appended, for example
     * "addinterestlist$music".
     */
    private String addInterestAction = "addinterestlist";
    private String addVideoAction = "addvideolist";
    private int currentPage = 1;
    private ArrayList<FeedItem> socialData = new ArrayList<>();

    /**
     * Tags for hide, unhide and follow requests; hideProfileAction is always sent as
     * "hideprofilepostprofileshare$-1".
     */
    public String hideProfileAction = "hideprofilepostprofileshare";
    public String hidePostAction = "hidepost";
    public String unhidePostAction = "unhidepost";
    private String hideCommentAction = "hidecomment";
    public String followAction = "followpersoncommentfollow";
    private String anonymousFlag = "A";
    public FeedItem pendingComment = null;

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
        return position == 0 && socialData2.getMediaInfo() != null &&
                socialData2.getMediaInfo().getMediaType() != null && socialData2.getMediaInfo().getMediaType().equals("video");
    }
    /**
     * Blocks a comment (pos -1) or one of its replies (pos is the reply index), marking it blocked
     * locally before sending the request, so the row redraws at once. The adapter row for itemPos
     * is itemPos + 1, and everything from there to the end is refreshed so later rows rebind too.
     */
    private void blockComment(CommentItem commentItem,final int itemPos,final int pos) {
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
        setRequestedOrientation(13);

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
     * Copies the replies info from comment onto the stored comment with id it, but only if that id
     * is known and its comment type equals commentCounter; rows from the second to the end are
     * then rebound.
     */
    public void updateItemReplies(String it, CommentItem comment) {
        if (commentsById != null && commentsById.containsKey(it)) {
            CommentItem item = commentsById.get(it);
            if (item.getCommentType() == commentCounter) {
                item.setRepliesInfo(comment.getRepliesInfo());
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
    public void updateRepliesList(String it, List<CommentItem> list) {
        if (commentsById != null && commentsById.containsKey(it)) {
            try {
                CommentItem item = commentsById.get(it);
                if (item.getCommentType() == commentCounter) {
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
            if (feedItem.getReactions() != null && feedItem.getReactions().size() > 0) {
                ReviewItem item = feedItem.getReactions().get(0);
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
                        ShareManager.getInstance().updateLikeView(this, position, view, feedItem);
                    }
                }
            } else {
                // With no reactions yet, a single "LIKED" reaction for the stored user number is
                // made, with the post id as review id and the current time in milliseconds as its
                // creation time.
                ArrayList<ReviewItem> reviews = new ArrayList<>();
                ReviewItem reviewItem = new ReviewItem();
                reviewItem.setUserNumber(PrefUtil.getString2(VectorApp.getInstance(), "jd_user_number"));
                reviewItem.setReactionType("LIKED");
                reviewItem.setReviewId(String.valueOf(feedItem.getPost().getPostId()));
                reviewItem.setEmoType(emoType);
                reviewItem.setUserName("");
                reviewItem.setCreatedAt(String.valueOf(System.currentTimeMillis()));
                reviewItem.setUserImage("");
                reviews.add(reviewItem);
                feedItem.setReactions(reviews);

                feedItem.setLiked(true);
                feedItem.getLikeInfo().setLikeCount(feedItem.getLikeInfo().getLikeCount() + 1);
                applyReactionCount(feedItem.getLikeInfo().getReactionCounts(), emoType, true);
                allParams.put("emo", String.valueOf(emoType));
                if (adapter != null) {
                    View view = layoutManager.findViewByPosition(position);
                    if (view != null) {
                        ShareManager.getInstance().updateLikeView(this, position, view, feedItem);
                    }
                }
            }

            // socialData is cleared and refilled, so the broadcast always carries exactly this one
            // updated post.
            Intent intent = new Intent("SOCIAL_RECEIVER_INTENT");
            intent.putExtra(SocialPost2.SOCIAL_OBJECT_EXTRA, true);
            intent.putExtra(SocialPost2.SOCIAL_TYPE_EXTRA, SocialPost2.LOAD_WITH_COMMENTS_ADDLIKE);
            intent.putExtra("isfrmcomment", true);
            socialData.clear();
            socialData.add(feedItem);
            intent.putParcelableArrayListExtra("SOCIAL_DATA", socialData);
            try {
                // A failure to post the event is dropped so the broadcast and the server request
                // still go out.
                org.greenrobot.eventbus.EventBus.getDefault().post(new SocialShare(feedItem, SocialPost2.LOAD_WITH_COMMENTS_ADDLIKE, intent));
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

}
