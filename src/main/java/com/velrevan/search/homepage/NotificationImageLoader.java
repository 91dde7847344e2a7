/*
 * Loads the picture named by the payload's "image" URL into the R.id.image view of three
 * notification layouts, and posts the notification again as each copy arrives. run() starts three
 * independent Glide bitmap requests. Each request is bound to a NotificationTarget with the same
 * notificationId, so every arrival replaces the posted notification instead of adding another. The
 * listener classes keep a reference to this object and read its notificationManager,
 * notificationBuilder and notificationId fields.
 */
package com.velrevan.search.homepage;

import android.app.NotificationManager;
import android.content.Context;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.target.NotificationTarget;
import com.visa.R;

import org.json.JSONObject;

class NotificationImageLoader implements Runnable{

    /**
     * Main, small and big layouts. Each gets its image through its own request, so one can be
     * filled while another fails.
     */
    final RemoteViews remoteView,smallRemoteView,bigRemoteView;
    final Context context;
    final NotificationCompat.Builder notificationBuilder;
    final int notificationId;
    final JSONObject json;
    final NotificationManager notificationManager;

    NotificationImageLoader(AnalyticsTracker tracker,Context context,RemoteViews remoteView,NotificationCompat.Builder notificationBuilder,int notificationId,JSONObject json,NotificationManager notificationManager,RemoteViews smallRemoteView,RemoteViews bigRemoteView){
        this.context = context;
        this.remoteView = remoteView;
        this.notificationBuilder = notificationBuilder;
        this.notificationId = notificationId;
        this.json = json;
        this.notificationManager = notificationManager;
        this.smallRemoteView = smallRemoteView;
        this.bigRemoteView = bigRemoteView;
    }

    /**
     * One try wraps all three requests: if building any of them throws, the requests after it are
     * never started.
     */
    public void run() {
        try {
            NotificationTarget notificationTarget = new NotificationTarget(
                    context,
                    remoteView,
                    R.id.image,
                    notificationBuilder.getNotification(),
                    notificationId);


            // optString returns the default instead of throwing when "image" is absent. The URL is
            // read again for each of the three requests.
            BitmapTypeRequest<String> interRequest = Glide.with(context).load(json.optString("image","")).asBitmap();

            interRequest.transform(new CenterCrop(context));
            interRequest.dontAnimate();
            interRequest.centerCrop();
            interRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
            // NotificationIconListener returns false, so after it has run Glide still hands the
            // bitmap on to notificationTarget.
            interRequest.listener(new NotificationIconListener(this));
            interRequest.into(notificationTarget);



            NotificationTarget smallNotificationTarget = new NotificationTarget(
                    context,
                    smallRemoteView,
                    R.id.image,
                    notificationBuilder.getNotification(),
                    notificationId);


            BitmapTypeRequest<String> interRequest2 = Glide.with(context).load(json.optString("image","")).asBitmap();
             // Square size in pixels, from 39 dp scaled by the screen density. At density 2.0 it
             // is 78 by 78; at 2.75 the int cast truncates 107.25 to 107.
             interRequest2.override((int) (39  * (context.getResources().getDisplayMetrics().density)), (int) (39  * (context.getResources().getDisplayMetrics().density)));
            interRequest2.transform(new CenterCrop(context));
            interRequest2.dontAnimate();
            interRequest2.centerCrop();
            interRequest2.diskCacheStrategy(DiskCacheStrategy.ALL);
            interRequest2.listener(new NotificationLargeIconListener(this));
            interRequest2.into(smallNotificationTarget);



            NotificationTarget bigNotificationTarget = new NotificationTarget(
                    context,
                    bigRemoteView,
                    R.id.image,
                    notificationBuilder.getNotification(),
                    notificationId);


            BitmapTypeRequest<String> interRequest3 = Glide.with(context).load(json.optString("image","")).asBitmap();
            // Same pixel size as the small layout's request; only the target layout and the
            // listener differ.
            interRequest3.override((int) (39  * (context.getResources().getDisplayMetrics().density)), (int) (39  * (context.getResources().getDisplayMetrics().density)));
            interRequest3.transform(new CenterCrop(context));
            interRequest3.dontAnimate();
            interRequest3.centerCrop();
            interRequest3.diskCacheStrategy(DiskCacheStrategy.ALL);
            interRequest3.listener(new NotificationBannerListener(this));
            interRequest3.into(bigNotificationTarget);
        }catch (Exception e){}
    }


}
