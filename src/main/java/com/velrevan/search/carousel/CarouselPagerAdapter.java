/*
 * Supplies ViewPager pages for a list of carousel items. instantiateItem inflates page_item and
 * loads the item's image with Glide, or a default drawable when there is no image URL. It then
 * attaches the page to the container and returns the page view itself as its key; isViewFromObject
 * compares keys by identity, and destroyItem removes the same view. Tapping a page's image sends
 * an analytics event built from the owning CategoryItem. It then follows that page's action URL,
 * if it has one.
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
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.justdialcarousel.CarouselItem2;

import java.util.ArrayList;

public class CarouselPagerAdapter extends PagerAdapter {

    private ArrayList<CarouselItem2> items;

    private Activity activity;

    /**
     * Holds the page inflated last, which need not be the one on screen, because ViewPager also
     * creates neighbouring pages.
     */
    private View currentView;

    private CategoryItem item;

    public CarouselPagerAdapter(ArrayList<CarouselItem2> items, Activity activity, CategoryItem item) {
        this.items = items;
        this.activity = activity;
        this.item = item;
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
        // Passing false applies the container's layout parameters without attaching the view,
        // since the view is added explicitly further down.
        currentView = inflater.inflate(R.layout.page_item, container,
                false);

        ImageView sdv = currentView
                .findViewById(R.id.icon1);

        String url = items.get(position).getImageUrl();

        // A null, empty or whitespace-only URL takes the else branch and shows default_black
        // instead.
        if (url != null && url.trim().length() > 0) {

            BitmapRequestBuilder<String, Bitmap> builderB = Glide.with(activity)
                    .load(url)
                    .asBitmap();

            builderB.diskCacheStrategy(DiskCacheStrategy.ALL);

            builderB.fitCenter();

            builderB.placeholder(R.drawable.default_black);

            // Both callbacks return false, so Glide still carries out its normal error and display
            // handling.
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

        // position is captured per page, so each image reports the index it was built for.
        sdv.setOnClickListener(v -> onItemClicked(position, v));

        container.addView(currentView);
        return currentView;
    }

    private void onItemClicked(int position, View v) {

        try {
            // A non-blank tab display gives "carousel_" plus that value, for example
            // "carousel_Deals". Otherwise a non-blank list item is sent as it is, and with neither
            // no event is sent. A null item throws inside the try, and the exception is printed.
            if (item.getTabDisplay() != null && item.getTabDisplay().trim().length() > 0) {
                AnalyticsTracker.getInstance().trackEvent("travelflt", "carousel_" + item.getTabDisplay());
            } else if (item.getListItem() != null && item.getListItem().trim().length() > 0) {
                AnalyticsTracker.getInstance().trackEvent("travelflt", item.getListItem());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // A missing or blank action URL leaves the tap with only the analytics event.
        if (items.get(position).getActionUrl() != null && items.get(position).getActionUrl().trim().length() > 0) {
            HomepageHelper.handleActionUrl(activity, items.get(position).getActionUrl(), "");
        }


    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires page_item's root view to be a RelativeLayout.
        container.removeView((RelativeLayout) object);
    }

}
