/*
 * Glide callback for the main-layout logo request of PublisherLogoLoader. When the bitmap is ready
 * it builds a fresh notification from the loader's builder and posts it under the loader's id.
 * Returning false lets Glide deliver to the target.
 */
package com.velrevan.search.homepage;

import android.graphics.Bitmap;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class PublisherIconListener implements RequestListener<String, Bitmap> {

    private final PublisherLogoLoader loader;

    PublisherIconListener(PublisherLogoLoader loader){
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
