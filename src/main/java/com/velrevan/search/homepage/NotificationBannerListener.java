/*
 * Glide callback for the big-layout image request of NotificationImageLoader. On success it posts
 * the notification built from the loader's builder again, under the loader's id. On failure it
 * returns false so that Glide's usual failure handling still runs.
 */
package com.velrevan.search.homepage;

import android.graphics.Bitmap;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class NotificationBannerListener implements RequestListener<String, Bitmap> {

    private final NotificationImageLoader loader;

    NotificationBannerListener(NotificationImageLoader loader){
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
