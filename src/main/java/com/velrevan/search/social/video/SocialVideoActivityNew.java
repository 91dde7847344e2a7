package com.velrevan.search.social.video;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.velrevan.search.R;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.social.SocialUtils;
import com.velrevan.search.social.controls.VolumeState;

import org.json.JSONObject;

/**
 * The full-screen video feed, as the feed's video cards ({@link CardViewHolder},
 * {@link SocialVideoAdapter2}) drive it: the screen of {@link SocialVideoActivity}, with the calls
 * those cards make under their names, an autoplay timer that moves on to the next video, and the
 * {@link #sharedPlayer} bus on which the full-screen player reports back when it closes.
 */
public class SocialVideoActivityNew extends SocialVideoActivity {

    /** Rank of the second kind of card (a promoted video), whose tap shares it. */
    public static int viewTypeSecond = 2;

    /** The full-screen player posts here, when it closes, the feed id and its volume. */
    public static final Bus sharedPlayer = new Bus();

    /** One autoplay step every 100 ms: the timer runs 10 s. */
    private static final int TIMER_STEP = 1;
    private static final long TIMER_TICK_MS = 100;

    /** Whether the screen is paused (in the background). */
    public boolean isPaused;
    /** The position of the video now playing. */
    public int currentIndex = -1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Steps of the countdown run so far, 0 to 100; 100 when none runs. */
    private int progress = 100;
    private boolean pollingEnabled;
    private boolean videoPlaying;
    private boolean autoNextEnabled = true;
    private int pendingPosition = -1;
    private boolean muted;

    private final Runnable timerTick = new Runnable() {
        @Override
        public void run() {
            if (!pollingEnabled) return;
            progress = Math.min(100, progress + TIMER_STEP);
            showProgress(true, progress * 100);
            if (progress < 100) {
                handler.postDelayed(this, TIMER_TICK_MS);
            } else {
                pollingEnabled = false;
                showProgress(false, 0);
                if (autoNextEnabled && pendingPosition >= 0) {
                    playNext(pendingPosition);
                }
            }
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        sharedPlayer.register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPaused = false;
    }

    @Override
    protected void onPause() {
        isPaused = true;
        super.onPause();
    }

    @Override
    public void onStop() {
        sharedPlayer.unregister(this);
        handler.removeCallbacks(timerTick);
        super.onStop();
    }

    /** The full-screen player closed: its volume ("volume" 0 is muted) carries over to the feed. */
    @Subscribe
    public void onPlayerClosed(JSONObject message) {
        if (message.has("volume")) muted = message.optInt("volume") == 0;
        refreshItem(null, getCurrentPosition(), false, -1);
    }

    // ---- autoplay ----

    public boolean isAutoPlayEnabled() {
        return autoNextEnabled;
    }

    public boolean isAutoNextEnabled() {
        return autoNextEnabled;
    }

    /** Starts (or stops) the countdown to the next video from the given progress. */
    public void updateAutoPlayTimer(boolean start, int fromProgress) {
        handler.removeCallbacks(timerTick);
        progress = fromProgress;
        if (start) {
            pollingEnabled = true;
            handler.postDelayed(timerTick, TIMER_TICK_MS);
        } else {
            progress = 100;
        }
    }

    public void setPollingEnabled(boolean enabled) {
        pollingEnabled = enabled;
        if (!enabled) {
            handler.removeCallbacks(timerTick);
        } else if (progress < 100) {
            handler.removeCallbacks(timerTick);
            handler.postDelayed(timerTick, TIMER_TICK_MS);
        }
    }

    /** The position whose video the countdown moves on from. */
    public void setPendingPosition(int position) {
        pendingPosition = position;
    }

    public void showProgress(boolean visible, int elapsedMs) {
        showCountdown(visible, elapsedMs);
    }

    // ---- playback ----

    public void setCurrentVideo(int position) {
        currentIndex = position;
        setCurrentPosition(position);
    }

    public void setVideoPlaying(boolean playing) {
        videoPlaying = playing;
        if (playing) keepScreenOn(); else clearKeepScreenOn();
    }

    public void pauseCurrentPlayer() {
        pauseVideo();
        setVideoPlaying(false);
    }

    public void stopPreviousVideo() {
        pauseCurrentPlayer();
    }

    public void playNext(int position) {
        scrollToNext(position);
    }

    public void smoothScrollToNext(int position) {
        playNext(position);
    }

    /** Notes which cards are on screen, for the view counts. */
    public void recordVisibleItems() {
        int position = getCurrentPosition();
        if (getItemVisiblePercent(position) >= 50) setCurrentPosition(position);
    }

    /** The feed's volume, as the cards' players take it. */
    public VolumeState getVolumeInfo() {
        boolean mute = muted || !isSoundOn();
        return new VolumeState(mute, mute ? 0f : 1f);
    }

    // ---- the cards' actions ----

    /** Redraws the card at the position (after its item changed). */
    public void refreshItem(FeedItem item, int position, boolean shareLayoutVisible, int sharePosition) {
        RecyclerView list = findViewById(R.id.sokcominglist_videoView);
        if (list != null && list.getAdapter() != null && position >= 0) {
            list.getAdapter().notifyItemChanged(position);
        }
    }

    public void onLikeClick(RecyclerView.ViewHolder holder, int position, FeedItem item, long emotion) {
        if (holder instanceof VideoItemViewHolder2) {
            sendLike((VideoItemViewHolder2) holder, position, item, (int) emotion);
        }
    }

    public void onEmojiReaction(RecyclerView.ViewHolder holder, FeedItem item, int emotion, int position) {
        onLikeClick(holder, position, item, emotion);
    }

    public void onEmojiAnimate(RecyclerView.ViewHolder holder, int position, Point point) {
        if (holder instanceof VideoItemViewHolder2) {
            showReactionPopup((VideoItemViewHolder2) holder, position, point);
        }
    }

    public void onSocialAction(int actionType, int position, boolean shareLayoutVisible, int sharePosition) {
        onAction(actionType, position, shareLayoutVisible, sharePosition);
    }

    public void shareItem(int position, boolean shareLayoutVisible, int sharePosition) {
        onAction(SocialUtils.ACTION_SHARE, position, shareLayoutVisible, sharePosition);
    }

    public void onShareClicked(int position) {
        shareItem(position, false, -1);
    }

    /** A user was followed ("A") or unfollowed ("B"): their cards show it. */
    public void updateFollowStatus(String mobile, String status) {
        updateBlockedUsers(mobile, status);
    }

    public void updateItemValue(String mobile, String status) {
        updateFollowStatus(mobile, status);
    }
}
