/*
 * Drives one video page in a RecyclerView. bind loads the thumbnail, stores the Uri and wires the
 * mute and play buttons, and the Playable methods let a Container create, bind, play, pause and
 * release a VideoPlayer for that Uri. Player state changes arrive in
 * playerListener.onPlayerStateChanged, which updates both buttons, fades the player in over the
 * thumbnail and records per-item positions on an ImageSlidingDetails activity. Button state lives
 * in integer view tags that the click handlers, touch handling and listener all read and write.
 * bind must run before bindPlayer, which does nothing until videoUri is set.
 */
package com.velrevan.search.detailpage;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.allreview.ReviewPhoto;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.social.Container;
import com.velrevan.search.social.GestureHandler;
import com.velrevan.search.social.PlayerEventListener;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.velrevan.search.social.Playable;
import com.velrevan.search.social.PlaybackInfoModel;
import com.velrevan.search.social.controls.PlaybackInfo;
import com.velrevan.search.social.ShareManager;
import com.velrevan.search.social.VideoPlayer;
import com.velrevan.search.social.VideoPlayer2;
import com.velrevan.search.social.ViewUtils;
import com.velrevan.search.social.video.GestureCallback;
import com.velrevan.search.webview.PrefUtil;

import java.util.List;

/**
 * The holder is reused across items: bind replaces videoUri and position, but an existing playback
 * stays until release.
 */
public class VideoViewHolder extends RecyclerView.ViewHolder implements Playable {

    /**
     * Null until the first bindPlayer with a Uri, and again after release, so pause, play,
     * isPlaying and getPlaybackState check it first.
     */
    @Nullable
    private VideoPlayer playback;

    PlayerView playerView;
    protected final ImageView thumbnail;
    protected final AppCompatImageView muteButton;
    /**
     * Built with the no-argument constructor, so it posts the delayed pendingHide tasks to the
     * Looper of the thread that creates the holder.
     */
    protected final Handler handler = new Handler();
    // Tag holds the play state: 3 playing, -1 paused, 4 ended
    protected final AppCompatImageView playButton;
    /**
     * At most one delayed button task is held here, because every scheduler calls
     * cancelPendingHide first and a new tap replaces the earlier task.
     */
    protected  Runnable pendingHide;
    public final RelativeLayout overlay;

    private String videoUrl;
    private Activity activity;
    @Nullable
    private Uri videoUri;
    /**
     * Index given to bind, used as the key for saved positions and for setCurrentPosition, unlike
     * getAdapterPosition.
     */
    private int position;

