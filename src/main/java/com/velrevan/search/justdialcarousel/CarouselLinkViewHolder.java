/*
 * Binds one BusinessListing into a carousel tile with a square image, a title and a tap handler.
 * The constructor looks up the child views once and sizes the image request from the screen
 * density. bind then fills those views and installs a click listener on the container that
 * captures the model, host activity, section and tag. A tap first records a fixed analytics event,
 * then routes on the listing's action string to an in-app search, an external URL or the generic
 * action-URL opener, and finally records a second event keyed by section and tag.
 */
package com.velrevan.search.justdialcarousel;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.eraserMap.controller.MainActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.newvoice.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

public class CarouselLinkViewHolder extends CarouselItemHolder {

    LinearLayout container;
    TextView titleView;
    ImageView imageView;
    /**
     * Target size in pixels for the image decode: 90 dp each way multiplied by the display density
     * and truncated by the cast, e.g. density 2.0 gives 180 and density 1.5 gives 135.
     */
    private int imageWidth, imageHeight;

    public CarouselLinkViewHolder(View itemView) {
        super(itemView);
        container = itemView.findViewById(R.id.rel_holder);
        titleView = itemView.findViewById(R.id.title);
        imageView = itemView.findViewById(R.id.img);
        imageWidth = (int) (90 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
        imageHeight = (int) (90 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
    }

    @Override
    public void bind(final BusinessListing model, final Activity host, int position, final String section, final String tag, ItemClickListener itemClickListener, String bookmarkLink) {
        try {
            // A null, empty or whitespace-only link skips the network load and sets the
            // transparent drawable instead, so every bind replaces the image the view held before.
            if (model.getImageLink() != null && model.getImageLink().trim().length() > 0) {

                DrawableRequestBuilder<String> glideRequest = Glide.with(VectorApp.getInstance())
                        .load(model.getImageLink());
                // The transparent drawable id goes to the builder's X call, the decode is limited
                // to imageWidth × imageHeight, and DiskCacheStrategy.ALL keeps both the source and
                // the resized result on disk.
                glideRequest.placeholder(R.drawable.transparent_shape_rect)
                        .override(imageWidth, imageHeight).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL)
                        .listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean b, boolean b2) {
                                return false;
                            }
                        }).into(imageView);
            } else {
                Glide.with(VectorApp.getInstance()).load(R.drawable.transparent_shape_rect).into(imageView);
            }

            // The name line is used when it has non-blank text, otherwise the plain name is set
            // even if it is null or blank.
            if (model.getNameLine() != null && model.getNameLine().trim().length() > 0) {
                titleView.setText(model.getNameLine());
            } else {
                titleView.setText(model.getName());
            }

            // A new listener is created on every bind and closes over this bind's model, host,
            // section and tag, replacing any listener set earlier. It runs after bind has
            // returned, so the try in bind does not cover it.
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsTracker.getInstance().trackEvent("sfdtpg","SF_FeaturedIn");
                    model.getActionUrl();
                    DebugLog.log("Kiran","Featured in carousel link 1 : "+model.getActionUrl() +" "+model.getAction());
                    // The in-app search runs only when the host is a MainActivity and the action
                    // is exactly "productresult"; with any other host, that action falls through
                    // to the generic opener below.
                    if (host instanceof MainActivity &&  "productresult".equals(model.getAction())) {
                        JSONObject searchData = null;
                        try {
                            // The search page receives SEARCH from the header data and N_CATID
                            // from the listing id; if put throws, the exception is printed and
                            // showSearchPage is not reached.
                            searchData = new JSONObject();
                            searchData.put("SEARCH", model.getHeaderData());
                            searchData.put("N_CATID", model.getListingId());
                            ((MainActivity) host).showSearchPage(searchData);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if("exturl".equals(model.getAction())) {
                        HomepageUtils.openUrl(host, model.getActionUrl(), "Brightpages");
                    } else {
                        // Every other action is passed with the whole model and
                        // HomepageUtils.fallbackUrl to openActionUrl.
                        HomepageUtils.openLink(host, model.getActionUrl(), model, HomepageUtils.fallbackUrl);
                    }
                    try {
                        // The per-section event is sent only when both section and tag have
                        // non-blank text, e.g. tag "offers" gives the event "carousel_offers"
                        // under that section. A tracking exception is swallowed after navigation
                        // has already started.
                        if (section != null && section.trim().length() > 0 && tag != null && tag.trim().length() > 0) {
                            AnalyticsTracker.getInstance().trackEvent(section, "carousel_" + tag);
                        }
                    } catch (Exception es) {
                    }
                }
            });

        } catch (Exception e) {
            // An exception here leaves the views that were already set with their new values, and
            // the container keeps whatever click listener it had before.
            e.printStackTrace();
        }
    }
}
