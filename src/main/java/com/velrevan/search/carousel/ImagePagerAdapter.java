/*
 * Supplies ViewPager pages that each show one NewsImage. instantiateItem inflates page_item
 * without attaching it and shows the item's background image through Glide. When that URL is
 * blank, it shows a default drawable instead. It adds the page to the container and returns the
 * page view as its key; isViewFromObject matches keys by identity, and destroyItem removes the
 * same view. The pages have no click handling.
 */
package com.velrevan.search.carousel;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;

import java.util.ArrayList;

public class ImagePagerAdapter extends PagerAdapter {

    private ArrayList<NewsImage> items;

    private Activity activity;

    /**
     * Overwritten on every instantiateItem call, so it holds the last page created, not
     * necessarily the one shown.
     */
    private View currentView;

    public ImagePagerAdapter(ArrayList<NewsImage> items, Activity activity) {
        this.items = items;
        this.activity = activity;
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        currentView = inflater.inflate(R.layout.page_item, container,
                false);

        ImageView sdv = currentView
                .findViewById(R.id.icon1);

        String url = items.get(position).getBgImg();

        // A null, empty or whitespace-only URL shows default_black, loaded with the application
        // context.
        if (url != null && url.trim().length() > 0) {

            BitmapRequestBuilder<String, Bitmap> builderB = Glide.with(activity)
                    .load(url)
                    .asBitmap();

            // ALL caches both the downloaded source and the transformed bitmap on disk.
            builderB.diskCacheStrategy(DiskCacheStrategy.ALL);

            builderB.fitCenter();

            builderB.placeholder(R.drawable.default_black);

            // Returning false from both callbacks leaves Glide's own placeholder, error and
            // display behaviour unchanged.
            builderB.listener(new RequestListener<String, Bitmap>() {

                @Override
                public boolean onException(Exception e, String model, Target<Bitmap> target,
                                 boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, String model,
                                 Target<Bitmap> target, boolean isFromMemoryCache,
                                 boolean isFirstResource) {
                    return false;
                }
            });

            builderB.into(sdv);

        } else {

            Glide.with(VectorApp.getInstance())
                    .load(R.drawable.default_black)
                    .into(sdv);

        }

        container.addView(currentView);
        return currentView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires page_item's root view to be a RelativeLayout.
        container.removeView((RelativeLayout) object);
    }


}
