/*
 * Shows the play icon again with the pause drawable; PlaybackEventListener posts it 200 ms after
 * hiding the icon on a long press.
 */
package com.velrevan.search.social;

import android.view.View;

import com.velrevan.search.R;

class RestoreIconRunnable implements Runnable {
    final PlaybackEventListener listener;

    RestoreIconRunnable(PlaybackEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.parent.playIcon.setVisibility(View.VISIBLE);
        listener.parent.playIcon.setImageResource(R.drawable.vec_profile_video_pause);
    }
}
