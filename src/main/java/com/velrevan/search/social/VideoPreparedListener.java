/*
 * Handles a social video card's MediaPlayer once it is prepared. It hides the progress bar and
 * sets the volume, either from the player listener or, on the share screen, from
 * SocialShareActivity, and it may start playback. After the try block, whether or not it failed,
 * it shows the volume icon and wires volume, play, gesture and touch handlers. Each of these
 * handlers gets this instance, so they share its card fields and the same MediaPlayer.
 */
package com.velrevan.search.social;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.GestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.floatingvideoview.FloatingVideoService;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.model.FeedItem;

class VideoPreparedListener implements android.media.MediaPlayer.OnPreparedListener {

    final SocialCardBinder binder;
    final ProgressBar progressBar;
    final JustdialTextureVideo video;
    final SocialPlayerListener playerListener;
    final AppCompatImageView volumeIcon;
    final int position;
    final boolean isShare;
    final Activity activity;
    final AppCompatImageView playIcon;
    final FeedItem item;
    final ImageView thumbnail;
    final int extraA;
    final int extraB;

    VideoPreparedListener(SocialCardBinder binder, ProgressBar progressBar, JustdialTextureVideo video, SocialPlayerListener playerListener, AppCompatImageView volumeIcon, int position, boolean isShare, Activity activity, AppCompatImageView playIcon, FeedItem item, ImageView thumbnail, int extraA, int extraB) {
        this.binder = binder;
        this.progressBar = progressBar;
        this.video = video;
        this.playerListener = playerListener;
        this.volumeIcon = volumeIcon;
        this.position = position;
        this.isShare = isShare;
        this.activity = activity;
        this.playIcon = playIcon;
        this.item = item;
        this.thumbnail = thumbnail;
        this.extraA = extraA;
        this.extraB = extraB;
    }

    public void onPrepared(MediaPlayer mp) {
        try {
            this.progressBar.setVisibility(View.GONE);

            // TYPE_FOUR marks the video as prepared. Each path below that starts playback replaces
            // it with ACTION_DELETE.
            this.video.setTag(SocialCardBinder.TYPE_FOUR);
            // When getDuration2() is 0, the player goes to full volume (1.0), the listener hears
            // of that level for this position, and a SeekCompleteListener is attached.
            if(playerListener != null && playerListener.getDuration2() == 0) {
                HomepageHelper.setIconDrawable(VectorApp.getInstance(), volumeIcon, R.drawable.ic_video_mute_black_fill);
                mp.setVolume(1.0f, 1.0f);
                playerListener.onVolumeChanged(1.0f, position);
                volumeIcon.setTag(playerListener.getRatio(position));
                mp.setOnSeekCompleteListener(new SeekCompleteListener(this, mp));
            } else {
                // The share screen takes its volume from the activity, for both the tag and the
                // channels. Any other activity type, or any exception, leaves the volume as it
                // was.
                if(isShare && activity != null) {
                    try {
                        if (activity instanceof SocialShareActivity) {
                            volumeIcon.setTag(((SocialShareActivity) activity).getVolumeLevel(position));
                            mp.setVolume(((SocialShareActivity) activity).getVolumeLevel(position), ((SocialShareActivity) activity).getVolumeLevel(position));
                        }
                    } catch (Exception e) {
                    }
                } else {
                    volumeIcon.setTag(playerListener.getRatio(position));
                    mp.setVolume(playerListener.getRatio(position), playerListener.getRatio(position));
                }
            }
            if(playerListener != null) {
                // Resume only when this card is the current position, its getPositionFor value has
                // reached DEFAULT_TIMEOUT_SECONDS, and nothing is playing: not the listener, not
                // this player, not the floating service.
                if(playerListener.getCurrentPosition2() == this.position && playerListener.getPositionFor(this.position) >= SocialUtils.DEFAULT_TIMEOUT_SECONDS && (!playerListener.isPlaying() && FloatingVideoService.getPlaybackState() != FloatingVideoService.STATE_PLAYING) && (!mp.isPlaying() && FloatingVideoService.getPlaybackState() != FloatingVideoService.STATE_PLAYING)) {
                    this.progressBar.setVisibility(View.GONE);
                    playIcon.setVisibility(View.GONE);
                    // The seek happens before start(), so playback begins at the
                    // getItemCountAt(position) point.
                    this.video.seekTo(playerListener.getItemCountAt(position));
                    mp.start();
                    this.video.setTag(SocialCardBinder.ACTION_DELETE);
                    // A null owner throws here; the catch below handles it.
                    binder.startCounter(true, this.video, this.position, playerListener, String.valueOf(this.item.getOwner().getId()), this.item);
                }
            } else if(this.isShare) {
                // With no player listener, the share screen starts the video and hides the
                // thumbnail, unless something is already playing.
                if(!mp.isPlaying() && FloatingVideoService.getPlaybackState() != FloatingVideoService.STATE_PLAYING) {
                    this.thumbnail.setVisibility(View.GONE);
                    this.progressBar.setVisibility(View.GONE);
                    playIcon.setVisibility(View.GONE);
                    mp.start();

                    this.video.setTag(SocialCardBinder.ACTION_DELETE);
                }
            }
        } catch (Exception err) {
            // Errors are only printed, so the wiring below still runs.
            err.printStackTrace();
        }
        this.volumeIcon.setVisibility(View.VISIBLE);

        this.volumeIcon.setOnClickListener(new VolumeToggleClickListener(this, mp));
        this.playIcon.setOnClickListener(new PlayToggleClickListener(this));

        // The gesture listener gets the prepared player, the position and a PlaybackEventListener
        // bound to this card.
        GestureDetector gestureDetector = new GestureDetector(this.activity, new VideoGestureListener(mp, null, this.position, new PlaybackEventListener(this, mp)));

        this.video.setOnTouchListener(new VideoTouchListener(this, gestureDetector));
    }

}
