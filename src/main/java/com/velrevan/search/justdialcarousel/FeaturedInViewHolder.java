/*
 * Fills a card with an image, a title, an optional rating row and an optional address row, and
 * sets a tap handler on the whole card. The image is loaded through Glide using the application
 * instance, with a placeholder drawable when the item has no image URL. A tap logs a fixed
 * analytics event and a warning line, and then picks one of three routes by action type. A
 * "productresult" item inside a MainActivity becomes a JSON search request, an "exturl" item opens
 * its URL, and anything else goes to AnalyticsTracker.trackClick. A section event follows if both
 * ids are set.
 */
package com.velrevan.search.justdialcarousel;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.JdCustomTextView;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.eraserMap.controller.MainActivity;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.newvoice.SpeechLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class FeaturedInViewHolder extends CarouselViewHolder {

    /**
     * These views are looked up once in the constructor and reused on every bind.
     */
    RelativeLayout rootLayout;
    JdCustomTextView titleText;
    ImageView imageView;
    RelativeLayout subtitleLayout;
    JdCustomTextView subtitleText;
    JdCustomTextView footerText;
    RelativeLayout footerLayout;


    public FeaturedInViewHolder(View itemView) {
        super(itemView);

        rootLayout = itemView.findViewById(R.id.rootLayout);
        titleText = itemView.findViewById(R.id.titleText);
        imageView = itemView.findViewById(R.id.categoryImg);
        subtitleLayout = itemView.findViewById(R.id.subtitleLayout);
        subtitleText = itemView.findViewById(R.id.subtitleText);
        footerText = itemView.findViewById(R.id.footerText);
        footerLayout = itemView.findViewById(R.id.footerLayout);
    }

    @Override
    public void bind(final CarouselItem2 item, final Activity activity, final int position,
                     final String vendorId, final String sectionId, final CarouselClickListener listener, String referrer) {
        try {
            if (item.getImageUrl() != null && item.getImageUrl().trim().length() > 0) {
                // The request is built from the application instance rather than the host
                // activity, so Glide ties it to the application's lifecycle.
                DrawableRequestBuilder<String> requestBuilder =
                        Glide
                                .with(VectorApp.getInstance())
                                .load(item.getImageUrl());

                // The placeholder shows while the image loads, and fitCenter scales the image to
                // fit inside the view while keeping its aspect ratio. Because dontAnimate is set,
                // a reused view switches straight to the new image, and DiskCacheStrategy.ALL
                // caches both the source image and the resized result.
                requestBuilder.placeholder(R.drawable.place_holder_jd);
                requestBuilder.fitCenter();
                requestBuilder.dontAnimate();
                requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);

                // Both callbacks return false, so Glide goes on with its default handling and sets
                // the resource or the error state itself.
                requestBuilder.listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                });
                requestBuilder.into(imageView);
            } else {
                // Loading the placeholder through Glide, instead of setting it directly, replaces
                // any request still pending on this reused ImageView.
                Glide
                        .with(VectorApp.getInstance())
                        .load(R.drawable.place_holder_jd)
                        .into(imageView);
            }

            // The title uses the name line when it has non-blank text and otherwise falls back to
            // the plain name.
            if (item.getNameLine() != null && item.getNameLine().trim().length() > 0) {
                titleText.setText(item.getNameLine());
            } else {
                titleText.setText(item.getName());
            }

            // Visibility is set in both branches because a reused holder may still have this row
            // hidden from an earlier item. The rating text is shown exactly as given.
            if (item.getRating() != null && item.getRating().trim().length() > 0) {
                subtitleLayout.setVisibility(View.VISIBLE);
                subtitleText.setText(item.getRating());
            } else {
                subtitleLayout.setVisibility(View.GONE);
            }


            // The address row follows the same rule: it is shown only when the address has
            // non-blank text.
            if (item.getAddress() != null && item.getAddress().trim().length() > 0) {
                footerLayout.setVisibility(View.VISIBLE);
                footerText.setText(item.getAddress());
            } else {
                footerLayout.setVisibility(View.GONE);
            }

            // A new listener is set on every bind, and it captures this item and these ids.
            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsTracker.getInstance().trackEvent("sfdtpg", "SF_FeaturedIn");
                    item.getActionUrl();
                    SpeechLogger.logWarning("Alex", "Featured in carousel link 2 : " + item.getActionUrl() + " " + item.getActionType());
                    // The search route applies only in a MainActivity. A "productresult" item in
                    // any other host falls through to the "exturl" check and then to trackClick.
                    if (activity instanceof MainActivity && "productresult".equals(item.getActionType())) {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            // The header data is sent as the search text and the item id as
                            // N_CATID. A JSONException is only printed, and no search starts.
                            jsonObject.put("SEARCH", item.getHeaderData());
                            jsonObject.put("N_CATID", item.getItemId());
                            ((MainActivity) activity).handleSearchIntent(jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if ("exturl".equals(item.getActionType())) {
                        HomepageHelper.openUrl2(activity, item.getActionUrl(), "Local Finder");
                    } else {
                        AnalyticsTracker.getInstance().trackClick(activity, item.getActionUrl(), item, referrer);
                    }

                    try {
                        // The section event is logged only when both the vendor id and the section
                        // id are non-blank.
                        if (vendorId != null && vendorId.trim().length() > 0) {
                            if (sectionId != null && sectionId.trim().length() > 0) {
                                AnalyticsTracker.getInstance().trackEvent(vendorId, "carousel_" + sectionId);
                            }
                        }
                    } catch (Exception e) {

                    }
                }
            });
        } catch (Exception e) {
            // An exception anywhere above stops the rest of the binding, so views set later keep
            // the values from the holder's previous item.
            e.printStackTrace();
        }
    }
}
