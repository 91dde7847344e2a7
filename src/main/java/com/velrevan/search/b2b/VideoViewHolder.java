/*
 * Binds one JSON video item into a feed row and drives its player controls. bindData must come
 * first: it sizes the player and thumbnail, loads the thumbnail, sets the volume button from a
 * stored flag and wires the volume and play/pause clicks. bind, from Playable, then either starts
 * a VideoPlaybackController or shows a placeholder that waits for a tap. playerListener turns
 * player states into the play/pause button's tag (3 playing, -1 paused, 4 ended), which clicks and
 * gestures read back, and reports them to the PlayerCallback. While the static inFullScreen is
 * set, it forwards states to FullScreenGeneralVideo instead.
 */
package com.velrevan.search.b2b;

import android.app.Activity;
import android.content.Intent;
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
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.social.Container;
import com.velrevan.search.social.Playable;
import com.velrevan.search.social.PlayerListener;
import com.google.android.exoplayer2.ui.PlayerView;
import com.velrevan.search.social.SocialCardBinder;
import com.velrevan.search.social.VideoGestureListener;
import com.velrevan.search.social.VideoPlaybackController;
import com.velrevan.search.social.VideoPlayer;
import com.velrevan.search.social.ViewVisibility;
import com.velrevan.search.social.controls.PlaybackInfo;
import com.velrevan.search.social.events.JsonHolder;
import com.velrevan.search.social.news.FullCoverageFragment;
import com.velrevan.search.social.video.VideoPlaybackCallback;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

public class VideoViewHolder extends RecyclerView.ViewHolder implements Playable
{
    /**
     * Its tag, 1 or 0, tracks the stored flag. The click handler branches on the tag, not on the
     * preference.
     */
    protected final AppCompatImageView volumeButton;
    /**
     * Created on the thread that builds the holder; it runs the delayed show and hide tasks on
     * that thread's looper.
     */
    protected final Handler handler = new Handler();
    protected final ImageView thumbnail;
    /**
     * Its tag is the row's playback state as playerListener and the click handlers last set it.
     * Handlers branch on this tag instead of asking the player.
     */
    protected final AppCompatImageView playPauseButton;
    /**
     * At most one pending task is tracked. Each new one is preceded by cancelScheduledHide, so an
     * older task cannot fire after it.
     */
    protected Runnable hideRunnable;

    public final AppCompatImageView playIcon;
    public final RelativeLayout placeholderLayout;
    public final RelativeLayout videoContainer;

    /**
     * Made lazily by bind and cleared by release. While it is null, stop and pause do nothing,
     * isPlaying is false and getVideoState returns a fresh PlaybackInfo.
     */
    @Nullable private VideoPlaybackController controller;
    PlayerView playerView;
    @Nullable private Uri videoUri;
    private PlayerCallback feedCallback;
    private JSONObject videoData;
    private String videoUrl;
    private Activity activity;
    /**
     * Static, so one flag serves every holder. Once openFullScreen sets it, each holder's
     * playerListener forwards states to the full screen and leaves its own row's controls alone.
     */
    public static boolean inFullScreen;
    private Fragment fragment;
    /**
     * The position given to the last bindData. It is the one checked for visibility and passed to
     * feedCallback.seekTo when playback starts.
     */
    int position = 0;
    /**
     * Set when the row was visible at bind time or the placeholder was tapped. It lets bind and
     * the ready state play even with global autoplay off, and it is cleared once playback starts.
     */
    private boolean autoPlay = false;

