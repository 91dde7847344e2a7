package com.velrevan.search.social;

import android.view.View;

import com.velrevan.search.R;

/**
 * Play/pause tap for the YouTube card. The player tag decides: ACTION_DELETE marks playing and
 * pauses, ACTION_EDIT marks paused and starts, ACTION_EIGHT marks ended and restarts from the start.
 * Any other tag, such as TYPE_FOUR from onReady, does nothing.
 */
class PlayerButtonClickListener implements View.OnClickListener {
    final PlayerStateListener parent;

    PlayerButtonClickListener(PlayerStateListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View view) {
        if ((int) parent.player.getTag() == SocialCardBinder.ACTION_DELETE) {

            parent.player.pauseVideo();
            parent.playIcon.setImageResource(R.drawable.vec_profile_video_play);
            parent.playIcon.setTag(SocialCardBinder.ACTION_EDIT);

        } else if ((int) parent.player.getTag() == SocialCardBinder.ACTION_EDIT
                || (int) parent.player.getTag() == SocialCardBinder.ACTION_EIGHT) {

            parent.player.playVideo();
            if (parent.player.getTag() != null && (int) parent.player.getTag() == SocialCardBinder.ACTION_EIGHT) {
                parent.player.seekTo(0);
            } else {
                // Resumes from the offset playerListener gives for this position.
                parent.player.seekTo(parent.playerListener.getItemCountAt(parent.position));
            }
            parent.playIcon.setVisibility(View.GONE);
            parent.playIcon.setImageResource(R.drawable.vec_profile_video_pause);
            parent.playIcon.setTag(SocialCardBinder.ACTION_DELETE);
        }

    }
}
