/*
 * Sets up a native video card once its MediaPlayer is prepared. It attaches the adapter's seek
 * listener and a VolumeClickListener, and starts playback at the stored position and volume only
 * when the card is the current item, in front, at least half visible and no floating video plays;
 * otherwise it shows the play button. It then installs a gesture touch listener, stores the
 * duration in the activity and fills both time labels. PlaybackCallback, VolumeClickListener and
 * VideoTouchListener later read these fields.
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
import com.velrevan.search.social.VideoGestureListener;

import java.util.Locale;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final SocialVideoAdapter adapter;
    final ProgressBar progressBar;

    final JustdialTextureVideo videoView;
    final SeekBar seekBar;

    final TextView currentTimeText;
    final TextView durationText;
    final AppCompatImageView playIcon;

    final RelativeLayout placeholderLayout;
    /**
     * The adapter index of this card, used as the key for the activity's per-item volume, resume
     * position and duration.
     */
    final int position;

    final AppCompatImageView muteButton;
    final ImageView overlayIcon;



    VideoPreparedListener(SocialVideoAdapter adapter, ProgressBar progressBar, JustdialTextureVideo videoView, SeekBar seekBar, TextView currentTimeText, TextView durationText, AppCompatImageView playIcon, RelativeLayout placeholderLayout, int position, AppCompatImageView muteButton, ImageView layout) {
        this.adapter = adapter;
        this.progressBar = progressBar;
        this.videoView = videoView;
        this.seekBar = seekBar;
        this.currentTimeText = currentTimeText;
        this.durationText = durationText;
        this.playIcon = playIcon;
        this.placeholderLayout = placeholderLayout;
        this.position = position;
        this.muteButton = muteButton;
        this.overlayIcon = layout;

    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {

        progressBar.setVisibility(View.GONE);
        // VideoSeekListener is an inner class of the adapter, so it is built through the adapter
        // instance. It receives this MediaPlayer together with the card's views.
        SocialVideoAdapter.VideoSeekListener videoSeekListener    =adapter.new VideoSeekListener(videoView, progressBar, seekBar, currentTimeText, durationText , playIcon,placeholderLayout, mediaPlayer, position);
        seekBar.setOnSeekBarChangeListener(videoSeekListener);
        // The seek bar is kept in milliseconds, the same unit as getDuration, so a 95,000 ms video
        // gives a max of 95000.
        seekBar.setMax(mediaPlayer.getDuration());

        videoView.setTag(adapter.PLAYER_ERROR);
        // The tag holds the activity's Float volume for this item. VolumeClickListener compares it
        // with 0.0f to decide which way to toggle.
        muteButton.setTag((Float) ((SocialVideoActivity)adapter.activity).getVolumeLevel(position));
        playIcon.setVisibility(View.GONE);
        placeholderLayout.setVisibility(View.GONE);
        muteButton.setVisibility(View.VISIBLE);

        muteButton.setOnClickListener(new VolumeClickListener(this, mediaPlayer));

        // All four conditions must hold. If any fails, the play button image is shown and playback
        // waits for the user.
        if (((SocialVideoActivity)adapter.activity).getCurrentItemPosition() == position && !((SocialVideoActivity)adapter.activity).isInBackground() && ((SocialVideoActivity)adapter.activity).getVisiblePercent(position) >= 50 && FloatingVideoService.getPlaybackState() != FloatingVideoService.STATE_PLAYING) {
            if (!mediaPlayer.isPlaying()) {
                adapter.playingPosition    = position;
                progressBar.setVisibility(View.GONE);
                overlayIcon.setVisibility(View.GONE);
                ((SocialVideoActivity)adapter.activity).setPlayingPosition(adapter.playingPosition);


                mediaPlayer.setVolume(((SocialVideoActivity)adapter.activity).getVolumeLevel(position), ((SocialVideoActivity)adapter.activity).getVolumeLevel(position));
                mediaPlayer.start();
                // seekTo comes after start and resumes from the activity's stored position in
                // milliseconds.
                mediaPlayer.seekTo(((SocialVideoActivity)adapter.activity).getResumePosition(position));


                videoView.setTag(adapter.STATE_PLAYING);

                adapter.startVideoTimer(true, videoView, seekBar, currentTimeText, durationText, adapter.playingPosition);
            }
        } else {
            playIcon.setVisibility(View.VISIBLE);
            playIcon.setImageResource(R.drawable.play_button);
        }
        // The gesture detector feeds a VideoGestureListener for this position, and that listener
        // is given a PlaybackCallback wrapping this object.
        GestureDetector gestureDetector = new GestureDetector(adapter.activity, new VideoGestureListener(position, new PlaybackCallback(this)));

        videoView.setOnTouchListener(new VideoTouchListener(VideoPreparedListener.this, gestureDetector));

        ((SocialVideoActivity)adapter.activity).setVideoDuration(mediaPlayer.getDuration(), position);

        int millis = mediaPlayer.getDuration();
        // Example: 3,725,000 ms gives 3725 s, so second 5, minute 2 and hour 1, shown as 1:02:05.
        // 95,000 ms gives minute 1 and second 35, shown as 01:35. The modulo makes the hour wrap
        // at 24.
        int seconds = millis / 1000;
        long second = seconds % 60;
        long minute = (seconds / 60) % 60;
        long hour = (seconds / (60 * 60)) % 24;

        // The duration's hour alone chooses the format for both labels. On a long video, a resume
        // position under an hour still shows as H:MM:SS, so 65,000 ms reads 0:01:05.
        if (hour > 0)
        {
            if (((SocialVideoActivity)adapter.activity).getResumePosition(position) > 0){

                int millisPos = ((SocialVideoActivity)adapter.activity).getResumePosition(position);
                int secondsPos = millisPos / 1000;
                long secondPos = secondsPos % 60;
                long minutePos = (secondsPos / 60) % 60;
                long hourPos = (secondsPos / (60 * 60)) % 24;
                currentTimeText.setText(String.format(Locale.US, "%d:%02d:%02d", hourPos, minutePos, secondPos));
            }
            else {
                // A resume position of 0 or less shows zero in the same format as the duration.
                currentTimeText.setText("00:00:00");
            }
            durationText.setText(String.format(Locale.US, "%d:%02d:%02d",  hour, minute, second));
        }
        else {
            if (((SocialVideoActivity)adapter.activity).getResumePosition(position) > 0){

                int millisPos = ((SocialVideoActivity)adapter.activity).getResumePosition(position);
                int secondsPos = millisPos / 1000;
                long secondPos = secondsPos % 60;
                int minutePos = (secondsPos / 60) % 60;
                // This branch runs only for durations under an hour, so a resume position of
                // 95,000 ms reads 01:35.
                currentTimeText.setText(String.format(Locale.US, "%02d:%02d", minutePos, secondPos));
            }
            else {
                currentTimeText.setText("00:00");
            }
            durationText.setText(String.format(Locale.US, "%02d:%02d", minute, second));
        }
    }
}
