/*
 * Binds one business listing into a carousel card by loading its image through Glide, filling a
 * title and subtitle from fallback chains, and attaching a click handler. The handler first marks
 * the app as premium and stores the source type on the shared app instance. It then branches on
 * the page type given at construction. One path logs a property-type menu click and opens the
 * redirection URL in an in-app web view. The other logs analytics and a lead, then opens the
 * action URL either as a web view or as a deep link.
 */
package com.velrevan.search.justdialcarousel;

import android.app.Activity;
import android.os.Bundle;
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
import com.velrevan.search.analytics.AnalyticsEvents;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.newvoice.DebugLog;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.util.AppLogger2;

public class CarouselItemHolder3 extends CarouselItemHolder {

    private final ImageView imageView;
    private final TextView titleView, subtitleView;
    private final CardView cardView;
    /**
     * Handed to the app's network state on every click; it is fixed when the holder is built.
     */
    private byte sourceType;
    /**
     * Chosen by the caller: 27 switches the click handler to the property-type path, and any other
     * value selects the lead-tracking path.
     */
    private int pageType = 0;


    /**
     * Looks up the card, image and two text views in the inflated item view; those ids must exist
     * in that layout, otherwise the fields are null and the later setText and setOnClickListener
     * calls throw.
     */
    public CarouselItemHolder3(View itemView, byte sourceType, int pageType) {
        super(itemView);

        cardView = (CardView) itemView.findViewById(R.id.carousel_img_wrapper);
        imageView = (ImageView) itemView.findViewById(com.visa.R.id.image);
        titleView = (TextView) itemView.findViewById(R.id.carousel_title);
        subtitleView = (TextView) itemView.findViewById(R.id.carousel_desc);

        float density = VectorApp.getInstance().getResources().getDisplayMetrics().density;

        float height = VectorApp.getInstance().getResources().getDisplayMetrics().density;
        this.sourceType = sourceType;
        this.pageType = pageType;
    }

    @Override
    public void bind(final BusinessListing item, final Activity activity, final int position, final String listTag, final String sectionName, final ItemClickListener listener, String totalRecords) {
        // A null, empty or whitespace-only link such as "  " skips the network load and shows the
        // bundled default drawable instead.
        if (item.getImageLink() != null && item.getImageLink().trim().length() > 0) {
            DrawableRequestBuilder<String> imageBuilder = Glide.with(VectorApp.getInstance())
                    .load(item.getImageLink());
            imageBuilder.placeholder(R.drawable.img_default);
            imageBuilder.fitCenter();
            // Caches both the source and the transformed image on disk, so rebinding the same link
            // while scrolling can be served without the network.
            imageBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
            // Both callbacks return false, so Glide still delivers the loaded image or the error
            // drawable to the view itself.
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

        // The title prefers the name line when it has non-blank text and otherwise falls back to
        // the plain name.
        if (item.getNameLine() != null && item.getNameLine().trim().length() > 0) {
            titleView.setText(item.getNameLine());
        } else {
            titleView.setText(item.getName());
        }

        // The subtitle prefers the address line, then the address; when both are blank the text is
        // cleared.
        if (item.getAddressLine() != null && item.getAddressLine().trim().length() > 0) {
            subtitleView.setText(item.getAddressLine());
        } else {
            if (item.getAddress() != null && item.getAddress().trim().length() > 0) {
                subtitleView.setText(item.getAddress());
            } else {
                subtitleView.setText("");
            }
        }


        // Set item click listener
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // These two app-wide settings are made before either branch runs, so they are set
                // even if a later step in the handler throws.
                VectorApp.getInstance().setPremium(Boolean.TRUE);
                VectorApp.getInstance().setNetworkState(sourceType);
                // Property-type path: the analytics event embeds the listing name, so a listing
                // named Villa logs prop_type_Villa.
                if (pageType == 27) {
                    try {
                        AnalyticsTracker.getInstance().logEvent("travelflt", "prop_type_" + item.getName());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    DebugLog.logPair("Alex", "Carousel click custom property ");

                    // Opens the redirection URL, not the action URL that the other path uses.
                    HomepageUtils.launchInternalWebview(activity, item.getRedirectionUrl(), "Findly");
                    try {
                        // Both branches send a menu-click bundle with the same keys; they differ
                        // only in menu_header, and sub_menu_name is always empty.
                        Bundle bundle = new Bundle();
                        bundle.putString(AnalyticsEvents.getPageType(), "Travel_hmpg");
                        bundle.putString("menu_position", String.valueOf(position));
                        bundle.putString("menu_header", "prop_type");
                        bundle.putString("menu_name", item.getName());
                        bundle.putString("sub_menu_name", "");
                        AppLogger2.logMessage("Sam here flights 2" + bundle.toString());
                        AnalyticsEvents.trackEvent(AnalyticsEvents.getMenuClick(), bundle);
                    } catch (Exception e) {

                    }

                } else {

                    try {
                        AnalyticsTracker.getInstance().logEvent("travelflt", "carousel_" + sectionName);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    try {
                        final Bundle bundle = new Bundle();
                        bundle.putString(AnalyticsEvents.getPageType(), "Travel_hmpg");
                        bundle.putString("menu_position", String.valueOf(position));
                        bundle.putString("menu_header", "popular_destiantion");
                        bundle.putString("menu_name", item.getName());
                        bundle.putString("sub_menu_name", "");
                        AppLogger2.logMessage("Sam here flights 2" + bundle.toString());
                        AnalyticsEvents.trackEvent(AnalyticsEvents.getMenuClick(), bundle);
                    } catch (Exception e) {

                    }

                    try {
                        LeadsTracker ltInstance = LeadsTracker.getInstance();
                        // Lead data is put on the shared tracker first; trackLead is then called
                        // with the listing's fields and the card position.
                        ltInstance.setLeadData(item.getExtraD());
                        ltInstance.trackLead(item.getExtraF(), item.getExtraE(), item.getCity(), item.getExtraA(), item.getExtraB(), item.getPaidStatus(), item.getListingId(), item.getName(), item.getDataSource(), item.getExtraC(), position);
                    } catch (Exception e) {
                    }

                    // Only the exact, case-sensitive string exturl opens the internal web view;
                    // any other action, including EXTURL, goes to the deep-link handler with the
                    // shared fallback URL.
                    if ("exturl".equals(item.getAction())) {
                        DebugLog.logPair("Alex", "Carousel click custom ");

                        HomepageUtils.launchInternalWebview(activity, item.getActionUrl(), "Findly");
                    } else {
                        DebugLog.logPair("Alex", "Carousel click deeplinking ");
                        AnalyticsTracker.getInstance().openDeeplink(activity, item.getActionUrl(), item, HomepageUtils.fallbackUrl);
                    }
                }
                try {
                    if (listTag != null && listTag.trim().length() > 0) {
                        if (sectionName != null) {
                            sectionName.trim().length();
                        }
                    }
                } catch (Exception ex) {
                }
            }
        });
    }
}
