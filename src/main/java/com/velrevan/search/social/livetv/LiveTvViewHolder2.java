/*
 * Shows one live TV channel card in a list and plays its stream inline when autoplay is on, or
 * shows an overlay that opens the channel when tapped. bindChannel stores the channel and loads
 * the avatar, thumbnail and text. bindItem then sets the stream URI, sizes the media views from
 * the aspect ratio and wires the volume and play buttons. bind, from the Playable contract,
 * creates the playback controller on first use. The play button's tag is state shared by the
 * player listener, the gesture callback, the touch timer and the click handler. The volume
 * button's tag mirrors the SOCIAL_VIDEO_VOLUME_MUTE preference.
 */
package com.velrevan.search.social.livetv;

import android.app.Activity;
import com.velrevan.search.social.ToroExoPlayer;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.ExoPlaybackException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.velrevan.search.JdCustomTextView;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.justdialcarousel.SocialiveTvDetails;
import com.velrevan.search.social.Container;
import com.google.android.exoplayer2.ui.PlayerView;
import com.velrevan.search.social.VideoPlaybackController;
import com.velrevan.search.social.VideoPlayer;
import com.velrevan.search.social.Playable;
import com.velrevan.search.social.ViewVisibility;
import com.velrevan.search.social.SocialCardBinder;
import com.velrevan.search.social.VideoGestureListener;
import com.velrevan.search.social.PlayerListener;
import com.velrevan.search.social.controls.PlaybackInfo;
import com.velrevan.search.social.events.JsonHolder;
import com.velrevan.search.social.news.ProgressController;
import com.velrevan.search.social.video.VideoPlaybackCallback;
import com.velrevan.search.newvoice.SpeechLogger;
import com.velrevan.search.webview.SharedPrefs;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class LiveTvViewHolder2 extends LiveTvBaseViewHolder implements Playable {

    /**
     * Combined with the global autoplay switch in bind and in the player listener; bindItem resets
     * it to false for each new item.
     */
    private boolean autoPlayAllowed = false;
    public final ImageView avatarView;
    public final TextView titleView;
    public final ImageView thumbnailView;
    public final RelativeLayout headerLayout;
    public final RelativeLayout clickArea;
    PlayerView playerView;
    JdCustomTextView descriptionView;
    /**
     * Parsed from the channel URL in bindItem and null when that URL is null; bind then shows the
     * autoplay overlay instead of playing.
     */
    @Nullable
    private Uri videoUri;
    /**
     * Created on the first bind that has a URI, reused on later binds, and released and set back
     * to null in release.
     */
    @Nullable
    private VideoPlaybackController playback;
    // Tag holds the last playback state, or -1 when playback was paused.
    private AppCompatImageView playButton;
    /**
     * Tag 1 or 0 matches the stored SOCIAL_VIDEO_VOLUME_MUTE flag being true or false.
     */
    private AppCompatImageView volumeButton;

    /**
     * At most one hide task is kept; cancelHideTimer drops it before a new one is made, so a stale
     * task cannot change the button later.
     */
    protected Runnable hideRunnable;


    /**
     * Made with the no-argument constructor, so it posts to the looper of the thread that builds
     * the holder.
     */
    protected final Handler handler = new Handler();


    /**
     * Attached when the playback controller is created and detached in release; only
     * onPlayerStateChanged does work, and everything in it that throws is swallowed.
     */
    private final PlayerListener playerListener = new PlayerListener() {
        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

        }

        @Override
        public void onLoadingChanged(boolean value) {

        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            try {
                // After the end, the play icon is shown and tagged STATE_ENDED so that a tap on it
                // rewinds rather than resumes.
                if (playbackState == Player.STATE_ENDED) {
                    if (playerView != null) {
                        if (playerView.getPlayer() != null) {
                            playButton.setImageResource(R.drawable.rect_play_icon);
                            playButton.setVisibility(View.VISIBLE);
                            playButton.setTag(Player.STATE_ENDED);
                        }
                    }
                    if (feedCallback != null) {
                        feedCallback.setPaused(false);
                    }

                } else if (playbackState == Player.STATE_READY) {
                    playButton.setTag(Player.STATE_READY);
                    volumeButton.setVisibility(View.VISIBLE);

                    try {
                        // Uses the same mapping as the volume button's click handler: flag true
                        // gives volume 1, tag 1 and the mute icon; flag false gives volume 0, tag
                        // 0 and the unmute icon. The flag is written back unchanged.
                        if (SharedPrefs.getBooleanOrDefault(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", false)) {
                            ((ToroExoPlayer) playerView.getPlayer()).setVolume(1f);
                            SharedPrefs.putBoolean2(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", true);
                            volumeButton.setTag(1);
                            volumeButton.setImageResource(R.drawable.rect_mute_icon);
                        } else {
                            ((ToroExoPlayer) playerView.getPlayer()).setVolume(0f);
                            SharedPrefs.putBoolean2(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", false);
                            volumeButton.setTag(0);
                            volumeButton.setImageResource(R.drawable.rect_unmute_icon);
                        }
                    } catch (Exception e) {

                    }

                    // The player view is only made visible once the stream is ready.
                    playerView.setVisibility(View.VISIBLE);

                    // Playback goes on only if the feed reports nothing playing, autoplay is on
                    // and the details screen is not in the foreground. Every other branch turns
                    // off play-when-ready, shows the play icon and tags it -1.
                    if (feedCallback != null && !feedCallback.isPlaying()) {
                        if (AnalyticsTracker.getInstance().isAutoPlayEnabled() || autoPlayAllowed) {

                            if (!SocialiveTvDetails.isForeground) {
                                playButton.setVisibility(View.GONE);
                                // When the player is about to play, any floating video is stopped.
                                // An EventBus event with floatingtype 1 and the channel URL is
                                // posted, and the feed gets this item's position and a paused flag
                                // of true.
                                if (playWhenReady) {
                                    SocialCardBinder.getInstance().stopFloatingVideo(activity);
                                    try {
                                        JSONObject jsonObject = new JSONObject();
                                        jsonObject.put("floatingtype", 1);
                                        jsonObject.put("url", channel.getUrl());
                                        EventBus.getDefault().post(new JsonHolder(jsonObject));

                                    } catch (Exception e) {
                                    }
                                    feedCallback.setProgress(position);
                                    feedCallback.setPaused(true);

                                } else {
                                    feedCallback.setPaused(false);
                                }
                            } else {

                                // With the details screen in front, the inline stream is held so
                                // two players do not run at once.
                                playerView.getPlayer().setPlayWhenReady(false);
                                playButton.setImageResource(R.drawable.rect_play_icon);
                                playButton.setVisibility(View.VISIBLE);
                                try {
                                    feedCallback.setPaused(false);
                                } catch (Exception e) {

                                }
                                playButton.setTag(-1);
                            }
                        } else {

                            playerView.getPlayer().setPlayWhenReady(false);
                            playButton.setImageResource(R.drawable.rect_play_icon);
                            playButton.setVisibility(View.VISIBLE);
                            try {
                                feedCallback.setPaused(false);
                            } catch (Exception e) {
                            }
                            playButton.setTag(-1);
                        }
                    } else {

                        playerView.getPlayer().setPlayWhenReady(false);
                        playButton.setImageResource(R.drawable.rect_play_icon);
                        playButton.setVisibility(View.VISIBLE);
                        try {
                            feedCallback.setPaused(false);
                        } catch (Exception e) {
                        }
                        playButton.setTag(-1);
                    }
                } else if (playbackState == Player.STATE_BUFFERING) {

                    // The play button is hidden while buffering; READY or ENDED brings it back as
                    // needed.
                    playButton.setVisibility(View.GONE);
                }
            } catch (Exception e) {

            }

        }

        @Override
        public void onRepeatModeChanged(int value) {

        }

        @Override
        public void onShuffleModeEnabledChanged(boolean value) {

        }

        @Override
        public void onPlayerError(ExoPlaybackException value) {

        }

        @Override
        public void onPositionDiscontinuity(int value) {

        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters value) {

        }

        @Override
        public void onSeekProcessed() {

        }

        @Override
        public void onRenderedFirstFrame() {

        }

        @Override
        public void onMetadata(Metadata metadata) {

        }

        @Override
        public void onCues(List<Cue> cues) {

        }

        @Override
        public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        }

    };
    /**
     * Shown by bind when inline playback is not allowed, and hidden again by bindItem.
     */
    private RelativeLayout autoplayOverlay;
    /**
     * The adapter position from bindItem, passed to the feed in setProgress.
     */
    int position;
    private Activity activity;
    private ProgressController feedCallback;
    /**
     * Height in pixels shared by the thumbnail, player and overlay; for example 200 dp at density
     * 2.0 gives 400 px until bindItem recalculates it.
     */
    int playerHeight;


    /**
     * Only finds views and sets the default height; the channel data and button listeners come
     * later through bindChannel and bindItem.
     */
    public LiveTvViewHolder2(View itemView, final Activity activity, ProgressController feedCallback) {
        super(itemView);
        headerLayout = itemView.findViewById(R.id.header_layout);
        RelativeLayout constraintLayout = itemView.findViewById(R.id.constraint_container);

        avatarView = headerLayout.findViewById(R.id.avatar);
        titleView = headerLayout.findViewById(R.id.textTitle);
        thumbnailView = itemView.findViewById(R.id.thumbnail_view);
        clickArea = itemView.findViewById(R.id.click_area);
        descriptionView = itemView.findViewById(R.id.descriptionView);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        playerView = itemView.findViewById(R.id.playerView);
        AppCompatImageView overlayImageView = itemView.findViewById(R.id.player_overlay_image);
        ProgressBar progressBar = itemView.findViewById(R.id.player_progress_bar);
        autoplayOverlay = itemView.findViewById(R.id.autoplay_disabled_lay);
        playButton = itemView.findViewById(R.id.play_button);
        volumeButton = itemView.findViewById(R.id.volume_button);

        int height = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels;
        int width = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels;
        final float scale = VectorApp.getInstance().getResources().getDisplayMetrics().density;
        playerHeight = (int) (200 * scale);

        this.activity = activity;
        this.feedCallback = feedCallback;

        GestureDetector detector = new GestureDetector(activity, new VideoGestureListener(position, new VideoPlaybackCallback() {
            @Override
            public void onPositionChanged(int position) {

            }

            // Opens the details screen with the livetv flag and the URL of the channel set by
            // bindChannel; any failure, such as no channel yet, is swallowed.
            @Override
            public void onPageSelected(int position) {
                try {
                    if (playerView != null) {
                        if (getPlaybackInfo() != null) {
                            Intent intent = new Intent(activity, SocialiveTvDetails.class);
                            String url = channel.getUrl();
                            intent.putExtra("livetv", true);
                            intent.putExtra("videopath", url);
                            activity.startActivity(intent);
                        }
                    }
                } catch (Exception e) {

                }
            }

            // Only while playing (tag STATE_READY): the button is hidden at once and, 200 ms
            // later, shown again with the pause icon; any earlier pending hide task is cancelled
            // first.
            @Override
            public void onPageChanged(int position) {
                if (playButton.getTag() != null && (Integer) playButton.getTag() == Player.STATE_READY) {
                    cancelHideTimer();
                    playButton.setVisibility(View.GONE);
                    hideRunnable = new Runnable() {
                        @Override
                        public void run() {
                            playButton.setImageResource(R.drawable.rect_pause_icon);
                            playButton.setVisibility(View.VISIBLE);
                        }
                    };

                    handler.postDelayed(hideRunnable, 200);
                }
            }

            @Override
            public void onItemClicked(RecyclerView.ViewHolder holder, int position) {

            }

            @Override
            public void onItemLongClicked(RecyclerView.ViewHolder holder, int position) {

            }

            @Override
            public void onVideoPrepared(RecyclerView.ViewHolder holder, int position, final MediaPlayer mp) {

            }

            @Override
            public void onVideoCompleted(final int position) {

            }

            @Override
            public void onItemVisible(RecyclerView.ViewHolder holder, int position) {

            }

            @Override
            public void onItemPlayed(RecyclerView.ViewHolder holder, int position) {

            }
        }));
        // On each finger lift, a task is scheduled that hides the button after 2000 ms if the tag
        // still says STATE_READY. Every event, including the lift, is then passed to the gesture
        // detector, whose result is returned.
        playerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                boolean isUp = event.getAction() == MotionEvent.ACTION_UP;
                if (isUp) {
                    cancelHideTimer();
                    hideRunnable = new Runnable() {
                        @Override
                        public void run() {
                            if (playButton.getTag() != null && (Integer) playButton.getTag() == Player.STATE_READY) {
                                playButton.setVisibility(View.GONE);
                            }
                        }
                    };

                    handler.postDelayed(hideRunnable, 2000);
                }
                return detector.onTouchEvent(event);
            }
        });

    }


    /**
     * The listener is removed before release so that no state callbacks reach this holder
     * afterwards; nulling the field makes the next bind build a new controller.
     */
    @Override
    public void release() {
        if (playback != null) {
            playback.removeListener(playerListener);
            playback.release();
            playback = null;
        }
    }


    @NonNull
    @Override
    public View getPlayerView() {
        return playerView;
    }


    /**
     * Counts as visible when at least 0.3 of the card lies inside its parent, for example 300 px
     * of a 1000 px card.
     */
    @Override
    public boolean isVisibleEnough() {
        return ViewVisibility.visibleRatio(this, itemView.getParent()) >= 0.3;
    }

    /**
     * Playback needs both a URI and autoplay, either global or allowed for this item. Otherwise
     * the overlay is shown and the player hidden, and tapping the overlay routes by channel type.
     * A stream opens the details screen. A redirection shares the link when the in-app flag is "0"
     * and opens it otherwise. The YouTube type does nothing here.
     */
    @Override
    public void bind(@NonNull Container container, @NonNull PlaybackInfo playbackInfo) {
        if (videoUri != null && (AnalyticsTracker.getInstance().isAutoPlayEnabled() || autoPlayAllowed)) {
            autoplayOverlay.setVisibility(View.GONE);
            if (playback == null) {
                playback = new VideoPlaybackController(this, videoUri);
                playback.addListener(playerListener);
            }
            playback.bind(container, playbackInfo);
        } else {
            autoplayOverlay.setVisibility(View.VISIBLE);
            playerView.setVisibility(View.GONE);

            autoplayOverlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        SpeechLogger.logWarning("Robin", "autoplay click model : " + channel);
                        if (channel != null) {
                            String url = channel.getUrl();
                            SpeechLogger.logWarning("Robin", "autoplay click model url : " + url + " " + channel.getType());
                            if (url != null && url.trim().length() > 0) {
                                if (!channel.getType().equals(SocialLiveTvActivity.youtubeType)) {

                                    if (channel.getType().equals(SocialLiveTvActivity.streamType)) {
                                        Intent intent = new Intent(activity, SocialiveTvDetails.class);
                                        String videoPath = channel.getUrl();
                                        intent.putExtra("livetv", true);
                                        intent.putExtra("videopath", videoPath);
                                        activity.startActivity(intent);

                                    } else if (channel.getType().equals(SocialLiveTvActivity.redirectionType)) {
                                        if (channel.getInAppFlag() != null && channel.getInAppFlag().equals("0")) {
                                            HomepageHelper.shareLink(activity, url);
                                        } else {
                                            HomepageHelper.openUrl(activity, url);
                                        }
                                    }

                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        SpeechLogger.logWarning("Robin", "autoplay disabled lay on click exception : " + e.toString());
                    }
                }
            });
        }
    }

    @Override
    public void stopPlayback() {
        if (playback != null) {
            playback.stop();
        }
    }

    /**
     * With no controller, a new default PlaybackInfo is returned, so callers never get null.
     */
    @Override
    @NonNull
    public PlaybackInfo getPlaybackInfo() {
        return playback != null ? playback.getPlaybackInfo() : new PlaybackInfo();
    }

    @Override
    public int getPlayerPosition() {
        return getAdapterPosition();
    }

    private LiveTvChannel boundChannel;


    @Override
    public boolean isPlaying() {
        return playback != null && playback.isPlaying();
    }

    /**
     * Call this after bindChannel: the player listener and click handlers read the channel field
     * that only bindChannel sets. Errors anywhere in this method are logged, not thrown.
     */
    public void bindItem(final int position, final LiveTvChannel channel) {
        try {
            this.position = position;
            this.boundChannel = channel;
            autoPlayAllowed = false;

            String url = channel.getUrl();
            videoUri = url != null ? Uri.parse(url) : null;
            autoplayOverlay.setVisibility(View.GONE);


            try {
                // The width is the screen width minus 40 dp; for example, 1080 px at density 2.75
                // gives 1080 − 110 = 970 px.
                int height = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels;
                int width = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels - (int) (40 * VectorApp.getInstance().getResources().getDisplayMetrics().density);

                try {
                    // The "w:h" ratio sets the height: "16:9" gives 970 / 1.778 = 545 px. Without
                    // a colon, or if parsing fails (a value like "16:" splits into one part and
                    // throws), the height falls back to 200 dp.
                    if (channel.getAspectRatio() != null && channel.getAspectRatio().trim().length() > 0 && channel.getAspectRatio().contains(":")) {
                        String[] splitData = channel.getAspectRatio().split(":");
                        float w = Float.parseFloat(splitData[0]);
                        float h = Float.parseFloat(splitData[1]);
                        float ratio = w / h;
                        playerHeight = (int) (width / ratio);
                    } else {
                        playerHeight = (int) (200 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
                    }
                } catch (Exception e) {
                    playerHeight = (int) (200 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
                }

                // The thumbnail, player and overlay get the same size so they cover the same area;
                // the casts need RelativeLayout parents, and on failure the previous sizes stay.
                RelativeLayout.LayoutParams thumbnailViewParams = (RelativeLayout.LayoutParams) thumbnailView.getLayoutParams();
                thumbnailViewParams.width = width;
                thumbnailViewParams.height = playerHeight;
                thumbnailView.setLayoutParams(thumbnailViewParams);

                RelativeLayout.LayoutParams playerViewParams = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
                playerViewParams.width = width;
                playerViewParams.height = playerHeight;
                playerView.setLayoutParams(playerViewParams);

                RelativeLayout.LayoutParams disbaledParams = (RelativeLayout.LayoutParams) autoplayOverlay.getLayoutParams();
                disbaledParams.width = width;
                disbaledParams.height = playerHeight;
                autoplayOverlay.setLayoutParams(disbaledParams);
            } catch (Exception e) {
            }

            // Sets the icon from the stored flag before any player exists; the player's volume
            // itself is applied later, in the READY branch of the listener.
            if (SharedPrefs.getBooleanOrDefault(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", false)) {
                volumeButton.setTag(1);
                volumeButton.setImageResource(R.drawable.rect_mute_icon);
            } else {
                volumeButton.setTag(0);
                volumeButton.setImageResource(R.drawable.rect_unmute_icon);
            }
            // Acts only when a player is attached. Tag 1 switches to volume 0, tag 0 and a stored
            // flag of false; any other tag switches to volume 1, a flag of true and tag 1.
            volumeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        ToroExoPlayer videoPlayer = (ToroExoPlayer) playerView.getPlayer();
                        if (videoPlayer != null) {
                            if (volumeButton.getTag() != null && ((int) volumeButton.getTag()) == 1) {
                                videoPlayer.setVolume(0f);

                                volumeButton.setTag(0);
                                volumeButton.setImageResource(R.drawable.rect_unmute_icon);
                                SharedPrefs.putBoolean2(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", false);
                            } else {
                                videoPlayer.setVolume(1f);
                                SharedPrefs.putBoolean2(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", true);

                                volumeButton.setTag(1);
                                volumeButton.setImageResource(R.drawable.rect_mute_icon);

                            }
                        }
                    } catch (Exception ex) {

                    }
                }
            });

            // The tag sets the action. STATE_ENDED rewinds a player that has ended and hides the
            // button, unless the player is idle. STATE_READY pauses and tags -1. A tag of -1 stops
            // any floating video, resumes and tags STATE_READY.
            playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (playButton.getTag() != null) {
                            if ((int) playButton.getTag() == Player.STATE_ENDED) {
                                if (playerView != null) {
                                    if (playerView.getPlayer() != null) {
                                        if (playerView.getPlayer().getPlaybackState() != Player.STATE_IDLE) {
                                            if (playerView.getPlayer().getPlaybackState() == Player.STATE_ENDED) {
                                                playerView.getPlayer().seekTo(0L);
                                            }

                                            playButton.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            } else if ((int) playButton.getTag() == Player.STATE_READY) {
                                playerView.getPlayer().setPlayWhenReady(false);
                                playButton.setImageResource(R.drawable.rect_play_icon);
                                playButton.setVisibility(View.VISIBLE);
                                playButton.setTag(-1);
                            } else if ((int) playButton.getTag() == -1) {
                                SocialCardBinder.getInstance().stopFloatingVideo(activity);
                                playerView.getPlayer().setPlayWhenReady(true);
                                playButton.setVisibility(View.GONE);
                                playButton.setTag(Player.STATE_READY);
                            }
                        }
                    } catch (Exception ex) {

                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            SpeechLogger.logWarning("Robin", "bind exception : " + e.toString());
        }

    }

    /**
     * Set only by bindChannel and read by the player listener, the gesture callback, the overlay
     * and the click area.
     */
    LiveTvChannel channel;

    /**
     * The activity parameter hides the field of the same name, so the click area uses the activity
     * passed here.
     */
    public void bindChannel(final LiveTvChannel channel, final Activity activity, int position) {
        this.channel = channel;


        // The avatar comes from the channel's detail page value, centre-cropped and cached on disk
        // in all forms.
        BitmapRequestBuilder<String, Bitmap> circleImage = Glide.with(VectorApp.getInstance())
                .load(channel.getDetailPage())
                .asBitmap();
        circleImage.centerCrop();
        circleImage.diskCacheStrategy(DiskCacheStrategy.ALL);
        // Both callbacks return false, so Glide still puts the bitmap or error into the target
        // itself.
        circleImage.listener(new RequestListener<String, Bitmap>() {
            @Override
            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                return false;
            }
        });
        circleImage.into(avatarView);

        if (channel.getImageUrl() != null) {
            BitmapRequestBuilder<String, Bitmap> thumbImage = Glide.with(VectorApp.getInstance())
                    .load(channel.getImageUrl())
                    .asBitmap();

            thumbImage.diskCacheStrategy(DiskCacheStrategy.ALL);
            thumbImage.listener(new RequestListener<String, Bitmap>() {
                @Override
                public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    return false;
                }
            });
            thumbImage.into(thumbnailView);
        } else {

            // A channel with no image URL gets a bundled drawable instead, so a recycled card does
            // not keep the last channel's thumbnail.
            BitmapRequestBuilder<Integer, Bitmap> thumbImage = Glide.with(VectorApp.getInstance())
                    .load(R.drawable.cancelreasontext_drawable)
                    .asBitmap();
            thumbImage.into(thumbnailView);
        }


        // A null or blank title hides the description and clears its text, so a recycled card
        // shows no stale text.
        if (channel.getTitle() != null && channel.getTitle().trim().length() > 0) {
            descriptionView.setText(channel.getTitle());
            descriptionView.setVisibility(View.VISIBLE);

        } else {
            descriptionView.setText("");
            descriptionView.setVisibility(View.GONE);
        }

        titleView.setText(channel.getChannel());

        // Routes a tap the same way as the autoplay overlay; a blank URL or the YouTube type does
        // nothing.
        clickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = channel.getUrl();
                if (url != null && url.trim().length() > 0) {
                    if (!channel.getType().equals(SocialLiveTvActivity.youtubeType)) {

                        if (channel.getType().equals(SocialLiveTvActivity.streamType)) {

                            Intent intent = new Intent(activity, SocialiveTvDetails.class);
                            String videoPath = channel.getUrl();
                            intent.putExtra("livetv", true);
                            intent.putExtra("videopath", videoPath);
                            activity.startActivity(intent);

                        } else if (channel.getType().equals(SocialLiveTvActivity.redirectionType)) {
                            if (channel.getInAppFlag() != null && channel.getInAppFlag().equals("0")) {
                                HomepageHelper.shareLink(activity, url);
                            } else {
                                HomepageHelper.openUrl(activity, url);
                            }
                        }

                    }
                }
            }
        });
    }

    /**
     * Removes only the last posted hide task; after it has already run, removing it does nothing.
     */
    public void cancelHideTimer() {
        if (handler != null) {
            if (hideRunnable != null) {
                handler.removeCallbacks(hideRunnable);
            }
        }
    }

    @Override
    public void pause() {
        if (playback != null) {
            playback.pause();
        }
    }
}
