/*
 * Shows one news-feed item as an inline video card in a RecyclerView and plays it through a
 * VideoPlaybackController when the playback container calls the Playable methods. bindItem must
 * run first: it stores the item, its adapter position and its parsed URL, and sizes the player and
 * card views from the screen width and the item's aspect ratio. initialize then either shows a
 * tappable overlay that opens a TopicVideoDetails screen, or creates the controller and attaches
 * playerListener, whose state callbacks drive the play button, mute button, loading bar and the
 * shared ProgressController. The play button's integer tag holds the UI state that touch, click
 * and player callbacks all read: 3 while playing, -1 when paused or waiting for a tap, 4 after the
 * video ends.
 */
package com.velrevan.search.newsfeed;

import android.app.Activity;
import com.velrevan.search.social.video.GestureCallback;
import com.velrevan.search.social.ToroExoPlayer;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.metadata.Metadata;
import org.greenrobot.eventbus.EventBus;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.social.Container;
import com.google.android.exoplayer2.ui.PlayerView;
import com.velrevan.search.social.VideoPlayer;
import com.velrevan.search.social.Playable;
import com.velrevan.search.social.ViewVisibility;
import com.velrevan.search.social.VideoGestureListener;
import com.velrevan.search.social.news.NewsItem2;
import com.velrevan.search.social.events.JsonHolder;
import com.velrevan.search.social.tagtopics.TopicVideoDetails;
import com.velrevan.search.social.PlayerListener;
import com.velrevan.search.webview.SharedPrefs;
import com.velrevan.search.social.VideoPlaybackController;
import com.velrevan.search.social.video.VideoPlaybackCallback;
import com.velrevan.search.social.news.ProgressController;
import com.velrevan.search.social.controls.PlaybackInfo;
import com.velrevan.search.social.SocialCardBinder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class EmbeddedVideoViewHolder extends NewsCardViewHolder2 implements Playable {
    PlayerView playerView;
    private ProgressBar loadingBar;
    private RelativeLayout overlayLayout;
    private AppCompatImageView playButton, muteButton;
    private LinearLayout detailsLayout;
    /**
     * Cleared by bindItem on every bind; initialize and the STATE_READY branch only start playback
     * when this is true or autoplay is enabled.
     */
    private boolean userStarted = false;
    /**
     * Holds only the most recently posted delayed UI task, so cancelPendingRunnable can remove
     * that one before a new one is posted.
     */
    protected Runnable delayedRunnable;
    /**
     * A no-argument Handler binds to the Looper of the thread that constructs the holder, so the
     * posted runnables run on that thread.
     */
    protected final Handler handler = new Handler();
    /**
     * Adapter position from bindItem; used for notifyItemChanged after a player error and for the
     * ProgressController seek and hide-controls checks.
     */
    int position = 0;
    private Activity activity;
    private NewsFeedAdapter3 adapter;
    /**
     * Stays null until bindItem parses the item URL; a null value keeps initialize on the overlay
     * path and makes STATE_READY hide the player.
     */
    @Nullable
    private Uri videoUri;
    private String youtubeBaseUrl = "https://youtu.be/";

    /**
     * Created lazily in initialize and set back to null by release, so the next initialize builds
     * a fresh controller.
     */
    @Nullable
    private VideoPlaybackController playerController;
    private ProgressController feedListener;
    private NewsItem2 videoItem;


    public EmbeddedVideoViewHolder(@NonNull View itemView, final Activity activity, final NewsFeedAdapter3 adapter, ProgressController feedListener) {
        super(itemView);
        this.activity = activity;
        this.feedListener = feedListener;
        this.adapter = adapter;
        playerView = itemView.findViewById(R.id.news_videoplayer);
        loadingBar = itemView.findViewById(R.id.loadingBar);
        playButton = itemView.findViewById(R.id.playButton);
        muteButton = itemView.findViewById(R.id.muteButton);
        detailsLayout = itemView.findViewById(R.id.detailsLayout);
        overlayLayout = itemView.findViewById(R.id.overlayLayout);


        // The gesture listener gets the position field as it is at construction time, before any
        // bindItem, when it is still 0.
        final GestureDetector gestureDetector = new GestureDetector(activity, new VideoGestureListener(position, new GestureCallback() {

            @Override
            public void onPrepared(RecyclerView.ViewHolder holder, int position, MediaPlayer mp) {

            }

            @Override
            public void onDoubleTap(int position) {

            }

            @Override
            public void onPlay(RecyclerView.ViewHolder holder, int position) {

            }

            @Override
            public void onPause(RecyclerView.ViewHolder holder, int position) {

            }

            @Override
            public void onSingleTap(int position) {
                // Only reacts while the play button tag is 3, the playing state; in any other
                // state a single tap does nothing here.
                if (playButton.getTag() == null || (Integer) playButton.getTag() != 3) {
                    return;
                }
                // Cancels the pending hide from the ACTION_UP handler so it cannot run after this
                // tap's show task.
                cancelPendingRunnable();
                playButton.setVisibility(View.GONE);

                delayedRunnable = new Runnable() {
                    @Override
                    public void run() {
                        playButton.setImageResource(2131232100);
                        playButton.setVisibility(View.VISIBLE);
                    }
                };
                // After 200 ms the button reappears with the given image, letting a second tap
                // reach the play button's click handler, where tag 3 pauses.
                handler.postDelayed(delayedRunnable, 200);
            }

            @Override
            public void onComplete(RecyclerView.ViewHolder holder, int position) {

            }

            @Override
            public void onLongPress(int position) {

            }

            @Override
            public void onRelease(RecyclerView.ViewHolder holder, int position) {

            }

            @Override
            public void onSwipe(int position) {

            }
        }

        ));

        playerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Only ACTION_UP schedules the auto-hide; every event, including ACTION_UP, is
                // still passed to the gesture detector below.
                boolean result = event.getAction() == MotionEvent.ACTION_UP;
                if (result) {

                    cancelPendingRunnable();
                    delayedRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // The tag is read when the task runs, 2000 ms later, so the button is
                            // hidden only if playback is still in the playing state then.
                            if (playButton.getTag() == null || (Integer) playButton.getTag() != 3) {
                                return;
                            }
                            playButton.setVisibility(View.GONE);
                        }
                    };
                    handler.postDelayed(delayedRunnable, 2000);

                }
                // Returning the detector's result tells the view whether the touch was consumed.
                return gestureDetector.onTouchEvent(event);
            }

        });

    }

    /**
     * The three text views get fixed dp sizes first; AnalyticsTracker then adjusts them from the old
     * size to the new one.
     */
    public void updateFontSize(String from, String to) {
        ArrayList<TextView> views = new ArrayList<>();
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
        sourceView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
        topicLink.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);

        views.add(titleView);
        views.add(sourceView);

        views.add(topicLink);

        String message = "newFontSize:" + to + ", oldFontSize:" + from;

        // Passes the new size before the old one, the reverse of this method's own parameter
        // order.
        AnalyticsTracker.getInstance().updateFontSizes(views, to, from);
    }


    @Override
    public void release() {
        // Removing the listener before releasing keeps player callbacks from reaching this holder
        // once the controller is gone; nulling it lets initialize build a new one.
        if (playerController != null) {
            playerController.removeListener(playerListener);
            playerController.release();
            playerController = null;
        }
    }

    @NonNull
    @Override
    public View getPlayerView() {
        return playerView;
    }

    @Override
    public boolean wantsToPlay() {
        // Compares the share of this item visible inside its parent against 0.3; for example a
        // ratio of 0.25 gives false and 0.5 gives true.
        float visibleRatio = ViewVisibility.getVisibleRatio(this, itemView.getParent());
        return visibleRatio >= 0.3;
    }

    @Override
    public void initialize(@NonNull Container container, @NonNull PlaybackInfo playbackInfo) {
        // With no URL, or with autoplay off and no user start, no controller is created and the
        // card shows the overlay instead of the player.
        if (videoUri == null || !(AnalyticsTracker.getInstance().isAutoPlayEnabled() || userStarted)) {

            overlayLayout.setVisibility(View.VISIBLE);
            playerView.setVisibility(View.GONE);
            overlayLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {

                        // Any floating video is stopped and a tracking event with type 2 and the
                        // record id is posted before the details screen opens.
                        SocialCardBinder.getInstance().stopFloatingVideo(activity);
                        try {
                            JSONObject ltrackJson = new JSONObject();
                            ltrackJson.put("floatingtype", 2);
                            ltrackJson.put("revid", String.valueOf(videoItem.getRecordId()));
                            EventBus.getDefault().post(new JsonHolder(ltrackJson));
                        } catch (Exception e) {
                        }
                        Intent intent = new Intent(activity, TopicVideoDetails.class);
                        ArrayList<NewsItem2> list = new ArrayList<>();
                        list.add(videoItem);

                        // The details screen receives a one-element list holding only this card's
                        // item.
                        intent.putParcelableArrayListExtra("news_topic_data", list);

                        try {
                            // getPlaybackInfo never returns null, so this extra is added whenever
                            // playerView exists; with no controller it is an empty PlaybackInfo.
                            if (playerView != null && getPlaybackInfo() != null)
                                intent.putExtra("jd:more_videos:playback_info", getPlaybackInfo());
                        } catch (Exception e) {
                        }
                        intent.putExtra("fromexoplayer", true);
                        intent.putExtra("ref", "video");
                        activity.startActivity(intent);
                    } catch (Exception ex) {
                    }
                }
            });
            return;
        }
        // Reaching here means the video may play, so the overlay is hidden before the controller
        // is set up.
        overlayLayout.setVisibility(View.GONE);

        // Reuses an existing controller so the listener is added only once per controller; release
        // is what clears it.
        if (playerController == null) {
            playerController = new VideoPlaybackController(this, videoUri);
            playerController.addListener(playerListener);
        }

        playerController.initialize(container, playbackInfo);
    }


    @Override
    public void play() {
        if (playerController != null) {
            playerController.play();
        }
    }

    @Override
    @NonNull
    public PlaybackInfo getPlaybackInfo() {
        // Returns a new, empty PlaybackInfo when no controller exists, so callers always get a
        // non-null value.
        return playerController != null ? playerController.getPlaybackInfo() : new PlaybackInfo();
    }

    @Override
    public int getPlayerOrder() {
        // Playback order follows the adapter position, so items higher in the list rank first.
        return getAdapterPosition();
    }

    @Override
    public boolean isPlaying() {
        // False whenever no controller exists, for example before initialize or after release.
        return playerController != null && playerController.isPlaying();
    }

    @Override
    public void pause() {
        if (playerController != null) {
            playerController.pause();
        }
    }

    private final PlayerListener playerListener = new PlayerListener() {


        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {


        }

        @Override
        public void onPlayerError(ExoPlaybackException playbackParameters) {
            // On any playback error the loading bar and player are hidden, the item's caption is
            // set to "-1" and the row at the stored position is rebound; exceptions are swallowed.
            try {
                loadingBar.setVisibility(View.GONE);
                playerView.setVisibility(View.GONE);
                videoItem.setCaption("-1");
                adapter.notifyItemChanged(position);
            } catch (Exception ex) {
            }

        }


        @Override
        public void onPlaybackParametersChanged(PlaybackParameters error) {

        }

        @Override
        public void onMetadata(Metadata metadata) {


        }

        @Override
        public void onCues(List<Cue> cues) {

        }

        @Override
        public void onRenderedFirstFrame() {

        }

        @Override
        public void onIsPlayingChanged(boolean isPlaying) {

        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {


            // On STATE_ENDED the button shows the play icon with tag 4, so its click handler seeks
            // back to 0 instead of toggling pause.
            if (playbackState == Player.STATE_ENDED) {
                try {
                    if (playerView != null && playerView.getPlayer() != null) {
                        playButton.setImageResource(R.drawable.ic_detail_play_24dp);

                        playButton.setVisibility(View.VISIBLE);
                        playButton.setTag(4);
                    }

                    if (feedListener != null) {

                        feedListener.setPaused(false);
                    }
                } catch (Exception ex) {
                }
                return;
            }
            if (playbackState == Player.STATE_READY) {
                // Tag 3 is set first; the paused branches below overwrite it with -1 before
                // returning.
                playButton.setTag(3);
                muteButton.setVisibility(View.VISIBLE);
                try {
                    // Tag 1 always goes with volume 1 and the mute icon, tag 0 with volume 0 and
                    // the unmute icon; the mute button's click handler uses the same pairing.
                    boolean isMute = SharedPrefs.getBooleanOrDefault(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", false);
                    if (isMute) {


                        ((ToroExoPlayer) playerView.getPlayer()).setVolume(1f);
                        SharedPrefs.putBoolean2(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", true);
                        try {
                            muteButton.setTag(1);
                            muteButton.setImageResource(R.drawable.mute_48dp);
                        } catch (Exception ex) {
                        }
                    } else {

                        ((ToroExoPlayer) playerView.getPlayer()).setVolume(0f);
                        SharedPrefs.putBoolean2(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", false);
                        try {
                            muteButton.setTag(0);
                            muteButton.setImageResource(R.drawable.unmute_48dp);
                        } catch (Exception ex) {
                        }
                    }
                } catch (Exception ex) {
                }

                // A ready player with no URL is hidden and stopped so nothing plays behind the
                // card.
                if (videoUri == null) {
                    playerView.setVisibility(View.GONE);
                    playerView.getPlayer().setPlayWhenReady(false);

                    return;
                }
                try {
                    loadingBar.setVisibility(View.GONE);
                } catch (Exception e) {
                }
                playerView.setVisibility(View.VISIBLE);
                // With no ProgressController, or one that is holding playback, the player is
                // paused and the button waits for a tap in state -1.
                if (feedListener == null || feedListener.isHoldingPlayback()) {
                    playerView.getPlayer().setPlayWhenReady(false);
                    playButton.setImageResource(R.drawable.ic_detail_play_24dp);

                    playButton.setVisibility(View.VISIBLE);
                    playButton.setTag(-1);
                    try {
                        if (feedListener != null) {
                            feedListener.setPaused(false);
                        }
                    } catch (Exception e) {
                    }
                    return;
                }
                // Autoplay off and no user start give the same paused state as above: play icon,
                // tag -1, and the controller marked not paused.
                if (!AnalyticsTracker.getInstance().isAutoPlayEnabled() && !userStarted) {
                    playerView.getPlayer().setPlayWhenReady(false);

                    playButton.setImageResource(R.drawable.ic_detail_play_24dp);

                    playButton.setVisibility(View.VISIBLE);
                    playButton.setTag(-1);
                    try {
                        if (feedListener != null) {

                            feedListener.setPaused(false);
                        }
                    } catch (Exception e) {
                    }
                    return;
                }

                // Past the checks above the button is hidden; playWhenReady decides whether this
                // ready state means actual playback.
                playButton.setVisibility(View.GONE);
                if (playWhenReady) {
                    // Actual playback hides the overlay and details, stops any floating video and
                    // posts the same tracking event as the overlay and play-button clicks.
                    overlayLayout.setVisibility(View.GONE);
                    detailsLayout.setVisibility(View.GONE);
                    SocialCardBinder.getInstance().stopFloatingVideo(activity);
                    try {
                        JSONObject ltrackJson = new JSONObject();
                        ltrackJson.put("floatingtype", 2);
                        ltrackJson.put("revid", String.valueOf(videoItem.getRecordId()));
                        EventBus.getDefault().post(new JsonHolder(ltrackJson));
                    } catch (Exception e) {
                    }
                    try {
                        if (feedListener != null) {
                            // Controls are hidden unless the controller's getMax equals this
                            // card's position.
                            if (feedListener.getMax() != position)
                                feedListener.hideControls();

                        }
                    } catch (Exception ex) {
                    }
                    feedListener.seekTo(position);
                    try {
                        if (feedListener != null) {

                            feedListener.seekTo(position);
                            feedListener.setPaused(true);
                        }
                    } catch (Exception e) {
                    }

                    return;
                } else {
                    // Ready but not set to play: the player is paused and the card waits for a tap
                    // with tag -1.
                    playerView.getPlayer().setPlayWhenReady(false);

                    playButton.setImageResource(R.drawable.ic_detail_play_24dp);

                    playButton.setVisibility(View.VISIBLE);
                    playButton.setTag(-1);
                    try {
                        if (feedListener != null) {

                            feedListener.setPaused(false);
                        }
                    } catch (Exception e) {
                    }
                    return;
                }
            }
            try {
                // While buffering the play button is hidden; other states that reach here change
                // nothing.
                if (playbackState == Player.STATE_BUFFERING) {
                    playButton.setVisibility(View.GONE);
                }
            } catch (Exception ex) {
            }
        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

        }

        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

        }

        @Override
        public void onRepeatModeChanged(int playbackState) {


        }

        @Override
        public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {

        }

        @Override
        public void onSeekProcessed() {
            try {
                // After each seek the player's shutter background is set to the
                // SocialWhiteLightBackground color.
                playerView.setShutterBackgroundColor(VectorApp.getInstance().getResources().getColor(R.color.SocialWhiteLightBackground));
            } catch (Exception ex) {
            }
        }


        @Override
        public void onPositionDiscontinuity(int repeatMode) {

        }

    };

    public void bindItem(final int position, final NewsItem2 item) {
        this.videoItem = item;
        this.position = position;
        // Resetting here means a recycled holder never inherits a user start from the item it
        // showed before.
        userStarted = false;

        item.getUrl();
        // The parsed URI is what initialize and the STATE_READY branch check; the URL is read from
        // the item on each bind.
        videoUri = Uri.parse(videoItem.getUrl());

        overlayLayout.setVisibility(View.GONE);
        // The mute button's tag and icon are set from the stored flag so they match before any
        // player exists.
        boolean isMute = SharedPrefs.getBooleanOrDefault(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", false);
        if (isMute) {
            muteButton.setTag(1);
            muteButton.setImageResource(R.drawable.mute_48dp);
        } else {
            muteButton.setTag(0);
            muteButton.setImageResource(R.drawable.unmute_48dp);
        }


        // Width is the screen width minus 40 dp; for example 1080 px at density 2.75 gives 1080 -
        // 110 = 970 px.
        final int width = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels - (int) (40 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
        float aspectW = 16f;
        float aspectH = 9f;
        int height = 0;
        try {
            // The ratio string must contain a colon, as in "4:3"; otherwise the 16:9 default stays
            // in place.
            if (item.getAspectRatio() != null && item.getAspectRatio().trim().length() > 0 && item.getAspectRatio().contains(":")) {
                String[] data = item.getAspectRatio().split(":");
                aspectW = Float.parseFloat(data[0]);
                aspectH = Float.parseFloat(data[1]);
            }
            // Height is width divided by the ratio: 970 px at 16:9 gives 970 / 1.777... = 545 px,
            // and at 4:3 gives 727 px.
            height = (int) (width / (aspectW / aspectH));

        } catch (Exception e) {
            // A non-numeric part, or a string such as "16:" whose split has only one element,
            // throws, and the card falls back to a square with height equal to width.
            height = width;

        }
        // The casts assume each view's parent is the matching layout type; another parent type
        // would throw ClassCastException.
        RelativeLayout.LayoutParams playerLayoutParams = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
        playerLayoutParams.width = width;
        playerLayoutParams.height = height;
        playerView.setLayoutParams(playerLayoutParams);

        // The overlay and the second card view get exactly the player's size so they cover the
        // same area.
        RelativeLayout.LayoutParams overlayParams = (RelativeLayout.LayoutParams) overlayLayout.getLayoutParams();
        overlayParams.width = width;
        overlayParams.height = height;
        overlayLayout.setLayoutParams(overlayParams);
        RelativeLayout.LayoutParams bdTextParams = (RelativeLayout.LayoutParams) secondCardView.getLayoutParams();
        bdTextParams.width = width;
        bdTextParams.height = height;
        secondCardView.setLayoutParams(bdTextParams);

        overlayLayout.setVisibility(View.GONE);
        detailsLayout.setVisibility(View.GONE);


        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) containerLayout.getLayoutParams();
        layoutParams.width = width;
        // The container adds 160 dp to the video height; at density 2.75 that is 440 px, so a 545
        // px video gives 985 px.
        layoutParams.height = (int) (160 * VectorApp.getInstance().getResources().getDisplayMetrics().density) + height;

        containerLayout.setLayoutParams(layoutParams);

        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) actionLayout.getLayoutParams();
        // actionLayout uses the full screen width, not the 40 dp inset width.
        layoutParams2.width = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels;
        layoutParams2.height = (int) (160 * VectorApp.getInstance().getResources().getDisplayMetrics().density) + height;

        actionLayout.setLayoutParams(layoutParams2);

        RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) cardView.getLayoutParams();
        layoutParams3.width = width;
        // The card view gets the same 160 dp extra as the container and action layout, keeping all
        // three the same height.
        layoutParams3.height = (int) (160 * VectorApp.getInstance().getResources().getDisplayMetrics().density) + height;
        cardView.setLayoutParams(layoutParams3);


        muteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // Without a player the click changes nothing, so tag, icon and stored flag
                    // stay as they are.
                    if ((ToroExoPlayer) playerView.getPlayer() != null) {
                        // Tag 1 switches to volume 0 with tag 0; tag 0 or a null tag switches to
                        // volume 1 with tag 1; the stored flag is written to match each time.
                        if (muteButton.getTag() != null && (Integer) muteButton.getTag() == 1) {

                            ((ToroExoPlayer) playerView.getPlayer()).setVolume(0f);
                            muteButton.setTag(0);
                            muteButton.setImageResource(R.drawable.unmute_48dp);
                            SharedPrefs.putBoolean2(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", false);


                        } else {
                            ((ToroExoPlayer) playerView.getPlayer()).setVolume(1f);
                            SharedPrefs.putBoolean2(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", true);
                            muteButton.setTag(1);
                            muteButton.setImageResource(R.drawable.mute_48dp);
                        }
                    }
                } catch (Exception ex) {
                }

            }
        });


        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // A null tag, which holds before the first STATE_READY, ignores the click.
                    if (playButton.getTag() != null) {

                        if ((Integer) playButton.getTag() == 4) {
                            if (playerView != null) {

                                if (playerView.getPlayer() != null) {
                                    // In state 4 an idle player ignores the click; an ended player
                                    // is sought back to 0 and the button is hidden.
                                    if (playerView.getPlayer().getPlaybackState() == Player.STATE_IDLE)
                                        return;
                                    if (playerView.getPlayer().getPlaybackState() == Player.STATE_ENDED) {

                                        playerView.getPlayer().seekTo(0);
                                    }
                                    playButton.setVisibility(View.GONE);
                                }
                            }
                        } else if ((Integer) playButton.getTag() == 3) {
                            // In state 3 the click pauses playback and moves the button to state
                            // -1.
                            playerView.getPlayer().setPlayWhenReady(false);
                            playButton.setImageResource(R.drawable.ic_detail_play_24dp);

                            playButton.setVisibility(View.VISIBLE);
                            playButton.setTag(-1);

                        } else if ((Integer) playButton.getTag() == -1) {

                            // In state -1 the click stops any floating video, posts the tracking
                            // event, starts playback and moves the button to state 3.
                            SocialCardBinder.getInstance().stopFloatingVideo(activity);

                            try {
                                JSONObject ltrackJson = new JSONObject();
                                ltrackJson.put("floatingtype", 2);
                                ltrackJson.put("revid", String.valueOf(videoItem.getRecordId()));
                                EventBus.getDefault().post(new JsonHolder(ltrackJson));
                            } catch (Exception e) {
                            }
                            playerView.getPlayer().setPlayWhenReady(true);

                            playButton.setVisibility(View.GONE);
                            playButton.setTag(3);

                        }
                    }
                } catch (Exception ex) {
                }
            }
        });
    }

    public void cancelPendingRunnable() {
        // Removes only the task currently stored in delayedRunnable; a task that already ran is
        // unaffected.
        if (handler != null && delayedRunnable != null) {
            handler.removeCallbacks(delayedRunnable);
        }
    }


}
