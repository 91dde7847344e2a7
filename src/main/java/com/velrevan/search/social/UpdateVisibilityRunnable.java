/*
 * Decides whether the inline video's play icon shows, reading the card's state through the
 * VideoTouchListener's own listener field.
 */
package com.velrevan.search.social;

import android.view.View;

import com.velrevan.search.homepage.AnalyticsTracker;

class UpdateVisibilityRunnable implements Runnable {
    final VideoTouchListener listener;

    UpdateVisibilityRunnable(VideoTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // The icon is hidden when the tracker is enabled and handles this video, or when the video
        // is playing. It shows only for a non-null video whose getStatus is not 6.
        if (AnalyticsTracker.getInstance(listener.listener.activity).isEnabled() &&
                AnalyticsTracker.getInstance(listener.listener.activity)
                        .handlesVideo(listener.listener.item, listener.listener.activity, listener.listener.position)) {
            listener.listener.playIcon.setVisibility(View.GONE);
        } else if (listener.listener.video != null && listener.listener.video.isPlaying()) {
            listener.listener.playIcon.setVisibility(View.GONE);
        } else if (listener.listener.video != null && listener.listener.video.getStatus() != 6) {
            listener.listener.playIcon.setVisibility(View.VISIBLE);
        } else {
            // A null video or status 6 hides the icon.
            listener.listener.playIcon.setVisibility(View.GONE);
        }
    }
}
