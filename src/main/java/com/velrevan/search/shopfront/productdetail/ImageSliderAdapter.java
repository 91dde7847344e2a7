/*
 * Feeds a ViewPager with one image page per stored path, loading each image with Glide from a
 * fixed host prefix plus the path. Each page shows a progress indicator until its image is ready.
 * When page 0 finishes, a ProductDetailFragment host is told to hide its banner image. Touches on
 * a page are handed to the ImageTouchCallback along with the page index.
 */
package com.velrevan.search.shopfront.productdetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.R;
import com.velrevan.search.newvoice.DebugLog;

import java.util.ArrayList;

public class ImageSliderAdapter extends PagerAdapter {

    private Context context;
    private ArrayList<String> urls;
    private LayoutInflater inflater;
    private ImageTouchCallback touchCallback;
    /**
     * Only acted on when it is a ProductDetailFragment; other fragments are ignored.
     */
    Fragment fragment;

    public ImageSliderAdapter(Context context, ArrayList<String> urls, ImageTouchCallback touchCallback, Fragment fragment) {
        this.context = context;
        this.urls = urls;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.touchCallback = touchCallback;
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return this.urls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated page itself as the key object, so an identity
        // comparison is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View itemView = inflater.inflate(R.layout.single_image_slide_view_layout, container, false);
        DebugLog.logPair("kiran", "data for image==" + "https://images.media.example/" + urls.get(position));
        ImageView imageView = itemView.findViewById(R.id.pageImage);

        imageView.setImageDrawable(null);

        // Page 0 keeps the layout's default progress bar visibility; every other page starts with
        // it shown.
        if (position != 0)
            (itemView.findViewById(R.id.progressBar)).setVisibility(View.VISIBLE);

        // The URL is the fixed host prefix joined with the stored relative path, so urls must hold
        // paths, not full addresses.
        DrawableRequestBuilder<String> thumbnailRequest = Glide

                .with(this.context)

                .load("https://images.media.example/" + urls.get(position));

        thumbnailRequest.dontAnimate();
        thumbnailRequest.dontTransform();
        thumbnailRequest.centerCrop();


        thumbnailRequest.listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(
                    GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                try {

                    (itemView.findViewById(R.id.progressBar)).setVisibility(View.GONE);
                    // The banner is hidden only once page 0 has loaded. If hiding the progress bar
                    // throws, the banner is still hidden, whatever the page.
                    if (position == 0 && fragment instanceof ProductDetailFragment)
                        ((ProductDetailFragment) fragment).hideBannerImage();


                } catch (Exception e) {
                    if (fragment instanceof ProductDetailFragment)
                        ((ProductDetailFragment) fragment).hideBannerImage();
                    e.printStackTrace();
                }

                // Returning false lets Glide still set the image into the view.
                return false;
            }
        });

        thumbnailRequest.into((ImageView) itemView.findViewById(R.id.pageImage));
        // The page must be added to the container before it is returned, as the pager expects.
        container.addView(itemView);

        itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // The callback's return value decides whether the touch is consumed.
                return touchCallback.onImageTouch(motionEvent, position);
            }
        });

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Casts to RelativeLayout, so the page layout's root must be one.
        container.removeView((RelativeLayout) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged.
        return POSITION_NONE;
    }

    public interface ImageTouchCallback {
        boolean onImageTouch(MotionEvent motionEvent, int position);
    }
}
