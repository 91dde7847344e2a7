/*
 * Glide listener that PublisherNotificationImageLoader attaches to the large-view logo request;
 * when the bitmap is ready it reposts the publisher notification under its id.
 */
package com.velrevan.search.homepage;

import android.graphics.Bitmap;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class PublisherBannerLoadListener implements RequestListener<String, Bitmap> {

    final PublisherNotificationImageLoader loader;

    PublisherBannerLoadListener(PublisherNotificationImageLoader loader) {
        this.loader = loader;
    }

    @Override
    public boolean onResourceReady(Bitmap bp, String m, Target<Bitmap> t, boolean iFFM, boolean iFM) {
        // Returning false lets Glide still pass the bitmap or failure to the NotificationTarget; a
        // failed notify is swallowed.
        try {
            loader.manager.notify(loader.notificationId, loader.builder.build());
        } catch (Exception e) { }
        return false;
    }

    @Override public boolean onException(Exception e, String m, Target<Bitmap> t, boolean iFFM) { return false; }
}
