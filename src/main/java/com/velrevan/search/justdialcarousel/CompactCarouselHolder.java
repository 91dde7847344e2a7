/*
 * Binds a listing into a compact carousel card that shows only an image and a title, and sizes the
 * image request from pixel dimensions computed once per holder. Clicking the card sets premium and
 * network state on the app instance, then opens the action URL as an external link or a deep link.
 * Last, it logs a carousel event when both the list tag and the section name are non-blank.
 */
package com.velrevan.search.justdialcarousel;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.newvoice.DebugLog;

public class CompactCarouselHolder extends CarouselItemHolder {

    private final ImageView imageView;
    private final TextView titleView;
    private final CardView cardView;
    private byte sourceType;
    /**
     * Pixel size computed from 104 by 92 dp and handed to the image builder at bind; at density
     * 2.0 this is 208 by 184, and the int cast truncates, so density 1.5 gives 156 by 138.
     */
    private int imageWidth, imageHeight;

    public CompactCarouselHolder(View itemView, byte sourceType) {
        super(itemView);

        cardView = (CardView) itemView.findViewById(R.id.carousel_img_wrapper);
        imageView = (ImageView) itemView.findViewById(com.visa.R.id.image);
        titleView = (TextView) itemView.findViewById(R.id.carousel_title);

        float density = VectorApp.getInstance().getResources().getDisplayMetrics().density;
        imageWidth = (int) (104 * density);

        imageHeight = (int) (92 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
        this.sourceType = sourceType;
    }

    @Override
    public void bind(final BusinessListing item, final Activity activity, final int position, final String listTag, final String sectionName, final ItemClickListener listener, String totalRecords) {
        // Null or blank links fall back to the default drawable and make no network request.
        if (item.getImageLink() != null && item.getImageLink().trim().length() > 0) {
            DrawableRequestBuilder<String> imageBuilder = Glide.with(VectorApp.getInstance())
                    .load(item.getImageLink());
            imageBuilder.placeholder(R.drawable.img_default);
            imageBuilder.fitCenter();
            imageBuilder.override(imageWidth, imageHeight);
            imageBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
            // Returning false from both callbacks leaves delivery of the result to Glide's normal
            // target handling.
            imageBuilder.listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    return false;
                }
            });
            imageBuilder.into(imageView);
        } else {
            Glide.with(VectorApp.getInstance()).load(R.drawable.img_default).into(imageView);
        }

        if (item.getNameLine() != null && item.getNameLine().trim().length() > 0) {
            titleView.setText(item.getNameLine());
        } else {
            titleView.setText(item.getName());
        }

        // Set item click listener
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VectorApp.getInstance().setPremium(Boolean.TRUE);
                VectorApp.getInstance().setNetworkState(sourceType);



                item.getActionUrl();
                // Unlike CarouselItemHolder3, an exturl action goes through openUrl rather than
                // the internal web view; every other action is deep-linked with the shared
                // fallback URL.
                if ("exturl".equals(item.getAction())) {
                    DebugLog.logPair("Alex", "Carousel click custom ");
                    HomepageUtils.openUrl(activity, item.getActionUrl(), "Findly");
                } else {
                    DebugLog.logPair("Alex", "Carousel click deeplinking ");
                    AnalyticsTracker.getInstance().openDeeplink(activity, item.getActionUrl(), item, HomepageUtils.fallbackUrl);
                }


                try {
                    // The event uses listTag as its category and prefixes the section name, so tag
                    // home with section hotels logs carousel_hotels under home; this runs only
                    // after navigation has already been started.
                    if (listTag != null && listTag.trim().length() > 0){
                        if (sectionName != null && sectionName.trim().length() > 0) {
                            AnalyticsTracker.getInstance().logEvent(listTag, "carousel_" + sectionName);
                        }
                    }

                } catch (Exception ex) {
                }
            }
        });
    }
}
