/*
 * Receives gesture events for one prepared native video card; only three of its callbacks act and
 * the rest are empty. onVideoPrepared and onPageSelected keep the screen on. onPageChanged, while
 * the video plays, replaces the adapter's shared hide-controls task.
 */
package com.velrevan.search.social.video;

import android.media.MediaPlayer;

import androidx.recyclerview.widget.RecyclerView;

class PlaybackCallback implements VideoPlaybackCallback {
    final VideoPreparedListener preparedListener;



    PlaybackCallback(VideoPreparedListener preparedListener) {
        this.preparedListener = preparedListener;
    }

    @Override
    public void onItemClicked(RecyclerView.ViewHolder holder, int position){
    }

    @Override
    public void onItemLongClicked(RecyclerView.ViewHolder holder, int position){
    }

    @Override
    public void onPositionChanged(int position){

    }

    @Override
    public void onItemVisible(RecyclerView.ViewHolder holder, int position){
    }

    @Override
    public void onItemPlayed(RecyclerView.ViewHolder holder, int position){
    }

    @Override
    public void onVideoPrepared(RecyclerView.ViewHolder holder, int position, MediaPlayer mediaPlayer){
        // The activity is cast to SocialVideoActivity; if it is another type, the
        // ClassCastException is caught and ignored.
        try {
            ((SocialVideoActivity) preparedListener.adapter.activity).keepScreenOn();
        }
        catch (Exception ex){
        }
    }

    @Override
    public void onVideoCompleted(int position){

    }

    @Override
  public void onPageSelected(int position){
    try {
        ((SocialVideoActivity) preparedListener.adapter.activity).keepScreenOn();
    }
    catch (Exception ex){
    }
  }

    @Override
    public void onPageChanged(int position){
        if (preparedListener.videoView.isPlaying()) {
            // Cancelling first means the adapter has only one pending hide task. The new
            // HideControlsRunnable then runs 200 ms later on controlHandler.
            preparedListener.adapter.cancelHideControls();
            preparedListener.adapter.hideControlsTask = new HideControlsRunnable(PlaybackCallback.this);
            preparedListener.adapter.controlHandler.postDelayed(preparedListener.adapter.hideControlsTask, 200);
        }
    }
}
