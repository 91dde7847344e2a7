package com.velrevan.search.downloadhelpers;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Loads an image URL into an ImageView through Glide, with a placeholder, an error drawable and a
 * priority. A null URL shows the placeholder.
 */
public class GlideImageDownloadHelper {

    private static GlideImageDownloadHelper instance;

    private GlideImageDownloadHelper() {
    }

    public static synchronized GlideImageDownloadHelper getInstance() {
        if (instance == null) {
            instance = new GlideImageDownloadHelper();
        }
        return instance;
    }

    /**
     * useResultCache keeps the transformed result in the disk cache (DiskCacheStrategy.RESULT),
     * otherwise the downloaded source is kept (DiskCacheStrategy.SOURCE).
     */
    public static void loadImage(Context context, ImageView imageView, String imgUrl, int placeholder, int error, Priority priority, boolean useResultCache) {
        if (imgUrl == null) {
            Glide.with(context).load(placeholder).error(error).into(imageView);
            return;
        }
        DrawableRequestBuilder<String> requestBuilder = Glide.with(context).load(imgUrl);
        requestBuilder.priority(priority);
        requestBuilder.diskCacheStrategy(useResultCache ? DiskCacheStrategy.RESULT : DiskCacheStrategy.SOURCE);
        requestBuilder.placeholder(placeholder);
        requestBuilder.error(error);
        requestBuilder.into(imageView);
    }
}