    /**
     * Finds the row's views and routes each touch on the player through a gesture detector. The
     * click handlers are wired later, in bindData and bind.
     */
    public VideoViewHolder(View itemView, Activity activity)
    {
        super(itemView);
        this.activity = activity;
        playerView = itemView.findViewById(R.id.video_view);
        thumbnail = itemView.findViewById(R.id.thumbnail);
        volumeButton = itemView.findViewById(R.id.volume_control);
        ProgressBar progressBar = itemView.findViewById(R.id.progress_bar);
        playIcon = itemView.findViewById(R.id.video_play_button);
        placeholderLayout = itemView.findViewById(R.id.video_placeholder_layout);
        playPauseButton = itemView.findViewById(R.id.playPauseButton);
        videoContainer = itemView.findViewById(R.id.video_container);



        // Of these callbacks only onPageChanged and onPageSelected act; the rest are empty.
        final GestureDetector gestureDetector = new GestureDetector(activity, new VideoGestureListener(0, new VideoPlaybackCallback()
        {
            @Override
            public void onVideoPrepared(RecyclerView.ViewHolder holder, int pos, MediaPlayer mediaPlayer) {

            }

            @Override
            public void onPageChanged(int pos)
            {
                // only while playing (tag 3)
                if (playPauseButton.getTag() != null && (int) playPauseButton.getTag() == 3)
                {
                    // While playing, the button is hidden at once. The task stored in hideRunnable
                    // then shows it again with the pause icon after 200 ms, unless a later touch
                    // or cancel removes it first.
                    cancelScheduledHide();
                    playPauseButton.setVisibility(View.GONE);
                    hideRunnable = new Runnable() {
                        @Override
                        public void run()
                        {
                            playPauseButton.setImageResource(R.drawable.pause_btn_icon);
                            playPauseButton.setVisibility(View.VISIBLE);
                        }
                    };
                    handler.postDelayed(hideRunnable, 200);
                }
            }

            @Override
            public void onPageSelected(int pos) {

                try {
                    // getVideoState never returns null, so only playerView is really checked.
                    // openFullScreen itself returns early unless the player is ready, and any
                    // exception here is dropped.
                    if (playerView != null && getVideoState() != null)
                    {
                        openFullScreen();
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onItemPlayed(RecyclerView.ViewHolder holder, int position) {

            }

            @Override
            public void onItemClicked(RecyclerView.ViewHolder holder, int position) {

            }

            @Override
            public void onItemLongClicked(RecyclerView.ViewHolder holder, int adapterPosition) {

            }

            @Override
            public void onItemVisible(RecyclerView.ViewHolder holder, int position) {

            }

            @Override
            public void onVideoCompleted(int position) {

            }

            @Override
            public void onPositionChanged(int position) {

            }
        }));


        playerView.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                boolean isActionUp = (event.getAction() == MotionEvent.ACTION_UP);
                // On finger up, any pending task is replaced by one that hides the button after
                // 2000 ms, and only if the tag still says playing then. Every touch, up or not,
                // still goes to the gesture detector, whose result is returned.
                if (isActionUp)
                {
                    cancelScheduledHide();
                    hideRunnable = new Runnable() {
                        @Override
                        public void run()
                        {
                            if (playPauseButton.getTag() != null && (int) playPauseButton.getTag() == 3)
                            {
                                playPauseButton.setVisibility(View.GONE);
                            }
                        }
                    };
                    handler.postDelayed(hideRunnable, 2000);
                }

                return gestureDetector.onTouchEvent(event);
            }
        });


    }

    /**
     * Only removes the task from the handler. hideRunnable keeps pointing at it, so a second call
     * is harmless.
     */
    public void cancelScheduledHide()
    {
        if (handler != null && hideRunnable != null) {
            handler.removeCallbacks(hideRunnable);
        }
    }