    public VideoViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView);
        this.activity = activity;
        playerView = itemView.findViewById(R.id.player);
        thumbnail = itemView.findViewById(R.id.thumbnail);
        muteButton = itemView.findViewById(R.id.mute);
        ProgressBar buffering = itemView.findViewById(R.id.buffering);
        AppCompatImageView replay = itemView.findViewById(R.id.replay);
        overlay = itemView.findViewById(R.id.overlay);
        playButton = itemView.findViewById(R.id.play);
        RelativeLayout infoContainer = itemView.findViewById(R.id.info_container);
        final GestureDetector detector = new GestureDetector(this.activity,
                new GestureHandler(0, new GestureCallback() {


                    @Override
                    public void onMediaPlayerReady(RecyclerView.ViewHolder viewHolder, int y, MediaPlayer mp) {

                    }

                    @Override
                    public void onItemSelected(RecyclerView.ViewHolder viewHolder, int y) {

                    }

                    @Override
                    public void onSingleTap(int y) {

                        try {
                            // Overlay toggling only applies to an ImageSlidingDetails that is not
                            // finishing, and any exception is swallowed so a tap never crashes.
                            if(activity != null && !activity.isFinishing() && activity instanceof ImageSlidingDetails){
                                ((ImageSlidingDetails)activity).toggleOverlayVisibility();
                            }
                        } catch (Exception e){

                        }

                        try {
                            if (playerView != null) {
                                getPlaybackState();
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onDoubleTap(int y) {

                        // Only acts while the play tag is 3: the button is hidden at once, then
                        // shown 200 ms later with the pause icon.
                        if(playButton.getTag() != null && (int)playButton.getTag() == 3){
                            cancelPendingHide();
                            playButton.setVisibility(View.GONE);
                            pendingHide =  new Runnable() {
                                @Override
                                public void run() {
                                    playButton.setImageResource(R.drawable.ic_pause);
                                    playButton.setVisibility(View.VISIBLE);;
                                }
                            };
                            handler.postDelayed(pendingHide, 200);;
                        }
                    }

                    @Override
                    public void onItemAttached(RecyclerView.ViewHolder viewHolder, int y) {

                    }

                    @Override
                    public void onLongPress(int y) {

                    }

                    @Override
                    public void onItemDetached(RecyclerView.ViewHolder viewHolder, int y) {

                    }

                    @Override
                    public void onItemRecycled(RecyclerView.ViewHolder viewHolder, int y) {

                    }

                    @Override
                    public void onSwipe(int y) {

                    }
                }));
        playerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Each finger lift swaps the pending task for one that hides the play button after
                // 2000 ms, and only if the tag still reads 3 then, so a paused or ended video
                // keeps its button.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    cancelPendingHide();
                    pendingHide =  new Runnable() {
                        @Override
                        public void run() {
                            if(playButton.getTag() != null && (int)playButton.getTag() == 3) {
                                playButton.setVisibility(View.GONE);

                            }
                            ;
                        }
                    };
                    handler.postDelayed(pendingHide, 2000);
                }
                // The hide is scheduled before the detector runs, so a gesture callback fired by
                // this same event can replace it; the view consumes the touch only when the
                // detector does.
                boolean result = detector.onTouchEvent(motionEvent);
                return result;
            }
        });
    }

    @NonNull
    @Override
    public View getView() {
        return playerView;
    }

    @Override
    public boolean isMostlyVisible() {
        // The threshold is inclusive: a ratio of 0.3 counts as mostly visible, 0.29 does not.
        return ViewUtils.getVisibleRatio(this, itemView.getParent()) >= 0.3;
    }


    @Override
    public void bindPlayer(@NonNull Container container, @NonNull PlaybackInfoModel.PlaybackInfo playbackState) {
        // Without a Uri nothing is shown or created. The listener is added only when the player is
        // created, so repeated binds never add it twice.
        if (videoUri != null) {

            overlay.setVisibility(View.GONE);
            overlay.setVisibility(View.GONE);
            playerView.setVisibility(View.VISIBLE);

            if (playback == null) {
                playback = new VideoPlayer(this, videoUri);
                playback.addListener(playerListener);
            }

            playback.attach(container, playbackState);
        }
    }

    @Override
    public int getPlayerPosition() {
        // The live adapter position, which can differ from the bind index and is
        // RecyclerView.NO_POSITION while the holder has no adapter item.
        return getAdapterPosition();
    }

    @NonNull
    @Override
    public PlaybackInfo getPlaybackState() {
        // Never null: with no player a freshly constructed PlaybackInfo is returned.
        return playback != null ? playback.getPlaybackInfo() : new PlaybackInfoModel.PlaybackInfo();
    }

    @Override
    public boolean isPlaying() {
        return playback != null && playback.isPlaying();
    }



    private void fadeInPlayer() {

        try {
            // setListener(null) clears any listener left on the view's reused animator before the
            // 600 ms fade to full opacity.
            playerView.animate().alpha(1).setDuration(600).setListener(null);
            // The thumbnail runs its own fade and is set GONE only when that animation ends, so it
            // covers the player until then.
            final Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(activity, R.anim.fade_in_animation);
            hyperspaceJumpAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    thumbnail.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            thumbnail.startAnimation(hyperspaceJumpAnimation);
        } catch (Exception e){

        }

    }

    /**
     * Stores the index and Uri, loads the thumbnail and installs the click handlers, which look up
     * the player from playerView at click time and so act on whichever player is attached later.
     */
    public void bind(int position, ReviewPhoto element) {
        this.position = position;
        videoUrl = element.getVideoUrl();
        videoUri = Uri.parse(videoUrl);
        thumbnail.setVisibility(View.VISIBLE);
        try {
            // Thumbnail request uses DiskCacheStrategy.ALL. Both listener callbacks return false,
            // which under Glide's RequestListener contract leaves the default handling in place,
            // and a failure while building the request is swallowed.
            BitmapRequestBuilder<String, Bitmap> TEN = Glide
                    .with(VectorApp.getInstance())
                    .load(element.getThumbnail())
                    .asBitmap();
            TEN.diskCacheStrategy(DiskCacheStrategy.ALL);
            TEN.listener(new RequestListener<String, Bitmap>() {
                @Override
                public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {

                    return false;
                }
                @Override
                public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    return false;
                }

            });
            TEN.into(thumbnail);
        } catch (Exception e){

        }


        muteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                if ((VideoPlayer2) playerView.getPlayer() != null ) {
                        // Tag 1 means sound on: a click sets volume 0 and tag 0 and stores false,
                        // while any other tag, including none yet, sets volume 1 and tag 1 and
                        // stores true. The stored flag is thus true when sound is on, which is how
                        // state 3 reads it back.
                        if(muteButton.getTag() != null && (int)muteButton.getTag() == 1){

                            try {
                                // Analytics failures are only printed, so the volume change still
                                // happens.
                                AnalyticsTracker.getInstance().trackEvent("Social_feed", "Video_mute");
                            } catch (Exception e2){
                                e2.printStackTrace();
                            }
                            ((VideoPlayer2)playerView.getPlayer()).setVolume(0.0f);
                            muteButton.setTag(0);
                            muteButton.setImageResource(R.drawable.ic_volume_off_white_24dp);
                            PrefUtil.putBoolean2(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", false );
                        } else {
                            try {
                                AnalyticsTracker.getInstance().trackEvent("Social_feed", "Video_unmute");
                            } catch (Exception e2){
                                e2.printStackTrace();
                            }
                            ((VideoPlayer2)playerView.getPlayer()).setVolume(1.0f);
                            muteButton.setTag(1);
                            muteButton.setImageResource(R.drawable.ic_volume_up_white_24dp);
                            PrefUtil.putBoolean2(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", true );

                        }
                }
                } catch (Exception e){

                }
            }
        });

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // A click with no tag does nothing. Tag 4 hides the button unless
                    // getPlaybackState() reports 1, calling seekTo(0L) first when
                    // getPlaybackState() reports 4. Tag 3 calls setPlayWhenReady(false) and moves
                    // to -1 with the play icon. Tag -1 requests focus, calls setPlayWhenReady(true)
                    // and moves to 3. Any exception is swallowed.
                    if (playButton.getTag() != null) {
                        if ((int) playButton.getTag() == 4) {
                            // 1: idle, 4: ended
                            if (playerView != null && playerView.getPlayer() != null && playerView.getPlayer().getPlaybackState() != Player.STATE_IDLE) {

                                if (playerView.getPlayer().getPlaybackState() == Player.STATE_ENDED) {
                                    playerView.getPlayer().seekTo(0L);
                                }
                                playButton.setVisibility(View.GONE);
                            }
                        } else if ((int) playButton.getTag() == 3) {
                            playerView.getPlayer().setPlayWhenReady(false);
                            playButton.setImageResource(R.drawable.ic_play);
                            playButton.setVisibility(View.VISIBLE);
                            playButton.setTag(-1);
                        } else if ((int) playButton.getTag() == -1) {
                            ShareManager.getInstance().requestFocus(activity);
                            playerView.getPlayer().setPlayWhenReady(true);
                            playButton.setVisibility(View.GONE);
                            playButton.setTag(3);
                        }
                    }
                } catch (Exception e){}
            }
        });

    }

    /**
     * Removes only the task held now; the field stays set, so repeated calls are harmless.
     */
    public void cancelPendingHide(){
        if(handler != null && pendingHide != null) {
            handler.removeCallbacks(pendingHide);
        }
    }

    private final PlayerEventListener playerListener = new PlayerEventListener() {
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int state) {
            // 4: ended, 3: ready, 2: buffering
            if (state == 4) {
                // On end the button shows the play icon with tag 4, seekTo(0L) and
                // setPlayWhenReady(true) are called, and this item's saved position resets to 0
                // even when no player is found.
                try {
                    if (playerView != null && playerView.getPlayer() != null) {

                        playButton.setImageResource(R.drawable.ic_play);
                        playButton.setVisibility(View.VISIBLE);
                        playButton.setTag(4);
                        playerView.getPlayer().seekTo(0L);
                        playerView.getPlayer().setPlayWhenReady(true);

                    }
                    savePosition(0);
                } catch (Exception e) {
                }
            } else if (state == 3) {
                // Tag 3 is set first so the touch and double-tap handlers treat the video as
                // playing.
                playButton.setTag(3);
                muteButton.setVisibility(View.VISIBLE);
                {
                    try {
                        // With the default false a first video starts at volume 0 and tag 0, and
                        // true gives volume 1 and tag 1. The flag is written back unchanged and
                        // the mute tag kept in step for the mute click handler.
                        if(PrefUtil.getBooleanDefault(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", false )) {
                            ((VideoPlayer2)playerView.getPlayer()).setVolume(1.0f);
                            PrefUtil.putBoolean2(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", true );
                            muteButton.setTag(1);
                            muteButton.setImageResource(R.drawable.ic_volume_up_white_24dp);
                        }
                        else {
                            ((VideoPlayer2)playerView.getPlayer()).setVolume(0.0f);
                            PrefUtil.putBoolean2(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", false );
                            muteButton.setTag(0);
                            muteButton.setImageResource(R.drawable.ic_volume_off_white_24dp);
                        }
                    } catch (Exception e) {}
                }
                playerView.setVisibility(View.VISIBLE);
                overlay.setVisibility(View.GONE);
                playButton.setVisibility(View.GONE);
                // Continues only when playWhenReady is set and the activity is an
                // ImageSlidingDetails neither finishing nor paused: focus is requested, the bind
                // index is reported and the player fades in. Otherwise setPlayWhenReady(false) is
                // called, the button returns with tag -1 and the current position is saved for this
                // item.
                if (playWhenReady && activity != null && !activity.isFinishing() && activity instanceof ImageSlidingDetails
                        && !((ImageSlidingDetails)activity).isPaused()) {
                    ShareManager.getInstance().requestFocus(activity);
                    if(activity != null && !activity.isFinishing() && activity instanceof ImageSlidingDetails){
                        try {
                            ((ImageSlidingDetails)activity).setCurrentPosition(position);
                        } catch (Exception e){}

                    }

                    fadeInPlayer();
                } else {
                    playerView.getPlayer().setPlayWhenReady(false);
                    playButton.setImageResource(R.drawable.ic_play);
                    playButton.setVisibility(View.VISIBLE);
                    playButton.setTag(-1);
                    savePosition(playerView.getPlayer().getCurrentPosition());
                }
            } else if (state == 2) {
                try {
                    // Buffering only hides the play button and leaves its tag unchanged.
                    playButton.setVisibility(View.GONE);
                } catch (Exception e) {
                }

            }
        }

                // The remaining callbacks are empty, so those events do not affect this holder.
                @Override
                public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

                }

                @Override
                public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

                }

                @Override
                public void onRenderedFirstFrame() {

                }

                @Override
                public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

                }

                @Override
                public void onLoadingChanged(boolean isLoading) {

                }

                @Override
                public void onRepeatModeChanged(int repeatMode) {

                }

                @Override
                public void onPlayerError(ExoPlaybackException error) {

                }

                @Override
                public void onPositionDiscontinuity(int speed) {

                }

                @Override
                public void onCues(List<Cue> trackGroups) {

                }

                @Override
                public void onVideoSizeChanged(int width, int height, int unappliedRotation, float pixelWidthHeightRatio) {

                }

                @Override
                public void onSeekProcessed() {

                }

                @Override
                public void onPlaybackParametersChanged(PlaybackParameters error) {

                }

                @Override
                public void onMetadata(Metadata playbackParameters) {

                }
            };

            /**
             * Does nothing outside an ImageSlidingDetails. The parameter shadows the field, so
             * this.position is the bind index used as the key.
             */
            public void savePosition( long position){
                try {

                    if(activity != null && !activity.isFinishing() && activity instanceof ImageSlidingDetails) {
                        ((ImageSlidingDetails)activity).positionTimes.put(this.position, position);

                    }
                } catch (Exception e){

                }
            }


            @Override
            public void pause () {
                if (playback != null) {
                    playback.pause();
                }
            }

            @Override
            public void play () {
                if (playback != null) {
                    playback.play();
                }
            }

            @Override
            public void release () {
                // The listener is removed before release so no callback from the old player
                // reaches this holder, and nulling playback makes the next bindPlayer build a new
                // player with the listener.
                if (playback != null) {
                    playback.removeListener(playerListener);
                    playback.release();
                    playback = null;
                }
            }

    
}
