/*
 * Receives events from one card's embedded player and turns them into UI and playback changes.
 * When under 10 percent of the card is visible, or the activity is backgrounded with no root
 * layout, a state change is not applied. Instead the player is tagged paused and a pause is
 * scheduled 200 ms later on the adapter's playHandler; otherwise most state changes post runnables
 * to the UI thread. Each onCurrentSecond repeats the background and under-30-percent pauses and
 * reports a view from 15 seconds on. onDuration sizes the seek bar.
 */
package com.velrevan.search.social.video;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;

class YoutubeStateListener implements YoutubePlayerJustdialWithActivity.PlayerEventListener {
    final SocialVideoAdapter adapter;
    final YoutubePlayerJustdialWithActivity youtubePlayer;

    final AppCompatImageView muteButton;

    /**
     * The adapter index of this card. It is used to read its item and the activity's per-item
     * resume position, volume and visible area.
     */
    final int position;

    final AppCompatImageView playIcon;
    final SeekBar seekBar;

    final TextView currentTimeText;
    final TextView durationText;
    final RelativeLayout placeholderLayout;



    YoutubeStateListener(SocialVideoAdapter adapter, YoutubePlayerJustdialWithActivity youTubePlayer, AppCompatImageView muteButton, int position, AppCompatImageView playIcon, SeekBar seekBar, TextView currentTimeText, TextView durationText, RelativeLayout layout) {
        this.adapter = adapter;
        this.youtubePlayer = youTubePlayer;
        this.muteButton = muteButton;
        this.position = position;
        this.playIcon = playIcon;
        this.seekBar = seekBar;
        this.currentTimeText = currentTimeText;
        this.durationText = durationText;
        this.placeholderLayout = layout;

    }

    @Override
    public void onReady() {
        // Ready handling changes views, so it goes through runOnUiThread.
        adapter.activity.runOnUiThread(new PlayerReadyRunnable(YoutubeStateListener.this));
    }

    @Override
    public void onPlayerStateChange(YoutubePlayerJustdialWithActivity.PlayerState state) {

        // The block runs when the activity is in front, or when it is in the background but the
        // root layout is non-null. Only the background case with a null root layout reaches the
        // else branch.
        if (!((SocialVideoActivity)adapter.activity).isInBackground() || (VectorApp.getInstance().getRootLayout()) != null) {

            // Below 10 percent visible, the reported state is ignored and the player is paused
            // after a delay, whatever state it reported.
            if (((SocialVideoActivity)adapter.activity).getVisibleAreaPercent(position) < 10) {
                try {
                    // adapter.counterTask is shared by every card's listener, and each assignment
                    // replaces the reference it held before.
                    adapter.counterTask = new PlayerShowRunnable(YoutubeStateListener.this);
                    adapter.playHandler.postDelayed(adapter.counterTask, 200);
                } catch (Exception e) {
                }

                youtubePlayer.setTag(adapter.STATE_PAUSED);
                adapter.startYoutubeTimer(false, youtubePlayer, seekBar, currentTimeText, durationText, position);
            } else {
                // PLAYING and PAUSED are applied through runnables, while BUFFERING and ENDED
                // change the views directly in this callback. States not listed here change
                // nothing.
                if (state == YoutubePlayerJustdialWithActivity.PlayerState.PLAYING) {
                    try {
                        adapter.activity.runOnUiThread(new PlayingStateRunnable(YoutubeStateListener.this));
                    } catch (Exception e) {
                    }
                } else if (state == YoutubePlayerJustdialWithActivity.PlayerState.PAUSED) {
                    try {
                        adapter.activity.runOnUiThread(new PausedStateRunnable(YoutubeStateListener.this));
                    } catch (Exception e) {
                    }
                } else if (state == YoutubePlayerJustdialWithActivity.PlayerState.BUFFERING) {
                    try {
                        youtubePlayer.setTag(adapter.STATE_BUFFERING);
                        playIcon.setVisibility(View.GONE);
                        placeholderLayout.setVisibility(View.GONE);
                        adapter.startYoutubeTimer(false, youtubePlayer, seekBar, currentTimeText, durationText, position);
                        youtubePlayer.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                    }
                } else if (state == YoutubePlayerJustdialWithActivity.PlayerState.ENDED) {
                    try {
                        youtubePlayer.setTag(adapter.STATE_ENDED);
                        // On the end state the current-time label copies the duration text, so
                        // both read, say, 03:12. The resume position is reset to 0 so a replay
                        // starts at the beginning.
                        currentTimeText.setText(durationText.getText());
                        playIcon.setVisibility(View.VISIBLE);
                        placeholderLayout.setVisibility(View.GONE);
                        ((SocialVideoActivity)adapter.activity).setResumePosition(0, position);
                    } catch (Exception e) {
                    }
                } else if (state == YoutubePlayerJustdialWithActivity.PlayerState.UNSTARTED) {
                    adapter.activity.runOnUiThread(new UnstartedStateRunnable(YoutubeStateListener.this));
                }
            }
        } else {
            try {
                adapter.counterTask = new PlayerHideRunnable(YoutubeStateListener.this);
                adapter.playHandler.postDelayed(adapter.counterTask, 200);
            } catch (Exception e) {
            }

            // The paused tag and stopped timer are applied at once, before the delayed pause
            // actually runs.
            youtubePlayer.setTag(adapter.STATE_PAUSED);
            adapter.startYoutubeTimer(false, youtubePlayer, seekBar, currentTimeText, durationText, position);
        }


    }

