/*
 * Binds an image card with a title, loading the picture at a fixed pixel size that is worked out
 * from screen density, and sets a tap handler on the card. Before routing a tap, it sets a pending
 * flag on the VectorApp instance and passes along the sourceType given at construction. An
 * "exturl" item then opens its URL through HomepageHelper, and any other item goes to
 * AnalyticsTracker.trackClick. Either route is followed by a section event when both ids are
 * non-blank.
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
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.newvoice.SpeechLogger;

public class ImageCardViewHolder extends CarouselViewHolder {

    private final CardView cardView;
    private final ImageView imageView;
    private final TextView titleView;

    /**
     * The size is 104 by 92 dp, converted to pixels once in the constructor. For example, density
     * 2.0 gives 208 by 184, and density 1.5 gives 156 by 138; the int cast drops any fraction.
     */
    private int imageWidth;
    private int imageHeight;
    /**
     * This value is given at construction and is used only when it is passed to setDeviceFlags on
     * each tap.
     */
    private byte sourceType;

    public ImageCardViewHolder(View itemView, byte sourceType) {
        super(itemView);

        cardView = (CardView) itemView.findViewById(R.id.imageCardView);
        imageView = (ImageView) itemView.findViewById(R.id.image);
        titleView = (TextView) itemView.findViewById(R.id.titleText);
        imageWidth = (int) ((104) * (VectorApp.getInstance().getResources().getDisplayMetrics().density));
        imageHeight = (int) ((92) * (VectorApp.getInstance().getResources().getDisplayMetrics().density));
        this.sourceType = sourceType;
    }

    @Override
    public void bind(final CarouselItem2 item, final Activity activity, final int position,
                     final String vendorId, final String sectionId, final CarouselClickListener listener, String referrer) {
        if (item.getImageUrl() != null && item.getImageUrl().trim().length() > 0) {
            DrawableRequestBuilder<String> requestBuilder =
                    Glide
                            .with(VectorApp.getInstance())
                            .load(item.getImageUrl());
            requestBuilder.placeholder(R.drawable.place_holder_jd);
            requestBuilder.dontAnimate();

            // With override, Glide decodes the image at exactly this pixel size and does not wait
            // for the ImageView to be measured.
            requestBuilder.override(imageWidth, imageHeight);
            requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);

            // Both callbacks return false, so Glide's own handling of success and failure still
            // runs.
            requestBuilder.listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                 boolean isFromMemoryCache, boolean isFirstResource) {
                    return false;
                }
            });
            requestBuilder.into(imageView);
        } else {
            // With no URL, the placeholder is loaded through Glide so that any earlier request on
            // this reused view is replaced.
            Glide
                    .with(VectorApp.getInstance())
                    .load(R.drawable.place_holder_jd)
                    .into(imageView);
        }

        // The title prefers a non-blank name line and otherwise uses the plain name.
        if (item.getNameLine() != null && item.getNameLine().trim().length() > 0) {
            titleView.setText(item.getNameLine());
        } else {
            titleView.setText(item.getName());
        }

        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags are set on every tap, before either route runs and whatever the
                // action type is.
                VectorApp.getInstance().setPendingFlag(Boolean.TRUE);
                VectorApp.getInstance().setDeviceFlags(sourceType);
                item.getActionUrl();
                // Only "exturl" opens the URL directly; every other action type, including null,
                // is passed to trackClick.
                if ("exturl".equals(item.getActionType())) {
                    SpeechLogger.logWarning("Alex", "Carousel click custom ");
                    HomepageHelper.openUrl2(activity, item.getActionUrl(), "Local Finder");
                } else {
                    SpeechLogger.logWarning("Alex", "Carousel click deeplinking ");
                    AnalyticsTracker.getInstance().trackClick(activity, item.getActionUrl(), item, referrer);
                }
                try {
                    // The carousel event needs both ids to be non-blank and is named "carousel_"
                    // followed by the section id.
                    if (vendorId != null && vendorId.trim().length() > 0) {
                        if (sectionId != null && sectionId.trim().length() > 0) {
                            AnalyticsTracker.getInstance().trackEvent(vendorId, "carousel_" + sectionId);
                        }
                    }
                } catch (Exception e) {

                }
            }
        });
    }
}
