/*
 * Binds one CarouselItem2 into an image card. The item's image is loaded through Glide, cropped to
 * a bordered circle at a fixed pixel size, with a placeholder when there is no URL. The title and
 * subtitle come from the item's preferred text fields with fallbacks. A tap on the container
 * either opens the action URL directly when the action type is "exturl" or hands it to
 * AnalyticsTracker, then logs a carousel event. Pixel sizes are computed once per holder and
 * reused on every bind.
 */
package com.velrevan.search.justdialcarousel;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomeUtils;
import com.velrevan.search.resultpage.CircleTransform;

public class CarouselImageViewHolder extends CarouselViewHolder {
    private final ImageView imageView;
    private final TextView titleText,subtitleText;
   private RelativeLayout container;
    private int imageWidth, imageHeight,borderWidth;
    public CarouselImageViewHolder(View view) {
        super(view);
        imageView = view.findViewById(com.peldelia.R.id.image);
        titleText = view.findViewById(com.peldelia.R.id.text);
        subtitleText = view.findViewById(R.id.text1);
        container=view.findViewById(R.id.container);

        // Converts dp to pixels, and the cast truncates. For example, at density 2.0 this gives
        // 166 px wide, 124 px tall and a 4 px border.
        imageWidth = (int) (83 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
        imageHeight = (int) (62 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
        borderWidth=(int) (2 * VectorApp.getInstance().getResources().getDisplayMetrics().density);

    }
    @Override
    public void bind(final CarouselItem2 item, final Activity activity, int i,String sectionId, String trackingId, CarouselClickListener carouselClickListener, final String referrer) {

        // A URL that is blank or only whitespace is treated as missing.
        if (item.getImageUrl() != null && item.getImageUrl().trim().length() > 0) {
            // Loading with the application context ties the request to the app's lifecycle rather
            // than the activity's.
            DrawableRequestBuilder<String> drawableRequestBuilder = Glide.with(VectorApp.getInstance()).load(item.getImageUrl());
            drawableRequestBuilder.transform(new CircleTransform(VectorApp.getInstance(),borderWidth,0));
            drawableRequestBuilder.placeholder(R.drawable.place_holder);
            // Decodes the image to exactly imageWidth by imageHeight pixels instead of the view's
            // measured size.
            drawableRequestBuilder.override(imageWidth, imageHeight);
            drawableRequestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
            // Both callbacks return false, so Glide keeps its default handling and sets the image
            // or placeholder on the view itself.
            drawableRequestBuilder.listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean b, boolean b1) {
                    return false;
                }
            });
            drawableRequestBuilder.into(imageView);

        } else {
            // Loading the placeholder here replaces whatever image a recycled view showed for its
            // previous item.
            Glide.with(VectorApp.getInstance()).load(R.drawable.place_holder).into(imageView);

        }

        // The name line wins when it has visible text; otherwise the plain name is shown, even if
        // it is null.
        if (item.getNameLine() != null && item.getNameLine().trim().length() > 0) {
            titleText.setText(item.getNameLine());
        } else {
            titleText.setText(item.getName());
        }
        // Subtitle order is address line, then address, then empty text. Each branch sets both the
        // text and the visibility, so nothing from a previous bind remains.
        if (item.getAddressLine() != null && item.getAddressLine().trim().length() > 0) {
            subtitleText.setText(item.getAddressLine());
            subtitleText.setVisibility(View.VISIBLE);
        } else if (item.getAddress() != null && item.getAddress().trim().length() > 0) {
            subtitleText.setText(item.getAddress());
            subtitleText.setVisibility(View.VISIBLE);
        } else {
            subtitleText.setText("");
            subtitleText.setVisibility(View.VISIBLE);
        }
        // A new listener is set on every bind, capturing this item and the labels passed in with
        // it.
        container.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                item.getActionUrl();


                // The constant goes first, so a null action type falls through to
                // AnalyticsTracker.
                if("exturl".equals(item.getActionType())){
                    HomeUtils.openUrl2(activity, item.getActionUrl(),"Listings");
                }
                else
                    AnalyticsTracker.getInstance().handleCarouselAction(activity, item.getActionUrl(), item,referrer);

                // The event is logged only when both ids have visible text, named "carousel_" plus
                // the tracking id, for example "carousel_top". Any exception is caught, and the
                // navigation above has already run.
                try{
                  if(sectionId!=null&& sectionId.trim().length()>0)
                    if(trackingId!=null&& trackingId.trim().length()>0)
                        AnalyticsTracker.getInstance().trackEvent(sectionId,"carousel_"+trackingId);
                }catch (Exception e){

                }
            }
        });
    }
}
