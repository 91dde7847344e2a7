/*
 * Runs one video row of a social feed: it sizes the media views, shows a thumbnail or placeholder,
 * and either plays the clip inline or opens it full screen in SocialVideoActivityNew. setItem must
 * run before bind, because bind reads the FeedItem, videoUrl and videoUri that setItem stores. For
 * direct links, bind creates a VideoPlaybackController, registers playerEvents on it and
 * initialises it with the container's PlaybackInfo. For YouTube links, bind first resolves a
 * stream URL with YouTubeExtractor, writes it into the item's subtitle and refreshes the container
 * so a later bind plays it directly. playerEvents and the button listeners share state through the
 * play button's integer tag (3 while playing, -1 after a pause, 4 after the end) and through the
 * mute tag, which mirrors the SOCIAL_VIDEO_VOLUME_MUTE preference.
 */
package com.velrevan.search.social;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.metadata.Metadata;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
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
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import at.huber.youtubeExtractor.VideoMeta;
import at.huber.youtubeExtractor.YouTubeExtractor;
import at.huber.youtubeExtractor.YtFile;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.social.controls.PlaybackInfo;
import com.velrevan.search.social.events.JsonHolder;
import com.velrevan.search.social.socialprofile.SocialProfileActivity;
import com.velrevan.search.social.trending.SocialFreeText;
import com.velrevan.search.social.video.SocialNewsViewHolder;
import com.velrevan.search.social.video.SocialVideoActivityNew;
import com.velrevan.search.social.video.VideoPlaybackCallback;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class SocialVideoHolder extends SocialNewsViewHolder implements Playable {
    /** Set while a full-screen player opened from a row is showing. */
    public static boolean fullScreenActive = false;
    public final RelativeLayout placeholderLayout;
    public final RelativeLayout mediaContainer;
    public final View extraInfoLayout;
    public final ProgressBar progressBar;
    protected final ImageView thumbnailView;
    protected final AppCompatImageView playButton;
    protected final AppCompatImageView muteButton;
    PlayerView playerView;
    public final AppCompatImageView closeButton;
    protected Runnable hideRunnable;
    protected final Handler handler;
    /**
     * Adapter position passed to setItem; it is the key given to the listener's getPositionFor and
     * seekTo, and bind treats 0 as the first feed row.
     */
    int position = 0;
    @Nullable
    private VideoPlaybackController controller;
    private Activity activity;
    private Fragment fragment;
    private SocialPlayerListener playerCallback;
    private FeedItem feedItem;
    /**
     * videoId is overwritten in bind from the last path segment of videoUrl before any extraction
     * uses it.
     */
    private String videoId = "n28xtJix7Ew", videoUrl;
    private String baseUrl = "https://www.youtube.com";
    /**
     * Rebuilt in bind from baseUrl and the current videoId each time a YouTube link is resolved.
     */
    private String watchUrl = baseUrl + "/watch?v=";
    @Nullable
    private Uri videoUri;
    /**
     * Only ever assigned false in this class, so in practice the global autoplay setting alone
     * decides inline playback.
     */
    private boolean forceInline = false;
    /**
     * Attached to the controller in bind and detached in release; onPlayerStateChanged is the only
     * callback that does any work.
     */
    private final PlayerListener playerEvents = new PlayerListener() {
        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {

        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters error) {

        }

        @Override
        public void onRenderedFirstFrame() {

        }

        @Override
        public void onMetadata(Metadata playbackParameters) {

        }

        @Override
        public void onCues(List<Cue> cues) {

        }

        @Override
        public void onSeekProcessed() {

        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

        }

        @Override
        public void onPositionDiscontinuity(int reason) {

        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
        }

        // The boolean argument is the player's play-when-ready flag, so "state" true means the
        // player was asked to play, not that frames are showing.
        @Override
        public void onPlayerStateChanged(boolean state, int playbackState) {
            // On end the overlay comes back with tag 4, so the next tap on the play button rewinds
            // to 0 instead of toggling pause.
            if (playbackState == Player.STATE_ENDED) {
                try {
                    if (playerView != null && playerView.getPlayer() != null) {
                        playButton.setImageResource(R.drawable.social_placeholder_image);
                        playButton.setVisibility(View.VISIBLE);
                        playButton.setTag(4);
                    }
                    // Reports the row as not playing; any exception, such as a missing owner on
                    // the item, is swallowed so the player callback never throws.
                    if (playerCallback != null)
                        playerCallback.onVideoReady(false, feedItem.getOwner().getReviewId(), feedItem, playerView);
                } catch (Exception e) {
                }
            } else if (playbackState == Player.STATE_READY) {

                // Tag 3 marks the row as playing; the touch and page handlers hide or swap the
                // button only while this tag is set.
                playButton.setTag(3);
                muteButton.setVisibility(View.VISIBLE);
                try {
                    // A stored true gives volume 1.0, tag 1 and the mute icon; false gives volume
                    // 0, tag 0 and the unmute icon. The preference is rewritten with the same
                    // value it already had, so tag 1 means sound is on, matching the mute click
                    // handler.
                    if (SharedPrefs.getBooleanOrDefault(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", false)) {
                        ((ToroExoPlayer) playerView.getPlayer()).setVolume(1.0F);
                        SharedPrefs.putBoolean2(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", true);
                        muteButton.setTag(1);
                        muteButton.setImageResource(R.drawable.ic_social_video_mute);


                    } else {
                        ((ToroExoPlayer) playerView.getPlayer()).setVolume(0.0F);
                        SharedPrefs.putBoolean2(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", false);
                        muteButton.setTag(0);
                        muteButton.setImageResource(R.drawable.ic_social_video_unmute);

                    }
                } catch (Exception e) {
                }
                playerView.setVisibility(View.VISIBLE);

                // Inline playback goes on only when the listener reports nothing else playing and
                // returns at least 50 for this row's position; a value of 49 falls to the pause
                // branch below.
                if (playerCallback != null && !playerCallback.isPlaying() && playerCallback.getPositionFor(position) >= 50) {
                    // Autoplay is allowed by the tracker setting or by forceInline; otherwise the
                    // ready player is paused and shows the play overlay.
                    if (AnalyticsTracker.getInstance().isAutoPlayEnabled() || forceInline) {

                        placeholderLayout.setVisibility(View.GONE);
                        playButton.setVisibility(View.GONE);
                        // With play-when-ready set, this row takes over: any floating video stops
                        // and a JSON event with floatingtype 0 and the review id is posted on the
                        // default EventBus.
                        if (state) {


                            SocialCardBinder.getInstance().stopFloatingVideo(activity);

                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("floatingtype", 0);
                                jsonObject.put("revid", feedItem.getOwner().getReviewId());
                                EventBus.getDefault().post(new JsonHolder(jsonObject));
                            } catch (Exception e) {
                            }


                            if (playerCallback != null) {
                                try {
                                    // seekTo receives the adapter position, not a time offset, and
                                    // onVideoReady(true, ...) then hands the PlayerView to the
                                    // listener.
                                    playerCallback.seekTo(position);
                                    playerCallback.onVideoReady(true, feedItem.getOwner().getReviewId(), feedItem, playerView);
                                } catch (Exception e) {
                                }
                            }

                        } else {
                            // Pausing with tag -1 means a later tap on the play button resumes
                            // playback rather than rewinding.
                            playerView.getPlayer().setPlayWhenReady(false);
                            playButton.setImageResource(R.drawable.social_placeholder_image);
                            playButton.setVisibility(View.VISIBLE);
                            playButton.setTag(-1);
                            try {
                                if (playerCallback != null)
                                    playerCallback.onVideoReady(false, feedItem.getOwner().getReviewId(), feedItem, playerView);
                            } catch (Exception e) {
                            }
                        }
                    } else {
                        // Autoplay is disabled: the same pause-and-overlay state as above, so the
                        // user must tap to start.
                        playerView.getPlayer().setPlayWhenReady(false);
                        playButton.setImageResource(R.drawable.social_placeholder_image);
                        playButton.setVisibility(View.VISIBLE);
                        playButton.setTag(-1);
                        try {
                            if (playerCallback != null)
                                playerCallback.onVideoReady(false, feedItem.getOwner().getReviewId(), feedItem, playerView);
                        } catch (Exception e) {
                        }
                    }

                } else {
                    // Another video is playing or the listener's value is below 50, so this ready
                    // player is held paused with tag -1.
                    playerView.getPlayer().setPlayWhenReady(false);
                    playButton.setImageResource(R.drawable.social_placeholder_image);
                    playButton.setVisibility(View.VISIBLE);
                    playButton.setTag(-1);
                    try {
                        if (playerCallback != null)
                            playerCallback.onVideoReady(false, feedItem.getOwner().getReviewId(), feedItem, playerView);
                    } catch (Exception e) {
                    }

                }

            } else {
                try {
                    // Only buffering hides the play button here; idle leaves the current overlay
                    // as it is.
                    if (playbackState == Player.STATE_BUFFERING) {
                        playButton.setVisibility(View.GONE);

                    }
                } catch (Exception e) {
                }
            }
        }

        @Override
        public void onVideoSizeChanged(int i, int i1, int i2, float v) {

        }
    };
    /**
     * Looks up every child view once; subtitleText comes from the superclass, and a failure to
     * wire it is ignored so construction still finishes.
     */
    public SocialVideoHolder(@NonNull View view, Activity activity) {
        super(view);
        handler = new Handler();
        forceInline = false;
        this.activity = activity;
        playerView = view.findViewById(R.id.playerView);
        thumbnailView = view.findViewById(R.id.thumbnailView);
        muteButton = view.findViewById(R.id.volumeControl);
        progressBar = view.findViewById(R.id.playerprogress);
        closeButton = view.findViewById(R.id.closeButton);
        placeholderLayout = view.findViewById(R.id.placeholderLayout);
        extraInfoLayout = view.findViewById(R.id.extraInfoLayout);
        playButton = view.findViewById(R.id.playButton);
        mediaContainer = view.findViewById(R.id.mediaContainer);

        try {
            // getPlaybackInfo falls back to a fresh PlaybackInfo when there is no controller, so
            // with a player view present the tap normally opens full screen carrying playback
            // info.
            subtitleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (playerView != null && getPlaybackInfo() != null) {

                            openVideoWithPlaybackInfo();
                        } else {
                            openVideoActivity();
                        }
                    } catch (Exception e) {

                    }

                }
            });
        } catch (Exception e) {
        }


        // Touches on the player view are forwarded to this detector; of the callback methods, only
        // onPageChanged and onPageSelected act on this row.
        final GestureDetector gestureDetector = new GestureDetector(this.activity, new VideoGestureListener(0,
                new VideoPlaybackCallback() {
                    @Override
                    public void onVideoPrepared(@NonNull RecyclerView.ViewHolder holder, int position, MediaPlayer mp) {

                    }

                    @Override
                    public void onItemClicked(RecyclerView.ViewHolder holder, int position) {

                    }

                    @Override
                    public void onItemLongClicked(RecyclerView.ViewHolder holder, int position) {

                    }

                    @Override
                    public void onItemVisible(RecyclerView.ViewHolder holder, int position) {

                    }

                    @Override
                    public void onItemPlayed(RecyclerView.ViewHolder holder, int position) {

                    }

                    @Override
                    public void onPositionChanged(int position) {

                    }

                    @Override
                    public void onPageChanged(int position) {
                        // While playing (tag 3) the button is hidden at once, then after 200 ms it
                        // is shown again with the play overlay image; any earlier pending task is
                        // cancelled first so only one runs.
                        if (playButton.getTag() != null && (int) playButton.getTag() == 3) {

                            clearHideCallbacks();
                            playButton.setVisibility(View.GONE);
                            hideRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    playButton.setImageResource(R.drawable.social_video_play_overlay);
                                    playButton.setVisibility(View.VISIBLE);
                                }
                            };
                            handler.postDelayed(hideRunnable, 200);
                        }
                    }

                    @Override
                    public void onPageSelected(int position) {
                        try {
                            // Opens full screen with the current playback info only when a player
                            // view exists; failures are ignored.
                            if (playerView != null && getPlaybackInfo() != null) {

                                openVideoWithPlaybackInfo();
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onVideoCompleted(int position) {

                    }
                }));


        playerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On every finger lift the previous hide task is cancelled and a new one is queued
                // for 2000 ms, so only the last lift in a burst counts.
                boolean detectDoubleTap = event.getAction() == MotionEvent.ACTION_UP;
                if (detectDoubleTap) {

                    clearHideCallbacks();
                    hideRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // Checked when the task runs, not when it was queued, so a video
                            // paused within those 2 seconds keeps its button visible.
                            if (playButton.getTag() != null && (int) playButton.getTag() == 3) {

                                playButton.setVisibility(View.GONE);
                            }

                        }
                    };
                    handler.postDelayed(hideRunnable, 2000);
                }


                // Whether the touch is consumed is decided entirely by the gesture detector.
                return gestureDetector.onTouchEvent(event);

            }
        });
    }

    /**
     * The listener is removed before release so teardown produces no state callbacks into this
     * holder, and nulling the field makes the next bind build a new controller.
     */
    @Override
    public void release() {
        if (controller != null) {
            controller.removeEventListener(playerEvents);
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
    public boolean isVisibleEnough() {
        // Needs at least 30% of the row on screen; for example a fraction of 0.29 reports not
        // visible enough.
        return ViewVisibility.getVisibleFraction(this, itemView.getParent()) >= 0.3;
    }

    @Override
    public void bind(@NonNull Container container, @NonNull PlaybackInfo playbackInfo) {
        // In HomeActivity the first row whose autoplay string equals "0" never plays inline and
        // only opens full screen on tap; getAutoplay must not be null when the first two checks
        // pass.
        if (activity instanceof HomeActivity && position == 0 && feedItem.getAutoplay().equals("0")) {
            placeholderLayout.setVisibility(View.VISIBLE);
            playerView.setVisibility(View.GONE);
            placeholderLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        openVideoActivity();
                    } catch (Exception e) {

                    }
                }
            });
        } else {
            // Inline playback needs a parsed URI and either autoplay or forceInline; otherwise the
            // else branch at the end shows the placeholder.
            if (videoUri != null && (AnalyticsTracker.getInstance().isAutoPlayEnabled() || forceInline)) {
                placeholderLayout.setVisibility(View.GONE);

                // Plays at once when the host is not YouTube or when the subtitle already holds a
                // URL, which is where a resolved stream is stored after extraction.
                if (!videoUri.getHost().contains("youtube") || (feedItem.getSubtitle() != null && feedItem.getSubtitle().trim().length() > 0)) {
                    placeholderLayout.setVisibility(View.GONE);
                    playerView.setVisibility(View.VISIBLE);


                    // The same controller is reused across binds until release clears it; only its
                    // initialize call sees the new container and playback info.
                    if (controller == null) {
                        controller = new VideoPlaybackController(this, videoUri);
                        controller.addEventListener(playerEvents);
                    }

                    controller.initialize(container, playbackInfo);
                } else {
                    // YouTube links are resolved to a direct stream URL before playback
                    String arg[] = videoUrl.split("/");
                    // Takes the text after the last slash, so a videoUrl ending in "/embed/abc"
                    // gives videoId "abc" and a watchUrl of baseUrl + "/watch?v=abc".
                    videoId = arg[arg.length - 1];
                    watchUrl = baseUrl + "/watch?v=" + videoId;
                    // The player stays hidden and the progress bar shows until extraction reports
                    // back.
                    playerView.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    // The item is captured so a result arriving after this holder was rebound to
                    // another item is discarded by the identity check below.
                    final FeedItem extractItem = feedItem;
                    YouTubeExtractor ytExUse = new YouTubeExtractor(VectorApp.getInstance()) {

                        @Override
                        public void onExtractionComplete(SparseArray<YtFile> sparseArray, VideoMeta videoMeta) {
                            if (feedItem != extractItem) return;
                            progressBar.setVisibility(View.GONE);
                            if (sparseArray != null) {
                                playerView.setVisibility(View.VISIBLE);
                                if (sparseArray != null) {

                                    // Take the first stream found among these formats, in this order
                                    if (sparseArray.get(22) != null) {
                                        // Saving the stream URL in the subtitle makes the next
                                        // bind take the direct branch; container.refresh is posted
                                        // to the UI thread to trigger that rebind.
                                        feedItem.setSubtitle(sparseArray.get(22).getUrl());
                                        videoUri = Uri.parse(feedItem.getSubtitle());

                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                container.refresh();
                                            }
                                        });
                                    } else if (sparseArray.get(95) != null) {

                                        feedItem.setSubtitle(sparseArray.get(95).getUrl());
                                        videoUri = Uri.parse(feedItem.getSubtitle());


                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                container.refresh();
                                            }
                                        });
                                    } else if (sparseArray.get(36) != null) {

                                        feedItem.setSubtitle(sparseArray.get(36).getUrl());
                                        videoUri = Uri.parse(feedItem.getSubtitle());


                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                container.refresh();
                                            }
                                        });
                                    }

                                }

                            }
                        }
                    };
                    // Starts the lookup with the watch URL built above; the result arrives in
                    // onExtractionComplete.
                    ytExUse.extract(watchUrl, true, true);

                }
            } else {

                // No URI or no autoplay: the placeholder stays up, and both it and the close
                // button open the full-screen activity.
                placeholderLayout.setVisibility(View.VISIBLE);
                playerView.setVisibility(View.GONE);
                placeholderLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {

                            openVideoActivity();
                        } catch (Exception e) {

                        }
                    }
                });
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {

                            openVideoActivity();
                        } catch (Exception e) {

                        }
                    }
                });
            }
        }
    }

    @Override
    public void stop() {
        if (controller != null) {
            controller.stop();
        }
    }

    @NonNull
    @Override
    public PlaybackInfo getPlaybackInfo() {
        // Never returns null: without a controller it returns a fresh PlaybackInfo.
        return controller != null ? controller.getPlaybackInfo() : new PlaybackInfo();
    }

    @Override
    public int getPlayerPosition() {
        // The container identifies the player by the holder's current adapter position, which may
        // differ from the position field stored by setItem.
        return getAdapterPosition();
    }

    @Override
    public boolean isPlaying() {
        // False whenever there is no controller, such as before the first inline bind or after
        // release.
        return controller != null && controller.isPlaying();
    }

    /**
     * Stores the item, listener and position that bind and the player listener read later, so it
     * must be called before bind for each item.
     */
    public void setItem(int position, FeedItem item, SocialPlayerListener playerListener) {

        this.feedItem = item;
        this.playerCallback = playerListener;
        this.position = position;
        videoUrl = item.getPageData().getVideoUrl();
        if (feedItem.getSubtitle() != null && feedItem.getSubtitle().trim().length() > 0)
            videoUri = Uri.parse(feedItem.getSubtitle());
        else {
            videoUri = Uri.parse(feedItem.getPageData().getVideoUrl());

        }
        {
            int width;
            int height;

            // Width is the screen width minus 40 dp; for example 1080 px at density 3 gives 1080 -
            // 120 = 960 px.
            width = (int) (VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels - (40 * VectorApp.getInstance().getResources().getDisplayMetrics().density));


            if (item.getPageData().getAspectRatio() != null && item.getPageData().getAspectRatio().contains(":")) {
                String aspect[] = item.getPageData().getAspectRatio().split(":");

                // Height is width divided by the ratio a/b, so "16:9" with width 960 gives 960 /
                // 1.777… = 540, and "4:5" gives 1200. Without a colon the view is square. Both
                // parts must parse as floats, since nothing here catches a parse error.
                height = (int) (width / (Float.parseFloat(aspect[0]) / Float.parseFloat(aspect[1])));
            } else
                height = width;

            // The cast requires the player view's parent to be a RelativeLayout.
            RelativeLayout.LayoutParams playerparam = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
            playerparam.width = width;
            playerparam.height = height;


            playerView.setLayoutParams(playerparam);

            RelativeLayout.LayoutParams containerparam = (RelativeLayout.LayoutParams) mediaContainer.getLayoutParams();
            containerparam.width = width;
            // The container gets the same height as the player, so all four media views share one
            // size.
            if (item.getPageData().getAspectRatio() != null && item.getPageData().getAspectRatio().contains(":")) {
                String aspect[] = item.getPageData().getAspectRatio().split(":");

                containerparam.height = (int) (width / (Float.parseFloat(aspect[0]) / Float.parseFloat(aspect[1])));
            } else
                containerparam.height = width;

            mediaContainer.setLayoutParams(containerparam);


            RelativeLayout.LayoutParams thumbparam = (RelativeLayout.LayoutParams) thumbnailView.getLayoutParams();
            thumbparam.width = width;
            // The thumbnail uses the same height rule.
            if (item.getPageData().getAspectRatio() != null && item.getPageData().getAspectRatio().contains(":")) {
                String aspect[] = item.getPageData().getAspectRatio().split(":");

                thumbparam.height = (int) (width / (Float.parseFloat(aspect[0]) / Float.parseFloat(aspect[1])));
            } else
                thumbparam.height = width;
            thumbnailView.setLayoutParams(thumbparam);

            RelativeLayout.LayoutParams placeholderparam = (RelativeLayout.LayoutParams) placeholderLayout.getLayoutParams();
            placeholderparam.width = width;
            // The placeholder uses the same height rule.
            if (item.getPageData().getAspectRatio() != null && item.getPageData().getAspectRatio().contains(":")) {
                String aspect[] = item.getPageData().getAspectRatio().split(":");

                placeholderparam.height = (int) (width / (Float.parseFloat(aspect[0]) / Float.parseFloat(aspect[1])));
            } else
                placeholderparam.height = width;
            placeholderLayout.setLayoutParams(placeholderparam);


            // The placeholder starts hidden; bind decides whether to show it.
            placeholderLayout.setVisibility(View.GONE);


            // The thumbnail is decoded at the player's pixel size, without animation, using
            // Glide's ALL disk cache strategy.
            Glide.with(VectorApp.getInstance()).load(Uri.parse(item.getPageData().getThumbnailUrl())).asBitmap()
                    .override(playerparam.width, playerparam.height).dontAnimate().
                    diskCacheStrategy(DiskCacheStrategy.ALL).into(thumbnailView);
            mediaContainer.setVisibility(View.VISIBLE);

            // The mute button's starting tag and icon come from the stored preference, using the
            // same mapping as the ready handler.
            if (SharedPrefs.getBooleanOrDefault(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", false)) {
                muteButton.setTag(1);
                muteButton.setImageResource(R.drawable.ic_social_video_mute);
            } else {
                muteButton.setTag(0);
                muteButton.setImageResource(R.drawable.ic_social_video_unmute);
            }

            muteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if ((ToroExoPlayer) playerView.getPlayer() != null) {
                            // Tag 1 (sound on) switches to volume 0, tag 0, the unmute icon and a
                            // stored false; any other tag switches to volume 1, tag 1, the mute
                            // icon and a stored true. An analytics event is logged first in both
                            // cases.
                            if (muteButton.getTag() != null && ((Integer) muteButton.getTag()) == 1) {
                                try {
                                    AnalyticsTracker.getInstance().trackEvent("Social_feed", "Video_mute");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                ((ToroExoPlayer) playerView.getPlayer()).setVolume(0.0F);
                                muteButton.setTag(0);
                                muteButton.setImageResource(R.drawable.ic_social_video_unmute);
                                SharedPrefs.putBoolean2(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", false);
                            } else {
                                try {
                                    AnalyticsTracker.getInstance().trackEvent("Social_feed", "Video_unmute");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                ((ToroExoPlayer) playerView.getPlayer()).setVolume(1.0F);
                                muteButton.setTag(1);
                                muteButton.setImageResource(R.drawable.ic_social_video_mute);
                                SharedPrefs.putBoolean2(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", true);
                            }
                        }
                    } catch (Exception e) {

                    }
                }
            });


            playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Each tap is routed by the tag: 4 replays, 3 pauses and -1 resumes; a
                        // null or other tag does nothing.
                        if (playButton.getTag() != null) {
                            // Tag 4 comes from playback state 4. In this branch the button is
                            // hidden unless getPlaybackState() returns STATE_IDLE.
                            if (((Integer) playButton.getTag()) == 4) {

                                if (playerView != null && playerView.getPlayer() != null && playerView.getPlayer().getPlaybackState() != Player.STATE_IDLE) {

                                    // A finished player is rewound to 0 and the button is hidden;
                                    // whether playback restarts depends on the player's existing
                                    // play-when-ready flag.
                                    if (playerView.getPlayer().getPlaybackState() == Player.STATE_ENDED) {
                                        playerView.getPlayer().seekTo(0l);
                                    }
                                    playButton.setVisibility(View.GONE);
                                }
                            } else if (((Integer) playButton.getTag()) == 3) {
                                // Pausing from the playing state sets tag -1, so the next tap
                                // resumes.
                                playerView.getPlayer().setPlayWhenReady(false);
                                playButton.setImageResource(R.drawable.social_placeholder_image);
                                playButton.setVisibility(View.VISIBLE);
                                playButton.setTag(-1);
                            } else if (((Integer) playButton.getTag()) == -1) {

                                // Resuming first stops any floating video and posts the same
                                // EventBus notice used by autoplay, so only this row plays.
                                SocialCardBinder.getInstance().stopFloatingVideo(activity);

                                try {
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("floatingtype", 0);
                                    jsonObject.put("revid", feedItem.getOwner().getReviewId());
                                    EventBus.getDefault().post(new JsonHolder(jsonObject));
                                } catch (Exception e) {
                                }

                                playerView.getPlayer().setPlayWhenReady(true);
                                playButton.setVisibility(View.GONE);
                                playButton.setTag(3);
                            }


                        }

                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    /**
     * Every exception, including a null activity or item, is swallowed, so a failed launch leaves
     * the row unchanged.
     */
    public void openVideoActivity() {


        try {

            SocialCardBinder.getInstance().stopFloatingVideo(activity);

            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("floatingtype", 0);
                jsonObject.put("revid", feedItem.getOwner().getReviewId());
                EventBus.getDefault().post(new JsonHolder(jsonObject));
            } catch (Exception e) {
            }


            // Profile screens add publisher extras and choose "pprofile" or "uprofile" for ref
            // from the activity's isBlocked flag.
            if (activity instanceof SocialProfileActivity) {

                Intent intent = new Intent(VectorApp.getInstance(), SocialVideoActivityNew.class);
                intent.putExtra("chash", "");
                intent.putExtra("pubId", String.valueOf(feedItem.getPageData().getPublisherId()));
                intent.putExtra("fromexoplayer", true);
                intent.putExtra("frompublisher", true);

                try {
                    if (activity instanceof SocialProfileActivity) {
                        if (((SocialProfileActivity) activity).isBlocked) {
                            intent.putExtra("ref", "pprofile");
                        } else
                            intent.putExtra("ref", "uprofile");
                    }
                } catch (Exception e) {
                }

                ArrayList<FeedItem> itemList = new ArrayList<>();
                itemList.add(feedItem);
                intent.putParcelableArrayListExtra("SOCIAL_DATA", itemList);
                try {
                    // With playback info the activity starts for result with request code 89,
                    // through the fragment when one is set so the fragment receives the result.
                    if (playerView != null && getPlaybackInfo() != null) {
                        intent.putExtra("jd:more_videos:playback_info", getPlaybackInfo());
                        if (fragment != null) {
                            fragment.startActivityForResult(intent, 89);
                            fragment.getActivity().overridePendingTransition(R.anim.slide_from_bottom, R.anim.stay);
                        } else {
                            activity.startActivityForResult(intent, 89);
                            activity.overridePendingTransition(R.anim.slide_from_bottom, R.anim.stay);
                        }
                    } else {
                        // Both SDK branches start the activity without a result and without
                        // playback info.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            activity.startActivity(intent);
                            activity.overridePendingTransition(R.anim.slide_from_bottom, R.anim.stay);

                        } else {
                            activity.startActivity(intent);
                            activity.overridePendingTransition(R.anim.slide_from_bottom, R.anim.stay);

                        }
                    }
                } catch (Exception e) {
                    // If the result launch throws, the activity is started once more without
                    // expecting a result.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.slide_from_bottom, R.anim.stay);

                    } else {
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.slide_from_bottom, R.anim.stay);

                    }

                }

            } else {

                // ref records which screen opened the video; an activity that matches none of
                // these types sends no ref.
                Intent intent = new Intent(VectorApp.getInstance(), SocialVideoActivityNew.class);
                try {
                    if (activity instanceof HomeActivity) {
                        intent.putExtra("ref", "feed");
                    } else if (activity instanceof SocialCommentActivity) {
                        intent.putExtra("ref", "comments");
                    } else if (activity instanceof ShareList) {
                        intent.putExtra("ref", "sharelist");
                    } else if (activity instanceof SocialProfileActivity) {

                        if (((SocialProfileActivity) activity).isBlocked) {
                            intent.putExtra("ref", "pprofile");
                        } else
                            intent.putExtra("ref", "uprofile");
                    } else if (activity instanceof SocialFreeText) {
                        intent.putExtra("ref", "socialsearch");
                    }
                } catch (Exception e) {
                }

                ArrayList<FeedItem> itemList = new ArrayList<>();
                itemList.add(feedItem);
                intent.putParcelableArrayListExtra("SOCIAL_DATA", itemList);
                intent.putExtra("fromexoplayer", true);
                try {

                    // The same rule as the profile branch: playback info and request code 89 when
                    // available, a plain start otherwise, with no transition animation here.
                    if (playerView != null && getPlaybackInfo() != null) {
                        intent.putExtra("jd:more_videos:playback_info", getPlaybackInfo());
                        if (fragment != null)
                            fragment.startActivityForResult(intent, 89);
                        else
                            activity.startActivityForResult(intent, 89);
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            activity.startActivity(intent);
                        } else {
                            activity.startActivity(intent);
                        }
                    }
                } catch (Exception e) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        activity.startActivity(intent);
                    } else {
                        activity.startActivity(intent);
                    }
                }

            }
        } catch (Exception e) {
        }

    }

    /**
     * Unlike openVideoActivity, this always sends the playback info and always starts for result
     * code 89, so the full-screen player can continue from the inline position.
     */
    public void openVideoWithPlaybackInfo() {
        try {
            SocialCardBinder.getInstance().stopFloatingVideo(activity);

            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("floatingtype", 0);
                jsonObject.put("revid", feedItem.getOwner().getReviewId());
                EventBus.getDefault().post(new JsonHolder(jsonObject));
            } catch (Exception e) {
            }
            Intent intent;
            intent = new Intent(VectorApp.getInstance(), SocialVideoActivityNew.class);
            ArrayList<FeedItem> itemList = new ArrayList<>();
            itemList.add(feedItem);
            intent.putParcelableArrayListExtra("SOCIAL_DATA", itemList);
            intent.putExtra("jd:more_videos:playback_info", getPlaybackInfo());
            intent.putExtra("fromexoplayer", true);

            // Profile screens also get the publisher extras used by openVideoActivity's profile
            // branch.
            if (activity instanceof SocialProfileActivity) {
                intent.putExtra("chash", "");
                intent.putExtra("pubId", String.valueOf(feedItem.getPageData().getPublisherId()));
                intent.putExtra("fromexoplayer", true);
                intent.putExtra("frompublisher", true);
            }
            try {
                if (activity instanceof HomeActivity) {
                    intent.putExtra("ref", "feed");
                } else if (activity instanceof SocialCommentActivity) {
                    intent.putExtra("ref", "comments");
                } else if (activity instanceof ShareList) {
                    intent.putExtra("ref", "sharelist");
                } else if (activity instanceof SocialProfileActivity) {

                    if (((SocialProfileActivity) activity).isBlocked) {
                        intent.putExtra("ref", "pprofile");
                    } else
                        intent.putExtra("ref", "uprofile");
                } else if (activity instanceof SocialFreeText) {
                    intent.putExtra("ref", "socialsearch");
                }
            } catch (Exception e) {
            }

            // A set fragment receives the result; otherwise the activity does.
            if (fragment != null) {
                fragment.startActivityForResult(intent, 89);
                fragment.getActivity().overridePendingTransition(R.anim.slide_from_bottom, R.anim.stay);

            } else {
                activity.startActivityForResult(intent, 89);
                activity.overridePendingTransition(R.anim.slide_from_bottom, R.anim.stay);

            }

        } catch (Exception e) {

        }

    }

    @Override
    public void pause() {
        // Delegates to the controller when one exists; without one this does nothing.
        if (controller != null) {
            controller.pause();
        }
    }

    /**
     * Cancels only the most recently queued hide task, which is the only one this holder keeps a
     * reference to.
     */
    public void clearHideCallbacks() {
        if (handler != null && hideRunnable != null)
            handler.removeCallbacks(hideRunnable);
    }

    /**
     * When set, full-screen launches go through this fragment so its onActivityResult receives
     * request code 89.
     */
    public void setFragment(Fragment fragment) {

        this.fragment = fragment;
    }
}
