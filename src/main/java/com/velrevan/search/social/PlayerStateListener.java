/*
 * Tracks one YouTube card through player callbacks and keeps the player tag, play icon tag and
 * icon drawable in step. onReady tags the player, runs VideoReadyRunnable for sound and possible
 * autoplay, and attaches PlayerButtonClickListener, whose action depends on the tags written here.
 * onPlayerStateChange and onCurrentSecond can pause the card through runnables posted 200 ms late
 * on binder.delayHandler and stored in the binder's shared hideRunnable2 field. Otherwise the
 * player states map onto tags, and onCurrentSecond reports the time to
 * playerListener.onAdjustment.
 */
package com.velrevan.search.social;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.velrevan.search.R;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.social.video.YoutubePlayerJustdialWithActivity;

class PlayerStateListener implements YoutubePlayerJustdialWithActivity.PlayerEventListener {
    final SocialCardBinder binder;
    final YoutubePlayerJustdialWithActivity player;
    final AppCompatImageView playIcon;
    final Activity activity;
    /**
     * onPlayerStateChange calls this listener with no null check and outside any try. A null
     * listener in onCurrentSecond ends in the outer catch.
     */
    final SocialPlayerListener playerListener;
    final AppCompatImageView volumeIcon;
    /**
     * The card's adapter position, used as the key for the listener's per-position queries and
     * reports.
     */
    final int position;
    /**
     * When true, PlayPauseClickListener stores the sound level on SocialShareActivity instead of
     * on playerListener.
     */
    final boolean useActivityVolume;
    final FeedItem feedItem;

    PlayerStateListener(SocialCardBinder binder, YoutubePlayerJustdialWithActivity player, AppCompatImageView playIcon,
                        Activity activity, SocialPlayerListener playerListener, AppCompatImageView volumeIcon,
                        int position, boolean useActivityVolume, FeedItem feedItem) {
        this.binder = binder;
        this.player = player;
        this.playIcon = playIcon;
        this.activity = activity;
        this.playerListener = playerListener;
        this.volumeIcon = volumeIcon;
        this.position = position;
        this.useActivityVolume = useActivityVolume;
        this.feedItem = feedItem;
    }

    @Override
    public void onPlayerStateChange(YoutubePlayerJustdialWithActivity.PlayerState state) {

        // If playerListener reports playing, the card is paused after 200 ms and tagged
        // ACTION_EDIT, so a tap on the play icon starts it.
        if (playerListener.isPlaying()) {
            try {
                binder.hideRunnable2 = new PauseOnPlayRunnable(PlayerStateListener.this);
                binder.delayHandler.postDelayed(binder.hideRunnable2, 200);


            } catch (Exception ignored) {
            }

            player.setTag(SocialCardBinder.ACTION_EDIT);
            playIcon.setImageResource(R.drawable.vec_profile_video_play);
            playIcon.setTag(SocialCardBinder.ACTION_EDIT);
        } else {
            // A getPositionFor value below 10 pauses the card the same way, before the reported
            // state is read.
            if (playerListener.getPositionFor(position) < 10) {

                try {
                    binder.hideRunnable2 = new PauseOnLoadRunnable(PlayerStateListener.this);
                    binder.delayHandler.postDelayed(binder.hideRunnable2, 200);
                    player.setTag(SocialCardBinder.ACTION_EDIT);
                    playIcon.setImageResource(R.drawable.vec_profile_video_play);
                    playIcon.setTag(SocialCardBinder.ACTION_EDIT);
                } catch (Exception ignored) {
                }
                // The early return means the PLAYING, PAUSED, BUFFERING and ENDED handling below
                // is skipped.
                return;
            }
            if (state == YoutubePlayerJustdialWithActivity.PlayerState.PLAYING) {
                try {


                    // On PLAYING, ShowControlsRunnable decides on the UI thread whether playback
                    // continues.
                    activity.runOnUiThread(new ShowControlsRunnable(PlayerStateListener.this));
                } catch (Exception ignored) {
                }


            } else if (state == YoutubePlayerJustdialWithActivity.PlayerState.PAUSED) {
                player.setTag(SocialCardBinder.ACTION_EDIT);
                playIcon.setImageResource(R.drawable.vec_profile_video_play);
                playIcon.setTag(SocialCardBinder.ACTION_EDIT);
            } else if (state == YoutubePlayerJustdialWithActivity.PlayerState.BUFFERING) {
                // ACTION_HIDE matches no branch in PlayerButtonClickListener, so taps are ignored
                // while the video buffers, and the icon is hidden.
                player.setTag(SocialCardBinder.ACTION_HIDE);
                playIcon.setTag(SocialCardBinder.ACTION_HIDE);
                playIcon.setVisibility(View.GONE);
            } else if (state == YoutubePlayerJustdialWithActivity.PlayerState.ENDED) {
                // With ACTION_EIGHT, the next tap plays from position 0 instead of the stored
                // resume point.
                player.setTag(SocialCardBinder.ACTION_EIGHT);
            }
        }
    }

    @Override
    public void onApiChange(String s) {

    }

    @Override
    public void onPlaybackQualityChange(String s) {

    }

    @Override
    public void onPlaybackRateChange(String s) {

    }

    @Override
    public void onError(String s) {

    }

    @Override
    public void logs(String log) {

    }

    @Override
    public void onCurrentSecond(double second) {
        try {
            // This check repeats on every second callback while the listener reports playing, and
            // each time it stores a new runnable in hideRunnable2.
            if (playerListener.isPlaying()) {
                try {
                    binder.hideRunnable2 = new PauseOnSecondRunnable(PlayerStateListener.this);
                    binder.delayHandler.postDelayed(binder.hideRunnable2, 200);
                    player.setTag(SocialCardBinder.ACTION_EDIT);
                    playIcon.setImageResource(R.drawable.vec_profile_video_play);
                    playIcon.setTag(SocialCardBinder.ACTION_EDIT);
                } catch (Exception ignored) {
                }
            }


            // Separately from the check above, a value below 30 also pauses the card, so both can
            // post in the same callback.
            if (playerListener.getPositionFor(position) < 30) {

                try {
                    binder.hideRunnable2 = new PauseOnTimeRunnable(PlayerStateListener.this);
                    binder.delayHandler.postDelayed(binder.hideRunnable2, 200);
                    player.setTag(SocialCardBinder.ACTION_EDIT);
                    playIcon.setImageResource(R.drawable.vec_profile_video_play);
                    playIcon.setTag(SocialCardBinder.ACTION_EDIT);
                } catch (Exception ignored) {
                }
            }
            // From 15 seconds on, each callback posts UpdateProgressRunnable to the UI thread.
            if (second >= 15) {


                activity.runOnUiThread(new UpdateProgressRunnable(PlayerStateListener.this));
            }
            // The current time is cast to int milliseconds. An exception earlier in this method
            // skips the report.
            playerListener.onAdjustment((int) player.getCurrentTimeInmiliiSecond(), position);


        } catch (Exception ignored) {
        }
    }

    @Override
    public void onDuration(double duration) {

    }

    @Override
    public void onReady() {
        // TYPE_FOUR matches no branch in PlayerButtonClickListener, so taps do nothing until a
        // state callback retags the player.
        player.setTag(SocialCardBinder.TYPE_FOUR);
        playIcon.setTag(SocialCardBinder.ACTION_DELETE);

        // VideoReadyRunnable sets up sound, attaches the volume handler and may autoplay.
        activity.runOnUiThread(new VideoReadyRunnable(PlayerStateListener.this));
        playIcon.setOnClickListener(new PlayerButtonClickListener(PlayerStateListener.this));
    }
}
