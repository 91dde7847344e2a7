/*
 * Glide listener that reposts the NotificationImageLoader's notification under its id once a
 * bitmap is ready.
 */
package com.velrevan.search.homepage;

import android.graphics.Bitmap;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class NotificationBannerLoadListener implements RequestListener<String, Bitmap> {

    final NotificationImageLoader loader;

    NotificationBannerLoadListener(NotificationImageLoader loader) {
        this.loader = loader;
    }

    @Override
    public boolean onResourceReady(Bitmap bp, String m, Target<Bitmap> t, boolean iFFM, boolean iFM) {
        // Returning false in both callbacks lets Glide still pass the result or failure on to the
        // request's target; a failed notify is swallowed.
        try {
            loader.notificationManager.notify(loader.notificationId, loader.notificationBuilder.build());
        } catch (Exception e) { }
        return false;
    }

    @Override public boolean onException(Exception e, String m, Target<Bitmap> t, boolean iFFM) { return false; }
}
