/*
 * Binds one social feed card that plays a video through ExoPlayer and fills in the card's text,
 * action and count views. configure(pos) must run before bind: it sets the card's position and
 * playRequested, picks playbackUri, and sizes the player view. bind then takes one of three paths.
 * It plays straight away, or it first resolves a YouTube watch page into a stream URL, or it shows
 * a play icon and waits for a tap. The shared playerListener reacts to state changes by updating
 * the hosting SocialVideoActivityNew, which tracks the current video, the playing flag and
 * auto-next. Touch listeners toggle the player controls and schedule their auto-hide through the
 * shared handler and hideControlsTask.
 */
package com.velrevan.search.social.video;

import android.app.Activity;
import com.velrevan.search.social.ToroExoPlayer;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.ExoPlaybackException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import at.huber.youtubeExtractor.VideoMeta;
import at.huber.youtubeExtractor.YouTubeExtractor;
import at.huber.youtubeExtractor.YtFile;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.callback.SearchCallback;
import com.velrevan.search.floatingvideoview.FloatingVideoService;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.social.Container;
import com.velrevan.search.social.Playable;
import com.google.android.exoplayer2.ui.PlayerView;
import com.velrevan.search.social.SocialCallback;
import com.velrevan.search.social.SocialCardBinder;
import com.velrevan.search.social.SocialCommentActivity;
import com.velrevan.search.social.VideoPlayer;
import com.velrevan.search.social.FeedItemProvider;
import com.velrevan.search.social.VideoGestureListener;
import com.velrevan.search.social.ImageLoaderHelper;
import com.velrevan.search.social.SearchItemAdapter;
import com.velrevan.search.social.PlayerListener;
import com.velrevan.search.social.ViewVisibility;
import com.velrevan.search.social.VideoPlaybackController;
import com.velrevan.search.social.PlaybackOptionsListener;
import com.velrevan.search.social.controls.PlaybackInfo;
import com.velrevan.search.social.controls.VolumeState;
import com.velrevan.search.social.events.JsonHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * View holder for a social video card that implements Playable and plays its video automatically.
 */