    @Override
    public void onCurrentSecond(double second) {
        try {
            // The if-body is empty: when the activity is in front, or a root layout exists,
            // nothing is paused here.
            if (!((SocialVideoActivity)adapter.activity).isInBackground() || (VectorApp.getInstance().getRootLayout()) != null) {
            } else {
                try {
                    adapter.counterTask = new PlayerStopRunnable(YoutubeStateListener.this);
                    adapter.playHandler.postDelayed(adapter.counterTask, 200);
                    youtubePlayer.setTag(adapter.STATE_PAUSED);
                    playIcon.setImageResource(R.drawable.play_button);
                    playIcon.setTag(adapter.STATE_PAUSED);
                    adapter.startYoutubeTimer(false, youtubePlayer, seekBar, currentTimeText, durationText, position);
                } catch (Exception e) {
                }
            }

            // This check is independent of the one above, so one tick can schedule both pauses,
            // and the second assignment replaces counterTask.
            if (((SocialVideoActivity)adapter.activity).getVisibleAreaPercent(position) < 30) {
                try {
                    adapter.counterTask = new PlayerPlayRunnable(YoutubeStateListener.this);
                    adapter.playHandler.postDelayed(adapter.counterTask, 200);
                    youtubePlayer.setTag(adapter.STATE_PAUSED);
                    playIcon.setImageResource(R.drawable.play_button);
                    playIcon.setTag(adapter.STATE_PAUSED);
                    adapter.startYoutubeTimer(false, youtubePlayer, seekBar, currentTimeText, durationText, position);
                } catch (Exception e) {
                }
            }

            // Every callback at or past 15 seconds posts one SecondTickRunnable, so the view is
            // reported repeatedly rather than once.
            if (second < 15) {

            } else {
                adapter.activity.runOnUiThread(new SecondTickRunnable(YoutubeStateListener.this));
            }
        } catch (Exception e) {

        }

    }

    @Override
    public void onPlaybackQualityChange(String playbackQuality) {
    }

    @Override
    public void onPlaybackRateChange(String playbackRate) {
    }

    @Override
    public void onError(String error) {
    }

    @Override
    public void onApiChange(String api) {
    }

    @Override
    public void onDuration(double duration) {

         // The duration is scaled by 1000 to milliseconds, the same unit as the native card's seek
         // bar, so 192.4 becomes 192400. The int cast drops any fraction.
         seekBar.setMax((int)(duration*1000));
         // YoutubeSeekListener is an inner class of the adapter, so it is created through the
         // adapter instance.
         seekBar.setOnSeekBarChangeListener(adapter.new YoutubeSeekListener(youtubePlayer, seekBar, currentTimeText, durationText, placeholderLayout, playIcon, position));
    }
    @Override
    public void logs(String log) {

    }
}
