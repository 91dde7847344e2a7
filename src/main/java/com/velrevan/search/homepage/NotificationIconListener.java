/*
 * Glide callback for the main-layout image request. When the bitmap is ready it posts the loader's
 * notification again under the same id and makes the main layout's image view visible. A failure
 * changes nothing.
 */
package com.velrevan.search.homepage;

import android.graphics.Bitmap;
import android.view.View;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.visa.R;

class NotificationIconListener implements RequestListener<String, Bitmap> {

    final NotificationImageLoader loader;

    NotificationIconListener(NotificationImageLoader loader){
        this.loader =loader;
    }

    @Override
    public boolean onException(Exception e, String s, Target<Bitmap> target, boolean b) {
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap bitmap, String s, Target<Bitmap> target, boolean b, boolean b1) {
        try {
            // setViewVisibility runs after notify, so the visibility change is not part of the
            // notification posted on this line.
            loader.notificationManager.notify(loader.notificationId, loader.notificationBuilder.build());
            loader.remoteView.setViewVisibility(R.id.image, View.VISIBLE);
        }catch (Exception e){}
        return false;
    }
}
