/*
 * Binds a link entry made of a square icon and a title, and turns a tap into navigation. The icon
 * is requested through Glide at 90 by 90 dp in pixels, or the placeholder is loaded when there is
 * no image URL. A tap logs a fixed analytics event and a warning with the URL and action type. It
 * then starts a search for a "productresult" item in a MainActivity, opens the URL for an "exturl"
 * item, or calls trackClick otherwise, and finally logs a section event. The whole binding runs
 * inside a try block, so an exception is printed rather than thrown to the caller.
 */
package com.velrevan.search.justdialcarousel;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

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

public class LinkListViewHolder extends CarouselViewHolder {

    /**
     * These views are found once in the constructor and reused on every bind.
     */
    LinearLayout linkLayout ;
    JdCustomTextView titleText ;
    ImageView imageView ;

    private int imageWidth;
    private int imageHeight;

    public LinkListViewHolder(View itemView) {
        super(itemView);

        linkLayout = itemView.findViewById(R.id.linkLayout);
        titleText = itemView.findViewById(R.id.titleText);
        imageView = itemView.findViewById(R.id.categoryImg);

        // The 90 dp square is converted to pixels once; for example, density 3.0 gives 270 by 270,
        // and density 1.5 gives 135 by 135.
        imageWidth = (int) ((90) * (VectorApp.getInstance().getResources().getDisplayMetrics().density));
        imageHeight = (int) ((90) * (VectorApp.getInstance().getResources().getDisplayMetrics().density));
    }

    @Override
    public void bind(final CarouselItem2 item, final Activity activity, final int position,
                     final String vendorId, final String sectionId, final CarouselClickListener listener, String referrer) {
        try {
            if (item.getImageUrl() != null && item.getImageUrl().trim().length() > 0) {
                DrawableRequestBuilder<String> requestBuilder =
                        Glide
                                .with(VectorApp.getInstance())
                                .load(item.getImageUrl());

                requestBuilder.placeholder(R.drawable.place_holder_jd);

                // Decoding at this fixed size keeps the bitmap no larger than the icon area needs
                // and does not depend on the view's measured size.
                requestBuilder.override(imageWidth, imageHeight);
                requestBuilder.dontAnimate();
                requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);

                // Returning false from both callbacks leaves success and failure handling to
                // Glide.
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
                // The placeholder is loaded through Glide so that it replaces any request still
                // pending on this reused ImageView.
                Glide
                        .with(VectorApp.getInstance())
                        .load(R.drawable.place_holder_jd)
                        .into(imageView);
            }

            // A non-blank name line wins; otherwise the plain name is shown.
            if (item.getNameLine() != null && item.getNameLine().trim().length() > 0) {
                titleText.setText(item.getNameLine());
            } else {
                titleText.setText(item.getName());
            }

            // The listener is set again on every bind, so it always refers to the item bound most
            // recently.
            linkLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This is the same event name the featured card sends, so taps from both kinds
                    // of entry are counted under one event.
                    AnalyticsTracker.getInstance().trackEvent("sfdtpg", "SF_FeaturedIn");
                    item.getActionUrl();
                    SpeechLogger.logWarning("Alex", "Featured in carousel link 1 : " + item.getActionUrl() + " " + item.getActionType());
                    // The search route needs both a MainActivity host and the "productresult"
                    // type; if either is missing, the tap moves on to the "exturl" check.
                    if (activity instanceof MainActivity && "productresult".equals(item.getActionType())) {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            // The header data becomes the search text and the item id becomes
                            // N_CATID before the JSON object is handed to handleSearchIntent.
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
                        // id have non-blank text.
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
            // An exception in any step above is printed, and the steps after it do not run for
            // this bind.
            e.printStackTrace();
        }
    }
}
