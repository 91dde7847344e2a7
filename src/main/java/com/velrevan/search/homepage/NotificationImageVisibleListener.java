/*
 * Glide listener that, once a bitmap is ready, reposts the NotificationImageLoader's notification
 * and makes the image view in its small RemoteViews visible.
 */
package com.velrevan.search.homepage;

import android.graphics.Bitmap;
import android.view.View;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.peldelia.R;

class NotificationImageVisibleListener implements RequestListener<String, Bitmap> {

    final NotificationImageLoader loader;

    NotificationImageVisibleListener(NotificationImageLoader loader) {
        this.loader = loader;
    }

    @Override
    public boolean onResourceReady(Bitmap bp, String m, Target<Bitmap> t, boolean iFFM, boolean iFM) {
        try {
            // Re-post the notification with the loaded image and show the image view
            loader.notificationManager.notify(loader.notificationId, loader.notificationBuilder.build());
            // The visibility change comes after this notify call, so it shows in the shade only
            // when the notification is posted again.
            loader.smallRemoteView.setViewVisibility(R.id.image, View.VISIBLE);
        } catch (Exception e) { }
        // Returning false leaves the bitmap for the request's target; any failure above is
        // swallowed.
        return false;
    }

    @Override public boolean onException(Exception e, String m, Target<Bitmap> t, boolean iFFM) { return false; }
}
