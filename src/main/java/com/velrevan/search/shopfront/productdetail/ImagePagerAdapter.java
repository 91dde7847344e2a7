/*
 * Pages product images in a ViewPager. Each page inflates the product image layout and uses Glide
 * to load a URL formed from a fixed image host plus the list entry, with a cross-fade and center
 * crop. Pages after the first show a placeholder until the load succeeds. For the first page,
 * success also asks the owning ProductDetailFragment to hide its banner image. Touches on any page
 * go to the caller's ImageTouchListener with that page's position. Because getItemPosition returns
 * POSITION_NONE, each notifyDataSetChanged makes the pager destroy and rebuild every page.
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
import com.velrevan.search.newvoice.SpeechLogger;

import java.util.ArrayList;

public class ImagePagerAdapter extends PagerAdapter {
    private Context context;
    private ArrayList<String> urls;
    private LayoutInflater inflater;
    private ImageTouchListener touchListener;
    Fragment fragment;

    public ImagePagerAdapter(Context context, ArrayList<String> urls, ImageTouchListener touchListener, Fragment fragment) {
        this.context = context;
        this.urls = urls;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.touchListener = touchListener;
        this.fragment=fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page is cast to RelativeLayout before removal, so the root of the product image
        // layout has to be a RelativeLayout or this cast throws.
        container.removeView((RelativeLayout) object);
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated view itself as the page key, so a page matches only
        // its own view.
        return view == ((object));
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {

      final   View itemView = inflater.inflate(R.layout.layout_product_image, container, false);

        SpeechLogger.logWarning("robin", "data for image==" + "https://images.shop.example/" + urls.get(position));

        ((ImageView) itemView.findViewById(R.id.imgProductImage)).setImageDrawable(null);


        // Only positions after 0 make the placeholder visible; on page 0 it keeps the visibility
        // the layout gives it.
        if (position != 0) {

            ((ImageView) itemView.findViewById(R.id.noImg)).setVisibility(View.VISIBLE);

        }
        // The request is built and the listener attached before into(), because into() is what
        // starts the load.
        final DrawableRequestBuilder<String> dr = Glide.with(context).load("https://images.shop.example/" + urls.get(position)).crossFade().centerCrop().centerCrop();
        // On success the placeholder is hidden. On the first page the fragment's banner image is hidden
        // too, and it is also hidden when hiding the placeholder throws. Returning false lets
        // Glide still set the image on the view.
        dr.listener(new RequestListener<String, GlideDrawable> () {
            @Override
            public boolean onResourceReady(GlideDrawable model, String str, Target<GlideDrawable> target, boolean b, boolean c) {
                try {
                    ((ImageView) itemView.findViewById(R.id.noImg)).setVisibility(View.GONE);
                    if(position==0) {
                        if (fragment instanceof ProductDetailFragment){
                            ((ProductDetailFragment)fragment).hideBannerImage();
                        }
                    }

                }catch (Exception e){
                    if (fragment instanceof ProductDetailFragment){
                        ((ProductDetailFragment)fragment).hideBannerImage();
                    }
                    e.printStackTrace();
                }

                return false;
            }

            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {


                // Returning false leaves failure handling to Glide, and a placeholder that was
                // shown stays visible.
                return false;
            }


        });
        dr.into((ImageView) itemView.findViewById(R.id.imgProductImage));
        container.addView(itemView);

        // The listener's return value decides whether the touch is consumed; the position captured
        // is the one this page was created for.
        itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return touchListener.onItemTouch(event, position);
            }
        });


        return itemView;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }


    /**
     * Implemented by the pager's owner; returning true consumes the touch on that page.
     */
    public interface ImageTouchListener {
         boolean onItemTouch(MotionEvent event, int position);
    }
}
