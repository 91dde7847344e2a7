/*
 * Glide callback for the small-layout image request of NotificationImageLoader. Once the bitmap is
 * ready it rebuilds the notification from the loader's shared builder and posts it under the same
 * id. Both callbacks return false, so Glide continues to the target.
 */
package com.velrevan.search.homepage;

import android.graphics.Bitmap;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class NotificationLargeIconListener implements RequestListener<String, Bitmap> {

    private final NotificationImageLoader loader;

    NotificationLargeIconListener(NotificationImageLoader loader){
        this.loader =loader;
    }

    @Override
    public boolean onException(Exception e, String s, Target<Bitmap> target, boolean b) {
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap bitmap, String s, Target<Bitmap> target, boolean b, boolean b1) {
        try {
            loader.notificationManager.notify(loader.notificationId, loader.notificationBuilder.build());
        }catch (Exception e){}
        return false;
    }
}
