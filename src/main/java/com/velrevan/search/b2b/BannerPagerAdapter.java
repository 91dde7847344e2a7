/*
 * Shows a swipeable row of banner images, one page per entry in a TabListData, and forwards a tap
 * on a page to the host fragment. The constructor takes the entry list and image base path once.
 * instantiateItem inflates a page, starts a Glide bitmap load and wires two click targets, then
 * adds the page to the container. isViewFromObject and destroyItem rely on instantiateItem
 * returning the page view itself as the key object.
 */
package com.velrevan.search.b2b;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.detailpage.detailsbean.TabListData;
import com.velrevan.search.detailpage.detailsbean.TabListItemData;

import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {
    private Activity activity;
    private List<TabListItemData> items;
    private String imgBasePath;
    private Fragment fragment;

    /**
     * The list and base path are read only here, so new banner data needs a new adapter;
     * BannerSliderViewHolder builds one when the bound TabListData reference changes.
     */
    public BannerPagerAdapter(Activity activity, TabListData bannerData, Fragment fragment) {
        this.activity = activity;
        this.items = bannerData.getData();
        this.imgBasePath = bannerData.getImgBasePath();
        this.fragment=fragment;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The key object is the page view returned by instantiateItem, so the cast holds and
        // removing it drops the whole page.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {

        // A null or empty list gives zero pages, so instantiateItem is never asked for a page of
        // an empty list.
        if (items != null && items.size() > 0)
            return items.size();
        return 0;

    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(activity).inflate(R.layout.view_filter_banner, container, false);
        final ImageView bannerImageView = view.findViewById(R.id.image_view);
        CardView cardView = view.findViewById(R.id.main_layout);
        RelativeLayout mainLayout = view.findViewById(R.id.main_layout_view);
        try {

            // Captured as final so both click listeners below send the pid of this page's own
            // entry, not whichever page is current when tapped.
            final TabListItemData item = items.get(position);
            if (item != null && item.getImg() != null && item.getImg().trim().length() > 0) {
                // The joined path is used only when the base path is non-empty; for example, base
                // "imgs/" and img "a.jpg" load "imgs/a.jpg". Otherwise the img value is loaded on
                // its own as a full location.
                String imagePath = imgBasePath + item.getImg();
                if (imgBasePath != null && imgBasePath.length() > 0) {
                    // The request is built on the application-wide instance. The placeholder shows
                    // until the bitmap arrives, and DiskCacheStrategy.ALL keeps both source and
                    // resized copies on disk.
                    BitmapRequestBuilder<String, Bitmap> glideRequest  = Glide.with(VectorApp.getInstance()).load(imagePath).asBitmap();
                    glideRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
                    glideRequest.dontAnimate();
                    glideRequest.placeholder(R.drawable.image_placeholder);
                    glideRequest.into(bannerImageView);

                } else {
                    BitmapRequestBuilder<String, Bitmap> glideRequest  = Glide.with(VectorApp.getInstance()).load(item.getImg()).asBitmap();
                    glideRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
                    glideRequest.dontAnimate();
                    glideRequest.placeholder(R.drawable.image_placeholder);
                    glideRequest.into(bannerImageView);

                }
            }

            // set listener on mainLayout
            mainLayout.setOnClickListener(new View.OnClickListener() {

                // A tap is passed on only when the host is a ProductHomeFragment; any other host,
                // or none, makes the tap a no-op.
                @Override
                public void onClick(View v) {
                    try {
                        if(null!=fragment&&(fragment instanceof ProductHomeFragment)){

                            ((ProductHomeFragment)fragment).dispatchTabSelection(item.getPid());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // set listener on cardView
            cardView.setOnClickListener(new View.OnClickListener() {

                // Same dispatch as the main layout, so a tap on the card area selects the same
                // pid.
                @Override
                public void onClick(View v) {
                    try {
                        if(null!=fragment&&(fragment instanceof ProductHomeFragment)){

                            ((ProductHomeFragment)fragment).dispatchTabSelection(item.getPid());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            // A failed load or lookup still lets the page be added below, so the pager keeps its
            // page count, with the page possibly left blank.
            e.printStackTrace();
        }
        // The page view is returned as the key object so isViewFromObject can match it by
        // identity.
        container.addView(view, 0);
        return view;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Only delegates to the base behaviour; no page-specific state is kept here.
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
