/*
 * Supplies ViewPager pages that each show one BannerItem's background image, loaded through Glide
 * with full disk caching and a shimmer drawable as the placeholder. The pager calls
 * instantiateItem to inflate and attach a page, isViewFromObject to match the returned key to its
 * view, and destroyItem to detach it. The page view itself serves as the key. The item list is
 * held by reference, so getCount reflects later additions the caller makes to that list.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;

import java.util.ArrayList;

public class BannerPagerAdapter extends PagerAdapter {
    /**
     * HotkeyViewHolder passes the same list to CardPagerAdapter, so a given index is the same
     * BannerItem in both pagers.
     */
    private ArrayList<BannerItem> items;
    private Activity activity;
    /**
     * Overwritten on every instantiateItem call, so it refers to the page created last, not to the
     * page currently on screen.
     */
    private View inflatedView;



    public BannerPagerAdapter(ArrayList<BannerItem> items, Activity activity) {
        this.items = items;
        this.activity=activity;
    }



    @Override
    public int getCount() {
        return items.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflatedView = inflater.inflate(R.layout.custom_banner, container, false);
        ImageView imageView = (ImageView) inflatedView.findViewById(R.id.bgImage);

        String img=items.get(position).getBgImg();
        // A null, empty or whitespace-only bg_img skips the network load and shows only the
        // shimmer drawable. For example, "  " trims to length 0 and takes the else branch.
        if(img!=null&& img.trim().length() > 0)
        {
            Glide.with(activity).load(img)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate()
                    .placeholder(R.drawable.shimmerlayout_drawable)
                    .listener(new RequestListener<String, Bitmap>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .into(imageView);
        }
        else {
            // Loaded with the application context rather than the activity, so this load follows
            // the application's lifecycle.
            Glide.with(VectorApp.getInstance()).load(R.drawable.shimmerlayout_drawable).into(imageView);
        }

        // ViewPager expects instantiateItem to add the page to the container itself before
        // returning its key.
        container.addView(inflatedView);
        return inflatedView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires the root of custom_banner to be a RelativeLayout; any other root type
        // throws ClassCastException here.
        container.removeView((RelativeLayout) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // An identity check is enough because instantiateItem returns the view itself as the key.
        return view == object;
    }
}
