/*
 * Glide callback for the big-layout logo request of PublisherLogoLoader. A ready bitmap triggers a
 * fresh build and notify under the loader's id. Returning false in both callbacks leaves delivery
 * and failure handling to Glide's target.
 */
package com.velrevan.search.homepage;

import android.graphics.Bitmap;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class PublisherBannerListener implements RequestListener<String, Bitmap> {

    private final PublisherLogoLoader loader;

    PublisherBannerListener(PublisherLogoLoader loader){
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
