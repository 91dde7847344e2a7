/*
 * Receives gesture and paging callbacks for one native video item through GestureHandler. A
 * prepared player and a settled page both ask the activity to rerun its gesture handling, and any
 * exception is swallowed. A scroll while the video is playing replaces the adapter's single
 * pending video callback with one that shows the play button 200 ms later. The remaining callbacks
 * do nothing.
 */
package com.velrevan.search.social.video;

import android.media.MediaPlayer;

import androidx.recyclerview.widget.RecyclerView;

class PlaybackListener implements GestureCallback {
    final PreparedListener parent;

    PlaybackListener(PreparedListener listener) {
        this.parent = listener;
    }

    @Override
    public void onVideoPrepared(RecyclerView.ViewHolder holder, int position, MediaPlayer player) {
        try {
            ((SocialVideoActivity) this.parent.owner.activity).keepScreenOn();
        } catch (Exception e) {
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public void onViewDetached(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public void onPageDragged(int position) {
    }

    @Override
    public void onPageScrolled(int position) {
        // Only a scroll during playback schedules anything; a paused or stopped video is left as
        // it is.
        if (this.parent.videoView.isPlaying()) {
            // Cancelling first keeps at most one runnable pending, since the adapter tracks only
            // the latest one in videoRunnable.
            this.parent.owner.cancelHideControls();
            SocialVideoAdapter adapter = this.parent.owner;
            ShowPlayButtonRunnable showPlayButtonRunnable = new ShowPlayButtonRunnable(this);
            adapter.hideControlsTask = showPlayButtonRunnable;
            adapter.controlHandler.postDelayed(showPlayButtonRunnable, 200);
        }
    }

    @Override
    public void onPageIdle(int position) {
    }

    @Override
    public void onPageSettled(int position) {
        try {
            ((SocialVideoActivity) this.parent.owner.activity).keepScreenOn();
        } catch (Exception e) {
        }
    }

    @Override
    public void onViewAttached(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public void onViewSelected(RecyclerView.ViewHolder holder, int position) {
    }
}
