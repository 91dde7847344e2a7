/*
 * Sets up a native video item once its MediaPlayer is prepared. It wires the seek bar, volume
 * button and touch gestures, then either starts playback or shows a play icon, and finally writes
 * the current and total time labels. Per-item state lives in the activity and is read and written
 * by position: volume, saved progress, duration and which item is current. The adapter holds the
 * playing position and the shared handler.
 */
package com.velrevan.search.social.video;

import android.media.MediaPlayer;
import android.view.GestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.velrevan.search.R;
import com.velrevan.search.floatingvideoview.FloatingVideoService;
import com.velrevan.search.social.JustdialTextureVideo;
import com.velrevan.search.social.GestureHandler;

import java.util.Locale;

/**
 * Each instance belongs to one adapter position, and every listener it creates keeps a reference
 * back to it to reach the row's views.
 */
class PreparedListener implements MediaPlayer.OnPreparedListener {
    final SocialVideoAdapter owner;
    final ProgressBar progressBar;
    final JustdialTextureVideo videoView;
    final SeekBar seekBar;
    final TextView currentTimeText;
    final TextView durationText;
    final AppCompatImageView overlayIcon;
    final RelativeLayout controlsLayout;
    final int position;
    final AppCompatImageView volumeButton;
    final ImageView thumbnail;

    PreparedListener(SocialVideoAdapter owner, ProgressBar progressBar, JustdialTextureVideo videoView,
                     SeekBar seekBar, TextView currentTimeText, TextView durationText,
                     AppCompatImageView overlayIcon, RelativeLayout controlsLayout, int position,
                     AppCompatImageView volumeButton, ImageView thumbnail) {
        this.owner = owner;
        this.progressBar = progressBar;
        this.videoView = videoView;
        this.seekBar = seekBar;
        this.currentTimeText = currentTimeText;
        this.durationText = durationText;
        this.overlayIcon = overlayIcon;
        this.controlsLayout = controlsLayout;
        this.position = position;
        this.volumeButton = volumeButton;
        this.thumbnail = thumbnail;
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        // Hides the loading spinner as soon as the media is ready, whatever the autoplay decision
        // turns out to be.
        this.progressBar.setVisibility(View.GONE);
        SocialVideoAdapter.VideoSeekListener listener = this.owner.new VideoSeekListener(this.videoView, this.progressBar, this.seekBar, this.currentTimeText, this.durationText, this.overlayIcon, this.controlsLayout, player, this.position);
        this.seekBar.setOnSeekBarChangeListener(listener);
        // Seek bar units are milliseconds, the same unit MediaPlayer.getDuration returns.
        this.seekBar.setMax(player.getDuration());
        // Marks the view with the adapter's readyState value; the autoplay branch below overwrites
        // it with STATE_PLAYING.
        this.videoView.setTag(Integer.valueOf(this.owner.PLAYER_READY));
        // The volume tag has to be set before VolumeToggleListener can run, because that listener
        // unboxes the tag on every tap.
        this.volumeButton.setTag(Float.valueOf(((SocialVideoActivity) this.owner.activity).getVolume(this.position)));
        this.overlayIcon.setVisibility(View.GONE);
        this.controlsLayout.setVisibility(View.GONE);
        this.volumeButton.setVisibility(View.VISIBLE);
        this.volumeButton.setOnClickListener(new VolumeToggleListener(this, player));
        // Autoplay only the current, mostly visible item while no floating player is active
        if (((SocialVideoActivity) this.owner.activity).getCurrentItem() == this.position && !((SocialVideoActivity) this.owner.activity).isActivityPaused() && ((SocialVideoActivity) this.owner.activity).getVisiblePercent(this.position) >= 50 && FloatingVideoService.getState() != FloatingVideoService.STATE_PLAYING) {
            // If the player is already running, nothing changes here and the play icon is not
            // shown either.
            if (!player.isPlaying()) {
                this.owner.playingPosition = this.position;
                this.progressBar.setVisibility(View.GONE);
                this.thumbnail.setVisibility(View.GONE);
                ((SocialVideoActivity) this.owner.activity).setPlayingPosition(this.owner.playingPosition);
                player.setVolume(((SocialVideoActivity) this.owner.activity).getVolume(this.position), ((SocialVideoActivity) this.owner.activity).getVolume(this.position));
                player.start();
                // Playback starts first and then seeks to the stored offset for this position, so
                // it continues from the saved progress.
                player.seekTo(((SocialVideoActivity) this.owner.activity).getSavedProgress(this.position));
                this.videoView.setTag(Integer.valueOf(SocialVideoAdapter.STATE_PLAYING));
                // Starts progress updates for the position that is now playing.
                this.owner.startVideoTimer(true, this.videoView, this.seekBar, this.currentTimeText, this.durationText, this.owner.playingPosition);
            }
        } else {
            // If any autoplay condition fails, the video stays paused behind the large play icon.
            this.overlayIcon.setVisibility(View.VISIBLE);
            this.overlayIcon.setImageResource(R.drawable.s_big_play_icon);
        }

        // Each prepare builds a fresh detector, whose callbacks go to a PlaybackListener tied to
        // this item.
        GestureDetector detector = new GestureDetector(this.owner.activity, new GestureHandler(this.position, new PlaybackListener(this)));
        this.videoView.setOnTouchListener(new VideoTouchListener(this, detector));
        ((SocialVideoActivity) this.owner.activity).setDuration(player.getDuration(), this.position);
        // For example, 3725500 ms gives duration 3725 s, seconds 5, minutes 2 and hours 1, so the
        // label reads 1:02:05; the modulo wraps hours at 24.
        int duration = player.getDuration() / 1000;
        long seconds = duration % 60;
        long minutes = (duration / 60) % 60;
        long hours = (duration / 3600) % 24;
        // A duration of at least one hour switches both labels to an h:mm:ss layout; shorter
        // videos use mm:ss below.
        if (hours > 0) {
            // A saved progress of 0 or less shows a zero time instead of a computed one.
            if (((SocialVideoActivity) this.owner.activity).getSavedProgress(this.position) > 0) {
                int currentPosition = ((SocialVideoActivity) this.owner.activity).getSavedProgress(this.position) / 1000;
                long currentSeconds = currentPosition % 60;
                long currentMinutes = (currentPosition / 60) % 60;
                long currentHours = (currentPosition / 3600) % 24;
                this.currentTimeText.setText(String.format(Locale.US, "%d:%02d:%02d", currentHours, currentMinutes, currentSeconds));
            } else {
                this.currentTimeText.setText("00:00:00");
            }
            this.durationText.setText(String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds));
            return;
        }
        // Under an hour, for example 754 s, the duration label reads 12:34, with minutes always
        // below 60.
        if (((SocialVideoActivity) this.owner.activity).getSavedProgress(this.position) > 0) {
            int currentPosition = ((SocialVideoActivity) this.owner.activity).getSavedProgress(this.position) / 1000;
            long currentSeconds = currentPosition % 60;
            int currentMinutes = (currentPosition / 60) % 60;
            this.currentTimeText.setText(String.format(Locale.US, "%02d:%02d", currentMinutes, currentSeconds));
        } else {
            this.currentTimeText.setText("00:00");
        }
        this.durationText.setText(String.format(Locale.US, "%02d:%02d", minutes, seconds));
    }
}
