/*
 * Binds a property carousel card: it loads the image, picks a title and a subtitle through
 * fallback chains, and wires a click handler. The holder keeps a byte position and a carousel type
 * from its constructor. On each click it reports that position to the app, then chooses the target
 * from the carousel type. Type 27 logs a property-type event and opens the item's redirection URL.
 * Every other type logs a carousel event and opens an external URL or a deep link, depending on
 * the item's action type.
 */
package com.velrevan.search.justdialcarousel;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.JdCustomTextView;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.PrefKeys;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.newvoice.SpeechLogger;

/**
 * ViewHolder for property carousel cards. Displays an image card with a title and subtitle.
 */
public class PropertyCardHolder extends CarouselViewHolder {

    private final ImageView imageView;
    private final CardView cardView;
    private final JdCustomTextView titleView;
    private final JdCustomTextView subtitleView;
    /**
     * Set once in the constructor and sent to the app on every click; this is separate from the
     * adapter position that bind receives, which the click handler does not use.
     */
    private byte position;
    private int cardType = 0;

    /**
     * carouselType picks the click behaviour for every card this holder binds; 27 selects the
     * property-type branch.
     */
    public PropertyCardHolder(View view, byte position, int carouselType) {
        super(view);
        cardView = (CardView) view.findViewById(R.id.card_view);
        imageView = (ImageView) view.findViewById(com.peldelia.R.id.image);
        titleView = (JdCustomTextView) view.findViewById(R.id.name_text);
        subtitleView = (JdCustomTextView) view.findViewById(R.id.sub_name_text);
        float density = VectorApp.getInstance().getResources().getDisplayMetrics().density;
        float density1 = VectorApp.getInstance().getResources().getDisplayMetrics().density;
        this.position = position;
        this.cardType = carouselType;
    }

    @Override
    public void bind(
            final CarouselItem2 item,
            final Activity activity,
            final int position,
            final String sectionId,
            final String trackingId,
            final CarouselClickListener listener,
            final String url) {

        // Load the card image using Glide
        if (item.getImageUrl() != null && item.getImageUrl().trim().length() > 0) {
            DrawableRequestBuilder imageRequestBuilder =
                    Glide.with(VectorApp.getInstance()).load(item.getImageUrl());
            imageRequestBuilder.placeholder(R.drawable.ic_place_holder_new);
            imageRequestBuilder.dontAnimate();
            // No override size is set, so Glide sizes the image to the view's measured bounds,
            // unlike the other carousel holders.
            imageRequestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
            imageRequestBuilder.listener(
                    new RequestListener<String, GlideDrawable>() {

                        @Override
                        public boolean onException(Exception exc, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(
                                GlideDrawable resource,
                                String model,
                                Target<GlideDrawable> target,
                                boolean isFromMemoryCache,
                                boolean b2) {
                            return false;
                        }
                    });
            imageRequestBuilder.into(imageView);
        } else {
            // Loading the placeholder through Glide replaces any image request still pending on
            // this recycled view.
            Glide.with(VectorApp.getInstance())
                    .load(R.drawable.ic_place_holder_new)
                    .into(imageView);
        }

        // Set the title
        if (item.getNameLine() != null && item.getNameLine().trim().length() > 0) {
            this.titleView.setText(item.getNameLine());
        } else {
            this.titleView.setText(item.getName());
        }

        // Address line wins, then address. If both are blank the subtitle text is cleared.
        if (item.getAddressLine() != null && item.getAddressLine().trim().length() > 0) {
            this.subtitleView.setText(item.getAddressLine());
        } else {
            if (item.getAddress() != null && item.getAddress().trim().length() > 0) {
                this.subtitleView.setText(item.getAddress());
            } else {
                this.subtitleView.setText("");
            }
        }

        this.cardView.setOnClickListener(
                new OnClickListener() {

                    public void onClick(View view) {
                        // Both app-level flags are set before any analytics or navigation, so they
                        // are in place even if opening the target fails.
                        VectorApp.getInstance().setPendingFlag(true);
                        VectorApp.getInstance().setDeviceFlags(PropertyCardHolder.this.position);
                        // For type 27 the event is "prop_type_" plus the item name, for example
                        // "prop_type_Villa", and the redirection URL is opened, not the action
                        // URL.
                        if (cardType == 27) {
                            try {
                                AnalyticsTracker.getInstance().trackEvent("travelflt", "prop_type_" + item.getName());
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                            SpeechLogger.logWarning("Kiran", "Carousel click custom property ");
                            PrefKeys.openUrl(activity, item.getRedirectionUrl(), "Acme");
                        } else {
                            try {
                                // The event string is built even when trackingId is null, which by
                                // Java string concatenation yields "carousel_null"; a tracking
                                // exception only prints its trace and does not stop the navigation
                                // below.
                                AnalyticsTracker.getInstance().trackEvent("travelflt", "carousel_" + trackingId);
                            } catch (Exception e22) {
                                e22.printStackTrace();
                            }
                            // Only "exturl" opens in the URL opener; every other action type,
                            // including null, goes to the deep-link opener, with the bind's last
                            // argument passed as the referrer.
                            if ("exturl".equals(item.getActionType())) {
                                SpeechLogger.logWarning("Kiran", "Carousel click custom ");
                                PrefKeys.openUrl(activity, item.getActionUrl(), "Acme");
                            } else {
                                SpeechLogger.logWarning("Kiran", "Carousel click deeplinking ");
                                AnalyticsTracker.getInstance().openDeepLink(activity, item.getActionUrl(), item, url);
                            }
                        }
                        try {
                            if (sectionId != null && sectionId.trim().length() > 0) {
                                if (trackingId != null) {
                                    trackingId.trim().length();
                                }
                            }
                        } catch (Exception e3) {
                        }
                    }
                });
    }
}
