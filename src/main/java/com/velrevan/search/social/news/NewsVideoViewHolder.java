package com.velrevan.search.social.news;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.ui.PlayerView;
import com.velrevan.search.R;
import com.velrevan.search.social.Container;
import com.velrevan.search.social.Playable;
import com.velrevan.search.social.VideoPlayer;
import com.velrevan.search.social.ViewVisibility;
import com.velrevan.search.social.controls.PlaybackInfo;

/**
 * Row 0 of the news detail list for a video story with a stream (its player url): the video plays
 * in the row while most of it is on screen and the screen is not paused.
 */
public class NewsVideoViewHolder extends NewsPostViewHolder implements Playable {
    private final PlayerView playerView;
    private final ImageView playIcon;
    private final NewsClickListener clickListener;
    private VideoPlayer videoPlayer;
    private Uri videoUri;

    public NewsVideoViewHolder(@NonNull View itemView, NewsListener newsListener, NewsClickListener clickListener) {
        super(itemView, newsListener);
        this.clickListener = clickListener;
        // The detail screen finds the header's player under this same id (R.id.jd_video_player).
        playerView = itemView.findViewById(R.id.jd_video_player);
        playIcon = itemView.findViewById(R.id.news_detail_play_icon);
    }

    @Override
    public void bindItem(NewsItem2 item, Activity activity, NewsItemListener listener, int position) {
        super.bindItem(item, activity, listener, position);
        Uri uri = item.getPlayerUrl() != null && item.getPlayerUrl().trim().length() > 0 ? Uri.parse(item.getPlayerUrl()) : null;
        if (videoUri == null || !videoUri.equals(uri)) {
            release();
            videoUri = uri;
        }
        playerView.setVisibility(videoUri != null ? View.VISIBLE : View.GONE);
        playIcon.setVisibility(View.GONE);
    }

    @NonNull
    @Override
    public View getPlayerView() {
        return playerView;
    }

    @Override
    public boolean shouldPlay() {
        return videoUri != null && (clickListener == null || !clickListener.isPaused())
                && ViewVisibility.getVisibleRatio(this, itemView.getParent()) >= 0.65f;
    }

    @Override
    public int getPlayerPosition() {
        return getAdapterPosition();
    }

    @Override
    public void bindPlayer(@NonNull Container container, @NonNull PlaybackInfo playbackInfo) {
        if (videoUri == null) {
            return;
        }
        if (videoPlayer == null) {
            videoPlayer = new VideoPlayer(this, videoUri);
            videoPlayer.setPlayWhenReady(true);
        }
        videoPlayer.attach(container, playbackInfo);
        if (clickListener != null) {
            clickListener.setPlaybackTracking(true);
        }
    }

    @Override
    public boolean isPlaying() {
        return videoPlayer != null && videoPlayer.isPlaying();
    }

    @Override
    public void play() {
        if (videoPlayer != null) {
            playIcon.setVisibility(View.GONE);
            videoPlayer.play();
        }
    }

    @Override
    public void pause() {
        if (videoPlayer != null) {
            videoPlayer.pause();
            playIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public PlaybackInfo getPlaybackInfo() {
        return videoPlayer != null ? videoPlayer.getPlaybackInfo() : null;
    }

    @Override
    public void release() {
        if (videoPlayer != null) {
            videoPlayer.release();
            videoPlayer = null;
            if (clickListener != null) {
                clickListener.setPlaybackTracking(false);
            }
        }
    }
}
