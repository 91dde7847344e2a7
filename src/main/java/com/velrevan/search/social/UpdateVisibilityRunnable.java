package com.velrevan.search.social;

import android.view.View;

import com.velrevan.search.homepage.AnalyticsTracker;

/**
 * Picks playIcon visibility in priority order. The analytics tracker handling the video hides it,
 * then playing hides it, then any status but 6 shows it. Otherwise, including with a null
 * videoView, it stays hidden.
 */
class UpdateVisibilityRunnable implements Runnable {
    final VideoTouchListener listener;

    UpdateVisibilityRunnable(VideoTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (AnalyticsTracker.getInstance(listener.parent.activity).isEnabled() &&
                AnalyticsTracker.getInstance(listener.parent.activity)
                        .handlesVideo(listener.parent.feedItem, listener.parent.activity, listener.parent.position)) {
            listener.parent.playIcon.setVisibility(View.GONE);
        } else if (listener.parent.videoView != null && listener.parent.videoView.isPlaying()) {
            listener.parent.playIcon.setVisibility(View.GONE);
        } else if (listener.parent.videoView != null && listener.parent.videoView.getStatus() != 6) {
            listener.parent.playIcon.setVisibility(View.VISIBLE);
        } else {
            listener.parent.playIcon.setVisibility(View.GONE);
        }
    }
}
