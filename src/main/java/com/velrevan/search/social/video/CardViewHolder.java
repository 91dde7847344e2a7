/*
 * Binds one feed card that plays a video inline, and fills in the card's text, counts and actions.
 * Playback needs a stream URL: loadVideo asks the stream extractor for it, stores it as the item's
 * subtitle and in this holder's videoUri, then asks the adapter to rebind. On a later bind, a
 * mostly visible card that passes the autoplay or loadRequested gate creates a
 * VideoPlaybackController and attaches playerListener. playerListener then switches the play
 * overlay, loading bar and controls, and drives polling, pending position and auto-advance on the
 * hosting SocialVideoActivityNew. The touch listeners on the player and control views share one
 * handler and one hideControlsTask, so each tap replaces the pending auto-hide; setItem must run
 * before bind.
 */
package com.velrevan.search.social.video;

import android.app.Activity;
import com.velrevan.search.social.ToroExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.source.TrackGroupArray;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Timeline;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.callback.SearchCallback;
import com.velrevan.search.floatingvideoview.FloatingVideoService;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.newextractor.ExtractorException;
import com.velrevan.search.newextractor.YTMedia;
import com.velrevan.search.newextractor.YTSubtitles;
import com.velrevan.search.newextractor.YoutubeMeta;
import com.velrevan.search.newextractor.YoutubeStreamExtractor;
import com.velrevan.search.social.Container;
import com.velrevan.search.social.FeedItemProvider;
import com.velrevan.search.social.ImageLoaderHelper;
import com.velrevan.search.social.PlaybackOptionsListener;
import com.google.android.exoplayer2.ui.PlayerView;
import com.velrevan.search.social.Playable;
import com.velrevan.search.social.PlayerListener;
import com.velrevan.search.social.SocialCardBinder;
import com.velrevan.search.social.SocialCallback;
import com.velrevan.search.social.SocialCommentActivity;
import com.velrevan.search.social.VideoGestureListener;
import com.velrevan.search.social.VideoPlaybackController;
import com.velrevan.search.social.VideoPlayer;
import com.velrevan.search.social.SearchItemAdapter;
import com.velrevan.search.social.ViewVisibility;
import com.velrevan.search.social.controls.PlaybackInfo;
import com.velrevan.search.social.controls.VolumeState;
import com.velrevan.search.social.events.JsonHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Acts as the Playable the container drives through play, pause, release and getPlaybackInfo, and
 * as the SearchCallback passed to image loading in bindItem. The constructor casts the item view's
 * context to Activity outside any try, so the context must be an Activity. Most listener paths
 * also cast it to SocialVideoActivityNew inside try blocks, so with another host those steps are
 * skipped.
 */
public class CardViewHolder extends VideoItemViewHolder2 implements Playable, Playable.PlaybackCallback, SearchCallback {

    public ImageView thumbnail7;
    public ImageView thumbnail5;
    /**
     * Static, so every card sees it. The fullscreen button sets it to true before starting the
     * fullscreen activity. While it is true, playerListener forwards each state change to
     * FullScreenVideoExoPlayer.presenter and leaves this card's own views alone.
     */
    public static boolean fullScreenActive;
    /**
     * The card's current item. The constructor sets it first and setItem replaces it whenever the
     * holder is reused for another row.
     */
    private FeedItem socialItem;
    /**
     * Built in the constructor from youtubeBaseUrl with "/watch?v=" appended. loadVideo appends
     * the extracted video id to it.
     */
    private String watchUrlPrefix;
    private String youtubeBaseUrl = "https://www.youtube.com";
    /**
     * Together with AnalyticsTracker's autoplay flag, this forms the gate in bind and in the ready
     * state. setItem clears it for each new item and sets it again only for position 0. An overlay
     * tap sets it as well.
     */
    private boolean loadRequested = false;
    @Nullable
    private Uri videoUri;
    @Nullable
    private VideoPlaybackController controller;
    private AppCompatImageView playOverlay;
    private ProgressBar loadingBar;
    PlayerView playerView;
    /**
     * Controller overlay with its own touch listener. Its taps restart the same shared auto-hide
     * timer as taps on the player view.
     */
    ToroControlView controlView;
    private Context context;
    private AppCompatImageView fullscreenButton;
    private SocialVideoAdapter2 adapter;

    /**
     * Made when the holder is built, so it posts to the looper of the thread that built it. It
     * runs the delayed hideControlsTask.
     */
    protected final Handler handler = new Handler();

