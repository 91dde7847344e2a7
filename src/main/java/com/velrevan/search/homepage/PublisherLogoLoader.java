/*
 * Fetches the publisher logo from the payload's "publisherurl" key and places it in the R.id.logo
 * view of the main, small and big notification layouts. run() starts three separate Glide bitmap
 * requests, each with its own NotificationTarget and listener. All of them post under one
 * notificationId, so each arrival updates the same notification. None of the requests sets a fixed
 * pixel size. The listener classes read notificationManager, notificationBuilder and
 * notificationId directly from this object.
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
import com.velrevan.search.detailpage.CircleTransformation;
import com.visa.R;

import org.json.JSONObject;

class PublisherLogoLoader implements Runnable{

    final int notificationId;
    final JSONObject json;
    final Context context;
    /**
     * Each layout is filled by its own request, so a failure for one leaves the others unaffected.
     */
    final RemoteViews remoteView,smallRemoteView,bigRemoteView;
    final NotificationCompat.Builder notificationBuilder;
    final NotificationManager notificationManager;

    PublisherLogoLoader(AnalyticsTracker tracker,Context context,RemoteViews remoteView,NotificationCompat.Builder notificationBuilder,int notificationId ,JSONObject json,NotificationManager notificationManager,RemoteViews smallRemoteView,RemoteViews bigRemoteView){
        this.context = context;
        this.remoteView = remoteView;
        this.notificationBuilder = notificationBuilder;
        this.notificationId = notificationId;
        this.json = json;
        this.notificationManager = notificationManager;
        this.smallRemoteView = smallRemoteView;
        this.bigRemoteView = bigRemoteView;
    }

    public void run() {
        // A single try covers all three requests: an exception while building any of them skips
        // every request after it.
        try {
            NotificationTarget notificationTarget = new NotificationTarget(
                    context,
                    remoteView,
                    R.id.logo,
                    notificationBuilder.getNotification(),
                    notificationId);

            // optString returns the default when "publisherurl" is absent, so a missing key does
            // not throw here.
            BitmapTypeRequest<String> interRequest = Glide.with(context).load(json.optString("publisherurl","")).asBitmap();
            interRequest.dontAnimate();
            interRequest.centerCrop();
            // CircleTransformation shapes the logo for the main layout, and the small layout below
            // gets the same treatment.
            interRequest.transform(new CircleTransformation(context));
            interRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
            interRequest.listener(new PublisherIconListener(this));
            interRequest.into(notificationTarget);


            NotificationTarget smallNotificationTarget = new NotificationTarget(
                    context,
                    smallRemoteView,
                    R.id.logo,
                    notificationBuilder.getNotification(),
                    notificationId);


            BitmapTypeRequest<String> interRequest2 = Glide.with(context).load(json.optString("publisherurl","")).asBitmap();
            interRequest2.dontAnimate();
            interRequest2.centerCrop();
            interRequest2.transform(new CircleTransformation(context));
            interRequest2.diskCacheStrategy(DiskCacheStrategy.ALL);
            interRequest2.listener(new PublisherLargeIconListener(this));
            interRequest2.into(smallNotificationTarget);



            NotificationTarget bigNotificationTarget = new NotificationTarget(
                    context,
                    bigRemoteView,
                    R.id.logo,
                    notificationBuilder.getNotification(),
                    notificationId);


            BitmapTypeRequest<String> interRequest3 = Glide.with(context).load(json.optString("publisherurl","")).asBitmap();
            interRequest3.dontAnimate();
            interRequest3.centerCrop();
            // Unlike the two requests above, the big layout's logo is center-cropped rather than
            // circular.
            interRequest3.transform(new CenterCrop(context));
            interRequest3.diskCacheStrategy(DiskCacheStrategy.ALL);
            interRequest3.listener(new PublisherBannerListener(this));
            interRequest3.into(bigNotificationTarget);
        }catch (Exception e){}
    }


}
