/*
 * Glide callback for the small-layout logo request of PublisherLogoLoader. On success it posts the
 * notification again, built from the shared builder under the loader's notificationId. Both
 * methods return false, so the target still runs.
 */
package com.velrevan.search.homepage;

import android.graphics.Bitmap;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class PublisherLargeIconListener implements RequestListener<String, Bitmap> {

    private final PublisherLogoLoader loader;

    PublisherLargeIconListener(PublisherLogoLoader loader){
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