    /**
     * The item passed here is only the first one; setItem replaces it per row. The adapter is kept
     * so that loadVideo can request a rebind of this position once extraction finishes.
     */
    public CardViewHolder(View itemView, FeedItem item, FeedItemProvider feedItemProvider, SocialVideoAdapter2 adapter) {
        super(itemView);
        this.context = itemView.getContext();
        this.watchUrlPrefix = youtubeBaseUrl + "/watch?v=";
        this.socialItem = item;
        this.thumbnail7 = itemView.findViewById(R.id.broadcast_thumbnail);
        this.thumbnail5 = itemView.findViewById(R.id.thumbnail5);
        this.playOverlay = itemView.findViewById(R.id.play_overlay);
        this.loadingBar = itemView.findViewById(R.id.pbLoading);
        this.playerView = itemView.findViewById(R.id.snippet_player);
        this.controlView = itemView.findViewById(R.id.snippet_control);
        this.fullscreenButton = itemView.findViewById(R.id.exo_fullscreen);
        this.adapter = adapter;

        // Gesture detector for the player surface. Only single tap does anything: it shows the
        // controller if hidden and hides it if shown. Any exception from the player view is
        // swallowed.
        final GestureDetector gestureDetector = new GestureDetector((Activity) context, new VideoGestureListener(0, new GestureCallback() {


            @Override
            public void onMediaPlayerReady(RecyclerView.ViewHolder viewHolder, int position, MediaPlayer mediaPlayer) {

            }

            @Override
            public void onSingleTap(int position) {
                try {
                    if (!playerView.isControllerVisible()) {
                        playerView.showController();
                    } else {

                        playerView.hideController();

                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onHolderClick(RecyclerView.ViewHolder viewHolder, int position) {

            }

            @Override
            public void onHolderLongClick(RecyclerView.ViewHolder viewHolder, int position) {

            }

            @Override
            public void onDoubleTap(int position) {

            }

            @Override
            public void onHolderAttached(RecyclerView.ViewHolder viewHolder, int position) {

            }

            @Override
            public void onSwipeLeft(int position) {

            }

            @Override
            public void onHolderDetached(RecyclerView.ViewHolder viewHolder, int position) {

            }

            @Override
            public void onSwipeRight(int position) {

            }
        }));


        // On every ACTION_UP, this cancels the previous auto-hide and schedules a new one 3000 ms
        // later. Example: lifts at 0 ms and 2000 ms leave only the second task, so the controls
        // hide at 5000 ms, not 3000 ms. Every event, ACTION_UP included, still goes to the gesture
        // detector.
        playerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean isActionUp = event.getAction() == MotionEvent.ACTION_UP;
                if (isActionUp) {
                    try {
                        cancelHideControls();
                        hideControlsTask = new Runnable() {
                            @Override
                            public void run() {
                                // 4 = playback ended
                                if (playerView != null && playerView.isControllerVisible()
                                        && playerView.getPlayer() != null &&
                                        playerView.getPlayer().getPlaybackState() != Player.STATE_ENDED) {
                                    playerView.hideController();
                                }
                            }
                        };
                        handler.postDelayed(hideControlsTask, 3000);
                    } catch (Exception ee) {

                    }
                }
                // The detector's result is returned, so the touch counts as consumed only when a
                // gesture was recognised.
                return gestureDetector.onTouchEvent(event);
            }
        });


        // Second detector, for the control view. Its single tap does nothing while the play
        // overlay is visible, so a card that is waiting for a tap can only be started through the
        // overlay.
        final GestureDetector gestureDetector2 = new GestureDetector((Activity) context, new VideoGestureListener(0, new GestureCallback() {


            @Override
            public void onMediaPlayerReady(RecyclerView.ViewHolder viewHolder, int position, MediaPlayer mediaPlayer) {

            }

            @Override
            public void onSingleTap(int position) {


                if (playOverlay != null && playOverlay.getVisibility() == View.VISIBLE) {

                    return;
                }
                if (!playerView.isControllerVisible()) {
                    playerView.showController();
                } else {

                    playerView.hideController();

                }


            }

            @Override
            public void onHolderClick(RecyclerView.ViewHolder viewHolder, int position) {

            }

            @Override
            public void onHolderLongClick(RecyclerView.ViewHolder viewHolder, int position) {

            }

            @Override
            public void onDoubleTap(int position) {

            }

            @Override
            public void onHolderAttached(RecyclerView.ViewHolder viewHolder, int position) {

            }

            @Override
            public void onSwipeLeft(int position) {

            }

            @Override
            public void onHolderDetached(RecyclerView.ViewHolder viewHolder, int position) {

            }

            @Override
            public void onSwipeRight(int position) {

            }
        }));


        // Same 3000 ms auto-hide scheduling as on the player view. Both listeners write the one
        // hideControlsTask field, so a tap on either view cancels the pending hide set by the
        // other.
        controlView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                boolean isActionUp = event.getAction() == MotionEvent.ACTION_UP;
                if (isActionUp) {
                    try {
                        cancelHideControls();
                        hideControlsTask = new Runnable() {
                            @Override
                            public void run() {
                                // 4 = playback ended
                                if (playerView != null && playerView.isControllerVisible()
                                        && playerView.getPlayer() != null &&
                                        playerView.getPlayer().getPlaybackState() != Player.STATE_ENDED) {
                                    playerView.hideController();
                                }
                            }
                        };
                        handler.postDelayed(hideControlsTask, 3000);
                    } catch (Exception ee) {

                    }
                }
                return gestureDetector2.onTouchEvent(event);
            }
        });


        // Acts only when a player is attached to the view. It stops any floating video, posts a
        // floatingtype 0 event with the feed id, and starts FullScreenVideoExoPlayer with the
        // item's size, feed id and a one-item SOCIAL_DATA list. A missing owner or any other
        // exception ends the click silently.
        fullscreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (playerView != null && playerView.getPlayer() != null) {
                        // Set before the activity starts, so the state changes caused by the
                        // switch already go down the fullscreen branch of playerListener.
                        fullScreenActive = true;
                        SocialCardBinder.getInstance().stopFloatingVideo((Activity) context);
                        try {
                            JSONObject floatingObj = new JSONObject();
                            floatingObj.put("floatingtype", 0);
                            floatingObj.put("revid", socialItem.getOwner().getFeedId());
                            EventBus.getDefault().post(new JsonHolder(floatingObj));
                        } catch (Exception ee) {

                        }
                        // The same player instance is handed to the application object, so the
                        // fullscreen activity can pick it up without building a new one.
                        VectorApp.getInstance().setPlayer(playerView.getPlayer());
                            Intent myIntent = new Intent(VectorApp.getInstance(), FullScreenVideoExoPlayer.class);
                            myIntent.putExtra("width", socialItem.getWidth());
                            myIntent.putExtra("height", socialItem.getHeight());
                            myIntent.putExtra("feedid", socialItem.getOwner().getFeedId());
                            ArrayList<FeedItem> data = new ArrayList();
                            data.add(socialItem);
                            myIntent.putParcelableArrayListExtra("SOCIAL_DATA", data);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                Pair<View, String> pairs = Pair.create((View) playerView, "playerview");
                                ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context, pairs);
                                DisplayMetrics metrics = new DisplayMetrics();
                                ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
                                if (metrics.widthPixels > metrics.heightPixels) {
                                    ((Activity) context).startActivity(myIntent);
                                } else {
                                    ((Activity) context).startActivity(myIntent);
                                }
                            } else {
                                ((Activity) context).startActivity(myIntent);
                            }

                    }
                } catch (Exception ee) {

                }

            }
        });


    }


    /**
     * Adapter position given to setItem. playerListener uses it to auto-advance to the next card,
     * to set the host's pending position, and to compare with the host's currentIndex.
     */
    int itemPosition = 0;


    /**
     * Added to the controller when bind creates it and removed in release. onPlayerStateChanged
     * follows one of four paths: fullscreen forwarding, ended, ready, or idle/buffering. Each call
     * to the hosting activity sits inside a try, so a host that is not SocialVideoActivityNew
     * skips those steps without failing.
     */
    private final PlayerListener playerListener = new PlayerListener() {
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

            // While fullscreen is active, this card's views stay as they are. The state goes to
            // the presenter, polling is turned off, and the method returns.
            if (fullScreenActive) {
                try {
                    // The listener comes off the presenter before the post and goes back on after
                    // it, so the post happens while this listener is not registered.
                    FullScreenVideoExoPlayer.presenter.unregister(this);
                    // The payload carries the raw ExoPlayer state and the play flag. For example,
                    // a ready player that should play gives {"status":3,"play":true}.
                    JSONObject data = new JSONObject();
                    data.put("status", playbackState);
                    data.put("play", playWhenReady);
                    FullScreenVideoExoPlayer.presenter.post(data);
                    FullScreenVideoExoPlayer.presenter.register(this);
                    ((SocialVideoActivityNew) (Activity) context).setPollingEnabled(false);
                } catch (Exception e) {

                }
                return;
            } else {
                // 4 = ended
                if (playbackState == Player.STATE_ENDED) {
                    try {
                        // The controller is shown at the end so replay is reachable. A failure
                        // here does not block the auto-advance steps below, because they sit in
                        // their own try.
                        playerView.showController();
                    } catch (Exception e) {

                    }

                    try {

                        // When the host's progress is below 100, updateAutoPlayTimer(true, 0) is
                        // called. Then, if the host has autoplay on, the timer is called again
                        // with false, polling stops, and the list scrolls on from itemPosition.
                        // With autoplay off, only polling stops.
                        if (((SocialVideoActivityNew) (Activity) context).getProgress() < 100)
                            ((SocialVideoActivityNew) (Activity) context).updateAutoPlayTimer(true, 0);

                        if (((SocialVideoActivityNew) (Activity) context).isAutoPlayEnabled()) {
                            ((SocialVideoActivityNew) (Activity) context).updateAutoPlayTimer(false, 0);
                            ((SocialVideoActivityNew) (Activity) context).setPollingEnabled(false);
                            ((SocialVideoActivityNew) (Activity) context).smoothScrollToNext(itemPosition);
                        } else {
                            ((SocialVideoActivityNew) (Activity) context).setPollingEnabled(false);
                        }
                    } catch (Exception ee) {

                    }

                // 3 = ready
                } else if (playbackState == Player.STATE_READY) {


                    // Ready without a URI: the view is hidden and setPlayWhenReady(false) is called
                    // on the player.
                    if (videoUri == null) {
                        playerView.setVisibility(View.GONE);
                        playerView.getPlayer().setPlayWhenReady(false);
                    } else {

                        // Ready with a URI: the player view is shown and the loading bar hidden
                        // before the host's pause state is checked.
                        playerView.setVisibility(View.VISIBLE);
                        try {
                            loadingBar.setVisibility(View.GONE);
                        } catch (Exception e) {

                        }

                        try {
                            // When the host has volume info and the player is a ToroExoPlayer, the
                            // host's volume is applied on each ready event. Every card therefore
                            // plays at the level the activity holds.
                            if (((SocialVideoActivityNew) (Activity) context).getVolumeInfo() != null)
                                ((ToroExoPlayer) (playerView.getPlayer())).setVolumeInfo(((SocialVideoActivityNew) (Activity) context).getVolumeInfo());
                        } catch (Exception ee) {

                        }
                        // While the activity reports isPaused, nothing below starts inline
                        // playback. That path calls setPlayWhenReady(false) and shows the controls
                        // instead.
                        if ((SocialVideoActivityNew) (Activity) context != null
                                && !((SocialVideoActivityNew) (Activity) context).isPaused) {
                            playerView.setVisibility(View.VISIBLE);
                            // This is the same gate bind uses. Autoplay must be allowed, or the
                            // user must have asked for this card, for example by tapping the
                            // overlay, or setItem set loadRequested for position 0.
                            if (AnalyticsTracker.getInstance().isAutoPlayAllowed() || loadRequested) {
                                // Playing: the floating video is stopped, the floating event is
                                // posted, another card's player is paused, and the overlay is
                                // hidden. This card then becomes the host's pending position with
                                // polling on, and the controller is hidden.
                                if (playWhenReady) {
                                    SocialCardBinder.getInstance().stopFloatingVideo((Activity) context);
                                    try {
                                        JSONObject floatingObj = new JSONObject();
                                        floatingObj.put("floatingtype", 0);
                                        floatingObj.put("revid", socialItem.getOwner().getFeedId());
                                        EventBus.getDefault().post(new JsonHolder(floatingObj));
                                    } catch (Exception ee) {

                                    }
                                    try {
                                        // pauseCurrentPlayer is called only when the host's
                                        // currentIndex points at a different card. If this card is
                                        // already current, its own playback is not paused.
                                        if ((Activity) context != null && (Activity) context instanceof SocialVideoActivityNew && ((SocialVideoActivityNew) (Activity) context).currentIndex != itemPosition) {

                                             ((SocialVideoActivityNew) (Activity) context).pauseCurrentPlayer();
                                        }

                                    } catch (Exception e) {

                                    }
                                    playOverlay.setVisibility(View.GONE);

                                    ((SocialVideoActivityNew) (Activity) context).setPendingPosition(itemPosition);
                                    ((SocialVideoActivityNew) (Activity) context).setPollingEnabled(true);

                                    playerView.hideController();

                                } else {

                                    ((SocialVideoActivityNew) (Activity) context).setPollingEnabled(false);
                                    // Ready but not set to play, for example after the user
                                    // paused. Polling stops and the controls stay up so playback
                                    // can be resumed.
                                    playerView.showController();
                                }

                            } else {

                                // The gate failed: the play overlay comes back and
                                // setPlayWhenReady(false) is called, so an overlay tap is needed to
                                // go on.
                                playOverlay.setVisibility(View.VISIBLE);
                                playerView.getPlayer().setPlayWhenReady(false);
                                ((SocialVideoActivityNew) (Activity) context).setPollingEnabled(false);
                            }
                        } else {


                            ((SocialVideoActivityNew) (Activity) context).setPollingEnabled(false);
                            playerView.getPlayer().setPlayWhenReady(false);
                            playerView.showController();

                        }
                    }
                } else {
                    // Idle and buffering both turn polling off. Buffering also hides the
                    // controller; idle leaves the controls as they are.
                    try {
                        // 1 = idle, 2 = buffering
                        if (playbackState == Player.STATE_IDLE) {
                            ((SocialVideoActivityNew) (Activity) context).setPollingEnabled(false);
                        } else if (playbackState == Player.STATE_BUFFERING) {

                            ((SocialVideoActivityNew) (Activity) context).setPollingEnabled(false);
                            playerView.hideController();
                        }


                    } catch (Exception ee) {

                    }
                }
            }

        }


        // Only state changes drive this card. The other player events, errors included, change
        // nothing here.
        @Override
        public void onTimelineChanged(Timeline timeline, @Nullable Object manifest, int reason) {

        }

        @Override
        public void onMetadata(@Nullable Metadata metadata) {

        }

        @Override
        public void onLoadingChanged(boolean isLoading) {

        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {

        }

        @Override
        public void onSeekProcessed() {

        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

        }

        @Override
        public void onIsPlayingChanged(boolean isPlaying) {

        }

        @Override
        public void onPositionDiscontinuity(int reason) {

        }

        @Override
        public void onPlayerError(ExoPlaybackException playbackException) {

        }

        @Override
        public void onCues(List<Cue> cues) {

        }

        @Override
        public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {

        }

        @Override
        public void onRenderedFirstFrame() {

        }
    };

    /**
     * The listener is removed before the controller is released, so teardown triggers no card
     * updates. Nulling the field makes the next qualifying bind build a fresh controller.
     */
    @Override
    public void release() {
        if (controller != null) {
            controller.removeListener(playerListener);
            controller.release();
            controller = null;
        }
    }

    @NonNull
    @Override
    public View getPlayerView() {
        return playerView;
    }

    @Override
    public boolean isMostlyVisible() {
        // A ratio of 0.3 or more counts as mostly visible; for example 0.29 returns false. bind
        // and loadVideo both use this to decide whether to show the player.
        return ViewVisibility.visibleRatio(this, itemView.getParent()) >= 0.3;
    }

    /**
     * The SearchCallback and volume callbacks are empty, so image loading results and volume
     * changes cause no card updates here.
     */
    @Override
    public void onSuccess() {

    }

    @Override
    public void onVolumeChanged(@NonNull VolumeState volumeState) {

    }

    @Override
    public void onFailure2() {

    }

    /**
     * bind splits on whether a stream URI is known. Without one, the card either waits for an
     * overlay tap or starts extraction. With one, a mostly visible card either initializes the
     * controller or shows the overlay, and any other card hides all three views.
     */
    @Override
    public void bind(@NonNull final Container container, @NonNull PlaybackInfo playbackInfo) {

        // No URI yet, so the player view is hidden whichever branch follows.
        if (videoUri == null) {
            playerView.setVisibility(View.GONE);
            // && binds tighter than ||, so this reads as (no autoplay and not requested) or
            // sponsored. Example: a sponsored card with autoplay on still gets the overlay. A
            // non-sponsored card with autoplay off but loadRequested true goes straight to
            // loading.
            if (!AnalyticsTracker.getInstance().isAutoPlayAllowed() && !loadRequested || socialItem.isSponsored()) {
                playerView.setVisibility(View.GONE);
                playOverlay.setVisibility(View.VISIBLE);
                // Overlay tap without a URI: it resumes an attached, visible player if one exists.
                // Otherwise it shows the loading bar, marks the card as requested and starts
                // extraction for this row.
                playOverlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SocialCardBinder.getInstance().stopFloatingVideo((Activity) context);
                        try {
                            JSONObject floatingObj = new JSONObject();
                            floatingObj.put("floatingtype", 0);
                            floatingObj.put("revid", socialItem.getOwner().getFeedId());
                            EventBus.getDefault().post(new JsonHolder(floatingObj));
                        } catch (Exception ee) {

                        }
                        playOverlay.setVisibility(View.GONE);

                        try {
                            if (playerView != null && playerView.getVisibility() == View.VISIBLE && playerView.getPlayer() != null) {

                                playerView.getPlayer().setPlayWhenReady(true);
                            } else {
                                loadingBar.setVisibility(View.VISIBLE);
                                loadRequested = true;
                                loadVideo(socialItem, itemPosition, container);
                            }
                        } catch (Exception ee) {

                        }
                    }
                });
            } else {
                // Auto-load path. Extraction starts only from the NEW or IDLE state, and the item
                // is set to LOADING first, so a rebind while extraction is pending does not start
                // a second one.
                playerView.setVisibility(View.GONE);
                loadingBar.setVisibility(View.VISIBLE);
                if (socialItem.getPosition() == FeedItem.STATE_NEW || socialItem.getPosition() == FeedItem.STATE_IDLE) {
                    socialItem.setPosition(FeedItem.STATE_LOADING);
                    loadVideo(socialItem, itemPosition, container);
                }
            }
        } else {
            // "-1" is the subtitle loadVideo writes when extraction fails or returns an empty URL.
            // setItem still parses it into a non-null URI, so this check is what hides the card.
            if (socialItem.getSubtitle() != null && socialItem.getSubtitle().equalsIgnoreCase("-1")) {
                playOverlay.setVisibility(View.GONE);
                loadingBar.setVisibility(View.GONE);
                playerView.setVisibility(View.GONE);
            } else {
                // Only a card at least 30% visible starts playback. A less visible card hides its
                // overlay, loading bar and player, and gets no controller.
                if (isMostlyVisible()) {


                    // The same autoplay/loadRequested gate as the ready state applies here, and
                    // sponsored cards initialize a controller in this branch only once requested.
                    if (videoUri != null && (AnalyticsTracker.getInstance().isAutoPlayAllowed() || loadRequested) && (!socialItem.isSponsored() || loadRequested)) {


                        playOverlay.setVisibility(View.GONE);
                        playerView.setVisibility(View.VISIBLE);
                        // Installed even though the overlay is hidden right above. The ready-state
                        // gate can show the overlay again later, and this listener then handles
                        // that tap.
                        playOverlay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                SocialCardBinder.getInstance().stopFloatingVideo((Activity) context);
                                try {
                                    JSONObject floatingObj = new JSONObject();
                                    floatingObj.put("floatingtype", 0);
                                    floatingObj.put("revid", socialItem.getOwner().getFeedId());
                                    EventBus.getDefault().post(new JsonHolder(floatingObj));
                                } catch (Exception ee) {

                                }
                                playOverlay.setVisibility(View.GONE);

                                try {
                                    if (playerView != null && playerView.getVisibility() == View.VISIBLE && playerView.getPlayer() != null) {
                                        loadRequested = true;
                                        playerView.getPlayer().setPlayWhenReady(true);
                                    } else {
                                        loadRequested = true;
                                        // No player is attached yet, so the container is asked to
                                        // refresh playback. With loadRequested now true, the
                                        // following bind passes the gate.
                                        container.refreshPlayback();
                                    }
                                } catch (Exception ee) {

                                }
                            }
                        });
                        // One controller per holder, reused across binds. The listener is added
                        // only when the controller is created, so repeated binds do not register
                        // it twice. initialize then runs on every qualifying bind with the current
                        // container and playback info.
                        if (controller == null) {
                            controller = new VideoPlaybackController(this, videoUri);
                            controller.addListener(playerListener);
                        }
                        controller.initialize(container, playbackInfo);
                    } else {
                        // The gate failed: the player stays hidden and the overlay waits for a
                        // tap. The tap sets loadRequested so the next pass goes ahead.
                        playerView.setVisibility(View.GONE);
                        playOverlay.setVisibility(View.VISIBLE);
                        playOverlay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                SocialCardBinder.getInstance().stopFloatingVideo((Activity) context);
                                try {
                                    JSONObject floatingObj = new JSONObject();
                                    floatingObj.put("floatingtype", 0);
                                    floatingObj.put("revid", socialItem.getOwner().getFeedId());
                                    EventBus.getDefault().post(new JsonHolder(floatingObj));
                                } catch (Exception ee) {

                                }
                                playOverlay.setVisibility(View.GONE);
                                try {
                                    if (playerView != null && playerView.getVisibility() == View.VISIBLE && playerView.getPlayer() != null) {
                                        loadRequested = true;
                                        playerView.getPlayer().setPlayWhenReady(true);
                                    } else {
                                        loadRequested = true;
                                        container.refreshPlayback();
                                    }
                                } catch (Exception ee) {

                                }
                            }
                        });
                    }
                } else {
                    playOverlay.setVisibility(View.GONE);
                    loadingBar.setVisibility(View.GONE);
                    playerView.setVisibility(View.GONE);
                }
            }
        }


    }

    /**
     * Does nothing while no controller exists, for example for cards that have not passed the gate
     * yet.
     */
    @Override
    public void play() {
        if (controller != null) {
            controller.play();
        }
    }

    @NonNull
    @Override
    public PlaybackInfo getPlaybackInfo() {
        // Returns a fresh PlaybackInfo instead of null when there is no controller, so callers
        // always get an object.
        return controller != null ? controller.getPlaybackInfo() : new PlaybackInfo();
    }

    @Override
    public int getPlayOrder() {
        // Play order follows adapter position, so cards higher in the list come first.
        return getAdapterPosition();
    }

    @Override
    public boolean isPlaying() {
        return controller != null && controller.isPlaying();
    }

    @Override
    public void pause() {

        if (controller != null) {

            controller.pause();

        }
    }


    /**
     * setItem must run before bind for each row, because it resets the request flag and the stream
     * URI that bind reads. Position 0 counts as requested unless the floating video service is
     * playing, so the first card passes the gate even with autoplay off.
     */
    void setItem(int position, Container container, FeedItem feedItem) {
        loadRequested = false;
        itemPosition = position;
        this.socialItem = feedItem;
        if (position == 0 && FloatingVideoService.getPlaybackState() != FloatingVideoService.STATE_PLAYING) {
            loadRequested = true;

        }

        // The URI comes from the item's subtitle, where loadVideo stores the extracted URL.
        // Example: a subtitle of "  " trims to length 0 and gives null, so bind takes the loading
        // path. A subtitle of "-1" gives a non-null URI that bind then treats as failed.
        if (socialItem.getSubtitle() != null && socialItem.getSubtitle().trim().length() > 0) {
            videoUri = Uri.parse(socialItem.getSubtitle());
        } else {
            videoUri = null;
        }


    }

    /**
     * Opens SocialCommentActivity for the item. When the player's position can be read, it passes
     * a PlaybackInfo with resume window 0 and that position, and starts with
     * startActivityForResult using request code 89. If building the playback info throws, for
     * example with no player attached, the catch starts the plain intent instead.
     */
    public void openComments(int position, Activity activity, FeedItem item) {

        Intent intent = new Intent(activity, SocialCommentActivity.class);
        intent.putExtra("type", "3");
        // For a SHARE post, the comments belong to the original post, so its review id fills both
        // extras. Every other post uses the owner's own review id.
        if (item.getOwner().getPostType() != null && item.getOwner().getPostType().trim().length() > 0 && item.getOwner().getPostType().trim().equals("SHARE")) {
            intent.putExtra("review_id", String.valueOf(item.getShareInfo().getOriginalPost().getReviewId()));
            intent.putExtra("internal_review_id", String.valueOf(item.getShareInfo().getOriginalPost().getReviewId()));
        } else {
            intent.putExtra("review_id", String.valueOf(item.getOwner().getReviewId()));
            intent.putExtra("internal_review_id", String.valueOf(item.getOwner().getReviewId()));
        }
        intent.putExtra("mBName", item.getBusinessName());
        intent.putExtra("docId", item.getDocId());
        intent.putExtra("mAge", item.getOwner().getAge());
        ArrayList<FeedItem> data = new ArrayList();
        data.add(item);
        intent.putParcelableArrayListExtra("SOCIAL_DATA", data);
        try {
            if (playerView != null && getPlaybackInfo() != null) {
                PlaybackInfo playbackInfo = new PlaybackInfo();
                playbackInfo.setResumeWindow(0);
                playbackInfo.setResumePosition(playerView.getPlayer().getCurrentPosition());
                // The volume state is built as false with 1.0f for the comment screen, whatever
                // the card's current volume is.
                playbackInfo.setVolumeState(new VolumeState(false, 1.0f));
                intent.putExtra("jd:more_videos:playback_info", playbackInfo);
                intent.putExtra("setresult", true);
                activity.startActivityForResult(intent, 89);
            } else {
                activity.startActivity(intent);
            }
            activity.overridePendingTransition(R.anim.slide_out_top, R.anim.slide_out);
        } catch (Exception ee) {
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.slide_out_top, R.anim.slide_out);
        }

    }


    /**
     * Holds at most one pending auto-hide at a time. Both touch listeners replace it after
     * cancelling the one already posted.
     */
    protected Runnable hideControlsTask;

    /**
     * Removes only the task currently held. A task that was posted and then replaced without a
     * cancel would not be removed by this.
     */
    public void cancelHideControls() {
        if (handler != null && hideControlsTask != null) {
            handler.removeCallbacks(hideControlsTask);
        }
    }

    /**
     * Makes the bookmark area open the comment screen for this row's item.
     */
    private void bindRowClick(final VideoItemViewHolder2 holder, final int position, final FeedItem item, final Activity mainActivity) {
        holder.bookmarkContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openComments(position, mainActivity, item);
            }
        });
    }

    /**
     * Shows comment and share texts from the global counts when any of comments, shares or loves
     * is above zero. A count above 1 uses compact formatting with the plural string, falling back
     * to the raw number if formatting throws. A count of exactly 1 uses the singular string.
     * Otherwise, footer visibility depends on reactions.
     */
    public void bindStats(final VideoItemViewHolder2 holder, final int position, final FeedItem item, final SocialCallback callback, final Activity mainActivity) {
        // Loves alone are enough to show the comments container. In that case both the comment and
        // share texts are hidden, and their click listeners are cleared so a reused row keeps no
        // old action.
        if (item.getGlobalCount().getCommentCount() > 0 || item.getGlobalCount().getShareCount() > 0 || item.getGlobalCount().getLoveCount() > 0) {


            holder.commentsContainer.setVisibility(View.VISIBLE);
            if (item.getGlobalCount().getCommentCount() > 0) {
                if (item.getGlobalCount().getCommentCount() > 1) {
                    try {
                        // Example: 1 comment gives "1 " plus the singular string. 1500 gives
                        // formatCompactNumber's text plus the plural string.
                        holder.distanceText.setText(HomepageHelper.formatCompactNumber(item.getGlobalCount().getCommentCount()) + " " + VectorApp.getInstance().getResources().getString(R.string.txt_comments));
                    } catch (Exception e) {
                        holder.distanceText.setText(item.getGlobalCount().getCommentCount() + " " + VectorApp.getInstance().getResources().getString(R.string.txt_comments));
                    }
                } else {
                    holder.distanceText.setText(item.getGlobalCount().getCommentCount() + " " + VectorApp.getInstance().getResources().getString(R.string.txt_comment));
                }
                holder.distanceText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openComments(position, mainActivity, item);
                    }
                });
                holder.footerLayout.setVisibility(View.VISIBLE);
                holder.distanceText.setVisibility(View.VISIBLE);
            } else {
                holder.distanceText.setVisibility(View.GONE);
                holder.distanceText.setOnClickListener(null);
            }


            if (item.getGlobalCount().getShareCount() > 0) {
                if (item.getGlobalCount().getShareCount() > 1) {
                    try {
                        holder.ratingText.setText(HomepageHelper.formatCompactNumber(item.getGlobalCount().getShareCount()) + " " + VectorApp.getInstance().getResources().getString(R.string.txt_shares));
                    } catch (Exception e) {
                        holder.ratingText.setText(item.getGlobalCount().getShareCount() + " " + VectorApp.getInstance().getResources().getString(R.string.txt_shares));
                    }
                } else {
                    holder.ratingText.setText(item.getGlobalCount().getShareCount() + " " + VectorApp.getInstance().getResources().getString(R.string.txt_share));
                }
                holder.footerLayout.setVisibility(View.VISIBLE);
                holder.ratingText.setVisibility(View.VISIBLE);
                holder.ratingText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        SocialCardBinder.getInstance().shareViaAppList(mainActivity, item, false, holder.ratingText, callback);

                    }
                });
            } else {
                holder.ratingText.setVisibility(View.GONE);
                holder.ratingText.setOnClickListener(null);
            }

        } else {

            // The empty list is replaced at once by the ids mapped from the reactions. The footer
            // shows only when the reaction count is positive and at least one id came back.
            List<Integer> reactionList = new ArrayList<>();
            reactionList = SocialCardBinder.getInstance().getReactionIds(item.getGlobalCount().getReactions());

            if (item.getGlobalCount().getReactionCount() > 0 && reactionList.size() > 0) {
                holder.footerLayout.setVisibility(View.VISIBLE);
            } else {
                holder.footerLayout.setVisibility(View.GONE);
            }

            holder.commentsContainer.setVisibility(View.GONE);

        }
    }

    /**
     * Fills a card from its page data: image, title, duration, location, and redirect buttons or
     * list. It then sets love, comment and share counts, taken from the share counts for SHARE
     * posts and from the global counts otherwise. It ends with bindStats and bindRowClick.
     */
    public void bindItem(final VideoItemViewHolder2 holder, final FeedItem item, final int position, final Activity mainActivity, final PlaybackOptionsListener optionsListener, final SocialCallback callback) {

        if (item.getPageData().getImageUrl() != null && item.getPageData().getImageUrl().trim().length() > 0) {
            // This holder is passed as the image loader's SearchCallback. Its callback methods are
            // empty, so load results do not change the card.
            ImageLoaderHelper.loadImage(mainActivity, item.getPageData().getImageUrl(), holder.subtitleText, item.isReady(), item.isLocked(), optionsListener, position, false, false, -1, this);
            holder.subtitleText.setVisibility(View.VISIBLE);
        } else {
            holder.subtitleText.setVisibility(View.GONE);
        }


        if (item.getPageData().getTitle() != null && item.getPageData().getTitle().trim().length() > 0) {
            holder.authorText.setText(item.getPageData().getTitle());
            holder.authorText.setVisibility(View.VISIBLE);
        } else {
            holder.authorText.setVisibility(View.GONE);
        }


        if (item.getPageData().getDuration() != null && item.getPageData().getDuration().trim().length() > 0) {
            holder.durationText.setText(item.getPageData().getDuration());
            holder.durationText.setVisibility(View.VISIBLE);
        } else {
            holder.durationText.setVisibility(View.GONE);
        }

        // The check only guards a null location. When a location exists, its name must be
        // non-null, because it is trimmed straight away.
        if (item.getPageData().getLocation() != null && item.getPageData().getLocation().getName().trim().length() > 0) {
            holder.locationText.setText(item.getPageData().getLocation().getName());
            holder.locationText.setVisibility(View.VISIBLE);
        } else {
            holder.locationText.setVisibility(View.GONE);
        }


        // More than one redirect gives a horizontal list of items. Exactly one gives a single
        // tinted header button. None hides the list, the card container and the header.
        if (item.getPageData().getRedirects() != null && item.getPageData().getRedirects().size() > 0) {
            if (item.getPageData().getRedirects() != null && item.getPageData().getRedirects().size() > 1) {
                holder.cardContainer.setVisibility(View.GONE);
                holder.headerLayout.setVisibility(View.GONE);
                holder.tagsList.setVisibility(View.VISIBLE);
                // The list's views, layout manager and adapter are all cleared so a reused row
                // gets rebuilt from this item's redirects.
                holder.tagsList.removeAllViews();
                holder.tagsList.setLayoutManager(null);
                holder.tagsList.setAdapter(null);
                // After the reset above, the layout manager is null here, so a new horizontal
                // manager and a new SearchItemAdapter over the redirects are installed.
                if (holder.tagsList.getLayoutManager() == null) {
                    LinearLayoutManager layoutManager = new LinearLayoutManager(mainActivity, RecyclerView.HORIZONTAL, false);
                    holder.tagsList.setLayoutManager(layoutManager);
                    if (holder.tagsList.getAdapter() == null) {
                        SearchItemAdapter searchItemAdapter = new SearchItemAdapter(mainActivity, item.getPageData().getRedirects(), true);
                        holder.tagsList.setAdapter(searchItemAdapter);
                    }
                } else {
                    SearchItemAdapter searchItemAdapter = new SearchItemAdapter(mainActivity, item.getPageData().getRedirects(), true);
                    holder.tagsList.setAdapter(searchItemAdapter);
                }

            } else if (item.getPageData().getRedirects() != null && item.getPageData().getRedirects().size() == 1) {
                holder.tagsList.setVisibility(View.GONE);
                holder.cardContainer.setVisibility(View.GONE);
                // The single redirect's button text goes on both viewCountText and headerText.
                // Both click paths send that redirect to HomepageHelper.handleHomeAction.
                holder.viewCountText.setText(item.getPageData().getRedirects().get(0).getTxnBtnTxt());
                holder.viewCountText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HomepageHelper.handleHomeAction(mainActivity, item.getPageData().getRedirects().get(0));
                    }
                });
                holder.headerLayout.setVisibility(View.VISIBLE);
                holder.headerText.setText(item.getPageData().getRedirects().get(0).getTxnBtnTxt());
                try {
                    // A page button color tints the header background; without one, a fixed
                    // fallback color is used. If the string cannot be parsed, Color.parseColor
                    // throws IllegalArgumentException, which the catch absorbs, leaving the tint
                    // unchanged.
                    if (item.getPageData().getButtonColor() != null && item.getPageData().getButtonColor().trim().length() > 0) {
                        Drawable wrappedDrawable = DrawableCompat.wrap(holder.headerLayout.getBackground());
                        DrawableCompat.setTint(wrappedDrawable, Color.parseColor(item.getPageData().getButtonColor()));
                        holder.headerLayout.setBackground(wrappedDrawable);
                    } else {
                        Drawable wrappedDrawable = DrawableCompat.wrap(holder.headerLayout.getBackground());
                        DrawableCompat.setTint(wrappedDrawable, Color.parseColor("#f59f0a"));
                        holder.headerLayout.setBackground(wrappedDrawable);
                    }
                } catch (Exception e) {

                }
                // This listener goes on this holder's own headerLayout, not on the passed
                // holder's. It runs the redirect and, when the page has an ad tag, tracks an "ad"
                // event labelled "button_" plus the title.
                headerLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HomepageHelper.handleHomeAction(mainActivity, item.getPageData().getRedirects().get(0));

                        try {
                            if (item.getPageData().getAdTag() != null && item.getPageData().getAdTag().trim().length() > 0) {
                                AnalyticsTracker.getInstance().trackEvent("ad", "button_" + item.getPageData().getTitle());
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


        // For SHARE posts, loves, comments and shares come from the share counts instead of the
        // global counts.
        if (item.getOwner().getPostType() != null && item.getOwner().getPostType().trim().length() > 0 && item.getOwner().getPostType().trim().equals("SHARE")) {

            // The plural loves string is used for a count of 1 as well as for larger counts; only
            // the formatting differs.
            if (item.getGlobalShareCount().getLoveCount() > 0) {
                if (item.getGlobalShareCount().getLoveCount() > 1) {
                    try {
                        holder.categoryText.setText(HomepageHelper.formatCompactNumber(item.getGlobalShareCount().getLoveCount()) + " " + VectorApp.getInstance().getResources().getString(R.string.txt_loves));
                    } catch (Exception e) {
                        holder.categoryText.setText(item.getGlobalShareCount().getLoveCount() + " " + VectorApp.getInstance().getResources().getString(R.string.txt_loves));
                    }
                } else {
                    holder.categoryText.setText(item.getGlobalShareCount().getLoveCount() + " " + VectorApp.getInstance().getResources().getString(R.string.txt_loves));

                }
                holder.categoryText.setVisibility(View.VISIBLE);
            } else {
                holder.categoryText.setVisibility(View.GONE);
            }

            // Comments or shares above zero show the container. Loves alone do not show it in this
            // branch.
            if (item.getGlobalShareCount().getCommentCount() > 0 || item.getGlobalShareCount().getShareCount() > 0) {


                holder.commentsContainer.setVisibility(View.VISIBLE);
                if (item.getGlobalShareCount().getCommentCount() > 0) {
                    if (item.getGlobalShareCount().getCommentCount() > 1) {
                        try {
                            holder.distanceText.setText(HomepageHelper.formatCompactNumber(item.getGlobalShareCount().getCommentCount()) + " " + VectorApp.getInstance().getResources().getString(R.string.txt_comments));
                        } catch (Exception e) {
                            holder.distanceText.setText(item.getGlobalShareCount().getCommentCount() + " " + VectorApp.getInstance().getResources().getString(R.string.txt_comments));
                        }
                    } else {
                        holder.distanceText.setText(item.getGlobalShareCount().getCommentCount() + " " + VectorApp.getInstance().getResources().getString(R.string.txt_comment));
                    }
                    holder.distanceText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openComments(position, mainActivity, item);
                        }
                    });
                    holder.distanceText.setVisibility(View.VISIBLE);
                } else {
                    holder.distanceText.setVisibility(View.GONE);
                    holder.distanceText.setOnClickListener(null);
                }


                if (item.getGlobalShareCount().getShareCount() > 0) {
                    if (item.getGlobalShareCount().getShareCount() > 1) {
                        try {
                            holder.ratingText.setText(HomepageHelper.formatCompactNumber(item.getGlobalShareCount().getShareCount()) + " " + VectorApp.getInstance().getResources().getString(R.string.txt_shares));
                        } catch (Exception e) {
                            holder.ratingText.setText(item.getGlobalShareCount().getShareCount() + " " + VectorApp.getInstance().getResources().getString(R.string.txt_shares));
                        }
                    } else {
                        holder.ratingText.setText(item.getGlobalShareCount().getShareCount() + " " + VectorApp.getInstance().getResources().getString(R.string.txt_shares));
                    }
                    holder.ratingText.setVisibility(View.VISIBLE);
                    holder.ratingText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SocialCardBinder.getInstance().shareViaAppList(mainActivity, item, false, holder.shareCountText, callback);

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
            // Non-share posts: the same love, comment and share layout, driven by the global
            // counts.
            if (item.getGlobalCount().getLoveCount() > 0) {
                if (item.getGlobalCount().getLoveCount() > 1) {
                    try {
                        holder.categoryText.setText(HomepageHelper.formatCompactNumber(item.getGlobalCount().getLoveCount()) + " " + VectorApp.getInstance().getResources().getString(R.string.txt_loves));
                    } catch (Exception e) {
                        holder.categoryText.setText(item.getGlobalCount().getLoveCount() + " " + VectorApp.getInstance().getResources().getString(R.string.txt_loves));
                    }
                } else {
                    holder.categoryText.setText(item.getGlobalCount().getLoveCount() + " " + VectorApp.getInstance().getResources().getString(R.string.txt_loves));

                }
                holder.categoryText.setVisibility(View.VISIBLE);
            } else {
                holder.categoryText.setVisibility(View.GONE);
            }


            if (item.getGlobalCount().getCommentCount() > 0 || item.getGlobalCount().getShareCount() > 0) {


                holder.commentsContainer.setVisibility(View.VISIBLE);
                if (item.getGlobalCount().getCommentCount() > 0) {
                    if (item.getGlobalCount().getCommentCount() > 1) {
                        try {
                            holder.distanceText.setText(HomepageHelper.formatCompactNumber(item.getGlobalCount().getCommentCount()) + " " + VectorApp.getInstance().getResources().getString(R.string.txt_comments));
                        } catch (Exception e) {
                            holder.distanceText.setText(item.getGlobalCount().getCommentCount() + " " + VectorApp.getInstance().getResources().getString(R.string.txt_comments));
                        }
                    } else {
                        holder.distanceText.setText(item.getGlobalCount().getCommentCount() + " " + VectorApp.getInstance().getResources().getString(R.string.txt_comment));
                    }
                    holder.distanceText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openComments(position, mainActivity, item);
                        }
                    });
                    holder.distanceText.setVisibility(View.VISIBLE);
                } else {
                    holder.distanceText.setVisibility(View.GONE);
                    holder.distanceText.setOnClickListener(null);
                }


                if (item.getGlobalCount().getShareCount() > 0) {
                    if (item.getGlobalCount().getShareCount() > 1) {
                        try {
                            holder.ratingText.setText(HomepageHelper.formatCompactNumber(item.getGlobalCount().getShareCount()) + " " + VectorApp.getInstance().getResources().getString(R.string.txt_shares));
                        } catch (Exception e) {
                            holder.ratingText.setText(item.getGlobalCount().getShareCount() + " " + VectorApp.getInstance().getResources().getString(R.string.txt_shares));
                        }
                    } else {
                        holder.ratingText.setText(item.getGlobalCount().getShareCount() + " " + VectorApp.getInstance().getResources().getString(R.string.txt_shares));
                    }
                    holder.ratingText.setVisibility(View.VISIBLE);
                    holder.ratingText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SocialCardBinder.getInstance().shareViaAppList(mainActivity, item, false, holder.shareCountText, callback);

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


        // With a named location, the menu area opens that name through HomepageHelper.openUrl.
        // Otherwise the listener is cleared so a reused row keeps no old action.
        if (item.getPageData().getLocation() != null && item.getPageData().getLocation().getName().trim().length() > 0) {
            holder.menuContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomepageHelper.openUrl(mainActivity, item.getPageData().getLocation().getName());
                }
            });
        } else {
            holder.menuContainer.setOnClickListener(null);
        }

        // bindStats runs after the counts above and sets the comment and share texts and the
        // container visibility again from the global counts. Its values are the ones that remain
        // on screen.
        bindStats(holder, position, item, callback, mainActivity);
        bindRowClick(holder, position, item, mainActivity);


    }


    /**
     * Extracts the video id from the page's video URL and asks YoutubeStreamExtractor for streams.
     * The listener stores the first audio stream URL as the item's subtitle and in videoUri, or
     * stores "-1" when there is none, then asks the adapter to rebind the row. The item state ends
     * as LOADED on both success and failure.
     */
    public void loadVideo(final FeedItem item, final int position, final Container container) {
        try {
            String videoId = "";
            if (item.getPageData().getVideoUrl().contains("watch?v=")) {
                String[] array = item.getPageData().getVideoUrl().split("\\?");
                videoId = array[array.length - 1];
                videoId = videoId.replace("v=", "");
            } else {
                String[] array = item.getPageData().getVideoUrl().split("/");
                videoId = array[array.length - 1];
            }

            final String url = watchUrlPrefix + videoId;
            YoutubeStreamExtractor youtubeStreamExtractor = new YoutubeStreamExtractor(new YoutubeStreamExtractor.ExtractorListner() {
                @Override
                public void onExtractionDone(List<YTMedia> videoStreams, List<YTMedia> audioStreams, List<YTSubtitles> subtitles, YoutubeMeta meta) {

                    // Set to LOADED before anything else, so bind's NEW/IDLE check does not start
                    // extraction again for this item.
                    item.setPosition(FeedItem.STATE_LOADED);


                    String videoUri = "";
                    // Only the first entry in audioStreams is used. An empty or null list leaves
                    // the URL empty and takes the failure branch.
                    if (audioStreams != null && audioStreams.size() > 0) {
                        videoUri = audioStreams.get(0).getUrl();
                    }
                    try {
                        if (videoUri != null && videoUri.trim().length() > 0) {


                            // The container's layout manager must be a LinearLayoutManager.
                            // Otherwise the cast throws, the catch absorbs it, and the URL is not
                            // stored.
                            int lastVisiblePosition = ((LinearLayoutManager) container.getLayoutManager())
                                    .findLastVisibleItemPosition();

                            int firstVisiblePosition = ((LinearLayoutManager) container.getLayoutManager())
                                    .findFirstVisibleItemPosition();
                            item.setPosition(FeedItem.STATE_LOADED);
                            loadingBar.setVisibility(View.GONE);
                            if (isMostlyVisible()) {
                                playerView.setVisibility(View.VISIBLE);
                            } else {
                                playerView.setVisibility(View.GONE);
                            }
                            // The URL is stored on the item so that setItem can rebuild videoUri
                            // from it on any later bind. It is also stored on this holder for the
                            // current bind.
                            item.setSubtitle(videoUri);
                            videoUri = item.getSubtitle();
                            CardViewHolder.this.videoUri = Uri.parse(videoUri);

                            // The row is rebound only when it is mostly visible and inside the
                            // visible range; for example position 5 with range 3 to 6 qualifies. A
                            // row off screen is bound with the stored URL when it scrolls back in.
                            // The single & still evaluates both range checks.
                            if (isMostlyVisible() && position <= lastVisiblePosition & position >= firstVisiblePosition) {
                                adapter.notifyItemChanged(position);
                            }
                        } else {
                            // An empty URL is treated as a failure: "-1" is stored and the row is
                            // rebound, so bind hides all of its playback views.
                            loadingBar.setVisibility(View.GONE);
                            playerView.setVisibility(View.GONE);
                            item.setSubtitle("-1");

                            adapter.notifyItemChanged(position);
                        }
                    } catch (Exception e) {

                    }


                }

                @Override
                public void onExtractionGoesWrong(ExtractorException e) {

                    // Failure ends the same way as an empty URL: the item is LOADED with subtitle
                    // "-1", and the rebound row shows no player.
                    item.setPosition(FeedItem.STATE_LOADED);

                    try {
                        loadingBar.setVisibility(View.GONE);
                        playerView.setVisibility(View.GONE);
                        item.setSubtitle("-1");

                        adapter.notifyItemChanged(position);
                    } catch (Exception ee) {

                    }

                }

            });
            // Extraction is requested with the short youtu.be form of the same id, after
            // useDefaultLogin. Any exception thrown while building the request is swallowed, so
            // the item keeps whatever state it had.
            youtubeStreamExtractor.useDefaultLogin().Extract("https://youtu.be/" + videoId);

        } catch (Exception e) {

        }

    }
}