    /**
     * Must run before bind, since it sets videoUri, autoPlay and feedCallback, which bind and
     * playerListener read. Size, thumbnail and the volume button are set again on each call, so a
     * recycled holder takes this item's values.
     */
    public void bindData(int pos, JSONObject data, PlayerCallback callback)
    {
        position = pos;
        // Reset before the call, so if isPositionVisible throws, autoplay stays off instead of
        // keeping the recycled holder's old value.
        autoPlay = false;
        try {
            autoPlay = callback.isPositionVisible(position);
        } catch (Exception e) {

        }
        videoData = data;
        // A missing url gives an empty string in both fields.
        videoUrl = data.optString("url", "");
        feedCallback = callback;
        videoUri = Uri.parse(data.optString("url", ""));

        videoContainer.setVisibility(View.VISIBLE);

        try {
            // Width is the screen width in pixels. The default height is 330dp, e.g. 990px at
            // density 3.
            int width = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels;
            int height = (int) (330 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
            try {
                // asp is read as width:height. For a 1080px width, "16:9" gives 1080 / (16/9) =
                // 607, while "4:5" gives 1350, which is capped at 990 at density 3. A missing
                // colon or a bad number throws into the empty catch, which keeps the 330dp height
                // and the view's previous resize mode.
                if (data.optString("asp", "").trim().length() > 0) {
                    String aspArr[] = data.optString("asp", "").split(":");
                    height = (int) (width / (Float.parseFloat(aspArr[0]) / Float.parseFloat(aspArr[1])));
                    if (height >= (330 * VectorApp.getInstance().getResources().getDisplayMetrics().density)) {
                        height = (int) (330 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
                    }
                    playerView.setResizeMode(1);
                } else {
                    playerView.setResizeMode(3);
                }
            } catch (Exception e) {

            }
            // Player and thumbnail get the same size, so the thumbnail covers the player area.
            // Both casts expect RelativeLayout params, and a failure in either is swallowed.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
            lp.width = width;
            lp.height = height;
            playerView.setLayoutParams(lp);

            RelativeLayout.LayoutParams ltp = (RelativeLayout.LayoutParams) thumbnail.getLayoutParams();
            ltp.width = width;
            ltp.height = height;
            thumbnail.setLayoutParams(ltp);


        } catch (Exception e) {

        }

        try {
            // Only a non-empty thumbnail is loaded. Otherwise the image is cleared, so a recycled
            // holder does not keep its last one.
            if (data.optString("thumbnail", "").trim().length() > 0) {
                // Caches both the source and the resized image on disk (ALL) and loads the result
                // into the thumbnail view.
                DrawableRequestBuilder<String> Drawabledata = Glide
                        .with(VectorApp.getInstance())
                        .load(data.optString("thumbnail", ""));
                Drawabledata.dontAnimate();
                Drawabledata.crossFade();
                Drawabledata.diskCacheStrategy(DiskCacheStrategy.ALL);
                Drawabledata.into(thumbnail);
            } else {
                Glide.clear(thumbnail);
                thumbnail.setImageDrawable(null);
            }
        } catch (Exception e) {
            // A Glide exception is printed, and binding continues with the volume and click setup.
            e.printStackTrace();
        }




        // The stored flag, false by default, picks the button's starting state: true gives tag 1
        // and the speaker icon, false gives tag 0 and mute_unfilled. The player's volume is not
        // set here; that waits for the ready state or a tap.
        if (SharedPrefs.getBooleanOrDefault(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", Boolean.FALSE)) {
            volumeButton.setTag(1);
            volumeButton.setImageResource(R.drawable.speaker);
        } else {
            volumeButton.setTag(0);
            volumeButton.setImageResource(R.drawable.mute_unfilled);
        }
        // Acts only when a player is attached. Tag 1 sets volume 0F, tag 0 and mute_unfilled, and
        // stores false. Any other tag sets volume 1F, tag 1 and the speaker icon, and stores true,
        // so the choice carries to later videos through SharedPrefs.
        volumeButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                try {
                    VideoPlayer videoPlayer = (VideoPlayer) playerView.getPlayer();
                    if (videoPlayer != null)
                    {
                        if (volumeButton.getTag() != null && (int) volumeButton.getTag() == 1) {
                            ((VideoPlayer) playerView.getPlayer()).setVolume(0F);
                            volumeButton.setTag(0);
                            volumeButton.setImageResource(R.drawable.mute_unfilled);

                            SharedPrefs.putBoolean2(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", Boolean.FALSE);
                        } else {
                            ((VideoPlayer) playerView.getPlayer()).setVolume(1F);
                            volumeButton.setTag(1);
                            volumeButton.setImageResource(R.drawable.speaker);
                            SharedPrefs.putBoolean2(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", Boolean.TRUE);
                        }
                    }



                } catch (Exception e) {

                }
            }
        });


        // Branches on the tag. Tag 4 restarts an ended video. Tag 3 pauses and moves to -1 with
        // the play icon. Tag -1 stops any floating video, resumes and moves back to 3. A null or
        // other tag does nothing.
        playPauseButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                try {
                    if (playPauseButton.getTag() != null)
                    {
                        // tag 4: playback ended
                        if ((int) playPauseButton.getTag() == 4)
                        {
                            try {
                                // An analytics exception is printed and does not stop the playback
                                // step after it.
                                AnalyticsTracker.getInstance().trackEvent("b2bsfdtlpg", "video_play");
                            }
                            catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                // With no player, or an idle one, the tap changes nothing and the
                                // tag stays 4.
                                if (playerView != null && playerView.getPlayer() != null && playerView.getPlayer().getPlaybackState() != Player.STATE_IDLE) {
                                    // Only an ended player is reported to the feed and given
                                    // seekTo(0L). Any other non-idle state just hides the button.
                                    if (playerView.getPlayer().getPlaybackState() == Player.STATE_ENDED) {
                                        feedCallback.onPlayerStateChanged(true, videoUrl, playerView);
                                        playerView.getPlayer().seekTo(0L);
                                    }
                                    playPauseButton.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {

                            }

                        } else if ((int) playPauseButton.getTag() == 3)
                        {
                            try {
                                AnalyticsTracker.getInstance().trackEvent("b2bsfdtlpg", "video_pause");
                            }
                            catch (Exception e) {
                                e.printStackTrace();
                            }
                            // With no player attached this throws, and the outer catch leaves the
                            // icon and tag as they were.
                            playerView.getPlayer().setPlayWhenReady(false);
                            playPauseButton.setImageResource(R.drawable.play_btn_icon);
                            playPauseButton.setVisibility(View.VISIBLE);
                            playPauseButton.setTag(-1);

                        } else if ((int) playPauseButton.getTag() == -1)
                        {
                            try {
                                AnalyticsTracker.getInstance().trackEvent("b2bsfdtlpg", "video_play");

                            }
                            catch (Exception e) {
                                e.printStackTrace();
                            }
                            SocialCardBinder.getInstance().stopFloatingVideo(activity);
                            playerView.getPlayer().setPlayWhenReady(true);
                            playPauseButton.setVisibility(View.GONE);
                            playPauseButton.setTag(3);

                        }
                    }

                } catch (Exception e) {

                }

            }
        });

    }

