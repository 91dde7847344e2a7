/*
 * Hosts the comment screen for a single feed post held in socialData2, and answers the list's
 * callbacks for follow and unfollow, the reaction picker and video controls. Follow and unfollow
 * choose whose ids to use from the post, its shared original or a reply, then show a progress
 * dialog and send the request through AnalyticsTracker. The request carries an action tag built as
 * "prefix$id$name$replyPosition". A Handler-driven Runnable in pendingTask ticks the video time
 * every 200 ms, and ProgressListener stops that loop while the user drags the seek bar. Sticky
 * EventBus banner events show or dismiss a ChatPopupHelper popup over eventContainer.
 */
package com.velrevan.search.social;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.velrevan.search.ChatPopupHelper;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.social.r4.BannerRefreshEvent;
import com.velrevan.search.social.r4.BannerDataEvent;
import com.velrevan.search.social.video.YoutubePlayerJustdialWithActivity;
import com.velrevan.search.model2.FeedItem;
import com.velrevan.search.util.NetworkUtils;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SocialCommentActivity extends AppCompatActivity implements SocialListener2, ResponseListener, ShareListener, SocialActionListener2, CommentListener, SocialActionListener,VideoPlayerControls,HideListener {

    /**
     * Reaction popup from the last setItemSize call; a reaction tap dismisses it before the
     * reaction is applied.
     */
    PopupWindow popupWindow;
    int currentPosition = 0;


    /**
     * Reused buffer for getLocalVisibleRect so that visibilityPercent creates no new Rect on each
     * call.
     */
    final Rect visibleRect = new Rect();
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
     * h(false) on the player. Otherwise it asks the adapter to rebind the row. Rows that are off
     * screen return null and are left alone, and errors are ignored.
     */
    public void pauseVideoAt(int index) {
        try {
            View view = layoutManager.findViewByPosition(currentPosition);
            if (view != null) {
                PlayerView playerView =view.findViewById(R.id.exoPlayerView);
                if (playerView != null && playerView.getPlayer() != null) {
                    playerView.getPlayer().h(false);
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
        if (Build.VERSION.SDK_INT >= 17) {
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
     * Single periodic time-update task. startProgressUpdates replaces it, and ProgressListener
     * removes it from handler while the user drags.
     */
    protected Runnable pendingTask;
    protected final Handler handler = new Handler();
    private int defaultWidth, loadDelayMillis = 300;


    private FeedItem socialData2 ;

    private Container container;
    private Dialog dialog;

    private LinearLayoutManager layoutManager;
    private CommentAdapter adapter;
    private String commentKey;

    private ArrayList<CommentItem> comments = new ArrayList<>();

    /**
     * Each entry is "name$number". The popup's child at index i maps to reactionKeys[i], and its
     * number is sent to bindItem, so "wow$4" gives 4. The popup layout must not have more than six
     * children.
     */
    String[] reactionKeys = {"like$1", "love$2", "haha$3", "wow$4", "sad$5", "angry$6"};




    private AppCompatImageView attachIcon;
    private RelativeLayout contentLayout;
    private RelativeLayout centerLayout,bottomLayout;


    private TextView timeView;



    private FrameLayout fullscreenContainer,eventContainer;
    private RelativeLayout.LayoutParams layoutParams;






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

    public String unfollowProfileAction = "unfollowprofilepersonprofileshare";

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
     * Follow statuses equal to this value are routed to unfollow requests, and all others to
     * follow requests.
     */
    private String anonymousFlag = "A";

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

    private String unhideAction = "unhidecomment";
    public String reportAction = "reportcomment";
    public String unfollowAction = "unfollowpersoncomment";
    public String followAction = "followpersoncommentfollow";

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
    private ChatPopupHelper dialogHelper;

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
            // the seek, and the update loop is not restarted here.
            final int progress = seekBar.getProgress();

            player.play();
            player.seekTo(progress);
        }
    }
}
