/*
 * Loads one publisher logo URL, read from the JSON field publisherurl, into the fl_publisher_logo
 * slot of the small, medium and large RemoteViews of one notification. Each view gets its own
 * Glide request with a NotificationTarget bound to the same notification id, full disk caching,
 * and a listener that reposts the notification from the shared builder. The small and medium
 * requests add a circle-crop transformation, while the large one uses a plain center crop.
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
import com.velrevan.search.R;
import com.velrevan.search.detailpage.CircleCropTransformation;

import org.json.JSONObject;

class PublisherNotificationImageLoader implements Runnable {

    final Context context;
    final RemoteViews smallView;
    final NotificationCompat.Builder builder;
    final int notificationId;
    final JSONObject data;
    final NotificationManager manager;
    final RemoteViews mediumView;
    final RemoteViews largeView;

    PublisherNotificationImageLoader(AnalyticsTracker outer, Context context, RemoteViews smallView,
                                     NotificationCompat.Builder builder, int notificationId,
                                     JSONObject data, NotificationManager manager,
                                     RemoteViews mediumView, RemoteViews largeView) {
        this.context        = context;
        this.smallView      = smallView;
        this.builder        = builder;
        this.notificationId = notificationId;
        this.data           = data;
        this.manager        = manager;
        this.mediumView     = mediumView;
        this.largeView      = largeView;
    }

    /**
     * Glide's into must be called on the main thread, so run has to execute there; any exception,
     * a thread check included, ends in the empty catch and leaves the logos unset.
     */
    @Override
    public void run() {
        // Each NotificationTarget below gets its own Notification built from the builder's current
        // state, all under notificationId.
        try {
            // Small view — circle crop
            NotificationTarget sT = new NotificationTarget(
                context, smallView, R.id.fl_publisher_logo,
                builder.getNotification(), notificationId);
            // Only publisherurl is read from data; a missing field yields an empty URL for all
            // three requests.
            BitmapTypeRequest<String> sR =
                Glide.with(context).load(data.optString("publisherurl", "")).asBitmap();
            sR.dontAnimate(); sR.centerCrop();
            sR.transform(new CircleCropTransformation(context));
            // ALL caches both the downloaded source and the transformed result, so the later loads
            // of the same URL can reuse the source from disk.
            sR.diskCacheStrategy(DiskCacheStrategy.ALL);
            sR.listener(new PublisherImageLoadListener(this));
            sR.into(sT);

            // Medium view — circle crop
            NotificationTarget mT = new NotificationTarget(
                context, mediumView, R.id.fl_publisher_logo,
                builder.getNotification(), notificationId);
            BitmapTypeRequest<String> mR =
                Glide.with(context).load(data.optString("publisherurl", "")).asBitmap();
            mR.dontAnimate(); mR.centerCrop();
            mR.transform(new CircleCropTransformation(context));
            mR.diskCacheStrategy(DiskCacheStrategy.ALL);
            mR.listener(new PublisherIconLoadListener(this));
            mR.into(mT);

            // Large view — center crop
            NotificationTarget lT = new NotificationTarget(
                context, largeView, R.id.fl_publisher_logo,
                builder.getNotification(), notificationId);
            BitmapTypeRequest<String> lR =
                Glide.with(context).load(data.optString("publisherurl", "")).asBitmap();
            lR.dontAnimate(); lR.centerCrop();
            lR.transform(new CenterCrop(context));
            lR.diskCacheStrategy(DiskCacheStrategy.ALL);
            lR.listener(new PublisherBannerLoadListener(this));
            lR.into(lT);

        } catch (Exception e) { }
    }
}
