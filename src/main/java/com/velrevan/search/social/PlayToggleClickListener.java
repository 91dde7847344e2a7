/*
 * Play/pause tap for the inline video card, using the video's tag as the state: ACTION_DELETE
 * means playing, any other value means paused.
 */
package com.velrevan.search.social;

import android.view.View;

import com.velrevan.search.R;

class PlayToggleClickListener implements View.OnClickListener {
    final VideoPreparedListener parent;

    PlayToggleClickListener(VideoPreparedListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View view) {
        // A playing video is paused, the play icon is shown and the tag becomes ACTION_EDIT;
        // otherwise playback starts.
        if ((int) parent.video.getTag() == SocialCardBinder.ACTION_DELETE) {

            parent.video.pause();
            parent.playIcon.setVisibility(View.VISIBLE);
            parent.playIcon.setImageResource(R.drawable.vec_profile_video_play);
            parent.video.setTag(SocialCardBinder.ACTION_EDIT);

        } else {

            parent.video.start();
            // Each start through this tap also stops the floating video through the binder.
            parent.binder.stopFloatingVideo(parent.activity);


            parent.playIcon.setVisibility(View.GONE);
            parent.playIcon.setImageResource(R.drawable.vec_profile_video_pause);
            parent.video.setTag(SocialCardBinder.ACTION_DELETE);
        }
    }
}
