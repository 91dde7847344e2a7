/*
 * Glide listener that rebuilds and reposts the NotificationImageLoader's notification under the
 * same id when its bitmap arrives.
 */
package com.velrevan.search.homepage;

import android.graphics.Bitmap;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class NotificationIconLoadListener implements RequestListener<String, Bitmap> {

    final NotificationImageLoader loader;

    NotificationIconLoadListener(NotificationImageLoader loader) {
        this.loader = loader;
    }

    @Override
    public boolean onResourceReady(Bitmap bp, String m, Target<Bitmap> t, boolean iFFM, boolean iFM) {
        // A failed notify is swallowed, and returning false in both callbacks leaves Glide free to
        // pass the result or failure to the target.
        try {
            loader.notificationManager.notify(loader.notificationId, loader.notificationBuilder.build());
        } catch (Exception e) { }
        return false;
    }

    @Override public boolean onException(Exception e, String m, Target<Bitmap> t, boolean iFFM) { return false; }
}