    /**
     * By operator precedence the test is (videoUri non-null and global autoplay on) or autoPlay,
     * so a row marked by bindData or by a tap plays even with autoplay off. One controller is kept
     * per holder, and playerListener is added only when that controller is created, so rebinding
     * does not add the listener twice. Otherwise the placeholder shows. A tap then either resumes
     * an attached player, or sets autoPlay and asks the container to update playback, so the next
     * bind takes the playing branch.
     */
    @Override
    public void bind(@NonNull Container container, @NonNull PlaybackInfo playbackInfo)
    {
        if (videoUri != null && AnalyticsTracker.getInstance().isAutoPlayEnabled() || autoPlay) {
            placeholderLayout.setVisibility(View.GONE);
            placeholderLayout.setVisibility(View.GONE);
            playerView.setVisibility(View.VISIBLE);
            if (controller == null) {
                controller = new VideoPlaybackController(this, videoUri);
                controller.addListener(playerListener);
            }
            controller.bind(container, playbackInfo);
        } else {
            placeholderLayout.setVisibility(View.VISIBLE);
            playerView.setVisibility(View.GONE);
            placeholderLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        SocialCardBinder.getInstance().stopFloatingVideo(activity);
                        playerView.setVisibility(View.VISIBLE);
                        // playerView was just made visible, so this test comes down to whether a
                        // player is attached.
                        if (playerView != null && (playerView.getVisibility() == View.VISIBLE) && playerView.getPlayer() != null) {
                            autoPlay = true;
                            playerView.getPlayer().setPlayWhenReady(true);
                        } else {
                            autoPlay = true;
                                container.updatePlayback();


                        }
                    } catch (Exception e) {

                    }

                }
            });
            // Same handling as the placeholder tap above.
            playIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        SocialCardBinder.getInstance().stopFloatingVideo(activity);
                        playerView.setVisibility(View.VISIBLE);
                        if (playerView != null && (playerView.getVisibility() == View.VISIBLE) && playerView.getPlayer() != null) {
                            autoPlay = true;
                            playerView.getPlayer().setPlayWhenReady(true);
                        } else {
                            autoPlay = true;
                                container.updatePlayback();
                        }
                    } catch (Exception e) {

                    }

                }
            });
        }
    }

    /**
     * Leaves the controller in place, so a later bind can reuse it.
     */
    @Override
    public void stop() {
        if (controller != null) {
            controller.stop();
        }
    }

    /**
     * Removes the listener before releasing, then nulls the controller, so the next bind builds a
     * new one and registers the listener again.
     */
    @Override
    public void release()
    {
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

    /**
     * Never null: without a controller, a fresh PlaybackInfo is returned.
     */
    @NonNull
    @Override
    public PlaybackInfo getVideoState() {
        return controller != null ? controller.getPlaybackInfo() : new PlaybackInfo();
    }

    /**
     * Reports the adapter's current position, which can differ from the position field saved by
     * bindData.
     */
    @Override
    public int getPlayerPosition() {
        return getAdapterPosition();
    }

    @Override
    public void pause() {
        if (controller != null) {
            controller.pause();
        }
    }


    @Override
    public boolean isPlaying() {
        return controller != null && controller.isPlaying();
    }

    /**
     * True once at least 30% of the row is visible, e.g. 100 of 330 px gives 0.303.
     */
    @Override
    public boolean isVisibleEnough() {
        return ViewVisibility.getVisibleRatio(this, itemView.getParent()) >= 0.3;
    }


    /**
     * Only onPlayerStateChanged acts; the other callbacks are empty. The listener is added to the
     * controller by bind and removed by release.
     */
    private final PlayerListener playerListener = new PlayerListener() {

        @Override
        public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio)
        {
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters parameters) {

        }

        @Override
        public void onLoadingChanged(boolean loading) {

        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {

        }

        @Override
        public void onRenderedFirstFrame() {

        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {

        }

        @Override
        public void onSeekProcessed() {

        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

        }

        @Override
        public void onCues(List<Cue> cues) {

        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

        }

        @Override
        public void onMetadata(Metadata metadata) {

        }

        @Override
        public void onPositionDiscontinuity(int playbackState)
        {

        }

        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        }


        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState)
        {
            // while in full screen, forward the state to the full screen screen instead
            if (inFullScreen) {
                try {
                    boolean isPlaying = playWhenReady;
                    int playerState = playbackState;
                    // The listener is on the full screen's bus only for this one post, which the
                    // full screen receives in getMessage. If put or post throws, the catch skips
                    // unregister and it stays on.
                    FullScreenGeneralVideo.geoProvider.register(this);
                    JSONObject one = new JSONObject();
                    one.put("status", playerState);
                    one.put("play", isPlaying);
                    FullScreenGeneralVideo.geoProvider.post(one);
                    FullScreenGeneralVideo.geoProvider.unregister(this);
                } catch (Exception e) {
                }
                return;
            }

            // On end, the button shows the play icon with tag 4, which a tap turns into a restart
            // from 0. The feed then gets onVideoUrlChanged and a not-playing state.
            if (playbackState == Player.STATE_ENDED) {
                try {
                    if (playerView != null && playerView.getPlayer() != null) {

                            playPauseButton.setImageResource(R.drawable.play_btn_icon);
                            playPauseButton.setVisibility(View.VISIBLE);
                            playPauseButton.setTag(4);
                            feedCallback.onVideoUrlChanged(videoUrl);

                    }

                    if (feedCallback != null) {
                        feedCallback.onPlayerStateChanged(false, videoUrl, playerView);
                    }

                } catch (Exception e) {

                }
            } else if (playbackState == Player.STATE_READY) {
                // Ready tags the button as playing first, even when the branches below pause the
                // player and retag it -1.
                playPauseButton.setTag(3);
                volumeButton.setVisibility(View.VISIBLE);
                try {
                    // Re-applies the stored flag each time the player turns ready, so the player
                    // matches the button: true sends 1F to setVolume, false sends 0F.
                    if (SharedPrefs.getBooleanOrDefault(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", Boolean.FALSE)) {
                        ((VideoPlayer) playerView.getPlayer()).setVolume(1F);
                        SharedPrefs.putBoolean2(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", Boolean.TRUE);
                        volumeButton.setTag(1);
                        volumeButton.setImageResource(R.drawable.speaker);
                    } else {
                        ((VideoPlayer) playerView.getPlayer()).setVolume(0F);
                        SharedPrefs.putBoolean2(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", Boolean.FALSE);
                        volumeButton.setTag(0);
                        volumeButton.setImageResource(R.drawable.mute_unfilled);
                    }
                } catch (Exception e) {

                }
                // The player keeps going only if three things hold: the feed reports nothing else
                // playing, global autoplay or this row's autoPlay is set, and playWhenReady is
                // true. Every other case, including a null feedCallback, pauses the player, shows
                // the play icon, tags -1 and reports not playing to the feed.
                playerView.setVisibility(View.VISIBLE);
                if (feedCallback != null && !feedCallback.isPlaying())
                {
                    if(AnalyticsTracker.getInstance().isAutoPlayEnabled() || autoPlay)
                    {
                        placeholderLayout.setVisibility(View.GONE);
                        playPauseButton.setVisibility(View.GONE);
                        if (playWhenReady)
                        {
                            SocialCardBinder.getInstance().stopFloatingVideo(activity);
                            // autoPlay is used up here, so a later ready event on this row can
                            // play on only through global autoplay.
                            autoPlay = false;
                            if (feedCallback != null) {
                                try {
                                    feedCallback.seekTo(position);
                                    feedCallback.onPlayerStateChanged(true, videoUrl, playerView);
                                } catch (Exception e) {

                                }
                            }

                        }
                        else
                        {
                            playerView.getPlayer().setPlayWhenReady(false);
                            playPauseButton.setImageResource(R.drawable.play_btn_icon);
                            playPauseButton.setVisibility(View.VISIBLE);
                            playPauseButton.setTag(-1);
                            try {
                                if (feedCallback != null) {
                                    feedCallback.onPlayerStateChanged(false, videoUrl, playerView);
                                }
                            } catch (Exception e) {

                            }
                        }

                    } else {
                        playerView.getPlayer().setPlayWhenReady(false);
                        playPauseButton.setImageResource(R.drawable.play_btn_icon);
                        playPauseButton.setVisibility(View.VISIBLE);
                        playPauseButton.setTag(-1);
                        try {
                            if (feedCallback != null) {
                                feedCallback.onPlayerStateChanged(false, videoUrl, playerView);
                            }
                        } catch (Exception e) {

                        }
                    }

                }
                else
                {
                    playerView.getPlayer().setPlayWhenReady(false);
                    playPauseButton.setImageResource(R.drawable.play_btn_icon);
                    playPauseButton.setVisibility(View.VISIBLE);
                    playPauseButton.setTag(-1);
                    try {
                        if (feedCallback != null)
                        {
                            feedCallback.onPlayerStateChanged(false, videoUrl, playerView);
                        }
                    } catch (Exception e) {

                    }

                }

            } else if (playbackState == Player.STATE_BUFFERING)
            {
                try {
                    playPauseButton.setVisibility(View.GONE);

                } catch (Exception e)
                {}
            }

        }


    };



    /**
     * Acts only while the player is ready. It sets the shared inFullScreen flag, stops any
     * floating video and posts a JsonHolder on the default EventBus. It then hands this row's
     * player to VectorApp and starts FullScreenGeneralVideo for a result through the fragment,
     * passing a size, a type and this video's url. Any exception is dropped.
     */
    private void openFullScreen() {
        try {

            if (playerView != null && playerView.getPlayer() != null && playerView.getPlayer().getPlaybackState() == Player.STATE_READY) {
                inFullScreen = true;
                SocialCardBinder.getInstance().stopFloatingVideo(activity);
                try {
                    JSONObject oneObj = new JSONObject();
                    oneObj.put("floatingtype", 2);
                    oneObj.put("revid", "");
                    EventBus.getDefault().post(new JsonHolder(oneObj));
                } catch (Exception e) {

                }
                VectorApp.getInstance().setPlayer(playerView.getPlayer());
                int width = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels;
                // The starting height is 330dp, the same default as in bindData.
                int height = (int) (330 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
                try {
                    // With asp absent, both the check and the split below use the default "16:9".
                    // A malformed value throws and the catch keeps the 330dp height. Unlike
                    // bindData, no 330dp cap applies here: 1080px wide at "9:16" gives 1920.
                    if (videoData.optString("asp", "16:9").trim().length() > 0)
                    {
                        String aspArr[] = videoData.optString("asp", "16:9").split(":");
                        height = (int) (width / (Float.parseFloat(aspArr[0]) / Float.parseFloat(aspArr[1])));
                    }
                } catch (Exception e) {

                }
                Intent intent = new Intent(VectorApp.getInstance(), FullScreenGeneralVideo.class);
                intent.putExtra("width", width);
                intent.putExtra("height", height);
                intent.putExtra("fullscreentype", FullCoverageFragment.FULLSCREEN_TYPE);
                // A one-entry list: this video's url, with the feed callback's player id as its
                // redirection url.
                VideoUrls videoUrls = new VideoUrls();
                videoUrls.setUrl(videoUrl);
                videoUrls.setRedirectionUrl(feedCallback.getPlayerId());
                ArrayList<VideoUrls> arrVideo = new ArrayList<>();
                arrVideo.add(videoUrls);
                intent.putParcelableArrayListExtra("detailvideo", arrVideo);

                // Every branch makes the same call with request code 4444, so the result reaches
                // the fragment whatever the API level or orientation.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    DisplayMetrics displaymetrics = new DisplayMetrics();
                    activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                    if (displaymetrics.widthPixels > displaymetrics.heightPixels)
                    {
                        fragment.startActivityForResult(intent, 4444);
                    }
                    else {
                        fragment.startActivityForResult(intent, 4444);
                    }
                }
                else {
                    fragment.startActivityForResult(intent, 4444);
                }
            }
        } catch (Exception e) {

        }

    }

    /**
     * The adapter calls this on each bind, before bindData. openFullScreen starts its activity
     * through this fragment.
     */
    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }
}
