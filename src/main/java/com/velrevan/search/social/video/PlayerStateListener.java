/*
 * Bridges callbacks from the embedded web player for one item to that item's views and to the
 * activity. Time updates and state changes are first checked against two pause conditions: the
 * activity is paused with no root layout from the app, or the item has scrolled mostly out of
 * view. Either condition posts a pause runnable on the adapter's shared handler after 200 ms and
 * marks the player paused. Otherwise each state change is mapped to playing, paused, buffering,
 * ended or unstarted handling, most of it posted to the UI thread.
 */
package com.velrevan.search.social.video;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;

/**
 * There is one instance per bound row, and every runnable it creates reads the row's views and
 * position through these fields.
 */
class PlayerStateListener implements YoutubePlayerJustdialWithActivity.PlayerListener {

    final SocialVideoAdapter owner;
    final YoutubePlayerJustdialWithActivity player;
    final AppCompatImageView volumeButton;
    final int position;
    final AppCompatImageView playIcon;
    final SeekBar seekBar;
    final TextView currentTimeText;
    final TextView durationText;
    final RelativeLayout controlsLayout;

    PlayerStateListener(SocialVideoAdapter owner, YoutubePlayerJustdialWithActivity player,
                        AppCompatImageView volumeButton, int position, AppCompatImageView playIcon,
                        SeekBar seekBar, TextView currentTimeText, TextView durationText, RelativeLayout controlsLayout) {
        this.owner = owner;
        this.player = player;
        this.volumeButton = volumeButton;
        this.position = position;
        this.playIcon = playIcon;
        this.seekBar = seekBar;
        this.currentTimeText = currentTimeText;
        this.durationText = durationText;
        this.controlsLayout = controlsLayout;
    }

    /**
     * Diagnostic, quality, rate, error and API callbacks are ignored.
     */
    @Override
    public void logs(String log) {

    }

    @Override
    public void onPlaybackQualityChange(String quality) {

    }

    @Override
    public void onPlaybackRateChange(String rate) {

    }

    @Override
    public void onError(String error) {

    }

    @Override
    public void onApiChange(String api) {

    }

    /**
     * d is compared in seconds. Each update rechecks whether to pause and whether to report a
     * view, and exceptions are swallowed at each level.
     */
    @Override
    public void onCurrentSecond(double d) {
        try {
            // Both conditions must hold; a non-null root layout keeps the video running here even
            // while the activity is paused.
            if (((SocialVideoActivity) this.owner.activity).isActivityPaused() && VectorApp.getInstance().getRootLayout() == null) {
                try {
                    SocialVideoAdapter adapter = this.owner;
                    BackgroundProgressPauseRunnable backgroundRunnable = new BackgroundProgressPauseRunnable(this);
                    adapter.counterTask = backgroundRunnable;
                    // The pause itself runs 200 ms later on the adapter's handler, while the tags,
                    // play icon and progress updates switch to paused right away.
                    adapter.playHandler.postDelayed(backgroundRunnable, 200);
                    this.player.setTag(Integer.valueOf(SocialVideoAdapter.STATE_PAUSED));
                    this.playIcon.setImageResource(R.drawable.s_big_play_icon);
                    this.playIcon.setTag(Integer.valueOf(SocialVideoAdapter.STATE_PAUSED));
                    this.owner.startYoutubeTimer(false, this.player, this.seekBar, this.currentTimeText, this.durationText, this.position);
                } catch (Exception e) {
                }
            }
            // This check is independent of the one above, so one update can post both pauses. It
            // uses a 30 percent threshold, while onPlayerStateChange uses 10: an item that is 20
            // percent visible pauses on a time update but not on a state change.
            if (((SocialVideoActivity) this.owner.activity).getYoutubeVisiblePercent(this.position) < 30) {
                try {
                    SocialVideoAdapter adapter2 = this.owner;
                    LowVisibilityProgressPauseRunnable lowVisibilityRunnable = new LowVisibilityProgressPauseRunnable(this);
                    adapter2.counterTask = lowVisibilityRunnable;
                    adapter2.playHandler.postDelayed(lowVisibilityRunnable, 200);
                    this.player.setTag(Integer.valueOf(SocialVideoAdapter.STATE_PAUSED));
                    this.playIcon.setImageResource(R.drawable.s_big_play_icon);
                    this.playIcon.setTag(Integer.valueOf(SocialVideoAdapter.STATE_PAUSED));
                    this.owner.startYoutubeTimer(false, this.player, this.seekBar, this.currentTimeText, this.durationText, this.position);
                } catch (Exception e2) {
                }
            }
            // Every update at or past 15 seconds posts a watched report to the UI thread.
            if (d >= 15.0d) {
                this.owner.activity.runOnUiThread(new UpdateTitleRunnable(this));
            }
        } catch (Exception e3) {
        }
    }