public class SocialVideoViewHolder extends VideoItemViewHolder2 implements Playable,
        Playable.PlaybackCallback, SearchCallback {

    /**
     * The page data's video link, set by configure even when playbackUri comes from the feed
     * item's own video URL. bind splits this string to get the YouTube id.
     */
    private String videoUrl;
    /**
     * Set by configure and replaced with the extracted stream URL after YouTube extraction. bind
     * only takes a playing path while it is non-null.
     */
    @Nullable
    private Uri playbackUri;
    /**
     * Static, so one value is shared by every card. The fullscreen button sets it to true. While
     * it is true, playerListener forwards player states to the fullscreen presenter instead of
     * running the card's own state handling.
     */
    public static boolean isFullscreenOpen = false;
    /**
     * Placeholder id, overwritten in bind by the last path segment of videoUrl before any
     * extraction runs.
     */
    private String youtubeId = "n28xtJix7Ew";
    private String youtubeBaseUrl = "https://www.youtube.com";
    /**
     * Built once at field initialisation from the base URL and the default id. It is rebuilt in
     * bind once the real id is known, and that rebuilt value is what gets passed to the extractor.
     */
    private String youtubeWatchUrl = youtubeBaseUrl + "/watch?v=";
    private AppCompatImageView playIcon2;
    private AppCompatImageView fullscreenButton;
    /**
     * Created lazily on the direct-play path of bind and set back to null by release. Every other
     * use checks for null first, so calls made before the first bind or after release do nothing.
     */
    @Nullable
    private VideoPlaybackController videoController;
    private Context context;
    private FeedItem feedItem;

    /**
     * The auto-hide task that is pending at any moment. Each touch release replaces it, and
     * cancelHideControls removes it from the handler so that only the latest task can run.
     */
    protected Runnable hideControlsTask;
    /**
     * The no-argument Handler is tied to the looper of the thread that builds the holder, so
     * delayed hide tasks run on that thread.
     */
    protected final Handler handler = new Handler();

    /**
     * Adapter position given to configure. playerListener uses it for playNext, for
     * setCurrentVideo and for the comparison with the activity's currentIndex.
     */
    int position = 0;

    ToroControlView controlView;

    PlayerView playerView;
    public ImageView thumbnail5;
    public ImageView thumbnail7;

    /**
     * Lets a card play even when autoplay is off. configure sets it for the first card, and any
     * tap on the play icon sets it. configure clears it again on every call.
     */
    public boolean playRequested = false;
    private ProgressBar progressBar;

    /**
     * Looks up the card's views and installs the touch and click handlers. The context is cast to
     * Activity for the gesture detectors and for launching screens, so the holder needs an
     * itemView inflated under an Activity.
     */
    public SocialVideoViewHolder(View view, FeedItem feedItem, FeedItemProvider feedItemProvider) {
        super(view);
        context = itemView.getContext();
        this.feedItem = feedItem;
        thumbnail5 = view.findViewById(R.id.thumbnail5);
        thumbnail7 = view.findViewById(R.id.broadcast_thumbnail);
        playIcon2 = view.findViewById(R.id.play_icon2);
        progressBar = view.findViewById(R.id.home_progress);
        playerView = (PlayerView) itemView.findViewById(R.id.simpleExoPlayer);
        controlView = (ToroControlView) itemView.findViewById(R.id.simple_control_view);
        fullscreenButton = (AppCompatImageView) itemView.findViewById(R.id.fullscreen);

        // Of all its callbacks, only onPageSelected does any work. It toggles the controller: it
        // shows the controls when they are hidden and hides them when they are visible. Any
        // exception while toggling is swallowed.
        final GestureDetector detector = new GestureDetector((Activity) context, new VideoGestureListener(0, new VideoPlaybackCallback() {
            @Override
            public void onItemClicked(RecyclerView.ViewHolder viewHolder, int position) {
            }

            @Override
            public void onItemVisible(RecyclerView.ViewHolder viewHolder, int position) {
            }

            @Override
            public void onItemPlayed(RecyclerView.ViewHolder viewHolder, int position) {
            }

            @Override
            public void onItemLongClicked(RecyclerView.ViewHolder viewHolder, int position) {
            }

            @Override
            public void onPageChanged(int position) {
            }

            @Override
            public void onPageSelected(int position) {
                try {
                    if (!playerView.isControllerVisible()) {
                        playerView.showControls(true);
                    } else {
                        playerView.hideControls();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onPositionChanged(int position) {

            }

            @Override
            public void onVideoPrepared(RecyclerView.ViewHolder viewHolder, int position, MediaPlayer mediaPlayer) {
            }

            @Override
            public void onVideoCompleted(int position) {

            }
        }));

        // Every touch is passed to the detector, and the detector's result decides whether the
        // touch is consumed. A finger lift also restarts the auto-hide timer, so controls stay up
        // for three seconds after the user's last touch.
        playerView.setOnTouchListener((v, event) -> {

            if (event.getAction() == MotionEvent.ACTION_UP) {
                try {
                    // Removes the previous pending hide first. Without this, an older task could
                    // hide controls that the user just touched again.
                    cancelHideControls();
                    // hide the controls three seconds after the finger is lifted, unless playback has ended (state 4)
                    hideControlsTask = new Runnable() {
                        @Override
                        public void run() {
                            // The player and its state are read again when the task runs, because
                            // the player may have been detached or may have reached the end during
                            // the delay.
                            if (playerView != null && playerView.isControllerVisible() && playerView.getPlayer() != null
                                    && playerView.getPlayer().getPlaybackState() != Player.STATE_ENDED) {
                                playerView.hideControls();
                            }
                        }
                    };

                    // Example: the user lifts a finger at t=0 ms and again at t=2000 ms. The first
                    // task is cancelled, so the controls hide at t=5000 ms, not at t=3000 ms.
                    handler.postDelayed(hideControlsTask, 3000);
                } catch (Exception e) {

                }

            }
            return detector.onTouchEvent(event);
        });


        // Same as the first detector, except that taps are ignored while the play icon is showing.
        // This keeps the controls from appearing over a card that has not started playing.
        final GestureDetector detector2 = new GestureDetector((Activity) context, new VideoGestureListener(0, new VideoPlaybackCallback() {
            @Override
            public void onItemClicked(RecyclerView.ViewHolder viewHolder, int position) {

            }

            @Override
            public void onItemVisible(RecyclerView.ViewHolder viewHolder, int position) {

            }

            @Override
            public void onItemPlayed(RecyclerView.ViewHolder viewHolder, int position) {

            }

            @Override
            public void onItemLongClicked(RecyclerView.ViewHolder viewHolder, int position) {

            }

            @Override
            public void onPageChanged(int position) {
            }

            @Override
            public void onPageSelected(int position) {
                if (playIcon2 != null && playIcon2.getVisibility() == View.VISIBLE) {
                    return;
                }
                if (!playerView.isControllerVisible()) {
                    playerView.showControls(true);
                } else {
                    playerView.hideControls();
                }

            }

            @Override
            public void onPositionChanged(int position) {

            }

            @Override
            public void onVideoPrepared(RecyclerView.ViewHolder viewHolder, int position, MediaPlayer mediaPlayer) {
            }

            @Override
            public void onVideoCompleted(int position) {

            }
        }));

        // The control view repeats the player view's timer logic. Touches landing on the controls
        // therefore also keep the controls up for three seconds after the last finger lift.
        controlView.setOnTouchListener((v, event) -> {

            if (event.getAction() == MotionEvent.ACTION_UP) {
                try {
                    cancelHideControls();
                    hideControlsTask = new Runnable() {
                        @Override
                        public void run() {
                            if (playerView != null && playerView.isControllerVisible() && playerView.getPlayer() != null
                                    && playerView.getPlayer().getPlaybackState() != Player.STATE_ENDED) {
                                playerView.hideControls();
                            }
                        }
                    };

                    handler.postDelayed(hideControlsTask, 3000);
                } catch (Exception e) {

                }

            }
            return detector2.onTouchEvent(event);
        });

        // Acts only when a player is attached. It marks fullscreen as open and stops any floating
        // video. It then posts a JsonHolder event on EventBus with floatingtype 0 and the review
        // id, and stores the live player on the application instance. Finally it starts
        // FullScreenVideoExoPlayer with the item's size, feed id and a one-item SOCIAL_DATA list.
        fullscreenButton.setOnClickListener((View view1) -> {
            try {
                if (playerView != null && playerView.getPlayer() != null) {
                    isFullscreenOpen = true;
                    // The same sequence appears in the play icon handlers and in the ready state:
                    // stop the floating video, then broadcast floatingtype 0 for this review. Each
                    // place that starts playback on this card runs it.
                    SocialCardBinder.getInstance().stopFloatingVideo((Activity) context);
                    try {
                        JSONObject obj = new JSONObject();
                        obj.put("floatingtype", 0);
                        obj.put("revid", feedItem.getReview().getId());
                        EventBus.getDefault().post(new JsonHolder(obj));
                    } catch (Exception e) {
                    }
                    // Hands over the current player object itself, so the fullscreen screen starts
                    // from the same player that is already playing here.
                    VectorApp.getInstance().setPlayer(playerView.getPlayer());
                    Intent intent = new Intent(VectorApp.getInstance(), FullScreenVideoExoPlayer.class);
                    intent.putExtra("width", feedItem.getWidth());
                    intent.putExtra("height", feedItem.getHeight());
                    intent.putExtra("feedid", feedItem.getReview().getId());
                    ArrayList<FeedItem> feedItems = new ArrayList<>();
                    feedItems.add(feedItem);
                    intent.putParcelableArrayListExtra("SOCIAL_DATA", feedItems);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Pair videoPair = Pair.create(playerView, "playerview");
                        ActivityOptionsCompat.makeSceneTransitionAnimation(
                                (Activity) context, videoPair);
                        DisplayMetrics metrics = new DisplayMetrics();
                        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
                        if (metrics.widthPixels > metrics.heightPixels) {
                            ((Activity) context).startActivity(intent);
                        } else {
                            ((Activity) context).startActivity(intent);
                        }

                    } else {
                        ((Activity) context).startActivity(intent);
                    }
                }
            } catch (Exception e) {
            }

        });
    }

    /**
     * One listener instance is added to videoController in bind and removed in release. In
     * fullscreen mode the same instance also registers itself with the fullscreen presenter.
     */
    private final PlayerListener playerListener = new PlayerListener() {

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

            // In fullscreen mode the state is forwarded as JSON. For example, a ready player with
            // playWhenReady true posts {"status":3,"play":true}. The post happens between
            // unregistering from and registering again on the presenter. The card then marks its
            // activity as not playing.
            if (isFullscreenOpen) {
                try {
                    FullScreenVideoExoPlayer.presenter.unregister(this);
                    JSONObject object = new JSONObject();
                    object.put("status", playbackState);
                    object.put("play", playWhenReady);
                    FullScreenVideoExoPlayer.presenter.post(object);
                    FullScreenVideoExoPlayer.presenter.register(this);
                    ((SocialVideoActivityNew) context).setVideoPlaying(false);
                } catch (Exception e) {
                }

            } else {

                // playback states: 1 idle, 2 buffering, 3 ready, 4 ended
                if (playbackState == Player.STATE_ENDED) {

                    // Each step has its own try block, so a failure in showing controls or in the
                    // activity calls does not stop the rewind below.
                    try {
                        playerView.showControls(true);
                    } catch (Exception e) {
                    }
                    try {
                        // A progress value below 100 first shows progress with 0. With auto-next
                        // on, progress is then hidden again, the playing flag is cleared, and the
                        // activity is asked to play the card after this position.
                        if (((SocialVideoActivityNew) context).getProgress() < 100) {
                            ((SocialVideoActivityNew) context).showProgress(true, 0);
                        }
                        if (((SocialVideoActivityNew) context).isAutoNextEnabled()) {
                            ((SocialVideoActivityNew) context).showProgress(false, 0);
                            ((SocialVideoActivityNew) context).setVideoPlaying(false);
                            ((SocialVideoActivityNew) context).playNext(position);
                        } else {
                            ((SocialVideoActivityNew) context).setVideoPlaying(false);
                        }
                    } catch (Exception e) {
                    }
                    try {
                        // Rewinds to the start once playback has ended, so the next play of this
                        // card begins at 0 instead of at the end.
                        playerView.getPlayer().seekTo(0L);
                    } catch (Exception e) {
                    }

                } else if (playbackState == Player.STATE_READY) {

                    // The player view may have been hidden during YouTube extraction or behind the
                    // play icon, so it is shown again as soon as the player is ready.
                    playerView.setVisibility(View.VISIBLE);

                    try {
                        // Copies the activity's volume setting onto this player. This needs the
                        // player to be a ToroExoPlayer; a failed cast is swallowed, leaving the
                        // volume unchanged.
                        if (((SocialVideoActivityNew) context).getVolumeInfo() != null) {
                            ((ToroExoPlayer) playerView.getPlayer()).setVolumeInfo(((SocialVideoActivityNew) context).getVolumeInfo());
                        }
                    } catch (Exception e) {
                    }

                    // A paused activity wins over everything else: playback is held, the playing
                    // flag is cleared, and the controls stay visible.
                    if ((SocialVideoActivityNew) context == null || ((SocialVideoActivityNew) context).isPaused) {
                        ((SocialVideoActivityNew) context).setVideoPlaying(false);
                        playerView.getPlayer().setPlayWhenReady(false);
                        playerView.showControls(true);
                    } else if (AnalyticsTracker.getInstance().isAutoPlayEnabled() || playRequested) {
                        if (playWhenReady == true) {
                            SocialCardBinder.getInstance().stopFloatingVideo((Activity) context);
                            try {
                                JSONObject obj = new JSONObject();
                                obj.put("floatingtype", 0);
                                obj.put("revid", feedItem.getReview().getId());
                                EventBus.getDefault().post(new JsonHolder(obj));
                            } catch (Exception e) {
                            }
                            try {
                                if ((SocialVideoActivityNew) context != null && (SocialVideoActivityNew) context instanceof SocialVideoActivityNew &&
                                        ((SocialVideoActivityNew) context).currentIndex != position) {
                                    ((SocialVideoActivityNew) context).stopPreviousVideo();
                                }
                            } catch (Exception e) {
                            }
                            // The play icon is hidden and the controls are hidden once this card
                            // becomes the current video, so the video is shown without overlays.
                            playIcon2.setVisibility(View.GONE);
                            ((SocialVideoActivityNew) context).setCurrentVideo(position);
                            ((SocialVideoActivityNew) context).setVideoPlaying(true);
                            playerView.hideControls();
                        } else {
                            ((SocialVideoActivityNew) context).setVideoPlaying(false);
                        }

                    } else {
                        // Neither autoplay nor a request applies. The player is held and the play
                        // icon is shown, so a tap on the icon's handler from bind can start it.
                        playIcon2.setVisibility(View.VISIBLE);
                        playerView.getPlayer().setPlayWhenReady(false);
                        ((SocialVideoActivityNew) context).setVideoPlaying(false);
                    }
                } else if (playbackState == Player.STATE_IDLE) {
                    // The idle state only clears the activity's playing flag; the controls and the
                    // play icon stay as they are.
                    try {
                        ((SocialVideoActivityNew) context).setVideoPlaying(false);
                    } catch (Exception e) {

                    }

                } else if (playbackState == Player.STATE_BUFFERING) {
                    // While buffering, the activity is told that nothing is playing and the
                    // controls are hidden.
                    try {
                        ((SocialVideoActivityNew) context).setVideoPlaying(false);
                        playerView.hideControls();
                    } catch (Exception e) {
                    }

                }
            }


        }

        @Override
        public void onCues(List<Cue> cues) {

        }

        @Override
        public void onShuffleModeEnabledChanged(boolean isShuffling) {

        }

        @Override
        public void onMetadata(Metadata metadata) {

        }

        @Override
        public void onRepeatModeChanged(int mode) {

        }

        @Override
        public void onRenderedFirstFrame() {

        }

        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
            String message = "onTimelineChanged===" + timeline + " reason=" + reason;
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
            String message = "onLoadingChanged===" + isLoading + "position==" + position + " url==" + videoUrl;
        }

        @Override
        public void onPositionDiscontinuity(int repeatMode) {
        }

        @Override
        public void onPlayerError(ExoPlaybackException parameters) {
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            String message = "onTracksChanged===" + trackGroups + " trackSelections=" + trackSelections;
        }

        @Override
        public void onSeekProcessed() {

        }

        @Override
        public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {

        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters error) {

        }

    };

    /**
     * Wires the card's comment button to open the comment screen with the keyboard raised.
     */
    private void bindCommentButton(final VideoItemViewHolder2 holder, final int position, final FeedItem feedItem, final Activity activity) {

        holder.commentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                openComments(position, activity, feedItem, true);

            }
        });

    }

    /**
     * The listener is removed before the controller is released, so no state callbacks reach this
     * holder afterwards. The field is set to null so that the next bind builds a new controller.
     */
    @Override
    public void release() {
        if (videoController != null) {
            videoController.removePlayerListener(playerListener);
            videoController.release();
            videoController = null;
        }
    }

    @Override
    @NonNull
    public View getPlayerView() {
        return playerView;
    }

    @Override
    public boolean isMostlyVisible() {
        // Visible-area offset at or above 0.3 of the card counts as mostly visible. For example,
        // 0.25 returns false and 0.3 returns true.
        return ViewVisibility.getVisibleAreaOffset(this, itemView.getParent()) >= .3;
    }

    /**
     * The playing paths need three things: a non-null playbackUri, autoplay or a user request, and
     * an item that is not click-to-play. Otherwise the card shows the play icon and a hidden
     * player.
     */
    @Override
    public void bind(@NonNull Container container, @NonNull PlaybackInfo playbackInfo) {
        if (playbackUri != null && (AnalyticsTracker.getInstance().isAutoPlayEnabled() || playRequested) && !feedItem.isClickToPlay()) {
            playIcon2.setVisibility(View.GONE);
            // Extraction only runs for a YouTube host when the feed item has no direct video URL
            // yet. Once extraction has stored one, a later bind takes the direct path.
            if (playbackUri.getHost().contains("youtube")
                    && (feedItem.getVideoUrl() == null || feedItem.getVideoUrl().trim().length() == 0)) {
                String[] cvb = videoUrl.split("/");
                // the last path segment is the video id
                youtubeId = cvb[cvb.length - 1];
                youtubeWatchUrl = youtubeBaseUrl + "/watch?v=" + youtubeId;

                // The player is hidden and the spinner shown while the extraction runs in the
                // background.
                playerView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);

                // resolve a playable stream url, trying itags 22, 95 and 36 in that order
                new YouTubeExtractor(VectorApp.getInstance()) {
                    @Override
                    public void onExtractionComplete(SparseArray<YtFile> sparseArray, VideoMeta videoMeta) {
                        // The spinner is hidden whatever the result. A null result, or no stream
                        // under any of the three keys, leaves the player hidden and nothing plays.
                        progressBar.setVisibility(View.GONE);
                        if (sparseArray != null) {
                            // After extraction the player is shown again only when autoplay is on.
                            // A card that plays only because of a user request stays hidden until
                            // the ready state shows it.
                            if (AnalyticsTracker.getInstance().isAutoPlayEnabled()) {
                                playerView.setVisibility(View.VISIBLE);
                            }
                            if (sparseArray != null) {
                                if (sparseArray.get(22) != null) {
                                    // The chosen stream URL is stored on the feed item and becomes
                                    // playbackUri. Playback refresh is then posted to the UI
                                    // thread, because the extraction callback may arrive on
                                    // another thread.
                                    feedItem.setVideoUrl(sparseArray.get(22).getUrl());
                                    playbackUri = Uri.parse(feedItem.getVideoUrl());
                                    ((Activity) context).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            container.refreshPlayback();
                                        }
                                    });
                                } else {
                                    if (sparseArray.get(95) != null) {

                                        feedItem.setVideoUrl(sparseArray.get(95).getUrl());

                                        playbackUri = Uri.parse(feedItem.getVideoUrl());
                                        ((Activity) context).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                container.refreshPlayback();
                                            }
                                        });

                                    } else {
                                        if (sparseArray.get(36) != null) {

                                            feedItem.setVideoUrl(sparseArray.get(36).getUrl());

                                            playbackUri = Uri.parse(feedItem.getVideoUrl());
                                            ((Activity) context).runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    container.refreshPlayback();
                                                }
                                            });

                                        }
                                    }
                                }
                            }
                        }
                    }
                }.extract(youtubeWatchUrl, true, true);

            } else {
                // Direct path. The icon's click handler is installed here as well, because the
                // ready state may show the icon again when autoplay is off.
                playIcon2.setVisibility(View.GONE);
                playIcon2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SocialCardBinder.getInstance().stopFloatingVideo((Activity) context);
                        try {
                            JSONObject obj = new JSONObject();
                            obj.put("floatingtype", 0);
                            obj.put("revid", feedItem.getReview().getId());
                            EventBus.getDefault().post(new JsonHolder(obj));
                        } catch (Exception e) {
                        }
                        playIcon2.setVisibility(View.GONE);
                        try {
                            // Makes the shutter transparent and shows the player view. If a player
                            // is already attached, it plays at once. Otherwise playRequested is
                            // set and playback is refreshed, so the card can pass bind's request
                            // check.
                            playerView.setShutterBackgroundColor(ContextCompat.getColor(VectorApp.getInstance(), com.peldelia.R.color.transparent));
                            playerView.setVisibility(View.VISIBLE);

                            if (playerView != null && playerView.getVisibility() == View.VISIBLE && playerView.getPlayer() != null) {
                                playRequested = true;
                                playerView.getPlayer().setPlayWhenReady(true);
                            } else {
                                playRequested = true;
                                container.refreshPlayback();
                            }

                        } catch (Exception e) {
                        }

                    }
                });
                playerView.setVisibility(View.VISIBLE);

                // The controller is created once with the playbackUri at that moment. Later binds
                // only call initialize, so a changed URI reaches playback only after release
                // clears the controller.
                if (videoController == null) {
                    videoController = new VideoPlaybackController(this, playbackUri);
                    videoController.addPlayerListener(playerListener);
                }
                videoController.initialize(container, playbackInfo);
            }
        } else {
            // Waiting path: the player is hidden and the icon shown. A tap sets playRequested, so
            // the next bind passes the autoplay-or-request part of the check even with autoplay
            // off.
            playerView.setVisibility(View.GONE);
            playIcon2.setVisibility(View.VISIBLE);

            playIcon2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SocialCardBinder.getInstance().stopFloatingVideo((Activity) context);
                    try {
                        JSONObject obj = new JSONObject();
                        obj.put("floatingtype", 0);
                        obj.put("revid", feedItem.getReview().getId());
                        EventBus.getDefault().post(new JsonHolder(obj));
                    } catch (Exception e) {
                    }
                    playIcon2.setVisibility(View.GONE);
                    try {
                        playerView.setShutterBackgroundColor(ContextCompat.getColor(VectorApp.getInstance(), com.peldelia.R.color.transparent));
                        playerView.setVisibility(View.VISIBLE);

                        // If a player was left attached from earlier, it resumes directly.
                        // Otherwise playback is refreshed so bind can create and initialise the
                        // controller.
                        if (playerView != null && playerView.getVisibility() == View.VISIBLE && playerView.getPlayer() != null) {
                            playRequested = true;
                            playerView.getPlayer().setPlayWhenReady(true);
                        } else {
                            playRequested = true;
                            container.refreshPlayback();
                        }

                    } catch (Exception e) {
                    }

                }
            });
        }
    }

    /**
     * Only pauses, keeping the controller and its position so a later bind can continue. release
     * is what frees the controller.
     */
    @Override
    public void detach() {
        if (videoController != null) {
            videoController.pause();
        }
    }

    @Override
    @NonNull
    public PlaybackInfo getPlaybackInfo() {
        // With no controller, a new default PlaybackInfo is returned instead of null, so callers
        // never receive null from this method.
        return videoController != null ? videoController.getPlaybackInfo() : new PlaybackInfo();
    }

    @Override
    public void onPlaybackChanged(@NonNull VolumeState volumeState) {
    }

    @Override
    public int getPlayOrder() {
        // Uses the adapter position, so play order follows the card's place in the list.
        return getAdapterPosition();
    }

    @Override
    public boolean isPlaying() {
        return videoController != null && videoController.isPlaying();
    }

    /**
     * Call before bind. The first card, position 0, requests play unless the floating video
     * service is active, so it can start even with autoplay off. Every other position starts with
     * playRequested false.
     */
    void configure(int pos) {
        playRequested = false;
        this.position = pos;
        if (position == 0 && FloatingVideoService.getState() != FloatingVideoService.STATE_ACTIVE) {
            playRequested = true;
        }
        this.videoUrl = feedItem.getPageData().getVideoLink();
        // The feed item's own non-blank video URL takes priority. Otherwise the page data's video
        // link is used, and for YouTube that link is then resolved in bind.
        if (feedItem.getVideoUrl() != null && feedItem.getVideoUrl().trim().length() > 0) {
            playbackUri = Uri.parse(feedItem.getVideoUrl());
        } else {
            playbackUri = Uri.parse(feedItem.getPageData().getVideoLink());
        }
        // The cast requires the player view's parent to be a RelativeLayout. The width and height
        // are copied from the feed item as layout pixel sizes.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
        params.width = feedItem.getWidth();
        params.height = feedItem.getHeight();
        playerView.setLayoutParams(params);
    }

    /**
     * Opens the comment screen for the item. The position parameter is not read inside this
     * method.
     */
    public void openComments(final int position, final Activity mContext, FeedItem data, boolean showKeyboard) {

        Intent commentIntent = new Intent(mContext, SocialCommentActivity.class);
        commentIntent.putExtra("showKeyboard", showKeyboard);
        commentIntent.putExtra("type", "3");

        // A SHARE review stores comments on the original post, so both review id extras come from
        // the shared data's original review and not from the sharing review.
        if (data.getReview().getType() != null && data.getReview().getType().trim().length() > 0 && data.getReview().getType().trim().equals("SHARE")) {
            commentIntent.putExtra("review_id", String.valueOf(data.getSharedData().getOriginalReview().getReviewId()));
            commentIntent.putExtra("internal_review_id", String.valueOf(data.getSharedData().getOriginalReview().getReviewId()));
        } else {
            commentIntent.putExtra("review_id", String.valueOf(data.getReview().getReviewId()));
            commentIntent.putExtra("internal_review_id", String.valueOf(data.getReview().getReviewId()));
        }
        commentIntent.putExtra("mBName", data.getBusinessName());
        commentIntent.putExtra("docId", data.getDocId());
        commentIntent.putExtra("mAge", data.getReview().getAge());

        ArrayList<FeedItem> feedItems = new ArrayList<>();

        feedItems.add(data);
        commentIntent.putParcelableArrayListExtra("SOCIAL_DATA", feedItems);

        try {
            // getPlaybackInfo never returns null, so only playerView decides the branch. If there
            // is no attached player, getCurrentPosition throws. The catch then opens the comment
            // screen without a result request.
            if (playerView != null && getPlaybackInfo() != null) {
                PlaybackInfo playbackInfo = new PlaybackInfo();
                playbackInfo.setResumeWindow(0);
                // Example: a card that has played for 12 seconds passes a resume position of 12000
                // ms in window 0, unmuted at volume 1.0. The comment screen is started for result
                // with request code 89.
                playbackInfo.setResumePosition(playerView.getPlayer().getCurrentPosition());
                playbackInfo.setVolumeState(new VolumeState(false, 1.0F));
                commentIntent.putExtra("jd:more_videos:playback_info", playbackInfo);
                commentIntent.putExtra("setresult", true);
                mContext.startActivityForResult(commentIntent, 89);
            } else {
                mContext.startActivity(commentIntent);
            }
            // The zoom transition runs on both the normal path and the fallback path.
            mContext.overridePendingTransition(R.anim.zomein, R.anim.zoeout);
        } catch (Exception e) {
            mContext.startActivity(commentIntent);

            mContext.overridePendingTransition(R.anim.zomein, R.anim.zoeout);
        }
    }


    @Override
    public void pause() {
        if (videoController != null) {
            videoController.pause();
        }
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onFailure2() {

    }

    /**
     * Safe to call before any touch, since it does nothing while no task has been created.
     */
    public void cancelHideControls() {
        if (handler != null && hideControlsTask != null) {
            handler.removeCallbacks(hideControlsTask);
        }
    }

    /**
     * Shows the comments row when any of the comment, share or view counts is positive. Counts
     * above 1 are formatted and use the plural string, falling back to the raw number if
     * formatting throws. For example, 1500 comments becomes formatCount(1500) followed by the
     * plural comment string, and 1 comment becomes "1" followed by the singular one.
     */
    public void bindCommentCounts(final VideoItemViewHolder2 holder, final int position, final FeedItem data, final SocialCallback socialAdapterInterface, final Activity mContext) {
        if (data.getGlobalCount().getCommentCount() > 0 || data.getGlobalCount().getShareCount() > 0 || data.getGlobalCount().getViewCount() > 0) {
            holder.commentsContainer.setVisibility(View.VISIBLE);
            if (data.getGlobalCount().getCommentCount() > 0) {
                if (data.getGlobalCount().getCommentCount() > 1) {
                    try {
                        holder.distanceText.setText(HomepageHelper.formatCount(data.getGlobalCount().getCommentCount()) + " " + VectorApp.getInstance().getResources().getString(R.string.videocomments));
                    } catch (Exception e) {
                        holder.distanceText.setText(data.getGlobalCount().getCommentCount() + " " + VectorApp.getInstance().getResources().getString(R.string.videocomments));
                    }
                } else {
                    holder.distanceText.setText(data.getGlobalCount().getCommentCount() + " " + VectorApp.getInstance().getResources().getString(R.string.videocomment));
                }

                holder.distanceText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        openComments(position, mContext, data, true);

                    }
                });
                // The footer is made visible whenever a comment or share text is shown, so the
                // counts row is never left inside a hidden footer.
                holder.footerLayout.setVisibility(View.VISIBLE);
                holder.distanceText.setVisibility(View.VISIBLE);
            } else {
                holder.distanceText.setVisibility(View.GONE);
                // The listener is cleared together with hiding the text, so a recycled holder does
                // not keep opening comments for a previous item.
                holder.distanceText.setOnClickListener(null);
            }
            if (data.getGlobalCount().getShareCount() > 0) {
                if (data.getGlobalCount().getShareCount() > 1) {
                    try {
                        holder.ratingText.setText(HomepageHelper.formatCount(data.getGlobalCount().getShareCount()) + " " + VectorApp.getInstance().getResources().getString(R.string.social));
                    } catch (Exception e) {
                        holder.ratingText.setText(data.getGlobalCount().getShareCount() + " " + VectorApp.getInstance().getResources().getString(R.string.social));
                    }

                } else {
                    holder.ratingText.setText(data.getGlobalCount().getShareCount() + " " + VectorApp.getInstance().getResources().getString(R.string.social2));
                }
                holder.footerLayout.setVisibility(View.VISIBLE);
                holder.ratingText.setVisibility(View.VISIBLE);
                // The share sheet opened from the share count is anchored to ratingText here,
                // while bindItem anchors it to menuContainer.
                holder.ratingText.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        SocialCardBinder.getInstance().shareViaAppList(mContext, data, false, holder.ratingText, socialAdapterInterface);
                    }
                });
            } else {
                holder.ratingText.setVisibility(View.GONE);
                holder.ratingText.setOnClickListener(null);
            }
        } else {

            // With no counts, the footer stays only if there are reactions and getReactionIds
            // returns at least one id. For example, a reaction count of 3 with an empty id list
            // hides the footer.
            holder.commentsContainer.setVisibility(View.GONE);
            List<Integer> cardHeaderInfo = new ArrayList<>();
            cardHeaderInfo = SocialCardBinder.getInstance().getReactionIds(data.getGlobalCount().getReactions());
            if (data.getGlobalCount().getReactionCount() > 0 && cardHeaderInfo.size() > 0) {
                holder.footerLayout.setVisibility(View.VISIBLE);
            } else {
                holder.footerLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills the card from page data. The image, title, subtitle and link texts are each hidden
     * when blank. Action buttons, view counts and click targets are set next, and
     * bindCommentCounts runs last, so its global-count text and listeners replace what this method
     * set on the same views.
     */
    public void bindItem(final VideoItemViewHolder2 holder, final FeedItem data, final int position,
                         final Activity mContext, final PlaybackOptionsListener listener,
                         final SocialCallback socialAdapterInterface) {
        if (data.getPageData().getImageUrl() != null && data.getPageData().getImageUrl().trim().length() > 0) {
            // Passes this holder as the callback; its onSuccess and onFailure2 do nothing.
            ImageLoaderHelper.loadImage(mContext,
                    data.getPageData().getImageUrl(),
                    holder.subtitleText,
                    data.getImageWidth(),
                    data.getImageHeight(),
                    listener,
                    position, false, false, -1, this);
            holder.subtitleText.setVisibility(View.VISIBLE);
        } else {
            holder.subtitleText.setVisibility(View.GONE);
        }
        if (data.getPageData().getTitle() != null && data.getPageData().getTitle().trim().length() > 0) {
            holder.durationText.setText(data.getPageData().getTitle());
            holder.durationText.setVisibility(View.VISIBLE);
        } else {
            holder.durationText.setVisibility(View.GONE);
        }
        if (data.getPageData().getSubtitle() != null && data.getPageData().getSubtitle().trim().length() > 0) {
            holder.authorText.setText(data.getPageData().getSubtitle());
            holder.authorText.setVisibility(View.VISIBLE);
        } else {
            holder.authorText.setVisibility(View.GONE);
        }
        if (data.getPageData().getLinkUrl() != null && data.getPageData().getLinkUrl().trim().length() > 0) {
            holder.locationText.setText(data.getPageData().getLinkUrl());
            holder.locationText.setVisibility(View.VISIBLE);
        } else {
            holder.locationText.setVisibility(View.GONE);
        }

        // More than one action gives a horizontal list with a new SearchItemAdapter. Exactly one
        // action gives a tinted header button. Zero or null actions hide the list, the card
        // container and the header.
        if (data.getPageData().getActions() != null && data.getPageData().getActions().size() > 0) {
            if (data.getPageData().getActions() != null && data.getPageData().getActions().size() > 1) {

                holder.cardContainer.setVisibility(View.GONE);
                holder.headerLayout.setVisibility(View.GONE);

                holder.tagsList.setVisibility(View.VISIBLE);
                holder.tagsList.removeAllViews();
                // The list's layout manager and adapter are cleared first, so each bind builds a
                // new horizontal manager and adapter for the current item.
                holder.tagsList.setLayoutManager(null);
                holder.tagsList.setAdapter(null);
                if (holder.tagsList.getLayoutManager() == null) {
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext,
                            LinearLayoutManager.HORIZONTAL, false);
                    holder.tagsList.setLayoutManager(linearLayoutManager);
                    if (holder.tagsList.getAdapter() == null) {
                        SearchItemAdapter adapter = new SearchItemAdapter(mContext,
                                data.getPageData().getActions(), true);
                        holder.tagsList.setAdapter(adapter);
                    }
                } else {
                    SearchItemAdapter adapter = new SearchItemAdapter(mContext,
                            data.getPageData().getActions(), true);
                    holder.tagsList.setAdapter(adapter);
                }

            } else if (data.getPageData().getActions() != null && data.getPageData().getActions().size() == 1) {
                holder.tagsList.setVisibility(View.GONE);

                holder.cardContainer.setVisibility(View.GONE);

                // Both the view-count text and the header take the single action's button text,
                // and both run that action through handleHomeAction when clicked.
                holder.viewCountText.setText(data.getPageData().getActions().get(0).getTxnBtnTxt());
                holder.viewCountText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        HomepageHelper.handleHomeAction(mContext,
                                data.getPageData().getActions().get(0));

                    }
                });
                holder.headerLayout.setVisibility(View.VISIBLE);

                holder.headerText.setText(data.getPageData().getActions().get(0).getTxnBtnTxt());
                try {
                    // The tint comes from the page data color, or from #f59f0a when that color is
                    // blank. An unparsable color makes parseColor throw, and the catch leaves the
                    // background as it was.
                    if (data.getPageData().getColor() != null && data.getPageData().getColor().trim().length() > 0) {

                        Drawable bgDrawable = DrawableCompat.wrap(holder.headerLayout.getBackground());
                        DrawableCompat.setTint(bgDrawable, Color.parseColor(data.getPageData().getColor()));
                        holder.headerLayout.setBackground(bgDrawable);
                    } else {
                        Drawable bgDrawable = DrawableCompat.wrap(holder.headerLayout.getBackground());
                        DrawableCompat.setTint(bgDrawable, Color.parseColor("#f59f0a"));
                        holder.headerLayout.setBackground(bgDrawable);
                    }
                } catch (Exception e) {

                }

                headerLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        HomepageHelper.handleHomeAction(mContext,
                                data.getPageData().getActions().get(0));

                        try {

                            // An ad click event is only tracked when the page data carries a
                            // non-blank ad id. The event label is "button_" followed by the page
                            // title.
                            if (data.getPageData().getAdId() != null && data.getPageData().getAdId().trim().length() > 0) {
                                AnalyticsTracker.getInstance().trackEvent("ad", "button_" + data.getPageData().getTitle());
                            }

                        } catch (Exception e) {

                        }
                    }
                });

            } else {
                holder.tagsList.setVisibility(View.GONE);

                holder.cardContainer.setVisibility(View.GONE);

                holder.headerLayout.setVisibility(View.GONE);
            }
        } else {
            holder.tagsList.setVisibility(View.GONE);

            holder.cardContainer.setVisibility(View.GONE);

            holder.headerLayout.setVisibility(View.GONE);
        }
        // Shared posts show the counts of the shared post, and other posts show global counts. The
        // view-count text uses the same plural string for a count of 1 as for larger counts.
        if (data.getReview().getType() != null && data.getReview().getType().trim().length() > 0 && data.getReview().getType().trim().equals("SHARE")) {
            if (data.getSharedPostCount().getViewCount() > 0) {
                if (data.getSharedPostCount().getViewCount() > 1) {
                    try {
                        holder.categoryText.setText(HomepageHelper.formatCount(data.getSharedPostCount().getViewCount()) + " " + VectorApp.getInstance().getResources().getString(R.string.videoshares));
                    } catch (Exception e) {
                        holder.categoryText.setText(data.getSharedPostCount().getViewCount() + " " + VectorApp.getInstance().getResources().getString(R.string.videoshares));
                    }
                } else {
                    holder.categoryText.setText(data.getSharedPostCount().getViewCount() + " " + VectorApp.getInstance().getResources().getString(R.string.videoshares));
                }
                holder.categoryText.setVisibility(View.VISIBLE);
            } else {
                holder.categoryText.setVisibility(View.GONE);
            }

            // The comments row depends on comment or share counts only. A view count alone shows
            // just the category text.
            if (data.getSharedPostCount().getCommentCount() > 0 || data.getSharedPostCount().getShareCount() > 0) {
                holder.commentsContainer.setVisibility(View.VISIBLE);
                if (data.getSharedPostCount().getCommentCount() > 0) {
                    if (data.getSharedPostCount().getCommentCount() > 1) {
                        try {
                            holder.distanceText.setText(HomepageHelper.formatCount(data.getSharedPostCount().getCommentCount()) + " " + VectorApp.getInstance().getResources().getString(R.string.videocomments));
                        } catch (Exception e) {
                            holder.distanceText.setText(data.getSharedPostCount().getCommentCount() + " " + VectorApp.getInstance().getResources().getString(R.string.videocomments));
                        }
                    } else {
                        holder.distanceText.setText(data.getSharedPostCount().getCommentCount() + " " + VectorApp.getInstance().getResources().getString(R.string.videocomment));
                    }

                    holder.distanceText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openComments(position, mContext, data, true);
                        }
                    });
                    holder.distanceText.setVisibility(View.VISIBLE);
                } else {
                    holder.distanceText.setVisibility(View.GONE);
                    holder.distanceText.setOnClickListener(null);
                }
                if (data.getSharedPostCount().getShareCount() > 0) {
                    if (data.getSharedPostCount().getShareCount() > 1) {
                        try {
                            holder.ratingText.setText(HomepageHelper.formatCount(data.getSharedPostCount().getShareCount()) + " " + VectorApp.getInstance().getResources().getString(R.string.social));
                        } catch (Exception e) {
                            holder.ratingText.setText(data.getSharedPostCount().getShareCount() + " " + VectorApp.getInstance().getResources().getString(R.string.social));
                        }

                    } else {
                        holder.ratingText.setText(data.getSharedPostCount().getShareCount() + " " + VectorApp.getInstance().getResources().getString(R.string.social2));
                    }
                    holder.ratingText.setVisibility(View.VISIBLE);
                    holder.ratingText.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            // The share sheet here is anchored to the menu container, with the
                            // same item and callback as the global-count branch.
                            SocialCardBinder.getInstance().shareViaAppList(mContext, data, false, holder.menuContainer, socialAdapterInterface);
                        }
                    });
                } else {
                    holder.ratingText.setVisibility(View.GONE);
                    holder.ratingText.setOnClickListener(null);
                }

            } else {
                holder.commentsContainer.setVisibility(View.GONE);
            }
        } else {
            if (data.getGlobalCount().getViewCount() > 0) {
                if (data.getGlobalCount().getViewCount() > 1) {
                    try {
                        holder.categoryText.setText(HomepageHelper.formatCount(data.getGlobalCount().getViewCount()) + " " + VectorApp.getInstance().getResources().getString(R.string.videoshares));
                    } catch (Exception e) {
                        holder.categoryText.setText(data.getGlobalCount().getViewCount() + " " + VectorApp.getInstance().getResources().getString(R.string.videoshares));
                    }
                } else {
                    holder.categoryText.setText(data.getGlobalCount().getViewCount() + " " + VectorApp.getInstance().getResources().getString(R.string.videoshares));
                }
                holder.categoryText.setVisibility(View.VISIBLE);
            } else {
                holder.categoryText.setVisibility(View.GONE);
            }
            if (data.getGlobalCount().getCommentCount() > 0 || data.getGlobalCount().getShareCount() > 0) {
                holder.commentsContainer.setVisibility(View.VISIBLE);
                if (data.getGlobalCount().getCommentCount() > 0) {
                    if (data.getGlobalCount().getCommentCount() > 1) {
                        try {
                            holder.distanceText.setText(HomepageHelper.formatCount(data.getGlobalCount().getCommentCount()) + " " + VectorApp.getInstance().getResources().getString(R.string.videocomments));
                        } catch (Exception e) {
                            holder.distanceText.setText(data.getGlobalCount().getCommentCount() + " " + VectorApp.getInstance().getResources().getString(R.string.videocomments));
                        }
                    } else {
                        holder.distanceText.setText(data.getGlobalCount().getCommentCount() + " " + VectorApp.getInstance().getResources().getString(R.string.videocomment));
                    }

                    holder.distanceText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openComments(position, mContext, data, true);
                        }
                    });
                    holder.distanceText.setVisibility(View.VISIBLE);
                } else {
                    holder.distanceText.setVisibility(View.GONE);
                    holder.distanceText.setOnClickListener(null);
                }
                if (data.getGlobalCount().getShareCount() > 0) {
                    if (data.getGlobalCount().getShareCount() > 1) {
                        try {
                            holder.ratingText.setText(HomepageHelper.formatCount(data.getGlobalCount().getShareCount()) + " " + VectorApp.getInstance().getResources().getString(R.string.social));
                        } catch (Exception e) {
                            holder.ratingText.setText(data.getGlobalCount().getShareCount() + " " + VectorApp.getInstance().getResources().getString(R.string.social));
                        }

                    } else {
                        holder.ratingText.setText(data.getGlobalCount().getShareCount() + " " + VectorApp.getInstance().getResources().getString(R.string.social));
                    }
                    holder.ratingText.setVisibility(View.VISIBLE);
                    holder.ratingText.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            SocialCardBinder.getInstance().shareViaAppList(mContext, data, false, holder.menuContainer, socialAdapterInterface);
                        }
                    });
                } else {
                    holder.ratingText.setVisibility(View.GONE);
                    holder.ratingText.setOnClickListener(null);
                }

            } else {
                holder.commentsContainer.setVisibility(View.GONE);
            }
        }
        // The likes container opens the page link only when a non-blank link URL exists. Otherwise
        // its listener is cleared, so a recycled holder does not open a stale link.
        if (data.getPageData().getLinkUrl() != null && data.getPageData().getLinkUrl().trim().length() > 0) {

            holder.likesContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomepageHelper.openLink(mContext, data.getPageData().getLinkUrl());
                }
            });
        } else {
            holder.likesContainer.setOnClickListener(null);
        }
        // The order matters: count binding runs after the shared and global count logic above,
        // then the comment button is wired.
        bindCommentCounts(holder, position, data, socialAdapterInterface, mContext);
        bindCommentButton(holder, position, data, mContext);
    }
}
