/*
 * Receives callbacks from the inline video player for one card and acts on two of them. A long
 * press on a playing video whose thumbnail is gone either hides the play icon and posts
 * RestoreIconRunnable after 200 ms, or resets the player listener. When the video is prepared, the
 * stored volume is applied and the full-screen player is opened. The other callbacks are empty.
 */
package com.velrevan.search.social;

import android.media.MediaPlayer;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.social.video.VideoPlaybackCallback;

class PlaybackEventListener implements VideoPlaybackCallback {
    final VideoPreparedListener parent;
    final MediaPlayer mediaPlayer;

    PlaybackEventListener(VideoPreparedListener parent, MediaPlayer mediaPlayer) {
        this.parent = parent;
        this.mediaPlayer = mediaPlayer;
    }

    @Override
    public void onItemPlayed(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void onItemClicked(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void onItemLongClicked(RecyclerView.ViewHolder holder, int position) {
        // Long presses act only outside share mode, with the thumbnail gone and the video playing.
        if (!parent.isShare) {


            if (parent.thumbnail.getVisibility() == View.GONE) {
                if (parent.video != null && parent.video.isPlaying()) {
                    if (parent.playerListener != null && parent.playerListener.getDuration2() == View.GONE) {




                        // cancelHideTimer runs before hideRunnable is replaced, so the binder
                        // holds the newly posted RestoreIconRunnable, which shows the icon again
                        // after 200 ms.
                        parent.binder.cancelHideTimer();
                        parent.playIcon.setVisibility(View.GONE);
                        parent.binder.hideRunnable = new RestoreIconRunnable(PlaybackEventListener.this);
                        parent.binder.mainHandler.postDelayed(parent.binder.hideRunnable, 200);
                    } else {
                        // In the other branch no runnable is posted; onReset is the only step, and
                        // it needs a listener.
                        parent.binder.cancelHideTimer();
                        if (parent.playerListener != null) {
                            parent.playerListener.onReset();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onVideoPrepared(RecyclerView.ViewHolder holder, int position, MediaPlayer mp) {
        // Volume is applied only when both a MediaPlayer and a playerListener exist. The tag
        // receives the float from getRatio, which VolumeToggleClickListener later reads back as a
        // float.
        if (mediaPlayer != null) {
            if (parent.playerListener != null) {
                // The icon switches to unmute before the listener is told level 1 and the ratio is
                // read.
                HomepageHelper.setIconDrawable(VectorApp.getInstance(), parent.volumeIcon, R.drawable.vec_profile_video_unmute);

                parent.playerListener.onVolumeChanged(1, parent.position);
                parent.volumeIcon.setTag(parent.playerListener.getRatio(parent.position));
                try {
                    // If setting the volume on mediaPlayer throws, the same ratio is set on the
                    // video view instead.
                    mediaPlayer.setVolume(parent.playerListener.getRatio(parent.position), parent.playerListener.getRatio(parent.position));
                } catch (Exception e) {
                    parent.video.setVolume(parent.playerListener.getRatio(parent.position), parent.playerListener.getRatio(parent.position));
                }

            }
        }

        // Runs whatever the checks above found. The full-screen player starts at mediaPlayer's
        // current position in milliseconds (0 without a player), with listIndex and listSize.
        parent.binder.openFullScreenVideo(parent.activity, parent.item.getPageData().getVideoUrl(), parent.item.getPageData().getTitle(),
                parent.extraA, parent.extraB, mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0);
    }

    @Override
    public void onVideoCompleted(int position) {

    }

    @Override
    public void onPositionChanged(int position) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageChanged(int position) {

    }

    @Override
    public void onItemVisible(RecyclerView.ViewHolder holder, int position) {

    }
}
