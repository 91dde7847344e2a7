/*
 * Contract that a video list host implements to hear about playback events, page moves and taps;
 * eight of its nine methods carry a position and five pass the affected view holder.
 */
package com.velrevan.search.social.video;

import android.media.MediaPlayer;

import androidx.recyclerview.widget.RecyclerView;

public interface VideoPlaybackCallback {
    void onVideoPrepared(RecyclerView.ViewHolder holder, int videoDuration, MediaPlayer mp);
    void onItemPlayed(RecyclerView.ViewHolder holder, int position);
    void onVideoCompleted(int position);
    void onPageSelected(int position);
    void onItemClicked(RecyclerView.ViewHolder holder, int position);
    void onItemLongClicked(RecyclerView.ViewHolder holder, int position);
    void onPageChanged(int position);
    void onItemVisible(RecyclerView.ViewHolder holder, int position);
    void onPositionChanged(int position);
}