    @Override
    public void onDuration(double d) {
        // Converts seconds to milliseconds, so 212.5 s gives a max of 212500. It also replaces the
        // seek listener each time a duration arrives.
        this.seekBar.setMax((int) (d * 1000.0d));
        this.seekBar.setOnSeekBarChangeListener(this.owner.new YoutubeSeekListener(this.player, this.seekBar, this.currentTimeText, this.durationText, this.controlsLayout, this.playIcon, this.position));
    }

    @Override
    public void onReady() {
        // Readiness handling touches views, so it is moved to the UI thread.
        this.owner.activity.runOnUiThread(new ReadyRunnable(this));
    }

    @Override
    public void onPlayerStateChange(YoutubePlayerJustdialWithActivity.PlayerState state) {
        // This uses the same background rule as onCurrentSecond. The paused tag and progress stop
        // lie outside the try, so they apply even if posting fails.
        if (((SocialVideoActivity) this.owner.activity).isActivityPaused() && VectorApp.getInstance().getRootLayout() == null) {
            try {
                SocialVideoAdapter adapter = this.owner;
                BackgroundPauseRunnable backgroundRunnable = new BackgroundPauseRunnable(this);
                adapter.counterTask = backgroundRunnable;
                adapter.playHandler.postDelayed(backgroundRunnable, 200);
            } catch (Exception e) {
            }
            this.player.setTag(Integer.valueOf(SocialVideoAdapter.STATE_PAUSED));
            this.owner.startYoutubeTimer(false, this.player, this.seekBar, this.currentTimeText, this.durationText, this.position);
        } else if (((SocialVideoActivity) this.owner.activity).getYoutubeVisiblePercent(this.position) < 10) {
            try {
                SocialVideoAdapter adapter2 = this.owner;
                LowVisibilityPauseRunnable lowVisibilityRunnable = new LowVisibilityPauseRunnable(this);
                adapter2.counterTask = lowVisibilityRunnable;
                adapter2.playHandler.postDelayed(lowVisibilityRunnable, 200);
            } catch (Exception e2) {
            }
            this.player.setTag(Integer.valueOf(SocialVideoAdapter.STATE_PAUSED));
            this.owner.startYoutubeTimer(false, this.player, this.seekBar, this.currentTimeText, this.durationText, this.position);
        } else {
            // Playing, paused and unstarted are handled through UI-thread runnables; buffering and
            // ended update the views directly on the calling thread.
            if (state == YoutubePlayerJustdialWithActivity.PlayerState.PLAYING) {
                try {
                    this.owner.activity.runOnUiThread(new PlayingRunnable(this));
                } catch (Exception e3) {
                }
            } else if (state == YoutubePlayerJustdialWithActivity.PlayerState.PAUSED) {
                try {
                    this.owner.activity.runOnUiThread(new PausedRunnable(this));
                } catch (Exception e4) {
                }
            } else if (state == YoutubePlayerJustdialWithActivity.PlayerState.BUFFERING) {
                try {
                    // Buffering hides both the icon and the controls and stops progress updates
                    // until a later state resumes them.
                    this.player.setTag(Integer.valueOf(SocialVideoAdapter.STATE_BUFFERING));
                    this.playIcon.setVisibility(View.GONE);
                    this.controlsLayout.setVisibility(View.GONE);
                    this.owner.startYoutubeTimer(false, this.player, this.seekBar, this.currentTimeText, this.durationText, this.position);
                    this.player.setVisibility(View.VISIBLE);
                } catch (Exception e5) {
                }
            } else if (state == YoutubePlayerJustdialWithActivity.PlayerState.ENDED) {
                try {
                    this.player.setTag(Integer.valueOf(SocialVideoAdapter.STATE_ENDED));
                    // Copying the duration label makes the current time show the full length at
                    // the end, and the saved progress is then reset to 0.
                    this.currentTimeText.setText(this.durationText.getText());
                    this.playIcon.setVisibility(View.VISIBLE);
                    this.controlsLayout.setVisibility(View.GONE);
                    ((SocialVideoActivity) this.owner.activity).saveProgress(0, this.position);
                } catch (Exception e6) {
                }
            } else if (state == YoutubePlayerJustdialWithActivity.PlayerState.UNSTARTED) {
                this.owner.activity.runOnUiThread(new UnstartedRunnable(this));
            }
        }
    }
}
